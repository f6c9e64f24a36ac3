/*
 * Shows a read-only summary of customer details gathered on earlier screens, then hands control to
 * the next screen. onCreate copies the "dataTable" map from the launching intent into outTable and
 * fills each output TextView from it. Along the way it masks the ID number after its first six
 * characters, joins phone number parts and formats the workplace postcode. It also stores the
 * "nextPage" extra, which the OK button later uses to start the next activity before closing this
 * one.
 */
package com.selrilia.sbanking.ui.id_cdd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.HashMap;
import java.util.Hashtable;

public class Cdd5CompleteView extends SBankBaseView {
	private final String TAG = "Cdd5CompleteView";
	/**
	 * Built once in onCreate from the intent's map and only read after that.
	 */
	Hashtable<String, String> outTable = null;
	/**
	 * Intent action string, read only when the OK button is clicked.
	 */
	String nextPage = null; 
	
	protected void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdd5_confirm_view);
		
		// step Indicator
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(R.string.cdd01_title);
		
		Intent receivedIntent = getIntent();
		@SuppressWarnings(value="unchecked")
		HashMap<String,String> data = (HashMap<String,String>)receivedIntent.getSerializableExtra("dataTable");
		// The Hashtable copy throws NullPointerException if the extra is missing or any entry has
		// a null key or value.
		outTable = new Hashtable<String,String>(data);
		
		nextPage = receivedIntent.getStringExtra("nextPage");
		
		// set UI values
		TextView text01 = (TextView) findViewById(R.id.output_text01);
		text01.setText(outTable.get("고객명"));		
		
		TextView text02 = (TextView) findViewById(R.id.output_text02);
		text02.setText(outTable.get("영문고객명"));		
		
		String passportNo = outTable.get("여권번호");
		// A missing or blank value is shown as the literal text NULL; the same rule is applied to
		// 고객부기명 below.
		if(passportNo == null || passportNo.trim().equals("")) {
			passportNo = "NULL";
		}
		((TextView) findViewById(R.id.output_text03)).setText(passportNo);		
		
		TextView text04 = (TextView) findViewById(R.id.output_text04);
		text04.setText(UiIntegrityCheck.convertDateToWithDot(outTable.get("출생일자")));
		
		TextView text05 = (TextView) findViewById(R.id.output_text05);
		text05.setText(outTable.get("고객번호"));		
		
		String nick = outTable.get("고객부기명");
		if(nick == null || nick.trim().equals("")) {
			nick = "NULL";
		}
		TextView text06 = (TextView) findViewById(R.id.output_text06);
		text06.setText(nick);		
		
		TextView text07 = (TextView) findViewById(R.id.output_text07);
		// Only the first six characters are shown before a fixed mask, e.g. 1234567890123 displays
		// as 123456-*******; the value needs at least six characters or substring throws.
		text07.setText(outTable.get("실명번호").substring(0,6)+"-*******");		
		
		
		// sequre 자택 우편번호
		TextView text08 = (TextView)findViewById(R.id.output_text22);
		text08.setText(outTable.get("자택본사우편번호").substring(0,3) + "-"+ outTable.get("자택본사우편번호").substring(3)+"\n"
				+outTable.get("자택본사우편번호").substring(0,3) + "-"+ outTable.get("자택본사우편번호").substring(3)+"\n");
		
		text08.setText(outTable.get("addr"));
		
		// sequre 자택 전화번호
		TextView text09 = (TextView)findViewById(R.id.output_text08);
		// Only the area code gets a hyphen; the other two parts are joined directly, e.g. 02, 123,
		// 4567 gives 02-1234567. A missing key is printed as the text null.
		text09.setText(outTable.get("자택본사전화지역번호")+"-"+
				outTable.get("자택본사전화국번호")+outTable.get("자택본사전화통신일련번호"));
		
		// sequre 직장공장 우편번호
		TextView text10 = (TextView)findViewById(R.id.output_text09);
		
		String readAddr = outTable.get("직장공장우편번호");
		if (readAddr != null && !readAddr.equals("")) {
			// Only a non-empty postcode is reformatted: the first three characters, a hyphen, the
			// rest, then a line with both address parts, e.g. 123456 gives 123-456. A null or
			// empty value is passed to setText unchanged.
			readAddr = outTable.get("직장공장우편번호").substring(0,3) + "-"+ 
			outTable.get("직장공장우편번호").substring(3)+"\n"+
			outTable.get("직장공장동이상주소") + " "+
			outTable.get("직장공장동미만주소");
		}
		
		text10.setText(readAddr);

		
		// sequre 직장공장 전화번호
		TextView text11 = (TextView)findViewById(R.id.output_text10);
		text11.setText(outTable.get("직장공장전화지역번호")+ "-" +
				outTable.get("직장공장전화국번호")+outTable.get("직장공장전화통신일련번호"));
		
		// sequre 직장명
		TextView text12 = (TextView) findViewById(R.id.output_text11);
		text12.setText(outTable.get("직장명"));
		
		// sequre 근무부서명
		TextView text13 = (TextView) findViewById(R.id.output_text20);
		text13.setText(outTable.get("근무부서명"));
		
		// sequre 직업코드
		TextView text14 = (TextView) findViewById(R.id.output_text12);
		text14.setText(outTable.get("직업코드명"));
		
		// sequre 직위코드
		TextView text15 = (TextView) findViewById(R.id.output_text21);
		text15.setText(outTable.get("직위코드명"));
		
		/********************** select 부분 **********************/
		
		// sequre 휴대폰번호
		TextView text16 = (TextView) findViewById(R.id.output_text13);
		text16.setText(outTable.get("휴대폰지역번호")+ "-" +
				outTable.get("휴대폰국번호")+outTable.get("휴대폰통신일련번호"));
		
		// sequre 거래목적
		TextView text17 = (TextView) findViewById(R.id.output_text14);
		text17.setText(outTable.get("거래목적내용"));
		
		// sequre 거래자금원천내용 
		TextView text18 = (TextView) findViewById(R.id.output_text15);
		text18.setText(outTable.get("거래자금원천내용"));
		

		// sequre 자금실소유자여부
		TextView text19 = (TextView) findViewById(R.id.output_text16);
		
		String tempStr = outTable.get("자금실소유자여부");

		// "1" displays 본인 and any other value displays 본인아님; the key must be present or equals
		// throws.
		text19.setText( tempStr.equals("1") ? "본인" : "본인아님");		

		/********************** select 부분 **********************/
		
		// 확인 버튼
		Button ok = (Button)findViewById(R.id.common_bottom_btn02);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// nextPage is used as an intent action, so some activity must handle that action;
				// finish removes this summary from the back stack.
				Intent intent = new Intent(nextPage);
				startActivity(intent);
				finish();
			}
		});
			
	}// end onCreate	
	
	
}
