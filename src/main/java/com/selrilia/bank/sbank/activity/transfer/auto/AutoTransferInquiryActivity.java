/*
 * Shows a list of automatic transfers. onCreate sends an inquiry built from the intent DataSet and
 * the login info. onCompleteDataService then flattens four response groups into one list, tagging
 * each row with its group and its place in that group. ItemListAdapter binds those rows, and row
 * and button clicks route a row to goDetail, goEdit or goCancel, which add intent values and open
 * the next screen. mDataSet is shared: the response handler and getView both write into it, and
 * getView also reads it to choose row padding and the period section, while DataSet keys and fixed
 * values are rebuilt at run time by decodeString or decodeItemString.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollListView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.transfer.AutoTransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * 자동이체 내역 조회
 */
public class AutoTransferInquiryActivity extends CommonFragmentActivity implements View.OnClickListener,
AdapterView.OnItemClickListener 
{

	 /** 펀드유형 */
	public final static String 펀드유형_국내펀드 = "1";
	public final static String 펀드유형_해외펀드 = "2";
	public final static String 펀드유형_역외펀드 = "3";
	public final static String 펀드유형_ELF = "4";
	
	/** 암호화된 문자열 복원용 값 */
	private static final short[] scrambledValues = {126, -104, 60, -36, 70, 91, 88, 101, 79, 82, 109, 68, 87, 103, 77, 6232, -3876,
			1156, 97, 69, 92, 121, 85, 107, 123, 1964, -5211, 3084, 7340, -4032, -17027, 110, 83, 82, 103, 75, 92, 101,
			77, 5135, -4931, -1256, 116, 4932, 3224, -4032, -17027, 110, 83, 82, 103, 75, 92, 101, 77, 89, 83, 81, 88,
			81, 89, 8172, -5248, 5748, -7024, 3164, -6488, 81, 96, 81, 94, 81, 92, 81, 91, 81, 90, 1964, 917, -16964,
			17871, 676, 6613, 412, -7024, 3164, -6488, -1137, 10, 106, 88, 89, 87, 106, 88, 89, 88, -6724, 5135, -4931,
			-1256, 4707, 676, -56, -3576, 7224, -6724, 1664, -1256, 7256, -5345, 6232, -20943, 15783, -3465, 100, 65,
			113, 68, 87, 103, 77, 7932, -4672, -1256, 7256, -5345, -1137, 3693, -1256, 7256, -5345, 102, 77, 100, 92,
			74, 105, 66, 110, 77, 131, 54, 88, 109, 55, 8172, 412, -7024, 3164, -6488, 3252, 8172, 412, -7024, 3164,
			-6488, 60, 7224, 99, 77, 96, 95, 7932, 3084, 5628, -19372, 17871, 676, -1256, 1516, -3741, -10738, 110, 83,
			82, 103, 75, 92, 101, 77, 6613, -6368, -3569, 1677, 6864, 6232, -5248, -3465, 2469, -1256, 7256, -5345,
			-1137, 3693, -1256, 83, 98, 87, 69, 5135, -4931, -1256, 1180, -3524, 10616, -4032, -8760, 105, 90, 71, 93,
			85, 8172, -6368, -3569, 10357, -4032, 90, 92, -3524, -10556, 21448, 12, 340, -21448, 15026, 873, 4165, 60,
			-19698};
	/**
	 * decodeKey is 4 and nothing in this class reassigns it, so arguments such as decodeKey+3 or
	 * decodeKey-4 are fixed numbers (7 and 0); a lastIndex of decodeKey-4 yields a one-character
	 * string.
	 */
	private static int decodeKey = 4;
	
	/**
	 * Holds the DataSet from getIntentDataSet(). It supplies the inquiry request and the subtitle
	 * choice, and receives a value copied from the response. The adapter writes it again on each
	 * getView, so it ends up holding the field from whichever row was bound last.
	 */
	private DataSet mDataSet = null;
	private AutoTransferDataService mAutoTransferDataService = null;
	private ListView mListView = null;
	private TopTitleView mTitle = null;
	
	/**
	 * Bank-code lookup the adapter uses to turn a row's bank code into the displayed bank name.
	 */
	SHBBankCodeManager bcm = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_trans_inq_master);

		mListView = (ListView) findViewById(R.id.이체내역);

		LockTopLinearLayout lockLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
		// The cast requires the list view in auto_trans_inq_master to be a LockScrollListView;
		// binding it lets the lock layout follow the list's scrolling.
		lockLayout.bindScrollEventView((LockScrollListView) mListView);
		
		mAutoTransferDataService = new AutoTransferDataService(this);
		
		mDataSet = getIntentDataSet();
		bcm = new SHBBankCodeManager(this);
		
		mTitle = (TopTitleView) findViewById(R.id.mainTitle);
		
		// The subtitle depends on one intent field matched against two decoded values; if it
		// matches neither, no subtitle text is set, though the bottom line is still turned on.
		if(mDataSet.findString(decodeString(51051, 195, decodeKey+3)).equals(decodeString(scrambledValues[223]-1, 50, decodeKey-4)))
		{
			mTitle.setSubTitle(decodeString(51184, scrambledValues[210]+1, decodeKey+1));
		}
		else if(mDataSet.findString(decodeString(51051, 195, decodeKey+3)).equals(decodeString(decodeKey | 0x10, 50, decodeKey-4)))
		{
			mTitle.setSubTitle(decodeString(decodeKey | 0xd54b, decodeKey | 0x9b, (decodeKey | 0x9b) & 5));
		}
		mTitle.setSubTitleBottomLineVisible(true);
		
		// Sends the inquiry; the reply arrives later in onCompleteDataService or
		// onFailDataService, so the list has no adapter until then.
		mAutoTransferDataService.TRANSFER_INQ_자동이체_내역조회(mDataSet, mLogInHelper.getLogInInfo());
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		// The event tag identifies which request finished; only the auto-transfer inquiry tag is
		// handled and any other tag falls through the switch unchanged.
		int nIndex = event.getTag();
		DataSet tData =  event.getPaseData();
		tData.printAllData();
		
		switch (nIndex) {
		case AutoTransferDataService.TRANSFER_INQ_자동이체_내역조회:
			{
				// topList collects rows from all four groups in response order, first group first,
				// and becomes the adapter's backing list.
				ArrayList<DataSet> topList = new ArrayList<DataSet>();
				
				DataSet tempOutData1 = tData.findData(decodeString(50659, decodeKey | 0xb1, decodeKey+3));
				
				// Each group node holds its rows under the same child key, so the four blocks
				// below differ only in which group node they read and which group value they
				// stamp.
				DataSet tempListData1 = tempOutData1.findData(decodeString(scrambledValues[57], 203, decodeKey+1));
				ArrayList<DataSet> tempList1 = tempListData1.getSubList();
				
				int nCount = tempList1.size();
				for(int i = 0; i < nCount; i++)
				{
					// Stamps every row of this group with one group value; goEdit and goCancel
					// compare this same field against the third group's value.
					tempList1.get(i).setData(decodeString(50659, scrambledValues[88], decodeKey-1), decodeString(50659, scrambledValues[89], decodeKey));

					// Position tags: rows before the last get their index as a string and the last
					// gets a fixed marker, so a group of three rows is tagged "0", "1" and the
					// marker.
					if(i == nCount-1)
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), decodeString(decodeKey | 0x23, 50, decodeKey-4));
					}
					else
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), String.valueOf(i));
					}
					// A one-row group is overwritten here with a separate marker after the
					// first/last choice, so a single row never keeps the last-row marker.
					if(tempList1.size() == 1)
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), decodeString(33, 50, decodeKey-4));
					}
					// The row object itself is added, not a copy, so later edits in getView and
					// the go methods change the same DataSet.
					topList.add(tempList1.get(i));
				}
				
				DataSet tempOutData2 = tData.findData(decodeString(53403, scrambledValues[24]-1, decodeKey+1));

				// The first group's container is cleared only after all its rows are in topList,
				// which holds its own references to them.
				tempListData1.removeAll();
				
				DataSet tempListData2 = tempOutData2.findData(decodeString(scrambledValues[57], 203, decodeKey+1));
				tempList1 = tempListData2.getSubList();
				
				// Same tagging as the first group, with this group's own value; the list is not
				// changed inside the loop, so re-reading its size is stable.
				for(int i = 0; i < tempList1.size(); i++)
				{
					tempList1.get(i).setData(decodeString(50659, scrambledValues[88], decodeKey-1),decodeString(53403, decodeKey | 0xb8, decodeKey-1));
					if(i == tempList1.size()-1)
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), decodeString(decodeKey | 0x23, 50, decodeKey-4));
					}
					else
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), String.valueOf(i));
					}
					if(tempList1.size() == 1)
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), decodeString(33, 50, decodeKey-4));
					}
					topList.add(tempList1.get(i));
				}
				
				// Third group; its stamped value is the one goEdit and goCancel test before
				// showing the fund-center dialog instead of opening a screen.
				DataSet tempOutData3 = tData.findData(decodeString(54107, decodeKey | 0x71, (decodeKey | 0x71) & 0xf));
				
				tempListData2.removeAll();
				
				DataSet tempListData3 = tempOutData3.findData(decodeString(scrambledValues[57], 203, decodeKey+1));
				tempList1 = tempListData3.getSubList();
				
				for(int i = 0; i < tempList1.size(); i++)
				{
					tempList1.get(i).setData(decodeString(50659, scrambledValues[88], decodeKey-1),decodeString(54107, decodeKey | 0x9a, decodeKey-3));
					if(i == tempList1.size()-1)
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), decodeString(decodeKey | 0x23, 50, decodeKey-4));
					}
					else
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), String.valueOf(i));
					}
					if(tempList1.size() == 1)
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), decodeString(33, 50, decodeKey-4));
					}
					topList.add(tempList1.get(i));
				}
				
				// Fourth group, tagged the same way with its own group value.
				DataSet tempOutData4 = tData.findData(decodeString(45787, scrambledValues[7], scrambledValues[7] & 31));
				
				tempListData3.removeAll();
				
				DataSet tempListData4 = tempOutData4.findData(decodeString(scrambledValues[57], 203, decodeKey+1));
				tempList1 = tempListData4.getSubList();
				
				for(int i = 0; i < tempList1.size(); i++)
				{
					tempList1.get(i).setData(decodeString(50659, scrambledValues[88], decodeKey-1),decodeString(45787, scrambledValues[20], decodeKey-3));
					if(i == tempList1.size()-1)
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), decodeString(decodeKey | 0x23, 50, decodeKey-4));
					}
					else
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), String.valueOf(i));
					}
					if(tempList1.size() == 1)
					{
						tempList1.get(i).setData(decodeString(-scrambledValues[3], -scrambledValues[3] | 0x9b, decodeKey), decodeString(33, 50, decodeKey-4));
					}
					topList.add(tempList1.get(i));
				}
				
				// Copies one top-level response field into mDataSet under a different key; the two
				// decoded keys differ in length, 7 and 6 characters.
				mDataSet.setData(decodeString(decodeKey | 0xcd73, -scrambledValues[103], decodeKey+2), tData.getString(decodeString(decodeKey | 0xcd73, decodeKey | 0x89, (decodeKey | 0x89) & 0x17)));
				
				// With no rows in any group the list adapter is cleared, a message goes through
				// showFinishAlertMsg, and processing stops before any adapter is built.
				if(topList.size() == 0)
				{
					mListView.setAdapter(null);
					
					alert.showFinishAlertMsg(decodeString(51275,  decodeKey | 0xd3, scrambledValues[223]-1));
					return;
				}
				
				// The adapter wraps topList directly, so rows it changes while binding are the
				// same objects the click handlers later receive.
				ItemListAdapter listAdapter = new ItemListAdapter(AutoTransferInquiryActivity.this, topList, R.layout.auto_trans_inq_adapter);
				
				mListView.setAdapter(listAdapter);
			}
			break;
		}
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		
		// The decoded text is a format template that receives the server message; the dialog's
		// button handler finishes this activity.
		alert.showCustomAlert(String.format(decodeString(decodeKey-4, scrambledValues[32],
					scrambledValues[32] & 5), event.getMessage()), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							AutoTransferInquiryActivity.this.finish();
						}

					}, false);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 자동이체 조회 
	 */
	private void goDetail(final DataSet tempData)
	{
		
		// Copies four intent fields into the row under the same keys, so the detail screen
		// receives the row and the inquiry context in one DataSet.
		tempData.setData(decodeString(51184, decodeKey | 0x10, decodeKey | 0xa), getIntentDataSet().findString(decodeString(51184, decodeKey | 0x10, decodeKey | 0xa)));
		tempData.setData(decodeString(decodeKey | 0xcd73, 208, decodeKey+1), getIntentDataSet().findString(decodeString(decodeKey | 0xcd73, 208, decodeKey+1)));
		tempData.setData(decodeString(decodeKey | 0xcd73, decodeKey | 0x89, (decodeKey | 0x89) & 0x17), getIntentDataSet().findString(decodeString(decodeKey | 0xcd73, decodeKey | 0x89, (decodeKey | 0x89) & 0x17))); 
		tempData.setData(decodeString(decodeKey | 0xcd73, -scrambledValues[103], decodeKey+2), getIntentDataSet().findString(decodeString(decodeKey | 0xcd73, -scrambledValues[103], decodeKey+2)));
		
		// When the intent carries this field at all, the row gets a fixed decoded value under that
		// key rather than the intent's value.
		if(getIntentDataSet().findString(decodeString(scrambledValues[9], scrambledValues[9] | 0x2d, (scrambledValues[9] | 0x2d) & 0xe)) != null)
		{
			tempData.setData(decodeString(scrambledValues[9], scrambledValues[9] | 0x2d, (scrambledValues[9] | 0x2d) & 0xe), decodeString(decodeKey | 0x30, (decodeKey | 0x30) - 2, decodeKey-4));
		}
		
		 // Opens the detail screen through the base-class overload that passes tempData along with
		 // the Intent.
		 startActivity(new Intent(this, AutoTransferDetailActivity.class), tempData);
	}
	
	/**
	 * 자동이체변경 조회 
	 */
	private void goEdit(final DataSet tempData)
	{
		// Rows stamped with the third group's value in onCompleteDataService are not edited here.
		// They get a confirm dialog whose positive button hands off to another app, and the method
		// returns.
		if(tempData.findString(decodeString(50659, scrambledValues[88], decodeKey-1)).equals(decodeString(54107, decodeKey | 0x9a, decodeKey-3)))
		{
			alert.showAlertMsg(getResources().getString(R.string.펀드센터_자동이체변경및취소), 
					getResources().getString(R.string.확인), new DialogInterface.OnClickListener() {
				// Source table for decodeLink; both call sites also take their arguments from
				// entries 4 and 11 of this same table.
				private static final byte[] linkBytes = {39, -64, -13, -118, -1, 5, -24, -9, -18, 18, -22, 0, 3, -10, 25, -7,
						-7, -7, -7};
				private static int linkSeed = 120;
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Both strings given to goExternalApp come from decodeLink with the same two
					// table entries in swapped roles, so they differ in length and starting point.
					mMenuHelper.goExternalApp(decodeLink(-linkBytes[4], linkBytes[11], -linkBytes[4]).intern(), decodeLink(linkBytes[11], -linkBytes[4], linkBytes[11]).intern(), null);
				}
				
				// Builds lengthSeed*3+7 bytes. The first is 83 - valueSeed*6, and each later byte
				// subtracts the next table entry, starting at 13 - indexSeed*9, and then 7 from
				// the previous one. String(byte[], int) with high byte 0 makes each char the
				// byte's unsigned value.
				private static String decodeLink(int lengthSeed, int valueSeed, int indexSeed) {
					byte[] values = linkBytes;
					int current = 83 - valueSeed * 6;
					int index = 13 - indexSeed * 9;
					int position = 0;
					int length = lengthSeed * 3 + 7;
					byte[] bytes = new byte[length];
					if (values == null) {
						int previous = index;
						index++;
						current = previous + -length - 7;
					}
					while (true) {
						bytes[position++] = (byte) current;
						if (position == length) {
							return new String(bytes, 0);
						}
						byte step = values[index];
						index++;
						current = current + -step - 7;
					}
				}
			}, getResources().getString(R.string.취소), null, true);
			
			return;
		}

		// Rows that are not blocked carry three of the intent fields that goDetail copies, plus
		// one fixed decoded value under another key, before AutoTransferChangeActivity opens.
		tempData.setData(decodeString(decodeKey | 0xcd73, 208, decodeKey+1), getIntentDataSet().findString(decodeString(decodeKey | 0xcd73, 208, decodeKey+1)));
		tempData.setData(decodeString(decodeKey | 0xcd73, decodeKey | 0x89, (decodeKey | 0x89) & 0x17), getIntentDataSet().findString(decodeString(decodeKey | 0xcd73, decodeKey | 0x89, (decodeKey | 0x89) & 0x17))); 
		tempData.setData(decodeString(decodeKey | 0xcd73, -scrambledValues[103], decodeKey+2), getIntentDataSet().findString(decodeString(decodeKey | 0xcd73, -scrambledValues[103], decodeKey+2)));
		tempData.setData(decodeString(decodeKey | 0xc74b, scrambledValues[197], decodeKey-1), decodeString(51051, scrambledValues[211], scrambledValues[211] & 7));
		
		if(getIntentDataSet().findString(decodeString(scrambledValues[9], scrambledValues[9] | 0x2d, (scrambledValues[9] | 0x2d) & 0xe)) != null)
		{
			tempData.setData(decodeString(scrambledValues[9], scrambledValues[9] | 0x2d, (scrambledValues[9] | 0x2d) & 0xe), decodeString(decodeKey | 0x30, (decodeKey | 0x30) - 2, decodeKey-4));
		}
		
		startActivity(new Intent(this, AutoTransferChangeActivity.class), tempData);
	}
	
	private void goCancel(final DataSet tempData)
	{
		// Same third-group check as goEdit, with its own dialog and byte table for the
		// external-app hand-off.
		if(tempData.findString(decodeString(50659, scrambledValues[88], decodeKey-1)).equals(decodeString(54107, decodeKey | 0x9a, decodeKey-3)))
		{
			alert.showAlertMsg(getResources().getString(R.string.펀드센터_자동이체변경및취소),
					getResources().getString(R.string.확인), new DialogInterface.OnClickListener() {
						private static final byte[] encodedBytes = {16, 88, 18, 25, 1, -5, 24, 9, 18, -18, 22, 0, -3, 10, -25, 7, 7, 7, 7};
						private static int byteSeed = 180;

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Both decodeBytes calls use entries 4 and 11 of encodedBytes as
							// arguments, swapped between the two calls.
							mMenuHelper.goExternalApp(decodeBytes(encodedBytes[4], encodedBytes[11], encodedBytes[11]).intern(), decodeBytes(encodedBytes[11], encodedBytes[4], encodedBytes[4]).intern(), null);
						}
						
						// Makes 10 - lengthSeed*3 bytes starting from 83 - valueSeed*6. index
						// starts at 12 - indexSeed*9 and is advanced before each read, so the
						// second byte adds entry 13 - indexSeed*9 and subtracts 7; unlike
						// decodeLink, it adds each entry.
						private static String decodeBytes(int indexSeed, int valueSeed, int lengthSeed) {
							int position = 0;
							int length = 10 - lengthSeed * 3;
							int current = 83 - valueSeed * 6;
							byte[] values = encodedBytes;
							int index = 12 - indexSeed * 9;
							byte[] bytes = new byte[length];
							int last = length - 1;
							if (values == null) {
								current = index + last - 7;
							}
							while (true) {
								index++;
								bytes[position] = (byte) current;
								if (position == last) {
									return new String(bytes, 0);
								}
								position++;
								current = current + values[index] - 7;
							}
						}
					}, getResources().getString(R.string.취소), null, true);

			return;
		}
		
		// getBankAccountType classifies the account from two row fields. Only results 1, 2 and 3
		// set the field below, and 1 and 3 set identical values, so any other result leaves it
		// unset.
		int nAccountType = CodeUtils.getBankAccountType(tempData.findString(decodeString(51040, 176, decodeKey+1)), tempData.findString(decodeString(51040, scrambledValues[14], scrambledValues[14] & 23)));
		
		if(nAccountType == 1)
		{
			tempData.setData(decodeString(decodeKey | 0xc74b, decodeKey | 0xa0, scrambledValues[223]), decodeString(decodeKey | 0xb2d0, 202, decodeKey-3));
		}
		else if(nAccountType == 2)
		{
			tempData.setData(decodeString(decodeKey | 0xc74b, decodeKey | 0xa0, scrambledValues[223]), decodeString(53403, scrambledValues[9], decodeKey-3));
		}
		else if(nAccountType == 3)
		{
			tempData.setData(decodeString(decodeKey | 0xc74b, decodeKey | 0xa0, scrambledValues[223]), decodeString(decodeKey | 0xb2d0, 202, decodeKey-3));
		}
		
		// Fixed decoded values plus intent context; the third call stores the same intent value as
		// the second one under another key.
		tempData.setData(decodeString(51051, 34, decodeKey << 2), decodeString(52675, 146, decodeKey-3));
		tempData.setData(decodeString(decodeKey | 0xcd73, 208, decodeKey+1), getIntentDataSet().findString(decodeString(decodeKey | 0xcd73, 208, decodeKey+1)));
		tempData.setData(decodeString(decodeKey | 0xcd73, decodeKey | 0x89, (decodeKey | 0x89) & 0x17), getIntentDataSet().findString(decodeString(decodeKey | 0xcd73, decodeKey | 0x89, (decodeKey | 0x89) & 0x17)));
		tempData.setData(decodeString(decodeKey | 0xcd73, 147, decodeKey+3), getIntentDataSet().findString(decodeString(decodeKey | 0xcd73, decodeKey | 0x89, (decodeKey | 0x89) & 0x17)));
		tempData.setData(decodeString(decodeKey | 0xcd73, -scrambledValues[103], decodeKey+2), getIntentDataSet().findString(decodeString(decodeKey | 0xcd73, -scrambledValues[103], decodeKey+2)));
		
		Intent tempIntent;
		tempIntent = new Intent(this, AutoTransferConfirmActivity.class);
		// The confirm screen's title text comes from a string resource rather than a decoded
		// value.
		tempData.setData(decodeString(scrambledValues[8], 154, decodeKey), getString(R.string.자동이체조회취소));

		// The same three account types choose a second field; as above, types 1 and 3 share a
		// value and other types set nothing.
		if(nAccountType == 1)
		{
			tempData.setData(decodeString(scrambledValues[136]-1, decodeKey | 9, decodeKey+3), decodeString(decodeKey | 0x1b, scrambledValues[6], decodeKey));
		}
		else if(nAccountType == 2)
		{
			tempData.setData(decodeString(scrambledValues[136]-1, decodeKey | 9, decodeKey+3), decodeString(decodeKey | 0x1b, decodeKey | 0x50, decodeKey));
		}
		else if(nAccountType == 3)
		{
			tempData.setData(decodeString(scrambledValues[136]-1, decodeKey | 9, decodeKey+3), decodeString(decodeKey | 0x1b, scrambledValues[6], decodeKey));
		}
		// Here offset is -1 and lastIndex is (4-5) & 0xb, which is 11 because minus binds tighter
		// than &. That gives a 12-character key whose later characters use entries 4 through 14.
		tempData.setData(decodeString(decodeKey | 0x3a, decodeKey-5, decodeKey-5 & 0xb), decodeString(scrambledValues[223]-1, 50, decodeKey-4));
		tempData.setData(decodeString(scrambledValues[210]+1, scrambledValues[31], decodeKey+3), decodeString(decodeKey | 9, 34, decodeKey-4));

		// Opens AutoTransferConfirmActivity with the row DataSet, which now holds the cancel
		// request fields.
		startActivity(tempIntent, tempData);
	}
	
	/**
	 * 외화적금/골드자동이체 여부를 리턴한다.
	 */
	private boolean is외화골드자동이체(String value) {
		// Returns true when the value starts with any of nine decoded prefixes. Only the start is
		// tested, so a prefix appearing later does not count. A null value throws at startsWith.
		if (value.startsWith(decodeString(scrambledValues[223], scrambledValues[4], scrambledValues[4] & 0xb)) ||
		    value.startsWith(decodeString(scrambledValues[223], scrambledValues[142], scrambledValues[142] & 0xb)) ||
		    value.startsWith(decodeString(scrambledValues[223], decodeKey | 0x30, decodeKey-2)) ||
		    value.startsWith(decodeString(18, decodeKey | 0xd1, decodeKey-2)) ||
		    value.startsWith(decodeString(scrambledValues[223], scrambledValues[223] | 0x32, (scrambledValues[223] | 0x32) & 3)) ||
		    value.startsWith(decodeString(scrambledValues[223], scrambledValues[116]-1, decodeKey-2)) ||
		    value.startsWith(decodeString(scrambledValues[223], scrambledValues[138], scrambledValues[138] & 0xf)) ||
		    value.startsWith(decodeString(scrambledValues[223], scrambledValues[11], decodeKey-2)) ||
		    value.startsWith(decodeString(decodeKey | 0xa, 50, 2))
            ) {
			return true;
		}
		return false;
	}
	
	/**
	 * 암호화된 문자열을 복원한다.
	 */
	private static String decodeString(int base, int offset, int lastIndex) {
		// Rebuilds a string of lastIndex+1 characters: the first is base+37, and each later one is
		// the previous value minus the next table entry plus 88.
		int position = 0;
		// index starts at offset+4 and is incremented before it is read. For offset 195 and
		// lastIndex 7, the seven characters after the first use entries 200 through 206.
		int index = offset + 4;
		int length = lastIndex + 1;
		short[] values = scrambledValues;
		int current = base + 37;
		char[] chars = new char[length];
		int last = length - 1;
		if (values == null) {
			current = index + -current + 88;
		}
		while (true) {
			chars[position] = (char) current;
			index++;
			if (position == last) {
				// intern returns the pooled instance, so repeated calls with the same arguments
				// give the identical String object.
				return new String(chars).intern();
			}
			position++;
			// The running value is an int cast to char on each store, so only its low 16 bits
			// reach the string.
			current = current + -values[index] + 88;
		}
	}
	
	/**
	 * 리스트 어뎁터 (Adapter)
	 * 
	 */
	class ItemListAdapter extends BaseAdapter  {
		/** 암호화된 문자열 복원용 값 */
		private static final short[] itemValues = {78, -34, -50, -58, 2996, 6144, -3964, 1068, 1876, -5299, 2996, 7252, -4120,
				-17115, 22, -5, -6, 15, -13, 4, 13, -11, 5492, -6681, 6525, 324, -7112, 3076, -6576, -1344, 1071, 4025,
				-3760, -20, 6525, 324, -7112, 3076, -6576, 1876, -5, -10, 3, 4, 11, -24, -2, -4, -6812, -94, 94, -1344,
				2520, -1205, 21, -20, 11, -24, 10, -6, 1, 21, -10, -5, 8, -6, 11, -19, 15, -13, 6525, 324, -7112, 1883,
				1708, 21180, -21181, 6525, 324, -7112, 3076, -6576, -28, 7136, 6525, -6456, -3657, 1589, 6776, -1344,
				7852, -5977, -5, 10, -1, -19, -6681, 6525, 324, -7112, 3076, -6576, 6525, 324, -7112, 1995, -5063, 6659,
				-6681, 6525, 324, -7112, 3076, -6576, -28, 7136};
		private static int itemKey = 42;
		
		private LayoutInflater mInflater = null;
		private ArrayList<DataSet> mDataList = null;
		
		int mLayoutId = 0;
		
		int m항목명Color = 0;
		int m항목Color = 0;
		int m만기예정Color = 0;
		
		/**
		 * 생성자
		 */
		public ItemListAdapter(Context context, ArrayList<DataSet> list, int layoutNo) {
			// Resolves the inflater and the three colors once per adapter rather than per row.
			mInflater = (LayoutInflater)context.getSystemService(decodeItemString(52, itemValues[17]-1, 76));
			mLayoutId = layoutNo;
			
			// m항목명Color and m항목Color are the normal period label and value colors; m만기예정Color
			// replaces both when TransferUtil.is만기예정 holds.
			m항목명Color = getResources().getColor(R.color.c_333333);
			m항목Color = getResources().getColor(R.color.c_666666);
			m만기예정Color = getResources().getColor(R.color.shb_font_color_입금);

			setDataList(list);
		}

		@Override
		public int getCount() {
			// A null list is reported as zero rows.
			if (mDataList==null) {
				return 0;
			} else {
				return mDataList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// Items are the row DataSets themselves; getItemId just returns the position.
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 리스트 데이터 설정
		 */
		public void setDataList(ArrayList<DataSet> list) {
			mDataList = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Reuses a recycled row view when given one and inflates the adapter layout only when
			// none exists.
			if (convertView==null) {
				convertView = mInflater.inflate(mLayoutId, null);
			}
			
			// The holder is cached in the view's tag, so the view lookups below run once per
			// inflated view.
			ListHolder holder = (ListHolder)convertView.getTag();
			if(holder == null)
			{
				holder = new ListHolder();
				
				holder.bgLayout = (ViewGroup)convertView.findViewById(R.id.bgLayout);
				holder.moreLayout = (ViewGroup)convertView.findViewById(R.id.moreLayout);

				holder.inquiry_top = (ViewGroup)convertView.findViewById(R.id.inquiry_top);
				holder.inquiry_divider = (ViewGroup)convertView.findViewById(R.id.inquiry_divider);
				holder.inquiry_bottom = (ViewGroup)convertView.findViewById(R.id.inquiry_bottom);
				holder.paddingBottomLayout = (ViewGroup)convertView.findViewById(R.id.paddingBottomLayout);

				holder.inquiry_계좌분류명T = (TextView)convertView.findViewById(R.id.inquiry_계좌분류명T);
				holder.입금은행T = (TextView)convertView.findViewById(R.id.입금은행T);
				holder.입금계좌T = (TextView)convertView.findViewById(R.id.입금계좌T);
				holder.구입금계좌명T = (TextView)convertView.findViewById(R.id.구입금계좌명T);
				holder.입금계좌상품명T = (TextView)convertView.findViewById(R.id.입금계좌상품명T);
				holder.입금성명T = (TextView)convertView.findViewById(R.id.입금성명T);
				holder.이체금액T = (TextView)convertView.findViewById(R.id.이체금액T);
				holder.이체기간L = (ViewGroup)convertView.findViewById(R.id.이체기간L);
				holder.이체기간TL = (TextView)convertView.findViewById(R.id.이체기간TL);
				holder.이체기간T = (TextView)convertView.findViewById(R.id.이체기간T);
				holder.조회B = convertView.findViewById(R.id.조회B);
				holder.변경B = convertView.findViewById(R.id.변경B);
				holder.취소B = convertView.findViewById(R.id.취소B);
				
				convertView.setTag(holder);
			}
			
			final DataSet tempData = mDataList.get(position);

			// All three sections are hidden first because a recycled view may still show another
			// row's sections; each branch turns on only what this row needs.
			holder.inquiry_top.setVisibility(View.GONE);
			holder.inquiry_divider.setVisibility(View.GONE);
			holder.inquiry_bottom.setVisibility(View.GONE);
			
			// Only the final row of the whole list shows the bottom padding layout.
			holder.paddingBottomLayout.setVisibility((position == mDataList.size()-1) ? View.VISIBLE : View.GONE);
			
			// Half of 24 scaled by density: at density 2.0 this is 24*2.0*0.5 = 24 px, at 1.5 it
			// is 18 px, and the int cast truncates.
			int paddingDividerHeight = (int)(24 * getResources().getDisplayMetrics().density * 0.5f);
			
			// The layout is chosen by the row's position field against decoded markers. This first
			// marker shows top and bottom with no divider, sets the classification name and
			// removes padding.
			if(tempData.findString(decodeItemString(88, itemValues[19], itemKey-1)).equals(decodeItemString(25, itemValues[60]-1,
                    (itemValues[60]-1) | 0x26)))
			{
				holder.inquiry_top.setVisibility(View.VISIBLE);
				holder.inquiry_divider.setVisibility(View.GONE);
				holder.inquiry_bottom.setVisibility(View.VISIBLE);
				
				holder.inquiry_계좌분류명T.setText(tempData.findString(decodeItemString(itemValues[60], itemValues[42], 50664)));
				holder.bgLayout.setPadding(0, 0, 0, 0);
			}
			else if(tempData.findString(decodeItemString(88, itemValues[19], itemKey-1)).equals(decodeItemString(18, itemValues[60]-1,
							itemValues[60]-1 | 0x10)))
			{
				// Second marker: top plus divider. Bottom padding becomes paddingDividerHeight
				// only when mDataSet's field matches the decoded value, the same test that later
				// shows the period section.
				holder.inquiry_top.setVisibility(View.VISIBLE);
				holder.inquiry_divider.setVisibility(View.VISIBLE);
				holder.inquiry_계좌분류명T.setText(tempData.findString(decodeItemString(itemValues[60], itemValues[42], 50664)));
				
				if(decodeItemString(35, itemValues[60], itemValues[60] | 0xc7f4).equals(mDataSet.findString(decodeItemString(itemValues[19], itemValues[19] | 0xa, 51189))))
				{
					holder.bgLayout.setPadding(0, 0, 0, paddingDividerHeight);
				}
				else
				{
					holder.bgLayout.setPadding(0, 0, 0, 0);
				}
			}
			else if(tempData.findString(decodeItemString(88, itemValues[19], itemKey-1)).equals(decodeItemString(25, itemValues[60]-1,
                    itemValues[60]-1 | 0x2c)))
			{
				// Third marker shows only the bottom section; any row matching no marker falls to
				// the last branch, which shows only the divider with the same padding rule.
				holder.inquiry_bottom.setVisibility(View.VISIBLE);
				holder.inquiry_divider.setVisibility(View.GONE);
				
				holder.bgLayout.setPadding(0, 0, 0, 0);
			}
			else
			{
				holder.inquiry_divider.setVisibility(View.VISIBLE);
				if(decodeItemString(35, itemValues[60], itemValues[60] | 0xc7f4).equals(mDataSet.findString(decodeItemString(itemValues[19], itemValues[19] | 0xa, 51189))))
				{
					holder.bgLayout.setPadding(0, 0, 0, paddingDividerHeight);
				}
				else
				{
					holder.bgLayout.setPadding(0, 0, 0, 0);
					
				}
			}
			
			// Rows whose classification name equals this decoded value show only the inquiry
			// button; every other row shows inquiry, change and cancel.
			if(!tempData.findString(decodeItemString(itemValues[60], itemValues[42], 50664)).equals(decodeItemString(itemKey+2, itemValues[60], 45792)))
			{
				holder.조회B.setVisibility(View.VISIBLE);
				holder.변경B.setVisibility(View.VISIBLE);
				holder.취소B.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.조회B.setVisibility(View.VISIBLE);
				holder.변경B.setVisibility(View.GONE);
				holder.취소B.setVisibility(View.GONE);
			}
			
			// bankName stays empty when the row has no bank code; otherwise it is looked up and
			// also stored as an attribute on the row's bank-code node.
			String bankName = "";
			if(!SHBStringUtil.isEmptyString(tempData.findString(decodeItemString(80, -itemValues[15], 0xc760 | (-itemValues[15])))))
			{
				{
					bankName = bcm.getBankName(tempData.findString(decodeItemString(80, -itemValues[15], 0xc760 | (-itemValues[15]))));
					tempData.findData(decodeItemString(80, -itemValues[15], 0xc760 | (-itemValues[15]))).setAttribute(decodeItemString(36, -itemValues[16], 68), bankName);
				}	
			}
			
			// Two account fields, A (tested first) and B. With both filled, both display keys take
			// B and a third key gets a decoded prefix followed by A. With A empty, both take B;
			// with only B empty, both take A.
			if(!StringUtil.isEmptyString(tempData.findString(decodeItemString(92, -itemValues[16], 44364))) && !StringUtil.isEmptyString(tempData.findString(decodeItemString(30, -itemValues[15], 0xc760 | (-itemValues[15])))))
			{
				tempData.setData(decodeItemString(73, itemValues[64]-1, 51045), tempData.findString(decodeItemString(30, -itemValues[15], 0xc760 | (-itemValues[15]))));
				tempData.setData(decodeItemString(18, itemValues[64]-1, 49856), tempData.findString(decodeItemString(30, -itemValues[15], 0xc760 | (-itemValues[15]))));
				tempData.setData(decodeItemString(104, itemValues[64], 0xad44 | itemValues[64]), new StringBuilder(decodeItemString(71, -itemValues[46], itemValues[64])).append(tempData.findString(decodeItemString(92, -itemValues[16], 44364))).toString());
			}
			else
			{
				if(StringUtil.isEmptyString(tempData.findString(decodeItemString(92, -itemValues[16], 44364))))
				{
					tempData.setData(decodeItemString(73, itemValues[64]-1, 51045), tempData.findString(decodeItemString(30, -itemValues[15], 0xc760 | (-itemValues[15]))));
					tempData.setData(decodeItemString(18, itemValues[64]-1, 49856), tempData.findString(decodeItemString(30, -itemValues[15], 0xc760 | (-itemValues[15]))));
				}
				else
				{
					if(StringUtil.isEmptyString(tempData.findString(decodeItemString(30, -itemValues[15], 0xc760 | (-itemValues[15])))))
					{
						tempData.setData(decodeItemString(73, itemValues[64]-1, 51045), tempData.findString(decodeItemString(92, -itemValues[16], 44364)));
						tempData.setData(decodeItemString(18, itemValues[64]-1, 49856), tempData.findString(decodeItemString(92, -itemValues[16], 44364)));
					}
				}	
			}

			// For SHINHAN_BANKCODE or one more decoded code, the second display key is reformatted
			// with accountFormat from B when A is empty, or from A when only B is empty. With both
			// filled it keeps the unformatted B.
			if(SHBBankCodeManager.SHINHAN_BANKCODE.equals(tempData.findString(decodeItemString(80, -itemValues[15], 0xc760 | (-itemValues[15])))) || decodeItemString(itemKey, -itemValues[46], itemValues[17]+1).equals(tempData.findString(decodeItemString(80, -itemValues[15], 0xc760 | (-itemValues[15])))))
			{
				if(StringUtil.isEmptyString(tempData.findString(decodeItemString(92, -itemValues[16], 44364))))
				{
					tempData.setData(decodeItemString(18, itemValues[64]-1, 49856), SHBStringUtil.accountFormat(tempData.findString(decodeItemString(30, -itemValues[15], 0xc760 | (-itemValues[15])))));
				}
				else
				{
					if(StringUtil.isEmptyString(tempData.findString(decodeItemString(30, -itemValues[15], 0xc760 | (-itemValues[15])))))
					{
						tempData.setData(decodeItemString(18, itemValues[64]-1, 49856), SHBStringUtil.accountFormat(tempData.findString(decodeItemString(92, -itemValues[16], 44364))));
					}
				}	
			}
			
			
			// Copied into the activity-wide mDataSet on every bind, so the stored value follows
			// the most recently bound row and depends on scrolling, not on clicks.
			mDataSet.setData(decodeItemString(18, itemValues[64]-1, 49856), tempData.findString(decodeItemString(18, itemValues[64]-1, 49856)));
			

			// The first display key is formatted only for SHINHAN_BANKCODE and only when it lacks
			// a decoded substring, the same substring stripped before the is외화골드자동이체 call below.
			if(SHBBankCodeManager.SHINHAN_BANKCODE.equals(tempData.findString(decodeItemString(80, -itemValues[15], 0xc760 | (-itemValues[15])))) && !tempData.findString(decodeItemString(73, itemValues[64]-1, 51045)).contains(decodeItemString(18, itemValues[60]-1, itemValues[20])))
			{
				
				tempData.setData(decodeItemString(73, itemValues[64]-1, 51045), SHBStringUtil.accountFormat(tempData.findString(decodeItemString(73, itemValues[64]-1, 51045))));
			}

			// The more layout and period section appear only when mDataSet's field matches the
			// decoded value. The text is the start value, a decoded separator, then the end value.
			if(decodeItemString(35, itemValues[60], itemValues[60] | 0xc7f4).equals(mDataSet.findString(decodeItemString(itemValues[19], itemValues[19] | 0xa, 51189))))
			{
				holder.moreLayout.setVisibility(View.VISIBLE);
				holder.이체기간L.setVisibility(View.VISIBLE);
				// A missing start or end value shows as the text "null", since String.valueOf and
				// StringBuilder.append both render null that way.
				holder.이체기간T.setText(new StringBuilder(String.valueOf(tempData.findString(decodeItemString(itemKey+5, -itemValues[15], 51028)))).append(decodeItemString(itemKey+3, -itemValues[46], -itemValues[46]-2)).append(tempData.findString(decodeItemString(25, -itemValues[15], 51028))).toString());
				
				// Both colors are set on every bind, either branch, so a recycled view never keeps
				// the previous row's color.
				if(TransferUtil.is만기예정(tempData.findString(decodeItemString(25, -itemValues[15], 51028))))
				{
					holder.이체기간TL.setTextColor(m만기예정Color);
					holder.이체기간T.setTextColor(m만기예정Color);
				}
				else
				{
					holder.이체기간TL.setTextColor(m항목명Color);
					holder.이체기간T.setTextColor(m항목Color);
				}
			}
			else
			{
				holder.moreLayout.setVisibility(View.GONE);
				holder.이체기간L.setVisibility(View.GONE);
			}
			
			if(!decodeItemString(itemValues[60]-1, itemValues[60], 54612).equals(getIntentDataSet().findString(decodeItemString(itemValues[19], itemValues[19] | 0xa, 51189)))
					&& !decodeItemString(18, itemValues[60]-1, itemValues[60]-1 | 0x10).equals(tempData.findString(decodeItemString(85, itemValues[42], 51028)))
					)
			{
				is외화골드자동이체(tempData.findString(decodeItemString(73, itemValues[64]-1, 51045)).replace(decodeItemString(18, itemValues[60]-1, itemValues[20]), ""));
			}
			
			holder.입금은행T.setText(bankName);
			holder.입금계좌T.setText(tempData.findString(decodeItemString(73, itemValues[64]-1, 51045)));
			
			// The purchase-account and product-name views are hidden when their field is null or
			// empty, and shown with the text otherwise.
			if((tempData.findString(decodeItemString(104, itemValues[64], 0xad44 | itemValues[64])) != null)
					&& !tempData.findString(decodeItemString(104, itemValues[64], 0xad44 | itemValues[64])).equals(""))
			{
				holder.구입금계좌명T.setText(tempData.findString(decodeItemString(104, itemValues[64], 0xad44 | itemValues[64])));
				holder.구입금계좌명T.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.구입금계좌명T.setVisibility(View.GONE);
			}

			if((tempData.findString(decodeItemString(98, -itemValues[16], 51045)) != null)
					&& !tempData.findString(decodeItemString(98, -itemValues[16], 51045)).equals(""))
			{
				holder.입금계좌상품명T.setText(tempData.findString(decodeItemString(98, -itemValues[16], 51045)));
				holder.입금계좌상품명T.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.입금계좌상품명T.setVisibility(View.GONE);
			}
			
			holder.입금성명T.setText(tempData.findString(decodeItemString(66, -itemValues[15], 0xc760 | (-itemValues[15]))));
			holder.이체금액T.setText(tempData.findString(decodeItemString(85, itemValues[42], 51028)));
			
			// Listeners are replaced on every bind and capture this row's tempData, so a recycled
			// view acts on the row it currently shows; the background and the inquiry button both
			// call goDetail.
			holder.bgLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetail(tempData);
				}
			});
			
			holder.조회B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetail(tempData);
				}
			});
					
			holder.변경B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goEdit(tempData);
				}
			});
					
			holder.취소B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goCancel(tempData);
				}
			});
			
			return convertView;
		}
		
		/**
		 * 암호화된 문자열을 복원한다.
		 */
		private static String decodeItemString(int offset, int lastIndex, int base) {
			// Arguments are ordered (offset, lastIndex, base), unlike decodeString. The first char
			// is base+32 and each later char subtracts the next entry with no constant, starting
			// at entry offset+4. For offset 88 and lastIndex 4, the four steps use entries 92
			// through 95.
			short[] values = itemValues;
			int position = 0;
			int current = base + 32;
			int length = lastIndex + 1;
			int index = offset + 4;
			char[] chars = new char[length];
			int last = length - 1;
			if (values == null) {
				int previous = index;
				index++;
				current = previous + -current;
			}
			while (true) {
				chars[position] = (char) current;
				if (position == last) {
					return new String(chars).intern();
				}
				position++;
				short step = values[index];
				index++;
				current += -step;
			}
		}
	}
	
	/**
	 * 이체진행 구분 홀더
	 * 
	 */
	class ListHolder {
		/**
		 * Row views found once per inflated layout; 조회B, 변경B and 취소B are plain Views because only
		 * their visibility and click listeners are used.
		 */
		ViewGroup bgLayout;
		ViewGroup moreLayout;
		
		ViewGroup inquiry_top;
		ViewGroup inquiry_divider;
		ViewGroup inquiry_bottom;
		ViewGroup paddingBottomLayout;
		
		TextView inquiry_계좌분류명T;
		
		TextView 입금은행T;
		TextView 입금계좌T;
		TextView 구입금계좌명T;
		TextView 입금계좌상품명T;
		TextView 입금성명T;
		TextView 이체금액T;
		View 이체기간L;
		TextView 이체기간TL;
		TextView 이체기간T;
		View 조회B;
		View 변경B;
		View 취소B;
	}
}
