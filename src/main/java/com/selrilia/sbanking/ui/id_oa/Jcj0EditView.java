/*
 * Collects a housing-related form: a two-part postcode, desired house type and size, planned
 * move-in year and month, job, a paired yes/no choice about owning one or more homes, and the
 * current residence category and kind. The postcode button opens a postcode search screen with
 * request code 2, and onActivityResult copies the two postcode parts it returns into the address
 * fields. OK runs inputDataCheck, which stops at the first failed rule and shows one alert for it.
 * Only when every rule passes does setData write the values into the application's shared
 * SgDataSet, then the next screen is started and this one finishes. Cancel simply finishes.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

/**
 * 
 * @desc : 주소 입력 화면 
 *
 */
public class Jcj0EditView extends NSHCKeyPadView{
	/**
	 * Tag for the Log calls in setData.
	 */
	private static final String TAG = "Jcj0EditView";
	
	EditText inputPost01 = null, inputPost02 = null;	// 주소 입력
	Button inputPostBtn = null;			// 주소 버튼
	Spinner inputHouseType = null;		// 희망주택
	Spinner inputHouseSize = null;			// 희망 평형
	EditText inputInYear = null, inputInMonth = null;	// 입주예정일
	/**
	 * The two boxes act as one yes/no pair: the listeners below keep exactly one checked once the
	 * user touches either, and validation rejects the state where neither is checked.
	 */
	CheckBox inputIsMerried01 = null, inputIsMerried02 = null;		// 1건 이상 소유 여부
	Spinner inputJob = null;					// 직업
	boolean isMerried = false;				// 1건 이상 소유 여부
	Spinner inputCrrHouseType = null;		// 현재 주거구분
	Spinner inputCrrHouseSize = null;		// 현재 주거 종류
	/**
	 * Application object that carries objects between screens; getTempUo supplies the header text
	 * and getTempSet receives this form's values.
	 */
	ApplicationImpl app = null;
	/**
	 * Set that setData fills. It is the same object held by the application, so later screens read
	 * the values from there.
	 */
	SgDataSet tempSet = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, otherwise Android throws, so
		// this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jcj0_edit_view);
		
		app = (ApplicationImpl) getApplication();
		
		// 공통 헤더 설정
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		// The header text comes from the product object an earlier screen left in the application,
		// so that object must already be set when this screen opens.
		stepIndicatorText.setText(app.getTempUo().getProductName());
		
		// 주소 찾기
		inputPostBtn = (Button) findViewById(R.id.jcj0_Button01);
		inputPostBtn.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				Intent postIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_POSTCODE_LIST_VIEW");
				// Request code 2 is the only code onActivityResult handles, so the postcode result
				// is read only for this launch.
				startActivityForResult(postIntent, 2);
			}
		});
		
		// 주소
		inputPost01 = (EditText) findViewById(R.id.jcj0_Edit01);
		inputPost02 = (EditText) findViewById(R.id.jcj0_Edit02);
		
		// 희망주택
		inputHouseType = (Spinner) findViewById(R.id.jcj0_Spinner01);
		inputHouseType.setPrompt("희망주택형");
		String items01[] = getResources().getStringArray(R.array.hope_apt);
		// Each spinner lists a string-array resource. setData stores the selected position plus
		// one, so the order of each array defines the codes that are saved.
		ArrayAdapter<String> adaptor01 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item01, items01);
		inputHouseType.setAdapter(adaptor01);
		
		// 희망평형
		inputHouseSize = (Spinner) findViewById(R.id.jcj0_Spinner02);
		inputHouseSize.setPrompt("희망주택면적");
		String items02[] = getResources().getStringArray(R.array.hope_size);
		ArrayAdapter<String> adaptor02 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item01, items02);
		inputHouseSize.setAdapter(adaptor02);
		
		// 입주예정일
		inputInYear = (EditText) findViewById(R.id.jcj0_Edit03);
		inputInMonth = (EditText) findViewById(R.id.jcj0_Edit04);
		
		// 직업
		inputJob = (Spinner) findViewById(R.id.jcj0_Spinner03);
		inputJob.setPrompt("직업");
		String items03[] = getResources().getStringArray(R.array.job_array);
		ArrayAdapter<String> adaptor03 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item01, items03);
		inputJob.setAdapter(adaptor03);
		
		// 1건 이상 소유 여부
		inputIsMerried01 = (CheckBox) findViewById(R.id.clause_check01);
		inputIsMerried02 = (CheckBox) findViewById(R.id.clause_check02);
		
		// Checking this box unchecks the other, and unchecking it checks the other. Example:
		// unchecking box 1 checks box 2, whose listener then unchecks box 1. Box 1 is already
		// unchecked, so setChecked reports no change and the chain ends.
		inputIsMerried01 .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// The button drawable is swapped by hand so the custom on/off image follows
					// the checked state.
					inputIsMerried01.setButtonDrawable(R.drawable.l_checkbox_on);
					inputIsMerried02.setChecked(false);
				}else{
					inputIsMerried01.setButtonDrawable(R.drawable.l_checkbox_off);
					inputIsMerried02.setChecked(true);
				}
			}
		});
		
		inputIsMerried02 .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					inputIsMerried02.setButtonDrawable(R.drawable.l_checkbox_on);
					inputIsMerried01.setChecked(false);
				}else{
					inputIsMerried02.setButtonDrawable(R.drawable.l_checkbox_off);
					inputIsMerried01.setChecked(true);
				}
			}
		});

		// 현재 주거구분
		inputCrrHouseType = (Spinner) findViewById(R.id.jcj0_Spinner04);
		inputCrrHouseType.setPrompt("주거구분");
		String items04[] = getResources().getStringArray(R.array.living_divide);
		ArrayAdapter<String> adaptor04 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item01, items04);
		inputCrrHouseType.setAdapter(adaptor04);
		
		// 현재 주거 종류
		inputCrrHouseSize = (Spinner) findViewById(R.id.jcj0_Spinner05);
		inputCrrHouseSize.setPrompt("주거종류");
		String items05[] = getResources().getStringArray(R.array.living_type);
		ArrayAdapter<String> adaptor05 = new ArrayAdapter<String>(this, R.layout.custom_spinner_item01, items05);
		inputCrrHouseSize.setAdapter(adaptor05);
		
		// OK
		Button okBtn = (Button) findViewById(R.id.ok);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setData parses the month without guarding it, so it must run only after
				// inputDataCheck has returned true.
				if(inputDataCheck()){
					setData();
					
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PI0_EDIT_VIEW");
					startActivity(intent);
					// Finishing here means Back on the next screen does not return to this form.
					finish();
				}
			}
		});
		
		// Cancel
		Button cancelBtn = (Button) findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * Rules run in a fixed order and each failure shows one non-cancelable alert whose OK handler
	 * does nothing. The result is true only when every rule passes. Both postcode parts must be
	 * non-empty first; otherwise err01 is shown and no other rule runs.
	 */
	private boolean inputDataCheck(){
		boolean isPass = false;
		
		if(!inputPost01.getText().toString() .equals("") && !inputPost02.getText().toString().equals("")) {
			// getSelectedItemPosition returns -1 when a spinner has no selected item, and that
			// case shows the matching error.
			if(inputHouseType.getSelectedItemPosition() < 0){
				dialog = new AlertDialog.Builder(Jcj0EditView.this)
							.setTitle("") .setMessage(R.string.jcj0_err02) .setPositiveButton(R.string.ok
									, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									}) 
										.setCancelable(false) 
										.create();
				dialog.show();
			}else if(inputHouseSize.getSelectedItemPosition() < 0){
				dialog = new AlertDialog.Builder(Jcj0EditView.this)
				.setTitle("") .setMessage(R.string.jcj0_err03) .setPositiveButton(R.string.ok
						, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}) 
							.setCancelable(false) 
							.create();
				dialog.show();
			}else if(inputInYear.getText().toString().length() == 0){
				dialog = new AlertDialog.Builder(Jcj0EditView.this)
				.setTitle("") .setMessage(R.string.jcj0_err04) .setPositiveButton(R.string.ok
						, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}) 
							.setCancelable(false) 
							.create();
				dialog.show();
			}else if(inputInMonth.getText().toString().length() == 0){
				dialog = new AlertDialog.Builder(Jcj0EditView.this)
				.setTitle("") .setMessage(R.string.jcj0_err05) .setPositiveButton(R.string.ok
						, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}) 
							.setCancelable(false) 
							.create();
				dialog.show();
			}else if(Integer.parseInt(inputInMonth.getText().toString()) < 0  ||  Integer.parseInt(inputInMonth.getText().toString()) > 12){
				dialog = new AlertDialog.Builder(Jcj0EditView.this)
				.setTitle("") .setMessage(R.string.jcj0_err06) .setPositiveButton(R.string.ok
						, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}) 
							.setCancelable(false) 
							.create();
				dialog.show();
			}else{
				// Builds a YYYYMM number by padding a one-digit month. Example: year "1234" with
				// month "3" becomes "123403", giving 123403. Year "1234" with month "11" gives
				// 123411.
				int inYear = Integer.parseInt(inputInYear.getText().toString() 
								+ (inputInMonth.getText().toString().length() == 1 ? "0" + inputInMonth.getText().toString() : inputInMonth.getText().toString()));
				// The server's current year-month has the same YYYYMM form. Because the test is
				// >=, a move-in in the current month is rejected too, so the date must be strictly
				// later.
				int todayDate = Integer.parseInt(ServerSideInfo.getTodayDateYYYYMM());
				
				if(todayDate >= inYear){
					dialog = new AlertDialog.Builder(Jcj0EditView.this)
					.setTitle("") .setMessage(R.string.jcj0_err07) .setPositiveButton(R.string.ok
							, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}) 
								.setCancelable(false) 
								.create();
					dialog.show();
				}else if(inputJob.getSelectedItemPosition() < 0){
					dialog = new AlertDialog.Builder(Jcj0EditView.this)
					.setTitle("") .setMessage(R.string.jcj0_err08) .setPositiveButton(R.string.ok
							, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}) 
								.setCancelable(false) 
								.create();
					dialog.show();
				}else if(!inputIsMerried01.isChecked() && !inputIsMerried02.isChecked()){
					dialog = new AlertDialog.Builder(Jcj0EditView.this)
					.setTitle("") .setMessage(R.string.jcj0_err09) .setPositiveButton(R.string.ok
							, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}) 
								.setCancelable(false) 
								.create();
					dialog.show();
				}else if(inputCrrHouseType.getSelectedItemPosition() < 0){
					dialog = new AlertDialog.Builder(Jcj0EditView.this)
					.setTitle("") .setMessage(R.string.jcj0_err10) .setPositiveButton(R.string.ok
							, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}) 
								.setCancelable(false) 
								.create();
					dialog.show();
				}else if(inputCrrHouseSize.getSelectedItemPosition() < 0){
					dialog = new AlertDialog.Builder(Jcj0EditView.this)
					.setTitle("") .setMessage(R.string.jcj0_err11) .setPositiveButton(R.string.ok
							, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}) 
								.setCancelable(false) 
								.create();
					dialog.show();
				}else{
					isPass = true;			
				}
			}
		}else{
			dialog = new AlertDialog.Builder(Jcj0EditView.this)
			.setTitle("") .setMessage(R.string.jcj0_err01) .setPositiveButton(R.string.ok
					, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}) 
						.setCancelable(false) 
						.create();
			dialog.show();
		}
		
		return isPass;
	}
	
	
	
	/**
	 * Creates the shared set on first use, then overwrites its fields. Spinner positions are
	 * stored as 1-based strings, so position 0 becomes "1".
	 */
	public void setData(){
		if(app.getTempSet() == null){
			app.setTempSet(new SgDataSet());
		}
		
		tempSet = app.getTempSet();
		
		// 우편번호
		tempSet.setPostNum(inputPost01.getText().toString() + inputPost02.getText().toString());
		// 희망주택형
		tempSet.setHopeHouseType(String.valueOf(inputHouseType.getSelectedItemPosition() + 1));
		Log.e(TAG, tempSet.getHopeHouseType());
		// 희망주택면적
		tempSet.setHopeHouseSize(String.valueOf(inputHouseSize.getSelectedItemPosition() + 1));
		// 현재 주거구분
		tempSet.setHouseType(String.valueOf(inputCrrHouseType.getSelectedItemPosition() + 1));
		// 현재 주거종류
		tempSet.setHouseFlag(String.valueOf(inputCrrHouseSize.getSelectedItemPosition() + 1));
		
		// 직업
		tempSet.setJobType("0" + (inputJob.getSelectedItemPosition() + 1));
		
		// 1건 이상 소유 여부
		tempSet.setMerried((inputIsMerried01.isChecked() ? "2" : "1"));
		
		// 입주예정일
		String month = "";
		// Pads the month to two digits. "3" becomes "03", "03" is parsed to 3 and becomes "03",
		// and "11" is kept as it is.
		if(Integer.parseInt(inputInMonth.getText().toString()) < 10)
			month = "0" + Integer.parseInt(inputInMonth.getText().toString());
		else
			month = inputInMonth.getText().toString(); 
		
		// Stored in the same year-plus-two-digit-month shape that inputDataCheck compared.
		tempSet.setMoveInDate(inputInYear.getText().toString() + month);
		Log.e(TAG, month + "month");

	}
	 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any other request code or result code, such as the user backing out of the search,
		// leaves the postcode fields unchanged.
		switch (requestCode) {
		case 2:
			switch (resultCode) {
			case UiStatic.RESULT_POST_CODE:
				// These extra keys must match the keys the postcode search screen puts in its
				// result.
				inputPost01.setText(data.getStringExtra("우편번호1"));
				inputPost02.setText(data.getStringExtra("우편번호2"));
				
				break;
			}
			break;
		}
	}
}
