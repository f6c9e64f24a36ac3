/*
 * Runs a screen that collects credentials for the certificate request chosen by the caller's
 * "CODE" extra (C1101, C1201 or C1301) and sends them as an XML message. onCreate reads the
 * caller's table of server values and shows either the physical security-card fields (media type
 * "1") or the OTP field. A button tap runs checkEditTextIntegrity, then generateXml, then
 * sendSBankXmlReqeust. Keypad results arrive through onActivityResult into mDPwd, mDPwdDEC, mCPwd1
 * and mCPwd2, which generateXml reads, so keypad entry must finish before the tap.
 * mXmlResponseHandler02 branches on mServiceCode: a C2079 OTP check chains into the matching
 * C1102/C1202/C1302 request, and a successful final request finishes with result 300.
 */
package com.selrilia.sbanking.ui.id_na;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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

import java.util.Hashtable;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * Inherits addPasswordField and the dialog field used by every alert in this class; each alert
 * replaces whatever dialog was stored before.
 */
public class Nb1EditView extends NSHCKeyPadView {
	private static final String TAG = "Nb1EditView";

	private String mPreviousServiceCode = "";

	/**
	 * Returned both on back press (with 302) and on a successful C1102 reply (with 300); only the
	 * C1102 path puts extras into it.
	 */
	private Intent mResultIntent = new Intent();

	/**
	 * Non-null only while a request is in flight. sendSBankXmlReqeust creates it only when none
	 * exists, and every response, error and failure path dismisses it and sets it back to null.
	 */
	private InLoadingDialog mProgressDialog = null;
	
	private EditText mEditText01 = null; // 이체비밀번호
	private EditText mEditText02 = null; // 보안카드비밀번호 01
	private EditText mEditText03 = null; // 보안카드비밀번호 02
	private EditText mEditText04 = null; // OTP카드비밀번호 
	/**
	 * The three serial-number inputs and their background images picked in onCreate, in the order
	 * of the three serial queries; they are filled only when the media type is "1".
	 */
	private EditText[] mSelSerial = new EditText[3];
	private ImageView[] mBgView = new ImageView[3];

	private String mDPwd = null; // 암호화 된 이체비밀번호
	private String mDPwdDEC = null; // 이체비밀번호 구분
	private String mCPwd1 = null; //보안카드번호1 비밀번호
	private String mCPwd2= null; //보안카드번호2 비밀번호

	private Button mButton03_1 = null;

	private String mSecurityCardNumber01 = null;
	private String mSecurityCardNumber02 = null;

	private String mOwnSecurityMediaType = null;	
	
	/**
	 * Set by sendSBankXmlReqeust before each request, so the response handler knows which reply it
	 * is parsing.
	 */
	private String mServiceCode = null;  // 입력화면에서 전문을 결정한다.
	
	/**
	 * Copied from the "CODE" extra. It picks the intro texts, the extra that holds the input
	 * table, and which of C1102, C1202 or C1302 the button or a C2079 reply sends.
	 */
	private String bfrCode = null;
	
	private boolean mIsOnceStarted = false;		//최초 한번만 보안패드를 띄우기 위한 boolean 변수
	
	/**
	 * The three card positions the server asks for, parsed from the table; they are also used in
	 * the text of the missing-serial alert.
	 */
	private int[] serialNos = null;

	//인증서발급 안내멘트
	String mLimitMent01 = null;
	String mLimitMent02 = null;
	

	/**
	 * A copy of the map passed under the extra whose key equals bfrCode. It stays null if CODE
	 * matches none of the three codes, and the get calls that follow would then throw.
	 */
	private Hashtable<String, String> inputTable; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nb1_edit_view);
		
		//이전화면에서 넘어온 Data셋팅
		Intent intent = getIntent();		
		// getStringExtra gives null when the extra is absent, and the equals calls below would
		// then throw.
		bfrCode = intent.getStringExtra("CODE");
		
		if(bfrCode.equals("C1101")){
			// The cast is unchecked; the extra must be a Map of String to String. Hashtable
			// rejects null keys and values, so a null entry in that map throws here.
			inputTable = new Hashtable<String, String>((Map<String, String>) intent.getSerializableExtra("C1101"));
			
			mLimitMent01 = "이체비밀번호를 등록하지 않으신 고객님의 경우 신한S뱅크를 통한 인증서발급이 불가능합니다.\n인터넷뱅킹을 통해 새로운 인증서를 발급받고 이체비밀번호를 등록해주십시오.";
			mLimitMent02 = "2개 이상의 보안카드를 소유하신 경우 신한S뱅크에서의 인증서 발급이 제한됩니다.\n인터넷뱅킹을 통해 새로운 인증서를 발급받으실수 있습니다.";
		}else if(bfrCode.equals("C1201")){
			inputTable = new Hashtable<String, String>((Map<String, String>) intent.getSerializableExtra("C1201"));
			
			mLimitMent01 = "이체비밀번호를 등록하지 않으신 고객님의 경우 신한S뱅크를 통한 인증서폐기가 불가능합니다.\n인터넷뱅킹을 통해 이체비밀번호를 등록해주십시오.";
			mLimitMent02 = "2개 이상의 보안카드를 소유하신 경우 신한S뱅크에서의 인증서 폐기가 제한됩니다.\n인터넷뱅킹을 통해 인증서를 폐기하실수 있습니다.";
		}else if(bfrCode.equals("C1301")){
			inputTable = new Hashtable<String, String>((Map<String, String>) intent.getSerializableExtra("C1301"));
			
			mLimitMent01 = "이체비밀번호를 등록하지 않으신 고객님의 경우 신한S뱅크를 통한 인증서갱신이 불가능합니다.\n인터넷뱅킹을 통해 이체비밀번호를 등록해주십시오.";
			mLimitMent02 = "2개 이상의 보안카드를 소유하신 경우 신한S뱅크에서의 인증서 갱신이 제한됩니다.\n인터넷뱅킹을 통해 인증서를 갱신하실수 있습니다.";
		}
		// Media type "1" selects the physical-card layout further down; any other value selects
		// the OTP layout.
		mOwnSecurityMediaType = inputTable.get("보안카드매체구분");	
		
		LinearLayout userLayout = null;
		LinearLayout userPwd = null;
		Log.d(TAG, "mOwnSecurityMediaType: " + mOwnSecurityMediaType);
		
		String userType = inputTable.get("가입구분");
		// With 가입구분 "1" the user types a subscriber number in knownUserField instead of a transfer
		// password, so mEditText01 stays null on this path and the later checks and XML use
		// body_top_user instead.
		if(userType.equals("1")){
			userLayout = (LinearLayout)findViewById(R.id.knownUserField);
			userLayout.setVisibility(View.VISIBLE);
			
			userPwd = (LinearLayout)findViewById(R.id.body_top);
			userPwd.setVisibility(View.GONE);
			
			// Shown at once. Its button only sets RESULT_ERROR_FINISH and does not call finish,
			// unlike the card dialogs further down.
			dialog = new AlertDialog.Builder(Nb1EditView.this)
			.setTitle("").setMessage(mLimitMent01)
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							setResult(UiStatic.RESULT_ERROR_FINISH);
						}// end onClick
					})// end setPositiveButton
			.setCancelable(false).create();

			dialog.show(); // display the dialog 	
			
		}else{
			userLayout = (LinearLayout)findViewById(R.id.knownUserField);
			userLayout.setVisibility(View.GONE);
			
			userPwd = (LinearLayout)findViewById(R.id.body_top);
			userPwd.setVisibility(View.VISIBLE);
			
			
			mEditText01 = (EditText)findViewById(R.id.body_top_edit02);
			
			// Cleared so that the first tap or the first focus loss registers the keypad field.
			mIsOnceStarted = false;
			// TYPE_NULL stops the system keyboard from opening, so input arrives only through the
			// keypad set up by addPasswordField.
			mEditText01.setInputType(InputType.TYPE_NULL);
			mEditText01.setClickable(true);
			mEditText01.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// On the first tap the field is registered with the keypad and then the click
					// is fired again on the same view, so that same tap reaches the keypad
					// handling. The flag stops later taps from repeating the setup.
					if(!mIsOnceStarted){
						addPasswordField(mEditText01, 4,"이체비밀번호",8,2);		
						mIsOnceStarted = true;
						mEditText01.performClick();
					}					
				}
			});
			EditText emailEdit = (EditText)findViewById(R.id.body_email_edit);
			emailEdit.setText(inputTable.get("EMail주소"));
			
			EditText phoneEdit = (EditText)findViewById(R.id.body_phone_no_edit);
			phoneEdit.setText(inputTable.get("전화번호"));
			
			// Covers a field that loses focus without ever being tapped. The shared flag limits
			// setup to one call, whichever listener fires first.
			mEditText01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus){
						if(!mIsOnceStarted){
							Log.d(TAG, "editView01 focus lost");
							addPasswordField(mEditText01, 4,"이체비밀번호",8,2);
							mIsOnceStarted = true;
						}						
					}					
				}
			});
		}
		

		if (mOwnSecurityMediaType.equals("1")) {
			UiStatic.setUpCommonStepIndicator(this, 0, 0);
			TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
			stepIndicatorText.setText(R.string.na1_text_unit00_2);
			
			//보안카드은행구분에 따른 처리
			if(inputTable.get("보안카드은행구분").equals("S")){
				LinearLayout bgView = (LinearLayout)findViewById(R.id.body_middle_line0203);
				bgView.setBackgroundResource(R.drawable.bg_keynum1);
			}else if(inputTable.get("보안카드은행구분").equals("C") || inputTable.get("보안카드은행구분").equals("N")){
				LinearLayout bgView = (LinearLayout)findViewById(R.id.body_middle_line0203);
				bgView.setBackgroundResource(R.drawable.bg_keynum2);
			}else if(inputTable.get("보안카드은행구분").equals("0")){
				dialog = new AlertDialog.Builder(Nb1EditView.this)
				.setTitle("").setMessage("보안카드를 발급받지 않으셨습니다.\n보안카드를 발급해주십시오.")
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								setResult(UiStatic.RESULT_ERROR_FINISH);
								finish();
							}// end onClick
						})// end setPositiveButton
				.setCancelable(false).create();

				dialog.show(); // display the dialog 
				
				
			}else{
				dialog = new AlertDialog.Builder(Nb1EditView.this)
				.setTitle("").setMessage(mLimitMent02)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								setResult(UiStatic.RESULT_ERROR_FINISH);
								finish();
							}// end onClick
						})// end setPositiveButton
				.setCancelable(false).create();

				dialog.show(); // display the dialog 
			}

			// Fills the two card-number labels from ServerSideInfo. The same values are read again
			// below into mCPwd1 and mCPwd2 for the keypad prompts.
			setSecurityCardNumbers01(ServerSideInfo.getSecurityCard01Numbers());
			setSecurityCardNumbers02(ServerSideInfo.getSecurityCard02Numbers());

			// ///////////////////////////////////////////////////////
			// 일렬번호 기록

			LinearLayout serialField = (LinearLayout) findViewById(R.id.body_serial);
			serialField.setVisibility(View.VISIBLE);

			// parseInt throws NumberFormatException if any query value is missing or not numeric,
			// and onCreate would then fail.
			serialNos = new int[3];

			serialNos[0] = Integer.parseInt(inputTable.get("보안카드일련질의1"));
			serialNos[1] = Integer.parseInt(inputTable.get("보안카드일련질의2"));
			serialNos[2] = Integer.parseInt(inputTable.get("보안카드일련질의3"));

			TextView idxField = (TextView) findViewById(R.id.idxs);
			idxField.setText(new StringBuilder().append(serialNos[0]).append(",")
					.append(serialNos[1]).append(",")
					.append(serialNos[2]).toString());

			// Eight slots, one for each serial position from 1 to 8; the loop below maps each
			// queried position to its slot.
			ImageView[] bgViews = new ImageView[8];
			EditText[] s_editViews = new EditText[8];

			bgViews[0] = (ImageView) findViewById(R.id.secBg01);
			s_editViews[0] = (EditText) findViewById(R.id.secEdit01);

			bgViews[1] = (ImageView) findViewById(R.id.secBg02);
			s_editViews[1] = (EditText) findViewById(R.id.secEdit02);

			bgViews[2] = (ImageView) findViewById(R.id.secBg03);
			s_editViews[2] = (EditText) findViewById(R.id.secEdit03);

			bgViews[3] = (ImageView) findViewById(R.id.secBg04);
			s_editViews[3] = (EditText) findViewById(R.id.secEdit04);

			bgViews[4] = (ImageView) findViewById(R.id.secBg05);
			s_editViews[4] = (EditText) findViewById(R.id.secEdit05);

			bgViews[5] = (ImageView) findViewById(R.id.secBg06);
			s_editViews[5] = (EditText) findViewById(R.id.secEdit06);

			bgViews[6] = (ImageView) findViewById(R.id.secBg07);
			s_editViews[6] = (EditText) findViewById(R.id.secEdit07);

			bgViews[7] = (ImageView) findViewById(R.id.secBg08);
			s_editViews[7] = (EditText) findViewById(R.id.secEdit08);

			// For each query, the slot at index position-1 is kept and every other slot is hidden.
			// A later pass also hides slots chosen earlier, so the code after the loop shows the
			// three chosen inputs again. Example: with queries 2, 5 and 7, pass one keeps index 1,
			// pass two hides index 1 and keeps 4, and pass three hides 1 and 4 and keeps 6. A
			// query outside 1 to 8 leaves its slot null.
			for (int i = 0; i < serialNos.length; i++) {
				for (int j = 0; j < bgViews.length; j++) {
					if (j + 1 == serialNos[i]) {
						mSelSerial[i] = s_editViews[j];
						mBgView[i] = bgViews[j];
					} else {
						s_editViews[j].setVisibility(View.GONE);
						bgViews[j].setVisibility(View.VISIBLE);
					}
				}
			}

			// 일렬번호 BG가 갈팡질팡
			mSelSerial[0].setVisibility(View.VISIBLE);
			mBgView[0].setVisibility(View.GONE);

			mSelSerial[1].setVisibility(View.VISIBLE);
			mBgView[1].setVisibility(View.GONE);

			mSelSerial[2].setVisibility(View.VISIBLE);
			mBgView[2].setVisibility(View.GONE);

			// ///////////////////////////////////////////////////////

			mEditText02 = (EditText) findViewById(R.id.body_middle_edit02_01);
			mEditText03 = (EditText) findViewById(R.id.body_middle_edit03_01);

			// 보안카드번호

			mCPwd1 = ServerSideInfo.getSecurityCard01Numbers();
			mCPwd2 = ServerSideInfo.getSecurityCard02Numbers();

			// The last argument, 3 or 4, matches the request codes that onActivityResult handles
			// for these two fields.
			addPasswordField(mEditText02, 1, "[ "+mCPwd1+" ] 앞 두자리", 2, 3);
			addPasswordField(mEditText03, 1, "[ "+mCPwd2+" ] 뒷 두자리", 2, 4);

			// Nothing is sent unless every check passes. The request sent depends on bfrCode, and
			// no request goes out if it is none of the three codes.
			mButton03_1 = (Button) findViewById(R.id.common_bottom_btn01);
			mButton03_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if (checkEditTextIntegrity()) {
						if(bfrCode.equals("C1101")){
							sendSBankXmlReqeust("C1102", generateXml("C1102"), mXmlResponseHandler02);
						}else if(bfrCode.equals("C1201")){
							sendSBankXmlReqeust("C1202", generateXml("C1202"), mXmlResponseHandler02);
						}else if(bfrCode.equals("C1301")){
							sendSBankXmlReqeust("C1302", generateXml("C1302"), mXmlResponseHandler02);
						}
						
					}
				}
			});
		} else {
			// For OTP users the button first sends C2079 to check the OTP. The certificate request
			// is sent only from the response handler, after that reply parses.
			UiStatic.setUpCommonStepIndicator(this, 0, 0);
			TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
			stepIndicatorText.setText(R.string.na1_text_unit00_1);

			LinearLayout securityPassworedCard = (LinearLayout) findViewById(R.id.body_middle_security_password_card);
			securityPassworedCard.setVisibility(View.GONE);

			LinearLayout serialField = (LinearLayout) findViewById(R.id.body_serial);
			serialField.setVisibility(View.GONE);

			LinearLayout opPassworedCard = (LinearLayout) findViewById(R.id.body_middle_otp_paddword_card);
			opPassworedCard.setVisibility(View.VISIBLE);
			
			// generateXml reads this field's text directly, with no keypad encryption step, so the
			// OTP goes out as typed.
			mEditText04 = (EditText)findViewById(R.id.body_middle_edit02_02);
			
			mButton03_1 = (Button) findViewById(R.id.common_bottom_btn01);
			mButton03_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if (checkEditTextIntegrity()) {
						sendSBankXmlReqeust("C2079", generateXml("C2079"), mXmlResponseHandler02);
					}
				}
			});
			
		}
	}
	
	@Override
	public void onBackPressed() {
		// Returns result code 302 together with mResultIntent, which differs from the 300 used on
		// success.
		setResult(302, mResultIntent);
		finish();
	}

	
	/**
	 * Clears every input after a failure or a reply. Fields that the current layout never set up
	 * are null and skipped. The serial inputs are cleared only for media type "1", where onCreate
	 * filled mSelSerial. The encrypted values in mDPwd, mCPwd1 and mCPwd2 are left as they are.
	 */
	public void initEditTexts(){

		if (mEditText01!= null) mEditText01.setText("");
		if (mEditText02!= null) mEditText02.setText(""); 
		if (mEditText03!= null) mEditText03.setText(""); 
		if (mEditText04!= null) mEditText04.setText(""); 
		
		if (mOwnSecurityMediaType.equals("1")) {
			for(int i=0;i<mSelSerial.length;i++){
				mSelSerial[i].setText("");
			}			
		}
	}
	
	/**
	 * Runs the checks in a fixed order and keeps going only while retVal is true, so at most one
	 * alert shows per tap. The first check is the transfer password or the subscriber number, then
	 * the OTP or the serial answers, then both card passwords. A failing keypad field is cleared.
	 */
	public boolean checkEditTextIntegrity() {
		boolean retVal = true;

		// This tests for "2" while onCreate tests for "1", so any value other than "2" falls into
		// the physical-card checks.
		if (mOwnSecurityMediaType != null && mOwnSecurityMediaType.equals("2")) {
			EditText body_top_user = (EditText) findViewById(R.id.body_top_user);
			
			//이체비밀번호
			if (mEditText01 != null && !inputTable.get("가입구분").equals("1")) {
				String moneyTransferPassword = mEditText01.getText().toString();
				retVal = UiIntegrityCheck.checkCorrectUnitEditTextWithNSHC(
						Nb1EditView.this, moneyTransferPassword, 6, 8, "이체비밀번호");
				if (retVal == false) {
					mEditText01.setText("");
				}
			} else if (body_top_user.getText().toString().trim().length() == 0) {
				dialog = new AlertDialog.Builder(Nb1EditView.this)
						.setTitle("")
						.setMessage("영업점에서 교부한 가입자번호를 입력하세요.")
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
									}// end onClick
								})// end setPositiveButton
						.setCancelable(false).create();

				dialog.show(); // display the dialog 

				retVal = false;
			} else if (body_top_user.getText().toString().trim().length() < 8) {
				dialog = new AlertDialog.Builder(Nb1EditView.this)
						.setTitle("")
						.setMessage("가입자번호는 8자리입니다.")
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
									}// end onClick
								})// end setPositiveButton
						.setCancelable(false).create();

				dialog.show(); // display the dialog

				retVal = false;
			}
			
			// Runs only if the earlier check passed; the OTP must be exactly 6 characters.
			if (retVal == true && mEditText04 != null) {
				String securityCard01Password = mEditText04.getText()
						.toString();
				retVal = UiIntegrityCheck.checkCorrectUnitEditText(
						Nb1EditView.this, securityCard01Password, 6, 6, 
						getString(R.string.na1_alert_unit01), getString(R.string.na1_alert_unit02));
				if (retVal == false) {
					mEditText04.setText("");
				}
			}
		} else {	// 실물카드
			EditText body_top_user = (EditText) findViewById(R.id.body_top_user);
			//이체비밀번호
			if (mEditText01 != null && !inputTable.get("가입구분").equals("1")) {
				String moneyTransferPassword = mEditText01.getText().toString();
				retVal = UiIntegrityCheck.checkCorrectUnitEditTextWithNSHC(
						Nb1EditView.this, moneyTransferPassword, 6, 8, "이체비밀번호");
				if (retVal == false) {
					mEditText01.setText("");
				}
			} else if (body_top_user.getText().toString().trim().length() == 0) {
				dialog = new AlertDialog.Builder(Nb1EditView.this)
						.setTitle("")
						.setMessage("영업점에서 교부한 가입자번호를 입력하세요.")
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
									}// end onClick
								})// end setPositiveButton
						.setCancelable(false).create();

				dialog.show(); // display the dialog 

				retVal = false;
			} else if (body_top_user.getText().toString().trim().length() < 8) {
				dialog = new AlertDialog.Builder(Nb1EditView.this)
						.setTitle("")
						.setMessage("가입자번호는 8자리입니다.")
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
									}// end onClick
								})// end setPositiveButton
						.setCancelable(false).create();

				dialog.show(); // display the dialog

				retVal = false;
			}
			
			// 일련번호
			if (retVal == true && mSelSerial != null) {
				for (int i = 0; i < mSelSerial.length; i++) {
					if (mSelSerial[i].getText().toString().trim().length() == 0) {
						dialog = new AlertDialog.Builder(Nb1EditView.this)
								.setTitle("")
								.setMessage(
										new StringBuilder()
												.append(serialNos[i])
												.append("번째 일련번호를 입력해 주십시오.")
												.toString())
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
											}// end onClick
										})// end setPositiveButton
								.setCancelable(false).create();

						dialog.show(); // display the dialog

						retVal = false;
						break;
					}
				}
			}

			//보안카드번호1
			if (retVal == true && mEditText02 != null) {
				String securityCard01Password = mEditText02.getText()
						.toString();
				retVal = UiIntegrityCheck.checkCorrectUnitEditTextWithNSHC(
						Nb1EditView.this, securityCard01Password, 2, 2, "보안카드비밀번호");
				if (retVal == false) {
					mEditText02.setText("");
				}
			}
			//보안카드번호2
			if (retVal == true && mEditText03 != null) {
				String securityCard02Password = mEditText03.getText()
						.toString();
				retVal = UiIntegrityCheck.checkCorrectUnitEditTextWithNSHC(
						Nb1EditView.this, securityCard02Password, 2, 2, "보안카드비밀번호");
				if (retVal == false) {
					mEditText03.setText("");
				}
			}
			
			
		}
		return retVal;
	}

	/**
	 * Sends one request through SBankConnection with mXmlResponseHandler02 as the callback. A
	 * false return or any exception cleans up the progress dialog and shows an error dialog, and
	 * confirming that dialog clears the inputs.
	 */
	public void sendSBankXmlReqeust(String serviceCode, String requestXmlText,
			SHTTPResponseHandler xmlReponseHandler) {
		Log.d(TAG, "serviceCode: " + serviceCode);

		boolean isConnectionPossible = false;
		// After a reply the handler has already cleared this, so a chained request after C2079
		// shows a fresh dialog.
		if(mProgressDialog == null ){
			//접근중임을 표시함.
			mProgressDialog = InLoadingDialog.show(this);
		}
		try
		{
			// Stored before the call because the response handler branches on it.
			mServiceCode = serviceCode;
			
			// C1102 and C1202 go to the certificate endpoint; C1302 and C2079 use the common guest
			// endpoint.
			if (serviceCode.equals("C1102") || serviceCode.equals("C1202")){		//인증서발급, 폐기의 경우 endPoint변경
				isConnectionPossible = SBankConnection.executeRequest(Nb1EditView.this, requestXmlText,
					"/common/smt/jsp/callSmtCertService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			}else{
				isConnectionPossible = SBankConnection.executeRequest(Nb1EditView.this, requestXmlText,
					"/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=", xmlReponseHandler, serviceCode);
			}
			
		}catch(HttpFailedException hfe){
			// An HTTP failure shows its own message and returns early, so the generic
			// connection-error dialog below is skipped.
			Log.e(TAG, "sendSBankXmlReqeust..HttpFailedException", hfe);
			if(mProgressDialog != null ){
				//접근완료후 표시 없애기
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Nb1EditView.this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					initEditTexts();
				}// end onClick
			})// end setPositiveButton
			.setCancelable(false).create();

			dialog.show(); // display the dialog
			return;
		} catch (Exception e) {
			Log.e(TAG, "sendSBankXmlReqeust..Exception", e);
			if(mProgressDialog != null ){
				//접근완료후 표시 없애기
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
				
			}
			
			// The inputs are cleared here and again when the error dialog that follows is
			// confirmed.
			initEditTexts();
		}

		// Also reached after the generic catch above, because the flag is still false there, so
		// the crypto error dialog follows that path too.
		if (isConnectionPossible == false) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(mProgressDialog != null ){
				//접근완료후 표시 없애기
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(Nb1EditView.this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					initEditTexts();
				}// end onClick
			})// end setPositiveButton
			.setCancelable(false).create();

			dialog.show(); // display the dialog 
		}
	}

	/**
	 * Keeps the value and shows it in the first card label; it is called only on the physical-card
	 * path, where that label is visible.
	 */
	public void setSecurityCardNumbers01(String numbers) {
		this.mSecurityCardNumber01 = numbers;
		TextView sNumberView01 = (TextView) findViewById(R.id.body_middle_text02_01);
		sNumberView01.setText(numbers);
	}

	public void setSecurityCardNumbers02(String numbers) {
		this.mSecurityCardNumber02 = numbers;
		TextView sNumberView02 = (TextView) findViewById(R.id.body_middle_text03_01);
		sNumberView02.setText(numbers);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only successful keypad results are handled; a cancelled entry leaves the earlier
		// encrypted values and field text unchanged.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			// Request codes 1 and 2 are handled the same way. encdata is kept for the message, and
			// mDPwdDEC becomes "1" when the plaintext parses as an int and "A" otherwise: "123456"
			// gives "1" and "ab1234" gives "A". A null plaintxt also gives "A", because parseInt
			// throws NumberFormatException for null.
			case 1: // 이체비밀번호

				// 암호화 된 데이터
				mDPwd = data.getStringExtra("encdata");

				// 이체비밀번호 구분자
				try {
					Integer.parseInt(data.getStringExtra("plaintxt"));
					mDPwdDEC = "1";
				} catch (NumberFormatException e) {
					mDPwdDEC = "A";
				}

				// 마스킹 데이터 
				mEditText01.setText(data.getStringExtra("dummydata"));

				break;
			case 2: // 이체비밀번호

				// 암호화 된 데이터
				mDPwd = data.getStringExtra("encdata");

				// 이체비밀번호 구분자
				try {
					Integer.parseInt(data.getStringExtra("plaintxt"));
					mDPwdDEC = "1";
				} catch (NumberFormatException e) {
					mDPwdDEC = "A";
				}
				// 마스킹 데이터
				mEditText01.setText(data.getStringExtra("dummydata"));
				break;
			// Cases 3 and 4 replace the card-number text that onCreate put in mCPwd1 and mCPwd2
			// with the encrypted entry, and show the masked text in the field.
			case 3: // 보안카드 비밀번호 
				mCPwd1 = data.getStringExtra("encdata");
				mEditText02.setText(data.getStringExtra("dummydata"));
				break;
			case 4: // 보안카드 비밀번호  
				mCPwd2 = data.getStringExtra("encdata");
				mEditText03.setText(data.getStringExtra("dummydata"));
				break;

			default:
				break;
			}
		}
	}

	// 사용자 입력값을 XML 속성값으로 넣기 위해 특수문자를 치환한다.
	private static String escapeXml(String value) {
		if (value == null) return null;
		// "&" must be replaced first, or the "&" of the entities added after it would be escaped
		// again: "<" would become "&amp;lt;" instead of "&lt;". Values sit in single-quoted
		// attributes, hence the &apos; entry.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}
	
	/**
	 * Builds one request message as a string. C1102, C1202 and C1302 differ only in element name
	 * and code, and each has a physical-card form and an OTP form; C2079 carries only the OTP. An
	 * unknown type returns an empty string. Only the typed subscriber id, e-mail and phone pass
	 * through escapeXml, and the other values are inserted as they are.
	 */
	public String generateXml(String type) {

		StringBuffer requestBuf = new StringBuffer("");

        if (type.equals("C1102")) {
        	
        	//실물
        	if (mOwnSecurityMediaType.equals("1")) {
    			// Encrypted keypad values are wrapped in E2K_CHAR or E2K_NUM markers inside the
    			// attribute value.
    			String moneyTransferPassword = "<E2K_CHAR="+ mDPwd +">";
    			String securityCard01Password = "<E2K_NUM="+ mCPwd1 +">";
    			String securityCard02Password = "<E2K_NUM="+ mCPwd2 +">";
        		requestBuf
				.append("<S_RIBC1102 requestMessage='S_RIBC1102' responseMessage='R_RIBC1102' serviceCode='C1102'>");
				requestBuf.append("<보안카드은행구분 value='"	+ inputTable.get("보안카드은행구분") + "'/>");
				requestBuf.append("<보안카드일련질의1 value='"	+ inputTable.get("보안카드일련질의1") + "'/>");
				requestBuf.append("<보안카드일련질의2 value='"	+ inputTable.get("보안카드일련질의2") + "'/>");
				requestBuf.append("<보안카드일련질의3 value='"	+ inputTable.get("보안카드일련질의3") + "'/>");
				
				requestBuf.append("<보안카드일련응답1 value='"	+ mSelSerial[0].getText().toString() + "'/>");
				requestBuf.append("<보안카드일련응답2 value='"	+ mSelSerial[1].getText().toString() + "'/>");
				requestBuf.append("<보안카드일련응답3 value='"	+ mSelSerial[2].getText().toString() + "'/>");
				
				requestBuf.append("<보안카드암호1 value='" 		+ securityCard01Password + "'/>");
				requestBuf.append("<보안카드암호2 value='"		+ securityCard02Password + "'/>");
				
				// Sends either the subscriber id or the transfer password and its type, never
				// both, matching the fields onCreate showed for this 가입구분.
				if(inputTable.get("가입구분").equals("1")){
					EditText body_top_user = (EditText) findViewById(R.id.body_top_user);
					requestBuf.append("<가입자아이디 value='"	+ escapeXml(body_top_user.getText().toString()) + "'/>");
				}else{
					requestBuf.append("<이체비밀번호 value='"	+ moneyTransferPassword + "'/>");
					requestBuf.append("<이체비밀번호구분 value='"	+ mDPwdDEC + "'/>");
				}
				
				EditText emailEdit = (EditText)findViewById(R.id.body_email_edit);
				EditText phoneEdit = (EditText)findViewById(R.id.body_phone_no_edit);

				requestBuf.append("<EMail주소 value='" + escapeXml(emailEdit.getText().toString()) + "'/>");
				requestBuf.append("<전화번호 value='" + escapeXml(phoneEdit.getText().toString()) + "'/>");
				// COM_SUBCHN_KBN is 03 in every message this method builds.
				requestBuf.append("<COM_SUBCHN_KBN value='03'/>");	//공통업무채널구분
				
				requestBuf.append("</S_RIBC1102>");	
			}else{	//OTP
				// The OTP form sends the OTP as typed, without serial queries or card passwords.
				String otpPassword = mEditText04.getText().toString();
				
				String moneyTransferPassword = "<E2K_CHAR="+ mDPwd +">";
				
				requestBuf
				.append("<S_RIBC1102 requestMessage='S_RIBC1102' responseMessage='R_RIBC1102' serviceCode='C1102'>");
				requestBuf.append("<보안카드은행구분 value='"	+ inputTable.get("보안카드은행구분") + "'/>");

				requestBuf.append("<TOTP응답값 value='" 		+ otpPassword + "'/>");
				
				if(inputTable.get("가입구분").equals("1")){
					EditText body_top_user = (EditText) findViewById(R.id.body_top_user);
					requestBuf.append("<가입자아이디 value='"	+ escapeXml(body_top_user.getText().toString()) + "'/>");
				}else{
					requestBuf.append("<이체비밀번호 value='"	+ moneyTransferPassword + "'/>");
					requestBuf.append("<이체비밀번호구분 value='"	+ mDPwdDEC + "'/>");
				}
				
				EditText emailEdit = (EditText)findViewById(R.id.body_email_edit);
				EditText phoneEdit = (EditText)findViewById(R.id.body_phone_no_edit);
				
				requestBuf.append("<EMail주소 value='" + escapeXml(emailEdit.getText().toString()) + "'/>");
				requestBuf.append("<전화번호 value='" + escapeXml(phoneEdit.getText().toString()) + "'/>");
				requestBuf.append("<COM_SUBCHN_KBN value='03'/>");	//공통업무채널구분
				
				requestBuf.append("</S_RIBC1102>");	
				
			}
        	
        }else if (type.equals("C1202")) {
        	
        	//실물
        	if (mOwnSecurityMediaType.equals("1")) {
    			// Same layout as the C1102 card message, with only the element name and the code
    			// changed.
    			String moneyTransferPassword = "<E2K_CHAR="+ mDPwd +">";
    			String securityCard01Password = "<E2K_NUM="+ mCPwd1 +">";
    			String securityCard02Password = "<E2K_NUM="+ mCPwd2 +">";
        		requestBuf
				.append("<S_RIBC1202 requestMessage='S_RIBC1202' responseMessage='R_RIBC1202' serviceCode='C1202'>");
				requestBuf.append("<보안카드은행구분 value='"	+ inputTable.get("보안카드은행구분") + "'/>");
				requestBuf.append("<보안카드일련질의1 value='"	+ inputTable.get("보안카드일련질의1") + "'/>");
				requestBuf.append("<보안카드일련질의2 value='"	+ inputTable.get("보안카드일련질의2") + "'/>");
				requestBuf.append("<보안카드일련질의3 value='"	+ inputTable.get("보안카드일련질의3") + "'/>");
				
				requestBuf.append("<보안카드일련응답1 value='"	+ mSelSerial[0].getText().toString() + "'/>");
				requestBuf.append("<보안카드일련응답2 value='"	+ mSelSerial[1].getText().toString() + "'/>");
				requestBuf.append("<보안카드일련응답3 value='"	+ mSelSerial[2].getText().toString() + "'/>");
				
				requestBuf.append("<보안카드암호1 value='" 		+ securityCard01Password + "'/>");
				requestBuf.append("<보안카드암호2 value='"		+ securityCard02Password + "'/>");
				
				if(inputTable.get("가입구분").equals("1")){
					EditText body_top_user = (EditText) findViewById(R.id.body_top_user);
					requestBuf.append("<가입자아이디 value='"	+ escapeXml(body_top_user.getText().toString()) + "'/>");
				}else{
					requestBuf.append("<이체비밀번호 value='"	+ moneyTransferPassword + "'/>");
					requestBuf.append("<이체비밀번호구분 value='"	+ mDPwdDEC + "'/>");
				}
				
				EditText emailEdit = (EditText)findViewById(R.id.body_email_edit);
				EditText phoneEdit = (EditText)findViewById(R.id.body_phone_no_edit);

				requestBuf.append("<EMail주소 value='" + escapeXml(emailEdit.getText().toString()) + "'/>");
				requestBuf.append("<전화번호 value='" + escapeXml(phoneEdit.getText().toString()) + "'/>");
				requestBuf.append("<COM_SUBCHN_KBN value='03'/>");	//공통업무채널구분
				
				requestBuf.append("</S_RIBC1202>");	
			}else{	//OTP
				String otpPassword = mEditText04.getText().toString();
				
				String moneyTransferPassword = "<E2K_CHAR="+ mDPwd +">";
				
				requestBuf
				.append("<S_RIBC1202 requestMessage='S_RIBC1202' responseMessage='R_RIBC1202' serviceCode='C1202'>");
				requestBuf.append("<보안카드은행구분 value='"	+ inputTable.get("보안카드은행구분") + "'/>");

				requestBuf.append("<TOTP응답값 value='" 		+ otpPassword + "'/>");
				
				if(inputTable.get("가입구분").equals("1")){
					EditText body_top_user = (EditText) findViewById(R.id.body_top_user);
					requestBuf.append("<가입자아이디 value='"	+ escapeXml(body_top_user.getText().toString()) + "'/>");
				}else{
					requestBuf.append("<이체비밀번호 value='"	+ moneyTransferPassword + "'/>");
					requestBuf.append("<이체비밀번호구분 value='"	+ mDPwdDEC + "'/>");
				}
				EditText emailEdit = (EditText)findViewById(R.id.body_email_edit);
				EditText phoneEdit = (EditText)findViewById(R.id.body_phone_no_edit);
				
				requestBuf.append("<EMail주소 value='" + escapeXml(emailEdit.getText().toString()) + "'/>");
				requestBuf.append("<전화번호 value='" + escapeXml(phoneEdit.getText().toString()) + "'/>");
				requestBuf.append("<COM_SUBCHN_KBN value='03'/>");	//공통업무채널구분
				
				requestBuf.append("</S_RIBC1202>");	
				
			}
        	
        }else if (type.equals("C1302")) {
        	
        	//실물
        	if (mOwnSecurityMediaType.equals("1")) {
    			// Same layout as the C1102 card message, with only the element name and the code
    			// changed.
    			String moneyTransferPassword = "<E2K_CHAR="+ mDPwd +">";
    			String securityCard01Password = "<E2K_NUM="+ mCPwd1 +">";
    			String securityCard02Password = "<E2K_NUM="+ mCPwd2 +">";
        		requestBuf
				.append("<S_RIBC1302 requestMessage='S_RIBC1302' responseMessage='R_RIBC1302' serviceCode='C1302'>");
				requestBuf.append("<보안카드은행구분 value='"	+ inputTable.get("보안카드은행구분") + "'/>");
				requestBuf.append("<보안카드일련질의1 value='"	+ inputTable.get("보안카드일련질의1") + "'/>");
				requestBuf.append("<보안카드일련질의2 value='"	+ inputTable.get("보안카드일련질의2") + "'/>");
				requestBuf.append("<보안카드일련질의3 value='"	+ inputTable.get("보안카드일련질의3") + "'/>");
				
				requestBuf.append("<보안카드일련응답1 value='"	+ mSelSerial[0].getText().toString() + "'/>");
				requestBuf.append("<보안카드일련응답2 value='"	+ mSelSerial[1].getText().toString() + "'/>");
				requestBuf.append("<보안카드일련응답3 value='"	+ mSelSerial[2].getText().toString() + "'/>");
				
				requestBuf.append("<보안카드암호1 value='" 		+ securityCard01Password + "'/>");
				requestBuf.append("<보안카드암호2 value='"		+ securityCard02Password + "'/>");
				
				if(inputTable.get("가입구분").equals("1")){
					EditText body_top_user = (EditText) findViewById(R.id.body_top_user);
					requestBuf.append("<가입자아이디 value='"	+ escapeXml(body_top_user.getText().toString()) + "'/>");
				}else{
					requestBuf.append("<이체비밀번호 value='"	+ moneyTransferPassword + "'/>");
					requestBuf.append("<이체비밀번호구분 value='"	+ mDPwdDEC + "'/>");
				}
				
				EditText emailEdit = (EditText)findViewById(R.id.body_email_edit);
				EditText phoneEdit = (EditText)findViewById(R.id.body_phone_no_edit);
				
				requestBuf.append("<EMail주소 value='" + escapeXml(emailEdit.getText().toString()) + "'/>");
				requestBuf.append("<전화번호 value='" + escapeXml(phoneEdit.getText().toString()) + "'/>");
				requestBuf.append("<COM_SUBCHN_KBN value='03'/>");	//공통업무채널구분
				
				requestBuf.append("</S_RIBC1302>");	
			}else{	//OTP
				String otpPassword = mEditText04.getText().toString();
				
				String moneyTransferPassword = "<E2K_CHAR="+ mDPwd +">";
				
				requestBuf
				.append("<S_RIBC1302 requestMessage='S_RIBC1302' responseMessage='R_RIBC1302' serviceCode='C1302'>");
				requestBuf.append("<보안카드은행구분 value='"	+ inputTable.get("보안카드은행구분") + "'/>");

				requestBuf.append("<TOTP응답값 value='" 		+ otpPassword + "'/>");
				
				if(inputTable.get("가입구분").equals("1")){
					EditText body_top_user = (EditText) findViewById(R.id.body_top_user);
					requestBuf.append("<가입자아이디 value='"	+ escapeXml(body_top_user.getText().toString()) + "'/>");
				}else{
					requestBuf.append("<이체비밀번호 value='"	+ moneyTransferPassword + "'/>");
					requestBuf.append("<이체비밀번호구분 value='"	+ mDPwdDEC + "'/>");
				}
				
				EditText emailEdit = (EditText)findViewById(R.id.body_email_edit);
				EditText phoneEdit = (EditText)findViewById(R.id.body_phone_no_edit);
				
				requestBuf.append("<EMail주소 value='" + escapeXml(emailEdit.getText().toString()) + "'/>");
				requestBuf.append("<전화번호 value='" + escapeXml(phoneEdit.getText().toString()) + "'/>");
				requestBuf.append("<COM_SUBCHN_KBN value='03'/>");	//공통업무채널구분
				
				requestBuf.append("</S_RIBC1302>");	
				
			}
        	
        }else if(type.equals("C2079")){
        	// The OTP check sends only the OTP text and the channel value.
        	String otpPassword = mEditText04.getText().toString();
			requestBuf
			.append("<S_RIBC2079 requestMessage='S_RIBC2079' responseMessage='R_RIBC2079' serviceCode='C2079'>");
			requestBuf.append("<OTP카드암호 value='"	+ otpPassword + "'/>");
			requestBuf.append("<COM_SUBCHN_KBN value='03'/>");	//공통업무채널구분
			requestBuf.append("</S_RIBC2079>");	
           
        }

		// Returns an empty string for a type that matches none of the branches.
		return requestBuf.toString();
	}
	
	/**
	 * Shared callback for every request on this screen. It parses the reply with XmlUtils, reads
	 * mServiceCode to decide which reply it is, and clears the inputs afterwards whatever the
	 * outcome.
	 */
	private SHTTPResponseHandler mXmlResponseHandler02 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			// Dismissed before parsing, so a chained request after C2079 can open its own progress
			// dialog.
			if(mProgressDialog != null ){
				//접근완료후 표시 없애기
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			try {
				Document document = XmlUtils.analyzeHttpResponse(response, Nb1EditView.this);
			
				if(mServiceCode.equals("C1102")){
					// selectSingleNode returns null when a node is missing, and the valueOf call
					// then throws into the generic catch, which shows an alert.
					String cNo = document.selectSingleNode("//참조번호").valueOf("@value");
	        		String iNo = document.selectSingleNode("//인가코드").valueOf("@value");
	        		// All hyphens are removed from the 실명번호 value before it is returned as the
	        		// 주민번호 extra.
	        		String juminNo = document.selectSingleNode("//실명번호").valueOf("@value").replaceAll("-", "");
	        		String cusNo = document.selectSingleNode("//고객번호").valueOf("@value");
	        		String isIssue = document.selectSingleNode("//발급_재발급여부").valueOf("@value");
	        		
	        		mResultIntent.putExtra("참조번호", cNo);
	        		mResultIntent.putExtra("인가코드", iNo);
	        		mResultIntent.putExtra("발급_재발급여부", isIssue);
	        		mResultIntent.putExtra("주민번호", juminNo);
	        		mResultIntent.putExtra("고객번호", cusNo);
	        		
	        		// 300 with these five extras is the result for issuance; C1202 and C1302
	        		// return 300 with no data.
	        		setResult(300, mResultIntent);
					finish();
				}else if(mServiceCode.equals("C1202")){
					setResult(300);
					finish();
				}else if(mServiceCode.equals("C1302")){
					setResult(300);
					finish();
				}else if(mServiceCode.equals("C2079")){	//OTP카드 암호 인증
					if(bfrCode.equals("C1101")){
						sendSBankXmlReqeust("C1102", generateXml("C1102"), mXmlResponseHandler02);
					}else if(bfrCode.equals("C1201")){
						sendSBankXmlReqeust("C1202", generateXml("C1202"), mXmlResponseHandler02);
					}else if(bfrCode.equals("C1301")){
						sendSBankXmlReqeust("C1302", generateXml("C1302"), mXmlResponseHandler02);
					}
				}

			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace(); 
				// Parsing errors go to SBankConnection first and are then shown with their reason
				// message; the screen stays open.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Nb1EditView.this);	
				dialog = new AlertDialog.Builder(Nb1EditView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

							}// end onClick
						})// end setPositiveButton
						.setCancelable(false).create();

				dialog.show(); // display the dialog
			} catch (Exception e) {
				e.printStackTrace(); 
				SBankConnection.treatSHTTPResponseHandlerException(e, Nb1EditView.this);	

				dialog = new AlertDialog.Builder(Nb1EditView.this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

							}// end onClick
						})// end setPositiveButton
						.setCancelable(false).create();

				dialog.show(); // display the dialog

			}
			
			// Runs after every outcome, including the C2079 chain. By then the chained request's
			// XML is already built, so clearing the fields does not change it.
			initEditTexts();

		}
		@Override
		public void handleError(Throwable error) {
			// Transport errors only clear the progress dialog and the inputs, then log the text
			// returned by treatSHTTPResponseHandlerError; no alert is built here.
			if(mProgressDialog != null ){
				//접근완료후 표시 없애기
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			String errValue = SBankConnection.treatSHTTPResponseHandlerError(error, Nb1EditView.this);
			Log.e(TAG, errValue);

			initEditTexts();
			
		}
	};
}
