/*
 * Shows the confirmation step for four spay flows, chosen by the suffix of a mode value in the
 * intent DataSet: 가입, 해지, 비밀번호변경 and 결제계좌변경. For every mode but 비밀번호변경, onCreate binds the intent
 * data into the inflated info layout, and the card password callback onScureCardOK later sends the
 * matching e-sign request; 비밀번호변경 sends its e-sign request straight from onCreate. A completed
 * request for one of the four service tags goes through processNextActivity, which writes title
 * and guidance strings into the intent DataSet and opens SpayResultActivity. The e-sign callback
 * either raises alerts for error codes and flags or opens the same result screen. Back, cancel and
 * an e-sign error or cancel all route to the earlier screen of the current flow.
 */
package com.selrilia.bank.sbank.activity.spay.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.spay.action.SpayPaymentAccountActivity;
import com.selrilia.bank.sbank.activity.spay.action.SpayPaymentPasswordActivity;
import com.selrilia.bank.sbank.activity.spay.action.SpayReleaseInfoActivity;
import com.selrilia.bank.sbank.activity.spay.join.SpayJoinPasswordActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.dataservice.spay.SPayDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**  
 * spay 완료 
 */ 
public class SpayConfirmActivity extends SecureCardActivity implements View.OnClickListener{
 

	/** DataSet */
	DataSet mIntentDataSet	= null;
	/**
	 * Clone of the intent DataSet, taken in onCreate for every mode except 비밀번호변경; in that mode it
	 * stays null.
	 */
	DataSet mRequestDataSet	= null;
	
	/** View */
	private View	신한페이정보L	= null;	
	/**
	 * The two 가입일 views and 납입정보확인L stay visible in the 가입 mode and are hidden in the 해지 and
	 * 결제계좌변경 modes.
	 */
	private FrameLayout 가입일F = null;
    private LinearLayout 가입일L = null;
	private TextView 내용T = null;
	private LinearLayout 납입정보확인L = null;
	private TopTitleView mTitle = null;
	
	/** Spay Service Class*/
	private SPayDataService mSPayDataService;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init runs before super.onCreate, so the data service and intent DataSet already exist
		// when the base class does its setup. The views below are looked up only after
		// super.onCreate returns.
		init();
		super.onCreate(savedInstanceState);
		
		
		
		mIntentDataSet = getIntentDataSet();
		
		납입정보확인L =(LinearLayout)findViewById(R.id.납입정보확인L);
		가입일F = (FrameLayout) findViewById(R.id.가입일F);
        가입일L = (LinearLayout) findViewById(R.id.가입일L);
        mTitle = (TopTitleView) findViewById(R.id.mainTitle);
        내용T = (TextView)findViewById(R.id.내용T);
		
		// The mode value is read from the intent DataSet and matched with endsWith, and every
		// branch repeats that lookup. This is the 가입 branch: it sets the subtitle and content text
		// and leaves the date and payment rows visible.
		if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(stringTable[3] + 1, 1411-670, 4084-4037))){
			mTitle.setSubTitle(decodeString(236, 1411-670, stringKey>>>2), 3,5);
            내용T.setText(decodeString(69, 1411-670, stringTable[58]));
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(-37+200, 1411-670, 4084-4037))){
			// 해지 branch: besides the subtitle and content text, it hides both 가입일 views and the
			// 납입정보확인 row.
			mTitle.setSubTitle(decodeString(201, 1411-670, stringKey>>>2), 0,2);
			가입일F.setVisibility(View.GONE);
            가입일L.setVisibility(View.GONE);
            납입정보확인L.setVisibility(View.GONE);
			내용T.setText(decodeString(13, stringKey & 0x3c7, -stringTable[67]));
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(stringTable[163], 1921, 4084-4037))){
			// 비밀번호변경 branch: no labels are set, and the e-sign request is sent at once with the
			// login info and the stored spay info. onScureCardOK sends nothing for this mode.
			mSPayDataService.SERVICE_신한페이_비밀번호변경_전자서명(mLogInHelper.getLogInInfo(), spay.getSPayInfo());
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(242, 6421, 4084-4037))){
			// 결제계좌변경 branch hides the same three views as 해지. If the mode matches none of the four
			// suffixes, no branch runs and the layout keeps its defaults.
			mTitle.setSubTitle(decodeString(247, 6421, stringKey>>>2), 1,3);
			가입일F.setVisibility(View.GONE);
            가입일L.setVisibility(View.GONE);
            납입정보확인L.setVisibility(View.GONE);
            내용T.setText(decodeString(207, 129, 23));
		}
		
		// Binding and the request clone are skipped only for 비밀번호변경, whose screen shows no intent
		// data.
		if(!getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(stringTable[163], 1921, 4084-4037))) {
			//DataSet의 데이터를 뿌려주는 메소드
			setBindContent(mIntentDataSet);
			mRequestDataSet = mIntentDataSet.clone();
		}
	}
		
		/**
		 * SPAY 잘못된 Error처리 
		 * @param errCode
		 */
		protected void spayErrAlert(String errCode){
			// Starts with u717 and flag true, so an unmatched code shows u717 with an OK that
			// opens the 신한페이비밀번호변경 menu. Each branch compares errCode with one fixed code and
			// swaps in its own resource. The branches that set flag false make OK simply close the
			// alert.
			int errString = R.string.u717;
			 boolean flag = true;
			
			if(decodeString(stringKey & 0x3d7, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u711;
			}
			else if(decodeString(148, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u712;
			}
			else if(decodeString(133, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u713;
			}
			else if(decodeString(stringTable[13], 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u714;
			}
			else if(decodeString(139, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u715;
			}
			else if(decodeString(142, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u716;
			}
			else if(decodeString(151, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u717;
			}
			else if(decodeString(154, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u718;
			}
			else if(decodeString(157, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u719;
			}
			else if(decodeString(174, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u720;
			}
			else if(decodeString(stringKey & 0x3f7, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u721;
				flag = false;
			}
			else if(decodeString(stringKey & 0x3ee, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u722;
				flag = false;
			}
			else if(decodeString(171, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u723;
				flag = false;
			}
			else if(decodeString(stringKey + 1, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u724;
				flag = false;
			}
			else if(decodeString(stringKey + 4, 50544, stringKey & 0x77).equals(errCode)){
				// For this code the message depends on a flag in the stored spay info. One value
				// selects 바코드비번횟수초과, and any other value, or a missing flag (equals on null is
				// false), selects u725.
				String systemFlag = spay.getSPayInfo().findString(decodeString(126, 6485, stringKey & 0x77));
				if(decodeString(52, 50581, 51).equals(systemFlag)){
					errString = R.string.바코드비번횟수초과;
				}else{
					errString = R.string.u725;
				}
			}
			else if(decodeString(stringKey - 5, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u726;
			}
			else if(decodeString(stringKey - 2, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u727;
			}
			else if(decodeString(192, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u728;
			}
			else if(decodeString(-stringTable[80], 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u729;
			}
			else if(decodeString(198, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u730;
				flag = false;
			}
			else if(decodeString(stringKey & 0x3e0, 50544, stringKey & 0x77).equals(errCode)){
				errString = R.string.u731;
			}
			
			// Every code ends in the two-argument showAlert, whose OK button opens the
			// 신한페이비밀번호변경 menu when flag is true.
			showAlert(errString, flag);
		}
	
	
	/**
	 * 확인 화면 Container
	 */
	@Override
	protected	View getInfoCustomView() {
		// Inflates spay_confirm with no parent and records the info container through initLayout.
		// setBindContent binds into that container, which only initLayout assigns, so this must
		// have run before onCreate reaches the binding step.
		View view = View.inflate(this, R.layout.spay_confirm,null);
		initLayout(view);
		return view;
	}

	/**
	 * 화면에 붙은 Layout들을 가져옴
	 * @param view layout View
	 */
	private void initLayout(View view){
		신한페이정보L = view.findViewById(R.id.신한페이정보L);
	}
	
	/**
	 * 초기화 메소드
	 */
	private void init(){
		// The service is created with this activity. onCreate uses it for the 비밀번호변경 request, and
		// onScureCardOK uses it for the other three e-sign requests.
		mSPayDataService = new SPayDataService(this);
		//Intent에 DataSet을 가져옴
		mIntentDataSet = getIntentDataSet();
	}
 
	/**
	 * set Content
	 * @param dataSet
	 */
	private void  setBindContent(DataSet dataSet){
		//Layout에 Data넣음
		bind(dataSet, 신한페이정보L);
	}
	
	
	/**
	 * @param dataSet
	 */
	private void processNextActivity(DataSet dataSet) {
		//Intent생성
		Intent intent = new Intent(this, SpayResultActivity.class);
		
		// Every mode writes under the same three keys: a screen title, a completion title and a
		// guidance text, each taken from its own string resources. SpayResultActivity then starts
		// with the intent DataSet. If the mode matches none of the four, the result screen opens
		// with none of these keys written.
		if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(stringTable[3] + 1, 1411-670, 4084-4037))){
			getIntentDataSet().setData(decodeString(stringKey & 0x3c7, 50545, 48), getString(R.string.신한페이가입확인타이틀));
			getIntentDataSet().setData(decodeString(39+23, 50546, 45), getString(R.string.가입_완료타이틀));
			getIntentDataSet().setData(decodeString(stringKey >>> 2, 50551, 47), getString(R.string.가입_완료안내문구));
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(-37+200, 1411-670, 4084-4037))){
			getIntentDataSet().setData(decodeString(stringKey & 0x3c7, 50545, 48), getString(R.string.신한페이해지타이틀));
			getIntentDataSet().setData(decodeString(39+23, 50546, 45), getString(R.string.해지_완료타이틀));
			getIntentDataSet().setData(decodeString(stringKey >>> 2, 50551, 47), getString(R.string.해지_완료안내문구));
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(stringTable[163], 1921, 4084-4037))){
			getIntentDataSet().setData(decodeString(stringKey & 0x3c7, 50545, 48), getString(R.string.신한페이비밀번호변경타이틀));
			getIntentDataSet().setData(decodeString(39+23, 50546, 45), getString(R.string.비밀번호변경_완료타이틀));
			getIntentDataSet().setData(decodeString(stringKey >>> 2, 50551, 47), getString(R.string.비밀번호변경_완료안내문구));
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(242, 6421, 4084-4037))){
			getIntentDataSet().setData(decodeString(stringKey & 0x3c7, 50545, 48), getString(R.string.신한페이결제계좌변경타이틀));
			getIntentDataSet().setData(decodeString(39+23, 50546, 45), getString(R.string.결제계좌변경_완료타이틀));
			getIntentDataSet().setData(decodeString(stringKey >>> 2, 50551, 47), getString(R.string.결제계좌변경_완료안내문구));
		}
		//화면 넘기기
		startActivity(intent, getIntentDataSet());
	}
	
	/**
	 * @param event RequestEvent
	 */
	@Override
	public void onCompleteDataService(RequestEvent event) {
		//request 완료 dataSet 가져옴
		DataSet dataSet = event.getPaseData();
		//tag별로 구분 
		switch(event.getTag()){
		// All four service tags handled here lead to the result screen. Any other tag falls
		// through to the base class.
		case 20002:
		case 20008:
		case 20031:
		case 20032:{
			processNextActivity(dataSet);
		}break;
		default:{
			super.onCompleteDataService(event);	
		}break;
		}
	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		//tag별로 구분 
		switch(event.getTag()){
		case 20002:
		case 20008:
		case 20031:
		case 20032:{
			// For these tags the error alert appears only when isSuperProcess is true, and its OK
			// does nothing, so the screen stays open. super is not called for these tags, so when
			// isSuperProcess is false the failure produces no alert at all.
			if(event.isSuperProcess()){
				//Error Alert
				alert.showSystemAlert(String.format(decodeString(36+22, 50592, 51), event.getMessage()),  
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
				}, false);
			}	
			
		}break;
		default:{
			super.onFailDataService(event);
		}break;
		}
	}
	
	/**
	 * onActivityResult
	 * @param requestCode requestCode
	 * @param resultCode  resultCode
	 * @param data        Intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates; no request codes are handled in this class.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Back KEY Action.
	 */
	@Override
    public void onBackPressed() {
		// Back does not call super. It starts the earlier screen of the current flow with
		// CLEAR_TOP plus SINGLE_TOP, so an instance already in the task is brought forward and the
		// activities above it, this one included, are closed. With no matching mode nothing
		// happens, and the key is consumed.
		if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(stringTable[3] + 1, 1411-670, 4084-4037))){
			Intent intent = new Intent(this,SpayJoinPasswordActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(-37+200, 1411-670, 4084-4037))){

			Intent intent = new Intent(this,SpayReleaseInfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(stringTable[163], 1921, 4084-4037))){
			Intent intent = new Intent(this,SpayPaymentPasswordActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(242, 6421, 4084-4037))){
			Intent intent = new Intent(this,SpayPaymentAccountActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	startActivity(intent);
        }
	}
	/**
	 * 전자 서명 콜백함수
	 * @param eSignCompleteType ESignCompleteType
	 * @param dataSet           DataSet
	 */
	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType eSignCompleteType,
			DataSet dataSet) {
		if (dataSet != null)
			dataSet.printAllData();
		// On SUCCESS, the returned error code must equal one success value; otherwise that code
		// goes to spayErrAlert. Next, issuFlag is checked against three values, each showing a
		// fixed alert whose OK opens the 신한페이비밀번호변경 menu. Only when neither check returns does the
		// result screen open, with the intent DataSet as it is and without the strings that
		// processNextActivity writes.
		if (eSignCompleteType == SBCertSignActivity.ESignCompleteType.SUCCESS) {
			String errorCd		= dataSet.findString(decodeString(stringTable[58], stringTable[58], stringTable[58] | 0x2f));
			String issuFlag		= dataSet.findString(decodeString(59, 6485, stringKey & 0x77));
			
			if(!decodeString(55, 50581, stringKey & 0x77).equals(errorCd)){
				spayErrAlert(errorCd);
				return;
			}
			if(decodeString(53, 50581, 51).equals(issuFlag)){
				showAlert(R.string.신한페이사고신고, true);
				return;
			}else if(decodeString(51, 50581, 51).equals(issuFlag)){
				showAlert(R.string.u720, true);
				return;
			}else if(decodeString(54, 50581, 51).equals(issuFlag)){
				showAlert(R.string.미가입고객, true);
				return;
			}
			
			//다음페이지 결과 페이지 
			Intent intent = new Intent(this, SpayResultActivity.class);
			startActivity(intent, getIntentDataSet());
		}else if(eSignCompleteType == SBCertSignActivity.ESignCompleteType.ERROR 
				|| eSignCompleteType == SBCertSignActivity.ESignCompleteType.CANCLE){
			// ERROR and CANCLE both route back to the earlier screen of the flow. Any other
			// completion type leaves this screen unchanged.
			goto초기화면();
		}
	}
	
	
	/**
	 * Layer 버튼
	 * @param errString resource string id
	 * @param flag      boolean
	 */
	public void showAlert(int errString, boolean flag, int mn){
		// OK on this alert opens the 간편출금결제 menu and then closes it.
		alert.showAlertMsg(errString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 mMenuHelper.goMenu(MenuInfo.MAIN_MENU.간편출금결제, true);
			}
		}, false);
	}
	

	/**
	 * Layer 버튼
	 * @param errString resource string id
	 * @param flag      boolean
	 */
	public void showAlert(int errString, final boolean flag){
		// OK opens the 신한페이비밀번호변경 menu when flag is true; otherwise it only closes the alert.
		alert.showAlertMsg(errString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(flag){
					mMenuHelper.goMenu(MenuInfo.MAIN_MENU.신한페이비밀번호변경, true);
				}
			}
		}, false);
		
		
	}
	
	
	/**
	 * mini cancel 시 사용하는 function
	 */
	private void goto초기화면(){
		// Same mode-to-screen routing as onBackPressed. onCancel and the e-sign ERROR and CANCLE
		// cases use it.
		if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(stringTable[3] + 1, 1411-670, 4084-4037))){
			Intent intent = new Intent(this,SpayJoinPasswordActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(-37+200, 1411-670, 4084-4037))){

			Intent intent = new Intent(this,SpayReleaseInfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(stringTable[163], 1921, 4084-4037))){
			Intent intent = new Intent(this,SpayPaymentPasswordActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else if(getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77)).endsWith(decodeString(242, 6421, 4084-4037))){
			Intent intent = new Intent(this,SpayPaymentAccountActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	startActivity(intent);
        }
	}
	
	
	
	
	/**
	 * 카드 비밀번호 확인 콜백 함수.
	 * @param dataSet DataSet
	 * @return boolean
	 */
	@Override
	protected boolean onScureCardOK(DataSet dataSet) {
		// Unlike the other mode checks, this one compares the whole mode value with equals, so a
		// value that only ends with a mode suffix sends no request here. 비밀번호변경 sends nothing
		// because onCreate already sent its request.
		String chkFlag					= getIntentDataSet().findString(decodeString(stringTable[51], 1284, stringKey & 0x77));
		
		if(chkFlag.equals(decodeString(stringTable[3] + 1, 1411-670, 4084-4037))){
			mSPayDataService.SERVICE_신한페이_가입_전자서명(mLogInHelper.getLogInInfo(), spay.getSPayInfo());		
		}
		else if(chkFlag.equals(decodeString(-37+200, 1411-670, 4084-4037))){
			mSPayDataService.SERVICE_신한페이_해지_전자서명(mLogInHelper.getLogInInfo(), spay.getSPayInfo());		
		}
		else if(chkFlag.equals(decodeString(242, 6421, 4084-4037))){
			mSPayDataService.SERVICE_신한페이_결제계좌변경_전자서명(mLogInHelper.getLogInInfo(), spay.getSPayInfo());		
		}
		else if(chkFlag.equals(decodeString(stringTable[163], 1921, 4084-4037))){
			// 비밀번호변경 전자서명은 onCreate에서 요청됨
		}
		
		// Returns true in every mode, including when no request was sent.
		return true;
	}
	
	
	/**
	 * cancel 발생 시 콜백함수.
	 * @return boolean
	 */
	@Override
	protected boolean onCancel() {
		// Routes back to the earlier flow screen first, then reports false to the base class.
		goto초기화면();
		return false;
	}
	/**
	 * Delta table read by decodeString. Each call starts at index i + 4 and uses one entry per
	 * character after the first, so editing any entry changes every string whose range covers it.
	 */
	private static final short	stringTable[] =	{97,109,105,120,1775,-1379,-5212,7263,-6776,119,-5068,4120,-580,136,6576,-6520,-4099,-3500,18568,-17196,2132,-2916,4816,-4920,18084,-14491,-3936,7475,-4732,-2152,17836,-15680,4732,-452,-3108,14508,-16132,-728,1120,15740,-10924,-2996,-7616,21536,-14812,-3448,-1187,-353,28,19786,1,5,-11,-6,2,4,5,6,0,0,0,0,78,2856,2345,4123,2,-19,18,-11,11,-8,-7,4732,-452,-3108,-7028,7045,14469,-21290,-195,1723,-1024,4676,-3720,19852,-15068,-3500,3752,14816,-21511,7003,14508,-15680,2509,2219,-5104,333,-4077,28,19786,-14,-17196,2132,-2916,4816,-4920,18084,-14491,-3936,7475,-4732,-2152,17836,-21536,7045,-1189,2509,13171,-14812,-3448,-1187,-353,28,19786,4732,-452,-3108,-7028,7045,2856,4333,-3885,-11,11,-8,-7,-30,-6,2,-30,-6,3,-30,-6,4,-30,-6,5,-30,-6,0,-30,-6,1,-30,-6,6,-30,-6,7,-30,-6,8,-30,-4,-2,4732,-452,-3108,3584,-2996,-30,-5,0,-30,-5,1,-30,-5,-2,-30,-5,-1,-30,-5,4,-30,-5,5,-30,-5,2,-30,-5,3,-30,-5,6,-30,-5,7,-30,-4,-3,4732,-452,-3108,14508,-10924,-2996,-3500,18568,-17196,2132,-2916,4816,-4920,18084,-14491,-3936,7475,-4732,-2152,17836,-21360,7020,-7000,7112,14228,-17248,-4099,6839,14508,-14812,-3448,-1187,-353,28,19786,4732,-452,-3108,14508,-21536,7045,7020,-7000,7112,-3020,-4099,7020,-7000,7112,14228,-17248,-4099};

	/**
	 * stringTable의 차이값을 누적해 문자열을 만듦
	 */
	private static String decodeString(int i, int j, int k) {
		// Builds a string of 53 - k characters, so k must be below 53. The first char is 50629 -
		// j, and each later char adds the next table entry, starting at index i + 4. Made-up
		// example: k = 50 gives 3 chars; with j = 50529 and entries 5 and -2 at i + 4 and i + 5,
		// the codes are 100, 105, 103. The result is interned.
		int _slen = 53 - k;
		char[] _schar = new char[_slen];

		final short[] shorts = stringTable;
		int _soff = i + 4, _stot = 0, _si = 50629 - j;

		if (shorts == null) {
			int _start = _soff;
			_soff++;
			_si = _start + _slen - 1;
		}

		while (true) {
			--_slen;
			_schar[_stot] = (char) _si;
			if (_slen == 0)
				return new String(_schar).intern();
			_stot++;
			_si += shorts[_soff];
			_soff++;
		}
	}

	/**
	 * Many call sites derive decodeString arguments from this value through masks, shifts and
	 * offsets. It is static and not final, so changing it changes which strings those calls
	 * produce.
	 */
	private static int stringKey				= 185;
}
