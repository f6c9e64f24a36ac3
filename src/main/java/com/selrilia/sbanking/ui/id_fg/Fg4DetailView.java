/*
 * Shows the details of one local tax payment. onCreate builds a request from two Intent extras
 * plus the payer's resident number and sends it through SBankConnection. The reply goes to
 * mXmlResponseHandler01, which parses it and fills nineteen text views. One loading dialog is kept
 * in a field and is dismissed and reset to null wherever the exchange ends. Failures either show
 * an alert or are logged, and most failures on the response side close the screen.
 */
package com.selrilia.sbanking.ui.id_fg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fg4DetailView extends SBankBaseView {
	private static final String TAG = "Fe4CompleteView";

	private LayoutInflater mInflater;
	/**
	 * A null value means no loading dialog is showing. requestServerData opens one only when this
	 * is null, and every ending path resets it, so a later request opens a fresh dialog.
	 */
	private InLoadingDialog myProgressDialog = null;
	private String mServiceCode = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fg4_detail_view);

		// This must be set before requestServerData runs at the end of onCreate, because
		// executeRequest receives it there as its last argument.
		mServiceCode = "G0322";
		mInflater = getLayoutInflater();

		//Step Indicator status change
		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		TextView stepText = (TextView) findViewById(R.id.indicator_text);
		stepText.setText("지방세 납부 상세조회");

		// Closes the screen without setting a result.
		Button button01 = (Button) findViewById(R.id.bottom_btn1);
		button01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();

		// Hashtable rejects null values, so both Intent extras must be present or put throws
		// NullPointerException before any request is sent.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBG0322");
		codeTable.put("이용기관지로번호", intent.getStringExtra("이용기관지로번호"));
		codeTable.put("전자납부번호", intent.getStringExtra("전자납부번호"));
		codeTable.put("납부자주민번호", ServerSideInfo.getJuminNumber());

		String xmlRequestText = XmlUtils.generateRequestString(codeTable);
		// The request is sent from onCreate, so each time the activity is created it queries the
		// server again.
		requestServerData(xmlRequestText);
	}


	public void setUiValues(Document responseXmlDocument) {
		IdFgTo tempTo = new IdFgTo();
		Hashtable<String, String> tempTable = tempTo.parsingXml(responseXmlDocument);

		// The nine fields are joined in this fixed order with no separators. For example, 과세기관
		// "110" followed by 적 "1" starts the result as "1101". A missing key makes Hashtable.get
		// return null, which the concatenation turns into the text "null".
		String taxNo = tempTable.get("과세기관") + tempTable.get("적") + tempTable.get("회계") + tempTable.get("과목") + tempTable.get("과세년월") + tempTable.get("기분") + tempTable.get("행정동") + tempTable.get("과세번호") + tempTable.get("검2");

		TextView text01 = (TextView) findViewById(R.id.body_top_text01);
		text01.setText(taxNo);
		TextView text02 = (TextView) findViewById(R.id.body_top_text02);
		text02.setText(tempTable.get("전자납부번호"));
		TextView text03 = (TextView) findViewById(R.id.body_top_text03);   //납세자명
		text03.setText(tempTable.get("납부자성명"));
		TextView text04 = (TextView) findViewById(R.id.body_top_text04);  //과세사항
		text04.setText(tempTable.get("과세사항"));
		TextView text05 = (TextView) findViewById(R.id.body_top_text05);  //납기내납기일
		text05.setText(tempTable.get("납기내납기일"));
		TextView text06 = (TextView) findViewById(R.id.body_top_text06);   //납기후납기일
		text06.setText(tempTable.get("납기후납기일"));
		TextView text07 = (TextView) findViewById(R.id.body_top_text07);
		// Amounts are shown exactly as the server sent them, with 원 appended and no number
		// formatting. A missing value shows as "null원".
		text07.setText(tempTable.get("납부금액")+ "원");
		TextView text08 = (TextView) findViewById(R.id.body_top_text08);
		text08.setText(tempTable.get("본세") + "원");
		TextView text09 = (TextView) findViewById(R.id.body_top_text09);
		text09.setText(tempTable.get("도시계획세") + "원");
		TextView text10 = (TextView) findViewById(R.id.body_top_text10);
		text10.setText(tempTable.get("공동시설세") + "원");
		TextView text11 = (TextView) findViewById(R.id.body_top_text11);
		text11.setText(tempTable.get("교육세") + "원");
		TextView text12 = (TextView) findViewById(R.id.body_top_text12);
		// The due-date totals here and in text17 are read from the reply, not summed from the
		// component fields above them.
		text12.setText(tempTable.get("납기내금액") + "원");
		TextView text13 = (TextView) findViewById(R.id.body_top_text13);
		text13.setText(tempTable.get("본세가산금") + "원");
		TextView text14 = (TextView) findViewById(R.id.body_top_text14);
		text14.setText(tempTable.get("도시계획세가산금") + "원");
		TextView text15 = (TextView) findViewById(R.id.body_top_text15);
		text15.setText(tempTable.get("공동시설세가산금") + "원");
		TextView text16 = (TextView) findViewById(R.id.body_top_text16);
		text16.setText(tempTable.get("교육세가산금") + "원");
		TextView text17 = (TextView) findViewById(R.id.body_top_text17);
		text17.setText(tempTable.get("납기후금액") + "원");
		TextView text18 = (TextView) findViewById(R.id.body_top_text18);
		// Shown as the first part followed by the second part in parentheses, for example "A(B)".
		text18.setText(tempTable.get("납부일시1") + "(" + tempTable.get("납부일시2") + ")");
		TextView text19 = (TextView) findViewById(R.id.body_top_text19); //과목_display
		text19.setText(tempTable.get("과목_display"));
	}

	/**
	 * The reply to this request is handled by mXmlResponseHandler01, which is passed as the
	 * handler.
	 */
	public void requestServerData(String requestXmlText) {
		// the request carries the payer's resident registration number, so its text is not logged
		Log.d(TAG, "requestServerData");

		boolean isConnectionPossible = false;

		// The guard keeps a second loading dialog from stacking on one that is already showing.
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}

		try {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler01, mServiceCode);
		} catch (HttpFailedException e) {
			// 통신 실패하였음을 알림
			e.printStackTrace();

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			// dialog is a field of the base class. Here the OK button does nothing, so the user
			// stays on a screen whose fields were never filled.
			dialog = new AlertDialog.Builder(this)
									.setTitle("")
									.setMessage(e.getMessage())
									.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {

												}
											})
									.setCancelable(false)
									.create();
			dialog.show();
			return;
		}

		// An HttpFailedException has returned above with its own dialog, so this runs only when
		// executeRequest returned false.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this)
									.setTitle("")
									.setMessage(getString(R.string.lordara_crypto_error))
									.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {

												}
											})
									.setCancelable(false)
									.create();
			dialog.show();
		}
	}

/**
 * Both callbacks dismiss the loading dialog first, so it never stays on screen behind a result, an
 * alert or a closed activity.
 */
private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {

	@Override
	public void handleResponse(HttpResponse response) {
		// 성공! response에 결과 문자열이 담겨져 있음
		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
			myProgressDialog = null;
		}

		try {
			Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Fg4DetailView.this);
			setUiValues(responseXmlDocument);
		} catch (TransactionParsingException tpe) {
			tpe.printStackTrace();
			// The shared handling runs first, and then this screen shows its own alert with the
			// exception's reason message.
			SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fg4DetailView.this);

			Fg4DetailView.this.dialog = new AlertDialog.Builder(Fg4DetailView.this)
									.setTitle("")
									.setMessage(tpe.getReasonMessage())
									.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													// This is the only path that sets a result for the
													// caller before finishing.
													Fg4DetailView.this.setResult(UiStatic.RESULT_STAY);
													Fg4DetailView.this.finish();
												}
											})
									.setCancelable(false)
									.create();
			Fg4DetailView.this.dialog.show();
		} catch (Exception e) {
			// Any other failure, including a runtime exception thrown inside setUiValues, shows
			// its message and closes the screen without setting a result.
			e.printStackTrace();

			Fg4DetailView.this.dialog = new AlertDialog.Builder(Fg4DetailView.this)
									.setTitle("")
									.setMessage(e.getMessage())
									.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													Fg4DetailView.this.finish();
												}
											})
									.setCancelable(false)
									.create();
			Fg4DetailView.this.dialog.show();
		}
	}

	@Override
	public void handleError(Throwable th) {
		if (myProgressDialog != null) {
			myProgressDialog.dismiss();
			myProgressDialog = null;
		}

		// The message returned by the shared error handler is only logged, and the screen closes
		// without an alert of its own.
		String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Fg4DetailView.this);

		Log.e(TAG, errValue);

		Fg4DetailView.this.finish();
	}
};
}
