/*
 * Extends the pushable box with a TNT overlay and a two-digit counter of pushes left. Each
 * animated push runs a second, equally timed path on the TNT sprite, and when it ends the counter
 * drops by one. There is an exception for a box that lands on a goal with one push left, which
 * keeps its 1. At zero, isBlowing switches drawing and updating over to a BlowBox explosion, which
 * removes the box when done. swapMove steps the counter back up.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;

public class CountDownBox extends BoxCell {
	/**
	 * Pixel offsets: the TNT overlay from the box's corner, and the first digit from the TNT's
	 * corner.
	 */
	protected static final float xNumberOffSet=4;
	protected static final float yNumberOffSet=4;
	protected static final float xTNTOffSet=2;
	protected static final float yTNTOffSet=2;
	protected static final int START_BURN_STATE = 6;
	protected static final int END_BURN_STATE = 17;
	protected static final int BOX_TEXTURE_INDEX = 0;
	protected static final int TNT_TEXTURE_INDEX = 1;
	protected static final int NUMBER_TEXTURE_INDEX = 2;
	/**
	 * Slots of the texture array passed to the constructor: box, TNT, digits, explosion.
	 */
	protected static final int BLOW_TEXTURE_INDEX = 3;
	protected static final int TIME_TO_LIVE = 5;
	public int timeLife=TIME_TO_LIVE;
	private BlowBox mBlowBox;
	boolean isBlowing=false;
	/**
	 * Records whether the last push onto a goal took a life, so swapMove knows how much to
	 * restore.
	 */
	private boolean isDecreaseTtl=false;
	/**
	 * Starting count that resetStatus restores; setTtl changes both it and timeLife.
	 */
	private int ttlPrimal=TIME_TO_LIVE;
	
	private TiledTextureRegion tntTexture;
	private TiledTextureRegion blowTexture;
	private TiledTextureRegion mNumberTextureRegion1;
	private TiledTextureRegion mNumberTextureRegion2;
	
	public CountDownBox(InGameLayer inGameLayer, int pi, int pj,
			int pIndex, TiledTextureRegion[] pTiledTextureRegion) {
		super(inGameLayer, pi, pj, pIndex, pTiledTextureRegion[BOX_TEXTURE_INDEX]);
		// Regions are cloned so each overlay sprite keeps its own current tile.
		tntTexture = pTiledTextureRegion[TNT_TEXTURE_INDEX].clone();
		blowTexture = pTiledTextureRegion[BLOW_TEXTURE_INDEX];
		initCountDownBox(pTiledTextureRegion);
		
	}
	
	
	private AnimatedSprite tntSprite;
	private AnimatedSprite number1;
	private AnimatedSprite number2;
	
	
	private void initCountDownBox(TiledTextureRegion[] pTiledTextureRegion) {
		tntSprite=new AnimatedSprite(getX()+xTNTOffSet, getY()+yTNTOffSet, tntTexture);
		name="COUNT_DOWN_BOX";
		mNumberTextureRegion1=pTiledTextureRegion[NUMBER_TEXTURE_INDEX].clone();
		mNumberTextureRegion2=pTiledTextureRegion[NUMBER_TEXTURE_INDEX].clone();
		number1=new AnimatedSprite(tntSprite.getX()+xNumberOffSet, tntSprite.getY()+yNumberOffSet, mNumberTextureRegion1);
		// The second digit sits one digit-tile width to the right of the first.
		number2=new AnimatedSprite(number1.getX()+mNumberTextureRegion1.getTileWidth(), tntSprite.getY()+yNumberOffSet, mNumberTextureRegion2);
		updateNumberIndex();
	}

	
	@Override
	public void destroy() {
		if(tntSprite!=null){
			tntSprite.destroy();
		}
		
		if(mBlowBox!=null){
			mBlowBox.destroy();
		}
		
		if(number1!=null){
			number1.destroy();
		}
		
		if(number2!=null){
			number2.destroy();
		}
		
		super.destroy();
	}
	
	protected void animateBurn(){
		if(mBlowBox==null){
			// The first explosion creates the sprite, which starts itself; later ones move it back
			// over the box and replay it.
			mBlowBox=new BlowBox(this, blowTexture);
		}else{
			mBlowBox.setPosition(getX()+BlowBox.xOffSet, getY()+BlowBox.yOffSet);
			mBlowBox.animateBlow();
		}
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL) {
		if(!isBlowing){
			super.onManagedDraw(pGL);
			// Overlays are repositioned every frame so they follow the box while its path modifier
			// moves it.
			tntSprite.setPosition(this.getX()+xTNTOffSet, this.getY()+yTNTOffSet);
			number1.setPosition(tntSprite.getX()+xNumberOffSet, tntSprite.getY()+yNumberOffSet);
			number2.setPosition(number1.getX()+mNumberTextureRegion1.getTileWidth(),number1.getY());
			
			tntSprite.onDraw(pGL);
			number1.onDraw(pGL);
			number2.onDraw(pGL);
		}else{
			mBlowBox.onDraw(pGL);
		}
	}
	@Override
	public void pathMove(final int di, final int dj, boolean isFall) {
		super.pathMove(di, dj, isFall);
		Path mPather = new Path(2).to(getX(), getY()).to(
				getX() + cellWith * dj, getY() + cellWith * di);
		Path mPathFall = new Path(3).to(getX(), getY())
				.to(getX() + cellWith * dj, getY() + cellWith * di)
				.to(getX() + cellWith * dj,
						getY() + cellWith * di + FALL_DISTAN);
		// Uses the same duration and path as the box's own move, so this listener fires when the
		// push ends; the overlay's position is overwritten on every draw anyway.
		PathModifier swapMoveModifier = new PathModifier(isFall?TIME_FALL:TIME_MOVE, (isFall?mPathFall:mPather),new IShapeModifier.IShapeModifierListener() {
				@Override
				public void onModifierFinished(IShapeModifier pShapeModifier,
						IShape pShape) {
					// A box landing on a goal with one push left keeps timeLife at 1, so a
					// finished goal box never explodes.
					if(isOnGoal && timeLife==1 && (!isOnWater)){
						isDecreaseTtl=false;
					}else{
						timeLife--;
						if(ingameLayer.isSoundOn)
							ingameLayer.playSound(InGameLayer.COUND_DOWN_SOUND);
						if(isOnGoal)
							isDecreaseTtl=true;
					}
					updateNumberIndex();
						
					// At zero the box explodes; the stage-pass check only runs while it survives.
					if(timeLife==0){						
						isBlowing=true;
						animateBurn();
					}else{
						if(ingameLayer.checkStagePass())
							ingameLayer.showStagePass();
					}
				}
			});
		tntSprite.addShapeModifier(swapMoveModifier);
	}
	
	@Override
	public void swapMove(int di, int dj) {
		SokobanCell ngamCell = ingameLayer.getUnderLayerCell(this);
		if (ngamCell != null) {
			// Undoing from a goal at 1 when no life was taken first subtracts one, so the
			// increment below leaves the count unchanged.
			if (ngamCell.getName().equals("GOAL_CELL") && (timeLife==1) && !isDecreaseTtl) {
				timeLife--;
			}
		}
		timeLife++;
		super.swapMove(di, dj);
		updateNumberIndex();
		
	}
	

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(!isBlowing){
			super.onManagedUpdate(pSecondsElapsed);
			
			tntSprite.onUpdate(pSecondsElapsed);
			number1.onUpdate(pSecondsElapsed);
			number2.onUpdate(pSecondsElapsed);
		}else{
			mBlowBox.onUpdate(pSecondsElapsed);
		}
	}

	public void resetStatus() {
		super.resetStatus();
		timeLife=ttlPrimal;
		isBlowing=false;
		updateNumberIndex();
	}

	private void updateNumberIndex() {
		// Splits the count into tens and units tiles; for example 5 shows 0 and 5, and 12 shows 1
		// and 2.
		int tileIndex1=timeLife/10;
		int tileIndex2=timeLife%10;
		number1.setCurrentTileIndex(tileIndex1);
		number2.setCurrentTileIndex(tileIndex2);
	}

	public void setTtl(int pTtl){
		timeLife=pTtl;
		ttlPrimal=pTtl;
		updateNumberIndex();
	}

}
