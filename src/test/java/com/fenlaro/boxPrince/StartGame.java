package com.fenlaro.boxPrince;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenlaro.sokoban.gui.Component;

/** The README's start command: launches the game, lets the splash run and prints what shows. Not part of the test run. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		GameDriver d = GameDriver.launchToMenu();
		Scene scene = d.scene();
		System.out.println("Scene shown: " + scene.getName());
		for (int i = 0;; i++) {
			ILayer layer;
			try {
				layer = scene.getLayer(i);
			} catch (ArrayIndexOutOfBoundsException e) {
				break;
			}
			for (int k = 0; k < layer.getEntityCount(); k++) {
				IEntity e = layer.getEntity(k);
				if (e instanceof Component && ((Shape) e).isVisible())
					System.out.println("  button " + ((Component) e).getId() + " at " + ((Shape) e).getX() + "," + ((Shape) e).getY());
			}
		}
	}
}
