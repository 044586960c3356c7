/*
 * Shows KeyBoardScene as a child of the main menu scene, taps its keys by id and reads the EditBox
 * text. The tests check that done writes the text into a TextSprite, closes the keyboard and
 * unloads its texture, and that shift, delete and space edit the text.
 */
package com.fenlaro.sokoban.virtualkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.layer.ILayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.resource.ResouceManager;

@RunWith(RobolectricTestRunner.class)
public class KeyBoardTest {
	private GameDriver d;
	private KeyBoardScene keyboard;

	/** Shows the keyboard over the main menu. */
	private void show() {
		d = GameDriver.launchToMenu();
		d.tap("ButtonSoundNo");
		// The keyboard is built directly, not through a scene switch, and shown as the menu
		// scene's child.
		keyboard = new KeyBoardScene(d.activity.getEngine(), d.activity);
		d.scene().setChildScene(keyboard);
	}

	private String box() {
		// Returns the text of the first EditBox on the bottom layer.
		ILayer layer = keyboard.getBottomLayer();
		for (int k = 0; k < layer.getEntityCount(); k++)
			if (layer.getEntity(k) instanceof EditBox)
				return ((EditBox) layer.getEntity(k)).getText();
		throw new AssertionError("no edit box");
	}

	private void type(String... ids) {
		for (String id : ids)
			d.tap(id);
	}

	@Test
	public void typedKeysShowInTheBoxAndDoneWritesThemIntoTheSprite() {
		show();
		TextSprite target = new TextSprite(0, 0, "", new FontTextureRegion(d.activity, "fonts/fontkeyboards/", "hi2"), 20);
		keyboard.setTextSprite(target);
		ResouceManager rm = (ResouceManager) d.activity.getGameResourceManager();
		assertTrue(rm.keyBoardTexture.isLoadedToHardware());
		type("h", "i", "2");
		assertEquals("hi2", box());
		d.tap("doneBt");
		assertEquals("hi2", target.getText());
		assertNull(d.scene().getChildScene());
		assertFalse(rm.keyBoardTexture.isLoadedToHardware());
	}

	@Test
	public void shiftSwitchesCaseDelDeletesTheLastAndSpaceAddsASpace() {
		show();
		// Del on an empty box leaves it empty.
		d.tap("btDel");
		assertEquals("", box());
		// Shift holds until it is pressed again: b becomes B, 1 is unchanged, c stays lowercase,
		// and the final del removes d, giving "aB1c ".
		type("a", "btShift", "b", "1", "btShift", "c", " ", "d", "btDel");
		assertEquals("aB1c ", box());
		assertSame(keyboard, d.scene().getChildScene());
	}
}
