package com.fenlaro.sokoban.ingame.gamePlay;

/**
 * A cell that returns to its starting state when the stage is played again.
 */
public interface Resetable {
	public void resetStatus();
}
