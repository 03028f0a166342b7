// Stand-in for AndEngine's Engine: runs the update loop on the main Looper (Handler + SystemClock), holds the scene, camera and managers, and turns view touches into scene touches.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * While started, one update runs about every 1000/fps ms (60 fps here, see {@link LimitedFPSEngine}),
 * scheduled at absolute uptime targets so that N seconds of looper time give N * fps updates whose
 * elapsed times add up to N seconds. One update: queued {@link #runOnUpdateThread} runnables, the
 * engine's update handlers, the scene, then the camera.
 */
public class Engine {
	private static final int DEFAULT_FPS = 60;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final int mFramesPerSecond;
	private Scene mScene;

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();

	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			Engine.this.onTick();
		}
	};
	private boolean mRunning;
	private long mLastTickTime;
	private long mScheduleBaseTime;
	private long mScheduledFrames;

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, DEFAULT_FPS);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		if (pFramesPerSecond <= 0) {
			throw new IllegalArgumentException("pFramesPerSecond must be > 0");
		}
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mFramesPerSecond = pFramesPerSecond;
	}

	// ---- lifecycle ----

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			final long now = SystemClock.uptimeMillis();
			this.mLastTickTime = now;
			this.mScheduleBaseTime = now;
			this.mScheduledFrames = 0;
			this.scheduleNextTick(now);
		}
	}

	public void stop() {
		if (this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mTick);
		}
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	private void scheduleNextTick(final long pNow) {
		this.mScheduledFrames++;
		long next = this.mScheduleBaseTime + Math.round(this.mScheduledFrames * 1000.0 / this.mFramesPerSecond);
		if (next <= pNow) { /* fell behind: continue from now instead of bursting */
			this.mScheduleBaseTime = pNow;
			this.mScheduledFrames = 1;
			next = pNow + Math.round(1000.0 / this.mFramesPerSecond);
		}
		this.mHandler.postAtTime(this.mTick, next);
	}

	private void onTick() {
		if (!this.mRunning) {
			return;
		}
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTickTime) / 1000f;
		this.mLastTickTime = now;
		this.scheduleNextTick(now);
		this.onUpdate(secondsElapsed);
	}

	/** One engine update; normally called by the looper-driven loop. */
	protected void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(handler)) { /* skip handlers removed earlier in this update */
				handler.onUpdate(pSecondsElapsed);
			}
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		if (this.mCamera != null) {
			this.mCamera.onUpdate(pSecondsElapsed);
		}
	}

	// ---- scene, camera, handlers ----

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	/** Queues the runnable; it runs at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	// ---- managers ----

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		if (!this.mEngineOptions.getAudioOptions().needsMusic()) {
			throw new IllegalStateException("Music not enabled: EngineOptions.getAudioOptions().setNeedsMusic(true)");
		}
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		if (!this.mEngineOptions.getAudioOptions().needsSound()) {
			throw new IllegalStateException("Sound not enabled: EngineOptions.getAudioOptions().setNeedsSound(true)");
		}
		return this.mSoundManager;
	}

	// ---- touch ----

	/**
	 * Handles a touch on the render view at once: view pixels are stretched onto the camera
	 * (FillResolutionPolicy); the HUD gets it first in screen coordinates, then the scene in
	 * scene coordinates (offset by the camera's scroll). Only the primary pointer's
	 * down/move/up/cancel are passed on.
	 *
	 * @return true if the HUD or the scene consumed it.
	 */
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final int action = pEvent.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
				&& action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
			return false;
		}
		final Camera camera = this.mCamera;
		final float viewWidth = pView.getWidth();
		final float viewHeight = pView.getHeight();
		final float screenX = viewWidth > 0 ? pEvent.getX() * camera.getWidth() / viewWidth : pEvent.getX();
		final float screenY = viewHeight > 0 ? pEvent.getY() * camera.getHeight() / viewHeight : pEvent.getY();

		final HUD hud = camera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(new TouchEvent(action, screenX, screenY))) {
			return true;
		}
		final Scene scene = this.mScene;
		if (scene == null) {
			return false;
		}
		return scene.onSceneTouchEvent(new TouchEvent(action, camera.getXMin() + screenX, camera.getYMin() + screenY));
	}
}
