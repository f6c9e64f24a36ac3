/*
 * Builds a DataSet tree from an XML string with a pull parser. parse keeps three parallel stacks,
 * indexed by depth, for the open elements' names, text and attributes. Each end tag turns the top
 * entry into a DataSet and files it under its depth in tempDataSets until its parent closes and
 * collects it. The root element's node goes into the inherited dataSet field, and changeAttrValue
 * then copies "value" attributes into leaves that have no text. getParser prepares the input and
 * createAllTagName builds the dotted key path.
 */
package com.selrilia.sswf.core.data.parser;

import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Simplified XML parser to DataSet
 *
 */
public class XMLDataParser extends DataParser {
	/**
	 * XML String parse  
	 * @param source : <key1>value1</key1><key2 attName='attVal'><key3>value3</key3></key2>
	 */
	@Override
	public DataSet parse(Object source) throws IOException, XmlPullParserException {
		stringXml = source.toString();
		log.error("==============XMLDataParser================");
		log.debug("XMLDataParser", "XMLDataParser====" + stringXml);
		log.error("==============XMLDataParser================");
		
		DataSet ds;

		// Null or empty input returns null before any parser is created.
		if (StringUtil.isEmptyString(stringXml)) {
			return null;
		}

		try {
			log.startPerformance();

			XmlPullParser parser = getParser(stringXml);
			int eventtype = parser.getEventType();
			ArrayList<String> keyContainer = new ArrayList<String>();
			ArrayList<String> valuerContainer = new ArrayList<String>();
			ArrayList<HashMap<String, String>> attContainer = new ArrayList<HashMap<String, String>>();
			HashMap<Integer, ArrayList<DataSet>> tempDataSets = new HashMap<Integer, ArrayList<DataSet>>();

			// depth is the index of the innermost open element, and -1 before the root opens.
			// poDepth is the depth of the element that closed last.
			int depth = -1;
			int poDepth = -1;
			while (true) {
				eventtype = parser.next();
				if (eventtype == XmlPullParser.START_TAG) {
					depth++;
					keyContainer.add(parser.getName());
					attContainer.add(getAttribsAll(parser));
					valuerContainer.add("");
				} else if (eventtype == XmlPullParser.TEXT) {
					// Each TEXT event overwrites the current element's text, so the last text run
					// before its end tag wins.
					valuerContainer.set(depth, parser.getText());
				} else if (eventtype == XmlPullParser.END_TAG) {
					ds = new DataSet();
					ds.setKey(keyContainer.get(depth)); // Data Key
					ds.setString(valuerContainer.get(depth)); // Data Value
					// The path is built before the pops below, so it includes this element itself,
					// e.g. "root.item".
					ds.setKeyPath(createAllTagName(keyContainer)); // Full Key Path
					ds.setAttribute(attContainer.get(depth)); // Attributes
					ds.setDepth(depth); // Data depth.
					keyContainer.remove(depth);
					valuerContainer.remove(depth);
					attContainer.remove(depth);

					// Closed elements wait here under their depth until their parent's end tag
					// claims them.
					ArrayList<DataSet> arrDS = tempDataSets.get(depth);
					if (arrDS == null) {
						arrDS = new ArrayList<DataSet>();
					}
					arrDS.add(ds);
					tempDataSets.put(depth, arrDS);

					// attach the children collected at the deeper level
					if (poDepth > depth) {
						// For <a><b>1</b><c>2</c></a>, b and c close at depth 1 into list 1. Then
						// a closes at depth 0 with poDepth 1, so b and c are added to a. List 1 is
						// removed so that a later group at depth 1 starts empty.
						arrDS = tempDataSets.get(poDepth);
						if (arrDS != null) {
							for (int i = 0; i < arrDS.size(); i++) {
								ds.addData(arrDS.get(i));
							}
							tempDataSets.remove(poDepth);
						}
					}

					// Only an element closing at depth 0 becomes the result.
					if(depth == 0) dataSet = ds;

					poDepth = depth;
					depth--;
				} else if (eventtype == XmlPullParser.END_DOCUMENT) {
					log.endPerformance("XML파싱");
					break;
				}
			}
		} catch (XmlPullParserException e) {
			log.error(e);
			// Parser errors are logged and rethrown unchanged to the caller.
			throw e;
		} catch (Exception e) {
			log.error(e);
			throw e;
		}

		// xml 속성 중 value 사용시 처리.
		changeAttrValue(dataSet);

		return dataSet;
	}
	
	/**
	 * Create XmlPullParser
	 */
	public XmlPullParser getParser(String stringXml) {
		try {
			// A declaration is cut only when found past index 0, and in that case everything
			// through the first '>' in the string is dropped. One at index 0 is left for the
			// parser to handle.
			if ( stringXml.indexOf("<?xml") > 0 || stringXml.indexOf("<? xml") > 0 ) {
				stringXml =  stringXml.substring(stringXml.indexOf('>') + 1);
			}

			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				// With namespaces on, getName and getAttributeName return local names without
				// prefixes.
				factory.setNamespaceAware(true);
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(new StringReader(stringXml));
				return parser;
			} catch (XmlPullParserException e) {
				throw e;
			}
		} catch (Throwable e) {
			// sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
			// original checked exception reaches the caller unwrapped.
			throw sneakyThrow(e);
		}
	}

	/**
	 * 현재 TagName 
	 */
	public String createAllTagName(ArrayList<String> keyContainer) {
		// Joins names with dots in stack order: ["root","item"] gives "root.item", and an empty
		// list gives "".
		String manyName = "";
		for (int i = 0; i < keyContainer.size(); i++) {
			if (manyName.length() > 0) manyName += ".";
			manyName += keyContainer.get(i);
		}
		return manyName;
	}

	/**
	 * XML Parser 속성 Getter
	 */
	@Override
	public HashMap<String, String> getAttribsAll(XmlPullParser parser) {
		String key, value;
		HashMap<String, String> attMap = new HashMap<String, String>();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			key = parser.getAttributeName(i);
			value = parser.getAttributeValue(i);
			// Two attributes sharing a local name in different namespaces map to one key, and the
			// later one wins.
			attMap.put(key, value);
		}
		return attMap;
	}
	
	/**
	 * XML 속성명 안에 Value 세팅
	 *  '<key1 value="123456">value2</key1>'
	 */
	private void changeAttrValue (DataSet ds) {
		// Only leaves change. A node with children is recursed into and keeps its own text.
		if(! ds.isEmptySubList()) {
			for(DataSet child : ds.getSubList()) changeAttrValue (child);
		} else {
			String val = ds.getAttribute("value");
			// <key1 value="123456"></key1> gets "123456", while <key1 value="123456">value2</key1>
			// keeps "value2".
			if(! StringUtil.isEmptyString(val) && StringUtil.isEmptyString(ds.getString())) {
				ds.setString(val);
			}
		} 
	}

	/** Rethrows a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown as is. At the call site T
		// is inferred as RuntimeException, which lets checked exceptions pass undeclared.
		throw (T) thrown;
	}

}
