// Stand-in of the AndEngine fork: holds the camera, the current (root) scene and the managers.
// While started, a Handler on the main Looper steps a frame about every 16 ms with the seconds
// elapsed by SystemClock.uptimeMillis() (so Robolectric's clock drives game time). Touches from the
// view become TouchEvents in camera coordinates for the current scene. Nothing is rendered.
package org.anddev.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile Scene mScene;
	private Vibrator mVibrator;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			Engine.this.mHandler.postDelayed(this, FRAME_MILLIS);
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastTickMillis) / 1000f;
			Engine.this.mLastTickMillis = now;
			Engine.this.mScene.onUpdate(secondsElapsed);
		}
	};

	public Engine(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public void start() {
		if (this.mRunning)
			return;
		this.mRunning = true;
		this.mLastTickMillis = SystemClock.uptimeMillis();
		this.mHandler.postDelayed(this.mStep, FRAME_MILLIS);
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mStep);
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public int getSurfaceWidth() {
		return (int) this.mCamera.getWidth();
	}

	public int getSurfaceHeight() {
		return (int) this.mCamera.getHeight();
	}

	public boolean enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this.mVibrator != null;
	}

	public void disableVibrator() {
		this.mVibrator = null;
	}

	/** Vibrates only while a vibrator is enabled; otherwise does nothing. */
	public void vibrate(final long pMilliseconds) {
		if (this.mVibrator != null)
			this.mVibrator.vibrate(pMilliseconds);
	}

	/** Hands a touch on the view to the current scene, in camera coordinates. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		float x = pMotionEvent.getX();
		float y = pMotionEvent.getY();
		if (pView.getWidth() > 0 && pView.getHeight() > 0) {
			x = x * this.mCamera.getWidth() / pView.getWidth();
			y = y * this.mCamera.getHeight() / pView.getHeight();
		}
		return this.mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), x, y));
	}
}
