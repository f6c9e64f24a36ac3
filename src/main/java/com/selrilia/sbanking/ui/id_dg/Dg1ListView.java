/*
 * Shows a point-history list for one card. onCreate reads the card number from the launching
 * Intent, builds an S_RIBE2907 request and sends it through SBankConnection under service code
 * E2907 while a loading dialog is visible. The anonymous response handler turns the HTTP reply
 * into a dom4j Document and passes it to setUiValues. setUiValues fills the ListView through
 * IdDgTo and Dg1Adapter, or shows a closing dialog when no rows come back. The failure paths that
 * raise an alert first dismiss the loading dialog and null myProgressDialog, and the alert is
 * non-cancelable with an OK button that finishes the activity.
 */
package com.selrilia.sbanking.ui.id_dg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Dg1Adapter;
import com.selrilia.sbanking.to.IdDgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.DgTransUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Dg1ListView extends SBankBaseView{
	
	/**
	 * Tag used by every Log call in this class.
	 */
	private static final String TAG = "Dg1ListView";
	private LayoutInflater mInflater;
	/**
	 * Parses the response and holds the rows; it is created in onCreate before the request is
	 * sent, so the handler can use it.
	 */
	private IdDgTo mIdDgTo = null;
	private ListView mCreditList = null;
	
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Rows last returned by mIdDgTo, which are also the backing list given to the adapter.
	 */
	private ArrayList<DgTransUo> mItemList = null;

	/**
	 * Loading dialog for the outstanding request; it is kept null when nothing is loading, which
	 * is why each dismiss is followed by resetting it.
	 */
	InLoadingDialog myProgressDialog = null;
	
	//신한카드번호
	private String mCardNumber = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dg1_list_view);
		
		mInflater = getLayoutInflater();
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		TextView tv = (TextView)findViewById(R.id.indicator_text);
		tv.setText(R.string.dg_title);
		
		//신한카드번호
		mCardNumber = this.getIntent().getStringExtra("카드번호");
		mIdDgTo = new IdDgTo(this);
		mCreditList = (ListView)findViewById(R.id.di1_list);
		
		View footerView;
		footerView = mInflater.inflate(R.layout.dg1_bottom, null);
		
		// The footer is added before any adapter is set, because older platform releases require
		// addFooterView to come before setAdapter.
		mCreditList.addFooterView(footerView);	
		
        mInflater = getLayoutInflater();
		
		// Both callbacks clear the loading dialog first, so the spinner is gone before any alert
		// or finish.
		mXmlResponseHandler = new SHTTPResponseHandler(){
	
			@Override
			public void handleResponse(HttpResponse response) {
				if(myProgressDialog!=null){
            		myProgressDialog.dismiss();
            	}
            	myProgressDialog = null;				
				// 응답에 대한 스트링을 XML Document 로 변환
				Document responseXmlDocument=null;
				try{
					responseXmlDocument=
							XmlUtils.analyzeHttpResponse(
									response, Dg1ListView.this);					
					// view 관련 data setting
					setUiValues(responseXmlDocument);
					
				}catch(TransactionParsingException tpe){
					// A parsing failure goes to the shared SBankConnection treatment, then to an
					// alert showing the exception's reason message; confirming closes this screen.
					tpe.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Dg1ListView.this);
					dialog = new AlertDialog.Builder(Dg1ListView.this)				       
					   .setTitle("")				       
					   .setMessage(tpe.getReasonMessage())
				       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {							
						public void onClick(DialogInterface dialog, int which) {							
							Dg1ListView.this.finish();
						}
					}).setCancelable(false).create();
					dialog.show();
				}catch(Exception e){
					// Any other exception, including a runtime error raised inside setUiValues,
					// takes the same path but shows getMessage(), which can be null.
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e, Dg1ListView.this);
					
					dialog = new AlertDialog.Builder(Dg1ListView.this)				       
					   .setTitle("")				       
					   .setMessage(e.getMessage())					       
				       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {							
						public void onClick(DialogInterface dialog, int which) {							
							Dg1ListView.this.finish();
						}
					}).setCancelable(false).create();
					dialog.show();							
				}		
			}		
			@Override
			public void handleError(Throwable th) {
            	// Transport errors raise no dialog here; the text returned by SBankConnection is
            	// only logged before the screen closes.
            	if(myProgressDialog!=null){
            		myProgressDialog.dismiss();	        		
            		myProgressDialog=null;
				}
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Dg1ListView.this);
				Log.e(TAG, errValue);
				finish();
			}
		};
				
		// Hashtable rejects null values, so if the card-number extra is missing, put throws
		// NullPointerException before any request is built.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBE2907");	//전문번호
		codeTable.put("카드번호", mCardNumber);  //카드번호
		
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		boolean isConnectionPossible = false;
		try {
			// The dialog is shown before executeRequest so that it already exists when either
			// handler callback dismisses it.
			if(myProgressDialog==null){
        		myProgressDialog = InLoadingDialog.show(this);        		
        	} 			
			isConnectionPossible = SBankConnection.executeRequest(
					this,
					requestXmlText, 
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", 
					mXmlResponseHandler, 
					"E2907");
		} catch (HttpFailedException e) {
			e.printStackTrace();
			if(myProgressDialog!=null){
        		myProgressDialog.dismiss();
        	}
        	myProgressDialog = null;			
			dialog = new AlertDialog.Builder(Dg1ListView.this)				       
			   .setTitle("")				       
			   .setMessage(e.getMessage())					       
		       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {							
				public void onClick(DialogInterface dialog, int which) {							
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();	
			// Returning here keeps the crypto-error alert below from appearing on top of this one.
			return;
		}
		
		// Reached when executeRequest returned false; an HttpFailedException has returned above
		// with its own dialog.
		if(!isConnectionPossible){
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(myProgressDialog!=null){
        		myProgressDialog.dismiss();
        	}
        	myProgressDialog = null;			
			dialog = new AlertDialog.Builder(this)				       
			   .setTitle("")				       
			   .setMessage(getString(R.string.lordara_crypto_error))					       
		       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {							
				public void onClick(DialogInterface dialog, int which) {							
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();
		}		
	}
	
	/**
	 *  UO List 에 있는 값을 UI 에 셋팅.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException{
		// setDg1Values fills the TO from the document and getResultList then yields the rows; a
		// TransactionParsingException propagates to the handler's catch.
		mIdDgTo.setDg1Values(xmlResponseText);
		
		mItemList = mIdDgTo.getResultList();
		
		// With zero rows the list is left without an adapter and a dialog whose OK finishes the
		// screen is shown instead.
		if(mItemList.size()==0){
			//조회된 데이터가 없습니다.
			dialog = new AlertDialog.Builder(this)				       
			   .setTitle("")				       
			   .setMessage("포인트내역이 존재하지 않습니다.")					       
		       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {							
				public void onClick(DialogInterface dialog, int which) {							
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();			
		}else{
			Dg1Adapter dIAdapter1 = null;
			// A new adapter is built for each response, binding each row to the dg1_row layout.
			dIAdapter1 = new Dg1Adapter(this, R.layout.dg1_row, mItemList);
			
			mCreditList.setAdapter(dIAdapter1);
			
		}
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		// MenuManager is built for its effect on the menu; the superclass result is returned
		// unchanged.
		MenuManager menuManager = new MenuManager(this, menu);
		
		return result;
	}
	
	
	public View createIndicatorView()
	  {    
	    // Inflates a new indicator view on every call through the system inflater service, with no
	    // parent.
	    LayoutInflater myLayoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
	    return myLayoutInflater.inflate(R.layout.common_step_indicator_view, null);
	  }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..."+requestCode+":"+resultCode);
		// Only request code 2 is handled: when that child reports RESULT_FINISH this screen
		// finishes too, and other results are ignored.
		if (requestCode == 2) {

        	switch (resultCode) {
        	case UiStatic.RESULT_FINISH:
        		//자식 activity가 종료됨
        		finish();
        		break;
        	}
        }	
	}
}
