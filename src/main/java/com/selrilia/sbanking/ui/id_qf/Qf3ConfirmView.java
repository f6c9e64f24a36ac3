/*
 * Shows a confirmation screen for a deposit transfer whose plan, accounts, amount, schedule number
 * and bank code come from the launching intent. Pressing OK opens a security-pass screen for a
 * result; only when that returns the OK result code does onActivityResult build the sign text and
 * the D2033 request XML and send them through sendRequestD2033 with mHandler_D2033. The TextViews
 * filled in setUiValue are read back later as the source of the request, the sign text and the
 * next screen, so setUiValue must run before any of these. mProgressDialog is shared:
 * sendRequestD2033 shows it and every handler path dismisses it, and on success the handler opens
 * the completion screen and finishes this one.
 */
package com.selrilia.sbanking.ui.id_qf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Qf3ConfirmView  extends SBankBaseView {

    /**
     * ///////////////////////////////////////////////////////////////////////
     * Field Area (BEGIN)
     * ///////////////////////////////////////////////////////////////////////
     */
    private TextView mPlanName = null;
    /**
     * These views hold the values shown to the user; getXml_D2033, createESign and the success
     * handler read their text back rather than the intent.
     */
    private TextView mInputAccount = null;
    private TextView mWithdrawAccount = null;
    private TextView mSendAmount = null;
	/** 입금예정번호 */
	private String mInputScheduleNumber = null;

    /** D2033 서비스 */
    private String mServiceCode = "D2033";
    /**
     * Log tag used by the handler and the send path.
     */
    public String TAG = "QF3_CONFIRM_VIEW";
    /**
     * Read from the intent and used only by createESign, which pads it to three characters before
     * the bank-name lookup.
     */
    private String mBankCode = null;

	/** Interface implement area */
	private SHTTPResponseHandler mHandler_D2033 = null;
    /** full screen preogressbar variable */
    private InLoadingDialog mProgressDialog = null;

    /**
     * ///////////////////////////////////////////////////////////////////////
     * Field Area (END)
     * ///////////////////////////////////////////////////////////////////////
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // screen title none
        setContentView(R.layout.qf3_confirm_view);
        UiStatic.setUpCommonStepIndicator(this, 0, 0);
        TextView title = (TextView) findViewById(R.id.indicator_text);
        title.setText("가입자부담금 입금");

		/** Set Ui using Intent */
		setUiValue();
		/** Set implement handlers */
		setHandler();
    }
    
    /**
	 * Set UI
	 */
	public void setUiValue()
	{
    	Intent intent = getIntent(); 
    	
    	//플랜
    	this.mPlanName = (TextView) findViewById(R.id.output_plan_name);
    	mPlanName.setText(intent.getStringExtra("플랜명"));
    	mPlanName.setSelected(true);
    	
    	//입금계좌
    	this.mInputAccount = (TextView) findViewById(R.id.output_input_account);
    	mInputAccount.setText(intent.getStringExtra("부담금통합계좌번호"));
    	
    	//출금계좌
    	this.mWithdrawAccount = (TextView) findViewById(R.id.output_withdraw_account);
    	mWithdrawAccount.setText(intent.getStringExtra("출금계좌번호"));
    	
    	//이체금액
    	this.mSendAmount = (TextView) findViewById(R.id.output_send_amount);
    	// The shown amount carries the 원 suffix, so any later read of this view, such as
    	// createESign's, gets the suffixed text.
    	mSendAmount.setText(intent.getStringExtra("이체금액")+"원");
    	
    	
    	//입금예정번호
    	this.mInputScheduleNumber = intent.getStringExtra("입금예정번호");

		// Absent extras come back as null from getStringExtra.
		this.mBankCode = intent.getStringExtra("은행코드");
    	
		Button mBtnOk = (Button) findViewById(R.id.common_bottom_btn01);
    	Button mBtnCancel = (Button) findViewById(R.id.common_bottom_btn02);

    	mBtnCancel.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			//현재 액티비티 종료
    			finish();
    		}
    	});
    	
    	mBtnOk.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// OK does not send the transfer directly; it goes through the signature screen and
    			// continues in onActivityResult.
    			electronicSignature();
    		}
    	});
	}
    
    /**
	 * D2033 Handler
	 */
	public void setHandler() {
		// Kept in a field so that onActivityResult can pass the same handler to sendRequestD2033.
		mHandler_D2033 = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse response) {
				try {
				//responseType Type XmlDocument
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Qf3ConfirmView.this);
					
					// Nulling the field lets the next sendRequestD2033 create a fresh dialog
					// rather than dismiss a stale one.
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QF4_COMPLETE_VIEW");
					newIntent.putExtra("플랜명", mPlanName.getText().toString());
					newIntent.putExtra("입금계좌번호", mInputAccount.getText().toString());
					newIntent.putExtra("출금계좌번호", mWithdrawAccount.getText().toString());
					// Unlike the other extras, the amount comes from the value attribute of the
					// response's 이체금액 node, not from the displayed text.
					newIntent.putExtra("이체금액", responseXmlDocument.selectSingleNode("//이체금액").valueOf("@value"));
					
			        Qf3ConfirmView.this.startActivity(newIntent);
			        // Finishing here means Back from the completion screen does not return to this
			        // confirmation.
			        Qf3ConfirmView.this.finish();

				} catch (TransactionParsingException tpe) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe,
							Qf3ConfirmView.this);
					//show popup.
					String reasonMessage = tpe.getReasonMessage();
					
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					// An empty or null reason shows no dialog; otherwise OK on this non-cancelable
					// dialog closes the activity.
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Qf3ConfirmView.this).setTitle("")
					    .setMessage(reasonMessage)
					    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        	Qf3ConfirmView.this.finish();
					        }
					     }).setCancelable(false).create();
						dialog.show();
					}
				} catch (Exception e) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e,
							Qf3ConfirmView.this);
					//show popup.
					String reasonMessage = e.getMessage();
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					
					//logic after error
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Qf3ConfirmView.this).setTitle("")
					    .setMessage(reasonMessage)
					    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					        // Unlike the parsing case, OK here only closes the dialog and the
					        // screen stays open.
					        public void onClick(DialogInterface dialog, int which) {
					        }
					     }).setCancelable(false).create();
						dialog.show();
					}
				}
			} // end of handleResponse

			@Override
			public void handleError(Throwable th) {
				// Transport errors get no dialog: the dialog is dismissed, the message from the
				// common error treatment is logged and the screen closes.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th,
						Qf3ConfirmView.this), th);
				th.getMessage();
				Qf3ConfirmView.this.finish();
			}
		};
	} // end of setHandler
    
    /**
     * Shows the loading dialog, then picks the endpoint by signData: non-null sends to the signed
     * deposit path with signData and signTitle, null sends to the common service path. The one
     * call in onActivityResult always passes the non-null result of createESign.
     */
    public void sendRequestD2033(String serviceCode, String securityKeypadIndex,
			String requestXmlText, String signData,String signTitle,
			SHTTPResponseHandler xmlReponseHandler) {
		boolean isConnectionPossible = false;

		// An existing dialog is dismissed and replaced so only one loading dialog is on screen.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		} else {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = InLoadingDialog.show(this);
		}
		
		try {
			if (signData != null) {
				isConnectionPossible = SBankConnection.executeRequest(Qf3ConfirmView.this,
						requestXmlText, "/common/smt/jsp/signView/callSmtDepositService.jsp?serviceCode=",
						xmlReponseHandler, signData,
						signTitle , serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(Qf3ConfirmView.this, requestXmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", xmlReponseHandler,
						serviceCode);
			}
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
		} catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			dialog = new AlertDialog.Builder(this).setTitle("")
			    .setMessage(hfe.getMessage())
			    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        	// The error result code lets the activity that started this one react
			        	// after it closes.
			        	setResult(UiStatic.RESULT_ERROR_FINISH);
			        	finish();
			        }
			     }).setCancelable(false).create();
			dialog.show();
			// Returning skips the connection-possible check below, which would otherwise show a
			// second dialog.
			return;
		}
		// executeRequest returning false takes this path, which shows the crypto error text and
		// closes the screen when OK is pressed.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			dialog = new AlertDialog.Builder(this).setTitle("")
			    .setMessage(getString(R.string.lordara_crypto_error))
			    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        	Qf3ConfirmView.this.finish();
			        }
			     }).setCancelable(false).create();
			dialog.show();
		}
	} // end of sendRequest
    
	public void electronicSignature() {
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		// The service code is handed to the signature screen, whose result comes back to
		// onActivityResult under REQUEST_SECURITY_PASS.
		intent.putExtra("previousServiceCode", mServiceCode);
		startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
	}
    
    /**
     * Builds the request by string concatenation; account numbers are taken from the views with
     * hyphens removed, so "123-45-678" is sent as "12345678". The schedule-number element is
     * present only when getInputScheduleNumber returns one.
     */
    public String getXml_D2033() {
        String xmlString =
            "<S_RIBD2033 requestMessage=\"S_RIBD2033\"" +
            " responseMessage=\"R_RIBD2033\" serviceCode=\"D2033\" >" +
            			//고객번호
            			"<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>" +
            			//주민번호
            			"<주민번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>" +
            			//전문구분
            			"<전문구분 value=\"1\"/>" +
            			//출금계좌번호
            			"<출금계좌번호 value=\"" + mWithdrawAccount.getText().toString().replace("-", "") + "\"/>" +
            			//입금은행코드
            			"<입금은행코드 value=\"88\"/>" +
            			//입금계좌번호
            			"<입금계좌번호 value=\"" + mInputAccount.getText().toString().replace("-", "") + "\"/>" +
            			//적요코드
            			"<적요코드 value=\"180\"/>" +
            			//모바일IC코드
            			"<모바일IC코드 value=\"\"/>" +
            			//전화번호
            			"<전화번호 value=\"\"/>" +
            			//출금계좌통장메모
            			"<출금계좌통장메모 value=\"\"/>" +
            			//입금계좌통장메모
            			"<입금계좌통장메모 value=\"\"/>" +
            			//CMS코드
            			"<CMS코드 value=\"\"/>" +
            			//출금은행구분
            			"<출금은행구분 value=\"2\"/>" +
            			//입금예정번호
            			this.getInputScheduleNumber() +
            			//공동망채널구분코드
            			"<COM_SUBCHN_KBN value=\"03\"/>" +
            "</S_RIBD2033>" 
            ;

        return xmlString;
    }
    
    /**
	 * 입금예정번호
	 */
    public String getInputScheduleNumber()
    {
    	String tmpStr = "";
    	
    	// An empty schedule number yields an empty string so the element is left out; "A1" yields
    	// <입금예정번호 value = "A1"/>.
    	if(this.mInputScheduleNumber.equals(""))
    		tmpStr = "";
    	else
    		tmpStr = "<입금예정번호 value = \"" + this.mInputScheduleNumber + "\"/>";
    	
    	return tmpStr;
    }
    
    //call back
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("QF3CONFIRM", "onActivityResult call... req: " + requestCode
				+ ", result: " + resultCode);
		// Only REQUEST_SECURITY_PASS is handled; results for any other request code are ignored.
		switch (requestCode) {
		case UiStatic.REQUEST_SECURITY_PASS:
			if (UiStatic.RESULT_SECURITY_PASS_OK == resultCode) {
				// Both the sign text and the XML read the views filled in setUiValue.
				String eSignData = createESign();
				sendRequestD2033(mServiceCode, null, getXml_D2033(), eSignData ,"가입자부담금 입금", mHandler_D2033);
				
			}
			else{
				// Any result other than OK, including a cancelled signature, closes the
				// confirmation screen.
				finish();
			}
			break;
		}
	} // end of onActivityResult
    
    public String createESign()
    {
    	StringBuffer eSignText = new StringBuffer("");
        // n numbers the lines in order, so the six entries are labelled (1) to (6).
        int n = 1;
        eSignText.append("("+(n++)+")거래일자 : " + ServerSideInfo.getTodayDateWithDot() + "\n");
        eSignText.append("("+(n++)+")거래시간 : " + ServerSideInfo.getTodayTimeWithColon() + "\n");
        eSignText.append("("+(n++)+")출금계좌번호 : " + mWithdrawAccount.getText().toString() + "\n");

        String tmpStr;
        // A two-character code is left-padded, so "20" becomes "020" before lookup; other lengths
        // pass through unchanged.
        if(mBankCode.length() == 2)
        	tmpStr = "0" + mBankCode;
        else
        	tmpStr = mBankCode;
        
        tmpStr = ServerSideInfo.getBankName(tmpStr);
        eSignText.append("("+(n++)+")입금은행 : " + tmpStr + "\n");
        eSignText.append("("+(n++)+")입금계좌번호 : " + mInputAccount.getText().toString() + "\n");
        // The view text already ends in 원, and that text is what convertMoneyToWithComma receives.
        eSignText.append("("+(n++)+")이체금액 : " + UiIntegrityCheck.convertMoneyToWithComma(mSendAmount.getText().toString()) + "(원)\n");
    	return eSignText.toString();
    }
    
}
