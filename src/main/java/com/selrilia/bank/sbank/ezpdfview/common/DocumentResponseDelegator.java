/*
 * Process-wide holder for one listener that receives a request id and PDF bytes.
 * DocumentResponse.sendDocumentResponse fetches the listener through getInstance(), and forwards
 * only when it is non-null; with none set, the response is silently dropped. destroy() empties the
 * holder and drops the static instance for a fresh start.
 */
package com.selrilia.bank.sbank.ezpdfview.common;

/**
 * 파일 리스폰스용 Delegator 입니다.
 **/
public class DocumentResponseDelegator {

    private static DocumentResponseDelegator documentResponseDelegator = null;
    private DocumentOnResponseDelegator documentOnResponseDelegator;

    public interface DocumentOnResponseDelegator {
        void onDocumentResponse(String value, byte[] data);
    }

    public void setDocumentOnResponseDelegator(DocumentOnResponseDelegator delegator) {
        this.documentOnResponseDelegator = delegator;
    }

    public DocumentOnResponseDelegator getDocumentOnResponseDelegator() {
        return this.documentOnResponseDelegator;
    }

    /**
     * A caller still holding the old instance keeps a detached object that getInstance() no longer
     * returns.
     */
    public void destroy() {
        this.documentOnResponseDelegator = null;
        documentResponseDelegator = null;
    }

    public static DocumentResponseDelegator getInstance() {
        if (documentResponseDelegator == null) {
            documentResponseDelegator = new DocumentResponseDelegator();
        }
        return documentResponseDelegator;
    }

}
