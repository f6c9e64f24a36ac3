package com.selrilia.sswf.core.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.selrilia.sswf.common.AppCustomContext;
import com.selrilia.sswf.common.AppCustomContextHelper;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.plugin.BasePlugIn;

import java.util.ArrayList;

/**
 * Contract for the Application class. BaseFragment casts getApplication() to it for login,
 * certificate and global data, so an application without it fails those casts.
 */
public interface SWFApplicationInterface {

	/**
	 * 
	 * SWFApplication 설정 및 시작을 위한 method
	 * 
	 */
	public void initSWF();

	/**
	 * 
	 * SWF layer에서 SWFLib를 사용하는 Application class에 Context를 공급하기 위해 사용
	 * 
	 */
	public Application getBaseApplicationContext();

	public boolean isRecreationExcetion();
	public boolean isSavedLoginStatus();

	public void setDev(boolean isDev);

	/**
	 * 
	 * 개발/스테이징, 운영, 설정 방법에 대한 값 사용.
	 * 
	 */
	public void setDev(boolean stop, boolean isDev);
	
	/**
	 * 
	 * SWFApplication 인식을 위한 Logout 후 조치 method
	 * 
	 */
	public void onLogoutComplete();

	/**
	 * 
	 * SWFApplication이 ForeGround-running 체크를 위한 set method
	 * 
	 */
	public void setFoground(boolean isFoground);
	/**
	 * 
	 * SWFApplication이 ForeGround-running 체크를 위한 get method
	 * 
	 */
	public boolean isFoground();
	
	/**
	 * 
	 * Network 사용을 위한 기본 prefix path 설정 method
	 * 
	 */
	public void setNetworkDefaultPrefix(String defaultURL, String port);

	public void setCurrentActivity(android.app.Activity activity);

	public android.app.Activity getCurrentActivity();

	public void reSetLastActivity();

	/**
	 * 
	 * 현재 동작하는 SWFApplication 의 Main class에 대한 패키지 이름 get method
	 * 
	 */
	public String getMainClassName();

	/**
	 * 
	 * SWFApplication DataSet-Object에 대한 global저장과 배치 작업
	 * 
	 */
	public void putGlobalDataSet(Class<?> clz, DataSet dataSet);

	/**
	 * Returns what putGlobalDataSet stored under the same class. BaseFragment stores under the
	 * class of the activity it starts. Global data by string key is read back in BaseFragment as
	 * DataSet or ArrayList<DataSet>, so stored values must match the type the reader casts to.
	 */
	public DataSet getGlobalDataSet(Class<?> clz);


	/**
	 * 
	 * SWFApplication Global Object에 대한 저장 method
	 * 
	 */
	public void setGlobalData(String src, Object dataSet);

	/**
	 * 
	 * SWFApplication Global Object에 대한 조회 method
	 * 
	 */
	public Object getGlobalData(String src);

	/**
	 * 
	 * SWFApplication Global-Data에 대한 초기화 method
	 * 
	 */
	public void removeGlobalData(String src);

	/**
	 * 
	 * SWFApplication Global-Data에 대한 초기화 method
	 * 
	 */
	public void removeGlobalDataSet(Class<?> clz);

	/**
	 * 
	 * SWFApplication Global-Data에 대한 초기화 method
	 * 
	 */
	public void removeAllGlobalData();

	/**
	 * 
	 * Base Activity class 이름에 대한 get.set method
	 * 
	 */
	public String getBaseActivityClassName();
	public void setBaseActivityClassName(String baseActivity);

	/**
	 * 
	 * SWFApplication plugin 제어를 위한 set.get method
	 * 
	 */
	public ArrayList<BasePlugIn> getPlugInList();
	public void setPlugIn(ArrayList<BasePlugIn> plugIns);

	/**
	 * 
	 * 로그인 정보저장을 위한 get.set method
	 * 
	 */
	public DataSet getLoginInfo();
	/**
	 * BaseFragment.isLogin treats a non-null login info as logged in, so storing null reads as
	 * logged out.
	 */
	public void    setLoginInfo(DataSet loginInfo);

	/**
	 * 
	 * 배치된 인증서 정보를 설정하기 위한 set method
	 * 
	 */
	public void    setSelectedCertInfo(DataSet certInfo);
	
	/**
	 * 
	 * 배치된 인증서 정보를 얻기 위한 get method
	 * 
	 */
	public DataSet getSelectedCertInfo();

	/**
	 * 로딩바 디자인
	 * @param context 로딩바를 실행하는 context
	 * @return 로딩바 Dialog
	 */
	public Dialog createLoadingBar(Context context);

	/**
	 *
	 * 로그인 정보와의 사용을 위한 AppCustom  method
	 *
	 */
	public AppCustomContextHelper getAppCustomContextHelper();

	/**
	 *
	 * 로그인 정보와의 사용을 위한 AppCustom용 set method
	 *
	 */
	public void setAppCustomContext(AppCustomContext appCustomContext);

	/**
	 *
	 * 광역 세션ID 제어를 위한 set method
	 *
	 */
	public void setTaxSessionID(String tax_sessionID);

	/**
	 *
	 * 광역 Billid 제어를 위한 set method
	 *
	 */
	public void setTaxBiillID(String tax_billID);

	/**
	 *
	 * 광역 세션ID 제어를 위한 get method
	 *
	 */
	public String getTaxSessionID();

	/**
	 *
	 * 광역 Billid 제어를 위한 get method
	 *
	 */
	public String getTaxBiillID();

	/**
	 *
	 * 버전 정보 설정을 위한 set method
	 *
	 */
	public void setVersionInfo(DataSet globalDate);

	/**
	 *
	 * 버전 정보 조회를 위한 get method
	 *
	 */
	public DataSet getVersionInfo();

	/*
	 * 설정 : 현재 채널구분
	 */
	public void setCOM_CHANNEL_KBN(String value);

	/*
	 * 설정 : 현재 서브채널구분
	 */
	public void setCOM_SUBCHN_KBN(String value);

	/* ################################################################################ *
	 *                              로그아웃 제어 관련 메쏘드
	 * ################################################################################ */
	/* 로그아웃 시각 */
	public long getLogoutTime();
	
	/* 로그아웃시까 설정 */
	public void setLogoutTime(long time);

	/* 로그아웃 기능사용 여부 */
	public boolean isExitLogoutTimer();
	
	/* 로그아웃 기능사용 설정 변경 */
	public void setExitLogoutTimer(boolean isExitLogoutTimer);
	
	/* Application - logout BroadCast Receiver 시작 */
	public void startLogoutReceiver();
	
	/* Application - logout BroadCast Receiver 중지 */
	public void stopLogoutReceiver();

	/* 비정성 종료 알림 사용 여부 */
	public boolean isExcetionExitNotyInLogin();
	
	/* 비정성 종료 알림 사용 설정 변경 */
	public void setExcetionExitNoty(boolean isExcetionExitNoty);
	
	/* Application - 종료시 처리부분 */
	public void applicateionTerminate();
	
	/**
	 *
	 * 선택된 세금 인증서 정보 설정을 위한 set method
	 *
	 */
	public void setSelectedTaxCertInfo(DataSet selectedTaxCertInfo);
	
	/**
	 *
	 * 선택된 세금 인증서 정보 조회를 위한 get method
	 *
	 */
	public DataSet getSelectedTaxCertInfo();
}
