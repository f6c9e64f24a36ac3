/*
 * Shows the phone number from the auth DataSet passed in the fragment arguments and makes the user
 * tick a completion toggle. Only then does it send a confirmation request through AuthService, and
 * on the reply it hands the same DataSet back to AuthActivity. Cancel and back are blocked until a
 * timeout read from BaseApplication has passed since the view was built. Argument keys, request
 * fields and the service name are all built at run time by decodeString from a static table.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class AuthForeignProduct02Fragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport
{
	private AuthActivity mActivity;
	private View mBaseView;
	private AuthService mAuthService = null;
	
	private DataSet mAuthInfo = null;
	private int mServiceSeq;
	private long startTime = 0;

	/**
	 * The DataSet is stored under the key from decodeString(52, 7, 90), and getAuthInfo reads that
	 * same key, so the two calls must keep identical arguments.
	 */
	public static AuthForeignProduct02Fragment newInstance(final DataSet pAuthInfo)
	{
		AuthForeignProduct02Fragment fragment = new AuthForeignProduct02Fragment();
		
		Bundle args = new Bundle();
		args.putSerializable(decodeString(52, 7, 90), pAuthInfo);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	// 요청정보
	public static final String DATA_REQUEST_NUMBER	= "DATA_REQUEST_NUMBER";
	// 전화번호
	public static final String DATA_PHONE_NUMBER	= "DATA_PHONE_NUMBER";

    @Override
    @SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState)
	{
        // The host must be an AuthActivity, or this cast throws ClassCastException; the service
        // sequence is copied from it once per view creation.
        mActivity = (AuthActivity) getActivity();

		mBaseView = pInflater.inflate(R.layout.auth_foreign_product02_fragment, null);
		
		mAuthInfo = getAuthInfo();
		mServiceSeq = mActivity.mServiceSeq;
		
		// 타이틀
		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_해외체류_상품));
		
		// checkAuthTimeout measures from this moment, so recreating the view restarts the waiting
		// period.
		startTime = System.currentTimeMillis();
		
		//-----------------------------------------------
		
		((TextView) mBaseView.findViewById(R.id.ARS수신전화번호T)).setText(mAuthInfo.getString(decodeString(23, 16, 76)));
		
		//-----------------------------------------------
		
		mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (checkValidate())
				{
					request해외거주인증확인();
				}
			}
		});
		
		mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The activity is cancelled only when checkAuthTimeout shows no alert, that is,
				// once the waiting period is over or none is configured.
				if (!checkAuthTimeout())
					mActivity.setCancel(true);
			}
		});
		
		return mBaseView;
	}
	
	@Override
	public void onFragmetResume()
	{
		// 타이틀
		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_해외체류_상품));
	}
	
	@Override
	public void onFragmetPause()
	{
	}
	
	@Override
	public boolean onFragmentBackPressed()
	{
		// Returns true, after showing the alert, while the waiting period is still running, and
		// false otherwise.
		return checkAuthTimeout();
	}
	
	// ============================================================
	
	private DataSet getAuthInfo()
	{
		// getArguments returns null for an instance not created through newInstance.
		if(getArguments().containsKey(decodeString(52, 7, 90)))
		{
			return (DataSet) getArguments().getSerializable(decodeString(52, 7, 90));
		}
		return null;
	}
	
	private boolean checkValidate()
	{
		ToggleButton completeCheckBox = (ToggleButton) mBaseView.findViewById(R.id.ARS완료여부CB);

		if (!completeCheckBox.isChecked())
		{
			alert.showAlertMsg(R.string.AUTH_해외체류_상품02_완료체크검증);
			return false;
		}
		
		return true;
	}
	
	/**
	 * 추가인증취소시간
	 * 추가인증 요청후 일정시간 이후에 추가인증 번호입력 및 인증취소가 가능하도록 함
	 */
	private boolean checkAuthTimeout()
	{
		// A value of -1 means no timeout is configured, and then cancel is always allowed. A
		// configured string is in seconds: "30" becomes 30000 ms, so 10000 ms after startTime the
		// check 10000 < 30000 blocks. A non-numeric value makes parseLong throw
		// NumberFormatException.
		long authTimeout = -1;
		
		if (mActivity.getApplication() instanceof BaseApplication)
		{
			String authTimeoutTemp = ((BaseApplication)mActivity.getApplication()).getAuthTimeout();
			
			if (null != authTimeoutTemp)
			{
				authTimeout = Long.parseLong(authTimeoutTemp) * 1000;
			}
		}

		if (-1 != authTimeout && (System.currentTimeMillis() - startTime < authTimeout))
		{
			alert.showCustomAlert("", getString(R.string.AUTH_해외체류_상품02_추가인증취소시간));
			return true;
		}
		
		return false;
	}

	@Override
	public void onCompleteDataService(RequestEvent e)
	{
		super.onCompleteDataService(e);

		// Only the residence-confirmation tag is handled here; other tags get only the superclass
		// handling.
		switch (e.getTag())
		{
			// 해외거주인증확인
			case AuthService.REQ_해외거주인증확인: on해외거주인증확인(e); break;
		}
	}

	// ------------------------------------------------------------

	private void request해외거주인증확인()
	{
		// Five fields are added: a code derived from the service sequence with getCodeValue, one
		// fixed value, and three values copied from mAuthInfo, one of which first has every
		// occurrence of a substring removed.
		DataSet req = new DataSet(decodeString(22, 4, 83));

		req.addData(decodeString(44099, 3, 60), SHBPhoneAuthUtil.getCodeValue(mServiceSeq, 3));
		req.addData(decodeString(51019, 3, 0), decodeString(3, 1, 91));
		req.addData(decodeString(49843, 3, 94), mAuthInfo.getString(decodeString(23, 18, 18)));
		req.addData(decodeString(44183, 8, 102), mAuthInfo.getString(decodeString(44183, 8, 102)).replace(decodeString(0, 0, 102), ""));
		req.addData(decodeString(44099, 3, 79), mAuthInfo.getString(decodeString(44099, 3, 79)));

		// A new service is created per request with this fragment as listener, so the reply
		// arrives in onCompleteDataService.
		mAuthService = new AuthService(this);
		mAuthService.request해외거주인증확인(decodeString(2, 39, 57), req);
	}

	private void on해외거주인증확인(RequestEvent e)
	{
		// The reply body is not read; the DataSet received in the arguments is passed on
		// unchanged.
		mActivity.onCertComplete(mAuthInfo);
	}

	// Builds an obfuscated string from encodedData
	private static String decodeString(int start, int length, int offset)
	{
		// The result has length + 1 chars. The first char code is start + 45, and each next code
		// is the previous one minus encodedData[index] minus 2747, with index starting at 106 -
		// offset. The window must stay inside the table, so 106 - offset + length may not exceed
		// its size. The result is interned.
		int index = 106 - offset;
		int value = start + 45;
		int count = length + 1;
		short[] data = encodedData;
		int pos = 0;
		char[] buf = new char[count];
		int last = count - 1;
		if (data == null)
		{
			value = value + -index++ - 2747;
		}
		while (true)
		{
			buf[pos] = (char) value;
			if (pos == last)
			{
				return new String(buf).intern();
			}
			short s = data[index];
			pos++;
			index++;
			value = value + -s - 2747;
		}
	}



	/**
	 * Every call to decodeString reads a window of this table, so changing any entry alters each
	 * string whose window covers it.
	 */
	private static final short[] encodedData = {
		      118,99,24,-18,-9859,329,-9323,-13538,13539,-7810,-1415,4029,-5256,1386,-9323,-2748,-2767,-2746,-2735,-2716,
		      -2784,-2739,-2756,-2730,-2749,-2743,-2749,-5603,-299,-8724,-2744,-2766,-2728,-2777,-2732,-2739,-2754,
		      -2746,-2738,-2773,-2730,-2754,-2739,-2736,-2750,-2760,-5603,-143,-6867,-2799,-2759,-2745,-2747,-2749,
		      -2746,-2684,-2815,-2741,-2754,-2678,-2806,-2756,-2744,-2682,-2799,-2745,-2758,-2747,-2722,-2773,-2754,
		      -2698,-2791,-2745,-2747,-2749,-2746,-2720,-2765,-2760,-2751,-2734,-2741,-2749,-2692,-2807,-2756,-2744,
		      -2744,-2766,-2728,-2777,-2734,-2734,-2759,-2751,-2731,-2761,-2748,-2758,-2730,-2754,-2739,-2736,-2750,
		      -2760,-3296,4470,-6867};
	private static int decodeSeed = 203;

}
