/*
 * Shows the accident-report status of either a security card or an OTP device. The intent extra
 * "보안카드" selects which one. onCreate uses that value to pick the screen title and an E4110 or
 * E4120 request. init then wires the cancel button, shows a loading dialog and sends the request.
 * The response handler parses the XML and calls setUiValues, which fills an IdPd4To through a
 * type-specific method and reads one Hashtable. A blank serial number brings up a dialog that
 * closes the screen; otherwise type-specific labels and four values are shown. Failure paths
 * dismiss the shared loading dialog and show a non-cancelable alert that finishes the activity on
 * OK.
 */
package com.selrilia.sbanking.ui.id_pd;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdPd4To;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 보안카드/OTP신고조회
 */
public class Pd4CompleteView extends SBankBaseView {
	private static final String TAG = "Pd4CompleteView";
	
	/**
	 * Shared by startProgress and endProgress. A null value means no loading dialog is showing.
	 */
	private InLoadingDialog mProgressDialog = null;
	private SHTTPResponseHandler mHandler;
	private String requestXmlText = null;//보안카드신고조회-거래전문-입력
	private IdPd4To uiTo = null;
	/**
	 * Must equal "보안카드" or "OTP". onCreate and setUiValues both branch on it, and any other value
	 * leaves requestXmlText null and setUiValues filling nothing.
	 */
	private String bit = null;
	/**
	 * Filled by uiTo.getPd4Table after parsing. Its keys depend on which parse method ran.
	 */
	private Hashtable tempTable;
	private TextView stepIndicatorText = null;
	
	/**
	 * 화면 생성
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pd4_complete_view);
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		uiTo = new IdPd4To(this);
		// The launching intent must carry this extra, because equals is called on it directly
		// below.
		bit = this.getIntent().getStringExtra("보안카드");
		
		if(bit.equals("보안카드")) {
			stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
			stepIndicatorText.setText("보안카드 신고 조회");
			requestXmlText = "<S_RIBE4110 requestMessage=\"S_RIBE4110\" serviceCode=\"E4110\" responseMessage=\"R_RIBE4110\" >"+
			"<COM_SUBCHN_KBN value=\"03\"/>"+
			"</S_RIBE4110>";
		} else if(bit.equals("OTP")) {
			stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
			stepIndicatorText.setText("OTP 신고 조회");
			requestXmlText = "<S_RIBE4120 requestMessage=\"S_RIBE4120\" serviceCode=\"E4120\" responseMessage=\"R_RIBE4120\" >"+
			"<COM_SUBCHN_KBN value=\"03\"/>"+
			"</S_RIBE4120>";
		}
		
		// Runs after requestXmlText is chosen, because init sends it immediately.
		init();
	}

	/**
	 * 초기 데이터 생성
	 */
	public void init() { 
		Button button = (Button)findViewById(R.id.cancel_button);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		/**
		 * 보안카드/OTP 신고 조회 응답 처리
		 */
		mHandler = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(HttpResponse response) {
				
				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Pd4CompleteView.this);
					// Parsing errors from analyzeHttpResponse or setUiValues reach the
					// TransactionParsingException catch. Any other failure falls to the generic
					// catch.
					setUiValues(responseXmlDocument);
				} catch (TransactionParsingException tpe) {
					endProgress();
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pd4CompleteView.this);
					String reasonMessage = tpe.getReasonMessage();
					// The dialog appears only for a non-empty reason message. Otherwise the screen
					// stays open behind the dismissed loading dialog.
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Pd4CompleteView.this).setTitle("")
								.setMessage(reasonMessage).setPositiveButton(
										R.string.ok, new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												finish();
												
											}
										
										}).setCancelable(false).create();
						
						dialog.show();
					}
				} catch (Exception e) {
					endProgress();
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Pd4CompleteView.this);
					
					// Exceptions without a message, such as a bare NullPointerException, produce
					// no dialog.
					String reasonMessage = e.getMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Pd4CompleteView.this).setTitle("")
								.setMessage(reasonMessage).setPositiveButton(
										R.string.ok, new DialogInterface.OnClickListener() {
						
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												finish();
												
											}
										
										}).setCancelable(false).create();

						dialog.show();
					}
				}

			}//handleResponse
			
			@Override
			public void handleError(Throwable e) {
				// Only dismisses the loading dialog and logs. No dialog is shown on this path.
				endProgress();
				String message = SBankConnection.treatSHTTPResponseHandlerError(e, Pd4CompleteView.this);
				Log.e(TAG, message, e);
				message = e.getMessage();
				
			}
		};
		
		// Started before sending so that any failure path's endProgress can dismiss it.
		startProgress();
		sendRequest(requestXmlText, mHandler);
		Log.e("request", "end");
	}
	
	/**
	 * 보안카드/OTP 신고 조회 요청 전문 보내는 메소드
	 * @param requestXmlText
	 * @param responseHandler
	 */
	public void sendRequest(String requestXmlText, SHTTPResponseHandler responseHandler) {
		// Checked only when executeRequest returns normally. An HttpFailedException returns early
		// from the catch.
		boolean isConnectionPossible = false;

		try {
			// The same service path and null last argument as the other inquiry screen. The
			// service code travels inside the XML.
			isConnectionPossible = SBankConnection.executeRequest(Pd4CompleteView.this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", responseHandler, null);
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
		} catch (HttpFailedException httpE) {
			endProgress();
			httpE.printStackTrace();

			// Non-cancelable, so OK and finish are the only way out.
			dialog = new AlertDialog.Builder(Pd4CompleteView.this).setTitle("")
					.setMessage(httpE.getMessage()).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
									
								}
							
							}).setCancelable(false).create();

			dialog.show();			
			return;
		}

		// Runs only when executeRequest returns false; a caught HttpFailedException returns above.
		if (isConnectionPossible == false) {
			endProgress();
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Pd4CompleteView.this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error)).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
									
								}
							
							}).setCancelable(false).create();

			dialog.show();			
		}
	}
	
	/**
	 * 전송에 대한 응답 메세지
	 * @param xmlResponseText
	 */
	void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		
		// Looked up once, because both branches write their labels into the same five text views.
		TextView mTitle = (TextView)findViewById(R.id.pd4_title);
		TextView mText01 = (TextView)findViewById(R.id.pd4_text01);
		TextView mText02 = (TextView)findViewById(R.id.pd4_text02);
		TextView mText03 = (TextView)findViewById(R.id.pd4_text03);
		TextView mText04 = (TextView)findViewById(R.id.pd4_text04);
		TextView mText05 = (TextView)findViewById(R.id.pd4_text05);
		
		if(bit.equals("보안카드")) {
			// Security cards use setUiValuesPd4, while OTP uses setUiValuesPd5. Both results are
			// read through getPd4Table.
			uiTo.setUiValuesPd4(xmlResponseText);
			tempTable = uiTo.getPd4Table();
			
			// The serial number decides the case after trimming. For example, "   " trims to ""
			// and shows the no-card dialog, while any non-blank value fills the fields. A missing
			// key throws on toString and reaches the handler's generic catch.
			if(tempTable.get("카드일련번호").toString().trim().equals("")) {
				// The loading dialog is dismissed at the end of this method, after this dialog is
				// shown.
				dialog = new AlertDialog.Builder(Pd4CompleteView.this).setTitle("")
				.setMessage("사고신고된 보안카드가 없습니다.").setPositiveButton(
						R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
								
							}
						
						}).setCancelable(false).create();
				dialog.show();
			} else {
				mTitle.setText(R.string.pd4_text01);

				// Labels come from string resources, and the values come from the parsed table
				// below.
				mText01.setText(R.string.pd4_list01);
				mText02.setText(R.string.pd4_list02);
				mText03.setText(R.string.pd4_list03);
				mText04.setText(R.string.pd4_list04);
				mText05.setText(R.string.pd4_text02);
				
				TextView mText = (TextView)findViewById(R.id.pd4_outtext01);
				// Table values are cast to String, so a non-String entry throws ClassCastException
				// into the handler's catch.
				mText.setText((String)tempTable.get("카드일련번호"));
				
				mText = (TextView)findViewById(R.id.pd4_outtext02);
				mText.setText((String)tempTable.get("등록일자"));
				
				mText = (TextView)findViewById(R.id.pd4_outtext03);
				mText.setText((String)tempTable.get("등록점번호"));
				
				mText = (TextView)findViewById(R.id.pd4_outtext04);
				mText.setText((String)tempTable.get("등록점명"));
			}
		} else if(bit.equals("OTP")) {
			uiTo.setUiValuesPd5(xmlResponseText);
			tempTable = uiTo.getPd4Table();
			
			// Same blank-serial rule as the security card branch, applied to the OTP table.
			if(tempTable.get("카드일련번호").toString().trim().equals("")) {
				dialog = new AlertDialog.Builder(Pd4CompleteView.this).setTitle("")
				.setMessage("사고신고된 OTP가 없습니다.").setPositiveButton(
						R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
								
							}
						
						}).setCancelable(false).create();
				dialog.show();
			} else {

				mTitle.setText(R.string.pd5_text01);

				mText01.setText(R.string.pd5_list01);
				// The OTP branch reuses the security card label for the second row. The other
				// labels are OTP-specific.
				mText02.setText(R.string.pd4_list02);
				mText03.setText(R.string.pd5_list03);
				mText04.setText(R.string.pd5_list04);
				mText05.setText(R.string.pd5_text02);
				
				TextView mText = (TextView)findViewById(R.id.pd4_outtext01);
				mText.setText((String)tempTable.get("카드일련번호"));
				
				mText = (TextView)findViewById(R.id.pd4_outtext02);
				// OTP rows use different keys from the card rows: registration day, registration
				// time and institution name.
				mText.setText((String)tempTable.get("등록일"));
				
				mText = (TextView)findViewById(R.id.pd4_outtext03);
				mText.setText((String)tempTable.get("등록시간"));
				
				mText = (TextView)findViewById(R.id.pd4_outtext04);
				mText.setText((String)tempTable.get("기관명"));
			}
		}
		
		// Runs for both branches, including the empty-result dialog case and a bit matching
		// neither value.
		endProgress();
	}
	
	public void endProgress() {
		// The null guard makes repeated calls harmless when several paths end the progress.
		if (this.mProgressDialog != null) {
			this.mProgressDialog.dismiss();
			this.mProgressDialog = null;
			this.mProgressDialog = null;
		}
	}

	public void startProgress() {
		// Guard keeps a second loading dialog from stacking on the first.
		if (this.mProgressDialog == null) {
			this.mProgressDialog = InLoadingDialog.show(this);
		}
	}	
}
