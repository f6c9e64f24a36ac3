/*
 * Holds the product name and version constants and prints a banner to standard output.
 * printVersion stamps the current time on each call and prints only while the static DEBUG flag is
 * true, which setProductInfoPrint toggles.
 */
package com.lordara.inisafenet;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * INISAFENet 버전 정보
 */
public class INISAFENetVersion {

    private static final String PRODUCT_CODE    = "INISAFENet(J)";
    private static final String PRODUCT_NAME    = "INISAFENet";
    private static final String PRODUCT_NAME_NS = "INISAFENet_NS";
    private static final String PRODUCT_NAME_Android = "INISAFENet_Android";
    
    private static String version = "7.2.23";
 
    private static final String LORDARA_INFO    = "Copyright(c) 1997-2013 by EXAMPLECORP";

    private static String PRODUCT_UPDATE_DATE   = "2013/03/27"; // 제품 빌드 일자(년/월/일)
    /**
     * Overwritten on every printVersion call, so it always holds the time of the most recent call.
     */
    private static String PRODUCT_CUR_DATE      = "";           // 제품 구동 시간

    /**
     * Defaults to true. HandShakeManager_RSA calls printVersion when it loads, so
     * setProductInfoPrint(false) must be called before that class is loaded to suppress the
     * banner.
     */
    private static boolean DEBUG = true;
    
  
    /**
     * Gets the product code.
     *
     * @return the product code
     */
    public static String getProductCode() {
        return PRODUCT_CODE;
    }

    /**
     * Gets the version.
     *
     * @return the version
     */
    public static String getVersion() {
        return version;
    }


    /**
     * Prints the version.
     *
     * @param subLabel the sub label
     */
    public static void printVersion(String subLabel) {
    	
    	// The format gives values such as "2020/01/02 13:05 07", with seconds after a space.
    	PRODUCT_CUR_DATE = 
    		(new SimpleDateFormat("yyyy/MM/dd HH:mm ss")).format(new Date());
    
        StringBuffer msg = new StringBuffer();
        msg.append("\n");
        msg.append("\n***************************************************");
        msg.append("\n* EXAMPLECORP PRODUCT INFO");
        msg.append("\n***************************************************");
        // The label always uses the Android product name, with subLabel appended after "/" when it
        // is non-null. For example, "HandShakeManager_RSA" gives
        // "INISAFENet_Android/HandShakeManager_RSA".
        msg.append("\n- Product : " + (subLabel == null ? PRODUCT_NAME_Android : PRODUCT_NAME_Android + "/" + subLabel));
        msg.append("\n- Version : " + getVersion() + " release");
        msg.append("\n- Build Date :" + PRODUCT_UPDATE_DATE);
        msg.append("\n- Current Time : " + PRODUCT_CUR_DATE);
        msg.append("\n***************************************************");
        msg.append("\n* " + LORDARA_INFO);
        msg.append("\n===================================================");
        msg.append("\n\n");
        
        // The message is always built, but it is printed only while DEBUG is true.
        if(DEBUG){
            System.out.println(msg.toString());
        }
    } // end of printVersion()
    
    

    /**
     * Sets the product info print.
     *
     * @param _debug the new product info print
     */
    public static void setProductInfoPrint(boolean _debug){
    	// Affects only later printVersion calls; a banner already printed is not undone.
    	DEBUG = _debug;
    }
    
} // end of INISAFENetVersion
