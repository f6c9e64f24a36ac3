/*
 * Presents the pass service to an app as one object, forwarding every call to the ProcessPass
 * instance fetched in the constructor. It logs usage events through SurveyLog for authentication,
 * device signing, certificate issue, revocation and certificate signing. The bind, authenticate
 * and unbind flows each come as two calls sharing one operation method, each with its own fixed
 * operation code. The prepare step sends the arguments as JSON with no challenge, and the
 * following step sends only an optional challenge. Asynchronous outcomes come back through
 * AuthenticateListener, while version, state, signing, verification and certificate listing return
 * directly.
 */
package com.samsung.android.sdk.samsungpass;

import android.content.Context;

import com.samsung.android.pass.common.args.AuthenticateArgs;
import com.samsung.android.pass.common.args.AuthenticateResult;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.samsungpass.cmp.SCertificate;
import com.samsung.android.sdk.samsungpass.operation.Log;
import com.samsung.android.sdk.samsungpass.operation.SurveyLog;

import java.util.List;

public class PassManager {
    private static final String TAG = PassManager.class.getSimpleName();
    public static final String AUTHENTICATOR_FINGERPRINT = "Fingerprint";
    public static final String AUTHENTICATOR_IRIS = "Iris";
    private ProcessPass mProcessPass = null;
    /**
     * Set only by initialize; until then the survey-log calls below pass null as their context.
     */
    private Context mContext = null;

    /**
     * Receives an asynchronous operation's error code together with its result object.
     */
    public interface AuthenticateListener {
        void onFinished(int errorCode, AuthenticateResult result);
    }

    public PassManager() {
        Log.v(TAG, "PassManager()");
        this.mProcessPass = ProcessPass.getInstance();
    }

    /**
     * Stores the context for later survey logging before delegating; the return value and both
     * declared exceptions come from ProcessPass.
     */
    public boolean initialize(Context context) throws SsdkUnsupportedException, PassUnsupportedException {
        this.mContext = context;
        return this.mProcessPass.initialize(context);
    }

    public boolean isInitialized() {
        return this.mProcessPass.isInitialized();
    }

    public int getVersion() {
        return this.mProcessPass.getVersion();
    }

    /**
     * Reads the state through getStateForService rather than from any field held here.
     */
    public int getState() {
        return this.mProcessPass.getStateForService();
    }

    public void registerAuthenticator(String type, AuthenticateListener callback) {
        this.mProcessPass.enrollAuthenticator(type, callback);
    }

    public byte[] getChallenge() {
        return this.mProcessPass.generateChallenge();
    }

    public void prepareForBind(AuthenticateArgs args, AuthenticateListener callback) {
        // Sends operation code 5 with JSON arguments and a null challenge; bind follows with code
        // 6, carrying the challenge and no arguments.
        this.mProcessPass.authenticateOperation(5, callback, args.toJson(), null);
    }

    public void bind(AuthenticateListener callback, byte[] challenge) {
        this.mProcessPass.authenticateOperation(6, callback, null, challenge);
    }

    public void bind(AuthenticateListener callback) {
        // Overload without a challenge; the null is passed on to authenticateOperation unchanged.
        bind(callback, null);
    }

    public void prepareForAuthenticate(AuthenticateArgs args, AuthenticateListener callback) {
        // Only the authenticate flow logs a survey event, and only at this prepare step, not at
        // bind or unbind.
        SurveyLog.insertEventLog(this.mContext, "PSSU", "Authenticate", -1L);
        this.mProcessPass.authenticateOperation(7, callback, args.toJson(), null);
    }

    public void authenticate(AuthenticateListener callback, byte[] challenge) {
        this.mProcessPass.authenticateOperation(8, callback, null, challenge);
    }

    public void authenticate(AuthenticateListener callback) {
        authenticate(callback, null);
    }

    public void prepareForUnbind(AuthenticateArgs args, AuthenticateListener callback) {
        this.mProcessPass.authenticateOperation(9, callback, args.toJson(), null);
    }

    public void unbind(AuthenticateListener callback) {
        unbind(callback, null);
    }

    public void unbind(AuthenticateListener callback, byte[] challenge) {
        this.mProcessPass.authenticateOperation(10, callback, null, challenge);
    }

    /**
     * Logs a DeviceSign event, then returns the bytes ProcessPass produces synchronously.
     */
    public byte[] sign(byte[] plainBytes) {
        SurveyLog.insertEventLog(this.mContext, "PSSU", "DeviceSign", -1L);
        return this.mProcessPass.sign(plainBytes);
    }

    /**
     * Issue and revoke log survey events, whereas reissue and update forward without logging.
     */
    public void issueCertificate(AuthenticateListener callback, String dn, String caName, String caEmail, int period, String certAlias) {
        SurveyLog.insertEventLog(this.mContext, "PSSU", "IssueCertification", -1L);
        this.mProcessPass.issueCertificate(callback, dn, caName, caEmail, period, certAlias);
    }

    public void reissueCertificate(AuthenticateListener callback, String dn, String caName, String caEmail, int period, String certAlias) {
        this.mProcessPass.reissueCertificate(callback, dn, caName, caEmail, period, certAlias);
    }

    public void revokeCertificate(AuthenticateListener callback, byte[] challenge, int period, int revocationCode, String certAlias) {
        SurveyLog.insertEventLog(this.mContext, "PSSU", "RevokeCertification", -1L);
        this.mProcessPass.revokeCertificate(callback, challenge, period, revocationCode, certAlias);
    }

    public void updateCertificate(AuthenticateListener callback, String dn, byte[] challenge, int period, String certAlias) {
        this.mProcessPass.updateCertificate(callback, dn, challenge, period, certAlias);
    }

    public byte[] p7Sign(byte[] plainBytes, byte[] challenge) {
        SurveyLog.insertEventLog(this.mContext, "PSSU", "CertificationSign", -1L);
        return this.mProcessPass.p7Sign(plainBytes, challenge);
    }

    public byte[] p7Verify(byte[] p7Bytes) {
        return this.mProcessPass.p7Verify(p7Bytes);
    }

    /**
     * Unlike the byte-returning p7Verify, this overload also passes certificate and CA details, a
     * period and a challenge string, and reports through the listener.
     */
    public void p7Verify(AuthenticateListener callback, byte[] p7Bytes, String certAlias, String caName, String caEmail, int period, String challenge) {
        this.mProcessPass.p7Verify(callback, p7Bytes, certAlias, caName, caEmail, period, challenge);
    }

    public List<SCertificate> getCertificates() {
        return this.mProcessPass.getCertificates();
    }

    /**
     * Returns ProcessPass's result for removing the certificate stored under certAlias.
     */
    public boolean deleteCertificate(String certAlias) {
        return this.mProcessPass.deleteCertificate(certAlias);
    }
}
