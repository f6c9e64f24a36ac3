/*
 * Holds numeric result codes grouped by operation and turns codes into error text.
 * getErrorMessage(int) has only a default branch, so every code, listed here or not, returns
 * "Unknown Error. code:" plus the number; 601, for example, gives "Unknown Error. code:601".
 */
package com.selrilia.bank.sbank.ezpdfview.conf;

/**
 * @Description : ServerStatus
 */
public class ServerStatus {
    /**
     * Returns the given text unchanged.
     */
    public static String getErrorMessage(String msg){
        return msg;
    }
    
    public static String getErrorMessage(int result){
        String msg = "";
        switch (result) {
            default : msg = "Unknown Error. code:"+result; break;
        }
        return msg;
    }
    
    public interface FileDownLoadStatus {
        /**
         * Success is 200 for file download, file upload and XML download alike, but each failure
         * code differs (601, 605, 603), so only the failure code shows which operation failed.
         */
        public static final int STATUS_SUCCESS = 200;            // 성공
        public static final int STATUS_FAIL = 601;               // 실패
    }  
    
    public interface FileUploadStatus {
        public static final int STATUS_SUCCESS = 200;            // 성공
        public static final int STATUS_FAIL = 605;               // 실패
    }
    
    /**
     * Codes 610 to 615 pair success and failure for logout and login, with 612 and 613 for session
     * errors.
     */
    public interface WebPageStatus {
    	//로그아웃
    	public static final int STATUS_LOGOUT_SUCCESS = 610;            // 성공
        public static final int STATUS_LOGOUT_FAIL = 611;               // 실패
        //유저정보 전송
        public static final int STATUS_USER_INFO_ERROR = 612;         // 세션값검증 오류
        public static final int STATUS_SESSON_ERROR = 613;         // 세션값 없음
        //로그인
        public static final int STATUS_LOGIN_SUCCESS = 614;            // 성공
        public static final int STATUS_LOGIN_FAIL = 615;               // 실패
    }

    public interface XMLDownloadStatus {
        public static final int STATUS_SUCCESS = 200;            // 성공
        public static final int STATUS_FAIL = 603;               // 실패
    }

    /**
     * Defines only error codes, 620 and 621, and no success value.
     */
    public interface XMLUploadStatus {
       
        public static final int STATUS_ERROR_PARAMETER_NOT_EXIST = 620;     // XML 또는 userId 값이 없음
        public static final int STATUS_ERROR_FILE_NOT_EXIST = 621;          // PDF 파일이 없음 서버에서 access X

    }        
}
