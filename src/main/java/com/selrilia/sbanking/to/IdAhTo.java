/*
 * Parses XML responses about saved recipient accounts into AhTransUo objects. setUiValues fills a
 * fresh list from four parallel node lists (bank code, name, account number, nickname) that must
 * share a nonzero length. setAh4UiValue returns one attribute value as text, and setAh2UiValue
 * builds a single entry from two nodes plus a nickname supplied by the caller. Only setUiValues
 * writes the shared list that getUiListValues returns.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.AhTransUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdAhTo extends SBankBaseTo {
	
	private static String TAG = IdAhTo.class.getSimpleName();
	private Context mContext = null;
	private ArrayList<AhTransUo> mList = null;
	private ArrayList<AhTransUo> mListItems50 = null;
	private AhTransUo mUnits = null;
	
	public IdAhTo(Context context) {
		mContext = context;
	}

	public AhTransUo getUiUnitsValues() {
		return mUnits;
	}

	public ArrayList<AhTransUo> getUiListValues() {
		return mList;
	}

	public ArrayList<AhTransUo> getUiList50ItemsValues() {
		return mListItems50;
	}

	public void setUiValues(Document doc) throws TransactionParsingException {
		mList = new ArrayList<AhTransUo>();
		Node node = doc
				.selectSingleNode(mContext
						.getString(R.string.xpath_ah1_list_items_count));
		// parseInt throws NumberFormatException for empty or non-numeric text, and a count of zero
		// or less returns with the list left empty.
		int totalCount = Integer.parseInt(node.valueOf("@value"));
		Log.d(TAG, "LIST COUNT: " + totalCount);
		if (totalCount <= 0)
			return;
		
		{
			// These nodes hold bank codes, which are later resolved to names and also stored as
			// raw codes.
			List<Element> bankName = doc
					.selectNodes(mContext
							.getString(R.string.xpath_all_ah1_unit01_ref01));// 은행코드
			List<Element> name = doc
					.selectNodes(mContext
							.getString(R.string.xpath_all_ah1_unit01_ref02));// 이름
			List<Element> accNumber = doc
					.selectNodes(mContext.getString(R.string.xpath_all_ah1_unit02));// 계좌번호
			List<Element> nickName = doc
					.selectNodes(mContext.getString(R.string.xpath_all_ah1_unit03));// 별명
			
			Log.i("unit01Nodes", "size : " + bankName.size());
			Log.i("unit02Nodes", "size : " + name.size());
			Log.i("unit03Nodes", "size : " + accNumber.size());
			Log.i("unit04Nodes", "size : " + nickName.size());

			int size = bankName.size();
			Log.d(TAG, "IS_EMPTY: " + bankName.isEmpty() + ", LOOP COUNT: "
					+ size);
			// Empty lists or any length mismatch return before the loop, so the list is never
			// partly filled.
			if (!((size > 0) && (size == name.size())
					&& (size == accNumber.size()) && (size == nickName.size())))
				return;
			for (int i = 0; i < size; i++) {

				String _bankName = bankName.get(i).valueOf("@value");
				String _name = name.get(i).valueOf("@value");
				String _accNumber = accNumber.get(i).valueOf("@value");
				String _nickName = nickName.get(i).valueOf("@value");

				AhTransUo uoList = new AhTransUo();
				uoList.setSdBankName(ServerSideInfo.getBankName(_bankName));
				// Hyphens are stripped, so "123-456-789" is stored as "123456789".
				uoList.setSdAccNumber(_accNumber.replace("-", ""));
				uoList.setReciever(_name);
				uoList.setNickName(_nickName);
				{
					// The raw code is kept next to the resolved name for later requests.
					uoList.setSdBankCode(_bankName);
				}

				mList.add(uoList);

				Log.d(TAG, "LIST ITEM: " + _bankName + ", " + _name + ", "
						+ _accNumber + ", " + _nickName);

			}
			return;

		}
	}
	public String setAh4UiValue(Document doc) throws TransactionParsingException {
		doc.selectSingleNode(mContext.getString(R.string.xpath_all_err_msg));

		Node node = doc
				.selectSingleNode(mContext.getString(R.string.xpath_all_ah4_unit01));

		String unit01Value = node.valueOf("@value");
		Log.d(TAG, "LIST ITEM: " + unit01Value);

		return unit01Value;
	}
	/**
	 * Only the bank code and account number come from the document, and the account number keeps
	 * any hyphens, unlike in setUiValues.
	 */
	public AhTransUo setAh2UiValue(Document doc,String nickName) throws TransactionParsingException {
		
		AhTransUo uoList = new AhTransUo();
		

		Node node1 = doc
				.selectSingleNode(mContext
						.getString(R.string.xpath_all_ah2_unit01));// 은행코드
		Node node2 = doc
				.selectSingleNode(mContext
						.getString(R.string.xpath_all_ah2_unit02));// 계좌번호

		String unit01Value = node1.valueOf("@value");
		String unit02Value = node2.valueOf("@value");

		{
			uoList.setSdBankCode(unit01Value);
			uoList.setSdAccNumber(unit02Value);
			uoList.setNickName(nickName);
			return uoList;
		}
	}

}
