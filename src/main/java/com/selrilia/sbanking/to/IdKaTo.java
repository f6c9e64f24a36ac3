/*
 * Turns an XML response into a list of BranchUo entries for display. Each setUiValues overload
 * reads the repeat count from the 반복횟수 element, gathers one node list per field with XPath, and
 * builds one BranchUo per index i from the i-th node of each list. Both overloads first replace
 * mBranchUoList with a fresh list, and getUiValues returns whatever list the last call built, or
 * null before any call.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.BranchUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdKaTo extends SBankBaseTo {
	
	private static String TAG = "IdKaTo";
	private Context mContext = null;
	/**
	 * Null until a setUiValues overload runs; an empty list if the response has no 반복횟수 node, or
	 * its count is zero or sorts below "0000".
	 */
	private ArrayList<BranchUo> mBranchUoList = null;
	
	public IdKaTo(Context context) {
		mContext = context;
	}
	
	/**
     * Get values which are distributed in the UI objects.
     */
    public ArrayList<BranchUo> getUiValues() {
    	return mBranchUoList;
    }

	@SuppressWarnings("unchecked")
	public void setUiValues(Document responseXmlDocument, String class6Str) throws TransactionParsingException {
		mBranchUoList = new ArrayList<BranchUo>();
		
		Node repeatCountNode = responseXmlDocument.selectSingleNode("//반복횟수");
		if (repeatCountNode != null) {
			String repeatCount = repeatCountNode.valueOf("@value");
			if (repeatCount == null || repeatCount != null) {
				// The comparison is lexicographic, not numeric: "0003" passes, while "" or a value
				// starting with a character below '0', such as "-1", returns here with the list
				// left empty.
				if (repeatCount.compareTo("0000") < 0) {
					return;
				}
			}
			// Integer.parseInt throws NumberFormatException for text that is not a plain integer,
			// such as "12a", and this method does not catch it.
			int count = Integer.parseInt(repeatCount);
			List<Node> nodesG1 = null,		// 지점명 / 자동화코너명
						nodesG2 = null,		// 주소
						nodesG3 = null,		// 지점대표전화번호
						nodesG4 = null,		// 지점위도좌표
						nodesG5 = null,		// 지점경도좌표
						nodesG6 = null;		// 신한은행 점번호
			// 영업점: branch name, address, phone, coordinates and branch number; otherwise automated corner
			if ( class6Str.equals ("영업점")) {
				nodesG1 = responseXmlDocument.selectNodes("//지점명");
				nodesG2 = responseXmlDocument.selectNodes("//지점주소");
				nodesG3 = responseXmlDocument.selectNodes("//지점대표전화번호");
				nodesG4 = responseXmlDocument.selectNodes("//지점위도좌표");
				nodesG5 = responseXmlDocument.selectNodes("//지점경도좌표");
				nodesG6 = responseXmlDocument.selectNodes("//점번호");
			}
			else
			{
				nodesG1 = responseXmlDocument.selectNodes("//자동화코너명");
				nodesG2 = responseXmlDocument.selectNodes("//주소");
				nodesG4 = responseXmlDocument.selectNodes("//지점위도좌표");
				nodesG5 = responseXmlDocument.selectNodes("//지점경도좌표");
			}
			
			// create listview items using arraylist ------------------------
			if (count > 0) {
				// Items are matched by position, so each list read must hold at least count nodes
				// or get throws IndexOutOfBoundsException; nodes beyond count are ignored.
				for (int i = 0; i < count; i++) {
					Element element;
					String branchName = "";
					String branchPhoneNumber = "";
					String branchLat = "";
					String branchLng = "";
					String branchAddress = "";
					String branchNumber = "";
					
					element = (Element) nodesG1.get(i);
					branchName = element.valueOf("@value");
					
					element = (Element) nodesG2.get(i);
					branchAddress = element.valueOf("@value");
					
					// nodesG3 and nodesG6 stay null outside the 영업점 branch, so they are read only
					// under the same test; without it a corner lookup would throw
					// NullPointerException.
					if ( class6Str.equals("영업점"))
					{
						element = (Element) nodesG3.get(i);
						branchPhoneNumber = element.valueOf("@value");
					}
					
					element = (Element) nodesG4.get(i);
					branchLat = element.valueOf("@value");
					
					element = (Element) nodesG5.get(i);
					branchLng = element.valueOf("@value");
					
					if ( class6Str.equals("영업점"))
					{
						element = (Element) nodesG6.get(i);
						branchNumber = element.valueOf("@value");
					}
					
					
					BranchUo itemBean = new BranchUo();

					itemBean.setBranchName(branchName);
					itemBean.setBranchAddress(branchAddress);
					itemBean.setBranchPhoneNumber(branchPhoneNumber);
					itemBean.setBranchLatValue(branchLat);
					itemBean.setBranchLonValue(branchLng);
					itemBean.setBranchNumber(branchNumber);
					mBranchUoList.add(itemBean);
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {
		mBranchUoList = new ArrayList<BranchUo>();
		
		Node repeatCountNode = responseXmlDocument.selectSingleNode("//반복횟수");
		if (repeatCountNode != null) {
			String repeatCount = repeatCountNode.valueOf("@value");
			if (repeatCount == null || repeatCount != null) {
				if (repeatCount.compareTo("0000") < 0) {
					return;
				}
			}
			int count = Integer.parseInt(repeatCount);
			List<Node> nodesG1 = responseXmlDocument.selectNodes("//지점명");
			List<Node> nodesG2 = responseXmlDocument.selectNodes("//지점주소");
			List<Node> nodesG3 = responseXmlDocument.selectNodes("//지점대표전화번호");
			List<Node> nodesG4 = responseXmlDocument.selectNodes("//지점위도좌표");
			List<Node> nodesG5 = responseXmlDocument.selectNodes("//지점경도좌표");
			// Here nodesG6 holds 구분 and nodesG7 holds 점번호, so the list names do not line up with
			// the other overload.
			List<Node> nodesG6 = responseXmlDocument.selectNodes("//구분");
			List<Node> nodesG7 = responseXmlDocument.selectNodes("//점번호");
			
			// create listview items using arraylist ------------------------
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					Element element;
					String branchName = "";
					String branchPhoneNumber = "";
					String branchLat = "";
					String branchLng = "";
					String branchAddress = "";
					String branchNumber = "";
					String branchType = "";
					
					element = (Element) nodesG1.get(i);
					branchName = element.valueOf("@value");
					
					element = (Element) nodesG2.get(i);
					branchAddress = element.valueOf("@value");
					
					element = (Element) nodesG3.get(i);
					branchPhoneNumber = element.valueOf("@value");
					
					element = (Element) nodesG4.get(i);
					branchLat = element.valueOf("@value");
					
					element = (Element) nodesG5.get(i);
					branchLng = element.valueOf("@value");
					
					element = (Element) nodesG6.get(i);
					branchType = element.valueOf("@value");
					
					element = (Element) nodesG7.get(i);
					branchNumber = element.valueOf("@value");
					
					BranchUo itemBean = new BranchUo();

					itemBean.setBranchName(branchName);
					itemBean.setBranchAddress(branchAddress);
					itemBean.setBranchPhoneNumber(branchPhoneNumber);
					itemBean.setBranchLatValue(branchLat);
					itemBean.setBranchLonValue(branchLng);
					itemBean.setType(branchType);
					itemBean.setBranchNumber(branchNumber);
					mBranchUoList.add(itemBean);
				}
			}
		}
	}
}
