/*
 * Runs the app's home screen: a ViewPager of three tab fragments kept in step with three radio
 * buttons, header buttons that open menus or log in and out, and login, badge and orientation
 * changes passed on to the fragments. onCreate starts a one-way startup chain: checkUpdate leads
 * to installApp or noticeProcess, optionally through checkBizContextUpdate, then to
 * checkUnKnownSource, bannerProcess and schemeLinkeProcess. That last step sends a launch link to
 * a menu, the certificate screen or the spinpad flow, or falls back to checkSimpleAccount. Later
 * intents, banner taps and push events come back in through onNewIntent, goBanner and onPush.
 * Every text literal, including preference names, data keys and messages, is rebuilt at run time
 * by decodeString from delta tables, and several anonymous listeners carry their own table and
 * decoder.
 */
package com.selrilia.bank.sbank.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.garvarel.orchestra.core.OrchestraConfigManager;
import com.garvarel.orchestra.core.OrchestraPopupView;
import com.selrilia.bank.sbank.activity.guide.GuideActivity;
import com.selrilia.bank.sbank.activity.totalmenu.TotalMenuActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.ContentsManager;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.MenuInfoLoader;
import com.selrilia.bank.sbank.common.certcenter.moasign.MCertMainActivity;
import com.selrilia.bank.sbank.common.certcenter.moasign.SHBMCertManagerUtil;
import com.selrilia.bank.sbank.common.component.push.GCMIntentService;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.login.LoginToast;
import com.selrilia.bank.sbank.common.util.ExternalAppManager;
import com.selrilia.bank.sbank.common.util.SHBDataStructureUtil;
import com.selrilia.bank.sbank.common.util.SHBGetFromImageURL;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SoFileIntegrityCheckerEx;
import com.selrilia.bank.sbank.common.util.UsePreference;
import com.selrilia.bank.sbank.dataservice.common.VersionCheckDataService;
import com.selrilia.bank.sbank.dataservice.main.MainDataService;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.bank.sbank.orchestra.plugin.login.SHPLogout;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.push.PushEvent;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadCommon;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.preference.SWPreference;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.SBHttpClient;
import com.selrilia.sswf.core.util.Profiler;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import android.support.v4.app.FragmentManager;
import o.JoinManager;
import o.SpinpadDialog;
import o.SpinpadLog;
import o.SpinpadRequest;

import org.json.JSONObject;

/**
 * The annotation silences the lint check for exitBannerHandler, an anonymous Handler subclass held
 * in an instance field, which keeps a reference to this activity while its messages are queued.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends CommonFragmentActivity {

    /**
     * Every literal the activity's own code uses comes from this table through decodeString. A
     * call supplies the first character code and the character count, and each later character is
     * the previous one plus the next entry of a run whose position depends on the start argument.
     * Many calls also pass entries of this table as their start or length, so editing or moving
     * any entry can change strings that seem unrelated to it. The reference is final but the array
     * contents are not.
     */
    public static final short[] encodedStrings = {71, -103, 15, -120, -4693, 5124, 2884, 44, -1, 6, -15, 9, 6, -1, -38, 20, 13, -13,
            6, -2, 13, -82, 26, -26, 82, -13, 8, 2, 5, -15, -69, 66, 7, 17, -90, 86, -17, 13, 1, -10, 6, -1, -78, 29,
            -29, -11, 20, -7, -11, 5, -3, 13, 13, -10, -2, -14, 13, 13, -28, 5, -7, 13, -7, -2, 26, -29, 13, 0, -3, -7,
            -4, 13, 17, -20, -6, 20, -3, -7, 5, 2, -15, 3, 18, -3, 0, -13, 9, 6, -48, 29, 19, -15, -55, 70, 4, -4,
            -2684, -1628, 2944, -1, -23, 0, -17, -1, 13, -3, 2, 2, -14, 18, -10, -2, 7, 0, 54, 15, 3, 3, -88, 29, -29,
            79, -1, -28, 19, 14, 1, -5, 3, -13, -28, 37, 5, 1, -19, 13, -11, 2, -18, 33, -19, 19, -15, 0, 54, 15, 3, 3,
            -88, 29, -29, 79, -1, -43, 44, -1, -8, 3, -2, 14, -3, -17, 19, -11, 6, -1, -43, 37, -7, 13, -7, -2, -1, -17,
            -1, 13, -3, -10, 13, -10, 10, 1, 3, -56, -11, 0, -11, 20, -7, -11, 5, -3, 13, 13, -18, -8, 9, 7, 10, -27,
            -3, 19, -19, 18, -14, 15, 11, -20, -6, 20, -11, 20, -7, -11, 5, -3, 13, 13, -12, -11, 7, 8, 8, -11, -19, 15,
            5, -3, -2, 8, -22, 27, -12, -3, 19, -15, -40, -9, 18, 8, -15, 5, -2, -11, -13, 7, 3, -14, 3, -68, 77, -12,
            8, 5, -78, 85, -2, -14, 13, -47, 37, -7, 13, -7, -2, -43, 3584, -5852, 3112, -4631, 32, -32, 32, 12, -1, -8,
            3, 9, -5, -1, 2, 8, -38, 51, -15, 11, -27, -11, -16, 5, -3, 8, -8, -25, 29, 5, -3, -6, -21, 34, -3, -12, 2,
            14, 0, -83, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, -30, 0, 0, 0, 0, 0, 83, 1, -2, -29, 29, -9, -73, 26, -26, -10, 4,
            3, -4, -7, 14, -14, 15, -12, 8, 5, 17, -30, 2, 17, -11, 13, -13, 11, 5, 6, -22, 5, -5, 11, -4, 5, 6, -21, 6,
            17, -17, 9, 6, 7371, -448, -91, -41, -1336, -3564, 876, -1089, 19460, -15023, 515, 14508, -15068, -4715,
            -17, 28, 19786, -14, -18008, 5451, -1951, -5852, 20360, -15740, 3836, -3052, 28, -1204, 16132, -15023, 467,
            14556, -16216, -2156, 18372, -19772, 5072, -3672, -896, 19268, -17413, 2345, 15068, -16124, 3380, 1792,
            -4728, 15680, -10588, 10588, -19772, 4088, 15684, -14508, -203, 3787, -3192, -1551, -17, 952, 14746, -6, 9,
            8, 0, -6, -10, -2960, 3364, -6836, 7112, -3076, 6576, 11, 2, 50, -16, 5, -3, 8, -8, -25, 29, 5, -3, -6, -21,
            34, -3, -12, 2, 14, 0, -83, 26, -26, 86, -17, 13, 1, -10, 6, -1, -78, 73, 10, -83, 76, 3, 8, -16, 5, -3, 8,
            -8, -25, 29, 5, -3, -6, -21, 34, -3, -12, 2, 14, 0, -83, 29, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, -29, 59, -15799, 3584, -5852, -7, 5803, 12273, -61, 29, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, -1, 13, 0, -9, 13, -1876, -17, 9, -57, -2, 1, 5, -9, -11, 20, -7, -11, 5, -3, 13,
            13, -13, -13, 7, 3, -14, 3, 27, -20, -6, 20, 0, 54, 15, 3, 3, -88, 29, -29, 79, -1, -45, 51, 0, -19, 2, 5,
            -3, -1, -16, 27, -24, 18, 5, -10, 11, 8, 1, 5, -11, -6, 2, -6, 23, -13, -4, 18, -24, 14, -12, 8, 5, -64, 66,
            2, -13, 1, 3, -8, 2, 5, 17, -30, 5, 14, -15, 13, 13, -28, -2, 11, 0, 19, -29, 13, 0, -3, -7, -4, 13, 17,
            -20, -6, 20, 20, 8, 5, -45, 34, 17, -11, 13, -13, 11, 5, 7371, -672, 3829, -3328, -1803, 876, 1067, 6576,
            -16, 5, -3, 8, -8, -25, 29, 5, -3, -6, -21, 34, -3, -12, 2, 14, 0, -83, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, -30,
            0, 0, 71, -2, 15, -33, 16, 5, -3, 8, -8, -69, 26, -26, -11, 20, -7, -11, 5, -3, 13, 13, -17, 1, 5, 11, -12,
            -11, 7, 8, 8, -19, 3, -8, 2, 5, 17, -15, -1, 1, 5, -5, 0, 0, 0, -76, 32, 0, -32, 55, 0, -5, -12, -3, 19,
            -15, -29, 0, 3, 25, 29, 10, 1, -5, 1, -17, 21, -11, 11, -8, -7, 2, -3, -11, 17, -18, 17, -49, 44, -11, 1,
            7371, -2324, 5313, 10984, -3, -6, 12, -2, -14, 23, -17, 13, 1, -10, 6, -1, 7, 17, 12, -1, 6, -15, 9, 6, -1,
            -20, 23, -17, 13, 1, -10, 6, -1, -16, 5, -3, 8, -8, -25, 29, 5, -3, -6, -21, 34, -3, -12, 2, 14, 0, -83, 30,
            0, 0, 0, 0, 0, 0, 0, 0, 0, -30, 80, 2, -3, -11, 17, -18, 17, -49, 44, -11, 1, -69, 26, -26, 5, -3, -2, 8,
            -24, 28, -41, 35, 3, -7, -28, 37, 6, -15, 2, 11, -9, 11, 5, -89, 82, 3, -2, 2, -9, 8, -84, 26, -26, 5803,
            -2380, 3829, 7371, -2324, 5313, -16, 5, -3, 8, -8, 26, -27, -3, 19, -19, 30, -12, -14, 15, 5, 5, 1, -19, 11,
            0, -13, 15, 1, -1, -15, 14, -12, 17, -7, -6, 15, -21, 2, 15, 0, 3, -1036, -1736, -3443, 390, 76, 21310, 2,
            -3, -12, 2, 14, 0, -32, 29, -7, 5, 2, -15, 3, -32, 37, -8, 11, 3, -8, -57, 0, -195, 10863, -4028, -4575,
            -1768, 0, -23, 0, 13, -39, 3, 1, 0, -728, 1120, 3248, -6776, 29, -9, -14, 13, 4, -13, -6, 2, -18, 18, 12,
            -16, 5, -3, 8, -8, -25, 29, 5, -3, -6, -21, 34, -3, -12, 2, 14, 0, -83, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, -30,
            0, 0, 0, 0, 0, 0, 0, 72, 7, 4, 1, -84, 26, -26, 0, 17, 0, 0, -30, -17868, 3364, 14504, -17308, 5688, 11634,
            12, -1, 6, -15, 9, 6, -1, 12, -9, -17, 13, 13, -17, -1, 7, 17, -27, 23, -17, 13, 1, -10, 6, -1, 12, -41, 0,
            1, 5, -11, -6, 2, -6, 23, -13, -4, 18, -73, 66, 2, -13, 1, 7175, -599, -4693, 5124, 2884, -3276, -2156, 18,
            -3, 0, -13, 9, 6, -48, 29, 19, -15, 15, 0, 15, -22, 5, -8, 9, -33, 31, 7, -7, 6, 12, -30, 15, 0, 15, -28,
            12, -1, 6, -15, 9, 6, -1, 12, -19, -3, 10, 1, -38, 72, -17, -2, 17, -5, 3, 19, -19, -2, 18, -1, -15, -31,
            35, 9, -13, 18, -22, 11, 0, 7175, 44, -1, 6, -15, 9, 6, -1, -38, 20, 13, -13, 6, -2, 13, -82, 26, -26, 67,
            18, -3, 0, -13, 9, 6, -84, 66, 7, 17, -90, 86, -17, 13, 1, -10, 6, -1, -78, 29, -29, -3164, 1, -19, 17, 2,
            11, -18, -12, 8, 5, 7, 17, 5, -28, 1, -4693, 5124, 2884, -6244, 2184, 1764, -16, 5, -3, 8, -8, -25, 29, 5,
            -3, -6, -21, 34, -3, -12, 2, 14, 0, -83, 26, -26, -15740, -2268, 6384, -5747, 5236, -9401, 7045, -1732,
            4123, 12100, -21536, 21536, -15068, -4716, 0, -2, 3, -16, -1036, 12657, 29, -6, 7371, -2324, 5313, 10982,
            -14, 12, -9, 18, 8, -12, -16, 10, 18, -30, 11, -3, 4, 4029, -11, 7, 8, -24, 21, 5, -9, -11, -16, 5, -3, 8,
            -8, -25, 29, 5, -3, -6, -21, 34, -3, -12, 2, 14, 0, -83, 26, -26, -16908, -1659, 531, 2296, 4116, -1680,
            -6464, -1404, 4120, -16, 5, -3, 8, -8, -25, 29, 5, -3, -6, -21, 34, -3, -12, 2, 14, 0, -83, 26, -26, 67, 18,
            -3, 0, -13, 9, 6, -48, 29, 19, -15, -55, 70, 4, -4, -84, 73, 10, -83, 78, 1, 5, -84, 69, 19, -15, 10, 1,
            -12, 8, 5, 14, -12, -5, 1, -6, 6, 9, -13, 1, 10, -7, -2268, 6384, -5747, 5236, -9401, 7045, -1732, 4123, 44,
            -1, 6, -15, 9, 6, -1, -38, 20, 13, -13, 6, -2, 13, -82, 26, -26, 66, 7, 17, -90, 85, -5, -12, -3, 19, -15,
            -69, 73, 5, -8, 9, 3, -5, -12, 19, -11, 6, -1, -78, 78, 1, 5, -84, 69, 19, -15, 10, 1, 2, -13, 17, -13, 6,
            6, -2, -50, 34, 17, -11, 13, -13, 11, 5, -21, 11, 9, -16, 44, -1, 6, -15, 9, 6, -1, -38, 20, 13, -13, 6, -2,
            13, -82, 26, -26, 66, 7, 17, -90, 85, -5, -12, -3, 19, -15, -69, 73, 5, -8, 9, 3, -5, -12, 19, -11, 6, -1,
            -78, 82, -13, 12, 4, -16, 14, 1, -16, 5, -3, 8, -8, -25, 29, 5, -3, -6, -21, 34, -3, -12, 2, 14, 0, -83, 29,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7371, -2324, 5313, -3969, -2156, 19, -15, 11, -50, 31,
            13, 0, -9, 13, -30, 20, 10, -13, -4, 3, -68, 85, -3, -6, -76, 26, -26, 2817, 1971, 16295, 0, -4, -10691,
            -4028, -6864, 7045, -409, -2156, 2, 0, -21, 33, -16, 15, -13, 0, 9, -37, -5, 4732, 10999, -17422, 5159,
            12212, -17308, 2944, 14364, 5, 78, -83, -14508, -1715, 1295, -1204, 16132, -15676, 4773, -3605, 14508,
            -21536, 1701, 8900, -8865, 28, 19786, -14, -14939, -4693, 5124, 2884, 11624, -10952, -4732, -5692, 5653,
            -4077, -1148, 20979, -17, 9, -57, -2, 1, 5, -195, 4203, 6576, 7371, 3332, -10927, 7175, 105, -4025, 3360,
            -2156, 7371, -1956, -1428, -31, 560, 2020, 12541, 29, -6, -11, 15, 13, -16, 5, -3, 8, -8, -25, 29, 5, -3,
            -6, -21, 34, -3, -12, 2, 14, 0, -83, 69, 19, -19, -2, 18, -1, -15, -24, 24, 9, 7, -85, 26, -26, 75, -6, 20,
            0, -28, 33, -13, 21, -17, 13, -2, -15, 24, 5, -3, -2, 8, -22, 27, -12, -3, 19, -15, -40, 49, 7, -9, 0, 0,
            54, 15, 3, 3, -88, 29, -29, 79, -1, -28, 19, 14, 2, -8, -8, -54, -11, 20, -7, -11, 5, -3, 13, 13, -15, -15,
            17, -17, 12, 18, -27, -3, 19, -19, 18, -14, 15, 11, -20, -6, 20, -16, 5, -3, 8, -8, -25, 29, 5, -3, -6, -21,
            34, -3, -12, 2, 14, 0, -83, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, -30, 76, -11, 18, 1, -33, 18, 2, 6, -8, 9, 6,
            -84, 26, -26, -16, 5, -3, 8, -8, -25, 29, 5, -3, -6, -21, 34, -3, -12, 2, 14, 0, -83, 26, -26, 71, 8, -79,
            84, -5, -79, 45, -10, 34, 13, 2, -39, 20, 8, 5, -45, 34, 17, -11, 13, -13, 11, 5, -46, -19, -1, 0, 0, -1659,
            531, 2296, 4116, -1680, -6464, -1404, 4120, -9, 18, 8, -28, 12, 6, -5, -1, -1};
	/**
	 * Not final. Call sites combine it with constant masks to build arguments: while it holds 173,
	 * decodeKey | 0xd200 gives 53933, decodeKey | 0xd212 gives 53951, decodeKey | 0xd210 gives
	 * 53949 and decodeKey & 0x3df gives 141. Changing it shifts every literal built that way.
	 */
	static int decodeKey = 173;

	// Decodes a string from the encoded table.
	public static String decodeString(int base, int start, int lengthMinusOne) {
		// Inside the anonymous listeners further down, the names encodedStrings, decodeKey and
		// decodeString bind to those classes' own declarations. This method and this table are
		// therefore reached only from the activity's own code.
		short[] table = encodedStrings;
		// The first character code is 54000 minus base, so a base of 53900 would start at code
		// 100. The cast to char keeps the low 16 bits of the running int.
		int value = 54000 - base;
		int length = lengthMinusOne + 1;
		int pos = 0;
		// index is advanced before each read, so the deltas come from table[1879 - start], then
		// table[1880 - start] and onward. Valid calls need lengthMinusOne of at least 0 and a run
		// that stays inside the array; otherwise an array exception is thrown.
		int index = 1878 - start;
		char[] chars = new char[length];
		if(table == null) {
			value = length + index;
		}
		// Trace for lengthMinusOne 2: the loop writes value, adds table[1879 - start] and writes,
		// adds table[1880 - start] and writes, then returns after the third write. Only
		// lengthMinusOne deltas are read.
		while(true) {
			index++;
			chars[pos++] = (char) value;
			if(pos == length) {
				// Interning makes every call with the same arguments return the same String
				// instance. Nothing is cached, so each call rebuilds the characters again before
				// interning.
				return new String(chars).intern();
			}
			value += table[index];
		}
	}

	/**
	 * getCount reports this value and getItem answers positions 0 to 2. The two must change
	 * together, along with the three radio buttons handled in selectTabMenu.
	 */
	private int TAB_MAX = 3;

    /**
     * Page positions that match the cases in PagerAdapter.getItem.
     */
    public static final int TAB_SERVICE  = 0;
    public static final int TAB_BANKING  = 1;
    public static final int TAB_PRODUCT  = 2;

    /**
     * These are assigned in onCreate only when version info exists; otherwise they stay null. That
     * is why every fan-out below checks each one, and why getItem can return null.
     */
    private MainServiceFragment  serviceFragment;
    private MainBankFragment     bankingFragment;
    private MainProductFragment  productFragment;

    /**
     * schemeLinkeProcess builds this from the link's query pairs and hands it to executeMenu or
     * the certificate screen. mSchemeLinkHost holds the link host, which doubles as the menu ID,
     * and mSchemeUri is the link read from the launching intent and used at the end of
     * bannerProcess.
     */
    private DataSet			 mSchemeLinkDataSet;
    private String			 mSchemeLinkHost;
    private Uri mSchemeUri = null;

    public static final String	 LAUNCHER_MENU_DATASET_KEY = "LAUNCHER_MENU_DATASET_KEY";
    public static final String	 LAUNCHER_PARAM_DATASET_KEY = "LAUNCHER_PARAM_DATASET_KEY";
    public static final String	 LAUNCHER_SHOW_TAP = "LAUNCHER_SHOW_TAP";
	public static final String   LAUNCHER_RELOAD_KEY = "LAUNCHER_RELOAD_KEY";
	public static final String	 LAUNCHER_NOT_SHOW_LOGIN_POPUP = "LAUNCHER_NOT_SHOW_LOGIN_POPUP";
	public static final String	 LAUNCHER_USER_CHANGE_BOOLEAN_KEY = "LAUNCHER_USER_CHANGE_BOOLEAN_KEY";
	public static final String   LOGIN_AFTER_CALL_BOOLEAN_KEY = "LOGIN_AFTER_CALL_BOOLEAN_KEY";
	
	/**
	 * These are static, so the list and its images outlive this activity instance. bannerProcess
	 * replaces the list, and m종료배너Draw is sized to match it so exitBannerThread can store each
	 * image at its list index.
	 */
	public static ArrayList<DataSet> exitTickerList = null;
	public static ArrayList<DataSet> tranferTickerList = null;
	public static Drawable[] m종료배너Draw = null;
	/**
	 * This must be created in onCreate before checkUpdate, because the startup chain can reach
	 * exitBannerThread, which uses it.
	 */
	private SHBGetFromImageURL imgFromUrlForExit = null;
	/**
	 * Message codes for exitBannerHandler. Only MORE_REQ triggers more work; END_REQ and ERROR
	 * fall to the handler's default branch, so the loading sequence stops.
	 */
	private final int MORE_REQ = 10;
	private final int END_REQ = 11;
	private final int ERROR = 12;
	/**
	 * The position in exitTickerList of the banner image being fetched. It starts at 0 and goes up
	 * by one each time the handler receives MORE_REQ.
	 */
	private int m종료forIndex = 0;

	private boolean mIsReloadMain = false;
	
	ViewPager mViewPager;
	/**
	 * When true, onResume refreshes all three fragments. onNewIntent and onLoginFromMenuHelper
	 * clear it, and onResume sets it back to true, so each clearing skips exactly one refresh.
	 */
	private boolean refresh = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Both profiler calls close one phase and open the next on the same named profiler.
		// onAttachedToWindow later ends the phase opened here, using the same label, and prints
		// the timings.
		Profiler.getProfiler(decodeString(53923, 528, encodedStrings[81])).end(decodeString(53917, 693, encodedStrings[11]));
		Profiler.getProfiler(decodeString(53923, 528, encodedStrings[81])).set(decodeString(53923, 1540, encodedStrings[33]));
		
		
		// The layout must be inflated before any of the findViewById calls below.
		setContentView(R.layout.main_activity);
		
		mApplication.setBaseActivityClassName(getClass().getName());
		mApplication.setCurrentMenuId(null);
		
		mViewPager = (ViewPager)findViewById(R.id.vpMain);		
		
		// Without version info the pager gets no adapter and shows no pages. The tab buttons still
		// toggle their checked state, but setCurrentItem has nothing to move.
		if(getShare().getVersionInfo()!=null) {
			// getItem reads the fragment fields only when the pager builds its pages, which
			// happens at layout after onCreate returns. The fragments assigned further down must
			// therefore be in place before that first layout.
			mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
			mViewPager.setOnPageChangeListener(new PageChangListener());
		}
		
		findViewById(R.id.rbtnTab00).setOnClickListener(radioClickListener);
		findViewById(R.id.rbtnTab01).setOnClickListener(radioClickListener);
		findViewById(R.id.rbtnTab02).setOnClickListener(radioClickListener);
		
		// This checks the banking button even when no adapter exists; the repeated call below
		// moves the pager once it has pages.
		selectTabMenu( R.id.rbtnTab01 );

		if(getShare().getVersionInfo()!=null) {
			mViewPager.setCurrentItem(TAB_BANKING);
			selectTabMenu( R.id.rbtnTab01 );
		}
		
		// The extra key is the same literal that schemeLinkeProcess later uses as the key of
		// mSchemeLinkDataSet.
		mSchemeUri = getIntent().getParcelableExtra(decodeString(4172, 1613, encodedStrings[94]));
		    	
    	if(mSchemeUri!=null) {
			// For links with the scheme that schemeLinkeProcess sends to the certificate screen,
			// the certificate manager is initialised now, well before the startup chain reaches
			// that screen.
			if(decodeString(53885, 1777, encodedStrings[206]).equals(mSchemeUri.getScheme())){
				SHBMCertManagerUtil.getInstance(MainActivity.this).init();
    		}
    	}
		
		imgFromUrlForExit = new SHBGetFromImageURL(this); // 종료배너
		
		// This starts the startup chain. Each step calls the next only from its own completion
		// path, so a step that stops (a kill alert, an app exit, missing version info, a caught
		// exception) ends everything after it.
		checkUpdate();
		
		// The same version-info guard as the adapter, so the adapter and its fragments exist
		// together or not at all.
		if(getShare().getVersionInfo()!=null) {
			serviceFragment = new MainServiceFragment();
			bankingFragment = new MainBankFragment();
			productFragment = new MainProductFragment();
		}

		// All header buttons share onClick(View), which switches on the view ID.
		findViewById(R.id.naverPayButton).setOnClickListener(this);
		findViewById(R.id.myButton).setOnClickListener(this);
		findViewById(R.id.settingButton).setOnClickListener(this);
		findViewById(R.id.customerButton).setOnClickListener(this);
		findViewById(R.id.logoutButton).setOnClickListener(this);
		findViewById(R.id.loginButton).setOnClickListener(this);
		findViewById(R.id.searchButton).setOnClickListener(this);
		findViewById(R.id.menuButton).setOnClickListener(this);
		
		// onConfigurationChanged only reports later changes, so the current orientation is applied
		// once here to set the footer visibility.
		int orientation = getResources().getConfiguration().orientation;
		switch(orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				onPortrait();
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				onLandscape();
				break;
		}
		
		UsePreference pref = new UsePreference();
		pref.LoadConfig(this);
		
		// When the stored flag reads false the guide screen opens on top. The startup chain begun
		// by checkUpdate has already started by then.
		if(!(pref.getBooleanValue(decodeString(53897, 525, encodedStrings[206])))) { 
			moveToNext(GuideActivity.class, null);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ending and printing are guarded by the profiler's isBegin flag. The label ended here is
		// the one set in onCreate.
		if(Profiler.getProfiler(decodeString(53923, 528, encodedStrings[81])).isBegin) {
			Profiler.getProfiler(decodeString(53923, 528, encodedStrings[81])).end(decodeString(53923, 1540, encodedStrings[33]));
			Profiler.getProfiler(decodeString(53923, 528, encodedStrings[81])).printAll();
		}
		
		log.debug(decodeString(53955, 1302, encodedStrings[22]));

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		log.debug(decodeString(53955, 1766, encodedStrings[306]));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The same orientation switch as onCreate. Any other orientation value leaves the footer
		// unchanged.
		switch(newConfig.orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				onPortrait();
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				onLandscape();
				break;
		}
		// The start argument is read from the table itself and negated.
		log.debug(decodeString(53955, -encodedStrings[927], encodedStrings[306]));
	}

	public void onPortrait() {
		findViewById(R.id.footer).setVisibility(View.VISIBLE);
	}

	public void onLandscape() {
		findViewById(R.id.footer).setVisibility(View.GONE);
	}

	/**
	 * The header buttons swap first, then each existing fragment is told, then setBadge reads the
	 * current login info. setLogout mirrors this with the visibilities reversed.
	 */
	public void setLogin() {
		findViewById(R.id.logoutButton).setVisibility(View.VISIBLE);
		findViewById(R.id.loginButton).setVisibility(View.GONE);
		if(serviceFragment != null)
			serviceFragment.setLogin();
		if(bankingFragment != null)
			bankingFragment.setLogin();
		if(productFragment != null)
			productFragment.setLogin();

		setBadge();
	}

	public void setLogout() {
		findViewById(R.id.logoutButton).setVisibility(View.GONE);
		findViewById(R.id.loginButton).setVisibility(View.VISIBLE);
		if(serviceFragment != null)
			serviceFragment.setLogout();
		if(bankingFragment != null)
			bankingFragment.setLogout();
		if(productFragment != null)
			productFragment.setLogout();

		setBadge();
	}
	
	private void setBadge(){
		// Without login info an empty DataSet is used, so all three lookups return the "" default.
		// None of them equals the flag literal, and the badge is hidden.
		DataSet dataSet = getLoginInfo() == null ? new DataSet() : getLoginInfo();

		// The badge shows when any one of three login fields equals the flag literal that
		// updateProcess and noticeProcess also test.
		boolean badgeVisible = decodeString(53911, 1642, encodedStrings[67]).equals(dataSet.findString(decodeString(53922, 1642, encodedStrings[32]), ""))
				|| decodeString(53911, 1642, encodedStrings[67]).equals(dataSet.findString(decodeString(53922, 625, encodedStrings[206]), ""))
				|| decodeString(53911, 1642, encodedStrings[67]).equals(dataSet.findString(decodeString(53922, encodedStrings[67], encodedStrings[11]), ""));

		findViewById(R.id.badge).setVisibility(badgeVisible ? View.VISIBLE : View.GONE);
	}
	
	private void setVersionBadge(){
		// With no version info the setting badge keeps whatever visibility it already had.
		if(mApplication.getVersionInfo()==null) {
			return;
		}
		DataSet dataset = mApplication.getVersionInfo();
		View settingBadge = findViewById(R.id.settingBadge);
		String serverVersion = dataset.findString(decodeString(-encodedStrings[1668], 1783, encodedStrings[81]));
		dataset.findString(decodeString(9947, 802, encodedStrings[32]));
    	
    	// Both names go through getVersionNumber. The badge appears only when the server's number
    	// is strictly greater than the installed one; an equal or older server version hides it.
    	boolean showVer = getVersionNumber(serverVersion) > getVersionNumber(SystemInfo.getVersionName(this));

		settingBadge.setVisibility(showVer ? View.VISIBLE : View.GONE);
		
	}
	
	private void checkUpdate(){	
		// Missing version info ends the startup chain here. Notices, exit banners and any link in
		// mSchemeUri are not processed on this path.
		DataSet versionInfo = mApplication.getVersionInfo();
    	if(versionInfo == null){
    		log.debug(decodeString(53901, 156, encodedStrings[2]));
			return;
		}
    	
    	log.debug(decodeString(53901, 1653, encodedStrings[206]));
    	versionInfo.printAllData();
    	
    	// updateProcess returns one of three literals. They are compared below with the same
    	// decodeString arguments that produced them, so the equals tests match exactly.
    	String versionStatus = updateProcess(versionInfo);
    	
    	// Forced update: the install dialog always opens, and the chain continues only from its
    	// negative button.
    	if(decodeString(9947, 734, encodedStrings[38]).equals(versionStatus)) {
    		
    		installApp(versionInfo);
    		
    	} else if(decodeString(4560, 614, encodedStrings[38]).equals(versionStatus) && !StringUtil.isEmptyString(versionInfo.findString(decodeString(3371, 679, encodedStrings[9])))) {
    		
    		// Reached only when the remote version is newer and the server sent a message. A newer
    		// version without a message continues as if the app were current.
    		installApp(versionInfo);
    		
    	} else {
			try {
				// A config flag picks the path. On a match, checkBizContextUpdate runs, and it
				// calls noticeProcess first; otherwise only noticeProcess runs. optJSONObject
				// returns null for a missing section, and the resulting exception is logged here,
				// which ends the chain.
				OrchestraConfigManager manager = OrchestraConfigManager.getInstance(this);
				JSONObject config = manager.getContents();
				String configValue = config.optJSONObject(decodeString(53883, 1130, encodedStrings[28])).optString(decodeString(53882, 442, encodedStrings[94]));
				if(configValue.equals(decodeString(53884, 638, encodedStrings[81]))) {
					checkBizContextUpdate();
				} else {
					noticeProcess(versionInfo);
				}
			} catch (Exception e) {
				log.error(e);
			}

    	}
    	
	}
	
	/**
	 * Checks the Biz Context contents version and downloads newer contents when the server offers them.
	 */
	private void checkBizContextUpdate() {
		
		// Version info is read through getShare() here rather than mApplication. Returning skips
		// both the notice and the contents check.
		DataSet versionInfo = getShare().getVersionInfo();
    	if(versionInfo == null){
    		log.debug(decodeString(53901, 156, encodedStrings[2]));
			return;
		}
    	
    	// The notice chain starts before the contents check, so its dialogs and the contents
    	// request run at the same time.
    	noticeProcess(versionInfo);
		
		DataSet selectedDataSet = null;
		
		// contentVersion starts at 0. The stored preference takes priority, and the bundled config
		// value is used only when the preference has no such key.
		int contentVersion = 0;
		try {
			OrchestraConfigManager manager = OrchestraConfigManager.getInstance(this);
			// This preferences file and key are the same pair that writeContentsVersion reads as
			// its second version.
			SharedPreferences _ccVersionPrefs = getSharedPreferences(decodeString(53901, 1082, encodedStrings[2]), MODE_PRIVATE);
			if(_ccVersionPrefs.contains(decodeString(53902, 830, encodedStrings[180]))) {
				contentVersion = _ccVersionPrefs.getInt(decodeString(53902, 830, encodedStrings[180]), 0);
			} else {
				contentVersion = manager.getContents().optInt(decodeString(53902, 830, encodedStrings[180]));
			}

			log.debug(decodeString(decodeKey | 0xd200, 733, -encodedStrings[962])+contentVersion);

			// Walks the sub-list under a key path of the version info. If the path is missing, the
			// call throws; the exception is caught below, nothing is selected, and only the
			// version is written.
			for(DataSet contentsInfo : versionInfo.getDataKeyPath(decodeString(decodeKey | 0xd202, 785, encodedStrings[131])).getSubList()) {
				// Only entries whose type field equals the literal later sent as the first
				// argument of requestContentsInfo are considered.
				if(decodeString(53934, 1084, encodedStrings[27]).equals(contentsInfo.findString(decodeString(53934, 684, encodedStrings[28])))) {
					// A missing version field falls back to a literal. A value that is not an
					// integer throws NumberFormatException, which leaves the loop and is logged.
					int itemVersion = Integer.parseInt(contentsInfo.findString(decodeString(decodeKey | 0xd200, 844, encodedStrings[125]), decodeString(53952, -encodedStrings[927], encodedStrings[67])));

					log.debug(decodeString(decodeKey | 0xd200, 1872, -encodedStrings[14])+itemVersion);

					// The first entry newer than the local version wins, not the newest. With
					// local 5 and entries 3, 7, 9 in that order, 7 is selected and 9 is never
					// read. selectedDataSet then only acts as a found flag, because the request
					// sends the local version.
					if(itemVersion > contentVersion) {
						selectedDataSet = contentsInfo;
						break;
					}
				}
			}

		} catch (Exception e) {
			log.error(e);
		}

		// When no contents are newer, the local version is recorded and no request is made.
		if(selectedDataSet == null) {
			writeContentsVersion();
			log.debug(decodeString(decodeKey | 0xd200, 506, encodedStrings[1734]));
			return;
		}
		
		// The listener's own decodeString takes (start, lengthOffset, base) and reads its own
		// table, unlike the activity's method of the same name.
		DataServiceListener listener = new DataServiceListener() {
			private static final short[] encodedStrings = {68, -18, -101, 17, 1446, 2878, -10738, 17001, 6755, -3062, -822, -9562,
                    16157, -12033, 16906, 5338, 5478, -19474, 19474, 845, -14133, 13014, 5990, 2905, 6139, 2034, -17724,
                    2076, 17085, 1595, -12494, 16297, 6087, -16198, 12997, 10927, 2034, -17724, 2018, 2063, 2056, 2077,
                    2053, 2056, 2063, 2100, 2042, 2049, 2075, 2056, 2064, 2049, 2144, 2036, 2088, 1978, 2064, 2055,
                    2151, 1977, 2067, 2074, 2065, 2043, 2077, 2131, 1996, 2055, 2045, 2152, 1992, 2059, 2059, 2069,
                    2018, 2063, 2056, 2077, 2053, 2056, 2063, 2100, 2042, 2049, 2075, 2056, 2064, 2049, 2144, 2036,
                    2088, 1996, 2055, 2045, 2152, 1977, 2067, 2074, 2065, 2043, 2077, 2131, 1992, 2059, 2059, 2069,
                    2131, 1984, 2061, 2057, 2146, 1993, 2043, 2077, 2052, 2061, 2079, 2064, 2045, 2067, 2059};
			private static int decodeKey = 135;
			
			@Override
			public Context getContext() {
				return MainActivity.this;
			}
			
			@Override
			public void onFailDataService(RequestEvent ev) {
				// A failed contents request ends the app with an alert.
				alert.showAlertKillApp(decodeString(0, 8, 0).intern());
			}
			
			@Override
			public void onCompleteDataService(RequestEvent ev) {
				
				// The response should hold a list under a key path. A missing or empty list only
				// records the local version.
				DataSet dataSet = ev.getPaseData().getDataKeyPath(decodeString(56, 37, 52850).intern());
				
				if(dataSet==null|| dataSet.getSubList().size()<=0) {
					
					writeContentsVersion();
					
					log.debug(decodeString(35, 0, 52901).intern());
					return;
				}
				
				// The first argument is entry 3 of this class's table. decodeKey & 0x1e is 6 here,
				// because this class's decodeKey is 135.
				log.debug(decodeString(encodedStrings[3], decodeKey & 0x1e, 52901).intern());
				
				// ContentsManager applies the returned list and reports back through the callbacks
				// below; contentsList is the list found above.
				ContentsManager cm = new ContentsManager();
				  					  
				ArrayList<DataSet> contentsList = dataSet.getSubList();
				
				cm.update(getContext(), contentsList, new ContentsManager.OnUpdateEventListener() {	
					private static final short[] encodedStrings = {121, -46, 97, 5, 1446, 2878, -10738, 17001, 6755, -3062, -822,
                                -9562, 16157, -12033, 16906, 5338, 5478, -19474, 19474, 845, -14133, 13014, 5990, 2905,
                                6139, 2034, -17724, 2076, 17085, 1595, -12494, 16297, 6087, -16198, 12997, 10927, 2034,
                                -17724, 2050, 2063, 2056, 2077, 2053, 2056, 2063, 2082, 2039, 2079, 2049, 2061, 2072,
                                2056, 2063, 2055, 2045, 2089, 2039, 2079, 2049, 2061, 2072, 2056, 2063};
					// This class's decodeKey is 4. So decodeKey - 4 in onUpdateFailed is 0, and
					// the masks in onUpdateEnd give 0xce85 and 0xce86.
					private static int decodeKey = 4;
					
					@Override
					public void onUpdateStart(ContentsManager cm, String ver) {
					}
					
					
					@Override
					public void onUpdateFailed(ContentsManager cm, int status, JSONObject originContents) {
						
						// Status 100 is ignored. Every other failure status ends the app with an
						// alert.
						switch (status) {
						case 100:
							
							break;
						default: {
							int offset = decodeKey - 4;
							// All three arguments are 0, which builds a 35-character message whose
							// deltas start at table[4] of this class.
							alert.showAlertKillApp(decodeString(offset, offset, offset).intern());
							break;
						}
						}
						
					}
					
					@Override
					public void onUpdateEnd(ContentsManager cm, String ver) {
						
						SharedPreferences _ccVersionPrefs = getSharedPreferences(decodeString(19, decodeKey | 0xce81, 34).intern(), Context.MODE_PRIVATE);
						
						SharedPreferences.Editor ed = _ccVersionPrefs.edit();
						// The version is stored as an int. A non-numeric ver throws before commit,
						// and nothing after it runs.
						ed.putInt(decodeString(24, decodeKey | 0xce82, 49).intern(), Integer.parseInt(ver));
						ed.commit();
						
						
						// This runs after the commit; each existing fragment is then told through
						// updateVersion.
						writeContentsVersion();
						
						if(serviceFragment != null)
							serviceFragment.updateVersion();
						
						if(bankingFragment != null)
							bankingFragment.updateVersion();
						
						if(productFragment != null)
							productFragment.updateVersion();
						
					}
					
					@Override
					public void onUpdateCompleted(ContentsManager cm) {
					}

					private static String decodeString(int lengthOffset, int base, int start) {
						// The length is 35 minus lengthOffset and the first code is 52968 minus
						// base. Each later code is the previous one minus table[start + 4 + k]
						// plus 2062, for k from 0.
						int value = 52968 - base;
						int length = 35 - lengthOffset;
						int index = start + 4;
						short[] table = encodedStrings;
						int pos = 0;
						char[] chars = new char[length];
						if(table == null) {
							index++;
							value = value + -length + 2062;
						}
						while(true) {
							chars[pos++] = (char) value;
							if(pos == length) {
								return new String(chars);
							}
							short delta = table[index];
							index++;
							value = value + -delta + 2062;
						}
					}
				});
			}

			private static String decodeString(int start, int lengthOffset, int base) {
				// The length is 43 minus lengthOffset and the first code is 52968 minus base. The
				// deltas start at table[start * 2 + 4], so start 0 reads from table[4], and each
				// step subtracts the delta and adds 2062. For example, decodeString(0, 8, 0)
				// builds 35 characters.
				int index = start * 2 + 4;
				int value = 52968 - base;
				int pos = -1;
				short[] table = encodedStrings;
				int length;
				char[] chars = new char[length = 43 - lengthOffset];
				int last = length - 1;
				if(table == null) {
					index++;
					value = last + -value + 2062;
				}
				while(true) {
					pos++;
					chars[pos] = (char) value;
					if(pos == last) {
						return new String(chars);
					}
					short delta = table[index];
					index++;
					value = value + -delta + 2062;
				}
			}
		};
		
		// This is back in the activity's method scope, so the call uses the outer decodeString and
		// table.
		log.debug(decodeString(decodeKey | 0xd200, 438, -encodedStrings[259]));
		VersionCheckDataService dataService = new VersionCheckDataService(listener);
		// Sends the same type literal as the filter above and the local contentVersion as a
		// string, for example "5". The response arrives in the listener.
		dataService.requestContentsInfo(decodeString(53934, 1084, encodedStrings[27]), String.valueOf(contentVersion));
		
		
    }
    
    /**
     * Writes the higher of the stored and the configured contents version through ContentsManager.
     */
    private void writeContentsVersion() {
    	
    	// Two versions are read, each from the shared preferences file when it holds the key,
    	// otherwise from the bundled config; optInt gives 0 when the config lacks the key.
    	int nowContentsVersion = 0;
    	int versionDS = 0;
    	
    	OrchestraConfigManager manager = OrchestraConfigManager.getInstance(this.getContext());
    	SharedPreferences _ccVersionPrefs = getSharedPreferences(decodeString(53901, 1082, encodedStrings[2]), MODE_PRIVATE);
		
		if(_ccVersionPrefs.contains(decodeString(53901, 1094, encodedStrings[180]))) {
			nowContentsVersion = _ccVersionPrefs.getInt(decodeString(53901, 1094, encodedStrings[180]), 0);
		} else {
			nowContentsVersion = manager.getContents().optInt(decodeString(53901, 1094, encodedStrings[180]));
		}
		
		if(_ccVersionPrefs.contains(decodeString(53902, 830, encodedStrings[180]))) {
			versionDS = _ccVersionPrefs.getInt(decodeString(53902, 830, encodedStrings[180]), 0);
		} else {
			versionDS = manager.getContents().optInt(decodeString(53902, 830, encodedStrings[180]));
		}

    	// Keeps the larger version. Stored 12 and 10 write "12"; 8 and 10 write "10"; equal values
    	// write that value.
    	if(nowContentsVersion >= versionDS) {
    		versionDS = nowContentsVersion;
    	}
    	
    	new ContentsManager().writeVersion(this, String.valueOf(versionDS));
    	
    }
    
    @SuppressLint("SimpleDateFormat")
	private void noticeProcess(final DataSet dataSet){
    	
    	String noticeFlag = dataSet.findString(decodeString(9723, 318, encodedStrings[28]));
    	String killMessage = dataSet.findString(decodeString(9723, 992, encodedStrings[81]));
    	String webNotice = dataSet.findString(decodeString(9723, 1100, encodedStrings[9]));
    	String killFlag = dataSet.findString(decodeString(9723, 221, encodedStrings[26]));

    	// A notice flag other than the flag literal skips the notices and the kill check entirely
    	// and moves on to checkUnKnownSource.
    	if(!(decodeString(53911, 1642, encodedStrings[67]).equals(noticeFlag))) {
    		checkUnKnownSource(dataSet);
    		return;

		} else if(decodeString(53911, 1642, encodedStrings[67]).equals(killFlag)) {

			// With both flags set, the app is ended with the server's message and the chain stops
			// here.
			alert.showAlertKillApp(killMessage);
			return;
    	}
    	
    	// Non-empty web notice content selects the web view dialog; otherwise the term dialog is
    	// used. The two branches read different preference files, so a remembered choice for one
    	// kind does not affect the other.
    	if(!StringUtil.isEmptyString(webNotice)){
    		SharedPreferences prefs = getSharedPreferences(decodeString(53890, 817, encodedStrings[2]), MODE_PRIVATE);
    		String savedVersion = prefs.getString(decodeString(9723, 213, encodedStrings[81]), "");
    		String readState = prefs.getString(decodeString(9723, 1218, encodedStrings[81]), decodeString(53952, -encodedStrings[927], encodedStrings[67]));
    		// isShow starts true. A readState equal to its default literal, or an empty saved
    		// version, means the notice is shown.
    		boolean isShow = true;
    		
    		if(!readState.equals(decodeString(53952, -encodedStrings[927], encodedStrings[67])) && !StringUtil.isEmptyString(savedVersion)){
    			// A remembered choice applies only while the saved version equals the current
    			// notice version; any other version shows the notice again.
    			if(savedVersion.equals(dataSet.findString(decodeString(9723, 631, encodedStrings[9])))){
    				// One state literal hides this version for good; another hides it for seven
    				// days from the saved date.
    				if(readState.equals(decodeString(decodeKey | 0xd212, 1766, encodedStrings[67]))){
    					isShow = false;
    				} else if(readState.equals(decodeString(53950, 1766, encodedStrings[67]))){
    					String dateString = prefs.getString(decodeString(9723, 1514, encodedStrings[94]), "");
    					if(!StringUtil.isEmptyString(dateString)){
    						SimpleDateFormat sdf = new SimpleDateFormat(decodeString(53879, 1139, encodedStrings[11]));
    						try {
    							Date date = sdf.parse(dateString);
    							Calendar cal = Calendar.getInstance();
    							cal.setTime(date);
    							// Example: a saved date of the 1st at 09:00 gives a cutoff of the
    							// 8th at 09:00, and the notice reappears only once the current
    							// time is after it. A parse failure leaves isShow true.
    							cal.add(Calendar.DAY_OF_MONTH, 7);
    							
    							isShow = Calendar.getInstance().after(cal);
    						}catch (ParseException e) {
    							
    						}
    					}
    				}
    			}
    		}
    		
    		// The chain continues from the dialog only through its cancel listener here. When
    		// nothing is shown, it continues at once.
    		if(isShow){
    			MainNoticeWebViewDialog dialog = new MainNoticeWebViewDialog(this, dataSet);
    			dialog.setCancelable(true);
    			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
    				@Override
    				public void onCancel(DialogInterface dialog) {
    					checkUnKnownSource(dataSet);
    				}
    			});
    			dialog.show();
    		} else {
    			checkUnKnownSource(dataSet);
    		}
    	} else {
    		
    		// The same rules as the web branch, but with its own preferences file.
    		SharedPreferences prefs = getSharedPreferences(decodeString(53890, 1276, encodedStrings[15]), MODE_PRIVATE);
    		String savedVersion = prefs.getString(decodeString(9723, 213, encodedStrings[81]), "");
    		String readState = prefs.getString(decodeString(9723, 1218, encodedStrings[81]), decodeString(53952, -encodedStrings[927], encodedStrings[67]));
    		boolean isShow = true;
    		
    		if(!readState.equals(decodeString(53952, -encodedStrings[927], encodedStrings[67])) && !StringUtil.isEmptyString(savedVersion)){
    			if(savedVersion.equals(dataSet.findString(decodeString(9723, 631, encodedStrings[9])))){
    				if(readState.equals(decodeString(decodeKey | 0xd212, 1766, encodedStrings[67]))){
    					isShow = false;
    				} else if(readState.equals(decodeString(53950, 1766, encodedStrings[67]))){
    					String dateString = prefs.getString(decodeString(9723, 1514, encodedStrings[94]), "");
    					if(!StringUtil.isEmptyString(dateString)){
    						SimpleDateFormat sdf = new SimpleDateFormat(decodeString(53879, 1139, encodedStrings[11]));
    						try {
    							Date date = sdf.parse(dateString);
    							Calendar cal = Calendar.getInstance();
    							cal.setTime(date);
    							cal.add(Calendar.DAY_OF_MONTH, 7);
    							
    							isShow = Calendar.getInstance().after(cal);
    						}catch (ParseException e) {
    							
    						}
    					}
    				}
    			}
    		}
    		
    		if(isShow){
    			MainNoticeTermDialog dialog = new MainNoticeTermDialog(this, dataSet);
    			dialog.setCancelable(true);
    			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
    				@Override
    				public void onCancel(DialogInterface dialog) {
    					checkUnKnownSource(dataSet);
    				}
    			});
    			dialog.show();
    		} else {
    			checkUnKnownSource(dataSet);
    		}
    	}
    }
    
    private void checkUnKnownSource(final DataSet dataSet) {
    	// A nonzero value of this system setting brings up the confirm dialog; a zero, or a
    	// missing setting read as the default 0, goes straight to bannerProcess.
    	if(Settings.System.getInt(getContentResolver(), decodeString(53895, 975, -encodedStrings[230]), 0) != 0){
    		// The yes button starts an activity for an action literal in a new task and exits the
    		// app, so banners and link handling never run on that path. The no button continues
    		// the chain.
    		alert.showConfirmMsgYesNo(R.string.prevent_smishing, new DialogInterface.OnClickListener() {
				private static final byte[] encodedStrings = {25, 27, 42, -86, -13, 10, -14, 3, 6, 5, 54, -69, 14, -15, 0, 11, -5, 7,
                        -12, 69, -37, 14, 2, -18, 3, 9, -11, -5, -6, 12, 14, -15, 0, 11, -5, 7, -12};
				private static int decodeKey = 172;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Entry 14 of this class's table is used for all three arguments of the local
					// byte decoder.
					byte key = encodedStrings[14];
					Intent intent = new Intent(decodeString(key, key, key).intern());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					exitApp();
				}

				private static String decodeString(int base, int lengthOffset, int start) {
					byte[] table = encodedStrings;
					// index starts at 3 - start * 4 and is advanced before each read; value starts
					// at 97 - base * 4; the length is 34 - lengthOffset * 4. Each later byte
					// subtracts the next entry. new String(bytes, 0) gives each char a high byte
					// of 0, so negative bytes become codes 128 to 255.
					int index = 3 - start * 4;
					int pos = -1;
					int value = 97 - base * 4;
					int length = 34 - lengthOffset * 4;
					byte[] bytes = new byte[length];
					int last = length - 1;
					if(table == null) {
						value += -index;
					}
					while(true) {
						pos++;
						bytes[pos] = (byte) value;
						if(pos == last) {
							return new String(bytes, 0);
						}
						index++;
						value += -table[index];
					}
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					bannerProcess(dataSet);
				}
			}, false);
    	} else {
    		bannerProcess(dataSet);
    	}
    }
    
    private void bannerProcess(final DataSet dataSet){
    	// A missing list gives an empty list, so no drawables are allocated and no image loading
    	// starts.
    	if(dataSet.findData(decodeString(53923, 1125, encodedStrings[32]))==null){
			exitTickerList = new ArrayList<DataSet>();
		} else {
			exitTickerList = dataSet.findData(decodeString(53923, 1125, encodedStrings[32])).getSubList();
		}
    	
    	if(exitTickerList != null && !exitTickerList.isEmpty()) {
			
			// The array is sized to the list so each fetched image lands at its own index.
			// schemeLinkeProcess runs right after the first fetch starts, without waiting for the
			// images.
			m종료배너Draw = new Drawable[exitTickerList.size()];
			
			exitBannerThread(exitTickerList);
			
		}
    	
		schemeLinkeProcess(mSchemeUri);
    }
    
	private void schemeLinkeProcess(Uri uri){
		
		// A boolean extra on the launching intent blocks link handling with an alert and also
		// skips the simple account check. getIntent() keeps returning the intent that started the
		// activity, so calls that come through goBanner still see its extras.
		if(getIntent().getBooleanExtra(decodeString(9464, 291, encodedStrings[206]), false)) {
			alert.showAlertMsg(R.string.shb회원가입차단);
			return;
		}
    	
    	// With no link, the chain ends with checkLocalTime.
    	if(uri==null) {		  						
			checkLocalTime();
			return;
		}
		
		// Android's Uri returns the query already decoded. The last path segment and the single
		// query value are only logged.
		String query = uri.getQuery();
		mSchemeLinkHost = uri.getHost();
		String path = uri.getLastPathSegment();
		String queryValue = uri.getQueryParameter(decodeString(53888, 1110, encodedStrings[180]));
		
		log.debug(decodeString(53885, -encodedStrings[1301], encodedStrings[0]));
		log.debug(decodeString(53885, 1210, -encodedStrings[153])+uri.getScheme());
		log.debug(decodeString(53885, 1591, -encodedStrings[153])+query);
		log.debug(decodeString(53885, 898, -encodedStrings[153])+mSchemeLinkHost);
		log.debug(decodeString(53885, 99, -encodedStrings[153])+path);
		log.debug(decodeString(53885, encodedStrings[667], -encodedStrings[153])+queryValue);
		log.debug(decodeString(53885, encodedStrings[929] + 1, encodedStrings[469]));
		
		// For this host the link carries a spinpad request. The query parameter named like the
		// host literal is copied into a bundle under that name and passed to spinpadStep00; the
		// query pairs are not parsed.
		if(decodeString(53885, -encodedStrings[665], encodedStrings[9]).equals(mSchemeLinkHost)) {
			
			String parameterValue = uri.getQueryParameter(decodeString(53885, -encodedStrings[665], encodedStrings[9]));
			 Bundle bundle = new Bundle();
		  	 bundle.putString(decodeString(53885, -encodedStrings[665], encodedStrings[9]), parameterValue);
			 spinpadStep00(bundle);
			
		} else {
			
				// Otherwise the query is split into pairs by one separator, and each pair into key
				// and value by another. Pieces with fewer than two parts are dropped, and parts
				// beyond the second are ignored.
				mSchemeLinkDataSet = new DataSet(decodeString(53917, 989, encodedStrings[125]));
		    	mSchemeLinkDataSet.setKey(decodeString(4172, 1613, encodedStrings[94]));
		    	
				if(query!=null) {
			    	String[] queryArray = query.split(decodeString(53908, 125, encodedStrings[38]));
			    
			    	for(String q : queryArray) {
			    		String[] _queryArray = q.split(decodeString(53908, 210, encodedStrings[38]));
			    		if(_queryArray.length >= 2) {
			    			DataSet ds = new DataSet();
			    			ds.setKey(_queryArray[0]);
			    			ds.setString(_queryArray[1]);
			    			mSchemeLinkDataSet.addData(ds);
			    		}
			    	}
				}
		    	
		    	// Links with the certificate scheme first trigger a logout with empty callbacks.
		    	// They always end by opening MCertMainActivity or returning, and never reach the
		    	// menu handling below.
		    	if(decodeString(53885, 1777, encodedStrings[206]).equals(uri.getScheme())){
		    		
		    		mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
						
						@Override
						public void onLogout() {

						}
						
						@Override
						public void onCancel() {
							
						}
					});
		    		
		    		// Two fixed fields are added to the link data before it goes to the
		    		// certificate screen.
		    		mSchemeLinkDataSet.addData(decodeString(53902, 1600, encodedStrings[11]), decodeString(53911, 1642, encodedStrings[67]));
		    		mSchemeLinkDataSet.addData(decodeString(53899, 748, encodedStrings[125]), decodeString(53922, 1669, encodedStrings[67]));
		    		
		    		// The object file holds the last link's ID field and a flag. The stored map
		    		// must contain the ID key for the comparison below to run.
		    		if(SHBDataStructureUtil.isExistFile(this, decodeString(53901, 1797, encodedStrings[125]))){
		    			@SuppressWarnings("unchecked")
						HashMap<String, String> cc_readObject = (HashMap<String, String>)SHBDataStructureUtil.readObjectFile(this, decodeString(53901, 1797, encodedStrings[125]));
		    			
		    			// The screen opens when the stored ID differs from the link's, or when the
		    			// stored flag equals the literal. The write branch below stores exactly
		    			// that literal, so once it has run, every later link opens the screen.
		    			if(!cc_readObject.get(decodeString(53901, 795, encodedStrings[180])).equals(mSchemeLinkDataSet.findString(decodeString(53901, 795, encodedStrings[180])))
		    					|| cc_readObject.get(decodeString(53901, 1606, encodedStrings[9])).equals(decodeString(53922, 1669, encodedStrings[67])) ){
			    		Intent ci =  new Intent(MainActivity.this, MCertMainActivity.class);
	    				ci.putExtra(decodeString(53915, 909, encodedStrings[27]), uri);
	    				ci.putExtra(decodeString(53888, 457, encodedStrings[2]), decodeString(53923, 1229, encodedStrings[206]));
	    				startActivity(ci, mSchemeLinkDataSet);
		    			}
		    			
		    			log.debug(decodeString(53885, 576, -encodedStrings[88]));
		    			
		    			return;
		    		} else {
		    			
			    		// First link: the link's ID and the flag are stored, then the certificate
			    		// screen opens with the URI and a mode extra.
			    		HashMap<String, String> cc_writeObject = new HashMap<String, String>();
			    		cc_writeObject.put(decodeString(53901, 795, encodedStrings[180]), mSchemeLinkDataSet.findString(decodeString(53901, 795, encodedStrings[180])));
			    		cc_writeObject.put(decodeString(53901, 1606, encodedStrings[9]), decodeString(53922, 1669, encodedStrings[67]));
			    		
						SHBDataStructureUtil.writeObjectFile(this, decodeString(53901, 1797, encodedStrings[125]), cc_writeObject);
			    		
	    				Intent ci =  new Intent(MainActivity.this, MCertMainActivity.class);
	    				ci.putExtra(decodeString(53915, 909, encodedStrings[27]), uri);
	    				ci.putExtra(decodeString(53888, 457, encodedStrings[2]), decodeString(53923, 1229, encodedStrings[206]));
	    				startActivity(ci, mSchemeLinkDataSet);
		    			log.debug(decodeString(53885, -encodedStrings[183], -encodedStrings[153]));
	    				
	    				return;
		    		}
		    	}
		    	
		    	// A link may require a minimum app version. When that version is newer than the
		    	// installed one, an update alert is shown and the link is dropped.
		    	String requiredVersion = mSchemeLinkDataSet.findString(decodeString(53903, 204, encodedStrings[81]));
		    	
		    	if(!StringUtil.isEmptyString(requiredVersion) && getVersionNumber(requiredVersion) > getVersionNumber(SystemInfo.getVersionName(this))){
		    		// The format literal receives the required version, and the alert is
		    		// cancelable through its last argument.
		    		alert.showAlertMsg(String.format(decodeString(4112, 269, -encodedStrings[962]), requiredVersion), decodeString(3371, 1875, encodedStrings[81]), new DialogInterface.OnClickListener() {
						private static final short[] encodedStrings = {100, 30, -9, 71, -8555, -5871, -7499, -2927, 8556, -5881, -5874,
                        -5877, -5858, -5881, -5857, -5874, -5877, -5876, -5925, -5812, -5866, -5865, -5886, -5862,
                        -5865, -5941, -5820, -5869, -5854, -5882, -5865, -5872, -5935, -5831, -5884, -5875, -5853,
                        -5859, -5871, -5875, -5925, -5882, -5871, -5809, -5934, -5802, -5882, -5870, -5866, -5877,
                        -5878, -5858, -5935, -5818, -5859, -5873, -5933, -5806, -5886, -5865, -5873, -5857, -5939,
                        -5821, -5856, -5871, -5874, -5883, -5854, -5878, -5877, -5856, -5940, -5818, -5870, -5856,
                        -5890, -5863, -5868, -5933, -5811, -5862, -5874, -5920, -5851, -5885, -5858, -5867, -5884,
                        -5877, -5869, -5845, -5898, -5866, -5861, -5893, -5895, -5839, -5873, -5901, -5852, -5861,
                        -5900, -5843, -5888, -5882, -5839, -5872, -5902, -5851, -5875, -5887, -5851, -5861, -5855,
                        -5917, -5839, -5874, -5900, -5842, -5888, -5883, -5852, -5874, -5887, -5839, -5872, -5902,
                        -5852, -5878, -5883, -5843, -5869, -5900, -5844, -5856, -5871, -5856, -5889, -5869, -5864,
                        -5888, -5853, -5863, -5883, -5885, -5859, -5891, -5883, -5868, -5871, -5883, -5854, -5878,
                        -5877, -5856, -5929, -5882, -5871, -5818, -5870, -5856, -5890, -5863, -5868, -5864, -5923,
                        -5829, -5876, -5910};
						private static int decodeKey = 80;

						@Override
						public void onClick(DialogInterface dialog, int which) {
							DataSet dataSet = getShare().getVersionInfo();
							if(dataSet != null) {
								// key is 80 | 0xccab, which is 52475, and key & 0x16e is 106. With
								// start -1 this builds a 9-character string whose deltas start at
								// table[4] of this class.
								int key = decodeKey | 0xccab;
								// With that field non-empty, a URI made of a literal prefix and
								// this app's package name is opened and the app exits. Otherwise a
								// fixed URI is opened and the app keeps running.
								if(!StringUtil.isEmptyString(dataSet.findString(decodeString(key, key & 0x16e, -1).intern()))) {
									Uri uri  = Uri.parse(decodeString(12, 95, 146).intern() + SystemInfo.getPackageName(MainActivity.this));
									Intent intent = new Intent(decodeString(0, 89, 7).intern(), uri);
									startActivity(intent);
									exitApp();
									return;
								}
							}
							Intent intent = new Intent(decodeString(0, 89, 7).intern());
							intent.setData(Uri.parse(decodeString(7, 0, 32).intern()));
							startActivity(intent);
						}

						private static String decodeString(int base, int lengthOffset, int start) {
							// The value starts at base + 97 and the length is 115 - lengthOffset.
							// Each step adds table[start + 5 + k] plus 5871, for k from 0, so
							// start -1 reads from table[4].
							int value = base + 97;
							short[] table = encodedStrings;
							int index = start + 4;
							int pos = 0;
							int length;
							char[] chars = new char[length = 115 - lengthOffset];
							int last = length - 1;
							if(table == null) {
								value = index + value + 5871;
							}
							while(true) {
								chars[pos] = (char) value;
								index++;
								if(pos == last) {
									return new String(chars);
								}
								short delta = table[index];
								pos++;
								value = value + delta + 5871;
							}
						}
					}, decodeString(1288, 694, encodedStrings[38]), null, true);
		    		
		    		log.debug(decodeString(53885, 1438, encodedStrings[299]));
		    		return;
		    		
		    	}
		    	
		    	// Before menu routing, the login state can redirect the link: certificate logins
		    	// and ID logins each have checks that return early.
		    	DataSet loginInfo = mLogInHelper.getLogInInfo();
		    	
		    	if(mLogInHelper.isCertLogIn()){
		    		
		    		// A certificate login whose field does not equal the literal goes to a fixed
		    		// menu instead of the link's menu.
		    		if (!decodeString(decodeKey | 0xd212, 1766, encodedStrings[67]).equals(loginInfo.findString(decodeString(4172, encodedStrings[375] - 1, encodedStrings[26])))) {
		    			mMenuHelper.goMenu(decodeString(53929, 918, encodedStrings[28]));
		    			log.debug(decodeString(53885, 673, encodedStrings[299]));
		    			return;
		    		}
		    		
		    		// When this login field equals the literal, phone authentication opens with a
		    		// title, the code "70", a type literal and a value copied from the login info,
		    		// and the link is dropped.
		    		if(decodeString(53948, -encodedStrings[927], encodedStrings[67]).equals(loginInfo.findString(decodeString(5340, encodedStrings[26], encodedStrings[26])))){
		    			DataSet parameter = new DataSet();
						parameter.addData(decodeString(53884, 1118, encodedStrings[26]), getString(R.string.본인확인절차강화서비스Title));
						parameter.addData(decodeString(53885, 907, encodedStrings[11]), "70");
						parameter.addData(decodeString(4564, 913, encodedStrings[94]), decodeString(53932, encodedStrings[273], encodedStrings[94]));
						parameter.addData(decodeString(9744, 224, encodedStrings[81]), loginInfo.findString(decodeString(9744, 224, encodedStrings[81])));
						
						new SHBPhoneAuthUtil(this).selectBlacklistAuth(parameter);
						
						log.debug(decodeString(53885, 605, encodedStrings[43]));
		    			return;
		    		}
		    	}
				
		    	if(mLogInHelper.isIDLogIn()){
		    		String typeValue = loginInfo.findString(decodeString(9744, 926, encodedStrings[28]));
		    		String numberValue = loginInfo.findString(decodeString(2548, decodeKey | 0x412, encodedStrings[28]));
		    				
		    		// numberValue must have at least seven characters; substring(6, 7) takes the
		    		// seventh, so "1234567" gives "7".
		    		String seventhChar = numberValue.substring(6,7);
		    		
		    		// For this type, a seventh character in the set of five literals sends the
		    		// user to the fixed menu; any other character shows an alert whose OK logs
		    		// out. This branch does not return, so the toast and executeMenu below still
		    		// run.
		    		if (decodeString(decodeKey | 0xd210, 1766, encodedStrings[67]).equals(typeValue)) {
		    			if(seventhChar.equals(decodeString(53943, 1706, encodedStrings[67])) 
		    				|| seventhChar.equals(decodeString(decodeKey | 0xd212, 1766, encodedStrings[67]))
		    			    || seventhChar.equals(decodeString(53950, 1766, encodedStrings[67])) 
		    			    || seventhChar.equals(decodeString(decodeKey | 0xd210, 1766, encodedStrings[67])) 
		    			    || seventhChar.equals(decodeString(53948, -encodedStrings[927], encodedStrings[67]))
		    			    ) {
		    				mMenuHelper.goMenu(decodeString(53929, 918, encodedStrings[28]));
		    				log.debug(decodeString(53885, 673, encodedStrings[299]));
		    				return;
		    			}
		    			
		    			alert.showAlertMsg(getString(R.string.shb외국인조회서비스가입안내),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mLogInHelper.doLogout(null);
							}
						});
		    		} else if(decodeString(53948, -encodedStrings[927], encodedStrings[67]).equals(loginInfo.findString(decodeString(5340, encodedStrings[26], encodedStrings[26])))){
		    			DataSet parameter = new DataSet();
						parameter.addData(decodeString(53884, 1118, encodedStrings[26]), getString(R.string.본인확인절차강화서비스Title));
						parameter.addData(decodeString(53885, 907, encodedStrings[11]), "70");
						parameter.addData(decodeString(4564, 913, encodedStrings[94]), decodeString(53932, encodedStrings[273], encodedStrings[94]));
						parameter.addData(decodeString(9744, 224, encodedStrings[81]), loginInfo.findString(decodeString(9744, 224, encodedStrings[81])));
						
						new SHBPhoneAuthUtil(this).selectBlacklistAuth(parameter);
						
						log.debug(decodeString(53885, 605, encodedStrings[43]));
						
		    			return;
		    		}
		    	}
		    	
		    	// Shows a login toast built from loginInfo, then routes to the link's menu, using
		    	// the link host as the menu ID.
		    	new LoginToast(this).showToast(loginInfo);
		    	
		    	executeMenu(mSchemeLinkHost, mSchemeLinkDataSet);
		}
    }

	private void executeMenu(String menuId, DataSet mSchemeLinkDataSet2){

		// An empty host ends handling without falling back to checkLocalTime.
		if( StringUtil.isEmptyString( menuId) ){
			return;
		}

		final MenuInfoLoader menuLoader = mMenuHelper.getMenuInfoLoader();


		log.debug(decodeString(53885, 201, encodedStrings[862]));

		// This one literal ID goes straight to goMenu without the link parameters.
		if( menuId.equals(decodeString(53891, 1523, encodedStrings[11])) ){
			mMenuHelper.goMenu(decodeString(53891, 1523, encodedStrings[11]));

		}else if( menuId.contains(decodeString(53885, 230, encodedStrings[9])) ){

			// IDs containing the marker literal have every occurrence of another literal removed
			// before lookup.
			String scrCode = menuId;
			scrCode = scrCode.replace(decodeString(53885, 1327, encodedStrings[32]), "");

			DataSet parameter = null;
			DataSet screenMenu = null;

			// Lookup prefers the old screen ID table. When it finds a match, the link data gets
			// the screen ID under a key, unless the link already set one. A miss falls back to the
			// current menu table and adds no key.
			screenMenu = menuLoader.getMenuDataSetByOldScreenID(scrCode);
			if(screenMenu == null){
				screenMenu = menuLoader.getMenuDataSet(scrCode);
			}else{

				if( mSchemeLinkDataSet2.findString(decodeString(53885, 276, encodedStrings[32])) == null )
					mSchemeLinkDataSet2.setData(decodeString(53885, 276, encodedStrings[32]), scrCode);
			}

			parameter = mSchemeLinkDataSet2;


			// No match in either table falls back to checkLocalTime, as if there were no link.
			if( screenMenu != null ){

						log.debug(decodeString(53885, 201, encodedStrings[862]));
						if( parameter != null )
							parameter.printAllData();


				mMenuHelper.goMenu( screenMenu, parameter );

			}else{
				checkLocalTime();
			}

		}else{

			// The same lookup, using the whole host as the ID.
			DataSet screenMenu = null;

			screenMenu = menuLoader.getMenuDataSetByOldScreenID(menuId);
			if(screenMenu == null){
				screenMenu = menuLoader.getMenuDataSet(menuId);
			}else{

				if( mSchemeLinkDataSet2.findString(decodeString(53885, 276, encodedStrings[32])) == null )
					mSchemeLinkDataSet2.setData(decodeString(53885, 276, encodedStrings[32]), menuId);
			}
			DataSet parameter = mSchemeLinkDataSet2;

			if( screenMenu != null ){

						log.debug(decodeString(53885, 201, encodedStrings[862]));
						if( parameter != null )
							parameter.printAllData();


				mMenuHelper.goMenu( screenMenu, parameter );

			}else{
				checkLocalTime();
			}
		}


	}
   
    /**
     * Only forwards to checkSimpleAccount.
     */
    private void checkLocalTime(){
   		checkSimpleAccount();
    }
    
    private void checkSimpleAccount(){
    	// Runs only when this stored preference is true (default false). It starts an ID login
    	// and, once logged in, requests the simple account with a field from the login info. The
    	// reply arrives in onCompleteDataService.
    	if(new SWPreference(this).getBoolean(decodeString(53917, 1548, encodedStrings[26]), false)){
	    	mLogInHelper.doLogIn(Login.LOGIN_TYPE.ID, new LogInHelper.ILoginListener() {
				private static final short[] encodedStrings = {21, -71, 127, -105, -3385, 1013, 3386};
				private static int decodeKey = 167;
				
				@Override
				public void onLogin() {
					new MainDataService(MainActivity.this).requestSimpleAccount(mLogInHelper.getLogInInfo().findString(decodeString(0, 0, 0).intern()));
				}
				
				@Override
				public void onCancel() {						
				}

				// The length is 4 - lengthOffset * 4, so (0, 0, 0) builds four characters. The
				// value starts at 44256 - base * 2, and each step adds table[start * 4 + 4 + k]
				// plus 3190.
				private static String decodeString(int lengthOffset, int base, int start) {
					int length = 4 - lengthOffset * 4;
					int pos = 0;
					int value = 44256 - base * 2;
					short[] table = encodedStrings;
					int index = start * 4 + 4;
					char[] chars = new char[length];
					if(table == null) {
						value = length + index + 3190;
						index++;
					}
					while(true) {
						chars[pos++] = (char) value;
						if(pos == length) {
							return new String(chars);
						}
						value = value + table[index] + 3190;
						index++;
					}
				}
    		});
    	}
    }
    
    @Override
    public void onCompleteDataService(RequestEvent ev) {
    	// The superclass handles the response first. Only the simple account tag is handled here,
    	// passing a field of the parsed data to goSimpleAcountDetailMenu.
    	super.onCompleteDataService(ev);
    	
    	switch (ev.getTag()) {
		case MainDataService.TAG_SIMPLE_ACCOUNT:
			goSimpleAcountDetailMenu(ev.getPaseData().findString(decodeString(6300, 1446, encodedStrings[28])));
			break;
    	}
    }
    
    private void installApp(final DataSet dataSet){
    	
    	// An empty server message falls back to the app_update string resource. The force flag is
    	// captured for the negative button.
    	final String message = dataSet.findString(decodeString(3371, 679, encodedStrings[9]));
    	final String isForceUpdate = dataSet.findString(decodeString(9947, 802, encodedStrings[32]));
    	String msg = null;
    	if(StringUtil.isEmptyString(message)){
    		msg = getString(R.string.app_update);
    	} else {
    		msg = message;
    	}
    	
    	SBCustomDialog.Builder builder = new SBCustomDialog.Builder(this);
    	builder.setTitle(decodeString(3492, 1447, encodedStrings[38]));
    	builder.setMessage(msg);
    	// The positive button opens a URI made of a literal prefix and this package name, logs it,
    	// then exits the app.
    	builder.setPositiveButton(decodeString(3371, 1875, encodedStrings[81]), new DialogInterface.OnClickListener() {
			private static final byte[] encodedStrings = {121, -46, 97, 5, -6, 17, -7, 10, 13, 12, 61, -52, 2, 1, 22, -2, 1, 77, -44,
                    5, -10, 18, 1, 8, 71, -33, 20, 11, -11, 2, 2, 6, 26, -4, 7, 50, -40, 7, 61, 33, -78, 10, 16, 51, 19,
                    -10, 14, 13, -8, 65, 18, 7, -46, 6, -8, 26, -1, 4, 0, 59, -35, 12, 46};
			private static int decodeKey = 70;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Entries 12 and 58 of this class's table supply arguments; key | 0x25 and logKey
				// | 0x18 become start positions.
				byte key = encodedStrings[12];
				Uri uri  = Uri.parse(decodeString(encodedStrings[58], key, key | 0x25).intern() + SystemInfo.getPackageName(MainActivity.this));
				byte logKey = encodedStrings[58];
				log.debug(decodeString(encodedStrings[13], logKey, logKey | 0x18).intern()+uri);
				Intent intent = new Intent(decodeString(encodedStrings[57] - 1, encodedStrings[3], encodedStrings[56]).intern(), uri);
				startActivity(intent);
				exitApp();
			}

			private static String decodeString(int base, int lengthOffset, int start) {
				int index = start + 4;
				byte[] table = encodedStrings;
				int pos = 0;
				// The value starts at 109 - base * 4 and the length is lengthOffset * 2 + 16.
				// index is advanced before each read, so the deltas come from table[start + 5]
				// onward; each step subtracts the entry and adds 7.
				int value = 109 - base * 4;
				int length = lengthOffset * 2 + 16;
				byte[] bytes = new byte[length];
				int last = length - 1;
				if(table == null) {
					value = value + -last + 7;
				}
				while(true) {
					index++;
					bytes[pos] = (byte) value;
					if(pos == last) {
						return new String(bytes, 0);
					}
					pos++;
					value = value + -table[index] + 7;
				}
			}
		});
    	builder.setNegativeButton(decodeString(1288, 694, encodedStrings[38]), new DialogInterface.OnClickListener() {
			private static final short[] encodedStrings = {61, 59, -115, 66, 2814, 1758, -2814, 123, 138, 141, 127, 117, 166, 107,
                    112, 163, 115, 117, 129, 140, 124, 131, 147, 117, 129, 140, 124, 131, 135, 125, 138, 121, 135, 142,
                    133, 111, 145, 132, 127, 146, 151, 119, 121, 146};
			private static int decodeKey = 135;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// decodeKey & 0xb is 3 and decodeKey >>> 2 is 33 here, so this builds a single
				// character (lengthMinusOne 0) that the force flag must equal. A match exits the
				// app.
				if(decodeString(decodeKey & 0xb, decodeKey >>> 2, 0).equals(isForceUpdate)){
					exitApp();
				} else {
					// Remember the declined version so the update prompt is skipped for it.
					String versionName = dataSet.findString(decodeString(52486, 36, decodeKey & 0xb));
					// getVersionNumber turns the server's version name into the int stored below;
					// an empty name stores 0.
					int ver = getVersionNumber(versionName);
					
					SharedPreferences prefs = getSharedPreferences(decodeString(0, 18, 10), MODE_PRIVATE);
					SharedPreferences.Editor ed = prefs.edit();
					ed.putInt(decodeString(24, decodeKey >>> 2, 15), ver);
					ed.commit();
					
					// Declining continues exactly like checkUpdate's non-forced branch: the same
					// config test picks checkBizContextUpdate or noticeProcess.
					String configValue = OrchestraConfigManager.getInstance(MainActivity.this).getContents().optJSONObject(decodeString(31, 8, 5)).optString(decodeString(32, 0, 4));
					int key = decodeKey & 0xb;
					if(configValue.equals(decodeString(30, key, key))) {
						checkBizContextUpdate();
					} else {
						noticeProcess(dataSet);	
					}
					

				}	
			}

			private static String decodeString(int base, int offset, int lengthMinusOne) {
				short[] table = encodedStrings;
				// index starts at 39 - offset and is advanced before each read, so the deltas come
				// from table[40 - offset]. The value starts at base + 86, and each step subtracts
				// the entry and adds 130.
				int index = 39 - offset;
				int length = lengthMinusOne + 1;
				int value = base + 86;
				int pos = 0;
				char[] chars = new char[length];
				int last = length - 1;
				if(table == null) {
					value = value + -last + 130;
				}
				while(true) {
					chars[pos] = (char) value;
					if(pos++ == last) {
						return new String(chars).intern();
					}
					index++;
					value = value + -table[index] + 130;
				}
			}
		});
    	// The dialog is not cancelable, so the user must press one of the buttons to continue or
    	// exit.
    	builder.setCancelable(false);
    	alert.showDialog(builder.create());
    }
    
    private int getVersionNumber(String version){
		// null or empty input gives 0, which any parsed version reaches or exceeds.
		if(StringUtil.isEmptyString(version)) {
			return 0;
		}
		
		// The separator literal is used as a regex by split. Each part is parsed as an int,
		// formatted with a pattern literal, and the pieces are joined and parsed again, so
		// versions order correctly only if the pattern gives every part the same width. A
		// non-numeric part, or a joined number beyond the int range, throws NumberFormatException.
		String[] splitArray = version.split(decodeString(53908, encodedStrings[16], encodedStrings[38])); 
		
		String versionNumber = "";
		
		for (String verSplit : splitArray) {
			versionNumber +=  String.format(decodeString(53963, 1441, encodedStrings[81]), Integer.parseInt(verSplit));
		}
		
		return Integer.parseInt(versionNumber);
	}
    
    private String updateProcess(DataSet dataSet){
    	String remoteVersionName = dataSet.findString(decodeString(-encodedStrings[1668], 1783, encodedStrings[81]));
    	String isForceUpdate = dataSet.findString(decodeString(9947, 802, encodedStrings[32]));
    	int remoteVersionCode = getVersionNumber(remoteVersionName);
		int localVersionCode = getVersionNumber(SystemInfo.getVersionName(this));
		String result = null;
		
		// A set force flag wins even when the installed version is newer. Otherwise an equal or
		// newer local version counts as current; for example, local 10203 against remote 10300
		// returns the third literal.
		if(decodeString(53911, 1642, encodedStrings[67]).equals(isForceUpdate) ){
			result = decodeString(9947, 734, encodedStrings[38]);
		} else if(localVersionCode >= remoteVersionCode) {
			result = decodeString(3370, 950, encodedStrings[38]);
		} else {
			result = decodeString(4560, 614, encodedStrings[38]);
		}
		
		return result;
    }
 
	private void exitBannerThread(ArrayList<DataSet> list){
    	try {

			// Fetches one image per call: the entry at m종료forIndex, tagged with its index as a
			// string so the callback knows where to store it.
			final int tickerSize = list.size();

			DataSet ds = list.get(m종료forIndex);

			ds.printAllData();
			final String imageUrl = ds.findString(decodeString(3500, 209, encodedStrings[28]));
			log.debug(decodeString(53899, 313, -encodedStrings[230])+imageUrl+decodeString(53956, 1766, encodedStrings[67])+tickerSize+decodeString(53956, 1766, encodedStrings[67])+m종료forIndex);

			imgFromUrlForExit.getImage(imageUrl, new SHBGetFromImageURL.SHBGetFromImageListener() {

				@Override
				public void onComplete(Drawable dr, String tag) {
					
					// The tag normally parses back to the index; if it does not, the current field
					// value is used.
					int num = m종료forIndex;
					
					try {
						
						num = Integer.parseInt(tag);
						
					} catch (Exception e) {
					}
					
					m종료배너Draw[num] = dr;
					
					// Example with three entries: indexes 0 and 1 send MORE_REQ, which advances
					// the index and fetches the next image; index 2 sends END_REQ and loading
					// stops.
					if((num+1) == tickerSize) {
						exitBannerHandler.sendEmptyMessage(END_REQ);
					} else {
						exitBannerHandler.sendEmptyMessage(MORE_REQ);
					}

				}

			}, false, String.valueOf(m종료forIndex));
			
		} catch (Exception e) {
			// Any exception while starting a fetch ends the sequence, since ERROR falls to the
			// handler's default branch.
			log.error(e);
			exitBannerHandler.sendEmptyMessage(ERROR);
		}
    }
    
    /**
     * The handler is created with the activity on the main thread, so MORE_REQ is handled there
     * and each next fetch starts from the main thread, whatever thread delivered the image.
     */
    private Handler exitBannerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			
			case MORE_REQ:
				
				m종료forIndex++;
				exitBannerThread(exitTickerList);
				
				break;
			default:
				break;
			}
		}
	};
	
	
	//배너 onClicked.
	public void goBanner(DataSet mData){
		// The link field decides the route. A value starting with a prefix literal is handled as
		// an in-app link URI; one containing a separator literal names an external package and
		// scheme; anything else goes to MenuHelper.goLink with its type, title and link.
		String strUrl = mData.findString(decodeString(encodedStrings[67], encodedStrings[67] | 0x27b, encodedStrings[94]));
		
		if(!StringUtil.isEmptyString(strUrl) && strUrl.startsWith(decodeString(53885, 1706, encodedStrings[16]))){
			
			Uri uri = Uri.parse(strUrl);
			schemeLinkeProcess(uri);
			
		} else if(strUrl.contains(decodeString(53876, 639, encodedStrings[38]))) {

			// split takes a regex, and only the first two parts are used: "pkg<sep>scheme<sep>x"
			// uses pkg and scheme.
			String[] array = strUrl.split(decodeString(53908, 1609, encodedStrings[81]));

			if(array.length >= 2){
				String packageName = array[0];
				String appSchemeUrl = array[1];
				
				new ExternalAppManager(this).executeScheme(packageName, appSchemeUrl, "");
			}
		} else {
				MenuHelper.LinkStatus l = new MenuHelper.LinkStatus();
				l.type = mData.findInt(decodeString(6447, 995, encodedStrings[81]), 0);
				l.title = mData.findString(decodeString(encodedStrings[67], encodedStrings[67] | 0x3b9, encodedStrings[81]), "");
				l.link = mData.findString(decodeString(encodedStrings[67], encodedStrings[67] | 0x27b, encodedStrings[94]), "");
				mMenuHelper.goLink(l);
		}		
	}
	
	
	@Override
	public void onBackPressed() {
		// onBackPressedOverride lets the inherited layer consume the back press. Otherwise the
		// app-close flow runs instead of simply finishing the activity.
		boolean isHandled = onBackPressedOverride();
		
		if(isHandled) {
			return;
		} else {
			SHPLogout shplogout = new SHPLogout();
			shplogout.setContext(this);
			shplogout.appClose();
		}
		
		
	}
	
	/**
	 * All three buttons are unchecked before the chosen one is checked, so exactly one stays
	 * checked; then the pager moves. When this is called from onPageSelected the pager is already
	 * on that page, and setting the current page again does not report a new selection, so the two
	 * listeners do not loop.
	 */
	private void selectTabMenu(int selectMenu) {
		((RadioButton)findViewById(R.id.rbtnTab00)).setChecked(false);
		((RadioButton)findViewById(R.id.rbtnTab01)).setChecked(false);
		((RadioButton)findViewById(R.id.rbtnTab02)).setChecked(false);
		((RadioButton)findViewById(selectMenu)).setChecked(true);
		
		switch (selectMenu) {
		case R.id.rbtnTab00:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.rbtnTab01:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.rbtnTab02:
			mViewPager.setCurrentItem(2);
			break;
		}
	}
	
	class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returns the stored fragment instances rather than new ones. The positions must match the
		 * tab IDs used in selectTabMenu.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return serviceFragment;
			case 1:
				return bankingFragment;
			case 2:
				return productFragment;
			default:
				return null;
			}
		}

		@Override
		public int getCount() {
			return TAB_MAX;
		}
		
		/**
		 * POSITION_NONE makes the pager rebuild every page whenever the adapter's data set is
		 * reported as changed.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
	
	class PageChangListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int index, float v, int offset) {
			
		}

		/**
		 * Keeps the radio buttons in step when the user swipes between pages.
		 */
		@Override
		public void onPageSelected(int index) {
			switch (index) {
			case 0:
				selectTabMenu(R.id.rbtnTab00);
				break;
			case 1:
				selectTabMenu(R.id.rbtnTab01);
				break;
			case 2:
				selectTabMenu(R.id.rbtnTab02);
				break;
			}
		}
	}
	
	
	
	private View.OnClickListener radioClickListener = new View.OnClickListener() { 
        @Override 
        public void onClick(View v) { 
        	selectTabMenu(v.getId());
        } 
    }; 
	
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuButton:
			log.debug(decodeString(53955, 855, encodedStrings[206]));
			DataSet param = new DataSet();
			// Menu and search open the same screen with the same parameter key; only the value
			// literal differs.
			param.setData(decodeString(53885, 613, encodedStrings[26]), decodeString(decodeKey | 0xd212, 1766, encodedStrings[67]));
			moveToNext(TotalMenuActivity.class, param);
			break;
		case R.id.searchButton:
			DataSet searchParam = new DataSet();
			searchParam.setData(decodeString(53885, 613, encodedStrings[26]), decodeString(53950, 1766, encodedStrings[67]));
			moveToNext(TotalMenuActivity.class, searchParam);
			break;
		case R.id.naverPayButton:
			// The remaining header buttons open fixed menus by ID.
			mMenuHelper.goMenu(decodeString(53927, 166, encodedStrings[180]));
			break;
		case R.id.myButton:
			mMenuHelper.goMenu(decodeString(53923, 820, encodedStrings[81]));
			break;
		case R.id.settingButton:
			mMenuHelper.goMenu(decodeString(53928, 1780, encodedStrings[81]));
			break;
		case R.id.customerButton:
			mMenuHelper.goMenu(decodeString(53929, 921, encodedStrings[81]));
			break;
		case R.id.logoutButton:
			// The popup updates this screen only when the user confirms logout; cancelling leaves
			// it as it is.
			mLogInHelper.showLogoutPopup(false, new LogInHelper.ILogoutListener() {
				@Override
				public void onLogout() {
					setLogout();
				}
				
				@Override
				public void onCancel() {
					
				}
			});
			break;
		case R.id.loginButton:
			mLogInHelper.doLogIn(Login.LOGIN_TYPE.NONE, new LogInHelper.ILoginListener() {
				@Override
				public void onLogin() {
					setLogin();
				}
				
				@Override
				public void onCancel() {
					
				}
			});
			break;
		default:
			break;
		}
	}
	
	public void reloadMain(boolean isUserChange){
		// isUserChange is only logged; both kinds of reload refresh all fragments in the same way.
		log.debug(decodeString(53886, 1635, -encodedStrings[230])+isUserChange);
		refresh();
	}
	

	protected void refresh() {
		if(serviceFragment != null)
			serviceFragment.refresh();
		if(bankingFragment != null)
			bankingFragment.refresh();
		if(productFragment != null)
			productFragment.refresh();
	}

	@Override 
	protected void onResume() { 
		super.onResume(); 
		// The hybrid listener is cleared each time this screen resumes.
		mMenuHelper.setIMenuHelperHibrid(null);
		// The login UI is synced first, so the refresh and the badges below see the current state.
		if(mLogInHelper.isLogIn()){
			setLogin();
		} else {
			setLogout();
		}
		
		if(refresh) {
			refresh();
		}
		
		refresh = true;
		
		setBadge();
		setVersionBadge();
		
		// Run the native library integrity check once per application.
		if (getApplication() instanceof BaseApplication) {
			// The flag lives on the application object, so recreating this activity does not rerun
			// the check. It is set after the check whatever the result, and the check is skipped
			// entirely when the application is not a BaseApplication.
			if (!((BaseApplication) getApplication()).isSoFileIntegrityChecked()) {
				checkSoFileIntegrity();
				((BaseApplication) getApplication()).setSoFileIntegrityChecked(true);
			}
		}
		
		log.debug(decodeString(53955, decodeKey & 0x3df, encodedStrings[704]));
	} 
	
	@Override 
	protected void onPause() { 
		super.onPause(); 		
	}
	
	@Override
	protected void onDestroy() {
		// Releases the USIM manager, drops logout listeners and cancels pending HTTP requests
		// before the superclass tears down.
		USIMCertLoader instance = USIMCertLoader.getInstance();
		if(instance!=null) {
			instance.closeUSIMManager();
		}
		mApplication.removeAllLogoutListener();
		SBHttpClient.getInstance().cancelAllRequest();
		super.onDestroy();
	}
	
	@Override 
	protected void onNewIntent(Intent intent) { 
		super.onNewIntent(intent);
		mApplication.setCurrentMenuId(null);
		
		if(mLogInHelper.isLogIn()){
			setLogin();
		} else {
			setLogout();
		}
		
		// A reload extra refreshes the fragments and ends handling of this intent.
		if(intent.hasExtra(decodeString(53924, 1320, encodedStrings[82]))) {
			reloadMain(intent.getBooleanExtra(decodeString(53924, 1834, encodedStrings[1102]), false));
			return;
		}
		
		if(intent.hasExtra(decodeString(53924, 1693, encodedStrings[1704]))) {
			// For a menu-launch extra, the coming onResume skips its refresh, then the menu opens
			// with its parameters. needing login defaults to true and the push flag to false.
			refresh = false;
			DataSet dataSet = (DataSet)intent.getSerializableExtra(decodeString(53924, 1693, encodedStrings[1704]));
			DataSet paramDs = (DataSet)intent.getSerializableExtra(decodeString(53924, 124, encodedStrings[757]));
			boolean isNeedLogin = intent.getBooleanExtra(decodeString(53924, 1167, encodedStrings[380]), true);
			boolean isStartfromPush = intent.getBooleanExtra(decodeString(53924, 1256, encodedStrings[231]), false);
			mMenuHelper.goMenuReal(dataSet, paramDs, isNeedLogin, isStartfromPush);
			return;
		}
		
		// A banner DataSet in the extras is routed through goBanner. This intent is not stored
		// with setIntent, so any link handling that follows reads the extras of the launching
		// intent.
		Bundle bundle = intent.getExtras();
		if(bundle!=null) {
			DataSet mData = (DataSet)bundle.get(decodeString(53934, 1333, encodedStrings[28]));
			if(mData!=null) {
				mIsReloadMain = true;
				goBanner(mData);
			}
		}
        
        int tabIndex = -1;
        // A tab index extra moves the pager; -1 means none was given.
        if ((tabIndex=intent.getIntExtra(decodeString(53924, 1669, encodedStrings[704]), -1))!=-1) {
        	mViewPager.setCurrentItem(tabIndex);
        }
        
        // Any open popup views are closed once the new intent has been handled.
        for (OrchestraPopupView OPV : OrchestraPopupView.getPopupList(this)) {
        	OPV.close();
		}
	}



	@Override
	public void onLoginFromMenuHelper() {
		// After a login started through MenuHelper, this skips one refresh in the coming onResume.
		refresh = false;
	}
	
	@Override
	public boolean onPush(final PushEvent ev) {
		// The push bundle is copied into a plain intent only so the spinpad check can inspect its
		// extras. Spinpad pushes are handled on the UI thread and return false; all other pushes
		// go to the superclass.
		Intent intent = new Intent();
		
		if(ev!=null) {
			if(ev.getBundle()!=null) {
				intent.putExtras(ev.getBundle());
			}
		}

		if(GCMIntentService.checkSpinpadPushForInternal(intent)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					spinpadStep00(ev.getBundle());
				}
			});
			return false;
		}

		return super.onPush(ev);
	}
	
	private void spinpadStep00(final Bundle bundle) {
		
		 // A logged-in user is logged out first. The spinpad flow continues only when the logout
		 // completes; cancelling stops it.
		 if(mLogInHelper.isLogIn()){
    		
			 mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
				@Override
				public void onLogout() {
					 spinpadStep10(bundle);
				}
				
				@Override
				public void onCancel() {
					
				}
			});
			 
    		
    	} else {
			spinpadStep10(bundle);
    	}
		
	}
	
	 private void spinpadStep10(final Bundle bundle) {
		 
		 log.debug(decodeString(53888, 947, encodedStrings[764]));
		 
		 final Intent intent = new Intent();
		 // The intent is built once and captured by the callback, which hands it to spinpadStep02
		 // with the encrypted PIN.
		 intent.putExtras(bundle);
	        
	        SpinpadDialog.Listener callback = new SpinpadDialog.Listener() {

	            @Override
	            public void onStep1Finished(SpinpadDialog dlg) {
	            }

	            @Override
	            public void onInvalidInput(SpinpadDialog dlg, int error_no) {

	                String msg = getString(R.string.Spinpad_비밀번호입력_알림_3);
	                // Error 1 gets its own message; any other error number keeps the default
	                // message.
	                switch (error_no){
	                    case 1:
	                        msg = getString(R.string.Spinpad_비밀번호입력_알림_1);
	                        break;
	                    default:
	                        break;
	                }

	                alert.showAlertMsg(msg);
	            }

	            @Override
	            public void onInputPw(SpinpadDialog dlg, String enc_val) {
	                // The bundle received from outside is passed on unchanged.
	                spinpadStep02(dlg, enc_val, intent);
	            }

	            @Override
	            public void onCanceled(SpinpadDialog dlg) {
	                // Cancelling the PIN dialog exits the app.
	                dlg.dismiss();
	                MainActivity.this.exitApp();
	            }
	        };


	        SpinpadLog.debug(".");
	        SpinpadDialog.create(this, callback)
	                .setTitle(getString(R.string.Spinpad_비밀번호입력_화면명_인증))
	                .setMessage(getString(R.string.Spinpad_비밀번호입력_화면_현재))
	                .setHint(getString(R.string.Spinpad_비밀번호입력_화면_현재_상세)).show();
	    }
	 
	private void spinpadStep02(final SpinpadDialog dlg, String pin, Intent intent) {
		showLoadingBar();

		// The request object is shared through a static field. It is created on first use, and its
		// activity is rebound on every call so the result reaches this instance.
		if(SpinpadRequest.instance == null) {
			SpinpadRequest.instance = new SpinpadRequest(MainActivity.this);
		}
		SpinpadRequest.instance.activity = this;
		SpinpadRequest.instance.request("", pin, intent, new JoinManager.SpinpadCallback() {

			@Override
			public void onResult(final int result, final String msg) {
				// The loading bar closes before any branch. Errors handled by SHBSpinpadCommon
				// stop further handling.
				closeLoadingBar();
				
				if(SHBSpinpadCommon.checkCommonError(MainActivity.this, result, msg, alert)) {
	                return;
	            }
				
				switch (result) {
					// Results 0 and 10000 both count as success; the alert's OK dismisses the PIN
					// dialog and exits the app.
					case 0:
					case 10000:
						alert.showAlertMsg(R.string.Spinpad_서비스_승인_알림_1,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int i) {
										dlg.dismiss();
										MainActivity.this.exitApp();
									}
								}, false);

						break;
					// Result 11 clears the entered PIN and keeps the dialog open for another try,
					// showing the server message through the string resource.
					case 11: {
						dlg.inputValue = "";
						dlg.clearInput();
						alert.showAlertMsg(String.format(getString(R.string.Spinpad_비밀번호입력_알림_4, msg)));
						break;
					}
					case 13:

						alert.showAlertMsg(R.string.Spinpad_비밀번호입력_알림_5,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int i) {
										dlg.dismiss();
										MainActivity.this.exitApp();
									}
								}, false);

						break;
					// Result 30 dismisses the dialog and goes to the login main menu instead of
					// exiting.
					case 30:
						alert.showAlertMsg(R.string.Spinpad_로그인_알림_2,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int i) {
										dlg.dismiss();
										MainActivity.this.mMenuHelper.goMenu(MenuInfo.MAIN_MENU.로그인메인);
									}
								}, false);

						break;

					// Any other result shows the server message and exits the app on OK.
					default:
						alert.showAlertMsg(msg, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
								dlg.dismiss();
								MainActivity.this.exitApp();
							}
						}, false);

						break;
				}

			}
		});
	}
	
	private void goSimpleAcountDetailMenu(String detailValue) {
		// An empty value does nothing. Otherwise the menu MenuInfo.MAIN_MENU.조회 opens with the
		// value under a key, marked as needing login and as coming from a push.
		if(!StringUtil.isEmptyString(detailValue)) {
			DataSet menuDs = mMenuHelper.getMenuInfoLoader().getMenuDataSet(MenuInfo.MAIN_MENU.조회.mMenuId);
			DataSet paramDs = new DataSet();
			paramDs.setData(decodeString(53903, 280, encodedStrings[94]), detailValue);
			mMenuHelper.goMenuReal(menuDs, paramDs, true, true);
		}
		
	}
	
	private void checkSoFileIntegrity() {
		// The log line is a prefix plus a pass or fail suffix. On failure the same fail text, 64
		// characters since 63 is passed directly as lengthMinusOne, is also shown in a system kill
		// alert.
		String notice = decodeString(9792, 949, encodedStrings[27]);
		if(!SoFileIntegrityCheckerEx.check(this)){
			notice += decodeString(2779, 1510, 63);
			alert.showSystemKillAlert(decodeString(2779, 1510, 63));
		} else {
			notice += decodeString(2779, 1328, encodedStrings[38]);
		}
		log.debug(decodeString(53901, 1024, encodedStrings[43])+notice);
	}
}
