/*
 * Reads one level-collection XML document and turns each Level into a MapMetadata. The document
 * comes from the app's assets normally, or from a file path when SokobanActivity.isEditor is set.
 * Each level supplies three layers L0 to L2 of 12 rows by 14 integers, stored as
 * [row][column][layer]. It also supplies Info entries, read as CellInfo objects, and the Moves and
 * Pushes counts of its first S element. getMap then serves the parsed levels by index.
 */
package com.fenlaro.sokoban.model;

import android.content.Context;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.util.XMLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CollectionMetadata {
	String title;
	String description;
	String email;
	String url;
	public ArrayList<MapMetadata> maps = new ArrayList<MapMetadata>();
	public int mapCount = 0;
	private Context context;
	private static final String TITLE = "Title";
	private static final String DESC = "Description";
	private static final String EMAIL = "Email";
	private static final String Level = "Level";
	private static final String LevelCollection = "LevelCollection";
	private static final String URL = "Url";
	private static final int HEIGHT = 12;
	private static final int WIDTH = 14;
	private static final int TOTAL_LAYER = 3;

	public CollectionMetadata(Context ctx, String src) {
		this.context = ctx;		
		maps = loadMaps(src);
		if (maps != null)
			mapCount = maps.size();
	}



	/**
	 * Any parse error is printed and the levels finished so far are returned, since a level is
	 * added only after it is fully read. A failure while closing the stream returns null instead.
	 */
	private ArrayList<MapMetadata> loadMaps(String src) {
		ArrayList<MapMetadata> listMap = new ArrayList<MapMetadata>();
		InputStream is = null;
		try {
			Document dom;
			if(!SokobanActivity.isEditor){
				is = context.getAssets().open(src);
			}else{
				File f = new File(src);
				is = new FileInputStream(f);
			}
			dom = XMLUtil.parseXml(is);
			Element docEle = dom.getDocumentElement();
			title = XMLUtil.getTextValue(docEle, TITLE);
			description = XMLUtil.getTextValue(docEle, DESC);
			email = XMLUtil.getTextValue(docEle, EMAIL);
			url = XMLUtil.getTextValue(docEle, URL);

			// Only the first LevelCollection element is searched, and its Level descendants are
			// read in document order.
			NodeList levels = ((Element) docEle.getElementsByTagName(LevelCollection).item(0)).getElementsByTagName(Level);
			for (int k = 0; k < levels.getLength(); k++) {

				Element level = (Element) levels.item(k);

				String id = level.getAttribute("Id");
				NodeList[] row = new NodeList[TOTAL_LAYER];
				int[][][] mapInforList = new int[HEIGHT][WIDTH][TOTAL_LAYER];
				for (int l = 0; l < TOTAL_LAYER; l++) {
					row[l] = level.getElementsByTagName("L" + l); 
					for (int i = 0; i < HEIGHT; i++) {
						// The i-th L<l> element under the level gives row i and must contain text.
						String arow = ((Element) row[l].item(i)).getFirstChild().getNodeValue().trim();
						// Outer spaces are trimmed and runs of spaces collapsed, so split yields one
						// token per column.
						while (arow.indexOf("  ") > 0) {
							arow = arow.replaceAll("  ", " ");
						}
						// Only the first 14 tokens are read. Fewer tokens make sf[j] throw and end
						// the whole load.
						String[] sf = arow.split(" ");
						for (int j = 0; j < WIDTH; j++)
							mapInforList[i][j][l] = Integer.parseInt(sf[j]);
					}
				}

				NodeList infoNodes = level.getElementsByTagName("Info");
				ArrayList<CellInfo> cellInfos = new ArrayList<CellInfo>();
				for (int ii = 0; ii < infoNodes.getLength(); ii++) {
					Element cellInfo = (Element) infoNodes.item(ii);
					String type = cellInfo.getAttribute("Type");
					int row_ = Integer.parseInt(cellInfo.getAttribute("Row"));
					int column = Integer.parseInt(cellInfo.getAttribute("Column"));
					int layer = Integer.parseInt(cellInfo.getAttribute("Layer"));
					String val = cellInfo.getFirstChild().getNodeValue();
					// Spaces inside the value are removed before parsing, so "1 2" reads as 12.
					int value = Integer.parseInt(val.replaceAll(" ", ""));
					cellInfos.add(new CellInfo(type, row_, column, layer, value));

				}
				


				NodeList solutionNodes = level.getElementsByTagName("S");
				// Only the first S element is used, and it must carry numeric Moves and Pushes
				// attributes.
				Element solutionNode = (Element) solutionNodes.item(0);
				int moves = Integer.parseInt(solutionNode.getAttribute("Moves"));
				int pushes = Integer.parseInt(solutionNode.getAttribute("Pushes"));

				MapMetadata sMap = new MapMetadata(mapInforList, cellInfos, id, moves, pushes);
				listMap.add(sMap);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return listMap;
	}



	public MapMetadata getMap(final int i) {
		// Returns null for any index at or past mapCount, which is every index when loading
		// returned null.
		return i >= mapCount ? null : maps.get(i);
	}



}
