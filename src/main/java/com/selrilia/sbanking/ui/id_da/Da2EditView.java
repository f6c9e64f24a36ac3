/*
 * Second of four steps of a cash-service request: it shows the card and settlement account from
 * the launching intent, takes an amount in a comma-formatted field and checks that amount before
 * moving on. onCreate copies the intent extras into fields, fills the text views, and wires the
 * amount field and the bottom button. The button's listener calls inputDataCheck, which stores the
 * amount in mOutputSum only on success. Only then does the listener forward the card and account
 * fields plus that amount to the confirm screen, using request code 2. onActivityResult then
 * closes this screen or leaves it open, depending on that screen's result.
 */
package com.selrilia.sbanking.ui.id_da;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.to.IdDaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;

public class Da2EditView extends SBankBaseView {

	private static final String TAG = "Da2EditView";
	private LayoutInflater mInflater;
	private String mCardName = null;
	private String mCardNumber = null;
	private String mCardPassword = null;
	private String mCardType = null;
	private String mDealAccount = null;
	private String mDealBankName = null;
	/**
	 * Upper bound for the amount check; it stays 0 when the extra is absent, and then any positive
	 * amount fails with ERROR02.
	 */
	private int mLimiter = 0;
	/**
	 * Set only by inputDataCheck on SUCCESS; this is the amount forwarded to the next screen.
	 */
	private int mOutputSum = 0;
	private String mDealBankCode = null;
	private String mCardLimitDate = null;
	/**
	 * Status codes returned by inputDataCheck; the button listener shows a dialog for ERROR01 and
	 * ERROR02 and treats any other value as success.
	 */
	private int ERROR01 = 0;
	private int ERROR02 = 1;
	private int ERROR03 = 2;
	private int SUCCESS = 3;
	/**
	 * Reentrancy guard for the amount TextWatcher; see afterTextChanged.
	 */
	private boolean mIsInChanging = false;
	BasicUo mBasicUo = null;
	IdDaTo mIdDaTo = null;
	private boolean mIsFirst = false;
	InLoadingDialog myProgressDialog = null;
	private SHTTPResponseHandler mXmlResponseHandler = null; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.da2_edit_view);
		
		mIdDaTo = new IdDaTo(this);
		mInflater = getLayoutInflater();
		// Marks this screen as step 2 of 4 in the shared step indicator.
		UiStatic.setUpCommonStepIndicator(this, 2, 4);
		TextView textIndicator = (TextView)findViewById(R.id.indicator_text);
		textIndicator.setText(R.string.da2_title);
		
		Intent intent = getIntent();
		mCardName = intent.getStringExtra("카드명");
		mCardNumber = intent.getStringExtra("카드번호");
		mCardPassword = intent.getStringExtra("카드비밀번호");
		mCardType = intent.getStringExtra("카드구분");
		mDealAccount = intent.getStringExtra("결제계좌번호");
		mDealBankName = intent.getStringExtra("결제은행명");
		mLimiter = intent.getIntExtra("잔여한도", 0);
		mDealBankCode = intent.getStringExtra("결제은행코드");
		mCardLimitDate = intent.getStringExtra("유효기간");

		// tag mapping to specific value & default value update
		TextView text01 = (TextView) findViewById(R.id.body_top_text01);
		TextView text02 = (TextView) findViewById(R.id.body_top_text02);
		TextView text03 = (TextView) findViewById(R.id.middle_text03_1);
		TextView text04 = (TextView) findViewById(R.id.middle_text03_2);

		text01.setText(mCardName);
		// Only the masked form of the card number is shown on screen.
		text02.setText(UiIntegrityCheck.maskCardNumbers(mCardNumber));
		text03.setText(mDealBankName);
		text04.setText(mDealAccount);
		
		final EditText edit01 = (EditText) findViewById(R.id.body_middle_edit01);
		// The field starts with no soft keyboard; the first click switches it to the phone keypad.
		edit01.setInputType(InputType.TYPE_NULL);
		edit01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				edit01.setInputType(InputType.TYPE_CLASS_PHONE);
			}
		});

		edit01.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// fixEditableMoneyWithComma edits s, and each edit fires afterTextChanged again;
				// while the flag is set those nested calls do nothing, so the reformatting does
				// not recurse.
				if(mIsInChanging == false) {
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			} 
		});

		periodButtonAction();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		MenuManager menuManager = new MenuManager(this, menu);
		return result;
	}

	public void periodButtonAction() {
		Button bottomBtn = (Button) findViewById(R.id.bottom_btn);
		bottomBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// For non-zero failures inputDataCheck has already cleared the field, so the
				// dialog appears over an empty input.
				int nStatus = Da2EditView.this.inputDataCheck();
				if (nStatus == ERROR01) {
					Da2EditView.this.dialog = new AlertDialog.Builder(Da2EditView.this)
					.setTitle("")
					.setMessage("[현금서비스금액]현금서비스금액은 만원단위로 입력하여 주십시오.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { }})
					.setCancelable(false).create();
		
					Da2EditView.this.dialog.show();
				} else if (nStatus == ERROR02) {
					// The message appends mLimiter so the user sees the allowed maximum.
					Da2EditView.this.dialog = new AlertDialog.Builder(Da2EditView.this)
					.setTitle("")
					.setMessage("[현금서비스금액]현금서비스신청금액이 잔여한도보다 많게 입력되었습니다.\n" +
							"(잔여한도:" + Da2EditView.this.mLimiter + "원)")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { }})
					.setCancelable(false).create();
					Da2EditView.this.dialog.show();
				} else {			
					Intent intent = null;

					intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DA3_CONFIRM_VIEW");
					// setPackage restricts resolution of the action to this app's own package.
					intent.setPackage(Da2EditView.this.getPackageName());
					intent.putExtra("카드번호", Da2EditView.this.mCardNumber);
					intent.putExtra("카드명", Da2EditView.this.mCardName);
					intent.putExtra("잔여한도", Da2EditView.this.mLimiter);
					intent.putExtra("카드비밀번호", Da2EditView.this.mCardPassword);
					intent.putExtra("결제계좌번호", Da2EditView.this.mDealAccount);
					intent.putExtra("결제은행명", Da2EditView.this.mDealBankName);
					intent.putExtra("현금서비스금액", Da2EditView.this.mOutputSum);
					intent.putExtra("결제은행코드", Da2EditView.this.mDealBankCode);
					intent.putExtra("유효기간", Da2EditView.this.mCardLimitDate);

					// Request code 2 is matched in onActivityResult below.
					Da2EditView.this.startActivityForResult(intent, 2);
				}
			}
		});
	}

	// Data Check on Edit View
	public int inputDataCheck() {
		EditText edit01 = (EditText) findViewById(R.id.body_middle_edit01);
		int nOutPutSum = 0;
		try {
			// Commas inserted by the TextWatcher are stripped before parsing, e.g. "150,000"
			// becomes 150000; empty text, non-digits or a value beyond int range make parseInt
			// throw, and the catch turns that into 0.
			String strInputSum = edit01.getText().toString().replaceAll(",", "");
			nOutPutSum = Integer.parseInt(strInputSum);
		} catch(Exception e) {
			nOutPutSum=0;
		}
	
		int nStatus = 0;
		// Zero or unparsable input gives ERROR01 without clearing the field.
		if (nOutPutSum == 0) {
			nStatus = ERROR01;
		} else if ((nOutPutSum % 10000) == 0) {
			// With mLimiter 300000, an input of 150000 passes and becomes mOutputSum, while 400000
			// clears the field and returns ERROR02; the 1000000000 cap applies even when mLimiter
			// is larger.
			if (	nOutPutSum <= mLimiter 			//큰 입력값만 검사하기 위해  이것만 성립하면 됨.
					&& nOutPutSum <= 1000000000		// 10억 넘어가면 안됨.
					) {	
				mOutputSum = nOutPutSum;
				nStatus = SUCCESS;
			} else {
				edit01.setText("");
				edit01.requestFocus();
				nStatus = ERROR02;
			}
		} else {
			edit01.setText("");
			edit01.requestFocus();
			nStatus = ERROR01;
		}
		return nStatus;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2 is the confirm screen started from the bottom button.
		if(requestCode == 2 ) {
			switch(resultCode) {
			// On RESULT_OK this screen hands RESULT_FINISH and its own launching intent to its
			// caller, passing the close signal one step back; RESULT_FINISH just closes it, and
			// any other result leaves it open for another try.
			case UiStatic.RESULT_OK :
				Intent intent = this.getIntent();
				setResult(UiStatic.RESULT_FINISH, intent);
				finish();
				break;
			case UiStatic.RESULT_FINISH :
				finish();
				break;
			default:
                break;
			}
		}
	}
}
