/*
 * Shows a list of records fetched from the bank server for a date range, starting with the past
 * week. onCreate wires the one-week, one-month and custom-range buttons, and each one builds an
 * S_RIBD2113 request and passes it to requestServerData. Custom ranges come back through
 * onActivityResult. requestServerData shows a shared loading dialog and hands mXmlResponseHandler
 * to SBankConnection, whose handleResponse parses the reply and calls setUiValues to fill the list
 * and the period label. mRequestMode must be set before each request, because setUiValues reads it
 * once the response is handled to choose which dates to print.
 */
package com.selrilia.sbanking.ui.id_ag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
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
import com.selrilia.sbanking.at.Ag2Adapter;
import com.selrilia.sbanking.to.IdAgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ag2ListView extends SBankBaseView {

	private static final String TAG = "Ag2ListView";

	/**
	 * Parses each response. It is created in onCreate before the first request because setUiValues
	 * reads its count and list values.
	 */
	private IdAgTo mIdAgTo = null;

	private ListView mAg1List = null;

	private LayoutInflater mInflater = null;

	private TextView mTextViewResult = null;
	
	private String mItemCount = null;
	
	/**
	 * Holds "1Week", "1Month" or "Custom", and setUiValues compares it to pick the dates shown in
	 * the result label.
	 */
	private String mRequestMode = null;

	private String requestXmlText;
	
	/**
	 * Custom range dates returned by the edit screen, used in the label only when mRequestMode is
	 * "Custom".
	 */
	private String strStartDate;
	
	private String strEndDate;
	
	/**
	 * Shared loading dialog where null means none is showing; every completion path resets it to
	 * null so the next request opens a new one.
	 */
	InLoadingDialog mProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must precede setContentView, since window features cannot be requested once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ag2_list_view);

		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 1, 1);
		
		TextView tv = (TextView) findViewById(R.id.indicator_text);
		tv.setText(R.string.aa_view_menu_item_08);

		mAg1List = (ListView) findViewById(R.id.ag1_list);
		
		mRequestMode = "1Week";
		
		// Adds the middle layout as a list header before any adapter is set, which older Android
		// versions require for addHeaderView.
		middleViewAdd();
		mTextViewResult = (TextView) findViewById(R.id.ag1_query_result_number);

		Button btn = (Button) findViewById(R.id.ag1_one_week);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mRequestMode = "1Week";
				requestXmlText = XmlUtils.generateRequestString("S_RIBD2113",
						null, "1", ServerSideInfo.getPast1WeekDate(),
						ServerSideInfo.getTodayDate());
				requestServerData(requestXmlText);
			}
		});

		btn = (Button) findViewById(R.id.ag1_one_month);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mRequestMode = "1Month";
				requestXmlText = XmlUtils.generateRequestString("S_RIBD2113",
						null, "1", ServerSideInfo.getPast1MonthDate(),
						ServerSideInfo.getTodayDate());
				requestServerData(requestXmlText);
			}
		});

		btn = (Button) findViewById(R.id.ag1_custom_search);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_AD2_1_EDIT_VIEW");
				// Request code 2 is the value onActivityResult matches to read the custom start
				// and end dates.
				startActivityForResult(intent, 2);
			}
		});

		Button btn2 = (Button) findViewById(R.id.body_bottom_btn_complete);
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		mIdAgTo = new IdAgTo(this);
		// The first query covers the past week, matching the initial "1Week" mode so the label
		// shows the same range.
		String requestXmlText = XmlUtils.generateRequestString("S_RIBD2113",
				null, "1", ServerSideInfo.getPast1WeekDate(), ServerSideInfo
						.getTodayDate());
		requestServerData(requestXmlText);
	}

	/**
	 * 요청 XML 을 전송하고 응답을 받는 함수
	 * 
	 * @param requestString
	 *            요청 XML
	 */
	public void requestServerData(String requestString) {
		// Stays false unless executeRequest returns true, and a false result leads to the
		// crypto-module error dialog below.
		boolean isConnectionPossible = false;

		// Reuses a loading dialog that is already showing, so repeated button presses do not stack
		// dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(Ag2ListView.this);
		}

		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestString,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, "D2113");
		} catch (HttpFailedException e) {
			/*
			 * Error to connect SBank Server, Network Connection Problem..!
			 */
			Log.e(TAG, e.getMessage());

			// 'Loading' Dialog 가 display 된 경우
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Cleared so the next request shows a fresh loading dialog. The error dialog's OK only
			// closes it, and the screen stays open for another query.
			mProgressDialog = null;
			dialog = 
				new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								/*
								 * Do Nothing....
								 */
							}
						}).setCancelable(false).create();
				dialog.show();
				// Returning here skips the isConnectionPossible check, which would otherwise show
				// a second error dialog.
				return;
		}

		if (isConnectionPossible != true) {
			/*
			 * Error to connect SBank Server, Lordara Crypto Module Error..!
			 */
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			// 'Loading' Dialog 가 display 된 경우
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
			dialog = 
				new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								/*
								 * Do Nothing....
								 */
							}
						}).setCancelable(false).create();
				dialog.show();
		}
	}

	/**
	 * 응답 XML 을 읽어들이는 함수
	 * 
	 * @param doc
	 *            응답 XML 문서객체
	 * @throws TransactionParsingException
	 *             XML 분석 시 exception
	 */
	public void setUiValues(Document doc) throws TransactionParsingException {

		// The count arrives as a string and is printed as it is in the label.
		mItemCount = mIdAgTo.setUiValues(doc);	//검색된 내역 수
		// Throws NumberFormatException for a null or non-numeric count, which the handler's catch
		// (Exception) turns into an error dialog that closes the screen.
		Integer.parseInt(mItemCount);
		// This is an exact string match: only "0" shows the divider line and the no-records
		// message, and any other numeric count hides them.
		if(mItemCount.equals("0")){
			ImageView imlv = (ImageView)findViewById(R.id.line);
			imlv.setVisibility(View.VISIBLE);
			TextView tv = (TextView)findViewById(R.id.no_trade_content);
			tv.setVisibility(View.VISIBLE);
		}else{
			ImageView imlv = (ImageView)findViewById(R.id.line);
			imlv.setVisibility(View.GONE);
			TextView tv = (TextView)findViewById(R.id.no_trade_content);
			tv.setVisibility(View.GONE);
		}

		// For the preset modes the dates are recomputed from ServerSideInfo when the response is
		// handled. For example, a one-week reply with count "3" reads "조회기간: <week-ago date> ~
		// <today> [3건]".
		if (mRequestMode.equals("1Week")) {
			mTextViewResult.setText("조회기간: "
					+ ServerSideInfo.getPast1WeekDate() + " ~ "
					+ ServerSideInfo.getTodayDate() + " [" + mItemCount + "건]");
		} else if (mRequestMode.equals("1Month")) {
			mTextViewResult.setText("조회기간: "
					+ ServerSideInfo.getPast1MonthDate() + " ~ "
					+ ServerSideInfo.getTodayDate() + " [" + mItemCount + "건]");
		} else {
			// Custom mode prints the dates stored by onActivityResult, not values read back from
			// the response.
			mTextViewResult.setText("조회기간: "
					+ strStartDate + " ~ "
					+ strEndDate + " [" + mItemCount + "건]");
		}	

		// A new adapter on every response replaces the previous rows instead of adding to them.
		Ag2Adapter adapter = new Ag2Adapter(this, R.layout.ag2_list_item, mIdAgTo
				.getUiListValues());
		mAg1List.setAdapter(adapter);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// 생성된 메뉴옵션을 setting
		boolean result = super.onCreateOptionsMenu(menu);

		// Only the constructor is called with the menu, and the instance is not stored.
		new MenuManager(this, menu);
		return result;
	}

	protected void headerViewAdd() {
		// Inflating with a null parent means the layout root's own layout parameters are not
		// applied.
		View view = mInflater.inflate(R.layout.ag2_list_header,
				null);
		mAg1List.addHeaderView(view);
	}

	protected void middleViewAdd() {
		View view = mInflater.inflate(R.layout.ag2_list_middle,
				null);
		mAg1List.addHeaderView(view);
	}

	protected void footerViewAdd() {
		View view = mInflater.inflate(R.layout.ag2_list_footer,
				null);
		mAg1List.addFooterView(view);
	}
	
	/**
	 * Parse failures and other exceptions close the screen when their dialog's OK is pressed,
	 * unlike the connection failures handled in requestServerData.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			try {
				Document doc = XmlUtils.analyzeHttpResponse(response,
						Ag2ListView.this);
				// The loading dialog is dismissed only after the list is filled, so it stays up
				// through parsing and rendering.
				setUiValues(doc);

				// 'Loading' Dialog 가 display 된 경우
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = null;
			} catch (TransactionParsingException tpe) {
				/*
				 * Error to parsing response string..!
				 */
				Log.e("Ag2ListView", tpe.getMessage());
				// Shared handling runs first, and then this screen shows the exception's reason
				// message in its own dialog.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ag2ListView.this);
				dialog = 
					new AlertDialog.Builder(Ag2ListView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
				// 'Loading' Dialog 가 display 된 경우
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = null;
			} catch (Exception e) {
				/*
				 * Other Error occurred..!
				 */
				Log.e(TAG, e.getMessage());
				SBankConnection.treatSHTTPResponseHandlerException(e, Ag2ListView.this);
				dialog = 
					new AlertDialog.Builder(Ag2ListView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();

				// 'Loading' Dialog 가 display 된 경우
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = null;
			}
		}

		@Override
		public void handleError(Throwable error) {
			String strError = "";
			strError = SBankConnection.treatSHTTPResponseHandlerError(error,
					Ag2ListView.this);
			Log.e(TAG, strError);
			// 'Loading' Dialog 가 display 된 경우
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
			// Transport errors finish the activity straight away, with a log entry and no dialog.
			finish();
		}
	};

	/*
	 * 종료시 결과값 처리...
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		switch (requestCode) {
		case 2:// CUSTOM Search result
			switch (resultCode) {
			// Leaving the edit screen without confirming keeps the current list, mode and dates.
			case Activity.RESULT_CANCELED:
				Log.i("result", "CANCELED");
				break;
			case UiStatic.RESULT_OK:
				// The dates are stored before the request so the label can show them when the
				// response is handled.
				strStartDate = data.getStringExtra("startDate");
				strEndDate = data.getStringExtra("endDate");
				
				mRequestMode = "Custom";
				
				requestXmlText = XmlUtils.generateRequestString("S_RIBD2113",
						null, "1", strStartDate, strEndDate);

				requestServerData(requestXmlText);

				break;
			}
			break;
		}
	}

}
