package com.selrilia.bank.sbank.ezpdfview.common;

/**
 * Class Name : DocumentResponse
 * 
 * @Description : 전달받은 파일에 대한 response입니다.
 **/
public class DocumentResponse {

    /**
     * 
     * @param requestId
     * @param pdfData
     */
    public void sendDocumentResponse(String requestId, byte[] pdfData) {
        // With no listener registered, the response is dropped silently and nothing is kept for a
        // later listener.
        if (DocumentResponseDelegator.getInstance().getDocumentOnResponseDelegator() != null) {
            DocumentResponseDelegator.getInstance().getDocumentOnResponseDelegator()
                    .onDocumentResponse(requestId, pdfData);
        }
    }
}
