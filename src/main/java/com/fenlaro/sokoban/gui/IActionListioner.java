package com.fenlaro.sokoban.gui;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Click callback of a GUI element. It receives the element that fired it.
 */
public interface IActionListioner {
	public void actionPerforment(Component component, TouchEvent pSceneTouchEvent);
}
