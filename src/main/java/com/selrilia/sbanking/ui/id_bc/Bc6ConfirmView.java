/*
 * Shows the final result as step 5 of 5 by copying string extras from the launching intent into
 * fixed text views, and closes when the bottom button is pressed. It sends no request and holds no
 * state beyond what onCreate sets up.
 */
package com.selrilia.sbanking.ui.id_bc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

public class Bc6ConfirmView extends SBankBaseView {

	private static final String TAG = "Ad4ListView";

	private LayoutInflater mInflater;

	private CreditTransferUo mUo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bc6_confirm_view);

		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 5, 5);
		((TextView) this.findViewById(R.id.indicator_text )).setText(R.string.ba_view_menu_item_03);

		// Each extra is shown as it comes. The local names run one behind the view IDs: menu01 is
		// bound to R.id.menu02, and so on up to menu08 on R.id.menu09, while menu10 matches
		// R.id.menu10.
		Intent intent = getIntent();

		//결과값 (금액출금,관련계좌 등)
		TextView menu01 = (TextView) findViewById(R.id.menu02);
		String menu01Val =intent.getStringExtra("연결계좌");
		menu01.setText(menu01Val);

		TextView menu02 = (TextView) findViewById(R.id.menu03);
		String menu02Val =intent.getStringExtra("신청구분");
		menu02.setText(menu02Val);


		TextView menu03 = (TextView) findViewById(R.id.menu04);
		String menu03Val =intent.getStringExtra("예상평가금액");
		menu03.setText(menu03Val);			
		
		TextView menu04 = (TextView) findViewById(R.id.menu05);
		String menu04Val =intent.getStringExtra("예상출금좌수");
		menu04.setText(menu04Val);	
		
		TextView menu05 = (TextView) findViewById(R.id.menu06);
		String menu05Val =intent.getStringExtra("예상환매수수료");
		menu05.setText(menu05Val);	
		
		TextView menu06 = (TextView) findViewById(R.id.menu07);
		String menu06Val =intent.getStringExtra("예상세금금액");
		menu06.setText(menu06Val);
		
		TextView menu07 = (TextView) findViewById(R.id.menu08);
		String menu07_1Val =intent.getStringExtra("설명1");
		String menu07_2Val =intent.getStringExtra("설명2");
		String menu07_3Val =intent.getStringExtra("설명3");
		// The three explanation parts are joined with single spaces, and string concatenation
		// turns a missing part into "null": "A", missing, "C" gives "A null C".
		menu07.setText(menu07_1Val+" "+menu07_2Val+" "+menu07_3Val);
		
		TextView menu08 = (TextView) findViewById(R.id.menu09);
		String menu08Val =intent.getStringExtra("계좌명");
		menu08.setText(menu08Val);
		
		TextView menu10 = (TextView) findViewById(R.id.menu10);
		String menu10Val =intent.getStringExtra("계좌번호");
		menu10.setText(menu10Val);
		

		Button button1 = (Button) findViewById(R.id.common_bottom_btn01);

		// Closes without setting a result, so nothing is returned to the caller.
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns the superclass's answer unchanged after the MenuManager is built with the menu.
		boolean ret = super.onCreateOptionsMenu(menu);
		MenuManager menuMgr = new MenuManager(this, menu);
		return ret;
	}


}
