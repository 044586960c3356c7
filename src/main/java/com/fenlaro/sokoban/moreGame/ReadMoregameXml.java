/*
 * Reads the more-games layout from an XML asset with DOM and turns it into GamePage objects. Every
 * layer element anywhere in the document gives a layer id, and each direct "game" child of a layer
 * becomes one page. The text, button and image children of a game become page elements in document
 * order, and any other nodes are skipped. Any failure is printed and ends the parse, returning the
 * pages completed so far, possibly none; the stream is closed in finally. Image and button src
 * values are prefixed with the more-games graphics folder.
 */
package com.fenlaro.sokoban.moreGame;

import android.content.Context;
import android.util.Log;

import com.fenlaro.sokoban.moreGame.layoutelement.ButtonElement;
import com.fenlaro.sokoban.moreGame.layoutelement.ImageElement;
import com.fenlaro.sokoban.moreGame.layoutelement.TextElement;

import com.fenlaro.sokoban.util.IOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReadMoregameXml implements Constants {
	private static final String TAG = "ReadMoregameXml";
	private static final String ASSET_MOREGAME_XML = "xml/more_games.xml";
	private static final String ASSET_MOREGAME_RES = ASSET_MOREGAMES;

	/**
	 * Returns null when the asset cannot be opened; the parse then throws inside its try and
	 * yields an empty list.
	 */
	private static InputStream getInputStream(Context context) {
		InputStream in = null;
		try {
			in = context.getAssets().open(ASSET_MOREGAME_XML);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}

	public static ArrayList<GamePage> parse(BaseGameActivity context,
			int paddingLeft) {
		InputStream in = getInputStream(context);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		ArrayList<GamePage> pages = new ArrayList<GamePage>();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(in);
			Element root = dom.getDocumentElement();
			// getElementsByTagName matches layer elements at any depth, not only direct children
			// of the root.
			NodeList layers = root.getElementsByTagName("layer");
			for (int i = 0; i < layers.getLength(); i++) {
				Node layer = layers.item(i);
				// Takes the first attribute as the id, so a layer should carry just that one
				// attribute; a non-numeric value throws and stops the whole parse.
				int layerId = Integer.parseInt(layer.getAttributes().item(0)
						.getNodeValue());
				Log.i(TAG, "Layer id = " + layerId);
				// Child nodes include whitespace text nodes; the name check below skips them.
				NodeList gamePages = layer.getChildNodes();
				for (int j = 0; j < gamePages.getLength(); j++) {
					Node gamePage = gamePages.item(j);
					if (gamePage.getNodeName().equals("game")) {
						String gameId = gamePage.getAttributes().item(0)
								.getNodeValue();
						GamePage gPage = new GamePage(gameId, layerId);
						NodeList elements = gamePage.getChildNodes();
						for (int k = 0; k < elements.getLength(); k++) {
							Node element = elements.item(k);
							if (element.getNodeName().equals("text")) {
								parseTextElement(context, gPage, element);
							} else if (element.getNodeName().equals("button")) {
								parseButtonElement(context, gPage, element);
							} else if (element.getNodeName().equals("image")) {
								parseImageElement(context, gPage, element,
										paddingLeft);
							}
						}
						// A page is added only after all its elements are parsed, so an exception
						// drops the page being built and keeps earlier ones.
						pages.add(gPage);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.close(in);
		}
		Log.i(TAG, "Number of game pages is " + pages.size());
		return pages;
	}

	/**
	 * Attributes may come in any order. Missing numbers stay 0, a missing id stays null, and a
	 * missing src leaves only the folder path. A bad number stops reading the remaining
	 * attributes, but the button is still created with what was read.
	 */
	private static void parseButtonElement(BaseGameActivity context,
			GamePage gPage, Node element) {
		int x = 0, y = 0, width = 0, height = 0;
		String imagePath = "";
		String id = null;
		NamedNodeMap attrs = element.getAttributes();
		try {

			for (int i = 0; i < attrs.getLength(); i++) {
				Node attr = attrs.item(i);
				if (attr.getNodeName().equals("x")) {
					x = Integer.parseInt(attr.getNodeValue());
				} else if (attr.getNodeName().equals("y")) {
					y = Integer.parseInt(attr.getNodeValue());
				} else if (attr.getNodeName().equals("width")) {
					width = Integer.parseInt(attr.getNodeValue());
				} else if (attr.getNodeName().equals("height")) {
					height = Integer.parseInt(attr.getNodeValue());
				} else

				if (attr.getNodeName().equals("src")) {
					imagePath = attr.getNodeValue();
				} else if (attr.getNodeName().equals("id")) {
					id = attr.getNodeValue();
				}

			}

		} catch (Exception e) {
			Log.i(TAG, "Moregame XML file has error");
			e.printStackTrace();
		}

		// src is relative to the more-games graphics folder.
		imagePath = ASSET_MOREGAME_RES + imagePath;
		ButtonElement buttonElement = new ButtonElement(context, x, y, width,
				height, imagePath, id);
		gPage.addElements(buttonElement);
	}

	/**
	 * Same attribute rules as buttons, except that x is ignored for placement and paddingLeft is
	 * used instead.
	 */
	private static void parseImageElement(Context context, GamePage gPage,
			Node element, int paddingLeft) {
		int y = 0, width = 0, height = 0;
		String imagePath = "";
		String id = null;
		NamedNodeMap attrs = element.getAttributes();
		try {

			for (int i = 0; i < attrs.getLength(); i++) {
				Node attr = attrs.item(i);
				if (attr.getNodeName().equals("x")) {
					// x is only validated; images are placed at paddingLeft
					Integer.parseInt(attr.getNodeValue());
				} else if (attr.getNodeName().equals("y")) {
					y = Integer.parseInt(attr.getNodeValue());
				} else if (attr.getNodeName().equals("width")) {
					width = Integer.parseInt(attr.getNodeValue());
				} else if (attr.getNodeName().equals("height")) {
					height = Integer.parseInt(attr.getNodeValue());
				} else

				if (attr.getNodeName().equals("src")) {
					imagePath = attr.getNodeValue();
				} else if (attr.getNodeName().equals("id")) {
					id = attr.getNodeValue();
				}

			}

		} catch (Exception e) {
			Log.i(TAG, "Moregame XML file has error");
			e.printStackTrace();
		}

		imagePath = ASSET_MOREGAME_RES + imagePath;
		ImageElement imageElement = new ImageElement(context, paddingLeft, y,
				width, height, imagePath, id);
		gPage.addElements(imageElement);
	}

	/**
	 * Here src holds the displayed text and size the font size, defaulting to 10; typeface, style
	 * and color stay null when absent.
	 */
	private static void parseTextElement(Context context, GamePage gPage,
			Node element) {
		int x = 0, y = 0, width = 0, height = 0;
		String content = "";
		int fontSize = 10;
		String id = null;
		String typefaceFamily = null;
		String typefaceStyle = null;
		String color = null;

		NamedNodeMap attrs = element.getAttributes();
		try {

			for (int i = 0; i < attrs.getLength(); i++) {
				Node attr = attrs.item(i);
				if (attr.getNodeName().equals("x")) {
					x = Integer.parseInt(attr.getNodeValue());
				} else if (attr.getNodeName().equals("y")) {
					y = Integer.parseInt(attr.getNodeValue());
				} else if (attr.getNodeName().equals("width")) {
					width = Integer.parseInt(attr.getNodeValue());
				} else if (attr.getNodeName().equals("height")) {
					height = Integer.parseInt(attr.getNodeValue());
				} else

				if (attr.getNodeName().equals("src")) {
					content = attr.getNodeValue();
				} else if (attr.getNodeName().equals("size")) {
					fontSize = Integer.parseInt(attr.getNodeValue());
				}

				// A separate chain from the one above, so typeface, style, id and color are
				// checked for every attribute.
				if (attr.getNodeName().equals("typeface")) {
					typefaceFamily = attr.getNodeValue();
				} else if (attr.getNodeName().equals("style")) {
					typefaceStyle = attr.getNodeValue();
				} else if (attr.getNodeName().equals("id")) {
					id = attr.getNodeValue();
				} else if (attr.getNodeName().equals("color")) {
					color = attr.getNodeValue();
				}

			}

		} catch (Exception e) {
			// Unlike the other parsers, nothing is logged here; the element is still added with
			// the values read before the error.
			e.printStackTrace();
		}

		TextElement textElement = new TextElement(context, x, y, width, height,
				content, typefaceFamily, typefaceStyle, fontSize, color, id);
		gPage.addElements(textElement);
	}

}
