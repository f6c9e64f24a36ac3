/*
 * Runs a giro bill payment screen. It shows bill data received as intent extras, takes a
 * withdrawal account from a list screen, a keypad-entered account password and a contact phone
 * number, and sends them to the server in two steps. The bottom button validates the inputs and
 * sends a C2090 request. Its success opens the NA1 security screen, and a passing result there
 * sends a signed G0113 request. mServiceCode and mLastStep, set by the two request builders, tell
 * the shared response handler which step answered and tell the error paths whether to close the
 * screen. A G0113 answer whose giro number matches the bill opens the FA5 completion screen.
 */
package com.selrilia.sbanking.ui.id_fa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.GiroUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Builds on NSHCKeyPadView, whose addPasswordField wires the password field with request code 1,
 * the code for which onActivityResult reads the encdata and dummydata extras.
 */
public class Fa4EditView extends NSHCKeyPadView {
    private static final String TAG = "Fa4EditView";

    private LayoutInflater mInflater = null;
    /**
     * Bill data from the launching intent plus the account chosen on the list screen; both request
     * bodies, the e-sign data and the FA5 extras read from it.
     */
    private GiroUo mUo = null;
    /**
     * Filled from the parsed G0113 answer; only its giro number is read, by startCompleteView.
     */
    private GiroUo mUoReceiver = null;

    private IdFaTo mTo = null;

    private EditText mEditWithdrawAccountNumber = null;
    private EditText mEditPassWord = null;
    private EditText mEditPhoneNumber = null;

    private InLoadingDialog mProgressDialog;

    /**
     * Set only by the two request builders and compared to C2090 by the error paths, so a request
     * body must be built before anything is sent.
     */
    private String mServiceCode;
    /**
     * False after the C2090 builder and true after the G0113 builder; the shared response handler
     * uses it to choose between opening the NA1 screen and completing.
     */
    boolean mLastStep = false;

    /**
     * Encrypted keypad value from the encdata extra of request code 1; the password field itself
     * shows only the dummydata extra.
     */
    private String mPwd = null;

    /**
     * mPwd wrapped as <E2K_NUM=...>, sent as the account password in both requests, so it must be
     * set before either builder runs.
     */
    private String clientKeypadPassword;
    private String requestXmlText;

    /**
     * Label computed once in onCreate and used only in the e-sign data.
     */
    private String mNotificationString;

    private boolean mIsOnceStarted = false;

    /**
     * Lets onViewList skip its first call.
     */
    private boolean mIsFirst = false;
    private boolean mIsInChanging = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa4_edit_view);

        mTo = new IdFaTo(this);

        mUo = new GiroUo();

        Intent data = this.getIntent();
        // Each extra is copied unchanged; a missing extra leaves null in mUo, which the request
        // builders cannot put into their Hashtable.
        mUo.setGiroNumber(data.getStringExtra("giro_number"));
        mUo.setPaymentId(data.getStringExtra("payment_id"));
        mUo.setPayerName(data.getStringExtra("payer_name"));
        mUo.setOrganizationName(data.getStringExtra("organization_name"));
        mUo.setCustomerQueryNumber(data.getStringExtra("customer_query_number"));
        mUo.setImposementYearMonth(data.getStringExtra("imposement_year_month"));
        mUo.setPaymentAmount(data.getStringExtra("payment_amount"));
        mUo.setPaymentAmountOrg(data.getStringExtra("payment_amount_org"));
        mUo.setPaymentDueDate(data.getStringExtra("giro_due_date"));
        mUo.setPaymentDueDateOrg(data.getStringExtra("giro_due_date_org"));
        mUo.setNotificationType(data.getStringExtra("notification_type"));
        mUo.setDueDateInOut(data.getStringExtra("due_date_in_out"));
        mUo.setPublishType(data.getStringExtra("publish_type"));

        mUo.setGita(data.getStringExtra("gita"));


        mInflater = this.getLayoutInflater();

        UiStatic.setUpCommonStepIndicator(this, 4, 5);
        ((TextView) this.findViewById(R.id.indicator_text)).setText(R.string.fa_menu_01);

        mEditWithdrawAccountNumber = (EditText) this.findViewById(R.id.input_edittext01);
        mEditPassWord = (EditText) this.findViewById(R.id.input_edittext02);
        mEditPhoneNumber = (EditText) this.findViewById(R.id.input_edittext03);

        // findNotificationType calls equals on this value, so a missing notification_type extra
        // fails here with NullPointerException.
        mNotificationString = findNotificationType(mUo.getNotificationType());

        Button buttonExec = (Button) findViewById(R.id.bottom_btn_01);
        buttonExec.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button starts only the C2090 step; the G0113 step follows from the NA1
                // screen's result in onActivityResult.
                if (inputDataCheck()) {
                    Log.d(TAG, "_VKE2E_accountPassword received");
                    clientKeypadPassword = "<E2K_NUM=" + mPwd + ">";
                    Log.d(TAG, "password set");

                    // No sign data is passed, so this request goes through the unsigned common
                    // service path.
                    requestXmlText = generateRequestStringC2090("S_RIBC2090");
                    sendSBankXmlReqeust("C2090", requestXmlText, null, null, mXmlResponseHandler01);
                }
            }
        });

        mIsOnceStarted = false;

        mEditPassWord.setInputType(InputType.TYPE_NULL);// 여기서는 시스템 키보드 막아줌(키패드 사용)
        mEditPassWord.setClickable(true);
        // Request code 1 here is the one onActivityResult handles to receive the keypad's
        // encrypted and display values.
        addPasswordField(mEditPassWord, 1, "출금계좌비밀번호", 4, 1);

        // Both a click and a focus gain lead to onViewList, so the list opens however the field is
        // reached; mIsFirst makes the first of these calls do nothing.
        mEditWithdrawAccountNumber.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "editView02 click...");
                onViewList();
            }
        });

        mEditWithdrawAccountNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.d(TAG, "editView02 click...");
                    onViewList();
                }
            }
        });

        // mUo holds no account yet at this point, so the field starts empty until the list screen
        // returns one.
        setUiValues();
    }

    /**
     * The first call only sets mIsFirst. Each later call hides the soft keyboard and opens the
     * account list with request code 2, whose result onActivityResult copies into mUo. Example:
     * the first click or focus event does nothing, and the second opens the list.
     */
    public void onViewList() {
        if (mIsFirst) {
            InputMethodManager mgr = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(mEditPassWord.getWindowToken(), 0);
            Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KC2_1_LIST_VIEW");
            startActivityForResult(intent, 2);
        }
        mIsFirst = true;
    }

    /**
     * Resets ESignInfo, then stores today's server date and time plus the bill fields, so it must
     * run after an account is chosen and before getESignInfoText is read in onActivityResult. The
     * amount gets the won suffix string, and the account stored is the display form, while request
     * bodies carry getAccountNumberOrg.
     */
    public void makeEsign() {
        ESignInfo.initESignInfo();
        ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
        ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
        ESignInfo.saveGiroNumbers(mUo.getGiroNumber());
        ESignInfo.saveDemandOrganization(mUo.getOrganizationName());
        ESignInfo.saveElectricPaymentNumbers(mUo.getPaymentId());
        ESignInfo.savePaymentPerson(mUo.getPayerName());
        ESignInfo.saveCustomerInquiryNumbers(mUo.getCustomerQueryNumber());
        ESignInfo.savePaymentAmount(mUo.getPaymentAmount() + getString(R.string.won));
        ESignInfo.saveElectricYearMonth(mUo.getImposementYearMonth());
        ESignInfo.saveNotificationType(mNotificationString);
        ESignInfo.savePaymentDueDate(mUo.getPaymentDueDate());
        ESignInfo.saveMoneyOutBankAccountNumbers(mUo.getAccountNumber());
    }

    /**
     * One handler serves both requests; mLastStep, not the response content, tells which step is
     * answering.
     */
    private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
        public void handleResponse(HttpResponse response) {
            try {
                // Parsing runs before the loading dialog is dismissed; if it throws, each catch
                // dismisses the dialog itself.
                Document document = XmlUtils.analyzeHttpResponse(response, Fa4EditView.this);

                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                if (mLastStep) {

                    mUoReceiver = new GiroUo();
                    mTo.set_FA4_UiValues(document);
                    mUoReceiver = mTo.get_FA4_UiValues();
                    startCompleteView();

                } else {

                    Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
                    intent.putExtra("previousServiceCode", "G0113");
                    // The NA1 screen answers under REQUEST_SECURITY_PASS, where onActivityResult
                    // builds and sends the signed G0113 request.
                    startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);

                }
            } catch (TransactionParsingException tpe) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                tpe.printStackTrace();

                // Every failure path clears the shown password, so the keypad must fill it again
                // before the next send.
                mEditPassWord.setText("");

                SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fa4EditView.this);

                dialog = new AlertDialog.Builder(Fa4EditView.this)
                        .setTitle("")
                        .setMessage(tpe.getReasonMessage())
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // A failed C2090 leaves the screen open for another try; a failed
                                // G0113 closes it with RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK once
                                // the user presses OK.
                                if (!mServiceCode.equals("C2090")) {
                                    setResult(UiStatic.RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK);
                                    finish();
                                }
                            }
                        })
                        .setCancelable(false)
                        .create();
                dialog.show();
            } catch (Exception e) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                e.printStackTrace();

                mEditPassWord.setText("");

                SBankConnection.treatSHTTPResponseHandlerException(e, Fa4EditView.this);

                dialog = new AlertDialog.Builder(Fa4EditView.this)
                        .setTitle("")
                        .setMessage(e.getMessage())
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Same rule as the parsing-error dialog: only a failure outside
                                // the C2090 step closes the screen.
                                if (!mServiceCode.equals("C2090")) {
                                    setResult(UiStatic.RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK);
                                    finish();
                                }
                            }
                        })
                        .setCancelable(false)
                        .create();
                dialog.show();
            }
        }

        // Unlike the parse-failure paths, this method shows no dialog itself: a failure outside
        // the C2090 step finishes the screen at once, and the text returned by
        // treatSHTTPResponseHandlerError is only logged.
        public void handleError(Throwable th) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            th.printStackTrace();

            String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Fa4EditView.this);

            if (!mServiceCode.equals("C2090")) {
                setResult(UiStatic.RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK);
                finish();
            }

            Log.e(TAG, errValue);

            mEditPassWord.setText("");
        }
    };

    /**
     * Shows one loading dialog, then hands the request to SBankConnection.executeRequest; a
     * non-null signData selects the signView path and also passes signTitle. The answer arrives
     * later through xmlReponseHandler, which dismisses the dialog; this method dismisses it only
     * on failures it catches itself or a false return.
     */
    public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
        Log.d(TAG, "requestXmlText: " + requestXmlText);

        boolean isConnectionPossible = false;

        try {
            // An existing dialog is reused, so a send while one is showing does not open a second.
            if (mProgressDialog == null) {
                mProgressDialog = InLoadingDialog.show(this);
            }

            if (signData != null) {
                isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
                        "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
                        xmlReponseHandler,
                        signData,
                        signTitle, serviceCode);
            } else {
                isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
                        "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                        xmlReponseHandler, serviceCode);
            }
        } catch (HttpFailedException hfe) {
            // This exception shows its own message and returns, so the crypto-module dialog below
            // is not shown on top of it.
            hfe.printStackTrace();

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;

            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(hfe.getMessage())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(false)
                    .create();
            dialog.show();
            return;
        } catch (Exception e) {
            e.printStackTrace();

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }

        // The other exceptions also leave isConnectionPossible false, so this check runs after
        // them as well; an HttpFailedException has returned above.
        if (!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;

            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
    }

    /**
     * Builds the G0113 body from mUo, today's server date, the wrapped keypad password and the
     * phone field, tagged S_RIBG0113. Hashtable throws NullPointerException on a null value, so
     * every getter used here, including gita and the account from the list screen, must return
     * non-null. The flags set at the end route this request's success to startCompleteView and
     * make any failure close the screen.
     */
    public String generateRequestString(String serviceCode) {
        Hashtable<String, String> codeTable = new Hashtable<String, String>();

        codeTable.put("COM_SUBCHN_KBN", "03");
        codeTable.put("이용기관지로번호", mUo.getGiroNumber());
        codeTable.put("전자납부번호", mUo.getPaymentId());
        codeTable.put("고객조회번호", mUo.getCustomerQueryNumber());

        codeTable.put("수납기관명", mUo.getOrganizationName());
        codeTable.put("부과년월", mUo.getImposementYearMonth());
        codeTable.put("납부기한", mUo.getPaymentDueDate());
        codeTable.put("고지형태", mUo.getNotificationType());
        codeTable.put("발행형태", mUo.getPublishType());
        codeTable.put("납기내후구분", mUo.getDueDateInOut());

        codeTable.put("납부금액", mUo.getPaymentAmount());
        // Today's server date, the same source makeEsign uses for the transaction day.
        codeTable.put("납부일자", ServerSideInfo.getTodayDateWithDot());

        codeTable.put("출금계좌번호", mUo.getAccountNumberOrg());
        codeTable.put("출금계좌비밀번호", clientKeypadPassword);
        codeTable.put("연락전화번호", mEditPhoneNumber.getText().toString());
        codeTable.put("납부자성명", mUo.getPayerName());
        codeTable.put("기타", mUo.getGita());

        codeTable.put("svcTag", "S_RIBG0113");

        String XmlText = XmlUtils.generateRequestString(codeTable);

        mServiceCode = "G0113";
        mLastStep = true;

        return XmlText;
    }

    /**
     * This sets mServiceCode to "C2090", so an error handler keeps the screen open for this
     * request, and clears mLastStep, so its answer opens the NA1 screen.
     */
    public String generateRequestStringC2090(String serviceCode) {
        // Only the password, account, amount and bank code go in; as with the G0113 builder, a
        // null from mUo, such as the bank code before an account is chosen, throws
        // NullPointerException.
        Hashtable<String, String> codeTable = new Hashtable<String, String>();

        codeTable.put("출금계좌비밀번호", clientKeypadPassword);
        codeTable.put("출금계좌번호", mUo.getAccountNumberOrg());
        codeTable.put("납부금액", mUo.getPaymentAmount());
        codeTable.put("은행구분", mUo.getBankGubun());
        codeTable.put("COM_SUBCHN_KBN", "03");

        codeTable.put("svcTag", "S_RIBC2090");

        String XmlText = XmlUtils.generateRequestString(codeTable);

        mServiceCode = "C2090";
        mLastStep = false;
        Log.d(TAG, "XmlText : " + XmlText);

        return XmlText;
    }

    /**
     * Checks the account, then the password, then the phone number, and stops at the first
     * failure. The password check reads the field text, which holds the keypad's display value
     * rather than mPwd, so it checks what was shown, not the encrypted value.
     */
    public boolean inputDataCheck() {
        if (!UiIntegrityCheck.checkEditTextMoneyOutAccountNumbers(this, "신한은행", mEditWithdrawAccountNumber.getText().toString().trim())) {
            return false;
        }

        if (!UiIntegrityCheck.checkEditText4Digits(this, mEditPassWord.getText().toString().trim())) {
            return false;
        }

        if (!UiIntegrityCheck.checkEditTextPhoneNumber(this, mEditPhoneNumber.getText().toString().trim(), getString(R.string.fa4_unit_03))) {
            return false;
        }

        return true;
    }

    /**
     * Shows the display form of the account; request bodies use the Org form set alongside it.
     */
    public void setUiValues() {
        mEditWithdrawAccountNumber.setText(mUo.getAccountNumber());
    }

    /**
     * Maps codes 0 to 4 and 9 to display labels, for example "1" gives 연체분; any other code gives
     * an empty string.
     */
    public String findNotificationType(String strType) {
        if (strType.equals("0")) {
            return "정상분";
        } else if (strType.equals("1")) {
            return "연체분";
        } else if (strType.equals("2")) {
            return "독촉분";
        } else if (strType.equals("3")) {
            return "임의분";
        } else if (strType.equals("4")) {
            return "체납분";
        } else if (strType.equals("9")) {
            return "자동이체분";
        }
        return "";
    }

    /**
     * Completes only when the giro number parsed from the G0113 answer equals the bill's. On a
     * match it clears the password, sets RESULT_FINISH for the caller, opens FA5 with the bill
     * data and phone number, and finishes. On a mismatch the screen stays open with no message. A
     * null giro number on either side throws NullPointerException.
     */
    public void startCompleteView() {

        if (mUoReceiver.getGiroNumber().toString().equals(mUo.getGiroNumber().toString())) {
            mEditPassWord.setText("");

            this.setResult(UiStatic.RESULT_FINISH);

            Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FA5_COMPLETE_VIEW");
            intent.putExtra("giro_number", mUo.getGiroNumber()); // 지로번호
            intent.putExtra("payment_id", mUo.getPaymentId()); // 전자납부번호
            intent.putExtra("payer_name", mUo.getPayerName()); // 고객명
            intent.putExtra("organization_name", mUo.getOrganizationName()); // 수납기관명
            intent.putExtra("customer_query_number", mUo.getCustomerQueryNumber()); // 고객조회번호
            intent.putExtra("imposement_year_month", mUo.getImposementYearMonth()); // 부과년월

            intent.putExtra("payment_amount", mUo.getPaymentAmount()); // 납부금액
            intent.putExtra("payment_amount_org", mUo.getPaymentAmountOrg()); // 원본납부금액

            intent.putExtra("giro_due_date", mUo.getPaymentDueDate()); // 납부기한
            intent.putExtra("giro_due_date_org", mUo.getPaymentDueDateOrg()); // 원본납부기한

            intent.putExtra("notification_type", mUo.getNotificationType());// 고지형태

            intent.putExtra("securityCardIndex", mUo.getSecurityType());
            intent.putExtra("phoneNumber", mEditPhoneNumber.getText().toString());// 휴대폰번호

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            this.startActivity(intent);
            finish();
        }

        // Runs for both outcomes; after a match the dialog is already null, so this only has an
        // effect on a mismatch.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch handles only request code 1; every branch after it runs only when resultCode
        // is not RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                mPwd = data.getStringExtra("encdata");
                mEditPassWord.setText(data.getStringExtra("dummydata"));
            }
        } else if (requestCode == 2) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            if (resultCode == UiStatic.RESULT_OK) {
                // Both account forms are kept, the Org form for request bodies and the other for
                // display, and bankGubun feeds the C2090 body.
                mUo.setAccountNumberOrg(data.getStringExtra("accountNumberOrg"));
                mUo.setAccountNumber(data.getStringExtra("accountNumber"));
                mUo.setBankGubun(data.getStringExtra("bankGubun"));

                setUiValues();
            }
        } else if (((requestCode == 11) || (requestCode == 12))) {
        } else if (requestCode == UiStatic.REQUEST_FINISH_NEXT) {
            // Only RESULT_FINISH is passed on and closes this screen; RESULT_STAY and any other
            // code keep it open with the password cleared.
            switch(resultCode) {
                case UiStatic.RESULT_STAY :
                    mEditPassWord.setText("");
                    break;

                case UiStatic.RESULT_FINISH :
                    setResult(UiStatic.RESULT_FINISH);
                    finish();
                    break;

                default:
                    mEditPassWord.setText("");
                    break;
            }
        } else if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            // Builds the G0113 body and then fills ESignInfo, so the signature text and title read
            // in the send below describe this payment; makeEsign must run before those two
            // getters.
            if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
                mLastStep = true;

                String strRequestXml = generateRequestString("G0113");

                makeEsign();

                sendSBankXmlReqeust(mServiceCode, strRequestXml, ESignInfo.getESignInfoText(140, -1),
                        ESignInfo.getESignInfoTitle(140, -1), mXmlResponseHandler01);

                getIntent();
            } else if (resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL) {
                // A failed security check keeps the screen open; the cleared password must be
                // entered again before the button can send.
                mEditPassWord.setText("");
            }
        }
    }
}
