/*
 * Fetches the card list from the bank server with one service request when the screen is created,
 * shows it in a ListView, and opens the card password screen for a tapped row. onCreate builds an
 * anonymous response handler, shows a loading dialog and sends the request. The handler dismisses
 * the dialog, parses the XML and passes it to setUiValues, which fills mItemList through IdDiTo
 * and attaches a Di1Adapter. Each failure path (HttpFailedException, a false return from
 * executeRequest, a parsing error, a handler error) clears the loading dialog and ends the
 * activity, either at once or after the user confirms a non-cancelable alert. mItemList is shared
 * by setUiValues and onItemClick, so row clicks depend on the response having been applied.
 */
package com.selrilia.sbanking.ui.id_di;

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
import com.selrilia.sbanking.at.Di1Adapter;
import com.selrilia.sbanking.to.IdDiTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.DiTransUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/*
 * =============================================================
 * 카드 목록조회 View
 * =============================================================
 */
public class Di1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Bc1ListView";
	
	private LayoutInflater		mInflater;
	/**
	 * Created once in onCreate and reused by setUiValues, which loads the parsed rows into it and
	 * reads them back with getList.
	 */
	private IdDiTo 				mIdDiTo = null;   
    private ListView 			mCreditList = null;
	private SHTTPResponseHandler	 mXmlResponseHandler	= null;
	/**
	 * Stays null until setUiValues runs; onItemClick indexes into it, so its order must match the
	 * adapter's rows.
	 */
	private ArrayList<DiTransUo> mItemList = null;				//리스트데이타
	
	/**
	 * Shared by the sending code and the response handler; null means no dialog is showing, so
	 * each path checks it before dismissing and then resets it to null.
	 */
	InLoadingDialog				myProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so this must
		// come before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.di1_list_view);
		mInflater = getLayoutInflater();
		
		// 이용지침 step indicator 대체
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		// 이용지침 - 제목 대체
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.di1_title);
				
		mIdDiTo = new IdDiTo(this);
		mCreditList	= (ListView) findViewById(R.id.di1_list);
		mInflater = getLayoutInflater();
		
		mCreditList.setOnItemClickListener(this);
		
		//Http Xml Handler 등록
		mXmlResponseHandler	= new SHTTPResponseHandler() {
			// Receives the server reply for the single request sent from onCreate.
			public void handleResponse(HttpResponse httpResponse) {

				// Dismissing first means the spinner is gone whether parsing then succeeds or
				// throws.
				if(myProgressDialog != null)
					myProgressDialog.dismiss();
				myProgressDialog = null;
				// Response의 Http상태 코드가 정상이 아닌경우 Exception이 발생한다.
				try {
					//Response의 XML Data를 분석한다.
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(
							httpResponse,
							Di1ListView.this);
										
					// xml 파싱 및 UI에 데이타 표시...
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					tpe.printStackTrace();

					//resultCode별로 사용자의 처리가 필요한 경우 처리한다.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
							tpe, Di1ListView.this);

					// The reason text comes from the parsing exception; OK finishes the screen
					// because there is no list to show.
					dialog = new AlertDialog.Builder(Di1ListView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new AlertDialog.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();

				} catch (Exception e) {
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e, Di1ListView.this);
					// Same ending as the parsing branch, but with the raw exception message as the
					// alert text.
					dialog = new AlertDialog.Builder(Di1ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new AlertDialog.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}

			// A transport-level error shows no alert: the text returned by
			// treatSHTTPResponseHandlerError is only logged and the screen closes at once.
			public void handleError(Throwable error) {
				if(myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Di1ListView.this);
				Log.e(TAG, errValue);				
				finish();
			}
		};		
		
		//Requst XML String 생성
		String requestXmlText = XmlUtils.generateRequestString("S_RIBE2911");
		
		//은행 서버에 전문을 보낸다.
		boolean isConnectionPossible = false;
		try {
			// Creates a loading dialog only when none is already showing.
			if (myProgressDialog == null) {
				myProgressDialog = InLoadingDialog.show(this);
			}
			// The return value only says whether the request could be sent; the data itself comes
			// back through mXmlResponseHandler.
			isConnectionPossible = SBankConnection.executeRequest(this,
						requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
						mXmlResponseHandler, "E2911");					
		} catch (HttpFailedException e) {
			e.printStackTrace();
			if(myProgressDialog != null)
				myProgressDialog.dismiss();
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(Di1ListView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, 
							new AlertDialog.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}
        
        // When executeRequest reports false, the user sees it as a crypto module error.
        // The HttpFailedException branch returns with its own dialog, so this block does not run
        // after it.
        if(!isConnectionPossible) {
        	Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
        	if(myProgressDialog != null)
        		myProgressDialog.dismiss();
        	myProgressDialog = null;
			dialog = new AlertDialog.Builder(Di1ListView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, 
							new AlertDialog.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
		        			finish();
						}
					}).setCancelable(false).create();
			dialog.show();
        }
	}
	
	/**
	 * Called from the response handler; a TransactionParsingException thrown by IdDiTo is caught
	 * there and shown as the reason-message alert.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException{
		// 사용자별 UI 처리		
		mIdDiTo.setDi1Values(xmlResponseText);
		mItemList = mIdDiTo.getList();
		// An empty list never gets an adapter; the user sees a fixed message and the screen
		// finishes on OK.
		if(mItemList.size() == 0) {
			dialog = new AlertDialog.Builder(Di1ListView.this)
					.setTitle("")
					.setMessage("예시카드 내역이 없습니다.")
					.setPositiveButton(R.string.ok, 
							new AlertDialog.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		} else {
			//로컬 리스트 사용하기 위한 방법...//배열의 개수만큼 설정
			Di1Adapter adapter = new Di1Adapter(this, R.layout.di1_list_row, mItemList);
		    mCreditList.setAdapter(adapter);
		}
	}
	
	/*
	 * 이용지침 - 메뉴 생성
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);

		MenuManager menuMgr = new MenuManager(this, menu);
		
		return ret;
	}
	
	/**
	 * Inflates the shared step indicator layout with no parent, so it is not attached anywhere
	 * until the caller adds it.
	 */
	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.common_step_indicator_view, null);
		return v;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Skips a click whose position equals the list size, so get is only called for indexes
		// inside mItemList.
		if(position != mItemList.size()) {
			DiTransUo uiUo = mItemList.get(position);
		
			// The four card fields go out under the same keys that Di2EditView reads in its
			// onCreate.
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DI2_EDIT_VIEW");
			intent.putExtra("카드명", uiUo.getCreditCardName());
			intent.putExtra("카드번호", uiUo.getCreditCardNumber());
			intent.putExtra("유효기간", uiUo.getCardLimitDate());
			intent.putExtra("카드종류", uiUo.getCardType());
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		
		// Only request code 2 with RESULT_FINISH closes this screen; any other result is just
		// logged.
		if(requestCode == 2) {
			switch(resultCode) {
			case UiStatic.RESULT_FINISH:
				finish();
			}
		}
    }
}
