/*
 * Runs the confirmation step of a fund withdrawal: it fetches the withdrawal details, shows them,
 * asks for an electronic signature, then submits the signed request and hands off to a result
 * screen. onCreate reads the caller's extras and sends the S_RIBD6320 lookup, and setUiValues
 * draws the response. The next button opens the signature screen. On success, onActivityResult
 * sends the signed S_RIBD6340 request through sendSBankXmlReqeust, and setUiValues02 opens one of
 * two follow-up screens and closes this one. Every request and response path shares
 * myProgressDialog and the inherited dialog field.
 */
package com.selrilia.sbanking.ui.id_bc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selrilia.sbanking.to.IdBcTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Each response handler must be created before its request is sent, because the request methods
 * pass the handler field as it stands at call time.
 */
public class Bc5ConfirmView extends SBankBaseView {

	private static final String TAG = "Bc5ConfirmView";

	/** CreditTransferUo **/
	private CreditTransferUo mUo = null;
	private LayoutInflater mInflater;

	/**
	 * Handles the S_RIBD6320 lookup response. handlerRegister sets it, and onCreate calls that
	 * before requestServerData.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Handles the signed D6340 submission. handlerRegister02 creates it only after the signature
	 * screen reports success, so it stays null until then.
	 */
	private SHTTPResponseHandler mXmlResponseHandler02 = null;

	/**
	 * Parses each server document and holds the key/value table that setUiValues and setUiValues02
	 * both read through getBc3Table.
	 */
	IdBcTo mIdBcTo = null;

	String mAccountNo = null;
	String mServiceCode = null;
	String mBankCode = null;
	String mNewAccount = null;
	String mOldAccount = null;
	/**
	 * When this equals "1", onCreate overwrites mBankCode with "1" before sending it. It must not
	 * be null, because onCreate calls equals on it.
	 */
	String mIsNew = null;
	String mAccountNameVal = null;
	String mDealStdDate = null;
	String mDealDate = null;
	String mIsLt = null;
	String mSaveType = null;
	/**
	 * Selects which key carries mSum: "1" sends it as "지급금액", "2" as "지급좌수", and any other value
	 * sends neither. It also picks the signature text variant in onActivityResult and must be
	 * non-null for the equals calls.
	 */
	String mOutputType = null;
	boolean mOutType = false;
	/**
	 * Starts as "", but onCreate replaces it with the intent extra. In the signed request it is
	 * sent as "지급금액" unless type "1" overwrites that key with mSum.
	 */
	String mOutSum = "";
	String mOutSit = "";
	String mConAccount = null;
	String mDealStdSum = null;
	String mDealNum = null;
	String mConfirmSum = null;
	String mSitCount = null;
	String mDOSum = null;
	String mOriginSum = null;
	String mDConfirmSum = null;
	String[] mDDiscipt = new String[5];
	String mDTotalSum = null;
	String mRcvTotalSum = null;
	String mDealType = null;
	String mSum = null;
	/**
	 * Account password from the intent. It is sent only in the signed D6340 request, as
	 * "출금계좌비밀번호".
	 */
	String mPw = null;
	String mOutMonType = null;
	String mTempDes = "";
	String mSIdx = null;

	/**
	 * Progress Dialog
	 */
	InLoadingDialog myProgressDialog = null;

	/**
	 * Filled from "항목내용3" and shown in the text07 view. setUiValues02 reads the same key again for
	 * the BC7 screen.
	 */
	String mDealSub = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this comes
		// ahead of super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bc5_confirm_view);
		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 4, 5);
		((TextView) findViewById(R.id.indicator_text)).setText(R.string.ba_view_menu_item_03);

		// Each extra read below must be present where it is later used. mIsNew and mOutputType are
		// dereferenced, and any value put into a Hashtable must be non-null, or put throws
		// NullPointerException.
		Intent subIntent = getIntent();

		mAccountNo = subIntent.getStringExtra("계좌번호");
		mServiceCode = subIntent.getStringExtra("서비스코드");
		mNewAccount = subIntent.getStringExtra("신계좌번호");
		mOldAccount = subIntent.getStringExtra("구계좌번호");
		mIsNew = subIntent.getStringExtra("신계좌변환여부");
		mBankCode = subIntent.getStringExtra("은행코드");
		mAccountNameVal = subIntent.getStringExtra("계좌명");
		mDealStdDate = subIntent.getStringExtra("환매기준가일");
		mDealDate = subIntent.getStringExtra("환매예정일자");
		mIsLt = subIntent.getStringExtra("엘티거래");
		mOutputType = subIntent.getStringExtra("업무구분");
		mOutSum = subIntent.getStringExtra("지급금액");
		mOutSit = subIntent.getStringExtra("지급좌수");
		mSum = subIntent.getStringExtra("금액");
		mPw = subIntent.getStringExtra("비밀번호");
		mSIdx = subIntent.getStringExtra("securityCardIndex");

		mOutMonType = subIntent.getStringExtra("출금방식");

		Button nextButton = (Button) findViewById(R.id.common_bottom_btn01);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				electronicSignature();
			}
		});
		Button cancelButton = (Button) findViewById(R.id.common_bottom_btn02);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Created before the request is sent, because the response handler parses through it.
		mIdBcTo = new IdBcTo(this);

		// Must come before requestServerData, which hands mXmlResponseHandler to the connection.
		// Called later, the connection would receive null.
		handlerRegister();

		Hashtable<String, String> myHashTable = new Hashtable<String, String>();
		myHashTable.put("svcTag", "S_RIBD6320");
		myHashTable.put("계좌번호", mAccountNo);

		// Example: mIsNew "1" with bank code "2" from the intent sends "1" as "은행구분". mBankCode
		// keeps "1" for the later D6340 request too.
		if (mIsNew.equals("1")) {
			mBankCode = "1";
		}

		myHashTable.put("은행구분", mBankCode);

		myHashTable.put("업무구분", mOutputType);

		// With mOutputType "1" and mSum "500000", the request carries "지급금액"=500000. With "2", the
		// same number goes under "지급좌수". Any other type omits both keys.
		if (mOutputType.equals("1")) {
			myHashTable.put("지급금액", mSum);
		} else if (mOutputType.equals("2")) {
			myHashTable.put("지급좌수", mSum);
		}

		// The response is delivered to mXmlResponseHandler.handleResponse, which calls
		// setUiValues.
		String requestXmlText = XmlUtils.generateRequestString(myHashTable);

		// send & receive
		requestServerData(requestXmlText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu m) {
		boolean result = super.onCreateOptionsMenu(m);

		// MenuManager receives this activity and the menu after the super call; the super call's
		// result is returned unchanged.
		new MenuManager(Bc5ConfirmView.this, m);

		return result;
	}

	/**
	 * Parses the S_RIBD6320 response into mIdBcTo, copies chosen values into fields and fills the
	 * confirmation screen, adding rows for each non-empty payout and deduction item. Rows are
	 * appended to middle_part and customMenu without clearing, so it expects one call per screen.
	 * A TransactionParsingException propagates to the handler, which shows its reason and closes
	 * the screen.
	 */
	public void setUiValues(Document xmlDocument) throws TransactionParsingException {
		mIdBcTo.setBc5UiValues(xmlDocument);
		// The table is read through getBc3Table after setBc5UiValues; setUiValues02 uses the same
		// accessor after setBc6UiValues.
		Hashtable<String, String> mHash = mIdBcTo.getBc3Table();

		mConAccount = mHash.get("연결계좌");
		mDealType = mHash.get("거래구분");
		mDealStdSum = mHash.get("환매기준가");
		mDealNum = mHash.get("내용8");

		mDealSub = mHash.get("항목내용3");

		mDConfirmSum = mHash.get("평가금액");
		mDDiscipt = new String[5];
		mDDiscipt[0] = mHash.get("공제1");
		mDDiscipt[1] = mHash.get("공제2");
		mDDiscipt[2] = mHash.get("공제3");
		mDDiscipt[3] = mHash.get("공제4");
		mDDiscipt[4] = mHash.get("공제5");
		mDTotalSum = mHash.get("총공제액");
		mRcvTotalSum = mHash.get("실수령액");

		TextView mTv01 = (TextView) findViewById(R.id.menu01);
		mTv01.setText(mAccountNameVal);

		TextView mTv02 = (TextView) findViewById(R.id.menu02);
		mTv02.setText(mAccountNo);

		TextView mTv03 = (TextView) findViewById(R.id.menu03);
		mTv03.setText(mConAccount);

		TextView mTv04 = (TextView) findViewById(R.id.menu04);
		// same-day withdrawal shows today's date
		if (mHash.get("출금방식").equals("당일출금")) {
			mTv04.setText(ServerSideInfo.getTodayDateWithDot());
		} else {
			mTv04.setText(mDealStdDate);
		}

		TextView mTv05 = (TextView) findViewById(R.id.menu05);
		// The same test chooses the second date row. If the response lacks "출금방식", get returns
		// null and equals throws, and handleResponse's generic catch turns that into an error
		// dialog.
		if (mHash.get("출금방식").equals("당일출금")) {
			mTv05.setText(ServerSideInfo.getTodayDateWithDot());

		} else {
			mTv05.setText(mDealDate);
		}

		TextView mTv06 = (TextView) findViewById(R.id.menu06);
		mTv06.setText(mDealType);

		TextView mTv08_1 = (TextView) findViewById(R.id.text07);
		mTv08_1.setText(mDealSub);

		TextView mTv07 = (TextView) findViewById(R.id.menu07);

		mTv07.setText(mDealNum);
		if (mDealNum != null) {
			if (mDealNum.equals("")) {
			} else {
				mTv07.setText(mDealNum);

			}
		}

		TextView mTv08 = (TextView) findViewById(R.id.menu08);
		mTv08.setText(mDealStdSum);

		// sub08 and menu08 are static layout rows. Their padding and text colors are copied so the
		// generated label and value rows match them.
		TextView mSubTv08 = (TextView) findViewById(R.id.sub08);

		LinearLayout main = (LinearLayout) findViewById(R.id.middle_part);
		main.setOrientation(LinearLayout.VERTICAL);

		// Scans keys "지급항목1" to "지급항목9" and skips null or empty entries. Example: if only items 1
		// and 3 are filled, two label/value pairs (four TextViews) are appended in that order,
		// each value read from the matching "지급내용" key.
		for (int i = 1; i < 10; i++) {
			if (mHash.get("지급항목" + (i)) == null) {

			} else if (mHash.get("지급항목" + (i)).equals("")) {

			} else {
				TextView myMenu01 = new TextView(this);

				LinearLayout.LayoutParams TextParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				myMenu01.setLayoutParams(TextParams1);

				myMenu01.setGravity(Gravity.LEFT);
				myMenu01.setPadding(mSubTv08.getPaddingLeft(), 0, 0, mSubTv08.getPaddingBottom());

				myMenu01.setText(mHash.get("지급항목" + (i)));
				myMenu01.setTextColor(mSubTv08.getTextColors());
				myMenu01.setTextSize(14);

				main.addView(myMenu01);

				TextView myMenu02 = new TextView(this);

				LinearLayout.LayoutParams TextParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				myMenu02.setLayoutParams(TextParams2);

				myMenu02.setGravity(Gravity.RIGHT);
				myMenu02.setPadding(mTv08.getPaddingLeft(), 0, 0, mSubTv08.getPaddingBottom());
				myMenu02.setText(mHash.get("지급내용" + (i)));

				myMenu02.setTextColor(mTv08.getTextColors());
				myMenu02.setTextSize(14);

				main.addView(myMenu02);
			}
		}
		// 예상평가금액
		TextView tvEstmateEvaluation = new TextView(this);
		// This label/value pair is appended after the payout rows whatever their count. Its value
		// uses the rgb_ff_74_59 color resource.
		LinearLayout.LayoutParams EvalParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvEstmateEvaluation.setLayoutParams(EvalParams1);

		tvEstmateEvaluation.setGravity(Gravity.LEFT);
		tvEstmateEvaluation.setPadding(mSubTv08.getPaddingLeft(), 0, 0, mSubTv08.getPaddingBottom());
		tvEstmateEvaluation.setText("예상평가금액");
		tvEstmateEvaluation.setTextColor(mSubTv08.getTextColors());

		TextView tmMenu02 = new TextView(this);
		main.addView(tvEstmateEvaluation);
		LinearLayout.LayoutParams TextParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tmMenu02.setLayoutParams(TextParams2);

		tmMenu02.setGravity(Gravity.RIGHT);
		tmMenu02.setPadding(mTv08.getPaddingLeft(), 0, 0, mTv08.getPaddingBottom());
		tmMenu02.setText(mHash.get("예상평가금액"));
		tmMenu02.setTextColor(getResources().getColor(R.color.rgb_ff_74_59));
		main.addView(tmMenu02);

		LinearLayout customMenu = (LinearLayout) findViewById(R.id.customMenu);

		// Same scan for "공제항목1" to "공제항목9", appended to customMenu. Label padding and color come
		// from the estimate label built above, and values use the rgb_00_00_00 color.
		for (int i = 1; i < 10; i++) {

			if (mHash.get("공제항목" + (i)) == null) {

			} else if (mHash.get("공제항목" + (i)).equals("")) {

			} else {
				TextView menu01 = new TextView(this);

				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				menu01.setLayoutParams(params2);

				menu01.setGravity(Gravity.LEFT);
				menu01.setPadding(tvEstmateEvaluation.getPaddingLeft(), 0, 0, tvEstmateEvaluation.getPaddingBottom());
				menu01.setText(mHash.get("공제항목" + (i)));
				menu01.setTextColor(tvEstmateEvaluation.getTextColors());

				menu01.setTextSize(14);

				customMenu.addView(menu01);
				Log.e("1 : ", mHash.get("공제항목" + (i)));
				TextView menu02 = new TextView(this);

				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				menu02.setLayoutParams(params3);

				menu02.setGravity(Gravity.RIGHT);
				menu02.setPadding(tmMenu02.getPaddingLeft(), 0, 0, tmMenu02.getPaddingBottom());
				menu02.setText(mHash.get("공제내용" + (i)));
				menu02.setTextColor(getResources().getColor(R.color.rgb_00_00_00));

				menu02.setTextSize(14);

				customMenu.addView(menu02);
				Log.e("1 : ", mHash.get("공제내용" + (i)));

				ImageView view = new ImageView(this);
				view.setImageDrawable(getResources().getDrawable(R.drawable.line_gray));
				view.setLayoutParams(params3);
			}
		}

		// Total deduction and net amount come from "총공제액" and "실수령액", read at the top of this
		// method.
		TextView mTv14 = (TextView) findViewById(R.id.menu15);
		mTv14.setText(mDTotalSum);

		TextView mTv15 = (TextView) findViewById(R.id.menu16);
		mTv15.setText(mRcvTotalSum);

	}

	/**
	 * Opens the signature screen for result under REQUEST_SECURITY_PASS, tagged with service code
	 * D6340. onActivityResult handles the outcome and submits the withdrawal only on
	 * RESULT_SECURITY_PASS_OK.
	 */
	public void electronicSignature() {

		/**
		 * 전자서명
		 **/
		Intent act = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
		act.putExtra("previousServiceCode", "D6340"); // 서비스 코드
		startActivityForResult(act, UiStatic.REQUEST_SECURITY_PASS);

	}// end electronicSignature

	/**
	 * Creates the handler for the S_RIBD6320 lookup. Each path first dismisses and clears
	 * myProgressDialog so the next request can show a new one. A parsing or other failure shows a
	 * non-cancelable dialog whose OK closes the screen; a transport error closes it at once.
	 */
	public void handlerRegister() {
		mXmlResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {

				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				try {
					// analyze the received data
					Document xmlDocument = XmlUtils.analyzeHttpResponse(response, Bc5ConfirmView.this);

					setUiValues(xmlDocument);
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					// The shared treatment runs before the local dialog is built. The dialog text
					// comes from getReasonMessage rather than getMessage.
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Bc5ConfirmView.this);
					dialog = new AlertDialog.Builder(Bc5ConfirmView.this).setTitle("").setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).setCancelable(false).create();
					dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Bc5ConfirmView.this);
					dialog = new AlertDialog.Builder(Bc5ConfirmView.this).setTitle("").setMessage(e.getMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).setCancelable(false).create();
					dialog.show();
				}

			}// end handleResponse

			@Override
			public void handleError(Throwable throwable) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				String err_value = SBankConnection.treatSHTTPResponseHandlerError(throwable, Bc5ConfirmView.this);
				Log.e(TAG, err_value);

				finish();

			}// end handleError
		}; // end mXmlResponseHandler
	}// end handlerRegister

	/**
	 * Sends the lookup to the common service endpoint under the intent's service code. The loading
	 * dialog is shown only if none is active. HttpFailedException shows its message and returns; a
	 * false result shows the crypto-module error string. Both dialogs close the activity on OK.
	 * Only HttpFailedException is caught here, so other exceptions propagate to onCreate.
	 */
	public void requestServerData(String requestXmlText) {

		Log.d(TAG, "requestXmlText: " + requestXmlText);

		boolean isConnectionPossible = false;

		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}

		try {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mServiceCode);
		} catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(hfe.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		} // end catch

		// Runs only when executeRequest returned false; the catch above returns.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}

	}// end requestServerData

	/**
	 * For request code 2, any result other than RESULT_CONTINUE_OK closes the screen. For
	 * REQUEST_SECURITY_PASS, success submits the signed withdrawal and failure closes the screen.
	 * Other signature result codes leave the screen open, so the user can press next again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "onActivityResult call... req: " + requestCode + ", result: " + resultCode);

		if (requestCode == 2) {
			if (resultCode != UiStatic.RESULT_CONTINUE_OK) {
				finish();
			}
		}
		/** 전자서명 **/
		else if (requestCode == UiStatic.REQUEST_SECURITY_PASS) {
			switch (resultCode) {
			case UiStatic.RESULT_SECURITY_PASS_OK:
				// Registered here, before sendSBankXmlReqeust, because the send passes
				// mXmlResponseHandler02 as it stands, and it is null until this point.
				handlerRegister02();

				Hashtable<String, String> myHashTable = new Hashtable<String, String>();
				myHashTable.put("svcTag", "S_RIBD6340");
				myHashTable.put("계좌번호", mAccountNo);
				// mBankCode may already have been forced to "1" in onCreate, so both requests send
				// the same bank value.
				myHashTable.put("은행구분", mBankCode);
				// Uses the mOutSum field from the intent. For type "1", the put below replaces
				// this key with mSum.
				myHashTable.put("지급금액", mOutSum);
				myHashTable.put("출금계좌비밀번호", mPw);
				myHashTable.put("LT거래여부", mIsLt);
				myHashTable.put("조회여부", "N");
				myHashTable.put("업무구분", mOutputType);

				String txtTitle = ESignInfo.getESignInfoTitle(42, 0);
				// This local mOutSum, not the field, is what the signature info shows: the result
				// of formatting mSum, or "전액출금" in the branch for other types.
				String mOutSum = UiIntegrityCheck.convertMoneyToWithComma(mSum);

				// Worked cases: type "1" keeps 47 and the amount key; type "2" adds "지급좌수" and
				// uses 48; any other type uses 49 and replaces the displayed amount.
				int payState = 47;
				if (mOutputType.equals("1")) {
					myHashTable.put("지급금액", mSum);
				}
				// 좌수
				else if (mOutputType.equals("2")) {
					myHashTable.put("지급좌수", mSum);
					payState = 48;
				}
				// 전액
				else {
					payState = 49;
					mOutSum = "전액출금";
				}

				// 전자서명 add Signature
				ESignInfo.initESignInfo();
				ESignInfo.saveTransactionDay(ServerSideInfo.getTodayDateWithDot());
				ESignInfo.saveTransactionTime(ServerSideInfo.getTodayTimeWithColon());
				ESignInfo.saveMoneyOutBankAccountNumbers(mAccountNo);

				Log.i("TAG", mSum);
				ESignInfo.setMoneyOutAmount(mOutSum);

				String requestXmlText = XmlUtils.generateRequestString(myHashTable);

				// The non-null sign text routes this request to the signView endpoint, with
				// txtTitle passed as the gubun argument.
				sendSBankXmlReqeust("D6340", requestXmlText, ESignInfo.getESignInfoText(42, payState), txtTitle,
						mXmlResponseHandler02);

				break;
			case UiStatic.RESULT_SECURITY_PASS_FAIL:
				finish();
				break;
			}
		}
	}

	/**
	 * Sends a request with the given handler. It uses the signView endpoint with signData and
	 * gubun when signData is non-null, and the plain endpoint otherwise. HttpFailedException shows
	 * its message and returns. Any other exception only dismisses the loading dialog and falls
	 * through; isConnectionPossible is still false, so the crypto-module error dialog follows, and
	 * its OK closes the screen.
	 */
	public void sendSBankXmlReqeust(String mService, String requestXmlText, String signData, String gubun,
			SHTTPResponseHandler responseHandler) {

		// the request carries the account password, so only the service code is logged
		Log.d(TAG, "sendSBankXmlReqeust: " + mService);

		boolean isConnectionPossible = false;

		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}

		try {
			if (signData != null) {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
						"/common/smt/jsp/signView/callSmtCommonService.jsp?serviceCode=", responseHandler, signData,
						gubun, mService);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText,
						"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", responseHandler, mService);
			}
		} catch (HttpFailedException hfe) {
			Log.e(TAG, hfe.getMessage());

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(hfe.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			return;
		} // end catch
		catch (Exception e) {
			Log.e(TAG, e.getMessage());

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}
		}

		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).setTitle("")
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
	 * Creates the handler for the signed D6340 submission. Its error dialogs have empty OK
	 * actions, so a failed submission leaves this screen open. A transport error closes the screen
	 * only when treatSHTTPResponseHandlerError returns "Abort". On success, setUiValues02 moves on
	 * to the next screen.
	 */
	public void handlerRegister02() {
		mXmlResponseHandler02 = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {

				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				try {
					// analyze the received data
					Document xmlDocument = XmlUtils.analyzeHttpResponse(response, Bc5ConfirmView.this);

					setUiValues02(xmlDocument);
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Bc5ConfirmView.this);
					dialog = new AlertDialog.Builder(Bc5ConfirmView.this).setTitle("").setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setCancelable(false).create();
					dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Bc5ConfirmView.this);
					dialog = new AlertDialog.Builder(Bc5ConfirmView.this).setTitle("").setMessage(e.getMessage())
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setCancelable(false).create();
					dialog.show();
				}

			}// end handleResponse

			@Override
			public void handleError(Throwable throwable) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				String err_value = SBankConnection.treatSHTTPResponseHandlerError(throwable, Bc5ConfirmView.this);
				Log.e(TAG, err_value);

				if (err_value.equals("Abort")) {
					finish();
				}

			}// end handleError
		}; // end mXmlResponseHandler02

	}// end handlerRegister02

	/**
	 * Parses the submission response and picks the next screen from "예약번호": null or empty leads to
	 * the BC7 action, anything else to the BC6 action. Both screens receive the account number,
	 * the account name and mOutputType. Afterwards it returns RESULT_FINISH to the caller and
	 * closes this screen.
	 */
	public void setUiValues02(Document xmlDocument) throws TransactionParsingException {
		mIdBcTo.setBc6UiValues(xmlDocument);
		Hashtable<String, String> mHash = mIdBcTo.getBc3Table();

		// setup intent
		Intent intent = null;

		String yeyakNum = null;
		yeyakNum = mHash.get("예약번호");

		// 예약은 아닐때 (BC7)
		if (yeyakNum == null || yeyakNum.equals("")) {
			intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BC7_CONFIRM_VIEW");
			intent.putExtra("계좌번호", mAccountNo);
			intent.putExtra("계좌명", mAccountNameVal);
			intent.putExtra("연결계좌", mHash.get("연결계좌"));
			intent.putExtra("항목내용3", mHash.get("항목내용3"));
			intent.putExtra("예상평가금액", mHash.get("예상평가금액"));
			intent.putExtra("공제합계", mHash.get("공제합계"));
			intent.putExtra("실수령액", mHash.get("실수령액"));

			intent.putExtra("업무구분", mOutputType);

			// Copies keys "항목01" to "항목07" with their "내용0" partners; a missing value is passed on
			// as null.
			for (int i = 1; i < 8; i++) {
				intent.putExtra("항목0" + (i), mHash.get("항목0" + (i)));
				intent.putExtra("내용0" + (i), mHash.get("내용0" + (i)));
			}

			// Copies all nine slots of each list, empty ones included; unlike setUiValues, nothing
			// is filtered here.
			for (int i = 1; i < 10; i++) {
				intent.putExtra("지급항목" + (i), mHash.get("지급항목" + (i)));
				intent.putExtra("지급내용" + (i), mHash.get("지급내용" + (i)));
				intent.putExtra("공제항목" + (i), mHash.get("공제항목" + (i)));
				intent.putExtra("공제내용" + (i), mHash.get("공제내용" + (i)));
			}
		}

		else {
			intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BC6_CONFIRM_VIEW");
			intent.putExtra("계좌번호", mAccountNo);
			intent.putExtra("계좌명", mAccountNameVal);

			// The BC6 screen's "연결계좌" extra is read from "연결계좌번호", while the BC7 branch reads
			// "연결계좌".
			intent.putExtra("연결계좌", mHash.get("연결계좌번호"));
			intent.putExtra("신청구분", mHash.get("신청구분"));

			intent.putExtra("예상평가금액", mHash.get("예상평가금액"));
			intent.putExtra("예상출금좌수", mHash.get("예상출금좌수"));
			intent.putExtra("예상환매수수료", mHash.get("예상환매수수료"));
			intent.putExtra("예상세금금액", mHash.get("예상세금금액"));

			intent.putExtra("설명1", mHash.get("설명1"));
			intent.putExtra("설명2", mHash.get("설명2"));
			intent.putExtra("설명3", mHash.get("설명3"));

			intent.putExtra("업무구분", mOutputType);
		}

		startActivity(intent);

		// finish
		Intent prevIntent = getIntent();
		// RESULT_FINISH, with the unchanged incoming intent, goes to whichever activity started
		// this one for result.
		setResult(UiStatic.RESULT_FINISH, prevIntent);
		finish();
	}// end setUiValues02

}// end class
