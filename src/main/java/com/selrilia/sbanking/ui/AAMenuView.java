/*
 * Menu screen that binds each button to an intent action and opens the chosen screen for a result,
 * gated by the global login status. In certificate mode every action opens. In plain login mode
 * five actions open and the rest show a prompt whose confirm button resets the connection and
 * finishes this screen with the certificate-mode result code and an extra naming this menu's
 * action. onActivityResult passes a child's finish signal up the same way. If the status matches
 * neither mode, a click does nothing.
 */
package com.selrilia.sbanking.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class AAMenuView extends SBankBaseView{
	private static final String TAG = "AAMenuView";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set, so this precedes both
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.aa_menu_view);
		
		// The listener compares these action strings with equals against its allowed list, so
		// renaming one here also means changing that list.
		Button menu_item01 = (Button)findViewById(R.id.aa_menu_01);
		menu_item01.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.AA1_LIST_VIEW"));
		
		Button menu_item02 = (Button)findViewById(R.id.aa_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.AB1_LIST_VIEW"));

		Button menu_item04 = (Button)findViewById(R.id.aa_menu_04);
		menu_item04.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_AC1_LIST_VIEW"));
		
		Button menu_item05 = (Button)findViewById(R.id.aa_menu_05);
		menu_item05.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_AD1_LIST_VIEW"));
		
		Button menu_item06 = (Button)findViewById(R.id.aa_menu_06);
		menu_item06.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_AE1_LIST_VIEW"));

		Button menu_item07 = (Button)findViewById(R.id.aa_menu_07);
		menu_item07.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_AF1_LIST_VIEW"));
		
		Button menu_item08 = (Button)findViewById(R.id.aa_menu_08);
		menu_item08.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_AG2_LIST_VIEW"));
		
		Button menu_item09 = (Button)findViewById(R.id.aa_menu_09);
		menu_item09.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_AH1_LIST_VIEW"));
	}
	
	private class MenuOnClickListener implements View.OnClickListener{

		Context mContext = null;
		String mAction = null;
		
		MenuOnClickListener(Context aContext, String aAction) {
			mContext = aContext;
			mAction = aAction;
		}
		
		@Override
		public void onClick(View view) {
			Log.d(TAG, "onItemClick..");
			
			// Certificate mode opens any action with request code 2; onActivityResult ignores the
			// request code and reacts only to the result code.
			if(GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE) {
				Intent intent = new Intent(mAction);
				startActivityForResult(intent, 2);
			}				
			else if(GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_LOGIN_MODE){
				// 로그인 모드에서는 아래 메뉴만 인증서 로그인 없이 사용할 수 있도록
				if (!mAction.equals("com.selrilia.sbanking.intent.action.AA1_LIST_VIEW")
						&& !mAction.equals("com.selrilia.sbanking.intent.action.ACTION_AD1_LIST_VIEW")
						&& !mAction.equals("com.selrilia.sbanking.intent.action.ACTION_AG2_LIST_VIEW")
						&& !mAction.equals("com.selrilia.sbanking.intent.action.ACTION_AH1_LIST_VIEW")
						&& !mAction.equals("com.selrilia.sbanking.intent.action.ACTION_AF1_LIST_VIEW")) {
					// Actions outside the allowed list need a certificate login. The confirm
					// button resets SBankConnection, puts this menu's action into the Intent that
					// started this screen, returns APPLICATION_CERT_MODE and finishes; cancel only
					// dismisses. setCancelable(false) keeps the back key from closing the dialog,
					// so one of the buttons must be chosen.
					dialog = new AlertDialog.Builder(AAMenuView.this)
							.setTitle("")
							.setMessage(R.string.cert_ment)
							.setPositiveButton(R.string.cert_center, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									SBankConnection.initSBankConnection();
									Intent bfrIntent = getIntent();
									bfrIntent.putExtra("mAction", "com.selrilia.sbanking.intent.action.AA_MENU_VIEW");
									setResult(GlobalStatic.APPLICATION_CERT_MODE, bfrIntent);
									finish();
								}
							})
							.setNegativeButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int w) {
									return;
								}
							}).setCancelable(false).create();
					
					// Show the dialog
					dialog.show();
				} else {
					// Allowed actions open without a certificate, using the same request code as
					// certificate mode.
					Intent intent = new Intent(mAction);
					startActivityForResult(intent, 2);
				}
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		// The MenuManager is constructed only for its effect on the menu; the instance is not
		// kept.
		new MenuManager(this, menu);
		return result;
	}	

	/**
	 * Inflated without a parent, so the caller must attach the view, and the layout root's own
	 * layout params are not applied.
	 */
	public View createIndicatorView(){
		LayoutInflater  li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tabView = li.inflate(R.layout.common_step_indicator_view, null);
		return tabView;
    }
	
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
		Log.i(TAG, ":::::::::::::::::::::::::input" + resultCode);
		
		// Only RESULT_FINISH from a child is acted on. The child's data Intent, which must be
		// non-null here, gets this menu's action and the certificate-mode result, and this screen
		// finishes too, so the finish propagates one level further up.
		if(resultCode == UiStatic.RESULT_FINISH) {
			Log.i(TAG, ":::::::::::::::::");
			
			data.putExtra("mAction", "com.selrilia.sbanking.intent.action.AA_MENU_VIEW");
			setResult(GlobalStatic.APPLICATION_CERT_MODE, data);
			finish();
		}
	}
}
