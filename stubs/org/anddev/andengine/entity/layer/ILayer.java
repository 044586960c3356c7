// Stand-in of the AndEngine fork: a layer of a scene (with IEntity/IUpdateHandler exactly the 14
// methods the game's InGameLayer implements).
package org.anddev.andengine.entity.layer;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.IEntityMatcher;

public interface ILayer extends IEntity {
	public void addEntity(IEntity pEntity);

	public void clear();

	public void destroy();

	public IEntity findEntity(IEntityMatcher pEntityMatcher);

	public IEntity getEntity(int pIndex);

	public int getEntityCount();

	public boolean removeEntity(IEntity pEntity);

	public boolean removeEntity(IEntityMatcher pEntityMatcher);

	public IEntity removeEntity(int pIndex);
}
