/*
 * Loads a list of foreign-exchange accounts from the server and shows it, and lets the user open a
 * detail screen for a tapped row. onCreate registers the response handler and then sends one fixed
 * XML request through SBankConnection. The handler parses the reply and passes it through
 * setUiValues, where IdEaTo turns the document into the row list and Ea1Adapter binds that list to
 * the ListView. The loading dialog is shared state: requestServerData shows it, and every
 * completion or failure path dismisses it and sets it to null. Failures show a blocking dialog
 * that closes the screen, or close it at once.
 */
package com.selrilia.sbanking.ui.id_ea;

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

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ea1Adapter;
import com.selrilia.sbanking.to.IdEaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ea1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Ea1ListView";

	/* ui */
	private LayoutInflater mInflater;
	private IdEaTo mIdEaTo = null;
	private ListView mDepositList = null;

	/* network */
	private SHTTPResponseHandler mXmlResponseHandler = null;

	/**
	 * Set only by setUiValues; onItemClick indexes it by row position, so it must stay the same
	 * list the adapter was built from.
	 */
	private ArrayList<ForeignExchangeUo> mFeList = null;
	private BasicUo mBasicUo = null;

	/**
	 * Null whenever no request is in flight, so the null checks stop a second dismiss and let the
	 * next request show a new one.
	 */
	private InLoadingDialog mProgressDialog = null;
    /**
     * Kept as a field because requestServerData passes it to executeRequest separately from the
     * XML body.
     */
    private String mServiceCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this has to come before
		// setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ea1_list_view);

		mInflater = getLayoutInflater();

		/* view 등록 */
		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
		indicatorTextView.setText(R.string.ea1_title);

		mIdEaTo = new IdEaTo(this);

		mDepositList = (ListView) findViewById(R.id.aa1_list);
		mDepositList.setOnItemClickListener(this);

		// Must run before requestServerData, which passes mXmlResponseHandler to the connection;
		// otherwise that field would still be null.
		handlerRegister();

        mServiceCode = "F0010";
		String requestXmlText = generateRequestString(mServiceCode);

		requestServerData(requestXmlText);
	}

	/**
	 * Throws if IdEaTo cannot read the document, and the response handler turns that into an error
	 * dialog.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		mIdEaTo.setEa1UiValues(xmlResponseText);
		mFeList = mIdEaTo.getUiListValues();
		mBasicUo = mIdEaTo.getBasicUo();

		/* ListView에 Adapter 값을 넣어준다 */
		Ea1Adapter adapter = new Ea1Adapter(this, R.layout.ea1_menu, mFeList);
		mDepositList.setAdapter(adapter);

		// An empty result shows a non-cancelable notice whose OK button finishes the activity, so
		// the user never stays on an empty list.
		if (mFeList.size() == 0) {
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.eb1_alert_01))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();

			dialog.show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		// The adapter was built from mFeList, so the row position is a direct index into it.
		final ForeignExchangeUo uiUo = mFeList.get(position);

		Log.d(TAG, "account No" + uiUo.getAccountNo());

		// A flag of "1" only shows a notice and opens no screen; the button's empty listener
		// leaves AlertDialog's default dismiss as its only effect.
		if ("1".equals(uiUo.getOffsetYn())) {
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.ea1_alert_01))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).setCancelable(false).create();
			dialog.show();
		} else {

			Intent intent;
			// A query type of 3 for the third account number opens the EA3 detail action, and any
			// other value opens EA4.
			if (CodeUtils.getForeignExchangeQueryType(uiUo.getAccountNo3()) == 3) {
				intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_EA3_DETAIL_VIEW");
			} else {
				intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_EA4_DETAIL_VIEW");
			}

			intent.putExtra("account_no", uiUo.getAccountNo());

			intent.putExtra("new_account_no", uiUo.getNewAccountNo());
			intent.putExtra("account_no3", uiUo.getAccountNo3());
			intent.putExtra("old_account_no", uiUo.getOldAccountNo());
			intent.putExtra("account_name", uiUo.getAccountName());
			intent.putExtra("balance", uiUo.getBalance());

			intent.putExtra("newAccountChangeYn", uiUo.getNewAccountChangeYn());
			intent.putExtra("bankGubun", uiUo.getBankGubun());
			intent.putExtra("currencyCode", uiUo.getCurrencyCode());
			intent.putExtra("number", uiUo.getNumber());

			// The key is a literal Hangul string, not an ASCII name, so a receiver must read it
			// with the exact same characters.
			intent.putExtra("계좌명", uiUo.getAccountNameOrigin());

			startActivity(intent);
		}
	}

	/**
	 * The service code is concatenated into the element names and attributes with no escaping. For
	 * example, "F0010" yields root S_RIBF0010 with requestMessage S_RIBF0010, responseMessage
	 * R_RIBF0010, serviceCode F0010 and one COM_SUBCHN_KBN child whose value is "03".
	 */
	public String generateRequestString(String serviceCode) {
		String sampleXmlText = "<S_RIB" 
		        + serviceCode 
				+ " requestMessage=\"S_RIB"
				+ serviceCode
				+ "\"  responseMessage=\"R_RIB"
				+ serviceCode 
				+ "\"  serviceCode=\""
				+ serviceCode
				+ "\"><COM_SUBCHN_KBN value=\"03\"/>" + " </S_RIB"
				+ serviceCode 
				+ ">";
		return sampleXmlText;
	}

	public void handlerRegister() {
		// Both callbacks dismiss the loading dialog before anything else, so any error dialog they
		// show is not hidden behind it.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ea1ListView.this);

					// Runs inside the try, so a failure while binding the list is also caught by
					// the handlers below.
					setUiValues(responseXmlDocument);

				} catch (TransactionParsingException tpe) {
					tpe.printStackTrace();

					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ea1ListView.this);
					
					 dialog = new AlertDialog.Builder(Ea1ListView.this)
				        .setTitle("")
				        .setMessage(tpe.getReasonMessage()) 

                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .create();
				    
                     dialog.show();
				} catch (Exception e) {
					e.printStackTrace();

					SBankConnection.treatSHTTPResponseHandlerException(e, Ea1ListView.this);
                     dialog = new AlertDialog.Builder(Ea1ListView.this)
				        .setTitle("")
				        .setMessage(e.getMessage())
				        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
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
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				SBankConnection.treatSHTTPResponseHandlerError(th, Ea1ListView.this);
				
				Log.e(TAG, "");

				finish();
			}
		};
	}

	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);

		// Reuses a loading dialog that is already showing instead of stacking a second one.
		if (mProgressDialog == null)
			mProgressDialog = InLoadingDialog.show(this);

		boolean isConnectionPossible = false;

		// If executeRequest throws, its own dialog is shown and the method returns before the
		// check below.
		try {
			// The path sent is the servlet URL with a trailing "serviceCode=", and the service
			// code is passed as a separate argument.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler,mServiceCode);
		} catch (HttpFailedException e) {
			e.printStackTrace();

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			 dialog = new AlertDialog.Builder(this)
			        .setTitle("")
			        .setMessage(e.getMessage())
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
			    
                dialog.show();
                return;
		}

		// A false return means the request was not sent, so no callback will dismiss the loading
		// dialog; this branch does it, then shows an error dialog that closes the screen.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			 dialog = new AlertDialog.Builder(this)
			        .setTitle("")
			        .setMessage(getString(R.string.lordara_crypto_error)) 
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
			    
                dialog.show();
		}
	}
}
