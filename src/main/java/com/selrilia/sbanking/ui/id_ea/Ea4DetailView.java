/*
 * Shows the detail screen for a foreign-exchange style account: a summary block followed by a list
 * of its transactions. onCreate copies the intent extras into mUo and picks a summary service
 * code. It then sends the first request through requestServerData. Every reply comes back through
 * the handler built in handlerRegister and reaches setUiValues. The mFirstStep flag splits that
 * flow: the first reply fills the summary header and chains a D7011 list request, and every later
 * reply only redraws the list. The period buttons and the date-picker result resend the list
 * request with mQueryType set to 0, which adds a date range and turns on 50-row paging.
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
import com.selrilia.sbanking.at.Ea4Adapter;
import com.selrilia.sbanking.to.IdEaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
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

public class Ea4DetailView extends SBankBaseView {
	private static final String TAG = "Ea4DetailView";
	private LayoutInflater mInflater;
	/**
	 * Paging totals from the most recent list reply; realizeD7011 reads getTotalCount() from it to
	 * decide how many rows to show.
	 */
	BasicUo mBasicUo = null;
	ListView mDepositList = null;
	IdEaTo mIdEaTo = new IdEaTo(this);
	/**
	 * 1 asks for recent transactions with no date range; every period action sets it to 0, which
	 * adds start and end dates to the list request.
	 */
	int mQueryType = 1;
	InLoadingDialog myProgressDialog = null;
	String mSearchType = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Full parsed transaction list, while mNowList holds the rows the adapter currently shows.
	 */
	ArrayList<TradeUo> mAllList = null;
	private List<TradeUo> mNowList = null;
	Button mMoreButton = null;
	Button mLessButton = null;
	ForeignExchangeUo mUo = null;
	/**
	 * Summary values parsed from the first reply; setUiValues copies selected fields from it into
	 * mUo.
	 */
	ForeignExchangeUo mReceiver = null;
	String mServiceCode = null;
	String mServiceCode2 = null;
	/**
	 * Stays true until the summary reply has been handled; both the response handler and
	 * setUiValues branch on it.
	 */
	boolean mFirstStep = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ea4_detail_view);
		
		Intent intent = getIntent();
		mUo = new ForeignExchangeUo();
		mUo.setAccountNo(intent.getStringExtra("account_no"));
		mUo.setAccountNo3(intent.getIntExtra("account_no3", 0));
		mUo.setNewAccountNo(intent.getStringExtra("new_account_no"));
		mUo.setOldAccountNo(intent.getStringExtra("old_account_no"));
		mUo.setAccountName(intent.getStringExtra("account_name"));
		mUo.setBalance(intent.getStringExtra("balance"));
		mUo.setNewAccountChangeYn(intent.getStringExtra("newAccountChangeYn"));
		mUo.setBankGubun(intent.getStringExtra("bankGubun"));
		mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));
		mUo.setNumber(intent.getStringExtra("number"));
		
		mQueryType = 1;
		
		mInflater = getLayoutInflater();
		mDepositList = (ListView) findViewById(R.id.trade_list);

		// 오퍼레이션 코드 획득 분기
		int gubun = CodeUtils.getForeignExchangeQueryType(mUo.getAccountNo3());
		if (gubun == 1) {
			mServiceCode = "D7012";
		} else {
			mServiceCode = "D7013";
		}
		mServiceCode2 = "D7011";
		
		UiStatic.setUpCommonStepIndicator(this, 1, 1);
		TextView indicatorText = (TextView) findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.ea1_title);
		
		
		TextView bodyTopText01 = (TextView) findViewById(R.id.body_top_text01);
		bodyTopText01.setText(intent.getStringExtra("계좌명"));
		TextView bodyTopText02 = (TextView) findViewById(R.id.body_top_text02);
		bodyTopText02.setText(mUo.getAccountNo());
		
		mIdEaTo = new IdEaTo(this);
		
		
		// The handler must exist before the first request, because requestServerData passes
		// mXmlResponseHandler to the connection.
		handlerRegister();
		String requestXmlText = this.generateRequestString(); 
		// The dialog shown here stays open through the chained list request, because the handler
		// only dismisses it once mFirstStep is false.
		myProgressDialog = InLoadingDialog.show(this);
		requestServerData(requestXmlText);
	}

	public void setUiValues(Document responseXmlDocument)
			throws TransactionParsingException {
		// The header view is added only on this first pass, so repeated list queries do not stack
		// extra headers.
		if (mFirstStep) {
			View view = null;
			view = mInflater.inflate(R.layout.ea4_header,
					null);
			mDepositList.addHeaderView(view);	
			// The period buttons live in the ea4_header layout just added, so they can only be
			// wired after it is inflated into the list.
			periodButtonAction();
			
			mIdEaTo.setEa4UiValues(responseXmlDocument);
			mReceiver = mIdEaTo.getUo();
			mUo.setCommonStartDate(mReceiver.getCommonStartDate());
			mUo.setCommonEndDate(mReceiver.getCommonEndDate());
			mUo.setBalanceAmount(mReceiver.getBalanceAmount());
			mUo.setEvaluationAmount(mReceiver.getForwardExchangeEvaluationAmount());
			// Product codes 186 and 188 replace the forward-exchange evaluation amount set just
			// above with the plain evaluation amount.
			if (mUo.getAccountNo3() == 186 || mUo.getAccountNo3()== 188) {
				mUo.setEvaluationAmount(mReceiver.getEvaluationAmount());
			}
			mUo.setTotalInvestAmount(mReceiver.getTotalInvestAmount());
			mUo.setProfitRate(mReceiver.getProfitRate());
			mUo.setForwardExchangeJoinCount(mReceiver.getForwardExchangeJoinCount());
			mUo.setForwardExchangeCalculationAmount(mReceiver.getForwardExchangeCalculationAmount());;
			mUo.setForwardExchangeEvaluationAmount(mReceiver.getForwardExchangeEvaluationAmount());
			mUo.setForwardExchangeProfitRate(mReceiver.getForwardExchangeProfitRate());
			realizeMiddle();
			// Cleared before the list request is sent, so its reply takes the realizeD7011 branch
			// instead of re-adding the header.
			mFirstStep = false;
			
			// With mQueryType still 1, the null dates are never written, so this asks for recent
			// transactions only.
			String requestXmlText = this.generateRequestString(null, null); 
			requestServerData(requestXmlText);
		} else {
			realizeD7011(responseXmlDocument);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

	protected void headerViewAdd() {

	}

	/**
	 * Builds the D7011 list request; the period dates are added only when mQueryType is not 1.
	 */
	public String generateRequestString(String strFrom, String strTo) {
		String accountNo = "";
		String bankGubun = "";
		// A "1" flag sends the new account number with bank code "1"; any other value, null
		// included, sends the old number with its stored bank code.
		if ("1".equals(mUo.getNewAccountChangeYn())) {
			accountNo = mUo.getNewAccountNo();
			bankGubun = "1";
		} else {
			accountNo = mUo.getOldAccountNo();
			bankGubun = mUo.getBankGubun();
		}
		String inquiryOrder = "1";
		
		// The root element name and its request and response message names all come from the
		// service code; D7011 gives S_RIBD7011, R_RIBD7011, and a closing S_RIBD7011 tag.
		String sampleXmlText = "<S_RIB"+mServiceCode2
		+ " requestMessage=\"S_RIB" +mServiceCode2+ "\"  "
		+ "responseMessage=\"R_RIB" +mServiceCode2+ "\"  "
		+ "serviceCode="+ "\""+mServiceCode2+ "\""+ ">";
		String returnMsg = "<계좌번호 value=" + "\"" +accountNo+ "\"" +  "/>"
				+ "<은행구분 value=" + "\"" +bankGubun+ "\"" +  "/>"
				+ "<정렬구분 value=" + "\"" +inquiryOrder+ "\"" +  "/>";
		if (mQueryType != 1) {
			returnMsg = returnMsg + "<조회시작일자  value=" + "\"" +strFrom+ "\"" +  " />";
			returnMsg = returnMsg + "<조회종료일자 value=" + "\"" +strTo+ "\"" +  " />";
		}
		
		String sampleXmlText2 = "<COM_SUBCHN_KBN value=\"" + "03" + "\"" +  "/> ";
		return sampleXmlText+returnMsg+sampleXmlText2+"</S_RIB"+mServiceCode2+">";
	}
	
	/**
	 * Builds the summary request with mServiceCode; it sends the currency code and, unlike the
	 * list request, no ordering or date fields.
	 */
	public String generateRequestString() {
		String accountNo = "";
		String bankGubun = "";
		if ("1".equals(mUo.getNewAccountChangeYn())) {
			accountNo = mUo.getNewAccountNo();
			bankGubun = "1";
		} else {
			accountNo = mUo.getOldAccountNo();
			bankGubun = mUo.getBankGubun();
		}
		
		String sampleXmlText = "<S_RIB"+mServiceCode
		+ " requestMessage=\"S_RIB" +mServiceCode+ "\"  "
		+ "responseMessage=\"R_RIB" +mServiceCode+ "\"  "
		+ "serviceCode="+ "\""+mServiceCode+ "\""+ ">";

		String returnMsg = "<계좌번호 value=" + "\"" +accountNo+ "\"" +  "/>"
				+ "<은행구분 value=" + "\"" +bankGubun+ "\"" +  "/>"
				+ "<통화코드 value=" + "\"" + mUo.getCurrencyCode() + "\"" + "/>";
		String sampleXmlText2 = "<COM_SUBCHN_KBN value=\"" + "03" + "\"" +  "/> ";
		return sampleXmlText+returnMsg+sampleXmlText2+"</S_RIB"+mServiceCode+">";
	}
	
	/**
	 * Writes the summary values held in mUo into the header's text views; it must run after
	 * setUiValues has copied them in from mReceiver.
	 */
	public void realizeMiddle() {
		TextView text01 = (TextView) findViewById(R.id.output_text01);
		TextView text02_subject = (TextView) findViewById(R.id.output_text02_subject);
		TextView text02 = (TextView) findViewById(R.id.output_text02);
		TextView text03_subject = (TextView) findViewById(R.id.output_text03_subject);
		TextView text03 = (TextView) findViewById(R.id.output_text03);
		TextView text04 = (TextView) findViewById(R.id.output_text04);
		TextView text05 = (TextView) findViewById(R.id.output_text05);
		TextView text06 = (TextView) findViewById(R.id.output_text06);
		
		TextView text07 = (TextView) findViewById(R.id.output_text07);
		TextView text08 = (TextView) findViewById(R.id.output_text08);
		TextView text09 = (TextView) findViewById(R.id.output_text09);
		TextView text10 = (TextView) findViewById(R.id.output_text10);
		LinearLayout viewMiddle01 = (LinearLayout) findViewById(R.id.view_middle01);
		
		// The balance is shown in grams whatever the currency code, and only the labels below
		// change with it.
		text01.setText(mUo.getBalanceAmount() + " g");
		// Only the XAU currency code picks the first label pair; every other code, null included,
		// picks the alternate labels.
		if ("XAU".equals(mUo.getCurrencyCode())) {
			text02_subject.setText(R.string.gold_resue_evaluation_amount);
		} else {
			text02_subject.setText(R.string.gold_resue_evaluation_amount_usd);
		}
		if ("XAU".equals(mUo.getCurrencyCode())) {
			text03_subject.setText(R.string.invest_won_amount);
		} else {
			text03_subject.setText(R.string.invest_won_amount_usd);
		}
		text02.setText(mUo.getEvaluationAmount());
		text03.setText(mUo.getTotalInvestAmount());
		text04.setText(mUo.getProfitRate()+"%");
		text05.setText(mUo.getCommonStartDate());
		text06.setText(mUo.getCommonEndDate());
		
		// The forward-exchange panel appears only for product code 186 and is hidden for every
		// other code.
		if (mUo.getAccountNo3()==186){
			viewMiddle01.setVisibility(View.VISIBLE);
			// A join count of exactly "0" shows the not-subscribed label; any other value, null
			// included, shows the subscribed label.
			if ("0".equals(mUo.getForwardExchangeJoinCount())) {
				text07.setText("미가입");
			} else {
				text07.setText("가입");
			}
			text08.setText(mUo.getForwardExchangeCalculationAmount());
			text09.setText(mUo.getForwardExchangeEvaluationAmount());
			text10.setText(mUo.getForwardExchangeProfitRate()+"%");
		} else {
			viewMiddle01.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Renders a list reply: parses the rows and paging totals, fills the adapter, then shows
	 * either the period summary line or the no-data panel.
	 */
	public void realizeD7011(Document responseXmlDocument)
			throws TransactionParsingException {
		mIdEaTo.setEa4ListUiValues(responseXmlDocument);
		mAllList  = mIdEaTo.getEa3UiListValues();
		mBasicUo = mIdEaTo.getBasicUo();

		// Paging controls are set up only for date-bound queries; the recent-transactions view
		// shows at most the first 50 rows.
		if (mQueryType != 1) {
			Log.d(TAG, "mQueryType : " + mQueryType);
			setUpListItems50Button();
		}
		
		// A server total of 73 shows rows 0 to 49; subList returns a view over mAllList, not a
		// copy.
		if (mBasicUo.getTotalCount() > 50) {
			mNowList  = mAllList.subList(0, 50);
		} else {
			mNowList  = mAllList;
		}
		Ea4Adapter adapter = new Ea4Adapter(this, R.layout.ea4_trade_menu, mNowList);
		mDepositList.setAdapter(adapter);
		
		TextView tradeContent = (TextView) findViewById(R.id.trade_content);
		int totalCount = mBasicUo.getTotalCount();		
		String queryStartDate = mUo.getQueryStartDate();
		String queryEndDate = mUo.getQueryEndDate();
		String contentData = "";
		// Recent queries report only the count, while dated queries show the stored period in
		// dotted form and the count in brackets.
		if (mQueryType == 1) {
			contentData = "최근거래내역 " + totalCount + "건이 조회되었습니다";
		} else {
			contentData = "조회기간: " + UiIntegrityCheck.convertDateToWithDot(queryStartDate) +
			" ~ " + UiIntegrityCheck.convertDateToWithDot(queryEndDate) +
			"[" + totalCount + "건]";
		}
		tradeContent.setText(contentData);
		// The no-data panel is shown only for a zero total and hidden otherwise, so a later
		// non-empty query clears it.
		if (totalCount==0) {
			LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
			noTradeData.setVisibility(View.VISIBLE);
		}else {
			LinearLayout noTradeData = (LinearLayout) findViewById(R.id.no_trade_data);
			noTradeData.setVisibility(View.GONE);
		}
	}
	
	public void handlerRegister() {
		// One handler serves every request from this screen; it must stay in step with mFirstStep
		// to send each reply to the right rendering step.
		mXmlResponseHandler = new SHTTPResponseHandler() {

			/**
			 * 정상응답을 처리한다.
			 */
			@Override
			public void handleResponse(HttpResponse httpResponse) {
				// While the first step is pending, the dialog is kept so the chained list request
				// reuses it instead of flashing a new one.
				if (!mFirstStep) {
					if (myProgressDialog != null) {
						myProgressDialog.dismiss();
						myProgressDialog = null;
						myProgressDialog = null;
					}
				}
				
				try{
		        	/**
		    		 * 서버사이드로 부터의 응답Response을 Document Instance로 변경한다.
		    		 */
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(httpResponse, Ea4DetailView.this);
					setUiValues(responseXmlDocument);
		        } catch (TransactionParsingException tpe) {
		        	/**
		    		 * 전문 파싱중 에러가 발생했을경우
		    		 *  */
		        	SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ea4DetailView.this);
		        	
		        	// After the shared handling, an alert that cannot be cancelled shows the parse
		        	// reason, and its OK button closes the screen.
		        	tpe.printStackTrace();			
		            dialog = new AlertDialog.Builder(Ea4DetailView.this)
		                .setTitle("")
		                .setMessage(tpe.getReasonMessage())
		                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                    	finish();
		                    }
		                })
		                .setCancelable(false)
		                .create();
		            dialog.show();	
		        } catch (Exception e) {
		        	/**
		    		 * 그외에 모든 Exception발생시
		    		 * */
		        	e.printStackTrace();
		        	SBankConnection.treatSHTTPResponseHandlerException(e, Ea4DetailView.this);
		        	// Any other failure shows the exception message in an alert that also closes
		        	// the screen on OK.
		        	dialog = new AlertDialog.Builder(Ea4DetailView.this)
		            .setTitle("")
		            .setMessage(e.getMessage())
		            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                	finish();
		                }
		            })
		            .setCancelable(false)
		            .create();
		            dialog.show();
		        }
			}

			/**
			 * 에러응답을 처리한다.
			 */
			@Override
			public void handleError(Throwable th) {
				// Transport errors close the screen at once, with no alert built here.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ea4DetailView.this);
				Log.e(TAG, errValue);
				/**
	    		 * 에러 응답 발생시 thread가 종료되더라도
	    		 * progress dialog는 화면상에 계속 남아 있으므로 지워주어여함 
	    		 * */
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
					myProgressDialog = null;
				}

        		finish();
			}
		};	
	}
	
	/**
	 * Sends one XML request and leaves the reply to mXmlResponseHandler; a thrown
	 * HttpFailedException or a false return means no callback will come.
	 */
	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false; 
		
		// Callers that have already shown a dialog keep it, so no second dialog is stacked over
		// it.
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}
		// call SBankConnection utility to connect Server Side
		try {
			// The call passes mServiceCode for every request, the D7011 list requests included.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mServiceCode);
		} catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			/**
    		 * 응답 발생시 thread가 종료되더라도
    		 * progress dialog는 화면상에 계속 남아 있으므로 지워주어여함 
    		 * */
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Ea4DetailView.this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}
		/**
		 * 연결을 할수 없을때 사용자에게 Alert범으로 에러 메시지를 보여준다.
		 * 켈백함수를 호출하지 않으므로 progress dialog를 중지해준다.
		 */
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			/**
    		 * 응답 발생시 thread가 종료되더라도
    		 * progress dialog는 화면상에 계속 남아 있으므로 지워주어여함 
    		 * */
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Ea4DetailView.this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}
	}
	
	/**
	 * Receives the period chosen on the date-edit screen launched by the custom button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);

		// 40 matches the request code passed to startActivityForResult by the custom period
		// button; results other than RESULT_OK are ignored.
		if (requestCode == 40) {
			switch (resultCode) {
			case UiStatic.RESULT_OK:
				String startDate = data.getStringExtra("startDate");
				String endDate = data.getStringExtra("endDate");
				Log.d(TAG, "startDate: " + startDate);
				Log.d(TAG, "endDate: " + endDate);
				
				String requestXmlText = this.generateRequestString(startDate, endDate);
				
				// The dates are stored so realizeD7011 can show the queried period after the reply
				// arrives.
				mUo.setQueryStartDate(startDate);
				mUo.setQueryEndDate(endDate);				
				
				myProgressDialog = InLoadingDialog.show(this);
				requestServerData(requestXmlText);
				break;
			}
		}
	}
	
	/**
	 * 1개월, 3개월, 기간지정 버튼에 대한 액션 설정
	 */
	public void periodButtonAction() {
		Button oneMonthBtn = (Button) findViewById(R.id.ea3_one_month);
		Button threeMonthBtn = (Button) findViewById(R.id.ea3_three_month);
		Button customBtn = (Button) findViewById(R.id.ea3_custom_search);
		
		oneMonthBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Marks the query as date-bound before the request is built, so
				// generateRequestString adds the dates and the reply gets paging.
				mQueryType = 0;
				String requestXmlText = generateRequestString(ServerSideInfo.getPast1MonthDate(), ServerSideInfo.getTodayDate()); 
				mUo.setQueryStartDate(ServerSideInfo.getPast1MonthDate());
				mUo.setQueryEndDate(ServerSideInfo.getTodayDate());
				myProgressDialog = InLoadingDialog.show(Ea4DetailView.this);
				requestServerData(requestXmlText);
			}
		});
		
		threeMonthBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mQueryType = 0;
				String requestXmlText = generateRequestString(ServerSideInfo.getPast3MonthsDate(), ServerSideInfo.getTodayDate()); 
				mUo.setQueryStartDate(ServerSideInfo.getPast3MonthsDate());
				mUo.setQueryEndDate(ServerSideInfo.getTodayDate());				
				myProgressDialog = InLoadingDialog.show(Ea4DetailView.this);
				requestServerData(requestXmlText);
			}
		});
		
		customBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mQueryType = 0;
				// The custom button sends nothing itself; the request goes out from
				// onActivityResult once dates come back.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AD2_1_EDIT_VIEW");
				intent.putExtra("title", getString(R.string.ea1_title));
				startActivityForResult(intent, 40);
			}
		});
	}
	
	/**
	 * 50개 항목 더보기, 덜보기를 위한 처리
	 */
	@Override
	public void setUpListItems50MoreButton() {

		// Shows the less button whenever mIdEaTo reports an earlier page of 50 rows; the null
		// check covers the case where the layout lacks the button.
		if (mIdEaTo.areThereListItems50Less()) {
			if (mLessButton != null) {
				mLessButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (mLessButton != null) {
				mLessButton.setVisibility(View.GONE);
			}
		}

		// mListItems50MoreView is inherited and is null whenever setUpListItems50Button found no
		// further page.
		if (mIdEaTo.areThereListItems50More()) {
			if (mListItems50MoreView != null) {
				mListItems50MoreView.setVisibility(View.VISIBLE);
			}
		} else {
			if (mListItems50MoreView != null) {
				mListItems50MoreView.setVisibility(View.GONE);
			}
		}

		Log.e(TAG, "adapter setting...");
		// Takes the slice of mAllList for the page index kept in mIdEaTo and rebinds the list with
		// a fresh Ea3Adapter.
		mNowList = mIdEaTo.getListItems50Values(mAllList);
		Ea3Adapter adapter = new Ea3Adapter(this, R.layout.ea3_trade_menu, mNowList);
		mDepositList.setAdapter(adapter);
	}
	
	/**
	 * list 50개 더보기/덜보기 버튼 삽입 및 액션 설정
	 */
	@Override
	public void setUpListItems50Button() {

		// The less button is looked up in the activity layout, so it may be null.
		mLessButton = (Button) findViewById(R.id.common_list_50_items_less_btn);
		if (mLessButton != null) {
			mLessButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e(TAG, "setUpListItems50LessButton#onClick..");
					// Moves the page index back before the refresh, which then redraws both
					// buttons and the rows from the new index.
					mIdEaTo.decreaseListItems50NowIndex();
					setUpListItems50MoreButton();
					Log.d(TAG, "less button click");
				}
			});
		}

		// Removes the previous footer first, so repeated date queries leave at most one
		// more-button footer on the list.
		if (mListItems50MoreView != null) {
			mDepositList.removeFooterView(mListItems50MoreView);
			mListItems50MoreView = null;
		}
		Log.e(TAG, "setUpListItems50MoreButton#check..");
		// The footer is added only when mIdEaTo reports rows beyond the current page.
		if (mIdEaTo.areThereListItems50More()) {
			mListItems50MoreView = getLayoutInflater().inflate(
					R.layout.common_list_50_items_more, null);
			mDepositList.addFooterView(mListItems50MoreView);
			// The button is looked up in the inflated footer, which is not yet in the activity's
			// view tree.
			mMoreButton = (Button) mListItems50MoreView.findViewById(R.id.common_list_50_items_more_btn);
			mMoreButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d(TAG, "moreButton click..");
					// Moves the page index forward, then setUpListItems50MoreButton redraws the
					// buttons and the rows for the new index.
					mIdEaTo.increaseListItems50NowIndex();
					setUpListItems50MoreButton();
					Log.d(TAG, "moreButton process cmoplete..");
				}
			});
		}
	}
}
