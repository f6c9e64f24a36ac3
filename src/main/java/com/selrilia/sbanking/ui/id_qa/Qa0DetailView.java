/*
 * Fetches a text document over HTTP from the URL in the TXT_URL extra and shows it on screen.
 * onCreate shows a loading dialog, binds the views and starts a worker thread running
 * txtDwRunnable. That runnable calls DownloadText, which reads through OpenHttpConnection, and
 * stores the text and a failure flag in fields. It then posts back to the UI thread through the
 * text view, either filling in the text or showing an error dialog whose OK button closes the
 * screen.
 */
package com.selrilia.sbanking.ui.id_qa;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class Qa0DetailView extends SBankBaseView {
   private final String TAG = "yg2DetailView";

   // ///////// UI members /////////////
   private TextView mTxtDetail;
   private Button mCofirmBtn;

   // ///////// DATA members /////////////
   private String mStrTxtUrl = "";
   private String mStrResponse = "";
   private boolean mIsException = false;
   private InLoadingDialog mProgressDialog;
   
   private IdRxTo mTo;
   
   private SHTTPResponseHandler mXmlResponseHandler;
   private Button mTopRightBtn;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.qa0_detail_view); // content 설정

      // Stays up for the whole fetch; it is dismissed in the posted UI step on success, or only
      // when the user confirms the error dialog.
      mProgressDialog = InLoadingDialog.show(this);

      // / Initialize UI components
      mTxtDetail = (TextView) findViewById(R.id.text_msg);
      mCofirmBtn = (Button) findViewById(R.id.btn_ok);

      mCofirmBtn.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            finish();
         }
      });

      // get URL
      mStrTxtUrl = getIntent().getStringExtra("TXT_URL");
      Log.e(TAG, "mStrTxtUrl : " + mStrTxtUrl);

      // Downloaded Text 설정 Thread (Start).....................................
      new Thread(txtDwRunnable).start();
      // Downloaded Text 설정 Thread (End)......................................

   }

   // /////////////// Common user functions ///////////////////////

   // 텍스트 Download 시작************************************************
   private InputStream OpenHttpConnection(String urlString) throws IOException {
      InputStream in = null;
      int response = -1;

      URL url = new URL(urlString);
      URLConnection conn = url.openConnection();

      if (!(conn instanceof HttpURLConnection)) {
         throw new IOException("Not an HTTP connection");
      }

      try {
         HttpURLConnection httpConn = (HttpURLConnection) conn;
         httpConn.setAllowUserInteraction(false);
         httpConn.setInstanceFollowRedirects(true);
         httpConn.setRequestMethod("GET");
         httpConn.connect();
         response = httpConn.getResponseCode();

         if (response == HttpURLConnection.HTTP_OK) {
            in = httpConn.getInputStream();
         }
      } catch (Exception e) {
         // The caught exception is not attached, so callers see only this fixed message.
         throw new IOException("Error connecting");
      }

      return in;
   }

   // 텍스트를 긁어오는 DownloadText() 선언*****************************************
   /*
    * 파라메타 : URL = 텍스트를 읽어올 서버 URL 리 턴 : 읽어온 텍스트 (오류 시 빈 문자열) 설 명 : 텍스트를 EUC-KR로 읽어오는 부분 성 질 :
    * 읽어온 DATA는 str에 저장한다
    * ********************************************************
    */
   private String DownloadText(String URL) {
      int BUFFER_SIZE = 2000;
      InputStream in = null;
      try {
         in = OpenHttpConnection(URL);
         if (in == null) {
            return "";
         }
      } catch (IOException e1) {
         e1.printStackTrace();
         return "";
      }

      String str = "";
      char[] inputBuffer = new char[BUFFER_SIZE];
      int charRead;
      String readString;

      InputStreamReader isr;
      try {
         isr = new InputStreamReader(in, "EUC-KR");

         while ((charRead = isr.read(inputBuffer)) > 0) {
            // convert the chars to a String
            readString = String.copyValueOf(inputBuffer, 0, charRead);
            str += readString;
            inputBuffer = new char[BUFFER_SIZE];
         }

         in.close();
      } catch (IOException e) {
         e.printStackTrace();
         str = "";
      }

      return str;
   }

   // 텍스트를 긁어오는 DownloadText() 선언 끝***************************************

   // 텍스트 긁기 스레드(txtDwRunnable)**********************************************
   Runnable txtDwRunnable = new Runnable() {

      // Runs on the worker thread; network and decoding happen here, and every view change is
      // handed to the UI thread through post.
      public void run() {
         // 텍스트 가져오기 시작............................................
         mStrResponse = DownloadText(mStrTxtUrl);

         // DownloadText reports each failure as an empty string, so an empty body is treated as a
         // failure too.
         if (mStrResponse != "") {
            mIsException = false;
         } else {
            mIsException = true;
         }
         // 텍스트 가져오기 종료............................................

         // 텍스트 보여주기 시작............................................
         mTxtDetail.post(new Runnable() {
            public void run() {
               if (mIsException) {
                  String errMsg = "해당 URL 정보를 읽어오지 못했습니다." + "\n" + "다시 한번 시도해 주십시오.";
                  dialog = new AlertDialog.Builder(Qa0DetailView.this).setTitle("")
                        .setMessage(errMsg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface arg0, int arg1) {
                        if (mProgressDialog != null) {
                           mProgressDialog.dismiss();
                           mProgressDialog = null;
                        }
                        finish();
                     }

                  }).setCancelable(false).create();
                  dialog.show();
               } else {
                  mTxtDetail.setText(mStrResponse);
                  if (mProgressDialog != null) {
                     mProgressDialog.dismiss();
                     mProgressDialog = null;
                  }
               }
            }
         }); // **** mTxtDetail.post ****
      }

   }; // txtDwRunnable 선언 끝

}
