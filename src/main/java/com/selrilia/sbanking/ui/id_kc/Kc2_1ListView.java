/*
 * Lists the accounts that ServerSideInfo kept at login and returns the one tapped to the caller.
 * Kc2EditView starts it with request code 2. A tap puts the display number, the original number
 * and the bank code into the launching intent, sets result UiStatic.RESULT_OK and finishes.
 */
package com.selrilia.sbanking.ui.id_kc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.at.Ac1Adapter;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

import org.dom4j.Document;

public class Kc2_1ListView extends SBankBaseView implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "Ae1ListView";

	private LayoutInflater mInflater;

	private ListView mList;

	private IdRxTo mTo;
	private String requestXmlText;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private ArrayList<CreditAccountUo> mAc1List = null;
	private CreditAccountUo mUo = null;

	private String mServiceCode = null;
	ProgressDialog mProgressDialog = null;
	String[] currentInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Requested before setContentView, which is the point by which window features must be
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.ae1_list_view);

		mInflater = getLayoutInflater();

		// Setup step indicator view

		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		((TextView) findViewById(R.id.indicator_text))
				.setText(R.string.deposit_account_list);

		mTo = new IdRxTo(this);

		mList = (ListView) findViewById(R.id.ae1_list);

		mList.setOnItemClickListener(this);

		// Any failure while filling the list is swallowed, so the screen stays open with no
		// adapter set.
		try {

			setUiValues(ServerSideInfo.getCertificateLoginInfoDocument());

		} catch (TransactionParsingException tpe) {

		} catch (Exception e) {

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean b = super.onCreateOptionsMenu(menu);

		MenuManager mm = new MenuManager(this, menu);

		return b;
	}

	/**
	 * Inflating with a null root means the layout params of the layout's root are not applied.
	 */
	public View createIndicatorView() {

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = layoutInflater.inflate(R.layout.common_step_indicator_view,
				null);

		return view;
	}

	public void setUiValues(Document document)
			throws TransactionParsingException {

		// The document argument is not read; the rows come only from the account list saved at
		// login.
		mAc1List = ServerSideInfo
				.getAccountListAtLogin();

		Ac1Adapter cpa = new Ac1Adapter(this, R.layout.ae1_list_row, mAc1List);

		mList.setAdapter(cpa);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// The adapter was built from this same list, so the row position maps straight to its
		// entry.
		CreditAccountUo ae1Uo = mAc1List
				.get(position);
		
		Log.d(TAG, "account No" + ae1Uo.getAccountNo());
		Log.d(TAG, "account No Org" + ae1Uo.getAccountNoOrgin());
		Log.d(TAG, "account No Org" + ae1Uo.getBankGubun());
		
		// The launching intent is reused as the result data. The three keys must match those read
		// in Kc2EditView.onActivityResult.
		Intent myIntent = getIntent();

		myIntent.putExtra("accountNumber", ae1Uo.getAccountNo());
		myIntent.putExtra("accountNumberOrg", ae1Uo.getAccountNoOrgin());
		myIntent.putExtra("bankGubun", ae1Uo.getBankGubun());
		// Kc2EditView reads these extras only when this code reaches the branch that checks for
		// UiStatic.RESULT_OK.
		setResult(UiStatic.RESULT_OK, myIntent);

		finish();
	}
}
