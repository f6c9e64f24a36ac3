/*
 * Menu screen with two buttons that each start the same list activity by intent action, passing a
 * different type string under one extra key. MenuOnClickListener holds the action and type chosen
 * when it is built and reads nothing else when clicked.
 */
package com.selrilia.sbanking.ui.id_ka;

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
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Ka1MenuView extends SBankBaseView 
{

	private static final String TAG = "Ka1MenuView";
	@SuppressWarnings("unused")
	private IdRxTo mTo;
	@SuppressWarnings("unused")
	private InLoadingDialog mProgressDialog = null;
	
	private Context mContext = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    // requestWindowFeature runs before super.onCreate and setContentView, since Android only
	    // accepts window features before content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.ka1_menu_view);

	    mTo = new IdRxTo(this);
	    
	    Button menu_item01 = (Button)findViewById(R.id.ka_menu_01);
	    menu_item01.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_KA1_2_LIST_VIEW", "영업점"));
	    Button menu_item02 = (Button)findViewById(R.id.ka_menu_02);
	    menu_item02.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_KA1_2_LIST_VIEW", "ATM"));
	}
	
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    boolean result = super.onCreateOptionsMenu(menu);
	    @SuppressWarnings("unused")
	    MenuManager menuManager = new MenuManager(this, menu);
	    return result;
	}
	
	/**
	 * Inflates the shared step-indicator layout with no parent, so the caller has to attach the
	 * returned view itself.
	 */
	public View createIndicatorView()
	{
	    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    View indiView = inflater.inflate(R.layout.common_step_indicator_view, null);
	    return indiView;
	}
	/**
	 * Its own mContext shadows the activity's field; onClick starts the activity from the context
	 * passed in, here the menu activity.
	 */
	private class MenuOnClickListener implements View.OnClickListener 
	{
	    private Context mContext = null;
	    private String  mAction = null;
	    private String  type = null;
	    MenuOnClickListener(Context context, String action, String type) 
	    {
	        mContext = context;
	        mAction = action;
	        this.type = type;
	    }
	
	    public void onClick(View v) 
	    {
	        Log.d(TAG, "onItemClick..");
	        Intent intent = new Intent(mAction);
	        // Both buttons use the same action, so this extra is the only thing that tells them
	        // apart at the target.
	        intent.putExtra("타입", type);
	        mContext.startActivity(intent);
	    }
	}
}
