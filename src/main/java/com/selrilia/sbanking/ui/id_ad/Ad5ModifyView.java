/*
 * Collects a fax number for a completed transfer, builds a fax request from the transfer details
 * received in the launching intent, and posts it to the server. onCreate copies the intent extras
 * into a CreditTransferUo, wires the send and cancel buttons, and creates one response handler
 * that every request reuses. Send validates the number, builds pipe-separated fax text wrapped in
 * an XML request, and calls requestServerData, which shows a loading dialog and hands the request
 * to SBankConnection. A parsed response reaches setUiValues, which opens the confirmation screen
 * and closes this one. Every failure path dismisses the loading dialog and then either shows an
 * alert or logs the error.
 */
package com.selrilia.sbanking.ui.id_ad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ad5ModifyView extends SBankBaseView {
    
    private static final String TAG                         = "Ad5ModifyView";

    private LayoutInflater mInflater;

    /**
     * Transfer details, filled once in onCreate from the intent and read only when the fax text is
     * built.
     */
    private CreditTransferUo mUo = null;

    /**
     * Shared by every call to requestServerData; it is built in onCreate, so no request can go out
     * before onCreate has run.
     */
    private SHTTPResponseHandler mXmlResponseHandler = null;
    
    /**
     * Loading dialog, null whenever none is showing: requestServerData creates one only when null,
     * and every failure path dismisses and resets it so the next send shows a fresh one.
     */
    InLoadingDialog myProgressDialog = null;

    /**
     * Fax number input, read when the send button is pressed.
     */
    EditText mEdit01 = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ad5_modify_view);

        // basic things...
        mInflater = this.getLayoutInflater();

        // indicator part. 
        UiStatic.setUpCommonStepIndicator(this, 0, 0);
        TextView indicator_text = (TextView) findViewById(R.id.indicator_text);
        indicator_text.setText(R.string.ad_title_text);
        
        // get the intent.
        mUo = new CreditTransferUo();
        // Each extra is copied as-is; getStringExtra gives null for a missing key, and the fax
        // text below then renders that field as the word null.
        Intent intent = getIntent();
        mUo.setResultCode(intent.getStringExtra("resultCode"));
        mUo.setTradeDate(intent.getStringExtra("tradeDate"));
        mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
        mUo.setSendAccountName(intent.getStringExtra("sendAccountName"));
        mUo.setDepositBankName(intent.getStringExtra("depositBankName"));
        mUo.setDepositAccountName(intent.getStringExtra("depositAccountName"));
        mUo.setWithdrawalAmount(intent.getStringExtra("withdrawalAmount"));
        mUo.setCommissionAmount(intent.getStringExtra("commissionAmount"));
        mUo.setWithdrawalAmountOrgin(intent.getStringExtra("withdrawalAmountOrgin"));
        mUo.setCommissionAmountOrgin(intent.getStringExtra("commissionAmountOrgin"));
        mUo.setSendAccountMemo(intent.getStringExtra("sendAccountMemo"));
        mUo.setDepositAccountMemo(intent.getStringExtra("depositAccountMemo"));
        mUo.setCmsCode(intent.getStringExtra("cmsCode"));
        mUo.setDepositAccountNo(intent.getStringExtra("depositAccountNo"));
        mUo.setOutSideBankProcessNo(intent.getStringExtra("outSideBankProcessNo"));
        // The last two extras use Korean-labelled keys and fill the second trade date and time,
        // which the fax text uses in place of tradeDate.
        mUo.setTradeDate1(intent.getStringExtra("거래일자"));
        mUo.setTradeTime1(intent.getStringExtra("거래시간"));
        
        mEdit01 = (EditText) findViewById(R.id.body_middle_edittext01);

        // set button1
        Button button01 = (Button) findViewById(R.id.btn_popup_bottom01);
        
        // set button2
        Button button02 = (Button) findViewById(R.id.btn_popup_bottom02);
        
        // response handler
        mXmlResponseHandler = new SHTTPResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response) {
                // XmlUtils analyses the response for this activity; any failure here skips
                // setUiValues and lands in one of the two catch blocks.
                try {
                    Document responseDoc = XmlUtils.analyzeHttpResponse(response, Ad5ModifyView.this);
                    setUiValues(responseDoc);
                }
                catch(TransactionParsingException tpe) {
                    // Transaction errors: dismiss the loader, let SBankConnection handle the
                    // error, then show the reason message in a non-cancellable alert whose OK
                    // button only closes it.
                    Log.e(TAG, tpe.getMessage());                   
                    if (myProgressDialog != null)
                        myProgressDialog.dismiss();
                    myProgressDialog = null;
                    // get the correction code and do some treat. 
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ad5ModifyView.this);
                    
                    dialog = new AlertDialog.Builder(Ad5ModifyView.this)
                                                .setTitle("")
                                                .setMessage(tpe.getReasonMessage())
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                })
                                                .setCancelable(false)
                                                .create();
                    dialog.show();
                } catch (Exception e) {
                    // Any other failure follows the same steps but shows the exception's own
                    // message instead of a reason message.
                    Log.e(TAG, e.getMessage());
                    if (myProgressDialog != null)
                        myProgressDialog.dismiss();
                    myProgressDialog = null;
                    // get the correction code and do some treat. 
                    SBankConnection.treatSHTTPResponseHandlerException(e, Ad5ModifyView.this);
                    
                    dialog = new AlertDialog.Builder(Ad5ModifyView.this)
                                                .setTitle("")
                                                .setMessage(e.getMessage())
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                })
                                                .setCancelable(false)
                                                .create();
                    dialog.show();
                }
            }            
            @Override
            public void handleError(Throwable error) {
                // Transport errors only dismiss the loader and log the text returned by
                // SBankConnection; no alert is built here.
                if (myProgressDialog != null)
                    myProgressDialog.dismiss();
                myProgressDialog = null;
                // get the correction code and do some treat. and get the notice msg.
                String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Ad5ModifyView.this);
                Log.e(TAG, errValue);
            }
        };
        
        // set the button 1 listener.
        button01.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                
                // The number is taken exactly as typed, with no trimming.
                String faxNum = mEdit01.getText().toString();
                Log.d(TAG, "faxNum: "+faxNum);
                // Validation receives the bounds 8 and 12 and the field label for its message; on
                // a false result nothing is sent and the loader is never shown.
                if (!UiIntegrityCheck.checkCorrectUnitEditText(Ad5ModifyView.this, 
                        faxNum, 8, 12, getString(R.string.reciever_fax_num)))
                    return;
                
                // Fax body: fields joined by '|', starting with the fax number, the current date
                // and time, and a fixed channel label, then the transfer details. After the
                // deposit bank name comes a newline instead of '|'; escapeXmlAttribute writes it
                // as &#10; so it survives inside the attribute value.
                String strData = faxNum + "|"
                               + ServerSideInfo.getTodayDateWithDot() + " " + ServerSideInfo.getTodayTimeWithColon() + "|"                    
                               + mUo.getTradeDate1() + "|"
                               + mUo.getTradeTime1() + "|"
                               + "스마트폰뱅킹" + "|"
                               + mUo.getSendAccountName() + "|"
                               + mUo.getDepositAccountName() + "|"
                               + mUo.getSendAccountNo() + "|"
                               + mUo.getDepositBankName() + "\n"
                               + mUo.getDepositAccountNo() + "|"
                               + mUo.getOutSideBankProcessNo() + "|"
                               + mUo.getCmsCode() + "|"
                               + mUo.getCommissionAmountOrgin() + "|"
                               + mUo.getWithdrawalAmountOrgin() + "|"
                               + mUo.getSendAccountMemo() + "|"
                               + mUo.getDepositAccountMemo();

                // Request envelope for service E4900; its request time is the date and time joined
                // with no separator. Both the number and the fax body are escaped because they
                // carry typed input and intent data that may hold quotes or ampersands.
                String reqMsg =
                        "<S_RIBE4900 requestMessage=\"S_RIBE4900\" responseMessage=\"R_RIBE4900\" serviceCode=\"E4900\">"
                        + "<템플릿아이디 value=\"SRIB0801\" />"
                        + "<전송요청시간 value=\"" + ServerSideInfo.getTodayDate() + ServerSideInfo.getTodayTime()+ "\" />"
                        + "<수신주소 value=\"" + escapeXmlAttribute(faxNum) + "\" />"
                        + "<거래채널구분 value=\"3\" />"
                        + "<데이터길이 value=\"1023\" />"
                        + "<팩스데이터 value=\"" + escapeXmlAttribute(strData) + "\"/>"
                        + "<COM_SUBCHN_KBN value=\"03\"/> "
                        + "</S_RIBE4900>";
                
                // The service code is passed alongside the path prefix, which ends in
                // serviceCode=.
                requestServerData(reqMsg, "E4900");
            }
        });
        
        // set the button 2 listener.
        button02.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Cancel closes the screen without sending anything.
                finish();
            }
        });
    }
    
    // when activity returned
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult call..." + requestCode +":" + resultCode );   
        // Only request code 2 closes this screen; other results are just logged.
        if (requestCode == 2) {
            finish();
        }
    }

    /**
     * request the server data through HTTP POST method.
     * @param reqMsg - request document string value.
     * @param serviceCode - service code for request.
     */
    public void requestServerData(String reqMsg, String serviceCode) {
        
        // Stays false when executeRequest throws; the catch block then returns, so the check below
        // handles only a false return.
        boolean bCallExecuteRequest = false;
        
        // Repeated sends reuse a loading dialog that is already showing instead of stacking
        // another.
        if (myProgressDialog == null) {
            myProgressDialog = InLoadingDialog.show(Ad5ModifyView.this);
        }

        try {
            // executeRequest can throw, return false, or return true; on true the outcome is
            // reported through mXmlResponseHandler, which handles the loader from then on.
            bCallExecuteRequest = SBankConnection.executeRequest(this, reqMsg, 
                    "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", 
                    mXmlResponseHandler, serviceCode);
        }
        catch(HttpFailedException e) {
            // HTTP failure: dismiss the loader and show the exception message in a non-cancellable
            // alert.
            Log.e(TAG, e.getMessage());
            if (myProgressDialog != null)
                myProgressDialog.dismiss();
            myProgressDialog = null;
            dialog = new AlertDialog.Builder(Ad5ModifyView.this)
                                        .setTitle("")
                                        .setMessage(e.getMessage())
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        })
                                        .setCancelable(false)
                                        .create();
            dialog.show();
            return;
        }
        // A false return shows a fixed error string from resources rather than an exception
        // message.
        if (!bCallExecuteRequest) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            if (myProgressDialog != null)
                myProgressDialog.dismiss();
            myProgressDialog = null;
            dialog = new AlertDialog.Builder(Ad5ModifyView.this)
                                        .setTitle("")
                                        .setMessage(getString(R.string.lordara_crypto_error))
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        })
                                        .setCancelable(false)
                                        .create();
            dialog.show();
        }
    }
    
    /**
     * check the validity of input.
     */
    public boolean inputDataCheck() {
        // Performs no checks; the fax number is validated in the send listener instead.
        return true;
    }

    /**
     * Escapes the five XML special characters, and newlines, for use inside a double-quoted attribute. For
     * example, a"b&c becomes a&quot;b&amp;c. A null value throws, but both callers pass non-null
     * strings.
     */
    private static String escapeXmlAttribute(String value) {
        // Sized to the input length as a starting point; each escape makes the output longer and
        // the builder grows as needed.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '\n': sb.append("&#10;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /** 
     * set the value from the response document.
     * @param responseDoc - response document
     */
    public void setUiValues(Document responseDoc)
            throws TransactionParsingException{
        
        // The response content is not read: any response that parsed reaches here, opens the
        // confirmation screen by its intent action, and finishes this screen so it leaves the back
        // stack.
        Intent intent2 = new Intent("com.selrilia.sbanking.intent.action.ACTION_AD6_CONFIRM_VIEW");
        startActivity(intent2);
        
        finish();
    }
}
