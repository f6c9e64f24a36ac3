/*
 * Collects a country code and a contact number and sends them, with values copied from the
 * incoming DataSet, through AuthService. It then asks AuthActivity to open the next screen through
 * moveAuthForeignProduct02. newInstance stores the DataSet in the arguments, and onCreateView
 * reads it back and copies mServiceSeq from the activity. The OK handler checks both fields, keeps
 * the joined number in phoneNumber and sends the request. The reply arrives in
 * onCompleteDataService, which reshapes phoneNumber, adds it and one reply field to mAuthInfo, and
 * hands mAuthInfo on.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

public class AuthForeignProduct01Fragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport{

	/**
	 * Shared by all decode calls. ENCODED[0] and ENCODED[2] also serve as decode arguments, so
	 * changing those entries moves other strings as well.
	 */
	private static final short[] ENCODED = {114, -69, 107, -59, 9859, -329, 9323, 13538, -13539, 7810, 1415, -4029, 5256,
			-1386, 9323, 2748, 2767, 2746, 2735, 2716, 2784, 2739, 2756, 2730, 2749, 2743, 2748, 5603, 299, 8724, 2019,
			3867, 5995, -4029, 2744, 2766, 2728, 2777, 2732, 2739, 2754, 2746, 2738, 2773, 2730, 2754, 2739, 2736, 2750,
			2760, 2825, 2674, 2747, 2747, 2747, 2738, 2766, 2743, -13437, 2019, 3867, 5995, -4029, 5603, 143, 6867,
			6411, -3857, 9323, 2799, 2759, 2745, 2747, 2749, 2746, 2684, 2815, 2741, 2754, 2678, 2806, 2756, 2744, 2682,
			2799, 2745, 2758, 2747, 2722, 2773, 2754, 2698, 2791, 2745, 2747, 2749, 2746, 2720, 2765, 2760, 2751, 2734,
			2741, 2749, 2692, 2807, 2756, 2744, 2744, 2766, 2728, 2777, 2734, 2734, 2759, 2751, 2731, 2761, 2748, 2758,
			2730, 2754, 2739, 2736, 2750, 2760, 3296, -4470, 6867, 2382, 11791, -4029};
	/**
	 * Masked into some decode arguments and into the lookup of the format pattern, so those
	 * strings come out the same only while this value is unchanged.
	 */
	private static int sKey = 202;

	private AuthActivity mActivity;
	private View mBaseView = null;

	
	private AuthService mAuthService = null;


	private DataSet mAuthInfo = null;
	
	private int mServiceSeq;
	
	/**
	 * Set by the OK handler before the request is sent and read again when the reply arrives. The
	 * reply handler depends on that order.
	 */
	private String phoneNumber;

	public static AuthForeignProduct01Fragment newInstance (DataSet authInfo) {

		AuthForeignProduct01Fragment fragment = new AuthForeignProduct01Fragment();

		Bundle args = new Bundle();
		args.putSerializable (decode(51107, ENCODED[0] - 1, 7), authInfo);
		fragment.setArguments(args);

		return fragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mActivity = (AuthActivity) getActivity();
		mBaseView = inflater.inflate(R.layout.auth_foreign_product01_fragment, null);
		
		mAuthInfo = getAuthInfo();
		
		mAuthInfo.printAllData();
		
		mServiceSeq = mActivity.mServiceSeq;
		
		
		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_해외체류_상품));
		
		mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			// Used only by decodeClick. The single call here asks for one character, so the table
			// is not read.
			private static final byte[] CLICK_ENCODED = {80, -107, -36, 86};
			private static int sClickKey = 153;

			@Override
			public void onClick(View v) {

				EditText countryCodeEdit = (EditText) mBaseView.findViewById(R.id.edit_통신국가코드);
				EditText contactEdit = (EditText) mBaseView.findViewById(R.id.edit_연락가능번호);
				
				String editCountryCode = countryCodeEdit.getText().toString();
				String editPhCode = contactEdit.getText().toString();
				
				// The country code is checked first, so when both fields are empty only its alert
				// appears.
				if(StringUtil.isEmptyString(editCountryCode)){
					alert.showAlertMsg(getString(R.string.AUTH_해외체류_상품01_통신국가코드_입력오류));
					return;
				}
				
				if(StringUtil.isEmptyString(editPhCode)){
					alert.showAlertMsg(getString(R.string.AUTH_해외체류_상품01_연락가능번호_입력오류));
					return;
				}
				
				// The joined number is kept for the reply handler, while the request itself
				// carries the two parts separately.
				phoneNumber = editCountryCode + decodeClick(0, 0, 0).intern() + editPhCode;
				
				request해외거주인증요청(editCountryCode , editPhCode);
			}

			// 인코딩된 문자열 상수를 복원한다.
			private static String decodeClick(int startBase, int lengthBase, int valueBase) {
				// Builds 1 - lengthBase * 3 bytes, starting at 32 - valueBase * 2. Each later byte
				// subtracts the next entry, counting from index 4 - startBase * 4. With all
				// arguments zero the length is one and the loop returns before reading the table.
				int index = 4 - startBase * 4;
				int value = 32 - valueBase * 2;
				int length = 1 - lengthBase * 3;
				int pos = 0;
				byte[] data = CLICK_ENCODED;
				byte[] bytes = new byte[length];
				int last = length - 1;
				if (data == null) {
					index++;
					value += -last;
				}
				while (true) {
					bytes[pos] = (byte) value;
					if (pos == last) {
						// The String(byte[], int) constructor puts 0 in each char's high byte, so
						// each byte becomes a character code from 0 to 255.
						return new String(bytes, 0);
					}
					pos++;
					byte step = data[index];
					index++;
					value += -step;
				}
			}
		});
		
		mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.setCancel(true);
			}
		});
		
		return mBaseView;
	}

	@Override
	public void onFragmetResume() {
		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_1회용));
	}

	@Override
	public void onFragmetPause() {

	}

	@Override
	public boolean onFragmentBackPressed() {
		return false;
	}

	private DataSet getAuthInfo () {

		DataSet data = null;

		// Reads back the DataSet that newInstance stored, or returns null when no entry exists
		// under that key.
		if (getArguments().containsKey(decode(51107, ENCODED[0] - 1, 7))) {
			data = (DataSet)getArguments().getSerializable(decode(51107, ENCODED[0] - 1, 7));
		}

		return data;
	}

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCompleteDataService(RequestEvent e) {
		super.onCompleteDataService(e);

		// Only this request's tag is handled; other tags stop after the superclass has processed
		// the event.
		switch (e.getTag()) {
		case AuthService.REQ_해외거주인증요청:
			on해외거주인증요청(e);
			break;

		default:
			break;
		}
	}
	

	private void request해외거주인증요청(String 국가코드, String 연락가능번호){
		
		DataSet reqData = new DataSet(decode(51137, ENCODED[2] - 1, 4));

		
		// The service code uses mServiceSeq with index 3, while AuthForeignFragment passes index
		// 0.
		reqData.setData(decode(7060, sKey & 0x177, 3), SHBPhoneAuthUtil.getCodeValue(mServiceSeq, 3) );
		reqData.addData(decode(140, 3, 3), decode(51156, ENCODED[0], 1));
		reqData.addData(decode(6807, 0, 3), 국가코드);
		reqData.addData(decode(0, 63, 3), 연락가능번호);
		// decode(51159, 125, 0) has lengthOffset 0 and so yields one character. Every occurrence
		// of that character is removed from the stored value before it is sent.
		reqData.addData(decode(6976, 125, 8), mAuthInfo.getString(decode(6976, 125, 8)).replace(decode(51159, 125, 0), ""));
		reqData.addData(decode(7060, 102, 3), mAuthInfo.getString(decode(7060, 102, 3)));
		// This value is read from mAuthInfo under one key and sent under a different key.
		reqData.addData(decode(51126, sKey & 0x17f, sKey & 0x17f & 0x3c), mAuthInfo.getString(decode(1768, 99, 4)));
		
		// A fresh AuthService with this fragment as listener is created for each request.
		mAuthService = new AuthService(this);
		mAuthService.request해외거주인증요청(decode(51157, 60, 39), reqData);
	}
	
	private void on해외거주인증요청(RequestEvent e){


		// Numbers of four characters or fewer are stored unchanged. For longer ones, everything
		// except the last four characters is passed as the argument of a decoded format pattern.
		if(phoneNumber.length() > 4){
			// Both values are derived from sKey by bit masks and pick the start and length of the
			// pattern in ENCODED.
			int formatValue = sKey | 0xc715;
			int formatLength = formatValue & 0x6f;
			phoneNumber = String.format(decode(formatValue, formatLength, formatLength & 0x15), phoneNumber.substring(0, (phoneNumber.length()-4)));
		}
		
		DataSet paseData = e.getPaseData();
		// Both values are added to the shared mAuthInfo before it is passed to
		// moveAuthForeignProduct02.
		mAuthInfo.addData(decode(51136, 95, 16), phoneNumber);
		mAuthInfo.addData(decode(51136, 21, 18), paseData.getString(decode(1316, 117, 3)));
		mActivity.moveAuthForeignProduct02(mAuthInfo);

	}

	// 인코딩된 문자열 상수를 복원한다.
	private static String decode(int valueOffset, int startOffset, int lengthOffset) {
		// Builds lengthOffset + 1 characters. The first code is 51204 - valueOffset, and each
		// later one adds the entry at the current index minus 2747, starting at index 129 -
		// startOffset. Here the index is read before it is advanced. For example, decode(51157,
		// 60, 39) gives forty characters using entries 69 through 107.
		int value = 51204 - valueOffset;
		int pos = 0;
		short[] data = ENCODED;
		int length = lengthOffset + 1;
		int index = 129 - startOffset;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = value + index - 2747;
			index++;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos == last) {
				return new String(chars).intern();
			}
			short step = data[index];
			pos++;
			value = value + step - 2747;
			index++;
		}
	}
}
