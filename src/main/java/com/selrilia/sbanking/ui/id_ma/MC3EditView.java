/*
 * Runs a three-step member sign-up form: an account and real-name check, then an ID availability
 * check, then the join request. Each step is sent as XML through SBankConnection.executeRequest,
 * and an SHTTPResponseHandler receives the reply. The name-check button runs executeCheckAccount,
 * which validates input, registers all four handlers and sends service C2092; that handler then
 * calls checkName, and its handler sets ownerYn once the user confirms the pass dialog. The
 * ID-check button needs ownerYn and calls checkId, whose handler sets checkedId; the join button
 * needs both flags and checkJoin before executeJoin sends service H0011. The keypad result arrives
 * through onActivityResult into mPwd, and every request and handler shares one loading-dialog
 * field and the dialog field.
 */
package com.selrilia.sbanking.ui.id_ma;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class MC3EditView extends NSHCKeyPadView {
	private final String TAG = "MC3EditView";
	private EditText input_name = null;
	private EditText input_jumin = null;
	private EditText input_account = null;
	private EditText input_account_pwd = null;
	private EditText input_id = null;
	private EditText input_pwd = null;
	private EditText input_re_pwd = null;
	private EditText input_cell01 = null;
	private EditText input_cell02 = null;
	private EditText input_cell03 = null;
	
	private boolean mIsOnceStarted = false; 
	private Button name_check_btn = null;
	private Button joinBtn = null;
	private Button initBtn = null;
	private Button idCheckBtn = null;

	/**
	 * Gates both the ID-check and join buttons. It becomes true only when the name-check reply is
	 * "1" and the user taps OK. It is cleared by mIdentityWatcher on any edit and by initJoinForm.
	 */
	private boolean ownerYn = false;
	/**
	 * Gates the join button. It is set only when the ID-check reply is "1" and the user taps OK on
	 * that dialog, and initJoinForm clears it.
	 */
	private boolean checkedId = false;

	// Editing the name, jumin or account number after the name check requires the check again.
	private final TextWatcher mIdentityWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			ownerYn = false;
		}
		@Override
		public void afterTextChanged(Editable s) {}
	};

    /**
     * SBank 서버 요청 중에 보여지는 InLoadingDialog
     */
    private InLoadingDialog mInLoadingDialog = null;    
    
    /**
     * 일반게스트 트랜섹션 처리
     */
    private String mServiceCode = null;
	
	/**
	 * These four handlers stay null until handlerRegister runs, and only executeCheckAccount calls
	 * it. Since ownerYn can only become true through the name-check handler, mIDCheckHandler is
	 * always registered before checkId can be reached.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private SHTTPResponseHandler mNameNmIDCheckHandler = null;
	private SHTTPResponseHandler mIDCheckHandler = null;
	private SHTTPResponseHandler mJoinResponseHandler = null;
	
	// Action
	private String mAction =null;
	
	/**
	 * Holds the keypad's "encdata" value from onActivityResult, which executeCheckAccount wraps as
	 * the account password. After checkJoin succeeds it holds the join password instead.
	 */
	private String mPwd = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this call
		// comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_c3_edit_view);
		
		// 액션을 받는다
		mAction = this.getIntent().getStringExtra("ACTION");
		
	    this.input_name = (EditText) findViewById(R.id.input_name);
	    this.input_jumin = (EditText) findViewById(R.id.input_jumin);
	    this.input_account = (EditText) findViewById(R.id.input_acount_number);
	    // The same watcher is attached to all three identity fields. Any change to one of them,
	    // including a programmatic setText, drops ownerYn, so the account and name checks must be
	    // passed again.
	    this.input_name.addTextChangedListener(mIdentityWatcher);
	    this.input_jumin.addTextChangedListener(mIdentityWatcher);
	    this.input_account.addTextChangedListener(mIdentityWatcher);
	    this.input_account_pwd = (EditText) findViewById(R.id.input_acount_pwd);
	    // Registers the account-password field with the keypad base class. The second argument, 1,
	    // is the same number onActivityResult compares requestCode with before it accepts the
	    // keypad result.
	    addPasswordField(this.input_account_pwd,
				1, "계좌비밀번호",
				4,
				1);
	    
	    this.name_check_btn = (Button) findViewById(R.id.name_check_btn);
	    // Starts the chain: account check, then real-name check on success. Nothing runs unless
	    // inputDataCheck passes.
	    this.name_check_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					executeCheckAccount();
				}
	    	});
	  
	    this.input_id = (EditText) findViewById(R.id.input_id);
	    this.input_pwd = (EditText) findViewById(R.id.input_pwd);
	    this.input_re_pwd = (EditText) findViewById(R.id.input_re_pwd);
	    this.input_cell01 = (EditText) findViewById(R.id.input_hp_01);
	    this.input_cell02 = (EditText) findViewById(R.id.input_hp_02);
	    this.input_cell03 = (EditText) findViewById(R.id.input_hp_03);
	    
	    this.joinBtn = (Button) findViewById(R.id.join_btn);
	    
	    // The checks run in a fixed order: the name check, then the ID check, then the local field
	    // validation in checkJoin. Only the first unmet condition produces a dialog, and
	    // executeJoin runs only when all three pass.
	    this.joinBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(ownerYn){
					if(checkedId){
						if(checkJoin()){
							executeJoin();
						}
					}else{
						dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(getString(R.string.check_id_error))
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {		
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();	
					}
				}else{
					dialog = new AlertDialog.Builder(MC3EditView.this)
					.setTitle("")
					.setMessage(getString(R.string.check_name_error))
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {		
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();	
				}
			}
		});
	    
	    this.initBtn = (Button) findViewById(R.id.init_btn);
	    this.initBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// OK wipes the whole form and both flags through initJoinForm. Cancel still clears
				// the two join-password fields but leaves everything else.
				dialog = new AlertDialog.Builder(MC3EditView.this)
				.setTitle("")
				.setMessage(R.string.init_caution)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						initJoinForm();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						input_pwd.setText("");
						input_re_pwd.setText("");
				   	}
				})
				.setCancelable(false)
				.create();
				dialog.show();			
			}
       });
	   
	    this.idCheckBtn = (Button) findViewById(R.id.check_id_btn);
	    this.idCheckBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(ownerYn){
					// IDs shorter than six characters never reach the server. For example, "abcde"
					// (5) shows the none_id dialog, while "abcdef" (6) calls checkId.
					if(input_id.getText().toString().length()>=6)
					{
						checkId();
					}else{
						dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(getString(R.string.none_id))
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {		
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();
				}
					
			}else{
				dialog = new AlertDialog.Builder(MC3EditView.this)
				.setTitle("")
				.setMessage(getString(R.string.check_name_error))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {		
					}
				})
				.setCancelable(false)
				.create();
				dialog.show();
				}
		 }
	   });					
	}

	/**
	 * XML 속성값에 넣을 문자열의 특수문자를 이스케이프한다.
	 */
	private static String escapeXmlAttribute(String value) {
		if (value == null) {
			return null;
		}
		// & is replaced first so the ampersands of the later entities are not escaped again. "a<b"
		// gives "a&lt;b", whereas replacing & last would give "a&amp;lt;b". null is returned
		// unchanged.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * @Desc 아이디 중복체크. 
	 * 1. 결과 받으려면 핸들러 설정 필요
	 */
	public void checkId(){
		
		// The handlers dismiss the loading dialog but keep the reference. On a later call it is
		// shown again rather than recreated; error paths here null it, so the next call creates a
		// fresh one.
		if( this.mInLoadingDialog == null ) {
            this.mInLoadingDialog = InLoadingDialog.show(this);
        }else{
			this.mInLoadingDialog.show();
		}
		
		// The ID is escaped before it goes inside the attribute, so a quote or angle bracket typed
		// by the user cannot end the attribute or the element early.
		String requestText =
				"<Request>" +
						"<X value=\"0.0\" />" +
						"<Y value=\"0.0\" />" +
						"<UDID value=\"androidaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\" />"+
						"<userid value=\""+escapeXmlAttribute(input_id.getText().toString())+"\" />"+						
				"</Request>";	
		
		// This stays false when executeRequest throws. After an HttpFailedException the message
		// dialog is shown first, then the crypto-error dialog below, each finishing the activity
		// on OK, and the dialog field ends up holding the second one.
		boolean isConnectionPossible = false;
		try {
			
			// 전송시작
			isConnectionPossible = SBankConnection.executeRequest(
					this, 
					requestText, 
					"/coupon_s/and_idCheck.jsp", 
					this.mIDCheckHandler,
					null
			);
			

		} catch(HttpFailedException e) {
			
			// Progress Dialog 가 있으면 종료
			if( this.mInLoadingDialog != null ) {
				this.mInLoadingDialog.dismiss();
				this.mInLoadingDialog = null;
			}
			e.printStackTrace();
			this.dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(
						R.string.ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface di, 
									int wich) {
								finish();
							}
						}
				)
				.setCancelable(false)
				.create();
			this.dialog.show();
		} 

		/**
		 * isConnectionPossible = false;
		 * 이니텍 암복호화 모듈 에러가 발생함.
		 */
		if(isConnectionPossible == false) {
			
			// Progress Dialog 가 있으면 종료
			if( this.mInLoadingDialog != null ) {
				this.mInLoadingDialog.dismiss();
				this.mInLoadingDialog = null;
			}
			
			/**
			 * 이니텍 암복호화 모듈 에러가 발생함.
			 */
			Log.e(this.TAG, "Error to connect SBank, Lordara Crypto Module Error!");
    			
			/**
			 * 팝업 메시지가 나가게 함.
			 */
    		this.dialog = new AlertDialog.Builder(this)
    			.setTitle("")
    			.setMessage(this.getString(R.string.lordara_crypto_error))
    			.setPositiveButton(
    					R.string.ok, 
    					new DialogInterface.OnClickListener() {
    						@Override
							public void onClick(
    								DialogInterface dialog, 
    								int which) {
    							finish();
    						}
    					})
   					.setCancelable(false)
   					.create();
    		this.dialog.show();
		}
		
	}
	
	/**
	 * @Desc 성명 및 주민번호 실명확인. 
	 * 1. 결과 받으려면 핸들러 설정 필요
	 */
	public void checkName(){
		
		     // A new loading dialog is always created here. This method is normally reached from
		     // the account-check handler, which has just dismissed the previous one.
		     mInLoadingDialog = InLoadingDialog.show(this);
		     
		     String name = this.input_name.getText().toString();
		     String jumin = this.input_jumin.getText().toString();
		
		     // The resident number and name are each escaped before going into attribute values.
		     // The reply is handled by mNameNmIDCheckHandler, which must already be registered.
		     String requestXmlText =  
		    		 "<Request>" +
		 						"<X value=\"0.0\" />" +
		 						"<Y value=\"0.0\" />" +
		 						"<UDID value=\"androidaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\" />"+
		 						"<userIdentifier value=\"" + escapeXmlAttribute(jumin) + "\" />" +
		 						"<username value=\"" + escapeXmlAttribute(name) + "\" />" +
		    		 		"</Request>";
		
		     boolean isConnectionPossible = false;
			try {
				/**
				 * 파라미터 순서
				 * 1. 자신의 컨텍스트 (보통 Activity 를 상속받은 클래스)
				 * 2. 서비스 요청 전문
				 * 3. 서비스 url 의 나머지 주소 부분
				 * 4. 응답 처리
				 * 5. 서비스 코드
				 */
				isConnectionPossible = SBankConnection.executeRequest(
						this, 
						requestXmlText, 
						"/coupon_s/and_usernameCheck.jsp", 
						this.mNameNmIDCheckHandler,
						null
				);
				
	
			} catch(HttpFailedException e) {
				// faild to load the url string
				
				// Progress Dialog 가 있으면 종료
				if( this.mInLoadingDialog != null ) {
					this.mInLoadingDialog.dismiss();
					this.mInLoadingDialog = null;
				}
				e.printStackTrace();
				this.dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(
							R.string.ok, 
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface di, 
										int wich) {
									finish();
								}
							}
							)
					.setCancelable(false)
					.create();
				this.dialog.show();
			} 
	
			/**
			 * isConnectionPossible = false;
			 * 이니텍 암복호화 모듈 에러가 발생함.
			 */
			if(isConnectionPossible == false) {
				
				// Progress Dialog 가 있으면 종료
				if( this.mInLoadingDialog != null ) {
					this.mInLoadingDialog.dismiss();
					this.mInLoadingDialog = null;
				}
				
				/**
				 * 이니텍 암복호화 모듈 에러가 발생함.
				 */
				Log.e(this.TAG, "Error to connect SBank, Lordara Crypto Module Error!");
	    			
				/**
				 * 팝업 메시지가 나가게 함.
				 */
		    		this.dialog = new AlertDialog.Builder(this)
		    			.setTitle("")
		    			.setMessage(this.getString(R.string.lordara_crypto_error))
		    			.setPositiveButton(
		    					R.string.ok, 
		    					new DialogInterface.OnClickListener() {
		    						@Override
									public void onClick(
		    								DialogInterface dialog, 
		    								int which) {
		    							finish();
		    						}
		    					})
		   					.setCancelable(false)
		   					.create();
		    		this.dialog.show();
			}
	}
	
	/**
	 * 핸들러 등록
	 */
	public void handlerRegister(){
	
		// 계좌 확인 핸들러
		this.mXmlResponseHandler = new SHTTPResponseHandler() {
			// Account-check reply. If analyzeHttpResponse returns without throwing, the account is
			// accepted and the real-name check is sent at once, so the two checks always run back
			// to back.
			@Override
			public void handleResponse(HttpResponse response){
				
				// 로딩화면 닫기
				if( mInLoadingDialog != null ) {
					mInLoadingDialog.dismiss();
				}
				
				try { // 서버 응답 파싱하기
					XmlUtils.analyzeHttpResponse(response, MC3EditView.this);
					checkName();
					
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MC3EditView.this);
					dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(
								android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										// A rejected account check clears the keypad-filled field,
										// so inputDataCheck blocks the next attempt until the
										// keypad is used again.
										input_account_pwd.setText("");
									}
								}
						)
						.setCancelable(false)
						.create();
						dialog.show();
					
				} catch (Exception e) {
					// Any other failure shows the exception message and leaves the form as it is,
					// without finishing the activity.
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, MC3EditView.this);
	
					dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(
								android.R.string.ok, 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								}
						)
						.setCancelable(false)
						.create();
						dialog.show();
				}
			}
	
			// Transport errors for the account check only dismiss the loading dialog and log, and
			// the activity stays open.
			@Override
			public void handleError(Throwable e) {
				
				// 로딩화면 닫기
				if( mInLoadingDialog != null ) {
					mInLoadingDialog.dismiss();
				}
				
				// 에러핸들러
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, MC3EditView.this);
				Log.e(TAG, errValue);
			}
		}; // END OF SHTTPResponseHandler Implementation
	
		// 회원가입 핸들러
		this.mJoinResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response){
				
				// 로딩화면 닫기
				if( mInLoadingDialog != null ) {
					mInLoadingDialog.dismiss();
				}
				
				try { // 서버 응답 파싱하기
					// Any reply that parses without a TransactionParsingException counts as a
					// successful join. Both the yes and no buttons close the activity.
					XmlUtils.analyzeHttpResponse(response, MC3EditView.this);
					dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(R.string.join_success)
						.setPositiveButton(
								R.string.yes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										finish();
									}
								}
						)
						.setNegativeButton(
								R.string.no, 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										finish();										
								   }
								}
						)
						.setCancelable(false)
						.create();
						dialog.show();
					
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MC3EditView.this);
					dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(
								android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										// A rejected join clears the account password and both
										// join passwords. The account password must then be
										// entered again through the keypad, while ownerYn and
										// checkedId keep their values.
										input_account_pwd.setText("");
										input_pwd.setText("");
										input_re_pwd.setText("");
									}
								}
						)
						.setCancelable(false)
						.create();
						dialog.show();
					
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, MC3EditView.this);
	
					dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(
								android.R.string.ok, 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								}
						)
						.setCancelable(false)
						.create();
						dialog.show();
				}
			}
	
			@Override
			public void handleError(Throwable e) {
				
				// 로딩화면 닫기
				if( mInLoadingDialog != null ) {
					mInLoadingDialog.dismiss();
				}
				
				// 에러핸들러
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, MC3EditView.this);
				Log.e(TAG, errValue);
			}
		}; // END OF SHTTPResponseHandler Implementation
		
		// 실명 확인 핸들러
		this.mNameNmIDCheckHandler = new SHTTPResponseHandler() {
			// Real-name reply. The loading dialog is dismissed first, so every branch below,
			// including an unmatched result code, leaves no spinner showing.
			@Override
			public void handleResponse(HttpResponse response){
				
				// 로딩화면 닫기
				if( mInLoadingDialog != null ) {
					mInLoadingDialog.dismiss();
				}
				
				try {
					Document doc = XmlUtils.analyzeHttpResponse(response, MC3EditView.this);
                    Log.e(TAG, doc.toString());

					String sResult	= "";
					
					// If the reply has no Result element, dom4j's selectSingleNode returns null,
					// and the NullPointerException falls into the generic catch, which finishes
					// the activity. "1" means the name check passed, "2" means a wrong resident
					// number and "3" means an existing member. Any other value shows nothing.
					sResult = doc.selectSingleNode("//Result").valueOf("@value");
					
					// 실명 확인 통과
					if(sResult.equals("1")){
						dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(getString(R.string.check_name_pass))
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) { 
								// ownerYn is set in the OK callback, not when the reply arrives,
								// so the ID and join buttons stay blocked until the user
								// acknowledges the pass dialog.
								ownerYn = true;
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();		
					}
					
					// 주민번호 틀렸을때
					else if(sResult.equals("2")){
						dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage("주민등번호 확인바랍니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) { 
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();		
						
						
					}
					
					// 이미 가입된 회원일때
					else if(sResult.equals("3")){
						dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage("가입하신 회원입니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) { 
								// An existing member cannot continue, so confirming the dialog
								// closes the sign-up screen.
								finish();
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();		
					}
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MC3EditView.this);
					// A parsing exception here is reported to the user as a bad resident number,
					// whatever reason the exception carries.
					dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(getString(R.string.bad_jumin))
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) { 								
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();
					
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, MC3EditView.this);
	
					dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(
								R.string.ok, 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										finish();
								   }
								}
						)
						.setCancelable(false)
						.create();
						dialog.show();
				}
			}
	
			@Override
			public void handleError(Throwable e) {
				
				// 로딩화면 닫기
				if( mInLoadingDialog != null ) {
					mInLoadingDialog.dismiss();
				}
				
				// 에러핸들러
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, MC3EditView.this);
				Log.e(TAG, errValue);
				// Unlike the account-check handler, a transport error here also closes the screen.
				finish();
			}
		}; // END OF SHTTPResponseHandler Implementation
	
		
		// ID 체크 핸들러
		this.mIDCheckHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response){
				
				// 로딩화면 닫기
				if( mInLoadingDialog != null ) {
					mInLoadingDialog.dismiss();
				}
				
				try { // 서버 응답 파싱하기
					Document doc = XmlUtils.analyzeHttpResponse(response, MC3EditView.this);
	    			
					String sResult	= "";
					
					// "1" means the ID is free and "2" means it is taken. Other values show no
					// dialog and leave checkedId unchanged.
					sResult = doc.selectSingleNode("//Result").valueOf("@value");
					
					// 등록가능한 아이디이면
					if(sResult.equals("1")){
						dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage("사용 가능한 아이디입니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// As with ownerYn, the flag is set only once the user taps OK.
								checkedId = true;
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();	
					}
					
					// 중복된 아이디이면
					else if(sResult.equals("2")){
						dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage("중복된 아이디입니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();	
					}
					
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MC3EditView.this);
					dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage("아이디 중복 확인중 에러가 발생했습니다.")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) { 						
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();
					
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, MC3EditView.this);
	
					dialog = new AlertDialog.Builder(MC3EditView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
								   }
								})
						.setCancelable(false)
						.create();
						dialog.show();
				}
			}
	
			@Override
			public void handleError(Throwable e) {
				
				// 로딩화면 닫기
				if( mInLoadingDialog != null ) {
					mInLoadingDialog.dismiss();
				}
				
				// 에러핸들러
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(e, MC3EditView.this);
				Log.e(TAG, errValue);
				// A transport error during the ID check closes the screen as well.
				finish();
			}
		}; // END OF SHTTPResponseHandler Implementation
	}
	
	
	
	/**
	 * 일반 게스트 서비스 데이터 요청
	 *
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler) {
		Log.d(this.TAG, "sendSBankXmlReqeust serviceCode: " + serviceCode);
		
		// This stays false if either catch runs. Both failure paths therefore also reach the
		// crypto-error dialog below, and the dialog field ends up holding that last dialog.
		boolean isConnectionPossible = false;
		
		/**
		 * 프로그래스바 설정
		 */
		if( this.mInLoadingDialog == null ) {
			// The loading dialog is only created when the field is null. The handlers dismiss it
			// without clearing it, so a later call finds it not null and creates none.
			this.mInLoadingDialog = InLoadingDialog.show(this);
		}
		
		try {
			String url = null;
			
			// serviceCode must be non-null, since equals is called on it. Both branches pass the
			// same path and the code as the fifth argument, so C2092 and H0011 take identical
			// calls.
			if(serviceCode.equals("C2092")) {
				url = "/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=";
				isConnectionPossible = SBankConnection.executeRequest(
						this, 
						requestXmlText, 
						url,
						xmlReponseHandler,
						serviceCode
				);
			} else {
				url = "/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=";
				isConnectionPossible = SBankConnection.executeRequest(
						this, 
						requestXmlText, 
						url, 
						xmlReponseHandler,
						serviceCode
				);
			}
			
		} catch(HttpFailedException hfe) {
			Log.e(this.TAG, hfe.getMessage());
			
			if( this.mInLoadingDialog != null ) {
				this.mInLoadingDialog.dismiss();
			}
			
    		this.dialog = new AlertDialog.Builder(this)
    			.setTitle("")
    			.setMessage(hfe.getMessage())
    			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    								@Override
    								public void onClick(DialogInterface dialog, int which) {}
    							}
    					)
						.setCancelable(false)
						.create();
			this.dialog.show();
		} catch(Exception e) {
			
			// Unexpected exceptions are only logged here. The user sees only the crypto-error
			// dialog that follows, because the flag stays false.
			if( this.mInLoadingDialog != null ) {
				this.mInLoadingDialog.dismiss();
			}
			
			Log.e(this.TAG, e.getMessage());
		}

		/**
		 * isConnectionPossible = false;
		 * 이니텍 암복호화 모듈 에러가 발생함.
		 */
		if(isConnectionPossible == false) {
			// faild to load the url string
			Log.e(this.TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if( this.mInLoadingDialog != null ) {
				this.mInLoadingDialog.dismiss();
			}
			
    		this.dialog = new AlertDialog.Builder(this)
    			.setTitle("")
    			.setMessage(this.getString(R.string.lordara_crypto_error))
    			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    								@Override
    								public void onClick(DialogInterface dialog, int which) {}
    							}
    					)
					.setCancelable(false)
					.create();
			this.dialog.show();
		}
	}	

	/**
	 * 입력 데이터의 유효성을 체크한다.
	 * @return
	 */
	public boolean inputDataCheck() {
		// Input validity check
		boolean ret = true;
		
		// Checks stop at the first failing field, so at most one dialog appears per call. The
		// resident number must be exactly 13 characters: 12 or 14 both fail, while the other
		// fields only need to be non-empty.
		if (this.input_name.getText().toString().length() < 1) {
			// 성명이 입력되지 않았음
			this.dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(this.getString(R.string.none_name))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						}
				)
				.setCancelable(false)
				.create();
			this.dialog.show();
			ret = false;
		} else if (this.input_jumin.getText().toString().length() != 13) {
			// 주민번호가 입력되지 않았음
			this.dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(this.getString(R.string.none_jumin))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						}
				)
				.setCancelable(false)
				.create();
			this.dialog.show();
			ret = false;
		} else if (this.input_account.getText().toString().length() < 1) {
			// 계좌번호가 입력되지 않았음
			this.dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(this.getString(R.string.none_account))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						}
				)
				.setCancelable(false)
				.create();
			this.dialog.show();
			ret = false;
		} else if (this.input_account_pwd.getText().toString().length() < 1) {
			// 계좌비밀번호가 입력되지 않았음
			this.dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(this.getString(R.string.none_account_pwd))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						}
				)
				.setCancelable(false)
				.create();
			this.dialog.show();
			ret = false;
		} 
		else {
			// Reached only when all four fields pass. executeCheckAccount sends nothing unless
			// this returns true.
			ret = true;
		}
		
		return ret;
	}
	
	public boolean checkJoin(){
		boolean result = true;
		String pwd = input_pwd.getText().toString();
		String rePwd = input_re_pwd.getText().toString();
		// The password must be at least six characters and pass UiIntegrityCheck.checkCapNum. The
		// confirmation must also be at least six characters and equal the password. A failure
		// clears both fields so the user starts again.
		if(input_pwd.getText().toString().length() < 6
				|| !UiIntegrityCheck.checkCapNum(input_pwd.getText().toString())){
			dialog = new AlertDialog.Builder(MC3EditView.this)
				.setTitle("")
				.setMessage(this.getString(R.string.pwd_error))
				.setPositiveButton(
						R.string.ok, 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								input_pwd.setText("");
								input_re_pwd.setText("");
						   }
						})
				.setCancelable(false)
				.create();
				dialog.show();
				result = false;
		}else if(input_re_pwd.getText().toString().length()<6 || !(pwd.equals(rePwd.toString()))){
			// 비밀번호를 확인바랍니다.
			dialog = new AlertDialog.Builder(MC3EditView.this)
				.setTitle("")
				.setMessage(this.getString(R.string.re_pwd_error))
				.setPositiveButton(
						R.string.ok, 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								input_pwd.setText("");
								input_re_pwd.setText("");
						   }
						})
				.setCancelable(false)
				.create();
				dialog.show();
				result = false;
		}else if(input_cell01.getText().toString().length()<3
				|| input_cell02.getText().toString().length()<3
				|| input_cell03.getText().toString().length()<4
				){
			// The phone parts need at least 3, 3 and 4 characters. For example, "010", "1234",
			// "5678" passes, but "01" in the first part shows cell_error.
			dialog = new AlertDialog.Builder(MC3EditView.this)
			.setTitle("")
			.setMessage(this.getString(R.string.cell_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) { }
			})
			.setCancelable(false)
			.create();
			dialog.show();
			result = false;
		}else{
			// mIdentityWatcher is not attached to the account-password field, so the clearing
			// below leaves ownerYn true and the join still goes ahead.
			mPwd = pwd;
			// The account-password field is cleared so the account check waits for the keypad again.
			input_account_pwd.setText("");
		}	
		
		return result;
	}
	
	public void initJoinForm(){
		// Both flags are reset directly. Clearing the three identity fields also triggers
		// mIdentityWatcher, which sets ownerYn to false again.
		this.ownerYn = false;
		this.checkedId = false;
		this.input_name.setText("");
		this.input_jumin.setText("");
		this.input_account.setText("");
		this.input_account_pwd.setText("");	
		this.input_id.setText("");
		this.input_pwd.setText("");	
		this.input_re_pwd.setText("");	
		this.input_cell01.setText("");	
		this.input_cell02.setText("");	
		this.input_cell03.setText("");	
	}
	
	public void executeJoin(){
		
		String userId = input_id.getText().toString();
		String juminNum = input_jumin.getText().toString();
		// The resident number is split after the sixth character: "9001011234567" becomes "900101"
		// and "1234567". Its length is 13 here, because any edit since the passing inputDataCheck
		// would have cleared ownerYn and blocked the join button.
		String jumin01 = juminNum.substring(0, 6);
		String jumin02 = juminNum.substring(6, juminNum.length()); 
		String userName = input_name.getText().toString();
		String cellVal01 = input_cell01.getText().toString();
		String cellVal02 = input_cell02.getText().toString();
		String cellVal03 = input_cell03.getText().toString();
		String password = input_pwd.getText().toString();
		
		// The Korean keys are field names of the request and are passed as they are.
		// XmlUtils.generateRequestString turns the table into the XML body sent as service H0011.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBH0011");
		codeTable.put("MEMBER_ID", userId);
		codeTable.put("비밀번호", password);
		codeTable.put("주민등록번호1", jumin01);
		codeTable.put("주민등록번호2", jumin02);
		codeTable.put("성명", userName);
		codeTable.put("핸드폰1", cellVal01);
		codeTable.put("핸드폰2", cellVal02);
		codeTable.put("핸드폰3", cellVal03);
		
		// 요청 전문 만들기
		String xmlRequestText = XmlUtils.generateRequestString(codeTable);
		
		// 서비스 코드 가 필요함.
		this.sendSBankXmlReqeust("H0011", xmlRequestText, null, null, this.mJoinResponseHandler);
	}
	
	public void executeCheckAccount() {
		
		/**
		 * 데이터 입력의 유효성 체크
		 */
		if(inputDataCheck()) {
			// mPwd is the keypad's encoded value from onActivityResult. It is wrapped in this
			// marker and sent in place of the plain account password.
			String sPw = "<E2K_NUM=" + mPwd + ">";
			
			String accountNum = input_account.getText().toString();
			String jumin = input_jumin.getText().toString();

			// This is the request body for service C2092, carrying the account number, the wrapped
			// password, the bank value and the resident number from the form.
			Hashtable<String, String> codeTable = new Hashtable<String, String>();
			codeTable.put("svcTag", "S_RIBC2092");
			codeTable.put("출금계좌번호", accountNum);
			codeTable.put("출금계좌비밀번호", sPw);
			codeTable.put("은행구분", "088");
			codeTable.put("실명번호", jumin);
			
			// 요청 전문 만들기
			String requestXmlText = XmlUtils.generateRequestString(codeTable);
			
	        // This must run before the send below, because mXmlResponseHandler is read as its
	        // argument. It also creates the name-check and ID-check handlers that later steps use,
	        // replacing any from earlier attempts.
	        this.handlerRegister();

			// 서비스 코드 가 필요함.
			this.sendSBankXmlReqeust("C2092", requestXmlText, null, null, this.mXmlResponseHandler);
		}
	}
	
	public void insertTestData(){
		// These setText calls on the name, resident-number and account fields fire
		// mIdentityWatcher, so filling them in this way also clears ownerYn.
		this.input_name.setText("홍길동");
		this.input_jumin.setText("9001011234567");
		this.input_account.setText("110000000000");
		this.input_id.setText("testuser");
		this.input_cell01.setText("010");
		this.input_cell02.setText("0000");
		this.input_cell03.setText("0000");
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 is used. Any other result leaves mPwd and
        // the field unchanged.
        if (resultCode == Activity.RESULT_OK){
        	// 키패드
        	if(requestCode == 1) {
    			// The encoded value is kept in mPwd for the request, while the field only shows
    			// the "dummydata" extra. The field is filled so that inputDataCheck sees a
    			// non-empty account password.
    			mPwd = data.getStringExtra("encdata");
        		this.input_account_pwd.setText(data.getStringExtra("dummydata"));
        	}
        }
    }
}
