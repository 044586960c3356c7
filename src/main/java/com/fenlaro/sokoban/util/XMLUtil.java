/*
 * DOM helpers that parse a stream into a Document with a default builder and read the text of the
 * first element with a given tag under a parent.
 */
package com.fenlaro.sokoban.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLUtil {
	public static Document parseXml(InputStream is) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		return db.parse(is);
	}

	/**
	 * Text of the first tagName element under parent, or null when there is none.
	 */
	public static String getTextValue(Element parent, String tagName) {
		// getElementsByTagName searches all descendants in document order, not only direct
		// children, so a nested match can come first.
		NodeList nodes = parent.getElementsByTagName(tagName);
		if (nodes.getLength() == 0) {
			return null;
		}
		return nodes.item(0).getTextContent();
	}
}
