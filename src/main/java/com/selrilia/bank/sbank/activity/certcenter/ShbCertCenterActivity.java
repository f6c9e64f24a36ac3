/*
 * Cert center start screen. onCreate inflates the layout and binds each of its ten buttons to open
 * one certificate screen through moveToNext with no parameters. The activity keeps no state, and
 * each click handler works independently.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;

/**
 * 인증센터 시작화면 클래스
 *
 */
public class ShbCertCenterActivity extends CommonFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shb_certcenter_activity);
        // Each id must exist in shb_certcenter_activity; otherwise findViewById returns null and
        // setOnClickListener throws. Issuing starts at the agreement screen.
        findViewById(R.id.btn_인증서_발급).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moveToNext(ShbCertIssueAgreeActivity.class, null);
            }
        });
        // The quick-copy button opens the QR code import screen.
        findViewById(R.id.btn_인증서_간편복사).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moveToNext(ShbCertQRCodeImportActivity.class, null);
            }
        });
        findViewById(R.id.btn_PC_휴대폰_인증서복사).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PC-to-phone copy goes through the link router, which picks the business or
                // private import screen.
                moveToNext(SBCertImportLinkActivity.class, null);
            }
        });

        findViewById(R.id.btn_휴대폰_PC_인증서복사).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone-to-PC copy opens the export screen that works with a cert number.
                moveToNext(CertExportCertNoLinkActivity.class, null);
            }
        });

        findViewById(R.id.btn_인증서_갱신).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moveToNext(ShbCertUpdateActivity.class, null);
            }
        });
        findViewById(R.id.btn_인증서관리).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Certificate management opens through its link activity rather than a list screen
                // directly.
                moveToNext(CertManagerListLinkActivity.class, null);
            }
        });
        findViewById(R.id.btn_인증서폐기).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 인증서폐기
                moveToNext(ShbCertRevokeUserActivity.class, null);
            }
        });
        findViewById(R.id.btn_인증서창구발급).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 인증서창구발급
                moveToNext(ShbCertWindowIssueActivity.class, null);
            }
        });
        findViewById(R.id.btn_타공인등록_해제).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 타공인 인증서 등록
                moveToNext(ShbCertOtherActivity.class, null);
            }
        });
        findViewById(R.id.btn_인증서안내).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 인증서제도안내
                moveToNext(SimpleWebViewLinkAcitivity.class, null);
            }
        });
    }
}
