/*
 * Fetches the user's coupon list from the server under service code E4903 and lets the user pick
 * one, returning its number to the calling activity. onCreate builds the request XML from
 * ServerSideInfo.getJuminNumber() and the couponBit intent extra, then hands it to sendRequestXml,
 * which posts it through SBankConnection. The reply reaches mXmlResponseHandler01, which parses it
 * and calls setUiValues to fill the ListView through Pi0_csAdapter. A row tap in onItemClick puts
 * the chosen coupon number into the launching intent and finishes with
 * UiStatic.RESULT_COUPON_NUMBER. Every failure path dismisses the shared progress dialog, and all
 * but handleError show a non-cancelable dialog whose OK button finishes the activity.
 */
package com.selrilia.sbanking.ui.id_oa;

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

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Pi0_csAdapter;
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Lists the user's coupons and returns the number of the selected one.
 */
public class Pi0_csListView extends SBankBaseView implements AdapterView.OnItemClickListener{

    private static final String TAG = "Pi0_csListView";

    private LayoutInflater mInflater;
    /**
     * Shown in onCreate before the request goes out. Whichever path ends the request dismisses it
     * only after a null check and then sets it to null, so a second path cannot dismiss it again.
     */
    InLoadingDialog myProgressDialog = null;
    private 	SHTTPResponseHandler mXmlResponseHandler = null;
    private		String mServiceCode = null;
    private 	String requestXmlText;
	private		ListView	pi0csList =  null;

	private 	IdSgTo uiTo = null;
	/**
	 * Filled by setUiValues from the parsed reply. The same list is handed to the adapter, so
	 * onItemClick can index it by the tapped row's position.
	 */
	private 	ArrayList<SgTransUo> couponList = null;

    Document mCertificateLoginInfoDocument = ServerSideInfo.getCertificateLoginInfoDocument();

	private int mSelPosition = -1;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pi0_cs_list_view);
		
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView indicator_text = (TextView) findViewById(R.id.indicator_text);
        indicator_text.setText("쿠폰조회");

		mInflater = getLayoutInflater();
		myProgressDialog = InLoadingDialog.show(this);

		Intent intent = getIntent();

        String strRgtJmn = ServerSideInfo.getJuminNumber();
        String couponBit = intent.getStringExtra("couponBit");
        Log.e("CouponBit", couponBit);

		// The same code is written into the request XML's serviceCode attribute below and is
		// passed to executeRequest alongside the path that ends in serviceCode=.
		mServiceCode = "E4903";

		pi0csList = (ListView) findViewById(R.id.pi0_cs_list);
		pi0csList.setOnItemClickListener(this);

		// Needs mInflater and pi0csList, which are set above. The footer is added here, before
		// setUiValues sets the adapter, which older ListView versions require.
		footerViewAdd();

		Button btn = (Button)findViewById(R.id.cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        // Built by plain concatenation. Only two attribute values vary: the ServerSideInfo number
        // and the couponBit extra. Every other element carries a fixed value.
        String requestXmlText = "<S_RIBD4903 " +
				"requestMessage=\"S_RIBE4903\" " +
				"serviceCode=\"E4903\" " +
				"responseMessage=\"R_RIBE4903\" >" +
				"<COM_SUBCHN_KBN value=\"03\"/>" +
				"<검색구분 value=\"2\"/>" +
				"<검색번호 value=\"" + strRgtJmn + "\"/>" +
				"<은행구분 value=\"1\"/>" +
				"<조회구분 value=\"" + couponBit + "\"/>" +
				"<검색내용 value=\"\"/>" +
				"</S_RIBD4903>";

        // The reply goes to mXmlResponseHandler01 rather than the mXmlResponseHandler field.
        sendRequestXml(mServiceCode, requestXmlText, mXmlResponseHandler01);
        Log.e("E4903 request", "end");
    }

    /**
     * Sends one request through SBankConnection.executeRequest. It handles the two ways the send
     * can fail, an HttpFailedException and a false return, by dismissing the progress dialog and
     * showing a blocking error dialog that closes the activity.
     */
    public void sendRequestXml(String serviceCode, String requestXmlText, SHTTPResponseHandler xmlResponseHandler) {
    	Log.d(TAG, "serviceCode: " + serviceCode);
    	boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					xmlResponseHandler, serviceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			// Dismiss the Progress Dialog
			if (null != myProgressDialog) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();

			dialog.show();
			// Returning here keeps the false-result branch below from running, because
			// isConnectionPossible is still false after the exception.
			return;
		}
		// A false return with no exception is treated as a crypto module failure and is reported
		// with the lordara_crypto_error string.
		if(!isConnectionPossible) {
			Log.e(TAG,"Error to connect SBank, Lordara Crypto Module Error!");
			if (null != myProgressDialog) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();

			dialog.show();
		}
	}

    /**
     * Receives the E4903 reply. The progress dialog is dismissed before parsing, so it is gone
     * whether the list loads or an error dialog follows.
     */
    private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
        @Override
        public void handleResponse(HttpResponse httpResponse) {
            // Dismiss the Progress Dialog
            if (null != myProgressDialog) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
            try {
                Document doc = XmlUtils.analyzeHttpResponse(httpResponse, Pi0_csListView.this);
                setUiValues(doc);
            } catch (TransactionParsingException tpe) {
                tpe.printStackTrace();
                SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pi0_csListView.this);
                dialog = new AlertDialog.Builder(Pi0_csListView.this)
                        .setTitle("")
                        .setMessage(tpe.getReasonMessage())
                        .setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .create();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                SBankConnection.treatSHTTPResponseHandlerException(e, Pi0_csListView.this);
                dialog = new AlertDialog.Builder(Pi0_csListView.this)
                        .setTitle("")
                        .setMessage(e.getMessage())
                        .setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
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
        public void handleError(Throwable error) {
            // Dismiss the Progress Dialog
            if (null != myProgressDialog) {
                myProgressDialog.dismiss();
            }
            myProgressDialog = null;
            // Only the message from treatSHTTPResponseHandlerError is logged here. No dialog is
            // shown, so the activity stays open with an empty list.
            String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Pi0_csListView.this);
            Log.e(TAG, errValue);
        }
    };

    /**
     * Wraps the parsed document in an IdSgTo, extracts the SgTransUo coupon rows and binds them to
     * the list. It throws TransactionParsingException from the extraction, which the response
     * handler catches.
     */
    public void setUiValues(Document doc) throws TransactionParsingException {

    	uiTo = new IdSgTo(this);
    	uiTo.setPi0_csUiValue(doc);
		couponList = uiTo.getPi0_csUiValue();
		// With zero coupons the user sees a notice whose OK button finishes the activity.
		if(couponList.size() == 0) {
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage("쿠폰이 존재하지 않습니다.")
			.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();

			dialog.show();
		}

		// The adapter is still set when the list is empty, so only the footer shows behind the
		// notice dialog.
		Pi0_csAdapter adapter = new Pi0_csAdapter(this, R.layout.pi0_cs_list_row, couponList);
		pi0csList.setAdapter(adapter);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
    }
    
    protected void footerViewAdd() {
		// Inflated with no parent, so the footer's layout parameters come from the ListView when
		// it is added.
		View footerView =  mInflater.inflate(R.layout.pi0_cs_footer_view, null);
		pi0csList.addFooterView(footerView);
    	
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer occupies the position just after the last coupon. With 3 coupons, rows 0 to 2
		// are coupons and position 3 is the footer, which this check ignores.
		if (position >= couponList.size()) {
			return;
		}
		// The launching intent is reused as the result, so the caller receives its own extras back
		// plus COUPON_NUMBER.
		Intent intent = getIntent();
		String couponNmber = couponList.get(position).getCouponNumber();
		Log.e("couponNmber", couponNmber);
		intent.putExtra("COUPON_NUMBER", couponNmber);
		setResult(UiStatic.RESULT_COUPON_NUMBER, intent);
		this.finish();
	}
}
