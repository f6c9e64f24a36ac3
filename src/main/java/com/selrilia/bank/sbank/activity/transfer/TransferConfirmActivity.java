/*
 * Shows the details of a prepared account transfer, confirms it, sends the completion request and
 * opens the result screen. It works in one of two modes, chosen from the intent data: a batch of
 * up to five entries shown through tabs, or a single transfer. The order is init, then the view
 * setup in getInfoCustomView/initLayout, then initProcess, which binds the data and hands a
 * service code and sign data to the inherited confirmation step. After the security card step,
 * onScureCardOK sends the request, and onCompleteDataService passes the response to
 * processNextActivity, which builds the DataSet for TransferResultActivity. For type 2 transfers,
 * a checkbox looks up points once, caches the result in FAN클럽포인트조회dataSet and checks it against
 * the fee before the request uses it.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.UtilDataSet;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * 계좌이체 실행 화면
 * 
 * 화면설명 : 이체정보를 확인하고 이체를 실행하는 화면
 */
public class TransferConfirmActivity extends SecureCardActivity implements View.OnClickListener {

	/** 암호화된 문자열 데이터 */
	static final short[] STRING_DATA = {70, 63, 59, -28, 4806, 3286, -114, -10622, 7098, -38, 2342, -3594, 5002, -2383,
			-146, -4837, 6738, 8046, 286, -7150, -2383, 2538, 3371, -122, -47, -39, -19, -55, -51, -12, -51, -38, -35,
			-41, 5174, -7301, 6738, 3238, -51, -38, -51, -11, -39, -39, -33, -58, -29, -46, -49, -20, -44, -26, -16,
			8046, 286, -7150, 1845, 1670, -10202, 6462, -122, -5330, 6738, 2212, 6487, 286, -7150, 3038, -6614, -1382,
			3150, -2918, 4582, -1571, 1131, -38, 2342, -35, -48, -39, -49, -25, -25, -45, -41, -24, -41, -65, -9, -51,
			-38, -35, -31, -34, -51, -55, -18, -32, -58, -37, -35, 1838, 6487, -3270, 3714, -5351, 5079, -7150, 3038,
			-6614, -38, 2342, -50, -36, -56, -27, -36, -21, -51, -55, -27, -27, -42, -30, -37, 5, -68, -51, -27, -40,
			-45, 1530, -7150, 3517, 550, -2726, 6798, -7150, 242, -1382, 1698, 2118, 1838, -381, -38, 2342, 2718, -6015,
			-2170, 2878, -4854, 1289, 3898, -7877, -10639, -38, -26, -38, 2342, -3594, 5002, -3538, -1690, -51, -38,
			-51, -28, -36, -24, -51, -51, -20, -44, -26, -16, -79, -28, 1, -38, -38, -38, -38, -38, -38, -38, -38, -38,
			-38, -38, -38, -38, 21351, -114, -21351, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38,
			-38, -33, -51, 12212, 6225, 3031, -7083, 371, 2118, -2894, -8018, 3850, 525, 8046, 286, -7150, 3038, -6614,
			-66, 7098, 6487, 286, -7150, 3038, -6614, -66, 7098, 6487, 286, -7150, -2383, 2538, 3371, -122, 4806, -3979,
			6487, -6494, -3695, 1551, 6738, -50, -38, 17171, -2170, 2878, -4854, 1289, 3898, -7877, -16, -55, -34, -33,
			-43, -31, -2642, -3314, 3150, -2918, -1382, 7814, -6015, -1382, -10, 4806, -3482, -3867, -10864, -16, -43,
			-44, -23, -51, -34, -25, -49, -71, -19, -55, -40, 17, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38,
			-38, -38, 21351, -114, -21351, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -52,
			-28, -36, -45, 40, -105, -50, -36, -41, -34, -31, -53, -23, 31, -64, -12, -50, -21, -58, -21, -65, -25, -25,
			-45, -41, -24, -41, -65, -9, -51, -38, -35, -31, -34, -51, -55, -18, -32, -58, -21, -36, -55, -33, -41, -50,
			-36, -56, -27, -36, -21, -51, -55, -11, -35, -57, -23, 1530, -7150, 242, -1382, 3150, -2918, 4582, -1571,
			151, 2118, -38, 2342, -3594, 5002, -3538, -1690, -2138, 6738, -50, -36, 25, -107, -27, -33, -36, -55, -24,
			16, -107, -32, -26, -55, -40, -34, -23, -62};
	
	/** 문자열 복원에 쓰는 기준값 */
	private static int sStringKey = 100;

	/** 인텐트로 넘어온 dataset */
	private DataSet mIntentDataSet = null;
	
	/**
	 * Clone of the intent data that onScureCardOK fills with security card values and point fields
	 * and then sends; the single-transfer branch of processNextActivity also copies request fields
	 * back from it.
	 */
	private DataSet mRequestDataSet= null;
	
	/** 이체 관련 서비스 가이드 */
	private TransferDataService mTransferService = null;
	
	/** 현재 추가이체 관련 여부 */
	private boolean mIsAddTransfer = false;
	
	/** 현재 추가이체 라디오 버튼 목록 */
	private ArrayList<RadioButton> mAddTransferRadioList = null;
	
	
	/**
	 * Batch-only container; initProcess sets it to GONE for a single transfer.
	 */
	private View m추가이체BL = null;
	/**
	 * Selecting a tab rebinds m이체정보L to the entry at the same index; see the listener in
	 * initLayout.
	 */
	private RadioGroup m추가이체탭RG = null;
	
	/**
	 * The five tabs; mAddTransferRadioList holds them in this order, so button n maps to entry
	 * n-1.
	 */
	private RadioButton m추가이체1RB = null;
	private RadioButton m추가이체2RB = null;
	private RadioButton m추가이체3RB = null;
	private RadioButton m추가이체4RB = null;
	private RadioButton m추가이체5RB = null;
	
	/**
	 * Shows the entry count and the fee total from setAddTransferInfo; visible only in batch mode.
	 */
	private View m이체건수수수료L = null;
	
	/** 이체 정보를 보여주는 영역 */
	private View m이체정보L = null;
	/** 수수료 정보를 보여주는 영역 */
	private View m수수료L = null;
	/** 수수료를 보여주는 텍스트 뷰 */
	private TextView m수수료T = null;
	/** CMS코드 영역 */
	private View mCMSL = null;
	
	/** 뷰에서 표현할 추가이체 내역 목록 */
	private ArrayList<DataSet> mAddTransferDataList;
	/**
	 * Notice area, shown by setBindContent only when the bound entry's account type is 3.
	 */
	private View m이체안내문구L = null;
	
	/** 이체유형 */
	private int m이체유형;
	
	/** 로고포인트 사용가능 텍스트 뷰*/
	private SBTextView 사용가능포인트T;
	/** 로고포인트 포인트 사용금액*/
	private SBTextView 포인트사용금액T;
	/** 로고포인트 사용 체크박스*/
	private CheckBox 마이신한포인트CB;
	
	/** 로고포인트 DataSet*/
	private DataSet FAN클럽포인트조회dataSet = null;
	
	/**
	 * Decoded once, when the instance is built; the point-club dialog uses it both for the install
	 * check and as the suffix of the fallback URI.
	 */
	private String appPackageName = decodeString(54153, 389, STRING_DATA[288]);

	/**
	 * init must run first, because initLayout adds to mAddTransferRadioList and initProcess reads
	 * mIntentDataSet. initProcess runs last because it uses the views that initLayout assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init();
		super.onCreate(savedInstanceState);
		initProcess();
	}
	
	/**
	 * 초기 프로세스 시작
	 */
	private void initProcess() {
		String serviceCode ="";
		
		try {
			// Batch mode applies when the intent value under the decoded key equals that same key
			// text; the entries are then the sub list stored under that key. Every decoded key
			// depends on sStringKey, so changing it changes every lookup.
			if (decodeString(8456, sStringKey | 0x1b, STRING_DATA[332]).equals(mIntentDataSet.findString(decodeString(8456, sStringKey | 0x1b, STRING_DATA[332])))) {
				mIsAddTransfer = true;
				mAddTransferDataList = mIntentDataSet.findData(decodeString(8456, sStringKey | 0x1b, STRING_DATA[332])).getSubList();
				
				// Tabs are enabled before the first is checked. check() fires the group listener,
				// which binds entry 0 into the detail area.
				setAddTransferTabBtnLayout();
				setAddTrasnferTotalInfo();
				
				m추가이체탭RG.check(m추가이체1RB.getId());
				
				serviceCode = mTransferService.get다계좌이체SignCode();
				// Stays true only if every entry's field matches the decoded value; for an empty
				// list it stays true. If true, the own-account notice is shown.
				boolean bank = true;
				for (int i = 0; i < mAddTransferDataList.size(); i++) {
					DataSet addTransferData = mAddTransferDataList.get(i);
					if(!decodeString(54163, 54, -STRING_DATA[32]).equals(addTransferData.findString(decodeString(sStringKey | 0x1690, 131, -STRING_DATA[3])))){
						bank = false;
					}
				}
				if(bank){
					SBTextView.class.cast(findViewById(R.id.본인계좌이체안내T)).setVisibility(View.VISIBLE);
				}
			} 
			else {
				// The transfer type comes from two intent fields. Values 1 to 4 later choose the
				// request code in onScureCardOK; any other value sends no request.
				m이체유형 = CodeUtils.getBankAccountType(mIntentDataSet.findString(decodeString(sStringKey | 0xc03, sStringKey | 0x8b, -STRING_DATA[123])),
						mIntentDataSet.findString(decodeString(sStringKey | 0xc03, STRING_DATA[2] + 1, -STRING_DATA[123])));
				
				setBindContent(mIntentDataSet);
				// 이체 완료 서비스 호출
				serviceCode = mTransferService.getTranferCompletedServiceCode(mIntentDataSet);
				// Same own-account check as the batch loop, applied to the one intent DataSet.
				if(decodeString(54163, 54, -STRING_DATA[32]).equals(mIntentDataSet.findString(decodeString(sStringKey | 0x1690, 131, -STRING_DATA[3])))){
					SBTextView.class.cast(findViewById(R.id.본인계좌이체안내T)).setVisibility(View.VISIBLE);
				}

				// Only type 2 shows the point area and wires the checkbox. For other types,
				// 마이신한포인트CB stays null.
				if(m이체유형 == 2){
					LinearLayout.class.cast(findViewById(R.id.원신한L)).setVisibility(View.VISIBLE);
					마이신한포인트CB = (CheckBox) findViewById(R.id.마이신한포인트CB);
					사용가능포인트T = (SBTextView) findViewById(R.id.사용가능포인트T);
					포인트사용금액T = (SBTextView) findViewById(R.id.포인트사용금액T);

					// The first check sends the lookup, and the answer arrives in
					// onCompleteDataService. Later checks reuse the cached DataSet and validate it
					// again. Unchecking, including the programmatic unchecks in isValidate and
					// onFailDataService, clears both texts.
					마이신한포인트CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								if(FAN클럽포인트조회dataSet == null) { // FAN클럽 포인트 조회
									mTransferService.reqTRANSFER_FAN클럽포인트조회();
								} else if(isValidate()) {
									setPoint(FAN클럽포인트조회dataSet);
								} else {
									사용가능포인트T.setText("");
									포인트사용금액T.setText("");
								}
							}else{
								사용가능포인트T.setText("");
								포인트사용금액T.setText("");
							}
						}
					});

					// The fee text has a decoded separator removed. If the result is empty or
					// equals a fixed decoded value, the checkbox is disabled, so no point lookup
					// can start.
					String fee = m수수료T.getText().toString().replace(decodeString(54208, -STRING_DATA[123], -STRING_DATA[32]), "");
					if(StringUtil.isEmptyString(fee) || decodeString(54204, -STRING_DATA[93], -STRING_DATA[32]).equals(fee)) {
						마이신한포인트CB.setEnabled(false);
					}

				} else {
					LinearLayout.class.cast(findViewById(R.id.원신한L)).setVisibility(View.GONE);
				}



			}
			
			// Both batch areas are hidden in single mode.
			m추가이체BL.setVisibility(mIsAddTransfer ? View.VISIBLE : View.GONE);
			m이체건수수수료L.setVisibility(mIsAddTransfer ? View.VISIBLE : View.GONE);
			
			// mRequestDataSet is the object that is later filled and sent; param is a second clone
			// handed only to the sign-data builder.
			mRequestDataSet = mIntentDataSet.clone();
			// 4. 보안카드 요청을 위한 알림창 띄우기
			DataSet param = mIntentDataSet.clone();
			
			// Passes the chosen service code, its title and its sign data to the inherited
			// confirmation step; the overrides below handle its outcomes.
			requestCurrentTransactionData(
					serviceCode
					, mTransferService.getTransferSignTitleForComplete(serviceCode)
					, mTransferService.getTransferSignDataForComplete(serviceCode, param));
			
		} catch (Exception e) {
			// Any exception above is only printed, so the confirmation request for this screen is
			// not made.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected View getInfoCustomView() {
		// The views are looked up on this inflated view, not on the activity, because the fields
		// must be assigned before the view is returned.
		View view = View.inflate(this, R.layout.transfer_comfirm_layout, null);
		
		initLayout(view);
		
		return view;
	}

	/**
	 * 변수 및 시작 데이터 셋팅
	 */
	private void init() {
		// Created here so that initLayout, which runs later, can append the five tab buttons.
		mAddTransferRadioList = new ArrayList<RadioButton>();
		mTransferService = new TransferDataService(this);
		
		// Later read by initProcess, processNextActivity and the batch result branch.
		mIntentDataSet = this.getIntentDataSet();
		
	}
	
	
	/**
	 * 화면에 필요한 뷰 처리
	 * @param view
	 */
	private void initLayout(View view) {
		
		m추가이체BL = view.findViewById(R.id.추가이체BL);
		m추가이체탭RG = (RadioGroup) view.findViewById(R.id.추가이체탭RG);

		m추가이체1RB = (RadioButton) view.findViewById(R.id.추가이체1RB);
		m추가이체2RB = (RadioButton) view.findViewById(R.id.추가이체2RB);
		m추가이체3RB = (RadioButton) view.findViewById(R.id.추가이체3RB);
		m추가이체4RB = (RadioButton) view.findViewById(R.id.추가이체4RB);
		m추가이체5RB = (RadioButton) view.findViewById(R.id.추가이체5RB);
		
		// The order of the list must match the tab index, because setAddTransferTabBtnLayout
		// enables buttons by position.
		mAddTransferRadioList.add(m추가이체1RB);
		mAddTransferRadioList.add(m추가이체2RB);
		mAddTransferRadioList.add(m추가이체3RB);
		mAddTransferRadioList.add(m추가이체4RB);
		mAddTransferRadioList.add(m추가이체5RB);
		
		m이체건수수수료L = view.findViewById(R.id.이체건수수수료L);
		m이체정보L = view.findViewById(R.id.이체정보L);
		m이체안내문구L = view.findViewById(R.id.이체안내문구L);
		m수수료L = view.findViewById(R.id.수수료L);
		mCMSL = view.findViewById(R.id.CMS코드L);
		m수수료T = (TextView) view.findViewById(R.id.수수료T);
		
		// Each button maps to a fixed index from 0 to 4. Buttons past the entry count are
		// disabled, so they can't be picked by the user and index past the list.
		m추가이체탭RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				if (m추가이체1RB.getId() == id) {
					setBindContent(mAddTransferDataList.get(0));
				}
				else if (m추가이체2RB.getId() == id) {
					setBindContent(mAddTransferDataList.get(1));
				}
				else if (m추가이체3RB.getId() == id) {
					setBindContent(mAddTransferDataList.get(2));
				}
				else if (m추가이체4RB.getId() == id) {
					setBindContent(mAddTransferDataList.get(3));
				}
				else if (m추가이체5RB.getId() == id) {
					setBindContent(mAddTransferDataList.get(4));
				}
			}
		});
	}
	
	/**
	 * 바인딩 처리
	 * @param dataSet
	 */
	private void setBindContent(DataSet dataSet) {
		bind(dataSet, m이체정보L);
		m수수료T.getText();
		
		// The account type is worked out for each bound entry, so switching tabs can show or hide
		// the notice.
		int bankAccountType = CodeUtils.getBankAccountType(dataSet.findString(decodeString(sStringKey | 0xc03, sStringKey | 0x8b, -STRING_DATA[123]))
		, dataSet.findString(decodeString(sStringKey | 0xc03, STRING_DATA[2] + 1, -STRING_DATA[123])));
		
		m이체안내문구L.setVisibility( bankAccountType == 3 ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 추가 이체 탭버튼 처리
	 */
	private void setAddTransferTabBtnLayout() {
		// All five buttons are made visible, and only the first dataSize are enabled. For example,
		// 3 entries enable buttons 1 to 3 and leave 4 and 5 visible but disabled. With more than
		// five entries, only five are reachable.
		int btnCount = mAddTransferRadioList.size();
		int dataSize = mAddTransferDataList.size();

		for (int i = 0; i < btnCount; i++) {
			RadioButton btn = mAddTransferRadioList.get(i);
			btn.setVisibility(View.VISIBLE);
			btn.setEnabled(i < dataSize);
		}
	}
	
	/**
	 * 추가 이체 총 정보 표시
	 */
	private void setAddTrasnferTotalInfo() {
		// Adds up each entry's amount and fee after removing the separator; empty fees are
		// skipped. For example, amounts 1000 and 2500 with fees empty and 500 give amountSum 3500
		// and feeSum 500.
		int size = mAddTransferDataList.size();
		
		long amountSum = 0;
		long feeSum = 0;
		DataSet iData;
		
		for (int i = 0; i < size; i++) {
			iData = mAddTransferDataList.get(i);
			
			amountSum += MathUtil.safeParseLong(iData.findString(decodeString(3192, 263, -STRING_DATA[97])).replaceAll(decodeString(54208, -STRING_DATA[123], -STRING_DATA[32]), ""));
			String fee = iData.findString(decodeString(4564, 106, -STRING_DATA[44]));
			if(!SHBStringUtil.isEmptyString(fee))
				feeSum += MathUtil.safeParseLong(fee.replaceAll(decodeString(54208, -STRING_DATA[123], -STRING_DATA[32]), ""));
		}
		
		// The count shown is the number of entries, not the number of enabled tabs.
		setAddTransferInfo(size, amountSum, feeSum);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType errorType, DataSet data) {
		// Logs a decoded label followed by the outcome at error level.
		log.error(decodeString(54151, 315, -STRING_DATA[26]) + errorType);
		// SUCCESS continues to the result screen. CANCLE and ERROR both return to the input screen
		// with the clear flag, and any other outcome does nothing.
		if (errorType == SBCertSignActivity.ESignCompleteType.SUCCESS) {
			data.printAllData();
			processNextActivity(data);
		}
		else if (errorType == SBCertSignActivity.ESignCompleteType.CANCLE) {
			goInputActivityAndClear();
		}
		else if (errorType == SBCertSignActivity.ESignCompleteType.ERROR) {
			goInputActivityAndClear();
		}
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCompleteDataService(RequestEvent dataSet) {
		// The response is routed by the tag of the request it answers; any tag not listed goes to
		// the base handler.
		DataSet resultData = dataSet.getPaseData();
		int serviceCode = dataSet.getTag();
		resultData.printAllData();
		switch (serviceCode) {
			
		// 1. 이체 완료 후 결과값 들고와서 다음 액티비티로 넘어가기
		case TransferDataService.TRANSFER_COMPLETE_당행이체:
		// These completion codes all share processNextActivity, which branches on mIsAddTransfer.
		case TransferDataService.TRANSFER_COMPLETE_가상계좌이체:
		case TransferDataService.TRANSFER_COMPLETE_다계좌이체:
			processNextActivity(resultData);
			break;

		// FAN클럽 포인트 조회 결과
		case TransferDataService.TRANSFER_FAN클럽포인트조회:
			// Cached so that later checkbox toggles validate locally without sending another
			// lookup.
			FAN클럽포인트조회dataSet = resultData;

			// Validation may show an alert and uncheck the box; if it fails, the point texts are
			// emptied.
			if(isValidate()){
				setPoint(FAN클럽포인트조회dataSet);
			}else{
				사용가능포인트T.setText("");
				포인트사용금액T.setText("");
			}

			break;

		default:
			super.onCompleteDataService(dataSet);
		}

	}

	@Override
	public void onFailDataService(RequestEvent dataSet) {
		// A failed lookup unchecks the box and clears the texts. The base handler runs afterward
		// for every tag.
		int serviceCode = dataSet.getTag();
		switch (serviceCode) {

			// FAN클럽 포인트 조회 실패
			case TransferDataService.TRANSFER_FAN클럽포인트조회:
				마이신한포인트CB.setChecked(false);
				사용가능포인트T.setText("");
				포인트사용금액T.setText("");
				break;
		}
		super.onFailDataService(dataSet);
	}

	/**
	 * 로고포인트 정보 셋팅
	 * @param fanClubData
     */
	private void setPoint(DataSet fanClubData){
		// Shows the available points, and sets the use amount to the full fee text, so points
		// always cover the whole fee.
		사용가능포인트T.setText(fanClubData.getString(decodeString(5880, 259, STRING_DATA[332])));
		포인트사용금액T.setText(m수수료T.getText().toString());
	}

	/**
	 * 다음 액티비티로 넘어가기
	 * @param resultData
	 */
	private void processNextActivity(DataSet resultData) {
		log.error(decodeString(54151, 315, -STRING_DATA[26]));
		log.debug(decodeString(54169, 280, STRING_DATA[177] - 1));
		resultData.printAllData();		
		log.debug(decodeString(54183, 171, 2));
		
		// Batch results come as a list under the decoded list key; they are matched to the entries
		// sent, by position.
		if (mIsAddTransfer) {
			// 응답에 담긴 추가이체 결과 목록
			ArrayList<DataSet> list = UtilDataSet.getList(resultData, decodeString(sStringKey | 0xd312, (sStringKey | 0xd312) & 0x5eb, -STRING_DATA[123]));
			resultData.printAllData();
			
			// 결과 목록이 비어 있고 이체가 한 건인 경우
			if (list.size() == 0 && mAddTransferDataList.size() == 1) {
				// 결과 화면에 보여줄 데이터셋 생성
				DataSet resultSet = new DataSet();
				// With an empty result list and exactly one entry sent, the whole response is
				// taken as that entry's result. The new set gets all intent data, a marker field
				// and the list key.
				resultSet.addData(mIntentDataSet);	//전체 값 넣기
				resultSet.setData(decodeString(3192, 266, -STRING_DATA[117]), decodeString(8456, STRING_DATA[214], STRING_DATA[332]));
				resultSet.setKey(decodeString(sStringKey | 0xd312, (sStringKey | 0xd312) & 0x5eb, -STRING_DATA[123]));
				
				// Updates entry 0 with the status, amount and name read from the whole response.
				setAddtransferErrorCheck(mAddTransferDataList.get(0), resultData);
				
				// 기존 샌드 값들과 조합하여 결과 화면으로 전달
				goResultActivity(resultSet);
			} 
			else {
				// 결과 화면에 보여줄 데이터셋 생성
				DataSet resultSet = new DataSet(decodeString(3192, 266, -STRING_DATA[117]), decodeString(8456, STRING_DATA[214], STRING_DATA[332]));
				// The same marker is passed through the constructor; then all intent data is
				// added.
				resultSet.addData(mIntentDataSet);	//전체 값 넣기
				
				// The loop runs over the response count, and entry i is paired with result i.
				int size = list.size();
				
				for (int i = 0; i < size; i++) {
					setAddtransferErrorCheck(mAddTransferDataList.get(i), list.get(i));
				}
				
				// 기존 샌드 값들과 조합하여 결과 화면으로 전달
				goResultActivity(resultSet);
			}
		}
		else {
			// The single-transfer response gets request fields copied in from mRequestDataSet,
			// plus a fixed marker at the key also used in batch mode. The last two keys are the
			// point fields set in onScureCardOK, so they reach the result screen only when points
			// were used.
			resultData.setData(decodeString(STRING_DATA[212], 138, -STRING_DATA[46]), mRequestDataSet.findString(decodeString(STRING_DATA[212], 138, -STRING_DATA[46])));
			resultData.setData(decodeString(4564, 106, -STRING_DATA[44]), mRequestDataSet.findString(decodeString(4564, 106, -STRING_DATA[44])));
			resultData.setData(decodeString(4564, -STRING_DATA[143], -STRING_DATA[115]), mRequestDataSet.findString(decodeString(4564, -STRING_DATA[143], -STRING_DATA[115])));
			resultData.setData(decodeString(4564, STRING_DATA[125], -STRING_DATA[115]), mRequestDataSet.findString(decodeString(4564, STRING_DATA[125], -STRING_DATA[115])));
			resultData.setData(decodeString(4564, 153, -STRING_DATA[46]), mRequestDataSet.findString(decodeString(4564, 153, -STRING_DATA[46])));
			resultData.setData(decodeString(sStringKey | 0xc03, 223, -STRING_DATA[3]), mRequestDataSet.findString(decodeString(sStringKey | 0xc03, 223, -STRING_DATA[3])));
			resultData.setData(decodeString(3192, 266, -STRING_DATA[117]), decodeString(3192, -STRING_DATA[87], -STRING_DATA[93]));
			resultData.setData(decodeString(1616, 216, -STRING_DATA[3]), mRequestDataSet.findString(decodeString(1616, 216, -STRING_DATA[3])));
			resultData.setData(decodeString(10216, 54, -STRING_DATA[46]), mRequestDataSet.findString(decodeString(10216, 54, -STRING_DATA[46])));
			resultData.setData(decodeString(STRING_DATA[177] - 1, (STRING_DATA[177] - 1) | 0x177, -STRING_DATA[46]), mRequestDataSet.findString(decodeString(STRING_DATA[177] - 1, (STRING_DATA[177] - 1) | 0x177, -STRING_DATA[46])));
			resultData.setData(decodeString(STRING_DATA[177] - 1, -STRING_DATA[225], -STRING_DATA[3]), mRequestDataSet.findString(decodeString(STRING_DATA[177] - 1, -STRING_DATA[225], -STRING_DATA[3])));
			
			// The response itself, now enriched, is what the result screen receives.
			goResultActivity(resultData);
		}

	}

	/**
	 * 추가이체 dataSet
	 * @param iData 이체하려는 dataSet
	 * @param rData 서버에서 응답받은 dataSet
	 */
	private void setAddtransferErrorCheck(DataSet iData, DataSet rData) {
		
		// The status field is chosen in three ways. A response key equal to either decoded value
		// gives one status plus two copied message fields. A non-empty flag equal to a decoded
		// value gives a second status. Anything else gives a third.
		if (decodeString(54178, -STRING_DATA[49], STRING_DATA[395]).equals(rData.getKey()) || decodeString(54165, sStringKey | 0x99, -STRING_DATA[46]).equals(rData.getKey())) {
			iData.setData(decodeString(1876, STRING_DATA[177] - 1, -STRING_DATA[123]), decodeString(3528, -STRING_DATA[44], -STRING_DATA[93]));
			iData.setData(decodeString(54183, 159, -STRING_DATA[279]), rData.findString(decodeString(54183, 159, -STRING_DATA[279])));
			iData.setData(decodeString(54183, -STRING_DATA[93], -STRING_DATA[49]), rData.findString(decodeString(54183, -STRING_DATA[93], -STRING_DATA[49])));
		}
		else if (!SHBStringUtil.isEmptyString(rData.findString(decodeString(3227, -STRING_DATA[123], -STRING_DATA[97]))) 
				&& decodeString(54200, sStringKey - 5, -STRING_DATA[44]).equals(rData.findString(decodeString(3227, -STRING_DATA[123], -STRING_DATA[97])))) {
			iData.setData(decodeString(1876, STRING_DATA[177] - 1, -STRING_DATA[123]), decodeString(1876, sStringKey | 0x89, -STRING_DATA[44]));
		}
		else{
			iData.setData(decodeString(1876, STRING_DATA[177] - 1, -STRING_DATA[123]), decodeString(STRING_DATA[212], sStringKey - 3, -STRING_DATA[93]));
		}
		
		// An empty amount becomes 0; otherwise the separator is removed and the rest is parsed.
		// For example, a response amount of 12000 is stored back as StringUtil.moneyForm(12000).
		long 이체금액 = !StringUtil.isEmptyString(rData.findString(decodeString(sStringKey | 0x2718, 212, STRING_DATA[332]))) ? MathUtil.safeParseLong(rData.findString(decodeString(sStringKey | 0x2718, 212, STRING_DATA[332])).replace(decodeString(54208, -STRING_DATA[123], -STRING_DATA[32]), "")) : 0;
		
		iData.setData(decodeString(sStringKey | 0x2718, 212, STRING_DATA[332]), StringUtil.moneyForm(이체금액));
		iData.setData(decodeString(1616, 13, -STRING_DATA[3]), rData.findString(decodeString(1616, 13, -STRING_DATA[3])));
		
		if(mIsAddTransfer){
			// When the SHBBankCodeManager code check fails for the response bank code, the name
			// field falls back to a different response field if its own value is empty. Otherwise,
			// it is copied as is.
			if(!SHBBankCodeManager.isSinhanBankCode(rData.findString(decodeString(sStringKey | 0xc03, sStringKey | 0x8b, -STRING_DATA[123]))))
				iData.setData(decodeString(sStringKey | 0xc03, sStringKey | 0x82, -STRING_DATA[3]), StringUtil.isEmptyString(rData.findString(decodeString(sStringKey | 0xc03, sStringKey | 0x82, -STRING_DATA[3]))) ?
						rData.findString(decodeString(1616, -STRING_DATA[48], -STRING_DATA[123])) :
						rData.findString(decodeString(sStringKey | 0xc03, sStringKey | 0x82, -STRING_DATA[3])));
			else
				iData.setData(decodeString(sStringKey | 0xc03, sStringKey | 0x82, -STRING_DATA[3]), rData.findString(decodeString(sStringKey | 0xc03, sStringKey | 0x82, -STRING_DATA[3])));
		}else {
			iData.setData(decodeString(sStringKey | 0xc03, sStringKey | 0x82, -STRING_DATA[3]), rData.findString(decodeString(sStringKey | 0xc03, sStringKey | 0x82, -STRING_DATA[3])));
		}

	}
	
	/**
	 * True when PackageManager resolves the package; a NameNotFoundException means the package is
	 * not installed.
	 */
	private boolean isInstallApp(String pkgName) {
		try
		{
			getPackageManager().getPackageInfo(pkgName,
					PackageManager.GET_ACTIVITIES);
		} catch (android.content.pm.PackageManager.NameNotFoundException e)
		{
			return false;
		}
		return true;
	}

	/**
	 * Requires FAN클럽포인트조회dataSet to be non-null; both callers check that first. The member flag
	 * must equal a decoded value; otherwise a join dialog is shown, the box is unchecked and the
	 * check fails.
	 */
	private boolean isValidate(){
		String 멤버여부 = FAN클럽포인트조회dataSet.getString(decodeString(54182, 204, -STRING_DATA[115]));

		if(!decodeString(54203, -STRING_DATA[93], -STRING_DATA[32]).equals(멤버여부)){
			alert.showAlertMsg(R.string.alert_신한FAN클럽가입, new DialogInterface.OnClickListener() {
				/** 암호화된 문자열 데이터 */
				private static final byte[] LINK_DATA = {22, -55, 97, 66, -21, 2, -22, -5, -2, -3, 46, -67, -13, -14, 7, -17, -14,
						62, -61, -6, -27, 7, -10, -16, -11, -15, 67, -38, 3, -28, -1, 3, -13, -5, -21, -21, 2, -22, -5, -2,
						-3, 46, -67, -13, -14, 7, -17, -14, 62, -59, -10, -25, 3, -14, -7, 56, -48, 5, -4, -26, -21, 2, -22,
						-5, -2, -3, 46, -67, -13, -14, 7, -17, -14, 62, -59, -10, -25, 3, -14, -7, 56, -39, 4, -16, -13, 4,
						-25, -1, -2, -23, 50, 3, -8, -61, -9, -23, 11, -16, -11, -15, 44, -50, -3, 31};
				private static int sLinkKey = 208;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// If the app is installed, its launch intent is started in a new task with a
					// decoded action and category. If not, a VIEW-style intent opens a URI made
					// from a decoded prefix plus the package name.
					if(isInstallApp(appPackageName)) {
						Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
						intent.setAction(decodeLink(-LINK_DATA[30], -LINK_DATA[30], -LINK_DATA[51]).intern());
						intent.addCategory(decodeLink(-LINK_DATA[30], LINK_DATA[5], 81).intern());

						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}else{
						Uri uri =Uri.parse(decodeLink(LINK_DATA[30] + 1, LINK_DATA[30] + 1, LINK_DATA[30] + 1).intern() + appPackageName);
						Intent intent = new Intent(decodeLink(-LINK_DATA[30], -LINK_DATA[30], LINK_DATA[90]).intern(), uri);
						startActivity(intent);
					}
				}

				/**
				 * 암호화된 문자열 복원
				 */
				private static String decodeLink(int seed, int lengthKey, int offset) {
					// Output length is lengthKey*6+20; for example, lengthKey 2 gives 32 bytes.
					// The first byte is 109 - seed*12, and each next byte is the previous value
					// minus LINK_DATA[cursor] minus 8, starting at cursor 85 - offset.
					int length = lengthKey * 6 + 20;
					int pos = 0;
					int value = 109 - seed * 12;
					int cursor = 85 - offset;
					byte[] data = LINK_DATA;
					byte[] out = new byte[length];
					int last = length - 1;
					if (data == null) {
						value = last + -value - 8;
						cursor++;
					}
					while (true) {
						out[pos] = (byte) value;
						if (pos == last) {
							// The high-byte String constructor with 0 maps each byte b to the char
							// (b & 0xff).
							return new String(out, 0);
						}
						pos++;
						value = value + -data[cursor] - 8;
						cursor++;
					}
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			// Unchecking fires the checkbox listener's unchecked branch, which clears both point
			// texts.
			마이신한포인트CB.setChecked(false);
			return false;
		}

		// Both values must parse as numbers once the separator is removed; Long.valueOf throws
		// otherwise. Empty strings fall back to the same decoded default.
		String 교환가능포인트 = FAN클럽포인트조회dataSet.getString(decodeString(5880, 259, STRING_DATA[332])).replace(decodeString(54208, -STRING_DATA[123], -STRING_DATA[32]), "");
		String 이체수수료금액 = m수수료T.getText().toString().replace(decodeString(54208, -STRING_DATA[123], -STRING_DATA[32]), "");

		교환가능포인트 = StringUtil.isEmptyString(교환가능포인트) ? decodeString(54204, -STRING_DATA[93], -STRING_DATA[32]) : 교환가능포인트;
		이체수수료금액 = StringUtil.isEmptyString(이체수수료금액) ? decodeString(54204, -STRING_DATA[93], -STRING_DATA[32]) : 이체수수료금액;

		// For example, 300 points against a fee of 500 fails; the alert shows the unstripped point
		// text, and pressing OK unchecks the box.
		if (Long.valueOf(교환가능포인트) < Long.valueOf(이체수수료금액)) {
			alert.showAlertMsg(String.format(getString(R.string.alert_마이신한포인트보다큼), FAN클럽포인트조회dataSet.getString(decodeString(5880, 259, STRING_DATA[332]))), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					마이신한포인트CB.setChecked(false);
				}
			}, false);

			return false;
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		// Back returns to the existing input screen with one boolean extra, while onCancel uses a
		// different extra key.
		goInputActivityAndFraudReload();
	}

	@Override
	protected boolean onCancel() {
		// Cancelling returns to input with the clear extra and reports the event as handled by
		// returning true.
		log.debug(decodeString(sStringKey | 0xd319, (sStringKey | 0xd319) & 0xfa, -STRING_DATA[3]));
		goInputActivityAndClear();
		return true;
	}
	
	/**
	 * 추가 이체 총 정보 표시
	 * @param count {int} 추가 이체 건수
	 * @param amount {long} 이체 금액 총 합계
	 * @param fee {long} 수수료 총 합계
	 */
	private void setAddTransferInfo(int count, long amount, long fee)  {
		// These views are looked up on the activity, so the inflated layout must already be
		// attached.
		TextView countET = (TextView) findViewById(R.id.이체건수ET);
		TextView amountET = (TextView) findViewById(R.id.이체금액합계T);
		TextView feeET = (TextView) findViewById(R.id.수수료합계T);
		
		countET.setText(Integer.toString(count));
		amountET.setText(SHBStringUtil.moneyForm(Long.toString(amount)));
		feeET.setText(SHBStringUtil.moneyForm(Long.toString(fee)));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean onScureCardOK(DataSet data) {
		
		// The batch request is sent as mRequestDataSet stands; unlike single mode, no security
		// card fields are copied in.
		if (mIsAddTransfer) {
			mTransferService.reqTRANSFER_COMPLETE_다계좌이체(mRequestDataSet);
		}
		else {
			// Two values from the security card step are copied into the request under the same
			// keys.
			mRequestDataSet.setData(decodeString(54185, sStringKey | 0x103, -STRING_DATA[279]), data.findString(decodeString(54185, sStringKey | 0x103, -STRING_DATA[279])));
			mRequestDataSet.setData(decodeString(54185, sStringKey | 8, -STRING_DATA[279]), data.findString(decodeString(54185, sStringKey | 8, -STRING_DATA[279])));
			
			log.debug(decodeString(54219, sStringKey | 0x90, -STRING_DATA[51]));
			
			mRequestDataSet.printAllData();
			log.debug(decodeString(5880, 144, -STRING_DATA[51]));
			
			mRequestDataSet.setData(decodeString(54185, sStringKey | 8, -STRING_DATA[279]), data.findString(decodeString(54185, sStringKey | 8, -STRING_DATA[279])));
			// The type maps to the request code: 1 is 당행이체, 2 is 타행이체 and 3 is 가상계좌이체. For 4, the
			// code depends on whether a request field is empty, as the comment below notes.
			if (m이체유형 == 1) {
				mTransferService.reqTRANSFER_COMPLETE_이체(mRequestDataSet, 
						TransferDataService.TRANSFER_COMPLETE_당행이체);
			}
			else if (m이체유형 == 2) {
				
				// Point fields are added only if the area is visible, the box is checked and the
				// use amount is neither empty nor the decoded default; processNextActivity copies
				// these same keys into the result.
				if(LinearLayout.class.cast(findViewById(R.id.원신한L)).getVisibility() == View.VISIBLE){
					if(마이신한포인트CB.isChecked()) {
						String 포인트사용금액 = 포인트사용금액T.getText().toString().replace(decodeString(54208, -STRING_DATA[123], -STRING_DATA[32]), "");
						if(!StringUtil.isEmptyString(포인트사용금액) && !decodeString(54204, -STRING_DATA[93], -STRING_DATA[32]).equals(포인트사용금액)){
							mRequestDataSet.setData(decodeString(STRING_DATA[177] - 1, (STRING_DATA[177] - 1) | 0x177, -STRING_DATA[46]), decodeString(54203, -STRING_DATA[93], -STRING_DATA[32]));
							mRequestDataSet.setData(decodeString(STRING_DATA[177] - 1, -STRING_DATA[225], -STRING_DATA[3]), 포인트사용금액T.getText().toString().replace(decodeString(54208, -STRING_DATA[123], -STRING_DATA[32]), ""));
						}
					}
				}

				mTransferService.reqTRANSFER_COMPLETE_이체(mRequestDataSet,
						TransferDataService.TRANSFER_COMPLETE_타행이체);
			}
			else if (m이체유형 == 3) {
				mTransferService.reqTRANSFER_COMPLETE_이체(mRequestDataSet, 
						TransferDataService.TRANSFER_COMPLETE_가상계좌이체);
			}
			else if (m이체유형 == 4) {
				// 조회한 값이 비어 있으면 본인계좌와 같은 요청 코드를 사용함

				if(StringUtil.isEmptyString(mRequestDataSet.findString(decodeString(sStringKey | 0xc03, (sStringKey | 0xc03) & 0x1fa, -STRING_DATA[115]))))
					mTransferService.reqTRANSFER_COMPLETE_이체(mRequestDataSet,
							TransferDataService.TRANSFER_COMPLETE_당행이체);
				else
					mTransferService.reqTRANSFER_COMPLETE_이체(mRequestDataSet,
							TransferDataService.TRANSFER_COMPLETE_가상계좌이체);
			}
		}
		// Returns true for every path, including types outside 1 to 4, for which no request is
		// sent.
		return true;
	}
	
	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing TransferInputActivity below this one and closes
	 * the activities above it.
	 */
	private void goInputActivityAndFraudReload() {
		Intent intent = new Intent(TransferConfirmActivity.this, TransferInputActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(decodeString(54182, 331, -STRING_DATA[29]), true);
		startActivity(intent);
		
	}
	
	private void goInputActivityAndClear() {
		Intent intent = new Intent(TransferConfirmActivity.this, TransferInputActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Same navigation as goInputActivityAndFraudReload, but with a different decoded extra
		// key.
		intent.putExtra(decodeString(54176, 73, 13), true);
		startActivity(intent);
	}
	
	private void goResultActivity(DataSet requestData) {
		Intent intent = new Intent(TransferConfirmActivity.this, TransferResultActivity.class);
		// Uses the inherited overload that takes a DataSet as its second argument, unlike
		// Android's Bundle form.
		startActivity(intent, requestData);
	}

	/**
	 * 암호화된 문자열 복원
	 */
	static String decodeString(int seed, int offset, int lengthKey) {
		// Output length is 36 - lengthKey, so lengthKey must be below 36; for example, 30 gives 6
		// chars. The first char is 54252 - seed, and each next char is the previous value minus
		// STRING_DATA[cursor] minus 38, starting at cursor offset+4.
		short[] data = STRING_DATA;
		int length = 36 - lengthKey;
		int value = 54252 - seed;
		int pos = 0;
		int cursor = offset + 4;
		char[] out = new char[length];
		int last = length - 1;
		if (data == null) {
			value = last + -value - 38;
			cursor++;
		}
		while (true) {
			out[pos] = (char) value;
			// pos is compared before it is incremented, so exactly length chars are written.
			// Interning lets equal decoded keys share one String instance.
			if (pos++ == last) {
				return new String(out).intern();
			}
			value = value + -data[cursor] - 38;
			cursor++;
		}
	}
	
}
