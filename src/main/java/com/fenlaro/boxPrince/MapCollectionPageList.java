package com.fenlaro.boxPrince;

import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.gui.PageList;
import com.fenlaro.sokoban.model.CollectionStatus;

/**
 * The collections of one type ("classic" or "master") in database order, split into pages.
 */
public class MapCollectionPageList extends PageList<CollectionStatus> {
	private String typeCollection;

	public MapCollectionPageList(int pageSize, String type, SokobanActivity context) {
		super(pageSize);
		typeCollection = type;
		setAllData(new CollectionDAO(context).find(type));
	}

	public String getTypeCollection() {
		return typeCollection;
	}
}
