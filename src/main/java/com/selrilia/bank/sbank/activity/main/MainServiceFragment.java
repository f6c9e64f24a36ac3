/*
 * Builds the main screen's service tab and keeps it in step with orientation and login state. On
 * first creation, onCreateView inflates the layout once and fills it. It adds two identical
 * six-button menu strips, a sliding banner, two fixed banner rows, six bottom links and two offer
 * tiles, taking each block's data from shared activity data or, failing that, from one of two
 * stored files. While logged in on the first tab, setServiceDataService sends chart and calendar
 * requests, and onCompleteDataService turns the replies into a chart and a seven-day schedule. The
 * updateChart, updateCalender and offerRequested flags stop repeat requests until setLogout clears
 * them.
 */
package com.selrilia.bank.sbank.activity.main;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.main.component.AnimatedSlideView;
import com.selrilia.bank.sbank.activity.main.component.EnhancedImageView;
import com.selrilia.bank.sbank.activity.main.component.MainCalenderLayout;
import com.selrilia.bank.sbank.activity.main.component.RemoteImageSlideView;
import com.selrilia.bank.sbank.activity.main.component.RemoteImageView;
import com.selrilia.bank.sbank.activity.main.component.SlideMenuView;
import com.selrilia.bank.sbank.activity.main.component.VolumeChartView;
import com.selrilia.bank.sbank.activity.transfer.UiIntegrityCheck;
import com.selrilia.bank.sbank.common.MenuHelper.LinkStatus;
import com.selrilia.bank.sbank.common.smartoffer.SmartOfferView;
import com.selrilia.bank.sbank.common.util.SHBDataStructureUtil;
import com.selrilia.bank.sbank.dataservice.main.MainDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * mRootView, mBaseActivity, mLogInHelper, mMenuHelper and log are not declared in this class, so
 * they come from MainBaseFragment. Every literal key, code and log text here is rebuilt at run
 * time by stringify or by the two decoders inside the listeners.
 */
public class MainServiceFragment extends MainBaseFragment
{
	/**
	 * Only the first call that finds version info builds the views. Later calls, or calls after a
	 * rebuild, reuse mRootView and only reapply the orientation and login state below. If version
	 * info is missing, this method leaves mRootView untouched and returns whatever it already
	 * holds.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		log.debug(stringify(117, 11, 54533), stringify(1452, 31, 54567));
		super.onCreateView(inflater, container, savedInstanceState);

		// The cookie tiles later read from versionInfo without another null check; this is safe
		// only because that code sits inside the guard that requires versionInfo to be non-null.
		final DataSet versionInfo = mBaseActivity.getShare().getVersionInfo();
		mBaseActivity.getShare().getMainMenuInfo();

		// The mRootView null test makes the whole build run once per fragment instance. Without
		// it, each call would inflate a new tree and add a fresh set of menu buttons.
		if ( mRootView == null && versionInfo != null )
		{
			mRootView = inflater.inflate(R.layout.main_service_fragment, container, false);

			updateVersion();

			chartLayout = mRootView.findViewById(R.id.chartLayout);
			assetDescLayout = mRootView.findViewById(R.id.assetDescLayout);

			// 차트 초기화
			chartView = (VolumeChartView) mRootView.findViewById(R.id.chart);

			// 메뉴 버튼 초기화
			SlideMenuView menu = (SlideMenuView) mRootView.findViewById(R.id.menu);

			// The two arrays are parallel: entry i is the icon and the spoken description of menu
			// button i. Both need at least six entries, because the loops below read indexes 0 to
			// 5.
			final int[] menuIconImgIds = {
				 R.drawable.main_btn_service_menu_01_x
				, R.drawable.main_btn_service_menu_02_x
				, R.drawable.main_btn_service_menu_03_x
				, R.drawable.main_btn_service_menu_04_x
				, R.drawable.main_btn_service_menu_05_x
				, R.drawable.main_btn_service_menu_06_x
			};

			final int[] menuItemDescResIds = {
				 R.string.main_desc_service_menu_01
				, R.string.main_desc_service_menu_02
				, R.string.main_desc_service_menu_03
				, R.string.main_desc_service_menu_04
				, R.string.main_desc_service_menu_05
				, R.string.main_desc_service_menu_06
			};

			// Each button's tag is its loop index. mainMenuListener switches on that Integer tag,
			// so the order of these arrays must match cases 0 to 5 there.
			for ( int index = 0 ; index < 6 ; index++ )
			{
				Button button = new Button(getContext());
				button.setTag(index);
				button.setBackgroundResource(menuIconImgIds[index]);
				button.setOnClickListener(mainMenuListener);
				button.setContentDescription(getString(menuItemDescResIds[index]));
				menu.addElement(button);
			}

			// A second strip gets its own new buttons, because a view can have only one parent.
			// onPortrait shows the first strip and onLandscape shows this one, so exactly one set
			// is visible after either call.
			menu = (SlideMenuView) mRootView.findViewById(R.id.menu2);
			for ( int index = 0 ; index < 6 ; index++ )
			{
				Button button = new Button(getContext());
				button.setTag(index);
				button.setBackgroundResource(menuIconImgIds[index]);
				button.setOnClickListener(mainMenuListener);
				button.setContentDescription(getString(menuItemDescResIds[index]));
				menu.addElement(button);
			}

			// These views route to this fragment's onClick, which picks the destination by view
			// id.
			mRootView.findViewById(R.id.row01).setOnClickListener(this);
			mRootView.findViewById(R.id.row02).setOnClickListener(this);

			mRootView.findViewById(R.id.calendarDescLayout).setOnClickListener(this);
			mRootView.findViewById(R.id.assetDescLayout).setOnClickListener(this);

			mRootView.findViewById(R.id.cookieButton).setOnClickListener(this);
			mRootView.findViewById(R.id.cookieDefault).setOnClickListener(this);
			mRootView.findViewById(R.id.cookieItem01).setOnClickListener(this);
			mRootView.findViewById(R.id.cookieItem02).setOnClickListener(this);
			mRootView.findViewById(R.id.banner01Empty).setOnClickListener(this);

			final EnhancedImageView imgView = (EnhancedImageView) mRootView.findViewById(R.id.banner01Empty);
			// The empty-banner placeholder gets the same ratio value that slideView is given as
			// its default below, so swapping one for the other keeps the same proportions.
			imgView.setAspectRatio(4.173913F);

			// Banner lookup order: first the shared banner info at a key path. If that key is
			// missing, it tries the first stored file and then the second. When there is no shared
			// info at all, it tries the first file, then the second, and finally the second file
			// alone if the first does not exist.
			DataSet mainBannerData = null;
			DataSet mainbannerInfo = mBaseActivity.getShare().getMainBannerInfo();
			if ( mainbannerInfo != null )
			{
				mainBannerData = mainbannerInfo.getDataKeyPath(stringify(1413, 39, 54578));
				// When shared info exists but lacks the key and the first file is absent, the
				// second file is not tried, and mainBannerData stays null.
				if ( mainBannerData == null && SHBDataStructureUtil.isExistFile(getContext(), stringify(1527, 19, 54527)) )
				{
					// Each stored file holds a map; the entry under a fixed key is cast to
					// DataSet, and the same key path is looked up inside it.
					DataSet filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(1527, 19, 54527))).get(stringify(342, 6, 54544));
					mainBannerData = filtered_data.getDataKeyPath(stringify(1413, 39, 54578));
					log.debug(stringify(encodedStrings[930], 24, 54529));
					if ( mainBannerData == null )
					{
						filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(1168, 16, 54533))).get(stringify(342, 6, 54544));
						mainBannerData = filtered_data.getDataKeyPath(stringify(1413, 39, 54578));
						log.debug(stringify(859, 28, 54529));
					}
				}
			}
			else
			{
				if ( SHBDataStructureUtil.isExistFile(getContext(), stringify(1527, 19, 54527)) )
				{
					DataSet filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(1527, 19, 54527))).get(stringify(342, 6, 54544));
					mainBannerData = filtered_data.getDataKeyPath(stringify(1413, 39, 54578));
					log.debug(stringify(793, 25, 54529));
					if ( mainBannerData == null )
					{
						filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(1168, 16, 54533))).get(stringify(342, 6, 54544));
						mainBannerData = filtered_data.getDataKeyPath(stringify(1413, 39, 54578));
						log.debug(stringify(1019, 29, 54529));
					}
				}
				else if ( SHBDataStructureUtil.isExistFile(getContext(), stringify(1168, 16, 54533)) )
				{
					// Reached only when there is no shared banner info and the first file does not
					// exist.
					log.debug(stringify(281, 22, 54529));
					final DataSet filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(1168, 16, 54533))).get(stringify(342, 6, 54544));
					mainBannerData = filtered_data.getDataKeyPath(stringify(1413, 39, 54578));
				}
				else
				{
					log.debug(stringify(1053, 27, 54529));
				}
			}

			// slideView must be assigned before settingBannerImagePosition runs, because that
			// method adds the URLs straight into it.
			slideView = (RemoteImageSlideView) mRootView.findViewById(R.id.banner01);

			// bannerEmpty starts true and is cleared only inside settingBannerImagePosition, once
			// at least one banner slot is filled. With no data, the placeholder is shown instead.
			bannerEmpty = true;
			if ( mainBannerData != null )
			{
				bannerList = new ArrayList<LinkStatus>();
				settingBannerImagePosition(mainBannerData);
			}

			if ( bannerEmpty )
			{
				slideView.setVisibility(View.GONE);
				mRootView.findViewById(R.id.banner01Empty).setVisibility(View.VISIBLE);
			}

			// The default image and ratio are set even when the slide view is hidden, so a later
			// setLogout that shows it again has them in place.
			slideView.setDefaultImageResource(R.drawable.main_img_banner_default);
			slideView.setDefaultAspectRatio(4.173913F);

			slideView.setOnItemClickListener(new AnimatedSlideView.OnItemClickListener()
			{
				@Override
				public void onItemClick(final AnimatedSlideView view, final int position)
				{
					// The position from the slide view indexes bannerList. This works because
					// settingBannerImagePosition calls bannerList.add and slideView.addURL
					// together for each filled slot, keeping the two in the same order.
					final LinkStatus linkStatus = bannerList.get(position);
					mMenuHelper.goLink(linkStatus);
				}
			});
			// The reload comes after every addURL call, so the slide view starts with the full
			// list.
			slideView.reload();

			// The fixed-row banners use the same fallback order as above with a different key
			// path. When both files are consulted and still yield nothing, mainBannerData2 stays
			// null and the rows keep their default background.
			DataSet mainBannerData2 = null;
			DataSet mainbannerInfo2 = mBaseActivity.getShare().getMainBannerInfo();
			if ( mainbannerInfo2 != null )
			{
				mainBannerData2 = mainbannerInfo2.getDataKeyPath(stringify(1256, 43, 54578));
				log.debug(stringify(303, 38, 54529));
				// This dumps the whole shared banner info to the log between two identical marker
				// lines.
				mainbannerInfo2.printAllData();
				log.debug(stringify(303, 38, 54529));
				if ( mainBannerData2 == null && SHBDataStructureUtil.isExistFile(getContext(), stringify(1527, 19, 54527)) )
				{
					DataSet filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(1527, 19, 54527))).get(stringify(342, 6, 54544));
					mainBannerData2 = filtered_data.getDataKeyPath(stringify(1256, 43, 54578));
					log.debug(stringify(933, 45, 54529));
					if ( mainBannerData2 == null )
					{
						filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(1168, 16, 54533))).get(stringify(342, 6, 54544));
						mainBannerData2 = filtered_data.getDataKeyPath(stringify(1256, 43, 54578));
						log.debug(stringify(184, 49, 54529));
						if ( mainBannerData2 == null )
						{
							mainBannerData2 = null;
						}
					}
				}
			}
			else
			{
				if ( SHBDataStructureUtil.isExistFile(getContext(), stringify(1527, 19, 54527)) )
				{
					DataSet filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(1527, 19, 54527))).get(stringify(342, 6, 54544));
					mainBannerData2 = filtered_data.getDataKeyPath(stringify(1256, 43, 54578));
					log.debug(stringify(1551, 46, 54529));
					if ( mainBannerData2 == null )
					{
						filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(1168, 16, 54533))).get(stringify(342, 6, 54544));
						mainBannerData2 = filtered_data.getDataKeyPath(stringify(1256, 43, 54578));
						log.debug(stringify(462, 50, 54529));
						if ( mainBannerData2 == null )
						{
							mainBannerData2 = null;
							log.debug(stringify(647, 23, 54529));
						}
					}
				}
				else if ( SHBDataStructureUtil.isExistFile(getContext(), stringify(1168, 16, 54533)) )
				{
					DataSet filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(1168, 16, 54533))).get(stringify(342, 6, 54544));
					mainBannerData2 = filtered_data.getDataKeyPath(stringify(1256, 43, 54578));
					log.debug(stringify(887, 36, 54529));
					if ( mainBannerData2 == null )
					{
						mainBannerData2 = null;
					}
				}
			}

			imageView1 = (RemoteImageView) mRootView.findViewById(R.id.row01);
			imageView2 = (RemoteImageView) mRootView.findViewById(R.id.row02);

			// bannerList2din is created only when row data was found. onClick reads it only while
			// the real-row layout is visible.
			if ( mainBannerData2 != null )
			{
				bannerList2din = new ArrayList<LinkStatus>();
				settingServBanner2DinImagePosition(mainBannerData2);
			}

			// Both rows get the default background, whether or not images were queued for them in
			// settingServBanner2DinImagePosition.
			imageView1.setBackgroundResource(R.drawable.main_img_banner_default);
			imageView2.setBackgroundResource(R.drawable.main_img_banner_default);

			// 하단 링크 바.
			final TextView linkName01 = (TextView) mRootView.findViewById(R.id.main_service_link_title_01);
			// The six title views and six description views below are filled by position from the
			// main menu data, the first entry going to slot 01.
			final TextView linkName02 = (TextView) mRootView.findViewById(R.id.main_service_link_title_02);
			final TextView linkName03 = (TextView) mRootView.findViewById(R.id.main_service_link_title_03);
			final TextView linkName04 = (TextView) mRootView.findViewById(R.id.main_service_link_title_04);
			final TextView linkName05 = (TextView) mRootView.findViewById(R.id.main_service_link_title_05);
			final TextView linkName06 = (TextView) mRootView.findViewById(R.id.main_service_link_title_06);

			final TextView linkDesc01 = (TextView) mRootView.findViewById(R.id.main_service_link_desc_01);
			final TextView linkDesc02 = (TextView) mRootView.findViewById(R.id.main_service_link_desc_02);
			final TextView linkDesc03 = (TextView) mRootView.findViewById(R.id.main_service_link_desc_03);
			final TextView linkDesc04 = (TextView) mRootView.findViewById(R.id.main_service_link_desc_04);
			final TextView linkDesc05 = (TextView) mRootView.findViewById(R.id.main_service_link_desc_05);
			final TextView linkDesc06 = (TextView) mRootView.findViewById(R.id.main_service_link_desc_06);

			// 하단 메뉴 메인메뉴 추가.
			DataSet mainMenuData = null;
			// Main menu lookup uses two other stored files but the same fallback pattern as the
			// banners. Whenever the chain ends with no data, main_service_menu_not_use is set.
			// onClick then sends the bottom links to fixed destinations instead of MainMenuList.
			final DataSet menuInfo = mBaseActivity.getShare().getMainMenuInfo();
			if ( menuInfo != null )
			{
				mainMenuData = menuInfo.getDataKeyPath(stringify(1605, 40, 54578));
				log.debug(stringify(1383, 27, 54529));
				// As with the banners, if shared menu info exists but lacks the key and the first
				// file is absent, the flag stays false and mainMenuData stays null.
				if ( mainMenuData == null && SHBDataStructureUtil.isExistFile(getContext(), stringify(772, 17, 54527)) )
				{
					final DataSet filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(772, 17, 54527))).get(stringify(342, 6, 54544));
					mainMenuData = filtered_data.getDataKeyPath(stringify(1605, 40, 54578));
					log.debug(stringify(147, 34, 54529));
					if ( mainMenuData == null )
					{
						final DataSet filtered_data2 = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(611, 14, 54533))).get(stringify(342, 6, 54544));
						mainMenuData = filtered_data2.getDataKeyPath(stringify(1605, 40, 54578));
						log.debug(stringify(1334, 38, 54529));
						if ( mainMenuData == null )
						{
							mainMenuData = null;
							main_service_menu_not_use = true;
						}
					}
				}
			}
			else
			{
				if ( SHBDataStructureUtil.isExistFile(getContext(), stringify(772, 17, 54527)) )
				{
					final DataSet filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(772, 17, 54527))).get(stringify(342, 6, 54544));
					mainMenuData = filtered_data.getDataKeyPath(stringify(1605, 40, 54578));
					log.debug(stringify(147, 34, 54529));
					if ( mainMenuData == null )
					{
						final DataSet filtered_data2 = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(611, 14, 54533))).get(stringify(342, 6, 54544));
						mainMenuData = filtered_data2.getDataKeyPath(stringify(1605, 40, 54578));
						log.debug(stringify(1334, 38, 54529));
						if ( mainMenuData == null )
						{
							mainMenuData = null;
							main_service_menu_not_use = true;
						}
					}
				}
				else if ( SHBDataStructureUtil.isExistFile(getContext(), stringify(611, 14, 54533)) )
				{
					final DataSet filtered_data = (DataSet) ((HashMap<String, Object>) SHBDataStructureUtil.readObjectFile(getContext(), stringify(611, 14, 54533))).get(stringify(342, 6, 54544));
					mainMenuData = filtered_data.getDataKeyPath(stringify(1605, 40, 54578));
					log.debug(stringify(1483, 31, 54529));
					if ( mainMenuData == null )
					{
						mainMenuData = null;
						main_service_menu_not_use = true;
					}
				}
				else if ( versionInfo != null )
				{
					// versionInfo is known to be non-null inside this block, so the flag is set
					// whenever neither menu file exists.
					mainMenuData = null;
					main_service_menu_not_use = true;
				}

			}

			// Each sub-entry becomes a LinkStatus in MainMenuList. Entry i also fills title,
			// description and click listener of slot i+1, so onClick can read MainMenuList.get(i)
			// for bottomLink i+1.
			if ( mainMenuData != null )
			{
				// linkNumber counts slots already filled, from 0 to 5. It selects which of the six
				// view pairs the current entry writes into.
				int linkNumber = 0;
				MainMenuList = new ArrayList<LinkStatus>();
				for ( final DataSet dataSet : mainMenuData.getSubList() )
				{
					final LinkStatus linkStatus = new LinkStatus(dataSet);
					MainMenuList.add(linkStatus);

					if ( linkNumber == 0 )
					{
						// Missing title or description fields become empty text rather than null.
						linkName01.setText(dataSet.findString(stringify(1332, 2, 6944), ""));
						linkDesc01.setText(dataSet.findString(stringify(1133, 3, 6944), ""));
						mRootView.findViewById(R.id.bottomLink01).setOnClickListener(this);
						linkNumber++;
					}
					else if ( linkNumber == 1 )
					{
						linkName02.setText(dataSet.findString(stringify(1332, 2, 6944), ""));
						linkDesc02.setText(dataSet.findString(stringify(1133, 3, 6944), ""));
						mRootView.findViewById(R.id.bottomLink02).setOnClickListener(this);
						linkNumber++;
					}
					else if ( linkNumber == 2 )
					{
						mRootView.findViewById(R.id.bottomLink03).setOnClickListener(this);
						linkName03.setText(dataSet.findString(stringify(1332, 2, 6944), ""));
						linkDesc03.setText(dataSet.findString(stringify(1133, 3, 6944), ""));
						linkNumber++;
					}
					else if ( linkNumber == 3 )
					{
						mRootView.findViewById(R.id.bottomLink04).setOnClickListener(this);
						linkName04.setText(dataSet.findString(stringify(1332, 2, 6944), ""));
						linkDesc04.setText(dataSet.findString(stringify(1133, 3, 6944), ""));
						linkNumber++;
					}
					else if ( linkNumber == 4 )
					{
						mRootView.findViewById(R.id.bottomLink05).setOnClickListener(this);
						linkName05.setText(dataSet.findString(stringify(1332, 2, 6944), ""));
						linkDesc05.setText(dataSet.findString(stringify(1133, 3, 6944), ""));
						linkNumber++;
					}
					else if ( linkNumber == 5 )
					{
						mRootView.findViewById(R.id.bottomLink06).setOnClickListener(this);
						linkName06.setText(dataSet.findString(stringify(1332, 2, 6944), ""));
						linkDesc06.setText(dataSet.findString(stringify(1133, 3, 6944), ""));
					}
				}
			}

			// The offer tiles need at least two entries. A missing list, or one with fewer than
			// two entries, hides the tile layout and shows the default tile instead.
			boolean isCookieShow = false;
			DataSet cookieInfo = versionInfo.getDataKeyPath(stringify(42, 32, 54579));
			if ( cookieInfo == null || cookieInfo.getSubList().size() < 2 )
			{
				isCookieShow = true;
			}
			else
			{
				int index = 0;
				TextView cookieCorpName;
				TextView cookieProductName;
				RemoteImageView cookieImgView;
				DataSet aCookie;
				String contentDescription;
				// Only the first two entries are used; the index test skips the rest, though index
				// keeps counting.
				for ( DataSet item : cookieInfo.getSubList() )
				{
					aCookie = item;
					if ( index == 0 )
					{
						cookieCorpName = (TextView) mRootView.findViewById(R.id.cookieCorp01);
						cookieCorpName.setText(aCookie.findString(stringify(1597, 8, 54567), ""));
						// The name and product texts are hidden from accessibility, so a screen
						// reader reads the single combined description set on the image instead of
						// three separate items.
						setAccEventVisible(cookieCorpName, false);

						cookieProductName = (TextView) mRootView.findViewById(R.id.cookieText01);
						cookieProductName.setText(aCookie.findString(stringify(233, 7, 54567), ""));
						setAccEventVisible(cookieProductName, false);

						// The description joins the company name, the product name, a string
						// resource and a trailing string. For that last string, stringify's
						// arguments are themselves derived from table entry 680.
						contentDescription = aCookie.findString(stringify(1597, 8, 54567), "")
							+ aCookie.findString(stringify(233, 7, 54567), "")
							+ getString(R.string.main_desc_service_smart_cookie)
							+ stringify(encodedStrings[680], encodedStrings[680] & 5, (encodedStrings[680] & 5) | 0xe22);
						cookieImgView = (RemoteImageView) mRootView.findViewById(R.id.cookieItem01);
						// The default drawable is shown until the remote image fetched by load
						// arrives.
						cookieImgView.setAspectRatio(1.075F);
						cookieImgView.setContentDescription(contentDescription);
						cookieImgView.setImageResource(R.drawable.main_img_banner_default);
						cookieImgView.load(aCookie.findString(stringify(388, 6, 54567), ""), 1);
					}
					else if ( index == 1 )
					{
						cookieCorpName = (TextView) mRootView.findViewById(R.id.cookieCorp02);
						cookieCorpName.setText(aCookie.findString(stringify(1597, 8, 54567), ""));
						setAccEventVisible(cookieCorpName, false);

						cookieProductName = (TextView) mRootView.findViewById(R.id.cookieText02);
						cookieProductName.setText(aCookie.findString(stringify(233, 7, 54567), ""));
						setAccEventVisible(cookieProductName, false);

						contentDescription = aCookie.findString(stringify(1597, 8, 54567), "")
							+ aCookie.findString(stringify(233, 7, 54567), "")
							+ getString(R.string.main_desc_service_smart_cookie)
							+ stringify(encodedStrings[680], encodedStrings[680] & 5, (encodedStrings[680] & 5) | 0xe22);
						cookieImgView = (RemoteImageView) mRootView.findViewById(R.id.cookieItem02);
						cookieImgView.setAspectRatio(1.075F);
						cookieImgView.setContentDescription(contentDescription);
						cookieImgView.setImageResource(R.drawable.main_img_banner_default);
						cookieImgView.load(aCookie.findString(stringify(388, 6, 54567), ""), 1);
					}
					index++;
				}
			}

			if ( isCookieShow )
			{
				mRootView.findViewById(R.id.cookieLayout).setVisibility(View.GONE);
				mRootView.findViewById(R.id.cookieDefault).setVisibility(View.VISIBLE);
			}
		}

		// Orientations other than portrait and landscape fall through, leaving the menu strips as
		// they were.
		switch ( getActivity().getResources().getConfiguration().orientation )
		{
			case Configuration.ORIENTATION_PORTRAIT:// 세로
				onPortrait();
				break;

			case Configuration.ORIENTATION_LANDSCAPE:// 가로
				onLandscape();
				break;
		}

		// This runs on every call, including reuse of an existing view, so the tab always matches
		// the current login state.
		if ( mLogInHelper != null && mLogInHelper.isLogIn() )
			setLogin();
		else
			setLogout();

		return mRootView;
	}

	/**
	 * This sets whether a view is reported to accessibility services. The call exists only from
	 * API level 16 (Jelly Bean), so on older devices this method does nothing.
	 */
	public void setAccEventVisible(final View vv, final boolean bCondition)
	{
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			vv.setImportantForAccessibility(bCondition ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
	}

	@Override
	public void onPortrait()
	{
		// Both orientation handlers can be called before the view exists; the null check makes
		// them no-ops until then.
		if ( mRootView != null )
		{
			mRootView.findViewById(R.id.menu).setVisibility(View.VISIBLE);
			mRootView.findViewById(R.id.menu2).setVisibility(View.GONE);
		}
	}

	@Override
	public void onLandscape()
	{
		if ( mRootView != null )
		{
			mRootView.findViewById(R.id.menu).setVisibility(View.GONE);
			mRootView.findViewById(R.id.menu2).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This shows the logged-in layout. The chart and asset summary appear only if the last chart
	 * reply had entries, and the banners give way to the offer view. The offer request is sent
	 * once per login, guarded by offerRequested.
	 */
	public void setLogin()
	{
		if ( mRootView == null )
			return;

		// chartCount is zero until a chart reply arrives, so the chart stays hidden right after
		// login until onCompleteDataService sets it.
		if ( chartCount > 0 )
		{
			if ( chartLayout != null )
				chartLayout.setVisibility(View.VISIBLE);
			if ( assetDescLayout != null )
				assetDescLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			if ( chartLayout != null )
				chartLayout.setVisibility(View.GONE);
			if ( assetDescLayout != null )
				assetDescLayout.setVisibility(View.GONE);
		}

		mRootView.findViewById(R.id.banner01).setVisibility(View.GONE);
		mRootView.findViewById(R.id.banner01Empty).setVisibility(View.GONE);
		mRootView.findViewById(R.id.smartOfferView).setVisibility(View.VISIBLE);

		// offerRequested is cleared only in setLogout, so switching tabs or re-creating the view
		// does not repeat the request while the user stays logged in.
		if ( offerRequested == false )
		{
			offerRequested = true;
			((SmartOfferView) mRootView.findViewById(R.id.smartOfferView)).requestDp(stringify(1120, 13, 54579));
			
		}
	}

	public void setLogout()
	{		
		// The flags are reset before the null check, so even without a view the next login
		// triggers fresh chart, calendar and offer requests.
		updateChart = false;
		updateCalender = false;
		offerRequested = false;

		if ( mRootView == null )
			return;

		mRootView.findViewById(R.id.service_calendar_layout).setVisibility(View.GONE);

		if ( chartLayout != null )
		{
			chartLayout.setVisibility(View.GONE);
		}

		if ( assetDescLayout != null )
		{
			assetDescLayout.setVisibility(View.GONE);
		}

		// The sliding banner is shown only if settingBannerImagePosition added at least one entry;
		// otherwise the placeholder takes its place.
		if ( bannerList != null && bannerList.size() > 0 )
		{
			mRootView.findViewById(R.id.banner01).setVisibility(View.VISIBLE);
			mRootView.findViewById(R.id.banner01Empty).setVisibility(View.GONE);
		}
		else
		{
			mRootView.findViewById(R.id.banner01).setVisibility(View.GONE);
			mRootView.findViewById(R.id.banner01Empty).setVisibility(View.VISIBLE);
		}

		mRootView.findViewById(R.id.smartOfferView).setVisibility(View.GONE);
	}

	@Override
	public void refresh()
	{
		// After the base refresh, this retries the chart and calendar requests, which still go out
		// only when logged in on the first tab.
		super.refresh();
		log.debug(stringify(117, 11, 54533), stringify(encodedStrings[525], 26, 54567));

		setServiceDataService();
	}

	@Override
	public void setMenuVisibility(final boolean menuVisible)
	{
		// The framework calls this when the fragment's menu visibility changes, so it is a hook
		// for requesting data when the tab comes into view.
		super.setMenuVisibility(menuVisible);

		setServiceDataService();
	}

	/**
	 * This sends chart and calendar requests only when a user is logged in and the first tab
	 * button is checked. Each request is skipped once its reply has set the matching update flag.
	 */
	private void setServiceDataService()
	{
		log.debug(stringify(117, 11, 54533), stringify(240, 40, 54567));

		if ( mLogInHelper == null || !mLogInHelper.isLogIn() )
			return;

		log.debug(stringify(117, 11, 54533), stringify(9, 28, 54567)
			+ ((RadioButton) getActivity().findViewById(R.id.rbtnTab00)).isChecked()
		);
		// If the activity has no view with this tab id, nothing is requested.
		if ( (RadioButton) getActivity().findViewById(R.id.rbtnTab00) == null )
			return;

		if ( !((RadioButton) getActivity().findViewById(R.id.rbtnTab00)).isChecked() )
			return;

		log.debug(stringify(117, 11, 54533), stringify(1191, 24, 54567) + isVisible());

		final DataSet loginInfo = mLogInHelper.getLogInInfo();

		// updateChart becomes true only in onCompleteDataService. Until a reply arrives, every
		// call sends another chart request.
		if ( updateChart == false )
		{
			MainDataService serviceChart = new MainDataService(this);
			serviceChart.setShowLoadingBar(false);
			serviceChart.setProfiling(true);
			serviceChart.requestServiceChart();
		}

		if ( updateCalender == false )
		{
			// The calendar request carries the account entries found through two nested findData
			// lookups. If either level is missing, no calendar request is sent.
			DataSet accountList = loginInfo.findData(stringify(encodedStrings[762] - 1, 3, 3948));
			if ( accountList != null )
			{
				DataSet reqCalenderData = accountList.findData(stringify(1546, 5, 54526));
				if ( reqCalenderData != null )
				{
					// A new DataSet holds the same sub-list, so the request gets a container with
					// only those entries.
					final DataSet dataSet = new DataSet();
					dataSet.setSubList(reqCalenderData.getSubList());

					MainDataService serviceCalender = new MainDataService(this);
					serviceCalender.setShowLoadingBar(false);
					serviceCalender.setProfiling(true);
					serviceCalender.requestServiceCalender(dataSet);
				}
			}
		}
	}

	/**
	 * This does the same as setServiceDataService, but without the tab checks. It finds the
	 * account list through a single key path and passes that list's entries directly.
	 */
	public void request()
	{
		if ( mLogInHelper == null || !mLogInHelper.isLogIn() )
			return;

		final DataSet loginInfo = mLogInHelper.getLogInInfo();

		if ( updateChart == false )
		{
			MainDataService serviceChart = new MainDataService(this);
			serviceChart.setShowLoadingBar(false);
			serviceChart.setProfiling(true);
			serviceChart.requestServiceChart();
		}

		if ( updateCalender == false )
		{
			DataSet accountList = loginInfo.getDataKeyPath(stringify(402, 21, 54562));
			if ( accountList != null )
			{
				final DataSet dataSet = new DataSet();
				dataSet.setSubList(accountList.getSubList());

				MainDataService serviceCalender = new MainDataService(this);
				serviceCalender.setShowLoadingBar(false);
				serviceCalender.setProfiling(true);
				serviceCalender.requestServiceCalender(dataSet);

			}
		}
	}

	@Override
	public void onClick(final View view)
	{
		super.onClick(view);

		// super.onClick runs first for every view, and then the id picks this fragment's
		// destination. Ids not listed here get only the base handling.
		switch ( view.getId() )
		{

			// The placeholder banner opens an external app with an empty second argument and null
			// as the third.
			case R.id.banner01Empty :
				mMenuHelper.goExternalApp(stringify(1184, 4, 54561), "", null);
				break;
			// For each bottom link, if the menu data was unavailable, the destination is a fixed
			// address. It is built by formatting the server address from SBConst with a fixed
			// path, or, for link 05, by prefixing it. Otherwise it is the link of MainMenuList
			// entry n-1.
			case R.id.bottomLink01 :
				if ( main_service_menu_not_use )
				{
					String s = String.format(stringify(635, 12, 54540), SBConst.getMShinhanServerIP(), stringify(978, 41, 54532));
					mMenuHelper.goMShinahnLink(s, true);
				}
				else
				{
					// This relies on MainMenuList having an entry at this index, which the fill
					// loop guarantees for slot 01 because its listener is set only after that
					// entry is added.
					String menuLink = MainMenuList.get(0).link;
					mMenuHelper.goMShinahnLink(menuLink, true);
				}
				break;
			case R.id.bottomLink02 :
				if ( main_service_menu_not_use )
				{
					mMenuHelper.goMShinahnLink(stringify(735, 25, 54540), false);
				}
				else
				{
					String menuLink = MainMenuList.get(1).link;
					mMenuHelper.goMShinahnLink(menuLink, false);
				}
				break;
			case R.id.bottomLink03 :
				if ( main_service_menu_not_use )
				{
					String s = String.format(stringify(635, 12, 54540), SBConst.getMShinhanServerIP(), stringify(670, 37, 54532));
					mMenuHelper.goMShinahnLink(s, true);
				}
				else
				{
					String menuLink = MainMenuList.get(2).link;
					mMenuHelper.goMShinahnLink(menuLink, true);
				}
				break;
			case R.id.bottomLink04 :
				if ( main_service_menu_not_use )
				{
					String s = String.format(stringify(635, 12, 54540), SBConst.getMShinhanServerIP(), stringify(1080, 40, 54532));
					mMenuHelper.goMShinahnLink(s, false);
				}
				else
				{
					String menuLink = MainMenuList.get(3).link;
					mMenuHelper.goMShinahnLink(menuLink, false);
				}
				break;
			case R.id.bottomLink05 :
				if ( main_service_menu_not_use )
				{
					mMenuHelper.goMShinahnLink(stringify(625, 7, 54540) + SBConst.getMShinhanServerIP(), true);
				}
				else
				{
					String menuLink = MainMenuList.get(4).link;
					mMenuHelper.goMShinahnLink(menuLink, true);
				}
				break;
			case R.id.bottomLink06 :
				if ( main_service_menu_not_use )
				{
					mMenuHelper.goMenu(stringify(140, 7, 54567));
				}
				else
				{
					String menuLink = MainMenuList.get(5).link;
					mMenuHelper.goMenu(menuLink);
				}
				break;
			case R.id.calendarDescLayout :
				mMenuHelper.goMenu(stringify(632, 3, 54561));
				break;
			case R.id.assetDescLayout :
				mMenuHelper.goMenu(stringify(133, 7, 54567));
				break;
			case R.id.cookieButton :
				mMenuHelper.goMenu(stringify(37, 5, 54579));
				break;
			case R.id.cookieDefault :
				mMenuHelper.goMenu(stringify(37, 5, 54579));
				break;
			case R.id.cookieItem01 :
				mMenuHelper.goMenu(stringify(37, 5, 54579));
				break;
			case R.id.cookieItem02 :
				mMenuHelper.goMenu(stringify(37, 5, 54579));
				break;
			// When the real-row layout is visible, row02 uses bannerList2din entry 1 and row01
			// uses entry 0. These match the order in which settingServBanner2DinImagePosition
			// loaded imageView2 and imageView1. Otherwise, fixed menu codes are used.
			case R.id.row02 :
				if ( mRootView.findViewById(R.id.main_service_normal_row_real).getVisibility() == View.VISIBLE )
				{
					String menuLink = bannerList2din.get(1).link;
					mMenuHelper.goMenu(menuLink);
				}
				else
				{
					mMenuHelper.goMenu(stringify(-1, 7, 54568));
				}
				break;
			case R.id.row01 :
				if ( mRootView.findViewById(R.id.main_service_normal_row_real).getVisibility() == View.VISIBLE )
				{
					String menuLink = bannerList2din.get(0).link;
					mMenuHelper.goMenu(menuLink);
				}
				else
				{
					mMenuHelper.goMenu(stringify(569, 10, 54568));
				}
				break;
		}
	}

	@Override
	public void onCompleteDataService(final RequestEvent responseEvent)
	{
		// The request tag tells which MainDataService call this reply belongs to, so chart and
		// calendar replies can share this callback.
		int event = responseEvent.getTag();
		DataSet resData = responseEvent.getPaseData();

		switch ( event )
		{
			case MainDataService.TAG_SERVICE_CHART :
				{
					// The flag is set even for an empty reply, so an account without chart data is
					// not asked again until logout clears it.
					updateChart = true;

					DataSet serviceChartInfo = resData.findData(stringify(1546, 5, 54526));

					// A missing or empty list sets chartCount to 0 and hides the chart. setLogin
					// later keeps it hidden, based on the same count.
					if ( serviceChartInfo == null || serviceChartInfo.getSubList().size() <= 0 )
					{
						chartCount = 0;

						if ( chartLayout != null )
							chartLayout.setVisibility(View.GONE);

						if ( assetDescLayout != null )
							assetDescLayout.setVisibility(View.GONE);
					}
					else
					{
						// chartCount stores the number of points, which setLogin uses only to
						// decide visibility.
						chartCount = serviceChartInfo.getSubList().size();

						if ( chartLayout != null )
							chartLayout.setVisibility(View.VISIBLE);
						if ( assetDescLayout != null )
							assetDescLayout.setVisibility(View.VISIBLE);

						if ( chartView != null )
						{
							// The chart is cleared before the new points are added, so repeated
							// replies replace the data rather than append to it.
							chartView.clear();

							// Both chart dates and values fall back to one-character defaults: a
							// zero-length stringify call still returns one character.
							SimpleDateFormat format = new SimpleDateFormat(stringify(128, 5, 54523));

							for ( DataSet item : serviceChartInfo.getSubList() )
							{
								String dateStr = item.findString(stringify(1520, 7, 54578), stringify(184, 0, 54596));
								String valueStr = item.findString(stringify(111, 6, 54561), stringify(184, 0, 54596));

								try
								{
									// Any entry whose date or value fails to parse throws inside
									// the try and is dropped silently, so one bad entry does not
									// stop the rest.
									chartView.put(format.parse(dateStr), Long.parseLong(valueStr));
								}
								catch ( Exception e )
								{
								}
							}

							// The chart redraws once, after all points are added.
							chartView.reload();
						}
					}
				}
				break;

			case MainDataService.TAG_SERVICE_CALENDER :
				// The service schedule and the second schedule list are passed separately; either
				// may be null, and refreshCalender skips a null one.
				updateCalender = true;

				// The calendar is rebuilt from both lists on every reply.
				refreshCalender(resData.findData(stringify(926, 7, 54528)), resData.findData(stringify(encodedStrings[564], 3, 54545)));
				break;
		}
	}

	/**
	 * This builds the seven days of the current week, starting at day index 1 of
	 * Calendar.DAY_OF_WEEK. For each day it collects label and amount entries from both schedule
	 * lists. It also fills the date range labels, and fills the calendar view and its click
	 * handling. If no day got an entry, the section is hidden.
	 */
	@SuppressLint("SimpleDateFormat")
	private void refreshCalender(final DataSet serviceCalenderData, final DataSet recCalenderData)
	{
		// 한주.
		calenderList = new ArrayList<DataSet>();

		Date currentTime = new Date();
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(currentTime);
		// DAY_OF_WEEK runs from 1 to 7. Later code uses today-1 as the column of the current day
		// and idx+1-today as each column's day offset.
		int today = fromCalendar.get(Calendar.DAY_OF_WEEK);
		String date[] = new String[7];
		boolean dateSche[] = new boolean[7];

		// toDay is the current date formatted with the chart's date pattern and parsed as an int.
		// If parsing fails it stays 0, which makes every paymentDate >= toDay test pass.
		int toDay = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat(stringify(128, 5, 54523));
		try
		{
			toDay = Integer.parseInt(dateFormat.format(currentTime));
		}
		catch ( Exception ignored )
		{
		}

		// labelformat formats only the first and last day for the range labels.
		SimpleDateFormat labelformat = new SimpleDateFormat(stringify(456, 6, 54523));
		String from = "";
		String to = "";

		int calencarCount = 0;
		// Each pass builds one day's item. For that day it adds every qualifying entry from both
		// lists, so a day can hold several entries.
		for ( int idx = 0 ; idx < 7 ; idx++ )
		{
			DataSet item = new DataSet(stringify(394, 8, 54561));

			fromCalendar.setTime(currentTime);
			// The offset moves from today to column idx. With today a Wednesday (DAY_OF_WEEK 4),
			// idx 0 adds -3 days and idx 6 adds +3, giving the week's first and last days.
			fromCalendar.add(Calendar.DATE, (idx + 1) - today);

			// Only the day of the month is kept. date[] feeds the calendar view, and currentDate
			// is matched against each entry's day field.
			date[idx] = "" + fromCalendar.get(Calendar.DATE);
			// Entries are matched by day number alone, with no month check.
			int currentDate = Integer.parseInt(date[idx]);

			if ( serviceCalenderData != null )
			{
				for ( DataSet serviceCalender : serviceCalenderData.getSubList() )
				{
					try
					{
						// Any exception while reading an entry, such as a non-numeric day field or
						// a missing text field, is caught below and skips only that entry.
						if ( currentDate == Integer.parseInt(serviceCalender.findString(stringify(789, 4, 3584), stringify(1645, 1, 54599))))
						{
							String divisionText = serviceCalender.findString(stringify(1188, 3, 3584));
							String cintClassCdText = serviceCalender.findString(stringify(769, 3, 3584));
							String rightsType = serviceCalender.findString(stringify(1048, 5, 3556));
							String rightsDetailType = serviceCalender.findString(stringify(348, 3, 0));

							// An entry with a non-empty detail type is skipped entirely.
							if ( !StringUtil.isEmptyString(rightsDetailType) )
							{
								continue;
							}

							String rightsTypeName = rightsType;
							String priceText;

							// Only entries whose division text matches one code, or whose rights
							// type matches another, go on to be shown.
							if ( !divisionText.equals(stringify(184, 0, 54595)) && !rightsType.equals(stringify(765, 4, 9419)) )
							{
								continue;
							}

							// The class code picks the label; several codes share the same label.
							// With no match, the raw rights type is kept as the label.
							if ( cintClassCdText.equals(stringify(184, 0, 54595)) )
							{
								rightsTypeName = stringify(1514, 3, 3443);
							}
							else if ( cintClassCdText.equals(stringify(147, 0, 54593)) )
							{
								rightsTypeName = stringify(923, 3, 8820);
							}
							else if ( cintClassCdText.equals(stringify(233, 0, 54592)) )
							{
								rightsTypeName = stringify(1646, 3, encodedStrings[214]);
							}
							else if ( cintClassCdText.equals(stringify(233, 0, 54591)) )
							{
								rightsTypeName = stringify(1220, 3, 3556);
							}
							else if ( cintClassCdText.equals(stringify(341, 1, 54595)) )
							{
								rightsTypeName = stringify(181, 3, 3836);
							}
							else if ( cintClassCdText.equals(stringify(280, 1, 54595)) )
							{
								rightsTypeName = stringify(1220, 3, 3556);
							}
							else if ( rightsType.equals(stringify(765, 4, 9419)) )
							{
								rightsTypeName = stringify(1220, 3, 3556);
							}

							// Removing one character from the date field gives a string whose
							// first six characters become paymentDate.
							String duedateText = serviceCalender.findString(stringify(451, 5, 3584), "").replace(stringify(147, 0, 54598), "");

							if ( divisionText.equals(stringify(184, 0, 54595)) )
							{
								priceText = serviceCalender.findString(stringify(826, 5, 3584), "").replace(stringify(147, 0, 54598), "");
							}
							else if ( rightsType.equals(stringify(765, 4, 9419)) )
							{
								// The day field is left-padded to two characters, so "5" becomes
								// "05". It is then appended to the first six characters of the
								// date, which throws if that date is shorter than six; the catch
								// then skips the entry.
								String duedatesp = serviceCalender.findString(stringify(789, 4, 3584));
								if ( duedatesp.length() <= 1 )
								{
									duedatesp = "0" + duedatesp;
								}

								// For this rights type, priceText holds a built date, not an
								// amount; it feeds dueDate and is overwritten with the real amount
								// before use.
								priceText = duedateText.substring(0, 6) + duedatesp;
							}
							else
							{
								priceText = "";
							}

							// Both values stay 0 when the source text has fewer than six
							// characters.
							int paymentDate = 0;
							int dueDate = 0;
							if ( duedateText.length() >= 6 )
							{
								paymentDate = Integer.parseInt(duedateText.substring(0, 6));
							}

							if ( priceText.length() >= 6 )
							{
								dueDate = Integer.parseInt(priceText.substring(0, 6));
							}

							// add1 decides whether the entry is shown. For the matching rights
							// type, one class code is always added. Since the last alternative
							// repeats the outer test, every other class code is added only when
							// paymentDate >= toDay.
							boolean add1 = false;
							if ( rightsType.equals(stringify(765, 4, 9419)) )
							{
								if ( cintClassCdText.equals(stringify(147, 0, 54593)) )
								{
									add1 = true;
								}
								else if ( cintClassCdText.equals(stringify(184, 0, 54595))
									|| cintClassCdText.equals(stringify(233, 0, 54592))
									|| cintClassCdText.equals(stringify(233, 0, 54591))
									|| cintClassCdText.equals(stringify(341, 1, 54595))
									|| cintClassCdText.equals(stringify(280, 1, 54595))
									|| rightsType.equals(stringify(765, 4, 9419))
									)
								{
									if ( paymentDate >= toDay )
									{
										add1 = true;
									}
								}
							}
							else if ( divisionText.equals(stringify(184, 0, 54595)) && dueDate <= toDay )
							{
								// In the division branch, the entry must also have dueDate <=
								// toDay; after that, the same class-code rule applies as in the
								// rights-type branch.
								if ( cintClassCdText.equals(stringify(147, 0, 54593)) )
								{
									add1 = true;
								}
								else if ( cintClassCdText.equals(stringify(184, 0, 54595))
									|| cintClassCdText.equals(stringify(233, 0, 54592))
									|| cintClassCdText.equals(stringify(233, 0, 54591))
									|| cintClassCdText.equals(stringify(341, 1, 54595))
									|| cintClassCdText.equals(stringify(280, 1, 54595))
									|| rightsType.equals(stringify(765, 4, 9419))
									)
								{
									if ( paymentDate >= toDay )
									{
										add1 = true;
									}
								}
							}

							// calencarCount counts added entries across the whole week. When it
							// stays 0, the calendar section is hidden at the end.
							if ( add1 )
							{
								calencarCount++;

								// 금액.
								priceText = UiIntegrityCheck.convertMoneyToWithComma(serviceCalender.findString(stringify(1517, 3, 3584)));
								// Each shown entry becomes a small DataSet under two keys, a label
								// and a comma-grouped amount plus a suffix. It is added to the
								// day's item, where the select listener later reads it back.
								DataSet priceCalender = new DataSet();
								priceCalender.addData(stringify(822, 4, 54560), rightsTypeName);
								priceCalender.addData(stringify(818, 4, 54567), priceText + stringify(1133, 0, 3748));
								item.addData(priceCalender);
							}
						}
					}
					catch ( Exception e )
					{

					}
				}
			}

			// From the second list, only entries for this day with a matching type code and a
			// positive integer amount are added, under a fixed label.
			if ( recCalenderData != null )
			{
				for ( DataSet recCalender : recCalenderData.getSubList() )
				{
					try
					{
						if ( currentDate == Integer.parseInt(recCalender.findString(stringify(6, 3, 10436))))
						{
							if ( recCalender.findString(stringify(760, 5, 2247)).equals(stringify(394, 0, 54555)))
							{
								// A non-numeric amount throws here and is caught below, so that
								// entry is skipped.
								if ( Integer.parseInt(recCalender.findString(stringify(1215, 5, 2247))) > 0 )
								{
									// 금액.
									String priceText = UiIntegrityCheck.convertMoneyToWithComma(recCalender.findString(stringify(1215, 5, 2247)));
									DataSet priceCalender = new DataSet();
									priceCalender.addData(stringify(822, 4, 54560), stringify(1410, 3, 4756));
									priceCalender.addData(stringify(818, 4, 54567), priceText + stringify(1133, 0, 3748));
									item.addData(priceCalender);

									calencarCount++;
								}
							}
						}
					}
					catch ( Exception e )
					{

					}
				}
			}

			// dateSche marks which of the seven columns have at least one entry.
			if ( item.getSubList().size() > 0 )
			{
				dateSche[idx] = true;
			}
			else
			{
				dateSche[idx] = false;
			}
			// calenderList gets one item per column, even an empty one, so the select listener can
			// index it directly by column.
			calenderList.add(item);

			// 주의 시작/끝 날짜를 저장.
			if ( idx == 0 )
			{
				// After the offset, fromCalendar holds this column's date, so idx 0 gives the
				// first day label and idx 6 the last.
				from = labelformat.format(fromCalendar.getTime());
			}
			if ( idx == 6 )
			{
				to = labelformat.format(fromCalendar.getTime());
			}
		}

		TextView dateFrom = (TextView) mRootView.findViewById(R.id.tv_from_date);
		TextView dateTo = (TextView) mRootView.findViewById(R.id.tv_to_date);
		TextView dateTilde = (TextView) mRootView.findViewById(R.id.tv_date_dash);
		dateFrom.setText(from);

		// If both ends format to the same label, only the start label is shown, with no separator.
		if ( from.equals(to) )
		{
			dateTo.setVisibility(View.GONE);
			dateTilde.setVisibility(View.GONE);
		}
		else
		{
			dateTo.setVisibility(View.VISIBLE);
			dateTilde.setVisibility(View.VISIBLE);
			dateTo.setText(to);
		}

		//달력 레이아웃.
		MainCalenderLayout calendar = (MainCalenderLayout) mRootView.findViewById(R.id.view_calender);
		// Dates and markers must be set before the listener and changeDate, because the view reads
		// them when it redraws.
		calendar.setDates(date);
		calendar.setSchedule(dateSche);

		// 달력ui.
		calendar.setToday(today - 1);
		// The current day's column, today-1, is both marked and selected. For a Wednesday,
		// DAY_OF_WEEK 4 gives column 3, which is idx 3 above.
		calendar.setSelectDate(today - 1);
		// On a column tap, this shows up to two of that day's entries: the first in the interest
		// row and the second in the card row. It shows the empty text when the day has none.
		calendar.setSelectListener(new MainCalenderLayout.SelectListener()
		{
			// Encoded key table for the schedule entry fields.
			private final byte[] encodedFieldNames = { 118, 99, 24, -18, 2, 5, 13, -16, 15, -7, 12, 11 };

			@Override
			public void calenderLayoutSelected(final int index)
			{
				// 날짜 클릭.
				if ( calenderList == null || calenderList.size() - 1 < index )
				{
					return;
				}
				DataSet scheDuleList = calenderList.get(index);

				TextView interestTitle = (TextView) mRootView.findViewById(R.id.tv_lnterest_title);
				TextView interestPrice = (TextView) mRootView.findViewById(R.id.tv_lnterest_price);
				TextView cardTitle = (TextView) mRootView.findViewById(R.id.tv_card_title);
				TextView cardPrice = (TextView) mRootView.findViewById(R.id.tv_card_price);

				// All four rows are hidden first, so a day with fewer entries does not leave text
				// from a day tapped earlier.
				interestTitle.setVisibility(View.GONE);
				interestPrice.setVisibility(View.GONE);
				cardTitle.setVisibility(View.GONE);
				cardPrice.setVisibility(View.GONE);

				// Entries after the second are not shown.
				if ( scheDuleList.getSubList().size() > 0 )
				{
					DataSet data = scheDuleList.getSubList().get(0);

					interestTitle.setVisibility(View.VISIBLE);
					interestPrice.setVisibility(View.VISIBLE);
					interestTitle.setText(data.findString(decodeField(0, 0, 0).intern()));
					interestPrice.setText(data.findString(decodeField(1, 0, 1).intern()));
				}

				if ( scheDuleList.getSubList().size() >= 2 )
				{
					DataSet data = scheDuleList.getSubList().get(1);
					cardTitle.setVisibility(View.VISIBLE);
					cardPrice.setVisibility(View.VISIBLE);
					cardTitle.setText(data.findString(decodeField(0, 0, 0).intern()));
					cardPrice.setText(data.findString(decodeField(1, 0, 1).intern()));
				}

				if ( (scheDuleList.getSubList().size() == 0) && (scheDuleList.getSubList().size() == 0) )
				{
					mRootView.findViewById(R.id.view_calender_empty_text).setVisibility(View.VISIBLE);
					mRootView.findViewById(R.id.view_calender_detail_layout).setVisibility(View.GONE);
				}
				else
				{
					mRootView.findViewById(R.id.view_calender_empty_text).setVisibility(View.GONE);
					mRootView.findViewById(R.id.view_calender_detail_layout).setVisibility(View.VISIBLE);
				}
			}

			// Decodes an obfuscated field key from the table.
			private String decodeField(int index, int length, int seed)
			{
				// decodeField builds length*2+5 bytes. The first is 84 - seed*7, and each next
				// byte is the previous one minus table[position] plus 4.
				int value = 84 - seed * 7;
				int written = 0;
				byte[] table = encodedFieldNames;
				// Reading starts at position 8 - index*4, so index 0 reads positions 8 to 11 and
				// index 1 reads positions 4 to 7 when length is 0.
				int position = 8 - index * 4;
				int count = length * 2 + 5;
				byte[] bytes = new byte[count];
				int last = count - 1;
				if ( table == null )
				{
					position++;
					value = value + -last + 4;
				}
				while ( true )
				{
					bytes[written] = (byte) value;
					if ( written++ == last )
					{
						// The String(byte[], int) constructor turns each byte into a char with the
						// given high byte of 0.
						return new String(bytes, 0);
					}
					byte step = table[position];
					position++;
					value = value + -step + 4;
				}
			}
		});

		// changeDate runs after all setters, so the view shows the new dates and markers.
		calendar.changeDate();

		// The section is shown and then hidden again when calencarCount is 0; a week with no
		// entries leaves it hidden.
		mRootView.findViewById(R.id.service_calendar_layout).setVisibility(View.VISIBLE);

		if ( calencarCount <= 0 )
		{
			mRootView.findViewById(R.id.service_calendar_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * This puts banners into slots by their 1-based position field, in two passes. Entries with a
	 * position from 1 to the entry count go to slot position-1; if two name the same position, the
	 * later one keeps the slot. The remaining entries go to random free slots. Filled slots are
	 * then added in order to bannerList and slideView.
	 */
	private void settingBannerImagePosition(final DataSet data)
	{
		int i, j;
		// list and url1 are parallel, one slot per entry, so slot i keeps both the link and the
		// image URL of whichever entry landed there.
		final LinkStatus[] list = new LinkStatus[data.getSubList().size()];
		final String[] url1 = new String[data.getSubList().size()];

		for ( i = 0 ; i < data.getSubList().size() ; i++ )
		{
			DataSet dataSet = data.getSubList().get(i);

			final LinkStatus linkStatus = new LinkStatus(dataSet);

			int url_pos = dataSet.findInt(stringify(853, 6, 3584), -1);
			if ( url_pos > 0 && url_pos < data.getSubList().size() + 1 )
			{
				list[dataSet.findInt(stringify(853, 6, 3584), -1) - 1] = linkStatus;
				url1[dataSet.findInt(stringify(853, 6, 3584), -1) - 1] = dataSet.findString(stringify(1372, 11, 3584), "");

				log.debug(stringify(1223, 33, 54529) + (dataSet.findInt(stringify(853, 6, 3584), -1) - 1));
				log.debug(stringify(707, 28, 54529) + dataSet.findString(stringify(1372, 11, 3584), ""));
			}
		}

		// The second pass places only entries whose position is missing (-1) or out of range. With
		// three entries at positions 2, 0 and 5, the first takes slot 1 and the other two take
		// random free slots among 0 and 2.
		for ( i = 0 ; i < data.getSubList().size() ; i++ )
		{
			DataSet dataSet = data.getSubList().get(i);
			final LinkStatus linkStatus = new LinkStatus(dataSet);

			int url_pos = dataSet.findInt(stringify(853, 6, 3584), -1);
			if ( url_pos <= 0 || url_pos >= data.getSubList().size() + 1 )
			{
				Random rd = new Random();
				// nextInt never runs with 0, because this pass loops only when the list has at
				// least one entry.
				int infinite_number = rd.nextInt(data.getSubList().size());
				// Up to size*100 random draws look for a free slot. If none is found, for example
				// when duplicate positions fill the slots, the entry is dropped.
				for ( j = 0 ; j < data.getSubList().size() * 100 ; j++ )
				{
					if ( list[infinite_number] == null )
					{
						list[infinite_number] = linkStatus;
						url1[infinite_number] = dataSet.findString(stringify(1372, 11, 3584), "");

						log.debug(stringify(1299, 33, 54529) + infinite_number);
						log.debug(stringify(encodedStrings[1084], 28, 54529) + dataSet.findString(stringify(1372, 11, 3584), ""));
						infinite_number = rd.nextInt(data.getSubList().size());

						break;
					}

					infinite_number = rd.nextInt(data.getSubList().size());
				}
			}
		}

		// Empty slots are skipped, so bannerList and the slide view keep the same order and have
		// no gaps.
		for ( i = 0 ; i < data.getSubList().size() ; i++ )
		{
			if ( list[i] != null )
			{
				bannerList.add(list[i]);

				log.debug(stringify(831, 22, 54523) + url1[i]);
				// The entry title is passed along with the URL.
				slideView.addURL(url1[i], list[i].title, 3);

				// One filled slot is enough to clear bannerEmpty and keep the slide view shown.
				bannerEmpty = false;
			}
		}
	}

	/**
	 * Slots are placed exactly as in settingBannerImagePosition. Then the first filled slot loads
	 * into imageView1 and the second into imageView2. Every filled slot is still added to
	 * bannerList2din, so indexes 0 and 1 match the two rows.
	 */
	private void settingServBanner2DinImagePosition(final DataSet data)
	{
		int i, j;
		final LinkStatus[] list = new LinkStatus[data.getSubList().size()];
		final String[] url1 = new String[data.getSubList().size()];

		for ( i = 0 ; i < data.getSubList().size() ; i++ )
		{
			DataSet dataSet = data.getSubList().get(i);

			final LinkStatus linkStatus = new LinkStatus(dataSet);

			int url_pos = dataSet.findInt(stringify(853, 6, 3584), -1);
			if ( url_pos > 0 && url_pos < data.getSubList().size() + 1 )
			{
				list[dataSet.findInt(stringify(853, 6, 3584), -1) - 1] = linkStatus;
				url1[dataSet.findInt(stringify(853, 6, 3584), -1) - 1] = dataSet.findString(stringify(1372, 11, 3584), "");

				log.debug(stringify(74, 37, 54529) + (dataSet.findInt(stringify(853, 6, 3584), -1) - 1));
				log.debug(stringify(1136, 32, 54529) + dataSet.findString(stringify(1372, 11, 3584), ""));
			}
		}

		for ( i = 0 ; i < data.getSubList().size() ; i++ )
		{
			DataSet dataSet = data.getSubList().get(i);
			final LinkStatus linkStatus = new LinkStatus(dataSet);

			int url_pos = dataSet.findInt(stringify(853, 6, 3584), -1);
			if ( url_pos <= 0 || url_pos >= data.getSubList().size() + 1 )
			{
				Random rd = new Random();
				int infinite_number = rd.nextInt(data.getSubList().size());
				for ( j = 0 ; j < data.getSubList().size() * 100 ; j++ )
				{
					if ( list[infinite_number] == null )
					{
						list[infinite_number] = linkStatus;
						url1[infinite_number] = dataSet.findString(stringify(1372, 11, 3584), "");

						log.debug(stringify(351, 37, 54529) + infinite_number);
						log.debug(stringify(579, 32, 54529) + dataSet.findString(stringify(1372, 11, 3584), ""));
						infinite_number = rd.nextInt(data.getSubList().size());

						break;
					}

					infinite_number = rd.nextInt(data.getSubList().size());
				}
			}
		}

		// curImageView is incremented only after the first image, so it stops at 1 and later slots
		// load nothing.
		int curImageView = 0;
		for ( i = 0 ; i < data.getSubList().size() ; i++ )
		{
			if ( list[i] != null )
			{
				bannerList2din.add(list[i]);

				if ( curImageView == 0 )
				{
					imageView1.load(url1[i], 4);
					curImageView++;
				}
				else if ( curImageView == 1 )
				{
					imageView2.load(url1[i], 4);
				}
			}
		}
	}

	/**
	 * This handles taps on the twelve menu buttons from onCreateView, using their Integer tag from
	 * 0 to 5. Each case passes a menu code built by decodeMenuCode to goMenu. Any other tag does
	 * nothing.
	 */
	View.OnClickListener mainMenuListener = new View.OnClickListener()
	{
		// Encoded menu codes for the service menu buttons.
		private final byte[] encodedMenuCodes = { 34, -43, 97, 107, 3, 35, 0, 2, 7, 0, 1, 4, 22, 2, 4, 22, 1, 10, 20, 2,
				19, 22, 2, 3, 35, -36, 8, -2, 22, -8 };

		@Override
		public void onClick(View view)
		{
			// The cast needs an Integer tag. Only the buttons built in onCreateView use this
			// listener, and each gets one.
			switch ( (Integer) view.getTag() )
			{
				case 0 :
					mMenuHelper.goMenu(decodeMenuCode(0, 15, 15));
					break;
				case 1 :
					mMenuHelper.goMenu(decodeMenuCode(0, 12, 4));
					break;
				case 2 :
					mMenuHelper.goMenu(decodeMenuCode(1, -1, 9));
					break;
				case 3 :
					mMenuHelper.goMenu(decodeMenuCode(1, 18, 9));
					break;
				case 4 :
					mMenuHelper.goMenu(decodeMenuCode(0, 6, 0));
					break;
				case 5 :
					mMenuHelper.goMenu(decodeMenuCode(0, 9, 0));
					break;
				default :
					break;
			}
		}

		// Decodes an obfuscated menu code from the table.
		private String decodeMenuCode(int size, int index, int seed)
		{
			// decodeMenuCode builds size*4+4 bytes, so 4 for size 0 and 8 for size 1. The first
			// byte is seed+68, and each next byte is the previous one minus table[position] plus
			// 3.
			int written = 0;
			int value = seed + 68;
			// position is incremented before each read, so reads start at index+5 and end at
			// index+count+3. For case 3, index 18 with 8 bytes, the last read is position 29, the
			// table's final entry.
			int position = index + 4;
			byte[] table = encodedMenuCodes;
			int count = size * 4 + 4;
			byte[] bytes = new byte[count];
			if ( table == null )
			{
				value = value + -position + 3;
			}
			while ( true )
			{
				int current = written;
				written++;
				bytes[current] = (byte) value;
				if ( written == count )
				{
					// The result is interned, so equal codes share one String instance.
					return new String(bytes, 0).intern();
				}
				position++;
				value = value + -table[position] + 3;
			}
		}
	};

	/**
	 * These three views are found in onCreateView and filled by the two banner placement methods,
	 * which need them assigned first.
	 */
	private RemoteImageSlideView slideView = null;
	private RemoteImageView imageView1 = null;
	private RemoteImageView imageView2 = null;

	/**
	 * chartLayout and assetDescLayout stay null until the view is built, which is why every use
	 * checks them first.
	 */
	private View chartLayout;
	private View assetDescLayout;

	private VolumeChartView chartView;
	/**
	 * chartCount is the number of points in the last chart reply; setLogin uses it to decide
	 * whether the chart is shown.
	 */
	private int chartCount = 0;

	/**
	 * offerRequested limits the offer request to one per login; setLogout clears it.
	 */
	private boolean offerRequested = false;
	/**
	 * main_service_menu_not_use is set when no main menu data was found, and makes onClick use
	 * fixed bottom-link destinations.
	 */
	private boolean main_service_menu_not_use = false;

	/**
	 * The update flags mark that a reply has arrived for the current login. They start false,
	 * become true in onCompleteDataService, and go back to false in setLogout.
	 */
	private boolean updateChart;
	private boolean updateCalender;

	/**
	 * MainMenuList is indexed by bottom-link slot minus one; it stays null when no menu data was
	 * found.
	 */
	private ArrayList<LinkStatus> MainMenuList;
	/**
	 * calenderList holds one item per week column, from 0 to 6, and is replaced on each calendar
	 * reply.
	 */
	private ArrayList<DataSet> calenderList;

	/**
	 * bannerList matches the slide view's item order; bannerList2din matches the two fixed rows.
	 */
	private ArrayList<LinkStatus> bannerList;
	private ArrayList<LinkStatus> bannerList2din;
	/**
	 * bannerEmpty is true until a banner slot is filled.
	 */
	boolean bannerEmpty = true;

	/**
	 * The shared table that stringify reads: each call walks a run of entries starting just past
	 * its index argument. Some calls also take their index from an entry of this table.
	 */
	private static final short[] encodedStrings = {
			68, -113, 6, -69, 487, 450, 488, 486, 478, 487, 485, 7504, 324, 504, 504, 492,
			489, 457, 502, 497, 488, 471, 478, 486, 453, 528, 467, 490, 490, 476, 493, 490, 400, -15648, -244, 1604,
			16224, -16712, 3172, -5352, 20828, 513, 495, 453, 487, 488, 483, 499, 484, 499, 462, 489, 476, 493, 451,
			521, 478, 472, 501, 486, 495, 456, 496, 484, 480, 482, 480, 510, 465, 481, 494, 485, 446, 556, 467, 482,
			501, 479, 487, 470, 497, 488, 471, 478, 486, 478, 487, 483, 497, 484, 475, 497, 420, 534, 489, 489, 469,
			494, 488, 472, 490, 482, 463, 515, 488, 474, 495, 473, 490, 483, 406, -20828, 7449, 14831, 510, 458, 486,
			476, 502, 454, 496, 491, 483, 441, 531, 471, 480, 503, 469, 469, 503, 480, 502, 484, 484, 484, 440, 484,
			484, 452, 487, 485, 480, 487, 486, 484, 452, 487, 486, 479, 487, 489, 473, 492, 470, 486, 479, 498, 472,
			492, 489, 469, 504, 470, 497, 488, 471, 478, 486, 478, 506, 479, 472, 481, 503, 469, 478, 498, 476, 493,
			491, 462, 497, 481, 494, 485, 4544, -3183, -3168, 473, 492, 470, 486, 479, 498, 472, 492, 489, 469, 504,
			470, 497, 488, 471, 478, 486, 478, 506, 479, 472, 481, 503, 469, 478, 500, 481, 476, 479, 506, 479, 472,
			481, 503, 469, 460, 504, 492, 489, 424, 534, 489, 489, 440, 515, 497, 484, 475, 497, 485, 477, 508, 467,
			471, 496, 476, 504, 492, 489, 457, 502, 497, 488, 471, 478, 486, 453, 528, 467, 490, 490, 476, 493, 490,
			400, 567, 470, 499, 451, 502, 497, 488, 471, 478, 486, 451, 513, 503, 465, 470, 502, 497, 488, 471, 478,
			486, 490, 473, 492, 470, 486, 445, 484, 484, 484, 534, 481, 476, 461, 504, 492, 489, 440, 515, 497, 484,
			475, 497, 420, 473, 492, 470, 486, 479, 498, 472, 492, 489, 469, 504, 470, 497, 488, 471, 478, 486, 478,
			506, 479, 472, 481, 503, 469, 460, 504, 492, 489, 424, 534, 489, 489, 440, 515, 497, 484, 475, 497, 486,
			481, 503, 465, 470, 502, 499, -2512, -96, 504, 470, 497, 488, 471, 478, 486, 478, 487, 483, 497, 484, 475,
			497, 420, 534, 489, 489, 469, 494, 488, 472, 490, 482, 463, 515, 488, 474, 495, 473, 490, 483, 406, -18080,
			-596, 20128, 513, 455, 485, 477, 508, 462, 488, 478, 468, 489, 481, 483, 501, 475, 477, 498, 497, 471, 475,
			477, 483, 468, 483, 484, 484, 482, -14402, -5660, 160, 7596, 14726, 556, 467, 482, 501, 479, 487, 470, 497,
			488, 471, 478, 486, 478, 487, 483, 497, 484, 475, 497, 465, 494, 488, 472, 490, 482, 468, 481, 478, 440,
			-18080, -596, 20128, 513, 455, 1828, -587, -3541, 4244, 504, 484, 484, 484, 409, 515, 484, 473, 492, 470,
			486, 479, 498, 472, 492, 489, 469, 504, 470, 497, 488, 471, 478, 486, 478, 506, 479, 472, 481, 503, 469,
			478, 500, 481, 476, 479, 506, 479, 472, 481, 503, 469, 460, 504, 492, 489, 424, 534, 489, 489, 440, 515,
			497, 484, 475, 497, 419, 473, 492, 470, 486, 445, 484, 484, 484, 540, 479, 472, 481, 503, 469, 460, 504,
			492, 489, 440, 515, 497, 484, 475, 497, -5660, 160, 7596, -2757, 504, 492, 489, 457, 502, 497, 488, 471,
			478, 486, 453, 528, 467, 490, 490, 476, 493, 490, 400, 566, 471, 485, 496, 471, 498, 473, 482, 501, 470,
			487, 450, 487, 489, 476, 487, 489, 476, 487, 485, 470, 497, 488, 471, 478, 486, 478, 487, 483, 497, 484,
			475, 497, 420, 534, 489, 489, 469, 494, 488, 472, 490, 482, 468, 481, 478, 440, -18080, -596, 20128, 513,
			455, 481, 476, 461, 504, 492, 489, 451, 508, 493, 491, 413, 554, 488, 480, 496, 484, 480, 487, 427, 473,
			484, 468, 465, 485, 496, 484, 480, 487, 427, 473, 484, 474, 562, 416, 474, 562, 473, 492, 470, 486, 479,
			498, 472, 492, 489, 469, 504, 470, 497, 488, 471, 478, 486, 478, 499, 491, 475, 484, 425, 469, 490, 482,
			498, 416, 539, 487, 489, 471, 497, 473, 490, 476, 495, 449, 521, 476, 493, 420, 535, 497, 484, 480, 424,
			535, 497, 484, 480, 472, 498, 472, 492, 489, 420, 544, 493, 481, 470, 497, 488, 471, 478, 486, 478, 487,
			483, 497, 484, 475, 497, 465, 494, 488, 472, 490, 482, 468, 481, 478, 440, -20828, 7449, 14831, 510, 458,
			496, 484, 480, 430, 473, 484, 556, 466, 481, 508, 467, 489, 475, 429, 553, 473, 485, 489, 478, 477, 497,
			420, 537, 496, 482, -7517, 10957, -3164, -69, -1672, 3771, 3060, 456, 1828, 1828, -587, -3401, 479, 472,
			481, 503, 469, 460, 504, 492, 489, 451, 508, 493, 491, 413, 554, 488, 480, 1828, -852, 15020, 484, 473, 492,
			470, 486, 445, 484, 484, 484, 540, 479, 472, 481, 503, 469, 460, 504, 492, 489, 440, 515, 497, 484, 475,
			497, 419, 486, 483, 475, 504, 473, 495, 476, 477, 1828, -2036, 1689, 463, 504, 460, 497, 477, 413, 568, 469,
			498, 485, 400, 567, 485, 465, 503, 485, 482, 454, 481, 478, 523, 460, 500, 470, -2456, 4012, -6992, 6196,
			292, 228, 473, 492, 470, 486, 445, 484, 484, 484, 534, 481, 476, 479, 506, 479, 472, 481, 503, 469, 460,
			504, 492, 489, 440, 515, 497, 484, 475, 497, 473, 492, 470, 486, 479, 498, 472, 492, 489, 469, 504, 470,
			497, 488, 471, 478, 486, 478, 500, 481, 476, 461, 504, 492, 489, 424, 534, 489, 489, 440, 515, 497, 484,
			475, 497, 420, 7296, -1092, 512, 482, 467, 497, 489, 471, 483, 497, 473, 492, 470, 486, 479, 498, 472, 492,
			489, 469, 504, 470, 497, 488, 471, 478, 486, 478, 506, 479, 472, 481, 503, 469, 478, 506, 479, 472, 481,
			503, 469, 460, 504, 492, 489, 424, 534, 489, 489, 440, 515, 497, 484, 475, 497, 469, 490, 482, 498, 416,
			539, 487, 489, 471, 497, 473, 490, 476, 495, 449, 521, 476, 493, 420, 546, 491, 479, 485, 487, 416, 546,
			491, 479, 485, 487, 464, 498, 496, 479, 479, 485, 487, 415, 544, 493, 481, 473, 492, 470, 486, 445, 484,
			484, 484, 534, 481, 476, 479, 506, 479, 472, 481, 503, 469, 460, 504, 492, 489, 440, 515, 497, 484, 475,
			497, 419, -4563, 5503, 1828, -587, -3401, 473, 492, 470, 486, 445, 484, 484, 484, 523, 495, 456, 517, 465,
			501, 486, 454, 499, 497, 485, 474, 490, 483, 447, 521, 476, 493, 423, 469, 490, 482, 498, 416, 539, 487,
			489, 471, 497, 473, 490, 476, 495, 449, 521, 476, 493, 420, 552, 481, 480, 473, 497, 421, 552, 481, 480,
			473, 497, 469, 486, 490, 495, 471, 484, 429, 544, 493, 481, 499, 484, 499, 472, 467, 513, 472, 470, 497,
			488, 447, 483, 485, -1532, 4244, -1211, 470, 497, 488, 471, 478, 486, 478, 487, 483, 497, 484, 475, 497,
			420, 534, 489, 489, 469, 494, 488, 472, 490, 482, 468, 481, 478, 440, -20828, 7449, 14831, 510, 458, 481,
			476, 461, 504, 492, 489, 440, 515, 497, 484, 475, 497, 416, 554, 488, 480, 478, 472, 492, 487, 1828, -468,
			-6376, 504, 492, 489, 457, 502, 497, 488, 471, 478, 486, 453, 528, 467, 490, 490, 476, 493, 490, 400,
			-13880, -2792, -2236, 2248, 652, -7517, 10957, -3164, -6185, 6461, -4563, 5503, 1828, 470, 497, 488, 471,
			478, 486, 478, 487, 483, 497, 484, 475, 497, 465, 494, 488, 472, 490, 482, 463, 515, 488, 474, 495, 473,
			490, 483, 406, -20828, 7449, 14831, 510, 458, 483, 497, 484, 475, 497, 497, 462, 489, 476, 493, 451, 515,
			472, 492, 489, 501, 472, 470, 497, 488, 493, 455, 483, 497, 484, 475, 497, 452, 502, 489, 489, 501, 465,
			481, 494, 485, 446, 556, 467, 482, 501, 479, 487, 470, 497, 488, 471, 478, 486, 478, 487, 483, 497, 484,
			475, 497, 465, 494, 488, 472, 490, 482, 463, 515, 488, 474, 495, 473, 490, 483, 406, -18080, -596, 20128,
			513, 455, -1532, 2549, 473, 492, 470, 486, 479, 498, 472, 492, 489, 469, 504, 470, 497, 488, 471, 478, 486,
			478, 506, 479, 472, 481, 503, 469, 478, 500, 481, 476, 479, 498, 476, 493, 491, 462, 497, 481, 494, 485,
			-2456, 4012, 14457, 481, 478, 503, -14643, -3720, 1380, 4348, -4276, 473, 492, 470, 486, 479, 498, 472, 492,
			489, 469, 504, 470, 497, 488, 471, 478, 486, 478, 498, 476, 493, 491, 462, 497, 481, 494, 485, 5216, -1284,
			-6068, 483, 497, 484, 475, 497, 497, 462, 489, 476, 493, 451, 515, 472, 492, 489, 501, 472, 470, 497, 488,
			493, 455, 483, 497, 484, 475, 497, 497, 465, 481, 494, 485, 446, 556, 467, 482, 501, 479, 487, 504, 492,
			489, 457, 502, 497, 488, 471, 478, 486, 453, 528, 467, 490, 490, 476, 493, 490, 400, 563, 483, 441, 531,
			471, 480, 503, 469, 469, 503, 480, 502, 473, 492, 470, 486, 479, 498, 472, 492, 489, 469, 504, 470, 497,
			488, 471, 478, 486, 478, 500, 481, 476, 479, 498, 476, 493, 491, 462, 497, 481, 494, 485, -6165, 6992, 1828,
			1828, -7368, 6461, 483, 503, 467, 489, 507, 457, 500, 479, 472, 481, 503, 469, 460, 504, 492, 489, 440, 515,
			497, 484, 475, 497, 416, 554, 488, 480, 467, 482, 501, 479, 487, 473, 492, 470, 486, 479, 498, 472, 492,
			489, 469, 504, 470, 497, 488, 471, 478, 486, 478, 506, 479, 472, 481, 503, 469, 478, 506, 479, 472, 481,
			503, 469, 460, 504, 492, 489, 424, 534, 489, 489, 440, 515, 497, 484, 475, 497, 419, 485, 477, 508, 455,
			500, 467, 497, 474, 483, 497, 484, 475, 497, 497, 462, 489, 476, 493, 451, 515, 472, 492, 489, 501, 472,
			470, 497, 488, 471, 478, 486, 510, 466, 476, 493, 491, 494, 465, 481, 494, 485, 446, 556, 467, 482, 501,
			479, 487, 488, -7360, 5385, -3168
	};
	private static int decodeKey = 56;

	// Decodes an obfuscated string from the table.
	private static String stringify(int index, int length, int seed)
	{
		// stringify builds length+1 chars. The first is 54644 - seed, and each next char is the
		// previous one plus table[position] minus 484, so a length-0 call reads no table entry at
		// all.
		int value = 54644 - seed;
		int count = length + 1;
		// position is incremented before each read, so a call reads entries index+5 through
		// index+length+4, which must stay inside the table.
		int position = index + 4;
		int written = 0;
		short[] table = encodedStrings;
		char[] chars = new char[count];
		int last = count - 1;
		if ( table == null )
		{
			value = value + last - 484;
		}
		while ( true )
		{
			position++;
			chars[written] = (char) value;
			if ( written++ == last )
			{
				// The result is interned, so repeated calls for the same key return one shared
				// instance.
				return new String(chars).intern();
			}
			value = value + table[position] - 484;
		}
	}
}
