/*
 * Fetches the customer's accounts from the server and lets the user pick one to hand back to the
 * calling screen. onCreate shows a loading dialog, builds an XML request with generateXmlText and
 * passes it to sendSBankXmlRequest. mListResponseHandler then turns the reply into CreditAccountUo
 * items with setData and fills the list through setUiValues. accountList, userName and
 * mProgressDialog are shared across these steps: the handler writes the first two and onItemClick
 * reads them. Each failure path shows an alert whose OK button closes the screen, except
 * handleError, which only shows a toast.
 */
package com.selrilia.sbanking.ui.id_oc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Oc1_1Adapter;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditAccountUo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class Oc1_1ListView extends SBankBaseView implements
		OnItemClickListener {

	/**
	 * Tag used for every log call in this class.
	 */
	private static final String TAG = "Oc1_1ListView";

	/** 로딩 창 */
	InLoadingDialog mProgressDialog = null;

	/**
	 * Stays null until the response handler runs; the same list is given to the adapter, so a row
	 * position in the ListView is also an index into this list.
	 */
	ArrayList<CreditAccountUo> accountList = null;

	/**
	 * Filled by setData from the response and returned to the caller in onItemClick.
	 */
	private String userName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, otherwise Android
		// throws, so this comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aa1_list_view);

		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		TextView indicatorText = (TextView) findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.Uj3_list_text_title);

		// Kept in a field so setUiValues or whichever failure handler runs can dismiss it once the
		// request ends.
		mProgressDialog = InLoadingDialog.show(Oc1_1ListView.this);

		String xmlText = null;

		xmlText = generateXmlText("E2650");

		// The reply is handled by mListResponseHandler, which parses it and then builds the list.
		sendSBankXmlRequest(xmlText, mListResponseHandler,
				"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");

	}

	/**
	 * Expects accountList to be non-null, since it is only called after setData. With zero
	 * accounts it shows a non-cancelable alert, and its OK button closes the screen.
	 */
	public void setUiValues() {

		// 기초 데이터 셋팅
		if (accountList.size() > 0) {

			ListView listView = (ListView) findViewById(R.id.aa1_list);
			Oc1_1Adapter adapter = new Oc1_1Adapter(Oc1_1ListView.this,
					R.layout.oc1_1_row, accountList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
		} else {

			dialog = new AlertDialog.Builder(Oc1_1ListView.this).setTitle("")
					.setMessage(getString(R.string.account_no_mention))
					.setPositiveButton(R.string.ok, new OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();

		}

	}

	/**
	 * MenuManager is given the menu to fill; the return value still comes from the superclass
	 * call.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);

		MenuManager mm = new MenuManager(this, menu);

		return ret;
	}

	/**
	 * 계좌 목록 조회 결과 핸들러.
	 */
	private SHTTPResponseHandler mListResponseHandler = new SHTTPResponseHandler() {

		// Parses the reply, builds accountList and shows it. Errors from either step fall into the
		// two catch blocks below.
		@Override
		public void handleResponse(HttpResponse response) {

			try {

				// A TransactionParsingException thrown here goes to the first catch, which shows
				// the exception's reason message.
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(
						response, Oc1_1ListView.this);

				// 구조를 파싱한다.
				accountList = setData(responseXmlDocument);

				// UI 데이타를 셋팅한다.
				setUiValues();

			} catch (TransactionParsingException tpe) {
				// 로딩창이 떠 있으면 로딩창을 강제적으로 없앤다.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}

				// TransactionParsingException을 처리한다.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						tpe, Oc1_1ListView.this);

				// 메세지 표시후 화면을 닫는다.
				dialog = new AlertDialog.Builder(Oc1_1ListView.this).setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok, new OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								finish();
							}
						}).setCancelable(false).create();
				dialog.show();

			} catch (Exception e) {

				// Also catches runtime errors from setData, such as a missing node or a
				// non-numeric count. The alert, and so the closing of the screen, only appears
				// when the exception has a message.
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);

				// 로딩창이 떠 있으면 로딩창을 강제적으로 없앤다.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}

				// Exception을 처리한다.
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Oc1_1ListView.this);

				// 메세지 표시후 화면을 닫는다.
				if (e.getMessage() != null) {

					dialog = new AlertDialog.Builder(Oc1_1ListView.this)
							.setTitle("").setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {

											finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}

			}

		}

		// Logs whatever text treatSHTTPResponseHandlerError returns. Unlike the parse failures, it
		// leaves the screen open and shows a short toast only when the throwable carries a
		// message.
		@Override
		public void handleError(Throwable th) {

			// 일단 단순하게 Toast로 처리한다.
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th,
					Oc1_1ListView.this), th);

			// 로딩창이 떠 있으면 로딩창을 강제적으로 없앤다.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			String errorMsg = th.getMessage();

			// 단 msg가 없는 경우엔 표시하지 않는다.
			if (errorMsg != null)
				Toast.makeText(Oc1_1ListView.this, errorMsg, Toast.LENGTH_SHORT)
						.show();
		}
	};

	/**
	 * Returns the chosen account to the caller under Korean extra keys. It sends the displayed
	 * account number, the original value of the new account number, and the customer name, then
	 * closes the screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		CreditAccountUo tempUo = accountList.get(position);

		Intent intent = new Intent();
		
		intent.putExtra("계좌번호", tempUo.getAccountNo());
		intent.putExtra("신계좌번호", tempUo.getNewAccountNoOrgin());
		intent.putExtra("고객성명", userName);
		
		setResult(UiStatic.RESULT_OK, intent);
		finish();

	}

	/**
	 * Wraps the fields in a root element named after the service code. For "E2650" the opening tag
	 * is <S_RIBE2650 requestMessage="S_RIBE2650" serviceCode="E2650"
	 * responseMessage="R_RIBE2650">. The six E2650 fields are added only for that code, and every
	 * code gets the COM_SUBCHN_KBN element.
	 */
	public String generateXmlText(String serviceCode) {

		StringBuffer tempBuffer = new StringBuffer("");
		tempBuffer.append("<S_RIB" + serviceCode + " requestMessage=\"S_RIB"
				+ serviceCode + "\" serviceCode=\"" + serviceCode
				+ "\" responseMessage=\"R_RIB" + serviceCode + "\">");

		if (serviceCode.equals("E2650")) {
			tempBuffer.append("<고객번호 value=\""
					+ ServerSideInfo.getCostomerNo() + "\"/>");
			tempBuffer.append("<실명번호 value=\""
					+ ServerSideInfo.getJuminNumber() + "\"/>");
			tempBuffer.append("<거래구분 value=\"9\"/>");
			tempBuffer.append("<해지거래구분 value=\"0\"/>");
			tempBuffer.append("<보안계좌조회구분 value=\"2\"/>");
			tempBuffer.append("<인터넷조회제한여부 value=\"1\"/>");
		}
		tempBuffer.append("<COM_SUBCHN_KBN value=\"03\"/>");
		tempBuffer.append("</S_RIB" + serviceCode + ">");

		return tempBuffer.toString();
	}

	/**
	 * Reads the reply as parallel lists of elements, one list per field, where index i of every
	 * list belongs to the same account. The result attribute of the first vector element says how
	 * many indices to read, so each list needs at least that many entries, or get(i) throws.
	 */
	public ArrayList<CreditAccountUo> setData(Document responseXmlDocument) {

		List<Element> boogeeNames;
		List<Element> change_yn;
		List<Element> accountNo;
		List<Element> startDate;
		List<Element> accountType;
		List<Element> uDream;
		List<Element> productCodes;
		List<Element> allAccountNumLists;
		ArrayList<CreditAccountUo> allAccountListUos = null;
		List<Element> subjectNames;

		Node countNode = null;
		int totalCount = 0;

		countNode = responseXmlDocument.selectSingleNode("//vector");
		// A missing or non-numeric result attribute throws here, and the handler's generic catch
		// receives it.
		totalCount = Integer.parseInt(countNode.valueOf("@result"));

		if (countNode != null) {

			boogeeNames = responseXmlDocument.selectNodes("//상품부기명");
			subjectNames = responseXmlDocument.selectNodes("//과목명");
			change_yn = responseXmlDocument.selectNodes("//신계좌변환여부");
			accountNo = responseXmlDocument.selectNodes("//계좌번호");
			allAccountNumLists = responseXmlDocument.selectNodes("//구계좌번호");
			startDate = responseXmlDocument.selectNodes("//신규일자");
			accountType = responseXmlDocument.selectNodes("//예금종류");
			uDream = responseXmlDocument.selectNodes("//U드림통장여부");
			productCodes = responseXmlDocument.selectNodes("//상품코드");
			
			// Must exist in the reply, because valueOf is called on the node directly.
			userName = responseXmlDocument.selectSingleNode("//고객성명")
					.valueOf("@value");

			allAccountListUos = new ArrayList<CreditAccountUo>();

			for (int i = 0; i < totalCount; i++) {

				String boogeeName = boogeeNames.get(i).valueOf("@value");
				String subjectName = subjectNames.get(i).valueOf("@value");
				String changeyn = change_yn.get(i).valueOf("@value");
				String newAccountNo = accountNo.get(i).valueOf("@value");
				String newAccountNoOrgin = accountNo.get(i).valueOf(
						"@originalValue");
				String oldAccountNo = allAccountNumLists.get(i).valueOf(
						"@value");
				String oldAccountNoOrgin = allAccountNumLists.get(i).valueOf(
						"@originalValue");
				String start_date = startDate.get(i).valueOf("@value");
				String account_type = accountType.get(i).valueOf("@value");
				String uDream_type = uDream.get(i).valueOf("@value");
				String productCode = productCodes.get(i).valueOf("@value");

				String tempProductName = null;

				// An empty product supplementary name falls back to the subject name for display.
				if ("".equals(boogeeName)) {
					tempProductName = subjectName;
				} else {
					tempProductName = boogeeName;
				}

				String accountNum = accountNo.get(i).valueOf("@value");
				String accountNumNoOrgin = accountNo.get(i).valueOf(
						"@originalValue");

				// Keeps only rows whose three fields match these exact values. For example, if
				// totalCount is 3 and only the second row matches, the result has one item, and
				// list position 0 maps to that row.
				if (account_type.equals("1") && productCode.equals("110000101")
						&& uDream_type.equals("0")) {

					CreditAccountUo listItem = new CreditAccountUo();

					listItem.setProductName(tempProductName);
					// When the conversion flag is "1", the displayed number and its original value
					// come from the account number element; otherwise they come from the old
					// account number element. The new-number fields always come from the account
					// number element.
					listItem.setAccountNo(changeyn.equals("1") ? accountNum
							: oldAccountNo);
					listItem.setAccountNoOrgin(changeyn.equals("1") ? accountNumNoOrgin
							: oldAccountNoOrgin);
					listItem.setStartDate(start_date);
					listItem.setNewAccountNo(accountNum);
					listItem.setNewAccountNoOrgin(accountNumNoOrgin);
					listItem.setAccountType(account_type);
					listItem.setuDreamType(uDream_type);
					listItem.setProductCode(productCode);

					allAccountListUos.add(listItem);
				}
			}
		}
		return allAccountListUos;
	}

	/**
	 * Hands the request to SBankConnection with the given handler. Two failures are handled here:
	 * an HttpFailedException dismisses the loading dialog, shows its message and returns early,
	 * while a false return shows a crypto error string. Both alerts close the screen on OK.
	 */
	public void sendSBankXmlRequest(String requestMessage,
			SHTTPResponseHandler responseHandler, String path) {

		boolean canConnect = false;

		try {

			canConnect = SBankConnection.executeRequest(this, requestMessage,
					path, responseHandler, null);
			// Reached only when executeRequest did not throw; it logs the request path at error
			// level.
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, path);

		} catch (HttpFailedException e) {

			// 로딩창을 꺼준다.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			e.printStackTrace();

			// 메세지를 보여준다.
			dialog = new AlertDialog.Builder(Oc1_1ListView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}

		if (!canConnect) {

			Log.e(TAG,
					"Error to connect SBank, Lordara Crypto Module Error!");

			// 메세지를 보여준다.
			dialog = new AlertDialog.Builder(Oc1_1ListView.this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}

	}

}
