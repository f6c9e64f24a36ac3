package com.selrilia.bank.sbank.activity.transfer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.AccountUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * 입금/출금 계좌조회: 입금할 수 있는 계좌를 보이고, 고른 계좌의 입금/출금(TransferModeSelectionActivity)으로 간다.
 * 입금, 출금을 마치면 이 화면으로 돌아온다.
 */
public class TransferAccInquiryActivity extends CommonFragmentActivity implements AdapterView.OnItemClickListener {

	private ArrayList<DataSet> mAccountList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_acc_inquiry_activity);
		setTopTitle(getString(R.string.계좌이체입금));

		ListView listView = (ListView) findViewById(R.id.list);
		mAccountList = new AccountListUtil(this, getLogInHelper()).getAccountList(AccountListUtil.ACCOUNT_LIST_TYPE.입금가능계좌);
		listView.setAdapter(new ArrayAdapter<DataSet>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mAccountList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				DataSet ds = getItem(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(StringUtil.notNullString(ds.findString(AccountListUtil.KEY_예금종류)));
				((TextView) row.findViewById(android.R.id.text2)).setText(StringUtil.notNullString(ds.findString(AccountListUtil.KEY_계좌번호화면)));
				return row;
			}
		});
		listView.setOnItemClickListener(this);
		findViewById(R.id.emptyLayout).setVisibility(mAccountList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccountUtil.goDepositDrawing(this, mAccountList.get(position));
	}

	@Override
	public void onResume() {
		super.onResume();
		setCurrentMenuId(MenuInfo.MAIN_MENU.계좌이체입금);
	}
}
