package com.selrilia.bank.sbank.common.cert;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Calendar;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 인증서 비밀번호 입력 프래그먼트.<br/>
 * 선택된 인증서는 mParams 의 SBCertPwdActivity.KEY_SELECTED_CERT 항목이며, 비밀번호가 맞으면
 * 인증서에 KEY_PASSWORD 로 암호화된 비밀번호를 넣어 OnCertPwdFragmentListener.onPwdComfirm 으로 넘긴다.
 */
public class CertPwdFragment extends CertBaseFragment implements SBSecureEditText.OnSecureEditTextListener {

	public static final String KEY_PASSWORD = SBCertPwdActivity.KEY_PASSWORD;

	/** 비밀번호 오류 허용 횟수 */
	private static final int MAX_INVALID_COUNT = 5;

	public enum CERT_TYPE {
		공동인증서, 유심인증서, 유비키인증서
	}

	public interface OnCertPwdFragmentListener {
		void onPwdComfirm(DataSet requestData);
		void onPwdCancel();
	}

	public DataSet m선택인증서 = null;
	public int m선택인덱스 = -1;
	public CERT_TYPE mCertType = CERT_TYPE.공동인증서;
	public SBSecureEditText m인증서암호E = null;

	protected ReentrantLock mLock = new ReentrantLock();
	private OnCertPwdFragmentListener mListener;
	private int mInvalidCount = 0;

	public void setOnCertPwdFragmentListener(OnCertPwdFragmentListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.cert_pwd_fragment, container, false);
		m인증서암호E = (SBSecureEditText) mView.findViewById(R.id.인증서비밀번호SE);
		m인증서암호E.setOnCompleteListener(this);
		mView.findViewById(R.id.btn확인).setOnClickListener(this);
		mView.findViewById(R.id.btn취소).setOnClickListener(this);
		return mView;
	}

	/** The view is in the screen by now, so the password field can take the focus (and the keypad). */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/** mParams 의 선택 인증서로 화면을 채운다. */
	@Override
	public void initData() {
		if (mView == null) return;
		mInvalidCount = 0;
		DataSet cert = mParams == null ? null : mParams.findData(SBCertPwdActivity.KEY_SELECTED_CERT);
		if (cert == null) cert = mBaseActivity.getSelectCertInfo();
		if (cert == null) cert = new DataSet(SBCertPwdActivity.KEY_SELECTED_CERT);
		m선택인증서 = cert;
		switch (SBCertManager.getCertType(cert)) {
		case USIM:
			mCertType = CERT_TYPE.유심인증서;
			break;
		case UBIKEY:
			mCertType = CERT_TYPE.유비키인증서;
			break;
		default:
			mCertType = CERT_TYPE.공동인증서;
			break;
		}
		m선택인덱스 = SBCertManager.getInstance(mBaseActivity).getSelectedIndex(cert);
		setCertInfoView(mView, cert);
		m인증서암호E.clearData();
	}

	/**
	 * 인증서 정보 화면의 만료일자를 표시한다. 만료 한 달 전부터는 만료 색으로 표시한다.
	 */
	public static void setCertInfoView(View layout, DataSet cert) {
		if (layout == null || cert == null) return;
		TextView expireT = (TextView) layout.findViewById(R.id.만료일자T);
		if (expireT == null) return;
		String expire = cert.findString("expire");
		if (StringUtil.isEmptyString(expire)) return;
		expireT.setText(expire);
		try {
			String[] date = expire.split("\\.");
			Calendar expireCal = Calendar.getInstance();
			expireCal.set(Integer.parseInt(date[0].trim()), Integer.parseInt(date[1].trim()) - 1, Integer.parseInt(date[2].trim()));
			expireCal.add(Calendar.MONTH, -1);
			if (Calendar.getInstance().after(expireCal)) {
				expireT.setTextColor(Color.RED);
			}
		} catch (Exception e) {
		}
	}

	public SBSecureEditText getCertPwdEditText() {
		return m인증서암호E;
	}

	public DataSet getSelectedCert() {
		return m선택인증서;
	}

	public void requestFocusSecureEdit() {
		if (m인증서암호E == null) return;
		m인증서암호E.setFocusable(true);
		m인증서암호E.setFocusableInTouchMode(true);
		m인증서암호E.requestFocus();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn확인) {
			confirm();
		} else if (v.getId() == R.id.btn취소) {
			m인증서암호E.clearData();
			if (mListener != null) mListener.onPwdCancel();
		}
	}

	@Override
	public void onCompleteButtonTouch() {
		confirm();
	}

	private void confirm() {
		if (mLock.isLocked()) return;
		if (isValidate()) {
			if (mListener != null) mListener.onPwdComfirm(getSelectedCert());
		}
	}

	/**
	 * 입력한 비밀번호로 인증서를 검증하고, 맞으면 선택 인증서에 암호화된 비밀번호를 넣는다.
	 */
	public boolean isValidate() {
		if (m선택인증서 == null || m인증서암호E.isEmptyData()) {
			alert.showAlertMsg(R.string.CERT_인증서비밀번호입력);
			return false;
		}
		String pwd = m인증서암호E.getAesEncData();
		if (mCertType == CERT_TYPE.유심인증서) {
			USIMResult result = USIMCertLoader.verifyPassword(m선택인증서, pwd);
			if (result.getResultCode() != 0) {
				alert.showAlertMsg(result.getResultMsg());
				return false;
			}
		} else if (mCertType == CERT_TYPE.공동인증서) {
			boolean ok = false;
			try {
				CertificateManager m = SBCertManager.getInstance(mBaseActivity).getCertificateManager();
				ok = m.checkSignCertPassword(m선택인덱스, pwd, true);
			} catch (Exception e) {
				log.error(e);
			}
			if (!ok) {
				mInvalidCount++;
				m인증서암호E.clearData();
				if (mInvalidCount < MAX_INVALID_COUNT) {
					alert.showAlertMsg(String.format(getString(R.string.CERT_인증서비밀번호오류), MAX_INVALID_COUNT - mInvalidCount));
				} else {
					alert.showFinishAlertMsg(R.string.CERT_인증서비밀번호오류초과);
				}
				return false;
			}
		}
		m선택인증서.setData(KEY_PASSWORD, pwd);
		return true;
	}

	public void lock() {
		mLock.lock();
		if (m인증서암호E != null) m인증서암호E.setEnabled(false);
		if (mView != null) mView.findViewById(R.id.btn확인).setEnabled(false);
	}

	public void unlock() {
		if (mLock.isHeldByCurrentThread()) mLock.unlock();
		if (m인증서암호E != null) m인증서암호E.setEnabled(true);
		if (mView != null) mView.findViewById(R.id.btn확인).setEnabled(true);
	}
}
