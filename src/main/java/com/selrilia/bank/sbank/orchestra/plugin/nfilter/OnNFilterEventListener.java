/*
 * Callback through which an n-filter view reports an event of a given NFilterEventType along with
 * the view itself.
 */
package com.selrilia.bank.sbank.orchestra.plugin.nfilter;

import android.view.View;

/**
 * n-filter 이벤트 핸들러
 */
public interface OnNFilterEventListener {

	void onOFNFilterEvent(NFilterEventType type, View nFilterView);

}
