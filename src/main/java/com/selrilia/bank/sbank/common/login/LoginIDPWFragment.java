/*
 * Handles ID/password login inside LoginActivity. onAttach registers the fragment as its own
 * listener, so the base class calls requestIDPW. That method may first wait in a NetFunnelHelper
 * queue, then startLogin gathers the form with exchange(), lets UtilLogin.addDataSetKTB extend it,
 * and sends it with SBLoginDataService. Service failures unlock the form and close the loading
 * bar. A TAG_LOGIN result goes to the activity's loginProcess as an ID login.
 */
package com.selrilia.bank.sbank.common.login;

import android.app.Activity;

import com.selrilia.bank.sbank.common.cert.IDPWFragment;
import com.selrilia.bank.sbank.common.util.UtilLogin;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import o.NetFunnelHelper;
import o.NetFunnelListener;

public class LoginIDPWFragment extends IDPWFragment implements IDPWFragment.OnIDPWFragmentListener
{
	private LoginActivity mBaseActivity;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host must be a LoginActivity, or the cast throws ClassCastException.
		mBaseActivity = (LoginActivity)activity;
		setOnIDPWFragmentListener(this);
	}
	
	@Override
	public void requestIDPW(DataSet data)
	{
		// The loading bar covers the queue wait. Both listener branches close it, and startLogin
		// opens it again.
		if( SBConst.enabledNetFunnel ) {
			mBaseActivity.showLoadingBar();
			// encodedBytes[20] is 1 and encodedBytes[11] is 3. Since the decoder length is 9 - 2 *
			// endIndex, comId has 9 bytes and action 7.
			String comId  = decodeString(encodedBytes[20] - 1, encodedBytes[11], encodedBytes[11] | 0x28).intern();
			String action = decodeString(encodedBytes[20], encodedBytes[20] | 0xa, seed & 0x37).intern();
			
			NetFunnelHelper.startFunnel(comId, action, new NetFunnelListener() {
				@Override
                public void listener(int retcode) {
					if( NetFunnelHelper.checkFunnel(getActivity(), retcode, alert)) {
						mBaseActivity.closeLoadingBar();						
						startLogin();
					} else {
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

		// endIndex encodedBytes[8] is 2, so the key is 5 bytes. It names both the DataSet and the
		// addDataSetKTB call.
		String dataKey = decodeString(encodedBytes[8], -encodedBytes[20], -encodedBytes[20] + 1).intern();
		
		final DataSet params = exchange();
		params.setKey(dataKey);
		UtilLogin.addDataSetKTB(mBaseActivity, dataKey, params, new UtilLogin.UtilLoginListener() {
			// Read only by decodeLoginString, where each step subtracts 5949.
			private final short[] encodedLoginShorts = { 103, -71, -101, 115, 5961, 5938, 5950, 5919, 5995, 5929, 5966, 5935, 5927, 5968, 5961, 5941, 5947, 5935, 5915, 5993, 5938, 5950, 5919, 5995, 5929, 5966, 5935, 5947, 5952, 5933, 5944, 5961, 5956, -12478, 3289, 12477 };

			@Override
			public void resultAddDataSetKTB(DataSet put)
			{
				SBLoginDataService service = new SBLoginDataService(LoginIDPWFragment.this);
				// startLogin already shows the loading bar, so the service's own bar is turned
				// off.
				service.setShowLoadingBar(false);
				
				// The two extra pairs are added only when Constants.isCodeGuard is set.
				if( Constants.isCodeGuard ) {
					params.addData(decodeLoginString(18, 0, 0).intern(), decodeLoginString(44, 26, 6).intern());
					params.addData(decodeLoginString(0, 12, 1).intern(), decodeLoginString(1, 23, 9).intern());
				}
				service.requestIDPWDLogin(params);
			}

			private String decodeLoginString(int firstChar, int offset, int lengthBase)
			{
				// Makes 13 - lengthBase chars; for example, lengthBase 6 gives 7. The first char
				// is 117 - firstChar, and each next char adds shorts[offset + 4 + k] - 5949,
				// reading before the increment.
				int shortIndex = offset + 4;
				int pos = -1;
				short[] shorts = encodedLoginShorts;
				int length = 13 - lengthBase;
				int value = 117 - firstChar;
				char[] chars = new char[length];
				int lastPos = length - 1;
				if (shorts == null)
				{
					value = shortIndex + value - 5949;
					shortIndex++;
				}
				while (true)
				{
					pos++;
					chars[pos] = (char) value;
					if (pos == lastPos)
						return new String(chars);
					value = value + shorts[shortIndex] - 5949;
					shortIndex++;
				}
			}
		}, false);
	}
	
	@Override
	public void onFailDataService(RequestEvent event)
	{
		// The form is unlocked before super handles the failure.
		unlock();
		mBaseActivity.closeLoadingBar();
		
		super.onFailDataService(event);
	}
	@Override
	public void onCompleteDataService(RequestEvent event)
	{
		if( event.getTag() == SBLoginDataService.TAG_LOGIN ) {
			try {
				// Holding the lock during loginProcess blocks a resubmit. finally unlocks and
				// closes the bar even if loginProcess throws.
				lock();
				mBaseActivity.loginProcess(event.getPaseData(), Login.LOGIN_TYPE.ID.name());
			} finally {
				unlock();
				mBaseActivity.closeLoadingBar();
			}
			return;
		}
		super.onCompleteDataService(event);
	}
	
	
	private static final byte[] encodedBytes = { 29, 102, -96, 28, -7, 15, 16, 17, 2, 29, 20, 3, 10, 18, 10, -27, 19, 8, 18, 21, 1, -29 };
	
	private static int seed = 236;

	/**
	 * Length is 9 - 2 * endIndex. The first byte is startIndex + 72, and each next byte adds
	 * abyte1[shortnum + 5 + k] - 16. The String(byte[], 0) constructor maps each byte to a char
	 * from 0 to 255.
	 */
	private static String decodeString(int endIndex, int shortnum, int startIndex)
	{
		int length = 9 - endIndex * 2;
		int i = startIndex + 72;
		int numAdd = shortnum + 4;
		int stringIndex = 0;
		byte abyte1[] = encodedBytes;
		byte abyte0[] = new byte[length];
		if (abyte1 == null)
			i = length + i - 16;
		while (true)
		{
			abyte0[stringIndex] = (byte) i;
			numAdd++;
			if (++stringIndex == length)
				return (new String(abyte0, 0));
			i = i + abyte1[numAdd] - 16;
		}
	}
	
}
