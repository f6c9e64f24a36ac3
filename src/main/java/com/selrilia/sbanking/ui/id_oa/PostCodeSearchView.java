/*
 * Runs a postal code search screen: a place name of at least two characters is sent as a ZIP task
 * request, and the response rows are shown in a ListView. registerHandler builds mPostHandler in
 * onCreate before the search button can be tapped, and each click passes that handler to
 * sendRequestXml. sendRequestXml shows the loading bar, and each failure path and both handler
 * callbacks dismiss it. The handler turns the response into postList through IdSgTo.getPostCode
 * and binds it with PostNumAdapter. Tapping a row returns its postal code split into two
 * three-character parts, along with the upper and lower address, and closes the screen.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.PostNumAdapter;
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 우편번호 검색.
 * 
 */
public class PostCodeSearchView extends SBankBaseView implements
        AdapterView.OnItemClickListener {

    private static final String TAG = "PostCodeSearchView";

    /**
     * Shown inside sendRequestXml only when null, so a second request while one is showing reuses
     * it. Every response, error and failure path dismisses it and sets it back to null.
     */
    InLoadingDialog mProgressDialog = null; // 로딩바.

    /**
     * Latest search result, one Hashtable per row. onItemClick indexes it by list position, so it
     * must be the same list the adapter was built from, which holds because the handler sets both
     * together.
     */
    private ArrayList<Hashtable<String, String>> postList = null;

    /**
     * Null until registerHandler runs in onCreate.
     */
    private SHTTPResponseHandler mPostHandler = null; // 응답 핸들러.

    private ListView postCodeList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before both
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.jcj0_zi_list_view);

        UiStatic.setUpCommonStepIndicator(this, 0, 0);

        TextView indicatorTitle = (TextView) findViewById(R.id.indicator_text);

        indicatorTitle.setText("우편번호 검색");

        Button btn = (Button) findViewById(R.id.search_btn);

        final EditText searchEdit = (EditText) findViewById(R.id.pi_js_EditText01);

        // list
        postCodeList = (ListView) findViewById(R.id.jcj0_zi_ListView);

        // Runs before the click listener is attached, so mPostHandler is never null when a search
        // is sent.
        registerHandler();

        // 검색버튼 클릭 이벤트
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fewer than two characters is rejected. For example "역" shows the dialog and
                // nothing is sent.
                if (searchEdit.getText().toString().length() < 2) {
                    dialog = new AlertDialog.Builder(PostCodeSearchView.this).setTitle("")
                            .setMessage("최소 두글자 이상 입력하시기 바랍니다.")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    return;

                                }

                            }).setCancelable(false).create();
                    dialog.show();
                    return;
                } else {
                    // The request names a task class and action, with the place name htmlEncoded
                    // into the DONG_NM attribute, so for example A&B becomes A&amp;B.
                    String code = "<ZIP task=\"sfg.rib.task.common.ZipTask\" action=\"getZipList\"><DONG_NM value=\""
                            + TextUtils.htmlEncode(searchEdit.getText().toString()) + "\"/></ZIP>";

                    // No service code is passed, and this screen uses a task endpoint that takes
                    // no serviceCode parameter.
                    sendRequestXml(null, code, mPostHandler);
                }
            }

        });

        postCodeList.setOnItemClickListener(this);
    }

    /**
     * Failure handling mirrors the employee search: an exception or a false return dismisses the
     * loading bar, and OK closes this screen. A thrown exception shows only its own message.
     */
    public void sendRequestXml(String serviceCode, String requestXmlText,
            SHTTPResponseHandler xmlResponseHandler) {
        // JSP로 XML문자열 전송(Request request 요청)
        Log.d(TAG, "requestXmlText: " + requestXmlText);

        boolean isConnectionPossible = false;

        try {
            // The loading bar is shown here rather than by the caller.
            if (mProgressDialog == null) {
                mProgressDialog = InLoadingDialog.show(this);
            }

            // JSP로 XML문자열 전송(Request request 요청)
            isConnectionPossible = SBankConnection.executeRequest(this,
                    requestXmlText, "/common/smt/jsp/callSmtTaskService.jsp", xmlResponseHandler,
                    serviceCode);
        } catch (HttpFailedException e) {
            Log.e(TAG, e.getMessage());

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                mProgressDialog = null;
            }

            dialog = new AlertDialog.Builder(PostCodeSearchView.this).setTitle("")
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setCancelable(false).create();

            dialog.show();
            // Returning here keeps the second dialog below from also showing.
            return;
        }

        if (!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

            // 로딩바 종료
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                mProgressDialog = null;
            }

            // Pressing OK closes the screen without a result.
            dialog = new AlertDialog.Builder(this).setTitle("")
                    .setMessage(getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setCancelable(false).create();
            dialog.show();
        }
    } // End of sendRequestXml

    /**
     * receive xmlData
     */
    private void registerHandler() {
        mPostHandler = new SHTTPResponseHandler() {

            @Override
            public void handleResponse(HttpResponse response) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    mProgressDialog = null;
                }

                try {

                    Document xmlResponseDocument = XmlUtils.analyzeHttpResponse(
                            response, PostCodeSearchView.this);

                    IdSgTo tempTo = new IdSgTo(PostCodeSearchView.this);

                    postList = tempTo.getPostCode(xmlResponseDocument);

                    // An empty result clears the list and shows a message. The adapter is set only
                    // when there are rows.
                    if (postList.size() == 0) {
                        // Removing the adapter clears the rows of any earlier search before the
                        // no-results message.
                        postCodeList.setAdapter(null);
                        dialog = new AlertDialog.Builder(PostCodeSearchView.this).setTitle("")
                                .setMessage("검색결과가 존재하지 않습니다.").setPositiveButton(
                                        R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                return;
                                            }
                                        }).setCancelable(false).create();
                        dialog.show();
                    } else {

                        // 검색 결과 표시
                        postCodeList.setAdapter(new PostNumAdapter(PostCodeSearchView.this,
                                R.layout.sg0_list_row, postList));
                    }

                } catch (TransactionParsingException tpe) {
                    tpe.printStackTrace();

                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe,
                            PostCodeSearchView.this);

                    dialog = new AlertDialog.Builder(PostCodeSearchView.this).setTitle("")
                            .setMessage(tpe.getReasonMessage()).setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }

                                    }).setCancelable(false).create();

                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();

                    SBankConnection.treatSHTTPResponseHandlerException(e, PostCodeSearchView.this);

                    dialog = new AlertDialog.Builder(PostCodeSearchView.this).setTitle("")
                            .setMessage(e.getMessage()).setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }

                                    }).setCancelable(false).create();

                    dialog.show();
                }
            }

            // Only dismisses the bar and logs the string from treatSHTTPResponseHandlerError. No
            // dialog is built here.
            @Override
            public void handleError(Throwable e) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                mProgressDialog = null;
                mProgressDialog = null;

                String  errValue = SBankConnection.treatSHTTPResponseHandlerError(
                        e, PostCodeSearchView.this);

                Log.e(TAG, errValue);
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The launching intent is reused to carry the chosen address back.
        Intent bfrIntent = getIntent();

        Hashtable<String, String> tempTable = postList.get(position);

        // The code is split by position, so it must have at least six characters. For example
        // "123456" gives "123" and "456". A shorter code throws StringIndexOutOfBoundsException.
        String postCode = tempTable.get("우편번호");
        bfrIntent.putExtra("우편번호1", postCode.substring(0, 3));
        bfrIntent.putExtra("우편번호2", postCode.substring(3, 6));
        bfrIntent.putExtra("상위주소", tempTable.get("상위주소"));
        bfrIntent.putExtra("하위주소", tempTable.get("하위주소"));

        // The result code UiStatic.RESULT_POST_CODE is what the calling screen receives.
        setResult(UiStatic.RESULT_POST_CODE, bfrIntent);

        finish();
    }
}
