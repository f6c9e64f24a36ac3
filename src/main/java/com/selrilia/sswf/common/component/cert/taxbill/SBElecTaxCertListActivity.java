/*
 * Lists the certificates that SBCertManager loads for tax invoice signing and passes the chosen
 * one on to SBBizCertSignActivity. Each resume requests the list, and onCertLoaded either binds it
 * or opens a popup offering import routes when it is empty. A tapped item is stored on the
 * application object, and the signing screen receives the caller's title and XML extras. Its OK
 * result is sent back to this screen's caller under the tax bill keys; any other result is sent
 * back as a cancel.
 */
package com.selrilia.sswf.common.component.cert.taxbill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.selrilia.sswf.common.component.cert.SBBizCertSignActivity;
import com.selrilia.sswf.common.component.cert.SBCertImportActivity;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertQRImportActivity;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;

/**
 * 전자세금계산서 인증서 리스트 조회 화면
 *
 */
public class SBElecTaxCertListActivity extends BaseActivity implements SBCertManager.OnCertLoadedListener{

    public static final int REQ_TAX_CERT_SIGN = 0xd243;
    /**
     * The same key reads the unsigned XML from the caller and carries the signed data back to it.
     */
    public static final String KEY_CERT_TAX_BILL_XML = "세금계산서XML";
    public static final String KEY_CERT_RVALUE = "세금계산서RVALUE";

    /**
     * 전자서명 화면에 넘겨줄 타이틀 키
     */
    public static final String KEY_CERT_SIGN_TITLE = "전자서명타이틀";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_taxbill_list"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is requested again whenever the screen returns; the
        // answer arrives in onCertLoaded.
        SBCertManager.getInstance(this).loadCertList(this, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold DataSet items, or this cast fails.
        goNext((DataSet) ((Adapter) parent.getAdapter()).getItem(position));
    }

    private void goNext(DataSet dsCert) {
        ((SWFApplicationInterface) getApplication()).setSelectedTaxCertInfo(dsCert);
        // The selected certificate travels through the application object rather than through the
        // intent.
        Intent intent = new Intent(this, SBBizCertSignActivity.class);
        // Both extras are copied from the intent that started this screen; if the caller omitted
        // them, they are forwarded as null.
        intent.putExtra(KEY_CERT_SIGN_TITLE, getIntent().getStringExtra(KEY_CERT_SIGN_TITLE));
        intent.putExtra(KEY_CERT_TAX_BILL_XML, getIntent().getStringExtra(KEY_CERT_TAX_BILL_XML));
        intent.putExtra("전자서명타입", 2);
        // This request code must match the case in onActivityResult, or the signing result is
        // ignored.
        startActivityForResult(intent, 910001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 910001:
                switch (resultCode) {
                    case RESULT_OK:
                        Intent intent = new Intent();
                        // The signed data is returned under the XML key, so the caller gets signed
                        // output in place of the XML it sent. On RESULT_OK, data is assumed to be
                        // non-null.
                        intent.putExtra(KEY_CERT_TAX_BILL_XML, data.getStringExtra("PKCS7SignedData"));
                        intent.putExtra(KEY_CERT_RVALUE, data.getStringExtra(KEY_CERT_RVALUE));
                        setResult(RESULT_OK, intent);     //세금계산서XML, 세금계산서RVALUE
                        finish();
                        break;
                    default:
                        // Any other result, including back, closes this screen as canceled as
                        // well.
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The back and cancel buttons skip this block and reach the cancel at the end; every other
        // id is handled here and returns.
        if (!(view.getId() == ResourceUtil.getResID(this, "id", "sswf이전B") || view.getId() == ResourceUtil.getResID(this, "id", "sswf취소B"))) {
            if (view.getId() == ResourceUtil.getResID(this, "id", "탑홈B"))
                goMain();
            else if (view.getId() == ResourceUtil.getResID(this, "id", "인증서가져오기B")) {
                // The import routes close the popup and this screen without calling setResult, so
                // the caller gets the default canceled result.
                alert.cancel();
                startActivity(new Intent(this, SBCertImportActivity.class));
                finish();
            }
            else if (view.getId() == ResourceUtil.getResID(this, "id", "인증서간편복사B")) {
                alert.cancel();
                startActivity(new Intent(this, SBCertQRImportActivity.class));
                finish();
            }
            else if (view.getId() == ResourceUtil.getResID(this, "id", "sswf팝업취소B")) {
                alert.cancel();
                setResult(RESULT_CANCELED);
                finish();
            }
            else if (view.getId() == ResourceUtil.getResID(this, "id", "sswf팝업닫기B")) {
                alert.cancel();
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A null sub list counts as having certificates and is bound; only a non-null empty list opens
     * the popup.
     */
    @Override
    public void onCertLoaded(DataSet loadedCert) {
        //인증서가 존재하지 않으면 팝업을 표현한다.
        if (loadedCert.getSubList() == null || !loadedCert.getSubList().isEmpty()) {
            //인증서가 있다
            if (loadedCert.getSubList() != null) {
                //있으므로  표현한다.
                int count = loadedCert.getSubList().size();
            }
            bind(loadedCert);
        }
        else {
            //인증서가 없으므로 팝업을 띄운다.
            View view = alert.showCustAlert(ResourceUtil.getResID(this, "layout", "sswf_cert_empty_alert"));

            View b = view.findViewById(ResourceUtil.getResID(this, "id", "인증서가져오기B"));
            b.setOnClickListener(this);
            b = view.findViewById(ResourceUtil.getResID(this, "id", "인증서간편복사B"));
            b.setOnClickListener(this);
            b = view.findViewById(ResourceUtil.getResID(this, "id", "sswf팝업취소B"));
            b.setOnClickListener(this);

            // Only the close button is null-checked, so the alert layout may omit it; the other
            // three buttons are assumed to exist.
            b = view.findViewById(ResourceUtil.getResID(this, "id", "sswf팝업닫기B"));
            if (b != null)
                b.setOnClickListener(this);
        }
    }
}
