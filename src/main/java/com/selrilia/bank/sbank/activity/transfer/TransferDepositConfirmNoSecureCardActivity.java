/*
 * Confirmation step of the 적금 transfer for the case without a security card, so no e-signature
 * screen is involved. onCreate sets its own layout, reads the input activity's class name, and
 * then runs init and initProcess, which bind the deposit details and clone the intent data into
 * mRequestDataSet. The confirm button sends the execute request that skips the security-media
 * signature. Its response arrives in onCompleteDataService, where matching fields are copied from
 * the request and the result screen is opened. Cancel and back reopen the input screen with one of
 * two boolean extras.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 적금전용이체 확인 (보안매체 없음)
 */
public class TransferDepositConfirmNoSecureCardActivity extends
		CommonFragmentActivity implements View.OnClickListener {

	/**
	 * Deltas read by decodeString starting at index tableOffset + 4; each character subtracts one
	 * entry and 38 from the previous one.
	 */
	private static final short[] STRING_TABLE = {80, -107, -36, 86, 4582, 1578, -1451, -1537, 3886, -1158, -6614, 2230, -6422,
			2846, -1382, 1698, 2118, -35, -48, -39, -49, -25, -25, -45, -41, -24, -41, -65, -9, -51, -38, -35, -31, -34,
			-51, -55, -18, -32, -58, -3539, -2, -7157, 7098, -79, -28, 1, -38, -38, -38, -38, -38, -38, -38, -38, -38,
			-38, -38, -38, -38, 21351, -114, -21351, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38,
			-38, 8046, 286, -7150, 3038, -6614, -66, 7098, 6487, 286, -7150, 3038, -6614, -66, 7098, -43, -40, -43, -37,
			-49, 8, -72, -39, -23, -49, -53, -8, -40, -55, -27, -51, -25, -49, -43, -44, -21, -25, -50, -30, -64, -18,
			-32, -58, 8046, 286, -7150, -2383, 2538, 3371, -122, -6618, 4442, -71, -19, -55, -40, 17, -38, -38, -38,
			-38, -38, -38, -38, -38, -38, -38, -38, -38, -38, 21351, -114, -21351, -38, -38, -38, -38, -38, -38, -38,
			-38, -38, -38, -38, -38, -38, -38, -52, -28, -36, -45, 40, -105, -50, -36, -41, -34, -31, -53, -23, 31, -64,
			-12, -50, -21, -58, -21, -65, -25, -25, -45, -41, -24, -41, -65, -9, -51, -38, -35, -31, -34, -51, -55, -18,
			-32, -58};
	private static int sTableBase = 26;

	private DataSet mIntentDataSet = null;
	private DataSet mRequestDataSet = null;

	private TransferDataService mTransferService = null;

	private View 통장표시L = null;
	private View 입금정보L = null;
	
	private String m1StepActivity = null;		// 1 스텝 액티비티 명
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must precede init, because init looks up 입금정보L and 통장표시L in this layout.
		setContentView(R.layout.transfer_deposit_comfirm_no_securecard_layout);
		
		Intent intent = getIntent();
		int offset = STRING_TABLE[95] - 1;
		m1StepActivity = intent.getStringExtra(decodeString(STRING_TABLE[3], offset, 0xd428 | offset));

		init();
		
		initProcess();
	}
	
	private void initProcess() {
		// Deposit details are bound only when the intent value under one key differs from a fixed
		// string.
		if(!decodeString(STRING_TABLE[45] - 1, -STRING_TABLE[17], 54343).equals(mIntentDataSet.findString(decodeString(STRING_TABLE[95] - 1, sTableBase + 3, 4564)))) {
			setBindContent(mIntentDataSet);
		}
		
		// The cloned request data is what the confirm button sends, and it is also what
		// processNextActivity copies from.
		mRequestDataSet = mIntentDataSet.clone();
	}
	
	private void init() {
		mTransferService = new TransferDataService(this);
		mIntentDataSet = getIntentDataSet();
	
		입금정보L = findViewById(R.id.입금정보L);
		통장표시L = findViewById(R.id.통장표시L);
	}
	
	private void setBindContent(DataSet data) {
		bind(data, 입금정보L);
		
		통장표시L.setVisibility((decodeString(STRING_TABLE[95] - 1, -STRING_TABLE[17], sTableBase | 0xd405).equals(data.findString(decodeString(-STRING_TABLE[60], sTableBase, 1756))))? View.VISIBLE : View.GONE);
	}
	
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		DataSet data = event.getPaseData();
		int id = event.getTag();
		
		// The response may be null, so it is only printed when present. The 적금 case still passes
		// it on to processNextActivity.
		if ( data != null ) data.printAllData();
		
		// Only the execute-without-signature tag is handled here; every other tag goes to the
		// parent's handling.
		switch (id) {
		// 적금납입 실행
		case TransferDataService.TRANSFER_COMPLETE_적금납입실행_보안매체전자서명생략:
			processNextActivity(data);
			break;
			
		default:
			super.onCompleteDataService(event);
			break;
		}
	}
	
	private void processNextActivity(DataSet data) {
		log.error(decodeString(sTableBase | 0x84, -STRING_TABLE[128], 0xd400 | -STRING_TABLE[128]));
		log.debug(decodeString(sTableBase | 0x61, STRING_TABLE[45] - 1, 0xd425 | (STRING_TABLE[45] - 1)));
		data.printAllData();
		log.debug(decodeString(-STRING_TABLE[19], -STRING_TABLE[40], 0xd431 | -STRING_TABLE[40]));
		
		// Copies six request values into the response data so the result screen receives them
		// together with the response.
		data.setData(decodeString(STRING_TABLE[95] - 1, sTableBase + 3, 4564),
				mRequestDataSet.findString(decodeString(STRING_TABLE[95] - 1, sTableBase + 3, 4564)));
		data.setData(decodeString(STRING_TABLE[45] - 1, -STRING_TABLE[44], STRING_TABLE[45] - 1),
				mRequestDataSet.findString(decodeString(STRING_TABLE[45] - 1, -STRING_TABLE[44], STRING_TABLE[45] - 1)));
		data.setData(decodeString(-STRING_TABLE[17], STRING_TABLE[175], 10108),
				mRequestDataSet.findString(decodeString(-STRING_TABLE[17], STRING_TABLE[175], 10108)));
		data.setData(decodeString(-STRING_TABLE[43], -STRING_TABLE[44], 3315),
				mRequestDataSet.findString(decodeString(-STRING_TABLE[43], -STRING_TABLE[44], 3315)));
		data.setData(decodeString(-STRING_TABLE[96], -STRING_TABLE[44], -STRING_TABLE[44] | 0x6c0),
				mRequestDataSet.findString(decodeString(-STRING_TABLE[96], -STRING_TABLE[44], -STRING_TABLE[44] | 0x6c0)));
		data.setData(decodeString(-STRING_TABLE[60], sTableBase, 1756),
				mRequestDataSet.findString(decodeString(-STRING_TABLE[60], sTableBase, 1756)));
		
		goResultActivity(data);
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.확인B:
			// Sends mRequestDataSet; the response comes back through onCompleteDataService.
			mTransferService.reqTRANSFER_COMPLETE_적금납입실행_보안매체전자서명생략(mRequestDataSet);
			break;
		case R.id.취소B:
			goInputActivityAndClear();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		goInputActivityAndFraudReload();
	}
	
	// 입력화면으로 돌아간다.
	private void goInputActivityAndFraudReload(){
		Intent intent = new Intent();
		intent.setClassName(this, m1StepActivity );
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra( decodeString(174, -STRING_TABLE[177], 54322), true );
		startActivity(intent );
	}
	
	private void goInputActivityAndClear(){
		Intent intent = new Intent();
		intent.setClassName(this, m1StepActivity );
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// sTableBase >>> 1 is 13, so the extra key has 36 - 13 = 23 characters and uses entries 17
		// to 38.
		intent.putExtra( decodeString(sTableBase >>> 1, sTableBase >>> 1, 54316), true );
		startActivity(intent );
	}
	
	
	// 결과화면을 보여준다.
	private void goResultActivity(DataSet data){
		Intent intent = new Intent( this, TransferDepositResultActivity.class );
		int offset = STRING_TABLE[95] - 1;
		intent.putExtra(decodeString(STRING_TABLE[3], offset, 0xd428 | offset), m1StepActivity );
		startActivity( intent, data );	
	}

	// 인코딩된 테이블에서 문자열을 만든다.
	private static String decodeString(int tableOffset, int lengthOffset, int charBase) {
		// The first character is 54392 - charBase and the length is 36 - lengthOffset. Each later
		// character subtracts table[position] + 38, with position starting at tableOffset + 4.
		int value = 54392 - charBase;
		int index = 0;
		short[] table = STRING_TABLE;
		int position = tableOffset + 4;
		int length;
		char[] chars = new char[length = 36 - lengthOffset];
		if (table == null) {
			int previous = position;
			position++;
			value = previous + -length - 38;
		}
		while (true) {
			int current = index;
			index++;
			chars[current] = (char) value;
			if (index == length) {
				return new String(chars).intern();
			}
			short delta = table[position];
			position++;
			value = value + -delta - 38;
		}
	}
}
