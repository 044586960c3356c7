/*
 * Reads the tutorial XML asset with a DOM parser and turns it into a list of ExampleInfo entries,
 * one per page that names an image. Sections are read in the order gameplay, control, elements,
 * and the list follows that order. Parse and I/O errors are only logged, which leaves the list
 * empty or partly filled, and the stream is closed either way.
 */
package com.fenlaro.sokoban.tutorial;

import android.content.Context;

import com.fenlaro.sokoban.util.IOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ReadTutorialXml implements Constants {
	private static final String TAG = "ReadTutorialXml";
	
	private static void add(ArrayList<ExampleInfo> infos, Element root, String key) {
		// getElementsByTagName matches the key anywhere below the root, in document order; the
		// children of each match are treated as pages.
		NodeList elements = root.getElementsByTagName(key);
		
		for (int i = 0; i < elements.getLength(); i++) {
			Node item = elements.item(i);
			NodeList pages = item.getChildNodes();
						
			for (int j = 0; j < pages.getLength(); j++) {
				String text = "";
				String imageName = "";
				// Whitespace text between page elements also appears here; it has no children, so
				// imageName stays empty and the node is skipped.
				Node page = pages.item(j);
				NodeList pageNodes = page.getChildNodes();
				
				for (int k = 0; k < pageNodes.getLength(); k++) {
					Node pageNode = pageNodes.item(k);
					String name = pageNode.getNodeName();
					
					// text nodes are ignored; only the image name is read
					if (!name.equalsIgnoreCase("text") && name.equalsIgnoreCase("image")) {
						try {
							// If a page has several image children, the last one wins. An empty
							// image element has no first child, so the NullPointerException is
							// caught and the earlier value is kept.
							imageName = pageNode.getFirstChild().getNodeValue();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					} 
					
				}
				if (!imageName.equals("")) {
					infos.add(new ExampleInfo(key, text, imageName));
				}
			}
		}
	}
	
	private static InputStream getInputStream(Context context) {
		InputStream is = null;
		
		try {
			is = context.getAssets().open(ASSET_TUTO_XML);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return is;
	} 
	
	public static ArrayList<ExampleInfo> parse(Context context) {
		InputStream in = getInputStream(context);
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		ArrayList<ExampleInfo> infos = new ArrayList<ExampleInfo>();
		
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document dom = db.parse(in);
			
			Element root = dom.getDocumentElement();
			
			add(infos, root, "gameplay");
			add(infos, root, "control");
			add(infos, root, "elements");
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtil.close(in);
		}
		
		return infos;
	}
}
