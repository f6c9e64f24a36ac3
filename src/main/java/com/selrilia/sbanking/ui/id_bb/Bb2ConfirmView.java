/*
 * Shows the details of one account on a confirmation screen and leads on to the next step.
 * onCreate reads account data from the launching intent, builds a request table and sends it
 * through requestServerData. requestServerData gives SBankConnection.executeRequest the
 * mXmlResponseHandler object; its handleResponse passes the parsed document to setUiValues, and
 * its handleError closes the screen. handlerRegister must therefore run before the first request,
 * or a null handler would be passed. myProgressDialog is shared by the request path and both
 * callbacks, and every path that dismisses it also nulls it, so the next request can show a new
 * one.
 */
package com.selrilia.sbanking.ui.id_bb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdBbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Bb2ConfirmView extends SBankBaseView {
	
	private final static String TAG = "Bb2ConfirmView";

	/**
	 * Assigned in onCreate but not read anywhere in this class; createIndicatorView gets its own
	 * inflater.
	 */
	private LayoutInflater mInflater;
	BasicUo mBasicUo 				= null;
	ListView mDepositList       	= null;
	IdBbTo mIdBbTo					= null;
	
	String  mAccountNo 				= null;
	/**
	 * Neither this field nor mNewAccountNoOrgin is assigned in this class, so both stay null.
	 */
	String  mAccountNoOrgin			= null;
	String  mServiceCode			= null;
	/**
	 * Assigned in onCreate only after the first button listener is created; that listener reads it
	 * only when clicked, by which time it is set.
	 */
	TextView mAccountName			= null;
	String  mBankCode				= null;
	String  mNewAccountNoOrgin		= null;
	String  mQueryType				= null;
	/**
	 * Set only in onActivityResult to "start ~ end" for the chosen range; nothing in this class
	 * reads it.
	 */
	String  mQueryMent				= null;
	String  mNewAccount				= null;
	String  mOldAccount				= null;
	String  mIsNew					= null;

	Button mTopRightBtn				= null;
	String mAccountNameVal			= null;
	/**
	 * Reply fields keyed by the escaped names that setUiValues and the second button listener
	 * read; it stays null until the first reply is parsed.
	 */
	Hashtable<String,String> mTempTable = null;
	
	InLoadingDialog myProgressDialog = null;
	/**
	 * Copied from the reply table in setUiValues; the second button listener reads the same key
	 * straight from mTempTable instead of this field.
	 */
	String mDealStdDate	= null;
	private SHTTPResponseHandler mXmlResponseHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        
        //Window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Called after requestWindowFeature because Android only accepts window features before
        // content is set, and setContentView follows.
        super.onCreate(savedInstanceState);
        
        //Layout
		setContentView(R.layout.bb2_confirm_view);
        mInflater = getLayoutInflater();
        UiStatic.setUpCommonStepIndicator(this, 1, 5);
        TextView indicator 	= (TextView) findViewById(R.id.indicator_text);
		indicator.setText(R.string.ba_view_menu_item_02);
		
		//Intent
		Intent intent 			= getIntent();
		mAccountNo 				= intent.getStringExtra("\uacc4\uc88c\ubc88\ud638");
		mServiceCode			= intent.getStringExtra("reservationField1");
		mQueryType				= intent.getStringExtra("\uc870\ud68c\uae30\uac04\uad6c\ubd84");
		
		mNewAccount				= intent.getStringExtra("\uc2e0\uacc4\uc88c\ubc88\ud638");
		mOldAccount				= intent.getStringExtra("\uad6c\uacc4\uc88c\ubc88\ud638");
		mIsNew					= intent.getStringExtra("\uc2e0\uacc4\uc88c\ubcc0\ud658\uc5ec\ubd80");
		mBankCode				= intent.getStringExtra("\uc740\ud589\ucf54\ub4dc");
		mAccountNameVal			= intent.getStringExtra("\uacc4\uc88c\uba85");
		
        Log.d(TAG, "mAccountNo: "	+	mAccountNo );
        Log.d(TAG, "mServiceCode: "	+  mServiceCode);
		
		//findViewById
		mDepositList = (ListView)findViewById(R.id.ba3_list);
		// Uses the same view id as periodButtonAction, so once a reply is shown, that method's
		// listener replaces the one set here.
		mTopRightBtn = (Button)findViewById(R.id.bb3_bottom_btn);
		
		//mptions button
		mTopRightBtn.setOnClickListener(new View.OnClickListener() {
			// Before any reply arrives, this click forwards the new and old account numbers, the
			// displayed name, the name value and the bank code, then closes this screen.
			public void onClick(View v) {
				Intent intent2 = new Intent("com.selrilia.sbanking.intent.action.ACTION_BB3_CONFIRM_VIEW");
		        intent2.putExtra("\uc2e0\uacc4\uc88c\ubc88\ud638",mNewAccount);
		        intent2.putExtra("\uad6c\uacc4\uc88c\ubc88\ud638",mOldAccount);
		        intent2.putExtra("\uacc4\uc88c\uc774\ub984",mAccountName.getText().toString());
		        intent2.putExtra("reservationField1",mAccountNameVal);
		        intent2.putExtra("\uc740\ud589\ucf54\ub4dc",mBankCode);
		        startActivity(intent2);
		        finish();
			}
		});
		
		mAccountName	= (TextView) findViewById(R.id.body_top_text01);
		TextView mAccountNumber	= (TextView) findViewById(R.id.body_top_text02);
		
		//Setting Values
		mAccountNumber.setText(mAccountNo);
		mAccountName.setText(mAccountNameVal);
		
		//Creating IdBbTo
        mIdBbTo = new IdBbTo(this);
        
        //Response Handler Registration
        handlerRegister();
        
        //Reqeust Server Data
        Hashtable<String, String> reqTable = new Hashtable<String, String>();
		reqTable.put("svcTag"	, "S_RIBD6210");						// Service Code
		reqTable.put("reservationField1"	, mAccountNameVal);			// body data
		reqTable.put("\uacc4\uc88c\ubc88\ud638"	, mAccountNo);			// body data
		// Overwrites the mBankCode field itself, not only the request value, so both button
		// listeners and onActivityResult later send "1" as well. A null mIsNew would throw here.
		if(mIsNew.equals("1"))		mBankCode="1";					// body data
		reqTable.put("\uc740\ud589\uad6c\ubd84"		, mBankCode);			// body data
		String requestXmlText = XmlUtils.generateRequestString(reqTable);
        
        //Server Requeset
        requestServerData(requestXmlText);
	}
	
	/**
	 * Fills the middle section of the screen from the reply. It also re-binds the bottom button,
	 * so clicks now forward values taken from the reply.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException{
	    
		//Parsing And Setting Values
	    mIdBbTo.setBb2UiValues(xmlResponseText);
        // Read after setBb2UiValues, which fills the table this getter returns; a parsing failure
        // throws before the table is read.
        mTempTable = mIdBbTo.getBb2Table();
        
        periodButtonAction();
        
		//Find UI's
		TextView bodyMiddleText0102	= (TextView) findViewById(R.id.body_middle_text01_02);
		TextView bodyMiddleText0202	= (TextView) findViewById(R.id.body_middle_text02_02);
		TextView bodyMiddleText0302	= (TextView) findViewById(R.id.body_middle_text03_02);
		TextView bodyMiddleText0402	= (TextView) findViewById(R.id.body_middle_text04_02);
		TextView bodyMiddleText0502	= (TextView) findViewById(R.id.body_middle_text05_02);
		TextView bodyMiddleText0602	= (TextView) findViewById(R.id.body_middle_text06_02);
		TextView bodyMiddleText0702	= (TextView) findViewById(R.id.body_middle_text07_02);
		TextView bodyMiddleText0802	= (TextView) findViewById(R.id.body_middle_text08_02);
		TextView bodyMiddleText0902	= (TextView) findViewById(R.id.body_middle_text09_02);
		
		//Setting Values
		bodyMiddleText0102.setText(mTempTable.get("\uc800\ucd95\uc885\ub958"));
		bodyMiddleText0202.setText(mTempTable.get("\uc2e0\uaddc\uc77c\uc790"));
		bodyMiddleText0302.setText(mTempTable.get("\ub9cc\uae30\uc77c\uc790"));
		String bal_2 = 				    mTempTable.get("\ud1b5\ud654\uc885\ub958");
		String bal_3 = 					mTempTable.get("\ub0a9\uc785\uc6d0\uae08\uc794\uc561");
		String bal_4 = 					mTempTable.get("\ud3c9\uac00\uae08\uc561");
		// Only a "KRW" currency gets the label replaced and the suffix appended to both amounts;
		// for example, an amount "1,000" becomes "1,000" plus the suffix. Any other currency code
		// is shown unchanged. A missing currency key would throw here.
		if(bal_2.equals("KRW")){
			bal_2 = "\uc6d0(KRW)";
			bal_3 += "\uc6d0";
			bal_4 += "\uc6d0";
		}
		bodyMiddleText0402.setText(bal_2);
		bodyMiddleText0502.setText(bal_3);
		bodyMiddleText0602.setText(bal_4);
		// Appends a percent sign to the raw rate, so "3.5" is shown as "3.5%"; a missing value is
		// shown as "null%".
		bodyMiddleText0702.setText(mTempTable.get("\ub0a9\uc785\uc6d0\uae08\uc218\uc775\ub960")+"%");
		bodyMiddleText0802.setText(mTempTable.get("\uc794\uace0\uc88c\uc218"));
		bodyMiddleText0902.setText(mTempTable.get("\uc785\uae08\ubc29\uc2dd"));
		
		mDealStdDate = mTempTable.get("\ub9e4\uc785\uae30\uc900\uac00\uc77c");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The MenuManager is built for its effect on the menu; the value from super decides
		// whether the menu is shown.
		new MenuManager(this, menu);
		return result;
	}
	
	public View createIndicatorView() {
    	LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the indicator layout gets no layout parameters from a
		// container.
		View v = inflater.inflate(R.layout.common_step_indicator_view, null);
		return v;
	}
	
	protected void headerViewAdd() {
        // *** Given nothing, as blank
    }
	
	public void handlerRegister() {
        // Both callbacks close the progress dialog first, so a failure still removes the loading
        // indicator.
        mXmlResponseHandler = new SHTTPResponseHandler() {
            public void handleResponse(HttpResponse res) {
    		      		
                //Dismiss Progress Bar
                if(myProgressDialog != null){
                    myProgressDialog.dismiss();
                    myProgressDialog = null;
                }
                
                //Parsing And Setting Values
                try{
                	// Any failure while reading or applying the reply falls into the catch blocks
                	// below, which show a dialog whose only button finishes the activity.
                	Document responseXmlDocument = XmlUtils.analyzeHttpResponse(res, Bb2ConfirmView.this);
                	setUiValues(responseXmlDocument);
                }catch(TransactionParsingException tpe){
                    Log.e(TAG, tpe.getMessage());
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Bb2ConfirmView.this);
                    dialog = new AlertDialog.Builder(Bb2ConfirmView.this)
                        .setTitle("")
                        .setMessage(tpe.getReasonMessage()) 
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {  
                            	finish();
                          	}
                        })
                        .setCancelable(false)
                        .create();
                    dialog.show();
                } catch (Exception e) {
                    // If the exception has no message, a null message is passed to the log here.
                    Log.e(TAG,e.getMessage());
                    SBankConnection.treatSHTTPResponseHandlerException(e, Bb2ConfirmView.this);
                    dialog = new AlertDialog.Builder(Bb2ConfirmView.this)
                        .setTitle("")
                        .setMessage(e.getMessage()) 
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {  
                            	// go to layer before
                            	finish();
                           	}
                        })
                        .setCancelable(false)
                        .create();
                    dialog.show();
                }
            }
            
            public void handleError(Throwable t) {
            	
            	//Dismiss Progress Bar   	
            	if(myProgressDialog != null){
            		myProgressDialog.dismiss();
            		myProgressDialog = null;
            	}
            	
            	// The translated error text is only logged; unlike the parsing failures, no dialog
            	// is shown before the screen closes.
            	String errValue = SBankConnection.treatSHTTPResponseHandlerError(t, Bb2ConfirmView.this);
            	
            	Log.e(TAG, errValue);
            	finish();
            }
        };
    }
	
	 public void requestServerData(String requestXmlText){
		Log.d(TAG, "requestXmlText: "+requestXmlText);
	    boolean isConnectionPossible = false;
	    
	    //Progress Bar Visible
	    if(myProgressDialog == null){
	        myProgressDialog = InLoadingDialog.show(Bb2ConfirmView.this);
	    }
	        
	    //Start Your Request Communication SBankConnection.executeRequest()
	    try {
			// When executeRequest throws, isConnectionPossible stays false; the catch below
			// then returns.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
																"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
																mXmlResponseHandler,	
																mServiceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG,e.getMessage());	  
            if(myProgressDialog != null){					// Dismiss Progress Bar
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
			
			dialog = new AlertDialog.Builder(Bb2ConfirmView.this)
							.setTitle("")
							.setMessage(e.getMessage()) 
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {  
									finish();
								}
							})
							.setCancelable(false)
							.create();
			dialog.show();
			return;
		}
	    // A false result without an exception also shows the error dialog and closes the screen
	    // once the user confirms it.
	    if(!isConnectionPossible){
	        //Fail To Connect
            Log.e(TAG,"Error to connect SBank, Lordara Crypto Module Error!");
            if(myProgressDialog != null){					// Dismiss Progress Bar
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            
            dialog = new AlertDialog.Builder(Bb2ConfirmView.this)
							.setTitle("")
							.setMessage(getString(R.string.lordara_crypto_error)) 
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {  
									finish();
								}
							})
							.setCancelable(false)
							.create();
			dialog.show();
	    }		
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.d(TAG, "onActivityResult call..." + requestCode  + ":" + resultCode );
		// Only request code 2 with RESULT_OK starts a new query; any other code or result is
		// ignored after the super call.
		if (requestCode == 2) {
			switch (resultCode) {
			case UiStatic.RESULT_OK: {
				String startDate = data.getStringExtra("startDate");
				String endDate = data.getStringExtra("endDate");
				
				Log.d(TAG, "startDate: " + startDate);
				Log.d(TAG, "endDate: " + endDate);
				
				// A query type of "0" is sent with explicit start and end dates instead of the
				// value the intent gave.
				mQueryType = "0";
				
				// baic search for server
				Hashtable<String, String> reqTable = new Hashtable<String, String>();
				reqTable.put("svcTag", "S_RIBD6020"); 					// Service Code
				reqTable.put("reservationField1" , mServiceCode);		// body data
				// Hyphens are stripped from the account number, so "123-45-678" is sent as
				// "12345678"; the first request in onCreate sends the number unchanged.
				reqTable.put("\uacc4\uc88c\ubc88\ud638", mAccountNo.replaceAll("-", "")); // body data
				reqTable.put("\uc870\ud68c\uae30\uac04\uad6c\ubd84", mQueryType); 				// body data
				reqTable.put("\uc870\ud68c\uc2dc\uc791\uc77c", startDate); 				// body data
				reqTable.put("\uc870\ud68c\uc885\ub8cc\uc77c", endDate); 					// body data
				reqTable.put("\uc740\ud589\uad6c\ubd84", mBankCode); 					// body data
				
				mQueryMent = startDate + " ~ " + endDate;
				
				String requestXmlText = XmlUtils.generateRequestString(reqTable);
				// The reply goes through the same handler, so setUiValues fills the screen again
				// and re-binds the bottom button.
				requestServerData(requestXmlText);
				break;
			}
			default:
				break;
			}
		}
	}
	/**
	 * Replaces the listener set in onCreate, because both look up the same button id.
	 */
	public void periodButtonAction() {
		Button bottomBtn = (Button) findViewById(R.id.bb3_bottom_btn);
		bottomBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				
				
		        // Reads mTempTable at click time; because this listener is only set from
		        // setUiValues, the table is always filled by then.
		        Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BB3_CONFIRM_VIEW");
		        intent.putExtra("\uae30\uc900\uac00\uc801\uc6a9\uc77c", mTempTable.get("\ub9e4\uc785\uae30\uc900\uac00\uc77c"));
				intent.putExtra("\uc785\uae08\uc608\uc815\uc77c", mTempTable.get("\ub9e4\uc785\uc608\uc815\uc77c\uc790"));
				intent.putExtra("\uc5d8\ud2f0\uac70\ub798", mTempTable.get("\uc5d8\ud2f0\uac70\ub798"));
				
				intent.putExtra("\uc0c1\ud488\ucf54\ub4dc", mServiceCode);
				intent.putExtra("\uacc4\uc88c\ubc88\ud638", mAccountNo);
				intent.putExtra("\uc740\ud589\uad6c\ubd84", mBankCode);
				intent.putExtra("\uacc4\uc88c\uba85", mAccountNameVal);
				intent.putExtra("\uc800\ucd95\uc885\ub958", mTempTable.get("\uc800\ucd95\uc885\ub958"));
				startActivity(intent);

				
				Intent intent2 = getIntent();
				// Returns the original intent with RESULT_FINISH, so a caller waiting for a result
				// can close as well; this screen then finishes.
				setResult(UiStatic.RESULT_FINISH, intent2);
				finish();
			}
		});
	}
}
