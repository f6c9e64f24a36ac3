/*
 * Collects the inputs for a transfer into one fixed deposit account and passes them to the confirm
 * screen. onCreate sets up the deposit side from the launching intent. It also connects three
 * fields: the withdrawal-account field opens a list screen, the password field uses the secure
 * keypad, and the amount field gets comma formatting. Results return through onActivityResult,
 * where the keypad fills mPwd and the masked field text, and the account list fills the send side
 * of mUo. The Next button runs inputDataCheck, copies the password and amount into mUo, and starts
 * the confirm screen. That screen's result either finishes this one or clears the password for
 * another try.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.CreditTransferUo;

public class Ab9EditView extends NSHCKeyPadView {
	private static final String TAG = "Ab9EditView";
	
	EditText mEditView01 = null;
	EditText mEditView02 = null;
	TextView mEditView03 = null;
	EditText mEditView04 = null;

	BasicUo mBasicUo = null;
	IdAbTo mIdAbTo = null;
	
	String mAccountNo = null;
	String mAccountNoOrgin = null;
	
	String mServiceCode = null;
	TextView mAccountName = null;
	String mBankCode = null;
	String mBankName = null;
	String mNewAccountNoOrgin = null;
	String mBankGubun = null;
	
	/**
	 * Transfer request built up across onCreate, the account-list result and the Next button; the
	 * confirm intent reads every value back out of it.
	 */
	private CreditTransferUo mUo = null;
	
	private boolean mIsOnceStarted = false; 
	/**
	 * Re-entry guard for the amount watcher: formatting edits the Editable, which calls
	 * afterTextChanged again, and this flag turns that nested call into a no-op.
	 */
	private boolean mIsInChanging = false;
	
	/**
	 * Taken from the launching intent; when true, inputDataCheck also demands an amount of at
	 * least 1,000,000.
	 */
	private boolean isMint = false;
	/*
	 * Encrypted password returned by the secure keypad.
	 */
	private String mPwd = null;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, since a window feature cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ab9_edit_view);

		// Marks this screen as step 1 of a 3-step indicator; the step_on image below lights the
		// first step.
		UiStatic.setUpCommonStepIndicator(this, 1, 3);

		TextView tv = (TextView) findViewById(R.id.indicator_text);
		tv.setText(R.string.spot_transfer);
		
		ImageView imageView1 = (ImageView) findViewById(R.id.common_indicator_step_img1);
		imageView1.setImageResource(R.drawable.step_on);
		
		mUo = new CreditTransferUo();

		Intent intent = getIntent();
		mAccountNo = intent.getStringExtra("account_no");
		mAccountNoOrgin = intent.getStringExtra("account_no_orgin");
		mAccountNoOrgin = intent.getStringExtra("account_no_orgin");
		mNewAccountNoOrgin = intent.getStringExtra("new_account_no_orgin");
		mBankGubun = intent.getStringExtra("bankGubun");
		// A missing extra defaults to false, so the 1,000,000 minimum applies only when the caller
		// sets it.
		isMint = intent.getBooleanExtra("민트여부", false);
		
		// The deposit side is fixed here to bank code 088, its display name and the original
		// account number from the intent; only the withdrawal side is chosen by the user.
		mUo.setDepositBankCode("088");
		mUo.setDepositBankName("신한");
		mUo.setDepositAccountNo(mAccountNoOrgin);

		mEditView01 = (EditText) findViewById(R.id.body_middle_edittext01);
		// mEditView02 is registered with the keypad below, and the keypad's result is read back in
		// onActivityResult under request code 1.
		mEditView02 = (EditText) findViewById(R.id.body_middle_edittext02);
		
		/*
		 * Password field handled by the secure keypad.
		 */
		addPasswordField(mEditView02, 1, "출금계좌비밀번호", 4, 1);

		mEditView03 = (TextView) findViewById(R.id.body_middle_edittext03);

		/*
		 * Format money with commas.
		 */
		mEditView04 = (EditText) findViewById(R.id.body_middle_edittext04);

		mEditView04.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				if (!mIsInChanging) {
					mIsInChanging = true;

					// Edits s in place; that edit fires afterTextChanged again, and mIsInChanging
					// being true makes the nested call return without work.
					UiIntegrityCheck.fixEditableMoneyWithComma(s);

					mIsInChanging = false;
				}
			}
			public void beforeTextChanged(CharSequence s, int start, 
					int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, 
					int before, int count) {
			}
		});

		// Shows the display form of the deposit account, while the request itself carries
		// mAccountNoOrgin.
		mEditView03.setText(mAccountNo);

		mIsOnceStarted = false;

		// TYPE_NULL keeps the soft keyboard away, so this field is filled only from the account
		// list.
		mEditView01.setInputType(InputType.TYPE_NULL);

		/*
		 * Withdrawal account is chosen from a list.
		 */
		mEditView01.setClickable(true);
		// Opens the account list with request code 2; the chosen account comes back in
		// onActivityResult under that code.
		mEditView01.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB9_1_LIST_VIEW");
				startActivityForResult(intent, 2);

				mIsOnceStarted = true;
			}

		});
		
		Button btnNext = (Button)findViewById(R.id.common_bottom_btn01);
		btnNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// The checks show their own messages, so a failed check only returns here.
				if (!inputDataCheck()) { 
					return;
				} 
				
				/*
				 * Wrap the keypad's encrypted password in the E2K tag.
				 */
				String password = "<E2K_NUM=" + mPwd + ">";
				
				// Only mPwd goes into the request; the masked text in mEditView02 is used just for
				// the 4-digit check.
				mUo.setSendAccountPasswd(password);
				mUo.setWithdrawalAmountOrgin(mEditView04
						.getText().toString().trim());
				// Clears the password field before leaving, so coming back from the confirm screen
				// never shows the old entry.
				mEditView02.setText("");
				
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB10_CONFIRM_VIEW");
				// The explicit package keeps this intent, which carries the encrypted password,
				// resolved within this app.
				intent.setPackage(getPackageName());

				intent.putExtra("sendAccountNo", mUo.getSendAccountNo());
				intent.putExtra("sendAccountNoOrgin", mUo.getSendAccountNoOrgin());
				intent.putExtra("sendAccountPasswd", mUo.getSendAccountPasswd());
				intent.putExtra("depositBankCode", mUo.getDepositBankCode());
				intent.putExtra("depositBankName", mUo.getDepositBankName());
				intent.putExtra("depositAccountNo", mUo.getDepositAccountNo());
				intent.putExtra("withdrawalAmount", mUo.getWithdrawalAmountOrgin());
				intent.putExtra("sendBankGubun", mUo.getSendBankGubun());
				
				// REQUEST_FINISH_NEXT lets onActivityResult recognise the confirm screen's answer
				// and either finish or reset the password.
				startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
			}
			
		});
	}

	/*
	 * Input data check.
	 */
	public boolean inputDataCheck() {

		// Checks run in the order account, 4-digit password, amount, and stop at the first
		// failure, so one problem is reported per tap; the Mint minimum is checked only after all
		// three pass.
		boolean returnValue = true;
		
        String strAccount 		= mEditView01.getText().toString().trim();
        String strDepositAmount =  mEditView04.getText().toString().trim();


		if (!UiIntegrityCheck.checkEditTextMoneyOutAccountNumbers(this, getString(R.string.shinhan_bank), strAccount)) {
			returnValue = false;
		}
		else if (!UiIntegrityCheck.checkEditText4Digits(this, mEditView02.getText().toString().trim())) {
			returnValue = false;
		}
		else if (!UiIntegrityCheck.checkEditTextPayMoney(this, strDepositAmount)) {
			returnValue = false;
		}
		else { 
			
			// Stays 0 when parsing fails; for example, an amount above 2147483647 overflows int
			// and throws, and for a Mint deposit that 0 then fails the minimum.
			int depositAmountValue = 0;
			
			try {
				depositAmountValue = Integer.parseInt( UiIntegrityCheck.convertMoneyWithoutComma(mEditView04
						.getText().toString()));
			} catch(Exception e) {
				Log.e(TAG, e.getLocalizedMessage());
			}
			
			/*
			 * 간편 정기예금은 100만원 이상만 납입 가능.
			 */
			if (isMint && depositAmountValue < 1000000) {
				
				// Example: 999,000 becomes 999000 and is rejected, while 1,000,000 passes; the
				// message says term deposits take at least 1,000,000 won.
				String message = "정기예금은 100만원 이상 납입 가능합니다.";

				returnValue = false;

				dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(message)
				.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}

				}).setCancelable(false).create();

				// OK only closes the dialog; the amount stays in the field for editing.
				dialog.show();
			}
		}
		return returnValue;
	}

	public void setUserUiValues() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		
		// RESULT_OK here is Activity's constant, and under it only the keypad's request code 1 is
		// handled.
		if (resultCode == RESULT_OK) {
			switch (requestCode) 
			{
				/*
				 * Encrypted password and masked display text from the keypad.
				 */
				case 1:
					// encdata is the encrypted PIN kept for the request; dummydata is the masked
					// text shown, which inputDataCheck later checks for 4 digits.
					mPwd = data.getStringExtra("encdata");
					mEditView02.setText(data.getStringExtra("dummydata"));
					break;
				
				default:
					break;

			}
		
		} else {
			// Codes other than RESULT_OK are matched here against UiStatic's codes, for the
			// account list under request 2 and for the confirm screen under REQUEST_FINISH_NEXT.
			if (requestCode == 2) {
				switch (resultCode) 
				{
				case UiStatic.RESULT_OK: 
					
					// 출금계좌번호 
					mUo.setSendAccountNo( data.getStringExtra("account_no") ); 
					// Both the display and original account numbers and the bank type are stored,
					// and the confirm intent forwards all three.
					mUo.setSendAccountNoOrgin( data.getStringExtra("account_no_orgin") );
					mUo.setSendBankGubun( data.getStringExtra("bankGubun") );
					
					Log.d(TAG, "send account no: " + mUo.getSendAccountNo());
	
					/*
					 * Look the view up again if it is missing, to avoid a NullPointerException.
					 */
					if (mEditView01 == null) { 
						mEditView01 = (EditText) findViewById(R.id.body_middle_edittext01);
					} 

					// Shows the display form, which inputDataCheck later validates as the
					// withdrawal account.
					mEditView01.setText( mUo.getSendAccountNo() );

					break;
				
					default:
						break;
				}
				
			} else if (requestCode == UiStatic.REQUEST_FINISH_NEXT) {
				switch (resultCode)
				{
				// RESULT_STAY returns to editing; the account and amount are kept and only the
				// password must be entered again.
				case UiStatic.RESULT_STAY:
					
					mEditView02.setText(""); // 계좌비밀번호 초기화
					// 입력항목수정 return.
					break;
				
				// RESULT_FINISH closes this screen as well.
				case UiStatic.RESULT_FINISH:
					
					// 입력항목 초기화 return. 메인으로 이동
					
					finish();
					break;
				
				// Any other code also clears the password, so it has to be entered again.
				default:
					mEditView02.setText(""); // 계좌비밀번호 초기화
					break;
				}
			}
		}
	}

	/*
	 * Set common option menu on Activity.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// MenuManager receives the menu to populate, and the super result is returned unchanged.
		boolean result = super.onCreateOptionsMenu(menu);

		new MenuManager(this, menu);

		return result;
	}
	
}
