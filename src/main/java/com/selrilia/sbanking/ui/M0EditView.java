/*
 * Runs an ID-and-password login screen. The first login tap fades in the input panel, and the next
 * tap validates the fields and sends the login request. The request carries the uppercased ID and
 * the keypad-supplied password held in the password field, and a loading dialog stays up while it
 * runs. After a successful response the handlers chain into two code-table requests, bank codes
 * then currency codes, and end by returning APPLICATION_LOGIN_MODE with the mAction extra. If the
 * consent value is empty, the ID setup screen is opened instead and its outcome comes back through
 * onActivityResult. The remaining buttons finish the screen with result codes and an ACTION extra
 * naming a screen for the caller.
 */
package com.selrilia.sbanking.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.Node;

/**
 * 아이디 로그인 화면
 *
 */
public class M0EditView extends NSHCKeyPadView{
	private final String TAG = "LoginView";
	
	private Button mCertLoginBtn = null;
	private Button mJoinBtn = null;
	private Button mLoginBtn = null;
	private Button cert_center_btn = null;
	private Button setting_btn = null;
	private Button mobile_btn = null;
	private EditText mIdField = null;
	private EditText mPwField = null;
	/**
	 * Receives the registration status read from the login response document once the login has
	 * succeeded.
	 */
	private IdRxTo mTo;
	
	private boolean mLoading = false;
	/**
	 * Tells the login button which of its two jobs to do: reveal the input panel while false, and
	 * validate and submit while true.
	 */
	private boolean mIsOpen = false;
	/**
	 * Suppresses the cursor on the ID field's first focus only; later focus gains show it.
	 */
	private boolean mIsFirst = true;
	
	private boolean isKeypad = true;
	private String securityKeypadIndex = null;
	/**
	 * Action string taken from the launching intent's "mAction" extra; the join button forwards it
	 * under the key "ACTION".
	 */
	private String mAction = null;

	/**
	 * Each send method shows a new loading dialog here, and the handler or error path that ends
	 * the step dismisses and nulls it, so each close is guarded by a null check.
	 */
	private InLoadingDialog mProgressDialog = null;
	/**
	 * Service tag placed in the login request; set in executeLogin.
	 */
	private String mServiceCode = null;
	private String requestXmlText = null;
	private boolean mIsOnceStarted = false;
	
	//==============================================================================
	// COMPONENT
	//==============================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.m0_edit_view);
		
		mTo = new IdRxTo(this);
		
		Intent getIntent = getIntent();
		mAction = getIntent.getStringExtra("mAction");
		
		mCertLoginBtn = (Button) findViewById(R.id.cert_btn);
		mCertLoginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads mAction from the launching intent, then returns that same intent with
				// the certificate-mode result code and ends this screen.
				Intent getIntent = getIntent();
				mAction = getIntent.getStringExtra("mAction");
				Log.e(TAG, mAction);
				getIntent.putExtra("mAction", mAction);
				setResult(GlobalStatic.APPLICATION_CERT_MODE, getIntent);
				M0EditView.this.finish();
			}
		});
		
		mIdField = (EditText)findViewById(R.id.edit_id);
		mIdField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus always hides the cursor, and gaining focus shows it on every gain
				// except the first.
				if (hasFocus) {
					if (!mIsFirst) {
						mIdField.setCursorVisible(true);
					}
					mIsFirst = false;
				} else {
					mIdField.setCursorVisible(false);
				}
			}
		});
		mPwField = (EditText)findViewById(R.id.edit_pw);
		
		addPasswordField(mPwField, 4, "로그인 비밀번호", 15, 1);
		
		mJoinBtn = (Button)findViewById(R.id.join_btn);
        mJoinBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Opens the join confirmation screen as an ordinary activity with no result
				// expected; the caller's action travels under "ACTION" rather than "mAction".
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MC1_CONFIRM_VIEW");
		        intent.putExtra("ACTION", mAction);
				startActivity(intent);
			}
        });
        
        mLoginBtn = (Button)findViewById(R.id.login_btn);
		
		mLoginBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Declared final so the nested up-button and animation listeners can hide this
				// layout later.
				final LinearLayout tempLayout = (LinearLayout)findViewById(R.id.middle_layout);
				
				// With the panel already open, the tap runs validation, which may go on to send
				// the login request.
				if (mIsOpen) {
					validateCheck();
				} else {
					mIsOpen = true;
					// One Animation instance drives the ID field, the password field and the up
					// button together.
					Animation ani = AnimationUtils.loadAnimation(M0EditView.this, R.anim.login_alpha1);
					mIdField.startAnimation(ani);
					mPwField.startAnimation(ani);
					tempLayout.setVisibility(View.VISIBLE);
					
					Button upBtn = (Button)findViewById(R.id.up_btn);
					
					upBtn.setVisibility(View.VISIBLE);
					upBtn.startAnimation(ani);
					
					// The up button's listener is set again on every open; each new listener
					// replaces the previous one.
					upBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0)
						{
							// The flag is cleared at the click, before the fade-out finishes, so
							// the next login tap takes the reveal path again.
							mIsOpen = false;
							Animation ani = AnimationUtils.loadAnimation(M0EditView.this, R.anim.login_alpha2);
							mIdField.startAnimation(ani);
							mPwField.startAnimation(ani);
							upBtn.startAnimation(ani);
							// The listener is attached after the animations have started, and
							// because the Animation object is shared it still reports the end.
							ani.setAnimationListener(new AnimationListener() {
								
								@Override
								public void onAnimationStart(Animation animation)
								{
								}
								
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
								
								@Override
								public void onAnimationEnd(Animation animation) {
									// The views are hidden only once the fade has finished, so the
									// fade-out plays while they are still visible.
									tempLayout.setVisibility(View.GONE);
									upBtn.setVisibility(View.GONE);
								}
							});
						}
					});
					
				}
				
				
			}
		});
        
        cert_center_btn = (Button)findViewById(R.id.cert_center_btn);
        cert_center_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reuses the launching intent, so its existing extras go back to the caller along
                // with the new ACTION value.
                Intent intent = M0EditView.this.getIntent();
                intent.putExtra("ACTION", "com.selrilia.sbanking.intent.action.ACTION_IA_MENU_VIEW");
                M0EditView.this.setResult(UiStatic.RESULT_GOTO_HELL, intent);
                M0EditView.this.finish();
            }
        });

        
        setting_btn = (Button)findViewById(R.id.setting_btn);
        setting_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // Same return pattern as the certificate-center button, naming a different target
			    // screen in ACTION.
			    Intent intent = M0EditView.this.getIntent();
	            intent.putExtra("ACTION", "com.selrilia.sbanking.intent.action.ACTION_LA_MENU_VIEW");
	            M0EditView.this.setResult(UiStatic.RESULT_GOTO_HELL, intent);
	            M0EditView.this.finish();
			}
		});
        
        mobile_btn = (Button)findViewById(R.id.mobile_btn);
        mobile_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // Same return pattern again, with its own target action.
			    Intent intent = M0EditView.this.getIntent();
                intent.putExtra("ACTION", "com.selrilia.sbanking.intent.action.ACTION_SHINHAN_MOBILE_WEB");
                M0EditView.this.setResult(UiStatic.RESULT_GOTO_HELL, intent);
                M0EditView.this.finish();
			}
		});
	}
	
	class closeListener implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
	
	//==============================================================================
	// VALIDATE CHECK
	//==============================================================================
	/**
	 * 입력된 Data의 Validation check수행
	 */
	boolean mResult = true;
	/**
	 * Checks the ID first and then the password, and only when both pass does it start the login.
	 * For example, an ID of "ab1" (3 characters) raises the none_id alert, while "ab12" passes.
	 * The password rule counts the characters shown in the field, which onActivityResult fills
	 * with the keypad's display text.
	 */
	public boolean validateCheck() {
		mResult = true;
		
		if (mIdField.getText().toString().length() < 4) {
			// The alert cannot be dismissed with back; its OK clears the password field and sets
			// mResult to false.
			dialog = new AlertDialog.Builder(M0EditView.this)
	        .setTitle("")
	        .setMessage(getString(R.string.none_id))
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	mResult = false;
	            	mPwField.setText("");
	            }
	        })
	        .setCancelable(false)
	        .create();
			dialog.show();
		} else if (mPwField.getText().toString().length() < 6) {
			// Same alert pattern as above, using the password message.
			dialog = new AlertDialog.Builder(M0EditView.this)
	        .setTitle("")
	        .setMessage(getString(R.string.none_pw))
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	mResult = false;
	            	mPwField.setText("");
	            }
	        })
	        .setCancelable(false)
	        .create();
			dialog.show();
		} else {
			// Both lengths are acceptable, so the login request is built and sent.
			executeLogin();
		}
		return mResult;
	}
	//==============================================================================
	// LOGIN
	//==============================================================================
	/**
	 * 로그인 프로세스를 수행
	 */
	public void executeLogin() {
		// Fixed service tag for the ID login call, placed in the request table under "svcTag".
		mServiceCode = "S_RIBA0050";

		// 보안 키패드에서 받은 암호화된 비밀번호를 사용한다.
		String password = "<E2K_CHAR=" + this.password + ">";
		
		// XmlUtils turns the key/value pairs in this table into the request XML; the keys are the
		// field names the request uses.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", mServiceCode);
		// The ID is uppercased before sending, so "abcd12" is sent as "ABCD12".
		codeTable.put("아이디", mIdField.getText().toString().toUpperCase());
		codeTable.put("비밀번호", password);
		requestXmlText = XmlUtils.generateRequestString(codeTable);
		
		try {
			Log.e(TAG, "SENSENS");
			// The loading dialog is opened inside this call; the catch below closes it if anything
			// thrown escapes.
			sendSBankXmlLoginRequest(requestXmlText,  mLoginAndAfterHandler);
		} catch(Exception e) {
			Log.e(TAG, e.getMessage());
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;          		
			}
			// A failure while sending shows its message, and OK ends the activity.
			dialog = new AlertDialog.Builder(M0EditView.this)
	        .setTitle("")
	        .setMessage(e.getMessage())
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	M0EditView.this.finish();
	            }
	        })
	        .setCancelable(false)
	        .create();
			dialog.show();
		}
	}
	
	/**
	 * 이 화면에서 Back-key를 누른경우 선택된 화면이 없음을 Platform에 알린다.
	 */
	@Override
	public void onBackPressed() {
		// Sets the canceled result before the default back handling finishes the activity, so the
		// caller receives RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
	
	/**
	 * 아이디 로그인 응답을 처리하는 Handler
	 */
	private SHTTPResponseHandler mLoginAndAfterHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse httpResponse) {
			try {
				Log.e(TAG, "END");
						// The response is acted on only while no certificate login is recorded;
						// otherwise the handler does nothing with it.
						if (!SBankConnection.isCertificateLoggedIn()) {
							Document idLoginDocument = ServerSideInfo.saveCertificateLoginInfo(httpResponse, M0EditView.this);
							// A null document resets the global login status, clears the logged-in
							// flag and closes the loading dialog, and no alert is shown.
							if(idLoginDocument == null) {
								Log.e(TAG, "mLoginAndAfterHandler..handleResponse");
								GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
								SBankConnection.setCertificateLoggedIn(false);
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
							}
							else if(idLoginDocument != null) {
								Log.e(TAG, "TEST");
								// The flag is set before the ServerSideInfo calls and the
								// registration check, so the isCertificateLoggedIn test that
								// follows passes on this path.
								SBankConnection.setCertificateLoggedIn(true);
								ServerSideInfo.setOwnMoneyOutAccountNumbers();
								ServerSideInfo.setisCreditCardAgree();
								ServerSideInfo.setOwnSecurityMediaInfo();
								ServerSideInfo.setJuminNumber();
								if (SBankConnection.isCertificateLoggedIn()) {
									mTo.setRegistrationStatus(idLoginDocument);
								}
								// If the consent node is absent, selectSingleNode yields null, the
								// valueOf call throws NullPointerException, and the generic catch
								// below handles it.
								Node orgIdLogin = idLoginDocument.selectSingleNode("//이용자ID동의여부");
								String idLogin = orgIdLogin.valueOf("@value");
								
								Node compname = idLoginDocument.selectSingleNode("//고객성명");
								String name = compname.valueOf("@value");
								
								
								// A non-empty consent value continues to the bank-code request; an
								// empty one sends the user to the ID setup screen.
								if(idLogin != null && !idLogin.equals("")){
									
									String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
									// Passing false selects the code-service path; that request's
									// response goes to the bank-code handler, which continues the
									// chain.
									sendSBankXmlRequest(requestXmlText, mBankCodeAndNameResponseHandler, false);			
								}
								else {
								    Intent intent = getIntent();
						            String action = intent.getStringExtra("mAction");
									// The ID setup screen receives the typed ID, the stored
									// resident number, the customer name and the caller's action;
									// request code 2 is how onActivityResult recognises its
									// return.
									Intent idLogin2Intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_MC4_EDIT_VIEW");
									idLogin2Intent.putExtra("ID", mIdField.getText().toString());
									idLogin2Intent.putExtra("JUMIN", ServerSideInfo.getJuminNumber());
									idLogin2Intent.putExtra("NAME", name);
									idLogin2Intent.putExtra("ACTION", action);
									
									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
										mProgressDialog = null;
									}
							  	  	
									startActivityForResult(idLogin2Intent, 2);
							  	}
								
								}	
				}
			
			
			} catch(TransactionParsingException tpe) {
				// A parsing failure clears the password field and resets the logged-in flag before
				// the reason is shown.
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, M0EditView.this);
				
				mPwField.setText("");
				SBankConnection.setCertificateLoggedIn(false);
				
				String messageString = tpe.getReasonMessage();
				if (messageString != null && messageString.length() > 0) {
					// The loading dialog stays up behind this alert, and pressing OK closes it.
					dialog = new AlertDialog.Builder(M0EditView.this)
			        .setTitle("")
			        .setMessage(messageString)
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            	if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;          		
							}
			            }
			        })
			        .setCancelable(false)
			        .create();
					dialog.show();
				} else if (mProgressDialog != null) {
					// With no reason there is no alert whose OK would close it.
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} catch(Exception e) {
				// Any other failure resets the logged-in flag. If the exception carries a message,
				// an alert shows it and its OK closes the loading dialog.
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, M0EditView.this);
				
				SBankConnection.setCertificateLoggedIn(false);
				
				String messageString = e.getMessage();
				if (messageString != null && messageString.length() > 0) {
					dialog = new AlertDialog.Builder(M0EditView.this)
			        .setTitle("")
			        .setMessage(messageString)
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            	if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;          		
							}
			            }
			        })
			        .setCancelable(false)
			        .create();
					dialog.show();
				}
			}
		}
		
	}; 
	
	/**
	 * Second step of the chain: stores the bank code table, then requests the currency code table.
	 */
	private SHTTPResponseHandler mBankCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse httpResponse) {
			try {
				Document bankCodeAndNameDocument = XmlUtils.analyzeHttpResponse(httpResponse, M0EditView.this);
				
				// The currency request is sent only after the bank codes are saved; if saving
				// throws, the chain stops in the catches below.
				ServerSideInfo.saveBankCodeInfo(bankCodeAndNameDocument);
		    	String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"CUR_C\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
				sendSBankXmlRequest(requestXmlText, mCurrencyCodeAndNameResponseHandler, false);
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, M0EditView.this);
				
				String messageString = tpe.getReasonMessage();
				if (messageString != null && messageString.length() > 0) {
					dialog = new AlertDialog.Builder(M0EditView.this)
			        .setTitle("")
			        .setMessage(messageString)
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			            // OK here only closes the alert, and the screen stays open.
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            }
			        })
			        .setCancelable(false)
			        .create();
					dialog.show();
				}
			} catch (Exception e) {
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, M0EditView.this);
				
				String messageString = e.getMessage();
				if (messageString != null && messageString.length() > 0) {
					dialog = new AlertDialog.Builder(M0EditView.this)
			        .setTitle("")
			        .setMessage(messageString)
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            	// Unlike the parsing case above, other failures end the activity when
			            	// OK is pressed.
			            	M0EditView.this.finish();
			            }
			        })
			        .setCancelable(false)
			        .create();
					dialog.show();
				}
			} 
		}

		@Override
		public void handleError(Throwable error) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;          		
			}
			String errorString = SBankConnection.treatSHTTPResponseHandlerError(error, M0EditView.this);
			Log.e(TAG, errorString, error);
			
			errorString = error.getMessage();
		}
	};

	/**
	 * Last step of the chain: stores the currency codes, returns APPLICATION_LOGIN_MODE with the
	 * mAction extra, and finishes. The finally block closes any loading dialog still open on every
	 * path.
	 */
	private SHTTPResponseHandler mCurrencyCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse httpResponse) {
			try {
				Document currencyCodeAndNameDocument = XmlUtils.analyzeHttpResponse(httpResponse, M0EditView.this);
				ServerSideInfo.saveCurrencyCodeAndName(currencyCodeAndNameDocument);
				
			    Intent intent = getIntent();
				String action = intent.getStringExtra("mAction");
				Log.e(TAG, action);
				intent.putExtra("mAction", action);
				setResult(GlobalStatic.APPLICATION_LOGIN_MODE, intent);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;						          		
				}
					finish();
			} catch (TransactionParsingException tpe) {
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, M0EditView.this);
				// Unlike the other handlers, this alert is shown even when the reason message is
				// null or empty.
				dialog = new AlertDialog.Builder(M0EditView.this)
		        .setTitle("")
		        .setMessage(tpe.getReasonMessage())
		        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	M0EditView.this.finish();
		            }
		        })
		        .setCancelable(false)
		        .create();
				dialog.show();
			} catch (Exception e) {
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, M0EditView.this);
				
				// An exception with no message shows no alert, and the screen stays open.
				if (e.getMessage() != null) {
					dialog = new AlertDialog.Builder(M0EditView.this)
			        .setTitle("")
			        .setMessage(e.getMessage())
			        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            	M0EditView.this.finish();
			            }
			        })
			        .setCancelable(false)
			        .create();
					dialog.show();
				}
			} finally {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}

		@Override
		public void handleError(Throwable error) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;						          		
			}
			String errorString = SBankConnection.treatSHTTPResponseHandlerError(error, M0EditView.this);
			Log.e(TAG, errorString, error);
			
			errorString = error.getMessage();
		}
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// The RESULT_OK test runs before the request code is checked, so any request returning
		// RESULT_OK is handled in this branch.
		if (resultCode == RESULT_OK) { 
			
			// Keeps the keypad's encrypted value; executeLogin wraps it in the E2K_CHAR marker
			// when building the request.
			password = data.getStringExtra("encdata");
			String dummydata = data.getStringExtra("dummydata");
			
			Log.e(TAG, dummydata);
			
			switch (requestCode) {
			
				case 1:
					Log.e(TAG, dummydata);
					// Only request code 1 copies the display text into the password field, which
					// is what validateCheck's length rule counts.
					mPwField.setText(dummydata);
					break;
					
				default:
					break;
			}
		} else if (requestCode == 2) { // MC4 화면에서 돌아온 경우
			// A completed ID setup resets the connection, puts the returned USERID in the ID field
			// and clears the password, so the user logs in again with the new ID. Any other result
			// ends this screen.
			if (resultCode == UiStatic.RESULT_ID_COMPLETE) {
				SBankConnection.initSBankConnection(this);
				
				final String idValue = data.getStringExtra("USERID");
				
				mIdField.setText(idValue);
				mPwField.setText("");
				SBankConnection.setApplicationStartUpConnection(false);
			}
			else {
				M0EditView.this.finish();
            }
		}
	}
	/**
	 * 아이디 로그인 요청을 전송한다.
	 */
	public void sendSBankXmlLoginRequest(String requestXmlText, SHTTPResponseHandler responseHandler) {
		// Each call opens a new loading dialog and keeps it in mProgressDialog for the response
		// handler to close.
		mProgressDialog = InLoadingDialog.show(this);
		try {
			// The request goes to the ID-login service path, and its response is delivered to
			// mLoginAndAfterHandler.
			SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtIDLoginService.jsp?", mLoginAndAfterHandler, null);
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, "/common/smt/jsp/callSmtIDLoginService.jsp?");
		} catch(HttpFailedException e) {
			// A failed send closes the loading dialog, and the error alert's OK ends the activity.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();	
				mProgressDialog = null;
				mProgressDialog = null;						          		
			}
			
			e.printStackTrace();
			
			dialog = new AlertDialog.Builder(M0EditView.this)
	        .setTitle("")
	        .setMessage(e.getMessage())
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	M0EditView.this.finish();
	            }
	        })
	        .setCancelable(false)
	        .create();
			dialog.show();
		}
		
	}
	
	/**
	 * isVersionCheck chooses the simple-service path when true and the code-service path when
	 * false; both calls in this class pass false.
	 */
	public void sendSBankXmlRequest(String requestXmlText, SHTTPResponseHandler responseHandler, boolean isVersionCheck) {
		boolean isConnectionPossible = false;
		mProgressDialog = InLoadingDialog.show(this);
		try {
			// executeRequest returns false when the connection cannot be made; that result is
			// checked after the catch.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, isVersionCheck ? "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode=" : "/common/smt/jsp/callSmtCodeService.jsp", responseHandler, null);
			
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, isVersionCheck ? "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode=" : "/common/smt/jsp/callSmtCodeService.jsp");
		} catch(HttpFailedException e) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();	
				mProgressDialog = null;
				mProgressDialog = null;						          		
			}
			
			e.printStackTrace();

			dialog = new AlertDialog.Builder(M0EditView.this)
	        .setTitle("")
	        .setMessage(e.getMessage())
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	M0EditView.this.finish();
	            }
	        })
	        .setCancelable(false)
	        .create();
			dialog.show();
			// Returning here keeps the false-result branch below from showing a second alert.
			return;
		}
		
		// Reached when executeRequest returned false; an HttpFailedException has returned above
		// with its own dialog.
		if (!isConnectionPossible) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();	
				mProgressDialog = null;
				mProgressDialog = null;						          		
			}
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(M0EditView.this)
	        .setTitle("")
	        .setMessage(getString(R.string.lordara_crypto_error))
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	M0EditView.this.finish();
	            }
	        })
	        .setCancelable(false)
	        .create();
			dialog.show();
		}
	}
	
	/**
	 * Encrypted password received from the keypad as "encdata"; it remains null until a RESULT_OK
	 * result arrives.
	 */
	private String password = null;
}
