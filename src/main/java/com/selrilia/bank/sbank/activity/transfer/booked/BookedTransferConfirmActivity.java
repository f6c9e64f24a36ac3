/*
 * Shows the confirmation step for registering or cancelling a booked transfer, then submits it
 * once the security card check passes. onCreate removes fraud-prevention entries from the intent
 * DataSet and binds the remaining data into the transfer-info view. It then asks the base class to
 * load current transaction data, using a sign title and sign data from BookedTransferDataService.
 * onScureCardOK copies two card-result values into the intent DataSet and calls the register or
 * cancel service according to m이체프로그램유형. A successful reply or e-sign opens
 * BookedTransferResultActivity, while back, cancel and a failed e-sign return to the inquiry or
 * input screen.
 */
package com.selrilia.bank.sbank.activity.transfer.booked;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.dataservice.transfer.BookedTransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.text.DecimalFormat;

/**
 * m이체프로그램유형 is read once in onCreate and decides the title, the request url, which service
 * onScureCardOK calls and where back and cancel navigation go.
 */
public class BookedTransferConfirmActivity extends SecureCardActivity implements View.OnClickListener {
	private static final short[] encodedChars = {11,2,1,(short)(-74),(short)(-1447),(short)(-1430),(short)(-1430),(short)(-1426),(short)(-1447),(short)(-1430),(short)(-1429),(short)(-1429),(short)(-1435),(short)(-1423),(short)(-13363),(short)(-3466),(short)(-2409),(short)(-3585),(short)(-1420),(short)(-1438),(short)(-1429),(short)(-1429),(short)(-1568),(short)(-7954),(short)(-1753),(short)(5683),(short)(-4505),(short)(5147),(short)(-1568),(short)(726),(short)(-4593),(short)(-1432),(short)(-1419),(short)(-1428),(short)(-1418),(short)(-1442),(short)(-1442),(short)(-1422),(short)(-1426),(short)(-1443),(short)(-1426),(short)(-1402),(short)(-1458),(short)(-1416),(short)(-1429),(short)(-1432),(short)(-1436),(short)(-1433),(short)(-1416),(short)(-1412),(short)(-1449),(short)(-1435),(short)(-1409),(short)(-1448),(short)(-1430),(short)(-1429),(short)(-1426),(short)(-1386),(short)(-11968),(short)(-10697),(short)(7003),(short)(-7421),(short)(5147),(short)(-1351),(short)(-1568),(short)(390),(short)(-6273),(short)(2107),(short)(-1409),(short)(-1417),(short)(-1431),(short)(-1411),(short)(-1440),(short)(-1431),(short)(-1446),(short)(-1416),(short)(-1412),(short)(-1440),(short)(-1440),(short)(-1425),(short)(-1437),(short)(-1416),(short)(-1442),(short)(-1438),(short)(-1436),(short)(-1426),(short)(-1448),(short)(-1430),(short)(-1429),(short)(-1426),(short)(-6273),(short)(2015),(short)(2400),(short)(-11838),(short)(2691),(short)(15686),(short)(-1451),(short)(-1424),(short)(-1423),(short)(-1444),(short)(-1416),(short)(-1433),(short)(-1442),(short)(-1418),(short)(-9513),(short)(-1753),(short)(5683),(short)(-4505),(short)(5147),(short)(-10697),(short)(7003),(short)(-7421),(short)(5147),(short)(-7954),(short)(5027),(short)(2228),(short)(-3018),(short)(-8205),(short)(-1417),(short)(-1446),(short)(-1409),(short)(-1446),(short)(-1402),(short)(-1442),(short)(-1442),(short)(-1415),(short)(-1427),(short)(-1438),(short)(-1421),(short)(-1418),(short)(-1449),(short)(-1435),(short)(-1409),(short)(-85),(short)(-1457),(short)(-6273),(short)(2015),(short)(2400),(short)(9397),(short)(-1451),(short)(-1424),(short)(-1423),(short)(-1444),(short)(-1416),(short)(-1433),(short)(-1442),(short)(-1418),(short)(-1417),(short)(-1446),(short)(-1409),(short)(-1446),(short)(-1402),(short)(-1442),(short)(-1442),(short)(-1422),(short)(-1426),(short)(-1443),(short)(-1426),(short)(-1402),(short)(-1458),(short)(-1416),(short)(-1429),(short)(-1432),(short)(-1436),(short)(-1433),(short)(-1416),(short)(-1412),(short)(-1449),(short)(-1435),(short)(-1409),(short)(-1568),(short)(390),(short)(-6273),(short)(923),(short)(-7277),(short)(-1417),(short)(-1431),(short)(-1411),(short)(-1440),(short)(-1431),(short)(-1446),(short)(-1416),(short)(-1412),(short)(-1456),(short)(-1432),(short)(-1410),(short)(-1444),(short)(-1568),(short)(-926),(short)(-85),(short)(11735),(short)(-15685),(short)(2183),(short)(9230),(short)(-14300),(short)(-4593)
	};

	/**
	 * Assigned first in init() and again after super.onCreate; once onCreate ends, the
	 * fraud-prevention entries have been removed from it.
	 */
	DataSet	mIntentDataSet = null;	//기본으로 넘어오는 데이터 셋
	DataSet	mRequestDataSet = null;
	String accountFlag = null;
	private BookedTransferDataService mBookedTransferDataService;
	/**
	 * Fraud-prevention DataSet and its verification flag, moved out of the intent data in
	 * onCreate; each stays null when the intent lacks it.
	 */
	private DataSet mE2114사기예방DataSet = null;
	private String mE2114사기예방인증여부 = null;
	int m이체유형;
	String m이체프로그램유형;
	DecimalFormat df = new DecimalFormat(decodeString(55057,169,19));
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
        // Sets the data service and the intent DataSet before the superclass onCreate runs, so
        // they exist during it; onCreate assigns both again afterwards.
        init();
		super.onCreate(savedInstanceState);
		
		mBookedTransferDataService = new BookedTransferDataService(this);
		mIntentDataSet = getIntentDataSet();
		
		// Removed before binding and cloning, so the fraud-prevention data does not reach the
		// bound views, mRequestDataSet or the signing data built below.
		mE2114사기예방DataSet = mIntentDataSet.findData(decodeString(55010,106,14));
		if (mE2114사기예방DataSet!=null) {
			mIntentDataSet.removeData(decodeString(55010,106,14));
		}
		// The flag is read with getString, and the entry is removed only when a value was present.
		mE2114사기예방인증여부 = mIntentDataSet.getString(decodeString(55022,69,8));
		if (mE2114사기예방인증여부!=null) {
			mIntentDataSet.removeData(decodeString(55022,69,8));
		}
		m이체프로그램유형 = mIntentDataSet.findString(decodeString(4032,54,9));
		m이체유형=CodeUtils.getBankAccountType(mIntentDataSet.findString(decodeString(4015,74,18)),mIntentDataSet.findString(decodeString(4015,164,18)));
		
		setBindContent(mIntentDataSet);
		mRequestDataSet = mIntentDataSet.clone();

		mTitle = (TopTitleView) findViewById(R.id.mainTitle);
		m예약일시T = (SBTextView) findViewById(R.id.예약일시T);
		String url = "";
		
		// This is the cancellation program type, the same value that routes to TRANSFER_INQ_예약이체취소
		// in onScureCardOK; only this type changes the title and shows a reservation date made of
		// two intent values joined by a separator.
		if (decodeString(4396,159,20).equals(m이체프로그램유형)){
			url = decodeString(55024,179,19);
			mTitle.setTitle(decodeString(4396,0,14), true);
			m예약일시T.setText(mIntentDataSet.findString(decodeString(4396,123,18)) + decodeString(55060,179,23)+ mIntentDataSet.findString(decodeString(4396,17,18)));
		}else{
			url = decodeString(55024,183,19);
		}
		
		DataSet ds = mIntentDataSet.clone();
		// The sign title and the sign data are both derived from the url chosen above; the data
		// comes from a fresh clone of the intent DataSet.
		requestCurrentTransactionData(url, 
						mBookedTransferDataService.getSignTitleForComplete(url),
						mBookedTransferDataService.getSignDataForComplete(url, ds));
		
	}
	
	private View 이체정보L = null;
	private TopTitleView mTitle = null;
	private SBTextView m예약일시T = null;
	@Override
	protected View getInfoCustomView() {
		// Inflates the transfer-info layout and records 이체정보L through initLayout; setBindContent
		// binds into that view, which stays null until this has run.
		View v = View.inflate(this, R.layout.booked_trans_vat, null);
		initLayout(v);
		return v;
	}

	
	private void initLayout(View view){
		이체정보L = view.findViewById(R.id.이체정보L);
	}
	
	private void init(){
		mBookedTransferDataService = new BookedTransferDataService(this);
		mIntentDataSet = getIntentDataSet();
	}
	
	
	private void setBindContent(DataSet ds) {
		bind(ds, 이체정보L);
	}
	
	private void processNextActivity(DataSet queryResultDataSet) {
		// The query-result argument is not used; the result screen receives the intent DataSet,
		// which onScureCardOK updated before submitting.
		startActivity(new Intent(this,BookedTransferResultActivity.class), getIntentDataSet());
	}
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		DataSet ds = event.getPaseData();
		switch (event.getTag()) {
		// Registration and cancellation both finish on the result screen; any other tag goes to
		// the base class.
		case BookedTransferDataService.TRANSFER_INQ_예약이체취소:
		case BookedTransferDataService.TRANSFER_COMPLETE_예약이체등록:

			processNextActivity(ds);
			break;
		default:
			super.onCompleteDataService(event);
			break;
		}
		
	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		switch (event.getTag()) {

		case BookedTransferDataService.TRANSFER_INQ_예약이체취소:
		case BookedTransferDataService.TRANSFER_COMPLETE_예약이체등록:
			
			// An alert is shown only when the event reports super-processing; its OK listener does
			// nothing, so the user stays on this screen.
			if(event.isSuperProcess()){
				alert.showSystemAlert(String.format(decodeString(55055,124,22),event.getMessage()),new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				},false);
			}

			break;
		default:
			super.onFailDataService(event);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// A cancellation returns to the inquiry list; CLEAR_TOP with SINGLE_TOP removes the
		// screens above an existing instance and reuses it instead of stacking a new one.
		if (decodeString(4396,159,20).equals(m이체프로그램유형)){ 
			Intent toIntent = new Intent(this, BookedTransferInquiryActivity.class);
			toIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(toIntent);
		} else { //예약이체 등록 진행 화면으로
			// Only these two values are carried back to the input screen, along with a boolean
			// extra set to true.
			DataSet data = new DataSet();
			data.setData(decodeString(2716,97,9),mIntentDataSet.findString(decodeString(2716,97,9))); 
			data.setData(decodeString(2456,83,18),mIntentDataSet.findString(decodeString(2456,83,18)));
			Intent toIntent = new Intent(this, BookedTransferInputActivity.class);
			toIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			toIntent.putExtra(decodeString(55022,40,encodedChars[2]-1), true);
			startActivity(toIntent,data);
		}
	}


	@Override
	protected boolean onCancel() {
		// Cancelling navigates the same way as a failed or cancelled e-sign.
		goto초기화면();
		return false;
	}
	
	


	private void goto초기화면() {
		
		if (decodeString(4396,159,20).equals(m이체프로그램유형)){
			Intent toIntent = new Intent(this, BookedTransferInquiryActivity.class);
			toIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Unlike onBackPressed, this path also passes a boolean extra to the inquiry screen.
			toIntent.putExtra(decodeString(55016,156,encodedChars[2]), true);
			startActivity(toIntent);
		}else { //예약이체 등록 진행 화면으로
			DataSet data = new DataSet();
			data.setData(decodeString(2716,97,9),mIntentDataSet.findString(decodeString(2716,97,9))); 
			data.setData(decodeString(2456,83,18),mIntentDataSet.findString(decodeString(2456,83,18)));
			Intent toIntent = new Intent(this, BookedTransferInputActivity.class);
			toIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			toIntent.putExtra(decodeString(55016,156,encodedChars[2]), true);
			startActivity(toIntent,data);
		}
	}
	
	
	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType eSignCompleteType, DataSet ds) {
		// Only SUCCESS, ERROR and CANCLE are handled; any other completion type leaves the screen
		// as it is.
		if (eSignCompleteType == SBCertSignActivity.ESignCompleteType.SUCCESS){
			startActivity(new Intent(this,BookedTransferResultActivity.class), getIntentDataSet());
		}else if((eSignCompleteType == SBCertSignActivity.ESignCompleteType.ERROR) || (eSignCompleteType == SBCertSignActivity.ESignCompleteType.CANCLE))
		{
			goto초기화면();
		}
	}

	@Override
	protected boolean onScureCardOK(DataSet ds) {
		
		// Two values from the security-card result are copied into the intent DataSet under the
		// same keys, so the service call below and the result screen both see them.
		getIntentDataSet().setData(decodeString(55025,encodedChars[0]+1,encodedChars[0]), ds.findString(decodeString(55025,encodedChars[0]+1,encodedChars[0])));
		getIntentDataSet().setData(decodeString(55025,118,encodedChars[0]), ds.findString(decodeString(55025,118,encodedChars[0])));
		
		// This is the registration type; a program type matching neither this nor the cancellation
		// value submits nothing, yet the method still returns true.
		if (decodeString(4396,165,22).equals(m이체프로그램유형)){
			getIntentDataSet().setData(decodeString(55023,134,13), getIntentDataSet().findString(decodeString(55023,134,13)));
			getIntentDataSet().setData(decodeString(0,78,19), getIntentDataSet().findString(decodeString(0,78,19)));
			getIntentDataSet().setData(decodeString(55009,175,17), getIntentDataSet().findString(decodeString(55009,175,17)));
			mBookedTransferDataService.TRANSFER_COMPLETE_예약이체등록(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
		}else if (decodeString(4396,159,20).equals(m이체프로그램유형)){
			mBookedTransferDataService.TRANSFER_INQ_예약이체취소(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
		}
		
		return true;
	}

    // 인코딩된 문자 테이블에서 문자열을 복원한다
    private static String decodeString(int constant,int length,int index) {
    	// Builds 24 - index chars: the first is 55092 - constant, and each next char adds
    	// table[offset] + 1429 to the previous one, with offset starting at 187 - length. For
    	// index 19 the result has 5 chars and reads four entries, so callers must keep that range
    	// inside encodedChars.
    	int current = 55092 - constant;
    	int position = -1;
    	int offset = 187 - length;
    	short[] table = encodedChars;
    	int size;
    	char[] result = new char[size = 24 - index];
    	int endPosition = size - 1;
    	if(table==null){
    		current = endPosition + offset + 1429;
    		offset++;
    	}
    	while(true){
    		position++;
    		result[position] = (char) current;
    		if(position == endPosition){
    			// The result is interned, so calls with the same arguments return one shared
    			// String instance.
    			return new String(result).intern();
    		}
    		current = current + table[offset] + 1429;
    		offset++;
    	}
    }
}
