/*
 * Runs TransferUtil.doLastScrollAction on its ScrollView each time the keyboard goes down;
 * ScrollFocusListener registers it while a field has focus and removes it on blur.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.widget.ScrollView;

import com.selrilia.sswf.common.view.SBEditText;

/**
 * 키보드가 내려가면 마지막 스크롤 동작을 수행한다.
 */
class ScrollKeyboardDownListener implements SBEditText.KeyboardDownListener {

	private final ScrollView scrollView;
	
	ScrollKeyboardDownListener(final ScrollFocusListener focusListener, final ScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	/* (non-Javadoc)
	 * @see com.selrilia.sswf.common.view.SBEditText.KeyboardDownListener#keyboardDown(com.selrilia.sswf.common.view.SBEditText.KeyboardDownEvent)
	 */
	@Override
	public void keyboardDown(SBEditText.KeyboardDownEvent e) {
		TransferUtil.doLastScrollAction(scrollView);
	}
}
