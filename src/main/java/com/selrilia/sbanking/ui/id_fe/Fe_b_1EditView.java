/*
 * Collects a number in four parts and opens Fe_a_3CompleteView to look it up. onCreate binds the
 * four fields and the bottom button. The button runs inputDataCheck and, only when all lengths
 * pass, starts the complete screen with the concatenated number. onActivityResult closes this
 * screen as well when the complete screen returns RESULT_FINISH.
 */
package com.selrilia.sbanking.ui.id_fe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.to.IdDaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;

public class Fe_b_1EditView extends SBankBaseView {

	private static final String TAG = "Fd2EditView";
	
	private LayoutInflater mInflater;
	private boolean mIsInChanging = false;

	private EditText mEdit01 = null;
	private EditText mEdit02 = null;
	private EditText mEdit03 = null;
	private EditText mEdit04 = null;
	private boolean mCheck = true;
	
	BasicUo mBasicUo = null;
	IdDaTo mIdDaTo = null;
	
	private boolean mIsFirst = false;
	
	InLoadingDialog myProgressDialog = null;
	
	private SHTTPResponseHandler mXmlResponseHandler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must be called before setContentView, which comes after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fe_b_1_edit_view);
		
		mIdDaTo = new IdDaTo(this);
		
		mInflater = getLayoutInflater();
		
		//인디케이터 셋팅
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		TextView tv = (TextView) findViewById(R.id.indicator_text);
		tv.setText(R.string.fe_title);

		//intent 받기.
		Intent intent = getIntent();
		
		//에디트 텍스트 설정
		mEdit01 = (EditText)findViewById(R.id.input_edittext01);
		mEdit02 = (EditText)findViewById(R.id.input_edittext02);
		mEdit03 = (EditText)findViewById(R.id.input_edittext03);
		mEdit04 = (EditText)findViewById(R.id.input_edittext04);
		
		//하단버튼 이벤트 설정
		periodButtonAction();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		MenuManager mm = new MenuManager(this, menu);
		return result;
	}
	
	public void periodButtonAction()
	{
		Button bottomBtn = (Button)findViewById(R.id.common_bottom_btn01);
		bottomBtn.setOnClickListener(new View.OnClickListener() {
			
			// Validation failures show their own dialog, so a false result just skips the launch.
			public void onClick(View v) {
				
				//입력값 체크
				if(inputDataCheck())
				{
					//fe_a_3 CompleteView로 진입 (통신함)
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FE_A_3_COMPLETE_VIEW");
					// A fixed value goes under the first escaped key, and Fe_a_3CompleteView
					// copies it unchanged into its request.
					intent.putExtra("\uc774\uc6a9\uae30\uad00\uc9c0\ub85c\ubc88\ud638", "111000135");
					// The parts are joined without separators. After validation the result is
					// 7+8+7+7 = 29 characters.
					intent.putExtra("\uc804\uc790\ub0a9\ubd80\ubc88\ud638", mEdit01.getText().toString() + mEdit02.getText().toString() + mEdit03.getText().toString() +mEdit04.getText().toString() );
					// Request code 2 is the only code that onActivityResult acts on.
					startActivityForResult(intent, 2);
				}
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_FINISH closes this screen. Any other code, such as RESULT_STAY, keeps the
		// entered values for another try.
		if( requestCode == 2){
			switch (resultCode) {
			
			case UiStatic.RESULT_FINISH:
				finish();
				break;
				
			default:
				break;
			}
		}
	}

	/**
	 * Checks the fields in order and stops at the first wrong length, showing only that field's
	 * message. Its OK button clears that field and focuses it. With lengths 7, 8, 6 and 7, the
	 * third field's dialog shows and the method returns false.
	 */
	public boolean inputDataCheck()
	{
		int edit01Len = mEdit01.getText().toString().length();
		int edit02Len = mEdit02.getText().toString().length();
		int edit03Len = mEdit03.getText().toString().length();
		int edit04Len = mEdit04.getText().toString().length();
		boolean check = true;
		mCheck = true;
		
		if( edit01Len != 7)
		{
			check = false;
			dialog = new AlertDialog.Builder(this)
	        .setTitle("")
	        .setMessage(R.string.fd2_err_ment01)
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					mEdit01.setText("");
					mEdit01.requestFocus();
				}
	        })
	        .setCancelable(false)
	        .create();
	    dialog.show();
		}else if( edit02Len != 8)
		{
			check = false;
			dialog = new AlertDialog.Builder(this)
	        .setTitle("")
	        .setMessage(R.string.fd2_err_ment02)
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					mEdit02.setText("");
					mEdit02.requestFocus();
				}
	        })
	        .setCancelable(false)
	        .create();
	    dialog.show();
		}else if( edit03Len != 7)
		{
			check = false;
			dialog = new AlertDialog.Builder(this)
	        .setTitle("")
	        .setMessage(R.string.fd2_err_ment03)
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					mEdit03.setText("");
					mEdit03.requestFocus();
				}
	        })
	        .setCancelable(false)
	        .create();
	    dialog.show();
		}else if( edit04Len != 7)
		{
			check = false;
			dialog = new AlertDialog.Builder(this)
	        .setTitle("")
	        .setMessage(R.string.fd2_err_ment04)
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					mEdit04.setText("");
					mEdit04.requestFocus();
				}
	        })
	        .setCancelable(false)
	        .create();
	    dialog.show();
		}
		
		return check;
	}
}
