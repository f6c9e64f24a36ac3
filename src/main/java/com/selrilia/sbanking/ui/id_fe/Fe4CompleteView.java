/*
 * Shows the full details of one tax-payment record chosen on the list screen. onCreate reads the
 * two record numbers from the launching intent, adds the payer number and sends one request
 * through requestServerData. mXmlResponseHandler01 hands the parsed reply to setUiValues, which
 * loads it into the shared IdFeTo and copies its fields into the screen's text views. mIdFeTo must
 * exist before the request is sent, because the reply handler uses it. The bottom button simply
 * closes the screen.
 */
package com.selrilia.sbanking.ui.id_fe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFeTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.FeTransUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fe4CompleteView extends SBankBaseView {

	private static final String TAG = "Fe4CompleteView";

	private LayoutInflater mInflater;
    
    /**
     * Non-null only while the request is pending; it is reset to null whenever it is dismissed.
     */
    private InLoadingDialog myProgressDialog = null;		// Transaction

    /**
     * Appended to the common-service endpoint when the request is sent.
     */
    private String mServiceCode = null;
    
    /**
     * Created in onCreate before the request goes out, then filled by setUiValues when the reply
     * arrives.
     */
    private IdFeTo mIdFeTo = null;
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Must come before setContentView, because Android rejects window features requested after
	    // content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.fe4_complete_view);
		
        mServiceCode = "G0322";

        mInflater = getLayoutInflater();
		
        UiStatic.setUpCommonStepIndicator(this, 2, 2);
        
        TextView tv = (TextView)findViewById(R.id.indicator_text);
        tv.setText(R.string.fe_title);

        // Closes this screen; the list screen that launched it is still on the back stack.
        Button button01 = (Button)findViewById(R.id.bottom_btn1);
        button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fe4CompleteView.this.finish();
			}
		});
        
        // Has to exist before requestServerData, since the reply handler's call to setUiValues
        // uses it.
        mIdFeTo = new IdFeTo(this);
        
        Intent it = getIntent();
        
        // Both record numbers come from the list screen's item click. A missing extra would make
        // Hashtable.put throw NullPointerException on the null value.
        Hashtable<String,String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBG0322");				// 서비스코드 G0322
		codeTable.put("이용기관지로번호", it.getStringExtra("이용기관지로번호"));
		codeTable.put("전자납부번호", it.getStringExtra("전자납부번호"));
		codeTable.put("납부자주민번호", ServerSideInfo.getJuminNumber());
			
		String xmlRequestText = XmlUtils.generateRequestString(codeTable);
		requestServerData(xmlRequestText);
	}

	/**
	 * Parses the reply into mIdFeTo, then copies 17 values into fixed text views: identifiers and
	 * names first, then the amount, then matching groups of before and after tax amounts.
	 */
	public void setUiValues(Document responseXmlDocument) {
		
		mIdFeTo.setFe3Values(responseXmlDocument);
		FeTransUo tempUo = mIdFeTo.getResult();
		
	    TextView text01 = (TextView)findViewById(R.id.body_top_text01);
	    text01.setText(tempUo.getTaxNum());
	    
	    TextView text02 = (TextView)findViewById(R.id.body_top_text02);
	    text02.setText(tempUo.getePayNum());
	    
	    TextView text03 = (TextView)findViewById(R.id.body_top_text03);
	    text03.setText(tempUo.getPayname());
	    
	    TextView text04 = (TextView)findViewById(R.id.body_top_text04);
	    text04.setText(tempUo.getBusinessCat());
	    
	    TextView text05 = (TextView)findViewById(R.id.body_top_text05);
	    text05.setText(tempUo.getPayBefore());
	    
	    TextView text06 = (TextView)findViewById(R.id.body_top_text06);
	    text06.setText(tempUo.getPayAfter());
	    
	    TextView text07 = (TextView)findViewById(R.id.body_top_text07);
	    // Each amount is shown as the getter's text with "원" appended; for example, "12000"
	    // displays as "12000원".
	    text07.setText(tempUo.getPayAmount() + "원");
	    
	    TextView text08 = (TextView)findViewById(R.id.body_top_text08);
	    text08.setText(tempUo.getBeforeBasicTax() + "원");
	    
	    TextView text09 = (TextView)findViewById(R.id.body_top_text09);
	    text09.setText(tempUo.getBeforeCityPlanTax() + "원");
	    
	    TextView text10 = (TextView)findViewById(R.id.body_top_text10);
	    text10.setText(tempUo.getBeforePublicTax() + "원");
	    
	    TextView text11 = (TextView)findViewById(R.id.body_top_text11);
	    text11.setText(tempUo.getBeforeEduTax() + "원");
	    
	    TextView text12 = (TextView)findViewById(R.id.body_top_text12);
	    text12.setText(tempUo.getBeforeSumTax() + "원");
	    
	    TextView text13 = (TextView)findViewById(R.id.body_top_text13);
	    text13.setText(tempUo.getAfterBasicTax() + "원");
	    
	    TextView text14 = (TextView)findViewById(R.id.body_top_text14);
	    text14.setText(tempUo.getAfterCityPlanTax() + "원");
	    
	    TextView text15 = (TextView)findViewById(R.id.body_top_text15);
	    text15.setText(tempUo.getAfterPublicTax() + "원");
	    
	    TextView text16 = (TextView)findViewById(R.id.body_top_text16);
	    text16.setText(tempUo.getAfterEduTax() + "원");
	    
	    TextView text17 = (TextView)findViewById(R.id.body_top_text17);
	    text17.setText(tempUo.getAfterSumTax() + "원");
	}
	
	/**
	 * Sends the request XML to the common service and shows a loading dialog while waiting.
	 */
	   public void requestServerData(String requestXmlText) {
	      // Works like the list screen's request method but targets the common-service path.
	      // Failures show an alert and leave this screen open.
	      Log.d(TAG, "requestXmlText: " + requestXmlText);
	      boolean isConnectionPossible = false;
	      
	      // Reuses a dialog that is already showing instead of opening a second one.
	      if(myProgressDialog == null) {
	         myProgressDialog = InLoadingDialog.show(this);
	      }
	      
	      try {
	         // True only means the request was sent; the reply or error arrives later at
	         // mXmlResponseHandler01.
	         isConnectionPossible = SBankConnection.executeRequest(
	               this,
	               requestXmlText, 
	               "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
	               mXmlResponseHandler01,
	               mServiceCode);   // ex) G0121
	      } catch(HttpFailedException e) {
	         
	         e.printStackTrace();
	         if(myProgressDialog != null) {
	            myProgressDialog.dismiss();
	            myProgressDialog = null;
	         }
	         
	         dialog = new AlertDialog.Builder(this)
	          .setTitle("")
	          .setMessage(e.getMessage())
	          .setPositiveButton(R.string.ok,
	                new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int which) {
	                   }
	                })
	          .setCancelable(false)
	          .create();
	         dialog.show();
	         // Stops here so the false-result check below does not show a second alert.
	         return;
	      }
	      
	      // A false result shows the crypto-error message resource; the dialog's OK does nothing,
	      // so the user stays on this screen.
	      if(!isConnectionPossible) {
	         Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
	         if(myProgressDialog != null) {
	            myProgressDialog.dismiss();
	            myProgressDialog = null;
	         }
	         
	         dialog = new AlertDialog.Builder(this)
	         .setTitle("")
	         .setMessage(getString(R.string.lordara_crypto_error))
	         .setPositiveButton(R.string.ok,
	               new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int which) {
	                  }
	               })
	         .setCancelable(false)
	         .create();
	        dialog.show();
	      }
	   }
	   
	   /**
	    * Each callback dismisses the loading dialog before anything else.
	    */
	   private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {

	      @Override
	      public void handleResponse(HttpResponse response) {
	         // Dismiss the progress dialog
	         if(myProgressDialog != null) {
	            myProgressDialog.dismiss();
	            myProgressDialog = null;
	         }
	         try {
	            Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Fe4CompleteView.this);
	            
	            setUiValues(responseXmlDocument);
	            
	         } catch(TransactionParsingException tpe) {
	            tpe.printStackTrace();
	            
	            // After the shared handling runs, the alert shows the server's reason; OK sets
	            // RESULT_STAY and finishes this screen.
	            SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fe4CompleteView.this);
	            
	            dialog = new AlertDialog.Builder(Fe4CompleteView.this)
	             .setTitle("")
	             .setMessage(tpe.getReasonMessage())
	             .setPositiveButton(R.string.ok,
	                new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int which) {
	                      Fe4CompleteView.this.setResult(UiStatic.RESULT_STAY);
	                      Fe4CompleteView.this.finish();      // remove myself from the task list
	                }})
	             .setCancelable(false)
	             .create();
	            dialog.show();
	         } catch (Exception e) {
	        	// Covers any other exception, including one thrown while filling the views; the
	        	// alert shows the message and OK closes the screen.
	        	e.printStackTrace();
	            dialog = new AlertDialog.Builder(Fe4CompleteView.this)
	                  .setTitle("")
	                  .setMessage(e.getMessage())
	                  .setPositiveButton(R.string.ok,
	                        new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int which) {
	                                 Fe4CompleteView.this.finish();
	                           }
	                        })
	                  .setCancelable(false)
	                  .create();
	                 dialog.show();
	         }
	      }

	      @Override
	      public void handleError(Throwable error) {
	         if(myProgressDialog != null) {
	            myProgressDialog.dismiss();
	            myProgressDialog = null;
	         }

	         // The helper's message is only logged; the screen then closes immediately with no
	         // alert built here.
	         String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Fe4CompleteView.this);
	         Log.e(TAG, errValue);
	         
	         Fe4CompleteView.this.finish();
	      }

	   };	
}
