/*
 * Runs the first step of phone SMS identity verification. It reads the auth DataSet passed through
 * newInstance, shows the phone number with its last four characters masked, and asks the server to
 * send a code when the user confirms. Depending on mServiceSeq, the number comes either from the
 * passed data or from a ledger lookup whose reply feeds setPhoneNumber. The issue request takes a
 * general path or a transfer path. onCompleteDataService routes each reply by tag, and the
 * handlers store the full number in mAuthInfo and hand it to the activity's moveAuthSMS02. Every
 * key string is rebuilt at run time by decodeString from the encodedData difference table.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 본인 인증(휴대폰) - SMS
 */
public class AuthSMS01Fragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport {

	/**
	 * Stores the DataSet in the arguments under the same decoded key that getAuthInfo looks up, so
	 * both calls must keep identical decodeString arguments.
	 */
	public static AuthSMS01Fragment newInstance(DataSet dataSet) {
		AuthSMS01Fragment fragment = new AuthSMS01Fragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(decodeString(encodedData[120], encodedData[120] << 2, 54995), dataSet);
		fragment.setArguments(bundle);
		return fragment;
	}

	// ===========================================
	// 클래스 변수
	// ===========================================
	private View mBaseView;
	/**
	 * 휴대폰번호(마스킹) 입력칸
	 */
	private SBEditText m휴대폰번호E = null;

	/**
	 * 이전 화면에서 받은 파라미터
	 */
	private DataSet mAuthInfo = null;
	/**
	 * 넘어온 업무구분값
	 */
	private int mServiceSeq;

	/**
	 * Customer number read from mAuthInfo. In onCreateView a value of exactly nine characters gets
	 * a decoded prefix before it is sent to the server.
	 */
	private String m고객번호 = "";
	/**
	 * Filled from the passed data or, when that is empty and a user is logged in, from the login
	 * info.
	 */
	private String m주민번호 = "";
	// 고객성명
	private String m고객성명 = "";
	/**
	 * 실제 전화번호
	 */
	private String m휴대폰번호;

	/**
	 * 화면에 노출 하기 위한 가공된 전화번호
	 */
	private String m가공전화번호;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Override Method
	////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 메인에서 사용하는 Activity
	 */
	private AuthActivity mActivity;

	/**
	 * {@inheritDoc}
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The cast requires the fragment to be hosted by AuthActivity and throws
		// ClassCastException otherwise.
		mActivity = (AuthActivity) getActivity();
		mBaseView = inflater.inflate(R.layout.auth_sms_step1_fragment, null);

		// mAuthInfo is dereferenced just below, so the fragment must be created through
		// newInstance for the arguments to hold the DataSet.
		mAuthInfo = getAuthInfo();
		mServiceSeq = mActivity.mServiceSeq;

		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_SMS01));

		m고객번호 = mAuthInfo.getString(decodeString(-encodedData[42], -encodedData[42] | 0x88, 10836));
		m주민번호 = mAuthInfo.getString(decodeString(-encodedData[42], 169, 3640));

		// Only a value of exactly nine characters is prefixed; a ten-character number, for
		// example, is left as read.
		if (!StringUtil.isEmptyString(m고객번호) && m고객번호.length() == 9) {
			m고객번호 = decodeString(encodedData[135], encodedData[34], 0xd704 & encodedData[34]) + m고객번호;
		}
		//로그인 유저일때 주민번호 넣어주는 케이스 식별 필요
		if (StringUtil.isEmptyString(m주민번호) && isLogin()) {
			// Written back to mAuthInfo so that the issue request and the next step both see the
			// value.
			m주민번호 = getLoginInfo().getString(decodeString(-encodedData[42], 169, 3640));
			mAuthInfo.setData(decodeString(-encodedData[42], 169, 3640), m주민번호);
		}


		m휴대폰번호E = (SBEditText) mBaseView.findViewById(R.id.휴대폰번호E);

		// Service seq 6, 7, 20 and 21 use the second guide text layout; every other seq uses the
		// first.
		int layoutId = (mServiceSeq == 6 || mServiceSeq == 7 || mServiceSeq == 20 || mServiceSeq == 21) ? R
                .layout.auth_sms_string_type2 : R.layout.auth_sms_string_type1;

		LayoutInflater inflaterSubView = (LayoutInflater) getActivity().getSystemService(decodeString(encodedData[52], 98, 54984));
        // 서브 뷰를 생성해서 띄어준다
		View ARSGuideTextView = inflaterSubView.inflate(layoutId, null);

		LinearLayout LinearLayout = (LinearLayout) mBaseView.findViewById(R.id.휴대폰인증안내문구L);
		LinearLayout.addView(ARSGuideTextView);

		// 발급 버튼 눌렀을 때.
		mBaseView.findViewById(R.id.btn_ok)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// checkValidation shows its own alert, so the click only needs to stop
						// here on failure.
						if (!checkValidation()) {
							return;
						}
						// Seq 9, 30 and 31 use the transfer request, whose reply arrives under a
						// different tag and is handled by on휴대폰인증번호검증_이체시.
						if (mServiceSeq == 9 || mServiceSeq == 30 || mServiceSeq == 31) {
							request휴대폰인증번호발급_이체시();
						} else {
							request휴대폰인증번호발급();
						}
					}
				});
		mBaseView.findViewById(R.id.btn_cancel)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only flags cancellation on the activity; onFragmetResume reads this flag
						// to reset the consent toggle.
						mActivity.setCancel(true);
					}
				});

		// For these service seqs the phone fields are read straight from mAuthInfo. For all other
		// seqs the number is fetched by request원장조회 and shown when on원장조회 gets the reply.
		if ((mServiceSeq == 9 || mServiceSeq == 1|| mServiceSeq == 2 || mServiceSeq == 24 || mServiceSeq == 25 || mServiceSeq == 26
				|| mServiceSeq == 27 || mServiceSeq == 30 || mServiceSeq == 31)) {
			setPhoneNumber(mAuthInfo);
		} else {
			request원장조회(mServiceSeq, m고객번호);
		}

		return mBaseView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onFragmetResume() {
		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_SMS01));

		// After a cancel the consent toggle is cleared, so the user must agree again before
		// checkValidation lets an issue request through.
		if (mActivity.isCancel()) {
			ToggleButton tButton = (ToggleButton) mBaseView.findViewById(R
					.id.authPhone동의여부C);
			tButton.setChecked(false);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onFragmetPause() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onFragmentBackPressed() {
		// Returning false leaves back handling to the caller.
		return false;
	}

	/**
	 * Returns null when the arguments lack the key.
	 */
	private DataSet getAuthInfo() {
		if(getArguments().containsKey (decodeString(encodedData[120], encodedData[120] << 2, 54995))) {
			return (DataSet) getArguments().getSerializable(decodeString(encodedData[120], encodedData[120] << 2, 54995));
		}
		return null;
	}


	/**
	 * 휴대폰번호 뒤 4자리를 가려 화면에 노출한다.
	 */
	public void setPhoneNumber(DataSet responseData) {


		// 실제 휴대폰 전화번호
		String strTel = responseData.findString(decodeString(encodedData[161], encodedData[161] | 0x70, encodedData[135]));
		// Second phone-related field. When it equals a decoded constant, the number is treated as
		// unusable even if strTel is present.
		String rcTel = responseData.findString(decodeString(encodedData[161], keyOffset + 4, encodedData[135]));

		log.error(decodeString(encodedData[55], encodedData[114], 54997) + strTel);
		log.error(decodeString(encodedData[9], encodedData[9] | 0x3a, 54997) + rcTel);

		if (!StringUtil.isEmptyString(strTel)
				&& !decodeString(encodedData[135], encodedData[34], 0xd703 & encodedData[34]).equals(rcTel)) {
			// Keeps all but the last four characters and appends a decoded suffix; for an
			// 11-character number the first 7 characters are kept. The full number goes to m휴대폰번호
			// for requests, and only the masked form is shown.
			String masked = strTel.substring(0, ( strTel.length() - 4 )) + decodeString(-encodedData[42], 130, 55050);
			log.error(decodeString(encodedData[39], 160, 54997) + masked);
			m휴대폰번호 = strTel;
			m가공전화번호 = masked;
			m휴대폰번호E.setText(m가공전화번호);
		} else {

			// The field is disabled and shows the no-number text, while m휴대폰번호 is left as it was.
			m휴대폰번호E.setEnabled(false);
			m휴대폰번호E.setText(R.string.AUTH_SMS01_수신전화번호없음);

		}
	}

	/**
	 * Checks consent first, then that the phone field has text and does not hold the no-number
	 * message. Each failure shows its own alert and returns false.
	 */
	private boolean checkValidation() {
		// 개인정보 제공 동의 여부 검증
		boolean is인증진행동의 = ((ToggleButton) mBaseView.findViewById(R
				.id.authPhone동의여부C)).isChecked();

		if (!is인증진행동의) {
			alert.showAlertMsg(R.string.인증진행체크검증);
			return false;
		}

		if (getString(R.string.ARS수신전화번호없음).equals(m휴대폰번호E.getText().toString()) || StringUtil.isEmptyString(m휴대폰번호E.getText().toString())) {
			alert.showAlertMsg(R.string.수신전화번호없음_팝업);
			return false;
		}

		return true;
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);

		// Each tag maps to one of the three request kinds; any other tag gets only the superclass
		// handling above.
		switch (event.getTag()) {

			case AuthService.REQ_원장조회:
				on원장조회(event);
				break;
			case AuthService.NEW_REQ_휴대폰인증번호발급:
				on휴대폰인증번호발급(event);
				break;
			case AuthService.NEW_REQ_휴대폰인증번호발급_이체시:
				on휴대폰인증번호검증_이체시(event);
				break;
			default:
		}
	}

	/**
	 * The customer number prepared in onCreateView is passed as the second argument, together with
	 * two device identifiers from Util.
	 */
	private void request원장조회(int serviceId, String 계좌번호) {
		String uuid1 = Util.getUUID1(mActivity.getApplicationContext());
		String uuid2 = Util.getUUID2(mActivity.getApplicationContext());
		// Each request creates a new AuthService bound to this fragment, so the reply comes back
		// through onCompleteDataService.
		mAuthService = new AuthService(this);
		mAuthService.request원장조회(serviceId, 계좌번호, uuid1, uuid2);
	}

	private void on원장조회(RequestEvent event) {
		DataSet dataSet = event.getPaseData();

		/** 넘어온 데이터에는 로그인 고객명이 빠져있어서 원장조회에서 넘어온 고객 성명을 mAuthInfo 다시 재정의 */
		if (StringUtil.isEmptyString(m고객성명)) {
			// m고객성명 starts empty, so the first reply fills it. The name is also stored in
			// mAuthInfo so that the issue request and later steps can use it.
			m고객성명 = dataSet.getString(decodeString(-encodedData[42], -encodedData[162], -encodedData[162] | 0x2a44));
			mAuthInfo.setData(decodeString(-encodedData[42], -encodedData[162], -encodedData[162] | 0x2a44), m고객성명);
		}
		// The ledger reply is read with the same phone keys that setPhoneNumber uses for
		// mAuthInfo.
		setPhoneNumber(dataSet);
	}

	private AuthService mAuthService = null;

	private void request휴대폰인증번호발급() {
		String url;

		// Optional fields are added only when non-empty, so none of them is sent as an empty
		// value.
		DataSet dataSet = new DataSet(decodeString(encodedData[106], 154, 55010));
		dataSet.addData(decodeString(encodedData[164], encodedData[164] | 0x1a, 10696),
				decodeString(encodedData[135], encodedData[55], 55009) + SHBPhoneAuthUtil.getCodeValue(mServiceSeq, 1));

		if (!StringUtil.isEmptyString(m휴대폰번호)) {
			dataSet.addData(decodeString(encodedData[161], encodedData[161] | 0x70, encodedData[135]), m휴대폰번호);
		}

		if (!StringUtil.isEmptyString(m고객번호)) {
			dataSet.addData(decodeString(-encodedData[42], -encodedData[42] | 0x88, 10836), m고객번호);
		}

		if (!StringUtil.isEmptyString(m주민번호)) {
			dataSet.addData(decodeString(-encodedData[42], 169, 3640), m주민번호);
		}

		String accountNo = mAuthInfo.getString(decodeString(encodedData[161], encodedData[161] | 0x53, 5656));
		if (!StringUtil.isEmptyString(accountNo)) {
			dataSet.addData(decodeString(encodedData[161], encodedData[161] | 0x53, 5656), accountNo);
		}

		if (!StringUtil.isEmptyString(m고객성명)) {
			dataSet.addData(decodeString(encodedData[164], encodedData[164] | 0x5a, 5635), m고객성명);
		}

		log.error(decodeString(encodedData[39], encodedData[34], 0xd6cb & encodedData[34]) + isLogin());

		// Seq 24 to 27 always use the login URL; other seqs use it only when a user is logged in.
		if (mServiceSeq == 24 || mServiceSeq == 25 || mServiceSeq == 26 || mServiceSeq == 27) {
			url = Const.URL_PHONE_AUTH_FOR_LOGIN;
		} else if (isLogin()) {
			url = Const.URL_PHONE_AUTH_FOR_LOGIN;
		} else {
			url = Const.URL_PHONE_AUTH;
		}

		mAuthService = new AuthService(this);
		mAuthService.request휴대폰인증번호발급(url, dataSet);
	}

	private void on휴대폰인증번호발급(RequestEvent event) {
		DataSet responseData = event.getPaseData();

		// Proceeds only when the reply's field equals a decoded constant. Otherwise nothing
		// happens and the user stays on this screen.
		if (decodeString(encodedData[135], encodedData[34], 0xd704 & encodedData[34])
				.equals(responseData.getString(decodeString(encodedData[9], keyOffset - 1, 54978)))) {
			// In develop builds a field from the reply is copied into mAuthInfo for the next step.
			if (Constants.isDevelop) {
				mAuthInfo.setData(decodeString(-encodedData[42], -encodedData[42] | 0x5c, 4028),
						responseData.getString(decodeString(-encodedData[42], -encodedData[42] | 0x5c, 4028)));
			}

			// The full, unmasked number is stored for the next step.
			mAuthInfo.setData(decodeString(encodedData[161], encodedData[161] | 0x70, encodedData[135]), m휴대폰번호);
			mActivity.moveAuthSMS02(mAuthInfo);
		}

	}

	/** 이체 시 휴대폰 인증번호 발급 요청 */
	private void request휴대폰인증번호발급_이체시() {
		// Unlike the general request, this one adds the phone number without an emptiness check.
		DataSet dataSet = new DataSet(decodeString(encodedData[161], 112, keyOffset | 0xd6c0));

		dataSet.addData(decodeString(encodedData[161], encodedData[161] | 0x70, encodedData[135]), m휴대폰번호);

		String accountNo = mAuthInfo.getString(decodeString(encodedData[161], encodedData[161] | 0x53, 5656));
		if (!StringUtil.isEmptyString(accountNo)) {
			dataSet.addData(decodeString(encodedData[161], encodedData[161] | 0x53, 5656), accountNo);
		}


		dataSet.addData(decodeString(encodedData[106], 68, 4463),
				decodeString(encodedData[135], encodedData[34], 0xd701 & encodedData[34]));
		dataSet.addData(decodeString(encodedData[106], 133, keyOffset | 0x1140),
				decodeString(encodedData[135], encodedData[34], 0xd701 & encodedData[34]));

		// When a field in mAuthInfo equals a decoded constant, several transfer fields are copied
		// from mAuthInfo as they stand. Otherwise a fixed value is set and a bank name is added.
		if (decodeString(encodedData[135], encodedData[114], 0xd6c8 | encodedData[114])
				.equals(mAuthInfo.getString(decodeString(encodedData[9], encodedData[0], 2464)))) {
			dataSet.setData(decodeString(encodedData[9], encodedData[0], 2464),
					mAuthInfo.getString(decodeString(encodedData[9], encodedData[0], 2464)));
			dataSet.addData(decodeString(encodedData[9], keyOffset & 0xf9, 2464),
					mAuthInfo.getString(decodeString(-encodedData[42], 92, 4032)));
			dataSet.addData(decodeString(encodedData[55], encodedData[55], 2464),
					mAuthInfo.getString(decodeString(encodedData[55], encodedData[55], 2464),
							decodeString(encodedData[106], encodedData[6], 54992)));
			dataSet.addData(decodeString(encodedData[120], 80, 2464),
					mAuthInfo.getString(decodeString(encodedData[120], 80, 2464)));
			dataSet.addData(decodeString(encodedData[55], encodedData[55] | 0x86, 2464),
					mAuthInfo.getString(decodeString(encodedData[55], encodedData[55] | 0x86, 2464)));
			dataSet.addData(decodeString(encodedData[55], 55, 2464),
					mAuthInfo.getString(decodeString(encodedData[55], 55, 2464)));
			dataSet.addData(decodeString(encodedData[106], 74, 2464),
					mAuthInfo.getString(decodeString(encodedData[106], 74, 2464)));


		} else {
			dataSet.setData(decodeString(encodedData[9], encodedData[0], 2464),
					decodeString(encodedData[135], encodedData[55], 55014));
			String bankName;
			// When mAuthInfo has no bank name, the name is looked up from a bank code through
			// SHBBankCodeManager.
			if (StringUtil.isEmptyString(mAuthInfo.findString(decodeString(encodedData[161], encodedData[161] | 0x92, keyOffset | 0xf80)))) {
				SHBBankCodeManager bankCodeManager = new SHBBankCodeManager(getContext());
				bankName = bankCodeManager.getBankName(mAuthInfo.findString(decodeString(encodedData[9], encodedData[9] | 0x78, keyOffset | 0xf80)));
			} else {
				bankName = mAuthInfo.findString(decodeString(encodedData[161], encodedData[161] | 0x92, keyOffset | 0xf80));
			}
			dataSet.addData(decodeString(encodedData[161], encodedData[161] | 0x92, keyOffset | 0xf80), bankName);
		}

		String url = Const.URL_PHONE_AUTH_FOR_이체;

		mAuthService = new AuthService(this);
		mAuthService.request휴대폰인증번호발급_이체시(url, dataSet);
	}

	/**
	 * Unlike on휴대폰인증번호발급, this handler moves on to the next step for any reply with its tag,
	 * storing the full number first.
	 */
	private void on휴대폰인증번호검증_이체시(RequestEvent event) {
		DataSet responseData = event.getPaseData();
		if (SBConst.isDevelop) {
			mAuthInfo.setData(decodeString(-encodedData[42], -encodedData[42] | 0x5c, 4028),
					responseData.getString(decodeString(-encodedData[42], -encodedData[42] | 0x5c, 4028)));
		}
		mAuthInfo.setData(decodeString(encodedData[161], encodedData[161] | 0x70, encodedData[135]), m휴대폰번호);
		mActivity.moveAuthSMS02(mAuthInfo);
	}

	// 문자열 복원에 쓰이는 차분값 테이블
	private static final short[] encodedData = {120, 36, 11, -9, 10, -39, 35, -8, 2, 5, -78, 26, -26, -8596, 21599, -14554, -6525, 6456, 3657, -1589, -6776, -195, 5396, -1708, -10539, -9268, 8432, -5992, 6576, 10728, 26, -26, 4120, 20, -1, -12, -31, 37, -8, 9, 5, 10, -3, -4, -11, 24, -8596, 7028, 1344, -8256, 5540, -13, 14, 2, -9, 8, -9268, 8432, -4911, 1715, -8596, 21599, -14554, -6525, -324, 7112, -1883, -1708, -16286, 1715, 14508, 26, -26, -2705, 400, 2740, 549, -1729, -5848, -8596, 21599, -14571, 1344, -7852, 5977, -8596, 21599, -14554, -6525, 6456, 3657, -6916, -728, 1120, 3248, -6776, -1708, 1344, -8256, 5540, 549, -3349, 6576, -11, 24, -10, 6, -1, -21, 10, 5, -8, 6, -11, 19, -15, 13, -18, -3, 2, 7, -9268, 8432, -5992, 6576, -8596, 7028, 1344, -1736, -2156, -6525, 6456, 3657, -1589, -6776, 0, 0, 0, -2705, 400, 2400, -3276, 7495, -5255, -195, 4203, 6576, -8596, 21599, -14554, -6525, -324, 7112, -3076, 6576, -6525, 6456, 3657, -6916, -13, 12, 4, -16, 14, 1, -21599, 245, 6927, 3664, -6604, 6576, 10728, 26, -26, -3328, 140, 6576};
	/**
	 * Mixed into some offset and seed arguments of decodeString calls, so changing it changes the
	 * strings those calls rebuild.
	 */
	private static int keyOffset = 47;

	/**
	 * 시작값과 테이블의 차분값을 누적해 length + 1 글자의 문자열을 복원한다.
	 */
	private static String decodeString(int length, int offset, int seed) {
		short[] data = encodedData;
		int size = length + 1;
		// The first character is 55092 - seed, and each later character adds the next table entry
		// to the one before it. For example, with length 2 and offset 10, character 0 is 55092 -
		// seed, character 1 adds data[15] and character 2 adds data[16]; each sum is cast to char,
		// which wraps modulo 65536.
		int key = offset + 4;
		int position = -1;
		int value = 55092 - seed;
		char[] result = new char[size];
		int last = size - 1;
		if (data == null) {
			value = last + value;
		}

		while (true) {
			position++;
			result[position] = (char) value;
			if (position == last) {
				// Interning returns one shared instance for equal keys rebuilt by repeated calls.
				return new String(result).intern();
			}

			key++;
			value += data[key];
		}
	}

}
