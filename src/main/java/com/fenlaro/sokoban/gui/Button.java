/*
 * Tiled button whose tile tracks touch state (normal, pressed or disabled), with an optional text
 * label centred on the tile. The touch callbacks switch tiles through setStatus, which forces the
 * disabled tile while isEnable is false. A click is a touch up on an enabled button after a touch
 * down on it: it vibrates, plays the click sound through the activity's resource manager and calls
 * each registered ActionListener in order. hasTouchDown links down to up; touch up always clears
 * it, while touch cancel clears it only while enabled.
 */
package com.fenlaro.sokoban.gui;

import android.view.MotionEvent;

import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;

import java.util.ArrayList;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Button extends ContainerSprite implements Component {

	/**
	 * Tile indices in the tiled region, so the region needs at least three tiles.
	 */
	public static final int NORMAL_TILED = 0;
	public static final int PRESSED_TILED = 1;
	public static final int DISABLE_TILED = 2;

	// bt on ,off when click
	public boolean isEnable = true;

	public ArrayList<ActionListener> actionListionerList = new ArrayList<ActionListener>();
	/**
	 * Set by every touch down; a touch up counts as a click only while it is true, so lifting a
	 * finger that was not pressed on this button does nothing.
	 */
	public boolean hasTouchDown;
	/**
	 * Tile size, used to centre the label; width below likewise.
	 */
	int height;
	String id; // define string id of button
	protected BaseGameActivity context;
	int width;
	private TextSprite text;

	/**
	 * Sound key passed to the resource manager on each click unless setClickSoundName replaces it.
	 */
	public static final String CLICK_SOUND_DEFALT = "btSound";
	String clickSoundName = CLICK_SOUND_DEFALT;

	public Button(BaseGameActivity context, float pX, float pY,
			float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion, String txt,
			FontTextureRegion font) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);

		// The label is centred on the texture tile size, not on pTileWidth and pTileHeight, so it
		// sits off centre when the two differ.
		width = pTiledTextureRegion.getTileWidth();
		height = pTiledTextureRegion.getTileHeight();
		// The label text doubles as the id.
		id = txt;
		// Without both a font and text no label is made, and both setText methods then do nothing.
		if (font != null && txt != null) {
			text = new TextSprite(0, 0, txt, font, 20);
			// With a 200-pixel tile and 120-pixel text the label sits at x = (200 - 120) / 2 = 40.
			addEntity(text, (width - text.getTextWidth()) / 2,
					(height - text.getTextHeight()) / 2);
		}

		this.context = context;
	}

	public Button(BaseGameActivity context, float pX, float pY,
			TiledTextureRegion pTiledTextureRegion, String txt,
			FontTextureRegion font) {
		this(context, pX, pY, pTiledTextureRegion.getTileWidth(),
				pTiledTextureRegion.getTileHeight(), pTiledTextureRegion, txt,
				font);
	}

	public void addActionListener(ActionListener listener) {
		actionListionerList.add(listener);
	}

	public void playClickSound() {

		context.getGameResourceManager().playSound(clickSoundName);
	}

	public String getClickSoundName() {
		return clickSoundName;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return super.getSceneCenterCoordinates();
	}

	/**
	 * Returns false, reporting the touch as not handled; clicks arrive through the Component
	 * callbacks below instead.
	 */
	public boolean onAreaTouched(MotionEvent pSceneMotionEvent) {
		return false;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	@Override
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			setStatus(PRESSED_TILED);
		}
	}

	public void onMotionOut(MotionEvent pSceneMotionEvent) {
	}

	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			setStatus(NORMAL_TILED);
			hasTouchDown = false;
		}
	}

	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
		hasTouchDown = true;
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			setStatus(PRESSED_TILED);
		}
	}

	@Override
	public void onTouchMove(TouchEvent pSceneMotionEvent) {
		// Moving within the button keeps the pressed tile showing.
		onMotionMoveIn(pSceneMotionEvent);
	}

	@Override
	public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			setStatus(NORMAL_TILED);
		}

	}

	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			setStatus(NORMAL_TILED);

			if (hasTouchDown) {

				// The engine vibrates the device for 15 ms.
				context.getEngine().vibrate(15);
				playClickSound();

				// The count is read once, so a listener added during dispatch is first called on
				// the next click.
				int lenght = actionListionerList.size();
				for (int k = 0; k < lenght; k++) {
					actionListionerList.get(k).actionPerforment(this,
							pSceneMotionEvent);
				}

			}

		}
		// The press ends here, so a later touch up without a new press is no click.
		hasTouchDown = false;
	}

	public void setClickSoundName(String clickSoundName) {
		this.clickSoundName = clickSoundName;
	}

	/**
	 * Enabling again leaves the disabled tile showing until the next setStatus call.
	 */
	public void setEnable(boolean enable) {
		isEnable = enable;
		if (!enable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		}
	}

	@Override
	public void setId(String id) {
		this.id = id;

	}

	public void setStatus(int i) {
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			super.setCurrentTileIndex(i);
		}

	}

	public void setText(String str) {

		if (text != null) {
			text.setText(str);
			contains(0.0f, 0.0f);
			// Re-centred, since the new text may differ in width.
			text.setPosition((width - text.getTextWidth()) / 2,
					(height - text.getTextHeight()) / 2);
		}

	}

	// set text with special position
	public void setText(String str, float dx, float dy) {

		if (text != null) {
			text.setText(str);
			text.setPosition(dx, dy);
		}

	}

}
