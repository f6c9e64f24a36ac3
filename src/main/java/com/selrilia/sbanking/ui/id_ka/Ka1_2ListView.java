/*
 * Lets the user search branches or ATMs by keyword and opens a detail screen for a chosen result.
 * onCreate reads the mode from the launching Intent and keeps it in the type field, which picks
 * the titles, the request service code, the parsing in IdKaTo and the extras that onItemClick
 * sends. Pressing Enter builds an XML request, and sendSBankXmlReqeust posts it with
 * mXmlResponseHandler. That handler closes the loading dialog, parses the reply and calls
 * setUiValues, which rebuilds the list with Ka1Adapter. mProgressDialog is shared by the send
 * method and both handler callbacks. Every failure path in the send method dismisses it and sets
 * it to null, and so does each callback.
 */
package com.selrilia.sbanking.ui.id_ka;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Ka1Adapter;
import com.selrilia.sbanking.to.IdKaTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BranchUo;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/** 
 * SBanking Class File Name  : Ka1_2ListView.java
 */
public class Ka1_2ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "Ka1_2ListView";
	
	private Context mContext = this;

	private EditText mEditText01 = null;

	private String type = "";
	
	private InLoadingDialog mProgressDialog = null;
	
	private String mBranchSearchKeyword = null;
	
	// Default latitude / longitude (E6)
	private int mLatValue = 37504430;
	private int mLotValue = 127049921;
	
	private ArrayList<BranchUo> mListItems = null;

	/** TransactionObject not immutable */
	private IdKaTo mTo;

	/** ListView */
	private ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Main Title
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.ka1_list_view);
		
		// A missing extra defaults to branch mode. Any value other than the branch label is
		// treated as ATM mode in every check below.
		type = getIntent().getStringExtra("타입");
		
		if (type == null) {
			type = "영업점";
		}
		
		// Step Indicator Setup
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		if (type.equals("영업점")) {
			((TextView)findViewById(R.id.searchType)).setText("영업점 찾기");
			stepIndicatorText.setText("영업점 찾기");
		} else {
			((TextView)findViewById(R.id.searchType)).setText("ATM 찾기");
			stepIndicatorText.setText("ATM 찾기");
		}
		
		mEditText01 = (EditText)findViewById(R.id.body_middle_edittext01);
		// A key listener sees both down and up events. Only ENTER on ACTION_DOWN starts a search,
		// so one press sends one request.
		mEditText01.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					mBranchSearchKeyword = mEditText01.getText().toString();
					
					// 검색어는 최소 두 글자 이상이어야 함.
					if (mBranchSearchKeyword != null && mBranchSearchKeyword.length() > 1) {
					
						// Branch mode sends service E4307 and ATM mode sends E4306. The two
						// request texts differ only in those codes, and the keyword goes through
						// escapeXmlAttribute before it is placed inside the single-quoted value.
						if (type.equals("영업점")) {
							String requestXmlText = "<S_RIBE4307 requestMessage='S_RIBE4307' responseMessage='R_RIBE4307' serviceCode='E4307'><검색어 value='"
									+ escapeXmlAttribute(mBranchSearchKeyword)
									+ "'/><COM_SUBCHN_KBN value='03'/></S_RIBE4307>";
							
							sendSBankXmlReqeust("E4307", null, requestXmlText, null, null, mXmlResponseHandler);
						} else {
							String requestXmlText = "<S_RIBE4306 requestMessage='S_RIBE4306' responseMessage='R_RIBE4306' serviceCode='E4306'><검색어 value='"
									+ escapeXmlAttribute(mBranchSearchKeyword)
									+ "'/><COM_SUBCHN_KBN value='03'/></S_RIBE4306>";
							
							sendSBankXmlReqeust("E4306", null, requestXmlText, null, null, mXmlResponseHandler);
						}
						
					} else {
						// A keyword of zero or one character, such as "a", shows this notice and
						// sends nothing.
						dialog = new AlertDialog.Builder(Ka1_2ListView.this).setTitle("")
							.setMessage("최소 두글자 이상 입력하시기 바랍니다.")
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							})
							.setCancelable(false)
							.create();
						dialog.show();
					}
				}

				// Returning false leaves the key event unconsumed, so the EditText still gets
				// ENTER as well.
				return false;
			}
		});
		
	}

	/** Escapes characters that would break a single-quoted XML attribute value. */
	private static String escapeXmlAttribute(String value) {
		// & must be replaced first. Done later, it would re-escape the entities made by the other
		// replacements, so "<" would become "&amp;lt;". The only caller checks value for null
		// beforehand.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}

	/**
	 * Clears the search box after a failed request so the user can type again. It does nothing if
	 * onCreate has not yet found the EditText.
	 */
	public void initEditTexts() {
		if (mEditText01 != null) {
			mEditText01.setText("");
		}
	}

	public void sendSBankXmlReqeust(String serviceCode, String securityKeypadIndex, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		
		boolean isConnectionPossible = false;

		// A loading dialog still open from an earlier request is reused, not stacked.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(this);
		}
		
		try {
			// A false result means the connection could not be made. A true result leaves the
			// loading dialog open for mXmlResponseHandler to close.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtSimpleService_Androboy.jsp?serviceCode=", xmlReponseHandler, serviceCode);
		} catch (HttpFailedException hfe) {
			hfe.printStackTrace();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this).setTitle("")
				.setMessage(hfe.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						initEditTexts();
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();
			// Returning here stops the crypto error dialog below from replacing this message.
			return;
		} catch (Exception e) {
			e.printStackTrace();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// This path shows no dialog of its own and clears the box at once, not when OK is
			// pressed.
			initEditTexts();
		}

		// If executeRequest threw other than HttpFailedException, isConnectionPossible is still
		// false, so this crypto error dialog is shown as well.
		if (isConnectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this).setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						initEditTexts();
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();
		}
	}

	/** SHTTPResponseHandler를 이용 서버 응답 결과를 처리합니다. */
	private SHTTPResponseHandler mXmlResponseHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			
			// The loading dialog is closed first, so it goes away whether the parsing below
			// succeeds or fails.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			
			// 전문 처리
			try {
				// Parsing and mapping share one try, so a failure in either one shows an error
				// dialog. If setUiValues throws partway, the new listener is set but the previous
				// adapter stays on the list.
				Document document = XmlUtils.analyzeHttpResponse(response, Ka1_2ListView.this);
				
				// 데이터 Mapping
				setUiValues(document);
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				// The connection helper runs before the local dialog, which then shows the
				// exception's reason message.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ka1_2ListView.this);
				
				dialog = new AlertDialog.Builder(Ka1_2ListView.this).setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					})
					.setCancelable(false)
					.create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				// Other exceptions take the same route, but the dialog shows the raw exception
				// message.
				SBankConnection.treatSHTTPResponseHandlerException(e, Ka1_2ListView.this);
				
				dialog = new AlertDialog.Builder(Ka1_2ListView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					})
					.setCancelable(false)
					.create();
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable throwable) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			
			// 세부 http 에러 처리
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(throwable, Ka1_2ListView.this);
			Log.e(TAG, errValue);
			
			initEditTexts();
		}
	};

	/**
	 * DOM Document Object에서 데이터를 추출하여 화면에 ListView 값들을 설정
	 * @param aListDocument
	 * @throws TransactionParsingException 
	 */
	public void setUiValues(Document aListDocument) throws TransactionParsingException {
		// TO 초기화
		mTo = new IdKaTo(this);
		
		// ListView
		mListView = (ListView)this.findViewById(R.id.ka1_list);
		mListView.setOnItemClickListener(this);

		// Document에서 TO로 데이터 추출
		mTo.setUiValues(aListDocument, type);
		// Each search creates a new mTo and replaces mListItems, so no rows from an earlier search
		// remain.
		mListItems = mTo.getUiValues();
		
		// A search with no hits shows the notice, and the empty adapter set below then clears the
		// previous results from the list.
		if (mListItems.size() == 0) {
			this.dialog = new AlertDialog.Builder(this).setTitle("")
				.setMessage(getString(R.string.branch_no_mention))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setCancelable(false)
				.create();
			this.dialog.show();			
		}

		// Custom Adapter Generation
		// onCreat(Bundle) 메소드에서 ListView에 붙이기 위한 오리지널 데이터를 넘겨줄 Custom Adapter
		Ka1Adapter customAdapter = new Ka1Adapter(this, R.layout.ka1_list_item, mListItems);
		// Each search sets a new adapter instead of updating the old one.
		mListView.setAdapter(customAdapter);
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		TextView itemBranchNameTextView = (TextView)v.findViewById(R.id.item_branch_name);
		TextView itemBranchNumberTextView = (TextView)v.findViewById(R.id.item_branch_number);
		TextView itemBranchAddressTextView = (TextView)v.findViewById(R.id.item_branch_address);
		TextView itemBranchPhoneTextView = (TextView)v.findViewById(R.id.item_branch_phone);
		TextView itemBranchLatitudeE6TextView = (TextView)v.findViewById(R.id.item_branch_latitude_e6);
		TextView itemBranchLongitudeE6TextView = (TextView)v.findViewById(R.id.item_branch_longitude_e6);

		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KA2_DETAIL_VIEW");
		intent.putExtra("branch_name", itemBranchNameTextView.getText().toString());
		// Only branch mode sends the branch number; in ATM mode that extra is left out.
		if (type.equals("영업점")) {
			intent.putExtra("branch_number", itemBranchNumberTextView.getText().toString());
		}
		intent.putExtra("branch_address", itemBranchAddressTextView.getText().toString());
		intent.putExtra("branch_phone", itemBranchPhoneTextView.getText().toString());
		// The type extra carries the label string held in type, not a numeric code.
		intent.putExtra("타입", type);
		
		// 각 주소별 위도 경도 값을 상세 화면에 전달할 수 있도록 지원
		boolean isLatLonValuesExisted = false;
		try {
			
			String latOriginalValue = itemBranchLatitudeE6TextView.getText().toString();
			Log.e(TAG, "latOriginalValue: " + latOriginalValue);
			// Latitude text must be longer than 8 characters. Its converted form is cut to the
			// first 8 characters, the digit count of an E6 value like 37504430. A converted string
			// shorter than 8 makes substring throw, which the catch below handles.
			if (latOriginalValue != null && latOriginalValue.length() > 8) {
				String latE6Value = UiIntegrityCheck.convertNumbersWithoutPeriod(latOriginalValue);
				Log.e(TAG, "latE6Value: " + latE6Value);
				intent.putExtra("latitude_e6", UiIntegrityCheck.convertNumbersToIntWithoutComma(latE6Value.substring(0, 8)));
				isLatLonValuesExisted = true;
			}
			
			String lonOrginalValue = itemBranchLongitudeE6TextView.getText().toString();
			Log.e(TAG, "lonOrginalValue: " + lonOrginalValue);
			// Longitude uses the same rule with 9 characters, as in 127049921.
			if (lonOrginalValue != null && lonOrginalValue.length() > 9) {
				String lonE6Value = UiIntegrityCheck.convertNumbersWithoutPeriod(lonOrginalValue);
				Log.e(TAG, "lonE6Value: " + lonE6Value);
				intent.putExtra("longitude_e6", UiIntegrityCheck.convertNumbersToIntWithoutComma(lonE6Value.substring(0, 9)));
				if (isLatLonValuesExisted) {
					isLatLonValuesExisted = true;
				}
			}
			
			// The flag is set only in the latitude branch. Without it the intent is dropped and
			// the tap does nothing visible.
			if (isLatLonValuesExisted) {
				startActivity(intent);
			}
		} catch (Throwable t) {
			// Catching Throwable keeps a malformed coordinate from ending the activity; the tap is
			// only logged.
			Log.e(TAG, "onItemClick..Throwable", t);
		}
	}
}
