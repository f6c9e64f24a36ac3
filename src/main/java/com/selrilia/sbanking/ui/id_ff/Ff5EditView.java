/*
 * Screen for local tax payment where the user types a simple payment number. A tap on the execute
 * button checks the number's length and then either opens the tax list screen or shows a modal
 * alert. On success the number goes to the next screen as an intent extra with type 2. The shared
 * step counter in the application object is set before this screen closes itself.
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
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

/**
 * 지방세 납부 (간편납부번호 입력)
 * */
public class Ff5EditView extends SBankBaseView {

	private static final String TAG = "Ff5EditView";
	private LayoutInflater     mInflater;
	ApplicationImpl app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//타이틀바를 제거한다.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ff5_edit_view); 

		mInflater = getLayoutInflater();
		app = (ApplicationImpl)getApplication();
		

		UiStatic.setUpCommonStepIndicator(this, 0, 0 );
		TextView tvIndicator = (TextView) findViewById(R.id.indicator_text); 
		tvIndicator.setText("지방세 납부");


		final Button button = (Button) findViewById(R.id.execBtn);
		button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				
				final EditText easyNoEdit = (EditText) findViewById(R.id.numInput);
 		
				String easyNo = easyNoEdit.getText().toString();
				
				// Only the length is checked, not the characters: exactly 15 passes, while 14 or
				// 16 characters or an empty field fall into the alert branch.
				if (easyNo.length() == 15) {

					Intent i = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF2_LIST_VIEW");
					i.putExtra("타입", 2);
					i.putExtra("간편납부번호", easyNo);
					startActivityForResult(i, 2 ); 
					// The shared step is set to a fixed 2 rather than incremented, so the next
					// screen sees step 2 whatever the step was before.
					app.setNowStep(2);
					finish();

				}else{
					// The alert can't be dismissed with back; its OK button selects all text in
					// the field so the user can overwrite it.
					dialog = new AlertDialog.Builder(Ff5EditView.this).setTitle("")
					.setMessage("간편납부번호를 입력해주세요.\n(15자리 입력)")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							easyNoEdit.selectAll();
						}
					}).setCancelable(false).create();
					dialog.show(); 
				}
			
			}
		});

	}
	

}
