/*
 * Connects named actions from a script-driven view layer to native Android screens and services: a
 * date dialog, soft-keyboard toggling, a QR capture screen, the list from SHBBankCodeManager,
 * contact screens, RoughMapActivity and home-screen shortcuts. execute matches the action text
 * against fixed names and runs one handler, which answers the caller through applyResult with its
 * callbackId. The contact picker and QR reader cannot answer at once, so they store the callbackId
 * in mCallbackId and answer later from onActivityResult, matched by request code. Action names,
 * JSON keys, intent actions and log text are all built at run time by decodeString or small
 * per-callback decode helpers.
 */
package com.selrilia.bank.sbank.orchestra.plugin.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.inputmethod.InputMethodManager;

import com.garvarel.orchestra.core.OrchestraView;
import com.garvarel.orchestra.core.OrchestraViewManager;
import com.garvarel.orchestra.plugin.core.CalendarAccessor;
import com.garvarel.orchestra.plugin.core.PluginResult;
import com.garvarel.orchestra.plugin.core.PluginResult.Status;
import com.google.zxing.client.android.CaptureActivity;
import com.selrilia.bank.sbank.activity.common.RoughMapActivity;
import com.selrilia.bank.sbank.common.CommonAlertCalendar;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.DataSetUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.ShortCutUtil;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * listener, context, log, alert, mCallbackId and applyResult are not declared here, so they come
 * from SHPPlugin or above; mCallbackId holds a single pending callback, so a second picker or QR
 * launch before the first returns replaces the earlier id.
 */
public class SHPCommon extends SHPPlugin {

	/**
	 * Resource names chosen by commonShortCut when the requested image key matches one of four
	 * fixed values; being instance fields, they are built at construction, after the static table
	 * below is ready.
	 */
	private String REQ_SHORTCUT_IMAGE0 = decodeString(52597,21,454);
	private String REQ_SHORTCUT_IMAGE1 = decodeString(52597,21,718);
	private String REQ_SHORTCUT_IMAGE2 = decodeString(52597,23,0x211);
	private String REQ_SHORTCUT_IMAGE3 = decodeString(52597,23,0x2b7);

	protected static final int UNKNOWN_ERROR = 0;

	/**
	 * These codes go to listener.startActivity and come back in onActivityResult, which has
	 * branches for CONTENT_URI, JQR and KQR only.
	 */
	public static final int REQ_CODE_JQR = 0x81;

	public static final int REQ_CODE_KQR = 0x82;

	public static final int REQ_CODE_CONTENT_URI = 0x83;

	public static final int REQ_CODE_UICONTENT = 0x84;

	DataSet mDataSet;
	CalendarAccessor calendarAccessor;

	/**
	 * The first matching action wins; an action matching none of the names does nothing and sends
	 * no result, so the caller's callback stays pending.
	 */
	@Override
	public void execute(String action, JSONArray args, JSONObject options,
			String callbackId) {
		// args[0] is JSON text, not an object; missing keys default to empty strings, and the
		// past-days flag defaults to true. A start or end bound counts as set only when its string
		// is non-empty, e.g. an empty endDate passes isEndDate false. A parse failure is only
		// logged and sends no callback.
		if (action.equals(decodeString(52613,28,0x261))) {
			try {
				JSONObject calendarInfo = new JSONObject(args.getString(0));
				String selectedType = calendarInfo.optString(decodeString(52597,30,989), "");
				String startDate = calendarInfo.optString(decodeString(52603,33,0x11e), "");
				String endDate = calendarInfo.optString(decodeString(52603,33,0x165), "");
				boolean allowPastDays = calendarInfo.optBoolean(decodeString(52597,31,0x376), true);
				commCalendar(startDate, endDate, selectedType, 
						!StringUtil.isEmptyString(startDate), !StringUtil.isEmptyString(endDate), allowPastDays, callbackId);
			} catch (JSONException e) {
				log.error(e);
			}
			
		} else if (action.equals(decodeString(52613,22,381))) {
			// recognised but ignored
			
		} else if (action.equals(decodeString(52613,26,0x59))) {
			// Neither args nor callbackId is used here, so this action never answers the caller.
			commHideKeyPad();
			
		} else if (action.equals(decodeString(52613,26,675))) {
			commShowKeyPad(args);
			
		} else if (action.equals(decodeString(52613,28,809))) {
			// The callbackId is kept by commQRReader and answered from onActivityResult once the
			// capture screen closes.
			commQRReader(args, callbackId);
			
		} else if (action.equals(decodeString(52609,25,744))) {
			getBankCodeList(callbackId);
			
		} else if (action.equals(decodeString(52613,26,662))) {
			// The result comes later through onActivityResult under REQ_CODE_CONTENT_URI.
			commonContacts(callbackId);
		} else if(action.equals(decodeString(52613, 31, 113))){	//지도앱 호출
			commonMap( args, callbackId);
		}else if(action.equals(decodeString(52613, 26, 958))){	//바로가기 생성
			commonShortCut( args, callbackId);
		}else if(action.equals(decodeString(52613, 24, 417))){	//네이티브 연락처북 조회 
			commonUIContacts( args, callbackId);
		}
	}
	
	/**
	 * All six keys are read with getString, so any missing key raises JSONException and the caller
	 * gets JSON_EXCEPTION without any screen opening.
	 */
	private void commonUIContacts(JSONArray arg,final String callbackId){
		String data = null;
		try {
			data = arg.getString(0);
			JSONObject obj = new JSONObject(data);
			String name = obj.getString(decodeString(52602,36,0x1b6));
			String MOBILE = obj.getString(decodeString(52596,36,0x13e));
			String deptType2 = obj.getString(decodeString(52596,36,0x141));
			String deptName2 = obj.getString(decodeString(52610,37,346));
			String TelNum_TYPE = obj.getString(decodeString(52611,35,353));
			String TelNum = obj.getString(decodeString(52615,36,692));
			
			// Each field is placed as an extra and followed by an integer type extra under its own
			// key (2, 3, 4 and 2 here), pairing every value with a kind.
			Intent intent = new Intent(decodeString(52615,12,0x35b), Contacts.People.CONTENT_URI);  
			intent.putExtra(decodeString(52602,36,0x1b6), name== null ? null : name);
			intent.putExtra(decodeString(52600,35,688), MOBILE);
			intent.putExtra(decodeString(52600,30,472), 2);
			
			intent.putExtra(decodeString(52597,25,758), deptType2);
			intent.putExtra(decodeString(52597,20,398), 3);
			intent.putExtra(decodeString(52596,26,441), deptName2);
			intent.putExtra(decodeString(52596,21,0x148), 4);
			intent.putExtra(decodeString(52596,26,648), TelNum_TYPE);
			intent.putExtra(decodeString(52596,21,-encodedShorts[639]), 2);
			intent.putExtra(decodeString(52600,34,0x15c), TelNum);
			
            // OK is sent right after launching, not when the user finishes on that screen, since
            // no onActivityResult branch handles REQ_CODE_UICONTENT.
            listener.startActivity(this, intent, REQ_CODE_UICONTENT);
            applyResult(new PluginResult(Status.OK), callbackId);
		} catch (JSONException e) {
			applyResult(new PluginResult(Status.JSON_EXCEPTION), callbackId);
		}
	}
	/**
	 * No path sends a result to callbackId: success ends after ShortCutUtil, and a JSON failure
	 * ends in the empty catch.
	 */
	private void commonShortCut(JSONArray arg,final String callbackId){
		String data = null;
		try {
			data = arg.getString(0);
			JSONObject obj = new JSONObject(data);
			String className = obj.getString(decodeString(52597,32,711));
			String shortCutName = obj.getString(decodeString(52597,28,637));
			String action = obj.getString(decodeString(52595,31,628));
			String packageName = obj.getString(decodeString(52607,33,568));
			String message = obj.getString(decodeString(52597,27,77));
			// The value under the package key is swapped for one of the four image resource names
			// when it matches a fixed key; any other value is used unchanged as the resource name.
			if(packageName.equals(decodeString(52664,39,-encodedShorts[582]))){
				packageName = REQ_SHORTCUT_IMAGE0;
			}else if(packageName.equals(decodeString(52663,39,-encodedShorts[582]))){
				packageName = REQ_SHORTCUT_IMAGE1;
			}else if(packageName.equals(decodeString(52662,39,0x071))){
				packageName = REQ_SHORTCUT_IMAGE2;
			}else if(packageName.equals(decodeString(52661,39,0x071))){
				packageName = REQ_SHORTCUT_IMAGE3;
			}
			
			// getInvokeResID returns an object that is cast to Integer and unboxed, so a null from
			// it would throw NullPointerException here rather than JSONException.
			ShortCutUtil.shortcutIntent(context, className, shortCutName, action
					, message, ((Integer)ResourceUtil.getInvokeResID(context
							, decodeString(52612,32,492), packageName)).intValue());
		} catch (JSONException e) {
				
		}
	}

	/**
	 * 네이티브 연락처조회.
	 * @param callbackId
	 */
	private void commonContacts(String callbackId) {
		// Stored before launch because the picked contact is read and answered in
		// onActivityResult.
		this.mCallbackId = callbackId;
		// The picker is pointed at phone-number rows, so the returned URI identifies a row that
		// carries a number column.
		Intent intent = new Intent(decodeString(52615,14,-encodedShorts[315]), Phone.CONTENT_URI);
		if (listener != null) {
			listener.startActivity(this, intent, REQ_CODE_CONTENT_URI);
		}else{
			// Without a listener nothing can be launched, so the failure is reported at once under
			// the stored id.
			PluginResult result = new PluginResult(Status.ERROR, decodeString(1260,34,0x221));
			applyResult(result, this.mCallbackId);	
		}
	}

	/**
	 * 은행코드리스트 조회.
	 * @param callbackId
	 */
	private void getBankCodeList(String callbackId) {
		SHBBankCodeManager bankManager = new SHBBankCodeManager(this.context);
		ArrayList<DataSet> bankCodeList = bankManager.getBankCodeDataList();
		
		JSONArray bankArray = null;
		// A null or empty list both produce the localized err_은행코드없음 message as ERROR; otherwise
		// every DataSet is converted to JSON and returned as one array.
		if (bankCodeList != null && bankCodeList.size() != 0) {
			bankArray = DataSetUtil
					.dataSetArrayToJsonArray(bankCodeList);

			log.debug(decodeString(52615,34,0x16b) + bankArray.toString());

			PluginResult result = new PluginResult(
					Status.OK, bankArray);
			applyResult(result, callbackId);
		} else {
			PluginResult result = new PluginResult(Status.ERROR,
					context
							.getString(R.string.err_은행코드없음));
			applyResult(result, callbackId);
		}

	}

	/**
	 * QR Reader
	 * @param arg 0 : JQR, 1 : KQR
	 * @param callbackId
	 */
	private void commQRReader(JSONArray arg, String callbackId) {
		// The id is stored even if no screen is launched below, for example when listener is null
		// or args[0] is neither 0 nor 1.
		this.mCallbackId = callbackId;
		Intent intent = new Intent(decodeString(52613,4,574));
		intent.addCategory(decodeString(52615,9,-1));
		// The class name targets CaptureActivity inside this app's own package, so the intent is
		// explicit and resolves to that screen.
		intent.setClassName(context.getPackageName(),
				CaptureActivity.class.getName());
		intent.putExtra(decodeString(52629,31,620), decodeString(52631,28,128));
		if (listener != null) {
			try {
				// args[0] chooses the mode: 0 sends mode extra 0 under REQ_CODE_JQR, 1 sends 1
				// under REQ_CODE_KQR; the request code decides which branch of onActivityResult
				// parses the scan.
				if (arg.getInt(0) == 0) {
					intent.putExtra(decodeString(52628,27,249), 0);
					listener.startActivity(this, intent, REQ_CODE_JQR);
				} else if (arg.getInt(0) == 1) {
					intent.putExtra(decodeString(52628,27,249), 1);
					listener.startActivity(this, intent, REQ_CODE_KQR);
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Works only when context is a CommonFragmentActivity; any other context shows nothing and the
	 * callback never fires.
	 */
	public void commCalendar(String startDate, String endDate,
			String selectDate, boolean isStartDate, boolean isEndDate,
			boolean ActiveBeforeDates, final String callbackId) {
		
		if(context instanceof CommonFragmentActivity){
			final CommonFragmentActivity fragmentActivity = (CommonFragmentActivity)context;
			fragmentActivity.showCalendarDialog(startDate, endDate, selectDate, isStartDate, isEndDate, ActiveBeforeDates, new CommonAlertCalendar.Callbacks() {

				// Byte table read only by decode below; each call steps through a short run of
				// these entries.
				private final byte [] text = new byte [] {
					1, 52, 71, -56, -9, 7, 28, 8, 35, 13, 10, 17, -1, -35
				};

				@Override
				public void onDateSelected(boolean isCancel, String result) {
					// A result arriving after the activity starts finishing is dropped, including
					// a cancel, so no callback fires in that case.
					if (fragmentActivity.isFinishing()) {
						return;
					}
					// The selected date text must split into at least three parts; the three parts
					// fill three keys of the returned object in order.
					String[] dateArr = result.split(decode(8,0,0).intern());

					JSONObject dateObj = new JSONObject();

					// A cancel still answers with OK but with no payload, which is how the caller
					// tells it apart from a chosen date.
					if (isCancel) { // 취소
						PluginResult cancelResult = new PluginResult(Status.OK);
						applyResult(cancelResult, callbackId);
						return;
					}
					
					try {
						dateObj.put(decode(-1,2,29).intern(), dateArr[0]);
						dateObj.put(decode(4,3,17).intern(), dateArr[1]);
						dateObj.put(decode(2,1,8).intern(), dateArr[2]);

						PluginResult pluginResult = new PluginResult(Status.OK, dateObj);
						applyResult(pluginResult, callbackId);
					} catch (JSONException e) {
					}
				}
				// Builds len+2 characters: the first is key+92, and each next adds
				// text[_index]-11, with _index starting at startIndex+5. For decode(-1,2,29) that
				// is four characters reading entries 4, 5 and 6; decode(8,0,0) reads only entry
				// 13, the last of the 14.
				private String decode(int startIndex, int len, int key){
					int _index = startIndex + 4;
					int _len = len + 2;
					int i = 0;
					int _key = key + 92;
					byte [] textArray = new byte[_len];
					if(text == null) _key = _index + _key - 11;
					while(true){
						_index++;
						textArray[i++] = (byte)_key;
						// This String constructor takes each byte as the low byte and 0 as the
						// high byte, so every character lies in 0 to 255 after masking.
						if(i == _len) return new String(textArray, 0);
						_key = _key + text[_index] - 11;
					}
				}
				
			});
			
		}			
	}
	
	public void commPickerCalendar(JSONArray arg,
			final String callbackId) {
	}

	/**
	 * The view is looked up by a fixed view id and must exist: the invalidate calls below sit
	 * outside the try, so a missing view throws there.
	 */
	public void commHideKeyPad() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(decodeString(52607,28,481));
		OrchestraView view = OrchestraViewManager
				.getInstance(context).findViewByViewId(decodeString(52613,32,106));
		try {
			// Flag 2 is SHOW_FORCED and hide flags are 0; this toggles the keyboard, so it hides
			// it when shown but shows it when hidden.
			imm.toggleSoftInputFromWindow(view.getWindowToken(), 2, 0);
		} catch (Exception e) {
			log.error(e);
		}
		// invalidate redraws on the calling thread and postInvalidate queues a redraw on the
		// view's UI thread, covering either thread.
		view.invalidate();
		view.postInvalidate();
	}

	public void commShowKeyPad(JSONArray arg) {
		try {
			// The whole body is in one try, so a missing argument, an unknown view id or a null
			// view is only logged.
			String windowId = arg.getString(0);

			InputMethodManager imm = (InputMethodManager) context.getSystemService(decodeString(52607,28,481));
			OrchestraView view = OrchestraViewManager
					.getInstance(context).findViewByViewId(windowId);
			// Uses the application window token rather than the view's own token, unlike
			// commHideKeyPad.
			imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), 2, 0);
			view.invalidate();
			view.postInvalidate();
		} catch (Exception e) {
			log.error(e);
		}
	}
	
	/**
	 * Only the picker and QR request codes are handled; each branch answers the id stored in
	 * mCallbackId, not a fresh callbackId.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 주소록 선택에 대한 결과 처리를 한다.
		if (requestCode == REQ_CODE_CONTENT_URI) {
			if (resultCode == Activity.RESULT_OK) {
				// A cancelled pick (resultCode not OK) sends nothing; a non-Activity context
				// cannot reach a ContentResolver here, so it answers ERROR.
				if(!(context instanceof Activity)) {
					Status status = Status.ERROR;
					PluginResult result = new PluginResult(status, decodeString(1260,34,545));
					applyResult(result, mCallbackId);
					return;
				}
				Activity act = (Activity)context;
				Uri uri = intent.getData();
				ContentResolver cr = act.getContentResolver();
				// Only the first row is read; if the cursor is empty, no result is sent.
				Cursor contactCursor = cr.query(uri, null, null, null, null);
				if (contactCursor.moveToFirst()) {
		            String number;
		            String name;
		            try {
						// Column lookups and reads share one try, so a missing column or bad value
						// turns into an ERROR result with the same message as the non-Activity
						// case.
						number = contactCursor
						.getString(contactCursor
								.getColumnIndex(decodeString(52612,35,-encodedShorts[589])));
		            	name = contactCursor
								.getString(contactCursor
										.getColumnIndex(decodeString(52612,28,557)));
						JSONObject dataJSON = new JSONObject();
						dataJSON.put(decodeString(52602,36,0x1b6), name);
						// The number is reduced to its digits before returning, e.g. a number
						// written with dashes or spaces comes back as digits only.
						dataJSON.put(decodeString(52600,33,432), StringUtil.keepNumbersOnly(number));

						PluginResult result = new PluginResult(Status.OK, dataJSON);
						applyResult(result, mCallbackId);
					} catch (Exception e) {
						this.log.error(e);
						PluginResult result2 = new PluginResult(Status.ERROR, decodeString(1260,34,545));
						applyResult(result2, mCallbackId);
					}
				}
			}
		} else if (requestCode == REQ_CODE_JQR) {
			String result = "";
			if (intent != null) {
				result = intent.getStringExtra(decodeString(52629,29,948));
				log.debug(decodeString(52677,18,292) + result);
				// A scan shorter than 129 characters is rejected; the alert's button sends ERROR
				// and closes it, so the caller only hears back after the user taps.
				if (result.length() < 129) {
					log.debug(decodeString(52677,4,42));
					alert.showAlertMsg(R.string.QR_납부코드오류, new OnClickListener() {
						
						private final short [] text = new short [] {
							17, 23, 54, 48, 2211, 14754, 8988, -17056, 17056, 5488
						};
						
						// Builds len*4+7 characters starting at key*4+81, each next step
						// subtracting a table entry and adding 2212; decode(0,0,0) gives seven
						// characters and reads entries 4 through 9.
						private String decode(int offset, int len, int key){
							int _key = key*4 + 81;
							int _len = len*4 + 7;
							int _index = 3 - offset*2;
							int i = 0;
							char [] character = new char[_len];
							int _last = _len -1;
							if(text == null) _key = _last+(-_key)+2212;
							while(true){
								character[i] = (char)(_key);
								if(i++ == _last) return new String(character);
								_index++;
								_key = _key+(-text[_index])+2212;
							}
						}
						
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// The alert is shown with cancellable false, so this tap is the only
							// way this branch answers the caller.
							applyResult(new PluginResult(Status.ERROR, decode(0,0,0).intern()), mCallbackId);
							alert.cancel();
						}
					}, false);
				} else {
					// The marker must appear somewhere in the scan; otherwise the scan is treated
					// as the wrong kind and answered with ERROR.
					if (result.contains(decodeString(52588,38,661))) { //오류 코드 확인
						// For a 129-character scan this takes its last two characters, 127 and
						// 128; longer scans still read those two fixed positions.
						String errorCode = result.substring(127, 129); // 리턴 된 값에서 오류코드를 추출
						log.debug(decodeString(52677,21,971) + errorCode);
						log.debug(decodeString(52677,9,499) + result.length());
						if (errorCode.equals(decodeString(52588,38,661))) {
							String checkData = null;
							log.debug(decodeString(52677,2,0x304));
							// When the two-character code equals the marker, the 17 characters at
							// 110 through 126 are returned, leaving the code out.
							checkData = result.substring(110, 127);
							log.debug(decodeString(52677,0,-encodedShorts[44]) + checkData);

							PluginResult pResult = new PluginResult(Status.OK, checkData);
							applyResult(pResult, mCallbackId);
							
						}else{
							try{
								log.debug(decodeString(52677,2,-encodedShorts[158]));
								// Otherwise the code is kept: 19 characters at 110 through 128 are
								// returned.
								result = result.substring(110, 129);
								log.debug(decodeString(52677,0,0x334) + result);
								PluginResult pResult = new PluginResult(Status.OK, result);
								applyResult(pResult, mCallbackId);
							}catch(Exception e){
								alert.showAlertMsg(R.string.QR_납부코드오류);
								PluginResult pResult = new PluginResult(Status.ERROR, decodeString(1616,23,-encodedShorts[258]));
								applyResult(pResult, mCallbackId);
							}
						}
					}else{
						// QR_지방세코드오류 is shown and ERROR sent at once, without waiting for the user
						// as the short-scan case does.
						alert.showAlertMsg(R.string.QR_지방세코드오류);
						PluginResult pResult = new PluginResult(Status.ERROR, decodeString(1064,25,998));
						applyResult(pResult, mCallbackId);
					}
				}
			} else if (intent == null) {
				log.debug(decodeString(52613,34,313));
				PluginResult pResult = new PluginResult(Status.ERROR, decodeString(0,38,636));
				applyResult(pResult, mCallbackId);
			}
		} else if (requestCode == REQ_CODE_KQR) {// KQR
			String result = "";
			if (intent != null) {
				result = intent.getStringExtra(decodeString(52629,29,948));
				// KQR uses the same 129-character minimum and button-driven ERROR as the JQR
				// branch, but with the CERT_QR인식실패 message.
				if (result.length() < 129) {
					log.debug(decodeString(52677,4,42));
					alert.showAlertMsg(R.string.CERT_QR인식실패, new OnClickListener() {
						
						private final short [] text = new short [] {
							55, 98, -96, 98, -2211, -14754, -8988, 17056, -17056, -5488
						};
						
						// Builds len*2+7 characters starting at 81-offset*4, each step adding a
						// table entry plus 2212 with the index starting at key*3+4; decode(0,0,0)
						// reads entries 4 through 9.
						private String decode(int offset, int len, int key){
							int _key = 81 - offset*4;
							int _len = len*2 + 7;
							int i = 0;
							int _index = key*3 + 4;
							char [] character = new char[_len];
							if(text == null) _key = _len+(_index++)+2212;
							while(true){
								character[i++] = (char)_key;
								if(i == _len) return new String(character);
								short step = text[_index];
								_index++;
								_key = _key+step+2212;
							}
						}

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							applyResult(new PluginResult(Status.ERROR, decode(0,0,0).intern()), mCallbackId);
							alert.cancel();
						}
					}, false);
				}
				else{
					// Opposite of JQR: a scan containing the marker is rejected with an alert and
					// ERROR using the same message text.
					if (result.contains(decodeString(52588,38,661))) {
						alert.showAlertMsg(decodeString(8315,26,368));
						PluginResult pResult = new PluginResult(Status.ERROR, decodeString(8315,26,368));
						applyResult(pResult, mCallbackId);
					}else{
						if(!result.contains(decodeString(52588,38,661))){
							log.error(decodeString(52677,11,894) + result.substring(0,11));
							// Otherwise the first 11 characters are returned as the OK payload;
							// characters beyond 11 are ignored.
							result = result.substring(0,11);
							PluginResult pResult = new PluginResult(Status.OK, result);
							this.applyResult(pResult, mCallbackId);
						}							
					}
				}
			} else if (intent == null) {
				log.debug(decodeString(52613,34,313));
				PluginResult pResult = new PluginResult(Status.ERROR, decodeString(0,38,636));
				applyResult(pResult, mCallbackId);
			}
		}

	}
	/**
	 * The log message is written at error level on every call, before any argument is checked.
	 */
	private void commonMap(JSONArray arg, final String callbackId){
		log.error(decodeString(52650,13,922));
		JSONObject obj = null;
		try {
			String data = arg.getString(0);
			obj = new JSONObject(data);
		} catch (JSONException e) {
			applyResult(new PluginResult(Status.JSON_EXCEPTION), callbackId);
			return;
		}
		DataSet map = new DataSet();
		// Each of the six keys is copied under the same name; optString yields an empty string for
		// a missing key, so the DataSet always holds all six.
		map.addData(decodeString(52614,32,550), obj.optString(decodeString(52614,32,550)));
		map.addData(decodeString(52615,36,692), obj.optString(decodeString(52615,36,692)));
		map.addData(decodeString(52597,26,0x1d), obj.optString(decodeString(52597,26,0x1d)));

		map.addData(decodeString(52604,32,-encodedShorts[582]), obj.optString(decodeString(52604,32,-encodedShorts[582])));
		map.addData(decodeString(52604,31,736), obj.optString(decodeString(52604,31,736)));
		map.addData(decodeString(52596,35,0x144), obj.optString(decodeString(52596,35,0x144)));
		
		// The DataSet travels to RoughMapActivity as a single extra under KEY_MAP_DETA.
		Intent intent = new Intent(context , RoughMapActivity.class);
		intent.putExtra(RoughMapActivity.KEY_MAP_DETA, map);
		// Request code 0x62 has no branch in onActivityResult, and callbackId receives a result
		// from this action only when the argument fails to parse.
		listener.startActivity(this, intent, 0x62);
		
	}

	/**
	 * Builds a string of 40-skip characters: the first has code 52712-base, and each next adds
	 * encodedShorts[_offset]+178, with _offset starting at start+5. For skip 21 and start 454 that
	 * is 19 characters reading entries 459 through 476, so start plus 4 plus the length minus one
	 * must stay inside the table. The result is interned, so equal strings share one instance.
	 */
	private static String decodeString(int base, int skip, int start) {
		int _len = 40 - skip;
		int _key = 52712 - base;
		int _last = -1;
		int _offset = start + 4;
		char [] character = new char[_len];
		int _end = _len - 1;
		if(encodedShorts == null) _key = _offset+_key+178;
		while(true){
			_last += 1;
			_offset += 1;
			character[_last] = (char)_key;
			if(_last == _end) return new String(character).intern();
			// Characters are narrowed with a char cast, so each running sum keeps only its low 16
			// bits.
			_key = _key+encodedShorts[_offset]+178;
		}
	}

	/**
	 * Step table read only by decodeString; callers index into it by start, and some pass a
	 * negated entry of this same table as their start.
	 */
	private static final short [] encodedShorts = new short [] {
		52, -84, 17, 100, -165, -188, -164, -181, -184, -183, -232, -119, -173, -172,
		-193, -169, -172, -248, -125, -180, -159, -193, -176, -170, -175, -171, -253, -156, -177, -177, -183, -158,
		-187, -170, -189, -171, -170, -230, -134, -179, -178, -187, -180, -161, -210, -161, -171, -178, -178, -178,
		-178, -178, -178, -178, -178, -178, -181, -129, -177, -12720, -6954, 19090, -15022, -3454, 17942, -19950,
		3910, 15506, -13509, -1803, 46, 14554, -175, -178, -178, -178, -178, -178, -178, -178, -178, -178, -189,
		-171, -175, -176, -195, -160, -179, -214, -161, -161, -195, -166, -166, -180, -178, -215, -145, -183, -177,
		-204, -152, -158, -219, -161, -175, -181, -159, -197, -226, -166, -179, -172, -193, -169, -172, -179, -166,
		-180, -178, -176, -179, -211, -158, -163, -189, -159, -189, -167, -177, -195, -177, -177, -165, -206, -166,
		-189, -177, -152, -196, -176, -189, -177, -193, -165, -176, -189, -186, -161, -171, -204, -172, -170, -190,
		-170, -175, -191, -157, -173, -187, -189, -178, -178, -178, -178, -178, -178, -178, -178, -178, -181, -161,
		-170, -14683, -3734, 17858, -14542, -294, -6041, 3109, -426, 6398, 10550, -143, -180, -160, -192, -215,
		-175, -178, -178, -178, -178, -178, -178, -178, -178, -178, -3471, -1873, 19282, -14525, -3027, 2482, 14358,
		-129, -177, -12720, -6954, 19090, -14669, -5487, -150, 19608, -178, -178, -178, -178, -178, -178, -178,
		-178, -178, -181, -161, -172, -14681, -3734, 17858, -14542, -294, -6041, 3109, -426, 6398, 10550, -143,
		-180, -160, -192, -215, -96, -191, -164, -176, -187, -170, -211, -145, -180, -260, -152, -204, -197, -155,
		-171, -190, -194, -180, -165, -161, -196, -176, -189, -177, -165, -188, -164, -181, -184, -183, -232, -119,
		-173, -172, -193, -169, -172, -248, -127, -176, -161, -189, -172, -179, -242, -144, -185, -184, -170, -182,
		-173, -220, -149, -159, -193, -178, -178, -178, -178, -178, -178, -178, -178, -178, -181, -111, -166, -179,
		-172, -193, -169, -172, -179, -261, -149, -207, -180, -165, -189, -176, -171, -193, -171, -237, -193, -171,
		-236, -193, -171, -208, -145, -193, -165, -176, -189, -186, -161, -171, -204, -161, -186, -171, -179, -187,
		-184, -157, -173, -187, -189, -183, -155, -179, -174, -177, -197, -167, -170, -190, -170, -175, -190, -155,
		-230, -149, -159, -193, -161, -178, -195, -154, -238, 4889, 15926, -129, -177, -12720, -6954, -2446, 21358,
		-15246, -4893, -195, -150, 19608, -166, -180, -178, -220, -148, -167, -185, -169, -188, -181, -161, -223,
		-127, -186, -179, -175, -176, -192, -180, -166, -179, -188, -181, -161, -171, -204, -161, -186, -171, -179,
		-187, -184, -157, -173, -187, -189, -166, -180, -178, -176, -179, -203, -190, -184, -134, -179, -172, -197,
		-176, -161, -179, -186, -171, -179, -187, -201, -177, -191, -166, -186, -193, -165, -176, -189, -186, -161,
		-171, -204, -161, -186, -171, -179, -187, -189, -171, -175, -176, -195, -160, -179, -199, -172, -184, -176,
		-174, -165, -193, -173, -181, -180, -170, -186, -171, -179, -187, -184, -157, -173, -187, -189, -173, -176,
		-173, -179, -199, -164, -186, -163, -190, -171, -189, -164, -195, -156, -200, -177, -168, -185, -178, -178,
		-178, -178, -178, -178, -178, -178, -178, -181, -111, -166, -179, -172, -193, -169, -172, -179, -247, -116,
		-185, -169, -185, -165, -190, -242, -177, -187, -149, -207, -189, -171, -175, -176, -195, -160, -179, -199,
		-172, -184, -164, -188, -173, -181, -180, -170, -2082, -2529, 18193, -15854, 3986, -179, -165, -181, -207,
		-159, -166, -186, -173, -168, -181, -182, -189, -154, -204, -163, -191, -166, -186, -174, -184, -203, -159,
		-166, -186, -166, -180, -241, -121, -170, -178, -186, -173, -185, -233, -102, -180, -193, -173, -185, -235,
		-125, -169, -181, -182, -169, -172, -248, -127, -165, -188, -164, -181, -184, -183, -232, -141, -194, -180,
		-165, -166, -180, -178, -220, -148, -167, -185, -169, -188, -181, -161, -194, -180, -165, -161, -196, -176,
		-189, -177, -185, -183, -170, -174, -194, -201, -139, -186, -3342, -189, -171, -175, -176, -195, -160, -179,
		-216, -159, -166, -186, -193, -165, -176, -189, -186, -161, -171, -204, -172, -170, -190, -170, -175, -178,
		-166, -180, -178, -176, -179, -221, -134, -179, -172, -197, -176, -161, -179, -166, -180, -178, -204, -157,
		-171, -170, -222, -152, -158, -219, -161, -175, -186, -171, -179, -187, -175, -178, -164, -189, -171, -175,
		-176, -195, -160, -179, -199, -172, -184, -158, -181, -175, -192, -169, -188, -194, -163, -191, -178, -169,
		-215, -151, -189, -171, -175, -176, -195, -160, -179, -199, -172, -184, -164, -186, -165, -193, -173, -181,
		-180, -170, -175, -179, -185, -176, -167, -177, -195, -177, -180, -163, -228, -147, -165, -181, -218, -134,
		-189, -177, -203, -149, -168, -177, -192, -180, -166, -179, -188, -181, -161, -171, -204, -161, -186, -171,
		-179, -187, -178, -178, -178, -178, -178, -178, -178, -178, -178, -181, -161, -172, -14681, -3734, 17858,
		-14542, -294, -6041, 3109, -426, 6398, 10550, -143, -180, -160, -192, -215, -175, -178, -178, -178, -178,
		-178, -178, -178, -178, -178, -166, -180, -178, -206, -177, -178, -159, -182, -175, -177, -165, -178, -178,
		-178, -178, -178, -178, -178, -178, -178, -181, -161, -170, -14683, -3734, 17858, -14542, -294, -6041, 3109,
		-426, 6398, 10550, -143, -180, -160, -192, -215, -96, -191, -164, -176, -187, -170, -211, -145, -180, -260,
		-152, -204, -165, -188, -164, -181, -184, -183, -232, -119, -173, -172, -193, -169, -172, -248, -127, -176,
		-161, -189, -172, -179, -242, -151, -173, -173, -192, -165, -176, -189, -171, -170, -213, -151, -189, -181,
		-154, -178, -178, -178, -178, -178, -178, -178, -178, -178, -181, -161, -178, -14675, -3734, 17858, -14542,
		-294, -6041, 3109, -426, 6398, 10558, -21357, 4889, 15935, -187, -152, -204, -178, -178, -178, -178, -178,
		-178, -178, -178, -178, -178, -178, -141, -166, -180, -178, -176, -179, -211, -158, -163, -195, -190, -145,
		-197, -161, -176, -194, -180, -165, -161, -191, -191, -164, -176, -187, -170, -166, -180, -178, -176, -179,
		-205, -157, -171, -175, -176, -227, -128, -179, -178, -178, -178, -178, -178, -178, -178, -178, -178, -181,
		-107, -164, -197, -159, -185, -256, -149, -207, -192, -171, -185, -180, -161, -226, -149, -159, -193, -3657,
		1117, 15926, -129, -177, -12720, -6954, -2446, 21358, -15246, -4893, -195, -150, 19608,
	};
}
