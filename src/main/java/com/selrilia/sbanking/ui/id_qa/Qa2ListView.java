/*
 * Lists the customer's plans fetched with service E3946 and opens a detail screen for a chosen
 * one. onCreate builds the request XML with generateRequestXml and passes it to sendRequestXml,
 * which shows the loading dialog and hands the request to SBankConnection along with
 * responseHandler. The handler parses the reply and calls setUiValues, which stores the rows in
 * tempList and binds them to a list whose clicks launch the detail screen. An empty result, a
 * parse failure or a send failure each dismisses the loading dialog and closes the screen,
 * directly or after an OK dialog.
 */
package com.selrilia.sbanking.ui.id_qa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Qa2Adapter;
import com.selrilia.sbanking.to.IdQaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Qa2ListView extends SBankBaseView implements AdapterView.OnItemClickListener {

        final String TAG = "Qa2ListView";

        InLoadingDialog mProgressDialog = null;
        int itemIdx = -1;
        AdapterView tempView;
        /**
         * Rows from the last parsed reply. The click listener indexes this list by position, so it
         * must be the same list given to the adapter.
         */
        ArrayList<Hashtable<String,String>> tempList;
        
        @Override
    protected void onCreate(Bundle icicle) {
                Log.i(TAG, "startActivity");
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                super.onCreate(icicle);
            setContentView(R.layout.qa2_list_view);     // content 설정
            Log.i(TAG, "startActivity");
            
        UiStatic.setUpCommonStepIndicator(this, 0, 0);  //Top Title text
        TextView t = (TextView)findViewById(R.id.indicator_text);
        t.setText("퇴직연금 적립금 조회");
        
        // The same command id selects the request fields and is passed on to the sender.
        String xmlText = generateRequestXml("E3946");
        sendRequestXml("E3946", xmlText, responseHandler);
    }
        
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                
        }

    /**
     * Called from the response handler with the parsed reply. A non-empty row list is bound to
     * R.id.qa2_list. An empty one shows a non-cancelable notice whose OK button dismisses any
     * loading dialog and closes the screen.
     */
    public void setUiValues(Document document){
                
                IdQaTo tempTo = new IdQaTo();
                tempList = tempTo.getE3946List(document);
                
        if(tempList.size() != 0){
                Qa2Adapter adapter = new Qa2Adapter(this, R.layout.qa2_item_view, tempList);
                
                ListView pensionListView = (ListView) findViewById(R.id.qa2_list);
                pensionListView.setAdapter(adapter);
                pensionListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id){
                                Log.e(TAG, "GOPAGE");
                                // position indexes tempList directly, which lines up because the
                                // adapter was built from that same list.
                                Hashtable<String,String> tempTable = tempList.get(position);
                                
                                // Rows whose 제도구분코드 is "1" do not open the detail screen. Each row
                                // must carry that key, because get returns null for a missing key
                                // and the equals call would then throw.
                                if(!tempTable.get("제도구분코드").equals("1")){
                                        Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QA3_DETAIL_VIEW");
                                        intent.putExtra("플랜번호", tempTable.get("플랜번호"));
                                        intent.putExtra("가입자번호", tempTable.get("가입자번호"));
                                        intent.putExtra("계좌번호", tempTable.get("계좌번호"));
                                        intent.putExtra("플랜명", tempTable.get("플랜명"));
                                        intent.putExtra("가입자명", tempTable.get("가입자명"));
                                        intent.putExtra("제도구분코드", tempTable.get("제도구분코드"));
                    // Request code 2 is never checked; onActivityResult reacts only to the result
                    // code.
                    startActivityForResult(intent,2);
                                }
                        }
                });
        } else {
            dialog = new AlertDialog.Builder(Qa2ListView.this).setTitle("")
                    .setMessage("본 메뉴는 예시은행 퇴직연금 가입자 전용 메뉴입니다.\n"
                                    +"가입 후 이용해주시기 바랍니다.")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                                mProgressDialog = null;
                            }
                            finish();
                        }

            }).setCancelable(false).create();
            dialog.show();
        }

    }
    
    /**
     * Handles the E3946 response: fills the list on success, otherwise shows an error dialog and
     * closes the screen.
     */
    private SHTTPResponseHandler responseHandler = new SHTTPResponseHandler() {

        // Runs with the server reply. Exceptions from parsing or from setUiValues are caught below
        // and end in a dialog that closes the screen.
        public void handleResponse(HttpResponse response) {
            try {
                Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Qa2ListView.this);
                // Runs before the loading dialog is dismissed, so for an empty list the notice
                // dialog is already showing when the spinner goes away.
                setUiValues(responseXmlDocument);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    mProgressDialog = null;
                }
            } catch (TransactionParsingException tpe) {
                Log.e(TAG, tpe.getMessage());
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    mProgressDialog = null;
                }
                // The loading dialog is dismissed before the shared handling runs. This screen
                // then shows the exception's reason message and closes on OK.
                SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Qa2ListView.this);

                dialog = new AlertDialog.Builder(Qa2ListView.this).setTitle("").setMessage(tpe.getReasonMessage()).setPositiveButton(
                        R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }

                        }).setCancelable(false).create();
                dialog.show();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    mProgressDialog = null;
                }

                // Same order as above, but the dialog text is the exception's own message.
                SBankConnection.treatSHTTPResponseHandlerException(e, Qa2ListView.this);

                dialog = new AlertDialog.Builder(Qa2ListView.this).setTitle("").setMessage(e.getMessage()).setPositiveButton(
                        R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }

                        }).setCancelable(false).create();
                dialog.show();

            }
        }

        // Handles a transport-level failure. No dialog is built here: the shared helper's returned
        // message is only logged before the screen closes.
        public void handleError(Throwable error) {
                if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                        mProgressDialog = null;
                }
            
            String exceptionMessage = SBankConnection.treatSHTTPResponseHandlerError(error, Qa2ListView.this);
            Log.e(TAG, exceptionMessage);
            finish();
            
        }

    };
    
    /**
    * 요청 xml을 공통 서비스 URL로 전송한다. 전송 중에는 LoadingDialog를 보여주고,
    * 전송에 실패하면 오류 dialog를 띄운 뒤 화면을 종료한다.
    */
    public void sendRequestXml(String commandId, String requestXmlText,
            SHTTPResponseHandler xmlResponseHandler) {
    Log.d(TAG, "requestXmlText: " + requestXmlText);
        // Show LoadingDialog
            if (mProgressDialog == null) {
            // Reuses an existing loading dialog, so repeated sends do not stack spinners.
            mProgressDialog = InLoadingDialog.show(this);
        }

        // This stays false when executeRequest throws. In that case the catch block shows its own
        // dialog and returns, so the !isExecuteRequest block below does not run.
        boolean isExecuteRequest = false;

        try {
            // A false result without an exception is reported below with a fixed resource message.
            // On true, the loading dialog is left up for the response handler to dismiss.
            isExecuteRequest = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
                    xmlResponseHandler, commandId);
        } catch (HttpFailedException ex) {
            Log.e(TAG, ex.getMessage());

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                mProgressDialog = null;
            }

            dialog = new AlertDialog.Builder(Qa2ListView.this).setTitle("").setMessage(ex.getMessage()).setPositiveButton(
                    R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }

                    }).setCancelable(false).create();
            dialog.show();
            return;
        }
        if (!isExecuteRequest) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                mProgressDialog = null;
            }

            dialog = new AlertDialog.Builder(Qa2ListView.this).setTitle("").setMessage(
                    (getString(R.string.lordara_crypto_error))).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    finish();
                }

            }).setCancelable(false).create();
            dialog.show();
            }
        }

    /**
     * Builds the request envelope by string concatenation. For "E3946" the root tag is S_RIBE3946,
     * with requestMessage S_RIBE3946, responseMessage R_RIBE3946 and serviceCode E3946. Any other
     * id gets only the COM_SUBCHN_KBN field inside the envelope.
     */
    public String generateRequestXml(String commandId ){
            
            StringBuffer buf = new StringBuffer("");
            buf.append("<S_RIB" + commandId + " requestMessage=\"S_RIB" + commandId + "\" responseMessage=\"R_RIB"
                + commandId + "\" serviceCode=\"" + commandId + "\">");
            buf.append("<COM_SUBCHN_KBN value=\"03\"/>");
            
            // The E3946 query asks for page 1 with up to 500 rows per page and leaves the plan,
            // subscriber and other filter fields empty. It identifies the customer by the number
            // taken from ServerSideInfo.
            if(commandId.equals("E3946")){
                    buf.append("<서비스ID value=\"SRPW765000Q2\"/>");
                    buf.append("<고객구분 value=\"3\"/>");
                    buf.append("<플랜번호 value=\"\"/>");
                    buf.append("<가입자번호 value=\"\"/>");
                    buf.append("<제도구분 value=\"\"/>");
                    buf.append("<페이지인덱스 value=\"1\"/>");
                    buf.append("<전체조회건수 value=\"0\"/>");
                    buf.append("<페이지패치건수 value=\"500\"/>");
                    buf.append("<예비필드 value=\"\"/>");
                    buf.append("<주민사업자번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>");

            }

         // end request xml
            buf.append("</S_RIB" + commandId + ">");
         
            return buf.toString();
    }
    
    //상세 페이지에서 결과 코드 201을 받으면 리스트 페이지도 종료.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts here, so any child screen that returns UiStatic.RESULT_OK closes
        // this list as well.
        if(resultCode == UiStatic.RESULT_OK) {
            finish();
        }
    }
        
}
