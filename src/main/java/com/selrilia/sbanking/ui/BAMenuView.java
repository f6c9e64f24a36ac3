/*
 * Menu screen of three buttons, each opening an intent action through startActivity. Every click
 * first parses the server time from ServerSideInfo; a parse failure shows a dialog whose OK closes
 * this menu. Two actions then require certificate mode, a business day and a time window:
 * 09:00–22:00 for one, 09:00–16:00 for the other. When a check fails a dialog explains it, and on
 * a server where getIsReal is false its OK still opens the screen. The remaining action opens with
 * no login, day or time check.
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
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class BAMenuView extends SBankBaseView{
	private static final String TAG = "BAMenuView";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.ba_menu_view);
		
		// The listener picks its checks by comparing these strings with equals, so changing an
		// action here changes which rules apply to that button.
		Button menu_item01 = (Button)findViewById(R.id.ba_menu_01);
		menu_item01.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_BA1_LIST_VIEW"));
		
		Button menu_item02 = (Button)findViewById(R.id.ba_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_BB1_LIST_VIEW"));

		Button menu_item03 = (Button)findViewById(R.id.ba_menu_03);
		menu_item03.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_BC1_LIST_VIEW"));
	}
	
	private class MenuOnClickListener implements View.OnClickListener
	{
		/**
		 * The screen passed in from onCreate; every target activity is started through it.
		 */
		Context mContext = null;
		String mAction = null;
		
		MenuOnClickListener(Context aContext, String aAction){
			mContext = aContext;
			mAction = aAction;
		}
		
		@Override
		public void onClick(View view)
		{
			Log.d(TAG, "onItemClick..");
			// Left at 0 only on the failing path, which returns before the value is ever compared.
			int intTime=0;
			/*로그인 후 (업무 가능 시간 health check 하기 위해 시간 체크 하도록함 */
			try {
				// Parsed as a plain integer, so leading zeros vanish: "093015" becomes 93015,
				// which the windows below compare numerically. This runs for every button, so a
				// missing time also blocks the action that has no other check.
				intTime = Integer.parseInt(ServerSideInfo.getCrrTime());
			} catch (Exception e) { //초기 실행시 데이터 세팅전에 이체가 일어나면 EXCEPTION 이 발생할 수 있음
				// After a parse failure, the dialog's OK closes this menu, and the click goes no
				// further.
				dialog = new AlertDialog.Builder(BAMenuView.this)
				.setTitle("")
				.setMessage(getResources().getString(R.string.alert_no_time))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								finish(); //닫기	
							}
						}).setCancelable(false).create();
				
				// Show the dialog
				dialog.show();
				return;
			}
			if(mAction.equals("com.selrilia.sbanking.intent.action.ACTION_BB1_LIST_VIEW"))
			{
				// Without certificate login, the prompt's confirm button resets the connection,
				// returns the starting Intent with this menu's action and APPLICATION_CERT_MODE,
				// then finishes; cancel only dismisses.
				if(GlobalStatic.APPLICATION_LOGIN_STATUS != GlobalStatic.APPLICATION_CERT_MODE) {
					dialog = new AlertDialog.Builder(BAMenuView.this)
					.setTitle("")
					.setMessage(R.string.cert_ment)
					.setPositiveButton(R.string.cert_center, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.initSBankConnection();
							Intent bfrIntent = getIntent();
							bfrIntent.putExtra("mAction", "com.selrilia.sbanking.intent.action.BA_MENU_VIEW");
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
				
					// The business-day check on today's date comes before the hour check, so on a
					// non-business day the closed-day message shows whatever the time.
					if(ServerSideInfo.inqureBizDayWithDate(ServerSideInfo.getTodayDate())){
						  // Both bounds are inclusive: 90000 and 220000 pass, while 85959 and
						  // 220001 fail. Read as an HHmmss value, these bounds match the
						  // 09:00~22:00 in the message.
						  if (intTime >=  90000 && intTime <=220000) {
								Intent intent = new Intent(mAction);
								mContext.startActivity(intent);
					
					      } else{
					    	  //업무 가능 시간 외 안내
					    	    dialog = new AlertDialog.Builder(BAMenuView.this)
					    	   .setTitle("")
					    	   .setMessage("09:00~22:00까지만 이용가능한 서비스입니다. (토요일,휴일 불가능)")
							   .setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										// OK always dismisses; only when getIsReal returns false
										// does it also open the screen, skipping the hour check.
										public void onClick(DialogInterface dialog,
												int whichButton) {
											//테스트 서버일 때만 시간과 관계없이 진입
											if(!ServerSideInfo.getIsReal()) {
												Intent intent = new Intent(mAction);
												mContext.startActivity(intent);	
											}
										}
									})
									.setCancelable(false)
									.create();
							
							// Show the dialog
							dialog.show();					        
					    }  
					}else{
						// The closed-day message has the same bypass: after OK, a server where
						// getIsReal is false still opens the screen.
						dialog = new AlertDialog.Builder(BAMenuView.this)
						.setTitle("")
						.setMessage("토요일 및 공휴일은 불가능한 서비스입니다.")
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										//테스트 서버일 때만 영업일과 관계없이 진입
										if(!ServerSideInfo.getIsReal()) {
											Intent intent = new Intent(mAction);
											mContext.startActivity(intent);	
										}
									}
									
									
								})
								.setCancelable(false)
								.create();
						
						// Show the dialog
						dialog.show();
					}
				}//else end
			}else if(mAction.equals("com.selrilia.sbanking.intent.action.ACTION_BC1_LIST_VIEW"))
			{
				// Same certificate prompt as the other gated action, with the same return action
				// and result code.
				if(GlobalStatic.APPLICATION_LOGIN_STATUS != GlobalStatic.APPLICATION_CERT_MODE) {
					dialog = new AlertDialog.Builder(BAMenuView.this)
					.setTitle("")
					.setMessage(R.string.cert_ment)
					.setPositiveButton(R.string.cert_center, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.initSBankConnection();
							Intent bfrIntent = getIntent();
							bfrIntent.putExtra("mAction", "com.selrilia.sbanking.intent.action.BA_MENU_VIEW");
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
					if(ServerSideInfo.inqureBizDayWithDate(ServerSideInfo.getTodayDate())){
						  // This window is narrower, 90000 to 160000 inclusive, so 153000 opens
						  // the screen and 161500 shows the message below.
						  if ( intTime >=  90000 && intTime <=160000 ) {
								Intent intent = new Intent(mAction);
								mContext.startActivity(intent);
					
					      } else{
					    	  //업무 가능 시간 외 안내
					    	    dialog = new AlertDialog.Builder(BAMenuView.this)
					    	   .setTitle("")
					    	   .setMessage("09:00~16:00까지만 이용가능한 서비스입니다. (토요일,휴일 불가능)")
							   .setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											//테스트 서버일 때만 시간과 관계없이 진입
											if(!ServerSideInfo.getIsReal()) {
												Intent intent = new Intent(mAction);
												mContext.startActivity(intent);	
											}
										}
									})
									.setCancelable(false)
									.create();
							
							// Show the dialog
							dialog.show();					        
					    }  
					}else{
						dialog = new AlertDialog.Builder(BAMenuView.this)
						.setTitle("")
						.setMessage("토요일 및 공휴일은 불가능한 서비스입니다.")
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										//테스트 서버일 때만 영업일과 관계없이 진입
										if(!ServerSideInfo.getIsReal()) {
											Intent intent = new Intent(mAction);
											mContext.startActivity(intent);	
										}
									}
									
									
								})
								.setCancelable(false)
								.create();
						
						// Show the dialog
						dialog.show();
					}
				}				
			}else{
				// Any other action, here the BA1 list, opens with no certificate, business-day or
				// hour check, though the time parse above must still have succeeded.
				Intent intent = new Intent(mAction);
				mContext.startActivity(intent);
			}
					
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		
		// Constructed only for its effect on the menu; the instance is not kept.
		new MenuManager(this, menu);
		return result;
	}	

	public View createIndicatorView(){
		LayoutInflater  li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No parent is given, so the caller attaches the view and the layout root's own layout
		// params are not applied.
		View tabView = li.inflate(R.layout.common_step_indicator_view, null);
		return tabView;
    }
}
