/*
 * Shows one delayed transfer passed in through the intent DataSet and asks whether to cancel it.
 * onCreate loads the layout, reveals the 기타정보L section, links the lock header to the scroll view
 * and binds the intent data into it. Choosing yes adds four keyed entries to that DataSet and
 * opens TransferDelayedCancelConfirmActivity with it, and choosing no goes back. Keys and values
 * are rebuilt at run time by decodeString from cipherBytes.
 */
package com.selrilia.bank.sbank.activity.transfer.delayed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 지연이체 조회 취소
 */
public class TransferDelayedInquiryDetailActivity extends CommonFragmentActivity implements View.OnClickListener
{

	private TopTitleView	mTitleView		= null;

	private LockScrollView	mContentLayout	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_delayed_inq_detail_activity);
		findViewById(R.id.기타정보L).setVisibility(View.VISIBLE);
		// initLayout must run before initProcess, because the binding targets mContentLayout,
		// which is still null until then.
		initLayout();
		initProcess();
	}

	/**
	 * 레이아웃 초기화 처리
	 */
	private void initLayout()
	{
		mContentLayout = (LockScrollView) findViewById(R.id.contentLayout);
		((LockTopLinearLayout) findViewById(R.id.lockLayout)).bindScrollEventView(mContentLayout);
	}

	/**
	 * 초기 처리
	 */
	private void initProcess()
	{

		getIntentDataSet().printAllData();

		// 데이터 바인딩 처리
		bind(getIntentDataSet(), mContentLayout);

	}

	/**
	 * The four entries are added to the DataSet returned by getIntentDataSet, and that same object
	 * is passed to startActivity, so whatever it already held goes along with them.
	 */
	private void goCancel()
	{
		// 이전 Intent의 DataSet 정보에 저장
		DataSet dataSet = getIntentDataSet();

		Intent intent = new Intent(TransferDelayedInquiryDetailActivity.this, TransferDelayedCancelConfirmActivity.class);

		dataSet.setData(decodeString(67, cipherBytes[36] + 1, cipherBytes[12]), getString(R.string.지연이체조회취소));

		// These arguments come from cipherKey and table entries: 44 | 0x11 = 61, cipherBytes[8] -
		// 1 = 14 and 14 & 0x15 = 4, so this key has 12 - 4 = 8 characters.
		int startByte = cipherKey | 0x11;
		int posByte = cipherBytes[8] - 1;
		String instr = decodeString(startByte, posByte, posByte & 0x15);
		int dataStart1 = -cipherBytes[28];
		dataSet.setData(instr, decodeString(dataStart1, dataStart1 - 1, cipherBytes[12]));

		String instr11 = decodeString(50, cipherBytes[27], cipherBytes[36] + 1);
		int startByte4 = cipherBytes[36] + 1;
		byte index4 = cipherBytes[12];
		dataSet.setData(instr11, decodeString(startByte4, index4, index4 + 4));

		int startByte2 = cipherKey | 0x10;
		byte posByte2 = cipherBytes[12];
		String instr2 = decodeString(startByte2, posByte2, posByte2 - 3);
		byte posByte6 = cipherBytes[21];
		byte lastIndex = cipherBytes[12];
		dataSet.setData(instr2, decodeString(posByte6, lastIndex, lastIndex + 4));

		startActivity(intent, dataSet);
	}

	@Override
	public void onClick(View v)
	{
		// Only the 예B and 아니오B ids act, and any other view id does nothing.
		switch (v.getId())
		{
			case R.id.예B :
				goCancel();
				break;

			case R.id.아니오B :
				onBackPressed();
				break;
		}
	}

	/**
	 * 문자열 해독
	 * 
	 * @param offsetByte
	 * @param posByte
	 * @param lengthByte
	 * @return
	 */
	private static String decodeString(int offsetByte, int posByte, int lengthByte)
	{
		// Builds 12 - lengthByte bytes, so lengthByte must stay below 12. The first byte is
		// offsetByte + 49, and each next one adds cipherBytes at the following index, starting at
		// 33 - posByte, then subtracts 6.
		int code = offsetByte + 49;
		int length = 12 - lengthByte;
		int idx = 32 - posByte;
		int i = 0;

		byte[] buf = cipherBytes;
		byte[] obuf = new byte[length];
		int last = length - 1;
		if (buf == null)
		{
			code = code + last - 6;
		}

		while (true)
		{
			obuf[i] = (byte) code;
			if (i == last)
			{
				// String(byte[], int) with hibyte 0 turns each byte into one char, and intern
				// returns the shared instance for equal keys.
				return new String(obuf, 0).intern();
			}
			idx++;
			i++;
			code = code + buf[idx] - 6;
		}
	}

	private static int cipherKey = 44;

	private static final byte cipherBytes[] = { 113, -53, -70, -43, 24, 3, 6, -7, 15, 12, -15, 26, 7, -9, 17, -12, 5, 6, 6,
			-3, 25, 2, -27, 9, -13, -29, -6, 29, -19, 26, 7, -9, 17, -5, 17, -2, -1, };
}
