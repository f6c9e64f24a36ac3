/*
 * Loads the user's card list from the server and returns the tapped card to the screen that
 * started it. onCreate wires a response handler, shows the loading dialog and sends the
 * "S_RIBE2911" request through SBankConnection.executeRequest. The handler dismisses the dialog,
 * parses the reply with XmlUtils and hands the document to setUiValues, which fills mItemList
 * through IdDiTo and binds it with Di1Adapter. onItemClick puts the chosen card's number and name
 * on the result and finishes. The failure paths (refused connection, exception, parse error, empty
 * list) end in a dialog that can't be cancelled and whose OK button closes the screen; handleError
 * closes it at once.
 */
package com.selrilia.sbanking.ui.id_db;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Di1Adapter;
import com.selrilia.sbanking.to.IdDiTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.DiTransUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Db1_1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
    private static final String TAG = "Bc1ListView";

    private LayoutInflater mInflater;

    private IdDiTo mIdDiTo = null;

    private ListView mCreditList = null;

    private SHTTPResponseHandler mXmlResponseHandler = null;

    /**
     * Null until setUiValues runs; onItemClick indexes into it and relies on the adapter showing
     * these same items.
     */
    private ArrayList<DiTransUo> mItemList = null;

    /**
     * Shared by onCreate and both response callbacks; each path dismisses it and sets it to null,
     * so a later null check sees it gone.
     */
    InLoadingDialog myProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.di1_list_view);

        Intent intent = getIntent();
        // The header title comes from the "title" int extra and falls back to R.string.db1_title;
        // Db1EditView starts this screen without extras, so it gets the fallback.
        int titleId = intent.getIntExtra("title", R.string.db1_title);

        // set layout inflater.
        mInflater = getLayoutInflater();

        // set Indicator.
        UiStatic.setUpCommonStepIndicator(this, 1, 2);
        TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
        stepIndicatorText.setText(titleId);

        // To.
        mIdDiTo = new IdDiTo(this);

        mCreditList = (ListView)findViewById(R.id.di1_list);

        mInflater = getLayoutInflater();

        // The activity itself implements the item click callback.
        mCreditList.setOnItemClickListener(this);

        // response handler 를 설정한다.
        mXmlResponseHandler = new SHTTPResponseHandler() {
            @Override
            public void handleResponse(HttpResponse httpResp) {
                // Dismissed before parsing, so the loading dialog is gone whether the reply parses
                // or an error dialog follows.
                if(myProgressDialog != null) {
                    myProgressDialog.dismiss();
                }
                myProgressDialog = null;

                // Xml 을 파싱하여 list 값을 uo 로 넣는다.
                try {
                    // analyzeHttpResponse receives this activity; it or setUiValues can throw
                    // TransactionParsingException, which is caught first below.
                    Document responseXmlDocument = XmlUtils.analyzeHttpResponse(httpResp, Db1_1ListView.this);
                    // set UI values for list view
                    Db1_1ListView.this.setUiValues(responseXmlDocument);
                } catch (TransactionParsingException tpe) {
                    Log.e(TAG, tpe.getMessage());
                    // After SBankConnection processes the exception, the dialog shows
                    // tpe.getReasonMessage(), and its OK button finishes without setting a result.
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Db1_1ListView.this);
                    dialog = new AlertDialog.Builder(Db1_1ListView.this)
                            .setTitle("")
                            .setMessage(tpe.getReasonMessage())
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Db1_1ListView.this.finish();
                                }
                            }).setCancelable(false).create();
                    dialog.show();
                } catch (Exception e) {
                    // Any other failure from parsing or binding shows the exception's own message
                    // in the same close-on-OK dialog.
                    Log.e(TAG, e.getMessage());
                    SBankConnection.treatSHTTPResponseHandlerException(e, Db1_1ListView.this);
                    dialog = new AlertDialog.Builder(Db1_1ListView.this)
                            .setTitle("")
                            .setMessage(e.getMessage())
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Db1_1ListView.this.finish();
                                }
                            }).setCancelable(false).create();
                    dialog.show();
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                if(myProgressDialog != null) {
                    myProgressDialog.dismiss();
                    myProgressDialog = null;
                }

                // Unlike the other failure paths, this one shows no dialog here: the text returned
                // by treatSHTTPResponseHandlerError is only logged before the screen closes.
                String errValue = SBankConnection.treatSHTTPResponseHandlerError(throwable, Db1_1ListView.this);
                Log.e(TAG, errValue);
                Db1_1ListView.this.finish();
            }
        };

        // set Ui values using DI1 service
        String requestXmlText = XmlUtils.generateRequestString("S_RIBE2911");

        boolean isConnectionPossible = false;
        try {
            // Creates the loading dialog only when none is showing.
            if(myProgressDialog == null) {
                myProgressDialog = InLoadingDialog.show(this);
            }

            // The request goes out on the common service path with the code "E2911", and the reply
            // is delivered to mXmlResponseHandler rather than returned here.
            isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
                    "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, "E2911");
        } catch (HttpFailedException hfe) {
            Log.e(TAG, hfe.getMessage());

            if(myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;

            // Shows the exception message; OK closes the screen.
            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(hfe.getMessage())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Db1_1ListView.this.finish();
                        }
                    }).setCancelable(false).create();
            dialog.show();
            return;
        }

        // Runs only when executeRequest returned false; the HttpFailedException catch returns.
        if(!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            if(myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;

            // A false return shows the lordara_crypto_error string instead of a server message.
            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.lordara_crypto_error))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Db1_1ListView.this.finish();
                        }
                    }).setCancelable(false).create();
            dialog.show();
        }
    }

    /**
     * 각각의 UI 에 값을 설정한다.
     * @param xmlResponseText 서버에서 내려온 Xml Body.
     */
    public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
        // setDi1Values parses the document into mIdDiTo and getList hands back the parsed rows; a
        // TransactionParsingException propagates to the handler's catch.
        mIdDiTo.setDi1Values(xmlResponseText);
        mItemList = mIdDiTo.getList();
        // An empty list shows a notice whose OK closes the screen, so no adapter is bound and no
        // item can be tapped.
        if(mItemList.size() == 0) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage("예시카드 내역이 없습니다.")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Db1_1ListView.this.finish();
                        }
                    }).setCancelable(false).create();
            dialog.show();
        } else {
            // 리스트 어댑터를 설정한다.
            Di1Adapter adapter = new Di1Adapter(this, R.layout.di1_list_row , mItemList);
            // Each DiTransUo is drawn with the di1_list_row layout.
            mCreditList.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        new MenuManager(this, menu);
        return result;
    }

    /**
     * Inflates the shared step indicator layout with no parent, so the returned view is detached.
     */
    public View createIndicatorView () {
        LayoutInflater factory = (LayoutInflater)getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final View stepIndicatorView = factory.inflate(R.layout.common_step_indicator_view, null);
        return stepIndicatorView;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3)
    {
        // A position equal to the item count has no item behind it and is ignored; with three
        // cards loaded, positions 0 to 2 return a card and 3 does nothing.
        if (index != mItemList.size()){
            DiTransUo uiUo  = mItemList.get(index);   // 선택된 row 의 값을 가져온다.
            // The launching intent is reused as the result, so any extras it carried go back along
            // with the card number and name that Db1EditView reads on RESULT_OK.
            Intent intent = getIntent();
            intent.putExtra("카드번호", uiUo.getCreditCardNumber());
            intent.putExtra("카드명", uiUo.getCreditCardName());
            setResult(UiStatic.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
        // A child that reports RESULT_FINISH under request code 2 closes this list too; other
        // results are ignored.
        switch (requestCode){
            case 2:
                switch (resultCode){
                    case UiStatic.RESULT_FINISH:
                        this.finish();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
