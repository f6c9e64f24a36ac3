package com.selrilia.bank.sbank.orchestra.plugin.secure;

import java.util.HashMap;

/**
 * 공인인증 서명에 대한 결과를 전송하는 리스너
 */
public class CertSignListener {

	/**
	 * 공인인증 서명에 대한 결과를 전송하는 리스너
	 */
	public interface OnPdfSignListener {
		void onPdfSign(String pdfData, HashMap<String, String> url);
	}

	/**
	 * Created lazily by getInstance and cleared by destroy.
	 */
	private static CertSignListener pdfSignListener;

	private OnPdfSignListener listener;

	/**
	 * 리스너 설정하기
	 * 
	 * @param listener
	 *            리스너
	 */
	public void setOnPdfSignListener(OnPdfSignListener listener) {
		this.listener = listener;
	}

	/**
	 * 리스너 가져오기
	 * 
	 * @return 리스너
	 */
	public OnPdfSignListener getPdfSignListener() {
		return listener;
	}
	
	/**
	 * 리소스 제거하기
	 */
	public void destroy(){
		this.listener = null;
		pdfSignListener = null;
	}

	/**
	 * 인스턴스 가져오기
	 * 
	 * @return 인스턴스
	 */
	public static CertSignListener getInstance() {
		if (pdfSignListener == null) {
			pdfSignListener = new CertSignListener();
		}

		return pdfSignListener;
	}

}
