/*
 * Final step screen showing the registered account. onCreate reads the bankCode, accountNum and
 * nickName extras, pads the bank code to three digits and resolves it to a name through
 * ServerSideInfo, except for "000", which shows the default bank name string. The single bottom
 * button closes the screen. onActivityResult fills the same three fields from a returned intent,
 * reading the bank from a "bankName" extra instead.
 */
package com.selrilia.sbanking.ui.id_ah;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.text.DecimalFormat;

/**
 * 자주이체계좌 완료 조회
 */
public class Ah3ConfirmView extends SBankBaseView {
	/** 
	 * layout inflater
	 */
	private LayoutInflater mInflater;
	
	/** 
	 * called when an initialization
	 * 
	 * @param savedInstanceState saved parameter
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Android requires the no-title window feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ah3_confirm_view);
		mInflater = getLayoutInflater();
		
		// setting header
		UiStatic.setUpCommonStepIndicator(this, 2, 2);
				
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.oftenAccount);
		
		Intent data = getIntent();
    	 // text 설정
		TextView bankName = (TextView)findViewById(R.id.bankName);
        TextView account = (TextView)findViewById(R.id.output_recievNum);
        TextView nickName = (TextView)findViewById(R.id.nickName);
        
        DecimalFormat df = new DecimalFormat("000");        
        // The extra must be a decimal integer string for parseInt. The "000" pattern zero-pads it,
        // so "88" becomes "088" and "0" becomes "000".
        String bankCode = df.format(Integer.parseInt(data.getStringExtra("bankCode"))); 
        System.out.println(bankCode);       
        // Only a code that formats to "000" skips the ServerSideInfo lookup and shows the default
        // bank name.
        if(bankCode.equals("000")){
        	bankName.setText("신한은행");
        }else{
        	bankName.setText(ServerSideInfo.getBankName(bankCode));
        }
        
        account.setText(data.getStringExtra("accountNum"));
        nickName.setText(data.getStringExtra("nickName"));
        
		Button button1 = (Button)findViewById(R.id.common_bottom_btn01);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * method called when creating menu
	 * 
	 * @param menu 
	 * 			object menu after menu creation is completed
	 * 
	 * @return the creation success or not
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

	/**
	 * fills the account information from the returned result
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// text 설정
		TextView bankName = (TextView)findViewById(R.id.bankName);
        TextView account = (TextView)findViewById(R.id.output_recievNum);
        TextView nickName = (TextView)findViewById(R.id.nickName);
        // The "bankName" extra is shown as is, except that "000" is replaced by the default bank
        // name string.
        String bankCode = data.getStringExtra("bankName");
        if(bankCode.equals("000")){
        	bankCode="신한은행";
        }
        
        bankName.setText(bankCode);
        
        account.setText(data.getStringExtra("accountNum"));
        nickName.setText(data.getStringExtra("nickName"));
		
	}
	
}
