/*
 * Shows the secure-card or OTP input panel for a signed-in user, sends what was entered to the
 * server and reports the result. init reads the login data through LogInHelper, stores a card type
 * in mScureCardType and picks one of several screens. requestSecureCard later reads that type to
 * choose validation and request fields, then hands the request to SecureCardService with this view
 * as listener. The replies arrive in onCompleteDataService or onFailDataService, which either tell
 * the SHBScureCardListener or reload the challenge numbers. The card type, the two challenge
 * numbers and the smart flags are shared by all of these steps.
 */
package com.selrilia.bank.sbank.common.securecard;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.dataservice.secure.SecureCardService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.base.BaseFragmentActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

public class SHBSecureCardLayout extends LinearLayout implements DataServiceListener{

	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	private LogInHelper loginHelper;
	private AlertUtil alert = null;
	private SBSecureEditText m보안카드암호1SE = null;
	private SBSecureEditText m보안카드암호2SE = null;
	private SBSecureEditText mOTP비밀번호SE = null;
	private SHBSmartOTPLayout mSmartOTPLayout = null;
	private SBSecureEditText[] mSelSerial = new SBSecureEditText[3];

	/**
	 * Card type taken from the login data. 1 gives the three-digit card screen, 2 to 4 the normal
	 * card screen, and 5 an OTP or smart-card screen. It stays 0 when there is no login data, and
	 * any type other than 5 sends requestSecureCard down the card branch.
	 */
	private int mScureCardType = 0;
	/**
	 * Challenge numbers shown next to the two card inputs. LogInHelper is read first, and the
	 * login DataSet only when the helper's first number is empty.
	 */
	private String mChal1 = null;
	private String mChal2 = null;
	// 스마트 OTP인지 아닌지.
	private boolean mIsSmartOTP = false;
	/**
	 * Set only in init for type 5. It changes which alert texts isValidateOTP shows.
	 */
	private boolean mIsSmartSecureCard=false;
	// ============== 보안카드 결과를 알려주기 위한 리스너 ==============
	private SHBScureCardListener mListener;
	/**
	 * 전 service_code를 가지고 있을 global변수
	 */
	private String prevServiceCode = null;

	public SHBSecureCardLayout(Context context) {
		super(context);
		init();
	}

	public SHBSecureCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		loginHelper = new LogInHelper(getContext(), log);
		alert = new AlertUtil(getContext());

		// The result is cast to LayoutInflater, so this service lookup must return one.
		LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(decodeString(142,56,encodedStrings[83]+1));
		LinearLayout aLayout = new LinearLayout(getContext());
		aLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Because a root is passed, inflate attaches the XML to aLayout and returns aLayout, so
		// the wrapper is what gets added to this view. After that, findViewById on this view can
		// reach the inflated children.
		View layout = inflate.inflate(R.layout.shb_secure_card_layout, aLayout);
		addView(layout);
		m보안카드암호1SE = (SBSecureEditText) findViewById(R.id.보안카드암호1SE);
		m보안카드암호2SE = (SBSecureEditText) findViewById(R.id.보안카드암호2SE);
		mOTP비밀번호SE = (SBSecureEditText) layout.findViewById(R.id.OTP비밀번호SE);
		mSmartOTPLayout = (SHBSmartOTPLayout) findViewById(R.id.smartOTPLayout);
		m보안카드암호1SE.setLimitAction(3);

		DataSet dsLoginInfo = loginHelper.getLogInInfo();
		mChal1 = loginHelper.getMChal1();
		mChal2 = loginHelper.getMChal2();

		// With empty login data no screen is chosen, and every panel keeps the visibility set in
		// its XML.
		if (StringUtil.isEmptyObject(dsLoginInfo) == false) {
			// Both challenge numbers are replaced from the DataSet, but only when the helper's
			// first number is empty.
			if (StringUtil.isEmptyString(mChal1)) {
				mChal1 = dsLoginInfo.getString(decodeString(9,-encodedStrings[25],-encodedStrings[25]-4));
				mChal2 = dsLoginInfo.getString(decodeString(-encodedStrings[152],-encodedStrings[25],-encodedStrings[25]-4));
			}
			// A missing type key falls back to 4, which leads to the normal card screen.
			mScureCardType = dsLoginInfo.getInt(decodeString(56,48320,-encodedStrings[164]), 4);
			if (mScureCardType == 1) {
				showScureCardThree();
			} else if(mScureCardType == 2 || mScureCardType == 3 || mScureCardType == 4) {
				showScureCardFour();
			} else if(mScureCardType == 5) {
				// The same field that supplies the first challenge number decides between smart
				// card and OTP. A null value or any other value means OTP.
				if (dsLoginInfo.getString(decodeString(9, -encodedStrings[25], -encodedStrings[25]-4)) != null && dsLoginInfo.getString(decodeString(9, -encodedStrings[25], -encodedStrings[25]-4)).equals(decodeString(-1,0,0))) {
					mIsSmartSecureCard = true;
					showSmartSecureCard();
					// The smart card uses no challenge cell, so the first number is emptied after
					// the screen is shown.
					mChal1 = "";
				} else {
					// OTP
					showScureOTP();
				}
			}
		}
	}

	/**
	 * 보안카드관련 작업 결과를 전달할 리스너를 추가한다.
	 * @param listener
	 */
	public void setOnSHBSecureCardListener(SHBScureCardListener listener){
		// Only one listener is kept, and a later call replaces it. With none set, a successful
		// check is not reported.
		mListener = listener;
	}

	/**
	 * 자리수문구가 있는 보안카드 화면 작업을 한다.
	 */
	private void showScureCardThree() {
		// Unlike showScureCardFour, this variant hides the two extra info texts and shows the
		// three-digit captions in place of the normal digit captions.
		findViewById(R.id.보안카드입력L).setVisibility(View.VISIBLE);
		findViewById(R.id.OTP입력L).setVisibility(View.GONE);
		findViewById(R.id.별정보1T).setVisibility(View.GONE);
		findViewById(R.id.별정보2T).setVisibility(View.GONE);

		SBTextView three1TV = (SBTextView) findViewById(R.id.세자리수문구1T);
		SBTextView three2TV = (SBTextView) findViewById(R.id.세자리수문구2T);

		SBTextView str1tv = (SBTextView) findViewById(R.id.자리수문구1T);
		SBTextView str2tv = (SBTextView) findViewById(R.id.자리수문구2T);

		three1TV.setVisibility(View.VISIBLE);
		three2TV.setVisibility(View.VISIBLE);
		str1tv.setVisibility(View.GONE);
		str2tv.setVisibility(View.GONE);
		// 보안카드번호1T　보안카드번호2T
		TextView chal1TV = (TextView) findViewById(R.id.보안카드번호1T);
		chal1TV.setText(mChal1);
		// The format string puts the challenge number into the accessibility description. The same
		// pattern is used in showScureCardFour and reloadCardNumber.
		chal1TV.setContentDescription(String.format(decodeString(decodeKey & 0x3bc,48320,7), mChal1));

		TextView chal2TV = (TextView) findViewById(R.id.보안카드번호2T);
		chal2TV.setText(mChal2);
		chal2TV.setContentDescription(String.format(decodeString(decodeKey & 0x3bc,48320,7), mChal2));

		m보안카드암호1SE.setKeyPadTitle(String.format(decodeString(78,-encodedStrings[4],8), mChal1));
		m보안카드암호2SE.setKeyPadTitle(String.format(decodeString(167,-encodedStrings[4],8), mChal2));
		m보안카드암호1SE.setContentDescription(decodeString(decodeKey & 0x3c0,49412,encodedStrings[83]-1));
		m보안카드암호2SE.setContentDescription(decodeString(117,49412,encodedStrings[83]-1));
	}

	/**
	 * 보안카드 화면을 보여준다.
	 */
	private void showScureCardFour() {
		// Only the input containers are switched here. The caption views keep their XML
		// visibility.
		findViewById(R.id.보안카드입력L).setVisibility(View.VISIBLE);
		findViewById(R.id.OTP입력L).setVisibility(View.GONE);

		// 보안카드번호1T　보안카드번호2T
		TextView chal1TV = (TextView) findViewById(R.id.보안카드번호1T);
		chal1TV.setText(mChal1);
		chal1TV.setContentDescription(String.format(decodeString(decodeKey & 0x3bc,48320,7), mChal1));

		TextView chal2TV = (TextView) findViewById(R.id.보안카드번호2T);
		chal2TV.setText(mChal2);
		chal2TV.setContentDescription(String.format(decodeString(decodeKey & 0x3bc,48320,7), mChal2));

		m보안카드암호1SE.setKeyPadTitle(String.format(decodeString(78,-encodedStrings[4],8), mChal1));
		m보안카드암호2SE.setKeyPadTitle(String.format(decodeString(167,-encodedStrings[4],8), mChal2));
		m보안카드암호1SE.setContentDescription(decodeString(-encodedStrings[66],45296,8));
		m보안카드암호2SE.setContentDescription(decodeString(0,45296,8));
	}

	/**
	 * OTP 보여주기 위한..
	 */
	private void showScureOTP() {

		findViewById(R.id.보안카드입력L).setVisibility(View.GONE);
		findViewById(R.id.일반OTP입력L).setVisibility(View.VISIBLE);
		// The smart OTP layout decides whether smart or plain OTP input is shown.
		if (mSmartOTPLayout.isSmartOTP() == true) {
			showSecureSmartOTP();
		} else {
			showSecureOriginalOTP();
		}
	}

	/**
	 * 일반 OTP 보안카드 화면을 보여준다.
	 */
	private void showSecureOriginalOTP() {
		// mIsSmartOTP later chooses both the validation path and which encrypted value is sent.
		mIsSmartOTP = false;
		findViewById(R.id.일반OTP입력L).setVisibility(View.VISIBLE);
		mSmartOTPLayout.setVisibility(View.GONE);

	}

	/**
	 * 스마트 OTP 보안카드 화면을 보여준다.
	 */
	private void showSecureSmartOTP() {
		mIsSmartOTP = true;
		// The smart OTP input is set up again each time this screen is shown, with both arguments
		// null.
		mSmartOTPLayout.initializeSmartOTPInputLayout(null, null);
		findViewById(R.id.일반OTP입력L).setVisibility(View.GONE);
		mSmartOTPLayout.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * 스마트 보안카드 인 경우...
	 */
	private void showSmartSecureCard() {
		// The smart card reuses the OTP password field. It relabels that field and shows a button
		// that asks the smart card app for a security number.
		findViewById(R.id.보안카드입력L).setVisibility(View.GONE);
		findViewById(R.id.일반OTP입력L).setVisibility(View.VISIBLE);
		findViewById(R.id.일반OTP입력L).setVisibility(View.VISIBLE);

		findViewById(R.id.smartSecureCardLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.normal_OTP_img_background_balloon_point).setVisibility(View.GONE);
		findViewById(R.id.normal_OTP_Layout).setVisibility(View.GONE);

		((TextView)findViewById(R.id.OTP비밀번호ST)).setText(R.string.SMART_SEC_번호);
		
		((SBSecureEditText)findViewById(R.id.OTP비밀번호SE)).setKeyPadTitle(decodeString(129,49776,8));
		((SBButton)findViewById(R.id.smartSecureCardBt)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the request tagged REQ_SmartSecureCard_SecureNumber, whose reply is
				// handled separately in both callbacks.
				requestSecureNumberScreenInSmartSecureCardApp();	
			}
		});
	}

	
	
	
	/**
	 * 보안카드화면에서 로그인정보가 바뀌었을경우 보안카드 번호를 업데이트해준다.
	 */
	public void reloadCardNumber() {
		// Reads fresh numbers from LogInHelper only, not from the login DataSet.
		mChal1 = loginHelper.getMChal1();
		mChal2 = loginHelper.getMChal2();

		// If either number is empty, the method returns and the views keep the previous numbers.
		// The fields, however, already hold the new values.
		if (StringUtil.isEmptyString(mChal1) || StringUtil.isEmptyString(mChal2))
			return;

		// 보안카드번호1T　보안카드번호2T
		TextView chal1TV = (TextView) findViewById(R.id.보안카드번호1T);
		chal1TV.setText(mChal1);
		chal1TV.setContentDescription(String.format(decodeString(decodeKey & 0x3bc,48320,7), mChal1));

		TextView chal2TV = (TextView) findViewById(R.id.보안카드번호2T);
		chal2TV.setText(mChal2);
		chal2TV.setContentDescription(String.format(decodeString(decodeKey & 0x3bc,48320,7), mChal2));

		m보안카드암호1SE.setKeyPadTitle(String.format(decodeString(78,-encodedStrings[4],8), mChal1));
		m보안카드암호2SE.setKeyPadTitle(String.format(decodeString(167,-encodedStrings[4],8), mChal2));
		m보안카드암호1SE.setContentDescription(String.format(decodeString(103,45296,encodedStrings[83]+1), mChal1));
		m보안카드암호2SE.setContentDescription(String.format(decodeString(204,45296,encodedStrings[83]+1), mChal2));
		// For type 5 the smart OTP input is also reset.
		if (mScureCardType == 5) {
			mSmartOTPLayout.initializeSmartOTPInputLayout(null, null);
		}
	}

	/**
	 * OTP인지 아닌지.
	 * @return
	 */
	public boolean isOTP() {
		// True for every type-5 screen, including the smart secure card.
		if (mScureCardType == 5) {
			return true;
		}
		return false;
	}
	
	
	public boolean isSmartSecureCard(){
		if(mIsSmartSecureCard){
			return true;
		}
		return false;
	}

	/**
	 * 스마트 OTP인지 아닌지.
	 * @return
	 */
	public boolean isSmartOTP() {
		// Checks the smart OTP layout directly rather than mIsSmartOTP, so the answer follows that
		// layout's current state.
		if (mScureCardType == 5 && mSmartOTPLayout.isSmartOTP()) {
				return true;
		}
		return false;
	}

	/**
	 * 스마트 OTP일경우 다른화면에서 서비스이용시 거래내역 조회...
	 */
	public void requestCurrentTransactionData(String funcCode, String taskCode, String screenId) {
		// Ignored for card types other than 5.
		if (mScureCardType == 5) {
			mSmartOTPLayout.requestCurrentTransactionData(funcCode, taskCode, screenId);
		}
	}

	/**
	 * 보안카드번호를 비운다.
	 */
	public void clearCardNumber() {
		// Clears only the displayed challenge numbers. The typed inputs stay.
		TextView tv1 = (TextView)findViewById(R.id.보안카드번호1T);
		TextView tv2 = (TextView)findViewById(R.id.보안카드번호2T);
		
		tv1.setText("");
		tv2.setText("");
	}
	
	/**
	 * 보안카드번호입력값 검증
	 */
	private boolean isValidateCard() {
		// Each card input must hold exactly two characters, and the first field is checked before
		// the second. For example, entering only "7" in the first field gives length 1: an alert
		// is shown, that field is wiped, false is returned and the second field is not checked.
		String in1 = m보안카드암호1SE.getDumyData();
		in1 = StringUtil.notNullString(in1);

		if (2 != in1.length()) {
			alert.showAlertMsg(getContext().getString(R.string.보안카드검증02_1));
			m보안카드암호1SE.setText("");
			m보안카드암호1SE.clearData();
			return false;
		}

		String in2 = m보안카드암호2SE.getDumyData();
		in2 = StringUtil.notNullString(in2);

		if (2 != in2.length()) {
			alert.showAlertMsg(getContext().getString(R.string.보안카드검증02_2));
			m보안카드암호2SE.setText("");
			m보안카드암호2SE.clearData();
			return false;
		}

		return true;
	}

	/**
	 * OTP 입력값 검증
	 */
	private boolean isValidateOTP() {
		// For smart OTP a non-empty validation message from the layout means invalid. The message
		// is shown and the smart input is cleared.
		if (mIsSmartOTP) {
			String errMsg = mSmartOTPLayout.getValidationMessage();
			if (!StringUtil.isEmptyString(errMsg)) {
				alert.showAlertMsg(errMsg);
				mSmartOTPLayout.clearData();
				return false;
			}
		}else {
			String in = mOTP비밀번호SE.getDumyData();
			in = StringUtil.notNullString(in);
			int nInLength = in.length();
			log.error(decodeString(-encodedStrings[94],67,5) + in);
			log.error(decodeString(encodedStrings[1],encodedStrings[1] | 8,7) + nInLength);
			// Missing input gets a different alert for the smart card than for plain OTP.
			if (StringUtil.isEmptyString(in)) {
				if(mIsSmartSecureCard){
					alert.showAlertMsg(getContext().getString(R.string.스마보안카드미입력검증));
				}else{
					alert.showAlertMsg(getContext().getString(R.string.보안카드검증03));
				}
				mOTP비밀번호SE.setText("");
				mOTP비밀번호SE.clearData();
				return false;
			}

			// The value must be exactly six characters long. For example, five digits give the
			// length alert, and the field is wiped.
			if (6 != nInLength) {
				if(mIsSmartSecureCard){
					alert.showAlertMsg(getContext().getString(R.string.스마보안카드번호검증));
				}else{
					alert.showAlertMsg(getContext().getString(R.string.보안카드검증04));
				}
				mOTP비밀번호SE.setText("");
				mOTP비밀번호SE.clearData();
				return false;
			}
		}

		return true;
	}

	/**
	 * 입력해놨던 값은 모조리 삭제한다.
	 */
	public void clearData() {
		// Wipes the challenge texts and every input. Each view is checked first, so views that
		// were never found are skipped.
		TextView mChal1TV = (TextView) findViewById(R.id.보안카드번호1T);
		TextView mChal2TV = (TextView) findViewById(R.id.보안카드번호2T);
		if(!StringUtil.isEmptyObject(mChal1TV)){
			mChal1TV.setText("");
		}
		if(!StringUtil.isEmptyObject(mChal2TV)){
			mChal2TV.setText("");
		}

		if(!StringUtil.isEmptyObject(m보안카드암호1SE)){
			m보안카드암호1SE.clearData();
		}
		if(!StringUtil.isEmptyObject(m보안카드암호2SE)){
			m보안카드암호2SE.clearData();
		}
		if(!StringUtil.isEmptyObject(mOTP비밀번호SE)){
			mOTP비밀번호SE.clearData();
		}
		if(!StringUtil.isEmptyObject(mSmartOTPLayout)){
			mSmartOTPLayout.clearData();
		}
		if(!StringUtil.isEmptyObject(mSelSerial[0])){
			mSelSerial[0].clearData();
		}
		if(!StringUtil.isEmptyObject(mSelSerial[0])){
			mSelSerial[1].clearData();
		}
		if(!StringUtil.isEmptyObject(mSelSerial[0])){
			mSelSerial[2].clearData();
		}
	}

	private void goMain() {
		// Hands navigation to the host activity. Any other context type does nothing.
		if (getContext() instanceof BaseActivity) {
			((BaseActivity) getContext()).goMain();
		} else if (getContext() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getContext()).goMain();
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		// Tag 101 marks the smart card app request. Any other tag is treated as a successful card
		// or OTP check.
		switch (event.getTag()) {
		case REQ_SmartSecureCard_SecureNumber:
			// Empties the OTP field so the user can type the number coming from the smart card
			// app.
			if(mOTP비밀번호SE!=null){
				mOTP비밀번호SE.setText("");
			}
			break;
		default:
			//보안카드인증성공
			if(mListener!=null){
				// Passes true together with the parsed reply data.
				mListener.onScureCardOK(true,event.getPaseData());
			}
			break;
		}
	}

	@Override
	public void onFailDataService(RequestEvent event) {

		switch (event.getTag()) {
		case REQ_SmartSecureCard_SecureNumber:
			// A failed smart card app request only shows the message. Its button does nothing.
			alert.showCustomAlert(event.getMessage(), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			},false);
			break;

		default: {
			// One fixed code makes the alert send the user to the main screen. Any other failure
			// keeps the user here with new challenge numbers.
			String code = event.getCode();
			if (false == code.equals(decodeString(87,-encodedStrings[25],-encodedStrings[25]>>>2))) {
				alert.showCustomAlert("", event.getMessage());
				DataSet dsPass = event.getPaseData();

				// 전역 데이터 모두 설정
				loginHelper.setSecureCardInfo(dsPass);

				// 보안카드 번호 가져와서 화면 갱신
				mChal1 = loginHelper.getMChal1();
				mChal2 = loginHelper.getMChal2();

				// clearData also empties the challenge text views, so the new numbers must be
				// written after it.
				clearData();
				TextView tv1 = (TextView)findViewById(R.id.보안카드번호1T);
				TextView tv2 = (TextView)findViewById(R.id.보안카드번호2T);
				tv1.setText(mChal1);
				tv2.setText(mChal2);

			} else {
				alert.showCustomAlert(event.getMessage(), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						goMain();
					}
				},false);
			}
			break;
		}
		}
	}

	/**
	 * 보안카드나 OTP에 따라 서버에 서비스를 호출한다.
	 * @param serviceCode 이전 서비스 코드
	 */
	public void requestSecureCard(String serviceCode) {
		// The caller's service code is kept and sent under two separate keys.
		prevServiceCode = serviceCode;
		DataSet requestData = new DataSet();
		// If validation fails, no request is sent. The validator has already shown an alert and
		// cleared the field.
		if (mScureCardType == 5) {
			// OTP
			if (false == isValidateOTP()) {

				return;
			}
			requestData.setKey(decodeString(188,-encodedStrings[25],-encodedStrings[25]>>>2));

			if (mIsSmartOTP) {
				String otpValue = mSmartOTPLayout.getOTPEncData();

				// The encrypted smart OTP value is left out of the request when it is empty.
				if (!StringUtil.isEmptyString(otpValue)) {
					requestData.addData(decodeString(218,-encodedStrings[159],5), otpValue);
				}
			} else {
				requestData.addData(decodeString(218,-encodedStrings[159],5), mOTP비밀번호SE.getEncData());
			}

			// Both branches add this field with an empty value.
			requestData.addData(decodeString(73,51008,-encodedStrings[164]), "");
			requestData.addData(decodeString(156,-encodedStrings[16],10), prevServiceCode);
			
		} else {

			if (false == isValidateCard()) {
				return;
			}
			// The card branch uses a different request key and sends both encrypted cell inputs.
			requestData.setKey(decodeString(184,-encodedStrings[25],-encodedStrings[25]>>>2));
			requestData.addData(decodeString(91,48320,5), m보안카드암호1SE.getEncData());
			requestData.addData(decodeString(97,48320,5), m보안카드암호2SE.getEncData());
			requestData.addData(decodeString(73,51008,-encodedStrings[164]), "");
			requestData.addData(decodeString(156,-encodedStrings[16],10), prevServiceCode);
		}
		// Added for every request, after either branch.
		requestData.addData(decodeString(-encodedStrings[67],encodedStrings[50],encodedStrings[83]-1), prevServiceCode);

		//이하는 valid체크 완료시에만 동작...
		SecureCardService service = new SecureCardService(this);
		service.request(requestData);
	}
	
	/**
	 * 스마트 보안카드 앱의 보안번호 화면을 요청한다.
	 */
	public void requestSecureNumberScreenInSmartSecureCardApp(){
		
		// Passing tag 101 with the request lets both callbacks tell this reply apart from
		// card-check replies.
		DataSet requestData=new DataSet(decodeString(138,-encodedStrings[25],-encodedStrings[25]>>>2));
		SecureCardService service = new SecureCardService(this);
		service.request(requestData,REQ_SmartSecureCard_SecureNumber);
	}
	
	/**
	 * Tag value matched in both data service callbacks.
	 */
	public final static int REQ_SmartSecureCard_SecureNumber=101;

	private static int decodeKey = 242;
	private static final short[] encodedStrings = {
		32, 48, -95, -94, -39, -5782, 3514, -3983, -14137, 19282, -19366, 19366, -4970, 3514, -54, -40, -60, -30, -28, -40,
		-70, -14, -47, -35, -53, -15, -54, -40, -60, -30, -28, -40, -70, -14, -47, -35, -53, -16, -5782, 3514,
		-3983, -14137, 15000, -15084, 19366, -4970, 3514, -34, -45, -28, 26, -68, -16, -35, -51, -35, -55, -30, 30,
		-68, -16, -2174, 2874, -4858, 1141, 2807, -33, -61, -38, -53, -30, -45, -23, -70, -14, -54, -31,
		-43, -1386, 3654, 538, -178, -6618, 12, -120, -20, 19, 15000, -15084, 19366, -4970, 3514, -24,
		-41, -42, -42, -2174, -2390, 6510, -4258, -4366, -10787, -2174, -2390, 6510, -4258, -4366, -10788, -5782,
		3514, -3983, -14137, 15000, -15084, 19366, -4970, 3514, -18078, -47, -120, 41, 17262, -1666, 3514,
		-3983, -14137, 19282, -19366, 19366, -4970, 3514, -18078, 14449, 3894, 2226, -6426, 5530, -2174, -2390,
		6510, -19310, 17262, -6618, -25, -40, -48, -36, -31, -66, -32, -48, -41, -21, -52, -47,
		-34, -48, -31, -61, -27, -55, -44, -29, -59, -4, -76, -39, -47, -37, -30, -54,
		-39, 12, -120, -20, 19, 19282, -19366, 19366, -4970, 3514, -2174, -2390, 6510, -19310, -47, -120,
		41, 17262, -25, -40, -51, -41, -25, -40, -51, -42, -1666, 3514, -3983, -14137, 15000, -15084,
		19366, -4970, 3514, -18078, 14449, 3894, -5782, 3514, -3983, -14137, 19282, -19366, 19366, -4970, 3514,
		-18078, -47, -120, 41, 17262, -47, -38, 12722, 6510, -4258, -4366,
	};

	// 인코딩된 문자열 테이블에서 문자열을 복원한다.
	private static String decodeString(final int start, final int encodeLength, final int decodeLengthOffset) {
		int length = decodeLengthOffset + 2;
		short[] table = encodedStrings;
		int ch = encodeLength + 52;
		int j = start + 4;
		int i = -1;
		final char[] decodedChars = new char[length];
		int last = length - 1;
		if (table == null) {
			ch = j + -last - 42;
		}
		while (true) {
			i++;
			decodedChars[i] = (char) ch;
			j++;
			if (i == last) {
				return new String(decodedChars).intern();
			}
			ch = ch + -table[j] - 42;
		}
	}
}
