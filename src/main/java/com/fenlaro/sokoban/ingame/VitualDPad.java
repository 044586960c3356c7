/*
 * An on-screen direction pad: a tiled knob sprite sits inside a background container sprite and
 * shifts 8 px toward the pressed direction while showing a pressed, normal or disabled tile. Touch
 * down picks a direction from the touch point, vibrates through the control panel and notifies
 * every registered listener, which can read the result with getPosition or getDePadKey. Touch
 * moves re-pick the direction and tell the panel when it changes; touch up and cancel return the
 * knob to rest. setEnable(false) locks it on the disabled tile, which setDepadKey and the touch
 * handlers respect.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.ContainerSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class VitualDPad extends ContainerSprite implements Component{

	private TiledSprite mDap;
	private LeftControlPanelLayer mLeftControlPanel;
	/**
	 * Tile indexes of the knob texture for the normal, pressed and disabled looks;
	 * setDepadKey(NORMAL_DIPAD) passes 0 as a direction, which matches no direction code and so
	 * takes the rest branch.
	 */
	private static int NORMAL_DIPAD = 0;
	private static int PRESS_DIPAD = 1;
	private static int DISABLE_DIPAD= 2;
	/**
	 * Knob offsets in px: it rests at (26, 26) from the pad origin and moves 8 px per unit of
	 * direction.
	 */
	private static int moveOffSetX = 8;
	private static int moveOffSetY = 8;
	private static int initOffSetX = 26;
	private static int initOffSetY = 26;
	
	private String id;
	private boolean isEnable = true;
	
	/**
	 * Direction codes are char values; position holds the current one and starts at NON.
	 */
	public static  int NON = 'n';
	public static  int UP = 'u';
	public static  int DOWN = 'd';
	public static  int LEFT = 'l';
	public static  int RIGHT = 'r';
	public int position = NON;
	
	public ArrayList<ActionListener> actionListionerList = new ArrayList<ActionListener>();

	/**
	 * Read once during construction, after the superclass constructor has run, and used as the pad
	 * size in getDePadKey.
	 */
	private float width = getWidth();
	private float heigh = getHeight();
	/**
	 * Pad origin, used for direction picking and knob placement.
	 */
	private float pX;
	private float pY;
	public VitualDPad(final LeftControlPanelLayer leftControlPanel,float pX,float pY, float pTileWidth, float pTileHeight, final TiledTextureRegion pTiledTextureRegion, final TiledTextureRegion pTiledTextureRegionBackground){
		super(pX,pY,pTiledTextureRegionBackground);
		this.pX = pX;
		this.pY = pY;
		// The knob is created at (0, 0) and added to the container at the rest offset (26, 26).
		mDap = new TiledSprite(0,0, pTiledTextureRegion);
		addEntity(mDap,initOffSetX,initOffSetY);
		this.mLeftControlPanel = leftControlPanel;
	}
	
	public VitualDPad(final LeftControlPanelLayer leftControlPanel,float pX,float pY, final TiledTextureRegion pTiledTextureRegion, final TiledTextureRegion pTiledTextureRegionBackground){
		// Uses the knob region's own tile size.
		this(leftControlPanel, pX,pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(),pTiledTextureRegion,pTiledTextureRegionBackground);		
	}

	public void addActionListener(ActionListener listener){
		actionListionerList.add(listener);
	}
	@Override
	public void destroy() {
		mDap.destroy();
		super.destroy();
	}
	
	public int getDePadKey() {
		return this.position;
	}
	public String getId() {
		return this.id;
	}
	public int getPosition() {
		return this.position;
	}
	public boolean isEnable() {		
		return this.isEnable;
	}
	public void onMotionMoveIn(TouchEvent event) {		
		
		
	}
	
	public void onTouchCancel(TouchEvent event) {
		this.position = this.NON;
		this.setDepadKey(this.NORMAL_DIPAD);		
	}
	public void onTouchDown(TouchEvent pSceneMotionEvent){
		// When disabled, only the disabled tile is shown: no vibration, direction change or
		// listener calls.
		if(!this.isEnable)
			this.mDap.setCurrentTileIndex(this.DISABLE_DIPAD);
		else{
			this.mLeftControlPanel.vibrate();
			final float pTouchX = pSceneMotionEvent.getX();
			final float pTouchY = pSceneMotionEvent.getY();
			this.position = getDePadKey(pTouchX, pTouchY);
			this.setDepadKey(this.position);
			// Listeners run in the order added, after position is updated, so they see the new
			// direction; the size is read once, so a listener added during dispatch is not called
			// this time.
			int lenght = actionListionerList.size();
			for (int k = 0; k < lenght; k++) {
				this.actionListionerList.get(k).actionPerforment(this, pSceneMotionEvent);
			}
		}
	}
	
	/**
	 * Distances are measured from the pad origin, and the tests run in order RIGHT, LEFT, DOWN,
	 * with UP for anything else, so NON is never returned. Example with width and heigh 100: dx
	 * 80, dy 50 passes 80 > 50, 50 > 100 - 80 = 20 and 50 < 80, giving RIGHT; dx 20, dy 50 fails
	 * that and passes 20 < 50, 50 < 80 and 50 > 20, giving LEFT.
	 */
	private int getDePadKey(float pTouchX,float pTouchY){
		float dx = Math.abs(pTouchX-this.pX);
		float dy = Math.abs(pTouchY-this.pY);
		
		return dx > (this.width/2) 
				&& dy > Math.abs( this.width - dx) 
				&& dy < dx ? this.RIGHT 
						: dx < (this.width/2) 
						&& dy < Math.abs( this.heigh - dx) 
						&& dy > dx ? this.LEFT 
								: dy > (this.heigh/2) 
								&& dx > Math.abs( this.heigh - dy) 
								&& dx < dy ?  DOWN 
										:  dy < (this.heigh/2) 
										&& dx < Math.abs( this.width - dy) 
										&& dx > dy ?  UP : UP;			
		
	}
	
	@Override
	public void onTouchMove(TouchEvent event) {
		final float pTouchX = event.getX();
		final float pTouchY = event.getY();
		// The panel's setMoveTimeUpdate is called only when the direction changes; either way the
		// knob is redrawn for the current direction, so a disabled pad still records position but
		// shows the disabled tile.
		if(this.position != getDePadKey(pTouchX, pTouchY)){
			this.position = getDePadKey(pTouchX, pTouchY);
			this.setDepadKey(this.position);	
			if(this.position != NON)
				this.mLeftControlPanel.setMoveTimeUpdate();
		}
		else{
			this.position = getDePadKey(pTouchX, pTouchY);
			this.setDepadKey(this.position);
		}
		
		
	}
	
	@Override
	public void onTouchMoveOut(TouchEvent event) {
		// Keeps showing the last direction when the finger leaves the pad; position is not cleared
		// here.
		if(!this.isEnable)
			this.mDap.setCurrentTileIndex(this.DISABLE_DIPAD);
		else
			this.setDepadKey(this.position);
	}
	
	@Override
	public void onTouchUp(TouchEvent event) {
		// position is cleared even when the pad is disabled.
		this.position = this.NON;
		if(!this.isEnable)
			this.mDap.setCurrentTileIndex(this.DISABLE_DIPAD);
		else
			this.setDepadKey(this.NORMAL_DIPAD);
	}
	
	/**
	 * Disabled wins over any direction; each direction resets the knob to rest before shifting it,
	 * so repeated calls do not drift.
	 */
	public void setDepadKey(int position) {
		if(!this.isEnable){
			this.mDap.setCurrentTileIndex(this.DISABLE_DIPAD);
		} else if(position == this.RIGHT){
			this.updatePosition(1, 0);
			this.mDap.setCurrentTileIndex(this.PRESS_DIPAD);
			
		} else if(position == this.LEFT){
			this.updatePosition(-1, 0);
			this.mDap.setCurrentTileIndex(this.PRESS_DIPAD);
			
		} else if(position == this.UP){
			this.updatePosition(0, -1);
			this.mDap.setCurrentTileIndex(this.PRESS_DIPAD);		
			
		} else if(position == this.DOWN){
			this.updatePosition(0, 1);
			this.mDap.setCurrentTileIndex(this.PRESS_DIPAD);
		
		} else{
			this.updatePosition(0, 0);
			this.mDap.setCurrentTileIndex(this.NORMAL_DIPAD);
		}
	}
	
	/**
	 * Enabling again does not change the tile; the disabled look stays until the next setDepadKey
	 * or resetDpad.
	 */
	public void setEnable(boolean isEnable) {
		this.isEnable= isEnable;
		if(!isEnable){
			this.mDap.setCurrentTileIndex(this.DISABLE_DIPAD);
		}
	}
	
	public void setId(String id) {this.id = id; }
	
	public void setPosition(int position) { this.position = position; }
	
	private void updatePosition(int x,int y){
		// Two steps, back to rest then offset: RIGHT gives x = pX + 26 + 8 = pX + 34.
		mDap.setPosition(pX + initOffSetX, pY + initOffSetY);
		mDap.setPosition(mDap.getX() + (moveOffSetX*x) , mDap.getY() + (moveOffSetY*y));
	}
	public void resetDpad(){
		// A disabled pad keeps its position value; only the tile is set.
		if(!this.isEnable){
			this.mDap.setCurrentTileIndex(this.DISABLE_DIPAD);
		} else{
			this.position = NON;
			this.updatePosition(0, 0);
			this.setDepadKey(this.NORMAL_DIPAD);
		}
	}
}
