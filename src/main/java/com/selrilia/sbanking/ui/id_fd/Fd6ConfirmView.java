/*
 * Drives a three-request tax payment screen. It looks up a bill from identifiers passed in the
 * starting Intent, shows the bill, checks the chosen withdrawal account and password, and then
 * sends a signed payment. The integer mStep routes every server reply through one shared handler:
 * 0 fills the screen, 1 opens the security password screen, and 2 forwards the result to the
 * completion screen. One loading dialog is shared by the two send methods and the handler. It is
 * created before a request, kept open while the request is in flight, and dismissed and cleared
 * when the reply, an error or a failed dispatch arrives.
 */
package com.selrilia.sbanking.ui.id_fd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
 * Keypad-capable activity whose fields carry the bill, the chosen account and the password between
 * the lookup, account-check and payment steps.
 */
public class Fd6ConfirmView extends NSHCKeyPadView {

	private static final String TAG = "Fd6ConfirmView";
	private LayoutInflater mInflater;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Single reply handler for all three requests; the value of mStep at reply time decides which
	 * step the reply belongs to, so mStep must be set before each send.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler()
	{
		@Override
		public void handleResponse(HttpResponse response) {
			// - always .dismiss() ProgressDialog
			if(myProgressDialog!=null){
				// Clearing the field matters because both send methods only create a new loading
				// dialog when this field is null.
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
		    try {
		      // Parse and server-reported failures surface as the exceptions caught below, so none
		      // of the mStep branches run for them.
		      Document document = XmlUtils.analyzeHttpResponse(response, Fd6ConfirmView.this);
		      // Steps in order: onCreate sends G0312 with mStep 0, the account button sends C2090
		      // with mStep 1, and the security-pass result sends G0314 with mStep 2.
		      if(mStep == 2){
		    	  // 이체가 성공적으로 넘어감.
		    	  sendValues(document);
		      }else if(mStep == 1){
					// The account check passed; the security password screen's result comes back
					// to onActivityResult under REQUEST_SECURITY_PASS, which sends the payment.
					Intent intent1 = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
					intent1.putExtra("previousServiceCode", "G0314");
					startActivityForResult(intent1, UiStatic.REQUEST_SECURITY_PASS);
		      }else{
		    	  // mStep 0 is the bill lookup started in onCreate.
		    	  setUiValues(document);
		      }
		      
		    } catch (TransactionParsingException tpe) {
		    	tpe.printStackTrace();
		    	SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fd6ConfirmView.this);
				// During the account check, OK clears the password field and refocuses it so the
				// user can retry; in any other step the screen closes.
				dialog = new AlertDialog.Builder(Fd6ConfirmView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(mStep == 1){
							mEdit02.setText("");
						    mEdit02.requestFocus();
						}else{
							finish();
						}
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
		    	SBankConnection.treatSHTTPResponseHandlerException(e, Fd6ConfirmView.this);
				// Any other failure always closes the screen once the user confirms.
				dialog = new AlertDialog.Builder(Fd6ConfirmView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
		    }
		}
		
		@Override
		public void handleError(Throwable error) {
			// - always .dismiss() ProgressDialog
			if(myProgressDialog!=null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			
			// Transport errors are only logged here; no dialog is shown and mStep is unchanged.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Fd6ConfirmView.this);
			Log.e(TAG,errValue);
		}
	};

	/**
	 * With non-null authExtraData the request goes to the signView endpoint together with the
	 * signing text and title, as the G0314 payment does; with null it uses the plain endpoint, as
	 * the C2090 check does. Every error dialog here closes the screen.
	 */
	public void sendSBankXmlReqeust(String subRequestCode, String requestXmlText, String authExtraData, String authTitle, SHTTPResponseHandler xmlResponseHandler) {

		Log.d(TAG, "requestXmlText: " +requestXmlText);
		
		// Reuses an open loading dialog instead of stacking a second one.
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}
		boolean isConnectionPossible = false;
		try {
			if (authExtraData != null) {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlResponseHandler, authExtraData, authTitle, subRequestCode);
			}
			else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlResponseHandler, subRequestCode);
			}
		}
		catch (HttpFailedException e) {
			e.printStackTrace();
			if (myProgressDialog!=null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder (this)
			.setTitle ("")
			.setMessage (e.getMessage ())
			.setPositiveButton (R.string.ok, new DialogInterface.OnClickListener ()
			{
				public void onClick (DialogInterface dialog, int whichButton)
				{
					finish ();
				}
			})
			.setCancelable (false)
			.create ();
			dialog.show ();
			return;
		} catch (Exception e) {
			// isConnectionPossible stays false after this catch, so the crypto-error dialog below
			// is also shown.
			e.printStackTrace();
			if (myProgressDialog!=null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
		}
		
		// A false return means the request was never dispatched, so no reply will arrive to
		// dismiss the loading dialog.
		if (!isConnectionPossible) // Lordara Error 발생한 경우.--> 통신 자체가 안된거니까 dismiss해야함.
		{
			Log.e (TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null)
			{
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder (this)
				.setTitle ("")
				.setMessage (getString (R.string.lordara_crypto_error))
				.setPositiveButton (R.string.ok, new DialogInterface.OnClickListener ()
				{
					public void onClick (DialogInterface dialog, int whichButton)
					{
						finish ();
					}
				})
				.setCancelable (false)
				.create ();
			dialog.show ();
		}
		
		// 통신이 성공적으로 넘어갔으면 ProgressDialog를 유지해야함.
		return;
	}
	
	/**
	 * Parses the lookup reply via setFd3Values and exposes the parsed bill through getResult.
	 */
	private IdFdTo mIdFdTo = null;
	private EditText   mEdit01 = null;
	private EditText   mEdit02 = null;
	/**
	 * The parsed bill; it is null until setUiValues runs, and sendValues, generateXmlString and
	 * the signing code all read it, so they rely on the lookup having succeeded.
	 */
	private FdTransUo tempUo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView (R.layout.fd6_confirm_view);
		
		mIdFdTo = new IdFdTo(this);
		
		mInflater = getLayoutInflater();
		
		UiStatic.setUpCommonStepIndicator (this, 2, 3);
		
		TextView         top_indicator = (TextView) findViewById (R.id.indicator_text);
		top_indicator.setText (R.string.fd_title);

		Intent intent = getIntent();
		// The three identifiers come from the caller; Hashtable.put throws NullPointerException on
		// a null value, so a missing extra makes onCreate fail.
		mTaxNumber = intent.getStringExtra("전자납부번호");
		mJuminNumber = intent.getStringExtra("고지주민번호");
		mAreaCode = intent.getStringExtra("이용기관지로번호");
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBG0312");
		codeTable.put("이용기관지로번호", mAreaCode);
		codeTable.put("고지주민번호", mJuminNumber);
		codeTable.put("전자납부번호", mTaxNumber);
		// requestXmlText is a shared field that each step overwrites with its own request.
		requestXmlText = XmlUtils.generateRequestString (codeTable);
		
		// mStep is still 0 here, so the reply is routed to setUiValues.
		sendRequestXml("G0312", requestXmlText, mXmlResponseHandler01);
	}

	private String requestXmlText;
	private String mServiceCode;

	/**
	 * Loading dialog shared by both send methods and the reply handler.
	 */
	InLoadingDialog myProgressDialog = null;
	
	/**
	 * Like sendSBankXmlReqeust without the signing path, but its error dialogs only close
	 * themselves, leaving the screen open.
	 */
	public void sendRequestXml(String subRequestCode, String requestXmlText, SHTTPResponseHandler xmlResponseHandler) {

		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}
		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlResponseHandler, subRequestCode);
		}
		catch (HttpFailedException e) {
			e.printStackTrace();
			if (myProgressDialog!=null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder (this)
			.setTitle ("")
			.setMessage (e.getMessage ())
			.setPositiveButton (R.string.ok, new DialogInterface.OnClickListener ()
			{
				// The OK button only dismisses the dialog; the screen stays open without bill
				// data.
				public void onClick (DialogInterface dialog, int whichButton)
				{
				}
			})
			.setCancelable (false)
			.create ();
			dialog.show ();
			return;
		} catch (Exception e) {
			// As in the other send method, this path also falls into the crypto-error dialog
			// below.
			e.printStackTrace();
			if (myProgressDialog!=null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
		}
		
		if (!isConnectionPossible) // Lordara Error 발생한 경우.--> 통신 자체가 안된거니까 dismiss해야함.
		{
			Log.e (TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null)
			{
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder (this)
				.setTitle ("")
				.setMessage (getString (R.string.lordara_crypto_error))
				.setPositiveButton (R.string.ok, new DialogInterface.OnClickListener ()
				{
					public void onClick (DialogInterface dialog, int whichButton)
					{
					}
				})
				.setCancelable (false)
				.create ();
			dialog.show ();
		}
		
		// 통신이 성공적으로 넘어갔으면 ProgressDialog를 유지해야함.
		Log.d(TAG,"request xml : "+requestXmlText);
		return;
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		boolean result = super.onCreateOptionsMenu (menu);
		// The menu is given to MenuManager; the superclass result is returned unchanged.
		new MenuManager (this, menu);
		return result;
	}
	
	public View createIndicatorView ()
	{
		// The view is inflated with no parent, so the caller must attach it.
		LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		View           layout   = inflater.inflate (R.layout.common_step_indicator_view, null);

		return layout;
	}
	
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult (requestCode, resultCode, data);
		Log.d(TAG,"onActivityResult call... req: "+requestCode+", result: "+resultCode);

		if (resultCode == Activity.RESULT_OK)			// req 결과가 성공이면...
		{
 			if (requestCode == 1)						// 비밀번호 입력 결과이면...
			{
 				// The encrypted value in mPwd is what gets sent, while the dummy text in mEdit02
 				// is what inputDataCheck validates as four digits.
 				mPwd = data.getStringExtra("encdata");		// 암호를 vk로 가져옴.
				mEdit02.setText(data.getStringExtra("dummydata"));
			}
		}
		else if (requestCode == 2)
		{ 
			if (resultCode == UiStatic.RESULT_OK)
			{
				// The account popup returns the account number and bank type; the displayed
				// account is the same value later sent in both requests.
				mOutAccount  = data.getStringExtra("account_no");
				mBankType = data.getStringExtra("bankGubun");
				mEdit01.setText(mOutAccount);
			}
		}
		
		else if (requestCode == UiStatic.REQUEST_SECURITY_PASS)
		{
			if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK)
			{
				// 이체
				mStep = 2;
				
				// Builds the G0314 payment request into requestXmlText and sets mStep to 2, so the
				// reply reaches sendValues.
				generateXmlString();
				
				// 전자서명 정보 초기화
				ESignInfo.initESignInfo ();
				
				// 이체날짜 : 오늘날짜 
				ESignInfo.saveTransactionDay (ServerSideInfo.getTodayDateWithDot());
				// 이체시간 : 오늘시간 
				ESignInfo.saveTransactionTime (ServerSideInfo.getTodayTimeWithColon ());
				
				// 납세번호, 전자납부번호
				ESignInfo.saveTaxNumbers(tempUo.getTaxNum());
				// The signing record is filled from the parsed bill and mPayAmount, so it shows
				// the same amount that generateXmlString sends.
				ESignInfo.saveElectricPaymentNumbers(tempUo.getePayNum());
				// 납세자명
				ESignInfo.saveTaxpayer(tempUo.getPayname());
				// 과세대상
				ESignInfo.saveTaxationTarget(tempUo.getBusinessCat());
				// 납부금액
				ESignInfo.savePaymentAmount(mPayAmount+"원");				
				
				// The signing text and title built above go with the payment through the signView
				// endpoint.
				sendSBankXmlReqeust("G0314", requestXmlText, ESignInfo.getESignInfoText (-1, 138), ESignInfo.getESignInfoTitle (131, -1), mXmlResponseHandler01);

			}
			else if(resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL)
			{
				// A failed security password ends the flow and returns RESULT_FINISH to the
				// caller.
				Log.e(TAG,"onActivityResult..RESULT_SECURITY_PASS_FAIL");
				
				Intent intent = getIntent();
				setResult(UiStatic.RESULT_FINISH, intent);
				
				finish();
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back also returns RESULT_FINISH rather than a plain cancel.
		Intent intent = getIntent();
		setResult(UiStatic.RESULT_FINISH, intent);
		finish();
	}
	
	private String mTaxNumber = null;
	private String mAreaCode = null;
	private String mJuminNumber = null;

	/**
	 * Fills the screen from the lookup reply, stores the bill and the amount to pay, and wires the
	 * account field, the password field and both buttons.
	 */
	public void setUiValues (Document document)
	{
		mIdFdTo.setFd3Values(document);
		tempUo = mIdFdTo.getResult();

		// 납세번호
		TextView t01 = (TextView) findViewById(R.id.body_top_text01);
		t01.setText(tempUo.getTaxNum());
		// 전자납부번호
		TextView t02 = (TextView) findViewById(R.id.body_top_text02);
		t02.setText(tempUo.getePayNum());
		// 납세자
		TextView t03 = (TextView) findViewById(R.id.body_top_text03);
		t03.setText(tempUo.getPayname());
		// 과세대상
		TextView t04 = (TextView) findViewById(R.id.body_top_text04);
		t04.setText(tempUo.getBusinessCat());
		// 납기내
		TextView t05 = (TextView) findViewById(R.id.body_top_text05);
		t05.setText(tempUo.getPayBefore());
		// 납기후
		TextView t06 = (TextView) findViewById(R.id.body_top_text06);
		t06.setText(tempUo.getPayAfter());
		// 납부금액 (납기 내 / 납기 후)
		TextView t07 = (TextView) findViewById(R.id.body_top_text07);
		// A flag of "B" selects the before-due total; for example, a before-due total of "12000"
		// shows "12000원" and sets mPayAmount to "12000". Any other flag selects the after-due
		// total. sendValues and generateXmlString apply the same rule.
		if(tempUo.getPayAmount().equals("B")){
			t07.setText(tempUo.getBeforeSumTax()+"원");
			mPayAmount = tempUo.getBeforeSumTax();
		}else{
			t07.setText(tempUo.getAfterSumTax()+"원");
			mPayAmount = tempUo.getAfterSumTax(); 
		}
		// 납기내 본세
		TextView t08 = (TextView) findViewById(R.id.body_top_text08);
		t08.setText(tempUo.getBeforeBasicTax()+"원");
		// 납기내 도시계획세
		TextView t09 = (TextView) findViewById(R.id.body_top_text09);
		t09.setText(tempUo.getBeforeCityPlanTax()+"원");
		// 납기내 공동시설세
		TextView t10 = (TextView) findViewById(R.id.body_top_text10);
		t10.setText(tempUo.getBeforePublicTax()+"원");
		// 납기내 교육세
		TextView t11 = (TextView) findViewById(R.id.body_top_text11);
		t11.setText(tempUo.getBeforeEduTax()+"원");
		// 납기내 합계세액
		TextView t12 = (TextView) findViewById(R.id.body_top_text12);
		t12.setText(tempUo.getBeforeSumTax()+"원");
		// 납기후 본세[구세]
		TextView t13 = (TextView) findViewById(R.id.body_top_text13);
		t13.setText(tempUo.getAfterBasicTax()+"원");
		// 납기후 도시계획세[구세]
		TextView t14 = (TextView) findViewById(R.id.body_top_text14);
		t14.setText(tempUo.getAfterCityPlanTax()+"원");
		// 납기후 공동시설세[구세]
		TextView t15 = (TextView) findViewById(R.id.body_top_text15);
		t15.setText(tempUo.getAfterPublicTax()+"원");
		// 교육세[구세] - 납기후
		TextView t16 = (TextView) findViewById(R.id.body_top_text16);
		t16.setText(tempUo.getAfterEduTax()+"원");
		// 납기후 합계세액[구세]
		TextView t17 = (TextView) findViewById(R.id.body_top_text17);
		t17.setText(tempUo.getAfterSumTax()+"원");
		
		// TYPE_NULL keeps the soft keyboard away; both the click and the focus listener route to
		// onViewList, which decides whether to open the account popup.
		mEdit01 = (EditText) findViewById(R.id.body_top_edit01);
		mEdit01.setInputType(InputType.TYPE_NULL);
		mEdit01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d(TAG, "mEdit01 click...");
				onViewList();
			}
		});
		mEdit01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (arg1 == true) {
					Log.d(TAG, "mEdit01 click...");
					onViewList();
				}
			}
		});
		
		mEdit02 = (EditText) findViewById(R.id.body_top_edit02);
		mIsOnceStarted = false;
		// No soft keyboard; the password comes only from the keypad, whose result onActivityResult
		// handles under request code 1.
		mEdit02.setInputType(InputType.TYPE_NULL);
		// 출금계좌 비밀번호 입력용 포커스 체인지 리스너..
		mEdit02.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (arg1 == true) {
					// The field is handed to the keypad each time it gains focus.
					addPasswordField(mEdit02, 1, "출금계좌비밀번호", 4, 1);
					mIsOnceStarted = true;
					mEdit02.performClick();
				}
			}
		});
		
		// From here on, a parse error clears the password field instead of closing the screen.
		mStep = 1;
		
		Button btn1 = (Button) findViewById(R.id.bottom_btn1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (inputDataCheck() == true) {
					// The encrypted keypad value is wrapped in the tag the server request expects.
					mOutPassword = "<E2K_NUM=" + mPwd + ">";

					// This call also sets mServiceCode to "C2090" before the next line reads it.
					requestXmlText = generateRequestStringC2090("S_RIBC2090");
					sendSBankXmlReqeust(mServiceCode, requestXmlText, null, null, mXmlResponseHandler01);
				
				}
			}
		});
		
		Button btn2 = (Button) findViewById(R.id.bottom_btn2);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel closes the screen without setting a result.
				finish();
			}
		});
	}
	
	/**
	 * Passes every bill field, including the selected payment amount, to the completion screen
	 * under the same keys it displays.
	 */
	public void sendValues(Document document)
	{
		Intent intent1 = new Intent("com.selrilia.sbanking.intent.action.ACTION_FD7_COMPLETE_VIEW");
		intent1.putExtra("납세번호", tempUo.getTaxNum());
		intent1.putExtra("전자납부번호", tempUo.getePayNum());
		intent1.putExtra("납세자", tempUo.getPayname());
		intent1.putExtra("과세대상", tempUo.getBusinessCat());
		intent1.putExtra("납기내", tempUo.getPayBefore());
		intent1.putExtra("납기후", tempUo.getPayAfter());
		// 납부금액 (납기 내 / 납기 후)
		if(tempUo.getPayAmount().equals("B")){
			intent1.putExtra("납부금액", tempUo.getBeforeSumTax());
		}else{
			intent1.putExtra("납부금액", tempUo.getAfterSumTax()); 
		}
		// 납기내 본세
			intent1.putExtra("본세", tempUo.getBeforeBasicTax());
		// 납기내 도시계획세
			intent1.putExtra("도시계획세", tempUo.getBeforeCityPlanTax());
		// 납기내 공동시설세
			intent1.putExtra("공동시설세", tempUo.getBeforePublicTax());
		// 납기내 교육세
			intent1.putExtra("교육세", tempUo.getBeforeEduTax());
		// 납기내 합계세액
			intent1.putExtra("합계세액", tempUo.getBeforeSumTax());
		// 납기후 본세[구세]
			intent1.putExtra("본세a", tempUo.getAfterBasicTax());
		// 납기후 도시계획세[구세]
			intent1.putExtra("도시계획세a", tempUo.getAfterCityPlanTax());
		// 납기후 공동시설세[구세]
			intent1.putExtra("공동시설세a", tempUo.getAfterPublicTax());
		// 교육세[구세] - 납기후
			intent1.putExtra("교육세a", tempUo.getAfterEduTax());
		// 납기후 합계세액[구세]
			intent1.putExtra("합계세액a", tempUo.getAfterSumTax());
	
		
			// The completion screen is started, and this screen then returns RESULT_FINISH and
			// closes right away.
			startActivityForResult (intent1, 2);
			
			Intent intent = getIntent();
			setResult(UiStatic.RESULT_FINISH, intent);
			finish();
	}
	
	///////////////////////////////////////////////////////////////

	
	private String   mOutAccount = null;
	private String   mOutPassword = null;
	private String   mBankType = null;
	private String		mPayAmount  		= null;
	private boolean  mIsFirst = false;
	
	/////////////////////////////////////////////////
	private int mPageStep = 0;
	private boolean mIsOnceStarted = false;
	
	/////////////////////////////////////////////////
	int mStep = 0;

	private String mPwd = null;
	
	/**
	 * Builds the C2090 account-check request and sets the service code and mStep to 1 for its
	 * reply. Dashes are removed from the account, so "110-123-456789" is sent as "110123456789".
	 */
	public String generateRequestStringC2090(String serviceCode)
	{
		String XmlText = null;
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("출금계좌비밀번호", mOutPassword);
		codeTable.put("출금계좌번호", mOutAccount.replaceAll("-", ""));
		codeTable.put("은행구분", mBankType);
		codeTable.put("svcTag", "S_RIBC2090");
		XmlText = XmlUtils.generateRequestString (codeTable);
		mServiceCode = "C2090";
		mStep = 1;
		Log.d(TAG, "XmlText : " + XmlText);
		return XmlText;
	}
    
    // 첫 포커스 이후부터 출금계좌 선택 팝업을 띄움
    public void onViewList()
	{
    	// The first call only sets mIsFirst; the popup opens from the second call on, and its
    	// result arrives under request code 2 with data_type "2".
    	if (mIsFirst == true)
    	{
    		InputMethodManager mgr = (InputMethodManager) getSystemService (INPUT_METHOD_SERVICE);
    		mgr.hideSoftInputFromWindow (mEdit01.getWindowToken (), 0);
    		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
    		String dataType = "2";
			intent.putExtra("data_type", dataType);
			startActivityForResult (intent,2);
		}
    	
    	mIsFirst = true;
	}
	
	
	
	
	/**
	 * Checks the account field first and then the password field, returning false at the first
	 * check that fails.
	 */
	public boolean inputDataCheck() {

    	boolean flag = true;
    	flag = UiIntegrityCheck.checkEditTextMoneyOutAccountNumbers (this, "신한은행",
				mEdit01.getText ().toString ().trim ());
    	if (flag == false) return false;
    	
    	// 계좌비밀번호
    	flag = UiIntegrityCheck.checkEditText4Digits(this, mEdit02.getText().toString().trim());
    	if (flag == false) return false;
    	
		return true;
	}
	
	
	/**
	 * Builds the G0314 payment request from the account, the wrapped password and the bill; the
	 * amount follows the same "B" flag rule as the screen.
	 */
	public void generateXmlString()
	{
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBG0314");
		
		codeTable.put("출금계좌번호", mOutAccount);
		codeTable.put("계좌비밀번호", mOutPassword);
		
		// 납부자 성명
		codeTable.put("납부자성명", tempUo.getPayname());
		// 납부일자
		codeTable.put("납부일자", tempUo.getPayDate());
		// 납부금액 (납기 내 / 납기 후)
		if(tempUo.getPayAmount().equals("B")){
			codeTable.put("납부금액", tempUo.getBeforeSumTax());
		}else{
			codeTable.put("납부금액", tempUo.getAfterSumTax());
		}

		// Sets mStep to 2 as well, matching the value onActivityResult assigns before calling
		// this.
		requestXmlText= XmlUtils.generateRequestString(codeTable);	
		mStep = 2;
	}
}
