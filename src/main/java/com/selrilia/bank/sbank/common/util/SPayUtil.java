package com.selrilia.bank.sbank.common.util;

import android.content.Context;

import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;

/**
 * SPay 서비스 제어
 */
public class SPayUtil  {
	
	/**
	 * The Context's application context must be a BaseApplication, or every method here throws
	 * ClassCastException.
	 */
	private Context mContext;
	
	public SPayUtil(Context context, Logger logger) {
		mContext = context;
	}
	
	/**
	 * spay 정보 세팅
	 * @param spayDs 이체 전문
	 */
	public void setSpayInfo(DataSet spayDs) {
		((BaseApplication)mContext.getApplicationContext()).setSpayInfo(spayDs);
	}
	
	/**
	 * spay 정보 반환
	 * @return spay 정보
	 */
	public DataSet getSPayInfo() {
		
		// Never returns null. When nothing is stored, a new empty DataSet is returned and not
		// kept.
		BaseApplication baseApplication = ((BaseApplication)mContext.getApplicationContext());
		
		if (baseApplication.getSpayInfo() == null) {
			return new DataSet();
		} else {
			return baseApplication.getSpayInfo();
		}
		
		
	}
	
	
	/**
	 * spay 정보 삭제
	 */
	public void clearSPayInfo() {
		((BaseApplication)mContext.getApplicationContext()).clearSPayInfo();
	}
	
}
