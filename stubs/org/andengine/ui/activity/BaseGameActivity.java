// Stand-in for AndEngine's BaseGameActivity: an Activity that builds the Engine from the game's options, shows a RenderSurfaceView and creates the game once that view is first laid out.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * onCreate: onCreateEngineOptions() -> onCreateEngine(options) -> fullscreen / orientation ->
 * onSetContentView(). When the RenderSurfaceView is first laid out with a non-zero size:
 * onCreateResources -> onCreateScene -> (scene set on the engine) -> onPopulateScene.
 * The engine is not started here: the game starts and stops it in onResume / onPause.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface, IRendererListener {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreated;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		this.mEngine = this.onCreateEngine(engineOptions);
		if (engineOptions.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (engineOptions.getScreenOrientation() != null) {
			this.setRequestedOrientation(engineOptions.getScreenOrientation().getActivityInfoOrientation());
		}
		this.onSetContentView();
	}

	@Override
	protected void onDestroy() {
		if (this.mEngine != null) {
			this.mEngine.stop();
		}
		super.onDestroy();
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		this.setContentView(this.mRenderSurfaceView, this.createSurfaceViewLayoutParams());
	}

	protected FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	}

	// ---- IRendererListener ----

	@Override
	public void onSurfaceCreated() {
		if (!this.mGameCreated) {
			this.mGameCreated = true;
			this.onCreateGame();
		}
	}

	@Override
	public void onSurfaceChanged(final int pWidth, final int pHeight) {
	}

	private void onCreateGame() {
		final OnPopulateSceneCallback populated = new OnPopulateSceneCallback() {
			@Override
			public void onPopulateSceneFinished() {
			}
		};
		final OnCreateSceneCallback sceneCreated = new OnCreateSceneCallback() {
			@Override
			public void onCreateSceneFinished(final Scene pScene) {
				BaseGameActivity.this.mEngine.setScene(pScene);
				try {
					BaseGameActivity.this.onPopulateScene(pScene, populated);
				} catch (final IOException e) {
					throw new RuntimeException(e);
				}
			}
		};
		final OnCreateResourcesCallback resourcesCreated = new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					BaseGameActivity.this.onCreateScene(sceneCreated);
				} catch (final IOException e) {
					throw new RuntimeException(e);
				}
			}
		};
		try {
			this.onCreateResources(resourcesCreated);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	// ---- engine access ----

	public Engine getEngine() {
		return this.mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	/** Queues the runnable for the start of the engine's next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
