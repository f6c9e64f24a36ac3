/*
 * Wraps a remote pass service behind one shared instance per process, and turns each SDK call into
 * a remote call through PassConnector's service handle. initialize must come first: it checks the
 * device and that the service package is installed, sets the shared initialized flag and starts
 * the connector, and most other methods return a default while that flag is unset. Synchronous
 * calls return the service's answer directly, and a RemoteException is caught and turned into a
 * default value. Asynchronous calls store the caller's listener in one of three shared fields and
 * pass a fresh binder callback. That callback posts each result to the main thread and routes it
 * to a listener by operation code.
 */
package com.samsung.android.sdk.samsungpass;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.pass.IPassListener;
import com.samsung.android.pass.common.args.AuthenticateResult;
import com.samsung.android.pass.common.args.ResultDataArgs;
import com.samsung.android.pass.common.args.UserDataArgs;
import com.samsung.android.pass.common.utils.Encoding;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.samsungpass.cmp.SCertificate;
import com.samsung.android.sdk.samsungpass.operation.Log;
import com.samsung.android.sdk.samsungpass.operation.PassConnector;
import com.samsung.android.sdk.samsungpass.operation.SimpleEncoder;
import com.samsung.android.sdk.samsungpass.operation.SurveyLog;
import com.samsung.android.sdk.samsungpass.tlv.TlvCertificate;
import com.samsung.android.sdk.samsungpass.tlv.TlvServerProvisionAssertion;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import o.SamsungDevice;

/**
 * Package-private, so only code in this package reaches it; callers get the shared instance from
 * getInstance and call initialize before the other protected methods.
 */
class ProcessPass {
    /**
     * Tag for every log call; the short codes logged after it mark which method ran.
     */
    private static final String TAG = ProcessPass.class.getSimpleName();
    /**
     * Created lazily by getInstance and never cleared by any code here, so it lasts as long as the
     * process.
     */
    private static ProcessPass INSTANCE = null;
    /**
     * Package name that initialize looks up through PackageManager; if it is not installed,
     * initialize throws with code 1.
     */
    private static final String SERVICE_PACKAGE = "com.samsung.android.pass";
    /**
     * Exact length in bytes required of a pass code and of a nonce seed; any other length is
     * rejected with IllegalArgumentException.
     */
    private static final int MAX_BYTE_SIZE = 32;

    /**
     * Assigned by initialize on every call, before its checks; simpleEncrypt and simpleDecrypt
     * read it without checking the flag.
     */
    private Context mContext;
    /**
     * Only ever set to true, by initialize, and nothing resets it, so once set it stays set for
     * this instance.
     */
    private boolean mFlagInitialize = false;
    /**
     * Connector taken once in the constructor; every remote call goes through its getService().
     */
    private PassConnector mPassManager = null;
    /**
     * Holds the latest listener passed to passCodeOperation, and the callback routes codes 12, 13
     * and 14 to it. A new call replaces the old listener, so overlapping pass code operations all
     * report to the last one.
     */
    private Pass.PassCodeOperationListener mPassCodeOperationListener = null;
    /**
     * Holds the listener from the Pass.OperationListener overload of authenticateOperation; the
     * callback sends codes 0 to 4 to it.
     */
    private Pass.OperationListener mOperationListener = null;
    /**
     * Shared by enrollAuthenticator, the AuthenticateListener overload of authenticateOperation,
     * the certificate methods and online p7Verify, and each of them overwrites it. The callback
     * routes codes 5 to 11 and 15 to 19 here.
     */
    private PassManager.AuthenticateListener mPassServiceListener = null;

    /**
     * Only takes the connector singleton; start is called later, by initialize, so no remote call
     * can work straight after construction.
     */
    protected ProcessPass() {
        Log.v(TAG, "PP");
        mPassManager = PassConnector.getInstance();
    }

    /**
     * Synchronized so that two threads making the first call at the same time can't create two
     * instances.
     */
    public static synchronized ProcessPass getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ProcessPass();
        }
        return INSTANCE;
    }


    /**
     * Throws SsdkUnsupportedException with code 0 when SamsungDevice.isSamsungDevice() is false
     * and code 1 when the service package is missing. Otherwise it returns the service's own
     * initialize result, or false on RemoteException.
     */
    protected boolean initialize(Context context) throws SsdkUnsupportedException, PassUnsupportedException {
        Log.i(TAG, "IN");
        // Stored before any check runs, so even a call that then throws leaves this context in
        // place.
        mContext = context;
        boolean _initialize;

        if (!SamsungDevice.isSamsungDevice()) {
            throw new SsdkUnsupportedException("This is not Samsung device!!!", 0);
        }

        try {
            // Called only for its NameNotFoundException; the returned info is discarded.
            context.getPackageManager().getApplicationInfo(SERVICE_PACKAGE, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SsdkUnsupportedException("Pass Framework do not exist!", 1);
        }

        // Set before the connector starts and before the remote initialize, so isInitialized
        // reports true even when this method then returns false.
        setFlagInitialize();

        SurveyLog.insertEventLog(mContext, "PSSU", "Initialize", -1L);
        // Must run before getService() is used; every later remote call depends on this start.
        mPassManager.start(context);
        try {
            _initialize = mPassManager.getService().initialize();
        } catch (RemoteException e) {
            _initialize = false;
            Log.e(TAG, "RemoteException : " + e.getMessage());
        }
        return _initialize;
    }

    /**
     * Runs without the initialized check and passes the integer straight to the service; a
     * RemoteException is only printed.
     */
    protected void setServerUri(int serverUrl) {
        Log.i(TAG, "SSU" + serverUrl);
        try {
            mPassManager.getService().setServerUrl(serverUrl);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when not initialized, and also when the remote call throws, because the default
     * is then kept.
     */
    protected int getVersion() {
        Log.i(TAG, "GV");
        int _version = -1;

        if (!isInitialized())
            return _version;
        try {
            _version = mPassManager.getService().getPassVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return _version;
    }

    /**
     * A null array throws only after the initialized check, so before initialization null input
     * just yields false.
     */
    protected boolean setServerData(byte[] serverData) {
        Log.i(TAG, "SSD");
        boolean _ret = false;

        if (!isInitialized())
            return _ret;

        if (serverData == null) {
            throw new IllegalArgumentException("serverData is NULL!");
        }

        try {
            _ret = mPassManager.getService().setServerData(serverData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return _ret;
    }

    /**
     * Sends the arguments to the service as the JSON string from toJson; returns false when not
     * initialized or on RemoteException.
     */
    protected boolean setUserData(UserDataArgs userDataArgs) {
        Log.i(TAG, "SUD");

        boolean _ret = false;
        if (!isInitialized())
            return _ret;

        if (userDataArgs == null) {
            throw new IllegalArgumentException("userDataArgs is NULL!");
        }

        try {
            _ret = mPassManager.getService().setUserData(userDataArgs.toJson());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return _ret;
    }

    /**
     * Unlike its neighbours, this calls the service without checking isInitialized.
     */
    protected boolean resetUserData() {
        Log.i(TAG, "RUD");
        boolean _ret = false;
        try {
            _ret = mPassManager.getService().resetUserData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return _ret;
    }

    protected long getState() {
        Log.i(TAG, "GS");
        // As an int literal this value is negative, so the widened long has bit 31 and every
        // higher bit set and bits 0 to 3 clear. Callers see it when the instance is not
        // initialized or when the remote call throws.
        long _state = 0x80000000;

        if (!isInitialized())
            return _state;

        try {
            _state = mPassManager.getService().getState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return _state;
    }

    /**
     * Reduces the state bit mask and the enabled authenticator names to one code. The order of the
     * branches matters: the zero-state checks come first, then bit 4 with bit 2 clear, then bits
     * 1, 8 and 2. For example, state 3 gives 2 because bit 1 is checked before bit 2, state 6
     * gives 3 because bit 2 blocks the bit-4 branch, and state 4 gives 5.
     */
    protected int getStateForService() {
        Log.i(TAG, "GSFS");
        // Returned when no branch matches, for example state 0 with neither name enabled, or the
        // uninitialized default, whose low four bits are all clear.
        int _ret = 1;
        long _state = getState();
        // A second remote call; an uninitialized instance gets an empty list here, so both
        // contains checks are false.
        List<String> _enabledAuthenticators = getEnabledAuthenticators();
        boolean _supportFingerprint = _enabledAuthenticators.contains("Fingerprint");
        boolean _supportIris = _enabledAuthenticators.contains("Iris");

        // With state 0, both names enabled gives 0, only "Fingerprint" gives 7 and only "Iris"
        // gives 6.
        if ((_state == 0) && _supportFingerprint && _supportIris) {
            _ret = 0;
        } else if ((_state == 0) && _supportFingerprint && !_supportIris) {
            _ret = 7;
        } else if ((_state == 0) && !_supportFingerprint && _supportIris) {
            _ret = 6;
        } else if (((2 & _state) != 2) && ((4 & _state) == 4)) {
            _ret = 5;
        } else if ((1 & _state) == 1) {
            _ret = 2;
        } else if ((8 & _state) == 8) {
            _ret = 4;
        } else if ((2 & _state) == 2) {
            _ret = 3;
        }

        return _ret;
    }

    /**
     * True only when bits 2 and 8 of the state are both clear; for example, state 4 returns true
     * and state 10 returns false.
     */
    protected boolean isActivated() {
        Log.i(TAG, "IA");
        boolean _ret = false;
        long _state = getState();

        if (((2 & _state) != 2) && ((8 & _state) != 8)) {
            _ret = true;
        }

        return _ret;
    }

    /**
     * Checks in this order: the initialized flag, a non-null 32-byte pass code, then a non-null
     * listener. The listener is stored only after every check passes, and the callback routes
     * codes 12, 13 and 14 to it.
     */
    protected void passCodeOperation(int type, byte[] passCode,
                                     String msg, Pass.PassCodeOperationListener passCodeOperationListener) {
        Log.i(TAG, "PCO" + type);

        if (!isInitialized())
            return;

        if (passCode == null) {
            throw new IllegalArgumentException("passCode is null");
        }

        // A 31-byte or 33-byte code throws here; only exactly MAX_BYTE_SIZE bytes reach the
        // service.
        if (MAX_BYTE_SIZE != passCode.length) {
            throw new IllegalArgumentException("passCode Length is wrong");
        }

        if (passCodeOperationListener == null) {
            throw new IllegalArgumentException("PassCodeOperationListener is null!");
        } else {
            mPassCodeOperationListener = passCodeOperationListener;
        }

        // A new binder callback is made for each call, and it reads the listener fields when a
        // result arrives, not when it is created.
        IPassListener iPassListener = getPassListener();

        try {
            mPassManager.getService().pinOperation(type, passCode, msg, iPassListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the provision payload locally, without the service or the initialized check, and
     * returns each embedded certificate encoded back to bytes. Returns null when the assertion has
     * no certificate list, and an empty list only when that list is empty.
     */
    protected List<byte[]> getCeritifications(byte[] provisionPayload) {
        Log.i(TAG, "GCT");
        if (provisionPayload == null) {
            throw new IllegalArgumentException("provisionData is null");
        }
        // Each call parses the payload again; nothing is cached between getCeritifications and
        // getProvisionKey.
        TlvServerProvisionAssertion assertion = new TlvServerProvisionAssertion(provisionPayload);
        List<TlvCertificate> certList = assertion.getTlvCertificates();
        if (certList == null) {
            return null;
        }

        List<byte[]> reval = new ArrayList<byte[]>();
        for (TlvCertificate cert : certList) {
            reval.add(cert.encode());
        }
        return reval;
    }

    /**
     * Parses the same payload format as getCeritifications but returns only the encoded provision
     * assertion part.
     */
    protected byte[] getProvisionKey(byte[] provisionPayload) {
        Log.i(TAG, "GP");
        if (provisionPayload == null) {
            throw new IllegalArgumentException("provisionData is null");
        }
        TlvServerProvisionAssertion assertion = new TlvServerProvisionAssertion(provisionPayload);
        return assertion.getTlvProvisionAssertion().encode();
    }

    /**
     * When not initialized, or when the remote call throws, the empty list created here is what
     * comes back.
     */
    protected List<String> getSupportedAuthenticators() {
        Log.i(TAG, "GSA");
        List<String> _supportedAuthenticators = new ArrayList<String>();

        if (!isInitialized())
            return _supportedAuthenticators;

        try {
            _supportedAuthenticators = mPassManager.getService().getSupportedAuthenticators();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return _supportedAuthenticators;
    }

    /**
     * Same defaults as getSupportedAuthenticators; getStateForService relies on this method to
     * test for the "Fingerprint" and "Iris" names.
     */
    protected List<String> getEnabledAuthenticators() {
        Log.i(TAG, "GEA");
        List<String> _enabledAuthenticators = new ArrayList<String>();

        if (!isInitialized())
            return _enabledAuthenticators;

        try {
            _enabledAuthenticators = mPassManager.getService().getEnabledAuthenticators();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return _enabledAuthenticators;
    }

    /**
     * The null check comes after the initialized check, so an uninitialized caller gets false even
     * for a null argument.
     */
    protected boolean setPreferredAuthenticator(String authenticator) {
        Log.i(TAG, "SPA");
        boolean _ret = false;

        if (!isInitialized())
            return _ret;

        if (authenticator == null) {
            throw new IllegalArgumentException("authenticator is null");
        }

        try {
            _ret = mPassManager.getService().setPreferredAuthenticator(authenticator);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return _ret;
    }

    /**
     * Skips the initialized check, checks both arguments, stores the listener, then asks the
     * service to start its activity with operation code 11. The callback hands code 11 results to
     * the stored listener with a null result object.
     */
    protected void enrollAuthenticator(String authenticator, PassManager.AuthenticateListener authenticateListener) {
        Log.i(TAG, "EA");

        if (authenticator == null) {
            throw new IllegalArgumentException("authenticator is null");
        }

        if (authenticateListener == null) {
            throw new IllegalArgumentException("PassServiceListener is null");
        } else {
            mPassServiceListener = authenticateListener;
        }

        IPassListener iPassListener = getPassListener();

        try {
            mPassManager.getService().startPassActivity(11, authenticator, iPassListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the service without the initialized check, and an empty array is turned into null, so
     * callers only need to test for null.
     */
    protected byte[] generateChallenge() {
        Log.i(TAG, "GC");
        byte[] _challenge = null;
        try {
            _challenge = mPassManager.getService().generateChallenge();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Also covers a RemoteException, after which _challenge is still null.
        if (_challenge == null || 0 == _challenge.length) {
            return null;
        }

        return _challenge;
    }

    /**
     * Stores the listener in mOperationListener, and the callback reports codes 0 to 4 to it with
     * just the state code. The other overload makes the same remote call but stores into
     * mPassServiceListener instead.
     */
    protected void authenticateOperation(int operationCode, Pass.OperationListener passOperationListener, String authenticator, byte[] data) {
        Log.i(TAG, "AO[" + operationCode + "]");

        if (!isInitialized())
            return;

        if (passOperationListener == null) {
            throw new IllegalArgumentException("passOperationListener is null");
        } else {
            mOperationListener = passOperationListener;
        }

        IPassListener iPassListener = getPassListener();

        try {
            mPassManager.getService().authenticateOperation(operationCode, iPassListener, authenticator, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same remote call as the other overload, but the listener goes to mPassServiceListener. For
     * codes 6, 8 and 10 with state 0, the callback passes that listener a parsed
     * AuthenticateResult.
     */
    protected void authenticateOperation(int operationCode, PassManager.AuthenticateListener passOperationListener, String authenticator, byte[] data) {
        Log.i(TAG, "AO[" + operationCode + "]");

        if (!isInitialized())
            return;

        if (passOperationListener == null) {
            throw new IllegalArgumentException("passOperationListener is null");
        } else {
            mPassServiceListener = passOperationListener;
        }

        IPassListener iPassListener = getPassListener();

        try {
            mPassManager.getService().authenticateOperation(operationCode, iPassListener, authenticator, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Done locally by SimpleEncoder with the Context stored by initialize, without the service or
     * the initialized check.
     */
    protected String simpleEncrypt(String plainText) {
        Log.i(TAG, "SE");
        return SimpleEncoder.simpleEncrypt(mContext, plainText);
    }

    /**
     * Counterpart of simpleEncrypt, using the same stored Context.
     */
    protected String simpleDecrypt(String secureText) {
        Log.i(TAG, "SD");
        return SimpleEncoder.simpleDecrypt(mContext, secureText);
    }

    /**
     * Rejects null and empty input after the initialized check, and turns the service result into
     * null when it is empty or when the remote call throws.
     */
    protected byte[] encrypt(byte[] plainText) {
        Log.i(TAG, "EN");

        if (!isInitialized())
            return null;

        if (plainText == null) {
            throw new IllegalArgumentException("input is null");
        }

        if (0 == plainText.length) {
            throw new IllegalArgumentException("input length is 0");
        }

        byte[] _secureText = null;

        try {
            _secureText = mPassManager.getService().encrypt(plainText);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (_secureText == null || 0 == _secureText.length) {
            return null;
        }

        return _secureText;
    }

    /**
     * The seed must be exactly 32 bytes and the method name non-null; a missing or empty nonce
     * from the service, including after a RemoteException, comes back as null.
     */
    protected byte[] getNonce(byte[] seed, String verificationMethod) {
        Log.i(TAG, "GN");

        if (!isInitialized())
            return null;
        byte[] _nonce = null;

        if (seed == null) {
            throw new IllegalArgumentException("seed is null");
        }

        if (MAX_BYTE_SIZE != seed.length) {
            throw new IllegalArgumentException("Seed Length is wrong");
        }

        if (verificationMethod == null) {
            throw new IllegalArgumentException("verificationMethod is null");
        }

        try {
            _nonce = mPassManager.getService().getNonce(seed, verificationMethod);
        } catch (RemoteException e) {
            e.printStackTrace();
        }


        if (_nonce == null || 0 == _nonce.length) {
            return null;
        }

        return _nonce;
    }

    /**
     * secureText and nonce must be non-null and non-empty and verificationMethod non-null, while
     * userData goes to the service unchecked. An empty plaintext from the service comes back as
     * null.
     */
    protected byte[] decrypt(byte[] secureText, byte[] nonce, String verificationMethod, byte[] userData) {
        Log.i(TAG, "DE");

        if (!isInitialized())
            return null;

        byte[] _plainText = null;

        if (secureText == null) {
            throw new IllegalArgumentException("input is null");
        }

        if (0 == secureText.length) {
            throw new IllegalArgumentException("input length is 0");
        }

        if (nonce == null) {
            throw new IllegalArgumentException("nonce is null");
        }

        if (0 == nonce.length) {
            throw new IllegalArgumentException("nonce length is 0");
        }

        if (verificationMethod == null) {
            throw new IllegalArgumentException("verificationMethod is null");
        }

        try {
            _plainText = mPassManager.getService().decrypt(secureText, nonce, verificationMethod, userData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (_plainText == null || 0 == _plainText.length) {
            return null;
        }

        return _plainText;
    }

    /**
     * Unlike encrypt, only a null signature becomes null; an empty array from the service is
     * passed back unchanged.
     */
    protected byte[] sign(byte[] plainText) {
        Log.i(TAG, "SI");

        if (!isInitialized())
            return null;

        byte[] _signature = null;

        if (plainText == null) {
            throw new IllegalArgumentException("input is null");
        }

        try {
            _signature = mPassManager.getService().sign(plainText);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (_signature == null) {
            return null;
        }

        return _signature;
    }

    /**
     * Returns false when not initialized or when the remote call throws, so a false result doesn't
     * separate a bad signature from a failed call.
     */
    protected boolean verify(byte[] plainText, byte[] signature) {
        Log.i(TAG, "VE");
        boolean _isVerified = false;

        if (!isInitialized())
            return false;

        if (plainText == null) {
            throw new IllegalArgumentException("input is null");
        }

        if (signature == null) {
            throw new IllegalArgumentException("signature is null");
        }

        try {
            _isVerified = mPassManager.getService().verify(plainText, signature);
        } catch (RemoteException e) {
            _isVerified = false;
            e.printStackTrace();
        }

        return _isVerified;

    }

    /**
     * Forwards the three integers without range checks; returns false when not initialized or on
     * RemoteException.
     */
    protected boolean setPassCounter(int counterId, int counterValue, int counterThreshold) {
        Log.i(TAG, "SPC");
        boolean _ret = false;

        if (!isInitialized())
            return _ret;

        try {
            _ret = mPassManager.getService().setPassCounter(counterId, counterValue, counterThreshold);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return _ret;
    }

    /**
     * Returns null, not an empty array, when not initialized or when the remote call throws.
     */
    protected int[] getPassCounter() {
        Log.i(TAG, "GPC");
        int[] counter = null;
        if (!isInitialized())
            return counter;

        try {
            counter = mPassManager.getService().getPassCounter();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return counter;
    }

    /**
     * Nothing is returned, so the caller can't tell whether the remote reset ran or threw.
     */
    protected void reset() {
        Log.i(TAG, "RE");

        if (!isInitialized())
            return;

        try {
            mPassManager.getService().reset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * The four certificate methods share one shape: they require initialization and a listener,
     * store the listener in mPassServiceListener, and pass a new binder callback along with the
     * arguments unchecked. RemoteException and any other exception from the call are caught and
     * only logged, so outcomes reach the caller only through the callback.
     */
    protected void issueCertificate(PassManager.AuthenticateListener authenticateListener, String URL, String certType, String comID, int kekValue, String networkConfig) {
        Log.i(TAG, "issueCert start");

        if (!isInitialized()) {
            return;
        }

        if (authenticateListener == null) {
            throw new IllegalArgumentException("passOperationListener is null");
        }
        mPassServiceListener = authenticateListener;
        IPassListener iPassListener = getPassListener();
        try {
            mPassManager.getService().issueCertificate(iPassListener, URL, certType, comID, kekValue, networkConfig);
        } catch (RemoteException e) {
            Log.e(TAG, "remote exception in iss");
            e.printStackTrace();

        } catch (Exception e) {
            Log.e(TAG, "other exception in iss");
            e.printStackTrace();
        }


    }

    /**
     * Same flow as issueCertificate, with a name in place of the URL.
     */
    protected void reissueCertificate(PassManager.AuthenticateListener authenticateListener, String name, String certType, String comID, int kekValue, String networkConfig) {

        Log.i(TAG, "reissueCert start");

        if (!isInitialized()) {
            return;
        }

        if (authenticateListener == null) {
            throw new IllegalArgumentException("passOperationListener is null");
        }

        mPassServiceListener = authenticateListener;
        IPassListener iPassListener = getPassListener();

        try {
            mPassManager.getService().reissueCertificate(iPassListener, name, certType, comID, kekValue, networkConfig);

        } catch (RemoteException e) {
            Log.e(TAG, "remote exception in iss");
            e.printStackTrace();

        } catch (Exception e) {
            Log.e(TAG, "other exception in iss");
            e.printStackTrace();
        }


    }

    /**
     * Same flow as issueCertificate; the serial number, reason and option go to the service
     * unchecked.
     */
    protected void revokeCertificate(PassManager.AuthenticateListener authenticateListener, byte[] serialNumber, int reason, int option, String networkConfig) {
        Log.i(TAG, " revokeCertificateCmp start");

        if (!isInitialized()) {
            return;
        }

        if (authenticateListener == null) {
            throw new IllegalArgumentException("passOperationListener is null");
        }
        mPassServiceListener = authenticateListener;
        IPassListener iPassListener = getPassListener();

        try {
            mPassManager.getService().revokeCertificate(iPassListener, serialNumber, reason, option, networkConfig);

        } catch (RemoteException e) {
            Log.e(TAG, "remote exception in iss");
            e.printStackTrace();

        } catch (Exception e) {
            Log.e(TAG, "other exception in iss");
            e.printStackTrace();
        }


    }

    /**
     * Same flow as issueCertificate, naming the certificate by profile name and certificate id.
     */
    protected void updateCertificate(PassManager.AuthenticateListener authenticateListener, String URL, byte[] profileName, int certID, String networkConfig) {
        Log.i(TAG, " updateCert start");

        if (!isInitialized()) {
            return;
        }


        if (authenticateListener == null) {
            throw new IllegalArgumentException("passOperationListener is null");
        }
        mPassServiceListener = authenticateListener;
        IPassListener iPassListener = getPassListener();

        try {
            mPassManager.getService().updateCertificate(iPassListener, URL, profileName, certID, networkConfig);

        } catch (RemoteException e) {
            Log.e(TAG, "remote exception in iss");
            e.printStackTrace();

        } catch (Exception e) {
            Log.e(TAG, "other exception in iss");
            e.printStackTrace();
        }


    }

    /**
     * Synchronous and without the initialized check; the algorithm name is fixed here, so callers
     * supply only the data and ID. Returns null on RemoteException.
     */
    protected byte[] p7Sign(byte[] input, byte[] ID) {

        byte[] signature = null;
        Log.e(TAG, "p7 sign");
        try {
            signature = mPassManager.getService().p7Sign("SHA256withRSA", input, ID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Synchronous and without the initialized check; returns null on RemoteException. The listener
     * overload below reports through the callback instead.
     */
    protected byte[] p7Verify(byte[] input) {

        byte[] result = null;
        Log.e(TAG, "p7 verify");
        try {
            result = mPassManager.getService().p7Verify(input);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Follows the issueCertificate flow but calls p7OnlineVerify, and its outcome comes back only
     * through the listener.
     */
    protected void p7Verify(PassManager.AuthenticateListener authenticateListener, byte[] p7Data, String URL, String userId, String comID, int byteFlag, String networkConfig) {

        Log.i(TAG, " p7Verify with network start");

        if (!isInitialized()) {
            return;
        }

        if (authenticateListener == null) {
            throw new IllegalArgumentException("passOperationListener is null");
        }
        mPassServiceListener = authenticateListener;
        IPassListener iPassListener = getPassListener();

        try {
            mPassManager.getService().p7OnlineVerify(iPassListener, p7Data, URL, userId, comID, byteFlag, networkConfig);

        } catch (RemoteException e) {
            Log.e(TAG, "remote exception in iss");
            e.printStackTrace();

        } catch (Exception e) {
            Log.e(TAG, "other exception in iss");
            e.printStackTrace();
        }


    }

    /**
     * Fetches three parallel string lists from the service and pairs them by index: a Base64 X.509
     * certificate with its matching capub and sign entries. A RemoteException or a size mismatch
     * returns an empty list. A certificate that fails to parse is skipped, so the result can be
     * shorter than the lists.
     */
    protected List<SCertificate> getCertificates() {
        Log.v(TAG, "getCerficates()");

        List<SCertificate> list = new ArrayList<SCertificate>();

        List<String> certList = new ArrayList<String>();
        List<String> capubList = new ArrayList<String>();
        List<String> signList = new ArrayList<String>();

        try {
            Log.v(TAG, "key load");
            // The three string keys choose which list the service returns, and the lists must line
            // up index by index for the pairing below.
            certList = mPassManager.getService().getCertificates("signCert.der");
            capubList = mPassManager.getService().getCertificates("CaPubs");
            signList = mPassManager.getService().getCertificates("random");

        } catch (RemoteException re) {
            Log.e(TAG, "get cert error");
            return list;
        }
        // For example, three certificates with two capub entries return an empty list rather than
        // pairing the first two.
        if (certList.size() != capubList.size() || certList.size() != signList.size()) {
            Log.e(TAG, "size error");
            return list;
        }

        for (int i = 0; i < certList.size(); i++) {
            try {
                // Decodes the Base64 string and parses it as X.509; the cast holds because an
                // X.509 factory returns X509Certificate objects.
                X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(Encoding.Base64.decode(certList.get(i))));

                byte[] capub = Encoding.Base64.decode(capubList.get(i));
                byte[] sign = Encoding.Base64.decode(signList.get(i));
                list.add(new SCertificate(cert, capub, sign));

            } catch (CertificateException ce) {
                // Only CertificateException is caught, so a bad entry drops that one index and the
                // loop goes on.
                Log.e(TAG, "Certificate exception");
            }

        }


        return list;
    }

    /**
     * Runs without the initialized check; returns false on RemoteException as well as when the
     * service returns false.
     */
    protected boolean deleteCertificate(String certname) {
        Log.e(TAG, "delete Certificate");
        boolean result = false;
        try {
            result = mPassManager.getService().deleteCertificate(certname);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * The only writer of mFlagInitialize, called by initialize once the device and package checks
     * pass.
     */
    private void setFlagInitialize() {
        mFlagInitialize = true;
    }

    /**
     * Logs an error on every false result, so calls made before initialization show up in the log.
     */
    protected boolean isInitialized() {
        if (!mFlagInitialize) {
            Log.e(TAG, "Need Initialized");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Builds a fresh binder callback for each operation. onResult arrives on a binder thread, so
     * the work is posted to the main looper, where the JSON is parsed and routed by operation code
     * to one of the three listener fields.
     */
    private IPassListener getPassListener() {
        return new IPassListener.Stub() {
            @Override
            public void onResult(String result) {
                // A new Handler for each result; all listener callbacks therefore run on the main
                // thread, in the order they were posted.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        ResultDataArgs resultDataArgs;
                        try {
                            // Malformed JSON is logged and dropped, so no listener hears about
                            // that result.
                            resultDataArgs = ResultDataArgs.fromJson(result);
                        } catch (IllegalArgumentException | IllegalStateException e) {
                            Log.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
                            return;
                        }

                        int _operationCode = resultDataArgs.getOperationCode();
                        int _stateCode = resultDataArgs.getErrorCode();
                        Log.i(TAG, "O[" + _operationCode + "] S[" + _stateCode + "]");

                        // Each branch reads its listener field at delivery time, so it reaches
                        // whichever listener the latest matching call stored.
                        switch (_operationCode) {
                            case 12:
                            case 13:
                                // A missing listener throws here on the main thread, not to the
                                // caller that started the operation.
                                if (null == mPassCodeOperationListener) {
                                    throw new IllegalArgumentException("mPassCodeOperationListener is null");
                                }
                                mPassCodeOperationListener.onFinished(_stateCode, null);
                                break;
                            // Code 14 can carry a Base64 provision key, which is decoded, has its
                            // length logged and is passed along with the state code, or null when
                            // absent.
                            case 14:
                                byte[] _provisionKey = null;
                                if (null != resultDataArgs.getPinProvisionKey()) {
                                    _provisionKey = Encoding.Base64.decode(resultDataArgs.getPinProvisionKey());
                                }

                                int _b = (_provisionKey != null) ? _provisionKey.length : 0;
                                Log.i(TAG, "p[" + _b + "]");
                                if (null == mPassCodeOperationListener) {
                                    throw new IllegalArgumentException("mPassCodeOperationListener is null");
                                }
                                mPassCodeOperationListener.onFinished(_stateCode, _provisionKey);
                                break;

                            // Code 11 is the one enrollAuthenticator passes to the service; its
                            // result carries no data.
                            case 11:
                                mPassServiceListener.onFinished(_stateCode, null);
                                break;

                            // Codes 0 to 4 go to the Pass.OperationListener set by the first
                            // authenticateOperation overload and carry only the state code.
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                if (null == mOperationListener) {
                                    throw new IllegalArgumentException("mOperationListener is null");
                                }
                                mOperationListener.onFinished(_stateCode);
                                break;
                            case 5:
                            case 7:
                            case 9:
                                if (null == mPassServiceListener) {
                                    throw new IllegalArgumentException("mPassServiceListener is null");
                                }
                                mPassServiceListener.onFinished(_stateCode, null);
                                break;
                            // A nonzero state is reported with null straight away. With state 0
                            // the JSON is parsed and passed on, and a parse failure still reports
                            // state 0 but with a null result.
                            case 6:
                            case 8:
                            case 10:
                                String _json = resultDataArgs.getAuthenticateResult();
                                AuthenticateResult _result = null;

                                if (null == mPassServiceListener) {
                                    throw new IllegalArgumentException("mPassServiceListener is null");
                                }

                                if (_stateCode != 0) {
                                    mPassServiceListener.onFinished(_stateCode, null);
                                    break;
                                } else {
                                    try {
                                        _result = AuthenticateResult.fromJson(_json);
                                    } catch (IllegalArgumentException | IllegalStateException e) {
                                        Log.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
                                        mPassServiceListener.onFinished(_stateCode, null);
                                        break;
                                    }

                                }
                                mPassServiceListener.onFinished(_stateCode, _result);
                                break;
                            // Codes 15 to 19 are all reported to mPassServiceListener with no
                            // result object.
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                                Log.d(TAG, "cmp handler finish");
                                mPassServiceListener.onFinished(_stateCode, null);
                                break;
                            // Unknown codes are only logged, and no listener is called.
                            default:
                                Log.e(TAG, "Operation Code is wrong");
                                break;
                        }
                    }
                });
            }
        };
    }
}
