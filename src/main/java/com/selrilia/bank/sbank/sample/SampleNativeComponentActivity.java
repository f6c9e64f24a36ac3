/*
 * Launcher for the sample screens. onClick either opens one of three balloon menus anchored to the
 * pressed view, or starts another sample activity and picks its mode through that activity's
 * SAMPLE_KEY extra. Each balloon method builds a list of DataSet entries with "text" and "icon"
 * keys, hands it to a new BalloonMenuHelper, and registers a listener that only logs the
 * selection.
 */
package com.selrilia.bank.sbank.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.BalloonMenuHelper;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

public class SampleNativeComponentActivity extends CommonFragmentActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sample_main_activity);

	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ){
		case R.id.showLeftBalloonMenu: 
			showLeftBalloonMenu( v );
			break;
		case R.id.showBottomTopBalloonMenu: 
			showBottomTopBalloonMenu( v );
			break;
		case R.id.showMainBottomTopBalloonMenu: 
			showMainBottomTopBalloonMenu( v );
			break;
		case R.id.goLockScrollB:
			// Same target class as the goScrollEventB branch; only the SAMPLE_KEY value differs,
			// and SampleLockScrollActivity.onCreate chooses its layout from it.
			Intent goALockScrollActivity = new Intent(this, SampleLockScrollActivity.class);
			goALockScrollActivity.putExtra(SampleLockScrollActivity.SAMPLE_KEY, SampleLockScrollActivity.SAMPLE_LOCK_SCROLL);
			startActivity(goALockScrollActivity);
			break ;
		case R.id.goScrollEventB:
			Intent goScrollEventActivity = new Intent(this, SampleLockScrollActivity.class);
			goScrollEventActivity.putExtra(SampleLockScrollActivity.SAMPLE_KEY, SampleLockScrollActivity.SAMPLE_SCROLL_EVENT);
			startActivity(goScrollEventActivity);
			break ;
		case R.id.goLockListB:
			// The three list buttons send SAMPLE_LOCK_LIST_SCROLL (0),
			// SAMPLE_TITLE_LOCK_LIST_SCROLL (1) and SAMPLE_SCROLL_LIST_EVENT (2) to the same
			// SampleLockListActivity.
			Intent goALockListActivity = new Intent(this, SampleLockListActivity.class);
			goALockListActivity.putExtra(SampleLockListActivity.SAMPLE_KEY, SampleLockListActivity.SAMPLE_LOCK_LIST_SCROLL);
			startActivity(goALockListActivity);
			break ;
			
		case R.id.goLockListTitleB:
			Intent goALockListActivityTitle = new Intent(this, SampleLockListActivity.class);
			goALockListActivityTitle.putExtra(SampleLockListActivity.SAMPLE_KEY, SampleLockListActivity.SAMPLE_TITLE_LOCK_LIST_SCROLL);
			startActivity(goALockListActivityTitle);
			break ;
			
		case R.id.goScrollListViewB:
			Intent goScrollListViewActivity = new Intent(this, SampleLockListActivity.class);
			goScrollListViewActivity.putExtra(SampleLockListActivity.SAMPLE_KEY, SampleLockListActivity.SAMPLE_SCROLL_LIST_EVENT);
			startActivity(goScrollListViewActivity);
			break ;
			
		case R.id.goAccListB:
			// No extra is sent here. The account sample starts its own login check in onCreate.
			startActivity(new Intent(this, SampleAccountListUtilActivity.class));
			break;
		}
	}
	
	/**
	 * Text and icon entries are paired by index; for example, i=0 pairs "111111" with
	 * account_popup_icon_01. Both arrays must hold at least as many entries as the loop bound of
	 * 5.
	 */
	private void showLeftBalloonMenu(View v){
		
		String[] objetcs = { "111111", "222211", "333311", "444411", "555511"};
		int[] icons = { R.drawable.account_popup_icon_01, R.drawable.account_popup_icon_02,  R.drawable.account_popup_icon_03,  R.drawable.account_popup_icon_04,  R.drawable.account_popup_icon_05};
		
		ArrayList<DataSet> balloonMenuList = new ArrayList<DataSet>();
		
		for(int i=0; i< 5 ; ++i ){
			DataSet addData = new DataSet();
			addData.setData("text", objetcs[i]);
			// The drawable resource id is stored as its decimal string, so whoever reads the
			// "icon" key gets text rather than an int.
			addData.setData("icon", String.valueOf(icons[i]));
			balloonMenuList.add(addData);
		}
		
		// A new helper is created on every click. The title "Left Menu Sample" and the anchor view
		// v are passed along with the list.
		BalloonMenuHelper stampInfoPopup = new BalloonMenuHelper(this);
		stampInfoPopup.showToLeftBalloonMenu("Left Menu Sample",  v, balloonMenuList, new BalloonMenuHelper.IBalloonMenuHelperSelectListener() {
			
			@Override
			public void onSelectListener(int which, Object obj) {
				// The selected index and object are only logged; no further action is taken on
				// selection.
				log.debug("onSelectListener:" + which + " obj:" + obj );
			}
		});
	}
	
	/**
	 * Same construction with three entries and an empty title, shown through
	 * showBottomTopBalloonMenu. The loop bound of 3 must not exceed the array lengths.
	 */
	private void showBottomTopBalloonMenu(View v){
		
		String[] objetcs = { "111111", "222211", "333311"};
		int[] icons = { R.drawable.account_popup_icon_01, R.drawable.account_popup_icon_02,  R.drawable.account_popup_icon_03};
		
		ArrayList<DataSet> balloonMenuList = new ArrayList<DataSet>();
		
		for(int i=0; i< 3 ; ++i ){
			DataSet addData = new DataSet();
			addData.setData("text", objetcs[i]);
			addData.setData("icon", String.valueOf(icons[i]));
			balloonMenuList.add(addData);
		}
		
		BalloonMenuHelper stampInfoPopup = new BalloonMenuHelper(this);
		stampInfoPopup.showBottomTopBalloonMenu("",  v, balloonMenuList, new BalloonMenuHelper.IBalloonMenuHelperSelectListener() {
			@Override
			public void onSelectListener(int which, Object obj) {
				log.debug("onSelectListener:" + which + " obj:" + obj );
			}
		});
	}
	

	/**
	 * Builds the same three entries as showBottomTopBalloonMenu but calls
	 * showMainMenuBottomTopBalloonMenu. That call takes an extra int argument, here 100, before
	 * the listener.
	 */
	private void showMainBottomTopBalloonMenu(View v){
		
		String[] objetcs = { "111111", "222211", "333311"};
		int[] icons = { R.drawable.account_popup_icon_01, R.drawable.account_popup_icon_02,  R.drawable.account_popup_icon_03};
		
		ArrayList<DataSet> balloonMenuList = new ArrayList<DataSet>();
		
		for(int i=0; i< 3 ; ++i ){
			DataSet addData = new DataSet();
			addData.setData("text", objetcs[i]);
			addData.setData("icon", String.valueOf(icons[i]));
			balloonMenuList.add(addData);
		}
		
		BalloonMenuHelper stampInfoPopup = new BalloonMenuHelper(this);
		stampInfoPopup.showMainMenuBottomTopBalloonMenu("",  v, balloonMenuList, 100,  new BalloonMenuHelper.IBalloonMenuHelperSelectListener() {
			@Override
			public void onSelectListener(int which, Object obj) {
				log.debug("onSelectListener:" + which + " obj:" + obj );
			}
		});
	}


}
