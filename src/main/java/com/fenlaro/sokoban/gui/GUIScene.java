/*
 * A scene that keeps a list of GUI components and feeds touches to them through a GUIListener,
 * installed at construction. onSceneTouchEvent passes each event to the child scene when one is
 * set. Otherwise it asks each listener in order until one returns true, and sends onCancelEvent to
 * the ones after it.
 */
package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class GUIScene extends Scene {
	protected ArrayList<Component> components = new ArrayList< Component>();

	
	public GUIScene(Engine engine,String name ,int pLayerCount) {
		super(engine,name,pLayerCount);
		this.addOnSceneTouchListener(new GUIListener(this));
	}
	
	public GUIScene(Engine engine,int pLayerCount) {
		this(engine,"GUIScene",pLayerCount);
	}

	@Override
	public void onLoad() {

	}

	/**
	 * Overriding onChildSceneTouchEvent and onSceneTouchEvent. Events go to the
	 * child scene if there is one; otherwise to the listeners in order, and the
	 * listeners after the one that handles the event get a cancel.
	 **/

	@Override
	protected boolean onChildSceneTouchEvent(
			final TouchEvent pSceneTouchEvent) {
		// Only called once mChildScene is known to be non-null.
		return this.mChildScene.onSceneTouchEvent(pSceneTouchEvent);
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mChildScene != null) {
			final boolean handledByChild = this.onChildSceneTouchEvent(
					pSceneTouchEvent);
			// If the child scene does not handle the event, this scene's own listeners are not
			// asked and false is returned.
			if (handledByChild)
				return true;
		} else {
			if (mOnSceneTouchListener != null) {
				boolean handled = false;
				for (int i = 0; i < this.mOnSceneTouchListener.size(); i++) {
					IOnSceneTouchListener itemOnSceneTouchListener = this.mOnSceneTouchListener
							.get(i);
					if (itemOnSceneTouchListener.onSceneTouchEvent(this,
							pSceneTouchEvent)) {
						handled = true;
						for (int j = i + 1; j < this.mOnSceneTouchListener
								.size(); j++) {
							itemOnSceneTouchListener = this.mOnSceneTouchListener
									.get(j);
							itemOnSceneTouchListener.onCancelEvent(this,
									pSceneTouchEvent);
						}
						break;
					}
				}
				return handled;
			}
		}
		return false;
	}

	@Override
	public void onUnload() {
	}



	public void addComponent(Component bt, ILayer layer) {
		// Components are deduplicated by id, yet the layer gets the entity every time, so adding
		// the same id twice gives two entries in the layer but one in the list.
		if (this.getComponent(bt.getId()) == null ) {
			components.add(bt);
		}
		layer.addEntity(bt);
	}
	
	public void addComponent(Component bt,int layerId) {
		if (this.getComponent(bt.getId()) == null ) {
			components.add(bt);
		}
		// layerId must be a valid index into mLayers.
		mLayers[layerId].addEntity(bt);
	}
	
	public void addComponentToBottomLayer(Component bt) {
		if (this.getComponent(bt.getId()) == null ) {
			components.add(bt);
		}
		this.getBottomLayer().addEntity(bt);
	}

	public void addComponentToTopLayer(Component bt) {
		if (this.getComponent(bt.getId()) == null ) {
			components.add(bt);
		}
		this.getTopLayer().addEntity(bt);
	}

	public Component getComponent(String id) {
		for (Component com : components) {
			if (com.getId().equals(id)) {
				return com;
			}
		}
		return null;
	}
	
	public void removeComponent(String id) {
		for (Component com : components) {
			if (com.getId().equals(id)) {
				// Leaving the loop right after the removal means the loop never steps on over a
				// list it has just changed.
				components.remove(com);
				break;
			}
		}
	}

	public ArrayList<Component> getComponents() {
		return this.components;
	}
}
