/*
 * Screen for the PKI key flow that first sets the property listing the certificate import
 * addresses, then runs the superclass setup and asks the key policy for a random key index. A
 * negative index leads to a progress dialog and a seed request. The response handler reads the
 * index again into the shared currentSKeyIndex field and closes the dialog once that index is zero
 * or more.
 */
package com.selrilia.sbanking.ui.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lordara.android.sfilter.bridge.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.SHTTPSystemEnv;
import com.lordara.android.skey.shttp.SHTTPSKeyPKIActivity;
import com.lordara.android.skey.shttp.SHTTPSKeyPolicy;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.SBankConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class PKICustomView extends SHTTPSKeyPKIActivity 
{
	private static final String TAG = "SKeySample.PKISKeyViewActivity";
	private int currentSKeyIndex = -1;
	
	private Handler mHandler = new Handler();
	private ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		/*
		 * 인증서 가져오기에 사용할 URL 목록을 설정한다.
		 */
		SHTTPSystemEnv.setProperty("ImportCertURLs", "http://cert1.example/GetCertificate.jsp|http://cert2.example/GetCertificate.jsp");
		
		super.onCreate(savedInstanceState);
	
		currentSKeyIndex = SHTTPSKeyPolicy.getInstance().getRandomSKeyIndex();
		
		Log.d(TAG, "currentSKeyIndex : "  + currentSKeyIndex);
		
		// From zero up, onCreate ends here with no dialog and no request.
		if (currentSKeyIndex < 0)
		{
			progressDialog = new ProgressDialog(this);
	    	progressDialog.setMessage("로딩중입니다. (Seed 요청중)");
			progressDialog.show();
						
			
			SHTTPResponseHandler responseHandler = new SHTTPResponseHandler()
			{
				@Override
				public void handleResponse(HttpResponse response) 
				{
					try
					{
						currentSKeyIndex = SHTTPSKeyPolicy.getInstance().getRandomSKeyIndex();
						
						if (currentSKeyIndex > -1)
						{
							// mHandler was built on the thread running onCreate, so the dismiss
							// runs there, whatever thread delivers the response; if the index is
							// still -1 or lower, the dialog stays shown.
							mHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									progressDialog.dismiss();
								}
							});
							
							currentSKeyIndex = SHTTPSKeyPolicy.getInstance().getRandomSKeyIndex();
							
							Log.d(TAG, "currentSKeyIndex : "  + currentSKeyIndex);
						}
					}
					catch(Exception e)
					{
						Log.e("", "" , e);
					}
				}
			};
		
			String seedUrl = "/shttp/handshake/vke2e/req_seed";
			HttpGet get = new HttpGet(seedUrl);
			try
			{
				SBankConnection.executeSHttpRequest(this, responseHandler, get, null);
			}
			catch (HttpFailedException e)
			{
				e.printStackTrace();
				// If the request cannot be sent, the dialog is closed here instead and
				// currentSKeyIndex stays negative.
				progressDialog.dismiss();
			}
		}
	}
}
