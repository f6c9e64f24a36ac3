/*
 * Notice screen with two exits. The bottom button opens the edit screen through an action intent
 * and finishes this one. The top-right button, made visible here with a fixed label, opens the
 * preference-rate screen and leaves this one on the back stack. The options menu is handed to
 * MenuManager.
 */
package com.selrilia.sbanking.ui.id_eb;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Eb1NoticeView extends SBankBaseView{
	private static final String TAG = "Eb1NoticeView";
	
	Button mTopRightBtn = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView so the no-title feature can still be
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eb1_notice_view);
		
		@SuppressWarnings("unused")
		Intent intent = getIntent();
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		((TextView) findViewById(R.id.indicator_text))
	    .setText(R.string.ea_view_menu_item_02);
		
		Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);	
		bottomButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.d(TAG,"button Click..: ");	
				Intent intent = new Intent("com.selrilia.sbanking.intent."
						+ "action.ACTION_EB2_EDIT_VIEW");
				startActivity(intent);
				// Finishing means Back from the edit screen does not return to this notice.
				finish();
				
			}
		});
		
		mTopRightBtn = (Button)findViewById(R.id.common_top_right_btn01);
		mTopRightBtn.setVisibility(View.VISIBLE);
		mTopRightBtn.setText("우대율조회");
		mTopRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG,"mTopRightBtn click...");
				Intent intent = new Intent("com.selrilia.sbanking.intent."
						+ "action.ACTION_EAPRIMERATE_VIEW");
				// There is no finish here, so closing the rate screen returns to this notice.
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}
	
}
