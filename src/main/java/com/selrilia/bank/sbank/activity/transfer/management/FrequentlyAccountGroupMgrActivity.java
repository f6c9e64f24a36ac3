/*
 * Lists, adds, renames and deletes the groups that hold frequently used deposit accounts. The list
 * comes from the intent DataSet when it has entries; otherwise a group inquiry is sent through
 * TransferMgrDataService, and its reply arrives in onCompleteDataService by tag. Add, rename and
 * delete each send the same change request with a different one-character action value and store a
 * completion text in mCompletedMsg. The change reply shows that text and, once it is dismissed,
 * clears the input and reloads the list. Keys and messages come from decodeString over
 * cipherShorts, and the adapter has its own table and decoder.
 */
package com.selrilia.bank.sbank.activity.transfer.management;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.AccountUtil;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.adapter.BaseNativeAdapter;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * 자주쓰는입금계좌정보 그룹 관리
 */
public class FrequentlyAccountGroupMgrActivity extends CommonFragmentActivity
{

	private TopTitleView	mTitleView					= null;

	private ListView		mListView					= null;

	private EditText		m그룹명등록ET					= null;

	private TransferMgrDataService mDataService				= null;

	/**
	 * Holds the group rows shown by the adapter. It is null when the reply had no list, and
	 * insertGroup then skips its count limit.
	 */
	private ArrayList<DataSet>	mGroupList					= null;

	/**
	 * Completion text for the last add, rename or delete. Besides being shown on the change reply,
	 * it switches onBackPressed to goAccountList once it is non-empty.
	 */
	private String		mCompletedMsg				= null;

	/**
	 * Limit for group names, used both by the length watcher on each input and by isOverByteLength
	 * in validation.
	 */
	private static final int MAX_GROUP_NAME_LENGTH	= 24;

	private static final short[] cipherShorts = { 3, 117, 5, 57, 14515, -14516, 21544, -21545, 9, 19247, -876, 1093, -4528,
			787, 4077, -28, -19786, 14515, -14516, 21544, -21545, 9, 16243, -1903, 5124, -4528, 787, 4077, -28, -19786, 3,
			-10, -1, -11, 13, 13, -7, -3, 14, -3, -27, 29, -13, 0, 3, 7, 4, -13, -17, 20, 6, -20, -876, 2801, -4120, -364,
			1036, 4700, -19852, 14491, 6525, 324, -7112, -14228, 21032, -2817, 1032, -876, -3811, -14560, -18, -3, 21441,
			-472, -7028, -13920, 19247, -876, 3165, -1701, -8900, 8865, -28, -19786, -1, 14572, -14573, 18381, -18372,
			17248, 4099, -1883, -4528, 787, 4077, -28, -19786, 6525, 16, -2817, -432, 588, -2817, -179, -2296, -4116,
			-2817, -396, -2817, -396, -3259, -14560, 10948, 10076, -21024, -17, -1, 14498, -14480, 14879, 2761, -17640,
			-18, -2, 14500, 3556, -18036, 14508, 1715, -1667, -14556, 14491, 3936, -7483, -10944, 15880, -15880, 14938,
			785, 4077, -28, -19786, -2817, -396, -3263, -14556, 14491, 3936, -7503, 3192, 1988, -1372, -14746, -2817,
			-396, -17819, -7, 17, 2, -17, 5, -3, };

	private static int cipherKey = 150;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_frequently_group_mgr_activity);

		mDataService = new TransferMgrDataService(this);
		initLayout();

		DataSet dataSet = getIntentDataSet();

		// The key passes 1 + cipherShorts[41] = 30, so it has 35 - 30 = 5 characters read from
		// index 157 - 55 = 102. An empty or missing list falls back to a server request.
		if (dataSet != null && (dataSet.findData(decodeString(1 + cipherShorts[41], 55, 44497))) != null)
		{
			mGroupList = dataSet.findData(decodeString(1 + cipherShorts[41], 55, 44497)).getSubList();

			if (mGroupList == null || mGroupList.size() == 0)
			{
				reqFrequentlyList();
			}
			else
			{

				setListView();
			}

		}
		else
			reqFrequentlyList();

	}

	/**
	 * 레이아웃 초기화
	 */

	private void initLayout()
	{
		mTitleView = (TopTitleView) findViewById(R.id.mainTitle);
		mTitleView.setPopupTitle(getString(R.string.자주쓰는입금계좌그룹관리));

		mListView = (ListView) findViewById(R.id.listView);

		m그룹명등록ET = (EditText) findViewById(R.id.그룹명등록ET);
		TransferUtil.setLengthLimitWatcher(m그룹명등록ET, MAX_GROUP_NAME_LENGTH);

	}

	/**
	 * 그룹 리스트 요청
	 */
	private void reqFrequentlyList()
	{
		mDataService.reqTRANSFER_자주쓰는입금계좌_GROUP_조회();
	}

	/**
	 * 그룹 리스트 저장
	 */
	private void setFrequentlyGroupLst(DataSet inDataSet)
	{
		// The reply must contain the outer sub-DataSet, or the next findData fails. A missing
		// inner list leaves mGroupList null, and the adapter is still rebuilt.
		DataSet inResponseData = inDataSet.findData(decodeString(cipherShorts[41], 60, 51038));
		short listPos = cipherShorts[43];
		DataSet groupList = inResponseData.findData(decodeString(cipherShorts[41], listPos, listPos | 0x4f));

		if (groupList != null)
		{
			mGroupList = groupList.getSubList();
		}
		else
		{
			mGroupList = null;
		}
		setListView();
	}

	/**
	 * 리스트 초기화
	 */
	private void setListView()
	{
		// A new adapter is set each time, so every reload replaces the whole list contents.
		mListView.setAdapter(new AccountAdapter(FrequentlyAccountGroupMgrActivity.this, mGroupList,
				R.layout.account_frequently_group_mgr_adapter));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.addB :
				insertGroup();
				break;
		}
	}

	/**
	 * 그룹 등록
	 */
	private void insertGroup()
	{
		if (mGroupList != null)
		{
			// At 25 or more groups, an alert is shown and nothing is sent.
			if (mGroupList.size() >= 25)
			{
				alert.showAlertMsg(decodeString(cipherShorts[2], 102, 51049));
				return;
			}
		}

		if (!isGroupNameValidate(m그룹명등록ET))
		{
			return;
		}

		String inputTxt = m그룹명등록ET.getText().toString();

		DataSet inputDataSet = new DataSet();
		// The action value differs per operation only by its seed: 10 here (-cipherShorts[31]), 11
		// in changeGroup and 12 in deleteGroup. Its length is 35 - 34 = 1.
		inputDataSet.setData(decodeString(31, 105, 46282), decodeString(34, 140, -cipherShorts[31]));
		inputDataSet.setData(decodeString(32, 51, 44497), inputTxt);
		mDataService.reqTRANSFER_자주쓰는입금계좌_GROUP_변경(inputDataSet);

		// The message is prefix + name + suffix. The prefix passes 30 and cipherShorts[46] = 4,
		// giving 5 characters from index 153. The suffix has 35 - 21 = 14 characters, read here
		// from index 157 - 153 = 4; rename and delete start elsewhere.
		this.mCompletedMsg = (new StringBuilder(String.valueOf(decodeString(cipherShorts[41]+1, cipherShorts[46], 44497)))).append(inputTxt)
												.append(decodeString((int)cipherShorts[49]+1, cipherKey+3, cipherShorts[43]))
												.toString();
	}

	/**
	 * 그룹 변경
	 */
	private void changeGroup(EditText inputEditText, DataSet inDataSet)
	{
		String inputTxt = inputEditText.getText().toString();

		// Works on a clone, so the adapter's row DataSet keeps its old name. The name entry must
		// exist in the row, or setString fails.
		DataSet inputDataSet = inDataSet.clone();
		inputDataSet.setData(decodeString(31, 105, 46282), decodeString(34, 140, -cipherShorts[33]));
		DataSet data = inputDataSet.findData(decodeString(32, 51, 44497));
		data.setString(inputTxt);
		mDataService.reqTRANSFER_자주쓰는입금계좌_GROUP_변경(inputDataSet);

		this.mCompletedMsg = (new StringBuilder(String.valueOf(decodeString(cipherShorts[41]+1, cipherShorts[46], 44497)))).append(inputTxt)
								.append(decodeString((int)cipherShorts[49]+1, 73, cipherShorts[43]))
								.toString();
	}

	/**
	 * 그룹 삭제
	 */
	private void deleteGroup(DataSet inDataSet)
	{
		// Sent at once, without validation, from a clone of the row. The message takes the group
		// name from that clone.
		DataSet dataSet = inDataSet.clone();
		dataSet.setData(decodeString(31, 105, 46282), decodeString(34, 140, 12));
		mDataService.reqTRANSFER_자주쓰는입금계좌_GROUP_변경(dataSet);

		this.mCompletedMsg = (new StringBuilder(String.valueOf(decodeString(cipherShorts[41]+1, cipherShorts[46], 44497)))).append(dataSet.findString(decodeString(32, 51, 44497)))
										.append(decodeString((int)cipherShorts[49]+1, 140, cipherShorts[43]))
										.toString();
	}

	/**
	 * 그룹명 체크
	 * 
	 * @return
	 */
	private boolean isGroupNameValidate(EditText inputEditText)
	{
		// Empty text fails first, then text over the 24 limit. Each failure shows an alert that
		// refocuses the field when it is dismissed.
		if (StringUtil.isEmptyString(inputEditText.getText().toString()))
		{
			showValidationError(decodeString(23, cipherShorts[98]-1, 44497), inputEditText);
			return false;
		}

		if (TransferUtil.isOverByteLength(inputEditText, MAX_GROUP_NAME_LENGTH))
		{
			showValidationError(decodeString((int)cipherShorts[43], cipherShorts[43]|49, 44497), inputEditText);
			return false;
		}

		return true;
	}

	/**
	 * 유효성 에러 처리
	 * 
	 * @param message
	 * @param inputEditText
	 */
	private void showValidationError(String message, final View inputEditText)
	{
		// The listener returns focus to the field when the alert is dismissed, and a null view is
		// skipped.
		alert.showCustomAlert(message, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (inputEditText != null)
					inputEditText.requestFocus();
			}
		}, false);
	}

	/**
	 * 그룹명 변경 팝업
	 */
	public void showGroupNameChangeAlert(final DataSet dataSet)
	{

		// 그룹명변경 레이아웃
		View inflate = LayoutInflater.from(this).inflate(R.layout.account_frequently_group_name_alert, null);

		// 그룹명변경 에딧
		final EditText edit = (EditText) inflate.findViewById(R.id.editText);

		// 그룹명변경 취소 버튼
		View 취소B = inflate.findViewById(R.id.sswf팝업취소B);

		// 그룹명변경 확인 버튼
		View 확인B = inflate.findViewById(R.id.sswf팝업확인B);

		// 그룹명변경 현재 에딧박스에 설정
		edit.setText(dataSet.findString(decodeString(32, 51, 44497)));

		TransferUtil.setLengthLimitWatcher(edit, MAX_GROUP_NAME_LENGTH);

		// 그룹명변경 취소 버튼 클릭 처리
		취소B.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				alert.cancel();
			}
		});

		// 그룹명변경 확인 버튼 클릭 처리
		확인B.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// The dialog is closed only after validation passes, so an invalid name leaves it
				// open.
				if (isGroupNameValidate(edit))
				{
					alert.cancel();
					changeGroup(edit, dataSet);
				}
			}
		});

		// 에딧박스에서 엔터키로 그룹명변경 확인 버튼 클릭 처리
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// The Done key follows the confirm button's path. It returns true to consume the
				// action only when the name is valid; otherwise false lets default handling run.
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{

					if (isGroupNameValidate(edit))
					{
						alert.cancel();
						changeGroup(edit, dataSet);
						return true;
					}

				}
				return false;
			}

		});

		showFullCustomDialog(alert, inflate, true, new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog)
			{
				// Raises the keyboard for the field once the dialog is shown.
				AccountUtil.showKeyboard(FrequentlyAccountGroupMgrActivity.this, edit);
			}
		});

	}

	@Override
	public void onCompleteDataService(RequestEvent requestEvent)
	{

		int tag = requestEvent.getTag();

		DataSet responseData = requestEvent.getPaseData();

		switch (tag)
		{

			// 그룹 리스트 응답
			case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_GROUP_조회 :
				setFrequentlyGroupLst(responseData);
				break;

			// 그룹 변경 응답
			case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_GROUP_변경 :
				// An empty message just reloads. Otherwise clearing the input and reloading wait
				// until the user dismisses the alert.
				if(!StringUtil.isEmptyString(this.mCompletedMsg))
				{
					alert.showAlertMsg(this.mCompletedMsg, new DialogInterface.OnClickListener() {

		    			@Override
		    			public void onClick(DialogInterface dialog,int which)
		    			{
		    				m그룹명등록ET.setText("");
		    	    		reqFrequentlyList();
		    			}
		    		});
				}
				else
					reqFrequentlyList();
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// After any add, rename or delete has been sent, back goes to the inquiry screen instead
		// of simply closing.
		if(StringUtil.isEmptyString(this.mCompletedMsg))
			super.onBackPressed();
		else
			goAccountList();
	}

		private void goAccountList() {
			Intent intent = new Intent();
			intent.setClass(FrequentlyAccountGroupMgrActivity.this, FrequentlyAccountInquiryActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing FrequentlyAccountInquiryActivity in the
			// task and closes the screens above it, rather than stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// extraOffset = 12, extraPos = 12 | 0x73 = 127 and the seed is 127 & 0xa5 = 37, giving
			// a 23-character key read from index 30. The extra stored under it is the boolean
			// true.
			int extraOffset = cipherShorts[34] - 1;
			int extraPos = extraOffset | 0x73;
			intent.putExtra(decodeString(extraOffset, extraPos, extraPos & 0xa5), true);
			try {
				startActivity(intent);

			} catch (Exception e) {
				log.error(e);
				goMain();
			}

		}

	/**
	 * 문자열 해독
	 */
	private static String decodeString(int offsetByte, int posByte, int seedByte)
	{
		// Builds 35 - offsetByte chars. The first is seedByte + 39, and each next one subtracts
		// cipherShorts, reading from index 157 - posByte onward. offsetByte 34 gives one char and
		// reads no entry.
		short[] buf = cipherShorts;
		int i = 0;
		int length = 35 - offsetByte;
		int idx = 157 - posByte;
		int code = seedByte + 39;
		char[] out = new char[length];
		int last = length - 1;
		if (buf == null)
		{
			code = last + -code;
			idx++;
		}
		while (true)
		{
			out[i] = (char) code;
			if (i++ == last)
			{
				return new String(out).intern();
			}
			code += -buf[idx];
			idx++;
		}
	}

	/**
	 * 자주쓰는 입금계좌 그룹 Holder
	 */
	class Holder
	{
		Button	그룹명수정B;

		View	delB;

		private Holder()
		{
		}
	}

	/**
	 * 자주쓰는 입금계좌 목록 어댑터
	 */
	class AccountAdapter extends BaseNativeAdapter
	{

		public AccountAdapter(Context context, ArrayList<DataSet> dataSets, int layoutResID)
		{
			super(context, dataSets, layoutResID);
		}

		private static final short[] cipherShorts = { 126, 103, 55, -33, -1211, 1210, };

		private static int cipherKey = 63;

		/**
		 * 문자열 텍스트를 해독 처리
		 * 
		 * @return
		 */
		private static String decodeString(int posByte, int pos1Byte, int pos2Byte)
		{
			short[] buf = cipherShorts;
			// Length is 3 - pos1Byte * 4, and each next char subtracts buf[arrayPos] and adds
			// 1606. The result is not interned here.
			int val = 44536 - posByte * 4;
			int arrayPos = pos2Byte * 4 + 4;
			int length = 3 - pos1Byte * 4;
			int i = 0;
			char[] c = new char[length];
			if (buf == null)
			{
				val = val + -arrayPos + 1606;
				arrayPos++;
			}
			while (true)
			{
				int current = i;
				i++;
				c[current] = (char) val;
				if (i == length)
				{
					return new String(c);
				}
				val = val + -buf[arrayPos] + 1606;
				arrayPos++;
			}
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View root = convertView;
			String text = "";
			if (root == null)
			{
				root = makeLayout();
			}

			// Holders are cached in the row's tag, so recycled rows skip the view lookups.
			// Listeners are still reset on every call so they point at the current row's DataSet.
			Holder holder = (Holder) root.getTag();

			if (holder == null)
			{
				holder = new Holder();
				holder.그룹명수정B = (Button) root.findViewById(R.id.그룹명수정B);
				holder.delB = root.findViewById(R.id.delB);

				root.setTag(holder);
			}

			// The first group cannot be renamed or deleted. Other rows are set back explicitly
			// because a reused view may come from row 0.
			if (position == 0)
			{
				holder.그룹명수정B.setEnabled(false);
				holder.delB.setVisibility(View.GONE);

			}
			else
			{
				holder.그룹명수정B.setEnabled(true);
				holder.delB.setVisibility(View.VISIBLE);
			}
			// decodeString(0, 0, 0) makes 3 chars starting from 44536, reading the adapter table's
			// entries 4 and 5, and the result is interned before use as a key.
			text = decodeString(0,0,0);

			final DataSet dataSet = (DataSet) getItem(position);
			holder.그룹명수정B.setText(dataSet.findString(text.intern()));
			holder.그룹명수정B.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					showGroupNameChangeAlert(dataSet);

				}

			});

			holder.delB.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					deleteGroup(dataSet);
				}
			});

			return root;
		}
	}
}
