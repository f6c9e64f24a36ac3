/*
 * Drives the confirmation step of a delayed transfer. It builds sign data from the intent's
 * DataSet and passes it to the inherited signing request, then reacts to the two inherited
 * callbacks. A secure-card result copies two auth values into a cloned request set and sends the
 * registration request. A successful e-sign sends that same request set on to the result screen.
 * Cancel and signing failures return to the activity whose class name arrived in the intent,
 * clearing the activities above it. Keys and log texts are produced by decodeString from
 * encodedTable.
 */
package com.selrilia.bank.sbank.activity.transfer.delayed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

public class TransferDelayedConfirmSeqActivity extends SecureCardActivity implements View.OnClickListener {
	private String	m1StepActivity = null;
	private DataSet mIntentDataSet = null;
	private DataSet mRequestDataSet = null;
	private TransferDataService mTransferService = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init() runs before super.onCreate so that mTransferService and mIntentDataSet exist
		// before the superclass setup and before initProcess reads them; initProcess fails on a
		// null mIntentDataSet.
		init();
		super.onCreate(savedInstanceState);
		initProcess();
	}

	private void initProcess() {
		setBindContent(mIntentDataSet);
		// mRequestDataSet is a clone of the intent data that later gains the secure-card auth
		// values; it is the set sent to the registration request and to the result screen.
		mRequestDataSet = mIntentDataSet.clone();
		// The sign-data builder is given a clone rather than mIntentDataSet itself.
		DataSet signData = mIntentDataSet.clone();
		String signCode = mTransferService.get지연이체SignCode(mIntentDataSet);
		String signTitle = mTransferService.get지연이체SignTitle();
		String signDataSet = mTransferService.get지연이체SignData(signData);
		
		requestCurrentTransactionData(signCode, signTitle, signDataSet);
	}

	@Override
	protected View getInfoCustomView() {
		final View view = View.inflate(this, R.layout.transfer_delayed_confirm_layout, null);
		initLayout(view);
		return view;
	}

	private void init() {
		// The extra is read with the same decoded key that goResultActivity writes, so this class
		// name is carried from screen to screen; goInputActivityAndClear uses it as an activity
		// class name.
		m1StepActivity = getIntent().getStringExtra(decodeString(102, -encodedTable[100], -encodedTable[18]));
		mTransferService = new TransferDataService(this);
		mIntentDataSet = getIntentDataSet();
	}

	/**
	 * Delta table for decodeString: each entry, negated and reduced by 38, moves the running
	 * character code on to the next character.
	 */
	private static final short[] encodedTable = new short[] {90, 114, 23, 117, 938, -1742, 4806, -3574, 1146, -5022, 7098, -35, -48, -39, -49, -25, -25, -45, -41, -24, -41, -65, -9, -51, -38, -35, -31, -34, -51, -55, -18, -32, -58, -50, -36, -56, -27, -36, -21, -51, -55, -27, -27, -42, -30, -37, 5, -68, -51, -27, -40, -45, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, 13911, 938, -426, -1382, -13202, 14694, -1599, -13209, 19594, -5162, -2530, -12083, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -79, -28, 1, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, 21351, -114, -21351, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -40, -35, -26, -40, -52, -38, -1, -61, -57, -34, 13, -72, -55, -27, -51, -25, -49, -43, 51, -120, -25, -50, -42, -22, -52, -39, 46, -106, -35, -57, -19, 27, -64, -12, -43, -40, -43, -37, -49, 8, -72, -39, -23, -49, -53, -8, -40, -55, -27, -51, -25, -49, -43, -44, -21, -25, -50, -30, -64, -18, -32, -58, 1671, -1214, -1382, 1698, 2118, -52, -28, -36, -45, 40, -120, -25, -52, -40, -29, -46, 10, -67, -57, -19, 27, -64, -12, -71, -19, -55, -40, 17, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, 21351, -114, -21351, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -52, -28, -36, -45, 40, -105, -50, -36, -41, -34, -31, -53, -23, 31, -64, -12, -50, -36, -56, -27, -36, -21, -51, -55, -11, -35, -57, -23};
	/**
	 * decodeKey feeds the arithmetic that forms several decodeString arguments, so changing it
	 * changes what those calls return.
	 */
	private static int decodeKey =72;
	private void initLayout(View view) {
	}
	private void setBindContent(DataSet dataSet){
	}
	
	
	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType type, DataSet signResult) {
		log.error(decodeString(encodedTable[221] - 1, encodedTable[221] - 1, decodeKey - 3));
		// Only SUCCESS continues; CANCLE and ERROR both go back to the input activity, and any
		// other type does nothing.
		if (type == SBCertSignActivity.ESignCompleteType.SUCCESS) {
			log.error(decodeString(decodeKey - 3, -encodedTable[30], decodeKey - 3));
			signResult.printAllData();
			processNextActivity();
		} else if (type == SBCertSignActivity.ESignCompleteType.CANCLE) {
			// cancel 
			goInputActivityAndClear();
		} else if( type == SBCertSignActivity.ESignCompleteType.ERROR) {
			goInputActivityAndClear();
		}
	}
	
	private void processNextActivity() {
		log.error(decodeString(136, -encodedTable[27], 80));
		log.debug(decodeString(encodedTable[150], -encodedTable[11], encodedTable[150]));
		mRequestDataSet.printAllData();
		log.debug(decodeString(169, 33, -encodedTable[45]));
		// The result screen receives mRequestDataSet, including any auth values added in
		// onScureCardOK.
		goResultActivity(mRequestDataSet);
	}
	@Override
	protected boolean onCancel() {
		log.debug(decodeString(decodeKey | 0x97, (decodeKey | 0x97) & 7, -encodedTable[99]));
		goInputActivityAndClear();
		return true;
	}
	@Override
	protected boolean onScureCardOK(DataSet secureCardResult) {
		// Each auth value is read and written under the same decoded key, so the request set holds
		// them under the names the secure-card result used.
		String authNumber1 = secureCardResult.findString(decodeString(encodedTable[101] - 1, -encodedTable[165], -encodedTable[11]));
		String authNumber2 = secureCardResult.findString(decodeString(decodeKey | 0xa3, -encodedTable[165], -encodedTable[11]));

		mRequestDataSet.setData(decodeString(encodedTable[101] - 1, -encodedTable[165], -encodedTable[11]), authNumber1);
		mRequestDataSet.setData(decodeString(decodeKey | 0xa3, -encodedTable[165], -encodedTable[11]), authNumber2);
		
		// The combined auth entry is written only when this looked-up value is non-empty and
		// differs from the decoded constant.
		String toNumber = mRequestDataSet.findString(decodeString(decodeKey + 2, encodedTable[46], decodeKey | 0xc921));
		if(!StringUtil.isEmptyString(toNumber)){
			if(!decodeString(264, encodedTable[101] - 1, (encodedTable[101] - 1) | 0x14).equals(toNumber)){
				// If the entry is absent it is created with the combined text, otherwise its
				// string is replaced; values A and B become A, a decoded separator, then B.
				DataSet toAccountDataSet =  mRequestDataSet.findData(decodeString(264, encodedTable[171] - 1, 51616));
				if(toAccountDataSet == null){
					mRequestDataSet.setData(decodeString(264, encodedTable[171] - 1, 51616),  authNumber1+decodeString(264, encodedTable[101] - 1, encodedTable[101] - 1) +authNumber2);
				}else{
					toAccountDataSet.setString(authNumber1+decodeString(264, encodedTable[101] - 1, encodedTable[101] - 1)  +authNumber2);
				}
			
			}
		}
		
		log.debug(decodeString(decodeKey | 0x90, encodedTable[158] + 1, -encodedTable[208]));
		// Sends the updated request set together with the login info, then reports the card result
		// as handled.
		mTransferService.reqTRANSFER_COMPLETE_지연예약이체등록(mRequestDataSet, getLoginInfo());
		return true;
	}
	private void goInputActivityAndClear() {
		Intent clearIntent = new Intent();
		// m1StepActivity is resolved as a class in this app's package; CLEAR_TOP with SINGLE_TOP
		// brings an existing instance forward, finishing the activities above it (this one
		// included), and delivers the intent to it instead of recreating it.
		clearIntent.setClassName(this, m1StepActivity);
		clearIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		clearIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		clearIntent.putExtra(decodeString(257, -encodedTable[155], -encodedTable[185]),true); 
		startActivity( clearIntent );
	}
	
	private void goResultActivity( DataSet datas ) {
		Intent intent = new Intent( this, TransferDelayedResultActivity.class );
		// Uses the same decoded key as init, so the result screen can read the first-step class
		// name back.
		intent.putExtra( decodeString(102, -encodedTable[100], -encodedTable[18]),m1StepActivity ) ;
		startActivity( intent, datas );
	}
	
	
	/**
	 * Builds lastIndex + 1 chars: the first is charKey + 32, and each next one is the previous
	 * minus encodedTable[offset] minus 38. offset starts at 268 - offsetKey and rises by one per
	 * char, so offsetKey 264 starts at index 4. The result is interned, but callers still compare
	 * it with equals.
	 */
	private static String decodeString(int offsetKey, int lastIndex, int charKey) {
		int offset = 268 - offsetKey;
		short[] myArray = encodedTable;
		int x = charKey + 32;
		char[] myChars = new char[lastIndex + 1];
		if (myArray == null) {
			x = x + -offset++ - 38;
		}
		for(int index = 0;;index++){
			myChars[index] = (char)x;
			if (index == lastIndex) break;
			x = x+(-myArray[offset++])-38;
		}
		String myStr = new String(myChars);
		return myStr.intern();
	}
}
