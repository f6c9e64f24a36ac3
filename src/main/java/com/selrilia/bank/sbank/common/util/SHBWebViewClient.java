/*
 * Intercepts navigation, page lifecycle and load errors for a WebView and turns recognised URLs
 * into native actions. shouldOverrideUrlLoading tests each URL against an ordered list of prefixes
 * and substrings. It parses query-like parts into DataSet maps, either with getMenuLinkInfo or by
 * hand, and passes some links through checkVersion first. It then starts an Intent, calls into the
 * hosting activity, or forwards the data to one of three optional listeners. Every literal string
 * is rebuilt at runtime by decryptString from the shared encodedChars table, and each listener
 * stays null until its setter runs.
 */
package com.selrilia.bank.sbank.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.base.BaseFragmentActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.net.RequestListener;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The constructor's Context is used both to launch Intents and, through casts, as the hosting
 * activity. The finish and goMain paths therefore need it to be an Activity, and goMain needs
 * either a BaseFragmentActivity or a BaseActivity.
 */
public class SHBWebViewClient extends WebViewClient implements RequestListener
{
    private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
    private Context mContext;
    /**
     * Set only when the context implements BaseActivityInterface; otherwise it stays null and the
     * page callbacks skip their loading-bar calls.
     */
    private BaseActivityInterface mInterface = null;

    private AlertUtil alert;
    /**
     * Built from the same decryptString arguments as the prefix tested by the appScheme branch of
     * shouldOverrideUrlLoading.
     */
    private final String appLinkeKey = decryptString(53570, 22, 284);
    private DataSet appListInfo = null;
    private String appScheme = null;
    /**
     * A URL must contain both requestJsp and paramKey to reach the direct menu-link branch.
     * paramKey is also appended when a menu link is rebuilt, and executeMenu uses it as a lookup
     * key.
     */
    private String requestJsp = decryptString(53586, 24, 133);
    private String paramKey = decryptString(53570, 7, 913);

    public SHBWebViewClient(Context context)
    {
        this.mContext = context;
        // This AlertUtil is bound to the same context and shows both the launch-failure message
        // and the phone confirmation dialog.
        alert = new AlertUtil(mContext);

        if (mContext instanceof BaseActivityInterface) mInterface = (BaseActivityInterface) mContext;
    }

    /**
     * The loading bar is shown before pageListener hears that the page started; onPageFinished and
     * onReceivedError both close it again.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);

        if (mInterface != null) mInterface.showLoadingBar();

        log.debug(decryptString(53650, 70, 439));
        log.debug(decryptString(53653, 6, 445) + url);
        log.debug(decryptString(53650, 70, 354));

        if(pageListener != null) pageListener.onPageStarted();
    }

    /**
     * Mirrors onPageStarted in the same order: close the loading bar, log the URL, then notify
     * pageListener.
     */
    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);

        if (mInterface != null) mInterface.closeLoadingBar();

        log.debug(decryptString(53650, 73, 217));
        log.debug(decryptString(53653, 6, 445) + url);
        log.debug(decryptString(53650, 73, 753));

        if(pageListener != null) pageListener.onPageFinished();
    }

    /**
     * Closes the loading bar so a failed load does not leave it showing. Unlike the other two
     * callbacks, it does not notify pageListener.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);

        if (mInterface != null) mInterface.closeLoadingBar();

        log.debug(decryptString(53650, 70, 0));
        log.debug(decryptString(53653, 6, 445) + failingUrl);
        log.debug(decryptString(53650, 70, 354));
    }

    /**
     * Returning true tells the WebView the URL was handled here and must not be loaded; returning
     * the super result lets WebView load it. Branches are tried in order and only the first match
     * runs. Any handled branch that does not return early falls through to the final log and
     * returns true, including when a version check fails or no listener is set.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Intent intent;

        log.debug(decryptString(53650, 67, 677));

        log.debug(decryptString(53653, 5, 38)+url);

        // Checked first, and on the trimmed URL. Any URL with this prefix goes to the system with
        // the shared action string; it is the same prefix callTelephone puts before a number.
        // NEW_TASK lets the launch work even when mContext is not an Activity.
        if(url.trim().startsWith(decryptString(53569, 3, 610)))
        {
            intent = new Intent(decryptString(53588, 25, 262), Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }

        if(url.startsWith(decryptString(53578, 9, 142)))
        {
            try
            {
                // Launched without NEW_TASK. If no activity handles the Intent, or the launch
                // throws for another reason, the user sees an alert instead.
                intent = new Intent(decryptString(53588, 25, 262), Uri.parse(url));
                mContext.startActivity(intent);
            }
            catch (Exception e)
            {
                alert.showAlertMsg(decryptString(0x0341, 43, 828));
            }
        }
        else if(url.startsWith(decryptString(53570, 10, 582)) || url.startsWith(decryptString(53570, 10, 364)))
        {
            // The menu link is the segment after the scheme-separator pattern and before the query
            // pattern. A URL without the separator makes index 1 throw
            // ArrayIndexOutOfBoundsException.
            String menuLink = url.split(decryptString(53627, 2, 28))[1].split(decryptString(53593, 1, 32))[0];
            
            String urlTmp = "";
            // One single-character token is appended if the URL lacks it, otherwise a different
            // one is. Then paramKey, another single character and the menu link are added.
            // getMenuLinkInfo parses this rebuilt string, while executeMenu still receives the
            // original url.
            if(url.indexOf(decryptString(53622, 0, 774)) < 0) urlTmp = url + decryptString(53622, 0, 774);
            else urlTmp = url + decryptString(53647, 0, 839);                

            String menuLinkTmp = urlTmp + this.paramKey + decryptString(53624, 0, 774) + menuLink;
            
            log.debug(decryptString(53623, 12, 100) + menuLinkTmp);
            
            DataSet menuInfo = getMenuLinkInfo(menuLinkTmp);
            
            if(checkVersion(menuInfo)) executeMenu(menuInfo, url);            
        }
        else if(url.indexOf(requestJsp) != -1 
            && url.indexOf(paramKey) != -1)
        {
            // This URL already carries both requestJsp and paramKey, so it is parsed as it stands.
            // executeMenu runs only if checkVersion accepts the link's required version.
            DataSet menuInfo = getMenuLinkInfo(url);
            
            if(checkVersion(menuInfo)) executeMenu(menuInfo, url);
        }
        else if(url.indexOf(decryptString(53587, 8, 59)) != -1)
        {
            // The parsed fields are dumped to the log, and the link acts only if checkVersion
            // passes. A URL that also contains the second marker goes to
            // ExternalAppManager.executeWebLink with true; any other is launched directly.
            final DataSet appInfo = getMenuLinkInfo(url);
            appInfo.printAllData();
            
            if(checkVersion(appInfo))
            {
                if(url.contains(decryptString(53639, 8, 761)))
                {
                    ExternalAppManager externalAppManager = new ExternalAppManager(mContext);
                    externalAppManager.executeWebLink(url, true);
                }
                else
                {
                    intent = new Intent(decryptString(53588, 25, 262), Uri.parse(url));
                    mContext.startActivity(intent);
                }
            }
        }
        else if(url.startsWith(decryptString(53570, 22, 284)))
        {
            // Keeps everything after the prefix in appScheme and stops the load; nothing is
            // launched on this path.
            this.appScheme = url.substring(decryptString(53570, 22, 284).length());
            return true;
        }
        else if(url.toLowerCase().startsWith(decryptString(53570, 9, 109)))
        {
            // The prefix is compared in lower case, so it matches in any case. The part after the
            // separator is split on the query pattern: index 0 is the action name for
            // nativeLinkProcess. A DataSet is parsed only when a query part exists, so appInfo
            // stays null for a bare name.
            String appProcess = url.split(decryptString(53627, 2, 28))[1];
            String[] parameterKey = appProcess.split(decryptString(53593, 1, 32));

            DataSet appInfo = null;

            if(parameterKey.length > 1)
            {
                appInfo = getMenuLinkInfo(url);
            }

            nativeLinkProcess(parameterKey[0], appInfo);
            return true;
        }
        else if(url.indexOf(decryptString(53582, 7, 7)) != -1)
        {
            // goMain is called on whichever base activity type mContext is. A context that is
            // neither type fails the cast with ClassCastException.
            if(mContext instanceof BaseFragmentActivity)
            {
                ((BaseFragmentActivity) mContext).goMain();
            }
            else
            {
                ((BaseActivity) mContext).goMain();
            }
        }
        else if(url.indexOf(decryptString(53582, 7, 25)) != -1)
        {
            ((Activity)mContext).finish();
        }
        else if(url.indexOf(decryptString(53598, 11, 839)) != -1)
        {
            // The query is parsed by hand instead of through getMenuLinkInfo, because values are
            // URL-decoded and the first pair is treated specially. A URL with no query part does
            // nothing.
            final String[] tempAry = url.split(decryptString(53593, 1, 32));

            // Any exception while splitting or decoding is caught below. The listener is then not
            // called, and the method still returns true.
            try
            {
                if(tempAry.length > 1)
                {
                    // Pieces are skipped until one equals the marker itself, so only pairs after
                    // it count. For example, with pieces [a=1, marker, n=x, k=v], a=1 is ignored,
                    // n becomes paramName and k=v goes into appParam.
                    String[] tempAry2 = tempAry[1].split(decryptString(53593, 1, 26));
                    DataSet appInfo = new DataSet();

                    boolean isParam = false;
                    boolean isParamName = true;
                    String paramName = "";

                    DataSet appParam = new DataSet();
                    
                    for(String param : tempAry2)
                    {
                        if(param.equals(decryptString(53598, 11, 839)))
                        {
                            isParam = true;
                            continue;
                        }
                        
                        if(!isParam) continue;

                        String [] arguments = null;

                        // This check reads paramName, which stays empty until the first pair is
                        // stored, so the first pair is always decoded before it is split. Later
                        // pairs switch to split-then-decode only when the first key equals this
                        // name. That way an encoded separator inside a value is not split on.
                        if(decryptString(53576, 10, 18).equals(paramName))
                        {
                            arguments = param.split(decryptString(53593, 1, 33));

                            if(arguments.length == 2)
                            {
                                arguments[0] = URLDecoder.decode(arguments[0], decryptString(53600, 4, 586));
                                arguments[1] = URLDecoder.decode(arguments[1], decryptString(53600, 4, 586));
                            }
                        }
                        else
                        {
                            arguments = URLDecoder.decode(param, decryptString(53600, 4, 586)).split(decryptString(53593, 1, 33));
                        }

                        // Pieces that do not split into exactly two parts are dropped. The first
                        // kept pair only sets paramName; its value is not passed to the listener.
                        if(arguments.length == 2)
                        {
                            appInfo.addData(arguments[0], arguments[1]);

                            if(isParamName)
                            {
                                paramName = arguments[0];
                                isParamName = false;
                            }
                            else
                            {
                                appParam.addData(arguments[0], arguments[1]);
                            }
                        }
                    }

                    // For this one name, the full original URL is added to appParam under an extra
                    // key before dispatch.
                    if(decryptString(53606, 11, 785).equals(paramName)) appParam.addData(decryptString(53574, 6, 770), url);
                    
                    // The listener's boolean result is ignored here, unlike in nativeLinkProcess.
                    if(nativeLinkListener != null) nativeLinkListener.onNativeLink(paramName, appParam);

                    log.debug(decryptString(53625, 92, 572));
                    log.debug(decryptString(53598, 13, 51) + paramName);
                    appParam.printAllData();
                    log.debug(decryptString(53625, 92, 572));
                }
            }
            catch(Exception e)
            {
            }
        }
        else
        {
            // Falls back to a scheme check. The text before the separator is lower-cased and
            // compared with four types that are left for WebView to load; any other scheme goes to
            // the system with NEW_TASK and the load is cancelled. A URL without the separator is
            // also left to WebView.
            if(url.indexOf(decryptString(53627, 2, 28)) != -1)
            {
                String[] tempAry = url.split(decryptString(53627, 2, 28));
                String linkType = tempAry[0].toLowerCase();
                
                if(linkType.equals(decryptString(53581, 3, 237)) 
                    || linkType.equals(decryptString(53581, 4, 774)) 
                    || linkType.equals(decryptString(53583, 2, 447))
                    || linkType.equals(decryptString(53576, 5, 369)))
                {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                else
                {
                    intent = new Intent(decryptString(53588, 25, 262), Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        // Reached by every branch above that did not return, so all of them consume the URL.
        log.debug(decryptString(53650, 67, 906));
        
        return true;
    }

    /**
     * The listener gets the first chance, and a true result skips all built-in handling. Otherwise
     * three names are recognised: one finishes the activity, one returns to main and one places a
     * call. Any other name is ignored.
     */
    private void nativeLinkProcess(String paramName, DataSet appParam)
    {
        if(nativeLinkListener != null)
        {
            boolean isUrl = nativeLinkListener.onNativeLink(paramName, appParam);
            
            if(isUrl) return;
        }

        if(decryptString(53587, 3, 764).equals(paramName))
        {
            ((Activity) mContext).finish();
            return;
        }

        if(decryptString(53581, 3, 233).equals(paramName))
        {
            if (mContext instanceof BaseFragmentActivity) ((BaseFragmentActivity) mContext).goMain();
            else ((BaseActivity) mContext).goMain();

            return;
        }

        if(decryptString(53569, 2, 144).equals(paramName))
        {
            // If appParam has a non-empty value under the first key, that value is URL-decoded
            // (kept raw if the encoding is unsupported) and shown in a dialog whose click listener
            // places the call. Otherwise the call is placed at once, using the value under another
            // key.
            if(appParam != null && !StringUtil.isEmptyString(appParam.getString(decryptString(53576, 2, 449))))
            {
                String phon02 = appParam.getString(decryptString(53576, 2, 449));

                try
                {
                    phon02 = URLDecoder.decode(phon02, decryptString(53600, 4, 586));

                } catch (UnsupportedEncodingException e)
                {
                }

                alert.showAlertMsg(phon02, decryptString(0, 1, 234), new DialogInterface.OnClickListener()
                        {
                            // Delta table for decryptBytes. With all keys zero, only the entries
                            // at indices 4 through 7 are read.
                            private static final byte[] encodedBytes = {124, -84, 7, -119, -16, 6, -31, 32};
                            private static int byteKeySeed = 232;

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The key is rebuilt at click time, so the number is read from
                                // appParam only when the user confirms.
                                callTelephone(appParam.getString(decryptBytes(0, 0, 0).intern()));
                            }

                            // 인코딩된 바이트 배열에서 문자열 복원
                            private static String decryptBytes(int key1, int key2, int key3)
                            {
                                // Builds 5 - 3*key2 bytes. The first byte comes from key3, and
                                // each later one adds delta + 1 to the previous, reading deltas
                                // from index 2*key1 + 4. With zeros, that gives five bytes from
                                // four deltas. new String(bytes, 0) uses 0 as the high byte, so
                                // each char equals its byte's unsigned value.
                                int charIndex = -1;
                                int encryptedIndex = key1 * 2 + 4;
                                int length = 5 - key2 * 3;
                                byte[] encryptedArray = encodedBytes;
                                int currentByte = 116 - key3 * 4;
                                byte[] decryptedBytes = new byte[length];
                                int lastIndex = length - 1;

                                if (encryptedArray == null)
                                {
                                    encryptedIndex++;
                                    currentByte = lastIndex + currentByte + 1;
                                }

                                while (true)
                                {
                                    charIndex++;
                                    decryptedBytes[charIndex] = (byte) currentByte;
                                    if (charIndex == lastIndex) return new String(decryptedBytes, 0);
                                    byte delta = encryptedArray[encryptedIndex];
                                    encryptedIndex++;
                                    currentByte = currentByte + delta + 1;
                                }
                            }
                        }, decryptString(973, 1, 218), null, true);

                return;
            }

            callTelephone(appParam.getString(decryptString(53569, 4, 607)));
        }
    }

    private void callTelephone(String phon)
    {
        // Numbers that StringUtil.isEmptyString rejects are ignored. Otherwise the number is
        // appended, unencoded, to the same prefix the first branch of shouldOverrideUrlLoading
        // matches, and launched through mContext cast to Activity.
        if(StringUtil.isEmptyString(phon)) return;

        Uri callSntUri = Uri.parse(decryptString(53569, 3, 610) + phon);
        Intent intent = new Intent(decryptString(53588, 25, 262), callSntUri);
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * A link without a version field always passes. Otherwise both versions are turned into ints
     * by getVersionNumber, and the link passes when the required one is not above the installed
     * one. Both values are logged at error level. An empty installed version counts as 0, so any
     * requirement above 0 fails.
     */
    private boolean checkVersion(DataSet menuInfo)
    {
        String version = menuInfo.getString(decryptString(53588, 3, 31));
        
        if(StringUtil.isEmptyString(version)) return true;
        
        int reqVersion = getVersionNumber(version);
        int curVersion = getVersionNumber(SystemInfo.getVersionName(mContext));
        
        log.error(decryptString(53623, 29, 88) + reqVersion);
        log.error(decryptString(53623, 31, 480) + curVersion);
        
        if(reqVersion <= curVersion) return true;
        
        return false;
    }

    /**
     * Empty input gives 0. Otherwise the string is split on the separator pattern, each part is
     * formatted with the shared format string, and the joined text is parsed as one int. A
     * non-numeric part, or a joined value too large for an int, throws NumberFormatException,
     * which checkVersion does not catch.
     */
    private int getVersionNumber(String version)
    {
        if(StringUtil.isEmptyString(version)) return 0;
        
        String[] vAry = version.split(decryptString(53593, 1, 8));
        String verNum = "";
        
        for(String highNum : vAry)
        {
            verNum += String.format(decryptString(53648, 3, 680), Integer.parseInt(highNum));
        }
        
        return Integer.parseInt(verNum);
    }

    /**
     * Returns an empty DataSet, never null, when the link has no query part, so callers can read
     * from it directly. Only the text between the first and second occurrences of the query
     * pattern is parsed. Pieces that do not split into exactly one key and one value are skipped,
     * and values are not URL-decoded here.
     */
    private DataSet getMenuLinkInfo(String link)
    {
        DataSet menuInfo = new DataSet();
        
        String[] tempAry = link.split(decryptString(53593, 1, 32));
        
        if(tempAry.length <= 1) return menuInfo;
        
        String[] tempAry2 = tempAry[1].split(decryptString(53593, 1, 26));
        
        for(int i = 0 ; i < tempAry2.length; i++)
        {
            String[] tempAry3 = tempAry2[i].split(decryptString(53593, 1, 33));
            
            if(tempAry3.length == 2)
            {
                menuInfo.setData(tempAry3[0], tempAry3[1]);
            }
        }
        
        return menuInfo;
    }

    /**
     * Only logs the URL and forwards menuInfo to menuLinkListener with pushUrl false. Without a
     * listener, the link has no effect beyond the log.
     */
    private void executeMenu(DataSet menuInfo, String linkUrl)
    {
        String param = menuInfo.getString(paramKey);
        log.debug(decryptString(53653, 17, 603) + linkUrl);

        if(menuLinkListener != null)
        {
            menuLinkListener.onExecuteMenuLinke(menuInfo, false);
        }
    }

    /**
     * The RequestListener callbacks have empty bodies, so request events delivered to this client
     * change nothing.
     */
    @Override
    public void requestStart(RequestEvent actionEvent)
    {
    }

    @Override
    public void onReceiveData(RequestEvent actionEvent)
    {
    }

    @Override
    public void onFailData(RequestEvent actionEvent)
    {
    }

    @Override
    public void requestEnd(RequestEvent actionEvent)
    {
    }

    /**
     * These fields stay null until the setters below run, and every use checks for null first.
     * They are read on each event, so a replacement takes effect at the next callback, and setting
     * null turns the dispatch off.
     */
    private SHBWebViewNativeLinkListener nativeLinkListener;
    private SHBWebViewMenuLinkListener menuLinkListener;
    private SHBWebViewPageListener pageListener;

    public void setOnNativeLinkListener(SHBWebViewNativeLinkListener listener)
    {
        nativeLinkListener = listener;
    }
    
    public void setOnMenuLinkListener(SHBWebViewMenuLinkListener listener)
    {
        menuLinkListener = listener;
    }

    /**
     * onNativeLink reports whether the listener handled the name. nativeLinkProcess skips its
     * built-in actions on true, while the inline parameter branch ignores the result.
     */
    public interface SHBWebViewNativeLinkListener
    {
        boolean onNativeLink(String keyName, DataSet data);
    }

    /**
     * This class always passes pushUrl as false.
     */
    public interface SHBWebViewMenuLinkListener
    {
        void onExecuteMenuLinke(DataSet param, boolean pushUrl);
    }

    public void setPageListener(SHBWebViewPageListener listener)
    {
        this.pageListener = listener;
    }
    
    /**
     * Called right after the loading bar is shown or closed; neither method is called on load
     * errors.
     */
    public interface SHBWebViewPageListener
    {
        void onPageStarted();
        
        void onPageFinished();
    }

    /**
     * Shared delta table for decryptString. Each string uses a consecutive run of entries, one
     * fewer than its length, starting at an index set by key3.
     */
    private static final short[] encodedChars = {115, -70, 95, -63, 1794, 1763, 1791, 1778, 1769, 1783, 1783, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1796, 1781, 1749, 1795, 1791, 1759, 1789, 1765,
            1795, 1786, 1750, 1778, 3906, -1163, 4383, -12730, 17902, -1602, 8498, -2730, -13178, 16266, 1210, -12142,
            16840, 2439, 5855, 1750, -18008, 1814, 14472, 1778, 3906, -1163, -10125, 17902, -1602, -10966, 12366, -8810,
            16286, 1981, -1981, 5726, -13122, 15894, 3346, 7070, -19198, 19198, 2937, 2999, 1750, -18008, 1777, 1789,
            1769, 1761, 1786, 1796, 1781, 1758, 1791, 1782, 1760, 1766, 1778, 1782, 1775, 1775, 1787, 1788, 1756, 1781,
            1784, 1779, 1776, 1770, 1709, 1789, 1777, 1773, 1784, 1785, 1765, 1842, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1767, 1776, 1728, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1781, 1719, 1782, 1796, 1781, 1812, 1734, 1775, 1792, 1775, 1814, 1725, 1781,
            1784, 1761, 1839, 1775, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1793, 1771, 1828, 1793, 1771, 1808, 1745,
            1733, 1786, 1769, 1771, 1831, 1734, 1781, 1773, 1781, 1821, 1740, 1783, 1770, 1775, 1822, 1752, 1804, 1779,
            1792, 1803, 1767, 1795, 1779, 1765, 1781, 1788, 1765, 1788, 1768, 1777, 1775, 1793, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1736,
            1764, 1781, 1844, 1743, 1734, 1780, 1778, 1790, 1765, 1788, 1833, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1761, 1778, 1778, 1778,
            1778, 1808, 1727, 1789, 1784, 1757, 1764, 1781, 1790, 1759, 1782, 1760, 1830, 1737, 1781, 1782, 1769, 1772,
            1862, 1711, 1760, 1781, 1806, 1763, 1765, 1860, 1752, 1804, 1772, 1790, 1764, 1782, 1725, 1781, 1784, 1822,
            1752, 1804, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1781, 1719, 1782, 1796, 1781, 1812, 1727, 1777, 1797,
            1761, 1776, 1793, 1779, 1814, 1725, 1781, 1784, 1761, 1839, 1775, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1790, 1770, 1775, 1770, 1783, 1795, 1779, 1765, 1781, 1820, 1733, 1788, 1800, 1745, 1775, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1795, 1779, 1765, 1781, 1788,
            1763, 1778, 1782, 1781, 1773, 1781, 1827, 1789, 1778, 1762, 1726, 1794, 1773, 1781, 1770, 1786, 1818, 1765,
            1788, 1764, 1781, 1784, 1783, 1832, 1719, 1773, 1772, 1793, 1769, 1772, 1848, 1727, 1776, 1761, 1789, 1772,
            1779, 1842, 1738, 1791, 1782, 1760, 1766, 1778, 1782, 595, 1771, 1780, 1786, 1733, 1786, 1769, 1771, 1831,
            1734, 1781, 1773, 1781, 1821, 1752, 1804, 4942, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1781, 1719, 1782,
            1796, 1781, 1812, 1727, 1777, 1797, 1761, 1776, 1830, 1743, 1766, 1780, 1775, 1782, 1785, 1763, 1793, 1754,
            1839, 1775, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1793, 1771, 1788, 1768, 1788, 1764, 1781, 1781, 1773,
            1781, 1827, 1780, 1767, 1778, 1803, 1752, 1771, 1821, 1741, 1773, 1777, 1797, 1767, 1778, 1803, 1760, 1765,
            1774, 1791, 1784, 1776, 1833, 1718, 1769, 1781, 1789, 1784, 1777, 1780, 1767, 1778, 1828, 1789, 1778, 1778,
            1778, 1778, 1808, 1728, 1791, 1762, 1781, 1784, 1822, 1752, 1804, 1778, 1778, 1778, 1778, 1808, 1727, 1789,
            1784, 1757, 1764, 1781, 1790, 1759, 1782, 1760, 1830, 1737, 1781, 1782, 1769, 1772, 1862, 1713, 1789, 1763,
            1765, 1860, 1752, 1804, 1762, 1781, 1770, 1782, 1792, 1765, 1831, 1750, 1764, 1781, 1844, 1743, 1734, 1780,
            1778, 1790, 1765, 1788, 1846, 1749, 1807, 1725, 1781, 1784, 1796, 1804, 1809, 1807, 1789, 1763, 1765, 1789,
            1778, 1832, 1770, 1823, 1747, 1776, 1770, 1824, 1750, 1782, 1773, 1772, 1799, 1768, 1773, 1773, 1792, 1765,
            1776, 1824, 1770, 1812, 1758, 1770, 1773, 1827, 1750, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1781, 1719,
            1782, 1796, 1781, 1812, 1727, 1777, 1797, 1761, 1776, 1830, 1741, 1765, 1778, 1781, 1775, 1767, 1839, 1775,
            1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778, 1778,
            1778, 1778, 1778, 1778, 1778, 1778, 1778};
    private static int keySeed = 58;

    // 인코딩된 배열에서 문자열 복원
    private static String decryptString(int key1, int key2, int key3)
    {
        // The first character comes from key1 alone. Each later one is the previous character
        // minus the next table entry plus 1778, giving key2 + 1 characters read from index 917 -
        // key3 onward. For example, key2 6 and key3 445 build seven characters from entries 472 to
        // 477, and key2 0 builds one character without reading the table. intern() makes repeated
        // calls with the same keys return the same String instance.
        int encryptedIndex = 917 - key3;
        int charIndex = 0;
        int length = key2 + 1;
        short[] encryptedArray = encodedChars;
        int currentChar = 53685 - key1;
        char[] decryptedChars = new char[length];

        if (encryptedArray == null)
        {
            int previousIndex = encryptedIndex;
            encryptedIndex++;
            currentChar = previousIndex + -currentChar + 1778;
        }

        while (true)
        {
            decryptedChars[charIndex++] = (char) currentChar;
            if (charIndex == length) return new String(decryptedChars).intern();
            short delta = encryptedArray[encryptedIndex];
            encryptedIndex++;
            currentChar = currentChar + -delta + 1778;
        }
    }
}
