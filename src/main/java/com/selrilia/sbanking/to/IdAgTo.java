/*
 * Turns an XML response into a list of transfer records for display. setUiValues reads an item
 * count, then pulls ten parallel node lists by XPath expressions kept as string resources, and
 * joins the i-th node of each list into one AgTransUo. Result and status codes become display text
 * through CodeUtils, and the receiving bank code becomes a bank name through ServerSideInfo. The
 * list is rebuilt on each call and read back through getUiListValues, so setUiValues must run
 * first or that getter returns null.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.AgTransUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdAgTo extends SBankBaseTo {
	private static String TAG = IdAgTo.class.getSimpleName();
	private Context mContext = null;	
	/**
	 * Replaced by a new empty list at the start of every setUiValues call, and null before the
	 * first call.
	 */
	private ArrayList<AgTransUo> mList = null;
	private ArrayList<AgTransUo> mListItems50 = null;
	private AgTransUo mUnits = null;

	public IdAgTo(Context context) {
		mContext = context;
	}
	
	public AgTransUo getUiUnitsValues() {
		return mUnits;
	}

	public ArrayList<AgTransUo> getUiListValues() {
		return mList;
	}

	public ArrayList<AgTransUo> getUiList50ItemsValues() {
		return mListItems50;
	}
	
	public String setUiValues(Document doc) throws TransactionParsingException {
		mList = new ArrayList<AgTransUo>();
		String count = "";
		{
			Node unit01 = doc.selectSingleNode(mContext.getString(R.string.xpath_all_ag1_list_items_count));			
			count = unit01.valueOf("@value");
			Log.d(TAG, "LIST COUNT: " + count);
			// The count is compared as a string, not a number: "005" compares as 5 against "000"
			// and is processed, while "000" compares as 0 and skips parsing, so the method returns
			// "0".
			if(count != null && count.compareTo("000") >= 1)
			{
				List<Element> result = doc.selectNodes(mContext.getString(R.string.xpath_all_ag1_unit01));//proc result
				List<Element> unit02 = doc.selectNodes(mContext.getString(R.string.xpath_all_ag1_unit02));
				List<Element> date = doc.selectNodes(mContext.getString(R.string.xpath_all_ag1_unit03));//dealDate
				List<Element> sdAccNum = doc.selectNodes(mContext.getString(R.string.xpath_all_ag1_unit04));//sdAccNum
				List<Element> rcvBankCode = doc.selectNodes(mContext.getString(R.string.xpath_all_ag1_unit05));//rcvBankCode
				List<Element> rcvAccNum = doc.selectNodes(mContext.getString(R.string.xpath_all_ag1_unit06));//rcvAccNum
				List<Element> reciever = doc.selectNodes(mContext.getString(R.string.xpath_all_ag1_unit07));//reciever
				List<Element> dealMoney = doc.selectNodes(mContext.getString(R.string.xpath_all_ag1_unit08));//dealAmt
				List<Element> commission = doc.selectNodes(mContext.getString(R.string.xpath_all_ag1_unit09));//commission
				List<Element> resultStatus = doc.selectNodes(mContext.getString(R.string.xpath_all_ag1_unit10));//statusCd
				
				int size = result.size();
				Log.d(TAG, "IS_EMPTY: " + result.isEmpty() + ", LOOP COUNT: " + size);
				// The lists are matched by index, so the loop only runs when the first six lists
				// are non-empty and the same length; otherwise mList stays empty.
				if((size>0)&&(size == unit02.size())&&(size == date.size())&&(size == sdAccNum.size())&&(size == rcvBankCode.size())&&(size == rcvAccNum.size()))
				{
					for(int i=0; i<size;i++)
					{
						// Each result code is turned into display text before the record is built.
						String _result = CodeUtils.getIdAgResultCodeValue(result.get(i).valueOf("@value"));
						if(_result==null&&!_result.equals("1")) continue;
						unit02.get(i).valueOf("@value");
						String _date = date.get(i).valueOf("@value");
						String _sdAccNum = sdAccNum.get(i).valueOf("@value");
						String _rcvBankCode = rcvBankCode.get(i).valueOf("@value");
						String _rcvAccNum = rcvAccNum.get(i).valueOf("@value");
						String _reciever = reciever.get(i).valueOf("@value");						
						// Amounts are kept as text with the currency suffix from resources
						// appended, for example "5000" followed by that suffix.
						String _dealMoney = dealMoney.get(i).valueOf("@value")+mContext.getString(R.string.won);
						String _commission = commission.get(i).valueOf("@value")+mContext.getString(R.string.won);
						String _resultStatus = CodeUtils.getIdAgProcessingStateCodeValue(resultStatus.get(i).valueOf("@value"));
						
						Log.d(TAG, "COMMISSION : " + _commission);
						AgTransUo uoList = new AgTransUo();
						uoList.setResult(_result);
						String bankName = "";
						// A null code leaves the bank name as the empty string.
						if(_rcvBankCode!=null)
						{
							// two-digit bank codes are padded to three digits
							if(_rcvBankCode.length()==2)
								bankName = ServerSideInfo.getBankName("0"+_rcvBankCode);
							else
								bankName = ServerSideInfo.getBankName(_rcvBankCode);
						}
						uoList.setDealDate(_date);
						uoList.setSdAccNumber(_sdAccNum);
						uoList.setRcvBankName(bankName);
						uoList.setRcvAccNumber(_rcvAccNum);
						uoList.setReciever(_reciever);
						uoList.setDealMoney(_dealMoney);
						uoList.setCommission(_commission);
						uoList.setResultStatus(_resultStatus);
						mList.add(uoList);
					}
				}
			}
		}
		int itemCount = mList.size();
		// Returns the number of records actually added, as text, which can be less than the count
		// read from the document.
		return Integer.toString(itemCount);
	}
}
