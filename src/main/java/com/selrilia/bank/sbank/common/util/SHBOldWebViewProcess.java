/*
 * Decides how a WebView link is handled: shouldOverrideUrlLoading tests the URL against a chain of
 * texts built by decode and, on the first match, opens an outside view intent, an in-app menu, an
 * external app, or brings the task's base activity back to the front. Menu links are parsed by
 * getMenuLinkInfo into a DataSet of query pairs, gated by checkVersion against the installed
 * version name, then handed to MenuHelper by executeMenu. App links store the rest of the URL in
 * appScheme, which executeAppSSO matches against ExternalAppManager's static app list; if that
 * list is empty, a listener retries the match later. decode and decodeListenerText rebuild every
 * literal from static tables on each call.
 */
package com.selrilia.bank.sbank.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.MenuInfoLoader;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.util.List;

public class SHBOldWebViewProcess {

    // Encoded text table read by decode()
    private static final short[] ENCODED = {98, -110, 91, 50, 1794, 1763, 1791, 1778, 1769, 1783, 1783, 1770, 1806, 1760,
            1763, 1778, 1789, 1773, 1785, 1820, 1750, 1796, 1781, 1749, 1795, 1791, 1759, 1789, 1765, 1795, 1786, 1750,
            1778, 3906, -1163, 4383, -12730, 17902, -1602, 8498, -2730, -13178, 16266, 1210, -12142, 16840, 2439, 5855,
            1750, -18008, 1814, 14472, 1778, 3906, -1163, -10125, 17902, -1602, -10966, 12366, -8810, 16286, 1981,
            -1981, 5726, -13122, 15894, 3346, 7070, -19198, 19198, 2937, 2999, 1750, -18008, 1713, 1763, 1778, 1807,
            1762, 1773, 1781, 1770, 1786, 1847, 1752, 1804, 2422, 3542, -12205, 17581, -1806, 7630, 1779, 1776, 1770,
            1709, 1789, 1777, 1773, 1784, 1785, 1765, 1842, 1767, 1776, 1728, 1765, 1788, 1764, 1781, 1784, 1783, 1832,
            1709, 1792, 1763, 1778, 1789, 1773, 1785, 1766, 1847, 1756, 1777, 1761, 1791, 1784, 1776, 1752, 1800, 1773,
            1786, 1769, 1762, 1790, 1792, 1763, 1778, 1789, 1773, 1785, 1766, 1793, 1771, 1828, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1795, 1779, 1765,
            1781, 1788, 1765, 1788, 1768, 1777, 1775, 1778, 1778, 1778, 1778, 1808, 1727, 1789, 1784, 1757, 1764, 1781,
            1790, 1759, 1782, 1760, 1830, 1737, 1781, 1782, 1769, 1772, 1862, 1711, 1760, 1781, 1806, 1763, 1765, 1860,
            1752, 1804, 1776, 1761, 1789, 1765, 1791, 1767, 1773, 1795, 1779, 1765, 1781, 1820, 1733, 1788, 1800, 1745,
            1775, 1795, 1779, 1765, 1781, 1788, 1763, 1778, 1782, 1781, 1773, 1781, 1827, 1789, 1778, 1762, 1726, 1794,
            1773, 1781, 1770, 1786, 1818, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1807, 1719, 16860, 4770, -4025, -10495, 1839, 1749, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1765, 1788, 1764, 1781, 1784, 1783, 1832, 1719, 1773, 1772, 1793, 1769,
            1772, 1848, 1727, 1776, 1761, 1789, 1772, 1779, 1842, 1738, 1791, 1782, 1760, 1771, 1780, 1786, 1788, 1768,
            1788, 1764, 1781, 1781, 1773, 1781, 1827, 1780, 1767, 1778, 1803, 1752, 1771, 1821, 1741, 1773, 1777, 1797,
            1767, 1778, 1803, 1760, 1765, 1774, 1791, 1784, 1776, 1833, 1718, 1769, 1781, 1789, 1784, 1777, 1780, 1767,
            1778, 1828, 1789, 1778, 1778, 1778, 1778, 1808, 1728, 1791, 1762, 1781, 1784, 1822, 1752, 1804, 1778, 1778,
            1778, 1778, 1808, 1727, 1789, 1784, 1757, 1764, 1781, 1790, 1759, 1782, 1760, 1830, 1737, 1781, 1782, 1769,
            1772, 1862, 1713, 1789, 1763, 1765, 1860, 1752, 1804, 1762, 1781, 1770, 1782, 1792, 1765, 1831, 1750, 1809,
            1807, 1789, 1763, 1765, 1789, 1778, 1832, 1770, 1823, 1747, 1776, 1770, 1824, 1750, 1824, 1770, 1812, 1758,
            1770, 1773, 1827, 1750};
    /**
     * Base that most start offsets below are ORed with, so changing it moves every text built as
     * decode(seed | n, ...).
     */
    private static int seed = 128;

    // Encoded text table read by decodeListenerText()
    private static final short[] LISTENER_ENCODED = {94, 119, -67, 68, -644, -1764, 13983, -15803, 3584, -5852, 4773,
            10903, -21536, 1701, 8887, 10948, -15023, 15023, -14347, -2849, -4340, 21536, -14252, -200,
            3500, -2968, 13920, -15062, -661, -4077, 28, 19786, -36, -14442, -1220, 15684, -10588, -4340,
            14928, -19772, 4088, 15684, -14508, -203, 3759, -4732, -5292, 20976, -17420, -1159, -1221, 28,
            19786};
    /**
     * Bit source for the listener's key offset: 51 & 5 gives start 1, and length key 1 - 1 = 0
     * selects a 7-character text.
     */
    private static int listenerSeed = 51;

    private Logger log;
    private Context context;
    private LogInHelper logInHelper = null;
    private MenuHelper menuHelper = null;
    private AlertUtil alert;

    /**
     * Prefix for app links; the rest of a matching URL becomes appScheme.
     */
    private final String	appLinkeKey	= decode(seed | 0x6c, 22, 83);

    private DataSet appListInfo		= null;
    private String appScheme = null;


    private String requestJsp = decode(331, 24, 67);
    /**
     * Query key that carries the menu or screen id, read back in executeMenu.
     */
    private String paramKey = decode(-1, 7, 83);

    /**
     * The context must implement BaseActivityInterface or the cast at the end throws
     * ClassCastException; MenuHelper is built after LogInHelper because it takes it as an
     * argument.
     */
    public SHBOldWebViewProcess(Context context) {
        log = new Logger(getClass(), Constants.LOG_LEVEL);
        this.context = context;
        logInHelper = new LogInHelper(context, log);
        menuHelper = new MenuHelper(context, log, logInHelper);
        alert = ((BaseActivityInterface) context).getAlert();
    }

    /**
     * Returns true when the link was handled here so the WebView should not load it itself;
     * branches are tried in order and the first match wins, so reordering them changes which
     * handler a URL reaches.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        // Only this test trims the URL; the later prefix tests use it as given.
        if( url.trim().startsWith(decode(seed | 0xa, 3, 84)) ){
            Intent intent = new Intent(decode(294, 25, 65), Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        else if( url.startsWith(decode(322, 9, 75)) ){
            // If starting the intent fails, for example when no app can take it, an alert is shown
            // and the link is still reported as handled.
            try {
                Intent intent = new Intent(decode(294, 25, 65), Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                alert.showAlertMsg(decode(27, 43, 52820));
            }
            return true;
        }
        else if( url.startsWith(decode(seed | 0x32, 10, 83)) || url.startsWith(decode(seed | 0x62, 10, 83)) ) {
            // Rebuild the link with the screen id as menu parameter
            int separatorStart = seed | 0x122;
            // With seed 128, separatorStart is 128 | 0x122 = 418 and 418 & 0xf = 2, so the
            // separator is a 3-character text; String.split reads it as a regular expression.
            int separatorLength = separatorStart & 0xf;
            // Takes the text after the first separator and before the first query delimiter; a URL
            // without the separator throws ArrayIndexOutOfBoundsException here.
            String screenID = url.split(decode(separatorStart, separatorLength, separatorLength | 0x18))[1].split(decode(seed | 0x11e, 1, 60))[0];
            // Picks one of two single-character joiners depending on whether the URL already holds
            // the first one, so the appended pair reads as another query parameter.
            String linkURL = url.indexOf(decode(82, 0, 31)) < 0 ? url + decode(82, 0, 31) : url + decode(16, 0, 6);
            // Appends paramKey and screenID so getMenuLinkInfo returns the screen id under
            // paramKey for executeMenu.
            linkURL = linkURL + paramKey + decode(82, 0, 29) + screenID;
            log.debug(decode(364, 12, 30) + linkURL);
            DataSet gotoMenuInfo = getMenuLinkInfo( linkURL );
            // When the required version is newer than the installed one, nothing opens, but the
            // link is still consumed.
            if( checkVersion( gotoMenuInfo ) ) {
                executeMenu( gotoMenuInfo, url );
            }
            return true;
        }
        else if(	url.indexOf(requestJsp)!= -1 && url.indexOf( paramKey )!= -1 ) {
            DataSet gotoMenuInfo = getMenuLinkInfo( url );
            if( checkVersion( gotoMenuInfo )) {
                executeMenu( gotoMenuInfo, url );
            }
            return true;
        }
        else if( url.indexOf(decode(seed | 0x115, 8, 66)) != -1) {
            DataSet gotoMenuInfo = getMenuLinkInfo( url );
            gotoMenuInfo.printAllData();
            if( checkVersion( gotoMenuInfo ) ) {
                short schemeStart = ENCODED[2];
                // ENCODED[2] is 91, and 91 & 0x2c = 8, so this test text has 9 characters with
                // value key 8 | 6 = 14.
                int schemeLength = schemeStart & 0x2c;
                if( url.contains(decode(schemeStart, schemeLength, schemeLength | 6))) {
                    new ExternalAppManager(context).executeWebLink( url, true );
                }
                else {
                    Intent intent	= new Intent(decode(294, 25, 65), Uri.parse(url));
                    context.startActivity(intent);
                }
            }
            return true;
        }
        else if(	url.indexOf(decode(6, 10, 71)) != -1 ) {
            // Built from an action text alone, with no data URI.
            Intent intent = new Intent( decode(102, 36, 65) );
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            context.startActivity(intent);
            return true;
        }
        else if(url.startsWith(appLinkeKey)) {
            // appScheme is shared state that executeAppSSO reads, including later from its
            // listener.
            appScheme = url.substring(appLinkeKey.length());
            executeAppSSO();
            return true;
        }
        else if(url.toLowerCase().startsWith(decode(355, 9, 83))) {
            String action	= "";

            int separatorStart = seed | 0x122;
            int separatorLength = separatorStart & 0xf;
            String[] splitScreen = url.split(decode(separatorStart, separatorLength, separatorLength | 0x18));
            // Same separator and delimiter as the menu branch; the action is the segment between
            // them.
            String[] splitURL	= splitScreen[1].split(decode(seed | 0x11e, 1, 60));
            action	= splitURL[0];
            if(splitURL.length > 1) {
                getMenuLinkInfo(url);
            }

            // Base activity is brought forward only for one action value; other actions are
            // consumed with no navigation.
            if( !decode(88, 3, 66).equals(action) && decode(319, 3, 72).equals(action)) {
                ActivityManager am = (ActivityManager)context.getSystemService(decode(seed | 0x5b, 7, 65));
                // getRunningTasks(1) asks for the top task only; an empty result makes get(0)
                // throw.
                List<RunningTaskInfo> taskinfo	= am.getRunningTasks(1);
                RunningTaskInfo topActivity		= taskinfo.get(0);
                ComponentName componentName		= topActivity.baseActivity;
                try {
                    Class cls = Class.forName(componentName.getClassName());
                    Intent i = new Intent(context, cls);
                    // CLEAR_TOP with SINGLE_TOP removes activities above the base one in its task
                    // and reuses the running instance; if its class can't be loaded, the exception
                    // is ignored and nothing happens.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ((Activity)context).startActivity(i);
                } catch(ClassNotFoundException ce) {
                }
            }
            return true;
        }
        else if( url.indexOf(decode(seed | 0x12d, 7, 71)) != -1 ) {
            ActivityManager am = (ActivityManager)context.getSystemService(decode(seed | 0x5b, 7, 65));
            List<RunningTaskInfo> taskinfo	= am.getRunningTasks(1);
            RunningTaskInfo topActivity		= taskinfo.get(0);
            ComponentName componentName		= topActivity.baseActivity;
            try {
                Class cls = Class.forName(componentName.getClassName());
                Intent i = new Intent(context, cls);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(i);
            } catch(ClassNotFoundException ce) {
            }
            return true;
        }
        else if( url.indexOf(decode(seed | 0x125, 7, 71)) != -1 ) {
            // Consumed with no action.
            return true;
        }
        // Any other URL counts as handled only if it contains this marker text.
        return url.indexOf(decode(16, 11, 55)) != -1;
    }

    /**
     * Returns an empty DataSet when the URL has no query delimiter; only the segment after the
     * first delimiter is parsed.
     */
    private DataSet getMenuLinkInfo( String url ) {
        DataSet data = new DataSet();
        String[] links		= url.split(decode(seed | 0x11e, 1, 60));
        if(links.length <= 1){
            return data;
        }
        // Pairs are split on a one-character text (start 128 | 0x124 = 420).
        String[] values		= links[1].split(decode(seed | 0x124, 1, 60));
        String key			= "";
        String value			= "";
        for(int i = 0; i < values.length; i++) {
            String value1 = values[i];
            // 128 | 0x11d = 413 and 413 & 3 = 1, so pairs split on a 2-character text; any piece
            // that doesn't give exactly two parts is dropped.
            int pairStart = seed | 0x11d;
            String[] temp	= value1.split(decode(pairStart, pairStart & 3, 60));
            if(temp.length == 2) {
                key		= temp[0];
                value	= temp[1];
                data.addData(key, value);
            }
        }
        return data;
    }
    private boolean checkVersion( DataSet gotoMenuInfo ) {
        // 128 | 0x11f = 415 and 415 & 3 = 3, so the version parameter's key has 4 characters.
        int versionKeyStart = seed | 0x11f;
        String reqVersionName = gotoMenuInfo.getString( decode(versionKeyStart, versionKeyStart & 3, 65) );
        // A link without a required version is always allowed.
        if( StringUtil.isEmptyString( reqVersionName )) {
            return true;
        }
        int	reqVersion		= getVersionNumber(reqVersionName);
        int	currentVersion	= getVersionNumber( SystemInfo.getVersionName(context));
        log.error(decode(376, 29, 30)+reqVersion);
        log.error(decode(seed | 0x3c, 31, 30)+	currentVersion );
        // Fails only when the required number is strictly greater; equal versions pass.
        if ( reqVersion > currentVersion) {
            return false;
        }
        return true;
    }

    /**
     * Empty input gives 0, so a missing installed version makes any stated requirement above 0
     * fail.
     */
    private int getVersionNumber( String verInfoStr ) {
        if( StringUtil.isEmptyString( verInfoStr )) return 0;
        String[] nSplitter = verInfoStr.split(decode(seed | 0x12c, 1, 60));
        String resultNumberString = "";
        for( String value : nSplitter ) {
            // ENCODED[0] + 1 = 99 and 99 & 0xf = 3, so the format text has 4 characters.
            int formatStart = ENCODED[0] + 1;
            int formatLength = formatStart & 0xf;
            // Each component is parsed as an int, formatted, and appended in order; a non-numeric
            // component, or joined text outside int range, throws NumberFormatException.
            resultNumberString += String.format(decode(formatStart, formatLength, formatLength + 2), Integer.parseInt( value ) );
        }
        return Integer.parseInt( resultNumberString );
    }

    /**
     * Looks the id up as an old screen id first, then as a menu id; if neither matches, nothing
     * happens.
     */
    private void executeMenu( DataSet gotoMenuInfo, String url ) {
        MenuInfoLoader menuLoader = menuHelper.getMenuInfoLoader();
        String menuID = gotoMenuInfo.getString( paramKey );
        DataSet menuDs = menuLoader.getMenuDataSetByOldScreenID( menuID );
        if( menuDs == null ) {
            menuDs = menuLoader.getMenuDataSet(menuID);
        }
        if( menuDs != null ) {
            menuHelper.goMenu(menuDs, gotoMenuInfo);
        }

    }

    /**
     * With a loaded app list, the first entry whose key value equals the trimmed appScheme is
     * launched; no alert is shown when none matches.
     */
    private void executeAppSSO() {

        log.debug(decode(258, 36, 29));
        log.debug(decode(70, 12, 0)+appScheme);
        log.debug(decode(seed | 0xd, 37, 29));
        int cnt = 0;
        if( (cnt = ExternalAppManager.getAppListCount()) > 0)
        {
            for(int i = 0 ; i < cnt ; i ++ )
            {
                DataSet appInfo = ExternalAppManager.getAppInfo(i);
                if( StringUtil.notNullString( appScheme ).trim().equals( appInfo.getString(decode(82, 6, 54024)) ) )
                {
                    new ExternalAppManager(context).executeApp(appInfo);
                    break;
                }
            }
        }
        else
        {
            // With an empty list, the match is run in this listener on a new manager instance
            // instead.
            new ExternalAppManager(context).setOnSSOInfoListener(
                    new ExternalAppManager.ExternalAppInfoListener() {
                        @Override
                        public void onExternalAppInfoUpdateComplete(
                                ExternalAppManager extMan) {
                            int cnt = ExternalAppManager.getAppListCount();
                            if(cnt>0)
                            {
                                for(int i = 0 ; i < cnt ; i ++ )
                                {
                                    DataSet appInfo = ExternalAppManager.getAppInfo(i);
                                    int keyStart = listenerSeed & 5;
                                    int keyLength = keyStart - 1;
                                    if( StringUtil.notNullString( appScheme ).trim().equals( appInfo.getString(decodeListenerText(keyStart, keyLength, keyLength + 1).intern()) ) )
                                    {
                                        extMan.executeApp(appInfo);
                                        return;
                                    }
                                }
                            }
                            // Reached when the list is still empty or no entry matches.
                            alert.showAlertMsg(decodeListenerText(0, 1, 0).intern());
                        }
                    }
            );
        }
    }

    // Decodes an obfuscated string from LISTENER_ENCODED
    private static String decodeListenerText(int start, int lengthKey, int offsetKey) {
        // Length key 0 gives 7 characters and 1 gives 44.
        int length = lengthKey * 37 + 7;
        short[] data = LISTENER_ENCODED;
        // With offsetKey 1, index starts at 3 and the first step adds LISTENER_ENCODED[4]; with 0
        // it adds LISTENER_ENCODED[10].
        int index = 9 - offsetKey * 6;
        int pos = 0;
        // First character is start * 4164 + 49892 cut to 16 bits; each later one adds the next
        // table entry, wrapping the same way.
        int value = start * 4164 + 49892;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = index + value;
        }
        while (true) {
            index++;
            chars[pos] = (char) value;
            if (pos == last) {
                return new String(chars);
            }
            pos++;
            value += data[index];
        }
    }

    // Decodes an obfuscated string from ENCODED
    static String decode(int start, int lengthKey, int valueKey) {
        // The first character is valueKey + 32; each later one is the previous minus the next
        // table entry plus 1778.
        int value = valueKey + 32;
        short[] data = ENCODED;
        // lengthKey 0 yields a single character that never reads the table; lengthKey 3 yields 4
        // characters using ENCODED[start + 5] to ENCODED[start + 7].
        int length = lengthKey + 1;
        int pos = -1;
        int index = start + 4;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = last + -index + 1778;
        }
        while (true) {
            pos++;
            index++;
            chars[pos] = (char) value;
            if (pos == last) {
                return new String(chars).intern();
            }
            value = value + -data[index] + 1778;
        }
    }
}
