/*
 * Hosts the loan screens in one content area: onCreate inflates the layout and shows the loan list
 * through replaceFragment. mCurrentFragment tracks the fragment in R.id.inquiryContentLayout, and
 * both replaceFragment and reloadFragment remove it through mMenuHelper before putting in a new
 * one. onNewIntent reads a DataSet extra and, when one of its fields equals an expected string,
 * swaps in a new fragment of the current class. Intent keys and compared strings are built at
 * runtime by decodeString from encodedStrings.
 */
package com.selrilia.bank.sbank.activity.loan;

import android.content.Intent;
import android.os.Bundle;

import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class LoanMenuListActivity extends CommonFragmentActivity {

	/**
	 * Fragment now in the content area; null until replaceFragment runs and for a moment between
	 * removing and replacing it.
	 */
	private InquiryFragment mCurrentFragment = null;

	/**
	 * Table read by decodeString, where each string comes from a start value and a run of
	 * consecutive entries.
	 */
	private static final byte[] encodedStrings = { 29, 102, -96, 28, 8, -18, -4, 25, -15, 25, -14, 11, 7, -25, 15, 15, -13, 1, 5, 6, -15, 17, 17, -15, 19, -10, 15, -5, -1, 16, -1, 4, -1, 18, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, -48, 3, 34, -21, -16, 48, -35, -4, 17, -7, -4, 38, -15, -15, 19, -10 };
	private static int decodeKey = 232;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCallStatus = 1;
		setContentView(R.layout.loan_menu_list_activity);
		// Must come after setContentView so the container view exists when the fragment is put in.
		replaceFragment();
	}


	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		super.onFailDataService(event);
	}
	
	private void reloadFragment() {
		if (mCurrentFragment == null) {
			return;
		}
		
		// The name is read first because mCurrentFragment is cleared below.
		String fragmentName = mCurrentFragment.getClass().getName();
		
		mMenuHelper.removeFragment(mCurrentFragment);
		mCurrentFragment = null;
		
		// The cast throws ClassCastException if mMenuHelper returns something that is not an
		// InquiryFragment.
		mCurrentFragment = (InquiryFragment) mMenuHelper.getFragmentForName(fragmentName);
		mMenuHelper.putFragment(R.id.inquiryContentLayout, mCurrentFragment);
	}	
	
	/**
	 * 대출화면을 표시
	 */
	private void replaceFragment() {
		// 현재 Fragment가 있다면 지운다.
		if (mCurrentFragment != null) {
			mMenuHelper.removeFragment(mCurrentFragment);
			mCurrentFragment = null;
		}
		
    	// Always asks for LoanListFragment, whatever was shown before.
    	mCurrentFragment = (InquiryFragment) mMenuHelper.getFragmentForName( LoanListFragment.class.getName());
    	mMenuHelper.putFragment(R.id.inquiryContentLayout, mCurrentFragment);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
        if (intent.hasExtra(decodeString(encodedStrings[14], 41, encodedStrings[0] + 1).intern())) {
        	DataSet data = (DataSet) intent.getSerializableExtra(decodeString(encodedStrings[14], 41, encodedStrings[0] + 1).intern());
        	// An extra can be present yet hold null, and returning here skips both the logging and
        	// the reload.
        	if (data == null) {
        		return;
        	}
        	log.debug(decodeString(encodedStrings[17] - 1, 0x37 | encodedStrings[17] - 1, encodedStrings[17] - 1).intern());
        	data.printAllData();
        	
        	// The constant string is on the left, so a null from findString gives false instead of
        	// throwing.
        	if (decodeString(encodedStrings[57], encodedStrings[17] - 1,  encodedStrings[56]).intern()
        			.equals(data.findString(decodeString(decodeKey & 0x30, encodedStrings[34], encodedStrings[4]).intern()))) {
        		reloadFragment();
        	}
		}
	}


	/**
	 * Returns a string of 38 - lengthOffset chars whose first code is 116 - keyOffset; each next
	 * code subtracts bytes[index] and adds 2, with index starting at 33 - indexOffset and
	 * advancing before each read, so a 3-char result reads the two entries after the start index.
	 */
	private static String decodeString(int lengthOffset, int keyOffset, int indexOffset) {
        int i = 0;
        int key = 116 - keyOffset;
        int length = 38 - lengthOffset;
        int index = 33 - indexOffset;
        byte[] bytes = encodedStrings;
        byte[] buffer = new byte[length];
        int last = length - 1;
        if ( bytes == null ) {
            key = index + -key + 2;
        }
        while( true )
        {
            buffer[i] = (byte)( key );
            // Post-increment compares the old i with last, so exactly length bytes are written,
            // and the high-byte-0 String constructor maps each byte to one char.
            if ( i++ == last )
                return new String( buffer, 0 );
            index++;
            key = key + -bytes[index] + 2;
        }
    }
}
