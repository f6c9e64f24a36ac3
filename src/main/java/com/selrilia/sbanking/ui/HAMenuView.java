/*
 * Shows a five-button menu in which each button starts the activity registered for a fixed intent
 * action, with no checks before launching. The screen also adds the shared options menu through
 * MenuManager and offers a method that inflates the common step indicator view.
 */
package com.selrilia.sbanking.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class HAMenuView extends SBankBaseView {
	
	private static final String TAG = "HAMenuView";

	/**
	 * Stores the context and action it was given and launches an intent for that action on every
	 * click.
	 */
	private class MenuOnClickListener implements View.OnClickListener {
		Context mContext = null;
		String mAction = null;
		
		MenuOnClickListener(Context context, String action) {
			mContext = context;
			mAction = action;
		}
		
		public void onClick(View v) {
			Log.d(TAG,"onItemClick..");
			Intent menuItemIntent =
				new Intent(mAction);
			mContext.startActivity(menuItemIntent);
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);

		setContentView(R.layout.ha_menu_view);

		// Button order does not follow the action names: the second button opens HC01 and the
		// third opens HB01, and the last two open the KA0 and KB1 screens.
		Button menu_item01 = (Button) findViewById(R.id.ha_menu_01);
		menu_item01.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_HA01_LIST_VIEW"));

		Button menu_item02 = (Button) findViewById(R.id.ha_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_HC01_INFO_VIEW"));

		Button menu_item03 = (Button) findViewById(R.id.ha_menu_03);
		menu_item03.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_HB01_LIST_VIEW"));

		Button menu_item04 = (Button) findViewById(R.id.ha_menu_04);
		menu_item04.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_KA0_DETAIL_VIEW"));

		Button menu_item05 = (Button) findViewById(R.id.ha_menu_05);
		menu_item05.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_KB1_LIST_VIEW"));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The MenuManager instance is discarded; only building it against this menu matters here.
		new MenuManager(HAMenuView.this, menu);
		
		return result;
	}
	
	/**
	 * Returns a newly inflated view that is not attached; with a null parent, its root's layout_
	 * attributes are ignored and the caller must add the view to a container.
	 */
	public View createIndicatorView(){
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indicatorView;
		indicatorView = inflater.inflate(R.layout.common_step_indicator_view, null);

		return indicatorView;
	}

}
