/*
 * Menu screen whose buttons start other screens by intent action; only the second and third
 * buttons get a listener, each holding this activity and its action string, and MenuManager fills
 * the options menu. Opening the MPW1 edit screen also finishes this menu, while the LA02 confirm
 * screen leaves it on the back stack.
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

public class LAMenuView extends SBankBaseView {

	private static final String TAG = "LAMenuView";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; Android throws if a window feature is requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.la_menu_view);
		
		Button menu_item01 = (Button)findViewById(R.id.menu01);
		
		Button menu_item02 = (Button)findViewById(R.id.menu02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this, 
					"com.selrilia.sbanking.intent.action.ACTION_LA02_CONFIRM_VIEW"));
		
		Button menu_item03 = (Button)findViewById(R.id.menu03);
		menu_item03.setOnClickListener(new MenuOnClickListener(this, 
				"com.selrilia.sbanking.intent.action.ACTION_MPW1_EDIT_VIEW"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		new MenuManager(this, menu);
				
		return result;
	}
	
	private  class MenuOnClickListener implements  View.OnClickListener {
		private Context mContext = null;
		private String mAction =  null;
		
		MenuOnClickListener(Context context, String action) {
			mContext = context;
			mAction = action;
		}

		public void onClick(View v) {
			Log.d(TAG,"onItemClick..");
			
			// The action string alone selects the target activity, so it must match an intent
			// filter or startActivity throws.
			Intent intent = new Intent(mAction);
			mContext.startActivity(intent);
			
			if(mAction.equals(
					"com.selrilia.sbanking.intent.action.ACTION_MPW1_EDIT_VIEW"))
				finish();
		}
	}
	
	public View createIndicatorView()
    {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // until the caller adds the view to a parent.
        View view = inflater.inflate(R.layout.common_step_indicator_view, null);
        return view;
    }
}
