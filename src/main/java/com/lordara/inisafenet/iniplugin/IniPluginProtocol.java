/*
 * Abstract contract for an encryption protocol: init takes properties and a mode, certificates,
 * keys and server time are then set, and the getEnc, getEncVerify, getDec and getDecVerify family
 * encrypts or decrypts data. getInstance is the factory and always returns a new
 * IniPluginProtocolImpl. The name and version come from static fields, while
 * getImplementationVersion is left to the subclass and feeds into toString.
 */
package com.lordara.inisafenet.iniplugin;

import java.io.PrintWriter;
import java.security.PrivateKey;
import java.util.Properties;

public abstract class IniPluginProtocol implements Protocol {

    /**
     * These are not final, so reassigning one changes the reported name or version for every
     * instance.
     */
    public static String PROTOCOL_NAME = "INIpluginProtocol";
    public static String PROTOCOL_VERSION = "2.0";
    /**
     * Protected so subclasses can reach it; it stays null until setLogger supplies a writer.
     */
    protected PrintWriter logger = null;

    public static final int ENCRYPT_MODE = 1;
    public static final int DECRYPT_MODE = 2;

    public IniPluginProtocol() {
    }

    public static IniPluginProtocol getInstance() {
        return new IniPluginProtocolImpl();
    }

    public abstract void init(Properties props, int mode) throws LordaraException;

    public abstract void setUserCert(String userCertFile) throws LordaraException;

    public abstract void setServerTime(String serverTime);

    public abstract void setServerCert(String serverCert) throws LordaraException;

    public abstract void setUserPrivateKey(PrivateKey userKey) throws LordaraException;

    public abstract void setServerPrivateKey(PrivateKey serverKey) throws LordaraException;

    public abstract byte[] getDecryption(String str) throws LordaraException;

    public abstract String getEncryption(byte[] data) throws LordaraException;

    public abstract String getEncVerify(String str, boolean encode) throws LordaraException;

    public abstract String getEncVerify(byte[] data, boolean encode) throws LordaraException;

    public abstract String getEnc(String str, boolean encode) throws LordaraException;

    public abstract String getEnc(byte[] data, boolean encode) throws LordaraException;

    public abstract String getEncVerify(String str) throws LordaraException;

    public abstract String getEncVerify(byte[] data) throws LordaraException;

    public abstract String getEnc(String str) throws LordaraException;

    public abstract String getEnc(byte[] data) throws LordaraException;

    public abstract String getDecVerify(String str) throws LordaraException;

    public abstract String getDec(String str) throws LordaraException;

    public abstract String getDec(String str, PrivateKey _serverKey) throws LordaraException;

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public String getProtocolVersion() {
        return PROTOCOL_VERSION;
    }

    @Override
    public String toString() {
        // Yields "INIpluginProtocol 2.0 : implements " followed by whatever the subclass's
        // getImplementationVersion returns.
        return PROTOCOL_NAME + " " + PROTOCOL_VERSION + " : implements " + getImplementationVersion();
    }

    public void setLogger(PrintWriter printwriter) {
        logger = printwriter;
    }

}
