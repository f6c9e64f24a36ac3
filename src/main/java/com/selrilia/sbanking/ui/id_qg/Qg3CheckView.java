/*
 * Shows a subscriber's e-mail notice choices and saves them in two server round trips. onCreate
 * copies the caller's "dataTable" map into outTable and sends the E3740 request. When that reply
 * arrives, setCheckData wires three check boxes and the buttons, then presets the boxes from
 * outTable. The next button validates the flags with inputCheckData, sendData posts them as E3949,
 * and completeSend reports the result. sendRequestXml and both response handlers share
 * mProgressDialog: it is opened when a request starts, and dismissed and cleared when a reply,
 * error or failure ends it.
 */
package com.selrilia.sbanking.ui.id_qg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.QgCustomerUo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Node;

public class Qg3CheckView extends SBankBaseView {
	private static final String	TAG							= "Qg3_CheckView";

	Button						mTopRightBtn				= null;

	InLoadingDialog				mProgressDialog				= null;

	ArrayList<Hashtable<String, String>>		tempList = null;
	/**
	 * Keyed by the Korean field names used below. It is read for the presets in setCheckData and
	 * for every caller-supplied value copied into both requests.
	 */
	Hashtable<String, String>	outTable					= null;
	
	QgCustomerUo				qgUo						= null;
	
	CheckBox					m_agree						= null;
	CheckBox					m_member					= null;
	CheckBox					m_brief						= null;
	Button						m_next						= null;
	Button						m_cancel					= null;
	
	/**
	 * Each flag holds 1 for checked and 0 for unchecked. The check box listeners keep the flags in
	 * step with the boxes, and e3949RequestXml sends them as they are.
	 */
	int							m_nAgree					= 0;
	int							m_nMember					= 0;
	int							m_nBrief					= 0;

	/**
	 * Handles the E3740 reply. Every failure path here closes the screen, at once or once its
	 * dialog is acknowledged, because the form is only wired up by setCheckData after a good
	 * reply.
	 */
	private SHTTPResponseHandler e3740responseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			try {
				Document doc = XmlUtils.analyzeHttpResponse(response, Qg3CheckView.this);
				Log.i(TAG, "E3740 recieve"); 
				
				setCheckData(doc);
				
				// progressDialog 를 종료하는 부분.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} catch (TransactionParsingException e) {
				Log.e(TAG, e.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// Parsing errors go to SBankConnection for its own handling before this screen
				// shows the exception's reason text.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						e, Qg3CheckView.this);

				dialog = new AlertDialog.Builder(Qg3CheckView.this).setTitle("")
						.setMessage(e.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Qg3CheckView.this.finish();
							}
						}).setCancelable(false).create();

				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Qg3CheckView.this);

				dialog = new AlertDialog.Builder(Qg3CheckView.this).setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Qg3CheckView.this.finish();
							}
						}).setCancelable(false).create();

				dialog.show();
			}
		}

		// Transport errors close the screen at once without a dialog; the text returned by
		// SBankConnection is only logged.
		public void handleError(Throwable e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(
					e, Qg3CheckView.this);
			Log.e(TAG, errValue);
			
			Qg3CheckView.this.finish();
		}
	};
	
	/**
	 * Handles the E3949 save reply. Unlike the E3740 handler, its failure dialogs leave the screen
	 * open, so the user can press next again with the same boxes.
	 */
	private SHTTPResponseHandler e3949responseHandler = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			try {
				Document doc = XmlUtils.analyzeHttpResponse(response, Qg3CheckView.this);
				Log.i(TAG, "E3949 recieve"); 
				
				completeSend(doc);
				
				// progressDialog 를 종료하는 부분.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} catch (TransactionParsingException e) {
				Log.e(TAG, e.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(
						e, Qg3CheckView.this);

				dialog = new AlertDialog.Builder(Qg3CheckView.this).setTitle("")
						.setMessage(e.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).create();

				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerException(e,
						Qg3CheckView.this);

				dialog = new AlertDialog.Builder(Qg3CheckView.this).setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).create();

				dialog.show();
			}
		}

		// Only dismisses the progress dialog and logs the error; the screen stays open.
		public void handleError(Throwable e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, Qg3CheckView.this);
			Log.e(TAG, errValue);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this call
		// must come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qg3_check_view);
		Log.i(TAG, "startActivity");
		
		mTopRightBtn = (Button) findViewById(R.id.common_top_right_btn01);
		mTopRightBtn.setVisibility(View.VISIBLE);
		mTopRightBtn.setText("보고서설명");
		
		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		
		TextView title = (TextView) findViewById(R.id.indicator_text);
		title.setText("E-mail, SMS 통지/정보변경");

		// The extra must be a HashMap. Hashtable throws NullPointerException on a null map or on
		// any null key or value, so every field present must hold non-null text.
		Serializable myData = this.getIntent().getSerializableExtra("dataTable");
		outTable = new Hashtable<String, String>((HashMap) myData);

		// Only the lookup is sent here. The check boxes and buttons stay unwired until its reply
		// calls setCheckData.
		String requestXmlStringE3740 = e3740RequestXml("E3740");
		
		Log.i(TAG, "E3740 generat"); 
		sendRequestXml("E3740", requestXmlStringE3740, e3740responseHandler);
		Log.i(TAG, "E3740 send"); 
	}
	
	private void setCheckData(Document document) {
		Log.i(TAG, "E3740 fill.....");
		
		m_agree = (CheckBox) findViewById(R.id.qg3_agree_check);
		m_agree.setEnabled(true);
		// Listeners are attached before the presets below so that setChecked(true) runs them,
		// which swaps in the on drawable and sets the flag.
		m_agree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					m_nAgree = 1;
				} else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					m_nAgree = 0;
				}
			}
		});
		
		m_member = (CheckBox) findViewById(R.id.qg3_member_check);
		m_member.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					m_nMember = 1;
				} else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					m_nMember = 0;
				}
			}
		});
		
		m_brief = (CheckBox) findViewById(R.id.qg3_brief_check);
		m_brief.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_on);
					m_nBrief = 1;
				} else {
					buttonView.setButtonDrawable(R.drawable.l_checkbox_off);
					m_nBrief = 0;
				}
			}
		});
		
		// When agreement is off, both sub-options are forced to 0 whatever outTable holds.
		// Example: email수신여부 "0" with 가입자교육자료 "1" leaves m_nMember at 0.
		m_nAgree = Integer.parseInt(outTable.get("email수신여부"));
		if (m_nAgree == 1) {
			m_agree.setChecked(true);
			
			m_nMember = Integer.parseInt(outTable.get("가입자교육자료"));
			if (m_nMember == 1)				m_member.setChecked(true);
			
			m_nBrief = Integer.parseInt(outTable.get("신한경제브리프"));
			if (m_nBrief == 1)				m_brief.setChecked(true);
		} else {
			m_member.setChecked(false);						m_nMember = 0;
			m_brief.setChecked(false);						m_nBrief = 0;
		}
		
		m_next = (Button) findViewById(R.id.common_bottom_btn01);
		// Sends E3949 only when inputCheckData passes; otherwise inputCheckData has already shown
		// its own dialog.
		m_next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (inputCheckData()) {
					sendData();
				}
			}
		});
		
		m_cancel = (Button) findViewById(R.id.common_bottom_btn02);
		m_cancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				Qg3CheckView.this.finish();
			}
		});
		
		// Starts whichever activity is registered for this action string; this screen stays
		// underneath it.
		mTopRightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_QG3_1_REPORT_VIEW");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Success is judged only by whether an R_RIB3949 element appears anywhere in the reply; its
	 * content is not read. Only the success dialog closes the screen.
	 */
	private void completeSend(Document document) {
		Node node = document.selectSingleNode("//R_RIBE3949");
		
		if (node == null) {
			dialog = new AlertDialog.Builder(Qg3CheckView.this).setTitle("")
			.setMessage("통신이 원할하지 않습니다.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();

			dialog.show();
		} else {
			dialog = new AlertDialog.Builder(Qg3CheckView.this).setTitle("")
			.setMessage("정보수신대상 변경이 저장되었습니다.")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Qg3CheckView.this.finish();
				}
			}).setCancelable(false).create();

			dialog.show();
		}
	}

	/**
	 * Builds the lookup request as a flat XML string: a root element named from serviceCode, then
	 * one empty element per field with its text in the value attribute. Field elements are added
	 * only for "E3740"; any other code yields just the root and the channel element.
	 * Caller-supplied values go through escapeXml, while fixed values are written as they are.
	 */
	private String e3740RequestXml(String serviceCode) {
		StringBuffer requestXml = new StringBuffer("");

		// Service 조건 입력
		requestXml.append("<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode
				+ "\" responseMessage=\"R_RIB" + serviceCode + "\" serviceCode=\"" + serviceCode
				+ "\">");

		requestXml.append("<COM_SUBCHN_KBN value=\"03\"/>");

		// 1. 기본정보 tran
		if (serviceCode.equals("E3740")) {
			requestXml.append("<서비스ID value=\"SRPW765040I0\"/>");
			requestXml.append("<고객구분 value=\"3\"/>");
			requestXml.append("<고객구분_1 value=\"3\"/>");
			
			requestXml.append("<플랜번호 value=\"" + escapeXml(outTable.get("플랜번호")) + "\"/>");
			requestXml.append("<가입자번호 value=\"" + escapeXml(outTable.get("가입자번호")) + "\"/>");
			requestXml.append("<제도구분 value=\"" + escapeXml(outTable.get("제도구분")) + "\"/>");
			requestXml.append("<페이지인덱스 value=\"1\"/>");
			requestXml.append("<전체조회건수 value=\"0\"/>");
			requestXml.append("<페이지패치건수 value=\"500\"/>");
			requestXml.append("<플랜번호_1 value=\"" + escapeXml(outTable.get("플랜번호")) + "\"/>");
			requestXml.append("<가입자번호_1 value=\"" + escapeXml(outTable.get("가입자번호")) + "\"/>");
			requestXml.append("<제도구분_1 value=\"" + escapeXml(outTable.get("제도구분")) + "\"/>");
			
			// Element names here differ from the outTable keys. For example, 우편번호주소 is filled from
			// 동이상주소, and 휴대전화번호_1 from 휴대폰번호1.
			requestXml.append("<email주소 value=\"" + escapeXml(outTable.get("이메일주소")) + "\"/>");
			requestXml.append("<우편번호1 value=\"" + escapeXml(outTable.get("우편번호1")) + "\"/>");
			requestXml.append("<우편번호2 value=\"" + escapeXml(outTable.get("우편번호2")) + "\"/>");
			requestXml.append("<우편번호주소 value=\"" + escapeXml(outTable.get("동이상주소")) + "\"/>");
			requestXml.append("<상세주소 value=\"" + escapeXml(outTable.get("동미만주소")) + "\"/>");
			
			requestXml.append("<전화번호_1 value=\"" + escapeXml(outTable.get("전화번호1")) + "\"/>");
			requestXml.append("<전화번호_2 value=\"" + escapeXml(outTable.get("전화번호2")) + "\"/>");
			requestXml.append("<전화번호_3 value=\"" + escapeXml(outTable.get("전화번호3")) + "\"/>");
			requestXml.append("<휴대전화번호_1 value=\"" + escapeXml(outTable.get("휴대폰번호1")) + "\"/>");
			requestXml.append("<휴대전화번호_2 value=\"" + escapeXml(outTable.get("휴대폰번호2")) + "\"/>");
			requestXml.append("<휴대전화번호_3 value=\"" + escapeXml(outTable.get("휴대폰번호3")) + "\"/>");
		}

		requestXml.append("</S_RIB" + serviceCode + ">");

		return requestXml.toString();
	}
	
	/**
	 * Rejects only the case where a sub-option is on while agreement is off, because unchecking
	 * agree does not clear the other flags. Example: agree 0 with brief 1 fails, while agree 0
	 * with both others 0 passes and saves a full opt-out.
	 */
	private boolean inputCheckData() {
		boolean ret = true;
		
		if (m_nAgree != 1 && (m_nMember == 1 || m_nBrief == 1)) {
			dialog = new AlertDialog.Builder(Qg3CheckView.this).setTitle("")
					.setMessage("E-mail 수신 동의 체크를 해주십시오.")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
			
					dialog.show();
			ret = false;
		}
		
		return ret;
	}
	
	private void sendData() {
		String requestXmlStringE3949 = e3949RequestXml("E3949");
				
		Log.i(TAG, "E3949 generate"); 
		sendRequestXml("E3949", requestXmlStringE3949, e3949responseHandler);
		Log.i(TAG, "E3949 send"); 
	}
	
	/**
	 * Shared by both requests. It reuses a progress dialog that is already showing, or opens one
	 * for the response handler to dismiss later. An HttpFailedException, or a false result from
	 * executeRequest, dismisses the progress dialog here and shows a dialog that closes the
	 * screen.
	 */
	private void sendRequestXml(String serviceCode, String requestXmlText, SHTTPResponseHandler responseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);

		if (mProgressDialog == null) {
			// 프로그레스 dialog를 시작하는 부분.
			mProgressDialog = InLoadingDialog.show(this);
		}

		boolean bConnectPossible = false;
		try {
			bConnectPossible = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					responseHandler, serviceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(Qg3CheckView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Qg3CheckView.this.finish();
						}
					}).setCancelable(false).create();

			dialog.show();
		}

		if (bConnectPossible) {
			// do Nothing
		} else {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(Qg3CheckView.this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Qg3CheckView.this.finish();
						}
					}).setCancelable(false).create();

			dialog.show();
		}
	}
	
	/**
	 * Builds the save request the same way as e3740RequestXml, but with a different service ID and
	 * the three current flags in place of the contact fields. Field elements are added only for
	 * "E3949".
	 */
	private String e3949RequestXml(String serviceCode) {
		StringBuffer requestXml = new StringBuffer("");

		// Service 조건 입력
		requestXml.append("<S_RIB" + serviceCode + " requestMessage=\"S_RIB" + serviceCode
				+ "\" responseMessage=\"R_RIB" + serviceCode + "\" serviceCode=\"" + serviceCode
				+ "\">");

		requestXml.append("<COM_SUBCHN_KBN value=\"03\"/>");

		if (serviceCode.equals("E3949")) {
			requestXml.append("<서비스ID value=\"SRPW765040I1\"/>");
			requestXml.append("<고객구분 value=\"3\"/>");
			requestXml.append("<고객구분_1 value=\"3\"/>");
			
			requestXml.append("<플랜번호 value=\"" + escapeXml(outTable.get("플랜번호")) + "\"/>");
			requestXml.append("<가입자번호 value=\"" + escapeXml(outTable.get("가입자번호")) + "\"/>");
			requestXml.append("<제도구분 value=\"" + escapeXml(outTable.get("제도구분")) + "\"/>");
			requestXml.append("<페이지인덱스 value=\"1\"/>");
			requestXml.append("<전체조회건수 value=\"0\"/>");
			requestXml.append("<페이지패치건수 value=\"500\"/>");
			requestXml.append("<플랜번호_1 value=\"" + escapeXml(outTable.get("플랜번호")) + "\"/>");
			requestXml.append("<가입자번호_1 value=\"" + escapeXml(outTable.get("가입자번호")) + "\"/>");
			requestXml.append("<제도구분_1 value=\"" + escapeXml(outTable.get("제도구분")) + "\"/>");
			
			// The flags are ints, so they are written without escaping. Example: agree on with
			// only brief checked sends 1, 0, 1.
			requestXml.append("<email수신여부 value=\"" + m_nAgree + "\"/>");
			requestXml.append("<가입자교육자료 value=\"" + m_nMember + "\"/>");
			requestXml.append("<신한경제브리프 value=\"" + m_nBrief + "\"/>");
		}

		requestXml.append("</S_RIB" + serviceCode + ">");

		return requestXml.toString();
	}

	// Escapes XML special characters so field values cannot alter the request document
	private static String escapeXml(String value) {
		// String.valueOf turns a null field into the text "null", and that text is what the
		// request carries for a missing key. Example: a<b & "c" becomes a&lt;b &amp;
		// &quot;c&quot;.
		String text = String.valueOf(value);
		// Capacity starts at the input length and grows as entities replace characters; for
		// example, each '&' adds four characters.
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&apos;");
				break;
			default:
				escaped.append(c);
				break;
			}
		}
		return escaped.toString();
	}
}
