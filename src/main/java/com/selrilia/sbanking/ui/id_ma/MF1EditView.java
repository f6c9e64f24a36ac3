/*
 * Runs a member-join screen in which the user first verifies a bank account against a 13-character
 * registration number, then checks a chosen user ID for duplicates, then submits the join request.
 * The account-check button runs executeCheckAccount, which validates input, rebuilds every
 * response handler through handlerRegister and sends the request through sendSBankXmlReqeust. The
 * ID-check and join buttons are gated by the flags ownerYn and checkedId, which are set only when
 * the user taps OK on the matching success dialog. State shared across these steps is held in
 * fields: the encrypted keypad value in mPwd, the account holder name in userName, the checked
 * registration number in checkedJumin, one loading dialog and the inherited dialog field.
 */
package com.selrilia.sbanking.ui.id_ma;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import org.dom4j.Node;

public class MF1EditView extends NSHCKeyPadView
{
	private final String TAG = "MF1EditView";
	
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
	
	private Button name_check_btn = null;
	private Button joinBtn = null;
	private Button initBtn = null;
	private Button idCheckBtn = null;
	
	/**
	 * Gates the ID check and the join; set true only from the OK button of a success dialog, reset
	 * by executeCheckAccount before each account check and by executeJoin when the registration
	 * number changed.
	 */
	private boolean ownerYn = false;
	/**
	 * Set true only when the user confirms the available-ID dialog; the join button refuses to
	 * proceed while it is false.
	 */
	private boolean checkedId = false;
	
	boolean mIsOnceStarted = false;
	/**
	 * One loading indicator shared by every request; the response handlers dismiss it without
	 * releasing the reference.
	 */
	private InLoadingDialog mInLoadingDialog = null;
	private String mServiceCode = null;
	/**
	 * The four handlers stay null until handlerRegister runs, which first happens on an account
	 * check.
	 */
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private SHTTPResponseHandler mNameCheckHandler = null;
	private SHTTPResponseHandler mIDCheckHandler = null;
	private SHTTPResponseHandler mJoinResponseHandler = null;
	private String mAction = null;
	
	/**
	 * Holds the encrypted keypad result stored by onActivityResult and sent by
	 * executeCheckAccount; checkJoin later replaces it with the join password.
	 */
	private String mPwd = null;
	
	/**
	 * Filled from the account-check response and sent as the member name in the join request.
	 */
	private String userName = null;
	
	/**
	 * Registration number sent with the latest account check. The join request requires the
	 * current field value to match it.
	 */
	private String checkedJumin = null;
	
	/**
	 * Wires the four buttons; no request is sent here, so the handlers are still null after this
	 * method returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_f1_edit_view);
		
		// mAction is read from the launching intent but not consulted anywhere else in this class.
		mAction = getIntent().getStringExtra("ACTION");
		
		input_jumin = (EditText)findViewById(R.id.input_jumin);
		
		input_account = (EditText)findViewById(R.id.input_acount_number);
		input_account_pwd = (EditText)findViewById(R.id.input_acount_pwd);
		// The keypad result for this field comes back through onActivityResult under request code
		// 1, which puts the encrypted value in mPwd and dummy text in the field.
		addPasswordField(input_account_pwd, 1,"계좌비밀번호", 4, 1);
		
		name_check_btn = (Button)findViewById(R.id.name_check_btn);
		name_check_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				executeCheckAccount();
			}
		});
		
		input_id = (EditText)findViewById(R.id.input_id);
		input_pwd = (EditText)findViewById(R.id.input_pwd);
		input_re_pwd = (EditText)findViewById(R.id.input_re_pwd);
		
		input_cell01 = (EditText)findViewById(R.id.input_hp_01);
		input_cell02 = (EditText)findViewById(R.id.input_hp_02);
		input_cell03 = (EditText)findViewById(R.id.input_hp_03);
		
		joinBtn= (Button)findViewById(R.id.join_btn);
		joinBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				// The three branches check, in order, account verification, then ID check, then
				// the form fields, so the user sees only the first missing step.
				if(!ownerYn)
				{
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(getString(R.string.check_account_error))
					.setPositiveButton(android.R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
				}else if(!checkedId){
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(getString(R.string.check_id_error))
					.setPositiveButton(android.R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					}).setCancelable(false)
					.create();
					dialog.show();
				}else
				{
					if(ownerYn == true && checkedId)
					{
						// checkJoin shows its own error dialog when it returns false, so nothing
						// else is needed on that path.
						if(checkJoin())
						{
							executeJoin();
						}	
					}
				}
				
			}
		});
		initBtn= (Button)findViewById(R.id.init_btn);
		initBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
				.setMessage(R.string.init_caution)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Only the text fields are cleared; ownerYn, checkedId, checkedJumin and
						// mPwd keep their values.
						initJoinForm();
					}
				}).setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Cancelling the reset still wipes both password fields, so they must be
						// typed again.
						input_pwd.setText("");
						input_re_pwd.setText("");
					}
				}).setCancelable(false)
				.create();
				dialog.show();
			}
		});
		
		idCheckBtn = (Button)findViewById(R.id.check_id_btn);
		idCheckBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(ownerYn)
				{
					// IDs shorter than six characters never reach the server; for example "abc12"
					// shows the none_id message, while "abc123" is sent.
					if(input_id.getText().toString().length() >= 6)
					{
						checkId();
					}else{
						dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
						.setMessage(getString(R.string.none_id))
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener()
						{
							
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								
							}
						}).setCancelable(false)
						.create();
						dialog.show();
					}
				}else{
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(getString(R.string.check_account_error))
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					}).setCancelable(false)
					.create();
					dialog.show();
				}
			}
		});
	}
	
	/// 아이디 중복 체크
	public void checkId()
	{
		// The indicator is shown only when no instance is held; the failure paths below dismiss it
		// and set the reference to null so the next call shows a new one.
		if (mInLoadingDialog == null)
			mInLoadingDialog = InLoadingDialog.show(this);
		
		String sXml = "";
		sXml += "<Request>";
		sXml += "<X value=\"0.0\" />";
		sXml += "<Y value=\"0.0\" />";
		sXml += "<UDID value=\"";
		sXml += "androidaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
		sXml += "\" />";
		sXml += "<userid value=\"";
		// Only the user ID is HTML-encoded, so characters such as <, & and " typed into the field
		// cannot break the surrounding XML.
		sXml += TextUtils.htmlEncode(input_id.getText().toString());
		sXml += "\" />";
		sXml += "</Request>";
		
		boolean isConnectionPossible = false;
		
		try
		{
			// mIDCheckHandler is non-null here because the button only calls checkId once ownerYn
			// is true, and ownerYn can only become true from a handler built by handlerRegister;
			// the null last argument means no service code accompanies this path.
			isConnectionPossible = SBankConnection.executeRequest(MF1EditView.this, sXml.toString(),
					"/coupon_s/and_idCheck.jsp", mIDCheckHandler, null);
		}
		catch (HttpFailedException e)
		{
	          if (mInLoadingDialog != null)
	          {
	              mInLoadingDialog.dismiss();
	              mInLoadingDialog = null;
	          }
	          
			e.printStackTrace();
			// A transport failure ends the whole screen once the user taps OK, unlike the same
			// failure in sendSBankXmlReqeust, which keeps the screen open.
			dialog = new AlertDialog.Builder(this).setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				})
				.setCancelable(false)
				.create();
			dialog.show();
			return;
		}
		
		if (!isConnectionPossible)
		{
			if (mInLoadingDialog != null)
			{
				mInLoadingDialog.dismiss();
				mInLoadingDialog = null;
			}

			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			// A false result from executeRequest without an exception is reported as a
			// crypto-module error, and OK also closes the screen.
			dialog = new AlertDialog.Builder(this).setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					}).setCancelable(false).create();
			dialog.show();
		}
	}
	
	/**
	 * Builds all four response handlers anew on every account check, replacing the previous
	 * objects; a request already in flight keeps the handler it was given.
	 */
	public void handlerRegister()
	{
		// Handles the account-check reply: on success it stores the holder name and enables
		// ownerYn only after the user taps OK on the pass dialog.
		mXmlResponseHandler = new SHTTPResponseHandler()
		{
			@Override
			public void handleResponse(HttpResponse response)
			{
				Document document = null;

				if (mInLoadingDialog != null)
				{
					mInLoadingDialog.dismiss();
				}
				
				try
				{
					document = XmlUtils.analyzeHttpResponse(response, MF1EditView.this);
					// dom4j returns null when the node is absent, so a reply without this element
					// throws on the next line and is reported through the generic Exception branch
					// with ownerYn left false.
					Node resultNode = document.selectSingleNode("//출금계좌성명");
					String sResultValue = resultNode.valueOf("@value");
					
					userName = sResultValue;
					
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(getString(R.string.check_account_pass))
					.setPositiveButton(android.R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							ownerYn = true;
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
				}
				catch (TransactionParsingException tpe)
				{
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MF1EditView.this);
					
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(android.R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// A rejected transaction clears the masked account-password field, so
							// inputDataCheck fails until the keypad is used again.
							input_account_pwd.setText("");
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
					return;
				}
				catch (Exception e)
				{
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, MF1EditView.this);
					
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(android.R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
					return;
				}
			}

			// Unlike the name- and ID-check handlers, a transport error here leaves the screen
			// open so the account check can be retried.
			@Override
			public void handleError(Throwable error)
			{
				String errDesc = null;

				if (mInLoadingDialog != null)
				{
					mInLoadingDialog.dismiss();
				}
				
				errDesc = SBankConnection.treatSHTTPResponseHandlerError(error, MF1EditView.this);
				Log.e(TAG, errDesc);
			}
		};
		
		// Handles the join reply; any reply that parses without an exception counts as success.
		this.mJoinResponseHandler = new SHTTPResponseHandler()
		{

			@Override
			public void handleResponse(HttpResponse response)
			{
				Document document = null;

				if (mInLoadingDialog != null)
				{
					mInLoadingDialog.dismiss();
				}
				
				try
				{
					document = XmlUtils.analyzeHttpResponse(response, MF1EditView.this);
					
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(R.string.join_success)
					.setPositiveButton(R.string.yes, 
						new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Both answers on the success dialog finish the activity, so the
							// choice itself has no other effect.
							finish();
						}
					}).setNegativeButton(R.string.no,
							new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
				}
				catch (TransactionParsingException tpe)
				{
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MF1EditView.this);
					
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(android.R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// A rejected join clears all three password fields; the flags stay
							// set, so the user can retype and submit again without repeating the
							// checks.
							input_account_pwd.setText("");
							input_pwd.setText("");
							input_re_pwd.setText("");
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
					return;
				}
				catch (Exception e)
				{
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, MF1EditView.this);
					
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(android.R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
					return;
				}
			}
			@Override
			public void handleError(Throwable error)
			{
				String errDesc = null;

				if (mInLoadingDialog != null)
				{
					mInLoadingDialog.dismiss();
				}
				
				errDesc = SBankConnection.treatSHTTPResponseHandlerError(error, MF1EditView.this);
				Log.e(TAG, errDesc);
			}
			
		};
		
		/// 중복체크
		this.mNameCheckHandler = new SHTTPResponseHandler()
		{

			// Reads the Result attribute of the reply; a value other than the two handled leaves
			// the screen unchanged with no dialog, and a parse failure is reported as a bad
			// registration number.
			@Override
			public void handleResponse(HttpResponse response)
			{
				Document document = null;

				if (mInLoadingDialog != null)
				{
					mInLoadingDialog.dismiss();
				}

				try
				{
					document = XmlUtils.analyzeHttpResponse(response, MF1EditView.this);
					
					
					Log.e(TAG, document.toString());
					
					Node resultNode = document.selectSingleNode("//Result");
					
					// 1:가입하지 않은 주민번호   3:이미 가입된 주민번호
					
					String sResultValue = resultNode.valueOf("@value");
					
					if(sResultValue.equals("1"))
					{
						dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
						.setMessage(getString(R.string.check_name_pass))
						.setPositiveButton(R.string.ok, 
							new DialogInterface.OnClickListener()
						{
							
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// 인증성공
								ownerYn = true;
							}
						}).setCancelable(false)
						.create();
						dialog.show();
					}
					else if(sResultValue.equals("3"))
					{
						//가입되어 있음
						dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
						.setMessage("가입하신 회원입니다.")
						.setPositiveButton(R.string.ok, 
							new DialogInterface.OnClickListener()
						{
							
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// An already-registered number ends the screen as soon as the user
								// acknowledges it.
								finish();
							}
						}).setCancelable(false)
						.create();
						dialog.show();
						
					}
					
				}
				catch (TransactionParsingException tpe)
				{
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MF1EditView.this);
					
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(getString(R.string.bad_jumin))
					.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
					
					return;
				}
				catch (Exception e)
				{
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, MF1EditView.this);
					
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
					return;
				}
			}

			@Override
			public void handleError(Throwable error)
			{
				String errDesc = null;

				if (mInLoadingDialog != null)
				{
					mInLoadingDialog.dismiss();
				}

				errDesc = SBankConnection.treatSHTTPResponseHandlerError(error, MF1EditView.this);
				Log.e(TAG, errDesc);
				
				// A transport error here closes the screen rather than allowing a retry.
				finish();
			}
		};
		
		/// 중복체크 
		this.mIDCheckHandler = new SHTTPResponseHandler()
		{

			// Handles the duplicate-ID reply; only the value "1" can lead to checkedId becoming
			// true, and "2" or any other value leaves it unchanged.
			@Override
			public void handleResponse(HttpResponse response)
			{
				Document document = null;

				if (mInLoadingDialog != null)
				{
					mInLoadingDialog.dismiss();
				}
				
				try
				{
					document = XmlUtils.analyzeHttpResponse(response, MF1EditView.this);
					
					Node resultNode = document.selectSingleNode("//Result");
					String sResultValue = resultNode.valueOf("@value");
					
					if(sResultValue.equals("1"))
					{
						dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
						.setMessage("사용 가능한 아이디입니다.")
						.setPositiveButton(R.string.ok, 
							new DialogInterface.OnClickListener()
						{
							
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Setting the flag inside the OK callback means checkedId stays
								// false until the dialog is dismissed with OK.
								checkedId = true;
							}
						}).setCancelable(false)
						.create();
						dialog.show();
						
					}else if(sResultValue.equals("2"))
					{
						dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
						.setMessage("중복된 아이디입니다.")
						.setPositiveButton(R.string.ok, 
							new DialogInterface.OnClickListener()
						{
							
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								
							}
						}).setCancelable(false)
						.create();
						dialog.show();
					}
					
					
				}
				catch (TransactionParsingException tpe)
				{
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MF1EditView.this);
					
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage("아이디 중복 확인중 에러가 발생했습니다.")
					.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
					return;
				}
				catch (Exception e)
				{
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, MF1EditView.this);
					
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					
					return;
				}

			}

			@Override
			public void handleError(Throwable error)
			{
				String errDesc = null;

				if (mInLoadingDialog != null)
				{
					mInLoadingDialog.dismiss();
				}

				errDesc = SBankConnection.treatSHTTPResponseHandlerError(error, MF1EditView.this);
				Log.e(TAG, errDesc);
				
				// As with the name check, a transport error closes the screen.
				finish();
			}
		};
	}
	
	
	

	/**
	 * Shows the shared loading indicator, sends the XML to the guest service path with the service
	 * code passed as the final argument, and reports failures in dialogs that leave the screen
	 * open; signData and signTitle are not read.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText,
			String signData, String signTitle, SHTTPResponseHandler xmlReponseHandler)
	{
		boolean isConnectionPossible = false;

		if (mInLoadingDialog == null)
		{
			mInLoadingDialog = InLoadingDialog.show(this);
		}

		try
		{
			// Both branches make the same call, so any service code is sent the same way.
			if (serviceCode.equals("C2092"))
			{
				isConnectionPossible = SBankConnection.executeRequest(MF1EditView.this,
					requestXmlText, "/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=",xmlReponseHandler,
					serviceCode); 
			}
			else
			{
				isConnectionPossible = SBankConnection.executeRequest(MF1EditView.this,
					requestXmlText, "/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=",xmlReponseHandler,
					serviceCode);
			}
		}
		catch (HttpFailedException hfe)
		{
			// The indicator is dismissed but the reference is kept, so a later call does not show
			// it again.
			Log.e(TAG, hfe.getMessage());

			if (mInLoadingDialog != null)
			{
				mInLoadingDialog.dismiss();
			}
			
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(hfe.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(
										DialogInterface dialog,
										int which)
								{

								}
							}).setCancelable(false).create();
			dialog.show();
			return;
		}
		catch (Exception e)
		{
			// Any other exception is only logged here; the check below then shows the
			// crypto-module error dialog.
			if (mInLoadingDialog != null)
			{
				mInLoadingDialog.dismiss();
			}

			Log.e(TAG, e.getMessage());
		}

		// isConnectionPossible stays false after the other exception above, so this branch also
		// runs after it; an HttpFailedException has returned.
		if (!isConnectionPossible)
		{
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (mInLoadingDialog != null)
			{
				mInLoadingDialog.dismiss();
			}

			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(
										DialogInterface dialog,
										int which)
								{
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}
	
	/**
	 * Validates the account-check inputs in order and shows a dialog for the first failure only;
	 * it returns true with no dialog when all three pass.
	 */
	public boolean inputDataCheck()
	{
		// The registration number must be exactly 13 characters; 12 or 14 both fail, and digits
		// are not checked here.
		if(input_jumin.getText().toString().length() != 13)
		{
			dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
			.setMessage(getString(R.string.none_foreign_jumin))
			.setPositiveButton(R.string.ok, 
				new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					
				}
			}).setCancelable(false)
			.create();
			dialog.show();
			
			return false;
		}
		else if(input_account.getText().toString().length() < 1)
		{
			dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
			.setMessage(getString(R.string.none_account))
			.setPositiveButton(R.string.ok, 
				new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					
				}
			}).setCancelable(false)
			.create();
			dialog.show();
			
			return false;
		}
		else if(input_account_pwd.getText().toString().length() < 1)
		{
			dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
			.setMessage(getString(R.string.none_account_pwd))
			.setPositiveButton(R.string.ok, 
				new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					
				}
			}).setCancelable(false)
			.create();
			dialog.show();
			return false;
		}else{
			// 통신!!
			return true;
		} 
	}
	
	/**
	 * Checks the join fields in a fixed order (password, confirmation, phone) and shows exactly
	 * one dialog for the first rule that fails.
	 */
	public boolean checkJoin()
	{
		boolean returnBoolean = true;
		
		String pwd = input_pwd.getText().toString();
		String rePwd = input_re_pwd.getText().toString();
		
		// The password needs at least six characters and must also pass
		// UiIntegrityCheck.checkCapNum; both password fields are cleared when the user
		// acknowledges a failure.
		if(input_pwd.getText().toString().length() >= 6 && UiIntegrityCheck.checkCapNum(input_pwd.getText().toString()))
		{
			if(input_re_pwd.getText().toString().length() >= 6  && pwd.equals(rePwd.toString()))
			{
				// The phone parts need at least 3, 3 and 4 characters; for example "010", "1234",
				// "5678" passes while "010", "12", "5678" shows cell_error.
				if(input_cell01.getText().toString().length() >= 3 &&
						input_cell02.getText().toString().length() >= 3 &&
						input_cell03.getText().toString().length() >= 4)
				{
					// 다가능!
					mPwd = pwd;
					// The account-password field is cleared so the account check waits for the keypad again.
					input_account_pwd.setText("");
					
					return returnBoolean;
				}
				else
				{
					dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
					.setMessage(getString(R.string.cell_error))
					.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					}).setCancelable(false)
					.create();
					dialog.show();
					returnBoolean = false;
				}
			}
			else
			{
				dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
				.setMessage(getString(R.string.re_pwd_error))
				.setPositiveButton(R.string.ok, 
					new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						input_pwd.setText("");
						input_re_pwd.setText("");
					}
				}).setCancelable(false)
				.create();
				dialog.show();
				returnBoolean = false;
			}
		}
		else
		{
			dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
			.setMessage(getString(R.string.pwd_error))
			.setPositiveButton(R.string.ok, 
				new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					input_pwd.setText("");
					input_re_pwd.setText("");
				}
			}).setCancelable(false)
			.create();
			dialog.show();
			returnBoolean = false;
		}
		
		return returnBoolean;
	}
	
	/**
	 * Clears every input field; no flag or stored value is reset.
	 */
	public void initJoinForm()
	{
		input_jumin.setText("");
		input_account.setText("");
		input_account_pwd.setText("");
		input_id.setText("");
		input_pwd.setText("");
		input_re_pwd.setText("");
		input_cell01.setText("");
		input_cell02.setText("");
		input_cell03.setText("");
	}
	
	/**
	 * Sends the join request only if the registration number still equals the one from the last
	 * account check; otherwise it clears ownerYn so the account must be checked again.
	 */
	public void executeJoin()
	{
		String userId = input_id.getText().toString();
		String juminNum = input_jumin.getText().toString();
		// When no account check has run, checkedJumin is null and equals returns false, so this
		// path also stops the join.
		if(!juminNum.equals(checkedJumin))
		{
			ownerYn = false;
			dialog = new AlertDialog.Builder(MF1EditView.this).setTitle("")
			.setMessage(getString(R.string.check_account_error))
			.setPositiveButton(android.R.string.ok, null).setCancelable(false)
			.create();
			dialog.show();
			return;
		}
		
		// Because the current value equals a number that passed the 13-character check, this split
		// always yields six and seven characters.
		String jumin01 = juminNum.substring(0, 6);
		String jumin02 = juminNum.substring(6, juminNum.length());
		
		String cellVal01 = input_cell01.getText().toString();
		String cellVal02 = input_cell02.getText().toString();
		String cellVal03 = input_cell03.getText().toString();
		
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBH0011");
		codeTable.put("MEMBER_ID", userId);
		codeTable.put("비밀번호", input_pwd.getText().toString());
		// userName is the holder name read from the account-check reply, not a value the user
		// typed.
		codeTable.put("성명", userName); // userName
		codeTable.put("주민등록번호1", jumin01);
		codeTable.put("주민등록번호2", jumin02);  // 뒷자리
		codeTable.put("핸드폰1", cellVal01);
		codeTable.put("핸드폰2", cellVal02);
		codeTable.put("핸드폰3", cellVal03);
		
		String xmlRequestText = XmlUtils.generateRequestString(codeTable);
		
		// Service code H0011 goes through the shared sender; success or failure arrives in
		// mJoinResponseHandler.
		sendSBankXmlReqeust("H0011", xmlRequestText, null, null, mJoinResponseHandler);
	}
	
	
	/**
	 * Runs the account check: validates the fields, records the number being checked, rebuilds the
	 * handlers and sends service code C2092.
	 */
	public void executeCheckAccount()
	{
		if(inputDataCheck())
		{
			// The encrypted keypad value in mPwd is wrapped in a marker tag rather than sent as
			// plain text.
			String sPw =  "<E2K_NUM=" + mPwd + ">";

			String accountNum = input_account.getText().toString();
			String jumin = input_jumin.getText().toString();
			// Clearing ownerYn before sending means a failed or pending check cannot leave an
			// earlier success in place.
			ownerYn = false;
			// Recorded at send time, so executeJoin compares against the number that was actually
			// submitted, even if the reply later fails.
			checkedJumin = jumin;
			
			Hashtable<String, String> codeTable = new Hashtable<String, String>();
			codeTable.put("svcTag", "S_RIBC2092"); 
			codeTable.put("출금계좌번호", accountNum); // 계좌번호  
			codeTable.put("출금계좌비밀번호", sPw);//계좌 비밀번호 
			codeTable.put("은행구분", "088"); 
			codeTable.put("실명번호", jumin); 
			
			String requestXmlText = XmlUtils.generateRequestString(codeTable); 
			
			// The handlers must exist before the send, because mXmlResponseHandler is passed on
			// the next line.
			handlerRegister();
			
			sendSBankXmlReqeust("C2092", requestXmlText, null, null, mXmlResponseHandler);
		}
	}
	
	/**
	 * Fills the form with fixed sample values.
	 */
	public void insertTestData()
	{
		input_name.setText("홍길동");
		input_jumin.setText("8001011000000");
		input_account.setText("110000000000");
		input_id.setText("sampleid");
		input_cell01.setText("010");
		input_cell02.setText("0000");
		input_cell03.setText("0000");
	}
	
	/**
	 * Only results with RESULT_OK are read; any other result code leaves mPwd and the field
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

	    // 결과 리턴 코드가 OK인 경우에만 처리
	    if (resultCode == Activity.RESULT_OK)
	    {
	    	// Request code 1 is the one this screen handles; other codes fall through the switch
	    	// without effect.
	    	switch(requestCode)
	        {
	        	case 1:    // addPasswordField 에 넘긴 요청 코드

	        		// 받아오기
	        		mPwd= data.getStringExtra("encdata");
		        	// The field gets only dummy display text while the encrypted value goes to
		        	// mPwd, so the real password never appears in the EditText.
		        	input_account_pwd.setText(data.getStringExtra("dummydata"));  // 화면에 표시할 더미 데이터

		    		break;
	        }
	    }
	}
	
	
	
}
