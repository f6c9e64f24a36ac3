/*
 * Single shared holder for the listener notified when a job completes, with its job id, job type
 * and document code. getInstance() creates it on first use; the listener stays null until set, so
 * dispatchers must check it. destroy() clears the listener and the cached instance together.
 */
package com.selrilia.bank.sbank.ezpdfview.common;

/**
 * * Class Name : SignJobDelegator
 * 
 * @Description : 오픈서명에서 작업 완료에 대한 Delegator입니다.
 **/
public class SignJobDelegator {

    private static SignJobDelegator signJobDelegator = null;
    private SignJobCompleteDelegator signJobCompleteDelegator;

    public interface SignJobCompleteDelegator {
        void onJobComplete(String jobId, String jobType, String docCode);
    }

    public void setSignJobCompleteDelegator(SignJobCompleteDelegator delegator) {
        this.signJobCompleteDelegator = delegator;
    }

    public SignJobCompleteDelegator getSignJobCompleteDelegator() {
        return this.signJobCompleteDelegator;
    }

    public void destroy() {
        this.signJobCompleteDelegator = null;
        signJobDelegator = null;
    }

    public static SignJobDelegator getInstance() {
        if (signJobDelegator == null) {
            signJobDelegator = new SignJobDelegator();
        }
        return signJobDelegator;
    }

}
