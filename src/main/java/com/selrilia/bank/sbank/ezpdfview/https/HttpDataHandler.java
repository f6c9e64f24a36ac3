/*
 * SAX content handler that turns XML into a list of flat maps. Each data or form_field element
 * starts a new map. Each child element's text is stored under its tag name, and the map is
 * appended to the list when its container closes. HttpData.xmlParse feeds the server message
 * through this handler and passes getDatas() to the subclass's setDatas callback.
 */
package com.selrilia.bank.sbank.ezpdfview.https;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HttpDataHandler extends DefaultHandler {
	
	private static final String TAG = HttpDataHandler.class.getSimpleName();
	
	/**
	 * Reset to "" at every start tag, and characters() appends to it, so at a closing tag it holds
	 * the text read since the most recent opening tag.
	 */
	private String elementValue = null;  // value of element
	private ArrayList<Map<String, String>> datas = null;
	private Map<String, String> map = null;
	
	public HttpDataHandler() {
		this.datas = new ArrayList<Map<String, String>>();		
	}
	
	/**
	 * datas 변수를 반환합니다.
	 * @return datas 변수
	 */
	public ArrayList<Map<String, String>> getDatas() {
		return datas;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// A parser that is not namespace aware may report an empty localName, so the qualified
		// name is used instead.
		if(localName == null || localName.length() == 0) localName = qName;
		
		elementValue = "";
		
		if(localName.equalsIgnoreCase("data") || localName.equalsIgnoreCase("form_field")) {
			map = new HashMap<String, String>();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// when Element is end with tag
		if(localName == null || localName.length() == 0) localName = qName;
		if(localName.equalsIgnoreCase("root") || localName.equalsIgnoreCase("shgoodi")) {
			// 최상위 태그
		} else if(localName.equalsIgnoreCase("data") || localName.equalsIgnoreCase("form_field")) {
			datas.add(map);
		} else {
			// A repeated child name overwrites the earlier one. For example,
			// <data><a>1</a><a>2</a></data> yields {a=2}.
			map.put(localName, elementValue);
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one text node across several characters() calls, so the pieces are
		// concatenated rather than assigned.
		elementValue += new String(ch, start, length);  // append value of element
	}

}
