/*
 * Confirmation screen for a salary transfer. It binds the transfer summary from the intent
 * DataSet, adds one row per salary entry, and asks the base class to collect a signature over data
 * built by TransferDataService. Confirm is passed on only when a message field in the request copy
 * passes a check; the secure card result then supplies two fields and the completion request is
 * sent. A successful e-signature forwards its data, plus one field from the request copy, to
 * TransferSalayResultActivity, while cancel, error and back return to TransferSalayInputActivity.
 * Keys and messages are rebuilt by decode from ENCODED.
 */
package com.selrilia.bank.sbank.activity.transfer.salay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class TransferSalayConfirmActivity extends SecureCardActivity implements View.OnClickListener {

	//인코딩된 문자열 테이블
	private static final short[] ENCODED = {79, 15, 120, 54, -6487, -482, 1739, 4973, -2118, 6153, 430, 1382, -7130, 5471, 35,
			48, 39, 49, 25, 25, 45, 41, 24, 41, 65, 9, 51, 38, 35, 31, 34, 51, 55, 18, 32, 58, -4806, 7130, 10982,
			-20977, 6153, 430, 1382, 13202, -20294, 5471, 429, 14546, -14900, -747, -4039, 66, 50, 36, 56, 27, 36, 21,
			51, 55, 27, 27, 42, 30, 37, -5, 68, 51, 27, 40, 45, -1390, 17342, 79, 28, -1, 38, 38, 38, 38, 38, 38, 38,
			38, 38, 38, 38, 38, 38, -21351, 114, 21351, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, -8046,
			-286, 7150, -3038, 6614, 66, -7098, -6487, -482, 1739, 71, 19, 55, 40, -17, 38, 38, 38, 38, 38, 38, 38, 38,
			38, 38, 38, 38, 38, -21351, 114, 21351, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 52, 28, 36,
			45, -40, 105, 50, 36, 41, 34, 31, 53, 23, -31, 64, 12, 50, 21, 58, 21, 65, 25, 25, 45, 41, 24, 41, 65, 9,
			51, 38, 35, 31, 34, 51, 55, 18, 32, 58, 21, 36, 55, 33, 41, 50, 36, 56, 27, 36, 21, 51, 55, 11, 35, 57, 23,
			-8392, 5647};

	private static int sKey = 58;

	private DataSet mIntentDataSet = null;
	
	private DataSet mRequestDataSet = null;
	
	private TransferDataService mTransferService = null;

	//정보
	private View m이체정보L = null; 
	
	//입금 항목 영역
	private ViewGroup m급여항목L = null; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init runs before super.onCreate, so mTransferService and mIntentDataSet are already set
		// while creation continues.
		init();
		super.onCreate(savedInstanceState);
		
		// initProcess reads m이체정보L and m급여항목L, which initLayout stores when getInfoCustomView
		// inflates the layout.
		initProcess();
	}
	
	private void initProcess(){
		// Without intent data there is nothing to show or sign, so the screen closes itself.
		if(mIntentDataSet == null){
			finish();
			return;
		}
		
		bind(mIntentDataSet, m이체정보L);
		
		// Walks two nested nodes down to the list of salary entries, so both nodes must exist in
		// the intent data.
		ArrayList<DataSet> itemList = mIntentDataSet.findData(decode(44505, 4, ENCODED[63])).findData(decode(ENCODED[116] - 1, 185, ENCODED[63])).getSubList();
		
		for(int i=0 ; i < itemList.size() ; i++){
			makeItem(i, itemList.get(i));
		}
		
		// mRequestDataSet is what onConfirmClick, onScureCardOK and processNextActivity read and
		// extend; a second clone goes to the sign-data builder.
		mRequestDataSet = mIntentDataSet.clone();
		
		DataSet dsSign = mIntentDataSet.clone();
		
		requestCurrentTransactionData(mTransferService.get급여이체SignCode(), mTransferService.get급여이체SignTitle(), mTransferService.get급여이체SignData(dsSign));
	}
	
	@Override
	protected View getInfoCustomView() {
		View view = View.inflate(this, R.layout.transfer_salay_confirm_layout, null);
		initLayout(view);
		return view;
	}
	
	private void init(){
		mTransferService = new TransferDataService(this);
		mIntentDataSet = getIntentDataSet();
	}
	
	private void initLayout(View view){
		m이체정보L = view.findViewById(R.id.이체정보L);
		m급여항목L = (ViewGroup) view.findViewById(R.id.급여항목L);
	}
	
	private void makeItem(int num,DataSet ds){
		View view = getLayoutInflater().inflate(R.layout.transfer_salay_confirm_item, null);
		
		TextView numTextView = (TextView)view.findViewById(R.id.순번T);
		// Row labels count from 1, so entry num 0 shows the decoded prefix followed by 1.
		numTextView.setText(decode(49644, ENCODED[51], ENCODED[193])+(num+1));
		
		// Any entry whose field differs from the fixed decoded value, including one where the
		// field is missing, has both status texts recolored.
		if(!decode(51029, 108, ENCODED[34]).equals(ds.findString(decode(51029, ENCODED[75], ENCODED[63])))){
			int color = getResources().getColor(R.color.shb_font_color_입금);
			TextView textViewText = (TextView)view.findViewById(R.id.입금가능여부TL);
			TextView textViewStatus = (TextView)view.findViewById(R.id.입금가능여부T);
			textViewText.setTextColor(color);
			textViewStatus.setTextColor(color);
		}
		
		bind(ds, view);
		// Rows are appended in list order, below any added earlier.
		m급여항목L.addView(view);
	}
	
	@Override
	protected boolean onConfirmClick(){
		
		String msg = mRequestDataSet.findString(decode(52461, 202, ENCODED[193]));
		// ENCODED[75] is -1, so start is 0 and the comparison value is decode(0, 4, 35), one char
		// long.
		int start = ENCODED[75] + 1;
		// super.onConfirmClick runs only for a non-empty message that differs from that value;
		// otherwise the alert is shown and true is returned without calling super.
		if(!StringUtil.isEmptyString(msg) && !decode(start, start + 4, ENCODED[14]).equals(msg)){
			return super.onConfirmClick();
		}
		alert.showAlertMsg(decode(52328, ENCODED[29], ENCODED[117]));
		return true;
	}
	
	@Override
	protected boolean onScureCardOK(DataSet data){
		// sKey | 0x84 = 58 | 132 = 190; two fields from the secure card data are copied under the
		// same keys they are read from.
		mRequestDataSet.setData(decode(ENCODED[117], sKey | 0x84, ENCODED[163]), data.findString(decode(ENCODED[117], sKey | 0x84, ENCODED[163])));
		mRequestDataSet.setData(decode(ENCODED[117], ENCODED[15] - 1, ENCODED[163]), data.findString(decode(ENCODED[117], ENCODED[15] - 1, ENCODED[163])));
		mTransferService.reqTRANSFER_COMPLETE_급여이체(mRequestDataSet);
		return true;
	}
	
	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType type, DataSet data) {
		log.error(decode(ENCODED[162], 146, ENCODED[117]));
		
		// Only SUCCESS moves forward; CANCLE and ERROR both go back and clear, and any other type
		// is ignored.
		if (type == SBCertSignActivity.ESignCompleteType.SUCCESS) { // 전자서명창이 정상 종료 되었을 때
			data.printAllData();
			processNextActivity(data);
		
		} else if( type == SBCertSignActivity.ESignCompleteType.CANCLE){
			// 전자서명 창에서 취소되었을 때
			goInputActivityAndClear();
		
		} else if( type == SBCertSignActivity.ESignCompleteType.ERROR){
			//전자서명 창이 에러로 종료되었을 때
			goInputActivityAndClear();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	private void processNextActivity(DataSet ds){
		log.error(decode(ENCODED[162], 146, ENCODED[117]));
		log.debug(decode(ENCODED[14], ENCODED[14] | 0x4c, ENCODED[75] + 1));
		ds.printAllData();
		log.debug(decode(ENCODED[57], ENCODED[66], sKey & 7));
		
		// The result data is a fresh DataSet that holds the sign result plus one field taken from
		// the request copy.
		DataSet changedData = new DataSet();
		
		changedData.addData(ds);
		changedData.setData(decode(52588, 101, ENCODED[74]), mRequestDataSet.findString(decode(52588, 101, ENCODED[74])));
		
		goResultActivity(changedData);
	}
	
	@Override
	public void onBackPressed() {
		// Back never calls super; it reopens the input activity with a different boolean extra
		// from the one cancel uses.
		goInputActivityAndFraudReload();
	}

	@Override
	protected boolean onCancel(){
		log.debug(decode(sKey + 5, sKey + 5 - 4, ENCODED[74]));
		goInputActivityAndClear();
		return true;
	}
	
	/**
	 * @return void
	 * @comment 급여이체화면으로 가서  FraudReload 한다
	 */
	private void goInputActivityAndFraudReload(){
		Intent intent = new Intent(this, TransferSalayInputActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses the input activity already in the stack and closes this
		// screen above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(decode(ENCODED[163] - 1, 162, ENCODED[166]), true);
		startActivity(intent);
	}
	
	/**
	 * @return void
	 * @comment 급여이체화면으로 가서  clear 한다
	 */
	private void goInputActivityAndClear(){
		Intent intent = new Intent(this, TransferSalayInputActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(decode(ENCODED[74], ENCODED[25], ENCODED[25] + 4), true);
		startActivity(intent);
	}
	
	/**
	 * @return void
	 * @comment 결과화면으로 이동
	 */
	private void goResultActivity(DataSet resultData){
		Intent intent = new Intent(this, TransferSalayResultActivity.class);
		startActivity(intent, resultData);
	}

	// 테이블에서 문자열을 복원함
	private static String decode(int seed, int index, int lengthBase){
		// Builds 36 - lengthBase chars, starting from seed + 48; each later char adds
		// ENCODED[index + 5 + k] - 38. With lengthBase 35 the string is one char long and no table
		// entry is read.
		int length = 36 - lengthBase;
		short[] table = ENCODED;
		int pos = -1;
		int cursor = index + 4;
		int value = seed + 48;
		char[] chars = new char[length];
		int last = length - 1;
		if(table == null){
			value = cursor + last - 38;
		}
		while(true){
			pos++;
			chars[pos] = (char) value;
			cursor++;
			if(pos == last){
				return new String(chars).intern();
			}
			value = value + table[cursor] - 38;
		}
	}
}
