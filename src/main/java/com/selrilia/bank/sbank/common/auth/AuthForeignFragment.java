/*
 * Shows a registration screen whose OK button only works once an agreement toggle is on, and then
 * sends a foreign-registration request through AuthService. newInstance puts the given DataSet
 * into the arguments. onCreateView reads it back and copies the activity's mServiceSeq. The OK
 * handler gathers a customer number, a keyed value and a login value from the DataSet, filling the
 * login value from the login info when the user is logged in. requestForeignRegist builds the
 * request, and onCompleteDataService passes the parsed reply to onCertComplete. Keys and field
 * names come from two decoders: decode over ENCODED, and decodeClick over CLICK_ENCODED inside the
 * click handler.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

public class AuthForeignFragment extends CommonFragment implements
		FragmentStackSupport.OnFragmentStackSupport {

	/**
	 * Every decode call reads a run of this table, and one entry is also used to form decode
	 * arguments. Editing an entry can therefore change several strings at once.
	 */
	private static final short[] ENCODED = {35, 41, -61, 104, 1692, 1709, 1661, 1712, 1708, 1694, 1684, 1700, 1693, 1714,
			1693, 1682, 1663, 1731, 1686, 1703, 5306, -2142, 5226, -8382, 6607, -14, 1350, 8382, 1700, 1688, 1695, 1679,
			1702, 1643, 1735, 1700, 1689, 5306, -2142, 2058, -1634, -109, 2570, 2761, 8270, 4550, -910, 5814, 1499,
			5897, 8270, 1692, 1709, 1705, 1667, 1695, 1705, 1679, 1711, 1696, 1695, 1691, 1681, 1720, 1672, 1699, 1686,
			1703};
	private static int sKey = 204;

	private AuthActivity mActivity;
	private View mBaseView = null;

	private AuthService mAuthService = null;

	private DataSet mAuthInfo = null;

	private int mServiceSeq;

	public static AuthForeignFragment newInstance(DataSet authInfo) {

		AuthForeignFragment fragment = new AuthForeignFragment();

		Bundle args = new Bundle();
		args.putSerializable(decode(26, 10, 38), authInfo);
		fragment.setArguments(args);

		return fragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mActivity = (AuthActivity) getActivity();
		mBaseView = inflater.inflate(R.layout.auth_foreign_fragment, null);

		mAuthInfo = getAuthInfo();
		// Captured once here and passed on the OK click as serviceType, which selects the service
		// code that is sent.
		mServiceSeq = mActivity.mServiceSeq;

		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_해외체류));

		mBaseView.findViewById(R.id.btn_ok).setOnClickListener(
				new View.OnClickListener() {
					// Used only by decodeClick. Each call reads a window of three entries chosen
					// by startBase.
					private static final short[] CLICK_ENCODED = {40, 118, 27, 68, -1819, 3772, -3332, -1819, 2579, 4952, -4952, -1484,
							4952};
					private static int sClickKey = 240;

					@Override
					public void onClick(View v) {

						if (!checkValidation()) {
							return;
						}

						// The same decodeClick arguments are used later to write values back into
						// mAuthInfo, so reading and writing stay on matching keys only while the
						// arguments match.
						String cstNo = mAuthInfo.getString(decodeClick(1, 1, 11052).intern());
						String keyedValue = mAuthInfo
								.getString(decodeClick(1, 2, 12851).intern());
						String loginValue = mAuthInfo
								.getString(decodeClick(1, 0, 11052).intern());

						// 9자리 값이면 접두어를 붙인다.
						if (!StringUtil.isEmptyString(cstNo)
								&& cstNo.length() == 9) {
							cstNo = decodeClick(0, 0, 0).intern() + cstNo;
						}

						// 로그인 체크
						if (StringUtil.isEmptyString(keyedValue)
								&& isLogin()) {
							mAuthInfo.setData(decodeClick(1, 2, 12851).intern(), keyedValue);
						}
						// When the user is logged in and no login value was supplied, the value is
						// taken from getLoginInfo and also stored in mAuthInfo, so the shared
						// DataSet holds it afterwards.
						if (StringUtil.isEmptyString(loginValue)
								&& isLogin()) {
							loginValue = getLoginInfo().getString(
									decodeClick(1, 0, 11052).intern());
							mAuthInfo.setData(decodeClick(1, 0, 11052).intern(),
									loginValue);
						}

						// mServiceSeq becomes serviceType, which selects the code that
						// requestForeignRegist adds to the request.
						requestForeignRegist(mServiceSeq, cstNo, keyedValue,
								loginValue);
					}

					// 인코딩된 문자열 상수를 복원한다.
					private static String decodeClick(int lengthBase, int startBase, int valueBase) {
						// Produces lengthBase * 3 + 1 characters, starting from code valueBase * 4
						// + 48. Each later character adds the next entry, counting from index
						// startBase * 3 + 4, plus 1624. For example, lengthBase 1 with startBase 2
						// gives four characters using entries 10, 11 and 12, while lengthBase 0
						// returns one character without reading the table.
						int value = valueBase * 4 + 48;
						short[] data = CLICK_ENCODED;
						int index = startBase * 3 + 4;
						int pos = 0;
						int length = lengthBase * 3 + 1;
						char[] chars = new char[length];
						if (data == null) {
							int previous = index;
							index++;
							value = previous + value + 1624;
						}
						while (true) {
							chars[pos++] = (char) value;
							if (pos == length) {
								// The result is not interned here, so each caller applies intern
								// itself.
								return new String(chars);
							}
							short step = data[index];
							index++;
							value = value + step + 1624;
						}
					}
				});

		mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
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
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_해외체류));
	}

	@Override
	public void onFragmetPause() {

	}

	@Override
	public boolean onFragmentBackPressed() {
		return false;
	}

	private DataSet getAuthInfo() {

		DataSet data = null;

		// Reads back the DataSet that newInstance stored, or returns null when no entry exists
		// under that key.
		if (getArguments().containsKey(decode(26, 10, 38))) {
			data = (DataSet) getArguments().getSerializable(decode(26, 10, 38));
		}

		return data;
	}

	/**
	 * 폼 체크
	 */
	private boolean checkValidation() {

		ToggleButton checkbox = (ToggleButton) mBaseView
				.findViewById(R.id.check_agree);

		// An alert blocks registration until the agreement toggle is on; nothing else on the
		// screen is checked.
		if (!checkbox.isChecked()) {
			alert.showAlertMsg(R.string.AUTH_FOREIGN_알림동의);
			return false;
		}

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCompleteDataService(RequestEvent e) {
		super.onCompleteDataService(e);

		// Only the registration tag is handled; other tags stop after the superclass has processed
		// the event.
		switch (e.getTag()) {
		case AuthService.REQ_해외체류확인등록:
			onForeignRegist(e);
			break;

		default:
			break;
		}
	}

	private void requestForeignRegist(int serviceType, String cstNo,
			String keyedValue, String loginValue) {
		DataSet reqData = new DataSet(decode(0, 0, 0));

		// Development builds send a fixed decoded value in this field instead of the caller's
		// loginValue.
		if (Constants.isDevelop)
			reqData.setData(decode(51241, 11, 31), decode(44481, 15, 25));
		else
			reqData.setData(decode(51241, 11, 31), loginValue);

		// A logged-in user gets a nested DataSet with a fixed attribute under the key that
		// otherwise holds keyedValue. keyedValue is sent only for users who are not logged in.
		if (isLogin()) {
			DataSet authNo = new DataSet();
			authNo.setKey(decode(51241, 9, -ENCODED[25]));
			authNo.setAttribute(decode(32, 8, 47), decode(44, 8, 23));
			reqData.addData(authNo);
		} else {
			reqData.setData(decode(51241, 9, -ENCODED[25]), keyedValue);
		}

		reqData.setData(decode(44185, -ENCODED[25], -ENCODED[25] >>> 2), cstNo);

		// The service code comes from SHBPhoneAuthUtil.getCodeValue, using the sequence copied
		// from the activity and index 0.
		reqData.setData(decode(44073, -ENCODED[25], -ENCODED[25] & 0x17), SHBPhoneAuthUtil.getCodeValue(
				serviceType, 0));

		// A fresh AuthService with this fragment as listener is created for each request.
		mAuthService = new AuthService(this);
		mAuthService.requestForeignRegist(reqData);
	}

	private void onForeignRegist(RequestEvent e) {
		mActivity.onCertComplete(e.getPaseData());
	}

	// 인코딩된 문자열 상수를 복원한다.
	private static String decode(int valueOffset, int lengthOffset, int startOffset) {
		// Builds 18 - lengthOffset characters. The first code is valueOffset + 71, and each later
		// one adds the next table entry minus 1694, reading upward from index 51 - startOffset.
		// For example, decode(0, 0, 0) gives eighteen characters using entries 51 through 67, the
		// last entry in the table.
		int pos = 0;
		short[] data = ENCODED;
		int value = valueOffset + 71;
		int length = 18 - lengthOffset;
		int index = 50 - startOffset;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = value + index - 1694;
		}
		while (true) {
			index++;
			chars[pos] = (char) value;
			if (pos == last) {
				return new String(chars).intern();
			}
			short step = data[index];
			pos++;
			value = value + step - 1694;
		}
	}

}
