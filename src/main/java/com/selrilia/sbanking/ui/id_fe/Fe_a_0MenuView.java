/*
 * Shows a menu screen with two buttons; each one starts the screen registered for a fixed intent
 * action and then closes this menu. It also hooks up the shared options menu and can inflate the
 * common step indicator layout when asked.
 */
package com.selrilia.sbanking.ui.id_fe;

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
import com.selrilia.sbanking.to.IdFdTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Fe_a_0MenuView extends SBankBaseView {
	
	private static final String TAG = "Fe_a_0MenuView";
	
	private InLoadingDialog myProgressDialog = null;
	
	IdFdTo mIdFdTo = null;
	
	/** Called when the activity is first created. */
    @Override    
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.fe_a_0_menu_view);

        mIdFdTo = new IdFdTo(this);

        //확인버튼
        Button menu_item01 = (Button) findViewById(R.id.ba_menu_01);
        // The listener is built with this activity as its context, so the new screen is started
        // from here, just before this screen finishes.
        menu_item01.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_FE_A_2_CONFIRM_VIEW"));
        Button menu_item03 = (Button) findViewById(R.id.ba_menu_03);
        menu_item03.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_FE_B_1_EDIT_VIEW"));
         
    }
    
    /**
     * The listener holds one action string per button, so a single class can serve both menu
     * buttons.
     */
    private class MenuOnClickListener implements  View.OnClickListener {
    	Context mContext = null;
    	String mAction = null;
    	
    	MenuOnClickListener(Context context, String action) {
    		mContext = context;
    		mAction = action;
    	}
    	
		public void onClick(View v) {
			Log.d(TAG, "onItemClick..");

	        // The intent names only an action and no component, so the system picks whichever
	        // activity is registered for that action string.
	        Intent intent = new Intent(mAction);
	        mContext.startActivity(intent);
	        
	        // Finishing after starting the next screen takes the menu off the back stack, so Back
	        // from the chosen screen does not return here.
	        Fe_a_0MenuView.this.finish();
		}
    	
    }
      
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The value from the superclass is returned as is; the MenuManager instance is only
		// constructed with this activity and the menu.
		boolean result = super.onCreateOptionsMenu(menu);
		
		MenuManager menuManager = new MenuManager(this, menu);
		
		return result;
	}
    
    public View createIndicatorView() {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root view's layout parameters in the layout file are not
        // applied; the caller must set them when it attaches the view.
        View indicatorView = inflater.inflate(R.layout.common_step_indicator_view, null);
        
        return indicatorView;
    }

}
