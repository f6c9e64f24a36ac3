/*
 * Loads a customer's tax and non-tax savings limits through two chained server requests, then
 * builds an input screen for the product's tax type, deposit amount, optional automatic transfer
 * and optional redeposit choice. onCreate registers one response handler and sends the first
 * request. The handler's first reply switches xmlType and sends the second request through the
 * same handler, and the second reply fills mUo and calls setUiValue to wire the views. The OK
 * button runs inputDataCheck, then registerData writes the choices into the shared mSet before the
 * confirm screen starts. Most branches compare radio button label text, so the labels act as the
 * option codes.
 */
package com.selrilia.sbanking.ui.id_oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SgTransUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Activity for the second of three steps; it keeps all view references in fields because listeners
 * made in setUiValue read each other's views later.
 */
public class Pi1EditView extends SBankBaseView{
	
	/**
	 * Log tag for every Log.e call in this activity.
	 */
	private static final String TAG = "Pi1EditView";
	    //XML 구분
	int TAX_XML = 1;
	/**
	 * Selects generateXml's second request; handleResponse moves xmlType from TAX_XML to this
	 * value after the first reply, so the same handler tells the two replies apart.
	 */
	int NOT_TAX_XML = 2;

	/**
	 * Set in onCreate and used only there to fetch mUo and mSet.
	 */
	ApplicationImpl app = null;
	/**
	 * Product data read from the application object; both replies write into it and most
	 * visibility and validation rules read its flags.
	 */
	SgTransUo mUo = null;
	/**
	 * Input data set from the application object; this screen reads the new sum and contract date
	 * from it and writes the user's choices into it.
	 */
	SgDataSet mSet = null;
	/**
	 * Loading dialog that stays open across both chained requests; each success and failure path
	 * dismisses it and sets it back to null.
	 */
	InLoadingDialog mProgressDialog = null;
	/**
	 * Built by resisterResponse and used for both requests, so resisterResponse must run before
	 * the first send.
	 */
	private SHTTPResponseHandler mResponseHandler=null;
	
	//Tax
	TextView menu01 = null; 		//총금액 타이틀
	/**
	 * Shows either the tax or the non-tax total, depending on the selected tax type.
	 */
	TextView totalSum = null; 		//총금액
	/**
	 * Title whose text registerTaxRadioEvent switches together with menu01.
	 */
	TextView menu02 = null; 		//잔여금액 타이틀
	/**
	 * Remaining limit shown next to totalSum; it switches along with it.
	 */
	TextView remainderSum = null; 	//잔여금액
	
	/**
	 * Never assigned here; setUiValue uses a local variable of the same name instead.
	 */
	LinearLayout inputSumLayout=null;
	
	/**
	 * Shown only for the "일반과세" type; its text is never read.
	 */
	EditText inputSum1 = null;
	/**
	 * Amount field for the other two tax types; inputDataCheck validates it and registerData
	 * stores its text. It and inputSum1 stay null unless mUo.isInputSum() is true.
	 */
	EditText inputSum2 = null;
	
	/**
	 * Receives mUo's notice lines joined by newlines.
	 */
	TextView mentField = null;
	/**
	 * Tax type group; its checked button's label drives the totals, amount field, validation and
	 * the product type code.
	 */
	RadioGroup radioGrp = null;
	
	//AUTO
	LinearLayout autoDepositLayout = null;
	/**
	 * Quarterly limit note, hidden when mUo.getAutoLimit() is 0.
	 */
	TextView menu05_ment =null;
 	/**
 	 * Choice between applying for automatic transfer and not applying; the "신청" label selects the
 	 * first field set.
 	 */
 	RadioGroup autoCommit = null;
 	/**
 	 * First set of start date, end date and amount; these are validated and stored when "신청" is
 	 * checked.
 	 */
 	EditText autoStartDate1= null;
 	EditText autoEndDate1 = null;
 	EditText inputAutoSum1 = null;
 	/**
 	 * Second field set, shown when the other option is checked; registerData never reads these.
 	 */
 	EditText autoStartDate2= null;
 	EditText autoEndDate2= null;
 	EditText inputAutoSum2= null;
 	
 	//DIPOSIT
 	int xmlType = TAX_XML;
 	/**
 	 * Layout shown only when mUo.isRedeposit() returns "1".
 	 */
 	LinearLayout depositLayout = null; 
 	/**
 	 * Redeposit choice group, set in setUiValue and kept null when redeposit is not offered, so
 	 * each use sits behind the same "1" check.
 	 */
 	RadioGroup reDepositGrp = null;
 	
	/**
	 * Re-entry guard shared by both money watchers: fixEditableMoneyWithComma edits the Editable
	 * it is given, which fires afterTextChanged again, and the flag makes that nested call do
	 * nothing.
	 */
	private boolean mIsInChanging = false;

	private boolean isPopupList = false;

	
 	/**
 	 * The handler must exist before the request is sent, since mResponseHandler is passed by
 	 * value; no input views are wired here, only after the second reply arrives.
 	 */
 	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		// Must run before setContentView, because a window feature cannot be requested once
 		// content has been added.
 		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.pi1_edit_view);
 		
 		app = (ApplicationImpl) getApplication();
 		mUo = app.getTempUo();
 		mSet = app.getTempSet();

 		UiStatic.setUpCommonStepIndicator(this, 2, 3);

 		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
 		// Puts the product name into the shared step indicator's text.
 		stepIndicatorText.setText(mUo.getProductName());
 		
		//Response정의
		resisterResponse();

 		//요청 XML 생성
		String requestXml = generateXml();

		//XML전송
		sendSBankXmlRequest(requestXml, mResponseHandler);			
 	}


	/**
	 * XML 생성
	 */
	private String generateXml() {
		// With xmlType at TAX_XML it builds the S_RIBD4220 request with service code D4220;
		// otherwise it builds S_RIBD4222 with D4222 and also adds mUo's deposit type. Both include
		// the value from ServerSideInfo.getJuminNumber().
		String requestXml = null;
		if(xmlType == TAX_XML){
			requestXml = "<S_RIBD4220 requestMessage=\"S_RIBD4220\" responseMessage=\"R_RIBD4220\" serviceCode=\""
				+ "D4220" + "\">";
			requestXml += "<COM_SUBCHN_KBN value=\"03\"/>";				//핸드폰 서브 채널 구분
			requestXml += "<주민번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>";
			requestXml += "<주민번호구분 value=\"1\"/>";
			requestXml += "<업무구분 value=\"4\"/>";

			requestXml += "</S_RIBD4220>";
		}else{
			requestXml = "<S_RIBD4222 requestMessage=\"S_RIBD4222\" responseMessage=\"R_RIBD4222\" serviceCode=\""
					+ "D4222" + "\">";
				requestXml += "<COM_SUBCHN_KBN value=\"03\"/>";				//핸드폰 서브 채널 구분
				requestXml += "<주민번호 value=\"" + ServerSideInfo.getJuminNumber() + "\"/>";
				requestXml += "<저축종류 value=\"" + mUo.getDepositType() + "\"/>";
				requestXml += "</S_RIBD4222>";
		}
		
		return requestXml;
	}
    
	/**
	 * Opens the loading dialog only when none is showing, so the chained second request reuses the
	 * first one's dialog. It returns early after showing a non-cancelable error dialog whose OK
	 * closes the activity.
	 */
	public void sendSBankXmlRequest(String requestXmlText,
			SHTTPResponseHandler responseHandler) {
		//1. Send...
		boolean isConnectionPossible = false;
		try {
			if (mProgressDialog == null) {
				mProgressDialog = InLoadingDialog.show(this);
			}
			// A false result means no request went out; that case is handled after the try block.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, 
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", responseHandler, null);		
			Log.e(TAG, ":::::SEND:::::");
		} catch (HttpFailedException e) {
			// On a thrown HttpFailedException the dialog is closed before the error message is
			// shown, so the two never overlap.
			if (mProgressDialog != null) {
	    		 mProgressDialog.dismiss();
	    		 mProgressDialog = null;
		        mProgressDialog = null;
			}
			e.printStackTrace();
			//강제에러처리...
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(e.getMessage())
			         .setPositiveButton(R.string.ok, 
			                		new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Pi1EditView.this.finish();
										return;
									}
			                	})
				     .setCancelable(false).create();
			dialog.show();
			return;

		}

		//2. check result
		if(! isConnectionPossible) {
			// Same clean-up as the exception path, but the message comes from the
			// lordara_crypto_error string resource.
			if (mProgressDialog != null) {
	    		 mProgressDialog.dismiss();
	    		 mProgressDialog = null;
		        mProgressDialog = null;
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");		
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.lordara_crypto_error))
			         .setPositiveButton(R.string.ok, 
			                	new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Pi1EditView.this.finish();
										return;
									}
			                	})
				     .setCancelable(false).create();
			dialog.show();
			return;
		}
	}
	
	/**
	 * Called from the second reply, once both replies have filled mUo. It wires every view and
	 * listener and sets the initial texts and visibility, then attaches the OK and cancel buttons.
	 */
	public void setUiValue(){
		
		//공통ui
 		menu01 = (TextView) findViewById(R.id.menu01);
		totalSum = (TextView) findViewById(R.id.totalSum);
		// Tax amounts are shown as mUo holds them, while the non-tax branch in
		// registerTaxRadioEvent passes its amounts through convertMoneyToWithComma first.
		totalSum.setText(mUo.getTaxTotal()+" 원");
		
		menu02 = (TextView) findViewById(R.id.menu02);
		remainderSum = (TextView) findViewById(R.id.remainderSum);
		remainderSum.setText(mUo.getTaxremainder()+" 원");
		
		//금액입력 레이아웃 명시적 초기화
		LinearLayout inputSumLayout = (LinearLayout) findViewById(R.id.inputSumLayout);
 		// When the product takes no amount, inputSum1 and inputSum2 are never looked up and stay
 		// null; every later use checks isInputSum() first.
 		if( !mUo.isInputSum() ){
 			inputSumLayout.setVisibility(LinearLayout.GONE);
 		}else{
 			inputSumLayout.setVisibility(LinearLayout.VISIBLE);
 			inputSum1 = (EditText) findViewById(R.id.inputSum1);
 			inputSum2 = (EditText) findViewById(R.id.inputSum2);
 			// Only inputSum2 gets the comma watcher, since it is the field whose value is parsed
 			// and stored.
 			inputSum2.addTextChangedListener(new TextWatcher(){
				public void afterTextChanged(Editable s) {
					if(!mIsInChanging){
						mIsInChanging = true;
						UiIntegrityCheck.fixEditableMoneyWithComma(s);
						mIsInChanging = false;
					}
				}
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) { }
				public void onTextChanged(CharSequence s, int start,
						int before, int count) { }
	 		});
 		}
 		
 		//상품구성
 		radioGrp = (RadioGroup) findViewById(R.id.taxType);
		// The listener reads menu01, totalSum, menu02, remainderSum and the amount fields, which
		// are all assigned above; it fires only on later checks, so the buttons hidden below do
		// not trigger it.
		registerTaxRadioEvent();
		if(!mUo.isTax()){
			RadioButton rdBtn = (RadioButton) findViewById(R.id.radioItem1);
			rdBtn.setVisibility(RadioButton.GONE);
		}
		
		if(!mUo.isTaxGive()){
			RadioButton rdBtn = (RadioButton) findViewById(R.id.radioItem2);
			rdBtn.setVisibility(RadioButton.GONE);
		}else{
			RadioButton rdBtn = (RadioButton) findViewById(R.id.radioItem2);
			// Runs when radioItem2 becomes checked. If mSet's new sum is above mUo's tax remainder
			// it shows pi1_err12; otherwise, for a non-subscription product with a contract date
			// under 12, it shows pi1_err07. Either dialog's OK switches the group back to
			// radioItem1.
			final CompoundButton.OnCheckedChangeListener taxGiveCheck = new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
					if(isChecked) {
						int contractDate = 0;
						if(!mUo.isSubscription()){
							// contractDate stays 0 for subscription products, which the later
							// check also excludes through isSubscription.
							contractDate = Integer.parseInt(mSet.getContractDate());
						}
						
						// Commas are stripped before parsing, so "1,500,000" is read as 1500000.
						long saveMoney = Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(mSet.getNewSum()));
						Long taxRemainder = Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(mUo.getTaxremainder()));
						
						//조건체크
						if(saveMoney > taxRemainder ) {
							dialog = new AlertDialog.Builder(Pi1EditView.this)
							.setTitle("").setMessage(R.string.pi1_err12).
							setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									radioGrp.check(R.id.radioItem1);
								} })
								.setCancelable(false)
								.create();
							dialog.show();
							return;
						}
						
						// Example: a non-subscription set with contract date "6" gives 6 < 12, so
						// the dialog shows and the selection moves back.
						if (contractDate < 12 && !mUo.isSubscription()) {
							dialog = new AlertDialog.Builder(Pi1EditView.this)
							.setTitle("").setMessage(R.string.pi1_err07).
							setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									radioGrp.check(R.id.radioItem1);
								} })
								.setCancelable(false)
								.create();
							dialog.show();
							return;
						}
					}
				}
			};
			rdBtn.setOnCheckedChangeListener(taxGiveCheck);
			
			Log.e(TAG, "재예치가능여부 : " + mUo.isRedeposit());

			// isRedeposit returns a String, and "1" marks a product that offers redeposit; the
			// three listeners below keep the tax types from being combined with
			// principal-and-interest redeposit.
			if(mUo.isRedeposit().equals("1")){
				RadioButton rdBtn2 = (RadioButton) findViewById(R.id.radioItem3);
				RadioButton rdBtn1 = (RadioButton) findViewById(R.id.radioItem2);
				RadioButton redipositBtn03 = (RadioButton)findViewById(R.id.redeposit_item03);
				
				// reDepositGrp is assigned further down in this method; these listeners run only
				// after setUiValue returns, so the field is set by the time they read it.
				rdBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							if(mUo.isRedeposit().equals("1")){
								RadioButton tempBtn = (RadioButton) findViewById(reDepositGrp.getCheckedRadioButtonId());
								if(tempBtn.getText().toString().equals("원리금 자동재예치"))
								{
									dialog = new AlertDialog.Builder(Pi1EditView.this)
									.setTitle("")
									.setMessage("[자동재예치]-비과세(생계형)으로 가입하는 경우에는 원금만 자동재예치 가능합니다.").
									setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											radioGrp.check(R.id.radioItem1);
										} })
									.setCancelable(false)
									.create();
									dialog.show();
								}
							}
						}
					}
				});
				
				rdBtn1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// This replaces taxGiveCheck on radioItem2, so its checks run here first.
						taxGiveCheck.onCheckedChanged(buttonView, isChecked);
						if(isChecked){
							if(mUo.isRedeposit().equals("1")){
								RadioButton tempBtn = (RadioButton) findViewById(reDepositGrp.getCheckedRadioButtonId());
								if(tempBtn.getText().toString().equals("원리금 자동재예치"))
								{
									dialog = new AlertDialog.Builder(Pi1EditView.this)
									.setTitle("")
									.setMessage("[자동재예치]-세금우대로 가입하는 경우에는 원금만 자동재예치 가능합니다.").
									setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											radioGrp.check(R.id.radioItem1);
										} })
									.setCancelable(false)
									.create();
									dialog.show();
								}
							}
						}
					}
				});
				
				// Covers the reverse order, where the redeposit option is chosen after the tax
				// type: with "비과세(생계형)" or "세금우대" checked it warns, and OK moves the redeposit
				// choice to redeposit_item02.
				redipositBtn03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							if(mUo.isRedeposit().equals("1")){
								RadioButton tempBtn = (RadioButton) findViewById(radioGrp.getCheckedRadioButtonId());
								if(tempBtn.getText().toString().equals("비과세(생계형)")){
									dialog = new AlertDialog.Builder(Pi1EditView.this)
									.setTitle("")
									.setMessage("[자동재예치]-비과세(생계형)으로 가입하는 경우에는 원금만 자동재예치 가능합니다.").
									setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											reDepositGrp.check(R.id.redeposit_item02);
										} })
									.setCancelable(false)
									.create();
									dialog.show();
								}else if(tempBtn.getText().toString().equals("세금우대")){
									dialog = new AlertDialog.Builder(Pi1EditView.this)
									.setTitle("")
									.setMessage("[자동재예치]-세금우대로 가입하는 경우에는 원금만 자동재예치 가능합니다.").
									setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											reDepositGrp.check(R.id.redeposit_item02);
										} })
									.setCancelable(false)
									.create();
									dialog.show();
								}
							}
						}
					}
				});		
			}
		}
 		
 		// Joins the non-empty notices with newlines. Example: {"A", "", "B"} gives "A\nB". When
 		// the first entry is empty, the text starts with a newline.
 		mentField = (TextView) findViewById(R.id.taxMent);
 		
 		String ment = "";
 		String[] mentArr = mUo.getMents();

 		for(int i = 0 ; i < mentArr.length ; i++){
 			if(mentArr[i] !=null 
 				&& !mentArr[i].equals("")){
 				if(i ==0){
 					ment += mentArr[i];
 				}else{
 					ment +=("\n"+mentArr[i]) ;
 				}
 			} 
 		}
		mentField.setText(ment);
 		
 		//Auto
 		autoDepositLayout = (LinearLayout) findViewById(R.id.autoLayout);
 		depositLayout = (LinearLayout) findViewById(R.id.depositLayout);
		 
		// registerAutoEvent runs only here, so autoCommit and the six auto fields stay null when
		// automatic transfer is not offered.
		if(mUo.isAutodeposit()){
 			autoDepositLayout.setVisibility(LinearLayout.VISIBLE);
 			registerAutoEvent();
		}else{
			autoDepositLayout.setVisibility(LinearLayout.GONE);
		}
		
		if(mUo.isRedeposit().equals("1")){
			depositLayout.setVisibility(LinearLayout.VISIBLE);
			reDepositGrp = (RadioGroup) findViewById(R.id.autoDepositType);
		}else{
			Log.e(TAG, "안나왔다!!");

			depositLayout.setVisibility(LinearLayout.GONE);
			reDepositGrp = null;
		}
		
		//확인 버튼
        Button okBtn = (Button) findViewById(R.id.next_btn);
        // Validation and storing come before the confirm screen starts with request code 2; this
        // activity then finishes.
        okBtn.setOnClickListener(new Button.OnClickListener() {
    		public void onClick(View v) {
    			if(inputDataCheck()){
    				registerData();
    				
    				Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PI2_CONFIRM_VIEW");
    				startActivityForResult(newIntent, 2);
    				Pi1EditView.this.finish();
    			}
    		}
    	});
        
        //취소 버튼
        Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new Button.OnClickListener() {
    		public void onClick(View v) {
    			Pi1EditView.this.finish();
    		}
    	});
	}
	
	/**
	 * Maps the checked labels to codes in mSet: tax types become "00", "01" or "02", and redeposit
	 * labels become "0", "1" or "2", with any other redeposit label giving "2". An unmatched tax
	 * label leaves the product type unchanged, and the auto flag is only ever set to true here.
	 */
	public void setDataSet(){
		String  radioType = ((RadioButton) findViewById(radioGrp.getCheckedRadioButtonId())).getText().toString();
		if(radioType.equals("일반과세")){
			mSet.setProductType("00");
		}else if(radioType.equals("세금우대")){
			mSet.setProductType("01");
		}else if(radioType.equals("비과세(생계형)")){
			mSet.setProductType("02");
		}
		
		if(mUo.isInputSum()){
			mSet.setTaxSum( inputSum2.getText().toString());
		}
		
		if(mUo.isAutodeposit()){
			RadioButton autoBtn = (RadioButton) findViewById(autoCommit.getCheckedRadioButtonId());
			if(autoBtn.getText().toString().equals("신청")){
				mSet.setAuto(true);
				mSet.setAutoStartDate(autoStartDate2.getText().toString());
				mSet.setAutoEndDate(autoEndDate2.getText().toString());
				mSet.setAutoSum(inputAutoSum2.getText().toString());
			}
		}
		
		if(mUo.isRedeposit().equals("1")){
			String depositType = ((RadioButton) findViewById(reDepositGrp.getCheckedRadioButtonId())).getText().toString();
		
			if(depositType.equals("신청안함(만기자동해지)")){
				mSet.setReDeposit("0");
			}else if(depositType.equals("원금만 자동재예치")){
				mSet.setReDeposit("1");
			}else{
				mSet.setReDeposit("2");
			}
		}
	}
	
	/**
	 * Looks up the auto transfer views, adds the comma watcher to the first amount field and sets
	 * the limit and minimum notes. It then registers the listener that switches between the two
	 * field sets.
	 */
	public void registerAutoEvent(){
		
		Log.e(TAG, "::::::::::");
		
		menu05_ment = (TextView) findViewById(R.id.menu05_ment);
		// A limit of 0 means there is no quarterly limit to show, so the note is hidden.
		if( mUo.getAutoLimit() != 0 ){
			menu05_ment.setText("*분기별 "+UiIntegrityCheck.convertMoneyToWithComma(mUo.getAutoLimit()+"") +"원 이내 적립가능");
		}else {
			menu05_ment.setVisibility(TextView.GONE);
		}
		autoStartDate1 = (EditText) findViewById(R.id.autoStartDate1);
		autoEndDate1 = (EditText) findViewById(R.id.autoEndDate1);
		inputAutoSum1 = (EditText) findViewById(R.id.inputAutoSum1);
		autoStartDate2 = (EditText) findViewById(R.id.autoStartDate2);
		autoEndDate2 = (EditText) findViewById(R.id.autoEndDate2);
		inputAutoSum2 = (EditText) findViewById(R.id.inputAutoSum2);

		inputAutoSum1.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
				if(!mIsInChanging){
					mIsInChanging = true;
					UiIntegrityCheck.fixEditableMoneyWithComma(s);
					mIsInChanging = false;
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) { }

			public void onTextChanged(CharSequence s, int start,
					int before, int count) { }
		});

		// Subscription products show the minimum transfer amount from mUo.getAutoMin() and reveal
		// the sub_menu1 layout.
		if(mUo.isSubscription()){
			TextView tempText = (TextView)findViewById(R.id.sub_menu);
			tempText.setVisibility(TextView.VISIBLE);
			tempText.setText("("+UiIntegrityCheck.convertMoneyToWithComma(""+mUo.getAutoMin())+"원 이상)");
			LinearLayout mentField01 = (LinearLayout)findViewById(R.id.sub_menu1);
			mentField01.setVisibility(LinearLayout.VISIBLE);
		}else{
			TextView tempText = (TextView)findViewById(R.id.sub_menu);
			tempText.setVisibility(TextView.GONE);
		}
			
		
		autoCommit = (RadioGroup) findViewById(R.id.autoCommit);
		// "신청" shows the first field set and hides the second, and any other choice does the
		// opposite; the fields keep the layout's initial visibility until the first change.
		autoCommit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 public void onCheckedChanged(RadioGroup group, int checkedId) {
			    RadioButton tempBtn = (RadioButton) group.findViewById(checkedId);
				Log.e(TAG, checkedId+"::::::::::");
			    if(tempBtn.getText().toString().equals("신청")){
			    	Log.e(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			    	autoStartDate1.setVisibility(EditText.VISIBLE);
					autoEndDate1.setVisibility(EditText.VISIBLE);
					inputAutoSum1.setVisibility(EditText.VISIBLE);
					
					autoStartDate2.setVisibility(EditText.GONE);
					autoEndDate2.setVisibility(EditText.GONE);
					inputAutoSum2.setVisibility(EditText.GONE);

			    }else{
			    	autoStartDate1.setVisibility(EditText.GONE);
					autoEndDate1.setVisibility(EditText.GONE);
					inputAutoSum1.setVisibility(EditText.GONE);
					
					autoStartDate2.setVisibility(EditText.VISIBLE);
					autoEndDate2.setVisibility(EditText.VISIBLE);
					inputAutoSum2.setVisibility(EditText.VISIBLE);
			    }
			  }
			});
	}
	
	
	/**
	 * Reacts to the three tax type labels by setting the titles, totals and which amount field is
	 * visible; any other label changes nothing.
	 */
	public void registerTaxRadioEvent(){
		radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 public void onCheckedChanged(RadioGroup group, int checkedId) {
			    RadioButton tempBtn = (RadioButton) findViewById(group.getCheckedRadioButtonId());
			    String tempTitle = tempBtn.getText().toString();
			    Log.e(TAG, tempTitle);
			    if(tempTitle.equals("일반과세")){
			    	menu01.setText(R.string.pi1_menu01_1);
			    	menu02.setText(R.string.pi1_menu02_1);
			    	totalSum.setText(mUo.getTaxTotal() +" 원");
			    	remainderSum.setText(mUo.getTaxremainder() +" 원");
			    	
			    	if(mUo.isInputSum()){
			    		inputSum1.setVisibility(EditText.VISIBLE);
			    		inputSum2.setVisibility(EditText.GONE);
			 			// registerData stores inputSum2 whatever type is chosen, so clearing it
			 			// here stops an amount typed for another type from being carried into the
			 			// general type.
			 			inputSum2.setText("");
			    	}
			    	
			    }else if(tempTitle.equals("세금우대")){
			    	menu01.setText(R.string.pi1_menu01_1);
			    	menu02.setText(R.string.pi1_menu02_1);
			    	totalSum.setText(mUo.getTaxTotal() +" 원");
			    	remainderSum.setText(mUo.getTaxremainder() +" 원");
			    	
			    	if(mUo.isInputSum()){
			    		inputSum1.setVisibility(EditText.GONE);
			    		inputSum2.setVisibility(EditText.VISIBLE);
			    	}
			    	
			    	// For non-subscription products under 12 in contract date, this dialog's OK
			    	// checks radioItem1, which fires this listener again with that button's label.
			    	if(!mUo.isSubscription()){
			    		int contractDate =Integer.parseInt(mSet.getContractDate());
			    			if(contractDate < 12){
			    				dialog = new AlertDialog.Builder(Pi1EditView.this)
				    			.setTitle("")
				    			.setMessage(R.string.tax_sp_ment01).
				    			setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				    				public void onClick(DialogInterface dialog, int which) {
				    					radioGrp.check(R.id.radioItem1);
				    				} })
				    			.setCancelable(false)
				    			.create();
				    			dialog.show();
			    			}
			    	}
			    	
			    }else if(tempTitle.equals("비과세(생계형)")){
			    	menu01.setText(R.string.pi1_menu01_2);
			    	menu02.setText(R.string.pi1_menu02_2);
			    	// Non-tax amounts come from separate mUo values and are passed through
			    	// convertMoneyToWithComma.
			    	totalSum.setText(UiIntegrityCheck.convertMoneyToWithComma(mUo.getNotTaxTotal())+" 원");
			    	remainderSum.setText(UiIntegrityCheck.convertMoneyToWithComma(mUo.getNotTaxRemainder())+" 원");
			    	
			    	if(mUo.isInputSum()){
			    		inputSum1.setVisibility(EditText.GONE);
			    		inputSum2.setVisibility(EditText.VISIBLE);
			    	}
			    }
			  }
		});
	}
	
	
	/**
	 * Runs the checks in order and stops at the first failure, showing a non-cancelable dialog and
	 * returning false. Amount checks are skipped for the general type, and automatic transfer
	 * checks run only when "신청" is checked.
	 */
	public boolean inputDataCheck(){
		RadioButton tempBtn = (RadioButton) findViewById(radioGrp.getCheckedRadioButtonId());
		String btnName = tempBtn.getText().toString(); //선택된 상품명
		
		
		if(mUo.isInputSum() && !btnName.equals("일반과세")){ //체크
			String inputSumVal = inputSum2.getText().toString();		// - 인풋  
			if( inputSumVal.trim().equals("")){
				//빈칸
				dialog = new AlertDialog.Builder(this)
				.setTitle("").setMessage(R.string.pi1_err01).
				setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					} })
					.setCancelable(false)
					.create();
				dialog.show();
				return false;
			}
			
			// The limit depends on the type: "세금우대" uses the tax remainder and any other
			// non-general type uses the non-tax remainder. Example: remainder "10,000,000" with
			// input "12,000,000" fails, since 12000000 > 10000000.
			int limitSum = Integer.parseInt(UiIntegrityCheck.convertMoneyWithoutComma( btnName.equals("세금우대")?
						mUo.getTaxremainder():mUo.getNotTaxRemainder())); 			 // - 한도액
			int inputSum = Integer.parseInt(UiIntegrityCheck.convertMoneyWithoutComma( inputSumVal ));			 // - 입력값
			
			if(inputSum > limitSum || inputSum == 0){ //잔여한도 비교
				//한도초과
				dialog = new AlertDialog.Builder(this)
				.setTitle("").setMessage(R.string.pi1_err02).
				setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					} })
					.setCancelable(false)
					.create();
				dialog.show();
				return false;
			}
					
		} 
		
		
		if(mUo.isAutodeposit()){
			//상품구성 
			RadioButton autoBtn = (RadioButton) findViewById(autoCommit.getCheckedRadioButtonId());
			if(autoBtn.getText().toString().equals("신청")){
				//신청
				//이체시작일 유효성체크 
				String startDt = autoStartDate1.getText().toString();
				String endDt = autoEndDate1.getText().toString();
				
				// The start date must be exactly 8 characters before it goes to checkEditTextDate.
				if(startDt.equals("") || startDt.length() != 8){
					//빈칸 
					dialog = new AlertDialog.Builder(this)
					.setTitle("").setMessage(R.string.pi1_err08).
					setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						} })
						.setCancelable(false)
						.create();
					dialog.show();
					return false;
				}
				
				if(!UiIntegrityCheck.checkEditTextDate(this, startDt,"이체시작일")){		//유효성체크
					return false;
				}
				
				//시스템날짜 < 시작일인지
				int crrDtVal = Integer.parseInt(ServerSideInfo.getTodayDate());
				int startDtVal = Integer.parseInt(startDt);
				if(!UiIntegrityCheck.checkEditTextDate(this, startDt,"이체시작일")){		//유효성체크
					return false;
				}
				
				// Dates are compared as 8-digit integers, so the start must be later than
				// ServerSideInfo.getTodayDate(); today itself is rejected.
				if(crrDtVal >= startDtVal){
					//이전 or 당일
					dialog = new AlertDialog.Builder(this)
					.setTitle("").setMessage(R.string.pi1_err09).
					setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						} })
						.setCancelable(false)
						.create();
					dialog.show();
					return false;
				}
				
				//이체 종료일 유효성체크 
				if(endDt.equals("") || endDt.length() != 8){
					//빈칸 
					dialog = new AlertDialog.Builder(this)
					.setTitle("").setMessage(R.string.pi1_err10).
					setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						} })
						.setCancelable(false)
						.create();
					dialog.show();
					return false;
				}
						
				
				//이체시작일+1개월 < 이체종료일
				int standardVal = Integer.parseInt(ServerSideInfo.getDateAfter1Month(startDt));
				int endDtVal = Integer.parseInt(endDt);
				
				if(!UiIntegrityCheck.checkEditTextDate(this, endDt,"이체종료일")){//유효성체크
					return false;
				}
				
				if(standardVal > endDtVal){
					//종료일이 시작일+1개월 이전
					dialog = new AlertDialog.Builder(this)
					.setTitle("").setMessage(R.string.pi1_err04).
					setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						} })
						.setCancelable(false)
						.create();
					dialog.show();
					return false;
					
				}
				
				String inputAutoVal = inputAutoSum1.getText().toString();
				// An empty field or "0" gets pi1_err03, and amounts from 1 to 999 get pi1_err13
				// below. For example, "999" parses to 999, which is under 1000.
				if(inputAutoVal.trim().equals("0") || inputAutoVal.equals("") ){
					dialog = new AlertDialog.Builder(this)
					.setTitle("").setMessage(R.string.pi1_err03).
					setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						} })
						.setCancelable(false)
						.create();
					dialog.show();
					
					return false;
				}
				
				if( Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(inputAutoVal)) < 1000){ //1000원 미만 불가
					dialog = new AlertDialog.Builder(this)
					.setTitle("").setMessage(R.string.pi1_err13).
					setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						} })
						.setCancelable(false)
						.create();
					dialog.show();
					return false;
				}
				
				//자동이체금액 입력 유효성
				long autoSumVal = Long.parseLong( UiIntegrityCheck.convertMoneyWithoutComma(inputAutoVal)); //입력 입력값
				//한도 유효성체크
				if(mUo.getAutoMin() != 0 //최소금액
						&& mUo.getAutoMin() > autoSumVal){ 
					dialog = new AlertDialog.Builder(this)
					.setTitle("").setMessage("[자동이체금액]-자동이체금액은 \n"+ UiIntegrityCheck.convertMoneyToWithComma(""+mUo.getAutoMin())+"원 미만이 될 수 없습니다.").
					setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						} })
						.setCancelable(false)
						.create();
					dialog.show();
					return false;
				}
				
				if(mUo.getAutoMax() != 0  //최대금액
						&& mUo.getAutoMax() < autoSumVal){ 
					dialog = new AlertDialog.Builder(this)
					.setTitle("").setMessage("[자동이체금액]-자동이체금액은 \n"+ UiIntegrityCheck.convertMoneyToWithComma(""+mUo.getAutoMax())+"원 초과가 될 수 없습니다.").
					setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						} })
						.setCancelable(false)
						.create();
					dialog.show();
					return false;
				}
				
				//분기별 적립한도
				if(mUo.getAutoLimit() != 0 //한도금액
					&& ( 3* autoSumVal  ) > mUo.getAutoLimit()){ 
					dialog = new AlertDialog.Builder(this)
					.setTitle("").setMessage("[자동이체금액]-자동이체금액은 분기별 \n"+ UiIntegrityCheck.convertMoneyToWithComma(""+mUo.getAutoLimit())+"원을 넘을 수 없습니다.").
					setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						} })
						.setCancelable(false)
						.create();
					dialog.show();
					return false;
				}	
			}
		}
		
		//재예치 
		if(mUo.isRedeposit().equals("1")){
			//예치 원리금 or 세금우대
			if( (btnName.equals("세금우대") || btnName.equals("비과세(생계형)")) 
				&&	((RadioButton) findViewById(reDepositGrp.getCheckedRadioButtonId())).getText().toString().equals("원리금 자동재예치")){
				// Rejects principal-and-interest redeposit with either favoured tax type; this
				// also catches combinations the listeners reverted from.
				dialog = new AlertDialog.Builder(this)
				.setTitle("").setMessage(R.string.pi1_err06).
				setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					} })
					.setCancelable(false)
					.create();
				dialog.show();
				return false;
			}
		}
		
		//비과세 일 경우 체크
		if(btnName.equals("비과세(생계형)")){
			
			// For the non-tax type, mSet's new sum may not exceed the non-tax remainder; equal
			// amounts pass.
			if(Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(mSet.getNewSum())) > Long.parseLong(UiIntegrityCheck.convertMoneyWithoutComma(mUo.getNotTaxRemainder()))){
				dialog = new AlertDialog.Builder(this)
				.setTitle("").setMessage(R.string.pi1_err14).
				setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					} })
					.setCancelable(false)
					.create();
				dialog.show();
				
				return false;
			}
			
		}

		return true;
	}
	
	/**
	 * Builds the single handler for both requests, branching on xmlType to decide whether a reply
	 * is the first or the second.
	 */
	public void resisterResponse(){
		//리스폰스 정의
		mResponseHandler = new SHTTPResponseHandler() {		
				@Override
				public void handleResponse(HttpResponse response) {
					Document responseXmlDocument = null;
					try {
						responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Pi1EditView.this);
						//XML 처리후 
						if(xmlType == TAX_XML){
							// First reply: it fills mUo's tax values, then switches xmlType before
							// generateXml, which branches on it, and sends the second request with
							// this same handler.
							IdSgTo tempTo =  new IdSgTo(Pi1EditView.this);
							tempTo.setPi1TaxValue(responseXmlDocument, mUo);
							
							
							//1. D4222 요청
							xmlType = NOT_TAX_XML;
							String requestXmlText = generateXml();
							sendSBankXmlRequest(requestXmlText,this);
						}else{
							// Unless a reply fails, the loading dialog is dismissed only on the
							// second reply, since the first reply chains straight into another request.
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
							
							// Second reply: it fills the non-tax values and only then builds the
							// screen, because setUiValue reads values from both replies.
							IdSgTo tempTo =  new IdSgTo(Pi1EditView.this);
							tempTo.setPi1NotTaxValue(responseXmlDocument, mUo);
							setUiValue();
						}
						
					} catch (TransactionParsingException tpe) {
						// After a parsing failure the reason dialog's OK does nothing, so the
						// activity stays open with no views wired.
						Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pi1EditView.this);
						
						String reasonMessage = tpe.getReasonMessage();
						if (reasonMessage != null && reasonMessage.length() > 0) {
							//예외페이지 연결
							dialog = new AlertDialog.Builder(Pi1EditView.this)
							.setTitle("").setMessage(reasonMessage).
							setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									;
								} }).setCancelable(false).create();
							dialog.show();
						}
					} catch (Exception e) {
						// For any other failure the reason dialog's OK closes the activity; when
						// the message is empty, no dialog is shown here.
						Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						SBankConnection.treatSHTTPResponseHandlerException(e, Pi1EditView.this);	
						
						String reasonMessage = e.getMessage();
						if (reasonMessage != null && reasonMessage.length() > 0) {
							//예외페이지 연결
							dialog = new AlertDialog.Builder(Pi1EditView.this)
							.setTitle("").setMessage(reasonMessage).
							setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Pi1EditView.this.finish();
								} }).setCancelable(false).create();
							dialog.show();
						}
						
					} 
				}

				@Override
				public void handleError(Throwable th) {
					if (mProgressDialog != null) {
						 mProgressDialog.dismiss();
						 mProgressDialog = null;
					}

					String errorMessage = SBankConnection.treatSHTTPResponseHandlerError(th, Pi1EditView.this);
					Log.e(TAG, errorMessage, th);
					th.getMessage();
				}
        };
	}
	
	/**
	 * Writes the final choices into mSet just before the confirm screen. The auto flag is set to
	 * false when "신청" is not checked, and any tax label other than the first two becomes "02".
	 */
	public void registerData(){
		if(mUo.isAutodeposit()){
			RadioButton tempBtn = (RadioButton)findViewById(autoCommit.getCheckedRadioButtonId());
			if(tempBtn.getText().toString().equals("신청")){
				mSet.setAutoStartDate(autoStartDate1.getText().toString());
				mSet.setAutoEndDate(autoEndDate1.getText().toString());
				mSet.setAutoSum(inputAutoSum1.getText().toString());
				mSet.setAuto(true);
			}else{
				mSet.setAuto(false);
			}
		}
		
		RadioButton titleBtn = (RadioButton)findViewById(radioGrp.getCheckedRadioButtonId());
		String tempTitle = titleBtn.getText().toString();
		Log.e(TAG, "TAX_TYPE :: " + tempTitle);
		
		if(tempTitle.equals("일반과세")){
			mSet.setProductType("00");
		}else if(tempTitle.equals("세금우대")){
			mSet.setProductType("01");
		}else{
			mSet.setProductType("02");
		}
		
		if(mUo.isInputSum()){
			mSet.setTaxSum(inputSum2.getText().toString());
		}
		
		if(mUo.isRedeposit().equals("1")){
			RadioButton tempBtn = (RadioButton)findViewById(reDepositGrp.getCheckedRadioButtonId());
			String tempVal = tempBtn.getText().toString();
			// Stores the redeposit button's label text itself, unlike the "0"/"1"/"2" codes that
			// setDataSet derives.
			mSet.setReDeposit(tempVal);
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	 	// RESULT_NEXT_FINISH is passed back to the caller before finishing, while
	 	// RESULT_ERROR_FINISH finishes without setting a result.
	 	if(resultCode == UiStatic.RESULT_NEXT_FINISH)
	 	{
	 		setResult(UiStatic.RESULT_NEXT_FINISH, new Intent());
			Pi1EditView.this.finish();
	 	}		
	 	else if(resultCode == UiStatic.RESULT_ERROR_FINISH)
	 	{
	 		Pi1EditView.this.finish();
	 	}		
    }	

}
