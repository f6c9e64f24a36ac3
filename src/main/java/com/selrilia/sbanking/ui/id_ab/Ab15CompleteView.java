/*
 * Shows the last step of a transfer. Seven string extras from the launching intent are copied into
 * a CreditTransferUo and then written into seven output TextViews. The withdrawal amount goes
 * through UiIntegrityCheck.convertMoneyToWithComma, and both money lines get a fixed suffix
 * character. The bottom button and the Back key leave the same way: each returns
 * UiStatic.RESULT_OK with the launching intent and finishes, so the caller gets one result
 * whichever way the user leaves.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

public class Ab15CompleteView extends SBankBaseView{
    private static final String TAG = "Ab15CompleteView";
    private CreditTransferUo mUo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Android requires the no-title feature to be requested before setContentView adds
    	// content, and throws if it is requested later.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab15_complete_view);    

        UiStatic.setUpCommonStepIndicator(this, 3, 3);
        
        ((TextView)findViewById(R.id.indicator_text)).setText(R.string.spot_transfer);  

        // getStringExtra returns null for any key the caller did not put, so each field set here
        // holds either the caller's string or null.
        mUo = new CreditTransferUo();
        Intent intent = getIntent();
        mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
        mUo.setWithdrawalAmountOrgin(intent.getStringExtra("withdrawalAmountOrgin"));
        mUo.setDepositAccountNo(intent.getStringExtra("depositAccountNo"));
        mUo.setTradeDate(intent.getStringExtra("tradeDate"));
        mUo.setInterestStartDate(intent.getStringExtra("interestStartDate"));
        mUo.setInterestEndDate(intent.getStringExtra("interestEndDate"));
        mUo.setBalanceAfterWithdraw(intent.getStringExtra("balanceAfterWithdraw"));
              
        TextView text01 = (TextView)findViewById(R.id.output_text01);
        text01.setText(mUo.getSendAccountNo());
       
        TextView text02 = (TextView)findViewById(R.id.output_text02);
        text02.setText(mUo.getDepositAccountNo());
        
        TextView text03 = (TextView)findViewById(R.id.output_text03);
        text03.setText(mUo.getTradeDate());
        
        TextView text04 = (TextView)findViewById(R.id.output_text04);
        text04.setText(mUo.getInterestStartDate());
        
        TextView text05 = (TextView)findViewById(R.id.output_text05);
        text05.setText(mUo.getInterestEndDate());

        TextView text06 = (TextView)findViewById(R.id.output_text06);
        // Only the withdrawal amount is formatted; the balance on the next line is shown exactly
        // as received, with just the suffix added.
        text06.setText(UiIntegrityCheck.convertMoneyToWithComma(mUo.getWithdrawalAmountOrgin())
        		+ "\uc6d0");

        TextView text07 = (TextView)findViewById(R.id.output_text07);
        text07.setText(mUo.getBalanceAfterWithdraw() + "\uc6d0");
        
        Button bottomButton01 = (Button)findViewById(R.id.common_bottom_btn01);
        bottomButton01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
            	// getIntent here is the activity's own launching intent, so the caller receives
            	// back the same extras it sent.
            	Intent intent = getIntent(); 
            	setResult(UiStatic.RESULT_OK, intent);
            	finish();
			}
		});
       
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        new MenuManager(this, menu);
        return result;
    }   
    
    /**
     * Without this override Back would finish with the default RESULT_CANCELED; returning
     * RESULT_OK here makes Back act like the bottom button.
     */
    @Override
    public void onBackPressed(){
    	Intent intent = getIntent(); 

    	setResult(UiStatic.RESULT_OK, intent);
    	finish();
    }
}
