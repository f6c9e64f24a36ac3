/*
 * Lists a payer's tax-payment records for a date range and lets the user open one record on the
 * next screen. Each query builds a key/value table, turns it into request XML with XmlUtils and
 * sends it through requestServerData, which shows a loading dialog. mXmlResponseHandler01 takes
 * the reply, and setUiValues rebuilds mResultList and fills the list. The one-month and
 * three-month buttons and the custom date screen (via onActivityResult) all re-run the same query
 * with new dates. They share mStartDt, mEndDt and mAreaNumber, and the dates must be stored before
 * the request is sent because the header label reads them when the reply arrives.
 */
package com.selrilia.sbanking.ui.id_fe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Fe2Adapter;
import com.selrilia.sbanking.to.IdFeTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.Fe2TransUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fe3ConfirmView extends SBankBaseView {

	private static final String TAG = "Fe3ConfirmView";

	private LayoutInflater mInflater;
    
    /**
     * Non-null only while a request is in flight; every dismissal sets it back to null so the next
     * request can show a fresh dialog.
     */
    private InLoadingDialog myProgressDialog = null;		// Transaction

    /**
     * Appended to the service endpoint by SBankConnection.executeRequest; every path in this
     * screen sets it to the same code.
     */
    private String mServiceCode = null;
    /**
     * Start and end of the most recent query. setUiValues reads them to label the result header,
     * so each request path must set both before sending.
     */
    private String mStartDt = null;
    private String mEndDt = null;
    /**
     * Read once from the launching intent and reused by every later query, including the button
     * and custom-date ones.
     */
    private String mAreaNumber = null;
    
    private ListView mListView = null;
    
    /**
     * Replaced on each successful reply; list row positions index straight into it because the
     * adapter is built from this same list.
     */
    private ArrayList<Fe2TransUo> mResultList = null;
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Android requires window features to be requested before content is set, so this must
	    // stay ahead of setContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fe3_confirm_view);
		
		mInflater = getLayoutInflater();
		
        UiStatic.setUpCommonStepIndicator(this, 1, 2);
        
        TextView tv = (TextView)findViewById(R.id.indicator_text);
        tv.setText(R.string.fe_title);

        // The first load covers the past month up to today, the same range the one-month button
        // uses.
        mServiceCode = "G0321";
        mStartDt = ServerSideInfo.getPast1MonthDate();
        mEndDt = ServerSideInfo.getTodayDate();
        
        Intent it = getIntent();
                
        Hashtable<String,String> tempTable = new Hashtable<String, String>();
        tempTable.put("svcTag", "S_RIBG0321");
        tempTable.put("납부자주민번호", ServerSideInfo.getJuminNumber());
        tempTable.put("조회시작일자", mStartDt);
        tempTable.put("조회종료일자", mEndDt);
        
        // The launching intent must carry this extra, because Hashtable.put throws
        // NullPointerException on a null value.
        mAreaNumber = it.getStringExtra("이용기관지로번호");
        tempTable.put("이용기관지로번호", mAreaNumber);
        
        String requestXmlText = XmlUtils.generateRequestString(tempTable);
        // Fired from onCreate so the list loads as soon as the screen opens; the reply arrives
        // later in mXmlResponseHandler01.
        requestServerData(requestXmlText);
        
        // 기간선택
        Button btn01 = (Button)findViewById(R.id.fe_one_month);
        // Resets the service code and dates to the one-month range before re-querying, so the
        // header label matches the new request.
        btn01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Hashtable<String,String> tempTable = new Hashtable<String, String>();

				mServiceCode = "G0321";
			    mStartDt = ServerSideInfo.getPast1MonthDate();
			    mEndDt = ServerSideInfo.getTodayDate();
			        
			    tempTable.put("svcTag", "S_RIBG0321");
			    tempTable.put("납부자주민번호", ServerSideInfo.getJuminNumber());
			    tempTable.put("조회시작일자", ServerSideInfo.getPast1MonthDate());
			    tempTable.put("조회종료일자", ServerSideInfo.getTodayDate());
			    tempTable.put("이용기관지로번호", mAreaNumber);
			        
			    String requestXmlText = XmlUtils.generateRequestString(tempTable);
			    requestServerData(requestXmlText);
			}
		});
        
        Button btn02 = (Button)findViewById(R.id.fe_three_month);
        // Same as the one-month query except that the start date goes back three months.
        btn02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Hashtable<String,String> tempTable = new Hashtable<String, String>();

				mServiceCode = "G0321";
			    mStartDt = ServerSideInfo.getPast3MonthsDate();
			    mEndDt = ServerSideInfo.getTodayDate();
			        
			    tempTable.put("svcTag", "S_RIBG0321");
			    tempTable.put("납부자주민번호", ServerSideInfo.getJuminNumber());
			    tempTable.put("조회시작일자", ServerSideInfo.getPast3MonthsDate());
			    tempTable.put("조회종료일자", ServerSideInfo.getTodayDate());
			    tempTable.put("이용기관지로번호", mAreaNumber);
			        
			    String requestXmlText = XmlUtils.generateRequestString(tempTable);
			    requestServerData(requestXmlText);
			}
		});
        
        Button btn03 = (Button)findViewById(R.id.fe_custom_search);
        // Opens the date-entry screen for a result; request code 2 is the one onActivityResult
        // checks for.
        btn03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FE_A_1_1_EDIT_VIEW");
		        startActivityForResult(intent, 2);
			}
		});
        
        mListView = (ListView)findViewById(R.id.ba3_list);
        // Passes the chosen record's two numbers to the detail screen. This screen stays on the
        // back stack, so finishing the detail screen returns here.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Fe2TransUo tempUo = mResultList.get(position);
								
				Intent it = new Intent("com.selrilia.sbanking.intent.action.ACTION_FE4_COMPLETE_VIEW");
				it.putExtra("이용기관지로번호", tempUo.getTaxNumber());
				it.putExtra("전자납부번호", tempUo.getTaxENumber());

				startActivity(it);
			}
		});        
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        new MenuManager(this, menu);
        return result;
    }
	
	/**
	 * Sends the request XML to the tax service and shows a loading dialog while waiting.
	 */
	   public void requestServerData(String requestXmlText) {
	      // Three outcomes: the request is queued and its reply goes to mXmlResponseHandler01; it
	      // throws HttpFailedException and an alert shows the message; or it returns false and an
	      // alert shows the crypto-error message. In the two failure cases the screen stays open.
	      Log.d(TAG, "requestXmlText: " + requestXmlText);
	      boolean isConnectionPossible = false;
	      
	      // Reuses a dialog that is still showing, so repeated queries do not stack loading
	      // dialogs.
	      if(myProgressDialog == null) {
	         myProgressDialog = InLoadingDialog.show(this);
	      }
	      
	      try {
	         // The relative path and the service code are combined into the request target; a true
	         // result only means the request was sent, not that it succeeded.
	         isConnectionPossible = SBankConnection.executeRequest(
	               this,
	               requestXmlText, 
	               "/common/smt/jsp/callSmtTaxService.jsp?serviceCode=",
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
	         // Returning here keeps the false-result check below from showing a second alert,
	         // because isConnectionPossible is still false at this point.
	         return;
	      }
	      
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
		 * Only request code 2 with RESULT_OK triggers a new query; a cancel or any other code
		 * leaves the current list as it is.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
			switch(requestCode) {
			case 2:
				switch(resultCode) {
				case UiStatic.RESULT_OK:
			        // Stored before the request is sent so setUiValues labels the header with the
			        // user's chosen range.
			        mStartDt = data.getStringExtra("startDate");
			        mEndDt = data.getStringExtra("endDate");
					Log.d(TAG, "startDate: " + mStartDt);
					Log.d(TAG, "endDate: " + mEndDt);
					
			        Hashtable<String,String> tempTable = new Hashtable<String, String>();
			        tempTable.put("svcTag", "S_RIBG0321");
			        tempTable.put("납부자주민번호", ServerSideInfo.getJuminNumber());
			        tempTable.put("조회시작일자", mStartDt);
			        tempTable.put("조회종료일자", mEndDt);
			        tempTable.put("이용기관지로번호", mAreaNumber);
			        
			        String requestXmlText = XmlUtils.generateRequestString(tempTable);
			        requestServerData(requestXmlText);
			        break;
				}
				break;
			}
		}

	   /**
	    * Both callbacks dismiss the loading dialog first, so it never outlives the request.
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
	            // A reply the server reports as a failed transaction comes back as
	            // TransactionParsingException rather than a Document.
	            Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Fe3ConfirmView.this);
	            
	            setUiValues(responseXmlDocument);
	         } catch(TransactionParsingException tpe) {
	            tpe.printStackTrace();
	            
	            // After the shared handling runs, the alert shows the server's reason; pressing OK
	            // sets RESULT_STAY and closes the screen.
	            SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fe3ConfirmView.this);
	            
	            dialog = new AlertDialog.Builder(Fe3ConfirmView.this)
	             .setTitle("")
	             .setMessage(tpe.getReasonMessage())
	             .setPositiveButton(R.string.ok,
	                new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int which) {
	                      Fe3ConfirmView.this.setResult(UiStatic.RESULT_STAY);
	                      Fe3ConfirmView.this.finish();      // remove myself from the task list
	                }})
	             .setCancelable(false)
	             .create();
	            dialog.show();
	         } catch (Exception e) {
	        	// Catches anything else thrown while parsing or filling the UI, including from
	        	// setUiValues; the alert shows the exception message and OK closes the screen.
	        	e.printStackTrace();
	            dialog = new AlertDialog.Builder(Fe3ConfirmView.this)
	                  .setTitle("")
	                  .setMessage(e.getMessage())
	                  .setPositiveButton(R.string.ok,
	                        new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int which) {
	                                 Fe3ConfirmView.this.finish();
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

	         // The helper turns the error into a message that is only logged; the screen then
	         // closes at once without building an alert here.
	         String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Fe3ConfirmView.this);
	         Log.e(TAG, errValue);
	         
	         Fe3ConfirmView.this.finish();
	      }

	   };
	   
    /**
     * Called from the response handler on success. It parses the Document through IdFeTo, replaces
     * mResultList and toggles between the list and the empty-result text.
     */
    public void setUiValues(Document xmlResponseText) {
    	
    	IdFeTo tempTo = new IdFeTo(this);
    	tempTo.setFe_a_2Values(xmlResponseText);
    	mResultList = tempTo.getTaxResultList();
    	
        TextView text01 = (TextView)findViewById(R.id.trade_content);
        // The header combines the dot-formatted start and end dates with the record count; for
        // example, three records end the label with "[3건]".
        text01.setText("조회기간: " + UiIntegrityCheck.convertDateToWithDot(mStartDt) + "~" + 
        		UiIntegrityCheck.convertDateToWithDot(mEndDt) + "[" + mResultList.size() + "건]");
	 
        // With zero records the list is hidden and the no-result text is shown; otherwise the
        // reverse. Both views are set each time, so a previous state never lingers.
        if(mResultList.size() > 0) {
    		// A new adapter is built on each reply so the rows match the freshly replaced
    		// mResultList.
    		Fe2Adapter adapter = new Fe2Adapter(this, R.layout.fe_a_2_row, mResultList);
    		mListView.setAdapter(adapter);
    		
        	TextView bottomView = (TextView)findViewById(R.id.no_trade_content);
        	bottomView.setVisibility(View.GONE);
        	
        	mListView.setVisibility(View.VISIBLE);
        } else {
        	TextView bottomView = (TextView)findViewById(R.id.no_trade_content);
        	bottomView.setVisibility(View.VISIBLE);
        	
        	mListView.setVisibility(View.GONE);
        }
    }
}
