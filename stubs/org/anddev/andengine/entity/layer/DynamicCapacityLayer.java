// Stand-in of the AndEngine fork: a layer keeping its entities in insertion order; updates them all
// each frame, draws them (no-op) only while visible, and passes setVisible on to them.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.IEntityMatcher;

public class DynamicCapacityLayer extends Entity implements ILayer {
	protected ArrayList<IEntity> mEntities = new ArrayList<IEntity>();

	@Override
	public void addEntity(final IEntity pEntity) {
		synchronized (this.mEntities) {
			this.mEntities.add(pEntity);
		}
	}

	@Override
	public void clear() {
		synchronized (this.mEntities) {
			this.mEntities.clear();
		}
	}

	@Override
	public IEntity findEntity(final IEntityMatcher pEntityMatcher) {
		synchronized (this.mEntities) {
			for (final IEntity entity : this.mEntities)
				if (pEntityMatcher.matches(entity))
					return entity;
		}
		return null;
	}

	@Override
	public IEntity getEntity(final int pIndex) {
		synchronized (this.mEntities) {
			return this.mEntities.get(pIndex);
		}
	}

	@Override
	public int getEntityCount() {
		synchronized (this.mEntities) {
			return this.mEntities.size();
		}
	}

	@Override
	public boolean removeEntity(final IEntity pEntity) {
		synchronized (this.mEntities) {
			return this.mEntities.remove(pEntity);
		}
	}

	@Override
	public boolean removeEntity(final IEntityMatcher pEntityMatcher) {
		synchronized (this.mEntities) {
			return this.mEntities.removeIf(pEntityMatcher::matches);
		}
	}

	@Override
	public IEntity removeEntity(final int pIndex) {
		synchronized (this.mEntities) {
			return this.mEntities.remove(pIndex);
		}
	}

	@Override
	public void setVisible(final boolean pVisible) {
		super.setVisible(pVisible);
		synchronized (this.mEntities) {
			for (final IEntity entity : this.mEntities)
				entity.setVisible(pVisible);
		}
	}

	/**
	 * Each entity's onDraw is called, but the Entity stub's onManagedDraw is empty, so nothing is
	 * rendered. AndEngine's layer draws its entities with OpenGL.
	 */
	@Override
	protected void onManagedDraw(final GL10 pGL) {
		for (int i = 0; i < this.mEntities.size(); i++)
			this.mEntities.get(i).onDraw(pGL);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mEntities.size(); i++)
			this.mEntities.get(i).onUpdate(pSecondsElapsed);
	}
}
