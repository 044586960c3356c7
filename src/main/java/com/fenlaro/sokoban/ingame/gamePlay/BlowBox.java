/*
 * Plays a one-shot explosion over a countdown box and then clears that box from the level. The
 * second constructor places the sprite at the box's position shifted by the two offsets, and
 * starts the animation at once. When the animation ends, the goal under the box is reset and a man
 * cell above it is set moving with an over-water texture. The box is then removed from the layer
 * and its isBlowing flag is cleared, which ends the drawing switch that CountDownBox makes while
 * blowing.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BlowBox extends AnimatedSprite {
	/**
	 * Pixel shifts from the box's corner to the explosion sprite's corner, so the larger sprite
	 * sits centred over the box. CountDownBox uses the same shifts when it reuses a sprite.
	 */
	public static final int xOffSet = -34;
	public static final int yOffSet = -23;
	private static final int TIME_BLOW = 30;
	private CountDownBox countDownBox;
	public BlowBox(float pX, float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}
	
	public BlowBox(CountDownBox pCountDownBox,
			TiledTextureRegion pTiledTextureRegion) {
		// The region is cloned so this sprite keeps its own current tile and does not move the
		// frame of other users of the same region.
		super(pCountDownBox.getX()+xOffSet, pCountDownBox.getY()+yOffSet, pTiledTextureRegion.clone());
		countDownBox=pCountDownBox;
		animateBlow();
	}
	
	public void animateBlow(){
		countDownBox.getIngameLayer().addBowedBox(countDownBox);
		if(countDownBox.getIngameLayer().isSoundOn)
			countDownBox.getIngameLayer().playSound(InGameLayer.EXPLOSION_SOUND);
		// Plays each frame for 30 ms, once (no loop), and does the cleanup only in the end
		// callback.
		animate(TIME_BLOW, false, new AnimatedSprite.IAnimationListener() {
			
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				SokobanCell cellNgam=countDownBox.getIngameLayer().getUnderLayerCell(countDownBox);
				// Only a goal cell needs its under-box look reset once the box is gone.
				if((cellNgam!=null)&&(cellNgam.getName()=="GOAL_CELL"))
					((GoalCell)cellNgam).setDefaultState();
				
				cellNgam=countDownBox.getIngameLayer().getUpperLayerCell(countDownBox);
				if((cellNgam!=null)&&(cellNgam.getName().equals("MAN_CELL"))){
					InGameLayer ingame=countDownBox.getIngameLayer();
					ManCell manCell=(ManCell) cellNgam;
					// The prince gets the man-over-water texture and any other man cell gets the
					// princess one.
					manCell.moveForever(0, 0, manCell.equals(ingame.mPrince)?ingame.mManOverWaterTiledTexturegion:ingame.mPrincessOverWaterTextureRegion);
				}
				
				countDownBox.getIngameLayer().removeCell(countDownBox,countDownBox.i,countDownBox.j);
				// Cleared last, after removal, so CountDownBox stops drawing this explosion only
				// once the box has left the grid.
				countDownBox.isBlowing=false;
			}
		});
	}
	
	
}
