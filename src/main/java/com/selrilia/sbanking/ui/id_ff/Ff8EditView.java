/*
 * Screen for local tax payment where only the electronic payment number is typed. The execute
 * button accepts a number of 17 to 19 characters and opens the confirm screen. It passes the
 * number, the resident number from ServerSideInfo and the local government code from the
 * application's temp table. Any other length shows an alert. Unlike the simple-number screen, it
 * advances the shared step counter by one instead of setting a fixed value.
 */
package com.selrilia.sbanking.ui.id_ff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

/**
 * 지방세 납부 (전자납부번호만 입력)
 * */
public class Ff8EditView extends SBankBaseView {

	private static final String TAG = "Ff5EditView";
	private LayoutInflater     mInflater;
	ApplicationImpl app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//타이틀바를 제거한다.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ff8_edit_view); 

		mInflater = getLayoutInflater();
		app = (ApplicationImpl)getApplication();
		

		UiStatic.setUpCommonStepIndicator(this, 0, 0 );
		TextView tvIndicator = (TextView) findViewById(R.id.indicator_text); 
		tvIndicator.setText("지방세 납부");


		final Button button = (Button) findViewById(R.id.execBtn);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				
				final EditText elecNoEdit = (EditText) findViewById(R.id.numInput);
 		
				String elecNo = elecNoEdit.getText().toString();
				
				// Bounds are inclusive: 17, 18 and 19 characters pass, while 16 or 20 show the
				// alert; the characters themselves are not checked.
				if (elecNo.length() >= 17 && elecNo.length() <=19) {

					Intent i = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF3_CONFIRM_VIEW");
					i.putExtra("전자납부번호", elecNo);
					i.putExtra("고지주민번호", ServerSideInfo.getJuminNumber());
					// The code is read from the temp table at tap time, so an earlier step must
					// already have stored the 지자체코드 entry there.
					i.putExtra("이용기관지로번호", app.getTempTable().get("지자체코드"));
					
					startActivityForResult(i, 2 ); 
					// Incrementing keeps the step relative to where the flow is; for example, step
					// 1 becomes 2.
					app.setNowStep( app.getNowStep() + 1 );
					finish();

				}else{
					dialog = new AlertDialog.Builder(Ff8EditView.this).setTitle("")
					.setMessage("전자납부번호를 입력해주세요.\n(17~19자리 입력)")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// OK selects the field's text so a wrong number can be retyped at
							// once.
							elecNoEdit.selectAll();
						}
					}).setCancelable(false).create();
					dialog.show(); 
				}
			
			}
		});

	}
	

}
