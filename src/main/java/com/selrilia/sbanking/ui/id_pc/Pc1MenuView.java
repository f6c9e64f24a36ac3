/*
 * Activity showing a menu of six report screens, two call buttons and a caution notice; each menu
 * button either opens its report screen directly or first runs a certificate login chain. The
 * chain is a series of nested asynchronous requests: the login reply goes to
 * mLoginAndAfterHandler, which sends a bank code request; that reply's handler sends a currency
 * code request, and that reply's handler calls goNextPage. m_nSelectedIdx, set by the click
 * listener before the chain starts, is the only link between the tapped button and the screen
 * goNextPage finally opens. Login state lives in the static GlobalStatic.APPLICATION_LOGIN_STATUS
 * and in SBankConnection's certificate flag, which clicks, handlers and onActivityResult all read
 * and write. startProgress is called when a chain starts, and the handlers' error paths call
 * endProgress.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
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
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Pc1MenuView extends SBankBaseView {
	private final String TAG = "Pc1MenuView";
	/**
	 * Built from this activity in init; mLoginAndAfterHandler fills it from the login response
	 * document and then asks it whether the user's registration is complete.
	 */
	private IdRxTo mTo;
	/**
	 * The six menu buttons each carry a MenuOnClickListnener bound to one report action; the ARS
	 * and CARD buttons open the two call dialogs.
	 */
	private Button mButton_Pc01, mButton_Pc02, mButton_Pc03,
			mButton_Pc04, mButton_Pc05, mButton_Pc06, mButton_ARS, mButton_CARD;
	private TextView mText_Caution;
	/**
	 * Null whenever no loading dialog is showing; startProgress and endProgress test this, so
	 * repeated calls neither stack dialogs nor dismiss one twice.
	 */
	private InLoadingDialog mProgressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes before
		// setContentView; init then needs that layout in place for its findViewById lookups.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc1_menu_view);
		init();
	}

	void init() {
		mTo = new IdRxTo(this);

		// Each menu button's listener is bound to one action string, and the same strings are
		// matched again in MenuOnClickListnener and goNextPage, so changing one means changing all
		// three places.
		mButton_Pc01 = (Button) findViewById(R.id.pc1_menu_01);
		mButton_Pc01.setOnClickListener(new MenuOnClickListnener(this,
				"com.selrilia.sbanking.intent.action.ACTION_PC2_REPORT_VIEW"));

		mButton_Pc02 = (Button) findViewById(R.id.pc1_menu_02);
		mButton_Pc02.setOnClickListener(new MenuOnClickListnener(this,
				"com.selrilia.sbanking.intent.action.ACTION_PC4_REPORT_VIEW"));

		mButton_Pc03 = (Button) findViewById(R.id.pc1_menu_03);
		mButton_Pc03.setOnClickListener(new MenuOnClickListnener(this,
				"com.selrilia.sbanking.intent.action.ACTION_PC6_REPORT_VIEW"));

		mButton_Pc04 = (Button) findViewById(R.id.pc1_menu_04);
		mButton_Pc04.setOnClickListener(new MenuOnClickListnener(this,
				"com.selrilia.sbanking.intent.action.ACTION_PC8_REPORT_VIEW"));

		mButton_Pc05 = (Button) findViewById(R.id.pc1_menu_05);
		mButton_Pc05.setOnClickListener(new MenuOnClickListnener(this,
				"com.selrilia.sbanking.intent.action.ACTION_PC10_REPORT_VIEW"));

		mButton_Pc06 = (Button) findViewById(R.id.pc1_menu_06);
		mButton_Pc06.setOnClickListener(new MenuOnClickListnener(this,
				"com.selrilia.sbanking.intent.action.ACTION_PC12_REPORT_VIEW"));

		mButton_ARS = (Button) findViewById(R.id.pc1_button01);
		mButton_ARS.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// showDialog builds the dialog through onCreateDialog on the first call for an id
				// and reuses that dialog on later calls.
				showDialog(DIALOG_ID_ARS);
			}
		});

		mButton_CARD = (Button) findViewById(R.id.pc1_button02);
		mButton_CARD.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_ID_CARD_ARS);
			}
		});

		mText_Caution = (TextView) findViewById(R.id.pc1_caution);
		// Html.fromHtml renders the br line breaks and the font colour tags of the caution notice.
		mText_Caution.setText(Html
				.fromHtml("▶ 주의사항<br><font color=#ffff00>★</font> 신용카드에 현금카드 기능이 있는 경우 같이 신고하십시오.<br><br>"
						+ "<font color=#ffff00>★</font> 전화를 통한 수표 사고신고는 예비 사고신고입니다.<br>"
						+ "따라서 수표에 관한 권리를 행사하실려면 수표 분실신고 후 수표발행지점에 고객이 직접 방문하시어 본 사고신고를 반드시 해 주시기 바랍니다.<br>"
						+ "수표번호를 모르시는 경우 가까운 지점에 방문하여 사고 신고해 주시기\t바랍니다.<br><br>"
						+ "예비사고신고 여부는 국번없이 1369(금융 결제원)>25#를 통해 확인이 가능합니다.<br>"
						+ "사고신고 후에는 사고신고 접수번호와 상담자의 성명을 기록해 놓으시기 바랍니다.<br>"));
	}	
	
	/**
	 * Ids passed to showDialog and dispatched in onCreateDialog; they only need to differ from one
	 * another.
	 */
	private final int DIALOG_ID_LOG_IN = 10000;
	private final int DIALOG_ID_ARS = 10001;
	private final int DIALOG_ID_CARD_ARS = 10002;


	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than the three below leaves this null.
		Dialog retDialog = null;
		// The login dialog is always shown right after startProgress, so its cancel button must
		// call endProgress; its confirm button starts the login chain, whose handlers end the
		// progress themselves.
		if (id == DIALOG_ID_LOG_IN) {
			AlertDialog.Builder retInnerDialog = new AlertDialog.Builder(this);
			retInnerDialog.setTitle("");
			retInnerDialog.setMessage(R.string.cert_ment);
			DialogInterface.OnClickListener btn_yes = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					executeCertificateLoggedIn();
				}
			};
			retInnerDialog.setPositiveButton(R.string.cert_center, btn_yes);

			DialogInterface.OnClickListener btn_no = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					endProgress();
				}
			};
			retInnerDialog.setNegativeButton(R.string.cert_cancel, btn_no);
			retDialog = retInnerDialog.create();
		} else if (id == DIALOG_ID_ARS) {
			AlertDialog.Builder retInnerDialog = new AlertDialog.Builder(this);
			retInnerDialog.setTitle("");
			retInnerDialog.setMessage(Html
					.fromHtml("통화 연결하시겠습니까?<br><font color=#ffff00>1500-0000</font>"));
			DialogInterface.OnClickListener btn_yes = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// ServerSideInfo.isPhone decides whether a dial intent is sent; otherwise a
					// notice with a no-op OK button is shown. ACTION_DIAL only fills in the
					// dialer, and the user still places the call.
					if (ServerSideInfo.isPhone()) {
						Uri number = Uri.parse("tel:1500-0000");
						Intent dial = new Intent("android.intent.action.DIAL",
								number);
						startActivity(dial);
					} else {
						new AlertDialog.Builder(Pc1MenuView.this)
								.setTitle("")
								.setMessage(getString(R.string.no_phone))
								.setPositiveButton(
										R.string.ok,
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).setCancelable(false).create()
								.show();
					}
				}
			};
			retInnerDialog.setPositiveButton("통화", btn_yes);

			DialogInterface.OnClickListener btn_no = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			};
			retInnerDialog.setNegativeButton("취소", btn_no);
			retDialog = retInnerDialog.create();
		} else if (id == DIALOG_ID_CARD_ARS) {
			// Same as the dialog above, but with the second number in both the message and the
			// dial intent.
			AlertDialog.Builder retInnerDialog = new AlertDialog.Builder(this);
			retInnerDialog.setTitle("");
			retInnerDialog.setMessage(Html
					.fromHtml("통화 연결하시겠습니까?<br><font color=#ffff00>1500-0001</font>"));
			DialogInterface.OnClickListener btn_yes = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (ServerSideInfo.isPhone()) {
						Uri number = Uri.parse("tel:1500-0001");
						Intent dial = new Intent("android.intent.action.DIAL",
								number);
						startActivity(dial);
					} else {
						new AlertDialog.Builder(Pc1MenuView.this)
								.setTitle("")
								.setMessage(getString(R.string.no_phone))
								.setPositiveButton(
										R.string.ok,
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).setCancelable(false).create()
								.show();
					}
				}
			};
			retInnerDialog.setPositiveButton("통화", btn_yes);

			DialogInterface.OnClickListener btn_no = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			};
			retInnerDialog.setNegativeButton("취소", btn_no);
			retDialog = retInnerDialog.create();
		}
		return retDialog;
	}

	public void startProgress() {
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}
	}

	public void endProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
		}
	}

	/**
	 * Sends one request and handles only launch failures; the reply itself goes asynchronously to
	 * responseHandler. A thrown HttpFailedException shows its message, and a false return shows
	 * the crypto error text; both end the progress first, and both dialogs finish the activity on
	 * OK.
	 */
	public void sendSBankXmlRequest(String requestXmlText,
			SHTTPResponseHandler responseHandler, String path) {
		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText, path, responseHandler, null);
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, path);
		} catch (HttpFailedException e) {
			endProgress();
			e.printStackTrace();
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(e.getMessage()).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
								
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			return;

		}

		if (!isConnectionPossible) {
			endProgress();
			Log
					.e(TAG,
							"Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
					getString(R.string.lordara_crypto_error)).setPositiveButton(
					R.string.ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Which report to open once the login chain completes: 1 to 6 map to the PC2, PC4, PC6, PC8,
	 * PC10 and PC12 actions in goNextPage, and 0 means none.
	 */
	private int m_nSelectedIdx = 0;

	/**
	 * One instance per menu button, holding the button's action; the click decides between opening
	 * the screen now and going through a login first.
	 */
	private class MenuOnClickListnener implements View.OnClickListener {

		Context mContext = null;
		String mAction = null;

		MenuOnClickListnener(Context context, String action) {
			mContext = context;
			mAction = action;
		}

		public void onClick(View v) {
			Log.d(TAG, "onItemClick..");

			// Reset on every click so that a choice left over from an earlier tap is never reused.
			// If the status matches neither mode while a certificate session exists, no branch
			// below runs.
			m_nSelectedIdx = 0;

			// 공인인증 로그인 했을 경우
			if ((GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE)
					&& (SBankConnection.isCertificateLoggedIn()) == true) {
				// Certificate mode with a certificate session: the screen opens directly, with no
				// login step.
				Intent intent = new Intent(mAction);
				startActivity(intent);
			} else if ((GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_LOGIN_MODE)
					&& (SBankConnection.isCertificateLoggedIn()) == true) {
				// ID-login mode with a certificate session: PC4 opens directly; the others set the
				// index and go through the login dialog and chain before goNextPage opens them.
				if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC2_REPORT_VIEW")) {
					m_nSelectedIdx = 1;

					startProgress();
					showDialog(DIALOG_ID_LOG_IN);
				} else if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC4_REPORT_VIEW")) {
					Intent intent = new Intent(mAction);
					startActivity(intent);
				} else if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC6_REPORT_VIEW")) {
					m_nSelectedIdx = 3;
					
					startProgress();
					showDialog(DIALOG_ID_LOG_IN);
				} else if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC8_REPORT_VIEW")) {
					m_nSelectedIdx = 4;
					startProgress();
					showDialog(DIALOG_ID_LOG_IN);
				} else if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC10_REPORT_VIEW")) {
					m_nSelectedIdx = 5;
					
					startProgress();
					showDialog(DIALOG_ID_LOG_IN);
				} else if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC12_REPORT_VIEW")) {
					m_nSelectedIdx = 6;

					startProgress();
					showDialog(DIALOG_ID_LOG_IN);
				}
			}
			// 공인인증서 로그인 안했을 경우
			else if (!SBankConnection.isCertificateLoggedIn()) {
				// Without a certificate session, PC4 goes to the ID login screen through
				// executeLogin, whose outcome comes back in onActivityResult; the other buttons
				// take the certificate login dialog.
				if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC2_REPORT_VIEW")) {
					m_nSelectedIdx = 1;
					
					startProgress();
					showDialog(DIALOG_ID_LOG_IN);
				} else if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC4_REPORT_VIEW")) {
					m_nSelectedIdx = 2;
				
					executeLogin(mAction);
				} else if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC6_REPORT_VIEW")) {
					// For example, tapping pc1_menu_03 here sets 3 and shows progress and the
					// login dialog; confirming runs executeCertificateLoggedIn, then the login,
					// bank code and currency code replies, and goNextPage case 3 starts the PC6
					// action.
					m_nSelectedIdx = 3;
				
					startProgress();
					showDialog(DIALOG_ID_LOG_IN);
				} else if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC8_REPORT_VIEW")) {
					m_nSelectedIdx = 4;
					
					startProgress();
					showDialog(DIALOG_ID_LOG_IN);
				} else if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC10_REPORT_VIEW")) {
					m_nSelectedIdx = 5;
					
					startProgress();
					showDialog(DIALOG_ID_LOG_IN);
				} else if (mAction
						.equals("com.selrilia.sbanking.intent.action.ACTION_PC12_REPORT_VIEW")) {
					m_nSelectedIdx = 6;

					startProgress();
					showDialog(DIALOG_ID_LOG_IN);
				}
			}
		}
	}

	/**
	 * HttpResponse Handler for LoginAndAfter Service
	 */
	private SHTTPResponseHandler mLoginAndAfterHandler = new SHTTPResponseHandler() {

		public void handleResponse(HttpResponse response) {
			try {
				// The reply is parsed as a login reply only when no certificate session exists
				// yet; with one already in place, the method goes straight to the bank code
				// request.
				if (!SBankConnection.isCertificateLoggedIn()) {
					Log.e(TAG, SBankConnection.getSBankServerAddress());
					Document responseXmlDocument = ServerSideInfo
							.saveCertificateLoginInfo(response, Pc1MenuView.this);

					// Status switches to certificate mode before the document is checked. A failed
					// login drops back to login mode, as a transport error does in handleError.
					GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
					if (responseXmlDocument == null) {
						Log.e(TAG, "mLoginAndAfterHandler..handleResponse");
						GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
						SBankConnection.setCertificateLoggedIn(false);
						endProgress();
						return;
					} else if (responseXmlDocument != null) {
						// These ServerSideInfo setters run only once a login document has been
						// returned.
						ServerSideInfo.setOwnMoneyOutAccountNumbers();
						ServerSideInfo.setIsReal();
						ServerSideInfo.setisCreditCardAgree();
						ServerSideInfo.setOwnSecurityMediaInfo();
						ServerSideInfo.setJuminNumber();
					}

					// The registration check needs both the document and the certificate flag; an
					// unregistered user is sent to the R1 confirm screen with the phone number,
					// and the chain stops there, so goNextPage is not reached.
					if (responseXmlDocument != null
							&& SBankConnection.isCertificateLoggedIn()) {
						mTo.setRegistrationStatus(responseXmlDocument);

						if (mTo != null && !mTo.getRegistrationStatus()) {
							Intent intent = new Intent(
									"com.selrilia.sbanking.intent.action.ACTION_R1_CONFIRM_VIEW");

							intent.putExtra("phoneNumber", ServerSideInfo
									.getPhoneNumber());
				
							// 다음 화면으로 전화번호 정보와 함께 이동한다.
							startActivity(intent);
							
							endProgress();
							return;
						} else {
							Log.d("telephony", "PHONE NUMBER : "
									+ ServerSideInfo.getPhoneNumber());
						}
					}

				}

				// Next link of the chain: a bank code list request whose reply goes to
				// mBankCodeAndNameResponseHandler.
				String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\""
						+ "03"
						+ "\"/></CODE>";

				sendSBankXmlRequest(requestXmlText,
						mBankCodeAndNameResponseHandler,
						"/common/smt/jsp/callSmtCodeService.jsp");
			} catch (TransactionParsingException tpe) {
				// A parsing failure clears the certificate flag so that the next tap starts login
				// again; the reason dialog appears only for a non-empty reason.
				endProgress();
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException",
						tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						tpe, Pc1MenuView.this);
				SBankConnection.setCertificateLoggedIn(false);
				String reasonMessage = tpe.getReasonMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Pc1MenuView.this)
							.setTitle("").setMessage(reasonMessage)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											endProgress();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			} catch (Exception e) {
				// Any other failure is handled the same way, but its dialog's OK button does
				// nothing more.
				endProgress();
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Pc1MenuView.this);
				SBankConnection.setCertificateLoggedIn(false);
				String reasonMessage = e.getMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Pc1MenuView.this)
							.setTitle("").setMessage(reasonMessage)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}
		}

		public void handleError(Throwable t) {
			endProgress();
			Log.e(TAG, "mLoginAndAfterHandler..handleError");
			// A transport failure undoes the login state, as a null login document does, so a
			// later click starts over.
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
			SBankConnection.setCertificateLoggedIn(false);
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(t,
					Pc1MenuView.this), t);
		}
	};

	/**
	 * HttpResponse Handler for bankCodeAndName Service
	 */
	private SHTTPResponseHandler mBankCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		// Stores the bank codes and passes the chain on. A TransactionParsingException shows its
		// reason, and any other exception shows its message; each dialog appears only for
		// non-empty text, and its OK closes the activity.
		public void handleResponse(HttpResponse response) {
			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(
						response, Pc1MenuView.this);
				ServerSideInfo.saveBankCodeInfo(responseXmlDocument);

				// Next link: the CUR_C code list, whose reply goes to
				// mCurrencyCodeAndNameResponseHandler.
				String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"CUR_C\"/><COM_SUBCHN_KBN value=\""
						+ "03"
						+ "\"/></CODE>";
				sendSBankXmlRequest(requestXmlText,
						mCurrencyCodeAndNameResponseHandler,
						"/common/smt/jsp/callSmtCodeService.jsp");
			} catch (TransactionParsingException tpe) {
				endProgress();
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						tpe, Pc1MenuView.this);
				String reasonMessage = tpe.getReasonMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Pc1MenuView.this)
							.setTitle("").setMessage(reasonMessage)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			} catch (Exception e) {
				endProgress();
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Pc1MenuView.this);
				String reasonMessage = e.getMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Pc1MenuView.this)
							.setTitle("").setMessage(reasonMessage)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}
		}

		public void handleError(Throwable t) {
			endProgress();
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(t,
					Pc1MenuView.this), t);
			String errorMessage = t.getMessage();
			// A transport error is reported as a short toast only when its message is non-empty,
			// and the activity stays open.
			if (errorMessage != null && errorMessage.length() > 0) {
				android.widget.Toast.makeText(Pc1MenuView.this, errorMessage,
						android.widget.Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * HttpResponse Handler for currencyCodeAndName Service
	 */
	private SHTTPResponseHandler mCurrencyCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(
						response, Pc1MenuView.this);
				ServerSideInfo.saveCurrencyCodeAndName(responseXmlDocument);

				// Only in certificate mode with a certificate session does the chain end here:
				// progress is closed and goNextPage opens the screen chosen by m_nSelectedIdx. In
				// any other state, this method does nothing further.
				if ((GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE)
						&& (SBankConnection.isCertificateLoggedIn()) == true) {
					endProgress();
					goNextPage();
				}
				
			} catch (TransactionParsingException tpe) {
				endProgress();
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException",
						tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						tpe, Pc1MenuView.this);
				// The reason dialog's OK closes the activity.
				dialog = new AlertDialog.Builder(Pc1MenuView.this).setTitle("")
						.setMessage(tpe.getReasonMessage()).setPositiveButton(
								R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				endProgress();
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Pc1MenuView.this);
				// Here a non-null message is enough, so even an empty message still shows a
				// dialog.
				if (e.getMessage() != null) {
					dialog = new AlertDialog.Builder(Pc1MenuView.this)
							.setTitle("").setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											finish();
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			}
		}

		public void handleError(Throwable t) {
			endProgress();
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(t,
					Pc1MenuView.this), t);
			String errorMessage = t.getMessage();
			// Any non-null message is toasted, even an empty one.
			if (errorMessage != null) {
				android.widget.Toast.makeText(Pc1MenuView.this, errorMessage,
						android.widget.Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Maps m_nSelectedIdx to its report action; 0 or any value outside 1 to 6 starts nothing. Its
	 * only caller is the currency code handler at the end of the login chain.
	 */
	void goNextPage() {

		Log.e(TAG, ">>>" + m_nSelectedIdx);

		switch (m_nSelectedIdx) {
		case 1:
			Intent intent = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_PC2_REPORT_VIEW");
			startActivity(intent);
			break;
		case 2:
			Intent intent2 = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_PC4_REPORT_VIEW");
			startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_PC6_REPORT_VIEW");
			startActivity(intent3);
			break;
		case 4:
			Intent intent4 = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_PC8_REPORT_VIEW");
			startActivity(intent4);
			break;
		case 5:
			Intent intent5 = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_PC10_REPORT_VIEW");
			startActivity(intent5);
			break;
		case 6:
			Intent intent6 = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_PC12_REPORT_VIEW");
			startActivity(intent6);
			break;

		}
	}

	/**
	 * Starts the chain: resets the connection with initSBankConnection, then sends the login
	 * request with service code A0010, whose reply goes to mLoginAndAfterHandler.
	 */
	public void executeCertificateLoggedIn() {
		SBankConnection.initSBankConnection();

		String reqXmlText = "<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'><COM_SUBCHN_KBN value=\""
				+ "03" + "\"/></S_RIBA0010>";
		try {
			// A false return means the request was not sent; this crypto error dialog's OK has no
			// listener, so the activity stays open, unlike in sendSBankXmlRequest.
			if (!SBankConnection.executeRequest(this, reqXmlText,
					"/common/smt/jsp/callSmtLoginService.jsp?serviceCode=",
					mLoginAndAfterHandler, "A0010")) {
				endProgress();
				Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
				dialog = new AlertDialog.Builder(this).setTitle("").setMessage(
						getString(R.string.lordara_crypto_error)).setPositiveButton(
						R.string.ok, null).setCancelable(false).create();
				dialog.show();
			}
		} catch (HttpFailedException hfe) {
			// On HttpFailedException, the main layout replaces this menu, progress ends and the
			// status is set to certificate mode.
			Log.e(TAG, "executeCetificateLogin..HttpFailedException", hfe);
			setContentView(R.layout.main_view);
			endProgress();
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
		}
	}

	/**
	 * Opens the M0 edit screen with the tapped action in the mAction extra under request code 2;
	 * the result arrives in onActivityResult. Always returns true.
	 */
	public boolean executeLogin(String action) {
		Log.e(TAG, ":::::cancel!!:::::");

		System.out.println(action + "||||||||||");

		Intent intent = new Intent(
				"com.selrilia.sbanking.intent.action.ACTION_M0_EDIT_VIEW");
		intent.putExtra("mAction", action);

		startActivityForResult(intent, 2);

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes reuse the GlobalStatic mode constants, so the returning screen signals
		// which login it performed; requestCode is not checked, and every launch from here uses 2.
		if (resultCode == GlobalStatic.APPLICATION_LOGIN_MODE) {
			// The LOGIN extra, false if absent, is stored in GlobalStatic.IS_LOGIN.
			boolean isLogin = data.getBooleanExtra("LOGIN", false);
			
			GlobalStatic.IS_LOGIN = isLogin;
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
			
		} else if (resultCode == GlobalStatic.APPLICATION_CERT_MODE) {
			// Certificate result: the certificate login chain runs with progress shown, and
			// m_nSelectedIdx still holds what the last click set. For example, after a PC4 tap
			// without a session has set it to 2, goNextPage opens PC4 once the chain finishes.
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;

			String action = data.getStringExtra("mAction");

			startProgress();
			executeCertificateLoggedIn();
		} else if (resultCode == UiStatic.RESULT_GOTO_HELL) {
			// Forwarding result: the ACTION extra names the next screen; one specific action value
			// becomes a browsable VIEW intent for a fixed web address, and any other value is
			// started as an action.
			String action = data
					.getStringExtra("ACTION");
			Intent nextIntent = null;
			if (action
					.equals("com.selrilia.sbanking.intent.action.ACTION_SHINHAN_MOBILE_WEB")) {
			
				nextIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://m.bank.example/"));
				nextIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			} else {
				nextIntent = new Intent(action);
			}
			startActivityForResult(nextIntent, 2);
		}

		// After the login screen's ID login (login mode) with its session, the mAction extra it
		// hands back is started as well. Other results have started their own screen, or none.
		if (resultCode == GlobalStatic.APPLICATION_LOGIN_MODE
				&& SBankConnection.isCertificateLoggedIn() && data != null) {

			String action = data.getStringExtra("mAction");

			Intent intent = new Intent(action);

			startActivityForResult(intent, 2);

		}

	}

}
