/*
 * Holds the saved progress of one collection: its id, map count, status, type (CLASSIC or MASTER),
 * the current map id and one MapStatus per map. The fields are public and are also exposed through
 * plain getters and setters that do no checks.
 */
package com.fenlaro.sokoban.model;

import java.util.ArrayList;

public class CollectionStatus {
	public static final String CLASSIC = "classic";
	public static final String MASTER = "master";

	public String collectionId;
	public int numberMap;
	public String status;
	public String type = MASTER;
	public String currentMapId = "1";
	public ArrayList<MapStatus> mapStatus;

	/**
	 * Leaves numberMap at 0 and status null, and sets currentMapId to "0", replacing the field's
	 * initial "1". The list starts with one blank MapStatus.
	 */
	public CollectionStatus() {
		collectionId = "01";
		currentMapId = "0";
		mapStatus = new ArrayList<MapStatus>();
		mapStatus.add(new MapStatus());
	}

	public CollectionStatus(final String collectionId, final int numberMap, final String status, final String type, final String currentMapId, final ArrayList<MapStatus> mapStatus) {
		this.collectionId = collectionId;
		this.numberMap = numberMap;
		this.status = status;
		this.type = type;
		this.currentMapId = currentMapId;
		// The list is kept by reference, so later changes made through the caller's list show up
		// here and through getMapStatus.
		this.mapStatus = mapStatus;
	}


	public String getCollectionId() {
		return this.collectionId;
	}

	public String getCurrentMapId() {
		return this.currentMapId;
	}

	public ArrayList<MapStatus> getMapStatus() {
		return this.mapStatus;
	}

	public int getNumberMap() {
		return this.numberMap;
	}

	public String getStatus() {
		return this.status;
	}

	public String getType() {
		return this.type;
	}

	public void setCollectionId(final String collectionId) {
		this.collectionId = collectionId;
	}

	public void setCurrentMapId(final String currentMapId) {
		this.currentMapId = currentMapId;
	}

	public void setMapStatus(final ArrayList<MapStatus> mapStatus) {
		this.mapStatus = mapStatus;
	}

	public void setNumberMap(final int numberMap) {
		this.numberMap = numberMap;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setType(final String type) {
		this.type = type;
	}


}
