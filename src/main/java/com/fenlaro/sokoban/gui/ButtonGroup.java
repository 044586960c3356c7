/*
 * Keeps a set of radio buttons mutually exclusive: selecting one first clears the selected flag on
 * every member, then sets it on the chosen button.
 */
package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

public class ButtonGroup {

	ArrayList<RadioButton> bts = new ArrayList<RadioButton>();
	public void addButton(RadioButton bt) {
		bts.add(bt);
		// The button also gets a reference back to this group.
		bt.setGroup(this);
	}
	
	public ArrayList<RadioButton> getBts() {
		return bts;
	}

	public void setBts(ArrayList<RadioButton> bts) {
		this.bts = bts;
	}

	public void setButtonSelected(RadioButton checkerButton) {
		int lenght = bts.size();
		for (int k = 0; k < lenght; k++) {
			bts.get(k).setSelected(false);
		}
		// The chosen button need not be a member; it is still marked after all members are
		// cleared.
		checkerButton.setSelected(true);
	}

	public void setSelectedIndex(int index) {
		// An index past the end is ignored, while a negative one reaches get and throws.
		if (index < bts.size())
			setButtonSelected(bts.get(index));
	}

	public void setSelectedItem(RadioButton item) {
		setButtonSelected(item);
	}
	
	public void setVisible(boolean b) {
		int lenght = bts.size();
		for (int k = 0; k < lenght; k++) {
			bts.get(k).setVisible(b);
		}
	}
}
