/*
 * Holds one finished stage's result for the completion panel: time as ready-made text, push and
 * move counts, the best counts they are compared against, the score and a 1-based level. Values
 * are stored as given, with no checks.
 */
package com.fenlaro.sokoban.ingame;

public class StageScore {
    private String time;
    private int push;
    private int move;
    private int score;
    private int bestMoves;
    private int bestPushes;
    private int level;

    /**
     * Arguments run push before move but bestMove before bestPush; all are ints, so swapped
     * arguments still compile.
     */
    public StageScore(String time,int push,int move,int bestMove,int bestPush,int score, int level){
    	this.time = time;
    	this.push = push;
    	this.move = move;
    	setBestMoves(bestMove);
    	setBestPushes(bestPush);
    	this.score = score;
    	this.setLevel(level);
    }
	public int getBestMoves() {
		return bestMoves;
	}

	public int getBestPushes() {
		return bestPushes;
	}

	public int getLevel() {
		return level;
	}

	public int getMove() {
		return move;
	}

	public int getPush() {
		return push;
	}

	public int getScore() {
		return score;
	}

	public String getTime() {
		return time;
	}

	public void setBestMoves(int bestMoves) {
		this.bestMoves = bestMoves;
	}

	public void setBestPushes(int bestPushes) {
		this.bestPushes = bestPushes;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMove(int move) {
		this.move = move;
	}

	public void setPush(int push) {
		this.push = push;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
