/*
 * Shared singleton keeping one listener that receives PDF bytes when signing opens. Callers reach
 * it via getInstance() and must handle a null listener. After destroy(), both the listener and the
 * cached instance are gone, and getInstance() starts over with an empty holder.
 */
package com.selrilia.bank.sbank.ezpdfview.common;

/**
 * * Class Name : SignOpenDelegator
 * 
 * @Description : 서명뷰어 오픈시 데이터를 전달받는데 필요한 Delegator입니다.
 **/
public class SignOpenDelegator {

    private static SignOpenDelegator signOnDelegator = null;
    private SignOnOpenDelegator signOnOpenDelegator;

    public interface SignOnOpenDelegator {
        void onSignOpen(byte[] pdfData);
    }

    public void setSignOnOpenDelegator(SignOnOpenDelegator delegator) {
        this.signOnOpenDelegator = delegator;
    }

    public SignOnOpenDelegator getSignOnOpenDelegator() {
        return this.signOnOpenDelegator;
    }

    public void destroy() {
        this.signOnOpenDelegator = null;
        signOnDelegator = null;
    }

    public static SignOpenDelegator getInstance() {
        if (signOnDelegator == null) {
            signOnDelegator = new SignOpenDelegator();
        }
        return signOnDelegator;
    }

}
