/*
 * Snapshot of the man, box and space cells with the move and push counts at one point, plus a
 * direction char set after construction. The lists are stored and returned as the same references,
 * so changes to them through the getters change the snapshot.
 */
package com.fenlaro.sokoban.model;

import com.fenlaro.sokoban.ingame.gamePlay.SokobanCell;

import java.util.ArrayList;

public class BackEvent {
	private ArrayList<SokobanCell> manCells;
	private ArrayList<SokobanCell> boxCell;
	private ArrayList<SokobanCell> spaceCell;
	private int moves;
	private int pushes;
	private char direction;
	
	/**
	 * The argument order is man, box, space, then moves and pushes.
	 */
	public BackEvent(ArrayList<SokobanCell> manCell, ArrayList<SokobanCell> boxCell,
			ArrayList<SokobanCell> spaceCell, int moves, int pushes){
		this.moves = moves;
		this.pushes = pushes;
		this.manCells = manCell;
		this.boxCell = boxCell;
		this.spaceCell = spaceCell;
	}

	/**
	 * @return the manCell
	 */
	public ArrayList<SokobanCell> getManCell() {
		return manCells;
	}


	/**
	 * @return the boxCell
	 */
	public ArrayList<SokobanCell> getBoxCell() {
		return boxCell;
	}


	/**
	 * @return the spaceCell
	 */
	public ArrayList<SokobanCell> getSpaceCell() {
		return spaceCell;
	}


	/**
	 * @return the moves
	 */
	public int getMoves() {
		return moves;
	}


	/**
	 * @return the pushes
	 */
	public int getPushes() {
		return pushes;
	}
	
	
	/**
	 * @return the direction
	 */
	public char getDirection() {
		return direction;
	}

	public void setDirection(char direction) {
		this.direction = direction;
	}
	
}
