/*
 * Shows a confirmation screen for one reserved transfer, built from a string array passed in the
 * launching intent. The Yes button asks for a security pass. When the pass succeeds,
 * onActivityResult builds the request XML, fills ESignInfo with the transfer details and sends
 * both through sendSBankXmlReqeust. The response goes to mXmlResponseHandler01, which parses it
 * into mTo and shows a completion dialog that closes the screen. The No button returns to the list
 * screen. myProgressDialog is shared by the send and handler paths: it is created on send and
 * dismissed and nulled on every outcome.
 */
package com.selrilia.sbanking.ui.id_af;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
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
import com.selrilia.sbanking.to.IdAfTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Af3ConfirmView extends SBankBaseView
{
	/**
	 * Labels on the confirmation layout that are looked up by id; the ones this class fills are
	 * set in setUiValues.
	 */
	private TextView mBankName 	;
	private TextView mRecievNum ;
	private TextView mReciever 	;	// 받는 분 Field
	private TextView mSendAmount ;	// 보내시는 금액 Field
	private TextView mSendNum		;
	private TextView mCommission 	;	// 이체수수료
	
	private TextView mReservationDateTime ;	//  예약 처리 일시!
	
	private TextView mSendAccountMemo	;
	private TextView mRecvAccountMemo	;
	private TextView mCmsCode			;
	
	String[] currentInfo;	//  인텐트로 넘겨받은 사용자가 선택한 값 배열
	
	InLoadingDialog myProgressDialog; 
	
	private LayoutInflater mInflater;
	private ListView mList;
	private IdAfTo mTo;
	
	/**
	 * Chooses the branch in mXmlResponseHandler01: true shows the completion dialog, false redraws
	 * the fields. It is set true both on pass success and inside generateRequestCompleteString, so
	 * the request sent from onActivityResult always takes the completion branch.
	 */
	private boolean mLastStep;
	
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private CreditTransferUo mUoReceiver = null;
	
	/**
	 * Null until generateRequestCompleteString sets it to D2111; that value is then passed as the
	 * service code of the send.
	 */
	private String mServiceCode = null;
    private String requestXmlText;

	private String TAG = "Af3ConfirmView";
	
	/**
	 * Shows the loading dialog, then posts the XML with SBankConnection.executeRequest. When
	 * signedInfo is present it uses the signView JSP and passes the signature pair; otherwise it
	 * uses the plain JSP. An HttpFailedException shows its own message and returns. A false
	 * result, or any other exception, ends in the crypto-error alert. Every failure path dismisses
	 * and nulls myProgressDialog so the next send creates a fresh one.
	 */
	public void sendSBankXmlReqeust(String serviceCodeValue, String xmlText, String signedInfo,
			String signedSign, SHTTPResponseHandler xmlResponseHandler) {
		Log.d(TAG, "requestXmlText: " + xmlText);
		boolean secureSend = false;

		// Reuses a dialog that is already up instead of stacking a second one; the handler clears
		// the field when the response arrives.
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}
		try {
			// 서명 데이터가 있으면 전자서명 경로로 전송
			if (signedInfo != null) {
				secureSend = SBankConnection.executeRequest(
						this, 
						xmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=",
						xmlResponseHandler,
						signedInfo, signedSign, serviceCodeValue);	
				
			} else {
				secureSend = SBankConnection.executeRequest(
						this, 
						xmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
						xmlResponseHandler, 
						serviceCodeValue);
			}
		} catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok,
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                    }
	                }
			)
			.setCancelable(false)
			.create();
			dialog.show();
			return;
			
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
		}
		// secureSend is still false after the second catch above. The HttpFailedException catch
		// returns, so its message dialog is the only one shown.
		if (secureSend == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, 
					new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							return;
						}
					})
			.setCancelable(false)
			.create();
			dialog.show();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);				
		setContentView(R.layout.af3_confirm_view);
		
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 2, 2);
		TextView title = (TextView)findViewById(R.id.indicator_text);
		title.setText(R.string.aa_view_menu_item_07);

		Intent intentafthree = getIntent();
		// The new array is replaced on the next line. The extra must hold at least 19 entries
		// because index 18 is read. The indices used are: 0 withdrawal account, 3 deposit account,
		// 4 amount, 5 and 6 reservation date and time, 7 and 8 the two memos, 11 bank code, 14
		// registration date, 16 registration serial, 18 recipient. A missing extra makes the log
		// line below throw NullPointerException.
		currentInfo = new String[20];
		currentInfo = intentafthree.getStringArrayExtra("currentInfo");
		
		Log.d("CurrentInfo", currentInfo[0] + "  " + currentInfo[0] + "  "
				+ currentInfo[1] +  "  " + currentInfo[2] +  "  "
				+ currentInfo[3] +  "  " + currentInfo[4] +  "  "
				+ currentInfo[5] +  "  " + currentInfo[6] +  "  "
				+ currentInfo[7] +  "  " + currentInfo[8] +  "  "
				+ currentInfo[9] +  "  " + currentInfo[10] +  "  "
				+ currentInfo[11] +  "  " + currentInfo[12]);
			
		Button btnYes = (Button) findViewById(R.id.common_bottom_btn01);
		
		// mTo must exist before any response arrives, because setUiValuesComplete forwards the
		// parsed document to it.
		mTo = new IdAfTo(this);
		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Asks for the security pass. Its result returns to onActivityResult under
				// REQUEST_SECURITY_PASS, which is what triggers the actual send.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
				intent.putExtra("previousServiceCode", "");
				startActivityForResult(intent, UiStatic.REQUEST_SECURITY_PASS);
			}
		});
		
		Button btnNo = (Button)findViewById(R.id.common_bottom_btn02);
		btnNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Opens the list screen and finishes, so this confirmation does not stay on the
				// back stack.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AF1_LIST_VIEW");
				startActivity(intent);
				finish();
			}
		});
		
		
		setUiValues();
		
	}
	
	/**
	 * Called only from the response handler when mLastStep is true. A parse failure propagates to
	 * the handler's catch, and mUoReceiver is read from mTo only after parsing succeeds.
	 */
	public void setUiValuesComplete(Document document) throws TransactionParsingException {
		Log.e(TAG, "mIdAcTo: " + mTo);
		mTo.setUiValuesComplete(document);
		mUoReceiver = mTo.getAcUo();
	}

	
//======================================================================
	// completeGenearteString에 대한 해당 값이 왔을 때 
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		public void handleResponse(final org.apache.http.HttpResponse response) {
			// Clears the loading dialog first so it does not stay up whichever branch follows.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			Document responseDocument = null;
			try {
				responseDocument = XmlUtils.analyzeHttpResponse(response, Af3ConfirmView.this);
				if (mLastStep) {
					setUiValuesComplete(responseDocument);
					
					dialog = new AlertDialog.Builder(Af3ConfirmView.this)
					.setTitle(R.string.notification)
					.setMessage(R.string.notify_cancel_reservation)
					.setPositiveButton(R.string.complete,
			                new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int whichButton) {
			                    	finish();
			                    }
			                }
					)
					.setCancelable(false)
					.create();
					dialog.show();
					
				} else {
					setUiValues();
				}
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, tpe.getMessage());
				// Passes the exception to SBankConnection, then shows its reason message. The OK
				// button only closes the alert and leaves the user on this screen.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Af3ConfirmView.this);
				dialog = new AlertDialog.Builder(Af3ConfirmView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok,
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    }
		                }
				)
				.setCancelable(false)
				.create();
				dialog.show();
				
				
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				SBankConnection.treatSHTTPResponseHandlerException(e, Af3ConfirmView.this);
				dialog = new AlertDialog.Builder(Af3ConfirmView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok,
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    }
		                }
				)
				.setCancelable(false)
				.create();
				dialog.show();
				
			}
		}

		// Only dismisses the progress dialog and logs the text returned by
		// treatSHTTPResponseHandlerError; this path shows no alert.
		public void handleError(Throwable error) {
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			myProgressDialog = null;
			
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Af3ConfirmView.this);
			Log.e(TAG, errValue);
		}		
	};
//======================================================================

	// 인텐트로 받은 값을 화면에 표시
	public void setUiValues() {
				// The bank name is looked up from the code at index 11. The amount gets the won
				// suffix, so "50000" shows as 50000 followed by the R.string.won text. The
				// reservation text joins date and time with two spaces, so D and T give "D  T".
				mBankName = (TextView)findViewById(R.id.bank_name);
				mBankName.setText(ServerSideInfo.getBankName(currentInfo[11]));
		
					mRecievNum = (TextView)findViewById(R.id.account_num);
					mRecievNum.setText(currentInfo[3]);
					
					mReciever = (TextView)findViewById(R.id.reciv_value);
					mReciever.setText(currentInfo[18]);
	
					mSendAmount = (TextView)findViewById(R.id.send_amount_value);
					String amount = currentInfo[4] 
					+ getString(R.string.won);
					mSendAmount.setText(amount);
	
					//여기부터 예약 date time 들어가는 부분!!!
					mReservationDateTime = (TextView)findViewById(R.id.reservation_date_time);
					String reservationClock = currentInfo[5] + "  " + currentInfo[6];
					mReservationDateTime.setText(reservationClock );
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Keeps the base class's return value; MenuManager receives the menu and the instance is
	    // not kept.
	    boolean ret = super.onCreateOptionsMenu(menu);
	    new MenuManager(this, menu);
	    return ret;
	}
	
	
	
	public View createIndicatorView() {
		// Inflated with a null parent, so the caller must attach the returned view, and the root's
		// layout params stay unapplied until then.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View indicatorView = inflater.inflate(R.layout.common_step_indicator_view, null);
		return indicatorView;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);
		
		// For request code 2, any result other than RESULT_CONTINUE_OK closes this screen.
		if (requestCode == 2) {
			if (resultCode != UiStatic.RESULT_CONTINUE_OK) {
				finish();
			}
		} 
		
		else if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {
			// Only a pass success sends the request. FAIL closes the screen, and any other result
			// leaves it open and unchanged.
			if (resultCode == UiStatic.RESULT_SECURITY_PASS_OK) {
				data.getStringExtra("securityCardIndex");
				mLastStep = true;

				// This local shadows the field of the same name. The call also sets mServiceCode
				// to D2111, so it must run before mServiceCode is read in the send below. Here its
				// argument is still null unless an earlier call set it.
				String requestXmlText = generateRequestCompleteString(mServiceCode);
				
				// Resets the e-sign record and refills it with today's date and time plus the
				// transfer fields, so the signed text covers only this request.
				ESignInfo.initESignInfo();
				ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
				ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
				
				//예약일자
				ESignInfo.saveReservationDay(currentInfo[5]);
				ESignInfo.saveReservationTime(currentInfo[6]);
				
				//출금계좌번호
				ESignInfo.saveMoneyOutBankAccountNumbers(currentInfo[0]);
				
				//입금 금융기관명
				ESignInfo.saveMoneyInBankName(ServerSideInfo.getBankName(currentInfo[11]));
				
				//입금 계좌번호,  받는사람
				ESignInfo.saveMoneyInBankAccountNumbers(currentInfo[3]);
				ESignInfo.saveMoneyRecipientName(currentInfo[18]);
		
				//이체금액- 원
				ESignInfo.saveMoneyAmount(currentInfo[4]);
				
				//받는분 통장 인쇄내용-받는분 메모
				ESignInfo.saveDeliveryMessage(currentInfo[7]);
				
				//내통장표시-송금인메모
				ESignInfo.saveMoneyOutMemo(currentInfo[8]);
				
				// A non-null e-sign text selects the signed path in sendSBankXmlReqeust, and the
				// response arrives in mXmlResponseHandler01 with mLastStep true.
				this.sendSBankXmlReqeust(mServiceCode, requestXmlText, ESignInfo.getESignInfoText(32, 0),
						ESignInfo.getESignInfoTitle(32, 0), mXmlResponseHandler01);
			}
			else if (resultCode == UiStatic.RESULT_SECURITY_PASS_FAIL) {
				finish();
			}
		}
		
	}
	
	// 요청 XML 생성
	public  String generateRequestCompleteString(String serviceCode) {
		// Keys are the server's field names. The transfer-detail entry names the sub-record
		// S_RIBD2111_1 and svcTag names S_RIBD2111, with the count fixed at 1 and the status at 0.
		// Hashtable rejects null values, so a null at index 5, 6, 14 or 16 throws
		// NullPointerException here.
		Hashtable<String, String> inPutValue = new Hashtable<String, String>();
		
			inPutValue.put("거래건수", "1");
			inPutValue.put("이체내역","S_RIBD2111_1");
			inPutValue.put("등록일련번호",currentInfo[16]);
			inPutValue.put("상태","0");
			inPutValue.put("등록일자",currentInfo[14]);		
			inPutValue.put("예약처리일자",currentInfo[5]);		
			inPutValue.put("예약처리시간",currentInfo[6]);		
		
		inPutValue.put("svcTag", "S_RIBD2111");
		String sampleXmlText = XmlUtils.generateRequestString(inPutValue);
		// Setting both fields here makes the caller's following reads see D2111 and the final-step
		// branch.
		mServiceCode = "D2111";
		mLastStep = true;
		
		return sampleXmlText;
	 }
}
