/*
 * Shows the deposit details passed in by intent and starts an electronic signature for the
 * withdrawal as soon as the screen is created. The signature callback moves the flow on. On
 * success, five values from the request data are added to the signature result, and the result
 * screen opens. On cancel or error, control returns to the input step named in the launching
 * intent. The secure-card callback adds two values to the request data and then sends the
 * withdrawal execution request through the transfer service.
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
 *  출금 SMore확인 화면
 */
public class TransferDrawingSMoreConfirmActivity extends SecureCardActivity
														implements View.OnClickListener {

	/**
	 * Intent data, bound to the deposit view and cloned into the request and signature data sets
	 * in initProcess.
	 */
	private DataSet mIntentDataSet 			= null;
	/**
	 * Request data sent on secure-card approval; it is also the source of the values copied into
	 * the signature result.
	 */
	private DataSet mRequestDataSet 		= null;
	private TransferDataService mTransferService = null;
	private View 통장표시L = null;
	private View 입금정보L = null;

	/**
	 * Class name of the input-step activity. Every return path targets it, and goResultActivity
	 * passes it on under the same extra key read here.
	 */
	private String m1StepActivity = null;


	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		m1StepActivity =
			getIntent().getStringExtra(decodeString(26, 6, 94));
		// init must run first so that the service and intent data exist by the time initProcess
		// runs after super.onCreate.
		init();
		super.onCreate(savedInstanceState);
		// initProcess binds into 입금정보L, which only getInfoCustomView assigns, so that view must
		// already have been inflated.
		initProcess();
	}

	/**
	 * 화면처리초기화
	 */
	private void initProcess(){

		setBindContent( mIntentDataSet );

		mRequestDataSet = mIntentDataSet.clone();

		// A separate clone feeds the signature data, so the request clone is not the object handed
		// to getSMore출금SignData.
		DataSet esignData = mIntentDataSet.clone();

		// 전자서명
		requestCurrentTransactionData(
			mTransferService.getTRANSFER_COMPLETE_SMore출금_실행Code(), mTransferService.getSMore출금SignTitle(mIntentDataSet),
			mTransferService.getSMore출금SignData(esignData));
	}

	@Override
	protected View getInfoCustomView() {

		// Inflates the confirmation layout and caches the deposit-info view that setBindContent
		// later binds into.
		View infoView = View.inflate(this, R.layout.transfer_drawing_smore_comfirm_layout, null);

		initLayout(infoView);

		return infoView;
	}

	private void init(){
		mTransferService = new TransferDataService(this);
		mIntentDataSet 			= getIntentDataSet();
	}

	private void initLayout(View view){

		// 입금정보
		입금정보L = view.findViewById( R.id.입금정보L );
	}

	private void setBindContent(DataSet data){

		// 입금정보.
		bind( data, 입금정보L );
	}

	//////////////////////   전자서명 onComplete
	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType type, DataSet result) {
		log.error(decodeString(14, -cipherText[22], -cipherText[22] | 129));
		// SUCCESS proceeds to the result screen, CANCLE and ERROR both send the user back with a
		// clearing extra, and any other type does nothing.
		if( type == SBCertSignActivity.ESignCompleteType.SUCCESS ){

			result.printAllData();

			processNextActivity( result );

		}else if( type == SBCertSignActivity.ESignCompleteType.CANCLE ){
			goInputActivityAndClear();

		}else if( type == SBCertSignActivity.ESignCompleteType.ERROR ){
			goInputActivityAndClear();
		}
	}

	/**
	 * 다음액티비티 Process
	 * @param resultSet
	 */
	private void processNextActivity( DataSet resultSet ){

		log.error(decodeString(14, -cipherText[22], -cipherText[22] | 129));
		log.debug(decodeString(cipherKey & 41, (cipherKey & 41) >>> 1, cipherKey & 896));
		resultSet.printAllData();

		log.debug(decodeString(cipherText[181], -cipherText[5], -cipherText[38]));
		// Each of these lines copies one value from the request data into the signature result
		// under a decodeString key, so the result screen receives them along with the signature
		// output.
		resultSet.setData(decodeString(cipherText[41], 51010, cipherKey & 351), mRequestDataSet.findString(decodeString(cipherText[41], 51010, cipherKey & 351)));
		resultSet.setData(decodeString(cipherText[41], 52569, 80), mRequestDataSet.findString(decodeString(cipherText[41], 52569, 80)));
		resultSet.setData(decodeString(cipherText[49], (cipherText[49]) | 51136, 122), mRequestDataSet.findString(decodeString(cipherText[49], (cipherText[49]) | 51136, 122)));
		resultSet.setData(decodeString(cipherKey & 11, 50993, 75), mRequestDataSet.findString(decodeString(cipherText[49], (cipherText[49]) | 50992, cipherText[2])));
		resultSet.setData(decodeString(cipherText[49] - 1, (cipherText[49] - 1) | 44217, -cipherText[49]), mRequestDataSet.findString(decodeString(cipherText[49] - 1, (cipherText[49] - 1) | 44217, -cipherText[49])));

		goResultActivity( resultSet );
	}

	@Override
	public void onBackPressed() {
		// Back returns to the input step with a different boolean extra than cancel does, keeping
		// the input rather than clearing it.
		goInputActivityAndFraudReload();
	}

	@Override
	protected boolean onCancel() {
		log.debug(decodeString(cipherText[41], -cipherText[118], -cipherText[6]));
		goInputActivityAndClear();
		return true;
	}

	@Override
	protected boolean onScureCardOK(DataSet secureCardResult) {
		// Both values are read from the secure-card result and stored in the request data under
		// the same decoded key, before the execution request is sent.
		mRequestDataSet.setData(decodeString(10, cipherText[49] - 1, (cipherText[49] - 1) | 202), secureCardResult.findString(decodeString(10, cipherText[49] - 1, (cipherText[49] - 1) | 202)));
		mRequestDataSet.setData(decodeString(10, cipherText[49] - 1, -cipherText[107]), secureCardResult.findString(decodeString(10, cipherText[49] - 1, -cipherText[107])));

		mTransferService.reqTRANSFER_COMPLETE_SMore출금_실행(mRequestDataSet);
		return true;
	}

	private void goInputActivityAndFraudReload(){
		// 출금입력 ( 이상금융거래 확인하고 )
		Intent intent = new Intent();
		intent.setClassName(this, m1StepActivity );
		// With CLEAR_TOP plus SINGLE_TOP, an input activity already in the task is reused, and the
		// activities above it are finished instead of a new instance being created.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(decodeString(-cipherText[33], cipherKey & 11, (cipherKey & 11) | 176), true);
		startActivity( intent );
	}

	/**
	 * 계좌이체 입력액티비티로 이동하면서 모두 clear 한다.
	 */
	private void goInputActivityAndClear(){

		Intent intent = new Intent();
		intent.setClassName(this, m1StepActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(decodeString(cipherKey & 28, -cipherText[17], cipherText[49]), true);
		startActivity(intent);
	}

	/**
	 * 결과액티비티로 이동한다.
	 * @param result
	 */
	private void goResultActivity( DataSet result ){

		Intent intent = new Intent(this, TransferDrawingSMoreResultActivity.class);
		intent.putExtra(decodeString(26, 6, 94), m1StepActivity);

		startActivity(intent, result);
	}

	/**
	 * Builds a string of lengthBase+3 characters. The first character is startBase+67, and each
	 * later one is the previous value minus cipherText[offset+4+pos] minus 38. For example,
	 * decodeString(26, 6, 94) yields 29 characters and reads cipherText[99] through
	 * cipherText[126]. The result is interned, so repeated keys share one String.
	 */
	private static String decodeString(int lengthBase, int startBase, int offset) {
		char[] chars = new char[lengthBase + 3];
		int value = startBase + 67;
		int index = offset + 4;
		int last = chars.length - 1;
		if (cipherText == null) {
			value = last - index - 38;
		}
		int pos = 0;
		while (true) {
			chars[pos] = (char) value;
			if (pos == last)
				return new String(chars).intern();
			pos++;
			index++;
			value = value - cipherText[index] - 38;
		}
	}

	/**
	 * Difference table that decodeString walks one entry per character after the first.
	 */
	private static final short cipherText[] = {
		67, -5, 125, 72, -3539, -2, -35, -48, -39, -49, -25, -25, -45, -41, -24, -41,
        -65, -9, -51, -38, -35, -31, -34, -51, -55, -18, -32, -58, -50, -36, -56, -27,
        -36, -21, -51, -55, -27, -27, -42, -30, -37, 5, -68, -51, -27, -40, -45, -79,
        -28, 1, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38,
        -38, 21351, -114, -21351, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38,
        -38, -38, -1382, -2267, 10367, -362, -6015, 8046, 286, -7150, 3038, -6614, -66, 7098,
        6487, 286, -7150, 3038, -6614, -66, 7098, -43, -40, -43, -37, -49, 8,
        -72, -39, -23, -49, -53, -8, -40, -55, -27, -51, -25, -49,
        -43, -44, -21, -25, -50, -30, -64, -18, -32, -58, -3702, 6566,
        -6614, -1382, 7814, -6015, -71, -19, -55, -40, 17, -38, -38, -38,
        -38, -38, -38, -38, -38, -38, -38, -38, -38, -38,
        21351, -114, -21351, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38, -38,
        -38, -38, -38, -52, -28, -36, -45, 40, -105, -50, -36, -41, -34,
        -31, -53, -23, 31, -64, -12, -50, -21, -58, -21, -65, -25,
        -25, -45, -41, -24, -41, -65, -9, -51, -38, -35, -31, -34,
        -51, -55, -18, -32, -58, -50, -36, -56, -27, -36, -21, -51,
        -55, -11, -35, -57, -23
    };

    /**
     * Masked with constants, such as cipherKey & 351, to produce some decodeString arguments.
     */
    private static int cipherKey = 247;
}
