/*
 * Holds the layout elements of one game page and applies each operation to all of them in the
 * order they were added. The page has no position of its own: its x and y are those of the first
 * element added, so getX, getY and setNewPosX need at least one element. Every move shifts all
 * elements by the same amount, which keeps the page's internal layout. The layer id given at
 * construction decides which scene layer addToScene puts the elements on.
 */
package com.fenlaro.sokoban.moreGame;

import com.fenlaro.sokoban.moreGame.layoutelement.LayoutElement;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;

public class GamePage {
	private static final String TAG = "GamePage";

	/**
	 * Order matters: index 0 is the reference element for the page's position.
	 */
	private ArrayList<LayoutElement> layoutElements = new ArrayList<LayoutElement>();

	private String gameId;

	private int layerId;

	public GamePage(String gameId, int layerId) {
		this.gameId = gameId;
		this.layerId = layerId;
	}

	public void addElements(LayoutElement element) {
		this.layoutElements.add(element);
	}

	public void addToScene(Scene scene) {
		for (LayoutElement element : this.layoutElements) {
			element.addToScene(scene, layerId);
		}
	}

	/**
	 * Linear search that returns the first element whose id matches, or null when none does; id
	 * must not be null because equals is called on it.
	 */
	public LayoutElement findElementById(String id) {
		Iterator<LayoutElement> iterator = this.layoutElements.iterator();
		while (iterator.hasNext()) {
			LayoutElement element = iterator.next();
			if (id.equals(element.getId())) {
				return element;
			}
		}
		return null;
	}

	public int getX() {
		return this.layoutElements.get(0).getX();
	}

	public int getY() {
		return this.layoutElements.get(0).getY();
	}

	public void initElements() {
		for (LayoutElement element : this.layoutElements) {
			element.init();
		}
	}

	public void loadElementResources(Engine engine) {
		for (LayoutElement element : this.layoutElements) {
			element.loadResources(engine);
		}
	}

	public void movePage(float xDistance, float yDistance) {
		for (LayoutElement element : this.layoutElements) {
			element.move(xDistance, yDistance);
		}
	}

	public void removeGamePageFromScene(Scene scene) {
		for (LayoutElement element : this.layoutElements) {
			element.removeFromScene(scene);
		}
	}

	/**
	 * Moves the page so that its first element lands on x, for example first element at 100 and x
	 * = 580 shifts every element by 480; y is left unchanged.
	 */
	public void setNewPosX(float x) {
		float xDistance = x - this.layoutElements.get(0).getX();
		float yDistance = 0;
		for (LayoutElement element : this.layoutElements) {
			element.move(xDistance, yDistance);
		}
	}

	/**
	 * newX and newY are the target position of the page's first element, and each element is
	 * animated by the same offset (newX - getX(), newY - getY()). For example, page at 100 with
	 * newX = -380 moves an element at 150 to -330. The same listener is attached to every
	 * element's modifier.
	 */
	public void setShapeModifier(float pDuration, float newX, float newY,
			IShapeModifier.IShapeModifierListener listener) {
		for (LayoutElement element : this.layoutElements) {
			MoveModifier slideModifier = new MoveModifier(pDuration, element
					.getX(),
					element.getX() + newX - getX(), element.getY(), element
							.getY()
							+ newY - getY());
			slideModifier.setShapeModifierListener(listener);
			element.addShapeModifier(slideModifier);
		}
	}

	public void unloadElementResources(Engine engine) {
		for (LayoutElement element : this.layoutElements) {
			element.unloadResources(engine);
		}
	}
}
