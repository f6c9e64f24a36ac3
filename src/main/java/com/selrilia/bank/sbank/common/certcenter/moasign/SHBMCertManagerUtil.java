/*
 * Keeps one shared instance that creates the client SDK from a policy URI in the current
 * activity's intent and loads the policy in the background, exposing it through
 * getmPolicyDictionary. init needs the stored context to be an Activity, because it casts it to
 * read the intent. Any exception in setup, such as a missing URI extra, is swallowed and leaves
 * the policy null. LoadPolicyTask's callbacks store either the policy or an error message. Its
 * worker polls every 10 ms until one is set and alerts on error.
 */
package com.selrilia.bank.sbank.common.certcenter.moasign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.lordara.moasign.client.sdk.MoaSignClientSdk;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.moasign.client.sdk.facade.IMoaSignLoadPolicy;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;

public class SHBMCertManagerUtil {

	private static SHBMCertManagerUtil instance;
	private Context context;
	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

	private AlertUtil alert = null;

	private MoaSignPolicy mPolicyDictionary = null;

	private MoaSignClientSdk mcs = null;

	/**
	 * Creates the instance on the first call only, but overwrites the context every time. Later
	 * init calls and alerts therefore use the most recent caller's context.
	 */
	public static SHBMCertManagerUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SHBMCertManagerUtil();
		}
		instance.context = context;
		return instance;
	}

	public void init() {
		alert = new AlertUtil(context);
		Intent i = ((Activity) context).getIntent();
		// stringDataSeed is 21, so offset is 21&3 = 1, strOffset is 0 and the seed passed is -1.
		int offset = stringDataSeed & 3;
		int strOffset = offset - 1;
		// getParcelableExtra gives null when the extra is absent. The toString call below then
		// throws inside the try, the exception is ignored, and no task starts.
		Uri policyUri = (Uri) i.getParcelableExtra(decodeString(offset, strOffset, strOffset - 1).intern());
		try {
			mcs = new MoaSignClientSdk(context, policyUri.toString());

			// 로그 수준 설정
			mcs.setLogLevel(2);

			// 문자 인코딩 설정
			mcs.setCharSet(decodeString(0, 0, 3).intern());

			// The task runs only after the client is set up, since its worker uses mcs.
			new LoadPolicyTask().execute();
		} catch (Exception e1) {
		}

	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @return the mPolicyDictionary
	 */
	public MoaSignPolicy getmPolicyDictionary() {
		return mPolicyDictionary;
	}

	/**
	 * @param mPolicyDictionary
	 *            the mPolicyDictionary to set
	 */
	public void setmPolicyDictionary(MoaSignPolicy mPolicyDictionary) {
		this.mPolicyDictionary = mPolicyDictionary;
	}

	private static final short[] stringDataShorts = new short[] { 26, 100, 45, 8, 4718, -4718, 4246, -3497, 1133, 1120,
			1109, 1145 };

	private static int stringDataSeed = 21;

	/**
	 * 암호화된 문자열을 복원한다.
	 */
	private static String decodeString(int arrayOffset, int strOffset, int seed) {
		// Builds a char string of length 5-strOffset*2 starting at 85+arrayOffset*49743. Each next
		// char adds the next stringDataShorts entry minus 1134, reading from index seed+5. Called
		// with (1,0,-1), it reads indices 4 to 7; with (0,0,3), it reads 8 to 11.
		int ii = 85 + arrayOffset * 49743;
		int ss = 4 + seed;
		char[] buf = new char[5 - strOffset * 2];
		int c = buf.length - 1;
		int s = -1;
		short[] dataArgs = stringDataShorts;
		if (dataArgs == null)
			ii = c + ss - 1134;
		while (true) {
			ss++;
			s++;
			buf[s] = (char) ii;
			if (s == c)
				break;
			short k = dataArgs[ss];
			ii = ii + k - 1134;
		}
		return new String(buf);
	}

	class LoadPolicyTask extends AsyncTask<String, Integer, Integer> {

		/**
		 * An empty string means no error has been reported yet; the worker tests for that.
		 */
		String res = "";

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(String... params) {
			mcs.loadPolicy(new IMoaSignLoadPolicy() {

				@Override
				public void policyLoadingError(MoaSignClientSdkException e) {
					res = e.getErrorMessage();
				}

				@Override
				public void policyDidFinishLoading(MoaSignPolicy policy) {
					mPolicyDictionary = policy;
				}
			});

			// 정책 로드가 끝나거나 오류가 날 때까지 대기
			while (true) {
				try {
					// A loaded policy wins over an error message if both are set. Any exception,
					// including interruption of the sleep, is caught and polling goes on.
					if (mPolicyDictionary == null) {
						if (!res.equals("")) {
							return -1;
						} else {
							Thread.sleep(10);
						}
					} else {
						return 0;
					}
				} catch (Exception e) {

				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Success only writes a log line. Failure shows res in an alert built from the context
			// that init saw.
			if (result == 0) {
				log.error(decodeTaskString(0, 0, 0).intern());
			} else {
				alert.showAlertMsg(res);
			}
		}

		private static final short[] taskStrings = new short[] { 105, 69, -54, -63, 1655, 1655, 1655, 1655, 1655,
				1655, 1655, 1655, 1655, 1655, 1655, -16159, 4371, 479, 3395, 16159, 1699, 1690, 1641, 1658, 1635, 1686,
				1652, 1652, 1649, 1677, 1566, -14456, -3525 };

		private static int taskSeed = 215;

		/**
		 * 암호화된 문자열을 복원한다.
		 */
		private static String decodeTaskString(int arrayOffset, int strOffset, int seed) {
			// Builds a char string of length strOffset*2+30 starting at seed*2+62. Each next char
			// adds taskStrings[xx] minus 1655, with xx starting at 4-arrayOffset*2. The only call,
			// (0,0,0), reads indices 4 through 32, the last entry.
			short[] dataArgs = taskStrings;
			int s = 0;
			int xx = 4 - arrayOffset * 2;
			int ii = seed * 2 + 62;
			int len = strOffset * 2 + 30;
			char[] buf = new char[len];
			int c = len - 1;
			if (dataArgs == null) {
				ii = ii + xx - 1655;
				xx++;
			}
			while (true) {
				buf[s] = (char) ii;
				if (s == c)
					break;
				short k = dataArgs[xx];
				s++;
				ii = ii + k - 1655;
				xx++;
			}
			return new String(buf);
		}
	}

}
