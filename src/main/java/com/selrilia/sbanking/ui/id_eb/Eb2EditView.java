/*
 * Runs a foreign-currency exchange request screen and sends three XML requests in sequence.
 * onCreate sends an F3770 request, and its reply fills parallel lists of currency codes and
 * selling rates. The bottom button validates the form and sends a password check. handleResponse
 * answers that reply by building and sending the F3111 request, and the parsed F3111 result is
 * forwarded to a confirm screen. The flags mFirstStep and mPasswdChk are shared by
 * requestServerData, handleResponse and setUiValues; they pick the service code sent and how each
 * reply is handled, while mUo carries the form values between steps.
 */
package com.selrilia.sbanking.ui.id_eb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdEbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import java.util.List;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Activity built on NSHCKeyPadView, which supplies addPasswordField and the dialog field that
 * every alert in this class is assigned to.
 */
public class Eb2EditView extends NSHCKeyPadView {
    private static final String TAG = "Eb2EditView";

    private LayoutInflater mInflater;

    /**
     * Parses each reply document and exposes both the rate node lists and the parsed F3111 result
     * that setUiValues reads.
     */
    IdEbTo mIdEbTo = new IdEbTo(this);

    InLoadingDialog mProgressDialog = null;      // 서버 요청 중 표시하는 로딩 다이얼로그
    private SHTTPResponseHandler mXmlResponseHandler = null;

    /**
     * Accumulates every value written into the F3111 request: picker results, validated form
     * fields, the wrapped password, the purpose code and the values derived in
     * generateRequestString.
     */
    ForeignExchangeUo  mUo = null;
    /**
     * Parsed result of the F3111 reply, set in setUiValues and read by callNextProcess; it stays
     * null until that reply has been handled.
     */
    ForeignExchangeUo  mReceiver = null;
    /**
     * True from the bottom-button click until the password-check reply arrives; it makes
     * requestServerData send C2092 and makes handleResponse follow up with the F3111 request.
     */
    boolean mPasswdChk = false;
    /**
     * Shared by the focus listeners of the three picker fields: the first focus gain on any of
     * them only sets it, and every later focus gain opens that field's picker.
     */
    boolean mIsFirst = false;
    String mExchangetypes[] = null;
    TextView mSpinM = null;
    /**
     * True only until the F3770 reply is handled or the bottom button is clicked; it selects F3770
     * in requestServerData and the rate-list branch in setUiValues.
     */
    boolean mFirstStep = true;

    /**
     * Re-entry guard for the amount watcher, because reformatting the Editable fires
     * afterTextChanged again.
     */
    private boolean mIsInChanging = false;
    private EditText mEditView = null;
    private EditText mCouponInput = null;

    /**
     * Encrypted keypad output (encdata) received under request code 1; the visible password field
     * only holds dummy text.
     */
    private String mPwd = null;
    /**
     * Null until a coupon popup returns a number. A non-null value switches generateRequestString
     * to the coupon variant and adds a coupon extra for the confirm screen.
     */
    private String couponNumber = null;

    /**
     * Parallel to the four rate lists below: index i in each list refers to the same currency, and
     * generateRequestString relies on this when it finds a currency by position.
     */
    List<Element> mCurrencyCodeNodes = null;

    List<Element> mSellingRateNodes = null;
    List<Element> mSellingRate20Nodes = null;
    List<Element> mSellingRate30Nodes = null;
    List<Element> mSellingRate50Nodes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eb2_edit_view);

        mInflater = getLayoutInflater();

        UiStatic.setUpCommonStepIndicator(this, 1, 3);

        TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
        stepIndicatorText.setText(R.string.ea_view_menu_item_02);

        // The handler must exist before the F3770 request at the end of onCreate uses it.
        handlerRegister();
        // view constructing
        mUo = new ForeignExchangeUo();
        // F3111 is the code requestServerData falls back to once both flags are false, which is
        // the case for the final exchange request.
        mUo.setServiceCode("F3111");

        // click listeners...
        EditText editView01 = (EditText) findViewById(R.id.input_text01);
        // Tapping the currency field opens a picker; its result comes back under REQUEST_POPUP and
        // fills mUo's currency code and name.
        editView01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "editView01 click...");
                Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_EB2_2_POPUP_VIEW");
                startActivityForResult(intent, UiStatic.REQUEST_POPUP);
            }
        });
        // The first focus gain among the picker fields is skipped because mIsFirst is still false;
        // later ones open the same picker as a tap does.
        editView01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mIsFirst) {
                        Intent intent = new Intent(
                                "com.selrilia.sbanking.intent.action.ACTION_EB2_2_POPUP_VIEW");
                        startActivityForResult(intent, UiStatic.REQUEST_POPUP);
                    }
                    mIsFirst = true;
                }
            }
        });

        EditText editView02 = (EditText) findViewById(R.id.input_text02);
        // Reformats the amount with thousands commas as the user types; the formatted text is what
        // inputDataCheck later validates and stores.
        editView02.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            // fixEditableMoneyWithComma edits s in place, which calls this method again; the flag
            // makes that nested call return at once, so formatting runs once per user edit.
            public void afterTextChanged(Editable s) {
                if (mIsInChanging) {
                    return;
                } else {
                    mIsInChanging = true;
                    UiIntegrityCheck.fixEditableMoneyWithComma(s);
                    mIsInChanging = false;
                }
            }
        });

        EditText editView03 = (EditText) findViewById(R.id.input_text03);
        // Opens the pickup-branch picker; its code and name come back under REQUEST_POPUP2.
        editView03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "editView01 click...");
                Intent intent = new Intent(
                        "com.selrilia.sbanking.intent.action.ACTION_EB2_3_POPUP_VIEW");
                startActivityForResult(intent, UiStatic.REQUEST_POPUP2);
            }
        });
        editView03.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mIsFirst) {
                        Intent intent = new Intent(
                                            "com.selrilia.sbanking.intent.action.ACTION_EB2_3_POPUP_VIEW");
                        startActivityForResult(intent, UiStatic.REQUEST_POPUP2);
                    }
                    mIsFirst = true;
                }
            }
        });

        // Opens the account picker; its account number and bank flag come back under
        // REQUEST_POPUP3.
        EditText editView06 = (EditText) findViewById(R.id.input_text06);
        editView06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "editView01 click...");
                Intent intent = new Intent(
                        "com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
                startActivityForResult(intent, UiStatic.REQUEST_POPUP3);
            }
        });
        editView06.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mIsFirst) {
                        Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
                        startActivityForResult(intent, UiStatic.REQUEST_POPUP3);
                    }
                    mIsFirst = true;
                }
            }
        });

        mEditView = (EditText) findViewById(R.id.input_text07);
        // onActivityResult reads the keypad's result under request code 1, storing encdata in mPwd
        // and showing dummydata in this field.
        addPasswordField(mEditView, 1, "출금계좌비밀번호",
                4, 1);
        // Two purpose labels: the bottom button maps the first to purpose code 1 and any other
        // text to code 2.
        mExchangetypes = new String[2];
        mExchangetypes[0] = "일반여행";
        mExchangetypes[1] = "소지목적";

        mSpinM = (TextView)findViewById(R.id.spin_m);
        mSpinM.setText(mExchangetypes[0]);
        Button spin_l = (Button)findViewById(R.id.spin_l);
        Button spin_r = (Button)findViewById(R.id.spin_r);

        // Both arrow buttons toggle between the two labels, so either direction gives the same
        // result; any text other than the first label becomes the first.
        spin_l.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String spin_text = mSpinM.getText().toString();
                if (spin_text.equals(mExchangetypes[0])) {
                    mSpinM.setText(mExchangetypes[1]);
                } else {
                    mSpinM.setText(mExchangetypes[0]);
                }
            }
        });

        spin_r.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String spin_text = mSpinM.getText().toString();
                if (spin_text.equals(mExchangetypes[0])) {
                    mSpinM.setText(mExchangetypes[1]);
                } else {
                    mSpinM.setText(mExchangetypes[0]);
                }
            }
        });


        mCouponInput = (EditText)findViewById(R.id.input_text09);
        Button couponSearch = (Button)findViewById(R.id.coupon_search);

        // The coupon field and the coupon button both open the coupon popup with couponBit "2"
        // under request code 2. The number comes back with result code RESULT_COUPON_NUMBER, which
        // onActivityResult checks before its request-code-2 branch.
        mCouponInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "CounponButton Click..: ");
                Intent popupIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PI0_COUPON_VIEW");
                String couponBit = "2";
                popupIntent.putExtra("couponBit", couponBit);
                startActivityForResult(popupIntent, 2);

            }
        });

        couponSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "CounponButton Click..: ");
                Intent popupIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PI0_COUPON_VIEW");
                String couponBit = "2";
                popupIntent.putExtra("couponBit", couponBit);
                startActivityForResult(popupIntent, 2);

            }
        });

        Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);
        // Bottom button: validates the form, then starts the password-check, F3111 and confirm
        // chain.
        bottomButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "button Click..: ");

                EditText editView07 = (EditText) findViewById(R.id.input_text07);

                // Nothing is sent unless every field passes; inputDataCheck has also copied the
                // date, phone number and amount into mUo by this point.
                if (inputDataCheck()) {
                    // 출금계좌비밀번호(E2K암호화)
                    Log.d(TAG,"_VKE2E_accountPassword set: " + (mPwd != null));
                    // The request carries the keypad's encrypted value wrapped in this tag, not
                    // the visible field text.
                    String password = "<E2K_NUM=" + mPwd + ">";
                    Log.d(TAG,"password prepared");
                    mUo.setSendAccountPasswd(password);

                    // Built before the flags change, from the wrapped password, account number and
                    // bank flag already held in mUo.
                    String requestXmlText = generateRequestPasswdChkString();
                    // for send logic flag
                    mPasswdChk = true;
                    mFirstStep = false;
                    // Clears the dummy password text; mPwd keeps its last value.
                    editView07.setText("");

                    // Set after the password-check text is built, because only the later F3111
                    // request uses the purpose code.
                    String spin_text = mSpinM.getText().toString();
                    if (spin_text.equals(mExchangetypes[0])) {
                        mUo.setExchangePurposeCode("1");
                    } else {
                        mUo.setExchangePurposeCode("2");
                    }

                    requestServerData(requestXmlText);
                }
            }
        });

        // First request: mFirstStep is still true, so it goes out under F3770, and its reply fills
        // the rate lists that generateRequestString needs.
        String requestXmlText = generateRequestF3770String();
        requestServerData(requestXmlText);
    }  // end of onCreate()


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The super result is returned unchanged; MenuManager is given the menu to fill.
        boolean result = super.onCreateOptionsMenu(menu);
        new MenuManager(this, menu);
        return result;
    }

    /**
     * Checks the fields in screen order and stops at the first failure, leaving the alert to
     * UiIntegrityCheck or to the dialogs below. It returns true, and copies the date, phone number
     * and amount into mUo, only when every check passes.
     */
    public boolean inputDataCheck() {
        boolean isValid = false;
        EditText editView01 = (EditText) findViewById(R.id.input_text01);
        EditText editView02 = (EditText) findViewById(R.id.input_text02);
        EditText editView03 = (EditText) findViewById(R.id.input_text03);
        EditText editView04 = (EditText) findViewById(R.id.input_text04);
        EditText editView06 = (EditText) findViewById(R.id.input_text06);
        EditText editView07 = (EditText) findViewById(R.id.input_text07);
        EditText editView08 = (EditText) findViewById(R.id.input_text08);

        Log.d(TAG, "inputDataCheck().... ");

        if (!UiIntegrityCheck
                .checkValidUnitEditText(
                        this,
                        editView01.getText().toString().trim(),
                        "환전통화")) {
            return isValid;
        }

        Log.d(TAG, "inputDataCheck()....1 ");

        if (!UiIntegrityCheck.checkEditTextMoney(this, editView02.getText()
                .toString(), "환전금액")) {
            return isValid;
        }

        Log.d(TAG, "inputDataCheck()....2 ");

        if (!UiIntegrityCheck.checkValidUnitEditText(this, editView03.getText()
                .toString().trim(), "외화수령지점")) {
            return isValid;
        }

        Log.d(TAG, "inputDataCheck()....3 ");

        if (!UiIntegrityCheck.checkEditTextDate(this, editView04.getText()
                .toString(), "외화수령일")) {
            return isValid;
        } else {
            // All three values are parsed as integers and compared numerically, so they must be
            // digit-only strings; parseInt throws NumberFormatException otherwise.
            int date = Integer.parseInt(ServerSideInfo.getTodayDate());
            int date1 = Integer.parseInt(editView04.getText().toString());
            int date2 = Integer.parseInt(ServerSideInfo.getFuture1MonthDate());

            // A pickup date after the one-month limit is rejected; a date equal to the limit
            // passes.
            if (date1 > date2) {
                dialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.alert_notice))
                        .setMessage(
                                "[외화수령일] - "
                                        + getString(R.string.alert_1month_over))
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                    }
                                }).setCancelable(false).create();
                dialog.show();
                isValid = false;
                return isValid;
            } else if (date1 <= date) {
                dialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.alert_notice))
                        .setMessage(
                                "[외화수령일] - "
                                        + getString(R.string.eb2_alert_01))
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                    }
                                }).setCancelable(false).create();
                dialog.show();
                isValid = false;
                return isValid;
            }
        }

        Log.d(TAG, "inputDataCheck()....4 ");

        // Validates the account text against the bank name passed here.
        if (!UiIntegrityCheck.checkEditTextAccountNumbers(this, "신한은행",
                editView06.getText().toString(), "출금계좌번호")) {
            return isValid;
        }

        Log.d(TAG, "inputDataCheck()....5 ");

        // Checks only the visible field, which holds the keypad's dummy text, not mPwd.
        if (!UiIntegrityCheck.checkEditText4Digits(this, editView07.getText()
                .toString())) {
            return isValid;
        }

        Log.d(TAG, "inputDataCheck()....6 ");

        if (!UiIntegrityCheck.checkEditTextPhoneNumber(this, editView08
                .getText().toString(), "연락전화번호")) {
            return isValid;
        }

        // Copied only after all checks pass, so a failed check leaves mUo's earlier values
        // untouched.
        mUo.setExchangeReceiveDate(editView04.getText().toString());
        mUo.setPhoneNumber(editView08.getText().toString());
        mUo.setExchangeAmount(editView02.getText().toString());

        isValid = true;

        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        // Dispatch order matters: Activity RESULT_OK is handled first and only for the keypad's
        // request code 1, and every branch after it runs only when resultCode differs from
        // Activity RESULT_OK.
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {			// 비밀번호 키패드 입력 결과
                mPwd = intent.getStringExtra("encdata");
                mEditView.setText(intent.getStringExtra("dummydata"));
            }
        }
        else if (requestCode == UiStatic.REQUEST_POPUP) {
            switch (resultCode) {
                case UiStatic.RESULT_OK:
                    mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));
                    mUo.setCurrencyName(intent.getStringExtra("currency_name"));

                    Log.d(TAG, "send account no: " + mUo.getSendAccountNo());

                    EditText editView01 = (EditText) findViewById(R.id.input_text01);
                    editView01.setText(new StringBuilder(
                            String.valueOf(mUo.getCurrencyCode())).append(":")
                            .append(mUo.getCurrencyName()).toString());

                    break;
                default:
                    break;
            }
        } else if (requestCode == UiStatic.REQUEST_POPUP2) {
            switch (resultCode) {
                case UiStatic.RESULT_OK:
                    mUo.setExchangePlaceCode(intent.getStringExtra("code"));
                    mUo.setExchangePlaceName(intent.getStringExtra("name"));
                    Log.d(TAG, "send account no: " + mUo.getSendAccountNo());

                    EditText editView03 = (EditText) findViewById(R.id.input_text03);
                    editView03.setText(mUo.getExchangePlaceName());

                    break;
                default:
                    break;
            }
        } else if (requestCode == UiStatic.REQUEST_POPUP3) {
            switch (resultCode) {
                case UiStatic.RESULT_OK:
                    mUo.setSendAccountNo(intent.getStringExtra("account_no"));
                    mUo.setSendBankGubun(intent.getStringExtra("bankGubun"));
                    Log.d(TAG, "send account no: " + mUo.getSendAccountNo());

                    EditText editView06 = (EditText) findViewById(R.id.input_text06);
                    editView06.setText(mUo.getSendAccountNo());
                    EditText editView07 = (EditText) findViewById(R.id.input_text07);
                    editView07.setText("");

                    break;
                default:
                    break;
            }
        } else if (resultCode == UiStatic.RESULT_COUPON_NUMBER) {
            mCouponInput.setText(intent.getStringExtra("COUPON_NUMBER"));
            couponNumber = mCouponInput.getText().toString();

        }else if(requestCode == 2){
            switch (resultCode) {
                case UiStatic.RESULT_OK:
                    setResult(UiStatic.RESULT_OK, intent);
                    finish();
                    break;

                default:
                    break;
            }
        }

    }


    public void realizeData() {
    }

    /**
     * Builds the single handler that every request uses. Both callbacks first dismiss the loading
     * dialog, and handleResponse picks its branch from the two flags.
     */
    public void handlerRegister() {
        mXmlResponseHandler = new SHTTPResponseHandler() {
            public void handleResponse(HttpResponse response) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    mProgressDialog = null;
                }
                try {
                    Document responseXmlDocument =
                        XmlUtils.analyzeHttpResponse(response, Eb2EditView.this);

                    // F3770 reply: setUiValues stores the rate lists and clears mFirstStep.
                    if (mFirstStep) {
                        setUiValues(responseXmlDocument);
                    }
                    else if (mPasswdChk) {	// 이체비밀번호 체크 이후 오는 경로
                        mPasswdChk = false;

                        String requestXmlText = generateRequestString();
                        requestServerData(requestXmlText);
                    } else {
                        // F3111 reply: setUiValues parses the result and opens the confirm screen.
                        setUiValues(responseXmlDocument);
                    }
                } catch (TransactionParsingException tpe) {
                    tpe.printStackTrace();

                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
                            tpe, Eb2EditView.this);
                    dialog = new AlertDialog.Builder(Eb2EditView.this)
                            .setTitle("")
                            .setMessage(tpe.getReasonMessage())
                            .setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    }).setCancelable(false).create();
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();

                    SBankConnection.treatSHTTPResponseHandlerException(e, Eb2EditView.this);
                    dialog = new AlertDialog.Builder(Eb2EditView.this)
                            .setTitle("")
                            .setMessage(e.getMessage())
                            .setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    }).setCancelable(false).create();
                    dialog.show();
                }
            }

            // Transport errors only dismiss the dialog and log the text that SBankConnection
            // returns.
            public void handleError(Throwable th) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    mProgressDialog = null;
                }
                String errValue =
                    SBankConnection.treatSHTTPResponseHandlerError(th, Eb2EditView.this);
                Log.e(TAG, errValue);
            }
        };
    }

    /**
     * Replaces any loading dialog still showing, picks the service code from the flags, and sends
     * the request; the reply arrives through mXmlResponseHandler.
     */
    public void requestServerData(String requestXmlText) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            mProgressDialog = null;
        }
        mProgressDialog = InLoadingDialog.show(this);

        String serviceCode = mUo.getServiceCode();
        // mPasswdChk takes priority over mFirstStep, and with neither set mUo's F3111 is used. For
        // example, right after the bottom-button click the code is C2092; once the check reply
        // clears mPasswdChk it is F3111.
        if (mPasswdChk) {
            serviceCode = "C2092";
        } else if (mFirstStep) {
            serviceCode = "F3770";
        }

        Log.d(TAG, "mPasswdChk: " + mPasswdChk);
        Log.d(TAG, "mFirstStep: " + mFirstStep);
        Log.d(TAG, "serviceCode: " + serviceCode);
        // 요청 전문에는 비밀번호와 주민등록번호가 들어 있으므로 내용은 남기지 않는다.
        Log.d(TAG, "requestXmlText prepared");

        boolean isConnectionPossible = false;
        try {
            // The service code is passed separately from the path prefix; a false return means the
            // connection could not be made.
            isConnectionPossible =
                SBankConnection.executeRequest(
                    this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                    mXmlResponseHandler, serviceCode);
        } catch (HttpFailedException e) {
            e.printStackTrace();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                mProgressDialog = null;
            }
            dialog =
                new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                }
                            }).setCancelable(false).create();
            dialog.show();
            return;
        }

        // A false return is reported as the crypto module error string, again with the flags
        // unchanged.
        if (!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                mProgressDialog = null;
            }
            dialog =
                new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                }
                            }).setCancelable(false).create();
            dialog.show();
        }
    }

    /**
     * Produces only the envelope and the channel element, for example <S_RIBF3770
     * requestMessage="S_RIBF3770" ...><COM_SUBCHN_KBN value="03"/></S_RIBF3770>.
     */
    public String generateRequestF3770String() {
        String serviceCode = "F3770";

        String sampleXmlText =
            "<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode
                + "\"  responseMessage=\"R_RIB" + serviceCode
                + "\"  serviceCode=\"" + serviceCode
                + "\">";

        String returnMsg =  "<COM_SUBCHN_KBN value=\"03\"/>";

        sampleXmlText = new StringBuilder(String.valueOf(sampleXmlText)).append(returnMsg)
                                                        .append("</S_RIB").append(serviceCode).append(">").toString();
        return sampleXmlText;
    }
    /**
     * Precondition: the F3770 rate lists are set, and mUo holds the currency, account, place,
     * purpose, date, amount, phone number and wrapped password. The name also comes from the
     * certificate login document, not from the form.
     */
    public String generateRequestString() {
        // 주민번호 등록번호는 인증서에서 추출함.

        Document mCertificateLoginInfoDocument = ServerSideInfo
                .getCertificateLoginInfoDocument();

        // dom4j's selectSingleNode returns null when no element matches, and valueOf below would
        // then throw NullPointerException.
        Node juminNoNode = mCertificateLoginInfoDocument.selectSingleNode("//주민등록번호");
        Node customerNameNode = mCertificateLoginInfoDocument
                .selectSingleNode("//고객성명");

        String juminNo = juminNoNode.valueOf("@value");
        String customerName = customerNameNode.valueOf("@value");

        String travelCountry;

        // EUR maps to FR; other codes use their first two letters.
        if ("EUR".equals(mUo.getCurrencyCode())) {
            travelCountry = "FR";
        } else {
            // For example, USD gives US and JPY gives JP; a code shorter than two characters makes
            // substring throw.
            travelCountry = mUo.getCurrencyCode().substring(0, 2);
        }

        String currentRate = null;

        // Finds the currency by position and takes its mSellingRateNodes value plus one tier list
        // by group: mSellingRate50Nodes for USD, JPY and EUR; mSellingRate30Nodes for GBP, CAD,
        // CHF, HKD, AUD, SGD and NZD; mSellingRate20Nodes for CNY, THB and MYR. A currency in none
        // of these groups, or not found, leaves both rates null.
        int dataCount = mCurrencyCodeNodes.size();
        String rate1 = null;
        for ( int i = 0; i < dataCount; i++ )
        {
            String currencyCode = mCurrencyCodeNodes.get( i ).valueOf("@value");
            if ( currencyCode.equals( mUo.getCurrencyCode() ) ) {
                if ("USD".equals(currencyCode) || "JPY".equals(currencyCode) || "EUR".equals(currencyCode)) {
                    currentRate = mSellingRate50Nodes.get( i ).valueOf("@value");
                    rate1 = mSellingRateNodes.get( i ).valueOf("@value");
                } else if ("GBP".equals(currencyCode) || "CAD".equals(currencyCode) || "CHF".equals(currencyCode)
                        || "HKD".equals(currencyCode) || "AUD".equals(currencyCode) || "SGD".equals(currencyCode)
                        || "NZD".equals(currencyCode)) {
                    currentRate = mSellingRate30Nodes.get( i ).valueOf("@value");
                    rate1 = mSellingRateNodes.get( i ).valueOf("@value");
                } else if ("CNY".equals(currencyCode) || "THB".equals(currencyCode) || "MYR".equals(currencyCode)) {
                    currentRate = mSellingRate20Nodes.get( i ).valueOf("@value");
                    rate1 = mSellingRateNodes.get( i ).valueOf("@value");
                }
            }
        }

        // Stored in mUo so the XML below and callNextProcess read the same values.
        mUo.setTravelCountry(travelCountry);
        mUo.setRecipientName(customerName);
        mUo.setRecipientJuminNo(juminNo);
        mUo.setCurrentExchangeRate(currentRate);
        mUo.setCashSaleRate(rate1);

        String exchangeGubun = "1";  // 환전구분 고정값
        String specialTreatMent;
        String sampleXmlText;
        // Without a coupon the preferential-service value is 0 and no coupon element is written;
        // with one it is 14 and a coupon element follows it.
        if(couponNumber == null){
            specialTreatMent = "0";

            Log.e("F3111", "RequestData");

            sampleXmlText =
                "<S_RIB" + mUo.getServiceCode() + " requestMessage=\"S_RIB" + mUo.getServiceCode()
                        + "\"  responseMessage=\"R_RIB" + mUo.getServiceCode()
                        + "\"  serviceCode=\"" + mUo.getServiceCode()
                        + "\">";
            // Element order follows the message layout; the resident number and name are written
            // twice, once as transactor and once as recipient.
            String returnMsg =
                new StringBuilder("<결제원화계좌  value=\"").append(mUo.getSendAccountNo())
                        .append("\"/>").append("<원화구은행구분  value=\"").append(mUo.getSendBankGubun())
                        .append("\"/>").append("<주민등록번호  value=\"")
                        .append(mUo.getRecipientJuminNo()).append("\"/>").append(
                                "<거래자성명  value=\"").append(mUo.getRecipientName()).append("\"/>")
                        .append("<환전통화_1  value=\"").append(mUo.getCurrencyCode())
                        .append("\"/>").append("<여행국가_1  value=\"").append(mUo.getTravelCountry())
                        .append("\"/>").append("<현재환율1  value=\"")
                        .append(mUo.getCurrentExchangeRate()).append("\"/>").append(
                                "<환전금액_1  value=\"").append(mUo.getExchangeAmount())
                        .append("\"/>").append("<수령점번호  value=\"")
                        .append(mUo.getExchangePlaceCode()).append("\"/>").append("<환전목적  value=\"")
                        .append(mUo.getExchangePurposeCode()).append("\"/>").append("<출국일자  value=\"")
                        .append(mUo.getExchangeReceiveDate()).append("\"/>").append(
                                "<원화비밀번호  value=\"").append(mUo.getSendAccountPasswd())
                        .append("\"/>").append("<연락전화번호  value=\"").append(mUo.getPhoneNumber())
                        .append("\"/>").append("<수령인주민번호  value=\"")
                        .append(mUo.getRecipientJuminNo()).append("\"/>").append("<수령인성명  value=\"")
                        .append(mUo.getRecipientName()).append("\"/>").append("<현찰매도율1  value=\"")
                        .append(mUo.getCashSaleRate()).append("\"/>").append("<환전구분  value=\"")
                        .append(exchangeGubun).append("\"/>").append("<우대서비스구분  value=\"")
                        .append(specialTreatMent).append("\"/>").toString();
            // Closes with the channel element and the end tag named after mUo's service code.
            sampleXmlText =
                new StringBuilder(String.valueOf(sampleXmlText)).append(returnMsg)
                        .append("<COM_SUBCHN_KBN value=\"").append("03")
                        .append("\"/> ").append("</S_RIB").append(mUo.getServiceCode())
                        .append(">").toString();
        }
        else{
            // Coupon variant: the same layout, plus the coupon number as the last element.
            specialTreatMent = "14";
            Log.e("F3111", "Counpon_RequestData");

            sampleXmlText =
                "<S_RIB" + mUo.getServiceCode() + " requestMessage=\"S_RIB" + mUo.getServiceCode()
                        + "\"  responseMessage=\"R_RIB" + mUo.getServiceCode()
                        + "\"  serviceCode=\"" + mUo.getServiceCode()
                        + "\">";
            String returnMsg =
                new StringBuilder("<결제원화계좌  value=\"").append(mUo.getSendAccountNo())
                        .append("\"/>").append("<원화구은행구분  value=\"").append(mUo.getSendBankGubun())
                        .append("\"/>").append("<주민등록번호  value=\"")
                        .append(mUo.getRecipientJuminNo()).append("\"/>").append(
                                "<거래자성명  value=\"").append(mUo.getRecipientName()).append("\"/>")
                        .append("<환전통화_1  value=\"").append(mUo.getCurrencyCode())
                        .append("\"/>").append("<여행국가_1  value=\"").append(mUo.getTravelCountry())
                        .append("\"/>").append("<현재환율1  value=\"")
                        .append(mUo.getCurrentExchangeRate()).append("\"/>").append(
                                "<환전금액_1  value=\"").append(mUo.getExchangeAmount())
                        .append("\"/>").append("<수령점번호  value=\"")
                        .append(mUo.getExchangePlaceCode()).append("\"/>").append("<환전목적  value=\"")
                        .append(mUo.getExchangePurposeCode()).append("\"/>").append("<출국일자  value=\"")
                        .append(mUo.getExchangeReceiveDate()).append("\"/>").append(
                                "<원화비밀번호  value=\"").append(mUo.getSendAccountPasswd())
                        .append("\"/>").append("<연락전화번호  value=\"").append(mUo.getPhoneNumber())
                        .append("\"/>").append("<수령인주민번호  value=\"")
                        .append(mUo.getRecipientJuminNo()).append("\"/>").append("<수령인성명  value=\"")
                        .append(mUo.getRecipientName()).append("\"/>").append("<현찰매도율1  value=\"")
                        .append(mUo.getCashSaleRate()).append("\"/>").append("<환전구분  value=\"")
                        .append(exchangeGubun).append("\"/>").append("<우대서비스구분  value=\"")
                        .append(specialTreatMent).append("\"/>").append("<쿠폰번호  value=\"")
                        .append(couponNumber).append("\"/>").toString();
            sampleXmlText =
                new StringBuilder(String.valueOf(sampleXmlText)).append(returnMsg)
                        .append("<COM_SUBCHN_KBN value=\"").append("03")
                        .append("\"/> ").append("</S_RIB").append(mUo.getServiceCode())
                        .append(">").toString();
        }

        return sampleXmlText;
    }

    /**
     * The envelope names C2090, while the service code in the request path is chosen separately by
     * requestServerData. The body carries the wrapped password, account number, bank flag and a
     * fixed reservationField1 value.
     */
    public String generateRequestPasswdChkString() {
        String serviceCode = "C2090";

        String sampleXmlText =
            "<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode
                + "\"  responseMessage=\"R_RIB" + serviceCode
                + "\"  serviceCode=\"" + serviceCode
                + "\">";

        String returnMsg =
            "<출금계좌비밀번호  value=\"" + mUo.getSendAccountPasswd() + "\"/>"
                + "<출금계좌번호  value=\"" + mUo.getSendAccountNo() + "\"/>"
                + "<은행구분  value=\"" + mUo.getSendBankGubun() + "\"/>";

        sampleXmlText = new StringBuilder(String.valueOf(sampleXmlText)).append(returnMsg)
                .append("<reservationField1  value=\"").append("FundDeposit").append("\"/>")
                .append("<COM_SUBCHN_KBN value=\"").append("03")
                .append("\"/> ").append("</S_RIB").append(serviceCode)
                .append(">").toString();

        return sampleXmlText;
    }

    /**
     * Forwards mUo's values to the confirm screen under request code 2, and mReceiver must already
     * be set. A UiStatic.RESULT_OK from that screen is relayed to this screen's caller in
     * onActivityResult.
     */
    public void callNextProcess() {
        Intent intent =
            new Intent("com.selrilia.sbanking.intent.action.ACTION_EB3_CONFIRM_VIEW");

        mUo.setCustomerExchangeRate(mReceiver.getCustomerExchangeRate());
        mUo.setWonExchangeAmount(mReceiver.getWonExchangeAmount());

        intent.putExtra("currencyCode", mUo.getCurrencyCode());
        intent.putExtra("exchange_amount", mUo.getExchangeAmount());
        intent.putExtra("customer_exchange_rate", mUo.getCustomerExchangeRate());
        intent.putExtra("cash_sale_rate", mUo.getCashSaleRate());
        intent.putExtra("won_exchange_amount", mUo.getWonExchangeAmount());

        intent.putExtra("sendAccountNo", mUo.getSendAccountNo());

        intent.putExtra("exchange_place_name", mUo.getExchangePlaceName());
        intent.putExtra("exchange_receive_date", mUo.getExchangeReceiveDate());
        intent.putExtra("exchange_purpose_code", mUo.getExchangePurposeCode());

        intent.putExtra("recipient_jumin_no", mUo.getRecipientJuminNo());
        intent.putExtra("recipient_name", mUo.getRecipientName());
        intent.putExtra("phoneNumber", mUo.getPhoneNumber());

        // The coupon extra is added only when a coupon was chosen, so its absence tells the
        // confirm screen there is none.
        if(couponNumber != null){
            intent.putExtra("COUPONNUMBER", couponNumber);
        }

        startActivityForResult(intent, 2);
    }

    /**
     * Called for the F3770 reply while mFirstStep is true and for the F3111 reply otherwise.
     * mFirstStep is cleared in both cases and nothing sets it back, so the rate lists load only
     * once on this screen.
     */
    public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
        if (mFirstStep) {
            mIdEbTo.setEb2UiF3770Values(xmlResponseText);

            // The five lists replace any earlier ones and must stay index-aligned for
            // generateRequestString.
            mCurrencyCodeNodes = mIdEbTo.getCurrencyCodeNodes();

            mSellingRateNodes = mIdEbTo.getSellingRateNodes();
            mSellingRate20Nodes = mIdEbTo.getSellingRate20Nodes();
            mSellingRate30Nodes = mIdEbTo.getSellingRate30Nodes();
            mSellingRate50Nodes = mIdEbTo.getSellingRate50Nodes();
        } else {
            mIdEbTo.setEb2UiValues(xmlResponseText);
            // The parsed F3111 result is kept for callNextProcess.
            mReceiver = mIdEbTo.getUo();

            mUo.setCustomerExchangeRate(mReceiver.getCustomerExchangeRate());
            mUo.setWonExchangeAmount(mReceiver.getWonExchangeAmount());

            // Opening the confirm screen is the last step of the request chain.
            callNextProcess();
        }

        // Clearing here is what moves later replies off the rate-list path.
        mFirstStep = false;
        Log.d(TAG, "mFirstStep: " + mFirstStep);
    }
}
