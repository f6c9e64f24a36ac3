/*
 * Collects the inputs for a reserved (scheduled) transfer, checks them, and passes them to a
 * confirmation screen. onCreate fills a shared String array, currentInfo, from the launching
 * intent, seeds default bank and time values, and wires listeners for the custom password keypad,
 * the bank and account picker screens, the time toggle and the transfer button. The picker screens
 * and the keypad report back through onActivityResult, which writes into the same fields and
 * currentInfo slots. The transfer button calls saveInfoOfCurrentView first, then inputDataCheck,
 * and starts the confirmation screen only if every check passes.
 */
package com.selrilia.sbanking.ui.id_ae;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 예약이체 정보입력
 */

public class Ae2EditView extends NSHCKeyPadView {

	private static final String TAG = "Ae2EditView";

	/**
	 * Positional transfer record shared with the next screen. Slots 0-8 hold the withdrawal
	 * account, password text, bank name, account number, amount, date, time and the two memos;
	 * slot 11 holds the bank code, 14 the top label and 19 the CMS code.
	 */
	String[] currentInfo;
	TextView mTextView01;
	TextView mTextView11;

	EditText mEditText01;
	EditText mEditText02;
	EditText mEditText03;
	EditText mEditText04;

	EditText mEditView02 = null;
	EditText mEditView03 = null;

	EditText mEditText05;
	EditText mEditText11;
	EditText mEditText12;
	EditText mEditText13;
	TextView spin_m;
	Button mButton03_1;
	Button mButton03_2;
	String mMoneyOutAccountType = null;
	String mBalance = null;

	/**
	 * Set to true when a picker screen is launched and cleared by each of its result branches, so
	 * repeated taps cannot stack a second picker.
	 */
	boolean isPopup = false;
	private String mBankCode;
	private String mBankName;
	/**
	 * Ensures addPasswordField runs once per screen, whether it is triggered by the first click or
	 * by the first loss of focus.
	 */
	private boolean mIsOnceStarted = false;
	private boolean mIsFirst = true; 
	/**
	 * Re-entrancy guard for the amount watcher. Reformatting the Editable fires afterTextChanged
	 * again, and this flag makes that nested call return at once.
	 */
	private boolean mIsInChanging = false;
	/**
	 * Filled from the keypad result's encdata extra and later wrapped into the password extra sent
	 * to the confirmation screen.
	 */
	private String mPwd = null;

	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ae2_edit_view);
		mInflater = getLayoutInflater();
		// Step Indicator 설정
		UiStatic.setUpCommonStepIndicator(this, 1, 3);

		// Step Indicator 의 타이틀 설정
		TextView TextViewTitle = (TextView) findViewById(R.id.indicator_text);
		TextViewTitle.setText(R.string.reserTrans);

		Intent data = super.getIntent();
		mMoneyOutAccountType = data.getStringExtra("account_type");

		currentInfo = new String[20];
		// The fresh 20-slot array is replaced by the caller's array, so the caller must supply one
		// with at least 20 entries, because index 19 is written later.
		currentInfo = data.getStringArrayExtra("currentInfo");
		// 예약시간: "0900" 또는 "1500"
		currentInfo[6] = "0900"; // default setting

		mBankCode = getString(R.string.shinhan_bank_code);
		// The stored code keeps the resource's form, while the name lookup below is given the code
		// with a leading "0" prepended.
		currentInfo[11] = mBankCode;
		mBankName = ServerSideInfo.getBankName("0" + mBankCode);

		TextView mTopTextView02 = (TextView) findViewById(R.id.body_top_text02);
		mTopTextView02.setText(currentInfo[14]);
		Log.d(TAG, "accountInfo :" + mTopTextView02.getText());

		// 예약이체 예약시간 설정
		final String[] hours = { getResources().getString(R.string.trans_hour_01),
				getResources().getString(R.string.trans_hour_02) };
		spin_m = (TextView) findViewById(R.id.spin_m);
		// The label text is the only record of the chosen hour on screen. The toggle handlers
		// compare against hours[0] to decide which value to switch to.
		spin_m.setText(hours[0]);

		mButton03_1 = (Button) findViewById(R.id.body_middle_btn03_1);
		mButton03_2 = (Button) findViewById(R.id.body_middle_btn03_2);

		Button spin_l = (Button) findViewById(R.id.spin_l);
		Button spin_r = (Button) findViewById(R.id.spin_r);
		Button trans_btn = (Button) findViewById(R.id.common_bottom_btn01);
		
		mEditText01 = (EditText) findViewById(R.id.body_middle_edittext01);
		mEditText02 = (EditText) findViewById(R.id.body_middle_edittext02);
		mEditText03 = (EditText) findViewById(R.id.body_middle_edittext03);
		mEditText04 = (EditText) findViewById(R.id.body_middle_edittext04);

		mEditText02.setText(mBankName);
		// Reset here so that the first interaction with the password field registers the keypad
		// again after the activity is created.
		mIsOnceStarted = false;

		/*
		 * To call custom keypad
		 */
		mEditText01.setInputType(InputType.TYPE_NULL);
		// With TYPE_NULL the system keyboard does not open, so input must come from the custom
		// keypad attached through addPasswordField.
		mEditText01.setClickable(true);

		mEditText01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mIsOnceStarted) {
					addPasswordField(mEditText01, 1, "출금계좌비밀번호", 4, 1);
					mIsOnceStarted = true;
					// The flag is set before the click is re-dispatched, so the nested onClick
					// skips the registration branch and does not add the field a second time.
					mEditText01.performClick();
				}
			}
		});


		mEditText01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Covers the case where the user moves past the password field without tapping it,
				// so the keypad is still attached.
				if (!hasFocus) {
					if (!mIsOnceStarted) {
						Log.d(TAG, "mEditText01 focus lost");
						addPasswordField(mEditText01, 1, "출금계좌비밀번호", 4, 1);
						mIsOnceStarted = true;
					}
				}
			}
		});

		mEditText02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "editView02 click...");
				// Opens the bank list under request code 2. Its result updates the bank name and
				// currentInfo[11].
				onViewList();

			}
		});

		mEditText04.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				// For example, typing a digit runs the formatter, which rewrites the text with
				// commas. The resulting second callback sees the flag set and does nothing.
				if (!mIsInChanging) {
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

		mButton03_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only one of the frequent-account, recent-account and bank-list screens can be
				// pending at a time, because all three share isPopup.
				if (isPopup == false) {
					isPopup = true;
					Log.d(TAG, "mButton03_1 click...");
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB2_2_LIST_VIEW");
					startActivityForResult(intent, UiStatic.REQUEST_FREQUENTLY_ACCOUNT);
				}
			}
		});

		mButton03_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isPopup) {
					isPopup = true;
					Log.d(TAG, "mButton03_1 click...");

					Log.d(TAG, "mButton03_2 click...");
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB2_3_LIST_VIEW");
					startActivityForResult(intent, UiStatic.REQUEST_RECENT_ACCOUNT);
				}
			}
		});

		spin_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String spin_text = spin_m.getText().toString();

				// Both arrows behave the same way: they flip between the two hours. Example: when
				// the label shows hours[0], either arrow shows hours[1] and stores "1500";
				// pressing again returns to "0900".
				if (spin_text.equals(hours[0])) {
					spin_m.setText(hours[1]);
					currentInfo[6] = "1500";
				} else {
					spin_m.setText(hours[0]);
					currentInfo[6] = "0900";
				}
			}
		});

		spin_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String spin_text = spin_m.getText().toString();

				if (spin_text.equals(hours[0])) {
					spin_m.setText(hours[1]);
					currentInfo[6] = "1500";
				} else {
					spin_m.setText(hours[0]);
					currentInfo[6] = "0900";
				}
			}
		});

		/*
		 * on transfer button click
		 */
		trans_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 현재 사용자가 입력한 정보 저장

				saveInfoOfCurrentView();
				// The screen values are copied into currentInfo before validation, so the
				// confirmation screen receives the amount without commas and the latest date, memo
				// and CMS fields.
				if (inputDataCheck()) {
					// mPwd comes only from a successful keypad result. If no such result has
					// arrived, the string is built from a null value.
					String clientKeypadPassword = "<E2K_NUM=" + mPwd + ">";

					Intent intent = new Intent(
							"com.selrilia.sbanking.intent.action.ACTION_AE3_CONFIRM_VIEW");
					// Restricts intent resolution to this app's own package, so the account data
					// and password extra stay inside it.
					intent.setPackage(getPackageName());
					intent.putExtra("currentInfo", currentInfo);
					intent.putExtra("_VKE2E_accountPassword", clientKeypadPassword);
					intent.putExtra("moneyout_account_type",	mMoneyOutAccountType);
					startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
				}
			}
		});
	}

	/**
	 * Re-looks up every view and copies its text into fixed currentInfo slots. Slot 6 (the time)
	 * and slot 11 (the bank code) are not touched here; the toggle and picker handlers keep them
	 * current.
	 */
	public void saveInfoOfCurrentView() {

		mEditText01 = (EditText) findViewById(R.id.body_middle_edittext01);
		mEditText02 = (EditText) findViewById(R.id.body_middle_edittext02);
		mEditText03 = (EditText) findViewById(R.id.body_middle_edittext03);
		mEditText04 = (EditText) findViewById(R.id.body_middle_edittext04);

		mEditText05 = (EditText) findViewById(R.id.body_middle_edittext08);
		mEditText11 = (EditText) findViewById(R.id.body_middle_edittext05);
		mEditText12 = (EditText) findViewById(R.id.body_middle_edittext06);
		mEditText13 = (EditText) findViewById(R.id.body_middle_edittext07);

		mTextView01 = (TextView) findViewById(R.id.body_top_text02);

		mTextView11 = (TextView) findViewById(R.id.spin_m);

		currentInfo[0] = mTextView01.getText().toString(); // 출금계좌번호
		currentInfo[1] = mEditText01.getText().toString(); // 출금계좌비밀번호
		currentInfo[2] = mEditText02.getText().toString(); // 입금 은행명
		currentInfo[3] = mEditText03.getText().toString(); // 입금계좌번호
		// Example: an amount field showing "1,500,000" is stored in slot 4 as "1500000".
		String convertMoney = UiIntegrityCheck.convertMoneyWithoutComma(mEditText04
				.getText().toString()); // 이체금액
		currentInfo[4] = convertMoney;

		currentInfo[5] = mEditText05.getText().toString();// 예약이체 예약날짜

		currentInfo[7] = mEditText11.getText().toString(); // 받는이 통장 표시할내용
		currentInfo[8] = mEditText12.getText().toString(); // 내 통장 표시할 내용

		// Slot 19 takes the field that inputDataCheck validates as the CMS code.
		currentInfo[19] = mEditText13.getText().toString();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);



		// Only the keypad result is handled on the platform RESULT_OK. Every picker and
		// confirmation result is matched in the else branch against UiStatic's own result codes.
		if (resultCode == RESULT_OK) {

			// The field shows the dummydata text, while the value sent onward is kept separately
			// in mPwd.
			if (requestCode == 1) {

				mPwd = data.getStringExtra("encdata");
				mEditText01.setText(data.getStringExtra("dummydata"));

			}

		} else {
			// Result of the bank-list screen started by onViewList.
			if (requestCode == 2) {
				// For request 2, every result from the list screen clears isPopup.
				switch (resultCode) {

				case UiStatic.RESULT_OK:
					String bankName = data
							.getStringExtra("bank_name");
					String bankCode = data
							.getStringExtra("bank_code");

					Log.d(TAG, "bank name: " + bankName);

					mEditText02 = (EditText) findViewById(R.id.body_middle_edittext02);
					mEditText02.setText(bankName);
					// Keeps characters 1-2 of the returned code. Example: "012" becomes "12". The
					// extra must be at least three characters long, or substring throws.
					currentInfo[11] = bankCode.substring(1, 3); // 목적계좌은행코드 값을 두자리
																// 만큼 잘라서 저장
					currentInfo[2] = bankName;

					isPopup = false;
					break;

				case UiStatic.RESULT_CANCEL_POPUP:
					isPopup = false;
					break;

				default:
					isPopup = false;
					break;
				}
			} else if (requestCode == UiStatic.REQUEST_FREQUENTLY_ACCOUNT) {

				if (resultCode == UiStatic.RESULT_OK) {

					String bankName = data
							.getStringExtra("bank_name");
					String bankCode = data
							.getStringExtra("bank_code");
					String accountNumber = data
							.getStringExtra("account_no");

					mEditText02 = (EditText) findViewById(R.id.body_middle_edittext02);
					mEditText03 = (EditText) findViewById(R.id.body_middle_edittext03);

					mEditText02.setText(bankName);
					mEditText03.setText(accountNumber);
					currentInfo[11] = bankCode.substring(1, 3); // 목적계좌은행코드 값을 두자리
																// 만큼 잘라서 저장
					currentInfo[3] = accountNumber;
					currentInfo[2] = bankName;
					isPopup = false;

				} else {
					isPopup = false;
				}
			}else if (requestCode == UiStatic.REQUEST_RECENT_ACCOUNT) {
				if (resultCode == UiStatic.RESULT_OK) {

					mBankName = data
							.getStringExtra("bank_name");
					// Unlike the frequent-account branch, this one overwrites mBankName and
					// mBankCode with the picked values.
					mBankCode = data
							.getStringExtra("bank_code");
					String accountNumber = data
							.getStringExtra("account_no");

					mEditText02 = (EditText) findViewById(R.id.body_middle_edittext02);
					mEditText03 = (EditText) findViewById(R.id.body_middle_edittext03);

					mEditText02.setText(mBankName);
					mEditText03.setText(accountNumber);
					currentInfo[11] = mBankCode.substring(1, 3); // 목적계좌은행코드 값을 두자리
																// 만큼 잘라서 저장
					currentInfo[3] = accountNumber;
					currentInfo[2] = mBankName;
					isPopup = false;

				} else {
					isPopup = false;
				}
			}
			else if (requestCode == UiStatic.REQUEST_FINISH_NEXT) {

				// Both RESULT_STAY and unknown codes clear the password field so it is re-entered
				// before another attempt. RESULT_FINISH closes this screen too.
				switch (resultCode) {
				case UiStatic.RESULT_STAY: {
					mEditText01.setText("");
				}
				break;
				case UiStatic.RESULT_FINISH: {
					finish();
				}
				break;
				default : {
					mEditText01.setText("");
				}
				break;
				}
			}
		}
	}

	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with a null root returns a detached view, and the layout parameters of the XML
		// root are not applied until a caller adds it to a parent.
		View layout = inflater.inflate(R.layout.common_step_indicator_view,
				null);

		return layout;
	}

	public void setUserUiValues() {
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure. The UiIntegrityCheck calls
	 * that take this activity presumably show their own messages, while the local checks build an
	 * AlertDialog before returning false.
	 */
	public boolean inputDataCheck() {

		// 입금 계좌번호
		String mBankAccNo = mEditText03.getText().toString();
		boolean bOK = false;

		/*
		 * 비밀번호 체크
		 */
		bOK = UiIntegrityCheck.checkEditText4Digits(this, mEditText01.getText()
				.toString().trim());
		if (!bOK) {
			return bOK;
		}

		/*
		 * 입금 계좌번호 기본체크
		 */
		String eBank = mEditText02.getText().toString();
		// The exact bank name string selects the rule set for the account-number check. Any other
		// text, including a name typed differently, uses the generic other-bank rules.
		if (eBank.equals("신한은행")) {
			bOK = UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(this,
					"신한은행", mBankAccNo.trim());
			if (!bOK) {
					return bOK;
			}
		} else {
			bOK = UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(this,
					"기타은행", mBankAccNo.trim());
			if (!bOK) {
					return bOK;
	
			}	
		}

		/*
		 * 증권계좌 체크
		 */
		bOK = UiIntegrityCheck.checkStockAccount(mBankAccNo);
		// checkStockAccount reports false for a disallowed account, whereas checkCMSAccount below
		// reports true for one, so the two tests use opposite polarity.
		if (!bOK) {
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.notification)
					.setMessage(R.string.alert_cannot_transfer_to_stock_account)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return false;
		}

		/*
		 * CMS 계좌 체크
		 */
		bOK = UiIntegrityCheck.checkCMSAccount(mBankAccNo);

		if (bOK) {
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.notification)
					.setMessage(R.string.alert_cannot_transfer_to_cms_account)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return false;

		}
		/*
		 * 이체금액 체크
		 */
		String money = mEditText04.getText().toString().trim();

		bOK = UiIntegrityCheck.checkEditTextTransferMoney(this, money);

		if (bOK != true) {
			return false;
		}

		// Only the exact text "0" is caught here, after the general amount check has passed.
		if (money.equals("0")) {
			dialog = new AlertDialog.Builder(this).setTitle(R.string.notification)
					.setMessage(R.string.alert_in_money_input_zero_start)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return false;
		}

		/*
		 * 예약일자 및 예약시간 체크
		 */
		if (!checkValidInputDateAndTime()) {
			return false;
		}

		/*
		 * 예약일자가 영업일인지 체크, 비영업일일 경우 에러처리
		 */
		bOK = ServerSideInfo.inqureBizDayWithDate(mEditText05.getText().toString());

		// The business-day check goes through ServerSideInfo using the raw date text, and runs
		// only after the date and time checks have passed.
		if (bOK != true) {
			dialog = new AlertDialog.Builder(this).setTitle("입력오류")
					.setMessage(R.string.error_business_day)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).setCancelable(false).create();
			dialog.show();
			return false;
		}

		/*
		 * 받는 통장에 표시할 메모 체크
		 */
		String stmp = mEditText11.getText().toString().trim();
		// The two memo fields and the CMS code are checked in that order, each on trimmed text.
		bOK = UiIntegrityCheck.checkEditTextReceiverMemo(this, stmp);
		if (bOK != true) {
			return false;
		}

		/*
		 * 보내는 통장에 표시할 메모 체크
		 */

		stmp = mEditText12.getText().toString().trim();
		bOK = UiIntegrityCheck.checkEditTextSenderMemo(this, stmp);
		if (bOK != true) {
			return false;
		}

		/*
		 * CMS 코드 체크
		 */

		stmp = mEditText13.getText().toString().trim();
		bOK = UiIntegrityCheck.checkEditTextCMSCode(this, stmp);
		if (bOK != true) {
			return false;
		}

		return true;
	}

	/**
	 * Uses the literal request code 2, which onActivityResult matches for the bank-list result.
	 */
	public void onViewList() {

		if (isPopup == false) {
			isPopup = true;

			Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB2_1_LIST_VIEW");
			startActivityForResult(intent, 2);
		} // if end
		// Set on every call, even when no picker is launched because one is already pending.
		mIsFirst = true;
	}
	
	/*
	 * Check if Reservation Date & Interval is Valid
	 */
	public boolean checkValidInputDateAndTime() {
	 
		// Never set to true: every successful path returns true directly, and reaching the end of
		// the method means an error message was chosen.
		boolean isValid = false;
		
		String strToday = ServerSideInfo.getTodayDate();//오늘 날짜정보
		// Keeps the first four characters (hours and minutes) so they can be compared with the
		// "0900" or "1500" stored in currentInfo[6].
		String strTimeNow = ServerSideInfo.getTodayTime().substring(0, 4);//시간 정보
		String strInputReservationDate = mEditText05.getText().toString();//입력 날짜정보
		String strInputReservationTime = currentInfo[6];//입력 시간정보 
		String strDate6MonthLater = ServerSideInfo.getFuture6MonthsDate(); //6개월 뒤 날짜 
		String errorMessage = "";
 
		Log.d(TAG, "TODAY : " + strToday);
		Log.d(TAG, "SYSTEM TIME : " + strTimeNow);
 
		// An entry of any length other than 8 gets the same no-input message as a null entry.
		if(strInputReservationDate != null) { //입력일자가 null 이 아닌경우
			if (strInputReservationDate.length() == 8) {//입력일자 길이가 8인경우
				int intToday = Integer.parseInt(strToday); //오늘날짜
				int intTimeNow = Integer.parseInt(strTimeNow);// 시간정보
				int intInputReservationDate = Integer.parseInt(strInputReservationDate);//입력일자 
				int intInputReservationTime = Integer.parseInt(strInputReservationTime);//입력 시간
				int intDate6MonthLater = Integer.parseInt(strDate6MonthLater);
				if(checkDateValidity(strInputReservationDate)) {//입력일자 유효체크
					// Integer comparison of yyyyMMdd values orders them like calendar dates,
					// because the most significant digits come first.
					if (intInputReservationDate > intDate6MonthLater) {//오늘로 부터 6개월 이후 날짜인경우
						errorMessage = getString(R.string.alert_reservation_date_6month);
					} else {
						// A date earlier than today reuses the six-month message rather than
						// having a message of its own.
						if (intToday > intInputReservationDate) {//예약 일자가 오늘날짜 보다 이른 경우
							errorMessage = getString(R.string.alert_reservation_date_6month);
						} else {             //예약 일자가 오늘날짜 이후 
							if (intToday == intInputReservationDate) { //오늘날짜와 예약일자가 오늘인경우
								// Example: at current time "0930", a same-day reservation for 900
								// fails because 930 > 900, while 1500 passes.
								if (intTimeNow > intInputReservationTime){ //예약일이 오늘이고 예약 시간 보다 현재시간이 큰 경우
									errorMessage = getString(R.string.alert_reservation_time_passed);
								} else {
									return true; //예약날짜가 오늘이고 예약시간이 남았다면 정상저장 .
								}
							} else {
								return true;//예약일자가 오늘날짜 이후 이면서 6개월 이내인경우 정상 등록 
							}
						}
					}
				} else {
					errorMessage = getString(R.string.alert_reservation_no_calendar_date);
				}
			} else {
				errorMessage = getString(R.string.alert_reservation_no_input);
			}
		} else {
			errorMessage = getString(R.string.alert_reservation_no_input);
		}
 
		// A dialog is shown only on failure paths; success paths have already returned.
		if (errorMessage.length() > 0) {
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.notification)
			.setMessage(errorMessage)
			.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					}
				}
			).setCancelable(false).create();
			dialog.show();
		}
		return isValid;
	}
 
	/**
	 * Validates a date String in yyyyMMdd form.
	 * 입력날짜 유효성 체크 
	 * @param dt The date String
	 * @return true if the date is a valid calendar date, false otherwise
	 */
	public boolean checkDateValidity(String dt) {
	    // Stays true unless parsing throws, so any string the strict parser accepts is reported as
	    // valid.
	    boolean retVal=true;
	    Log.d(TAG, "DATE FOR VALIDITY : " + dt);
	    try {
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	        // Non-lenient parsing rejects out-of-range fields, such as month 13 or day 32, instead
	        // of rolling them into a later month.
	        sdf.setLenient(false);
	        // The parsed Date is discarded. The call is made only to trigger the exceptions caught
	        // below.
	        sdf.parse(dt);
	    } catch (ParseException e) {
	    	retVal=false;
	    } catch (IllegalArgumentException e) {
	    	retVal=false;
	    }
	    return retVal;
	}
}
