/*
 * Shows a text document downloaded from the address passed in the "TXT_URL" extra, used as the
 * document viewer for the confirmation screen. onCreate shows a progress dialog and starts a
 * thread running txtDwRunnable. That runnable downloads the text through DownloadText and
 * OpenHttpConnection, then posts back to the UI thread to fill the text view and dismiss the
 * dialog. Any download failure shows empty text. The OK button closes the screen.
 */
package com.selrilia.sbanking.ui.id_oc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class Oc2DetailView extends SBankBaseView {
	private final String TAG = "Oc2DetailView";

	private Button mTopRightBtn;
	private Button mCofirmBtn;
	private TextView mTxtDetail;
	
	private IdRxTo mTo = null;
	
	private InLoadingDialog mProgressDialog = null;

	private SHTTPResponseHandler mXmlResponseHandler;	
	
	/**
	 * mStrResponse is written on the download thread and read inside the runnable posted to the UI
	 * thread.
	 */
	private String mStrTxtUrl = "";
	private String mStrResponse = "";
	
	private boolean mIsException = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uj2_detail_view);

		mProgressDialog = InLoadingDialog.show(this);

		mTxtDetail = (TextView) findViewById(R.id.text_msg);
		mCofirmBtn = (Button) findViewById(R.id.btn_ok);
		mCofirmBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		mStrTxtUrl = intent.getStringExtra("TXT_URL");
		
		Log.e(TAG,"mStrTxtUrl : " + mStrTxtUrl);
 
     	// The download runs off the main thread because network calls are not allowed there.
     	Thread thread = new Thread(txtDwRunnable);
	    thread.start();

	}
	
	Runnable txtDwRunnable = new Runnable() {
		public void run() {
			mStrResponse = DownloadText(mStrTxtUrl);
			// An empty result stands for any failure, a non-200 response or an empty body.
			if(mStrResponse != "")
				mIsException = false;
			else
				mIsException = true;
			// Posting to the view runs the update on the UI thread, the only thread allowed to
			// touch views.
			mTxtDetail.post(new Runnable() {
				public void run() {
					if(mIsException){
						mTxtDetail.setText("" );						
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}else{
						mTxtDetail.setText(mStrResponse);						
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				}
			});
		}
	};

	/**
	 * Returns the body stream only for a 200 response and null for any other code. Any exception
	 * during connecting is rethrown as a plain IOException without its cause.
	 */
	private InputStream OpenHttpConnection(String urlString)
		throws IOException
	{
		InputStream in = null;
		int response = -1;
	
		URL url = new URL(urlString); 
		URLConnection conn = url.openConnection();
	
		// Non-HTTP addresses are rejected before any request is made.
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
	 * Decodes the body as EUC-KR in 2000-character chunks and appends them. Any connection or read
	 * error returns an empty string.
	 */
	private String DownloadText(String URL)
	{
		int BUFFER_SIZE = 2000;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
			if(in == null)
				return "";
		} catch (IOException e1) {
			e1.printStackTrace();
			return "";
		}
		
		InputStreamReader isr = null;
		int charRead;
		String str = "";
		char[] inputBuffer = new char[BUFFER_SIZE];          
		try {
			isr = new InputStreamReader(in, "EUC-KR");
			// read returns -1 at end of stream, which ends the loop.
			while ((charRead = isr.read(inputBuffer))>0)
			{                    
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
	
}
