/*
 * On-screen mm:ss clock for a game scene, showing a label beside the clock image. In master mode
 * it counts down from 3 minutes, and in other modes it counts up from zero. A one-second repeating
 * timer on the scene formats playTime into mTime, shows it and then steps playTime by countTime
 * (-1 or +1). When the countdown shows 00:00, it opens the lose scene instead of stepping. Pause
 * removes the timer and resume installs a new one from the stored playTime, so time is kept across
 * a pause.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ContainerSprite;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ClockSprite extends ContainerSprite{
	private static final int TOTAL_MINUTE_EXAMPLE = 3; 

	
	private static final float OFFSET_X = 59;
	private String mTime;
	private Engine mEngine;
	private SokobanActivity mContext;
	private SokobanGameScene mScene;
	private int playTime;
	private int countTime;
	private TextSprite text;
	private String mMode;
	private float height;
	private static final String MASTER = "master";
	private static final String BEGIN_CLOCK = "00:00";

	/**
	 * Gives elapsed seconds in both modes by parsing the displayed text. Example: master showing
	 * 02:15 is 180 minus 135, which is 45, and a count-up showing 02:15 gives 135.
	 */
	public int getTotalSecond(){
		String[]mStr= getTime().split(":");
		final String minuteStr=mStr[0];
		final String secondStr=mStr[1];
		int currentMinute=Integer.parseInt(minuteStr,10);
		int currentSecond=Integer.parseInt(secondStr,10);
		return mMode.equals(MASTER)? (TOTAL_MINUTE_EXAMPLE * 60) - (currentMinute * 60 + currentSecond) : currentMinute * 60 + currentSecond;
	}
	
	public ClockSprite(float pX, float pY, float pWith, float pHeight, TiledTextureRegion pTiledTextureRegion,
			String time, String typeMode, FontTextureRegion mFont2,
			Engine engine, SokobanActivity context, SokobanGameScene scene) {
		super(pX, pY, pTiledTextureRegion);
		height=pTiledTextureRegion.getHeight();
		this.mEngine= engine;
		this.mContext=context;
		this.mScene=scene;
		this.mTime=time;
		this.mMode=typeMode;
		if(mFont2 != null && time != null){
			text=new TextSprite(OFFSET_X,(height-mFont2.getHeight())/2f,mTime, mFont2, 10);			
		}
		this.addEntity(text, OFFSET_X,(height-mFont2.getHeight())/2f);

		// The first tick comes one second after this, so until then the label shows the time
		// string passed in.
		beginTime();	
	}
	
	private void beginTime() {
		// master mode counts down from the time limit, other modes count up
		if(mMode.equals(MASTER)){
			setPlayTime(TOTAL_MINUTE_EXAMPLE * 60);
			setCountTime(-1);
		}
		else{
			setPlayTime(0);
			setCountTime(1);
		}
		// Stores the start values and installs the ticking timer.
		setTime(getPlayTime(),getCountTime());
	}

	public ClockSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final String time,final String typeMode, FontTextureRegion mFont2,final Engine engine,final SokobanActivity context,final SokobanGameScene scene) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion, time,typeMode, mFont2,engine,context,scene);
	}


	@Override
	public void destroy() {
		text.destroy();
		super.destroy();
	}
	private int getCountTime() {
		return countTime;
	}


	private int getPlayTime() {
		return playTime;
	}


	public String getTime() {
		return mTime;
	}


	public void pauseTime() {
		// Removing the timer stops ticking. playTime keeps its value, so resumeTime continues from
		// there.
		mScene.clearPreFrameHandlers();
		text.setText(mTime);
	}


	public void restartTime() {
		beginTime();
	}
	public void resumeTime() {
		setTime(getPlayTime(),getCountTime());
	}

	private void setCountTime(int countTime) {
		this.countTime = countTime;
	}
	private void setPlayTime(int playTime) {
		this.playTime = playTime;
	}
	
	private void setTime(int pTimePlay, final int pCountTime) {
		setPlayTime(pTimePlay);
		setCountTime(pCountTime);
		// Clearing first keeps a single timer running when this is called again from restart or
		// resume.
		mScene.clearPreFrameHandlers();
		mScene.registerPreFrameHandler(new TimerHandler(1, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Resetting makes the one-second timer fire again every second.
				pTimerHandler.reset();		
				int minute=playTime/60;
				int second=playTime%60;
				// Single-digit parts get a leading zero. Example: playTime 125 gives minute 2 and
				// second 5, shown as 02:05.
				if(String.valueOf(minute).length()==1 && String.valueOf(second).length()==1){
					mTime="0"+minute+":"+"0"+second;
				}
				else if(String.valueOf(minute).length()==1 && String.valueOf(second).length()==2){
					mTime="0"+minute+":"+second;
				}
				else if(String.valueOf(minute).length()==2 && String.valueOf(second).length()==1){
					mTime=minute+":"+"0"+second;
				}
				else{
					mTime=(String.valueOf(minute))+":"+(String.valueOf(second));
				}
				// Reached only in master mode at zero, where playTime is not stepped, so the count
				// stops there.
				if(getTime().equals(BEGIN_CLOCK) && mMode.equals(MASTER)){
					text.setText(mTime);					
					LoseScene mLoseScene=new LoseScene( mEngine,  mContext);
					mScene.setChildScene(mLoseScene);
				}
				else{
					text.setText(mTime);
					// The value shown is the current playTime, and the step applies to the next
					// tick.
					playTime=playTime+countTime; 
				}
				
			}
		}));
	}
}
