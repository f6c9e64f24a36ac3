/*
 * Final screen of the flow: its one button closes it, and the back key clears the certificate
 * login flag before closing. It holds a response handler that dismisses any loading dialog and
 * parses a reply. On a parse or other error the handler shows a non-cancelable alert whose OK only
 * dismisses it, and transport errors are only logged.
 */
package com.selrilia.sbanking.ui.id_di;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;

public class Di4CompleteView extends SBankBaseView {

    private static final String TAG = "Di3ConfirmView";
    private SHTTPResponseHandler mXmlResponseHandler = null;
    private SHTTPResponseHandler mXmlResponseHandler02 = null;
    private String requestXmlText;
    private String mServiceCode;

    /**
     * The response handler dismisses and nulls this dialog if one is set.
     */
    InLoadingDialog myProgressDialog = null;
    int mStep = 0;


    /**
     * Parses the response; on failure shows an error dialog.
     */
    private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
        // The loading dialog is dismissed first, and then the reply is only parsed; success has no
        // further step, so the screen stays as it is.
        public void handleResponse(HttpResponse response) {

            if (myProgressDialog != null)
                myProgressDialog.dismiss();
            myProgressDialog = null;
            try {
                XmlUtils.analyzeHttpResponse(response, Di4CompleteView.this);

            } catch (TransactionParsingException tpe) {
                // Parse failures go to SBankConnection's handler and then show the reason message;
                // the empty OK listener leaves the screen open.
                tpe.printStackTrace();
                SBankConnection
                        .treatSHTTPResponseHandlerTransactionParsingException(
                                tpe, Di4CompleteView.this);
                dialog = new AlertDialog.Builder(Di4CompleteView.this)
                        .setTitle("")
                        .setMessage(tpe.getReasonMessage())
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                    }
                                }).setCancelable(false).create();
                dialog.show();
            } catch (Exception e) {
                // Any other exception shows its raw message in the same kind of alert, which also
                // leaves the screen open.
                e.printStackTrace();
                SBankConnection.treatSHTTPResponseHandlerException(e, Di4CompleteView.this);

                dialog = new AlertDialog.Builder(Di4CompleteView.this)
                        .setTitle("")
                        .setMessage(e.getMessage())
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                    }
                                }).setCancelable(false).create();
                dialog.show();
            }
        }

        // Only logs the text SBankConnection returns; no alert is shown and the screen stays open.
        public void handleError(Throwable th) {
            String errValue = SBankConnection
                    .treatSHTTPResponseHandlerError(th, Di4CompleteView.this);
            Log.e(TAG, errValue);
        }
    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the no-title feature to be requested before setContentView, or it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.di4_complete_view);

        Button button02 = (Button) findViewById(R.id.body_btn_2);
        button02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
    }// end of onCreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        new MenuManager(Di4CompleteView.this, menu);

        return result;
    }

    public View createIndicatorView(){
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the view is not attached and the caller has to add it.
        View view = inflater.inflate(R.layout.common_step_indicator_view, null);

        return view;
    }
    @Override
    public void onBackPressed() {
        // The certificate login flag is cleared before the screen closes.
        SBankConnection.setCertificateLoggedIn(false);
        this.finish();
    }
}
