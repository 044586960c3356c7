/*
 * Builds and shows the end-of-stage results panel: elapsed time, move and push counts each with a
 * percentage against the stage's best, the score, a gem for the level reached, and Replay and Next
 * buttons. The constructor fetches texture regions from the activity's resource manager and lays
 * out every sprite relative to one background sprite, so it needs a StageScore up front.
 * setStageScore refreshes the same text sprites for a new result, pauses the game clock, plays the
 * completion sound, animates the score counting up through runText and saves the map unless the
 * editor is active. destroy releases the cached regions before the scene's own teardown.
 */
package com.fenlaro.sokoban.ingame;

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
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class StageCompleteScene extends GUIScene{
	public static final String PUSHES = "Push :";
	public static final String MOVES = "Moves :";
	public static final String TIME = "Times :";
	public static final String SCORES = "Your Scores :";
		
	/**
	 * Y_OFF_SET is the background's top edge; the panel is centred in the camera width that lies
	 * right of the first X_OFF_SET pixels, see createUI.
	 */
	public static final int Y_OFF_SET = 47;
	public static final int X_OFF_SET = 180;	
	/**
	 * Sound keys passed to the resource manager's playSound: the first at the start of each
	 * count-up, the second when a stage result is shown.
	 */
	public static final String COUNT_NUMBER = "count_number";
	public static final String SOUND_COMPLETE_STAGE = "sound_complete_stage";
	public static final int X_PADDING = 34;
	/**
	 * Ids given to the two buttons created in createUI.
	 */
	public static final String REPLAY_BUTTON_ID = "REPLAY_BUTTON_9842";
	public static final String NEXT_BUTTON_ID = "NEXT_BUTTON_9842";
	private SokobanActivity mContext;
	private Engine mEngine;
	private InGameLayer ingameLayer;
	private FontTextureRegion mFont;
	
	private TiledTextureRegion pReplaygroundTextureRegion;		
	private TiledTextureRegion pNextTextureRegion;	
	
	private TiledTextureRegion pCompleteTextureRegion;	
	private TextureRegion pBackgroundTextureRegion;
	private TextureRegion titleTexttureRegion;
	private TextureRegion lvtitleTexttureRegion;
	private TextureRegion dividerTexttureRegion;
	private TiledTextureRegion medalTexttureRegion;	
	private TiledTextureRegion gemTexttureRegion;
	
	private ResouceManager ttMng;
	
	private TextSprite timeText;
	private TextSprite moveText;
	private TextSprite pushText;
	private AnimatedSprite gemSprite;

	private TextSprite scoreText;
	private StageScore mStageScore;
	/**
	 * Counter state for runText's timer: the value reached so far, set back to an empty string and
	 * 0 when a count-up reaches its target.
	 */
	private String mRunText = "";
	private int mRunValue = 0;
	/**
	 * Move and push efficiency in percent, computed as best * 100 / actual and capped at 100; both
	 * createUI and setStageScore recompute them.
	 */
	private int percentMove;
	private int percentPush;
	
	/**
	 * Fields are assigned before createUI because it reads ttMng, mStageScore and mFont; the given
	 * score's move and push counts must be nonzero because createUI divides by them.
	 */
	public StageCompleteScene(Engine engine,SokobanActivity context,InGameLayer ingameLayerIn,FontTextureRegion font, StageScore stageScore){		
		super(engine,"Stage Complete",2);
		mContext = context;
		ingameLayer = ingameLayerIn;
		mFont = font;
		mEngine = engine;
		ttMng = (ResouceManager)context.getGameResourceManager();
		mStageScore = stageScore;
		createUI();
		System.gc();
	}
	
	public void setStageScore(StageScore pStageScore){
		mStageScore = pStageScore;
		// Integer percentage: best 20 with 25 moves gives 2000 / 25 = 80; fewer moves than the
		// best, e.g. 18, gives 111, which the next line caps to 100. getMove() and getPush() must
		// be nonzero as divisors.
		percentMove = ((mStageScore.getBestMoves() * 100) / mStageScore.getMove());
		if(percentMove > 100) percentMove = 100;
		percentPush = ((mStageScore.getBestPushes() * 100) / mStageScore.getPush());
		if(percentPush > 100) percentPush = 100;
		
		// Overwrites the texts built in createUI, so one scene can show successive results.
		timeText.setText("" + mStageScore.getTime());
		moveText.setText(mStageScore.getMove() + "(" + percentMove + "%)");
		pushText.setText(mStageScore.getPush() + "(" + percentPush + "%)");
		scoreText.setText("" + mStageScore.getScore());
		
		// The engine's current scene must be a SokobanGameScene or the cast throws; its control
		// panel's clock is paused so the time stops while the results show.
		SokobanGameScene scene = (SokobanGameScene)mEngine.getScene();
		LeftControlPanelLayer mPanel = scene.getControlPanel();
		mPanel.pauseClock();
		/** play sound complete game */
		mContext.getGameResourceManager().playSound(SOUND_COMPLETE_STAGE);
		
		// Counts scoreText up from 0 to the score in steps of 1, replacing the value set just
		// above once per tick.
		runText(mStageScore.getScore(),1,scoreText,"");
		// Gem tile index is level - 1, so levels are 1-based: level 1 shows tile 0.
		gemSprite.setCurrentTileIndex(mStageScore.getLevel()-1);
		/** save complete level */
		if(!SokobanActivity.isEditor){
			ingameLayer.saveMapToDatabase();
		}
	}
	
	private void createUI(){
		initTextureRegion();
		
		// Centres the background right of X_OFF_SET: with a camera 800 wide and a background 400
		// wide, x = (620 / 2 + 180) - 200 = 290. Every other element is placed at an offset from
		// this sprite, so moving it moves the whole panel.
		Sprite background = new Sprite(((SokobanActivity.CAMERA_WIDTH - X_OFF_SET) / 2 + X_OFF_SET) - pBackgroundTextureRegion.getWidth() / 2,Y_OFF_SET, pBackgroundTextureRegion);		
		// The background goes on the bottom layer so the labels, texts and buttons added to the
		// top layer draw over it.
		getBottomLayer().addEntity(background);
		getTopLayer().addEntity(new Sprite(background.getX() + X_PADDING,background.getY() +9,titleTexttureRegion));
		
		getTopLayer().addEntity(new Sprite(background.getX() + X_PADDING,background.getY() +52,ttMng.getTextureRegion("lpTimeTextureRegion")));
		// Value texts share the x offset 205 and line up with their label rows at y +52, +93, +132
		// and +268.
		timeText = new TextSprite(background.getX() + 205, background.getY() +52,""+mStageScore.getTime(), mFont,10);
		getTopLayer().addEntity(timeText);
		
		getTopLayer().addEntity(new Sprite(background.getX() + X_PADDING,background.getY() +93,ttMng.getTextureRegion("lpMoveTextureRegion")));
		percentMove = ((mStageScore.getBestMoves() * 100) / mStageScore.getMove());
		if(percentMove > 100) percentMove = 100;
		moveText = new TextSprite(background.getX() + 205, background.getY() +93,""+mStageScore.getMove() + " ("+ percentMove +"%)", mFont,25);		
		getTopLayer().addEntity(moveText);

		getTopLayer().addEntity(new Sprite(background.getX() + X_PADDING,background.getY() +132,ttMng.getTextureRegion("lpPushTextureRegion")));
		percentPush = ((mStageScore.getBestPushes() * 100) / mStageScore.getPush());
		if(percentPush > 100) percentPush = 100;
		pushText = new TextSprite(background.getX() + 205, background.getY() +132,""+mStageScore.getPush() + " ("+ percentPush +"%)", mFont,25);		
		
		getTopLayer().addEntity(pushText);		

		getTopLayer().addEntity(new Sprite(background.getX() + X_PADDING,background.getY() +165,dividerTexttureRegion));
		getTopLayer().addEntity(new Sprite(background.getX() + X_PADDING + 18,background.getY() +176,ttMng.getTextureRegion("lpGetGemStoneTextureRegion")));
		
		getTopLayer().addEntity(new Sprite(background.getX() + X_PADDING + 26,background.getY() +268,ttMng.getTextureRegion("lpYourScoreTextureRegion")));
		scoreText = new TextSprite(background.getX() + 205, background.getY() +268,""+mStageScore.getScore(), mFont,15);
		getTopLayer().addEntity(scoreText);
		
		// Both buttons first hide the stage-pass panel, then ask the in-game layer to restart or
		// advance; they sit on one row at y +306.
		Button replayButton = new Button(mContext, background.getX() + 25, background.getY() +306, pReplaygroundTextureRegion, "", null );
		replayButton.setId(REPLAY_BUTTON_ID);
		this.addComponentToTopLayer(replayButton);
		replayButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerforment(Component source,
					TouchEvent pSceneMotionEvent) {
				ingameLayer.hideStagePass();
				ingameLayer.replayStage();
			}			
		});
		
		Button nextButton = new Button(mContext,background.getX() + 177, background.getY() + 306,
				pNextTextureRegion, "", null );
		nextButton.setId(NEXT_BUTTON_ID);
		this.addComponentToTopLayer(nextButton);
		nextButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerforment(Component source,
					TouchEvent pSceneMotionEvent) {				
				ingameLayer.hideStagePass();
				ingameLayer.nextStage();		
			}			
		});
		
		// Centred horizontally on the background: x = bg.x + (bg width - tile width) / 2, e.g.
		// (400 - 64) / 2 = 168 in from its left edge.
		gemSprite = new AnimatedSprite(background.getX()+(background.getWidth() -gemTexttureRegion.getTileWidth())/2,background.getY()+ 208,gemTexttureRegion);
		getTopLayer().addEntity(gemSprite);
		
	}
	
	/**
	 * Cached regions are released before the scene's own teardown.
	 */
	@Override
	public void destroy() {		
		destroyCache();
		super.destroy();
	}
	/**
	 * Drops five entries from the resource manager's cache by key and destroys the complete,
	 * level-title and medal regions held in fields.
	 */
	public void destroyCache(){
		ttMng.destroyCacheTextureRegion("lpBackgroundTextureRegion");
		ttMng.destroyCacheTextureRegion("lpCompleteTextureRegion");
		ttMng.destroyCacheTextureRegion("lpTitleTexttureRegion");
		ttMng.destroyCacheTextureRegion("lpDividerTexttureRegion");
		ttMng.destroyCacheTextureRegion("lpMedalTextureRegion");
		pCompleteTextureRegion.destroy();
		
		lvtitleTexttureRegion.destroy();
		medalTexttureRegion.destroy();
	}
	/**
	 * Button, gem, complete and medal regions are cast to TiledTextureRegion, so the manager must
	 * hold tiled regions under those keys or the cast throws; the label regions are fetched
	 * directly in createUI.
	 */
	private void initTextureRegion(){
		pBackgroundTextureRegion =	ttMng.getTextureRegion("lpBackgroundTextureRegion");
		pNextTextureRegion					= (TiledTextureRegion)ttMng.getTextureRegion("lpNextTextureRegion");
		pReplaygroundTextureRegion			= (TiledTextureRegion)ttMng.getTextureRegion("lpReplaygroundTextureRegion");
		
		titleTexttureRegion				= ttMng.getTextureRegion("spTitleTexttureRegion");
		dividerTexttureRegion				= ttMng.getTextureRegion("lpDividerTexttureRegion");
		gemTexttureRegion			= (TiledTextureRegion)ttMng.getTextureRegion("lpGemTexttureRegion");
		pCompleteTextureRegion				= (TiledTextureRegion)ttMng.getTextureRegion("lpCompleteTextureRegion");
		lvtitleTexttureRegion				= ttMng.getTextureRegion("lpTitleTexttureRegion");
		medalTexttureRegion					= (TiledTextureRegion)ttMng.getTextureRegion("lpMedalTextureRegion");
		
	}
	
	
	/**
	 * Adds count to mRunValue on each timer tick until mRunValue reaches max. The last text is the
	 * first value of mRunValue at or above max, followed by txtFinal, so a step above 1 can end past
	 * max.
	 */
	private void runText(final int max,final int count,final TextSprite mText, final String txtFinal){
		// The count sound plays once per count-up, at its start, not on each tick.
		mContext.getGameResourceManager().playSound(COUNT_NUMBER);
		// A 0.001 s timer re-armed on each tick, so the count advances about once per frame, using
		// the scene's mRunValue and mRunText. Example: max 3, count 1 shows 0, 1, 2, then 3 plus
		// txtFinal and stops. With max 0 or below the first tick shows 0 and stops.
		this.registerPreFrameHandler(new TimerHandler(0.001f, new ITimerCallback() {                      

		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	// The string to be run based on the variable mRunValue
		    	mRunText = "" + mRunValue;
		    	if(mRunValue >= max)
		    	{	            mText.setText(mRunText + txtFinal);
		            mRunText = "";                	
		            mRunValue=0;
		            // The handler removes itself once the target is shown, leaving mRunValue at 0
		            // for the next run.
		            unregisterPreFrameHandler(pTimerHandler);
		    	}
		    	else
		    	{	            mText.setText(mRunText);
		            mRunValue+=count;
		            // reset re-arms the timer; without it the handler would fire only once.
		            pTimerHandler.reset();
		    	}       		    	
		    }                   
		})); 
	}
}
