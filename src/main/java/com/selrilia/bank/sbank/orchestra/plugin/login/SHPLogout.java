/*
 * Handles the plugin actions for logging out and for closing the app. execute matches the action
 * against names built by decodeString, reads two boolean options from the JSON text in args[0],
 * and passes them to logout(appClose, popup, force, callbackId). logout does work only when it is
 * forced or mLogInHelper reports a login; otherwise it answers the callback with OK at once. With
 * popup it shows a banner dialog, which may carry a random exit banner taken from MainActivity's
 * static list and drawable array at one shared index. The callback gets a result only from that
 * not-logged-in branch and from the onLogout handlers passed to LogInHelper.doLogout.
 */
package com.selrilia.bank.sbank.orchestra.plugin.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.garvarel.orchestra.plugin.core.PluginResult;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.orchestra.plugin.SHPPlugin;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.base.BaseFragmentActivity;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SHPLogout extends SHPPlugin {
	private static final String TAG = SHPLogout.class.getSimpleName();

    @Override
    public void execute(String action, JSONArray args, JSONObject options, String callbackId) {
        // Logs the received action after a label built from the shared table: decodeString(4, 12,
        // 0) gives a 16-byte string read from position 48.
        log.debug(decodeString(encodedBytes[20] - 1, encodedBytes[9], encodedBytes[24] - 1)+action);

        // First action: the caller chooses whether to close the app and whether to confirm with a
        // popup, and the login check is not bypassed.
        if(action.equals(decodeString(encodedBytes[9] - 1, encodedBytes[18], -encodedBytes[48]))){
            try {
                log.debug(decodeString(encodedBytes[24] - 1, encodedBytes[24], -encodedBytes[22])+args.getString(0));

                // A missing args[0] or text that is not a JSON object throws here, and the catch
                // below falls back to logout(false).
                JSONObject jsonOptions = new JSONObject(args.getString(0));
                int first = encodedBytes[24] - 1;
                int second = first + 4;
                // first = 0 and second = 4, so the key is built by decodeString(0, 4, 21), the
                // same call that builds the second action name further down; appClose defaults to
                // false when the key is absent.
                final boolean appClose = jsonOptions.optBoolean(decodeString(first, second, second | 0x11), false);
                // popup defaults to true, so a missing option still asks the user first.
                final boolean popup = jsonOptions.optBoolean(decodeString(encodedBytes[25] - 1, encodedBytes[20], encodedBytes[26] - 1), true);
                
                // The two debug lines log each parsed option after a built label.
                byte appCloseArg = encodedBytes[20];
                /*debug*/log.debug(decodeString(encodedBytes[24] - 1, appCloseArg, appCloseArg | 0x18)+appClose);
                byte popupArg = encodedBytes[38];
                /*debug*/log.debug(decodeString(encodedBytes[25] - 1, popupArg, popupArg + 3)+popup);

                // force is false, so a user who is not logged in only gets an OK result through
                // callbackId.
                logout(appClose, popup, false, callbackId);
            } catch (Exception e) {
                log.error(e);
                // The fallback shows the logout popup without forcing and with no callback, so the
                // caller receives no result on bad input.
                logout(false);
            }
            return;
        }

        // Rebuilds the same arguments as in the first branch, giving the name of the second
        // action.
        int first = encodedBytes[24] - 1;
        int second = first + 4;
        // Second action: always closes the app and forces the flow past the login check; only the
        // popup choice is read from the options.
        if(action.equals(decodeString(first, second, second | 0x11))){
            try {
                log.debug(decodeString(encodedBytes[24] - 1, encodedBytes[24], -encodedBytes[22])+args.getString(0));

                JSONObject jsonOptions = new JSONObject(args.getString(0));
                final boolean popup = jsonOptions.optBoolean(decodeString(encodedBytes[25] - 1, encodedBytes[20], encodedBytes[26] - 1), true);
                byte popupArg = encodedBytes[38];
                /*debug*/log.debug(decodeString(encodedBytes[25] - 1, popupArg, popupArg + 3)+popup);

                logout(true, popup, true, callbackId);
            } catch (Exception e) {
                log.error(e);
                // On bad input it still exits, without a popup or a callback.
                logout(true, false, true, null);
            }
        }
    }

    /**
     * Forced app exit that confirms with the popup and sends no callback.
     */
    public void appClose(){
        logout(true, true, true, null);
    }

    /**
     * Shows the popup and does not force, so nothing happens for a user who is not logged in apart
     * from an OK result to a null callback id.
     */
    public void logout(final boolean appClose){
        logout(appClose, true, false, null);
    }

    public void logout(final boolean appClose, boolean popup, boolean force, final String callbackId){
        // force lets app exit proceed even when no user is logged in.
        if(force || mLogInHelper.isLogIn()){
            if(popup){

                DataSet 종료배너Data = null;
                Drawable 종료배너Draw = null;

                // A banner is offered only when the ticker list is non-empty and the drawable
                // array exists. The array must have at least as many entries as the list, because
                // the same random index reads both.
                if(MainActivity.exitTickerList != null && MainActivity.exitTickerList.size() > 0){

                    if(MainActivity.m종료배너Draw != null){
                        Random random = new Random();
                        int randN = random.nextInt(MainActivity.exitTickerList.size());

                        종료배너Draw = MainActivity.m종료배너Draw[randN];
                        // Data is taken only when the drawable at that index is present, so the
                        // dialog gets either both values or null data.
                        if(종료배너Draw != null){
                            종료배너Data = MainActivity.exitTickerList.get(randN);
                        }
                    }
                }

                // The dialog text comes from one of two string resources, chosen by appClose.
                String popupStr = context.getString(appClose ? R.string.app_exit : R.string.login_로그아웃);
                alert.showBannerPopup(popupStr, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, app close calls exitApp on whichever base activity type the
                        // context is, and returns before any logout step.
                        if(appClose){
                            if(context instanceof BaseFragmentActivity){
                                ((BaseFragmentActivity)context).exitApp();
                            }
                            if(context instanceof BaseActivity){
                                ((BaseActivity) context).exitApp();
                            }
                            return;
                        }

                        // Only a CommonFragmentActivity logs out through LogInHelper, which is the
                        // only confirm path that can answer callbackId.
                        if(context instanceof CommonFragmentActivity){
                            mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
                                // This listener has its own table and decodeString, and these hide
                                // the outer class's members of the same names inside this
                                // listener.
                                private static final byte[] encodedBytes = {96, 114, -78, -106, 3, -8, 8, 6, -1};
                                private static int seed = 138;

                                @Override
                                public void onLogout() {
                                    if(callbackId != null){
                                        // encodedBytes[8] is -1, so resultArg is 0, and
                                        // decodeString(0, 0, 0) builds 6 bytes starting from table
                                        // position 4.
                                        int resultArg = encodedBytes[8] + 1;
                                        applyResult(new PluginResult(PluginResult.Status.OK, decodeString(resultArg, resultArg, resultArg).intern()), callbackId);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }

                                // The first output byte is first*3+108. Each later byte adds the
                                // next table entry, read from position third*4+4, and the length
                                // is 6-second*2.
                                private static String decodeString(int first, int second, int third) {
                                    int position = third * 4 + 4;
                                    int value = first * 3 + 108;
                                    int length = 6 - second * 2;
                                    byte[] source = encodedBytes;
                                    int index = 0;
                                    byte[] output = new byte[length];
                                    int last = length - 1;
                                    if (source == null) {
                                        int previous = position;
                                        position++;
                                        value = previous + value;
                                    }
                                    while (true) {
                                        output[index] = (byte) value;
                                        if (index == last) {
                                            // The legacy String(byte[], int) constructor makes
                                            // each byte one char with high byte 0, so a byte that
                                            // wrapped through the (byte) cast yields a char from
                                            // 128 to 255.
                                            return new String(output, 0);
                                        }
                                        index++;
                                        byte delta = source[position];
                                        position++;
                                        value += delta;
                                    }
                                }
                            });

                        } else {

                            if(context instanceof BaseFragmentActivity){
                                ((BaseFragmentActivity)context).logout(true);
                            }
                            if(context instanceof BaseActivity){
                                ((BaseActivity) context).logout(true);
                            }
                        }

                    }
                }, new SBCustomDialog.Builder.OnBannerClickListener(){
                    // Banner tap handler with its own table and decodeString; seed is read below.
                    private static final byte[] encodedBytes = {109, 120, -44, -25, -3, -17, -4, 5, -17, -15, -4, -23, 24, -13, 3, 0, -21};
                    private static int seed = 131;

                    @Override
                    public void onBannerClick(DataSet bannerData) {
                        // The context is assumed to be an Activity whose Application implements
                        // SWFApplicationInterface; otherwise these casts throw.
                        Activity currentActivity = (Activity)context;
                        SWFApplicationInterface app = (SWFApplicationInterface)currentActivity.getApplication();
                        String curName = currentActivity.getClass().getName();
                        String mainName = app.getMainClassName();
                        // Falls back to the base activity class name when no main class name is
                        // set.
                        if (mainName == null) {
                            mainName = app.getBaseActivityClassName();
                        }

                        // When the current screen is already the main activity, the banner opens
                        // in place, which assumes that class is MainActivity.
                        if(curName.equals(mainName)){
                            MainActivity mainActivity = (MainActivity)currentActivity;
                            mainActivity.goBanner(bannerData);
                            return;
                        }
                        try{
                            // Otherwise the main activity is started with CLEAR_TOP and
                            // SINGLE_TOP, so an existing instance above the back stack gets the
                            // intent through onNewIntent rather than as a new copy.
                            Intent intent = new Intent(context, Class.forName(mainName));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // encodedBytes[15] is 0, so decodeString(0, 0, 0) builds a 9-byte key
                            // read after position 8.
                            byte flagArg = encodedBytes[15];
                            intent.putExtra(decodeString(flagArg, flagArg, flagArg).intern(), true);
                            // seed is 131, and 131 & 5 = 1, so decodeString(1, 1, 1) builds a
                            // 6-byte key read after position 3.
                            int dataArg = seed & 5;
                            intent.putExtra(decodeString(dataArg, dataArg, dataArg).intern(), bannerData);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                           
                        } catch(ClassNotFoundException e) {
                            // A main class name that cannot be loaded is only logged, and the tap
                            // does nothing.
                            log.error(e);
                        }
                    }

                    private static String decodeString(int first, int second, int third) {
                        int index = 0;
                        // The length is 9-first*3 and the start is third+65. The position is
                        // incremented before each read, so the first step uses entry 9-second*5.
                        // Each step subtracts the entry and then 4.
                        int length = 9 - first * 3;
                        byte[] source = encodedBytes;
                        int position = 8 - second * 5;
                        int value = third + 65;
                        byte[] output = new byte[length];
                        int last = length - 1;
                        if (source == null) {
                            value = last + -position - 4;
                        }
                        while (true) {
                            output[index] = (byte) value;
                            if (index == last) {
                                return new String(output, 0);
                            }
                            index++;
                            position++;
                            value = value + -source[position] - 4;
                        }
                    }
                }, 종료배너Draw, 종료배너Data);
            } else {
                // Without a popup, the logout runs at once.
                if(context instanceof CommonFragmentActivity){
                    mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
                        private static final byte[] encodedBytes = {51, 102, 11, -18, -3, 8, -8, -6, 1};
                        private static int seed = 174;

                        @Override
                        public void onLogout() {
                            if(callbackId != null){
                                // encodedBytes[8] is 1, so resultArg is 0 and the result is 6
                                // bytes read from position 4.
                                int resultArg = encodedBytes[8] - 1;
                                applyResult(new PluginResult(PluginResult.Status.OK, decodeString(resultArg, resultArg, resultArg).intern()), callbackId);
                            }
                            // On this path app close happens only after the logout has completed
                            // and the callback has been answered.
                            if(appClose){
                                if(context instanceof BaseFragmentActivity){
                                    ((BaseFragmentActivity)context).exitApp();
                                }
                                if(context instanceof BaseActivity){
                                    ((BaseActivity) context).exitApp();
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        private static String decodeString(int first, int second, int third) {
                            byte[] source = encodedBytes;
                            // Length is 6-third*4, and each step subtracts the table entry rather
                            // than adding it.
                            int length = 6 - third * 4;
                            int index = 0;
                            int position = first * 4 + 4;
                            int value = second * 3 + 108;
                            byte[] output = new byte[length];
                            if (source == null) {
                                value = length + -value;
                                position++;
                            }
                            while (true) {
                                output[index++] = (byte) value;
                                if (index == length) {
                                    return new String(output, 0);
                                }
                                value += -source[position];
                                position++;
                            }
                        }
                    });

                } else if(appClose){
                    if(context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).exitApp();
                    }
                    if(context instanceof BaseActivity){
                        ((BaseActivity) context).exitApp();
                    }

                } else {
                    if(context instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity)context).logout(true);
                    }
                    if(context instanceof BaseActivity){
                        ((BaseActivity) context).logout(true);
                    }
                }
            }
        } else {
            // resultFirst = encodedBytes[20] = 5 and resultSecond = 0, so decodeString(5, 0, 32)
            // builds 4 bytes read from position 16.
            byte resultFirst = encodedBytes[20];
            int resultSecond = resultFirst - 5;
            applyResult(new PluginResult(PluginResult.Status.OK, decodeString(resultFirst, resultSecond, resultSecond | 0x20)), callbackId);
        }
    }

    /**
     * Shared builder for this class's strings. It starts at first+97 and produces second+4 bytes,
     * walking the table from 48-third. Each step subtracts the entry and adds 5, and the result is
     * interned.
     */
    private static String decodeString(int first, int second, int third) {
        int index = 0;
        int value = first + 97;
        byte[] source = encodedBytes;
        int position = 48 - third;
        int length = second + 4;
        byte[] output = new byte[length];
        int last = length - 1;
        if (source == null) {
            value = value + -last + 5;
            position++;
        }
        while (true) {
            output[index] = (byte) value;
            if (index == last) {
                return new String(output, 0).intern();
            }
            index++;
            value = value + -source[position] + 5;
            position++;
        }
    }

    /**
     * Read by every outer decodeString call at positions derived from its arguments, so changing
     * one entry changes each string whose range covers it.
     */
    private static final byte[] encodedBytes = {101, -124, -60, 43, 16, -2, -3, 59, -38, 12, -8, 3, -12, 16, -7, 59, 10, -3, 2, -10, 5, 50, -36, 2, 1, 19, 45, -10, 5, 50, -36, 2, 1, 19, 2, 13, -3, -1, 6, 16, -2, -3, 59, -38, 12, -8, 3, 60, -14, 24, 7, -13, 6, 20, 48, 31, -60, 3, -12, 16, -1, 6, 54};
    private static int seed = 224;
}
