/*
 * Runs a screen that collects a second authentication factor and contact details, then submits a
 * certificate registration request as XML. onCreate reads the map passed under "C1401" and uses
 * its media type value to choose a layout: either three security card serial boxes plus two
 * keypad-entered card digit pairs, or a single OTP box. The bottom button runs
 * checkEditTextIntegrity; generateXml then builds the body, and sendSBankXmlReqeust posts it and
 * records the service code in mServiceCode. mXmlResponseHandler02 reads that code: for C1402 or
 * C1412 it ends the screen with result 300, and for C2079 it chains into C1402 or C1412 depending
 * on the launching intent's "type" flag. Keypad results arrive in onActivityResult, which stores
 * encrypted values in fields that generateXml reads later.
 */
package com.selrilia.sbanking.ui.id_ii;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.NSHCKeyPadView;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.HttpResponse;

public class Ii2EditView extends NSHCKeyPadView {
	private static final String TAG = "Nb1EditView";
	private String mPreviousServiceCode = "";
	/**
	 * Empty intent sent back with result code 302 when the back key is pressed.
	 */
	private Intent mResultIntent = new Intent();
	/**
	 * Non-null while a request is in flight; every failure path and both handler callbacks dismiss
	 * it and reset it to null, so the next send opens a fresh one.
	 */
	private InLoadingDialog mProgressDialog = null;
	private EditText mEditText01 = null; // 가입ID
	private EditText mEditText02 = null; // 보안카드1
	private EditText mEditText03 = null; // 보안카드2
	private EditText mEditText04 = null; // OTP 카드1
	/**
	 * Three slots for the serial answer boxes the server asked for, filled in onCreate in the
	 * order of serialNos; they stay null on the OTP layout.
	 */
	private EditText[] mSelSerial = new EditText[3];
	/**
	 * Cover images paired index by index with mSelSerial; each chosen box's cover is hidden so the
	 * box itself shows.
	 */
	private ImageView[] mBgView = new ImageView[3];
	/**
	 * Set only by onActivityResult cases 1 and 2; generateXml logs only whether it is set, never
	 * its value.
	 */
	private String mEncryptedPassword = null;
	/**
	 * "1" when the keypad's plain text parsed as an int, "A" otherwise; it is set together with
	 * mEncryptedPassword.
	 */
	private String mPasswordDecType = null;
	/**
	 * Starts as the server-side card numbers in onCreate and is replaced by the keypad's encrypted
	 * result in onActivityResult case 3; mSecurityCardPassword02 follows the same path with case
	 * 4, and generateXml wraps both in E2K_NUM markers.
	 */
	private String mSecurityCardPassword01 = null;
	private String mSecurityCardPassword02 = null;
	private Button mButton03_1 = null;

	private String mSecurityCardNumber01 = null;
	private String mSecurityCardNumber02 = null;
	/**
	 * Copy of the map passed under "C1401"; it supplies the bank code, serial queries, user type
	 * and contact defaults.
	 */
	private Hashtable<String, String> inputTable;
	private String mOwnSecurityMediaType = null; // 보안매체소지유형 1:보안카드, 2:OTP
	/**
	 * Service code of the last request sent; the response handler dispatches on it, so it must be
	 * set before the request goes out.
	 */
	private String mServiceCode = null;
	private String bfrCode = null;
	private boolean mIsOnceStarted = false;
	/**
	 * The three requested serial positions, 1-based among eight boxes; null on the OTP layout.
	 */
	private int[] serialNos = null;

	String mLimitMent01 = null;
	String mLimitMent02 = null;

	/**
	 * Launching intent; its "type" flag picks C1402 over C1412, and its extras supply the
	 * certificate fields in generateXml.
	 */
	private Intent bfrIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before content is added, so this call precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ii2_edit_view);

		bfrIntent = getIntent();
		Serializable s = bfrIntent.getSerializableExtra("C1401");
		// The extra must be present and must hold a String map with no null keys or values,
		// because the Hashtable copy rejects null.
		inputTable = new Hashtable<String, String>((Map<String, String>) s);

		mOwnSecurityMediaType = inputTable.get("보안카드매체구분");
		Log.d("Nb1EditView", "mOwnSecurityMediaType: " + mOwnSecurityMediaType);

		String userType = inputTable.get("가입구분");
		// The "가입구분" entry must exist. Value "1" shows the subscriber ID field, and only then is
		// mEditText01 bound; onActivityResult cases 1 and 2 and generateXml write or read it
		// without a null check.
		if(userType.equals("1")){
			final LinearLayout userPwd = (LinearLayout)findViewById(R.id.body_top);
			userPwd.setVisibility(View.VISIBLE);
			mEditText01 = (EditText) findViewById(R.id.body_top_edit02);
			
			// Tapping OK sets RESULT_ERROR_FINISH but leaves the screen open; show() returns at
			// once, so the rest of onCreate still runs behind the dialog.
			dialog = new AlertDialog.Builder(this).setTitle("")
			.setMessage("이체비밀번호를 등록하지 않으신 고객님의 경우 신한S뱅크를 통한 타인증서등록/해제가 불가능합니다.\n인터넷뱅킹을 통해 타인증서등록을 실행한 다음 이체비밀번호를 등록해주십시오.")
			.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					setResult(UiStatic.RESULT_ERROR_FINISH);
				}
			}).setCancelable(false).create();
			dialog.show();
		}else{
			final LinearLayout userPwd = (LinearLayout)findViewById(R.id.body_top);
			userPwd.setVisibility(View.GONE);
			// Other user types prefill email and phone from the passed map; generateXml reads
			// these fields back when it builds the request.
			final EditText emailEdit = (EditText) findViewById(R.id.body_email_edit);
			emailEdit.setText(inputTable.get("EMail주소"));
			final EditText phoneEdit = (EditText) findViewById(R.id.body_phone_no_edit);
			phoneEdit.setText(inputTable.get("전화번호"));
		}

		// 보안카드(1)
		if(mOwnSecurityMediaType.equals("1")) {
			UiStatic.setUpCommonStepIndicator(this, 0, 0);
			TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
			stepIndicatorText.setText(R.string.na1_text_unit00_2);

			// Bank code "S" and codes "C" or "N" select two different key-number backgrounds. Code
			// "0" and any other code show a notice whose OK finishes with RESULT_ERROR_FINISH, and
			// the card layout below is still built while that notice is up.
			if(inputTable.get("보안카드은행구분").equals("S")) {
				LinearLayout lay = (LinearLayout)findViewById(R.id.body_middle_line0203);
				lay.setBackgroundResource(R.drawable.bg_keynum1);
			}else if(inputTable.get("보안카드은행구분").equals("C") || inputTable.get("보안카드은행구분").equals("N")) {
				LinearLayout lay = (LinearLayout)findViewById(R.id.body_middle_line0203);
				lay.setBackgroundResource(R.drawable.bg_keynum2);
			}else if(inputTable.get("보안카드은행구분").equals("0")) {
				dialog = new AlertDialog.Builder(this).setTitle("")
				.setMessage("보안카드를 발급받지 않으셨습니다.\n보안카드를 발급해주십시오.")
				.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						setResult(UiStatic.RESULT_ERROR_FINISH);
						Ii2EditView.this.finish();
					}
				}).setCancelable(false).create();
				dialog.show();
			}else {
				dialog = new AlertDialog.Builder(this).setTitle("")
				.setMessage("2개 이상의 보안카드를 소유하신 경우 신한S뱅크에서의 타인증서등록/해제가 이 제한됩니다.\n인터넷뱅킹을 통해 타인증서등록/해제를 사용하실수 있습니다.")
				.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						setResult(UiStatic.RESULT_ERROR_FINISH);
						Ii2EditView.this.finish();
					}
				}).setCancelable(false).create();
				dialog.show();
			}

			// Shows which card positions the user must answer; the same ServerSideInfo values seed
			// mSecurityCardPassword01/02 below.
			this.setSecurityCardNumbers01(ServerSideInfo.getSecurityCard01Numbers());
			this.setSecurityCardNumbers02(ServerSideInfo.getSecurityCard02Numbers());

			LinearLayout serial = (LinearLayout)findViewById(R.id.body_serial);
			serial.setVisibility(View.VISIBLE);

			serialNos = new int[3];
			// Each query must be an integer string from 1 to 8 so that the loop below finds a
			// matching box; otherwise parseInt throws, or the slot stays null and the visibility
			// calls after the loop throw.
			serialNos[0] = Integer.parseInt(inputTable.get("보안카드일련질의1"));
			serialNos[1] = Integer.parseInt(inputTable.get("보안카드일련질의2"));
			serialNos[2] = Integer.parseInt(inputTable.get("보안카드일련질의3"));
			TextView idxs = (TextView)findViewById(R.id.idxs); 
			idxs.setText(serialNos[0]+","+serialNos[1]+","+serialNos[2]);

			ImageView[] bgs = new ImageView[8];
			EditText[] s_editTexts = new EditText[8];
			bgs[0] = (ImageView)findViewById(R.id.secBg01);
			s_editTexts[0] = (EditText)findViewById(R.id.secEdit01);
			bgs[1] = (ImageView)findViewById(R.id.secBg02);
			s_editTexts[1] = (EditText)findViewById(R.id.secEdit02);
			bgs[2] = (ImageView)findViewById(R.id.secBg03);
			s_editTexts[2] = (EditText)findViewById(R.id.secEdit03);
			bgs[3] = (ImageView)findViewById(R.id.secBg04);
			s_editTexts[3] = (EditText)findViewById(R.id.secEdit04);
			bgs[4] = (ImageView)findViewById(R.id.secBg05);
			s_editTexts[4] = (EditText)findViewById(R.id.secEdit05);
			bgs[5] = (ImageView)findViewById(R.id.secBg06);
			s_editTexts[5] = (EditText)findViewById(R.id.secEdit06);
			bgs[6] = (ImageView)findViewById(R.id.secBg07);
			s_editTexts[6] = (EditText)findViewById(R.id.secEdit07);
			bgs[7] = (ImageView)findViewById(R.id.secBg08);
			s_editTexts[7] = (EditText)findViewById(R.id.secEdit08);

			// Picks box j for query i when j+1 equals serialNos[i] and hides every other box, so a
			// later pass hides boxes chosen earlier. With queries 2, 5, 7, pass i=0 keeps
			// secEdit02, but pass i=1 hides it again while keeping secEdit05.
			for(int i=0; i<serialNos.length; i++) {
				for(int j=0; j<bgs.length; j++) {
					if(j+1 == serialNos[i]) {
						mSelSerial[i] = s_editTexts[j];
						mBgView[i] = bgs[j];
					}else {
						s_editTexts[j].setVisibility(View.GONE);
						bgs[j].setVisibility(View.VISIBLE);
					}
				}
			}

			// Re-shows the three chosen boxes and hides their covers, undoing what later loop
			// passes did; with queries 2, 5, 7 only secEdit02, secEdit05 and secEdit07 end up
			// visible.
			mSelSerial[0].setVisibility(View.VISIBLE);
			mBgView[0].setVisibility(View.GONE);
			mSelSerial[1].setVisibility(View.VISIBLE);
			mBgView[1].setVisibility(View.GONE);
			mSelSerial[2].setVisibility(View.VISIBLE);
			mBgView[2].setVisibility(View.GONE);

			mEditText02 = (EditText) findViewById(R.id.body_middle_edit02_01);
			mEditText03 = (EditText) findViewById(R.id.body_middle_edit03_01);

			mSecurityCardPassword01 = ServerSideInfo.getSecurityCard01Numbers();
			mSecurityCardPassword02 = ServerSideInfo.getSecurityCard02Numbers();

			// The hints quote the card numbers shown above. The last arguments, 3 and 4, are the
			// same values onActivityResult switches on to store each field's encrypted result.
			addPasswordField(mEditText02, 1, "[ " + mSecurityCardPassword01 + " ] 앞 두자리", 2, 3);
			addPasswordField(mEditText03, 1, "[ " + mSecurityCardPassword02 + " ] 뒷 두자리", 2, 4);			

			mButton03_1 = (Button) findViewById(R.id.common_bottom_btn01);
			mButton03_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The "type" extra, which is false when absent, chooses C1402 over C1412; both
					// replies go to mXmlResponseHandler02.
					if (checkEditTextIntegrity()) {
						if( bfrIntent.getBooleanExtra("type", false) ){
							sendSBankXmlReqeust("C1402", generateXml("C1402"),mXmlResponseHandler02);
						}else{
							sendSBankXmlReqeust("C1412", generateXml("C1412"),mXmlResponseHandler02);
						}
					}
				}
			});
		}//OTP
		else {
			UiStatic.setUpCommonStepIndicator(this, 0, 0);
			TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
			stepIndicatorText.setText(R.string.na1_text_unit00_1);

			// Hides the card password and serial areas and shows the single OTP box, the only
			// input this layout binds.
			final LinearLayout secPW = (LinearLayout)findViewById(R.id.body_middle_security_password_card);
			secPW.setVisibility(View.GONE);

			LinearLayout serial = (LinearLayout)findViewById(R.id.body_serial);
			serial.setVisibility(View.GONE);

			final LinearLayout otpPW = (LinearLayout)findViewById(R.id.body_middle_otp_paddword_card);
			otpPW.setVisibility(View.VISIBLE);

			mEditText04= (EditText)findViewById(R.id.body_middle_edit02_02);

			mButton03_1 = (Button) findViewById(R.id.common_bottom_btn01);
			mButton03_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkEditTextIntegrity()) {
						// The OTP path first sends only the OTP as C2079; the registration request
						// follows from the response handler once that succeeds.
						sendSBankXmlReqeust("C2079", generateXml("C2079"),mXmlResponseHandler02);
					}
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Returns result code 302, distinct from the 300 the response handler uses on success.
		setResult(302, mResultIntent);
		finish();
	}

	/**
	 * Clears whichever inputs the chosen layout bound. It is called after a failed send, after
	 * each handled reply and after each transport error.
	 */
	public void initEditTexts() {
		if (mEditText01 != null) mEditText01.setText("");
		if (mEditText02 != null) mEditText02.setText("");
		if (mEditText03 != null) mEditText03.setText("");
		if (mEditText04 != null) mEditText04.setText("");

		// The media-type guard keeps the loop away from mSelSerial, whose slots are null on the
		// OTP layout.
		if(mOwnSecurityMediaType.equals("1")) {
			for (int i = 0; i < mSelSerial.length; i++) {
				mSelSerial[i].setText("");
			}
		}
	}

	/**
	 * Returns false at the first failing check, and every later check is skipped, so only one
	 * dialog appears. The card checks run for null or exactly "1"; any other value takes the OTP
	 * checks, matching the layout chosen in onCreate.
	 */
	public boolean checkEditTextIntegrity() {
		boolean retVal = true;
		if(mOwnSecurityMediaType != null && !mOwnSecurityMediaType.equals("1")) {
			// mEditText01 is bound only for user type "1", so the ID check is skipped for other
			// users.
			if( mEditText01 != null && mEditText01.getText().toString().trim().length() == 0 ) {
				dialog = new AlertDialog.Builder(this).setTitle("")
				.setMessage("가입ID를 입력하세요.")
				.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				}).setCancelable(false).create();
				dialog.show();
				retVal = false;
			}

			// The OTP box is checked with bounds 6 and 6 by UiIntegrityCheck and cleared on
			// failure so the user re-enters it.
			if (retVal && mEditText04 != null) {
				String securityCard01Password = mEditText04.getText().toString();
				retVal = UiIntegrityCheck.checkCorrectUnitEditText(this, securityCard01Password, 6, 6, getString(R.string.na1_alert_unit01), 
						getString(R.string.na1_alert_unit02));

				if(!retVal) mEditText04.setText("");
			}
		}else {
			if( mEditText01 != null && mEditText01.getText().toString().trim().length() == 0 ) {
				dialog = new AlertDialog.Builder(this).setTitle("")
				.setMessage("가입ID를 입력하세요.")
				.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				}).setCancelable(false).create();
				dialog.show();
				retVal = false;
			}

			if ( retVal && mSelSerial != null ) {
				for(int i=0; i<mSelSerial.length; i++) {
					// Stops at the first empty box; the message names that box's position, so with
					// queries 2, 5, 7 and the second box empty it asks for number 5.
					if(mSelSerial[i].getText().toString().trim().length() == 0) {
						dialog = new AlertDialog.Builder(this).setTitle("")
						.setMessage(serialNos[i]+"번째 일련번호를 입력해 주십시오.")
						.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {

							}
						}).setCancelable(false).create();
						dialog.show();
						retVal = false;
						break;
					}
				}
			}

			// Each card password field is checked with bounds 2 and 2 and cleared when it fails.
			if (retVal && mEditText02 != null) {
				String securityCard01Password = mEditText02.getText().toString();
				retVal = UiIntegrityCheck.checkCorrectUnitEditTextWithNSHC(this, securityCard01Password, 2, 2, "보안카드비밀번호");

				if(!retVal) mEditText02.setText("");
			}	

			if (retVal && mEditText03 != null) {
				String securityCard02Password = mEditText03.getText().toString();
				retVal = UiIntegrityCheck.checkCorrectUnitEditTextWithNSHC(this, securityCard02Password, 2, 2, "보안카드비밀번호");	

				if(!retVal) mEditText03.setText("");
			}				
		}

		return retVal;
	}

	/**
	 * Shows a loading dialog, records the service code and hands the XML to
	 * SBankConnection.executeRequest with the given handler; a false return or any exception
	 * dismisses the dialog and resets the inputs.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText, SHTTPResponseHandler xmlReponseHandler) {
		// the request carries card and OTP answers, so only the service code is logged
		Log.d(TAG, "requestXml serviceCode: " + serviceCode);

		boolean isConnectionPossible = false;		
		// Only one loading dialog exists at a time; an open one is reused rather than stacked.
		if (mProgressDialog == null) mProgressDialog = InLoadingDialog.show(this);

		try {
			// Set before the call so that the response handler sees which request it is answering.
			mServiceCode = serviceCode;

			if (serviceCode.equals("C1102") || serviceCode.equals("C1202")) {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCertService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			} else {
				isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, "/common/smt/jsp/callSmtCertService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			}
		} catch (HttpFailedException hfe) {
			// An HTTP failure shows its message, clears the inputs only when OK is tapped, and
			// returns before the connection dialog below.
			Log.e(TAG, "sendSBankXmlReqeust..HttpFailedException", hfe);

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					initEditTexts();
				}
			}).setCancelable(false).create();
			dialog.show();
			return;
		} catch (Exception e) {
			// Other exceptions clear the inputs at once and then fall through to the dialog below.
			Log.e(TAG, "sendSBankXmlReqeust..Exception", e);

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			initEditTexts();
		}

		// Stays false when executeRequest throws, so this dialog also follows the other exception
		// handler; an HttpFailedException has returned above.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this).setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					initEditTexts();
				}
			}).setCancelable(false).create();
			dialog.show();
		}
		
	}

	/**
	 * Stores the card numbers and shows them in the first number label; onCreate passes the
	 * ServerSideInfo value.
	 */
	public void setSecurityCardNumbers01(String numbers) {
		mSecurityCardNumber01 = numbers;
		TextView sNumberView01 = (TextView) findViewById(R.id.body_middle_text02_01);
		sNumberView01.setText(numbers);
	}

	public void setSecurityCardNumbers02(String numbers) {
		mSecurityCardNumber02 = numbers;	
		TextView sNumberView02 = (TextView) findViewById(R.id.body_middle_text03_01);
		sNumberView02.setText(numbers);
	}

	/**
	 * Takes keypad results only when the result is RESULT_OK; any other result code leaves every
	 * field unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Cases 1 and 2 store the encrypted text and put the keypad's dummy text in the ID
				// box, which exists only for user type "1".
				mEncryptedPassword = data.getStringExtra("encdata");

				// The type depends on whether the plain text parses as an int: "1234" gives "1",
				// while "ab12", a value past the int range such as "12345678901", or null throws
				// NumberFormatException and gives "A".
				try {
					Integer.parseInt(data.getStringExtra("plaintxt"));
					mPasswordDecType = "1";
				} catch (NumberFormatException nfe) {
					mPasswordDecType = "A";
				}

				mEditText01.setText(data.getStringExtra("dummydata"));
				break;
			case 2:
				mEncryptedPassword = data.getStringExtra("encdata");

				try {
					Integer.parseInt(data.getStringExtra("plaintxt"));
					mPasswordDecType = "1";
				} catch (NumberFormatException nfe) {
					mPasswordDecType = "A";
				}

				mEditText01.setText(data.getStringExtra("dummydata"));
				break;
			case 3: // 보안카드1
				// Card fields keep the encrypted value for generateXml and display only the dummy
				// text.
				mSecurityCardPassword01 = data.getStringExtra("encdata");
				mEditText02.setText(data.getStringExtra("dummydata"));
				break;				
			case 4: // 보안카드2
				mSecurityCardPassword02 = data.getStringExtra("encdata");
				mEditText03.setText(data.getStringExtra("dummydata"));
				break;
			default:
			}
		}
	}

	/**
	 * Builds the request body for one service code by string concatenation; an unknown code
	 * returns an empty string. C1402 and C1412 share the S_RIBC1402 element and differ only in its
	 * serviceCode attribute, and each picks card or OTP content from mOwnSecurityMediaType.
	 */
	public String generateXml(String type) {
		StringBuffer requestBuf = new StringBuffer("");

		if(type.equals("C1402")){
			if( mOwnSecurityMediaType.equals("1") ){//보안카드
				// The stored encrypted card values are wrapped in E2K_NUM markers and written into
				// the attributes unescaped. Typed text goes through escapeXmlAttribute, map and
				// intent values are inserted as they are, and a missing intent extra is written as
				// the text "null".
				final String securityCard01Password = "<E2K_NUM="+mSecurityCardPassword01+">";//보안카드암호1
				final String securityCard02Password = "<E2K_NUM="+mSecurityCardPassword02+">";//보안카드암호2
				requestBuf.append("<S_RIBC1402 requestMessage='S_RIBC1402' responseMessage='R_RIBC1402' serviceCode='C1402'>");

				requestBuf.append("<보안카드은행구분 value='"+inputTable.get("보안카드은행구분")+"'/>");
				requestBuf.append("<보안카드일련질의1 value='"+inputTable.get("보안카드일련질의1")+"'/>");
				requestBuf.append("<보안카드일련질의2 value='"+inputTable.get("보안카드일련질의2")+"'/>");
				requestBuf.append("<보안카드일련질의3 value='"+inputTable.get("보안카드일련질의3")+"'/>");
				requestBuf.append("<보안카드일련응답1 value='"+escapeXmlAttribute(mSelSerial[0].getText().toString())+"'/>");
				requestBuf.append("<보안카드일련응답2 value='"+escapeXmlAttribute(mSelSerial[1].getText().toString())+"'/>");
				requestBuf.append("<보안카드일련응답3 value='"+escapeXmlAttribute(mSelSerial[2].getText().toString())+"'/>");
				requestBuf.append("<보안카드암호1 value='"+securityCard01Password+"'/>");
				requestBuf.append("<보안카드암호2 value='"+securityCard02Password+"'/>");

				// The ID element is added only for user type "1", the one case where mEditText01
				// is bound.
				if(inputTable.get("가입구분").equals("1")){ 	
					EditText text = (EditText) findViewById(R.id.body_top_user);
					requestBuf.append("<가입자아이디 value='"+escapeXmlAttribute(mEditText01.getText().toString())+"'/>");
				}

				// Email and phone are read from the fields at build time, so any edits made after
				// the prefill are what gets sent.
				final EditText emailEdit = (EditText) findViewById(R.id.body_email_edit);
				final EditText phoneEdit = (EditText) findViewById(R.id.body_phone_no_edit);
				requestBuf.append("<EMail주소 value='"+escapeXmlAttribute(emailEdit.getText().toString())+"'/>");
				requestBuf.append("<전화번호 value='"+escapeXmlAttribute(phoneEdit.getText().toString())+"'/>");
				requestBuf.append("<발급자DN정보 value='"+bfrIntent.getStringExtra("발급자DN정보")+"'/>");
				requestBuf.append("<인증서정보 value='"+bfrIntent.getStringExtra("인증서정보")+"'/>");
				requestBuf.append("<인증서일련번호 value='"+bfrIntent.getStringExtra("인증서일련번호")+"'/>");
				// COM_SUBCHN_KBN is 03 in every body this method builds.
				requestBuf.append("<COM_SUBCHN_KBN value='03'/>");

				requestBuf.append("</S_RIBC1402>");	
			}else{//otp

				// The OTP form sends the typed OTP in TOTP응답값 in place of the serial and card
				// password elements.
				final String otpPassword = mEditText04.getText().toString();//OTP카드암호
				Log.d(TAG, "MONEY_TRANSFER_PASSWORD_E2E: " + (mEncryptedPassword != null ? "[set]" : "null"));
				final String money_transfer_password = "<E2K_CHAR="+mEncryptedPassword+">";

				requestBuf.append("<S_RIBC1402 requestMessage='S_RIBC1402' responseMessage='R_RIBC1402' serviceCode='C1402'>");

				requestBuf.append("<보안카드은행구분 value='"+inputTable.get("보안카드은행구분")+"'/>");
				requestBuf.append("<TOTP응답값 value='"+escapeXmlAttribute(otpPassword)+"'/>");

				if(inputTable.get("가입구분").equals("1")){ 	
					EditText text = (EditText) findViewById(R.id.body_top_user);
					requestBuf.append("<가입자아이디 value='"+escapeXmlAttribute(mEditText01.getText().toString())+"'/>");
				}

				final EditText emailEdit = (EditText) findViewById(R.id.body_email_edit);
				final EditText phoneEdit = (EditText) findViewById(R.id.body_phone_no_edit);
				requestBuf.append("<EMail주소 value='"+escapeXmlAttribute(emailEdit.getText().toString())+"'/>");
				requestBuf.append("<전화번호 value='"+escapeXmlAttribute(phoneEdit.getText().toString())+"'/>");
				requestBuf.append("<발급자DN정보 value='"+bfrIntent.getStringExtra("발급자DN정보")+"'/>");
				requestBuf.append("<인증서정보 value='"+bfrIntent.getStringExtra("인증서정보")+"'/>");
				requestBuf.append("<인증서일련번호 value='"+bfrIntent.getStringExtra("인증서일련번호")+"'/>");
				requestBuf.append("<COM_SUBCHN_KBN value='03'/>");

				requestBuf.append("</S_RIBC1402>");
			}
		}

		// This is a separate if rather than an else-if, so a C1402 call skips it and then fails
		// the C2079 test, which leaves the C1402 body as the result.
		if(type.equals("C1412")){
			if( mOwnSecurityMediaType.equals("1") ){//보안카드
				final String securityCard01Password = "<E2K_NUM="+mSecurityCardPassword01+">";//보안카드암호1
				final String securityCard02Password = "<E2K_NUM="+mSecurityCardPassword02+">";//보안카드암호2
				requestBuf.append("<S_RIBC1402 requestMessage='S_RIBC1402' responseMessage='R_RIBC1402' serviceCode='C1412'>");

				requestBuf.append("<보안카드은행구분 value='"+inputTable.get("보안카드은행구분")+"'/>");
				requestBuf.append("<보안카드일련질의1 value='"+inputTable.get("보안카드일련질의1")+"'/>");
				requestBuf.append("<보안카드일련질의2 value='"+inputTable.get("보안카드일련질의2")+"'/>");
				requestBuf.append("<보안카드일련질의3 value='"+inputTable.get("보안카드일련질의3")+"'/>");
				requestBuf.append("<보안카드일련응답1 value='"+escapeXmlAttribute(mSelSerial[0].getText().toString())+"'/>");
				requestBuf.append("<보안카드일련응답2 value='"+escapeXmlAttribute(mSelSerial[1].getText().toString())+"'/>");
				requestBuf.append("<보안카드일련응답3 value='"+escapeXmlAttribute(mSelSerial[2].getText().toString())+"'/>");
				requestBuf.append("<보안카드암호1 value='"+securityCard01Password+"'/>");
				requestBuf.append("<보안카드암호2 value='"+securityCard02Password+"'/>");

				if(inputTable.get("가입구분").equals("1")){ 	
					EditText text = (EditText) findViewById(R.id.body_top_user);
					requestBuf.append("<가입자아이디 value='"+escapeXmlAttribute(mEditText01.getText().toString())+"'/>");
				}

				final EditText emailEdit = (EditText) findViewById(R.id.body_email_edit);
				final EditText phoneEdit = (EditText) findViewById(R.id.body_phone_no_edit);
				requestBuf.append("<EMail주소 value='"+escapeXmlAttribute(emailEdit.getText().toString())+"'/>");
				requestBuf.append("<전화번호 value='"+escapeXmlAttribute(phoneEdit.getText().toString())+"'/>");
				requestBuf.append("<발급자DN정보 value='"+bfrIntent.getStringExtra("발급자DN정보")+"'/>");
				requestBuf.append("<인증서정보 value='"+bfrIntent.getStringExtra("인증서정보")+"'/>");
				requestBuf.append("<인증서일련번호 value='"+bfrIntent.getStringExtra("인증서일련번호")+"'/>");
				requestBuf.append("<COM_SUBCHN_KBN value='03'/>");

				requestBuf.append("</S_RIBC1402>");	

			}else{//otp	
				final String otpPassword = mEditText04.getText().toString();//OTP카드암호
				Log.d(TAG, "MONEY_TRANSFER_PASSWORD_E2E: " + (mEncryptedPassword != null ? "[set]" : "null"));
				final String money_transfer_password = "<E2K_CHAR="+mEncryptedPassword+">";

				requestBuf.append("<S_RIBC1402 requestMessage='S_RIBC1402' responseMessage='R_RIBC1402' serviceCode='C1412'>");

				requestBuf.append("<보안카드은행구분 value='"+inputTable.get("보안카드은행구분")+"'/>");
				requestBuf.append("<TOTP응답값 value='"+escapeXmlAttribute(otpPassword)+"'/>");

				if(inputTable.get("가입구분").equals("1")){ 	
					EditText text = (EditText) findViewById(R.id.body_top_user);
					requestBuf.append("<가입자아이디 value='"+escapeXmlAttribute(mEditText01.getText().toString())+"'/>");
				}

				final EditText emailEdit = (EditText) findViewById(R.id.body_email_edit);
				final EditText phoneEdit = (EditText) findViewById(R.id.body_phone_no_edit);
				requestBuf.append("<EMail주소 value='"+escapeXmlAttribute(emailEdit.getText().toString())+"'/>");
				requestBuf.append("<전화번호 value='"+escapeXmlAttribute(phoneEdit.getText().toString())+"'/>");
				requestBuf.append("<발급자DN정보 value='"+bfrIntent.getStringExtra("발급자DN정보")+"'/>");
				requestBuf.append("<인증서정보 value='"+bfrIntent.getStringExtra("인증서정보")+"'/>");
				requestBuf.append("<인증서일련번호 value='"+bfrIntent.getStringExtra("인증서일련번호")+"'/>");
				requestBuf.append("<COM_SUBCHN_KBN value='03'/>");

				requestBuf.append("</S_RIBC1402>");
			}
		}else if(type.equals("C2079")){//OTP

			// C2079 carries only the OTP and the channel code; the registration data goes in the
			// C1402 or C1412 request that the handler sends after it succeeds.
			final String otpPassword = mEditText04.getText().toString();
			requestBuf.append("<S_RIBC2079 requestMessage='S_RIBC2079' responseMessage='R_RIBC2079' serviceCode='C2079'>");

			requestBuf.append("<OTP카드암호 value='"+escapeXmlAttribute(otpPassword)+"'/>");
			requestBuf.append("<COM_SUBCHN_KBN value='03'/>");		

			requestBuf.append("</S_RIBC2079>");
		}

		return requestBuf.toString();
	}

	/**
	 * Escapes the five XML special characters so typed text cannot end a quoted attribute. For
	 * example, a'b&c becomes a&apos;b&amp;c. A null input returns null, which the callers'
	 * concatenation writes as "null".
	 */
	private static String escapeXmlAttribute(String value) {
		if (value == null) return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '\'': sb.append("&apos;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * One handler serves all three service codes and tells them apart by mServiceCode.
	 */
	private SHTTPResponseHandler mXmlResponseHandler02 = new SHTTPResponseHandler() {
		public void handleResponse(HttpResponse response) {
			// The loading dialog is dismissed before parsing so that a chained send below can open
			// its own.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			try {
				// Code after this call runs only when it returns without throwing; a
				// TransactionParsingException shows its reason message, and other exceptions show
				// their own message.
				XmlUtils.analyzeHttpResponse(response, Ii2EditView.this);

				if (mServiceCode.equals("C1402")) {
					// A registration reply ends the screen with result 300.
					Ii2EditView.this.setResult(300);
					Ii2EditView.this.finish();
				}else if(mServiceCode.equals("C1412")){
					Ii2EditView.this.setResult(300);
					Ii2EditView.this.finish();
				}
				else if (mServiceCode.equals("C2079")) {
					// OTP 확인 후 인증서 등록 요청
					if( bfrIntent.getBooleanExtra("type", false) ){
						// The request XML is built before initEditTexts below clears the OTP box,
						// because arguments are evaluated before the send; mServiceCode then
						// switches to the new code for the next reply.
						sendSBankXmlReqeust("C1402", generateXml("C1402"),mXmlResponseHandler02);
					}else{
						sendSBankXmlReqeust("C1412", generateXml("C1412"),mXmlResponseHandler02);
					}
				}

			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();

				// The connection helper receives the exception first, and then a dialog shows the
				// exception's reason message.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ii2EditView.this);
				dialog = new AlertDialog.Builder(Ii2EditView.this).setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {

					}
				}).setCancelable(false).create();
				dialog.show();

			} catch (Exception e) {
				e.printStackTrace();

				SBankConnection.treatSHTTPResponseHandlerException(e, Ii2EditView.this);
				dialog = new AlertDialog.Builder(Ii2EditView.this).setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {

					}
				}).setCancelable(false).create();
				dialog.show();
			}

			// Runs on every path through the try, whether the reply succeeded, chained or failed,
			// so the inputs are cleared once each reply is handled.
			initEditTexts();		
		}

		public void handleError(Throwable th) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			// The helper turns the Throwable into text that is only logged here; no dialog is
			// built in this method before the inputs are cleared.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Ii2EditView.this);
			Log.e(TAG, errValue);

			initEditTexts();
		}
	};
}
