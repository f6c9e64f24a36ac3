/*
 * Shows the result screen after an account transfer, either one transfer or a batch of added
 * transfers carried in the intent's DataSet. onCreate runs init, initLayout and initProcess in
 * that order: init reads the intent data and creates the radio list, initLayout fills that list
 * with five tab buttons, and initProcess picks the batch or the single path. On the batch path
 * each entry's result is checked, failed entries are gathered into one alert and flagged as not
 * shareable, and successful entries are summed into a total amount and fee. Choosing a tab rebinds
 * that entry through setBindContent, which keeps mCurrentDataSet and m은행명 for the click handler's
 * register, share and history actions.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.smartoffer.SmartOfferView;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.UtilDataSet;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 계좌이체 입금 이체 결과화면. 
 */
public class TransferResultActivity extends TransferResultParentShareActivity {
	/** 인코딩된 문자열 데이터. */
	static final short[] encodedStrings = {60, -112, 30, -30, 4932, 3412, 12, -10496, 7224, 90, 102, 62, 100, 91, 99, 88, 89,
			14632, -1256, 5300, -7175, 6864, -1137, 6829, -3013, 5300, -5103, 3896, -18284, 14592, -3492, -10836, 17136,
			2875, -19747, 13280, 4932, 1508, -19368, 15968, -15792, 14576, 1323, 4165, 60, -19698, 124, 14574, -1256,
			8284, 12, -6940, -3524, -10556, 17956, 2104, -4868, 1292, -16044, 14435, 1964, -2943, 4932, -17948, 21448,
			12, -3112, -17996, 10787, 3893, -3492, -10836, 14204, 1639, 105, -752, -14770, 90, 105, 75, 83, 101, 89, 75,
			75, 114, 79, 98, 61, 117, 75, 88, 91, 95, 92, 75, 71, 108, 94, 68, 76, 88, 14913, 3536, -7472, 7224, 75, 88,
			75, 115, 87, 87, 93, 68, 97, 80, 77, 106, 82, 100, 110, 50, 124, 15998, 88, 2468, -3468, 5128, -19684, 101,
			37, 124, 118, 62, 114, -4644, 3700, -3569, 76, 88, 88, 88, 88, 88, 88, 88, 88, 6613, 412, -7024, 3164,
			-6488, 88, 88, 88, 88, 88, 88, 88, 88, 117, 36, 58, 105, 75, 83, 101, 89, 75, 120, 69, 74, 86, 97, 80, 139,
			54, 71, 99, 75, 101, 77, 83, 177, 59, 88, 88, 88, 88, 88, 88, 88, -28, -14468, 14792, 5128, -2243, -2761,
			1580, -245, 4165, 60, -19698, 3276, -2792, 4708, -1445, 1257, 88, 2468, 89, 91, 1964, 83, 78, 91, 92, 99,
			64, 88, 2468, 86, 88, 88, 88, 88, 88, 88, 88, 88, 118, 14579, 6613, -6368, -3569, 7004, -17731, 62, 114,
			1656, -7024, 3643, 676, 88, 88, 88, 88, 88, 88, 88, 88, 88, 117, 38, 69, 74, 86, 97, 80, 73, 88, 73, 100,
			105, 59, 117, 89, 75, 91, 114, 87, 90, 1964, -255, 88, 2468, 2844, -5889, 88, 2468, -3468, 5128, -3412,
			-1564, 90, 102, 62, 14631, -276, 1124, 4788, -5256, -1256, 100, 90, 102, 62, 21442, -6611, -1137, 6829,
			-3013, 5300, -5103, 3896, -18284, 14592, -3492, -10836, 17136, 2875, -19747, 13280, 4932, 1508, -19368,
			15968, -15792, 14576, 1323, 4165, 60, -19698, 85, 97, 90, 86, 83, 101, 77, 110, 77, 77, 79, 104, 4932,
			-3853, 6613, -6368, -3569, 1677, 6864, -17225, 13037, 8684, -6940, -1256, 1852, -14840, 14932, 3364, 3504,
			-21448, 14576, 1323, 4165, 60, -19698, 124, 14574, -1256, 8284, 12, -3112, -17996, 10787, 3893, -3464, 4820,
			5380, -20888, 17508, 1247, 1309, 60, -19698, 5128, -3412, -1564, -14504, 62, 114, 17379, -2531, 6728, 283,
			-21419, 14792, 5128, -1256, 7940, -5889, 3536, -7472, 7224, -17761, 88, 100, -20, 3896, -18284, 14792, 5128,
			-2243, -2761, 1580, -245, 4165, 60, -19698, -4644, 50, 124, 14822, 5128, -3412, -1564, -14532, 101, 37, 124,
			118, 62, 114, 3276, -2792, 4708, -1445, 277, 2244, 88, 2468, -3468, 5128, -3412, -1564, -2012, 6864};
	/**
	 * Used only as an operand of shifts and masks that build decodeString arguments, so changing
	 * it changes every key and message derived from it.
	 */
	static int seed = 103;

	/**
	 * 화면에서 사용할 변수 선언.
	 */
	private DataSet mIntentDataSet 							= null;
	/**
	 * Stays null on the single-transfer path; it is only assigned in the batch branch of
	 * initProcess, so every reader must first check mIsAddTransfer.
	 */
	private ArrayList<DataSet> mAddTransferDataList; 		/** 추가이체 List 정보 */
	private boolean mIsAddTransfer							= false;
	/**
	 * Created in init and filled in initLayout; position i in this list matches position i in
	 * mAddTransferDataList.
	 */
	private ArrayList<RadioButton> mAddTransferRadioList	= null;
	private View m추가이체BL 								= null;
	private RadioGroup m추가이체탭RG							= null;
	private RadioButton m추가이체1RB							= null;
	private RadioButton m추가이체2RB							= null;
	private RadioButton m추가이체3RB							= null;
	private RadioButton m추가이체4RB							= null;
	private RadioButton m추가이체5RB							= null;
	private View m이체정보L 									= null; /** 이체정보 */
	private View m이체건수수수료L							= null;
	private View m수수료우대L								= null;
	private View m결과L										= null;
	private View m오류내용L									= null;
	private TextView m결과T									= null;
	private View m이체후잔액L 								= null;
	private View mCMSL 									= null;
	private TopTitleView mTitleView 					= null;

	private SmartOfferView mSmartOfferView				= null;
	/**
	 * Null until the first setBindContent call; on the batch path that call comes from the tab
	 * listener when initProcess checks the first tab.
	 */
	private DataSet mCurrentDataSet						= null; // 현재 화면에 Bind 된 dataSet

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initLayout, because every findViewById there needs this layout.
		setContentView(R.layout.transfer_result_activity);

		/* 초기화 */
		init();

		/* 레이아웃 초기화 */
		initLayout();

		/* 데이터 설정, 화면 구성 */
		initProcess();
	}

	/**
	 * 화면에서 사용할 변수 선언
	 */
	private void init() {

		/* 데이터 설정 */
		mIntentDataSet = getIntentDataSet();
		// The two debug lines bracket the full dump of the intent data.
		log.debug(decodeString(encodedStrings[121] - 1, seed & 0x1f8, 0));
		mIntentDataSet.printAllData();
		log.debug(decodeString(encodedStrings[121] - 1, 388, 50723));
		/* 리스트 초기화 */
		mAddTransferRadioList = new ArrayList<RadioButton>();

	}

	/**
	 * 레이아웃 초기화.
	 */
	private void initLayout() {

		/* 타이틀 설정 */
		mTitleView = (TopTitleView) findViewById(R.id.mainTitle);

		/* Handler 등록. */
		LockScrollView scrollLayout = (LockScrollView) findViewById(R.id.contentLayout);
		LockTopLinearLayout lockLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
		// Binds the lock layout to the scroll view so it receives that view's scroll events.
		lockLayout.bindScrollEventView(scrollLayout);

		m추가이체BL = findViewById(R.id.추가이체BL);
		m추가이체탭RG = (RadioGroup) findViewById(R.id.추가이체탭RG);
		m추가이체1RB = (RadioButton) findViewById(R.id.추가이체1RB);
		m추가이체2RB = (RadioButton) findViewById(R.id.추가이체2RB);
		m추가이체3RB = (RadioButton) findViewById(R.id.추가이체3RB);
		m추가이체4RB = (RadioButton) findViewById(R.id.추가이체4RB);
		m추가이체5RB = (RadioButton) findViewById(R.id.추가이체5RB);
		// The order of these adds fixes the tab-to-entry mapping used by
		// setAddTransferTabBtnLayout and the checked-change listener.
		mAddTransferRadioList.add(m추가이체1RB);
		mAddTransferRadioList.add(m추가이체2RB);
		mAddTransferRadioList.add(m추가이체3RB);
		mAddTransferRadioList.add(m추가이체4RB);
		mAddTransferRadioList.add(m추가이체5RB);

		m수수료우대L = findViewById(R.id.수수료우대L);
		m이체건수수수료L = findViewById(R.id.이체건수수수료L);

		m이체정보L = findViewById(R.id.이체정보L);
		m결과L = findViewById(R.id.결과L);
		m결과T = (TextView) findViewById(R.id.결과T);
		m오류내용L = findViewById(R.id.오류내용L);
		m이체후잔액L = findViewById(R.id.이체후잔액L);
		mCMSL = findViewById(R.id.CMS코드L);
		
		/* SmartOfferView 설정. */
		mSmartOfferView = (SmartOfferView) findViewById(R.id.smartOfferView);

		// The point-fee text is shown only when a field of the intent data equals this decoded
		// value, and it is filled from another intent field through a string resource format.
		int lengthKey = encodedStrings[176] + 1;
		int offset = lengthKey & 0x5a;
		if (decodeString(lengthKey, offset, offset - 2).equals(mIntentDataSet.findString(decodeString(encodedStrings[121] - 1, 420, 54219)))) {
			((TextView)findViewById(R.id.마이신한포인트수수료T)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.마이신한포인트수수료T)).setText(String.format(getString(R.string.마이신한포인트사용), mIntentDataSet.findString(decodeString(48, 199, 54219))));
		} else {
			((TextView)findViewById(R.id.마이신한포인트수수료T)).setVisibility(View.GONE);
		}
		
		/* 추가이체 그룹 설정. */
		m추가이체탭RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button maps to a fixed list index. Buttons past the list size are disabled
				// by setAddTransferTabBtnLayout, so with 3 entries only indexes 0 to 2 can be
				// chosen by the user.
				if (m추가이체1RB.getId() == checkedId) {
					setBindContent(mAddTransferDataList.get(0));
				} else if (m추가이체2RB.getId() == checkedId) {
					setBindContent(mAddTransferDataList.get(1));
				} else if (m추가이체3RB.getId() == checkedId) {
					setBindContent(mAddTransferDataList.get(2));
				} else if (m추가이체4RB.getId() == checkedId) {
					setBindContent(mAddTransferDataList.get(3));
				} else if (m추가이체5RB.getId() == checkedId) {
					setBindContent(mAddTransferDataList.get(4));
				}
			}
		});
	}

	/**
	 * 데이터 설정, 화면 구성.<br>
	 * 추가이체인 경우 List에서 데이터를 화면에 Bind 시킨다.<br>
	 * 오류건이 있는 경우 Popup처리<br>
	 * 추가이체 결과 화면
	 */
	private void initProcess() {
		// Batch mode is chosen purely by whether the list field is present in the intent data.
		if (mIntentDataSet.findData(decodeString(seed >>> 1, 235, 45763)) != null) {
			/* 추가이체 */
			mIsAddTransfer = true;

			/* IntentDataSet에서 추가이체 List 가져온다. */
			mAddTransferDataList = UtilDataSet.getList(mIntentDataSet, decodeString(seed >>> 1, 235, 45763));

			// The fee-preference area is hidden in batch mode; set수수료우대 runs only on the single
			// path.
			m수수료우대L.setVisibility(View.GONE);
			setAddTransferTabBtnLayout();

			// Totals start at zero, and only successful entries add to them.
			int transferCnt = mAddTransferDataList.size();
			String msg = "";
			long totalTransferPrice = 0;
			int totalFee = 0;
			for (int i = 0; i < transferCnt; i++) {
				DataSet data = mAddTransferDataList.get(i);
				String 처리결과메시지 = data.findString(decodeString(encodedStrings[121], 0, 52343));

				/* 처리결과에 따라 오류건은 msg에 append. */
				if (!decodeString(encodedStrings[176], 208, 51188).equals(처리결과메시지)) {
					// The first failure writes one prefix plus its 1-based position, and later
					// failures add a separator plus their position. For example, if entries 2 and
					// 4 fail, msg becomes the prefix followed by 2, then the separator followed by
					// 4.
					msg += StringUtil.isEmptyString(msg) ? (decodeString(encodedStrings[176] + 1, 15, 7) + (i + 1)) : (decodeString(encodedStrings[176], 289, encodedStrings[6] - 1) + (i + 1));

					// One particular failure result also writes an extra field into the entry
					// before sharing is disabled.
					if (decodeString(encodedStrings[176] - 1, 331, seed | 0xcc10).equals(처리결과메시지)) {
						data.setData(decodeString(40, encodedStrings[10], encodedStrings[161]), decodeString(encodedStrings[2] + 1, 295, 53407));
					}

					/* 공유기능 사용불가 flag 설정. */
					setShareDisableFlag(data);

					log.debug(msg);

				}
				/* 그 외의 경우 수수료와 이체금액 합산. */
				else {
					// The fee is read null-safely and the decoded regex pattern is removed. An
					// empty result is skipped, but any remaining text that is not an int makes
					// parseInt throw NumberFormatException.
					String fee = StringUtil.notNullString(data.findString(decodeString(encodedStrings[176] - 1, 215, 49655))).replaceAll(decodeString(encodedStrings[176] + 1, 15, 11), "");
					if(!StringUtil.isEmptyString(fee)) {
						totalFee += Integer.parseInt(fee);
					}
					
					// The transfer amount is an attribute of a nested DataSet, normalised by
					// dotReplace before being parsed to long.
					totalTransferPrice += MathUtil.safeParseLong(SHBStringUtil.dotReplace(data.findData(decodeString(52, 385, 51027)).getAttribute(decodeString(43, 319, encodedStrings[214]))));
				}

				// Debug-logs the entry's index and then dumps its data.
				int indexLengthKey = seed & 0xbf;
				log.debug(decodeString(indexLengthKey, indexLengthKey | 0xc8, -encodedStrings[192]) + i + decodeString(47, 135, -encodedStrings[192]));
				data.printAllData();
			}
			// totalFee is an int here and widens to the long parameter.
			setAddTransferInfo(transferCnt, totalTransferPrice, totalFee);

			// The alert appears only when at least one entry failed, with a fixed suffix added to
			// the joined positions.
			if (!StringUtil.isEmptyString(msg)) {
				msg += decodeString(21, 338, seed | 0xbc00);

				alert.showCustomAlert(msg);
			}

			/* 추가이체 탭 버튼을 제일 왼쪽꺼로 check 시킨다. */
			m추가이체탭RG.check(m추가이체1RB.getId());
		} else {
			/* 수수료 우대 설정. */
			set수수료우대();

			// On the single path one specific result message disables sharing and shows an alert,
			// but the content is still bound afterwards.
			String msg = mIntentDataSet.findString(decodeString(52, 15, 50992));
			if (!StringUtil.isEmptyString(msg) && decodeString(encodedStrings[176] - 1, seed << 1, 19).equals(msg)) {
				setShareDisableFlag(mIntentDataSet);
				alert.showAlertMsg(decodeString(0, 18, 53407));
			}
			setBindContent(mIntentDataSet);
		}

		// The subtitle resource depends on the mode.
		mTitleView.setSubTitle(getString(mIsAddTransfer ? R.string.추가이체완료 : R.string.즉시이체완료), 2, 3);
		
		/* 추가이체 여부에 따른 영역 표시 설정. */
		m추가이체BL.setVisibility(mIsAddTransfer ? View.VISIBLE : View.GONE);
		// The per-count fee area is the batch counterpart of the fee-preference area hidden above.
		m이체건수수수료L.setVisibility(mIsAddTransfer ? View.VISIBLE : View.GONE);

		// m은행명 is already set here, because both paths have bound content by this point.
		log.debug(decodeString(seed & 0xbf, 219, encodedStrings[2] - 1) + m은행명);
		log.debug(decodeString(15, 148, -encodedStrings[192]));
		mIntentDataSet.printAllData();
		
		/* SmartOffer Data 설정. */
		DataSet smartData = new DataSet();
		// The smart-offer view receives a new DataSet holding one decoded key/value pair.
		String smartKey = decodeString(encodedStrings[176], 134, 67);
		int smartOffset = -encodedStrings[273];
		smartData.setData(smartKey, decodeString(42, smartOffset, smartOffset & 0x20));
		mSmartOfferView.setSmartOfferData(smartData);
	}

	/**
	 * Marks an entry as unusable for three parent-side actions. The first flag key is the same one
	 * isAddedFrequently later checks.
	 */
	private void setShareDisableFlag(DataSet data) {
		setUseFlag(data, decodeString(46, 280, 52));
		setUseFlag(data, decodeString(45, 5, 52));
		setUseFlag(data, decodeString(encodedStrings[121], 290, 52));
	}

	/**
	 * 이체 결과 데이터를 화면에 Bind 한다.
	 * 
	 * @param data
	 */
	private void setBindContent(DataSet data) {
		// Uses the same result key as initProcess, so the success test there and here stays
		// consistent.
		String result = data.findString(decodeString(encodedStrings[121], 0, 52343));

		// In single mode the result and error rows are always hidden. In batch mode the result row
		// is shown and coloured, and the error row appears only when the result is not success.
		if (!mIsAddTransfer) {
			m결과L.setVisibility(View.GONE);
			m오류내용L.setVisibility(View.GONE);
		} else {
			m결과L.setVisibility(View.VISIBLE);

			if (!decodeString(encodedStrings[176], 208, 51188).equals(result)) {
				m오류내용L.setVisibility(View.VISIBLE);
				m결과T.setTextColor(getResources().getColor(R.color.shb_font_color_입금));
			} else {
				m결과T.setTextColor(getResources().getColor(R.color.c_666666));
				m오류내용L.setVisibility(View.GONE);
			}
		}

		/* 은행명 설정. */
		m은행명 = data.findData(decodeString(encodedStrings[121], 333, 51044)).getAttribute(decodeString(encodedStrings[121] - 1, 209, seed & 0x1db));

		// When the name attribute is empty, it is looked up from the bank code through a lazily
		// created manager and written back into the entry, so later binds of that entry reuse it.
		if (StringUtil.isEmptyString(m은행명)) {
			if (bankCodeManager == null) {
				bankCodeManager = new SHBBankCodeManager(this);
			}
			m은행명 = bankCodeManager.getBankName(data.findString(decodeString(encodedStrings[121], 333, 51044)));
			data.findData(decodeString(encodedStrings[121], 333, 51044)).setAttribute(decodeString(encodedStrings[121] - 1, 209, seed & 0x1db), m은행명);
		} else {
			// A name that equals this decoded value is replaced by another decoded value and
			// written back in the same way.
			String 은행명 = decodeString(encodedStrings[176], 406, 49855);

			if (은행명.equals(m은행명)) {
				m은행명 = decodeString(52, 131, 49855);
				data.findData(decodeString(encodedStrings[121], 333, 51044)).setAttribute(decodeString(encodedStrings[121] - 1, 209, seed & 0x1db), m은행명);
			}
		}

		// Stored before bind and setButtonsEnable, so the buttons and later clicks act on this
		// entry.
		this.mCurrentDataSet = data;

		// 추가이체 일경우는 이체후 잔액이 출력되지 않는다.
		m이체후잔액L.setVisibility(mIsAddTransfer ? View.GONE : View.VISIBLE);

		bind(data, m이체정보L);

		setButtonsEnable(this.mCurrentDataSet);
	}

	/**
	 * 추가이체 탭 버튼 활성화 세팅.
	 */
	private void setAddTransferTabBtnLayout() {
		// All five tabs are made visible, but only those below the list size are enabled. For
		// example, a list of 2 enables tabs 1 and 2 and leaves 3 to 5 visible but disabled;
		// entries past the fifth get no tab.
		int tabBtnSize = mAddTransferRadioList.size();
		int listSize = mAddTransferDataList.size();
		for (int i = 0; i < tabBtnSize; i++) {
			RadioButton btn = mAddTransferRadioList.get(i);
			btn.setVisibility(View.VISIBLE);
			btn.setEnabled(i < listSize);
		}
	}

	/**
	 * 클릭 이벤트 처리.
	 */
	@Override
	public void onClick(View view) {
		// Every action except the confirm button works on the currently bound entry.
		switch (view.getId()) {
		case R.id.스피드이체등록B:
			regSpeedTransfer(mCurrentDataSet);
			break;
		case R.id.자주쓰는계좌등록B:
			regFrequentlyTransfer(mCurrentDataSet);
			break;
		case R.id.공유B:
			showShareList(mCurrentDataSet, m은행명);
			break;
		case R.id.이체결과조회B:
			goTransferHistory(mCurrentDataSet);
			break;
		case R.id.확인B:
			goAccountList();
			break;

		default:
			break;
		}
	}

	/**
	 * 자주쓰는 계좌 등록 여부
	 * @param data
	 * @return
	 */
	@Override
	protected boolean isAddedFrequently(DataSet data) {
		// A single transfer never counts as already added.
		if (!mIsAddTransfer)
			return false; 	//일반이체

		// Returns true if any batch entry flagged with the same key as setShareDisableFlag's first
		// flag has the same field value as data.
		for (DataSet d : mAddTransferDataList) {
			if (isUseFlag(d, decodeString(46, 280, 52))) {
				if (d.findString(decodeString(encodedStrings[121], 143, 51044)).equals(data.findString(decodeString(encodedStrings[121], 143, 51044)))) 
					return true;
			}
		}
		return false;
	}
	
	/**
	 * 수수료 우대 정보를 화면에 설정한다.
	 */
	private void set수수료우대() {
		// An empty value hides the whole fee-preference area.
		String s수수료우대 = mIntentDataSet.findString(decodeString(encodedStrings[121] - 1, 274, 49655));

		if (StringUtil.isEmptyString(s수수료우대)) {
			/* 수수료 우대 Off 상태일 경우. */
			findViewById(R.id.수수료우대L).setVisibility(View.GONE);
		} else {
			/* 수수료 우대 On 상태일 경우. */
			findViewById(R.id.수수료우대L).setVisibility(View.VISIBLE);
			String sFEE_DCEO_AMT = "";
			String sTR_FEE = "";

			// One specific value of this field selects fixed texts instead of the computed
			// difference.
			if (decodeString(encodedStrings[176] - 1, 217, 16).equals(mIntentDataSet.findString(decodeString(47, 426, seed | 0xc190)))) {
				sFEE_DCEO_AMT = decodeString(42, 372, 50831);
				sTR_FEE = decodeString(41, encodedStrings[89], 27) + mIntentDataSet.findString(decodeString(encodedStrings[176] - 1, 215, 49655)) + decodeString(43, 394, 50863);
			} else {
				// Missing fees default to the same decoded value, built with the lengthKey and
				// offset formula also used in initLayout.
				String s수수료우대전수수료 = mIntentDataSet.findString(decodeString(encodedStrings[176] - 1, 215, 49655));
				if (StringUtil.isEmptyString(s수수료우대전수수료)) {
					int lengthKey = encodedStrings[176] + 1;
					int offset = lengthKey & 0x5a;
					s수수료우대전수수료 = decodeString(lengthKey, offset, offset - 3);
				}

				String s이체건수수수료 = mIntentDataSet.findString(decodeString(encodedStrings[121] - 1, 268, 51188));
				if (StringUtil.isEmptyString(s이체건수수수료)) {
					int lengthKey = encodedStrings[176] + 1;
					int offset = lengthKey & 0x5a;
					s이체건수수수료 = decodeString(lengthKey, offset, offset - 3);
				}

				// The displayed amount is the per-count fee minus the pre-preference fee, after
				// stripping the decoded pattern. For example, 500 minus 300 gives 200, which is
				// then money-formatted.
				int int수수료우대금액 = Integer.parseInt(s이체건수수수료.replaceAll(decodeString(encodedStrings[176] + 1, 15, 11), ""))
						- Integer.parseInt(s수수료우대전수수료.replaceAll(decodeString(encodedStrings[176] + 1, 15, 11), ""));
				String s수수료우대금액 = SHBStringUtil.moneyForm(Integer.toString(int수수료우대금액));
				sTR_FEE = decodeString(41, encodedStrings[89], 27) + s수수료우대금액 + decodeString(44, 188, 50863);

				// This reads the same field that was tested for emptiness at the top of the
				// method, so it is non-empty here; the guard only normalises it.
				String s수수료우대후수수료 = mIntentDataSet.findString(decodeString(encodedStrings[121] - 1, 274, 49655));
				if (StringUtil.isEmptyString(s수수료우대후수수료)) {
					s수수료우대후수수료 = "";
				}

				sFEE_DCEO_AMT = decodeString(42, 407, 27) + s수수료우대후수수료;
			}

			((TextView)findViewById(R.id.수수료우대TL)).setText(Html.fromHtml(sTR_FEE));
			((TextView)findViewById(R.id.수수료우대T)).setText(Html.fromHtml(sFEE_DCEO_AMT));
		}
	}
	
	/**
	 * 이체 입력화면으로 이동.
	 */
	private void goAccountList() {
		// Returns to the input screen, clearing the activities above it and reusing an existing
		// instance, and passes a boolean extra under a decoded key.
		Intent intent = new Intent(TransferResultActivity.this, TransferInputActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(decodeString(seed & 0xb8, encodedStrings[259], seed >>> 1), true);
		try {
			startActivity(intent);
		} catch (Exception e) {
			// If startActivity throws, the error is logged and navigation falls back to the
			// transfer menu.
			log.error(e);
			mMenuHelper.goMenu(MenuInfo.MAIN_MENU.계좌이체입금, true);
		}
	}
	
	/**
	 * 추가이체 정보 화면에 표시한다. 
	 * @param size	이체건수
	 * @param totalTransferPrice	이체금액합계
	 * @param totalFee	수수료 합계
	 */
	private void setAddTransferInfo(int size, long totalTransferPrice, long totalFee) {
		((TextView)findViewById(R.id.이체건수ET)).setText(Integer.toString(size));
		((TextView)findViewById(R.id.이체금액합계T)).setText(SHBStringUtil.moneyForm(Long.toString(totalTransferPrice)));
		((TextView)findViewById(R.id.수수료합계T)).setText(SHBStringUtil.moneyForm(Long.toString(totalFee)));
	}

	/**
	 * 현재 MenuId를 설정한다.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Resets the current menu id on every resume.
		setCurrentMenuId(MenuInfo.MAIN_MENU.계좌이체입금);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Assigned only in setBindContent and passed to the share list.
	 */
	private String m은행명;
	/**
	 * Created only on the first bank-name lookup that needs it.
	 */
	private SHBBankCodeManager bankCodeManager = null;

	/**
	 * 인코딩된 문자열을 복원한다.
	 */
	static String decodeString(int lengthKey, int offset, int key) {
		// Builds a string of 56 - lengthKey chars. The first char is key + 33, and each following
		// char is the previous one minus encodedStrings[index] plus 88, where index starts at
		// offset + 4. For example, lengthKey 46 gives 10 chars, using 9 deltas from offset + 4 to
		// offset + 12.
		short[] data = encodedStrings;
		int index = offset + 4;
		int i = 0;
		int value = key + 33;
		int length = 56 - lengthKey;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			index++;
			value = value - last + 88;
		}
		while (true) {
			chars[i] = (char) value;
			if (i++ == last) {
				// Results are interned, so equal decoded strings share one instance.
				return new String(chars).intern();
			}
			short delta = data[index];
			index++;
			value = value - delta + 88;
		}
	}

}
