package com.selrilia.bank.sbank.common.component.radiogroup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;

/**
 * 레이아웃 안 어디에 있든 그 안의 RadioButton 들을 하나만 선택되는 그룹으로 묶는다.
 */
public class SHBRadioGroup implements CompoundButton.OnCheckedChangeListener {
	private final ArrayList<RadioButton> mButtons = new ArrayList<RadioButton>();
	private SHBRadioGroupListener mListener;
	private boolean mChanging = false;

	public SHBRadioGroup(ViewGroup group) {
		collect(group);
		for (RadioButton b : mButtons) {
			b.setOnCheckedChangeListener(this);
		}
	}

	private void collect(ViewGroup group) {
		if (group == null) return;
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof RadioButton) {
				mButtons.add((RadioButton) v);
			} else if (v instanceof ViewGroup) {
				collect((ViewGroup) v);
			}
		}
	}

	public void setOnRadioGroupListener(SHBRadioGroupListener listener) {
		mListener = listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked || mChanging) return;
		mChanging = true;
		for (RadioButton b : mButtons) {
			if (b != buttonView) b.setChecked(false);
		}
		mChanging = false;
		if (mListener != null) mListener.sbRadioButtonChecked(new SHBRadioGroupEvent(buttonView));
	}
}
