/*
 * Fetches a plain-text document from the address in the "TXT_URL" extra and shows it in a text
 * view, covering the wait with a loading dialog. onCreate shows the dialog, reads the address and
 * starts a worker thread running txtDwRunnable. The worker calls DownloadText, which opens the
 * connection through OpenHttpConnection and decodes the body. It then stores the outcome in
 * mStrResponse and mIsException and posts the display step to the UI thread, which sets the text
 * and dismisses the dialog.
 */
package com.selrilia.sbanking.ui.id_od;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class Yg2DetailView extends SBankBaseView {
	
	private final String TAG = "yg2DetailView";
	private String mStrTxtUrl = "";
	private String mStrResponse = "";
	private boolean mIsException = false;

    private TextView mTxtDetail;
    
    private Button mCofirmBtn;
    private Button mTopRightBtn;
    private IdRxTo mTo;
    private InLoadingDialog mProgressDialog;
    private SHTTPResponseHandler    mXmlResponseHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yg2_detail_view);
		mProgressDialog = InLoadingDialog.show(this);
       
		mTxtDetail    = (TextView) findViewById(R.id.text_msg);

       	// 확인 버튼
       	mCofirmBtn    = (Button)findViewById(R.id.btn_ok);
       	mCofirmBtn.setOnClickListener(new OnClickListener() {
           		@Override
    				public void onClick(View v) {
           			//돌아가기
        			Yg2DetailView.this.finish();

    				}
    			});	       	

		//RX TXT URL 저장 
       	mStrTxtUrl = getIntent().getStringExtra("TXT_URL");
		Log.e(TAG, "mStrTxtUrl : " + mStrTxtUrl);
		// The download runs off the UI thread because Android does not allow network access on the
		// main thread.
		new Thread(txtDwRunnable).start();//TXT응답 thread 실행
	}
	
	Runnable txtDwRunnable	 	= new Runnable(){

		@Override
		public void run() {
			mStrResponse = DownloadText(mStrTxtUrl);
			// Any empty result counts as failure: an unreachable host, a non-200 status, a read
			// error and an empty body all come back as "".
			if (mStrResponse != "") {
				mIsException = false;
			}
			else {
				mIsException = true;
			}
			// View changes must happen on the UI thread, so the result is posted through the text
			// view; on failure the view is cleared, and both branches dismiss the loading dialog.
			mTxtDetail.post(new Runnable() { //TextView 갱신은 UI thread에서(핸들러에서)
			public void run() {
					if (mIsException == true) {
					mTxtDetail.setText("");
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}					 
					}
					else {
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
	 * Returns the body stream for a 200 response and null for any other status, such as 404; a
	 * non-HTTP address is rejected, and any failure while connecting is rethrown as a generic
	 * IOException.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException{
	    InputStream in = null;
	    int response = -1;

	    URL url = new URL(urlString);
	    URLConnection conn = url.openConnection();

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
	    }catch (Exception ex){
	        throw new IOException("Error connecting");            
	    }
	    return in;
	}

	/**
	 * Decodes the body as EUC-KR in chunks of up to 2000 chars, appended in order; a 4500-char
	 * body reads as 2000, 2000 and 500 before end of stream stops the loop. Every failure returns
	 * "" instead of throwing.
	 */
	private String DownloadText(String URL){
	    int BUFFER_SIZE = 2000;
	    InputStream in = null;
	    try {
	        in = OpenHttpConnection(URL);
	        if (in == null) {
	        	return "";
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        return "";
	    }
	    String str = "";
	    char[] inputBuffer = new char[BUFFER_SIZE];
	    try {
	    	InputStreamReader isr = new InputStreamReader(in,"EUC-KR");
	    	while (true) {
				int charRead = isr.read(inputBuffer);
				if (charRead <= 0) {
					break;
				}else{
					String readString = String.copyValueOf(inputBuffer, 0, charRead);
					str = str + readString;
					inputBuffer = new char[BUFFER_SIZE];
				}
			}
	        in.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	        return "";
	    }

	    return str;
	}
}
