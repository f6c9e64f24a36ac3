/*
 * A completion screen built from the launching intent's extras. It shows the account number and
 * net received amount, then adds a payment list and a deduction list to two LinearLayouts. Each
 * list comes as a pair of parallel arrays, labels and amounts. For every pair, makeInterestField
 * and makeDeductField add a gray divider, a left-aligned label and a right-aligned amount. Each
 * method then writes the sum of its amounts, formatted with commas, into a separate total view.
 * Both methods share convertDipToPx for their 2dp padding.
 */
package com.selrilia.sbanking.ui.id_ob;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

public class Hj3CompleteView extends NSHCKeyPadView{
	private static final String TAG = "Hj3CompleteView";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hj3_complete_view);
		
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.hj0_title);			
		
		// Must run after setContentView, since it looks up views from that layout.
		setUiValue();
	}
	
	public void setUiValue(){
		
		//intent 값 꺼내기
		Intent bfrIntent = getIntent();
    	
		//계좌번호
    	TextView menu01 = (TextView) findViewById(R.id.hj3_outText01);
    	menu01.setText(bfrIntent.getStringExtra("계좌번호"));
    	
    	//실수령액
    	TextView menu02 = (TextView) findViewById(R.id.hj3_outText05);
    	menu02.setText(bfrIntent.getStringExtra("실수령액") + "원");
    	
    	
    	//지급내역
    	makeInterestField(bfrIntent.getStringExtra("총수령액"), bfrIntent.getStringArrayExtra("지급항목"), bfrIntent.getStringArrayExtra("지급내용"));
    	
    	//공제내역
    	makeDeductField(bfrIntent.getStringArrayExtra("공제항목"), bfrIntent.getStringArrayExtra("공제내용"));
    	
    	// The bottom button only closes the screen; it sets no result for the caller.
    	Button nextBtn = (Button)findViewById(R.id.common_bottom_btn02);
    	nextBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
    	});
	}
	
	/**
	 * The total shown comes from summing inputList2, not from inputSum.
	 */
	public void makeInterestField(String inputSum, String[] inputList1, String[] inputList2){
		//LinearLayout 가져옴
		LinearLayout field = (LinearLayout)findViewById(R.id.interestField);
		Long tempSum = Long.valueOf(0);
		
		// A null label array adds no rows and leaves the total at 0.
		if(inputList1 != null){
			// inputList2 is read at the same index, so it must be at least as long as inputList1.
			for(int i=0; i<inputList1.length; i++){
				//이미지뷰 추가
				ImageView lineView1 = new ImageView(this);
				lineView1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				lineView1.setBackgroundResource(R.drawable.line_gray);
				field.addView(lineView1);
				
				//2개의 텍스트뷰 추가
				TextView tempView1 = new TextView(this);
				tempView1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// 2dp of padding on each side, converted to pixels for the current screen density.
				tempView1.setPadding(convertDipToPx((float)2.0), convertDipToPx((float)2.0), convertDipToPx((float)2.0), convertDipToPx((float)2.0));
				tempView1.setTextColor(getResources().getColor(R.color.shinhan_box_first));
				tempView1.setGravity(Gravity.LEFT);
				tempView1.setText(inputList1[i]);
				field.addView(tempView1);
				
				TextView tempView2 = new TextView(this);
				tempView2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				tempView2.setPadding(convertDipToPx((float)2.0), convertDipToPx((float)2.0), convertDipToPx((float)2.0), convertDipToPx((float)2.0));
				tempView2.setTextColor(Color.BLACK);
				tempView2.setGravity(Gravity.RIGHT);
				tempView2.setText(inputList2[i]+"원");
				
				tempSum += Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(inputList2[i]));
				
				field.addView(tempView2);
			}
		}
		
		TextView menu11 = (TextView) findViewById(R.id.hj3_outText03);
    	// tempSum+"" turns the boxed Long into plain digits for the formatter.
    	menu11.setText(UiIntegrityCheck.convertMoneyToWithComma(tempSum+"")+"원");
	}
	
	public void makeDeductField(String[] inputList1, String[] inputList2){
		//LinearLayout 가져옴
		LinearLayout field = (LinearLayout)findViewById(R.id.deductField);
		TextView totalView = (TextView)findViewById(R.id.hj1_bj_outText17);
		long totalVal = 0;
		
		// Same row-building rules as makeInterestField; a null label array leaves the total at 0.
		if(inputList1 != null){
			for(int i=0; i<inputList1.length; i++){
				//이미지뷰 추가
				ImageView lineView1 = new ImageView(this);
				lineView1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				lineView1.setBackgroundResource(R.drawable.line_gray);
				field.addView(lineView1);
				
				//2개의 텍스트뷰 추가
				TextView tempView1 = new TextView(this);
				tempView1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				tempView1.setPadding(convertDipToPx((float)2.0), convertDipToPx((float)2.0), convertDipToPx((float)2.0), convertDipToPx((float)2.0));
				tempView1.setTextColor(getResources().getColor(R.color.shinhan_box_first));
				tempView1.setGravity(Gravity.LEFT);
				tempView1.setText(inputList1[i]);
				field.addView(tempView1);
				
				TextView tempView2 = new TextView(this);
				tempView2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				tempView2.setPadding(convertDipToPx((float)2.0), convertDipToPx((float)2.0), convertDipToPx((float)2.0), convertDipToPx((float)2.0));
				tempView2.setTextColor(Color.BLACK);
				tempView2.setGravity(Gravity.RIGHT);
				tempView2.setText(inputList2[i]+"원");
				
				// A long accumulator, so large deduction totals do not overflow an int.
				totalVal += Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(inputList2[i]));
				
				field.addView(tempView2);
			}
		}
		
		totalView.setText(UiIntegrityCheck.convertMoneyToWithComma(totalVal+"")+"원");
	}
	
	/**
	 * Multiplies by the display density and adds 0.5 before the cast truncates, so the result is
	 * rounded. Example: 2dp at density 1.5 gives 3.0+0.5=3.5, so 3px; at density 2.0 it gives 4.5,
	 * so 4px.
	 */
	public int convertDipToPx(float dip){
		float scale = this.getResources().getDisplayMetrics().density;
		float pixels = dip*scale +0.5f;
		return (int)pixels;
	}
}
