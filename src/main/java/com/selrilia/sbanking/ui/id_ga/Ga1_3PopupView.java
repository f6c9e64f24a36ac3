/*
 * Shows a popup list of deposit accounts and returns the tapped one to the caller. The data_type
 * extra picks the filter: "1" keeps accounts whose new account number starts with a three-digit
 * value below 160. Anything else, including a missing extra defaulted to "0", keeps accounts whose
 * withdraw-internet flag is "1". setUiValues stores the filtered list in mAb1List and binds it
 * through Ga1_1Adapter, or shows a non-cancelable alert when the list is empty. onItemClick reads
 * from that same list by position, copies the account's fields onto the launching intent and
 * finishes with RESULT_OK_3, while the close button finishes with RESULT_ERROR_FINISH.
 */
package com.selrilia.sbanking.ui.id_ga;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.at.Ga1_1Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

public class Ga1_3PopupView extends SBankBaseView implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "Ga1_3PopupView";
	private ListView mDepositList;
	private ArrayList<CreditAccountUo> mAb1List;

	private ProgressDialog mProgressDialog;

	public Ga1_3PopupView() {
		mDepositList = null;
		mAb1List = null;
		mProgressDialog = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must precede setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab2_1_list_view);
		setTitleView();

		Intent intent = getIntent();
		String dataType = intent.getStringExtra("data_type");
		if (dataType == null || "".equals(dataType))
			dataType = "0";

		// 하단 버튼 이벤트 (닫기)
		Button cancle = (Button) findViewById(R.id.btn_popup_bottom);
		cancle.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				setResult(UiStatic.RESULT_ERROR_FINISH);
				finish();
			}
		});

		mDepositList = (ListView) findViewById(R.id.list_list);
		mDepositList.setOnItemClickListener(this);

		mProgressDialog = ProgressDialog.show(this, "",
				getString(R.string.loading_message), true);

		Log.d(TAG, "dataType: " + dataType);
		setUiValues(dataType);

		mProgressDialog.dismiss();
		mProgressDialog = null;
	}

	private void setTitleView() {
		TextView actionBarTitleView = (TextView) findViewById(R.id.alertTitle);
		actionBarTitleView.setText("입금계좌");
	}

	public void setUiValues(String dataType) {

		// Only the exact string "1" selects the prefix filter; "0", an unknown value or the
		// default all go to the withdraw-internet filter.
		if ("1".equals(dataType))
			mAb1List = getUiListValuesType1();
		else
			mAb1List = getUiListValuesType0();

		// An empty list leaves the ListView without an adapter. OK on the non-cancelable alert
		// finishes without calling setResult, so the caller receives the platform's default
		// canceled result.
		if (mAb1List.size() == 0) {
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(
					"가능계좌가 없습니다.")
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		} else {
			Ga1_1Adapter adapter = new Ga1_1Adapter(this,
					R.layout.output_account_list_item, mAb1List);
			mDepositList.setAdapter(adapter);
		}
	}

	public ArrayList<CreditAccountUo> getUiListValuesType1() {
		ArrayList<CreditAccountUo> allAccountList = ServerSideInfo
				.getMyaccountList();
		int count = allAccountList.size();
		ArrayList<CreditAccountUo> accountList = new ArrayList<CreditAccountUo>();

		for (int i = 0; i < count; i++) {
			CreditAccountUo cao = allAccountList.get(i);

			// For example, "120..." parses to 120 and is kept, while "160..." is dropped because
			// the test is strict. A number shorter than three characters, or with non-digits
			// there, throws.
			if (Integer.parseInt(cao.getNewAccountNoOrgin().substring(0,
					3)) < 160) {
				accountList.add(cao);
			}
		}

		return accountList;
	}

	public ArrayList<CreditAccountUo> getUiListValuesType0() {
		ArrayList<CreditAccountUo> allAccountList = ServerSideInfo
				.getMyaccountList();
		int count = allAccountList.size();
		// 인터넷 출금 서비스 가계좌 계좌만 가져오려고 함.
		ArrayList<CreditAccountUo> accountList = new ArrayList<CreditAccountUo>();

		for (int i = 0; i < count; i++) {
			CreditAccountUo cao = allAccountList.get(i);
			// The flag is compared as a string, so null or any value other than "1" excludes the
			// account.
			if ("1".equals(cao.getWithdrawInternetAccount()))// 0:지원안함, 1:지원
				accountList.add(cao);
		}
		return accountList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long viewId) {

		CreditAccountUo uiUo = mAb1List.get(position);

		String trsferGubun = String.valueOf(uiUo.getTradeType());
		Log.d(TAG, "account No" + uiUo.getAccountNo());

		// Extras are added to the launching intent, so the caller gets back what it sent plus
		// these five account fields; unlike Ga1_2PopupView, no account_name is added.
		Intent intent = getIntent();

		intent.putExtra("account_no", uiUo.getAccountNo());
		intent.putExtra("account_no_orgin", uiUo.getAccountNoOrgin());
		intent.putExtra("account_type", uiUo.getAccountType());
		intent.putExtra("bankGubun", uiUo.getBankGubun());
		intent.putExtra("new_account_no_orgin", uiUo.getNewAccountNoOrgin());
		setResult(UiStatic.RESULT_OK_3, intent);
		finish();
	}
}
