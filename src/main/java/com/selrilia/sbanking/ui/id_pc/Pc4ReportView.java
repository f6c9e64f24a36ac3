/*
 * Shows the signed-in customer's cash/IC cards and files an accident report for the ones the user
 * ticks, over two server calls. init registers response handlers and sends request E4140 with the
 * customer number and resident number from ServerSideInfo. The E4140 handler parses the reply into
 * IdPc4To and passes the cards to setUiValues, which fills a ListView that has an inserted header
 * and footer. The footer button checks how many cards are ticked and sends E4141 with them. The
 * E4141 handler forwards the result code to goNextPage. A loading dialog shows during each call,
 * and any failure shows a dialog that closes the screen on OK.
 */
package com.selrilia.sbanking.ui.id_pc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.selrilia.sbanking.at.Pc4Adapter;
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
 * Also serves as the ListView's item click listener, so a tap on a row toggles that row's
 * checkbox.
 */
public class Pc4ReportView extends SBankBaseView implements OnItemClickListener{
	private final String TAG = "[Pc4ReportView]";
	/**
	 * Null whenever no loading dialog is on screen, which lets startProgress and endProgress be
	 * called more than once without stacking or double-dismissing.
	 */
	private InLoadingDialog mProgressDialog = null;
	/* Response Handler */
	private SHTTPResponseHandler mHandler_E4140;
	private SHTTPResponseHandler mHandler_E4141;
	/* Adapter for ListView */
	private Pc4Adapter mAdapter_Pc4;
	private ArrayList<ReportCardUo> mArrayList_Card;
	/* UI Value */
	private ListView mList_Card;
	/**
	 * Result object from the E4140 reply; setUiValues reads the applicant name and resident number
	 * from it for the header.
	 */
	private Pc4TransUo mUo;
	/**
	 * Plain text for the header notice, set as-is.
	 */
	private final String STR_INFO1 = "[안내 ]\n\n▶ 현재 고객님께서 보유하고 계신 카드 명세입니다.\n\n▶ 해당카드에 대하여 사고 신고를 체크하신 후 '사고신고'버튼을 클릭하여 주십시오.\n";
	/**
	 * Passed through Html.fromHtml in the footer, so it uses <br> and a font tag instead of
	 * newlines.
	 */
	private final String STR_INFO2 = "▶ <font color=#ff0000>신용카드 사고신고 후, 해당 카드사로 신고내용을 확인하여 주시기 바랍니다.</font><br><br>▶ 사고등록은 1회에 최대 20개의 카드까지 가능합니다.<br><br>▶ 금융IC카드, 모바일IC카드, 모바일신용카드 사고신고시 IC카드에 연결된 모든 계좌가 동시에 사고신고 됩니다.<br>";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc4_report_view);
		init();
	}
	
	/**
	 * Sets step 1 of 2 in the common step indicator, builds both handlers, then shows the loading
	 * dialog and starts the card list request; the dialog stays up until setUiValues or an error
	 * path ends it.
	 */
	public void init(){
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.pc1_menu02));
		ImageView img1 = (ImageView)findViewById(R.id.common_indicator_step_img1);
		img1.setImageResource(R.drawable.step_on);
		
		// Handles the card list reply (E4140); on success it does not end the progress itself but
		// leaves that to setUiValues.
		mHandler_E4140 = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {
				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Pc4ReportView.this);
					
					IdPc4To tempTo = new IdPc4To(Pc4ReportView.this);
					// setUiValuesPc4 fills the transfer object from the reply XML; its getters are
					// then read for the screen.
					tempTo.setUiValuesPc4(responseXmlDocument);
					
					setUiValues(tempTo.getPc4TransUo(), tempTo.getCardList());
				} catch (TransactionParsingException tpe) {
					endProgress();
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pc4ReportView.this);
					String reasonMessage;
					reasonMessage = tpe.getReasonMessage();
					// A dialog appears only for a non-empty message; otherwise the progress is
					// ended and the screen stays open with no list.
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Pc4ReportView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// With setCancelable(false), OK is the only way out of the
										// error dialog and it closes this screen.
										finish();
									}
								}).setCancelable(false).create();
						dialog.show();
					}
				} catch (Exception e) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Pc4ReportView.this);
					String reasonMessage;
					endProgress();
					reasonMessage = e.getMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Pc4ReportView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										finish();
									}
								}).setCancelable(false).create();
						dialog.show();
					}
				}
			}
			
			// Network-level failure: progress is ended and the error is logged, but no dialog is
			// shown and the screen stays open.
			@Override
			public void handleError(Throwable th) {
				endProgress();
				Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th, Pc4ReportView.this), th);
				th.getMessage();
			}
		};
		// Handles the accident report reply (E4141); it reads the Pc5 fields with setUiValuesPc5
		// and passes on only the result code.
		mHandler_E4141 = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {
				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Pc4ReportView.this);
					
					IdPc4To tempTo = new IdPc4To(Pc4ReportView.this);
					tempTo.setUiValuesPc5(responseXmlDocument);
					
					// The progress is ended before the next screen starts so the loading dialog
					// does not outlive this activity.
					endProgress();
					goNextPage(tempTo.getPc4TransUo().getResultCodePc5());
				} catch (TransactionParsingException tpe) {
					endProgress();
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pc4ReportView.this);
					String reasonMessage;
					reasonMessage = tpe.getReasonMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Pc4ReportView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setCancelable(false).create();
						dialog.show();
					}
				} catch (Exception e) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Pc4ReportView.this);
					String reasonMessage;
					endProgress();
					reasonMessage = e.getMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Pc4ReportView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setCancelable(false).create();
						dialog.show();
					}
				}
			}
			
			@Override
			public void handleError(Throwable th) {
				endProgress();
				Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th, Pc4ReportView.this), th);
				th.getMessage();
			}
		};
		
		/* 거래요청 */
		startProgress();
		// Any exception in sending is handled inside sendRequestE4140, so init returns normally
		// either way.
		sendRequestE4140(getXml_E4140(), mHandler_E4140);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row view may lack the checkbox, for example the header or footer, in which case
		// nothing happens; otherwise position-1 is used as the adapter index because the header
		// view takes list position 0.
		CheckBox temp = (CheckBox) view.findViewById(R.id.pc4_row_checkbox);
		if (temp != null)
			temp.setChecked(mAdapter_Pc4.getIsCheck(position-1));
	}
	
	/**
	 * Creates a dialog only if none is showing, so a second call while loading is a no-op.
	 */
	public void startProgress() {
		if (mProgressDialog == null)
			mProgressDialog = InLoadingDialog.show(this);					
	}
	
	public void endProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;;
		}
	}
	/**
	 * E4140 카드 목록 조회 요청
	 * @param requestXmlText
	 */
	public void sendRequestE4140(String requestXmlText, SHTTPResponseHandler responseHandler) {
		// Stays false if executeRequest throws; the catch returns early, so the later check sees
		// only the value executeRequest returned.
		boolean isConnectionPossible = false;
		// SBank 서비스 요청
		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					responseHandler, null);
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");   
		} catch (HttpFailedException e) {
			// An HTTP failure at send time ends the progress and shows its message; OK closes the
			// screen.
			endProgress();
			e.printStackTrace();
			dialog = new AlertDialog.Builder(Pc4ReportView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}
		// executeRequest reports a setup failure of the connection's crypto module by returning
		// false rather than throwing, which gets its own message.
		if (!isConnectionPossible) {
			endProgress();
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Pc4ReportView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}
	/**
	 * E4140 생성 메소드
	 **/
	public String getXml_E4140(){
		// Builds the E4140 request by concatenation; only the customer number and resident number
		// vary, every other field value is fixed.
		String requestXml = 
			"<S_RIBE4140 requestMessage=\"S_RIBE4140\" serviceCode=\"E4140\" responseMessage=\"R_RIBE4140\">"+
			"<거래구분 value=\"1\"/>" +
			"<은행CODE value=\"0\"/>" +
			"<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>" + 
			"<주민번호 value=\"" +  ServerSideInfo.getJuminNumber() + "\"/>" +
			"<금융IC항목CODE value=\"1121\"/>" + 
			"<입력_정보구분 value=\"1\"/>" + 
			"<입력_카드번호 value=\"0\"/>" + 
			"<입력_카드종류 value=\"99\"/>" + 
			"<입력_상태구분 value=\"1\"/>" +
			"<입력_조회범위 value=\"1\"/>" +
			"<입력_MS_IC구분 value=\"9\"/>" +
			"<COM_SUBCHN_KBN value=\"03\"/>" +
			"</S_RIBE4140>";
		return requestXml;
	}
	/**
	 * E4140 화면 콜백 메소드
	 */
	public void setUiValues(Pc4TransUo uo, ArrayList<ReportCardUo> card_list){
		// Stored before the size check so the header fields can be read from it in the non-empty
		// branch.
		mUo = uo;

		// With no cards the loading dialog is left up under the message and is only ended when OK
		// is pressed, just before the screen closes.
		if(card_list.size()<1){
			dialog = new AlertDialog.Builder(Pc4ReportView.this)
					.setTitle("")
					.setMessage("사고신고 가능한 현금/IC카드가 없습니다.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,	int which) {
							endProgress();
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		} 
		else
		{
			/* Add Header Item and Footer Item */
			View header = getLayoutInflater().inflate(R.layout.pc4_header, null, false);
			// The header holds the notice text, the applicant name and the resident number masked
			// by UiStatic.getHalfSecretJuminNumber.
			TextView header_info1 = (TextView)header.findViewById(R.id.pc4_header_text01);	// 안내문
			header_info1.setText(STR_INFO1);
			TextView header_info2 = (TextView)header.findViewById(R.id.pc4_header_text02);	// 신청인
			header_info2.setText(mUo.getClientName());
			TextView header_info3 = (TextView)header.findViewById(R.id.pc4_header_text03);	// 주민번호 
			header_info3.setText(UiStatic.getHalfSecretJuminNumber(mUo.getJuminNumber()));

			View footer = getLayoutInflater().inflate(R.layout.pc4_footer, null, false);
			TextView footer_info = (TextView)footer.findViewById(R.id.pc4_footer_text);
			footer_info.setText(Html.fromHtml(STR_INFO2));
			
			Button report = (Button)footer.findViewById(R.id.pc4_button_report);
			report.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Between 1 and 20 ticked cards, inclusive, are allowed; 0 or 21 and more show
					// a notice with an empty OK handler, so the user stays on the list to adjust
					// the ticks.
					if(mAdapter_Pc4.getCountCheck()<1){
						dialog = new AlertDialog.Builder(Pc4ReportView.this)
						.setTitle("")
						.setMessage("사고신고할 카드를 체크하여 주십시오.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						}).setCancelable(false).create();
						dialog.show();
					}
					else if(mAdapter_Pc4.getCountCheck()>20){
						dialog = new AlertDialog.Builder(Pc4ReportView.this)
						.setTitle("")
						.setMessage("사고신고 체크한 항목이 20개가 초과되었습니다.\n사고등록은 1회에 최대 20개의 카드까지 가능합니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						}).setCancelable(false).create();
						dialog.show();
					}
					else {
						startProgress();
						// Only the cards the adapter reports as checked go into the E4141 request.
						sendRequestE4141(getXml_E4141(mAdapter_Pc4.getCheckingList()),mHandler_E4141);
					}
				}
			});
			
			mArrayList_Card = card_list;
			
			mList_Card = (ListView)findViewById(R.id.pc4_list);
			mAdapter_Pc4 = new Pc4Adapter(this, R.layout.pc4_row, mArrayList_Card);
			
			// Header and footer are added before setAdapter, which older ListView versions
			// require; they shift item positions by one, which onItemClick corrects for.
			mList_Card.addHeaderView(header);
			mList_Card.addFooterView(footer);
			mList_Card.setAdapter(mAdapter_Pc4);
			mList_Card.setOnItemClickListener(this);
			
			// Ends the loading dialog started in init once the list is on screen.
			endProgress();
		}
	}
	
	/**
	 * E4141 사고신고등록요청
	 * @param requestXmlText
	 */
	public void sendRequestE4141(String requestXmlText, SHTTPResponseHandler responseHandler) {
		// Same flow as sendRequestE4140, but called from the report button, so the error dialogs
		// close the list screen after the user has already chosen cards.
		boolean isConnectionPossible = false;
		// SBank 서비스 요청
		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					responseHandler, null);
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");   
		} catch (HttpFailedException e) {
			endProgress();
			e.printStackTrace();
			dialog = new AlertDialog.Builder(Pc4ReportView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		}
		if (!isConnectionPossible) {
			endProgress();
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Pc4ReportView.this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}
	
	/**
	 * Builds the accident report request with one data element per card, in list order, plus a
	 * timestamp from today's date and time joined with no separator.
	 */
	public String getXml_E4141(ArrayList<ReportCardUo> card_list){
		String requestXml = 
			"<S_RIBE4141 requestMessage=\"S_RIBE4141\" serviceCode=\"E4141\" responseMessage=\"R_RIBE4141\">"+
			"<거래구분 value=\"0\"/>" +
			"<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>" +
			"<주민번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>" +
			"<등록해제구분 value=\"1\"/>" +
			"<분실구분 value=\"3\"/>" +
			"<전송일자시간 value=\"" + ServerSideInfo.getTodayDate() + ServerSideInfo.getTodayTime() +"\"/>";

		// The count and the vector's result attribute both carry the list size; for two cards both
		// are 2 and the entries get vectorkey 0 and 1.
		requestXml += "<사고신고건수 target=\"사고신고목록\" value=\""+card_list.size()+"\"/>";
		requestXml += "<사고신고목록  type=\"Message\" value=\"S_RIBE4141_1\">";	
		requestXml += "<vector result=\""+card_list.size()+"\">";
		for(int i = 0; i<card_list.size(); i++){
			requestXml += "<data type=\"Document\" vectorkey=\""+i+"\">";
			requestXml += "<S_RIBE4141_1 value=\"\">";
			// For media types 52 and 53 the card's CSN is sent in the card number field, otherwise
			// its card number; dashes are stripped either way, so a CSN of 1234-5678 is sent as
			// 12345678.
			String type = card_list.get(i).getTypeIC();
			requestXml += "<매체종류 value=\"" + type +"\"/>"; 
			// 매체종류 52, 53은 카드번호 대신 CSN을 보낸다
			if(type.equals("52") || type.equals("53"))
				requestXml += "<카드번호 value=\"" + 
					card_list.get(i).getCSN().replace("-", "") +"\"/>";
			else
				requestXml += "<카드번호 value=\"" + 
					card_list.get(i).getNumber().replace("-","") +"\"/>";
			// Account code, account serial and issue number are sent as the card object returns
			// them, with no formatting.
			requestXml += "<계좌과목코드 value=\"" + card_list.get(i).getAccountCode() +"\"/>";
			requestXml += "<계좌일련번호 value=\"" + card_list.get(i).getAccountSerial() +"\"/>";
			requestXml += "<발급번호 value=\"" + card_list.get(i).getIssueNumber() +"\"/>";
			requestXml += "</S_RIBE4141_1>";
			requestXml += "</data>";
		}
		requestXml += "</vector>";
		requestXml += "</사고신고목록>";

		// Same channel value as in the E4140 request.
		requestXml += "<COM_SUBCHN_KBN value=\"" + "03" +"\"/>";
		requestXml += "</S_RIBE4141>";
		return requestXml;
	}
	/**
	 * Turns the E4141 result code into a message for the result screen, which is started by its
	 * intent action name.
	 */
	public void goNextPage(String code){
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC5_RESULT_VIEW");
		String result;
		// Only the exact code GIC00000 gives the success message; any other code is shown inside
		// the error message, for example (에러코드 : X) for a code X.
		if(code.equals("GIC00000"))
			result = "현금/IC카드 사고 신고를 정상 처리하였습니다.";
		else
			result = "현금/IC카드 사고 신고 에러입니다. (에러코드 : "+code+")";
		// The result screen gets only this one string, under the key I_PC5_00.
		intent.putExtra("I_PC5_00", result);
		startActivity(intent);
		// This screen is closed so Back from the result screen does not return to the list.
		finish();
	}
}
