/*
 * Forwards a link-based certificate import to the screen that matches Constants.LIB_TYPE: the
 * library's SBCertImportActivity for the business type, or CertPrivImportActivity for the private
 * type. It then finishes itself, so for any other type it just closes.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sswf.common.component.cert.SBCertImportActivity;
import com.selrilia.sswf.core.Constants;

/**
 * 링크를 통한 인증서 가져오기 액티비티
 *
 */
public class SBCertImportLinkActivity extends CommonFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Constants.LIB_TYPE == Constants.LIB_TYPE_BIZ) {
            moveToNext(SBCertImportActivity.class, null);
        } else if (Constants.LIB_TYPE == Constants.LIB_TYPE_PRIVATE) {
            moveToNext(CertPrivImportActivity.class, null);
        }
        finish();
    }

}
