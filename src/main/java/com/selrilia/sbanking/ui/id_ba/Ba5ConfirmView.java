/*
 * Confirmation screen for cancelling a reserved fund transaction. It shows the transaction passed
 * in the launching Intent's string extras, asks for a security pass, then sends a signed
 * cancellation request and opens the completion screen when the reply parses. onCreate picks the
 * deposit or withdrawal section, the service code and the title from the trimmed "거래종류" extra.
 * init fills the shared fields, wires both buttons and builds mHandler. On a security-pass OK,
 * onActivityResult builds the signing text with createESign and sends the D6250 or D6360 request
 * through sendSBankXmlReqeust; mHandler then moves on or shows the reason and closes.
 */
package com.selrilia.sbanking.ui.id_ba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdBaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;

public class Ba5ConfirmView extends SBankBaseView{
	private String TAG = "Ba5ConfirmView";
	private SHTTPResponseHandler mHandler;
	private String requestXml = null;
	/**
	 * Bank type written into both request XMLs; it comes from the "은행구분" extra unless onCreate
	 * overrides it for a 12-digit account number.
	 */
	private String mBankType = null;
	/**
	 * Passed through unchanged as the "거래구분코드" element of both requests.
	 */
	private String mDealCode;
	/**
	 * Raw "거래종류" extra. onCreate, onActivityResult and createESign each branch on its trimmed
	 * value with the same two groups of literals, so those three checks must be changed together.
	 */
	private String mType;
	
	/**
	 * Set in onCreate to D6250 or D6360 and passed both to the security pass screen as
	 * "previousServiceCode" and to the request sender. It stays null when the type matches neither
	 * group.
	 */
	private String mServiceCode = null;
	/**
	 * Loading dialog shown while a request is in flight. It is null when none is showing, and the
	 * sender and handler check that before dismissing.
	 */
	private InLoadingDialog mProgressDialog = null;
    IdBaTo mIdBaTo = new IdBaTo(this);
    /**
     * Cancellation title shown in the step indicator, used as the first line of the signed text
     * and as the signing title.
     */
    private String mTitle;
    
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        final Intent receivedIntent = getIntent();
	        super.onCreate(savedInstanceState);
	        // requestWindowFeature has to run before setContentView, or Android throws.
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.ba5_confirm_view);
	        
	        // Marks this as step 2 of 2; the completion screen passes 0, 0 instead.
	        UiStatic.setUpCommonStepIndicator(this, 2, 2);
	        TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
	        
	        mBankType = receivedIntent.getStringExtra("은행구분");
        
        // Dashes are stripped before counting, so "123-456-789012" gives 12 digits and forces bank
        // type "1" whatever "은행구분" said; any other length keeps the extra's value. The "계좌번호"
        // extra must be present because it is dereferenced here.
        if(receivedIntent.getStringExtra("계좌번호").replaceAll("-", "").length() == 12){
        	Log.e(TAG, receivedIntent.getStringExtra("계좌번호"));	
        	mBankType = "1";
        }
        
        mDealCode = receivedIntent.getStringExtra("거래구분코드");
        mType = receivedIntent.getStringExtra("거래종류");
		
        // Deposit-side types reveal the deposit cancellation section and select D6250.
        if(mType.toString().trim().equals("신규예약") || mType.toString().trim().equals("입금예약"))
        {
        	mTitle = "입금예약취소";
        	stepIndicatorText.setText(mTitle);
        	LinearLayout l1 = (LinearLayout) findViewById(R.id.ba5_ic0_layout);
        	l1.setVisibility(View.VISIBLE);
        	
            TextView txtIc1 = (TextView) findViewById(R.id.ba5_ic_outtext01);
            TextView txtIc2 = (TextView) findViewById(R.id.ba5_ic_outtext02);
            TextView txtIc3 = (TextView) findViewById(R.id.ba5_ic_outtext03);
            TextView txtIc4 = (TextView) findViewById(R.id.ba5_ic_outtext04);
           
            // The amount is shown exactly as received; only the request XML converts it through
            // UiIntegrityCheck.fundconvert.
            txtIc1.setText(receivedIntent.getStringExtra("거래금액"));
            txtIc2.setText(receivedIntent.getStringExtra("입금연결계좌번호"));
            txtIc3.setText(receivedIntent.getStringExtra("입금신청일자"));
            txtIc4.setText(receivedIntent.getStringExtra("출금예정일자"));
            
            mServiceCode = "D6250";
        }
        else if(mType.toString().trim().equals("전환예약") || mType.toString().trim().equals("지급예약") || mType.toString().trim().equals("해지예약"))
        {
        	mTitle = "출금예약취소";
        	stepIndicatorText.setText(mTitle);
        	LinearLayout l1 = (LinearLayout) findViewById(R.id.ba5_oc0_layout);
        	l1.setVisibility(View.VISIBLE);
        	
            TextView txtOc1 = (TextView) findViewById(R.id.ba5_oc_outtext01);
            TextView txtOc2 = (TextView) findViewById(R.id.ba5_oc_outtext02);
            TextView txtOc3 = (TextView) findViewById(R.id.ba5_oc_outtext03);
            TextView txtOc4 = (TextView) findViewById(R.id.ba5_oc_outtext04);
            
            txtOc1.setText(receivedIntent.getStringExtra("거래금액"));
            txtOc2.setText(receivedIntent.getStringExtra("입금연결계좌번호"));
            txtOc3.setText(receivedIntent.getStringExtra("입금신청일자"));
            txtOc4.setText(receivedIntent.getStringExtra("출금예정일자"));

            mServiceCode = "D6360";
        }
        
        // Runs after the type-specific setup to fill what both cases share.
        init();
	}
	
	/**
	 * Fills the five common fields, wires the cancel and confirm buttons, and creates mHandler.
	 * mHandler must exist before onActivityResult sends a request.
	 */
	public void init(){
        final Intent receivedIntent = getIntent();
        
        TextView t1 = (TextView) findViewById(R.id.ba5_outtext01);
        TextView t2 = (TextView) findViewById(R.id.ba5_outtext02);
        TextView t3 = (TextView) findViewById(R.id.ba5_outtext03);
        TextView t4 = (TextView) findViewById(R.id.ba5_outtext04);
        TextView t5 = (TextView) findViewById(R.id.ba5_outtext05);
        
        t1.setText(receivedIntent.getStringExtra("펀드명"));
        t2.setText(receivedIntent.getStringExtra("계좌번호"));
        t3.setText(receivedIntent.getStringExtra("거래일자"));
        t4.setText(receivedIntent.getStringExtra("거래번호"));
        t5.setText(receivedIntent.getStringExtra("거래종류"));
        
		Button mCancel = (Button) findViewById(R.id.cancel);
		mCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Ba5ConfirmView.this.finish();
			}
		});
		
		// Confirm does not send anything itself; it starts the security pass flow, whose result
		// arrives in onActivityResult.
		final Button mConfirm = (Button) findViewById(R.id.ba5_cancelAccept);
		mConfirm.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				electronicSignature();
			}
		});
		
		// Reply callback for the cancellation request. If the reply parses, it opens the
		// completion screen. A parse exception or any other exception logs the error, hands it to
		// SBankConnection, and shows its message in a non-cancellable dialog whose OK closes this
		// screen.
		mHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				try
				{
					// If analyzeHttpResponse throws, goNextPage is skipped and one of the catch
					// blocks takes over.
					XmlUtils.analyzeHttpResponse(response, Ba5ConfirmView.this);
					goNextPage();
					Ba5ConfirmView.this.finish();
				}
				catch(TransactionParsingException tpe)
				{
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ba5ConfirmView.this);
					
					String reasonMessage = tpe.getReasonMessage();
					
					if(mProgressDialog != null)
					{
						mProgressDialog.dismiss();
						mProgressDialog = null;
						mProgressDialog = null;
					}

					// With a null or empty reason no dialog is shown and this screen stays open.
					if(reasonMessage != null && reasonMessage.length() > 0)
					{
						dialog = new AlertDialog.Builder(Ba5ConfirmView.this)
							.setTitle("")
							.setMessage(reasonMessage)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Ba5ConfirmView.this.finish();
								}
							})
							.setCancelable(false).create();
						dialog.show();
					}
				}
				catch(Exception e)
				{
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception",e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Ba5ConfirmView.this);
					
					String reasonMessage = e.getMessage();
					
					if(reasonMessage != null && reasonMessage.length() > 0)
					{
						dialog = new AlertDialog.Builder(Ba5ConfirmView.this)
							.setTitle("")
							.setMessage(reasonMessage)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Ba5ConfirmView.this.finish();
								}
							})
							.setCancelable(false).create();
						dialog.show();
					}
				}
			}

			// Transport errors dismiss the loading dialog, let SBankConnection produce the message
			// that is logged, and close this screen without showing a dialog here.
			public void handleError(Throwable th) {
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				
				String errorMessage = SBankConnection.treatSHTTPResponseHandlerError(th, Ba5ConfirmView.this);
				Log.e(TAG, errorMessage, th);
				
				th.getMessage();
				Ba5ConfirmView.this.finish();
			}
		}; // end mHandler
	}
	
	/**
	 * Builds the D6360 cancellation XML by string concatenation from the extras and fields set in
	 * onCreate; the amount is converted with UiIntegrityCheck.fundconvert. The result is also
	 * stored in requestXml.
	 */
	public String getD6360request(){
		final Intent receivedIntent = getIntent();
	    requestXml = "<S_RIBD6360 requestMessage=\"S_RIBD6360\" "  
			+ "serviceCode=\"D6360\" "  
			+ "responseMessage=\"R_RIBD6360\">"
			+ "<거래구분 value=\"1\"/>"
			+ "<은행구분 value=\"" + mBankType + "\"/>" 
			+ "<계좌번호 value=\""+ receivedIntent.getStringExtra("계좌번호") + "\"/>"
			+ "<거래번호 value=\""+ receivedIntent.getStringExtra("거래번호") + "\"/>"
			+ "<거래일자 value=\""+ receivedIntent.getStringExtra("거래일자") + "\"/>"
			+ "<거래금액 value=\"" + UiIntegrityCheck.fundconvert(receivedIntent.getStringExtra("거래금액")) + "\"/>" 
    		+ "<업무구분 value=\"61\"/>"    					 
    		+ "<거래구분코드 value=\""  + mDealCode + "\"/>"		 	
    		// 채널구분코드 세팅
    		+ "<COM_SUBCHN_KBN value=\"03\"/>"
			+ "</S_RIBD6360>";		
		
		return requestXml;
	}
	
	/**
	 * Same elements and values as getD6360request; only the root tag, the message names and the
	 * service code attribute differ.
	 */
	public String getD6250request(){
		final Intent receivedIntent = getIntent();

		return"<S_RIBD6250 requestMessage=\"S_RIBD6250\" "  
			+ "serviceCode=\"D6250\" "  
			+ "responseMessage=\"R_RIBD6250\">"
			+ "<거래구분 value=\"1\"/>"
			+ "<은행구분 value=\"" + mBankType + "\"/>" 
			+ "<계좌번호 value=\""+ receivedIntent.getStringExtra("계좌번호") + "\"/>"
			+ "<거래번호 value=\""+ receivedIntent.getStringExtra("거래번호") + "\"/>"
			+ "<거래일자 value=\""+ receivedIntent.getStringExtra("거래일자") + "\"/>"
			+ "<거래금액 value=\"" + UiIntegrityCheck.fundconvert(receivedIntent.getStringExtra("거래금액")) + "\"/>" 
    		+ "<업무구분 value=\"61\"/>"    					 
    		+ "<거래구분코드 value=\""  + mDealCode + "\"/>"		 	
    		+ "<COM_SUBCHN_KBN value=\"03\"/>"
			+ "</S_RIBD6250>";		
	}

	/**
	 * Opens the security pass screen for the chosen service code; its result returns to
	 * onActivityResult under REQUEST_SECURITY_PASS.
	 */
	public void electronicSignature(){

		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		intent.putExtra("previousServiceCode", mServiceCode);
		startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
	}
	
	public void sendSBankXmlReqeust(String requestServiceCode, String requestString, String signCardString, String signTitle, SHTTPResponseHandler handler){
		boolean isConnectionPossible = false;
        // An existing loading dialog is dismissed and replaced, so the field only ever points at
        // the one currently shown.
        if (mProgressDialog == null) {
            mProgressDialog = InLoadingDialog.show(this);
        } else {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            mProgressDialog = null;
            mProgressDialog = InLoadingDialog.show(this);
        }
        try
        {
        	// This screen always passes createESign's text, so the signed-view endpoint is the one
        	// used here; the common endpoint serves unsigned calls.
        	if(signCardString != null){
        		isConnectionPossible = SBankConnection.executeRequest(this, requestString, "/common/smt/jsp/signView/callSmtDepositService.jsp?serviceCode=", handler,signCardString,signTitle, requestServiceCode);
        	}else{
        		isConnectionPossible = SBankConnection.executeRequest(this, requestString, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", handler, requestServiceCode);        		
        	}
        	
        }
        catch(HttpFailedException hfe)
        {
        	// On HttpFailedException the failure message is shown. Its OK button sets
        	// RESULT_ERROR_FINISH for the caller before closing, and the return skips the
        	// connection check below.
        	Log.e(TAG, hfe.getMessage());
        	if(mProgressDialog != null){
         		mProgressDialog.dismiss();
         		mProgressDialog = null;
        	}
    		dialog = new AlertDialog.Builder(this)
    		.setTitle("")
    		.setMessage(hfe.getMessage())
    		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				Ba5ConfirmView.this.setResult(UiStatic.RESULT_ERROR_FINISH);
    				Ba5ConfirmView.this.finish();
    			}
    		})
    		.setCancelable(false).create();
    		dialog.show(); 
    		return;
        	
        }
        // A false return from executeRequest is treated as a connection failure: the loading
        // dialog goes away and a fixed error dialog closes the screen on OK.
        if(!isConnectionPossible){
        	Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
        	if(mProgressDialog != null){
        		mProgressDialog.dismiss();
        		mProgressDialog = null;
        	}
        	dialog = new AlertDialog.Builder(this)
    		.setTitle("")
    		.setMessage(getString(R.string.lordara_crypto_error))
    		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				Ba5ConfirmView.this.finish();
    			}
    		})
    		.setCancelable(false).create();
    		dialog.show();
        }
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_SECURITY_PASS is handled. Any result other than RESULT_SECURITY_PASS_OK
        // closes this screen without sending.
        switch(requestCode) {
            case UiStatic.REQUEST_SECURITY_PASS:
                if(resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
	                // The signing text is built first and sent with the request XML that matches
	                // the type group chosen in onCreate. An unmatched type sends nothing and
	                // leaves the screen open.
	                String eSignData = createESign();
	                if(mType.toString().trim().equals("신규예약") || mType.toString().trim().equals("입금예약")) {
	                	sendSBankXmlReqeust(mServiceCode, getD6250request(), eSignData, mTitle, mHandler);
	                }
	                else if(mType.toString().trim().equals("전환예약") || mType.toString().trim().equals("지급예약") || mType.toString().trim().equals("해지예약")) {
	                	sendSBankXmlReqeust(mServiceCode, getD6360request(), eSignData, mTitle, mHandler);
	                }
                }else {
                    Ba5ConfirmView.this.finish();
                }
                break;
        }
    }

    /**
     * Forwards the displayed data to the completion screen. "입금신청일자" is sent under the key
     * "거래신청일자", which Ba6CompleteView reads. This finishes the screen before the handler's own
     * finish call.
     */
    public void goNextPage(){
		final Intent receivedIntent = getIntent();
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BA6_COMPLETE_VIEW");
	    intent.putExtra("펀드명", receivedIntent.getStringExtra("펀드명"));
	    intent.putExtra("계좌번호", receivedIntent.getStringExtra("계좌번호"));
		intent.putExtra("거래일자", receivedIntent.getStringExtra("거래일자"));
		intent.putExtra("거래번호", receivedIntent.getStringExtra("거래번호"));
		intent.putExtra("거래종류", receivedIntent.getStringExtra("거래종류"));
		intent.putExtra("거래금액", receivedIntent.getStringExtra("거래금액"));
		intent.putExtra("거래신청일자", receivedIntent.getStringExtra("입금신청일자"));
		startActivity(intent);
		finish();
    }
    
    /**
     * Builds the numbered text the user signs: the title line, then items numbered by count. The
     * six common items are numbered (1) to (6). Either type group adds (7) and (8), and an
     * unmatched type stops at (6).
     */
    public String createESign() {
        final Intent receivedIntent = getIntent();

        StringBuffer mStringBuffer = new StringBuffer("");
        int count = 1;
        mStringBuffer.append(mTitle + "\n");
        // The cancellation date and time come from ServerSideInfo, not from the extras.
        mStringBuffer.append("(" + count++ +")취소일자 : " + ServerSideInfo.getTodayDateWithDot() + "\n");
        mStringBuffer.append("(" + count++ +")거래시간 : " + ServerSideInfo.getTodayTimeWithColon() + "\n");

        mStringBuffer.append("(" + count++ +")계좌번호 : " + receivedIntent.getStringExtra("계좌번호") + "\n");
        mStringBuffer.append("(" + count++ +")거래일자 : " + receivedIntent.getStringExtra("거래일자") + "\n");
        mStringBuffer.append("(" + count++ +")거래번호 : " + receivedIntent.getStringExtra("거래번호") + "\n");
        mStringBuffer.append("(" + count++ +")거래종류 : " + receivedIntent.getStringExtra("거래종류") + "\n");
        
        if(mType.toString().trim().equals("신규예약") || mType.toString().trim().equals("입금예약"))
        {
	        mStringBuffer.append("(" + count++ +")입금신청금액 : " + receivedIntent.getStringExtra("거래금액") + " 원" + "\n");
	        mStringBuffer.append("(" + count++ +")입금취소일자 : " + receivedIntent.getStringExtra("입금신청일자") + "\n");
        }
        else if(mType.toString().trim().equals("전환예약") || mType.toString().trim().equals("지급예약") || mType.toString().trim().equals("해지예약"))
        {
	        mStringBuffer.append("(" + count++ +")출금신청금액 : " + receivedIntent.getStringExtra("거래금액") + " 원" + "\n");
	        mStringBuffer.append("(" + count++ +")출금취소일자 : " + receivedIntent.getStringExtra("입금신청일자") + " 원" + "\n");
        }
        
        return mStringBuffer.toString();
    }

}
