/*
 * Fetches and lists a card's payment records for the period chosen on the previous screen.
 * onCreate reads the card and period extras, shows the masked card, builds a request table with
 * service tag S_RIBE2904, shows a progress dialog and hands the request to
 * SBankConnection.executeRequest with mXmlResponseHandler. When the response arrives, the handler
 * parses it and calls setUiValues, which fills mIdDdTo and writes the period and count header.
 * setUiValues then either binds a Dd2Adapter to the list or, on an empty result, shows a notice
 * whose OK closes the screen. Every failure path dismisses the progress dialog and ends by
 * finishing the activity, some only after the user confirms a dialog.
 */
package com.selrilia.sbanking.ui.id_dd;

import android.app.AlertDialog;
import android.content.Context;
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
import com.selrilia.sbanking.at.Dd2Adapter;
import com.selrilia.sbanking.to.IdDdTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.DdTransUo;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Purpose : DD완료 화면
 */
public class Dd2CompleteView extends SBankBaseView {
	private static final String TAG = "Dd2CompleteView"; // log용
	private LayoutInflater mInflater;
	/**
	 * Created in onCreate before the request is sent, so setUiValues can use it when the response
	 * arrives.
	 */
	private IdDdTo      mIdDdTo    = null;   // view 에 표시할 data 를 담은 transfer 객체
	private ListView    mDealList  = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;

	// member변수
	private ArrayList<DdTransUo> mItemList = null;
	
	// 조회할 카드번호
	private String mCardNumber = null;
	private String mCardName = null;
	private String mCardType = null;
	private String mStartDt = null;
	private String mEndDt = null;

	/**
	 * Shared between onCreate and the response handler; each path that dismisses it also sets it
	 * to null, so a later path skips dismissing it again and the null check in onCreate can show a
	 * new one.
	 */
	InLoadingDialog myProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd2_complete_view);
		mInflater = getLayoutInflater();
		
		// title바 등록 
		UiStatic.setUpCommonStepIndicator(this,2,2); 
		
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.dd_title);
		
		//layout resource setting
		mIdDdTo    = new IdDdTo(this);      // 객체 생성하면서 parent view 지정
		mDealList = (ListView)findViewById(R.id.dd2_list);
		mInflater = getLayoutInflater(); 
		
		// 앞 화면에서 Intent 에 넣은 Extra 파라미터 가져오기
		Intent intent = getIntent();
		mCardNumber = intent.getStringExtra("카드번호");
		mCardName = intent.getStringExtra("카드명");
		mCardType = intent.getStringExtra("카드구분");
		mStartDt = intent.getStringExtra("조회시작일");
		mEndDt = intent.getStringExtra("조회종료일");
		
		TextView text01 = (TextView) findViewById(R.id.body_top_text01);
		text01.setText(mCardName);
		
		TextView text02 = (TextView) findViewById(R.id.body_top_text02);
		text02.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));
		
		// Callbacks for the request sent below; handleResponse dismisses the progress dialog
		// before parsing, so it is gone whether parsing succeeds or fails.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse httpResponse) {
				if (myProgressDialog != null) myProgressDialog.dismiss();
				myProgressDialog = null;

				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(httpResponse, Dd2CompleteView.this);
					setUiValues(responseXmlDocument); // 응답XML에서 값을 꺼내  View에 반영한다.
				} 
				catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					// The exception is first passed to SBankConnection's handler, then its reason
					// message is shown in a dialog whose OK finishes the screen.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Dd2CompleteView.this);
					
					dialog = new AlertDialog.Builder(Dd2CompleteView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
					dialog.show();					
				}
				catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Dd2CompleteView.this);
					
					dialog = new AlertDialog.Builder(Dd2CompleteView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
					dialog.show();					
				}
			}
			public void handleError(Throwable e) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				// Unlike the parsing failures, this path shows no dialog of its own; the returned
				// error text is only logged before the screen closes.
				String errString = SBankConnection.treatSHTTPResponseHandlerError(e, Dd2CompleteView.this);
				Log.e(TAG, errString);

				finish();
			}
		}; 
		
		// server에 요청하려는 데이타를 담는다
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		// The same number 2904 is also passed as the last argument of executeRequest below.
		codeTable.put("svcTag", "S_RIBE2904");
		
		// A missing extra leaves a null here, and Hashtable.put throws NullPointerException on a
		// null value, so all four extras must be present.
		codeTable.put("카드번호", mCardNumber);
		codeTable.put("카드구분", mCardType);
		codeTable.put("조회시작일", mStartDt);
		codeTable.put("조회종료일", mEndDt);
		
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		boolean isConnectionPossible = false;
		try {
			// 프로그래스 바 표시
			if (myProgressDialog == null) {
				myProgressDialog = InLoadingDialog.show(this);
			}
			// A false return is handled after the catch block as a crypto module failure.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, 
					"/common/smt/jsp/callSmtCardService.jsp?serviceCode=", mXmlResponseHandler, "2904");
		}
		catch (HttpFailedException e) { // 오류메시지 띄우기
			Log.e(TAG, e.getMessage());
			
			if (myProgressDialog != null) myProgressDialog.dismiss();
			myProgressDialog = null;
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();
			// Returning here skips the false-result check, so only one error dialog is shown.
			return;
		}
		
		// Treated as a crypto module initialisation failure: the progress dialog is dismissed and
		// the error dialog's OK closes the screen.
		if (isConnectionPossible == false) {  // Lordara 모듈 초기화 오류로 SBank 서비스와 접속조차 못함.
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) myProgressDialog.dismiss();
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
	
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException 
	{
		// setDd2Values may throw TransactionParsingException, which propagates to handleResponse
		// and its finishing dialog.
		mIdDdTo.setDd2Values(xmlResponseText);     // dd2 화면에 표시할 data를 mIdDdTo 객체에 set함
		mItemList = mIdDdTo.getResultList();       // mIdDdTo 객체내에서 dd2에 표시될 data를 꺼낸다.
		
		TextView text03 = (TextView) findViewById(R.id.body_middle_text01);
		// The header shows both dates converted by convertDateToWithDot plus the record count in
		// brackets; for example, three records give "[3건]".
		text03.setText("조회기간 : " + UiIntegrityCheck.convertDateToWithDot(mStartDt) + " ~ " + UiIntegrityCheck.convertDateToWithDot(mEndDt) + "[" + mItemList.size() + "건]");
		
		// An empty result leaves the list without an adapter and closes the screen once the user
		// confirms the notice.
		if ( mItemList.size() == 0 ) {
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage("기간내에 결제내역이 존재하지 않습니다.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();
		}
		else {
			// dd2_row is passed as the row layout, with one list entry per DdTransUo in mItemList.
			Dd2Adapter adapter = new Dd2Adapter(this, R.layout.dd2_row, mItemList);
			mDealList.setAdapter(adapter); 
		}
	}
	
	/****** option menu관련 start ***************/
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean supRetVal = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return supRetVal;
	}

	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indView = inflater.inflate(R.layout.common_step_indicator_view, null);
		return indView;
	}
	/******** option menu관련 end ********/
}
