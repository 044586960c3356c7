/*
 * Collection button that shows a collection's state: locked, playing, or finished with a bronze,
 * silver or gold medal. It adds two digit sprites, a looping animation and an optional full
 * overlay as children of the inherited container. setCollectionStatus chooses which of these are
 * visible and whether the button is enabled. Each tile change then goes through the overridden
 * setStatus, which maps the status string to a button tile base and a digit tile. Children are
 * placed from their base offsets on setPosition and again in every frame's onManagedUpdate, so
 * they follow the button when it moves.
 */
package com.fenlaro.sokoban.gui;

import javax.microedition.khronos.opengles.GL10;

import com.fenlaro.sokoban.model.CollectionStatus;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Button tiles: 0 normal, 1 pressed, 2 disabled, then pairs of normal and pressed for gold (3, 4),
 * bronze (5, 6) and silver (7, 8). setStatus adds 0 or 1 to a pair's base, so pressed bronze is 5
 * + 1 = 6. Digit tiles have one per state, pressed or not: 0 normal, 1 bronze, 2 silver, 3 gold,
 * 4 disabled.
 */
public class CollectionButton extends Button {

	public static final int NUMBER_NORMAL_TILED = 0;
	public static final int NUMBER_BRONZE_TILED = 1;
	public static final int NUMBER_SILVER_TILED = 2;
	public static final int NUMBER_GOLD_TILED  = 3;
	public static final int GOLD_TILED = 3;
	public static final int NUMBER_DISABLE_TILED = 4;
	public static final int PRESS_GOLD_TILED = 4;
	public static final int BRONZE_TILED = 5;
	public static final int PRESS_BRONZE_TILED = 6;
	public static final int SILVER_TILED = 7;
	public static final int PRESS_SILVER_TILED = 8;
	
	
	/**
	 * Status strings compared against collectionStatus.status; any other value gets the plain
	 * tiles.
	 */
	private static final String SILVER = "silver";
	private static final String BRONZE = "bronze";
	private static final String GOLD = "gold";
	private static final String PLAYING = "playing";
	
	private static final String LOCK = "lock";
	
	/**
	 * Horizontal offset of the first digit from the button's left edge.
	 */
	private static final int OFFSET_NUMBER_X = 15;
	
	private AnimatedSprite mAnimatedSprite;
	private TiledSprite mNumberSprite1;
	private TiledSprite mNumberSprite2;
	private Sprite mFullSprite;
	
	/**
	 * Assigning this directly skips the visibility and tile update that setCollectionStatus
	 * performs.
	 */
	public CollectionStatus collectionStatus;

	public CollectionButton(BaseGameActivity context, CollectionStatus st,
			float pX, float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion pNumberTiledTextureRegion1,
			TiledTextureRegion pNumberTiledTextureRegion2,
			TiledTextureRegion pAnimateTextureRegion,
			TextureRegion pFullTextureRegion) {
		// Passing a null font means the inherited button builds no text label.
		super(context, pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion,
				"", null);
		
		width = pTiledTextureRegion.getTileWidth();
		height = pTiledTextureRegion.getTileHeight();
		
		
		// The digit and animation regions must all be given, because setCollectionStatus, called
		// at the end of this constructor, uses those sprites with no null check.
		if (pNumberTiledTextureRegion1 != null
				&& pNumberTiledTextureRegion2 != null
				&& pAnimateTextureRegion != null) {

			float heightNumber = pNumberTiledTextureRegion1.getTileHeight();
			float widthNumber = pNumberTiledTextureRegion1.getTileWidth();
			
			mNumberSprite1 = new TiledSprite(OFFSET_NUMBER_X, (height - heightNumber) / 2, pNumberTiledTextureRegion1);
			mNumberSprite2 = new TiledSprite(OFFSET_NUMBER_X + widthNumber, (height - heightNumber) / 2, pNumberTiledTextureRegion2);
			
			addEntity(mNumberSprite1,OFFSET_NUMBER_X , (height - heightNumber) / 2);
			// The second digit follows the first, pulled 3 pixels left: with 20-pixel digits its
			// offset is 15 + 20 - 3 = 32. Both digits are centred vertically, so an 80-pixel
			// button with 30-pixel digits puts them at y = 25.
			addEntity(mNumberSprite2,OFFSET_NUMBER_X + widthNumber - 3 , (height - heightNumber) / 2);
			
			mAnimatedSprite = new AnimatedSprite(6, 6, pAnimateTextureRegion);
			// Blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA draws a texture whose colours are
			// premultiplied by alpha.
			mAnimatedSprite.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			addEntity(mAnimatedSprite, 6, 6);
			
			if (pFullTextureRegion != null) {
				mFullSprite = new Sprite(0, 0, pFullTextureRegion);
				addEntity(mFullSprite, 0, 0);
			}
		}
		
		// Sets the initial visibility, enabled flag and tiles from the given status.
		setCollectionStatus(st);
	}

	public CollectionButton(BaseGameActivity context, CollectionStatus st,
			float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion pNumberTiledTextureRegion1,
			TiledTextureRegion pNumberTiledTextureRegion2,
			TiledTextureRegion pAnimateTextureRegion,
			TextureRegion pFullTextureRegion) {
		this(context, st, pX, pY, pTiledTextureRegion.getTileWidth(),
				pTiledTextureRegion.getTileHeight(), pTiledTextureRegion,
				pNumberTiledTextureRegion1, pNumberTiledTextureRegion2,
				pAnimateTextureRegion, pFullTextureRegion);

	}
	
	@Override
	public void destroy() {
		mNumberSprite1.destroy();
		mNumberSprite2.destroy();
		mAnimatedSprite.destroy();
		super.destroy();
	}

	public CollectionStatus getCollectionStatus() {
		return collectionStatus;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Runs after the base update, so each child ends the frame at the button's position plus
		// its base offset.
		super.onManagedUpdate(pSecondsElapsed);
		
		Shape child;
		int lenght = mEntities.size();
		for (int k = 0; k < lenght; k++) {
			child = mEntities.get(k);
			child.setPosition(mX + child.getBaseX(), mY + child.getBaseY());
		}
	}

	public void setCollectionStatus(CollectionStatus collectionStatus) {
		this.collectionStatus = collectionStatus;
		
		// A null status hides the button and every child.
		if (collectionStatus == null) {
			setVisible(false);
			mAnimatedSprite.setVisible(false);
			if (mFullSprite != null)
				mFullSprite.setVisible(false);
			mNumberSprite1.setVisible(false);
			mNumberSprite2.setVisible(false);
		} else {
			setVisible(true);
			
			// A locked collection hides the extras and disables the button, so setStatus below
			// shows tile 2 and digit tile 4.
			if (collectionStatus.status.equals(LOCK)) {
				mAnimatedSprite.setVisible(false);
				if (mFullSprite != null)
					mFullSprite.setVisible(false);
				mNumberSprite1.setVisible(false);
				mNumberSprite2.setVisible(false);
				// This comes before setStatus at the end, which reads the new isEnable flag.
				setEnable(false);
			} else {
				if (mFullSprite != null)
					mFullSprite.setVisible(true);
				mAnimatedSprite.setVisible(true);
				mNumberSprite1.setVisible(true);
				mNumberSprite2.setVisible(true);
				setEnable(true);
			}
			
			setStatus(NORMAL_TILED);
		
		}
	
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		Shape child;
		int lenght = mEntities.size();
		for (int k = 0; k < lenght; k++) {
			child = mEntities.get(k);
			child.setPosition(child.getBaseX() + pX, child.getBaseY() + pY);
		}

		this.offSetX = pX;
		this.offSetY = pY;
	}
	
	@Override
	public void setStatus(int i) {
		// While disabled, the digits use their own disabled tile, 4, rather than the button's 2.
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
			mNumberSprite1.setCurrentTileIndex(NUMBER_DISABLE_TILED);	
			mNumberSprite2.setCurrentTileIndex(NUMBER_DISABLE_TILED);	
		} else {
			
			if (collectionStatus == null) {
				setVisible(false);
				mAnimatedSprite.setVisible(false);
				if (mFullSprite != null)
					mFullSprite.setVisible(false);
				mNumberSprite1.setVisible(false);
				mNumberSprite2.setVisible(false);
			} else {
			
				// Medal states hide the animation and overlay and colour the digits to match; for
				// example, pressed silver is 1 + 7 = tile 8.
				if (collectionStatus.status.equals(BRONZE)) {
					setCurrentTileIndex(i + BRONZE_TILED);
					mAnimatedSprite.setVisible(false);
					if (mFullSprite != null)
						mFullSprite.setVisible(false);
					mNumberSprite1.setCurrentTileIndex(NUMBER_BRONZE_TILED);
					mNumberSprite2.setCurrentTileIndex(NUMBER_BRONZE_TILED);
					
				} else if (collectionStatus.status.equals(GOLD)) {
					setCurrentTileIndex(i + GOLD_TILED);
					mAnimatedSprite.setVisible(false);
					if (mFullSprite != null)
						mFullSprite.setVisible(false);
					mNumberSprite1.setCurrentTileIndex(NUMBER_GOLD_TILED);
					mNumberSprite2.setCurrentTileIndex(NUMBER_GOLD_TILED);
					
				} else if (collectionStatus.status.equals(SILVER)) {
					setCurrentTileIndex(i + SILVER_TILED);
					mAnimatedSprite.setVisible(false);
					if (mFullSprite != null)
						mFullSprite.setVisible(false);
					mNumberSprite1.setCurrentTileIndex(NUMBER_SILVER_TILED);
					mNumberSprite2.setCurrentTileIndex(NUMBER_SILVER_TILED);
					
				} else if (collectionStatus.status.equals(PLAYING)) {
					// The playing state uses tile 0 or 1 directly and shows the animation instead
					// of the overlay.
					setCurrentTileIndex(i);
					mNumberSprite1.setCurrentTileIndex(NUMBER_NORMAL_TILED);
					mNumberSprite2.setCurrentTileIndex(NUMBER_NORMAL_TILED);
					
					if (mFullSprite != null)
						mFullSprite.setVisible(false);
					
					String id = collectionStatus.collectionId;
					// A running animation goes on, so touches do not restart it.
					if (mAnimatedSprite.isAnimationRunning()) {
						return;
					}
					if (id.equals("04")) {
						// This loops tiles 1 to 12, holding tile 1 for 500 ms and each later tile
						// for 100 ms, so one cycle takes 1.6 s.
						mAnimatedSprite.animate(new long[] {500, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}, 1, 12, true);	
					} else {
						mAnimatedSprite.animate(new long[] {500, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}, 1, 12, true);
					}
				} else {
					// For an unrecognised status the visibility chosen by setCollectionStatus
					// stays as it was.
					setCurrentTileIndex(i);
					mNumberSprite1.setCurrentTileIndex(NUMBER_NORMAL_TILED);
					mNumberSprite2.setCurrentTileIndex(NUMBER_NORMAL_TILED);
				}
			}
		}
		
	
	}

}
