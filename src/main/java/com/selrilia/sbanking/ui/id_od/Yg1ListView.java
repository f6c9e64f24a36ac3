/*
 * Shows a deposit product's introduction screen and, from its offer button, runs the server
 * requests that lead to the next confirm screen. On creation it shows a loading dialog and
 * downloads the product text on a worker thread, then posts the text, or an error dialog that
 * closes the screen, back to the UI thread. The offer button checks certificate login state: when
 * logged in it sends the customer check at once; otherwise it asks the user to log in. That login
 * starts a fixed chain in which each response handler sends the next request through
 * sendSBankXmlRequest: login response, then bank codes, then currency codes, then the customer
 * check. The shared mProgressDialog field is shown when a path starts and dismissed and set to
 * null when it ends or fails, and the null checks keep a second dismissal from touching a dialog
 * that is already gone.
 */
package com.selrilia.sbanking.ui.id_od;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

@SuppressWarnings("unused")
public class Yg1ListView extends SBankBaseView {
	private static final String TAG = "Yg1ListView";

	/**
	 * Message codes GetDetailImage sends to the Handler it is given: success after the bitmap
	 * field is set, failure on any exception.
	 */
	private static final int MSG_DOWNLOAD_SUCCESS = 9000;
	private static final int MSG_DOWNLOAD_FAILED = 9001;
	
	private final int GO_CDD1 = 1;
	private final int GO_CDD4 = 2;
	
	private Handler mHandler;
	
	/**
	 * Created in init; mLoginAndAfterHandler fills its registration status from the login response
	 * and reads it back to decide whether to leave for the registration confirm screen.
	 */
	private IdRxTo mTo;

	private TextView mTxtDetail;
	
	private Button mButton_Offer; //예금신규 버튼;

	// 상품 이미지 / 텍스트 경로
	private static final String fileCode = "621111100";
	/**
	 * GetDetailImage builds its image URL as IMAGE_PATH_HEAD + fileCode + IMAGE_PATH_TAIL.
	 */
	private String IMAGE_PATH_HEAD = "http://img.bank.example/sbank/deposit/sbank_intro_";
	private String IMAGE_PATH_TAIL = ".png";
	
	/**
	 * txtDwRunnable joins the text server address from SBankConnection with HEAD, URL1, fileCode
	 * and TAIL, giving the address followed by "/sbank/deposit/sbank_intro_621111100.txt".
	 */
	private final String TXT_URL_PATH_HEAD = "/sbank/deposit";
	private final String TXT_URL_PATH_TAIL = ".txt";
	private final String TXT_URL_PATH_URL1 = "/sbank_intro_";

	
	/**
	 * Written on the download thread and read in the runnable posted to the UI thread;
	 * mIsException is true when the download came back as an empty string.
	 */
	private String mStrResponse = "";
	private String mStrTxtUrl = "";
	private boolean mIsException = false;
	
	private Bitmap m_BitmapDetail;//상세 이미지 담을 변수;
	private ImageView mImage_Detail; //상세 이미지뷰;

	private Intent mIntent;
	
	/**
	 * The one loading dialog shared by every request path in this screen.
	 */
	private InLoadingDialog mProgressDialog = null;
	
	/**
	 * Handles the response to the certificate login request sent from the offer button's login
	 * prompt, and starts the code-list part of the chain.
	 */
	private SHTTPResponseHandler mLoginAndAfterHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(org.apache.http.HttpResponse response) {
			try {
				// 인증서 로그인이 안 된 상태면 로그인 응답을 처리하고 가입 여부를 확인
				if (!SBankConnection.isCertificateLoggedIn()) {
					Log.e(TAG, SBankConnection.getSBankServerAddress());
					// 서버 유저 정보 ServerSideInfo 에서 저장
					Document responseXmlDocument = ServerSideInfo.saveCertificateLoginInfo(response, Yg1ListView.this);
					// The status is set before the null check, so a null document leaves the
					// status in cert mode with the logged-in flag cleared; the offer button still
					// shows the login prompt then, because its direct branch needs both.
					GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
					// A null document ends the chain here, and no code lists are requested.
					if (responseXmlDocument == null) {
						Log.e(TAG,  "mLoginAndAfterHandler..handleResponse");
						SBankConnection.setCertificateLoggedIn(false);
						return;
					}

					// 인증서 로그인 후 사용자 정보 업데이트
					if (responseXmlDocument != null) {
						// 계좌 정보 업데이트
						ServerSideInfo.setOwnMoneyOutAccountNumbers();
						ServerSideInfo.setIsReal();
						ServerSideInfo.setisCreditCardAgree();
						// 보안매체정보 업데이트
						ServerSideInfo.setOwnSecurityMediaInfo();
						// 고객 정보 업데이트
						ServerSideInfo.setJuminNumber();
					}
					
					// 인증서 로그인 성공일때 고객 가입 여부 체크 및 고객정보 입력 창
					if (responseXmlDocument != null
							&& SBankConnection.isCertificateLoggedIn()) {
						// 미가입 여부
						mTo.setRegistrationStatus(responseXmlDocument);

						// check status - on(true)/off(false) 가입자/미가입자
						if (mTo != null && mTo.getRegistrationStatus() == false) {
							Intent intent = new Intent(
									"com.selrilia.sbanking.intent.action.ACTION_R1_CONFIRM_VIEW");
							intent.putExtra("phoneNumber",
									ServerSideInfo.getPhoneNumber());
							startActivity(intent);
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
								mProgressDialog = null;
							}
							return;
						}else{
							Log.d("telephony","PHONE NUMBER : " + ServerSideInfo.getPhoneNumber());
						}
					}
				}
				
				// Second step of the chain: asks the code service for the bank code list;
				// mBankCodeAndNameResponseHandler continues with the currency codes.
				String serviceCode = "/common/smt/jsp/callSmtCodeService.jsp";			
				String strXmlData = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";	
				sendSBankXmlRequest(strXmlData,mBankCodeAndNameResponseHandler,serviceCode);
				
			} catch (TransactionParsingException tpe) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg1ListView.this);
				SBankConnection.setCertificateLoggedIn(false);
				String reasonMessage = tpe.getReasonMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Yg1ListView.this)
							.setTitle("")
							.setMessage(reasonMessage)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											if (mProgressDialog != null) {
												mProgressDialog.dismiss();
												mProgressDialog = null;
											}
										}
									}).setCancelable(false).create();
					dialog.show();
				}
			} catch (Exception e) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Yg1ListView.this);
				SBankConnection.setCertificateLoggedIn(false);
				String reasonMessage = e.getMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Yg1ListView.this)
							.setTitle("")
							.setMessage(reasonMessage)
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

		// A transport error puts the status back into login mode and clears the flag, so the next
		// tap on the offer button shows the login prompt again.
		@Override
		public void handleError(Throwable e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG, "mLoginAndAfterHandler..handleError");
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
			SBankConnection.setCertificateLoggedIn(false);
			String errorMessage = SBankConnection
					.treatSHTTPResponseHandlerError(e, Yg1ListView.this);
			Log.e(TAG, errorMessage, e);
		}
	};
	
	//은행코드 응답 핸들러
	private SHTTPResponseHandler mBankCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		// Saves the bank code list in ServerSideInfo, then asks the same code service for the
		// currency list (codeKey CUR_C). Unlike the login handler, its failure dialogs finish the
		// screen on OK.
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(
						response, Yg1ListView.this);
				ServerSideInfo.saveBankCodeInfo(responseXmlDocument);
				
				//통화코드 요청
				String serviceCode = "/common/smt/jsp/callSmtCodeService.jsp";			
				String strXmlData = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"CUR_C\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";	
				sendSBankXmlRequest(strXmlData,mCurrencyCodeAndNameResponseHandler,serviceCode);

			} catch (TransactionParsingException tpe) {
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg1ListView.this);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				String reasonMessage = tpe.getReasonMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Yg1ListView.this)
							.setTitle("")
							.setMessage(reasonMessage)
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
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Yg1ListView.this);
				String reasonMessage = e.getMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Yg1ListView.this)
							.setTitle("")
							.setMessage(reasonMessage)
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

		// A transport error only shows a toast with a non-empty message, and the screen stays
		// open.
		@Override
		public void handleError(Throwable e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			String errorMessage = SBankConnection.treatSHTTPResponseHandlerError(e, Yg1ListView.this);
			Log.e(TAG, errorMessage, e);
			errorMessage = e.getMessage();
			if (errorMessage != null && errorMessage.length() > 0)
				Toast.makeText(Yg1ListView.this, errorMessage,
						Toast.LENGTH_SHORT).show();
		}
	};

	//통화코드 응답 핸들러
	private SHTTPResponseHandler mCurrencyCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		// Saves the currency list and calls checkCdd, the last request of the chain. A parsing
		// failure always shows its reason dialog, even when the reason is empty, and OK finishes
		// the screen.
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(
						response, Yg1ListView.this);
				ServerSideInfo.saveCurrencyCodeAndName(responseXmlDocument);
				checkCdd();
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException",
						tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg1ListView.this);
				
				dialog = new AlertDialog.Builder(Yg1ListView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Yg1ListView.this);
				if (e.getMessage() != null) {
					dialog = new AlertDialog.Builder(Yg1ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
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

		@Override
		public void handleError(Throwable e) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			String errorMessage = SBankConnection
					.treatSHTTPResponseHandlerError(e, Yg1ListView.this);
			Log.e(TAG, errorMessage, e);
			errorMessage = e.getMessage();
			if (errorMessage != null)
				Toast.makeText(Yg1ListView.this, errorMessage,
						Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Last step of the chain: IdSgTo.checkCdd reads a result code from the customer-check
	 * response, the loading dialog is dismissed, and the code decides which message, if any, comes
	 * before the confirm screen.
	 */
	private SHTTPResponseHandler mCddResponseHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(org.apache.http.HttpResponse response) {
			try {					
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response,Yg1ListView.this);
				IdSgTo tempTo = new IdSgTo(Yg1ListView.this);
				String result = tempTo.checkCdd(responseXmlDocument);

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}

				// Codes "1", "3", "4" and "6" show sg1_err04, and "2" and "7" show sg1_err05. Each
				// of these dialogs has only one button, and it calls goNextPage, so every code
				// ends on the confirm screen; a null result throws here and ends in the generic
				// exception branch.
				if (result.equals("1") || result.equals("3") || result.equals("4")) {
					dialog = new AlertDialog.Builder(Yg1ListView.this)
							.setTitle("")
							.setMessage(R.string.sg1_err04)
							.setPositiveButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									goNextPage();
								}
							})
							.setCancelable(false).create();
					dialog.show();
				} else if (result.equals("6")) {
					dialog = new AlertDialog.Builder(Yg1ListView.this)
							.setTitle("")
							.setMessage(R.string.sg1_err04)
							.setPositiveButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									goNextPage();
								}
							})
							.setCancelable(false).create();
					dialog.show();
				} else if (result.equals("2") || result.equals("7")){
					dialog = new AlertDialog.Builder(Yg1ListView.this)
							.setTitle("")
							.setMessage(R.string.sg1_err05)
							.setPositiveButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									goNextPage();
								}
							})
							.setCancelable(false).create();
					dialog.show();
				}

				else {
					// 다음 페이지로
					goNextPage();
				}
			} catch (TransactionParsingException tpe) {
				// Failures in this handler show the reason and finish the screen on OK instead of
				// moving on.
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException",tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Yg1ListView.this);
				
				dialog = new AlertDialog.Builder(Yg1ListView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										finish();
									}
								}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Yg1ListView.this);
				if (e.getMessage() != null) {
					dialog = new AlertDialog.Builder(Yg1ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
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

		// A transport error shows only a toast with a non-null message.
		@Override
		public void handleError(Throwable e) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			String errorMessage = SBankConnection
					.treatSHTTPResponseHandlerError(e, Yg1ListView.this);
			Log.e(TAG, errorMessage, e);
			errorMessage = e.getMessage();
			if (errorMessage != null)
				Toast.makeText(Yg1ListView.this, errorMessage,
						Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * requestWindowFeature has to run before setContentView adds content, or Android throws; init
	 * then needs the inflated layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yg1_list_view);
		
		init();
	}

	/**
	 * Shows the loading dialog, marks the first step indicator, creates mTo, wires the offer
	 * button and starts the text download. The loading dialog stays up until the download's UI
	 * runnable dismisses it.
	 */
	void init() {		
		mProgressDialog = InLoadingDialog.show(Yg1ListView.this);
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		TextView stepIndicatorText = (TextView) this.findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.od4_title));

		ImageView indicatorImg = (ImageView) findViewById(R.id.common_indicator_step_img1);
		indicatorImg.setImageResource(R.drawable.step_on);
		
		mTo = new IdRxTo(this);
		
		mImage_Detail = (ImageView)findViewById(R.id.product_img);
		
		mButton_Offer = (Button)findViewById(R.id.common_bottom_btn02);


		// The listener decides from the login state whether to run checkCdd or the login prompt;
		// the action string passed here is only stored in it.
		mButton_Offer.setOnClickListener( new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_YG2_CONFIRM_VIEW"));//예금신규;
		
				// 상품 설명 텍스트 다운로드
				if(mProgressDialog == null)
					mProgressDialog = InLoadingDialog.show(Yg1ListView.this);
				
				// The download runs off the UI thread because Android does not allow network I/O
				// on the main thread; its result comes back through mTxtDetail.post.
				new Thread(txtDwRunnable).start();
	}
	
	/**
	 * Finishes after starting the confirm view, so Back does not return to this screen.
	 */
	public void goNextPage() {
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_YG2_CONFIRM_VIEW");
			startActivity(intent);
			finish();
	}
	
	/*********************************************************************
	 * 
	 * @param reqXmlText - 요청 XML
	 * @param preProcessResponseHandler - 응답 핸들러
	 * @param requestUrl - 요청 경로
	 *  
	 *********************************************************************/
	public void sendSBankXmlRequest(String reqXmlText, SHTTPResponseHandler preProcessResponseHandler,String requestUrl){
    	// executeRequest reports whether the request was sent; the response arrives later at the
    	// given handler, which continues the chain. Here only send failures are handled, and both
    	// kinds show a dialog that finishes the screen.
    	boolean isConnect = false;
		try {
			isConnect = SBankConnection.executeRequest(Yg1ListView.this,
					reqXmlText, requestUrl, preProcessResponseHandler, null);
			Log.e(TAG,":::::SEND:::::");
			Log.e(TAG,requestUrl);
		} catch (HttpFailedException e) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			e.printStackTrace();
			dialog = new AlertDialog.Builder(Yg1ListView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			return;
		}

		// A false return is reported as a crypto module error rather than a network error.
		if (isConnect == false) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e(TAG,"Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Yg1ListView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		Log.e(TAG, "RESULTCODE = " + resultCode);
	}
	
	/**
	 * Builds the C2800 customer query and sends it to the common service path; the reply goes to
	 * mCddResponseHandler.
	 */
	public void checkCdd(){
		String xmlText = generateXmlText();
		sendSBankXmlRequest(xmlText, mCddResponseHandler,"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
	}
	
	/**
	 * The customer number from ServerSideInfo is the only field that changes; the channel, task,
	 * repeat count, bank and search fields are fixed values.
	 */
	public String generateXmlText() {
		String text = "<S_RIBC2800 " + 
				"requestMessage=\"S_RIBC2800\" responseMessage=\"R_RIBC2800\" " +
				"serviceCode=\"C2800\">" +

				"<COM_SUBCHN_KBN value=\"03\"/>" +
				"<업무구분 value=\"9\"/>" +
				"<반복횟수 value=\"1\"/>" +
				"<은행구분 value=\"1\"/>" +
				"<검색구분 value=\"1\"/>" +
				"<고객번호 value=\""+ ServerSideInfo.getCostomerNo() + "\"/>" +
		"</S_RIBC2800>";

		return text;
	}

	/**
	 * cddType 1 opens the CDD1 edit view, and any other value opens CDD4. The customer table from
	 * the response and the confirm screen's action go along as extras, and this screen finishes
	 * straight after starting the edit view.
	 */
	public void goCddPage(Document xmlResponseText, int cddType){
		IdSgTo tempTo = new IdSgTo(Yg1ListView.this);

		Hashtable<String, String> tempTable = tempTo.getCostomerInfo(xmlResponseText);

		Intent intent;

		if(cddType == 1){
			intent = new Intent("com.selrilia.intent.action.ACTION_CDD1_EDIT_VIEW");
		} else {
			intent = new Intent("com.selrilia.intent.action.ACTION_CDD4_EDIT_VIEW");
		}

		intent.putExtra("dataTable", tempTable);
		intent.putExtra("nextPage", "com.selrilia.sbanking.intent.action.ACTION_YG2_CONFIRM_VIEW");

		startActivityForResult(intent, 2);
		finish();			
	}


	// ------------ 상품 설명 텍스트 다운로드 ----------------
	Runnable txtDwRunnable = new Runnable(){
		// Runs on the worker thread started by init: it builds the text URL, downloads it with
		// DownloadText, and treats an empty string as failure. That covers an unreachable server,
		// a non-200 status and a read error, as well as a file with no text.
		@Override
		public void run() {
			mTxtDetail = (TextView)findViewById(R.id.txt_product);
			
			mStrTxtUrl = (SBankConnection.getSBankTxtServerAddress()+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL1 + fileCode + TXT_URL_PATH_TAIL);
			Log.e(TAG,"mStrTxtUrl : " + mStrTxtUrl);
			
			mStrResponse = DownloadText(mStrTxtUrl);
			if (mStrResponse != "") {
				mIsException = false;
			}else{
				mIsException = true;
			}
			// UI 스레드에서 결과 처리
			mTxtDetail.post(new Runnable(){
				@Override
				public void run() {
					// Runs on the UI thread through mTxtDetail.post, where dialogs and setText are
					// allowed. On failure a fixed retry message finishes the screen on OK;
					// otherwise the text is shown and the loading dialog dismissed.
					if(mIsException){
						//예외처리 수행
						final String errMsg = "해당 URL 정보를 읽어오지 못했습니다.\n다시 한번 시도해 주십시오.";
						dialog = new AlertDialog.Builder(Yg1ListView.this)
						.setTitle("")
						.setMessage(errMsg)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								if(mProgressDialog != null){
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
								finish();
							}
						}).setCancelable(false).create();
			
						dialog.show();
						
					}else{
						//예외처리 수행 안하고, 정상상황에서 화면처리 수행
						mTxtDetail.setText(mStrResponse);
						if(mProgressDialog != null){
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				}
			});
		}
	};
		
	/**
	 * Sends a GET that follows redirects and returns the body stream only for HTTP 200, and null
	 * for any other status. A non-HTTP URL or any connect failure becomes an IOException with a
	 * short message.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException
	{
	    InputStream in = null;
	           
	    URL url = new URL(urlString); 
	    URLConnection conn = url.openConnection();
	         
	    if (!(conn instanceof HttpURLConnection))                     
	        throw new IOException("Not an HTTP connection");
	    
	    try
	    {
	        HttpURLConnection httpConn = (HttpURLConnection) conn;
	        httpConn.setAllowUserInteraction(false);
	        httpConn.setInstanceFollowRedirects(true);
	        httpConn.setRequestMethod("GET");
	        httpConn.connect(); 
	        
	        if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	            in = httpConn.getInputStream();
	        }                                        
	    }
	    catch (Exception ex)
	    {
	        throw new IOException("Error connecting");            
	    }
	    
	    return in;     
	}

	/**
	 * Returns "" when the stream is null or cannot be opened, and resets to "" on a read error, so
	 * callers see only text or an empty string. Text is read in chunks of up to 2000 characters
	 * until read returns -1. For example, a 4500-character file might arrive as 2000, 2000 and 500
	 * characters.
	 */
	private String DownloadText(String URL)
	{
		int BUFFER_SIZE = 2000;
	    InputStream in = null;
	    String str = "";
	    try {
	        in = OpenHttpConnection(URL);
	        if(in == null)
	        	return "";
	    } catch (IOException e1) {
	        
	    	e1.printStackTrace();
	        return "";
	    }
	    InputStreamReader isr = null;
	    char[] inputBuffer = new char[BUFFER_SIZE];       
	    
	    try {
	        // The text is decoded as EUC-KR, so a file saved in another charset would show garbled
	        // Korean.
	        isr = new InputStreamReader(in, "EUC-KR");
	        while(true) {
	        	int charRead = isr.read(inputBuffer);
	        	if(charRead <= 0)
	        	{
	        		break;
	        	}
	        	String readString = String.copyValueOf(inputBuffer, 0, charRead);
	        	str += readString;
	        	inputBuffer = new char[BUFFER_SIZE];
	        }
	        in.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	        str = "";
	    }
	    return str;
	}
	
	/**
	 * 비트맵 변수 m_BitmapDetail에 이미지 가져와서 담는 클래스;
	 * @see java.lang.Runnable#run()
	 */
	private class GetDetailImage implements Runnable //그림을 다운받을 쓰레드 생성;
	{
		
		/**
		 * The Handler passed in gets MSG_DOWNLOAD_SUCCESS only after m_BitmapDetail is assigned,
		 * so it should read the bitmap only on that message; any exception sends
		 * MSG_DOWNLOAD_FAILED instead.
		 */
		private Handler mHandler;//핸들러 선언;
		public GetDetailImage(Handler _handler)
		{
			mHandler = _handler;//핸들러 받기;
		}
		public void run() {
			try {
				URL url = new URL(IMAGE_PATH_HEAD + fileCode + IMAGE_PATH_TAIL);
				URLConnection conn = url.openConnection();                  
				conn.connect();
				BufferedInputStream bis =
					new BufferedInputStream(conn.getInputStream());
				m_BitmapDetail = BitmapFactory.decodeStream(bis);//그림을 비트맵형식으로 디코딩해서 담음;
				Message msg = mHandler.obtainMessage(MSG_DOWNLOAD_SUCCESS);//핸들러 연결;
				mHandler.sendMessage(msg);
			}
			catch (Exception e) {
				Message msg = mHandler.obtainMessage(MSG_DOWNLOAD_FAILED);//핸들러 연결;
				mHandler.sendMessage(msg);
			}
		}
	}
	
	
	private class MenuOnClickListener implements View.OnClickListener {
		Context mContext = null;
		String mAction = null;

		MenuOnClickListener(Context context, String action) {
			mContext = context;
			mAction = action;
		}

		/**
		 * With cert mode and the logged-in flag both set, the customer check is sent at once. With
		 * either no logged-in flag or login mode, the login prompt appears. A logged-in connection
		 * whose status is some third value matches neither branch, so nothing happens.
		 */
		@Override
		public void onClick(View v) {
			// 인증서 로그인 상태 체크
			if (GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE && SBankConnection.isCertificateLoggedIn()) {
				// 인증서 로그인 상태면 바로 CDD 확인
				checkCdd();
			} else if (SBankConnection.isCertificateLoggedIn() == false  || GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_LOGIN_MODE){
				// 로그인 전이면 인증서 로그인을 진행한 후 화면 이동 처리
				if (mProgressDialog == null) {
					mProgressDialog = InLoadingDialog.show(Yg1ListView.this);
				}
				
				// 인증서 로그인하세요
				dialog = new AlertDialog.Builder(Yg1ListView.this)
						.setTitle("")
						.setMessage(R.string.cert_ment)
						.setPositiveButton(R.string.cert_center,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Confirming resets the connection and sends the A0010
										// login request with mLoginAndAfterHandler, which starts
										// the chain. If the request cannot be sent, a toast shows
										// the crypto error and the loading dialog is dismissed.
										SBankConnection.initSBankConnection();
										String reqXmlText = "<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'>" +
											"<COM_SUBCHN_KBN value=\"03\"/>" +
										  "</S_RIBA0010>";
										
										try {
											if (!SBankConnection.executeRequest(Yg1ListView.this,  reqXmlText, 
														      "/common/smt/jsp/callSmtLoginService.jsp?serviceCode=",
															  mLoginAndAfterHandler, "A0010")) {
												if(mProgressDialog != null){
													mProgressDialog.dismiss();
													mProgressDialog = null;
												}
												Toast.makeText(Yg1ListView.this, getString(R.string.lordara_crypto_error), Toast.LENGTH_SHORT).show();
											}
										} catch(HttpFailedException hfe) {
											// On an HTTP failure the layout is swapped for
											// main_view, the loading dialog is dismissed and the
											// status is set to cert mode.
											Log.e(TAG, "executeCetificateLogin..HttpFailedException", hfe);
											
											//예외처리: 메인 화면 레이아웃으로 전환
											setContentView(R.layout.main_view);
											if(mProgressDialog != null){
												mProgressDialog.dismiss();
												mProgressDialog = null;
												mProgressDialog = null;
											}
											GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
										}
									}
								})
						.setNegativeButton(R.string.cert_cancel,
								new DialogInterface.OnClickListener() {
									// Cancelling only dismisses the loading dialog and leaves the
									// product screen open.
									public void onClick(DialogInterface dialog,int which) {
									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
										mProgressDialog = null;
									}
									}
								}).setCancelable(false).create();
				dialog.show();
			}
		}
	}
}
