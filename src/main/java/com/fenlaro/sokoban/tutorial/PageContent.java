/*
 * A sprite that shows one tutorial page image. It tracks page coordinates separately from the
 * sprite position, so a page can be moved by offsets.
 */
package com.fenlaro.sokoban.tutorial;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PageContent extends Sprite {

	 public static int PAGE_WIDTH =  610;
	 public static  int PAGE_HEIGHT =  226;
	 
	 private float pageX;
	 private float pageY;
	 private static final int PADDING = 2;
	 
	 private PageContent(float pX, float pY,
	              TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			pageX = pX;
			pageY = pY;
		}
	 
	 // The text is not rendered; only the image is shown.
	 public PageContent(int pageX, int pageY, TextureRegion image, String text) {
		 this(pageX, pageY, image);
	 }
	
	public void addToScene(Scene scene) {
		scene.getTopLayer().addEntity(this);
	}
	
	public float getPageX() {
	      return pageX;
	}
	
	public float getPageY() {
	    return pageY;
	}
	
	public void setPageX(float pageX){
		this.pageX = pageX;
	}
	
	public void setPageY(float pageY){
		this.pageY = pageY;
	}
	
	@Override
	public void setPosition(float pX, float pY) {
	    // Moves the sprite by the change in page coordinates, which keeps any offset between the
	    // two. Example: with sprite x 150 and pageX 100, setPosition(700, y) puts the sprite at
	    // 150 + 700 - 100 = 750 and sets pageX to 700.
	    super.setPosition(this.getX() + pX - pageX, this.getY() + pY - pageY);
	    this.pageX = pX;
	    this.pageY = pY;
	    
	}
}
