package com.selrilia.bank.sbank.common.login.bio;

import android.content.Context;

import com.samsung.android.sdk.samsungpass.FingerPrint;
import com.samsung.android.sdk.samsungpass.Iris;
import com.samsung.android.sdk.samsungpass.PassManager;

/**
 * 바이오 인증(홍채, 지문) SDK 객체를 준비한다.
 */
public class BioAuthManager {
	/** 홍채 */
	public static final int SERVICE_IRIS = 1;
	/** 지문 */
	public static final int SERVICE_FINGERPRINT = 2;
	/** 서비스 상태 : 지원하지 않는 단말 */
	public static final int STATE_UNSUPPORTED = 1;

	private PassManager mPassManager = new PassManager();
	private Iris mIris = new Iris();
	private FingerPrint mFingerPrint = new FingerPrint();

	private boolean mPassReady = false;
	private boolean mIrisReady = false;
	private boolean mFingerPrintReady = false;

	private BioAuthManager() {
	}

	/** 지원하지 않는 단말이면 SDK 초기화 실패를 기록만 하고 객체를 돌려준다. */
	public static BioAuthManager createInstance(Context context) {
		BioAuthManager m = new BioAuthManager();
		try {
			m.mPassReady = m.mPassManager.initialize(context);
		} catch (Throwable e) {
			m.mPassReady = false;
		}
		try {
			m.mIris.initialize(context);
			m.mIrisReady = true;
		} catch (Throwable e) {
			m.mIrisReady = false;
		}
		try {
			m.mFingerPrint.initialize(context);
			m.mFingerPrintReady = true;
		} catch (Throwable e) {
			m.mFingerPrintReady = false;
		}
		return m;
	}

	public PassManager getSamsungPassManager() {
		return mPassManager;
	}

	public Iris getSamsungIris() {
		return mIris;
	}

	public FingerPrint getSamsungFingerPint() {
		return mFingerPrint;
	}

	/** @param type SERVICE_IRIS 또는 SERVICE_FINGERPRINT */
	public boolean isServiceDevice(int type) {
		if (!mPassReady) return false;
		return type == SERVICE_IRIS ? mIrisReady : mFingerPrintReady;
	}

	/**
	 * 바이오 인증 서비스 상태 (0 : 사용 가능, 1 : 미지원 단말, 2 : 서비스 미설치, 3~5 : 계정 미가입, 6 : 지문 미등록, 7 : 홍채 미등록)
	 */
	public int getServiceState() {
		if (!mPassReady) return STATE_UNSUPPORTED;
		try {
			return mPassManager.getState();
		} catch (Throwable e) {
			return STATE_UNSUPPORTED;
		}
	}
}
