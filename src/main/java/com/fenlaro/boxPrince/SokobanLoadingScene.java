/*
 * Builds the loading screen's look and also loads the buy dialog's graphics, which other code
 * fetches later by key. createUI packs the menu background, the loading label and the fire image
 * into one 1024x512 texture, and the four buy images into a separate 512x512 texture, then hands
 * both to the engine's texture manager. The buy regions live in a map keyed by the public string
 * constants, and getTextureRegion reads that map, so it gives results only after createUI has
 * filled it.
 */
package com.fenlaro.boxPrince;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.LoadingScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class SokobanLoadingScene extends LoadingScene{
	private TextureRegion fireTextureRegion;
	long time;
    // bien do hoa
    public static final String buyTexture_board = "buyTexture_board";
    public static final String buyTexture_text = "buyTexture_text";
    public static final String buyTexture_no_2x1 = "buyTexture_no_2x1";    
    public static final String buyTexture_yes_2x1 = "buyTexture_yes_2x1";

    Map<String, TextureRegion> buyTextureRegions;

	
	public SokobanLoadingScene(SokobanActivity context, Engine engine) {
		super(context, engine, "LOADING_SCENE", 2);
		timeLoading = 30;
		repeate = 10000;
	}

	@Override
	public void createUI() {
		/* Texture và các textureregion của màn hình loading */
		final Texture mTexture = new Texture(1024, 512, TextureOptions.BILINEAR);
		
		final TextureRegion backgroundTextureRegion = TextureRegionFactory.createFromAsset(mTexture, context, "gfx/mainmenu/bg_mainmenu.jpg", 0, 0);
		// The loading label sits at x=858, right of the background image, so the two regions share
		// one texture without overlapping; the fire image later goes below the label at y=100.
		final TextureRegion loadingTextureRegion = TextureRegionFactory.createFromAsset(mTexture, context, "gfx/loading.png", 858, 0);
		
		engine.getTextureManager().loadTexture(mTexture);
		
		/* Tạo scene */
		Sprite background = new Sprite((SokobanActivity.CAMERA_WIDTH - 854) / 2, 0, backgroundTextureRegion);

		this.getBottomLayer().addEntity(background);

		final Sprite loading = new Sprite(SokobanActivity.CAMERA_WIDTH - 100, SokobanActivity.CAMERA_HEIGHT, loadingTextureRegion);
		// The position passed to the constructor is replaced here: the label goes to the
		// bottom-right corner with a 10-pixel margin, measured from its unscaled size.
		loading.setPosition(SokobanActivity.CAMERA_WIDTH - loading.getWidth() - 10 * 1, SokobanActivity.CAMERA_HEIGHT - loading.getHeight() - 10 * 1);
		loading.setScale(1.2f);
		this.getTopLayer().addEntity(loading);
		
		this.setBackgroundEnabled(true);
		
		fireTextureRegion = TextureRegionFactory.createFromAsset(mTexture, context, "gfx/fire.png", 858, 100);

		// The buy dialog's regions get a texture of their own. The map is made here, because
		// createUI runs before this class's field initializers would.
		final Texture buyTexture = new Texture(512, 512, TextureOptions.BILINEAR);
		buyTextureRegions = new HashMap<String, TextureRegion>();
		buyTextureRegions.put(buyTexture_board, TextureRegionFactory.createFromAsset(buyTexture, context, "gfx/buy/board.png", 0, 0));
		// The text image is split into 1 column and 2 rows, and the yes and no images into 2
		// columns and 1 row; the y offsets 222, 304 and 366 stack the images down the texture.
		buyTextureRegions.put(buyTexture_text, TextureRegionFactory.createTiledFromAsset(buyTexture, context, "gfx/buy/text.png", 0, 222, 1, 2));
		buyTextureRegions.put(buyTexture_yes_2x1, TextureRegionFactory.createTiledFromAsset(buyTexture, context, "gfx/buy/yes.png", 0, 304, 2, 1));
		buyTextureRegions.put(buyTexture_no_2x1, TextureRegionFactory.createTiledFromAsset(buyTexture, context, "gfx/buy/no.png", 0, 366, 2, 1));
		engine.getTextureManager().loadTexture(buyTexture);
	}


	@Override
	public void updateUI(int countLoad) {}
	
    public TextureRegion getFireTextureRegion() {
		// Returns a clone, so each caller gets its own region instead of the stored one.
		return fireTextureRegion.clone();
	}

    public TextureRegion getTextureRegion(String id) {
        // A missing key only prints a stack trace; the method still returns null, so callers must
        // check the result.
        if (buyTextureRegions.get(id) == null) {
            new Exception(" Null TextureRegion: " + id).printStackTrace();
        }
        return buyTextureRegions.get(id);
    }
}
