/*
 * Loads the signed-in customer's loan accounts and shows them in a list with a footer row and a
 * total amount. onCreate builds the response handler first and then sends a fixed service-code XML
 * request through SBankConnection.executeRequest. The handler parses the reply and passes it to
 * setUiValues, which fills the list adapter and total from IdCaTo. Tapping a loan row maps the
 * account to a detail service code, opens the matching detail screen with the row's fields as
 * intent extras, and closes this list. Every failure path shows a non-cancelable dialog whose OK
 * button finishes the activity.
 */
package com.selrilia.sbanking.ui.id_ca;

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
import com.selrilia.sbanking.at.Ca1Adapter;
import com.selrilia.sbanking.to.IdCaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.LoanAccountUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Loan account list screen; it also acts as the list's item click listener, so the footer row
 * reaches onItemClick as well.
 */
public class Ca1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {

	private static final String TAG = "Ca1ListView";

	private LayoutInflater mInflater;
	private IdCaTo mIdCaTo = null;
	private ListView mDepositList = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private ArrayList<LoanAccountUo> mLoanList = null;
	private BasicUo mBasicUo = null;
	private TextView mCommonAddText2;

	private InLoadingDialog mProgressDialog = null;
	private String mServiceCode = null;

	/**
	 * The steps run in a fixed order: layout, title, list with footer, response handler, then the
	 * request. The request goes last because executeRequest receives mXmlResponseHandler, and the
	 * handler writes into views bound above it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Android only accepts a window feature request before content is added, so this runs
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca1_list_view);

		// 업무화면 초기화
		mInflater = getLayoutInflater();

		// 공통 붙박이 화면 구성
		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		// 서비스 메뉴명 설정
		TextView titleText = (TextView) findViewById(R.id.indicator_text);
		titleText.setText(R.string.main_view_menu_item_03);

		// 대출정보 TO 생성
		mIdCaTo = new IdCaTo(this);

		// 대출계좌 정보 ListView binding
		mDepositList = (ListView) findViewById(R.id.aa1_list); // listview
																// 초기화
		mDepositList.setOnItemClickListener(this);
		// footer 추가
		footerViewAdd();

		// 합계 요소(mCommonAddText2) Binding
		mCommonAddText2 = (TextView) findViewById(R.id.common_add2);

		// Runs when the server answers. It closes any loading dialog, turns the HTTP response into
		// a dom4j Document and hands it to setUiValues. A parsing failure shows the exception's
		// reason message, and any other exception shows its plain message; in both cases OK closes
		// the screen.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				try {
					// Errors in the reply are raised here as TransactionParsingException and are
					// reported by the first catch, not the generic one.
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(response, Ca1ListView.this);
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection
							.treatSHTTPResponseHandlerTransactionParsingException(
									tpe, Ca1ListView.this);
					// setCancelable(false) leaves OK as the only way out, so the user cannot stay
					// on a list that failed to load.
					dialog = new AlertDialog.Builder(Ca1ListView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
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
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Ca1ListView.this);
					dialog = new AlertDialog.Builder(Ca1ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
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

			public void handleError(Throwable th) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerError(th,
						Ca1ListView.this);
				Log.e(TAG, "");
			}
		};

		// 대출 계좌정보 요청(L0010)
		mServiceCode = "L0010";
		// Builds the request for service code L0010; the same code is also passed to
		// executeRequest below.
		String requestXmlText = generateRequestString(mServiceCode);
		boolean isConnectionPossible = false;
		try {
			// A true result means the request could be sent and the answer will arrive through
			// mXmlResponseHandler; false is handled below as a crypto module error.
			isConnectionPossible = SBankConnection.executeRequest(
					Ca1ListView.this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, mServiceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Ca1ListView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			// Returns here so the error dialog below is not shown a second time after an
			// exception.
			return;
		}

		// A false result from executeRequest shows the crypto error string, and OK closes the
		// screen.
		if (!isConnectionPossible) {
			Log.e(TAG,
					"Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Ca1ListView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}// onCreate

	/**
	 * 데이터 xml Document Object로 response 받아서 UI 설정하는 메소드 - UI값의 설정을 수행하는
	 * setUiValues함수
	 * 
	 * @param xmlResponseText
	 * @throws TransactionParsingException
	 */
	public void setUiValues(Document xmlResponseText)
			throws TransactionParsingException {
		// setCa1UiValues must run first; the two getters below read what it parsed from this
		// document.
		mIdCaTo.setCa1UiValues(xmlResponseText);
		mLoanList = mIdCaTo.getUiListValues();
		mBasicUo = mIdCaTo.getBasicUo();

		Ca1Adapter adapter = new Ca1Adapter(Ca1ListView.this,
				R.layout.deposit_menu, mLoanList);

		// setAdapter 전후 시각 출력
		CodeUtils.nowDatePrint("before mDepositList.setAdapter");
		mDepositList.setAdapter(adapter);
		CodeUtils.nowDatePrint("after mDepositList.setAdapter");
		// Appends the won suffix to the total exactly as IdCaTo formatted it; this view is bound
		// in onCreate before any response can arrive.
		mCommonAddText2.setText(mBasicUo.getTotalAmount() + "원");

		// 대출 내역이 없을 경우
		if (mLoanList.size() == 0) {
			// When the list is empty, the adapter and total are still set, and then this dialog
			// closes the screen on OK.
			dialog = new AlertDialog.Builder(Ca1ListView.this).setTitle("")
					.setMessage(getString(R.string.loan_account_no_mention))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}

	}

	/**
	 * Optionmenu 연결하는 선언부분
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The base class builds the menu first, then MenuManager adds its entries to the same
		// Menu; the base result is returned unchanged.
		new MenuManager(Ca1ListView.this, menu);
		return result;
	}

	/*****************************
	 * 요 밑부터는 layout에 관련된 부분
	 ****************************/

	public View createIndicatorView() {
		// 공통 붙박이 Layout 정의
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so the caller decides where the indicator view is
		// attached.
		return mLayoutInflater.inflate(R.layout.common_step_indicator_view,
				null);
	}

	/**
	 * 대출계좌 ListView 하단에 footer를 추가
	 */
	protected void footerViewAdd() {

		View footerView = mInflater.inflate(R.layout.ca1_list_footer, null);
		// The footer is added here in onCreate, before setUiValues calls setAdapter; older Android
		// versions reject addFooterView once an adapter is set.
		mDepositList.addFooterView(footerView);

	}

	// 목록 항목 클릭 시 서비스코드에 맞는 상세 화면으로 이동
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 마지막 줄(footer)은 처리하지 않는다.
		int maxSize = mDepositList.getCount();
		// getCount includes the footer, so the footer is always the last position. Example: 3
		// loans give a count of 4, and tapping position 3 makes viewPosition 4, which equals
		// maxSize, so the tap is ignored.
		int viewPosition = position + 1;

		if (maxSize != viewPosition) {

			// Loan rows come first with no header in front, so list position equals the index in
			// mLoanList.
			LoanAccountUo uiUo = mLoanList.get(position);
			Log.d(TAG, "account No" + uiUo.getAccountNo());
			// The detail screen depends on the code derived from the new account number. L1110
			// opens the CA2 view, L1120 or D1170 opens the CA3 view, and any other code returns
			// without navigating.
			String serviceCode = CodeUtils.getIdCa4ServiceCode(uiUo
					.getNewAccountNo());
			Log.d(TAG, "serviceCode" + serviceCode);
			Intent intent = null;
			if ("L1110".equals(serviceCode)) {
				intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA2_DETAIL_VIEW");
			} else if ("L1120".equals(serviceCode)
					|| "D1170".equals(serviceCode)) {
				intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA3_DETAIL_VIEW");
			} else
				return; // 그 외 서비스코드는 이동하지 않음
			// These extra keys must match the ones the detail screens read, for example
			// Ca2DetailView's onCreate.
			intent.putExtra("account_no", uiUo.getAccountNo());
			intent.putExtra("service_code", serviceCode);
			intent.putExtra("new_account_no", uiUo.getNewAccountNo());
			intent.putExtra("account_name", uiUo.getProductName());
			intent.putExtra("balance", uiUo.getBalance());
			intent.putExtra("applyRate", uiUo.getApplyRate());// 이자율
			intent.putExtra("startDate", uiUo.getStartDate());// 시작일
			intent.putExtra("endDate", uiUo.getEndDate());// 만기일

			startActivity(intent);
			// The list is closed once the detail screen starts.
			finish();
		}
	}

	public String generateRequestString(String servicecode) {
		// Wraps the sub-channel element in an element named after the service code. For "L0010"
		// this gives <S_RIBL0010 requestMessage="S_RIBL0010"  responseMessage="R_RIBL0010"
		// serviceCode="L0010"><COM_SUBCHN_KBN value="03"/> </S_RIBL0010>.
		String sampleXmlText = "<S_RIB"
				+ servicecode
				+ " requestMessage=\"S_RIB"
				+ servicecode
				+ "\"  responseMessage=\"R_RIB"
				+ servicecode
				+ "\"  serviceCode=\""
				+ servicecode
				+ "\">"
				+ "<COM_SUBCHN_KBN value=\"03\"/> " + "</S_RIB" + servicecode
				+ ">";

		return sampleXmlText;
	}

}
