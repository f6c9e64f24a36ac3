/*
 * Lets the user pick a withdrawal account, a date range and a result type, then sends one of two
 * auto-transfer result inquiries and passes the reply on to AutoTransferHistoryDetailListActivity.
 * onCreate builds the helpers, then the init method selects the first period button, fills both
 * date buttons and loads the first withdrawal-capable account. onClick handles every control.
 * Period buttons reset the dates, the date buttons open calendars that refuse an inverted range,
 * and the account button replaces both account fields. The confirm button picks a request by
 * comparing m결과구분 with a fixed string. onCompleteDataService branches on the reply's tag, labels
 * the rows, and either alerts on an empty list or starts the detail screen with a summary DataSet.
 * Keys, codes and labels come from decodeString helpers that build characters from step tables.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.common.CommonAlertCalendar;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.transfer.AutoTransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * State shared between handlers: the radio listener writes m결과구분, which onClick reads, and the
 * account dialog writes both account fields, which are read by the request and by the reply
 * filter.
 */
public class AutoTransferHistoryInquiryActivity extends CommonFragmentActivity implements View.OnClickListener  {//자동이체결과조회
	/**
	 * Used only in the other-bank reply branch, to turn a bank code field into a bank name.
	 */
	private SHBBankCodeManager bcm = null;
		
	/**
	 * Initialised with the same decodeString arguments that onClick compares against, so until the
	 * radio group changes it, the confirm button sends the own-bank inquiry. The field initialiser
	 * can call the static decodeString because static tables are set up before any instance
	 * exists.
	 */
	private String m결과구분 = decodeString(cipherSeed & 7, (cipherSeed & 7) | 0xd1, 45785);
	
	/**
	 * Dash-formatted account number. It is shown on the account button, compared against each
	 * own-bank row and copied into the summary passed to the next screen.
	 */
	private String m출금계좌번호;
	/**
	 * Account number in the form sent in the request. The own-bank filter also accepts rows that
	 * match this form.
	 */
	private String m출금계좌번호Req;
	private AccountListUtil mAccListUtil = null;
	private AutoTransferDataService mDataService = null;
	
	// 조회기간
	private Button mInquiryStartDateBtn = null;
	private Button mInquiryEndDateBtn = null;
	/**
	 * Three period shortcut buttons, kept in this order so setSelectPeroidBtn can index them 0 to
	 * 2.
	 */
	private View m조회기간1B = null;
	private View m조회기간2B = null;
	private View m조회기간3B = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_trans_result_inq);
		
		// The helpers must exist before the init method runs, because it reads the first account
		// through mAccListUtil.
		bcm = new SHBBankCodeManager(this);
		mAccListUtil = new AccountListUtil(this, mLogInHelper);
		mDataService = new AutoTransferDataService(this);		
		
		adjustAndInitUIFor자동이체결과조회();
	}
	
	/**
	 * Gives the button at index nSelect the selected background and every other button the plain
	 * one; an index outside 0 to 2 leaves all three plain. The three views must already be found,
	 * or setBackgroundResource throws on null.
	 */
	private void setSelectPeroidBtn(int nSelect){
		View[] arrV = {m조회기간1B, m조회기간2B, m조회기간3B};
		
		for(int i = 0; i < arrV.length; i++){
			View v = arrV[i];
			v.setBackgroundResource(i == nSelect ? R.drawable.common_btn_basic_select : R.drawable.common_btn_basic_x);
		}
	}
	
	/**
	 * Views are looked up before setSelectPeroidBtn and startParameterisedService, because both
	 * use these fields.
	 */
	private void adjustAndInitUIFor자동이체결과조회() {
		m조회기간1B = findViewById(R.id.조회기간1B);
		m조회기간2B = findViewById(R.id.조회기간2B);
		m조회기간3B = findViewById(R.id.조회기간3B);
		
		mInquiryStartDateBtn = (Button)findViewById(R.id.inquiryStartDateBtn);
		mInquiryEndDateBtn = (Button)findViewById(R.id.inquiryEndDateBtn);

		// Index 0 together with offsets (0, -7) reproduces what a click on 조회기간1B does, so the
		// screen opens in that state.
		setSelectPeroidBtn(0);
		
		startParameterisedService(0, -7);
		
		// If no withdrawal-capable account exists, both account fields keep their previous values,
		// which on first creation are null.
		if (mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌,true) != null) {
			// The same first-account record is read twice under two different keys: one for the
			// displayed number and one for the request form.
			m출금계좌번호 = mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌,true).findString(decodeString(cipherTable[282] + 1, (cipherTable[282] + 1) | 0x128, 44196));
			m출금계좌번호Req = mAccListUtil.getFirstAccount(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌,true).findString(decodeString(cipherTable[282] - 1, (cipherTable[282] - 1) | 0x134, 44196));
		}
		((Button)findViewById(R.id.조회계좌선택B)).setText(m출금계좌번호);

		((RadioGroup)findViewById(R.id.동의구분선택RG)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// The anonymous listener's own step table and seed, used only by its own decodeString
			// below.
			private static final short[] cipherTable = {68, -113, 6, -69, 3199, -3199, -4424, 4424};
			private static int cipherSeed = 205;

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// The checked id 선택01 stores one decoded value and any other id stores a second
				// one. onClick compares with equals, so interning only shares the instance.
				if (arg1 == R.id.선택01)
					m결과구분 = decodeString(0, 0, 0).intern();
				else
					m결과구분 = decodeString(cipherSeed & 3, (cipherSeed & 3) - 1, (cipherSeed & 3) - 1).intern();
			}

			// Builds length = 3 - 4 * lengthArg characters. The first char is 45817 - 2 *
			// valueArg; each later char adds key[key_ndx] + 4424 to the previous one, starting at
			// key_ndx = 6 - 2 * offsetArg. Example: (0,0,0) gives 3 chars using key[6] and key[7].
			// The other call passes cipherSeed & 3 = 1 and 0, so it also gives 3 chars but uses
			// key[4] and key[5]. Any lengthArg of 1 or more makes the array size negative.
			private static String decodeString(int offsetArg, int lengthArg, int valueArg) {
				short[] key = cipherTable;
				int value = 45817 - valueArg * 2;
				int ndx = 0;
				int key_ndx = 6 - offsetArg * 2;
				int length;
				char[] tmpK = new char[length = 3 - lengthArg * 4];
				if (key == null) {
					key_ndx++;
					value = length + value + 4424;
				}
				// Each char is written before the length check, so a string of n chars consumes n
				// - 1 table steps.
				while (true) {
					tmpK[ndx++] = (char) value;
					if (ndx == length) {
						return new String(tmpK);
					}
					short step = key[key_ndx];
					key_ndx++;
					value = value + step + 4424;
				}
			}
		});
	}
	
	/**
	 * Runs when a request from onClick completes. The request's tag decides which of the two
	 * branches runs, and any other tag does nothing.
	 */
	@Override
	public void onCompleteDataService(RequestEvent rEvent ) { 
		// Codes for the first status field; each index pairs with the same index in arrValue.
		// Every entry is built with lastIndex 1, so each code is exactly two chars long.
		String[] arrMath = new String[18];
		arrMath[0]	= decodeString(1, cipherTable[352], cipherTable[352] & 0x1c);
		arrMath[1]	= decodeString(1, 118, 16);
		arrMath[2]	= decodeString(1, 119, 16);
		arrMath[3]	= decodeString(1, 105, 16);
		arrMath[4]	= decodeString(1, 108, 16);
		arrMath[5]	= decodeString(1, 109, 16);
		arrMath[6]	= decodeString(1, cipherSeed | 0x44, 16);
		arrMath[7]	= decodeString(1, 91, 16);
		arrMath[8]	= decodeString(1, 92, 16);
		arrMath[9]	= decodeString(1, 120, 17);
		arrMath[10]	= decodeString(1, 77, 17);
		arrMath[11]	= decodeString(1, 78, 17);
		arrMath[12]	= decodeString(1, 375, 25);
		arrMath[13]	= decodeString(1, cipherSeed | 0x144, 25);
		arrMath[14]	= decodeString(1, 363, 25);
		arrMath[15]	= decodeString(1, cipherSeed | 0x140, 25);
		arrMath[16]	= decodeString(1, 361, 25);
		arrMath[17]	= decodeString(1, 353, 25);

		// Display labels parallel to arrMath. A first argument of cipherSeed & 7 = 42 & 7 = 2
		// gives a 3-char string.
		String[] arrValue = new String[18];
		arrValue[0]	= decodeString(cipherSeed & 7, (cipherSeed & 7) | 0x8c, 17);
		arrValue[1]	= decodeString(cipherSeed & 7, (cipherSeed & 7) | 0x1e1, 18);
		arrValue[2]	= decodeString(cipherSeed & 7, 488, 19);
		arrValue[3]	= decodeString(cipherSeed & 7, cipherTable[7], 20);
		arrValue[4]	= decodeString(cipherSeed & 7, cipherTable[16], cipherSeed >>> 1);
		arrValue[5]	= decodeString(cipherSeed & 7, 493, 22);
		arrValue[6]	= decodeString(cipherSeed & 7, (cipherSeed & 7) | 0x1f0, 23);
		arrValue[7]	= decodeString(cipherSeed & 7, (cipherSeed & 7) | 0xe1, 24);
		arrValue[8]	= decodeString(cipherSeed & 7, (cipherSeed & 7) | 0xf4, 25);
		arrValue[9]	= decodeString(cipherTable[282] - 1, cipherTable[35], 17);
		arrValue[10]	= decodeString(cipherTable[282] - 1, cipherTable[2] - 1, 17);
		arrValue[11]	= decodeString(cipherTable[282] - 1, 485, 17);
		arrValue[12]	= decodeString(cipherSeed & 7, 364, 50868);
		arrValue[13]	= decodeString(cipherSeed & 7, -cipherTable[329], 54836);
		arrValue[14]	= decodeString(cipherSeed & 7, cipherSeed & 0xf0, 0xc1d8 | (cipherSeed & 0xf0));
		arrValue[15]	= decodeString(cipherSeed & 7, (cipherSeed & 7) | 0x15d, 47753);
		arrValue[16]	= decodeString(cipherSeed & 7, (cipherSeed & 7) - 3, 0xade8 & ((cipherSeed & 7) - 3));
		arrValue[17]	= decodeString(1, 328, 47556);

        // Codes for the bank-code field, parallel to arrValueS. Lookup uses indexOf, so if a code
        // appeared twice only its first index would be used. Entries 31 to 36 repeat the arguments
        // of arrMath 0 to 4 and 7.
        String[] arrMathS = new String[47];
        arrMathS[0]		= decodeString(1, 11, 20);
        arrMathS[1]		= decodeString(1, 9, 20);
        arrMathS[2]		= decodeString(1, cipherSeed >>> 2, (cipherSeed >>> 2) << 1);
        arrMathS[3]		= decodeString(1, 226, 20);
        arrMathS[4]		= decodeString(1, 225, 20);
        arrMathS[5]		= decodeString(1, 230, 20);
        arrMathS[6]		= decodeString(1, 229, 20);
        arrMathS[7]		= decodeString(1, 217, 20);
        arrMathS[8]		= decodeString(1, 216, 20);
        arrMathS[9]		= decodeString(1, 283, cipherSeed >>> 1);
        arrMathS[10]	= decodeString(1, 273, cipherSeed >>> 1);
        arrMathS[11]	= decodeString(1, 274, cipherSeed >>> 1);
        arrMathS[12]	= decodeString(1, 275, cipherSeed >>> 1);
        arrMathS[13]	= decodeString(1, 276, cipherSeed >>> 1);
        arrMathS[14]	= decodeString(1, 79, 18);
        arrMathS[15]	= decodeString(1, 23, 18);
        arrMathS[16]	= decodeString(1, 24, 18);
        arrMathS[17]	= decodeString(1, 25, 18);
        arrMathS[18]	= decodeString(1, 26, 18);
        arrMathS[19]	= decodeString(1, 27, 18);
        arrMathS[20]	= decodeString(1, 28, 18);
        arrMathS[21]	= decodeString(1, 29, 18);
        arrMathS[22]	= decodeString(1, 30, 18);
        arrMathS[23]	= decodeString(1, cipherSeed & 0xf7, 19);
        arrMathS[24]	= decodeString(1, 36, 19);
        arrMathS[25]	= decodeString(1, 35, 19);
        arrMathS[26]	= decodeString(1, 3, 19);
        arrMathS[27]	= decodeString(1, cipherTable[282], 19);
        arrMathS[28]	= decodeString(1, 1, 19);
        arrMathS[29]	= decodeString(1, 2, 19);
        arrMathS[30]	= decodeString(1, 5, 19);
        arrMathS[31]	= decodeString(1, cipherTable[352], cipherTable[352] & 0x1c);
        arrMathS[32]	= decodeString(1, 118, 16);
        arrMathS[33]	= decodeString(1, 119, 16);
        arrMathS[34]	= decodeString(1, 105, 16);
        arrMathS[35]	= decodeString(1, 108, 16);
        arrMathS[36]	= decodeString(1, 91, 16);
        arrMathS[37]	= decodeString(1, 77, 17);
        arrMathS[38]	= decodeString(1, 78, 17);
        arrMathS[39]	= decodeString(1, 72, 17);
        arrMathS[40]	= decodeString(1, 76, 17);
        arrMathS[41]	= decodeString(1, 69, 17);
        arrMathS[42]	= decodeString(1, 67, 17);
        arrMathS[43]	= decodeString(1, 68, 17);
        arrMathS[44]	= decodeString(1, 55, 17);
        arrMathS[45]	= decodeString(1, cipherTable[102], 18);
        arrMathS[46]	= decodeString(1, cipherTable[6], cipherSeed >>> 1);

        // Labels for arrMathS, index for index. Both arrays must stay at 47 entries so every index
        // found in arrMathS exists here.
        String[] arrValueS = new String[47];
        arrValueS[0]	= decodeString(cipherTable[282], cipherTable[282] | 0x59, 45193);
        arrValueS[1]	= decodeString(cipherTable[282] - 1, 73, 44365);
        arrValueS[2]	= decodeString(cipherTable[282] - 1, 88, 51616);
        arrValueS[3]	= decodeString(cipherTable[282] + 1, cipherTable[44] - 1, 51);
        arrValueS[4]	= decodeString(11, 464, 51032);
        arrValueS[5]	= decodeString(cipherTable[282] + 1, 346, 50468);
        arrValueS[6]	= decodeString(cipherTable[282] + 1, (cipherTable[282] + 1) | 0x1fa, 49856);
        arrValueS[7]	= decodeString(cipherTable[282] - 1, (cipherTable[282] - 1) | 0x1ec, 54500);
        arrValueS[8]	= decodeString(cipherTable[282] - 1, cipherSeed | 0x54, 51036);
        arrValueS[9]	= decodeString(cipherTable[282], 434, 35);
        arrValueS[10]	= decodeString(cipherTable[282], cipherTable[282] | 0x1db, 54124);
        arrValueS[11]	= decodeString(6, 336, 51056);
        arrValueS[12]	= decodeString(cipherTable[282] - 1, cipherTable[282] - 1 + 3, 54756);
        arrValueS[13]	= decodeString(cipherTable[282] - 1, cipherSeed | 0x194, 49856);
        arrValueS[14]	= decodeString(cipherTable[282] - 1, 516, 51036);
        arrValueS[15]	= decodeString(cipherTable[282] - 1, cipherTable[14], 44521);
        arrValueS[16]	= decodeString(cipherTable[282], 329, 49656);
        arrValueS[17]	= decodeString(cipherTable[282] - 1, cipherTable[245], 51633);
        arrValueS[18]	= decodeString(cipherSeed & 0x1c, -cipherTable[194], 44560);
        arrValueS[19]	= decodeString(-cipherTable[27], cipherTable[369] - 1, 44176);
        arrValueS[20]	= decodeString(9, 455, 51616);
        arrValueS[21]	= decodeString(9, 264, 51616);
        arrValueS[22]	= decodeString(9, 292, 48340);
        arrValueS[23]	= decodeString(-cipherTable[27], 354, 52820);
        arrValueS[24]	= decodeString(6, 277, 51056);
        arrValueS[25]	= decodeString(cipherSeed & 0x1c, 97, 51172);
        arrValueS[26]	= decodeString(cipherTable[282], 451, 45193);
        arrValueS[27]	= decodeString(9, 524, 51616);
        arrValueS[28]	= decodeString(12, cipherSeed - 5, 44176);
        arrValueS[29]	= decodeString(-cipherTable[27], cipherSeed | 0xd1, 54124);
        arrValueS[30]	= decodeString(11, 12, 48676);
        arrValueS[31]	= decodeString(-cipherTable[27], 218, 50868);
        arrValueS[32]	= decodeString(cipherSeed & 0x1c, (cipherSeed & 0x1c) | 0x114, 50664);
        arrValueS[33]	= decodeString(cipherTable[282] - 1, cipherSeed | 0x110, 45792);
        arrValueS[34]	= decodeString(6, 258, 49656);
        arrValueS[35]	= decodeString(cipherTable[282] + 1, 121, 51045);
        arrValueS[36]	= decodeString(15, 231, 83);
        arrValueS[37]	= decodeString(-cipherTable[27], cipherTable[0], 47532);
        arrValueS[38]	= decodeString(cipherTable[282] - 1, cipherTable[49], 44560);
        arrValueS[39]	= decodeString(cipherTable[282] + 1, (cipherTable[282] + 1) | 0x210, 50776);
        arrValueS[40]	= decodeString(cipherTable[282] - 1, cipherSeed | 0x1c0, 51028);
        arrValueS[41]	= decodeString(cipherTable[282] + 1, (cipherTable[282] + 1) | 0x202, 50864);
        arrValueS[42]	= decodeString(cipherTable[282] + 1, 306, 53716);
        arrValueS[43]	= decodeString(cipherTable[282], 138, 35);
        arrValueS[44]	= decodeString(cipherTable[282] + 1, cipherTable[352] + 1, 50776);
        arrValueS[45]	= decodeString(cipherSeed & 0x1c, (cipherSeed & 0x1c) | 0x30, 0xabc4 | ((cipherSeed & 0x1c) | 0x30));
        arrValueS[46]	= decodeString(cipherTable[282] + 1, cipherSeed | 0x1d0, 45176);

		// The tag is one of the AutoTransferDataService inquiry constants, and it says which
		// request this reply belongs to.
		int nListCount = rEvent.getTag();
		
		DataSet mDs = rEvent.getPaseData();
		log.debug(decodeString(53, 381, 29));
		mDs.printAllData();
		
		// Narrows the reply to the sub-data that holds the row list. The reply must contain it, or
		// getSubList is called on null.
		mDs = mDs.findData(decodeString(cipherTable[282] + 1, (cipherTable[282] + 1) | 0x1f0, 86));
		
		// Own-bank reply: rows are filtered, and the kept rows are labelled and copied into a new
		// list.
		if (nListCount == AutoTransferDataService.TRANSFER_INQ_자동이체_당행계좌결과조회) {	
			ArrayList<DataSet> arr = new ArrayList<DataSet>();
			for (DataSet temp : mDs.getSubList()) {			
				String sBank = temp.findString(decodeString(cipherTable[282] - 1, cipherTable[508], 51028));
				String sCheck = temp.findString(decodeString(cipherTable[282] - 1, 248, 51616));
				
				// The literal comes first in each comparison, so a row missing the check field is
				// skipped rather than throwing.
				if (decodeString(0, 32, 16).equals(sCheck)) {
					// Rows whose bank code equals one of three codes are dropped. These codes use
					// the same arguments as arrMath[10], arrMath[2] and arrMathS[39].
					if (!(decodeString(1, 77, 17).equals(sBank) || decodeString(1, 119, 16).equals(sBank) || decodeString(1, 72, 17).equals(sBank))) {
						// Keeps a row if its account matches either the dashed or the request
						// form. The field must be present, since equals is called on the value
						// read.
						if (temp.findString(decodeString(cipherTable[282] + 1, 323, 51616)).equals(m출금계좌번호) 
								|| temp.findString(decodeString(cipherTable[282] + 1, 323, 51616)).equals(m출금계좌번호Req)) {
							
							// Writes a fixed value into this field and then attaches the bank-name
							// resource string as its display attribute.
							temp.setData(decodeString(cipherTable[282] + 1, 438, 51045), decodeString(cipherSeed & 7, (cipherSeed & 7) | 0x218, ((cipherSeed & 7) | 0x218) & 0x74));
								
							temp.findData(decodeString(cipherTable[282] + 1, 438, 51045)).setAttribute(decodeString(6, 177, 68), getString(R.string.신한은행));
							// Looks up the status code in arrMath and takes the label at the same
							// index in arrValue. Example: a code equal to arrMath[3] gets
							// arrValue[3], and a code not in the list gets "".
							String sActual = Arrays.asList(arrMath).indexOf(temp.findString(decodeString(cipherTable[282] - 1, 333, 51028)))<0 ? 
									"" : Arrays.asList(arrValue).get(Arrays.asList(arrMath).indexOf(temp.findString(decodeString(cipherTable[282] - 1, 333, 51028))));
							// The attribute key built from (6, 177, 68) is used for every display
							// label in this method.
							temp.findData(decodeString(cipherTable[282] - 1, 333, 51028)).setAttribute(decodeString(6, 177, 68), 
									sActual);
							
							// Same lookup for the bank-code field read as sBank at 269, this time
							// using the arrMathS / arrValueS pair.
							sActual = Arrays.asList(arrMathS).indexOf(temp.findString(decodeString(cipherTable[282] - 1, cipherTable[508], 51028))
									)<0 ? "" : Arrays.asList(arrValueS).get(Arrays.asList(arrMathS).indexOf(temp
											.findString(decodeString(cipherTable[282] - 1, cipherTable[508], 51028))));
							temp.findData(decodeString(cipherTable[282] - 1, cipherTable[508], 51028)).setAttribute(decodeString(6, 177, 68), 
									sActual);
							
							// An empty or missing value gets no label. Otherwise four fixed codes
							// each map to their own label, and any other value gets the default
							// label built from (1, 31, 50692).
							if (!SHBStringUtil.isEmptyString(temp.findString(decodeString(1, 322, 44176)))) {
								if (temp.findString(decodeString(1, 322, 44176)).equals(decodeString(1, 111, 16))) {
									temp.findData(decodeString(1, 322, 44176)).setAttribute(decodeString(6, 177, 68), decodeString(cipherSeed & 7, cipherTable[33], 51424));
								} else if (temp.findString(decodeString(1, 322, 44176)).equals(decodeString(1, cipherTable[352], cipherTable[352] & 0x1c))) {
									temp.findData(decodeString(1, 322, 44176)).setAttribute(decodeString(6, 177, 68), decodeString(1, 144, 51189));
								} else if (temp.findString(decodeString(1, 322, 44176)).equals(decodeString(1, 119, 16))) {
									temp.findData(decodeString(1, 322, 44176)).setAttribute(decodeString(6, 177, 68), decodeString(cipherTable[282] - 1, (cipherTable[282] - 1) | 0x1b8, 51036));
								} else if (temp.findString(decodeString(1, 322, 44176)).equals(decodeString(1, 77, 17))) {
									temp.findData(decodeString(1, 322, 44176)).setAttribute(decodeString(6, 177, 68), decodeString(-cipherTable[27], cipherSeed | 0x90, 50692));
								} else {
									temp.findData(decodeString(1, 322, 44176)).setAttribute(decodeString(6, 177, 68), decodeString(1, 31, 50692));
								}
							}
							
							// Only rows that pass all three checks reach the list, so totalCount
							// counts matches rather than reply rows.
							arr.add(temp);
						}
					}
				}
			}
			
			// Summary for the detail screen: the row list, the count, a result-type marker, the
			// displayed account and both dates as shown on the buttons.
			int totalCount = arr.size();
			DataSet nextPageDS = new DataSet();
			nextPageDS.setSubList(arr);
			nextPageDS.addData(decodeString(0, 516, 44116), String.valueOf(totalCount));
			// The marker value uses the same arguments as m결과구분's initial value, which marks this
			// summary as the own-bank kind.
			nextPageDS.addData(decodeString(cipherTable[282], cipherTable[282] | 0x152, 45785), decodeString(cipherSeed & 7, (cipherSeed & 7) | 0xd1, 45785));
			nextPageDS.addData(decodeString(cipherTable[282] + 1, (cipherTable[282] + 1) | 0x138, 52604), m출금계좌번호);
			nextPageDS.addData(decodeString(cipherTable[282], 475, 51280), mInquiryStartDateBtn.getText().toString());
			nextPageDS.addData(decodeString(cipherTable[282], cipherTable[76], 51280), mInquiryEndDateBtn.getText().toString());
			
			nextPageDS.printAllData();
			
			// A list with no matches shows an alert and stays on this screen. The size is never
			// negative, so only zero takes this path.
			if(totalCount <= 0 ) {
				alert.showAlertMsg(R.string.자동이체결과조회_없음);
			} else {
				Intent nextScreen = new Intent(this, AutoTransferHistoryDetailListActivity.class);
				startActivity(nextScreen, nextPageDS);
			}
		} else if (nListCount == AutoTransferDataService.TRANSFER_INQ_자동이체_타행계좌결과조회) {
			ArrayList<DataSet> arr = new ArrayList<DataSet>();			
			// Every reply row is kept unfiltered, and rows are changed in place in the reply's own
			// list.
			arr = mDs.getSubList();
			
			log.debug(decodeString(25, 145, 29));
			
			for (DataSet temp : arr) {
				// The bank name comes from bcm using the code stored in the same field, and it
				// becomes that field's display attribute.
				temp.findData(decodeString(cipherTable[282] + 1, cipherTable[139], 53408)).setAttribute(decodeString(6, 177, 68), bcm.getBankName(temp.findString(decodeString(cipherTable[282] + 1, cipherTable[139], 53408))));

				// Two-way mapping: the code from (1, 111, 16) gets the same label as the second
				// own-bank case, and any other non-empty value gets the default label.
				if (!SHBStringUtil.isEmptyString(temp.findString(decodeString(1, 322, 44176)))) {					
					if (temp.findString(decodeString(1, 322, 44176)).equals(decodeString(1, 111, 16))) {
						temp.findData(decodeString(1, 322, 44176)).setAttribute(decodeString(6, 177, 68), decodeString(1, 144, 51189));
					} else {
						temp.findData(decodeString(1, 322, 44176)).setAttribute(decodeString(6, 177, 68), decodeString(1, 31, 50692));
					}
				}
							
				// Logs the row's bank field, its status code and the attached status label for
				// each row.
				log.debug(decodeString(1, 500, 29) + temp.findString(decodeString(6, 49, 53408))
						+ decodeString(cipherSeed & 7, (cipherSeed & 7) | 0x44, 0) + temp.findString(decodeString(1, 322, 44176))
						+ decodeString(cipherSeed & 7, (cipherSeed & 7) | 0x44, 0) + temp.findData(decodeString(1, 322, 44176)).getAttribute(decodeString(6, 177, 68)));
			}
			
			int totalCount = arr.size();
			DataSet nextPageDS = new DataSet();
			nextPageDS.setSubList(arr);
			// setData is used here where the own-bank branch uses addData, but the keys and order
			// are the same.
			nextPageDS.setData(decodeString(0, 516, 44116), String.valueOf(totalCount));
			nextPageDS.setData(decodeString(cipherTable[282] + 1, (cipherTable[282] + 1) | 0x138, 52604), m출금계좌번호);
			nextPageDS.setData(decodeString(cipherTable[282], 475, 51280), mInquiryStartDateBtn.getText().toString());
			nextPageDS.setData(decodeString(cipherTable[282], cipherTable[76], 51280), mInquiryEndDateBtn.getText().toString());
			
			// Marker built with different arguments from the own-bank marker, set last.
			nextPageDS.setData(decodeString(cipherTable[282], cipherTable[282] | 0x152, 45785), decodeString(cipherSeed & 7, (cipherSeed & 7) | 0x68, 45785));
			
			if (totalCount <= 0) {
				alert.showAlertMsg(R.string.자동이체결과조회_없음);
			} else {
				Intent nextScreen = new Intent(this, AutoTransferHistoryDetailListActivity.class);
				startActivity(nextScreen, nextPageDS);
			}
		}
	}	

	public void reSetData(DataSet aDS) {
	}
	
	/**
	 * Start-date picker. It rejects a start date that is the same as or later than the current end
	 * date.
	 */
	private void showCalendarDialog1(final Button mDateShowBtn, final String strContent) {
		showCalendarDialog(mDateShowBtn.getText().toString(), false, true, new CommonAlertCalendar.Callbacks() {
			// The callback's own byte table, used only by its decodeString below.
			private static final byte[] cipherTable = {124, -84, 7, -119};
			private static int cipherSeed = 175;

			@Override
			public void onDateSelected(boolean isSet, String selectedDate) {
				// A selection that arrives after the activity has begun finishing is ignored.
				if(isFinishing()) {
					return;
				}

				// The date is checked and applied only when isSet is false; a true isSet leaves
				// the button unchanged.
				if (!isSet) {						
					// decodeString(0,0,0) here is a single char, since its length is 2 * 0 + 1. It
					// is stripped from both dates before comparing.
					String strDate = selectedDate.replace(decodeString(0, 0, 0).intern(), "");						
					String strEnd = mInquiryEndDateBtn.getText().toString();
					
					// An empty end date skips the check, so any start date is accepted.
					if (!strEnd.equals("")) {						
						// compareTime >= 0 means the start is not earlier than the end. Equal
						// dates are refused as well.
						if (SHBTimeUtil.compareTime(strDate, strEnd.replace(decodeString(0, 0, 0).intern(), ""))>=0) {								
							alert.showCustomAlert(getString(R.string.transfer_이체기간오류1));
							return;
						}							
					}
					
					setDateBtn(mDateShowBtn, selectedDate, strContent);
				}
			}

			// Builds 2 * lengthArg + 1 bytes. The first is 46 - 3 * valueArg, and each later byte
			// subtracts key[key_ndx], starting at 4 - 4 * offsetArg. new String(bytes, 0) uses
			// high byte 0, so every char falls in 0 to 255.
			private static String decodeString(int lengthArg, int offsetArg, int valueArg) {
				int ndx = -1;
				int key_ndx = 4 - offsetArg * 4;
				int value = 46 - valueArg * 3;
				int length = lengthArg * 2 + 1;
				byte[] key = cipherTable;
				byte[] tmpK = new byte[length];
				int last = length - 1;
				if (key == null) {
					value += -key_ndx++;
				}
				while (true) {
					ndx++;
					tmpK[ndx] = (byte) value;
					if (ndx == last) {
						return new String(tmpK, 0);
					}
					byte step = key[key_ndx];
					key_ndx++;
					value += -step;
				}
			}
		});		
	}
	
	/**
	 * End-date picker. It rejects an end date that is the same as or earlier than the current
	 * start date.
	 */
	private void showCalendarDialog2(final Button mDateShowBtn, final String strContent) {
		showCalendarDialog(mDateShowBtn.getText().toString(), false, true, new CommonAlertCalendar.Callbacks() {
			private static final byte[] cipherTable = {52, -60, -39, 48};
			private static int cipherSeed = 56;

			@Override
			public void onDateSelected(boolean isSet, String selectedDate) {
				if(isFinishing()) {
					return;
				}

				if (!isSet) {						
					String strDate = selectedDate.replace(decodeString(0, 0, 0).intern(), "");						
					String strStart = mInquiryStartDateBtn.getText().toString();
					
					if (!strStart.equals("")) {						
						// Argument order is the reverse of the start picker, so >= 0 here means
						// the start is not before the chosen end.
						if (SHBTimeUtil.compareTime(strStart.replace(decodeString(0, 0, 0).intern(), ""), strDate)>=0) {								
							alert.showCustomAlert(getString(R.string.transfer_이체기간오류2));
							return;
						}							
					}
					
					setDateBtn(mDateShowBtn, selectedDate, strContent);
				}
			}

			// Builds 3 * lengthArg + 1 bytes, starting at 3 * valueArg + 46 and adding each step
			// from index 4 - 2 * offsetArg. For (0,0,0) it gives one byte and reads no table
			// entry.
			private static String decodeString(int offsetArg, int lengthArg, int valueArg) {
				int key_ndx = 4 - offsetArg * 2;
				int length = lengthArg * 3 + 1;
				int value = valueArg * 3 + 46;
				int ndx = 0;
				byte[] key = cipherTable;
				byte[] tmpK = new byte[length];
				int last = length - 1;
				if (key == null) {
					value += key_ndx++;
				}
				while (true) {
					tmpK[ndx] = (byte) value;
					if (ndx == last) {
						return new String(tmpK, 0);
					}
					ndx++;
					byte step = key[key_ndx];
					key_ndx++;
					value += step;
				}
			}
		});		
	}
	
	/**
	 * Sets the visible date, and sets the content description to the label, a one-char separator
	 * (lastIndex 0) and the date.
	 */
	private void setDateBtn(Button btn, String date, String cd) {
		btn.setText(date);
		btn.setContentDescription(cd + decodeString(0, 23, 0) + date);
	}
	
	/**
	 * Only fills the two date buttons; no request is sent. The start date passes both offsets to
	 * getCommonCalendar with today's date, and the end date always passes 0, 0.
	 */
	private void startParameterisedService(int startDate, int endDate) {
		final String startDateString = SHBTimeUtil.getCommaFormatDate(SHBTimeUtil.getCommonCalendar(SHBTimeUtil.getTodayDate(), startDate, endDate));
		final String endDateString = SHBTimeUtil.getCommaFormatDate(SHBTimeUtil.getCommonCalendar(SHBTimeUtil.getTodayDate(), 0, 0));

		// The description labels use the same arguments as the date keys in the requests and
		// summaries, so a label and its key are the same string.
		setDateBtn(mInquiryStartDateBtn, startDateString, decodeString(cipherTable[282], 475, 51280));
		setDateBtn(mInquiryEndDateBtn, endDateString, decodeString(cipherTable[282], cipherTable[76], 51280));
	}

	@Override
	public void onClick(View v) {
		// The request carries the request-form account and the dates exactly as the buttons show
		// them. The reply arrives later in onCompleteDataService.
		if (v.getId() == R.id.확인B) {
			DataSet mDs = new DataSet();
			mDs.setData(decodeString(cipherTable[282] + 1, (cipherTable[282] + 1) | 0x138, 52604), m출금계좌번호Req);
			mDs.setData(decodeString(cipherTable[282], 475, 51280), mInquiryStartDateBtn.getText().toString());
			mDs.setData(decodeString(cipherTable[282], cipherTable[76], 51280), mInquiryEndDateBtn.getText().toString());			
			
			// Any m결과구분 value other than the initial one sends the other-bank inquiry.
			if (decodeString(cipherSeed & 7, (cipherSeed & 7) | 0xd1, 45785).equals(m결과구분))
				mDataService.TRANSFER_INQ_자동이체_당행계좌결과조회(mDs, mLogInHelper.getLogInInfo());				
			else
				mDataService.TRANSFER_INQ_자동이체_타행계좌결과조회(mDs, mLogInHelper.getLogInInfo());				
		}
		else if (v.getId()== R.id.조회계좌선택B) {
			// Opens the withdrawal-capable account list; the picked row replaces both account
			// fields and the button text.
			mAccListUtil.showAccountList(this, AccountListUtil.SHOW_ACCOUNT_LIST_TYPE.출금가능계좌, 
					decodeString(cipherSeed & 7, cipherTable[335] + 1, 45204), new AdapterView.OnItemClickListener() {
						// The listener's own 17-entry step table.
						private static final short[] cipherTable = {45, -119, 41, -114, 894, -6386, 3802, -5850, -6386, 3802,
								-5850, 6386, -6386, 3746, -5826, 4930, 2882};
						private static int cipherSeed = 208;

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							final DataSet ds = (DataSet) arg0.getItemAtPosition(arg2);
							// The dashed number is built from three fields of the picked row. The
							// middle field is also stored on its own as the request form.
							String getOutAccountNo = CodeUtils.getBankAccountNumbersByNewOneWithDash(ds.findString(decodeString(0, 0, 0).intern()), 
									ds.findString(decodeString(1415, 3, 3).intern()), ds.findString(decodeString(1373, 7, 2).intern()));
							
							m출금계좌번호 = getOutAccountNo;
							m출금계좌번호Req = ds.findString(decodeString(1415, 3, 3).intern());
							
							((Button)findViewById(R.id.조회계좌선택B)).setText(getOutAccountNo);
						}

						// Builds 7 - lengthArg chars. The first is 49888 - 4 * valueArg, and each
						// next char subtracts key[k] and adds 726, with k starting at 11 -
						// offsetArg. Example: (0,0,0) gives 7 chars and reads key[11] to key[16],
						// the last entry; (1415,3,3) gives 4 chars and reads key[8] to key[10].
						private static String decodeString(int valueArg, int offsetArg, int lengthArg) {
							int value = 49888 - valueArg * 4;
							int length = 7 - lengthArg;
							int ndx = -1;
							int key_ndx = 10 - offsetArg;
							short[] key = cipherTable;
							char[] tmpK = new char[length];
							int last = length - 1;
							if (key == null) {
								value = key_ndx + -value + 726;
							}
							while (true) {
								ndx++;
								key_ndx++;
								tmpK[ndx] = (char) value;
								if (ndx == last) {
									return new String(tmpK);
								}
								value = value + -key[key_ndx] + 726;
							}
						}
					} );
		}
		else if (v.getId()== R.id.조회기간1B){
			// Each period button selects its own index and passes its own offset pair: (0, -7),
			// (-1, 0) or (-3, 0).
			setSelectPeroidBtn(0);
			startParameterisedService(0, -7);
		}
		else if (v.getId()== R.id.조회기간2B){
			setSelectPeroidBtn(1);
			startParameterisedService(-1, 0);
		}
		else if (v.getId()== R.id.조회기간3B){
			setSelectPeroidBtn(2);
			startParameterisedService(-3, 0);
		}
		else if (v.getId()==R.id.inquiryStartDateBtn){
			// The label passed here becomes the button's content description once a date is
			// picked.
			showCalendarDialog1(mInquiryStartDateBtn, decodeString(cipherTable[282], 475, 51280));
		}
		else if (v.getId()==R.id.inquiryEndDateBtn){
			showCalendarDialog2(mInquiryEndDateBtn, decodeString(cipherTable[282], cipherTable[76], 51280));
		}
	}

	/**
	 * Step table for the outer decodeString. Some entries are also read directly as call
	 * arguments, for example cipherTable[282], so changing one entry changes both strings and
	 * arguments.
	 */
	private static final short[] cipherTable = {81, -125, 65, -81, 6480, 428, 198, 199, 196, 197, 200, -8768, -1480, 640, 195,
			194, 193, 2576, -6860, 3773, 3803, 14563, -16679, 2576, -6615, 1960, 5215, -7, 196, 197, 198, 199, 200, 201,
			202, 203, -3080, 1344, 428, 193, 195, 194, 7216, -136, 377, -6329, 21220, 236, 187, 174, 196, 196, 196, 188,
			1421, 403, -10448, 7308, -2880, 6772, 204, 7200, 1424, -4172, 3360, 4032, -5355, 1883, 1540, 196, -21329,
			7036, 202, 203, 200, 222, 170, 198, 3923, 2744, -5924, 199, 196, 197, 195, 194, -2776, 21180, -10736, -2800,
			14125, -14321, 1540, -4256, 5636, -7888, 204, 205, 3483, 2772, 1744, -7888, 80, -1547, -5005, 3052, -2516,
			3052, 4129, -6329, 200, 7819, 1421, 201, 202, 203, 196, 197, 4256, -5103, -4821, 6704, 1540, 198, 199, 195,
			1755, -7888, 9329, -2380, -6877, -6580, 8540, -7888, -3836, 428, 7216, -136, 14903, 206, 202, -14346, -6329,
			206, 184, -14345, 1540, -21329, 7036, -1680, 196, 196, 196, 196, 196, 196, 196, 196, -11961, 1421, -6937,
			2492, 4312, 11849, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 3808, -3395, -3829, 3956, -360,
			6832, 633, 201, 206, 193, 192, 185, 220, -5669, 220, 7008, -3080, 18375, -14339, -367, -1821, 2997, 14512,
			-21333, 7036, 6311, 605, -6329, 196, -21332, 7036, -2552, 2961, 195, -21328, 7036, 1421, -3461, 3853, -1393,
			-6580, 196, 9044, 1540, -875, -3689, 201, 200, -2192, -3764, 21212, -20147, 6048, 179, 1540, 197, 196,
			-21336, 7036, 199, 198, 200, 182, 201, 189, 125, 279, 182, 209, 200, 183, 190, 198, 127, -14312, 1540,
			-21337, 7036, -6899, 6864, 623, -5763, 5432, 12331, -14304, -6580, 6981, -6329, 1569, 748, -6989, 21336,
			-14312, 1540, -4256, 4077, -6329, 21220, -19556, 1421, 4795, -1568, 15889, 192, 193, 194, 195, 4, -6412,
			3440, 2548, 140, 3964, 191, -5948, 6704, 224, 14676, -13724, -6899, 6703, 1540, -3888, 6520, 604, 14752,
			-12752, -2532, 908, 604, 14753, 7308, -2880, 6772, 224, -6940, -1903, -1565, 3749, -2185, 1540, 7308, -2880,
			6772, 7008, -1380, 224, -7888, -128, 7308, -2880, 6772, 272, -6899, -129, 7308, -2880, 6772, 3676, 1344,
			448, -6340, 6641, 1540, -756, -6664, -6300, 6130, -5962, 10700, -3028, -6899, 7819, 1421, -10073, 4316,
			3724, 112, -9460, 3440, 1372, 3247, 428, 196, -6356, 1680, 4077, -405, -1180, 196, -2184, 192, 191, 190,
			132, 428, 189, 6233, 631, 2684, -7989, 5897, -6580, 6981, -6329, 188, 190, 202, -15735, 196, -2184, 196,
			196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, -14313,
			-4851, 5215, 1540, 13360, -21164, 272, 7224, 3808, 10869, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196,
			196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 206, 202, -12787, -7888, -6329, 6652, 3853,
			-1393, -6580, -2360, 2748, 1768, 4928, -1572, -6356, -812, 7308, 3483, 2772, 185, -6329, -4256, 4077, -6329,
			21220, -14312, -2720, 3104, 1540, 13369, 1512, -7879, 6560, -589, 15880, -13724, -3283, 1491, 16300, -12736,
			-7888, 3808, -4844, 1401, 175, -5763, 5432, -601, -7888, -21330, 7036, 197, -21330, 7036, -21331, 7036, 224,
			4, -6668, -21334, 7036, -6804, 5516, -6356, -21335, 7036, 196, 179, 194, 213, 191, 199, 1960, 2548, -2135,
			4263, 1540, 1165, 2191, -6356, 6532, -7888, -6580, 6981, -6329, -3168, -2784, 6760, -224, 2324, -4256, 4077,
			-6329, 21220, -19556, 1421, 4224, -6329, 21221, 4256, -3976, -5948, 6704, 1540, 204, 196};

	/**
	 * Used only in bit masks for call arguments: 42 & 7 = 2, 42 >>> 1 = 21 and 42 & 0x1c = 8.
	 */
	private static int cipherSeed = 42;	

	/**
	 * Builds lastIndex + 1 chars. The first is baseValue + 32, and each next char adds
	 * cipherTable[i] - 196, with i running from tableOffset + 5 to tableOffset + 4 + lastIndex.
	 * Example: (1, 118, 16) gives two chars and reads only cipherTable[123]. An offset too near
	 * the end of the table throws ArrayIndexOutOfBoundsException.
	 */
	private static String decodeString(int lastIndex, int tableOffset, int baseValue) {
		short[] key = cipherTable;
		int ndx = 0;
		int length = lastIndex + 1;
		int tmpK_value = baseValue + 32;
		int key_ndx = tableOffset + 4;

		char[] tmpK = new char[length];

		int tmpK_ndx = length - 1;

		if (key==null) {
			tmpK_value = tmpK_ndx + key_ndx - 196;
		}
		
		while (true) {
			tmpK[ndx] = (char) tmpK_value;

			if (ndx == tmpK_ndx) {
				// The result is interned, so equal strings share one instance, but callers still
				// compare with equals.
				return new String(tmpK).intern();
			}
			key_ndx++;
			ndx++;
			// The (char) cast keeps only the low 16 bits, so running sums wrap modulo 65536.
			tmpK_value = tmpK_value + key[key_ndx] - 196;
		}
	}
}
