/*
 * Requests the banner list and the main menu list for a language through requestXDAData, tagged
 * REQ_SBANK_INFO_BANNER_LIST and REQ_SBANK_INFO_MENU_LIST. An optional Intro hook can intercept
 * failures before the default handling. Both requests build the same DataSet name and language
 * field and differ only in one request identifier. Every such string is rebuilt at call time by
 * decodeText from menuCipherChars.
 */
package com.selrilia.bank.sbank.dataservice.common;

import com.selrilia.bank.sbank.activity.main.Intro;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;

public class SbankBankingMenuDataService extends CommonDataService{
	// SBANK 정보 - 메뉴 목록
	public static final int REQ_SBANK_INFO_MENU_LIST = 1001;
	// SBANK 정보 - 배너 목록
	public static final int REQ_SBANK_INFO_BANNER_LIST = 1002;
	// 언어 컨텐츠 변경
	public static final int REQ_LANG_SERVICE = 2;
	// 컨텐츠 디비
	public static final int REQ_CONTENTS_INFO = 3;
	
	/**
	 * This stays null when the one-argument constructor is used, and then onFailData always falls
	 * through to the inherited handling.
	 */
	private Intro.DataServiceOnFailHookingListener mOnFailHookingListener = null;

	public SbankBankingMenuDataService(DataServiceListener listener,
			Intro.DataServiceOnFailHookingListener onFailHookingListener) {
		super(listener);
		mOnFailHookingListener = onFailHookingListener;
	}
	
	public SbankBankingMenuDataService(DataServiceListener listener) {
		super(listener);
	}

	/** 배너 목록 조회*/
	public void requestBanner(String lang) {
		
		// The lang value is the only caller-supplied data; the DataSet name and field key are
		// decoded constants shared with requestMainMenu.
		DataSet data = new DataSet(decodeText(46, 5, 35));
		data.setData(decodeText(menuCipherOffset, 0, 45777), lang);
		requestXDAData(SBConst.getURL(decodeText(69, 36, 0)),
				   decodeText(0, 25, 68), 
				   decodeText(menuCipherOffset + 1, (menuCipherOffset + 1) & 0x76, 68), 
				   null, 
				   data,
				   REQ_SBANK_INFO_BANNER_LIST);
	}

	/**
	 * 메뉴 목록 조회
	 * */
	public void requestMainMenu(String lang) {
		DataSet data = new DataSet(decodeText(46, 5, 35));
		data.setData(decodeText(menuCipherOffset, 0, 45777), lang);
		
		requestXDAData(SBConst.getURL(decodeText(69, 36, 0)),
				   decodeText(0, 25, 68), 
				   decodeText(menuCipherOffset << 1, (menuCipherOffset << 1) & 0x58, 68), 
				   null, 
				   data,
				   REQ_SBANK_INFO_MENU_LIST);
	}

	/**
	 * A true return from the hook marks the failure as handled and skips CommonDataService's
	 * handling; false, or no hook, runs it. The method is final, so subclasses cannot bypass the
	 * hook.
	 */
	@Override
	public final void onFailData(RequestEvent requestEvent) {
		if (mOnFailHookingListener != null) {
			if (mOnFailHookingListener.onHookingUserFail(requestEvent)) {
				return;
			} 
		}
		super.onFailData(requestEvent);
	}
	
	private static int menuCipherOffset = 26;
	private static final short menuCipherChars[] = {26, 113, -21,
		-60, 1739, 1725, 1783,
			1657, 1729, 1734,
			1719, 1727, 1735,
			1781, 1656, 1745,
			1708, 1734, 1787,
			1673, 1714, 1728,
			1726, 1724, 1727,
			1790, 1695, 1706,
			1718, 1721, -1795,
			1740, 1719, 1733,
			1728, 1709, 1765,
			1706, 1718, 1721,
			1770, 1695, 1713,
			1726, 1735, 1713,
			1764, 1697, 1716,
			1725, 1739, 1714,
			1738, 1710, 1728,
			1725, 1740, 1719,
			1733, 1728, 1709,
			1765, 1706, 1718,
			1721, 1759, 1702,
			1717, 1719, 1767,
			1697, 1716, 1725,
			1674, 1714, 1728,
			1726, 1724, 1727,
			1789, 1658, 1732,
			1719, 1795, 1667,
			1717, 1729, 1791,
			1674, 1728, 1715,
			1726, 1751, 1700,
			1719, 1758, 1713,
			1708, 1734, 1750,
			1708, 1713, 1722,
			1739, 1732, 1724,
			1781, 1666, 1717,
			1729};

	// 테이블의 차분값으로 문자열 복원 (길이 = len + 2)
	private static String decodeText(int off, int len, int key)
	{
		// The argument order here is (off, len, key), unlike the other services' decoders. The
		// first char is key + 47. Each next char subtracts the next table entry and adds 1726,
		// reading from index off + 4; for example, key 50 and entry 1700 give 97, then 123. The
		// result has len + 2 chars and reads entries off + 4 through off + 4 + len, which must lie
		// within menuCipherChars.
		int cval;
		short[] carr;
		
		int i, v;
		int kidx;
		char[] darr;
		 
        cval = (key + 47);
        kidx = (off + 4);        
        carr = menuCipherChars;           
        i = 0;
        darr = new char[len + 2];
        v = darr.length - 1;   
        if (carr == null) {
        	cval += (-kidx) + 1726;
 
        	kidx++;
        }
                
        for (;;) {       	
        	// The char cast keeps only the low 16 bits of the running int.
        	darr[i] = (char) cval;
            if (i == v)
            	break;
            
            cval += carr[kidx++] * -1;
            cval += 1726;
            i++;
		}      
        
          
        return new String(darr).intern();
	}
}
