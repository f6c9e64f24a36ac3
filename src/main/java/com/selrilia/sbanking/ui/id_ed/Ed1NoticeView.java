/*
 * Shows a notice screen with the shared step indicator and caption, whose bottom button opens the
 * list screen for a result. When that screen returns, this one finishes whatever the code; only
 * RESULT_FINISH is passed back up with this screen's own intent, so a finish signal travels up the
 * chain of screens.
 */
package com.selrilia.sbanking.ui.id_ed;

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

public class Ed1NoticeView extends SBankBaseView {

	private static final String TAG = "Ed1NoticeView";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content view is set, so it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.ed1_notice_view);

		Intent it = getIntent();
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView textView = (TextView)findViewById(R.id.indicator_text);
		textView.setText(R.string.ea_view_menu_item_04);
		
		Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);
		
		bottomButton1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Log.d(TAG, "button Click.. UiStatic.ACTION_ED2_LIST_VIEW: com.selrilia.sbanking.intent.action.ACTION_ED2_LIST_VIEW");
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED2_LIST_VIEW");
				// Request code 2 is not checked on return; every result is handled the same way.
				startActivityForResult(intent, 2);
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		// The manager is built only for its work on the menu; the returned value is the
		// superclass's.
		MenuManager menuMgr = new MenuManager(this, menu);
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.i(TAG, "::::::::::::::"+resultCode);
		// Other codes finish without setResult, so the caller gets Android's default cancelled
		// result.
		if (resultCode == UiStatic.RESULT_FINISH) {
			setResult(UiStatic.RESULT_FINISH, getIntent());
			finish();
		} else {
			finish();
		}
	}
}
