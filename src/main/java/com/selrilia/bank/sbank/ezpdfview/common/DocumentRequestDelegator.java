/*
 * Process-wide holder for one listener that receives document request values. A sender gets it
 * through getInstance() and must null-check the listener, since none exists until one is set.
 * destroy() clears both the listener and the static instance, so the next getInstance() builds a
 * fresh, empty holder.
 */
package com.selrilia.bank.sbank.ezpdfview.common;

/**
 * 파일 요청용 Delegator 입니다.
 **/
public class DocumentRequestDelegator {

    private static DocumentRequestDelegator documentRequestDelegator = null;
    private DocumentOnRequestDelegator documentOnRequestDelegator;

    public interface DocumentOnRequestDelegator {
        void onDocumentRequest(String value);
    }

    /**
     * Only one listener is kept; setting another replaces the earlier one.
     */
    public void setDocumentOnRequestDelegator(DocumentOnRequestDelegator delegator) {
        this.documentOnRequestDelegator = delegator;
    }

    public DocumentOnRequestDelegator getDocumentOnRequestDelegator() {
        return this.documentOnRequestDelegator;
    }

    public void destroy() {
        this.documentOnRequestDelegator = null;
        documentRequestDelegator = null;
    }

    public static DocumentRequestDelegator getInstance() {
        if (documentRequestDelegator == null) {
            documentRequestDelegator = new DocumentRequestDelegator();
        }
        return documentRequestDelegator;
    }

}
