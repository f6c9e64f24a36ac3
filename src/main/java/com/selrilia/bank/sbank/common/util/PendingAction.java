package com.selrilia.bank.sbank.common.util;

import java.util.HashMap;

/**
 * 나중에 실행할 동작을 종류별로 하나씩 보관한다.
 */
public class PendingAction {

	public enum PENDING_TYPE {
		PENDING_SCHEME_LINK
	}

	public interface IActionCB {
		void doAction();
	}

	private final HashMap<PENDING_TYPE, IActionCB> mActions = new HashMap<PENDING_TYPE, IActionCB>();

	/** 같은 종류의 이전 동작은 대체된다. */
	public void putAction(PENDING_TYPE type, IActionCB action) {
		mActions.put(type, action);
	}

	/** 보관된 동작을 한 번 실행하고 지운다. */
	public void doAction(PENDING_TYPE type) {
		IActionCB action = mActions.remove(type);
		if (action != null) {
			action.doAction();
		}
	}
}
