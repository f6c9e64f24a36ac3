/*
 * Runs a polling certificate import. onCreate requests an auth number; when the reply succeeds the
 * number is kept and the first import request is sent. Each import reply either ends the process
 * with a success or error alert, or schedules the same request again two seconds later through a
 * Handler and Runnable pair. stopImportProcess, called on back, the previous and home buttons,
 * destroy and any service failure, sets an exit flag and removes the pending Runnable.
 */
package com.selrilia.sswf.common.component.cert;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.selrilia.sswf.common.dataservice.SBCertDataService;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;

/**
 * 
 * 인증서 가져오기
 * 
 *
 */
public class SBCertPrivImportActivity extends BaseActivity {

	/**
	 * currCount is set to 1 on the first request and rises once per handled reply. The reply that
	 * arrives when it reaches 150 shows the timeout alert instead, so at most 149 replies are
	 * handled: roughly five minutes of two-second waits plus network time.
	 */
	private int MAX_REQ_COUNT = 150;				// 최대 재시도 횟수
	private int currCount = 0;						// 재시도 횟수
	private SBCertDataService service = new SBCertDataService(this);	//DataService객체
	private String m인증번호 = null;	//인증번호
	private boolean isExitImport = false;	//이탈 여부
	
	//가져오기완료 Message
	protected String mMessage가져오기완료 = "인증서 복사가 완료되었습니다."; 
	//가져오기초과 Message		
	protected String mMessage가져오기초과 =  "인증서 가져오기 처리시간이 초과되었습니다.\n인증서 가져오기를 다시 시도해 주시기 바랍니다.";
	private Handler mImportHandler=null;					//Handler
	private Runnable mImportRunnable =null;				//Runnable

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImportHandler = new Handler();
		mImportRunnable = new Runnable() {
			
			@Override
			public void run() {
				log.debug("가져오기 시도중===================");

				service.requestImport11(m인증번호);
			}
		};
		onRegisterContentView();
		
		service.requestAuthNumber11();
	}
	
	protected void onRegisterContentView() {
		setContentView(ResourceUtil.getResID(this, "layout", "shb_cert_priv_import"));
	}
	
	@Override
	public void onBackPressed() {
		stopImportProcess();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(v.getId() == ResourceUtil.getResID(this, "id","sswf이전B")) {
			stopImportProcess();
			finish();
			
		} else if (v.getId() == ResourceUtil.getResID(this, "id","탑홈B")) {
			stopImportProcess();
			goMain();
		}
	}

	@Override
	protected void onDestroy() {
		stopImportProcess();
		super.onDestroy();
	}
	/**
	 * 
	 * 가져오기 프로세스 stop
	 * 
	 */
	protected void stopImportProcess() {
		log.debug("stopImportProcess()===================");
		isExitImport =true;
		// Only a Runnable that has not yet run is removed; a request already sent can still reply,
		// and the exit flag keeps that reply from scheduling another.
		mImportHandler.removeCallbacks(mImportRunnable);
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		
		if(event.getTag() == SBCertDataService.TAG_CERT_AUTH_NUMBER11) {
			DataSet paseData = event.getPaseData();
			
			if("Y".equals(paseData.findString("성공여부"))) {
				m인증번호 = paseData.findString("인증번호");
				currCount = 1;
				service.requestImport11(m인증번호);
			} else if("N".equals(paseData.findString("성공여부"))) {
				// Any 성공여부 value other than Y or N is ignored, leaving the screen waiting.
				alert.showSystemFinishAlert(paseData.findString("메시지"));
			}
			
		} else if(event.getTag() == SBCertDataService.TAG_CERT_IMPORT11) {
			if(currCount >= MAX_REQ_COUNT ) {
				alert.showSystemFinishAlert(mMessage가져오기초과);
			} else {
				DataSet paseData = event.getPaseData();
				
				if("N".equals(paseData.findString("계속진행여부"))) { //가져오기 종료
					
					if("Y".equals(paseData.findString("성공여부"))) {
						onImportCompleteSuccess();
					} else {
						alert.showSystemFinishAlert(paseData.findString("메시지"));
					}
					
				} else { //가져오기  계속 진행
					// Returns before currCount++ because polling is over once the user has left.
					if(isExitImport) return;
					mImportHandler.postDelayed(mImportRunnable, 2 * 1000);
				}
				
				currCount++;
			}
		}
	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		stopImportProcess();
		alert.showSystemFinishAlert(event.getMessage());
	}
	
	/**
	 * 가져오기성공 시
	 */
	protected void onImportCompleteSuccess() {
		alert.showSystemFinishAlert(mMessage가져오기완료); // 가져오기 성공
	}
}
