package com.selrilia.bank.sbank.common.component.radiogroup;

/**
 * SHBRadioGroup 에서 선택된 버튼을 받는다.
 */
public interface SHBRadioGroupListener {
	void sbRadioButtonChecked(SHBRadioGroupEvent event);
}
