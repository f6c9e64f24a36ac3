/*
 * Shows the detail of one loan account opened from the loan list. Account number, name, balance,
 * dates and service code come from intent extras, and a second server request fills in the
 * principal, next interest date and applied rate. onCreate copies the extras into mUo, registers
 * the response handler, sends the request, then wires three bottom buttons. The repay and
 * interest-payment buttons work only in certificate login mode; otherwise they offer to return to
 * the certificate center with a result intent. Both sub-screens start with request code 2, and
 * onActivityResult closes this screen after an OK result.
 */
package com.selrilia.sbanking.ui.id_ca;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdCaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.LoanAccountUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ca2DetailView extends SBankBaseView {

	private static final String TAG = "Ca2DetailView";
	private LayoutInflater mInflater;
	/**
	 * This instance is created as a field and then replaced in onCreate; setUiValues uses the
	 * replacement.
	 */
	IdCaTo mIdCaTo = new IdCaTo(Ca2DetailView.this);
	InLoadingDialog myProgressDialog = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	LoanAccountUo mUo;
	LoanAccountUo mUoReceiver = null;

	/**
	 * mUo must be filled from the extras before generateRequestString runs, because the request
	 * reads the service code and new account number from it.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca2_detail_view);
		// 업무화면 초기화
		mInflater = getLayoutInflater();

		// 공통 붙박이 화면 구성
		UiStatic.setUpCommonStepIndicator(this, 1, 1);

		// 서비스 메뉴명 설정
		TextView titleText = (TextView) findViewById(R.id.indicator_text);
		titleText.setText(R.string.main_view_menu_item_03);

		mUo = new LoanAccountUo();
		// 이전액티비티에서 intent받기
		Intent intent = getIntent();
		// The keys match what Ca1ListView.onItemClick puts. A missing extra leaves the matching
		// field null, and that null is then displayed or sent in the request.
		mUo.setAccountNo(intent.getStringExtra("account_no"));
		mUo.setNewAccountNo(intent.getStringExtra("new_account_no"));
		mUo.setProductName(intent.getStringExtra("account_name"));
		mUo.setBalance(intent.getStringExtra("balance"));
		mUo.setServiceCode(intent.getStringExtra("service_code"));
		mUo.setStartDate(intent.getStringExtra("startDate"));
		mUo.setEndDate(intent.getStringExtra("endDate"));
		mUo.setApplyRate(intent.getStringExtra("applyRate"));

		// 상품명
		TextView accountName = (TextView) findViewById(R.id.body_top_text01);
		accountName.setText(mUo.getProductName());
		// 계좌번호
		TextView bodyTopText02 = (TextView) findViewById(R.id.body_top_text02);
		bodyTopText02.setText(mUo.getAccountNo());
		// 대출정보 TO 생성
		mIdCaTo = new IdCaTo(this);

		// handlerRegister must come before requestServerData, which passes mXmlResponseHandler to
		// executeRequest.
		handlerRegister();
		String requestXmlText = generateRequestString();
		requestServerData(requestXmlText); // 서버로부터 값을 받아오는 메소드 실행
	
	
		// common_bottom_btn01 onClick
		Button bottomButton01 = (Button) findViewById(R.id.common_bottom_btn01);
		bottomButton01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Anything other than certificate login mode blocks repayment and shows a prompt.
				// Its positive button leaves through the certificate center; its negative button
				// only closes the prompt.
				if (GlobalStatic.APPLICATION_LOGIN_STATUS != GlobalStatic.APPLICATION_CERT_MODE) {
					// application status is not cert mode
					dialog = new AlertDialog.Builder(Ca2DetailView.this)
							.setTitle("")
							.setMessage(R.string.cert_ment)
							.setPositiveButton(R.string.cert_center,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Resets the connection state before control goes back
											// to the main view for certificate login.
											SBankConnection.initSBankConnection();
											Intent newMainStartIntent = new Intent(
													"com.selrilia.sbanking.intent.action.ACTION_MAIN_VIEW");
											newMainStartIntent
													.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											// mAction names the loan list action, so the receiver
											// of this result can return to the loan list after
											// login.
											newMainStartIntent.putExtra(
													"mAction",
													"com.selrilia.sbanking.intent.action.ACTION_CA1_LIST_VIEW");
											// The result code is the certificate-mode constant,
											// not an OK code, so the receiver can tell this exit
											// apart from a normal close.
											setResult(
													GlobalStatic.APPLICATION_CERT_MODE,
													newMainStartIntent);
											finish();
										}
									})
							.setNegativeButton(R.string.cert_cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// NOTHING TO DO HERE...
										}
									}).setCancelable(false).create();
					dialog.show();
				} else {
					repay();
				}
			}
		});

		Button bottomButton02 = (Button) findViewById(R.id.common_bottom_btn02);
		bottomButton02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(TAG, "bottomButton02.setOnClic..");
				if (GlobalStatic.APPLICATION_LOGIN_STATUS != GlobalStatic.APPLICATION_CERT_MODE) {
					// application status is not cert mode
					dialog = new AlertDialog.Builder(Ca2DetailView.this)
							.setTitle("")
							.setMessage(R.string.cert_ment)
							.setPositiveButton(R.string.cert_center,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											SBankConnection.initSBankConnection();
											// Unlike the repay button, this reuses the intent that
											// started this screen and attaches mAction to it
											// instead of building a new main-view intent.
											Intent bfrIntent = getIntent();
											bfrIntent
													.putExtra(
															"mAction",
															"com.selrilia.sbanking.intent.action.ACTION_CA1_LIST_VIEW");
											setResult(
													GlobalStatic.APPLICATION_CERT_MODE,
													bfrIntent);
											finish();
										}
									})
							.setNegativeButton(R.string.cert_cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// NOTHING TO DO HERE...
										}
									}).setCancelable(false).create();
					dialog.show();
				} else {
					interestDeposit();
				}

			}
		});

		Button bottomButton03 = (Button) findViewById(R.id.common_bottom_btn03);
		bottomButton03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 데이터 xml Document Object로 response 받아서 UI 설정하는 메소드 - UI값의 설정을 수행하는
	 * setUiValues함수
	 * 
	 * @param xmlResponseText
	 * @throws TransactionParsingException
	 */
	public void setUiValues(Document xmlResponseText)
			throws TransactionParsingException {

		// setCa2UiValues must parse the document before getUo returns the parsed values.
		mIdCaTo.setCa2UiValues(xmlResponseText);
		mUoReceiver = mIdCaTo.getUo();

		// Only principal, next interest date and applied rate come from the reply. The applied
		// rate overwrites the value from the list, while balance, end date and names stay as
		// passed in.
		mUo.setPrincipalAmount(mUoReceiver.getPrincipalAmount()); // 원금
		mUo.setNextInterestDepositDate(mUoReceiver.getNextInterestDepositDate()); // 다음
																					// 이자입금일
		mUo.setApplyRate(mUoReceiver.getApplyRate());
		// The screen is redrawn from mUo after the merge, so the new fields appear together with
		// the intent values.
		realizeData();
	}

	/**
	 * Optionmenu 연결하는 선언부분
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(Ca2DetailView.this, menu);
		return result;
	}

	/**
	 * xml로 보내는 메시지를 생성하는 메소드 - input값들을 받아서 xml String 메시지를 만들어주는함수
	 * 
	 * @return 요청 xml 문자열
	 */
	public String generateRequestString() {
		// For service L1110 and new account number N this produces <S_RIBL1110
		// requestMessage="S_RIBL1110"  responseMessage="R_RIBL1110"  serviceCode="L1110"><계좌번호
		// value="N"/><COM_SUBCHN_KBN value="03"/> </S_RIBL1110>.
		String sampleXmlText = "<S_RIB" + mUo.getServiceCode()
				+ " requestMessage=\"S_RIB" + mUo.getServiceCode()
				+ "\"  responseMessage=\"R_RIB" + mUo.getServiceCode()
				+ "\"  serviceCode=\"" + mUo.getServiceCode() + "\">";
		String returnMsg = "<계좌번호 value=\"" + mUo.getNewAccountNo() + "\"/>";

		return sampleXmlText + returnMsg + "<COM_SUBCHN_KBN value=\"" + "03"
				+ "\"/> " + "</S_RIB" + mUo.getServiceCode() + ">";
	}

	/**
	 * Http Connection- 데이터를 주고받는 핸들러
	 */
	public void handlerRegister() {
		// Same flow as the list screen: dismiss loading, parse, then setUiValues. Here the error
		// dialogs have an empty OK action, so the detail screen stays open with only the intent
		// values shown.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				try {
					Document responseXmlDocument = XmlUtils
							.analyzeHttpResponse(response, Ca2DetailView.this);
					setUiValues(responseXmlDocument);// 값 세팅

				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection
							.treatSHTTPResponseHandlerTransactionParsingException(
									tpe, Ca2DetailView.this);
					dialog = new AlertDialog.Builder(Ca2DetailView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).setCancelable(false).create();
					dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Ca2DetailView.this);
					dialog = new AlertDialog.Builder(Ca2DetailView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}

			public void handleError(Throwable th) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				// The text that treatSHTTPResponseHandlerError returns is what gets logged.
				String errValue = SBankConnection
						.treatSHTTPResponseHandlerError(th,
								Ca2DetailView.this);
				Log.e(TAG, errValue);
			}

		};// handler
	}//handlerRegister


	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		// Request code 2 comes from both interestDeposit and repay. It closes this screen only on
		// UiStatic.RESULT_OK; any other result code keeps it open.
		switch (requestCode) {
		case 2: // 이자입금과, 상환 클릭시
			switch (resultCode) {
			case UiStatic.RESULT_OK:
				finish();
				break;
			default:
				break;
			}
			break;
		default:
			// A result for any other request code closes this screen.
			finish();
			break;
		}
	}

	/**
	 * 입력받은 parameter를 가지고 데이터 요청하는 서버의 URL call하는 메소드
	 * 
	 * @param requestXmlText
	 */
	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);

		// The null check keeps a second loading dialog from opening; the handler and the failure
		// paths below set the field back to null after dismissing it.
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(Ca2DetailView.this);
		}

		boolean isConnectionPossible = false;
		try {
			// The URL path is shared with the list screen; mUo's service code selects the service.
			isConnectionPossible = SBankConnection.executeRequest(
					Ca2DetailView.this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, mUo.getServiceCode());
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Ca2DetailView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false).create();
			dialog.show();
			// Returns after the exception so the not-connected branch below does not show a second
			// dialog.
			return;
		}

		// A false return means the request was not sent, so no handler callback will dismiss the
		// loading dialog, and it is closed here.
		if (!isConnectionPossible) {
			Log.e(TAG,
					"Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Ca2DetailView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}//requestServerData

	public void realizeData() {
		// 원금
		TextView principalAmountView = (TextView) findViewById(R.id.output_text01);
		// Amounts get the won string resource and the rate gets a percent sign; dates are shown as
		// they arrived.
		principalAmountView.setText(mUo.getPrincipalAmount()
				+ getString(R.string.won));
		// 잔액
		TextView balanceAmountView = (TextView) findViewById(R.id.output_text02);
		balanceAmountView.setText(mUo.getBalance() + getString(R.string.won));
		// 적용이율
		TextView applyRateView = (TextView) findViewById(R.id.output_text03);
		applyRateView.setText(mUo.getApplyRate() + "%");
		// 만기일자
		TextView endDateView = (TextView) findViewById(R.id.output_text04);
		endDateView.setText(mUo.getEndDate());
		// 다음 이자수취일
		TextView nextInterestDepositDateView = (TextView) findViewById(R.id.output_text05);
		nextInterestDepositDateView.setText(mUo.getNextInterestDepositDate());
	}

	/**
	 * Opens the CA4 edit screen with the account identifiers. Request code 2 routes its result to
	 * the first case in onActivityResult.
	 */
	public void interestDeposit() {
		// intent생성
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA4_EDIT_VIEW");
		intent.putExtra("account_no", mUo.getAccountNo());
		intent.putExtra("new_account_no", mUo.getNewAccountNo());
		intent.putExtra("account_name", mUo.getProductName());// 넘길 key와 value
		startActivityForResult(intent, 2);
	}

	/**
	 * Opens the CA9 edit screen with the same three extras and request code 2 as interestDeposit,
	 * so both share one result branch.
	 */
	public void repay() {
		// intent생성
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA9_EDIT_VIEW");
		intent.putExtra("account_no", mUo.getAccountNo());
		intent.putExtra("new_account_no", mUo.getNewAccountNo());
		intent.putExtra("account_name", mUo.getProductName());// 넘길 key와 value
		startActivityForResult(intent, 2);
	}

}// class End
