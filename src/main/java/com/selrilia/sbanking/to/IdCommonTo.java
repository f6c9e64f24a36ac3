package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.uo.BankUo;

import java.util.ArrayList;

/**
 * 공통 Command를 수행하는 TO 클래스
 */
public class IdCommonTo extends SBankBaseTo {

	private static String TAG = "IdCommonTo";

	private Context mContext = null;

	private ArrayList<BankUo> mBankCodeList = null;

	private String mCommand = null;

	/**
	 * 생성자
	 * @param context 컨텍스트
	 */
	public IdCommonTo(Context context) {
		this.mContext = context;
	}

	/**
	 * 생성자
	 * @param context 컨텍스트
	 * @param command 커맨드
	 */
	public IdCommonTo(Context context, String command) {
		this.mContext = context;
		this.mCommand = command;
	}

	/**
	 * ArrayList 타입 Uo 반환
	 * @return ArrayList 타입 Uo
	 */
	public ArrayList<BankUo> getBankCodeListValues() {
		// This returns the field itself, not a copy, so changes made by the caller show up here.
		return mBankCodeList;
	}
}
