/*
 * Screen that sends a signed request for service code E4304 after a security-password check.
 * Button 1 opens the password screen; when it reports success, onActivityResult builds the
 * request, stamps the e-sign data and calls sendSBankXmlReqeust, and mXmlResponseHandler01 then
 * opens the completion screen. Button 2 closes the screen without sending. The steps share
 * myProgressDialog and the inherited dialog field. The send methods and handleResponse dismiss and
 * null the loading dialog before showing a non-cancelable alert. A failed password check or the
 * back key clears the certificate login flag.
 */
package com.selrilia.sbanking.ui.id_di;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;

public class Di3ConfirmView extends SBankBaseView {

    private static final String TAG = "Di3ConfirmView";
    private SHTTPResponseHandler mXmlResponseHandler = null;
    private SHTTPResponseHandler mXmlResponseHandler02 = null;
    private String requestXmlText;
    private String mServiceCode;

    /**
     * Shared by both send methods and the response handler; null means no loading dialog is
     * showing, which lets sendSBankXmlReqeust reuse one that is already open.
     */
    InLoadingDialog myProgressDialog = null;
    int mStep = 0;

    /**
     * Shows the loading dialog unless one is already up, then sends strRequest. With non-null
     * signData it goes to the signView endpoint with the sign data and title; otherwise it goes to
     * the plain endpoint. xmlReponseHandler receives the response, so this method only deals with
     * a request that could not be started.
     */
    public void sendSBankXmlReqeust(String serviceCode, String strRequest,
            String signData, String signTitle,
            SHTTPResponseHandler xmlReponseHandler) {
        Log.d(TAG, "requestXmlText: " + strRequest);
        boolean isConnectionPossible = false;
        if (myProgressDialog == null) {
            myProgressDialog = InLoadingDialog.show(this);
        }
        try {
            if (signData != null) {
                isConnectionPossible = SBankConnection
                        .executeRequest(
                                this,
                                strRequest,
                                "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
                                xmlReponseHandler, signData, signTitle,
                                serviceCode);
            } else {
                isConnectionPossible = SBankConnection.executeRequest(this,
                        strRequest,
                        "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                        xmlReponseHandler, serviceCode);
            }
        } catch (HttpFailedException hfe) {
            // HttpFailedException shows its own message in a non-cancelable alert whose OK closes
            // the screen. It returns so that the crypto-error alert below is not shown as well.
            hfe.printStackTrace();
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(hfe.getMessage())
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                    finish();
                                }
                            }).setCancelable(false).create();
            dialog.show();
            return;
        } catch (Exception e) {
            // Any other exception only dismisses the loading dialog and falls through to the check
            // below.
            e.printStackTrace();
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
        }

        // The flag is still false here if executeRequest returned false or threw an exception
        // other than HttpFailedException, which returns above.
        // The dialog is non-cancelable, so OK, which closes the screen, is the only way out.
        if (!isConnectionPossible) {
            Log.e(TAG,
                    "Error to connect SBank, Lordara Crypto Module Error!");
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(
                            getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {

                                    finish();
                                }
                            }).setCancelable(false).create();
            dialog.show();

        }

    }

    /**
     * Handles the signed request's response: on success opens the completion
     * screen, otherwise shows an error dialog and closes this screen.
     */
    private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
        // The loading dialog is dismissed first, so it is gone whichever branch follows.
        public void handleResponse(HttpResponse response) {

            if (myProgressDialog != null)
                myProgressDialog.dismiss();
            myProgressDialog = null;
            try {
                // Only if analyzeHttpResponse returns without throwing does the flow continue: the
                // completion screen starts, the credit-card agreement flag is set, and this screen
                // finishes so the back key cannot return to it.
                XmlUtils.analyzeHttpResponse(response, Di3ConfirmView.this);

                Intent intent01 = new Intent("com.selrilia.sbanking.intent.action.ACTION_DI4_COMPLETE_VIEW");
                startActivity(intent01);
                ServerSideInfo.setCreditCardAgree(true);
                finish();
            } catch (TransactionParsingException tpe) {
                // Parse failures are passed to SBankConnection's handler and then shown with the
                // exception's reason message; OK closes the screen.
                tpe.printStackTrace();
                SBankConnection
                        .treatSHTTPResponseHandlerTransactionParsingException(
                                tpe, Di3ConfirmView.this);
                dialog = new AlertDialog.Builder(Di3ConfirmView.this)
                        .setTitle("")
                        .setMessage(tpe.getReasonMessage())
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {

                                        finish();
                                    }
                                }).setCancelable(false).create();
                dialog.show();
            } catch (Exception e) {
                // Any other exception shows its raw message instead, and OK also closes the
                // screen.
                e.printStackTrace();
                SBankConnection.treatSHTTPResponseHandlerException(e, Di3ConfirmView.this);

                dialog = new AlertDialog.Builder(Di3ConfirmView.this)
                        .setTitle("")
                        .setMessage(e.getMessage())
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {

                                        finish();
                                    }
                                }).setCancelable(false).create();
                dialog.show();
            }
        }

        // Transport errors only log the text SBankConnection returns, then the screen closes
        // without an alert.
        public void handleError(Throwable th) {
            String errValue = SBankConnection
                    .treatSHTTPResponseHandlerError(th, Di3ConfirmView.this);
            Log.e(TAG, errValue);
            finish();
        }
    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the no-title feature to be requested before setContentView, or it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.di3_confirm_view);

        Button button01 = (Button) findViewById(R.id.body_btn_1);
        button01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens the security-password screen, tagged with the same service code that
                // generateXmlString sets. The result returns to onActivityResult under
                // REQUEST_SECURITY_PASS.
                Intent intent01 = new Intent(
                        "com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
                intent01.putExtra("previousServiceCode", "E4304");
                Di3ConfirmView.this.startActivityForResult(intent01, UiStatic.REQUEST_SECURITY_PASS);
            }
        });

        Button button02 = (Button) findViewById(R.id.body_btn_2);
        button02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
    }// end of onCreate

    /**
     * Unsigned counterpart of sendSBankXmlReqeust: it always shows a new loading dialog and posts
     * to the plain endpoint. Its failure alerts have an OK that only dismisses them, so the screen
     * stays open.
     */
    public void sendRequestXml(String serviceCode, String strRequest,
            SHTTPResponseHandler responseHandler) {
        boolean isConnectionPossible = false;


        myProgressDialog = InLoadingDialog.show(this);

        try {
            isConnectionPossible = SBankConnection.executeRequest(this,
                    strRequest,
                    "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                    responseHandler, serviceCode);
        } catch (HttpFailedException e) {
            e.printStackTrace();
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                }
                            }).setCancelable(false).create();
            dialog.show();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
        }

        if (!isConnectionPossible) {
            Log.e(TAG,
                    "Error to connect SBank, Lordara Crypto Module Error!");
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;

            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(
                            getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                }
                            }).setCancelable(false).create();
            dialog.show();
        }
        // Logged after the send attempt, so it is written whether or not the request started.
        Log.d(TAG, "request xml : " + strRequest);
    }

    /**
     * Builds the request body from a one-entry table holding svcTag and sets mServiceCode. It must
     * run before sendSBankXmlReqeust, which reads both fields in onActivityResult.
     */
    public void generateXmlString() {
        Hashtable<String, String> codeTable = new Hashtable<String, String>();

        codeTable.put("svcTag", "S_RIBE4304");

        requestXmlText = XmlUtils.generateRequestString(codeTable);
        mServiceCode = "E4304";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The MenuManager is given the activity and menu and is not kept; super's result is
        // returned unchanged.
        new MenuManager(Di3ConfirmView.this, menu);

        return result;
    }

    public View createIndicatorView(){
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the view is not attached and the caller has to add it.
        View view = inflater.inflate(R.layout.common_step_indicator_view, null);

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);
        if( requestCode == 2 ){
            if( resultCode != UiStatic.RESULT_CONTINUE_OK){
                // cancel 시 이전 페이지로 돌아가야 함.
                finish();
            }
        }else if(requestCode == UiStatic.REQUEST_SECURITY_PASS){
            // After a passed password check: build the request, reset the e-sign state and stamp
            // it with today's date (dot form) and time (colon form). Only after these steps are
            // the sign text and title read from ESignInfo with arguments 111 and -1 for the signed
            // send.
            if(resultCode == UiStatic.RESULT_SECURITY_PASS_OK){

                generateXmlString();

                ESignInfo.initESignInfo();
                ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
                ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());

                sendSBankXmlReqeust(mServiceCode,requestXmlText,ESignInfo.getESignInfoText(111, -1),
                        ESignInfo.getESignInfoTitle(111, -1), mXmlResponseHandler01);

            }else if(resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL){
                // A failed check clears the certificate login flag and leaves the screen open,
                // with no alert.
                Log.e(TAG, "onActivityResult..RESULT_SECURITY_PASS_FAIL");
                SBankConnection.setCertificateLoggedIn(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The certificate login flag is cleared before the screen closes.
        SBankConnection.setCertificateLoggedIn(false);
        this.finish();
    }
}
