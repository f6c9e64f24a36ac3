/*
 * Collects a number typed across four text fields and passes it to a confirm screen. The bottom
 * button runs inputDataCheck. inputDataCheck checks only each field's character count, in field
 * order, and stops at the first one that fails. If all four pass, the parts are joined into one
 * string extra and sent to the confirm view. This screen then finishes. onActivityResult closes
 * the screen when the request with code 2 returns UiStatic.RESULT_FINISH.
 */
package com.selrilia.sbanking.ui.id_fd;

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

/**
 * @see SBankBaseView
 */
public class Fd2EditView extends SBankBaseView {
	private static final String TAG = "Fd2EditView";
	private LayoutInflater mInflater;  
	private boolean mIsInChanging = false;
	/**
	 * The four fields hold consecutive parts of one number; inputDataCheck requires lengths 7, 8,
	 * 7 and 7 in that order.
	 */
	private EditText mEdit01 = null;
    private EditText mEdit02 = null;
    private EditText mEdit03 = null;
    private EditText mEdit04 = null;
    
  	private boolean mCheck = true;
	
	private boolean mIsFirst = false;
	BasicUo mBasicUo = null;
	IdDaTo mIdDaTo = null;
	InLoadingDialog myProgressDialog = null;
	
	private SHTTPResponseHandler mXmlResponseHandler = null;
  
	/** 초기화 */
	protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd2_edit_view);
        mIdDaTo = new IdDaTo(this);
        mInflater = getLayoutInflater(); 
		TextView indicatorText = null;
		UiStatic.setUpCommonStepIndicator(this, 1, 3);
		indicatorText = (TextView)findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.fd_title);
        
		getIntent();
        mEdit01 = (EditText)findViewById(R.id.input_edittext01);
        mEdit02 = (EditText)findViewById(R.id.input_edittext02);
        mEdit03 = (EditText)findViewById(R.id.input_edittext03);
        mEdit04 = (EditText)findViewById(R.id.input_edittext04);
        
        periodButtonAction();
        
	}
	/**
     * 옵션메뉴(Menu Key) 구성<br>
     * 앱공통메뉴와 런타임컨텍스트 메뉴를 포함함
     * @see MenuManager
     */
    @ Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean i = super.onCreateOptionsMenu(menu);
        new MenuManager(this, menu);
        return i;
    }
    
    public void periodButtonAction() {
	    Button bottomBtn = (Button)findViewById(R.id.common_bottom_btn01);
	    bottomBtn.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				if (inputDataCheck()) {
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FD3_CONFIRM_VIEW");
					// Parts are joined with no separator, e.g. "1234567", "12345678", "1234567",
					// "1234567" give a single 29-character string.
					intent.putExtra("이용기관지로번호", mEdit01.getText().toString() + mEdit02.getText().toString() + mEdit03.getText().toString() + mEdit04.getText().toString());
					// Started with request code 2, the code onActivityResult looks for, and this
					// screen finishes right after starting it.
					startActivityForResult(intent, 2);
					Fd2EditView.this.finish();
				}
			}
		} );
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is acted on, and only a UiStatic.RESULT_FINISH result closes this
        // screen; every other code or result is ignored.
        switch (requestCode) {
        case 2:
            switch (resultCode) {
            case UiStatic.RESULT_FINISH:
                finish();
                break;
            default:   
                break;
            }   
        default:    
            break;                      
        }       
    } 
	        
	/**
	 * Returns false as soon as one field has the wrong length, so at most one error dialog is
	 * shown per tap; digits or content are not checked, only length.
	 */
	public boolean inputDataCheck() {
		boolean result = false;
		int edit01Len = mEdit01.getText().toString().length();
		int edit02Len = mEdit02.getText().toString().length();
		int edit03Len = mEdit03.getText().toString().length();
		int edit04Len = mEdit04.getText().toString().length();
		
		// Example: six characters in the first field fail here, and the later fields are not
		// checked until this one is fixed.
		if (edit01Len != 7){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(R.string.fd2_err_ment01)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					// OK empties the field that failed and moves focus to it so the user can
					// retype just that part.
					mEdit01.setText("");
					mEdit01.requestFocus();
				}
			}).setCancelable(false).create();
			dialog.show();
			
			return result;
		}
		
		if (edit02Len != 8){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(R.string.fd2_err_ment02)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					mEdit02.setText("");
					mEdit02.requestFocus();
				}
			}).setCancelable(false).create();
			dialog.show();
			
			return result;
		}
		
		if (edit03Len != 7){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(R.string.fd2_err_ment03)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					mEdit03.setText("");
					mEdit03.requestFocus();
				}
			}).setCancelable(false).create();
			dialog.show();
			
			return result;
		}
		
		if (edit04Len != 7){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(R.string.fd2_err_ment04)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					mEdit04.setText("");
					mEdit04.requestFocus();
				}
			}).setCancelable(false).create();
			dialog.show();
			
			return result;
		}
		
		result = true;
		return result;
	}

}
