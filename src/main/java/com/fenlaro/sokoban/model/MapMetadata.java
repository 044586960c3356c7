/*
 * Holds one parsed level: its [row][column][layer] grid, its CellInfo list, its id and the
 * solution's move and push counts. The grid and the list are handed out as copies.
 */
package com.fenlaro.sokoban.model;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class MapMetadata {
	public int moves,pushes;
	public String src;
	public String id;
	private int[][][] mapInforList;
	private ArrayList<CellInfo> cellInforList;
	private static final int TOTAL_LAYER =3;
	
	public MapMetadata(final int[][][] mapInfor, final ArrayList<CellInfo> cellInfor, final String id,final int moves,final int pushes){
		this(mapInfor,cellInfor, id,moves,pushes, "");
	}
	
	public MapMetadata(final int[][][] mapInfor,final  ArrayList<CellInfo> cellInfor, final String id,final int moves,final int pushes, final String sl){
		this.id = (id);
		this.moves = moves;
		this.pushes = pushes;
		mapInforList = mapInfor;
		cellInforList = cellInfor;		
		
	}
	public int[][][] cloneMapInfoList(){
		// Sizes come from the first row and its first cell, so the grid must be non-empty and
		// rectangular. A 12 by 14 by 3 grid copies 504 values.
		final int[] dims = new int[] {mapInforList.length, mapInforList[0].length, mapInforList[0][0].length};
		final int[][][] newArray = (int[][][]) Array.newInstance(int.class, dims);
		for(int i=0;i<dims[0];i++){
			for(int j=0;j<dims[1];j++)
				for(int k=0;k<dims[2];k++){
					newArray[i][j][k] = mapInforList[i][j][k];
				}
		}
		return newArray;
		
	}
	public ArrayList<CellInfo> getCellInforList() {
		// Copies the list but not the CellInfo objects, which stay shared with this level.
		return (ArrayList<CellInfo>) cellInforList.clone();
	}
	 
	public int getMoves() {
		return this.moves;
	}
	public int getPushes() {
		return this.pushes;
	}
	


}
