/*
 * Fixed-size stack of chars, with pointer at the top index and -1 when empty. A push onto a full
 * stack is dropped, and pop on an empty stack returns 0, which looks the same as a pushed 0.
 */
package com.fenlaro.sokoban.model;

public class SokobanRedoStack {

	protected char[] head;

	protected int pointer;

	public SokobanRedoStack(final int maxStackSize) {
		this.head = new char[maxStackSize];
		this.pointer = -1;
	}

	public boolean isEmpty() {
		return (this.pointer == -1);
	}

	public char pop() {
		if (this.isEmpty()) {
			return 0;
		}
		return this.head[this.pointer--];
	}

	public void push(final char item) {
		if (this.pointer + 1 < this.head.length) {
			this.head[++this.pointer] = item;
		}
	}

}
