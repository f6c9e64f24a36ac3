package com.selrilia.bank.sbank.ezpdfview.common;

import java.util.HashMap;

/**
 * * Class Name : SignClose
 * 
 * @Description : 서명 종료 시 데이터를 Delegator로 전달합니다.
 **/
public class SignClose {

    /**
     * 
     * @param pdfData
     * @param map
     */
    public void sendSignOn(byte[] pdfData, HashMap<String, String> map) {
        // Data is dropped without notice when no close listener is registered.
        if (SignCloseDelegator.getInstance().getSignOnCloseDelegator() != null) {
            SignCloseDelegator.getInstance().getSignOnCloseDelegator().onSignClose(pdfData, map);
        }
    }
}
