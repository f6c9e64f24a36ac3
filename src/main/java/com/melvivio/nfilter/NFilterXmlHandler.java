package com.melvivio.nfilter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the keypad public key from the key server's XML answer: the text of the "pub" element
 * (the same answer SBSecureEditText reads), or, when there is none, all text of the document.
 */
public class NFilterXmlHandler extends DefaultHandler {
	private final StringBuilder pub = new StringBuilder();
	private final StringBuilder all = new StringBuilder();
	private boolean inPub = false;
	private boolean foundPub = false;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String name = localName == null || localName.length() == 0 ? qName : localName;
		if ("pub".equalsIgnoreCase(name)) {
			inPub = true;
			foundPub = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		inPub = false;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (inPub) {
			pub.append(ch, start, length);
		}
		all.append(ch, start, length);
	}

	public String getParsedData() {
		return (foundPub ? pub : all).toString().trim();
	}
}
