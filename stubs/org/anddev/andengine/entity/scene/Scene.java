// Stand-in of the AndEngine fork: a named scene with a fixed number of layer slots, an optional
// child scene, pre-frame handlers and scene touch listeners asked in ascending priority.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	protected Engine engine;
	protected ILayer[] mLayers;
	protected Scene mChildScene;
	protected ArrayList<IOnSceneTouchListener> mOnSceneTouchListener = new ArrayList<IOnSceneTouchListener>();
	private final ArrayList<IUpdateHandler> mPreFrameHandlers = new ArrayList<IUpdateHandler>();
	private String mName;
	private ColorBackground mBackground;
	private boolean mBackgroundEnabled;

	public Scene(final Engine pEngine, final String pName, final int pLayerCount) {
		this.engine = pEngine;
		this.mName = pName;
		this.mLayers = new ILayer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++)
			this.mLayers[i] = new DynamicCapacityLayer();
	}

	public String getName() {
		return this.mName;
	}

	public void setName(final String pName) {
		this.mName = pName;
	}

	public void onLoad() {
	}

	public void onUnload() {
	}

	@Override
	public void destroy() {
		for (final ILayer layer : this.mLayers)
			layer.destroy();
	}

	public ILayer getLayer(final int pIndex) {
		return this.mLayers[pIndex];
	}

	public void setLayer(final ILayer pLayer, final int pIndex) {
		this.mLayers[pIndex] = pLayer;
	}

	public ILayer getBottomLayer() {
		return this.mLayers[0];
	}

	public ILayer getTopLayer() {
		return this.mLayers[this.mLayers.length - 1];
	}

	/**
	 * The background is stored but never drawn, and mBackgroundEnabled is never read. AndEngine's
	 * Scene draws an enabled background before its layers.
	 */
	public void setBackground(final ColorBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public void setChildScene(final Scene pChildScene) {
		this.mChildScene = pChildScene;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	public void registerPreFrameHandler(final IUpdateHandler pUpdateHandler) {
		this.mPreFrameHandlers.add(pUpdateHandler);
	}

	public void unregisterPreFrameHandler(final IUpdateHandler pUpdateHandler) {
		this.mPreFrameHandlers.remove(pUpdateHandler);
	}

	public void clearPreFrameHandlers() {
		this.mPreFrameHandlers.clear();
	}

	/** Keeps the listeners in ascending priority; equal priorities keep their order of adding. */
	public void addOnSceneTouchListener(final IOnSceneTouchListener pListener) {
		if (this.mOnSceneTouchListener.contains(pListener))
			return;
		int index = this.mOnSceneTouchListener.size();
		while (index > 0 && this.mOnSceneTouchListener.get(index - 1).getPriority() > pListener.getPriority())
			index--;
		this.mOnSceneTouchListener.add(index, pListener);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mChildScene != null && this.onChildSceneTouchEvent(pSceneTouchEvent))
			return true;
		for (int i = 0; i < this.mOnSceneTouchListener.size(); i++)
			if (this.mOnSceneTouchListener.get(i).onSceneTouchEvent(this, pSceneTouchEvent))
				return true;
		return false;
	}

	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mChildScene.onSceneTouchEvent(pSceneTouchEvent);
	}

	/** Pre-frame handlers (which may clear or add handlers meanwhile), every layer slot, then the child. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mPreFrameHandlers.size(); i++)
			this.mPreFrameHandlers.get(i).onUpdate(pSecondsElapsed);
		for (final ILayer layer : this.mLayers)
			layer.onUpdate(pSecondsElapsed);
		final Scene childScene = this.mChildScene;
		if (childScene != null)
			childScene.onUpdate(pSecondsElapsed);
	}

	@Override
	protected void onManagedDraw(final GL10 pGL) {
		for (final ILayer layer : this.mLayers)
			layer.onDraw(pGL);
		final Scene childScene = this.mChildScene;
		if (childScene != null)
			childScene.onDraw(pGL);
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);

		public int getPriority();

		public void setPriority(int pPriority);

		public void onCancelEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public static interface ITouchArea {
		public boolean contains(float pX, float pY);

		public float[] convertSceneToLocalCoordinates(float pX, float pY);

		public float[] convertLocalToSceneCoordinates(float pX, float pY);

		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
