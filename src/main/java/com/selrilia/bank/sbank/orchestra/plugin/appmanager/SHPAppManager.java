/*
 * Serves actions sent to this plugin: execute compares the action name with names built by
 * decodeString and passes the JSON arguments to one handler. Each handler either replies through
 * applyResult with the callback id or navigates without replying. Menu handlers read a menu id and
 * name, falling back to the menu BaseApplication holds as current, and open a popup that may carry
 * the script kept in mScript. Info handlers collect device, version and server values into a
 * JSONObject reply. Most keys and names come from decodeString reading stringData, and many of its
 * arguments mix in decodeSeed.
 */
package com.selrilia.bank.sbank.orchestra.plugin.appmanager;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.garvarel.orchestra.plugin.core.PluginResult;
import com.lordara.ssonapps.android.device.DeviceManager;
import com.selrilia.bank.sbank.activity.common.MobileTalkActivity;
import com.selrilia.bank.sbank.activity.common.SmartCareTalkActivity;
import com.selrilia.bank.sbank.activity.hybrid.HybridCommonActivity;
import com.selrilia.bank.sbank.activity.totalmenu.TotalMenuActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;
import com.selrilia.bank.sbank.orchestra.plugin.popup.SHPPopup;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import o.LifecycleLogger;
import o.DeviceIdLookup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHPAppManager extends SHPPlugin {

	/**
	 * Script given to each popup that the three-argument openDepthMenu opens. Only
	 * openPopMenu(boolean, String) sets it and nothing clears it, so later menu openings keep
	 * passing the last script until it is replaced.
	 */
	private String mScript;

	@Override
	public void execute(String action, JSONArray args, JSONObject callbackContext, String callbackId) {

		// Names are tried in order and the first match wins. An action matching none is ignored
		// without a reply, and a null action throws NullPointerException from equals. The
		// navigation, menu and clipboard handlers send no callback, so a caller must not wait for
		// one from them.
		if (action.equals(decodeString(113, stringData[2] + 1, 55))) {
			getDeviceInfo(args, callbackContext, callbackId);

		} else if (action.equals(decodeString(decodeSeed | 0xd0, 23, 67))) {
			selectTypeViewController(args, callbackContext, callbackId);

		} else if (action.equals(decodeString(209, stringData[2] + 1, 68))) {
			totalMenuView(args, callbackContext, callbackId);

		} else if (action.equals(decodeString(125, stringData[2], 55))) {
			goToMainView(args, callbackContext, callbackId);

		} else if (action.equals(decodeString(482, 13, 55))) {
			goToBeforeView(args, callbackContext, callbackId);

		} else if (action.equals(decodeString(decodeSeed | 0x190, 13, 55))) {
			getVersionInfo(args, callbackContext, callbackId);

		} else if (action.equals(decodeString(14, 12, 63))) {
			// No callback id is passed, so this action never produces a result.
			openDepthMenu(args, callbackContext);

		} else if (action.equals(decodeString(467, 15, 67))) {
			setCurrentMenuId(args, callbackContext, callbackId);

		} else if (action.equals(decodeString(455, stringData[2] + 1, 55))) {
			getServerInfo(args, callbackContext, callbackId);

		} else if (action.equals(decodeString(decodeSeed | 0x14, 9, 53))) {
			executeApp(args, callbackContext, callbackId);

		} else if (action.equals(decodeString(321, 9, 53))) {
			executeWeb(args, callbackContext, callbackId);

		} else if (action.equals(decodeString(391, stringData[2], 55))) {
			// The action string is handed over but goMobileTalk does not use it.
			goMobileTalk(action);

		} else if (action.equals(decodeString(307, 14, 55))) {
			goSmartCareTalk(action);

		} else if (action.equals(decodeString(154, 15, 67))) {
			setClipboardText(args);

		}

	}

	/**
	 * 클립보드에 저장
	 * @param args
	 */
	private void setClipboardText(JSONArray args) {
		// The service name is built at call time by decodeString, like every other key in this
		// class.
		ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(decodeString(143, 8, stringData[0]));
		   
		try {
			// getString throws JSONException when index 0 is missing or null. That exception is
			// swallowed, so the clipboard stays unchanged and no reply is sent.
			mClipboardManager.setText(args.getString(0));
		} catch (JSONException e) {
		}
	}

	/**
	 * go SmartCareTalk View
	 * @param action
	 */
	private void goSmartCareTalk(String action) {

		moveToNext(SmartCareTalkActivity.class, null);

	}

	/**
	 * go MobileTalk View
	 * @param action
	 */
	private void goMobileTalk(String action) {

		moveToNext(MobileTalkActivity.class, null);

	}

	/**
	 * 현재 메뉴 아이디 저장
	 * 
	 * @param args
	 * @param callbackContext
	 * @param callbackId
	 */
	private void setCurrentMenuId(JSONArray args, JSONObject callbackContext, String callbackId) {
		
		try {
			String json = "";
			// optString falls back to an empty string, and new JSONObject("") throws
			// JSONException, so a missing argument ends in the ERROR reply below.
			json = args.optString(0, "");
			JSONObject param = new JSONObject(json);

			String menuId = param.optString(decodeString(273, 7, 64), "");
			String menuName = param.optString(decodeString(330, 5, 61), "");

			BaseApplication app = BaseApplication.getBaseApplication();
			// Success rests only on the boolean BaseApplication returns, and both branches reply
			// with an empty payload.
			boolean result = app.setCurrentMenuId(menuId, menuName);
			if (result) {
				applyResult(new PluginResult(PluginResult.Status.OK, ""), callbackId);
			} else {
				applyResult(new PluginResult(PluginResult.Status.ERROR, ""), callbackId);
			}
		} catch (JSONException je) {
			applyResult(new PluginResult(PluginResult.Status.ERROR, ""), callbackId);
		}

	}

	/**
	 * Depth Menu 진입 메소드
	 * 
	 * @param args
	 * @param callbackContext
	 */
	private void openDepthMenu(JSONArray args, JSONObject callbackContext) {
		try {

			// LifecycleLogger receives the raw arguments before parsing, so it sees even input
			// that later fails to parse.
			LifecycleLogger.logLifecycle(args, callbackContext);

			String json = "";
			json = args.optString(0, "");

			JSONObject param = new JSONObject(json);

			String menuId = param.optString(decodeString(273, 7, 64), "");
			String menuName = param.optString(decodeString(330, 5, 61), "");

			// An empty menu id reopens the menu BaseApplication holds as current. Otherwise the
			// given id and name are opened with the popup flag defaulting to true.
			if (StringUtil.isEmptyString(menuId)) {
				openDepthMenu();

			} else {
				openDepthMenu(menuId, menuName);
			}

		} catch (JSONException je) {

		}
	}

	/**
	 * DMenu 이동 공통화
	 */
	public void openDepthMenu() {
		log.debug(decodeString(35, 13, 63) + context);

		BaseApplication app = BaseApplication.getBaseApplication();
		DataSet menuData = app.getCurrentMenuId();
		// With no current menu stored, nothing opens and no alert is shown.
		if (menuData != null) {

			String menuId = menuData.getString(decodeString(decodeSeed | 0xc5, stringData[2], stringData[0] + 1), "");
			String menuName = menuData.getString(decodeString(402, stringData[2] + 1, stringData[0]), "");

			openDepthMenu(menuId, menuName);
		}
	}

	/**
	 * Defaults popFlag to true. openPopMenu() goes through the three-argument form with false
	 * instead.
	 */
	public void openDepthMenu(String menuId, String menuName) {

		openDepthMenu(menuId, menuName, true);
	}

	/**
	 * Depth Menu 진입 메소드 (D메뉴아이디,타이틀,팝업 여부)
	 * 
	 * @param menuId
	 * @param menuName
	 * @param popFlag
	 */
	public void openDepthMenu(String menuId, String menuName, boolean popFlag) {

		try {

			// An empty id stops here with an alert, including an empty id read from the stored
			// current menu.
			if (StringUtil.isEmptyString(menuId)) {
				alert.showAlertMsg(R.string.err_메뉴정보없음);
				log.debug(decodeString(608, 24, 47652) + menuId);
				return;

			} else {
			
				SHPPopup popup = new SHPPopup();
				popup.setContext(context);
				
				JSONObject param = new JSONObject();
				param.put(decodeString(273, 7, 64), menuId);
				param.put(decodeString(330, 5, 61), menuName);
				// Menu id, name and the popFlag boolean travel to the popup as one JSON string
				// built from this object.
				param.put(decodeString(599, 9, stringData[0]), popFlag);

				// mScript persists from the last openPopMenu(boolean, String) call, so this branch
				// can run for later calls that never supplied a script.
				if (!StringUtil.isEmptyString(mScript)) {
					popup.setScript(mScript);
				}

				log.error(decodeString(577, 22, 63) + menuName);
				log.error(decodeString(decodeSeed | 0x1c5, 24, 63) + menuId);
				log.error(decodeString(335, 26, 63) + popFlag);

				// Opens the popup with a decoded target, an empty option object and a second
				// decoded value. The parameters go in serialized to a string, and null is passed
				// as the last argument.
				popup.openPopup(decodeString(decodeSeed | 0x151, stringData[2] + 1, 67), new JSONObject(),
						decodeString(decodeSeed << 1, (decodeSeed << 1) >>> 2, 64), param.toString(), null);

			}
		} catch (JSONException je) {

		}

	}

	/**
	 * 현재 메뉴로 팝업 없이 이동
	 */
	public void openPopMenu() {

		BaseApplication app = BaseApplication.getBaseApplication();
		DataSet menuData = app.getCurrentMenuId();
		if (menuData != null) {

			String menuId = menuData.getString(decodeString(decodeSeed | 0xc5, stringData[2], stringData[0] + 1), "");
			String menuName = menuData.getString(decodeString(402, stringData[2] + 1, stringData[0]), "");

			openDepthMenu(menuId, menuName, false);
		}
	}

	/**
	 * 현재 메뉴로 이동
	 * 
	 * @param popFlag
	 *            - 팝업 표시 여부
	 * @param script
	 *            - 팝업에 전달할 스크립트
	 */
	public void openPopMenu(boolean popFlag, String script) {

		// Stored before the current menu is checked, so the script is kept for later openings even
		// when no menu is stored and nothing opens now.
		mScript = script;

		BaseApplication app = BaseApplication.getBaseApplication();
		DataSet menuData = app.getCurrentMenuId();
		if (menuData != null) {

			String menuId = menuData.getString(decodeString(decodeSeed | 0xc5, stringData[2], stringData[0] + 1), "");
			String menuName = menuData.getString(decodeString(402, stringData[2] + 1, stringData[0]), "");

			openDepthMenu(menuId, menuName, popFlag);
		}
	}

	public void getVersionInfo(JSONArray args, JSONObject callbackContext, String callbackId) {
		BaseApplication application = BaseApplication.getBaseApplication();
		DataSet appData = application.getVersionInfo();
		// Every path, including missing data and a JSON failure, replies with OK. Only the payload
		// differs: an object holding the original version string, or an empty string.
		if(appData != null) {
			log.debug(decodeString(291, 16, 70));
			// Dumps the version data between two debug log lines.
			appData.printAllData();
			log.debug(decodeString(544, 14, 70));

			JSONObject versionJsonObj = new JSONObject();
			try {
				versionJsonObj.put(decodeString(176, decodeSeed & 7, 72), application.getVersionInfoOriginalString());
				applyResult(new PluginResult(PluginResult.Status.OK, versionJsonObj), callbackId);
			} catch (JSONException e) {
				applyResult(new PluginResult(PluginResult.Status.OK, ""), callbackId);
			}
			
		} else {
			applyResult(new PluginResult(PluginResult.Status.OK, ""), callbackId);
		}
	}
	
	/**
	 * Replies with one flat JSONObject of app, device and server values. A JSONException gives an
	 * ERROR reply, but any other throwable, including one from the reflective lookups, escapes
	 * through rethrow without a reply.
	 */
	public void getDeviceInfo(JSONArray args, JSONObject callbackContext, String callbackId) {

		try {

			BaseApplication baseApp = BaseApplication.getBaseApplication();

			try {

				JSONObject param = new JSONObject();

				param.put(decodeString(528, 9, -stringData[3]), decodeString(230, 9, 2));
				// getUniqueId is given the application object, while the other lookups below use
				// the plugin context.
				param.put(decodeString(48, 7, 20), DeviceManager.getUniqueId(baseApp));
				param.put(decodeString(567, decodeSeed >>> 2, 17), SystemInfo.getVersionName(context));
				param.put(decodeString(78, 6, 31), decodeString(113, 0, 17));

				// the device values below are read through reflection
				Object deviceValue;
				try {
					// Each lookup loads the same class by name and invokes a static method taking
					// a Context, and the method name selects the value. Reflection wraps an
					// exception from the invoked method in InvocationTargetException, and getCause
					// unwraps it so the original exception propagates.
					deviceValue = DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", Context.class)
							.invoke(null, new Object[] { context });
				} catch (Throwable e) {
					throw e.getCause();
				}
				// deviceValue is reused by all three lookups, so each result must be put into
				// param before the next lookup overwrites it.
				param.put(decodeString(151, 3, decodeSeed - 5), deviceValue);

				try {
					deviceValue = DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class)
							.invoke(null, new Object[] { context });
				} catch (Throwable e) {
					throw e.getCause();
				}
				param.put(decodeString(221, 9, 29), deviceValue);

				param.put(decodeString(71, 7, decodeSeed & 0xf0), Build.VERSION.RELEASE);

				try {
					deviceValue = DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02cf", Context.class)
							.invoke(null, new Object[] { context });
				} catch (Throwable e) {
					throw e.getCause();
				}
				param.put(decodeString(280, 8, 32), deviceValue);

				param.put(decodeString(decodeSeed | 0x141, (decodeSeed | 0x141) & 0x1e, decodeSeed & 0xf0), Build.MODEL);
				// The registration id is read with the application context rather than the plugin
				// context.
				param.put(decodeString(519, 9, decodeSeed & 0xf0), SBGCMUtils.getResigtrationId(context.getApplicationContext()));
				param.put(decodeString(195, 14, 19), decodeString(142, 1, 0));

				// getLine1Number raises SecurityException when the phone permission is missing.
				// That is not a JSONException, so it reaches the outer catch and no reply is sent.
				TelephonyManager telManager = (TelephonyManager) context.getSystemService(decodeString(438, 4, 64));

				param.put(decodeString(55, 7, decodeSeed & 0xf0), telManager.getLine1Number());
				
				// The server code has three outcomes: the default when not developing, one value
				// when both develop and checkup are set, and another for develop without checkup.
				// getServerInfo repeats this choice, so the two copies must change together.
				String serverCode = decodeString(decodeSeed | 0x204, 3, 66);
				if (Constants.isDevelop) {
					if (Constants.isCheckup) {
						serverCode = decodeString(288, 3, 68);
					} else {
						serverCode = decodeString(361, decodeSeed & 7, stringData[0] + 1);
					}
				}
				
				param.put(decodeString(26, 9, 67), serverCode);
				
				applyResult(new PluginResult(PluginResult.Status.OK, param), callbackId);

			} catch (JSONException je) {
				log.error(je);
				applyResult(new PluginResult(PluginResult.Status.ERROR, ""), callbackId);
			}

		} catch (Throwable undeclared) {
			// rethrow never returns; its return type only lets this be written as a throw
			// statement. The throwable passes on unchanged, checked or not.
			throw rethrow(undeclared);
		}
		
	}
	
	/**
	 * Replies with the same server code choice as getDeviceInfo, plus three host values from
	 * SBConst.
	 */
	public void getServerInfo(JSONArray args, JSONObject callbackContext, String callbackId) {

		try {
			JSONObject param = new JSONObject();

			String serverCode = decodeString(decodeSeed | 0x204, 3, 66);
			
			if (Constants.isDevelop) {
				if (Constants.isCheckup) {
					serverCode = decodeString(288, 3, 68);
				} else {
					serverCode = decodeString(361, decodeSeed & 7, stringData[0] + 1);
				}
			}
			
			param.put(decodeString(26, 9, 67), serverCode);
			param.put(decodeString(184, 9, 67), SBConst.getHost2());
			param.put(decodeString(0, 14, 57), SBConst.getImageServerHost());
			param.put(decodeString(414, 16, 64), SBConst.getPensionServerHost());
			applyResult(new PluginResult(PluginResult.Status.OK, param), callbackId);

		} catch (JSONException je) {
			log.error(je);
			applyResult(new PluginResult(PluginResult.Status.ERROR, ""), callbackId);
		}
		
	}
	
	/**
	 * App 실행
	 * 
	 * @param args
	 * @param callbackContext
	 */
	public void executeApp(JSONArray args, JSONObject callbackContext, String callbackId) {
		try {

			String json = "";
			json = args.optString(0, "");
			JSONObject param = new JSONObject(json);

			String packageName = param.optString(decodeString(105, 4, 49), "");
			String appUrl      = param.optString(decodeString(537, 7, 67), "");
			String appParam     = param.optString(decodeString(109, 4, 64), "");

			// Missing fields arrive as empty strings, and goExternalApp decides what to do with
			// them. OK is sent once it returns, whatever it did.
			mMenuHelper.goExternalApp(packageName, appUrl, appParam);

			applyResult(new PluginResult(PluginResult.Status.OK, ""), callbackId);

		} catch (JSONException je) {

			log.error(je);
			applyResult(new PluginResult(PluginResult.Status.ERROR, ""), callbackId);
		}
	}

	public void executeWeb(JSONArray args, JSONObject callbackContext, String callbackId) {
		try {

			String json = "";
			json = args.optString(0, "");
			JSONObject param = new JSONObject(json);

			String url = param.optString(decodeString(193, decodeSeed & 7, 69), "");

			// The second argument is true on every call made from here.
			mMenuHelper.goMShinahnLink(url, true);

			applyResult(new PluginResult(PluginResult.Status.OK, ""), callbackId);

		} catch (JSONException je) {

			log.error(je);
			applyResult(new PluginResult(PluginResult.Status.ERROR, ""), callbackId);
		}
	}

	public void selectTypeViewController(JSONArray args, JSONObject callbackContext, String callbackId) {	
	}

	public void totalMenuView(JSONArray args, JSONObject callbackContext, String callbackId) {
		String json = "" ;
		// Null args, or args that fail to parse, leave json empty so the default tab value is
		// used.
		if (args != null) {
			try{
				JSONObject obj = new JSONObject(args.optString(0, ""));
				
				json = obj.optString(decodeString(169, 7, 67));
			} catch (JSONException je) {
				
			}
		}
		
		// With a count of zero, decodeString returns a single character fixed by its seed argument
		// alone, so these tab values differ only by seed.
		String tabType = decodeString(78, 0, 1);

		// Each recognized input maps to the value one seed higher, e.g. seed 2 becomes seed 3. The
		// first branch maps seed 0 to seed 1, the default itself, and any other value, such as
		// seed 6, keeps the default.
		if(!StringUtil.isEmptyString(json)){
			if(decodeString(decodeSeed << 1, 0, 0).equals(json) ) {
				tabType = decodeString(78, 0, 1);
			} else if (decodeString(78, 0, 1).equals(json)) {
				tabType = decodeString(78, 0, 2);
			} else if (decodeString(78, 0, 2).equals(json) ) {
				tabType = decodeString(71, 0, 3);
			} else if (decodeString(71, 0, 3).equals(json) ) {
				tabType = decodeString(decodeSeed << 1, 0, 4);
			} else if (decodeString(decodeSeed << 1, 0, 4).equals(json) ) {
				tabType = decodeString(decodeSeed << 1, 0, 5);
			} else if (decodeString(decodeSeed << 1, 0, 5).equals(json) ) {
				tabType = decodeString(decodeSeed << 1, 0, 6);
			}
		}
		
		DataSet data = new DataSet();
		// The chosen value is stored under a decoded key in a new DataSet, which moveToNext hands
		// to TotalMenuActivity.
		data.setData(decodeString(decodeSeed | 0x184, (decodeSeed | 0x184) & 0x18, 67), tabType);
		
		this.moveToNext(TotalMenuActivity.class, data);
	}

	public void goToMainView(JSONArray args, JSONObject callbackContext, String callbackId) {
		String json ;
		
		// The broad catch also absorbs null args and any failure inside goHome. In either case
		// nothing happens and no reply is sent.
		try{
			json = args.optString(0, "");
			JSONObject obj = new JSONObject(json);
			
			json = obj.optString(decodeString(561, 6, 67), "");
			
			// -1 stays for an empty or unrecognized value, and three decoded names map to 0, 1 and
			// 2 for goHome.
			int mode = -1;
			if (json.length() > 0) {
				if(json.equals(decodeString(136, 6, 35))) {
					mode = 0;
				}else if(json.equals(decodeString(373, 6, -stringData[3]))){
					mode = 1;
				}else if(json.equals(decodeString(178, 6, decodeSeed & 0xf0))){
					mode = 2;
				}
			}
			mMenuHelper.goHome(mode);
		}catch(Exception e){
				
		}
		
	}

	public void goToBeforeView(JSONArray args, JSONObject callbackContext, String callbackId) {

		// Outside a HybridCommonActivity this action does nothing.
		if (context instanceof HybridCommonActivity) {
			JSONObject target = null;
			try {
				// A missing or malformed argument leaves target null, and goToBeforeView is still
				// called with it.
				target = new JSONObject(args.getString(0));
			} catch (JSONException e) {

			}

			HybridCommonActivity hybridCommonActivity = (HybridCommonActivity) context;
			hybridCommonActivity.goToBeforeView(target);
		}
	}
	/**
	 * Mixed into many decodeString arguments. It is not final, so assigning it would change the
	 * strings those calls produce.
	 */
	private static int decodeSeed = 42;

	/**
	 * The first four entries are read directly as numeric arguments elsewhere in this class.
	 * decodeString starts reading at start + 4, so with the non-negative starts used here those
	 * four are never consumed as character steps.
	 */
	private static final short[] stringData = { 51, 102, 11, -18, 1125, 1141, 1123, 1131, 1147, 1111, 1116, 1125, 1146, 1116,
			1171, 1090, 1125, 1128, 1128, 1140, 1120, 1171, 1096, 1118, 1125, 1141, 1156, 1105, 1120, 1122, 1143, 1116,
			1125, 1146, 1116, 1134, 1127, 1140, 1128, 1128, 1140, 1120, 1171, 1096, 1118, 1125, 1141, 1156, 1105, 1120,
			1122, 1185, 1128, 1112, 1142, 1135, 1127, 1125, 1134, 1137, 1122, 1130, 1138, 1103, 1146, 1128, 1110, 1148,
			1131, 1111, 1130, 1144, 1165, 1082, 1129, 1137, 1122, 1130, 1138, 1103, 1145, 1125, 1125, 1117, 1140, 1124,
			1138, 1140, 1144, 1123, 1131, 1115, 1197, 1073, 1122, 1141, 1132, 1124, 1128, 1118, 1125, 1141, 1185, 1127,
			1133, 1071, 1117, 1136, 1130, 1114, 1129, 1168, 1134, 1144, 1112, 1146, 1117, 1131, 1114, 1177, 1096, 1112,
			1142, 1135, 1127, 1157, 1092, 1137, 1120, 1121, 1156, 1102, 1163, 1109, 1121, 1124, 1153, 1110, 1133, 1111,
			1143, 1116, 1125, 1142, 1135, 1127, 1126, 1120, 1132, 1122, 1143, 1116, 1143, 1112, 1143, 1129, 1141, 1134,
			1143, 1114, 1178, 1088, 1132, 1122, 1143, 1116, 1143, 1112, 1143, 1145, 1112, 1110, 1133, 1140, 1122, 1121,
			1164, 1092, 1138, 1140, 1140, 1130, 1127, 1132, 1140, 1112, 1147, 1112, 1143, 1116, 1125, 1146, 1116, 1171,
			1090, 1125, 1128, 1132, 1135, 1117, 1131, 1111, 1157, 1124, 1136, 1116, 1129, 1138, 1122, 1110, 1149, 1138,
			1117, 1134, 1124, 1148, 1118, 1160, 1105, 1120, 1122, 1160, 1110, 1133, 1111, 1141, 1127, 1131, 1126, 1129,
			1115, 1142, 1115, 1129, 1131, 1128, 1124, 1137, 1127, 1121, 1139, 1126, 1121, 1128, 1118, 1125, 1141, 1184,
			1101, 1105, 1120, 1122, 1173, 1102, 1143, 1122, 1136, 1131, 1112, 1161, 1092, 1138, 1140, 1144, 1110, 1133,
			1111, 1181, 1085, 1130, 1123, 1131, 1132, 1132, 1129, 1136, 1116, 1144, 1112, 1142, 1120, 1123, 1172, 1102,
			1137, 1122, 1130, 1138, 1103, 1157, 1117, 1131, 1144, 1115, 1128, 1146, 1116, 1128, 1139, 1123, 1130, 1166,
			1092, 1137, 1120, 1208, 1046, 1128, 1148, 1112, 1127, 1121, 1157, 1103, 1141, 1112, 1127, 1178, 1099, 1112,
			1142, 1146, 1116, 1118, 1130, 1110, 1148, 1131, 1111, 1130, 1144, 1143, 1115, 1132, 1137, 1120, 1122, 1173,
			1102, 1128, 1140, 1120, 1171, 1096, 1118, 1125, 1141, 1156, 1105, 1120, 1122, 1214, 1062, 1120, 1126, 1125,
			1143, 1150, 1098, 1128, 1124, 1134, 1209, 1103, 1155, 1128, 1112, 1137, 1122, 1130, 1138, 1103, 1147, 1127,
			1140, 1128, 1122, 1130, 1116, 1132, 1131, 1124, 1136, 1146, 1132, 1114, 1142, 1108, 1142, 1139, 1112, 1130,
			1128, 1124, 1134, 1121, 1163, 1095, 1142, 1122, 1126, 1136, 1146, 1116, 1118, 1130, 1111, 1132, 1129, 1142,
			1120, 1123, 1168, 1105, 1120, 1122, 1173, 1102, 1140, 1120, 1124, 1139, 1123, 1130, 1156, 1111, 1116, 1125,
			1146, 1116, 1171, 1090, 1125, 1128, 1140, 1122, 1121, 1153, 1108, 1124, 1138, 1140, 1137, 1122, 1130, 1138,
			1131, 1114, 1159, 1114, 1116, 1128, 1139, 1123, 1130, 1166, 1092, 1137, 1120, 1131, 1114, 1162, 1111, 1116,
			1125, 1146, 1116, 1170, 1092, 1137, 1120, 1143, 1114, 1178, 1079, 1132, 1129, 1142, 1120, 1123, 1168, 1105,
			1120, 1122, 1173, 1102, 1121, 1156, 1102, 1174, 1094, 1128, 1120, 1126, 1142, 1144, 1110, 1133, 1111, 1128,
			1140, 1120, 1171, 1096, 1118, 1125, 1141, 1156, 1105, 1120, 1122, 1214, 1049, 1144, 1112, 1142, 1120, 1123,
			1172, 1102, 1197, 1103, 1155, 1124, 1131, 1140, 1106, 1140, 1134, 1133, 1135, 1120, 1110, 1141, 1126, 1137,
			1102, 1156, 1132, 1110, 1144, 1145, 1114, 1142, 1129, 1120, 1166, 1134, 1146, 1116, 1128, 1139, 1123, 1130,
			1166, 1092, 1137, 1120, 1208, 1060, 1120, 1139, 1142, 1133, 1118, 1140, 1122, 1121, 1164, 1116, 1114, 1114,
			1129, 1114, 1138, 1146, 1116, 1128, 1139, 1123, 1130, 1128, 1140, 1120, 1171, 1096, 1118, 1125, 1141, 1156,
			1105, 1120, 1122, 1214, 1052, 1137, 1120, 1122, 1173, 1102, 1197, 1103, 1155, 1120, 1126, 1125, 1143, 1150,
			1098, 1128, 1124, 1134, 3145, -4408, 3978, -16067, 16067, 739, -13431, 1141, 1050, 1128, 1140, 1120, 1171,
			1096, 1118, 1125, 1141, 1156, 1105, 1120, 1122, 1214, 1100, 1158 };

	// each character is derived from the previous one, starting from seed + 48
	private static String decodeString(int start, int count, int seed) {
		// The result is always count + 1 characters long: one seed character plus one per table
		// entry read.
		StringBuilder sb = new StringBuilder(count + 1);
		int idx = start + 4;
		// Each later character is the previous value minus a table entry plus 1129, cast to char.
		// An entry of 1129 repeats the previous character and 1128 raises it by one. For example,
		// a first value of 100 followed by entries 1129 and 1128 gives character codes 100, 100
		// and 101.
		int value = seed + 48;
		if (stringData == null) {
			idx++;
			value = value - count + 1129;
		}
		sb.append((char) value);
		for (int i = 0; i < count; i++) {
			value = value - stringData[idx++] + 1129;
			sb.append((char) value);
		}
		// intern returns the canonical instance, so repeated decodes with the same arguments share
		// one String.
		return sb.toString().intern();
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as-is while the
		// compiler treats the method as throwing nothing checked.
		throw (T) thrown;
	}
}
