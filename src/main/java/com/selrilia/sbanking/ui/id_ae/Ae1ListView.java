/*
 * Shows a list of accounts fetched from the server and forwards the chosen one to an edit screen.
 * On creation the activity registers a response handler, builds the request text and service code,
 * then sends the request while a progress dialog is shown. The handler parses the XML reply into
 * account objects and binds them to the list. Tapping a row whose trade type is 1 or 2 packs that
 * account's fields into an array extra, starts the edit screen and closes this one. Each failure
 * path shows a non-cancelable dialog whose OK button closes the activity, except handleError,
 * which closes it at once.
 */
package com.selrilia.sbanking.ui.id_ae;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ae1Adapter;
import com.selrilia.sbanking.to.IdAeTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ae1ListView extends com.selrilia.sbanking.ui.common.SBankBaseView
							implements AdapterView.OnItemClickListener{


	private static final String TAG = "Ae1ListView";
	/**
	 * Holds whatever array arrived in the starting intent, then is replaced by a new 20-slot array
	 * in onItemClick; only slots 0 and 10 to 16 are filled there.
	 */
	String[] currentInfo;
	private IdAeTo mTo;
	private LayoutInflater mInflater;
	/**
	 * Null until handlerRegister runs; requestServerData passes this object to the connection, so
	 * registration must happen before any request.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Filled by setUiValues and indexed by row position in onItemClick, so the list order must
	 * match the adapter order.
	 */
	private ArrayList<CreditAccountUo> mAe1List = null;
	private CreditAccountUo mUo = null;
	private String mServiceCode = null;
	/**
	 * Shared between requestServerData and the handler callbacks; null means no dialog is showing,
	 * which lets the next request open a fresh one.
	 */
	InLoadingDialog myProgressDialog = null;
	private ListView mList;
	private String requestXmlText;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//remove the title bar
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// The title-bar request above must come before any content is set, which is why it
    	// precedes super.onCreate and setContentView.
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.ae1_list_view);
        Intent data = this.getIntent();
        currentInfo = new String[10];
        // getStringArrayExtra returns null when the intent carries no such extra, so this field
        // can end up null.
        currentInfo = data.getStringArrayExtra("currentInfo");
        mInflater = this.getLayoutInflater();
        UiStatic.setUpCommonStepIndicator(this, 0, 0);
        ((TextView)this.findViewById(R.id.indicator_text)).setText(R.string.reserTrans);
        mTo = new IdAeTo(this);
    	mList = (ListView)this.findViewById(R.id.ae1_list);
    	mList.setOnItemClickListener(this);

    	// The order matters: the handler must exist and generateXmlString must set both
    	// requestXmlText and mServiceCode before requestServerData uses them.
    	handlerRegister();
		//2. Generate the xml request text
    	generateXmlString();
    	//3. Connect to the server
    	Log.d(TAG, "request xml : " + requestXmlText);
        requestServerData(requestXmlText);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        new MenuManager(this, menu);
        return ret;
    }

    public void handlerRegister(){
    	// Callbacks from the connection; both clear the progress dialog first so no failure path
    	// leaves it on screen.
    	mXmlResponseHandler = new SHTTPResponseHandler(){
    		public void handleResponse(HttpResponse response) {
    			//dismiss the progress dialogue
    			if(myProgressDialog != null){
    				myProgressDialog.dismiss();
    			}
    			myProgressDialog = null;
    			try{
	    			Document document = XmlUtils.analyzeHttpResponse(response, Ae1ListView.this);
	    			setUiValues(document);
        		}catch(TransactionParsingException tpe){
        			Log.e(TAG, tpe.getMessage());
        			SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ae1ListView.this);
        			// A parsing failure shows the exception's reason message, while the generic
        			// branch below shows the raw exception message instead.
        			dialog = new AlertDialog.Builder(Ae1ListView.this)
        				.setTitle("")
        				.setMessage(tpe.getReasonMessage())
        				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
    						public void onClick(DialogInterface dialog,
    											int whichButton) {
    							Ae1ListView.this.finish();
    						}
    					})
        				.setCancelable(false)
        				.create();
        			dialog.show();
        		}catch(Exception e){
        			Log.e(TAG, e.getMessage());
        			SBankConnection.treatSHTTPResponseHandlerException(e, Ae1ListView.this);
        			dialog = new AlertDialog.Builder(Ae1ListView.this)
        				.setTitle("")
        				.setMessage(e.getMessage())
        				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
    						public void onClick(DialogInterface dialog,
    											int whichButton) {
    							Ae1ListView.this.finish();
    						}
    					})
        				.setCancelable(false)
        				.create();
        			dialog.show();
        		}
        	}
    		// Unlike handleResponse, no dialog is shown here; the message from the error helper is
    		// only logged before the activity closes.
    		public void handleError(Throwable e){
    			//dismiss the progress dialogue
    			if(myProgressDialog != null){
    				myProgressDialog.dismiss();
    			}
    			myProgressDialog = null;
    			String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Ae1ListView.this);
    			Log.e(TAG, errValue);
    			 Ae1ListView.this.finish();
    		}
    	};
	}
    /**
     * Shows the progress dialog, hands the request, path, handler and service code to the
     * connection, and turns either a thrown HttpFailedException or a false reply into a closing
     * dialog.
     */
    public void requestServerData(String requestXmlText){
    	Log.d(TAG, "requestXmlText: " + requestXmlText);
    	//do the server request
    	boolean connectionReply = false;
    	// An existing dialog is reused, so repeated calls do not stack progress dialogs.
    	if(myProgressDialog == null){
    		//show the progress dialogue
			myProgressDialog = InLoadingDialog.show(this);
		}
    	try{
    		connectionReply = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mServiceCode);
    	}catch(HttpFailedException e){
    		Log.e(TAG, e.getMessage());
    		if(myProgressDialog != null){
    			myProgressDialog.dismiss();
    		}
    		myProgressDialog = null;
    		dialog = new AlertDialog.Builder(Ae1ListView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,
										int whichButton) {
						Ae1ListView.this.finish();
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();
			// Returning here keeps the false-reply branch below from opening a second dialog for
			// the same failure.
			return;
    	}
    	// A false reply is reported with the crypto-error string rather than any server message.
    	if(!connectionReply){
    		Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
    		if(myProgressDialog != null){
    			myProgressDialog.dismiss();
    		}
    		myProgressDialog = null;
    		dialog = new AlertDialog.Builder(Ae1ListView.this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,
										int whichButton) {
						Ae1ListView.this.finish();
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();
    	}
	}
    public void saveInfoOfCurrentView(){
  	
  	
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    }
    public void generateXmlString(){
        Hashtable<String, String> table = new Hashtable<String, String>();

    	// The request code and mServiceCode are set together; both travel into executeRequest on
    	// the same call.
    	requestXmlText = XmlUtils.generateRequestString("S_RIBD0010");
    	mServiceCode = "D0010";
    }
    /**
     * Asks the transfer object to parse the document, then reads back the resulting list and binds
     * it through Ae1Adapter.
     */
    public void setUiValues(Document document) throws TransactionParsingException{
    	mTo.setAe1UiValues(document);
    	mAe1List = mTo.getAe1UiListValues();
    	
		// With zero accounts the dialog opens, but the adapter is still attached below, so the
		// list shows empty until OK closes the activity.
		if(mAe1List.size() == 0){
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(getString(R.string.account_no_mention))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,
										int whichButton) {
						Ae1ListView.this.finish();
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();
		}
		Ae1Adapter adapter = new Ae1Adapter(this, R.layout.ae1_list_row, mAe1List);
		mList.setAdapter(adapter);
	
     }
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	Intent intent = null;
    	CreditAccountUo uiUo = mAe1List.get(position);
    	int sideLinkValue = uiUo.getTradeType();
    	Log.d(TAG, "sideLinkValue: " + sideLinkValue);
    	Log.d(TAG, "account No"+ uiUo.getAccountNo());	
    	String serviceCode;
    	
    	// The service code is derived from the account's original new number and is passed on in
    	// slot 16.
    	serviceCode = CodeUtils.getIdAbServiceCode(uiUo.getNewAccountNoOrgin());
    	
    	Log.d(TAG, "serviceCode"+serviceCode);
    	// Trade types 1, 2 and 3 all build the same edit action; any other value leaves intent
    	// null.
    	if(sideLinkValue == 1){
    		intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AE2_EDIT_VIEW");
    	}else if(sideLinkValue == 2){
    		intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AE2_EDIT_VIEW");
    	}else if(sideLinkValue == 3){
    		intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AE2_EDIT_VIEW");
    	}

    	// Only types 1 and 2 start the edit screen; type 3 builds an intent that is never used, so
    	// tapping such a row does nothing.
    	if(sideLinkValue == 1 || sideLinkValue == 2){
    		// A fresh array per click; slots 1 to 9 and 17 to 19 stay null, so the receiving
    		// screen must read only the filled indices.
    		this.currentInfo = new String[20];
    		currentInfo[0] = uiUo.getNewAccountNo();
    		currentInfo[10] = uiUo.getNewAccountNoOrgin();
    		currentInfo[12] = uiUo.getAccountType();

    		currentInfo[16] = serviceCode;
    		currentInfo[11] = uiUo.getBankCode();	
    		currentInfo[13] = uiUo.getBankGubun();
    		currentInfo[14] = uiUo.getAccountNo();
    		currentInfo[15] = uiUo.getAccountNoOrgin();
        	intent.putExtra("currentInfo", this.currentInfo);
        	intent.putExtra("top_side_link", sideLinkValue);
        	intent.putExtra("account_type", uiUo.getAccountType());	
        	startActivity(intent);
        	// Finishing here removes the list from the back stack, so returning from the edit
        	// screen does not come back to it.
        	this.finish();
    	}
    	
    }

}
