/*
 * Reads and updates saved progress for collections and their maps in two SQLite tables, with one
 * row per collection and one per map. getAll opens the database, reads every collection row and,
 * while still open, fetches that collection's map rows through getAllMapStatus, then closes it.
 * find and getObject filter that full list in memory, so each call re-reads both tables. The two
 * update methods open, write and close on their own, and change only rows that already exist,
 * matched by collectionId and type, plus mapId for maps.
 */
package com.fenlaro.sokoban.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapStatus;

import java.util.ArrayList;

public class CollectionDAO implements DAO<CollectionStatus> {
	private Context context;
	private DbCollection sqldb;

	private static final String TABLE_NAME_COLLECTION = "DatabaseCollection";
	private static final String TABLE_NAME_MAP = "DatabaseMap";	
	/**
	 * The no-argument constructor leaves context and the database helper unset, so the database
	 * methods cannot be used on such an instance.
	 */
	public CollectionDAO(){
		
	}
	public CollectionDAO(Context mContext){

		this.context = mContext;
		sqldb = new DbCollection(context);
	}
	@Override
	public void delete(CollectionStatus t) {

	}

	/**
	 * Returns null when the collection table is empty, but an empty list when rows exist and none
	 * has the given type; types are compared exactly, including case.
	 */
	@Override
	public ArrayList<CollectionStatus> find(String type) {
		ArrayList<CollectionStatus> mListCollection = new ArrayList<CollectionStatus>();
		ArrayList<CollectionStatus> mListCollectionAll = getAll();

		if (mListCollectionAll != null && mListCollectionAll.size() != 0) {

			for (int i = 0; i < mListCollectionAll.size(); i++) {
				if (mListCollectionAll.get(i).type.contentEquals(type)) {
					mListCollection.add(mListCollectionAll.get(i));
				} else {
					continue;
				}
			}
			return mListCollection;
		} else {
			return null;
		}

	}

	/**
	 * Each row's maps are loaded inside the loop, so the database must stay open until the loop
	 * ends; an empty table yields null, not an empty list.
	 */
	@Override
	public ArrayList<CollectionStatus> getAll() {
		sqldb.open();
		ArrayList<CollectionStatus> mListCollectionConfig = new ArrayList<CollectionStatus>();
		Cursor mcursor = sqldb.query(
				TABLE_NAME_COLLECTION,
				new String[] { "type", "collectionId", "numberMap", "status",
						"currentMapId" }, null, null, null, null, null);
		if (mcursor.getCount() != 0) {
			mcursor.moveToFirst();
			for (int i = 0; i < mcursor.getCount(); i++) {
				CollectionStatus mCollection = new CollectionStatus();
				mCollection.type = mcursor.getString(mcursor
						.getColumnIndex("type"));
				mCollection.collectionId = mcursor.getString(mcursor
						.getColumnIndex("collectionId"));
				mCollection.numberMap = mcursor.getInt(mcursor
						.getColumnIndex("numberMap"));
				mCollection.status = mcursor.getString(mcursor
						.getColumnIndex("status"));
				mCollection.currentMapId = mcursor.getString(mcursor
						.getColumnIndex("currentMapId"));
				// get list MapStatus
				mCollection.mapStatus = getAllMapStatus(
						mCollection.getType(), mCollection.getCollectionId());
				mListCollectionConfig.add(mCollection);
				mcursor.moveToNext();
			}
			mcursor.close();
			sqldb.close();
			return mListCollectionConfig;
		} else {
			mcursor.close();
			sqldb.close();
			return null;
		}

	}

	/**
	 * Expects the database to be open already, as getAll leaves it, and neither opens nor closes
	 * it. Returns null when the collection has no map rows, so a CollectionStatus can carry a null
	 * mapStatus.
	 */
	public ArrayList<MapStatus> getAllMapStatus(String type,
			String collectionId) {
		ArrayList<MapStatus> mListMap = new ArrayList<MapStatus>();
		Cursor mCursorMap = sqldb
				.query(TABLE_NAME_MAP, new String[] { "type", "mapId",
						"collectionId", "undo", "push", "move", "pointPlayer",
						"bestPointPlayer", "bestPointMap", "time",
						"statusFinishMap" }, "collectionId=? and type=?",
						new String[] { String.valueOf(collectionId),
								String.valueOf(type) }, null, null, null);
		if (mCursorMap.getCount() != 0) {
			mCursorMap.moveToFirst();
			for (int j = 0; j < mCursorMap.getCount(); j++) {
				MapStatus mMap = new MapStatus();

				mMap.type = mCursorMap.getString(mCursorMap
						.getColumnIndex("type"));
				mMap.mapId = mCursorMap.getString(mCursorMap
						.getColumnIndex("mapId"));
				mMap.collectionId = mCursorMap.getString(mCursorMap
						.getColumnIndex("collectionId"));

				mMap.undo = mCursorMap.getInt(mCursorMap
						.getColumnIndex("undo"));
				mMap.push = mCursorMap.getInt(mCursorMap
						.getColumnIndex("push"));
				mMap.move = mCursorMap.getInt(mCursorMap
						.getColumnIndex("move"));

				mMap.pointPlayer = mCursorMap.getInt(mCursorMap
						.getColumnIndex("pointPlayer"));
				mMap.bestPointPlayer = mCursorMap.getInt(mCursorMap
						.getColumnIndex("bestPointPlayer"));
				mMap.bestPointMap = mCursorMap.getInt(mCursorMap
						.getColumnIndex("bestPointMap"));
				mMap.time = mCursorMap.getInt(mCursorMap
						.getColumnIndex("time"));
				mMap.statusFinishMap = mCursorMap.getString(mCursorMap
						.getColumnIndex("statusFinishMap"));

				mListMap.add(mMap);
				mCursorMap.moveToNext();
			}
			mCursorMap.close();
			return mListMap;
		} else {
			mCursorMap.close();
			return null;
		}
	}

	/**
	 * id is read as a 1-based position in the list for that type, not matched against the
	 * collectionId column: id "3" returns the third collection of that type in query order.
	 */
	@Override
	public CollectionStatus getObject(String id, String type) {
		ArrayList<CollectionStatus> mListCollectionStatus = find(type);
		return mListCollectionStatus.get(Integer.parseInt(id) - 1);
	}

	/**
	 * Uses update, not insert, so a collection with no existing row matching its collectionId and
	 * type is not written. All five columns, the key columns included, are rewritten.
	 */
	@Override
	public void saveOrUpdate(CollectionStatus t) {
		sqldb.open();
		ContentValues updateValuesCollection = new ContentValues();
		updateValuesCollection.put("type", t.getType());
		updateValuesCollection.put("collectionId", t.getCollectionId());
		updateValuesCollection.put("numberMap", t.getNumberMap());
		updateValuesCollection.put("status", t.getStatus());
		updateValuesCollection.put("currentMapId", t.getCurrentMapId());
		sqldb.update(
				TABLE_NAME_COLLECTION,
				updateValuesCollection,
				"collectionId=? and type=?",
				new String[] { t.getCollectionId().toString(),
						t.getType().toString() });
		sqldb.close();
	}

	/**
	 * Same update-only pattern for one map, keyed by collectionId, mapId and type; every stat
	 * column is overwritten with the object's current values.
	 */
	public void saveOrUpdateMap(MapStatus t) {
		sqldb.open();

		ContentValues updateValuesMap = new ContentValues();

		updateValuesMap.put("type", t.getType());
		updateValuesMap.put("mapId", t.getMapId());
		updateValuesMap.put("collectionId", t.getCollectionId());
		updateValuesMap.put("undo", t.getUndo());
		updateValuesMap.put("push", t.getPush());
		updateValuesMap.put("move", t.getMove());
		updateValuesMap.put("pointPlayer", t.getPointPlayer());
		updateValuesMap.put("bestPointPlayer", t.getBestPointPlayer());
		updateValuesMap.put("bestPointMap", t.getBestPointMap());
		updateValuesMap.put("time", t.getTime());
		updateValuesMap.put("statusFinishMap", t.getStatusFinishMap());

		sqldb.update(TABLE_NAME_MAP, updateValuesMap,
				"collectionId=? and mapId=? and type=?",
				new String[] { String.valueOf(t.getCollectionId()),
						String.valueOf(t.getMapId()),
						String.valueOf(t.getType()) });
		sqldb.close();
	}

}
