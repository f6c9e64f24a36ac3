/*
 * Completion screen for a cancelled reservation. It shows the extras that Ba5ConfirmView's
 * goNextPage forwarded, revealing the deposit or withdrawal section by the same "거래종류" grouping,
 * and its one button simply finishes it.
 */
package com.selrilia.sbanking.ui.id_ba;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ba6CompleteView extends SBankBaseView {
	private String mTitle;
	private String mType;

	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        final Intent receivedIntent = getIntent();
	        super.onCreate(savedInstanceState);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.ba6_complete_view);
	       
	        UiStatic.setUpCommonStepIndicator(this, 0, 0);
	        TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);

	        mType = receivedIntent.getStringExtra("거래종류");
			
	        // Deposit-side types show the deposit section and withdrawal-side types the withdrawal
	        // section; any other value shows neither and leaves mTitle null.
	        if(mType.toString().trim().equals("신규예약") || mType.toString().trim().equals("입금예약"))
	        {
	        	mTitle = "입금예약취소 완료";
	        	stepIndicatorText.setText(mTitle);
	        	LinearLayout l1 = (LinearLayout) findViewById(R.id.ba6_ic0_layout);
	        	l1.setVisibility(View.VISIBLE);
	        	
	            TextView txtIc1 = (TextView) findViewById(R.id.ba6_ic_outtext01);
	            TextView txtIc2 = (TextView) findViewById(R.id.ba6_ic_outtext02);
	            
	            txtIc1.setText(receivedIntent.getStringExtra("거래금액"));
	            // "거래신청일자" carries the "입금신청일자" value that the confirm screen copied under this
	            // key.
	            txtIc2.setText(receivedIntent.getStringExtra("거래신청일자"));
	        }
	        else if(mType.toString().trim().equals("전환예약") || mType.toString().trim().equals("지급예약") || mType.toString().trim().equals("해지예약"))
	        {
	        	mTitle = "출금예약취소 완료";
	        	stepIndicatorText.setText(mTitle);
	        	LinearLayout l1 = (LinearLayout) findViewById(R.id.ba6_oc0_layout);
	        	l1.setVisibility(View.VISIBLE);
	        	
	            TextView txtOc1 = (TextView) findViewById(R.id.ba6_oc_outtext01);
	            TextView txtOc2 = (TextView) findViewById(R.id.ba6_oc_outtext02);
	            
	            txtOc1.setText(receivedIntent.getStringExtra("거래금액"));
	            txtOc2.setText(receivedIntent.getStringExtra("거래신청일자"));
	        }
            
	        init();
	}
	
	/**
	 * Fills the five fields common to both types from the same extras the confirm screen
	 * displayed. The cancel button only finishes this screen.
	 */
	public void init(){
		final Intent receivedIntent = getIntent();
        
        TextView t1 = (TextView) findViewById(R.id.ba6_outtext01);
        TextView t2 = (TextView) findViewById(R.id.ba6_outtext02);
        TextView t3 = (TextView) findViewById(R.id.ba6_outtext03);
        TextView t4 = (TextView) findViewById(R.id.ba6_outtext04);
        TextView t5 = (TextView) findViewById(R.id.ba6_outtext05);
        
        t1.setText(receivedIntent.getStringExtra("펀드명"));
        t2.setText(receivedIntent.getStringExtra("계좌번호"));
        t3.setText(receivedIntent.getStringExtra("거래일자"));
        t4.setText(receivedIntent.getStringExtra("거래번호"));
        t5.setText(receivedIntent.getStringExtra("거래종류"));

		Button bCancel = (Button)findViewById(R.id.cancel);
		bCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
		        finish();	
			}
		});
	}
}
