/*
 * Stack of BackEvent, with pointer at the top index and -1 when empty. pop on an empty stack
 * returns null. A push onto a full array grows it by 100 slots, so capacity 5 becomes 105 on the
 * sixth push and capacity 0 becomes 100 on the first.
 */
package com.fenlaro.sokoban.model;

public class SokobanUndoStack {

	protected BackEvent[] head;

	protected int pointer;

	public SokobanUndoStack(final int maxStackSize) {
		this.head = new BackEvent[maxStackSize];
		this.pointer = -1;
	}

	public boolean isEmpty() {
		return (this.pointer == -1);
	}
	public BackEvent pop() {
		if (this.isEmpty()) {
			return null;
		}
		return this.head[this.pointer--];
	}

	public void push(final BackEvent item) {
		if (this.pointer + 1 < this.head.length) {
			this.head[++this.pointer] = item;
		}
		else
		{
			// Grow the stack when full, then store the item
			BackEvent[] newHead = new BackEvent[this.head.length+100];
			System.arraycopy(head, 0, newHead, 0, head.length);
			head = newHead;
			this.head[++this.pointer] = item;
		}
	}
}
