/*
 * Shows a four-button menu and decides, based on the global login status and the certificate
 * session, whether each choice opens directly or sends the user back to certificate login. Opened
 * screens are started for a result. Returning to certificate login means resetting
 * SBankConnection, tagging this activity's own intent with the DP menu action, setting
 * APPLICATION_CERT_MODE as the result and finishing. onActivityResult passes the same result
 * upward whenever a child screen returns APPLICATION_CERT_MODE, so the request can climb through
 * stacked menus.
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

/**
 * DP 메뉴 리스트
 */
public class DPMenuView extends SBankBaseView {
	/**
	 * The tag is "AAMenuView", so log lines from this class appear under that name.
	 */
	private static final String TAG = "AAMenuView";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//화면 옵션 처리
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		//화면 넣기
		setContentView(R.layout.dp_menu_view);

		//버튼 셋팅
		Button menu_item01 = (Button) this.findViewById(R.id.hj_menu_01);
		// Every launch uses request code 2, and onActivityResult does not check the request code.
		menu_item01.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_SG0_LIST_VIEW"));

		Button menu_item02 = (Button) this.findViewById(R.id.hj_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_HJ0_LIST_VIEW"));

		Button menu_item03 = (Button) this.findViewById(R.id.hj_menu_03);
		menu_item03.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_OC1_DETAIL_VIEW"));

		Button menu_item04 = (Button) this.findViewById(R.id.hj_menu_04);
		menu_item04.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_YG1_LIST_VIEW"));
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

			// SG0 always opens at once. Any other action opens here only when the status is
			// APPLICATION_CERT_MODE and a certificate session is active.
			if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_SG0_LIST_VIEW") ||
					(GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE &&
					SBankConnection.isCertificateLoggedIn())) {
				//인증서 로그인 상태이거나 로그인이 필요 없는 화면은 바로 호출
				Intent intent = new Intent(mAction);
				DPMenuView.this.startActivityForResult(intent, 2);
			}
			else if (GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_LOGIN_MODE &&
					SBankConnection.isCertificateLoggedIn()) {
				//Login 모드인 경우는 인증센터 안내
				if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_HJ0_LIST_VIEW")) {
					// The dialog cannot be cancelled, so the user must choose. The negative button
					// does nothing and leaves the user on this menu.
					dialog = new AlertDialog.Builder(DPMenuView.this)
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
							// The marker is written into the intent that launched this activity
							// and returned as the result data, so the caller can tell which menu
							// asked for certificate login.
							bfrIntent
							.putExtra(
									"mAction",
									"com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW");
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
					dialog.show();
				}
				else if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_YG1_LIST_VIEW")) {
					Intent intent = new Intent(mAction);
					DPMenuView.this.startActivityForResult(intent, 2);
				}
				else if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_OC1_DETAIL_VIEW")) {
					Intent intent = new Intent(mAction);
					DPMenuView.this.startActivityForResult(intent, 2);
				}
			}
			else {
				if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_YG1_LIST_VIEW")) {
					Intent intent = new Intent(mAction);
					DPMenuView.this.startActivityForResult(intent, 2);
				}
				else if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_OC1_DETAIL_VIEW")) {
					Intent intent = new Intent(mAction);
					DPMenuView.this.startActivityForResult(intent, 2);
				}
				else if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_HJ0_LIST_VIEW")) {
					//연결 초기화
					SBankConnection.initSBankConnection();

					//결과값 반환
					Intent bfrIntent = getIntent();
					bfrIntent
					.putExtra(
							"mAction",
							"com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW");
					setResult(
							GlobalStatic.APPLICATION_CERT_MODE,
							bfrIntent);
					finish();
				}
				else if (mAction.equals("com.selrilia.intent.action.ACTION_CDD1_1_EDIT_VIEW")) {
					//연결 초기화
					SBankConnection.initSBankConnection();

					//결과값 반환
					Intent bfrIntent = getIntent();
					bfrIntent
					.putExtra(
							"mAction",
							"com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW");
					setResult(
							GlobalStatic.APPLICATION_CERT_MODE,
							bfrIntent);
					finish();
				}
			}
		}
	}

	/**
	 * Any child that finishes with APPLICATION_CERT_MODE makes this menu finish too. It returns
	 * the child's data with its own DP menu action stamped on, so each menu in the stack repeats
	 * this in turn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.i(TAG, ":::::::::::::::::::::::::input" + resultCode);

		// Other result codes are ignored and this menu stays open.
		if (resultCode == GlobalStatic.APPLICATION_CERT_MODE) {
			Log.i(TAG, ":::::::::::::::::");
			data.putExtra("mAction", "com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW");
			setResult(GlobalStatic.APPLICATION_CERT_MODE, data);
			DPMenuView.this.finish();
		}
	}
}
