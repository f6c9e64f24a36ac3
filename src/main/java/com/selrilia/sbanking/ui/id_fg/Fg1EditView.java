/*
 * Entry screen of the local tax payment history lookup. It first resets the shared temp table and
 * step values. The next button then reads which radio option is checked and opens the history list
 * screen in one of two modes. Type 2 carries the resident number from ServerSideInfo, while type 1
 * carries none. Both modes record a two-step flow at step 1 and close this screen; no checked
 * option leads to an alert that closes it.
 */
package com.selrilia.sbanking.ui.id_fg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;

/**
 * 지방세 납부내역조회 구분
 * */
public class Fg1EditView extends SBankBaseView {

	private static final String TAG = "Fg1EditView";
	ApplicationImpl app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//타이틀바를 제거한다.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature must be requested before any content is set, and here it even
		// precedes super.onCreate.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fg1_edit_view); 
		
		app = (ApplicationImpl)getApplication();
		// Clearing the temp table and both step values starts the flow fresh, so data left by an
		// earlier flow doesn't carry into this one.
		app.setTempTable( null ); 
		app.setMaxStep(0); 
		app.setNowStep(0); 	

		UiStatic.setUpCommonStepIndicator(this, 0, 0 ); 

		TextView tvIndicator = (TextView) findViewById(R.id.indicator_text); 
		tvIndicator.setText("지방세 납부내역조회"); 
		

		Button nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				app.getTempTable();

				RadioGroup rdGrp = (RadioGroup) findViewById(R.id.areaTaxType);
				// getCheckedRadioButtonId returns -1 when nothing is checked, and that value falls
				// to the default branch.
				int selectedType = rdGrp.getCheckedRadioButtonId();




				switch (selectedType) {

				case R.id.areaTaxType01:
					//주민 
					Intent i = new Intent("com.selrilia.sbanking.intent.action.ACTION_FG2_LIST_VIEW");
					i.putExtra("주민등록번호", ServerSideInfo.getJuminNumber());
					i.putExtra("타입", 2);
					// Both options store a maximum of 2 and a current step of 1 in the shared
					// object before launching the list screen.
					app.setMaxStep(2);
					app.setNowStep(1);
					startActivityForResult(i, 2 ); 
					finish();

					break;

				case R.id.areaTaxType02:
					//간편 납부번호
					i = new Intent("com.selrilia.sbanking.intent.action.ACTION_FG2_LIST_VIEW");
					i.putExtra("타입", 1);
					app.setMaxStep(2);
					app.setNowStep(1); 
					startActivityForResult(i, 2 ); 
					finish();

					break; 

				default:
					// The alert can't be cancelled, and its OK button finishes this screen.
					dialog = new AlertDialog.Builder(Fg1EditView.this).setTitle("")
					.setMessage("비정상적인 동작으로 인해 S뱅크를 종료합니다.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					}).setCancelable(false).create();
					dialog.show(); 
					break;
				}




			}
		});  
	
	}


}
