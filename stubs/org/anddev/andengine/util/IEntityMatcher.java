// Stand-in of the AndEngine fork: a predicate over entities, for ILayer.findEntity/removeEntity.
package org.anddev.andengine.util;

import org.anddev.andengine.entity.IEntity;

public interface IEntityMatcher {
	public boolean matches(IEntity pEntity);
}
