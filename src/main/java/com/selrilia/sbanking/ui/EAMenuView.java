/*
 * Shows a four-button menu whose choices first depend on the server-supplied time and then, for
 * one of the choices, on certificate login mode. Each click first checks that
 * ServerSideInfo.getTodayTime() parses as an integer. If it does not, a dialog closes the menu.
 * EA1, EC1 and ED1 then open directly, while the remaining action opens only in
 * APPLICATION_CERT_MODE; otherwise the user is offered a return to certificate login.
 * onActivityResult finishes this menu and passes APPLICATION_CERT_MODE upward when a child reports
 * UiStatic.RESULT_FINISH.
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

/**
 * EA 메뉴 리스트
 */
public class EAMenuView extends SBankBaseView {
	/**
	 * Tag under which onClick and onActivityResult write their log lines.
	 */
	private static final String TAG = "EAMenuView";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//화면 옵션 처리
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		//화면 넣기
		setContentView(R.layout.ea_menu_view);

		//버튼 셋팅
		Button menu_item01 = (Button) this.findViewById(R.id.ea_menu_01);
		// All four buttons start their screens with request code 2, which onActivityResult does
		// not inspect.
		menu_item01.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_EA1_LIST_VIEW"));

		Button menu_item02 = (Button) this.findViewById(R.id.ea_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_EB1_NOTICE_VIEW"));

		Button menu_item03 = (Button) this.findViewById(R.id.ea_menu_03);
		menu_item03.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_EC1_LIST_VIEW"));

		Button menu_item04 = (Button) this.findViewById(R.id.ea_menu_04);
		menu_item04.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_ED1_NOTICE_VIEW"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		//메뉴 관리자 호출
		MenuManager menuManager = new MenuManager(this, menu);

		return result;
	}

	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indicatorView = inflater.inflate(
				R.layout.common_step_indicator_view, null);
		return indicatorView;
	}

	private class MenuOnClickListener implements View.OnClickListener {
		Context mContext = null;
		String mAction = null;

		MenuOnClickListener(Context context, String action) {
			mContext = context;
			mAction = action;
		}

		@Override
		public void onClick(View v) {
			Log.d(TAG, "onItemClick..");

			//시간설정 여부 확인
			try {
				// The parsed value is discarded; the call only tests that the time string is a
				// decimal int in range. A null or non-numeric string throws and lands in the
				// catch.
				Integer.parseInt(ServerSideInfo.getTodayTime());
			}
			catch (Exception ex) {
				//시간 정보가 없으면 안내 후 화면 종료
				dialog = new AlertDialog.Builder(
						EAMenuView.this)
				.setTitle("")
				.setMessage(
						EAMenuView.this.getResources().getString(R.string.alert_no_time))
				.setPositiveButton(
						R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {

								// The dialog cannot be cancelled, so OK is the only way out and it
								// closes this whole menu.
								EAMenuView.this.finish();
							}
						})
				.setCancelable(false).create();
				dialog.show();
				// Returning here means no screen is opened once the time check fails.
				return;
			}

			// These three actions open once the time check passes, whatever the login status.
			if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_EA1_LIST_VIEW") ||
					mAction.equals("com.selrilia.sbanking.intent.action.ACTION_EC1_LIST_VIEW") ||
					mAction.equals("com.selrilia.sbanking.intent.action.ACTION_ED1_NOTICE_VIEW")) {
				Intent intent = new Intent(mAction);
				EAMenuView.this.startActivityForResult(intent, 2);
			}
			else {
				//인증서 모드가 아니면 인증센터 안내
				if(GlobalStatic.APPLICATION_LOGIN_STATUS != GlobalStatic.APPLICATION_CERT_MODE) {
					dialog = new AlertDialog.Builder(EAMenuView.this)
					.setTitle("")
					.setMessage(R.string.cert_ment)
					.setPositiveButton(R.string.cert_center,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							//연결 초기화
							SBankConnection.initSBankConnection();

							//결과값 반환
							Intent bfrIntent = getIntent();
							// Stamps this menu's EA action onto its own launching intent so the
							// caller can tell where the certificate request came from.
							bfrIntent
							.putExtra(
									"mAction",
									"com.selrilia.sbanking.intent.action.ACTION_EA_MENU_VIEW");
							setResult(
									GlobalStatic.APPLICATION_CERT_MODE,
									bfrIntent);
							finish();

						}
					})
					.setNegativeButton(R.string.cert_cancel,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						}
					})
					.setCancelable(false).create();
					// The negative button does nothing, so cancelling leaves the user on this
					// menu.
					dialog.show();
				}
				else {
					Intent intent = new Intent(mAction);
					EAMenuView.this.startActivityForResult(intent, 2);
				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.i(TAG, ":::::::::::::::::::::::::input" + resultCode);

		// The child's result is compared with UiStatic.RESULT_FINISH, but the parent always
		// receives APPLICATION_CERT_MODE, with the EA menu action added to the child's data.
		if (resultCode == UiStatic.RESULT_FINISH) {
			Log.i(TAG, ":::::::::::::::::");
			data.putExtra("mAction", "com.selrilia.sbanking.intent.action.ACTION_EA_MENU_VIEW");
			setResult(GlobalStatic.APPLICATION_CERT_MODE, data);
			EAMenuView.this.finish();
		}
	}

}
