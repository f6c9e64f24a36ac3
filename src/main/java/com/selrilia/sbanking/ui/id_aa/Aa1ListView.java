/*
 * Shows the user's deposit accounts, fetched from the bank server, in a list, and opens account
 * screens from it. onCreate builds the screen, shows a loading dialog and sends the account
 * request. The response handler dismisses that dialog and passes the parsed XML to setUiValues,
 * which fills mAa1List and the adapter. A row tap opens the account inquiry screen and records the
 * row in mSelPosition. The top-right button then reads that row to open a transfer or payment
 * screen. Every failure ends in a dialog or call that closes this activity.
 */
package com.selrilia.sbanking.ui.id_aa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Aa1Adapter;
import com.selrilia.sbanking.to.IdAaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Aa1ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Aa1ListView";
	private LayoutInflater mInflater;
	private IdAaTo mIdAaTo = null;
	private ListView mDepositList = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Holds the accounts set by setUiValues; null until a response has been parsed. List row
	 * positions index straight into it.
	 */
	private ArrayList<CreditAccountUo> mAa1List = null;
	/**
	 * Stays -1 until a row is tapped, so the top-right button does nothing before that.
	 */
	private int mSelPosition = -1;

	Button mTopRightBtn = null;
	BasicUo mBasicUo = null;
	int mSelectPosition = -1;
	InLoadingDialog myProgressDialog = null;
	TextView mCommonAddText2;
	View mv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before setContentView, because Android rejects window features once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		CodeUtils.nowDatePrint("start");
		setContentView(R.layout.aa1_list_view);

		mTopRightBtn = (Button) findViewById(R.id.common_top_right_btn01);

		mInflater = getLayoutInflater();
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		((TextView) findViewById(R.id.indicator_text))
				.setText(R.string.deposit_enquiry);
		mIdAaTo = new IdAaTo(this);

		mDepositList = (ListView) findViewById(R.id.aa1_list);
		mDepositList.setOnItemClickListener(this);
		// Adds the footer before setUiValues sets the adapter, which older ListView versions
		// require. It needs mInflater and mDepositList, so it must stay after both are set.
		footerViewAdd();
		mCommonAddText2 = (TextView) findViewById(R.id.common_add2);

		// Both callbacks dismiss the loading dialog first, so it never stays on screen after a
		// reply or an error.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			// This method is executed when a HTTP response arrives
			public void handleResponse(HttpResponse resEntityGet) {

				// delete progress dialog
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				// Clearing the field makes the null checks on the other paths skip a dialog that
				// is already gone.
				myProgressDialog = null;

				try {
					// analyze HTTP response
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(resEntityGet, Aa1ListView.this);
					CodeUtils.nowDatePrint("after http request");
					// Any exception from parsing or filling the UI is caught below and ends in the
					// closing dialog.
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
							tpe, Aa1ListView.this);
					// The dialog cannot be cancelled, so OK is the only way out, and OK closes the
					// activity.
					dialog = new AlertDialog.Builder(Aa1ListView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(
									R.string.ok,
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();

				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Aa1ListView.this);
					dialog = new AlertDialog.Builder(Aa1ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(
									R.string.ok,
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}

			// This method is executed when unexpected error occur
			public void handleError(Throwable e) {
				// delete progress dialog
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;

				String errValue = SBankConnection
						.treatSHTTPResponseHandlerError(e, Aa1ListView.this);
				Log.e(TAG, errValue);
				// This path closes the screen without a dialog; the error text is only logged.
				finish();
			}
		};

		// connect to S-Bank server
		boolean isConnectionPossible = false;
		String requestXmlText = XmlUtils
				.generateRequestString("S_RIBD0010");
		CodeUtils.nowDatePrint("before http request");
		try {
			// Shown before the call so that whichever path ends the request (handler, exception or
			// false return) can dismiss it.
			myProgressDialog = InLoadingDialog.show(this);
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, "D0010");

		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(Aa1ListView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			// Returning here also skips setting up the top-right button listener below, because
			// the activity is about to close.
			return;
		}
		// Runs only when executeRequest returned false; the HttpFailedException catch returns.
		if (isConnectionPossible == false) {
			Log.e(TAG,
					"Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			dialog = new AlertDialog.Builder(Aa1ListView.this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}

		// Acts on the row last tapped in the list. Side-link value 1 opens the AB2 edit screen; 2
		// and 3 both open the AB9 edit screen. Any other value leaves intent null and the button
		// does nothing.
		mTopRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "mTopRightBtn click...");
				if (mSelPosition >= 0) {
					CreditAccountUo uiUo = mAa1List.get(mSelPosition);
					Intent intent = null;
					int sideLinkValue = CodeUtils.getIdAbSideBizLink(
							uiUo.getWithdrawInternetAccount(),
							uiUo.getDepositPossible(),
							uiUo.getNewAccountNoOrgin(),
							uiUo.getProductName());
					if (sideLinkValue == 1) {
						intent = new Intent(
								"com.selrilia.sbanking.intent.action.AB2_EDIT_VIEW");
					} else if (sideLinkValue == 2) {
						intent = new Intent(
								"com.selrilia.sbanking.intent.action.ACTION_AB9_EDIT_VIEW");
					} else if (sideLinkValue == 3) {
						intent = new Intent(
								"com.selrilia.sbanking.intent.action.ACTION_AB9_EDIT_VIEW");
					}
					// Guards the extras, because intent is null for any value outside 1–3.
					if (sideLinkValue == 1
							|| sideLinkValue == 2
							|| sideLinkValue == 3) {

						intent.putExtra("account_no", uiUo.getAccountNo());
						intent.putExtra("account_no_orgin",
								uiUo.getAccountNoOrgin());

						intent.putExtra("account_type", uiUo.getAccountType());
						intent.putExtra("bankGubun", uiUo.getBankCode());
						intent.putExtra("new_account_no_orgin",
								uiUo.getNewAccountNoOrgin());
						intent.putExtra("top_side_link", sideLinkValue);
						intent.putExtra("account_name", uiUo.getProductName());
						startActivity(intent);
						// This list closes once the chosen edit screen starts.
						finish();
					}
				}
			}
		});
	}

	/**
	 * Parses the response into account rows and the basic info object, binds the rows to the list
	 * and shows the total amount. Throws TransactionParsingException from the parsing step, which
	 * the response handler turns into a closing dialog.
	 */
	public void setUiValues(Document xmlResponseDocument)
			throws TransactionParsingException {
		mIdAaTo.setAa1UiValues(xmlResponseDocument);
		CodeUtils.nowDatePrint("after mIdAaTo.setAa1UiValues");
		mAa1List = mIdAaTo.getAa1UiListValues();
		// With no accounts, a dialog that closes the screen is shown, but the method still goes on
		// to set an empty adapter and the total text.
		if (mAa1List.size() == 0) {
			dialog = new AlertDialog.Builder(Aa1ListView.this).setTitle("")
					.setMessage(getString(R.string.account_no_mention))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}

		mBasicUo = mIdAaTo.getBasicUo();
		Aa1Adapter adapter = new Aa1Adapter(this, R.layout.deposit_menu,
				mAa1List);
		CodeUtils.nowDatePrint("before mDepositList.setAdapter");
		mDepositList.setAdapter(adapter);
		CodeUtils.nowDatePrint("after mDepositList.setAdapter");
		// The total is shown as the server's amount followed by the currency string.
		mCommonAddText2.setText(mBasicUo.getTotalAmount()
				+ getString(R.string.won));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

	/**
	 * Inflated with a null parent, so the footer's root layout parameters come from the ListView
	 * when it is added.
	 */
	protected void footerViewAdd() {
		View footerView = mInflater.inflate(R.layout.aa1_list_footer, null);
		mDepositList.addFooterView(footerView);
	}

	/**
	 * Opens the inquiry screen for the tapped account and passes its number, codes and side-link
	 * flags as extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		Intent intent = null;
		String serviceCode = null;
		boolean sideLinkView = false;
		// the last row is the footer view
		if (mDepositList.getCount() != position + 1) {
			TextView view = (TextView) v.findViewById(R.id.deposithiddentext);
			CreditAccountUo uiUo = mAa1List.get(position);
			Log.d(TAG, "uiUo.getWithdrawInternetAccount(): "
					+ uiUo.getWithdrawInternetAccount());
			Log.d(TAG, "uiUo.getDepositPossible(): "
					+ uiUo.getDepositPossible());
			Log.d(TAG, "uiUo.getAccountNoOrgin(): " + uiUo.getAccountNoOrgin());
			Log.d(TAG, "uiUo.getAccountType(): " + uiUo.getAccountType());
			int sideLinkValue = CodeUtils.getIdAbSideBizLink(
					uiUo.getWithdrawInternetAccount(),
					uiUo.getDepositPossible(), uiUo.getNewAccountNoOrgin(),
					uiUo.getProductName());
			sideLinkView = CodeUtils.isOneOfIdAbListItem(
					uiUo.getWithdrawInternetAccount(),
					uiUo.getDepositPossible(), uiUo.getNewAccountNoOrgin(),
					uiUo.getAccountType());
			Log.d(TAG, "account No" + uiUo.getAccountNo());
			serviceCode = CodeUtils.getIdAaServiceCode(uiUo
					.getNewAccountNoOrgin());
			Log.d(TAG, "serviceCode" + serviceCode);
			intent = new Intent(
					"com.selrilia.sbanking.intent.action.AA3_INQUERY_VIEW");
			intent.putExtra("account_no", uiUo.getAccountNo());
			intent.putExtra("account_no_orgin", uiUo.getAccountNoOrgin());
			intent.putExtra("account_type", uiUo.getAccountNo());
			intent.putExtra("service_code", serviceCode);
			intent.putExtra("bank_code", uiUo.getBankCode());
			intent.putExtra("new_account_no_orgin",
					uiUo.getNewAccountNoOrgin());
			intent.putExtra("top_side_link", sideLinkValue);
			intent.putExtra("top_side_link_view", sideLinkView);
			intent.putExtra("account_name", uiUo.getProductName());
			intent.putExtra("account_type", uiUo.getAccountType());
			// Request code 2 brings the result back to onActivityResult.
			startActivityForResult(intent, 2);

			// Set only after the launch, for the top-right button to read later.
			mSelPosition = position;
		}
	}

	/**
	 * Sets the top-right button from a side-link value: 0 or unknown values hide it, 1 shows
	 * "send", 2 shows "payment", and 3 shows "payment" only on a business day.
	 */
	public void checkTopSideLink(int sideLinkValue) {
		switch (sideLinkValue) {
		case 0:
			mTopRightBtn.setVisibility(View.GONE);
			break;
		case 1:
			mTopRightBtn.setVisibility(View.VISIBLE);
			mTopRightBtn.setText(R.string.send);
			break;
		case 2:
			mTopRightBtn.setVisibility(View.VISIBLE);
			mTopRightBtn.setText(R.string.payment);
			break;
		case 3:
			// Depends on the server's business-day flag, so the same account can show or hide the
			// button depending on the day.
			if (ServerSideInfo.isBusinessDay() == false) {
				mTopRightBtn.setVisibility(View.GONE);
			} else {
				mTopRightBtn.setVisibility(View.VISIBLE);
				mTopRightBtn.setText(R.string.payment);
			}
			break;
		default:
			mTopRightBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes this list when the child screen finishes or is cancelled. The request code is not
	 * checked.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, ":::::::::::::::::::::::::input" + resultCode);
		// Adds an mAction extra naming the AA menu screen to the returned data and passes it up
		// with RESULT_FINISH, so the caller also closes. This reuses the child's data intent.
		if (resultCode == UiStatic.RESULT_FINISH) {
			Log.i(TAG, ":::::::::::::::::");
			data.putExtra("mAction",
					"com.selrilia.sbanking.intent.action.AA_MENU_VIEW");
			setResult(UiStatic.RESULT_FINISH, data);
			finish();
		} else if (resultCode == Activity.RESULT_CANCELED) {
			finish();
		}
	}
}
