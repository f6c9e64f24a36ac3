/*
 * Shows a local tax bill fetched from the server and pays it from a chosen withdrawal account in
 * three server round trips. onCreate sends a G1412 lookup, and its reply fills the screen through
 * setUiValues, where the user picks an account and enters a keypad password. The confirm button
 * sends a C2090 password check. A successful reply opens the security-pass screen, and its OK
 * result sends a signed G1414 payment whose reply is merged with the lookup data and stored on the
 * application. All replies reach one handler, mXmlResponseHandler01, which branches on mStep, so
 * mStep must be set before each request is sent.
 */
package com.selrilia.sbanking.ui.id_ff;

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

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFfTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.util.Hashtable;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 
 * 지방세입금 납부화면
 *
 */
public class Ff3ConfirmView extends NSHCKeyPadView{
	private static final String TAG = "Fd6ConfirmView";	
	private LayoutInflater mInflater;
	private String mServiceCode;
	private String requestXmlText;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Shared loading dialog: each send method creates it only when it is null, and the response,
	 * error and failure paths dismiss it and set it back to null, so back-to-back requests reuse
	 * one dialog.
	 */
	InLoadingDialog myProgressDialog = null;
	
	private String mTaxNumber = null;
	private String mAreaCode = null;
	private String mJuminNumber = null;
	private int mPageStep = 0;
	private boolean mIsOnceStarted = false;
	private ApplicationImpl app = null;
	/**
	 * Stays false until the first onViewList call; once set it is never cleared, so only that
	 * first call is skipped.
	 */
	private boolean mIsFirst = false;
	/**
	 * Set together with mEdit01 from the account picker result; generateRequestStringC2090 and the
	 * G1414 request both read it.
	 */
	private String mOutAccount = null;
	/**
	 * Password wrapped as an E2K marker when confirm is pressed; the C2090 check and the G1414
	 * payment both use it.
	 */
	private String mOutPassword = null;
	private String mBankType = null;
	/**
	 * Amount to pay, as text taken from the lookup reply in setUiValues; it holds either the
	 * in-term or the after-term amount.
	 */
	private String mPayAmount = null;
	/**
	 * Parsed G1412 lookup reply; it is read again to build the payment request and to merge the
	 * payment reply, so it must be set before step 2.
	 */
	private Hashtable<String,String> mRevTable = null;
	private EditText mEdit01 = null;
	private EditText mEdit02 = null;
	private IdFfTo mIdFfTo = null;
	/**
	 * Selects how mXmlResponseHandler01 treats the next reply: 1 for the lookup, 2 for the
	 * password check, 3 for the payment; any other value leaves the reply unused.
	 */
	int mStep = 1;
	/**
	 * Encrypted password text from the keypad result that arrives with request code 1.
	 */
	private String mPwd = null;	
	/**
	 * Single handler for all three requests of this screen; it closes the loading dialog first,
	 * then parses the reply and acts on mStep.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {					
		@Override
		public void handleResponse(HttpResponse response) {
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;			
				myProgressDialog = null;
			}
			
			Document document;
			try {
				// Parse failures fall into the catch blocks below, and each shows a dialog; a
				// TransactionParsingException carries a reason message shown to the user.
				document = XmlUtils.analyzeHttpResponse(response, Ff3ConfirmView.this);
				switch (mStep)
				{
				case 1:	
					setUiValues(document);
					break;
				// A passed password check does not pay yet; it opens the security-pass screen, and
				// the payment request is built in onActivityResult when that screen returns.
				case 2:	
					Intent intent1 = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
					intent1.putExtra("previousServiceCode", "G0315");
					startActivityForResult(intent1, UiStatic.REQUEST_SECURITY_PASS);
					break;
				case 3:	
						
						// Copies bill details from the lookup reply in mRevTable over the parsed
						// payment reply, so keys present in both take the lookup value; the payer
						// name is the exception and goes under its own _display key.
						Hashtable<String,String> tempTable = mIdFfTo.parsingXml(document);
						tempTable.put("납부자성명_display", mRevTable.get("납부자성명"));
						tempTable.put("간편납부번호", mRevTable.get("간편납부번호"));
						tempTable.put("세목명", mRevTable.get("세목명"));
						tempTable.put("과세대상", mRevTable.get("과세대상"));
						tempTable.put("납기내납기일", mRevTable.get("납기내납기일"));
						tempTable.put("납기후납기일", mRevTable.get("납기후납기일"));
						tempTable.put("세목1금액", mRevTable.get("세목1금액"));
						tempTable.put("세목1가산금액", mRevTable.get("세목1가산금액"));
						tempTable.put("세목2금액", mRevTable.get("세목2금액"));
						tempTable.put("세목2가산금액", mRevTable.get("세목2가산금액"));
						tempTable.put("세목3금액", mRevTable.get("세목3금액"));
						tempTable.put("세목3가산금액", mRevTable.get("세목3가산금액"));
						tempTable.put("세목4금액", mRevTable.get("세목4금액"));
						tempTable.put("세목4가산금액", mRevTable.get("세목4가산금액"));
						tempTable.put("세목5금액", mRevTable.get("세목5금액"));
						tempTable.put("세목5가산금액", mRevTable.get("세목5가산금액"));
						tempTable.put("납기내금액", mRevTable.get("납기내금액"));
						tempTable.put("납기후금액", mRevTable.get("납기후금액"));
						tempTable.put("과세표준금액", mRevTable.get("과세표준금액"));
						
						// This local shadows the field of the same name but refers to the same
						// application object.
						ApplicationImpl app = (ApplicationImpl)getApplication();
						app.setTaxTable(tempTable);
						
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FF4_COMPLETE_VIEW");
						Ff3ConfirmView.this.startActivityForResult(intent, 2);				
						
						// Finishing right after starting the completion action takes this screen
						// off the back stack.
						Ff3ConfirmView.this.finish();
					break;
				default:
					break;	
				}
			}
			catch(TransactionParsingException tpe){
				tpe.printStackTrace();
				// 에러 메시지 처리
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ff3ConfirmView.this);
				dialog = new AlertDialog.Builder(Ff3ConfirmView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						// During the password check (step 2) the screen stays open so the user can
						// correct the account or password; in steps 1 and 3, OK closes it.
						if( mStep != 2 )
							Ff3ConfirmView.this.finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			}
			catch (Exception e) {
				e.printStackTrace();
				// 에러 메시지 처리
				SBankConnection.treatSHTTPResponseHandlerException(e, Ff3ConfirmView.this);
				// Any other failure, such as a reply that cannot be parsed, closes the screen once
				// OK is pressed.
				dialog = new AlertDialog.Builder(Ff3ConfirmView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						Ff3ConfirmView.this.finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			}
		}
		
		
		@Override
		public void handleError(Throwable e) {
			// Transport errors only close the loading dialog and log the message; no dialog is
			// shown and the screen stays as it is.
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;			
				myProgressDialog = null;
			}			
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Ff3ConfirmView.this);
			Log.e(TAG, errValue);
		}
	};
	
	
	/**
	 * Sends a request through SBankConnection. With signData, the signView endpoint receives the
	 * text to sign and its title; without it, the plain endpoint is used. On HttpFailedException
	 * the error dialog closes the screen on OK and the method returns early.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, 
			String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {

		Log.d(TAG, "requestXmlText: " + requestXmlText);

		boolean isConnectionPossible = false;

		// An open loading dialog is reused rather than stacked.
		if (myProgressDialog == null)
			myProgressDialog = InLoadingDialog.show(this);

		try {
			if(signData != null) {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);			
			}
			else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);			
			}
		} 
		catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			return;
		}catch (Exception e) {
			e.printStackTrace();
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;			
				myProgressDialog = null;
			}			
		}

		// isConnectionPossible stays false when executeRequest throws, so this dialog also follows
		// the other exception handler; an HttpFailedException has returned above.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;			
				myProgressDialog = null;
			}			

			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested after super.onCreate but before setContentView,
		// because Android requires window features to be set before content is added.
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ff3_confirm_view);
				
		app = (ApplicationImpl)getApplication();		
		
		mIdFfTo = new IdFfTo();
		
		mInflater = getLayoutInflater();
		
		// 인디케이터 설정
	    UiStatic.setUpCommonStepIndicator(this, 0, 0);
	    // Advances the shared step counter on the application object by one for this screen.
	    app.setNowStep(app.getNowStep()+1);
	    TextView indicatorText = (TextView) findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.fd_title);
		
		// Hashtable rejects null values, so each of these three extras must be present or the put
		// calls below throw NullPointerException.
		Intent intent = getIntent();
		mTaxNumber = intent.getStringExtra("전자납부번호");
		mJuminNumber = intent.getStringExtra("고지주민번호");
		mAreaCode = intent.getStringExtra("이용기관지로번호");
		
		Hashtable<String,String> codeTable = new Hashtable<String,String>();
		codeTable.put("svcTag", "G1412");
		codeTable.put("이용기관지로번호", mAreaCode);
		codeTable.put("고지주민번호", mJuminNumber);
		codeTable.put("전자납부번호", mTaxNumber);
		requestXmlText = generateXmlString(codeTable);
		// generateXmlString has already set mStep to 1 for G1412, so the reply goes to
		// setUiValues.
		sendRequestXml("G1412", requestXmlText, mXmlResponseHandler01);
	}
	
	
	/**
	 * Plain, unsigned send used for the lookup. Its error dialogs only close themselves on OK and
	 * leave the screen open, unlike sendSBankXmlReqeust, which finishes the activity.
	 */
	public void sendRequestXml(String serviceCode, String requestXmlText, SHTTPResponseHandler responseHandler)
	{	
		boolean isConnectionPossible = false;
		
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);		  	
		}
		try {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
	    			  responseHandler, serviceCode);
		} catch (HttpFailedException e) {
			e.printStackTrace();
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;			
			}			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;			
				myProgressDialog = null;
			}			
		}		
		// As in sendSBankXmlReqeust, this branch also runs after the generic exception above,
		// because the flag is still false.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if(myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;			
				myProgressDialog = null;
			}			
	           
			 dialog = new AlertDialog.Builder(this)
 	    	.setTitle("")
 	    	.setMessage(getString(R.string.lordara_crypto_error))
 	    	.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
 	    		public void onClick(DialogInterface dialog, int which) {
 	    		}
 	    	})
 	    	.setCancelable(false)
 	    	.create();
 	    	dialog.show();			
			
		}
        Log.d(TAG, "request xml : " + requestXmlText);
	}

	/**
	 * Options 메뉴 생성
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The MenuManager is built with this activity and the menu and is not kept; the result
		// from super is returned unchanged.
		new MenuManager(this,menu);
		return result;
	}
	public View createIndicatorView()
    {
    	
        // Inflated with a null parent, so layout parameters from the root of
        // common_step_indicator_view are not applied until a caller adds the view to a parent.
        LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return factory.inflate(R.layout.common_step_indicator_view, null);
    }
	
	/**
	 * result view에서 결과 받음.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);	
    	    	  
    	// Only request code 1 is handled when resultCode equals RESULT_OK; the account picker and
    	// security-pass branches below run only when resultCode differs from it, and each then
    	// checks a UiStatic result code.
    	if (resultCode == RESULT_OK) {
    		if(requestCode == 1) {
    			// Keeps the encrypted password for the E2K marker; the field shows the returned
    			// dummy text, which is what inputDataCheck validates.
    			mPwd = data.getStringExtra("encdata");
    			mEdit02.setText(data.getStringExtra("dummydata"));
    		}
    	}
    	else if(requestCode == 2){
    		if (resultCode == UiStatic.RESULT_OK)
    		{
    			// The account and its bank type are kept for the C2090 check, and the field shows
    			// the account exactly as returned.
    			mOutAccount = data.getStringExtra("account_no");
    			mBankType = data.getStringExtra("bankGubun");
    			mEdit01.setText(mOutAccount);
    		}
    	}
    	else if(requestCode == UiStatic.REQUEST_SECURITY_PASS){
    		if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK)
    		{
    			// Builds the G1414 payment from the lookup reply in mRevTable plus the chosen
    			// account and the wrapped password; generateXmlString sets mStep to 3.
    			Hashtable<String,String> tempTable = new Hashtable<String, String>();
    			tempTable.put("svcTag", "G1414");
    			tempTable.put("이용기관지로번호",  mRevTable.get("이용기관지로번호"));
    			// Dashes are removed, e.g. "111111-2222222" becomes "1111112222222".
    			tempTable.put("고지주민번호",  mRevTable.get("고지주민번호").replace("-", ""));
    			tempTable.put("납세번호",  mRevTable.get("납세번호"));
    			tempTable.put("전자납부번호",  mRevTable.get("전자납부번호"));
    			tempTable.put("납부금액",  UiIntegrityCheck.convertMoneyWithoutComma(mPayAmount));
    			tempTable.put("납기내금액",  UiIntegrityCheck.convertMoneyWithoutComma(mRevTable.get("납기내금액")));
    			tempTable.put("납기후금액",  UiIntegrityCheck.convertMoneyWithoutComma(mRevTable.get("납기후금액")));
    			tempTable.put("납부일자",  ServerSideInfo.getTodayDate());
    			tempTable.put("출금계좌번호",  mOutAccount);
    			tempTable.put("출금계좌비밀번호",  mOutPassword);
    			tempTable.put("납부자주민번호",  mRevTable.get("고지주민번호").replace("-", ""));
    			// 납부자성명
    			String name = mRevTable.get("납부자성명");
    			// The payer name is cut to its first five characters, e.g. a seven-character name
    			// keeps characters 0 to 4.
    			if(name.length() > 5) {
    				name = name.substring(0,5);
    			}
    			tempTable.put("납부자성명", name);
    			
    			String requestXmlString = generateXmlString(tempTable);
    			
    			// The user signs this text. It shows mPayAmount as received, while the XML field
    			// carries the value from convertMoneyWithoutComma.
    			StringBuffer eSignBuffer = new StringBuffer("");	
    			eSignBuffer.append("지방세입금 납부" + "\n");
    			eSignBuffer.append("(1)거래일자 : " + ServerSideInfo.getTodayDateWithDot() + "\n");
    			eSignBuffer.append("(2)거래시간 : " + ServerSideInfo.getTodayTimeWithColon() + "\n");
    			eSignBuffer.append("(3)실명번호 : " + ServerSideInfo.getJuminNumber() + "\n");
    			eSignBuffer.append("(4)출금계좌번호 : " + mOutAccount + "\n");
    			eSignBuffer.append("(5)세목 : " + mRevTable.get("세목명") + "\n");
    			eSignBuffer.append("(6)전자납부번호 : " + mRevTable.get("전자납부번호") + "\n");
    			eSignBuffer.append("(7)납부금액 : " + mPayAmount +"원");
    			
    			// Passing signData routes the payment through the signing endpoint.
    			sendSBankXmlReqeust("G1414", requestXmlString, eSignBuffer.toString(), "지방세입금 납부", mXmlResponseHandler01);
    		}
    		else if (resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL)
    		{
    			Log.e(TAG, "onActivityResult..RESULT_SECURITY_PASS_FAIL");
    			// A failed security pass returns RESULT_FINISH with the original intent, the same
    			// result onBackPressed gives.
    			Intent intent = getIntent();
    			setResult(UiStatic.RESULT_FINISH, intent);
    			finish();
    		}
    	}
    }
	@Override
	public void onBackPressed() {
		// Sends RESULT_FINISH back to the caller instead of the default cancel result.
		Intent intent = getIntent();
		setResult(UiStatic.RESULT_FINISH, intent);
		finish();
	}
	
	/**
     * 조회 결과를 화면에 표시하고 입력 필드와 버튼을 설정한다.
     */
	public void setUiValues(Document document)
	{
		// Every lookup reply replaces mRevTable; later steps read it, and the confirm button is
		// only wired after this line runs.
		mRevTable = mIdFfTo.parsingXml(document);
		
		TextView text03 = (TextView)findViewById(R.id.body_top_text03);
		text03.setText(mRevTable.get("납부자성명"));
		
		TextView text01 = (TextView)findViewById(R.id.body_top_text01);
		// Commas are removed before parsing, e.g. "1,250,000" becomes 1250000, shown as
		// "1,250,000원". A zero amount is shown as empty. Long.parseLong throws for values beyond
		// long range.
		String stdTax = mRevTable.get("과세표준금액").replaceAll(",", "");
		if(stdTax != null && !stdTax.equals(""))
		{
			long std = Long.parseLong(stdTax);
			if(std == 0)
				text01.setText("");
			else
				text01.setText(UiIntegrityCheck.convertNumbersToWithComma(std+"") + "원");
		}
		
		TextView taxTitle = (TextView)findViewById(R.id.tax_title_text01);
		taxTitle.setText(mRevTable.get("세목명"));
		
		TextView text02 = (TextView)findViewById(R.id.body_top_text02);
		text02.setText(mRevTable.get("전자납부번호"));
		
		TextView text04 = (TextView)findViewById(R.id.body_top_text04);
		text04.setText(mRevTable.get("과세대상"));
		
		TextView text05 = (TextView)findViewById(R.id.body_top_text05);
		text05.setText(mRevTable.get("납기내납기일"));
		
		TextView text06 = (TextView)findViewById(R.id.body_top_text06);
		text06.setText(mRevTable.get("납기후납기일"));
		
		TextView text07 = (TextView)findViewById(R.id.body_top_text07);
		// A 납기내후구분 value of "B" selects the in-term amount, and any other value selects the
		// after-term amount; that choice becomes mPayAmount for the payment and the signed text.
		if(mRevTable.get("납기내후구분").equals("B"))
		{
			text07.setText(mRevTable.get("납기내금액") + "원");
			mPayAmount = mRevTable.get("납기내금액");
		}else
		{
			text07.setText(mRevTable.get("납기후금액") + "원");
			mPayAmount = mRevTable.get("납기후금액");
		}		
		
		TextView text08 = (TextView)findViewById(R.id.body_top_text08);
		text08.setText(mRevTable.get("세목1금액") + "원");
		
		TextView text09 = (TextView)findViewById(R.id.body_top_text09);
		text09.setText(mRevTable.get("세목2금액") + "원");
		
		TextView text10 = (TextView)findViewById(R.id.body_top_text10);
		text10.setText(mRevTable.get("세목3금액") + "원");
		
		TextView text11 = (TextView)findViewById(R.id.body_top_text11);
		text11.setText(mRevTable.get("세목4금액") + "원");
		
		TextView text18 = (TextView)findViewById(R.id.body_top_text18);
		text18.setText(mRevTable.get("세목5금액") + "원");
		
		TextView text12 = (TextView)findViewById(R.id.body_top_text12);
		text12.setText(mRevTable.get("납기내금액") + "원");
		
		TextView text13 = (TextView)findViewById(R.id.body_top_text13);
		text13.setText(mRevTable.get("세목1가산금액") + "원");
		
		TextView text14 = (TextView)findViewById(R.id.body_top_text14);
		text14.setText(mRevTable.get("세목2가산금액") + "원");
		
		TextView text15 = (TextView)findViewById(R.id.body_top_text15);
		text15.setText(mRevTable.get("세목3가산금액") + "원");
		
		TextView text16 = (TextView)findViewById(R.id.body_top_text16);
		text16.setText(mRevTable.get("세목4가산금액") + "원");
		
		TextView text19 = (TextView)findViewById(R.id.body_top_text19);
		text19.setText(mRevTable.get("세목5가산금액") + "원");
		
		TextView text17 = (TextView)findViewById(R.id.body_top_text17);
		text17.setText(mRevTable.get("납기후금액") + "원");
		
		mEdit01 = (EditText)findViewById(R.id.body_top_edit01);
        // TYPE_NULL keeps the soft keyboard from opening, so the field is filled only by the
        // account picker.
        mEdit01.setInputType(InputType.TYPE_NULL);
        mEdit01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "mEdit01 click...");
				onViewList();
			}
		});
        // Focus and click both call onViewList, so the first of these calls is swallowed by the
        // mIsFirst check.
        mEdit01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) { 
				if(hasFocus) {
					Log.d(TAG, "mEdit01 click...");
					onViewList();
				}
			}
		});
        
        mEdit02 = (EditText)findViewById(R.id.body_top_edit02);
        mIsOnceStarted = false;
        // The password field is not typed into directly either; it is filled from the keypad
        // result with request code 1.
        mEdit02.setInputType(InputType.TYPE_NULL);
        mEdit02.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Sets up the keypad with 1 as its second argument, the request code handled
					// in onActivityResult, then performs a click on the field.
					Ff3ConfirmView.this.addPasswordField(mEdit02, 1, "출금계좌비밀번호", 4, 1);
					mIsOnceStarted = true;
					mEdit02.performClick();
				}
			}
		});
        // The handler stays at step 1 until the confirm button moves it to 2.
        mStep = 1;
        
        Button btn1 = (Button)findViewById(R.id.bottom_btn1);
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A failed validation leaves mStep unchanged and sends nothing.
				if(Ff3ConfirmView.this.inputDataCheck()) {
					
					// 출금계좌 비밀번호를 E2K 형식으로 감싼다
		            mOutPassword= "<E2K_NUM=" + mPwd + ">";
					mStep = 2;
					requestXmlText = generateRequestStringC2090("S_RIBC2090");
					// Sent without signData, so the plain endpoint is used.
					sendSBankXmlReqeust("C2090", requestXmlText, null, null, mXmlResponseHandler01);
				}
			}
		});
        
        Button btn2 = (Button)findViewById(R.id.bottom_btn2);
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Ff3ConfirmView.this.finish();
			}
		});
	}

	/**
	 * 출금계좌비밀번호 확인
	 */
	public String generateRequestStringC2090(String serviceCode) {
        
		// Built with XmlUtils.generateRequestString rather than generateXmlString, so the escaping
		// done there does not apply here.
		Hashtable<String,String> codeTable = new Hashtable<String,String>();
		codeTable.put("출금계좌비밀번호", mOutPassword);
		// mOutAccount must already be set by the account picker; dashes are removed, e.g.
		// "110-222-333333" becomes "110222333333".
		codeTable.put("출금계좌번호", mOutAccount.replaceAll("-", ""));
		codeTable.put("은행구분", mBankType);
		codeTable.put("svcTag", "S_RIBC2090");
		String XmlText = XmlUtils.generateRequestString(codeTable);
		mServiceCode = "C2090";
		mStep = 2;
		Log.d(TAG, "XmlText : " + XmlText);
		return XmlText;
    }
	
	
    /**
     * 출금계좌번호 검색 버튼 (첫 호출은 무시한다)
     */
	public void onViewList() {

		// Hides the keyboard before opening the account picker; the pick comes back with request
		// code 2.
		if(mIsFirst) {
			InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mEdit01.getWindowToken(), 0);

			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW");
			String dataType = "2";
			intent.putExtra("data_type", dataType);
			startActivityForResult(intent, 2);
		}
		mIsFirst = true;
	}
	
	public boolean inputDataCheck()
	{		
		// Checks the account field first, then the password field; the first failing check returns
		// false.
		if(!UiIntegrityCheck.checkEditTextMoneyOutAccountNumbers(this, "신한은행", mEdit01.getText().toString().trim()))
				return false;
		
		if(!UiIntegrityCheck.checkEditText4Digits(this, mEdit02.getText().toString().trim()))
			return false;
		
		return true;
	}
	
	
	/**
	 * 서버에 날릴 XmlString을 생성 한다.
	 * @param inputTable
	 * @return 생성된 XMlString
	 */
	public String generateXmlString(Hashtable<String,String> inputTable) {		
        // The service code comes from svcTag, which every caller here sets; it names the root
        // element and selects the body.
        String serviceCode = inputTable.get("svcTag");
        // Values are escaped into a new table, so the caller's table is left as given.
        Hashtable<String,String> escapedTable = new Hashtable<String,String>();
        for (Map.Entry<String,String> entry : inputTable.entrySet()) {
        	// The password holds an "<E2K_NUM=...>" marker that must reach the server unaltered.
        	// Escaping it would turn "<" into "&lt;". Every other value is escaped.
        	if (entry.getKey().equals("출금계좌비밀번호")) {
        		// E2K 형식의 비밀번호 표식은 그대로 전달한다
        		escapedTable.put(entry.getKey(), entry.getValue());
        	} else {
        		escapedTable.put(entry.getKey(), escapeXmlAttribute(entry.getValue()));
        	}
        }
        inputTable = escapedTable;
        StringBuffer buffer = new StringBuffer("");
        // For G1412 the root is <S_RIBG1412 requestMessage="S_RIBG1412"
        // responseMessage="R_RIBG1412" serviceCode="G1412">, and the same tag name closes it at
        // the end.
        buffer.append("<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode + "\" responseMessage=\"R_RIB" + serviceCode + "\" serviceCode=\"" + serviceCode + "\">");
	
		//<COM_SUBCHN_KBN value="03"/>
        buffer.append("<COM_SUBCHN_KBN value=\"03\"/>");
        // Building the request also sets mStep, so it must be built right before it is sent; a
        // code other than G1412 or G1414 gets only the header element and leaves mStep unchanged.
        if(serviceCode.equals("G1412"))
        {
        	mStep = 1;
        	//<전문종별코드 value="0200"/>
        	buffer.append("<전문종별코드 value=\"0200\"/>");
        	
        	//<거래구분코드 value="531002"/>
        	buffer.append("<거래구분코드 value=\"531002\"/>");
        	
        	buffer.append("<이용기관지로번호 value=\"" + inputTable.get("이용기관지로번호") + "\"/>");
			
			//<조회구분 value="E"/>
        	buffer.append("<조회구분 value=\"E\"/>");
        	
			buffer.append("<전자납부번호 value=\"" + inputTable.get("전자납부번호") + "\"/>");
			
			//<예비1 value=""/>
			buffer.append("<예비1 value=\"\"/>");
			
			buffer.append("<고지주민번호 value=\"" + inputTable.get("고지주민번호") + "\"/>");
        }
        else if(serviceCode.equals("G1414"))
        {
        	mStep = 3;
			//<전문종별코드 value="0200"/>
			buffer.append("<전문종별코드 value=\"0200\"/>");
        	
        	//<거래구분코드 value="532001"/>
			buffer.append("<거래구분코드 value=\"532001\"/>");
			
			buffer.append("<이용기관지로번호 value=\"" + inputTable.get("이용기관지로번호") + "\"/>");
			
			buffer.append("<납세번호 value=\"" + inputTable.get("납세번호") + "\"/>");
			
			buffer.append("<전자납부번호 value=\"" + inputTable.get("전자납부번호") + "\"/>");
			
			//<예비필드 value=""/>
			buffer.append("<예비필드 value=\"\"/>");
			
			buffer.append("<고지주민번호 value=\"" + inputTable.get("고지주민번호") + "\"/>");
			
			//<예비필드2 value=""/>
			buffer.append("<예비필드2 value=\"\"/>");
			
			//<예비1 value=""/>
			buffer.append("<예비1 value=\"\"/>");
			
			buffer.append("<납부금액 value=\"" + inputTable.get("납부금액") + "\"/>");
			
			buffer.append("<납기내금액 value=\"" + inputTable.get("납기내금액") + "\"/>");
			
			buffer.append("<납기후금액 value=\"" + inputTable.get("납기후금액") + "\"/>");
			
			buffer.append("<납부일자 value=\"" + inputTable.get("납부일자") + "\"/>");
			
			// Dashes are stripped from the account here as well, after escaping.
			buffer.append("<출금계좌번호 value=\"" + inputTable.get("출금계좌번호").replaceAll("-", "") + "\"/>");
			
			// This value is the unescaped E2K marker kept by the loop above.
			buffer.append("<출금계좌비밀번호 value=\"" + inputTable.get("출금계좌비밀번호") + "\"/>");
			
			buffer.append("<연락전화번호 value=\"" + "" + "\"/>");
			
			// This element takes its value from ServerSideInfo.getJuminNumber(), escaped here,
			// rather than from the table entry of the same name.
			buffer.append("<납부자주민번호 value=\"" + escapeXmlAttribute(ServerSideInfo.getJuminNumber()) + "\"/>");
			
			// The name was cut to five characters before escaping, so escaping can lengthen it,
			// e.g. & counts as one character before and five after.
			buffer.append("<납부자성명 value=\"" + inputTable.get("납부자성명") + "\"/>");
			
			//<납부자이용시스템 value"B"/>
			buffer.append("<납부자이용시스템 value=\"B\"/>");
			
			//<납부형태구분 value"Q>
			buffer.append("<납부형태구분 value=\"Q\"/>");
			
			//<수표포함여부 value"N">
			buffer.append("<수표포함여부 value=\"N\"/>");
        }	
        buffer.append("</S_RIB" + serviceCode + ">");
        return buffer.toString();
	}

	/**
	 * Returns null for null; when appended into the XML by string concatenation, a null becomes
	 * the text "null".
	 */
	private static String escapeXmlAttribute(String value) {
		if (value == null) {
			return null;
		}
		// Sized to the input length; escaped characters grow the builder past it as needed.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Escapes the five XML special characters, e.g. A&B"C becomes A&amp;B&quot;C.
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
}
