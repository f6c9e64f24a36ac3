/*
 * Shows the cash/IC card accident-report inquiry screen. On creation, init builds an E4140 XML
 * request from the customer number and resident registration number held in ServerSideInfo. It
 * then shows a loading dialog and sends the request through SBankConnection.executeRequest. The
 * response handler parses the reply into an IdPc4To and passes its card list and transaction
 * object to setUiValues. setUiValues either shows an empty-result dialog or fills a ListView with
 * header and footer. Every failure path dismisses the shared loading dialog and shows a
 * non-cancelable alert whose OK button finishes the activity.
 */
package com.selrilia.sbanking.ui.id_pd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Pd3Adapter;
import com.selrilia.sbanking.to.IdPc4To;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.Pc4TransUo;
import com.selrilia.sbanking.uo.ReportCardUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 현금/IC카드신고조회
 */
public class Pd3CompleteView extends SBankBaseView {
	private static final String TAG = "Pd3CompleteView";
	
	private Pd3Adapter mPd3Adapter;
	/**
	 * Loading dialog shared by startProgress and endProgress. A null value means no dialog is
	 * showing, which lets both methods be called more than once.
	 */
	private InLoadingDialog mProgressDialog = null;
	private SHTTPResponseHandler mHandler_E4140;
	/**
	 * Built once in init and passed to sendRequestE4140.
	 */
	private String requestXmlText = null;//현금/IC카드신고조회-거래전문-입력
	private ListView pd3List = null;
	/**
	 * Replaced with a fresh instance on every response, then read only to hand its results to
	 * setUiValues.
	 */
	private IdPc4To uiTo = null;
	private ArrayList<ReportCardUo> mCardList;
	private Pc4TransUo mTransUo = null;
	/**
	 * 화면 생성
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reuses the pd2 layout, so setUiValues looks up pd2_* and pd3_* ids inside it.
		setContentView(R.layout.pd2_complete_view);
		
		// init sends the request right away, so the network call starts as soon as the screen is
		// created.
		init();
	}
	/**
	 * 초기 데이터 생성
	 */
	public void init() {
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		stepIndicatorText.setText("현금/IC카드 신고 조회");
		
		/**
		 * 현금/IC카드 조회 서비스 - E4140 응답값 처리
		 */
		mHandler_E4140 = new SHTTPResponseHandler() {

			@Override
			public void handleResponse(org.apache.http.HttpResponse response) {
			try {
				// Parsing failures come out as TransactionParsingException and are caught by the
				// first catch below.
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Pd3CompleteView.this);
				uiTo = new IdPc4To(Pd3CompleteView.this);
				uiTo.setUiValuesPc4(responseXmlDocument);
				// setUiValues dismisses the loading dialog itself, so this path does not call
				// endProgress.
				setUiValues(uiTo.getCardList(), uiTo.getPc4TransUo());
				
			} catch (TransactionParsingException tpe) {
				endProgress();
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pd3CompleteView.this);
				String reasonMessage = tpe.getReasonMessage();
				// The dialog appears only for a non-empty reason. Otherwise only the shared
				// treatment call runs and the screen stays open.
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Pd3CompleteView.this).setTitle("")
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
				SBankConnection.treatSHTTPResponseHandlerException(e, Pd3CompleteView.this);
				
				// Uses the exception message as the dialog text. Exceptions without a message show
				// no dialog.
				String reasonMessage = e.getMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Pd3CompleteView.this).setTitle("")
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
				// Unlike handleResponse, this path only dismisses the loading dialog and logs. It
				// shows no dialog of its own.
				endProgress();
				String message = SBankConnection.treatSHTTPResponseHandlerError(e, Pd3CompleteView.this);
				Log.e(TAG, message, e);
				message = e.getMessage();
				
			}
		};
		
		//현금/IC카드 조회 요청 전문
		requestXmlText = "<S_RIBE4140 requestMessage=\"S_RIBE4140\" serviceCode=\"E4140\" responseMessage=\"R_RIBE4140\" >"+
		"<COM_SUBCHN_KBN value=\"03\"/>"+
		"<거래구분 value=\"1\"/>"+
		"<은행CODE value=\"0\"/>"+
		"<고객번호 value=\""+ServerSideInfo.getCostomerNo()+"\"/>"+
		"<주민등록번호 value=\""+ServerSideInfo.getJuminNumber()+"\"/>"+	//주민등록번호
		"<입력_정보구분 value=\"1\"/>"+
		"<입력_카드종류 value=\"99\"/>"+
		"<입력_상태구분 value=\"12\"/>"+
		"<입력_조회범위 value=\"1\"/>"+
		"<입력_MS_IC구분 value=\"9\"/>"+
		"</S_RIBE4140>";

		
		// Started before sending so that every failure path's endProgress has something to
		// dismiss.
		startProgress();
		// Sends the request and hands it the handler, whose callbacks later fill or close the
		// screen.
		sendRequestE4140(requestXmlText, mHandler_E4140);
		Log.e("E4140 request", "end");
		
	}
	/**
	 * 현금/IC카드 조회 요청 전문 보내는 메소드
	 * @param requestXmlText
	 * @param responseHandler
	 */
	public void sendRequestE4140(String requestXmlText, SHTTPResponseHandler responseHandler) {
		// Stays false if executeRequest throws. The catch below returns before it is checked.
		boolean isConnectionPossible = false;

		try {
			// The service path is passed without a code after "serviceCode=". The last argument is
			// null.
			isConnectionPossible = SBankConnection.executeRequest(Pd3CompleteView.this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", responseHandler, null);
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
		} catch (HttpFailedException httpE) {
			endProgress();
			httpE.printStackTrace();

			// Non-cancelable, so the user can only leave through OK, which closes the screen.
			dialog = new AlertDialog.Builder(Pd3CompleteView.this).setTitle("")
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
			dialog = new AlertDialog.Builder(Pd3CompleteView.this).setTitle("")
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
	 * 리스트에 아이템 설정
	 * @param uo
	 * @param transUo
	 */
	void setUiValues( ArrayList<ReportCardUo> uo, Pc4TransUo transUo) {
		// Kept in fields so the adapter and header text use the same parsed data.
		mCardList = uo;
		mTransUo = transUo;
		// An empty list shows a dialog instead of the list. The loading dialog stays up until OK
		// is pressed, because endProgress runs inside onClick.
		if(mCardList.size() == 0){
			dialog = new AlertDialog.Builder(Pd3CompleteView.this).setTitle("")
					.setMessage("사고신고된 현금/IC카드가 없습니다.").setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									endProgress();
									finish();				
								}
							
							}).setCancelable(false).create();
			dialog.show();
		}else{
			endProgress();
			// Header and footer are added before setAdapter, the order older Android versions
			// require for addHeaderView.
			pd3List = (ListView)findViewById(R.id.pd2_ListView);
			mPd3Adapter = new Pd3Adapter(this, R.layout.pd3_list_row, mCardList);
			pd3List.addHeaderView(getLayoutInflater().inflate(
					R.layout.pd2_header, null));
			pd3List.addFooterView(getLayoutInflater().inflate(
					R.layout.pd2_footer, null));
			pd3List.setAdapter(mPd3Adapter);
			
			// Fills the header caption and makes the header's extra layout visible to show name
			// and masked ID.
			TextView mTextView = (TextView)findViewById(R.id.pd2_header_Text01);
			mTextView.setText(R.string.pd3_text01);
			LinearLayout l1 = (LinearLayout)findViewById(R.id.pd2_header_layout01);
			l1.setVisibility(LinearLayout.VISIBLE);
			mTextView = (TextView)findViewById(R.id.pd3_headerText01);
			mTextView.setText(mTransUo.getClientName());
			mTextView = (TextView)findViewById(R.id.pd3_headerText02);
			// Passes the resident number through UiStatic.getHalfSecretJuminNumber before display.
			mTextView.setText(UiStatic.getHalfSecretJuminNumber(mTransUo.getJuminNumber()));
			
			mTextView = (TextView)findViewById(R.id.pd2_footer_Text01);
			mTextView.setText(R.string.pd3_text02);
			
			// The cancel button in this layout simply closes the screen.
			Button button = (Button)findViewById(R.id.pd2_cancel_button);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}	
	}	

	public void endProgress() {
		// The null guard makes repeated calls harmless, since several failure paths may call this.
		if (this.mProgressDialog != null) {
			this.mProgressDialog.dismiss();
			this.mProgressDialog = null;
			this.mProgressDialog = null;
		}
	}

	public void startProgress() {
		// Guard keeps a second loading dialog from being shown over the first.
		if (this.mProgressDialog == null) {
			this.mProgressDialog = InLoadingDialog.show(this);
		}
	}
}
