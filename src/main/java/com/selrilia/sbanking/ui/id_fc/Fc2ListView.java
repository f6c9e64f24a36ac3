/*
 * Lists the S_RIBG0161 query records for a date range of one month, three months or user-chosen
 * dates, and opens a detail screen for a tapped row. Each request goes out through
 * sendSBankXmlReqeust with the shared mXmlResponseHandler01. On success, that handler calls
 * setUiValues, which rebuilds the layout, parses the document through IdFcTo into GiroUo rows and
 * binds them to the list. mRequestMode is set before each request and read after the response to
 * choose the period label. A RESULT_FINISH from deeper screens closes this screen too and is
 * passed on to its caller.
 */
package com.selrilia.sbanking.ui.id_fc;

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
import android.widget.ImageView;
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
import com.selrilia.sbanking.at.Fc2Adapter;
import com.selrilia.sbanking.to.IdFcTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.GiroUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fc2ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Fc2ListView";

	/**
	 * Turns the response document into the GiroUo rows; set_FC2_UiValues must run before
	 * get_FC2_UiValues.
	 */
	private IdFcTo mIdFcTo = null;

	private ListView mFc2List = null;

	private LayoutInflater mInflater;

	private TextView mTextViewResult;

	/**
	 * The same list instance is given to the adapter and indexed by onItemClick, so row positions
	 * and indexes stay in step.
	 */
	private ArrayList<GiroUo> mListItems = null;

	/**
	 * One of "1Month", "3Month" or "Custom"; setUiValues shows the custom dates for any value
	 * other than the first two.
	 */
	private String mRequestMode;

	private String mItemCount;
	/**
	 * Set only from the custom date screen's result and shown only in the "Custom" period label.
	 */
	private String strStartDate;
	private String strEndDate;

	// 전문 호출에 필요한 정보.
	private String mServiceCode = null;
	
	/**
	 * Holds the request built by the buttons and by onActivityResult; onCreate builds its first
	 * request in a local instead.
	 */
	private String requestXmlText;	//전문데이터.
	
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before content is set, and here the layout is
		// only set later, in setUiValues.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	
    	// The first query covers one month, so the default mode matches the request sent below and
    	// setUiValues labels it with the past-month date.
    	mRequestMode = "1Month";
    	
    	//서비스코드.

    	mServiceCode = "S_RIBG0161";
    	
		mIdFcTo = new IdFcTo(this);

		// Response handler 를 등록하고, HttpClient 로 request 를 수행한다.
		String strRequestXml = XmlUtils.generateRequestString(
				"S_RIBG0161",	// 지로출금 거래내역 조회
				null,	// 계좌번호
				"1",	// 페이지번호
				ServerSideInfo.getPast1MonthDate(),	// 조회시작일
				ServerSideInfo.getTodayDate()	// 조회종료일
		);// reqString 끝...
		
		// No layout is shown yet; the screen content appears only once the response reaches
		// setUiValues.
		sendSBankXmlReqeust(mServiceCode, strRequestXml, null, null, mXmlResponseHandler01);
    }
	
    /**
     * Every path through this handler dismisses the loading dialog and clears mProgressDialog, so
     * the next request can show a new one.
     */
    private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				// xml 문자열을 파싱하여 Document 객체로 만들어서 리턴한다.
				Document document = XmlUtils.analyzeHttpResponse(response, Fc2ListView.this);				

				// The dialog is closed before setUiValues runs; if parsing then throws, the catch
				// blocks find mProgressDialog already null.
				if (mProgressDialog != null)
					mProgressDialog.dismiss();// LoadingView Close
				mProgressDialog = null;
					
				// View 에 데이터를 채워넣는다.
				setUiValues(document);								
				
			} catch(TransactionParsingException tpe) {
				tpe.printStackTrace();
				
				if (mProgressDialog != null)
					mProgressDialog.dismiss();// LoadingView Close
				mProgressDialog = null;
				
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fc2ListView.this);

				// A failed parse leaves nothing to list, so confirming this dialog closes the
				// screen.
				dialog = new AlertDialog.Builder(Fc2ListView.this)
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
				e.printStackTrace();
				
				if (mProgressDialog != null)
					mProgressDialog.dismiss();// LoadingView Close
				mProgressDialog = null;
				
				SBankConnection.treatSHTTPResponseHandlerException(e, Fc2ListView.this);

				// Same as the parse-failure dialog, but it shows the exception's own message.
				dialog = new AlertDialog.Builder(Fc2ListView.this)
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
			}// try-catch 끝...
		}
		
		// Transport errors are only logged here and the screen closes at once, with no dialog from
		// this class.
		@Override
		public void handleError(Throwable e) {
			if (mProgressDialog != null)
				mProgressDialog.dismiss();// LoadingView Close
			mProgressDialog = null;

			String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Fc2ListView.this);
			Log.e(TAG, errValue);
			
			finish();
		}
	};// mXmlResponseHandler01 끝...

    /**
     * Shared by sendSBankXmlReqeust and the response handler; null means no loading dialog is
     * showing.
     */
    InLoadingDialog mProgressDialog = null;
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false;
		
    	// 실제 HTTP 전문 요청 부분.
		try {
			// A dialog that is already showing is reused rather than stacked.
			if (mProgressDialog == null)
				mProgressDialog = InLoadingDialog.show(this);

			// Every call in this file passes null signData, so only the unsigned path below is
			// taken from here.
			if (signData != null) {
				isConnectionPossible = SBankConnection.executeRequest(this,
						requestXmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
						xmlReponseHandler,
						signData,	// 공인인증서 서명 값.
						signTitle,
						serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(this,
						requestXmlText,
						"/common/smt/jsp/callSmtG0161Service.jsp?serviceCode=",
						xmlReponseHandler,
						serviceCode);
			}
		} catch(HttpFailedException hfe) {
			hfe.printStackTrace();			
			if (mProgressDialog != null)
				mProgressDialog.dismiss();// LoadingView Close
			mProgressDialog = null;

			// Unlike response failures, confirming here keeps the screen open, and the return
			// skips the connection-failure dialog so only one dialog appears.
			dialog = new AlertDialog.Builder(Fc2ListView.this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					return;
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			return;
		} catch(Exception e) {
			/* <- 향후 예외 처리 필요 */
			e.printStackTrace();
			if (mProgressDialog != null)
				mProgressDialog.dismiss();// LoadingView Close
			mProgressDialog = null;
		}
		
		// isConnectionPossible stays false when executeRequest throws, so this branch also runs
		// after the generic catch block above.
		if (!isConnectionPossible) {
			// Reached when executeRequest returns false or throws something other than
			// HttpFailedException.
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null)
				mProgressDialog.dismiss();// LoadingView Close
			mProgressDialog = null;

			dialog = new AlertDialog.Builder(Fc2ListView.this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					return;
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}
	}// sendSBankXmlReqeust(String, String, String, String, SHTTPResponseHandler) 끝...
	
	/**
	 * Runs once per successful response. setContentView replaces the whole layout, so
	 * middleViewAdd adds its header to a new ListView each time and the list always has exactly
	 * one header, which is the offset onItemClick relies on.
	 */
	public void setUiValues(Document document) throws TransactionParsingException {
		setContentView(R.layout.fc2_list_view);
    	mInflater = getLayoutInflater();
    	UiStatic.setUpCommonStepIndicator(this, 1, 2);
		TextView IndicatorText = (TextView)findViewById(R.id.indicator_text);
		IndicatorText.setText(R.string.fc_title);
		
    	mFc2List = (ListView) findViewById(R.id.fc2_list);
    	mFc2List.setOnItemClickListener(this);
    	
    	middleViewAdd();
    	
    	mTextViewResult = (TextView)findViewById(R.id.query_result_number);
    	
    	// Queries from one month ago to today; the answer comes back through the same handler into
    	// this method.
    	Button search1WeekButton = (Button)findViewById(R.id.one_month);
    	search1WeekButton.setOnClickListener(new Button.OnClickListener(){
    		public void onClick(View v){
    			mRequestMode = "1Month";
    			
    			// Response handler 를 등록하고, HttpClient 로 request 를 수행한다.
    			requestXmlText = XmlUtils.generateRequestString(
    					"S_RIBG0161",	// 지로출금 거래내역 조회
    					null,	// 계좌번호
    					"1",	// 페이지번호
    					ServerSideInfo.getPast1MonthDate(),	// 조회시작일
    					ServerSideInfo.getTodayDate()	// 조회종료일
    			);// reqString 끝...
    			
    			sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null, mXmlResponseHandler01);
    		}
    	});
    	
    	// Same as the one-month query but starting three months back; mRequestMode is switched
    	// first so the label below matches.
    	Button search1MonthButton = (Button)findViewById(R.id.three_month);
    	search1MonthButton.setOnClickListener(new Button.OnClickListener(){
    		public void onClick(View v){
    			mRequestMode = "3Month";
    			
    			// Response handler 를 등록하고, HttpClient 로 request 를 수행한다.
    			requestXmlText = XmlUtils.generateRequestString(
    					"S_RIBG0161",	// 지로출금 거래내역 조회
    					null,	// 계좌번호
    					"1",	// 페이지번호
    					ServerSideInfo.getPast3MonthsDate(),	// 조회시작일
    					ServerSideInfo.getTodayDate()	// 조회종료일
    			);// reqString 끝...
    			
    			sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null, mXmlResponseHandler01);
    		}
    	});
    	
    	// Opens the date-entry screen with request code 2; the chosen dates arrive in
    	// onActivityResult.
    	Button searchCustomButton = (Button)findViewById(R.id.custom_search);
    	searchCustomButton.setOnClickListener(new Button.OnClickListener(){
    		public void onClick(View v){
    			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AD2_1_EDIT_VIEW");
    			intent.putExtra("title", getString(R.string.fc_title));
    			intent.putExtra("pageNumber", "1");
    			intent.putExtra("maxPageNumber", "2");
    			startActivityForResult(intent, 2);
    		}
    	});
   	
    	// A TransactionParsingException from here goes up to handleResponse, which shows the
    	// reason and closes the screen.
    	mIdFcTo.set_FC2_UiValues(document);
    	mListItems = mIdFcTo.get_FC2_UiValues();
    	
		int iItemCount = mListItems.size();
		String itemCount = Integer.toString(iItemCount);
		
		// An empty result shows the divider line and the no-transactions message; otherwise both
		// are hidden.
		if(iItemCount == 0){
			ImageView imageViewLine = (ImageView)findViewById(R.id.line);
			imageViewLine.setVisibility(View.VISIBLE);
			TextView textViewReNoti = (TextView)findViewById(R.id.no_trade_content);
			textViewReNoti.setVisibility(View.VISIBLE);
		}else{
			ImageView imageViewLine = (ImageView)findViewById(R.id.line);
			imageViewLine.setVisibility(View.GONE);
			TextView textViewReNoti = (TextView)findViewById(R.id.no_trade_content);
			textViewReNoti.setVisibility(View.GONE);
		}// if-else 끝...
		
		// With 3 rows in one-month mode the label reads "조회기간: <one month ago> ~ <today> [3건]";
		// the dates are fetched again here, not taken from the request.
		if(mRequestMode.equals("1Month")){
			mTextViewResult.setText("조회기간: " + ServerSideInfo.getPast1MonthDate() + " ~ " +  ServerSideInfo.getTodayDate() + " [" + itemCount + "건]");
		}else if(mRequestMode.equals("3Month")){
			mTextViewResult.setText("조회기간: " + ServerSideInfo.getPast3MonthsDate() + " ~ " +  ServerSideInfo.getTodayDate() + " [" + itemCount + "건]");
		}else{
			mTextViewResult.setText("조회기간: " + strStartDate + " ~ " +  strEndDate + " [" + itemCount + "건]");
		}
		Fc2Adapter adapter = new Fc2Adapter(this, R.layout.ag2_list_item, mListItems);
		mFc2List.setAdapter(adapter);
	}// setUiValues(Document) 끝...
	
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean isCreated = super.onCreateOptionsMenu(menu);
		MenuManager menuManager = new MenuManager(this, menu);
		return isCreated;
	}// onCreateOptionsMenu(Menu) 끝...
	
	protected void headerViewAdd(){
		View view = mInflater.inflate(R.layout.ag2_list_header, null);
		mFc2List.addHeaderView(view);
	}
	
	protected void middleViewAdd(){
		View view = mInflater.inflate(R.layout.fc2_list_middle, null);
		mFc2List.addHeaderView(view);
	}
	
	protected void footerViewAdd(){
		View view = mInflater.inflate(R.layout.ag2_list_footer, null);
		mFc2List.addFooterView(view);
	}
		
	/**
	 * Request code 2 is the custom date screen; REQUEST_FINISH_NEXT is the detail screen opened by
	 * onItemClick.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
	
		if(requestCode == 2){
			switch(resultCode){
			// Result 0 is the platform's cancel code; nothing is re-queried and the current list
			// stays.
			case 0:
				Log.i("result", "CANCELED");
				break;
			case UiStatic.RESULT_OK:
				// The returned strings go into both the request and the "Custom" label without
				// change.
				strStartDate = data.getStringExtra("startDate");
				strEndDate = data.getStringExtra("endDate");
				mRequestMode = "Custom";
				
				// Response handler 를 등록하고, HttpClient 로 request 를 수행한다.
				requestXmlText = XmlUtils.generateRequestString(
						"S_RIBG0161",	// 지로출금 거래내역 조회
						null,	// 계좌번호
						"1",	// 페이지번호
						strStartDate,	// 조회시작일
						strEndDate	// 조회종료일
				);// reqString 끝...
				
				sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null, mXmlResponseHandler01);
				
				break;
			}// sw 끝...
		}else if(requestCode == UiStatic.REQUEST_FINISH_NEXT){
			switch(resultCode){
			// Passing RESULT_FINISH on and closing lets a finish from a deeper screen unwind back
			// through this one.
			case UiStatic.RESULT_FINISH:
				setResult(UiStatic.RESULT_FINISH);
				finish();
				
				break;
			}// sw 끝...
		}// if-else 끝...
	}// onActivityResult(int, int, Intent) 끝...

	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {		
		// 헤더 뷰(position 0)는 목록 항목이 아니다.
		if (position < 1)
			return;
		// For example, tapping position 3 opens mListItems.get(2), the third record.
		GiroUo uiUo = mListItems.get(position - 1);
		// Every record field is sent as a string extra under the keys that Fc3ListView reads back.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FC3_LIST_VIEW");
		intent.putExtra("tradeDate", uiUo.getTradeDate());
		intent.putExtra("trade_date_and_time", uiUo.getTradeTime());
		intent.putExtra("account_no", uiUo.getAccountNumber());
		intent.putExtra("account_no_orgin", uiUo.getAccountNumberOrg());
		intent.putExtra("organization_name", uiUo.getOrganizationName());
		intent.putExtra("giro_number", uiUo.getGiroNumber());
		intent.putExtra("payment_amount", uiUo.getPaymentAmount());
		intent.putExtra("publish_type", uiUo.getPublishType());
		intent.putExtra("joomin_number", uiUo.getJoominNumber());
		intent.putExtra("customer_query_number", uiUo.getCustomerQueryNumber());
		intent.putExtra("imposement_year_month", uiUo.getImposementYearMonth());
		intent.putExtra("trade_message_serial", uiUo.getTradeMessageSerial());
		startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
	}// onItemClick(AdapterView<?>, View, int, long) 끝...
}// class 끝...
