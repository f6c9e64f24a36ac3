/*
 * Shows the credit-transfer results for one account over a date range and opens a detail screen
 * for a chosen row. Each search builds the same S_RIBD4110 XML request. Only the account number
 * and the start and end dates change between searches. Each request goes through requestServerData
 * to SBankConnection, and mXmlResponseHandler receives the reply. The handler parses the reply
 * into mIdAdTo and rebuilds the list in setUiValues. The loading dialog in myProgressDialog is
 * shared state: requestServerData opens it, and every response, error or failure path dismisses it
 * and sets it back to null. The custom-range screen reports back through onActivityResult.
 */
package com.selrilia.sbanking.ui.id_ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.selrilia.sbanking.at.Ad3Adapter;
import com.selrilia.sbanking.to.IdAdTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ad3ListView extends SBankBaseView implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "Ad3ListView";
	private LayoutInflater mInflater;
	private ListView mList = null;
	private IdAdTo mIdAdTo = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private ArrayList<CreditTransferUo> mAd3List = null;
	String mAccountNo = null;
	InLoadingDialog myProgressDialog = null;

	String mStartDate = null;
	String mEndDate = null;

	TextView mTradeContent = null;

	BasicUo mBasicUo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad3_list_view);

		// 타이틀 부분 설정
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 1, 2);

		TextView indicatorText = (TextView) findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.ad_title_text);
		Intent intent0 = getIntent();
		mAccountNo = intent0.getStringExtra("account_no");

		// Owns the parsed response: setUiValues feeds it each reply document and reads the list
		// and totals back from it.
		mIdAdTo = new IdAdTo(this, "TRANSFER_RESULT");

		mList = (ListView) findViewById(R.id.ad3_list);

		mList.setOnItemClickListener(this);

		// Seeds the range shown in the summary for the initial one-week load issued at the end of
		// onCreate.
		mStartDate = ServerSideInfo.getPast1WeekDate();
		mEndDate = ServerSideInfo.getTodayDate();

		headerViewAdd();
		// Adds the single header row before any adapter is set. Because of this row, list
		// positions seen in onItemClick are offset by one.
		middelViewAdd();

		mTradeContent = (TextView) findViewById(R.id.trade_content);

		Button oneWeekBtn = (Button) findViewById(R.id.ad3_one_week);
		Button oneMonthBtn = (Button) findViewById(R.id.ad3_one_month);
		Button customBtn = (Button) findViewById(R.id.ad3_custom_search);

		// The one-week button sends the same request as the initial load. A repeated search
		// replaces the list with a new adapter.
		oneWeekBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String requestXmlText = "<S_RIBD4110 requestMessage=\"S_RIBD4110\" "
						+ "responseMessage=\"R_RIBD4110\" " + "serviceCode=\"D4110\">";

				requestXmlText += "<출금계좌번호  value=\"" + mAccountNo + "\"/>";
				requestXmlText += "<조회결과순서  value=\"1\"/>";
				requestXmlText += "<조회시작일  value=\""
						+ ServerSideInfo.getPast1WeekDate() + "\"/>";
				requestXmlText += "<조회종료일  value=\""
						+ ServerSideInfo.getTodayDate() + "\"/>";
				requestXmlText += "<COM_SUBCHN_KBN value=\"03\"/> ";

				requestXmlText += "</S_RIBD4110>";

				// The displayed range is stored before the request so setUiValues can print it
				// when the reply arrives. A failed request still leaves these values changed.
				mStartDate = ServerSideInfo.getPast1WeekDate();
				mEndDate = ServerSideInfo.getTodayDate();

				requestServerData(requestXmlText);
			}
		});

		oneMonthBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String requestXmlText = "<S_RIBD4110 requestMessage=\"S_RIBD4110\" "
						+ "responseMessage=\"R_RIBD4110\" " + "serviceCode=\"D4110\">";

				requestXmlText += "<출금계좌번호  value=\"" + mAccountNo + "\"/>";
				requestXmlText += "<조회결과순서  value=\"1\"/>";
				requestXmlText += "<조회시작일  value=\""
						+ ServerSideInfo.getPast1MonthDate() + "\"/>";
				requestXmlText += "<조회종료일  value=\""
						+ ServerSideInfo.getTodayDate() + "\"/>";
				requestXmlText += "<COM_SUBCHN_KBN value=\"03\"/> ";

				requestXmlText += "</S_RIBD4110>";

				mStartDate = ServerSideInfo.getPast1MonthDate();
				mEndDate = ServerSideInfo.getTodayDate();

				requestServerData(requestXmlText);

			}
		});

		// Opens the date-entry screen as step 1 of 2. Request code 2 is what onActivityResult
		// matches to run the custom search.
		customBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AD2_1_EDIT_VIEW");
				intent.putExtra("title", getString(R.string.result_query));
				intent.putExtra("pageNumber", "1");
				intent.putExtra("maxPageNumber", "2");

				startActivityForResult(intent, 2);

			}
		});

		mXmlResponseHandler = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse response) {
				// Dismissing first means the spinner closes whether parsing succeeds or throws.
				// Nulling the field lets the next requestServerData call open a new one.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;

				Document document;

				try {
					document = XmlUtils.analyzeHttpResponse(response,
							Ad3ListView.this);
					setUiValues(document);

				} catch (TransactionParsingException tpe) {

					Log.e(TAG, tpe.getMessage());
					// A transaction-level parse failure is shown with its reason message, and
					// pressing OK closes this screen.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
							tpe, Ad3ListView.this);

					dialog = new AlertDialog.Builder(Ad3ListView.this)

					.setTitle("").setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();

					return;
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Ad3ListView.this);

					// Any other failure shows the exception text; the OK button does nothing, so
					// the screen and its old list stay open.
					dialog = new AlertDialog.Builder(Ad3ListView.this)

					.setTitle("").setMessage(e.getMessage()).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false).create();
					dialog.show();

					return;
				}

			}

			@Override
			public void handleError(Throwable th) {

				// Transport errors only dismiss the spinner and log. Any message shown to the user
				// comes from SBankConnection, which also builds the logged text.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;

				String errValue = SBankConnection
						.treatSHTTPResponseHandlerError(th, Ad3ListView.this);
				Log.e(TAG, errValue);
				return;
			}
		};

		// Initial load for the past week up to today. This XML is identical to the one the
		// one-week button builds.
		String requestXmlText = "<S_RIBD4110 requestMessage=\"S_RIBD4110\" "
				+ "responseMessage=\"R_RIBD4110\" " + "serviceCode=\"D4110\">";

		requestXmlText += "<출금계좌번호  value=\"" + mAccountNo + "\"/>";
		requestXmlText += "<조회결과순서  value=\"1\"/>";
		requestXmlText += "<조회시작일  value=\""
				+ ServerSideInfo.getPast1WeekDate() + "\"/>";
		requestXmlText += "<조회종료일  value=\"" + ServerSideInfo.getTodayDate()
				+ "\"/>";
		requestXmlText += "<COM_SUBCHN_KBN value=\"03\"/> ";

		requestXmlText += "</S_RIBD4110>";

		requestServerData(requestXmlText);

	}

	/**
	 * Sends one request and leaves the result to mXmlResponseHandler. The spinner is opened only
	 * when none is showing, so back-to-back searches share one dialog. The two failure paths below
	 * close it themselves, because the handler will not be called for them.
	 */
	public void requestServerData(String requestXmlText) {

		boolean isConnectionPossible = false;

		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}

		try {

			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, "D0010");
		} catch (HttpFailedException e) {
			// When the request cannot be sent, the exception message is shown in a dialog whose OK
			// button only closes it.
			Log.e(TAG, e.getMessage());

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}

			myProgressDialog = null;

			dialog = new AlertDialog.Builder(this)

			.setTitle("").setMessage(e.getMessage()).setPositiveButton(
					R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			dialog.show();
			return;

		}

		// A false return means no request was made. The user gets the crypto-module error string
		// instead.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}

			myProgressDialog = null;

			dialog = new AlertDialog.Builder(this)

			.setTitle("").setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false).create();
			dialog.show();

		}
	}

	/**
	 * Fills the screen from one reply. The TransactionParsingException is not caught here: it
	 * reaches the handler's catch block, which ends the activity. The summary reads "조회기간: start ~
	 * end[N건]", where N comes from BasicUo's total count and not from the list size.
	 */
	public void setUiValues(Document document)
			throws TransactionParsingException {
		mIdAdTo.setAd3UiValues(document);
		mAd3List = mIdAdTo.getAd3UiListValues();

		mBasicUo = mIdAdTo.getBasicUo();

		String contentData = "조회기간: " + mStartDate + " ~ " + mEndDate + "["
				+ mBasicUo.getTotalCount() + "건]";

		mTradeContent.setText(contentData);
		
		int totalCount = mBasicUo.getTotalCount();
		
		// With a total count of 0 the no-data panel is shown, and it is hidden otherwise. The
		// adapter is still replaced, so an earlier result list is cleared.
		if (totalCount == 0)
			((LinearLayout)findViewById(R.id.no_trade_data)).setVisibility(View.VISIBLE);
		else
			((LinearLayout)findViewById(R.id.no_trade_data)).setVisibility(View.GONE);

		Ad3Adapter a3Adapter = new Ad3Adapter(this, R.layout.ad3_list_row,
				mAd3List);

		mList.setAdapter(a3Adapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		// The menu is handed to MenuManager. The superclass result is returned unchanged.
		new MenuManager(this, menu);

		return result;
	}

	public View createIndicatorView() {
		// Inflated with a null parent, so the returned indicator view is detached and the caller
		// must place it.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.common_step_indicator_view,
				null);

		return layout;
	}

	protected void headerViewAdd() {

	}

	protected void middelViewAdd() {
		// Inflated without a parent and attached as the list's only header. This is the row
		// onItemClick skips.
		View convertView = mInflater.inflate(R.layout.ad3_list_middle, null);
		mList.addHeaderView(convertView);
	}

	protected void footerViewAdd() {
		// A footer would occupy positions after the data rows. onItemClick's upper bound check
		// already returns early for those positions.
		View convertView = mInflater.inflate(R.layout.ad3_list_footer, null);
		mList.addFooterView(convertView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);

		// Only the custom-range screen uses request code 2. Cancelled or other result codes fall
		// to default and keep the current list.
		if (requestCode == 2) {
			// 검색버튼 누른 경우의 이벤트 처리

			switch (resultCode) {

			case UiStatic.RESULT_OK:
				// The dates come back as strings and are sent and displayed exactly as received,
				// with no reformatting.
				String startDate = data.getStringExtra("startDate");
				String endDate = data.getStringExtra("endDate");

				Log.d(TAG, "startDate: " + startDate);
				Log.d(TAG, "endDate: " + endDate);

				String requestXmlText = "<S_RIBD4110 requestMessage=\"S_RIBD4110\" "
						+ "responseMessage=\"R_RIBD4110\" " + "serviceCode=\"D4110\">";

				requestXmlText += "<출금계좌번호  value=\"" + mAccountNo + "\"/>";
				requestXmlText += "<조회결과순서  value=\"1\"/>";
				requestXmlText += "<조회시작일  value=\"" + startDate + "\"/>";
				requestXmlText += "<조회종료일  value=\"" + endDate + "\"/>";
				requestXmlText += "<COM_SUBCHN_KBN value=\"03\"/> ";

				requestXmlText += "</S_RIBD4110>";

				mStartDate = startDate;
				mEndDate = endDate;

				requestServerData(requestXmlText);

				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// the first row is the header view, so list items start at position 1
		int index = position - 1;
		// This also ignores taps before the first reply, while mAd3List is still null. For
		// example, position 3 maps to index 2 of mAd3List.
		if (mAd3List == null || index < 0 || index >= mAd3List.size()) {
			return;
		}
		CreditTransferUo uiUo = mAd3List.get(index);
		// Every extra key here must match what Ad4ListView.onCreate reads, or that screen shows
		// null fields.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AD4_LIST_VIEW");

		intent.putExtra("resultCode", uiUo.getResultCode()); // 결과
		intent.putExtra("tradeDate", uiUo.getTradeDate()); // 거래일시
		intent.putExtra("sendAccountNo", uiUo.getSendAccountNo()); // 출금계좌번호
		intent.putExtra("sendAccountName", uiUo.getSendAccountName()); // 출금계좌명
		intent.putExtra("depositBankName", uiUo.getDepositBankName()); // 입금은행
		intent.putExtra("depositAccountName", uiUo.getDepositAccountName()); // 입금계좌명

		intent.putExtra("withdrawalAmount", uiUo.getWithdrawalAmount()); // 출금액
		intent.putExtra("commissionAmount", uiUo.getCommissionAmount()); // 수수료

		intent.putExtra("withdrawalAmountOrgin", uiUo.getWithdrawalAmountOrgin()); // 실제출금액(수수료
																					// 미선금)
		intent.putExtra("commissionAmountOrgin", uiUo.getCommissionAmountOrgin()); // 실제수수료(수수료
																					// 미선금)

		intent.putExtra("sendAccountMemo", uiUo.getSendAccountMemo()); // 출금기재
		intent.putExtra("depositAccountMemo", uiUo.getDepositAccountMemo()); // 입금기재

		intent.putExtra("cmsCode", uiUo.getCmsCode()); // CMS코드
		intent.putExtra("depositAccountNo", uiUo.getDepositAccountNo()); // 입금계좌번호

		intent.putExtra("outSideBankProcessNo", uiUo.getOutSideBankProcessNo()); // 타행처리일련번호
		intent.putExtra("거래일자", uiUo.getTradeDate1()); // 거래일자
		intent.putExtra("거래시간", uiUo.getTradeTime1()); // 거래시간

		startActivity(intent);

	}
}
