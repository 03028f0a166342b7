/*
 * AndEngine activity that sets up the engine and screen, then passes control to SceneManager.
 * onCreateEngineOptions and onCreateEngine configure the engine, and onSetContentView lays out the
 * render surface with the ads. onCreateResources fills the AssetManager singleton that every scene
 * reads, onCreateScene shows the splash, and onPopulateScene switches to the menu after two
 * seconds. Afterwards, pause and resume stop and restart the engine, window focus pauses or
 * resumes theme music, and the back key and activity results go to the current scene or
 * SceneManager.
 */
package com.elrato.blockswitcher;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity {

	// Global variables
	private SmoothCamera						camera;
	private AssetManager						resourcesManager;
	public RevMob 								revmob;
	public boolean useAppLovin = true;
	/**
	 * Gates creating and adding the banner view and changing its visibility in setAdVisibile; when
	 * false, adView stays null and is never touched.
	 */
	public boolean useAppLovinBanner = true;
	private InterstitialAd mInterstitial;
	private AppLovinAdView adView;

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// An 800 × 480 view; with FillResolutionPolicy below it is stretched to fill the whole
		// screen, so the aspect ratio is not kept.
		camera = new SmoothCamera(0, 0, 800, 480, 0, 0, 0);
		camera.setZClippingPlanes(-100, 100);

		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getRenderOptions().setDithering(true);
		return engineOptions;
	}

	// when the activity starts, we unpause the engine so that we can begin
	@Override
	protected void onResume() {
		super.onResume();

		if (mEngine != null)
			mEngine.start();
	}

	// when the activity pauses, we pause the game scene and stop the engine
	@Override
	protected void onPause() {
		super.onPause();

		if (mEngine != null) {
			// Only the game scene is paused before the engine stops; other scenes just stop
			// updating.
			if (SceneManager.getInstance().currentSceneType == SceneManager.SceneType.SCENE_GAME)
				SceneManager.getInstance().pauseGameScene();

			mEngine.stop();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
		}
		// super.onKeyDown is never called and false is returned for every key, so back handling
		// rests entirely on the current scene's onBackKeyPressed.
		return false;
	}

	// method executed after the user did some action in the menu or something
	// was done so that there is a change in the level
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10 arriving while level selection is showing refreshes the list; every
		// other result is ignored.
		if (requestCode == 10 && SceneManager.getInstance().currentSceneType == SceneManager.SceneType.SCENE_SELECTION) {
			SceneManager.getInstance().refreshLevelSelection();
		}
	}

	public void setAdVisibile(final boolean showAd) {
		// Android views may only be changed on the UI thread, so the work is posted there from
		// whichever thread calls this method.
		runOnUiThread(new Runnable() {
			public void run()
			{
				if (useAppLovinBanner) {
					adView.setVisibility(showAd ? View.VISIBLE : View.INVISIBLE);
				}
				mInterstitial.loadAd(new AdRequest.Builder().build());


				// The ad shows only if isLoaded is true right after the new load request;
				// otherwise this call shows nothing.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
			}
		});
	}

	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Pinned bottom-left and sized to its content; it is added after the render surface, so
		// the frame layout draws it on top.
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);

		AppLovinSdk appLovinSDK = AppLovinSdk.getInstance( this );



		if(useAppLovinBanner) {
			this.adView = new AppLovinAdView(appLovinSDK, AppLovinAdSize.BANNER, this);
			this.adView.loadNextAd();
		}

		// The interstitial is created and first loaded here, so setAdVisibile must not run before
		// the content view is set.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		mInterstitial.loadAd(new AdRequest.Builder().build());


		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// This override does not call the base content setup, so the render surface and its
		// renderer have to be created here.
		mRenderSurfaceView.setRenderer(mEngine, this);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		if(useAppLovinBanner) {
			frameLayout.addView(this.adView, adViewLayoutParams);
		}

		this.setContentView(frameLayout, frameLayoutLayoutParams);


	}

	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);

		// resourcesManager stays null until onCreateResources, so focus changes before that leave
		// the music alone.
		if (resourcesManager != null) {
			if (!pHasWindowFocus) {
				resourcesManager.pauseThemeMusic();
			} else {
				resourcesManager.resumeThemeMusic();

			}
		}

	}
	/**
	 * Logs a Base64 SHA digest of each signing certificate of a fixed package name; both
	 * exceptions are caught and ignored, so a failure logs nothing.
	 */
	public void printHashKey() {
		// Prints the hash of each signing key of the package
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.casynco.block_switcher",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("MY KEY:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		resourcesManager = AssetManager.getInstance();
		// Must run before any BaseScene is built, since scene constructors copy these four values
		// out of the singleton.
		resourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());

		AppLovinSdk.initializeSdk( getApplicationContext() );

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The handler unregisters itself first, so the menu is created once, 2 seconds
				// after the splash.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
			}
		}));

		// Reported finished right away; the switch to the menu happens later, from the timer.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

}
