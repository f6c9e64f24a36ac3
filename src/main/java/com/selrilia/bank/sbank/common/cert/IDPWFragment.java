/*
 * Collects a user ID and a secure password and hands them to a listener. The confirm button and
 * keypad completion both go through checkValidate, which uses mLock as a busy flag. It locks and
 * disables the inputs, checks lengths, and passes exchange()'s DataSet to the listener, after a
 * warning alert when the ID is shorter than six chars. After a valid submission the inputs stay
 * disabled until unlock() is called. The ID-search and password-reset buttons open
 * IDPWHybridActivity, passing the host activity's class name, a title and keys built by
 * decodeString.
 */
package com.selrilia.bank.sbank.common.cert;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 아이디, 패스워드 입력 프래그먼트.
 */
public class IDPWFragment extends CertBaseFragment implements SBSecureEditText.OnSecureEditTextListener {

	private static final short[] encodedShorts = {67, -5, 125, 72, -3670, -3702, -3668, -3697, -3709, -3694, -3692,
			-3653, -3714, -3679, -3660, -3718, -3683, -3676, -3690, -3678, -5246, -4756, 5247, -3678, -3683, -3688,
			-3673, -3693, -3610, -3711, -3659, -3686, -3686, -3680, -3705, -3676, -3693, -3642, -3722, -3687, -3690,
			-3684, -3678, -3687, -3674, -3686, -3645, -3725, -3694, -3678, -3690, -3682, -3695, -3674, -3640, -3688,
			-3673, -3693, -3610, -3711, -3659, -3670, -3691, -3683, -3699, -3617, -3714, -3680, -3661, -3714, -3680,
			-3659, -3688, -3691, -3680, -3682, -3743, -3697, -3678, -3684, -3679, -3705, -3691, -3662, -3702, -3662,
			-3701, -3676, -3680, -3712, -3657, -3683, -3696, -3685, -3704, -3655, -3687, -3702, -3674, -3698, -3672,
			-3696, -3690};
	static private int cipherSeed = 231;

	/**
	 * Static initializers run in textual order, so encodedShorts is already set here; this call
	 * reads 4 chars from table index 20.
	 */
	public static String KEY_TAG = decodeString(21, 60,59600-8813);
	
	protected SBButton mBtn확인 = null;
	protected Button mIdSearch = null;
	protected Button mPwSet = null;
	
	/**
	 * Serves as a re-entry guard for submissions; ReentrantLock.unlock must run on the thread that
	 * locked, here the UI thread.
	 */
	protected ReentrantLock mLock = new ReentrantLock();
	private SBEditText mEditId;
	private SBSecureEditText mSEditPwd;
	private OnIDPWFragmentListener mListener;
	
	// 리스너 인터페이스
	public interface OnIDPWFragmentListener {
		public void requestIDPW(DataSet dataset);
	}

	// 리스너 등록
	public void setOnIDPWFragmentListener(OnIDPWFragmentListener listener) {
		mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.login_idpw_fragment, container, false);
		
		mBtn확인 = (SBButton) mView.findViewById(R.id.btn확인);

		mEditId = (SBEditText) mView.findViewById(R.id.userId);
		// IME options and an input filter restrict what the ID field accepts.
		mEditId.setPrivateImeOptions(decodeString(0, 49, 51));
		mEditId.setInputFilters(new InputFilter[]{StringUtil.filterHangleNum});
		
		mSEditPwd = (SBSecureEditText) mView.findViewById(R.id.userPWD);

		mIdSearch = (Button) mView.findViewById(R.id.btnIdSearch);
		mPwSet = (Button) mView.findViewById(R.id.btnPwSet);

		mIdSearch.setOnClickListener(this);
		mPwSet.setOnClickListener(this);
		mBtn확인.setOnClickListener(this);
		mView.findViewById(R.id.btn취소).setOnClickListener(this);

		mSEditPwd.setOnCompleteListener(this);
		return mView;
	}
	public SBEditText getUserIdEditText() {
		return mEditId;
	}
	@Override
	public void onClick(View v) {

		// Both the intent extra and the DataSet entry carry the host activity's class name under
		// the same key, and both are built on every click, including cancel and confirm.
		DataSet webViewSet = new DataSet();
		Intent webviewIntent = new Intent(mBaseActivity, IDPWHybridActivity.class);
		webviewIntent.putExtra(
				decodeString(cipherSeed & 1 , 
				(cipherSeed & 1) - 1  ,((cipherSeed & 1) - 1) | 0x1a),

				mBaseActivity.getClass().getName());
		webViewSet.setData(decodeString(cipherSeed & 1 , 
				(cipherSeed & 1) - 1  ,((cipherSeed & 1) - 1) | 0x1a),

				mBaseActivity.getClass().getName());

		// encodedShorts[1] is -5, so the first argument is 5.
		String HYBRID_TITLE = decodeString(-encodedShorts[1], 
				 19  ,0+13+50);

		switch (v.getId()) {
		case R.id.btn취소:
			mBaseActivity.onBackPressed();
			// Each branch clears the secure password field after acting, whether or not the
			// submission succeeded.
			mSEditPwd.clearData();
			break;
		case R.id.btn확인:
			// exchange() supplies the data passed on; the lock inside checkValidate ignores repeat
			// taps while a submission is pending.
			checkValidate(exchange());
			mSEditPwd.clearData();
			break;
		case R.id.btnIdSearch: // 아이디 찾기
			// encodedShorts[3] is 66, so the index starts at 80 - 66 = 14.
			webViewSet.setData(decodeString( 12 , 
					encodedShorts[3]  ,28),
					HYBRID_TITLE);

			startActivity(webviewIntent, webViewSet);
			mSEditPwd.clearData();
			break;
		case R.id.btnPwSet: // 비밀번호 재설정

			webViewSet.setData(decodeString( 12 , 
					encodedShorts[3]  ,28),
					HYBRID_TITLE);

			// Password reset adds one more entry beyond the ID-search set.
			webViewSet.setData(decodeString( 20 , 
					76  ,63  ), decodeString( 24 , 
					76  ,0  ));
			startActivity(webviewIntent, webViewSet);
			mSEditPwd.clearData();
			break;

		default:
			break;
		}
	}
	/**
	 * Must be called after onCreateView, since only the confirm button is null-checked and the two
	 * edit fields are used directly.
	 */
	public void lock() {
		mLock.lock();
		log.debug(new StringBuilder(decodeString( 18 , 
				25  ,59)).append(mLock.toString()).toString());

		if (mBtn확인 != null) {
			mBtn확인.setEnabled(false);
		}
		mEditId.setEnabled(false);
		mSEditPwd.setEnabled(false);
	}
	public void unlock() {
		log.debug(new StringBuilder(decodeString( 16 , 
				57  ,cipherSeed & 0x15c  )).append(mLock.toString()).toString());

		// The isLocked check avoids IllegalMonitorStateException when unlock runs without a held
		// lock.
		if (mLock.isLocked())
			mLock.unlock();
		if (mBtn확인 != null) {
			mBtn확인.setEnabled(true);
		}
		mEditId.setEnabled(true);
		mSEditPwd.setEnabled(true);
	}
	/**
	 * IDPW fragment 의 전송 값 유효성 검사.
	 */
	protected boolean isValidate() {
		// IDs of 4 or more chars and passwords of 6 or more pass; a 4-char ID still gets the
		// ID-strength alert in checkValidate.
		if (mEditId.getText().toString().length() < 4) {
			alert.showAlertMsg(R.string.ID검증);
			return false;
		}

		if (mSEditPwd.getText().toString().length() < 6) {
			alert.showAlertMsg(R.string.비밀번호검증);
			return false;
		}

		return true;
	}

	@Override
	public void initData() {
	}
	@Override
	public void onCompleteButtonTouch() {
		checkValidate(exchange());
	}

	private void checkValidate(final DataSet idpwData) {
		// Returns at once while a submission holds the lock, so a double tap sends only one
		// request.
		if (mLock.isLocked()) {
			return;
		}
		lock();

		// Validation failure releases the lock and re-enables the inputs so the user can correct
		// them.
		if (isValidate() == false) { // 기본 입력값 검사.
			unlock();
			return;
		}

		// 아이디가 6자 미만이면 알럿창 띄워주기
		if (mEditId.getText().toString().length() < 6) {
			alert.showAlertMsg(R.string.ID강화, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (mListener != null) {
						mListener.requestIDPW(idpwData);
					}
				}
			}, false);
		} else {
			if (mListener != null) {
				mListener.requestIDPW(idpwData);
			}
		}
	}

	// 인코딩된 배열에서 문자열을 복원한다.
	static private String decodeString(int lengthOffset, int indexOffset, int startKey) {
		int pos = -1;
		short[] table = encodedShorts;
		int length = 25 - lengthOffset;
		int value = startKey + 49;
		int index = 80 - indexOffset;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			index++;
			value = value + -last - 3685;
		}
		while (true) {
			pos++;
			chars[pos] = (char) value;
			if (pos == last) {
				return new String(chars).intern();
			}
			short delta = table[index];
			index++;
			value = value + -delta - 3685;
		}
	}
}
