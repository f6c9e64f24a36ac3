/*
 * Certificate selection screen. onCreateView shows a forced loading bar and reads display flags
 * from the parameters. If a USIM service is installed, it checks on a worker thread whether that
 * app needs an update and then loads; otherwise it loads at once. initData clears the host's
 * selection, reads the login type and the stored "show all" preference, and asks SBCertManager to
 * load certificates with this fragment as listener. onCertLoaded closes the bar, may first show a
 * count alert, then shows either the empty view or the list, and may forward a single certificate
 * straight to the listener.
 */
package com.selrilia.bank.sbank.common.cert;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.common.view.SBListView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.preference.SWPreference;

import logging.LifecycleLogger;

/**
 * 인증서 선택화면
 */
public class CertListFragment extends CertBaseFragment implements SBCertManager.OnCertLoadedListener {
//@formatter:off
	private static final short[] encodedListStrings = {101, -89, -125, 7, -907, -881, -895, -920, -898, -909, -899, -896, -884, -912,
		-896, -910, -912, -901, -901, -851, -902, -944, -867, -888, -899, -941, -866, -915, -898, -900, -902, -940,
		-901, -901, -900, -902, -910, -907, -881, -895, -913, -912, -894, -893, -893, -911, -903, -911, -897, -907,
		-881, -895, -913, -912, -894, -893, -893, -911, -920, -892, -907, -881, -352, -3078, 15231, -19273, -1797,
		18367, -16585, 304, 13578, -901, -824, -927, -880, -894, -893, -935, -903, -911, -897, -946, -872, -930,
		-882, -909, -908, -892, -914, -902, -901, -847, -886, -898, -898, -989, -824, -927, -880, -894, -893, -935,
		-888, -894, -899, -907, -881, -953, -850, -909, -908, -892, -914, -970, -872, -930, -907, -881, -895, -913,
		-912, -894, -893, -893, -911, -920, -892, -907, -881, -895, -927, -882, -909, -908, -892, -914, -867, -888,
		-899, -941, -872, -891, -900, -950, -857, -895, -908, -895, -922, -931, -858, -908, -888, -899, -922,
		-19616, 3047, -7173, -898, -915, -898, -896, -896, -908, -940, -15801, -5853, 1895, -897, 1643, 13607,
		-15839, -5735, 18871, -20666, -988, -2469, -1017, 20666, -824, -927, -880, -894, -893, -935, -920, -892,
		-907, -881, -958, -872, -930, -891, -949, -867, -888, -899, -941, -872, -891, -900, -952, -858, -901};

	private static int listDecryptSeed = 190;

/**
 * Builds 27 - seeds characters. The first is 51064 - seed. The index starts at 191 - offset and is
 * raised before each read, so the first entry used is 192 - offset, and each next character adds
 * that entry + 901. For example, seeds = 23 gives four characters that read three entries.
 */
private static String decryptListText( final int seed, final int offset, final int seeds) {
		
	// seeds must be at most 26; 27 leaves an empty array whose first write fails.
	final char[] result = new char[27 - seeds];
	
	final int maxIndex = result.length - 1;
	int arrIndex = 0; 
	int charSeed = 191 - offset;
	int charCodeSeed = 51064 - seed;
	
	if(encodedListStrings == null){
		charCodeSeed += charSeed + 901;
	}
	
	while (true) {
		
		result[arrIndex] = (char) charCodeSeed;
		
		if (arrIndex == maxIndex)
			break;
		
		charSeed++;
		arrIndex++;
		charCodeSeed += encodedListStrings[charSeed] + 901;
	}
	
	return new String(result).intern();
}

//@formatter:on
	
	private SetCertListAdapterListener mSetAdapter;
	
	protected SBListView mCertListView;
	private OnCertListFragmentListener mListener;
	
	public Button mBtnCertListAll;
	protected View mEmptyView;
	protected boolean mIsCertListAll;
	
	public Login.LOGIN_TYPE mLoginType = Login.LOGIN_TYPE.NONE;
	
	/**
	 * Set when the USIM update check returned 1010. While it is set, onCertLoad neither forwards
	 * nor binds a one-certificate list.
	 */
	protected boolean mUsimUpdate = false;
	
	protected boolean mShowUSIM = true;	
	protected boolean mShowUBKEY = true;
	protected boolean mShowUbikeyExpire = true;
	
	/**
	 * Starts true, but onCreateView resets it to false and sets it again only if a USIM service
	 * reports result code 0.
	 */
	protected boolean mInstalledUSIM = true;
	
	protected UbikeyCertManager mUbikeyCertManager = null;
	
	/**
	 * Implemented by the host activity; onListSelect receives the certificate already keyed with
	 * SBCertPwdActivity.KEY_SELECTED_CERT.
	 */
	public interface OnCertListFragmentListener {
		public void onListSelect(DataSet cert);
		public void onListCancel();
	}
	
	/**
	 * Called after every non-empty load with the list view and the whole list, including when a
	 * single certificate was forwarded.
	 */
	public interface SetCertListAdapterListener {
		public void setCertListAdapterList(SBListView listView, DataSet certList);
	}
	
	@Override
	public UbikeyCertManager getUbikeyCertManager() {
		return super.getUbikeyCertManager();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((CommonFragmentActivity)getActivity()).showForceLoadingBar();
		mView = inflater.inflate(R.layout.cert_list_fragment, container, false);
		mCertListView = (SBListView) mView.findViewById(R.id.listCertList);
		mBtnCertListAll = (Button) mView.findViewById(R.id.btn인증서전체보기);
		mBtnCertListAll.setOnClickListener(this);
		
		mEmptyView = mView.findViewById(R.id.listCertListEmpty);
		mEmptyView.setVisibility(View.GONE);
		mEmptyView.findViewById(R.id.btn인증서복사).setOnClickListener(this);
		mEmptyView.findViewById(R.id.btn간편복사).setOnClickListener(this);
		mEmptyView.findViewById(R.id.btn인증서발급).setOnClickListener(this);
		
		// Each of the three flags falls back to true when its key is missing from the parameters;
		// listDecryptSeed & 15 is 14 and listDecryptSeed & 7 is 6.
		mShowUSIM = mParams.findBoolean(decryptListText(50989, 155, listDecryptSeed & 15), true);
		mShowUBKEY = mParams.findBoolean(decryptListText(50989, 143, 13), true);
		mShowUbikeyExpire = mParams.findBoolean(decryptListText(50989, 76, listDecryptSeed & 7), true);
		
		log.debug(new StringBuilder(decryptListText(51019, encodedListStrings[0] + 1, 0)).append(mShowUbikeyExpire).toString());
		
		mInstalledUSIM = false;
		// Only the first manager whose service reports result code 0 is checked; the break after
		// starting its thread skips the rest.
		for(final USIMCertManager u : USIMCertLoader.getInstance().getUsimMngList()) {
			if (u.isServiceInstalled().getResultCode() == 0) {
				mInstalledUSIM = true;
				// isUpdateRequired runs off the UI thread, and its result is posted back with
				// runOnUiThread because the alert and views may only be touched there.
				new Thread() {
					
					@Override
					public void run() {
		
						final USIMResult r = u.isUpdateRequired();
						mBaseActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// The screen may have been left while the check ran.
								if (!isAdded()) return;
								// 1010 marks that an update is needed. On confirm, the host is
								// finished first and then installApp is called for that same
								// manager.
								if (r != null && r.getResultCode() == 1010) {	//업데이트 필요
									mUsimUpdate = true;
									alert.showAlertMsg(R.string.USIM_CP_앱_업데이트, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											mBaseActivity.finish();															
											u.installApp();
										}
									}, false);
								} 
								// Runs whether or not an update is needed, so the list still loads
								// behind the alert.
								initData();
							}
						});
		
					}
				}.start();
				break;
			}
		}
		// Without an installed USIM, the list loads at once. This way initData runs exactly once
		// per view creation, unless the screen is left before the USIM check ends.
		if (!mInstalledUSIM) {
			initData();
		}
		return mView;
	}
	
	public void setOnCertListFragmentListener(OnCertListFragmentListener listener) {
		mListener = listener;
	}
	
	public void setCertListAdapterListener(SetCertListAdapterListener listener) {
		this.mSetAdapter = listener;
	}
	
	@Override
	public void initData() {
		if(!((CommonFragmentActivity)getActivity()).isShowForceLoadingbar()) {
			((CommonFragmentActivity)getActivity()).showLoadingBar();				
		}
		// Clears any earlier choice so the host never holds a certificate from a previous load.
		mBaseActivity.setSelectCertInfo(null);
		if(mParams != null) {
			try {
				// If the key is missing, the second argument is used as the default. An unknown
				// name makes valueOf throw IllegalArgumentException, which is logged and leaves
				// mLoginType unchanged, NONE on first use.
				String loginType = mParams.getString(decryptListText(50989, listDecryptSeed - 2, 13), decryptListText(50986, listDecryptSeed & 0x3df, 23));
				mLoginType = Login.LOGIN_TYPE.valueOf(loginType);
			} catch(Exception e) {
				log.error(e);
			}
		}
		
		// The preference is persisted, so the "show all" choice survives across screens until
		// onClick flips it.
		mIsCertListAll = new SWPreference(mBaseActivity).getBoolean(decryptListText(50959, 0, 14), false);
		
		if(mIsCertListAll) {
			mBtnCertListAll.setText(R.string.btn_인증서_전체보기_해제);
		}else {
			mBtnCertListAll.setText(R.string.btn_인증서_전체보기);
		}
		log.debug(new StringBuilder(decryptListText(0, 130, listDecryptSeed & 5)).append(mShowUSIM).append(decryptListText(51032, 13, 13)).append(mShowUBKEY).toString());
		
		// The result arrives through onCertLoaded. When mShowUBKEY is false, null is passed
		// instead of the host's Ubikey manager.
		SBCertManager.getInstance(mBaseActivity).loadCertList(
				this,
				0,									// 검색대상 필터
				false,
				mIsCertListAll,
				mShowUSIM, 							// USIM 인증서 표시
				mIsCertListAll,
				mShowUbikeyExpire,
				mShowUBKEY? mBaseActivity.getUbikeyCertManager() : null); 							// ubikey
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Does nothing without a listener. Otherwise the row's DataSet is keyed with
		// KEY_SELECTED_CERT before it is handed on.
		DataSet cert = (DataSet) parent.getItemAtPosition(position);
		if(mListener != null) {
			cert.setKey(SBCertPwdActivity.KEY_SELECTED_CERT);
			mListener.onListSelect(cert);
		}
	}
	
	/**
	 * 인증서 목록 로드 완료 시 호출됨.
	 * */
	@Override
	public void onCertLoaded(final DataSet certList) {
		// The screen may have been left while the list loaded.
		if (!isAdded()) return;
		log.debug(decryptListText(51003, 175, 9));
		certList.printAllData();
		log.debug(decryptListText(51003, 175, 9));
		
		LifecycleLogger.logEvent(decryptListText(50988, listDecryptSeed & 0x63, 5));
		((CommonFragmentActivity)getActivity()).closeForceLoadingBar();
		
		// Counts the certificate entries held under the loaded DataSet.
		int size = certList.getSubList().size();
		
		// Comparing on the fixed string handles a missing parameter: getString may return null and
		// equals then gives false. When the values match, the list is shown only after the user
		// dismisses the alert.
		if (decryptListText(50975, 175, listDecryptSeed & 0x5b).equals(mParams.getString(decryptListText(50997, listDecryptSeed & 0x78, listDecryptSeed & 5)))) {
			
			// Zero or one certificate both use the single-certificate message; two or more use the
			// other one.
			if (size <= 1) {
				alert.showAlertMsg(R.string.CERT_ALERT_인증서1개, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onCertLoadedList(certList);
					}
				}, false);
				return;
			} else {
				alert.showAlertMsg(R.string.CERT_ALERT_인증서1개이상, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onCertLoadedList(certList);
					}
				}, false);
				return;
			}
		}
		
		onCertLoadedList(certList);
	}
	
	public void onCertLoadedList(DataSet list) {
		// An empty list hides the list view and shows the copy, simple-copy and issue buttons
		// instead.
		if(list.getSubList().size() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
			mCertListView.setVisibility(View.GONE);
		} else {
			onCertLoad(list);
		}
	}
	
	private void onCertLoad(DataSet certList) {
				
		mEmptyView.setVisibility(View.GONE);
		mCertListView.setVisibility(View.VISIBLE);
		
		// A lone certificate whose field equals the fixed value is sent straight to the listener
		// and sets the host's mOneCert; without a listener, or when the field differs, it is bound
		// like any list.
		if(certList.getSubList().size() == 1) {
			DataSet cert = certList.getSubList().get(0);
			
			if(!mUsimUpdate) {
				if(decryptListText(51016, 175, listDecryptSeed & 0x5b).equals(cert.getString(decryptListText(50963, 108, listDecryptSeed & 0x55)))) {
					if(mListener != null) {
						mBaseActivity.mOneCert = true;
						cert.setKey(SBCertPwdActivity.KEY_SELECTED_CERT);
						mListener.onListSelect(cert);
					} else {
						bind(certList);
					}
				}else {
					bind(certList);
				}
			}
		} else {
			bind(certList);
		}
		
		if(mSetAdapter != null) {
			mSetAdapter.setCertListAdapterList(mCertListView, certList);
		}
	}
	

	//@formatter:off
	private static final byte[] encodedDialogStrings = {127, 102, -89, -1, -14, 44, -38, -17, -6, 36, -33, -14, -5, 47,
			-47, -4};
	
	private static int dialogDecryptSeed = 228;
	
	/**
	 * Builds 13 - seed * 4 bytes. The first is 105 - seeds * 2, and each next byte adds
	 * -encodedDialogStrings[i] - 4, where i starts at offset * 2 + 4. seed must be at most 3.
	 */
	private static String decryptDialogText( final int seed, final int offset, final int seeds) {
			
			final byte[] result = new byte[13 - seed * 4];
			
			final int maxIndex = result.length - 1;
			int arrIndex = 0; 
			int charSeed = offset * 2 + 4;
			int charCodeSeed = 105 - seeds * 2;
			
			if(encodedDialogStrings == null){
				charCodeSeed = charSeed - maxIndex - 4;
				charSeed++;
			}
			
			while (true) {
				
				result[arrIndex] = (byte) charCodeSeed;
				
				if (arrIndex++ == maxIndex)
					break;
				
				charCodeSeed += -encodedDialogStrings[charSeed] - 4;
				charSeed++;
			}
			
			// This String constructor uses 0 as the high byte of each char, so each char equals
			// its byte taken as 0 to 255.
			return new String(result, 0);
		}
	//@formatter:on
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn인증서전체보기 :
				String message = null;
				if(!mIsCertListAll) {
					message = getString(R.string.알림메시지_인증서전체보기);
				}else {
					message = getString(R.string.알림메시지_인증서전체보기해제);
				}
				// The message depends on the current state. A yes flips the stored preference and
				// reloads through initData; a no changes nothing.
				alert.showConfirmMsgYesNo(message, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {

						int dialogSeed = encodedDialogStrings[3] + 1;
						// Stores the negation of the current flag, so each confirmed press toggles
						// between all certificates and the default set.
						new SWPreference(mBaseActivity).putData(decryptDialogText(dialogSeed, dialogSeed, dialogSeed).intern(), !mIsCertListAll);
						initData();
					}
				});
				break;
				
			case R.id.btn인증서복사:
				// The three empty-view buttons each open a menu destination through the host's
				// menu helper.
				mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.공인인증센터_PCto스마트폰인증서복사);
				break;
				
			case R.id.btn간편복사:
				mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.공인인증센터_인증서간편복사);
				break;
				
			case R.id.btn인증서발급:
				mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.공인인증센터_인증서발급재발급);
				break;
		}
	}

}
