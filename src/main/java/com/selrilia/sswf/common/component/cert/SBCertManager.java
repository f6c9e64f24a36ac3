/*
 * Gathers the user's certificates from USIM, UBIKey and the library certificate store into one
 * DataSet list, looks a chosen certificate up again, and produces a signature string with it.
 * Every loadCertList overload fills in defaults and passes down to the eight-argument form. That
 * form stores its options in fields of the single shared instance, may ask the UBIKey manager
 * first, and then starts a CertLoadTask. The task builds the list on a background thread and hands
 * it to the listener on the UI thread. The certMgt field is shared by the task, getSelectedCert
 * and getCertificateManager, and a new load overwrites the options of any load still running.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.Context;
import android.os.AsyncTask;

import com.lordara.inibase.helper.CertificateInfo;
import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.cert.CertInfo;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.XSafeSign;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyInfo;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyResult;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.preference.SWPreference;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.security.cert.X509Certificate;
import java.util.ArrayList;

/**
 * 인증서 모듈
 * 
 */
public class SBCertManager {

	/* 인증서 정보 */
	public static final String KEY_인증서경로 = "인증서경로";
	/**
	 * Key read by getCertType; the three tags below are its recognised values, and any other value
	 * means a store certificate.
	 */
	public static final String KEY_STORAGE = "storage";
	public static final String KEY_STORAGE_USIM = "[USIM]";
	public static final String KEY_STORAGE_UBIKEY = "[UBIKey]";
	public static final String KEY_STORAGE_PDF = "[PDF]";

	/* 인증서 타입 */
	public static final int TYPE_DEFAULT = 0;
	/**
	 * Chooses loadTaxBillCert in the task; a type other than 0 or 1 makes the task return an empty
	 * list.
	 */
	public static final int TYPE_TAXBILL = 1;

	/**
	 * Replaced by a new manager on every background load and created lazily elsewhere; a non-null
	 * value tells the task that an earlier load ran, so the store is reloaded first.
	 */
	private CertificateManager certMgt = null;

	private BaseActivityInterface activity = null;
	private OnCertLoadedListener listener = null;
	protected Logger log = new Logger(SBCertManager.class, Constants.LOG_LEVEL);
	/**
	 * These option fields hold the values of the latest loadCertList call and are read later by
	 * CertLoadTask on its background thread.
	 */
	private boolean isLoadingBar = true;
	private boolean isExpired = false;
	private boolean isUbikeyExpired = false;

	private boolean isUSIM = false;

	public UbikeyCertManager getUbikeyMm() {
		return ubikeyMm;
	}

	private UbikeyCertManager ubikeyMm;
	private boolean isUbikey = false;
	private boolean isCertListAll = false;
	
	/**
	 * Reset to -1 at each UBIKey load and set to 99 when getCertList reports 99; the UBIKey
	 * callbacks then start no task, because one was already started.
	 */
	private int UbikeyStatus = -1; //UBIKEY 상태
	/**
	 * Result holder for checkSelectCert; error text is written into this same object, so an "오류"
	 * entry stays until a matching certificate replaces the object.
	 */
	private DataSet mSelectCert = new DataSet();

	public enum ESignCertType {
		DEFAULT,
		USIM,
		UBIKEY,
		PLAIN_PDF
	}

	/**
	 * A missing storage entry reads as "" and falls through to DEFAULT, as does any tag not
	 * matched below.
	 */
	public static ESignCertType getCertType(DataSet certInfo) {
		String storage = certInfo.findString(KEY_STORAGE, "");
		if (StringUtil.isEqualString(storage, KEY_STORAGE_USIM)) {
			return ESignCertType.USIM;
		}
		if (StringUtil.isEqualString(storage, KEY_STORAGE_UBIKEY)) {
			return ESignCertType.UBIKEY;
		}
		if (StringUtil.isEqualString(storage, KEY_STORAGE_PDF)) {
			return ESignCertType.PLAIN_PDF;
		}
		return ESignCertType.DEFAULT;
	}

	/**
	 * 생성자
	 */
	private SBCertManager() {}

	private static SBCertManager instance = null;

	/**
	 * Lazily creates the one shared instance and replaces its activity on every call, so
	 * loading-bar calls go to the activity of the most recent caller; library logging is switched
	 * off on each call outside develop builds.
	 */
	public static SBCertManager getInstance(BaseActivityInterface activity) {

		if(!Constants.isDevelop)
			INISAFEXSAFE.setLogger(-1);

		if (instance == null)
			instance = new SBCertManager();
		
		instance.activity = activity;
		
		return instance;
	}

	/**
	 * 인증서 로딩
	 * 
	 * 
	 */
	public void loadCertList(OnCertLoadedListener listener) {
		loadCertList(listener, TYPE_DEFAULT);
	}
	
	/**
	 * 인증서 로딩
	 * 
	 * param isLoadingBar : 로딩중 표시 설정
	 * 
	 */
	
	public void loadCertList(OnCertLoadedListener listener, boolean isLoadingBar) {
		loadCertList(listener, TYPE_DEFAULT, isLoadingBar,false);
	}
	

	/**
	 * 인증서 로딩
	 * 
	 */
	public void loadCertList(OnCertLoadedListener listener, int type) {
		loadCertList(listener, type, true, false);
	}

	/**
	 * 인증서 로딩
	 * 
	 * param listener : 처리완료 이벤트 선언
	 * 
	 * param type : 인증서 종류 (TYPE_DEFAULT, TYPE_TAXBILL)
	 * 
	 * param isLoadingBar : 로딩중 표시 설정
	 * 
	 * param isExpired : 만기된 인증서 표시 설정
	 */
	public void loadCertList(OnCertLoadedListener listener, int type, boolean isLoadingBar, boolean isExpired) {

		loadCertList(listener, type, isLoadingBar, isExpired, true);
	}

	public void loadCertList(OnCertLoadedListener listener, int type, boolean isLoadingBar, boolean isExpired, boolean isUSIM) {
		// The list-all choice comes from the stored preference and is false when it was never
		// saved.
		loadCertList(listener, type, isLoadingBar, isExpired, isUSIM, new SWPreference(activity.getApplication()).getBoolean("isCertListAll",false));
	}
	
	public void loadCertList(OnCertLoadedListener listener, int type, boolean isLoadingBar, boolean isExpired, boolean isUSIM, boolean isCertListAll) {
		loadCertList(listener, type, isLoadingBar, isExpired, isUSIM, isCertListAll, null);
	}

	public void loadCertList(OnCertLoadedListener listener, int type, boolean isLoadingBar, boolean isExpired, boolean isUSIM, boolean isCertListAll, UbikeyCertManager ubikeyMm) {
		// The same isExpired value also serves as isUbikeyExpired in this overload.
		loadCertList(listener, type, isLoadingBar, isExpired, isUSIM, isCertListAll, isExpired, ubikeyMm);
	}

	public void loadCertList(OnCertLoadedListener listener, int type, boolean isLoadingBar, boolean isExpired, boolean isUSIM, boolean isCertListAll, boolean isUbikeyExpired, UbikeyCertManager ubikeyMm) {

		// The bar shown here is closed in CertLoadTask.onPostExecute, which also checks
		// isLoadingBar.
		if (activity != null && isLoadingBar == true)
			activity.showLoadingBar();

		this.ubikeyMm = ubikeyMm;
		this.isLoadingBar = isLoadingBar;
		this.listener = listener;
		this.isExpired = isExpired;
		this.isUbikeyExpired = isUbikeyExpired;
		this.isUSIM = (isUSIM);
		// The global feature switches override the arguments, so passing true has no effect when
		// the source is disabled.
		if (!USIMCertManager.isUseUSIMcert)
			this.isUSIM = false;

		isUbikey = (ubikeyMm != null);
		if (!UbikeyCertManager.isUseUbikeyCert)
			isUbikey = false;

		this.isCertListAll = isCertListAll;
		// When list-all is enabled and asked for, expired certificates are always shown, whatever
		// isExpired says.
		if (SBConst.ENABLE_CERT_LIST_ALL && activity != null && isCertListAll == true)
			this.isExpired = true;

		if (isUbikey) {
			UbikeyStatus = -1;
			log.debug("cert__", "------------------ [UBIKey 인증서로드 시작] ------------------");

			final int type2 = type;
			// getCertList returns a result at once and may also report through the listener; the
			// result code below decides which of the two starts the task.
			UbikeyResult CertList = ubikeyMm.getCertList(isUbikeyExpired, new UbikeyCertManager.UbikeyCertListener() {
				@Override
				public void onUbikeySuccess(UbikeyInfo params) {
					if(UbikeyStatus != 99){
						// Success passes the UBIKey certificates to the task, which merges them
						// ahead of the store certificates in loadLoginCert.
						new CertLoadTask(type2, params.getCertList()).execute();
						log.debug("cert__", "------------------ [UBIKey 인증서로드 종료1] ------------------");
					}else
						log.debug("cert__", "------------------ [UBIKey 인증서로드 종료1 (UBIKey not installed)] ------------------");
				}
				@Override
				public void onUbikeyFail(int errCode) {
					if(UbikeyStatus != 99){
						log.debug("cert__", "------------------ [UBIKey 인증서로드 종료2] ------------------");
						// On failure a task without UBIKey certificates still loads the USIM and
						// store certificates.
						new CertLoadTask(type2).execute();
					}else
						log.debug("cert__", "------------------ [UBIKey 인증서로드 종료2 (UBIKey not installed)] ------------------");
				}
			});
			// Code 99 starts a plain task here, and the status it sets makes any later callback
			// skip a second task; code 1 starts none here, leaving the callbacks to start it.
			if( CertList.getResultCode() == 99){
				UbikeyStatus = 99;
				log.debug("cert__", "------------------ [UBIKey 인증서로드 종료3] ------------------");
				new CertLoadTask(type2).execute();
			}else if( CertList.getResultCode() == 1){

			}else{
				log.error("cert__", "------------------ [UBIKey 인증서로드 성공] ------------------");
			}
		} else {
			// No UBIKey source: the task loads the other sources directly.
			new CertLoadTask(type).execute();
		}
	}

	/**
	 * 인증서 로딩 AsyncTask
	 */
	class CertLoadTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Root list built in doInBackground and passed to the listener; each child DataSet is
		 * keyed "인증서".
		 */
		private DataSet 인증서목록 = null;
		private int type = TYPE_DEFAULT;
		/**
		 * Read only by loadLoginCert, so tax-bill loads ignore UBIKey certificates.
		 */
		private ArrayList<DataSet> mUbikeyList = null;

		public CertLoadTask(int type) {
			super();
			this.type = type;
		}

		public CertLoadTask(int type, ArrayList<DataSet> Ubikeyys) {
			super();
			this.type = type;
			this.mUbikeyList = Ubikeyys;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void _void) {
			// Runs on the UI thread after doInBackground, so the listener may touch views.
			super.onPostExecute(_void);

			if (activity != null && isLoadingBar == true) {
				log.debug("cert__", "CertLoadTask onPostExecute");
				activity.closeLoadingBar();
			}

			// 리스너 콜백처리
			if (listener != null)
				listener.onCertLoaded(인증서목록);

		}

		@Override
		protected Void doInBackground(Void... params) {

			// A new list on every run, so nothing carries over from an earlier load.
			인증서목록 = new DataSet("인증서목록");

			INISAFEXSAFE.setLogger(-1);
			CertificateManager.setIssuerDnFilter("CN");
			// The store is reloaded only when a manager already exists, that is, on every load
			// after the first.
			if (certMgt != null)
				CertificateManager.reloadCertificates();

			certMgt = new CertificateManager();

			if (type == TYPE_DEFAULT) {
				loadLoginCert();
			} else if (type == TYPE_TAXBILL) {
				loadTaxBillCert();
			}

			return null;
		}

		/**
		 * 기본 로그인 인증서 로딩
		 */
		private void loadLoginCert() {

			// Order in the list is USIM first, then UBIKey, then store certificates.
			if ( isUSIM ) {
				log.debug("cert__", "------------------ [USIM 인증서로드 시작] ------------------");
				for ( USIMCertManager manager : USIMCertLoader.getInstance().getUsimMngList() ) {
					// Only managers whose service check returns 0 are asked for certificates; a
					// failing one is skipped silently.
					if ( manager.isServiceValid().getResultCode() == 0 ) {
						USIMResult result = manager.getCertList(true);
						if ( result.getResultCode() == 0 ) {
							for ( DataSet cert : result.getCertList() ) {
								cert.setKey("인증서");
								// "개발여부" is "Y" when the issuer DN contains "test" in any letter
								// case, e.g. "CN=TestCA" gives "Y" and "CN=CA" gives "N".
								if( cert.findString("issuerDn").toLowerCase().contains("test") )
									cert.setData("개발여부", "Y");
								else
									cert.setData("개발여부", "N");
								인증서목록.addData(cert);
								cert.printAllData();
							}
						}
					}
				}
				log.debug("cert__", "------------------ [USIM 인증서로드 종료] ------------------");
			}



			// If an entry throws, the certificates added before it stay in the list and the store
			// load below still runs.
			if(mUbikeyList != null && mUbikeyList.size() > 0){
				try {
					for (DataSet cert : mUbikeyList) {
						cert.setKey("인증서");
						if (cert.findString("issuerDn").toLowerCase().contains("test"))
							cert.setData("개발여부", "Y");
						else
							cert.setData("개발여부", "N");
						인증서목록.addData(cert);
						cert.printAllData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			loadLoginCertNPKI();
		}

		/**
		 * 기본 로그인 인증서 로딩 (NPKI)
		 */
		private void loadLoginCertNPKI() {
			log.debug("cert__", ">>>>>>>>>>>>>>>>>>> [기본 로그인 인증서로드 시작] ------------------");
			String[] certlist;

			// The business library type always uses its own OID filter; otherwise list-all reads
			// every user certificate, and the default uses the personal OID filter.
			if ( Constants.LIB_TYPE_BIZ == Constants.LIB_TYPE ) // 기업뱅킹 전용
				certlist = certMgt.getOIDCertFilter("a2|a5|b2|c2|c9|d2|e2|f1|f2");
			else if(isCertListAll == true)
				certlist = certMgt.getUserCertLists();
			else
				certlist = certMgt.getOIDCertFilter("a1|a4|b1|b4|c1|c7|ca|d1|d4|e1|e4|f3");

			// 일반인증서 리스트 출력
			for (int i = 0; certlist != null && i < certlist.length; i++) {

				// Each entry is "key=value" pairs joined by "&", e.g. "index=2&expired=0" gives
				// the pairs index/2 and expired/0.
				String[] arrValue = certlist[i].split("&"); // 구분자로 split

				// 인증서 data set 객체 생성
				DataSet 인증서 = new DataSet("인증서");

				for (int j = 0; j < arrValue.length; j++) {

					// key & value
					String[] keyValue = arrValue[j].split("=");

					String key = "";
					String value = "";

					// An empty segment splits to a single "", so it is stored under the key ""
					// with value "".
					if (keyValue.length > 0)
						key = keyValue[0];

					if (keyValue.length > 1)
						value = keyValue[1];

					log.debug(String.format(" >>>>>>> KEY : %s, VALUE : %s", key, value));

					/* index에 따른 인증서 상세정보 추가 */
					if (key.equals("index")) {

						// 인증서 정보 읽기 위한 정수형 변경
						int index = 0;
						try {
							// A non-numeric index leaves 0, so the details of certificate 0 are
							// used.
							index = Integer.parseInt(value);
						} catch (Exception e) {
						}

						// 인증서 상세정보 전처리 로직
						X509Certificate c = certMgt.viewCertificateInfo(index);
						String certIssuer = c.getIssuerDN().toString();
						c.getSigAlgOID();
						CertificateInfo cinfo = new CertificateInfo(c);

						if( certIssuer.toLowerCase().contains("test") )
							인증서.setData("개발여부", "Y");
						else
							인증서.setData("개발여부", "N");

						인증서.setData("issuerDn", cinfo.getIssuerDN().toString());
						인증서.setData("serialNumber", cinfo.getSerialNumberHex());
						인증서.setData("subjectDN", cinfo.getSubjectDN());
						// The path is read from the library's static store at the same index, so
						// that store must match the list just read.
						인증서.setData(SBCertManager.KEY_인증서경로, ((CertInfo) CertificateManager.CertStorage.get(index)).path);
					}

					try {
						if (key.equals("expire")) {
							// Every "-" in the expiry value becomes ".", so "a-b-c" is stored as
							// "a.b.c".
							value = value.replaceAll("-", ".");
						}
					} catch (Exception e) {
					}

					// 인증서 기본 데이터 리스팅
					인증서.setData(key, value);
				}

				// Expired certificates (expired "1") are dropped only for the private library type
				// when isExpired is false; in every other case the entry is added.
				if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE // 개인뱅킹인 경우만 수행
						&& isExpired == false // 만기된 인증서 표시 여부
						&& "1".equals(인증서.getString("expired")) // 만기된 인증서
				) {

				} else {
					인증서목록.addData(인증서);
					// 인증서 상세정보 출력
					인증서.printAllData();
				}
			}
			log.debug("cert__", "------------------ [기본 로그인 인증서로드 종료] ------------------");
		}

		/**
		 * 전자세금계산서용 인증서 로딩 (NPKI)
		 */
		private void loadTaxBillCert() {
			// Tax-bill loads use their own OID filter, read no USIM or UBIKey certificates, store
			// no path and never drop expired entries.
			String[] certlist = certMgt.getOIDCertFilter("a2|a7|b2|b6|c2|c6|e2|e6");
			log.debug("------------------ [전자세금계산서용 인증서로드 시작] ------------------");
			// 일반인증서 리스트 출력
			for (int i = 0; certlist != null && i < certlist.length; i++) {

				String[] arrValue = certlist[i].split("&"); // 구분자로 split

				// 인증서 data set 객체 생성
				DataSet 인증서 = new DataSet("인증서");

				for (int j = 0; j < arrValue.length; j++) {

					// key & value
					String[] keyValue = arrValue[j].split("=");

					String key = "";
					String value = "";

					if (keyValue.length > 0)
						key = keyValue[0];

					if (keyValue.length > 1)
						value = keyValue[1];

					log.debug(String.format(" >>>>>>> KEY : %s, VALUE : %s", key, value));

					/* index에 따른 인증서 상세정보 추가 */
					if (key.equals("index")) {

						// 인증서 정보 읽기 위한 정수형 변경
						int index = 0;
						try {
							index = Integer.parseInt(value);
						} catch (Exception e) {
						}

						// 인증서 상세정보 전처리 로직
						X509Certificate c = certMgt.viewCertificateInfo(index);
						String certIssuer = c.getIssuerDN().toString();
						c.getSigAlgOID();
						CertificateInfo cinfo = new CertificateInfo(c);

						if( certIssuer.toLowerCase().contains("test") )
							인증서.setData("개발여부", "Y");
						else
							인증서.setData("개발여부", "N");

						인증서.setData("issuerDn", cinfo.getIssuerDN().toString());
						인증서.setData("serialNumber", cinfo.getSerialNumberHex());
						인증서.setData("subjectDN", cinfo.getSubjectDN());
					}

					try {
						if (key.equals("expire")) {
							value = value.replaceAll("-", ".");
						}
					} catch (Exception e) {
					}

					// 인증서 기본 데이터 리스팅
					인증서.setData(key, value);
				}

				// Every parsed entry is added, including ones marked expired.
				인증서목록.addData(인증서);
			}
			log.debug("------------------ [전자세금계산서용 인증서로드 종료] ------------------");
		}
	}

	/* ===========================================================
	 * 	getSelectedIndex()
	 * ===========================================================
	 * 
	 * 인증서 선택시 표시
	 * 
	 */
	public int getSelectedIndex(DataSet selectedCertInfo) {

		// The result is -1 for null input, for a certificate that cannot be resolved, or for an
		// index that is missing or not a number.
		if (selectedCertInfo == null)
			return -1;

		DataSet cert = getSelectedCert(selectedCertInfo);

		if (cert == null)
			return -1;

		log.debug( "=====================[ 선택한 인증서 정보 ] =======================");
		cert.printAllData();
		log.debug( "==============================================================");

		try {
			// The direct entry is tried first and findString only when it is null.
			String index = cert.getString("index");
			
			if (index == null)
				index = cert.findString("index");
			
			int int_index = Integer.parseInt(index);

			return int_index;
		} catch (Exception e) {
			log.debug( "=====================[ 선택한 인증서 오류 ] =======================");
			e.printStackTrace();
			log.debug( "=====================[ 선택한 인증서 오류 ] =======================");
			return -1;
		}
	}

	/**
	 * Resolves the chosen certificate again against its source and returns a DataSet only when
	 * exactly one certificate matches, otherwise null.
	 */
	public DataSet getSelectedCert(DataSet selectedCertInfo) {

		if ( getCertType(selectedCertInfo) == ESignCertType.USIM) {

			String issuerDn = selectedCertInfo.findString("issuerDn");
			String serialNumber = selectedCertInfo.findString("serialNumber");
			String subjectDN = selectedCertInfo.findString("subjectDN");
			String certClass = selectedCertInfo.findString("certClass");

			// The USIM manager is chosen by the certificate's certClass value.
			USIMCertManager mng = USIMCertLoader.getInstance().getLoadUSIMManager(certClass);
			if ( mng.isServiceValid().getResultCode() != 0)
				return null;

			log.debug(">>>>>>>>>>>>>>>>USIM FIND>>>>>>>>>>>>>>>>");
			log.debug("issuerDn = " + issuerDn);
			log.debug("subjectDN = " + subjectDN);
			log.debug("serialNum = " + serialNumber);
			log.debug(">>>>>>>>>>>>>>>>USIM FIND>>>>>>>>>>>>>>>>");

			ArrayList<DataSet> certList = mng.findCert(issuerDn, subjectDN, serialNumber).getCertList();
			// Zero or several matches both give null, so an ambiguous choice is never returned.
			if ( certList != null && certList.size() == 1) {
				DataSet certInfo = certList.get(0);
				certInfo.setKey("인증서");
				if( certInfo.findString("issuerDn").toLowerCase().contains("test") )
					certInfo.setData("개발여부", "Y");
				else
					certInfo.setData("개발여부", "N");
				return certInfo;

			}

			return null;

		} else {

			if (certMgt == null)
				certMgt = new CertificateManager();

			// Reloaded on every call so the lookup sees the store as it is now.
			CertificateManager.reloadCertificates();

			String issuerDn = selectedCertInfo.getString("issuerDn");
			String serialNumber = selectedCertInfo.getString("serialNumber");
			String subjectDN = selectedCertInfo.getString("subjectDN");

			try {

				String certFilter = "";
				// The filter has the form "issuerDn=X|serialNumber=Y|subjectDN=Z", built from the
				// values saved in the selection.
				certFilter += "issuerDn=" + issuerDn + "|";
				certFilter += "serialNumber=" + serialNumber + "|";
				certFilter += "subjectDN=" + subjectDN + "";

				String[] certList = certMgt.getUserCertListFilter(certFilter, true); // 인증서 리스트 가져오기
				if (certList != null && certList.length == 1) { // 인증서가 1개만
					String[] resultArray = certList[0].split("&");
					DataSet output = new DataSet("인증서");

					for (int i = 0; i < resultArray.length; i++) {
						String[] data = resultArray[i].split("=");
						String key = "";
						String value = "";

						if (data.length > 0)
							key = data[0];
						if (data.length > 1)
							value = data[1];

						log.debug(String.format(" >>>>>>> KEY : %s, VALUE : %s", key, value));

						// 유효기간 구분자를 . 으로 변경
						try {
							// Expiry is rewritten the same way as in the task, with each "-"
							// becoming ".".
							if (key.equals("expire"))
								value = value.replaceAll("-", ".");
						} catch (Exception e) {
						}

						// index에 따른 인증서 상세정보 추가
						if (key.equals("index")) {
							int index = 0;
							try {
								index = Integer.parseInt(value);
							} catch (Exception e) {
							}

							X509Certificate c = certMgt.viewCertificateInfo(index);
							String certIssuer = c.getIssuerDN().toString();
							c.getSigAlgOID();
							CertificateInfo cinfo = new CertificateInfo(c);

							if( certIssuer.toLowerCase().contains("test") )
								output.setData("개발여부", "Y");
							else
								output.setData("개발여부", "N");

							output.setData("issuerDn", cinfo.getIssuerDN().toString());
							output.setData("serialNumber", cinfo.getSerialNumberHex());
							output.setData("subjectDN", cinfo.getSubjectDN());
						}
						// The raw pair is written after the detail values, so a pair with the same
						// key replaces the value read from the certificate.
						output.setData(key, value);
					}
					return output;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 인증서매니저
	 * 
	 * return CertificateManager : 인증서매니저
	 */
	public CertificateManager getCertificateManager() {

		// Created on first use with library logging off; a later background load replaces it.
		if (certMgt == null){
			INISAFEXSAFE.setLogger(-1);
			certMgt = new CertificateManager();
		}
		return certMgt;
	}

	/**
	 * 인증서 경로
	 * 
	 * return String : 인증서경로
	 */
	public String getCertFilePath(int index) {
		// Indexes the library's static store directly, so the index must come from the most recent
		// load or lookup.
		return ((CertInfo) CertificateManager.CertStorage.get(index)).certPath.toString();
	}

	/**
	 * 전자서명
	 * 
	 * param DataSet : 인증서정보
	 * param String : 인증서 비밀번호
	 * param String : 타임스탬프
	 */
	public String getPkcs7SignedString(DataSet certInfo, String certPwd, String timeserver, String pText) {

		// Returns "" when the index is not a number, when no USIM manager exists, when USIM
		// signing fails, or when store signing throws.
		ESignCertType type = getCertType(certInfo);
		int index = -1;
		try {
			index = Integer.parseInt(certInfo.findString("index"));
		} catch (Exception e) {
			return "";
		}

		String signedString = "";
		if ( type == ESignCertType.USIM) {

			String uheval = "AES_KEY_SEED_PLACEHOLDER";
			// The USIM password arrives encrypted: a key is derived from the fixed seed and the
			// USIM loader's public key, and if decryption throws the password is used as given.
			String aesKey = NFAESEncryptor.getInstance().getAESKey(uheval, USIMCertLoader.getPublicKey());
			try {
				certPwd = NFAESEncryptor.getInstance().decrypt(aesKey.getBytes(), certPwd.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}

			String certClass = certInfo.findString("certClass");
			USIMCertManager mng = USIMCertLoader.getInstance().getLoadUSIMManager(certClass);
			if ( mng == null )
				return "";

			DataSet info = new DataSet();
			info.addData("pText","0000000000000"); // 전자서명 원문
			info.addData("certPwd",certPwd); // 인증서 비밀번호
			// The USIM certificate is addressed by its list index passed as a string.
			info.addData("certKey",String.valueOf(index)); // 인증서 인덱스
			info.addData("svrTime",timeserver); // 타임 스탬프

			USIMResult result = mng.getCertSign(info);
			if ( result.getResultCode() != 0 )
				return "";

			signedString = result.getCertSign();

		} else {

			try {
				// The two key-pair strings for the chosen index are passed in order as the first
				// two arguments of authSign.
				String[] keyPair = getCertificateManager().getSeletedUserKey(index);

				byte[] byteSign = XSafeSign.authSign(keyPair[0], keyPair[1], certPwd,
						("0000000000000").getBytes(), timeserver, true, true);
				// The signature bytes are turned into a String with the platform default charset.
				signedString = new String(byteSign);

			} catch (Exception e) {
				return "";
			}
		}
		return signedString;
	}

	/**
	 * 선택된 인증서가 동일 사용자의 것인지 확인 (ex. 공동인증서 선택 강제 시)
	 * 
	 * param ctx
	 * param selectCertUserName : 선택을 강제할 인증서 사용자명
	 */
	public void checkSelectCert(final Context ctx, final String selectCertUserName, final OnSelectCertListener listener) {
		// The same message is reported for an empty name, an empty list and no match.
		final String errMsg = ctx.getString(ResourceUtil.getResID(ctx, "string", "sswf_지정로그인인증서유실1"));

		if (!StringUtil.isEmptyString(selectCertUserName)) {
			// Loads with expired certificates shown and USIM excluded; list-all still comes from
			// the stored preference.
			loadCertList(new OnCertLoadedListener() {
				@Override
				public void onCertLoaded(DataSet param) {
					ArrayList<DataSet> certList = param.getSubList();
					log.error("certList.size() : " + certList.size());
					if (certList.size() == 0) {
						mSelectCert.setData("오류", errMsg);
						listener.onSelectCert(mSelectCert);
					} else {
						for (int i = 0, size = certList.size(); i < size; i++) {
							DataSet cert = certList.get(i);
							// The first certificate whose "user" equals the name wins; if the last
							// one also fails to match, the error is reported, so the listener is
							// called exactly once.
							if (cert.getString("user").equals(selectCertUserName)) {
								mSelectCert = cert;
								listener.onSelectCert(mSelectCert);
								break;
							} else {
								if (i == certList.size() - 1) {
									mSelectCert.setData("오류", errMsg);
									listener.onSelectCert(mSelectCert);
								}
							}
						}
					}
				}
			}, TYPE_DEFAULT, true, true, false);
		} else {
			// An empty name reports the error at once, without loading any certificates.
			mSelectCert.setData("오류", errMsg);
			listener.onSelectCert(mSelectCert);
		}
	}

/**********************************************************************************************
 * 콜백 정의
 **********************************************************************************************/

	public interface OnCertLoadedListener {
		/**
		 * Receives the root list, whose children are the loaded certificates.
		 */
		void onCertLoaded(DataSet param);
	}

	public interface OnSelectCertListener {
		/**
		 * Receives either the matching certificate or mSelectCert with an "오류" message.
		 */
		void onSelectCert(DataSet param);
	}
}
