package com.fenlaro.boxPrince;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.fenlaro.sokoban.gui.Component;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** Drives the launched game as a player does: frames, touches on the content view, keys. */
public class GameDriver {
	public final ActivityController<SokobanActivity> controller;
	public final SokobanActivity activity;

	public GameDriver() {
		controller = Robolectric.buildActivity(SokobanActivity.class).setup();
		activity = controller.get();
	}

	/** Launches and waits for the main menu. */
	public static GameDriver launchToMenu() {
		GameDriver d = new GameDriver();
		d.waitScene("mainMenuScene");
		return d;
	}

	public void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Runs frames until the root scene has the given name (the loading scene works on its own thread). */
	public Scene waitScene(String name) {
		for (int i = 0; i < 400; i++) {
			Scene s = scene();
			if (s != null && name.equals(s.getName())) {
				frames(50);
				return scene();
			}
			frames(50);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("scene " + name + " never showed; now " + (scene() == null ? null : scene().getName()));
		return null;
	}

	/** The components on every layer of the scene shown and of its child scenes. */
	public List<Component> components() {
		List<Component> list = new ArrayList<Component>();
		for (Scene s = scene(); s != null; s = s.getChildScene()) {
			for (int i = 0;; i++) {
				ILayer layer;
				try {
					layer = s.getLayer(i);
				} catch (ArrayIndexOutOfBoundsException e) {
					break;
				}
				for (int k = 0; k < layer.getEntityCount(); k++) {
					IEntity e = layer.getEntity(k);
					if (e instanceof Component)
						list.add((Component) e);
				}
			}
		}
		return list;
	}

	/** The component with this id on the scene shown or its child scenes. */
	public Component find(String id) {
		for (Component c : components())
			if (id.equals(c.getId()))
				return c;
		fail("no component " + id);
		return null;
	}

	public void tap(String id) {
		tap((RectangularShape) find(id));
	}

	public View view() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** One touch event, e.g. a press held over several frames() before its ACTION_UP. */
	public void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view().dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(20);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(50);
	}

	public void tap(RectangularShape s) {
		tap(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
	}

	public void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			frames(20);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(50);
	}

	public void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(20);
	}
}
