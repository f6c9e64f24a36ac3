package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the AIDL interface of the device's biometric pass system service
 * ("com.samsung.android.pass.IPassService"), with the calls ProcessPass makes. No such service
 * runs here: ServiceManager has no binder under that name, and asInterface answers only for a
 * binder of this process, so PassConnector finds no service.
 */
public interface IPassService extends IInterface {
    boolean initialize() throws RemoteException;

    void setServerUrl(int serverUrl) throws RemoteException;

    int getPassVersion() throws RemoteException;

    boolean setServerData(byte[] serverData) throws RemoteException;

    boolean setUserData(String userData) throws RemoteException;

    boolean resetUserData() throws RemoteException;

    long getState() throws RemoteException;

    void pinOperation(int type, byte[] passCode, String msg, IPassListener listener) throws RemoteException;

    List<String> getSupportedAuthenticators() throws RemoteException;

    List<String> getEnabledAuthenticators() throws RemoteException;

    boolean setPreferredAuthenticator(String authenticator) throws RemoteException;

    void startPassActivity(int operation, String authenticator, IPassListener listener) throws RemoteException;

    byte[] generateChallenge() throws RemoteException;

    void authenticateOperation(int operationCode, IPassListener listener, String authenticator, byte[] data) throws RemoteException;

    byte[] encrypt(byte[] plainText) throws RemoteException;

    byte[] getNonce(byte[] seed, String verificationMethod) throws RemoteException;

    byte[] decrypt(byte[] secureText, byte[] nonce, String verificationMethod, byte[] userData) throws RemoteException;

    byte[] sign(byte[] plainText) throws RemoteException;

    boolean verify(byte[] plainText, byte[] signature) throws RemoteException;

    boolean setPassCounter(int counterId, int counterValue, int counterThreshold) throws RemoteException;

    int[] getPassCounter() throws RemoteException;

    void reset() throws RemoteException;

    void issueCertificate(IPassListener listener, String url, String certType, String comID, int kekValue, String networkConfig) throws RemoteException;

    void reissueCertificate(IPassListener listener, String name, String certType, String comID, int kekValue, String networkConfig) throws RemoteException;

    void revokeCertificate(IPassListener listener, byte[] serialNumber, int reason, int option, String networkConfig) throws RemoteException;

    void updateCertificate(IPassListener listener, String url, byte[] profileName, int certID, String networkConfig) throws RemoteException;

    byte[] p7Sign(String algorithm, byte[] input, byte[] id) throws RemoteException;

    byte[] p7Verify(byte[] input) throws RemoteException;

    void p7OnlineVerify(IPassListener listener, byte[] p7Data, String url, String userId, String comID, int byteFlag, String networkConfig) throws RemoteException;

    List<String> getCertificates(String kind) throws RemoteException;

    boolean deleteCertificate(String certName) throws RemoteException;

    public abstract class Stub extends Binder implements IPassService {
        private static final String DESCRIPTOR = "com.samsung.android.pass.IPassService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPassService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPassService ? (IPassService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
