/*
 * Shows a two-button menu in which each button starts the activity registered for a fixed intent
 * action. The screen adds the shared options menu through MenuManager and can inflate a step
 * indicator view on request.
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

public class GAMenuView extends SBankBaseView {
	
	private static final String TAG = "GAMenuView";

	/**
	 * Keeps the context and action it was given and starts an intent with that action on every
	 * click, with no login or time checks.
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

		setContentView(R.layout.ga_menu_view);
		
		Button menu_item01 = (Button) findViewById(R.id.ga_menu_01);
		menu_item01.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_GA1_EDIT_VIEW"));
		
		Button menu_item02 = (Button) findViewById(R.id.ga_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_GB1_EDIT_VIEW"));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(GAMenuView.this, menu);
		
		return result;
	}
	
	/**
	 * Inflates the common step indicator layout with no parent, so the root's layout_ attributes
	 * are ignored and the caller must attach the returned view itself.
	 */
	public View createIndicatorView(){
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indicatorView;
		indicatorView = inflater.inflate(R.layout.common_step_indicator_view, null);

		return indicatorView;
	}
}
