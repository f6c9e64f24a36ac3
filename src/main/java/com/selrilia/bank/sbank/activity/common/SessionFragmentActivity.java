/*
 * Hosts a WebView screen that opens a server page for the current session and keeps that session
 * alive. A subclass sends a data-service request. onCompleteDataService reads a session code from
 * the reply and, when the user is logged in, calls init. init builds a URL from login info, a
 * value fetched by reflection and the server address, loads it, and starts a five-minute timer
 * that calls requestkeepSessioin and setTimer on the UI thread while check_login is true.
 * Lifecycle callbacks switch check_login, and onDestroy and onBackPressed cancel the timer.
 */
package com.selrilia.bank.sbank.activity.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.dataservice.common.MobileTalkDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.Timer;
import java.util.TimerTask;

import o.DeviceIdLookup;

public class SessionFragmentActivity extends CommonFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, and resizes the window so the page
		// stays visible above the keyboard.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.session_fragment_activity);
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		String coop_sn = "";
		DataSet outputData;

		// The two cases differ only in which coop_sn value is chosen. urlDataSet later matches
		// coop_sn with == against the same decodeString calls, which works because decodeString
		// returns interned strings.
		switch (event.getTag()) {

		case MobileTalkDataService.TAG_MOBILE_TALK:
			coop_sn = decodeString(48, 255, 71);
			outputData = event.getPaseData();
			// An empty s_code is passed on unchanged to init when the user is logged in.
			if (outputData == null) {
				s_code = "";

			} else {
				// 세션코드값 가지고 옴
				s_code = outputData.getString(decodeString(53, 319, 45));
			}
			if (mLogInHelper.isLogIn()) {

				init(s_code, coop_sn);
			} else {
				// When not logged in, the page is not opened; the alert's button returns the user
				// to the main screen through goMain.
				alert.showAlertMsg(R.string.Session_login,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								goMain();
							}
						}, false);
			}

			break;

		case MobileTalkDataService.TAG_CARE_TALK:
			coop_sn = decodeString(50, 265, 61);
			outputData = event.getPaseData();
			if (outputData == null) {
				s_code = "";

			} else {
				// 세션코드값 가지고 옴
				s_code = outputData.getString(decodeString(53, 319, 45));
			}
			if (mLogInHelper.isLogIn()) {
				init(s_code, coop_sn);
			} else {
				alert.showAlertMsg(R.string.Session_login,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								goMain();
							}
						}, false);
			}
			break;
		}
	}

	// url 연결
	public void urlDataSet(String s_code, String coop_sn) {
		try {
			String ci = decodeString(50, 94, 61);

			String gotocustId = mLogInHelper.getLogInInfo().getString(decodeString(50, 292, 44218));

			// Certificate logins and other login types get different ci values, which become the
			// last query parameter.
			if (mLogInHelper.isLogInByType(Login.LOGIN_TYPE.CERT)) {
				ci = decodeString(50, 94, 61);
			} else {
				ci = decodeString(52, 0, 67);
			}

			String birthnum = mLogInHelper.getLogInInfo().getString(decodeString(44, 38, 29));

			// Only a birthnum of exactly 9 characters gets the decoded suffix; null or any other
			// length is left as it is.
			if (birthnum != null) {
				if (birthnum.length() == 9) {
					birthnum += decodeString(53, 319, 10);
				}
			}

			// 서버경로
			String serverPath = decodeString(46, 262, 66) + SBConst.getMShinhanServerIP() + decodeString(29, 289, 9);
			String url = null;

			// If coop_sn matches neither decoded value, neither branch runs and url stays null.
			if (coop_sn == decodeString(48, 255, 71)) {
				String E_kookinno;
				try {
					// 리플렉션으로 값을 조회합니다.
					Object[] args = { this };
					// Looks up the class and method by name at runtime and invokes it statically
					// with this activity as the Context; the String it returns goes into the URL.
					// On failure, the cause of the wrapping exception is thrown.
					E_kookinno = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", Context.class)
							.invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				// Decoded separators are interleaved with s_code, gotocustId, E_kookinno and ci,
				// in that order.
				url = serverPath + decodeString(26, 319, 62) + s_code
						+ decodeString(50, 41, 0) + gotocustId
						+ decodeString(50, 29, 0) + E_kookinno
						+ decodeString(40, 332, 0) + ci;

			} else if (coop_sn == decodeString(50, 265, 61)) {
				String E_kookinno;
				try {
					// 리플렉션으로 값을 조회합니다.
					Object[] args = { this };
					E_kookinno = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", Context.class)
							.invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				// Same shape as the first branch, with a different first and last separator.
				url = serverPath + decodeString(27, 26, 62) + s_code
						+ decodeString(50, 41, 0) + gotocustId
						+ decodeString(50, 29, 0) + E_kookinno
						+ decodeString(41, 344, 0) + ci;
			}

			mWebView = (WebView) findViewById(R.id.webView);
			// Enabled before loadUrl, so the page's scripts run from the first load.
			mWebView.getSettings().setJavaScriptEnabled(true);

			mWebView.setHorizontalScrollBarEnabled(false);

			// 웹뷰 로딩 시작
			mWebView.loadUrl(url);

			mWebView.setFocusable(true);
			mWebView.setFocusableInTouchMode(true);

			// 이렇게 포커스 요청해주삼
			mWebView.requestFocus(View.FOCUS_DOWN);

			// 간혹 웹뷰 내에 editext(웹에디터)가 있으면 컨트롤이 잡히지 않는 경우가 있으니 아래 내용 추가하삼
			mWebView.setOnTouchListener(new View.OnTouchListener() {

				// Returns false so the WebView still handles every touch itself; the listener only
				// adds a focus request on down and up.
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:

						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
					}
					return false;
				}
			});
		} catch (Throwable thrown) {
			// rethrow lets checked Throwables, such as the cause rethrown above, leave urlDataSet
			// without a throws clause.
			throw rethrow(thrown);
		}

	}
	
	private void init(String s_code, String coop_sn) {
		urlDataSet(s_code, coop_sn);
		// Set after the page starts loading, so the first tick, which runs with zero delay, sends
		// a keep-alive request.
		check_login = true;

		TimerTask mTask = new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer's background thread. While check_login is false (after
				// onPause, onStop or onBackPressed) ticks are skipped, but the timer keeps
				// running.
				if (check_login == true) {
					// The request and setTimer are posted to the main thread because TimerTask.run
					// does not run there.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							log.error(decodeLogString(logBytes[17], logBytes[17] - 1, logBytes[17]).intern()
									+ check_login);
							requestkeepSessioin();
							setTimer();
						}
					});
				}
			}
		};

		resetTimer = new Timer();

		// Zero delay and a period of 5 * 60 * 1000 = 300000 ms, so a tick fires at once and then
		// every five minutes.
		resetTimer.schedule(mTask, 0, 5 * 60 * 1000);

	}

	/**
	 * 세션 유지 요청입니다. 하위 클래스에서 구현합니다.
	 */
	public void requestkeepSessioin() {
	}

	@Override
	protected void onResume() {
		// stringKey is 229, so keyBits is 229 & 3 = 1 and the index seed is 1 | 0xc6 = 199.
		int keyBits = stringKey & 3;
		log.error(decodeString(keyBits, keyBits | 0xc6, 23));
		// Resuming lets the timer's ticks send keep-alive requests again.
		check_login = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		log.error(decodeString(2, 250, 23));
		check_login = false;
		super.onPause();
	}

	@Override
	protected void onStop() {
		log.error(decodeString(3, 91, 23));
		check_login = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		log.error(decodeString(0, 147, 23));
		check_login = false;
		// resetTimer is null when init never ran, for example when the user was not logged in.
		if (resetTimer != null) {
			resetTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Cancels the timer and finishes directly, without calling super.onBackPressed.
		check_login = false;
		if (resetTimer != null) {
			resetTimer.cancel();
		}
		finish();
	};

	/**
	 * 로그인 상태에 따라 로그아웃 리시버를 시작하거나 중지합니다.
	 */
	public void setTimer() {
		// Runs after each keep-alive tick, so the logout receiver follows the current login state.
		final SWFApplicationInterface appInterface = ((SWFApplicationInterface) getApplication());
		if (mLogInHelper.isLogIn()) {
			appInterface.startLogoutReceiver();
		} else {
			appInterface.stopLogoutReceiver();
		}
	}

	/**
	 * Produces 54 - lengthSeed chars. The first char code is valueSeed + 38, and each next one
	 * subtracts the next constShorts entry and adds 1844, reading from index 348 - indexSeed. For
	 * example, decodeString(2, 250, 23) makes 52 chars from entries 98 to 148.
	 */
	private static String decodeString(int lengthSeed, int indexSeed, int valueSeed) {
		int index = 348 - indexSeed;
		short[] source = constShorts;
		int value = valueSeed + 38;
		int length = 54 - lengthSeed;
		int pos = 0;
		char[] chars = new char[length];
		if (source == null) {
			index++;
			value = length + -value + 1844;
		}
		while (true) {
			chars[pos++] = (char) value;
			if (pos == length) {
				return new String(chars).intern();
			}
			short s = source[index];
			index++;
			value = value + -s + 1844;
		}
	}

	/**
	 * Produces 56 - 2 * lengthSeed bytes, each turned into a char with a zero high byte. The first
	 * byte is valueSeed * 3 + 61, and each next one adds logBytes[index] - 5, starting at index
	 * indexSeed + 5. logBytes[17] is 0, so init's call reads logBytes[4] through logBytes[58], the
	 * last entry.
	 */
	private static String decodeLogString(int valueSeed, int indexSeed, int lengthSeed) {
		int pos = 0;
		byte[] source = logBytes;
		int length = 56 - lengthSeed * 2;
		int index = indexSeed + 4;
		int value = valueSeed * 3 + 61;
		byte[] bytes = new byte[length];
		int last = length - 1;
		if (source == null) {
			value = value + last - 5;
		}
		while (true) {
			index++;
			bytes[pos] = (byte) value;
			if (pos == last) {
				return new String(bytes, 0);
			}
			pos++;
			value = value + source[index] - 5;
		}
	}

	// 검사 예외를 선언 없이 다시 던집니다.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the Throwable propagates unchanged. The RuntimeException
		// return type lets callers write throw rethrow(x).
		throw (T) thrown;
	}

	private String s_code = "";
	/**
	 * Shared by the UI thread and the timer thread; it gates every keep-alive tick.
	 */
	private boolean check_login = false;
	private WebView mWebView = null;
	/**
	 * Created by init and cancelled in onDestroy and onBackPressed.
	 */
	Timer resetTimer;

	private static final short[] constShorts = { 26, 113, -21, -60, 1785, 1833, 1847, 1888, 1806, 1846, 1827, 1857,
			1907, 1785, 1842, 1882, 1785, 1833, 1847, 1888, 1790, 1861, 1845, 1831, 1847, 1913, 1785, 1842, 1882, 1883,
			1805, 1829, 1850, 1856, 1827, 1842, 1922, 1777, 1888, 1838, 1839, 1838, 1846, 1872, 1844, 1844, 1844, 1844,
			1844, 1844, 1844, 1844, 1841, 1857, 1767, 1898, 2039, -3552, 3552, 1782, 1837, 1863, 1833, 1845, 1904,
			1775, 1863, 1833, 1845, 1904, 1782, 1875, 1821, 1826, 1879, 1831, 1833, 1845, 1905, 1784, 1835, 1847, 1893,
			1846, 1827, 1857, 1832, 1844, 1848, 1841, 1901, 1855, 1844, 1842, 1857, 1837, 1841, 1851, 1844, 1844, 1844,
			1844, 1844, 1844, 1844, 1844, 1873, 1809, 1794, 1846, 1843, 1849, 1846, 1852, 1831, 1881, 1810, 1857, 1837,
			1841, 1851, 1861, 1831, 1833, 1845, 1886, 1810, 1827, 1855, 1831, 1857, 1833, 1839, 1919, 1779, 1845, 1874,
			1827, 1824, 1846, 1858, 1913, 1815, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844,
			1844, 1844, 1873, 1809, 1794, 1846, 1843, 1849, 1846, 1852, 1831, 1881, 1810, 1857, 1837, 1841, 1851, 1861,
			1831, 1833, 1845, 1886, 1810, 1827, 1855, 1831, 1857, 1833, 1839, 1919, 1779, 1845, 1872, 1825, 1830, 1842,
			1852, 1852, 1913, 1815, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844,
			1873, 1809, 1794, 1846, 1843, 1849, 1846, 1852, 1831, 1881, 1810, 1857, 1837, 1841, 1851, 1861, 1831, 1833,
			1845, 1886, 1810, 1827, 1855, 1831, 1857, 1833, 1839, 1919, 1779, 1845, 1886, 1811, 1830, 1843, 1846, 1847,
			1834, 1933, 1815, 1844, 1844, 1844, 1844, 1844, 1844, 1842, 1831, 1842, 1844, 1844, 1844, 1844, 1844, 1844,
			1844, 1844, 1873, 1809, 1794, 1846, 1843, 1849, 1846, 1852, 1831, 1881, 1810, 1857, 1837, 1841, 1851, 1861,
			1831, 1833, 1845, 1886, 1810, 1827, 1855, 1831, 1857, 1833, 1839, 1919, 1779, 1845, 1871, 1811, 1849, 1843,
			1924, 1815, 1844, 1844, 1844, 1844, 1844, 1844, 1783, 1833, 1893, 1832, 1846, 1826, 1872, 1838, 1847, 1819,
			1861, 1843, 1782, 1843, 1884, 1883, 1805, 1845, 1846, 1827, 1857, 1907, 1777, 1888, 1838, 1839, 1838, 1846,
			1872, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1844, 1841, 1857, 1767, 1898, 1849 };
	private static int stringKey = 229;

	private static final byte[] logBytes = { 8, 19, -117, -15, 5, 5, 5, 5, 5, 5, 5, 5, -24, 40, 55, 3, 6, 0, 3, -3,
			18, -32, 39, -8, 12, 8, -2, -12, 18, 16, 4, -37, 39, 22, -6, 18, -8, 16, 10, -70, 70, 4, -35, 40, 10, 0,
			15, -6, -67, 34, 5, 5, 5, 5, 5, 5, 5, 5, 5 };
	private static int logKey = 214;

}
