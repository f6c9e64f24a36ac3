package com.lordara.inisafesign;

public class SignFactory {
	private INISAFESign 	inisafesign = null;
	private CertManager 	certManager = null;
	private PKCS7Manager 	pkcs7Manager = null;
	
	private SignFactory(){}
	
	public SignFactory(INISAFESign inisafesign) {
		this.inisafesign = inisafesign;
	}
	
	/**
	 * 인증서 관리 모듈 생성
	 * 
	 * @return 인증서 관리 모듈 
	 */
	public CertManager getCertManager() { 
		// Builds a new CertManager on every call, each re-running setConfig against inisafesign.
		return new CertManager(inisafesign);
	}
	
	/**
	 * 인스턴스 얻기
	 * 
	 * @return 인스턴스 
	 */
	public SignFactory getInstance(){ 
		return new SignFactory(); 
	}
	
	/**
	 * 서명 모듈을 설정하고 인스턴스 얻기
	 * 
	 * @param inisafesign 서명 모듈
	 * @return 인스턴스 
	 */
	public SignFactory getInstance(INISAFESign inisafesign){
		this.inisafesign = inisafesign;
		return new SignFactory(inisafesign);
	}
	 
	/**
	 * PKCS#7 메시지 관리 모듈 인스턴스 생성
	 * 
	 * @return PKCS#7 메시지 관리 모듈 
	 */
	public PKCS7Manager getPKCS7Manager() {
		// Each call returns a new instance shared with no other caller.
		return new PKCS7Manager();
	}
}
