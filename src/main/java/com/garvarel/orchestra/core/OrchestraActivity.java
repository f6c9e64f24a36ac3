/*
 * Hosts the framework's web content. On create it resets local state, saves the launch extras, may
 * register for GCM push, and then asks OrchestraContentsManager to process content. When that
 * completes, it loads the index URL into the configured start view. As the manager's listener it
 * shows install-failure, update-failure and upgrade dialogs, and restarts itself when an update
 * check reports new content. The back key is offered to plugins, subclasses, popups and then the
 * start view, in that order. Preference writes run on one shared single-thread executor, and
 * literal strings are rebuilt at runtime from numeric tables.
 */
package com.garvarel.orchestra.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garvarel.orchestra.plugin.OFFrameManager;
import com.garvarel.orchestra.plugin.OFNavigator;
import com.garvarel.orchestra.plugin.core.GCMIntentService;
import com.garvarel.orchestra.plugin.core.Plugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.android.gcm.GcmRegistration;
import util.LifecycleLogger;

import org.json.JSONObject;

/**
 * Subclasses can change behaviour through the protected hooks: appStart, startEntryPoint,
 * onOrchestraPageFinished, shouldOverrideBackKeyPressed, onOrientationChanged and onKeyboardShow.
 */
public class OrchestraActivity extends Activity implements OrchestraContentsManager.Listener {

	/**
	 * Table that decodeString reads. Each call rebuilds one string from a start value plus a run
	 * of consecutive entries, so changing, adding or removing any entry alters every string whose
	 * run covers it. Several call sites also read single entries directly as arguments.
	 */
	private static final short[] encodedStrings = {32, 48, -95, -94, (short)-3648, (short)7288, (short)-5180, (short)2212, (short)1844, (short)-15792, (short)12880, (short)-336, (short)1096, (short)-12520, (short)16404, (short)-3100, (short)2464, (short)-14648, (short)15956, (short)-3884, (short)-328, (short)5099, (short)4357, (short)252, (short)-19506, (short)286, (short)11828, (short)3240, (short)-14220, (short)17475, (short)-671, (short)-15964, (short)15956, (short)-3884, (short)-11241, (short)-187, (short)-14276, (short)15956, (short)-4493, (short)5061, (short)-3248, (short)9100, (short)-20696, (short)14900, (short)-3416, (short)5488, (short)4000, (short)-19572, (short)16496, (short)2436, (short)-3392, (short)-14420, (short)17588, (short)-2664, (short)452, (short)-14256, (short)15236, (short)-3648, (short)7288, (short)-5180, (short)2212, (short)1844, (short)-1236, (short)-14276, (short)20052, (short)-4792, (short)3952, (short)1176, (short)-904, (short)-17804, (short)11215, (short)9145, (short)252, (short)-19506, (short)294, (short)10979, (short)4085, (short)332, (short)-14276, (short)20276, (short)-1624, (short)-2128, (short)2432, (short)-17556, (short)20052, (short)-4792, (short)3952, (short)1176, (short)-18988, (short)11680, (short)3388, (short)-308, (short)4732, (short)-18092, (short)14788, (short)5299, (short)-8312, (short)9145, (short)252, (short)-19506, (short)289, (short)280, (short)281, (short)297, (short)251, (short)295, (short)278, (short)278, (short)283, (short)280, (short)275, (short)-3648, (short)7288, (short)-5180, (short)2212, (short)1844, (short)-15792, (short)17588, (short)-2664, (short)-14084, (short)14536, (short)-3332, (short)4564, (short)-14648, (short)15956, (short)-3884, (short)-328, (short)5099, (short)4357, (short)252, (short)-19506, (short)3444, (short)-3648, (short)7288, (short)-5180, (short)2212, (short)1844, (short)-15792, (short)16404, (short)-3100, (short)-12464, (short)17588, (short)-2664, (short)-14084, (short)21256, (short)-2325, (short)-3163, (short)-14648, (short)15956, (short)-3884, (short)-328, (short)5099, (short)4357, (short)252, (short)-19506, (short)-14780, (short)16160, (short)-15600, (short)15218, (short)5194, (short)-19572, (short)15124, (short)3556, (short)532, (short)-18092, (short)11316, (short)7616, (short)2940, (short)-2200, (short)-3716, (short)-14276, (short)14515, (short)4305, (short)-7045, (short)9145, (short)252, (short)-19506, (short)2964, (short)1908, (short)-2664, (short)-14092, (short)292, (short)272, (short)275, (short)272, (short)293, (short)284, (short)262, (short)14797, (short)-14228, (short)19527, (short)-596, (short)1373, (short)-4248, (short)1067, (short)4357, (short)252, (short)-19506, (short)294, (short)20052, (short)-4792, (short)3952, (short)1176, (short)-18988, (short)17693, (short)-2569, (short)1400, (short)5972, (short)-5373, (short)4357, (short)1428, (short)-20699, (short)311, (short)10979, (short)4085, (short)332, (short)-14276, (short)20276, (short)-1624, (short)-2128, (short)2432, (short)-17556, (short)20052, (short)-4792, (short)3952, (short)1176, (short)-18988, (short)11680, (short)3388, (short)-308, (short)4732, (short)-18092, (short)14788, (short)5299, (short)-8312, (short)9145, (short)252, (short)-19506, (short)6356, (short)-844, (short)-19572, (short)16524, (short)-1253, (short)-3479, (short)3248, (short)-13640, (short)15342, (short)5070, (short)-19572, (short)11216, (short)5224, (short)-1092, (short)5544, (short)-19506, (short)294, (short)14788, (short)-14228, (short)18652, (short)2940, (short)784, (short)-21256, (short)17476, (short)-2408, (short)3608, (short)-17556, (short)14395, (short)721, (short)1604, (short)-15600, (short)14768, (short)5564, (short)-19506, (short)268, (short)281, (short)274, (short)295, (short)271, (short)274, (short)281, (short)318, (short)260, (short)267, (short)293, (short)274, (short)282, (short)267, (short)-3648, (short)7288, (short)-5180, (short)2212, (short)1844, (short)-15792, (short)12880, (short)-336, (short)1096, (short)-12520, (short)16404, (short)-3100, (short)-12464, (short)14991, (short)4088, (short)-3731, (short)-14228, (short)17336, (short)-2521, (short)-3040, (short)9145, (short)252, (short)-19506, (short)286, (short)11260, (short)4040, (short)259, (short)4088, (short)-18265, (short)306, (short)275, (short)271, (short)276, (short)228, (short)305, (short)291, (short)305, (short)-3648, (short)7288, (short)-5180, (short)2212, (short)1844, (short)-15792, (short)12880, (short)-336, (short)1096, (short)-12520, (short)16404, (short)-3100, (short)2464, (short)-14648, (short)15956, (short)-3884, (short)-328, (short)5099, (short)4357, (short)252, (short)-19506, (short)286, (short)15339, (short)-1832, (short)-12659, (short)11204, (short)3696, (short)-14060, (short)15956, (short)-3884, (short)-11241, (short)284, (short)270, (short)295, (short)260, (short)282, (short)294, (short)281, (short)287, (short)285, (short)-3648, (short)7288, (short)-5180, (short)2212, (short)1844, (short)-15792, (short)12880, (short)-336, (short)1096, (short)-12520, (short)16404, (short)-3100, (short)2464, (short)-14648, (short)15956, (short)-3884, (short)-328, (short)5099, (short)4357, (short)252, (short)-19506, (short)286, (short)19500, (short)-477, (short)-6271, (short)6412, (short)-17756, (short)16475, (short)196, (short)-15831, (short)15956, (short)-3884, (short)-11241, (short)-3648, (short)7288, (short)-5180, (short)2212, (short)1844, (short)-15792, (short)12880, (short)-336, (short)1096, (short)-12520, (short)15219, (short)4973, (short)-4844, (short)-2604, (short)-11344, (short)14991, (short)4088, (short)-3731, (short)-14228, (short)17336, (short)-2521, (short)-3040, (short)9145, (short)252, (short)-19506, (short)286, (short)11260, (short)4040, (short)259, (short)4088, (short)-18265, (short)306, (short)275, (short)271, (short)276, (short)228, (short)305, (short)291, (short)305, (short)281, (short)315, (short)254, (short)260, (short)333, (short)237, (short)272, (short)289, (short)358, (short)246, (short)281, (short)278, (short)272, (short)280, (short)280, (short)280, (short)280, (short)284, (short)270, (short)325, (short)247, (short)237, (short)274, (short)293, (short)284, (short)277, (short)259, (short)369, (short)198, (short)293, (short)278, (short)278, (short)270, (short)279, (short)295, (short)267, (short)293, (short)281, (short)348, (short)197, (short)278, (short)298, (short)280, (short)278, (short)266, (short)280, (short)363, (short)212, (short)279, (short)263, (short)293, (short)286, (short)278, (short)349, (short)196, (short)285, (short)284, (short)286, (short)271, (short)358, (short)207, (short)270, (short)363, (short)4085, (short)298, (short)283, (short)260, (short)293, (short)284, (short)262, (short)332, (short)250, (short)278, (short)275, (short)283, (short)335, (short)226, (short)282, (short)-3648, (short)7288, (short)-5180, (short)2212, (short)1844, (short)-15792, (short)12880, (short)-336, (short)1096, (short)-12520, (short)15219, (short)4973, (short)-4844, (short)-2604, (short)3584, (short)-14648, (short)15956, (short)-3884, (short)-328, (short)5099, (short)4357, (short)252, (short)-19506, (short)291, (short)256, (short)290, (short)274, (short)281, (short)301, (short)270, (short)275, (short)288, (short)274, (short)291, (short)261, (short)295, (short)267};
	/**
	 * Combined with a bitwise OR into the row argument of two decodeString calls, so changing it
	 * changes which string those calls produce.
	 */
	private static int stringKey = 240;

	/**
	 * Single worker thread shared by every AsyncTask in this activity. Queued preference writes
	 * therefore run one at a time in submission order, for example the write queued in onCreate
	 * always finishes before the extras write queued after it.
	 */
	ExecutorService exec = Executors.newSingleThreadExecutor();

	@Override
	public void setContentView(int layoutResID) {
		// Gets the system service whose name decodeString rebuilds and casts it to LayoutInflater.
		// The layout is inflated with no parent, so its root layout params are not applied until
		// it is added below.
		LayoutInflater vi = (LayoutInflater) getSystemService(decodeString(54761, 13, 0));
		View initLayout = vi.inflate(layoutResID, null);

		// Every layout set by resource id is wrapped in a SizeMeasureLayout filling the window, so
		// that wrapper is always the activity's root content view.
		SizeMeasureLayout fl = new SizeMeasureLayout(this);
		fl.addView(initLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Calls the two-argument overload, which this class does not override, so there is no
		// recursion back into this method.
		setContentView(fl, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Receives GCM registration results posted by GCMIntentService once registrationGCM has
	 * registered this handler. It runs on the thread that created it, the activity's main thread.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mGCMHandler = new Handler() {

		// Source bytes for this handler's decode. Entries 12 and 37 are also passed as the decode
		// arguments, so they set both the length and the start of each string.
		private static final byte[] encodedBytes = {35, 110, -51, 115, -4, 10, -45, 50, 19, 2, 2, 10, 1, -15, 13, -82, 38, 27, 8, 3, -7, -1, -4, 10, -45, 50, 19, 2, 2, 10, 1, -15, 13, -82, 83, 2, -18, 0, 2, 14, 0, -83, 68, 1, 17, -13, -6, 2, -69, 84, -5, -4, -6, 9, -78, 73, 10, -83};
		private static int byteKey = 91;

		@Override
		public void handleMessage(Message msg) {
			// Message 0 logs a fixed prefix followed by the registration id as it stands at that
			// moment. Message 1 logs a fixed text. Any other value is ignored.
			switch (msg.what) {
			case 0:
				LifecycleLogger.log("", new StringBuilder(decode(encodedBytes[12], encodedBytes[37], encodedBytes[37]).intern()).append(GcmRegistration.getRegistrationId(OrchestraActivity.this)).toString());
				break;
			case 1:
				LifecycleLogger.log("", decode(encodedBytes[37], encodedBytes[12], encodedBytes[37]).intern());
				break;
			default:
				break;
			}
		}

		// Rebuilds a string of row*18+19 bytes. The first byte is 71-side*3, and each later byte
		// adds the next table entry starting at index 22-col*18. The bytes are turned into
		// characters with the String(byte[], int) constructor, which uses the given value as the
		// high byte of every char.
		private static String decode(int row, int col, int side) {
			int offset = 71 - side * 3;
			int i = -1;
			byte[] data = encodedBytes;
			int dcryPtr = 22 - col * 18;
			int strLen = row * 18 + 19;
			byte[] outBuff = new byte[strLen];
			int maxIndex = strLen - 1;
			if (data == null) {
				offset = dcryPtr++ + maxIndex;
			}
			// Returns before the add, so a string of n bytes reads exactly n-1 table entries.
			while (true) {
				i++;
				outBuff[i] = (byte) offset;
				if (i == maxIndex) {
					return new String(outBuff, 0);
				}
				offset += data[dcryPtr++];
			}
		}

	};

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected void onCreate(Bundle savedInstanceState) {
		// On API levels above 9, replaces the thread policy with one that permits everything. This
		// keeps the main-thread disk and preference work in this class from being reported by
		// StrictMode.
		if (Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = new
		         StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		}

		super.onCreate(savedInstanceState);

		// Queued first on the shared executor. It writes zero under a long key in a private
		// preferences file, and commits synchronously on the worker thread rather than the UI
		// thread.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				SharedPreferences pref = getSharedPreferences(decode(1, 1, 1).intern(), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putLong(decode(0, 0, 0).intern(), 0L);
				editor.commit();
				return null;
			}
			private static final byte[] encodedBytes = {35, 41, -61, 104, -21, -8, -15, 6, -18, -15, -8, 29, -29, -22, 4, -15, -7, -22, 6, -29, -7, 5, -8};
			private static int byteKey = 128;
			// Same scheme as the other decoders, but each step subtracts the table entry and then
			// 9. Length is side*9+6, the first byte is 112-col*13, and reading starts at index
			// 18-row*14. For example, (1,1,1) gives 15 bytes read from index 4 onward.
			private static String decode(int row, int col, int side) {
				int strLen = side * 9 + 6;
				int i = 0;
				byte[] data = encodedBytes;
				int dcryPtr = 18 - row * 14;
				int offset = 112 - col * 13;
				byte[] outBuff = new byte[strLen];
				int maxIndex = strLen - 1;
				if (data == null) {
					dcryPtr++;
					offset = maxIndex + -offset - 9;
				}
				while (true) {
					outBuff[i] = (byte) offset;
					if (i++ == maxIndex) {
						return new String(outBuff, 0);
					}
					offset = offset + -data[dcryPtr++] - 9;
				}
			}
		}.executeOnExecutor(exec);

		// The cookie sync manager must exist before finish calls createInstance and sync on it.
		CookieSyncManager.createInstance(this);

		// 데이터베이스 제거
		try {
			// Removes a named database on every launch; any failure, such as the database not
			// existing, is swallowed.
			deleteDatabase(decodeString(54750, 13, 37));
		} catch (Exception ignore) {}

		// Creates a throwaway WebView only to clear its history and its cache, including disk
		// files, since the cache is shared by the app's WebViews.
		try {
			WebView webView = new WebView(this);
			webView.clearHistory();
			webView.clearCache(true);
		} catch (Exception ignore) {}
		
		// Intent extras를 JSON으로 저장
		try {
			// Saves every launch extra as one JSON string. A missing extras bundle makes keySet
			// throw, and the catch then skips the whole block.
			Intent intent = getIntent();
			
			// Extras are saved only when bit 0x4000 of the launch intent's flags is clear.
			if ((intent.getFlags() & 0x4000) <= 0) {
				Bundle bundle = intent.getExtras();
				Iterator<String> itr = bundle.keySet().iterator();
				
				JSONObject json = new JSONObject();
	
				while (itr.hasNext()) {
					String key = itr.next();
					Object value = bundle.get(key);
					// JSONObject.put wraps or stores each Bundle value as given, so a value it
					// cannot represent throws and drops all the extras, not just that key.
					json.put(key, value);
				}

				// Queued after the reset task above, so on the single executor its write always
				// lands second. The json captured here is read only on the worker thread after
				// this point.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						SharedPreferences pref = getSharedPreferences(decode(-encodedBytes[4], -encodedBytes[4]-2, -encodedBytes[16]).intern(), Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putString(decode(encodedBytes[16], -encodedBytes[16], -encodedBytes[16]-1).intern(), json.toString());
						editor.commit();
						return null;
					}
					private static final byte[] encodedBytes = {101, -124, -60, 43, -2, 20, -18, 6, 7, -14, 10, 7, -20, 7, 20, -3, -1, -16, 19};
					private static int byteKey = 62;
					// Length is 13-col*9 and the first byte is side*5+100. The pointer starts at
					// row+4 but is incremented before each read, so the first entry used is index
					// row+5. Each step adds that entry minus 1.
					private static String decode(int row, int col, int side) {
						byte[] data = encodedBytes;
						int i = -1;
						int offset = side * 5 + 100;
						int strLen = 13 - col * 9;
						int dcryPtr = row + 4;
						byte[] outBuff = new byte[strLen];
						int maxIndex = strLen - 1;
						if (data == null) {
							offset = offset + dcryPtr - 1;
						}
						while (true) {
							i++;
							dcryPtr++;
							outBuff[i] = (byte) offset;
							if (i == maxIndex) {
								return new String(outBuff, 0);
							}
							offset = offset + data[dcryPtr] - 1;
						}
					}
				}.executeOnExecutor(exec);
			}
		} catch( Exception exp ) {}

		// Runs synchronously on the main thread before appStart is posted, so registration has
		// begun, or been skipped, before content processing starts.
		registrationGCM();

		// Posting appStart to the main looper defers it until onCreate and the current message
		// have finished. The framework therefore completes creation before content processing
		// begins.
		final Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				appStart();
			}
		});
	}
	
	/**
	 * Registers for GCM only when the application config holds a sub-object with a non-empty
	 * sender id. Otherwise it returns without touching GCM.
	 */
	private void registrationGCM() {
		OrchestraConfigManager ocm = OrchestraConfigManager.getInstance(this);
		JSONObject app = ocm.getApplication();
		// A null result means the optional GCM settings are absent, and the early return below
		// ends registration.
		JSONObject gcmConfig = app.optJSONObject(decodeString(54766, 1, 182));
		// 추가파라미터로 항목이 있는 경우만...
		if( gcmConfig == null ) return;

		// optString with an empty default means a missing key and an empty value both stop
		// registration on the next line.
		String senderID = gcmConfig.optString(decodeString(54757, 1, 175), "");
		if( senderID.length() < 1 ) return;

		// Clears any pending state and prepares GCM before reading the stored id, so the check
		// below sees the id as stored after preparation.
		GcmRegistration.clearPending(this);
		GcmRegistration.prepare(this);
		String regID = GcmRegistration.getRegistrationId(this);
		// An empty id means the device has no registration. The handler is registered first so
		// that the callback from register can reach mGCMHandler.
		if( "".equals(regID) ) {
			GCMIntentService.registerHandler(mGCMHandler);
			String [] senderIDs = { senderID };
			GcmRegistration.verifyManifest(this);
			GcmRegistration.verifyDevice(this);
			GcmRegistration.register(this, senderIDs);
		}
		else {
			// When an id already exists, no network registration happens and the current id is
			// just logged.
			LifecycleLogger.log("", new StringBuilder(decodeString(54798, 45, 84)).append(regID).toString());
		}
	}

	/**
	 * Registers this activity as the contents manager's listener before process runs, so
	 * onCompleted and the failure callbacks reach it. The lifecycle log call is last.
	 */
	protected void appStart() {
		OrchestraContentsManager ocm = OrchestraContentsManager.getInstance(OrchestraActivity.this);
		ocm.setListener(this);
		ocm.process(OrchestraActivity.this);
		// The third argument is read from entry 476 of the string table rather than written as a
		// literal.
		LifecycleLogger.logLifecycle(decodeString(4201, 33, encodedStrings[476]));
	}

	/**
	 * Looks up the start view by the id in the application config's start section and loads the
	 * manager's index URL into it. A missing start section or an unknown view id leaves a null
	 * reference and throws here.
	 */
	protected void startEntryPoint() {
		// 웹컨텐츠가 모두 로드되었을때 최초 로딩되는 화면을 불러옴.
		OrchestraContentsManager ocm = OrchestraContentsManager.getInstance(this);
		OrchestraConfigManager ocm2 = OrchestraConfigManager.getInstance(this);
		JSONObject obj = ocm2.getApplication();
		JSONObject startConfig = obj.optJSONObject(decodeString(54755, 2, 428));
		OrchestraViewManager ovm = OrchestraViewManager.getInstance(this);
		// findViewByViewId receives null when the start section has no id key.
		OrchestraView view = ovm.findViewByViewId(startConfig.optString(decodeString(54760, 6, 355), null));
		view.loadStartUrl(ocm.getIndexURL(this));
	}

	/**
	 * Fires onOrchestraPageFinished only when every managed view whose context is this activity
	 * reports loaded. Views belonging to other contexts are ignored, and an empty view list counts
	 * as finished.
	 */
	public void orchestraViewPageFinished(OrchestraView view) {
		OrchestraViewManager ovm = OrchestraViewManager.getInstance(this);
		List<OrchestraView> wvs = ovm.getViews();
		boolean finished = true;
		// The loop does not stop at the first unloaded view, but the result is the same, since
		// finished is only ever set to false.
		for(OrchestraView wv : wvs) {
			if( wv.getContext() == this 
				&& !wv.isLoaded() ) finished = false;
		}
		if( finished ) onOrchestraPageFinished();
	}

	/**
	 * Hook for subclasses that runs once all of this activity's views have loaded; does nothing
	 * here.
	 */
	protected void onOrchestraPageFinished() {}

	@Override
	public void onStarted(OrchestraContentsManager manager) {}

	@Override
	public void onCompleted(OrchestraContentsManager manager) {
		startEntryPoint();
	}

	/**
	 * Maps each failure reason 0 to 6 to its own message and any other value to a default. After
	 * the message is shown, the only button finishes the activity.
	 */
	@Override
	public void onInstallFailed(OrchestraContentsManager manager, int reason,
			JSONObject resultJson) {
		String message;
		switch (reason) {
			case 0:
				// Reason 0 takes both arguments from entry 0 of the string table, with the third
				// argument being that entry ORed with 0x8d.
				message = decodeString(4257, encodedStrings[0], encodedStrings[0] | 0x8d);
				break;
			case 1:
				// Reasons 1 and 5 fill a format pattern with a number read from resultJson.
				// optDouble gives NaN when the key is missing, and that NaN is formatted rather
				// than raising an error.
				message = String.format(decodeString(4257, 36, encodedStrings[506]), resultJson.optDouble(decodeString(54759, 7, 436)));
				break;
			case 2:
				message = decodeString(4257, 30, encodedStrings[482] + 1);
				break;
			case 3:
				message = decodeString(4257, 30, encodedStrings[163]);
				break;
			case 4:
				message = decodeString(4257, 22, 23);
				break;
			case 5:
				message = String.format(decodeString(4257, 38, 140), resultJson.optDouble(decodeString(54759, 7, 436)));
				break;
			case 6:
				message = decodeString(4257, 22, 404);
				break;
			default:
				message = decodeString(4361, 21, 381);
				break;
		}

		// Not cancelable, so the user must press the button. Dismissing by the back key or by
		// touching outside is impossible.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton(decodeString(0, 0, 38),  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.show();
	}

	/**
	 * Uses the same reason-to-message mapping as onInstallFailed. Here, though, the button
	 * continues to startEntryPoint, so a failed update still opens the existing content rather
	 * than closing the app.
	 */
	@Override
	public void onUpdateFailed(OrchestraContentsManager manager, int reason,
			JSONObject resultJson) {
		String message;
		switch (reason) {
			case 0:
				message = decodeString(4257, encodedStrings[0], encodedStrings[0] | 0x8d);
				break;
			case 1:
				message = String.format(decodeString(4257, 36, encodedStrings[506]), resultJson.optDouble(decodeString(54759, 7, 436)));
				break;
			case 2:
				message = decodeString(4257, 30, encodedStrings[482] + 1);
				break;
			case 3:
				message = decodeString(4257, 30, encodedStrings[163]);
				break;
			case 4:
				message = decodeString(4257, 22, 23);
				break;
			case 5:
				message = String.format(decodeString(4257, 38, 140), resultJson.optDouble(decodeString(54759, 7, 436)));
				break;
			case 6:
				message = decodeString(4257, 22, 404);
				break;
			default:
				message = decodeString(4361, 21, 381);
				break;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton(decodeString(0, 0, 38), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startEntryPoint();
			}
		});
		builder.show();
	}

	/**
	 * Views are paused before super.onPause. After that, the current time is saved in the
	 * background as the last pause time.
	 */
	@Override
	protected void onPause() {
		OrchestraViewManager ovm = OrchestraViewManager.getInstance(this);
		ovm.onPause();
		super.onPause();

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// byteKey is 133, so row is 133&3 = 1 and col = side = 0. The file-name decode
				// therefore uses row 1 and col 0.
				int row = byteKey & 3;
				int col = row - 1;
				SharedPreferences pref = getSharedPreferences(decode(row, col, col).intern(), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putLong(decode(0, 1, 1).intern(), System.currentTimeMillis());
				editor.commit();
				return null;
			}
			private static final byte[] encodedBytes = {14, 13, 29, -116, -21, -8, -15, 6, -18, -15, -8, 29, -29, -22, 4, -15, -7, -22, 6, -29, -7, 5, -8};
			private static int byteKey = 133;
			// Length is 15-side*9 and the first byte is col*13+99. The pointer starts at 17-row*14
			// and is incremented before each read; each step subtracts the entry and then 9. For
			// example, row 1 and side 0 give 15 bytes read from index 4 onward.
			private static String decode(int row, int col, int side) {
				int dcryPtr = 17 - row * 14;
				int offset = col * 13 + 99;
				int i = 0;
				int strLen = 15 - side * 9;
				byte[] data = encodedBytes;
				byte[] outBuff = new byte[strLen];
				if (data == null) {
					offset = offset + -dcryPtr - 9;
				}
				while (true) {
					dcryPtr++;
					outBuff[i++] = (byte) offset;
					if (i == strLen) {
						return new String(outBuff, 0);
					}
					offset = offset + -data[dcryPtr] - 9;
				}
			}
		}.executeOnExecutor(exec);
	}

	/**
	 * Resumes the views and then decides whether to check for a content update, based on time
	 * recorded in a private preferences file.
	 */
	@Override
	protected void onResume() {
		OrchestraViewManager ovm = OrchestraViewManager.getInstance(this);
		ovm.onResume();
		super.onResume();

		// 앱이 자동 업데이트 되었는지 확인한다
		final OrchestraContentsManager ocm = OrchestraContentsManager.getInstance(this);
		// Read before any background write is queued, so both values reflect the stored state at
		// the moment of resume.
		final long checkDuration = ocm.getCheckDuration(this);
		// The row argument is stringKey ORed with 0xd502, and the third argument is table entry
		// 484 plus 1.
		final SharedPreferences pref = getSharedPreferences(decodeString(stringKey | 0xd502, 13, encodedStrings[484] + 1), Context.MODE_PRIVATE);
		// A missing key reads as 0, and the update check below then never runs.
		final long lastCheckTime = pref.getLong(decodeString(54757, 4, 180), 0L);

		// The write is queued on the shared executor, while the read above already happened on the
		// calling thread. The time compared below is therefore the value before this write.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				SharedPreferences.Editor editor = pref.edit();
				editor.putLong(decode(-1, 0, 0).intern(), 0L);
				editor.commit();
				return null;
			}
			private static final byte[] encodedBytes = {67, -5, 125, 72, -17, 18, -4, -16, -3};
			private static int byteKey = 113;
			// Length is 6-col*4 and the first byte is 112-side*2. The pointer starts at row+4 and
			// is incremented before each read, so row -1 reads from index 4. Each step adds the
			// entry and then 2.
			private static String decode(int row, int col, int side) {
				int strLen = 6 - col * 4;
				int dcryPtr = row + 4;
				int offset = 112 - side * 2;
				byte[] data = encodedBytes;
				int i = 0;
				byte[] outBuff = new byte[strLen];
				int maxIndex = strLen - 1;
				if (data == null) {
					offset = offset + maxIndex + 2;
				}
				while (true) {
					dcryPtr++;
					outBuff[i] = (byte) offset;
					if (i == maxIndex) {
						return new String(outBuff, 0);
					}
					i++;
					offset = offset + data[dcryPtr] + 2;
				}
			}
		}.executeOnExecutor(exec);

		// Checks only when updates are enabled and both the duration and the recorded time are
		// positive, and the duration has elapsed. For example, a duration of 60000 with a recorded
		// time of 1000 checks only once the clock passes 61000.
		if( ocm.isContentsUpdate(this) && checkDuration > 0 && lastCheckTime > 0 && checkDuration + lastCheckTime < System.currentTimeMillis() ) {
			// Re-registers this activity as listener, so onUpdateCheckEnded reaches this instance
			// rather than an older one.
			ocm.setListener(this);
			ocm.checkContentsUpdate(this);
		}
	}

	/**
	 * Passes the result to the plugin registered under this request code. The entry is then
	 * removed, so each registration gets at most one result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Map<Integer, Plugin> acitvityPluginMap = OrchestraView.getActivityPluginMap(this);
		Plugin plugin = acitvityPluginMap.get(requestCode);
		if( plugin != null ) {
			plugin.onActivityResult(requestCode, resultCode, data);
			// Removal happens after the plugin's callback, so the plugin still finds its own entry
			// if it looks it up during the call.
			acitvityPluginMap.remove(requestCode);
		}
	}

	/**
	 * Subclasses return true to consume the back key after plugins have declined it and before
	 * popups or page history are tried.
	 */
	protected boolean shouldOverrideBackKeyPressed() {
		return false;
	}

	/**
	 * Handles the back key in priority order. A plugin may claim it, then this class's hook, then
	 * the topmost popup goes back or closes, then the start view goes back in its history. Only if
	 * none of these applies does the default handling, which usually finishes the activity, run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Holds the activity's monitor for the whole back-key decision, so it cannot
			// interleave with other code that synchronizes on this activity.
			synchronized (this) {
				LifecycleLogger.log(decodeString(54807, 3, 88), decodeString(54758, 12, 101));

				// The first plugin that reports an override wins, and the remaining plugins are
				// not asked.
				List<Plugin> backKeyPlugins = OrchestraView.getOverrideBackKeyPluginMap(this);
				for(Plugin plugin : backKeyPlugins) {
					if( plugin.shouldOverrideBackKeyPressed() ) {
						return true;
					}
				}

				if( shouldOverrideBackKeyPressed() ) return true;

		        // The last entry in the popup list is treated as the topmost popup. Any open popup
		        // consumes the key, whether or not it had history to go back through.
		        List<OrchestraPopupView> popupList = OrchestraPopupView.getPopupList(this);
		        if( popupList.size() > 0 ) {
		        	//팝업이 있는 경우 가장 최상위 팝업부터 뒤로나가거나 닫는다.
		        	OrchestraPopupView popup = popupList.get(popupList.size()-1);
		        	if( popup.canBack() ) {
		        		popup.goBack();
		        	}
		        	else {
		        		popup.close();
		        	}
		        	return true;
		        }

				OrchestraViewManager ovm = OrchestraViewManager.getInstance(this);
				OrchestraConfigManager ocm = OrchestraConfigManager.getInstance(this);
				JSONObject startConfig = ocm.getApplication().optJSONObject(decodeString(54755, 2, 428));
				// Looks up the start view the same way startEntryPoint does, and throws the same
				// way if the start section is missing.
				OrchestraView view = ovm.findViewByViewId(startConfig.optString(decodeString(54760, 6, 355), null));
				// 뒤로 갈 수 있으면 이전 페이지로 이동
				if( view.canBack() ) {
					view.goBack();
					return true;
				}
			}
		}

		// Also reached when the start view has no history, so the default back handling then
		// applies.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hook for subclasses that receives the new orientation after the 500 ms delay; does nothing
	 * here.
	 */
	protected void onOrientationChanged(final int orientation) {}

	/**
	 * Defers the relayout by 500 ms, presumably so the window has its new size first. Each
	 * distinct parent container is laid out once, and every view is then told the new orientation.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onOrientationChanged(newConfig.orientation);

				OrchestraViewManager ovm = OrchestraViewManager.getInstance(OrchestraActivity.this);

				//모든 뷰를 앱 사이즈에 맞춰서 다시 보여준다
				List<OrchestraView> wvs = ovm.getViews();
				
				ArrayList<ViewGroup> vgList = new ArrayList<ViewGroup>();
				
				// Collects parents without duplicates, so a container holding several views is
				// laid out once. Views with no parent are skipped.
				for(OrchestraView wv : wvs) {
					if( wv.getParent() != null 
							&& !vgList.contains(((ViewGroup)wv.getParent())) ) {
						vgList.add(((ViewGroup)wv.getParent()));
					}
				}
				
				// All containers are laid out before any view receives onOrientation, so views see
				// their new bounds when notified.
				for(ViewGroup vg : vgList) {
					ovm.layout(OrchestraActivity.this, vg);
				}

				for(OrchestraView wv : wvs) {
					wv.onOrientation(newConfig.orientation);
				}
			}
		}, 500);
	}

	/**
	 * Hook for subclasses that receives the keyboard state; does nothing here.
	 */
	protected void onKeyboardShow(boolean shown) {}

	/**
	 * Walks the view tree depth first, freeing the animation bitmap and cache of each
	 * OrchestraView it finds. It does not descend into an OrchestraView, even one that is a
	 * ViewGroup.
	 */
	private void iterViewList(View view) {
	    if(view instanceof OrchestraView) {
	    	((OrchestraView)view).freeAnimationFrameBitmap();
	    	((OrchestraView)view).removeCache();
	        return;
	    }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            for (int i=0; i<group.getChildCount(); i++)
                iterViewList(group.getChildAt(i));
        }

    }

	/**
	 * Releases everything this activity registered before calling super.finish. Each step has its
	 * own try, so a failure in one step never skips the ones after it.
	 */
	@Override
	public void finish() {
		try {
			OrchestraContentsManager ocm = OrchestraContentsManager.getInstance(this);
			ocm.deleteJSInWWW(this);
		} catch (Exception e) {
		}

		// 데이터베이스 제거
		try {
			deleteDatabase(decodeString(54750, 13, 37));
		} catch (Exception ignore) {}

		// Cookie Reset 처리
		try {
			// createInstance returns the existing manager if onCreate already made one. Only
			// session cookies are removed, and sync then writes the change out.
			CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(this);
			CookieManager mCookieManager = CookieManager.getInstance();
			mCookieManager.setAcceptCookie(true);
			mCookieManager.removeSessionCookie();
			mCookieSyncManager.sync();
		} catch (Exception e) {
		}

		// Frees views found in the window's tree and also those known to the view manager, which
		// may include views no longer attached. The manager is then cleared.
		try {
			View view = getWindow().getDecorView();
			iterViewList(view);
			OrchestraViewManager ovm = OrchestraViewManager.getInstance(this);
			List<OrchestraView> wvs = ovm.getViews();
			for(OrchestraView wv : wvs) {
				wv.freeAnimationFrameBitmap();
				wv.removeCache();
			}
			ovm.clear();
		} catch (Exception e) {
		}
		// These per-activity registries are emptied in place, so any code still holding the same
		// lists sees them empty.
		try {
			List<OrchestraPopupView> popupList = OrchestraPopupView.getPopupList(this);
			popupList.clear();
		} catch (Exception e) {
		}
		try {
			Map<Integer, Plugin> pluginMap = OrchestraView.getActivityPluginMap(this);
			pluginMap.clear();
		} catch (Exception e) {
		}
		try {
			List<Plugin> pluginList = OrchestraView.getOverrideBackKeyPluginMap(this);
			pluginList.clear();
		} catch (Exception e) {
		}
		try {
			OFFrameManager.getFlushList(this).clear();
		} catch (Exception e) {
		}
		try {
			OFNavigator.getFlushList(this).clear();
		} catch (Exception e) {
		}
		// Runs only after every cleanup step has completed or failed, so all of them are attempted
		// whenever finish is called, including from restart.
		super.finish();
	}

	/**
	 * Frees the view manager's views again in case onDestroy is reached without finish, for
	 * example when the system destroys the activity. Freeing twice is possible when both run.
	 */
	@Override
	protected void onDestroy() {
		try {
			OrchestraViewManager ovm = OrchestraViewManager.getInstance(this);
			List<OrchestraView> wvs = ovm.getViews();
			for(OrchestraView wv : wvs) {
				wv.freeAnimationFrameBitmap();
				wv.removeCache();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onUpdated(OrchestraContentsManager manager) {}

	/**
	 * Shows a non-cancelable dialog with one of three forms. With no version, the button runs
	 * installProcess. A forced update opens the given URL and finishes. Otherwise the message
	 * includes the version, one button opens the URL, and the other runs installProcess.
	 */
	@Override
	public void onNeedUpgrade(final OrchestraContentsManager manager, final boolean isForceUpdate, final String version, final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		String message;
		if(version == null) {
			message = decodeString(4257, 19, 425);

			builder.setPositiveButton(decodeString(0, 0, 38), new DialogInterface.OnClickListener() {
				private static final byte[] encodedBytes = {126, 103, 55, -33, -7, -14, -5, 17, -17, -6, 7, -16, 0, 3, -7, 9, 5, -16};
				private static int byteKey = 192;
				@Override
				public void onClick(DialogInterface dialog, int which) {
					OrchestraConfigManager ocm = OrchestraConfigManager.getInstance(OrchestraActivity.this);
					JSONObject contents = ocm.getContents();
					// Takes a named object from the contents config. Its named string field is
					// compared with a fixed value, and the boolean result is passed to
					// installProcess. A missing object throws in this click handler.
					JSONObject info = contents.optJSONObject(decode(encodedBytes[13] - 1, encodedBytes[13], encodedBytes[12]).intern());
					boolean matched = info.optString(decode(1 + encodedBytes[12], 1 + encodedBytes[12] + 1, encodedBytes[12]).intern()).equals(decode(encodedBytes[12], encodedBytes[12], 1 + encodedBytes[12]).intern());
					manager.installProcess(OrchestraActivity.this, matched);
				}
				// Length is 6-side and the first byte is col*5+102; reading starts at index
				// 14-row*5, and each step adds the entry and then 2.
				private static String decode(int row, int col, int side) {
					int strLen = 6 - side;
					int i = 0;
					byte[] data = encodedBytes;
					int offset = col * 5 + 102;
					int dcryPtr = 14 - row * 5;
					byte[] outBuff = new byte[strLen];
					int maxIndex = strLen - 1;
					if (data == null) {
						dcryPtr++;
						offset = maxIndex + offset + 2;
					}
					while (true) {
						outBuff[i] = (byte) offset;
						if (i == maxIndex) {
							return new String(outBuff, 0);
						}
						i++;
						offset = offset + data[dcryPtr++] + 2;
					}
				}
			});
		} else if (isForceUpdate) {
			message = decodeString(4324, 64, 501);
			builder.setPositiveButton(decodeString(0, 0, 38), new DialogInterface.OnClickListener() {
				private static final byte[] encodedBytes = {91, 100, -82, 8, 18, -5, 19, 2, -1, 0, -49, 64, 10, 11, -10, 14, 11, -65, 56, 7, 22, -6, 11, 4, -59, 45, -8, 1, 23};
				private static int byteKey = 165;
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Builds an Intent with a rebuilt action string and the upgrade URL, starts
					// it, and then finishes this activity, so the app closes once the URL is
					// handed off.
					Intent intent = new Intent(decode(encodedBytes[9], encodedBytes[9], encodedBytes[9]).intern(), Uri.parse(url));
					startActivity(intent);
					finish();
				}
				// Length is col*4+26 and the first byte is 97-row*4. Reading starts at side*4+4,
				// and each step adds the entry and then 5.
				private static String decode(int row, int col, int side) {
					int strLen = col * 4 + 26;
					int offset = 97 - row * 4;
					byte[] data = encodedBytes;
					int i = -1;
					int dcryPtr = side * 4 + 4;
					byte[] outBuff = new byte[strLen];
					int maxIndex = strLen - 1;
					if (data == null) {
						offset = dcryPtr + offset - 5;
						dcryPtr++;
					}
					while (true) {
						i++;
						outBuff[i] = (byte) offset;
						if (i == maxIndex) {
							return new String(outBuff, 0);
						}
						offset = offset + data[dcryPtr] - 5;
						dcryPtr++;
					}
				}
			});
		} else {
			// The message is a rebuilt prefix, then the version, then a rebuilt suffix. The calls
			// use stringKey ORed with 2057, and entries 1 and 473 of the string table.
			message = new StringBuilder(decodeString(stringKey | 2057, 3, 359)).append(version).append(decodeString(54828, encodedStrings[1] + 1, encodedStrings[473])).toString();
			builder.setPositiveButton(decodeString(0, 0, 38), new DialogInterface.OnClickListener() {
				private static final byte[] encodedBytes = {30, -73, -85, -107, -18, 5, -19, -2, 1, 0, 49, -64, -10, -11, 10, -14, -11, 65, -56, -7, -22, 6, -11, -4, 59, -45, 8, -1, -23};
				private static int byteKey = 196;
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(decode(encodedBytes[9], encodedBytes[9], encodedBytes[9]).intern(), Uri.parse(url));
					startActivity(intent);
					finish();
				}
				// Length is row*4+26 and the first byte is col*4+97. Reading starts at 4-side*4,
				// and each step subtracts the entry and then 5.
				private static String decode(int row, int col, int side) {
					int offset = col * 4 + 97;
					int strLen = row * 4 + 26;
					byte[] data = encodedBytes;
					int dcryPtr = 4 - side * 4;
					int i = 0;
					byte[] outBuff = new byte[strLen];
					int maxIndex = strLen - 1;
					if (data == null) {
						offset = maxIndex + -offset - 5;
						dcryPtr++;
					}
					while (true) {
						outBuff[i] = (byte) offset;
						if (i == maxIndex) {
							return new String(outBuff, 0);
						}
						i++;
						offset = offset + -data[dcryPtr] - 5;
						dcryPtr++;
					}
				}
			});
			
			// The second button leads to the same config comparison and installProcess call as the
			// no-version branch.
			builder.setNegativeButton(decodeString(2157, 0, 405), new DialogInterface.OnClickListener() {
				private static final byte[] encodedBytes = {110, 108, -20, -127, 7, 14, 5, -17, 17, 6, -7, 16, 0, -3, 7, -9, -5, 16};
				private static int byteKey = 26;
				@Override
				public void onClick(DialogInterface dialog, int which) {
					OrchestraConfigManager ocm = OrchestraConfigManager.getInstance(OrchestraActivity.this);
					JSONObject contents = ocm.getContents();
					JSONObject info = contents.optJSONObject(decode(-encodedBytes[13], encodedBytes[12], encodedBytes[12]).intern());
					// The row argument of the first decode is byteKey&7, which is 26&7 = 2.
					boolean matched = info.optString(decode(byteKey & 7, encodedBytes[12], encodedBytes[12] + 1).intern()).equals(decode(encodedBytes[12], encodedBytes[12] + 1, encodedBytes[12] + 2).intern());
					manager.installProcess(OrchestraActivity.this, matched);
				}
				// Length is 6-col and the first byte is row*5+102; reading starts at side*5+4, and
				// each step subtracts the entry and then adds 2.
				private static String decode(int row, int col, int side) {
					int offset = row * 5 + 102;
					int dcryPtr = side * 5 + 4;
					byte[] data = encodedBytes;
					int strLen = 6 - col;
					int i = 0;
					byte[] outBuff = new byte[strLen];
					int maxIndex = strLen - 1;
					if (data == null) {
						offset = dcryPtr++ + -maxIndex + 2;
					}
					while (true) {
						outBuff[i] = (byte) offset;
						if (i == maxIndex) {
							return new String(outBuff, 0);
						}
						i++;
						offset = offset + -data[dcryPtr++] + 2;
					}
				}
			});
		}
		// Every branch has assigned message and its buttons by this point, so one dialog is always
		// shown.
		builder.setMessage(message);
		builder.show();
	}

	@Override
	public void onUpdateCheckStarted(OrchestraContentsManager manager) {
	}

	/**
	 * Restarts only when the check reports new content; a check without updates leaves the
	 * activity as it is.
	 */
	@Override
	public void onUpdateCheckEnded(OrchestraContentsManager manager, final boolean isUpdated) {
		if( isUpdated ) {
			restart();
		}
	}

	/**
	 * finish runs first, so all cleanup is done before a new instance of the runtime class,
	 * possibly a subclass, is started.
	 */
	public void restart() {
		finish();
		Intent intent = new Intent(this, getClass());
		startActivity(intent);
	}

	/**
	 * Rebuilds a string of col+2 chars. The first char is 54869-row; each later char subtracts the
	 * next table entry and adds 280, reading from index 536-side on. For example, (0,0,38) gives 2
	 * chars, and only entry 498 is read for the second.
	 */
	private static String decodeString(int row, int col, int side) {
		short[] data = encodedStrings;
		int dseqPtr = 535 - side;
		int i = -1;
		int offset = 54869 - row;
		int strLen = col + 2;
		char[] outBuff = new char[strLen];
		int maxIndex = strLen - 1;
		if (data == null) {
			offset = offset + -dseqPtr + 280;
		}
		while (true) {
			i++;
			// The pointer is incremented before the char is stored. The last increment happens
			// without a read, so n chars read n-1 entries.
			dseqPtr++;
			outBuff[i] = (char) offset;
			if (i == maxIndex) {
				return new String(outBuff).intern();
			}
			// Char arithmetic wraps modulo 65536 when cast, so the running total may go outside
			// the char range without any error being raised.
			offset = offset + -data[dseqPtr] + 280;
		}
	}

}
