package com.selrilia.bank.sbank.activity.totalmenu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Keeps one visible fragment per container: adding a fragment hides the one added before it.
 */
public class FragmentTransactionManager {
	private FragmentManager manager;
	private Fragment current;

	
	public FragmentTransactionManager(FragmentManager manager) {
		this.manager = manager;
	}

	/**
	 * layout 클래스에 엘리먼트를 추가하는 메서드(중복방지)
	 * @param container
	 * @param newfragment
	 * @param tag
	 */
	public void addFragment(int container, Fragment newfragment, String tag) {
		FragmentTransaction trn = manager.beginTransaction();
		// 전에 덧붙어 있는 같은 tag의 프래그먼트가 존재하면
		Fragment target = manager.findFragmentByTag(tag);
		// A fragment already registered under this tag is attached again rather than added, so
		// repeated calls never duplicate a tag.
		if (target != null) {
			trn.attach(target);
			trn.show(target);
		}
		else {
			target = newfragment;
			trn.add(container, newfragment, tag);
		}
		// 현재와 다른 프래그먼트이면 현재 것을 숨김
		if (target != current) {
			if (current != null) {
				trn.hide(current);
			}
		}
		trn.commit();

		// Updated only after commit, so the next call hides this fragment.
		current = target;
	}
}
