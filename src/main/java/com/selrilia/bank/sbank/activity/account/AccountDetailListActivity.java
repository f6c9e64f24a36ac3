package com.selrilia.bank.sbank.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.dataservice.account.AccountDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;

/**
 * 계좌 거래내역 조회. 계좌목록에서 고른 계좌(받은 DataSet)의 상품에 맞는 상세조회를 보내고 거래내역을 보인다.
 * 보유자산, 평가정보, 세금우대/ELD, 리워드, 특정금전신탁 상세는 상세보기 목록에서 연다.
 */
public class AccountDetailListActivity extends CommonFragmentActivity implements View.OnClickListener {

	/** 거래내역 한 줄의 뷰를 만든다. */
	public interface IGetView {
		View getView(int position, View convertView, ViewGroup parent, DataSet item);
	}

	/** 상세조회 실패를 기본 처리보다 먼저 받는다. */
	public interface IOnFailEventHookingListener {
		void onHookingFailEvent(RequestEvent event);
	}

	/** 상세보기 목록의 화면들 */
	private static final Class<?>[] DETAIL_SCREENS = { AccountDetailELTActivity.class, AccountDetailVALUEActivity.class,
			AccountDetailSubActivity.class, AccountDetailLotteActivity.class, AccountDetailMMTActivity.class };
	private static final int[] DETAIL_TITLES = { R.string.account_상세_보유자산세부내역, R.string.account_상세_평가정보,
			R.string.account_상세_세금우대ELD, R.string.account_상세_리워드, R.string.account_상세_특정금전신탁 };

	private DataSet mAccountDataSet = null;
	private AccountDataService mDataService = null;
	private ListView mListView = null;
	private View mEmptyView = null;
	private final ArrayList<DataSet> mRows = new ArrayList<DataSet>();
	private RowAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_detail_list_activity);

		mAccountDataSet = getIntentDataSet();
		mListView = (ListView) findViewById(R.id.list);
		mEmptyView = findViewById(R.id.emptyLayout);
		mAdapter = new RowAdapter(this, mRows, new IGetView() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent, DataSet item) {
				TextView row = convertView instanceof TextView ? (TextView) convertView
						: (TextView) getLayoutInflater().inflate(R.layout.account_detail_list_row, parent, false);
				row.setText(rowText(item));
				return row;
			}
		});
		mListView.setAdapter(mAdapter);
		findViewById(R.id.상세보기B).setOnClickListener(this);

		mDataService = new AccountDataService(this, new IOnFailEventHookingListener() {
			@Override
			public void onHookingFailEvent(RequestEvent event) {
				showEmpty();
			}
		});
		if (mAccountDataSet == null) {
			showEmpty();
			return;
		}
		showLockScreen(0);
		mDataService.requestAccountDetailListService(mAccountDataSet, "", "", "", "");
	}

	/** 한 줄: 그 거래의 값들을 차례로 */
	static String rowText(DataSet item) {
		StringBuilder sb = new StringBuilder();
		if (item.getString() != null && item.getString().length() > 0) {
			sb.append(item.getString());
		}
		for (DataSet leaf : item.getSubList()) {
			String text = leaf.isEmptySubList() ? leaf.getString() : rowText(leaf);
			if (text != null && text.length() > 0) {
				if (sb.length() > 0) sb.append("  ");
				sb.append(text);
			}
		}
		return sb.toString();
	}

	private void showEmpty() {
		mEmptyView.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
		mListView.setVisibility(mRows.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		int tag = event.getTag();
		if (tag >= AccountDataService.ACCOUNT_상세_요구불_보통예금 && tag <= AccountDataService.ACCOUNT_상세_정기적금_아시아나D1132) {
			mRows.clear();
			DataSet result = event.getPaseData();
			if (result != null) {
				// 응답에서 줄이 가장 많은 목록을 거래내역으로
				ArrayList<DataSet> longest = longestList(result);
				if (longest != null) mRows.addAll(longest);
			}
			mAdapter.notifyDataSetChanged();
			showEmpty();
			return;
		}
		super.onCompleteDataService(event);
	}

	private static ArrayList<DataSet> longestList(DataSet ds) {
		ArrayList<DataSet> best = null;
		boolean allBranches = !ds.getSubList().isEmpty();
		for (DataSet child : ds.getSubList()) {
			if (child.isEmptySubList()) allBranches = false;
		}
		if (allBranches && ds.getSubList().size() > 1) best = ds.getSubList();
		for (DataSet child : ds.getSubList()) {
			ArrayList<DataSet> sub = longestList(child);
			if (sub != null && (best == null || sub.size() > best.size())) best = sub;
		}
		return best;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.상세보기B) return;
		String[] titles = new String[DETAIL_TITLES.length];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = getString(DETAIL_TITLES[i]);
		}
		alert.showCustListAlert(getString(R.string.account_상세보기), new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titles), new AdapterView.OnItemClickListener() {
			@Override
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				alert.cancel();
				startActivity(new Intent(AccountDetailListActivity.this, (Class<? extends Activity>) DETAIL_SCREENS[position - ((ListView) parent).getHeaderViewsCount()]),
						mAccountDataSet == null ? null : mAccountDataSet.clone());
			}
		});
	}

	static class RowAdapter extends BaseAdapter {
		private final ArrayList<DataSet> mList;
		private final IGetView mGetView;

		RowAdapter(Activity activity, ArrayList<DataSet> list, IGetView getView) {
			mList = list;
			mGetView = getView;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return mGetView.getView(position, convertView, parent, mList.get(position));
		}
	}
}
