/*
 * Runs the data-entry step of an overseas remittance. Popups supply the send type, currency,
 * destination country, an optional foreign-currency account and the won withdrawal account. The
 * won withdrawal amount is recalculated whenever the total, the commission bearer, the currency or
 * the foreign deduction changes. On submit, inputDataCheck validates the form and then a chain of
 * requests runs through one response handler: a won-password check, an optional foreign-password
 * check, and then the main transfer request. The final response is copied into mUo and opens the
 * confirm screen. mUo is the shared record that onCreate, the popup results, validation, request
 * building and navigation all read and write.
 */
package com.selrilia.sbanking.ui.id_ed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdEdTo;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * The fields below are shared by the anonymous listeners created in onCreate, by inputDataCheck,
 * by the request builders and by the response handler. Their values persist between submits, so
 * each submit resets the ones it depends on before sending.
 */
public class Ed4EditView extends NSHCKeyPadView {
	private static final String TAG = "Ed4EditView";
	
	private LayoutInflater mInflater;
	
	/**
	 * setUiValues uses this to parse the main transfer response; getUo() afterwards supplies the
	 * server-computed charges, rate and amounts.
	 */
	IdEdTo mIdEdTo= 
		new IdEdTo(this);		
	/**
	 * At most one loading dialog is kept. requestServerData replaces any existing one, and every
	 * response, exception and error path dismisses it and sets this back to null.
	 */
	InLoadingDialog mProgressDialog = null;
	
    /**
     * handlerRegister creates this once from onCreate. Every request in the check-and-transfer
     * chain reports back to this same handler.
     */
    private SHTTPResponseHandler mXmlResponseHandler = null; 
    /**
     * Collects everything about the transfer: intent extras in onCreate, popup selections in
     * onActivityResult, validated amounts in inputDataCheck and server results in setUiValues.
     * callNextProcess reads it all back out.
     */
    ForeignExchangeUo mUo = null;
    /**
     * Holds the value object parsed by mIdEdTo. Only five of its values are copied into mUo.
     */
    ForeignExchangeUo mReceiver = null;
    
    /**
     * True while the password-check stage runs. The submit button sets it, and the response
     * handler clears it just before sending the main transfer. requestServerData picks the service
     * code from it, and the handler uses it to tell check responses apart from the final one.
     */
    boolean mPasswdChk = false;
    
    /**
     * Shared by every popup field's focus listener. The first focus any of them gains only sets
     * this flag, and later focuses open that field's popup. Clicks open popups regardless of the
     * flag.
     */
    boolean mIsFirst=false;
    
    /**
     * Holds two bearer labels. Index 0 gives a commission of 0.00 and burden code "0" on submit.
     * Index 1 calls getCommission and gives code "1".
     */
    String[] mCommissionBurdenTypes = null;
    
    /**
     * Shows the current bearer label. Its text, compared with mCommissionBurdenTypes[0], is the
     * only record of the choice.
     */
    TextView mSpinM = null;
    boolean mFirstStep=true;

	
	//금액 포맷 변경 중 재진입 방지
	private boolean mIsInChanging = false; 
	
	List<Element> mCurrencyCodeNodes = null;
	List<Element> mSellingRateNodes = null;
	List<Element> mSellingRate20Nodes = null;
	List<Element> mSellingRate30Nodes = null;
	List<Element> mSellingRate50Nodes = null;
	
	/**
	 * Holds the commission from the latest setWonAccountWithdrawAmount run, formatted to two
	 * decimals. Each run resets it to null, and it stays null if the total amount field is empty.
	 * It is sent in the transfer request and passed to the confirm screen.
	 */
	String mCommission = null;
	/**
	 * Holds the KEY returned by the country popup. inputDataCheck requires it, and it is sent as
	 * the receiver country code element.
	 */
	String mContryCode = null;
	
	/**
	 * Foreign-currency accounts from the intent. When this is null or empty, the foreign account
	 * and amount fields get no listeners at all.
	 */
	private String[] mExchangeAcountArr=null;
	/**
	 * Currency list from the intent, forwarded unchanged to the currency popup.
	 */
	private String[] mCurrencyCodeArr=null;
	
	/**
	 * Password display for the foreign account. It shows the keypad's dummy text, while the
	 * encrypted value is kept in mPwd1.
	 */
	EditText mEditView08 = null;
	/**
	 * Password display for the won account. It shows the keypad's dummy text, while the encrypted
	 * value is kept in mPwd2.
	 */
	private EditText mEditView11 = null;
	
	/**
	 * Set by inputDataCheck when the foreign account field has text. The response handler consumes
	 * and clears it, so the foreign-password check is inserted at most once per submit.
	 */
	boolean mForeignAccount =false;
	
	/**
	 * Encrypted foreign-account password from keypad result code 1. The submit button wraps it in
	 * an E2K_NUM tag.
	 */
	private String mPwd1 = null;
	/**
	 * Encrypted won-account password from keypad result code 2. It is wrapped the same way as
	 * mPwd1.
	 */
	private String mPwd2 = null;
	
	Button mTopRightBtn =null;
	
	
	
	
	/**
	 * Wires every field to its popup, amount watcher or keypad, fills mUo from the intent and sets
	 * a default send type. Nothing is sent to the server until the bottom button is pressed.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		
		// Android only accepts window features before content is set, so this call must stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		
		setContentView(R.layout.ed4_edit_view);
				
		mInflater= this.getLayoutInflater();
		
		UiStatic.setUpCommonStepIndicator(this,2,4);
		
		//단계 명칭 설정
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		stepIndicatorText.setText(R.string.ea_view_menu_item_04);
		
		// Must run before any submit, so that mXmlResponseHandler is non-null when
		// requestServerData passes it on.
		handlerRegister();
		
		mTopRightBtn = (Button)this.findViewById(R.id.common_top_right_btn01);
		mTopRightBtn.setVisibility(View.VISIBLE);
		mTopRightBtn.setText("우대율조회");
		mTopRightBtn.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	
           	Log.d(TAG,"mTopRightBtn click...");
               
				// Opens the rate screen without expecting a result, so nothing on this screen
				// changes when it returns.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_EAPRIMERATE_VIEW"); 		
		    	startActivity(intent);
           }
       });
		
		// generateRequestString names its root element after service code F2021. The foreign
		// account number starts as an empty string rather than null.
		mUo = new ForeignExchangeUo();
		mUo.setForeignSendAccountNo("");
		mUo.setServiceCode("F2021");
		
		
		//intent 값 추출
		Intent intent = getIntent();		
		// A missing extra makes the setter receive null. Later code dereferences some of these
		// values: inputDataCheck calls equals on the receiptor, getCommission parses the rate
		// extras, and callNextProcess calls equals on the bank type.
		mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));
		mUo.setReceiptor(intent.getStringExtra("receiptor"));
		mUo.setReceiptBankName(intent.getStringExtra("receipt_bank_name"));
		mUo.setReceiptAccountNo(intent.getStringExtra("receipt_account_no"));
		mUo.setPastSendAccountNo(intent.getStringExtra("past_send_account_no"));
		mUo.setSendDate(intent.getStringExtra("send_date"));
		mUo.setSendAmount(intent.getStringExtra("send_amount"));
		mExchangeAcountArr=intent.getStringArrayExtra("exchange_account_arr");
		mUo.setRateOnAmerica(intent.getStringExtra("rate_on_america"));
		mUo.setRateOnAmericaKWD(intent.getStringExtra("rate_on_america_kwd"));
		mUo.setRateOnAmericaSAR(intent.getStringExtra("rate_on_america_sar"));
		
		mCurrencyCodeArr=intent.getStringArrayExtra("currency_code_arr");
		
		mUo.setClient(intent.getStringExtra("client"));
		mUo.setClientAddress1(intent.getStringExtra("client_address1"));
		mUo.setClientAddress2(intent.getStringExtra("client_address2"));
		mUo.setSendPhoneNumber(intent.getStringExtra("send_phone_number"));
		mUo.setReceiptor(intent.getStringExtra("receiptor"));
		mUo.setPhoneNumber(intent.getStringExtra("phoneNumber"));
		mUo.setAddress(intent.getStringExtra("address"));
		mUo.setAddress2(intent.getStringExtra("address2"));
		
		mUo.setBranchName(intent.getStringExtra("branch_name"));
		mUo.setBankAddress(intent.getStringExtra("bank_address"));
		mUo.setClientEmail(intent.getStringExtra("client_email"));
		mUo.setEmail(intent.getStringExtra("email"));
		
		//해외은행코드
		mUo.setForeignBankType(intent.getStringExtra("해외은행구분"));
		// Both extras use Korean keys. callNextProcess maps the bank type code to a display label
		// and forwards the raw code as well.
		mUo.setForeignBankCode(intent.getStringExtra("해외은행번호"));
		
		
		EditText editView01 = (EditText)findViewById(R.id.input_text01);
		
		// The send-type popup opens on click and again on later focus. Its result arrives as
		// REQUEST_POPUP.
		editView01.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
          	
          	Log.d(TAG,"editView01 click...");
              
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED4_1_POPUP_VIEW"); 		
		    	startActivityForResult(intent,UiStatic.REQUEST_POPUP);
          }
        });
		editView01.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{           
			   public void onFocusChange(View v, boolean hasFocus) 
			   {      
			       if(hasFocus)   
			       { 
			       	// The first focus only sets mIsFirst. So a focus that arrives before any
			       	// interaction does not launch a popup, but every later focus does.
			       	if(mIsFirst){
			               Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED4_1_POPUP_VIEW"); 		
					    	startActivityForResult(intent,UiStatic.REQUEST_POPUP);
			       	}
			       	mIsFirst=true;
			       } 
			   }  
	});
		
		// Returning false leaves the touch to the default handling, so the click and focus
		// listeners still run.
		editView01.setOnTouchListener(new View.OnTouchListener() { 
            @Override 
            public boolean onTouch(View v, MotionEvent event) { 
                 return false; 
            } 
		});
		
		EditText editView02 = (EditText)findViewById(R.id.input_text02);
		
		editView02.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
          	
          	Log.d(TAG,"editView02 click...");
              
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED4_2_POPUP_VIEW"); 		
				// The currency list from the intent is passed along so the popup can offer exactly
				// those codes.
				intent.putExtra("currency_code_arr", mCurrencyCodeArr);
		    	startActivityForResult(intent,UiStatic.REQUEST_POPUP2);
          }
        });
		
		editView02.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{           
			   public void onFocusChange(View v, boolean hasFocus) 
			   {      
			       if(hasFocus)   
			       { 
			       	if(mIsFirst){
			               Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED4_2_POPUP_VIEW"); 		
							intent.putExtra("currency_code_arr", mCurrencyCodeArr);
					    	startActivityForResult(intent,UiStatic.REQUEST_POPUP2);
			       	}
			       	mIsFirst=true;
			       } 
			   }  
	});
		
		EditText input_contry = (EditText)findViewById(R.id.input_contry);
		
		input_contry.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
          	
          	Log.d(TAG,"input_contry click...");
              
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED4_4_POPUP_VIEW"); 		
		    	// The country result comes back as REQUEST_POPUP5 with a KEY and a VALUE.
		    	startActivityForResult(intent,UiStatic.REQUEST_POPUP5);
          }
        });
		
		input_contry.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{           
			   public void onFocusChange(View v, boolean hasFocus) 
			   {      
			       if(hasFocus)   
			       { 
			       	if(mIsFirst){
			       		Log.d(TAG,"input_contry click...");			           
							Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED4_4_POPUP_VIEW"); 		
							startActivityForResult(intent,UiStatic.REQUEST_POPUP5);
			       	}
			       	mIsFirst=true;
			       } 
			   }  
	});
		
		
		//리스너 부분...
		
		//총 송금액은 값이 변경 될때마다 다른 금액들을 재계산 하도록....
		EditText editView03 = (EditText)findViewById(R.id.input_text03);	
		
		
		EditText editView03_1 = (EditText)findViewById(R.id.input_text03_1);
		
		// Any edit that fixEditableMoneyWithComma makes to s re-enters this watcher. The flag
		// makes that nested call return immediately. The flag is cleared before recalculating
		// because setWonAccountWithdrawAmount never edits this field.
		editView03.addTextChangedListener(new TextWatcher() {
			@Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    }
		    @Override
		    public void afterTextChanged(Editable s) {	
		    	
		    	if(!mIsInChanging){
		    		mIsInChanging = true;	
		    	
		    		UiIntegrityCheck.fixEditableMoneyWithComma(s);
		        
		    		mIsInChanging = false;
		    		
		    		setWonAccountWithdrawAmount();
		       }
		    }
			
		});
		
		// The fraction part is not reformatted, so this watcher only recalculates. The flag check
		// skips that while the integer watcher is in the middle of formatting.
		editView03_1.addTextChangedListener(new TextWatcher() {
			@Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    }
		    @Override
		    public void afterTextChanged(Editable s) {	
		    	
		    	if(!mIsInChanging){		    		
		    		
		    		setWonAccountWithdrawAmount();
		       }
		    }
			
		});
		
		EditText editView06 = (EditText)findViewById(R.id.input_text06);
		
		EditText editView07 = (EditText)findViewById(R.id.input_text07);
		EditText editView07_1 = (EditText)findViewById(R.id.input_text07_1);
		
        mEditView08 = (EditText)findViewById(R.id.input_text08);
	
		Log.d(TAG,"mExchangeAcountArr : " + mExchangeAcountArr);
		
		//외화계좌가 있을 때만 외화계좌 입력 이벤트 등록
		if(mExchangeAcountArr != null && mExchangeAcountArr.length > 0){
			
			Log.d(TAG,"editView06 event register.. ");
			
			// The account picker is enabled only here. Without foreign accounts the field keeps
			// the state the layout gives it, and the amount watchers below are never added.
			editView06.setEnabled(true);
			editView06.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	          	
	          	Log.d(TAG,"editView01 click...");
	              
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED4_3_POPUP_VIEW"); 		
					intent.putExtra("exchange_account_arr", mExchangeAcountArr);
			    	startActivityForResult(intent,UiStatic.REQUEST_POPUP3);
	          }
	        });
			
			editView06.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{           
				   public void onFocusChange(View v, boolean hasFocus) 
				   {      
				       if(hasFocus)   
				       { 
				       	if(mIsFirst){
				               Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED4_3_POPUP_VIEW"); 		
								intent.putExtra("exchange_account_arr", mExchangeAcountArr);
						    	startActivityForResult(intent,UiStatic.REQUEST_POPUP3);
				       	}
				       	mIsFirst=true;
				       } 
				   }  
		});
			
			// This uses the same pattern as the total-amount watcher, because a change in the
			// foreign deduction changes the won amount.
			editView07.addTextChangedListener(new TextWatcher() {
				@Override
			    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			    }
			    @Override
			    public void onTextChanged(CharSequence s, int start, int before, int count) {
			    }
			    @Override
			    public void afterTextChanged(Editable s) {	
			    	
			    	if(!mIsInChanging){
			    		mIsInChanging = true;	
			    	
			    		UiIntegrityCheck.fixEditableMoneyWithComma(s);
			        
			    		mIsInChanging = false;
			    		
			    		setWonAccountWithdrawAmount();
			       }
			    }
				
			});
			
			// Recalculates when the foreign fraction changes. It exists only when foreign accounts
			// were passed in.
			editView07_1.addTextChangedListener(new TextWatcher() {
				@Override
			    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			    }
			    @Override
			    public void onTextChanged(CharSequence s, int start, int before, int count) {
			    }
			    @Override
			    public void afterTextChanged(Editable s) {	
			    	
			    	
			    	if(!mIsInChanging){		    		
			    		
			    		setWonAccountWithdrawAmount();
			       }
			    }
				
			});
		}
		
		EditText editView09 = (EditText)findViewById(R.id.input_text09);
		
		editView09.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
          	
          	Log.d(TAG,"editView09 click...");
              
				// The won withdrawal account popup answers as REQUEST_POPUP4 with an account
				// number and a bankGubun.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW"); 		
		    	startActivityForResult(intent,UiStatic.REQUEST_POPUP4);
          }
        });
		
		editView09.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{           
			   public void onFocusChange(View v, boolean hasFocus) 
			   {      
			       if(hasFocus)   
			       { 
			       	if(mIsFirst){
			               Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_GA1_1_POPUP_VIEW"); 		
					    	startActivityForResult(intent,UiStatic.REQUEST_POPUP4);
			       	}
			       	mIsFirst=true;
			       } 
			   }  
	});
		
		
		// The default send type is code "3". The resident-number fields get enabled only when the
		// popup later returns code 1 or 2.
		mUo.setSendGubunName("일반송금(개인이전)");
		mUo.setSendGubunCode("3");
		editView01.setText(mUo.getSendGubunName());
		
		
		
		mEditView11 = (EditText)findViewById(R.id.input_text11);
		
		// onActivityResult cases 1 and 2 fill mPwd1 with mEditView08 and mPwd2 with mEditView11,
		// matching the last argument passed here.
		addPasswordField(mEditView08, 1, "출금계좌비밀번호",4,1);
		addPasswordField(mEditView11, 1, "출금계좌비밀번호",4,2);

		
		// Starts at index 0, so by default the commission is 0.00 and the burden code is "0".
		mCommissionBurdenTypes= new String[2];
		mCommissionBurdenTypes[0]="수취인";
		mCommissionBurdenTypes[1]="송금인";
		mSpinM = (TextView)findViewById(R.id.spin_m);
		mSpinM.setText(mCommissionBurdenTypes[0]);
		
		Button spin_l = (Button)findViewById(R.id.spin_l);
		Button spin_r = (Button)findViewById(R.id.spin_r);
		
		
		// There are only two labels, so both arrows simply toggle. The recalculation then applies
		// the new bearer's commission.
		spin_l.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				String spin_text = mSpinM.getText().toString();
				
				if(spin_text.equals(mCommissionBurdenTypes[0])){
					mSpinM.setText(mCommissionBurdenTypes[1]);
				}else{
					mSpinM.setText(mCommissionBurdenTypes[0]);
				}
				
				setWonAccountWithdrawAmount();
			}
		});
		
		spin_r.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				String spin_text = mSpinM.getText().toString();
				
				if(spin_text.equals(mCommissionBurdenTypes[0])){
					mSpinM.setText(mCommissionBurdenTypes[1]);
				}else{
					mSpinM.setText(mCommissionBurdenTypes[0]);
				}
				
				setWonAccountWithdrawAmount();
			}
		});
		
		
		Button btn02 = 
			(Button)findViewById(R.id.ed4_btn_02);
	
		// Clears the foreign account choice. The texts are set before the fields are disabled, so
		// the watchers (if registered) recalculate while editView07 is still enabled. The last of
		// those runs reads 0.0, which gives the same won amount as the disabled case. An empty
		// editView06 later makes inputDataCheck treat the transfer as having no foreign account.
		btn02.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {	        	
        	
        	Log.d(TAG,"button Click..: ");
        	
        	EditText editView06 = (EditText)findViewById(R.id.input_text06);	
    		EditText editView07 = (EditText)findViewById(R.id.input_text07);
    		EditText editView07_1 = (EditText)findViewById(R.id.input_text07_1);
    		
    		editView06.setText("");
    		editView07.setText("0");
    		editView07_1.setText("0");
    		mEditView08.setText("");
    		
    		editView07.setEnabled(false);
    		editView07_1.setEnabled(false);
    		mEditView08.setEnabled(false);
        	
        	mUo.setForeignSendAccountNo("");
        	mUo.setForeignSendBankGubun("");
        	
        }
		});
		
		Button bottomButton1 = (Button)findViewById(R.id.common_bottom_btn01);
		// Submit: validate, copy the passwords into mUo, then start the password-check chain.
		bottomButton1.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {	        	
        	
        	Log.d(TAG,"button Click..: ");
        	
        	EditText editView11 = (EditText)findViewById(R.id.input_text11);
        	
        	// Nothing is sent unless validation passes. Validation also stores the amounts and
        	// sets mForeignAccount for this submit.
        	if(inputDataCheck()){			
	        	
				// mPwd1 comes from keypad code 1 (foreign) and mPwd2 from code 2 (won). If a
				// keypad never returned, string concatenation wraps the literal text null.
				String editViewText1 = "<E2K_NUM=" + mPwd1+ ">";
				String editViewText2 = "<E2K_NUM=" + mPwd2 + ">";
				
				mUo.setSendAccountPasswd(editViewText2);
				mUo.setForeignAccountPasswd(editViewText1);
				
				String requestXmlText=null;
				// Building the check text does not read mPasswdChk. The flag must be true before
				// requestServerData runs so that it uses the check service code C2092.
				requestXmlText = generateRequestPasswdChkString1();
				mPasswdChk = true;
				
				//비번 값지움...
				mEditView08.setText("");
				editView11.setText("");
				
				//수수료 부담 구분 설정
				String spin_text = mSpinM.getText().toString();
				
				// The bearer is stored here for generateRequestString, which runs only after the
				// password checks succeed.
				if(spin_text.equals(mCommissionBurdenTypes[0])){
					mUo.setCommissionBurden("0");
				}else{
					mUo.setCommissionBurden("1");
				}
				
				// Only the first request is sent here. The rest of the chain continues in
				// mXmlResponseHandler.
				requestServerData(requestXmlText);
	        		   
        	}
       }
		});
		
		
	}

	
	/**
	 * Overridden here so that you can add your stuff.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean supRetVal = super.onCreateOptionsMenu(menu);
		
		// MenuManager is built for its effect on the passed menu. The superclass result is
		// returned unchanged.
		new MenuManager(this , menu);
			
		return supRetVal;
	}

	
	/**
	 * Checks the fields in a fixed order and alerts the user about the first failure through
	 * UiIntegrityCheck. Some branches return early, while others fall through to the final return.
	 * The amounts, country code and totals are written into mUo only when every check passes.
	 * mForeignAccount is set even if a later check fails.
	 */
	public boolean inputDataCheck(){
		
		boolean returnValue=true;
		
		EditText editView01 = (EditText)findViewById(R.id.input_text01);
		EditText editView02 = (EditText)findViewById(R.id.input_text02);		
		EditText editView03 = (EditText)findViewById(R.id.input_text03);
		EditText editView03_1 = (EditText)findViewById(R.id.input_text03_1);
		EditText editView04 = (EditText)findViewById(R.id.input_text04);
		EditText editView04_1 = (EditText)findViewById(R.id.input_text04_1);
		EditText editView06 = (EditText)findViewById(R.id.input_text06);
		EditText editView07 = (EditText)findViewById(R.id.input_text07);
		EditText editView07_1 = (EditText)findViewById(R.id.input_text07_1);
		EditText editView08 = (EditText)findViewById(R.id.input_text08);
		EditText editView09 = (EditText)findViewById(R.id.input_text09);		
		EditText editView10 = (EditText)findViewById(R.id.input_text10);
		EditText editView11 = (EditText)findViewById(R.id.input_text11);
			
		Log.d(TAG, "inputDataCheck().... ");
						
		// The currency is required before any amount check, because the won amount and commission
		// depend on it.
		if(! UiIntegrityCheck.checkValidUnitEditText(
				this,
				editView02.getText().toString().trim(),
				"통화구분", 
				"송금통화를 선택하여 주십시오.")){
			
			returnValue = false;

		}else{
			Log.d(TAG, "inputDataCheck()....1 ");
			
			String totalSendAmount=null;
			//전체송금액 정보 채움
			String editView03Str = editView03.getText().toString();
			// Empty parts count as "0", so two empty fields give "0.0".
			if("".equals(editView03Str)){
				editView03Str = "0";
			}
			
			String editView03_1Str = editView03_1.getText().toString();
			if("".equals(editView03_1Str)){
				editView03_1Str = "0";
			}
		
			totalSendAmount = editView03Str + "." + editView03_1Str;  	
			
			Log.d(TAG, "totalSendAmount: " + totalSendAmount);
			
			// The positive-amount check is consulted only when both parts are exactly "0", which
			// includes empty fields. Any other text passes this step.
			if(editView03Str.equals("0") && editView03_1Str.equals("0") &&
					
			! UiIntegrityCheck.checkEditTextNumberOver1(
					this,
					totalSendAmount,
					"전체송금액", 
					"전체송금액은 0 이상 입력되어야 합니다.")){										
				
				returnValue = false;				
			
			}else{
				Log.d(TAG, "mUo.getSendGubunCode(): " + mUo.getSendGubunCode());
			
				// 송금구분: 1. 유학생 또는 2. 체재자 일때 주민번호 입력
				// 그 외에는 주민번호 공백 처리
				mUo.setForeginStudentJuminNo("");
				
				// Types 1 and 2 need a 6-character front part and a 7-character back part. Only
				// the length is checked: "900101" and "1234567" pass and are stored as one
				// 13-character string.
				if("1".equals(mUo.getSendGubunCode()) || 
					"2".equals(mUo.getSendGubunCode())){

					//주민등록번호 앞자리가 6자리가 아니면 false						
					if(editView04.getText().toString().length() != 6){
						
						UiIntegrityCheck.alertEditText(
								this,
								"유학생(체재자)주민등록번호",
		        		 		        "주민등록번호 앞자리는 6자리어야 합니다.");										
						return false;
						
					}	
					
					//주민등록번호 뒷자리가 7자리가 아니면 false									
					if(editView04_1.getText().toString().length() != 7){
						
						UiIntegrityCheck.alertEditText(
								this,
								"유학생(체재자)주민등록번호",
		        		 		        "주민등록번호 뒷자리는 7자리어야 합니다.");										
						return false;
						
					}					
					
					//주민등록번호 정보 채움
					mUo.setForeginStudentJuminNo(
							editView04.getText().toString() + 
							editView04_1.getText().toString());
															

				}				
	        
		        //국가코드 검사
				if(mContryCode == null || mContryCode.equals("")){
		
					// No country popup result, or an empty KEY, stops validation here.
					UiIntegrityCheck.alertEditText(
							this,
							"해외송금국가코드",
			 		        "해외송금국가코드를 선택하여주십시오.");										
					returnValue = false;

				}else{
					
					// Type 3 rejects a receiver equal to the client. getReceiptor() must be
					// non-null here because equals is called on it.
					if("3".equals(mUo.getSendGubunCode()) 
							&& mUo.getReceiptor().equals(mUo.getClient())){

						UiIntegrityCheck.alertEditText(
								this,
								"송금구분",
		        		 		        "의뢰인과 수취인이 동일합니다.");										
						
						returnValue = false;
						
					

					}else{

						//외화금액 검사
						String strAccountAmount1 = editView07.getText().toString();
						// An empty fraction becomes "0", but the integer part is not defaulted.
						String strAccountAmount2 = editView07_1.getText().toString();
						if("".equals(strAccountAmount2)){
							strAccountAmount2 = "0";
						}
						
						//외화금액 숫자화
		                int accountAmount = 0;
		                int accountAmount2 = 0;
		                // Commas are stripped before parsing, and any failure is swallowed. If the
		                // integer part is not numeric or exceeds int range, neither value is
		                // parsed and both stay 0, so the zero-amount alert below fires when a
		                // foreign account is chosen.
		                try { 
		                	accountAmount=Integer.parseInt(UiIntegrityCheck.convertMoneyWithoutComma(strAccountAmount1)); 
		                	accountAmount2=Integer.parseInt(UiIntegrityCheck.convertMoneyWithoutComma(strAccountAmount2));
		                } catch (Exception e) {}
		                
						// A foreign account is detected from the field text, not from mUo. It then
						// requires a non-zero amount and a 4-digit password field.
						if(editView06.getText().toString().length() >0){
							mForeignAccount =true;
							
							if(accountAmount == 0 && accountAmount2 == 0){
								
								UiIntegrityCheck.alertEditText(
										this,
										"외화계좌인출금액(외화)",
				 		        		"외화인출금액을 입력하여주십시오.");
								
								return false;
								
							}
							
							
							// This checks the display field, which holds the keypad's dummy text
							// rather than the encrypted value.
							if(! UiIntegrityCheck.checkEditText4Digits(this, editView08.getText().toString(),
									"외화출금계좌비밀번호")){
								return false;
							}
							
						}else{
							mForeignAccount =false;
						}
				        
						
						// The won account and its password are required whether or not a foreign
						// account is used.
						String wonSendAmount=null;
			            //원화출금계좌가 선택되었는지 확인		            
			    		if(editView09.getText().toString().length() == 0){
			                
			                UiIntegrityCheck.alertEditText(
			                				this,
	        		 		        			"원화출금계좌번호",
	        		 		        			"원화출금계좌번호를 선택하여주십시오.");

						returnValue = false;

						}else if(! UiIntegrityCheck.checkEditText4Digits(
								this, editView11.getText().toString(),
								"원화출금계좌비밀번호")){										

						returnValue = false;

						}else{
							
							//외화계좌 인출금액(소수점 포함)
							String totalSendAmountNew = strAccountAmount1 + "." + strAccountAmount2;
			                
			                //외화계좌 인출금액이 송금예정액보다 크면 오류
			                if(UiIntegrityCheck.compareToBetweenNumbers(totalSendAmountNew, totalSendAmount) > 0){
			                	
			                	// Reached when the foreign deduction exceeds the total: 120.0
			                	// against a total of 100.0 fails, while equal amounts pass.
			                	UiIntegrityCheck.alertEditText2(
		                				this,
      		 		        			"입력하신 외화계좌 인출금액이 송금예정액보다 큽니다.");

								returnValue = false;
			                	
			                }else{
			                	
			                	//원화출금액
								wonSendAmount = editView10.getText().toString();
								// setWonAccountWithdrawAmount fills editView10. An empty field
								// counts as 0.
								if("".equals(wonSendAmount)){
									wonSendAmount = "0";
								}
								
								// A result of -1 from compareToBetweenNumbers marks a negative won
								// amount, which is rejected.
								if(
			                		UiIntegrityCheck.compareToBetweenNumbers(
			                		wonSendAmount, "0") == -1){
			                	
			                		UiIntegrityCheck.alertEditText(
				                		this,
        		 		        		"원화출금액",
        		 		        		"원화출금액은 0원 이상이어야 합니다. 외화대체금액을 확인하여 주십시오.");

									returnValue = false;			                	
			                	}else{
			                	
									// These three values are what the request builders and
									// callNextProcess later read from mUo.
									mUo.setForeignAccountAmount(
											strAccountAmount1 + "." + strAccountAmount2);
			                	
									mUo.setTotalSendAmount(totalSendAmount);
									
									mUo.setWonSendAmount(wonSendAmount);					
										
									//수취인 국가코드 설정
									if("EUR".equals(mUo.getCurrencyCode())){
										mUo.setReceiptorCountryCode("FR");
									}else{
										
										String code = mUo.getCurrencyCode().substring(0,2); 
										mUo.setReceiptorCountryCode(code);
									}
									
									returnValue = true;	
			                	}
			                }
						}	 	
					}				
				}				
			}			
		}
		
		return returnValue;
    }
	
	   /*
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// The first switch handles the keypad results. The second handles the popup results and
    	// the confirm screen.
    	super.onActivityResult(requestCode, resultCode, intent);
    	
       	Log.d(TAG, "onActivityResult call..."+ requestCode + ":" + resultCode);

    	// Code 1 is the foreign password and code 2 the won password. The encrypted value is kept,
    	// and only the dummy text is shown.
    	if (resultCode == RESULT_OK) {
                switch (requestCode) {
    	        case 1:
    	        		mPwd1 = intent.getStringExtra("encdata");
    	        		mEditView08.setText(intent.getStringExtra("dummydata"));
    	        		break;
    	        case 2:
    	        		mPwd2 = intent.getStringExtra("encdata");
    	        		mEditView11.setText(intent.getStringExtra("dummydata"));
    	        		break;
                }
    	}
    	
    	// intent is read only under RESULT_OK. Java requires distinct case labels, so the
    	// REQUEST_POPUP constants differ from each other and from 2.
    	switch (requestCode) {
            case UiStatic.REQUEST_POPUP:   
                switch (resultCode) {
                    case UiStatic.RESULT_OK:   
                    	mUo.setSendGubunName(intent.getStringExtra("send_gubun_name"));
                		mUo.setSendGubunCode(intent.getStringExtra("send_gubun_code"));
                		
                		Log.d(TAG, "send gubun: " + mUo.getSendGubunName());
                		Log.d(TAG, "SendGubunCode: " + mUo.getSendGubunCode());
                		
                		EditText editView01 = (EditText)findViewById(R.id.input_text01);
                		editView01.setText(mUo.getSendGubunName());
                		
                		EditText editView04 = (EditText)findViewById(R.id.input_text04);	
                		EditText editView04_1 = (EditText)findViewById(R.id.input_text04_1);
                		
                		// Only types 1 and 2 keep the resident-number fields editable. Any other
                		// type clears and locks them, so validation and the request see them
                		// empty.
                		if("1".equals(mUo.getSendGubunCode()) 
                			|| "2".equals(mUo.getSendGubunCode())){
                			editView04.setEnabled(true);
                			editView04_1.setEnabled(true);
                		}else{
                			editView04.setText("");
                			editView04_1.setText("");
                			
                			editView04.setEnabled(false);
                			editView04_1.setEnabled(false);
                		}
                		
        				//원화지급출금액 setting하기
                		this.setWonAccountWithdrawAmount();

                		
                		break;    
                }
                break;  
            case UiStatic.REQUEST_POPUP2:   
                switch (resultCode) {
                    case UiStatic.RESULT_OK:
                    	// The currency drives getCommission, so the won amount is recalculated
                    	// right away.
                    	mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));
                    	mUo.setCurrencyName(intent.getStringExtra("currency_name"));
                    	Log.d(TAG, "mUo.getCurrencyCode(): " + mUo.getCurrencyCode());
                    	
                    	EditText editView02 = (EditText)findViewById(R.id.input_text02);
                    	
                    	editView02.setText(mUo.getCurrencyName() +  "(" + mUo.getCurrencyCode() + ")");
                    	
        				//원화지급출금액 setting하기
                		this.setWonAccountWithdrawAmount();
                		
                		break;    
                }
                break;                
            case UiStatic.REQUEST_POPUP3:   
                switch (resultCode) {
                    case UiStatic.RESULT_OK:
                    	
                    	// Picking an account enables the amount and password fields. The next
                    	// recalculation counts the deduction only while editView07 is enabled.
                    	mUo.setForeignSendAccountNo(intent.getStringExtra("account_no"));
                    	mUo.setForeignSendBankGubun(intent.getStringExtra("bankGubun"));
                    	
                    	Log.d(TAG, "ForeignSendAccountNo: " + mUo.getForeignSendAccountNo());
                    	
                    	EditText editView06 = (EditText)findViewById(R.id.input_text06);	
                    	EditText editView07 = (EditText)findViewById(R.id.input_text07);
                		EditText editView07_1 = (EditText)findViewById(R.id.input_text07_1);	
                    		
                		editView07.setEnabled(true);
                		editView07_1.setEnabled(true);
                		mEditView08.setEnabled(true);
                    	
                    	
                		editView06.setText(mUo.getForeignSendAccountNo());
                		
                		break;    
                }
                break;                
            case UiStatic.REQUEST_POPUP4:   
                switch (resultCode) {
                    case UiStatic.RESULT_OK:
                    	
                    	// This is the account used by the first password check and sent as the won
                    	// payment account.
                    	mUo.setSendAccountNo(intent.getStringExtra("account_no"));
                    	mUo.setSendBankGubun(intent.getStringExtra("bankGubun"));
                    	
                    	Log.d(TAG, "send account no: " + mUo.getSendAccountNo());
		        		
		        		EditText editView09 = (EditText)findViewById(R.id.input_text09);
		        		editView09.setText(mUo.getSendAccountNo());
		        		
                		break;    
                }
                break;                
            case UiStatic.REQUEST_POPUP5:   
                switch (resultCode) {
                    case UiStatic.RESULT_OK:
                    	
                    	// KEY is the code stored in mContryCode and sent to the server. VALUE is
                    	// only the displayed label.
                    	String contryValue = intent.getStringExtra("VALUE");
                    	mContryCode = intent.getStringExtra("KEY");
                    	
                    	
                        Log.d(TAG, "mContryCode: " + mContryCode +"=" + contryValue);
                        
                        EditText input_contry = (EditText)findViewById(R.id.input_contry);	
                    	
                        input_contry.setText(contryValue);
                        
                		break;    
                }
                break;                
            // Result from the confirm screen started by callNextProcess. On success the result is
            // passed up and this screen closes.
            case 2:   
                switch (resultCode) {
                    case UiStatic.RESULT_OK:
                    	setResult(UiStatic.RESULT_OK, intent);
                    	finish();
                    	
                		break;    
                }
                break;                
        }
    	
    }
    
    
    
    /**
     * 총 송금액과 수수료, 외화계좌 인출금액으로 원화출금액을 계산하여 설정한다.
     */
    
    public void setWonAccountWithdrawAmount(){
    	
		// If the total's integer field is empty, this only clears mCommission and editView10 keeps
		// its old text. Otherwise it computes won = (total + commission) − foreign deduction. For
		// example, a total of 100.0 with the sender paying USD gives a commission of 20.00, and a
		// foreign deduction of 30.50 then gives 89.50.
		mCommission = null;
		
		EditText editView03 = (EditText)findViewById(R.id.input_text03);
		EditText editView03_1 = (EditText)findViewById(R.id.input_text03_1);
		
		EditText editView07 = (EditText)findViewById(R.id.input_text07);
		EditText editView07_1 = (EditText)findViewById(R.id.input_text07_1);
		EditText editView10 = (EditText)findViewById(R.id.input_text10);
		
		
		String total01 = editView03.getText().toString(); 
		
		if(!"".equals(total01)){
			
			String temp1 = null;
			String temp2 = null;
			
			//총 송금액
			temp1 = 
				"".equals(editView03.getText().toString()) ? "0" : editView03.getText().toString();	
			temp2 = 
				"".equals(editView03_1.getText().toString()) ? "0" : editView03_1.getText().toString();
			
			// The amount is joined as integer.fraction, so "100" and "" give "100.0".
			String totalSendAmount = temp1 + "." + temp2;  

			Log.d(TAG, "totalSendAmount: " + totalSendAmount);
			
			String spin_text = mSpinM.getText().toString();
			
			// With the receiver bearing the commission, nothing is added to the total.
			if(spin_text.equals(mCommissionBurdenTypes[0])){
				//수수료를 0이라 셋팅을 한다.
				mCommission = "0.00";
			}else{
				
				// Without a chosen currency, the sender-pays case also uses 0.00.
				if(mUo.getCurrencyCode() != null){
					
					mCommission = getCommission(mUo.getCurrencyCode(), totalSendAmount);
					
				}else{
					
					//수수료를 0이라 셋팅을 한다.
					mCommission = "0.00";
				}
			}
            
			//수수료를 소수점 2째 자리까지 한다.
			mCommission = UiIntegrityCheck.convertDecimalFormat(mCommission, 2, 1);
			
			Log.d(TAG, "mCommission: " + mCommission);
            
            //외화인출금액
            String foreignAmountWithdrawAmount = null;
            
            // A disabled field means no foreign account is chosen, so the deduction is 0 even if
            // the field still shows digits.
            if(editView07.isEnabled()){
	            temp1 = 
	            	"".equals(editView07.getText().toString()) ? "0" : editView07.getText().toString();	
	            temp2 = 
	            	"".equals(editView07_1.getText().toString()) ? "0" : editView07_1.getText().toString();
	            
	            foreignAmountWithdrawAmount = temp1 + "." + temp2;
            }else{
            	foreignAmountWithdrawAmount = "0";
            }
            
            Log.d(TAG, "totalSendAmount: " + totalSendAmount);
            Log.d(TAG, "foreignAmountWithdrawAmount: " + foreignAmountWithdrawAmount);
						
			// Both steps pass 2 and 7 to UiIntegrityCheck, and the string result of the addition
			// feeds the subtraction directly.
			String wonAmountWithdrawAmount =
			
			UiIntegrityCheck.convertDecimalFormatWithSubtract(
					
				UiIntegrityCheck.convertDecimalFormatWithAdd(
					totalSendAmount, 
					mCommission, 
					2,
					7), 
						
				foreignAmountWithdrawAmount, 
				2,
				7);
			
			Log.d(TAG, "wonAmountWithdrawAmount: " + wonAmountWithdrawAmount);
						
			// This setText is the only place that fills editView10, which inputDataCheck later
			// reads as the won amount.
			editView10.setText(wonAmountWithdrawAmount);
	    	
		}
    	    	
    }
    
    //수수료 구하기.
    public String getCommission(String currencyCode, String totalSendAmount){

		// Returns the commission in the given currency as a decimal string. Most listed currencies
		// get a fixed amount, JPY gets a percentage with a floor, KWD, SAR and THB get 20 divided
		// by a rate extra, and any other currency, including null, gets "0". The caller rounds the
		// result to two decimals.
		String ret = null;
		if("USD".equals(currencyCode)){
			ret = "20.0";
		}else if("JPY".equals(currencyCode)){
			
			//송금액의 0.05%, 최소 3,000엔
			if(UiIntegrityCheck.compareToBetweenNumbers("3000", 
				UiIntegrityCheck.convertDecimalFormatWithMultiply(totalSendAmount, "0.0005",4,1)) > 0){
				// The product is computed once for the comparison and again for the result. For
				// example, 1,000,000 × 0.0005 = 500 is below the floor, so the result is 3000.0,
				// while 10,000,000 gives 5000 and takes the else branch.
				ret = "3000.0";
			}else{
				ret = 
					UiIntegrityCheck.convertDecimalFormatWithMultiply(totalSendAmount, "0.0005", 4, 1);
			}
						
		}else if("EUR".equals(currencyCode)){
			ret = "25.0";
		}else if("GBP".equals(currencyCode)){
			ret = "15.0";
		}else if("CAD".equals(currencyCode)){
			ret = "25.0";
		}else if("CHF".equals(currencyCode)){
			ret = "35.0";
		}else if("HKD".equals(currencyCode)){
			ret = "200.0";
		}else if("SEK".equals(currencyCode)){
			ret = "150.0";
		}else if("AUD".equals(currencyCode)){
			ret = "25.0";
		}else if("DKK".equals(currencyCode)){
			ret = "150.0";
		}else if("NOK".equals(currencyCode)){
			ret = "150.0";
		}else if("SGD".equals(currencyCode)){
			ret = "35.0";
		}else if("NZD".equals(currencyCode)){
			ret = "30.0";
		}else if("KWD".equals(currencyCode)){
			
			//20달러 상당액
			Log.d(TAG, " mUo.getRateOnAmericaKWD(): "+ mUo.getRateOnAmericaKWD());
			// The ".###" pattern has no minimum integer digit, so 20/40 = 0.5 prints as ".5", and
			// 20/0.3 prints as "66.667". A missing rate extra makes parseDouble throw
			// NullPointerException, and a rate of 0 gives an infinite quotient.
			Format formatter = new DecimalFormat(".###");
			ret = formatter.format(20.0/Double.parseDouble(mUo.getRateOnAmericaKWD()));
			
		}else if("SAR".equals(currencyCode)){
			
			//20달러 상당액
			Log.d(TAG, " mUo.getRateOnAmericaSAR(): "+ mUo.getRateOnAmericaSAR());
			
			Format formatter = new DecimalFormat(".###");
			// This is the same conversion as KWD, using the SAR rate extra from the intent.
			ret = formatter.format(20.0/Double.parseDouble(mUo.getRateOnAmericaSAR()));
			
		}else if("THB".equals(currencyCode)){
			
			//20달러 상당액
			Log.d(TAG, " mUo.getRateOnAmerica(): "+ mUo.getRateOnAmerica());
			Format formatter = new DecimalFormat(".###");
			// THB uses the general rate extra rather than a currency-specific one.
			ret = formatter.format(20.0/Double.parseDouble(mUo.getRateOnAmerica()));
			
		}else{
			// Unlisted currencies carry no commission.
			ret = "0";
		}
    			
		Log.d(TAG, "ret: "+ ret);
		
		return ret;
    }
    
    
    public void realizeData(){
          
    }
    
    /**
     * Builds the single handler for every request this screen sends. Each response is routed by
     * mPasswdChk and mForeignAccount.
     */
    public void handlerRegister(){
    	
        mXmlResponseHandler = new SHTTPResponseHandler() {
            @Override
            public void handleResponse(HttpResponse response) {
            	// The dialog is dismissed first so that the next request in the chain can show its
            	// own.
            	if(mProgressDialog != null){
            		mProgressDialog.dismiss();
            		mProgressDialog = null;
            		mProgressDialog = null;
            	}
                try {
                    // Every response, including the password checks, passes through
                    // analyzeHttpResponse. If that throws, the chain stops in the catch blocks
                    // below and nothing further is sent.
                    Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Ed4EditView.this);
                    
                    // The chain runs as follows: the won password check, then the foreign password
                    // check only when a foreign account was used, then the main transfer with
                    // mPasswdChk cleared so that requestServerData switches the service code. Only
                    // the final response reaches setUiValues.
                    if(mPasswdChk){
                    	
                    	//외화계좌가 있으면 외화계좌 비밀번호도 확인한 뒤 본 거래를 요청한다.
                    	if(mForeignAccount){
		    	    		   
                    		// Cleared before sending, so the foreign check's response takes the
                    		// else branch and launches the transfer. mPasswdChk stays true, so
                    		// this request still uses the check service code.
                    		mForeignAccount = false; 
                    		String requestXmlText=null;
                    		requestXmlText = generateRequestPasswdChkString2();
                    		requestServerData(requestXmlText);		    	   
                    		
                    	}else{
                    		mPasswdChk = false;
                    		String requestXmlText=null;
                    		requestXmlText = generateRequestString();
                    		requestServerData(requestXmlText);
                    	}
                    	
                    }else{
                    	// setUiValues can throw TransactionParsingException, which is caught just
                    	// below.
                    	setUiValues(responseXmlDocument);
                    }
                        
                } 
                //Failure of parsing codes
                catch(TransactionParsingException tpe) {
                    tpe.printStackTrace();
                    
                    // A parsing failure shows the reason and keeps the screen open. The next
                    // submit resets both flags through inputDataCheck and the submit button.
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ed4EditView.this);
                    
                	if(mProgressDialog != null){
                		mProgressDialog.dismiss();
                		mProgressDialog = null;
                		mProgressDialog = null;
                	}
                    dialog = new AlertDialog.Builder(Ed4EditView.this)
                        .setTitle("")
                        .setMessage(tpe.getReasonMessage())
                        .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).
                            setCancelable(false).create();
                    dialog.show();
                }
                //Others
                catch(Exception e) {
                    e.printStackTrace();
                    
                    SBankConnection.treatSHTTPResponseHandlerException(e, Ed4EditView.this);
                    
                	if(mProgressDialog != null){
                		mProgressDialog.dismiss();
                		mProgressDialog = null;
                		mProgressDialog = null;
                	}
                    // Any other exception shows its message and closes the screen once the user
                    // confirms.
                    dialog = new AlertDialog.Builder(Ed4EditView.this)
                        .setTitle("")
                        .setMessage(e.getMessage())
                        .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                	finish();
                                }
                            }).
                            setCancelable(false).create();
                    dialog.show();
                }
            }
            //Http Failure, Timeout, ...
            public void handleError(Throwable th) {
                
            	// Transport failures dismiss the dialog and log the text SBankConnection returns.
            	// No further request is sent.
            	if(mProgressDialog != null){
            		mProgressDialog.dismiss();
            		mProgressDialog = null;
            		mProgressDialog = null;
            	}
            	
                String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ed4EditView.this);
                Log.e(TAG, errValue);
            }
        };
    	
    }

    /**
     * Shows a fresh loading dialog, chooses the service code from mPasswdChk, and hands the text
     * and mXmlResponseHandler to SBankConnection. The response arrives later in the handler.
     */
    public void requestServerData(String requestXmlText){
        		
        if(mProgressDialog == null){
        	mProgressDialog = InLoadingDialog.show(this);
		}
    	else{
    		mProgressDialog.dismiss();
    		mProgressDialog = null;
    		mProgressDialog = null;
    		mProgressDialog = InLoadingDialog.show(this);
    	}
		
    	
        boolean isConnectionPossible;
        String serviceCode =  mUo.getServiceCode();
        mUo.getSecurityKeyIndex();

        if (mPasswdChk){
	        
	        // While checking passwords the code is C2092, otherwise F2021. mUo's service code is
	        // read above, but this choice replaces it.
	        serviceCode = "C2092";
        }else{	        

	        serviceCode = "F2021";
        	
        }
	    
        Log.d(TAG, "mPasswdChk: " + mPasswdChk);
        Log.d(TAG, "serviceCode: " + serviceCode);
        
        isConnectionPossible = false;
		try {
			// Two failure forms are handled: an HttpFailedException, or a false return. Each
			// closes the dialog and shows an alert, but the activity stays open.
			isConnectionPossible = SBankConnection.executeRequest(
			    this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
			    mXmlResponseHandler, serviceCode);
		} catch (HttpFailedException e) {
			e.printStackTrace();

        	if(mProgressDialog != null){
        		mProgressDialog.dismiss();
        		mProgressDialog = null;
        		mProgressDialog = null;
        	}
            dialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(e.getMessage())
                .setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).
                    setCancelable(false).create();
            dialog.show();
            return;
		}

		if(!isConnectionPossible){
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(mProgressDialog != null){
        		mProgressDialog.dismiss();
        		mProgressDialog = null;
        		mProgressDialog = null;
        	}
            dialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getString(R.string.lordara_crypto_error))
                .setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).
                    setCancelable(false).create();
            dialog.show();
        }	
		
    }
    
    //요청 xml 텍스트를 제조하여 드린다.    
    public String generateRequestString(){
        
        // Builds the main transfer request from mUo, mContryCode, mCommission and a few field
        // values. Values are joined into attribute text exactly as stored.
        EditText editView01 = (EditText)findViewById(R.id.input_text01);
        EditText editView02 = (EditText)findViewById(R.id.input_text02);		
        EditText editView03 = (EditText)findViewById(R.id.input_text03);
        EditText editView03_1 = (EditText)findViewById(R.id.input_text03_1);
        EditText editView04 = (EditText)findViewById(R.id.input_text04);
        EditText editView04_1 = (EditText)findViewById(R.id.input_text04_1);
        EditText editView06 = (EditText)findViewById(R.id.input_text06);
        EditText editView07 = (EditText)findViewById(R.id.input_text07);
        EditText editView07_1 = (EditText)findViewById(R.id.input_text07_1);
        EditText editView08 = (EditText)findViewById(R.id.input_text08);
        EditText editView09 = (EditText)findViewById(R.id.input_text09);
        EditText editView10 = (EditText)findViewById(R.id.input_text10);
        EditText editView11 = (EditText)findViewById(R.id.input_text11);
        
        // The root element name uses mUo's service code, set to F2021 in onCreate. The closing tag
        // at the end must use the same code.
        String sampleXmlText = "<S_RIB" + mUo.getServiceCode() +               
            " requestMessage=\"S_RIB" + mUo.getServiceCode() +  
            "\"  responseMessage=\"R_RIB" + mUo.getServiceCode() +  
            "\"  serviceCode=\"" + mUo.getServiceCode() + "\">";
        
        String returnMsg = "";        
        
        //원화구은행구분         
        returnMsg +=
            "<원화구은행구분  value=\"" + 
            mUo.getSendBankGubun() + "\"/>";    
                
                
        //원화지급계좌번호    
        returnMsg +=
            "<원화지급계좌번호  value=\"" + 
            mUo.getSendAccountNo() + "\"/>";    
        
        /*
         * 외화계좌 항목은 외화계좌인출금액이 0보다 클 때만 보낸다.
         */
        
        String strAccountAmount1 = editView07.getText().toString();
		String strAccountAmount2 = editView07_1.getText().toString();
		if("".equals(strAccountAmount2)){
			strAccountAmount2 = "0";
		}
		
        // Foreign account elements are sent only when an account is chosen, the integer amount
        // part is non-empty and the total is above zero. An empty fraction counts as 0.
        if( editView06.getText().toString().length() > 0
        	&&
        	
        	//외화금액이 공백문자가 아닌 경우
        	! "".equals(strAccountAmount1) 
        	&& ! "".equals(strAccountAmount2)
        	&&
        	
        	//외화금액이 0보다 클 때	                  	
	        UiIntegrityCheck.compareToBetweenNumbers(
	        		strAccountAmount1 + "." +strAccountAmount2, "0") > 0){            
        	
        	// The password and amount come from mUo, filled on submit and by inputDataCheck.
        	returnMsg +=
        		
        		//외화구은행구분   
                "<외화구은행구분  value=\"" + 
                mUo.getForeignSendBankGubun() + "\"/>" + 
                
                //외화지급계좌번호    
                "<외화지급계좌번호  value=\"" + 
                mUo.getForeignSendAccountNo() + "\"/>" +
                
                //외화비밀번호
                "<외화비밀번호  value=\"" +
                mUo.getForeignAccountPasswd() + "\"/>" +
                
                //외화대체금액
                "<외화대체금액  value=\"" + 
                mUo.getForeignAccountAmount() + "\"/>";                                   
        }    
            
            
        //송금사유구분   
        returnMsg +=
            "<송금사유구분  value=\"" + 
            mUo.getSendGubunCode() + "\"/>";    
        
        
        /*
         * 송금사유구분이 1 또는 2일때만 주민등록번호가 보내지도록 함.
         * 1. 유학생 : 유학생유무 0
         * 2. 체재자 : 유학생유무 1
         */
        
        if("1".equals(mUo.getSendGubunCode()) || 
        	"2".equals(mUo.getSendGubunCode())){
        	
            if("1".equals(mUo.getSendGubunCode())){
            	
            	 //유학생유무 0
                returnMsg +=
                    "<유학생유무  value=\"" + "0" + "\"/>";
                
            }else if("2".equals(mUo.getSendGubunCode())){
            	
            	//유학생유무 1
            	 returnMsg +=
                    "<유학생유무  value=\"" + "1" + "\"/>";            	
            	
            }        	
        	
        	//유학생주민번호
            String juminNo = editView04.getText().toString() + editView04_1.getText().toString(); 
    		// The digits are re-read from the fields. For other send types onActivityResult clears
    		// those fields, but this branch only runs for types 1 and 2.
    		returnMsg +=
                "<유학생주민번호  value=\"" + 
                juminNo + "\"/>";
    		
    		
    		//본인 주민번호와 다른 경우 대리인여부 (대리인)보냄.		    		
    		if(!juminNo.equals(ServerSideInfo.getJuminNumber())){
    			
    			returnMsg +=
                    "<대리인여부  value=\"" + "1" + "\"/>";
    			
    		}
        }
    		
        //외화 송금 세부 화면 정보 셋팅
        
        //통화코드
        returnMsg +=
            "<통화코드  value=\"" + 
            mUo.getCurrencyCode() + "\"/>";      
        
        //송금금액    
        returnMsg +=
            "<송금금액  value=\"" + 
            mUo.getTotalSendAmount() + "\"/>";
        
        //원화지급금액    
        returnMsg +=
            "<포지션금액  value=\"" + 
             mUo.getWonSendAmount() + "\"/>";        
        
        //수취인국가코드
        returnMsg +=
            "<수취인국가코드  value=\"" + 
             mContryCode + "\"/>";
        
        //수수료부담구분
        returnMsg +=
            "<수수료부담구분  value=\"" + 
             mUo.getCommissionBurden() + "\"/>";
        
        //수수료금액
        if("1".equals(mUo.getCommissionBurden())){
        	
        	// mCommission is the value from the last recalculation. Receiver-paid transfers omit
        	// this element.
        	returnMsg +=
                "<해외수수료금액  value=\"" + 
                mCommission + "\"/>";       	
        }
        
        
        //원화비밀번호
        returnMsg +=
            "<원화비밀번호  value=\"" +
            mUo.getSendAccountPasswd() + "\"/>";
        
        
        // All three request builders append the same trailing element before the closing tag.
        returnMsg += 
		 	"<COM_SUBCHN_KBN value=\"" + "03" + "\"/> ";
        
        returnMsg += "</S_RIB" + mUo.getServiceCode() + ">";
        
        return sampleXmlText + returnMsg;
    
    }
    
    
    //비밀번호 검사
    public String generateRequestPasswdChkString1(){
        
    	// Checks the won withdrawal account with the wrapped mPwd2. The foreign variant below
    	// differs only in which mUo fields it reads.
    	String serviceCode = "C2092";
    	
        String sampleXmlText = "<S_RIB" + serviceCode +               
            " requestMessage=\"S_RIB" + serviceCode +  
            "\"  responseMessage=\"R_RIB" + serviceCode +  
            "\"  serviceCode=\"" + serviceCode + "\">";
               
        
        String returnMsg = "";        
        
        //출금계좌비밀번호  
        returnMsg +=
            "<출금계좌비밀번호  value=\"" 
            + mUo.getSendAccountPasswd() + "\"/>";

        //출금계좌번호  
        returnMsg +=
            "<출금계좌번호  value=\"" + 
            mUo.getSendAccountNo() + "\"/>";             
        
        returnMsg += 
		 	"<COM_SUBCHN_KBN value=\"" + "03" + "\"/> ";
        
        returnMsg += "</S_RIB" + serviceCode + ">";
        
        return sampleXmlText + returnMsg;
    
    }	    
    
    //외화계좌 비밀번호 검사
    public String generateRequestPasswdChkString2(){
        
    	// Checks the foreign account with the wrapped mPwd1. The handler sends it only when
    	// mForeignAccount was set.
    	String serviceCode = "C2092";
    	
        String sampleXmlText = "<S_RIB" + serviceCode +               
            " requestMessage=\"S_RIB" + serviceCode +  
            "\"  responseMessage=\"R_RIB" + serviceCode +  
            "\"  serviceCode=\"" + serviceCode + "\">";                      
        
        String returnMsg = "";        
        
        //출금계좌비밀번호  
        returnMsg +=
            "<출금계좌비밀번호  value=\"" 
            + mUo.getForeignAccountPasswd() + "\"/>";

        //출금계좌번호  
        returnMsg +=
            "<출금계좌번호  value=\"" + 
            mUo.getForeignSendAccountNo() + "\"/>";             
        
        returnMsg += 
		 	"<COM_SUBCHN_KBN value=\"" + "03" + "\"/> ";
        
        returnMsg += "</S_RIB" + serviceCode + ">";
        
        return sampleXmlText + returnMsg;
    
    }	
    
    
    
    //화면전환용 메소드
    public void callNextProcess(){
        
		// Passes the whole transfer to the confirm screen, mostly straight from mUo plus
		// mCommission. The result returns as request code 2, and an OK result finishes this
		// screen.
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_ED5_CONFIRM_VIEW");
       	
		intent.putExtra("send_gubun_code",mUo.getSendGubunCode());
		intent.putExtra("send_gubun_name",mUo.getSendGubunName());
		
		intent.putExtra("currencyCode", mUo.getCurrencyCode());
		intent.putExtra("currency_name",mUo.getCurrencyName());
		
		intent.putExtra("total_send_amount",mUo.getTotalSendAmount());
		// This is the commission computed locally, alongside the server-provided charges copied in
		// setUiValues.
		intent.putExtra("foregin_commission",mCommission);
		
		intent.putExtra("send_commission",mUo.getSendCommission());
		intent.putExtra("telegram_charges",mUo.getTeleGramCharges());
		
		intent.putExtra("foregin_account_no",mUo.getForeignSendAccountNo());
		intent.putExtra("foregin_account_withdraw_amount",mUo.getForeignAccountAmount());
		
		intent.putExtra("foregin_withdraw_amount",mUo.getExchangeReplaceAmount());
		intent.putExtra("sendAccountNo",mUo.getSendAccountNo());
		intent.putExtra("won_send_amount",mUo.getWonSendAmount());
		intent.putExtra("customer_exchange_rate",mUo.getCustomerExchangeRate());
		intent.putExtra("won_exchange_amount",mUo.getWonExchangeAmount());
		
		intent.putExtra("client",mUo.getClient());
		intent.putExtra("send_phone_number",mUo.getSendPhoneNumber());
		intent.putExtra("receiptor",mUo.getReceiptor());
		intent.putExtra("phoneNumber",mUo.getPhoneNumber());
		intent.putExtra("foreign_student_jumin_no",mUo.getForeginStudentJuminNo());
		intent.putExtra("address",mUo.getAddress());
		intent.putExtra("address2",mUo.getAddress2());
		intent.putExtra("receipt_bank_name",mUo.getReceiptBankName());
		
		intent.putExtra("branch_name",mUo.getBranchName());
		intent.putExtra("bank_address",mUo.getBankAddress());
		intent.putExtra("receipt_account_no",mUo.getReceiptAccountNo());
		intent.putExtra("client_address1",mUo.getClientAddress1());
		intent.putExtra("client_address2",mUo.getClientAddress2());
		intent.putExtra("client_email",mUo.getClientEmail());
		intent.putExtra("email",mUo.getEmail());
		
		
		
		
		
		String mForeignBankType=null;
		
		// Codes 0 to 7 map to display labels, and any other code leaves the label null. The raw
		// code is sent under its own key regardless. A null bank type makes equals throw.
		if(mUo.getForeignBankType().equals("0")){
			mForeignBankType = "없음";
		}else if(mUo.getForeignBankType().equals("1")){
			mForeignBankType = "ABA(미국)";
		}else if(mUo.getForeignBankType().equals("2")){
			mForeignBankType = "BLZ(독일)";
		}else if(mUo.getForeignBankType().equals("3")){
			mForeignBankType = "SORT(영국)";
		}else if(mUo.getForeignBankType().equals("4")){
			mForeignBankType = "BSB(호주)";
		}else if(mUo.getForeignBankType().equals("5")){
			mForeignBankType = "SWIFT CODE";
		}else if(mUo.getForeignBankType().equals("6")){
			mForeignBankType = "CHIPS UID";
		}else if(mUo.getForeignBankType().equals("7")){
			mForeignBankType = "TRANSIT NO(캐나다)";
		}
		
		intent.putExtra("해외은행구분",mForeignBankType);
		intent.putExtra("해외은행구분_전문값",mUo.getForeignBankType());
		intent.putExtra("해외은행번호",mUo.getForeignBankCode());
 
		intent.putExtra("commission_burden",mUo.getCommissionBurden()); 
		 
		// Request code 2 makes onActivityResult forward a successful result and close this screen.
		startActivityForResult(intent, 2);
		
    }

    /**
     * Copies the server-computed commission, telegram charge, customer rate, converted amount and
     * replace amount into mUo, then opens the confirm screen. A TransactionParsingException from
     * the parse propagates to the handler's catch, so navigation happens only on a parsed
     * response.
     */
    public void setUiValues(Document xmlResponseText) throws TransactionParsingException {
    
    	mIdEdTo.setEd4UiValues(xmlResponseText);
 	
    	mReceiver = mIdEdTo.getUo();
        
        //수수료
        mUo.setSendCommission(mReceiver.getSendCommission());
        
        //전신료
        mUo.setTeleGramCharges(mReceiver.getTeleGramCharges());
        
        //고객적용환율
        mUo.setCustomerExchangeRate(mReceiver.getCustomerExchangeRate());
        
        //원화환산금액
        mUo.setWonExchangeAmount(mReceiver.getWonExchangeAmount());
        
        //외화대체금액
        mUo.setExchangeReplaceAmount(mReceiver.getExchangeReplaceAmount());
		
		callNextProcess();

	}

}
