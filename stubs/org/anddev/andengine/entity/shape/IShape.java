// Stand-in of the AndEngine fork: a positioned, touchable entity (what modifiers move).
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public interface IShape extends IEntity, Scene.ITouchArea {
	public void setPosition(float pX, float pY);
}
