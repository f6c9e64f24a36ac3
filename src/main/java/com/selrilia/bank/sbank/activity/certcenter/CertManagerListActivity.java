/*
 * Shows the certificate list inherited from CommonCertListActivity and handles the per-row action
 * buttons. onCreate registers this activity with the list fragment, which then hands each list
 * view to setCertListAdapterList; the CertManagerAdapter built there reports button presses back
 * to onClickExtentionButton. That method reads the certificate type from the row's DataSet and
 * routes to delete, info, password change, USIM copy or Ubikey copy. Flows that open another
 * activity for a result reload the list in onActivityResult on RESULT_OK, and dialog-based flows
 * reload it from a dialog button. DataSet and preference keys are rebuilt at run time by
 * decodeString from STRING_DATA.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.bank.sbank.common.cert.CertListFragment.SetCertListAdapterListener;
import com.selrilia.bank.sbank.common.cert.CommonCertListActivity;
import com.selrilia.bank.sbank.common.certcenter.CertManagerAdapter;
import com.selrilia.bank.sbank.common.certcenter.CertManagerAdapter.CommonCertManagerAdapterListener;
import com.selrilia.bank.sbank.common.certcenter.CertManagerInfoActivity;
import com.selrilia.bank.sbank.common.usim.manage.USIMCertCopyActivity;
import com.selrilia.bank.sbank.common.usim.manage.USIMCertDeleteActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertManager.ESignCertType;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager.UbikeyCertListener;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyInfo;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyResult;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMMessageManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.common.view.SBListView;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

/**
 * 클래스설명 : 인증서관리 List Activity
 */
public class CertManagerListActivity extends CommonCertListActivity implements SetCertListAdapterListener, CommonCertManagerAdapterListener{

    /**
     * Source values for the outer decodeString. Each call reads a consecutive run of elements, so
     * editing one element changes every string whose run covers it.
     */
    private static final short[] STRING_DATA = {104, -58, 108, -95, 4635, 4662, 4640, 4641, 4660, 4619, 4688, 4641, 4638, 4652,
            4662, 4683, 4662, 4651, 4609, 4678, 4659, 4650, 4628, 4631, 4637, 4657, 4654, 4666, -7542, 2269, 7541, 4648,
            4653, 4639, 4660, 4638, 4655, 4648, 4600, 4658, 4638, 4667, 4649, 4612, 4668, 4661, 4641, 4668, 4641, 4642,
            4658, 4636, 4648, 4637, 4659, 4649, 4651, 4633, 4662, 4603, 4691, 4651, 4662, 4651, 4600, 4690, 4638, 4667,
            4649, 4683, 4662, 4651, 4609, 4678, 4659, 4650, 4628, 4637, 4651, 4630, 4678, -7542, 2269, 7541, 4651, 4630,
            4657, 4644, 4647, 4666, 4601, 4659};
    /**
     * Masked with constants to form decodeString arguments. For example, 171 & 0x1c is 8, 171 &
     * 0x1e is 10 and 171 & 0x1d is 9, so changing this value changes those keys.
     */
    private static int sStringKey = 171;

    /**
     * 업무용타이틀,
     */
    protected String mTitle;
    /**
     * 업무용서브타이틀
     */
    protected String mSubTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first, because mListFragment is used on the next line.
        super.onCreate(savedInstanceState);
        
        // Makes the fragment pass its list view and raw data to setCertListAdapterList below, so
        // rows use CertManagerAdapter.
        mListFragment.setCertListAdapterListener(this);
    }
    

    /**
     * Selecting a row does nothing here; actions arrive only through the row buttons handled in
     * onClickExtentionButton.
     */
    @Override
    public void onListSelect(DataSet selectedRowData) {
    }

    @Override
    public void onListCancel() {
    }

    @Override
    public void setCertListAdapterList(SBListView listView, DataSet rawDataSet) {

        // Each element of the sub-list is one certificate row's DataSet, and the adapter keeps
        // that same list.
        ArrayList<DataSet> dataSetList = rawDataSet.getSubList();
        
        CertManagerAdapter adapter = new CertManagerAdapter(CertManagerListActivity.this, dataSetList, R.layout.cert_manager_list_row);
        // Routes the adapter's button callbacks to onClickExtentionButton in this activity.
        adapter.setCertManagerAdapterListener(this);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onExtentionBeforProcess(DataSet rawData, View currentView, int position) {
    }

    /**
     * Dispatches on the pressed button's id. Delete and password change also branch on the
     * certificate type, and the UBIKEY branch does nothing for either. The two copy buttons run
     * for any type, and the info button forwards the row unchanged.
     */
    @Override
    public void onClickExtentionButton(int index, DataSet currentItemData, Button clickedButton) {
        
        // Logs the button index and the row's full XML before any branch runs.
        log.debug(decodeString(53, sStringKey & 0x1c, 68) + index + decodeString(31, 15, 0) + currentItemData.getXMLString());
        currentItemData.printAllData();
        
        // The type comes from the row's data, not from the button, so one row layout serves all
        // storage kinds.
        ESignCertType checkCertType =  SBCertManager.getCertType(currentItemData);
        switch (clickedButton.getId()) {
        case R.id.btn인증서삭제:
            if (checkCertType == ESignCertType.DEFAULT) {
                deleteDefaultCert(currentItemData);
            } else if (checkCertType==ESignCertType.USIM){
                deleteUSIMCert(currentItemData);
            } else if (checkCertType==ESignCertType.UBIKEY){
            }
            break;
        case R.id.btn인증서정보:
            // 받은 DataSet을 보내주면 됨.
            moveToNext(CertManagerInfoActivity.class, currentItemData);
            break;
        case R.id.btn인증서암호변경:
            // For every certificate type, the row's value under a decoded key must equal a decoded
            // constant. Otherwise the alert is shown and the method returns before any password
            // screen opens.
            if(!currentItemData.findString(decodeString(37, sStringKey & 0x1e, 57)).equals(decodeString(80, 16, 4))){ // 만료인증서 암호 변경 제한
                alert.showAlertMsg(R.string.CERT_만료된인증서암호변경);
                return ;
            }
            if (checkCertType == ESignCertType.DEFAULT) {
                changePwdDefaultCert(currentItemData);                
            } else if (checkCertType==ESignCertType.USIM){
                changePwdUsimCert(currentItemData);                                    
            } else if (checkCertType==ESignCertType.UBIKEY){
                // No CASE.
            }
            break;
        case R.id.btn스마트인증서:
            copyUsimCert(currentItemData);
            break ;
        case R.id.btnUBKEY:
            copyUbikeyCert(currentItemData);
            break ;
        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the USIM copy and delete screens are checked, and only RESULT_OK reloads the list.
        // A cancelled or failed screen leaves the list as it was.
        if((requestCode == REQ_CODE_USIM_COPY || requestCode == REQ_CODE_USIM_DELETE)&& resultCode == RESULT_OK){
                mListFragment.initData();
        }
    }
    
    
    
    /**
     * Two-step check-then-save against a Ubikey. getCertData first looks for the certificate on
     * the key. If it is found, the copy stops with a duplicate message. If it is not found,
     * saveCertData stores it. The loading bar shown below is closed on each callback path and on a
     * synchronous start failure.
     */
    private void copyUbikeyCert(final DataSet selectedCert){
        if(this.mUbikeyCertManager == null) {
            this.mUbikeyCertManager = new UbikeyCertManager(this);
        } else {
            // An existing manager is reused, but its previous service session is stopped before
            // the new request starts.
            this.mUbikeyCertManager.stopService();
        }
        
        this.showLoadingBar();
        if(this.mUbikeyCertManager.getCertData(selectedCert, new UbikeyCertListener() {
            @Override
            public void onUbikeySuccess(UbikeyInfo info) {
                // 이미 유비키에 저장되어 있는 경우
                CertManagerListActivity.this.closeLoadingBar();
                // Success of the lookup means the certificate is already on the key, so it counts
                // as a duplicate rather than a copy.
                CertManagerListActivity.this.alert.showAlertMsg(R.string.UBIKEY_인증서저장중복);
                CertManagerListActivity.this.mUbikeyCertManager.stopService();
            }
            
            @Override
            public void onUbikeyFail(int result) {
                // A user cancel during the lookup still shows the save-failed message.
                if(result == UbikeyResult.RESULT_CANCEL) {
                    CertManagerListActivity.this.closeLoadingBar();
                    CertManagerListActivity.this.alert.showAlertMsg(R.string.UBIKEY_인증서저장실패);
                } else if(result == UbikeyResult.RESULT_FAIL_NOT_FOUND) {
                    // 인증서 저장 시 저장된 인증서가 없는 경우
                    if(CertManagerListActivity.this.mUbikeyCertManager.saveCertData(selectedCert, new UbikeyCertListener() {
                        @Override
                        public void onUbikeySuccess(UbikeyInfo info) {
                            // 인증서 복사 성공
                            CertManagerListActivity.this.closeLoadingBar();
                            // The list reloads only when the user dismisses the completion dialog.
                            CertManagerListActivity.this.alert.showAlertMsg(getString(R.string.UBIKEY_인증서저장완료), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CertManagerListActivity.this.mListFragment.initData();
                                }
                            });
                        }
                        
                        @Override
                        public void onUbikeyFail(int result) {
                            CertManagerListActivity.this.closeLoadingBar();
                            CertManagerListActivity.this.alert.showAlertMsg(R.string.UBIKEY_인증서저장실패);
                            CertManagerListActivity.this.mUbikeyCertManager.stopService();
                        }
                    }).getResultCode() == UbikeyResult.RESULT_SUCCESS) {
                        // 복사 프로세스 시작됨
                        return;
                    }
                    // Reached only when saveCertData did not return RESULT_SUCCESS, so no save
                    // callback will arrive. When it does return success, the branch returns before
                    // the stopService call below, keeping the service for the save callbacks.
                    CertManagerListActivity.this.closeLoadingBar();
                    CertManagerListActivity.this.alert.showAlertMsg(R.string.UBIKEY_인증서저장실패);
                } else {
                    CertManagerListActivity.this.closeLoadingBar();
                    if(result != UbikeyResult.RESULT_CANCEL) {
                        CertManagerListActivity.this.alert.showAlertMsg(R.string.UBIKEY_인증서저장실패);
                    }
                }
                // Ends the session for every lookup-failure branch that did not start a save.
                CertManagerListActivity.this.mUbikeyCertManager.stopService();
            }
        }).getResultCode() != UbikeyResult.RESULT_SUCCESS) {
            // getCertData itself did not return RESULT_SUCCESS, so no callback will run and
            // cleanup happens here.
            this.closeLoadingBar();
            alert.showAlertMsg(R.string.UBIKEY_인증서저장실패);
            this.mUbikeyCertManager.stopService();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Copies the selected certificate to the USIM, but only if no matching certificate is already
     * stored there and there is space. The copy itself runs in USIMCertCopyActivity.
     */
    private void copyUsimCert(DataSet selectedCert){
        
        USIMCertLoader usimCertLoader = USIMCertLoader.getInstance();
        ArrayList<USIMCertManager> usimCertManagerList = usimCertLoader.getUsimMngList();
        USIMCertManager usimCertManager = null;
        
        // 기저장 여부 살펴볼 Instance 생성
        for (USIMCertManager currentManager : usimCertManagerList) {
            // Uses the first loaded manager whose service check returns result code 0. Later
            // managers are not checked.
            if (0 == currentManager.isServiceValid().getResultCode()) {
                usimCertManager = currentManager;
                break ;
            }
        }

        if(usimCertManager == null) {
            alert.showAlertMsg(USIMMessageManager.getMsgNotService());
            return;
        }
        
        // Looks up the certificate on the USIM using three fields read from the row under decoded
        // keys.
        USIMResult findCertResult = usimCertManager.findCert(
                selectedCert.findString(decodeString(30, sStringKey & 0x1d, (sStringKey & 0x1d) | 0x34)), 
                selectedCert.findString(decodeString(0, 8, 71)),
                selectedCert.findString(decodeString(80, 5, 71)));
        
        // Copying continues only when the lookup returned a non-null, empty list. A null list and
        // a non-empty list both fall to the already-stored message.
        if (null != findCertResult.getCertList() && findCertResult.getCertList().isEmpty()) {
            // 저장될 공간이 비어있는지 체크
            if (!usimCertManager.checkStoregeSize()) {
                alert.showAlertMsg(usimCertManager.getMessage().getMsgNotEmptySize());
                return;
            }

            DataSet copyCertDataSet = new DataSet();

            DataSet selectedCertSet = new DataSet(SBCertPwdActivity.KEY_SELECTED_CERT);
            selectedCertSet.addData(selectedCert);
            copyCertDataSet.addData(selectedCertSet);
            // Stores the chosen manager's class name in the page data, next to the wrapped
            // certificate, title and subtitle.
            copyCertDataSet.setData(decodeString(45, 8, 55), usimCertManager.getClass().getName());
            
            copyCertDataSet.addData(decodeString(69, 0, 23), this.getString(R.string.USIM_인증서복사_타이틀));
            copyCertDataSet.addData(decodeString(15, 1, 23), this.getString(R.string.USIM_인증서복사_목록_서브타이틀));
            // Started for result with request code 10238.
            moveToNext(USIMCertCopyActivity.class, copyCertDataSet, 10238);
            
        } else {
            alert.showAlertMsg(usimCertManager.getMessage().getMsgAreadyUsimCert());
        }
    }
    
    
    /**
     * Asks for confirmation before deleting a default certificate. On OK it derives the
     * certificate's DN, clears saved login settings that point to it, and passes whether it is the
     * current login certificate to deleteDefaultCertAlert.
     */
    private void deleteDefaultCert(final DataSet selectedCert) {
        
        View view = alert.showCustAlert(R.layout.shb_cert_delete_dialog2);
        view.findViewById(R.id.sswf팝업취소B).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) { // Cancel Button Click.
                alert.cancel();
            }
        });
        view.findViewById(R.id.sswf팝업확인B).setOnClickListener(new Button.OnClickListener() {
            // The listener's own byte table. Together with sStringKey and decodeString, it hides
            // the outer class's members of the same names, so every decodeString call inside
            // onClick reads these bytes.
            private static final byte[] STRING_DATA = {21, -71, 127, -105, -14, 7, -7, -2, 17, -21, 4, 2, 13, 2, -21, 22, -2, -14,
                    13, -4, -13, 12, -8, -14, 7, -7, -2, 17, -21, 4, 2, 13, 2, -21, 5, 1, 7, -7, 15, -15, 5, -10, 1, 19,
                    -14, 7, -7, -2, 17, -21, 4, 2, 13, 2, -21, 22, -19, 7, 2, -6, 20, -14, 7, -7, -2, 17, -21, 4, 2, 13,
                    2, -21, 22, -2, -10, 4, -10, 9, -11, 18, 0, -2, 3, -16, 3, -8, 2, 5, -15, 21, 5, -9, -11, -2, -14,
                    13};
            // 186 & 0x7c is 56, which becomes keyMask in onClick, and keyMask - 3 is 53.
            private static int sStringKey = 186;

            @Override
            public void onClick(View v) { // OK Button Click.
                
                CertificateManager certManager = SBCertManager.getInstance(null).getCertificateManager();
                DataSet loggedInCertInfo = getSelectedCertInfo();
                // The row's certificate number is parsed as an int, and parseInt throws
                // NumberFormatException if that field is not numeric.
                int certNum = Integer.parseInt(selectedCert.findString(decodeString(STRING_DATA[21], 53, -STRING_DATA[83])));
                // Of the returned strings, the first is used when non-null, otherwise the second.
                String[] dnString = certManager.getSeletedUserKey(certNum);
                String dn = "";
                int keyMask = sStringKey & 0x7c;
                
                if (dnString[0] != null) {
                    // The DN is the text from one character after the first decoded marker up to
                    // the second decoded marker. The +1 skips one character at the start position.
                    dn = dnString[0].substring(dnString[0].indexOf(decodeString(keyMask, keyMask - 3, STRING_DATA[60]))+1, dnString[0].indexOf(decodeString(73, 53, STRING_DATA[60])));
                } else {
                    dn = dnString[1].substring(dnString[1].indexOf(decodeString(keyMask, keyMask - 3, STRING_DATA[60]))+1, dnString[1].indexOf(decodeString(73, 53, STRING_DATA[60])));
                }

                // 삭제하려는 인증서가 저장된 로그인 인증서이면 로그인 설정 초기화
                if (2 == usePref.getInt(decodeString(STRING_DATA[77], STRING_DATA[77], -STRING_DATA[78]), 4)) {
                    if (dn.equals(usePref.getString(decodeString(STRING_DATA[11], 89, STRING_DATA[35])))) {
                        usePref.putData(decodeString(STRING_DATA[77], STRING_DATA[77], -STRING_DATA[78]), 0);
                        usePref.putData(decodeString(STRING_DATA[11], 89, STRING_DATA[35]), "");
                        usePref.putData(decodeString(STRING_DATA[11], sStringKey & 0x60, STRING_DATA[80]), "");
                        usePref.putData(decodeString(STRING_DATA[11], 49, STRING_DATA[82]), false);
                        usePref.putData(decodeString(STRING_DATA[11], STRING_DATA[11] | 0x44, STRING_DATA[82]), decodeString(STRING_DATA[35], STRING_DATA[21], STRING_DATA[8]));
                    }
                }
                
                // The certificate counts as the logged-in one only when a certificate login is
                // active and its DN matches the logged-in certificate info.
                if (mLogInHelper.isCertLogIn() && dn.equals(loggedInCertInfo.getString(decodeString(STRING_DATA[80], STRING_DATA[80], STRING_DATA[8])))) {
                    deleteDefaultCertAlert(certManager, certNum, true);
                } else {
                    deleteDefaultCertAlert(certManager, certNum, false);
                }
            }

            // 인코딩된 문자열 복원
            private static String decodeString(int valueKey, int indexKey, int lengthKey) {
                // Builds 21 - lengthKey bytes. Reading starts at index 93 - indexKey and the first
                // byte is 117 - valueKey. Each later byte adds the next table entry to the running
                // value, cast to byte.
                byte[] data = STRING_DATA;
                int length = 21 - lengthKey;
                int index = 92 - indexKey;
                int value = 117 - valueKey;
                int pos = 0;
                byte[] chars = new byte[length];
                int last = length - 1;
                if (data == null) {
                    value = index + last;
                }
                while (true) {
                    index++;
                    chars[pos] = (byte) value;
                    if (pos++ == last) {
                        // This String constructor places each byte in a char with high byte 0.
                        return new String(chars, 0).intern();
                    }
                    value += data[index];
                }
            }
        });
    }
    
    /**
     * The delete result picks one of three outcomes. After a successful delete of the logged-in
     * certificate, the dialog button logs out. After any other successful delete, it reloads the
     * list. If the delete fails, only a failure message is shown.
     */
    private void deleteDefaultCertAlert(CertificateManager certManager, int certNum, Boolean isLoginedCert) {
        boolean deleteUserCert = certManager.deleteUserCert(certNum);
        // Certificates are reloaded whether or not the delete succeeded.
        CertificateManager.reloadCertificates();

        if (deleteUserCert && isLoginedCert) {
            alert.showAlertMsg(R.string.CERT_인증서관리_인증서삭제, R.string.CERT_인증서관리_인증서삭제안내2,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.cancel();
                            logout(true);
                        }
                    }, false);
        } else if (deleteUserCert && !isLoginedCert) {
            alert.showAlertMsg(R.string.CERT_인증서관리_인증서삭제, R.string.CERT_인증서관리_인증서삭제안내2,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.cancel();
                            mListFragment.initData();
                        }
                    }, false);
        } else {
            alert.showAlertMsg(R.string.CERT_인증서관리_인증서삭제실패);
        }
        
    }
    
    /**
     * Asks for confirmation, then hands the USIM delete to USIMCertDeleteActivity. Its RESULT_OK
     * comes back through onActivityResult under REQ_CODE_USIM_DELETE.
     */
    private void deleteUSIMCert(final DataSet selectedCert) {
        
        View view = alert.showCustAlert(R.layout.shb_cert_delete_dialog);
        view.findViewById(R.id.sswf팝업취소B).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) { // Cancel Button Click.
                alert.cancel();
            }
        });
        view.findViewById(R.id.sswf팝업확인B).setOnClickListener(new Button.OnClickListener() {
            // The listener's own table, hiding the outer STRING_DATA for the decodeString below.
            private static final short[] STRING_DATA = {123, 14, 46, 93, -4683, -4662, -4651, -4613, -4688, -4630, -4644, -4631,
                    -4637, -4657, -4654, -4666, 7542, -2269, -7541, -4683, -4662, -4651, -4613, -4688, -4630, -4644,
                    -4637, -4651, -4630, -4678, 7542, -2269, -7541};
            private static int sStringKey = 220;

            @Override
            public void onClick(View v) { // OK Button Click.
                // Closes the confirmation dialog before the delete screen opens.
                alert.cancel();//스마트인증서 삭제대기 팝업 닫기
                DataSet pageData = new DataSet();
                pageData.setData(decodeString(-1, 1, 0).intern(), getString(R.string.USIM_인증서삭제_타이틀));
                pageData.setData(decodeString(STRING_DATA[1], 0, 0).intern(), getString(R.string.USIM_인증서삭제_서브타이틀));
                DataSet selectedCertSet = new DataSet(SBCertPwdActivity.KEY_SELECTED_CERT);
                
                selectedCertSet.addData(selectedCert);
                pageData.addData(selectedCertSet);
                moveToNext(USIMCertDeleteActivity.class, pageData, REQ_CODE_USIM_DELETE);
            }

            // 인코딩된 문자열 복원
            private static String decodeString(int indexKey, int lengthKey, int valueKey) {
                int length = lengthKey + 15;
                int index = indexKey + 4;
                int pos = 0;
                int value = 67 - valueKey * 3;
                short[] data = STRING_DATA;
                char[] chars = new char[length];
                if (data == null) {
                    value = value + -length - 4649;
                }
                while (true) {
                    int current = pos;
                    index++;
                    pos++;
                    chars[current] = (char) value;
                    if (pos == length) {
                        return new String(chars);
                    }
                    value = value + -data[index] - 4649;
                }
            }
        });
    }
        
    
    /**
     * 인증서관리 기본인증서 암호변경
     **/
    private void changePwdDefaultCert(DataSet selectedCert) {
        // Started without a request code, so returning from the password screen does not reload
        // the list.
        Intent intent = new Intent(this, ShbCertPWDChangeActivity.class);
        intent.putExtra(getString(R.string.CERT_인증서관리_선택인증서정보), selectedCert);
        startActivity(intent);
    }

    /**
     * 인증서관리 USIM인증서 암호변경
     **/
    private void changePwdUsimCert(DataSet selectedCert) {
        
        // The row's serial number, read under a decoded key, selects which loaded USIM manager
        // handles the change.
        String selectedSerialNum = selectedCert.findString(decodeString(23, sStringKey & 0x1c, 55));
        final USIMCertManager usimManager = USIMCertLoader.getInstance().getLoadUSIMManager(selectedSerialNum);
        // 유심 장착, 서비스 지원 여부 체크
        if (verificationUSIMDirect(usimManager).getResultCode() != 0) {
            return;
        }
        alert.showConfirmMsgYesNo(usimManager.getMessage().getMsgPwdModify(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The PIN change runs only after the user answers yes.
                        usimManager.goModifyPinPassword();
                    }
                });
    }

    // 인코딩된 문자열 복원
    private static String decodeString(int indexKey, int lengthKey, int valueKey) {
        // Builds 17 - lengthKey chars. The first char is valueKey + 44, and reading starts at 84 -
        // indexKey. Each later char adds the next element minus 4649. For example,
        // decodeString(53, 8, 68) yields 9 chars using elements 31 through 38.
        short[] data = STRING_DATA;
        int value = valueKey + 44;
        int length = 17 - lengthKey;
        int pos = -1;
        int index = 83 - indexKey;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = value + last - 4649;
        }
        while (true) {
            pos++;
            index++;
            chars[pos] = (char) value;
            if (pos == last) {
                return new String(chars).intern();
            }
            value = value + data[index] - 4649;
        }
    }
}
