package com.selrilia.bank.sbank.common.component.radiogroup;

import android.widget.CompoundButton;

import com.selrilia.sswf.core.data.DataSet;

/**
 * 선택된 라디오 버튼 정보
 */
public class SHBRadioGroupEvent {
	private final CompoundButton mButton;

	public SHBRadioGroupEvent(CompoundButton button) {
		mButton = button;
	}

	/** 선택된 버튼의 id */
	public int getId() {
		return mButton.getId();
	}

	/** 선택된 버튼의 tag */
	public Object getTag() {
		return mButton.getTag();
	}

	/** 선택된 버튼의 tag 가 DataSet 이면 그 값, 아니면 null */
	public DataSet getPaseData() {
		Object tag = mButton.getTag();
		return tag instanceof DataSet ? (DataSet) tag : null;
	}
}
