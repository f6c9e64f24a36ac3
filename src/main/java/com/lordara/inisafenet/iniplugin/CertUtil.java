/*
 * Loads X.509 certificates from a file, a URL, a string or DER bytes by delegating to
 * x509CertificateInfo, logging the input at debug level first. Failures are handled in two ways:
 * the file and URL loaders log the error and stack trace and return null, while both
 * loadCertificate overloads wrap the failure through ExceptionList.exceptionHandler and throw it.
 */
package com.lordara.inisafenet.iniplugin;

import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.logger.Logger;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class CertUtil {

    private static Logger logger = Logger.getLogger("com.lordara.inisafenet.iniplugin.CertUtil");
    /**
     * PEM armour lines that delimit a Base64 certificate body.
     */
    public static final String certBeginString = "-----BEGIN CERTIFICATE-----";
    public static final String certEndString = "-----END CERTIFICATE-----";

    public static String X509CertificateToStr(X509Certificate cert) throws CertificateEncodingException {
        return x509CertificateInfo.X509CertificateToStr(cert);
    }

    /**
     * Returns null rather than throwing when loading fails, so callers must check for null.
     */
    public static X509Certificate loadCertFromFile(String cacerts) {
        X509Certificate ret = null;
        try {
            logger.debug("cacerts: " + cacerts);
            ret = x509CertificateInfo.loadCertificateFromFile(cacerts);
        } catch (Exception e) {
            logger.error("인증서 로딩 실패: 읽어올 인증서를 확인하세요.");
            logger.error("cacerts: " + cacerts);
            LogUtil.writeStackTrace(logger, e);
        }

        return ret;
    }

    public static X509Certificate loadCertFromURL(String str) {
        X509Certificate x509Certificate = null;
        try {
            logger.debug("urlStr: " + str);
            x509Certificate = x509CertificateInfo.loadCertFromURL(str);
        } catch (Exception e) {
            logger.error("urlStr: " + str);
            LogUtil.writeStackTrace(logger, e);
        }
        return x509Certificate;
    }

    public static X509Certificate loadCertificate(String cert) throws ExceptionList {
        try {
            logger.debug("cert: " + cert);
            return x509CertificateInfo.loadCertificate(cert);
        } catch (Exception e) {
            logger.error("cert: " + cert);
            LogUtil.writeStackTrace(logger, e);
            // If e is already an ExceptionList it is reused with e appended; otherwise a new one
            // titled with CertUtil's class name wraps it.
            throw ExceptionList.exceptionHandler(CertUtil.class, e);
        }
    }

    public static X509Certificate loadCertificate(byte[] rawCertDER) throws ExceptionList {
        try {
            // The full DER bytes are dumped as hex so a failed parse can be compared with the
            // input.
            logger.debug("rawCertDER: " + Hex.dumpHex(rawCertDER));
            return x509CertificateInfo.loadCertificate(rawCertDER);
        } catch (Exception e) {
            logger.error("rawCertDER: " + Hex.dumpHex(rawCertDER));
            LogUtil.writeStackTrace(logger, e);
            throw ExceptionList.exceptionHandler(CertUtil.class, e);
        }
    }
}
