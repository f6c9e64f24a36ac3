/*
 * Fetches and shows the product holdings for one plan chosen on the previous list screen. onCreate
 * reads the plan number, member number and plan type from the launching intent and builds an E3715
 * request XML. It sends the request through SBankConnection while a loading dialog is shown. When
 * the response arrives, mXmlResponseHandler01 parses it and setUiValues fills the plan title,
 * header date and count, footer totals and product list. mProgressDialog is shared by the send
 * path and the handler, and each failure path dismisses it. Most failures then show a
 * non-cancelable message whose OK finishes the activity, while handleError finishes right away.
 */
package com.selrilia.sbanking.ui.id_qb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.selrilia.sbanking.at.Qb2Adapter;
import com.selrilia.sbanking.to.IdQaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Qb2ListView extends SBankBaseView {
	private static final String TAG = "Qb2ListView";
	/**
	 * Set in onCreate before the request is sent, because setUiValues needs it to inflate the list
	 * header once the response arrives.
	 */
	private LayoutInflater mInflater;

	private InLoadingDialog mProgressDialog = null;
	/**
	 * Kept so setUiValues can still read 플랜명 and 부담금통합계좌번호 after the response comes back.
	 */
	Intent bfrIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qb2_list_view);

		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView app_page_name_tv = (TextView) findViewById(R.id.indicator_text);
		app_page_name_tv.setText("운용상품현황조회");
		mInflater = getLayoutInflater();

		Log.i(TAG, "startActivity");

		bfrIntent = getIntent();

		// The three extras become the plan, id_set and type arguments, in that order.
		String requestXmlText = generateRequestXml("E3715",
				bfrIntent.getStringExtra("플랜번호"),
				bfrIntent.getStringExtra("가입자번호"),
				bfrIntent.getStringExtra("제도구분"));

		sendRequestXml("E3715", requestXmlText, mXmlResponseHandler01);
	}

	public void sendRequestXml(String commServiceCode, String requestXmlText,
			SHTTPResponseHandler xmlResponseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);

		// An existing loading dialog is reused rather than stacking a second one.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}

		boolean success = false;
		boolean httpFailed = false;
		try {
			// A false return without an exception is treated as a connection or crypto module
			// failure in the check below.
			success = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					xmlResponseHandler, commServiceCode);
		} catch (HttpFailedException e) {
			// The error dialog shows the exception's own message.
			httpFailed = true;
			Log.e(TAG, e.getMessage());
			if (mProgressDialog != null) {// 한번 더 확인
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Qb2ListView.this.finish();
								}
							}).setCancelable(false).create();

			dialog.show();
		}
		
		// success stays false when executeRequest throws, so httpFailed keeps this branch from
		// running after the catch above.
		if (!success && !httpFailed) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) {// 한번 더 확인
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Qb2ListView.this.finish();
								}
							}).setCancelable(false).create();

			dialog.show();
		}

	}

	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			try {
				Document doc = XmlUtils.analyzeHttpResponse(response,
						Qb2ListView.this);
				// The UI is filled before the loading dialog is dismissed, so the spinner stays up
				// until the list is ready.
				setUiValues(doc);
				if (mProgressDialog != null) {// 한번 더 확인
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				if (mProgressDialog != null) {// 한번 더 확인
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				// The shared exception treatment runs first, and then this screen shows the
				// exception's reason message and closes on OK.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Qb2ListView.this);
				   dialog = new AlertDialog.Builder(Qb2ListView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Qb2ListView.this.finish();
								}
							})
					.setCancelable(false)
					.create();
				
				dialog.show();
			} catch (Exception e) {
				if (mProgressDialog != null) {// 한번 더 확인
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e(TAG, "mLoginAndAfterHandler..handleResponse", e);
				dialog = new AlertDialog.Builder(Qb2ListView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Qb2ListView.this.finish();
							}
						})
				.setCancelable(false)
				.create();
			
			dialog.show();
			}
		}

		@Override
		public void handleError(Throwable throwable) {
			if (mProgressDialog != null) {// 한번 더 확인
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			// No dialog is shown on this path. The message from the shared error treatment is only
			// logged, and the activity finishes at once.
			String msg=SBankConnection.treatSHTTPResponseHandlerError(throwable, Qb2ListView.this);
			Qb2ListView.this.finish();
			
			Log.e(TAG, msg);
		}

	};

	/**
	 * Builds the request as a flat string. For service "E3715" the root element is S_RIBE3715,
	 * with requestMessage S_RIBE3715, responseMessage R_RIBE3715 and serviceCode E3715, and the
	 * closing tag is </S_RIBE3715>. Any other service code gets only the root element and
	 * COM_SUBCHN_KBN.
	 */
	private String generateRequestXml(String service, String plan,
			String id_set, String type) {

		StringBuffer sb = new StringBuffer("");
		sb.append("<S_RIB" + service + " requestMessage=\"S_RIB" + service
				+ "\" responseMessage=\"R_RIB" + service + "\" " + "serviceCode=\""
				+ service + "\"" + ">");
		sb.append("<COM_SUBCHN_KBN value=\"03\"/>");

		if (service.equals("E3715")) {
			sb.append("<서비스ID value=\"SRPW765020Q0\"/>");
			sb.append("<고객구분 value=\"3\"/>");
			sb.append("<플랜번호 value=\"" + plan + "\"/>");
			sb.append("<가입자번호 value=\"" + id_set + "\"/>");
			sb.append("<제도구분 value=\"" + type + "\"/>");
			// The paging fields are sent as zero-padded six-digit strings.
			sb.append("<페이지인덱스 value=\"000001\"/>");
			sb.append("<전체조회건수 value=\"000000\"/>");
			sb.append("<페이지패치건수 value=\"000500\"/>");
			// Start and end dates come from the same getTodayMinus1Date call, so the query covers
			// a single day.
			sb.append("<조회시작일자 value=\"" + ServerSideInfo.getTodayMinus1Date()	+ "\"/>");
			sb.append("<조회종료일자 value=\"" + ServerSideInfo.getTodayMinus1Date() + "\"/>");
		}

		sb.append("</S_RIB" + service + ">");

		return sb.toString();
	}

	/**
	 * Returns true when the response contained at least one row and false when the placeholder row
	 * was used. The handler ignores the return value.
	 */
	public boolean setUiValues(Document doc) {
		IdQaTo mTo = new IdQaTo();
		Hashtable<String, Object> returnTable = mTo.getQb2List(doc);
		// getQb2List returns a table holding the row list under "리스트" and the three totals under
		// their own keys.
		ArrayList<Hashtable<String, String>> tempList = (ArrayList<Hashtable<String, String>>) returnTable
				.get("리스트");
		TextView tempText = (TextView) findViewById(R.id.body_top_text01);
		tempText.setText(bfrIntent.getStringExtra("플랜명"));
		tempText.setSelected(true);
		tempText = (TextView) findViewById(R.id.body_top_text02);
		tempText.setText(bfrIntent.getStringExtra("부담금통합계좌번호"));

		ListView g_ListView = (ListView) findViewById(R.id.qb2_list);

		View head_view = mInflater.inflate(R.layout.qb2_header_view, null);
		// The header is added before setAdapter is called, as older ListView versions require.
		g_ListView.addHeaderView(head_view);

		// The header TextView is found through the activity only after the header has been
		// attached to the list.
		TextView head_text = (TextView) findViewById(R.id.qb2_header);
		// The row count is appended in brackets. For example, 3 rows produce a suffix of " [3건]".
		head_text.setText("기준일자:"
				+ UiIntegrityCheck.convertDateToWithDot(ServerSideInfo
						.getPreBizDayWithDate(ServerSideInfo
								.getTodayMinus1Date())) + " ["
				+ tempList.size() + "건]");

		tempText = (TextView) findViewById(R.id.qb2_footer_text02);
		// Each total is shown with "원" appended to the value as given.
		tempText.setText(returnTable.get("운용상품평가금액합계") + "원");
		tempText = (TextView) findViewById(R.id.qb2_footer_text03);
		tempText.setText(returnTable.get("원금합계") + "원");
		tempText = (TextView) findViewById(R.id.qb2_footer_text04);
		tempText.setText(returnTable.get("평가손익합계") + "원");

		if (tempList.size() != 0) {			
			Qb2Adapter mAdapter = new Qb2Adapter(this, R.layout.qb2_item_view, tempList);
			g_ListView.setAdapter(mAdapter);
			return true;
		} else {
			// An empty result is replaced by a single row keyed "ment" that carries a no-data
			// message. That row is shown with a separate no-item layout, so the list displays the
			// message instead of staying blank.
			tempList = new ArrayList<Hashtable<String, String>>();
			Hashtable<String, String> tempTable = new Hashtable<String, String>();
			tempTable.put("ment", "조회된 운용현황이 없습니다.");			
			tempList.add(tempTable);
			Qb2Adapter mAdapter = new Qb2Adapter(this, R.layout.qc2_no_item_view, tempList);
			g_ListView.setAdapter(mAdapter);
			return false;
		}	
		
	}
	
	
	
}
