/*
 * Shows the detail of a savings or fund account picked on the previous step, then hands off to the
 * next step. onCreate reads the account extras from the launching intent, shows the name and
 * number, and at once sends an S_RIBD6310 request through SBankConnection. The response handler
 * closes the loading dialog and parses the XML into IdBcTo. setUiValues fills the detail rows and
 * rebinds the bottom button so it forwards the fetched values onward. Request, parsing and
 * transport failures end in a dialog or a log entry, then finish the activity.
 */
package com.selrilia.sbanking.ui.id_bc;

import android.app.AlertDialog;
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

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdBcTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.BasicUo;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Bc2ConfirmView extends SBankBaseView {

	private static final String TAG = "bc2ConfirmView";
	// Data Member
	private LayoutInflater mInflater;
	BasicUo mBasicUo = null;
	ListView mDepositList = null;
	IdBcTo mIdBcTo = null;
	
	
	String mAccountNo = null;
	String mAccountNoOrgin = null;  
	String mServiceCode = null;  
	TextView mAccountName = null;
	String mBankCode = null;
	String mNewAccountNoOrgin = null;
	String mQueryType = null;
	String mQueryMent = null;
	String mNewAccount = null;
	String mOldAccount = null;
	String mIsNew = null;
	Button mTopRightBtn = null;
	String mAccountNameVal = null;
	String mDealStdDate = null;
	String mDealDate = null;
	String mIsLt = null;
	String mSaveType = null;
	String mConAccount = null;
	String mDealStdSum = null;
	String mDealNum = null;
	String mConfirmSum = null;
	
	String mSitCount = null;
	String mDOSum = null;
	String mOriginSum = null;
	String mDConfirmSum = null;
	String mDDiscipt[] = new String[5];
	String mDTotalSum = null;
	String mRcvTotalSum = null;
	String mDealType = null;
	String mOutMonType = null;
	
	 
	
	

	/**
	 * Loading dialog shared by requestServerData and both handler callbacks; null means none is
	 * showing, and every dismissal resets it to null so a later request can open a new one.
	 */
	InLoadingDialog myProgressDialog = null;
	
	// Handler Instance
	private SHTTPResponseHandler mXmlResponseHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature must run before any content is set, so it precedes super.onCreate
		// and setContentView; calling it afterwards throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bc2_confirm_view);
		
		mInflater=getLayoutInflater();
		
		UiStatic.setUpCommonStepIndicator(this, 1, 5);
		TextView indicatorText = (TextView)findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.ba_view_menu_item_03);
		
		Intent intent = null;
		intent = getIntent();
		
		mAccountNo = intent.getStringExtra("계좌번호");
		mServiceCode = intent.getStringExtra("reservationField1");
		
		mQueryType = intent.getStringExtra("조회기간구분");
		mNewAccount = intent.getStringExtra("신계좌번호");
		mOldAccount = intent.getStringExtra("구계좌번호");
		mIsNew = intent.getStringExtra("신계좌변환여부");
		mBankCode = intent.getStringExtra("은행코드");
		mAccountNameVal = intent.getStringExtra("계좌명");
		
		Log.d(TAG, "mAccountNo: " + mAccountNo);
		Log.d(TAG, "mServiceCode: " + mServiceCode);
		
		mInflater=getLayoutInflater();
		
		mDepositList = (ListView)findViewById(R.id.ba3_list);
		
		// This first listener forwards only a few extras and is replaced by periodButtonAction
		// once a response has been parsed, so it handles taps only before the server answers. It
		// reads mAccountName at click time, which is assigned below before any click can be
		// delivered.
		mTopRightBtn = (Button)findViewById(R.id.bb3_bottom_btn);
		// 선택완료 버튼 추가
		mTopRightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BC3_CONFIRM_VIEW");

				intent.putExtra("신계좌번호", mAccountNo);
				intent.putExtra("구계좌번호", mOldAccount);
				intent.putExtra("계좌이름", mAccountName.getText().toString());
				intent.putExtra("reservationField1",mAccountNameVal);
				intent.putExtra("은행코드",mBankCode);
				
				startActivity(intent);
				finish();
			}
		});
		
		mAccountName = (TextView)findViewById(R.id.body_top_text01);
		TextView  bodyTopText02 = (TextView)findViewById(R.id.body_top_text02);
		
		bodyTopText02.setText(mAccountNo);
		mAccountName.setText(mAccountNameVal);
		
		// handlerRegister must run before requestServerData, because executeRequest is handed
		// mXmlResponseHandler and would otherwise get null.
		mIdBcTo = new IdBcTo(this);
		handlerRegister();
		
		// The request body carries the service tag, the account name and mNewAccount (not
		// mAccountNo); XmlUtils turns the table into the XML text that is sent.
		Hashtable<String, String> tempTable = new Hashtable<String, String>();
		tempTable.put("svcTag","S_RIBD6310");
		tempTable.put("계좌명",mAccountNameVal);
		tempTable.put("계좌번호",mNewAccount);
			
		String requestXmlText = XmlUtils.generateRequestString(tempTable);
		requestServerData(requestXmlText);
		
	}

	/**
	 * Called from handleResponse on parsed XML; a TransactionParsingException from IdBcTo
	 * propagates to that handler, which shows its reason and finishes.
	 */
	public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
		
		mIdBcTo.setBc2UiValues(xmlResponseText);
		Hashtable<String, String>  tempTable = mIdBcTo.getBc2Table();
		periodButtonAction();

		TextView bodyMiddleText0102 = (TextView)findViewById(R.id.body_middle_text01_02);
		TextView bodyMiddleText0202 = (TextView)findViewById(R.id.body_middle_text02_02);
		TextView bodyMiddleText0302 = (TextView)findViewById(R.id.body_middle_text03_02);
		TextView bodyMiddleText0402 = (TextView)findViewById(R.id.body_middle_text04_02);
		TextView bodyMiddleText0502 = (TextView)findViewById(R.id.body_middle_text05_02);
		TextView bodyMiddleText0602 = (TextView)findViewById(R.id.body_middle_text06_02);
		TextView bodyMiddleText0702 = (TextView)findViewById(R.id.body_middle_text07_02);
		TextView bodyMiddleText0802 = (TextView)findViewById(R.id.body_middle_text08_02);
		TextView bodyMiddleText0902 = (TextView)findViewById(R.id.body_middle_text09_02);
		
		mSaveType = tempTable.get("저축종류");
		bodyMiddleText0102.setText(mSaveType);
		bodyMiddleText0202.setText(tempTable.get("신규일자"));
		bodyMiddleText0302.setText(tempTable.get("만기일자"));
		
		
		
		String wonKor = null;
		String wonForeign = null;
		String extraRate = null;
		
		
		// Only the KRW branch fills the amount rows: a principal balance of "1,000,000" shows as
		// "1,000,000원". Any other currency code is shown as is, while both amount rows get null. A
		// missing currency entry makes equals throw, which lands in handleResponse's generic
		// catch.
		wonKor = tempTable.get("통화종류");
		if(wonKor.equals("KRW")){
			wonKor = "원(KRW)";
			wonForeign = tempTable.get("납입원금잔액") + "원";
			extraRate = tempTable.get("평가금액")+"원";
			
		}
		
		
		bodyMiddleText0402.setText(wonKor);
		bodyMiddleText0502.setText(wonForeign);
		bodyMiddleText0602.setText(extraRate);
		
		// The yield is shown with a "%" suffix and the withdrawal method is kept in mOutMonType
		// for the next screen.
		bodyMiddleText0702.setText(tempTable.get("납입원금수익률")+"%");
		bodyMiddleText0802.setText(tempTable.get("잔고좌수"));
		bodyMiddleText0902.setText(tempTable.get("출금방식"));
		
		mOutMonType = tempTable.get("출금방식");
		mIsLt = tempTable.get("엘티거래");
        mDealStdDate = tempTable.get("환매기준가일");
        mDealDate = tempTable.get("환매예정일자");
        
        		
		
		// Both stay 0 unless parsed below, so the maturity check is false for the 임의식 type, whose
		// dates are never read.
		int endData = 0;
		int crrData = 0;
		
		// 시간을 산정한다.
		 try{

				//데이터 가져온다. 
				if(!mSaveType.equals("임의식")  ){
					 // Maturity and today's server date are compared as plain integers, so the
					 // order is right only if both strings share one fixed-width, year-first digit
					 // layout.
					 endData = Integer.parseInt(tempTable.get("만기일자값"));
					 crrData = Integer.parseInt(ServerSideInfo.getTodayDate());
						Log.e(TAG,ServerSideInfo.getTodayDate());
					
				}
				        
				
				// For 적립식 or 거치식 products still before maturity, a non-cancelable dialog ends the
				// screen on OK. It also clears any loading dialog that is still held.
				if(mSaveType.equals("적립식") ||   mSaveType.equals("거치식") ){         
					if(endData  >  crrData){
						dialog = new AlertDialog.Builder(this)
						.setTitle("")
						.setMessage("적립식(거치식)상품은 만기일 이전에는 출금거래는 안되며 해지거래만 가능합니다.")
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (myProgressDialog != null) {
											myProgressDialog.dismiss();
											myProgressDialog = null;	
										}
										finish();
									}
								}).setCancelable(false).create();
					dialog.show();
					}
			} 
		 }catch (Exception e1) {
		
		 }  
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// MenuManager receives the menu, and the result of the superclass call is returned
		// unchanged.
		MenuManager menuManager = new MenuManager(this, menu); 
		return result;
	}

	protected void headerViewAdd() {
	}
	
	public void handlerRegister() {
		
		this.mXmlResponseHandler = new SHTTPResponseHandler() {

			// The loading dialog is dismissed first, so it is gone on the success path and on both
			// failure paths.
			public void handleResponse(HttpResponse response) {
				
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}

				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Bc2ConfirmView.this);

					// 응답 결과 처리
					setUiValues(responseXmlDocument);
				
				} 
				catch (TransactionParsingException tpe) {
					// Transaction-level failures show the exception's reason message, while other
					// exceptions below show the raw message. Both dialogs are non-cancelable and
					// finish the activity on OK.
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Bc2ConfirmView.this);
					
					dialog = new AlertDialog.Builder(Bc2ConfirmView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
					dialog.show();
				}
				catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Bc2ConfirmView.this);
					
					dialog = new AlertDialog.Builder(Bc2ConfirmView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
					dialog.show();
				}
			}

			// Transport errors show no dialog here: SBankConnection handles the throwable and
			// returns a text that is only logged before the screen closes.
			public void handleError(Throwable th) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;		
				}
					
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Bc2ConfirmView.this);
				Log.e(TAG, errValue);
				finish();
			}
		};
	}
	
	/**
	 * Opens the loading dialog only if none is showing, then sends the request to the common
	 * service path with mServiceCode. On success the handler later dismisses the dialog; both
	 * failure branches here dismiss it themselves.
	 */
	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false;
		
		if (myProgressDialog == null) {
			myProgressDialog = InLoadingDialog.show(this);
		}

		try {
			isConnectionPossible = SBankConnection.executeRequest(
					Bc2ConfirmView.this,
					requestXmlText,
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, mServiceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;		
			}
			
			dialog = new AlertDialog.Builder(Bc2ConfirmView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			// Returns so the isConnectionPossible check below, still false after the exception,
			// does not stack a second error dialog.
			return;
		}
		// executeRequest returning false, with no exception, is treated as a crypto module failure
		// and shown with the localized message.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
				myProgressDialog = null;		
			}
			
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}
	
	/**
	 * Rebinds the same bottom button set up in onCreate, replacing the earlier listener. The new
	 * listener forwards the account identifiers and the values parsed in setUiValues (savings
	 * type, redemption dates, LT flag, withdrawal method) to the next step.
	 */
	public void periodButtonAction()
	{
		Button bottomBtn = (Button)findViewById(R.id.bb3_bottom_btn);
		// 선택완료 버튼 추가
		bottomBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_BC3_CONFIRM_VIEW");
				
				intent.putExtra("계좌번호", mAccountNo);
				intent.putExtra("계좌명", mAccountNameVal);
				intent.putExtra("환매기준가일",mDealStdDate);
				intent.putExtra("환매예정일자", mDealDate);
				intent.putExtra("엘티거래", mIsLt);
				intent.putExtra("신계좌번호", mNewAccount);
				intent.putExtra("구계좌번호", mOldAccount);
				intent.putExtra("신계좌변환여부", mIsNew);
				intent.putExtra("은행코드",mBankCode);
				intent.putExtra("서비스코드",mServiceCode);
				intent.putExtra("저축종류",mSaveType);
				intent.putExtra("출금방식", mOutMonType);
				
				startActivity(intent);
				Intent oldIntent = getIntent();
				// Returns RESULT_FINISH with the original intent before finishing, so a caller
				// that started this screen for a result receives that code.
				setResult(UiStatic.RESULT_FINISH,oldIntent);
				finish();
			}
		});
	}
}
