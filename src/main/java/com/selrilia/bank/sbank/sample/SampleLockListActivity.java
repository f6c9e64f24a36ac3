/*
 * Shows one of three list demos, chosen by the SAMPLE_KEY int extra. SAMPLE_SCROLL_LIST_EVENT uses
 * a plain ListView. Any other value uses a LockScrollListView bound to a LockTopLinearLayout
 * inside one of two layouts. Both paths fill the list from SAdapter, which inflates rows with the
 * mInflater taken at the start of onCreate, so that field must be set before any adapter is
 * attached.
 */
package com.selrilia.bank.sbank.sample;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollListView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.sbanking.R;

public class SampleLockListActivity extends CommonFragmentActivity {
	/**
	 * The key and mode values are read by SampleNativeComponentActivity, which puts them into the
	 * launching intent.
	 */
	static final String SAMPLE_KEY = "SAMPLE_KEY";
	static final int SAMPLE_LOCK_LIST_SCROLL = 0;
	static final int SAMPLE_TITLE_LOCK_LIST_SCROLL = 1;
	static final int SAMPLE_SCROLL_LIST_EVENT = 2;
	
	private LockScrollListView mListView = null;
	private LockTopLinearLayout mLockLayout = null;
	
	private ListView mScrollListView = null;
	private LayoutInflater mInflater = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = getLayoutInflater();
		
		// A missing extra defaults to SAMPLE_LOCK_LIST_SCROLL. An unknown value such as 7 also
		// falls to the else branch and gets sample_lock_list_activity.
		int infoKey = getIntent().getIntExtra(SAMPLE_KEY, SAMPLE_LOCK_LIST_SCROLL);
	
		if( infoKey == SAMPLE_SCROLL_LIST_EVENT ){
			setContentView(R.layout.sample_scroll_list_activity);
			mScrollListView = (ListView)findViewById(R.id.listView);
			mScrollListView.setAdapter(new SAdapter());
			
		}else{
			if( infoKey == SAMPLE_TITLE_LOCK_LIST_SCROLL ){
				setContentView(R.layout.sample_lock_title_list_activity);
			}else{
				setContentView(R.layout.sample_lock_list_activity);
			}
			// Both lock layouts must supply R.id.listView and R.id.lockLayout of these view types,
			// because the casts and the bind call depend on them.
			mListView = (LockScrollListView)findViewById(R.id.listView);
			mLockLayout = (LockTopLinearLayout)findViewById(R.id.lockLayout);
			mLockLayout.bindScrollEventView(mListView);
			mListView.setAdapter(new SAdapter());
		}
	}
	/**
	 * Inner, non-static adapter, so it can use the activity's mInflater. It reports a fixed 100
	 * rows, getItem returns null and getItemId returns the position. getView never uses position,
	 * so every row shows the plain sample_lock_list_adapter layout.
	 */
	class SAdapter extends BaseAdapter{

		public SAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return 100;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one and inflates only when convertView is
			// null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.sample_lock_list_adapter, null);
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The toast is raised after super.onBackPressed has already handled the back press.
		Toast.makeText(this, " onBackPressed!", Toast.LENGTH_SHORT).show();
	}
}
