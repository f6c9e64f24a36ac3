package com.selrilia.sswf.common.component.cert.usim;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lordara.inisafesign.INISAFESign;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import loader.DeviceIdLookup;

/**
 * Class Description
 * >
 * 모바일 전자인증서 관련 공통기능 클래스 로직
 * >
 * 사용 방법
 * >
 *  새 매니저 객체 생성 : USIMCertManager.newUsimManager()
 * >
 *  서비스 시작
 *      예) manager.startService();
 * >
 *  서비스 종료
 *      예) manager.stopService();
 *
 * >
 */
public abstract class USIMCertManager {
	
	/**
	 * 최대 비밀번호 시도 횟수
	 */
	public static final int 		MAX_PWD_COUNT			= 10;
	
	/**
	 * KEY - 서버호출시간  
	 */
	public static final String KEY_SVR_TIME			= "svrTime";
	/**
	 * KEY - VID 원문  
	 */
	public static final String KEY_PLAIN_TEXT		= "pText";
	/**
	 * KEY - 인증서 KEY  
	 */
	public static final String KEY_CERT_KEY			= "certKey";
	/**
	 * KEY - 인증서 비밀번호 
	 */
	public static final String KEY_CERT_PWD			= "certPwd";
	/**
	 * KEY - 인증서 저장소 
	 */
	public static final String KEY_CERT_CLASS		= "certClass";

	/**
	 * KEY - 인증서 상세정보 - 버전 
	 */
	public static final String KEY_01_버전			= "버전";
	/**
	 * KEY - 인증서 상세정보 - 시리얼번호
	 */
	public static final String KEY_02_시리얼번호 	= "시리얼번호";
	/**
	 * KEY - 인증서 상세정보 - 알고리즘명 
	 */
	public static final String KEY_03_알고리즘명	= "알고리즘명";
	/**
	 * KEY - 인증서 상세정보 - 발급자
	 */
	public static final String KEY_04_발급자		= "발급자";
	/**
	 * KEY - 인증서 상세정보 - 만료시작일
	 */
	public static final String KEY_05_만료시작일	= "만료시작일";
	/**
	 * KEY - 인증서 상세정보 - 만료종료일
	 */
	public static final String KEY_06_만료종료일	= "만료종료일";
	/**
	 * KEY - 인증서 상세정보 - 주체 
	 */
	public static final String KEY_07_주체			= "주체";
	/**
	 * KEY - 인증서 상세정보 - 알고리즘 
	 */
	public static final String KEY_08_알고리즘		= "알고리즘";
	/**
	 * KEY - 인증서 상세정보 - 키용도
	 */
	public static final String KEY_09_KEYUSAGE			= "KEYUSAGE";
	/**
	 * KEY - 인증서 상세정보 - 유형 
	 */
	public static final String KEY_10_유형			= "유형";
	/**
	 * KEY - 인증서 상세정보 - 경로 
	 */
	public static final String KEY_11_경로			= "경로";
	
	public static boolean isUseUSIMcert = true;
	
	protected Context 			context 		= null;
	protected Logger				log				= new Logger( getClass(), Constants.LOG_LEVEL );
	
	protected 	  boolean						isBind		= false;
	protected 	  OnUSIMLoadingListener		onLoadingListener = null;
	protected 	  USIMMessageManager			message		= null;

	// 허용 인증서 정책 OID 목록 ('|' 구분)
	protected		String oidFilters			= 	"1.2.410.200005.1.1.1|1.2.410.200005.1.1.4|1.2.410.200012.1.1.1|1.2.410.200012.1.1.101|1.2.410.200004.5.1.1.5|1.2.410.200004.5.1.1.9.1|1.2.410.200004.5.1.1.11|1.2.410.200004.5.2.1.2|1.2.410.200004.5.2.1.7.1|1.2.410.200004.5.4.1.1|1.2.410.200004.5.4.1.101|1.2.410.200004.5.4.1.102|1.2.410.200004.5.3.1.9";

	
	/**
	 * Builder - 매니저 생성자
	 * 
	 * @param c. 사용처 Context
	 */
	public USIMCertManager( Context c ) {
		context	= c;
		message	= new USIMMessageManager( c, this );
	}
	
	/**
	 * 새 매니저 객체 생성
	 * 
	 * @param context. 사용처 Context
	 * @param className. 매니저 클래스명
	 * @return 새 매니저 인스턴스
	 */
	public static USIMCertManager newUsimManager( Context context, String className ) {
		Class<?> classObject = null;
		try {
			classObject	= Class.forName( className );
			
			// The class named must extend USIMCertManager and declare a public constructor taking
			// a Context, since getConstructor finds only public ones. Any failure returns null, so
			// callers must check for null.
			USIMCertManager manager	= (USIMCertManager) classObject.getConstructor( new Class[] { Context.class } ).newInstance( new Object[] { context } );
			return manager;
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 초기화 체크 여부
	 * 
	 * @return 초기화 체크 여부
	 */
	public boolean isBind() {
		return isBind;
	}
	/**
	 * 초기화 상태 설정
	 * 
	 * @param bBinded 설정값
	 */
	public void setBind( boolean bBinded ) {
		// The value is stored as given; this class only reads it through isBind().
		this.isBind = bBinded;
	}
	/**
	 * 로딩 리스너 설정
	 * 
	 * @param listener 리스너
	 */
	public void setOnUSIMLoadingListener( OnUSIMLoadingListener listener ) {
		this.onLoadingListener	= listener;
	}

	// ======================================================================
	//
	// 생성자 및 Override 메소드
	//
	// ======================================================================
	/**
	 * 서비스 시작 메소드
	 */
	public abstract void startService();
	/**
	 * 서비스 종료 메소드 
	 */
	public abstract void stopService();
	// ======================================================================
	//
	// 외부의존 기능 메소드
	//
	// ======================================================================
	/**
	 * uSIM을 제공하는 제공사 구분 코드 
	 * 
	 * @return 제공사 코드
	 */
	public abstract String getProviderCode();
	/**
	 * uSIM을 제공하는 제공사 이름
	 * 
	 * @return 제공사 명
	 */
	public abstract String getProviderName(); 
	/**
	 * uSIM 제공사의 고객센터 전화번호
	 * 
	 * @return 전화번호
	 */
	public abstract String getCustomerService();
	/**
	 * uSIM 암호 최대 길이
	 * 
	 * @return 암호 최대 길이
	 */
	public abstract int getMaxPinLen();
	/**
	 * uSIM IC 칩 아이디 (ICCID)
	 * 
	 * @return IC 칩 아이디
	 */
	public abstract String getUICCID();
	/**
	 * uSIM 비밀번호 재시도 횟수 파라메터
	 * 
	 * @return 비밀번호 재시도 횟수 파라메터
	 */
	public abstract int getRetryPinCount();
	/**
	 * uSIM 저장가능 용량 체크
	 * 
	 * @return 저장가능 공간이 존재하면 true 반환, 존재하지 않으면 false 반환
	 */
	public abstract boolean checkStoregeSize();
	/**
	 * uSIM 인증서 앱 설치 유무 체크
	 * 
	 * @return USIMResult 객체
	 */
	public abstract USIMResult isServiceInstalled();
	/**
	 * uSIM 에이전트 설치
	 * 
	 * @return USIMResult 객체
	 */
	public abstract USIMResult installAgent();
	/**
	 * uSIM 앱 설치
	 * 
	 * @return USIMResult 객체
	 */
	public abstract USIMResult installApp();
	/**
	 * uSIM 서비스 가입 유무 체크
	 * 
	 * @return USIMResult 객체
	 */
	public abstract USIMResult isServiceJoined();
	/**
	 * uSIM 인증서 서비스 가능 여부 체크
	 * 
	 * @return 반환 코드가 0이면 서비스 가능
	 */
	public abstract USIMResult isServiceValid();
	/**
	 * uSIM 업데이드 요청 여부
	 * 
	 * @return USIMResult 객체
	 */
	public abstract USIMResult isUpdateRequired();
	// ======================================================================
	//
	// 기본기능 메소드
	// 
	// ======================================================================
	/**
	 * uSIM 서비스 가입하기 실행
	 * 
	 * @return USIMResult 객체
	 */
	public abstract USIMResult goJoinService();
	/**
	 * uSIM 비밀번호 변경 실행
	 * 
	 * @return USIMResult 객체
	 */
	public abstract USIMResult goModifyPinPassword();
	/**
	 * uSIM 비밀번호 재설정 실행
	 * 
	 * @return USIMResult 객체
	 */
	public abstract USIMResult goResetPin();
	/**
	 * uSIM 으로부터 인증서 리스트 가져오기
	 * 
	 * @return 인증서 리스트
	 */
	public abstract USIMResult getCertList();
	/**
	 * uSIM 으로부터 지정된 인증서 리스트 가져오기
	 * 
	 * @param filtering : true: 서비스 전용 인증서만 필터링 호출 / false:  전체인증서 리스트 호출
	 * 
	 * @return 인증서 리스트
	 */
	public abstract USIMResult getCertList( boolean filtering );
	/**
	 * uSIM 으로부터 인증서 상세 정보 취득
	 * 
	 * @param index. 인증서 인덱스 
	 * @return 인증서 상세 정보
	 */
	public abstract DataSet getCertDetailInfo( int index );
	/**
	 * uSIM 으로부터 지정된 인증서 데이터 가져오기
	 * 
	 * @param index. 인증서 리스트의 인덱스 값
	 * @return 인증서 데이터
	 */
	public abstract byte[] getCertData( int index );
	/**
	 * uSIM 속성정보로 서명처리 하기
	 * 
	 * @param ds 데이터 파라메터
	 * @return USIMResult 객체
	 */
	public abstract USIMResult getCertSign( DataSet ds );
	// ======================================================================
	//
	// 보안성 기능 메소드
	//
	// ======================================================================
	/**
	 * uSIM 서버 VID 체크 요청
	 * 
	 * @param type. 요청 타입
	 * @param pKey. 인증서 KEY 또는 원문 데이터
	 * @param pPwd. 비밀번호
	 * @return USIMResult 객체
	 */
	public abstract USIMResult checkVID( int type, String pKey, String pPwd );
	/**
	 * uSIM 으로부터 지정된 VID 데이터 가져오기
	 * 
	 * @param type. 요청 타입
	 * @param pKey. 인증서 KEY 또는 원문 데이터
	 * @return VID 데이터
	 */
	public abstract byte[] getVIDRandom( int type, String pKey );
	/**
	 * uSIM 으로부터 지정된 PKCS#7 데이터 가져오기
	 * 
	 * @param type. 요청 타입
	 * @param pKey. 인증서 KEY 또는 원문 데이터
	 * @param pPwd. 비밀번호
	 * @return PKCS#7 데이터
	 */
	public abstract byte[] getPKCS7Sign( int type, String pKey, String pPwd );
	/**
	 * uSIM 으로부터 지정된 PKCS#1 데이터 가져오기
	 * 
	 * @param type. 요청 타입
	 * @param pKey. 인증서 KEY 또는 원문 데이터
	 * @return PKCS#1 데이터
	 */
	public abstract byte[] getPKCS1Sign( int type, String pKey );
	// ======================================================================
	//
	// 인증서 기능 메소드
	//
	// ======================================================================
	/**
	 * uSIM으로 인증서 데이터 쓰기 수행
	 * 
	 * @param path	인증서 파일 경로
	 * @param password 인증서 패스워드
	 * @param pin PIN 비밀번호
	 * @return USIMResult 객체
	 */
	public abstract USIMResult writeCertToUSIM( String path, String password, String pin );
	/**
	 * uSIM으로 인증서 데이터 삭제 수행
	 * 
	 * @param index. 인증서 리스트의 인덱스 값
	 * @param pin. 패스워드
	 * 
	 * @return USIMResult 객체
	 */
	public abstract USIMResult deleteCertToUSIM( int index, String pin );
	// ======================================================================
	//
	// 보안키패드 메소드
	//
	// ======================================================================
	/**
	 * uSIM 통합 인증 실행
	 * 
	 * @return USIMResult 객체
	 */
	public abstract USIMResult unifiedVerification();
	/**
	 * 암호 체크
	 * 
	 * @param type. 타입
	 * @param password. 암호
	 * @return true/false 
	 */
	public abstract boolean checkPassword( int type, String password );
	
	// ======================================================================
	//
	// USIM 인증서 지역 메소드 (개별 처리)
	//
	// ======================================================================
	/**
	 * 사용자의 저장된 인증서 여부 체크
	 * 
	 * @param userId. 사용자 아이디
	 * @return USIMResult 객체
	 */
	public USIMResult checkSaveLogin( String userId ) {
		USIMResult result = new USIMResult();
		
		// Phase 1 : 서비스 유효 체크
		if( isServiceValid().getResultCode() == 0 ) {
			// Phase 2 : 인증서 리스트 호출
			USIMResult certListResult	= getCertList();
			if( certListResult.getResultCode() == 0 ) {
				// Phase 3 : 인증서 체크
				ArrayList<DataSet> listOrg	= certListResult.getCertList();
				
				boolean f = false;
				// Only the first entry whose "user" matches is returned; later entries for the
				// same user are ignored.
				for( DataSet ds : listOrg ) {
					if ( ds.getString("user").equals( userId ) ) {
						ArrayList<DataSet> certList	= new ArrayList<DataSet>();
						certList.add( ds );
						// 인증서 리스트 결과 데이터
						result.setCertList( certList );
						f = true;
						break;
					}
				}
				
				// 등록된 인증서가 없는 경우
				if( f == false ) {
					// Has not Certificate : 2001
					result.setResultCode( 2001 );
					result.setResultMsg( "저장된 인증서가 존재하지 않습니다." );
				}
			} else {
				// Has not Certificate : 2001
				result.setResultCode( 2001 );
				result.setResultMsg( "저장된 인증서가 존재하지 않습니다." );
			}
		} else {
			// USIM CERT is not Avaliable 
			result.setResultCode( 2002 );
			result.setResultMsg( "USIM인증서 앱이 삭제되었거나 서비스가 불가합니다." );
		}
		return result;
	}
	/**
	 * 단말에서 이통사 정보를 알아낸다.
	 * 
	 * @param context. 사용처 Context
	 * @return 이동통신사 이름
	 */
	public static String getTelecom( Context context ) {
		try {
			String result = null;
			
			// 이통사 정보 조회 메소드는 이름으로 찾아서 호출
			try {
				result	= (String) DeviceIdLookup.loadClass( "o.\u02d1" ).getMethod( "\u02cf", Context.class ).invoke( null, new Object[] { context } );
			} catch( Throwable e ) {
				// Method.invoke wraps an exception raised inside the called method in
				// InvocationTargetException. Rethrowing its cause hands the original exception to
				// the outer handler.
				throw e.getCause();
			}
			if( StringUtil.isEmptyString( result ) ) {
				try {
					result	= (String) DeviceIdLookup.loadClass( "o.\u02d1" ).getMethod( "\u02bb", Context.class ).invoke( null, new Object[] { context } );
				} catch( Throwable e ) {
					throw e.getCause();
				}
				
				// The second lookup is used only when it returns exactly five characters: a
				// three-digit country code and a two-digit network code. For example, "45005"
				// splits into "450" and "05", and 5 maps to "SKT". Other lengths, and any country
				// code but "450", are returned unchanged.
				if( StringUtil.isEmptyString( result ) == false && result.length() == 5 ) {
					try {
						String sMcc = result.substring( 0, 3 ); // 국가 코드
						String sMnc	= result.substring( 3, 5 ); // 국가 망 코드
						
						if( sMcc.equals( "450" ) ) { // 대한민국
							// parseInt drops the leading zero, so "08" and "8" both match case 8.
							switch( Integer.parseInt( sMnc ) ) {
								case 8 :
								case 4 :
								case 2 :	// KT
									result	= "KT";
									break;
								case 5 :
								case 3 :
								case 11:	// SKT
									result	= "SKT";
									break;
								case 6 :	// LGT
									result	= "LGT";
									break;
								default :	
									// An unlisted network code under "450" yields an empty string,
									// not the raw code.
									result	= ""; 
									break;
							}
						}
					} catch( Exception e ) {
						e.printStackTrace();
						// A network code that is not numeric makes parseInt throw, and the method
						// then returns null.
						result	= null;
					}
				}
			}
			
			return  result;
		} catch( Throwable thrown ) {
			// Every exception from the lookups leaves this method unchanged, including checked
			// ones.
			throw sneakyThrow( thrown );
		}
	}
	/**
	 * 이통사 정보를 알아내어 이통사 코드값을 반환한다
	 * 
	 * @param context 사용처 Context
	 * @return 이동통신사 코드
	 */
	public static String getTelecomCode(Context context) {
		// Null, an empty string and a raw five-digit code all fall through to "". Exceptions from
		// getTelecom propagate to the caller.
		String result = getTelecom(context);
		if(result != null) {
			if(result.equals("SKT")) {
				return "001";
			} else if(result.equals("KT")) {
				return "002";
			} else if(result.equals("LGT")) {
				return "003";
			}
		}
		return "";
	}
	/**
	 * 인증서 리스트에서 해당 인증서를 찾아 반환한다.
	 * 
	 * @param issuerDn. 발급자 DN
	 * @param subjectDn. 주체 DN
	 * @param serialNumber. 인증서 고유번호
	 * @return USIMResult 객체
	 */
	public USIMResult findCert( String issuerDn, String subjectDn, String serialNumber ) {
		USIMResult r1	= getCertList();
		
		ArrayList<DataSet> listOrg	= r1.getCertList();
		ArrayList<DataSet> list	= new ArrayList<DataSet>();
		
		log.debug( "==================== [인증서 찾기 시작("+listOrg.size()+")] ====================" );
		for( DataSet ds : listOrg ) {
			log.debug( "==================== [인증서 찾기] ====================" );
			log.debug( " >>> 입력     issureDN : " + issuerDn );
			log.debug( " >>> 입력    subjectDN : " + subjectDn );
			log.debug( " >>> 입력 serialNumber : " + serialNumber );
			log.debug( " >>> 찾기     issureDN : " + ds.getString( "issuerDn" ) );
			log.debug( " >>> 찾기    subjectDN : " + ds.getString( "subjectDN" ) );
			log.debug( " >>> 찾기 serialNumber : " + ds.getString( "serialNumber" ) );
			log.debug( "====================================================" );
			
			// Issuer and subject DNs must match exactly, but the serial number matches regardless
			// of case. Note the DataSet keys differ in case ("issuerDn", "subjectDN") and must
			// match the keys of the stored entries.
			if( issuerDn.equals( ds.getString( "issuerDn" ) ) && subjectDn.equals( ds.getString( "subjectDN" ) ) &&
				serialNumber.equalsIgnoreCase( ds.getString( "serialNumber" ) ) ) {
				list.add( ds );
			}
		}
		log.debug( "====================================================" );
		
		// 인증서 리스트 결과 데이터
		r1.setCertList( list );
		
		return r1;
	}
	/**
	 * 메시지 관리 객체 반환
	 * 
	 * @return 메시지 관리 객체
	 */
	public USIMMessageManager getMessage() {
		return message;
	}
	
	// ======================================================================
	//
	// 콜백 인터페이스
	//
	// ======================================================================
	/**
	 * uSIM 매니저 콜백 동작을 처리하는 리스너
	 */
	public interface OnUSIMListener {
		/**
		 * Passed back with each result so a single listener can tell which async call completed.
		 */
		public enum RequestType {
			RequestTypeCertList,			// 인증서 리스트
			RequestTypeSignData,			// 전자서명
			RequestTypeFindCert,			// 인증서 찾기
			RequestTypeWriteUSIM			// 인증서 쓰기
		};
		
		public void onUSIMComplete( USIMCertManager manager, RequestType type, USIMResult result );
	}
	/**
	 * uSIM 매니저 초기화를 처리하는 리스너
	 */
	public interface OnUSIMLoadingListener {
		public void onUSIMLoadingComplete( USIMCertManager manager, boolean binded );
	}


	// ======================================================================
	//
	// 콜백 처리 클래스
	//
	// ======================================================================
	/**
	 * 콜백을 실행시키는 핸들러
	 * 
	 */
	public class CallBackHandler extends Handler {
		// 콜백 처리 객체
		private OnUSIMListener callBack = null;
		// 요청 타입
		private OnUSIMListener.RequestType reqType = null;
		/**
		 * 빌터 객체 생성
		 * 
		 * @param conf 스레드용 콜백 객체
		 * @param type 요청 타입
		 */
		public CallBackHandler( OnUSIMListener conf, OnUSIMListener.RequestType type ) {
			callBack = conf;
			reqType = type;
		}
		
		@Override
		public void handleMessage( Message msg ) {
			// With a null listener the work still runs on the background thread, but its result is
			// dropped.
			if( callBack != null ) {
				callBack.onUSIMComplete( USIMCertManager.this, reqType, (USIMResult) msg.obj );
			}
		}
	}
	// ======================================================================
	//
	// 스레드에서 콜백으로 처리되는 메소드
	//
	// ======================================================================
	/**
	 * uSIM으로 인증서 데이터 쓰기 수행
	 * 
	 * @param certPath	인증서 파일 경로
	 * @param certPwd 인증서 패스워드
	 * @param pin PIN 비밀번호
	 * @param listener 콜백 리스너
	 */
	public void writeCertToUSIM( final String certPath,  final String certPwd, final String pin, final OnUSIMListener listener ) {
		// The handler is created on the calling thread, so with the no-argument Handler
		// constructor the callback runs on that thread's Looper. These async methods must
		// therefore be called from a thread that has a Looper.
		final CallBackHandler handler	= new CallBackHandler( listener, OnUSIMListener.RequestType.RequestTypeWriteUSIM );
		
		Thread t	= new Thread() {
			public void run() {
				USIMResult result	= writeCertToUSIM( certPath, certPwd, pin );
				
				// Message.obtain(handler) sets the target, so sendMessage delivers the result to
				// this handler's handleMessage.
				Message msg = Message.obtain( handler );
				msg.obj	= result;
				
				handler.sendMessage( msg );
			}
		};
		t.start();
	}
	/**
	 * uSIM 으로부터 인증서 리스트 가져오기
	 * 
	 * @param listener 콜백 리스너
	 */
	public void getCertList( final OnUSIMListener listener ) {
		final CallBackHandler handler	= new CallBackHandler( listener, OnUSIMListener.RequestType.RequestTypeCertList );
		
		Thread t	= new Thread() {
			public void run() {
				USIMResult result	= getCertList();
				
				Message msg = Message.obtain( handler );
				msg.obj	= result;
				
				handler.sendMessage( msg );
			}
		};
		t.start();
	}
	/**
	 * uSIM 속성정보로 서명처리 하기
	 * 
	 * @param ds 데이터 파라메터
	 * @param listener 콜백 리스너
	 */
	public void getCertSign( final DataSet ds, final OnUSIMListener listener ) {
		final CallBackHandler handler	= new CallBackHandler( listener, OnUSIMListener.RequestType.RequestTypeSignData );
		
		Thread t	= new Thread() {
			public void run() {
				USIMResult result	= getCertSign( ds );
				
				Message msg = Message.obtain( handler );
				msg.obj	= result;
				
				handler.sendMessage( msg );
			}
		};
		t.start();
	}
	/**
	 * uSIM 으로부터 인증서 찾기 수행
	 * 
	 * @param issuerDn 발급자 DN
	 * @param subjectDn 주체 DN
	 * @param serialNumber 인증서 고유번호
	 * @param listener 콜백 리스너
	 */
	public void findCert( final String issuerDn, final String subjectDn, final String serialNumber, final OnUSIMListener listener ) {
		final CallBackHandler handler	= new CallBackHandler( listener, OnUSIMListener.RequestType.RequestTypeFindCert );
		
		Thread t	= new Thread() {
			public void run() {
				USIMResult result	= findCert( issuerDn, subjectDn, serialNumber );
				
				Message msg = Message.obtain( handler );
				msg.obj	= result;
				
				handler.sendMessage( msg );
			}
		};
		t.start();
	}
	
	/**
	 * VID 와 UICCID 를 암호화한 속성값 생성
	 * 
	 * @return [0] 랜덤 OID, [1] 암호화 VID, [2] 부가정보 OID, [3] 암호화 UICCID 정보
	 */
	protected byte[][] getCipherAttribute( byte[] vid, String signTime, int nIPAddrSeq ) {
		// getUICCID() must not return null, because it is dereferenced for logging before
		// encryption.
		String uiccid	= getUICCID();
		
		log.debug( "==================== [VID 입력값] ====================" );
		log.debug( " >>  attrValue : " + new String( vid ) );
		log.debug( " >>   signTime : " + signTime );
		log.debug( " >>       mode : " + nIPAddrSeq );
		log.debug( " >>     uiccid : " + uiccid );
		log.debug( "=====================================================" );
		log.debug( "################################################################" );
		printHex( uiccid.getBytes() );
		log.debug( "################################################################" );
		
		INISAFESign signer	= new INISAFESign();
		
		byte[] attributeStream	=	signer.getCipherAttribute( vid, signTime, nIPAddrSeq );	// VID
		// The UICCID is sent as "USIM_UICC_INFO=" plus its URL-encoded value. It is encrypted with
		// the same signTime and nIPAddrSeq as the VID, so both attributes share those inputs.
		byte[] toolkitStream	=	signer.getCipherAttribute( ("USIM_UICC_INFO="+ URLEncoder.encode( uiccid )).getBytes(), signTime, nIPAddrSeq );
		
		byte[] strOid = signer.getLordaraRandomOID().getBytes();
		byte[] strVID = attributeStream;
		
		byte[] strTkOid = signer.getLordaraAdditionalInfoOID().getBytes();
		byte[] strTk		= toolkitStream;
		
		// The callers depend on this slot order: each OID is followed by the value it labels.
		byte[][] data = new byte[4][];
		
		data[0] = strOid;
		data[1] = strVID;
		data[2] = strTkOid;
		data[3] = strTk;
		
		log.debug( "##################### [getCipherAttribute] #####################" );
		log.debug( " >>   strOid [0] : " + new String( strOid ) );
		log.debug( " >>   strVid [1] : " + new String( strVID ) );
		log.debug( " >> strTkOid [2] : " + new String( strTkOid ) );
		log.debug( " >>    strTk [3] : " + new String( strTk ) );
		log.debug( "################################################################" );
		log.debug( "################################################################" );
		printHex( strTk );
		log.debug( "################################################################" );
		
		return data;
	}
	
	protected String getKeyUsage( X509Certificate cert ) {
		String[] key_usage = {
				"digitalSignature","nonRepudiation","keyEncipherment",
				"dataEncipherment","keyAgreement","keyCertSign",
				"cRLSign","encipherOnly","decipherOnly"
		};
		
		StringBuffer sb = new StringBuffer();
		// Bit i of the array from getKeyUsage corresponds to key_usage[i], so the names above must
		// stay in this order.
		boolean[] key_usage_bit = cert.getKeyUsage();
		
		for ( int cnt = 0; key_usage_bit != null && cnt < key_usage_bit.length; cnt++ ) {
			if ( key_usage_bit[ cnt ] == true )
				sb.append(", " + key_usage[ cnt ]);
		}
		// substring(1) removes only the comma of the first ", " separator, so the result keeps a
		// leading space, e.g. " digitalSignature, nonRepudiation".
		return sb.length() == 0 ? "" : sb.toString().substring( 1 );
	}
	
	protected void printHex( byte[] b ) {
		int end = b.length;
		// The loop runs rows + 1 times. For 20 bytes, row 0 shows 16 bytes and row 1 shows 4. When
		// the length is a multiple of 16, the last row has no bytes and prints padding only.
		int rows = end / 16;

		log.debug( "> 00 01 02 03 04 05 06 07 08 09 10 11 12 13 14 15    0123456789abcdef" );
		log.debug( "> ===============================================    ================" );

		for ( int i = 0; i <= rows; i++) {
			StringBuffer sb = new StringBuffer( 83 );
			int count = Math.min( 16, end - i * 16 );

			for ( int j = 0; j < count; j++ ) {
				// A byte above 0x7F sign-extends to a negative int. The 0x0F masks below still
				// keep each nibble within 0..15, e.g. 0xAB gives 0x0A and 0x0B.
				int k = b[ i * 16 + j ];
				char c0 = forDigit( ( k >> 4 ) & 0x0F, 16);
				char c1 = forDigit( k & 0x0F, 16);
				sb.append( Character.toUpperCase(c0) );
				sb.append( Character.toUpperCase(c1) );
				sb.append( ':' );
			}
			
			// This appends 17 - count blocks of three spaces. A full row gets one block, which
			// separates the hex column from the text column. A 4-byte row gets 13 blocks, which
			// line its text up under a full row.
			for ( int x = 16; x >= count; x-- )
				sb.append( "   " );

			for ( int j = 0; j < count; j++ ) {
				// A negative byte cast to char becomes 0xFF80..0xFFFF, which is above the control
				// range here, so it is appended as is.
				if( isISOControl( (char) b[ i * 16 + j ] ) ) {
					sb.append( '.' );
				} else {
					sb.append( (char) b[ i * 16 + j ] );
				}
			}
			log.debug( "> " + sb );
		}
	}

	/**
	 * Returns '\0' when the digit or radix is out of range. Letters come out lowercase, e.g. 11
	 * gives 'b', and printHex uppercases them.
	 */
	private char forDigit( int digit, int radix ) {
		if( digit >= radix || digit < 0 )
			return '\0';
		
		if( radix < 2 || radix > 36 )
			return '\0';
		
		if( digit < 10 )
			return (char) (48 + digit);
		else
			return (char) (97 - 10 + digit);
	}
	
	private boolean isISOControl( char c ) {
		// The octals are 25 and 159: chars 0..25 and 127..159 count as control and print as '.'.
		return c <= '\237' && (c <= '\031' || c >= '\177' );
	}

	/**
	 * 검사 예외를 선언 없이 그대로 다시 던진다
	 */
	@SuppressWarnings( "unchecked" )
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		// The unchecked cast to T is erased at run time, so any Throwable, checked or not, is
		// rethrown unchanged without a throws clause. The RuntimeException return type only lets
		// callers write "throw sneakyThrow(...)" so the compiler sees the method end there.
		throw (T) thrown;
	}
}
