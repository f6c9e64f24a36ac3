/*
 * Keeps a ScrollView's last scroll action tied to an SBEditText's focus: on blur it runs that
 * action and detaches the keyboard-down listener; on focus it attaches a fresh
 * ScrollKeyboardDownListener.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.view.View;
import android.widget.ScrollView;

import com.selrilia.sswf.common.view.SBEditText;

/**
 * 포커스를 잃으면 마지막 스크롤 동작을 수행하고, 포커스를 얻으면 키보드 내림 리스너를 등록한다.
 */
class ScrollFocusListener implements View.OnFocusChangeListener {

	private final ScrollView scrollView;
	
	ScrollFocusListener(ScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The casts assume this listener is set only on SBEditText views.
		if (hasFocus == false) {
			TransferUtil.doLastScrollAction(scrollView);
			((SBEditText)v).setOnKeyboardDownListener(null);
		} else {
			((SBEditText)v).setOnKeyboardDownListener(new ScrollKeyboardDownListener(this, scrollView));
		}
	}
	
}
