/*
 * Lets the user pick a different account for payments, checked by that account's password, then
 * moves on to phone authentication and a confirmation screen. onCreate clears the shared spay info
 * and requests a lookup. onCompleteDataService stores the reply. It stops with an alert for a
 * failed result or certain member status codes, and otherwise fills the account button through
 * setDefault출금계좌. Tapping 확인B validates the password and sends a password check. That reply writes
 * the chosen account into spay info and starts phone authentication, whose result onActivityResult
 * turns into a confirmation screen or a restored button label. Most data keys and fixed values
 * come from decode.
 */
package com.selrilia.bank.sbank.activity.spay.action;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.activity.spay.common.SpayConfirmActivity;
import com.selrilia.bank.sbank.activity.transfer.UiIntegrityCheck;
import com.selrilia.bank.sbank.common.component.SHBTotalAmountLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.spay.SPayDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class SpayPaymentAccountActivity extends SpayCommonActivity {
	
	// Encoded character table read by decode()
	private static final short[] ENCODED = {10, 40, -51, 15, -862, -841, -844, -831, -853, -850, -823, -864, -845, -829, -855,
			-2619, 535, 4368, -8107, 5932, -835, -863, -840, -811, -847, -825, -809, -963, 4224, -4964, 7240, -520,
			-7956, 1788, -264, -980, -7420, -827, -849, -837, -842, -848, -850, -844, -845, -3592, 7240, -520, -7956,
			-844, -844, -844, -769, -875, -844, -813, -898, -844, 7240, -7300, -4501, 745, 5932, -844, -844, -844,
			-3700, -3189, -4967, -839, -845, -827, -865, -833, -855, -836, -837, -826, -843, -844, -844, 7240, -520,
			-7956, -7956, 2232, -7420, -872, 6292, -832, -867, -819, -864, -845, -829, -855, -116, -1964, -4092, 5932,
			-7956, 2232, -7420, -830, -857, -848, -831, -838, -846, -826, -862, -856, -833, -855, -836, -837, 7240,
			-520, -7956, 2232, -7420, -11618, -7889, -835, -7864, 6156, -7956, 2176, 3255, -649, -5047, -7420, -7956,
			1788, -264, -980, -7420, 6512, -18928, 18928, -4932, -16528, 13647, 3092, -8347, 2348, 1144, -2216, -15590,
			-852, -844};
	/**
	 * Only read in this class, so each masked form such as decodeSeed & 3 is a fixed argument to
	 * decode.
	 */
	private static int decodeSeed = 245;
	
	private AccountListUtil 	mAccountUtils = null;
	private SPayDataService 	mSPayDataService = null;
	
	private Button m출금계좌번호B;
	private SBSecureEditText m출금계좌비밀번호ET;
	
	/**
	 * Button text captured when the password check is sent and written into spay info only when
	 * that check succeeds, so a picker change before the reply cannot alter the stored account.
	 */
	private String _신출금계좌 = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spay_payment_account);
		
		mSPayDataService = new SPayDataService(this);
		mAccountUtils    = new AccountListUtil(this, mLogInHelper);
		
		m출금계좌번호B       = (Button) findViewById(R.id.출금계좌번호B);
		m출금계좌비밀번호ET = (SBSecureEditText) findViewById(R.id.출금계좌비밀번호ET);
		
		// The lookup answer arrives in onCompleteDataService; until then spay info holds only what
		// clearSPayInfo left.
		spay.clearSPayInfo();
		mSPayDataService.SERVICE_신한페이_조회(mLogInHelper.getLogInInfo(),spay.getSPayInfo());
	}

	/**
	 * With no first withdrawable account the button shows the no-info string and 출금가능계좌L is left
	 * unchanged. Otherwise the account already stored in spay info is used only when it is
	 * non-empty and the member status code equals one fixed value; else the first account is used.
	 */
	private void setDefault출금계좌(){
		
		String _계좌번호 = "";
		String _spay계좌번호 = spay.getSPayInfo().findString(decode(0, 3, decodeSeed & 0x14e));
		String _회원상태코드  = spay.getSPayInfo().findString(decode(8492, 3, 83));
		
		// getFirstAccount is called twice with the same arguments, once as a null guard and once
		// to read the number.
		if(mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌,true) != null){
			_계좌번호 = mAccountUtils.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌,true).findString(decode(8408, decodeSeed & 0xf, decodeSeed & 0x143));
		}
		
		SHBTotalAmountLayout 출금 = (SHBTotalAmountLayout)findViewById(R.id.출금가능계좌L);
		
		if(SHBStringUtil.isEmptyString(_계좌번호)){
			m출금계좌번호B.setText(R.string.출금계좌정보가없음);
		}else{
			
			// The fixed value is the receiver of equals, so a null status code simply fails the
			// match.
			if(!"".equals(_spay계좌번호) && decode(52588, decodeSeed & 3, (decodeSeed & 3) | 0x68).equals(_회원상태코드)){
				m출금계좌번호B.setText(_spay계좌번호);
				출금.setAccountNo(new DataSet(decode(8408, 3, decodeSeed & 0x3b), _spay계좌번호));
			}else{
				m출금계좌번호B.setText(_계좌번호);
				출금.setAccountNo(new DataSet(decode(8408, 3, decodeSeed & 0x3b), _계좌번호));
			}
		}
	}
	
	/**
	 * The check is delegated to UiIntegrityCheck.checkEditText4Digits on the trimmed plain text;
	 * returning false after the alert stops onClick from sending anything.
	 */
	private boolean isValidate(){
		if(!UiIntegrityCheck.checkEditText4Digits(this,m출금계좌비밀번호ET.getText().toString().trim())){
			alert.showAlertMsg(decode(8408, decodeSeed & 0x1b, decodeSeed & 0x1b));
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		 
		
		switch (v.getId()) {
		
		case R.id.확인B:
			
			// The request carries the button text as the account, one fixed decoded value and the
			// encrypted password from getEncData; the reply is handled in onCompleteDataService
			// under SERVICE_신한페이_비밀번호체크.
			if (isValidate()) {
				DataSet mDataSet = new DataSet();
				_신출금계좌=m출금계좌번호B.getText().toString();
				mDataSet.setData(decode(0, 6, decodeSeed & 0x2b), m출금계좌번호B.getText().toString());
				mDataSet.setData(decode(0, 5, 91), decode(52588, 2, 0));
				mDataSet.setData(decode(0, 7, 119), m출금계좌비밀번호ET.getEncData());
				mSPayDataService.SERVICE_신한페이_비밀번호체크(mLogInHelper.getLogInInfo(),mDataSet);
			}
			break;
		case R.id.취소B:
			this.finish();
			break;
		case R.id.출금계좌번호B:
			// The third argument is the same key that setDefault출금계좌 reads for the stored spay
			// account.
			mAccountUtils.showAccountList(SpayPaymentAccountActivity.this,
					AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌,
					decode(0, 3, decodeSeed & 0x14e),
					new AdapterView.OnItemClickListener() {
						// Encoded character table read by decodeItem()
						private static final short[] ITEM_ENCODED = {79, 15, 120, 54, -894, 6386, -3802, 5850, 6386, -3802, 5850,
								-6386, 6386, -3746, 5826, -4930, -2882};
						private static int itemSeed = 13;

						@Override
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
							// Each row's item is a DataSet. Three of its fields are joined into a
							// dashed number, shown on the button and written back into the row
							// under the second field's key, so 출금가능계좌L receives the formatted
							// number.
							DataSet d = (DataSet) parent.getItemAtPosition(position);
							String _계좌번호 = CodeUtils.getBankAccountNumbersByNewOneWithDash(
									d.findString(decodeItem(0, 0, 3).intern()),
									d.findString(decodeItem(1415, 3, 0).intern()),
									d.findString(decodeItem(itemSeed | 0x550, 7, 1).intern()));
								m출금계좌번호B.setText(_계좌번호);
							d.setData(decodeItem(1415, 3, 0).intern(),m출금계좌번호B.getText().toString());
							
							// A password typed for the previous account no longer applies, so it
							// is cleared.
							m출금계좌비밀번호ET.clearData();
							SHBTotalAmountLayout 출금 = (SHBTotalAmountLayout)findViewById(R.id.출금가능계좌L);
							
							출금.setAccountNo(d);
							
						}

						// Starts at code point 49888 - offset * 4 and builds lengthBase + 4 chars;
						// each next char adds ITEM_ENCODED[tableIndex] + 726, starting at index 11
						// - lengthOffset. For decodeItem(0, 0, 3) that gives 7 chars using indexes
						// 11 to 16, the table's last entry.
						private static String decodeItem(int offset, int lengthOffset, int lengthBase) {
							short[] table = ITEM_ENCODED;
							int tableIndex = 11 - lengthOffset;
							int current = 49888 - offset * 4;
							int pos = 0;
							int length = lengthBase + 4;
							char[] chars = new char[length];
							int last = length - 1;
							if (table == null) {
								current = last + current + 726;
								tableIndex++;
							}
							while (true) {
								chars[pos] = (char) current;
								if (pos == last) {
									return new String(chars);
								}
								pos++;
								current = current + table[tableIndex] + 726;
								tableIndex++;
							}
						}
					});
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent evt) {
		super.onCompleteDataService(evt);
		
		int ERRORCODE = 0;
		
		// ERRORCODE is assigned inside this condition so the second if below tests the same tag
		// even when this branch is skipped.
		if ( (ERRORCODE = evt.getTag()) == SPayDataService.SERVICE_신한페이_조회) 
		{
			DataSet mDataSet = evt.getPaseData();
			mDataSet.printAllData();
			// The whole reply becomes spay info, so later reads in setDefault출금계좌 and
			// onActivityResult see the lookup fields.
			spay.setSpayInfo(mDataSet);
			
			
			String _처리결과코드 = mDataSet.findString(decode(2007, 5, 134));
			String _회원상태코드 = mDataSet.findString(decode(8492, 3, 83));
			
			
			// The result code is checked first, and member status codes only on success. Only the
			// final else fills the account button, so any alert leaves it unset.
			if(!decode(52588, 3, 86).equals(_처리결과코드)){
				spayErrAlert(_처리결과코드, 2);
				
			}else if(decode(52588, decodeSeed & 3, (decodeSeed & 3) | 0x6a).equals(_회원상태코드)){
				showAlert(R.string.신한페이사고신고, true, 2);
				
			}else if(decode(52588, decodeSeed & 3, 108).equals(_회원상태코드)){
				showAlert(R.string.u720, true, 2);
				
			}else if(decode(52588, decodeSeed & 3, 106).equals(_회원상태코드)){
				showAlert(R.string.미가입고객, true, 2);
				
			}else{
				setDefault출금계좌();
			}
		}
		
		if(ERRORCODE == SPayDataService.SERVICE_신한페이_비밀번호체크){
			// The account captured at click time is stored under the key that onActivityResult
			// reads back, before phone authentication starts.
			spay.getSPayInfo().setData(decode(2748, 4, 104), _신출금계좌);
	  		
	  		DataSet _data = new DataSet();
    		// The auth request carries a title string, a fixed decoded value, the literal "50" and
    		// the customer number; onActivityResult handles the REQ_AUTH_CERT request code.
    		_data.setData(decode(52520, 8, decodeSeed & 0x158), getString(R.string.결제계좌변경));
    		_data.setData(decode(3200, decodeSeed & 0xe, (decodeSeed & 0xe) | 0x31), decode(52567, 4, decodeSeed & 0x178));
    		_data.setData(decode(52521, 9, 46), "50");
    		_data.setData(decode(8380, 3, decodeSeed & 0x1e), mLogInHelper.getCustomerNumber());
    		new SHBPhoneAuthUtil(this).phoneAuthStart(_data);
    		
		}
		
	}
	
	@Override
	public void onFailDataService(RequestEvent evt) {

		// One fixed error code ends the screen once the alert is tapped. Any other failure keeps
		// it open and empties the password field, both its secure data and its visible text.
		if (evt.getCode().equals(decode(52569, decodeSeed & 0xe, 72))) {
			alert.showCustomAlert(evt.getMessage(),new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					SpayPaymentAccountActivity.this.finish();
				}

			}, false);
		} else {
			alert.showCustomAlert("", evt.getMessage());
			m출금계좌비밀번호ET.clearData();
			m출금계좌비밀번호ET.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// RESULT_BACK and RESULT_CANCELED both restore the button from the stored info, which
		// already holds the account saved at tag 20004.
		if(requestCode == SHBPhoneAuthUtil.REQ_AUTH_CERT){
			if (resultCode == RESULT_OK) {
				
				Intent iSpayConfirmationActivity = new Intent(SpayPaymentAccountActivity.this, SpayConfirmActivity.class);
				DataSet _data = new DataSet();
				
				// The confirmation data combines fixed decoded values, the current date-time
				// formatted with a decoded pattern, and the account stored at the password check
				// step.
				_data.setData(decode(3291, 3, decodeSeed >>> 1), decode(8428, decodeSeed & 0xf, 25));
				// ENCODED[0] is 10, so the pattern's lastIndex argument is 9 and decode builds 10
				// chars.
				_data.setData(decode(8604, 2, 27), SHBTimeUtil.getDateToString(SHBTimeUtil.getTodayCalendarDateTime(), decode(52515, ENCODED[0] - 1, decodeSeed & 0x16e)));
				_data.setData(decode(2748, 4, 104), spay.getSPayInfo().findString(decode(2748, 4, 104))); 
				_data.setData(decode(52520, decodeSeed & 0xe, (decodeSeed & 0xe) | 0x21), getString(R.string.신한페이해지));
				_data.setData(decode(52526, 7, decodeSeed & 0x383), decode(52567, 4, decodeSeed & 0x178));
				_data.setData(decode(52537, ENCODED[0] + 1, decodeSeed & 0x39b), decode(52585, 0, 122));
				_data.setData(decode(52527, 7, 60), decode(52583, 0, 112));
				
				startActivity(iSpayConfirmationActivity, _data);
				
			}else if( resultCode == RESULT_BACK) {
				m출금계좌번호B.setText(spay.getSPayInfo().findString(decode(2748, 4, 104)));
				
			}else if (resultCode == RESULT_CANCELED) {
				m출금계좌번호B.setText(spay.getSPayInfo().findString(decode(2748, 4, 104)));
			
			}
		}
	}
	
	/**
	 * Builds lastIndex + 1 chars starting at code point 52636 - offset; each next char subtracts
	 * ENCODED[i] and 844 from the previous one, with i counting up from 149 - tableOffset.
	 * Example: decode(8492, 3, 83) builds 4 chars from indexes 66, 67 and 68. The result is
	 * interned, so equal keys share one String instance.
	 */
	private static String decode(int offset, int lastIndex, int tableOffset) {
		int current = 52636 - offset;
		int tableIndex = 148 - tableOffset;
		int length = lastIndex + 1;
		short[] table = ENCODED;
		int pos = 0;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			current = current + -last - 844;
		}
		while (true) {
			tableIndex++;
			chars[pos] = (char) current;
			if (pos == last) {
				return new String(chars).intern();
			}
			pos++;
			current = current + -table[tableIndex] - 844;
		}
	}
	
}
