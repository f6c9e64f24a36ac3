/*
 * Shows either a scroll-event layout or a lock-scroll layout, depending on the SAMPLE_KEY extra.
 * Only the lock path looks up the LockScrollView and LockTopLinearLayout and binds them, so both
 * fields stay null in the scroll-event case. A back press also shows a short toast.
 */
package com.selrilia.bank.sbank.sample;

import android.os.Bundle;
import android.widget.Toast;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.sbanking.R;

public class SampleLockScrollActivity extends CommonFragmentActivity {
	static final String SAMPLE_KEY = "SAMPLE_KEY";
	static final int SAMPLE_LOCK_SCROLL = 0;
	static final int SAMPLE_SCROLL_EVENT = 1;

	
	private LockScrollView mLockScrollView = null;
	private LockTopLinearLayout mLockLayout = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// An absent extra gives SAMPLE_LOCK_SCROLL. Any value other than SAMPLE_SCROLL_EVENT, for
		// example 5, takes the lock branch.
		int infoKey = getIntent().getIntExtra(SAMPLE_KEY, SAMPLE_LOCK_SCROLL);
		if( infoKey == SAMPLE_SCROLL_EVENT ){
			setContentView(R.layout.sample_scroll_event_activity);
		}else{
			setContentView(R.layout.sample_lock_scroll_activity);
			
			mLockScrollView = (LockScrollView)findViewById(R.id.scrollView);
			mLockLayout = (LockTopLinearLayout)findViewById(R.id.lockLayout);
			mLockLayout.bindScrollEventView(mLockScrollView);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Toast.makeText(this, " onBackPressed!", Toast.LENGTH_SHORT).show();
	}
}
