/*
 * Base activity for form screens that take input through the secure keypad. onCreate names
 * VKE2ESecurityKeypad as the keypad activity class for the superclass. The helpers fetch a seed
 * over the connection layer to pick a key index, read a submitted value by name from the request
 * parameters, arm a five-minute idle alarm, and send the app back to the main view through an
 * action intent. The setContentView override hooks a close button after every layout is set, and
 * the restart and home paths both go through finishApplication(String).
 */
package com.selrilia.sbanking.ui.common;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lordara.android.sfilter.bridge.SHTTPResponseHandler;
import com.lordara.android.sfilter.plugin.vke2e.VKE2EPlugin;
import com.lordara.android.sfilter.util.HttpUtils;
import com.lordara.android.skey.shttp.SHTTPSKeyOldFormActivity;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SBankingEndApplication;
import com.selrilia.sbanking.ui.UiIntegrityCheck;

import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class SecurityKeypadBaseView extends SHTTPSKeyOldFormActivity {
	private static final String TAG = SecurityKeypadBaseView.class
			.getSimpleName();

	private static final String REFERER = "Referer";

	private static final String VK_E2E = "_VKE2E_";

	/**
	 * Static, so every instance shares it; each loadSecurityKeypadValue call with a non-null name
	 * replaces it.
	 */
	private static List<NameValuePair> mRequestParamList = null;

	private Thread mLoadingThread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/*
		 * SHTTPSKeyOldFormActivity 에서 사용할 보안키패드 액티비티를 지정한다.
		 */
		super.onCreate(savedInstanceState);
		setExtendsActivityClass(VKE2ESecurityKeypad.class);
	}
	
	/**
	 * With no mapping info yet, a seed request is sent and its handler stores a new secKeyIDX. The
	 * value returned is whatever secKeyIDX holds when executeSHTTP returns, so the handler's
	 * result only shows up here if it ran before then.
	 */
	protected int loadVKE2ESecurityKeypadFormIndex() {
		boolean isConnectionPossible = false;
		if(VKE2EPlugin.getE2EMappingInfo() == null){
			SHTTPResponseHandler responseHandler = new SHTTPResponseHandler() {
	
				@Override
				public void handleResponse(HttpResponse response) {
					try{
						secKeyIDX = getRandomSecKeyIDX();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
	
			try{
				isConnectionPossible = SBankConnection.executeSHTTP(SecurityKeypadBaseView.this,
						responseHandler, new HttpGet("/shttp/handshake/vke2e/req_seed"), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// A failed connection is only logged, and secKeyIDX is returned as it was.
			if(!isConnectionPossible){
				Log.e(TAG, "Error to connect SBank, Lordara SKey Module Error!");
			}
		}else{
			secKeyIDX = getRandomSecKeyIDX();
		}
		return secKeyIDX;
	}
	
	protected String loadSecurityKeypadValue(String name) {
		String value = null;
		// A null name returns null without reading the request parameters.
		if(name != null){
			mRequestParamList = getRequestParamList();
			Log.d(TAG, "mRequestParamList(before:null) size: " + mRequestParamList.size());
			value = HttpUtils.convertNameValuePairListToHashmap(
					mRequestParamList).get(name);
		}
		return value;
	}
	/**
	 * The seed response status is only logged, and a failed connection is only logged; nothing is
	 * returned to the caller.
	 */
	protected void loadSecurityKeypad() {
		boolean isConnectionPossible = false;
		
		List<NameValuePair> requestParamList = super.getRequestParamList();
		Log.d(TAG, "VKE2EViewTypeFormActivity..requestParamList size : "
				+ requestParamList.size());

		SHTTPResponseHandler responseHandler = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse response) {
				try{
					Log.e(TAG, "loadSecurityKeypadValues..response: " + response.getStatusLine());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};

		try{
			String seedUrl = "/shttp/handshake/vke2e/req_seed";
			HttpGet get = new HttpGet(seedUrl);
			isConnectionPossible = SBankConnection.executeSHTTP(SecurityKeypadBaseView.this,
					responseHandler, get, null);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(!isConnectionPossible){
			Log.e(TAG, "Error to connect SBank, Lordara VKE2E Module Error!");
		}
	}
	
	/*
	 * 현재 시각으로부터 5분 후 SBankingEndApplication 으로 broadcast 되도록 알람을 설정한다.
	 */
	public void configWhetherApplicationIdleEndConditionSet() {
		Intent intent = new Intent(this, SBankingEndApplication.class);
		// Request code 0, no flags and an equal intent on each call give the same PendingIntent,
		// which is why the cancel below removes the earlier alarm. Only one alarm stays pending,
		// and each call moves the deadline, so calls at minute 0 and minute 3 fire at minute 8.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.MINUTE, 5);	// 5분후 실행

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// If there is already an alarm for this intent
		// then cancel it before adding a new one
		am.cancel(sender);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}

	public void restartApplicationAgain() {
		Log.e(TAG, "restartApplicationAgain called");

		// The cold-restart and session flags are set before finishApplication runs. Its extra
		// "application_cold_restart" is not the home one, so the main view is started.
		SBankConnection.setColdRestart(true); 
		SBankConnection.setSessionIniting(this, true);	// 새로 시작한다는 의미
		finishApplication("application_cold_restart");

		UiIntegrityCheck.setIsMainDestroy(false);
	}
	
	public Intent finishApplicationForGoingToHome() {      // 홈으로 이동시 사용될 로직
		Log.e(TAG, "finishApplicationForGoingToHome called");

		SBankConnection.setSessionIniting(this, false);		// 이어서 한다는 의미
		// finishApplication starts nothing for this extra; the caller gets the intent to use
		// itself.
		Intent returnIntent = finishApplication("application_go_to_home");
		
		UiIntegrityCheck.setIsMainDestroy(false);
		
		return returnIntent;
	}
	
	protected Intent finishApplication(String extraString) {
		Log.e(TAG, "finishApplication called");
		
		Intent newMainStartIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW");
		// CLEAR_TOP closes any activities above an existing main view instance, and NEW_TASK lets
		// the start run in a new task if needed.
		newMainStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newMainStartIntent.putExtra(extraString, true);

		// Only "application_go_to_home" is held back, as is a null extra; every other extra starts
		// the main view.
		if(extraString != null && !extraString.equals("application_go_to_home")){
			startActivity(newMainStartIntent);
		}
		
		return newMainStartIntent;
	}
	
	protected Intent finishApplication() {
		Log.e(TAG, "finishApplication called");
		
		Intent newMainStartIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW");
		// Unlike the one-argument form, it sets CLEAR_TOP without NEW_TASK and always starts the
		// main view, marked with its own exit extra.
		newMainStartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newMainStartIntent.putExtra("application_server_sider_required_to_exit", true);

		startActivity(newMainStartIntent);
		
		return newMainStartIntent;
	}
	
	// setContentView에서 호출된다.
	protected void executeFinish() {
		// The button is looked up in whatever layout was just set; layouts without it get no
		// listener.
		Button finishButton = (Button) findViewById(R.id.common_top_right_btn02);
		if (finishButton != null) {
			finishButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 팝업창 화면
					new AlertDialog.Builder(SecurityKeypadBaseView.this).setTitle("")
							.setMessage(R.string.application_close_ment)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									// Confirming calls the no-argument finishApplication, so the
									// main view starts with the exit extra.
									finishApplication();
								}
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
								}
							}).setCancelable(true).create().show();
				}
			});
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

		// 하위 layout에 id 가 "common_top_right_btn02"인 Button이 있으면
		// 종료 처리를 연결한다.
		executeFinish();
	}
	
}
