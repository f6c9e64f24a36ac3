/*
 * Shows the outcome of a delayed transfer held in the intent DataSet. onCreate runs init,
 * initLayout and initProcess in that order. The DataSet is kept, the lock header is linked to the
 * scroll view and the transfer-info view is found, then setBindContent settles a bank name and
 * binds the data into that view. Back is ignored, so the user leaves through the two buttons,
 * which open menus through mMenuHelper. Keys and log texts come from decodeString over
 * cipherShorts.
 */
package com.selrilia.bank.sbank.activity.transfer.delayed;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 지연이체 결과
 */
public class TransferDelayedResultActivity extends CommonFragmentActivity
{

	private DataSet mIntentDataSet = null;

	private View	m이체정보L		= null;
	private View	mCMSL			= null;

	/** 은행이름 */
	private String	m은행명;

	private TopTitleView mTitleView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_delayed_result_activity);
		// init must come first, because setBindContent in initProcess reads mIntentDataSet and
		// binds into m이체정보L from initLayout.
		init();
		initLayout();
		initProcess();
	}

	/**
	 * 초기화 처리
	 */
	private void init()
	{
		mIntentDataSet = getIntentDataSet();
	}

	/**
	 * 레이아웃 초기화
	 */
	private void initLayout()
	{
		mTitleView = (TopTitleView) findViewById(R.id.mainTitle);

		LockScrollView contentLayout = (LockScrollView) findViewById(R.id.contentLayout);
		LockTopLinearLayout lockTopLinearLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
		lockTopLinearLayout.bindScrollEventView(contentLayout);
		m이체정보L = findViewById(R.id.이체정보L);
		mCMSL = findViewById(R.id.CMS코드L);
	}

	/**
	 * Left empty, so the back key does nothing on this screen and only the buttons handled in
	 * onClick leave it.
	 */
	@Override
	public void onBackPressed()
	{

	}

	/**
	 * 초기 처리
	 */
	private void initProcess()
	{

		// 데이터 바인딩 처리
		setBindContent(mIntentDataSet);

		// logOffset = 49, logPos = 49 & 7 = 1 and 1 | 0xe = 15, so the log prefix has 15 + 2 = 17
		// characters. It runs after setBindContent, so m은행명 is already settled.
		int logOffset = cipherKey + 5;
		int logPos = logOffset & 7;
		log.debug(new StringBuilder(decodeString(logOffset, logPos, logPos | 0xe)).append(m은행명).toString());
		log.debug(decodeString(3, 0, 39));
		mIntentDataSet.printAllData();
	}

	private DataSet mCurrentDataSet = null;

	/**
	 * 데이터 바인딩 처리
	 */
	private void setBindContent(DataSet inDataSet)
	{
		// findData must return a sub-DataSet here, or getAttribute fails. The key passes
		// cipherShorts[3] - 1 = 65 and 44 & 0x17 = 4, giving a 6-character key read from index 69.
		DataSet infoDataSet = inDataSet.findData(decodeString(cipherShorts[3] - 1, 51016, cipherKey & 0x17));
		int keyOffset = cipherKey - 1;
		int keyPos = keyOffset - 4;

		this.m은행명 = infoDataSet.getAttribute(decodeString(keyOffset, keyPos, keyPos & 0x1d));

		// With no bank name in the data, SHBBankCodeManager looks the name up from the string at
		// the same key, and the result is written back as the attribute so the bound view sees it.
		if (StringUtil.isEmptyString(this.m은행명))
		{
			SHBBankCodeManager sHBBankCodeManager = new SHBBankCodeManager(this);
			this.m은행명 = sHBBankCodeManager
					.getBankName(inDataSet.findString(decodeString(cipherShorts[3] - 1, 51016, cipherKey & 0x17)));

			DataSet infoDataSet1 = inDataSet.findData(decodeString(cipherShorts[3] - 1, 51016, cipherKey & 0x17));
			int keyOffset1 = cipherKey - 1;
			int keyPos1 = keyOffset1 - 4;

			infoDataSet1.setAttribute(decodeString(keyOffset1, keyPos1, keyPos1 & 0x1d), this.m은행명);
		}
		else if (decodeString(70, 49827, 0).equals(m은행명))
		{
			m은행명 = decodeString(0, 49827, 2);

			DataSet infoDataSet1 = inDataSet.findData(decodeString(cipherShorts[3] - 1, 51016, cipherKey & 0x17));
			int keyOffset1 = cipherKey - 1;
			int keyPos1 = keyOffset1 - 4;

			infoDataSet1.setAttribute(decodeString(keyOffset1, keyPos1, keyPos1 & 0x1d), this.m은행명);
		}

		mCurrentDataSet = inDataSet;
		// Only m이체정보L is bound here.
		bind(inDataSet, m이체정보L);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.지연이체조회B :
				go지연이체조회List();
				break;
			case R.id.확인B :
				goAccountList();
				break;
		}
	}

	/**
	 * 계좌리스트 화면으로 이동
	 */
	private void goAccountList()
	{
		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.조회, true);
	}

	/**
	 * 지연이체조회 화면이동
	 */
	private void go지연이체조회List()
	{
		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.지연이체조회취소, true);
	}

	private static int cipherKey = 44;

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
		// Builds lengthByte + 2 chars. The first is posByte + 61, and each next one adds
		// cipherShorts[idx] + 1664, reading from offsetByte + 4 onward. For example,
		// decodeString(3, 0, 39) makes 41 chars from entries 7 to 46.
		int idx = offsetByte + 4;
		int i = 0;
		short[] buf = cipherShorts;
		int code = posByte + 61;
		int length = lengthByte + 2;
		char[] out = new char[length];
		int last = length - 1;
		if (buf == null)
		{
			int prev = idx;
			idx++;
			code = prev + code + 1664;
		}
		while (true)
		{
			out[i] = (char) code;
			if (i == last)
			{
				return new String(out).intern();
			}
			i++;
			short b = buf[idx];
			idx++;
			code = code + b + 1664;
		}
	}

	private final static short cipherShorts[] = { 22, -55, 97, 66, 3068, -5276, 1993, -1664, -1664, -1664, -1664, -1664,
			-1664, -1664, -1664, -1693, -1612, -1634, -1681, -1651, -1659, -1677, -1665, -1651, -1696, -1645, -1650, -1662,
			-1673, -1656, -1715, -1630, -1647, -1675, -1651, -1677, -1653, -1659, -1753, -1635, -1664, -1664, -1664, -1664,
			-1664, -1664, -1664, -1659, -1654, -1667, -1668, -1675, -1640, -1664, -1664, -1664, -1664, -1664, -1664, -1664,
			-1694, -16155, -8189, 4792, 1993, -8580, 16155, -1638, -1690, -8189, 4792, 1993, -3253, -8440, 3068, };
}
