/*
 * Runs certificate import and export against a remote certificate server through DataService
 * requests, and handles each reply in onReceive according to its tag. Version 1.1 import first
 * fetches an 8-character auth number and then imports by that number. Version 1.2 import saves a
 * PKCS#12 payload on a background AsyncTask, then reports COMPLETE or CANCEL to the server. Export
 * sends EXPORT, then polls GET_STATUS once a second: first until the reply says SEND, then until
 * it says COMPLETE or CANCEL. Polling also stops after MAX_COUNT replies or after cancle(). The
 * auth number, poll count and save result live in fields that these calls share.
 */
package com.selrilia.sswf.common.dataservice;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SBCertDataService extends DataService
{
	/**
	 * onReceive dispatches on these consecutive tags, so each must stay distinct from the others.
	 */
	public static int TAG_CERT_IMPORT = 753801; 
	public static int TAG_CERT_AUTH_NUMBER11 = TAG_CERT_IMPORT + 1; 
	public static int TAG_CERT_IMPORT11 = TAG_CERT_IMPORT + 2; 
	public static int TAG_CERT_IMPORT_AFTER = TAG_CERT_IMPORT + 3; 
	
	public static int TAG_CERT_EXPORT = TAG_CERT_IMPORT + 4; 
	public static int TAG_CERT_EXPORT_SEND = TAG_CERT_IMPORT + 5; 
	public static int TAG_CERT_EXPORT_SUCCESS = TAG_CERT_IMPORT + 6; 
	
	public static String mMessage인증서가져오기인증번호성공 = "정상적으로 인증번호를 가져왔습니다.";
	public static String mMessage인증서가져오기성공 = "성공적으로 인증서를 가져왔습니다.";
	public static String mMessage인증서가져오기실패마지막 = "인증서 가져오기를 실패하였습니다.\n인증서 가져오기를 다시 시도해 주시기 바랍니다.\n가져오기 마지막 단계에서 실패하였습니다.";
	public static String mMessage인증서가져오기실패 	= "인증서 가져오기를 실패하였습니다.\n인증서 가져오기를 다시 시도해 주시기 바랍니다.\n";
	public static String mMessage인증서저장성공= "정상적으로 인증서를 저장하였습니다.";
	
	public static String mMessage인증서내보내기성공 = "인증서 전송이 완료되었습니다.";
	public static String mMessage인증서내보내기취소 = "인증서 내보내기가 취소되었습니다.";
	public static String mMessage인증서내보내기타임오버 = "인증서 전송 처리시간이  초과되었습니다. ‘확인’버튼을 누른 후 스마트폰→PC 인증서 복사를 다시 시도해주시기 바랍니다.";
	
	public static String mMessage인증서가져오기비밀번호오류 = "인증서 비밀번호 확인에 실패하였습니다.";
	public static String mMessage인증서가져오기저장실패 = "가져온 인증서 저장에 실패하였습니다.";
	
	public SBCertDataService(DataServiceListener listener)
	{
		super(listener);
	}
	/**
	 * Holds the DataSet given to saveCert. The background task reads "pkcs12Data" and "비밀번호" from
	 * it, and importAfterProcess then reads "AuthNum" from it.
	 */
	private DataSet m인증서저장완료파람 = null;
	
	/**
	 * Stays null after a successful save. A failed save sets it to a message, which the
	 * TAG_CERT_IMPORT_AFTER reply turns into code C9999.
	 */
	private String saveResult = null;
	private ImportAsyncTask  task = null;
	
	/**
	 * Set from the auth-number reply or by requestExportStatus. The 1.1 import passes it to
	 * importCertificateReturnPath, and every export poll sends it again.
	 */
	private String m인증번호 = null;
	/**
	 * Counts status replies in the current polling phase. With MAX_COUNT 60 and a one-second wait
	 * between polls, each phase gives up after about 60 replies.
	 */
	public int count = 0;
	public int MAX_COUNT = 60;
	/**
	 * True while waiting for SEND, false while waiting for COMPLETE or CANCEL.
	 */
	public boolean isCheckSend = true;
	
	public boolean isExitThread = false;
	
	public void requestAuthNumber11() {
		DataSet param = new DataSet();
		param.setData("SVer", "1.1");
		param.setData("Action", "REQ_AUTHCODE");
		param.setData("Size", "8");
		setShowLoadingBar(true);
		requestData(SBConst.getCertURL("https://scert.bank.example/MoaChkClientVer.jsp"), param, TAG_CERT_AUTH_NUMBER11, false);
	}

	/**
	 * Turns the loading bar off for this request; the reply handler turns it back on.
	 */
	public void requestImport11(String authNum) {
		DataSet param = new DataSet();
		param.setData("SVer", "1.1");
		param.setData("Action", "IMPORT");
		param.setData("AuthNum", authNum);
		setShowLoadingBar(false);
		requestData(SBConst.getCertURL("https://scert.bank.example/MoaChkClientVer.jsp"), param, TAG_CERT_IMPORT11, false);
	}
	
	public void requestImport12(DataSet param)
	{
		param.setData("SVer", "1.2");
		param.setData("Action", "IMPORT");
		setShowLoadingBar(true);
		requestData(SBConst.getCertURL(SBConst.URL_CERT_IMPEXP), param, TAG_CERT_IMPORT, false);
	}
	
	/**
	 * Any earlier task is cancelled and saveResult cleared, so the reply to this save is not
	 * judged by an older failure message.
	 */
	public void saveCert(DataSet param) {
		m인증서저장완료파람 = param;
		saveResult = null;
		if(task != null) {
			task.cancel(true);
			task = null;
		}
		task = new ImportAsyncTask();
		// doInBackground ignores its argument.
		task.execute(0); 
	}
	
	/**
	 * issuccess picks Status COMPLETE or CANCEL. The reply comes back as TAG_CERT_IMPORT_AFTER.
	 */
	public void importAfterProcess(DataSet param, boolean issuccess) {
		DataSet params = new DataSet();
		params.setData("SVer", "1.2");
		params.setData("Action", "SET_STATUS");
		if(issuccess) {
			params.setData("Status", "COMPLETE");
		}
		else {
			params.setData("Status", "CANCEL");
		}
		params.setData("AuthNum", param.findString("AuthNum"));
		setShowLoadingBar(true);
		requestData(SBConst.getCertURL(SBConst.URL_CERT_IMPEXP), params, TAG_CERT_IMPORT_AFTER, false);
	}

	public void requestExport(DataSet param)
	{
		param.setData("SVer", "1.2");
		param.setData("Size", "8");
		param.setData("Action", "EXPORT");
		
		setShowLoadingBar(true);
		requestData(SBConst.getCertURL(SBConst.URL_CERT_IMPEXP), param, TAG_CERT_EXPORT, false);
	
	}
	
	/**
	 * count resets only when the phase changes. For example, switching from true to false after
	 * SEND gives the completion phase a fresh 60 tries. The tag records the phase, so the reply
	 * handler knows which one it is in.
	 */
	public void requestExportStatus(String authNum, boolean isCheck)
	{
		m인증번호 = authNum;
		
		DataSet param = new DataSet();
		param.setData("SVer", "1.2");
		param.setData("AuthNum", m인증번호);
		param.setData("Action", "GET_STATUS");
		
		if(this.isCheckSend != isCheck) {
			count = 0;
		}
		this.isCheckSend = isCheck;
		
		int tag = TAG_CERT_EXPORT_SUCCESS;
		if(isCheckSend) {
			tag = TAG_CERT_EXPORT_SEND;
		}

		setShowLoadingBar(false);
		requestData(SBConst.getCertURL(SBConst.URL_CERT_IMPEXP), param, tag, false);
	}
	
	/**
	 * Performs the PKCS#12 save off the UI thread, shows the loading bar around it, and then sends
	 * the status report.
	 */
	class ImportAsyncTask extends AsyncTask<Integer, Integer, Integer> {
		private boolean isDoneSave = false;

		private ImportAsyncTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if(isShowLoadingBar && getContext() instanceof BaseActivityInterface) {
				BaseActivityInterface bai = (BaseActivityInterface)getContext();
				bai.showLoadingBar();
			}
		}
		
		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			
			if(isShowLoadingBar && getContext() instanceof BaseActivityInterface) {
				BaseActivityInterface bai = (BaseActivityInterface)getContext();
				bai.closeLoadingBar();
			}
			
			// Runs after doInBackground whatever its outcome, so the server always gets either
			// COMPLETE or CANCEL.
			importAfterProcess(m인증서저장완료파람, isDoneSave);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			SBCertManager manager = SBCertManager.getInstance((BaseActivityInterface)getContext());
            CertificateManager certiManager = manager.getCertificateManager();
		    
		    try {
				isDoneSave = certiManager.importCertificate_v12(m인증서저장완료파람.findString("pkcs12Data"), m인증서저장완료파람.findString("비밀번호"), true);
				// A false return without an exception gets the generic save-failure message.
				if(!isDoneSave) {
					saveResult = mMessage인증서가져오기저장실패;
				}
			} catch (INIXSAFEException e) {
				e.printStackTrace();
				// Error code "4000" maps to the password message, and a null or empty code maps to
				// the generic message. Any other code uses the library's own message.
				if("4000".equals(e.getErrorCode())) {
					saveResult = mMessage인증서가져오기비밀번호오류;
				}
				else if(e.getErrorCode() == null || e.getErrorCode().length() == 0) {
					saveResult = mMessage인증서가져오기저장실패;
				}
				else {
					saveResult = e.getErrorMessage();
				}
				isDoneSave = false;
			}
		    
			// The return value is not used; the outcome travels through isDoneSave and saveResult.
			return 1;
		}
		
	}
	
	@Override
	public boolean onReceive(RequestEvent event)
	{
		if(event.getTag() == TAG_CERT_AUTH_NUMBER11) {
			CertDataResult result = getCertDataResponse((String)event.getReceiveData());
			DataSet param = new DataSet("인증서가져오기");
			// On OK the first message is the auth number, which must be at least 8 characters
			// because substring(4, 8) throws otherwise. On failure both halves are empty and 인증번호
			// is not set.
			if(result.isOk()) {
				m인증번호 = result.getResMessage(0);
				param.setData("성공여부", "Y");
				param.setData("메시지", mMessage인증서가져오기인증번호성공);
				String part1 =  m인증번호.substring(0, 4);
				String part2 =  m인증번호.substring(4, 8);
				param.setData("앞4자리", part1);
				param.setData("뒤4자리", part2);
				param.setData("인증번호", m인증번호);
			}
			else {
				param.setData("성공여부", "N");
				param.setData("메시지", result.getFullResMessage());
				param.setData("앞4자리", "");
				param.setData("뒤4자리", "");
			}
			
			event.setPaseData(param);
		}
		else if(event.getTag() == TAG_CERT_IMPORT11) {
			// Turns back on the loading-bar flag that requestImport11 turned off.
			setShowLoadingBar(true);
			CertDataResult result = getCertDataResponse((String)event.getReceiveData());
			DataSet param = new DataSet("인증서가져오기");
			if(result.isOk()) {
				param.setData("계속진행여부", "N");
				String cert = result.getResMessage(0);
				SBCertManager manager = SBCertManager.getInstance((BaseActivityInterface)getContext());
				try {
		            CertificateManager certiManager = manager.getCertificateManager();
				    String[] certPath = certiManager.importCertificateReturnPath(m인증번호, cert);
				    // A null path means the import failed at its last step. Otherwise the first
				    // path is returned as 인증서경로.
				    if(certPath == null) {
				    	param.setData("성공여부", "N");
				    	param.setData("메시지", mMessage인증서가져오기실패마지막);
					} else {
						param.setData("성공여부", "Y");
						param.setData("메시지", mMessage인증서가져오기성공);
						param.setData("인증서경로", certPath[0]);
					}
				}
				catch (INIXSAFEException e) {
					param.setData("성공여부", "N");
					String resultMSg = mMessage인증서가져오기실패;
					// Appends the library's error message to the generic failure text.
					resultMSg = resultMSg + e.getErrorMessage();
					param.setData("메시지", resultMSg);
				}
			} else {
				param.setData("계속진행여부", "Y");
			}
			
			event.setPaseData(param);
			return true;
		}
		else if(event.getTag() == TAG_CERT_IMPORT_AFTER) {
			// saveResult is only filled when the background save failed. A non-empty value reports
			// C9999 with that message.
			if(!StringUtil.isEmptyString(saveResult)) {
				event.setCode("C9999");
				event.setMessage(saveResult);
			}
			else {
				event.setCode("C0000");
				event.setMessage(mMessage인증서저장성공);
			}
			return true;
		}
		else if(event.getTag() == TAG_CERT_EXPORT_SEND || event.getTag() == TAG_CERT_EXPORT_SUCCESS) {
			// A pending cancle() is consumed by the next status reply: the count is reset and
			// polling stops without an alert.
			if(isExitThread) {
				count = 0;
				isExitThread = false;
				return true;
			}
			count++;
			// The reply is split on '$'. For example "OK$SEND" gives res[1] "SEND", and
			// "ERROR$E1$text" is shown as "text [E1]".
			String[] res = ((String) event.getReceiveData()).trim().split("\\$");
			AlertUtil alert = ((BaseActivityInterface)getContext()).getAlert();
			// Every alert that ends polling uses this listener, which finishes the activity with
			// RESULT_OK.
			DialogInterface.OnClickListener activityFinishlistener = new DialogInterface.OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which) {
        			Activity activity = (Activity)getContext();
    				activity.setResult(Activity.RESULT_OK);
    				activity.finish();
        		}
			};
			
			if("ERROR".equals(res[0])) {
				
				String mgs = String.format("%s [%s]", res[2], res[1]);
				alert.showSystemAlert(mgs, activityFinishlistener, false);
				return true;
			}
			else {
				if(isCheckSend) {
					if("SEND".equals(res[1])) {
						// Moves to the completion phase at once; the phase change resets count.
						requestExportStatus(m인증번호, false);
						return true;
					}
				}
				else {
					if("COMPLETE".equals(res[1])) {
						alert.showSystemAlert(mMessage인증서내보내기성공, activityFinishlistener, false);
						return true;
					}
					else if("CANCEL".equals(res[1])) {
						alert.showSystemAlert(mMessage인증서내보내기취소, activityFinishlistener, false);
						return true;
					}
				}
			}
			
			// Reached only when the reply did not end its phase.
			if(count >= MAX_COUNT) {
				alert.showSystemAlert(mMessage인증서내보내기타임오버, activityFinishlistener, false);
				return true;
			}
			
			try {
				// Waits one second between polls; if the wait is interrupted, the next poll still
				// goes ahead. The tag keeps the poll in the same phase.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			requestExportStatus(m인증번호, event.getTag() == TAG_CERT_EXPORT_SEND);
			
			return true;
		}
	
		// Replies with any other tag go to the base DataService handling.
		return super.onReceive(event);
	}
	
	/**
	 * Removes newlines and splits on '$'. A lone token other than OK or ERROR becomes the message,
	 * with code UNDEFINED. For example "OK$12345678" gives code OK and message "12345678", while
	 * "Busy" gives UNDEFINED and message "Busy". The input must contain at least one non-'$'
	 * character, or nextToken throws.
	 */
	private CertDataResult getCertDataResponse(String datas) {
		CertDataResult result = new CertDataResult();
		datas = datas.replace("\n", "");
		StringTokenizer stk = new StringTokenizer(datas, "$");
		String resCode = stk.nextToken();
		if(resCode.equals("OK") || resCode.equals("ERROR") || stk.hasMoreTokens()) {
			result.setResCode(resCode);
			while(stk.hasMoreTokens()) {
				result.setResMessage(stk.nextToken());
			}
		}
		else {
			result.setResCode("UNDEFINED");
			result.setResMessage(resCode);
		}
			
		return result;
	}
	
	class CertDataResult {
		// 성공 여부 
		private boolean mIsOk  = false;
		// 상태 코드 
		private String mResCode = "";
		// 상태 메시지
		private ArrayList<String> mResMsg = new ArrayList<String>();

		public CertDataResult() {
		}
		
		public void setResCode(String resCode) {
			this.mResCode = resCode;
			// mIsOk is only ever set to true, never reset; "ok" and "000" count as success
			// regardless of case.
			if(this.mResCode.equalsIgnoreCase("OK") || this.mResCode.equalsIgnoreCase("000")) {
				this.mIsOk = true;
			}
		}

		public void setResMessage(String message) {
			this.mResMsg.add(message);
		}
		
		public int getLength() {
			return this.mResMsg.size();
		}
		
		public boolean isOk() {
			return this.mIsOk;
		}

		public String getResCode() {
			return this.mResCode;
		}
		
		
		public String getResMessage(int index) {
			return this.mResMsg.get(index);
		}

		/**
		 * Joins the messages with " : ", so ["E1", "fail"] becomes "E1 : fail". Returns null when
		 * there are no messages.
		 */
		public String getFullResMessage() {
			int length = getLength();
			if(length == 0) {
				return null;
			}
			String result = getResMessage(0);
			for (int i = 1; i < length; i++) {
				result += " : " + getResMessage(i);
			}
			return result;
		}
	}


	/**
	 * Only sets the flag; polling stops when the next status reply arrives.
	 */
	public void cancle() {
		isExitThread = true;
	}
}
