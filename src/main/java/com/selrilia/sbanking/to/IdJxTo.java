/*
 * Turns dom4j XML response documents into UI value objects for four screens: a list of currency
 * rate records, a table of announcement rounds and times, the rates of one chosen currency, and
 * the result of a check lookup. Each setter parses one document into one instance field, and the
 * matching getter returns that field as it stands, so a getter gives null until its setter has run
 * at least once on this instance. The three rate parsers read each attribute as it is and do no
 * numeric conversion. Every setter overwrites its field on each call, so the getters always show
 * the most recently parsed document.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.CheckUo;
import com.selrilia.sbanking.uo.CurrencyUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdJxTo  extends SBankBaseTo
{
	/**
	 * Log tag passed to every Log.d call in this class.
	 */
	private static String TAG = "IdRTo";
	private Context mContext = null;
	
	/**
	 * Result of set_JA1_UiValues: one record per R_RIBF3730_1 row, in document order.
	 */
	private ArrayList<CurrencyUo>	mCurrencyList = null;
	/**
	 * Result of set_JA2_1_UiValues: rows of {round, time value, time original value}, newest node
	 * first; null when the count check fails.
	 */
	private ArrayList<String[]>		mTimeTable = null;
	private ArrayList<String>		mTimeNumber = null;
	/**
	 * Result of set_JA3_UiValues: the rates of a single currency, or an empty object when no row
	 * matches.
	 */
	private CurrencyUo 				mCurrencyInfo = null;
	/**
	 * Result of setJB2UiValues, filled from either the R_RIBD5220 or the R_RIBD5230 layout.
	 */
	private CheckUo					mCheckInfo = null;

	public IdJxTo(Context context)
	{
		mContext = context; 
	}

	/**
	 * Returns the list built by the last set_JA1_UiValues call, which is empty rather than null
	 * when that document had no rate vector.
	 */
	public ArrayList<CurrencyUo> get_JA1_UiValues()
	{
		return mCurrencyList;
	}
	
	/**
	 * The list is replaced before anything is checked, so a document without the rate vector
	 * clears any earlier result instead of keeping it. Row i of the output combines the i-th
	 * element of each per-field node list. Each of those lists must therefore hold at least as
	 * many entries as there are R_RIBF3730_1 elements, or get(i) throws. The announcement date,
	 * time and round nodes must also exist, because valueOf is called on them without a null
	 * check.
	 */
	public void set_JA1_UiValues(Document document) throws TransactionParsingException
	{
		mCurrencyList = new ArrayList<CurrencyUo>();
	
		String resultCount = null;
		List<Element> unit00Nodes = null;			// loop count

		String strAnnounceDate = null;			
		String strAnnounceDateOrg = null;	
		
		String strAnnounceTime = null;	
		String strAnnounceTimeOrg = null;	
		
		String strAnnounceNum = null;
		
		String strCurrencyCode = null;
		String strCurrencyCodeName = null;
		String strTT_ByingRate = null;
		String strTT_ByingRateOrg = null;
		
		String strTT_SellingRate = null;
		String strTT_SellingRateOrg = null;
		String strBill_ByingRate = null;
		String strBill_ByingRateOrg = null;
		
		String strBill_SellingRate = null;
		String strBill_SellingRateOrg = null;
		String strTC_ByingRate = null;
		String strTC_ByingRateOrg = null;		
		
		String strTC_SellingRate = null;
		String strTC_SellingRateOrg = null;		
		String strExangeRate = null;
		String strExangeRateOrg = null;

		// 대미환산환율
		String strUSD_ExangeRate = null;
		String strUSD_ExangeRateOrg = null;
		
		Node resultCountNode = null;
		List<Element> unit05Nodes = null;		
		List<Element> unit06Nodes = null;
		List<Element> unit07Nodes = null;
		List<Element> unit08Nodes = null;
		List<Element> unit09Nodes = null;
		List<Element> unit10Nodes = null;
		List<Element> unit11Nodes = null;
		List<Element> unit12Nodes = null;
		List<Element> unit13Nodes = null;
		Node unit01Nodes = null;					// 고시일자
		Node unit02Nodes = null;					// 고시시간
		Node unit03Nodes = null;					// 회차
		
		CurrencyUo listItem = null;

		// Presence of this vector node is the only gate; without it the method returns with the
		// list still empty.
		resultCountNode = document.selectSingleNode("//R_RIBF3730/조회내역/vector");		
		
		if ( resultCountNode != null )
		{
			// The result attribute is only logged and never used to decide anything.
			resultCount = resultCountNode.valueOf("@result");
			Log.d(TAG, "resultCount: " + resultCount);
			
			unit00Nodes = document.selectNodes("//R_RIBF3730_1");			// loop count

			// A leading "//" searches the whole document and returns the first match, so one
			// announcement date, time and round serve every row.
			unit01Nodes = document.selectSingleNode("//고시일자");
			unit02Nodes = document.selectSingleNode("//고시시간");
			unit03Nodes = document.selectSingleNode("//고시회차");
			
			unit05Nodes = document.selectNodes("//R_RIBF3730_1/통화CODE");
			unit06Nodes = document.selectNodes("//R_RIBF3730_1/전신환매입환율");
			unit07Nodes = document.selectNodes("//R_RIBF3730_1/전신환매도환율");
			unit08Nodes = document.selectNodes("//R_RIBF3730_1/지폐매입환율");
			unit09Nodes = document.selectNodes("//R_RIBF3730_1/지폐매도환율");
			unit10Nodes = document.selectNodes("//R_RIBF3730_1/TC매입환율");
			unit11Nodes = document.selectNodes("//R_RIBF3730_1/TC매도환율");
			unit12Nodes = document.selectNodes("//R_RIBF3730_1/매매기준환율");
			unit13Nodes = document.selectNodes("//R_RIBF3730_1/대미환산환율");
			
			// Both the value and originalValue attributes are kept for each field, so the UI
			// object carries two forms of the same data.
			strAnnounceDate = unit01Nodes.valueOf("@value");
			strAnnounceDateOrg = unit01Nodes.valueOf("@originalValue");
			Log.d(TAG, "ANNOUNCE DATE : " + strAnnounceDateOrg);
			
			strAnnounceTime = unit02Nodes.valueOf("@value");
			strAnnounceTimeOrg = unit02Nodes.valueOf("@originalValue");
			
			strAnnounceNum = unit03Nodes.valueOf("@value");
			
			// The row count comes from the R_RIBF3730_1 elements themselves, not from the result
			// attribute.
			int loopCount = unit00Nodes.size();

			Log.d(TAG, "LOOP COUNT : " + loopCount);
			
			// With zero rows the list stays empty but not null.
			if (loopCount != 0)
			{					
				// For example, with three rows i runs 0, 1, 2, and row 1 takes the second currency
				// code node, the second buying rate node and so on.
				for (int i =0 ; i < loopCount ; i++)
				{
					//***통화코드***						
					strCurrencyCode = unit05Nodes.get(i).valueOf("@value");						
					// The display attribute supplies the currency name, while value supplies the
					// code.
					strCurrencyCodeName = unit05Nodes.get(i).valueOf("@display");			
					//***전신환 매입환율***
					strTT_ByingRate = unit06Nodes.get(i).valueOf("@value");					
					strTT_ByingRateOrg = unit06Nodes.get(i).valueOf("@originalValue");					
					//***전신환 매도환율*** 
					strTT_SellingRate = unit07Nodes.get(i).valueOf("@value");
					strTT_SellingRateOrg = unit07Nodes.get(i).valueOf("@originalValue");
					//***지폐 매입환율***
					strBill_ByingRate = unit08Nodes.get(i).valueOf("@value");
					strBill_ByingRateOrg = unit08Nodes.get(i).valueOf("@originalValue");
					//***지폐 매도환율***
					strBill_SellingRate = unit09Nodes.get(i).valueOf("@value");
					strBill_SellingRateOrg = unit09Nodes.get(i).valueOf("@originalValue");
					//*** TC 매입환율
					strTC_ByingRate = unit10Nodes.get(i).valueOf("@value");
					strTC_ByingRateOrg = unit10Nodes.get(i).valueOf("@originalValue");
					//*** TC 매도환율
					strTC_SellingRate = unit11Nodes.get(i).valueOf("@value");
					strTC_SellingRateOrg = unit11Nodes.get(i).valueOf("@originalValue");
					//*** 매매기준 환율
					strExangeRate = unit12Nodes.get(i).valueOf("@value");
					strExangeRateOrg = unit12Nodes.get(i).valueOf("@originalValue");
					
					// 대미환산 환율
					strUSD_ExangeRate = unit13Nodes.get(i).valueOf("@value");
					strUSD_ExangeRateOrg = unit13Nodes.get(i).valueOf("@originalValue");
					
					// A new object per row keeps records from sharing state; the announcement
					// strings are the same instances in every record.
					listItem = new CurrencyUo();
					
					// 고시일자						
					listItem.setAnnounceDate(strAnnounceDate);
					listItem.setAnnounceDateOrg(strAnnounceDateOrg);
					// 고시시간
					listItem.setAnnounceTime(strAnnounceTime);
					listItem.setAnnounceTimeOrg(strAnnounceTimeOrg);
					
					listItem.setAnnounceNumberOfTime(strAnnounceNum);
					
					// 통화코드
					listItem.setCurrencyCode(strCurrencyCode);
					listItem.setCurrencyName(strCurrencyCodeName);
					
					// 전신환 매입환율
					listItem.setTTBuyingRate(strTT_ByingRate);
					listItem.setTTBuyingRateOrg(strTT_ByingRateOrg);
					
					// 전신환 매도환율
					listItem.setTTSellingRate(strTT_SellingRate);
					listItem.setTTSellingRateOrg(strTT_SellingRateOrg);

					// 지폐매입환율
					listItem.setBillBuyingRate(strBill_ByingRate);
					listItem.setBillBuyingRateOrg(strBill_ByingRateOrg);

					// 지폐매도환율
					listItem.setBillSellingRate(strBill_SellingRate);
					listItem.setBillSellingRateOrg(strBill_SellingRateOrg);

					// TC매입환율
					listItem.setTcBuyingRate(strTC_ByingRate);
					listItem.setTcBuyingRateOrg(strTC_ByingRateOrg);

					// TC매도환율
					listItem.setTcSellingRate(strTC_SellingRate);
					listItem.setTcSellingRateOrg(strTC_SellingRateOrg);

					// 매매기준환율
					listItem.setExchangeRate(strExangeRate);
					listItem.setExchangeRateOrg(strExangeRateOrg);
					
					// 대미환산율 
					listItem.setUSDExchangeRate(strUSD_ExangeRate);
					listItem.setUSDExchangeRateOrg(strUSD_ExangeRateOrg);
					
					// Appending keeps the records in the same order as the R_RIBF3730_1 elements.
					mCurrencyList.add(listItem);
				}
				
			}
		}
	}
	////////////////////////////////////////////
	// JA2
	////////////////////////////////////////////	
	public ArrayList<String[]> get_JA2_1_UiValues()
	{
		// Null if the last parse failed the count check or no parse has run.
		return mTimeTable;
	}
	
	/**
	 * Builds the round/time table in reverse document order. The count node must exist, since
	 * valueOf is called on it directly.
	 */
	public void set_JA2_1_UiValues(Document document) throws TransactionParsingException
	{
		Node unit00Node = null;			// 내역건수
		List<Element> loopCountNodes = null;		// loop count
		List<Element> unit01Nodes = null;				// 고시회차 
		List<Element> unit02Nodes = null;				// 고시시간 
		int loopCount = 0;
		
		unit00Node = document.selectSingleNode("//R_RIBF3740/내역건수");
		
		String resultCount = unit00Node.valueOf("@value");		
		Log.d(TAG, "ANNOUNCE TIME COUNT: " + resultCount);
		
		// This is a string comparison, not a numeric one. It proceeds only when the count text
		// sorts after "00"; for example, "01" and "10" pass and "00" does not. compareTo returns a
		// character difference, so ">= 1" is the same as "> 0". When it fails, mTimeTable is
		// left null.
		mTimeTable = null;
		if ( resultCount != null && resultCount.compareTo("00") >= 1 )
		{
			// The round and time lists are assumed to line up one-to-one with the R_RIBF3740_1
			// rows.
			loopCountNodes = document.selectNodes("//R_RIBF3740_1");
			unit01Nodes = document.selectNodes("//R_RIBF3740_1/고시회차");
			unit02Nodes = document.selectNodes("//R_RIBF3740_1/고시시간");
			
			loopCount = loopCountNodes.size();
			
			// The argument is only the initial capacity; the list starts empty.
			mTimeTable = new ArrayList<String[]>(loopCount);
			
			Log.d(TAG, "ANNOUNCE TIME COUNT: " + loopCount);
			// 역순으로 채운다
			for (int i =0 ; i < loopCount ; i++)
			{
				// Slot 0 holds the round, slot 1 the time value and slot 2 the time original
				// value.
				String[] value = new String[3];
				
				//고시회차
				value[0] = unit01Nodes.get(loopCount-1-i).valueOf("@value");
				
				// A row is added only when its round is non-null.
				if(value[0] != null)
				{
					//고시시간 
					value[1] = unit02Nodes.get(loopCount-1-i).valueOf("@value");
					value[2] = unit02Nodes.get(loopCount-1-i).valueOf("@originalValue");
					
					// Because index loopCount-1-i is read while storing at i, nodes with rounds 1,
					// 2, 3 produce a table ordered 3, 2, 1.
					mTimeTable.add(i, value);
				}
			}			
		}		
	}
	
	///////
	// JA3
	///////
	public CurrencyUo get_JA3_UiValues()
	{
		// Null before the first set_JA3_UiValues call; afterwards never null, though it may be
		// empty.
		return mCurrencyInfo;
	}
	
	/**
	 * Looks up one currency code in the same R_RIBF3730 layout as set_JA1_UiValues and copies that
	 * row's rates into a fresh CurrencyUo. The object is created before the search, so a missing
	 * vector or an unmatched code leaves an empty object rather than the previous result.
	 */
	public void set_JA3_UiValues(Document document,  String strCurrencyCode) throws TransactionParsingException
	{	
		mCurrencyInfo = new CurrencyUo();
		
		String resultCount = null;
		List<Element> unit00Nodes = null;			// loop count

		String strAnnounceDate = null;			
		String strAnnounceDateOrg = null;	

		String strAnnounceTime = null;	
		String strAnnounceTimeOrg = null;	

		String strAnnounceNum = null;
		
		String strCurrencyCodeName = null;
		String strTT_ByingRate = null;
		String strTT_ByingRateOrg = null;
		
		String strTT_SellingRate = null;
		String strTT_SellingRateOrg = null;
		String strBill_ByingRate = null;
		String strBill_ByingRateOrg = null;
		
		String strBill_SellingRate = null;
		String strBill_SellingRateOrg = null;
		String strTC_ByingRate = null;
		String strTC_ByingRateOrg = null;		
		
		String strTC_SellingRate = null;
		String strTC_SellingRateOrg = null;		
		String strExangeRate = null;
		String strExangeRateOrg = null;				
		
		// 대미환산환율
		String strUSD_ExangeRate = null;
		String strUSD_ExangeRateOrg = null;
		
		Node resultCountNode = null;
		List<Element> unit05Nodes = null;		
		List<Element> unit06Nodes = null;
		List<Element> unit07Nodes = null;
		List<Element> unit08Nodes = null;
		List<Element> unit09Nodes = null;
		List<Element> unit10Nodes = null;
		List<Element> unit11Nodes = null;
		List<Element> unit12Nodes = null;
		List<Element> unit13Nodes = null;
		Node unit01Nodes = null;					// 고시일자
		Node unit02Nodes = null;					// 고시시간
		Node unit03Nodes = null;					// 회차

		resultCountNode = document.selectSingleNode("//R_RIBF3730/조회내역/vector");
		
		if ( resultCountNode != null )
		{
			resultCount = resultCountNode.valueOf("@result");
			Log.d(TAG, "예금계좌..resultCount: " + resultCount);
			
			unit00Nodes = document.selectNodes("//R_RIBF3730_1");			// loop count
			
			// The loop bound counts R_RIBF3730_1 elements anywhere, while the code list uses the
			// full path, so the full-path list must have at least this many entries.
			int loopCount = unit00Nodes.size();

			unit05Nodes = document.selectNodes("//R_RIBF3730/조회내역/vector/data/R_RIBF3730_1/통화CODE");
			
			// 마지막으로 일치하는 통화코드의 위치
			int index = -1;
			// Every row is scanned and the index is overwritten on each hit, so the last match
			// wins; for example, codes USD, JPY, USD with "USD" give index 2. A null
			// strCurrencyCode never matches, because equals is called on the node text.
			for (int i =0 ; i < loopCount ; i++)
			{
				//***통화코드***						
				String tmp = unit05Nodes.get(i).valueOf("@value");
				if(tmp.equals(strCurrencyCode))
					index = i;
			}
			
			// When no code matches, index stays -1 and mCurrencyInfo is left as a fresh empty
			// object.
			if (index >= 0)
			{
				// Announcement date, time and round are read only after a match, as document-wide
				// first matches just as in set_JA1_UiValues.
				Log.d(TAG, "index of CURRENCY CODE : " + strCurrencyCode + " : " + index);
				
				//***고시일자***
				unit01Nodes = document.selectSingleNode("//고시일자");
				unit02Nodes = document.selectSingleNode("//고시시간");
				unit03Nodes = document.selectSingleNode("//고시회차");
				
				strAnnounceDate = unit01Nodes.valueOf("@value");
				strAnnounceDateOrg = unit01Nodes.valueOf("@originalValue");
				//***고시시간***
				strAnnounceTime = unit02Nodes.valueOf("@value");
				strAnnounceTimeOrg = unit02Nodes.valueOf("@originalValue");
				//***회차***
				strAnnounceNum = unit03Nodes.valueOf("@value");
				
				// The other field lists are fetched only after a match and are all read at the
				// same index. strCurrencyCode is then reassigned from that row, which equals the
				// code passed in because equals matched it.
				unit06Nodes = document.selectNodes("//R_RIBF3730/조회내역/vector/data/R_RIBF3730_1/전신환매입환율");
				unit07Nodes = document.selectNodes("//R_RIBF3730/조회내역/vector/data/R_RIBF3730_1/전신환매도환율");
				unit08Nodes = document.selectNodes("//R_RIBF3730/조회내역/vector/data/R_RIBF3730_1/지폐매입환율");
				unit09Nodes = document.selectNodes("//R_RIBF3730/조회내역/vector/data/R_RIBF3730_1/지폐매도환율");
				unit10Nodes = document.selectNodes("//R_RIBF3730/조회내역/vector/data/R_RIBF3730_1/TC매입환율");
				unit11Nodes = document.selectNodes("//R_RIBF3730/조회내역/vector/data/R_RIBF3730_1/TC매도환율");
				unit12Nodes = document.selectNodes("//R_RIBF3730/조회내역/vector/data/R_RIBF3730_1/매매기준환율");
				unit13Nodes = document.selectNodes("//R_RIBF3730/조회내역/vector/data/R_RIBF3730_1/대미환산환율");
				
				//***통화코드***						
				strCurrencyCode = unit05Nodes.get(index).valueOf("@value");						
				//***통화이름***						
				strCurrencyCodeName = unit05Nodes.get(index).valueOf("@display");												
				//***전신환 매입환율***
				strTT_ByingRate = unit06Nodes.get(index).valueOf("@value");					
				strTT_ByingRateOrg = unit06Nodes.get(index).valueOf("@originalValue");					
				//***전신환 매도환율*** 
				strTT_SellingRate = unit07Nodes.get(index).valueOf("@value");
				strTT_SellingRateOrg = unit07Nodes.get(index).valueOf("@originalValue");					
				//***지폐 매입환율***
				strBill_ByingRate = unit08Nodes.get(index).valueOf("@value");
				strBill_ByingRateOrg = unit08Nodes.get(index).valueOf("@originalValue");
				//***지폐 매도환율***
				strBill_SellingRate = unit09Nodes.get(index).valueOf("@value");
				strBill_SellingRateOrg = unit09Nodes.get(index).valueOf("@originalValue");
				//*** TC 매입환율
				strTC_ByingRate = unit10Nodes.get(index).valueOf("@value");
				strTC_ByingRateOrg = unit10Nodes.get(index).valueOf("@originalValue");
				//*** TC 매도환율
				strTC_SellingRate = unit11Nodes.get(index).valueOf("@value");
				strTC_SellingRateOrg = unit11Nodes.get(index).valueOf("@originalValue");
				//*** 매매기준 환율
				strExangeRate = unit12Nodes.get(index).valueOf("@value");
				strExangeRateOrg = unit12Nodes.get(index).valueOf("@originalValue");
				
				// 대미환산 환율
				strUSD_ExangeRate = unit13Nodes.get(index).valueOf("@value");
				strUSD_ExangeRateOrg = unit13Nodes.get(index).valueOf("@originalValue");
				
				// 고시일자						
				mCurrencyInfo.setAnnounceDate(strAnnounceDate);
				mCurrencyInfo.setAnnounceDateOrg(strAnnounceDateOrg);
				// 고시시간
				mCurrencyInfo.setAnnounceTime(strAnnounceTime);
				mCurrencyInfo.setAnnounceTimeOrg(strAnnounceTimeOrg);
				
				mCurrencyInfo.setAnnounceNumberOfTime(strAnnounceNum);
				
				// 통화코드
				mCurrencyInfo.setCurrencyCode(strCurrencyCode);
				mCurrencyInfo.setCurrencyName(strCurrencyCodeName);
				
				// 전신환 매입환율
				mCurrencyInfo.setTTBuyingRate(strTT_ByingRate);
				mCurrencyInfo.setTTBuyingRateOrg(strTT_ByingRateOrg);
				
				// 전신환 매도환율
				mCurrencyInfo.setTTSellingRate(strTT_SellingRate);
				mCurrencyInfo.setTTSellingRateOrg(strTT_SellingRateOrg);

				// 지폐매입환율
				mCurrencyInfo.setBillBuyingRate(strBill_ByingRate);
				mCurrencyInfo.setBillBuyingRateOrg(strBill_ByingRateOrg);

				// 지폐매도환율
				mCurrencyInfo.setBillSellingRate(strBill_SellingRate);
				mCurrencyInfo.setBillSellingRateOrg(strBill_SellingRateOrg);

				// TC매입환율
				mCurrencyInfo.setTcBuyingRate(strTC_ByingRate);
				mCurrencyInfo.setTcBuyingRateOrg(strTC_ByingRateOrg);

				// TC매도환율
				mCurrencyInfo.setTcSellingRate(strTC_SellingRate);
				mCurrencyInfo.setTcSellingRateOrg(strTC_SellingRateOrg);

				// 매매기준환율
				mCurrencyInfo.setExchangeRate(strExangeRate);
				mCurrencyInfo.setExchangeRateOrg(strExangeRateOrg);
				
				// 대미환산 환율
				mCurrencyInfo.setUSDExchangeRate(strUSD_ExangeRate);
				mCurrencyInfo.setUSDExchangeRateOrg(strUSD_ExangeRateOrg);
			}
		}
	}
	//////////////
	// JB2
	///////////
	
	public CheckUo getJB2UiValues()
	{
		// Null before the first setJB2UiValues call; afterwards a CheckUo that may be empty.
		return mCheckInfo;
	}
	
	
	/**
	 * Chooses between two response layouts by the transaction name. "S_RIBD5220" reads the
	 * R_RIBD5220 element, which has ledger status, accident fields and issuing branch details. Any
	 * other name reads R_RIBD5230, which has a response code and description plus the basic check
	 * fields. transactionName must be non-null, since equals is called on it. mCheckInfo is
	 * replaced first, so a missing root element leaves an empty object.
	 */
	public void setJB2UiValues(Document document, String transactionName) throws TransactionParsingException
	{
		mCheckInfo = new CheckUo();
		Node unit00Node;
		
		if(transactionName.equals("S_RIBD5220"))
		{
			// The root element is the only presence check; each child node read below must exist,
			// or valueOf throws.
			unit00Node = document.selectSingleNode("//R_RIBD5220");
			if ( unit00Node != null )
			{
				Node unit01Node;
				unit01Node = document.selectSingleNode("//R_RIBD5220/원장상태");
				Node unit02Node;
				unit02Node = document.selectSingleNode("//R_RIBD5220/사고여부");
				
				Node unit03Node;
				unit03Node = document.selectSingleNode("//R_RIBD5220/사고사유코드");
			
				Node unit13Node;
				unit13Node = document.selectSingleNode("//R_RIBD5220/수표번호");
			
				Node unit14Node;
				unit14Node = document.selectSingleNode("//R_RIBD5220/수표금액");
			
				Node unit15Node;
				unit15Node = document.selectSingleNode("//R_RIBD5220/발행일");
			
				Node unit16Node;
				unit16Node = document.selectSingleNode("//R_RIBD5220/발행점");
			
				Node unit17Node;
				unit17Node = document.selectSingleNode("//R_RIBD5220/사고등록일자");
			
				Node unit18Node;
				unit18Node = document.selectSingleNode("//R_RIBD5220/사고등록시간");
			
				Node unit19Node;
				unit19Node = document.selectSingleNode("//R_RIBD5220/발행점지로코드");
			
				// Status, accident flag and reason code are copied as raw values, with no display
				// form.
				String wonjangSatus = unit01Node.valueOf("@value");
				String accidentStatus = unit02Node.valueOf("@value");
				
				String accidentDescription = unit03Node.valueOf("@value");
				Log.d(TAG, "WONJANG : " + wonjangSatus);
				mCheckInfo.setWonjangSatus(wonjangSatus);				
				mCheckInfo.setAccidentStatus(accidentStatus);				
				mCheckInfo.setAccidentDescription(accidentDescription);				

				String checkSerialNumber;				
					checkSerialNumber = unit13Node.valueOf("@value");
				
					String checkAmount;
					checkAmount = unit14Node.valueOf("@value");
					
					String checkAmountOrgin;
					checkAmountOrgin = unit14Node.valueOf("@originalValue");
				
					String publishDate;
					publishDate = unit15Node.valueOf("@value");
				
					String publishStore;
					// The issuing branch takes the display attribute, while its giro code at
					// unit19Node takes value.
					publishStore = unit16Node.valueOf("@display");

					String publishCode;
					publishCode = unit19Node.valueOf("@value");

					String accidentRegisterDate;
					accidentRegisterDate = unit17Node.valueOf("@value");
				
					String accidentRegisterTime;
					// The time is folded into the date string below, so CheckUo gets no separate
					// time field.
					accidentRegisterTime = unit18Node.valueOf("@value");

					// 사고등록일자(사고등록시간)
					accidentRegisterDate += "(" + accidentRegisterTime + ")";
				
					mCheckInfo.setCheckSerialNumber(checkSerialNumber);					
					// Only the value attribute is read for the serial number, so the same string
					// fills both the plain and the original slots.
					mCheckInfo.setcheckSerialNumberOrg(checkSerialNumber);
					
					mCheckInfo.setCheckAmount(checkAmount);
					// The amount keeps both forms, value for display and originalValue as the
					// unformatted one.
					mCheckInfo.setCheckAmountOrgin(checkAmountOrgin);
					
					mCheckInfo.setPublishDate(publishDate);
					
					mCheckInfo.setPublishCode(publishCode);
					
					// The accident date field receives the combined date-and-time string.
					mCheckInfo.setAccidentDate(accidentRegisterDate);
					
					mCheckInfo.setPublishStore(publishStore);
				}
		}
		else
		{
			// Any name other than "S_RIBD5220" lands here, including unknown ones.
			unit00Node = document.selectSingleNode("//R_RIBD5230");
			if ( unit00Node != null )
			{
				Node unit11Node;   
				unit11Node = document.selectSingleNode("//R_RIBD5230/응답코드");
				Node unit12Node;
				unit12Node = document.selectSingleNode("//R_RIBD5230/응답내용");
				Node unit13Node;
				unit13Node = document.selectSingleNode("//R_RIBD5230/수표번호");
			
				Node unit14Node;
				unit14Node = document.selectSingleNode("//R_RIBD5230/수표금액");
			
				Node unit15Node;
				unit15Node = document.selectSingleNode("//R_RIBD5230/수표발행일자");
			
				//응답 코드, 응답 내용
				String responseCode = unit11Node.valueOf("@value");
				// This branch stores a response code and description instead of the ledger and
				// accident fields.
				String responseDescription = unit12Node.valueOf("@value");				
				
				mCheckInfo.setResponseCode(responseCode);
				mCheckInfo.setResponseDescription(responseDescription);
			
				String checkSerialNumber;				
					checkSerialNumber = unit13Node.valueOf("@value");
				
					String checkAmount;
					checkAmount = unit14Node.valueOf("@value");					
					String checkAmountOrgin = unit14Node.valueOf("@originalValue");
				
					String publishDate;
					publishDate = unit15Node.valueOf("@value");
				
				// Publish store, publish code and accident date are not set in this branch.
				mCheckInfo.setCheckSerialNumber(checkSerialNumber);					
				mCheckInfo.setcheckSerialNumberOrg(checkSerialNumber);
				
				mCheckInfo.setCheckAmount(checkAmount);
				mCheckInfo.setCheckAmountOrgin(checkAmountOrgin);
				
				mCheckInfo.setPublishDate(publishDate);
				}
		}
	}
}
