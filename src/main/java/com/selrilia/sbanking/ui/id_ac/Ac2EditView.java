/*
 * Collects the inputs for a family transfer: the withdrawal account password, the amount, a memo
 * picked from a list, the receiving account number and two note fields. The info array from
 * Ac1listView arrives by intent, and its first slots are overwritten with this screen's values
 * when Next is pressed. Password and memo come back from other activities through
 * onActivityResult. inputDataCheck stops at the first invalid field, and only when every check
 * passes is the array sent to the confirm screen, whose result either keeps this screen or closes
 * it.
 */
package com.selrilia.sbanking.ui.id_ac;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.CreditTransferUo;

/**
 * 가족송금 입력 정보. 확인 화면으로 넘긴다.
 * 계좌 비밀번호, 금액, 송금메모, 입금계좌번호, 적요를 입력한다.
 *
 */
public class Ac2EditView extends NSHCKeyPadView {

	private static final String TAG = "Ac2EditView";

    /**
     * Fields 01 to 06 are, in order, password, amount, memo, receiving account number, receiver
     * note and sender note.
     */
    EditText mEditText01;
    EditText mEditText02;
    EditText mEditText03;
    EditText mEditText04;
    EditText mEditText05;
    EditText mEditText06;

    TextView mTopTextView02;

    Button mButton03_1;
    Button mButton03_2;

    private LayoutInflater mInflater;
    EditText mEditView02 = null;

	EditText mEditView03 = null;

    private CreditTransferUo mUo;
    /**
     * Keeps the password field from being added more than once, whether the first trigger is a
     * click or a loss of focus.
     */
    private boolean mIsOnceStarted = false;
    private boolean   mIsFirst = true;
	/**
	 * Set while the amount text is being reformatted, so the edit that the reformatting makes does
	 * not start another pass.
	 */
	private boolean mIsInChanging = false;

	/**
	 * Encrypted password taken from the encdata extra of a successful request-code-1 result; null
	 * until that result arrives.
	 */
	private String mPwd	= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac2_edit_view);

 		mInflater = getLayoutInflater();

 		UiStatic.setUpCommonStepIndicator(this, 1, 3);

		// ~~~ Title Indicator Setting
        TextView indicatorText= (TextView) this.findViewById(R.id.indicator_text);
        indicatorText.setText(R.string.family_transfer);

        // 출금계좌 종류
        mUo = new CreditTransferUo();


        Intent data = getIntent();
        String strDepositAccountType = data.getStringExtra("account_type");
        currentInfo = new String[20];
        // Slot 1 carries the withdrawal account number set by Ac1listView, and slot 10 the value
        // later compared with the receiving account.
        currentInfo = data.getStringArrayExtra("currentInfo");
        Log.d(TAG,"strDepositAccountType : "+strDepositAccountType);
        mUo.setDepositAccountType(strDepositAccountType);

        //~~~ Initial Main View
        mEditText01 = (EditText)findViewById(R.id.body_middle_edittext01);
        mEditText02 = (EditText)findViewById(R.id.body_middle_edittext02);
        mEditText03 = (EditText)findViewById(R.id.body_middle_edittext03);
        mEditText04 = (EditText)findViewById(R.id.body_middle_edittext04);
        mEditText05 = (EditText)findViewById(R.id.body_middle_edittext05);
        mEditText06 = (EditText)findViewById(R.id.body_middle_edittext06);

        mTopTextView02 = (TextView)findViewById(R.id.body_top_text02);

        mTopTextView02.setText(currentInfo[1]);

        // edittext01
		mIsOnceStarted = false;
		// TYPE_NULL keeps the soft keyboard closed; the password is entered only through the field
		// added on the first click.
		mEditText01.setInputType(InputType.TYPE_NULL);
		mEditText01.setClickable(true);

		mEditText01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!mIsOnceStarted) {
					addPasswordField(
							mEditText01,
							1,
							"출금계좌비밀번호",
							4,
							1);
					// The flag is set before performClick, so the click that follows finds it true
					// and does not add the field again or recurse.
					mIsOnceStarted = true;

					mEditText01.performClick();
				}
			}
		});

		mEditText01.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// 초기 한번만 실행한다.
				if ( (!hasFocus) && (!mIsOnceStarted) ) {

					Log.d(TAG, "editView01 focus lost");
					addPasswordField(
							mEditText01,
							1,
							"출금계좌비밀번호",
							4,
							1);
					mIsOnceStarted = true;
				}
			}});

		mEditText02.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

				// 재진입 방지
				if (!mIsInChanging) {
					// 콤마 스트링 필터링
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence chars, int start,
					int count, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence chars, int start,
					int count, int arg3) {

			}
		});


		// 송금메모 선택 목록
		mEditText03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(TAG, "editView03 click...");
				onViewList();
			}
		});

		mEditText03.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					Log.d(TAG, "editView03 click...");
					onViewList();
				}
			}
		});

		// Bottom btn
		Button nextViewButton = (Button) findViewById(R.id.common_bottom_btn01);
		nextViewButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Runs before the checks, so currentInfo is overwritten even when a check fails
				// and the screen stays.
				saveInfoOfCurrentView();

				if (inputDataCheck()) {
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AC3_CONFIRM_VIEW");
					intent.putExtra("currentInfo", currentInfo);
					intent.putExtra("moneyout_account_type", mUo.getDepositAccountType());
					// The confirm screen's answer comes back under REQUEST_FINISH_NEXT, and
					// onActivityResult either clears the password or finishes.
					startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
				}

			}
		});

    }

    String [] currentInfo;
	/**
	 * Repacks the array for the confirm screen. The account number shown on top (from slot 1)
	 * moves to slot 0, and slot 1 becomes the wrapped password. Slots 9 and 10 keep what
	 * Ac1listView put there.
	 */
	public void saveInfoOfCurrentView() {

		String ipwd_str = null;
		Log.d(TAG, "ACCOUNT_PASSWORD_E2E: ****");
		String startKey  = "<E2K_NUM=";
		String endKey  = ">";

		// If no password result has arrived, mPwd is null and the concatenation places the text
		// "null" between the markers.
		ipwd_str = startKey + mPwd + endKey;
		Log.d(TAG, "password: ****");

		currentInfo[0] = mTopTextView02.getText().toString();		// 출금계좌번호
		currentInfo[1] = ipwd_str;		// 계좌비밀번호
		// The amount is stored with its commas removed, so slot 2 holds digits only as far as the
		// converter strips them.
		currentInfo[2] = UiIntegrityCheck.convertMoneyWithoutComma(mEditText02.getText().toString());
		currentInfo[3] = mEditText03.getText().toString();		// 거래시송금메모
		currentInfo[4] = mEditText04.getText().toString();		// 입금계좌번호
		currentInfo[5] = mEditText05.getText().toString();		// 입금적요내할
		currentInfo[6] = mEditText06.getText().toString();		// 출금적요내용

	}

	public void setUserUiValues() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);

		// Every RESULT_OK lands in this first branch, whatever the request code.
		if (resultCode == RESULT_OK) {
        	 switch(requestCode) {
             case 1:
            	 	// encdata is kept for sending, while dummydata only fills the field so that it
            	 	// shows a value.
            	 	mPwd = data.getStringExtra("encdata");
                	mEditText01.setText(data.getStringExtra("dummydata"));
                    break;

             default:
            	 break;
        	 }

         } else if (requestCode == 2) {
                 switch(resultCode) {
                 case RESULT_CANCELED :
                     Log.i("result", "CANCELED");
                     break;

                 case UiStatic.RESULT_OK :
                     Log.i("result", data.getStringExtra("family_event_message"));
                     mEditText03.setText(data.getStringExtra("family_event_message"));
                     break;

                 default:
                     break;
                 }

         } else if (requestCode == UiStatic.REQUEST_FINISH_NEXT) {
            	 switch(resultCode) {
        	 	 case UiStatic.RESULT_STAY:
        	 		 // Only the shown text is cleared; mPwd keeps the previous encrypted value.
        	 		 mEditText01.setText("");
        	 		 break;

        	 	 case UiStatic.RESULT_FINISH:
        	 		 finish();
        	 		 break;

        	 	 default :
        	 		mEditText01.setText("");
        	 		 break;
        	 }

         }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

    /**
     * Checks run in screen order and return false at the first failure; the memo and same-account
     * checks show their own dialog here.
     */
    public boolean inputDataCheck() {

    	String strAccountNumber = mEditText04.getText().toString();

		// 1. 계좌 비밀번호
		if (!UiIntegrityCheck.checkEditText4Digits(this, mEditText01
				.getText().toString().trim())) {
			return false;
		}

		// 2. 입금액 체크
		String moneyToTransfer = mEditText02.getText().toString().trim();
		if (!UiIntegrityCheck.checkEditTextTransferMoney(this,
				moneyToTransfer)) {
			return false;
		}

		// 3. 보내는분에 표시될 내용 체크
		String receiverMemo = mEditText03.getText().toString()
				.trim();
		if (receiverMemo.length() == 0) {

			// The OK button does nothing, so the user stays on the screen to fix the memo.
			dialog =	new AlertDialog.Builder(this)
					.setTitle(R.string.notification)
					.setMessage(R.string.alert_event_words)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).setCancelable(false)
					.create();
			dialog.show();

			return false;
		}

		// 4. 입금계좌번호 체크
		if (!UiIntegrityCheck.checkEditTextMoneyInAccountNumbers(this, "신한은행", strAccountNumber.trim()))  {
    		return false;	// error
    	}

		// 5. 동일계좌이체 체크
		if (strAccountNumber.equals(currentInfo[10])) {
				dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.notification)
			.setMessage(R.string.alert_in_account_not_same_out_transfer)
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

						}
					}).setCancelable(false).create();
			dialog.show();
            return false;
		}
		// 6. 입금계좌(Receiver) 적요입력 체크
		if (!UiIntegrityCheck.checkEditTextReceiverMemo(this,
				mEditText05.getText().toString().trim())) {
			return false;
		}

		// 7. 출금계좌(Sender) 적요입력 체크
		if (!UiIntegrityCheck.checkEditTextSenderMemo(this, mEditText06
				.getText().toString().trim())) {
			return false;
		}

		return true;
	}

	/**
	 * Hides the soft keyboard before opening the memo list, whose choice returns under request
	 * code 2.
	 */
	public void onViewList() {

    	if ( mIsFirst ) {
    		final InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
    		mInputMethodManager.hideSoftInputFromWindow(
				mEditText03.getWindowToken(), 0);

    		Intent intent = new Intent(
    				"com.selrilia.sbanking.intent.action.ACTION_AC2_1_LIST_VIEW");
    		startActivityForResult(intent, 2);

    	}

    	mIsFirst = true;
	}
}
