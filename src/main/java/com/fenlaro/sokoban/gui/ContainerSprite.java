/*
 * Groups a list of shapes under one tiled sprite so they move, scale, fade, spin and draw as a
 * unit. The children sit in mEntities rather than in a scene layer. After the sprite itself,
 * onManagedUpdate advances them and onManagedDraw paints them, so they appear on top of it. The
 * setters for position, alpha, scale, angular velocity and physics pass the change on to the
 * children, and offSetX and offSetY follow the last position given. Children must be inserted with
 * addEntity, because it turns their offset into scene coordinates.
 */
package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ContainerSprite extends TiledSprite implements Scene.ITouchArea {
	/**
	 * Children in insertion order; their positions are absolute scene coordinates, not offsets
	 * from the container.
	 */
	protected ArrayList<Shape> mEntities;
	public float offSetY;
	public float offSetX;

	public ContainerSprite(float pX, float pY, float pWith, float pHeight,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWith, pHeight, pTiledTextureRegion);
		// Starts equal to the sprite position, and setPosition keeps it in step afterwards.
		this.offSetX = pX;
		this.offSetY = pY;
		this.mEntities = new ArrayList<Shape>();
	}

	public ContainerSprite(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion
				.getTileHeight(), pTiledTextureRegion);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		/* Update our Entities. */
		final ArrayList<Shape> entities = this.mEntities;
		final int entityCount = entities.size();
		for (int i = 0; i < entityCount; i++)
			entities.get(i).onUpdate(pSecondsElapsed);
	}

	@Override
	protected void onManagedDraw(final GL10 pGL) {
		// Children are drawn after the sprite, so they cover it; null entries are skipped here.
		super.onManagedDraw(pGL);

		final ArrayList<Shape> entities = this.mEntities;
		final int entityCount = entities.size();
		for (int i = 0; i < entityCount; i++)
			if (entities.get(i) != null)
				entities.get(i).onDraw(pGL);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	@Override
	public void destroy() {
		int lenght = mEntities.size();
		for (int k = 0; k < lenght; k++) mEntities.get(k).destroy();
		super.destroy();
	}


	// ===========================================================
	// Explicitly overridden Methods
	// ===========================================================

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX,
			final float pY) {
		return super.convertLocalToSceneCoordinates(pX, pY);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX,
			final float pY) {
		return super.convertSceneToLocalCoordinates(pX, pY);
	}

	@Override
	public boolean contains(float pX, float pY) {
		// An invisible container never reports a hit point.
		return isVisible() ? super.contains(pX, pY) : false;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return super.getSceneCenterCoordinates();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void addEntity(Shape pDynamicEntity, float px, float py) {
		this.mEntities.add(pDynamicEntity);
		// The child lands at the container position plus the offset, e.g. a container at (100, 50)
		// with offset (10, 20) puts it at (110, 70).
		pDynamicEntity.setPosition(getX() + px, getY() + py);
		// The scale center is shifted by minus the offset, so the child scales about the same
		// point as the container rather than about its own center.
		pDynamicEntity.setScaleCenter(this.getScaleCenterX() - px, this
				.getScaleCenterY()
				- py);
	}

	public void clear() {
		this.mEntities.clear();
	}

	public int getChildCount() {
		return this.mEntities.size();
	}

	public Shape getChildEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}



	public boolean removeEntity(final IEntity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	public Shape removeEntity(final int pIndex) {
		return this.mEntities.remove(pIndex);
	}



	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		Shape child;
		int lenght = mEntities.size();
		for (int k = 0; k < lenght; k++) {
			child = mEntities.get(k);
			if (child instanceof Shape) {
				child.setAlpha(pAlpha);
			}
		}

	}

	@Override
	public void setAngularVelocity(float pAngularVelocity) {
		super.setAngularVelocity(pAngularVelocity);
		Shape child;
		int lenght = mEntities.size();
		for (int k = 0; k < lenght; k++) {
			child = mEntities.get(k);
			// The value is added to the child's own angular velocity instead of replacing it, so
			// two calls with 2 on a child at 0 leave the child at 4 while the container is at 2.
			if (child != null)
				child.setAngularVelocity(child.getAngularVelocity()
						+ pAngularVelocity);
		}

	}

	@Override
	public void setPosition(float pX, float pY) {
		// The old position is read before the move, so each child shifts by the same delta: a move
		// from (100, 50) to (200, 50) carries a child at (110, 70) to (210, 70).
		float oldX = getX();
		float oldY = getY();
		super.setPosition(pX, pY);
		int lenght = mEntities.size();
		Shape child;
		for (int k = 0; k < lenght; k++) {
			child = mEntities.get(k);
			child.setPosition(child.getX() - oldX + pX, child.getY() - oldY
					+ pY);
		}
		this.offSetX = pX;
		this.offSetY = pY;
	}

	@Override
	public void setScale(float pScale) {
		super.setScale(pScale);
		Shape child;
		int lenght = mEntities.size();
		for (int k = 0; k < lenght; k++) {
			child = mEntities.get(k);
			child.setScale(pScale);
		}
	}

	@Override
	public void setUpdatePhysics(final boolean pUpdatePhysicsSelf) {
		super.setUpdatePhysics(pUpdatePhysicsSelf);
		/* Also update our Entities. */
		final ArrayList<Shape> entities = this.mEntities;
		final int entityCount = entities.size();
		for (int i = 0; i < entityCount; i++)
			entities.get(i).setUpdatePhysics(pUpdatePhysicsSelf);
	}

	@Override
	public void setVelocity(float pVelocity) {
		// Only the container gets this velocity, with the single value used for both axes; the
		// children are not passed it.
		super.setVelocity(pVelocity, pVelocity);
	}

	@Override
	public void setVelocity(float pVelocityX, float pVelocityY) {
		super.setVelocity(pVelocityX, pVelocityY);
	}
}
