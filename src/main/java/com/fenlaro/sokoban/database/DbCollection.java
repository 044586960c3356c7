/*
 * Creates and seeds a local SQLite database of level progress for two sets of puzzle collections,
 * then wraps it in a thin open/query/update/close API. The nested helper builds a collection table
 * and a per-map table when the database is first created, and fills both with fixed rows. When
 * SokobanActivity.TEST is set, the seeded rows start unlocked. Callers must call open() before
 * query or update, because the handle stays null until then; close() releases it, and open() can
 * be called again later.
 */
package com.fenlaro.sokoban.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenlaro.boxPrince.SokobanActivity;

public class DbCollection {
	private static final String DATABASE_NAME = "DatabaseCollection";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME_COLLECTION = "DatabaseCollection";
	private static final String TABLE_NAME_MAP = "DatabaseMap";
	/**
	 * Values stored in the type column of both tables to keep the two sets of collections apart.
	 */
	public static final String MASTER = "master";
	public static final String CLASSIC = "classic";
	/**
	 * Starting value written to the time column of every seeded map row.
	 */
	public static final int BEGIN_TIME = 00;
	
	/**
	 * One row per collection: numberMap is its map count, status holds "playing" or "lock" when
	 * seeded, and currentMapId always starts at "1".
	 */
	private static final String CREATE_TABLE_COLLECTION="CREATE TABLE "+ TABLE_NAME_COLLECTION+ "(idCollection integer primary key autoincrement, "+
			"type text not null,"+
				"collectionId text not null,"+
				"numberMap integer unsigned not null, "+
				"status text not null,"+
				"currentMapId text not null);";
	/**
	 * One row per map, identified in practice by type, collectionId and mapId. All counters are
	 * seeded at zero, and statusFinishMap is seeded as "yes" or "no".
	 */
	private static final String CREATE_TABLE_MAP = "CREATE TABLE "+ TABLE_NAME_MAP+ "(idMap integer primary key autoincrement, "+
			"type text not null,"+
				"mapId text not null,"+
				"collectionId text not null, "+
				"undo integer unsigned not null, "+
				"push integer unsigned not null,"+
				"move integer unsigned not null,"+
				"pointPlayer integer unsigned not null, "+
				"bestPointPlayer integer unsigned not null, "+
				"bestPointMap integer unsigned not null, "+
				"time integer unsigned not null,"+	
				"statusFinishMap text not null);";	
				
	/**
	 * Cached writable handle; it is null until open() and again after close().
	 */
	private SQLiteDatabase db;
	private Context context;
	private SQLiteSokobanHelper mHelper;
	public DbCollection(Context mcontext)
	{
		context = mcontext;
		mHelper = new SQLiteSokobanHelper(context);
	}
	public class SQLiteSokobanHelper extends SQLiteOpenHelper
	{
		public SQLiteSokobanHelper(Context context)
		{
			 	super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		/**
		 * Uses insertOrThrow, so a failed insert throws and skips the rest of the seeding in
		 * onCreate.
		 */
		public void insertCollectionToInitDatabase(SQLiteDatabase db,String type,String collectionId,long numberMap,String status,String currentMapId)
		{	
			ContentValues values = new ContentValues();		
			values.put("type", type);
			values.put("collectionId", collectionId);
			values.put("numberMap", numberMap);
			values.put("status", status);
			values.put("currentMapId", currentMapId);
			db.insertOrThrow(TABLE_NAME_COLLECTION, null, values);
		}		
		public void insertMapToInitDatabase(SQLiteDatabase db,String type,String mapId,String collectionId,long undo,long push,long move,long pointPlayer,long bestPointPlayer,long bestPointMap,long time,String statusFinishMap)
		{
			ContentValues values = new ContentValues();	
			values.put("type", type);
			values.put("mapId", mapId);
			values.put("collectionId", collectionId);
			values.put("undo", undo);
			values.put("push", push);	
			values.put("move", move);
			values.put("pointPlayer", pointPlayer);				
			values.put("bestPointPlayer", bestPointPlayer);
			values.put("bestPointMap", bestPointMap);
			values.put("time", time);
			values.put("statusFinishMap", statusFinishMap);
			db.insertOrThrow(TABLE_NAME_MAP, null, values);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			// The first collection of each type is always seeded as "playing". Every other
			// collection gets this value, which the TEST flag changes from "lock" to "playing".
			String lock = "lock";
			try{
				if(SokobanActivity.TEST)
				{
					
					lock =  "playing";
				}
				db.execSQL(CREATE_TABLE_COLLECTION);
				insertCollectionToInitDatabase(db,CLASSIC, "01",4, "playing","1");
				insertCollectionToInitDatabase(db,CLASSIC, "02",5, lock,"1");
				insertCollectionToInitDatabase(db,CLASSIC, "03",5, lock,"1");
				// Seeds classic 04 to 07. Collection ids are zero-padded to two characters,
				// matching the collectionId values in the map rows below.
				for (int i = 4; i < 8; i++) {
					
					insertCollectionToInitDatabase(db,CLASSIC, "0" + String.valueOf(i), 6,lock,"1");
				}
				// Ids below 10 get a leading zero: i = 9 gives "09" and i = 10 gives "10". Classic
				// ends up with 24 collections, 01 through 24.
				for (int i = 8; i < 17; i++) {
					if(String.valueOf(i).length() == 1)
						insertCollectionToInitDatabase(db, CLASSIC,"0" + String.valueOf(i), 7,lock,"1");
					else
						insertCollectionToInitDatabase(db,CLASSIC, String.valueOf(i), 7,lock,"1");
					
				}
				for (int i = 17; i < 19; i++) {
					
					insertCollectionToInitDatabase(db,CLASSIC, String.valueOf(i), 8,lock,"1");
				}
				
				insertCollectionToInitDatabase(db,CLASSIC, "19",7,lock, "1");
				insertCollectionToInitDatabase(db,CLASSIC, "20",8,lock, "1");
				insertCollectionToInitDatabase(db,CLASSIC, "21",8,lock, "1");
				insertCollectionToInitDatabase(db,CLASSIC, "22",9, lock,"1");
				insertCollectionToInitDatabase(db,CLASSIC, "23",8, lock,"1");
				insertCollectionToInitDatabase(db,CLASSIC, "24",9, lock,"1");
				// Master collections run from 01 to 14, 14 in all, and follow the same padding
				// rule.
				insertCollectionToInitDatabase(db,MASTER, "01",5, "playing","1");
				for (int i = 2; i < 6; i++) {
					
					insertCollectionToInitDatabase(db,MASTER, "0" + String.valueOf(i), 5,lock,"1");
				}
				for (int i = 6; i < 13; i++) {
					if(String.valueOf(i).length() == 1)
						insertCollectionToInitDatabase(db,MASTER, "0" + String.valueOf(i), 4,lock,"1");
					else
						insertCollectionToInitDatabase(db,MASTER, String.valueOf(i), 4,lock,"1");
					
				}
			
				insertCollectionToInitDatabase(db,MASTER, "13",4, lock,"1");
				insertCollectionToInitDatabase(db,MASTER, "14",3, lock,"1");

	
				// Every seeded map row gets this finish flag; it is "yes" only under TEST.
				String unlock = "no";
				if(SokobanActivity.TEST)
				{
				
					unlock = "yes";
				}
				db.execSQL(CREATE_TABLE_MAP);	
				// Seeds nine map rows for each classic collection 01 to 24, 216 rows in all. The
				// mapIds "1" to "9" are not padded, and the count ignores the collection's
				// numberMap.
				for (int i = 1; i < 25; i++) {
					for (int j = 1; j <= 9; j++) {
						if(String.valueOf(i).length() == 1)
							insertMapToInitDatabase(db, CLASSIC, String.valueOf(j), "0"+ String.valueOf(i),0, 0, 0, 0, 0, 0, BEGIN_TIME, unlock);
						else
							insertMapToInitDatabase(db, CLASSIC,String.valueOf(j), String.valueOf(i),0, 0, 0, 0, 0, 0, BEGIN_TIME, unlock);
					}
				}
				// Seeds five map rows for each master collection 01 to 14, 70 rows in all.
				for (int i = 1; i < 15; i++) {
					for (int j = 1; j <= 5; j++) {

						if(String.valueOf(i).length() == 1)
							insertMapToInitDatabase(db, MASTER, String.valueOf(j), "0"+ String.valueOf(i),0, 0, 0, 0, 0, 0, BEGIN_TIME, unlock);
						else
							insertMapToInitDatabase(db, MASTER, String.valueOf(j), String.valueOf(i),0, 0, 0, 0, 0, 0, BEGIN_TIME, unlock);
					}
				}				

		
			}
			catch(Exception e)
			{
				// Any failure is only printed, so onCreate returns normally and the tables may be
				// left partly seeded.
				e.printStackTrace();
			}
		}

		/**
		 * Drops both tables and reseeds them, so a version change discards all stored progress.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS DatabaseCollection");
			db.execSQL("DROP TABLE IF EXISTS DatabaseMap");
			onCreate(db);
		}
	}
	public void close()
	{
		if(db != null)
		{
			db.close();
			db = null;
		}
	}
	/**
	 * Opens lazily and reuses the existing handle on repeated calls.
	 */
	public void open()
	{
		if(db == null)
		{
			db = mHelper.getWritableDatabase();
		}
	}	
	/**
	 * Passes straight through to the open database; calling it before open() fails because db is
	 * still null.
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
	{		
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}
	/**
	 * Returns the number of rows changed, with the same open() precondition as query.
	 */
	public int update(String tableName, ContentValues updateData, String condition, String[] parameter) 
	{
		return db.update(tableName, updateData, condition, parameter);
	}
}
