/*
 * Screen that lets only retirement-pension holders through, then handles a marketing-consent step,
 * using XML requests built by hand. onCreate needs the pension list cached in ApplicationImpl and
 * fetches it with an E3925 request when it is absent. An empty list ends the screen with a notice.
 * A C2315 request then reads the stored consent value: 1 or 2 forwards to the QA menu activity,
 * and any other value builds the consent form in setUiValue. Confirming the form sends C2316 with
 * the chosen value, and success forwards to the same menu.
 */
package com.selrilia.sbanking.ui.id_qa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdQaTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Node;

public class Qa0ConfirmView extends SBankBaseView{

	/**
	 * Loading dialog shared by all requests; null means none is showing, and each path that
	 * dismisses it also sets it back to null so the next request can show a new one.
	 */
	private InLoadingDialog mProgressDialog = null;

	final String TAG = Qa0ConfirmView.class.getSimpleName();

	/**
	 * Set by inputDataCheck when the check fails and shown by the OK button; it keeps the text of
	 * the last failure.
	 */
	private String errMsg = "";
	/**
	 * Pieces of the terms text URL; the terms button joins server address, HEAD, URL1 and TAIL,
	 * giving for example <server>/sbank/deposit/sbank_gsj_yak.txt.
	 */
	private final String TXT_URL_PATH_HEAD = "/sbank/deposit";
	private final String TXT_URL_PATH_TAIL = ".txt";
	private final String TXT_URL_PATH_URL1 = "/sbank_gsj_yak";
	private final String TXT_URL_PATH_TEST = "/sbank_yak_basic";

	/**
	 * Built in registerHandler, so that must run before any request passes them; mResponseHandler
	 * takes the C2315 reply, mResponseHandler2 the C2316 reply.
	 */
	SHTTPResponseHandler mResponseHandler = null;
	SHTTPResponseHandler mResponseHandler2 = null;
	private ApplicationImpl app = null;
	/**
	 * Set once the terms button is pressed; inputDataCheck cannot pass until then, and nothing in
	 * this class resets it.
	 */
	boolean isClick = false;
	String marketingCode = null;
	String mServiceCode = null;
	private Context mThisContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// A loading layout fills the screen until setUiValue swaps in the consent form.
		setContentView(R.layout.in_loading2_view);

		Log.i(TAG, "startActivity");
		registerHandler();
		mThisContext = this;
		app = ((ApplicationImpl) this.getApplication());
		// A null list means it was never fetched, so E3925 goes first; a cached list skips that
		// round trip.
		if (app.getPensionList() == null) {
			if (mProgressDialog == null) {
				mProgressDialog = InLoadingDialog.show(Qa0ConfirmView.this);
			}
			String requestXml = generateRequestXml("E3925");

			sendSBankXmlRequest(requestXml, e3925ResponseHandler,"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");

		} else {
			// Cached list is empty: no request is sent, only the notice, and its OK closes the
			// screen.
			if(app.getPensionList().size()==0){
				// 퇴직연금 가입자 전용메뉴 입니다.
				dialog = new AlertDialog.Builder(Qa0ConfirmView.this).setTitle("")
						.setMessage("퇴직연금 가입자\n전용메뉴입니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								finish();
							}
						}).setCancelable(false).create();
				dialog.show();
			}else {
				if (mProgressDialog == null) {
					mProgressDialog = InLoadingDialog.show(Qa0ConfirmView.this);
				}

				// Cached list has entries: go straight to the C2315 consent lookup.
				String xmlRequestText = generateXml();
				sendSBankXmlRequest(xmlRequestText, mResponseHandler,"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
			}

		}
	}
	/**
	 * Fails when the terms were never opened, or when both consent boxes exist and neither is
	 * checked; if either box is missing from the layout, only the isClick test applies.
	 */
	public boolean inputDataCheck(){
		boolean inputPass = true;
		CheckBox chkBtn07 = (CheckBox) findViewById(R.id.clause_check07);
		CheckBox chkBtn08 = (CheckBox) findViewById(R.id.clause_check08);
		if(!isClick){
			errMsg = "개인신용정보의 제공 이용 동의서를 읽고 확인을 클릭하시기 바랍니다.";
			inputPass = false;
		}else {
			if(chkBtn07!=null && chkBtn08!=null){
				if(!chkBtn07.isChecked()  && !chkBtn08.isChecked()){
					errMsg = "개인신용정보의 제공 이용 동의여부를 선택하시기 바랍니다.";
					inputPass = false;
				}
			}
		}
		return inputPass;
	}
	/**
	 * Runs only when the C2315 reply holds a consent value other than 1 or 2; it replaces the
	 * loading layout, so the findViewById lookups below need qa0_confirm_view to be set first.
	 */
	public void setUiValue() {
		setContentView(R.layout.qa0_confirm_view);
		UiStatic.setUpCommonStepIndicator(this, 0, 0);

		TextView indicatorView = ((TextView) findViewById(R.id.indicator_text));
		indicatorView.setText("개인정보 제공 이용 동의");

		TextView marketingTitle = (TextView) findViewById(R.id.marketingTitle);

		//약관 보기 버튼
		Button tempBtn = (Button) findViewById(R.id.clause_view07);
		tempBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set before launching, so after returning from the terms screen inputDataCheck
				// passes its first test.
				isClick=true;
				final Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_QA0_DETAIL_VIEW");
				String strIntentMsg = SBankConnection.getSBankTxtServerAddress()+TXT_URL_PATH_HEAD+TXT_URL_PATH_URL1+TXT_URL_PATH_TAIL;
				// 약관표시 페이지로
				intent.putExtra("TXT_URL", strIntentMsg);

				startActivity(intent);
			}
		});
		final CheckBox chkBtn07 = (CheckBox) findViewById(R.id.clause_check07);
		final CheckBox chkBtn08 = (CheckBox) findViewById(R.id.clause_check08);

		// The two listeners keep the boxes as an either-or pair: checking one unchecks the other,
		// and unchecking one checks the other. setChecked only fires a listener on a real change,
		// so the chain stops after one hop; checking 07 while 08 is on turns 08 off, whose
		// listener checks 07, which is already on.
		chkBtn07.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					chkBtn07.setButtonDrawable(R.drawable.l_checkbox_on);
					chkBtn08.setChecked(false);
				} else {
					chkBtn07.setButtonDrawable(R.drawable.l_checkbox_off);
					chkBtn08.setChecked(true);
				}
			}
		});
		chkBtn08.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					chkBtn08.setButtonDrawable(R.drawable.l_checkbox_on);
					chkBtn07.setChecked(false);
				} else {
					chkBtn08.setButtonDrawable(R.drawable.l_checkbox_off);
					chkBtn07.setChecked(true);
				}
			}
		});

		// The form is ready, so the loading dialog left from the C2315 request is closed here.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

		//확인 버튼
		Button okBtn = (Button) findViewById(R.id.ok);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only a passing check sends C2316; otherwise errMsg is shown in a dialog whose OK
				// leaves the user on the form.
				if(inputDataCheck()){
					if (mProgressDialog == null) {
						mProgressDialog = InLoadingDialog.show(mThisContext);
					}

					String requestXmlText = generate2316Xml();
					sendSBankXmlRequest(requestXmlText, mResponseHandler2,"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
				}else {

					dialog = new AlertDialog.Builder(Qa0ConfirmView.this).setTitle("")
							.setMessage(errMsg)
							.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).setCancelable(false).create();
					dialog.show();
				}
			}
		});

		//취소 버튼
		Button cancelBtn = (Button) findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}
	public void	registerHandler() {
		// Reply to C2315. Values 1 and 2 are the same codes the form sends for boxes 07 and 08, so
		// either one opens the menu and finishes this screen; any other value shows the form.
		mResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(final HttpResponse response) {
				try {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					Document document =
							XmlUtils.analyzeHttpResponse(response, Qa0ConfirmView.this);
					Node tempNode = null;
					//마케팅활용동의여부
					tempNode = document.selectSingleNode("//마케팅활용동의여부");
					// A reply without that element leaves tempNode null, so valueOf throws and the
					// generic catch below handles it.
					String marketingCode = tempNode.valueOf("@value");
					if(marketingCode.equals("1") ||	marketingCode.equals("2")){
						final Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QA_MENU_VIEW"); 
						startActivityForResult(intent, 2);
						finish();
					}else {
						setUiValue();
					}
				} catch (final TransactionParsingException tpe) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Qa0ConfirmView.this);
					String xmlErrorMsg = tpe.getReasonMessage();
					if (xmlErrorMsg != null && xmlErrorMsg.length() > 0) {
						dialog = new AlertDialog.Builder(Qa0ConfirmView.this).setTitle("")
								.setMessage(xmlErrorMsg)
								.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										finish();
									}
								}).setCancelable(false).create();
						dialog.show();
					}
				}
				catch(final Exception e){
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Qa0ConfirmView.this);
					String xmlErrorMsg = e.getMessage();
					if (xmlErrorMsg != null && xmlErrorMsg.length() > 0) {
						dialog = new AlertDialog.Builder(Qa0ConfirmView.this).setTitle("")
								.setMessage(xmlErrorMsg)
								.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										finish();
									}
								}).setCancelable(false).create();
						dialog.show();
					}
				}
			}
			@Override
			public void handleError(final Throwable error) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Qa0ConfirmView.this);
				Log.e(TAG, errValue, error);
				error.getMessage();
			}
		};

		// Reply to C2316: the body is only passed through analyzeHttpResponse, and any exception
		// it raises skips the menu launch below.
		mResponseHandler2 = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(final HttpResponse response) {
				try {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					
					XmlUtils.analyzeHttpResponse(response, Qa0ConfirmView.this);
					
					final Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QA_MENU_VIEW"); 
					startActivityForResult(intent, 2);
					finish();
				} catch (final TransactionParsingException tpe) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Qa0ConfirmView.this);
					String xmlErrorMsg = tpe.getReasonMessage();
					if (xmlErrorMsg != null && xmlErrorMsg.length() > 0) {
						dialog = new AlertDialog.Builder(Qa0ConfirmView.this).setTitle("")
								.setMessage(xmlErrorMsg)
								.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										
									}
								}).setCancelable(false).create();
						dialog.show();
					}
				}
				catch(final Exception e){
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Qa0ConfirmView.this);
					String xmlErrorMsg = e.getMessage();
					if (xmlErrorMsg != null && xmlErrorMsg.length() > 0) {
						dialog = new AlertDialog.Builder(Qa0ConfirmView.this).setTitle("")
								.setMessage(xmlErrorMsg)
								.setPositiveButton(R.string.ok,	new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										finish();
									}
								}).setCancelable(false).create();
						dialog.show();
					}
				}
			}
			@Override
			public void handleError(final Throwable error) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Qa0ConfirmView.this);
				Log.e(TAG, errValue, error);
				error.getMessage();
			}
		};
	}

	/**
	 * Customer number fills both 고객번호 and 고객번호1; box 07 adds consent value 1 and box 08 adds value
	 * 2, and the paired listeners with inputDataCheck normally leave exactly one box on by the
	 * time this runs.
	 */
	public String generate2316Xml() {
		String sRequest = "";
		sRequest = "<S_RIBC2316 requestMessage=\"S_RIBC2316\" serviceCode=\"C2316\" responseMessage=\"R_RIBC2316\">";
		sRequest += "<COM_SUBCHN_KBN value=\"" + "03"	+ "\"/>";   //서브채널구분
		sRequest += "<업무구분 value=\"" + "1"	+ "\"/>";         //업무구분
		sRequest += "<은행구분 value=\"" + "1"	+ "\"/>";
		sRequest += "<검색구분 value=\"" + "1"	+ "\"/>";
		sRequest += "<고객번호 value=\"" + ServerSideInfo.getCostomerNo()	+ "\"/>";
		sRequest += "<고객번호1 value=\"" + ServerSideInfo.getCostomerNo()	+ "\"/>";
		
		// Reads the current state of the form's boxes, so this is only meaningful after setUiValue
		// has set that layout.
		CheckBox chkBtn07 = (CheckBox) findViewById(R.id.clause_check07);
		CheckBox chkBtn08 = (CheckBox) findViewById(R.id.clause_check08);
		if(chkBtn07.isChecked()){
			sRequest += "<마케팅활용동의여부 value=\"" + "1"	+ "\"/>";
		}
		if(chkBtn08.isChecked()){
			sRequest += "<마케팅활용동의여부 value=\"" + "2"	+ "\"/>";
		}
		sRequest += "<장표출력SKIP여부 value=\"" + "1"	+ "\"/>";

		sRequest += "</S_RIBC2316>";
		return sRequest;
	}

	/**
	 * 마케팅활용동의여부 조회(C2315) 요청 XML을 만든다.
	 * @return requsetXml
	 */
	public String generateXml() {
		String sRequest = "";
		sRequest = "<S_RIBC2315 requestMessage=\"S_RIBC2315\" responseMessage=\"R_RIBC2315\" serviceCode=\"C2315\">";
		sRequest += "<COM_SUBCHN_KBN value=\"" + "03"	+ "\"/>";   //서브채널구분
		sRequest += "<업무구분 value=\"" + "4"	+ "\"/>";         //업무구분
		sRequest += "<은행구분 value=\"" + "1"	+ "\"/>";
		sRequest += "<검색구분 value=\"" + "1"	+ "\"/>";
		sRequest += "<고객번호 value=\"" + ServerSideInfo.getCostomerNo()	+ "\"/>";

		sRequest += "</S_RIBC2315>";
		return sRequest;
	}

	/**
	 * executeRequest reports whether a connection could be made; the reply itself arrives later on
	 * responseHandler.
	 */
	public void sendSBankXmlRequest(final String requsetXml,
			final SHTTPResponseHandler responseHandler, final String urlPath) {
		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					requsetXml, urlPath, responseHandler, mServiceCode);

			Log.e("Qa0ConfirmView",":::::SEND:::::");
		} catch (final HttpFailedException e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			e.printStackTrace();

			dialog = new AlertDialog.Builder(Qa0ConfirmView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialog,
										final int which) {
									finish();
								}
							}).setCancelable(false).create();

			dialog.show();
		}

		// isConnectionPossible keeps its false default when executeRequest throws, so this block
		// runs after the catch above as well as when executeRequest returns false.
		if (isConnectionPossible == false) {

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			Log.e("Qa0ConfirmView", "Error to connect SBank, Lordara Crypto Module Error!");

			dialog = new AlertDialog.Builder(Qa0ConfirmView.this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialog,
										final int which) {
									finish();
								}
							}).setCancelable(false).create();

			dialog.show();
		}
	}

	/**
	 * Opens url with ACTION_VIEW in an app that accepts the browsable category;
	 * FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes it from the task when the task is reset.
	 */
	public void openUrlPage(String url) {
		Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(newIntent);
	}

	/**
	 * Wraps the fields in an envelope named from serviceCode: E3925 gives the opening tag
	 * S_RIBE3925 with responseMessage R_RIBE3925 and the closing tag S_RIBE3925. Only E3925 gets
	 * extra fields; any other code yields just the sub-channel field.
	 */
	public String generateRequestXml(String serviceCode) {
		StringBuffer buffer = new StringBuffer("");
		buffer.append("<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode + "\" responseMessage=\"R_RIB"
				+ serviceCode + "\" serviceCode=\"" + serviceCode + "\">");
		buffer.append("<COM_SUBCHN_KBN value=\"03\"/>");
		// 퇴직연금 가입 내역 조회
		if (serviceCode.equals("E3925")) {
			// Pension lookup asks for page 1 with a fetch count of 500, leaves the plan, member
			// and scheme filters empty, and keys the lookup by ServerSideInfo.getJuminNumber().
			buffer.append("<서비스ID value=\"SRPW767010Q0\"/>");
			buffer.append("<고객구분 value=\"3\"/>");
			buffer.append("<플랜번호 value=\"\"/>");
			buffer.append("<가입자번호 value=\"\"/>");
			buffer.append("<제도구분 value=\"\"/>");
			buffer.append("<페이지인덱스 value=\"1\"/>");
			buffer.append("<전체조회건수 value=\"0\"/>");
			buffer.append("<페이지패치건수 value=\"500\"/>");
			buffer.append("<예비필드 value=\"\"/>");
			buffer.append("<주민사업자번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>");
		}
		buffer.append("</S_RIB" + serviceCode + ">");
		return buffer.toString();
	}
	
	/**
	 * Initialized with the object, so it already exists when onCreate sends E3925, unlike the
	 * handlers made in registerHandler.
	 */
	private SHTTPResponseHandler e3925ResponseHandler = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			try {

				Document document = XmlUtils.analyzeHttpResponse(response,	Qa0ConfirmView.this);

				IdQaTo to = new IdQaTo();
				ArrayList<Hashtable<String, String>> resultList = to.getE3925List(document);
				// Caches the parsed list in the application object, so a later onCreate skips
				// E3925 and decides by the list's size.
				app.setPensionList(resultList);
				if(app.getPensionList().size()==0){
					//퇴직연금 가입자 전용메뉴 입니다.
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}


					dialog = new AlertDialog.Builder(Qa0ConfirmView.this).setTitle("")
							.setMessage("퇴직연금 가입자\n전용메뉴입니다.")
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,	int which) {
									finish();
								}
							}).setCancelable(false).create();
					dialog.show();
				}else {
					// The loading dialog stays up on this path; the C2315 handler dismisses it.
					String xmlRequestText = generateXml();
					sendSBankXmlRequest(xmlRequestText, mResponseHandler,"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
				}
			}
			catch (final TransactionParsingException tpe) {
				tpe.printStackTrace();

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Qa0ConfirmView.this);
				dialog = new AlertDialog.Builder(Qa0ConfirmView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {
						finish();
					}
				}).setCancelable(false)
				.create();

				dialog.show();
			}
			catch (Exception e) {

				// Other failures only close the dialog and log; no message is shown, and the
				// screen stays on the loading layout.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e(TAG, "mLoginAndAfterHandler..handleResponse", e);
			}
		}

		@Override
		public void handleError(Throwable error) {

			// Transport failure: the dialog closes and only the text returned by SBankConnection
			// is logged, not the throwable.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			String errValue = SBankConnection
			.treatSHTTPResponseHandlerError(error,
					Qa0ConfirmView.this);
			Log.e(TAG, errValue);
		}

	};
}
