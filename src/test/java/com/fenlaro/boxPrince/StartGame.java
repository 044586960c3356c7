package com.fenlaro.boxPrince;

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
		System.out.println("Scene shown: " + d.scene().getName());
		for (Component c : d.components()) {
			Shape s = (Shape) c;
			if (s.isVisible())
				System.out.println("  button " + c.getId() + " at " + s.getX() + "," + s.getY());
		}
	}
}
