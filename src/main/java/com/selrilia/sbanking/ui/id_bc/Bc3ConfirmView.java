/*
 * Shows a confirmation step of a multi-screen flow whose values all arrive as extras on the
 * launching Intent. onCreate copies those extras into fields, then setUiValues puts two dates on
 * screen and shows optional notices. The bottom button then forwards part of the same fields to
 * the next screen. The screen passes data straight through from Intent to Intent and makes no
 * network call itself.
 */
package com.selrilia.sbanking.ui.id_bc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.to.IdBbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;

public class Bc3ConfirmView extends SBankBaseView {

	/**
	 * Tag passed to every Log.d call in this class.
	 */
	private static final String TAG = "bc3ConfirmView";

	private LayoutInflater mInflater;

	BasicUo mBasicUo = null;
	IdBbTo mIdBbTo = null;
	String mAccountNo = null;
	String mServiceCode = null;
	String mBankCode = null;

	String mNewAccount = null;
	String mOldAccount = null;
	String mIsNew = null;
	String mAccountNameVal = null;
	String mDealStdDate = null;
	String mDealDate = null;
	String mIsLt = null;
	String mSaveType = null;
	String mPw = null;
	String mSum = null;

	String mConAccount = null;
	String mDealStdSum = null;
	String mDealNum = null;
	String mConfirmSum = null;
	String mSitCount = null;
	String mDOSum = null;
	String mOriginSum = null;
	String mDConfirmSum = null;
	/**
	 * The five-slot array is replaced in onCreate by whatever array the Intent carries, or null if
	 * that extra is absent.
	 */
	String[] mDDiscipt = new String[5];
	String mDTotalSum = null;
	String mRcvTotalSum = null;
	String mDealType = null;
	String mOutMonType = null;

	InLoadingDialog myProgressDialog = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bc3_confirm_view);
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 2, 5);
		
		TextView textIndicator = (TextView) findViewById(R.id.indicator_text);
		textIndicator.setText(R.string.ba_view_menu_item_03);
		
		// 1. Get intent and intent values
		Intent intent = getIntent();
		mAccountNo = intent.getStringExtra("계좌번호");
		mServiceCode = intent.getStringExtra("서비스코드");
		mNewAccount = intent.getStringExtra("신계좌번호");
		mOldAccount = intent.getStringExtra("구계좌번호");
		mIsNew = intent.getStringExtra("신계좌변환여부");
		mBankCode = intent.getStringExtra("은행코드");
		mAccountNameVal = intent.getStringExtra("계좌명");
		mDealStdDate = intent.getStringExtra("환매기준가일");
		mDealDate = intent.getStringExtra("환매예정일자");
		mIsLt = intent.getStringExtra("엘티거래");

		mConAccount = intent.getStringExtra("연결계좌");
		mDealStdSum = intent.getStringExtra("환매기준가");
		mDealNum = intent.getStringExtra("거래번호");
		mConfirmSum = intent.getStringExtra("평가금액");
		mSitCount = intent.getStringExtra("지급좌수");
		mDOSum = intent.getStringExtra("납입원금");

		mOriginSum = intent.getStringExtra("원가원금");
		// This reads the same extra key as mConfirmSum, so both fields hold the same value.
		mDConfirmSum = intent.getStringExtra("평가금액");
		mDDiscipt = intent.getStringArrayExtra("공제내역");
		mDTotalSum = intent.getStringExtra("총공제액");
		mRcvTotalSum = intent.getStringExtra("실수령액");
		mDealType = intent.getStringExtra("거래구분");
		mOutMonType = intent.getStringExtra("출금방식");

		Log.d(TAG, "mAccountNo: " + mAccountNo);
		Log.d(TAG, "mServiceCode: " + mServiceCode);

		// setUiValues reads mIsLt and mNewAccount, so it must run after the extras above are
		// loaded.
		setUiValues();
		periodButtonAction();
	}

	public void setUiValues() {
		TextView bodyMiddleText0102 = (TextView) findViewById(R.id.bb3_unit04);
		TextView bodyMiddleText0202 = (TextView) findViewById(R.id.bb3_unit02);
		TextView bodyMiddleText0302 = (TextView) findViewById(R.id.bb3_unit03);

		// mIsLt must be non-null here or equals throws a NullPointerException; any value other
		// than "1" leaves the view's visibility as the layout defines it.
		if (mIsLt.equals("1")) {
			bodyMiddleText0102.setVisibility(View.VISIBLE);
			bodyMiddleText0102.setText(R.string.ltMent);
		}
		bodyMiddleText0202.setText(mDealStdDate);
		bodyMiddleText0302.setText(mDealDate);
		
		// mNewAccount must be non-null and at least three characters long, or substring throws.
		// For example, an account starting "2519" has the prefix "251" and shows the extra notice;
		// "1234" does not.
		if(mNewAccount.substring(0, 3).equals("251")){
			TextView mmfBottomView = (TextView) findViewById(R.id.mmfMent);
			mmfBottomView.setVisibility(View.VISIBLE);
			
		}
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The result of the base call is returned unchanged; MenuManager works on the menu passed
        // in rather than through a value stored here.
        boolean result = super.onCreateOptionsMenu(menu);
        new MenuManager(Bc3ConfirmView.this, menu);
        return result;
    }
	
	public void periodButtonAction() {
		Button bottomBtn = (Button) findViewById(R.id.bb_btn01);
		bottomBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_BC4_EDIT_VIEW");
				intent.putExtra("계좌번호", mAccountNo);
				intent.putExtra("계좌명", mAccountNameVal);
				intent.putExtra("환매기준가일", mDealStdDate);
				intent.putExtra("환매예정일자", mDealDate);
				intent.putExtra("엘티거래", mIsLt);

				intent.putExtra("신계좌번호", mNewAccount);
				intent.putExtra("구계좌번호", mOldAccount);
				intent.putExtra("신계좌변환여부", mIsNew);
				intent.putExtra("은행코드", mBankCode);
				intent.putExtra("서비스코드", mServiceCode);
				intent.putExtra("저축종류", mSaveType);
				// mIsLt is sent under two keys, so the receiver can read it by either name.
				intent.putExtra("LT거래여부", mIsLt);
				intent.putExtra("출금방식", mOutMonType);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so pressing Back on the next
				// screen skips it.
				finish();
			}
		});
	}

}
