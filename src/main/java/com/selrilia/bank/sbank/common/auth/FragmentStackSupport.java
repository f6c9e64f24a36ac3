package com.selrilia.bank.sbank.common.auth;

import android.support.v4.app.Fragment;

import support.BackStackManager;

/**
 * Fragment 이동시 stack 을 지원해주는 custom 클래스.
 */
public class FragmentStackSupport {

	public interface OnFragmentStackSupport {
		/**
		 * Fragment 에서 뒤로가기 눌렸을때.
		 */
		public boolean onFragmentBackPressed();

		/**
		 * 뒤로가기로 Fragment 가 다시 활성 되었을때.
		 */
		public void onFragmetResume();
		
		/**
		 * 새 Fragment 가 쌓여 가려졌을때.
		 */
		public void onFragmetPause();
	};
	
	private BackStackManager manager;
	private int last_back_count;
	
	public FragmentStackSupport(final BackStackManager manager) {
		this.manager = manager;
		// 뒤로가기 여부 판단용 이전 stack 개수
		this.last_back_count = manager.getBackStackEntryCount();
		
		// Fragment 변경 listener 등록.
		manager.addOnBackStackChangedListener(new BackStackManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				int count = manager.getBackStackEntryCount();
				
				// A lower count means back was pressed, and the fragment at index count is the one
				// uncovered again. Otherwise the fragment at the previous count is the one now
				// covered. Example: going from 2 to 1 resumes fragment 1, and going from 1 to 2
				// pauses fragment 1.
				Fragment fragment = manager.getFragments().get(isBack(count) ? count : last_back_count);
				if (fragment instanceof OnFragmentStackSupport) {
					OnFragmentStackSupport support = (OnFragmentStackSupport) fragment;
					if( isBack(count) ) {
						support.onFragmetResume();
					} else {
						support.onFragmetPause();
					}
				}
				// Updated only after dispatch, so the next change is compared with this count.
				last_back_count = count;
			}
		});
	}

	/** 뒤로 가기를 현재 Fragment 에 전달 */ 
	public boolean onBackPressed() {
		int count = this.manager.getBackStackEntryCount();
		if (count >= 0) {
			// Index count is the topmost fragment. One without OnFragmentStackSupport does not
			// consume back.
			Fragment fragment = this.manager.getFragments().get(count);
			if (fragment instanceof OnFragmentStackSupport) {
				return ((OnFragmentStackSupport) fragment).onFragmentBackPressed();
			}
		}
		return false;
	}
	
	/** 뒤로 가기인지 확인 */ 
	private boolean isBack(int count) {
		// An unchanged count counts as forward and triggers pause.
		return this.last_back_count > count;
	}

}
