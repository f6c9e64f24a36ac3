/*
 * Loads the user's withdrawal accounts from the banking server and shows them in a list, so one
 * can be picked for a family transfer. onCreate builds the response handler, sends the request and
 * shows a loading dialog. The handler either passes the parsed XML to setUiValues or shows an
 * error and closes the screen. Picking a row packs that account's details into a string array and
 * hands it to the edit screen, then this screen finishes.
 */
package com.selrilia.sbanking.ui.id_ac;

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
import com.selrilia.sbanking.at.Ac1Adapter;
import com.selrilia.sbanking.to.IdAcTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 입/출금 요약정보. 서버로부터  계좌번호, 계좌상품, 잔액 정보를 미리 받는다.
 *
 */
public class Ac1listView extends SBankBaseView implements ListView.OnItemClickListener {

	private static final String TAG = "Ac1ListView";

	/**
	 * Filled by setUiValues from the parsed reply; the account list is read back from it.
	 */
	private IdAcTo  mIdAcTo = null;
	private ListView mDepositList = null;
	private LayoutInflater mInflater;

	private SHTTPResponseHandler mXmlResponseHandler = null;

	/**
	 * Same list the adapter was given, so a clicked position indexes the matching account in
	 * onItemClick.
	 */
	private ArrayList<CreditAccountUo> mAc1List = null;

	/**
	 * Non-null only while the request is in flight; every success and failure path dismisses it
	 * and sets it back to null, so no later path dismisses it again.
	 */
	InLoadingDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before setContentView, otherwise Android throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac1_list_view);
 		mInflater = getLayoutInflater();

 		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		// ~~~ Title Indicator Setting
        TextView indicatorText= (TextView) this.findViewById(R.id.indicator_text);
        indicatorText.setText(R.string.family_transfer);

        // ~~~ Initial Main View
		TextView addButton = (TextView) findViewById(R.id.common_add);
		TextView addButton2 = (TextView) findViewById(R.id.common_add2);

		// 전역유지 TO
		mIdAcTo = new IdAcTo(this);

		// Set Listener
		mDepositList = (ListView)findViewById(R.id.ac1_list);
		mDepositList.setOnItemClickListener(this);

		// ********** connect Smart Banking Server **********
		mXmlResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {

				// The loading dialog goes first so it is not left over the error dialog or the
				// filled list.
				if (mProgressDialog != null) mProgressDialog.dismiss();
				mProgressDialog = null;

					Document xmlDoc;
					try {
						xmlDoc = XmlUtils.analyzeHttpResponse(response,
								Ac1listView.this);
						setUiValues(xmlDoc); // UI 표시데이터 설정

					} catch (TransactionParsingException tpe) {
						// Caught before the general Exception so the parser's reason message, not
						// the raw exception text, is shown.
						Log.e(TAG, tpe.getMessage());
						SBankConnection
								.treatSHTTPResponseHandlerTransactionParsingException(
										tpe, Ac1listView.this);

						// Not cancelable, so OK is the only way out and it always finishes the
						// activity.
						dialog = new AlertDialog.Builder(Ac1listView.this)
								.setTitle("")
								.setMessage(tpe.getReasonMessage())
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).setCancelable(false)
								.create();
						dialog.show();

					} catch (Exception e) {
						Log.e(TAG, e.getMessage());
						SBankConnection.treatSHTTPResponseHandlerException(e,
								Ac1listView.this);

						dialog = new AlertDialog.Builder(Ac1listView.this)
								.setTitle("")
								.setMessage(e.getMessage())
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).setCancelable(false)
								.create();
						dialog.show();

					}

			}

			// Transport failure: logs the message built by SBankConnection and closes the screen
			// at once without a dialog.
			public void handleError(Throwable error) {

				if(mProgressDialog != null) mProgressDialog.dismiss();
				mProgressDialog = null;
		    	String      errorMessage;

				errorMessage = SBankConnection.treatSHTTPResponseHandlerError(error, Ac1listView.this);
				Log.e(TAG, errorMessage);

				finish();
			}
		};
		// 계좌정보 가져오는 전문
		String  data;


		// The request names service S_RIBD0010; executeRequest is given its suffix "D0010" along
		// with the JSP path.
		data = XmlUtils.generateRequestString("S_RIBD0010");

		// Stays false when executeRequest throws; the HttpFailedException catch then returns.
		boolean isConnectionPossible = false;
		// Shown before executeRequest so that the handler, which may run later, has a dialog to
		// dismiss.
		mProgressDialog = InLoadingDialog.show(this);
		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					data, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, "D0010");
		} catch (HttpFailedException httpFailedException) {
			Log.e(TAG, httpFailedException.getMessage());
	    	if(mProgressDialog != null) mProgressDialog.dismiss();
	    	mProgressDialog = null;

	    	dialog = new AlertDialog.Builder(Ac1listView.this)
					.setTitle("")
					.setMessage(httpFailedException.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			// Returning skips the isConnectionPossible check below, which would otherwise show a
			// second dialog for the same failure.
			return;
		}
		// A false result means the request was not sent, so the handler will never run and the
		// loading dialog is dismissed here.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) mProgressDialog.dismiss();
			mProgressDialog = null;

			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							finish();
						}
				}).setCancelable(false).create();
			dialog.show();

		}
    }

    /**
     * Lets IdAcTo parse the reply, then binds its account list to the ListView; a
     * TransactionParsingException propagates to the handler's catch.
     */
    public void setUiValues(Document xmlDoc) throws TransactionParsingException {
        mIdAcTo.setAc1UiValues(xmlDoc);
        mAc1List = mIdAcTo.getAc1UiListValues();

        // With no accounts the dialog is shown but the adapter below is still set, so an empty
        // list sits behind it until OK closes the screen.
        if (mAc1List.size() == 0) {
        	 dialog = new AlertDialog.Builder(this)
        	.setTitle("")
        	.setMessage(getString(R.string.account_no_mention))
        	.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog,
        						int which) {
        					finish();
        				}
        		})
        	.setCancelable(false).create();
        	dialog.show();
        }

		Ac1Adapter adpater  = new Ac1Adapter(this, R.layout.deposit_menu, mAc1List);
		mDepositList.setAdapter(adpater);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

	/**
	 * Inflated with a null parent, so the caller must attach the view and the root's XML layout
	 * params are not applied.
	 */
	public View createIndicatorView() {

		LayoutInflater i = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = i.inflate(R.layout.common_step_indicator_view, null);

		return v;
	}

    protected void footerViewAdd() {
		// Uses mInflater, so this can only run after onCreate has set it.
		final View footerView = mInflater.inflate(R.layout.aa1_list_footer, null);
		mDepositList.addFooterView(footerView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		CreditAccountUo uiUo = mAc1List.get(position);

		// Twenty slots shared with Ac2EditView: slot 1 holds the account number it displays and
		// slot 10 the value it compares in its same-account check; unset slots stay null.
		String[] currentInfo = new String[20];
		currentInfo[0] = uiUo.getProductName();
		currentInfo[1] = uiUo.getAccountNo();
		currentInfo[2] = uiUo.getAccountAmount();
		currentInfo[10] = uiUo.getAccountNoOrgin();
		currentInfo[9] = uiUo.getBankGubun();

		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AC2_EDIT_VIEW");
		// The account type travels separately, and the edit screen stores it as the withdrawal
		// account type.
		intent.putExtra("account_type", uiUo.getAccountType());
		intent.putExtra("currentInfo",currentInfo);
		this.startActivity(intent);
		// Finishing removes the list from the back stack, so leaving the edit screen does not
		// return here.
		this.finish();
	}


}
