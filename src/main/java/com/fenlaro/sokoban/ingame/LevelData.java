/*
 * Holds one level's result: level number, stars, moves, pushes and time. All fields are public, so
 * callers can read or write them directly as well as through the accessors. stars can only be
 * reached that way.
 */
package com.fenlaro.sokoban.ingame;

public class LevelData {
	public int level;
	public int stars;
	public int moves;
	public int pushes;
	public int time;

	public LevelData(int level, int stars, int moves, int pushes, int time) {
		super();
		this.level = level;
		this.stars = stars;
		this.moves = moves;
		this.pushes = pushes;
		this.time = time;
	}

	public int getLevel() {
		return level;
	}

	public int getMove() {
		return moves;
	}

	public int getPush() {
		return pushes;
	}

	public int getTime() {
		return time;
	}

	/**
	 * Overwrites all five values in place, just like the constructor, so one instance can be
	 * refilled for another level.
	 */
	public void loadLevelData(int level, int stars, int moves, int pushes,
			int time) {
		this.level = level;
		this.stars = stars;
		this.moves = moves;
		this.pushes = pushes;
		this.time = time;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMove(int move) {
		this.moves = move;
	}

	public void setPush(int push) {
		this.pushes = push;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
