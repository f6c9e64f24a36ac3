/*
 * Loads the user's accounts of one kind when the screen opens and moves on to a follow-up screen
 * for the tapped row. onCreate builds the response handler inline, shows a loading dialog and
 * sends a request tagged S_RIBD6010 with service code D0010. The handler parses the XML and calls
 * setUiValues, which stores the rows in mItemList and binds Bb1Adapter, or shows an alert that
 * finishes the screen when there are no rows. onItemClick reads mItemList, so rows can only be
 * tapped after a response has been applied. onActivityResult finishes this screen when it receives
 * a RESULT_FINISH result for request code 2.
 */
package com.selrilia.sbanking.ui.id_bb;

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

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Bb1Adapter;
import com.selrilia.sbanking.to.IdBbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BbTransUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 수익증권조회 환매계좌 전환 Activity
 * 
 * 
 */
public class Bb1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	
	/**
	 * Tag passed to Log calls in this class.
	 */
	private static final String TAG = "Bb1ListView";
	
	private LayoutInflater mInflater;
	
	/** 수익증권조회 환매계좌 전환 IDBB Class */
	private IdBbTo mIdBbTo = null;

	/** 수익증권조회 환매계좌 전환 데이터 List View */
	private ListView mDepositList = null;
	/** Http Response Handler [서비스가 정상적으로 진행되었을 경우 서버에서 받은 데이터를 처리도 주관한다.]*/
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Rows from the last response; the same list is handed to the adapter, and no header is added,
	 * so a tapped position indexes it directly.
	 */
	private ArrayList<BbTransUo> mItemList = null;
	
	/**
	 * Null means no loading dialog is showing.
	 */
	InLoadingDialog myProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.bb1_list_view);
        mInflater = getLayoutInflater();
        
    	/** Common Step Indicator Set Up */
    	UiStatic.setUpCommonStepIndicator(this, 0, 0);
    	TextView indicatorSubText = (TextView) findViewById(R.id.indicator_text);
    	indicatorSubText.setText(R.string.ba_view_menu_item_02);
    	
    	// Created before the request so setUiValues has a target when the reply arrives.
    	mIdBbTo = new IdBbTo(this);
        mDepositList = (ListView)findViewById(R.id.ab1_list);
        // Row taps are delivered to this activity's onItemClick.
        mDepositList.setOnItemClickListener(this);

        // Defined before the request is sent because executeRequest receives it.
        mXmlResponseHandler = new SHTTPResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response) {
            	
            	if(myProgressDialog != null) {
            		myProgressDialog.dismiss();
            	}
            	
            	// Cleared whether or not a dialog was showing, so the next request always shows a
            	// new one.
            	myProgressDialog = null;
            	
                try {
                	// A parse error here or in setUiValues goes to the first catch below.
                	Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response,Bb1ListView.this);
                	setUiValues(responseXmlDocument);
                } catch(TransactionParsingException tpe) {
                	Log.e(TAG, tpe.getMessage());
                	
                	// Shared treatment first, then an alert with tpe.getReasonMessage() whose OK
                	// finishes the screen.
                	SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Bb1ListView.this);
                	
                	dialog = new AlertDialog.Builder(Bb1ListView.this)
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
                	
                	// Other exceptions are treated the same way, but the alert shows
                	// e.getMessage().
                	SBankConnection.treatSHTTPResponseHandlerException(e, Bb1ListView.this);
                	
                	dialog = new AlertDialog.Builder(Bb1ListView.this)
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
            	// Dismisses the loading dialog before finishing, so it does not outlive the
            	// activity.
            	if(myProgressDialog != null) {
            		myProgressDialog.dismiss();	
            	}
            	myProgressDialog = null;
            	
            	String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Bb1ListView.this);
            	Log.e(TAG, errValue);
            	finish();
            }
        };
        
        /** 수익증권조회 환매계좌 전환 조회 */
        String requestXmlText = XmlUtils.generateRequestString("S_RIBD6010");
        
        // Stays false unless executeRequest returns true.
        boolean isConnectionPossible = false;
        
        try {
            //서버로 XML과 Handler 전달        	
        	if(myProgressDialog == null) {
        		// Shown only when none is up.
        		myProgressDialog = InLoadingDialog.show(this);
        	}
			// Sends the XML with the fixed service code D0010; true means the handler is called
			// later with the reply.
			isConnectionPossible = SBankConnection.executeRequest(Bb1ListView.this, 
					requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, "D0010");
        } catch (HttpFailedException e) {
            // The send failed: dismiss, alert, and return so the false-result check below is
            // skipped.
            Log.e(TAG, e.getMessage());
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
			dialog = new AlertDialog.Builder(Bb1ListView.this)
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

        // A false result means nothing was sent and no reply will come, so this path alerts with
        // the string resource and finishes on OK.
        if (!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
			dialog = new AlertDialog.Builder(Bb1ListView.this)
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
	
	/**
	 * UI에 데이터 값 적용
	 * 
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		// Fills mIdBbTo's table from the reply; the rows are read from its "list" entry, and a
		// missing entry would leave mItemList null.
		mIdBbTo.setBa1UiValues(xmlResponseText);
		mItemList = (ArrayList<BbTransUo>)mIdBbTo.getBb1Table().get("list");
		// No rows: alert whose OK finishes, and no adapter is set, so nothing can be tapped.
		if(mItemList.size() == 0) {
			dialog = new AlertDialog.Builder(Bb1ListView.this)
			.setTitle("")
			.setMessage("펀드/수익 증권 계좌가 없습니다.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();
		} else {
			Bb1Adapter adapter = new Bb1Adapter(this, R.layout.ba1_list_row, mItemList);
			mDepositList.setAdapter(adapter);	
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean supRetVal = super.onCreateOptionsMenu(menu);
        MenuManager menuManager = new MenuManager(this, menu);
        return supRetVal;
    }

	/**
	 * 수익증권 리스트 항목 선택시 데이터 처리 메소드
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position,
			long index) {
		
		// Ignores a position equal to the row count; positions 0 to size minus 1 map straight onto
		// mItemList.
		if (position != mItemList.size()) {
		   	final BbTransUo uiUo = mItemList.get(position);
		   	// Stays empty unless the account is non-empty and the new account number has at least
		   	// three characters. For example, new account "2541234" gives "254" and is blocked,
		   	// while an empty account keeps "" and proceeds.
		   	String accountHeader="";
		   	if(uiUo.getAccount() != null) {
		   		if(uiUo.getAccount().equals("")) {
		   			//do nothing
		   		} else {
		   			Log.i("Account", uiUo.getAccount());
		   			String newAccount = uiUo.getNewAccount();
		   			if (newAccount != null && newAccount.length() >= 3) {
		   				accountHeader = newAccount.substring(0, 3);
		   			}
		   			Log.i("AccountNumber", accountHeader);	
		   		}
		   	}
		   	
		   	// 입금 불가능한 계좌에 대한 예외처리
			if (accountHeader.equals("252") || accountHeader.equals("254")) {
				// The OK button does nothing, so the user stays on the list and can pick another
				// row.
				dialog = new AlertDialog.Builder(Bb1ListView.this)
				.setTitle("")
				.setMessage("입금 불가능한 계좌입니다.")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).setCancelable(false).create();
				dialog.show();	
			} else {
				// Extras are passed by fixed keys that the target screen must read; the period
				// field is always "1".
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BB2_CONFIRM_VIEW");
				intent.putExtra("reservationField1", uiUo.getFundCode());
				intent.putExtra("계좌번호",uiUo.getAccount());
				intent.putExtra("조회기간구분","1");
				intent.putExtra("계좌명",uiUo.getProductName());
				intent.putExtra("구계좌번호", uiUo.getOldAccount());
				intent.putExtra("신계좌번호", uiUo.getNewAccount());
				intent.putExtra("신계좌변환여부", uiUo.getIsNew());
				intent.putExtra("은행코드", uiUo.getBankCode());
				startActivity(intent);
			}
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		// Only request code 2 together with RESULT_FINISH finishes this screen; any other code or
		// result is ignored.
		if (requestCode == 2) {
			switch (resultCode) {
				case UiStatic.RESULT_FINISH:
					finish();
				break;
			}
		}
	}
}
