/*
 * Shows a static information screen, titled with the second menu string in the common step
 * indicator, with a close button that ends the activity. Nothing is loaded from the network here,
 * so all the content comes from the hc1_info_view layout. As on the list screens, the title bar is
 * removed before the content view is set, and the options menu is the base menu with MenuManager's
 * items added.
 */
package com.selrilia.sbanking.ui.id_ha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Hc1InfoView extends SBankBaseView {

	private static final String TAG = "Hc1InfoView";
	private LayoutInflater mInflater;
	
	private SHTTPResponseHandler mXmlResponseHandler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.hc1_info_view);

		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
		indicatorTextView.setText(R.string.ha_view_menu_item_02);
		
		// 닫기 버튼 클릭
		Button close_btn = (Button) findViewById(R.id.bb_btn01);
		// The listener is attached after setContentView, because findViewById returns null for the
		// button until the layout is inflated.
		close_btn.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		// finish() closes only this activity and returns to the screen that started it.
        		finish();
        	}
		});
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		boolean bresult = super.onCreateOptionsMenu(menu);
		MenuManager menuMgr = new MenuManager(this, menu);   // 메뉴 추가/삽입
        return bresult;
    }
}
