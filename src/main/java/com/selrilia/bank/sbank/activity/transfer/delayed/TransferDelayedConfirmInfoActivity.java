/*
 * Confirms the data for registering a delayed transfer and routes the user either to the next
 * sequence screen or through an extra fraud-prevention authentication. The incoming intent data is
 * bound to the screen and cloned into mRequestDataSet, and that clone is what gets forwarded
 * later. On confirm, the exceptional-immediate-transfer checkbox decides whether an extra-auth
 * information query is sent. Its response passes two FraudPrevention dialog checks and then
 * needAuthFraud, which leads either to phone authentication or straight on. Cancel, a cancelled
 * authentication and the back key all return to the first-step activity named in the launching
 * intent.
 */
package com.selrilia.bank.sbank.activity.transfer.delayed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.transfer.fraud.FraudPrevention;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class TransferDelayedConfirmInfoActivity extends CommonFragmentActivity implements View.OnClickListener {
	private static final short encodedChars[] = {95, 53, -104, 66, -2853, -2881, -2858, -2829, -2865, -2843, -2827, -2974, -3647,
			-1153, -4038, -4206, -5334, 2557, -8273, 1338, -706, -9218, 4274, -2734, -146, -4994, -5210, 3690, -5886,
			-4395, -2673, -706, -2845, -2864, -2858, -2865, -2906, -2817, 10432, 4102, -8598, -3411, -1917, -706, -2849,
			11093, -2435, 2038, -3738, -5553, -5371, -1133, -706, -2859, -2872, -2863, -2873, -2849, -2849, -2869,
			-2865, -2848, -2865, -2889, -2833, -2875, -2862, -2859, -2855, -2858, -2875, -2879, -2842, -2856, -2882,
			-2974, -3647, -1153, -4038, -4206, 1614, 670, -13334, 4274, -2867, -2872, -2859, -2858, -2851, -2886, -2857,
			-2863, -2845, -2883, -2851, -2873, -2854, -2855, -1153, -4038, -4206, 5510, -4563, -7797, -706, -2862,
			-2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862,
			-2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, 10107, 5734, -9894, -3411, -16817, 18546, -10315,
			-1133, -18546, 8110, 898, -17594, 16770, -7986, -5354, -14907, -2862, -2862, -2862, -2862, -2862, -2862,
			-2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862,
			-2862, -2862, -2862, -2862, -2862, -2134, -3982, -6110, 3914, -2848, -2875, -2866, -2849, -2856, -2864,
			-2844, -2880, -2874, -2851, -2873, -2854, -2855, -2867, -2864, -2867, -2861, -2873, -2816, -2896, -2863,
			-2847, -2873, -2877, -2832, -2864, -2879, -2851, -2875, -2849, -2873, -2867, -2868, -2845, -2849, -2874,
			-2854, -2888, -2842, -2856, -2882, 3663, -9318, -6519, -1273, 3914, -1153, -4038, -4206, -1126, -706, -2862,
			-2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862,
			-2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, 10107, 5734, -9894, -3411, -16817, 18546, -10315,
			-16825, -2925, -2870, -2816, -2897, -2862, -2867, -2873, -2851, -2868, -2861, -2817, -2914, -2861, -2850,
			-2799, 12831, -18546, 8110, 898, -17594, 16770, -7986, -5354, -14907, -2862, -2862, -2862, -2862, -2862,
			-2862, -2862, -2862, -2862, -2862, -2862, -2862, -2862, -2667, -7065, -9438, -2874, -2845, -2882, -2845,
			-2889, -2849, -2849, -2869, -2865, -2848, -2865, -2889, -2833, -2875, -2862, -2859, -2855, -2858, -2875,
			-2879, -2842, -2856, -2882, 3663, -9318, -6519, 4054};
	/**
	 * With 227, decodeKey & 0x155 is 65, decodeKey & 0xf is 3 and decodeKey + 4 is 231.
	 */
	private static int decodeKey = 227;

	
	/**
	 * A clone of the intent data, so later setData calls change only the request copy and not the
	 * bound source.
	 */
	private DataSet mRequestDataSet = null;
	/**
	 * Class name of the first-step input activity, read from an intent extra and passed on under
	 * the same key, so later screens can return to it as well.
	 */
	private String m1StepActivity = null;
	
	private TransferDataService mTransferService = null;
	
	private View m이체정보L = null;
	private View m수수료L = null;
	private TextView m수수료T = null;
	private View mCMSL = null;
	private CheckBox m예외즉시이체CB = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_delayed_confirm_info_activity);
		
		init();
		initLayout();
		initProcess();
	}

	private void init() {
		
		// The extra key here is the same one goConfrimSeqActivity uses when it passes
		// m1StepActivity forward.
		m1StepActivity = getIntent().getStringExtra(decodeString(51520, 133, 41));
		mTransferService = new TransferDataService(this);
	}
	
	private void initLayout() {

		m이체정보L = findViewById(R.id.이체정보L);
		m수수료L = findViewById(R.id.수수료L);
		mCMSL = findViewById(R.id.CMS코드L);
		
		m수수료T = (TextView) findViewById(R.id.수수료T);
		m예외즉시이체CB = (CheckBox) findViewById(R.id.예외즉시이체CB);
	}
	
	private void initProcess() {
		// 1. 받은 데이터 바인딩
		DataSet oDataSet = getIntentDataSet();
		setBindContent(oDataSet);
		mRequestDataSet = oDataSet.clone();
		
	}

	private void setBindContent(DataSet oDataSet) {
		
		bind(oDataSet, m이체정보L);
		
		// The checkbox label comes from the intent data.
		m예외즉시이체CB.setText(oDataSet.findString(decodeString(encodedChars[139] - 1, 246, 60)));
		// The checkbox is enabled only when this field equals the same constant that needAuthFraud
		// treats as "no authentication needed".
		m예외즉시이체CB.setEnabled(decodeString(51504, 289, 69).equals(oDataSet.findString(decodeString(encodedChars[139] - 1, 310, 57))));
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.확인B:
			checkAndNext();
			break;
		case R.id.취소B:
			goInputActivityAndClear();
			break;
		default:
			break;
		}
	}
	
	private void checkAndNext(){
		
		if (m예외즉시이체CB.isChecked()) {
			// The value read here is stored under a second key before branching, so the next
			// screen gets it whether or not the fraud query runs.
			String area= mRequestDataSet.findString(decodeString(0, 223, 62));
			mRequestDataSet.setData(decodeString(0, 100, 64),area);
			// Two specific values skip the extra-auth query. Any other value, including null,
			// leads to startFraudService.
			if (decodeString(51544, 310, 69).equals(area)||decodeString(51541, 310, 69).equals(area)) {
				goConfrimSeqActivity();
			} else { //이체구분
				startFraudService();
			}
			

		} else {
			// When unchecked, the request key gets one of the same two values that skip the query
			// in the checked branch.
			mRequestDataSet.setData(decodeString(0, 100, 64),decodeString(51541, 310, 69));
			goConfrimSeqActivity();
		}
	}
	
	private void startFraudService() {
		// The answer arrives in onCompleteDataService under the TRANSFER_추가인증정보조회 tag.
		mTransferService.reqSERVICE_추가인증정보조회();
	}

	@Override
	public void onCompleteDataService(RequestEvent oEvent) {
		DataSet oDataSet = oEvent.getPaseData();
		
		switch (oEvent.getTag()) {
		case TransferDataService.TRANSFER_추가인증정보조회:
			after2114Recheck(oDataSet);
			break;
		default:
			// Any other tag is left to the base class.
			super.onCompleteDataService(oEvent);
			break;
		}
	}
	
	
	private void after2114Recheck(DataSet oDataSet) {
		// 1. 안심서비스 등록확인 및 선택팝업
		if (FraudPrevention.checkShowSafeServiceRegDialog(TransferDelayedConfirmInfoActivity.this, oDataSet)) {
			return;
		}
		
		// 2. 안심출금 지정단말기 등록확인 및 선택팝업
		if (FraudPrevention.checkShowNeedRegDeviceDialog(TransferDelayedConfirmInfoActivity.this, alert, oDataSet)) {
			return;
		}
		
		// 3. 추가인증필요 여부에 따라 분기 및 다음화면 이동
		FraudPrevention.FRAUD_RESULT eRet = needAuthFraud(oDataSet);
		if (eRet == FraudPrevention.FRAUD_RESULT.R인증필요) {
			//추가 인증 필요
			goAdditionAuth(oDataSet);
		} else {
			// 추가인증 불필요 하면... 다음거래 이동....
			goConfrimSeqActivity();
		}
		
	}
	
	private FraudPrevention.FRAUD_RESULT needAuthFraud(DataSet oDataSet) {
		// 세 항목 중 하나라도 일치하면 추가인증 불필요, 그외 조건 > 추가인증 화면호출 해야 함.
		if (decodeString(51504, 289, 69).equals(oDataSet.findString(decodeString(51526, 289, 57)))) {
			return FraudPrevention.FRAUD_RESULT.R인증필요없음;
		}
		
		if (decodeString(51504, 289, 69).equals(oDataSet.findString(decodeString(377, 298, 60)))) {
			return FraudPrevention.FRAUD_RESULT.R인증필요없음;
		}
		
		if (decodeString(51504, 289, 69).equals(oDataSet.findString(decodeString(51513, 277, 60)))) {
			return FraudPrevention.FRAUD_RESULT.R인증필요없음;
		}
		
		return FraudPrevention.FRAUD_RESULT.R인증필요;
	}

	private void goAdditionAuth(DataSet oDataSet) {
		
		// Fields are set in this order: a fixed "31", the delayed-transfer service code, the
		// customer number, then the whole query response, then a title and one attribute read from
		// an item of mRequestDataSet.
		DataSet oRequestData = new DataSet();
		// 1. 구분자 지정
		oRequestData.setData(decodeString(51478, -encodedChars[24], 60), "31");
		// 2. 업무코드 지정
		oRequestData.setData(decodeString(2157, 150, decodeKey & 0x155), mTransferService.get지연이체Code());
		// 3. 고객번호 정보
		oRequestData.setData(decodeString(7337, 26, encodedChars[3]), getLogInHelper().getCustomerNumber());
		
		// 인증 선택을 위한 데이터 설정
		// 2114 응답 데이터 모두 전달함.
		oRequestData.addData(oDataSet);
		
		// 모바일 인증 필요 정보들....
		oRequestData.setData(decodeString(51477, decodeKey + 4, 61), getString(R.string.지연이체등록));
		// findData on mRequestDataSet returns an item, and one attribute of that item is stored
		// under the new key.
		oRequestData.setData(decodeString(516, 0, 65),mRequestDataSet.findData(decodeString(516, 105, 64)).getAttribute(decodeString(51493, 237, 63)));
		// 추가 인증 선택 값 표시창..
		SHBPhoneAuthUtil oAuth = new SHBPhoneAuthUtil(getContext());
		oAuth.selectAuthFraud(oRequestData);
		// Two log lines surround the printed request data so it is easy to find in the log.
		log.error(decodeString(51532, encodedChars[0], 0));
		oRequestData.printAllData();
		log.error(decodeString(51532, 216, decodeKey & 0xf));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only REQ_AUTH_CERT is handled here. RESULT_OK returns early, while a cancelled result
		// goes back to the input activity and still falls through to super.onActivityResult.
		if (requestCode == SHBPhoneAuthUtil.REQ_AUTH_CERT) {
			if (resultCode == RESULT_OK) {
				// 정상진행.... 다음거래 이동......
				goConfrimSeqActivity();
				return;
			} else if(resultCode == RESULT_CANCELED) {
				// 취소 수행
				goInputActivityAndClear();
				
			}
		}

		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		goInputActivityAndFraudReload();
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP brings the existing first-step activity forward and
	 * removes the screens above it. The boolean extra tells that activity which kind of return
	 * this is.
	 */
	private void goInputActivityAndFraudReload() {
		Intent intent = new Intent();
		intent.setClassName(this, m1StepActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(decodeString(51523, 23, 46), true);
		startActivity(intent);
		
	}

	private void goInputActivityAndClear() {
		Intent intent = new Intent();
		intent.setClassName(this, m1StepActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Same intent as goInputActivityAndFraudReload, but with a different extra key, so the
		// input screen can tell a cancel from a back press.
		intent.putExtra(decodeString(51517, 268, 47), true);
		startActivity(intent);
		
	}

	private void goConfrimSeqActivity() {
		Intent intent = new Intent(this, TransferDelayedConfirmSeqActivity.class);
		intent.putExtra(decodeString(51520, 133, 41), m1StepActivity);
		
		// A new DataSet is filled with the title and service code first, and mRequestDataSet is
		// merged in after them.
		DataSet oDataSet = new DataSet();
		oDataSet.setData(decodeString(51477, 137, decodeKey & 0x155), getString(R.string.지연이체등록));
		oDataSet.setData(decodeString(51483, 317, 62), mTransferService.get지연이체Code());
		oDataSet.addData(mRequestDataSet);
		
		
		startActivity(intent, oDataSet);
	}

	/**
	 * Returns a string of 70 - lengthOffset characters: it starts at 51593 - keyOffset and, from
	 * index 321 - indexOffset, subtracts table[index] and 2862 for each next character. For
	 * example, decodeString(51520, 133, 41) gives 29 characters read from index 188. The result is
	 * interned.
	 */
	public static String decodeString(int keyOffset, int indexOffset, int lengthOffset) {
		int len = 70 - lengthOffset;
		short[] table = encodedChars;
		int key = 51593 - keyOffset;
		int index = 321 - indexOffset;
		int i = 0;
		char[] c = new char[len];
		int last = len - 1;
		if (table == null) {
			key = index + -key - 2862;
			index++;
		}
		for (;;) {
			c[i] = (char) key;
			if (i == last) {
				return new String(c).intern();
			}
			i++;
			key = key + -table[index] - 2862;
			index++;
		}
	}
}
