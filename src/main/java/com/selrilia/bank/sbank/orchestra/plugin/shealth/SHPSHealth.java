/*
 * Connects to the Samsung Health data store and, depending on the action name passed to execute,
 * either reports whether read permission is held for three data types or sums three daily values
 * from a start date. execute resets the counters, builds the permission key set, binds the store's
 * service, then routes the action to setAccessOption or setJoinDate. Those two only save option
 * and callbackId; the reply comes later from mConnectionListener once the bind completes, and
 * missing permissions go through mPermissionListener. When all permissions are held, onConnected
 * either calls calculate with the static startDate or reports PERMISSION_ENABLE through
 * sendResult. calculate starts three readDailyData calls, and onDailyDataRetrieved adds up each
 * callback until the third, then getSHealthData returns the totals. Instance fields, the static
 * permissionInfo and startDate, and the listeners' reads of action and callbackId tie these steps
 * together, so execute must run before any callback.
 */
package com.selrilia.bank.sbank.orchestra.plugin.shealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garvarel.orchestra.plugin.core.PluginResult;
import com.garvarel.orchestra.plugin.core.PluginResult.Status;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionKey;
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionType;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.selrilia.bank.sbank.activity.shealth.StepCountReporter;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthDataStore.ConnectionListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the plugin and as the reporter's daily-data callback, so results from calculate come
 * back into the same instance.
 */
public class SHPSHealth extends SHPPlugin implements StepCountReporter.DailyDataCallback {
	// declared before sdfDay: its static initializer decodes from this table
	private static final short[]encodedStrings={
	100,-128,-105,126,-16,1,-47,-25,15,-18,-3,-6,-26,-50,
	15,5,-33,53,-16,-3,-14,-24,-15,-12,-6,-48,13,-82,12,-40,65,-13,-10,-25,-8,-15,
	-92,12,-40,-2,-16,-77,55,-32,-2,-8,-12,-21,-21,-71,44,-17,-18,-3,-6,-26,-72,55,
	-13,-29,-3,-31,-10,-2,-8,-21,-8,-9,-20,-9,-56,15,5,-29,-2,-16,-77,55,-32,-2,-8,
	-12,-21,-21,-71,44,-17,-18,-3,-6,-26,-72,42,-5,-14,-25,-19,-4,-9,-8,-33,-4,-20,
	-28,1,-65,20,-14,-12,0,-14,-49,7,-1,-19,-18,-4,-14,-24,-8,-15,62,-248,21533,26,
	-1,-14,-17,-11,5,-35,-12,-3,-10,-25,-8,-15,-92,59,-9,-92,57,-16,1,-47,-25,15,-18,
	-3,-6,-26,-50,15,5,-33,-79,15,-13,-44,62,-248,21533,41,-16,-11,-30,19,-29,-3,
	-59,30,-8,-21,-8,-12,3,-25,-8,-15,-92,12,-40,-2,-16,-77,55,-32,-2,-8,-12,-21,-21,
	-71,44,-17,-18,-3,-6,-26,-72,55,-21,-21,-14,-3,-1,-14,-17,-11,51,3,-25,-2,-97,-3,
	-25,27,-14,-25,-41,23,-8,-33,-4,-20,11,-21,-14,-3,-5,-14,-25,-41,23,-8,-33,-4,-20,
	-83,12,-40,-9,64,-97,-2,-26,37,11,-21,-14,-3,-94,12,-40,-9,64,-85,-26,37,19,-29,-3,
	-59,30,-8,-21,-8,-62,15,5,-33,-79,12,-40,-9,64,-85,-26,60,-9,-20,-9,-56,15,5,-29,
	-83,12,-40,-9,64,62,-248,21533,27,-19,-3,-7,-28,-14,53,-2,-15,-8,-29,5,-18,-98,
	12,-40,-549,14885,65,-13,-10,-25,-8,-15,-92,12,-40,-13,-18,-25,-48,30,-8,-21,-8,
	-98,12,-40,-9,64,-97,-2,-26,56,-5,-14,-25,-47,30,-8,-21,-8,-98,12,-40,-9,64,-85,
	-26,69,-21,-21,-14,-3,-59,30,-8,-21,-8,-98,12,-40,-9,64,-3570,-2422,-1134,-1246,
	4326,14914,-14850,-3774,-2954,1670,19838,57,-16,1,-47,-25,15,-18,-3,-6,-26,-50,15,
	5,-33,-79,15,-14,-14,-14,-14,-14,-14,27,-5,-14,-25,-41,23,-8,-33,-4,-20,-83,12,-40,
	-9,64,-97,-2,-26,37,11,-21,-14,-3,-94,12,-40,-9,64,-85,-26,37,19,-29,-3,-59,30,-8,
	-21,-8,-62,15,5,-33,-79,12,-40,-9,64,-3570,-2422,-1134,-1246,4326,14914,-14850,-3774,
	-2954,1670,19838,66,-25,-1,-19,-18,-4,-14,-24,-8,-15,-92,-21532,21504,12,-40,-9,64,-1,
	-14,-17,-11,-14,-14,-14,-58,-14,9,-14 };
	/**
	 * Mixed into several decodeString arguments, such as stringKey | 0x108 and stringKey - 1, so
	 * changing it changes every string built from those expressions.
	 */
	private static int stringKey = 212;

	/**
	 * Static, so it is shared by every instance. setJoinDate sets it and onConnected passes it to
	 * calculate, which needs its first eight characters to be digits.
	 */
	protected static String startDate;

	/**
	 * Its pattern is decoded during static initialization. Locale.US keeps the output from
	 * following the device locale.
	 */
	public static final SimpleDateFormat sdfDay = 
			new SimpleDateFormat(decodeString(encodedStrings[175], stringKey | 0x108, stringKey | 0xd40b), Locale.US);
	protected StepCountReporter countReporter = null;
	/**
	 * Set by setAccessOption or setJoinDate. getSHealthData puts the totals into this same object
	 * and sends it back.
	 */
	private JSONObject option;
	/**
	 * Every asynchronous reply goes to this id. Only the two routed actions in execute update it,
	 * so any other action leaves the previous call's id in place.
	 */
	private String callbackId;

	/**
	 * Counts onDailyDataRetrieved callbacks. The result is sent only when it equals 3, and only
	 * the setJoinDate branch of execute resets it to 0.
	 */
	private int count;
	/**
	 * Running totals for one round, reset by both execute and calculate.
	 */
	private int stepCount = 0;
	private int sleepCount = 0;
	private int foodCount = 0;

	/**
	 * Holds PERMISSION_ENABLE, PERMISSION_DISABLE or a connection error code, and is overwritten
	 * by each listener callback.
	 */
	public static int permissionInfo; // 권한

	public static String stepCountData;	// 걸음수 데이터
	public static String sleepData;			// 수면량 데이터
	public static String foodData;			// 칼로리 섭취량 데이터

	/**
	 * Built with the same arguments as the default value passed to optString in setJoinDate, so
	 * both decode to the same text.
	 */
	private final String ERROR_STRING = decodeString(encodedStrings[109], encodedStrings[109] | 0x1d8, 54515);
	/**
	 * The four codes 10 to 13 are sent as result payloads. sendResult marks only 10 and 11 as OK.
	 */
	private final int PERMISSION_ENABLE = 10;
	private final int PERMISSION_DISABLE = 11;
	private final int PERMISSION_SETTING_FAILS = 12; // error 처리
	private final int DISCONNECTED = 13;

	/**
	 * Replaced on every execute, after the previous store's service has been unbound.
	 */
	private HealthDataStore mStore;
	private StepCountReporter mReporter;
	private Set<PermissionKey> mKeySet;
	private String action;

	/**
	 * Receives the outcome of the bindService call made in execute.
	 */
	private final ConnectionListener mConnectionListener = new ConnectionListener() {
		private static final short[] encodedListenerStrings = {120, 43, -63, 91, 6236, 6253, 6205, 6227, 6267, 6234, 6249, 6246, 6226,
				6202, 6267, 6257, 6219, 6267, 6234, 6249, 6246, 6226, 6166, 6306, 6235, 6257, 6219, 6173, 6321,
				6224, 6251, 6242, 6225, 6232, 6240, 6169, 6311, 6248, 6155, 6316, 6239, 6243, 6154, 6303, 6259,
				6217, 6246, 6241, 6227, 6239, 6248, 6231, 6183, 6267, 6234, 6249, 6246, 6226, 6166, 6306, 6235,
				6257, 6219, 6173, 6321, 6224, 6251, 6242, 6225, 6232, 6240, 6169, 6311, 6248, 6155, 6305, 6250,
				6237, 6238, 6229, 6236, 6255, 6223, 6237, 6184, -6322, 6259, 6251, 6233, 6234, 6248, 6238, 6228,
				6244, 6237, 6160, 6321, 6224, 6253, 6238, 6227, 6243, 6231, 6167, 6308, 6233, 6246, 6241, 6245,
				6169, 6251, 6225, 6267, 6234, 6249, 6246, 6226, 6166, 6306, 6235, 6257, 6219, 6173, 6321, 6224,
				6251, 6242, 6225, 6232, 6240, 6169, 6311, 6248, 6155, 6306, 6243, 6248, 6222, 6250, 6237, 6238,
				6229, 6236, 6255, 6223, 6237, 6184};
		// Feeds the first log call's arguments. For example, listenerKey - 2 gives 59 and
		// listenerKey >>> 1 gives 30.
		private static int listenerKey = 61;

		@Override
		public void onConnected() {
			log.error(decodeListenerString(listenerKey - 2, listenerKey >>> 1, 12568));
			HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
			try {

				// Returns one Boolean per requested key. A single FALSE sends the flow to the
				// permission request.
				Map<PermissionKey, Boolean> resultMap = pmsManager.getIsPermissionAcquired(mKeySet);
				if (resultMap.containsValue(Boolean.FALSE)) {
					// The permission dialog needs an Activity. If the context is not one, the cast
					// throws and the catch below reports PERMISSION_SETTING_FAILS.
					pmsManager.requestPermissions(mKeySet, (Activity)context).setResultListener(mPermissionListener);
				} else {
					// Uses the action saved by execute, so execute must have run before the bind
					// completes.
					if(action.equals(decodeListenerString(108, 11, 12537))) {
		    			calculate(startDate);
					} else {
						permissionInfo = PERMISSION_ENABLE;			// success
	 		    		sendResult(permissionInfo);
		            }
				}
			} catch (Exception e) {
				log.error(e.getClass().getName() + decodeListenerString(2, 0, 12608) + e.getMessage());
				log.error(decodeListenerString(27, 23, 0));
	    		// Any failure while checking or requesting permissions is answered with code 12 as
	    		// an ERROR result.
	    		applyResult(new PluginResult(Status.ERROR, PERMISSION_SETTING_FAILS), callbackId);
			}
		}

		@Override
		public void onConnectionFailed(HealthConnectionErrorResult error) {
			// The connection error code goes through sendResult. Unless it equals 10 or 11, it is
			// reported as an ERROR.
			permissionInfo = error.errorCode; 		// error
			sendResult(permissionInfo);
		    log.debug(decodeListenerString(95, 34, 12568));
		}

		@Override
		public void onDisconnected() {
			log.debug(decodeListenerString(0, 33, 12568));
       		// A later disconnect is reported as DISCONNECTED (13) to the last saved callback id.
       		applyResult(new PluginResult(Status.ERROR, DISCONNECTED), callbackId);
		}

		// Returns length + 3 characters. The first is 12640 - seed, and each later one adds
		// data[position] - 6238, with reads starting at data[112 - offset]. For example, offset 0
		// starts at data[112].
		private static String decodeListenerString(int offset, int length, int seed) {
			int value = 12640 - seed;
			int charCount = length + 3;
			short[] data = encodedListenerStrings;
			int position = 111 - offset;
			int index = 0;
			char[] chars = new char[charCount];
			if (data == null) {
				value = value + charCount - 6238;
			}
			while (true) {
				int current = index;
				index++;
				chars[current] = (char) value;
				position++;
				if (index == charCount) {
					// intern() returns the pooled instance, so equal results share one String.
					return new String(chars).intern();
				}
				// The large stored values are offset by 6238. The int is truncated to 16 bits only
				// when cast to char.
				value = value + data[position] - 6238;
			}
		}
	};

	/**
	 * Runs after the user answers the permission dialog opened in onConnected.
	 */
	private final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> mPermissionListener =
			new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {
		private static final byte[] encodedPermissionStrings = {68, -113, 6, -69, 21, 13, -5, -4, 10, 0, -10, 6, -1, -78, 67, -2, 11, 0,
				-10, -1, 2, 8, -75, 73, 10, -83, 82, -13, -2, 2, 4, 13, -17, -1, -54};
		private static int permissionStringKey = 250;

		@Override
		public void onResult(HealthPermissionManager.PermissionResult result) {
			// All three decode arguments come from this one table entry.
			byte seed = encodedPermissionStrings[9];
			log.debug(decodePermissionString(seed, seed, seed).intern());
			// Builds the granted-or-not map from the result. A single FALSE counts as a refusal.
			Map<PermissionKey, Boolean> resultMap = HealthPermissionManager.getResultMap(result.granted);

			if (resultMap.containsValue(Boolean.FALSE)) {
				// 동의 거부
				permissionInfo = PERMISSION_DISABLE;
				// Both outcomes go through sendResult, which reports 10 and 11 as OK, so a refusal
				// is not an error result.
				sendResult(permissionInfo);
			} else {
				// 동의 받음
				permissionInfo = PERMISSION_ENABLE;

				sendResult(permissionInfo);
			}

		}

		// Produces 32 - 4 * length bytes, so length must stay below 8. The first byte is seed * 3
		// + 80, and each later byte adds data[offset * 3 + 4 + i].
		private static String decodePermissionString(int offset, int length, int seed) {
			int index = 0;
			int value = seed * 3 + 80;
			int byteCount = 32 - length * 4;
			int position = offset * 3 + 4;
			byte[] data = encodedPermissionStrings;
			byte[] bytes = new byte[byteCount];
			int last = byteCount - 1;
			if (data == null) {
				value = last + value;
				position++;
			}
			while (true) {
				bytes[index] = (byte) value;
				// Post-increment compares the index before it advances, so the last slot is
				// written before returning.
				if (index++ == last) {
					// The String(byte[], int hibyte) constructor makes each char from the byte's
					// low eight bits with a zero high byte.
					return new String(bytes, 0);
				}
				value += data[position];
				position++;
			}
		}
	};

	@Override
	public void execute(String action, JSONArray args, JSONObject option, String callbackId) {
		// Logs the call's arguments and the context, cast to Activity. The cast throws if the
		// context is not an Activity.
		log.error(decodeString(-encodedStrings[97], 169, stringKey | 0xd423) + action + decodeString(encodedStrings[175], 204, 54584) + args + decodeString(encodedStrings[15], -encodedStrings[7], 54584) + option + decodeString(encodedStrings[486], encodedStrings[28], 54584) + callbackId + decodeString(encodedStrings[112], 294, 54584) +  (Activity)context);
		stepCount = 0;
		sleepCount = 0;
		foodCount = 0;
		
		this.action = action;
		// A fresh set each call, holding the same three READ keys that calculate later reads.
		this.mKeySet = new HashSet<PermissionKey>();
		this.mKeySet.add(new PermissionKey(decodeString(-encodedStrings[21], 34, stringKey | 0xd421),
				PermissionType.READ));
		this.mKeySet.add(new PermissionKey(decodeString(encodedStrings[166], 177, 54517),
				PermissionType.READ));
		this.mKeySet.add(new PermissionKey(decodeString(-encodedStrings[7], encodedStrings[353], 0xd4b0 | encodedStrings[353]),
				PermissionType.READ));

		new HealthDataService();
        try {
        	 // Any exception here, including the null check, is only printed, so
        	 // HealthDataService.initialized keeps its earlier value and the check further down
        	 // may throw.
        	 Context activityContext = (Activity)context;
        	 if(activityContext == null) {
        		 throw new IllegalArgumentException("context is invalid.");
        	 }
        	
        	 try {
        		 activityContext.getApplicationContext();
        	 } catch (Exception e) {
        		 throw new IllegalArgumentException("context is invalid.");
        	 }
        	 
           // Set directly once the context passes both checks. The connect step below requires it.
           HealthDataService.initialized = true;
        } catch (Exception e) {
         e.printStackTrace();
        }

		if (this.mStore != null) {
			try {
				// Unbinds the previous store before replacing it, so repeated calls do not leave
				// an older binding active. Failures are ignored.
				this.mStore.context.unbindService(this.mStore.serviceConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.mStore = new HealthDataStore((Activity)this.context, mConnectionListener);
		// The reporter shares the new store, so its queries use the connection made below.
		mReporter = new StepCountReporter(mStore, (Activity)context);

		// connect the store to the health data service
        HealthDataStore store = this.mStore;
        // Read before binding. It is copied into the store only if bindService succeeds.
        long connectTime = HealthDataStore.connectRequestTime;
        // These preconditions throw out of execute, which then sends no result at all.
        if (store.context == null) {
        	throw new IllegalStateException("Context is not specified(null)");
        }
        if (!HealthDataService.initialized) {
        	throw new IllegalStateException("HealthDataService is not initialized correctly");
        }
        // Every break leaves a delayed message queued on the store's error handler and skips the
        // bind.
        connect: {
        	// For any other health package name, the package must be installed and, unless it is
        	// this app itself, carry a valid signature.
        	if (!"com.samsung.android.sdkapp.health".equals(HealthDataStore.healthPackage)) {
        		PackageInfo packageInfo;
        		String packageName;
        		try {
        			// GET_SIGNATURES is needed for the signature check
        			// below.
        			packageInfo = store.context.getPackageManager().getPackageInfo(HealthDataStore.healthPackage, PackageManager.GET_SIGNATURES);
        			packageName = store.context.getPackageName();
        		} catch (PackageManager.NameNotFoundException e) {
        			// A missing package posts message 2, the same code used after a failed bind
        			// below.
        			store.errorHandler.sendEmptyMessageDelayed(2, 2L);
        			break connect;
        		} catch (Exception e) {
        			throw new IllegalStateException("Context is not valid. " + e.toString());
        		}
        		if (!HealthDataStore.healthPackage.equals(packageName)) {
        			try {
        				if (!HealthDataStore.isValidSignature(packageInfo.signatures)) {
        					store.errorHandler.sendEmptyMessageDelayed(8, 2L);
        					break connect;
        				}
        			} catch (Exception e) {
        				e.printStackTrace();
        				Log.e("HealthDataStore", e.toString());
        				store.errorHandler.sendEmptyMessageDelayed(8, 2L);
        				break connect;
        			}
        		}
        	}
        	// setPackage makes the intent explicit, so only the health package can answer it.
        	Intent intent = new Intent("com.samsung.android.sdk.healthdata.IHealthDataStore");
        	intent.setPackage(HealthDataStore.healthPackage);
        	boolean bound;
        	try {
        		// The connect time is recorded only when
        		// binding succeeds.
        		bound = store.context.bindService(intent, store.serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        	} catch (Exception e) {
        		throw new IllegalStateException("Context is not valid. " + e.toString());
        	}
        	// If the bind fails, the installed package's state decides which message is posted.
        	if (bound) {
        		store.connectTime = connectTime;
        	} else {
        		try {
        			PackageInfo packageInfo = store.context.getPackageManager().getPackageInfo(HealthDataStore.healthPackage, PackageManager.GET_META_DATA);
        			// An installed package below version code 4000000 posts
        			// a different message than a disabled or enabled one.
        			if (packageInfo.versionCode < 4000000) {
        				store.errorHandler.sendEmptyMessageDelayed(4, 2L);
        			} else if (packageInfo.applicationInfo.enabled) {
        				store.errorHandler.sendEmptyMessageDelayed(1, 2L);
        			} else {
        				store.errorHandler.sendEmptyMessageDelayed(6, 2L);
        			}
        		} catch (PackageManager.NameNotFoundException e) {
        			// No package found after a failed bind also posts message 2.
        			store.errorHandler.sendEmptyMessageDelayed(2, 2L);
        		} catch (Exception e) {
        			throw new IllegalStateException("Context is not valid. " + e.toString());
        		}
        	}
        }

		// This action only saves option and callbackId. Its reply comes from the connection or
		// permission listener through sendResult.
		if (action.equals(decodeString(-encodedStrings[20], -encodedStrings[307], 54501))) {
			setAccessOption(args, option, callbackId);
		} else if (action.equals(decodeString(encodedStrings[486], encodedStrings[113], 0xd4f1 & encodedStrings[113]))) {
			// Resets the callback counter before a new round. calculate does not reset it.
			count = 0;
			setJoinDate(args, option, callbackId);
		}
	}

	private void setAccessOption(JSONArray args, JSONObject option, String callbackId) {
		this.option = option;
		this.callbackId = callbackId;
	}

	/**
	 * args[0] must be JSON text. The start date is read from it, with a decoded default used when
	 * the key is absent.
	 */
	private void setJoinDate(JSONArray args, JSONObject option, String callbackId) {

		try {
			JSONObject jsonObj = new JSONObject(args.getString(0));

			startDate = jsonObj.optString(decodeString(encodedStrings[175], encodedStrings[121], 54510), decodeString(encodedStrings[109], encodedStrings[109] | 0x1d8, 54515));

			log.error(String.format(decodeString(-encodedStrings[484], 224, 54514), foodData, sleepData, stepCountData, startDate));
		} catch (Exception e) {
			log.error(decodeString(encodedStrings[124], 124, 54515) + e.getMessage());
			e.printStackTrace();
			// After a parse failure, JSON_EXCEPTION is sent. The finally block still saves option
			// and callbackId, so a later listener call can send a second reply.
			applyResult(new PluginResult(Status.JSON_EXCEPTION), callbackId);
		} finally {
			this.option = option;
			this.callbackId = callbackId;
		}
	}

	/**
	 * Receives this.option. If it is null, put throws and the catch sends JSON_EXCEPTION instead
	 * of the totals.
	 */
	private void getSHealthData(JSONObject option, String callbackId) {

		try {
			log.error(String.format(decodeString(-encodedStrings[41], 363, encodedStrings[109]), foodCount, sleepCount, stepCount));

			log.error(decodeString(encodedStrings[112], 305, 3412) + this.option + decodeString(encodedStrings[486], encodedStrings[28], 54584) + this.callbackId + decodeString(encodedStrings[112], 294, 54584) + (Activity)context);
			
			// Writes the food, sleep and step totals under three decoded keys, replacing any
			// earlier values.
			option.put(decodeString(encodedStrings[15], stringKey - 1, 54546), foodCount);
			option.put(decodeString(encodedStrings[109], encodedStrings[109] | 0xdc, 54533), sleepCount);
			option.put(decodeString(-encodedStrings[97], 161, 54533), stepCount);
			applyResult(new PluginResult(Status.OK, option), callbackId);

		} catch (Exception e) {
			log.error(decodeString(encodedStrings[124], 124, 54515) + e.getMessage());
			e.printStackTrace();
			applyResult(new PluginResult(Status.JSON_EXCEPTION), callbackId);
		}
	}

	// 사용자 동의 체크
	public void getAccessPermission(JSONArray args, JSONObject option, String callbackId) {
		// 업무동의 체크
		HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
		// Check whether the permissions that this application needs are acquired
		Map<PermissionKey, Boolean> resultMap;
		// Only sets permissionInfo and sends nothing on success. Only the exception path replies
		// to the caller.
		try {
			resultMap = pmsManager.getIsPermissionAcquired(mKeySet);

			if (resultMap.containsValue(Boolean.FALSE)) {
				log.debug(decodeString(-encodedStrings[97], -encodedStrings[97] | 0x11a, 10408));
				permissionInfo = PERMISSION_DISABLE;
				return;
			} else {
				log.debug(decodeString(encodedStrings[175], 154, 10408));
				permissionInfo = PERMISSION_ENABLE;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(decodeString(-encodedStrings[97], -encodedStrings[97] | 0x70, 10408)+e);
			applyResult(new PluginResult(Status.JSON_EXCEPTION), callbackId);
			
		}
	}

	private void sendResult(int permissionInfo) {
		// Uses the same decode arguments as the setAccessOption check in execute. Any other action
		// gets an ERROR result with a decoded message.
		if (action.equals(decodeString(-encodedStrings[20], -encodedStrings[307], 54501))) {
			log.error(String.format(decodeString(-encodedStrings[21], -encodedStrings[21] | 0x1a4, encodedStrings[109]), permissionInfo));
			// Connection error codes and PERMISSION_SETTING_FAILS fall here. Only 10 and 11 count
			// as OK.
			if (permissionInfo != PERMISSION_ENABLE && permissionInfo != PERMISSION_DISABLE) { // error
				applyResult(new PluginResult(Status.ERROR, permissionInfo), callbackId);
			} else {
				applyResult(new PluginResult(Status.OK, permissionInfo), callbackId);
			}
		} else {
			applyResult(new PluginResult(Status.ERROR, decodeString(encodedStrings[109], encodedStrings[109] | 0xc8, 54547)), callbackId);
		}
	}


	@Override
	public	 void onDailyDataRetrieved(int newCountYesterday, int bmrSleepYesterday, int bmrFoodYesterday) {
		// one callback per data type requested in calculate()
		count++;
		// Each callback adds all three values. A call for one data type may add zero for the
		// others, but the code does not check this.
		stepCount += newCountYesterday;
		sleepCount += bmrSleepYesterday;
		foodCount += bmrFoodYesterday;

		log.error(String.format(decodeString(encodedStrings[50] - 1, 316, 54501), newCountYesterday, bmrFoodYesterday, bmrSleepYesterday));

		// Exactly three readDailyData calls are made in calculate, so the third callback triggers
		// the reply. Any later callbacks push count past 3 and send nothing.
		if (count == 3) {
			getSHealthData(option, callbackId);
		}

	}

	@Override
	public	 void onErrorRetrieved(int errCode) {
		// Each error is sent at once. Successful callbacks still keep counting, so the same
		// callback id can get more than one reply.
		applyResult(new PluginResult(Status.ERROR, errCode), callbackId);
	}
	
	public void calculate(String fromDate){
		stepCount = 0;
		sleepCount = 0;
		foodCount = 0;

		try {
			Calendar cal = Calendar.getInstance();
			// The first four characters give the year, the next two the month and the next two the
			// day. The month is made zero-based, so "07" becomes Calendar index 6.
			cal.set(Integer.parseInt(fromDate.substring(0, 4)),
					Integer.parseInt(fromDate.substring(4, 6)) - 1,
					Integer.parseInt(fromDate.substring(6, 8)));
			// Moves the time to local midnight, so the query covers whole days from the start
			// date.
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			// This local shadows the static startDate and holds epoch milliseconds.
			long startDate = cal.getTimeInMillis();
			// The three decode argument sets match the ones execute used for mKeySet, so each
			// query reads a type that has permission.
			mReporter.readDailyData(this, startDate, decodeString(encodedStrings[166], 177, 54517));
			mReporter.readDailyData(this, startDate, decodeString(-encodedStrings[21], 34, stringKey | 0xd421));
			mReporter.readDailyData(this, startDate,decodeString(-encodedStrings[7], encodedStrings[353], 0xd4b0 | encodedStrings[353]));
		} catch (Exception e) {
			// A short or non-numeric date is only printed, and the caller receives no reply.
			e.printStackTrace();
		}
	}

	
	/**
	 * Returns length + 5 characters. The first is 54616 - seed, and each later one adds
	 * data[offset + 5 + i] + 14. For example, length 3 with offset 10 gives 8 characters and reads
	 * data[15] to data[21]. Several callers take length or offset from the table itself, so
	 * editing an entry can move other strings too.
	 */
	private static String decodeString(int length, int offset, int seed) {
		int index = 0;
		int charCount = length + 5;
		short[] data = encodedStrings;
		int position = offset + 4;
		int value = 54616 - seed;
		char[] chars = new char[charCount];
		if (data == null) {
			value = charCount + value + 14;
		}
		while (true) {
			int current = index;
			index++;
			chars[current] = (char) value;
			if (index == charCount) {
				return new String(chars).intern();
			}
			position++;
			// The sum stays an int, and the cast to char keeps only its low 16 bits, so large
			// entries adjust the running value by wrapping.
			value = value + data[position] + 14;
		}
	}
}
