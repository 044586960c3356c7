/*
 * Dismissable comment panel: the first touch down on it hides it, plays the slide sound and asks
 * the left control panel to unload it, and the other touch callbacks do nothing. Its id comes from
 * the texture region's name. Once hidden, contains reports false, so it no longer registers
 * touches.
 */
package com.fenlaro.sokoban.gui;

import com.fenlaro.sokoban.ingame.LeftControlPanelLayer;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class CommentBox extends Sprite implements Component {

	private String id;
	private BaseGameActivity mContext;
	public static final String SOUND_COMMENT = "sound_slide";
	
	private LeftControlPanelLayer panel;
	
	public CommentBox(BaseGameActivity context, float pX, float pY, TextureRegion pTextureRegion, LeftControlPanelLayer leftPanelLayer) {
		super(pX, pY, pTextureRegion);
		setId(pTextureRegion.getName());
		panel = leftPanelLayer;
		mContext = context;
	}

	@Override
	public boolean contains(float pX, float pY) {
		// A hidden box never counts as hit.
		if (!isVisible()) {
			return false;
		} else {
			return super.contains(pX, pY);
		}
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void onMotionMoveIn(TouchEvent event) {
		
	}

	@Override
	public void onTouchCancel(TouchEvent event) {
		
	}

	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
		// The box is hidden before the panel is asked to unload it, so it stops taking touches at
		// once.
		setVisible(false);
		mContext.getGameResourceManager().playSound(SOUND_COMMENT);
		panel.unloadCommentBox();
		
	}

	@Override
	public void onTouchMove(TouchEvent event) {
		
	}

	@Override
	public void onTouchMoveOut(TouchEvent event) {
		
	}

	@Override
	public void onTouchUp(TouchEvent event) {
		
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

}
