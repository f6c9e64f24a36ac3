/*
 * Menu screen for one card that offers two actions: each button starts an activity by intent
 * action within this app and forwards the card and payment-account details received from the
 * launching intent. The details are read once in onCreate into fields that the inner listener
 * reads at click time.
 */
package com.selrilia.sbanking.ui.id_dc;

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

// / 카드 메뉴 선택 View Source

public class Dc_a_0MenuView extends SBankBaseView {
	private static final String TAG = "Dc_A_0MenuView";

	/**
	 * Filled from the launching intent in onCreate and read by the listener when a button is
	 * clicked.
	 */
	String mCardName = null;
	String mCardNumber = null;
	String mCardPassword = null;
	String mCardType = null;
	String mDealAccount = null;
	String mDealBankName = null;
	String mDealBankCode = null;

	String mCardLimitDate = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dc_a_0_menu_view);

		Intent intent = getIntent();
		mCardName = intent.getStringExtra("카드명");
		mCardNumber = intent.getStringExtra("카드번호");
		mCardPassword = intent.getStringExtra("카드비밀번호");
		mCardType = intent.getStringExtra("카드구분");

		mDealAccount = intent.getStringExtra("결제계좌번호");
		mDealBankName = intent.getStringExtra("결제은행명");
		mDealBankCode = intent.getStringExtra("결제은행코드");

		mCardLimitDate = intent.getStringExtra("유효기간");

		// Button event Handling
		Button menu_item01 = (Button) this.findViewById(R.id.ba_menu_01);
		// Each button gets its own listener that carries only its target action string; both send
		// the same extras.
		menu_item01
				.setOnClickListener(new MenuOnClickListener(this,
					"com.selrilia.sbanking.intent.action.ACTION_DC_A_1_EDIT_VIEW"));

		Button menu_item02 = (Button) this.findViewById(R.id.ba_menu_02);
		menu_item02
				.setOnClickListener(new MenuOnClickListener(this,
					"com.selrilia.sbanking.intent.action.ACTION_DC_B_1_LIST_VIEW"));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		MenuManager menuManager = new MenuManager(this, menu);

		return result;
	}

	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService
			(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.common_step_indicator_view,
			null);
		return header;
	}

	/**
	 * As an inner, non-static class, onClick reads the enclosing activity's fields directly
	 * instead of keeping copies of its own.
	 */
	private class MenuOnClickListener implements View.OnClickListener {

		Context mContext = null;
		String mAction = null;

		MenuOnClickListener(Context context, String action) {
			mContext = context;
			mAction = action;
		}

		public void onClick(View v) {

			Log.d(TAG, "onItemClick..");

			Intent intent = new Intent(mAction);
			// Restricting the intent to this package keeps the implicit action from resolving to
			// components of other apps.
			intent.setPackage(mContext.getPackageName());

			intent.putExtra("카드번호", mCardNumber);
			intent.putExtra("카드명", mCardName);
			intent.putExtra("카드비밀번호", mCardPassword);

			intent.putExtra("결제계좌번호", mDealAccount);
			intent.putExtra("결제은행명", mDealBankName);
			intent.putExtra("결제은행코드", mDealBankCode);

			intent.putExtra("유효기간", mCardLimitDate);

			// The context passed in is the activity itself, so the new screen opens on top of this
			// menu without finishing it.
			mContext.startActivity(intent);

		}
	}

}
