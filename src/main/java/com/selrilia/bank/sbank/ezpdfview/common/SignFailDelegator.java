/*
 * Singleton that stores one listener for failed jobs, told the job id and an error code. Code that
 * reports a failure reaches the listener through getInstance() and has to check it for null first.
 * destroy() resets the listener and discards the shared instance.
 */
package com.selrilia.bank.sbank.ezpdfview.common;

/**
 * * Class Name : SignFailDelegator
 * 
 * @Description : 오픈서명에서 작업 실패에 대한 Delegator입니다.
 **/
public class SignFailDelegator {

    private static SignFailDelegator singFailDelegator = null;
    private SignJobFailDelegator signJobFailDelegator;

    public interface SignJobFailDelegator {
        void onJobFail(String jobId, String errCode);
    }

    /**
     * Replaces any listener registered earlier; there is no list of listeners.
     */
    public void setSignJobFailDelegator(SignJobFailDelegator delegator) {
        this.signJobFailDelegator = delegator;
    }

    public SignJobFailDelegator getSignJobFailDelegator() {
        return this.signJobFailDelegator;
    }

    public void destroy() {
        this.signJobFailDelegator = null;
        singFailDelegator = null;
    }

    public static SignFailDelegator getInstance() {
        if (singFailDelegator == null) {
            singFailDelegator = new SignFailDelegator();
        }
        return singFailDelegator;
    }

}
