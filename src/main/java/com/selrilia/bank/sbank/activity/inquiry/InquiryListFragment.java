/*
 * Shows the account records returned by the inquiry service as one grouped, sorted list and moves
 * to a detail screen when a row is tapped. onActivityCreated sends the list request.
 * onCompleteDataService handles the reply. It reads six category totals and sorts the accounts
 * into seven category buckets. It writes display fields, the category total and a position value
 * into each DataSet in place. It then joins the buckets, sorts them with AccComparator and binds
 * them through InquiryListAdapter. loadTotalLayout fills a cached header with three overall
 * totals, which getTotalLayout hands to the base class. Every field key and code is built at run
 * time by a decodeString method, and the fragment, comparator, adapter and click listener each
 * keep their own table and decoding rule.
 */
package com.selrilia.bank.sbank.activity.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.account.AccountDetailListActivity;
import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.activity.account.InquiryFragment;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.dataservice.inquiry.InquiryDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Relies on members it inherits from InquiryFragment and does not declare: mBaseActivity, alert,
 * the two-argument startActivity and the onCompleteDataService chain it calls through super.
 */
public class InquiryListFragment extends InquiryFragment {
	/**
	 * Public category codes, one digit string each. ACC_TYPE_정기적금신탁1 and ACC_TYPE_정기적금신탁2 both
	 * name one category, so that category has two codes.
	 */
	public static final String ACC_TYPE_입출금 = "1";
	public static final String ACC_TYPE_정기적금신탁1 = "2";
	public static final String ACC_TYPE_정기적금신탁2 = "3";
	public static final String ACC_TYPE_펀드 = "4";
	public static final String ACC_TYPE_외환 = "5";
	public static final String ACC_TYPE_골드 = "6";
	public static final String ACC_TYPE_대출 = "7";
	
	/**
	 * Single-letter sort codes. In letter order they run 입출금 (A), 정기적금 (B), ISA (C), 펀드 (D), 대출
	 * (E), 외환 (F), 골드 (G), which is not the order in which they are declared.
	 */
	public static final String SORT_TYPE_입출금 = "A";
	public static final String SORT_TYPE_정기적금 = "B";
	public static final String SORT_TYPE_펀드 = "D";
	public static final String SORT_TYPE_외환 = "F";
	public static final String SORT_TYPE_골드 = "G";
	public static final String SORT_TYPE_대출 = "E";
	public static final String SORT_TYPE_ISA = "C";
	
	/**
	 * Five-character codes for the three loan account kinds, named by kind.
	 */
	public static final String LOAN_일반대출계좌 = "L1110";
	public static final String LOAN_한도대출계좌 = "L1120";
	public static final String LOAN_당좌대출계좌 = "D1170";
	
	// 암호화된 문자열 데이터
	private static final short[] STRING_DATA = {21, 68, 44, 24, 1756, 19003, -15971, -1912, -6424, 6501, -4165, 14226, -13227,
			-8364, 1756, 3312, -1912, 3969, -1697, -843, 6832, -4088, 2016, 3836, -6424, 3684, -1348, 3377, -10549,
			3840, -7116, 16, 5697, -4116, 3056, -8124, -6424, 20751, -15975, 3273, 11847, -13339, -1697, -843, -3252,
			6196, -260, -307, -280, -280, -281, -6909, 6329, -6929, 5056, 3273, -1212, -1697, -843, 4783, -6176, -4200,
			2877, 3221, -316, -307, -280, -279, -282, 6532, -8632, 3221, 199, 6296, -8876, 6889, -3932, -3797, 1421,
			4655, -2436, 559, 8628, -8124, -8124, 4396, 3549, -141, 3056, -8124, -448, 6832, -3356, 6296, -273, -286,
			6532, -6424, 3684, -1348, 6905, -10685, 21111, -278, -299, -7140, 6832, -952, -2436, -6424, 20751, -15975,
			3273, -4353, 3548, 3549, -8124, 18988, -13339, 1428, -10465, 240, 5697, 6832, -3356, 6296, -252, -7416, -80,
			2341, -1697, -843, 6832, -3356, 6296, -8124, 6496, -7056, 3784, 903, -2072, -7056, 6532, -3480, -1008, 840,
			2968, -7056, -843, -277, -285, -273, -287, -280, -279, -281, -278, -6424, 3684, -1348, 6905, -10685, -299,
			-280, -274, -287, 3784, 10416, -13339, -1697, -843, -8124, -2940, 1756, 19003, -15971, -1912, 17028, -13339,
			-1697, -843, -8124, 5929, 1428, -10465, 240, 5697, 6532, -5352, -3252, 6196, 3784, -2643, -1697, -843,
			-3252, 6196, -275, -290, -279, -261, -270, -298, 1279, -8364, -604, 6832, 889, -1697, -843, -1538, 905,
			-2436, 6532, 12652, -13339, -1697, -843, 2208, -8465, 2550, 4956, -1077, -8364, -604, 6832, -952, -2436,
			5544, -1620, 1116, -2040, -297, -282, -263, -285, -277, -276, -277, -276, -278, -277, -283, -245, -273,
			-275, -326, -240, -289, -272, -291, -273, -284, -287, -349, -15040, 3780, -3927, -6909, 5824, -6424, 20736,
			-21256, 3504, -4428, 6832, -5904, 19572, -15152, -6424, 6480, 3332, -11172, 21256, -19744, 5264, 13640,
			-15342, -941, -4357, -252, 19506, -5940, 6832, -3300, 6272, -4484, -2436, 4783, -1612, -7056, 14226, -13227,
			-8364, 20736, -13339, -1697, -843, 6532, -407, -8237, 5697, -843, 3824, -10685, -277, -281, 6532, -3571,
			4783, -6939};
	/**
	 * Mutable static used as arithmetic input for decodeString arguments. For example, stringSeed
	 * & 0xf is 5 and stringSeed + 1 is 150. Assigning it another value would change every key
	 * derived from it.
	 */
	private static int stringSeed = 149;
	
	/**
	 * Set in onCreateView and given a new adapter on each list reply.
	 */
	private ListView mListView = null;
	/**
	 * Inflated the first time an empty reply arrives and reused after that.
	 */
	private View mFooterView = null;
	
	/**
	 * Holds the totals header. It stays null until loadTotalLayout first runs, so getTotalLayout
	 * returns null before the first non-empty reply.
	 */
	private View mTotalLayoutView = null;
	
	/**
	 * Raw body of the last list reply, kept only when it arrived as a String. goDetail copies it
	 * into the loan, forex and gold navigation data.
	 */
	private String accountOriginalString = null;

	/**
	 * Created in onCreateView, so onActivityCreated, which sends the request through it, depends
	 * on the view having been created first.
	 */
	private InquiryDataService mDataService = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without a parent, so the view is not attached here; the returned view is what
		// the framework places in the container.
		View resourceValue = inflater.inflate(R.layout.inquiry_list_fragment, null);
		mListView = (ListView) resourceValue.findViewById(R.id.list);
		mDataService = new InquiryDataService(this);
		return resourceValue;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    // Sends the request each time the activity is created. Only replies whose tag equals
	    // InquiryDataService.INQUIRY_LIST_SERVICE are processed below.
	    mDataService.requestInquiryListService();
	}
	
	
	/**
	 * Gets the tag and parsed data first. Any tag other than the list request goes straight to the
	 * base class. In the list path, a missing account group or an empty account list ends early. A
	 * non-empty list is bucketed, has fields written into each entry, is sorted and is bound.
	 */
	@Override
	public void onCompleteDataService(RequestEvent paramRequestEvent) {
		int requestStatus = paramRequestEvent.getTag();
		DataSet responseData = paramRequestEvent.getPaseData();
		if (requestStatus == InquiryDataService.INQUIRY_LIST_SERVICE) {
			mBaseActivity.showLockScreen(0);
			responseData.printAllData();
			// stringSeed & 0xf is 5, so this lookup key is six characters long.
			DataSet accountGroup = responseData.findData(decodeString(54806, 75, stringSeed & 0xf));

			// Runs before the null check below, so even a reply without an account group replaces
			// accountOriginalString.
			if (paramRequestEvent.getReceiveData() instanceof String) {
			    accountOriginalString = (String) paramRequestEvent.getReceiveData();
			}
			
			// With no account group nothing is bound, and the list keeps its previous adapter and
			// rows.
			if (accountGroup == null) {
				return;
			}
			
			ArrayList<DataSet> allAccountList = accountGroup.getSubList();
			// Null and empty lists take the same path. An empty adapter replaces any earlier rows
			// and the not-found footer is attached. The totals header is not loaded on this path.
			if (allAccountList == null || allAccountList.size() == 0) {
				InquiryListAdapter adapter = new InquiryListAdapter(mBaseActivity,
						allAccountList != null ? allAccountList : new ArrayList<DataSet>(), R.layout.inquiry_list_adapter);
				mListView.setAdapter(adapter);
				if (mFooterView == null) {
					mFooterView = mBaseActivity.getLayoutInflater().inflate(R.layout.account_not_found, null);
				}
				// Runs on every empty reply and always reuses the one cached footer view.
				mListView.addFooterView(mFooterView);
				return;
			}
											
			// Each total is read as text. Every match of a one-character pattern is removed with
			// replaceAll, which treats the pattern as a regular expression, and the rest is
			// parsed. parseLong throws NumberFormatException when the rest is not a plain integer,
			// and nothing here catches it. All six totals use the same pattern.
			long depositTotal = Long.parseLong(responseData.findString(decodeString(3847, 104, 7)).replaceAll(decodeString(54880, -STRING_DATA[164], 0), ""));
			long savingTotal = Long.parseLong(responseData.findString(decodeString(3703, 256, 8)).replaceAll(decodeString(54880, -STRING_DATA[164], 0), ""));
			long fundTotal = Long.parseLong(responseData.findString(decodeString(780, 126, 6)).replaceAll(decodeString(54880, -STRING_DATA[164], 0), ""));
			long loanTotal = Long.parseLong(responseData.findString(decodeString(9100, 9, 4)).replaceAll(decodeString(54880, -STRING_DATA[164], 0), ""));
			long forexTotal = Long.parseLong(responseData.findString(decodeString(-STRING_DATA[33], 116, 4)).replaceAll(decodeString(54880, -STRING_DATA[164], 0), ""));
			long goldTotal = Long.parseLong(responseData.findString(decodeString(10660, 293, 6)).replaceAll(decodeString(54880, -STRING_DATA[164], 0), ""));
            
			// Buckets are appended to filterAccountList in the order A, C, B, D, E, F, G before
			// sorting.
			ArrayList<DataSet> listA_입출금 = new ArrayList<DataSet>();
			ArrayList<DataSet> listB_적금신탁 = new ArrayList<DataSet>();
			ArrayList<DataSet> listD_펀드 = new ArrayList<DataSet>();
			ArrayList<DataSet> listE_대출 = new ArrayList<DataSet>();
			ArrayList<DataSet> listF_외환 = new ArrayList<DataSet>();
			ArrayList<DataSet> listG_골드 = new ArrayList<DataSet>();
			ArrayList<DataSet> listC_ISA = new ArrayList<DataSet>();
			
			// Each account lands in at most one bucket. The account-number prefix test runs first,
			// so an account with either prefix goes to the ISA bucket whatever its type. A type
			// matching none of the branches leaves the account out of every bucket. Each branch
			// writes the same key with a value of its own before adding the account.
			for (int i = 0; i < allAccountList.size(); i++) {
				String type = allAccountList.get(i).findString(decodeString(4228, -STRING_DATA[104], -STRING_DATA[104] & 7));
				String accountNo = allAccountList.get(i).findString(decodeString(10696, 175, 3));
				// Both prefixes are three characters long, because lastIndex 2 yields three
				// characters.
				if (accountNo.startsWith(decodeString(54874, STRING_DATA[1], 2)) || accountNo.startsWith(decodeString(54874, 70, 2))) {
					allAccountList.get(i).setData(decodeString(3703, 194, 3), decodeString(54857, -STRING_DATA[46], 0));
					listC_ISA.add(allAccountList.get(i));
				} else if (type.equals(decodeString(54875, 271, 0))) {
					allAccountList.get(i).setData(decodeString(3703, 194, 3), decodeString(54859, -STRING_DATA[234], 0));
					listA_입출금.add(allAccountList.get(i)); //입출금만 넣은 리스트 추가
				} else if (type.equals(decodeString(54874, -STRING_DATA[164], 0)) || type.equals(decodeString(54873, -STRING_DATA[164], 0))) {
					allAccountList.get(i).setData(decodeString(3703, 194, 3), decodeString(54858, -STRING_DATA[234], 0));
					listB_적금신탁.add(allAccountList.get(i));  //정기적금신탁만 넣은 리스트 추가
				} else if (type.equals(decodeString(54872, 271, 0))) {
					allAccountList.get(i).setData(decodeString(3703, 194, 3), decodeString(54856, -STRING_DATA[234], 0));
					listD_펀드.add(allAccountList.get(i)); //펀드만 넣은 리스트 추가
				} else if (type.equals(decodeString(54869, 271, 0))) {
					allAccountList.get(i).setData(decodeString(3703, 194, 3), decodeString(54855, -STRING_DATA[234], 0));
					listE_대출.add(allAccountList.get(i));
				} else if (type.equals(decodeString(54871, 271, 0))) {
					allAccountList.get(i).setData(decodeString(3703, 194, 3), decodeString(54854, -STRING_DATA[234], 0));
					listF_외환.add(allAccountList.get(i)); //외환만 넣은 리스트 추가
				} else if (type.equals(decodeString(54870, 271, 0))) {
					allAccountList.get(i).setData(decodeString(3703, 194, 3), decodeString(54853, -STRING_DATA[234], 0));
					listG_골드.add(allAccountList.get(i)); //골드만 넣은 리스트 추가
				}
			}
	
            //최종 계좌리스트 만들기위한 임시 리스트
			ArrayList<DataSet> filterAccountList = new ArrayList<DataSet>();

            // For each deposit account, three display fields get fixed values shared by the group,
            // and depositTotal is written to every entry. A position value records where the entry
            // sits in its group. Each later group repeats this pattern with its own values and
            // total.
            for (int i = 0; i < listA_입출금.size(); i++) {
            	listA_입출금.get(i).setData(decodeString(4228, -STRING_DATA[242], -STRING_DATA[242] & 7), decodeString(3847, 296, 3));
            	listA_입출금.get(i).setData(decodeString(4228, stringSeed + 1, stringSeed & 0xf), decodeString(3847, STRING_DATA[31], 7));
            	listA_입출금.get(i).setData(decodeString(4228, 210, 8), decodeString(54835, 248, 0));
            	listA_입출금.get(i).setData(decodeString(3832, stringSeed & 0xf, (stringSeed & 0xf) - 2), String.valueOf(depositTotal)); // 계좌 총 잔액
            	
            	// A group of one gets one fixed code. In a larger group the last entry gets a
            	// second code and every other entry gets its index as text, so a group of three is
            	// marked "0", "1" and then the last-entry code.
            	if (listA_입출금.size() == 1) // 계좌가 한개 있을때 
            		listA_입출금.get(i).setData(decodeString(54851, 110, 4), decodeString(54854, -STRING_DATA[234], 0));
            	else {
            		if (i == listA_입출금.size() - 1) // 계좌가 여러개 있을때
            			listA_입출금.get(i).setData(decodeString(54851, 110, 4), decodeString(54848, -STRING_DATA[46], 0));
            		else
            			listA_입출금.get(i).setData(decodeString(54851, 110, 4), String.valueOf(i));
            	}
            	
            	filterAccountList.add(listA_입출금.get(i)); // 계좌 리스트에 추가
        	
            }
            
            // 첫 번째 계좌만 추가하고 그 잔액은 정기적금 총액에서 뺀다
            if (listC_ISA.size() > 0) {
            	// Only listC_ISA.get(0) is used, and any later ISA entries never reach
            	// filterAccountList. Its balance is cleaned with replace, a literal removal, not
            	// with the regular-expression replaceAll used for the totals. Because it stands
            	// alone, it gets the single-entry position code.
            	long isaBalance = Long.parseLong(listC_ISA.get(0).findString(decodeString(3832, stringSeed | 0xa, (stringSeed | 0xa) & 1)).replace(decodeString(54880, -STRING_DATA[164], 0), ""));
            	listC_ISA.get(0).setData(decodeString(4228, -STRING_DATA[242], -STRING_DATA[242] & 7), decodeString(54851, 106, 2));
            	listC_ISA.get(0).setData(decodeString(4228, stringSeed + 1, stringSeed & 0xf), decodeString(3832, -STRING_DATA[149], 3));
            	listC_ISA.get(0).setData(decodeString(3832, stringSeed & 0xf, (stringSeed & 0xf) - 2), String.valueOf(isaBalance));
            	listC_ISA.get(0).setData(decodeString(54851, 110, 4), decodeString(54854, -STRING_DATA[234], 0));
            	filterAccountList.add(listC_ISA.get(0));
            	// This must happen before the 적금신탁 loop below, since that loop writes savingTotal
            	// into each of its entries. For example, a total of 5000000 with an ISA balance of
            	// 1200000 leaves 3800000 on every 적금신탁 entry.
            	savingTotal -= isaBalance;
            }
            
            // Same pattern as the deposit loop. The group total is savingTotal, already reduced by
            // the ISA balance.
            for (int i = 0; i < listB_적금신탁.size(); i++) {
            	listB_적금신탁.get(i).setData(decodeString(4228, -STRING_DATA[242], -STRING_DATA[242] & 7), decodeString(4228, STRING_DATA[72] - 1, (STRING_DATA[72] - 1) & 0x1d));
            	listB_적금신탁.get(i).setData(decodeString(4228, stringSeed + 1, stringSeed & 0xf), decodeString(4228, 271, 8));
            	listB_적금신탁.get(i).setData(decodeString(3832, stringSeed & 0xf, (stringSeed & 0xf) - 2), String.valueOf(savingTotal)); // 계좌 총 잔액
            	if (listB_적금신탁.size() == 1) 
            		listB_적금신탁.get(i).setData(decodeString(54851, 110, 4), decodeString(54854, -STRING_DATA[234], 0));
            	else {
            		if (i == listB_적금신탁.size() - 1) 
            			listB_적금신탁.get(i).setData(decodeString(54851, 110, 4), decodeString(54848, -STRING_DATA[46], 0));
            		else
            			listB_적금신탁.get(i).setData(decodeString(54851, 110, 4), String.valueOf(i));
            	
            	}
            	filterAccountList.add(listB_적금신탁.get(i));
            }
            
            // Fund entries carry fundTotal. stringSeed & 3 is 1, giving a two-character value, and
            // stringSeed | 0x2a is 191, so 191 & 7 gives an eight-character value.
            for (int i = 0; i < listD_펀드.size(); i++) {
            	listD_펀드.get(i).setData(decodeString(4228, -STRING_DATA[242], -STRING_DATA[242] & 7), decodeString(780, 136, stringSeed & 3));
            	listD_펀드.get(i).setData(decodeString(4228, stringSeed + 1, stringSeed & 0xf), decodeString(780, stringSeed | 0x2a, (stringSeed | 0x2a) & 7));
            	
            	listD_펀드.get(i).setData(decodeString(3832, stringSeed & 0xf, (stringSeed & 0xf) - 2), String.valueOf(fundTotal));
        		if (listD_펀드.size() == 1) 
        			listD_펀드.get(i).setData(decodeString(54851, 110, 4), decodeString(54854, -STRING_DATA[234], 0));
        		else {
        			if (i == listD_펀드.size() - 1) 
        				listD_펀드.get(i).setData(decodeString(54851, 110, 4), decodeString(54848, -STRING_DATA[46], 0));
        			else
        				listD_펀드.get(i).setData(decodeString(54851, 110, 4), String.valueOf(i));
        		}
        		filterAccountList.add(listD_펀드.get(i));
        	
            }
	        // Loan entries carry loanTotal, read under the same key that loadTotalLayout shows
	        // unparsed in the header.
	        for (int i = 0; i < listE_대출.size(); i++) {
	        	
	            listE_대출.get(i).setData(decodeString(4228, -STRING_DATA[242], -STRING_DATA[242] & 7), decodeString(9100, 211, 1));
	            listE_대출.get(i).setData(decodeString(4228, stringSeed + 1, stringSeed & 0xf), decodeString(9100, 94, stringSeed & 0xf));
	            
	            listE_대출.get(i).setData(decodeString(3832, stringSeed & 0xf, (stringSeed & 0xf) - 2), String.valueOf(loanTotal));
	        	if (listE_대출.size() == 1) 
	        		listE_대출.get(i).setData(decodeString(54851, 110, 4), decodeString(54854, -STRING_DATA[234], 0));
	        	else {
	        		if (i == listE_대출.size() - 1) 
	                    listE_대출.get(i).setData(decodeString(54851, 110, 4), decodeString(54848, -STRING_DATA[46], 0));
	        		else
	        			listE_대출.get(i).setData(decodeString(54851, 110, 4), String.valueOf(i));

	        	}
	        	filterAccountList.add(listE_대출.get(i));
	        
	        }
	        
	        // Forex entries carry forexTotal. Their position codes follow the same one, last and
	        // index rule.
	        for (int i = 0; i < listF_외환.size(); i++) {
	            listF_외환.get(i).setData(decodeString(4228, -STRING_DATA[242], -STRING_DATA[242] & 7), decodeString(-STRING_DATA[33], 169, 1));
	            listF_외환.get(i).setData(decodeString(4228, stringSeed + 1, stringSeed & 0xf), decodeString(-STRING_DATA[33], -STRING_DATA[87], -STRING_DATA[87] & 0x17));
	            listF_외환.get(i).setData(decodeString(3832, stringSeed & 0xf, (stringSeed & 0xf) - 2), String.valueOf(forexTotal));
	        	if (listF_외환.size() == 1) 
	        		listF_외환.get(i).setData(decodeString(54851, 110, 4), decodeString(54854, -STRING_DATA[234], 0));
	            else {
	            	if (i == listF_외환.size() - 1) 
	            		listF_외환.get(i).setData(decodeString(54851, 110, 4), decodeString(54848, -STRING_DATA[46], 0));
	            	else
	            		listF_외환.get(i).setData(decodeString(54851, 110, 4), String.valueOf(i));
	            }
	        	filterAccountList.add(listF_외환.get(i));
	        }       
	        
	        // Gold entries carry goldTotal and are the last group appended before sorting.
	        for (int i = 0; i < listG_골드.size(); i++) {
	            listG_골드.get(i).setData(decodeString(4228, -STRING_DATA[242], -STRING_DATA[242] & 7), decodeString(10660, 303, 4));
	            listG_골드.get(i).setData(decodeString(4228, stringSeed + 1, stringSeed & 0xf), decodeString(10660, 134, 8));
	            listG_골드.get(i).setData(decodeString(3832, stringSeed & 0xf, (stringSeed & 0xf) - 2), String.valueOf(goldTotal));
	        	if (listG_골드.size() == 1) 
	        		listG_골드.get(i).setData(decodeString(54851, 110, 4), decodeString(54854, -STRING_DATA[234], 0));
	            else {
	            	if (i == listG_골드.size() - 1) 
	            		listG_골드.get(i).setData(decodeString(54851, 110, 4), decodeString(54848, -STRING_DATA[46], 0));
	            	else
	            		listG_골드.get(i).setData(decodeString(54851, 110, 4), String.valueOf(i));
	            }
	        	filterAccountList.add(listG_골드.get(i));
	        }
	        
			// Collections.sort is stable, so entries whose keys compare equal keep the bucket
			// order built above.
			Collections.sort(filterAccountList, AccComparator);

			// The header totals are loaded only on this non-empty path.
			loadTotalLayout(responseData);
			
			// A fresh adapter is built for each reply instead of refreshing the previous one.
			InquiryListAdapter adapter = new InquiryListAdapter(mBaseActivity, filterAccountList, R.layout.inquiry_list_adapter);
			mListView.setAdapter(adapter);

		}
		// Reached for every tag, including the list tag once binding is done. The two early
		// returns above skip it.
		super.onCompleteDataService(paramRequestEvent);		
	}
	
	/**
	 * Inflates the header once and reuses it on later replies. It fills three totals straight from
	 * the reply text, without the parsing or money formatting used elsewhere. The loan total uses
	 * the same key as loanTotal.
	 */
	private void loadTotalLayout(DataSet responseData) {
		if (mTotalLayoutView == null) {
			mTotalLayoutView = mBaseActivity.getLayoutInflater().inflate(R.layout.inquiry_total_layout_header, null);
		}

		TextView depositT = (TextView) mTotalLayoutView.findViewById(R.id.inquiry_수신총잔액T);
		TextView loanT = (TextView) mTotalLayoutView.findViewById(R.id.inquiry_대출총잔액T);
		TextView mySurplusT = (TextView) mTotalLayoutView.findViewById(R.id.inquiry_나의순자산T);
		
		depositT.setText(responseData.findString(decodeString(5236, 179, stringSeed & 0xe)));
		loanT.setText(responseData.findString(decodeString(9100, 9, 4)));
		mySurplusT.setText(responseData.findString(decodeString(9716, 79, 4)));
	}



	/**
	 * Returns the dimension resource that goes with the header returned by getTotalLayout.
	 */
	@Override
	public int getTotalLayoutDimentionId() {
		return R.dimen.inquiry_total_layout_inquiry_height;
	}
	
	/**
	 * Returns null until a non-empty list reply has run loadTotalLayout.
	 */
	@Override
	public View getTotalLayout() {
		return mTotalLayoutView;
	}
	
	// accountNumber 셋팅 
	public static DataSet setInquiryInfo(DataSet selectedData) {
		// For the one type code that matches, the display account number is copied from the stored
		// account number. Every other type takes it from a second field. A null type also takes
		// the second field, because the constant is the receiver of equals. The result is written
		// into the same DataSet, which is returned. A null argument returns null.
		if (selectedData == null) {
			return null;
		}

		String type = selectedData.findString(decodeString(5036, STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2));
		String accountNo_DB = selectedData.findString(decodeString(10696, 175, 3));
		String accountNo_V;
		
		if (decodeString(54875, 271, 0).equals(type)) {
			accountNo_V = accountNo_DB;
		} else {
			accountNo_V = selectedData.findString(decodeString(10528, 217, stringSeed & 0xe));
		}
		selectedData.setData(decodeString(10696, 184, stringSeed & 0xf), accountNo_V);

		return selectedData;
	}

	/**
	 * Makes the same choice as setInquiryInfo but writes nothing back. The type is checked for
	 * null explicitly, and a null type falls to the second field.
	 */
	private String getAccountNo(DataSet selectedData) {
		
		String type = selectedData.findString(decodeString(5036, STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2));
		
		if (type != null && type.equals(decodeString(54875, 271, 0))) {
			return selectedData.findString(decodeString(10696, 175, 3));
		}
		return selectedData.findString(decodeString(10528, 217, stringSeed & 0xe));
	}
	
	
	/**
	 * 상세화면으로 이동한다.
	 * @param selectedData
	 */
	private void goDetail(DataSet selectedData, String subAccountType) {
		
		// Routes a tapped row by sub-account type. Three codes open AccountDetailListActivity with
		// a clone of the row data. The fund, loan, forex and gold codes each build a new DataSet
		// holding only the fields their screen gets, then call goMenu. A code matching none of the
		// branches does nothing.
		if (subAccountType.equals(decodeString(54875, 271, 0)) 
				|| subAccountType.equals(decodeString(54874, -STRING_DATA[164], 0))
				|| subAccountType.equals(decodeString(54873, -STRING_DATA[164], 0))) {
			mBaseActivity.showLockScreen(0);
			startActivity(new Intent(mBaseActivity, AccountDetailListActivity.class), selectedData.clone());
		} else if (subAccountType.equals(decodeString(54872, 271, 0))) {
			DataSet data = new DataSet();

			data.setData(decodeString(10696, 175, 3), selectedData.findString(decodeString(10696, 175, 3)));
			data.setData(decodeString(10528, 217, stringSeed & 0xe),
					selectedData.findString(decodeString(10528, 217, stringSeed & 0xe)));
			data.setData(decodeString(5036, STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2),
					selectedData.findString(decodeString(5036, STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2)));
			data.setData(decodeString(5579, 248, stringSeed & 0xe),
					selectedData.findString(decodeString(5579, 248, stringSeed & 0xe)));
			
			
			// Only an exact match gets the first value. A missing field or any other value gets
			// the second, and the null check keeps equals from being called on null.
			if (selectedData.findString(decodeString(780, 172, 3)) != null) {
				
				if (selectedData.findString(decodeString(780, 172, 3)).equals(decodeString(54874, 158, 8))) {
					data.setData(decodeString(STRING_DATA[23], 202, stringSeed & 0xe), decodeString(54835, 248, 0));
				} else {
					data.setData(decodeString(STRING_DATA[23], 202, stringSeed & 0xe), decodeString(54846, -STRING_DATA[46], 0));
				}
			} else {
				data.setData(decodeString(STRING_DATA[23], 202, stringSeed & 0xe), decodeString(54846, -STRING_DATA[46], 0));
			}
			
			// The chosen account number needs at least three characters, or substring throws
			// StringIndexOutOfBoundsException.
			String accountNumber = this.getAccountNo(selectedData).substring(0, 3);
			
			// Falls back to a one-character default when the field is missing.
			String 관계자구분 = "";
			if (selectedData.findString(decodeString(780, stringSeed | 0x4a, (stringSeed | 0x4a) & 3)) != null) {
				관계자구분 = selectedData.findString(decodeString(780, stringSeed | 0x4a, (stringSeed | 0x4a) & 3));
			} else {
				관계자구분 = decodeString(54876, 271, 0);
			}
			
			String type = 
				selectedData.findString(decodeString(stringSeed | 0x442, 168, 3));
					
			// Picks one of four codes. If the prefix matches neither of two excluded prefixes and
			// type matches a fixed code, 관계자구분 chooses among three codes: two values lead to the
			// first, two more to the second, and anything else to the third. Otherwise the fourth
			// code is used.
			String goType = "";
			if (!accountNumber.equals(decodeString(54874, 66, 2)) && !accountNumber.equals(decodeString(54874, 2, 2))
					&& type.equals(decodeString(54884, 64, stringSeed & 0xe))) {
				if (관계자구분.equals(decodeString(54875, 271, 0)) || 관계자구분.equals(decodeString(54872, 271, 0))) {
					goType = decodeString(10527, 226, 3);
				} else if (관계자구분.equals(decodeString(54869, 271, 0)) || 관계자구분.equals(decodeString(54868, -STRING_DATA[234], 0))) {
					goType = decodeString(54855, stringSeed | 0x40, 2);
				} else {
					goType = decodeString(-STRING_DATA[48], -STRING_DATA[164], 3);
				}
			} else {
				goType = decodeString(stringSeed | 0x100a, 220, 3);
			}
			
			data.setData(decodeString(5579, 19, 3), goType);
			
			data.printAllData();
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FUND_조회, data);
		} else if (subAccountType.equals(decodeString(54869, 271, 0))) {
			DataSet data = new DataSet();
			// The loan kind comes from CodeUtils and is also written back into selectedData, so
			// the row's entry keeps it after this call.
			String loanAccountNumber = CodeUtils.getIdCa4ServiceCode(selectedData.findString(decodeString(10696, 175, 3)));
			selectedData.setData(decodeString(9100, 165, 6), loanAccountNumber);
			
			data.setData(decodeString(9100, 238, stringSeed & 0xf),
					selectedData.findString(decodeString(9100, 165, 6)));
			data.setData(decodeString(10696, 175, 3),
					selectedData.findString(decodeString(10696, 175, 3)));
			data.setData(decodeString(10528, 217, stringSeed & 0xe),
					selectedData.findString(decodeString(10528, 217, stringSeed & 0xe)));
			data.setData(decodeString(5036, STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2),
					selectedData.findString(decodeString(5036, STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2)));
			// The value is stored under one key but copied from a field under a different key.
			data.setData(decodeString(9100, 120, stringSeed & 0xe),
					selectedData.findString(decodeString(7360, 112, 2)));		
			
			// Only an empty string falls back to the second field. A null total is passed on
			// unchanged, because "".equals(null) is false.
			String tot = selectedData.findString(decodeString(9100, 0, 4));
			if("".equals(tot)){
				tot= selectedData.findString(decodeString(10640, 244, 2));
			}
			data.setData(decodeString(9100, 0, 4),tot);
			data.setData(decodeString(10696, -STRING_DATA[152], -STRING_DATA[152] & 4),accountOriginalString);			
			data.printAllData();
			
			// The decoded constants are the receivers of equals, so a null loanAccountNumber
			// cannot throw. Any code other than the two compared, null included, opens the last
			// menu.
			if(decodeString(54848, 242, stringSeed & 0xe).equals(loanAccountNumber)){				//한도대출계좌
				mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_한도대출계좌, data);
			}else if(decodeString(54856, stringSeed - 4, stringSeed & 0xe).equals(loanAccountNumber)){ //당좌대출계좌
				mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_당좌대출계좌, data);
			}else{
				mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.LOAN_일반대출계좌, data);	//일반대출계좌
			}
		} else if (subAccountType.equals(decodeString(54871, 271, 0))) {
			// When a flag field equals a one-character code, the branch shows an alert with a
			// 36-character decoded message and returns without opening a screen.
			if (selectedData.findString(decodeString(4183, 97, 3)) != null
					&& selectedData.findString(decodeString(4183, 97, 3)).equals(decodeString(54875, 271, 0))) {
				alert.showAlertMsg(decodeString(54847, 60, 35));
				return;
			}

			DataSet data = new DataSet();


			data.setData(decodeString(10696, 175, 3), selectedData.findString(decodeString(10696, 175, 3)));
			data.setData(decodeString(10528, 217, stringSeed & 0xe),
					selectedData.findString(decodeString(10528, 217, stringSeed & 0xe)));
			data.setData(decodeString(5036, STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2),
					selectedData.findString(decodeString(5036, STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2)));
			
			// Only the keys copied here reach the new DataSet, so any further field the forex
			// screen needs must be added to this list.
			data.setData(decodeString(3860, 89, 10), selectedData.findString(decodeString(3860, 89, 10)));
			data.setData(decodeString(3916, -STRING_DATA[48], 3), selectedData.findString(decodeString(3916, -STRING_DATA[48], 3)));
			data.setData(decodeString(0, 135, 1), selectedData.findString(decodeString(0, 135, 1)));
			data.setData(decodeString(stringSeed | 0x442, 168, 3), selectedData.findString(decodeString(stringSeed | 0x442, 168, 3)));
			data.setData(decodeString(10640, 244, 2), selectedData.findString(decodeString(10640, 244, 2)));
			data.setData(decodeString(5579, 248, stringSeed & 0xe), selectedData.findString(decodeString(5579, 248, stringSeed & 0xe)));
			data.setData(decodeString(5579, 19, 3), selectedData.findString(decodeString(5579, 19, 3)));
			data.setData(decodeString(7360, -STRING_DATA[234], -STRING_DATA[234] & 0xb),
					selectedData.findString(decodeString(7360, -STRING_DATA[234], -STRING_DATA[234] & 0xb)));
			data.setData(decodeString(10696, -STRING_DATA[152], -STRING_DATA[152] & 4),accountOriginalString);
			
			mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.FOREX_조회, data);
		}   
		else if (subAccountType.equals(decodeString(54870, 271, 0))) {
				// Copies the same fields as the forex branch plus one more, then opens the gold
				// menu.
				DataSet data = new DataSet();
				data.setData(decodeString(10696, 175, 3), selectedData.findString(decodeString(10696, 175, 3)));
				data.setData(decodeString(10528, 217, stringSeed & 0xe),
						selectedData.findString(decodeString(10528, 217, stringSeed & 0xe)));
				data.setData(decodeString(5036, STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2),
						selectedData.findString(decodeString(5036, STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2)));
				data.setData(decodeString(3860, 89, 10), selectedData.findString(decodeString(3860, 89, 10)));
				data.setData(decodeString(3916, -STRING_DATA[48], 3), selectedData.findString(decodeString(3916, -STRING_DATA[48], 3)));
				data.setData(decodeString(0, 135, 1), selectedData.findString(decodeString(0, 135, 1)));
				data.setData(decodeString(stringSeed | 0x442, 168, 3), selectedData.findString(decodeString(stringSeed | 0x442, 168, 3)));
				data.setData(decodeString(10640, 244, 2), selectedData.findString(decodeString(10640, 244, 2)));
				data.setData(decodeString(5579, 248, stringSeed & 0xe), selectedData.findString(decodeString(5579, 248, stringSeed & 0xe)));
				data.setData(decodeString(5579, 19, 3), selectedData.findString(decodeString(5579, 19, 3)));
				data.setData(decodeString(7360, -STRING_DATA[234], -STRING_DATA[234] & 0xb),
						selectedData.findString(decodeString(7360, -STRING_DATA[234], -STRING_DATA[234] & 0xb)));
				data.setData(decodeString(2296, 233, 7), selectedData.findString(decodeString(2296, 233, 7)));
				data.setData(decodeString(10696, -STRING_DATA[152], -STRING_DATA[152] & 4),accountOriginalString);
				
						
				mBaseActivity.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.GOLD_조회, data);
			
		}

	}
	
	/**
	 * The first character code is 54924 - start, and the string has lastIndex + 1 characters. Each
	 * following code adds the next STRING_DATA entry plus 280, reading from 307 - index onward.
	 * For example, index 75 with lastIndex 5 gives six characters from STRING_DATA[232] through
	 * [236]. Some arguments are themselves table entries, so editing the table changes both
	 * characters and read positions. Reads past the end throw ArrayIndexOutOfBoundsException.
	 */
	private static String decodeString(int start, int index, int lastIndex) {
		short[] data = STRING_DATA;
		int charCode = 54924 - start;
		int length = lastIndex + 1;
		int position = 0;
		int dataIndex = 307 - index;
		char[] chars = new char[length];
		int lastPosition = length - 1;
		if (data == null) {
			charCode = charCode + dataIndex++ + 280;
		}
		// The delta is read only between characters, so lastIndex 0 returns one character without
		// touching the table. The sum is cast to char, which wraps it into 16 bits.
		while (true) {
			chars[position] = (char) charCode;
			if (position == lastPosition) {
				// Interning lets equal decoded results share one instance.
				return new String(chars).intern();
			}
			position++;
			short delta = data[dataIndex];
			dataIndex++;
			charCode = charCode + delta + 280;
		}
	}
	
	/**
	 * Caches a row's child views so that findViewById runs only when a row view has no holder in
	 * its tag yet.
	 */
	class ListHolder {
		ViewGroup inquiry_top;
		ViewGroup inquiry_bottom;
		ViewGroup smartOfferLayout;
		ViewGroup paddingBottomLayout;
		ViewGroup inquiry_divider;
		TextView inquiry_계좌분류명T;
		TextView 계좌타입T;
		ViewGroup inquiry_제목영역L;
		ViewGroup  inquiry_컨텐츠영역L;
		ViewGroup bgLayout;
		ViewGroup inquiry_총잔액영역L;
		TextView inquiry_총잔액subTL;
		TextView inquiry_총잔액TL;
		TextView inquiry_총잔액T;
		
		TextView inquiry_계좌잔액TL;
		TextView inquiry_계좌잔액T;
		TextView inquiry_단위T;
		TextView inquiry_별명T;
		TextView inquiry_과목명화면T;
		TextView inquiry_계좌번호T;
		
		TextView inquiry_신규일자TL;
		TextView inquiry_신규일자T;
		View inquiry_신규일자L;
		TextView inquiry_만기일자TL;
		TextView inquiry_만기일자T;
		View inquiry_만기일자L;
		
		View pagerMoreB;
	}

    /**
     * Orders entries by one string field using the default-locale Collator taken when the
     * comparator is created. Order follows that locale's collation rules, not raw character codes.
     */
    private static final Comparator<DataSet> AccComparator = new Comparator<DataSet>() {
        // A separate table that shadows the fragment's STRING_DATA inside this comparator and is
        // read by a different rule.
        private static final short[] STRING_DATA = {71, -103, 15, -120, 3951, -3950, -3951};
        private static int stringSeed = 194;
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(DataSet obj1, DataSet obj2) {            
            // Both keys come from decodeString(0, 0, 0), which is rebuilt and interned on every
            // comparison.
            return collator.compare(obj1.findString(decodeString(0, 0, 0).intern()), obj2.findString(decodeString(0, 0, 0).intern()));
        }

        // dataIndex starts at 3 - 3 * index and rises before each read, and length is 4 - 3 *
        // size. The first code is 2 * start + 51221, and each next code subtracts the delta and
        // 122. With (0, 0, 0) it builds four characters from data[4], data[5] and data[6], the
        // last three entries of the seven-entry table.
        private static String decodeString(int index, int size, int start) {
            int dataIndex = 3 - index * 3;
            int length = 4 - size * 3;
            int position = 0;
            int charCode = start * 2 + 51221;
            short[] data = STRING_DATA;
            char[] chars = new char[length];
            if (data == null) {
                charCode = charCode + -length - 122;
            }
            while (true) {
                dataIndex++;
                chars[position] = (char) charCode;
                if (++position == length) {
                    return new String(chars);
                }
                charCode = charCode + -data[dataIndex] - 122;
            }
        }
    };
	
	/**
	 * Binds the entries in list order, reading each field through keys from its own decodeString.
	 * It is an inner class, so it uses mBaseActivity, getActivity and goDetail from the fragment.
	 */
	class InquiryListAdapter extends BaseAdapter {
		private static final short[] STRING_DATA = {91, 100, -82, 8, -10894, 2031, -8635, -10894, -786, -5818, 313, -10646, -8670,
				-1593, -1249, -4786, 2062, -6318, -4918, 2362, -7826, 1826, -10894, -786, -5818, 2435, -15155, 16641,
				-4748, -4769, -8793, 2062, -6294, -5313, 2362, -7826, 1826, -4722, -11886, 2362, -7826, 1826, -5313,
				10297, -16641, -3567, 5959, -3567, -6542, -11526, -5313, -4761, -4726, -4760, -4744, -4751, -4771,
				-4740, -4745, -4758, -4744, -4761, -4731, -4765, -4737, -10894, -786, -5818, 2435, -15155, -10130, 1810,
				-4747, -4759, -4752, -4748, -4745, -4763, -4739, -4772, -4739, -4739, -4741, -4766, 2062, -9822, -7722,
				1726, -7722, 1726, -4745, -4760, -4749, -4731, -4687, -4812, -690, -8526, -5313, -14935, -4230, 1227,
				-10410, 2362, -7770, 1802, -8954, -6906, -5313, -646, -15155, 2062, -8041, 313, -11409};
		/**
		 * Shadows the fragment's stringSeed here. stringSeed & 7 is 4, stringSeed & 0x2f is 12 and
		 * stringSeed | 0x1961 is 6653.
		 */
		private static int stringSeed = 156;
		protected LayoutInflater mInflater = null;
		protected ArrayList<DataSet> mDataList = null;
		protected int mLayoutId = 0;

		/**
		 * Resolved once per adapter: one colour for values of zero or more, one for negative
		 * values, and a default for text that does not parse.
		 */
		private int m입금RateColor = 0;
		private int m출금RateColor = 0;
		private int mdefaultRateColor = 0;

		/**
		 * The inflater comes from the fragment's activity through a decoded service name, and the
		 * colours come from mBaseActivity.
		 */
		public InquiryListAdapter(Context context, ArrayList<DataSet> list, int layoutId) {
			mInflater = (LayoutInflater) getActivity().getSystemService(decodeString(46, 14, 54109));
			mLayoutId = layoutId;
			m입금RateColor = mBaseActivity.getResources().getColor(R.color.shb_font_color_입금);
			m출금RateColor = mBaseActivity.getResources().getColor(R.color.shb_font_color_출금);
			mdefaultRateColor = mBaseActivity.getResources().getColor(R.color.c_333333);
			// The list is kept by reference, so changes getView makes to its entries also show in
			// the list the fragment built.
			mDataList = list;
		}

		/**
		 * Inflated without a parent; ListView supplies the layout parameters when it adds the row.
		 */
		private View makeLayout() {
			View resourceId = mInflater.inflate(mLayoutId, null);
			return resourceId;
		}

		@Override
		public int getCount() {
			// onCompleteDataService always passes a non-null list, substituting an empty one when
			// needed, so this never sees null from that caller.
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, so ids carry no meaning across a new list.
			return position;
		}

		/**
		 * Reuses convertView when given. A recycled row still shows its previous entry's state, so
		 * the header, footer, padding and sub-label are hidden first and shown again only by the
		 * position checks below.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View resourceId = convertView;
			ListHolder holder = null;

			if (resourceId == null) {
				resourceId = makeLayout();
			}

			holder = (ListHolder) resourceId.getTag();
			// A freshly inflated row has no tag, so the lookups run once per row view and the
			// holder is stored in the tag.
			if (holder == null) {
				holder = new ListHolder();
				holder.inquiry_top = (ViewGroup) resourceId.findViewById(R.id.inquiry_top);
				holder.bgLayout = (ViewGroup) resourceId.findViewById(R.id.bgLayout);
				holder.inquiry_bottom = (ViewGroup) resourceId.findViewById(R.id.inquiry_bottom);
				holder.paddingBottomLayout = (ViewGroup) resourceId.findViewById(R.id.paddingBottomLayout);
				holder.inquiry_divider = (ViewGroup) resourceId.findViewById(R.id.inquiry_divider);

				holder.inquiry_제목영역L = (ViewGroup) resourceId.findViewById(R.id.inquiry_제목영역T);
				holder.inquiry_컨텐츠영역L = (ViewGroup) resourceId.findViewById(R.id.inquiry_컨텐츠영역L);
				holder.inquiry_총잔액영역L = (ViewGroup) resourceId.findViewById(R.id.inquiry_총잔액영역L);

				holder.inquiry_계좌분류명T = (TextView) resourceId.findViewById(R.id.inquiry_계좌분류명T);
				holder.inquiry_별명T = (TextView) resourceId.findViewById(R.id.inquiry_별명T);
				holder.inquiry_과목명화면T = (TextView) resourceId.findViewById(R.id.inquiry_과목명화면T);
				holder.inquiry_계좌번호T = (TextView) resourceId.findViewById(R.id.inquiry_계좌번호T);
				
				holder.inquiry_신규일자L = ((ViewGroup) resourceId.findViewById(R.id.inquiry_신규일자L));
				holder.inquiry_신규일자TL = ((TextView) resourceId.findViewById(R.id.inquiry_신규일자TL));
				holder.inquiry_신규일자T = ((TextView) resourceId.findViewById(R.id.inquiry_신규일자T));
				holder.inquiry_만기일자L = ((ViewGroup) resourceId.findViewById(R.id.inquiry_만기일자L));
				holder.inquiry_만기일자TL = ((TextView) resourceId.findViewById(R.id.inquiry_만기일자TL));
				holder.inquiry_만기일자T = ((TextView) resourceId.findViewById(R.id.inquiry_만기일자T));
				
				
				holder.inquiry_계좌잔액TL = (TextView) resourceId.findViewById(R.id.inquiry_잔액TL);
				holder.inquiry_계좌잔액T = (TextView) resourceId.findViewById(R.id.inquiry_잔액T);
				holder.inquiry_단위T = (TextView) resourceId.findViewById(R.id.inquiry_단위T);
				
				holder.inquiry_총잔액subTL = (TextView) resourceId.findViewById(R.id.inquiry_총잔액subTL);
				holder.inquiry_총잔액TL = (TextView) resourceId.findViewById(R.id.inquiry_총잔액TL);
				holder.inquiry_총잔액T = (TextView) resourceId.findViewById(R.id.inquiry_총잔액T);
				
				holder.pagerMoreB = resourceId.findViewById(R.id.pagerMoreB);
				
				resourceId.setTag(holder);
			}

			// Final so the click listener can read it. It is the same object held in the adapter's
			// list.
			final DataSet _계좌데이터 = mDataList.get(position);
			holder.inquiry_top.setVisibility(View.GONE);
			holder.inquiry_bottom.setVisibility(View.GONE);
			holder.paddingBottomLayout.setVisibility(View.GONE);
			holder.inquiry_총잔액subTL.setVisibility(View.GONE);
			
			// Three position codes decide the decoration. The first shows header, footer and
			// padding with group name, total label and coloured total. The second shows only the
			// header with the group name. The third shows footer and padding with the total, plus
			// the sub-label when one more field matches a code. Any other value leaves them
			// hidden.
			if (_계좌데이터.findString(decodeString(85, 4, 54144)).equals(decodeString(5, 0, 54147))) {
				
				holder.inquiry_top.setVisibility(View.VISIBLE);
				holder.inquiry_bottom.setVisibility(View.VISIBLE);
				holder.paddingBottomLayout.setVisibility(View.VISIBLE);
				
				holder.inquiry_계좌분류명T.setText(_계좌데이터.findString(decodeString(2, 3, 3521)));
				holder.inquiry_총잔액TL.setText(_계좌데이터.findString(decodeString(60, 5, 3521)));
				
				// 입금, 출금 color setting.
				int textColor = mdefaultRateColor;
				// Zero or more takes m입금RateColor and a negative value takes m출금RateColor. A null
				// or non-numeric total throws inside the try and keeps the default. For example,
				// "-1500" parses to -1500.0 and takes m출금RateColor.
				try {
					Double parseValue = Double.valueOf(Double.parseDouble(_계좌데이터.findString(decodeString(103, 3, 3125))));
					textColor = parseValue.doubleValue() >= 0 ? m입금RateColor : m출금RateColor;
				} catch (Exception e) {
				}

				holder.inquiry_총잔액T.setTextColor(textColor);
				holder.inquiry_총잔액T.setText(StringUtil.setMoneyFormat(_계좌데이터.findString(decodeString(103, 3, 3125))));
							
			} else if (_계좌데이터.findString(decodeString(85, 4, 54144)).equals(decodeString(5, 0, 54169))) {
				holder.inquiry_top.setVisibility(View.VISIBLE);
				holder.inquiry_계좌분류명T.setText(_계좌데이터.findString(decodeString(2, 3, 3521)));
				
			} else if (_계좌데이터.findString(decodeString(85, 4, 54144)).equals(decodeString(5, 0, 54141))) {
				holder.inquiry_bottom.setVisibility(View.VISIBLE);
				holder.paddingBottomLayout.setVisibility(View.VISIBLE);
				
				holder.inquiry_총잔액TL.setText(_계좌데이터.findString(decodeString(60, 5, 3521)));
				
				// 입금, 출금 color setting.
				int textColor = mdefaultRateColor;
				try {
					Double parseValue = Double.valueOf(Double.parseDouble(_계좌데이터.findString(decodeString(103, 3, 3125))));
					textColor = parseValue.doubleValue() >= 0 ? m입금RateColor : m출금RateColor;
				} catch (Exception e) {
				}
								
				if (decodeString(5, 0, 54128).equals(_계좌데이터.findString(decodeString(17, STRING_DATA[3], 3521)))) {
					holder.inquiry_총잔액subTL.setVisibility(View.VISIBLE);
				}
				
				holder.inquiry_총잔액T.setTextColor(textColor);
				holder.inquiry_총잔액T.setText(StringUtil.setMoneyFormat(_계좌데이터.findString(decodeString(103, 3, 3125))));
				
			} 

			// Final because the click listener reads it after getView returns.
			final String subAccountType = _계좌데이터.findString(decodeString(-1, 3, 3521));
			// These three codes share the display rule: a non-empty nickname replaces the product
			// name, and whichever shows is kept to one line.
			if (subAccountType.equals(decodeString(5, 0, 54168)) || subAccountType.equals(decodeString(5, 0, 54167))
					|| subAccountType.equals(decodeString(5, 0, 54166))) {
				holder.inquiry_과목명화면T.setText(_계좌데이터.findString(decodeString(STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2, 9933)));
				holder.inquiry_별명T.setText(_계좌데이터.findString(decodeString(5, 4, 4872)));
				
				if (!holder.inquiry_별명T.getText().toString().equals("")) {
					holder.inquiry_별명T.setSingleLine(true);
					holder.inquiry_별명T.setVisibility(View.VISIBLE);
					holder.inquiry_과목명화면T.setVisibility(View.GONE);
				} else {
					holder.inquiry_과목명화면T.setSingleLine(true);
					holder.inquiry_과목명화면T.setVisibility(View.VISIBLE);
					holder.inquiry_별명T.setVisibility(View.GONE);
				}
				
				if (holder.inquiry_계좌번호T != null) {
					// Only this branch writes the dashed number back into the entry, under another
					// key, so it stays on the DataSet after binding.
					String accountNumberWithDash = CodeUtils.getBankAccountNumbersByNewOneWithDash(
							_계좌데이터.findString(decodeString(97, 6, 4329))
							, _계좌데이터.findString(decodeString(34, 3, 9989))
							, _계좌데이터.findString(decodeString(13, 4, 9821)));
					_계좌데이터.setData(decodeString(29, 5, 9989), accountNumberWithDash);
					holder.inquiry_계좌번호T.setText(accountNumberWithDash);
				}

				if (holder.inquiry_계좌잔액T != null) {
        			holder.inquiry_계좌잔액TL.setText(decodeString(45, 1, 3125));
        			
        			// 입금, 출금 color setting.
					int textColor = mdefaultRateColor;
					try {
						// A one-character string is removed with a literal replace before parsing,
						// but the text shown below is the unaltered value.
						Double parseValue = Double.valueOf(Double.parseDouble(_계좌데이터.findString(decodeString(45, 1, 3125)).replace(decodeString(5, 0, 54173), "")));
						textColor = parseValue.doubleValue() >= 0 ? m입금RateColor : m출금RateColor;
					} catch (Exception e) {
					}
					
        			holder.inquiry_계좌잔액T.setTextColor(textColor);
        			holder.inquiry_계좌잔액T.setText(_계좌데이터.findString(decodeString(45, 1, 3125)));
        			holder.inquiry_단위T.setText(decodeString(45, 0, 3321));
		
				}

				// Only two of the three codes show the date rows. Each label's text is the decoded
				// key itself, the same string used to look up its value.
				if (!subAccountType.equals(decodeString(5, 0, 54167)) && !subAccountType.equals(decodeString(5, 0, 54166))) {
					holder.inquiry_신규일자L.setVisibility(View.GONE);
					holder.inquiry_만기일자L.setVisibility(View.GONE);
				} else {
					holder.inquiry_신규일자L.setVisibility(View.VISIBLE);
					holder.inquiry_만기일자L.setVisibility(View.VISIBLE);
					holder.inquiry_신규일자TL.setText(decodeString(65, 2, 4329));
					holder.inquiry_만기일자TL.setText(decodeString(83, 2, stringSeed | 0x1961));
					holder.inquiry_신규일자T.setText(_계좌데이터.findString(decodeString(65, 2, 4329)));
					holder.inquiry_만기일자T.setText(_계좌데이터.findString(decodeString(83, 2, stringSeed | 0x1961)));
				}
			} else if (subAccountType.equals(decodeString(5, 0, 54165))) {
				holder.inquiry_과목명화면T.setText(_계좌데이터.findString(decodeString(STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2, 9933)));
				holder.inquiry_별명T.setText(_계좌데이터.findString(decodeString(5, 4, 4872)));
				
				if (!holder.inquiry_별명T.getText().toString().equals("")) {
					holder.inquiry_별명T.setSingleLine(false);
					holder.inquiry_별명T.setVisibility(View.VISIBLE);
					holder.inquiry_과목명화면T.setVisibility(View.GONE);
				} else {
					holder.inquiry_과목명화면T.setSingleLine(false);
					holder.inquiry_과목명화면T.setVisibility(View.VISIBLE);
					holder.inquiry_별명T.setVisibility(View.GONE);
				}
				
				if (holder.inquiry_계좌번호T != null) {
					holder.inquiry_계좌번호T.setText(CodeUtils.getBankAccountNumbersByNewOneWithDash(
							_계좌데이터.findString(decodeString(97, 6, 4329))
							, _계좌데이터.findString(decodeString(34, 3, 9989))
							, _계좌데이터.findString(decodeString(13, 4, 9821))));
				}

				if (holder.inquiry_계좌잔액T != null) {
					holder.inquiry_계좌잔액TL.setText(decodeString(94, 3, 0));
					
					// 입금, 출금 color setting.
					int textColor = mdefaultRateColor;
					try {
						Double parseValue = Double.valueOf(Double.parseDouble(_계좌데이터.findString(decodeString(94, 3, 0)).replace(decodeString(5, 0, 54173), "")));
						textColor = parseValue.doubleValue() >= 0 ? m입금RateColor : m출금RateColor;
					} catch (Exception e) {
					}
					holder.inquiry_계좌잔액T.setTextColor(textColor);
					holder.inquiry_계좌잔액T.setText(_계좌데이터.findString(decodeString(94, 3, 0)));
					holder.inquiry_단위T.setText(decodeString(45, 0, 3321));
				}

				holder.inquiry_신규일자L.setVisibility(View.VISIBLE);
				holder.inquiry_만기일자L.setVisibility(View.VISIBLE);
				holder.inquiry_신규일자TL.setText(decodeString(65, 2, 4329));
				holder.inquiry_만기일자TL.setText(decodeString(83, 2, stringSeed | 0x1961));
				holder.inquiry_신규일자T.setText(_계좌데이터.findString(decodeString(65, 2, 4329)));
				holder.inquiry_만기일자T.setText(_계좌데이터.findString(decodeString(83, 2, stringSeed | 0x1961)));
			} else if (subAccountType.equals(decodeString(5, 0, 54162))) {
				holder.inquiry_과목명화면T.setSingleLine(false);
				holder.inquiry_별명T.setVisibility(View.GONE);
				if (holder.inquiry_과목명화면T != null) {
					String accountName = _계좌데이터.findString(decodeString(106, stringSeed & 7, 8393));
					if (accountName == null || accountName.length() == 0) {
						accountName = _계좌데이터.findString(decodeString(STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2, 9933));
					}
					holder.inquiry_과목명화면T.setText(accountName);
				}

				if (holder.inquiry_계좌번호T != null) {
					holder.inquiry_계좌번호T.setText(CodeUtils.getBankAccountNumbersByNewOneWithDash(
							_계좌데이터.findString(decodeString(97, 6, 4329))
							, _계좌데이터.findString(decodeString(34, 3, 9989))
							, _계좌데이터.findString(decodeString(13, 4, 9821))));
				}

				if (holder.inquiry_계좌잔액T != null) {
					holder.inquiry_계좌잔액TL.setText(decodeString(26, 3, 8393));

					// 입금, 출금 color setting.
					int textColor = mdefaultRateColor;
					try {
						// Colour and text use the same balance key as the first account branch,
						// while the label above uses a different decoded string.
						Double parseValue = Double.valueOf(Double.parseDouble(_계좌데이터.findString(decodeString(45, 1, 3125)).replace(decodeString(5, 0, 54173), "")));
						textColor = parseValue.doubleValue() >= 0 ? m입금RateColor : m출금RateColor;
					} catch (Exception e) {
					}

					holder.inquiry_계좌잔액T.setTextColor(textColor);
					holder.inquiry_계좌잔액T.setText(_계좌데이터.findString(decodeString(45, 1, 3125)));
					holder.inquiry_단위T.setText(decodeString(45, 0, 3321));
				}

				holder.inquiry_신규일자L.setVisibility(View.VISIBLE);
				holder.inquiry_만기일자L.setVisibility(View.VISIBLE);
				holder.inquiry_신규일자TL.setText(decodeString(11, 2, 8393));
				holder.inquiry_만기일자TL.setText(decodeString(79, 4, 8393));
				holder.inquiry_신규일자T.setText(_계좌데이터.findString(decodeString(65, 2, 4329)));
				holder.inquiry_만기일자T.setText(_계좌데이터.findString(decodeString(83, 2, stringSeed | 0x1961)));
			} else if (subAccountType.equals(decodeString(5, 0, 54164))) {
				holder.inquiry_과목명화면T.setText(_계좌데이터.findString(decodeString(STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2, 9933)));
				holder.inquiry_별명T.setText(_계좌데이터.findString(decodeString(5, 4, 4872)));

				if (!holder.inquiry_별명T.getText().toString().equals("")) {
					holder.inquiry_별명T.setSingleLine(true);
					holder.inquiry_별명T.setVisibility(View.VISIBLE);
					holder.inquiry_과목명화면T.setVisibility(View.GONE);
				} else {
					holder.inquiry_과목명화면T.setSingleLine(true);
					holder.inquiry_과목명화면T.setVisibility(View.VISIBLE);
					holder.inquiry_별명T.setVisibility(View.GONE);
				}

				if (holder.inquiry_계좌번호T != null) {
					holder.inquiry_계좌번호T.setText(CodeUtils.getBankAccountNumbersByNewOneWithDash(
							_계좌데이터.findString(decodeString(97, 6, 4329))
							, _계좌데이터.findString(decodeString(34, 3, 9989))
							, _계좌데이터.findString(decodeString(13, 4, 9821))));
				}

				// The balance comes from findAttribute with two decoded arguments and is shown
				// through Util.replaceFloatComman. The unit text is the currency field placed
				// between two single decoded characters.
				if (holder.inquiry_계좌잔액T != null) {
					holder.inquiry_계좌잔액TL.setText(decodeString(37, 5, 3125));
					String balance = _계좌데이터.findAttribute(decodeString(STRING_DATA[0], STRING_DATA[0] & 7, 3409),
							decodeString(67, stringSeed & 0x2f, 54106));

					// 입금, 출금 color setting.
					int textColor = mdefaultRateColor;
					try {
						Double parseValue = Double.valueOf(Double.parseDouble(balance.replace(decodeString(5, 0, 54173), "")));
						textColor = parseValue.doubleValue() >= 0 ? m입금RateColor : m출금RateColor;
					} catch (Exception e) {
					}

					holder.inquiry_계좌잔액T.setTextColor(textColor);
					holder.inquiry_계좌잔액T.setText(Util.replaceFloatComman(balance));
					holder.inquiry_단위T.setText(new StringBuilder(decodeString(5, 0, 54177))
							.append(_계좌데이터.findString(decodeString(42, 3, 532))).append(decodeString(5, 0, 54176)).toString());
				}

				holder.inquiry_신규일자TL.setText(decodeString(65, 2, 4329));
				holder.inquiry_만기일자TL.setText(decodeString(83, 2, stringSeed | 0x1961));
				holder.inquiry_신규일자L.setVisibility(View.VISIBLE);
				holder.inquiry_만기일자L.setVisibility(View.VISIBLE);
				holder.inquiry_신규일자T.setText(_계좌데이터.findString(decodeString(65, 2, 4329)));
				holder.inquiry_만기일자T.setText(_계좌데이터.findString(decodeString(83, 2, stringSeed | 0x1961)));
			} else if (subAccountType.equals(decodeString(5, 0, 54163))) {
				
					// Same nickname rule. The balance is read through findAttribute as in the
					// previous branch but shown unformatted with a fixed unit, and both date rows
					// are hidden.
					holder.inquiry_과목명화면T.setText(_계좌데이터.findString(decodeString(STRING_DATA[3] + 1, (STRING_DATA[3] + 1) >>> 2, 9933)));
					holder.inquiry_별명T.setText(_계좌데이터.findString(decodeString(5, 4, 4872)));

					if (!holder.inquiry_별명T.getText().toString().equals("")) {
						holder.inquiry_별명T.setSingleLine(true);
						holder.inquiry_별명T.setVisibility(View.VISIBLE);
						holder.inquiry_과목명화면T.setVisibility(View.GONE);
					} else {
						holder.inquiry_과목명화면T.setSingleLine(true);
						holder.inquiry_과목명화면T.setVisibility(View.VISIBLE);
						holder.inquiry_별명T.setVisibility(View.GONE);
					}

					if (holder.inquiry_계좌번호T != null) {
						holder.inquiry_계좌번호T.setText(CodeUtils.getBankAccountNumbersByNewOneWithDash(
								_계좌데이터.findString(decodeString(97, 6, 4329))
								, _계좌데이터.findString(decodeString(34, 3, 9989))
								, _계좌데이터.findString(decodeString(13, 4, 9821))));
					}

					if (holder.inquiry_계좌잔액T != null) {
						holder.inquiry_계좌잔액TL.setText(decodeString(25, 1, 3125));
						String balance = _계좌데이터.findAttribute(decodeString(STRING_DATA[0], STRING_DATA[0] & 7, 3409),
								decodeString(67, stringSeed & 0x2f, 54106));

						// 입금, 출금 color setting.
						int textColor = mdefaultRateColor;
						try {
							Double parseValue = Double.valueOf(Double.parseDouble(balance.replace(decodeString(5, 0, 54173), "")));
							textColor = parseValue.doubleValue() >= 0 ? m입금RateColor : m출금RateColor;
						} catch (Exception e) {
						}

						holder.inquiry_계좌잔액T.setTextColor(textColor);
						holder.inquiry_계좌잔액T.setText(_계좌데이터.findAttribute(decodeString(STRING_DATA[0], STRING_DATA[0] & 7, 3409),
								decodeString(67, stringSeed & 0x2f, 54106)));
						holder.inquiry_단위T.setText(decodeString(89, 2, 54177));
					}

					holder.inquiry_신규일자L.setVisibility(View.GONE);
					holder.inquiry_만기일자L.setVisibility(View.GONE);
				
			} 

			// A new listener replaces the one from the row's previous entry on every bind, so a
			// click acts on the entry bound last.
			holder.bgLayout.setOnClickListener(new View.OnClickListener() {
				// The listener's own table and rule. Here stringSeed & 6 is 2 and stringSeed &
				// 0x1d is 9.
				private static final short[] STRING_DATA = {106, -53, 30, -107, 2008, 2056, 2014, 2019, -5094, 5094, -4558, 2014,
						2015, 2014, 2016};
				private static int stringSeed = 43;

				@Override
				public void onClick(View view) {
					// Codes starting with either of two three-character prefixes open a menu by
					// decoded id. With index 9 that id comes from decodeString(9, 2, 23) and is
					// five characters long. Every other code goes through goDetail with this row's
					// entry and sub-type.
					String accountCode = _계좌데이터.findString(decodeString(5, 1, 44178).intern());
					if (accountCode.startsWith(decodeString(0, 0, 0).intern())
							|| accountCode.startsWith(decodeString(stringSeed & 6, (stringSeed & 6) - 2, (stringSeed & 6) - 2).intern())) {
						MenuHelper menuHelper = mBaseActivity.getMenuHelper();
						int index = stringSeed & 0x1d;
						menuHelper.goMenu(decodeString(index, index >>> 2, (index >>> 2) | 0x15).intern());
					} else {
						goDetail(_계좌데이터, subAccountType);
					}
				}

				// dataIndex starts at 12 - index and rises before each read, and the string has
				// size + 3 characters. The first code is start + 50, and each next code subtracts
				// the delta and adds 2018. With index 0 and size 0 it reads data[13] and data[14],
				// the last two entries of the fifteen-entry table.
				private static String decodeString(int index, int size, int start) {
					int dataIndex = 12 - index;
					int length = size + 3;
					int charCode = start + 50;
					int position = 0;
					short[] data = STRING_DATA;
					char[] chars = new char[length];
					int lastPosition = length - 1;
					if (data == null) {
						charCode = lastPosition + -charCode + 2018;
					}
					while (true) {
						chars[position] = (char) charCode;
						dataIndex++;
						if (position == lastPosition) {
							return new String(chars);
						}
						position++;
						charCode = charCode + -data[dataIndex] + 2018;
					}
				}
			});

			return resourceId;
		}

		/**
		 * The argument order differs from the fragment's version. The first delta read is
		 * data[index + 5], the length is lastIndex + 1 and the first code is 54217 - start. Each
		 * next code adds the delta and 4750. Calls with lastIndex 0, used for every one-character
		 * code compared in getView, read no delta. Results are interned.
		 */
		private static String decodeString(int index, int lastIndex, int start) {
			int charCode = 54217 - start;
			int dataIndex = index + 4;
			int length = lastIndex + 1;
			int position = 0;
			short[] data = STRING_DATA;
			char[] chars = new char[length];
			int lastPosition = length - 1;
			if (data == null) {
				charCode = charCode + lastPosition + 4750;
			}
			while (true) {
				dataIndex++;
				chars[position] = (char) charCode;
				if (position == lastPosition) {
					return new String(chars).intern();
				}
				short delta = data[dataIndex];
				position++;
				charCode = charCode + delta + 4750;
			}
		}

	}// Adapter
}
