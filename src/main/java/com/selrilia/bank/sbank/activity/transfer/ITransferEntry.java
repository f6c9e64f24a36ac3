package com.selrilia.bank.sbank.activity.transfer;

import android.view.View;

import com.selrilia.sswf.core.data.DataSet;

/**
 * 이체입력 화면(Fragment)이 구현하며, BaseTransferInputActivity 가 확인/결과/추가인증 화면에서 돌아올 때 부른다.
 * 입력화면의 버튼 누름도 받는다.
 */
public interface ITransferEntry extends View.OnClickListener {

	/** 이체 완료 후 입력화면으로 돌아옴 */
	void actionForTransferCompleted();

	/** 확인화면에서 취소 */
	void actionForCancel();

	/** 확인화면에서 이전(추가인증정보 재조회) */
	void actionForBack();

	/** 전자서명 성공 */
	void onSuccessESign(DataSet responseData);

	/** 추가인증 완료 */
	void actionForAddAuthCompleted();
}
