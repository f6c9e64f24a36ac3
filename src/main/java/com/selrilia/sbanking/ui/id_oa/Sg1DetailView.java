/*
 * Shows the detail screen for one deposit product and starts its sign-up flow. onCreate reads the
 * product code from the launching intent and shows a loading dialog. It then starts a worker
 * thread that downloads the product's plain-text description and posts it to the text view on the
 * UI thread. The join button either goes straight to the customer check request or first runs a
 * certificate login. The login is a chain of asynchronous handlers: login, then bank codes, then
 * currency codes, then checkCdd, then the CDD result decides the message before goNextPage. Each
 * handler starts the next request, and every finishing or failing path dismisses and clears the
 * shared mProgressDialog.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Each network step is an SHTTPResponseHandler field, and each one starts the next request itself.
 * Reordering the chain means changing which handler each sendSBankXmlRequest call passes, not the
 * order of methods in this class.
 */
public class Sg1DetailView extends SBankBaseView {

	/**
	 * Created in onCreate. mLoginAndAfterHandler later loads the registration status into it from
	 * the login document, and that status decides whether the user must register a phone number
	 * first.
	 */
	private IdRxTo mTo;
	private final String TAG = "Sg1DetailView";
	private Intent mBfrIntent;
	/**
	 * goCddPage compares its cddCode argument only against this value, so any other number,
	 * including GO_CDD4, opens the CDD4 edit screen.
	 */
	private final int GO_CDD1 = 1;
	private final int GO_CDD4 = 2;
	/**
	 * Overwritten in onCreate with the PRODUCT_CODE extra. It becomes part of the description URL
	 * and is forwarded as the "setFileCode" extra to the next screens. If the extra is absent it
	 * is null, and StringBuilder then puts the text "null" into the URL.
	 */
	private String fileCode = "";
	private Button mTopRightBtn;
	private TextView mTxtDetail;
	/**
	 * Written on the download thread and read inside the task posted back to the UI thread. The
	 * post happens after the write, so the UI task sees the downloaded text.
	 */
	private String mStrResponse = "";
	private String mStrTxtUrl= "";

	private boolean mIsException = false;

	private Bitmap bmp = null;
	
	private String IMAGE_PATH_HEAD = "http://img.bank.example/sbank/deposit/sbank_intro_";
	private String IMAGE_PATH_TAIL = ".png";

	/**
	 * These three parts join around the text server address and fileCode. For example, a code of
	 * "D01" gives the server address followed by "/sbank/deposit/sbank_intro_D01.txt".
	 */
	private final String TXT_URL_PATH_HEAD = "/sbank/deposit";
	private final String TXT_URL_PATH_TAIL = ".txt";
	private final String TXT_URL_PATH_URL1 = "/sbank_intro_";
		
	/**
	 * Runs on the thread started in onCreate, so the blocking HTTP download stays off the UI
	 * thread. Only the posted inner task touches the text view's contents and the loading dialog.
	 */
	Runnable txtDwRunnable = new Runnable() {
        public void run() {
		mTxtDetail = (TextView)findViewById(R.id.txt_product);
		
		mStrTxtUrl = new StringBuilder(SBankConnection.getSBankTxtServerAddress())
			.append(TXT_URL_PATH_HEAD)
			.append(TXT_URL_PATH_URL1)
			.append(fileCode)
			.append(TXT_URL_PATH_TAIL)
			.toString();
		Log.e(TAG, "mStrTxtUrl : " + mStrTxtUrl);
		// DownloadText reports every kind of failure as an empty string rather than an exception,
		// so failure has to be detected from the returned text.
		mStrResponse = DownloadText(mStrTxtUrl);
		
		// An empty result counts as failure. That covers both a failed download and a body with no
		// characters, since in both cases the returned value is the "" literal.
		if(mStrResponse != ""){
			mIsException = false;
		}else{
			mIsException = true;
		}
		// post queues the update on the UI thread. Both branches dismiss the loading dialog shown
		// in onCreate; they differ only in whether the downloaded text or an empty string is
		// shown.
		mTxtDetail.post(new Runnable() {
			public void run() {
				if(mIsException){
					mTxtDetail.setText("");
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}else{
					mTxtDetail.setText(mStrResponse);
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			}
		});
        }
    };
    /**
     * Returns the response body decoded as EUC-KR, or "" when the connection fails, the status is
     * not 200 (OpenHttpConnection then returns null), or reading fails partway.
     */
    private String DownloadText(String URL)
    {
        int BUFFER_SIZE = 2000;
        InputStream in = null;
        try {
                in = OpenHttpConnection(URL);
        } catch (IOException e1) {
                e1.printStackTrace();
                return "";
        }
        // A null stream means the server answered with something other than HTTP 200.
        if(in == null){
        	return "";
        }
        String str = "";
        char[] inputBuffer = new char[BUFFER_SIZE];         
        try {
        		InputStreamReader isr = new InputStreamReader(in, "EUC-KR");
        		int charRead;         
                // The loop ends when read returns -1 at end of stream, and also on a zero-length
                // read. Each pass appends at most 2000 characters, so a 4500-character body takes
                // three passes of 2000, 2000 and 500.
                while ((charRead = isr.read(inputBuffer))>0)
                {                                                   
                        //---convert the chars to a String---
                        String readString = String.copyValueOf(inputBuffer, 0, charRead);                       
                        str += readString;
                        inputBuffer = new char[BUFFER_SIZE];
                }
                in.close();
        } catch (IOException e) {
                e.printStackTrace();
                return "";
        }  
        return str;     
    }
    /**
     * Sends a plain GET that follows redirects. It returns the body stream only for status 200 and
     * null for any other status. It throws IOException when the URL does not give an HTTP
     * connection or when anything fails while connecting, and in that case the original cause is
     * replaced by "Error connecting".
     */
    private InputStream OpenHttpConnection(String urlString) 
            throws IOException
    {
        InputStream in = null;
        int response = -1;             
        URL url = new URL(urlString); 
        URLConnection conn = url.openConnection();
        
        // A URL with a non-HTTP scheme, such as file:, opens a connection that is not an
        // HttpURLConnection and is rejected here.
        if (!(conn instanceof HttpURLConnection))                     
                throw new IOException("Not an HTTP connection");
        
        try{
                HttpURLConnection httpConn = (HttpURLConnection) conn;
                httpConn.setAllowUserInteraction(false);
                httpConn.setInstanceFollowRedirects(true);
                httpConn.setRequestMethod("GET");
                httpConn.connect(); 
                response = httpConn.getResponseCode();                 
                if (response == HttpURLConnection.HTTP_OK) {
                        in = httpConn.getInputStream();                                 
                }                     
        }
        catch (Exception ex)
        {
                throw new IOException("Error connecting");            
        }
        return in;     
    }

	/**
	 * The one loading dialog shared by the download, the login chain and the CDD request. Every
	 * path first checks it for null before showing, and sets it back to null after dismissing, so
	 * only one dialog is ever up at a time.
	 */
	private InLoadingDialog mProgressDialog = null;

	/**
	 * First link of the login chain, passed to executeRequest by the certificate dialog's positive
	 * button. On success it saves the login data and then requests the bank code list.
	 */
	private SHTTPResponseHandler mLoginAndAfterHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			try {
				/* 이전에 로그인이 되어 있지 않은 경우라면 서버사이드 정보부터 얻어오기로 한다 */
				/*********************************************************************************/
				if (!SBankConnection.isCertificateLoggedIn()) {
					Log.e(TAG, SBankConnection.getSBankServerAddress());
					// A null document means the login response could not be turned into saved
					// login data. The logged-in flag is then cleared and the chain stops here.
					Document HashXmlDoc = ServerSideInfo
							.saveCertificateLoginInfo(response, Sg1DetailView.this);
					/* 이 시점에서 로그인 상태가 APPLICATION_CERT_MODE 가 되어있어야 한다 */
					/*********************************************************************************/
					GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
					if (HashXmlDoc == null) {
						Log.e(TAG, "mLoginAndAfterHandler..handleResponse");
						SBankConnection.setCertificateLoggedIn(false);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						return;
					}					 
					/* 이 시점에서 2차 서버에서 가져오는 정보들을 할당해야한다 */
					/*********************************************************************************/
					if (HashXmlDoc != null) {
						// These calls fill ServerSideInfo from the login data just saved,
						// including the customer data that generateXmlText and the registration
						// check read later.
						ServerSideInfo.setOwnMoneyOutAccountNumbers();

						ServerSideInfo.setIsReal();
						ServerSideInfo.setisCreditCardAgree();

						ServerSideInfo.setOwnSecurityMediaInfo();
						ServerSideInfo.setJuminNumber();		
					}
					/*********************************************************************************/
					/* 전화번호가 등록되어 있지 않다면 등록 화면으로 이동한다 */
					if (HashXmlDoc != null && SBankConnection.isCertificateLoggedIn()) {
						// When the customer has no registered phone, the user is sent to the phone
						// confirmation screen with the current phone number and fileCode. The
						// return then ends the chain, so no code lists are requested.
						mTo.setRegistrationStatus(HashXmlDoc);				
						if (mTo != null && !mTo.getRegistrationStatus()) {
							
							Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_R1_CONFIRM_VIEW");
							intent.putExtra("phoneNumber", ServerSideInfo
									.getPhoneNumber());
							intent.putExtra("setFileCode", fileCode);								
							startActivity(intent);
							
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
								mProgressDialog = null;
							}
							return;
						} else {
							Log.d("telephony", "PHONE NUMBER : " + ServerSideInfo.getPhoneNumber());
						}
						/*********************************************************************************/
					}
				}
				/*********************************************************************************/
				String tempStr = "";
				/* 이 시점부터 모든 서버통신은 재사용가능하다 */
				/*********************************************************************************/
				tempStr = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
				sendSBankXmlRequest(tempStr, mBankCodeAndNameResponseHandler,
						"/common/smt/jsp/callSmtCodeService.jsp");
			} catch (TransactionParsingException tpe) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException",
						tpe);
				SBankConnection
						.treatSHTTPResponseHandlerTransactionParsingException(
								tpe, Sg1DetailView.this);
				SBankConnection.setCertificateLoggedIn(false);
				String reasonMessage = tpe.getReasonMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
							.setTitle("")
							.setMessage(reasonMessage)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											if (mProgressDialog != null) {
												mProgressDialog.dismiss();
												mProgressDialog = null;
											}
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			} catch (Exception e) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Sg1DetailView.this);
				SBankConnection.setCertificateLoggedIn(false);
				String reasonMessage = e.getMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
							.setTitle("")
							.setMessage(reasonMessage)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}
		}

		// Transport-level failure. Setting the status back to LOGIN_MODE and clearing the flag
		// makes the next join tap take the login branch again.
		public void handleError(Throwable error) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, "mLoginAndAfterHandler..handleError");
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
			SBankConnection.setCertificateLoggedIn(false);
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(error,
					Sg1DetailView.this), error);
		}
	};	
		
	/**
	 * Second link of the chain. It stores the bank codes and then requests the currency codes.
	 * Unlike a login failure, a failure here closes the screen once the user presses OK.
	 */
	private SHTTPResponseHandler mBankCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			try {
				Document doc = XmlUtils.analyzeHttpResponse(response, Sg1DetailView.this);
				ServerSideInfo.saveBankCodeInfo(doc);
				String tempStr = "";
				/* 통화코드요청 */
				/*********************************************************************************/
				tempStr = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"CUR_C\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
				sendSBankXmlRequest(tempStr,
						mCurrencyCodeAndNameResponseHandler,
						"/common/smt/jsp/callSmtCodeService.jsp");
				/*********************************************************************************/
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
				SBankConnection
						.treatSHTTPResponseHandlerTransactionParsingException(
								tpe, Sg1DetailView.this);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				String reasonMessage = tpe.getReasonMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
							.setTitle("")
							.setMessage(reasonMessage)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Sg1DetailView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			} catch (Exception e) {
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Sg1DetailView.this);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				String reasonMessage = e.getMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
							.setTitle("")
							.setMessage(reasonMessage)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Sg1DetailView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}
		}

		// The toast appears only for a non-empty message. This handler does not close the screen.
		public void handleError(Throwable error) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(error, Sg1DetailView.this), error);
			String errorMessage = error.getMessage();
			if (errorMessage != null && errorMessage.length() > 0) {
				Toast.makeText(Sg1DetailView.this, errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Third link of the chain. After storing the currency codes it calls checkCdd, which sends the
	 * customer check request to mCddResponseHandler.
	 */
	private SHTTPResponseHandler mCurrencyCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			try {
				Document doc = XmlUtils.analyzeHttpResponse(response, Sg1DetailView.this);
				ServerSideInfo.saveCurrencyCodeAndName(doc);
				
				/* 통화코드 요청을 마치면 CDD 정보를 요청한다 */
				checkCdd();
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException",tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Sg1DetailView.this);
				dialog = new AlertDialog.Builder(Sg1DetailView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								Sg1DetailView.this.finish();
							}
						}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Sg1DetailView.this);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				if (e.getMessage() != null) {
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Sg1DetailView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}
		}

		public void handleError(Throwable error) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(error, Sg1DetailView.this), error);
			String errorMessage = error.getMessage();
			if (errorMessage != null) {
				Toast.makeText(Sg1DetailView.this, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Pulls the product text out of an XML response with IdSgTo.checkProductTxt, then shows it in
	 * mTxtDetail after dismissing the loading dialog. Parse failures close the screen after OK.
	 */
	private SHTTPResponseHandler mTxtResponseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			try { 
				Document doc = XmlUtils.analyzeHttpResponse(response,	Sg1DetailView.this);
				IdSgTo tempTo = new IdSgTo(Sg1DetailView.this);				
				String tempValue = tempTo.checkProductTxt(doc);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				
				mTxtDetail.setText(tempValue);
				
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, "mTxtResponseHandler..TransactionParsingException",tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Sg1DetailView.this);
				dialog = new AlertDialog.Builder(Sg1DetailView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									Sg1DetailView.this.finish();
								}
							}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, "mTxtResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Sg1DetailView.this);
				if (e.getMessage() != null) {
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Sg1DetailView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}
		}

		public void handleError(Throwable error) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG,
					SBankConnection.treatSHTTPResponseHandlerError(error,
							Sg1DetailView.this), error);
			String errorMessage = error.getMessage();
			if (errorMessage != null) {
				Toast.makeText(Sg1DetailView.this, errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Last link of the chain. IdSgTo.checkCdd reduces the response to a result code, which picks
	 * the message shown before moving on.
	 */
	private SHTTPResponseHandler mCddResponseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			try { 
				Document doc = XmlUtils.analyzeHttpResponse(response,	Sg1DetailView.this);
				IdSgTo tempTo = new IdSgTo(Sg1DetailView.this);				
				// If checkCdd returns null, the equals calls below throw. The generic Exception
				// catch then handles it, and the screen closes after OK if the exception carries a
				// message.
				String tempValue = tempTo.checkCdd(doc);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				
				/* CDD 결과에 따라 안내 메시지를 보여준 뒤 다음 화면으로 이동한다 */
				if (tempValue.equals("1") || tempValue.equals("3") || tempValue.equals("4")) {
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
						.setTitle("")
						.setMessage(R.string.sg1_err04)
						.setPositiveButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
									
							public void onClick( DialogInterface dialog, int whichButton) {
								goNextPage();
							}
							
						}).setCancelable(false).create();
					dialog.show();
				} else if (tempValue.equals("6")) { 
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
					.setTitle("")
					.setMessage(R.string.sg1_err04)
					.setPositiveButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
								
						public void onClick( DialogInterface dialog, int whichButton) {
							goNextPage();
						}
						
					}).setCancelable(false).create();
					dialog.show();
				} else if (tempValue.equals("2") || tempValue.equals("7")) {
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
						.setTitle("")
						.setMessage(R.string.sg1_err05)
						.setPositiveButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
									
							public void onClick( DialogInterface dialog, int whichButton) {
								goNextPage();
							}
							
						}).setCancelable(false).create();
					dialog.show();
				} else {
					goNextPage();
				}
				 
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException",tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Sg1DetailView.this);
				dialog = new AlertDialog.Builder(Sg1DetailView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									Sg1DetailView.this.finish();
								}
							}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Sg1DetailView.this);
				if (e.getMessage() != null) {
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Sg1DetailView.this.finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}
		}

		public void handleError(Throwable error) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG,
					SBankConnection.treatSHTTPResponseHandlerError(error,
							Sg1DetailView.this), error);
			String errorMessage = error.getMessage();
			if (errorMessage != null) {
				Toast.makeText(Sg1DetailView.this, errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		}
	};
		
	/**
	 * Sends tempXmlStr to the server path in tempStr and registers temphandler for the
	 * asynchronous reply, passing null as the service code. It handles only failures seen at send
	 * time: an HttpFailedException shows its message, and a false return shows the crypto error
	 * text. In both cases the screen closes on OK.
	 */
	public void sendSBankXmlRequest(String tempXmlStr,
			SHTTPResponseHandler temphandler, String tempStr) {
		// Stays false if executeRequest throws. The catch block returns before the false check, so
		// only one error dialog is shown.
		boolean sbankConnect = false;
		try {
			sbankConnect = SBankConnection.executeRequest(Sg1DetailView.this,
					tempXmlStr, tempStr, temphandler, null);
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, tempStr);
		} catch (HttpFailedException e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// HttpFailedException 이 발생하면 네트워크로 연결할 수 없는 상태라 판단
			e.printStackTrace();
			dialog = new AlertDialog.Builder(Sg1DetailView.this)
					.setTitle("").setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Sg1DetailView.this.finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			return;
		}
		if (!sbankConnect) {
			// 네트워크로 연결을 한뒤 통신이 성공하면 무조건 true 값을 반환해야하는 상황
			// SBankConnection 프레임워크 자체에서 Lordara crypto 모듈이 false 를 return 하는
			// 상황이 있어서 이런 분기가 필요
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Sg1DetailView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Sg1DetailView.this.finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}
	
	/**
	 * Sets up the screen and starts the description download. The loading dialog is shown before
	 * the thread starts because the thread's posted task is what dismisses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sg1_detail_view);
		mTopRightBtn = (Button) findViewById(R.id.common_top_right_btn01);
		mTopRightBtn.setVisibility(View.VISIBLE);
		mTopRightBtn.setText("금리조회");
		mBfrIntent = getIntent();
		// PRODUCT_CODE is the only extra read from the launching intent, and it feeds both the
		// download URL and every forwarded "setFileCode".
		fileCode = mBfrIntent.getStringExtra("PRODUCT_CODE");
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView)(findViewById(R.id.indicator_text))).setText(R.string.sg1_title);
		
		mTo = new IdRxTo(this);
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}
		
		Thread mTxtDwThread = new Thread(txtDwRunnable);
		mTxtDwThread.start();
		
		
		// Opens the rate list screen for the same product code. This screen stays open underneath.
		mTopRightBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Log.d(TAG, "mTopRightBtn click...");
				
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_SG1_1_LIST_VIEW");
			
				intent.putExtra("setFileCode", fileCode);
				
				startActivity(intent);
			}
		});
		
		Button moveBtn = (Button)findViewById(R.id.join_btn);
		moveBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// With a certificate login already in place, the customer check is sent directly
				// and no loading dialog is shown here. If a user is logged in while the status is
				// neither CERT_MODE nor LOGIN_MODE, neither branch runs and the tap does nothing.
				if(GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE && SBankConnection.isCertificateLoggedIn()){
					checkCdd();
				} else if (!SBankConnection.isCertificateLoggedIn()
						|| GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_LOGIN_MODE) {

					// The loading dialog is shown while the prompt is still open. The cancel
					// button dismisses it, and the login handlers dismiss it once the login ends.
					if (mProgressDialog == null) {
						mProgressDialog = InLoadingDialog.show(Sg1DetailView.this);
					}

					/***************************************************************/
					/***************************************************************/
					dialog = new AlertDialog.Builder(Sg1DetailView.this)
							.setTitle("")
							.setMessage(R.string.cert_ment)
							.setPositiveButton(R.string.cert_center,
									new DialogInterface.OnClickListener() {
										public void onClick( DialogInterface dialog, int whichButton) {
											// Login request for service A0010. The same code is
											// passed again as the service code argument for the
											// login path, which ends in "serviceCode=".
											String reqXmlText = "<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'><COM_SUBCHN_KBN value=\"03\"/></S_RIBA0010>";
											try {
												// A false return means the request could not be
												// sent. The crypto error alert here only closes
												// itself and leaves this screen open.
												if (!SBankConnection
												.executeRequest(
														Sg1DetailView.this,
														reqXmlText,
														"/common/smt/jsp/callSmtLoginService.jsp?serviceCode=",
														mLoginAndAfterHandler,
														"A0010")) {
													if (mProgressDialog != null) {
														mProgressDialog.dismiss();
														mProgressDialog = null;
													}
													new AlertDialog.Builder(Sg1DetailView.this)
															.setTitle("")
															.setMessage(getString(R.string.lordara_crypto_error))
															.setPositiveButton(R.string.ok, null)
															.setCancelable(false).show();
												}
												// 이런식으로 호출한다 (로그인 & 은행코드 &
												// 계좌정보 &
												// 계좌번호목록) 를 완료한다
											} catch (HttpFailedException hfe) {
												Log
														.e(TAG,
																"executeCetificateLogin..HttpFailedException",
																hfe);
												setContentView(R.layout.main_view);
												if (mProgressDialog != null) {
													mProgressDialog.dismiss();
													mProgressDialog = null;
													mProgressDialog = null;
												}
												GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
											}
										}
									})
							.setNegativeButton(R.string.cert_cancel,
									new DialogInterface.OnClickListener() {
										public void onClick( DialogInterface dialog, int whichButton) {
											if (mProgressDialog != null) {
												mProgressDialog.dismiss();
												mProgressDialog = null;
												mProgressDialog = null;
											}
										}
									}).setCancelable(false).create();
					dialog.show();
					/***************************************************************/
					/***************************************************************/
				}
			}
		});
		
		// Opens the product list screen and closes this one.
		Button exitBtn = (Button)findViewById(R.id.exit_btn);
		exitBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_SG0_LIST_VIEW");
				startActivity(intent);
				Sg1DetailView.this.finish();
			}
		});
		
	}
	
    /**
     * Builds the C2800 customer check request using fixed values 9, 1, 1 and 1 and the customer
     * number from ServerSideInfo. The number is inserted into the attribute without any escaping.
     */
    public String generateXmlText(){
    	return "<S_RIBC2800 requestMessage=\"S_RIBC2800\" responseMessage=\"R_RIBC2800\" serviceCode=\"C2800\"><COM_SUBCHN_KBN value=\"03\"/>" +
				"<업무구분 value=\"9\"/><반복횟수 value=\"1\"/><은행구분 value=\"1\"/><검색구분 value=\"1\"/><고객번호 value=\""+
				ServerSideInfo.getCostomerNo()+"\"/></S_RIBC2800>";
	
	}
    /**
     * Sends the request built by generateXmlText. The reply goes to mCddResponseHandler, which
     * chooses the message and calls goNextPage.
     */
    public void checkCdd(){
    	String xmlRequestText = generateXmlText();
    	sendSBankXmlRequest(xmlRequestText, mCddResponseHandler, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
    }
    
    /**
     * Starts the confirmation screen with the product code under request code 2, clears the bitmap
     * field and closes this screen.
     */
    public void goNextPage(){
    	Intent intent = new Intent("com.selrilia.sbanking.intent.acttion.ACTION_PC0_CONFIRM_VIEW");
    	intent.putExtra("setFileCode", fileCode);
    	Log.e(TAG, "setFileCode : " + fileCode);
		startActivityForResult(intent, 2);
		bmp = null;
		finish();  
    }

    /**
     * Only logs the result code; nothing is done with the returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.e(TAG, "RESULTCODE = " + resultCode);
    }
    
    /**
     * Extracts the customer's data from doc as a Hashtable and opens the CDD1 edit screen when
     * cddCode equals GO_CDD1, and the CDD4 screen otherwise. For example, a cddCode of 2 opens
     * CDD4. The confirmation action is passed as "nextPage", and this screen then closes.
     */
    public void goCddPage(Document doc, int cddCode){
    	IdSgTo tempTo = new IdSgTo(Sg1DetailView.this);
    	Hashtable<String, String> dataTable = tempTo.getCostomerInfo(doc);
    	Intent intent = null;
    	if(cddCode == GO_CDD1){
    		intent = new Intent("com.selrilia.intent.action.ACTION_CDD1_EDIT_VIEW");
    	} else {
    		intent = new Intent("com.selrilia.intent.action.ACTION_CDD4_EDIT_VIEW");
    	}
    	intent.putExtra("dataTable", dataTable);
		intent.putExtra("nextPage", "com.selrilia.sbanking.intent.acttion.ACTION_PC0_CONFIRM_VIEW");
		startActivityForResult(intent, 2);
		finish();    	
    }
}
