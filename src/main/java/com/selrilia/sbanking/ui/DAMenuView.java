/*
 * Shows a menu of eight buttons for one card and passes that card's details on to whichever screen
 * the user picks. onCreate reads eight string extras from the launching intent into fields, then
 * gives each button a MenuOnClickListener that holds its own action string. On a click the
 * listener builds an intent for that action, copies the same eight field values into it and starts
 * the screen. When the card type is anything but "1", four of the buttons are hidden.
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

/**
 * 카드 정보를 받아 하위 화면으로 넘기는 메뉴 리스트
 */
public class DAMenuView extends SBankBaseView {
	/**
	 * Tag under which onClick writes its debug log line.
	 */
	private static final String TAG = "DAMenuView";
	
	/**
	 * These card fields are set only in onCreate and are read by MenuOnClickListener when a button
	 * is clicked, so every button passes on the same values.
	 */
	String mCardName = null;
	String mCardNumber = null;
	String mCardPassword = null;
	String mCardType = null;

	/**
	 * The payment account, bank and validity fields are filled and forwarded in the same way as
	 * the card fields above.
	 */
	String mDealAccount = null;
	String mDealBankName = null;
	String mDealBankCode = null;
	String mCardLimitDate = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//화면 옵션 처리
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		//화면 넣기
		setContentView(R.layout.da_menu_view);

		//인텐트에서 데이터 얻기
		Intent intent = getIntent();
		// getStringExtra returns null when the key is absent, and that null is passed on unchanged
		// by putExtra in onClick.
		mCardName = intent.getStringExtra("\uce74\ub4dc\uba85");
		// The key read here is longer than the key onClick writes this value under at the
		// card-number putExtra, so the two screens do not use the same key for it.
		mCardNumber = intent.getStringExtra("\uc2e0\ud55c\uce74\ub4dc\ubc88\ud638");
		mCardPassword = intent.getStringExtra("\uce74\ub4dc\ube44\ubc00\ubc88\ud638");
		mCardType = intent.getStringExtra("\uce74\ub4dc\uad6c\ubd84");

		mDealAccount = intent.getStringExtra("\uacb0\uc81c\uacc4\uc88c\ubc88\ud638");
		mDealBankName = intent.getStringExtra("\uacb0\uc81c\uc740\ud589\uba85");
		mDealBankCode = intent.getStringExtra("\uacb0\uc81c\uc740\ud589\ucf54\ub4dc");
		mCardLimitDate = intent.getStringExtra("\uc720\ud6a8\uae30\uac04");

		//버튼 셋팅
		Button menu_item01 = (Button) this.findViewById(R.id.ba_menu_01);
		// Only the action differs from button to button; the extras each listener sends are
		// identical.
		menu_item01.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_DA1_CONFIRM_VIEW"));

		Button menu_item02 = (Button) this.findViewById(R.id.ba_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_DB1_EDIT_VIEW"));

		Button menu_item03 = (Button) this.findViewById(R.id.ba_menu_03);
		menu_item03.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_DC_A_0_MENU_VIEW"));

		Button menu_item04 = (Button) this.findViewById(R.id.ba_menu_04);
		menu_item04.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_DD1_EDIT_VIEW"));

		Button menu_item05 = (Button) this.findViewById(R.id.ba_menu_05);
		menu_item05.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_DE1_EDIT_VIEW"));

		Button menu_item06 = (Button) this.findViewById(R.id.ba_menu_06);
		menu_item06.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_DF1_EDIT_VIEW"));

		Button menu_item07 = (Button) this.findViewById(R.id.ba_menu_07);
		menu_item07.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_DG1_LIST_VIEW"));

		Button menu_item08 = (Button) this.findViewById(R.id.ba_menu_08);
		menu_item08.setOnClickListener(new MenuOnClickListener(this,
				"com.selrilia.sbanking.intent.action.ACTION_DH1_COMPLETE_VIEW"));

		//카드구분이 "1"이 아니면 일부 메뉴 숨김
		if(!mCardType.equals("1")) {
			menu_item01.setVisibility(Button.GONE);
			menu_item03.setVisibility(Button.GONE);
			menu_item04.setVisibility(Button.GONE);
			menu_item08.setVisibility(Button.GONE);
		}
	}

	/**
	 * Returns the superclass result unchanged; MenuManager is only constructed here, with this
	 * activity and the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		//메뉴 관리자 호출
		MenuManager menuManager = new MenuManager(this, menu);

		return result;
	}

	/**
	 * The layout is inflated with a null parent, so the root view's XML layout parameters are not
	 * applied until the caller attaches the view to a parent.
	 */
	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indicatorView = inflater.inflate(
				R.layout.common_step_indicator_view, null);
		return indicatorView;
	}

	/**
	 * Non-static inner class, so onClick reads the activity's current field values at click time
	 * rather than copies taken at construction.
	 */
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

			//카드 정보를 넘겨 화면 호출
			Intent intent = new Intent(mAction);
			// setPackage limits intent resolution to components in this app's own package, so the
			// card extras are not delivered to another app that declares the same action.
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("\uce74\ub4dc\ubc88\ud638", mCardNumber);
			intent.putExtra("\uce74\ub4dc\uba85", mCardName);
			intent.putExtra("\uce74\ub4dc\ube44\ubc00\ubc88\ud638", mCardPassword);
			intent.putExtra("\uce74\ub4dc\uad6c\ubd84", mCardType);

			intent.putExtra("\uacb0\uc81c\uacc4\uc88c\ubc88\ud638", mDealAccount);
			intent.putExtra("\uacb0\uc81c\uc740\ud589\uba85", mDealBankName);
			intent.putExtra("\uacb0\uc81c\uc740\ud589\ucf54\ub4dc", mDealBankCode);

			intent.putExtra("\uc720\ud6a8\uae30\uac04", mCardLimitDate);

			// Uses startActivity rather than startActivityForResult, so this menu receives no
			// result back from the screen it opens.
			mContext.startActivity(intent);
		}
	}
}
