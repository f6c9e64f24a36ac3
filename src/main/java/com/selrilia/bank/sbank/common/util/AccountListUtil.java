package com.selrilia.bank.sbank.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * 로그인 정보의 계좌 목록에서 조건에 맞는 계좌를 골라 준다.<br/>
 * 계좌 항목은 "계좌번호" 를 가진 DataSet 이며, "출금가능여부", "입금가능여부", "예금종류" 가 "1" 이면 해당한다.
 */
public class AccountListUtil {
	public static final String KEY_예금계좌 = "예금계좌";
	public static final String KEY_계좌번호 = "계좌번호";
	public static final String KEY_계좌번호화면 = "계좌번호화면";
	public static final String KEY_출금가능여부 = "출금가능여부";
	public static final String KEY_입금가능여부 = "입금가능여부";
	public static final String KEY_예금종류 = "예금종류";
	public static final String KEY_최근입금계좌번호 = "최근입금계좌번호";
	public static final String KEY_입금계좌번호 = "입금계좌번호";

	public enum ACCOUNT_LIST_TYPE {
		전체계좌, 출금가능계좌, 입금가능계좌, 입금가능계좌_유동성
	}

	public enum SHOW_ACCOUNT_LIST_TYPE {
		전체계좌, 출금가능계좌, 입금가능계좌, 입금가능계좌_유동성, 최근입금계좌, 자주쓰는계좌
	}

	/** 목록에 넣을 계좌이면 true */
	public interface IAccountFilter {
		boolean addAccountDataSet(DataSet ds);
	}

	private LogInHelper mLogInHelper;

	public AccountListUtil(Context context, LogInHelper logInHelper) {
		mLogInHelper = logInHelper;
	}

	/**
	 * 로그인 정보(source)에서 "계좌번호" 를 가진 항목을 모두 모아 예금계좌 DataSet 으로 만든다.
	 * @param isCheckEmpty true 이면 계좌가 하나도 없을 때 null
	 * @return source 가 null 이면 null
	 */
	public static DataSet distribute예금계좌DataSet(DataSet source, boolean isCheckEmpty) {
		if (source == null) return null;
		ArrayList<DataSet> accounts = new ArrayList<DataSet>();
		collect(source, KEY_계좌번호, accounts);
		if (isCheckEmpty && accounts.isEmpty()) return null;
		DataSet ds = new DataSet(KEY_예금계좌);
		ds.setSubList(accounts);
		for (DataSet account : accounts) {
			generate(account);
		}
		return ds;
	}

	/** 하위 항목 중 key 를 직접 가진 항목을 순서대로 모은다. */
	private static void collect(DataSet ds, String key, ArrayList<DataSet> out) {
		if (ds.getSubList() == null) return;
		for (DataSet child : ds.getSubList()) {
			if (child.getData(key) != null) {
				out.add(child);
			} else {
				collect(child, key, out);
			}
		}
	}

	/**
	 * 화면 표시용 계좌번호(계좌번호화면)가 없으면 계좌번호를 3-3-나머지 형식으로 넣는다.
	 */
	public static void generate(DataSet account) {
		if (account == null || !StringUtil.isEmptyString(account.getString(KEY_계좌번호화면))) return;
		String no = account.getString(KEY_계좌번호);
		if (StringUtil.isEmptyString(no)) return;
		no = no.replace("-", "");
		String view = no.length() > 6 ? no.substring(0, 3) + "-" + no.substring(3, 6) + "-" + no.substring(6) : no;
		account.setData(KEY_계좌번호화면, view);
	}

	/**
	 * 계좌번호(구분자 '-' 무시)가 같은 계좌를 찾는다.
	 * @param isFirst true 이면 처음 일치한 계좌, false 이면 마지막 일치한 계좌
	 */
	public static DataSet findAccountDataSet(ArrayList<DataSet> list, String accountNo, boolean isFirst) {
		if (list == null || StringUtil.isEmptyString(accountNo)) return null;
		String no = accountNo.replace("-", "");
		DataSet found = null;
		for (DataSet ds : list) {
			String value = ds.findString(KEY_계좌번호);
			if (value != null && value.replace("-", "").equals(no)) {
				found = ds;
				if (isFirst) break;
			}
		}
		return found;
	}

	public DataSet findAccountDataSet(ACCOUNT_LIST_TYPE type, String accountNo, boolean isFirst) {
		return findAccountDataSet(getAccountList(type), accountNo, isFirst);
	}

	public DataSet findAccountDataSet(ACCOUNT_LIST_TYPE type, String accountNo) {
		return findAccountDataSet(type, accountNo, true);
	}

	/** key 의 값이 value 인 계좌 (isFirst : 처음 또는 마지막 일치) */
	public DataSet findAccountDataSet(ACCOUNT_LIST_TYPE type, String key, String value) {
		return findAccountDataSet(type, key, value, true);
	}

	public DataSet findAccountDataSet(ACCOUNT_LIST_TYPE type, String key, String value, boolean isFirst) {
		DataSet found = null;
		for (DataSet ds : getAccountList(type)) {
			if (value != null && value.equals(ds.findString(key))) {
				found = ds;
				if (isFirst) break;
			}
		}
		return found;
	}

	private ArrayList<DataSet> getAllAccounts() {
		DataSet ds = mLogInHelper == null ? null : mLogInHelper.getD0011Info();
		if (ds == null || ds.getSubList() == null) return new ArrayList<DataSet>();
		return ds.getSubList();
	}

	private static boolean isYes(DataSet ds, String key) {
		return "1".equals(ds.findString(key)) || "Y".equalsIgnoreCase(ds.findString(key));
	}

	private static IAccountFilter filterOf(final ACCOUNT_LIST_TYPE type) {
		return new IAccountFilter() {
			@Override
			public boolean addAccountDataSet(DataSet ds) {
				switch (type) {
				case 출금가능계좌:
					return isYes(ds, KEY_출금가능여부);
				case 입금가능계좌:
					return isYes(ds, KEY_입금가능여부);
				case 입금가능계좌_유동성:
					return isYes(ds, KEY_입금가능여부) && isYes(ds, KEY_예금종류);
				default:
					return true;
				}
			}
		};
	}

	public ArrayList<DataSet> getAccountList(ACCOUNT_LIST_TYPE type) {
		return getAccountList(filterOf(type));
	}

	public ArrayList<DataSet> getAccountList(IAccountFilter filter) {
		ArrayList<DataSet> list = new ArrayList<DataSet>();
		for (DataSet ds : getAllAccounts()) {
			if (filter == null || filter.addAccountDataSet(ds)) list.add(ds);
		}
		return list;
	}

	public DataSet getFirstAccount(ACCOUNT_LIST_TYPE type) {
		return getFirstAccount(type, false);
	}

	/**
	 * @param isClone true 이면 복사본을 돌려준다.
	 * @return 없으면 null
	 */
	public DataSet getFirstAccount(ACCOUNT_LIST_TYPE type, boolean isClone) {
		DataSet ds = getFirstAccount(filterOf(type));
		return (ds != null && isClone) ? ds.clone() : ds;
	}

	public DataSet getFirstAccount(IAccountFilter filter) {
		ArrayList<DataSet> list = getAccountList(filter);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 계좌 목록을 보여주고 고른 계좌를 listener 에 넘긴다 (parent.getItemAtPosition 이 DataSet).
	 * 자주쓰는계좌는 서버에서 조회하고, 최근입금계좌는 로그인 정보에서 찾는다.
	 */
	public void showAccountList(final Activity act, SHOW_ACCOUNT_LIST_TYPE type, final String title, final AdapterView.OnItemClickListener listener) {
		switch (type) {
		case 자주쓰는계좌:
			new TransferMgrDataService(new DataServiceListener() {
				@Override
				public Context getContext() {
					return act;
				}

				@Override
				public void onCompleteDataService(RequestEvent event) {
					ArrayList<DataSet> list = new ArrayList<DataSet>();
					if (event.getPaseData() != null) collect(event.getPaseData(), KEY_입금계좌번호, list);
					showList(act, title, list, KEY_입금계좌번호, listener);
				}

				@Override
				public void onFailDataService(RequestEvent event) {
				}
			}).reqTRANSFER_자주쓰는입금계좌_조회();
			break;
		case 최근입금계좌: {
			ArrayList<DataSet> list = new ArrayList<DataSet>();
			DataSet loginInfo = mLogInHelper == null ? null : mLogInHelper.getLogInInfo();
			if (loginInfo != null) collect(loginInfo, KEY_최근입금계좌번호, list);
			showList(act, title, list, KEY_최근입금계좌번호, listener);
			break;
		}
		default:
			showAccountList(act, filterOf(ACCOUNT_LIST_TYPE.valueOf(type.name())), title, listener);
			break;
		}
	}

	public void showAccountList(Activity act, IAccountFilter filter, String title, AdapterView.OnItemClickListener listener) {
		showList(act, title, getAccountList(filter), KEY_계좌번호화면, listener);
	}

	private void showList(Activity act, String title, final ArrayList<DataSet> list, final String textKey, final AdapterView.OnItemClickListener listener) {
		if (act == null || act.isFinishing()) return;
		ListView listView = new ListView(act);
		listView.setAdapter(new ArrayAdapter<DataSet>(act, android.R.layout.simple_list_item_1, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setText(StringUtil.notNullString(getItem(position).findString(textKey)));
				return tv;
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(act).setView(listView);
		if (!StringUtil.isEmptyString(title)) builder.setTitle(title);
		final AlertDialog dialog = builder.create();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				if (listener != null) listener.onItemClick(parent, view, position, id);
			}
		});
		dialog.show();
	}
}
