/*
 * Runs the confirm step of a tax payment. It looks up a bill by the payment number it was started
 * with and shows its amounts. It then checks the chosen withdrawal account and its keypad-entered
 * password, sends a signed payment, and hands off to a completion screen. All three server calls
 * share one response handler, and the field mStep tells it which stage a reply belongs to: 0 fills
 * the screen, 1 opens a security pass screen, 2 launches the completion screen. The security pass
 * result, handled in onActivityResult, builds the payment request and signing details before the
 * last call.
 */
package com.selrilia.sbanking.ui.id_fd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFdTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.FdTransUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * addPasswordField, called below for the password field, comes from this superclass, which this
 * class extends.
 */
public class Fd3ConfirmView extends NSHCKeyPadView {
	private static final String TAG = "Fd3ConfirmView";
	private LayoutInflater mInflater;
	private String mServiceCode;	
	private String requestXmlText;

	private SHTTPResponseHandler mXmlResponseHandler = null;

	/**
	 * Shared by both send methods and the response handler. Null means no loading dialog is
	 * showing, and sendRequestXml relies on that to avoid opening a second one.
	 */
	InLoadingDialog myProgressDialog = null;

	/**
	 * Payment number read from the launching intent and sent as the lookup key of the first
	 * request.
	 */
	private String  mTaxNumber = null;
	private int  	mPageStep = 0;
	private boolean mIsOnceStarted = false;
	private boolean mIsFirst = false;

	/**
	 * Set from the account popup result. The password check sends it with dashes removed, while
	 * the payment request sends it as is.
	 */
	private String 	mOutAccount = null;
	private String 	mOutPassword = null;
	private String 	mBankType = null; 

	/**
	 * Either the before-due or the after-due sum, chosen in setUiValues and put into the signing
	 * details with the won suffix.
	 */
	private String 	mPayAmount = null;
	private EditText mEdit01 = null;
	private EditText mEdit02 = null;
	
	private IdFdTo	mIdFdTo = null;
	/**
	 * Bill data parsed from the lookup reply. It is set in setUiValues before the buttons are
	 * wired, and the payment request, the signing details and the completion screen all read it.
	 */
	private FdTransUo tempUo;
	/**
	 * Stage selector for the shared response handler: 0 for the bill lookup, 1 for the password
	 * check, 2 for the payment. setUiValues and generateRequestStringC2090 set it to 1, and
	 * generateXmlString sets it to 2.
	 */
	int      mStep = 0;
	/**
	 * Encrypted data returned in the encdata extra. It is wrapped into mOutPassword when the
	 * confirm button is pressed.
	 */
	private String mPwd = null;
	
	/**
	 * Handles the replies of all three requests. The loading dialog is dismissed first, so it
	 * never outlives a reply whatever the outcome.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			// 거래가 완료되면, ProgressDialog를 없애준다.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}

			try {
				Document document = XmlUtils.analyzeHttpResponse(response,Fd3ConfirmView.this);
				// Dispatches on mStep as it stood when the request was sent. A payment reply goes
				// to the completion screen, and a password check reply opens the security pass
				// screen. Anything else, meaning the first lookup with mStep still 0, fills the
				// screen.
				if(mStep == 2)
				{
					sendValues(document);					
				}
				else if(mStep == 1)
				{					
					Intent intent = new Intent(
							"com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
					intent.putExtra("previousServiceCode", "G0315");

					// The result comes back to onActivityResult under REQUEST_SECURITY_PASS, which
					// then builds and sends the payment.
					startActivityForResult(intent,UiStatic.REQUEST_SECURITY_PASS);										
				}
				else
				{
					setUiValues(document);
				}

			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				SBankConnection
				.treatSHTTPResponseHandlerTransactionParsingException(tpe,
						Fd3ConfirmView.this);

				// On a parse failure during the password check, OK clears the password field and
				// refocuses it, which reopens the keypad through its focus listener. At any other
				// stage OK closes the screen.
				dialog = new AlertDialog.Builder(Fd3ConfirmView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						if(mStep == 1)
						{
							mEdit02.setText("");							
							mEdit02.requestFocus();
						}
						else
						{
							finish();				
						}
					}
				})
					.setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Fd3ConfirmView.this);

				// Any other failure while reading a reply closes the screen once the user
				// confirms.
				dialog = new AlertDialog.Builder(Fd3ConfirmView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						finish();
					}
				})
				.setCancelable(false).create();
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable e) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}

			String errValue = SBankConnection
			.treatSHTTPResponseHandlerError(e,
					Fd3ConfirmView.this);
			// After the shared error treatment, the message is only logged and the screen closes.
			Log.e(TAG, errValue);

			finish();
		}
	};
	
	
	/**
	 * Unlike sendRequestXml, this opens a new loading dialog on every call, and its failure
	 * dialogs close the screen. With signData present it posts to the signed endpoint with the
	 * sign text and title. With null, as the password check passes, it uses the plain endpoint.
	 */
	public void sendSBankXmlReqeust(String serviceCode,
			String requestXmlText, String signData, String signTitle,
			SHTTPResponseHandler xmlReponseHandler) {

		Log.d(TAG, "requestXmlText: " + requestXmlText);

		boolean isConnectionPossible = false;

		myProgressDialog = InLoadingDialog.show(Fd3ConfirmView.this);

		try {
			if (signData != null)
				isConnectionPossible = SBankConnection.executeRequest(this,
						requestXmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
						xmlReponseHandler, signData, signTitle, serviceCode);
			else
				isConnectionPossible = SBankConnection.executeRequest(this,
						requestXmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
						xmlReponseHandler, serviceCode);

		} catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(Fd3ConfirmView.this)
			.setTitle("").setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();
			return;
		} catch (Exception e) {
			// A generic exception only removes the dialog. isConnectionPossible stays false, so
			// the failure dialog below is still shown.
			e.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
		}
		if (isConnectionPossible == false) {
			Log.e(TAG,
					"Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(Fd3ConfirmView.this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					finish();
				}
			}).setCancelable(false).create();
			dialog.show();
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the lookup is sent. The reply, arriving with mStep still 0,
		// fills it through setUiValues.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fd3_confirm_view);						
		mIdFdTo = new IdFdTo(this);

		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		TextView step = (TextView) findViewById(R.id.indicator_text);
		step.setText(R.string.fd_title);

		// A missing extra gives null, and Hashtable.put throws NullPointerException for a null
		// value, so the launching screen must supply this extra.
		mTaxNumber = getIntent().getStringExtra("이용기관지로번호");
		Hashtable<String,String> codeTable = new Hashtable<String,String>();
		codeTable.put("svcTag", "S_RIBG0312");
		codeTable.put("전자납부번호", mTaxNumber);

		requestXmlText = XmlUtils.generateRequestString(codeTable);

		sendRequestXml("G0312", requestXmlText, mXmlResponseHandler01);				    	
	}
	/**
	 * Used for the first lookup. It reuses a loading dialog that is already showing, and its
	 * failure dialogs only close themselves, leaving the screen open.
	 */
	public void sendRequestXml(String serviceCode,
			String requestXmlText, SHTTPResponseHandler responseHandler) {

		boolean isConnectionPossible = false;

		if (myProgressDialog == null)
			myProgressDialog = InLoadingDialog.show(this);

		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					responseHandler, serviceCode);

		} catch (HttpFailedException e) {
			e.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
		}
		// Also reached after a generic exception, since isConnectionPossible is then still false.
		if (isConnectionPossible == false) {
			Log.e(TAG,
					"Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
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
			}).setCancelable(false).create();
			dialog.show();
		}
		Log.d(TAG, "request xml : " + requestXmlText);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The MenuManager is built around the menu but the instance is not kept.
		MenuManager mm = new MenuManager(this, menu);
		return result;
	}

	/**
	 * Creates a view for fd indicator.
	 * 
	 * @return View for indicator.
	 */
	public View createIndicatorView() {
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the caller must attach the returned view itself.
		View v = factory.inflate(R.layout.common_step_indicator_view, null);

		return v;
	}

	@Override
	protected void onActivityResult(int req, int result, Intent intent)
	{
		super.onActivityResult(req, result, intent);

		Log.d(TAG, "onActivityResult call... req: " + req + ", result: "+ result);
		// Any result equal to Activity.RESULT_OK is taken here first, whatever the request code,
		// as keypad data. The encdata value goes to mPwd and the dummydata text is shown in the
		// password field. The later branches run only for other result values.
		if (result == Activity.RESULT_OK) {
			mPwd = intent.getStringExtra("encdata");
			mEdit02.setText(intent.getStringExtra("dummydata"));
		} else if (req == 2) {
			if (result == UiStatic.RESULT_OK) {
				mOutAccount = intent.getStringExtra("account_no");
				mBankType = intent.getStringExtra("bankGubun");
				mEdit01.setText(mOutAccount);
			}
		} else if (req == UiStatic.REQUEST_SECURITY_PASS) {
			if (result == UiStatic.RESULT_SECURITY_PASS_OK) {
				// Order matters here. mStep must be 2 before the reply arrives, and
				// generateXmlString fills requestXmlText, which is sent below. The signing details
				// are rebuilt from a fresh init using the bill in tempUo.
				mStep = 2;
				generateXmlString();
				ESignInfo.initESignInfo();
				ESignInfo
				.saveTransactionDay(ServerSideInfo
						.getTodayDateWithDot());
				ESignInfo
				.saveTransactionTime(ServerSideInfo
						.getTodayTimeWithColon());
				ESignInfo.saveTaxNumbers(tempUo
						.getTaxNum());
				ESignInfo.saveElectricPaymentNumbers(tempUo
						.getePayNum());
				ESignInfo.saveTaxpayer(tempUo
						.getPayname());
				ESignInfo.saveTaxationTarget(tempUo
						.getBusinessCat());
				// For example, an mPayAmount of "12000" is stored as "12000원".
				ESignInfo.savePaymentAmount(mPayAmount+"원");
						sendSBankXmlReqeust("G0315", requestXmlText, ESignInfo.getESignInfoText(
								-1, 138),
						ESignInfo.getESignInfoTitle(131, -1),
						mXmlResponseHandler01);
			} else if (result == UiStatic.RESULT_SECURITY_PASS_FAIL) {
				Log.e(TAG, "onActivityResult..RESULT_SECURITY_PASS_FAIL");
				// A failed security pass ends the screen with RESULT_FINISH, just as the back key
				// does.
				Intent data1 = getIntent();
				setResult(UiStatic.RESULT_FINISH, data1);
				finish();
			}
		} 
	}

	public void onBackPressed() {
		// Returns RESULT_FINISH with the launching intent instead of the default result.
		Intent data1 = getIntent();
		setResult(UiStatic.RESULT_FINISH, data1);
		finish();
	}

	public void setUiValues(Document document) {

		// Parses the lookup reply into tempUo and shows it. The input fields and buttons are wired
		// only here, so they have no listeners until the first reply arrives.
		mIdFdTo.setFd3Values(document);
		tempUo = mIdFdTo.getResult();

		TextView text01 = (TextView) findViewById(R.id.body_top_text01);
		text01.setText(tempUo.getTaxNum()); // 납세번호

		TextView text02 = (TextView) findViewById(R.id.body_top_text02);
		text02.setText(tempUo.getePayNum()); // 전자납부번호

		TextView text03 = (TextView) findViewById(R.id.body_top_text03);
		text03.setText(tempUo.getPayname()); // 납세자 성명

		TextView text04 = (TextView) findViewById(R.id.body_top_text04);
		text04.setText(tempUo.getBusinessCat()); // 과세대상

		TextView text05 = (TextView) findViewById(R.id.body_top_text05);
		text05.setText(tempUo.getPayBefore()); // 납기내

		TextView text06 = (TextView) findViewById(R.id.body_top_text06);
		text06.setText(tempUo.getPayAfter()); // 납기후

		TextView text07 = (TextView) findViewById(R.id.body_top_text07);
		// A pay-amount flag of "B" picks the before-due total, and any other value picks the
		// after-due total. For "B" with a before-due sum of 12000, the field shows 12000원 and
		// mPayAmount becomes "12000". sendValues and generateXmlString apply the same rule.
		if (tempUo.getPayAmount().equals("B")) {
			text07.setText(tempUo.getBeforeSumTax() + "원"); // 납부금액
			mPayAmount = tempUo.getBeforeSumTax();
		} else {
			text07.setText(tempUo.getAfterSumTax() + "원"); // 납부금액
			mPayAmount = tempUo.getAfterSumTax();
		}

		TextView text08 = (TextView) findViewById(R.id.body_top_text08);
		text08.setText(tempUo.getBeforeBasicTax() + "원"); // 본세 납기내

		TextView text09 = (TextView) findViewById(R.id.body_top_text09);
		text09.setText(tempUo.getBeforeCityPlanTax() + "원"); // 도시계획세 납기내

		TextView text10 = (TextView) findViewById(R.id.body_top_text10);
		text10.setText(tempUo.getBeforePublicTax() + "원"); // 공동시설세 납기내

		TextView text11 = (TextView) findViewById(R.id.body_top_text11);
		text11.setText(tempUo.getBeforeEduTax() + "원"); // 교육세 납기내

		TextView text12 = (TextView) findViewById(R.id.body_top_text12);
		text12.setText(tempUo.getBeforeSumTax() + "원"); // 세액 합계

		TextView text13 = (TextView) findViewById(R.id.body_top_text13);
		text13.setText(tempUo.getAfterBasicTax() + "원"); // 본세 납기후

		TextView text14 = (TextView) findViewById(R.id.body_top_text14);
		text14.setText(tempUo.getAfterCityPlanTax() + "원"); // 도시계획세 납기후

		TextView text15 = (TextView) findViewById(R.id.body_top_text15);
		text15.setText(tempUo.getAfterPublicTax() + "원"); // 공동시설세 납기후

		TextView text16 = (TextView) findViewById(R.id.body_top_text16);
		text16.setText(tempUo.getAfterEduTax() + "원"); // 교육세 납기후

		TextView text17 = (TextView) findViewById(R.id.body_top_text17);
		text17.setText(tempUo.getAfterSumTax() + "원"); // 세액 합계

		mEdit01 = (EditText) findViewById(R.id.body_top_edit01);
		// TYPE_NULL keeps the soft keyboard from editing the field, so the account is set only
		// from the popup result.
		mEdit01.setInputType(android.text.InputType.TYPE_NULL);
		mEdit01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(TAG, "mEdit01 click...");
				onViewList();
			}
		});

		// Both click and focus call onViewList, but it skips its first call, so the first focus or
		// click after setup does not open the popup.
		mEdit01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					Log.d(TAG, "mEdit01 click...");
					onViewList();
				}
			}
		});

		mEdit02 = (EditText) findViewById(R.id.body_top_edit02);
		mIsOnceStarted = false;

		mEdit02.setInputType(android.text.InputType.TYPE_NULL);
		// Focus, including the refocus after a failed password check, attaches the keypad through
		// addPasswordField and then clicks the field.
		mEdit02.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					addPasswordField(mEdit02, 1, "출금계좌비밀번호", 4, 1);
					mIsOnceStarted = true;
					mEdit02.performClick();
				}
			}
		});

		// From here on, the shared handler treats the next reply as the password check.
		mStep = 1;
		Button btn1 = (Button) findViewById(R.id.bottom_btn1);
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (inputDataCheck() == true) {

					Log.d(TAG, "_VKE2E_accountPassword set");
					// The encrypted keypad value is wrapped in the E2K_NUM marker form.
					// generateXmlString reuses the same string in the payment request.
					mOutPassword = "<E2K_NUM=" + mPwd + ">";
					Log.d(TAG, "password set");
					
					// This call also sets mStep to 1 before the request is sent.
					requestXmlText = generateRequestStringC2090("S_RIBC2090");
					sendSBankXmlReqeust("C2090", requestXmlText,
							null, null,
							mXmlResponseHandler01);
				}
			}
		});

		Button btn2 = (Button) findViewById(R.id.bottom_btn2);
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}  

	/**
	 * Copies the bill held in tempUo into the completion screen's extras, then finishes this
	 * screen with RESULT_FINISH.
	 */
	public void sendValues(Document document) {

		Intent ActionView = new Intent(
				"com.selrilia.sbanking.intent.action.ACTION_FD4_COMPLETE_VIEW");
		ActionView.putExtra("납세번호", tempUo.getTaxNum());
		ActionView.putExtra("전자납부번호", tempUo.getePayNum());
		ActionView.putExtra("납세자", tempUo.getPayname());
		ActionView.putExtra("과세대상", tempUo.getBusinessCat());
		ActionView.putExtra("납기내", tempUo.getPayBefore());
		ActionView.putExtra("납기후", tempUo.getPayAfter());

		// Same "B" rule as in setUiValues, so the completion screen shows the amount that was
		// paid.
		if (tempUo.getPayAmount().equals("B")) {
			ActionView.putExtra("납부금액", tempUo.getBeforeSumTax());
		} else {
			ActionView.putExtra("납부금액", tempUo.getAfterSumTax());
		}

		ActionView.putExtra("본세", tempUo.getBeforeBasicTax());
		ActionView.putExtra("도시계획세", tempUo.getBeforeCityPlanTax());
		ActionView.putExtra("공동시설세", tempUo.getBeforePublicTax());
		ActionView.putExtra("교육세", tempUo.getBeforeEduTax()); // 교육세 납기내
		ActionView.putExtra("합계세액", tempUo.getBeforeSumTax()); // 세액 합계

		// Keys ending in a carry the after-due amounts, and the plain keys carry the before-due
		// ones.
		ActionView.putExtra("본세a", tempUo.getAfterBasicTax()); // 본세 납기후
		ActionView.putExtra("도시계획세a", tempUo.getAfterCityPlanTax()); // 도시계획세 납기후
		ActionView.putExtra("공동시설세a", tempUo.getAfterPublicTax()); // 공동시설세 납기후
		ActionView.putExtra("교육세a", tempUo.getAfterEduTax()); // 교육세 납기후
		ActionView.putExtra("합계세액a", tempUo.getAfterSumTax()); // 세액 합계

		startActivityForResult(ActionView, 2);

		Intent data1 = getIntent();
		setResult(UiStatic.RESULT_FINISH, data1);
		finish();
	}

	/**
	 * Builds the password check request from the account, the wrapped password and the bank type,
	 * and sets mStep to 1 so the reply opens the security pass screen.
	 */
	public String generateRequestStringC2090(String serviceCode)
	{
		String     XmlText      = null;		
		Hashtable<String,String> codeTable = new Hashtable<String,String>();
 
		// Hashtable rejects null values, so the account popup must already have set mOutAccount
		// and mBankType.
		codeTable.put("출금계좌비밀번호", mOutPassword);
		// Dashes are stripped, so 110-123-456789 is sent as 110123456789.
		codeTable.put("출금계좌번호", mOutAccount.replaceAll("-", ""));
		codeTable.put("은행구분", mBankType);		
		codeTable.put("svcTag", "S_RIBC2090");		
		XmlText = XmlUtils.generateRequestString(codeTable);
		mServiceCode = "C2090";
		mStep = 1;
		Log.d(TAG, "XmlText : " + XmlText);

		return XmlText;
	}

	public void onViewList() {
		// The first call only sets mIsFirst. Every later call hides the soft keyboard and opens
		// the account popup with data type 2 under request code 2.
		if (mIsFirst == true) {
			InputMethodManager mgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mEdit01.getWindowToken(), 0);
			Intent intent = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
			String dataType = "2";
			intent.putExtra("data_type", dataType);
			startActivityForResult(intent, 2);
		}

		mIsFirst = true;
	}
	
	
	public boolean inputDataCheck() {

		// Each check gets this activity and the trimmed field text. A false result from either
		// stops the confirm button from sending anything.
		if(!UiIntegrityCheck.checkEditTextMoneyOutAccountNumbers(this, "신한은행", mEdit01.getText().toString().trim()))
			return false;
		if(!UiIntegrityCheck.checkEditText4Digits(this,  mEdit02.getText().toString().trim()))
			return false;

		return true;

	}

	public void generateXmlString() {

		Hashtable<String, String> codeTable = new Hashtable<String, String>();

		codeTable.put("svcTag", "S_RIBG0315");		
		codeTable.put("출금계좌번호", mOutAccount);
		codeTable.put("계좌비밀번호",mOutPassword);
		codeTable.put("납부자성명", tempUo.getPayname());
		codeTable.put("납부일자", tempUo.getPayDate());
		if (tempUo.getPayAmount().equals("B")) {
			codeTable.put("납부금액", tempUo.getBeforeSumTax());
		} else {
			codeTable.put("납부금액", tempUo.getAfterSumTax());
		}

		requestXmlText =  XmlUtils.generateRequestString(codeTable);
		mStep = 2;
	}
}
