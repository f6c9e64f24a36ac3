package com.selrilia.bank.sbank.common.login.bio;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.samsung.android.sdk.samsungpass.FingerPrint;
import com.samsung.android.sdk.samsungpass.Iris;
import com.samsung.android.sdk.samsungpass.PassManager;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.util.DrawableUtil;
import com.selrilia.bank.sbank.dataservice.login.BioLoginDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;

import support.DeviceId;
import support.LifecycleLogger;

/**
 * Runs one iris enrollment or removal step of bio login setup. onCreate reads a mode string from
 * mParams, which chooses the titles and which operation starts. It then builds a loading
 * animation, creates a SamsungBioChekOperator through initSamsungPassApi, and calls
 * bindSamsungPassService to start it. Results come back through the bioAsyncResult listener. A
 * bind or unbind that yields a uuid calls BioIrisSignUp, which sends a setting request. Completing
 * that request saves the response, requests logout, and logout completion or failure opens
 * BioIrisSetting20Activity. Failures show popups, and the shared mIs팝업창 flag decides what the back
 * key does.
 */
public class BioIrisSetting10Activity extends CommonFragmentActivity {

	/** 인코딩된 문자열 테이블 (decode 에서 사용) */
	private static final short[] STRING_DATA = {110, 108, -20, -127, -9994, 7891, 2237, 473, 430, 440, 443, 401, 479, 429, 448,
			393, 482, 421, 444, 444, 430, 447, 444, 442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431,
			382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 383, 439,
			435, 504, 436, 431, 438, 438, 366, 496, 442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431,
			382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 383, 442,
			432, 504, 436, 431, 438, 438, 366, 496, 442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431,
			382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 383, 443,
			431, 504, 436, 431, 442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436,
			438, 440, 437, 423, 448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 384, 438, 435, 504, 436, 431,
			421, 441, 440, 437, 438, 438, 366, 496, 442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431,
			382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 384, 439,
			434, 504, 436, 431, 413, 477, 444, -14145, 987, 14454, 377, 472, 477, 444, 400, 479, 429, 448, 406, 456,
			453, 438, 427, 443, 431, 384, 437, 455, 472, 455, 427, 451, 425, 449, 443, 349, -10269, -2131, 2790, -2558,
			14358, 515, 395, 469, 451, 435, 414, 456, 451, 442, 425, 432, 440, 402, 488, 444, 427, 427, 423, 451, 456,
			430, 377, 489, 456, 444, 427, 427, 408, 489, 419, 436, 456, 437, 423, 369, 438, 438, 464, 412, 438, 521,
			403, 472, 425, 449, 423, 455, 425, 422, 463, 426, 445, 443, 428, 370, 438, 438, 438, 438, 366, 496, 442,
			426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448,
			432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 384, 437, 436, 504, 436, 431, 413, 477, 444, -14145, 987,
			14454, 377, 517, 437, 398, 465, 446, 441, 398, 467, 457, 419, 424, 456, 451, 442, 425, 432, 440, 369, 454,
			438, 438, 445, 439, 414, 439, 440, 477, 444, 400, 479, 429, 448, 406, 456, 453, 438, 427, 443, 431, 384,
			437, 455, 472, 455, 427, 451, 425, 449, 443, 349, -16982, 3350, 102, -3090, -2222, 6966, 14942, -18809,
			1314, 18809, -10262, -6698, 18274, -16982, 3350, 102, 15282, -11690, -1925, 14929, -15690, 4467, -4771,
			6126, 12058, 438, 438, 438, 366, 496, 442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382,
			490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 383, 446, 428,
			504, 436, 431, -2131, 2790, -2558, -2131, -5533, 1314, 438, 438, 366, 496, 442, 426, 444, 436, 452, 370,
			499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441,
			424, 441, 443, 443, 431, 383, 439, 435, 504, 436, 431, 438, 438, 366, 496, 442, 426, 444, 436, 452, 370,
			499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441,
			424, 441, 443, 443, 431, 384, 438, 435, 504, 436, 431, -3282, 3574, 987, 3469, -2558, 432, 458, 444, 410,
			443, 431, 446, 443, 455, 410, 440, 451, 440, 449, 414, 433, 450, 442, 426, 444, 436, 452, 370, 499, 441,
			424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441, 424, 441,
			443, 443, 431, 383, 442, 432, 504, 436, 431, 438, 438, 366, 496, 442, 426, 444, 436, 452, 370, 499, 441,
			424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441, 424, 441,
			443, 443, 431, 383, 441, 433, 504, 436, 431, 458, 437, 426, 418, 465, 434, 432, 447, 438, 438, 366, 496,
			442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423,
			448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 383, 440, 434, 504, 436, 431, 442, 426, 444, 436,
			452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423,
			451, 441, 424, 441, 443, 443, 431, 383, 441, 433, 504, 436, 431, -2131, -790, 987, -4854, 1314, 442, 426,
			444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432,
			449, 423, 451, 441, 424, 441, 443, 443, 431, 383, 443, 431, 504, 436, 431, 442, 426, 444, 436, 452, 370,
			499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441,
			424, 441, 443, 443, 431, 383, 446, 428, 504, 436, 431, 413, 477, 444, -14145, 987, 14454, 377, 517, 437,
			395, 482, 436, 441, 434, 431, 453, 423, 405, 467, 457, 419, 424, 456, 451, 442, 425, 432, 440, 369, 454,
			438, 438, 445, 438, 415, 413, 477, 444, -14145, 987, 14454, 377, 472, 477, 444, 400, 479, 429, 448, 406,
			456, 453, 438, 427, 443, 431, 384, 437, 455, 472, 455, 427, 451, 425, 449, 443, 349, 438, -10269, -2131,
			-5533, 1314, 18809, 438, 515, 395, 469, 451, 435, 414, 456, 451, 442, 425, 432, 440, 402, 488, 444, 427,
			427, 423, 451, 456, 430, 377, 489, 456, 444, 427, 427, 408, 489, 419, 436, 456, 437, 423, 369, 438, 438,
			464, 412, 438, 521, 403, 472, 425, 449, 423, 455, 425, 403, 477, 443, 428, 370, 438, 438, -14121, 987, 158,
			-3447, 442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437,
			423, 448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 383, 440, 434, 504, 436, 431, 442, 426, 444,
			436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449,
			423, 451, 441, 424, 441, 443, 443, 431, 383, 447, 427, 504, 436, 431, 438, 438, 366, 496, 442, 426, 444,
			436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449,
			423, 451, 441, 424, 441, 443, 443, 431, 383, 447, 427, 504, 436, 431, 2215, 281, 987, 158, -3447, 442, 426,
			444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432,
			449, 423, 451, 441, 424, 441, 443, 443, 431, 384, 439, 434, 504, 436, 431, 3294, -2166, 4558, 414, 451, 431,
			367, 511, 447, 429, 448, 355, 511, 443, 433, 449, 354, 511, 443, 433, 449, 405, 452, 450, 444, 440, 431,
			431, 415, 455, 456, 438, 388, 485, 431, 365, 455, 434, 438, 5254, -633, -3447, 442, 426, 444, 436, 452, 370,
			499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441,
			424, 441, 443, 443, 431, 383, 444, 430, 504, 436, 431, -3282, 3574, 987, -4854, 1314, 413, 477, 444, -14145,
			987, 14454, 377, 479, 479, 429, 448, 355, 518, 440, 425, 455, 425, 434, 456, 351, 505, 436, 451, 427, 440,
			445, 362, 455, 421, 438, 438, 442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490,
			450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 384, 437, 436, 504,
			436, 431, 442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440,
			437, 423, 448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 383, 445, 429, 504, 436, 431, -2131, -790,
			987, 3469, -2558, 438, 438, 366, 496, 442, 426, 444, 436, 452, 370, 499, 441, 424, 441, 443, 443, 431, 382,
			490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451, 441, 424, 441, 443, 443, 431, 383, 444, 430,
			504, 436, 431, 3350, 102, 778, 987, -4854, 1314, 7885, -2558, 438, 438, 366, 496, 442, 426, 444, 436, 452,
			370, 499, 441, 424, 441, 443, 443, 431, 382, 490, 450, 436, 438, 440, 437, 423, 448, 432, 449, 423, 451,
			441, 424, 441, 443, 443, 431, 383, 445, 429, 504, 436, 431, 413, 477, 444, -14145, 987, 14454, 377, 479,
			479, 429, 448, 355, 518, 440, 425, 455, 425, 434, 456, 351, 505, 436, 451, 427, 440, 445, 362, 455, 421};
	/**
	 * Not final but never reassigned here; it is mixed into offsets and seeds, for example
	 * stringSeed >>> 2 gives 39, the seed for one BioIrisSignUp value.
	 */
	private static int stringSeed = 158;

	/** 인증 결과 리스너용 인코딩된 문자열 테이블 (decodeListener 에서 사용) */
	private static final short[] LISTENER_STRING_DATA = {71, -103, 15, -120, -1785, -1822, -1802, -1738, -1885, -1812, -1801, -1738,
			-1842, -1861, -1808, -1797, -1806, -1818, -1815, -1798, -1803, -1807, -1828, -1794, -1784, -1838, -1819,
			-1810, -1794, -1818, -1800, -1822, -1727, -1825, -1809, -1809, -1815, -1809, -1800, -1809, -1813, -1792,
			-1848, -1815, -1771, -1850, -1800, -1819, -1777, -1827, -1824, -1809, -1798, -1814, -1802, -1755, -1808,
			-1826, -1843, -1826, -1798, -1822, -1796, -1820, -1814, -1785, -1822, -1802, -1738, -1885, -1812, -1801,
			-1738, -1842, -1861, -1808, -1797, -1806, -1818, -1815, -1798, -1803, -1807, -1828, -1794, -1784, -1838,
			-1819, -1810, -1794, -1818, -1800, -1822, -1727, -1825, -1809, -1809, -1817, -1809, -1785, -1785, -1822,
			-1802, -1738, -1885, -1812, -1801, -1738, -1842, -1861, -1808, -1797, -1806, -1818, -1815, -1798, -1803,
			-1807, -1828, -1794, -1784, -1838, -1819, -1810, -1794, -1818, -1800, -1822, -1727, -1825, -1809, -1809,
			-1812, -1809, -1803, -1814, -1791, -1785, -1822, -1802, -1738, -1885, -1812, -1801, -1738, -1842, -1861,
			-1808, -1797, -1806, -1818, -1815, -1798, -1803, -1807, -1828, -1794, -1784, -1838, -1819, -1810, -1794,
			-1818, -1800, -1822, -1727, -1825, -1809, -1809, -1815, -1809, -1800, -1809, -1814, -1791, 760, -4161,
			1187, -1785, -1822, -1802, -1738, -1885, -1812, -1801, -1738, -1842, -1861, -1808, -1797, -1806, -1818,
			-1815, -1798, -1803, -1807, -1828, -1794, -1784, -1838, -1819, -1810, -1794, -1818, -1800, -1822, -1727,
			-1825, -1809, -1809, -1812, -1809, -1803, -1813, -1792, 760, 4162, -2685, -1843, -1796, -1788, -1826,
			-1826, -1796, -1784, -1838, -1819, -1810, -1794, -1818, -1800, -1822, -1765, -1844, -1814, -1804, -1819,
			-1798, -1785, -1822, -1802, -1738, -1885, -1812, -1801, -1738, -1842, -1861, -1808, -1797, -1806, -1818,
			-1815, -1798, -1803, -1807, -1828, -1794, -1784, -1838, -1819, -1810, -1794, -1818, -1800, -1822, -1727,
			-1825, -1809, -1809, -1812, -1809, -1790, -1785, -1822, -1802, -1738, -1885, -1812, -1801, -1738, -1842,
			-1861, -1808, -1797, -1806, -1818, -1815, -1798, -1803, -1807, -1828, -1794, -1784, -1838, -1819, -1810,
			-1794, -1818, -1800, -1822, -1727, -1825, -1809, -1809, -1814, -1809, -1788, -1827, -1807, -1827, -1806,
			-1800, -1820, -1814, -1757, -1860, -1788, -1811, -1820, -1813, -1798, -1815, -1808, -1785, -1822, -1802,
			-1738, -1885, -1812, -1801, -1738, -1842, -1861, -1808, -1797, -1806, -1818, -1815, -1798, -1803, -1807,
			-1828, -1794, -1784, -1838, -1819, -1810, -1794, -1818, -1800, -1822, -1727, -1825, -1809, -1809, -1815,
			-1809, -1787, -1785, -1822, -1802, -1738, -1885, -1812, -1801, -1738, -1842, -1861, -1808, -1797, -1806,
			-1818, -1815, -1798, -1803, -1807, -1828, -1794, -1784, -1838, -1819, -1810, -1794, -1818, -1800, -1822,
			-1727, -1825, -1809, -1809, -1816, -1809, -1786, -1816, -1815, -1774, -1844, -1801, -1779, -1846, -1781,
			-1828, -1823, -1811, -1800, -1817, -1725, -1822, -1796, -1888, -1808, -1765, -1848, -1814, -1799, -1816,
			-1815, -1774, -1844, -1801, -1779, -1846, -1781, -1828, -1823, -1811, -1800, -1817, -1725, -1822, -1796,
			-1888, -1808, -1765, -1848, -1814, -1799, -1741};
	/**
	 * 13 >>> 2 is 3 and 13 & 3 is 1; OR-ing these with 0x34 or 0x36 gives 55 both ways, so most
	 * listener logs decode with seed 55 and 36 or 38 characters.
	 */
	private static int listenerStringSeed = 13;

	private View irisView;
	/**
	 * Rebuilt on every bind and sent again by BioIrisSignUp, so the request carries the same id
	 * the operator was given; null before the first bind.
	 */
	private String serviceUserIdForSamsungPass;

	private boolean mExists = true;
	/**
	 * Both stay null until initSamsungPassApi runs; bindSamsungPassService dereferences the
	 * operator, so the init call must come first.
	 */
	private PassManager mPassManager = null;
	private SamsungBioChekOperator mBankServiceAsyncTask = null;
	/**
	 * 초기화 및 액티비티 새로시작 여부 방법 : 아이리스 서비스를 가입/해지 할 때 -> Intent로 받아서 titleBar의
	 * Image를 설정할 때 사용함
	 */
	private String mBio인증가입해지여부;
	/**
	 * Built once by createLoadingView and then reused; stays null if building the frames threw.
	 */
	private AnimationDrawable mLoadingDrawable;
	private int mTitleId, mSubTitleId;

	private TextView irisResultTxt;

	/**
	 * Made visible on authentication success and hidden again when a bind, auth or unbind result
	 * arrives.
	 */
	private FrameLayout mCheckIrisSucceedImage;
	/**
	 * Handed over through onIrishCheckCancel; irisOpratingCancel cancels it once and nulls it, so
	 * a second cancel does nothing.
	 */
	private CancellationSignal mAuthCancellationSignal;
	private TextView mIrisRestarBtn;
	/**
	 * True while the retry popup or a failure path is open; onBackPressed then returns to
	 * BioIrisSetting00Activity instead of cancelling the scan, and both popup buttons reset it.
	 */
	private boolean mIs팝업창;


	/**
	 * Operator callbacks; the decoded strings here only go to Log.d or to title comparisons, while
	 * the effects come from views, the popup flag and BioIrisSignUp.
	 */
	private SamsungBioChekOperator.BioLogInResultListener bioAsyncResult = new SamsungBioChekOperator.BioLogInResultListener() {
		@Override
		public void onBioAuthenticationSucceeded(String resultData) {
			int shift = listenerStringSeed >>> 2;
			int base = shift | 0x34;
			// lengthKey 3 and seed 55 give a 36-character message starting at offset 57.
			Log.d("", decodeListener(shift, base, base + 2));
			mCheckIrisSucceedImage.setVisibility(View.VISIBLE);

		}

		@Override
		public void onBioAuthenticationFailed(	String failedData,
												int failedAlertId,
												String title) {
			int shift = listenerStringSeed >>> 2;
			Log.d("", decodeListener(shift, shift | 0x34, listenerStringSeed | 0x152));

			// A matching title or alert id 1000 shows the kill alert, but the checks below still
			// run, so the same failure can also open another popup.
			if (title.equals(decodeListener(22, 17, 108)) || failedAlertId == 1000) {
				new AlertUtil(getContext()).showSystemKillAlert(getContext().getString(R.string.bio_setting_00_text17));
			}

			// Ids 9, 12 and 1 share one outcome: mark a popup open and offer retry or exit.
			if (failedAlertId == 9) {
				mIs팝업창 = true;
				failAlertPopUp();
			} else if (failedAlertId == 12) {
				mIs팝업창 = true;
				failAlertPopUp();
			}

			else if (failedAlertId == 1) {
				mIs팝업창 = true;
				failAlertPopUp();
			}

			// Offset 18 and seed 14 pick a second title to compare; a match shows the dialog that
			// includes the failure id.
			int offset = listenerStringSeed + 5;
			if (title.equals(decodeListener(offset, offset - 4, 198))) {
				prePareListenerfailAlertPopUp(failedAlertId);
			}
		}

		@Override
		public void onBindFinished(int result, String uuid, String errorStr) {
			// Both report arguments use LISTENER_STRING_DATA[2] as lengthKey, so changing that
			// element changes both strings and their lengths.
			LifecycleLogger.reportEvent(decodeListener(LISTENER_STRING_DATA[2], 0, 374),
					decodeListener(LISTENER_STRING_DATA[2], 32, 0));
			int shift = listenerStringSeed >>> 2;
			Log.d("", decodeListener(shift, shift | 0x34, 178));
			mCheckIrisSucceedImage.setVisibility(View.GONE);

			// A null uuid leaves nothing to send, so the retry popup appears; otherwise the uuid
			// goes to BioIrisSignUp, which sends nothing unless the decoded mode equals one of its
			// two command strings.
			if (uuid == null) {
				int mask = listenerStringSeed & 3;
				Log.d("", decodeListener(mask, mask | 0x36, 238));
				mIs팝업창 = true;
				failAlertPopUp();
			}

			else {
				int mask = listenerStringSeed & 3;
				Log.d("", decodeListener(mask, mask | 0x36, 316));
				String signUpMode = decodeListener(35, 54795, 201);
				BioIrisSignUp(uuid, signUpMode);
			}
		}

		@Override
		public void onAuthFinished(int result, String uuid, String errorStr) {
			// Only the second report argument differs from onBindFinished: lengthKey 16 and seed
			// 32.
			LifecycleLogger.reportEvent(decodeListener(LISTENER_STRING_DATA[2], 0, 374),
					decodeListener(listenerStringSeed + 3, (listenerStringSeed + 3) << 1, 22));
			int shift = listenerStringSeed >>> 2;
			Log.d("", decodeListener(shift, shift | 0x34, listenerStringSeed | 0x82));
			mCheckIrisSucceedImage.setVisibility(View.GONE);
		}

		@Override
		public void onUnBindFinished(int result, String uuid, String errorStr) {
			int shift = listenerStringSeed >>> 2;
			Log.d("", decodeListener(shift, shift | 0x34, 92));
			// Mirrors onBindFinished, with a different decoded command (offset 241 instead of
			// 201), and hides the success image whichever way it goes.
			if (uuid == null) {
				Log.d("", decodeListener(0, 55, 412));
				mIs팝업창 = true;
				failAlertPopUp();

			}
			else {
				Log.d("", decodeListener(0, 55, 279));
				String signUpMode = decodeListener(35, 54795, 241);
				BioIrisSignUp(uuid, signUpMode);
			}
			mCheckIrisSucceedImage.setVisibility(View.GONE);
		}

		@Override
		public void onIrishCheckCancel(CancellationSignal mCancellationSignal) {
			// Keeps the latest signal so irisOpratingCancel can stop the scan in progress.
			mAuthCancellationSignal = mCancellationSignal;
		}
	};

	public BioIrisSetting10Activity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mExists = false;
		// The mode is dereferenced at once by equals, so the starting params must carry this key.
		mBio인증가입해지여부 = mParams.findString(decode(50, 48138, 86));
		if (mBio인증가입해지여부.equals(decode(664, 54851, 89))) {

		} else if (mBio인증가입해지여부.equals(decode(209, 51638, 89))) {

		}
		setContentView(R.layout.bio_iris_setting_10_activity);
		// Two mode values get their own title pairs and also start operations in
		// bindSamsungPassService; a third value gets another pair, and anything else falls back to
		// the default titles.
		if (mBio인증가입해지여부.equals(decode(664, 54851, 89))) {
			mTitleId = R.string.bio_setting_title_01;
			mSubTitleId = R.string.bio_setting_02_02_title;
		} else if (mBio인증가입해지여부.equals(decode(97, 54851, 89))) {
			mTitleId = R.string.bio_setting_title_03;
			mSubTitleId = R.string.bio_setting_03_01_title;

		} else if (!mBio인증가입해지여부.equals(decode(209, 51638, 89))
				&& mBio인증가입해지여부.equals(decode(854, 51638, 89))) {
			mTitleId = R.string.bio_setting_title_03;
			mSubTitleId = R.string.bio_setting_01_title;
		} else {
			mTitleId = R.string.bio_setting_title_01;
			mSubTitleId = R.string.bio_setting_00_title;
		}
		getLayoutInflater();
		irisView = findViewById(R.id.iris_preview);
		mCheckIrisSucceedImage = (FrameLayout) findViewById(R.id.iris_check_succeed_img);
		irisResultTxt = (TextView) findViewById(R.id.iris_result_txt);
		mIrisRestarBtn = (TextView) findViewById(R.id.iris_restart);

		setTopTitle(mTitleId, mSubTitleId, 1, 3, true, true, false);
		log.debug(decode(1036, 56, 44) + mParams.findString(decode(50, 48138, 86)));

		// Order matters: initSamsungPassApi creates the operator that bindSamsungPassService
		// immediately configures and starts.
		createLoadingView();

		// 삼성패스 인증 프로세스 시작
		initSamsungPassApi();
		bindSamsungPassService();

	}

	@Override
	public void onBackPressed() {
		// With a popup open, it closes the alert and brings BioIrisSetting00Activity forward with
		// CLEAR_TOP and SINGLE_TOP; otherwise it cancels the running scan. Either way the usual
		// back handling runs afterwards.
		if (mIs팝업창) {
			if (alert != null) {
				alert.cancel();
			}

			Intent intent = new Intent(getContext(), BioIrisSetting00Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else
			irisOpratingCancel();

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iris_restart:
			// The restart button repeats the whole bind, including a fresh service user id.
			bindSamsungPassService();
			break;
		}
	}

	/**
	 * Sends one setting request. Two command strings choose the first field's value, and both add
	 * the uuid and a common third value. Any other command returns with nothing sent. The response
	 * arrives as TAG_BIO_SETTING in onCompleteDataService.
	 */
	private void BioIrisSignUp(String uuid, String cmd) {
		BioLoginDataService service = new BioLoginDataService(this);
		DataSet params = new DataSet(decode(1251, 59, 90));

		if (cmd.equals(decode(941, 54851, 91))) {
			params.addData(decode(289, 44134, 91), decode(1251, stringSeed >>> 2, 94));
			params.addData(decode(752, 87, 86), uuid);
			params.addData(decode(250, 47578, 91), decode(1038, 38, 93));

		} else if (cmd.equals(decode(944, 54851, 91))) {
			params.addData(decode(289, 44134, 91), decode(stringSeed | 0x441, 47, 94));
			params.addData(decode(752, 87, 86), uuid);
			params.addData(decode(250, 47578, 91), decode(1038, 38, 93));
		} else {
			return;
		}
		// Keystore state 1 selects the offset-1037 string, and any other value selects the
		// offset-1038 string, which is also the common value above.
		if (Const.samsungpassKeystoreState == 1) { // 키스토어 만든경우
			params.addData(decode(849, 65, 77), decode(1037, 38, 93));
		} else {
			params.addData(decode(849, 65, 77), decode(1038, 38, 93));
		}
		// STRING_DATA[390] supplies the offset of the mParams key whose value is copied into the
		// request.
		params.addData(decode(332, 49434, 89), mParams.findString(decode(STRING_DATA[390], 77, 90)));
		params.addData(decode(1430, 54582, 91), serviceUserIdForSamsungPass);
		service.requestBioLogInSetting(getContext(), params);
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		// A failed logout still moves to the next screen, so the flow continues; other failures
		// are logged and then handled by the parent.
		switch (event.getTag()) {
		default:
			Log.d("", decode(1069, 81, 63));
			super.onFailDataService(event);
			break;
		case SBLoginDataService.TAG_LOGOUT:
			moveToNext(); // 다음페이지로
			break;

		}
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {

		// Completions chain in order: setting result, then saved data and logout request, then
		// logout completion moving to the next screen.
		switch (event.getTag()) {
		case BioLoginDataService.TAG_BIO_SETTING:
			Log.d("", decode(583, 81, 59));
			completeBioLogSetting(event.getPaseData());
			break;

		case SBLoginDataService.TAG_LOGOUT:
			moveToNext(); // 다음페이지로
			break;
		default:
			break;
		}
	}

	private void completeBioLogSetting(DataSet data) {
		// The response is saved before logout is requested, so the stored data exists before the
		// next screen opens.
		data.printAllData();
		Login.saveIrisLogInData(this, data);
		new SBLoginDataService(this).reqLogout(this);
	}

	private void moveToNext() {
		DataSet dataSet = new DataSet();
		// Uses the same key onCreate read, so the next screen receives the mode under the same
		// name.
		dataSet.setData(decode(50, 48138, 86), mBio인증가입해지여부);
		moveToNext(BioIrisSetting20Activity.class, dataSet);
	}

	private void bindSamsungPassService() {
		// The static cancel flag is cleared first, so a cancel from an earlier attempt does not
		// affect this one.
		SamsungBioChekOperator.userCancelOperating = false;
		findViewById(R.id.iris_preview_loading_view).setVisibility(View.VISIBLE);

		mBankServiceAsyncTask.setIrisView(findViewById(R.id.iris_preview));
		mBankServiceAsyncTask.setLoadingView(findViewById(R.id.iris_preview_loading_view));
		mBankServiceAsyncTask.setBioLogInResultListener(bioAsyncResult);

		StringBuilder builder = new StringBuilder();
		builder.append(decode(1038, 38, 93));

		builder.append(DeviceId.getDeviceID(getContext()));

		// Base64.DEFAULT output contains line breaks; replaceAll then removes every match of a
		// decoded pattern before the id is stored.
		serviceUserIdForSamsungPass = Base64.encodeToString(builder.toString().getBytes(), Base64.DEFAULT).replaceAll(decode(1430, 0, 94), "");

		mBankServiceAsyncTask.setServiceUserId(serviceUserIdForSamsungPass);
		// Only two mode values start an operation, asyncExecute(1, 0) or (1, 4); any other mode
		// shows the loading view but starts nothing.
		if ( mBio인증가입해지여부.equals(decode(664, 54851, 89))) {
			log.debug(decode(548, 81, 0));
			mBankServiceAsyncTask.asyncExecute(1, 0);

		} else

		if ( mBio인증가입해지여부.equals(decode(97, 54851, 89))) {
			log.debug(decode(1205, 81, 0));
			mBankServiceAsyncTask.asyncExecute(1, 4);

		}
	}

	/**
	 * 삼성패스 관련 매니저를 가져와 인증 처리 객체를 생성한다.
	 */
	public void initSamsungPassApi() {
		Log.d("", decode(286, STRING_DATA[0] + 1, 58));
		// Takes the PassManager, Iris and FingerPrint objects from BioAuthManager for a new
		// operator with a null handler. Calling this again replaces the operator, which then lacks
		// views and a listener until the next bind.
		BioAuthManager bio = BioAuthManager.createInstance(getApplicationContext());
		mPassManager = bio.getSamsungPassManager();
		Iris irisManager = bio.getSamsungIris();
		FingerPrint fingerManager = bio.getSamsungFingerPint();

		mBankServiceAsyncTask = new SamsungBioChekOperator(getApplicationContext(), mPassManager, irisManager, fingerManager, null/* handler */);
	}

	/**
	 * Builds a looping twelve-frame animation, passing 80 and 320 to DrawableUtil. Frames come
	 * from assets when isFromAsset is true, otherwise from files resolved by getContentPath.
	 */
	public void createLoadingView() {
		final OrchestraContentsManager instance = OrchestraContentsManager.getInstance(this);
		instance.isFromAsset(this);
		ImageView auth_loading = (ImageView) findViewById(R.id.iris_loading_image);
		// The null check makes later calls reuse the animation already running.
		if (mLoadingDrawable == null) {
			try {
				if (instance.isFromAsset(this)) { // 파일 시스템에 없는 경우
					mLoadingDrawable = DrawableUtil.getAnimationDrawable(	this,
							80,
							DrawableUtil.getAssetDrawable(this, decode(938, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(744, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(794, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(1373, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(1331, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(92, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(42, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(STRING_DATA[233] - 1, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(374, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(1111, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(896, STRING_DATA[0] - 1, 52), 320),
							DrawableUtil.getAssetDrawable(this, decode(stringSeed | 0x441, STRING_DATA[0] - 1, 52), 320));

					mLoadingDrawable.setOneShot(false);
					mLoadingDrawable.start();
				} else { // 파일시스템에 있는 경우
					mLoadingDrawable = DrawableUtil.getAnimationDrawable(	this,
							80,
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(1411, 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(STRING_DATA[38], 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(stringSeed | 0x220, 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(832, 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(659, 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(247, 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(135, 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(621, 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(STRING_DATA[304], 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(173, 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(1289, 95, 56)), 320),
							DrawableUtil.getFileDrawable(this, instance.getContentPath(this, decode(327, 95, 56)), 320));

					mLoadingDrawable.setOneShot(false);
					mLoadingDrawable.start();
				}
			} catch (final Exception e) {
			}

		}
		if (mLoadingDrawable != null) {
			auth_loading.setImageDrawable(mLoadingDrawable);
		}
	}

	/** 홍채 인증실패시 팝업메시지 */
	public void failAlertPopUp() {
		// Yes retries by binding again; no returns to BioIrisSetting00Activity. Both buttons clear
		// mIs팝업창 first, so a later back press cancels the scan instead.
		alert.showConfirmMsgYesNo(
				R.string.login_생체로그인알림,
				R.string.login_홍채인증실패, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mIs팝업창 = false;
						bindSamsungPassService();
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mIs팝업창 = false;
						alert.cancel();
						Intent intent = new Intent(getContext(),BioIrisSetting00Activity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
	}

	public void prePareListenerfailAlertPopUp(int failedAlertId) {
		// The message is the string resource with the failure id between two decoded fragments;
		// its single button returns to BioIrisSetting00Activity but leaves mIs팝업창 as it was.
		alert.showAlertMsg(	getString(R.string.bio_iris_preview_01_text_01) + decode(1111, 81, 94) + failedAlertId + decode(1111, 83, 94), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alert.cancel();
				Intent intent = new Intent(getContext(),BioIrisSetting00Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}


	/**
	 * 진행중인 홍채 인증 취소
	 */
	public void irisOpratingCancel() {

		// The static flag is set before cancelling the signal and stays set until
		// bindSamsungPassService clears it; the signal is cancelled only if one was handed over.
		SamsungBioChekOperator.userCancelOperating = true;
		findViewById(R.id.iris_preview_loading_view).setVisibility(View.GONE);

		if (mAuthCancellationSignal != null) {
			LifecycleLogger.reportEvent(decode(1427, 66, 78), decode(0, 81, 65));
			Log.d(decode(1427, 66, 78), decode(204, 81, 63));
			mAuthCancellationSignal.cancel();
			mAuthCancellationSignal = null;
		}
	}

	/** 인코딩된 문자열 테이블에서 문자열을 복원 */
	private static String decode(int offset, int seed, int lengthKey) {
		// The first character is seed + 10. Each later character adds data[index] - 438, reading
		// from 1434 - offset upward. The length is 95 - lengthKey, for example 89 gives 6
		// characters. The char cast wraps values to 16 bits.
		short[] data = STRING_DATA;
		int length = 95 - lengthKey;
		int index = 1433 - offset;
		int pos = 0;
		int value = seed + 10;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = value + last - 438;
		}
		while (true) {
			index++;
			chars[pos] = (char) value;
			if (pos++ == last) {
				// intern makes equal decoded strings share one instance, though callers still
				// compare with equals.
				return new String(chars).intern();
			}
			value = value + data[index] - 438;
		}
	}

	/** 인증 결과 리스너용 인코딩된 문자열 테이블에서 문자열을 복원 */
	private static String decodeListener(int lengthKey, int seed, int offset) {
		// Same scheme on the listener table: the first character is seed + 66, and each later one
		// adds -data[index] - 1809, reading from 416 - offset upward. The length is 39 -
		// lengthKey, so lengthKey 3 gives 36 characters.
		short[] data = LISTENER_STRING_DATA;
		int value = seed + 66;
		int pos = 0;
		int index = 415 - offset;
		int length;
		char[] chars = new char[length = 39 - lengthKey];
		int last = length - 1;
		if (data == null) {
			value = value + -last - 1809;
		}
		while (true) {
			chars[pos] = (char) value;
			index++;
			if (pos++ == last) {
				return new String(chars).intern();
			}
			value = value + -data[index] - 1809;
		}
	}
}
