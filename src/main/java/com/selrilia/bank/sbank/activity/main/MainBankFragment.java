/*
 * Builds and drives the main banking screen. It inflates the layout once and fills a banner
 * carousel, an event carousel, a collapsible two-column quick-menu grid, a notice ticker and a
 * strip of user-chosen shortcut buttons, then switches parts of the screen between logged-in and
 * logged-out layouts. Content comes from the version, banner and menu data sets shared through the
 * activity, falling back to data files on the device when the shared set lacks it. Taps go through
 * onClick and the list listeners to the menu helper, while asset and point lookups go through
 * MainDataService and return in onCompleteDataService, which sets per-login flags that setLogout
 * clears. Most keys, file names, log texts and menu ids are built at run time by the static decode
 * routines from the numeric tables.
 */
package com.selrilia.bank.sbank.activity.main;

import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvarel.orchestra.core.OrchestraContentsManager;
import com.selrilia.bank.sbank.activity.main.component.AnimatedSlideView;
import com.selrilia.bank.sbank.activity.main.component.AnimatedSlideView.OnChangeCursorListener;
import com.selrilia.bank.sbank.activity.main.component.AnimatedSlideView.OnItemClickListener;
import com.selrilia.bank.sbank.activity.main.component.MainProgressView;
import com.selrilia.bank.sbank.activity.main.component.PageIndicator;
import com.selrilia.bank.sbank.activity.main.component.RemoteImageSlideView;
import com.selrilia.bank.sbank.activity.main.component.SlideMenuView;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.MenuHelper.LinkStatus;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.MenuInfoLoader;
import com.selrilia.bank.sbank.common.component.BalloonMenuHelper;
import com.selrilia.bank.sbank.common.component.BalloonMenuHelper.IBalloonMenuHelperSelectListener;
import com.selrilia.bank.sbank.common.smartoffer.SmartOfferView;
import com.selrilia.bank.sbank.common.util.DrawableUtil;
import com.selrilia.bank.sbank.common.util.SHBDataStructureUtil;
import com.selrilia.bank.sbank.dataservice.main.MainDataService;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.bank.sbank.orchestra.plugin.login.SHPLogout;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Uses the base class fields mRootView, mBaseActivity, mLogInHelper, mMenuHelper, log and alert
 * throughout. Because onCreateView keeps mRootView once it is set, the initialize methods run only
 * on the first inflate, while onResume and the login methods rerun on every return to the screen.
 */
public class MainBankFragment extends MainBaseFragment {
	
	public final static String KEY_MY_MENU_LIST = "KEY_MY_MENU_LIST";


	/**
	 * Number of two-item rows left visible while the folding grid is collapsed. Rows at this index
	 * and above are hidden when built in initializeFoldingMenu and again whenever onClick
	 * collapses the grid.
	 */
	private final static int NumberOfFoldingRowShow = 2;

	/** Encoded string table read by {@link #decode(int, int, int)} */
	private static final short[] ENCODED = {71, -103, 15, -120, 70, 55, 68, 70, 72, 70, 55, 68, 70, 73, 65, 44, 73, 71, 76,
            5133, -5822, -998, 69, 27, 117, 57, 66, 89, 55, 55, 89, 66, 88, 59, 78, 56, 72, 65, 76, 77, 63, 78, 62, 79,
            76, 4, 74, 58, 76, -1, -14868, 52, 69, 83, 67, 58, 41, 101, 83, 70, 61, 83, 51, 80, 74, 58, 76, 68, 54, 67,
            64, 26, -18494, -1010, 19714, 99, 41, 59, 78, 56, 72, 65, 84, 58, 78, 75, 55, 73, 69, 83, 67, 58, 92, 65,
            58, 67, 89, 55, 64, 92, 65, 58, 67, 89, 55, 46, 90, 78, 75, 26, 101, 83, 70, 61, 83, 5, 67, 89, 51, 56, 88,
            85, 64, 90, 76, 52, 82, 76, 52, 62, 79, 77, 80, 51, 67, 80, 71, 59, 78, 56, 72, 65, 90, 60, 87, 49, 64, 90,
            76, 52, 82, 76, 52, 62, 79, 77, 80, 51, 67, 80, 71, 81, 30, -125, 5466, -1638, 64, 90, 76, 52, 82, 76, 52,
            62, 79, 77, 80, 51, 67, 80, 71, 81, 29, 64, 90, 76, 52, 82, 76, 52, 62, 79, 77, 80, 51, 67, 80, 71, 81, 28,
            64, 90, 76, 52, 82, 76, 52, 62, 79, 77, 80, 51, 67, 80, 71, 81, 27, 64, 90, 76, 52, 82, 76, 52, 62, 79, 77,
            80, 51, 67, 80, 71, 81, 24, 6882, -57, -1347, -493, 64, 90, 76, 52, 82, 76, 52, 62, 79, 77, 80, 51, 67, 80,
            71, 81, 25, 64, 90, 76, 52, 82, 76, 52, 62, 79, 77, 80, 51, 67, 80, 71, 81, 26, 59, 78, 56, 72, 65, 84, 58,
            78, 75, 55, 73, 69, 83, 67, 58, 86, 67, 62, 65, 52, 90, 78, 75, 26, 101, 83, 70, 61, 83, 6, 90, 78, 75, 26,
            101, 83, 67, 33, 114, 53, 76, 76, 62, 79, 76, -14, 149, 69, 27, 117, 57, 66, 89, 55, 55, 89, 66, 88, 5873,
            12335, 67, 64, -2890, 85, 70, 85, 48, 75, 62, 79, 37, 101, 58, 78, 75, 87, 53, 61, 88, 66, 82, 51, 67, 80,
            71, 32, 142, 53, 68, 87, 65, 73, 67, 62, 47, 90, 78, 75, 37, 94, 79, 77, -1, 140, 74, 66, 55, 89, 66, 7115,
            3609, -9954, 69, 83, 70, 61, 83, 83, 48, 75, 62, 79, 37, 101, 58, 78, 75, 87, 41, 69, 83, 67, 68, 75, 63,
            94, 52, 62, 79, 77, 80, 51, 67, 80, 71, 32, 142, 53, 68, 87, 65, 73, 136, 68, 63, 69, 83, 67, 58, 41, 101,
            83, 70, 61, 83, 51, 80, 74, 58, 76, 68, 49, 101, 74, 60, 81, 59, 76, 69, -8, -18494, -1010, 19714, 99, 41,
            85, 70, 85, 58, 53, 99, 52, 58, 78, 75, 40, 70, 71, -15617, 4802, 11018, 108, 65, 83, 24, -12134, -6193,
            18544, 63, -14953, 537, 14626, -15606, 4843, 21, -4662, -5622, 5723, -4007, -1078, 21049, 57, 82, 62, 64,
            82, 69, 65, 58, 67, 89, 55, 46, 90, 78, 75, 37, 94, 79, 77, -1, 140, 74, 66, 5758, 65, 50, 73, 70, 73, 64,
            74, 74, 58, 76, 68, 84, 2, 132, 82, 58, 62, 79, 77, 58, 64, 82, 69, 7, 5873, -2310, 3899, 59, 78, 56, 72,
            65, 84, 58, 78, 75, 55, 41, 101, 83, 67, 58, 41, 101, 83, 70, 61, 83, 51, 80, 75, 62, 79, 69, 83, 70, 61,
            83, 83, 48, 75, 62, 79, 37, 101, 58, 78, 75, 87, 41, 69, 83, 67, 90, 41, 69, 83, 70, 61, 83, 83, 51, 67, 80,
            71, 32, 142, 53, 68, 87, 65, 73, 270, 2691, -1347, -493, 70, 49, 76, 67, 67, 73, 71, 66, 73, 71, -3373,
            -2870, 3598, -7406, 5782, -122, -186, 4802, 11018, 108, 65, 83, 24, -12134, -6193, 3609, 14998, -21466,
            7115, 3609, -4662, -5558, 21382, -11246, -3118, 2950, -6390, 18154, -11298, -6598, 7154, -10374, 21466,
            -16174, 1603, 14781, -10882, -5082, 1442, 14816, 56, -14802, 14957, -14312, -6579, 21086, -15610, -5310,
            21142, 58, -20946, 6515, -1239, 70, -2310, 18330, -20273, 3357, 2198, 14998, -16174, 1603, -6755, 1771,
            19919, 34, 70, 92, -15610, 4802, 11018, 108, 65, 83, -12180, -6193, 3609, 14998, -21466, 7115, 3609, -4662,
            -5622, 5723, -4007, -1078, 21049, 65, 83, -12180, -6193, -2999, 7115, -339, -2086, 70, 43, 74, 69, 70, 70,
            -2, 128, 74, 58, 76, 68, 84, 2, 132, 82, 58, 62, 79, 77, 58, 64, 82, 69, 7, 67, 62, 47, 90, 78, 75, 26, 101,
            83, 70, 61, 83, 2, 140, 74, 66, 59, 78, 56, 72, 65, 84, 58, 78, 75, 55, 73, 69, 83, 67, 58, 92, 65, 58, 67,
            89, 55, 64, 92, 65, 58, 67, 89, 55, 46, 90, 78, 75, 26, 101, 83, 70, 61, 83, -3094, 59, 78, 56, 72, 13,
            -14449, -2870, 3598, -602, -398, 210, 70, 40, 75, 68, 67, 73, 71, 66, 73, 71, 59, 78, 56, 72, 65, 84, 58,
            78, 75, 55, 73, 69, 83, 67, 58, 92, 65, 58, 67, 89, 55, 64, 86, 67, 62, 65, 92, 65, 58, 67, 89, 55, 46, 90,
            78, 75, 26, 101, 83, 70, 61, 83, 85, 70, 85, 48, 75, 62, 79, 37, 101, 58, 78, 75, 87, 44, 87, 53, 79, 76,
            81, 51, 67, 80, 71, 32, 142, 53, 68, 87, 65, 73, 69, 83, 67, 58, 41, 101, 83, 70, 61, 83, 51, 80, 74, 58,
            76, 68, 49, 101, 74, 60, 81, 59, 76, 69, -8, -21242, 7035, 14417, 96, 44, 72, 33, 73, 74, -1946, 2135, 2674,
            3346, -3118, 2950, -2870, 3598, 14043, 67, 64, 89, -15057, -4134, 966, 3934, -4690, -14602, 59, 78, 56, 72,
            65, 84, 58, 78, 75, 55, 73, 69, 83, 67, 58, 92, 65, 58, 67, 89, 55, 64, 86, 67, 62, 65, 92, 65, 58, 67, 89,
            55, 46, 90, 78, 75, 26, 101, 83, 70, 61, 83, 5, 65, 58, 67, 89, 55, 46, 90, 78, 75, 26, 101, 83, 70, 61, 83,
            2, 140, 74, 66, 5894, -1270, 1466, -1690, 82, 58, 62, 79, 77, 58, 64, 82, 69, 10, 6882, -3221, 5133, -9942,
            4190, 5133, -1262, -6706, 69, 83, 67, 58, 41, 101, 83, 70, 61, 83, 51, 80, 74, 58, 76, 68, 54, 67, 64, 26,
            -21242, 7035, 14417, 96, 44, 64, 90, 76, 52, 82, 76, 52, 62, 79, 77, 80, 51, 67, 80, 71, 81};
	/**
	 * Combined with bit and arithmetic operators (|, <<, &, +, -) to form some decode arguments,
	 * so changing it changes which text those calls return.
	 */
	private static int seed = 230;

	/* Data */
	private Button inquriyButton;
	private Button tranferButton, certificateButton, taxButton;
	/**
	 * bannerSlideView shows the ordered banners to logged-out users; setLogin hides it and
	 * setLogout shows it again. eventSlideView shows the event images from the version info, and
	 * neither login method touches it.
	 */
	private RemoteImageSlideView bannerSlideView, eventSlideView;
	/** 접힌 메뉴 상태 */
	private boolean foldingStatus = false;
	/** 접힌 메뉴 View 리스트 */
	private ArrayList<View> foldingLayout;
	/** 접힌 메뉴 정보 리스트 */
	private ArrayList<LinkStatus> foldingMenuList;
	/**
	 * Indexed by slide position. The banner click and cursor listeners call
	 * bannerList.get(position), so the list must hold exactly one entry per image added to
	 * bannerSlideView, in the same order. settingBannerImagePosition fills both together.
	 */
	private ArrayList<LinkStatus> bannerList;
	/**
	 * Supplies the ticker's element count, texts and click targets. initializeTicker replaces the
	 * list on each call.
	 */
	private ArrayList<LinkStatus> noticeList;
	/**
	 * Kept index-aligned with the URLs added to eventSlideView, because the event click listener
	 * looks entries up by slide position.
	 */
	private ArrayList<LinkStatus> eventList;
	/**
	 * Assigned both in initializeBanner and in the banner cursor listener, and read by the arrow
	 * click listeners that hide it.
	 */
	private View bannerLinkButton;
	/**
	 * assetRequested and fanRequested become true only when the matching reply reaches
	 * onCompleteDataService. offerRequested becomes true when setLogin sends the smart-offer
	 * request. setLogout clears all three so the next login fetches everything again.
	 */
	private boolean assetRequested = false;
	private boolean offerRequested = false;
	private boolean fanRequested = false;
	/**
	 * Holds the last point-lookup reply so that goToFanClubNoUerApp can pass it back through
	 * requestCustomerFanNoUser.
	 */
	private DataSet 포인트조회 = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.debug(decode(17, ENCODED[22], ENCODED[43]), decode(297, ENCODED[51], ENCODED[105] - 1));

		super.onCreateView(inflater, container, savedInstanceState);

		// Without version info nothing is inflated or initialized. mRootView keeps whatever it
		// held before, possibly null, and the initialize methods, which read this data without
		// null checks, are skipped.
		DataSet data = mBaseActivity.getShare().getVersionInfo();

		// The layout is built once per fragment instance. Later calls return the same mRootView
		// with the listeners and lists set up here unchanged.
		if (mRootView == null && data != null) {
			mRootView = inflater.inflate(R.layout.main_banking_fragment, container, false);

			updateVersion();
		
			inquriyButton = (Button) mRootView.findViewById(R.id.inquriyButton);
			tranferButton = (Button) mRootView.findViewById(R.id.tranferButton);
			certificateButton = (Button) mRootView.findViewById(R.id.certificateButton);
			taxButton = (Button) mRootView.findViewById(R.id.taxButton);
			// The four first-row buttons are null-checked, but the second set and the asset and
			// fan buttons below are not. The layout must therefore contain every one of those ids,
			// or findViewById returns null and the call throws.
			if (inquriyButton != null)
				inquriyButton.setOnClickListener(this);
			if (tranferButton != null)
				tranferButton.setOnClickListener(this);
			if (certificateButton != null)
				certificateButton.setOnClickListener(this);
			if (taxButton != null)
				taxButton.setOnClickListener(this);

			// 상단 메뉴
			mRootView.findViewById(R.id.inquriyButton2).setOnClickListener(this);
			// The ...2 buttons belong to the second top menu, which onLandscape shows in place of
			// the first. onClick handles each pair with the same case.
			mRootView.findViewById(R.id.tranferButton2).setOnClickListener(this);
			mRootView.findViewById(R.id.certificateButton2).setOnClickListener(this);
			mRootView.findViewById(R.id.taxButton2).setOnClickListener(this);

			mRootView.findViewById(R.id.assetButton).setOnClickListener(this);
			mRootView.findViewById(R.id.fanButton).setOnClickListener(this);

			// Each initialize method looks views up in mRootView, so all of them must run after
			// the inflate above.
			initializeBanner();
			initializeFoldingMenu();

			initializeTicker();

			initializeMyMenu();
		}

		// Only portrait and landscape are handled. Any other orientation value leaves both top
		// menus as the layout or the last call left them.
		int orientation = getActivity().getResources().getConfiguration().orientation;
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			onPortrait();
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			onLandscape();
			break;
		}

		// 로그인 처리
		if (mLogInHelper != null && mLogInHelper.isLogIn()) {
			// Applied on every call, including when the view was reused, so the screen matches the
			// current login state before it is returned.
			setLogin();
		} else {
			setLogout();
		}
		return mRootView;
	}

	@Override
	public void onPortrait() {

		// Checked because mRootView exists only after onCreateView found version info. The popup
		// window the activity holds is closed on each rotation.
		if(mBaseActivity.getShare().getVersionInfo() != null) 
		{
			mRootView.findViewById(R.id.topMenu).setVisibility(View.VISIBLE);
			mRootView.findViewById(R.id.topMenu2).setVisibility(View.GONE);
			
			mBaseActivity.closePopupWindow();
		}
		
	}

	@Override
	public void onLandscape() {
		// Mirror of onPortrait: the second top menu replaces the first, under the same
		// version-info guard.
		if(mBaseActivity.getShare().getVersionInfo() != null) 
		{
			mRootView.findViewById(R.id.topMenu).setVisibility(View.GONE);
			mRootView.findViewById(R.id.topMenu2).setVisibility(View.VISIBLE);
			
			mBaseActivity.closePopupWindow();
		}
	}

	public void setLogin() {
		// May be reached from onResume before any view exists, so it returns quietly when there is
		// none.
		if(mRootView == null) {
			return ;
		}
		// 고객정보 가져온다.
		DataSet logInInfo = null;
		if (mLogInHelper != null && mLogInHelper.isLogIn()) {
			logInInfo = mLogInHelper.getLogInInfo();

			if (logInInfo != null)
			{
				// Shows the user's name, read from the login info under a decoded key. The same
				// key is read again when the asset reply arrives.
				TextView t = (TextView) mRootView.findViewById(R.id.buttonfanUserText);
				t.setText(logInInfo.findString(decode(158, ENCODED[39], 44224)));
			}
		}

		// Logged-in users see the tax button in place of the certificate button in both top menus.
		// setLogout reverses this swap.
		mRootView.findViewById(R.id.certificateButton).setVisibility(View.GONE);
		mRootView.findViewById(R.id.taxButton).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.certificateButton2).setVisibility(View.GONE);
		mRootView.findViewById(R.id.taxButton2).setVisibility(View.VISIBLE);
		if (bannerSlideView != null) {
			bannerSlideView.setVisibility(View.GONE);
		}
		mRootView.findViewById(R.id.smartOfferView).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.fanLayout).setVisibility(View.VISIBLE);

		ImageView iconImageView = (ImageView) mRootView.findViewById(R.id.fanButton);
		if (iconImageView != null) {
			iconImageView.setEnabled(true);
			// The cast requires the fanButton image to be an AnimationDrawable; any other drawable
			// type throws ClassCastException here.
			AnimationDrawable drawable = (AnimationDrawable) iconImageView.getDrawable();

			drawable.start();
		}

		// Smart Offer 조회
		if (!offerRequested) {
			// Ensures the smart-offer request runs once per login even though onResume calls
			// setLogin again. setLogout resets the flag so the next login asks again.
			offerRequested = true;

			SmartOfferView smartOfferView = (SmartOfferView) mRootView.findViewById(R.id.smartOfferView);
			smartOfferView.requestDp(decode(452, ENCODED[54], ENCODED[309]));
		}
		
	}

	public void setLogout() {
		// The flags are reset before the view check, so a logout that happens while there is no
		// view still forces fresh requests at the next login.
		assetRequested = false;
		offerRequested = false;
		fanRequested = false;
		if (mRootView == null)
			return;

		// Shows the asset and point buttons again, because onCompleteDataService hides their
		// layouts after each lookup.
		mRootView.findViewById(R.id.fanButtonLayout).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.assetButtonLayout).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.certificateButton).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.taxButton).setVisibility(View.GONE);
		mRootView.findViewById(R.id.certificateButton2).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.taxButton2).setVisibility(View.GONE);

		if (bannerSlideView != null) {
			bannerSlideView.setVisibility(View.VISIBLE);
		}

		mRootView.findViewById(R.id.smartOfferView).setVisibility(View.GONE);
		mRootView.findViewById(R.id.fanLayout).setVisibility(View.GONE);
	}
	
	@Override
	public void refresh() {
		super.refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The shortcut strip is rebuilt from preferences each time the fragment returns to the
		// foreground, for example after MainMyMenuActivity, which the add button starts, is
		// closed.
		initializeMyMenu();
		
		if (mLogInHelper != null && mLogInHelper.isLogIn()) {
			setLogin();
		} else {
			setLogout();
		}				
	}

	/**
	 * Precondition: mRootView is inflated and version info is non-null, since data is dereferenced
	 * below without a check. Fills the banner carousel, then the event carousel, then wires the
	 * banner arrows and link button.
	 */
	public void initializeBanner() {

		DataSet data = mBaseActivity.getShare().getVersionInfo();
		DataSet bannerData =  mBaseActivity.getShare().getMainBannerInfo();
		
		// 공유 데이터에 없으면 저장된 파일, 그 다음 기본 파일에서 읽는다.
		DataSet event = null;
		// With a shared banner set, its key path is used first. If that yields nothing and the
		// saved file exists, the same key path is read inside one entry of the map stored in that
		// file. If that is still empty, the default file is read. When the shared set exists but
		// the saved file does not, neither file is read and event stays null.
		if(bannerData!=null) {
			event = bannerData.getDataKeyPath(decode(565, ENCODED[56], ENCODED[688]));
			
			log.debug(decode(539, ENCODED[68], ENCODED[53]));
			if(event==null && SHBDataStructureUtil.isExistFile(getContext(), decode(981, ENCODED[60], ENCODED[121]))) {
				// readObjectFile's result is cast to a map of DataSet by name, one fixed entry is
				// taken, and the same key path as in the shared set is read from it.
				event = ((HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(getContext(), decode(981, ENCODED[60], ENCODED[121])))
				.get(decode(111, ENCODED[46], ENCODED[6])).getDataKeyPath(decode(565, ENCODED[56], ENCODED[688]));
				log.debug(decode(754, ENCODED[719] - 1, ENCODED[53]));
				if(event==null) {
					event = ((HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(getContext(), decode(738, ENCODED[70], ENCODED[43])))
								.get(decode(111, ENCODED[46], ENCODED[6])).getDataKeyPath(decode(565, ENCODED[56], ENCODED[688]));
					log.debug(decode(814, 38, ENCODED[53]));
				}
			} 
		} else {
			// With no shared banner set, the saved file is tried first and then the default file.
			// The default file is also read directly when there is no saved file at all.
			if(SHBDataStructureUtil.isExistFile(getContext(), decode(981, ENCODED[60], ENCODED[121]))){
									
				event = ((HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(getContext(), decode(981, ENCODED[60], ENCODED[121])))
										.get(decode(111, ENCODED[46], ENCODED[6])).getDataKeyPath(decode(565, ENCODED[56], ENCODED[688]));
				log.debug(decode(ENCODED[8], ENCODED[56], ENCODED[53]));
				if(event==null) {
					event = ((HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(getContext(), decode(738, ENCODED[70], ENCODED[43])))
							.get(decode(111, ENCODED[46], ENCODED[6])).getDataKeyPath(decode(565, ENCODED[56], ENCODED[688]));
					log.debug(decode(938, ENCODED[342], ENCODED[53]));
				}
				
			} else if(SHBDataStructureUtil.isExistFile(getContext(), decode(738, ENCODED[70], ENCODED[43]))){
				event = ((HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(getContext(), decode(738, ENCODED[70], ENCODED[43])))
											.get(decode(111, ENCODED[46], ENCODED[6])).getDataKeyPath(decode(565, ENCODED[56], ENCODED[688]));
				log.debug(decode(267, ENCODED[518], ENCODED[53]));
			}
		}
		
		
		// If the layout has no banner slide view, the method returns here, so the event carousel,
		// the arrows and the link button are never set up.
		bannerSlideView = (RemoteImageSlideView) mRootView.findViewById(R.id.bannerSlideView);
		if (bannerSlideView == null) {
			return;
		}

		// A new list on each call. settingBannerImagePosition appends to it in display order and,
		// at the same time, adds the URLs to bannerSlideView.
		bannerList = new ArrayList<LinkStatus>();

		if(event!=null)
			settingBannerImagePosition(event);
		
		bannerSlideView.setDefaultImageResource(R.drawable.main_img_banking_banner_default);
		bannerSlideView.setDefaultAspectRatio(2.1818181818181817f);
		bannerSlideView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AnimatedSlideView view, int position) {
				// position is a valid index because bannerList and the slide view's URLs are
				// filled in the same loop.
				LinkStatus status = bannerList.get(position);
				mMenuHelper.goLink(status);
			}
		});

		bannerSlideView.setOnChangeCursorListener(new OnChangeCursorListener() {
			private static final short[] ENCODED = {58, -86, -64, -63, -10259, 12239, -10099, 17195, -15055, 15543, -13389,
					19078, -2430, 2242, -3662, 1438, 4258, -1810, -10566, 1082, 16750, -3662, -9916, 1075, 1057, 13320,
					7333, -17409, 1082, 16750, -3662, 11138, -5375, 7531, -1747, -17145, 12953, 122, -9865, 19106,
					-2290, 5662, -18198, 17202, 1798, -50, 174, -2742, 11014, 270, -19106, 15578, 3838, -4582, -10555,
					1070};
			private static int seed = 64;

			@Override
			public void onChangeCursor(AnimatedSlideView view, int position) {
				View prevButton = mRootView.findViewById(R.id.bannerPrevButton);
				View nextButton = mRootView.findViewById(R.id.bannerNextButton);

				// Disables the previous arrow on the first slide and the next arrow on the last
				// one, along with the inner image of each. With a single banner both arrows are
				// disabled, and they are also hidden further below.
				if (position == 0) {
					if (prevButton != null) {
						View buttonImage = prevButton.findViewById(R.id.buttonImage);
						prevButton.setEnabled(false);
						if (buttonImage != null)
							buttonImage.setEnabled(false);
					}
				} else {
					if (prevButton != null) {
						View buttonImage = prevButton.findViewById(R.id.buttonImage);
						prevButton.setEnabled(true);
						if (buttonImage != null)
							buttonImage.setEnabled(true);
					}
				}

				if (position == bannerList.size() - 1) {
					if (nextButton != null) {
						View buttonImage = nextButton.findViewById(R.id.buttonImage);
						nextButton.setEnabled(false);
						if (buttonImage != null)
							buttonImage.setEnabled(false);
					}
				} else {
					if (nextButton != null) {
						View buttonImage = nextButton.findViewById(R.id.buttonImage);
						nextButton.setEnabled(true);
						if (buttonImage != null)
							buttonImage.setEnabled(true);
					}
				}


				// Every cursor change re-enables and restarts the animation of the link button.
				// The button is then shown only when the current banner's title equals one fixed
				// decoded text and hidden for every other banner.
				bannerLinkButton = mRootView.findViewById(R.id.bannerLinkButton);
				ImageView image = (ImageView) bannerLinkButton.findViewById(R.id.linkButton);
				bannerLinkButton.setEnabled(true);
				if (image != null) {
					image.setEnabled(true);
					AnimationDrawable drawable = (AnimationDrawable) image.getDrawable();
					drawable.start();
				}

				LinkStatus status = bannerList.get(position);

				if(status.title.equals(decode(0, 0, -1).intern())){
					bannerLinkButton.setVisibility(View.VISIBLE);
				}else{
					bannerLinkButton.setVisibility(View.GONE);
				}

			}

			// Returns halfLength * 2 + 53 chars. The first char is 54253 - valueBase * 2, and each
			// next char is the previous one minus ENCODED[position] plus 1070, with position
			// starting at offset + 5. The only call, decode(0, 0, -1), therefore returns 53 chars
			// and reads table indexes 4 to 55.
			private static String decode(int halfLength, int valueBase, int offset) {
				int value = 54253 - valueBase * 2;
				short[] data = ENCODED;
				int count = 0;
				int position = offset + 4;
				int length = halfLength * 2 + 53;
				char[] chars = new char[length];
				int last = length - 1;
				if (data == null) {
					value = last + -value + 1070;
				}
				while (true) {
					position++;
					chars[count] = (char) value;
					if (count == last) {
						return new String(chars);
					}
					count++;
					value = value + -data[position] + 1070;
				}
			}
		});

		bannerSlideView.setDataRolling(false);
		// reload runs after all URLs and listeners have been set, so the first cursor callback
		// already sees a complete bannerList.
		bannerSlideView.reload();


		// The event list lives in the version info under a decoded key path, not in the banner set
		// or the device files used above.
		DataSet eventData = data.getDataKeyPath(decode(856, ENCODED[518], ENCODED[309]));
		eventSlideView = (RemoteImageSlideView) mRootView.findViewById(R.id.banner02);
		eventSlideView.setSwipeEnabled(true);

		eventList = new ArrayList<LinkStatus>();

		if (eventData != null) {
			ArrayList<DataSet> subList = eventData.getSubList();

			// Missing fields default to 0 or empty text. Each element is added to eventList and
			// its URL to eventSlideView in the same step, which keeps the two index-aligned for
			// the click listener.
			for (DataSet element : subList) {
				LinkStatus status = new LinkStatus();

				status.type = element.findInt(decode(ENCODED[482] - 1, ENCODED[39], 47521), 0);
				status.title = element.findString(decode(618, ENCODED[43], 51196), "");
				status.link = element.findString(decode(325, ENCODED[18], 47521), "");
				status.category = element.findString(decode(-ENCODED[317], ENCODED[39], 49313), "");
				status.item = element.findString(decode(1019, ENCODED[39], 49313), "");
				status.additional.addData(decode(seed | 0x310, ENCODED[85], 45792), element.findString(decode(seed | 0x310, ENCODED[85], 45792), ""));
				
				log.debug(decode(793, ENCODED[22], ENCODED[53]) + element.findString(decode(926, ENCODED[22], 51028), ""));

				eventList.add(status);

				eventSlideView.addURL(element.findString(decode(926, ENCODED[22], 51028), ""), status.title, 7);
			}

			PageIndicator pageIndicator = (PageIndicator) mRootView.findViewById(R.id.eventIndicator);
			if (pageIndicator != null) {
				pageIndicator.setIndicatorBackgroundDrawable(getResources().getDrawable(R.drawable.main_icn_banner_off));
				pageIndicator.setIndicatorCurrentDrawable(getResources().getDrawable(R.drawable.main_icn_banner_on));
				// The indicator gets one page per event element, matching the number of URLs added
				// above.
				pageIndicator.setNumberOfPage(eventData.getSubList().size());
			}
		}

		eventSlideView.setDefaultImageResource(R.drawable.main_img_banner_default);
		eventSlideView.setDefaultAspectRatio(4.4615383f);
		eventSlideView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AnimatedSlideView view, int position) {
				LinkStatus status = eventList.get(position);
				mMenuHelper.goLink(status);
			}
		});

		eventSlideView.setOnChangeCursorListener(new OnChangeCursorListener() {

			@Override
			public void onChangeCursor(AnimatedSlideView view, int position) {
				// Keeps the indicator's highlighted page in step with the carousel, which has
				// swiping enabled.
				PageIndicator pageIndicator = (PageIndicator) mRootView.findViewById(R.id.eventIndicator);
				if (pageIndicator != null) {
					pageIndicator.setCurrentPage(position);
				}
			}
		});


		eventSlideView.reload();


		// Both arrows are hidden when there is at most one banner. A click moves the carousel and
		// hides the link button, and the cursor listener then decides again whether to show it.
		View prevButton = mRootView.findViewById(R.id.bannerPrevButton);
		bannerLinkButton = mRootView.findViewById(R.id.bannerLinkButton);
		if (prevButton != null) {
			if (bannerList.size() <= 1) {
				prevButton.setVisibility(View.GONE);
			}
			prevButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bannerSlideView.prev();
					bannerLinkButton.setVisibility(View.GONE);
				}
			});
		}

		View nextButton = mRootView.findViewById(R.id.bannerNextButton);
		if (nextButton != null) {
			if (bannerList.size() <= 1)
				nextButton.setVisibility(View.GONE);
			nextButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bannerSlideView.next();
					bannerLinkButton.setVisibility(View.GONE);
				}
			});
		}

		if (bannerLinkButton != null) {
			// The link button asks for confirmation before opening an external app; see
			// goToFanClubApp.
			bannerLinkButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goToFanClubApp();
				}
			});
		}

	}
	
	/**
	 * Precondition: mRootView is inflated. Reads the menu items with the same source order as
	 * initializeBanner (shared menu set, then saved file, then default file), lays them out two
	 * per row and registers the expand/collapse toggle.
	 */
	public void initializeFoldingMenu() {
		DataSet data = mBaseActivity.getShare().getVersionInfo();
		DataSet menuInfo = mBaseActivity.getShare().getMainMenuInfo();
		DataSet menuData = null;
		
		if (menuInfo != null){
			menuData = menuInfo.getDataKeyPath(decode(379, ENCODED[467], ENCODED[688]));
			if(menuData==null && SHBDataStructureUtil.isExistFile(getContext(), decode(seed | 0x108, ENCODED[40], ENCODED[121]))) {
				menuData = ((HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(getContext(), decode(seed | 0x108, ENCODED[40], ENCODED[121])))
						.get(decode(111, ENCODED[46], ENCODED[6])).getDataKeyPath(decode(379, ENCODED[467], ENCODED[688]));
				if(menuData==null) {
					menuData = ((HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(getContext(), decode(359, ENCODED[26], ENCODED[43])))
							.get(decode(111, ENCODED[46], ENCODED[6])).getDataKeyPath(decode(379, ENCODED[467], ENCODED[688]));					
				}
			} 
		} else {
			
			if(SHBDataStructureUtil.isExistFile(getContext(), decode(seed | 0x108, ENCODED[40], ENCODED[121]))){
				menuData = ((HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(getContext(), decode(seed | 0x108, ENCODED[40], ENCODED[121])))
						.get(decode(111, ENCODED[46], ENCODED[6])).getDataKeyPath(decode(379, ENCODED[467], ENCODED[688]));
				if(menuData==null) {
					menuData = ((HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(getContext(), decode(359, ENCODED[26], ENCODED[43])))
							.get(decode(111, ENCODED[46], ENCODED[6])).getDataKeyPath(decode(379, ENCODED[467], ENCODED[688]));
				}
				
			} else if(SHBDataStructureUtil.isExistFile(getContext(), decode(359, ENCODED[26], ENCODED[43]))) {
				menuData = ((HashMap<String, DataSet>) SHBDataStructureUtil.readObjectFile(getContext(), decode(359, ENCODED[26], ENCODED[43])))
						.get(decode(111, ENCODED[46], ENCODED[6])).getDataKeyPath(decode(379, ENCODED[467], ENCODED[688]));
			}	
		}

		
		foldingLayout = new ArrayList<View>();
		foldingMenuList = new ArrayList<LinkStatus>();
		
		if (menuData != null) {
			ArrayList<DataSet> subList = menuData.getSubList();
			for (DataSet element : subList) {
				// Each LinkStatus is built from the element, then its type (default 0), title and
				// link are set from the element's own keys.
				LinkStatus status = new LinkStatus(element);

				status.type = element.findInt(decode(ENCODED[482] - 1, ENCODED[39], 47521), 0);
				status.title = element.findString(decode(seed << 2, ENCODED[34], 47668));
				status.link = element.findString(decode(325, ENCODED[18], 47521));

				foldingMenuList.add(status);
			}
		}

		LinearLayout foldingMenuLayout = (LinearLayout) mRootView.findViewById(R.id.foldingMenuLayout);
		LinearLayout foldingButtonLayout = (LinearLayout) mRootView.findViewById(R.id.foldingButtonLayout);
		// foldingButtonLayout is the expand/collapse toggle handled in onClick. It is shown only
		// when there is at least one item.
		foldingButtonLayout.setOnClickListener(this);
		// Cleared first so that a repeat call does not stack rows. foldingLayout is a new list
		// each time and holds exactly the rows added in this call.
		foldingMenuLayout.removeAllViews();
		
		if(foldingMenuList.size()>0)
			foldingButtonLayout.setVisibility(View.VISIBLE);
		else
			foldingButtonLayout.setVisibility(View.GONE);
			
		if (foldingMenuList.size() <= 0) {
			foldingMenuLayout.setVisibility(View.GONE);
		} else {
			foldingMenuLayout.setVisibility(View.VISIBLE);

			// Two items per row, rounded up. For example, 5 items give 5 / 2 = 2 rows plus 1 for
			// the remainder, so 3 rows holding items 0–1, 2–3 and 4, with the second cell of the
			// last row left empty.
			int numberOfRow = foldingMenuList.size() / 2;

			if ((foldingMenuList.size() % 2) != 0) {
				numberOfRow++;
			}

			for (int i = 0; i < numberOfRow; i++) {
				LinkStatus status1 = null;
				LinkStatus status2 = null;

				status1 = foldingMenuList.get(i * 2);
				if ((i * 2 + 1) < foldingMenuList.size()) {
					status2 = foldingMenuList.get(i * 2 + 1);
				}

				LinearLayout rowLayout = (LinearLayout) getLayoutInflater(null).inflate(R.layout.main_folding_menu_row, null);

				// Row 0 gets the rounded top and has its vertical line hidden; the last row gets
				// the rounded bottom. Row 1 also gets the rounded bottom because it is the last
				// visible row while collapsed, and onClick turns it white on expand and back on
				// collapse. Other rows are white. With exactly two rows, the last-row branch
				// handles row 1.
				if (i == 0) {
					rowLayout.findViewById(R.id.lineVertical).setVisibility(View.INVISIBLE);
					rowLayout.findViewById(R.id.backgroundLayout).setBackgroundResource(R.drawable.main_rounded_rect_top);
				} else if (i == numberOfRow - 1) {
					rowLayout.findViewById(R.id.backgroundLayout).setBackgroundResource(R.drawable.main_rounded_rect_bottom);
				} else if (i == 1) {
					rowLayout.findViewById(R.id.backgroundLayout).setBackgroundResource(R.drawable.main_rounded_rect_bottom);
				} else {
					rowLayout.findViewById(R.id.backgroundLayout).setBackgroundColor(0xffffffff);
				}

				log.debug(decode(ENCODED[530], ENCODED[0], ENCODED[53]) + foldingMenuList.size());
				
				((TextView) rowLayout.findViewById(R.id.title01)).setText(status1.title);
				((TextView) rowLayout.findViewById(R.id.title01)).setContentDescription(status1.title + decode(seed | 0x119, ENCODED[43], 48228));
				
				// The tag stores the item's index in foldingMenuList so each click listener can
				// look its item up: row i carries items 2i and 2i+1. An unlabelled second cell
				// gets no tag and no listener.
				rowLayout.findViewById(R.id.title01).setTag(i * 2);
				rowLayout.findViewById(R.id.title01).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Integer tag = (Integer) v.getTag();
						LinkStatus status = foldingMenuList.get(tag.intValue());
						DataSet linkData = new DataSet();
						mMenuHelper.goLink(status);
					}
				});

				if (status2 != null) {
					((TextView) rowLayout.findViewById(R.id.title02)).setText(status2.title);
					
					log.debug(decode(ENCODED[199], ENCODED[54], ENCODED[53]));
					
					((TextView) rowLayout.findViewById(R.id.title02)).setContentDescription(status2.title + decode(seed | 0x119, ENCODED[43], 48228));
					
					rowLayout.findViewById(R.id.title02).setTag((i * 2) + 1);
					rowLayout.findViewById(R.id.title02).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Integer tag = (Integer) v.getTag();
							LinkStatus status = foldingMenuList.get(tag.intValue());
							DataSet linkData = new DataSet();
							mMenuHelper.goLink(status);
						}
					});
				}

				foldingMenuLayout.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				// Rows from index NumberOfFoldingRowShow onward start hidden, matching
				// foldingStatus false, which means collapsed.
				if (i >= NumberOfFoldingRowShow) {
					rowLayout.setVisibility(View.GONE);
				}

				foldingLayout.add(rowLayout);
			}
		}

	}

	/**
	 * Precondition: version info is non-null, since data is dereferenced without a check. The
	 * notices come only from the version info, with no device-file fallback.
	 */
	public void initializeTicker() {
		DataSet data = mBaseActivity.getShare().getVersionInfo();
		DataSet noticeData = data.getDataKeyPath(decode(330, ENCODED[62], ENCODED[309]));
		
		
		
		AnimatedSlideView ticker = (AnimatedSlideView) mRootView.findViewById(R.id.ticker);

		noticeList = new ArrayList<LinkStatus>();

		if (noticeData != null) {
			ArrayList<DataSet> subList = noticeData.getSubList();

			for (DataSet element : subList) {
				LinkStatus status = new LinkStatus(element);
				noticeList.add(status);
			}
		}

		ticker.setDirection(AnimatedSlideView.DIRECTTION.TOP);
		if(noticeList.size()<=0)
			ticker.setVisibility(View.GONE);
		
		// The element listener reads noticeList directly, so the count and titles always match the
		// list built above. A recycled element view is reused, and only its title text is
		// replaced.
		ticker.setElementListener(new AnimatedSlideView.ElementListener() {

			@Override
			public int numberOfElements(AnimatedSlideView view) {
				return noticeList.size();
			}

			@Override
			public View element(AnimatedSlideView viewGroup, int position, View newElement) {


				if (newElement == null) {
					newElement = getLayoutInflater(null).inflate(R.layout.main_banking_ticker_layout, null);
					newElement.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				((TextView) newElement.findViewById(R.id.title)).setText(noticeList.get(position).title);

				return newElement;
			}
		});

		ticker.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AnimatedSlideView view, int position) {


				LinkStatus status = noticeList.get(position);
				mMenuHelper.goLink(status);
			}
		});


		// Started even when the ticker is hidden because the list is empty; in that case
		// numberOfElements reports zero.
		ticker.start();
	}

	public void initializeMyMenu() {

		// The same decoded text names both the preferences file and the boolean flag that marks
		// the default shortcuts as written.
		SharedPreferences myMenuPreferences = getActivity().getSharedPreferences(decode(ENCODED[24], ENCODED[14], ENCODED[719]), Context.MODE_PRIVATE);

        if(mRootView == null)
            return;

        SlideMenuView menu = (SlideMenuView) mRootView.findViewById(R.id.menu);
        menu.setNumberOfVisibleElements(4);
        menu.setNumberOfScrollElements(4);
        menu.removeAllElements();

        // After an app upgrade the flag is set to false so that the default shortcuts are written
        // again below. The upgrade mark is then cleared, so this happens only once per upgrade.
        if (getActivity().getApplication() instanceof BaseApplication && ((BaseApplication) getActivity().getApplication()).isAppUpgrade()) {
            SharedPreferences.Editor editor = myMenuPreferences.edit();
            editor.putBoolean(decode(ENCODED[24], ENCODED[14], ENCODED[719]), false);
            editor.commit();
            ((BaseApplication) getActivity().getApplication()).setAppUpgrade(false);
        }

        if(myMenuPreferences == null) {
            return;
        }

        // 처음 실행 시 기본 마이메뉴를 저장한다.
        if (!myMenuPreferences.getBoolean(decode(ENCODED[24], ENCODED[14], ENCODED[719]), false)) {

            // Runs on first start and after an upgrade. It stores seven default entries and then
            // sets the flag. commit writes synchronously, so the read that follows sees the new
            // values.
            SharedPreferences.Editor editor = myMenuPreferences.edit();
            editor.putString(decode(212, ENCODED[40], ENCODED[719]), decode(916, ENCODED[18], ENCODED[338]));
            editor.putString(decode(seed + 3, ENCODED[40], ENCODED[719]), decode(ENCODED[49], ENCODED[85], ENCODED[309]));
            editor.putString(decode(250, ENCODED[40], ENCODED[719]), decode(ENCODED[45], ENCODED[85], ENCODED[309]));
            editor.putString(decode(195, ENCODED[40], ENCODED[719]), decode(512, ENCODED[13], seed & 0x3f));
            editor.putString(decode(178, ENCODED[40], ENCODED[719]), decode(713, ENCODED[18], ENCODED[467]));
            editor.putString(decode(161, ENCODED[40], ENCODED[719]), decode(804, ENCODED[4], ENCODED[719]));
            editor.putString(decode(ENCODED[358] - 1, ENCODED[40], ENCODED[719]), decode(608, ENCODED[4], ENCODED[688]));
            editor.putBoolean(decode(ENCODED[24], ENCODED[14], ENCODED[719]), true);
            editor.commit();
        }


        SharedPreferences prefs = getActivity().getSharedPreferences(decode(ENCODED[24], ENCODED[14], ENCODED[719]), Context.MODE_PRIVATE);

        ArrayList<DataSet> darr = new ArrayList<DataSet>();

        MenuInfoLoader menuInfoLoader = mMenuHelper.getMenuInfoLoader();

        // Entries are read under prefkey followed by 1 to 7. An empty id, an id the loader does
        // not know and an item without an icon field are all skipped, so the strip can hold fewer
        // than seven shortcuts.
        String prefkey = decode(1047, ENCODED[70], ENCODED[719]);

        for (int i = 0; i < 7; i++) {

            String menuID = prefs.getString(prefkey + (i + 1), "");

            if (menuID.length() > 0) {
                DataSet info = menuInfoLoader.getMenuDataSet(menuID);
                if (info == null) {
                    continue;
                }

                String icon = info.findString(decode(1004, ENCODED[4], ENCODED[39]));
                if(icon != null) {
                    // Removes every occurrence of a fixed decoded text from the icon name.
                    // setMyMenuButtonDrawable appends that same text again when it builds the
                    // image path.
                    icon = icon.replace(decode(419, ENCODED[39], -ENCODED[317]), "");


                    Button button = new Button(getContext());
					// The menu id is kept as the tag, so the shared click code opens it through
					// goMenu.
					button.setTag(menuID);
                    setMyMenuButtonDrawable(button, icon);
                    button.setContentDescription(info.findString(decode(488, ENCODED[39], ENCODED[34])));

					button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mMenuHelper != null) {
								String tag = (String) v.getTag();
								mMenuHelper.goMenu(tag);
							}
						}
					});

                    menu.addElement(button);
                }


            }

        }



        // The add button is always appended last, after any shortcuts, and starts
        // MainMyMenuActivity.
        Button button = new Button(getContext());
        button.setBackgroundResource(R.drawable.main_my_menu_add_main);
        button.setContentDescription(getString(R.string.main_desc_banking_my_menu_add));
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MainMyMenuActivity.class);
                getActivity().startActivity(intent);

            }
        });
        menu.addElement(button);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inquriyButton:
		case R.id.inquriyButton2:
			mMenuHelper.goMenu(MenuInfo.MAIN_MENU.조회);
			break;
		case R.id.tranferButton:
		case R.id.tranferButton2:
			showTranferMenu(v);
			break;
		case R.id.certificateButton:
		case R.id.certificateButton2:
			showCertificateMenu(v);
			break;
		case R.id.taxButton:
		case R.id.taxButton2:
			mMenuHelper.goMenu(decode(ENCODED[1018] - 1, ENCODED[85], ENCODED[15]));
			break;
		case R.id.assetButton:
			// Sent only while logged in and before a reply has arrived. assetRequested turns true
			// only in onCompleteDataService, so taps made while a request is pending send it
			// again.
			if (mLogInHelper != null && mLogInHelper.isLogIn() && !assetRequested) {
				MainDataService dataService = new MainDataService(this);
				dataService.setProfiling(true);
				dataService.requestCustomerAsset();

			}
			break;
		case R.id.fanButton:
			if (mLogInHelper != null && mLogInHelper.isLogIn() && !fanRequested) {
				( new MainDataService(this) ).requestCustomerFan();				
			}
			break;
		case R.id.foldingButtonLayout:
			// Toggles between showing every row and showing only the first NumberOfFoldingRowShow
			// rows. The open and close indicators are swapped to match.
			foldingStatus = !foldingStatus;

			if (foldingStatus) {
				// show all
				for (int i = 0; i < foldingLayout.size(); i++) {
					View vv = foldingLayout.get(i);

					vv.setVisibility(View.VISIBLE);

					// Row 1 is the bottom of the collapsed grid, so it turns white when the grid
					// expands and gets its rounded bottom back when the grid collapses.
					if (i == 1) {
						View backgroundLayout = vv.findViewById(R.id.backgroundLayout);
						backgroundLayout.setBackgroundColor(0xffffffff);
					}
				}

				mRootView.findViewById(R.id.foldingOpen).setVisibility(View.GONE);
				mRootView.findViewById(R.id.foldingClose).setVisibility(View.VISIBLE);
			} else {
				// hide
				for (int i = 0; i < foldingLayout.size(); i++) {
					View vv = foldingLayout.get(i);

					if (i >= NumberOfFoldingRowShow) {
						vv.setVisibility(View.GONE);
					} else {
						vv.setVisibility(View.VISIBLE);
					}

					if (i == 1) {
						View backgroundLayout = vv.findViewById(R.id.backgroundLayout);
						backgroundLayout.setBackgroundResource(R.drawable.main_rounded_rect_bottom);
					}
				}

				mRootView.findViewById(R.id.foldingOpen).setVisibility(View.VISIBLE);
				mRootView.findViewById(R.id.foldingClose).setVisibility(View.GONE);
			}
			break;
		case R.id.btnLogout:
			SHPLogout logout = new SHPLogout();
			logout.setContext(mBaseActivity);
			logout.logout(false);
			break;
		}
	}

	private void showTranferMenu(View v) {

		// Five labels paired by index with icon ids, so the last label uses the 04 icon. Each
		// entry becomes a DataSet holding the label and the icon id as text under two decoded
		// keys.
		String[] tranferMenuArr = { getString(R.string.main_banking_transfer_menu_01),
				getString(R.string.main_banking_transfer_menu_02), getString(R.string.main_banking_transfer_menu_03),
				getString(R.string.main_banking_transfer_menu_05), getString(R.string.main_banking_transfer_menu_06) };
		int[] tranferMenuIconIdArr = { R.drawable.main_bg_banking_popup_transfer_01,
				R.drawable.main_bg_banking_popup_transfer_02, R.drawable.main_bg_banking_popup_transfer_03,
				R.drawable.main_bg_banking_popup_transfer_05, R.drawable.main_bg_banking_popup_transfer_04 };


		ArrayList<DataSet> arr = new ArrayList<DataSet>();

        for(int i =0 ; i < tranferMenuArr.length ; i++){
            DataSet data = new DataSet();
            data.setData(decode(373, ENCODED[39], ENCODED[82]), tranferMenuArr[i]);
            data.setData(decode(491, ENCODED[39], ENCODED[13]), String.valueOf(tranferMenuIconIdArr[i]));

            arr.add(data);
        }


		int width = getResources().getDimensionPixelSize(R.dimen.balloon_main_menu_list_tranfer_width);

		// The cast requires the hosting activity to be a CommonFragmentActivity.
		BalloonMenuHelper balloonHelper = new BalloonMenuHelper((CommonFragmentActivity) getActivity());


		String titleStr = "";
		balloonHelper.showMainMenuBottomTopBalloonMenu(titleStr, v, arr, width, new IBalloonMenuHelperSelectListener() {
			private static final byte[] ENCODED = {26, -72, 81, -60, -7, 14, -12, -5, -4, -10, -8, -3, -10, -8, -7, 14, -11,
					-6, -4, -10, -9, -7, 14, -11, -6, -4, -10, -8, -7, 14, -13, -4, -4, -10, -8, -3, -10, -8, -8, 15,
					-15, -2, -4, -10, -8, -3, -10, -8};
			private static int seed = 91;

            @Override
            public void onSelectListener(int position, Object resid) {

                // Positions follow the label order above, 0 to 4. Each position is mapped to a
                // menu id built by this listener's own decode, and any other value does nothing.
                switch (position) {
                    case 0:
						mMenuHelper.goMenu(decode(seed & 0x35, 0, 0));
                        break;
                    case 1:
						mMenuHelper.goMenu(decode(seed & 0x3c, 0, 0));
                        break;
                    case 2: {
						// With seed 91, seed & 5 is 1, so cases 2 and 3 both ask for 1 * 3 + 8 =
						// 11 bytes and differ only in offset.
						int lengthBase = seed & 5;
						mMenuHelper.goMenu(decode(34, lengthBase, lengthBase - 1));
                        break;
                    }
                    case 3: {
						int offset = -ENCODED[9];
						int lengthBase = seed & 5;
						mMenuHelper.goMenu(decode(offset, lengthBase, lengthBase - 1));
                        break;
                    }
                    case 4:
						mMenuHelper.goMenu(decode(0, 1, 0));
                        break;
                    default:
                        break;
                }
            }

			private String decode(int offset, int lengthBase, int valueBase) {
				return decodeBytes(offset, lengthBase, valueBase);
			}

			// Returns lengthBase * 3 + 8 bytes. The first byte is 66 - valueBase * 4, and each
			// next byte is the previous one minus ENCODED[position] minus 7, with position
			// starting at 38 - offset. The deprecated String(byte[], int) constructor turns each
			// byte into a char in the range 0 to 255, and the result is interned.
			private static String decodeBytes(int offset, int lengthBase, int valueBase) {
				int position = 37 - offset;
				int value = 66 - valueBase * 4;
				int count = -1;
				byte[] data = ENCODED;
				int length = lengthBase * 3 + 8;
				byte[] bytes = new byte[length];
				int last = length - 1;
				if (data == null) {
					value = value + -last - 7;
				}
				while (true) {
					count++;
					position++;
					bytes[count] = (byte) value;
					if (count == last) {
						return new String(bytes, 0).intern();
					}
					value = value + -data[position] - 7;
				}
			}

        });
	}

	private void showCertificateMenu(View v) {

		String[] certificateMenuArr = { getString(R.string.main_banking_certificate_menu_01),
				getString(R.string.main_banking_certificate_menu_02), getString(R.string.main_banking_certificate_menu_03),
				getString(R.string.main_banking_certificate_menu_04), getString(R.string.main_banking_certificate_menu_05),
				getString(R.string.main_banking_certificate_menu_06)};
		// Icons pair with labels by index, not by number: the second label uses icon 05 and the
		// fifth label uses icon 02.
		int[] certificateMenuIconIdArr = { 
        		R.drawable.main_bg_banking_popup_certification_01,
                R.drawable.main_bg_banking_popup_certification_05,
                R.drawable.main_bg_banking_popup_certification_03,
                R.drawable.main_bg_banking_popup_certification_04,
                R.drawable.main_bg_banking_popup_certification_02,
                R.drawable.main_bg_banking_popup_certification_06};


		
		ArrayList<DataSet> arr = new ArrayList<DataSet>();

        for(int i =0 ; i < certificateMenuArr.length ; i++){
            DataSet data = new DataSet();
            data.setData(decode(373, ENCODED[39], ENCODED[82]), certificateMenuArr[i]);
            data.setData(decode(491, ENCODED[39], ENCODED[13]), String.valueOf(certificateMenuIconIdArr[i]));

            arr.add(data);
        }



        int width = getResources().getDimensionPixelSize(R.dimen.balloon_main_menu_list_certificate_width);

		BalloonMenuHelper balloonHelper = new BalloonMenuHelper((CommonFragmentActivity) getActivity());

		String titleStr = "";
		balloonHelper.showMainMenuBottomTopBalloonMenu(titleStr, v, arr, width, new IBalloonMenuHelperSelectListener() {

			@Override
			public void onSelectListener(int position, Object obj) {
				
				// Positions 0 to 5 follow the label order above, and each maps to a fixed MenuInfo
				// constant.
				switch (position) {
                    case 0:
						mMenuHelper.goMenu(MenuInfo.MAIN_MENU.공인인증센터_인증서발급재발급);
                        break;
                    case 1:
						mMenuHelper.goMenu(MenuInfo.MAIN_MENU.공인인증센터_인증서관리);
                        break;
                    case 2:
						mMenuHelper.goMenu(MenuInfo.MAIN_MENU.공인인증센터_PCto스마트폰인증서복사);
                        break;
                    case 3:
						mMenuHelper.goMenu(MenuInfo.MAIN_MENU.공인인증센터_스마트폰toPC인증서복사);
                        break;
                    case 4:
						mMenuHelper.goMenu(MenuInfo.MAIN_MENU.공인인증센터_타행공인인증서등록해제);
                        break;
                    case 5:
						mMenuHelper.goMenu(MenuInfo.MAIN_MENU.공인인증센터_인증서창구발급재발급);
                        break;
                    default:
                        break;
                }
			}
		});
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		DataSet responseData = event.getPaseData();
		switch (event.getTag()) {
		case MainDataService.TAG_CUSTOMER_ASSET:
			// 자산 정보
			DataSet logInInfo = mLogInHelper.getLogInInfo();
			if (logInInfo == null) {
				return;
			}

			String name = logInInfo.findString(decode(158, ENCODED[39], 44224));

			// Each amount falls back to one fixed decoded text when its field is missing. The same
			// text serves as the no-points value in the point branch below.
			String netAssets = responseData.findString(decode(1000, ENCODED[18], 45176), decode(ENCODED[366], ENCODED[63], ENCODED[63] & 0x3c));
			String plusAssets = responseData.findString(decode(604, ENCODED[18], 49656), decode(ENCODED[366], ENCODED[63], ENCODED[63] & 0x3c));
			String minusAssets = responseData.findString(decode(seed - 1, ENCODED[18], 45792), decode(ENCODED[366], ENCODED[63], ENCODED[63] & 0x3c));

			// Share of positive assets for the progress view. It stays 1 unless both amounts parse
			// after a fixed text is removed; for example, plus 300 and minus 100 give 300 / 400 =
			// 0.75. If both are 0, float division gives NaN instead of throwing, and NaN is passed
			// on.
			float plusAssetsNumber = 1;

			try {
				float plusValue = Float.parseFloat(plusAssets.replace(decode(ENCODED[56], ENCODED[63], ENCODED[802] - 1), ""));
				float minusAssetsNumber = Float.parseFloat(minusAssets.replace(decode(ENCODED[56], ENCODED[63], ENCODED[802] - 1), ""));

				float result = plusValue / (plusValue + minusAssetsNumber);

				plusAssetsNumber = result;

			}catch (Exception e) {
				// 금액을 읽을 수 없으면 기본 비율을 쓴다.
			}


			((TextView) mRootView.findViewById(R.id.userText)).setText(name);
			((TextView) mRootView.findViewById(R.id.netAssetsText)).setText(netAssets);
			((TextView) mRootView.findViewById(R.id.plusAssetsText)).setText(plusAssets + decode(937, ENCODED[43], ENCODED[49] + 1));
			((TextView) mRootView.findViewById(R.id.minusAssetsText)).setText(minusAssets + decode(937, ENCODED[43], ENCODED[49] + 1));
			((MainProgressView) mRootView.findViewById(R.id.assetProgress)).setProgress(plusAssetsNumber);

			// Marks the lookup as done and hides its button, so it is not offered again until
			// setLogout resets the flag and shows the button.
			assetRequested = true;

			mRootView.findViewById(R.id.assetButtonLayout).setVisibility(View.GONE);
			break;
		case MainDataService.TAG_CUSTOMER_FAN:
			// Kept for goToFanClubNoUerApp, which can only be reached from the shortcut button set
			// up further down in this branch.
			this.포인트조회 = null;
			this.포인트조회 = responseData;

			// 고객정보 가져온다.
			DataSet loginCustomerInfo = mLogInHelper.getLogInInfo();
			if (loginCustomerInfo == null)
			{
				return;
			}

			// equals is called on the decoded constant, so a missing field in the reply counts as
			// the not-a-member case instead of throwing.
			if ( decode(ENCODED[366], ENCODED[63], 17).equals( responseData.getString(decode(705, ENCODED[8], seed & 0x3f)) ) )
			{ // - 1. 신한 FAN 클럽에 가입한 경우
				( (LinearLayout)mRootView.findViewById(R.id.fanUser)).setVisibility(View.VISIBLE);
				( (LinearLayout)mRootView.findViewById(R.id.fanNoUser)).setVisibility(View.GONE);
				( (TextView)mRootView.findViewById(R.id.fanPointText)).setText( responseData.findString(decode(922, ENCODED[18], 48340)) + decode(ENCODED[530], ENCODED[63], ENCODED[338]) );
				( (Button)mRootView.findViewById(R.id.fanDetail)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.신한FAN클럽_적립사용안내);
					}
				});
			}
			else
			{ // - 2. 신한 FAN 클럽에 가입하지 않은 경우
				( (LinearLayout)mRootView.findViewById(R.id.fanUser)).setVisibility(View.GONE);
				( (LinearLayout)mRootView.findViewById(R.id.fanNoUser)).setVisibility(View.VISIBLE);
				
				// A null point value, or one equal to the default amount text, selects the
				// no-points panel; any other value is shown with a suffix.
				if ( responseData.findString(decode(922, ENCODED[18], 48340)) == null || decode(ENCODED[366], ENCODED[63], ENCODED[63] & 0x3c).equals( responseData.findString(decode(922, ENCODED[18], 48340)) ) )
				{ // -1. 누적 포인트가 없음
					( (LinearLayout)mRootView.findViewById(R.id.fanNoUseNoPoint)).setVisibility(View.VISIBLE);
					( (LinearLayout)mRootView.findViewById(R.id.fanNoUsePoint)).setVisibility(View.GONE);
				} else
				{ // -2. 누적 포인트가 있음
					( (LinearLayout)mRootView.findViewById(R.id.fanNoUseNoPoint)).setVisibility(View.GONE);
					( (LinearLayout)mRootView.findViewById(R.id.fanNoUsePoint)).setVisibility(View.VISIBLE);
					( (TextView)mRootView.findViewById(R.id.fanPointNoUserText)).setText( responseData.findString(decode(922, ENCODED[18], 48340)) + decode(ENCODED[530], ENCODED[63], ENCODED[338]) );
				}

				( (Button)mRootView.findViewById(R.id.fanShortCut)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goToFanClubNoUerApp();
					}
				});
			}

			// The point lookup is marked as done and its button hidden for the rest of this login,
			// whichever branch was taken.
			fanRequested = true;
			mRootView.findViewById(R.id.fanButtonLayout).setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 순서가 지정된 배너는 그 위치에, 나머지는 빈 위치에 임의로 배치한다.
	 */
	private void settingBannerImagePosition(DataSet bannerDataSet){
		// Pass one puts each banner whose order is 1 to n at index order - 1, so a later banner
		// with the same order overwrites an earlier one. Pass two gives every other banner a
		// random empty slot. Pass three appends filled slots in index order. For example, with n =
		// 3 and orders 2, 0, 7, the first banner goes to index 1 and the others go randomly to 0
		// and 2.
		LinkStatus[] statusArray = new LinkStatus[bannerDataSet.getSubList().size()];
		String[] imageURLs = new String[bannerDataSet.getSubList().size()];
		for(int i=0;i<bannerDataSet.getSubList().size();i++) {
			DataSet element = bannerDataSet.getSubList().get(i);
			LinkStatus status = new LinkStatus(element);
				
			// The order is read with a default of -1, so a banner without one is treated as
			// unordered and handled in pass two.
			if(element.findInt(decode(619, ENCODED[46], 51028), -1)>0 && element.findInt(decode(619, ENCODED[46], 51028), -1)<bannerDataSet.getSubList().size()+1) {
				statusArray[element.findInt(decode(619, ENCODED[46], 51028), -1)-1] = status;
				imageURLs[element.findInt(decode(619, ENCODED[46], 51028), -1)-1] = element.findString(decode(926, ENCODED[22], 51028),"");
				log.debug(decode(886, ENCODED[518], ENCODED[26])+(element.findInt(decode(619, ENCODED[46], 51028), -1)-1));
				log.debug(decode(seed | 0x318, ENCODED[5], ENCODED[26])+element.findString(decode(926, ENCODED[22], 51028),""));
			}
				
		}
		
		for(int i=0;i<bannerDataSet.getSubList().size();i++) {
			DataSet element = bannerDataSet.getSubList().get(i);
			LinkStatus status = new LinkStatus(element);
				
			if(element.findInt(decode(619, ENCODED[46], 51028), -1)<=0 || element.findInt(decode(619, ENCODED[46], 51028), -1) >= bannerDataSet.getSubList().size()+1) {
				// Draws up to n * 100 random indexes looking for an empty slot. If none is found,
				// for example because every slot is taken, the banner is left out.
				Random rm = new Random();
				int index = rm.nextInt(bannerDataSet.getSubList().size());
				for(int k = 0; k<bannerDataSet.getSubList().size()*100; k++) {
					if(statusArray[index]==null) {
						statusArray[index] = status;
						imageURLs[index] = element.findString(decode(926, ENCODED[22], 51028),"");
						log.debug(decode(422, ENCODED[518], ENCODED[26])+(index));
						log.debug(decode(ENCODED[366], ENCODED[5], ENCODED[26])+element.findString(decode(926, ENCODED[22], 51028),""));
						
						int temp = rm.nextInt(bannerDataSet.getSubList().size());
						break;
					}
					index = rm.nextInt(bannerDataSet.getSubList().size());
				}
			}
		}
		
		for(int i =0; i<bannerDataSet.getSubList().size(); i++) {
			if(statusArray[i]!=null) { 
				bannerList.add(statusArray[i]);
				// Null slots, which are left by overwritten orders or failed draws, are skipped.
				// bannerList and the view's URLs therefore grow together and stay aligned.
				bannerSlideView.addURL(imageURLs[i], statusArray[i].title, 2);
			}
		}
				
		
	}

	private void setMyMenuButtonDrawable(Button button, String imageFilename) {
		Drawable drawable = null;
		try {
			// Depending on the contents manager, the icon is loaded either from bundled assets or
			// from the manager's content path, each under its own decoded folder prefix and with
			// the text stripped in initializeMyMenu added back. A null drawable or any exception
			// leaves a flat color background instead.
			OrchestraContentsManager contentsManager = OrchestraContentsManager.getInstance(getActivity());
			if (contentsManager.isFromAsset(getActivity())) {
				drawable = DrawableUtil.getAssetDrawable(getActivity(), decode(717, ENCODED[33], ENCODED[144]) + imageFilename + decode(419, ENCODED[39], -ENCODED[317]), 320);
			} else {
				drawable = DrawableUtil.getFileDrawable(getActivity(), contentsManager.getContentPath(getActivity(), decode(519, ENCODED[40], ENCODED[13]) + imageFilename + decode(419, ENCODED[39], -ENCODED[317])), 320);
			}

			if (drawable != null) {
				button.setBackgroundDrawable(drawable);
			} else {
				button.setBackgroundResource(R.color.c_f1f1f1);
			}
		} catch (Exception e) {
			log.debug(decode(ENCODED[56], ENCODED[46], ENCODED[13]));
			button.setBackgroundResource(R.color.c_f1f1f1);
			e.printStackTrace();
		}
	}

	private void goToFanClubNoUerApp(){
		// Shows a two-button alert. Confirming sends the stored 포인트조회 reply back through
		// requestCustomerFanNoUser and then opens an external app through a new MenuHelper; the
		// other button cancels the alert.
		int lengthBase = ENCODED[49] + 1;
		alert.showAlertMsg(decode(625, lengthBase, 0xc2c0 | lengthBase), decode(376, ENCODED[39], 44000), new DialogInterface.OnClickListener() {
			private static final byte[] ENCODED = {126, 22, -41, -18, -20, -5, -20, 23, -3, -22, 9};
			private static int seed = 86;

			@Override
			public void onClick(DialogInterface dialog, int which) {

				MainDataService dataService = new MainDataService(mBaseActivity);
				dataService.requestCustomerFanNoUser(포인트조회);

				MenuHelper menuHelper = new MenuHelper( getContext(), log, mLogInHelper );
				( menuHelper ).goExternalApp(decode(-1, 0, 0).intern(), "", "");

			}

			// Returns 8 - lengthBase * 2 bytes. The first byte is valueBase * 4 + 65, and each
			// next byte is the previous one minus ENCODED[position] minus 5, with position
			// starting at offset + 5. The only call, decode(-1, 0, 0), builds 8 bytes from indexes
			// 4 to 10.
			private static String decode(int offset, int lengthBase, int valueBase) {
				int position = offset + 4;
				int count = 0;
				int length = 8 - lengthBase * 2;
				int value = valueBase * 4 + 65;
				byte[] data = ENCODED;
				byte[] bytes = new byte[length];
				int last = length - 1;
				if (data == null) {
					value = position + -last - 5;
				}
				while (true) {
					bytes[count] = (byte) value;
					if (count == last) {
						return new String(bytes, 0);
					}
					position++;
					count++;
					value = value + -data[position] - 5;
				}
			}
		}, decode(792, ENCODED[43], 52680), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alert.cancel();
			}
		}, true);
		
	}

	private void goToFanClubApp() {
		// Asks for confirmation with a yes/no dialog. Yes opens an external app through a new
		// MenuHelper; no cancels the alert.
		alert.showCustomConfirmMsgYesNo(decode(329, ENCODED[43], 50476), decode(465, ENCODED[25], ENCODED[540]), new DialogInterface.OnClickListener() {
			private static final byte[] ENCODED = {29, 104, -59, 116, -20, -5, -20, 23, -3, -22, 9};
			private static int seed = 120;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				MenuHelper menuHelper = new MenuHelper( getContext(), log, mLogInHelper );
				( menuHelper ).goExternalApp(decode(-1, 0, 0).intern(), "", "");
			}

			// Returns lengthBase * 3 + 8 bytes. The first byte is 65 - valueBase * 4, and each
			// next byte is the previous one minus ENCODED[position] minus 5, with position
			// starting at offset + 5. The call decode(-1, 0, 0) builds 8 bytes from indexes 4 to
			// 10.
			private static String decode(int offset, int lengthBase, int valueBase) {
				byte[] data = ENCODED;
				int position = offset + 4;
				int count = 0;
				int value = 65 - valueBase * 4;
				int length = lengthBase * 3 + 8;
				byte[] bytes = new byte[length];
				int last = length - 1;
				if (data == null) {
					value = value + -position - 5;
				}
				while (true) {
					position++;
					bytes[count] = (byte) value;
					if (count == last) {
						return new String(bytes, 0);
					}
					count++;
					value = value + -data[position] - 5;
				}
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alert.cancel();
			}
		});
	}

	/**
	 * Returns 81 - lengthBase chars, interned. The first char is start + 32, and each next char is
	 * the previous one plus ENCODED[position] minus 70, with position starting at offset + 5. For
	 * example, lengthBase 75 gives 6 chars built from ENCODED[offset + 5] to ENCODED[offset + 9].
	 * The last index read is offset + length + 3. Many callers pass table entries as arguments, so
	 * editing one entry can change several strings.
	 */
	public static String decode(int offset, int lengthBase, int start) {
		int position = offset + 4;
		int count = 0;
		int value = start + 32;
		short[] data = ENCODED;
		int length;
		char[] chars = new char[length = 81 - lengthBase];
		if (data == null) {
			value = position + value - 70;
		}
		while (true) {
			int current = count;
			count++;
			chars[current] = (char) value;
			position++;
			if (count == length) {
				return new String(chars).intern();
			}
			value = value + data[position] - 70;
		}
	}

}
