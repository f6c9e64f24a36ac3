/*
 * Shows a deposit inquiry screen for one account: a list with a header and footer, and step
 * indicator 1 of 1. The account name, number, rate, amount, dates, count and period are set from
 * fixed literal texts, not from server data. An IdAxTo is then created and asked for its list
 * values.
 */
package com.selrilia.sbanking.ui.id_aa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.to.IdAxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

public class Aa4InqueryView extends SBankBaseView {
	private static final String TAG = "Aa4InqueryView";
	private LayoutInflater mInflater;
	ListView mDepositList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aa4_inquery_view);
		mInflater = getLayoutInflater();
		// The list uses the aa3_list id inside the aa4 layout.
		mDepositList = (ListView)findViewById(R.id.aa3_list);
		// Runs after mInflater and mDepositList are set, and before any adapter is attached, which
		// older ListView versions need for headers and footers.
		headerViewAdd();

		UiStatic.setUpCommonStepIndicator(this, 1, 1);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.deposit_enquiry);
		
		TextView body_top_text01 =(TextView)findViewById(R.id.body_top_text01);
		TextView body_top_text02 =(TextView)findViewById(R.id.body_top_text02);
		body_top_text01.setText(R.string.normal_deposit);
		// Fixed account number text; the top, middle and bottom fields below are filled the same
		// way.
		body_top_text02.setText("110-001-476045");

		TextView body_middle_text01_02 =(TextView)findViewById(R.id.body_middle_text01_02);
		TextView body_middle_text02_02 =(TextView)findViewById(R.id.body_middle_text02_02);
		TextView body_middle_text03_02 =(TextView)findViewById(R.id.body_middle_text03_02);
		TextView body_middle_text04_02 =(TextView)findViewById(R.id.body_middle_text04_02);
		
		body_middle_text01_02.setText("4%");
		body_middle_text02_02.setText("10,000,000원");
		body_middle_text03_02.setText("2003.01.01");
		body_middle_text04_02.setText("2313.12.31");

		TextView body_bottom_01_text01_02 =(TextView)findViewById(R.id.body_bottom_01_text01_02);
		TextView body_bottom_01_text02_02 =(TextView)findViewById(R.id.body_bottom_01_text02_02);
		
		body_bottom_01_text01_02.setText(": 50건");
		body_bottom_01_text02_02.setText(": 2010.01.01~2010.03.31");

		IdAxTo idAxTo = new IdAxTo(this);
		// The returned values are not stored or bound to the list here.
		idAxTo.getAa3UiListValues();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// MenuManager gets the menu and this activity; the result of the superclass call is
		// returned as is.
		new MenuManager(this,  menu);
		return result;
	}

	protected void headerViewAdd() {
		// Both views are inflated with a null parent; the ListView supplies layout parameters when
		// it adds them.
		View headerView = mInflater.inflate(R.layout.aa4_header, null);
		View footerView = mInflater.inflate(R.layout.aa_footer, null);
		mDepositList.addHeaderView(headerView);
		mDepositList.addFooterView(footerView);
	}
}
