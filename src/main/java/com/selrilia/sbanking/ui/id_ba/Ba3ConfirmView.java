/*
 * Loads and shows one account's summary and transaction list, then lets the user narrow the list
 * by date range or open a single transaction. onCreate reads the account identifiers from the
 * launching intent and builds an S_RIBD6020 request as a key/value Hashtable, which XmlUtils turns
 * into XML. requestServerData sends that request through SBankConnection behind a loading dialog,
 * and the handler from handlerRegister passes the parsed reply to setUiValues. The period buttons
 * and the date-picker result reissue the same request with query type "0" and a start and end
 * date. mQueryMent carries the range text from each request to the next response's display.
 */
package com.selrilia.sbanking.ui.id_ba;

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
import com.selrilia.sbanking.at.Ba3Adapter;
import com.selrilia.sbanking.to.IdBaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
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
 * Serves as the click listener for transaction rows as well as the screen. Fields set while
 * building a request are read again when its asynchronous response is rendered.
 */
public class Ba3ConfirmView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "ba3ConfirmView";

	private LayoutInflater mInflater;

	// xml parser관련 변수
	private ArrayList<BaTransUo> tempList = null;
	BasicUo mBasicUo = null;

	// UI객체변수들
	ListView mDepositList = null;
	IdBaTo mIdBaTo = new IdBaTo(this);
	// 네번째단에 계좌번호를 전달하기 위한 변수
	String mAccountNo = null;
	String mAccountNoOrgin = null;
	// 이전단에서 넘어온 계좌번호에 matching되는 서비스코드 값을 멤버변수로 가지고 있는다.
	String mServiceCode = null;
	// TextView객체로 계좌명 멤버변수.
	TextView mAccountName = null;
	/**
	 * The response table from IdBaTo, holding account-level values under Korean keys and the
	 * transaction list under "list". onItemClick reads it again, so rows can only be acted on
	 * after setUiValues has filled it.
	 */
	private Hashtable tempTable;
	// 이전단에서 넘어온 계좌번호에 matching되는 은행구분코드 값을 멤버변수로 가지고 있는다.
	String mBankCode = null;
	String mNewAccountNoOrgin = null;
	// 일자 검색 필요한 변수
	String mQueryType = null;
	/**
	 * The summary line shown in trade_content. For date-range queries the caller stores the
	 * formatted range here before sending, and setUiValues wraps it with the row count. For
	 * example, range R with 12 rows becomes "조회기간 : R [12건]".
	 */
	String mQueryMent = null;
	String mNewAccount = null;
	String mOldAccount = null;
	String mIsNew = null;
	Button mTopRightBtn = null;
	// dialog
	InLoadingDialog myProgressDialog = null;
	// SBankBaseView핸들러 등록
	private SHTTPResponseHandler mXmlResponseHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ba3_list_view);

		mInflater = getLayoutInflater(); // 리스트뷰를 입힐 레이아웃 객체생성

		UiStatic.setUpCommonStepIndicator(this, 1, 1);
		TextView indicator = (TextView) findViewById(R.id.indicator_text);
		indicator.setText(R.string.ba_view_menu_item_01);

		// 이전단에서 받아온 계좌정보
		Intent intent = getIntent();
		// These keys must match the ones the launching screen uses. mAccountNo and mIsNew are
		// dereferenced later in onCreate without checks, so the launcher has to supply both.
		mAccountNo = intent.getStringExtra("계좌번호");
		mServiceCode = intent.getStringExtra("reservationField1");
		mQueryType = intent.getStringExtra("조회기간구분");
		mNewAccount = intent.getStringExtra("신계좌번호");
		mOldAccount = intent.getStringExtra("구계좌번호");
		mIsNew = intent.getStringExtra("신계좌변환여부");
		mBankCode = intent.getStringExtra("은행코드");

		Log.d(TAG, "mAccountNo: " + mAccountNo);
		Log.d(TAG, "mServiceCode: " + mServiceCode);

		mDepositList = (ListView) findViewById(R.id.ba3_list);

		mTopRightBtn = (Button) findViewById(R.id.common_top_right_btn01);
		mTopRightBtn.setText(getString(R.string.ba3_indicator_btn));
		mTopRightBtn.setVisibility(View.VISIBLE);

		// Opens the BA7 screen for the same account and then closes this one with
		// UiStatic.RESULT_FINISH and the original intent, so the caller can react. The account
		// name is read at click time, so it stays empty until a response has filled mAccountName.
		mTopRightBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_BA7_CONFIRM_VIEW");
				intent.putExtra("계좌번호", mAccountNo);
				intent.putExtra("계좌이름", mAccountName.getText().toString());
				intent.putExtra("reservationField1", mServiceCode);
				intent.putExtra("은행코드", mBankCode);
				startActivity(intent);
				Intent oldIntent = getIntent();
				setResult(UiStatic.RESULT_FINISH, oldIntent);
				finish();
			}
		});

		mAccountName = (TextView) findViewById(R.id.body_top_text01);
		TextView bodyTopText02 = (TextView) findViewById(R.id.body_top_text02);
		bodyTopText02.setText(mAccountNo);

		// 버튼 클릭시 xml을 query날리기위한준비작업
		mIdBaTo = new IdBaTo(this);

		// 응답 핸들러 등록
		handlerRegister();

		// 요청 파라미터를 담는 Hashtable
		Hashtable<String, String> tempTable = new Hashtable<String, String>();
		tempTable.put("svcTag", "S_RIBD6020");
		tempTable.put("reservationField1", mServiceCode);
		// The server receives the account number without hyphens, for example "123-45-678" becomes
		// "12345678". The displayed copy and the extras passed to other screens keep the hyphens.
		tempTable.put("계좌번호", mAccountNo.replaceAll("-", ""));
		tempTable.put("조회기간구분", mQueryType);
		// A new-account flag of "1" forces bank code "1". The value is stored in the field, so
		// every later period request also sends "1".
		if(mIsNew.equals("1")){
			mBankCode = "1";
		}
		tempTable.put("은행구분", mBankCode);
		String requestXmlText = XmlUtils.generateRequestString(tempTable);

		// xml 요청문자열을 서버에 전송하는 메소드 호출
		// 응답은 핸들러를 통해서 일어난다.
		requestServerData(requestXmlText);
	}

	// 수신한 xml에서 파싱한 값을 UI객체에다가 setting한다.
	public void setUiValues(Document xmlResponseText)
			throws TransactionParsingException {

		// xml전자정보정보에 대한 object를 얻는다
		mIdBaTo.setBa3UiValues(xmlResponseText);

		// 받은 데이터가 리스트형이므로 바로 adapter를 이용한다
		tempTable = mIdBaTo.getBa1Table();
		// The same list instance backs the adapter and the index lookup in onItemClick, so they
		// stay in step.
		tempList = (ArrayList) tempTable.get("list");
		Ba3Adapter adapter = new Ba3Adapter(this, R.layout.ba3_list_row,
				tempList);

		// Only the first request from onCreate can carry query type "1", because every period
		// action sets it to "0". The header is therefore added, and the period buttons wired, only
		// for the initial response.
		if (mQueryType.equals("1")) { // 최근거래내역
			View headerView = mInflater.inflate(R.layout.ba3_header, null);
			mDepositList.addHeaderView(headerView);
			mQueryMent = "최근거래내역 " + tempList.size() + "건이 조회되었습니다.";
			periodButtonAction();
		} else { // 기간거래내역
			// mQueryMent already holds the date range stored by whichever action sent this
			// request.
			mQueryMent = "조회기간 : " + mQueryMent + " [" + tempList.size()
					+ "건]";
		}

		// The header is added above before the adapter is set, because older ListView versions
		// reject headers added after setAdapter.
		mDepositList.setAdapter(adapter);
		mDepositList.setOnItemClickListener(this);

		// 화면 전환 되었을때 맨 위 계좌명 setting
		mAccountName.setText((String) tempTable.get("계좌명"));

		// 화면에 값을 넣기위한 TextView객체 생성
		TextView bodyMiddleText0102 = (TextView) findViewById(R.id.body_middle_text01_02);
		TextView bodyMiddleText0202 = (TextView) findViewById(R.id.body_middle_text02_02);
		TextView bodyMiddleText0302 = (TextView) findViewById(R.id.body_middle_text03_02);
		TextView bodyMiddleText0402 = (TextView) findViewById(R.id.body_middle_text04_02);
		TextView bodyMiddleText0502 = (TextView) findViewById(R.id.body_middle_text05_02);
		TextView bodyMiddleText0602 = (TextView) findViewById(R.id.body_middle_text06_02);
		TextView bodyMiddleText0702 = (TextView) findViewById(R.id.body_middle_text07_02);
		TextView bodyMiddleText0802 = (TextView) findViewById(R.id.body_middle_text08_02);
		TextView bodyMiddleText0902 = (TextView) findViewById(R.id.body_middle_text09_02);
		TextView bodyMiddleText1002 = (TextView) findViewById(R.id.body_middle_text10_02);
		TextView bodyMiddleText1102 = (TextView) findViewById(R.id.body_middle_text11_02);

		TextView tradeContent = (TextView) findViewById(R.id.trade_content);

		bodyMiddleText0102.setText((String) tempTable.get("저축종류"));
		bodyMiddleText0202.setText((String) tempTable.get("신규일자"));
		bodyMiddleText0302.setText((String) tempTable.get("만기일자"));
		// 통화구분에 KRW 있으면 "원(KRW)"로 보여줌
		String text0402 = (String) tempTable.get("통화종류");
		// Only the code KRW is rewritten for display; any other currency code is shown as
		// received.
		if (text0402.equals("KRW")) {
			text0402 = "원(KRW)";
		}
		bodyMiddleText0402.setText(text0402);
		bodyMiddleText0502.setText(ServerSideInfo.convertMoney((String) tempTable
				.get("납입원금잔액")));
		bodyMiddleText0602.setText(ServerSideInfo.convertMoney((String) tempTable
				.get("평가금액")));
		bodyMiddleText0702.setText((String) tempTable.get("납입원금수익률")
				+ "%");
		bodyMiddleText0802.setText(ServerSideInfo.convertMoney((String) tempTable
				.get("잔고좌수")));
		bodyMiddleText0902.setText((String) tempTable.get("입금방식"));
		bodyMiddleText1002.setText((String) tempTable.get("출금방식"));
		bodyMiddleText1102.setText((String) tempTable.get("연결계좌번호"));

		// 거래내역이 없으면 안내문구 표시
		if (tempList == null || tempList.size() == 0) {
			ImageView lineView = (ImageView) findViewById(R.id.line);
			lineView.setVisibility(View.VISIBLE);
			TextView noTradeContent = (TextView) findViewById(R.id.no_trade_content);
			noTradeContent.setVisibility(View.VISIBLE);

		}
		tradeContent.setText(mQueryMent);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		// 헤더를 제외한 위치의 거래내역
		int index = position - mDepositList.getHeaderViewsCount();
		if (index < 0) {
			return;
		}
		BaTransUo baUo = tempList.get(index);

		Intent intent = new Intent(
				"com.selrilia.sbanking.intent.action.ACTION_BA4_CONFIRM_VIEW");

		// A cancelled transaction (non-blank cancel type) opens nothing when tapped.
		if (baUo.getCancelType().toString().trim().equals("")) { // 공백의 경우에만 정상거래로
																	// 인식 else는
																	// 취소거래로

			String mBa4txt01 = (String) tempTable.get("계좌명");
			// The account number is passed as received, with its hyphens.
			String mBa4txt02 = mAccountNo;
			String mBa4txt03 = (String) tempTable.get("고객명");
			String mBa4txt04 = (String) tempTable.get("저축종류");
			String mBa4txt05 = (String) tempTable.get("신규일자");
			String mBa4txt06 = (String) tempTable.get("통화종류");
			if (mBa4txt06.equals("KRW")) {
				mBa4txt06 = "원(KRW)";
			}
			String mBa4txt07 = (String) tempTable.get("연결계좌번호");
			String mBa4txt08 = baUo.getDealType();
			String mBa4txt09 = baUo.getDealDate();
			String mBa4txt10 = baUo.getDealNumber();
			String mBa4txt11 = baUo.getCancelType();
			String mBa4txt12 = baUo.getGiveAccount();
			String mBa4txt13 = baUo.getDealSum();
			String mBa4txt14 = baUo.getApplyDate();
			String mBa4txt15 = baUo.getExpectDate();
			String mDealCount = baUo.getDealCount();
			String mBa4txt16 = baUo.getTempUnit11();
			String mBa4txt17 = baUo.getTempUnit12();
			String mBa4txt18 = baUo.getTempUnit13();
			String mBa4txt19 = baUo.getTempUnit14();
			String mBa4txt20 = baUo.getTempUnit15();
			String mBa4txt21 = baUo.getTempUnit16();
			String mBa4txt22 = baUo.getTempUnit17();
			String mBa4txt23 = baUo.getTempUnit18();
			String mBa4txt24 = baUo.getTempUnit19();
			String mBa4txt25 = baUo.getTempUnit20();
			String mBa4txt26 = baUo.getTempUnit21();
			String mBa4txt27 = baUo.getTempUnit22();
			String mBa4txt28 = baUo.getTempUnit23();
			String mBa4txt29 = baUo.getTempUnit24();
			String mBa4txt30 = baUo.getTempUnit25();
			String mBa4txt31 = baUo.getTempUnit26();
			String mBa4txt32 = baUo.getTempUnit27();
			String mBa4txt33 = baUo.getTempUnit28();
			String mStandardDate = baUo.getStandardDate();
			String mBalanceCount = baUo.getBalaceCount();
			String mBankType = (String) tempTable.get("은행구분");
			String chanelType = baUo.getChanelType();
			String endBusinessDay = baUo.getEndBusinessDay();
			// These extra keys are the contract with the BA4 screen, which must read the same
			// strings. Four of them (mBa4txt12 to mBa4txt15) are keyed by variable name rather
			// than by a label.
			intent.putExtra("잔고좌수", mBalanceCount);
			intent.putExtra("거래좌수", mDealCount);
			intent.putExtra("펀드명", mBa4txt01);
			intent.putExtra("계좌번호", mBa4txt02);
			intent.putExtra("고객성명", mBa4txt03);
			intent.putExtra("저축종류", mBa4txt04);
			intent.putExtra("신규일", mBa4txt05);
			intent.putExtra("통화종류", mBa4txt06);
			intent.putExtra("연결계좌번호", mBa4txt07);
			intent.putExtra("거래종류", mBa4txt08);
			intent.putExtra("거래일자", mBa4txt09);
			intent.putExtra("거래번호", mBa4txt10);
			intent.putExtra("취소여부", mBa4txt11);
			intent.putExtra("mBa4txt12", mBa4txt12);
			intent.putExtra("mBa4txt13", mBa4txt13);
			intent.putExtra("mBa4txt14", mBa4txt14);
			intent.putExtra("mBa4txt15", mBa4txt15);
			intent.putExtra("선취판매수수료", mBa4txt16);
			intent.putExtra("기준가", mBa4txt17);
			intent.putExtra("과표가", mBa4txt18);
			intent.putExtra("거래후평가금액", mBa4txt19);
			intent.putExtra("출금평가금액", mBa4txt20);
			intent.putExtra("출금구분", mBa4txt21);
			intent.putExtra("환매수수료", mBa4txt22);
			intent.putExtra("과세표준", mBa4txt23);
			intent.putExtra("징수세금합계", mBa4txt24);
			intent.putExtra("징수소득법인세", mBa4txt25);
			intent.putExtra("징수주민세", mBa4txt26);
			intent.putExtra("징수농특세", mBa4txt27);
			intent.putExtra("환출세금합계", mBa4txt28);
			intent.putExtra("환출소득법인세", mBa4txt29);
			intent.putExtra("환출주민세", mBa4txt30);
			intent.putExtra("환출농특세", mBa4txt31);
			intent.putExtra("결산전잔고좌수", mBa4txt32);
			intent.putExtra("이익분배금", mBa4txt33);
			intent.putExtra("기준가적용일자", mStandardDate);
			intent.putExtra("은행구분", mBankType);
			intent.putExtra("채널유형", chanelType);
			intent.putExtra("마감후거래여부", endBusinessDay);
			intent.putExtra("거래구분코드", baUo.getDealCode());

			// This screen closes after launching the detail view, so going back from the detail
			// does not return to it.
			startActivity(intent);
			finish();
		}
	}

	protected void headerViewAdd() {
	}

	// 옵션메뉴의 명시적인 표시
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The base class result is returned unchanged, and MenuManager is handed the menu to fill.
		new MenuManager(this, menu);
		return result;
	}

	/**
	 * Builds the handler that requestServerData passes to SBankConnection, so it must run before
	 * the first request; onCreate calls it first. Both callbacks dismiss the loading dialog before
	 * doing anything else.
	 */
	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				// Nulling the field lets the next requestServerData call create a fresh dialog,
				// because that method only shows one when the field is null.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				Document responseXmlDocument;
				try {
					responseXmlDocument = XmlUtils.analyzeHttpResponse(
							response, Ba3ConfirmView.this);
					// Failures inside setUiValues land in the catch blocks below too, not only
					// parse errors from analyzeHttpResponse. Either way the screen closes once the
					// user confirms.
					setUiValues(responseXmlDocument);	
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());

					// After the shared handling, the user sees the exception's reason message in a
					// dialog that cannot be cancelled, and pressing OK closes this screen. The
					// dialog field comes from SBankBaseView.
					SBankConnection
							.treatSHTTPResponseHandlerTransactionParsingException(
									tpe, Ba3ConfirmView.this);
					
					dialog = new AlertDialog.Builder(Ba3ConfirmView.this).setTitle("")
					.setMessage(tpe.getReasonMessage()).setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
					
					dialog.show();
					
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());

					SBankConnection
							.treatSHTTPResponseHandlerException(
									e, Ba3ConfirmView.this);
					
					dialog = new AlertDialog.Builder(Ba3ConfirmView.this).setTitle("")
					.setMessage(e.getMessage()).setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
					
					dialog.show();
				}
			}

			// Transport errors show no dialog here. The message returned by the shared error
			// handling is only logged, and the screen closes.
			public void handleError(Throwable throwError) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(
						throwError, Ba3ConfirmView.this);

				Log.e(TAG, errValue);

				finish();
			}
		};
	}

	/**
	 * Shows the loading dialog and starts an asynchronous request; on success the response handler
	 * dismisses the dialog. On either local failure (an HttpFailedException, or a false return
	 * meaning no connection) the dialog is dismissed and a message shown. Its OK button does
	 * nothing, so the screen stays open for another try.
	 */
	public void requestServerData(String requestXmlText) {
		boolean isConnectionPossible = false;

		Log.d(TAG, "requestXmlText: " + requestXmlText);

		// If a request is already pending, its dialog is reused rather than stacked.
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}

		try {
			isConnectionPossible = SBankConnection
					.executeRequest(
							this,
							requestXmlText,
							"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
							mXmlResponseHandler, mServiceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(e.getMessage()).setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).setCancelable(false).create();

			dialog.show();
			return;
		}
		// 서버 연결에 실패하면 에러 dialog 표시
		if (isConnectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).setCancelable(false).create();

			dialog.show();
		}
	}

	// 인텐트로부터 수신한 데이터 접근을 위한 메소드 오버라이딩
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);

		// 기간조회 화면에서 돌아온 경우에만
		if (requestCode == 2) {

			switch (resultCode) {
			case UiStatic.RESULT_OK:
				// 리턴으로 넘어오는 Intent인 data
				String startDate = data.getStringExtra("startDate");
				String endDate = data.getStringExtra("endDate");
				Log.d(TAG, "startDate: " + startDate);
				Log.d(TAG, "endDate: " + endDate);

				// 일자조회가 되어 들어오면 무조건 '0'
				mQueryType = "0";

				Hashtable<String, String> tempTable = new Hashtable<String, String>();
				tempTable.put("svcTag", "S_RIBD6020");
				tempTable.put("reservationField1", mServiceCode);
				tempTable.put("계좌번호", mAccountNo.replaceAll("-", ""));
				tempTable.put("조회기간구분", mQueryType);
				tempTable.put("조회시작일", startDate);
				tempTable.put("조회종료일", endDate);
				// mBankCode may be the "1" forced in onCreate for new accounts.
				tempTable.put("은행구분", mBankCode);

				// 전달받은 Date값을 조회기간에 넣는다.
				mQueryMent = UiIntegrityCheck.convertDateToWithDot(startDate)
						+ " ~ " + UiIntegrityCheck.convertDateToWithDot(endDate);

				String requestXmlText = XmlUtils.generateRequestString(tempTable);
				requestServerData(requestXmlText);
				break;

			default:
				break;
			}
		}
	}

	// 기간선택설정.
	public void periodButtonAction() {
		Button oneMonthBtn = (Button) findViewById(R.id.ba3_one_month);
		Button thireeMonthBtn = (Button) findViewById(R.id.ba3_three_month);
		Button customBtn = (Button) findViewById(R.id.ba3_custom_search);

		oneMonthBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 요청 파라미터를 담는 Hashtable

				mQueryType = "0";

				Hashtable<String, String> tempTable = new Hashtable<String, String>();
				tempTable.put("svcTag", "S_RIBD6020");
				tempTable.put("reservationField1", mServiceCode);
				tempTable.put("계좌번호", mAccountNo.replaceAll("-", ""));
				tempTable.put("조회기간구분", mQueryType);
				tempTable.put("조회시작일", ServerSideInfo.getPast1MonthDate());
				tempTable.put("조회종료일", ServerSideInfo.getTodayDate());
				tempTable.put("은행구분", mBankCode);

				mQueryMent = UiIntegrityCheck
						.convertDateToWithDot(ServerSideInfo
								.getPast1MonthDate())
						+ " ~ "
						+ UiIntegrityCheck.convertDateToWithDot(ServerSideInfo
								.getTodayDate());

				String requestXmlText = XmlUtils.generateRequestString(tempTable);
				requestServerData(requestXmlText);
			}
		});

		// Same as the one-month action except for the start date from getPast3MonthsDate.
		thireeMonthBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 요청 파라미터를 담는 Hashtable
				mQueryType = "0";

				Hashtable<String, String> tempTable = new Hashtable<String, String>();
				tempTable.put("svcTag", "S_RIBD6020");
				tempTable.put("reservationField1", mServiceCode);
				tempTable.put("계좌번호", mAccountNo.replaceAll("-", ""));
				tempTable.put("조회기간구분", mQueryType);

				tempTable.put("조회시작일", ServerSideInfo.getPast3MonthsDate());
				tempTable.put("조회종료일", ServerSideInfo.getTodayDate());
				tempTable.put("은행구분", mBankCode);

				mQueryMent = UiIntegrityCheck
						.convertDateToWithDot(ServerSideInfo
								.getPast3MonthsDate())
						+ " ~ "
						+ UiIntegrityCheck.convertDateToWithDot(ServerSideInfo
								.getTodayDate());

				String requestXmlText = XmlUtils.generateRequestString(tempTable);
				requestServerData(requestXmlText);
			}
		});

		customBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 일자조회가 되어 들어오면 무조건 '0'
				mQueryType = "0";
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_AD2_1_EDIT_VIEW");
				// The chosen dates come back through onActivityResult under request code 2, which
				// sends the actual query.
				startActivityForResult(intent, 2);
			}
		});

	}

}
