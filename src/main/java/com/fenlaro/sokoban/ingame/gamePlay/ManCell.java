/*
 * Controls the player sprite on the level grid. It plays walk, push and stand animations from tile
 * ranges chosen by the facing direction, and slides one cell along a path. pathMove and pathPush
 * call updateInfor, which sets mDirect, isMoving, di and dj; they then start the matching
 * animation and add a PathModifier whose listener moves the cell to its new i, j in the layer and
 * may start the happy animation. Drawing and updating go to ManInWater while isSwimming, to
 * happySprite while isHappy, and to the cell's own frames otherwise. Emoticon sprites sit 50 px
 * above the man and record a start time so callers can decide how long to show them.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;

public class ManCell extends DynamicCell {

	/**
	 * Milliseconds per frame for the standing loop.
	 */
	private static final long TIME_DURATION_MAN = 1000;
	/**
	 * Pixel nudge applied after the grid position in setPosition: DELTA_I shifts y by -5 and
	 * DELTA_J shifts x by -2.
	 */
	private static final int DELTA_I = -5;
	private static final int DELTA_J = -2;

	/**
	 * Direction codes stored in mDirect and used by animateMove, animatePush, animateStand and
	 * ManInWater.
	 */
	public final static int UP = 0;
	public final static int RIGHT = 1;
	public final static int DOWN = 2;
	public final static int LEFT = 3;
	/**
	 * Inclusive tile ranges into the man's tiled texture: four frames for each move and push, two
	 * for each stand. Stands use tiles 0-7, then right move and push use 8-15, down 16-23, up
	 * 24-31 and left 32-39.
	 */
	private final static int START_MOVE_RIGHT = 8;
	private final static int END_MOVE_RIGHT = 11;
	private final static int START_MOVE_DOWN = 16;
	private final static int END_MOVE_DOWN = 19;
	private final static int START_PUSH_DOWN = 20;
	private final static int END_PUSH_DOWN = 23;
	private final static int START_MOVE_UP = 24;
	private final static int END_MOVE_UP = 27;
	private final static int START_PUSH_UP = 28;
	private final static int END_PUSH_UP = 31;
	private final static int START_MOVE_LEFT = 32;
	private final static int END_MOVE_LEFT = 35;
	private final static int START_PUSH_LEFT = 36;
	private final static int END_PUSH_LEFT = 39;
	private final static int START_PUSH_RIGHT = 12;
	private final static int END_PUSH_RIGHT = 15;
	private final static int START_STAND_RIGHT = 4;
	private final static int END_STAND_RIGHT = 5;
	private final static int START_STAND_DOWN = 0;
	private final static int END_STAND_DOWN = 1;
	private final static int START_STAND_UP = 2;
	private final static int END_STAND_UP = 3;
	private final static int START_STAND_LEFT = 6;
	private final static int END_STAND_LEFT = 7;
	/**
	 * Seconds one PathModifier slide takes to cross one cell.
	 */
	private static final float TIME_MOVE_MAN = 0.25f;
	private int mDirect;
	private ManInWater mManInWater;
	private AnimatedSprite happySprite;
	/**
	 * While true, drawing and updating go only to mManInWater, so mManInWater must be set whenever
	 * this is true.
	 */
	public boolean isSwimming = false;
	public boolean isCreatedManInWater = false;
	public AnimatedSprite angrySprite;
	public AnimatedSprite freeSprite;
	public AnimatedSprite crySprite;
	/**
	 * Times in milliseconds at which each emoticon started; cry and angry use
	 * System.currentTimeMillis, free uses the caller's value.
	 */
	public long timeDrawCrySprite;
	public long timeDrawAngrySprite;
	public long timeDrawFreeSprite;
	/**
	 * While true and not swimming, happySprite is drawn and updated instead of the man's own
	 * frames.
	 */
	boolean isHappy = false;

	/**
	 * Faces down, snaps to grid cell i, j with the pixel nudge, and starts the standing loop.
	 */
	private ManCell(InGameLayer inGameLayer, int i, int j, int l,
			TiledTextureRegion pTiledTextureRegion) {
		super(inGameLayer, i, j, l, pTiledTextureRegion);
		setName("MAN_CELL");
		mDirect = DOWN;
		setPosition(i, j);
		animateStand(TIME_DURATION_MAN);
	}

	/**
	 * cellValue is assigned after the delegated constructor runs, so the texture choices below
	 * already see it.
	 */
	public ManCell(InGameLayer inGameLayer, int value, int i, int j, int l,
			TiledTextureRegion pTiledTextureRegion) {
		this(inGameLayer, i, j, l, pTiledTextureRegion);
		cellValue = value;
		// Built once per man and positioned 50 px above him each time it plays. cellValue MAN picks
		// the Char1 textures, any other value picks Char2.
		crySprite = new AnimatedSprite(this.getX(), this.getY() - 50,
				(TiledTextureRegion) ingameLayer
						.getTextureRegion(cellValue == InGameLayer.MAN ? "igEmoticonChar1CryTextureRegion"
								: "igEmoticonChar2CryTextureRegion"));
		// Created at the man's position; playHappyAnim later moves it 5 px above.
		happySprite = new AnimatedSprite(
				getX(), getY(),
				(TiledTextureRegion) ingameLayer
						.getTextureRegion(cellValue==InGameLayer.MAN?"igChar1WonAmiTiledTextureRegion":"igChar2WonAmiTiledTextureRegion"));
	}

	/**
	 * Maps the move letters 'u', 'd', 'l', 'r' to walk animations; any other char leaves the
	 * animation unchanged.
	 */
	public void animateMove(long pFrameDurationEach, char move) {
		switch (move) {
		case 'u':
			animateMoveUp(pFrameDurationEach);
			break;
		case 'd':
			animateMoveDown(pFrameDurationEach);
			break;
		case 'l':
			animateMoveLeft(pFrameDurationEach);
			break;
		case 'r':
			animateMoveRight(pFrameDurationEach);
			break;
		}
	}

	/**
	 * Same as the char version but takes a direction code; an unknown code does nothing.
	 */
	public void animateMove(long pFrameDurationEach, int mDirection) {
		switch (mDirection) {
		case UP:
			animateMoveUp(pFrameDurationEach);
			break;
		case RIGHT:
			animateMoveRight(pFrameDurationEach);
			break;
		case DOWN:
			animateMoveDown(pFrameDurationEach);
			break;
		case LEFT:
			animateMoveLeft(pFrameDurationEach);
			break;
		}
	}

	private void animateMoveDown(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_MOVE_DOWN, END_MOVE_DOWN);
	}

	private void animateMoveLeft(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_MOVE_LEFT, END_MOVE_LEFT);
	}

	private void animateMoveRight(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_MOVE_RIGHT, END_MOVE_RIGHT);
	}

	private void animateMoveUp(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_MOVE_UP, END_MOVE_UP);
	}

	/**
	 * Picks the push frames for a direction code; an unknown code does nothing.
	 */
	public void animatePush(long pFrameDurationEach, int mDirection) {
		switch (mDirection) {
		case UP:
			animatePushUp(pFrameDurationEach);
			break;
		case RIGHT:
			animatePushRight(pFrameDurationEach);
			break;
		case DOWN:
			animatePushDown(pFrameDurationEach);
			break;
		case LEFT:
			animatePushLeft(pFrameDurationEach);
			break;
		}
	}

	private void animatePushDown(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_PUSH_DOWN, END_PUSH_DOWN);
	}

	private void animatePushLeft(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_PUSH_LEFT, END_PUSH_LEFT);
	}

	private void animatePushRight(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_PUSH_RIGHT, END_PUSH_RIGHT);
	}

	private void animatePushUp(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_PUSH_UP, END_PUSH_UP);
	}

	/**
	 * Chooses the two stand frames for the current mDirect. If mDirect is not one of the four
	 * codes, both indexes stay 0.
	 */
	public void animateStand(long pFrameDurationEach) {
		int pFirstTileIndex = 0;
		int pLastTileIndex = 0;
		switch (mDirect) {
		case DOWN:
			pFirstTileIndex = START_STAND_DOWN;
			pLastTileIndex = END_STAND_DOWN;
			break;
		case UP:
			pFirstTileIndex = START_STAND_UP;
			pLastTileIndex = END_STAND_UP;
			break;
		case LEFT:
			pFirstTileIndex = START_STAND_LEFT;
			pLastTileIndex = END_STAND_LEFT;
			break;
		case RIGHT:
			pFirstTileIndex = START_STAND_RIGHT;
			pLastTileIndex = END_STAND_RIGHT;
			break;
		}
		// The listener has no body, so nothing follows when this animation ends.
		animate(pFrameDurationEach, pFirstTileIndex, pLastTileIndex,
				new IAnimationListener() {

					@Override
					public void onAnimationEnd(AnimatedSprite arg0) {

					}
				});
	}

	/**
	 * Releases every emoticon and water sprite that exists before the base cell is destroyed.
	 */
	@Override
	public void destroy() {
		if (mManInWater != null)
			mManInWater.destroy();

		if (angrySprite != null)
			angrySprite.destroy();

		if (freeSprite != null)
			freeSprite.destroy();

		if (crySprite != null)
			crySprite.destroy();

		if (happySprite != null)
			happySprite.destroy();

		super.destroy();
	}

	/**
	 * Facing direction; ManInWater reads it to choose its fall sequence.
	 */
	public int getDitection() {
		return mDirect;
	}

	/**
	 * With a zero offset the man starts swimming where he stands. Otherwise he first slides one
	 * cell and starts swimming when the slide ends. This listener does not call updateMapInfor or
	 * return to standing, unlike the shared one.
	 */
	public void moveForever(final int di, final int dj,
			final TiledTextureRegion pTiledTextureRegion) {
		if (di == 0 && dj == 0) {
			isSwimming = true;
			playCryAnimated();
			mManInWater = new ManInWater(ManCell.this, pTiledTextureRegion);
		} else
			pathMove(di, dj, new IShapeModifierListener() {

				@Override
				public void onModifierFinished(
						IShapeModifier pShapeModifier,
						IShape pShape) {
					// Removal must use the old i, j, so it happens before setIJ; the cell is then
					// added again at the new position.
					ingameLayer
							.removeCell(ManCell.this, i, j);
					setIJ(i + di, j + dj);
					isMoving = false;
					ingameLayer
							.addCell(ManCell.this, i, j);

					isSwimming = true;
					playCryAnimated();
					mManInWater = new ManInWater(ManCell.this, pTiledTextureRegion);
				}
			});
	}

	/**
	 * Drops the water sprite if there is one, then returns to the standing loop in the current
	 * direction.
	 */
	public void moveToFloor() {
		if (mManInWater != null)
		{
			mManInWater.destroy();
			mManInWater = null;
			isSwimming = false;
		}
		animateStand(TIME_DURATION_MAN);
	}

	/**
	 * Requires an existing mManInWater; unlike moveToFloor it does not check for null.
	 */
	public void detroyManInWater() {
		mManInWater.destroy();
		mManInWater = null;
		isSwimming = false;
	}

	/**
	 * Swimming takes priority over happy, and happy over the normal frames; onManagedUpdate
	 * follows the same order.
	 */
	@Override
	protected void onManagedDraw(GL10 pGL) {
		if (!isSwimming)
		{
			if (isHappy) {
				happySprite.onDraw(pGL);
			} else
				super.onManagedDraw(pGL);
		} else {
			mManInWater.onDraw(pGL);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!isSwimming)
		{
			if (isHappy) {
				happySprite.onUpdate(pSecondsElapsed);
			} else
				super.onManagedUpdate(pSecondsElapsed);
		}
		else
			mManInWater.onUpdate(pSecondsElapsed);
	}

	/**
	 * Event for each Sprite move
	 */
	private IShapeModifierListener mIShapeModifierListener = new IShapeModifierListener() {

		// Shared end-of-slide handler for pathMove and pathPush. It reads the di and dj stored by
		// updateInfor. Order matters: the cell leaves the old i, j, moves, and is added back
		// before the layer refreshes its map info and move time. Only after that is
		// isStageComplete checked.
		@Override
		public void onModifierFinished(
				IShapeModifier pShapeModifier, IShape pShape) {
			ingameLayer.removeCell(ManCell.this, i, j);

			setIJ(i + di, j + dj);
			isMoving = false;
			animateStand(TIME_DURATION_MAN);
			ingameLayer.addCell(ManCell.this, i, j);
			ingameLayer.updateMapInfor();
			ingameLayer.setMoveUpdateTime();
			
			if (ingameLayer.isStageComplete) {
				playHappyAnim();
				//Then make another man also happy :)
				if (ingameLayer.getElseChar() != null) {
					ingameLayer.getElseChar().playHappyAnim();
				}
			}
		}
	};

	/**
	 * A plain walk uses the shared listener, so the map is refreshed when the slide ends.
	 */
	@Override
	public void pathMove(int di, int dj) {
		pathMove(di, dj, mIShapeModifierListener);
	}

	/**
	 * di is the row step and moves y; dj is the column step and moves x. Example: di=1, dj=0 with
	 * cellWith 40 faces DOWN and slides from (x, y) to (x, y+40) over 0.25 s.
	 */
	@Override
	public void pathMove(int di, int dj,
			IShapeModifierListener pLis) {
		updateInfor(di, dj);
		// TIME_DURATION is the inherited frame duration, not TIME_DURATION_MAN.
		animateMove(TIME_DURATION, mDirect);
		Path path = new Path(2).to(this.getX(), this.getY()).to(
				this.getX() + cellWith * dj, this.getY() + cellWith * di);
		addShapeModifier(new PathModifier(TIME_MOVE_MAN, path,
				pLis));
	}

	/**
	 * Like pathMove but with push frames, and always with the shared listener.
	 */
	public void pathPush(int di, int dj) {
		updateInfor(di, dj);
		animatePush(TIME_DURATION, mDirect);
		Path path = new Path(2).to(this.getX(), this.getY()).to(
				this.getX() + cellWith * dj, this.getY() + cellWith * di);
		addShapeModifier(new PathModifier(TIME_MOVE_MAN, path,
				mIShapeModifierListener));
	}

	/**
	 * Clears swimming, happy and moving states, faces down and snaps the sprite back to the
	 * current i, j.
	 */
	@Override
	public void resetStatus() {
		super.resetStatus();
		isSwimming = false;
		if (mManInWater != null) {
			mManInWater.destroy();
			mManInWater = null;
		}
		isMoving = false;
		isHappy = false;
		mDirect = DOWN;
		animateStand(TIME_DURATION_MAN);
		setPosition(i, j);
	}

	public void setDirection(int direct) {
		mDirect = direct;
	}

	/**
	 * The base call places the sprite from the grid cell, then it is shifted by the nudge.
	 * Example: a base position of (100, 200) becomes (98, 195). The grid indexes are stored
	 * afterwards.
	 */
	@Override
	public void setPosition(int i, int j) {
		super.setPosition(i, j);
		super.setPosition(this.getX() + DELTA_J, this.getY() + DELTA_I);
		this.i = i;
		this.j = j;
	}

	public void standBy() {
		animateStand(TIME_DURATION_MAN);
	}

	/**
	 * Turns off water drawing before the base swap move, then returns to standing.
	 */
	@Override
	public void swapMove(int di, int dj) {
		isSwimming = false;
		super.swapMove(di, dj);
		animateStand(TIME_DURATION_MAN);
	}

	/**
	 * A step of ±1 on either axis sets the direction. dj is checked last, so (1, 1) ends as RIGHT;
	 * (0, 0) leaves mDirect unchanged. di and dj are stored for the end-of-slide listener.
	 */
	private void updateInfor(int di, int dj) {
		if (di == -1)
			mDirect = UP;
		if (di == 1)
			mDirect = DOWN;
		if (dj == -1)
			mDirect = LEFT;
		if (dj == 1)
			mDirect = RIGHT;
		isMoving = true;
		this.di = di;
		this.dj = dj;
	}

	/**
	 * Created on first use, with a texture chosen by isPrinceFocus; later calls only move it above
	 * the man. The start time is recorded each call.
	 */
	public void playAngryAnimated() {
		if (angrySprite == null) {
			angrySprite = new AnimatedSprite(this.getX(), this.getY() - 50,
					(TiledTextureRegion) ingameLayer
							.getTextureRegion(ingameLayer.isPrinceFocus() ? "igEmoticonChar2Emo4TextureRegion"
									: "igEmoticonChar1Emo4TextureRegion"));
		} else {
			angrySprite.setPosition(this.getX(), this.getY() - 50);
		}

		angrySprite.animate(TIME_DURATION);
		timeDrawAngrySprite = System.currentTimeMillis();

	}

	/**
	 * The random texture is chosen only when the sprite is first created; later calls reuse the
	 * same emoticon at the new position.
	 */
	public void playFreeAnimated(long pTimeDrawFreeSprite) {
		if (freeSprite == null) {
			freeSprite = new AnimatedSprite(
					this.getX(),
					this.getY() - 50,
					(TiledTextureRegion) getRandomTextureRegion(ingameLayer.isPrince(this)));
		} else {
			freeSprite.setPosition(this.getX(), this.getY() - 50);
		}
		freeSprite.animate(TIME_DURATION);
		timeDrawFreeSprite = pTimeDrawFreeSprite;

	}

	/**
	 * nextInt(2) gives 0 or 1: 0 picks the Emo1 texture and 1 picks Emo2. isPrince true selects
	 * the Char1 set.
	 */
	private TextureRegion getRandomTextureRegion(boolean isPrince) {
		int rand = new Random().nextInt(2);
		String textureKey = null;
		switch (rand) {
		case 0:
			textureKey = isPrince ? "igEmoticonChar1Emo1TextureRegion"
					: "igEmoticonChar2Emo1TextureRegion";
			break;
		default:
			textureKey = isPrince ? "igEmoticonChar1Emo2TextureRegion"
					: "igEmoticonChar2Emo2TextureRegion";
			break;
		}

		return ingameLayer.getTextureRegion(textureKey);
	}

	/**
	 * crySprite is built in the constructor, so it is repositioned here without a null check.
	 */
	public void playCryAnimated() {
		crySprite.setPosition(this.getX(), this.getY() - 50);
		timeDrawCrySprite = System.currentTimeMillis();
		crySprite.animate(TIME_DURATION);
	}

	/**
	 * Setting isHappy switches drawing and updating to happySprite, placed 5 px above the man.
	 */
	public void playHappyAnim() {
		isHappy = true;
		happySprite.setPosition(getX(), getY() - 5);
		happySprite.animate(TIME_DURATION);
	}

}
