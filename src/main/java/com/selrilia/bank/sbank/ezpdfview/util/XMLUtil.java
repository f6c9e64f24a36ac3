/*
 * Turns form-template XML made of sld entries into VoPDF field descriptions, then writes resolved
 * values back into a PDF form XML. XMLtoObject parses the template through resetXml into the
 * shared static mElement and reads each entry with getXmlString. It fills each entry from the
 * caller's dataMap, the view mode, the signed date or ezGlobal.JsonMap, then appends it to
 * ezGlobal.VP. ObjectToPDF later walks ezGlobal.VP in order, sets text in a second XML and
 * serialises it with getStringFromDocument, so XMLtoObject must run first. XMLToHashMap also
 * reuses mElement, while ValueFromValueXML parses its own document for one XPath lookup.
 */
package com.selrilia.bank.sbank.ezpdfview.util;

import com.selrilia.bank.sbank.ezpdfview.common.ezGlobal;
import com.selrilia.bank.sbank.ezpdfview.data.VoPDF;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLUtil {
	/**
	 * Root of the document last parsed by resetXml, read by every getXml method and by both
	 * entry-list builders; it is null before any parse and after a failed one.
	 */
	private static Element mElement = null;
	/**
	 * Element names that XMLtoObject flags with setEtcelement(false), which makes ObjectToPDF skip
	 * them; every other element name gets true.
	 */
	private static String[] etcElement = {"sld_elec_sign",
		"sld_cust_no",
		"sld_req_no",
		"sld_doc_code",
		"sld_bwnno",
		"sld_brno",
		"sld_last_page"
		};
	
	/**
	 * Key in dataMap whose value holds the stored signed date; it is passed to the DateTime
	 * helpers for types 21 to 24 and copied whole for type 25 outside sign mode.
	 */
	private static String signedKey = "여신서류고객작성일시";

	// Resolves every external entity to empty content so parsing never loads outside resources
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};
	
	/**
	 * mElement is cleared first so that a failed parse leaves it null instead of still pointing at
	 * the previous document. Errors are printed and swallowed, so callers only see failure as a
	 * null mElement.
	 */
	private static void resetXml(String xmlData) {
		try {
			mElement = null;
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			dBuilder.setEntityResolver(NO_EXTERNAL_ENTITIES);
			InputStream is = new ByteArrayInputStream(xmlData.getBytes("utf-8"));
			Document doc = dBuilder.parse(is);
			mElement = doc.getDocumentElement();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the text of the first child of the index-th element named tageName anywhere under
	 * mElement, counted in document order. A missing element or child, or no parsed document,
	 * leaves result as "", and the literal text "null" is also turned into "". Example: with
	 * <sld><key>a</key></sld><sld><key>b</key></sld>, index 1 gives "b".
	 */
	public static String getXmlString(String tageName,int index) {

		String result = "";
		String value = null;
		NodeList nl;
		Node n;

		try {
			nl = mElement.getElementsByTagName(tageName);
			n = nl.item(index).getFirstChild();
			value = n.getNodeValue();
			result = value;
		} catch (Exception e) {
		}
		if(result.equals("null")) {
		  return "";
		} else return result;
	}

	/**
	 * Same lookup as getXmlString, parsed with Integer.parseInt; a missing node or non-numeric
	 * text such as "1.5" gives 0, so a real 0 can't be told apart from a failure. Though an
	 * instance method, it reads the static mElement.
	 */
	public int getXmlInt(String tageName,int index) {

		int result = 0;
		String value = null;
		NodeList nl;
		Node n;

		try {
			nl = mElement.getElementsByTagName(tageName);
			n = nl.item(index).getFirstChild();
			value = n.getNodeValue();
			result = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Like getXmlInt but parsed as a double; the text "null" and any failure both give 0.
	 */
	public double getXmlDouble(String tageName,int index) {

		String value = "";
		double result = 0;
		NodeList nl;
		Node n;

		try {
			nl = mElement.getElementsByTagName(tageName);
			n = nl.item(index).getFirstChild();
			value = n.getNodeValue();
			result = (value.equals("null")?0:Double.parseDouble(value));
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Counts elements named tageName at any depth under mElement, or returns 0 when no document is
	 * parsed.
	 */
	public int getXmlCnt(String tageName) {
		int result = 0;
		NodeList nl;

		if(mElement != null) {
			nl = mElement.getElementsByTagName(tageName);
			result = nl.getLength();
		}
		return result;
	}
	
	/**
	 * Parses sXml on its own without touching mElement and returns the string value of the first
	 * node matched under any element. Null or empty input, parse errors, XPath errors and a path
	 * with no match all return "".
	 */
	public static String ValueFromValueXML(String sXml, String sXPath){
    	String value = "";
    	if(sXml == null ||sXml.equals(""))
    		return "";
    	
    	InputSource is = new InputSource(new StringReader(sXml));
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder builder = dbFactory.newDocumentBuilder();
			builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
			try {
				Document doc = builder.parse(is);
				XPath xpath = XPathFactory.newInstance().newXPath();
				String sExp = "//*/" + sXPath ;
				XPathExpression expr = xpath.compile(sExp);
				// With no return type, evaluate converts the result to a string: the text of the
				// first matching node in document order, or "" when nothing matches.
				value = expr.evaluate(doc);
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		return value;
    }

	/**
	 * Maps the text of each key element to the text of the value element at the same position.
	 * Pairing is by index over the whole document, so it relies on each sld holding one key and
	 * one value in order. A repeated key keeps its last value. If parsing fails, mElement is null,
	 * the exception is swallowed and the map comes back empty.
	 */
	public static HashMap<String, String> XMLToHashMap(String xmlData) {
		HashMap<String, String> rtnValue = new HashMap<String, String>();
		
		// Undoes one extra level of escaping before parsing, so "&amp;lt;" becomes "<". Only lt,
		// gt and quot are handled, and tabs are removed everywhere, including inside text values.
		String xmlString = xmlData.replace("&amp;lt;", "<");
		xmlString = xmlString.replace("&amp;gt;", ">");
		xmlString = xmlString.replace("\t", "");
		xmlString = xmlString.replace("&amp;quot;", "\"");
		
		// This replaces the shared mElement, so any later getXml call reads this document.
		resetXml(xmlString);
		try {
			NodeList nl = mElement.getElementsByTagName("sld");
			
			for(int i = 0; i < nl.getLength(); i++) {
				String key = getXmlString("key", i);
				String value = getXmlString("value", i);
				
				rtnValue.put(key, value);
			}
		} catch (Exception e) {
		}
		return rtnValue;
	}
	
	/**
	 * Appends one VoPDF per sld entry to ezGlobal.VP without clearing it, so repeated calls
	 * accumulate entries. Each entry's element, key, type, rewrite, value and value2 are read by
	 * index, then a type-specific rule sets its default or overwrites its value. With
	 * isOnlyRewrite true, only entries whose rewrite text is "Y" are added; m is not read. Any
	 * exception ends the loop quietly and keeps the entries already added.
	 */
	public static void XMLtoObject(String xmlData, HashMap<String, String> dataMap, boolean isOnlyRewrite,HashMap<String, String> m) {
		String xmlString = xmlData.replace("&amp;lt;", "<");
		xmlString = xmlString.replace("&amp;gt;", ">");
		xmlString = xmlString.replace("\t", "");
		xmlString = xmlString.replace("&amp;quot;", "\"");
		
		resetXml(xmlString);
		// These counters live for one call. Each numbers the repeated entries that share a key
		// prefix, so the n-th such entry looks up the n-th JsonMap key. The biz_nm prefix has
		// separate counters for types 52 and 56.
		int iDateLsIndex = 0;
		int iBizNmIndex = 0;
		int iClsNmIndex = 0;
		
		int iDateAcIndex = 0;
		int iIncomeDivIndex = 0;
		int iYearIndex = 0;
		
		int iBizNmIndex2 =0;
		int iBizNoIndex = 0;
		int iIncomeAmtIndex = 0;
		int iTaxAmtIndex = 0;
		int iMonthIndex = 0;
		int iBizNotiHealthIndex =0;
		int iBizNotiRecuIndex =0;
		int iBizNabbuHealthIndex =0;
		int iBizNabbuRecuIndex =0;
		int iIncomeNotiHealthIndex =0;
		int iIncomeNotiRecuIndex =0;
		int iIncomeNabbuHealthIndex =0;
		int iIncomeNabbuRecuIndex =0;
		
				
		try {
			VoPDF vp;
			NodeList nl = mElement.getElementsByTagName("sld");
			for(int i = 0; i < nl.getLength(); i++) {
				vp = new VoPDF();
			
				vp.setElementname(getXmlString("element", i));
				vp.setKey(getXmlString("key", i));
				vp.setType(getXmlString("type", i));
				vp.setRewrite(getXmlString("rewrite", i));
				vp.setValue(getXmlString("value", i));
			    vp.setValue2(getXmlString("value2", i));
				
				boolean isEtc = false;
				
				for(int j = 0; j < etcElement.length; j++) {
					if(vp.getElementname().equals(etcElement[j])) {
						isEtc = true;
						break;
					}
				}
				
				if(isEtc) {
					vp.setEtcelement(false);
				} else {
					vp.setEtcelement(true);
				}
				
				if(vp.getType().equals("0")) {	//0 : Normal Text
					vp.setDefaultvalue(dataMap.get(vp.getKey()));
				} else if(vp.getType().equals("11")) { //11 : signed data (value = 1)
					// Type 11 sets the default to "1" only when dataMap holds a non-empty value;
					// null or "" leaves the default unset.
					String x = dataMap.get(vp.getKey());
					if(x == null) {
					} else if(x.equals("")) {
					} else {
						vp.setDefaultvalue("1");
					}
				} else if(vp.getType().equals("21")) {	//21 : signed year (value = yyyy)
					// In sign mode the date parts come from DateTime's current-date helpers;
					// otherwise they are derived from the stored signed date under signedKey.
					if(ezGlobal.SLD_VIEW_MODE.equals(ezGlobal.VIEW_MODE_SIGN)) {
						vp.setDefaultvalue(DateTime.getYear());
					} else {
						vp.setDefaultvalue(DateTime.getUserYear(dataMap.get(signedKey)));
					}
				} else if(vp.getType().equals("22")) {	//22 : signed year 2digit(value = yy)
					if(ezGlobal.SLD_VIEW_MODE.equals(ezGlobal.VIEW_MODE_SIGN)) {
						vp.setDefaultvalue(DateTime.getYear2());
					} else {
						vp.setDefaultvalue(DateTime.getUserYear2(dataMap.get(signedKey)));
					}
				} else if(vp.getType().equals("23")) {	//23 : signed month (value = mm)
					if(ezGlobal.SLD_VIEW_MODE.equals(ezGlobal.VIEW_MODE_SIGN)) {
						vp.setDefaultvalue(DateTime.getMonth());
					} else {
						vp.setDefaultvalue(DateTime.getUserMonth(dataMap.get(signedKey)));
					}
				} else if(vp.getType().equals("24")) {	//24 : signed day (value = dd)
					if(ezGlobal.SLD_VIEW_MODE.equals(ezGlobal.VIEW_MODE_SIGN)) {
						vp.setDefaultvalue(DateTime.getDay());
					} else {
						vp.setDefaultvalue(DateTime.getUserDay(dataMap.get(signedKey)));
					}
				} else if(vp.getType().equals("25")) {	//25 : signed yyyymmdd (value = yyyymmdd)
					if(ezGlobal.SLD_VIEW_MODE.equals(ezGlobal.VIEW_MODE_SIGN)) {
						// This is string concatenation of the three parts, not numeric addition.
						vp.setDefaultvalue(DateTime.getYear() + DateTime.getMonth() + DateTime.getDay());
					} else {
						vp.setDefaultvalue(dataMap.get(signedKey));
					}
				} else if(vp.getType().equals("26")) {	//26 : long text (\n)
					String x = dataMap.get(vp.getKey());
					if(x == null) {
						// When dataMap has null or "" for the key, that same null or "" replaces
						// the template's value.
						vp.setValue(dataMap.get(vp.getKey()));
					} else if(x.equals("")) {
						vp.setValue(dataMap.get(vp.getKey()));
					} else {
						// Removes the literal text "&#xa;" and not real newline characters.
						vp.setValue(x.replace("&#xa;", ""));
					}
				} else if(vp.getType().equals("27")) {	//27 : fixed data
					// Type 27 overwrites the template value with the dataMap value, and
					// ObjectToPDF later writes it as is.
					vp.setValue(dataMap.get(vp.getKey()));
				} else if(vp.getType().equals("28")) {	//28 : current user name
					vp.setDefaultvalue(ezGlobal.SLD_USER_NAME);
				} else if(vp.getType().equals("29")) {	//29 : value as default
					vp.setDefaultvalue(vp.getValue());
				} else if(vp.getType().equals("51")) {	//51 : MADB key
					String key = vp.getKey();
					vp.setDefaultvalue(ezGlobal.JsonMap.get(key));
				} else if(vp.getType().equals("52")) {	//52 : MADB keys
					// The key stays the bare "MADB_" when no prefix matches. Example: the first
					// two date_ls entries look up "MADB_date_ls_0" and "MADB_date_ls_1". Matching
					// uses startsWith, so a key such as date_ls_x also counts and becomes
					// "MADB_date_ls_x_0".
					String key = "MADB_";
					if(vp.getKey().startsWith("date_ls")) {
						key = "MADB_" + vp.getKey() + "_" + iDateLsIndex;
						iDateLsIndex++;
					} else if(vp.getKey().startsWith("biz_nm")) {
						key = "MADB_" + vp.getKey() + "_" + iBizNmIndex;
						iBizNmIndex++;
					} else if(vp.getKey().startsWith("cls_nm")) {
						key = "MADB_" + vp.getKey() + "_" + iClsNmIndex;
						iClsNmIndex++;
					} else if(vp.getKey().startsWith("date_ac")) {
						key = "MADB_" + vp.getKey() + "_" + iDateAcIndex;
						iDateAcIndex++;
					}
					vp.setDefaultvalue(ezGlobal.JsonMap.get(key));
				} else if(vp.getType().equals("53")) {	//53 : key with value
					// Example: key "amt" with value "3" looks up "amt_3".
					String key = vp.getKey() + "_" + vp.getValue();
					vp.setDefaultvalue(ezGlobal.JsonMap.get(key));
				} else if(vp.getType().equals("54")) {	//54 : keys with value and a month index cycling 0..11
					// Each counter wraps after twelve entries: the first twelve month entries with
					// value "A" use month_A_0 to month_A_11, and the thirteenth reuses month_A_0.
					// A counter is shared by all values of its prefix. An unmatched prefix leaves
					// the key as "", which is looked up as it stands.
					String key = "";
					if(vp.getKey().startsWith("month")) {
						key = vp.getKey() + "_" + vp.getValue() + "_" + iMonthIndex;
						iMonthIndex++;
						if(iMonthIndex >= 12) iMonthIndex -= 12;
					} else 	if(vp.getKey().startsWith("biz_noti_health")) {
						key = vp.getKey() + "_" + vp.getValue() + "_" + iBizNotiHealthIndex;
						iBizNotiHealthIndex++;
						if(iBizNotiHealthIndex >= 12) iBizNotiHealthIndex -= 12;
					} else 	if(vp.getKey().startsWith("biz_noti_recu")) {
						key = vp.getKey() + "_" + vp.getValue() + "_" + iBizNotiRecuIndex;
						iBizNotiRecuIndex++;
						if(iBizNotiRecuIndex >= 12) iBizNotiRecuIndex -= 12;
					} else 	if(vp.getKey().startsWith("biz_nabbu_health")) {
						key = vp.getKey() + "_" + vp.getValue() + "_" + iBizNabbuHealthIndex;
						iBizNabbuHealthIndex++;
						if(iBizNabbuHealthIndex >= 12) iBizNabbuHealthIndex -= 12;
					} else 	if(vp.getKey().startsWith("biz_nabbu_recu")) {
						key = vp.getKey() + "_" + vp.getValue() + "_" + iBizNabbuRecuIndex;
						iBizNabbuRecuIndex++;
						if(iBizNabbuRecuIndex >= 12) iBizNabbuRecuIndex -= 12;
					} else 	if(vp.getKey().startsWith("income_noti_health")) {
						key = vp.getKey() + "_" + vp.getValue() + "_" + iIncomeNotiHealthIndex;
						iIncomeNotiHealthIndex++;
						if(iIncomeNotiHealthIndex >= 12) iIncomeNotiHealthIndex -= 12;
					} else 	if(vp.getKey().startsWith("income_noti_recu")) {
						key = vp.getKey() + "_" + vp.getValue() + "_" + iIncomeNotiRecuIndex;
						iIncomeNotiRecuIndex++;
						if(iIncomeNotiRecuIndex >= 12) iIncomeNotiRecuIndex -= 12;
					} else 	if(vp.getKey().startsWith("income_nabbu_health")) {
						key = vp.getKey() + "_" + vp.getValue() + "_" + iIncomeNabbuHealthIndex;
						iIncomeNabbuHealthIndex++;
						if(iIncomeNabbuHealthIndex >= 12) iIncomeNabbuHealthIndex -= 12;
					} else 	if(vp.getKey().startsWith("income_nabbu_recu")) {
						key = vp.getKey() + "_" + vp.getValue() + "_" + iIncomeNabbuRecuIndex;
						iIncomeNabbuRecuIndex++;
						if(iIncomeNabbuRecuIndex >= 12) iIncomeNabbuRecuIndex -= 12;
					}
					vp.setDefaultvalue(ezGlobal.JsonMap.get(key));
				} else if(vp.getType().equals("55")) {	//55 : MCDB key with value
					String key = "MCDB_" + vp.getKey() + "_" + vp.getValue();
					vp.setDefaultvalue(ezGlobal.JsonMap.get(key));
				}
				else if(vp.getType().equals("56")) {	//56 : MCDB keys with value and index
					// Works like type 52 but puts the value inside the key and never wraps: the
					// second income_div entry with value "X" looks up "MCDB_income_div_X_1".
					// biz_nm is tested before biz_no. A key with none of these prefixes falls back
					// to the bare "MCDB_".
					String key = "MCDB_";
					if(vp.getKey().startsWith("income_div")) {
						key = "MCDB_" + vp.getKey() + "_" + vp.getValue() + "_" + iIncomeDivIndex;
						iIncomeDivIndex++;
					} else if(vp.getKey().startsWith("year")) {
						key = "MCDB_" + vp.getKey() + "_" + vp.getValue() + "_" + iYearIndex;
						iYearIndex++;
					} else if(vp.getKey().startsWith("biz_nm")) {
						key = "MCDB_" + vp.getKey() + "_" + vp.getValue() + "_" + iBizNmIndex2;
						iBizNmIndex2++;
					} else if(vp.getKey().startsWith("biz_no")) {
						key = "MCDB_" + vp.getKey() + "_" + vp.getValue() + "_" + iBizNoIndex;
						iBizNoIndex++;
					} else if(vp.getKey().startsWith("income_amt")) {
						key = "MCDB_" + vp.getKey() + "_" + vp.getValue() + "_" + iIncomeAmtIndex;
						iIncomeAmtIndex++;
					} else if(vp.getKey().startsWith("tax_amt")) {
						key = "MCDB_" + vp.getKey() + "_" + vp.getValue() + "_" + iTaxAmtIndex;
						iTaxAmtIndex++;
					}
					vp.setDefaultvalue(ezGlobal.JsonMap.get(key));
				}
				else if(vp.getType().equals("60")) {	//60 : MCDB key with value
					String key = "MCDB_" + vp.getKey() + "_" + vp.getValue();
					vp.setDefaultvalue(ezGlobal.JsonMap.get(key));
				} else {
					// Any other type, including the date-part types 1 to 5 and the check types 7
					// to 9, defaults to the dataMap value for its key.
					vp.setDefaultvalue(dataMap.get(vp.getKey()));
				}
				
				if(isOnlyRewrite) {
					if(vp.getRewrite().equals("Y")) {
						ezGlobal.VP.add(vp);
					}
				} else {
					ezGlobal.VP.add(vp);
				}
			}
			
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Treats characters 0-3 as year, 4-5 as month and 6-7 as day. Null or fewer than eight
	 * characters gives "", and an unknown pattern returns the input unchanged. Example with
	 * "12345678": pattern 1 gives "1234", 2 gives "34", 3 gives "56", 4 gives "78", and 5 gives
	 * "1234년 56월 78일".
	 */
	private static String setDateTime(String sDateTime, String sPattern){
		if(sDateTime == null){
			return "";
		} else if (sDateTime.length() < 8){
			return "";
		}
		
		try{
			if(sPattern.equals("1")){
				//년
				sDateTime = sDateTime.substring(0, 4);
			} else if(sPattern.equals("2")){
				//년(2자리)
				sDateTime = sDateTime.substring(2, 4);
			} else if(sPattern.equals("3")){
				//월
				sDateTime = sDateTime.substring(4,6);
			} else if(sPattern.equals("4")){
				//일
				sDateTime = sDateTime.substring(6,8);
			}  else if(sPattern.equals("5")){
				//yyyy년 MM월 dd일
				String sYear  = sDateTime.substring(0, 4);
				String sMonth = sDateTime.substring(4, 6);
				String sDay   = sDateTime.substring(6, 8);
				sDateTime = sYear + "년 " + sMonth + "월 " + sDay + "일";
			}
		}catch(Exception e){
			
		}

		return sDateTime;
	}

	/**
	 * Applies the same unescaping as XMLtoObject, parses the result, and for each ezGlobal.VP
	 * entry in order fills the first element named by that entry. It skips entries whose element
	 * is absent or whose etcelement flag is false. It returns the serialised document, or the
	 * unescaped string when parsing fails.
	 */
	public static String ObjectToPDF(String xmlData, HashMap<String, String> dataMap, boolean forSign, boolean isSignedData) {
		String xmlString = xmlData.replace("&amp;lt;", "<");
		xmlString = xmlString.replace("&amp;gt;", ">");
		xmlString = xmlString.replace("\t", "");
		xmlString = xmlString.replace("&amp;quot;", "\"");
		InputSource is = new InputSource(new StringReader(xmlString));
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder builder = dbFactory.newDocumentBuilder();
			builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
			try {
				Document doc = builder.parse(is);
				for(int i = 0; i < ezGlobal.VP.size(); i++) {
					Node ns = doc.getElementsByTagName(ezGlobal.VP.get(i).getElementname()).item(0);

					// Only the first element with the name is written; later elements with the
					// same name keep their template text.
					if(ns != null && ezGlobal.VP.get(i).isEtcelement()) {
						// The two branches share types 1-5, 11, 20 and 21-29. forSign also writes
						// stored defaults for 51-56 and 60, while the other branch writes
						// ezGlobal.CHECK_TRUE for 7, 8 and 9 and the template value for 30. A type
						// a branch doesn't list falls to its final else and gets the dataMap value
						// for its key.
						if(forSign) {
							if(ezGlobal.VP.get(i).getType().equals("1") || ezGlobal.VP.get(i).getType().equals("2") ||
								ezGlobal.VP.get(i).getType().equals("3") || ezGlobal.VP.get(i).getType().equals("4") ||
								ezGlobal.VP.get(i).getType().equals("5")) {
								if(ezGlobal.VP.get(i).getKey() == null || ezGlobal.VP.get(i).getType() == null) {

								} else {
									// The type number doubles as setDateTime's pattern, so type
									// "3" writes characters 4-5 of the stored date string.
									ns.setTextContent(setDateTime(dataMap.get(ezGlobal.VP.get(i).getKey()), ezGlobal.VP.get(i).getType()));
								}
							} else if(ezGlobal.VP.get(i).getType().equals("11")) {
								// For type 11, a null or empty dataMap value leaves the element's
								// template text untouched rather than clearing it.
								String x = dataMap.get(ezGlobal.VP.get(i).getKey());
								if(x == null) {
									
								} else if(x.equals("")) {
									
								} else {
									ns.setTextContent("1");
								}
							} else if(ezGlobal.VP.get(i).getType().equals("20")) { //signature datetime
								// Type 20 gets the current DateTime value only for signed data;
								// otherwise the template text stays.
								if(isSignedData) {
									ns.setTextContent(DateTime.getDateTime());
								}
							} else if(ezGlobal.VP.get(i).getType().equals("21") || ezGlobal.VP.get(i).getType().equals("22") ||
									ezGlobal.VP.get(i).getType().equals("23") || ezGlobal.VP.get(i).getType().equals("24") ||
									ezGlobal.VP.get(i).getType().equals("25")) {
								// Date parts reuse the defaults computed by XMLtoObject, so they
								// follow the view mode in force when that ran.
								ns.setTextContent(ezGlobal.VP.get(i).getDefaultvalue());
							} else if(ezGlobal.VP.get(i).getType().equals("26")) {
								String x = dataMap.get(ezGlobal.VP.get(i).getKey());
								if(x == null) {
									ns.setTextContent(dataMap.get(ezGlobal.VP.get(i).getKey()));
								} else if(x.equals("")) {
									ns.setTextContent(dataMap.get(ezGlobal.VP.get(i).getKey()));
								} else {
									ns.setTextContent(x.replace("&#xa;", ""));
								}
							} else if(ezGlobal.VP.get(i).getType().equals("27")) {
								// For type 27 this is the value XMLtoObject copied from dataMap,
								// not the template's own value.
								ns.setTextContent(ezGlobal.VP.get(i).getValue());
							} else if(ezGlobal.VP.get(i).getType().equals("28")) { //current user name
								ns.setTextContent(ezGlobal.VP.get(i).getDefaultvalue());
							} else if(ezGlobal.VP.get(i).getType().equals("29")) {
								ns.setTextContent(ezGlobal.VP.get(i).getDefaultvalue());
							} else if(ezGlobal.VP.get(i).getType().equals("51") ||
									ezGlobal.VP.get(i).getType().equals("52") ||
									ezGlobal.VP.get(i).getType().equals("53") ||
									ezGlobal.VP.get(i).getType().equals("54") ||
									ezGlobal.VP.get(i).getType().equals("55") ||
									ezGlobal.VP.get(i).getType().equals("56")) {
								ns.setTextContent(ezGlobal.VP.get(i).getDefaultvalue());
							} else if(ezGlobal.VP.get(i).getType().equals("60")) {
								ns.setTextContent(ezGlobal.VP.get(i).getDefaultvalue());
							}
							else {
								ns.setTextContent(dataMap.get(ezGlobal.VP.get(i).getKey()));
							}
						} else {
							if(ezGlobal.VP.get(i).getType().equals("1") || ezGlobal.VP.get(i).getType().equals("2") ||
									ezGlobal.VP.get(i).getType().equals("3") || ezGlobal.VP.get(i).getType().equals("4") ||
									ezGlobal.VP.get(i).getType().equals("5")) {
								if(ezGlobal.VP.get(i).getKey() == null || ezGlobal.VP.get(i).getType() == null) {

								} else {
									ns.setTextContent(setDateTime(dataMap.get(ezGlobal.VP.get(i).getKey()), ezGlobal.VP.get(i).getType()));
								}
							} else if(ezGlobal.VP.get(i).getType().equals("7")) {
								// Types 7, 8 and 9 all write the same check constant whatever the
								// data holds.
								ns.setTextContent(ezGlobal.CHECK_TRUE);
							} else if(ezGlobal.VP.get(i).getType().equals("8")) {
								ns.setTextContent(ezGlobal.CHECK_TRUE);
							} else if(ezGlobal.VP.get(i).getType().equals("9")) {
								ns.setTextContent(ezGlobal.CHECK_TRUE);
							} else if(ezGlobal.VP.get(i).getType().equals("11")) {
								String x = dataMap.get(ezGlobal.VP.get(i).getKey());
								if(x == null) {
									
								} else if(x.equals("")) {
									
								} else {
									ns.setTextContent("1");
								}
							} else if(ezGlobal.VP.get(i).getType().equals("20")) { //signature datetime
								if(isSignedData) {
									ns.setTextContent(DateTime.getDateTime());
								}
							} else if(ezGlobal.VP.get(i).getType().equals("21") || ezGlobal.VP.get(i).getType().equals("22") ||
									ezGlobal.VP.get(i).getType().equals("23") || ezGlobal.VP.get(i).getType().equals("24") ||
									ezGlobal.VP.get(i).getType().equals("25")) {
								ns.setTextContent(ezGlobal.VP.get(i).getDefaultvalue());
							} else if(ezGlobal.VP.get(i).getType().equals("26")) {
								String x = dataMap.get(ezGlobal.VP.get(i).getKey());
								if(x == null) {
									ns.setTextContent(dataMap.get(ezGlobal.VP.get(i).getKey()));
								} else if(x.equals("")) {
									ns.setTextContent(dataMap.get(ezGlobal.VP.get(i).getKey()));
								} else {
									ns.setTextContent(x.replace("&#xa;", ""));
								}
							} else if(ezGlobal.VP.get(i).getType().equals("27")) {
								ns.setTextContent(ezGlobal.VP.get(i).getValue());
							} else if(ezGlobal.VP.get(i).getType().equals("28")) { //current user name
								ns.setTextContent(ezGlobal.VP.get(i).getDefaultvalue());
							} else if(ezGlobal.VP.get(i).getType().equals("29")) {
								ns.setTextContent(ezGlobal.VP.get(i).getDefaultvalue());
							} else if(ezGlobal.VP.get(i).getType().equals("30")) {
								ns.setTextContent(ezGlobal.VP.get(i).getValue());
							}
							else {
								ns.setTextContent(dataMap.get(ezGlobal.VP.get(i).getKey()));
							}
						}
					}
				}
				return getStringFromDocument(doc);
			} catch (SAXException e) {
				// Parse or read failures return the unescaped string, not the caller's original
				// xmlData.
				return xmlString;
			} catch (IOException e) {
				return xmlString;
			}
		} catch (ParserConfigurationException e1) {
			return xmlString;
		}
	}
	
	/**
	 * Serialises with a plain identity Transformer, so indentation and the XML declaration follow
	 * the factory defaults; any failure returns null, which ObjectToPDF passes on.
	 */
	private static String getStringFromDocument(Document doc) {
		try {
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.transform(domSource, result);
			return (writer.toString());
		} catch(Exception ex) {
		}
		return null;
	}
}
