/*
 * Shows the outcome of an emergency-withdrawal action: the account number, amount, SMS phone
 * number and registration cancel date taken from the intent extras. onCreate copies the four
 * extras into mUo, and realizeData then writes them to the text views. Both the confirm button and
 * the back key return the starting intent with RESULT_OK and close the screen, so the caller gets
 * the same result either way.
 */
package com.selrilia.sbanking.ui.id_gb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.EmergencyWithdrawalUo;

/**
 * 긴급출금 서비스 처리 완료 화면
 *
 */
public class Gb3CompleteView extends SBankBaseView {
	
	private static final String TAG = "Gb3CompleteView";
	
	private LayoutInflater mInflater;
	
	/**
	 * Holds only the four values read from the extras; realizeData reads them from here.
	 */
	private EmergencyWithdrawalUo mUo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gb3_complete_view);
		
		mInflater = getLayoutInflater();
		
		// Step 2 of 2, labelled with the same ga_submenu_02 string as the detail screen.
		UiStatic.setUpCommonStepIndicator(this, 2, 2);
        TextView tv = (TextView)findViewById(R.id.indicator_text);
        tv.setText(R.string.ga_submenu_02);
        
        // UO 생성
        mUo = new EmergencyWithdrawalUo();
        
        Intent intent = getIntent();
		
        // 계좌번호
		mUo.set출금계좌번호(intent.getStringExtra("sendAccountNo"));
		// 금액
		mUo.set출금금액(intent.getStringExtra("send_amount"));
		// SMS
		mUo.setSms수신휴대폰번호(intent.getStringExtra("sms_phone_number"));
		// 등록취소일자
		mUo.set등록취소일자(intent.getStringExtra("register_cancel_date"));
		
	    /** 확인 */
		Button bn = (Button)findViewById(R.id.common_bottom_btn01);
		bn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				Gb3CompleteView.this.setResult(UiStatic.RESULT_OK,intent);
				Gb3CompleteView.this.finish();
			}
		});
        
        
		// Called after the extras are in mUo, since it reads nothing else.
		realizeData();
		
	}
	
	
	/**
     * 메뉴 설정
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean recursivelyDispatchOptionsMenu = super.onCreateOptionsMenu(menu);
        MenuManager menuManager = new MenuManager(this, menu);
        return recursivelyDispatchOptionsMenu;
    }
	
    
    
    
    /** 
     * 단계 표시 뷰 생성
     */
    public View createIndicatorView() {
		// Inflates a new step indicator with no parent view, so the caller has to attach it to a
		// layout.
		LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indicator = mInflater.inflate(R.layout.common_step_indicator_view, null);
		return indicator;
	}
    
    
    
    
    /*
     * 결과 데이터 설정
     */
    public void realizeData() {
    	
    	// 출금 계좌번호
        TextView output_text01 = (TextView)findViewById(R.id.output_text01);
        output_text01.setText(mUo.get출금계좌번호());
        // 출금 금액
        TextView output_text02 = (TextView)findViewById(R.id.output_text02);
        // The amount is shown followed by the R.string.won suffix, as on the detail screen.
        output_text02.setText(mUo.get출금금액()+getString(R.string.won));
        // 이체 SMS 수신 휴대폰 번호
        TextView output_text03 = (TextView)findViewById(R.id.output_text03);
        output_text03.setText(mUo.getSms수신휴대폰번호());
        // 등록취소일자
        TextView output_text04 = (TextView)findViewById(R.id.output_text04);
        output_text04.setText(mUo.get등록취소일자());
    }
    
    
    @Override
    public void onBackPressed() {
    	// Overridden so the back key returns RESULT_OK with the original intent, exactly like the
    	// confirm button, instead of the default result.
    	Intent intent = getIntent();
		Gb3CompleteView.this.setResult(UiStatic.RESULT_OK,intent);
		Gb3CompleteView.this.finish();
    }
    
}
