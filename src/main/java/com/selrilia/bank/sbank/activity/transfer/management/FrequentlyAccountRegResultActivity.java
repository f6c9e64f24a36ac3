/*
 * Shows the account just registered, by binding the DataSet passed from the input screen onto the
 * 등록정보L view. Three buttons lead onward: back to the inquiry list, to an immediate transfer, or to
 * speed-transfer registration. Both transfer paths copy two fields of the intent data into a new
 * DataSet, under keys that differ between the two menus. The back key does nothing, so these
 * buttons are the only way out.
 */
package com.selrilia.bank.sbank.activity.transfer.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class FrequentlyAccountRegResultActivity extends CommonFragmentActivity {
	
	/**
	 * Read once in init. initProcess calls methods on it without a null check, so the caller must
	 * always supply data.
	 */
	private DataSet mIntentDataSet = null;
	private View m등록정보L = null;
	private AccountListUtil mAccountUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.account_frequently_reg_result_activity);
		
		// The order matters: init loads the data, initLayout finds the target view, and
		// initProcess binds one to the other.
		init();
		initLayout();
		initProcess();
	}
	
	private void init(){
		mIntentDataSet = super.getIntentDataSet();
		mAccountUtil = new AccountListUtil(this, mLogInHelper);
	}
	
	private void initLayout(){
		LockScrollView lockScrollView = (LockScrollView) findViewById(R.id.contentLayout);
		LockTopLinearLayout lockTopLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
		lockTopLayout.bindScrollEventView(lockScrollView);
		
		m등록정보L = findViewById(R.id.등록정보L);
	}
	
	private void initProcess(){
		setBindContent(mIntentDataSet);
		// Logs a debug line, then prints every field of the received data.
		log.debug(decodeString(0,13,47));
		mIntentDataSet.printAllData();
	}
	
	private void setBindContent(DataSet data){
		bind(data, m등록정보L);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.확인B){
			goAccountList();
		}else if(v.getId() == R.id.즉시이체바로가기B){
			goTransfer();
		}else if(v.getId() == R.id.스피드이체등록B){
			goSpeedInput();
		}
	}
	
	private void goTransfer(){
		DataSet inputData = new DataSet();
		inputData.setData(decodeString(93,51,7), decodeString(47,0,1));
		short keyOffset = encodedData[13];
		// Copies the same two intent fields that goSpeedInput copies, but stores them under
		// different keys. Two further fixed values mark the transfer request.
		inputData.setData(decodeString(keyOffset,keyOffset & 0xbf,14), mIntentDataSet.findString(decodeString(100,51029,5)));
		inputData.setData(decodeString(105, 52, 11), mIntentDataSet.findString(decodeString(encodedData[3],51029,5)));
		int keyBase = decodeSeed & 0x3c;
		inputData.setData(decodeString(keyBase,keyBase | 9,18), decodeString(47,41,0));
		
		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.즉시이체1단계연동, inputData, false);
	}
	
	private void goSpeedInput(){
		DataSet inputData = new DataSet();
		inputData.setData(decodeString(93,51,7), decodeString(47,0,1));
		inputData.setData(decodeString(100,51029,5), mIntentDataSet.findString(decodeString(100,51029,5)));
		inputData.setData(decodeString(encodedData[3],51029,5), mIntentDataSet.findString(decodeString(encodedData[3],51029,5)));
		// Hands a clone to the menu helper, so the callee never shares this local DataSet.
		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.스피드이체등록, inputData.clone(), false);
	}
	
	@Override
	public void onBackPressed() {
		// Leaving through back is blocked, which keeps the user from returning to the
		// already-submitted input screen.
		return;
	}
	
	private void goAccountList() {
		Intent intent = new Intent(this, FrequentlyAccountInquiryActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an inquiry screen already in the task and removes the
		// screens above it. A boolean extra goes along with the intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(decodeString(71, 28, encodedData[0]), true);
		try {
			super.startActivity(intent);
		} catch (Exception e) {
			log.error(e);
			goMain();
		}
	}
	private static final short[] encodedData = {22, -55, 97, 66, 168, 168, 168, 168, 168, 168, 168, 168, 197, 116, 138, 185, 155,
			163, 181, 169, 155, 214, 135, 157, 169, 164, 178, 157, 202, 149, 154, 166, 177, 160, 219, 134, 151, 179,
			155, 181, 157, 163, 257, 139, 168, 168, 168, 168, 168, 168, 168, 167, 158, 214, 117, 183, 157, 219, 131,
			154, 183, 155, 198, 138, 185, 155, 163, 181, 169, 155, 6693, 492, -6944, 3244, -6408, 171, 158, 167, 157,
			181, 181, 161, 165, 182, 165, 141, 197, 155, 168, 171, 175, 172, 155, 151, 188, 174, 148, 170, 149, 183,
			166, 160, 165, 161, 6693, -6288, -3489, 1757, 6944, 167, 157, 169, 164, 178, 157, 219, 134, 168, 189, 135,
			167, 157, 169, 164, 178, 157, 218, 137, 155, 171, 208, 124, 179, 167};
	private static int decodeSeed = 240;

	// Decodes an obfuscated string constant from encodedData.
	private static String decodeString(int offset, int seed, int lengthDelta) {
		// Length is lengthDelta + 1; for example, 47 gives 48 chars. Reading starts at offset + 4,
		// the first char is seed + 48, and each later char subtracts the next entry and adds 168.
		int index = offset + 4;
		int value = seed + 48;
		short[] data = encodedData;
		int pos = 0;
		int length = lengthDelta + 1;
		char[] chars = new char[length];
		if (data == null) {
			int previous = index;
			index++;
			value = previous + -value + 168;
		}
		while (true) {
			int current = pos;
			pos++;
			chars[current] = (char) value;
			if (pos == length) {
				return new String(chars).intern();
			}
			short step = data[index];
			index++;
			value = value + -step + 168;
		}
	}
}
