/*
 * Shows a popup list of the user's accounts whose new account number starts with a three-digit
 * value above 199, and returns the tapped account to the caller. onCreate builds the view, reads
 * the data_type extra and calls setUiValues. setUiValues filters ServerSideInfo's account list
 * through getUiListValuesType1, then either binds the result to the ListView through Ga1_1Adapter
 * or shows a blocking alert when nothing matches. mAb1List is shared with onItemClick, so list
 * positions map directly to accounts. A tap copies the account's fields onto the launching intent
 * and finishes with RESULT_OK_2, while the close button finishes with RESULT_ERROR_FINISH.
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

public class Ga1_2PopupView extends SBankBaseView implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "Ga1_2PopupView";
	private ListView mDepositList;
	private ArrayList<CreditAccountUo> mAb1List;

	private ProgressDialog mProgressDialog;

	public Ga1_2PopupView() {
		mDepositList = null;
		mAb1List = null;
		mProgressDialog = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window feature requests made
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab2_1_list_view);
		setTitleView();

		Intent intent = getIntent();
		String dataType = intent.getStringExtra("data_type");
		// A missing or empty extra falls back to "0"; setUiValues below builds the same list
		// whatever value arrives.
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

		// Shown and dismissed within onCreate, around the synchronous list build.
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading_message), true);

		Log.d(TAG, "dataType: " + dataType);
		setUiValues(dataType);

		mProgressDialog.dismiss();
		mProgressDialog = null;
	}

	private void setTitleView() {
		TextView actionBarTitleView = (TextView) findViewById(R.id.alertTitle);
		actionBarTitleView.setText("담보예금계좌");
	}

	public void setUiValues(String dataType) {
		mAb1List = getUiListValuesType1();

		// With no matching account, the alert cannot be cancelled, so OK is the only way out; it
		// finishes the popup without setting a result.
		if (mAb1List.size() == 0) {
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(
					"대출신청가능계좌가 없습니다.")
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
			// Keeps accounts whose first three characters parse above 199. For example, "230..."
			// parses to 230 and is kept, while "150..." is dropped. Each new account number must
			// start with three digits, or substring or parseInt throws.
			if (Integer.parseInt(cao.getNewAccountNoOrgin().substring(0,
					3)) > 199) {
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

		// The result reuses the launching intent, so any extras the caller sent, such as
		// data_type, come back along with the chosen account's fields.
		Intent intent = getIntent();
		
		intent.putExtra("account_no", uiUo.getAccountNo());
		intent.putExtra("account_no_orgin", uiUo.getAccountNoOrgin());
		intent.putExtra("account_type", uiUo.getAccountType());
		intent.putExtra("bankGubun", uiUo.getBankGubun());
		intent.putExtra("new_account_no_orgin", uiUo.getNewAccountNoOrgin());
		intent.putExtra("account_name", uiUo.getProductName());
		
		setResult(UiStatic.RESULT_OK_2, intent);
		finish();
	}
}
