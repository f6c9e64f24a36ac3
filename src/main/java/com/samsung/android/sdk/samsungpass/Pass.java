/*
 * Exposes the pass operations as one API and hands every call to a ProcessPass object, keeping no
 * state of its own. Passcode actions and the register, authenticate and deregister steps become
 * numeric operation codes sent with a payload and a listener. The remaining methods forward their
 * arguments and return whatever ProcessPass returns. The constants name status, state, server and
 * counter values, plus the string tags for passcode confirmation and authenticator names.
 */
package com.samsung.android.sdk.samsungpass;

import android.content.Context;

import com.samsung.android.pass.common.args.AuthenticateArgs;
import com.samsung.android.pass.common.args.RegisterArgs;
import com.samsung.android.pass.common.args.UserDataArgs;
import com.samsung.android.sdk.SsdkUnsupportedException;

import java.util.List;

public class Pass {

    /**
     * Private tag that only verifyPassCode sends; confirmPassCode takes its tag from the caller,
     * such as CONFIRM_CREATE or CONFIRM_CHANGE.
     */
    private static final String CONFIRM_NORMAL = "VERIFY_NORMAL_CONFIRM";

    public static final String CONFIRM_CREATE = "VERIFY_CREATE_CONFIRM";

    public static final String CONFIRM_CHANGE = "VERIFY_CHANGE_CONFIRM";

    public static final String PIN = "PIN";

    public static final String Iris = "Iris";

    public static final String Fingerprint = "Fingerprint";

    public static final String Online = "Online";

    /**
     * Same values as the counters in PassData: fingerprint 0, iris 1 and PIN 2.
     */
    public static final int PASS_COUNTER_FINGERPRINT = 0;

    public static final int PASS_COUNTER_IRIS = 1;

    public static final int PASS_COUNTER_PIN = 2;

    public static final short AUTHENTICATE_ACCESS_DENIED = 16;

    public static final short AUTHENTICATE_ALREADY_EXIST_AUTHENTIACTOR = 19;

    public static final short AUTHENTICATE_APP_VERIFICATION_FAILED = 35;

    public static final short AUTHENTICATE_CONNECTION_FAILED = 49;

    public static final short AUTHENTICATE_DEVICE_NOT_FOUND = 34;

    public static final short AUTHENTICATE_INTERNAL_SERVER_ERROR = 21;

    public static final short AUTHENTICATE_INVALID_PARAMETER = 23;

    public static final short AUTHENTICATE_NEED_CRITICAL_UPGRADE_FW = 36;

    public static final short AUTHENTICATE_NEED_PREPARE_COMMAND = 22;

    public static final short AUTHENTICATE_NEED_SET_USER_DATA = 48;

    public static final short AUTHENTICATE_NOT_FOUND = 18;

    public static final short AUTHENTICATE_NOT_MATCHED = 17;

    public static final short AUTHENTICATE_NOT_REGISTERED_AUTHENTICATOR = 20;

    public static final short AUTHENTICATE_NO_SUITABLE_AUTHENTICATOR = 5;

    public static final short AUTHENTICATE_OPERATION_OK = 0;

    public static final short AUTHENTICATE_PROTOCOL_ERROR = 6;

    public static final short AUTHENTICATE_SVC_POLICY_VIOLATION = 32;

    public static final short AUTHENTICATE_UNKNOWN_ERROR = 255;

    public static final short AUTHENTICATE_USER_NOT_FOUND = 33;

    public static final short PASSCODE_ERROR_ACCESS_DENIED = 4;

    public static final short PASSCODE_ERROR_INVALID_PARAM = 2;

    public static final short PASSCODE_ERROR_NOT_SUPPORTED = 3;

    public static final short PASSCODE_ERROR_UNKNOWN = 1;

    public static final short PASSCODE_OPERATION_OK = 0;

    public static final int SERVER_DEV = 1;

    public static final int SERVER_PRE = 3;

    public static final int SERVER_STG = 2;

    public static final int SERVER_SVC = 0;

    /**
     * The small nonzero states are distinct bits (1, 2, 4 and 8), so a combined value such as 10
     * would mean 2 and 8. STATE_INACTIVATED and STATE_NOT_SUPPORTED_DEVICE are the int maximum and
     * minimum widened to long.
     */
    public static final long STATE_ACTIVATED = 0;

    public static final long STATE_INACTIVATED = 2147483647L;

    public static final long STATE_NOT_SUPPORTED_DEVICE = -2147483648L;

    public static final long STATE_NO_PASS_APPLICATION = 1;

    public static final long STATE_NO_PROVISION = 2;

    public static final long STATE_NO_REGISTERED_AUTHENTICATOR = 4;

    public static final long STATE_NO_USER_DATA = 8;

    private static final String TAG = Pass.class.getSimpleName();

    /**
     * The only field; whatever state a Pass appears to have lives in the object that
     * ProcessPass.getInstance() returns.
     */
    private ProcessPass mProcessPass = null;

    /**
     * Handed unchanged to ProcessPass with every register, authenticate and deregister call.
     */
    public interface OperationListener {
        void onFinished(int i);
    }

    public interface PassCodeOperationListener {
        void onFinished(int i, byte[] arr);
    }

    public Pass() {
        mProcessPass = ProcessPass.getInstance();
    }

    public boolean isInitialized(){
        return mProcessPass.isInitialized();
    }

    /**
     * SsdkUnsupportedException and PassUnsupportedException from ProcessPass reach the caller
     * unchanged.
     */
    public void initialize(Context context) throws SsdkUnsupportedException, PassUnsupportedException {
        mProcessPass.initialize(context);
    }

    public int getVersion(){
        return mProcessPass.getVersion();
    }

    public void setServerUri(int spoofingType) {
        mProcessPass.setServerUri(spoofingType);
    }

    public boolean setServerData(byte[] serverData) {
        return mProcessPass.setServerData(serverData);
    }

    public boolean setUserData(UserDataArgs args) {
        return mProcessPass.setUserData(args);
    }

    public boolean resetUserData() {
        return mProcessPass.resetUserData();
    }

    public long getState() {
        return mProcessPass.getState();
    }

    public boolean isActivated(){
        return mProcessPass.isActivated();
    }

    /**
     * Passcode operations use code 12 to create, 13 to change and 14 to verify or confirm; only
     * code 14 carries a confirmation tag, and the others pass null.
     */
    public void createPassCode(byte[] newPassCode, PassCodeOperationListener listener) {
        mProcessPass.passCodeOperation(12, newPassCode, null, listener);
    }

    public void changePassCode(byte[] newPassCode, PassCodeOperationListener listener) {
        mProcessPass.passCodeOperation(13, newPassCode, null, listener);
    }

    public void verifyPassCode(byte[] inputPassCode, PassCodeOperationListener listener) {
        mProcessPass.passCodeOperation(14, inputPassCode, CONFIRM_NORMAL, listener);
    }

    public void confirmPassCode(byte[] inputPassCode, String from, PassCodeOperationListener listener) {
        mProcessPass.passCodeOperation(14, inputPassCode, from, listener);
    }

    public List<byte[]> getCeritifications(byte[] challenge){
        return mProcessPass.getCeritifications(challenge);
    }

    public byte[] getProvisionKey(byte[] payload){
        return mProcessPass.getProvisionKey(payload);
    }

    public List<String> getSupportedAuthenticators() {
        return mProcessPass.getSupportedAuthenticators();
    }

    public List<String> getEnabledAuthenticators() {
        return mProcessPass.getEnabledAuthenticators();
    }

    public boolean setPreferredAuthenticator(String authenticator) {
        return mProcessPass.setPreferredAuthenticator(authenticator);
    }

    public byte[] generateChallenge(){
        return mProcessPass.generateChallenge();
    }

    /**
     * Operation codes are 0 prepare register, 1 register, 2 prepare authenticate, 3 authenticate
     * and 4 deregister. Prepare and deregister send the args as JSON with no input bytes; a null
     * args throws NullPointerException here, before anything is sent.
     */
    public void prepareForRegister(RegisterArgs args, OperationListener listener) {
        mProcessPass.authenticateOperation(0, listener, args.toJson(), null);
    }

   public void register(OperationListener listener, byte[] inputData) {
        // Register and authenticate send only the raw input bytes, with null where the JSON would
        // go.
        mProcessPass.authenticateOperation(1, listener, null, inputData);
    }

    public void register(OperationListener listener) {
        // Passing null input means ProcessPass gets null for both the JSON and the input data.
        register(listener, null);
    }

    public void prepareForAuthenticate(AuthenticateArgs args, OperationListener listener) {
        mProcessPass.authenticateOperation(2, listener, args.toJson(), null);
    }

    public void authenticate(OperationListener listener, byte[] inputData) {
        mProcessPass.authenticateOperation(3, listener, null, inputData);
    }

    public void authenticate(OperationListener listener) {
        authenticate(listener, null);
    }

    public void deregister(RegisterArgs args, OperationListener listener) {
        // Deregistration reuses RegisterArgs, serialized the same way as in prepareForRegister but
        // sent under code 4.
        mProcessPass.authenticateOperation(4, listener, args.toJson(), null);
    }

    public String simpleEncrypt(String text) {
        return mProcessPass.simpleEncrypt(text);
    }

    public String simpleDecrypt(String text) {
        return mProcessPass.simpleDecrypt(text);
    }

    public byte[] encrypt(byte[] data){
        return mProcessPass.encrypt(data);
    }

    public byte[] getNonce(byte[] data, String algorithm) {
        return mProcessPass.getNonce(data, algorithm);
    }

    public byte[] decrypt(byte[] encrypted, byte[] privateKey, String algorithm, byte[] nonce) {
        return mProcessPass.decrypt(encrypted, privateKey, algorithm, nonce);
    }

    public byte[] sign(byte[] encryptedData) {
        return mProcessPass.sign(encryptedData);
    }

    public boolean verify(byte[] encryptedData, byte[] cert) {
        return mProcessPass.verify(encryptedData, cert);
    }

    public boolean setPassCounter(int dooropen, int reissued, int deregisterd) {
        return mProcessPass.setPassCounter(dooropen, reissued, deregisterd);
    }

    public int[] getPassCounter(){
        return mProcessPass.getPassCounter();
    }

    public void reset(){
        mProcessPass.reset();
    }
}
