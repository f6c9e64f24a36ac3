/*
 * Confirms a trust withdrawal before it is sent. onCreate keeps the first-step screen's class name
 * and runs init before super.onCreate, so the service and the incoming DataSet already exist when
 * the base class is created. initProcess then binds that data into the view built by
 * getInfoCustomView and asks for a signature built from a clone of it. onScureCardOK adds two card
 * values to mRequestDataSet and sends the completion request. On a successful signature,
 * processNextActivity copies three request values into the completed set and opens
 * TransferDrawingResultActivity; cancel, error and back all return to the first-step screen, each
 * with a flag extra.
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
 * 출금확인화면(마켓프리미엄신탁 출금만)
 * 
 */
public class TransferDrawingConfirmActivity extends SecureCardActivity implements View.OnClickListener {
	private static final short[] $ = {83, -97, -44, 104, -6487, -286, 7150, -3038, 6614, 35, 48, 39, 49, 25, 25, 45, 41,
			24, 41, 65, 9, 51, 38, 35, 31, 34, 51, 55, 18, 32, 58, 50, 36, 56, 27, 36, 21, 51, 55, 27, 27, 42, 30, 37,
			-5, 68, 51, 27, 40, 45, 3539, 2, 7157, -7098, 79, 28, -1, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38,
			38, -21351, 114, 21351, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, -8046, -286, 7150, -3038,
			6614, -8046, -286, 7150, -3038, 6614, 66, -7098, -6487, -286, 7150, -3038, 6614, 66, -7098, 43, 40, 43, 37,
			49, -8, 72, 39, 23, 49, 53, 8, 40, 55, 27, 51, 25, 49, 43, 44, 21, 25, 50, 30, 64, 18, 32, 58, 71, 19, 55,
			40, -17, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, 38, -21351, 114, 21351, 38, 38, 38, 38, 38, 38, 38,
			38, 38, 38, 38, 38, 38, 38, 52, 28, 36, 45, -40, 105, 50, 36, 41, 34, 31, 53, 23, -31, 64, 12, 50, 21, 58,
			21, 65, 25, 25, 45, 41, 24, 41, 65, 9, 51, 38, 35, 31, 34, 51, 55, 18, 32, 58, 50, 36, 56, 27, 36, 21, 51,
			55, 11, 35, 57, 23};
	private static int $$ = 59;
	private DataSet mIntentDataSet = null;// 전 화면에서 넘어온 데이타.
	private DataSet mRequestDataSet = null;// 결과조회에 넘기는 데이터
	private TransferDataService mTransferService = null;
	private String m1StepActivity = null;

	/**
	 * 거래정보영역
	 */
	private View 출금정보L = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Same key expression as goResultActivity's putExtra, so the class name is passed on to
		// the result screen under the key it was read with.
		m1StepActivity = intent.getStringExtra($($[117] - 1, $[117] - 2, ($[117] - 2) | 0x60));
		
		init();
		super.onCreate(savedInstanceState);
		initProcess();
	}

	private void initProcess() {
		// 서버에서 받은 값들을 매칭 시킨다.
		setBindContent(mIntentDataSet);

		// 이체 요청데이터 생성
		mRequestDataSet = mIntentDataSet.clone();

		// A separate clone is given to the sign-data builder, which leaves mRequestDataSet out of
		// that call.
		DataSet request = mIntentDataSet.clone();

		this.requestCurrentTransactionData(mTransferService.get마켓프리미엄신탁출금SignCode(),
				mTransferService.get마켓프리미엄신탁출금SignTitle(), mTransferService.get마켓프리미엄신탁출금SignData(request));
	}

	@Override
	protected View getInfoCustomView() {
		// With a null root, layout parameters on the XML root are not applied; initLayout must
		// find 출금정보L here before initProcess binds into it.
		View view = View.inflate(this, R.layout.transfer_drawing_comfirm_layout, null);

		initLayout(view);

		return view;
	}

	/**
	 * 사용 클래스 및 데이타 초기화
	 */
	private void init() {
		mTransferService = new TransferDataService(this);
		mIntentDataSet = this.getIntentDataSet();
	}

	/**
	 * * Layout /view 초기화
	 */
	private void initLayout(View view) {
		출금정보L = view.findViewById(R.id.출금정보L);
	}

	/**
	 * 서버에서 받은 값들을 매칭 시킨다.
	 * 
	 * @param aDataSet
	 */
	private void setBindContent(DataSet aDataSet) {
		bind(aDataSet, 출금정보L);
	}

	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType type, DataSet aCompletedSet) {
		log.error($($[135], $[25], $[11]));

		// Any other completion type does nothing.
		if (type == SBCertSignActivity.ESignCompleteType.SUCCESS) {
			aCompletedSet.printAllData();
			processNextActivity(aCompletedSet);
		} else if (type == SBCertSignActivity.ESignCompleteType.CANCLE) {
			goInputActivityAndClear();
		} else if (type == SBCertSignActivity.ESignCompleteType.ERROR) {
			goInputActivityAndClear();
		}
	}

	private void processNextActivity(DataSet aCompletedSet) {
		log.error($($[135], $[25], $[11]));
		log.debug($($[56] + 1, ($[56] + 1) | 0x10, 74));
		aCompletedSet.printAllData();
		log.debug($($[51], $[51], $[51] | 0x98));
		
		// Each line copies a value from the request set into the completed set; the third reads
		// and writes under the same key, while the first two write under keys that differ from the
		// ones they read.
		aCompletedSet.setData($($[55], 51010, 109),mRequestDataSet.findString($($[42], 51010, 204)));
		aCompletedSet.setData($($[55], 52569, 116),mRequestDataSet.findString($($[42], 52569, 121)));
		aCompletedSet.setData($($[24], 44217, 158),mRequestDataSet.findString($($[24], 44217, 158)));
		
		goResultActivity(aCompletedSet);
	}
	
	/**
	 * Back returns to the first-step screen with a different boolean extra key than the one used
	 * for cancel or a failed signature.
	 */
	@Override
	public void onBackPressed() {
		// 이체입력화면으로 이동
		goInputActivityAndFraudReload();
	}
	
	@Override
	protected boolean onCancel() {
		log.debug($($[55], $[125], 165));
		goInputActivityAndClear();
		return true;
	}

	/**
	 * Copies two card values into mRequestDataSet, each under the same key it was read with, sends
	 * the completion request and then returns true.
	 */
	@Override
	protected boolean onScureCardOK(DataSet aDataSet) {
		// 인증관련 입력값을 요청 데이터셋에 저장합니다.
		mRequestDataSet.setData($($[114], $[56] + 1, $[56] + 1), aDataSet.findString($($[114], $[56] + 1, $[56] + 1)));
		mRequestDataSet.setData($($[114], $[56] + 1, ($[56] + 1) | 0xb1), aDataSet.findString($($[114], $[56] + 1, ($[56] + 1) | 0xb1)));
		// 실제 이체거래 정보를 서버로 송신하는 부분입니다.
		mTransferService.reqTRANSFER_COMPLETE_마켓프리미엄신탁출금(mRequestDataSet);
		return true;
	}

    /**
     * 이체입력화면으로 이동
     */
    private void goInputActivityAndFraudReload() {
        Intent intent = new Intent();
		
	    intent.setClassName(this, m1StepActivity);
		
		// CLEAR_TOP with SINGLE_TOP reuses an existing first-step instance and finishes the
		// screens above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);    //put it on top of the activity stack task.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.putExtra($($[184], $[184] >>> 2, $[114]), true);
		
		startActivity(intent);
    }
    
	/**
	 * 계좌이체입금 화면으로 이동
	 */
	private void goInputActivityAndClear() {
		Intent intent = new Intent();
		
	    intent.setClassName(this, m1StepActivity);
		
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);    //put it on top of the activity stack task.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Same navigation as goInputActivityAndFraudReload except for the key of the boolean
		// extra.
		intent.putExtra($($[184] + 1, $[20], 199), true);
		
		startActivity(intent);
	}

	/**
	 * 결과 화면으로 이동
	 * 
	 * @param aDataSet
	 */
	private void goResultActivity(DataSet aDataSet) {

		Intent intent = new Intent(this, TransferDrawingResultActivity.class);
		intent.putExtra($($[117] - 1, $[117] - 2, ($[117] - 2) | 0x60), m1StepActivity);		
		// The two-argument startActivity comes from the base class and passes the completed
		// DataSet along.
		startActivity(intent, aDataSet);
	}

	// 문자열 디코딩
	private static String $(int i, int i1, int i2) {
		// Builds a string of 36 - i characters: the first code is i1 + 67, and each next one adds
		// table[208 - i2 + k] - 38. Many callers take their arguments from table entries, so
		// editing those entries also moves keys and lengths.
		int i3 = 208 - i2;
		short[] ss = $;
		int i4 = 36 - i;
		int i5 = i1 + 67;
		int i6 = 0;
		char[] cs = new char[i4];
		int i7 = i4 - 1;
		if (ss == null) {
			i5 = i5 + i3 - 38;
			i3++;
		}
		while (true) {
			cs[i6] = (char) i5;
			// The loop stops once the last slot is filled; i must be below 36, since cs[0] is
			// written before this check.
			if (i6 == i7) {
				return new String(cs).intern();
			}
			short s = ss[i3];
			i6++;
			i5 = i5 + s - 38;
			i3++;
		}
	}
}
