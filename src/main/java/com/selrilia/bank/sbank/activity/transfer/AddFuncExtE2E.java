package com.selrilia.bank.sbank.activity.transfer;

import android.content.Context;
import android.widget.TextView;

import com.selrilia.sswf.core.data.DataSet;

/**
 * 입금계좌를 목록(본인계좌, 스피드이체, 자주쓰는계좌, 최근입금계좌)에서 골랐을 때 그 계좌 정보를 가지고 있다가 수취인조회에
 * 함께 보낸다. 입력을 처음으로 돌리면(initData) 잊는다.
 */
public class AddFuncExtE2E {

	public enum E2E_TYPE {
		본인계좌, 스피드이체, 자주쓰는계좌, 최근입금계좌
	}

	private final Context mContext;
	private E2E_TYPE mType = null;
	private DataSet mData = null;
	private String mKey = null;

	public AddFuncExtE2E(Context context) {
		mContext = context;
	}

	/** 고른 계좌를 잊는다. */
	public void initData() {
		mType = null;
		mData = null;
		mKey = null;
	}

	/**
	 * @param type 고른 목록
	 * @param data 고른 계좌
	 * @param key 그 목록에서 계좌를 가리키는 값
	 */
	public void setData(E2E_TYPE type, DataSet data, String key) {
		mType = type;
		mData = data;
		mKey = key;
	}

	public E2E_TYPE getType() {
		return mType;
	}

	public String getKey() {
		return mKey;
	}

	/**
	 * 고른 계좌의 정보. 고르지 않았으면 null.
	 */
	public DataSet get선택한계좌데이터(Context context, String bankCode, TextView accountView, TextView amountView) {
		return mType == null ? null : mData;
	}
}
