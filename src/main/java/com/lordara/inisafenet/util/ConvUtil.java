/*
 * Converts byte payloads between transfer encodings, and translates cipher names between two
 * spellings. enc_cnv, dec_cnv and cnv map four-digit codes such as "0001" to a rule string. The
 * rule is split on '_' and each token is applied in turn by cnvData, which does Base64, URL,
 * Base128 or zip conversion and rejects unknown tokens with error code NE_9999. toDecodeRule turns
 * an encoding code into its decoding code. toJCipherName and toCompatibleCipherName convert
 * between the "ALG-MODE" and "ALG/MODE[/PADDING]" forms.
 */
package com.lordara.inisafenet.util;

import com.lordara.core.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.util.Hex;
import com.lordara.inibase.logger.Logger;
import com.lordara.inisafenet.exception.INISAFENetException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * 데이터 변환
 *
 */
public class ConvUtil {
    /** logger. */
    static Logger logger = Logger.getLogger("com.lordara.inisafenet.util.ConvUtil");
    
    /**
     * int 형 데이터 변환.
     * @param s 변환될 데이터.
     * @return 변환된 데이터.
     */
    public int intTypeConvert(final int s) {
        // Returns the argument as is; the other ...TypeConvert methods below do the same for their
        // own types.
        return s;
    }

    /**
     * boolean 형 데이터 변환.
     * @param s 변환될 데이터.
     * @return 변환된 데이터.
     */
    public boolean booleanTypeConvert(final boolean s) {
        return s;
    }
    
    /**
     * String 형 데이터 변환.
     * @param s 변환될 데이터.
     * @return 변환된 데이터.
     */
    public String StringTypeConvert(final String s) {
        return s;
    }
    
    /**
     * byte 형 데이터 변환.
     * @param s 변환될 데이터.
     * @return 변환된 데이터.
     */
    public byte[] byteTypeConvert(final byte[] s) {
        return s;
    }
    
    /**
     * 공개키 인증서 형 데이터 변환.
     * @param s 변환될 데이터.
     * @return 변환된 데이터.
     */
    public X509Certificate X509CertificateTypeConvert(final X509Certificate s) {
        return s;
    }
    
    /**
     * 개인키 형 데이터 변환.
     * @param s 변환될 데이터.
     * @return 변환된 데이터.
     */
    public PrivateKey PrivateKeyTypeConvert(final PrivateKey s) {
        return s;
    }
    
    /**
     * 입력 스트림 형 데이터 변환.
     * @param s 변환될 데이터.
     * @return 변환된 데이터.
     */
    public InputStream InputStreamTypeConvert(final InputStream s) {
        return s;
    }
    
    /**
     * 대칭키 서비스 코드 해석.
     * @param name 서비스 코드.
     * @return 알고리즘 이름.
     */
    public static String toJCipherName(final String name) {
        String ret = null;
        try {
            logger.debug("input cipher name: " + name);
            // A name with no '-' gives idx -1, so substring(0, -1) throws. The catch logs it and
            // the method returns null.
            int idx = name.indexOf('-');
            
            String algName = name.substring(0, idx);
            logger.debug("alg: " + algName);
            
            String modeName = name.substring(idx+1, name.length());
            logger.debug("mode: " +modeName);
            String paddingName = null;
            // Only two modes are known. "SEED-OFB" becomes "SEED/OFB128" with no padding part, and
            // "SEED-CBC" becomes "SEED/CBC/PKCS5Padding". Any other mode returns null at once.
            if ( modeName.equals("OFB") ) {
                modeName = "OFB128";
            } else if ( modeName.equals("CBC") ) {
                modeName = "CBC";
                paddingName = "PKCS5Padding";
            } else {
                return null;
            }
            
            if ( paddingName != null ) {
                ret = algName + "/" + modeName + "/" + paddingName;
            } else {
                ret = algName + "/" + modeName;
            }
            
        } catch ( Exception e ) {
            LogUtil.writeStackTrace(logger, e);
        }
        return ret;
    }
    
    /**
     * 알고리즘 이름을 호환 형식(알고리즘-모드)으로 변환.
     * @param name 알고리즘 이름.
     * @return 호환 형식 이름.
     */
    public static String toCompatibleCipherName(final String name) {
        String ret = null;
        try {
            logger.debug("input name: " + name);
            // The mode ends at the second '/' or at the end of the string, so both
            // "SEED/CBC/PKCS5Padding" and "AES/OFB128" parse, and any padding part is dropped.
            int fIdx = name.indexOf('/');
            int sIdx = name.indexOf('/', fIdx+1);
            if ( sIdx == -1 ) {
                sIdx = name.length();
            }
            
            String algName = name.substring(0, fIdx);
            logger.debug("alg: " + algName);
            
            String modeName = name.substring(fIdx + 1, sIdx);
            logger.debug("mode: " + modeName);
            // Reverses toJCipherName's mode mapping: "AES/OFB128" gives "AES-OFB" and
            // "SEED/CBC/PKCS5Padding" gives "SEED-CBC". Other modes return null. A name without
            // '/' throws inside the try and also returns null.
            if ( modeName.equals("OFB128") ) {
                modeName = "OFB";
            } else if ( modeName.equals("CBC") ) {
                modeName = "CBC";
            } else {
                return null;
            }
            
            ret = algName + "-" + modeName;
            
        } catch ( Exception e ) {
            LogUtil.writeStackTrace(logger, e);
        }
        return ret;
    }
    
    /**
     * byte[] 데이터를 인코딩 룰에 따라 인코딩.
     * @param rule  인코딩 룰.
     * @param msg 인코딩할 데이터.
     * @return 인코딩된 데이터.
     */
    public static byte[] enc_cnv(final String rule, final byte[] msg) {
        String convRule = rule;
        logger.debug("format: " + rule);
        logger.debug("data: " + Hex.dumpHex(msg));
        byte[] cnv_msg = null;
        // Codes map to encoding rules whether the first digit is 0 or 1, so "1001" and "0001" both
        // mean Base64 encoding. Any other string is kept as the rule itself, so "ZIP_ENCBASE64"
        // zips and then Base64-encodes.
        if ( convRule.equals("0000") ) {
            convRule = "NONE";
        } else if ( convRule.equals("1001")
                || convRule.equals("0001") ) {
            convRule = "ENCBASE64";
        } else if ( convRule.equals("1010")
                || convRule.equals("0010") ) {
            convRule = "ENCURL";
        } else if ( convRule.equals("1011")
                || convRule.equals("0011") ) {
            convRule = "ENCURLBASE64";
        }

        byte[] data = msg;
        // Tokens are applied left to right, each result feeding the next. If no token is read, the
        // method returns null rather than msg.
        SimpleStringTokenizer st = new SimpleStringTokenizer(convRule, "_");
        while ( st.hasMoreTokensX() ) {
            String nextToken = st.nextToken();
            try {
                cnv_msg = cnvData(nextToken, data);
                data = cnv_msg;
            } catch ( INISAFENetException e ) {
                LogUtil.writeStackTrace(logger, e);
                INISAFENetException ne = new INISAFENetException();
                ne.setErrorCode("NE_9999");
                throw ne;
            }
        }
        return cnv_msg;
    }
    
    /**
     * byte[] 데이터를 디코딩 룰에 따라 디코딩.
     * @param rule  디코딩 룰.
     * @param msg 디코딩할 데이터.
     * @return 디코딩된 데이터.
     */
    public static byte[] dec_cnv(final String rule, final byte[] msg) {
        String convRule = rule;
        logger.debug("format: " + rule);
        logger.debug("data: " + Hex.dumpHex(msg));
        byte[] cnv_msg = null;
        // Mirror of enc_cnv: a first digit of either 0 or 1 selects the decoding direction.
        if ( convRule.equals("0000") ) {
            convRule = "NONE";
        } else if ( convRule.equals("1001")
                || convRule.equals("0001") ) {
            convRule = "DECBASE64";
        } else if ( convRule.equals("1010")
                || convRule.equals("0010") ) {
            convRule = "DECURL";
        } else if ( convRule.equals("1011")
                || convRule.equals("0011") ) {
            convRule = "DECURLBASE64";
        }

        byte[] data = msg;
        SimpleStringTokenizer st = new SimpleStringTokenizer(convRule, "_");
        while ( st.hasMoreTokensX() ) {
            String nextToken = st.nextToken();
            try {
                cnv_msg = cnvData(nextToken, data);
                data = cnv_msg;
            } catch ( INISAFENetException e ) {
                LogUtil.writeStackTrace(logger, e);
                INISAFENetException ne = new INISAFENetException();
                ne.setErrorCode("NE_9999");
                throw ne;
            }
        }
        return cnv_msg;
    }
    
    
    /**
     * byte[] 데이터를 룰에 따라 변환.
     * @param rule  인코딩/디코딩 룰.
     * @param msg 변환할 데이터.
     * @return 변환된 데이터.
     */
    public static byte[] cnv(final String rule, final byte[] msg) {
        String convRule = rule;
        logger.debug("format: " + rule);
        logger.debug("data: " + Hex.dumpHex(msg));
        byte[] cnv_msg = null;
        // Unlike enc_cnv and dec_cnv, the first digit picks the direction here: 0001 and 0010
        // encode, while 1001 and 1010 decode. Codes 0011 and 1011 are not mapped, so they reach
        // cnvData as tokens and fail with NE_9999.
        if ( convRule.equals("0000") ) {
            convRule = "NONE";
        } else if ( convRule.equals("0001") ) {
            convRule = "ENCBASE64";
        } else if ( convRule.equals("1001") ) {
            convRule = "DECBASE64";
        } else if ( convRule.equals("0010") ) {
            convRule = "ENCURL";
        } else if ( convRule.equals("1010") ) {
            convRule = "DECURL";
        }
        byte[] data = msg;
        SimpleStringTokenizer st = new SimpleStringTokenizer(convRule, "_");
        while ( st.hasMoreTokensX() ) {
            String nextToken = st.nextToken();
            try {
                cnv_msg = cnvData(nextToken, data);
                data = cnv_msg;
            } catch ( INISAFENetException e ) {
                LogUtil.writeStackTrace(logger, e);
                INISAFENetException ne = new INISAFENetException();
                ne.setErrorCode("NE_9999");
                throw ne;
            }
        }
        return cnv_msg;
    }
    
    /**
     * 데이터를 인코딩 스펙에 따라 변환.
     * @param cnvOpt 인코딩 스펙.
     * @param plain 변환될 raw 데이터.
     * @return 변환된 데이터.
     */
    public static byte[] cnvData(final String cnvOpt, final byte[] plain) {
        // Each known option is one conversion step. An IOException from Base64Util, or an
        // exception from URL decoding, is logged and leaves the result null instead of throwing.
        logger.debug("format: " + cnvOpt);
        logger.debug("data: " + Hex.dumpHex(plain));
        byte[] cnv_msg = null;
        if( cnvOpt.equals("NONE") ) {
            cnv_msg = plain;
        } else if( cnvOpt.equals("ENCBASE64") ) {
            try {
                cnv_msg = Base64Util.encode(plain);
            } catch (IOException e) {
                LogUtil.writeStackTrace(logger, e);
            }
        } else if( cnvOpt.equals("DECBASE64") ) {
            try {
                cnv_msg = Base64Util.decode(plain);
            } catch (IOException e) {
                LogUtil.writeStackTrace(logger, e);
            }
        } else if( cnvOpt.equals("ENCURL") ) {
            // Single-argument URLEncoder.encode and new String(plain) both use the platform
            // default charset, so both ends must share that charset.
            cnv_msg = URLEncoder.encode(new String(plain)).getBytes();
        } else if( cnvOpt.equals("DECURL") ) {
            try {
                cnv_msg = URLDecoder.decode(new String(plain)).getBytes();
            } catch (Exception e) {
                LogUtil.writeStackTrace(logger, e);
            }
        } else if( cnvOpt.equals("ENCBASE128")) {
            cnv_msg = Base128Util.encode(plain);
        } else if( cnvOpt.equals("DECBASE128")) {
            cnv_msg = Base128Util.decode(plain);
        } else if ( cnvOpt.equals("ENCURLBASE64") ) {
            // Base64 comes first, then the Base64 text is URL-encoded. DECURLBASE64 below undoes
            // the two steps in reverse order.
            byte[] temp = null;
            try {
                temp = Base64Util.encode(plain);
            } catch (IOException e) {
                LogUtil.writeStackTrace(logger, e);
            }
            cnv_msg = URLEncoder.encode(new String(temp)).getBytes();
        } else if ( cnvOpt.equals("DECURLBASE64") ) {
            byte[] temp = null;
            try {
                temp = URLDecoder.decode(new String(plain)).getBytes();
            } catch (Exception e) {
                LogUtil.writeStackTrace(logger, e);
            }
            try {
                cnv_msg = Base64Util.decode(temp);
            } catch (IOException e) {
                LogUtil.writeStackTrace(logger, e);
            }
        } else if( cnvOpt.equals("ZIP")) {
            cnv_msg = new ZipUtil().zipData(plain);
        } else if( cnvOpt.equals("UNZIP")) {
            cnv_msg = new ZipUtil().unZipData(plain);
        }else {
            INISAFENetException ne = new INISAFENetException();
            ne.setErrorCode("NE_9999");
            throw ne;
        }
        return cnv_msg;
    }
    
    /**
     * main 메소드.
     * @param args 없음.
     * @return 없음.
     */
    public static void main(String[] args) {
        // Prints sample name conversions in both directions, such as "ARIA/CBC/PKCS5Padding" for
        // "ARIA-CBC" and "AES-OFB" for "AES/OFB128".
        System.out.println(toJCipherName("ARIA-CBC"));
        System.out.println(toJCipherName("SEED-OFB"));
        System.out.println(toJCipherName("SEED-CBC"));
        System.out.println(toCompatibleCipherName("SEED/CBC/PKCS5Padding"));
        System.out.println(toCompatibleCipherName("SEED/OFB128"));
        System.out.println(toCompatibleCipherName("AES/OFB128"));
    }
    
    /**
     * 인코딩 스펙에 따라 디코딩 스펙으로 변환하는 메소드.
     * @param fmt 인코딩 스펙.
     * @return 디코딩 스펙.
     */
    public static String toDecodeRule(final String fmt) {
        String ret = fmt;
        logger.debug("encoding code: " + fmt);
        // A first digit of 1 marks the decoding form of the same scheme, so "0011" becomes "1011".
        // "0000" and unknown codes come back unchanged. dec_cnv accepts all three mapped results.
        if ( fmt.equals("0000") ) {
            // NONE
        } else if ( fmt.equals("0001") ) {
            // BASE64
            ret = "1001";
        } else if ( fmt.equals("0010") ) {
            // URL
            ret = "1010";
        } else if ( fmt.equals("0011") ) {
            // URL-BASE64
            ret = "1011";
        }
        
        logger.debug("decoding code: " + ret);
        
        return ret;
    }
    
}
