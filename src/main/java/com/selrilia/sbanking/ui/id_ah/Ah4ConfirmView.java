package com.selrilia.sbanking.ui.id_ah;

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

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAhTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 자주이체계좌 삭제 화면
 */
public class Ah4ConfirmView extends SBankBaseView {

	/** log tag: class 명 */
	private static final String TAG = "Ah4ConfirmView";

	/** 이체 은행 명 */
	TextView mBankName;
	/**
	 * Raw bankCode extra, kept as received for the delete request and for the name lookup.
	 */
	String mBankCodeVal;
	/** 예금주 성명 */
	TextView mRcvName;
	
	/** 입금계좌 번호 */
	TextView mAccount;
	String mAccountVal;
	/** 입금계좌 메모 */
	TextView mNickName;
	String mNickNameval;
	/** 
	 * layout inflater
	 */
	private LayoutInflater mInflater;
	/**
	 * http request 로 xml 을 받고 결과 처리하는 listener
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	
	/** 
	 * called when an initialization
	 * 
	 * @param savedInstanceState saved parameter
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ah4_confirm_view);
		mInflater = getLayoutInflater();
		
		// step indicator 설정
		UiStatic.setUpCommonStepIndicator(this, 1, 1);
				
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.oftenAccount);
		
		Intent data = getIntent();
	
		mBankName = (TextView)findViewById(R.id.bankName);
        mRcvName = (TextView)findViewById(R.id.output_reciever);
        mAccount = (TextView)findViewById(R.id.output_recievNum);
        mNickName = (TextView)findViewById(R.id.nickName);
        
        mBankCodeVal = data.getStringExtra("bankCode");
        // Looked up as received, without the three-digit padding that Ah3ConfirmView applies.
        mBankName.setText(ServerSideInfo.getBankName(mBankCodeVal));
        mRcvName.setText(data.getStringExtra("dpstName"));
        mAccount.setText(data.getStringExtra("account"));
        mNickName.setText(data.getStringExtra("nickName"));
        
		// On success, opens the complete view with type "del" and the parsed result code, then
		// closes this screen.
		mXmlResponseHandler = new SHTTPResponseHandler() {
				
					/**
					 * HTTP 로 서버에 요청을 보내고 서버로부터 응답을 받은 후의 작업을 수행
					 * @param response 서버의 http Response
					 */
					@Override
					public void handleResponse(HttpResponse response) 
					{
						Document responseXmlDocument = null;
						String resultCode = null;
						try {
							// 일단 http response 가 정상인지 analyzing 한다.
							responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ah4ConfirmView.this);
							
							IdAhTo to = new IdAhTo(Ah4ConfirmView.this);
							// analyzing the result code
							resultCode = to.setAh4UiValue(responseXmlDocument);
							// success
							Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AH5_COMPLETE_VIEW");
							intent.putExtra("result", resultCode);
							intent.putExtra("type", "del");
							startActivity(intent);
							// Closes this screen so that Back from the complete view does not
							// return to this confirmation.
							finish();
						}
						catch (TransactionParsingException tpe)	{
							Log.e(TAG, tpe.getMessage());
							// treat TransactionParsingException
							SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ah4ConfirmView.this);
							
							// showing the error dialog
							dialog = 
									new AlertDialog.Builder(Ah4ConfirmView.this)
									.setTitle("")
									.setMessage(tpe.getReasonMessage())
									.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// Error dialogs cannot be cancelled, and OK closes the
											// whole screen. A failed delete therefore returns to
											// the caller instead of allowing a retry here.
											finish();
											return;
										}
									})
									.setCancelable(false)
									.create();
							dialog.show();
						}
						catch (Exception e)	{
							Log.e(TAG, e.getMessage());
							// treat Exception
							SBankConnection.treatSHTTPResponseHandlerException(e, Ah4ConfirmView.this);
							
							// showing the error dialog
							dialog = 
									new AlertDialog.Builder(Ah4ConfirmView.this)
									.setTitle("")
									.setMessage(e.getMessage())
									.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											finish();
											return;
										}
									})
									.setCancelable(false)
									.create();
							dialog.show();
						}
					}
					
					/**
					 * HTTP error handling
					 * 
					 * @param error HTTP error object
					 */
					@Override
					public void handleError(Throwable error) 
					{
						// Only logs the error. Unlike the response path, no dialog is shown and
						// the screen stays open.
						String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Ah4ConfirmView.this);
						Log.e(TAG, errValue);
					}
				};
				
				Button btn1 = (Button)findViewById(R.id.common_bottom_btn01);
				btn1.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	setValue();
		            }
		        });
				
				Button btn2 = (Button)findViewById(R.id.common_bottom_btn02);
				btn2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Returns result code 202 to the caller without sending a request.
						setResult(UiStatic.RESULT_STAY);
						finish();
					} 
				});
			}
	
	/**
	 * method called when creating menu
	 * 
	 * @param menu 메뉴 생성이 완료된 후 menu 객체
	 * 
	 * @return 생성 성공 여부
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}
	
	/**
	 * 계좌삭제
	 */
	public void setValue() {
		// making table for send to server
		Hashtable< String, String > codeTable = new Hashtable<String, String>();
		// The request identifies the entry by the raw bank code and the account number exactly as
		// displayed.
		codeTable.put("입금은행코드", mBankCodeVal);
		codeTable.put("입금계좌번호", mAccount.getText().toString());
		codeTable.put("svcTag", "S_RIBC2222");
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		
		// transfer through the secure connections on a separate thread
		boolean isConnectionPossible = false;
		// No loading dialog is shown on this screen while the request runs.
		try {
			isConnectionPossible = SBankConnection.executeRequest(
					this,	// context of type UI context
					requestXmlText,	// request message string
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", // request url path
					mXmlResponseHandler, "D2110");

		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());

			dialog = 
				new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						return;
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();
			return;
		}
		
		// A false return from executeRequest is reported with lordara_crypto_error. OK then closes
		// the screen, like the other error paths.
		if (isConnectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = 
				new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						return;
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();
		}
		
	}
	
}
