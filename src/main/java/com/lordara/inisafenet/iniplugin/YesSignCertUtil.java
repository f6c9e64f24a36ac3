/*
 * Locates a user's certificate and private key files under a fixed directory layout and loads
 * them. The constructor sets certDir to crtPath plus the yessign folder; each loader then appends
 * dirname and a fixed file name, so both must be set before loading.
 */
package com.lordara.inisafenet.iniplugin;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.util.LogUtil;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class YesSignCertUtil {

    static final String userCertFileName = "SignCert.der";
    static final String userPrivFileName = "SignPri.Key";
    static final String baseDir = "yessign" + File.separatorChar;
    /**
     * Per instance, set by the constructor from the given certificate path.
     */
    String certDir = null;
    static Logger logger = Logger.getLogger("com.lordara.inisafenet.iniplugin.YesSignCertUtil");
    public String dirname = null;

    public YesSignCertUtil(String crtPath, String dirname) {

        // Example: crtPath "/certs" and dirname "user1" on Unix resolve the certificate to
        // /certs/yessign/user1/SignCert.der.
        certDir = crtPath + File.separatorChar + baseDir;
        logger.debug("certDir: " + certDir);

        this.dirname = dirname;
    }

    public static String makeCertFileName(X509Certificate cert) {

        // Returns the subject DN string as is, with no escaping of characters that file systems
        // reject.
        String fileName = cert.getSubjectDN().toString();
        logger.debug("fileName: " + fileName);

        return fileName;
    }

    public X509Certificate loadCertificate() throws Exception {
        X509Certificate userCert = null;

        // FileNotFoundException and other IOExceptions are logged and yield null; any other
        // exception propagates through the throws clause.
        try {
            userCert = x509CertificateInfo.loadCertificateFromFile(certDir + dirname + File.separatorChar + userCertFileName);
        } catch (FileNotFoundException e) {
            logger.error("File Not Found: " + certDir + dirname + File.separatorChar + userCertFileName);
            LogUtil.writeStackTrace(logger, e);
        } catch (IOException e) {
            logger.error("인증서 로딩 실패: 인증서를 확인하세요");
            logger.error("인증서 경로: " + certDir + dirname + File.separatorChar + userCertFileName);
            LogUtil.writeStackTrace(logger, e);
        }
        return userCert;

    }

    public PrivateKey loadUserPrivateKey(String passwd) {
        // Key decoding and the password check both happen inside INIHandlerKeyPair.loadPrivateKey.
        return INIHandlerKeyPair.loadPrivateKey(certDir + dirname + File.separatorChar + userPrivFileName, passwd);
    }
}
