/*
 * Extracts loan screen values from XML responses into one OdTransUo held in mUo. Each setter
 * builds a new OdTransUo, so only the fields of the most recent setter remain, and each getter
 * must follow the setter that fills its field; before any setter mUo is null. Every lookup calls
 * selectSingleNode on a fixed element name and reads its value attribute, so each named element
 * must be present in the response.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.OdTransUo;

import org.dom4j.Document;

public class IdOdTo extends SBankBaseTo {
	
	private OdTransUo mUo = null;
	private Context mContext = null;
	private String mCommand = null;
	private String TAG = "IdOdTo";
	
	public IdOdTo(Context context) {
		mContext = context;
	}
	
	/**
	 * Joins 담보대출_안내1 through 담보대출_안내10 into one string, one value per line. Example: "A", "",
	 * "null", "B" and six empty values give "A\nB\n".
	 */
	public void setOd3UiValues(Document responseXmlDocument) throws TransactionParsingException {

		String[] ment = new String[10];
		
		for(int i = 0; i < 10; i++){
			ment[i] = responseXmlDocument.
					selectSingleNode("//담보대출_안내"+(i+1)).valueOf("@value");
		}
		
		// join non-empty lines, skipping "null" values
		int j = 0;
		String ret = "";
		for(j = 0; j < 10; j++)
		{
			String temp = ment[j].equals("")?"":ment[j]+"\n";
			// This runs after the empty test, so it overrides the text built on the line above for
			// the two literal null spellings.
			if(ment[j] == null || ment[j].equals("null") || ment[j].equals("NULL")){
				temp = "";
			}
			ret += temp;
		}
		
		mUo = new OdTransUo();
		mUo.setOd3_comments(ret);
	}
	
	public String getOd3_comment() {
		return mUo.getOd3_comments();
	}

	public void setOd3_1UiValues(Document responseXmlDocument) throws TransactionParsingException {
		String ret = responseXmlDocument.selectSingleNode("//대출가능금액").valueOf("@value");
	    mUo = new OdTransUo();
	    mUo.setOd3_limit_money( ret );
	}
	
	public String getOd3_limit_money() {
		return mUo.getOd3_limit_money();
	}

	public void setOd4_1UiValues(Document responseXmlDocument) throws TransactionParsingException {
		// The array order is fixed at 고객명, 실행금액, 대출이율, 다음이자납입일, indices 0 to 3, which is the order
		// getOd4_Text1 hands back.
		String[] ret = {responseXmlDocument.selectSingleNode("//고객명").valueOf("@value"),
						responseXmlDocument.selectSingleNode("//실행금액").valueOf("@value"),
						responseXmlDocument.selectSingleNode("//대출이율").valueOf("@value"),
						responseXmlDocument.selectSingleNode("//다음이자납입일").valueOf("@value")
		};
		
		mUo = new OdTransUo();
		mUo.setOd4_Text1(ret);
	}
	public String[] getOd4_Text1() {
		return mUo.getOd4_Text1();
	}

	/**
	 * Keeps the first six guidance lines as separate array entries, unjoined and unfiltered, and
	 * stores 인지대금 in the same object for getStampDuty.
	 */
	public void setOd4_2UiValues(Document responseXmlDocument) throws TransactionParsingException {
		String[] ret = new String[6];
		
		for(int i = 0; i < ret.length; i++)
			ret[i] = responseXmlDocument.selectSingleNode("//담보대출_안내"+(i+1)).valueOf("@value");
		
		String stampDuty = responseXmlDocument.selectSingleNode("//인지대금").valueOf("@value");
		
		mUo = new OdTransUo();
		mUo.setOd4_Text2(ret);
		mUo.setStampDuty(stampDuty);
	}
	public String[] getOd4_Text2() {
		return mUo.getOd4_Text2();
	}

	public void setOd5_1UiValues(Document responseXmlDocument) throws TransactionParsingException {
		String[] ret = {responseXmlDocument.selectSingleNode("//고객명").valueOf("@value"),
						responseXmlDocument.selectSingleNode("//대출계좌번호").valueOf("@value"),
						responseXmlDocument.selectSingleNode("//실행금액").valueOf("@value"),
						responseXmlDocument.selectSingleNode("//만기일").valueOf("@value"),
						responseXmlDocument.selectSingleNode("//다음이자납일일").valueOf("@value")
		};
		
		mUo = new OdTransUo();
		mUo.setOd5_Text(ret);
	}
	public String[] getOd5_Text1() {
		return mUo.getOd5_Text();
	}
	

	/**
	 * Unlike setOd3UiValues, every one of the five values gets its own newline with no filtering,
	 * so five empty values give "\n\n\n\n\n" and "null" is kept as text.
	 */
	public void setOd5_2UiValues(Document responseXmlDocument) throws TransactionParsingException {
		String[] ret = new String[5];
		String ret2 = "";
		
		for(int i = 0; i < ret.length; i++)
		{
			ret[i] = responseXmlDocument.selectSingleNode("//담보대출_안내"+(i+1)).valueOf("@value");
			ret2 += ret[i]+"\n"; 
		}
		
		mUo = new OdTransUo();
		mUo.setOd5_Text2(ret2);
	}
	public String getOd5_Text2() {
		return mUo.getOd5_Text2();
	}
	
	/**
	 * Returns a set value only when the last setter was setOd4_2UiValues; the other setters build
	 * an OdTransUo without setting it.
	 */
	public String getStampDuty() {
		return mUo.getStampDuty();
	}
	
}
