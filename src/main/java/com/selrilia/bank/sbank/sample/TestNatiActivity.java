/*
 * Native test menu. Each button in the test_nati_activity layout reaches onClick, where a switch
 * on the view id opens one screen. Screens that need a login mostly check isIDLogIn first. When
 * the user is not logged in, they call reqLogIn and start the target activity only from the
 * listener's onLogin callback. onCancel is left empty, so a cancelled login keeps the user on this
 * screen. Some cases pass input data to the next screen through a DataSet, using the
 * startActivity(Intent, DataSet) overload.
 */
package com.selrilia.bank.sbank.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.account.AccountFragListActivity;
import com.selrilia.bank.sbank.activity.atm.AtmMainActivity;
import com.selrilia.bank.sbank.activity.common.CommonMapActivity;
import com.selrilia.bank.sbank.activity.hybrid.ProductCenterActivity;
import com.selrilia.bank.sbank.activity.npay.NPayPaymentActivity;
import com.selrilia.bank.sbank.activity.transfer.TransferCongratulatorInputActivity;
import com.selrilia.bank.sbank.activity.transfer.auto.AutoTransferAgreementMarketingActivity;
import com.selrilia.bank.sbank.activity.transfer.auto.AutoTransferHistoryInquiryActivity;
import com.selrilia.bank.sbank.activity.transfer.auto.AutoTransferInqAndChangeActivity;
import com.selrilia.bank.sbank.activity.transfer.booked.BookedTransferHistoryInquiryActivity;
import com.selrilia.bank.sbank.activity.transfer.booked.BookedTransferInputActivity;
import com.selrilia.bank.sbank.activity.transfer.booked.BookedTransferInquiryActivity;
import com.selrilia.bank.sbank.activity.transfer.management.SpeedTransferInquiryActivity;
import com.selrilia.bank.sbank.activity.transfer.management.SpeedTransferResigstrationInputActivity;
import com.selrilia.bank.sbank.activity.transfer.smart.TransferSmartSettingActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.util.SHBFileUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 
 * 기존 native 개발할 경우 사용 방법
 */
public class TestNatiActivity extends CommonFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_nati_activity);
		setTopTitle("네이티브", "테스트", 1, 3);

	}

	@Override
	public void onClick(View view) {
		
		// Every branch ends in break, so one click opens at most one screen; ids with no case do
		// nothing.
		switch (view.getId()) {
		case R.id.btnAccount :
			mMenuHelper.goMenu(MenuInfo.MAIN_MENU.조회); // test 조회 메인 호출
			break;
			
		case R.id.btnInquiry:
			// Not logged in: start the list screen only after login succeeds. Logged in: open it
			// directly at the else branch.
			if( ! mLogInHelper.isIDLogIn() ){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.ID, new LogInHelper.ILoginListener() {
					@Override
					public void onLogin() {
						// Inside the anonymous listener, plain this would be the listener, so the
						// outer activity is named explicitly as the Intent context.
						Intent intent = new Intent(TestNatiActivity.this, AccountFragListActivity.class);
						// This flag is set only on the after-login path; the already-logged-in
						// path at the else branch starts the same screen without it.
						intent.putExtra("LOGIN_AFTER_CALL_BOOLEAN_KEY", true);
						startActivity(intent);
					}
					@Override
					public void onCancel() {}
				});
			}else{
				Intent intent = new Intent(this, AccountFragListActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.btnTest:
			moveToNextHybrid(ProductCenterActivity.class,"pages/main.html",null);
			break;
		case R.id.btnLogin: 
			// The CERT login is requested and both callbacks are empty, so nothing is opened once
			// it finishes.
			mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				
				@Override
				public void onLogin() {
				}
				
				@Override
				public void onCancel() {
				}
			});
			break;
			
		case R.id.btnLogout: 
			// Logout runs only for a logged-in session; otherwise the user just sees an alert.
			if(isLogin()){
				mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
					
					@Override
					public void onLogout() {
						// After a successful logout the home stack is reset to the login main menu
						// entry.
						mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);
					}
					
					@Override
					public void onCancel() {
					}
				});
			}else{
				alert.showAlertMsg("로그아웃 상태입니다.");
			}
			
			break;
		case R.id.btnTest1 :
			// 메뉴 데이터 정보 print
			SHBFileUtil fUtil = new SHBFileUtil(this);
			// Loads the menu info through SHBFileUtil and dumps every entry with printAllData, for
			// inspection only.
			fUtil.getMenuInfo().printAllData();
			break;
		
		case R.id.nativeComponetSample:
			startActivity(new Intent(this, SampleNativeComponentActivity.class));
			break;
			
		case R.id.btnSpeedMng:
			// The check is for an ID login, but the request asks for the CERT login type; the same
			// pairing repeats in the transfer and pay cases below.
			if(! mLogInHelper.isIDLogIn()){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
					@Override
					public void onLogin() {
						Intent intent = new Intent(TestNatiActivity.this, SpeedTransferInquiryActivity.class);
						startActivity(intent);
					}
					@Override
					public void onCancel() {
					}
				});
			}else{
				startActivity(new Intent(this, SpeedTransferInquiryActivity.class));
			}
			
			break;
		case R.id.btnSpeedReg:
			if(! mLogInHelper.isIDLogIn()){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
					@Override
					public void onLogin() {
						Intent intent = new Intent(TestNatiActivity.this, SpeedTransferResigstrationInputActivity.class);
						// Prefills the registration screen: the bank-code item gets a "display"
						// attribute holding the bank name to show, and the account number is set
						// beside it.
						DataSet dSet = new DataSet();
						dSet.setData("입금은행코드", "080");
						dSet.findData("입금은행코드").setAttribute("display", "신한은행");
						dSet.setData("입금계좌번호", "110-000-11111");
						// Logs the prepared values before they are handed to the next screen.
						dSet.printAllData();
						// The DataSet goes through the base-class overload instead of Intent
						// extras.
						startActivity(intent, dSet);
					}
					@Override
					public void onCancel() {
					}
				});
			}else{
				// On the logged-in path the screen opens with no prefilled DataSet, so its fields
				// start empty.
				startActivity(new Intent(this, SpeedTransferResigstrationInputActivity.class));
			}
			break;
		case R.id.buttonAutoTransfer:
			if(! mLogInHelper.isIDLogIn()){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
					@Override
					public void onLogin() {
						Intent intent = new Intent(TestNatiActivity.this, AutoTransferAgreementMarketingActivity.class);
						startActivity(intent);
					}	
					@Override
					public void onCancel() {
					}
				});
				
			}else{
				startActivity(new Intent(this, AutoTransferAgreementMarketingActivity.class));
			}
			
			break;
			
		case R.id.buttonAutoTransferInquiry:
			if(! mLogInHelper.isIDLogIn()){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
					
					@Override
					public void onLogin() {
						Intent intent = new Intent(TestNatiActivity.this, AutoTransferInqAndChangeActivity.class);
						startActivity(intent);
					}
					
					@Override
					public void onCancel() {
					}
				});
			}else{
				startActivity(new Intent(this, AutoTransferInqAndChangeActivity.class));
			}
			
			break;
			
		case R.id.buttonAutoTransferResult:
			if(! mLogInHelper.isIDLogIn()){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
					
					@Override
					public void onLogin() {
						Intent intent = new Intent(TestNatiActivity.this, AutoTransferHistoryInquiryActivity.class);
						startActivity(intent);
					}
					
					@Override
					public void onCancel() {
					}
				});
			}else{
				startActivity(new Intent(this, AutoTransferHistoryInquiryActivity.class));
			}
			
			break;
			
		case R.id.btnTransfer:
			// This case and btnSmartSetting call reqLogIn with no isIDLogIn check first, and open
			// the screen only from onLogin.
			mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
					Intent intent = new Intent(TestNatiActivity.this, TransferCongratulatorInputActivity.class);
					startActivity(intent);
				}
				@Override
				public void onCancel() {
				}
			});
			break;
			
		case R.id.btnFrequentlyAccount:
			mMenuHelper.goMenu(MenuInfo.MAIN_MENU.자주쓰는입금계좌);
			break;
		case R.id.btnTransferSalay:
			// Same menu navigation as btnFrequentlyAccount, but through the two-argument goMenu
			// with true as the second argument.
			mMenuHelper.goMenu(MenuInfo.MAIN_MENU.급여이체, true);
			break;
			
		case R.id.btnSmartSetting:
			mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
					Intent intent = new Intent(TestNatiActivity.this, TransferSmartSettingActivity.class);
					startActivity(intent);
				}
				@Override
				public void onCancel() {
				}
			});
			break;
			
		case R.id.buttonBookedTransfer:
			if(! mLogInHelper.isIDLogIn()){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
					@Override
					public void onLogin() {
						Intent intent = new Intent(TestNatiActivity.this, BookedTransferInputActivity.class);
						startActivity(intent);
					}
					@Override
					public void onCancel() {
					}
				});
			}else{
				startActivity(new Intent(this, BookedTransferInputActivity.class));
			}
			break;
		case R.id.buttonBookedTransferInquiry:
			if(! mLogInHelper.isIDLogIn()){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
					@Override
					public void onLogin() {
						Intent intent = new Intent(TestNatiActivity.this, BookedTransferInquiryActivity.class);
						startActivity(intent);
					}
					@Override
					public void onCancel() {
					}
				});
			}else{
				startActivity(new Intent(this, BookedTransferInquiryActivity.class));
			}
			
			break;
			
		case R.id.buttonBookedTransferResultInquiry:
			if(! mLogInHelper.isIDLogIn()){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
					@Override
					public void onLogin() {
						Intent intent = new Intent(TestNatiActivity.this, BookedTransferHistoryInquiryActivity.class);
						startActivity(intent);
					}
					
					@Override
					public void onCancel() {
					}
				});
				
			}else{
				startActivity(new Intent(this, BookedTransferHistoryInquiryActivity.class));
			}
			
			break;
			
		case R.id.btnSPay:
			if(! mLogInHelper.isIDLogIn()){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
					@Override
					public void onLogin() {
						Intent intent = new Intent(TestNatiActivity.this, TestSpayActivity.class);
						// As with the account list, only the after-login start carries the
						// LOGIN_AFTER_CALL_BOOLEAN_KEY flag.
						intent.putExtra("LOGIN_AFTER_CALL_BOOLEAN_KEY", true);
						startActivity(intent);
					}
					@Override
					public void onCancel() {
					}
				});
				
			}else{
				startActivity(new Intent(this, TestSpayActivity.class));
			}
			
			break;
			
		case R.id.btnNPay:
			if(! mLogInHelper.isIDLogIn()){
				mLogInHelper.reqLogIn(Login.LOGIN_TYPE.CERT, new LogInHelper.ILoginListener() {
					@Override
					public void onLogin() {
						Intent intent = new Intent(TestNatiActivity.this, NPayPaymentActivity.class);
						intent.putExtra("LOGIN_AFTER_CALL_BOOLEAN_KEY", true);
						startActivity(intent);
					}
					@Override
					public void onCancel() {
					}
				});

			}else{
				startActivity(new Intent(this, NPayPaymentActivity.class));
			}
			break;

		case R.id.btnATM:
			// No login check here; the ATM screen opens directly.
			Intent i = new Intent(this, AtmMainActivity.class);
			startActivity(i);
			break;

			case R.id.btnMap:
				// This intent is declared at switch scope and does not clash with the earlier
				// intent variables, which live inside if/else blocks or listener bodies.
				Intent intent = new Intent(this, CommonMapActivity.class);
				DataSet mDataSet = new DataSet();
				// The numbers become strings through String.valueOf, so the map screen receives
				// text such as "38.105509", not doubles.
				mDataSet.setData("지점위도좌표",String.valueOf(38.105509));
				mDataSet.setData("지점경도좌표",String.valueOf(127.61166));
				mDataSet.setData("지점명",String.valueOf("수원시청점"));
				mDataSet.setData("지점주소",String.valueOf("경기도 수원시 영통구 수원시(시청출장소)"));
				mDataSet.setData("지점전화번호",String.valueOf("031-1234-4567"));
				// Passes the branch's coordinates, name, address and phone as one DataSet to the
				// map screen.
				startActivity(intent, mDataSet);
				break;
		
		}
	}
}
