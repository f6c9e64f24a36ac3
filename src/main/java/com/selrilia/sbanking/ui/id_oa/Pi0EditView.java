/*
 * Runs the form for opening a new deposit product: contract period, opening amount, new account
 * PIN, withdrawal account and its PIN, and optional nickname, employee, coupon and postcode.
 * onCreate reads the product's rules from the application's temporary SgTransUo and shows, hides
 * and labels the form rows to match. Popups return their values through onActivityResult, told
 * apart by resultCode. The next button runs inputDataCheck, which writes accepted values into the
 * shared SgDataSet, then generateRequestStringC2090 and sendSBankXmlRequest ask the server for the
 * withdrawal account's payable balance. mXmlResponseHandler01 compares that balance with the typed
 * amount and, if it is enough, stores the optional fields and opens the next step.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Node;

/**
 * The dialog field assigned throughout is not declared here, so it comes from a superclass.
 * addPasswordField is also inherited; its last argument is the request code that onActivityResult
 * later receives.
 */
public class Pi0EditView extends NSHCKeyPadView {
	private static final String TAG = "Ab2EditView";

	private ApplicationImpl app = null;
	/**
	 * Shared data set from the application, filled by inputDataCheck and the response handler for
	 * the following steps. A new one is created only if the application returned null.
	 */
	SgDataSet mSet = null;
	/**
	 * Source of every product rule used here: name, type, contract type and periods, amount
	 * limits, amount unit, and the coupon and subscription flags. It must be non-null, because
	 * onCreate dereferences it at once.
	 */
	SgTransUo mUo = null;
	TextView mSaveTextDate = null;
	LinearLayout mSaveInputDate = null;
	RadioGroup mSaveSelectDate = null;
	EditText mSaveEdit = null;
	EditText mSumEdit = null;
	EditText mPwdField01 = null;
	EditText mPwdField02 = null;
	EditText mNickField = null;
	EditText mEmplInput = null;
	EditText mCouponInput = null;
	Button mEmplSearch = null;
	Button mCouponSearch = null;
	EditText mAccountNumInput = null;
	EditText mAccountPassword = null;
	/**
	 * Employee name from the employee popup. It is stored only when the employee number field is
	 * non-empty.
	 */
	String mEmpName = null;
	EditText mPost01 = null;

	EditText mPost02 = null;

	/**
	 * Compared with "정기예금" in onCreate and inputDataCheck to pick between the two amount branches.
	 */
	String mProductType = null;
	/**
	 * Set by generateRequestStringC2090 and passed to executeRequest, so the request must be
	 * generated before it is sent.
	 */
	String mServiceCode = null;
	/**
	 * Withdrawal account number from the account popup's "new_account_no_orgin" extra. It is sent
	 * in the request and stored as the account number, while the input field shows the
	 * "account_no" form.
	 */
	String newAccountNo = null;
	String mBankCode = null;
	/**
	 * Re-entry guard for the amount TextWatcher. fixEditableMoneyWithComma edits the Editable in
	 * place, which fires afterTextChanged again.
	 */
	private boolean mIsInChanging = false;
	/**
	 * Set once focus has opened the account popup, so later focus changes don't open it again. It
	 * is cleared when the popup returns UiStatic.RESULT_OK or RESULT_FINISH.
	 */
	private boolean isPopupList = false;

	/**
	 * Handled values are 11 (typed period), 12 (one fixed period) and 13 (choice of up to five
	 * periods). Any other value hides the period row.
	 */
	int mContractType = 0;

	/**
	 * Encrypted data returned by keypad request 1. It is wrapped as <E2K_NUM=...> when stored in
	 * mSet.
	 */
	private String mPwd = null;

	/**
	 * Encrypted withdrawal account PIN from keypad request 3. It goes both into mSet and into the
	 * C2090 request.
	 */
	private String mAccountPwd = null;
	/**
	 * Amount limit text built in onCreate and reused in the amount error messages.
	 */
	private String mMenu3_limit = null;
	
	/**
	 * Month values whose meaning depends on mContractType. For 11 it holds minimum and maximum,
	 * for 12 the single period, and for 13 up to five options where 0 means unused. Case 13 reads
	 * five entries.
	 */
	int[] mContractDate = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Android requires window features to be requested before content is added, so this call
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pi0_edit_view);

		app = (ApplicationImpl) getApplication();
		mUo = app.getTempUo();
		mSet = app.getTempSet();
		
		// Marks this screen as step 1 of 3 in the shared step indicator.
		UiStatic.setUpCommonStepIndicator(this, 1, 3);
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		stepIndicatorText.setText(mUo.getProductName());
		
		TextView menu01 = (TextView) findViewById(R.id.saveType);
		mProductType = mUo.getProductType();
		menu01.setText(mProductType);

		mContractType = mUo.getContractType();
		mContractDate = mUo.getContractDate();

		mSaveTextDate = (TextView) findViewById(R.id.saveDate);
		mSaveInputDate = (LinearLayout) findViewById(R.id.saveInputEdit);
		mSaveSelectDate = (RadioGroup) findViewById(R.id.saveSelectDate);
		// Only the period widget matching the contract type stays visible. inputDataCheck reads
		// from the same widget, so the two switches must agree.
		switch (mContractType) {
		case 11:
			// 기간 직접 입력
			mSaveTextDate.setVisibility(View.GONE);
			mSaveInputDate.setVisibility(View.VISIBLE);
			mSaveSelectDate.setVisibility(View.GONE);
			mSaveEdit = (EditText) findViewById(R.id.saveEdit);
			TextView saveText = (TextView) findViewById(R.id.saveText);

			// Builds the range hint from minimum and maximum. {3, 36} gives "(3~36개월 이내 월단위)", {0,
			// 36} gives "(36개월 이내 월단위)", and {3, 0} gives "(3 월단위)".
			String limitText = "";
			if (mContractDate[0] != 0)
				limitText = (new StringBuilder(String
						.valueOf(mContractDate[0]))).toString();
			if (mContractDate[1] != 0 && mContractDate[0] == 0)
				limitText = (new StringBuilder(String.valueOf(limitText)))
						.append(mContractDate[1]).append("개월 이내").toString();
			else if (mContractDate[1] != 0 && mContractDate[0] != 0)
				limitText = (new StringBuilder(String.valueOf(limitText)))
						.append("~").append(mContractDate[1]).append("개월 이내")
						.toString();
			saveText.setText((new StringBuilder("(")).append(limitText)
					.append(" 월단위)").toString());
			break;

		case 12:
			// 단건
			mSaveTextDate.setVisibility(View.VISIBLE);
			mSaveInputDate.setVisibility(View.GONE);
			mSaveSelectDate.setVisibility(View.GONE);
			// The period is fixed and shown only as text; for example, 12 is displayed as "12개월".
			mSaveTextDate
					.setText((new StringBuilder(String.valueOf(mContractDate[0])))
							.append("개월").toString());

			break;

		case 13:
			// 기간 선택
			mSaveTextDate.setVisibility(View.GONE);
			mSaveInputDate.setVisibility(View.GONE);
			mSaveSelectDate.setVisibility(View.VISIBLE);
			RadioButton radioBtns[] = new RadioButton[5];
			radioBtns[0] = (RadioButton) findViewById(R.id.item01);
			radioBtns[1] = (RadioButton) findViewById(R.id.item02);
			radioBtns[2] = (RadioButton) findViewById(R.id.item03);
			radioBtns[3] = (RadioButton) findViewById(R.id.item04);
			radioBtns[4] = (RadioButton) findViewById(R.id.item05);

			// Each non-zero period becomes a visible button labelled "N개월". inputDataCheck
			// recovers N by cutting the label before "개월", so the label format must stay.
			for (int i = 0; i < 5; i++) {
				if (mContractDate[i] != 0) {
					radioBtns[i].setVisibility(View.VISIBLE);
					radioBtns[i].setText((new StringBuilder(String
							.valueOf(mContractDate[i]))).append("개월")
							.toString());
				} else {
					radioBtns[i].setVisibility(View.GONE);
				}
			}
			break;

		default:
			// 계약기간 입력 필요 없음
			mSaveTextDate.setVisibility(View.GONE);
			mSaveInputDate.setVisibility(View.GONE);
			mSaveSelectDate.setVisibility(View.GONE);
			LinearLayout dateLayout = (LinearLayout) findViewById(R.id.date_layout);
			dateLayout.setVisibility(View.GONE);
			break;
		}
		mSumEdit = (EditText) findViewById(R.id.menu3_input);
		// Only afterTextChanged does work; it reformats the typed amount with commas under the
		// mIsInChanging guard.
		mSumEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!mIsInChanging) {
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}

			}
		});

		// Amount hint from the product limits, each formatted by convertMoneyToWithComma. Minimum
		// only gives "<min>원 이상", maximum only gives "<max>원 이내", both give "<min>원 이상~<max>원 이내",
		// and neither gives an empty string.
		String limitText = "";
		if (mUo.getMinSum() != 0)
			limitText = (new StringBuilder(
					String.valueOf(UiIntegrityCheck.convertMoneyToWithComma(String
							.valueOf(mUo.getMinSum()))))).append("원 이상")
					.toString();
		if (mUo.getMaxSum() != 0 && mUo.getMinSum() == 0)
			limitText = (new StringBuilder(String.valueOf(limitText)))
					.append(UiIntegrityCheck.convertMoneyToWithComma(String
							.valueOf(mUo.getMaxSum()))).append("원 이내")
					.toString();
		else if (mUo.getMaxSum() != 0 && mUo.getMinSum() != 0)
			limitText = (new StringBuilder(String.valueOf(limitText)))
					.append("~")
					.append(UiIntegrityCheck.convertMoneyToWithComma(String
							.valueOf(mUo.getMaxSum()))).append("원 이내")
					.toString();

		mMenu3_limit = limitText;

		// A sum type above 1 is a required unit and is appended to the title. For example, a unit
		// of 10000 adds the formatted unit followed by "원 단위".
		if (mProductType.equals("정기예금")) {
			TextView menu03 = (TextView) findViewById(R.id.menu3_title);
			if (mUo.getSumType() > 1) {
				menu03
						.setText((new StringBuilder("신규금액 (")).append(limitText)
								.append(" ")
								.append(
										UiIntegrityCheck
												.convertMoneyToWithComma(String
														.valueOf(mUo
																.getSumType())))
								.append("원 단위)").toString());
			} else {
				menu03
						.setText((new StringBuilder("신규금액 (")).append(limitText)
								.append(")").toString());
			}
		} else {
			
			TextView menu03 = (TextView) findViewById(R.id.menu3_title);
			if (mUo.getSumType() > 1) {
				menu03
						.setText((new StringBuilder("신규금액 (")).append(limitText)
								.append(" ")
								.append(
										UiIntegrityCheck
												.convertMoneyToWithComma(String
														.valueOf(mUo
																.getSumType())))
								.append("원 단위)").toString());
			} else {
				menu03
						.setText((new StringBuilder("신규금액 (")).append(limitText)
								.append(")").toString());
			}
		}

		// Request codes 1 and 2 return through onActivityResult into the new PIN and its
		// confirmation.
		mPwdField01 = (EditText) findViewById(R.id.menu4_input);
		addPasswordField(mPwdField01, 1, "신규계좌비밀번호", 4, 1);
		mPwdField02 = (EditText) findViewById(R.id.menu5_input);
		addPasswordField(mPwdField02, 1, "비밀번호확인", 4, 2);
		
		mNickField = (EditText) findViewById(R.id.menu6_input);

		mEmplInput = (EditText) findViewById(R.id.menu7_input);
		mCouponInput = (EditText) findViewById(R.id.menu8_input);
		mCouponSearch = (Button) findViewById(R.id.coupon_search);
		
		// When coupon input is enabled, only the search button is hidden and the coupon row stays
		// for typing. Search mode "1" or "2" wires the search popup, and "1" also makes the field
		// unfocusable so a tap opens the popup instead of the keyboard. Any other mode hides the
		// whole coupon row.
		if(mUo.isCouponInput()){
			mCouponSearch.setVisibility(View.GONE);
		}else if (mUo.isCouponSearch().equals("1")||mUo.isCouponSearch().equals("2")) {
			mCouponSearch.setText("조회");
			mCouponSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent popupIntent = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_PI0_COUPON_VIEW");
					String couponBit = "1";
					popupIntent.putExtra("couponBit", couponBit);
					startActivityForResult(popupIntent, 2);

				}
			});
			if(mUo.isCouponSearch().equals("1")){
				mCouponInput.setFocusable(false);
				mCouponInput.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent popupIntent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_PI0_COUPON_VIEW");
						String couponBit = "1";
						popupIntent.putExtra("couponBit", couponBit);
						startActivityForResult(popupIntent, 2);
						
					}
					
				});
			}
		}
		else {
			LinearLayout dateLayout = (LinearLayout) findViewById(R.id.coupon_layout);
			dateLayout.setVisibility(View.GONE);
		}
		// The employee popup answers with UiStatic.RESULT_EMPLOEE_NUMBER, carrying the number and
		// the name.
		mEmplSearch = (Button) findViewById(R.id.empl_search);
		mEmplSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent popupIntent = new Intent(
						"com.selrilia.intent.action.ACTION_PI_JS_LIST_VIEW");
				startActivityForResult(popupIntent, 2);
			}
		});

		mAccountNumInput = (EditText) findViewById(R.id.menu9_input);

		// The account list popup answers with UiStatic.RESULT_OK, carrying display number, raw
		// number and bank code.
		mAccountNumInput.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent accountListIntent = new Intent(
				"com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
				startActivityForResult(accountListIntent, 2);
			}

		});

		// 기존 팝업화면에 다시 넘어가지 않도록 처리
		mAccountNumInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (!isPopupList) {
					if(arg1){
					Intent popupIntent = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
					startActivityForResult(popupIntent, 2);
					isPopupList = true;
				}
			}
			}

			public void onClick(View v) {
				if (!isPopupList) {
					Intent popupIntent = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
					startActivityForResult(popupIntent, 2);
					isPopupList = true;
				}
			}
		});

		mAccountPassword = (EditText) findViewById(R.id.menu10_input);
		// Request code 3 returns the withdrawal PIN through onActivityResult.
		addPasswordField(mAccountPassword, 1, "출금계좌비밀번호", 4, 3);
		Button nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends only after every check passes. The rest of the flow continues
				// asynchronously in mXmlResponseHandler01.
				if (inputDataCheck()) {
					// 서버에 요청
					String xmlText = generateRequestStringC2090();
					sendSBankXmlRequest(xmlText, mXmlResponseHandler01);
					}
				}
		});

		Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		// Postcode fields exist only for subscription products; mPost01 and mPost02 stay null
		// otherwise. inputDataCheck reads them only under the same condition.
		if (mUo.isSubscription()) {
			LinearLayout postLayout = (LinearLayout) findViewById(R.id.postCodeField);
			postLayout.setVisibility(View.VISIBLE);
			mPost01 = (EditText) findViewById(R.id.pi0_post01);
			mPost02 = (EditText) findViewById(R.id.pi0_post02);
			Button searchBtn = (Button) findViewById(R.id.pi0_Button01);
			searchBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_POSTCODE_LIST_VIEW");
					startActivityForResult(intent, 2);
				}
			});
		} else {
			LinearLayout postLayout = (LinearLayout) findViewById(R.id.postCodeField);
			postLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				mPwdField01.setText(data.getStringExtra("plaintxt"));
				mPwd = data.getStringExtra("encdata");
				break;
			case 2:
				// Only the plain text is kept for the confirmation field. inputDataCheck compares
				// the texts of the two fields, not encrypted data.
				mPwdField02.setText(data.getStringExtra("plaintxt"));
				break;
				
			case 3:
				// The field shows placeholder text while the encrypted value is kept in
				// mAccountPwd.
				mAccountPassword.setText(data.getStringExtra("dummydata"));
				mAccountPwd = data.getStringExtra("encdata");
				break;

			default:
				break;
			}
		} else if (resultCode == UiStatic.RESULT_OK) {
			Log.e(TAG, ":::::::::"+data.getStringExtra("new_account_no_orgin"));
			mAccountNumInput.setText(data.getStringExtra("account_no"));
			newAccountNo = data.getStringExtra("new_account_no_orgin");
			mBankCode = data.getStringExtra("bankGubun");
			mAccountPassword.setText("");
			isPopupList = false;

		} else if (resultCode == UiStatic.RESULT_FINISH) {
			isPopupList = false;
		} else if (resultCode == UiStatic.RESULT_COUPON_NUMBER) {
			mCouponInput.setText(data.getStringExtra("COUPON_NUMBER"));
		} else if (resultCode == UiStatic.RESULT_EMPLOEE_NUMBER) {
			mEmplInput.setText(data.getStringExtra("직원번호"));
			mEmpName = data.getStringExtra("직원명");
		} else if (resultCode == UiStatic.RESULT_NEXT_FINISH) {
			finish();
		}
		else if (resultCode == UiStatic.RESULT_POST_CODE) {
			// The two postcode parts must be three characters each to pass inputDataCheck.
			mPost01.setText(data.getStringExtra("우편번호1"));
			mPost02.setText(data.getStringExtra("우편번호2"));
			EditText addressField = (EditText)findViewById(R.id.pi0_address);
			addressField.setText(data.getStringExtra("상위주소"));
		}
	}

	/**
	 * Checks the fields in fixed order: period, amount, new PIN pair, withdrawal account,
	 * withdrawal PIN, then postcode. The first failure shows a dialog and the method returns
	 * false. Values are written into mSet as each check passes, so earlier fields are already
	 * stored when a later check fails. It returns true only when every check passes.
	 */
	public boolean inputDataCheck() {
		boolean returnBit = true;
		// Gives the setters below a target when the application had no data set.
		if (mSet == null)
			mSet = new SgDataSet();
		switch (mContractType) {
		case 11:
			String saveDate = mSaveEdit.getText().toString();
			// The message lists whichever bounds are non-zero. {3, 36} gives "계약기간은 최소 3개월 이상 36개월
			// 이내 월 단위로 입력하셔야 합니다."
			if (saveDate == null || saveDate.equals("")) {
				dialog = new AlertDialog.Builder(this).setTitle("")
						.setMessage((new StringBuilder(String
								.valueOf("계약기간은 최소 "))).append(
								(mContractDate[0] == 0) ? "" : (new StringBuilder(
										String.valueOf(mContractDate[0])))
										.append("개월 이상 ").toString()).append(
								(mContractDate[1] == 0) ? "" : (new StringBuilder(
										String.valueOf(mContractDate[1])))
										.append("개월 이내").toString()).append(
								" 월 단위로 입력하셔야 합니다.").toString())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								}).setCancelable(false).create();
				dialog.show();
				return false;
			} else {
				// The typed period must lie in [mContractDate[0], mContractDate[1]], an upper bound of
				// 0 setting no limit. For example, with {3, 36}, 2 and 37 are rejected and 12 is
				// stored as "12".
				int date = Integer.parseInt(saveDate);
				if (date < mContractDate[0] || (mContractDate[1] != 0 && date > mContractDate[1])) {
					// 에러
					dialog = new AlertDialog.Builder(this).setTitle("")
							.setMessage((new StringBuilder(String
									.valueOf("계약기간은 최소 "))).append(
									(mContractDate[0] == 0) ? "" : (new StringBuilder(
											String.valueOf(mContractDate[0])))
											.append("개월 이상 ").toString()).append(
									(mContractDate[1] == 0) ? ""
											: (new StringBuilder(String
													.valueOf(mContractDate[1])))
													.append("개월 이내")
													.toString()).append(
									" 월 단위로 입력하셔야 합니다.").toString())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).setCancelable(false).create();
					dialog.show();
					return false;
				} else {
					mSet.setContractDate(saveDate);
				}
			}
			break;

		case 12:
			// A fixed period needs no input and is stored as its month count, for example "12".
			mSet.setContractDate((new StringBuilder(String
					.valueOf(mContractDate[0]))).toString());
			break;

		case 13:
			// getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById then
			// yields null, which the next branch treats as no selection.
			RadioButton btn = (RadioButton) findViewById(mSaveSelectDate
					.getCheckedRadioButtonId());
			if (btn == null) {
				dialog = new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage(R.string.pi0_err_date)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								}).setCancelable(false).create();
				dialog.show();
				return false;
			} else {
				String date = btn.getText().toString();
				// Cuts the label before "개월", so "24개월" is stored as "24".
				mSet.setContractDate(date.substring(0, date.indexOf("개월")));
			}
			break;
		}
		// Both branches apply the same rules to the comma-free amount. It must lie between the
		// minimum and the maximum, where a maximum of 0 means no cap, and be a multiple of the sum
		// type when that exceeds 1. With minimum 100000, no maximum and unit 10000, 50000 fails
		// the range, 155000 fails the unit and 150000 passes.
		if (mProductType.equals("정기예금")) {
			String saveDate = mSumEdit.getText().toString();
			if (saveDate == null || saveDate.equals("")) {
				// 에러
				Log.e(TAG, "!!!!!!!!!!!!");
				dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
						(new StringBuilder("신규금액은 ")).append(mMenu3_limit).append(
								" 입니다.").toString()).setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).setCancelable(false).create();
				dialog.show();
				return false;
			} else {
				
				long date = Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(mSumEdit.getText().toString()));
				if (date < mUo.getMinSum() || (mUo.getMaxSum() != 0 && date > mUo.getMaxSum())) {
					// 에러
					Log.e(TAG, "@@@@@@@@@@@@");
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
							(new StringBuilder("신규금액은 ")).append(mMenu3_limit)
									.append(" 입니다.").toString()).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;
				} else if (mUo.getSumType() > 1
						&& (date % mUo.getSumType() != 0)) {
					// 단위 체크
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
							(new StringBuilder("[신규금액] 신규금액은 ")).append(
									UiIntegrityCheck
											.convertMoneyToWithComma(String
													.valueOf(mUo.getSumType())))
									.append("원 단위로 입력 가능합니다.").toString())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).setCancelable(false).create();
					dialog.show();
					return false;
				} else {
					// The amount is stored as typed, commas included.
					mSet.setNewSum(saveDate);
				}
				
			}

		} else {

			String saveDate = mSumEdit.getText().toString();
			if (saveDate == null || saveDate.equals("")) {
				// 에러
				dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
						(new StringBuilder("신규금액은 ")).append(mMenu3_limit).append(
								" 입니다.").toString()).setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).setCancelable(false).create();
				dialog.show();
				return false;
			} else {
				long date = Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(saveDate));
				if (date < mUo.getMinSum() || (mUo.getMaxSum() != 0 && date > mUo.getMaxSum())) {
					// 에러
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
							(new StringBuilder("신규금액은 ")).append(mMenu3_limit)
									.append(" 입니다.").toString()).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
					return false;
				} else if (mUo.getSumType() > 1
						&& (date % mUo.getSumType() != 0)) {
					// 단위 체크
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
							(new StringBuilder("[신규금액] 신규금액 ")).append(
									UiIntegrityCheck
											.convertMoneyToWithComma(String
													.valueOf(mUo.getSumType())))
									.append("원 단위로 입력 가능합니다.").toString())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).setCancelable(false).create();
					dialog.show();
					return false;
				} else {
					mSet.setNewSum(saveDate);
				}
			}
		}

		String pwd = mPwdField01.getText().toString();
		String rePwd = mPwdField02.getText().toString();

		// The new PIN must be exactly 4 characters. A mismatched confirmation clears both fields
		// when the dialog is dismissed.
		if (pwd == null || pwd.equals("") || pwd.length() != 4) {
			// 에러
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
					R.string.pi0_err_pwd).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).setCancelable(false).create();
			dialog.show();
			returnBit = false;
		} else {
			// 비교
			if (!rePwd.equals(pwd)) {
				// 에러
				dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
						R.string.pi0_err_pwd_1).setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								mPwdField01.setText("");
								mPwdField02.setText("");
							}
						}).setCancelable(false).create();
				dialog.show();
				returnBit = false;

			} else {
				// The checks used the displayed text, but the stored value is the encrypted keypad
				// data from request 1.
				mSet.setNewPwd("<E2K_NUM=" + mPwd + ">");

				String accountNo = mAccountNumInput.getText().toString();
				if (accountNo == null || accountNo.equals("")) {
					// 에러
					dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
							R.string.pi0_err_acc_no).setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									mAccountNumInput.setText("");
									mAccountPassword.setText("");
								}
							}).setCancelable(false).create();
					dialog.show();
					returnBit = false;
				} else {
					// The raw number from the popup is stored as the account number, and the
					// displayed text as the real account number.
					mSet.setAccountNo(newAccountNo);
					mSet.setRealAccountNo(mAccountNumInput.getText().toString());
					mSet.setBankCode(mBankCode);

					String accountPwd = mAccountPassword.getText().toString();
					// The withdrawal PIN must also be exactly 4 characters; the encrypted value
					// from request 3 is stored.
					if (accountPwd == null || accountPwd.equals("") || accountPwd.length() !=4) {
						// 에러
						dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
								R.string.pi0_err_acc_pwd).setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										mAccountPassword.setText("");
									}
								}).setCancelable(false).create();
						dialog.show();
						returnBit = false;
					} else {
						// 여기에서 저장
						mSet.setAccountPwd("<E2K_NUM=" + mAccountPwd + ">");

						if (mUo.isSubscription()) {
							String post01 = mPost01.getText().toString();
							String post02 = mPost02.getText().toString();
							
							// 우편번호 체크
							if(post01.length() != 3 || post02.length() !=3 ){
								dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
										R.string.pi0_err_post).setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {
											}
										}).setCancelable(false).create();
								dialog.show();
								return false;

							} else {
								mSet.setInputPostCode(new StringBuilder(String.valueOf(post01))
										.append(post02).toString());
							}
						}
					}
				}
			}
		}

		// This flag is false only when a PIN or account check failed above; every other failure
		// has already returned false.
		return returnBit;
	}

	// 전문 생성
	public String generateRequestStringC2090() {
		// Builds the balance enquiry from the withdrawal PIN and the raw account number.
		// Hashtable.put throws NullPointerException on a null value, so newAccountNo must already
		// have been set by the account popup.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("출금계좌비밀번호", "<E2K_NUM=" + mAccountPwd + ">");
		codeTable.put("출금계좌번호", newAccountNo);
		// The bank code is sent as the constant "1"; mBankCode is stored only in mSet.
		codeTable.put("은행구분", "1");
		codeTable.put("COM_SUBCHN_KBN", "03");
		codeTable.put("svcTag", "S_RIBC2090");
		String XmlText = XmlUtils.generateRequestString(codeTable);
		// Must be set before sendSBankXmlRequest, which appends it to the service path.
		mServiceCode = "C2090";
		Log.d(TAG, "XmlText : " + XmlText);
		return XmlText;
	}
	
	InLoadingDialog mProgressDialog = null;
	/**
	 * Shows the loading dialog, reusing one already shown, and hands the XML to SBankConnection
	 * together with the handler. On HttpFailedException or a false return, it dismisses the
	 * loading dialog and shows an error whose OK button finishes the activity. Otherwise the
	 * handler dismisses the loading dialog when the answer arrives.
	 */
	public void sendSBankXmlRequest(String requestXmlText, SHTTPResponseHandler responseHandler) {
		boolean isConnectionPossible = false; 
		try {
			if (mProgressDialog == null) {
				mProgressDialog = InLoadingDialog.show(Pi0EditView.this);
			}
			isConnectionPossible 
			= SBankConnection.executeRequest(Pi0EditView.this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					responseHandler,
					mServiceCode
			);
			Log.e(TAG, ":::::SEND:::::");
		} catch (HttpFailedException e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			e.printStackTrace();
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.setCancelable(false).create();
			dialog.show();
			return;
		}
		// A false return from executeRequest means no request was made. The error shown is the
		// crypto-module string resource.
		if (!isConnectionPossible) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Handles the C2090 answer. A failure from SBankConnection finishes the screen.
	 */
	SHTTPResponseHandler mXmlResponseHandler01 =
		new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			// The loading dialog is dismissed first so that every outcome below can show its own
			// dialog.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			try {
				Node node01 = XmlUtils.analyzeHttpResponse(response, Pi0EditView.this)
						.selectSingleNode("//지불가능잔액");
				// Reads the value attribute of the "지불가능잔액" node, with commas removed, as the
				// balance to compare against.
				long valance = Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(node01.valueOf("@value")));
				
				long saveDate = Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(mSumEdit.getText().toString()));
				// 비밀번호 초기화
				mPwdField01.setText("");
				mPwdField02.setText("");
				mAccountPassword.setText("");
				
				// 출금가능금액 체크
				Log.e("valace Check"+mSumEdit.getText().toString(), node01.valueOf("@value"));
				// An amount above the balance stops here. With balance 1,000,000 and amount
				// 1,500,000 the dialog reports both, and the user stays on this screen.
				if (valance < saveDate) {
					dialog = new AlertDialog.Builder(Pi0EditView.this)
					.setTitle("")
					.setMessage(
							"신규금액 "
									+ UiIntegrityCheck
											.convertMoneyToWithComma(
													new StringBuilder(String
															.valueOf(saveDate)).toString())
									+ "원 이 지불가능한 금액 "
									+ UiIntegrityCheck
											.convertMoneyToWithComma(
													new StringBuilder(String
															.valueOf(valance)).toString())
									+ " 원 보다 큽니다")
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
					dialog.show();
				} else {

					String nickName = mNickField.getText().toString();
					String emplNo = mEmplInput.getText().toString();
					String couponNo = mCouponInput.getText().toString();
					// Nickname, employee and coupon are optional and are stored only when
					// non-empty. The employee name travels with the number.
					if (nickName != null && !nickName.equals("")) {
						mSet.setNickName(nickName);
					}
					if (emplNo != null && !emplNo.equals("")) {
						mSet.setEmplNo(emplNo);
						mSet.setEmplName(mEmpName);
					}
					if (couponNo != null && !couponNo.equals("")) {
						mSet.setCouponNum(couponNo);
					}
					Intent intent = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_PI1_EDIT_VIEW");
					// Request code 2 again: a RESULT_NEXT_FINISH answer from the next step also
					// closes this screen.
					startActivityForResult(intent, 2);

				}

			} catch (TransactionParsingException tpe) {
				// Server-side transaction errors get the reason message and cleared PINs but keep
				// the screen open. Any other exception shows its message and finishes the
				// activity.
				Log.e(TAG, tpe.getMessage());
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException (tpe, Pi0EditView.this);
				dialog = new AlertDialog.Builder(Pi0EditView.this).setTitle("")
				.setMessage(tpe.getReasonMessage()).setPositiveButton(
						R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								mAccountPassword.setText("");
								mPwdField01.setText("");
								mPwdField02.setText("");
							}
						}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				dialog = new AlertDialog.Builder(Pi0EditView.this).setTitle("")
				.setMessage(e.getMessage()).setPositiveButton(
						R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								finish();
							}
						}).setCancelable(false).create();
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable th) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// The helper produces the error text, which is only logged here before the screen
			// closes.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError (th, Pi0EditView.this);
			Log.e(TAG, errValue);
			finish();
		}
	};
}
