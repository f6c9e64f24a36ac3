/*
 * Reads a whole local file into a String using the platform default charset, and passes server
 * certificate checks against a URL to x509CertificateInfo.
 */
package com.lordara.inisafenet.iniplugin;

import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inibase.logger.Logger;

import java.io.FileInputStream;
import java.security.cert.X509Certificate;

public class CryptoUtil {

    private static Logger logger = Logger.getLogger("com.lordara.inisafenet.inuplugin.CryptoUtil");

    public static String loadLocalCert(String str) {
        /* 파일에서 읽어온 정보를 담을 배열 */
        byte raw[] = null;
        logger.debug("localCertFile: " + str);

        FileInputStream localCert = null;
        try {
            int is_data;
            /* byte stream의 크기(available) 정보를 리턴 */
            if ((is_data = (localCert = new FileInputStream(str)).available()) > Integer.MAX_VALUE) {
                throw new Exception("파일의 크기가 최대 사이즈를 초과했습니다.input length=" + localCert.available() + ", IntegerMax length=" + Integer.MAX_VALUE);
            }
            /* byte stream size 만큼byte 형 배열을 만듬 */
            raw = new byte[is_data];

            if (localCert.read(raw) < 0)
                throw new Exception("file content not exist. ");

        } catch (Exception e) {
            // Exceptions are only printed, not rethrown; if the file cannot be opened, localCert
            // stays null and the close in finally throws a NullPointerException that the empty
            // catch swallows.
            e.printStackTrace();
        } finally {
            try {
                localCert.close();
            } catch (Exception e) {
            }
        }
        /* 파일을 열지 못한 경우 null */
        return raw == null ? null : new String(raw);
    }

    public static boolean verifyServerCert(X509Certificate _cert, String _url) throws Exception {
        return x509CertificateInfo.verifyServerCert(_cert, _url);
    }
}
