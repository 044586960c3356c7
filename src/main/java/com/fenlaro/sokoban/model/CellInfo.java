package com.fenlaro.sokoban.model;

/**
 * One Info entry of a level: a cell kind at a row, column and layer, with its value (the count of
 * a COUNT_DOWN_BOX, the type of a LOCK_CELL, a marker for the others).
 */
public class CellInfo {
	private String type;
	private int row;
	private int column;
	private int layer;
	private int value;

	public CellInfo(String type, int row, int column, int layer, int value) {
		this.type = type;
		this.row = row;
		this.column = column;
		this.layer = layer;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getLayer() {
		return layer;
	}

	public int getValue() {
		return value;
	}
}
