/*
 * Shows the final confirmation of a reserved savings deposit from values passed in the launching
 * intent, with no network call. onCreate copies the thirteen extras into mTempTable and wires the
 * first bottom button. It then calls setUiValues, which writes each table entry into its TextView.
 * The button returns RESULT_FINISH with the original intent and closes the screen.
 */
package com.selrilia.sbanking.ui.id_bb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.to.IdBbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

/**
 * 적금 예약내역조회 확인 페이지
 */	 	
 
public class Bb6ConfirmView extends SBankBaseView {

	

	private final static String TAG = "Ad4ListView";
	private LayoutInflater mInflater;
	private CreditTransferUo mUo = null;

	// handler ...
	private SHTTPResponseHandler mXmlResponseHandler01 = null;
	private SHTTPResponseHandler mXmlResponseHandler02 = null;

	private IdBbTo mIdBbTo = null;

	private String mInAccountNo = null;
	private String mInAccountName = null;
	private String mInAccountType = null;
	private String mOutAccountNo = null;
	private String mOutAccountType = null;
	private String mOutAccountPw = null;
	private String mDealStdDate = null;
	private String mDealDate = null;
	private String mSum = null;
	
	/**
	 * Holds the received values under the same keys the sender used. Hashtable throws
	 * NullPointerException on a null value, so each extra must be present.
	 */
	private Hashtable<String, String> mTempTable = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

	
		setContentView(R.layout.bb6_confirm_view);
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 5, 5);
		
		TextView tv = (TextView)findViewById(R.id.indicator_text);
		tv.setText(R.string.ba_view_menu_item_02);

		
		Intent intent = getIntent();

		mTempTable = new Hashtable<String, String>();
		
		mTempTable.put("계좌번호", intent.getStringExtra("계좌번호"));
		mTempTable.put("계좌명", intent.getStringExtra("계좌명"));
		mTempTable.put("출금계좌번호", intent.getStringExtra("출금계좌번호"));
		mTempTable.put("거래일자", intent.getStringExtra("거래일자"));
		mTempTable.put("입금방식", intent.getStringExtra("입금방식"));
		mTempTable.put("신청일자", intent.getStringExtra("신청일자"));
		mTempTable.put("처리예정일자", intent.getStringExtra("처리예정일자"));
		mTempTable.put("예약금액", intent.getStringExtra("예약금액"));
		mTempTable.put("거래좌수", intent.getStringExtra("거래좌수"));
		mTempTable.put("거래기준가", intent.getStringExtra("거래기준가"));
		mTempTable.put("잔고좌수", intent.getStringExtra("잔고좌수"));
		mTempTable.put("평가금액", intent.getStringExtra("평가금액"));	
		mTempTable.put("기준가적용일", intent.getStringExtra("기준가적용일"));	
	
	
		

		
		final Button button1F = (Button)findViewById(R.id.common_bottom_btn01);
		button1F.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Returns RESULT_FINISH together with the intent that started this screen.
				Intent intent = getIntent();
				setResult(UiStatic.RESULT_FINISH, intent);
				finish();
				
			}
		});
		
		// Called last, after setContentView and after mTempTable is filled, since it reads both.
		setUiValues();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	      boolean result = super.onCreateOptionsMenu(menu);
	      MenuManager menuMgr = new MenuManager(this, menu);
	      return result;
	}
	


	


/**
 * 전달받은 예약 정보를 화면에 표시
 */
public void setUiValues() {
	
	// 계좌명
	TextView menu01= (TextView)findViewById(R.id.menu01);
	// Keys must match those used in onCreate; an unknown key yields null, which TextView shows as
	// empty.
	menu01.setText(mTempTable.get("계좌명"));
	
	// 계좌번호
	TextView menu01_1= (TextView)findViewById(R.id.menu01_1);
	menu01_1.setText(mTempTable.get("계좌번호"));
	
	// 출금계좌번호
	TextView menu02= (TextView)findViewById(R.id.menu02);
	menu02.setText(mTempTable.get("출금계좌번호"));
	
	// 신청일자
	TextView menu03= (TextView)findViewById(R.id.menu03);
	menu03.setText(mTempTable.get("신청일자"));
	
	// 입금방식
	TextView menu04= (TextView)findViewById(R.id.menu04);
	menu04.setText(mTempTable.get("입금방식"));
	
	// 기준가적용일
	TextView menu05= (TextView)findViewById(R.id.menu05);
	menu05.setText(mTempTable.get("기준가적용일"));
	
	// 처리예정일
	TextView menu06= (TextView)findViewById(R.id.menu06);
	menu06.setText(mTempTable.get("처리예정일자"));
	
	// 예약금액
	TextView menu07= (TextView)findViewById(R.id.menu07);
	// Each value is shown exactly as received; no formatting is applied here.
	menu07.setText(mTempTable.get("예약금액"));
	
	// 거래좌수
	TextView menu08= (TextView)findViewById(R.id.menu08);
	menu08.setText(mTempTable.get("거래좌수"));
	
	// 거래기준가
	TextView menu09= (TextView)findViewById(R.id.menu09);
	menu09.setText(mTempTable.get("거래기준가"));
	
	// 잔고좌수
	TextView menu10= (TextView)findViewById(R.id.menu10);
	menu10.setText(mTempTable.get("잔고좌수"));

	// 평가금액
	TextView menu11= (TextView)findViewById(R.id.menu11);
	menu11.setText(mTempTable.get("평가금액"));

}

}
