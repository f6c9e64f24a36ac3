/*
 * Handles PIN login inside LoginActivity, showing the input layout only when a PIN is saved. The
 * confirm button and the keypad's complete event both call loginPin. loginPin takes mLock,
 * disables the controls, checks the typed length, and may wait in a NetFunnelHelper queue.
 * startLogin then builds a DataSet from saved PIN data, the app version, a reflectively obtained
 * value and the encrypted PIN, passes it through UtilLogin.addDataSetKTB, and sends it with
 * PinDataService. Failures and finished TAG_PIN_LOGIN results unlock the controls and close the
 * loading bar.
 */
package com.selrilia.bank.sbank.common.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.cert.CertBaseFragment;
import com.selrilia.bank.sbank.common.util.UtilLogin;
import com.selrilia.bank.sbank.dataservice.login.PinDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.util.concurrent.locks.ReentrantLock;

import o.DeviceIdLookup;
import o.NetFunnelHelper;
import o.NetFunnelListener;

public class LoginPinFragment extends CertBaseFragment implements SBSecureEditText.OnSecureEditTextListener
{
	private LoginActivity mBaseActivity;
	
	protected SBSecureEditText mSEditPin = null;
	protected SBButton 		mBtn확인 = null;

	protected LinearLayout mLayoutEmpty = null;
	protected LinearLayout mLayoutInput = null;
	protected SBButton 	mBtn간편번호설정 = null;
	
	/**
	 * Blocks double submission. It is held from loginPin until a service callback or an early exit
	 * releases it.
	 */
	private ReentrantLock mLock = new ReentrantLock();

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mBaseActivity = (LoginActivity)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = super.onCreateView(inflater, container, savedInstanceState);
		// If the base class already has a view, it is returned as is and the lookups below are
		// skipped.
		if (mView != null)
			return mView;

		mView = inflater.inflate(R.layout.login_pin_fragment, container, false);
		mSEditPin = (SBSecureEditText) mView.findViewById(R.id.sEditPin);
		mBtn확인 = (SBButton) mView.findViewById(R.id.btn확인);
		mBtn간편번호설정 = (SBButton)mView.findViewById(R.id.btn간편번호설정);

		mLayoutInput = (LinearLayout) mView.findViewById(R.id.layoutInput);
		mLayoutEmpty = (LinearLayout) mView.findViewById(R.id.layoutEmpty);
		
		mView.findViewById(R.id.btn취소).setOnClickListener(this);
		mBtn확인.setOnClickListener(this);
		mBtn간편번호설정.setOnClickListener(this);

		mSEditPin.setOnCompleteListener(this);
		// Without a saved PIN, only the empty layout with its setup button shows.
		if (Login.isSavePinYn(getContext()))
		{
			mLayoutEmpty.setVisibility(View.GONE);
			mLayoutInput.setVisibility(View.VISIBLE);
		}
		else
		{
			mLayoutEmpty.setVisibility(View.VISIBLE);
			mLayoutInput.setVisibility(View.GONE);
		}
		
		return mView;
	}
	
	@Override
	public void onClick(View oView)
	{
		switch (oView.getId())
		{
			case R.id.btn취소: // 취소
				mBaseActivity.onBackPressed();
				break;
				
			case R.id.btn확인: // 로그인
				loginPin();
				break;
				
			case R.id.btn간편번호설정: // 간편번호 재설정
				mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.간편비밀번호로그인설정);
				break;

		}
	}
	@Override
	public void onCompleteButtonTouch()
	{
		// Completing entry on the secure keypad takes the same path as the confirm button.
		loginPin();
	}
	
	protected void lock()
	{
		// lock() never takes a second hold on the same thread, so one unlock() always frees the
		// lock.
		if( !mLock.isHeldByCurrentThread() )
			mLock.lock();
		log.debug(decodeString(seed >>> 2, (seed >>> 2) | 0x22, 54484) + mLock.toString());
		if( mBtn확인 != null )
			mBtn확인.setEnabled(false);
		if( mBtn간편번호설정 != null )
			mBtn간편번호설정.setEnabled(false);
		mSEditPin.setEnabled(false);
	}
	
	protected void unlock()
	{
		log.debug(decodeString(seed & 0xe, seed - 3, 54475) + mLock.toString());

		// unlock() may be called when nothing is held. It then only re-enables the controls.
		if( mLock.isLocked() )
			mLock.unlock();
		if( mBtn확인 != null )
			mBtn확인.setEnabled(true);
		if( mBtn간편번호설정 != null )
			mBtn간편번호설정.setEnabled(true);
		mSEditPin.setEnabled(true);
	}

	private void loginPin() {
		// Taps while a request is in flight are ignored.
		if( mLock.isLocked() )	return;
		lock();
		if( !isValidate() )
		{
			// No service call follows a failed check, so the lock is released here.
			unlock();
			return;
		}
		requestLogin();
	}
	
	protected boolean isValidate()
	{
		// Only the dummy data's length is checked. Empty input gets the not-entered alert, 5
		// characters gets the six-digit alert, and 6 or more passes.
		String strPin = mSEditPin.getDumyData();
		if (StringUtil.isEmptyString(strPin))
		{
			alert.showAlertMsg(R.string.login_간편비밀번호미입력);
			return false;
		}
		else if (strPin.length() < 6)
		{
			alert.showAlertMsg(R.string.login_간편비밀번호6자리미입력);
			return false;
		}
		return true;
	}
	
	private void requestLogin()
	{
		if( SBConst.enabledNetFunnel ) {
			mBaseActivity.showLoadingBar();
			// With seed 19, seed & 14 is 2, seed >>> 2 is 4 and encodedShorts[2] is 24. Since
			// length is 11 - endIndex, comId has 9 chars and action 7.
			String comId  = decodeString(seed & 14, encodedShorts[2], 54477);
			String action = decodeString(seed >>> 2, 32, 54484);
			
			NetFunnelHelper.startFunnel(comId, action, new NetFunnelListener() {
				@Override
                public void listener(int retcode) {
					if( NetFunnelHelper.checkFunnel(getActivity(), retcode, alert)) {
						mBaseActivity.closeLoadingBar();						
						startLogin();
					} else {
						// Without a request there will be no callback, so the lock is released
						// here.
						unlock();
						mBaseActivity.closeLoadingBar();
					}
                }
			});
		} else {
			startLogin();
		}
	}
	protected void startLogin() {
		mBaseActivity.showLoadingBar();
		mBaseActivity.checkLoginInfo();

		// The same decoded key later adds svcKey to the request.
		String svcKey = Login.getSavedPinData(mBaseActivity).findString(decodeString(7, -1, 0));
		log.error(decodeString(seed & 0xe, (seed & 0xe) | 0x39, 54480));

		final String dataKey = decodeString(6, seed | 0x20, 0xd4cc | (seed | 0x20));
		final DataSet dataSet = new DataSet(dataKey);
		dataSet.addData(decodeString(seed & 15, 44, 6808), decodeString(0, 6, 54544));
		// The version name has every match of a decoded regular expression removed, then fills a
		// decoded format pattern.
		dataSet.addData(decodeString(seed & 14, 68, 60), String.format(decodeString(8, seed | 0x24, seed | 0xd508), SystemInfo.getVersionName(mBaseActivity).replaceAll(decodeString(seed >>> 1, 67, 54500), "")));

		String resolvedKey = decodeString(6, 2, 336);
		String resolvedValue;
		// 클래스와 메서드를 이름으로 찾아 리플렉션으로 호출한다.
		try {
			Object[] args = { mBaseActivity };
			// Loads a class by name and calls its static method taking a Context, with the
			// activity as argument. The result must be a String.
			resolvedValue = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, args);
		} catch (Throwable e) {
			// The cause is rethrown unchecked, so startLogin needs no throws clause.
			throw sneakyThrow(e.getCause());
		}
		dataSet.addData(resolvedKey, resolvedValue);
		// The encrypted PIN is sent, not the dummy data checked earlier.
		dataSet.addData(decodeString(8, 57, 0), mSEditPin.getEncData());
		dataSet.addData(decodeString(7, -1, 0), svcKey);

		UtilLogin.addDataSetKTB(mBaseActivity, dataKey, dataSet, new UtilLogin.UtilLoginListener() {
			@Override
			public void resultAddDataSetKTB(DataSet put)
			{
				PinDataService service = new PinDataService(LoginPinFragment.this);
				// The loading bar is already showing from startLogin.
				service.setShowLoadingBar(false);
				service.requestPinLogin(dataSet);
			}
		}, false);
	}
	
	@Override
	public void onFailDataService(RequestEvent oEvent)
	{
		unlock();
		mBaseActivity.closeLoadingBar();
		
		super.onFailDataService(oEvent);
	}
	@Override
	public void onCompleteDataService(RequestEvent event)
	{
		if( event.getTag() == PinDataService.TAG_PIN_LOGIN ) {
			try{
				// The lock is normally still held from loginPin. lock() then only disables the
				// controls, and finally releases the single hold.
				lock();
				mBaseActivity.loginProcess(event.getPaseData(), Login.LOGIN_TYPE.PIN.name());
			}finally{
				unlock();
				mBaseActivity.closeLoadingBar();
			}
			return;
		}
		
		super.onCompleteDataService(event);
	}
	
	@Override
	public void initData()
	{

	}
	
	private static final short encodedShorts[] = {118, 99, 24, -18, 13894, -3991, 1663, 13462, -3258, 6174, -3114, 3461, 3463, 3462, 3462, 3462, 3462, 3462, 3462, 3462, 3462, 3469, 3464, 3459, 3474, 3454, 3537, 3436, 3488, 3476, 3449, 3458, 3475, 3468, 3460, 3468, 3505, 3459, 3470, 3460, 3457, 3477, 3507, 3459, 3474, 3454, 3537, 3436, 3488, 3098, 542, 6333, -1774, 2639, 9454, -3114, 3478, 3463, 3461, 3461, 3384, 3529, 9790, -3114, 3469, 3457, 3497, 3436, 3442, 3551, 3436, 3488, 3508, 10797, 775, 3910, 4638, -13894, 3463, 3459, 3460 };

	private static int seed = 19;
	
	/**
	 * Makes 11 - endIndex chars. The first is 54592 - startIndex, and each next char subtracts
	 * shorts[shortnum + 5 + k] and adds 3462. The result is interned.
	 */
	private static String decodeString(int endIndex, int shortnum, int startIndex)
	{
		int length = 11 - endIndex;
		int shortIndex = 0;
		int value = 54592 - startIndex;
		short shorts[] = encodedShorts;
		int empty = shortnum + 4;
		char chars[] = new char[length];
		int end = length - 1;
		if (shorts == null)
			value = empty + -end + 3462;
		while (true) {
			chars[shortIndex] = (char) value;
			empty++;
			if (shortIndex == end)
				break;
			shortIndex++;
			value = value + -shorts[empty] + 3462;
		}
		
		String returnStr = (new String(chars)).intern();
		return returnStr;
	}

	// 검사 예외를 선언 없이 그대로 다시 던진다.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Erasure makes this cast unchecked, so a checked Throwable leaves without a throws
		// clause. The return type lets callers write throw.
		throw (T) thrown;
	}

}
