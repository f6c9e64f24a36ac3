/*
 * Runs the confirmation step of an account transfer, driven by the mServiceCode field. On creation
 * it reads the transfer inputs from the launching intent and picks a lookup code from the deposit
 * account type (D2001, D2011, D2041 or D2049). It sends that lookup as XML and shows the parsed
 * result; a D2049 result first resends the lookup as D2001 or D2041. When the user confirms, the
 * code moves to its signing form (D2003, D2013, D2043) and a security screen is opened. If that
 * screen returns success, a signed completion request is sent, and its response opens the transfer
 * completion screen.
 */
package com.selrilia.sbanking.ui.id_ab;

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

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.ESignInfo;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 이체하기 확인
 */
public class Ab3ConfirmView extends SBankBaseView {
	/**
	 * Used as the log tag for every Log call in this activity.
	 */
	private static final String TAG = "Ab3ConfirmView";
	private LayoutInflater mInflater;
	/**
	 * Parses each server response and hands back the populated transfer objects read by
	 * setUiValues and setUiValuesComplete.
	 */
	private IdAbTo mIdAbTo = null;
	/**
	 * Current request code; it changes as the flow advances, and each request builder, response
	 * dispatcher and signing step branches on it.
	 */
	private String mServiceCode = null;
	/**
	 * Transfer being confirmed: intent inputs first, then the name, fee, amount and balance values
	 * copied from the lookup response, then the post-withdrawal balance and reply code.
	 */
	private CreditTransferUo mUo = null;
	/**
	 * Latest object returned by mIdAbTo; after a D2049 lookup it also supplies the optional
	 * virtual account number added to the D2041 request.
	 */
	private CreditTransferUo mUoReceiver = null;
	/**
	 * Set to true only once the security screen reports success; mXmlResponseHandler01 reads it to
	 * choose between lookup handling and completion handling.
	 */
	private boolean mLastStep = false; 

	/** Loading progress dialog */
	private InLoadingDialog mProgressDialog = null;

	/**
	 * Lays out the screen, copies the transfer inputs into mUo, and sends the first lookup
	 * request, whose response arrives in mXmlResponseHandler01.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Initial Title Bar remove.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The title feature is requested before this call and before setContentView, because
		// Android only accepts window features before content is added.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ab3_confirm_view);

		mInflater = getLayoutInflater();

		// Marks this screen as step 2 of the three-step indicator.
		UiStatic.setUpCommonStepIndicator(this, 2, 3);//step(1-2-3)
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.spot_transfer);

		// The button listeners are wired before mServiceCode is set; they read it only when
		// clicked.
		setBizUiEvents();

		// Each value below is copied from the intent as a string and may be null if the caller
		// left the extra out.
		mUo = new CreditTransferUo();
		Intent intent = getIntent();
		mIdAbTo = new IdAbTo(this);

		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
		mUo.setSendAccountNoOrgin(intent.getStringExtra("sendAccountNoOrgin"));//실제 출금 계좌번호. 
		mUo.setSendNewAccountNoOrgin(intent.getStringExtra("sendNewAccountNoOrgin"));//최초 출금계좌번호
		mUo.setSendAccountPasswd(intent.getStringExtra("sendAccountPasswd"));
		mUo.setDepositBankCode(intent.getStringExtra("depositBankCode"));
		mUo.setDepositBankName(intent.getStringExtra("depositBankName"));
		mUo.setDepositAccountNo(intent.getStringExtra("depositAccountNo"));
		mUo.setWithdrawalAmount(intent.getStringExtra("withdrawalAmount"));
		mUo.setDepositAccountMemo(intent.getStringExtra("depositAccountMemo"));
		mUo.setSendAccountMemo(intent.getStringExtra("sendAccountMemo"));
		mUo.setCmsCode(intent.getStringExtra("cmsCode"));
		mUo.setSendBankGubun(intent.getStringExtra("sendBankGubun"));
		
		// Logs the amount as it arrived from the intent; setUiValues later replaces it with the
		// server's value.
		Log.d(TAG, "WithdrawalAmount: " + mUo.getWithdrawalAmount());

		// Making & sending a request xml
		// 상대계좌계좌구분: 1-신한은행, 2-타행 3-가상계좌, 4-평생계좌
		int bankAccountType = CodeUtils.getBankAccountType(mUo.getDepositBankCode(), mUo.getDepositAccountNo());
		// Account type 1 maps to D2001, 2 to D2011, 3 to D2041 and 4 to D2049.
		if (bankAccountType == 1) {
			mServiceCode = "D2001"; // 신한은행
		} else if (bankAccountType == 2) {
			mServiceCode = "D2011"; // 타행
		} else if (bankAccountType == 3) {
			mServiceCode = "D2041"; // 가상 계좌
		} else if (bankAccountType == 4) {
			mServiceCode = "D2049"; // 평생계좌번호 중복여부
		} else {
			// 정상적인 계좌번호가 아닌 경우
			finish();
			// Any other type closes the screen before a request is built, so mServiceCode stays
			// null.
			return;
		}
		
		// The request is built from the mUo values set above; mUoReceiver is still null here, so a
		// D2041 request at this point carries no virtual account element.
		String requestXmlText01 = generateRequestString(mServiceCode);			
		Log.d(TAG, "bankAccountType: " + bankAccountType);
		// Passing null sign data selects the unsigned endpoint in sendSBankXmlReqeust.
		sendSBankXmlReqeust(mServiceCode, null, requestXmlText01, null, null, mXmlResponseHandler01);
	}

	/**
	 * Wires the confirm and cancel buttons in the common bottom bar.
	 */
	private void setBizUiEvents() {

		/** Bottom 확인 버튼 클릭 이벤트 */
		Button yesButton = (Button) findViewById(R.id.common_bottom_btn01);
		// The confirm button moves the lookup code to its signing code and opens the security
		// screen; the signed request is sent later from onActivityResult.
		yesButton.setOnClickListener(new View.OnClickListener() {

			// Example: after a D2011 lookup, a click sets mServiceCode to D2013, and that code is
			// what onActivityResult uses to build and label the signed request. A code outside the
			// three listed is left unchanged.
			@Override
			public void onClick(View v) {
				// 전자서명 하기
				if (mServiceCode.equals("D2001")) 		  { mServiceCode = "D2003"; } 
				else if (mServiceCode.equals("D2011")) 	  { mServiceCode = "D2013"; } 
				else if (mServiceCode.equals("D2041")) 	  { mServiceCode = "D2043"; }
				// Logs the code that the signed request will use.
				Log.d(TAG, "last mServiceCode: " + mServiceCode);
				// Reached on every click, whether or not the code was changed above.
				electronicSignature();
			}
		});

		/** bottom 취소 버튼 클릭 이벤트 */
		Button cancelButton = (Button) findViewById(R.id.common_bottom_btn02);
		// Cancel closes the screen without setting a result.
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Qualified with the outer class because this call runs inside the anonymous
				// listener.
				Ab3ConfirmView.this.finish();
			}
		});
	}
	
	/**
	 * 전자 서명
	 */
	public void electronicSignature() {
		// The previous service code is passed so the security screen knows which transaction it is
		// authorizing; its result comes back under REQUEST_SECURITY_PASS.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		intent.putExtra("previousServiceCode", mServiceCode);
		// The result arrives in onActivityResult, where RESULT_SECURITY_PASS_OK sends the signed
		// request and RESULT_SECURITY_PASS_FAIL closes this screen.
		startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
	}
	
	/**
	 * Builds the unsigned lookup XML: a root element named from mServiceCode, a body chosen by
	 * serviceCode, and a closing channel element. Example: for D2011 the root opens as <S_RIBD2011
	 * requestMessage="S_RIBD2011" responseMessage="R_RIBD2011" serviceCode="D2011">. A code that
	 * matches no branch gets an empty body.
	 */
	public String generateRequestString(String serviceCode) {
		// Generating a request xml
		String sampleXmlText = 
				"<S_RIB" + mServiceCode + " requestMessage=\"S_RIB" + mServiceCode + "\"" + 
						"  responseMessage=\"R_RIB" + mServiceCode + "\"" + 
						"  serviceCode=\"" + mServiceCode + "\">";

		// Stays empty for a code that matches no branch, so only the wrapper and channel element
		// are sent.
		String returnMsg = ""; 		
		// Every caller in this class passes mServiceCode itself, so the header and the body branch
		// always describe the same code.
		if (serviceCode == "D2001") { //신한 
			String cmsType ="";
			// The trade type defaults to "0" and becomes "3" only when the CMS type of the first
			// withdrawal account is "3".
			String tradeGubun = "0";
			// Uses the first withdrawal account (sendNewAccountNoOrgin), while the request itself
			// names the actual withdrawal account (sendAccountNoOrgin).
			cmsType = CodeUtils.getBankAccountCmsType(mUo.getSendNewAccountNoOrgin());
			if( "3".equals(cmsType) ) {
				tradeGubun = "3";
			}			
			//신한이체
			returnMsg =
					"<출금계좌번호 value=\""+ xmlAttr(mUo.getSendAccountNoOrgin())+"\"/>" +     
					"<출금계좌비밀번호 value=\""+ xmlAttr(mUo.getSendAccountPasswd())+"\"/>" + 
					"<입금은행코드 value=\""+ xmlAttr(mUo.getDepositBankCode())+"\"/>" + 
					"<입금계좌번호 value=\""+ xmlAttr(mUo.getDepositAccountNo())+"\"/>" + 
					"<이체금액 value=\"" + xmlAttr(mUo.getWithdrawalAmount()) + "\"/>" + //이체금액 
					"<목록합계금액 value=\"" + xmlAttr(mUo.getWithdrawalAmount()) + "\"/>" + //목록합계금액
					"<출금은행구분 value=\"" + xmlAttr(mUo.getSendBankGubun()) + "\"/>" + //출금은행구분
					"<입금계좌통장메모 value=\""+ xmlAttr(mUo.getDepositAccountMemo())+"\"/>" + //입금계좌통장메모 
					"<출금계좌통장메모 value=\""+ xmlAttr(mUo.getSendAccountMemo()) + "\"/>" + //출금계좌통장메모  
					"<CMS코드 value=\""+ xmlAttr(mUo.getCmsCode()) + "\"/>" + //CMS코드
					"<거래구분 value=\""+ tradeGubun + "\"/>";  //거래구분
		} else if (serviceCode == "D2011") { //타행			
			//타행이체
			returnMsg =
					"<출금계좌번호 value=\""+ xmlAttr(mUo.getSendAccountNoOrgin())+"\"/>" + //출금계좌번호   
					"<출금계좌비밀번호 value=\""+ xmlAttr(mUo.getSendAccountPasswd())+"\"/>" + //출금계좌비밀번호   
					"<입금은행코드 value=\""+ xmlAttr(mUo.getDepositBankCode())+"\"/>" + //입금은행코드 
					"<입금계좌번호 value=\""+ xmlAttr(mUo.getDepositAccountNo())+"\"/>" + //입금계좌번호 
					"<이체금액 value=\"" + xmlAttr(mUo.getWithdrawalAmount()) + "\"/>" + //이체금액 
					"<목록합계금액 value=\"" + xmlAttr(mUo.getWithdrawalAmount()) + "\"/>" + //목록합계금액 	
					"<출금은행구분 value=\"" + xmlAttr(mUo.getSendBankGubun()) + "\"/>" + //출금은행구분
					"<입금계좌통장메모 value=\""+ xmlAttr(mUo.getDepositAccountMemo()) +"\"/>" + //입금계좌통장메모 
					"<출금계좌통장메모 value=\""+ xmlAttr(mUo.getSendAccountMemo()) + "\"/>" + //출금계좌통장메모  
					"<CMS코드 value=\""+ xmlAttr(mUo.getCmsCode()) + "\"/>"; //CMS코드    
		}
		
		// This is an independent if, but serviceCode can match only one of the literals, so at
		// most one body is chosen.
		if (serviceCode == "D2041") {
			returnMsg =
					"<출금계좌번호 value=\""+ xmlAttr(mUo.getSendAccountNoOrgin())+"\"/>" +     
					"<출금계좌비밀번호 value=\""+ xmlAttr(mUo.getSendAccountPasswd())+"\"/>" + 
					"<입금은행코드 value=\""+ xmlAttr(mUo.getDepositBankCode())+"\"/>" + 
					"<입금계좌번호 value=\""+ xmlAttr(mUo.getDepositAccountNo())+"\"/>" +  
					"<이체금액 value=\"" + xmlAttr(mUo.getWithdrawalAmount()) + "\"/>" + //이체금액 
					"<목록합계금액 value=\"" + xmlAttr(mUo.getWithdrawalAmount()) + "\"/>" + //목록합계금액 
					"<출금은행구분 value=\"" + xmlAttr(mUo.getSendBankGubun()) + "\"/>" + //출금은행구분
					"<입금계좌통장메모 value=\"" + xmlAttr(mUo.getDepositAccountMemo())+ "\"/>" + //입금계좌통장메모 
					"<출금계좌통장메모 value=\"" + xmlAttr(mUo.getSendAccountMemo()) + "\"/>" + //출금계좌통장메모 
					"<CMS코드 value=\"" + xmlAttr(mUo.getCmsCode()) + "\"/>"; //CMS코드
			
			// mUoReceiver is set only after a D2049 response, so only a D2041 lookup made after
			// D2049 can carry a non-empty virtual account number and add this element.
			if( mUoReceiver != null && mUoReceiver.getDepositHighAccountNo() !=null &&  !"".equals(mUoReceiver.getDepositHighAccountNo()) ) {
				returnMsg += "<OA가상계좌번호 value=\"" + xmlAttr(mUoReceiver.getDepositHighAccountNo()) + "\"/>";
			}			
		}
		// The duplicate check for a lifetime account number sends only the deposit account number.
		if (serviceCode == "D2049") { 							//평생계좌번호중복조회
			returnMsg =
					"<평생계좌번호 value=\"" + xmlAttr(mUo.getDepositAccountNo())+ "\"/>";	
		}
		
		// Every request, whatever its body, ends with the channel element set to "03" and the
		// closing root tag.
		sampleXmlText += returnMsg+"<COM_SUBCHN_KBN value=\"" + "03" + "\"/> " + "</S_RIB" + mServiceCode + ">";
		
		return sampleXmlText;
	}
	
	/**
	 * Builds the signed completion XML for D2003, D2013 or D2043. It reuses the amount, withdrawal
	 * account and fee that setUiValues stored in mUo. The root element adds useSign="true".
	 */
	public String generateRequestCompleteString(String serviceCode) {
		// Generating a request xml
		String xmlGubun ="1";  //전문구분
		// The same summary code is sent for all three transfer kinds.
		String applyCode ="180";  //적요코드  
		String sampleXmlText = 
				"<S_RIB" + mServiceCode + " requestMessage=\"S_RIB" + mServiceCode + "\"" + 
						"  responseMessage=\"R_RIB" + mServiceCode + "\"" + 
						"  useSign=\"true\" serviceCode=\"" + mServiceCode + "\">";
		   	// Stays empty when serviceCode is not one of the three signing codes.
		   	String returnMsg = "";   		   	
			// Domestic and other-bank transfers both send the message type, withdrawal account,
			// summary code and total amount.
			if (serviceCode == "D2003") {
				//신한이체
				returnMsg =
						"<전문구분  value=\""+ xmlGubun+"\"/>" + 
						"<출금계좌번호  value=\""+ xmlAttr(mUo.getSendAccountNoOrgin()) + "\"/>" +  
						"<적요코드   value=\""+ applyCode +"\"/>" +  
						"<이체합계금액  value=\""+ xmlAttr(mUo.getWithdrawalAmount()) +"\"/>" ;
			} else if (serviceCode == "D2013") {
				//타행이체
				returnMsg =
						"<전문구분  value=\""+ xmlGubun+"\"/>" + 
						"<출금계좌번호  value=\""+ xmlAttr(mUo.getSendAccountNoOrgin()) + "\"/>" +  
						"<적요코드   value=\""+ applyCode +"\"/>" +  
						"<이체합계금액  value=\""+ xmlAttr(mUo.getWithdrawalAmount()) + "\"/>" +  
				        "<적용수수료금액 value=\""+ xmlAttr(mUo.getCommissionAmount()) +"\"/>" ;
			} else if (serviceCode == "D2043") { 
				// The virtual account completion sends only the withdrawal account and summary
				// code.
				returnMsg =
						"<출금계좌번호  value=\""+ xmlAttr(mUo.getSendAccountNoOrgin()) + "\"/>" +  
						"<적요코드   value=\""+ applyCode +"\"/>" ; 							
			}			
			// The same channel element and closing tag as in the lookup request.
			sampleXmlText += returnMsg +"<COM_SUBCHN_KBN value=\"" + "03" + "\"/> " + "</S_RIB" + mServiceCode + ">";
		return sampleXmlText;
	}

	private static String xmlAttr(String value) {
		// String.valueOf turns a null field into the text "null", which is then sent as the value.
		// The ampersand is replaced first so the entities added afterwards are not escaped a
		// second time; for example a<"b becomes a&lt;&quot;b.
		return String.valueOf(value)
				.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Builds the menu through MenuManager and keeps the result returned by the base class.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}
	
	 // first response
	 private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {

	  // Handles the response to each unsigned lookup, and would route to completion handling if
	  // mLastStep were set.
	  public void handleResponse(HttpResponse response) {
	   // Remove a loading dialog
	   if (mProgressDialog != null) {
	    mProgressDialog.dismiss();
	    mProgressDialog = null;
	    mProgressDialog = null;
	   }
	   try {
		   // A server-reported failure surfaces as TransactionParsingException and is handled
		   // separately from other errors.
		   Document responseXmlDocument = XmlUtils.
				   analyzeHttpResponse(response, Ab3ConfirmView.this);

		   // 전자서명 후의 응답이면 완료 처리, 아니면 조회 결과 처리
		   if( mLastStep ) {
			   setUiValuesComplete(responseXmlDocument);
		   } else {
			   setUiValues(responseXmlDocument);
		   }
	   } catch (TransactionParsingException tpe) {
	    Log.e(TAG, tpe.getMessage());
	    // The shared handler runs first; afterwards a non-cancelable alert shows the reason, and
	    // its OK button closes this screen with RESULT_STAY.
	    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab3ConfirmView.this);

	    dialog = new AlertDialog.Builder(Ab3ConfirmView.this)
	     .setTitle("")
	     .setMessage(tpe.getReasonMessage())
	     .setPositiveButton(R.string.ok, 
	       new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	         setResult(UiStatic.RESULT_STAY);
	         finish();
	        }
	       })
	     .setCancelable(false)
	     .create();
	    dialog.show();
	   } catch (Exception e) {
	    Log.e(TAG, e.getMessage());
	    // Any other failure shows the exception message and closes the screen with no result set.
	    dialog = new AlertDialog.Builder(Ab3ConfirmView.this)
	     .setTitle("")
	     .setMessage(e.getMessage())
	     .setPositiveButton(R.string.ok, 
	       new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	         finish();
	        }
	       })
	     .setCancelable(false)
	     .create();
	    dialog.show();
	   }
	  }

	  // A transport-level failure skips any dialog: the error is passed to the shared handler,
	  // logged, and the screen closes.
	  public void handleError(Throwable th) {
	   // Remove a loading dialog
	   if (mProgressDialog != null) {
	    mProgressDialog.dismiss();
	    mProgressDialog = null;
	    mProgressDialog = null;
	   }

	   String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ab3ConfirmView.this);
	   Log.e(TAG, errValue);

	   finish();
	  }
	 };




	/**
	 * set UI values acquired from MW server.
	 * @param responseXmlDocument a response document
	 * @throws TransactionParsingException 
	 */
	public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {
		// Routes a lookup response by the current code: D2049 triggers a second lookup, and every
		// other code fills the screen.
		Log.e(TAG, "mIdAbTo: " + mIdAbTo);
		// Each lookup code has its own parser on mIdAbTo; D2049 is parsed in the branch below.
		if (mServiceCode.equals("D2001")) { //계좌정보 조회 - 신한은행
			mIdAbTo.setAb3_D2001_UiValues(responseXmlDocument);
		} else if (mServiceCode.equals("D2011")) { //계좌정보 조회 - 타행
			mIdAbTo.setAb3_D2011_UiValues(responseXmlDocument);
		} else if (mServiceCode.equals("D2041")) { //계좌정보 조회 - 가상계좌
			mIdAbTo.setAb3_D2041_UiValues(responseXmlDocument);
		} 

		// 평생계좌번호 중복조회 결과에 따라 신한은행 또는 가상계좌 계좌정보 조회를 다시 요청
		if( mServiceCode.equals("D2049") ) {
			mIdAbTo.setAb3_D2049_UiValues(responseXmlDocument);// 평생계좌번호 중복조회
			
			// A receiver object is read here because its virtual account number decides the next
			// code.
			mUoReceiver = mIdAbTo.getAb3UiListValues();
			// An empty virtual account number picks D2001; any other value, null included, picks
			// D2041 and puts the number into the next request.
			if( "".equals(mUoReceiver.getDepositHighAccountNo()) )	{
				// 가상계좌 정보가 없을 경우
				mServiceCode = "D2001"; 
			} else {
				// 가상계좌 정보가 있을 경우
				mServiceCode = "D2041";
			}

			// The follow-up request goes back to mXmlResponseHandler01, so its response re-enters
			// this method under the new code.
			String requestXmlText = generateRequestString(mServiceCode);			
			sendSBankXmlReqeust(mServiceCode, null, requestXmlText, null, null, mXmlResponseHandler01);
		} else {
			// 화면그려주기
			mUoReceiver = mIdAbTo.getAb3UiListValues();
			// Copies the server's lookup values into mUo so that the signed request, the signature
			// text and the completion screen all use them.
			mUo.setDepositAccountCustomerName(  mUoReceiver.getDepositAccountCustomerName());//수취인명
			mUo.setCommissionAmount(  mUoReceiver.getCommissionAmount());//적용수수료
			mUo.setSendAccountCustomerName(  mUoReceiver.getSendAccountCustomerName());//출금계좌 고객명
			// Replaces the amount taken from the intent with the server's value.
			mUo.setWithdrawalAmount(   mUoReceiver.getWithdrawalAmount());     
			mUo.setWithdrawalAmountOrgin(   mUoReceiver.getWithdrawalAmountOrgin());     
			mUo.setOverlapOk(   mUoReceiver.getOverlapOk());
			mUo.setPayableBalance( mUoReceiver.getPayableBalance()  );
			// Reached only for the D2001, D2011 and D2041 lookups.
			realizeData();
		}
	}
	
	/**
	 * set UI values acquired from MW server.
	 * @param responseXmlDocument a response document
	 * @throws TransactionParsingException 
	 */
	public void setUiValuesComplete(Document responseXmlDocument) throws TransactionParsingException {		 
		// Parses the completion response, copies the post-withdrawal balance and reply code into
		// mUo, then moves on to the completion screen.
		Log.e(TAG, "mIdAbTo: " + mIdAbTo);
		mIdAbTo.setAbUiValuesComplete(responseXmlDocument);
		mUoReceiver = mIdAbTo.getAbUo();
		
		mUo.setBalanceAfterWithdraw(mUoReceiver.getBalanceAfterWithdraw() );
		mUo.setReplyCode(mUoReceiver.getReplyCode());
		
		// callNextProcess also closes this screen.
		callNextProcess();
	}



	/**
	 * 이체 완료 화면을 띄운다.
	 * 
	 * @param units Credit Transfer Units
	 */
	public void startRequestForIdAb4Complete(CreditTransferUo units) {
		// Sends the same transfer fields as callNextProcess, but the recipient name, fee and
		// sender name come from mUoReceiver rather than mUo. The balance and reply code are not
		// sent, and the intent is not limited to this package.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB4_COMPLETE_VIEW");
		intent.putExtra("sendAccountNo", units.getSendAccountNo());
		intent.putExtra("sendAccountNoOrgin", units.getSendAccountNoOrgin());			// 원래계좌번호...
		intent.putExtra("sendAccountPasswd", units.getSendAccountPasswd());
		intent.putExtra("depositBankCode", units.getDepositBankCode());
		intent.putExtra("depositBankName", units.getDepositBankName());
		intent.putExtra("depositAccountNo", units.getDepositAccountNo());
		intent.putExtra("withdrawalAmount", units.getWithdrawalAmount());
		intent.putExtra("depositAccountMemo", units.getDepositAccountMemo());
		intent.putExtra("sendAccountMemo", units.getSendAccountMemo());
		intent.putExtra("cmsCode", units.getCmsCode());
		intent.putExtra("sendBankGubun", units.getSendBankGubun());
		//상대계좌 정보는 mUoReceiver의 값을 그대로 넣는다. 
		intent.putExtra("depositAccountCustomerName",  mUoReceiver.getDepositAccountCustomerName());//수취인명
		intent.putExtra("commissionAmount",  mUoReceiver.getCommissionAmount());//적용수수료
		intent.putExtra("sendAccountCustomerName",  mUoReceiver.getSendAccountCustomerName());//출금계좌 고객명      
		
		
		// This method does not close the current screen.
		startActivity(intent);
	}


	

	/**
	 * send SmartBanking XML request.
	 * @param serviceCode Service Code
	 * @param securityKeypadIndex security keypad index
	 * @param requestXmlText request xml text
	 * @param signData digest Data text string
	 * @param signTitle sign Title text string
	 * @param xmlReponseHandler a xml response handler
	 */
	public void sendSBankXmlReqeust(String serviceCode, String securityKeypadIndex, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		// Shows or reuses the loading dialog and sends the request. Non-null sign data chooses the
		// signing endpoint and passes the data and title along. The response handler dismisses the
		// dialog; on any failure here it is dismissed at once and an alert closes the screen.
		Log.d(TAG, "serviceCode: " + serviceCode);

		// Send a request
		boolean isConnectionPossible = false;

		// Make a loading dialog
		if (mProgressDialog == null) {
			// An already visible dialog is reused, so a request chained from a response handler
			// does not open a second one.
			mProgressDialog = InLoadingDialog.show(this);
		}

		try {
			// Example: onActivityResult passes null sign data when mServiceCode is none of D2003,
			// D2013 or D2043, and then this check falls through to the unsigned endpoint.
			if (signData != null) {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, signData, signTitle, serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			}
		} catch (HttpFailedException hfe) {
			// If the request cannot be started, the user gets the exception message, and OK closes
			// the screen.
			Log.e(TAG, hfe.getMessage());

			// Remove a loading dialog
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
			// Returns so the connection check below is skipped.
			return;
		}

		// A false return from executeRequest, with no exception, is reported as a crypto module
		// error and closes the screen.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			// Remove a loading dialog
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.setCancelable(false)
			.create();
			dialog.show();
		}
	}




	/**
	 * 데이타 값들을 실현한다. 
	 */
	public void realizeData() {
		
		// Checks the amount against the payable balance, then fills the text fields from mUo and
		// mUoReceiver. If the lookup flags a duplicate transfer, it opens a popup as well.
		Log.d(TAG, "mUo.getWithdrawalAmountOrgin() : " + mUo.getWithdrawalAmountOrgin());
		Log.d(TAG, "mUo.getPayableBalance() : " + mUo.getPayableBalance());
		// 출금가능금액 초과 항목 check..........
		if( UiIntegrityCheck.areTheStringNumbersOnly(mUo.getWithdrawalAmountOrgin()) && 
				UiIntegrityCheck.areTheStringNumbersOnly(mUo.getPayableBalance()) ) {
			// The check runs only when both values contain digits only. When the comparison is
			// positive, a non-cancelable alert is shown and OK closes the screen.
			if( UiIntegrityCheck.compareToBetweenNumbers(mUo.getWithdrawalAmountOrgin(), mUo.getPayableBalance()) > 0 ) {
				dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(getString(R.string.alert_out_transfer_excess))
				.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				})
				.setCancelable(false)
				.create();
				// The method carries on after showing the alert, so the fields below are still
				// filled behind it.
				dialog.show();
			}
		}

		TextView sendNum = (TextView) findViewById(R.id.output_sendNum);// output_sendNum
		sendNum.setText( mUo.getSendAccountNo() );

		// Shows the bank name and deposit account number joined by a single space.
		TextView recievNum = (TextView) findViewById(R.id.output_recievNum);// output_recievNum
		recievNum.setText(  mUo.getDepositBankName() + " " +mUo.getDepositAccountNo() );

		TextView rcvName = (TextView) findViewById(R.id.output_reciever);// output_reciever
		// The recipient name is read from mUoReceiver, though mUo holds the same value after
		// setUiValues.
		rcvName.setText( mUoReceiver.getDepositAccountCustomerName() );//수취인명 

		TextView sendingMoney = (TextView) findViewById(R.id.output_sendingMoney);// output_sendingMoney 
		// Both the amount and the fee are shown with the currency string from resources appended.
		sendingMoney.setText(  mUo.getWithdrawalAmount() + getString(R.string.won) );

		Log.d(TAG, "mUo.getWithdrawalAmount(): " + mUo.getWithdrawalAmount());
		TextView commission = (TextView) findViewById(R.id.output_commission);// output_commission
		commission.setText(   mUo.getCommissionAmount() + getString(R.string.won) );

		TextView recvMemo = (TextView) findViewById(R.id.output_recvMemo);// output_recvMemo
		recvMemo.setText(   mUo.getDepositAccountMemo() );

		TextView sendMemo = (TextView) findViewById(R.id.output_sendMemo);// output_sendMemo
		sendMemo.setText( mUo.getSendAccountMemo() );

		TextView cmsCode = (TextView) findViewById(R.id.output_cmsCode);// output_cmsCode
		cmsCode.setText(  mUo.getCmsCode() );


		//화면 데이터 상태 SET하기   
		if( mUoReceiver.getOverlapOk().equals("1") ) {
			//중복이체 계좌가 있습니다.
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AB16_POPUP_VIEW");
			// The popup uses request code 2; onActivityResult closes this screen unless the popup
			// returns RESULT_CONTINUE_OK.
			startActivityForResult(intent, 2);
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 // Handles two results: the duplicate-transfer popup (request 2) and the security screen
	 // (REQUEST_SECURITY_PASS).
	 super.onActivityResult(requestCode, resultCode, data);

	 Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);
	 if (requestCode == 2) {
		 // Any result other than continue, including a back press, ends the transfer at this step.
		 if( resultCode != UiStatic.RESULT_CONTINUE_OK )
		 finish();
	 } else if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {
		 // 전자서명하기
		 if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
			 // Set before the request is sent; the signed response itself goes to
			 // mXmlResponseHandler02.
			 mLastStep = true;
			 // Built from the signing code that the confirm button set.
			 String requestXmlText = generateRequestCompleteString(mServiceCode);
			 
			 // Shared signing state is reset before the fields of this transfer are saved; the
			 // title and text read below are taken from it.
			 ESignInfo.initESignInfo();

     	    // The date and time saved for the signature text come from ServerSideInfo.
     	    ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
    		ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
    		ESignInfo.saveMoneyOutBankAccountNumbers(mUo.getSendAccountNo());
    		ESignInfo.saveMoneyInBankName(mUo.getDepositBankName());
    		ESignInfo.saveMoneyInBankAccountNumbers(mUo.getDepositAccountNo());
    		// Uses the recipient name and fee that setUiValues copied into mUo.
    		ESignInfo.saveMoneyRecipientName(mUo.getDepositAccountCustomerName());
    		ESignInfo.saveMoneyAmount(mUo.getWithdrawalAmount());
    		ESignInfo.saveTransationCommission(mUo.getCommissionAmount());
    		ESignInfo.saveCmsCode(mUo.getCmsCode());
    		ESignInfo.saveDeliveryMessage(mUo.getDepositAccountMemo());    		
    		ESignInfo.saveMoneyOutMemo(mUo.getSendAccountMemo());
    		ESignInfo.setIsRepeated(mUo.getOverlapOk());
     	    String signTitle = null;
     	    String signData = null;
    		// Selector 1, 2 or 3 follows the signing code (D2003, D2013, D2043); the second
    		// argument is always 0 here.
    		if (mServiceCode.equals("D2003")) {
    			signTitle =  ESignInfo.getESignInfoTitle(1, 0);
    			signData = ESignInfo.getESignInfoText(1, 0);
    		} else if (mServiceCode.equals("D2013")) {
    			signTitle =  ESignInfo.getESignInfoTitle(2, 0);
    			signData = ESignInfo.getESignInfoText(2, 0);
    		} else if (mServiceCode.equals("D2043")) {
    			signTitle =  ESignInfo.getESignInfoTitle(3, 0);
    			signData = ESignInfo.getESignInfoText(3, 0);
    		}
    		
    		// Non-null sign data sends this request to the signing endpoint.
    		sendSBankXmlReqeust(mServiceCode, null, requestXmlText, signData, signTitle, mXmlResponseHandler02);

		 } else if (resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL) {
			 // Any other result code from the security screen leaves this screen open.
			 finish();
		 }
	 }
	}
	
	// second response
	private SHTTPResponseHandler mXmlResponseHandler02 = new SHTTPResponseHandler() {

		// Handles the signed completion response. On success, setUiValuesComplete opens the
		// completion screen before finish runs here.
		public void handleResponse(HttpResponse response) {
			// Remove a loading dialog
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ab3ConfirmView.this);

				setUiValuesComplete(responseXmlDocument);

				finish();
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getMessage());

				// A server-reported failure shows its reason, and OK closes the screen with no
				// result set.
				dialog = new AlertDialog.Builder(Ab3ConfirmView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();

			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				dialog = new AlertDialog.Builder(Ab3ConfirmView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// For any other failure, OK sets result code 302 before closing.
						setResult(302);
						finish();
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
			}
		}

		// Same transport-error handling as in the first handler: the shared handler, a log entry,
		// and the screen closes.
		public void handleError(Throwable th) {
			// Remove a loading dialog
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ab3ConfirmView.this);
			Log.e(TAG, errValue);

			finish();
		}
	};


	/**
	 * 이체 완료 화면을 띄우고 현재 화면을 닫는다.
	 */
	public void callNextProcess() {
		// Limiting the intent to this package keeps the completion action inside this app.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB4_COMPLETE_VIEW");
		intent.setPackage(getPackageName());
		intent.putExtra("sendAccountNo", mUo.getSendAccountNo());
		intent.putExtra("sendAccountNoOrgin", mUo.getSendAccountNoOrgin());			// 원래계좌번호...
		intent.putExtra("sendAccountPasswd", mUo.getSendAccountPasswd());
		intent.putExtra("depositBankCode", mUo.getDepositBankCode());
		intent.putExtra("depositBankName", mUo.getDepositBankName());
		intent.putExtra("depositAccountNo", mUo.getDepositAccountNo());
		intent.putExtra("withdrawalAmount", mUo.getWithdrawalAmount());
		intent.putExtra("depositAccountMemo", mUo.getDepositAccountMemo());
		intent.putExtra("sendAccountMemo", mUo.getSendAccountMemo());
		intent.putExtra("cmsCode", mUo.getCmsCode());
		intent.putExtra("sendBankGubun", mUo.getSendBankGubun());
		intent.putExtra("depositAccountCustomerName",  mUo.getDepositAccountCustomerName());//수취인명
		intent.putExtra("commissionAmount",  mUo.getCommissionAmount());//적용수수료
		intent.putExtra("sendAccountCustomerName",  mUo.getSendAccountCustomerName());//출금계좌 고객명
		// Unlike startRequestForIdAb4Complete, this also sends the post-withdrawal balance and the
		// reply code from the completion response.
		intent.putExtra("balanceAfterWithdraw",  mUo.getBalanceAfterWithdraw());   //출금 후 잔액                                                        
		
		
		intent.putExtra("replyCode",  mUo.getReplyCode());
		
		Log.d(TAG, "WithdrawalAmount: " + mUo.getWithdrawalAmount());
		Log.d(TAG, "BalanceAfterWithdraw: " + mUo.getBalanceAfterWithdraw());                                   
		startActivity(intent);
		// Closes the confirm screen so going back does not return to an already completed
		// transfer.
		finish();
	}
}
