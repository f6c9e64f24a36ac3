/*
 * Downloads an electronic document page as raw bytes and hands them to a
 * SetDocumentDataServiceListener along with the sequence id of the request that produced them.
 * requestElectronicPages puts four values into a DataSet, turns it into a query with
 * generateTaskAction, appends that query to the read-service URL and starts an ImageDownloader
 * task. The task posts through SBHttpClient on a worker thread and delivers its result on the main
 * thread in onPostExecute. trustAllHosts sets a process-wide default SSL socket factory whose
 * server check defers to the platform's default trust managers.
 */
package com.selrilia.bank.sbank.orchestra.plugin.secure;

import android.os.AsyncTask;

import com.selrilia.bank.sbank.common.Const;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.DataParser;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.SBHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.methods.HttpPost;

public class ElectronicPageDataService extends DataService {

	/**
	 * Receives the downloaded bytes with their sequence id, or an error message.
	 */
	public interface SetDocumentDataServiceListener {
		public void onDocumentGetByteImage(byte[] byteArray, String seqId);
		public void onDocumentGetByteError(String errorMessage);
	}

	public static final int REQ_PAGES = 100001;
	private static final byte[] encodedBytes = {20, 125, -27, 57, -12, 3, -17, -8, -1, -20, 23, -46, -5, 5, -6, 9, -24, -10, 16, 5,
			-1, -9, 14, -26, -9, 12, -22, -58, 58, 3, -17, -3, -61, 65, -7, -12, 3, -5, -13, -59, 66, -23, 14, -12, -65,
			58, -7, -11, -56, 33, -10, 3, -18, 31, -1, -11, 5, -1, -9, 14, -16, -18, 8, -6, 9, -15, 1, -13, -15};
	private static int seed = 229;
	private SetDocumentDataServiceListener mListener;

	/**
	 * Each request overwrites this with the latest sequence id.
	 */
	private String mSeqId;

	public ElectronicPageDataService(DataServiceListener listener) {
		super(listener);
	}

	/**
	 * Must be set before a download finishes, or onPostExecute drops the bytes.
	 */
	public void OnSetDocumentServiceListener(
			SetDocumentDataServiceListener listener) {
		this.mListener = listener;
	}

	/**
	 * 데이터 요청하기
	 * 서버와 통신하여 지정한 서비스의 데이터를 요청한다.
	 */
	public void requestElectronicPages(String documentKey, String securityKey, String docGrd, final String seqId) {

		DataSet paramDataSet = new DataSet();
		paramDataSet.setData(decryptString(encodedBytes[53], -encodedBytes[39], -encodedBytes[14]), documentKey);
		paramDataSet.setData(decryptString(encodedBytes[53], -encodedBytes[17], encodedBytes[13]), securityKey);
		paramDataSet.setData(decryptString(45, -encodedBytes[65], -encodedBytes[14]), docGrd);
		paramDataSet.setData(decryptString(45, 52, -encodedBytes[34]), seqId);
		
		// Used only as a fallback by a task started without a second argument.
		mSeqId = seqId;
		
		// Only generateTaskAction is needed from this parser; parse is not called here and returns
		// null.
		DataParser parser = new DataParser() {

            @Override
            public DataSet parse(Object data) {

                return null;
            }
        };

        // seqId is passed as a second argument, and the task reports it with its result.
        ImageDownloader downloader = new ImageDownloader();
        // The full URL is the resolved service URL, a decoded separator and the generated query,
        // so every parameter travels in the URL of a POST that has no body.
        downloader.execute(SBConst.getURL(Const.URL_CALL_SMT_EDM_FiLE_READ_SERVICE)
        		+ decryptString(52, encodedBytes[5] - 1, encodedBytes[5] - 1 - 2)
        		+ parser.generateTaskAction(paramDataSet,
    			decryptString(encodedBytes[66] - 1, -encodedBytes[23], -encodedBytes[23]),
    			decryptString(encodedBytes[66], encodedBytes[66] + 1, encodedBytes[62]),
    			decryptString(encodedBytes[22], encodedBytes[0] + 1, encodedBytes[13])), seqId);
	}

	public void saveCookie(HttpsURLConnection conn) {
	}
	
	/**
	 * Replaces the default SSL socket factory for every later HttpsURLConnection in the process;
	 * if building it throws, the trace is printed and the previous factory stays.
	 */
	private static void trustAllHosts() {
		TrustManager[] trustAllCerts = new TrustManager[] { 
				new X509TrustManager() {
					private static final byte[] encodedBytes={21,-71,127,-105,0,-30,-4,-16,-20,-9,-8,-28,49,-68,-27,-13,-26,-16,-20,69,-67,-45,-18,-13,-16,0,-14,52};
					private static int seed=218;

					@Override
					public X509Certificate[] getAcceptedIssuers() {
						// Returning an empty issuer array names no accepted client-certificate
						// issuers.
						return new X509Certificate[0];
					}

					@Override
					public void checkClientTrusted(
							X509Certificate[] chain,
							String authType)
							throws CertificateException {
						// Splits the first certificate's subject DN into name and value pairs with
						// upper-cased names, and one field must end with one of two decoded
						// suffixes. An empty chain, a missing field (null from the map) or a
						// failed suffix check all become the same CertificateException.
						try {

							String subjectDN = chain[0].getSubjectDN().toString();
							int offset = encodedBytes[4] - 1;
							String[] DNs = subjectDN.split(decryptString(offset, offset & 0xb, -encodedBytes[1]));
							HashMap<String, String> dnsHashMap = new HashMap<String, String>();
							
							for (int i = 0; i < DNs.length; i++) {
								
								String dn = DNs[i];
								int pairOffset = encodedBytes[4] - 1;
								String[] pair = dn.split(decryptString(pairOffset, pairOffset & 0xb, seed >>> 2));
								if (pair.length >= 2) {
									// A later field with the same name overwrites an earlier one.
									dnsHashMap.put(pair[0].trim().toUpperCase(), pair[1].trim());
								}

							}
							
							if( !dnsHashMap.get(decryptString(11,10,encodedBytes[12]-1)).endsWith(decryptString(encodedBytes[4]+1,encodedBytes[4]+1,encodedBytes[4])) &&
									!dnsHashMap.get(decryptString(11,10,encodedBytes[12]-1)).endsWith(decryptString(encodedBytes[4]-1,-encodedBytes[9],32))
									) {
								throw new Exception();
							}
						} catch (Exception e) {
							throw new CertificateException(
									decryptString(12,encodedBytes[4],encodedBytes[4]+5));
						}
					}

					@Override
					public void checkServerTrusted(
							X509Certificate[] chain,
							String authType)
							throws CertificateException {
						// Validate the server chain against the platform's trusted CAs
						try {
							// Initializing with a null KeyStore loads the platform's default trust
							// store; only the first X509TrustManager is consulted, and if there is
							// none the final throw rejects the chain.
							TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
							factory.init((KeyStore) null);
							for (TrustManager manager : factory.getTrustManagers()) {
								if (manager instanceof X509TrustManager) {
									((X509TrustManager) manager).checkServerTrusted(chain, authType);
									return;
								}
							}
						} catch (NoSuchAlgorithmException | KeyStoreException e) {
							throw new CertificateException(e);
						}
						throw new CertificateException();
					}

					// Decodes a string from the encoded byte table
					private static String decryptString(int offset, int lengthBase, int shift) {
						// Builds 12 - lengthBase bytes starting at 115 - shift, and each next byte
						// subtracts table[position] + 15. Position is incremented before each
						// read, so the first entry read is offset + 5; lengthBase 4 gives 8 bytes.
						int length = 12 - lengthBase;
						int position = offset + 4;
						int index = 0;
						byte[] table = encodedBytes;
						int charCode = 115 - shift;
						byte[] decoded = new byte[length];
						int last = length - 1;
						if (table == null) {
							charCode = position + -last - 15;
						}
						while (true) {
							position++;
							decoded[index] = (byte) charCode;
							if (index++ == last) {
								return new String(decoded, 0).intern();
							}
							charCode = charCode + -table[position] - 15;
						}
					}

				}
				};
				try {
					byte protocolOffset = encodedBytes[53];
					int protocolBase = encodedBytes[66] - 1;
					// The SSLContext protocol name is decoded from the outer class's table.
					SSLContext sc = SSLContext.getInstance(decryptString(protocolOffset, protocolBase, protocolBase + 2));
					sc.init(null, trustAllCerts, new SecureRandom());
					HttpsURLConnection.setDefaultSSLSocketFactory(sc
							.getSocketFactory());
				} catch (Exception e) {
					e.printStackTrace();
				}
	}

	/**
	 * Returns whatever HttpsURLConnection's default verifier decides for each hostname and
	 * session.
	 */
	static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
      public boolean verify(String hostname, SSLSession session) {
          return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
      }
  };
	@Override
	public boolean onReceive(RequestEvent event) {

		// Only REQ_PAGES responses are printed; every tag then goes to the base class.
		switch (event.getTag()) {
		case REQ_PAGES:
			DataSet data1 = event.getPaseData();
			data1.printAllData();
			break;

		default:
			break;
		}

		return super.onReceive(event);
	}

	@Override
	public boolean onFail(RequestEvent event) {

		switch (event.getTag()) {

		case REQ_PAGES:
			
			break;

		default:
			break;
		}

		return super.onFail(event);
	}
	
	// Decodes a string from the encoded byte table
	private static String decryptString(int offset, int start, int lastIndex) {
		// Builds lastIndex + 1 bytes starting at 115 - offset, and each next byte adds
		// table[position] + 4. Position starts at start + 4 and is read before it advances, so
		// lastIndex 7 gives 8 bytes from entries start + 4 through start + 10.
		byte[] table = encodedBytes;
		int charCode = 115 - offset;
		int length = lastIndex + 1;
		int index = 0;
		int position = start + 4;
		byte[] decoded = new byte[length];
		if (table == null) {
			charCode = position + charCode + 4;
			position++;
		}
		while (true) {
			decoded[index] = (byte) charCode;
			if (++index == length) {
				return new String(decoded, 0).intern();
			}
			charCode = charCode + table[position] + 4;
			position++;
		}
	}

	
	/**
	 * One task per request: AsyncTask runs doInBackground on a worker thread and onPostExecute on
	 * the main thread, and an instance can execute only once.
	 */
	class ImageDownloader extends AsyncTask<String, Void, byte[]> {
		private static final byte[] encodedBytes = {34, -43, 97, 107, 8, -4, -8, -1};
		private static int seed = 48;
		/**
		 * Captured per task, so a newer request that overwrites mSeqId does not relabel this
		 * task's result.
		 */
		private String mTaskSeqId;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected byte[] doInBackground(String... args) {
            // Falls back to the shared mSeqId when no second argument is passed.
            mTaskSeqId = args.length > 1 ? args[1] : mSeqId;
            
        
            return downloadImage(args[0]);
            
        }

        private byte[] downloadImage(String url) {
            InputStream in = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
         
            try {
            	int schemeOffset = encodedBytes[7] + 1;
            	// Only URLs that start with the decoded prefix are downloaded; any other URL skips
            	// the request and yields an empty array.
            	if(url.startsWith(decryptString(schemeOffset, schemeOffset, schemeOffset).intern())) {
                // Sets the process-wide SSL socket factory again on every matching download.
                trustAllHosts();
                
                SBHttpClient httpClient = SBHttpClient.getInstance();
                HttpPost request = new HttpPost(url);
                
                in = httpClient.httpClient.execute(request).getEntity().getContent();
                
                byte[] buffer = new byte[4096];
                int n = -1;
                // Copies the response in 4096-byte chunks until read returns -1.
                while ( (n = in.read(buffer)) != -1 ) {
                    bos.write(buffer, 0, n);
                }
                bos.flush();
            	}
            } catch (Exception e) {
                e.printStackTrace();
                // Bytes read before the failure are dropped: the viewer ends on an empty page.
                return new byte[0];
            }finally{
            	// Both streams are closed on every path and close failures are ignored; closing a
            	// ByteArrayOutputStream has no effect, so toByteArray still works afterwards.
            	if(in!=null){
            		try{
            			in.close();
            		}catch(IOException io) {
            			
            		}
            	}
            	try{
            		bos.close();
            	}catch(IOException io) {
            		
            	}
            }
            // Never null. A failed request or an unmatched URL yields zero bytes.
            return bos.toByteArray();
        }
      
        @Override
        protected void onPostExecute(byte[] b) {
        	 // Zero-length results also take this branch and reach the listener as an empty page;
        	 // if no listener is set, the bytes are dropped.
        	 if (b != null) {
        		 if(mListener != null){
        			 mListener.onDocumentGetByteImage(b, mTaskSeqId);
        		 }
             } else {
            	 mListener.onDocumentGetByteError(null);
             }
        }

		// Decodes a string from the encoded byte table
		private static String decryptString(int lengthBase, int start, int shift) {
			// Builds 5 - 2*lengthBase bytes starting at shift*4 + 104, and each next byte adds
			// step + 4, reading from position 4 - 3*start. lengthBase -2 gives 9 bytes, and the
			// result is not interned.
			int length = 5 - lengthBase * 2;
			int index = 0;
			int charCode = shift * 4 + 104;
			byte[] table = encodedBytes;
			int position = 4 - start * 3;
			byte[] decoded = new byte[length];
			int last = length - 1;
			if (table == null) {
				int previous = position;
				position++;
				charCode = previous + last + 4;
			}
			while (true) {
				decoded[index] = (byte) charCode;
				if (index == last) {
					return new String(decoded, 0);
				}
				index++;
				byte step = table[position];
				position++;
				charCode = charCode + step + 4;
			}
		}
    }
}
