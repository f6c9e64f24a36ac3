/*
 * Collects a 13-character jumin value and a user ID, checks their lengths, and sends them as an
 * S_RIBA0051 XML request through SBankConnection with service code A0051. The reply arrives
 * asynchronously in mXmlResponseHandler. The handler reads the 고객성명 value and the 보안매체 node,
 * stores the node with ServerSideInfo, then opens the second edit screen with NAME, ID and JUMIN
 * extras and finishes. The click listener and the handler share myProgressDialog and the
 * juminNumber and userId fields, so the listener must fill those fields before the request is
 * sent.
 */
package com.selrilia.sbanking.ui.id_ma;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Node;

public class MPw1EditView extends SBankBaseView{
    
	private LayoutInflater mInflater;
	String TAG = "MPw1EditView";
	
	
	EditText input_jumin = null;
	EditText input_id = null;
	/**
	 * juminNumber and userId are written by the click listener just before the request and read
	 * back by the response handler when it builds the next intent; userName comes from the
	 * response itself.
	 */
	String juminNumber = null;
	String userName = null;
	String userId = null;
	String mAction = null;
	Button complete_btn = null;
	
	private boolean mIsOnceStarted = false;
	/**
	 * Created by the click listener only when null, and set back to null by every handler path and
	 * by the HttpFailedException branch, so a repeated tap while one is showing does not stack a
	 * second dialog.
	 */
	private InLoadingDialog myProgressDialog = null;
	
    private SHTTPResponseHandler mXmlResponseHandler = new SHTTPResponseHandler(){
        @Override
        public void handleResponse(HttpResponse response) {
            // The progress dialog is closed before parsing, so the error dialogs shown below are
            // not left behind a spinner.
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
        	
            Document responseXmlDocument;
			try {
				// Any parse or transaction failure throws from here into one of the catch blocks,
				// and the navigation below is skipped.
				responseXmlDocument = XmlUtils.analyzeHttpResponse(response, MPw1EditView.this);
	            
	            // dom4j's selectSingleNode returns null when nothing matches; the resulting
	            // NullPointerException lands in the generic catch, whose OK button closes this
	            // screen.
	            Node nameNode = responseXmlDocument.selectSingleNode("//고객성명");
	            userName = nameNode.valueOf("@value");
	            
	            Node node = responseXmlDocument.selectSingleNode("//보안매체");
	            ServerSideInfo.setOwnSecurityMediaInfo(node);
	            
	            // The NAME, ID and JUMIN extra keys match the ones MPw2EditView reads in its
	            // onCreate.
	            Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MPW2_EDIT_VIEW");
	        	intent.putExtra("NAME", userName);
	        	intent.putExtra("ID", userId);
	        	intent.putExtra("JUMIN", juminNumber);
	            startActivity(intent);
	        	
	        	// Finishing here removes this screen from the back stack once the second step has
	        	// started.
	        	finish();
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getMessage());
                SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MPw1EditView.this);
                
                // A transaction-level failure keeps the screen open, since the OK listener does
                // nothing, so the user can correct the jumin or ID and tap again.
                dialog = new AlertDialog.Builder(MPw1EditView.this)
                .setTitle("")
                .setMessage(tpe.getReasonMessage())
                .setPositiveButton(R.string.ok,
                       new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog,
                                int whichButton){
                        }
                })
                .setCancelable(false)
                .create();
                
                dialog.show();     
			}catch(Exception e){
				Log.e(TAG, e.getMessage());
                SBankConnection.treatSHTTPResponseHandlerException(e, MPw1EditView.this);
                
                // Any other failure shows its message, and OK closes the screen rather than
                // allowing a retry.
                dialog = new AlertDialog.Builder(MPw1EditView.this)
                .setTitle("")
                .setMessage(e.getMessage())
                .setPositiveButton(R.string.ok,
                       new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog,
                                int whichButton){

                        	finish();
                        }
                })
                .setCancelable(false)
                .create();
                
                dialog.show();     
			}
        }
        
        @Override
        public void handleError(Throwable error) {
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
            
            String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, MPw1EditView.this);
            Log.e(TAG, errValue);
            finish();
        }
    };
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 
		     // Window features have to be requested before any content is set, so this call comes
		     // ahead of setContentView.
		     requestWindowFeature(Window.FEATURE_NO_TITLE);
			 super.onCreate(savedInstanceState);
			 setContentView(R.layout.m_pw1_edit_view);
		     
			 mInflater = getLayoutInflater();
		     
			 mInflater = getLayoutInflater();
		     UiStatic.setUpCommonStepIndicator(this, 0, 0);
		     TextView indicatorText = (TextView) findViewById(R.id.indicator_text);
		     indicatorText.setText(R.string.ka_view_menu_item_01);

		     
		     Intent bfrIntent = getIntent();
		     mAction = bfrIntent.getStringExtra("ACTION");
		     
		     input_jumin = (EditText)findViewById(R.id.input_jumin);
		     input_id = (EditText)findViewById(R.id.input_id);
		     complete_btn = (Button)findViewById(R.id.complete_btn);
		     
		     complete_btn.setOnClickListener(new View.OnClickListener(){
	        	 public void onClick(View v){
	        		 if(inputDataCheck()){
	        			juminNumber = input_jumin.getText().toString();
	        			userId = input_id.getText().toString();
	        			 
	        			Hashtable<String, String> codeTable = new Hashtable<String, String>();
	        		
	        			codeTable.put("svcTag", "S_RIBA0051");
	        			codeTable.put("주민등록번호", juminNumber);
	        			// Only the copy sent to the server is upper-cased, so "abcd" is sent as
	        			// "ABCD" while userId, passed on to the next screen, keeps "abcd".
	        			codeTable.put("이용자ID", userId.toUpperCase());
	 
	        			String xmlRequestText = XmlUtils.generateRequestString(codeTable);
	        			
	        			try {
	        				if (myProgressDialog == null) {
	        					myProgressDialog = InLoadingDialog.show(MPw1EditView.this);
	        				}
	        				// The call returns without waiting for the reply, which reaches
	        				// mXmlResponseHandler; "A0051" is the service code added to the
	        				// guest-service path.
	        				SBankConnection.executeRequest(MPw1EditView.this, xmlRequestText, 
	        									"/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=", 
	        										mXmlResponseHandler, "A0051");
	        			} catch (HttpFailedException e) {
	        				// A failed send is reported immediately: the spinner is closed and OK
	        				// on the message finishes the screen.
	        				Log.e(TAG, e.getMessage());

	        				if (myProgressDialog != null) {
	        					myProgressDialog.dismiss();
	        				}
	        				myProgressDialog = null;
	        				
	        				dialog = new AlertDialog.Builder(MPw1EditView.this)
		        				.setTitle("")
		        				.setMessage(e.getMessage())
		        				.setPositiveButton(R.string.ok,
		        						new DialogInterface.OnClickListener(){
		        					public void onClick(DialogInterface dialog,
		        							int whichButton){
		        						finish();
		        					}
		        				}).setCancelable(false).create();
	        				dialog.show();
	        			 }
	        				
	        		}
	        	  }
	        	});
	     }
  
	 /**
	  * The checks run in order and stop at the first failure, each showing one dialog whose OK
	  * only closes it. Only lengths are tested: a 12-character jumin fails the first check, and a
	  * valid jumin with the 3-character ID "abc" fails the second.
	  */
	 public boolean inputDataCheck(){
		 boolean isCheckPassed = true;
		 
		 if(input_jumin.getText().toString().length() != 13){
			 
			 dialog = new AlertDialog.Builder(this) 
		     .setTitle("")
		     .setMessage(getString(R.string.none_jumin))
		     .setPositiveButton(R.string.ok,
		    		 new DialogInterface.OnClickListener() {
		    	 		public void onClick(DialogInterface dialog,
		    	 				int whichButton){
		    	 			
		    	 		}}).setCancelable(false).create();

			 dialog.show();
			 isCheckPassed = false;
		 }else if(input_id.getText().toString().length() < 4){
			 
			 dialog = new AlertDialog.Builder(this) 
		     .setTitle("")
		     .setMessage(getString(R.string.none_id))
		     .setPositiveButton(android.R.string.ok,
		    		 new DialogInterface.OnClickListener() {
		    	 		public void onClick(DialogInterface dialog,
		    	 				int whichButton){
		    	 		}}).setCancelable(false).create();

			 dialog.show();
			 isCheckPassed = false;
		     
		 }
		 
		 return isCheckPassed;
	 }
}
