/*
 * Flattens the root element's direct children of a dom4j response into a table mapping each
 * element name to its value attribute.
 */
package com.selrilia.sbanking.to;

import java.util.Hashtable;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdFfTo {

	/**
	 * Response 파싱 메소드
	 * 
	 * @param document
	 *            Document
	 * @return resultTable Hashtable
	 */
	public Hashtable<String, String> parsingXml(Document document) {

		Hashtable<String, String> resultTable = new Hashtable<String, String>();

		Element rootElement = document.getRootElement();
		Iterator<Element> it = rootElement.elementIterator();

		while (it.hasNext()) {
			Node node = it.next();

			String nodeName = node.getName();
			String nodeValue = node.valueOf("@value");

			// A repeated name keeps the last value; a missing attribute stores an empty string.
			resultTable.put(nodeName, nodeValue);
		}

		return resultTable;
	}

}
