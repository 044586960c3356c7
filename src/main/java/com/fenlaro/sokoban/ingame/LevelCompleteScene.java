/*
 * Builds the level-complete screen shown over the game. The constructor reads the player's total
 * score, the map's best possible total and the play time from the game status manager, then lays
 * out sprites relative to one background sprite. It schedules the completion sound 1.5 seconds
 * later. The ratio of score to best total picks a medal, which sets both the medal label and the
 * medal tile, and is also written back to the status manager. The next button hides the stage-pass
 * overlay, submits a score for the current status type and switches to the map collection scene.
 */
package com.fenlaro.sokoban.ingame;

import android.os.Handler;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;
import com.fenlaro.sokoban.resource.ResouceManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LevelCompleteScene extends GUIScene {

    public static final String         CONGRATULATION       = "Congratulation!!!";
    public static final String         TOTAL_SCORE          = "Total score :";
    public static final String         TOTAL_TIME           = "Total time :";
    public static final String         TIME                 = "Times :";
    /**
     * The background's x is (CAMERA_WIDTH - X_OFF_SET) / 2 + X_OFF_SET - width / 2, which centres
     * it in the area right of the first 180 pixels; Y_OFF_SET is its top edge.
     */
    public static final int            X_OFF_SET            = 180;
    public static final int            Y_OFF_SET            = 47;
    public static final int            SCORE_DIVIER         = 10000;
    /**
     * These values are used directly as tile indexes into the medal tiled texture, so their order
     * must match the frame order in that texture.
     */
    public static final int            MEDAL_GOLD           = 2;
    public static final int            MEDAL_SILVER         = 1;
    public static final int            MEDAL_BRONZE         = 0;
    public static final String         BRONZE               = "bronze";
    public static final String         GOLD                 = "gold";
    public static final String         SILVER               = "silver";
    public static final String         NEXT_BUTTON_ID       = "NEXT_BUTTON_9842";
    public static final String         SOUND_COMPLETE       = "sound_complete";
    private TextureRegion              pBackgroundTextureRegion;
    private TextureRegion              titleTexttureRegion;
    private TextureRegion              dividerTexttureRegion;
    private TiledTextureRegion         pCompleteTextureRegion;
    private TiledTextureRegion         medalTexttureRegion;
    private Sprite                     medalText;
    private InGameLayer                ingameLayer;
    /**
     * Set only as a side effect of getMedalByScore, so that call must run before the medal tile
     * index is applied in createUI.
     */
    private int                        medal;
    private AnimatedSprite             medalSprite;
    private ResouceManager             ttMng;
    private GameStatusManager          mGameStatus;
    private FontTextureRegion          mFont;
    private SokobanActivity            mContext;
    private int                        totalScore;
    private String                     timePlay;
    private int                        totalBestScoreMap;

    public LevelCompleteScene(Engine mEngine, SokobanActivity context, InGameLayer ingameLayer, FontTextureRegion font) {

        super(mEngine, "Level Complete", 2);

        this.ingameLayer = ingameLayer;
        this.mFont = font;
        this.mContext = context;
        // The score, best total and time are read once here, and createUI uses them to pick the
        // medal, so they must be loaded before createUI runs; later status changes do not refresh
        // this screen.
        this.mGameStatus = context.getGameStatusManager();
        totalScore = mGameStatus.getTotalPointPlayer();
        totalBestScoreMap = mGameStatus.getTotalBestPointMap();
        timePlay = mGameStatus.getTotalTimePlay();
        ttMng = (ResouceManager) mContext.getGameResourceManager();
        createUI();
        Handler mHandler = new Handler();
        Runnable playCompleteSound = new Runnable() {

            @Override
            public void run() {

                mContext.getGameResourceManager().playSound(SOUND_COMPLETE);
            }
        };
        // The sound is delayed by 1500 ms through a Handler bound to the constructing thread's
        // Looper.
        mHandler.postDelayed(playCompleteSound, 1500);
        addListenner();
        System.gc();
    }

    private void addListenner() {

    }

    private void createUI() {

        initTextureRegion();
        // Example: with a camera width of 800 and a 400-wide background, x = (800 - 180) / 2 + 180
        // - 200 = 290.
        Sprite backGround = new Sprite((SokobanActivity.CAMERA_WIDTH - X_OFF_SET) / 2 + X_OFF_SET
                - pBackgroundTextureRegion.getWidth() / 2, Y_OFF_SET,
                pBackgroundTextureRegion);
        getBottomLayer().addEntity(backGround);

        getTopLayer().addEntity(
                new Sprite(backGround.getX() + 34, backGround.getY() + 9, titleTexttureRegion));

        getTopLayer().addEntity(
                new Sprite(backGround.getX() + 35, backGround.getY() + 76,
                        ttMng.getTextureRegion("lpTotalTextureRegion")));

        getTopLayer().addEntity(
                new TextSprite(backGround.getX() + 180, backGround.getY() + 76, timePlay,
                        mFont, 20));
        getTopLayer().addEntity(
                new Sprite(backGround.getX() + 35, backGround.getY() + 115,
                        ttMng.getTextureRegion("lpTotalScoreTextureRegion")));

        getTopLayer().addEntity(
                new TextSprite(backGround.getX() + 180, backGround.getY() + 115, totalScore + "", mFont, 20));

        getTopLayer().addEntity(
                new Sprite(backGround.getX() + 35, backGround.getY() + 151, dividerTexttureRegion));

        // Only "bronze" and "silver" are matched explicitly; every other result falls through to
        // the gold label texture.
        String medalString = getMedalByScore();
        if (medalString.equals(BRONZE)) {
            medalString = "lpBronzeTextureRegion";
        } else if (medalString.equals(SILVER)) {
            medalString = "lpSilverTextureRegion";
        } else {
            medalString = "lpGoldTextureRegion";
        }
        medalText = new Sprite(backGround.getX() + 64, backGround.getY() + 166,
                ttMng.getTextureRegion(medalString));

        // The x given to the constructor is replaced here so the label is centred on the
        // background (background x + half its width - half the label width), keeping the original
        // y.
        medalText
                .setPosition(
                        backGround.getX() + pBackgroundTextureRegion.getWidth() / 2
                                - medalText.getWidth() / 2f,
                        medalText.getY());
        getTopLayer().addEntity(medalText);

        medalSprite = new AnimatedSprite(backGround.getX() + 130, backGround.getY() + 190,
                medalTexttureRegion);

        medalSprite.setCurrentTileIndex(medal);
        // Uses the tile width, not the whole region's width, because the tiled region holds all
        // medal frames side by side.
        medalSprite.setPosition(backGround.getX() + pBackgroundTextureRegion.getWidth() / 2
                - medalTexttureRegion.getTileWidth() / 2, medalSprite.getY());
        getTopLayer().addEntity(medalSprite);

        getTopLayer().addEntity(
                new Sprite(backGround.getX() + 75, backGround.getY() + 276,
                        ttMng.getTextureRegion("lpCongratulationTextureRegion")));
        /**
         * Buid completeButton
         */
        Button completeButton = new Button(mContext, backGround.getX() + 103,
                backGround.getY() + 314, pCompleteTextureRegion, "", null);
        completeButton.setId(NEXT_BUTTON_ID);
        // Centres the button horizontally on the background in the same way as the medal label.
        completeButton.setPosition(
                backGround.getX() + pBackgroundTextureRegion.getWidth() / 2
                        - completeButton.getWidth() / 2f, completeButton.getY());
        addComponentToTopLayer(completeButton);

        /**
         * add event
         */
        completeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerforment(final Component component,
                                         final TouchEvent pSceneMotionEvent) {

                ingameLayer.hideStagePass();
                String type = mGameStatus.getCurrentStatus().getType();
                // The submitted value is the second entry of the returned array, so that array
                // must hold at least two entries for this type.
                int arr[] = mGameStatus.getAllScoreInfo(type);
                mContext.submitScore(arr[1], type);
                ingameLayer.getContext().setScene("mapCollectionScene");
            }
        });
    }

    @Override
    public void destroy() {

        super.destroy();

    }

    private String getMedalByScore() {

        // The float cast avoids integer division: 950 / 1000 would give 0 as ints. Example: a
        // score of 960 against a best of 1000 gives 96, which is gold. A score of 950 gives 95,
        // which is silver because 95 is not above 95. A score of 600 gives 60, which is bronze. A
        // best total of 0 gives Infinity for a positive score, which is gold, or NaN for 0 / 0,
        // which fails both comparisons and gives bronze.
        float rate = ((float) totalScore / totalBestScoreMap) * 100;

        String result;
        if (rate > 95) {
            // Each branch records the medal in the status manager, so building this screen also
            // saves the result.
            mGameStatus.updateStatus(GOLD);
            medal = MEDAL_GOLD;
            result = GOLD;
        } else if (rate > 60 && rate <= 95) {
            mGameStatus.updateStatus(SILVER);
            medal = MEDAL_SILVER;
            result = SILVER;
        } else {
            mGameStatus.updateStatus(BRONZE);
            medal = MEDAL_BRONZE;
            result = BRONZE;
        }
        return result;
    }

    private void initTextureRegion() {

        pBackgroundTextureRegion = ttMng.getTextureRegion("lpBackgroundTextureRegion");
        // These keys must be registered as tiled regions, or the casts throw ClassCastException.
        pCompleteTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("lpCompleteTextureRegion");
        titleTexttureRegion = ttMng.getTextureRegion("lpTitleTexttureRegion");
        dividerTexttureRegion = ttMng.getTextureRegion("lpDividerTexttureRegion");
        medalTexttureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lpMedalTextureRegion");
    }
}
