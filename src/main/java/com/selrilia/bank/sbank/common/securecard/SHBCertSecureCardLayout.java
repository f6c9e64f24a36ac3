package com.selrilia.bank.sbank.common.securecard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.component.BulletTextView;
import com.selrilia.bank.sbank.common.util.SHBReceiveDataUtil;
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

/**
 * <pre>
 * 보안카드 / OTP 입력 레이아웃.
 * </pre>
 */
public class SHBCertSecureCardLayout extends LinearLayout implements DataServiceListener {

	/**
	 * 로그, 소스에는 stringTable을 통해 decoding해서 사용
	 */
	private Logger           log         		= new Logger(getClass(), Constants.LOG_LEVEL);
	
	/**
	 * 메세지 Util
	 */
	private AlertUtil        alert       		= null;

	/**
	 * 이체비밀번호
	 */
	private SBSecureEditText m이체비밀번호E 	= null;
	/**
	 *  보안카드 번호 1, 2 SE
	 */
	private SBSecureEditText m보안카드암호1SE 	= null;
	/**
	 * Second challenge answer field. isValidateCard requires its entry to be exactly two long,
	 * like the first, and requestSecureCard sends its ciphertext from getEncData().
	 */
	private SBSecureEditText m보안카드암호2SE 	= null;

	/**
	 * 일반OTP 비밀번호
	 */
	private SBSecureEditText mOTP비밀번호SE 	= null;

	/**
	 * Smart Secure Card 보안번호 요청 태그
	 */
	public static final int REQ_SmartSecureCard_SecureNumber = 101;
	
	/**
	 * Smart OTP input area from the inflated layout. It is shown instead of the plain OTP field
	 * when its isSmartOTP() reports true, and it then supplies the validation message and the
	 * encrypted OTP value.
	 */
	private SHBSmartOTPLayout mSmartOTPLayout	= null;
	
	/**
	 * 이메일 정보
	 */
	private EditText         m이메일E         	= null;

	/**
	 * 휴대전화번호 정보
	 */
	private EditText         m휴대전화E 		= null;

	/**
	 * 보안카드 일련번호 정보
	 */
	private SBSecureEditText[] mSelSerial		= new SBSecureEditText[3]; 

	// 응답값을 파싱하기 위해 내부에 가지고 있는다.
	private DataSet          receiveInfo      	= null;
	// 보안카드 검증타입 (1:일련번호 검증)
	private int              mScureCardType    	= 0;
	// 보안카드 challenge 1
	private String           mChal1         	= null;
	// 보안카드 challenge 2
	private String           mChal2         	= null;
	// 보안카드 일련번호 세자리 검증
	private int[]            mSerialNos         = null;

	/**
	 * 일반 OTP or Smart OTP 구분자
	 */
	private boolean 	     mIsSmartOTP = false; 
	/**
	 * Set only in init, when the first challenge equals one decoded marker. isValidateOTP reads it
	 * to choose between smart secure card and OTP messages, and isSmartSecureCard() reports it.
	 */
	private boolean 	     mIsSmartSecureCard = false;
	
	/**
	 * 금융인증 결과
	 * Callback Interface
	 */
	private SHBScureCardListener mListener 	= null;

	/**
	 * Service code of the latest requestSecureCard call. onCompleteDataService adds it to the
	 * success response so the listener can tell which request the response answers.
	 */
	private String prevServiceCode          = null;

	/**
	 * Used only in onFailDataService, to read replacement challenge values out of the failure
	 * response.
	 */
	private LogInHelper loginHelper;

	/**
	 * Singleton that holds the parsed response; init reads receiveInfo from it once, at
	 * construction time.
	 */
	private SHBReceiveDataUtil receiveData;
	
	/**
	 * 생성자
	 * @param context
	 */
	public SHBCertSecureCardLayout(Context context) {
		super(context);
		// Both constructors run the same init, so the form is built whether this view is created
		// in code or inflated from XML.
		init();
	}
	
	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 */
	public SHBCertSecureCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * 레이아웃 초기 설정
	 */
	private void init() {

		// Created first with this view's logger. It is only used later, in onFailDataService, to
		// parse new challenges.
		loginHelper = new LogInHelper(getContext(),log);
		
		// 초기화
		alert = new AlertUtil(getContext());
		
		// The inflater is fetched by a system-service name that decodeString rebuilds from
		// stringTable.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(decodeString(389, 53332, stringTable[61]));

		LinearLayout parentLayout = new LinearLayout(getContext());
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// inflate with a non-null root attaches the form to parentLayout and returns that root, so
		// layout is the full-width, wrap-height wrapper, and that wrapper is what gets added to
		// this view.
		View layout = inflater.inflate(com.selrilia.sbanking.R.layout.shb_secure_card_layout, parentLayout);
		
		addView(layout);

		// These lookups run after addView and search this view's subtree, so findViewById and
		// layout.findViewById reach the same inflated children.
		m보안카드암호1SE = (SBSecureEditText)findViewById(com.selrilia.sbanking.R.id.보안카드암호1SE);
		m보안카드암호2SE = (SBSecureEditText)findViewById(com.selrilia.sbanking.R.id.보안카드암호2SE);
		mOTP비밀번호SE = (SBSecureEditText)layout.findViewById(com.selrilia.sbanking.R.id.OTP비밀번호SE);
		mSmartOTPLayout = (SHBSmartOTPLayout)findViewById(com.selrilia.sbanking.R.id.smartOTPLayout);
		
		// 이메일
		findViewById(com.selrilia.sbanking.R.id.이메일입력L).setVisibility(View.VISIBLE);
		// The email and phone rows were just forced visible for every mode. These fields are
		// prefilled below when data exists, and isValidateInfo checks them.
		m이메일E = (EditText)findViewById(com.selrilia.sbanking.R.id.이메일E);

		// 휴대전화
		findViewById(com.selrilia.sbanking.R.id.휴대전화입력L).setVisibility(View.VISIBLE);
		m휴대전화E = (EditText)findViewById(com.selrilia.sbanking.R.id.휴대전화번호E);
		
		// The three selected serial fields get the same setLimitAction(3) call later in init; what
		// it does lives inside SBSecureEditText.
		m보안카드암호1SE.setLimitAction(3);	

		findViewById(com.selrilia.sbanking.R.id.btn_question).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The help button starts SHBSecureCardQuestionActivity from this view's context.
				Intent i = new Intent(getContext(),SHBSecureCardQuestionActivity.class);
				getContext().startActivity(i);
			}
		});

		// The parsed response must already be stored in the singleton before this view is built.
		// If it is empty, init stops after this check, every area keeps its XML visibility, and
		// mScureCardType stays 0, so isOTP() returns true.
		receiveData = SHBReceiveDataUtil.getInstance();
		// 파싱 정보 저장
		receiveInfo = receiveData.getReceiveInfo();
		if(!StringUtil.isEmptyObject(receiveInfo)){
			log.error(decodeString(75, 53325, 67));
			receiveInfo.printAllData();
			log.error(decodeString(75, 53325, 67));

			// 이메일 정보
			m이메일E.setText(receiveInfo.getString(decodeString(-stringTable[181], tableKey | 0xd009, stringTable[156])));
			// 전화번호 정보가 있을 경우 자동입력
			if(!StringUtil.isEmptyString(receiveInfo.getString(decodeString(521, 2236, stringTable[72])))){
				// A stored phone number is filled in after replaceAll removes every match of a
				// decoded regular expression; an empty or missing number leaves the field as it
				// is.
				m휴대전화E.setText(receiveInfo.getString(decodeString(521, 2236, stringTable[72])).replaceAll(decodeString(142, 53395, stringTable[154]), ""));
			}
			// 보안카드 challenge 1
			mChal1 = receiveInfo.getString(decodeString(142, 53373, stringTable[58]));
			// 보안카드 challenge 2
			mChal2 = receiveInfo.getString(decodeString(154, 53373, stringTable[58]));
			// 서버에서 보내준 보안카드 검증타입, 없으면 4
			mScureCardType = receiveInfo.getInt(decodeString(357, 5068, stringTable[52]),4);

			// getInt falls back to 4 when the type key is missing, so a response without a type
			// skips this block and goes to the smart secure card or OTP branch below.
			if(mScureCardType == 1) {
				findViewById(com.selrilia.sbanking.R.id.보안카드입력L).setVisibility(View.VISIBLE);	
				findViewById(com.selrilia.sbanking.R.id.보안카드일련번호입력L).setVisibility(View.VISIBLE);
				
				// 보안카드 일련번호 문구
				BulletTextView cert일련번호 = ((BulletTextView)findViewById(R.id.CERT일련번호T));
				// The guide bullet's inner text view gets a format string filled with the three
				// requested serial positions, read as strings from the same keys that are read as
				// ints just below.
				SBTextView cert일련번호text = (SBTextView)cert일련번호.findViewById(R.id.txtBullet);
				cert일련번호text.setHtmlFormatText(String.format(getContext().getString(R.string.CERT_보안카드일련번호안내), 
						receiveInfo.getString(decodeString(stringTable[89], 5068, stringTable[86])),
						receiveInfo.getString(decodeString(stringTable[56] - 1, 5068, stringTable[86])),
						receiveInfo.getString(decodeString(-stringTable[208], 5068, stringTable[86]))));

				// 일련번호 정보 세팅 
				mSerialNos = new int[3];
				// Each position should lie between 1 and 8, because the matching loop below pairs
				// a position p only with the field pair at index p-1.
				mSerialNos[0] = receiveInfo.getInt(decodeString(stringTable[89], 5068, stringTable[86]));
				mSerialNos[1] = receiveInfo.getInt(decodeString(stringTable[56] - 1, 5068, stringTable[86]));
				mSerialNos[2] = receiveInfo.getInt(decodeString(-stringTable[208], 5068, stringTable[86]));
				
				// 일련번호별 안내 문구와 입력란
				final SBTextView [] serviceNums = new SBTextView[8];
				// Index j holds the guide text and the input field for serial position j+1.
				final SBSecureEditText [] pks = new SBSecureEditText[8];
				
				serviceNums[0] = (SBTextView)layout.findViewById(com.selrilia.sbanking.R.id.일련번호별정보1T);
				pks[0] = (SBSecureEditText)layout.findViewById(com.selrilia.sbanking.R.id.보안카드일련번호1SE);
				
				serviceNums[1] = (SBTextView)layout.findViewById(com.selrilia.sbanking.R.id.일련번호별정보2T);
				pks[1] = (SBSecureEditText)layout.findViewById(com.selrilia.sbanking.R.id.보안카드일련번호2SE);
				
				serviceNums[2] = (SBTextView)layout.findViewById(com.selrilia.sbanking.R.id.일련번호별정보3T);
				pks[2] = (SBSecureEditText)layout.findViewById(com.selrilia.sbanking.R.id.보안카드일련번호3SE);
				
				serviceNums[3] = (SBTextView)layout.findViewById(com.selrilia.sbanking.R.id.일련번호별정보4T);
				pks[3] = (SBSecureEditText)layout.findViewById(com.selrilia.sbanking.R.id.보안카드일련번호4SE);
				
				serviceNums[4] = (SBTextView)layout.findViewById(com.selrilia.sbanking.R.id.일련번호별정보5T);
				pks[4] = (SBSecureEditText)layout.findViewById(com.selrilia.sbanking.R.id.보안카드일련번호5SE);
				
				serviceNums[5] = (SBTextView)layout.findViewById(com.selrilia.sbanking.R.id.일련번호별정보6T);
				pks[5] = (SBSecureEditText)layout.findViewById(com.selrilia.sbanking.R.id.보안카드일련번호6SE);
				
				serviceNums[6] = (SBTextView)layout.findViewById(com.selrilia.sbanking.R.id.일련번호별정보7T);
				pks[6] = (SBSecureEditText)layout.findViewById(com.selrilia.sbanking.R.id.보안카드일련번호7SE);
				
				serviceNums[7] = (SBTextView)layout.findViewById(com.selrilia.sbanking.R.id.일련번호별정보8T);
				pks[7] = (SBSecureEditText)layout.findViewById(com.selrilia.sbanking.R.id.보안카드일련번호8SE);
				
				final SBTextView [] selTv = new SBTextView[3];

				// For each requested position i, the matching pair is stored in mSelSerial[i] and
				// selTv[i], and every non-matching input is hidden. Example: positions 2, 5 and 7
				// store pks[1], pks[4] and pks[6]. Each of the three outer passes hides every
				// field except the one it matches, so pks[4] is hidden on the first and third
				// passes; that is why the selected fields are shown again after the loop.
				for(int i=0; i < mSerialNos.length; i++){
					for(int j=0; j < 8; j++){
						if(j+1 == mSerialNos[i]){
							mSelSerial[i] = pks[j];
							selTv[i] = serviceNums[j];
						}else{
							// 선택된것이 아니면 입력란을 숨긴다.
							pks[j].setVisibility(View.GONE);
							// Guide text stays visible for the positions that were not requested.
							serviceNums[j].setVisibility(View.VISIBLE);
						}
					}
				}
				// The selected fields are made visible again after the loop's passes hid them, and
				// their guide texts are hidden so each input takes its text's place.
				mSelSerial[0].setVisibility(View.VISIBLE);
				mSelSerial[0].setVisibility(View.VISIBLE);
				// 선택된 일련번호는 입력란을 보이고 안내 문구를 숨긴다.
				selTv[0].setVisibility(View.GONE);
				mSelSerial[1].setVisibility(View.VISIBLE);
				selTv[1].setVisibility(View.GONE);
	
				mSelSerial[2].setVisibility(View.VISIBLE);
				selTv[2].setVisibility(View.GONE);
				
				//보안설정 적용
				mSelSerial[0].setLimitAction(3);
				mSelSerial[1].setLimitAction(3);
				mSelSerial[2].setLimitAction(3);
				
				/**
				* [접근성적용] 화살표 키 작업시 필요
				*/
				mSelSerial[0].setNextFocusDownId(mSelSerial[1].getId());
				// 이동 대상 뷰를 미리 생성 했으므로 객체 참조 가능
				mSelSerial[1].setNextFocusUpId(mSelSerial[0].getId());
				// Arrow-key focus forms one chain: serial 1, serial 2, serial 3, first answer,
				// second answer, email. Each up link mirrors the previous down link, so both
				// directions walk the same order.
				mSelSerial[1].setNextFocusDownId(mSelSerial[2].getId());
				// 이동 대상 뷰를 미리 생성 했으므로 객체 참조 가능
				mSelSerial[2].setNextFocusUpId(mSelSerial[1].getId());
				mSelSerial[2].setNextFocusDownId(m보안카드암호1SE.getId());
				// 이동 대상 뷰를 미리 생성 했으므로 객체 참조 가능
				m보안카드암호1SE.setNextFocusUpId(mSelSerial[2].getId());
				m보안카드암호1SE.setNextFocusDownId(m보안카드암호2SE.getId());
				// 이동 대상 뷰를 미리 생성 했으므로 객체 참조 가능
				m보안카드암호2SE.setNextFocusUpId(m보안카드암호1SE.getId());
				m보안카드암호2SE.setNextFocusDownId(m이메일E.getId());
				// 이동 대상 뷰를 미리 생성 했으므로 객체 참조 가능 
				m이메일E.setNextFocusUpId(m보안카드암호2SE.getId());
			}

			// The same type check runs again to pick a display from a type string under another
			// key. One decoded value gives the three-digit layout, either of two others gives the
			// four-digit layout, a further value ends the screen through showFinishAlertMsg, and
			// anything else shows an alert.
			if (mScureCardType == 1) {
				// 보안카드 타입에 따라 입력 화면을 구분한다.
				if (receiveInfo.getString(decodeString(563, 5068, stringTable[52])).equals(decodeString(171, 53357, stringTable[154]))) {
					showScureCardThree();
				} else if (receiveInfo.getString(decodeString(563, 5068, stringTable[52])).equals(decodeString(166, 53373, stringTable[154])) || receiveInfo.getString(decodeString(563, 5068, stringTable[52])).equals(decodeString(166, tableKey | 0xd000, stringTable[154]))) {
					showScureCardFour();
				} else if (receiveInfo.getString(decodeString(563, 5068, stringTable[52])).equals(decodeString(142, 53392, stringTable[154]))) {
					this.alert.showFinishAlertMsg(decodeString(stringTable[154], stringTable[154] | 0x13cc, stringTable[89]));
				} else {
					this.alert.showAlertMsg(decodeString(570, 53390, stringTable[282]));
				}
			} else {
				// For any type other than 1, a first challenge equal to one decoded marker selects
				// the smart secure card layout, and any other value, including null, selects OTP.
				// The null check keeps equals from running on a missing challenge.
				if (mChal1 != null && mChal1.equals(decodeString(-stringTable[185], 53388, stringTable[391])))
				{
					// The flag is set before the layout is shown, because isValidateOTP later
					// reads it to pick its messages.
					mIsSmartSecureCard = true;
					showSmartSecureCard();	
				}else {			
					showScureOTP();				
				}
			}
		}
	}

	/**
	 * 이체비밀번호 막기
	 */
	public void hiddenTransferPassword(){
			m이체비밀번호E.setVisibility(View.GONE);
			// The smart OTP input is re-initialized with email as its linked field, the same call
			// showSecureSmartOTP makes.
			mSmartOTPLayout.initializeSmartOTPInputLayout(null, m이메일E);
	}

	/**
	 * OTP를 사용하는지 그 여부를 체크 : 보안카드 검증타입이 1이 아니면 OTP
	 */
	public boolean isOTP(){
		// Only type 1 counts as card entry. With no received data the type stays 0, so this
		// returns true.
		return mScureCardType != 1;
	}
	
	/**
	 * mIsSmartSecureCard 이면  Smart Secure Card 이다.
	 * @return
	 */
	public boolean isSmartSecureCard()
	{
		// Returns the flag from init. It stays false when receiveInfo was empty, when the type was
		// 1, or when the first challenge did not match the marker.
		if(mIsSmartSecureCard)
			return true;
		else
			return false;
	}
	
	public void setOnSHBSecureCardListener(SHBScureCardListener listener){
		// The listener is called only from onCompleteDataService. If none is set, a success
		// response is only logged.
		mListener = listener;
	}
	
	/**
	 * Three-digit display: the card area is shown and the OTP area hidden, the star-info texts are
	 * hidden, and the three-digit guides replace the other digit guides before both challenges are
	 * written out.
	 */
	private void showScureCardThree(){
		findViewById(com.selrilia.sbanking.R.id.보안카드입력L).setVisibility(View.VISIBLE);
		findViewById(com.selrilia.sbanking.R.id.OTP입력L).setVisibility(View.GONE);
		// 별정보 처리
		findViewById(com.selrilia.sbanking.R.id.별정보1T).setVisibility(View.GONE);
		findViewById(com.selrilia.sbanking.R.id.별정보2T).setVisibility(View.GONE);

		// 3 자리 문구 표시
		SBTextView TV1 = (SBTextView)findViewById(com.selrilia.sbanking.R.id.세자리수문구1T);
		SBTextView TV2 = (SBTextView)findViewById(com.selrilia.sbanking.R.id.세자리수문구2T);
		SBTextView TV3 = (SBTextView)findViewById(com.selrilia.sbanking.R.id.자리수문구1T);
		SBTextView TV4 = (SBTextView)findViewById(com.selrilia.sbanking.R.id.자리수문구2T);

		TV1.setVisibility(View.VISIBLE);
		TV2.setVisibility(View.VISIBLE);
		
		TV3.setVisibility(View.GONE);
		TV4.setVisibility(View.GONE);

		TextView secCardNo1T = (TextView)findViewById(com.selrilia.sbanking.R.id.보안카드번호1T);
		secCardNo1T.setText(mChal1);
		// Decoded format strings receive the challenge as their argument, so the label's content
		// description and each keypad title name the requested card number.
		secCardNo1T.setContentDescription(String.format(decodeString(stringTable[173], 5068, stringTable[86]), mChal1));

		TextView secCardNo2T = (TextView)findViewById(com.selrilia.sbanking.R.id.보안카드번호2T);
		secCardNo2T.setText(mChal2);
		secCardNo2T.setContentDescription(String.format(decodeString(stringTable[173], 5068, stringTable[86]), mChal2));
		
		m보안카드암호1SE.setKeyPadTitle(String.format(decodeString(277, 53349, stringTable[339]), mChal1));
		m보안카드암호2SE.setKeyPadTitle(String.format(decodeString(512, 53349, stringTable[339]), mChal2));

		//접근성
		m보안카드암호1SE.setContentDescription(decodeString(643, 3976, stringTable[58]));
		m보안카드암호2SE.setContentDescription(decodeString(364, 3976, stringTable[58]));
	}
	
	/**
	 * Differs from showScureCardThree only in leaving the star-info and digit guide texts as the
	 * XML sets them, and in using other decoded content descriptions for the two answer fields.
	 */
	private void showScureCardFour() {
		findViewById(com.selrilia.sbanking.R.id.보안카드입력L).setVisibility(View.VISIBLE);
		findViewById(com.selrilia.sbanking.R.id.OTP입력L).setVisibility(View.GONE);

		TextView secCardNo1T = (TextView)findViewById(com.selrilia.sbanking.R.id.보안카드번호1T);
		secCardNo1T.setText(mChal1);
		secCardNo1T.setContentDescription(String.format(decodeString(stringTable[173], 5068, stringTable[86]), mChal1));

		TextView secCardNo2T = (TextView)findViewById(com.selrilia.sbanking.R.id.보안카드번호2T);
		secCardNo2T.setText(mChal2);
		secCardNo2T.setContentDescription(String.format(decodeString(stringTable[173], 5068, stringTable[86]), mChal2));

		m보안카드암호1SE.setKeyPadTitle(String.format(decodeString(277, 53349, stringTable[339]), mChal1));
		m보안카드암호2SE.setKeyPadTitle(String.format(decodeString(512, 53349, stringTable[339]), mChal2));

		//접근성
		m보안카드암호1SE.setContentDescription(decodeString(238, 8092, stringTable[80]));
		m보안카드암호2SE.setContentDescription(decodeString(stringTable[15] + 1, 8092, stringTable[80]));
	}

	/**
	 * OTP인 경우 비밀번호가 입력되면 이메일과 휴대전화번호를 입력하게 하고, Smart OTP가 설치되어 있다면 Smart OTP 레이아웃이 나오게한다.
	 */
	private void showScureOTP() {
		// 보안카드와 OTP를 visible하는 방식으로 변경
		findViewById(com.selrilia.sbanking.R.id.보안카드입력L).setVisibility(View.GONE);
		// The general OTP area is shown first. showSecureSmartOTP hides it again when the smart
		// OTP layout reports it can be used.
		findViewById(com.selrilia.sbanking.R.id.일반OTP입력L).setVisibility(View.VISIBLE);

		//SmartOTP 가 설치되어 있으면 smart otp 레이아웃, 설치되어 있지 않다면 기존 OTP레이아웃
		if(mSmartOTPLayout.isSmartOTP())
		{
			showSecureSmartOTP();
		}
		else
		{
			showSecureOriginalOTP();
		}
	}

	/**
	 * 일반 OTP Layout 설정 
	 */
	private void showSecureOriginalOTP()
	{
		// mIsSmartOTP decides, in isValidateOTP and requestSecureCard, whether the plain field or
		// the smart layout supplies the OTP.
		mIsSmartOTP = false;				// SmartOTP 여부
		
		// Down from the OTP field goes to email and up from email comes back, so arrow keys skip
		// the hidden card fields.
		mOTP비밀번호SE.setNextFocusDownId(m이메일E.getId());
		// 이동 대상 뷰를 미리 생성 했으므로 객체 참조 가능
		m이메일E.setNextFocusUpId(mOTP비밀번호SE.getId());

		findViewById(com.selrilia.sbanking.R.id.일반OTP입력L).setVisibility(View.VISIBLE);

		mSmartOTPLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Smart OTP Layout 설정
	 */
	private void showSecureSmartOTP()
	{
		mIsSmartOTP = true;				// SmartOTP 여부
		
		// Email is given to the smart layout as its linked field, which plays the role of the
		// focus link that the plain path sets.
		mSmartOTPLayout.initializeSmartOTPInputLayout(null, m이메일E);

		findViewById(com.selrilia.sbanking.R.id.일반OTP입력L).setVisibility(View.GONE);

		mSmartOTPLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * SmartSecureCard 설치되어있을때 띄우는 레이아웃
	 */
	private void showSmartSecureCard()
	{
		// The general OTP area is reused for the smart card number. Its label and keypad title
		// change, the normal OTP image pointer and layout views are hidden, and a button appears
		// that asks for the number screen of the smart secure card app.
		findViewById(com.selrilia.sbanking.R.id.보안카드입력L).setVisibility(View.GONE);
		findViewById(com.selrilia.sbanking.R.id.일반OTP입력L).setVisibility(View.VISIBLE);
		findViewById(com.selrilia.sbanking.R.id.일반OTP입력L).setVisibility(View.VISIBLE);
		findViewById(com.selrilia.sbanking.R.id.smartSecureCardLayout).setVisibility(View.VISIBLE);
		findViewById(com.selrilia.sbanking.R.id.normal_OTP_img_background_balloon_point).setVisibility(View.GONE);
		findViewById(com.selrilia.sbanking.R.id.normal_OTP_Layout).setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.OTP비밀번호ST)).setText(R.string.SMART_SEC_번호); 
	
		((SBSecureEditText)findViewById(R.id.OTP비밀번호SE)).setKeyPadTitle(decodeString(376, 3612, stringTable[339]));
		
		((SBButton)findViewById(R.id.smartSecureCardBt)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
					// The request carries the REQ_SmartSecureCard_SecureNumber tag, so its result
					// takes the first case in each callback.
					requestSecureNumberScreenInSmartSecureCardApp();
			}
		});
	}
	
	/**
	 * 
	 * 보안카드 일련번호와 암호 검증
	 * 
	 * @return
	 */
	private boolean isValidateCard(String serviceCode){
		
		// 첫번째 일련번호 미입력
		if(StringUtil.notNullString(mSelSerial[0].getDumyData()).length() == 0){
			// The alert starts with the requested serial position from receiveInfo, so the user
			// sees which of the three fields is empty; the checks stop at the first empty field.
			alert.showAlertMsg(this.receiveInfo.getString(decodeString(stringTable[89], 5068, stringTable[86]))+getContext().getString(com.selrilia.sbanking.R.string.SEC보안카드일련번호검증));
			return false;	
		}
		// 두번째 일련번호 미입력
		else if(StringUtil.notNullString(mSelSerial[1].getDumyData()).length() == 0){
			alert.showAlertMsg(this.receiveInfo.getString(decodeString(stringTable[56] - 1, 5068, stringTable[86]))+getContext().getString(com.selrilia.sbanking.R.string.SEC보안카드일련번호검증));
			return false;	
		}
		// 세번째 일련번호 미입력
		else if(StringUtil.notNullString(mSelSerial[2].getDumyData()).length() == 0){
			alert.showAlertMsg(this.receiveInfo.getString(decodeString(-stringTable[208], 5068, stringTable[86]))+getContext().getString(com.selrilia.sbanking.R.string.SEC보안카드일련번호검증));
			return false;	
		}

		// Lengths come from getDumyData, and notNullString makes a null value count as empty. The
		// ciphertext itself is read later, in requestSecureCard.
		String num1 = StringUtil.notNullString(m보안카드암호1SE.getDumyData());
		String num2 = StringUtil.notNullString(m보안카드암호2SE.getDumyData());
		int num1Len = num1.length(); 
		int num2Len = num2.length(); 
		// 1,2번 보안카드 번호 모두 빈칸이 아니면 그 길이를 체크한다. 
	
		if(num1Len == 0 && num2Len == 0){
			alert.showAlertMsg(R.string.SEC보안카드검증1);
			return false;
		}
			
		if(2 != num1Len){
			alert.showAlertMsg(R.string.SEC보안카드검증1);
			m보안카드암호1SE.setText("");
			return false;
		}
			
		if(2 != num2Len){
			alert.showAlertMsg(R.string.SEC보안카드검증2);
			m보안카드암호2SE.setText("");
			return false;
		}
			
		// The card entry passes only if the email and phone checks pass as well.
		if(!isValidateInfo()){
			return false;
		}
		
		return true;
	}

	/**
	 * 이메일, 전화번호 검증
	 * @return
	 */
	private boolean isValidateInfo(){

		//이메일 유효값 검증
		String email = m이메일E.getText().toString();
    	// Email is optional: an empty entry passes, and a non-empty one must match Android's
    	// Patterns.EMAIL_ADDRESS.
    	if(email != null && email.length() > 0)
    	{
        	if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        	{
    			alert.showAlertMsg(com.selrilia.sbanking.R.string.SEC이메일비정상);
    			return false;
        	}
    	}
		
		// Phone is required. An empty entry fails before the prefix and length tests.
		if(StringUtil.isEmptyString(m휴대전화E.getText().toString())) {
			alert.showAlertMsg(com.selrilia.sbanking.R.string.CERT전화번호미입력);
			return false;
		}

		int len = m휴대전화E.getText().toString().length();
		// A number that starts with one decoded prefix is rejected. Otherwise its length must be 9
		// to 12: 8 characters fail, 11 pass, 13 fail.
		if(m휴대전화E.getText().toString().startsWith(decodeString(290, 53392, stringTable[184]))) {
			alert.showAlertMsg(com.selrilia.sbanking.R.string.CERT전화번호비정상);
			return false;
		} else if(len < 9 || len > 12) {
			alert.showAlertMsg(com.selrilia.sbanking.R.string.CERT전화번호자리수);
			return false;
		}

		return true;
	}

	/**
	 * OTP일 때 입력값 체크
	 * @return
	 */
	private boolean isValidateOTP() {

		// The smart OTP layout produces its own error text. A non-empty message is shown, and the
		// smart input is cleared so the user starts over.
		if(mIsSmartOTP)	// OTP 버전이 Smart OTP 버전일 경우
		{
			String validationMsg  = mSmartOTPLayout.getValidationMessage();
			if(!StringUtil.isEmptyString(validationMsg))
			{
				alert.showAlertMsg(validationMsg);
				mSmartOTPLayout.clearData();
				
				return false;
			}
		}
		else		// OTP가 기존 버전일 경우
		{
			// For the plain field, an empty entry and an entry shorter than 6 each get a message
			// chosen by mIsSmartSecureCard, and both clear the field. Example: length 5 fails and
			// length 8 passes, since no upper limit is checked here.
			int otpLength = StringUtil.notNullString(mOTP비밀번호SE.getDumyData()).length();
			if(otpLength == 0)
			{
				if(this.mIsSmartSecureCard) {
					alert.showAlertMsg(getContext().getString(R.string.스마보안카드미입력검증));
				} else {
					alert.showAlertMsg(com.selrilia.sbanking.R.string.OTP미입력검증);
				}
				
				mOTP비밀번호SE.setText("");
				return false;
			}
			else if(6 > otpLength)
			{
				if(this.mIsSmartSecureCard) {
					alert.showAlertMsg(getContext().getString(R.string.스마보안카드번호검증));
				} else {
					alert.showAlertMsg(com.selrilia.sbanking.R.string.OTP번호검증);
				}

				mOTP비밀번호SE.setText("");
				return false;
			}	
		}
		
		// Both OTP paths finish with the same email and phone checks that card entry uses.
		if(!isValidateInfo()){
			return false;
		}

		return true;
	}
	
	/**
	 * 보안카드 입력 폼 데이터 초기화
	 */
	public void clearData(){
		// Each view goes through isEmptyObject before it is cleared. Email and phone are not
		// cleared. The challenge labels are blanked, and onFailDataService writes the new
		// challenges back after calling this.
		TextView TV1 = (TextView)findViewById(com.selrilia.sbanking.R.id.보안카드번호1T); 
		TextView TV2 = (TextView)findViewById(com.selrilia.sbanking.R.id.보안카드번호2T);
		
		// 보안카드 challenge 1
		if(!StringUtil.isEmptyObject(TV1)){
			TV1.setText("");
		}
		// 보안카드 challenge 2
		if(!StringUtil.isEmptyObject(TV2)){
			TV2.setText("");
		}
		// 보안카드암호1SE
		if(!StringUtil.isEmptyObject(m보안카드암호1SE)){
			this.m보안카드암호1SE.clearData();
		}
		// 보안카드암호2SE
		if(!StringUtil.isEmptyObject(this.m보안카드암호2SE)){
			this.m보안카드암호2SE.clearData();
		}
		// OTP 레이아웃 초기화
		if(!StringUtil.isEmptyObject(this.mOTP비밀번호SE)){
			this.mOTP비밀번호SE.clearData();
		}
		
		// Smart OTP 입력화면 초기화
		if(!StringUtil.isEmptyObject(mSmartOTPLayout)){
			this.mSmartOTPLayout.clearData();
		}
		// 보안카드 일련번호 정보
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

	/**
	 * <pre> 금융인증정보 조회 함수
	 * </pre>
	 * @param serviceCode - 이전 업무코드
	 */	
	public void requestSecureCard(String serviceCode) {
		// With null extra parameters, the two service codes that need requestParam return without
		// sending anything.
		requestSecureCard(serviceCode, null);
	}

	/**
	 * <pre> 금융인증정보 조회 함수
	 * </pre>
	 * @param serviceCode - 이전 업무코드
	 * @param requestParam - 추가 요청 정보
	 */	
	public void requestSecureCard(String serviceCode, DataSet requestParam) {
		
		DataSet reqData = new DataSet();
		// Stored before any validation, so a call that fails validation and returns early still
		// replaces the code that a later success reports.
		prevServiceCode = serviceCode;
		
		// OTP인경우에는 OTP를 전송하고 보안카드인경우에는 보안카드정보를 전송한다.
		if (serviceCode.equals(decodeString(426, 53373, stringTable[91]))) {
			// 유효값 검증
			if(!isValidateOTP()){
				return;
			}
			// One decoded service code is the OTP path. It is validated with isValidateOTP
			// whatever mScureCardType is, keyed with that same code, and carries the OTP
			// ciphertext from the smart layout (only when non-empty) or from the plain field.
			reqData.setKey(decodeString(426, 53373, stringTable[91]));
			
			if(mIsSmartOTP)	// OTP 버전이 Smart OTP 버전일 경우
			{
				String enc = mSmartOTPLayout.getOTPEncData();
				if(!StringUtil.isEmptyString(enc))
				{
					reqData.addData(decodeString(724, 53361, stringTable[156]), enc);
				}
			}
			else
			{
				reqData.addData(decodeString(724, 53361, stringTable[156]), mOTP비밀번호SE.getEncData());		
			}
			
			// Sent under a different decoded first argument than the card path uses at the end of
			// this method.
			new SecureCardService(this).requestSecureCard(decodeString(310, 53393, stringTable[546]),serviceCode,reqData);
		} else {
			
			// For types other than 1 this branch runs no local validation. Only the type-1 branch
			// calls isValidateCard before sending.
			if(mScureCardType != 1){
				// Each recognized code sets the request key to that same code. Two of them copy
				// two fields from requestParam and return without sending when it is null. An
				// unrecognized code leaves the key unset, and the request is still sent.
				if(serviceCode.equals(decodeString(659, 53373, stringTable[91]))){
					reqData.setKey(decodeString(659, 53373, stringTable[91]));
				}else if(serviceCode.equals(decodeString(273, 53373, stringTable[91]))){
					reqData.setKey(decodeString(273, 53373, stringTable[91]));
				}else if(serviceCode.equals(decodeString(655, 53373, stringTable[91]))){
					reqData.setKey(decodeString(655, 53373, stringTable[91]));
				}else if(serviceCode.equals(decodeString(269, 53373, stringTable[91]))){
					if(requestParam == null) return;
					
					reqData.setKey(decodeString(269, 53373, stringTable[91]));
					reqData.addData(decodeString(252, 5284, stringTable[156]), requestParam.getString(decodeString(252, 5284, stringTable[156])));
					reqData.addData(decodeString(232, 2376, stringTable[156]), requestParam.getString(decodeString(232, 2376, stringTable[156])));
				}else if(serviceCode.equals(decodeString(248, 53373, stringTable[91]))){
					if(requestParam == null) return;
					
					reqData.setKey(decodeString(248, 53373, stringTable[91]));
					reqData.addData(decodeString(252, 5284, stringTable[156]), requestParam.getString(decodeString(252, 5284, stringTable[156])));
					reqData.addData(decodeString(232, 2376, stringTable[156]), requestParam.getString(decodeString(232, 2376, stringTable[156])));
				}
				
				// Whichever way the code test goes, the same empty field is added when a
				// receiveInfo value under one decoded key equals a decoded marker.
				if(!serviceCode.equals(decodeString(269, 53373, stringTable[91])) && !serviceCode.equals(decodeString(248, 53373, stringTable[91]))){
					if(receiveInfo.getString(decodeString(354, 9408, stringTable[72])).equals(decodeString(142, 53391, stringTable[154]))){
						reqData.addData(decodeString(166, 9408, stringTable[259]), "");
					}
				}else if(receiveInfo.getString(decodeString(354, 9408, stringTable[72])).equals(decodeString(142, 53391, stringTable[154]))){
					reqData.addData(decodeString(166, 9408, stringTable[259]), "");
				}
				
				// The type string from receiveInfo is sent back as it was received.
				reqData.addData(decodeString(563, 5068, stringTable[52]), receiveInfo.getString(decodeString(563, 5068, stringTable[52])));

				// In this branch only the smart OTP ciphertext can be added, and only when
				// non-empty; the plain OTP field is not read here.
				if(mIsSmartOTP)	// OTP 버전이 Smart OTP 버전일 경우
				{
					String enc = mSmartOTPLayout.getOTPEncData();
					if(!StringUtil.isEmptyString(enc))
					{
						reqData.addData(decodeString(304, 53356, stringTable[156]), enc);
					}
				}
				
				// Email and phone go as raw field text. They were checked only if an earlier
				// validation ran.
				reqData.addData(decodeString(-stringTable[181], tableKey | 0xd009, stringTable[156]), m이메일E.getText().toString());
				reqData.addData(decodeString(521, 2236, stringTable[72]), m휴대전화E.getText().toString());
			}else{
				// Type 1 sends nothing unless isValidateCard passes. The key setting and marker
				// steps that follow repeat those of the other branch.
				if(!isValidateCard(serviceCode)){
					return;
				}

				if(serviceCode.equals(decodeString(659, 53373, stringTable[91]))){
					reqData.setKey(decodeString(659, 53373, stringTable[91]));
				}else if(serviceCode.equals(decodeString(273, 53373, stringTable[91]))){
					reqData.setKey(decodeString(273, 53373, stringTable[91]));
				}else if(serviceCode.equals(decodeString(655, 53373, stringTable[91]))){
					reqData.setKey(decodeString(655, 53373, stringTable[91]));
				}else if(serviceCode.equals(decodeString(269, 53373, stringTable[91]))){
					if(requestParam == null) return;
					
					reqData.setKey(decodeString(269, 53373, stringTable[91]));
					reqData.addData(decodeString(252, 5284, stringTable[156]), requestParam.getString(decodeString(252, 5284, stringTable[156])));
					reqData.addData(decodeString(232, 2376, stringTable[156]), requestParam.getString(decodeString(232, 2376, stringTable[156])));
				}else if(serviceCode.equals(decodeString(248, 53373, stringTable[91]))){
					if(requestParam == null) return;
					
					reqData.setKey(decodeString(248, 53373, stringTable[91]));
					reqData.addData(decodeString(252, 5284, stringTable[156]), requestParam.getString(decodeString(252, 5284, stringTable[156])));
					reqData.addData(decodeString(232, 2376, stringTable[156]), requestParam.getString(decodeString(232, 2376, stringTable[156])));
				}

				if(!serviceCode.equals(decodeString(269, 53373, stringTable[91])) && !serviceCode.equals(decodeString(248, 53373, stringTable[91]))){
					if(receiveInfo.getString(decodeString(354, 9408, stringTable[72])).equals(decodeString(142, 53391, stringTable[154]))){
						reqData.addData(decodeString(166, 9408, stringTable[259]), "");
					}
				}else if(receiveInfo.getString(decodeString(354, 9408, stringTable[72])).equals(decodeString(142, 53391, stringTable[154]))){
					reqData.addData(decodeString(166, 9408, stringTable[259]), "");
				}
				
				reqData.addData(decodeString(563, 5068, stringTable[52]), receiveInfo.getString(decodeString(563, 5068, stringTable[52])));

				// 보안카드 암호문 및 일련번호
				reqData.addData(decodeString(292, 5068, stringTable[156]), m보안카드암호1SE.getEncData());
				// Both answers go as getEncData ciphertext, and the three requested positions are
				// sent back from receiveInfo.
				reqData.addData(decodeString(298, 5068, stringTable[156]), m보안카드암호2SE.getEncData());
				reqData.addData(decodeString(stringTable[89], 5068, stringTable[86]), receiveInfo.getString(decodeString(stringTable[89], 5068, stringTable[86])));
				reqData.addData(decodeString(stringTable[56] - 1, 5068, stringTable[86]), receiveInfo.getString(decodeString(stringTable[56] - 1, 5068, stringTable[86])));
				reqData.addData(decodeString(-stringTable[208], 5068, stringTable[86]), receiveInfo.getString(decodeString(-stringTable[208], 5068, stringTable[86])));
				// 일련번호 입력값을 대칭키로 복호화하여 전송
				String aesKey = NFAESEncryptor.getInstance().getAESKey(decodeString(524, 53383, -stringTable[169]),mSelSerial[0].getPublicKey());
				// For the first serial field, an AES key is derived from a decoded seed and the
				// field's public key, and the field's AES ciphertext is decrypted so the plain
				// entry is sent. If this throws, the stack trace is printed, the entry is left
				// out, and the request still goes out.
				try {
					reqData.addData(decodeString(224, 5068, stringTable[86]), NFAESEncryptor.getInstance().decrypt(aesKey.getBytes(),mSelSerial[0].getAesEncData().getBytes()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The same steps run for the second and third fields, each in its own try, so a
				// failure on one field does not drop the others.
				String aesKey1 = NFAESEncryptor.getInstance().getAESKey(decodeString(524, 53383, -stringTable[169]),mSelSerial[1].getPublicKey());
				try {
					reqData.addData(decodeString(208, 5068, stringTable[86]), NFAESEncryptor.getInstance().decrypt(aesKey1.getBytes(),mSelSerial[1].getAesEncData().getBytes()));
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				String aesKey2 = NFAESEncryptor.getInstance().getAESKey(decodeString(524, 53383, -stringTable[169]),mSelSerial[2].getPublicKey());
				try {
					reqData.addData(decodeString(216, 5068, stringTable[86]), NFAESEncryptor.getInstance().decrypt(aesKey2.getBytes(),mSelSerial[2].getAesEncData().getBytes()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				reqData.addData(decodeString(-stringTable[181], tableKey | 0xd009, stringTable[156]), m이메일E.getText().toString());
				reqData.addData(decodeString(521, 2236, stringTable[72]), m휴대전화E.getText().toString());
			}

			// When Constants.isCodeGuard is set, three keys get two extra decoded fields. The test
			// reads reqData.getKey(), so it follows the key chosen above; with no key set, nothing
			// is added.
			if(Constants.isCodeGuard){
				if(decodeString(659, 53373, stringTable[91]).equals(reqData.getKey())){
					reqData.addData(decodeString(-stringTable[558], 53341, stringTable[58]), decodeString(403, 9163, -stringTable[183]));
					reqData.addData(decodeString(258, 53323, -stringTable[183]), decodeString(430, 53324, stringTable[72]));
				}else if(decodeString(269, 53373, stringTable[91]).equals(reqData.getKey())){
					reqData.addData(decodeString(-stringTable[558], 53341, stringTable[58]), decodeString(414, stringTable[154], stringTable[58]));
					reqData.addData(decodeString(258, 53323, -stringTable[183]), decodeString(430, 53324, stringTable[72]));
				}else if(decodeString(248, 53373, stringTable[91]).equals(reqData.getKey())){
					reqData.addData(decodeString(-stringTable[558], 53341, stringTable[58]), decodeString(433, stringTable[154], stringTable[58]));
					reqData.addData(decodeString(258, 53323, -stringTable[183]), decodeString(430, 53324, stringTable[72]));
				}
			}

			// Both non-OTP branches send through this one call with this view as the listener. The
			// result returns through onCompleteDataService or onFailDataService.
			new SecureCardService(this).requestSecureCard(decodeString(171, 53393, stringTable[554] - 1),serviceCode,reqData);
		}
	}
	
	public void requestSecureNumberScreenInSmartSecureCardApp()
	{
		// The request holds only its decoded key and passes no service code;
		// REQ_SmartSecureCard_SecureNumber keeps its result apart from verification results.
		DataSet reqData = new DataSet(decodeString(385, 53373, stringTable[91]));

		new SecureCardService(this).requestSecureCard(decodeString(171, 53393, stringTable[554] - 1),null,reqData, REQ_SmartSecureCard_SecureNumber);
	}

	/**
	 * 메인 화면으로 이동
	 */
	private void goMain(){

		// Acts only when the context is a BaseActivity or a BaseFragmentActivity; any other
		// context does nothing.
		if(getContext() instanceof BaseActivity){
			((BaseActivity)getContext()).goMain();
		}else if(getContext() instanceof BaseFragmentActivity){
			((BaseActivity)getContext()).goMain();
		}
		
	}

	/*#########################################################################
	 *
	 *  Service Connection interface callback Implements method 
	 *  
	 *
	 *#########################################################################
	 */

	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		
		// Only the smart secure card number request has its own case. Every other tag is handled
		// as a verification success.
		switch (event.getTag()) {
		// This success only empties the OTP field, so the user can type the number the other app
		// shows into a blank field.
		case REQ_SmartSecureCard_SecureNumber:
			// Smart Secure Card 앱 보안카드 번호 입력 화면
			if(mOTP비밀번호SE != null)
				mOTP비밀번호SE.setText("");		// 사용자가 보안카드 번호 입력 인지 할수 있도록 Layout  설정
			break;

		default:
			// 금융인증요청이나 서버 검증 성공시
			DataSet responseData = event.getPaseData();
			// prevServiceCode is added to the parsed response under a decoded key before the
			// response goes to the listener. Without a listener, the response is dropped after
			// three log lines.
			if (mListener != null) {
				// 이전 업무코드 전달
				responseData.addData(decodeString(504, tableKey | 0xd000, stringTable[86]), prevServiceCode);
				mListener.onScureCardOK(true, responseData);
			}else{
				log.error(decodeString(663, 53378, 61));
				log.error(decodeString(-stringTable[633], 53378, -stringTable[539]));
				log.error(decodeString(663, 53378, 61));
			}
		}
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		
		switch(event.getTag()) {
		// A failed number request shows the service message with a button whose handler does
		// nothing.
		case REQ_SmartSecureCard_SecureNumber:
			alert.showCustomAlert(event.getMessage(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) 
				{
				}
			}, false);
			break;
		default:
			// 오류코드에 따라 보안카드 번호를 갱신하거나 메인으로 이동
			if(!event.getCode().equals(decodeString(286, 53373, stringTable[91]))){
				alert.showCustomAlert("", event.getMessage());

				// 새로운 보안카드 번호 정보
				DataSet paseData = event.getPaseData();
				loginHelper.setSecureCardInfo(paseData);
				// 보안카드 challenge 1
				mChal1 = loginHelper.getMChal1();
				// 보안카드 challenge 2
				mChal2 = loginHelper.getMChal2();
				
				// 입력값을 리셋한다.
				clearData();
				
				// 새로운 보안카드 번호 표시
				TextView secCardNo1T = (TextView)findViewById(com.selrilia.sbanking.R.id.보안카드번호1T);
				// The labels are written after clearData, which blanks them, so the new challenges
				// stay on screen.
				secCardNo1T.setText(mChal1);
				TextView secCardNo2T = (TextView)findViewById(com.selrilia.sbanking.R.id.보안카드번호2T);
				secCardNo2T.setText(mChal2);
			}else{
				alert.showCustomAlert(event.getMessage(), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						goMain();
					}
				}, false);
			}
		}
	
	}

	public static final String SERVICE_CODE_OTP              = "C2079";
	public static final String SERVICE_CODE_갱신             = "C1302";
	public static final String SERVICE_CODE_발급_재발급        = "C1102";
	public static final String SERVICE_CODE_폐기             = "C1202";
	public static final String SERVICE_CODE_타공인C1402      = "C1402";
	public static final String SERVICE_CODE_타공인C1412      = "C1412";

	
	/**
	 * Source data for decodeString. Each call reads one run of entries from an offset it is given;
	 * entries have no separators, so only the caller's offset and length arguments decide which
	 * run is read.
	 */
	private static final short[] stringTable = { 103, -71, -101, 115, 2127, 2343, -6557, 1179, 18079, -17417, -3608, 3597, 3488,
			13915, -15067, 493, -1497, 328, -4082, 23, 19781, -41, -17179, 2127, 2343, -6557, 1179, 18079, -17417,
			-3608, 10086, -3197, -1556, -22, 835, 14853, 2127, 2343, -6557, 4763, -3929, 4507, -629, 14548, 2127, 2343,
			-6557, 4763, -3929, 4507, -629, 14549, 7, -16, -4, -35, 41, -25, 12, -19, -27, 14, 7, -13, 2127, 2343,
			-6557, 4763, -3929, 4507, -629, 14550, 3, 15, 3, -2, -14197, -1909, -8, -19, 10, -39, 14, -7, -3, -1, 8,
			-22, -33, 32, -13, 4, -55, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5,
			-5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5,
			-5, -5, -5, -5, -5, -5, 7, -7, 13, -17, -19, -7, 23, -33, 0, -12, 6, -32, 7, -7, 13, -17, -19, -7, 23, -33,
			0, -12, 6, -31, 7040, 6, -593, 555, -4709, 47, 7, -7, -5, -3, -6, -68, 63, -11, 2, -74, 54, 4, -8, -70, 47,
			-7, 6, -5, -30, 21, 2, -54, 29, 8, -3, -38, 13, 8, -1, -18, -11, -3, -60, 55, 4, -8, 2127, 2343, -6557,
			4763, -3929, 3876, -5217, 19768, 2127, 2343, -6557, 4763, -3929, 3876, -5217, 19769, 2127, 2343, -6557,
			4763, -3929, 3876, -5217, 19767, 544, -2182, 1627, -3929, 1115, 6571, 5735, -3561, 3936, 14090, -15047,
			15037, -19413, 4923, -3561, 18031, -23, -2, -8, -4, -3608, 6530, 14511, 5, -14398, -2854, -7, -19, -39, 39,
			-16, -4, -35, 41, -25, 12, -19, -23, -2, -9, -3, -23, -3, -8, -3, -59, 73, -27, -66, -15047, 15037, -19413,
			4923, -3561, -23, -6, -5, -5, -5, -5, 2127, 2343, -6557, 4211, 4319, 10740, 2127, 2343, -6557, 4211, 4319,
			10741, -10, 0, -9, -14596, -5217, -1768, 47, 7, -7, -5, -3, -6, -68, 63, -11, 2, -74, 54, 4, -8, -70, 47,
			-7, 6, -5, -30, 21, 2, -50, 41, -21, 9, -4, -54, 39, -7, -5, -3, -6, -32, 13, 8, -1, -18, -11, -3, -60, 55,
			4, -8, 7040, -6686, 4115, 2127, 2343, -6557, 1283, 4811, -8013, 4115, 1619, -3561, 3936, 14090, -19329,
			19319, -19413, 4923, -3561, 18031, -14496, -3941, -2273, 6379, -5577, 2127, 2343, -6557, 19263, -17309,
			6571, -22, -7, 1, -11, -16, 19, -15, 1, -6, -26, 5, 0, -13, 1, -16, 14, -20, 8, 6782, -5, 544, -2182, -1285,
			-3608, 21045, -23, -5, -6, -3, -9168, 6782, -5, 544, -2182, -3120, 871, 18401, -23, -2, -9, -3, -22, -7, 2,
			-3, -7, -2, -21, -9168, 6782, -5, 544, -2182, -3120, 871, 18401, -23, -2, -8, -4, -5, -5, -5, -5, -5, -35,
			54, -14568, 544, -2161, -5185, 21347, -66, 8, -18, 46, -16, -11, 12, 13, -7, 13, -8, -18, -39, 25, 12, -19,
			-29, 24, 5, -4, -20, 4, -14, 8, -87, -18041, 2291, -4513, 2159, 18079, -19252, 871, 18366, -15069, 4155,
			-3649, 14544, 5735, -3561, 3936, 14090, -19329, 19319, -19413, 4923, -3561, 18031, -14, 14, -9, -16189,
			-733, 1115, 3243, -6781, -59, 73, -27, -66, -19329, 19319, -19413, 4923, -3561, 3659, -6609, 6571, -9, -6,
			-7, 1, 41, -50, 39, -51, -6, 39, -4, -49, 39, -51, -10, 0, -7, -6, 44, -51, -2, -11, 45, -57, 4, -7, 38,
			-53, -4, 42, -48, 2127, 2343, -6557, 19263, 0, 73, -88, -17309, 2127, 2343, -6557, 4703, 3652, -10274, 4115,
			-21531, 21503, -14513, -1720, 1682, 14531, -17201, 2127, 2343, -6557, 1179, 18079, -16025, 1423, 3635,
			-4733, 15675, -21352, 6638, 14699, -15685, 4727, 10994, -17427, 5154, -2721, -1209, 16127, -21296, 6782, -5,
			544, -989, -2710, -3897, 21531, -14345, 3387, -8504, -358, 23, 19781, -41, -14487, 2483, -8190, 2825, 5231,
			-2426, 14551, -11888, 954, 10919, -21296, 6782, -5, 544, -989, -2710, -445, 18079, -16249, 1528, 3754,
			-4729, 15671, -15885, 15875, -14493, -1240, -4082, 23, 19781, 1619, -3561, 3936, 14090, -15047, 15037,
			-19413, 4923, -3561, 18031, -14496, -3941, -23, -4, -7, -3, -23, -5, -6, -3, -5, -5, -5, -5, -5, -5, -5, -5,
			-5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5,
			-5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5, 0,
			-9, -12769, -6557, 4211, 4319 };
	/**
	 * ORed into the end-code argument at some decodeString call sites. Because it is a non-final
	 * static, a change to it changes the strings built at those sites.
	 */
	private static int tableKey = 114;

	/**
	 * Returns the interned string, so repeated calls with the same arguments give the same String
	 * instance.
	 */
	private static String decodeString (int stringTableOffset, int stringEndCode, int stringLength)
	{
		short[] table = stringTable;
		// The result has stringLength+1 characters, and steps are read from stringTableOffset+4
		// onward, one entry per character after the first. Example: stringLength 2 gives 3
		// characters that use table[offset], then table[offset+1].
		int offset = stringTableOffset + 4;
		int size = stringLength + 1;
		// The first character's code is 53440 minus stringEndCode. Example: an end code of 53340
		// gives a first code of 100.
		int i = 53440 - stringEndCode;
		int count = 0;
		char[] encodedString = new char[size];
		int last = size - 1;
		if (table == null)
		{
			i = last + i + 5;
			++offset;
		}
		while (true)
		{
			// Each next code is the previous one plus table[offset] plus 5. Example: 100 followed
			// by an entry of -3 gives 102. The (char) cast keeps the low 16 bits, so sums outside
			// 0 to 65535 wrap around.
			encodedString[count] = (char) i;
			if (count++ == last)
				return new String (encodedString).intern ();
			i = i + table[offset] + 5;
			++offset;
		}
	}
}
