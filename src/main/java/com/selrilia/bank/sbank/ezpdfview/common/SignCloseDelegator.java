/*
 * Lazily built singleton carrying a single listener for signing results. SignClose.sendSignOn
 * reads the listener through getInstance(), and calls onSignClose with the PDF bytes and key-value
 * map only if one is registered. destroy() nulls the listener and the static instance, so a
 * following getInstance() yields a new holder with no listener.
 */
package com.selrilia.bank.sbank.ezpdfview.common;

import java.util.HashMap;

/**
 * * Class Name : SignCloseDelegator
 * 
 * @Description : 서명뷰어에서 서명 후 데이터를 반환하는데
 *              필요한 Delegator입니다.
 **/
public class SignCloseDelegator {

    private static SignCloseDelegator signCloseDelegator = null;
    private SignOnCloseDelegator signOnCloseDelegator;

    public interface SignOnCloseDelegator {
        void onSignClose(byte[] pdfData, HashMap<String, String> map);
    }

    public void setSignOnCloseDelegator(SignOnCloseDelegator delegator) {
        this.signOnCloseDelegator = delegator;
    }

    public SignOnCloseDelegator getSignOnCloseDelegator() {
        return this.signOnCloseDelegator;
    }

    public void destroy() {
        this.signOnCloseDelegator = null;
        signCloseDelegator = null;
    }

    public static SignCloseDelegator getInstance() {
        if (signCloseDelegator == null) {
            signCloseDelegator = new SignCloseDelegator();
        }
        return signCloseDelegator;
    }

}
