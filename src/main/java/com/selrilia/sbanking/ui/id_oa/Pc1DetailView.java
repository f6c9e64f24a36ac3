/*
 * Shows a text document whose URL arrives in the intent extra "TXT_URL". onCreate shows a loading
 * dialog, wires the confirm button to finish, and starts a background thread running
 * txtDwRunnable. That runnable calls DownloadText, which opens a GET through OpenHttpConnection
 * and decodes the body as EUC-KR. The result is posted to the TextView on the UI thread, where the
 * dialog is dismissed. An empty string stands for any failure, and the view is then cleared.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class Pc1DetailView extends SBankBaseView{
	
	private Intent mBfrIntent;
	private Button mCofirmBtn;
	private TextView mTxtDetail;
	
	private String TAG = "Pc1DetailTxtView";
	private InLoadingDialog mProgressDialog = null;
	public AlertDialog dialog = null;

	private String mStrTxtUrl = "";   // 내려받을 약관 텍스트 주소
	private String mStrResponse = ""; // 약관 text 내용
	private boolean mIsException = false; // 예외발생 여부 방지
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set up layout
		setContentView(R.layout.pc1_detail_txt_view);
		
		// Progress dialog
		if (mProgressDialog == null)
			mProgressDialog = InLoadingDialog.show(this);
		
		mBfrIntent = getIntent(); // 이전 약관 url 획득
		mStrTxtUrl = mBfrIntent.getStringExtra("TXT_URL");// 인텐트에서 url 빼내기
		
		// After confirm
		mCofirmBtn = (Button)findViewById(R.id.btn_ok);
		mCofirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mTxtDetail = (TextView) findViewById(R.id.txt_detail);

		// 텍스트 내려받기 실행
		new Thread(txtDwRunnable).start();
	}
	

	/**
	 * Returns the response stream only for HTTP 200 and null for any other status. A non-HTTP URL,
	 * or any exception while connecting, is reported as an IOException.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException{
        InputStream in = null;
        int response = -1;

        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();

        if(!(conn instanceof HttpURLConnection))
               throw new IOException("Not an HTTP connection");

        try{
               HttpURLConnection httpConn = (HttpURLConnection) conn;
               httpConn.setAllowUserInteraction(false);
               // Redirects are followed, so a URL that redirects still ends at the final document.
               httpConn.setInstanceFollowRedirects(true);
               httpConn.setRequestMethod("GET");
               httpConn.connect();
               response = httpConn.getResponseCode();
               if (response == HttpURLConnection.HTTP_OK){
                      in = httpConn.getInputStream();
               }
        }catch (Exception e){
               throw new IOException("Error connecting");
        }

        return in;
	}

	/**
	 * Returns "" on a connection error, a non-200 status or a read error. Otherwise it reads up to
	 * 2000 chars per call and appends them, so 4500 chars arrive as 2000, 2000 and 500.
	 */
	private String DownloadText(String URL) {
        int BUFFER_SIZE = 2000;
        InputStream in = null;

        try {
               in = OpenHttpConnection(URL);
               if(in==null)
            	   return "";
        }catch (IOException e1){
               e1.printStackTrace();
               return "";
        }
        
        String str = "";
        char[] inputBuffer = new char[BUFFER_SIZE];
        

        try {
        	
               // The body is decoded as EUC-KR. Text sent in another encoding would show garbled
               // Korean.
               InputStreamReader isr = new InputStreamReader(in, "EUC-KR");

               int charRead;
               // read returns -1 at end of stream, which ends the loop.
               while((charRead = isr.read(inputBuffer)) > 0 ){ 

            	final String readString = String.copyValueOf(inputBuffer, 0, charRead);
               str += readString;

               inputBuffer = new char[BUFFER_SIZE];
               }
               in.close();
        }catch (IOException e) {
               e.printStackTrace();
               return "";
        }

        return str;
	}
	
	// 텍스트 내려받기 스레드
    Runnable txtDwRunnable = new Runnable() {
		@Override
		public void run() {
			mStrResponse = DownloadText(mStrTxtUrl);// 약관 텍스트 내려받기
			// The "" that DownloadText returns on failure sets mIsException, and the UI step then
			// clears the text instead of showing it.
			if(mStrResponse!="")
				mIsException=false;
			else{
				mIsException=true;
			}
            // Views may only be touched on the UI thread, so the result is posted to the TextView
            // instead of being set from this worker thread.
            mTxtDetail.post(new Runnable() {
                public void run() {
                	if(mIsException){
                		mTxtDetail.setText("");
                		// The dialog is dismissed and nulled on both paths, so the loading
                		// indicator never stays up after the download ends.
                		if (mProgressDialog != null) {
        					mProgressDialog.dismiss();
        					mProgressDialog = null;
        				}
                	}else{
                		// setText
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
}
