/*
 * Completion screen for a local tax payment: it reads the tax record held in the shared
 * application object and copies its fields into the layout's text views. setUiValues looks views
 * up by id, so it must run after setContentView, which is why onCreate calls it last. The only
 * action is the bottom button, which closes the screen.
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
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

/**
 * 지방세 납부 완료 화면
 * */
public class Ff7CompleteView extends SBankBaseView {

	private static final String TAG = "Ff7CompleteView";
	private LayoutInflater     mInflater;
	private ApplicationImpl app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//타이틀바를 제거한다.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ff7_complete_view);
		
		app = (ApplicationImpl) getApplication();

		mInflater = getLayoutInflater(); 
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0 ); 

		TextView tvIndicator = (TextView) findViewById(R.id.indicator_text); 
		tvIndicator.setText(R.string.fd_title);
		
		getIntent();
	 
		setUiValues(); 

		
	}

	public void setUiValues() {
		ApplicationImpl app = (ApplicationImpl) getApplication(); 
		// The table comes from the application object, so it shows values that earlier screens of
		// the flow stored there; a null table would make each get below throw.
		Hashtable<String,String>  tempTable = app.getTaxTable();

		TextView body_top_text03 = (TextView) findViewById(R.id.body_top_text03);
		// Keys are Korean field names; the payer name is read from the _display variant of its
		// key, not the raw one.
		String payNm = tempTable.get("납부자성명_display");
		body_top_text03.setText(payNm); 
		
		TextView title_text01 = (TextView) findViewById(R.id.tax_title_text01);
		String taxNm = tempTable.get("세목명");
		title_text01.setText(taxNm); 
		

		TextView body_top_text02 = (TextView) findViewById(R.id.body_top_text02);
		String easyNo = tempTable.get("전자납부번호");
		body_top_text02.setText(easyNo); 
		
		TextView body_top_text05 = (TextView) findViewById(R.id.body_top_text05);
		String payDate = tempTable.get("납기내납기일");
		body_top_text05.setText(payDate); 

		TextView body_top_text06 = (TextView) findViewById(R.id.body_top_text06);
		String afterDate = tempTable.get("납기후납기일");
		body_top_text06.setText(afterDate);   
		
		TextView body_top_text07 = (TextView) findViewById(R.id.body_top_text07);
		// The amount is shown as stored, with the won suffix appended and no digit grouping added
		// here; for example, 15000 shows as 15000원.
		String payAmt = tempTable.get("납부금액") + "원"; 
		body_top_text07.setText(payAmt);   
		
		
		TextView body_top_text20 = (TextView) findViewById(R.id.body_top_text20);
		String accNo = tempTable.get("출금계좌번호");
		body_top_text20.setText(accNo);  
		
		TextView body_top_text21 = (TextView) findViewById(R.id.body_top_text21);
		// Payment date and transaction time are joined into one line, so a date D and time T show
		// as D(T).
		String bgnDate = tempTable.get("납부일자") + "(" + tempTable.get("COM_TRAN_TIME") + ")";
		body_top_text21.setText(bgnDate);  
		
		Button btn1 = (Button) findViewById(R.id.bottom_btn1);
		btn1.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {  
				// Closing is the only exit, and no result is set for a caller.
				finish(); 
			}
		});
	}
	

}
