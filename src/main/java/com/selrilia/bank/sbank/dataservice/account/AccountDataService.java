/*
 * Builds and sends the account-related requests of the banking app. These cover account lists,
 * per-product transaction histories, tax-preference lookups, index lookups, widget ID conversion
 * and order changes for deposit/trust accounts. Each public method fills a DataSet whose keys,
 * values and service names come from the private decode routine over the encodedChars table. It
 * then hands that DataSet to requestData or requestXDAData, inherited from CommonDataService,
 * together with a request-ID constant. History requests pass through a product-code to
 * service-code mapping, one dispatch method and the shared setDefaultData, and failures pass
 * through an optional hook before the base class handles them.
 */
package com.selrilia.bank.sbank.dataservice.account;

import com.selrilia.bank.sbank.activity.account.AccountDetailListActivity;
import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.SystemInfo;

import java.util.ArrayList;

/**
 * Keeps no per-request state: each call creates a fresh DataSet, so requests may be issued in any
 * order, and the only instance field is the failure hook set at construction.
 */
public class AccountDataService extends CommonDataService {
	
	/**
	 * Never reassigned here, so every expression built from it is fixed; for example decodeKey &
	 * 0x17 is 4 (140 is binary 10001100), the same length argument written literally as 4 at other
	 * call sites.
	 */
	private static int decodeKey = 140;
	
	/**
	 * Request IDs passed as the last argument of requestData or requestXDAData so the listener can
	 * tell which request a response or failure belongs to; each value must stay distinct from the
	 * others.
	 */
	public final static int ACCOUNT_LIST_SERVICE = 1001;
	public final static int ACCOUNT_상세_요구불_보통예금 = 1002;
	public final static int ACCOUNT_상세_정기예금 = 1003;
	public final static int ACCOUNT_상세_정기적금 = 1004;
	public final static int ACCOUNT_상세_주택청약예금 = 1005;	
	public final static int ACCOUNT_상세_주택청약부금 = 1006;
	public final static int ACCOUNT_상세_개인연금신탁 = 1007;
	public final static int ACCOUNT_상세_금전채권신탁 = 1008;
	public final static int ACCOUNT_상세_양동성예금환매채 = 1009;
	public final static int ACCOUNT_상세_국공채_금융채 = 1010;
	public final static int ACCOUNT_DETAIL_D1121 = 1011;
	public final static int ACCOUNT_상세_당좌예금 = 1012;
	public final static int ACCOUNT_상세_정기적금_아시아나D1132 = 1013;
	
	public final static int ACCOUNT_세금우대한도조회 = 1030;
	public final static int ACCOUNT_세금우대가입액조회 = 1031;
	public final static int ACCOUNT_ELD_기준지수조회 = 1032;
	
	public final static int ACCOUNT_상세_위젯ID암호화 = 1033;
	public final static int ACCOUNT_상세_위젯ID복호화 = 1034;
	public final static int TRANSFER_상세_위젯ID암호화 = 1035;
	
	public final static int ACCOUNT_계좌관리_예금신탁_리스트조회 = 1037;
	public final static int ACCOUNT_계좌관리_순서_초기화 = 1038;
	public final static int ACCOUNT_계좌관리_순서_변경 = 1039;	
	
	public final static int ACCOUNT_상세_한달애저금통_SWING계좌조회_7006 = 1040;		
	public final static int ACCOUNT_상세_한달애저금통_연결계좌조회_7003 = 1041;
	public final static int ACCOUNT_상세_롯데리워드 = 1042;
	public final static int ACCOUNT_상세_ELT계좌지수정보조회 = 1043;
	public final static int ACCOUNT_상세_신탁자산운용현황조회 = 1044;
	public final static int ACCOUNT_상세_특정금전신탁조회 = 1045;
	public final static int ACCOUNT_상세_신탁환매예약신청 = 1046;

	
	/**
	 * Optional hook; when it is null, onFailData only defers to the base class.
	 */
	private AccountDetailListActivity.IOnFailEventHookingListener mOnFailCatchEventListener = null;
	/**
	 * Builds a service without the failure hook, so failures reach only the base class handling.
	 */
	public AccountDataService(DataServiceListener listener){
		super(listener);
		
	}
	
    /**
     * Use this constructor when the screen must see failed events before the base class handles
     * them.
     */
    public AccountDataService(DataServiceListener listener, AccountDetailListActivity.IOnFailEventHookingListener onFailListener){
        super(listener);
        mOnFailCatchEventListener = onFailListener;
    }
	
	/**
	 * Requests the account list with one extra parameter; requestAccountListControllerService
	 * sends the same service name to the same URL without that parameter and tags the result with
	 * a different request ID.
	 */
	public void requestAccountListService() {
		DataSet data = new DataSet(decode(23, 400, decodeKey & 0x17));
		
		// The seed ORs decodeKey into 0xb913, so changing decodeKey would change this key as well
		// as every other string derived from it.
		String key = decode(decodeKey | 0xb913, 472, 9);
		String value = decode(44, 153, 0);
		data.setData(key, value);
		
		
		// Sends to the URL that SBConst builds from a decoded path, with null as the second
		// argument, as every requestData call here does.
		requestData(SBConst.getURL(decode(2, 115, 38)), null, data, ACCOUNT_LIST_SERVICE);
	}
	
	public void requestAccountListControllerService() {
		DataSet data = new DataSet(decode(23, 400, decodeKey & 0x17));

		requestData(SBConst.getURL(decode(2, 115, 38)), null, data, ACCOUNT_계좌관리_예금신탁_리스트조회);
	}
	
	/**
	 * Resets the order of deposit/trust accounts; only one field is copied from destData, read and
	 * written under the same decoded key, so destData must hold it.
	 */
	public void requestAccount예금신탁입금계좌_순서초기화(DataSet destData) {
		// -encodedChars[1] reads the table's second entry, so the leading entries of encodedChars
		// act as call arguments here and in several other calls; changing them changes these
		// strings.
		DataSet data = new DataSet(decode(-encodedChars[1], 527, 6));

		data.setData(decode(44211, 459, 3), destData.getString(decode(44211, 459, 3)));
		requestXDAData(SBConst.getURL(decode(2, 348, -encodedChars[1])), decode(decodeKey >>> 1, decodeKey & 0x3a, 33), decode(55, encodedChars[253], decodeKey & 0x3f),null, data, ACCOUNT_계좌관리_순서_초기화);
	}
	
	/**
	 * Sends the caller's list of rows as it is, without building a DataSet, to the same URL and
	 * with the same first name string as the reset call, but with a different second string and
	 * request ID.
	 */
	public void requestAccount예금신탁입금계좌_순서변경(ArrayList<DataSet> data) {
		
		requestXDAData(SBConst.getURL(decode(2, 348, -encodedChars[1])), decode(decodeKey >>> 1, decodeKey & 0x3a, 33), decode(decodeKey >>> 1, 97, decodeKey & 0x3f),null, data, ACCOUNT_계좌관리_순서_변경);
	}
	
	/**
	 * Sends four fields; two of them take the same decoded value that setDefaultData also uses,
	 * and the account is cleaned before it is sent.
	 */
	public void requestAccount세금우대가입액조회(String account) {
		DataSet data = new DataSet(decode(23, 4, 4));
		data.setData(decode(50584, 201, 3), decode(encodedChars[0] - 1, 92, 0));
		data.setData(decode(50963, 49, 3), decode(decodeKey & 0x17, (decodeKey & 0x17) | 0x32, 0));
		// Removes every occurrence of a one-character string from the account; String.replace
		// matches it literally, unlike the replaceAll used in the widget and savings methods.
		data.setData(decode(51267, 92, 5), account.replace(decode(0, 54, 0), ""));
		data.setData(decode(decodeKey | 0xc843, decodeKey | 0x72, (decodeKey | 0x72) & 7), decode(decodeKey & 0x17, (decodeKey & 0x17) | 0x32, 0));
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_세금우대가입액조회);
	}
	
	/**
	 * Uses the same URL as the subscription-amount query but a different service name, and sends
	 * the account unmodified.
	 */
	public void requestAccount세금우대한도조회(String account) {

		DataSet data = new DataSet(decode(23, 0, 4));
		data.setData(decode(49419, decodeKey | 0x12, (decodeKey | 0x12) & 7), account);
		data.setData(decode(decodeKey | 0xc843, 285, 5), decode(decodeKey & 0x17, (decodeKey & 0x17) | 0x32, 0));
		data.setData(decode(50584, 201, 3), decode(7, 97, 0));
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_세금우대한도조회);
	}
	
	/**
	 * Looks up base indices for an ELD or ELT product code over a one-day window, because both
	 * date fields get today's date from SHBTimeUtil.
	 */
	public void requestAccountELD기준지수조회(String eldOrEltCode) {
		DataSet data = new DataSet(decode(23, 243, decodeKey & 0x17));
		data.setData(decode(44099, decodeKey | 0x101, 3), decode(decodeKey & 0x17, (decodeKey & 0x17) | 0x32, 0));
		data.setData(decode(49300, 389, 5), eldOrEltCode);
		data.setData(decode(51156, 519, 5), SHBTimeUtil.getTodayDate());
		data.setData(decode(51156, 164, 5), SHBTimeUtil.getTodayDate());
		data.setData(decode(decodeKey | 0xc200, 311, 3), decode(5, 54, 0));
		data.setData(decode(decodeKey | 0xac43, 264, 5), decode(5, 52, 2));
		
		// Unlike the other requests, this one uses the fixed URL constant Const.URL_D1125 rather
		// than a decoded path.
		requestData(SBConst.getURL(Const.URL_D1125), null, data, ACCOUNT_ELD_기준지수조회);

	}
	
	/**
	 * Derives the service code from the value that data holds under the productCode key, then
	 * delegates to the six-argument overload.
	 */
	public void requestAccountDetailListService(DataSet data, String account, String fromDate, String toDate, String sortOrder) {
		
		String productCode = data.findString(decode(44183, 278, 3));
		String serviceCode = CodeUtils.getIdAaServiceCode(productCode);

		requestAccountDetailListService(serviceCode, data, account, fromDate, toDate, sortOrder);
	}
	
	/**
	 * Does the same as requestAccountDetailListService, but may swap the mapped service code in
	 * two cases before dispatching, so one product can reach a different history request than on
	 * the list path.
	 */
	public void requestAccountDetailListServiceInDetailCase(DataSet data, String account, String fromDate, String toDate, String sortOrder) {
		String productCode = data.findString(decode(44183, 278, 3));
		String serviceCode = CodeUtils.getIdAaServiceCode(productCode);
		
		// When the mapped code selects the time-deposit request and a field in data equals a fixed
		// decoded value, the D1121 service code is used instead, and the dispatcher sends that
		// with its own search type and an extra field.
		if(serviceCode.equals(decode(23, 235, decodeKey & 0x17))
				&& decode(32, 443, decodeKey & 0x3f).equals(data.findString(decode(decodeKey | 0xac43, 153, 2)))) {
			serviceCode = decode(23, decodeKey | 0x63, (decodeKey | 0x63) & 0x14);
		}else if(serviceCode.equals(decode(23, 219, decodeKey & 0x17))
				&& CodeUtils.is아시아나트러블스적금_상품CODE(data.findString(decode(49300, 524, 3)))) {
			// Products that CodeUtils.is아시아나트러블스적금_상품CODE recognises switch to the D1132 service
			// code, which is routed to requestACCOUNT_상세_정기적금_아시아나D1132.
			serviceCode = decode(23, 223, 4);		//아시아나D1132
		}
		
		requestAccountDetailListService(serviceCode, data, account, fromDate, toDate, sortOrder);
	}
	
	/**
	 * Chooses one of twelve request methods by comparing serviceCode with decoded service names; a
	 * null code or a code that matches none sends nothing and produces no callback.
	 */
	public void requestAccountDetailListService(String serviceCode, DataSet data, String account, String fromDate, String toDate, String sortOrder) {
		
		if(serviceCode == null) return;
		
		// Shared search type for every branch except D1121, which passes its own value.
		String searchType = decode(decodeKey & 0x17, (decodeKey & 0x17) | 0x32, 0);
		// Each string compared here equals the DataSet name created in the method it calls, so
		// both sides must change together.
		if(serviceCode.equals(decode(23, 250, decodeKey & 0x17))) {
			requestAccount상세_요구불_보통예금(account, fromDate, toDate, searchType, sortOrder, data);
			
		}else if(serviceCode.equals(decode(23, 235, decodeKey & 0x17))) {
			requestAccount상세_정기예금(account, fromDate, toDate, searchType, sortOrder, data);
			
		}else if(serviceCode.equals(decode(23, decodeKey | 0x63, (decodeKey | 0x63) & 0x14))) {
			// D1121 gets a fixed decoded search type instead of searchType, and its method makes
			// setDefaultData add one more field.
			requestAccount상세_DETAIL_D1121(account, fromDate, toDate, decode(6, 54, 0), sortOrder, data);
			
		}else if(serviceCode.equals(decode(23, 219, decodeKey & 0x17))) {
			requestAccount상세_상세_정기적금(account, fromDate, toDate, searchType, sortOrder, data);		
			
		}else if(serviceCode.equals(decode(23, 223, 4))) {
			requestACCOUNT_상세_정기적금_아시아나D1132(account, fromDate, toDate, searchType, sortOrder, data);
			
		}else if(serviceCode.equals(decode(23, 184, decodeKey & 0x17))) {
			requestAccount상세_개인연금신탁(account, fromDate, toDate, searchType, sortOrder, data);
			
		}else if(serviceCode.equals(decode(23, 180, 4))) {
			requestAccount상세_금전채권신탁(account, fromDate, toDate, searchType, sortOrder, data);
			
		}else if(serviceCode.equals(decode(23, decodeKey | 0x30, (decodeKey | 0x30) & 7))) {
			requestAccount상세_양동성예금환매채(account, fromDate, toDate, searchType, sortOrder, data);
						
		}else if(serviceCode.equals(decode(23, 332, 4))) {
			requestAccount상세_상세_국공채_금융채(account, fromDate, toDate, searchType, sortOrder, data);
			
		}else if(serviceCode.equals(decode(23, 304, decodeKey & 0x17))) {
			
			requestAccount상세_당좌예금(account, fromDate, toDate, searchType, sortOrder, data);
			
		}else if(serviceCode.equals(decode(23, 295, 4))) {
			requestAccount상세_상세_주택청약예금(account, fromDate, toDate, searchType, sortOrder, data);
			
		}else if(serviceCode.equals(decode(23, 274, decodeKey & 0x17))) {
			requestAccount상세_상세_주택청약부금(account, fromDate, toDate, searchType, sortOrder, data);
			
		}		
		
	}
	

	
	/**
	 * This and the following history methods differ only in service name, the boolean passed to
	 * setDefaultData and the request ID; all of them post to the same URL.
	 */
	public void requestAccount상세_요구불_보통예금(String account, String fromDate, String toDate, String searchType, String sortOrder, DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, 250, decodeKey & 0x17));
		setDefaultData(false, account, fromDate, toDate, searchType, sortOrder, srcData, data);		
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_요구불_보통예금);
	}	
	
	public void requestAccount상세_정기예금(String account, String fromDate, String toDate, String searchType, String sortOrder, DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, 235, decodeKey & 0x17));
		setDefaultData(false, account, fromDate, toDate, searchType, sortOrder, srcData, data);		
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_정기예금);
	}
	
	public void requestAccount상세_DETAIL_D1121(String account, String fromDate, String toDate, String searchType, String sortOrder, DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, decodeKey | 0x63, (decodeKey | 0x63) & 0x14));
		// The only caller that passes true, which adds one more field to the request.
		setDefaultData(true, account, fromDate, toDate, searchType, sortOrder, srcData, data);		
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_DETAIL_D1121);
	}

	public void requestAccount상세_당좌예금(String account, String fromDate, String toDate, String searchType, String sortOrder, DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, 304, decodeKey & 0x17));
		setDefaultData(false, account, fromDate, toDate, searchType, sortOrder, srcData, data);		
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_당좌예금);
	}
	
	public void requestAccount상세_개인연금신탁(String account, String fromDate, String toDate, String searchType, String sortOrder, DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, 184, decodeKey & 0x17));
		setDefaultData(false, account, fromDate, toDate, searchType, sortOrder, srcData, data);
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_개인연금신탁);
	}
	
	public void requestAccount상세_금전채권신탁(String account, String fromDate, String toDate, String searchType, String sortOrder, DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, 180, 4));
		setDefaultData(false, account, fromDate, toDate, searchType, sortOrder, srcData, data);		
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_금전채권신탁);
	}
	
	public void requestAccount상세_양동성예금환매채(String account, String fromDate, String toDate, String searchType, String sortOrder, DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, decodeKey | 0x30, (decodeKey | 0x30) & 7));
		setDefaultData(false, account, fromDate, toDate, searchType, sortOrder, srcData, data);				
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_양동성예금환매채);
	} 
	
	public void requestAccount상세_상세_국공채_금융채(String account, String fromDate, String toDate, String searchType, String sortOrder, DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, 332, 4));
		setDefaultData( false, account, fromDate, toDate, searchType, sortOrder, srcData, data);			
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_국공채_금융채);
	}
	
	public void requestAccount상세_상세_정기적금(String account, String fromDate, String toDate, String searchType, String sortOrder,DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, 219, decodeKey & 0x17));
		setDefaultData(false, account, fromDate, toDate, searchType, sortOrder, srcData, data);	
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_정기적금);
	}
		
	public void requestACCOUNT_상세_정기적금_아시아나D1132(String account, String fromDate, String toDate, String searchType, String sortOrder,DataSet srcData) {
		DataSet data =  new DataSet(decode(23, 223, 4));
		setDefaultData(false, account, fromDate, toDate, searchType, sortOrder, srcData, data);	
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_정기적금_아시아나D1132);
	}
	
	public void requestAccount상세_상세_주택청약예금(String account, String fromDate, String toDate, String searchType, String sortOrder,DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, 295, 4));
		setDefaultData(false, account, fromDate, toDate, searchType, sortOrder, srcData, data);	
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_주택청약예금);
	}
	
	public void requestAccount상세_상세_주택청약부금(String account, String fromDate, String toDate, String searchType, String sortOrder,DataSet srcData) {
		
		DataSet data =  new DataSet(decode(23, 274, decodeKey & 0x17));
		setDefaultData(false, account, fromDate, toDate, searchType, sortOrder, srcData, data);	
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_주택청약부금);
	}
	
	// 상세조회 요청에 공통으로 들어가는 값 설정 (type 이 true 이면 항목 하나 추가)
	private void setDefaultData(boolean type, String account, 
			String fromDate, String toDate, String searchType, 
			String sortOrder, DataSet srcData, DataSet data) {
		
		// Fills the fields shared by every history request; two of them are copied from srcData
		// under the same keys, so srcData is expected to hold both.
		data.setData(decode(50963, 49, 3), decode(decodeKey & 0x17, (decodeKey & 0x17) | 0x32, 0));
		data.setData(decode(44183, 278, 3), srcData.findString(decode(44183, 278, 3)));
		data.setData(decode(44351, 215, 4), srcData.findString(decode(44351, 215, 4)));
		data.setData(decode(51267, 41, 5), account);
		// The date range is sent only when account equals the one-character value that is also
		// stored in the three fields below; for any other account, fromDate and toDate are
		// dropped.
		if(decode(3, 54, 0).equals(account)) {
			data.setData(decode(51267, 455, 4), fromDate);
			data.setData(decode(51267, decodeKey | 0x40, (decodeKey | 0x40) & 0x17), toDate);
		}
		data.setData(decode(51176, 192, 3), searchType);
		data.setData(decode(51267, 46, 3), sortOrder);
		data.setData(decode(50627, 109, 3), decode(3, 54, 0));
		data.setData(decode(50627, 290, 5), decode(3, 54, 0));
		data.setData(decode(50627, 227, decodeKey & 0x3a), decode(3, 54, 0));
		// Every history request carries the app's version name from SystemInfo, which needs
		// getContext() from the base class.
		data.setData(decode(41, 195, 6), SystemInfo.getVersionName(getContext()));

		// type is true only for the D1121 request.
		if(type) {
			data.setData(decode(51604, 247, 3), decode(decodeKey & 0x17, (decodeKey & 0x17) | 0x32, 0));
		}
	}
	
	/**
	 * 위젯ID 암호화 요청
	 */
	public void requestACCOUNT_상세_위젯ID암호화(DataSet account) {
		
		DataSet data = new DataSet();
		// Reads a value under one key of the source DataSet, removes all matches of a
		// one-character pattern, and stores the result under the key that the history methods read
		// as productCode; replaceAll treats the pattern as a regular expression.
		data.setData(decode(44183, 278, 3), account.findString(decode(44183, 269, 5)).replaceAll(decode(0, 54, 0), ""));
		
		// This request and the TRANSFER variant share the URL and both name strings and differ
		// only in their source key and request ID, so the listener must use the ID to tell their
		// results apart.
		requestXDAData(SBConst.getURL(decode(2, 348, -encodedChars[1])), decode(decodeKey >>> 1, 54, 38), decode(60, 318, 14),null, data, ACCOUNT_상세_위젯ID암호화);
	}
	
	/**
	 * 위젯ID 복호화 요청
	 */
	public void requestACCOUNT_상세_위젯ID복호화(String encodedValue) {
		
		DataSet data = new DataSet();
		// The key's seed is encodedChars[3] + 1, another argument taken from the table's leading
		// entries.
		data.setData(decode(encodedChars[3] + 1, 500, 7), encodedValue);
		// Uses the same URL and first name as the encryption calls; the second string's offset is
		// read from the table, so that entry must stay in place.
		requestXDAData(SBConst.getURL(decode(2, 348, -encodedChars[1])), decode(decodeKey >>> 1, 54, 38), decode(decodeKey >>> 1, -encodedChars[529], decodeKey & 0x3f),null, data, ACCOUNT_상세_위젯ID복호화);
	}
	
	/**
	 * 위젯ID 암호화 요청
	 */
	public void requestTRANSFER_상세_위젯ID암호화(DataSet account) {
		
		DataSet data = new DataSet();
		// Differs from requestACCOUNT_상세_위젯ID암호화 only in the key it reads from the source DataSet
		// and in its request ID.
		data.setData(decode(44183, 278, 3), account.findString(decode(52591, 299, 5)).replaceAll(decode(0, 54, 0), ""));
		
		requestXDAData(SBConst.getURL(decode(2, 348, -encodedChars[1])), decode(decodeKey >>> 1, 54, 38), decode(60, 318, 14),null, data, TRANSFER_상세_위젯ID암호화);
	}
	
	/**
	 * 1. 한달애저금통 스윙계좌 조회
	 */
	public void reqACCOUNT상세_한달애저금통_SWING계좌조회(DataSet account) {
		// Its service name starts from seed 24 rather than the 23 used by most other service
		// names.
		DataSet data = new DataSet(decode(24, 176, decodeKey & 0x17));
		// The cleaned value goes under the key that requestTRANSFER_상세_위젯ID암호화 reads from its
		// source, and findString's result is used directly with replaceAll, so the source must
		// contain the field.
		data.setData(decode(52591, 299, 5), account.findString(decode(44183, 278, 3)).replaceAll(decode(0, 54, 0), ""));
		data.setData(decode(51043, 481, 7), decode(3, 54, 0));
		
		data.printAllData();
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_한달애저금통_SWING계좌조회_7006);
	}
	
	/**
	 * 2. 한달애저금통 연결계좌 조회
	 */
	public void reqACCOUNT상세_한달애저금통_연결계좌조회(DataSet account) {
		DataSet data = new DataSet(decode(24, 169, decodeKey & 0x17));
		data.setData(decode(44183, 278, 3), account.findString(decode(44183, 278, 3)).replaceAll(decode(0, 54, 0), ""));
		// Both date fields get today's date; these are the same two keys that setDefaultData fills
		// with fromDate and toDate.
		data.setData(decode(51267, 455, 4), SHBTimeUtil.getTodayDate());
		data.setData(decode(51267, decodeKey | 0x40, (decodeKey | 0x40) & 0x17), SHBTimeUtil.getTodayDate());
		
		data.printAllData();
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_한달애저금통_연결계좌조회_7003);
	}
	
	/**
	 * 3. 롯데리워드 조회
	 */
	public void reqACCOUNT상세_롯데리워드(DataSet account) {
		// Alongside fixed decoded flags, the cleaned account value is written twice, under two
		// different keys.
		DataSet data = new DataSet(decode(23, 260, 4));
		data.setData(decode(49300, 308, 3), decode(6, 54, 0));
		data.setData(decode(44115, 394, 3), decode(5, 54, 0));
		data.setData(decode(44183, 278, 3), account.findString(decode(44183, 278, 3)).replaceAll(decode(0, 54, 0), ""));
		data.setData(decode(50963, 49, 3), decode(decodeKey & 0x17, (decodeKey & 0x17) | 0x32, 0));
		
		data.setData(decode(44099, decodeKey | 0x142, 7), account.findString(decode(44183, 278, 3)).replaceAll(decode(0, 54, 0), ""));
		data.setData(decode(44099, 208, 7), decode(decodeKey & 0x17, (decodeKey & 0x17) | 0x32, 0));
		
		data.printAllData();
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_롯데리워드);
	}
	
	/**
	 * 4. ELT계좌 지수정보 조회
	 */
	public void reqACCOUNT_상세_ELT계좌지수정보조회(DataSet account) {
		DataSet data = new DataSet(decode(23, 314, decodeKey & 0x17));
		data.setData(decode(51267, 469, 3), decode(5, 54, 0));
		// Copies the value read under one key into a field stored under a different key; the trust
		// asset status request sends the same pair.
		data.setData(decode(44547, decodeKey | 0x21, 3), account.findString(decode(51159, 112, 3)));
		data.setData(decode(49300, 524, 3), account.findString(decode(49300, 524, 3)));
		data.setData(decode(44183, 278, 3), account.findString(decode(44183, 278, 3)).replaceAll(decode(0, 54, 0), ""));
		
		
		data.printAllData();
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_ELT계좌지수정보조회);
	}
	
	/**
	 * 5. 신탁자산운용 현황 조회
	 */
	public void reqACCOUNT_상세_EACCOUNT_상세_신탁자산운용현황조회(DataSet account) {
		// Sends two of the ELT request's fields, built the same way, under its own service name.
		DataSet data = new DataSet(decode(23, 281, decodeKey & 0x17));
		data.setData(decode(44547, decodeKey | 0x21, 3), account.findString(decode(51159, 112, 3)));
		data.setData(decode(44183, 278, 3), account.findString(decode(44183, 278, 3)).replaceAll(decode(0, 54, 0), ""));
		
		
		data.printAllData();
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_신탁자산운용현황조회);
	}
	
	/**
	 * 6. 특정금전신탁 조회
	 */
	public void reqACCOUNT_상세_특정금전신탁조회(DataSet account) {
		DataSet data = new DataSet(decode(23, 385, decodeKey & 0x17));
		data.setData(decode(44183, 278, 3), account.findString(decode(44183, 278, 3)).replaceAll(decode(0, 54, 0), ""));
		// The source key's seed is again encodedChars[3] + 1, so this lookup also depends on the
		// table's leading entries.
		data.setData(decode(44099, 155, 3), account.findString(decode(encodedChars[3] + 1, 507, decodeKey & 0x3f)));
		
		
		data.printAllData();
		
		requestData(SBConst.getURL(decode(2, 404, 39)), null, data, ACCOUNT_상세_특정금전신탁조회);
	}
	
	/**
	 * Declared final, so subclasses cannot bypass the hook.
	 */
	@Override
	public final void onFailData(RequestEvent resultData) {
	    // The hook sees the failed event first, but it cannot stop the base handling that follows.
	    if(mOnFailCatchEventListener != null){
	        mOnFailCatchEventListener.onHookingFailEvent(resultData);
	    }
	    super.onFailData(resultData);
	}
	
	/**
	 * Each entry is a step between consecutive characters rather than a character: decode adds its
	 * negation minus 1820 to the running value. A string reads len entries starting at index
	 * offset + 4, so inserting or removing an entry shifts every string read from a later
	 * position. The first four entries also serve directly as arguments at several call sites.
	 */
	private static short[] encodedChars = new short[] {
		11, -37, 11, 21, -1804, -1818, -1820, -1818, -1804, -1818, -1821, -1817, -1807,
		-1821, -1763, -1889, -1817, -1812, -1827, -1819, -1811, -1765, -1890, -1801, -1838, -1812, -1759, -1873,
		-1832, -1819, -1812, -1823, -1818, -1763, -1859, -1850, -1806, -1833, -1771, -1854, -1820, -1832, -1826,
		-1813, -1826, -5432, 8512, -1264, -2180, -5940, -5432, 8956, -7360, -5477, 8449, -5940, -1818, -1829, -1807,
		-1821, -1763, -1889, -1817, -1812, -1827, -1819, -1811, -1765, -1890, -1801, -1838, -1812, -1759, -1873,
		-1832, -1818, -1820, -1822, -1819, -1756, -1857, -1803, -1819, -1833, -1817, -1829, -1833, -1838, -1812,
		-1796, -1838, -1833, -1824, -1807, -1814, -1822, -5432, 8876, -8932, 1256, -8396, -1806, -1835, -1789,
		-1850, -1806, -1784, -1854, -1820, -1804, -1848, -1823, -1822, -697, 3333, -5940, -1305, -1760, -2259,
		-1872, -1832, -1818, -1820, -1822, -1819, -1757, -1888, -1814, -1827, -1751, -1879, -1829, -1817, -1755,
		-1872, -1818, -1831, -1820, -1795, -1846, -1827, -1772, -1800, -1820, -1821, -1820, -1854, -1838, -1833,
		-1824, -1807, -1814, -1822, -1765, -1880, -1829, -1817, -5321, -1784, -4676, -5888, -1840, 3092, -8132,
		3220, -28, -8865, -1272, -1476, -2296, 2205, -5580, -1840, -1806, -1813, -1820, -1823, -8684, -1432, -1840,
		-1806, -1813, -1820, -1826, -1801, -1820, -1823, -1819, -1801, -1820, -1823, -1816, -1801, -1820, -1824,
		-1815, 2253, 932, -5940, -1803, -1833, -1821, -1810, -1826, -1819, 885, 1708, -5940, -5432, 1771, 2205,
		-5580, -4676, -6036, -1461, -1971, -5477, 8449, -5940, -1652, -8932, 1256, -8396, -1801, -1820, -1822,
		-1817, -1801, -1820, -1822, -1819, -697, -17890, -1822, -1801, 19638, -4676, -3084, -8396, -1801, -1820,
		-1821, -1818, -1801, -1820, -1821, -1819, -1801, -1820, -1821, -1823, -1067, -1592, 336, -1801, -1820,
		-1820, -1819, 1508, -3020, -3125, -2279, 4872, -5940, -1801, -1822, -1818, -1819, -5321, -19638, -1832,
		-1809, -1821, -8932, 1256, -8396, -1848, 5316, -1801, -1820, -1827, -1817, -8932, 1256, -8396, -1801, -1827,
		-1812, -1820, 1508, -1960, -8396, 8624, -5940, -697, 3585, -4676, -3084, -8396, -1801, -1820, -1827, -1812,
		6264, -1496, -8932, 1256, -8396, -1801, -1820, -1826, -1813, -6883, 8192, -5940, -3035, -101, -5943, -1801,
		-1827, -1814, -1818, -1825, -1825, -1806, -1833, -1822, -1787, -1835, -1819, -1833, -1817, -1778, -1854,
		-1831, -1821, -1801, -1820, -1825, -1814, -1821, -1827, -1797, -1850, -1806, -1784, -1854, -1820, -1804,
		-1848, -1823, -1822, -1872, -1832, -1818, -1820, -1822, -1819, -1757, -1888, -1814, -1827, -1751, -1879,
		-1829, -1817, -1755, -1872, -1818, -1831, -1820, -1795, -1846, -1827, -1788, -1833, -1838, -1812, -1796,
		-1838, -1833, -1824, -1807, -1814, -1822, -1765, -1880, -1829, -1817, -1801, -1827, -1813, -1819, -6883,
		-13015, -1832, -1809, -1821, -7013, 3137, -5940, -4676, 784, -5940, -1800, -1820, -1821, -1820, -1872,
		-1832, -1818, -1820, -1822, -1819, -1757, -1888, -1814, -1827, -1751, -1879, -1829, -1817, -1755, -1872,
		-1818, -1831, -1820, -1795, -1846, -1827, -1771, -1864, -1818, -1820, -1822, -1819, -1793, -1838, -1833,
		-1824, -1807, -1814, -1822, -1765, -1880, -1829, -1817, -1848, -1825, -1826, -1744, 15632, -7640, -13453,
		-1811, 12527, 4809, -7924, 4324, -5432, 3220, -3025, -1799, -1625, -6023, -8396, -4676, -6036, -1461, 4809,
		-8932, 1256, -8396, -5432, 8708, -5940, 1152, -3248, -2800, 952, -8932, -1792, -5432, 2436, 336, 3227,
		-6839, -3164, -728, -5432, 8708, -5940, -1806, -1827, -1813, -1818, -1837, -1771, -1870, -1818, -1770,
		-1854, -1831, -1821, -1838, -1818, -1832, -1790, -1822, -1831, -1821, -1832, -1818, -1838, -1809, -1818,
		-1803, -1833, -1837, -1793, -1817, -1839, -1805, -1476, -847, -3025, -1799, -1840, -6883, -488, 4956, -1807,
		-1832, -1824, -1804, -1834, -1821
		};
	
	/**
	 * Builds a string of len + 1 characters: the first character code is seed + 45, and each one
	 * after it comes from the previous one, stepped by the next table entry. For example,
	 * decode(23, 250, 4) yields five characters and reads entries 254 to 257; with len 0 only the
	 * seed counts and no entry is read.
	 */
	private static String decode(int seed, int offset, int len) {
		
		short d[] = encodedChars;		
		int t = seed + 45;
		int i = 0;
		int s = offset + 4;
		int e = len + 1;
		
		char[] buffer = new char[e];
		if (d == null) {
			int prev = s;
			s++;
			t = prev + -t - 1820;
		}
		while (true) {
			// The cast keeps the low 16 bits of t, so a negative or large running value still
			// yields a character.
			buffer[i] = (char) t;
			if (++i == e) {
				// The result is interned, so repeated calls with the same arguments return the
				// same instance; callers still compare with equals.
				return new String(buffer).intern();
			}
			// s is read and advanced only when another character is needed, so exactly len entries
			// are consumed.
			t += -d[s++] - 1820;
		}
	}	
	
}
