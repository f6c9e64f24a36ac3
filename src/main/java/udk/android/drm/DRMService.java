/*
 * Lazily created singleton whose static block loads the DRM native library; each public method
 * forwards to a private native method, with getInfoForPN reusing the CSP info, getKeys1ForCSP
 * returning the system key, and getKeys2ForPN returning a fixed string without any native call.
 */
package udk.android.drm;

import android.content.Context;

import o.NativeLoader;
import o.PkAndEncParamThread;
import o.ResultCallback;

import udk.android.code.KeepName;

@KeepName
public class DRMService {
    static {
        NativeLoader.loadDrm();
    }

    private static DRMService instance = null;

    public static DRMService getInstance() {
        if (instance == null) {
            instance = new DRMService();
        }
        return instance;
    }

    private DRMService() {
    }

    // Call JNI Code
    private native String createDefaultEncParam(String src, String dst);

    private native String getDefaultDRMInfo();

    private native String getDefaultKeys2();

    private native String getDefaultPkAndCreateEncParam(String src, String dst);

    private native String getDefaultSystemKey(Context ctx);

    public String createEncParam(String src, String dst) {
        return createDefaultEncParam(src, dst);
    }

    public String getInfoForCSP() {
        return getDefaultDRMInfo();
    }

    public String getInfoForPN() {
        return getInfoForCSP();
    }

    public String getKeys1ForCSP(Context ctx) {
        return getSystemKey(ctx);
    }

    public String getKeys2ForCSP(Context ctx) {
        return getDefaultKeys2();
    }

    /**
     * Returns the same constant on every call, whatever ctx is.
     */
    public String getKeys2ForPN(Context ctx) {
        return "pn";
    }

    public String getPkAndCreateEncParam(String info, String src) {
        return getDefaultPkAndCreateEncParam(info, src);
    }

    /**
     * Asynchronous form: the arguments and callback go to a new daemon thread that is started
     * before returning, so the caller is not blocked and the thread does not keep the process
     * alive on its own.
     */
    public void getPkAndCreateEncParam(String info, String src,
            ResultCallback<String, Exception> callback) {
        Thread t = new PkAndEncParamThread(this, info, src, callback);
        t.setDaemon(true);
        t.start();
    }

    public String getSystemKey(Context ctx) {
        return getDefaultSystemKey(ctx);
    }
}
