/*
 * Shows the receipt for a completed local tax payment by copying values from the application's tax
 * table into fixed TextViews. The only action is the bottom button, which closes the screen.
 */
package com.selrilia.sbanking.ui.id_ff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

/**
 * 지방세 납부 - 납부 완료
 */
public class Ff4CompleteView extends SBankBaseView{
	private static final String TAG = "Ff4CompleteView";
	
	private LayoutInflater mInflater;
	
	private ApplicationImpl app = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ff4_complete_view);
		
		app = (ApplicationImpl) getApplication();
		
		mInflater = getLayoutInflater();
		
		// 상단 타이틀 설정
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView indicator_text = (TextView) findViewById(R.id.indicator_text);
		indicator_text.setText(R.string.fd_title);
		
		getIntent();
		
		setUiValues();
	}
	
	public void setUiValues(){
		ApplicationImpl app = (ApplicationImpl) getApplication();
		// Reads the table stored in the application object by an earlier step; it must not be null
		// here.
		Hashtable<String, String> tempTable = app.getTaxTable();
		
		TextView text03 = (TextView)findViewById(R.id.body_top_text03);
		text03.setText(tempTable.get("납부자성명_display"));
		
		TextView text01 = (TextView)findViewById(R.id.body_top_text01);
		String stdTax = tempTable.get("과세표준금액");
		// Commas are stripped so parseLong accepts the value, for example "1,234,000" becomes
		// 1234000.
		if(stdTax != null) stdTax = stdTax.replaceAll(",", "");
		// A missing or empty standard amount leaves the text unchanged, and a zero amount is shown
		// as blank. Otherwise the amount is regrouped with commas, for example "1,234,000" is
		// shown as 1,234,000원.
		if(stdTax != null && !stdTax.equals("")){
			long std=Long.parseLong(stdTax);
			if(std==0){
				text01.setText("");
			}else{
				text01.setText(UiIntegrityCheck.convertNumbersToWithComma(std+"")+"원");
			}
		}
		
		
		
		TextView taxTitle = (TextView)findViewById(R.id.tax_title_text01);
		taxTitle.setText(tempTable.get("세목명"));
		
		TextView text02 = (TextView)findViewById(R.id.body_top_text02);
		text02.setText(tempTable.get("전자납부번호"));
		
		TextView text04 = (TextView)findViewById(R.id.body_top_text04);
		text04.setText(tempTable.get("과세대상"));
		
		TextView text05 = (TextView)findViewById(R.id.body_top_text05);
		text05.setText(tempTable.get("납기내납기일"));
		
		TextView text06 = (TextView)findViewById(R.id.body_top_text06);
		text06.setText(tempTable.get("납기후납기일"));
		
		TextView text07 = (TextView)findViewById(R.id.body_top_text07);
		// This and the following amounts are shown as received with 원 appended. Unlike the
		// standard amount above, they are not reformatted.
		text07.setText(tempTable.get("납부금액")+"원");
		
		TextView text08 = (TextView)findViewById(R.id.body_top_text08);
		text08.setText(tempTable.get("세목1금액")+"원");
		
		TextView text09 = (TextView)findViewById(R.id.body_top_text09);
		text09.setText(tempTable.get("세목2금액")+"원");
		
		TextView text10 = (TextView)findViewById(R.id.body_top_text10);
		text10.setText(tempTable.get("세목3금액")+"원");
		
		TextView text11 = (TextView)findViewById(R.id.body_top_text11);
		text11.setText(tempTable.get("세목4금액")+"원");
		
		TextView text18 = (TextView)findViewById(R.id.body_top_text18);
		text18.setText(tempTable.get("세목5금액")+"원");
		
		TextView text12 = (TextView)findViewById(R.id.body_top_text12);
		text12.setText(tempTable.get("납기내금액")+"원");
		
		TextView text13 = (TextView)findViewById(R.id.body_top_text13);
		text13.setText(tempTable.get("세목1가산금액")+"원");
		
		TextView text14 = (TextView)findViewById(R.id.body_top_text14);
		text14.setText(tempTable.get("세목2가산금액")+"원");
		
		TextView text15 = (TextView)findViewById(R.id.body_top_text15);
		text15.setText(tempTable.get("세목3가산금액")+"원");
		
		TextView text16 = (TextView)findViewById(R.id.body_top_text16);
		text16.setText(tempTable.get("세목4가산금액")+"원");
		
		TextView text19 = (TextView)findViewById(R.id.body_top_text19);
		text19.setText(tempTable.get("세목5가산금액")+"원");
		
		TextView text17 = (TextView)findViewById(R.id.body_top_text17);
		text17.setText(tempTable.get("납기후금액")+"원");
		
		TextView text20 = (TextView)findViewById(R.id.body_top_text20);
		text20.setText(tempTable.get("출금계좌번호"));
		
		TextView text21 = (TextView)findViewById(R.id.body_top_text21);
		// The transaction date and time are joined as date(time).
		text21.setText(tempTable.get("COM_TRAN_DATE")+"("+tempTable.get("COM_TRAN_TIME")+")");
		
		Button btn1 = (Button)findViewById(R.id.bottom_btn1);
		// The button only finishes this activity; it starts no other screen.
		btn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
	}
}
