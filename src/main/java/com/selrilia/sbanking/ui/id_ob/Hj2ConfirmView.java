/*
 * A two-choice cancellation screen: it shows account details taken from the launching intent and
 * lets the user choose full or partial cancellation through the radio group. For a partial
 * cancellation it checks the typed amount against the balance before it starts the next screen
 * with the account number and amount. mDepositSum is parsed once in onCreate and later read by
 * inputDataCheck. sendRequestXml shows a shared loading dialog while SBankConnection runs the
 * request. On either failure path it replaces that dialog with a non-cancelable alert whose OK
 * button closes the activity.
 */
package com.selrilia.sbanking.ui.id_ob;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Hj2ConfirmView extends SBankBaseView
{
	private static final String TAG = "Hj2ConfirmView";
	private InLoadingDialog mProgressDialog = null;
	private RadioGroup radioGrp = null;
	private EditText sumEdit1 = null;
	private EditText sumEdit2 = null;
	private String newAccountNo = null;
	/**
	 * Balance parsed from the intent's balance extra; a partial amount must be strictly below it
	 * to pass inputDataCheck.
	 */
	long mDepositSum = 0;
	/**
	 * True while fixEditableMoneyWithComma rewrites the Editable, so the afterTextChanged call
	 * that this rewrite triggers returns without formatting again.
	 */
	private boolean mIsInChanging = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hj2_confirm_view);
		
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.hj0_title);
		
		//intent 값 꺼내기
		Intent bfrIntent = getIntent();
		String nick = bfrIntent.getStringExtra("상품부기명");
		// An empty nickname falls back to the product name for the title line.
		if(nick.equals("")){
			nick = bfrIntent.getStringExtra("상품명");
		}
		
    	TextView menu01 = (TextView) findViewById(R.id.hj2_uy_outText01);
    	menu01.setText(nick);
    	// Selected state lets a marquee-ellipsized TextView scroll; whether it does depends on the
    	// layout.
    	menu01.setSelected(true);
    	
    	TextView menu02 = (TextView) findViewById(R.id.hj2_uy_outText02);
    	menu02.setText(bfrIntent.getStringExtra("계좌번호"));
    	
    	TextView menu03 = (TextView) findViewById(R.id.hj2_uy_outText03);
    	menu03.setText(bfrIntent.getStringExtra("계좌잔액")+"원");
    	
    	// The comma-free text must parse as a long, or Long.parseLong throws NumberFormatException
    	// and onCreate fails.
    	mDepositSum = Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(bfrIntent.getStringExtra("계좌잔액")));
    	
    	TextView menu06 = (TextView) findViewById(R.id.hj2_uy_outText06);
    	menu06.setText(bfrIntent.getStringExtra("신규일자"));
    	
    	TextView menu07 = (TextView) findViewById(R.id.hj2_uy_outText07);
    	menu07.setText(bfrIntent.getStringExtra("만기일자"));
    	
    	TextView menu09 = (TextView) findViewById(R.id.hj2_uy_outText09);
    	menu09.setText(bfrIntent.getStringExtra("일부해지건수"));
    	
    	//신계좌번호 값 꺼내기
    	newAccountNo = bfrIntent.getStringExtra("신계좌번호");
    	
    	sumEdit1 = (EditText)findViewById(R.id.pi_js_EditText01);
    	sumEdit2 = (EditText)findViewById(R.id.pi_js_EditText02);
    	
    	//금액 자동 계산기능 (콤마)
    	sumEdit2.addTextChangedListener(new TextWatcher() {

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }

			@Override
			public void afterTextChanged(Editable s) {
				// Skips the nested afterTextChanged that fires when the guarded formatting edits
				// s.
				if(!mIsInChanging) {
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}
		});
    	
    	//라디오 버튼 설정
    	radioGrp = (RadioGroup)findViewById(R.id.hj2_uyRadioGroup);
    	
    	radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton tempBtn = (RadioButton)findViewById(group.getCheckedRadioButtonId());
				// The mode is chosen by comparing the button's label text, so the label must match
				// this literal exactly.
				if(tempBtn.getText().toString().equals("전액해지")){
					//전액해지 선포
					sumEdit1.setVisibility(View.VISIBLE);
					sumEdit2.setVisibility(View.GONE);
					// Clearing the partial amount drops any stale value; inputDataCheck checks
					// sumEdit2 only while it is visible, so full mode skips validation.
					sumEdit2.setText("");
				}
				else{
					//일부해지 선포
					sumEdit1.setVisibility(View.GONE);
					sumEdit2.setVisibility(View.VISIBLE);
				}
			}
    	});
    	
    	Button nextBtn = (Button)findViewById(R.id.next_btn);
    	nextBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//입력값 체크
				if(inputDataCheck()){
					
					// Reads the checked button again at click time, not the state saved by the
					// change listener.
					RadioButton rdBtn = (RadioButton)findViewById(radioGrp.getCheckedRadioButtonId());
					
					//페이지 이동
	    			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_HJ1_CONFIRM_VIEW");
	    			
	    			// Any label other than the full-cancellation text counts as a partial
	    			// cancellation. Both branches send newAccountNo, not the account number shown
	    			// on screen.
	    			if(!rdBtn.getText().toString().equals("전액해지")){
	    				//일부해지 초이스
						intent.putExtra("전체해지", false);
						intent.putExtra("계좌번호", newAccountNo);
						// The amount goes on as typed, commas included.
						intent.putExtra("일부해지금액", sumEdit2.getText().toString());
					}
					else{
						//전체해지 초이스
						intent.putExtra("전체해지", true);
						intent.putExtra("계좌번호", newAccountNo);
					}
					// Request code 2. This screen then finishes right away, so the back button
					// does not return here.
					startActivityForResult(intent, 2);
					finish();
				}
			}
    	});
    	
    	Button cancelBtn = (Button)findViewById(R.id.cancel_btn);
    	cancelBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
    	});
	}
	
	
	/**
	 * @param serviceCode
	 *            : code of service
	 * @param requestXmlText
	 *            : request xml text(no need to implement http_header and 'xml
	 *            header')
	 * @param xmlResponseHandler
	 *            : default handler
	 */
	public void sendRequestXml(String serviceCode, String requestXmlText,
			SHTTPResponseHandler xmlResponseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		// An existing loading dialog is reused rather than stacked.
		if (mProgressDialog == null)
			mProgressDialog = InLoadingDialog.show(this);
		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					xmlResponseHandler, serviceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// Non-cancelable, so the only way out is OK, which closes the activity.
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;

		}
		// A false return from executeRequest takes the crypto-error path. On success the loading
		// dialog stays open after this method returns.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}
	
	/**
	 * Returns true right away in full-cancellation mode. In partial mode it rejects an empty or
	 * "0" entry, then compares the comma-free value with mDepositSum. Example: balance 500,000 and
	 * input "500,000" gives 500000 >= 500000, which fails; "499,999" passes.
	 */
	public boolean inputDataCheck(){
		
		//일부해지일때만 작동
		if(sumEdit2.getVisibility() == View.VISIBLE){
			String inputSum = sumEdit2.getText().toString();
			
			// The literal checks run on the raw text, before commas are stripped.
			if(inputSum.equals("") || inputSum.equals("0")){
				dialog = new AlertDialog.Builder(this).setTitle("")
						.setMessage(getString(R.string.hj2_err01))
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { } })
						.setCancelable(false).create();
				dialog.show();
				return false;
			}
			
			long sumVal = Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(inputSum));
			
			if(sumVal >= mDepositSum){
				
				dialog = new AlertDialog.Builder(this).setTitle("")
						.setMessage(getString(R.string.hj2_err02))
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { } })
						.setCancelable(false).create();
				dialog.show();
				return false;
			}
		}
		return true;
	}
	
	//액티비티 결과 들어옴
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_FINISH from the next screen closes this one as well.
		if(resultCode == UiStatic.RESULT_FINISH) finish();
	}	
}
