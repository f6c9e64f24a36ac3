/*
 * Fetches and lists records for one account picked on an earlier screen. onCreate reads the
 * account, service code, bank code and account name from the launching Intent and fills the header
 * texts. It then registers the response handler and sends one request tagged S_RIBD6090. When the
 * reply arrives, the handler dismisses the loading dialog, parses the XML and passes it to
 * setUiValues, which binds the rows through Ba7Adapter. Send, connection and parse failures each
 * show a non-cancelable alert whose OK button finishes the activity, while errors routed to
 * handleError finish it directly.
 */
package com.selrilia.sbanking.ui.id_ba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.selrilia.sbanking.at.Ba7Adapter;
import com.selrilia.sbanking.to.IdBaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BaTransUo;
import com.selrilia.sbanking.uo.BasicUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 기준가격조회 화면
 */
public class Ba7ConfirmView extends SBankBaseView {
	
	/**
	 * Tag passed to every Log call in this class.
	 */
	private static final String TAG = "Ba7ConfirmView";
	
	/**
	 * Set in onCreate from getLayoutInflater and used again inside setUiValues.
	 */
	private LayoutInflater mInflater;
	
	BasicUo mBasicUo = null;
	
	/** 조회 결과 리스트 뷰 */
	ListView mDepositList = null;

	/**
	 * Parsing target for the response: setUiValues writes the reply into it with setBa7UiValues
	 * and reads the row list back out of it.
	 */
	IdBaTo mIdBaTo = new IdBaTo(this);			
	 
	/**
	 * Both values come from Intent extras; mServiceCode is used twice, as the request's fund field
	 * and as the service code argument of executeRequest.
	 */
	String					mAccountNo = null;
	String					mAccountNoOrgin = null;
	String					mServiceCode = null;
	
	TextView				mAccountName = null;
	String					mBankCode = null;
	
	String					mNewAccountNoOrgin = null;
	String					mQueryType = null;
	String					mQueryMent = null;
	String					mNewAccount = null;
	String					mOldAccount = null;
	String					mIsNew = null;
	Button					mTopRightBtn = null;
	
	String					mBankNameVal	= null;
	
	/**
	 * Null means no loading dialog is showing; every path that ends a request dismisses it and
	 * sets it back to null, so the next requestServerData shows a fresh one.
	 */
	InLoadingDialog myProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Android requires window features to be requested before the content view is set, so this
		// comes ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ba7_list_view);
        mInflater = getLayoutInflater();
        
    	/** Common Step Indicator Set Up */
    	UiStatic.setUpCommonStepIndicator(this, 1, 1);
    	TextView indicatorSubText = (TextView) findViewById(R.id.indicator_text);
    	indicatorSubText.setText(R.string.ba_view_menu_item_01);
    	
        Intent intent = getIntent();
        // Extras are read by these exact keys, so they must match the keys the launching screen
        // puts; a missing extra yields null.
        mAccountNo = intent.getStringExtra("계좌번호");
        mServiceCode = intent.getStringExtra("reservationField1");
        mBankCode = intent.getStringExtra("은행코드");
        mBankNameVal = intent.getStringExtra("계좌이름");
        Log.d(TAG,"mAccountNo: "+mAccountNo);
        Log.d(TAG,"mServiceCode: "+mServiceCode);
        
        mDepositList = (ListView)findViewById(R.id.ba7_list);
        
        mAccountName = (TextView) findViewById(R.id.body_top_text01);
        mAccountName.setText(mBankNameVal);
        
        TextView accountNumber = (TextView) findViewById(R.id.body_top_text02);
        accountNumber.setText(mAccountNo);
        
        
        mIdBaTo = new IdBaTo(this);
        
        // Must run before requestServerData, because the request hands over mXmlResponseHandler,
        // which stays null until this call.
        handlerRegister();
        
        // Hashtable rejects null values with a NullPointerException, so mServiceCode and mBankCode
        // must both be present in the Intent.
        Hashtable<String, String> tempTable = new Hashtable<String, String>();
        tempTable.put("svcTag", "S_RIBD6090");
        tempTable.put("펀드선택", mServiceCode);
        tempTable.put("은행구분" , mBankCode);
        // svcTag selects the server service, and the other two entries become request fields in
        // the generated XML.
        String requestXmlText = XmlUtils.generateRequestString(tempTable);
        requestServerData(requestXmlText);
	}
	
	/**
	 * UI에 데이터 값 적용
	 * 
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {

		// A TransactionParsingException thrown here reaches the handler's first catch, which shows
		// an alert and finishes the screen.
		mIdBaTo.setBa7UiValues(xmlResponseText);
		ArrayList<BaTransUo> tempList = mIdBaTo.getBa3UiListValues();
		Ba7Adapter adapter = new Ba7Adapter(this, R.layout.ba3_list_row, tempList);

        mInflater.inflate(R.layout.ba7_footer_list, null);
        TextView subView = new TextView(this);
        subView.setText("기준가격조회");
		// Both header views are added before setAdapter, which older ListView versions require.
		mDepositList.addHeaderView(subView);
		
		// With zero rows, a second header carrying the no-results text sits under the title, and
		// the empty adapter is still bound.
		if(tempList.size() == 0) {
			TextView nothingHeaderView = new TextView(this);
			nothingHeaderView.setText("조회내역이 없습니다.");
			// ListView는 addView를 지원하지 않으므로 헤더로 표시
			mDepositList.addHeaderView(nothingHeaderView);
			mDepositList.setAdapter(adapter);
		} else {
			mDepositList.setAdapter(adapter);	
		}
        

	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean supRetVal = super.onCreateOptionsMenu(menu);
        MenuManager menuManager = new MenuManager(this, menu);
        return supRetVal;
    }
    
    protected void headerViewAdd() {
    }  
    
    private SHTTPResponseHandler mXmlResponseHandler = null;
    
    public void handlerRegister() {
        
        // Called once the server answers; the loading dialog is dismissed first so it never stays
        // over the result or an alert.
        mXmlResponseHandler = new SHTTPResponseHandler() {
        	
            @Override
            public void handleResponse(HttpResponse response) {
            	if(myProgressDialog != null) {
            		myProgressDialog.dismiss();
            		myProgressDialog = null;	
            	}
            	
                try {
                	// Turns the HTTP response into a dom4j Document; a parse error here or in
                	// setUiValues goes to the first catch.
                	Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response,Ba7ConfirmView.this);
                	setUiValues(responseXmlDocument);
                } catch(TransactionParsingException tpe) {
                	Log.e(TAG, tpe.getMessage());
                	tpe.printStackTrace();
                	
                	// After the shared treatment, the alert shows tpe.getReasonMessage(); OK
                	// finishes the screen because it has no data to show.
                	SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ba7ConfirmView.this);
                	
                	dialog = new AlertDialog.Builder(Ba7ConfirmView.this)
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
                } catch(Exception e) {
                	Log.e(TAG, e.getMessage());
                	
                	// Any other exception gets the same shared handling, but the alert shows
                	// e.getMessage().
                	SBankConnection.treatSHTTPResponseHandlerException(e, Ba7ConfirmView.this);
                	
                	dialog = new AlertDialog.Builder(Ba7ConfirmView.this)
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
                }
            }
            
            @Override
            public void handleError(Throwable th) {
            	// Logs the text returned by the shared error treatment and finishes without
            	// showing an alert of its own.
            	String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ba7ConfirmView.this);
            	Log.e(TAG, errValue);
            	finish();
            }
        };
    }
    
    /**
     * 해당 Activity 서버 연결 메소드
     * @param requestXmlText
     */
    public void requestServerData(String requestXmlText) {
        // Stays false unless executeRequest returns true.
        boolean isConnectionPossible = false;
      
        Log.d(TAG, "requestXmlText: "+requestXmlText);
        
        // Only shows a dialog when none is up, so a repeated call does not stack loading dialogs.
        if(myProgressDialog == null) {
        	myProgressDialog = InLoadingDialog.show(this);	
        }
        
        try {
            //서버로 XML과 Handler 전달
			isConnectionPossible = SBankConnection.executeRequest(	Ba7ConfirmView.this, 
					requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mServiceCode);
        } catch (HttpFailedException e) {
            Log.e(TAG, e.getMessage());
            
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            
			dialog = new AlertDialog.Builder(Ba7ConfirmView.this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();
			return;
        }

        // A false result means the request was never sent and the handler will not run, so this
        // path alerts with the string resource and finishes on OK.
        if (!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            
			dialog = new AlertDialog.Builder(Ba7ConfirmView.this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();
        }
    }

}
