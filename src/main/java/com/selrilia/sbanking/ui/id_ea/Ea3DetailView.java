/*
 * Shows the detail screen of a foreign-currency account. It holds an account summary fetched with
 * service F1110 and a paged transaction list fetched with service F1112. onCreate copies intent
 * extras into mUo and sends the F1110 request. The shared response handler passes every reply to
 * setUiValues, which uses mFirstStep to tell the first reply from later ones. The first reply
 * fills the summary, wires the period buttons and chains the F1112 request. Each later reply, from
 * that chain or from a 1-month, 3-month or custom-period query, rebuilds the list in realizeF1112.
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
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.selrilia.sbanking.at.Ea3Adapter;
import com.selrilia.sbanking.to.IdEaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;
import com.selrilia.sbanking.uo.ForeignExchangeUo;
import com.selrilia.sbanking.uo.TradeUo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Overrides the two 50-item paging hooks of SBankBaseView, setUpListItems50Button and
 * setUpListItems50MoreButton, which here are driven from realizeF1112 and from the page button
 * clicks.
 */
public class Ea3DetailView extends SBankBaseView {
	private final static String TAG = "Ea3DetailView";
	/**
	 * Used once, to inflate the list header during the first reply.
	 */
	private LayoutInflater mInflater;

	// Basic Ui Object
	BasicUo mBasicUo = null;
	// 입출금거래내역조회 (ListView)
	ListView mDepositList = null;
	// Server side information related object.
	IdEaTo mIdEaTo = new IdEaTo(this);
	// 입출금거래내역조회 Query Type
	int mQueryType = 1;
	/**
	 * Shown before each request and set back to null whenever it is dismissed, so null means no
	 * loading dialog is up.
	 */
	InLoadingDialog myProgressDialog = null;
	// Search Type designation.
	String mSearchType = null;
	// XmlResponseHandler
	private SHTTPResponseHandler mXmlResponseHandler = null;
	// 입출금거래내역조회 List Object
	ArrayList<TradeUo> mAllList = null;
	// now list;
	private List<TradeUo> mNowList = null;
	/**
	 * Footer button that loads the next page of a period inquiry; it is created in
	 * setUpListItems50Button only when mIdEaTo reports more items.
	 */
	Button mMoreButton = null;
	/**
	 * Looked up in the layout and may be null; its visibility follows
	 * mIdEaTo.areThereListItems50Less().
	 */
	Button mLessButton = null;
	// Uo
	ForeignExchangeUo mUo = null;

	// Receiver
	ForeignExchangeUo mReceiver = null;

	/**
	 * Service code of the summary request; it is also the code passed to
	 * SBankConnection.executeRequest for every request sent from this screen.
	 */
	String mServiceCode = null;
	/**
	 * Service code written into the transaction-list request built by
	 * generateRequestString(String, String).
	 */
	String mServiceCode2 = null;
	/**
	 * Stays true until the first reply has been handled by setUiValues. It decides whether a reply
	 * is the F1110 summary or an F1112 list, and whether handleResponse dismisses the loading
	 * dialog.
	 */
	boolean mFirstStep = true;

	/**
	 * F1110, F1112 The 1st method called when activity is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, which is why it
		// comes before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ea3_detail_view);
		// Every value the requests need comes from this intent. A missing string extra stays null,
		// and a missing account_no3 becomes 0, in which case realizeMiddle shows neither the rate
		// nor the auto settings.
		Intent intent = getIntent();
		// Initialize Uo
		mUo = new ForeignExchangeUo();
		// account no
		mUo.setAccountNo(intent.getStringExtra("account_no"));
		// 상품코드
		mUo.setAccountNo3(intent.getIntExtra(
				"account_no3", 0));
		// new account no (계좌번호)
		mUo.setNewAccountNo(intent
				.getStringExtra("new_account_no"));
		// old account no (구계정번호)
		mUo.setOldAccountNo(intent
				.getStringExtra("old_account_no"));
		// account name (계좌명)
		mUo.setAccountName(intent
				.getStringExtra("account_name"));
		// balance (잔액)
		mUo.setBalance(intent.getStringExtra("balance"));
		// new account change yn (신계정 전환 계좌구분)
		mUo.setNewAccountChangeYn(intent
				.getStringExtra("newAccountChangeYn"));
		// bank gubun (은행구분)
		mUo.setBankGubun(intent.getStringExtra("bankGubun"));
		// currency code (통화코드)
		mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));
		// Number
		mUo.setNumber(intent.getStringExtra("number"));
		// Initialize Query Type
		mQueryType = 1;
		// LayoutInflater
		mInflater = getLayoutInflater();
		// 입출금거래내역조회 (ListView)
		mDepositList = (ListView) findViewById(R.id.trade_list);
		// Regist Server Service Code
		mServiceCode = "F1110";
		mServiceCode2 = "F1112";
		CodeUtils.getForeignExchangeQueryType(mUo.getAccountNo3());

		UiStatic.setUpCommonStepIndicator(this, 1, 1);
		TextView indicatorTitle = (TextView) findViewById(R.id.indicator_text);
		indicatorTitle.setText(R.string.ea1_title);

		TextView bodyTopText01 = (TextView) findViewById(R.id.body_top_text01);
		bodyTopText01.setText(intent.getStringExtra("계좌명"));

		TextView bodyTopText02 = (TextView) findViewById(R.id.body_top_text02);
		bodyTopText02.setText(mUo.getAccountNo());

		mIdEaTo = new IdEaTo(this);
		// Instantiate ResponseHandler Instance.
		handlerRegister();
		// connect to first menu
		String requestXmlText = generateRequestString();
		// This dialog is not dismissed by the F1110 reply; it stays up until the chained F1112
		// reply or a failure closes it.
		myProgressDialog = InLoadingDialog.show(this);
		requestServerData(requestXmlText);
	}

	/**
	 * Set up UI values by using service flag and parsed xml document
	 */
	public void setUiValues(Document responseXmlDocument)
			throws TransactionParsingException {
		// mFirst Step is process of F1110
		if (mFirstStep) {
			// 1. add ListView Header layout
			View headerView = mInflater.inflate(R.layout.ea3_header, null);
			// This branch runs once because mFirstStep is cleared below. The header and the period
			// button listeners are therefore added only once, and later list queries do not add a
			// second header.
			mDepositList.addHeaderView(headerView);
			// 2. add Period Button Action Listener
			periodButtonAction();
			// 3. set Ea3 UI values
			mIdEaTo.setEa3UiValues(responseXmlDocument);
			// 4. receive UO
			mReceiver = mIdEaTo.getUo();
			// mReceiver holds the values setEa3UiValues parsed. They are copied into mUo because
			// realizeMiddle reads only mUo; the number field is overwritten with the reply's
			// value.
			mUo.setRegularApplyrate(mReceiver.getRegularApplyrate());
			mUo.setCommonStartDate(mReceiver.getCommonStartDate());
			mUo.setCommonEndDate(mReceiver.getCommonEndDate());
			mUo.setRegularAutoReDepositYn(mReceiver.getRegularAutoReDepositYn());
			mUo.setRegularAutoCancelYn(mReceiver.getRegularAutoCancelYn());
			mUo.setTradeDate(mReceiver.getTradeDate());
			mUo.setPayAmount(mReceiver.getPayAmount());
			mUo.setDepositAmount(mReceiver.getDepositAmount());
			mUo.setTradeType(mReceiver.getTradeType());
			mUo.setNumber(mReceiver.getNumber());
			mUo.setExpirationRateByNumber(mReceiver.getExpirationRateByNumber());
			mUo.setModifyCancelGubun(mReceiver.getModifyCancelGubun());
			mUo.setTradeWonAmount(mReceiver.getTradeWonAmount());
			// After this copy, mFirstStep is cleared before the F1112 request goes out, so its
			// reply takes the else branch into realizeF1112. The null dates passed below are not
			// written, because mQueryType is still 1.
			mUo.setTradeTypeNumber(mReceiver.getTradeTypeNumber());
			// 5. Call realizeMiddle()
			realizeMiddle();
			// 6. Reset mFirstStep to next step
			mFirstStep = false;
			// 7. Generate request String
			String requestXmlText = generateRequestString(null, null);
			// connect to second menu
			requestServerData(requestXmlText);
		} else {
			// realizeF1112
			realizeF1112(responseXmlDocument);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// MenuManager adds its items to the menu the base class prepared, and the base result is
		// returned unchanged.
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(Ea3DetailView.this, menu);
		return result;
	}

	/**
	 * add header view
	 */
	protected void headerViewAdd() {
	}

	/**
	 * Generate String of Xml format to indicate server for requesting
	 * information using strFrom & strTo
	 *
	 * @return xml format string
	 */
	public String generateRequestString(String strFrom, String strTo) {
		// Account fields for the F1112 request. When newAccountChangeYn is "1", the new account
		// number is sent with bank gubun "1"; otherwise the old account number is sent with mUo's
		// own bank gubun. The 거래점용 pair repeats the same two values.
		String accountNo = null;
		String bankGubun = null;
		String accountNoForTradeStore = null;
		String bankGubunForTradeStore = null;
		// account no & bank gubun
		if ("1".equals(mUo
				.getNewAccountChangeYn())) {
			accountNo = mUo.getNewAccountNo();
			bankGubun = "1";
			accountNoForTradeStore = mUo.getNewAccountNo();
			bankGubunForTradeStore = "1";
		} else {
			accountNo = mUo.getOldAccountNo();
			bankGubun = mUo.getBankGubun();
			accountNoForTradeStore = mUo.getOldAccountNo();
			bankGubunForTradeStore = mUo.getBankGubun();
		}
		String inquiryOrder = null;

		// 최근거래내역부터 is sent as 1 for recent and period queries alike.
		inquiryOrder = "1";
		// Build XML
		StringBuilder sampleXmlBuffer = new StringBuilder();
		// With mServiceCode2 = "F1112" the root opens as <S_RIBF1112 requestMessage="S_RIBF1112"
		// responseMessage="R_RIBF1112"  serviceCode="F1112">, and the closing append ends it with
		// </S_RIBF1112>.
		sampleXmlBuffer.append("<S_RIB").append(mServiceCode2)
				.append(" requestMessage=\"S_RIB")
				.append(mServiceCode2)
				.append("\"  responseMessage=\"R_RIB")
				.append(mServiceCode2)
				.append("\"  serviceCode=\"").append(mServiceCode2).append("\">");
		sampleXmlBuffer = sampleXmlBuffer.append("<계좌번호 value=\"")
				.append(accountNo).append("\"/>");
		sampleXmlBuffer = sampleXmlBuffer.append("<은행구분 value=\"")
				.append(bankGubun).append("\"/>");
		sampleXmlBuffer = sampleXmlBuffer.append("<거래점용계좌번호 value=\"")
				.append(accountNoForTradeStore).append("\"/>");
		sampleXmlBuffer = sampleXmlBuffer.append("<거래점용은행구분 value=\"")
				.append(bankGubunForTradeStore).append("\"/>");
		sampleXmlBuffer = sampleXmlBuffer.append("<최근거래내역부터 value=\"")
				.append(inquiryOrder).append("\"/>");
		sampleXmlBuffer = sampleXmlBuffer.append("<통화코드 value=\"")
				.append(mUo.getCurrencyCode()).append("\"/>");
		// mQueryType is 1 for the recent-transactions query chained from setUiValues and 0 once a
		// period button is pressed. Start and end dates are written only in the latter case, so
		// the nulls passed for the recent query never reach the XML.
		if (mQueryType != 1) {
			sampleXmlBuffer = sampleXmlBuffer.append(
					"<조회시작일  value=\"").append(strFrom)
					.append("\" />");
			sampleXmlBuffer = sampleXmlBuffer.append(
					"<조회종료일 value=\"").append(strTo)
					.append("\" />");
		}
		// COM_SUBCHN_KBN is fixed at 03 in both request builders.
		sampleXmlBuffer.append("<COM_SUBCHN_KBN value=\"")
				.append("03")
				.append("\"/> ");
		sampleXmlBuffer.append("</S_RIB").append(mServiceCode2).append(">");
		String requestXmlText = sampleXmlBuffer.toString();
		return requestXmlText;
	}

	/**
	 * Generate String of Xml format to indicate server for requesting
	 * information
	 *
	 * @return xml format string
	 */
	public String generateRequestString() {
		// Same account selection as the F1112 builder. This F1110 request adds 회차 from
		// mUo.getNumber(), which at this point is the intent's number extra, and carries no date
		// or order fields.
		String accountNo = null;
		String bankGubun = null;
		String accountNoForTradeStore = null;
		String bankGubunForTradeStore = null;
		// account no & bank gubun
		if ("1".equals(mUo
				.getNewAccountChangeYn())) {
			accountNo = mUo.getNewAccountNo();
			bankGubun = "1";
			accountNoForTradeStore = mUo.getNewAccountNo();
			bankGubunForTradeStore = "1";
		} else {
			accountNo = mUo.getOldAccountNo();
			bankGubun = mUo.getBankGubun();
			accountNoForTradeStore = mUo.getOldAccountNo();
			bankGubunForTradeStore = mUo.getBankGubun();
		}
		// Build XML
		StringBuilder sampleXmlBuffer = new StringBuilder();
		// Built from mServiceCode, so the root is S_RIBF1110 and the expected response message is
		// R_RIBF1110.
		sampleXmlBuffer.append("<S_RIB").append(mServiceCode)
				.append(" requestMessage=\"S_RIB")
				.append(mServiceCode)
				.append("\"  responseMessage=\"R_RIB")
				.append(mServiceCode)
				.append("\"  serviceCode=\"")
				.append(mServiceCode)
				.append("\">");
		sampleXmlBuffer = sampleXmlBuffer.append("<계좌번호 value=\"")
				.append(accountNo).append("\"/>");
		sampleXmlBuffer = sampleXmlBuffer.append("<은행구분 value=\"")
				.append(bankGubun).append("\"/>");
		sampleXmlBuffer = sampleXmlBuffer.append("<거래점용계좌번호 value=\"")
				.append(accountNoForTradeStore).append("\"/>");
		sampleXmlBuffer = sampleXmlBuffer.append("<거래점용은행구분 value=\"")
				.append(bankGubunForTradeStore).append("\"/>");
		sampleXmlBuffer = sampleXmlBuffer.append("<통화코드 value=\"")
				.append(mUo.getCurrencyCode()).append("\"/>");
		sampleXmlBuffer = sampleXmlBuffer.append("<회차 value=\"")
				.append(mUo.getNumber()).append("\"/>");
		sampleXmlBuffer.append("<COM_SUBCHN_KBN value=\"")
				.append("03")
				.append("\"/> ");
		sampleXmlBuffer.append("</S_RIB").append(mServiceCode).append(">");
		String requestXmlText = sampleXmlBuffer.toString();
		return requestXmlText;
	}

	/**
	 * Show account summary values (currency, balance, rate, period,
	 * auto re-deposit and auto cancel settings)
	 */
	public void realizeMiddle() {
		// Views of the summary block. This runs once, after the F1110 reply has been copied into
		// mUo.
		TextView text01 = (TextView) findViewById(R.id.output_text01);
		TextView text02 = (TextView) findViewById(R.id.output_text02);
		LinearLayout linearLayout03 = (LinearLayout) findViewById(R.id.view_text03);
		TextView text03 = (TextView) findViewById(R.id.output_text03);
		TextView text04 = (TextView) findViewById(R.id.output_text04);
		TextView text05 = (TextView) findViewById(R.id.output_text05);
		LinearLayout linearLayout06 = (LinearLayout) findViewById(R.id.view_text06);
		TextView text06 = (TextView) findViewById(R.id.output_text06);
		LinearLayout linearLayout07 = (LinearLayout) findViewById(R.id.view_text07);
		TextView text07 = (TextView) findViewById(R.id.output_text07);

		text01.setText(mUo.getCurrencyCode());
		text02.setText(mUo.getBalance());
		// Only product codes 182 and 185 show the applied rate; for example, a rate of 2.5 is
		// shown as 2.5%. For other codes output_text03 keeps the text from its layout.
		if ((mUo.getAccountNo3() == 182) || (mUo.getAccountNo3() == 185)) {
			text03.setText(mUo.getRegularApplyrate() + "%");
		}
		text04.setText(mUo.getCommonStartDate());
		text05.setText(mUo.getCommonEndDate());
		// Auto re-deposit and auto cancel are filled only for code 185. Only the exact string YES
		// maps to 신청; null or any other value maps to 신청안함.
		if (mUo.getAccountNo3() == 185) {
			if ("YES".equals(mUo.getRegularAutoReDepositYn())) {
				text06.setText("신청");
			} else {
				text06.setText("신청안함");
			}
			if ("YES".equals(mUo.getRegularAutoCancelYn())) {
				text07.setText("신청");
			} else {
				text07.setText("신청안함");
			}
		}
	}

	/**
	 * 1. Set UI values related with 입출금거래내역 2. If inquiry type is not
	 * '최근거래내역' Set up action and value to the button
	 */
	public void realizeF1112(Document responseXmlDocument)
			throws TransactionParsingException {
		// 1. Set up UI values related with 입출금거래내역
		mIdEaTo.setEa3ListUiValues(responseXmlDocument);
		// Set up List Ea3UiListValues
		mAllList = mIdEaTo.getEa3UiListValues();
		// Set up mBasicUo
		mBasicUo = mIdEaTo.getBasicUo();
		// if periodical inquiry, Find moreList
		if (mQueryType != 1) {
			// Only period inquiries get paging buttons, and they are set up before the first page
			// is shown.
			Log.d(TAG, "mQueryType : " + mQueryType);
			setUpListItems50Button();
		}
		// Set up List
		// Adjust list if count greater than 50
		if (mBasicUo.getTotalCount() > 50) {
			// The split uses the server's totalCount, not mAllList's size. For example, totalCount
			// 120 shows rows 0 to 49 and leaves the rest to the more button. subList returns a
			// view backed by mAllList.
			mNowList = mAllList.subList(0, 50);
		} else {
			mNowList = mAllList;
		}
		// Set up List using mAdapter
		Ea3Adapter adapter = new Ea3Adapter(this, R.layout.ea3_trade_menu,
				mNowList);
		// A new adapter replaces the previous one on each reply, so rows from two queries are
		// never mixed.
		mDepositList.setAdapter(adapter);
		// 2. Set up summary text
		TextView tradeContent = (TextView) findViewById(R.id.trade_content);
		int totalCount = mBasicUo.getTotalCount();
		String queryStartDate = mBasicUo.getQueryStartDate();
		String queryEndDate = mBasicUo.getQueryEndDate();
		String contentData = null;
		// A recent query with 7 rows reads 최근거래내역 7건이 조회되었습니다. A period query reads 조회기간: start ~
		// end[7건], using the dates the server returned.
		if (mQueryType == 1) {
			contentData = "최근거래내역 " + totalCount + "건이 조회되었습니다";
		} else {
			contentData = "조회기간: " + queryStartDate + " ~ " + queryEndDate + "["
					+ totalCount + "건]";
		}
		tradeContent.setText(contentData);

		// The empty-result panel is switched both ways, since one query can return rows and the
		// next none.
		if (totalCount == 0) {
			LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
			noTradeData.setVisibility(View.VISIBLE);
		} else {
			LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
			noTradeData.setVisibility(View.GONE);
		}
	}

	/**
	 * Initialize handlers (SHTTPResponseHandler)
	 */
	public void handlerRegister() {
		// Callback handler when get response from server
		mXmlResponseHandler = new SHTTPResponseHandler() {
			// Runs for every reply, including those of period queries. The loading dialog is kept
			// only while the F1110 reply is handled, because the F1112 request follows at once and
			// reuses it.
			public void handleResponse(HttpResponse httpResponse) {
				// Dismiss dialog after get response from server
				// except for first step.
				if (mFirstStep == false) {
					if (Ea3DetailView.this.myProgressDialog != null) {
						Ea3DetailView.this.myProgressDialog.dismiss();
					}
					Ea3DetailView.this.myProgressDialog = null;
				}
				// Main process of 입출금거래내역조회.
				try {
					// Analyzing response from server
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(
							httpResponse, Ea3DetailView.this);
					// Set up UI values from xml document
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					// A parsing failure ends in a non-cancelable dialog showing the exception's
					// reason message, and its only button closes the activity.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ea3DetailView.this);
					tpe.printStackTrace();
					Ea3DetailView.this.dialog = new AlertDialog.Builder(
							Ea3DetailView.this)
							.setTitle("").setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,

							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int value) {
									Ea3DetailView.this.finish();
								}
							}).setCancelable(false).create();
					Ea3DetailView.this.dialog.show();

				} catch (Exception e) {
					// Any other exception, including one thrown while setUiValues fills the views,
					// takes the same path with the exception's own message.
					e.printStackTrace();
					SBankConnection.treatSHTTPResponseHandlerException(e, Ea3DetailView.this);
					Ea3DetailView.this.dialog = new AlertDialog.Builder(
							Ea3DetailView.this)
							.setTitle("").setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int value) {
											Ea3DetailView.this
													.finish();
										}
									}).setCancelable(false).create();
					Ea3DetailView.this.dialog.show();
				}
			}

			// Transport errors log the message built by SBankConnection, close the loading dialog
			// and finish the activity without showing a dialog.
			public void handleError(Throwable e) {
				// Generate error message and show
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Ea3DetailView.this);
				Log.e(TAG, errValue);
				// Dismiss dialog
				if (Ea3DetailView.this.myProgressDialog != null) {
					Ea3DetailView.this.myProgressDialog.dismiss();
				}
				Ea3DetailView.this.myProgressDialog = null;
				Ea3DetailView.this.finish();
			}

		};
	}

	/**
	 * Request service to server using passed xml format parameter
	 *
	 * @param requestXmlText
	 *            xml format string
	 */
	public void requestServerData(String requestXmlText) {
		// Every request, F1110 or F1112, goes to the same JSP path; the reply arrives later in
		// mXmlResponseHandler.
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, mServiceCode);
		} catch (HttpFailedException e) {
			// HttpFailedException means no reply will come, so the loading dialog is closed here
			// and a dialog offers only closing the activity. The return stops the connection check
			// below from showing a second dialog.
			e.printStackTrace();
			// Dismiss dialog
			if (Ea3DetailView.this.myProgressDialog != null) {
				Ea3DetailView.this.myProgressDialog.dismiss();
			}
			Ea3DetailView.this.myProgressDialog = null;
			dialog = new AlertDialog.Builder(Ea3DetailView.this)
					.setTitle("").setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int value) {
									Ea3DetailView.this.finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			return;
		}
		// if connection possible, this message is not shown
		if (isConnectionPossible == false) {
			// A false return from executeRequest also means no reply will come, so the loading
			// dialog must be dismissed here or it would stay up.
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			// Dismiss dialog
			if (Ea3DetailView.this.myProgressDialog != null) {
				Ea3DetailView.this.myProgressDialog.dismiss();
			}
			Ea3DetailView.this.myProgressDialog = null;
			dialog = new AlertDialog.Builder(Ea3DetailView.this)
					.setTitle("").setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int value) {
									Ea3DetailView.this.finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Inquiry again using parameter received from sub service when activity
	 * restarts
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		// Period edit request
		if (requestCode == 40) {
			// Request code 40 is the code the custom period button uses. Only RESULT_OK sends a
			// query; any other result sends nothing, and mQueryType keeps the 0 set when the
			// button was clicked.
			switch (resultCode) {
			case UiStatic.RESULT_OK:
				// Period selected: inquire with the chosen dates
				String startDate = data.getStringExtra("startDate");
				String endDate = data.getStringExtra("endDate");
				Log.d(TAG, "startDate: " + startDate);
				Log.d(TAG, "endDate: " + endDate);
				// The editor's dates go straight into the period request, since mQueryType is
				// already 0.
				String requestXmlText = generateRequestString(startDate, endDate);
				// ProgressDialog
				myProgressDialog = InLoadingDialog.show(this);
				requestServerData(requestXmlText);
				break;
			}
		}
	}

	// 1개월, 3개월, 기간 설정 Button Action
	public void periodButtonAction() {
		// Bind UI Components
		Button oneMonthBtn = (Button) findViewById(R.id.ea3_one_month);
		Button threeMonthBtn = (Button) findViewById(R.id.ea3_three_month);
		Button customBtn = (Button) findViewById(R.id.ea3_custom_search);
		// All three buttons set mQueryType to 0 before the request is built, so the dates are
		// written into it and the reply gets paging buttons.
		oneMonthBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mQueryType = 0;
				// ServerSideInfo supplies the range, from one month ago to today.
				String requestXmlText = generateRequestString(
						ServerSideInfo.getPast1MonthDate(),
						ServerSideInfo.getTodayDate());
				myProgressDialog = InLoadingDialog
						.show(Ea3DetailView.this);
				requestServerData(requestXmlText);
			}
		});
		threeMonthBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mQueryType = 0;
				// Same as the one-month button, with the range starting three months ago.
				String requestXmlText = generateRequestString(
						ServerSideInfo.getPast3MonthsDate(),
						ServerSideInfo.getTodayDate());
				myProgressDialog = InLoadingDialog
						.show(Ea3DetailView.this);
				requestServerData(requestXmlText);
			}
		});
		customBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This button only opens the period editor; the query itself is sent from
				// onActivityResult when the editor returns.
				mQueryType = 0;
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_AD2_1_EDIT_VIEW");
				intent.putExtra("title", getString(R.string.ea1_title));
				startActivityForResult(intent, 40);
			}
		});
	}

	/**
	 * Override this method to treat 50button
	 */
	@Override
	public void setUpListItems50MoreButton() {
		// Called after the page index in mIdEaTo changes. It shows or hides the less button and
		// the more footer from that index, then swaps in an adapter over the page mIdEaTo cuts
		// from mAllList.
		if (mIdEaTo.areThereListItems50Less()) {
			if (mLessButton != null)
				mLessButton.setVisibility(View.VISIBLE);
		} else {
			if (mLessButton != null)
				mLessButton.setVisibility(View.GONE);
		}
		if (mIdEaTo.areThereListItems50More()) {
			if (mListItems50MoreView != null)
				mListItems50MoreView.setVisibility(View.VISIBLE);
		} else {
			if (mListItems50MoreView != null)
				mListItems50MoreView.setVisibility(View.GONE);
		}
		Log.e(TAG, "adapter setting...");
		mNowList = mIdEaTo.getListItems50Values(mAllList);
		// Set up List using mAdapter (Ea3Adapter)
		Ea3Adapter adapter = new Ea3Adapter(this, R.layout.ea3_trade_menu,
				mNowList);
		mDepositList.setAdapter(adapter);
	}

	/**
	 * Override this method in order to handle 기간조회 using 50button
	 */
	@Override
	public void setUpListItems50Button() {
		// Called on each period reply; it binds the less button only if the layout contains one.
		mLessButton = (Button) findViewById(R.id.common_list_50_items_less_btn);
		if (mLessButton != null) {
			mLessButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.e(TAG, "setUpListItems50LessButton#onClick..");
					mIdEaTo.decreaseListItems50NowIndex();
					setUpListItems50MoreButton();
					Log.d(TAG, "less button click");
				}
			});
		}
		// The old more footer is removed first so that repeated period queries do not stack
		// footers. A new one is added only when mIdEaTo reports more items.
		if (mListItems50MoreView != null) {
			mDepositList.removeFooterView(mListItems50MoreView);
			mListItems50MoreView = null;
		}
		Log.e(TAG, "setUpListItems50MoreButton#check..");
		if (mIdEaTo.areThereListItems50More()) {
			mListItems50MoreView = getLayoutInflater().inflate(
					R.layout.common_list_50_items_more, null);
			mDepositList.addFooterView(mListItems50MoreView);
			mMoreButton = (Button) mListItems50MoreView.findViewById(R.id.common_list_50_items_more_btn);

			mMoreButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d(TAG, "moreButton click..");
					// Paging state lives in mIdEaTo; the buttons only move its index and redraw
					// through setUpListItems50MoreButton.
					mIdEaTo.increaseListItems50NowIndex();
					setUpListItems50MoreButton();
					Log.d(TAG, "moreButton process cmoplete..");
				}
			});
		}
	}
}
