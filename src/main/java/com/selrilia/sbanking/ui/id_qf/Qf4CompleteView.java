/*
 * Shows the completed deposit transfer from the extras that Qf3ConfirmView's success handler puts
 * on the intent: plan name, deposit account, withdrawal account and the amount returned by the
 * server, and closes when the close button is pressed.
 */
package com.selrilia.sbanking.ui.id_qf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Qf4CompleteView extends SBankBaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, as Android rejects feature requests once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // screen title none
        setContentView(R.layout.qf4_complete_view);

        UiStatic.setUpCommonStepIndicator(this, 0, 0);
        TextView title = (TextView) findViewById(R.id.indicator_text);
        title.setText("가입자부담금 입금");

        Intent intent = getIntent();
        //플랜명
        TextView mPlan = (TextView) findViewById(R.id.output_planName);
        mPlan.setText(intent.getStringExtra("플랜명"));
        mPlan.setSelected(true);
        
        //입금계좌번호
        TextView mInputAccount = (TextView) findViewById(R.id.output_inputAccountNum);
        // The key must match the name Qf3ConfirmView uses when starting this screen.
        mInputAccount.setText(intent.getStringExtra("입금계좌번호"));
        
        //출금계좌번호
        TextView mWithdrawAccount = (TextView) findViewById(R.id.output_withdrawAccountNum);
        mWithdrawAccount.setText(intent.getStringExtra("출금계좌번호"));
        
        //이체금액
        TextView mSendMoney = (TextView) findViewById(R.id.output_sendMoney);
        // The amount arrives as the raw server value, so the 원 suffix is added here for display.
        mSendMoney.setText(intent.getStringExtra("이체금액")+"원");
        
        Button mCloseBtn = (Button) findViewById(R.id.common_bottom_btn_close);
        
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Qf3ConfirmView finished itself before starting this screen, so closing this one
                // does not go back to the confirmation.
                finish();
            }
        });
    }
}
