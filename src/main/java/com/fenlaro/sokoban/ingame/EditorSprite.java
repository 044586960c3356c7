/*
 * Map-editor cell sprite that stores a cell value and an optional number, drawn as two-digit text
 * at the cell's top-left. The text sprite is not added as a child: onManagedUpdate moves it 5 and
 * 3 pixels from this sprite's corner and updates it, and onManagedDraw draws it after the cell so
 * it sits on top. setInfor stores and shows the number.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.ingame.gamePlay.SokobanCell;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EditorSprite extends AnimatedSprite {
	private static final int CELL_SIZE = 32;
	public int i, j, value;
	private MapEditorScene mMapEditorScene;
	private FontTextureRegion  mFont;
	private TextSprite inforText;
	private int info = -1;
	public EditorSprite(int value, float pX, float pY,
			TiledTextureRegion pTextureRegion, MapEditorScene mMapEditorScene) {
		super(pX, pY, pTextureRegion);
		this.mMapEditorScene = mMapEditorScene;
		this.value = value;	
		mFont = mMapEditorScene.getFont();
		// Countdown boxes start with info 5 and locks with 0. All other cells stay at -1, which
		// means no number.
		if (value == MapEditorScene.COUNT_BOX){
			info = 5;
		}
		if(value == MapEditorScene.LOCK){
			info = 0;
		}
		
		// Starts with empty text, so no number shows until setInfor is called.
		inforText = new TextSprite( pX, pY, "", mFont, 3);			
	}
	
	public EditorSprite(int value, int i, int j,
			int layer, TiledTextureRegion pTextureRegion, MapEditorScene mMapEditorScene) {
		// Grid to pixels with 32-pixel cells. Example: row 2, column 3, layer 1 gives x 96 plus
		// jOffSet and y 64 plus iOffSet plus yLevelOffSet.
		this(value, j * CELL_SIZE + SokobanCell.jOffSet, CELL_SIZE * i + SokobanCell.iOffSet + layer * SokobanCell.yLevelOffSet, pTextureRegion, mMapEditorScene);
	}
	
	public int getCellValue(){
		return value;
	}
	public int getInfor(){
		return info;
	}
	@Override
	public void destroy(){
		if(inforText != null) inforText.destroy();
		super.destroy();
	}

	@Override
	protected void onManagedDraw(GL10 pGL) {
		super.onManagedDraw(pGL);
		if(inforText != null) inforText.onDraw(pGL);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {		
		if(inforText != null) inforText.setPosition(getX() + 5, getY() + 3);
		if(inforText != null) inforText.onUpdate(pSecondsElapsed);	
		super.onManagedUpdate(pSecondsElapsed);
	}

	public void setInfor(int info) {
		this.info = info;
		
		if(value == MapEditorScene.LOCK) {
			// A lock keeps values in 0 to 2 for non-negative input. For example, 4 becomes 1.
			this.info = info % 3;
		}
		// always show two digits
		String pInfor = "0" + this.info;
		// Keeps the last two characters. Example: 7 becomes 07, and 12 becomes 012 and then 12.
		pInfor = pInfor.substring(pInfor.length() - 2, pInfor.length());
		
		// The test uses the argument, not the stored value after the lock reduction.
		if(info != -1) {
			inforText.setText(pInfor);
		}else{
			inforText.setText("");
		}
	}
}
