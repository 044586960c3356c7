/*
 * Mutable record of one map's play results: map, collection and type ids, undo, push and move
 * counts, player and best scores, time and a finish status string. The no-argument constructor
 * leaves every string null and every int 0. The setters store values unchecked, so nothing here
 * keeps counts non-negative or best scores above current ones.
 */
package com.fenlaro.sokoban.model;

public class MapStatus {

	public String mapId;
	/**
	 * A free string, with no check against CollectionStatus.CLASSIC or MASTER.
	 */
	public String type;
	public String collectionId;
	public int undo;
	public int push;
	public int move;
	public int pointPlayer;
	public int bestPointPlayer;
	public int bestPointMap;
	public int time;
	/**
	 * Any string is accepted, and no values are defined in this class.
	 */
	public String statusFinishMap;

	public MapStatus(){
	}
	/**
	 * Seven int arguments follow in the order undo, push, move, pointPlayer, bestPointPlayer,
	 * bestPointMap, time. A swapped pair still compiles, so check the order at each call.
	 */
	public MapStatus(final String mapId, final String type, final String collectionId, final int undo, final int push, final int move, final int pointPlayer, final int bestPointPlayer, final int bestPointMap, final int time, final String statusFinishMap) {
		this.mapId = mapId;
		this.type = type;
		this.collectionId = collectionId;
		this.undo = undo;
		this.push = push;
		this.move = move;
		this.pointPlayer = pointPlayer;
		this.bestPointPlayer = bestPointPlayer;
		this.bestPointMap = bestPointMap;
		this.time = time;
		this.statusFinishMap = statusFinishMap;
	}

	public int getBestPointMap() {
		return this.bestPointMap;
	}

	public int getBestPointPlayer() {
		return this.bestPointPlayer;
	}

	public String getCollectionId() {
		return this.collectionId;
	}

	public String getMapId() {
		return this.mapId;
	}

	public int getMove() {
		return this.move;
	}

	public int getPointPlayer() {
		return this.pointPlayer;
	}

	public int getPush() {
		return this.push;
	}

	public String getStatusFinishMap() {
		return this.statusFinishMap;
	}


	public int getTime() {
		return this.time;
	}


	public String getType() {
		return this.type;
	}

	public int getUndo() {
		return this.undo;
	}

	public void setBestPointMap(final int bestPointMap) {
		this.bestPointMap = bestPointMap;
	}


	public void setBestPointPlayer(final int bestPointPlayer) {
		this.bestPointPlayer = bestPointPlayer;
	}

	public void setCollectionId(final String collectionId) {
		this.collectionId = collectionId;
	}

	public void setMapId(final String mapId) {
		this.mapId = mapId;
	}

	public void setMove(final int move) {
		this.move = move;
	}

	public void setPointPlayer(final int pointPlayer) {
		this.pointPlayer = pointPlayer;
	}

	public void setPush(final int push) {
		this.push = push;
	}

	public void setStatusFinishMap(final String statusFinishMap) {
		this.statusFinishMap = statusFinishMap;
	}

	public void setTime(final int time) {
		this.time = time;
	}



	public void setType(final String type) {
		this.type = type;
	}

	public void setUndo(final int undo) {
		this.undo = undo;
	}


}
