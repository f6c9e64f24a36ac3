/*
 * Confirmation step of the 적금 transfer, protected by a security card and a certificate e-signature
 * through the SecureCardActivity parent. onCreate reads the input activity's class name and runs
 * init before the parent's onCreate, so the service and intent data exist for anything the parent
 * calls back into. initProcess binds the deposit details and requests signing data built from a
 * clone of the intent data. onScureCardOK adds two card values to mRequestDataSet and sends the
 * execute request. onCompleteESign either copies request fields into the response and opens the
 * result screen, or returns to the input screen.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 적금전용이체 확인
 */
public class TransferDepositConfirmActivity extends SecureCardActivity implements View.OnClickListener {

	/**
	 * Deltas read by decodeString from index 220 - tableOffset onward; each character subtracts
	 * one entry and 38 from the previous character.
	 */
	private static final short[] STRING_TABLE = {3, 117, 5, 57, 4582, 1578, -1451, -1537, 3886, -1158, -6614, 2230, -6422, 2846,
			-1382, 1698, 2118, -35, -48, -39, -49, -25, -25, -45, -41, -24, -41, -65, -9, -51, -38, -35, -31, -34, -51,
			-55, -18, -32, -58, -50, -36, -56, -27, -36, -21, -51, -55, -27, -27, -42, -30, -37, 5, -68, -51, -27, -40,
			-45, -3539, -2, -7157, 7098, -79, -28, 1, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38,
			21351, -114, -21351, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, 8046, 286, -7150,
			3038, -6614, -66, 7098, 6487, 286, -7150, 3038, -6614, -66, 7098, -43, -40, -43, -37, -49, 8, -72, -39, -23,
			-49, -53, -8, -40, -55, -27, -51, -25, -49, -43, -44, -21, -25, -50, -30, -64, -18, -32, -58, 8046, 286,
			-7150, -2383, 2538, 3371, -122, -6618, 4442, -71, -19, -55, -40, 17, -38, -38, -38, -38, -38, -38, -38, -38,
			-38, -38, -38, -38, -38, 21351, -114, -21351, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38,
			-38, -38, -52, -28, -36, -45, 40, -105, -50, -36, -41, -34, -31, -53, -23, 31, -64, -12, -50, -21, -58, -21,
			-65, -25, -25, -45, -41, -24, -41, -65, -9, -51, -38, -35, -31, -34, -51, -55, -18, -32, -58, -50, -36, -56,
			-27, -36, -21, -51, -55, -11, -35, -57, -23};
	private static int sTableBase = 69;

	private DataSet mIntentDataSet = null;
	private DataSet mRequestDataSet = null;

	private TransferDataService mTransferService = null;

	private View 통장표시L = null;
	private View 입금정보L = null;
	
	/**
	 * The input activity is reopened by this class name with CLEAR_TOP and SINGLE_TOP, so the
	 * existing instance is brought forward rather than a new one stacked.
	 */
	private String m1StepActivity = null;		// 1 스텝 액티비티 명
	
	protected void onCreate(Bundle savedInstanceState) {
		
		Intent intent = getIntent();
		int offset = STRING_TABLE[114] - 1;
		m1StepActivity = intent.getStringExtra(decodeString(offset, 0xd428 | offset, sTableBase | 0x2a));

		init();
		super.onCreate(savedInstanceState);
		
		initProcess();
	}
	
	private void initProcess() {
		// Deposit details are bound only when the intent value under one key differs from a fixed
		// string. Signing data is requested in every case.
		if(!decodeString(-STRING_TABLE[17], sTableBase | 0xd402, 216).equals(mIntentDataSet.findString(decodeString(29, 4564, 209)))) {
			setBindContent(mIntentDataSet);
		}
		
		// mRequestDataSet is kept for the security-card and result steps. A separate clone goes to
		// the sign-code and sign-data builders.
		mRequestDataSet = mIntentDataSet.clone();
		DataSet requestDataSet = mIntentDataSet.clone();
		requestCurrentTransactionData(mTransferService.get적금납입SignCode(requestDataSet),
									  mTransferService.get적금납입SignTitle(),
									  mTransferService.get적금납입SignData(requestDataSet));
	}

	@Override
	protected View getInfoCustomView() {
		View view = View.inflate(this, R.layout.transfer_deposit_comfirm_layout, null);
		initLayout(view);
		return view;
	}
	
	private void init() {
		mTransferService = new TransferDataService(this);
		mIntentDataSet = getIntentDataSet();
	
	}
	
	private void initLayout(View v) {
		입금정보L = v.findViewById(R.id.입금정보L);
		통장표시L = v.findViewById(R.id.통장표시L);
		
	}
	
	private void setBindContent(DataSet data) {
		bind(data, 입금정보L);
		
		// The passbook layout is shown only when the value under the key from decodeString(26,
		// 1756, 83) matches a fixed string. That key call gives 10 characters using entries 137 to
		// 145.
		통장표시L.setVisibility((decodeString(-STRING_TABLE[17], 54303, 209).equals(data.findString(decodeString(26, 1756, 83))))? View.VISIBLE : View.GONE);
		
	}
	
	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType type, DataSet data) {
		log.error(decodeString(-STRING_TABLE[147], 0xd400 | -STRING_TABLE[147], -STRING_TABLE[19]));
		
		// SUCCESS continues to the result screen. CANCLE and ERROR both return to the input screen
		// with the clear flag. Any other type does nothing.
		if (type == SBCertSignActivity.ESignCompleteType.SUCCESS) {
			data.printAllData();
		
			processNextActivity(data);
			
		} else if (type == SBCertSignActivity.ESignCompleteType.CANCLE) {
			goInputActivityAndClear();
			
		} else if (type == SBCertSignActivity.ESignCompleteType.ERROR) {
			goInputActivityAndClear();
			
		}
	}
	
	private void processNextActivity(DataSet data) {
		log.error(decodeString(-STRING_TABLE[147], 0xd400 | -STRING_TABLE[147], -STRING_TABLE[19]));
		log.debug(decodeString(STRING_TABLE[64] - 1, 0xd425 | (STRING_TABLE[64] - 1), sTableBase + 5));
		data.printAllData();
		log.debug(decodeString(-STRING_TABLE[59], 0xd431 | -STRING_TABLE[59], 158));
		
		// Six request values are copied into the response data so the result screen receives them
		// together with the response. For example, decodeString(29, 4564, 209) is a 7-character
		// key using entries 11 to 16.
		data.setData(decodeString(29, 4564, 209), mRequestDataSet.findString(decodeString(29, 4564, 209)));
		data.setData(decodeString(-STRING_TABLE[63], STRING_TABLE[64] - 1, (STRING_TABLE[64] - 1) | 0xd8),
				mRequestDataSet.findString(decodeString(-STRING_TABLE[63], STRING_TABLE[64] - 1, (STRING_TABLE[64] - 1) | 0xd8)));
		data.setData(decodeString(STRING_TABLE[194], 10108, 162), mRequestDataSet.findString(decodeString(STRING_TABLE[194], 10108, 162)));
		data.setData(decodeString(-STRING_TABLE[63], 3315, STRING_TABLE[1] + 1),
				mRequestDataSet.findString(decodeString(-STRING_TABLE[63], 3315, STRING_TABLE[1] + 1)));
		data.setData(decodeString(-STRING_TABLE[63], -STRING_TABLE[63] | 0x6c0, sTableBase | 0x38),
				mRequestDataSet.findString(decodeString(-STRING_TABLE[63], -STRING_TABLE[63] | 0x6c0, sTableBase | 0x38)));
		data.setData(decodeString(26, 1756, 83), mRequestDataSet.findString(decodeString(26, 1756, 83)));
		
		goResultActivity(data);
	}
	
	@Override
	public void onBackPressed() {
		// Back returns to the input screen with a different boolean extra than the cancel path.
		goInputActivityAndFraudReload();
	}

	@Override
	protected boolean onCancel() {
		log.debug( decodeString(-STRING_TABLE[63], 54281, 169) );
		goInputActivityAndClear();
		// Returning true reports that the cancel was handled here.
		return true;
	}

	@Override
	protected boolean onScureCardOK(DataSet data) {	
		// Copies two values from the security-card result into the kept request data before the
		// execute request is sent with it.
		mRequestDataSet.setData(decodeString(-STRING_TABLE[117], 54325, STRING_TABLE[64] - 1),
				data.findString(decodeString(-STRING_TABLE[117], 54325, STRING_TABLE[64] - 1)));
		mRequestDataSet.setData(decodeString(-STRING_TABLE[117], 54325, 181),
				data.findString(decodeString(-STRING_TABLE[117], 54325, 181)));
		mTransferService.reqTRANSFER_COMPLETE_적금납입실행(mRequestDataSet);
		
		return true;
	}
	
	// 입력화면으로 돌아간다.
	private void goInputActivityAndFraudReload(){
		Intent intent = new Intent();
		intent.setClassName(this, m1StepActivity );
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra( decodeString(-STRING_TABLE[196], 54322, -STRING_TABLE[117]), true );
		startActivity(intent );
	}
	
	private void goInputActivityAndClear(){
		Intent intent = new Intent();
		intent.setClassName(this, m1StepActivity );
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra( decodeString(13, 54316, 203), true );
		startActivity(intent );
	}
	
	
	// 결과화면을 보여준다.
	private void goResultActivity(DataSet data){
		Intent intent = new Intent( this, TransferDepositResultActivity.class );
		int offset = STRING_TABLE[114] - 1;
		// Passes the input activity's class name on, so the result screen can also return to it.
		intent.putExtra(decodeString(offset, 0xd428 | offset, sTableBase | 0x2a), m1StepActivity );
		startActivity( intent, data );	
	}

	// 인코딩된 테이블에서 문자열을 만든다.
	private static String decodeString(int lengthOffset, int charBase, int tableOffset) {
		// length is 36 - lengthOffset and the first character is 54392 - charBase. After each
		// character, value drops by table[position] + 38 and position advances.
		short[] table = STRING_TABLE;
		int value = 54392 - charBase;
		int position = 220 - tableOffset;
		int index = 0;
		int length;
		char[] chars = new char[length = 36 - lengthOffset];
		int last = length - 1;
		if (table == null) {
			value = last + -position++ - 38;
		}
		while (true) {
			chars[index] = (char) value;
			if (index == last) {
				return new String(chars).intern();
			}
			short delta = table[position];
			index++;
			position++;
			value = value + -delta - 38;
		}
	}
}
