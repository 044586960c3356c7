package com.fenlaro.sokoban.gui;

/**
 * The listener buttons keep. Fired on touch-up inside a button, or on touch-down for the d-pad.
 */
public interface ActionListener extends IActionListioner {
}
