/*
 * Test screen for shared components. A radio group shows one of four product-detail panels, and a
 * smart offer view is filled on start. onClick sends each button to an alert, popup, calendar, QR
 * scan, login or logout, certificate or settings flow, mostly through inherited helpers such as
 * alert, mMenuHelper and mLogInHelper. Results come back three ways: hybrid return data is logged
 * in onNewIntent, scan text and login returns arrive in onActivityResult, and signing completion
 * is logged in onCompleteESign.
 */
package com.selrilia.bank.sbank.sample;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Contacts;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.google.zxing.client.android.CaptureActivity;
import com.selrilia.bank.sbank.activity.account.AccountViewControllerActivity;
import com.selrilia.bank.sbank.activity.common.MobileTalkActivity;
import com.selrilia.bank.sbank.activity.common.SmartCareTalkActivity;
import com.selrilia.bank.sbank.activity.hybrid.ProductCenterActivity;
import com.selrilia.bank.sbank.activity.hybrid.SimpleWebViewAcitivity;
import com.selrilia.bank.sbank.activity.main.component.RemoteImageDownload;
import com.selrilia.bank.sbank.activity.setting.SettingAllMenuPopupActivity;
import com.selrilia.bank.sbank.activity.setting.SettingAntiphishingActivity;
import com.selrilia.bank.sbank.activity.setting.SettingCacheCookieActivity;
import com.selrilia.bank.sbank.activity.setting.SettingLoginActivity;
import com.selrilia.bank.sbank.activity.setting.SettingSecureEditActivity;
import com.selrilia.bank.sbank.activity.totalmenu.TotalMenuActivity;
import com.selrilia.bank.sbank.common.CommonAlertCalendar;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.cert.CommonCertAdapter;
import com.selrilia.bank.sbank.common.login.LoginActivity;
import com.selrilia.bank.sbank.common.login.pin.PinSetting00Activity;
import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.common.smartoffer.SmartOfferView;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.ShortCutUtil;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.orchestra.plugin.appmanager.SHPAppManager;
import com.selrilia.bank.sbank.orchestra.plugin.popup.SHPPopup;
import com.selrilia.bank.sbank.orchestra.plugin.sns.SHPSns;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TestComActivity extends CommonFragmentActivity implements SBSecureEditText.OnSecureEditTextListener{
	/**
	 * Used as the request code when the QR scanner is started and matched in onActivityResult;
	 * despite its name, here it only carries the scanned text.
	 */
	public final static int REQ_CODE_CERT_IMPORT = 126;
	
	private SmartOfferView smart_offer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.test_com_activity);
		setTopTitle("공통", "테스트", 1, 3);
		
		((RadioGroup)findViewById(R.id.group_product_detail)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Hiding all four panels first, then showing the checked one, keeps at most one
				// visible; a checkedId that matches no case, such as -1 after the group is
				// cleared, leaves all four hidden.
				findViewById(R.id.layout_deposit).setVisibility(View.GONE);
				findViewById(R.id.layout_fund).setVisibility(View.GONE);
				findViewById(R.id.layout_foreign).setVisibility(View.GONE);
				findViewById(R.id.layout_loan).setVisibility(View.GONE);

				switch (checkedId) {
				case R.id.radio_deposit:
					findViewById(R.id.layout_deposit).setVisibility(View.VISIBLE);
					break;
				case R.id.radio_fund:
					findViewById(R.id.layout_fund).setVisibility(View.VISIBLE);
					break;
				case R.id.radio_foreign:
					findViewById(R.id.layout_foreign).setVisibility(View.VISIBLE);
					break;
				case R.id.radio_loan:
					findViewById(R.id.layout_loan).setVisibility(View.VISIBLE);
					break;
				}
			}
		});

		smart_offer = (SmartOfferView)findViewById(R.id.smart_offer);
		// Asks the offer view for content using a fixed code once the layout is inflated.
		smart_offer.requestDp("APP_SF_001");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents carrying this extra are handled; the value is cast to DataSet, so any other
		// serializable type stored under that key would throw a ClassCastException.
		if(intent.hasExtra("KEY_HYBRID_RETURN_PARAM")){
			DataSet dr = (DataSet)intent.getSerializableExtra("KEY_HYBRID_RETURN_PARAM");
			dr.printAllData();
		}
	}

	@Override
	public void onClick(View v) {
		// Reused by the btSimpleWebView case; btn_menu replaces it with a fresh empty set before
		// navigating.
		DataSet d = new DataSet();

		switch (v.getId()) {
			case R.id.btnAlert_01:
				testAlert(1);
				break;
			case R.id.btnAlert_02:
				testAlert(2);
				break;
			case R.id.btnAlert_03:
				testAlert(3);
				break;
			case R.id.btnAlert_04:
				testAlert(4);
				break;
			case R.id.btnAlert_05:
				testAlert(5);
				break;
			case R.id.btn_menu:
				//전체메뉴(SideBar)팝업열기
				d = new DataSet();
				moveToNext(TotalMenuActivity.class, d);
				break;
			case R.id.btnExit:
				//앱종료		
				exitApp();
				break;
			case R.id.btnBack:
				onBackPressed();
				break;
			case R.id.btnTotalMenu:
				SHPAppManager appManager = new SHPAppManager();
				appManager.setContext(this);
				// The total menu is opened through the plugin manager with all three arguments
				// null, after the manager is given this activity as its context.
				appManager.totalMenuView(null, null, null);
				break;
			case R.id.btSimpleWebView:
				// 단순 웹뷰 호출
				// 인증서 안내 웹페이지
				d.setData("simpleWebUrl", SBConst.getImageServerHost()+"/sbank/yak/ysign_info_en.html"+"?"+Util.htmlAddCurrentDate()); // html주소 
	   		    d.setData("simpleWebTitle", "인증서 안내"); // 웹뷰 타이틀
	   		    d.setData("simpleWebBtnYN", true); // 하단 버튼 사용여부
				moveToNext(SimpleWebViewAcitivity.class, d);
				break;
			case R.id.btnHybrid01:
				// Declared inside one case, but Java scopes it to the whole switch block, which is
				// why btnHybrid02 reassigns ds instead of declaring it again.
				DataSet ds = new DataSet(); 				
				ds.setData("상품번호", "상품번호1");
				ds.setData("고객번호", "고객번호1");
				mMenuHelper.goMenu(MenuInfo.MAIN_MENU.신한샘플_메인, ds, false);
				break;	
			case R.id.btnHybrid02:
				ds = new DataSet();
				ds.setData("상품번호", "상품번호1");
				ds.setData("고객번호", "고객번호1");				
				moveToNextHybrid(ProductCenterActivity.class, "pages/LL/LL10/LL1004/LL100401/LL-10-04-01-01.html", ds);
				break;
			case R.id.btnLogin:
				// Request code 15930 is matched in onActivityResult, which calls goMain whenever
				// the login screen returns, whatever its result code.
				moveToNext(LoginActivity.class, null, 15930);
				break;
			case R.id.btnLoginSetting:
				moveToNext(SettingLoginActivity.class, null);
				break;
			case R.id.btnLogout:
				// Logout runs only for a logged-in user; success goes home to the login main menu,
				// cancel does nothing, and a logged-out user only sees a message.
				if(isLogin()){
					mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {						
						@Override
						public void onLogout() {								
							mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);						
						}
						@Override
						public void onCancel() {}
					});
				}
				else
					alert.showAlertMsg("로그아웃 상태입니다.");
				break;
			case R.id.btnPinSetting:
				moveToNext(PinSetting00Activity.class, null);
				break;
			case R.id.btnSpinpad:			
				mMenuHelper.goMenu(MenuInfo.MAIN_MENU.간편로그인);
				break;
			case R.id.btnCertSign:
				// The request set is tagged with the same service code that is passed as the
				// second argument of startSignActivity.
				DataSet reqDS = new DataSet("E4201");
				reqDS.addData("UICCID", "UICCID_VALUE");
				reqDS.addData("통신사", "SK");
				reqDS.addData("CP구분", "RAON");
				startSignActivity("/common/smt/jsp/signView/callSmtCommonService.jsp", "E4201", reqDS, "스마트인증 서비스 이용등록", "\n(4)통신사: KT", null, null);				
				break;
			case R.id.btn_secure_card:
				try {
					JSONObject jb = new JSONObject();
	    			jb.put("등록일자", "2015.10.09");
	    			jb.put("휴대폰번호(인증/통지용)", "");
	    			jb.put("욜라긴 텍스트 테스트입니다아아아앙", "욜라긴 텍스트 테스트입니다아아아앙");
	    			
	    			DataSet ds2 = new DataSet();
	    			ds2.setData("title", "타이틀");
	    			// The JSON object is stored as its string form, so SecureCardActivity receives
	    			// it as text under "infoJson".
	    			ds2.setData("infoJson", jb.toString());
	    			ds2.setData("nextSVC ", "C1000");
	    			moveToNext(SecureCardActivity.class, ds2);
	    			
				} catch (Exception e) {
				}
				break;
			case R.id.btn_secure_card1:
				DataSet ds3 = new DataSet();
    			ds3.setData("title", "타이틀");
    			ds3.setData("nextSVC ", "C1000");
    			moveToNext(SampleSecureCardActivity.class, ds3);
    			break;

			case R.id.btn_cert_center:
				mMenuHelper.goMenu(MenuInfo.MAIN_MENU.공인인증센터);
				break;
			case R.id.btn_phishing:
				moveToNext(SettingAntiphishingActivity.class, null);
				break;
			case R.id.btnUsim:
				mMenuHelper.goMenu(MenuInfo.MAIN_MENU.공인인증센터_스마트인증서비스);
				break;
			case R.id.btn_auth:
				DataSet ds5 = new DataSet();
				ds5.setData("top_title", "타이틀");				
				ds5.setData("serviceSeq", "50");		
				ds5.setData("고객번호", "0000000001");
				
				SHBPhoneAuthUtil authUtil = new SHBPhoneAuthUtil(this);
				authUtil.phoneAuthStart(ds5);
								
				break;
				
			case R.id.btnPopupTest: // 일반 팝업 열기				

				log.error(">>>>>>>>>>>>>> btnPopupTest Start");
				
				SHPPopup popup = new SHPPopup(); 
				popup.setContext(getContext());
				
				JSONObject jsontest = new JSONObject();
				try {
					jsontest.put("margin_top", 250);
					jsontest.put("margin_bottom", 100);
				} catch (JSONException e) {}
				log.error(">>>>>>>>>>>>>> btnPopupTest jsontest : " + jsontest);
				// The popup gets an id, the margin JSON built above, a page path and its data as a
				// single-quoted JSON-like string.
				popup.openPopup("popup01", jsontest, "pages/LL/LL10/LL1004/LL100401/LL-10-04-01-01.html", "{'data1':'apple'}");
				break;
				
			case R.id.btnCalendarTest: // 달력 다이얼로그 열기
				showCalendarDialog("2015.10.08", false, false, new CommonAlertCalendar.Callbacks() {					
					@Override
					public void onDateSelected(boolean success, String date) {
						// The selection may arrive after the activity has started closing;
						// returning early avoids showing an alert on a finishing window.
						if(isFinishing()) return;
						alert.showAlertMsg("선택날짜="+date);
					}
				});
				break;
				
			case R.id.qrCodeTest:
				Intent i = new Intent("com.google.zxing.client.android.SCAN");
				i.addCategory(Intent.CATEGORY_DEFAULT);
				// Setting the class name makes the scan intent explicit, so it opens this
				// package's CaptureActivity rather than any other app registered for the SCAN
				// action.
				i.setClassName(getPackageName(), CaptureActivity.class.getName());
				i.putExtra("SCAN_MODE", "QR_CODE_MODE");
				// Started for a result so that the scanned text comes back to onActivityResult
				// under REQ_CODE_CERT_IMPORT.
				startActivityForResult(i, REQ_CODE_CERT_IMPORT);
				break;

			case R.id.btn_kakao_applink:
				// 카카오톡 API
				SHPSns kakaoTalk = new SHPSns();
				kakaoTalk.setContext(this);
				kakaoTalk.kakaoService("카카오네이티브테스트");

				break;
				
				
			case R.id.editPopupTest:
				break;

			case R.id.btnSettingMenu:
				moveToNext(SettingAllMenuPopupActivity.class, null);
				break;
			case R.id.btnSettingSecurePad:
				moveToNext(SettingSecureEditActivity.class, null);
				break;
			case R.id.btnCacheCookieClean:
				moveToNext(SettingCacheCookieActivity.class, null);
				// The pattern yields a 14-digit local timestamp from year to seconds, logged after
				// the settings screen is launched.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				String getTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
				log.error(">>>>>>>>> 시간 : " + getTime);
				break;
			case R.id.btnShortCut: // 상품가입 단축아이콘 생성
				ShortCutUtil.shortcutIntent(getContext(), "AA-10-00", "ShortCutTest2", "상품가입", null, R.drawable.antph011);
				break;

			case R.id.btnContacts:
				// 연락처
				Intent insertIntent = new Intent(Intent.ACTION_INSERT,
						Contacts.People.CONTENT_URI);

				insertIntent.putExtra("secondary_phone", "");

				// ACTION_INSERT on the people URI opens the system add-contact screen; this flag
				// removes it from the task when the task is next reset from the launcher.
				insertIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				startActivity(insertIntent);
				break;

				case R.id.btnImgDownload:
					String url2 = "http://www.google.co.kr/images/branding/googlelogo/2x/googlelogo_color_160x56dp.png";

					RemoteImageDownload rid = new RemoteImageDownload(getContext());
					rid.ImageDownload(url2);
					break;

				case R.id.btnViewController1:
					moveToNext(AccountViewControllerActivity.class, null);
					break;

				case R.id.btnWebViewApplink:
					moveToNext(MobileTalkActivity.class, null);
					break;

				case R.id.btnSmartCare:
					moveToNext(SmartCareTalkActivity.class, null);
					break;

			case R.id.btnPdfView:
				DataSet ds7 = new DataSet();
				// 펀드 문서 주소 설정
				ds7.setData("simpleWebUrl", "http://imgdev.example/nexsvc/fund/ko/data/result/fund250100943seol/document.html");
				ds7.setData("simpleWebTitle", "인증서 안내");
				ds7.setData("simpleWebBtnYN", false);

				break;
		}
	}
	/**
	 * Chooses the alert style by pos: 1 and 2 show text alerts, 3 a list, 4 certificate selection
	 * and 5 a custom layout; any other value shows nothing.
	 */
	private void testAlert(int pos){
		if(pos == 1){ //한줄
			alert.showCustomAlert("한줄 처리..");
		}
		else if(pos == 2){ //두줄
			alert.showCustomAlert("두줄 처리..<br>두줄~");
		}
		else if(pos == 3){ //리스트alert		
			DataSet list = new DataSet();
			
			// Builds 15 rows whose suffixes run from 0 to 14; each row is its own DataSet appended
			// to the list set.
			for(int i = 0; i< 15; i++){
				DataSet ds = new DataSet();
				ds.setData("title", "휴대폰 --"+i);
				ds.setData("전화번호", "휴대폰 -->>"+i);
				list.addData(ds);
			}
			
			DataSet etcMap = new DataSet();
				  // Divider height and top padding are passed as strings under the dialog's own
				  // keys.
				  etcMap.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT, "4");
				  etcMap.setData(SBCustomDialog.KEY_ALERT_LIST_PADDING_TOP, "0");
			
			alert.showCustListAlert(
					getString(R.string.ARS수신전화번호POPUPTITLE), 
					list, 
					new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							// The clicked item is the row DataSet built above, so its "전화번호" value
							// is what the alert shows.
							DataSet ds = (DataSet)parent.getItemAtPosition(position);
							alert.showAlertMsg(ds.findString("전화번호"));
						}
					}, 
					etcMap);
			
		}
		else if(pos == 4){
			certSelectPopup();
		}
		else if(pos == 5){
			//인증서가져오기없음alert

			View customView = alert.showCustAlert(ResourceUtil.getResID(this, "layout", "sswf_cert_empty_alert"));
			// These three buttons are looked up by resource name at runtime, and their taps are
			// routed to this activity's onClick.
			customView.findViewById(ResourceUtil.getResID(this, "id", "인증서가져오기B")).setOnClickListener(this);
			customView.findViewById(ResourceUtil.getResID(this, "id", "인증서간편복사B")).setOnClickListener(this);
			customView.findViewById(ResourceUtil.getResID(this, "id", "sswf팝업취소B")).setOnClickListener(this);
			
			View closeBtn = customView.findViewById(ResourceUtil.getResID(this, "id", "sswf팝업닫기B"));
			// Only the close button is null-checked; the other three are dereferenced directly, so
			// the layout must contain them.
			if(closeBtn != null){
				closeBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alert.cancel();				
					}
				});
			}
		}
	}
	
	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType type, DataSet ds) {
		log.debug("onCompleteESign="+type);
		if(ds != null) ds.printAllData();
	}

	@Override
	public void onCompleteButtonTouch() {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {    
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQ_CODE_CERT_IMPORT){
			// A null result intent is reported as a cancel; otherwise the alert shows the
			// "SCAN_RESULT" extra, which is the scanned text.
			if(data == null){
				alert.showAlertMsg("취소");
				return;
			}

			alert.showAlertMsg(data.getStringExtra("SCAN_RESULT"));
		}
		
		else if(requestCode == 15930){
			goMain();
		}	
	}
	
	/**
	 * 인증서선택alert 
	 * */
	private void certSelectPopup(){
		// Loads the certificate list and builds the selection dialog inside the callback. An empty
		// list shows a "no certificate" message and stops; otherwise every certificate becomes a
		// row. Tapping a row shows that certificate's "user" value.
		SBCertManager.getInstance(this).loadCertList(new SBCertManager.OnCertLoadedListener() {
			@Override
			public void onCertLoaded(DataSet dr) {
				ArrayList<DataSet> subList = dr.getSubList();
				if(subList.size() == 0){
					alert.showAlertMsg(R.string.sswf_지정로그인인증서없음);
					return;
				}
				
				CommonCertAdapter certAdapter = new CommonCertAdapter(TestComActivity.this
						, subList
						, R.layout.sswf_cert_list_pop_row);
				
				DataSet etcMap = new DataSet();
				// The divider height is 0 and the top and bottom padding are 6 each, all passed as
				// strings like the list alert in testAlert.
				etcMap.addData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT, "0");				
				etcMap.addData(SBCustomDialog.KEY_ALERT_LIST_PADDING_TOP, "6");
				etcMap.addData(SBCustomDialog.KEY_ALERT_LIST_PADDING_BOTTOM, "6");
				
				alert.showCustListAlert(
						getString(R.string.setting_인증서목록POPUP_TITLE), 
						certAdapter, 
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
								Adapter cAdapter = parent.getAdapter();
								
								// The adapter was built from subList, so the item at this position
								// is that certificate's DataSet.
								DataSet ds = (DataSet)cAdapter.getItem(position);															
								alert.showAlertMsg(ds.getString("user"));						
							}
						}, 
						etcMap);
			}
		}, 0, true, false, true); 
	}	
}
