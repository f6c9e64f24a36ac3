/*
 * Fetches a list of records from the server, shows it, and opens a detail screen for the tapped
 * row. onCreate builds a fixed XML request, shows a loading dialog and sends it with the handler
 * built in handlerRegister. That handler closes the dialog, parses the reply and hands it to
 * setUiValues, which fills the list and warns when it is empty. Send, parse, response and
 * connection failures each close the screen, all but the handler's error callback after a
 * non-cancelable alert. mProgressDialog is shared between sender and handler, and is set to null
 * after each dismiss so a later path does not dismiss it again.
 */
package com.selrilia.sbanking.ui.id_ed;

import android.app.AlertDialog;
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
import com.selrilia.sbanking.at.Ed1Adapter;
import com.selrilia.sbanking.to.IdEdTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Registers itself as the list's item listener, so row taps arrive in onItemClick.
 */
public class Ed2ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Ed2ListView";
	
	/**
	 * Turns the parsed response into the list and basic records read in setUiValues.
	 */
	private IdEdTo 		mIdEdTo                      = null;
	private ListView				mDepositList						= null;

	
	private SHTTPResponseHandler	mXmlResponseHandler					= null;
	/**
	 * Null until a response has been parsed; it also backs the adapter, so list positions index it
	 * directly.
	 */
	private ArrayList<ForeignExchangeUo>	mFeList							= null;
	private BasicUo mBasicUo = null;
	private LayoutInflater mInflater;
	
	/**
	 * Non-null only while a request is in flight.
	 */
	private InLoadingDialog		mProgressDialog						= null;
	/**
	 * Used both inside the request XML and as the service code given to executeRequest, so both
	 * stay in step.
	 */
	private String          mServiceCode                        = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ed2_list_view);
		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView textView = (TextView)findViewById(R.id.indicator_text);
		textView.setText(R.string.ea_view_menu_item_04);
		
		mIdEdTo = new IdEdTo(this);
		
		mDepositList = (ListView) findViewById(R.id.aa1_list);
		mDepositList.setOnItemClickListener(this);
		
		// Must run before the request is sent, or a null handler would be passed to
		// executeRequest.
		handlerRegister();
		
		mServiceCode = "F2025";
        String requestXmlText = generateRequestString(mServiceCode);
        requestServerData(requestXmlText);
	}
	
	/**
	 * Throws TransactionParsingException from the transfer object; the response handler catches it
	 * and shows the reason.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		mIdEdTo.setEd1UiValues(xmlResponseText);
		mFeList = mIdEdTo.getUiListValues();
		mBasicUo = mIdEdTo.getBasicUo();
		// The adapter is attached even when the list is empty, then the empty case is reported
		// below.
		Ed1Adapter adapter = new Ed1Adapter(this, R.layout.ed2_menu, mFeList);
		
		mDepositList.setAdapter(adapter);
		// With no records there is nothing to pick, so a non-cancelable alert is shown and OK
		// finishes the screen.
		if(mFeList.size() == 0){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.ed1_alert_01))
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}

					})
			.setCancelable(false)
			.create();
			
			dialog.show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		MenuManager menuMgr = new MenuManager(this, menu);
		return result;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The position comes from the same list that backs the adapter, so the tapped row and
		// record match.
		ForeignExchangeUo uiUo = mFeList.get(position);

		Log.d(TAG, "account No" + uiUo.getAccountNo());
		
		// The detail screen gets every field it shows as a string extra, since nothing else is
		// passed.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED3_DETAIL_VIEW");
		intent.putExtra("currencyCode", uiUo.getCurrencyCode());
		intent.putExtra("receiptor",uiUo.getReceiptor());
		intent.putExtra("receipt_bank_name", uiUo.getReceiptBankName());
		intent.putExtra("receipt_account_no", uiUo.getReceiptAccountNo());
		intent.putExtra("past_send_account_no", uiUo.getPastSendAccountNo());
		intent.putExtra("send_date", uiUo.getSendDate());
		intent.putExtra("send_amount", uiUo.getSendAmount());
		intent.putExtra("client", uiUo.getClient());
		intent.putExtra("client_address1", uiUo.getClientAddress1());
		intent.putExtra("client_address2", uiUo.getClientAddress2());
		intent.putExtra("send_phone_number", uiUo.getSendPhoneNumber());
		intent.putExtra("receiptor", uiUo.getReceiptor());
		intent.putExtra("phoneNumber", uiUo.getPhoneNumber());
		intent.putExtra("address", uiUo.getAddress());
		intent.putExtra("address2", uiUo.getAddress2());
		intent.putExtra("branch_name", uiUo.getBranchName());
		intent.putExtra("bank_address", uiUo.getBankAddress());
		intent.putExtra("client_email", uiUo.getClientEmail());
		intent.putExtra("email", uiUo.getEmail());
		intent.putExtra("해외은행구분", uiUo.getForeignBankType());
		intent.putExtra("해외은행번호", uiUo.getForeignBankCode());
		// Request code 2 is the only one onActivityResult acts on.
		startActivityForResult(intent, 2);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		if (requestCode == 2) {
            switch (resultCode) {
            // The detail screen's own intent is forwarded up, so its data reaches this screen's
            // caller.
            case UiStatic.RESULT_OK:
                setResult(UiStatic.RESULT_OK, intent);
                finish();
                break;
            // Keeps the list open so another row can be picked.
            case UiStatic.RESULT_STAY:
                break;
            // Passes the finish signal up with this screen's original intent, as the notice screen
            // expects.
            case UiStatic.RESULT_FINISH:
                setResult(UiStatic.RESULT_FINISH, getIntent());
                finish();
                break;
            default:
                // 자기  finish
                finish();
            }
        }
	}
	
	/**
	 * For "F2025" this gives <S_RIBF2025 requestMessage="S_RIBF2025"  responseMessage="R_RIBF2025"
	 * serviceCode="F2025"><COM_SUBCHN_KBN value="03"/> </S_RIBF2025>; the code is concatenated
	 * without escaping.
	 */
	public String generateRequestString(String serviceCode) {
        String sampleXmlText = "<S_RIB" + serviceCode + " " +
                "requestMessage=" + "\"" + "S_RIB" + serviceCode + "\" " + " " +
                "responseMessage=" + "\"" + "R_RIB" + serviceCode + "\" " + " " +
                "serviceCode=" + "\"" + serviceCode + "\"" + ">" + "<COM_SUBCHN_KBN value=" + "\"03\"" + "/>" + " " +
                "</S_RIB" + serviceCode + ">";
        return sampleXmlText;
    }
	
	public void handlerRegister() {

        // Only stores the handler; requestServerData passes it to the connection for the reply.
        mXmlResponseHandler = new SHTTPResponseHandler() {

            @Override
            public void handleResponse(HttpResponse response) {

                // 로딩창 제거.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                Document responseXmlDocument;

                try {
                    // Either this parse or setUiValues can throw; both failure kinds end in an
                    // alert that finishes the screen.
                    responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ed2ListView.this);

                    setUiValues(responseXmlDocument);

                } catch (TransactionParsingException tpe) {
                    tpe.printStackTrace();
                    // Shared connection handling runs first, then the parsing reason is shown to
                    // the user.
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ed2ListView.this);
                    dialog = new AlertDialog.Builder(Ed2ListView.this)
                        .setTitle("")
                        .setMessage(tpe.getReasonMessage())
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                       .setCancelable(false)
                       .create();
                       
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    SBankConnection.treatSHTTPResponseHandlerException(e, Ed2ListView.this);
                    dialog = new AlertDialog.Builder(Ed2ListView.this)
                        .setTitle("")
                        .setMessage(e.getMessage())
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                       .setCancelable(false)
                       .create();
                       
                   dialog.show();
                }
            }

            @Override
            public void handleError(Throwable th) {

                // 로딩창 제거.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                // Unlike the response path, no alert is built here; the screen closes straight
                // after the shared error handling.
                SBankConnection.treatSHTTPResponseHandlerError(th, Ed2ListView.this);
                Log.e(TAG, "");
                finish();
            }

        };
    }
	
	
    public void requestServerData(String requestXmlText) {

        Log.d(TAG, "requestXmlText: " + requestXmlText);

        // 로딩창 생성.
        if (mProgressDialog == null) {
            // Only created when none is showing, so repeated requests do not stack dialogs.
            mProgressDialog = InLoadingDialog.show(this);
        }

        boolean isConnectionPossible = false;
        try {
            // Returns false when no connection can be made; a send failure is thrown instead.
            isConnectionPossible = SBankConnection.executeRequest(this,
                    requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mServiceCode);
        } catch (HttpFailedException e) {
            e.printStackTrace();

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            // 전문송신 오류.
            dialog = new AlertDialog.Builder(Ed2ListView.this)
                .setTitle("")
                .setMessage(e.getMessage())
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
               .setCancelable(false)
               .create();
               
            dialog.show();
            return;
        }

        // Reached only when executeRequest returned normally with false; the dialog is closed and
        // a fixed error string shown.
        if (!isConnectionPossible) {
            Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.lordara_crypto_error))
                    .setPositiveButton(
                            R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    finish();
                                }
                            })
                    .setCancelable(false).create();
            dialog.show();
        }
    }
}
