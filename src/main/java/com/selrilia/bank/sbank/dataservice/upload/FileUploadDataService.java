/*
 * Upload data service that resolves a host address through SBConst.getURL and passes the resulting
 * message URL, the files with their names, the form fields and the transaction id to the inherited
 * multipart upload request.
 */
package com.selrilia.bank.sbank.dataservice.upload;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

import java.io.File;
import java.util.HashMap;

public class FileUploadDataService extends CommonDataService {

    public FileUploadDataService(DataServiceListener dataServiceListener) {
        super(dataServiceListener);
    }

    public void requestMultipart(String strHostURL, File[] pdf, String[] pdfName, HashMap<String, String> map, int trId) {
        String strMsgURL = SBConst.getURL(strHostURL);
        requestFileUploadData(strMsgURL, pdf, pdfName, map, trId);
    }
}
