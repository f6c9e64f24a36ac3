/*
 * Runs a product-subscription confirmation screen where the user must open every required
 * agreement document and tick consent before continuing. onCreate reads the product object mUo
 * from the application and wires each document button to mark its slot in isClick and open a
 * detail screen with a text-file URL. It then registers a response handler and sends a service
 * request. The response handler lets IdSgTo update mUo and calls setUiValue, which may reveal the
 * marketing-consent section. The OK button runs inputDataCheck: on success it stores the consent
 * choice in the application's shared SgDataSet and opens one of two edit screens; on failure it
 * shows errMsg.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdSgTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SgTransUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Pc0ConfirmView extends SBankBaseView {

	private static final String TAG = "Pc0ConfirmView";

	private final String URL01 = "http://m.bank.example/yak/yak_basic.jsp";
	private final String URL02 = "http://m.bank.example/yak/yak_tax.jsp";
	private final String URL03 = "http://m.bank.example/yak/yak_juklib.jsp";
	private final String URL04 = "http://m.bank.example/yak/yak_guchi.jsp";
	private final String URL05 = "http://m.bank.example/yak/yak_agree.jsp";
	private final String URL06 = "http://m.bank.example/yak/yak";
	private final String URL07 = "http://m.bank.example/seol/seol_";
	/**
	 * Every document URL opened here is the text server address plus TXT_URL_PATH_HEAD, one
	 * TXT_URL_PATH_URL piece, sometimes fileCode and a numeric suffix, and TXT_URL_PATH_TAIL.
	 */
	private final String TXT_URL_PATH_TAIL = ".txt";
	private final String TXT_URL_PATH_HEAD = "/sbank/deposit";
	private final String TXT_URL_PATH_URL1 = "/sbank_desc_";
	private final String TXT_URL_PATH_URL2 = "/sbank_ykg_yak";
	private final String TXT_URL_PATH_URL3 = "/sbank_skw_yak";
	private final String TXT_URL_PATH_URL4 = "/sbank_jrs_yak";
	private final String TXT_URL_PATH_URL5 = "/sbank_gcs_yak";
	private final String TXT_URL_PATH_URL6 = "/sbank_yak_";
	private final String TXT_URL_PATH_URL7 = "/sbank_gsj_yak";

	private final String TXT_URL_PATH_TEST = "/sbank_yak_basic";

	private String IMAGE_PATH_HEAD = "http://img.bank.example/new_hpe/mApp/seol_";
	private String IMAGE_PATH_TAIL = "_01";
	/**
	 * Replaced in onCreate by the "setFileCode" intent extra. If that extra is absent the value
	 * becomes null, and string concatenation then puts the text null into the URLs.
	 */
	private String fileCode = "";
	private LayoutInflater mInflater;		// Layout Inflater
	/**
	 * Used both for the element and attribute names inside generateXml and as the service code
	 * passed to SBankConnection.executeRequest.
	 */
	private final String mServiceCode = "C2315";
	private ListView sgList = null;
	/**
	 * Created only when null, and set back to null whenever it is dismissed, so each request shows
	 * a fresh loading dialog.
	 */
	private InLoadingDialog mProgressDialog = null;
	private SHTTPResponseHandler mResponseHandler = null;
	private SgTransUo mUo = null;
	/**
	 * Assigned only on a successful OK press when the marketing section is shown. It refers to the
	 * application-wide set, so later screens see the stored choice.
	 */
	private SgDataSet mSet = null;
	private CheckBox chkBtn06 = null;
	private CheckBox chkBtn07 = null;
	private CheckBox chkBtn08 = null;
	/**
	 * title00 and title01 are always assigned in onCreate. title02 to title06 stay null unless the
	 * matching clause name exists, and inputDataCheck uses that null to skip hidden rows.
	 */
	private TextView title00 = null;
	private TextView title01 = null;
	private TextView title02 = null;
	private TextView title03 = null;
	private TextView title04 = null;
	private TextView title05 = null;
	private TextView title06 = null;
	private TextView title07 = null;
	/**
	 * Slot meanings: 0 product manual, 1 and 2 the two fixed terms, 3 the deposit-type clause, 4
	 * to 8 optional clauses one to five, 9 the marketing consent document. All slots start false.
	 */
	private boolean[] isClick = new boolean[10];
	/**
	 * Holds the message from the first check that inputDataCheck failed; the OK handler shows it
	 * in a dialog.
	 */
	private String errMsg = null;
	private boolean marketingAgree = false;//개인신상정보 제공이용 동의여부
	private ApplicationImpl app = null;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView adds content, or Android
		// rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc0_confirm_view);

		app = (ApplicationImpl)getApplication();
		// mUo must already be filled by an earlier screen; the code below calls its getters
		// without a null check, so a missing object fails at the title00 line.
		mUo = app.getTempUo();
		Log.e(TAG, "status ::: " +( mUo != null));
		
		Intent bfrIntent = getIntent();
		
		fileCode = bfrIntent.getStringExtra("setFileCode");
		Log.e(TAG, "fileCode : " + fileCode);
		
		title00 = (TextView) findViewById(R.id.pi0_menual);
		title00.setText(mUo.getProductName() + " 상품설명서");
		Button menualBtn = (Button) findViewById(R.id.menual_view01);
		menualBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isClick[0] = true;
				// Example: with fileCode A1 the part after the server address becomes
				// /sbank/deposit/sbank_desc_A1.txt.
				String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
						+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL1 + fileCode + TXT_URL_PATH_TAIL;
				Log.e(TAG,"strTxtUrl : " + strTxtUrl);
				// Every document button launches this same detail action and passes the file
				// location only through the TXT_URL extra.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
				intent.putExtra("TXT_URL",strTxtUrl);
				startActivity(intent);
			}
		});

		Button dftBtn01 = (Button) findViewById(R.id.def_view01);
		dftBtn01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isClick[1] = true;
				String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
						+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL2 + TXT_URL_PATH_TAIL;
				Log.e(TAG,"strTxtUrl : " + strTxtUrl);
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
				intent.putExtra("TXT_URL",strTxtUrl);
				startActivity(intent);
			}
		});
		
		Button dftBtn02 = (Button) findViewById(R.id.def_view02);
		dftBtn02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isClick[2] = true;
				String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
						+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL3 + TXT_URL_PATH_TAIL;
				Log.e(TAG,"strTxtUrl : " + strTxtUrl);
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
				intent.putExtra("TXT_URL",strTxtUrl);
				startActivity(intent);
			}
		});

		// Only this product type replaces the depositType label and opens the URL5 clause. Any
		// other type keeps the label from the layout and opens the URL4 clause, but both set slot
		// 3.
		if(mUo.getProductType().equals("정기예금")) { //정기예금
			title01 = (TextView) findViewById(R.id.depositType);
			title01.setText(R.string.pc0_base03);
			Button tempBtn = (Button) findViewById(R.id.clause_view01);
			tempBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isClick[3] = true;
					String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
							+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL5 + TXT_URL_PATH_TAIL;
					Log.e(TAG,"strTxtUrl : " + strTxtUrl);
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
					intent.putExtra("TXT_URL",strTxtUrl);
					startActivity(intent);
				}
			});
			
		} else {
			// title01 is still assigned here, so the slot 3 check in inputDataCheck can read the
			// label the layout supplies.
			title01 = (TextView) findViewById(R.id.depositType);
			Button tempBtn = (Button) findViewById(R.id.clause_view01);
			tempBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isClick[3] = true;
					String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
							+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL4 + TXT_URL_PATH_TAIL;
					Log.e(TAG,"strTxtUrl : " + strTxtUrl);
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
					intent.putExtra("TXT_URL",strTxtUrl);
					startActivity(intent);
				}
			});
		}
		
		// Each optional clause row is shown only when its name is non-null. Clauses one to five
		// use slots 4 to 8 and the same sbank_yak_ prefix, telling the files apart by suffix.
		if(mUo.getProductClauseName1() != null) {
			LinearLayout clause02 = (LinearLayout) findViewById(R.id.clause_layout02);
			clause02.setVisibility(View.VISIBLE);
			title02 = (TextView) findViewById(R.id.clauseTitle02);
			title02.setText(mUo.getProductClauseName1());
			Button tempBtn = (Button) findViewById(R.id.clause_view02);
			tempBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isClick[4] = true;
					String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
							+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL6 + fileCode + TXT_URL_PATH_TAIL;
					Log.e(TAG,"strTxtUrl : " + strTxtUrl);
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
					intent.putExtra("TXT_URL",strTxtUrl);
					startActivity(intent);
				}
			});
		}
		
		if(mUo.getProductClauseName2() != null) {
			LinearLayout clause03 = (LinearLayout) findViewById(R.id.clause_layout03);
			clause03.setVisibility(View.VISIBLE);
			title03 = (TextView) findViewById(R.id.clauseTitle03);
			title03.setText(mUo.getProductClauseName2());
			Button tempBtn = (Button) findViewById(R.id.clause_view03);
			tempBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isClick[5] = true;
					String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
							+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL6 + fileCode + "_2" + TXT_URL_PATH_TAIL;
					Log.e(TAG,"strTxtUrl : " + strTxtUrl);
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
					intent.putExtra("TXT_URL",strTxtUrl);
					startActivity(intent);
				}
			});
		}

		if(mUo.getProductClauseName3() != null) {
			LinearLayout clause04 = (LinearLayout) findViewById(R.id.clause_layout04);
			clause04.setVisibility(View.VISIBLE);
			title04 = (TextView) findViewById(R.id.clauseTitle04);
			title04.setText(mUo.getProductClauseName3());
			Button tempBtn = (Button) findViewById(R.id.clause_view04);
			tempBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isClick[6] = true;
					String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
							+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL6 + fileCode + "_3" + TXT_URL_PATH_TAIL;
					Log.e(TAG,"strTxtUrl : " + strTxtUrl);
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
					intent.putExtra("TXT_URL",strTxtUrl);
					startActivity(intent);
				}
			});
		}
		
		if(mUo.getProductClauseName4() != null) {
			LinearLayout clause05 = (LinearLayout) findViewById(R.id.clause_layout05);
			clause05.setVisibility(View.VISIBLE);
			title05 = (TextView) findViewById(R.id.clauseTitle05);
			title05.setText(mUo.getProductClauseName4());
			Button tempBtn = (Button) findViewById(R.id.clause_view05);
			tempBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isClick[7] = true;
					String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
							+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL6 + fileCode + "_4" + TXT_URL_PATH_TAIL;
					Log.e(TAG,"strTxtUrl : " + strTxtUrl);
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
					intent.putExtra("TXT_URL",strTxtUrl);
					startActivity(intent);
				}
			});
		}
		
		if(mUo.getProductClauseName5() != null) {
			LinearLayout clause06 = (LinearLayout) findViewById(R.id.clause_layout06);
			clause06.setVisibility(View.VISIBLE);
			title06 = (TextView) findViewById(R.id.clauseTitle06);
			title06.setText(mUo.getProductClauseName5());
			Button tempBtn = (Button) findViewById(R.id.clause_view06);
			tempBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isClick[8] = true;
					String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
							+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL6 + fileCode + "_5" + TXT_URL_PATH_TAIL;
					Log.e(TAG,"strTxtUrl : " + strTxtUrl);
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
					intent.putExtra("TXT_URL",strTxtUrl);
					startActivity(intent);
				}
			});
		}
		
		// The overall consent box only swaps its drawable when toggled; inputDataCheck reads its
		// checked state.
		chkBtn06 = (CheckBox) findViewById(R.id.clause_check06);
		makeCheckEvent(chkBtn06);

		// 확인 버튼 소스
		Button okBtn = (Button) findViewById(R.id.ok);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// job.. 가입절차 시작 제1 입력화면
				if(inputDataCheck()) {
					// The shared set is created once, on the first successful press, and reused
					// afterwards because it lives on the application object.
					if(app.getTempSet() == null) {
						app.setTempSet(new SgDataSet());
					}
					
					// marketingAgree is true only after setUiValue showed the marketing section,
					// which is also when chkBtn07 is assigned.
					if( marketingAgree ){
						mSet = app.getTempSet();						
						mSet.setMarketingAgree(chkBtn07.isChecked());
					}
					
					// Subscription products go to one entry screen and all others to another; the
					// edit screens read mUo and the set from the application.
					if( mUo.isSubscription() ) {
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_JCJ0_EDIT_VIEW");
						startActivity(intent);
					} else {
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PI0_EDIT_VIEW");
						startActivity(intent);
					}
					// Closing this screen after launching the next one keeps it out of the back
					// stack.
					finish();
				} else {
					// The dialog's button does nothing, so the user stays here to open the missing
					// documents.
					dialog = new AlertDialog.Builder(Pc0ConfirmView.this).setTitle("")
					.setMessage(errMsg)
					.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
						}
					}).setCancelable(false).create();
					dialog.show();
				}
			}
		});

		// 취소 버튼 소스
		Button cancelBtn = (Button) findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			finish();
			}

		});
		
		// The handler must exist before the request is sent, because sendSBankXmlRequest receives
		// the field's current value.
		registerHandler();
		// REQUEST XML
		String xmlRequestText = this.generateXml();
		/**
		*	Send the XML Request to SBanking Server..
		*/
		this.sendSBankXmlRequest(xmlRequestText, mResponseHandler, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
		
	}

	/**
	*	Send SBank XML Request.
	*/
	public void sendSBankXmlRequest(String requestXmlText, SHTTPResponseHandler  responseHandler, String path) {
		// Stays false if executeRequest throws, but that path returns early from the catch block.
		boolean isConnectionPossible = false;
		try {
			if(mProgressDialog == null) {
				mProgressDialog = InLoadingDialog.show(this);
			}
			// The response arrives later through responseHandler; this call reports only whether
			// the request could be started.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, path, responseHandler, this.mServiceCode);
			Log.e(TAG, ":::::SEND:::::");
		}
		catch(HttpFailedException e) {
			// A failed send dismisses the loading dialog and shows the exception message; pressing
			// OK closes the screen.
			if(mProgressDialog != null) { mProgressDialog.dismiss(); mProgressDialog = null; mProgressDialog = null; }
			e.printStackTrace();
			dialog = new AlertDialog.Builder(Pc0ConfirmView.this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					Pc0ConfirmView.this.finish();
				}
			}).setCancelable(false).create();
			dialog.show();
			return;
		}

		// An HttpFailedException returns from the catch, so this block runs only for a false
		// result. Both dialogs close the screen.
		if(!isConnectionPossible) {
			if(mProgressDialog != null) { mProgressDialog.dismiss(); mProgressDialog = null; mProgressDialog = null; }
			// AT THIS TIME, LORDARA CRYPTO ERROR OCCURS.
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Pc0ConfirmView.this)
			.setTitle("")
			.setMessage(this.getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					Pc0ConfirmView.this.finish();
				}
			}).setCancelable(false).create();
			dialog.show();
		}
	}


	/**
	* Register a Response Handler.
	*/
	public void registerHandler() {
		// ---------- Initializing the Response Handler ----------
		mResponseHandler = new SHTTPResponseHandler() {
			
			public void handleResponse(HttpResponse response) {
				try {
					// FIRST, At first, analyze the HTTPResposne into the XML Document
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Pc0ConfirmView.this);
					IdSgTo tempTo = new IdSgTo(Pc0ConfirmView.this);
					tempTo.setPc0ClauseAgreeInfo(responseXmlDocument, mUo);
					setUiValue();
					
					// setUiValue has already dismissed and cleared the dialog, so this check
					// normally finds null.
					if(mProgressDialog != null) { mProgressDialog.dismiss(); mProgressDialog = null; }
				}
				catch(TransactionParsingException tpe) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					// Treat the parsing exception..
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pc0ConfirmView.this);
					String reasonMessage = tpe.getReasonMessage();
					if(reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Pc0ConfirmView.this).setTitle("").setMessage(reasonMessage)
								.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								}
						}).setCancelable(false).create();
						dialog.show();
					}
				}
				catch(Exception e) {
					Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					// Treat the exception..
					SBankConnection.treatSHTTPResponseHandlerException(e, Pc0ConfirmView.this);
					String reasonMessage = e.getMessage();
					if(reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Pc0ConfirmView.this).setTitle("").setMessage(reasonMessage)
								.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									Pc0ConfirmView.this.finish();
								}
						}).setCancelable(false).create();
						dialog.show();
					}
				}
			}
			
			// Transport errors dismiss the loading dialog and log the text that
			// treatSHTTPResponseHandlerError returns. Whatever that helper does is the only
			// feedback the user gets here.
			public void handleError(Throwable th) {
				if(mProgressDialog != null) { mProgressDialog.dismiss(); mProgressDialog = null; }
				Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(th, Pc0ConfirmView.this), th);
				th.getMessage();
			}
		};
	}

	/**
	*	Generate the Request XML.
	*/
	public String generateXml() {
		// Example: with code C2315 the root starts as S_RIBC2315 with requestMessage S_RIBC2315,
		// responseMessage R_RIBC2315 and serviceCode C2315. It contains four fixed-value child
		// elements and the customer number from ServerSideInfo.
		String xmlRequest
		= "<S_RIB" + mServiceCode
					+ " requestMessage=\"S_RIB" + mServiceCode + "\""
					+ " responseMessage=\"R_RIB" + mServiceCode + "\""
					+ " serviceCode=\"" + mServiceCode + "\"" +
				">"
			+ "<COM_SUBCHN_KBN value=\"03\"/>"
			+ "<업무구분 value=\"4\"/>"
			+ "<은행구분 value=\"1\"/>"
			+ "<검색구분 value=\"1\"/>"	// '상품코드(신규등록상품)'
			+ "<고객번호 value=\"" + ServerSideInfo.getCostomerNo() + "\"/>"
			+ "</S_RIB" + mServiceCode + ">";
		return xmlRequest;
	}

	/*
	 * 웹페이지 열기
	 * */
	public void openUrlPage(String url){
        
        // Opens the given address in an outside viewer. The browsable category limits the match to
        // activities that accept browsable links, and FLAG_ACTIVITY_NEW_DOCUMENT opens it as a
        // separate document task.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, 
            Uri.parse(url));

        activityIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        
        startActivity(activityIntent);
    }
	
	/* 체크 박스 */
	public void makeCheckEvent(final CheckBox tempBox){
		// Only swaps the on and off drawables; the checked state itself is read elsewhere.
		tempBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {				
				if(isChecked){
					tempBox.setButtonDrawable(R.drawable.l_checkbox_on);
				} else {
					tempBox.setButtonDrawable(R.drawable.l_checkbox_off);
				}				
			}			
		});
	}
	
	public void setUiValue() {

		// Marketing clause values 1 and 2 leave the consent section hidden. Any other value shows
		// it, sets marketingAgree and wires slot 9 and the yes and no boxes. A null value would
		// throw at equals.
		if(mUo.getMarketingClause().equals("1") || mUo.getMarketingClause().equals("2")){
		} else {
			marketingAgree = true;
			LinearLayout clause07 = (LinearLayout) findViewById(R.id.clause_layout07);
			clause07.setVisibility(View.VISIBLE);
			title07 = (TextView) findViewById(R.id.marketingTitle);
			Button tempBtn = (Button) findViewById(R.id.clause_view07);
			tempBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isClick[9] = true;
					String strTxtUrl = SBankConnection.getSBankTxtServerAddress()
							+ TXT_URL_PATH_HEAD + TXT_URL_PATH_URL7 + TXT_URL_PATH_TAIL;
					Log.e(TAG,"strTxtUrl : " + strTxtUrl);
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PC1_DETAIL_VIEW");
					intent.putExtra("TXT_URL",strTxtUrl);
					startActivity(intent);
				}
			});

			// 동의/비동의 체크 박스는 서로 배타적으로 동작
			chkBtn07 = (CheckBox) findViewById(R.id.clause_check07);
			// The two boxes act as a yes or no pair. Example: checking 07 while 08 is checked
			// unchecks 08, whose listener then calls setChecked(true) on 07. Because 07 is already
			// checked, no further callback fires, so exactly one box stays checked.
			chkBtn07.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
				
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
						chkBtn07.setButtonDrawable(R.drawable.l_checkbox_on);
						chkBtn08.setChecked(false);
					} else {
						chkBtn07.setButtonDrawable(R.drawable.l_checkbox_off);
					chkBtn08.setChecked(true);
					}
				}			
			});
			
			chkBtn08 = (CheckBox) findViewById(R.id.clause_check08);
			chkBtn08.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
				
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
						chkBtn08.setButtonDrawable(R.drawable.l_checkbox_on);
						chkBtn07.setChecked(false);
					} else {
						chkBtn08.setButtonDrawable(R.drawable.l_checkbox_off);
					chkBtn07.setChecked(true);
					}
				}			
			});
		}
		
		// Dismissed here so that the loading dialog is gone as soon as the marketing section is
		// laid out.
		if(mProgressDialog != null) { mProgressDialog.dismiss(); mProgressDialog = null; mProgressDialog = null; }
	}

	/**
	 * Checks run in a fixed order and return at the first failure, so errMsg always names the
	 * earliest unmet step: documents, then overall consent, then marketing consent.
	 */
	public boolean inputDataCheck() {
		if(!isClick[0]) {
			errMsg = title00.getText().toString() + "를 읽고 확인을 클릭하시기 바랍니다.";
			return false;
		}
		
		if(!isClick[1]) {
			errMsg = "예금거래 기본약관을 읽고 확인을 클릭하시기 바랍니다.";
			return false;
		}
		
		if(!isClick[2]) {
			errMsg = "세금우대종합저축약관을 읽고 확인을 클릭하시기 바랍니다.";
			return false;
		}
		
		if(!isClick[3]) {
			errMsg = title01.getText().toString() + "을 읽고 확인을 클릭하시기 바랍니다.";
			return false;
		}
		
		// Optional clauses are required only when their row was shown, which is when their title
		// field is non-null.
		if((title02 != null) && !isClick[4]) {
			errMsg = title02.getText().toString() + "을 읽고 확인을 클릭하시기 바랍니다.";
			return false;
		}
		
		if(( title03 != null) && !isClick[5]) {
			errMsg = title03.getText().toString() + "을 읽고 확인을 클릭하시기 바랍니다.";
			return false;
		}
		
		if(( title04 != null) && !isClick[6]) {
			errMsg = title04.getText().toString() + "을 읽고 확인을 클릭하시기 바랍니다.";
			return false;
		}
		
		if(( title05 != null) && !isClick[7]) {
			errMsg = title05.getText().toString() + "을 읽고 확인을 클릭하시기 바랍니다.";
			return false;
		}
		
		if(( title06 != null) && !isClick[8]) {
			errMsg = title06.getText().toString() + "을 읽고 확인을 클릭하시기 바랍니다.";
			return false;
		}
		
		// chkBtn06 is always assigned in onCreate, so this check applies to every product.
		if( !chkBtn06.isChecked()) {
			errMsg = "상품 및 약관 동의하기를 체크확인 바랍니다.";
			return false;
		}

		// The same clause values as in setUiValue decide whether the marketing steps apply, so
		// both methods must agree on them.
		if(mUo.getMarketingClause().equals("1") || mUo.getMarketingClause().equals("2")) {
		} else {
			if(!isClick[9]) {
				errMsg = "개인신용정보의 제공 이용 동의서를 읽고 확인을 클릭하시기 바랍니다.";
				return false;
			} else {
				// Both boxes may start unchecked; once the user picks one, the mutual listeners
				// keep exactly one checked, and this check passes.
				if(chkBtn07!= null && chkBtn08!=null && !chkBtn07.isChecked()  && !chkBtn08.isChecked()) {
					errMsg = "개인신용정보의 제공 이용 동의여부를 선택하시기 바랍니다.";
					return false;
				}
			}
		}

		return true;
	}
}
