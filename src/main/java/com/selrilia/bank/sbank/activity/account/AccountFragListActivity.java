package com.selrilia.bank.sbank.activity.account;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.selrilia.bank.sbank.activity.fund.FundListFragment;
import com.selrilia.bank.sbank.activity.loan.LoanListFragment;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 계좌조회: 예금/펀드/대출 계좌목록(Fragment)을 탭으로 바꿔 보인다.
 * 로그인 직후(LOGIN_AFTER_CALL_BOOLEAN_KEY)에는 로그인 응답의 계좌목록을 먼저 쓴다. 처음 한 번은 목록 위 합계 영역을
 * 잠깐 펼쳐 보이고, 그 사이 화면을 만지면 보이지 않는다.
 */
public class AccountFragListActivity extends CommonFragmentActivity implements View.OnClickListener {

	private InquiryFragment mCurrentFragment = null;

	private DataSet mLoginCacheDataSet = null;
	private boolean mIsDoneInitRelation = false;
	private boolean mIsShownTotalSlide = false;
	private boolean mIsShowSlideCancel = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCallStatus = 1;
		setContentView(R.layout.account_frag_list_activity);

		if (getIntent().getBooleanExtra(MainActivity.LOGIN_AFTER_CALL_BOOLEAN_KEY, false)) {
			mLoginCacheDataSet = getLoginInfo();
		}

		findViewById(R.id.tab예금B).setOnClickListener(this);
		findViewById(R.id.tab펀드B).setOnClickListener(this);
		findViewById(R.id.tab대출B).setOnClickListener(this);

		replaceFragment(AccountListFragment.class.getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab예금B:
			replaceFragment(AccountListFragment.class.getName());
			break;
		case R.id.tab펀드B:
			replaceFragment(FundListFragment.class.getName());
			break;
		case R.id.tab대출B:
			replaceFragment(LoanListFragment.class.getName());
			break;
		default:
			break;
		}
	}

	private void replaceFragment(String className) {
		if (mCurrentFragment != null) {
			if (mCurrentFragment.getClass().getName().equals(className)) return;
			mMenuHelper.removeFragment(mCurrentFragment);
		}
		mCurrentFragment = (InquiryFragment) mMenuHelper.getFragmentForName(className);
		mMenuHelper.putFragment(R.id.inquiryContentLayout, mCurrentFragment, getIntentDataSet());
	}

	public InquiryFragment getCurrentFragment() {
		return mCurrentFragment;
	}

	// ==== 로그인 응답의 계좌목록

	public DataSet getLoginCacheDataSet() {
		return mLoginCacheDataSet;
	}

	public void clearLoginCacheDataSet() {
		mLoginCacheDataSet = null;
	}

	// ==== 받은 링크(위젯, 계좌번호)를 한 번만 실행

	/** 이미 실행했으면 true */
	public boolean doInitRelation() {
		return mIsDoneInitRelation;
	}

	public void hasDoneInitRelation() {
		mIsDoneInitRelation = true;
	}

	// ==== 합계 영역 펼침

	public boolean isShownTotalSlide() {
		return mIsShownTotalSlide;
	}

	public void hasDoneShownTotalSlide() {
		mIsShownTotalSlide = true;
	}

	public boolean isShowSlideCancel() {
		return mIsShowSlideCancel;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mIsShowSlideCancel = true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 지금 목록의 합계 영역을 펼친다. */
	public void showTotalLayout(boolean animate) {
		View total = mCurrentFragment == null ? null : mCurrentFragment.getTotalLayout();
		if (total == null) return;
		int dimenId = mCurrentFragment.getTotalLayoutDimentionId();
		if (dimenId != 0) {
			ViewGroup.LayoutParams lp = total.getLayoutParams();
			if (lp != null) {
				lp.height = getResources().getDimensionPixelSize(dimenId);
				total.setLayoutParams(lp);
			}
		}
		total.setVisibility(View.VISIBLE);
		if (animate) {
			Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
			in.setDuration(300);
			total.startAnimation(in);
		}
	}

	/** 합계 영역을 접는다. */
	public void closeTotalLayout() {
		View total = mCurrentFragment == null ? null : mCurrentFragment.getTotalLayout();
		if (total == null) return;
		total.setVisibility(View.GONE);
	}
}
