/*
 * Registers a frequently used deposit account: the user picks a bank, types an account number and
 * nickname, and chooses a group. onCreate takes the group list from the intent or asks the server
 * for it, and onClick sends each button to a picker dialog or to submission. Submission builds
 * mDataSet_등록용, validates it, and picks a registration request from the account type that
 * CodeUtils reports. onCompleteDataService and onFailDataService then move to the result screen,
 * re-enter reqFrequentlyAccount, or offer a forced registration that reuses the same stored
 * payload.
 */
package com.selrilia.bank.sbank.activity.transfer.management;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.transfer.TransferUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.adapter.SimpleNativeAdapter;
import com.selrilia.bank.sbank.common.adapter.SimpleNativeAdapter.IGetViewCB;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.alert.SBCustomDialog;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class FrequentlyAccountRegInputActivity extends CommonFragmentActivity {
	
	private LockScrollView mContentLayout = null;
	private Button m입금은행B = null;
	private EditText m입금계좌ET = null;
	private EditText m입금계좌별명ET = null;
	private Button m그룹B = null;
	
	private TransferMgrDataService mDataService = null;
	private SHBBankCodeManager mBankCodeMgr = null;
	private AccountListUtil mAccountUtils = null;
	
	private ArrayList<DataSet> mGroupList = null;
	private DataSet mCurrentGroupDataSet = null;
	/**
	 * The bank name and code are always set together, through initBankCode, setBankCode or the
	 * bank picker. The code goes into the registration payload as a value, and the name goes in as
	 * an attribute.
	 */
	private String m입금은행명, m입금은행코드;
	/**
	 * Payload built by beforeProcessRegFrequentlyAccount, and replaced only after validation
	 * passes. The withdrawal-account step adds to it, the forced retry sends it again, and
	 * goResultActivity hands it to the result screen.
	 */
	private DataSet mDataSet_등록용;
	
	/**
	 * The same limit goes to the input watcher in initLayout and to the final check in isValidate,
	 * so the two stay in step.
	 */
	private static final int MAX_NICK_NAME_LENGTH = 24;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.account_frequently_reg_input_activity);
		
		// mBankCodeMgr must exist before initBankCode runs, because that method looks up the
		// default bank's name through it.
		mDataService = new TransferMgrDataService(this);
		mBankCodeMgr = new SHBBankCodeManager(this);
		mAccountUtils = new AccountListUtil(this, mLogInHelper);
		
		initLayout();
		initBankCode();
		

		DataSet inputData = super.getIntentDataSet();
		// Uses a non-empty group list from the intent directly. If the list is missing or empty,
		// it fetches from the server. Either way the first group becomes the selection: here
		// directly, or later in setFrequentlyGroupLst.
		if(inputData != null && inputData.findData(decodeString(25,44491,decodeSeed & 14)) != null) {
			mGroupList = inputData.findData(decodeString(25,44491,decodeSeed & 14)).getSubList();
			
			if(mGroupList == null || mGroupList.size() == 0) {
				reqFrequentlyList();
			} else {
				setGroup(mGroupList.get(0));
			}
		} else {
			reqFrequentlyList();
		}
	}
	
	private void initLayout(){
		mContentLayout = (LockScrollView) findViewById(R.id.contentLayout);
		LockTopLinearLayout lockTopLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
		lockTopLayout.bindScrollEventView(mContentLayout);
		
		m입금은행B = (Button) findViewById(R.id.입금은행B);
		m입금계좌ET = (EditText)findViewById(R.id.입금계좌ET);
		m입금계좌별명ET = (EditText)findViewById(R.id.입금계좌별명ET);
		m그룹B = (Button) findViewById(R.id.그룹B);
		
		TransferUtil.setLengthLimitWatcher(m입금계좌별명ET, MAX_NICK_NAME_LENGTH);
	}
	
	private void initBankCode(){
		// The SHINHAN_BANKCODE constant is the default deposit bank at start and the fallback for
		// unknown codes.
		m입금은행코드 = SHBBankCodeManager.SHINHAN_BANKCODE;
		m입금은행명 = mBankCodeMgr.getBankName(m입금은행코드);
		m입금은행B.setText(m입금은행명);
	}
	
	private void setBankCode(String bankCode){
		m입금은행코드 = bankCode;
		m입금은행명 = mBankCodeMgr.getBankName(m입금은행코드);
		// A code with no known name resets to the default bank. This keeps the button text and the
		// stored code consistent.
		if(StringUtil.isEmptyString(m입금은행명)){
			initBankCode();
		}else{
			m입금은행B.setText(m입금은행명);
		}
	}
	
	private void setGroup(DataSet groupDataSet) {
		mCurrentGroupDataSet = groupDataSet;
		// The stored group is what beforeProcessRegFrequentlyAccount later reads the group fields
		// from.
		m그룹B.setText(mCurrentGroupDataSet.findString(decodeString(61&decodeSeed,44491,8)));
	}
	
	/**
	 * 자주쓰는 계좌의 그룹리스트를 서버에서 받아온다.
	 */
	private void reqFrequentlyList(){
		mDataService.reqTRANSFER_자주쓰는입금계좌_GROUP_조회();
	}
	
	private void setFrequentlyGroupLst(DataSet paseData) {
		DataSet data = paseData.findData(decodeString(30,51032,13&decodeSeed));
		// If the inner node is missing, or its list is empty, the previous group list and
		// selection stay as they were.
		data = data.findData(decodeString(0,73,13&decodeSeed));
		
		if(data != null) {
			mGroupList = data.getSubList();
			
			if(mGroupList != null && mGroupList.size() > 0) {
				setGroup(mGroupList.get(0));
			}
		}
	}
	
	private void showFrequentlyGroupList() {
		// Attributes for the group dialog: divider height and the number of rows shown.
		DataSet attr = new DataSet();
		attr.setData(SBCustomDialog.KEY_ALERT_LIST_DIVIDER_HEIGHT,decodeString(encodedData[91],-encodedData[1],10));
		attr.setData(SBCustomDialog.KEY_ALERT_LIST_SHOW_ROW_COUNT,decodeString(encodedData[91],8,10));
		
		SimpleNativeAdapter adapter = new SimpleNativeAdapter(FrequentlyAccountRegInputActivity.this, mGroupList, R.layout.account_simple_list_adapter, new IGetViewCB() {
			private final short[] groupKeyData = {79, 7, 81, 77, 1211, -1210};
			
			@Override
			public View getView(SimpleNativeAdapter arg0, int arg1,View convertView, DataSet rowData) {
				((TextView)convertView.findViewById(R.id.titleT)).setText(rowData.findString(decodeGroupKey(0,0,0).intern()));
				
				return convertView;
			}

			// Decodes an obfuscated row key from groupKeyData.
			private String decodeGroupKey(int offset, int seed, int lengthDelta) {
				short[] data = groupKeyData;
				int length = 3 - lengthDelta * 2;
				int value = 44536 - seed * 4;
				int index = 3 - offset * 3;
				int pos = 0;
				char[] chars = new char[length];
				if (data == null) {
					value = length + index + 1606;
				}
				// The first char is the starting value. Each following char adds the next
				// groupKeyData entry plus 1606, until length chars are filled.
				while (true) {
					int current = pos;
					pos++;
					chars[current] = (char) value;
					if (pos == length) {
						return new String(chars);
					}
					index++;
					value = value + data[index] + 1606;
				}
			}
		});
		
		alert.showCustListAlert(decodeString(381&decodeSeed,44491,14&decodeSeed), adapter, new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2,long arg3) {	
				DataSet rowData = (DataSet) parent.getItemAtPosition(arg2);
				// Choosing a row only replaces the current group. The bank and account fields are
				// left untouched.
				setGroup(rowData);
			} 
		
		}, attr);
	}
	
	private void showBankCodeList(){
		mBankCodeMgr.showBankTabCodeListAlert(this, new OnItemClickListener() {
			private final short[] bankKeyData = {20, 125, -27, 57, -5286, -40, 5147, -5286, 5287};
			private int bankKeySeed = 245;
			
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2,long arg3) {
				DataSet rowData = (DataSet) parent.getItemAtPosition(arg2);

				// The bank picker writes the name and code directly, bypassing setBankCode. A row
				// without a name therefore leaves the button and name empty instead of falling
				// back.
				m입금은행B.setText(rowData.findString(decodeBankKey(bankKeySeed&3,bankKeySeed&3,(bankKeySeed&3)-1).intern()));
				m입금은행명 = rowData.findString(decodeBankKey(bankKeySeed&3,bankKeySeed&3,(bankKeySeed&3)-1).intern());
				m입금은행코드 = rowData.findString(decodeBankKey(0,0,0).intern());				
			}

			// Decodes an obfuscated row key from bankKeyData.
			private String decodeBankKey(int offset, int lengthDelta, int seed) {
				int value = 51008 - seed * 4;
				int index = offset * 3 + 4;
				int length = 4 - lengthDelta;
				int pos = 0;
				short[] data = bankKeyData;
				char[] chars = new char[length];
				int last = length - 1;
				if (data == null) {
					index++;
					value = value + -last - 1629;
				}
				// Builds the key one char at a time. Each step subtracts the next bankKeyData
				// entry and 1629 from the running value.
				while (true) {
					chars[pos] = (char) value;
					if (pos == last) {
						return new String(chars);
					}
					short step = data[index];
					pos++;
					index++;
					value = value + -step - 1629;
				}
			}

		});
	}
	
	private void showRecentAccountList(){
		mAccountUtils.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.최근입금계좌, decodeString(72,52527,5), new OnItemClickListener(){
			private final short[] accountKeyData = {126, 22, -41, -18, -7572, 6997, -6065, 6916, 4117, -1129, -6316, -7572,
					6997, -6065, 136, 7572, -2616, 7036};

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2,long arg3) {
				DataSet rowData = (DataSet) parent.getItemAtPosition(arg2);
				// The code goes through setBankCode, so an unknown bank falls back to the default.
				// The account number is copied only when the row has one; otherwise the field
				// keeps its earlier text.
				String bankCode = rowData.findString(decodeAccountKey(0,0,1).intern());
				setBankCode(bankCode);
				
				if(rowData.findString(decodeAccountKey(0,0,0).intern()) != null){
					m입금계좌ET.setText(rowData.findString(decodeAccountKey(0,0,0).intern()));
				}
			}

			// Decodes an obfuscated row key from accountKeyData.
			private String decodeAccountKey(int lengthStep, int seed, int offset) {
				int length = lengthStep * 3 + 8;
				short[] data = accountKeyData;
				int pos = 0;
				int value = 52572 - seed * 4;
				int index = 11 - offset * 7;
				char[] chars = new char[length];
				int last = length - 1;
				if (data == null) {
					value = last + value - 460;
					index++;
				}
				while (true) {
					chars[pos] = (char) value;
					if (pos == last) {
						return new String(chars);
					}
					pos++;
					value = value + data[index] - 460;
					index++;
				}
			}

		});
	}

	@Override
	public void onClick(View v) {		
		// Cancel finishes the screen without sending anything.
		switch(v.getId()){
		case R.id.취소B:
			finish();
			break;
		case R.id.확인B:
			beforeProcessRegFrequentlyAccount();
			break;
		case R.id.입금은행B:
			showBankCodeList();
			break;
		case R.id.최근입금계좌B:
			showRecentAccountList();
			break;
		case R.id.그룹B:
			showFrequentlyGroupList();
			break;
		}
	}


	private void beforeProcessRegFrequentlyAccount() {	
		DataSet inputData = new DataSet();
		// The stored number is only trimmed. A second, cleaned copy is made at the type lookup,
		// solely to classify the account.
		String 입금계좌번호 = m입금계좌ET.getText().toString().trim();
		inputData.setData(decodeString(encodedData[91],51032,13 & decodeSeed), 입금계좌번호);
		inputData.setData(decodeString(40, 51032, 13 & decodeSeed), m입금계좌별명ET.getText().toString().trim());
		
		// Starts from a default name for when no group is selected. The group's second field is
		// set only when a group exists.
		String 그룹명 = decodeString(encodedData[91],-encodedData[1],10);
		
		if(mCurrentGroupDataSet != null) {
			 그룹명 = mCurrentGroupDataSet.findString(decodeString(43,44491,15&decodeSeed));
			 inputData.setData(decodeString(76, 44491, 14 & decodeSeed), mCurrentGroupDataSet.findString(decodeString(61&decodeSeed,44491,8)));
		}
		
		inputData.setData(decodeString(43,44491,15&decodeSeed), 그룹명);
		
		// The bank travels as a nested child DataSet: the code is its value and the name is its
		// attribute.
		DataSet 입금은행 = new DataSet(decodeString(59&decodeSeed,51032,13&decodeSeed), m입금은행코드);
		입금은행.setAttribute(decodeString(59,55,4), m입금은행명);
		inputData.setData(입금은행);
		
		// On failure the previous mDataSet_등록용 is kept, and no request is sent.
		if(! isValidate(inputData)){
			return;
		}
		
		this.mDataSet_등록용 = inputData;
		
		// Per the comment in reqFrequentlyAccount, types 1–4 are handled. Any other value sends no
		// request and shows nothing.
		int 출금가계좌 = CodeUtils.getBankAccountType(m입금은행코드, 입금계좌번호.replaceAll(decodeString(encodedData[91],0,10), ""));
		reqFrequentlyAccount(출금가계좌);
	}
	
	private void reqFrequentlyAccount(int statNormalAccountType){
		/**
		 * statNormalAccountType 1:당행, 2:타행, 3:제휴가상, 4:평생계좌
		 */
		if(statNormalAccountType == 1){
			mDataService.reqTRANSFER_자주쓰는입금계좌_등록_당행_IN_GROUP(mDataSet_등록용);
		} else if(statNormalAccountType == 2) {
			DataSet 출금가능계좌 = mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌);
			// With no withdrawable account, an alert is shown and registration stops. mDataSet_등록용
			// still holds the validated input.
			if(출금가능계좌 == null){
				alert.showAlertMsg(decodeString(decodeSeed>>>2,52591,0));
				return ;
			}
			// Writes into the shared payload, so a later forced retry and the result screen also
			// carry the withdrawal account's field.
			mDataSet_등록용.setData(decodeString(decodeSeed&0xE,51267,decodeSeed&0xC), 출금가능계좌.findString(decodeString(35,44183,5)));
			mDataService.reqTRANSFER_자주쓰는입금계좌_등록_타행_IN_GROUP(this, mDataSet_등록용);
		} else if(statNormalAccountType == 3) {
			DataSet 출금가능계좌 = mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌);
			if(출금가능계좌 == null){
				alert.showAlertMsg(decodeString(decodeSeed>>>2,52591,0));
				return ;
			}
			mDataSet_등록용.setData(decodeString(decodeSeed&0xE,51267,decodeSeed&0xC), 출금가능계좌.findString(decodeString(35,44183,5)));
			mDataService.reqTRANSFER_자주쓰는입금계좌_등록_제휴가상_IN_GROUP(this, mDataSet_등록용);
		} else if(statNormalAccountType == 4) {
			// 평생계좌
			mDataService.reqTRANSFER_자주쓰는입금계좌_평생계좌수취인(mDataSet_등록용);
		}
	}
	
	private boolean isValidate(DataSet inputData) {
		// The checks run in order: account number, then nickname, then nickname length. Only the
		// first failure is reported, and focus moves to its field.
		if(inputData.findString(decodeString(encodedData[91],51032,13 & decodeSeed)) == null 
				|| inputData.findString(decodeString(encodedData[91],51032,13 & decodeSeed)).trim().equals("")){
			showValidationError(getString(R.string.alert_계좌관리_입금계좌미입력시), m입금계좌ET);
			return false;
		}
		
		if(inputData.findString(decodeString(40, 51032, 13 & decodeSeed)) == null 
				|| inputData.findString(decodeString(40, 51032, 13 & decodeSeed)).trim().equals("")){
			showValidationError(getString(R.string.alert_계좌관리_입금계좌별명미입력시), m입금계좌별명ET);
			return false;
		}
		
		// Reads the EditText itself rather than the trimmed value stored in inputData.
		if(TransferUtil.isOverByteLength(m입금계좌별명ET, MAX_NICK_NAME_LENGTH)) {
			showValidationError(getString(R.string.alert_계좌관리_계좌별명자리수오류), m입금계좌별명ET);
			return false;
		}
		
		return true;
	}
	
	private void showValidationError(String msg, View nextFocus){
		TransferUtil.showValidationErrorProcess(this, alert, msg, nextFocus);
	}
	
	@Override
	public void onCompleteDataService(RequestEvent reqInfo) {
		// The tag tells which request finished, and the parsed response is read only where needed.
		int serviceIdentifier = reqInfo.getTag();
		DataSet outData = reqInfo.getPaseData();
		
		switch(serviceIdentifier){
		case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_등록_당행_IN_GROUP:
		case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_등록_타행_IN_GROUP:
		case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_등록_제휴가상_IN_GROUP:
			goResultActivity();
			break;
		case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_등록_강제_IN_GROUP:
			goResultActivity();
			break;
		case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_평생계좌수취인:
			// Example: if the response field is empty, registration continues as type 1 (own
			// bank). Otherwise it continues as type 3, with the withdrawal-account check.
			reqFrequentlyAccount(StringUtil.isEmptyString(outData.findString(decodeString(363&decodeSeed,51032,10&decodeSeed))) ? 1 : 3);
			break;
		case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_GROUP_조회:
			setFrequentlyGroupLst(outData);
			break;
		default:
			break;
		}
	}
	
	private void goResultActivity() {
		Intent intent = new Intent(this, FrequentlyAccountRegResultActivity.class);
		// Passes the registration payload to the result screen through the base class's
		// startActivity overload.
		startActivity(intent, mDataSet_등록용);
	}

	@Override
	public void onFailDataService(RequestEvent requestEvent) {
		int identifier = requestEvent.getTag();
		// Only the three plain registration requests get special handling. Forced registration,
		// the group lookup and the recipient lookup fall through to the base handler.
		if(identifier != TransferMgrDataService.TRANSFER_자주쓰는입금계좌_등록_당행_IN_GROUP && identifier != TransferMgrDataService.TRANSFER_자주쓰는입금계좌_등록_타행_IN_GROUP
				&& identifier != TransferMgrDataService.TRANSFER_자주쓰는입금계좌_등록_제휴가상_IN_GROUP){
			super.onFailDataService(requestEvent);
			return ;
		}
		
		String msgCode = requestEvent.getMessage();
		// Without a message code there is nothing to inspect, so the default failure handling
		// applies.
		if(StringUtil.isEmptyString(msgCode)) {
			super.onFailDataService(requestEvent);
			return;
		}
		
		// 자주쓰는 계좌 기 등록시 Alert
		boolean isExistAccount = msgCode.indexOf(decodeString(encodedData[53],51015,2)) >= 0;
		if(isExistAccount){
			alert.showAlertMsg(R.string.자주쓰는계좌_이미등록);
			return ;
		}
		
		// 자주쓰는 계좌 강제등록
		alert.showAlertMsg(getString(R.string.alert_자주쓰는계좌_강제여부), getString(R.string.확인), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mDataService.reqTRANSFER_자주쓰는입금계좌_등록_강제_IN_GROUP(FrequentlyAccountRegInputActivity.this, mDataSet_등록용);
			}
		}, getString(R.string.취소), null, true);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Table read by decodeString; some entries also serve directly as offset arguments at call
	 * sites.
	 */
	private static final short[] encodedData = {74, -3, -18, 125, -2719, -298, -473, 4197, 6623, 422, -7014, 3174, -6478, -2719,
			-298, -7021, 7234, 8130, -6439, 6623, 422, -7014, 6623, -3134, 3850, -5215, 5215, -7014, 3174, -6478, 93,
			88, 101, 102, 109, 74, 8182, 422, -7014, 7406, -21438, 15036, 883, 4175, 70, -19688, -2719, -5625, 6874,
			6623, -6358, -3559, 7063, 14, -7014, 3174, -6478, 70, 7234, 6623, 114, -2719, -334, 686, -2719, -81, -2198,
			-4018, -2719, -298, 6623, -6358, -3559, 1687, 6874, 3038, -17350, 19345, -778, 1187, -19362, 21438, -7014,
			-3514, 8914, -6430, 8182, 422, -7014, 115, 100, 81, 103, 95};
	/**
	 * Masked or shifted at call sites to derive decodeString arguments, so changing it changes
	 * every derived key.
	 */
	private static int decodeSeed = 215;

	// Decodes an obfuscated string constant from encodedData.
	private static String decodeString(int offset, int seed, int lengthDelta) {
		// Length is 11 - lengthDelta, so lengthDelta must be at most 10. For example, 13 &
		// decodeSeed is 5, which gives six chars. The first char is seed + 45, and each later one
		// subtracts the next table entry and adds 98.
		int length = 11 - lengthDelta;
		int value = seed + 45;
		short[] data = encodedData;
		int pos = 0;
		int index = 88 - offset;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = value + -index + 98;
		}
		while (true) {
			chars[pos] = (char) value;
			int current = pos;
			index++;
			pos++;
			if (current == last) {
				// Interned, so repeated keys share one String instance.
				return new String(chars).intern();
			}
			value = value + -data[index] + 98;
		}
	}
}
