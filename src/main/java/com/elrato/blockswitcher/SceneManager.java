/*
 * Single shared coordinator that switches the engine between splash, menu, level-selection,
 * how-to-play, loading and game scenes, loading or unloading each scene's assets through
 * AssetManager around each switch. setScene(BaseScene) keeps the engine's scene, currentScene and
 * currentSceneType together; the transition methods call it and then often overwrite
 * currentSceneType explicitly. Scenes live in fields and are disposed and nulled when left, so
 * call order matters. A new scene is shown before the old one is disposed, and loadMenuScene and
 * refreshLevelSelection expect levelSelectionScene to exist.
 */
package com.elrato.blockswitcher;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager {

	public static enum SceneType {
		SCENE_SPLASH, SCENE_OPTIONS, SCENE_MENU, SCENE_GAME_FAILED, SCENE_GAME_WON, SCENE_GAME, SCENE_LOADING, SCENE_SELECTION, SCENE_HTP, SCENE_ABOUT
	}

	public SceneType currentSceneType = SceneType.SCENE_SPLASH;

	private BaseScene splashScene;
	public MainMenuScene menuScene;
	public LevelSelectionScene levelSelectionScene;
	public GameScene gameScene;
	public HowToPlayScene howToPlay;
	private BaseScene loadingScene;
	private BaseScene currentScene;

	/**
	 * Built when the class is first loaded, and the engine field reads AssetManager at that
	 * moment. AssetManager must therefore already hold the engine before getInstance is first
	 * called.
	 */
	private final static SceneManager INSTANCE = new SceneManager();
	private final Engine engine = AssetManager.getInstance().engine;

	public void setScene(BaseScene scene) {
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}

	/**
	 * Only five types are mapped. Options, failed, won, how-to-play and about fall to default and
	 * leave the current scene unchanged.
	 */
	public void setScene(SceneType sceneType) {
		switch (sceneType) {
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		case SCENE_SELECTION:
			setScene(levelSelectionScene);
			break;
		case SCENE_MENU:
			setScene(menuScene);
			break;
		case SCENE_GAME:
			setScene(gameScene);
			break;
		case SCENE_LOADING:
			setScene(loadingScene);
			break;
		default:
			break;
		}
	}

	/**
	 * The splash scene reaches the engine through the creation callback rather than setScene, so
	 * currentSceneType stays at its initial SCENE_SPLASH.
	 */
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		AssetManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	public void loadMenuScene() {
		AssetManager.getInstance().activity.setAdVisibile(true);
		AssetManager.getInstance().loadMenuTextures();
		setScene(menuScene);
		currentSceneType = SceneType.SCENE_MENU;
		AssetManager.getInstance().unloadLevelSelectionTextures();
		levelSelectionScene.disposeScene();
		levelSelectionScene = null;
	}

	public void createMenuScene() {
		AssetManager.getInstance().loadMenuResources();
		menuScene = new MainMenuScene();
		currentSceneType = SceneType.SCENE_MENU;
		setScene(menuScene);
		// Coming from level selection, its scene and textures are released and the HUD is
		// detached. Otherwise the splash scene is disposed, so the first call after startup tears
		// down the splash.
		if (levelSelectionScene != null) {
			levelSelectionScene.disposeScene();
			AssetManager.getInstance().camera.setHUD(null);
			AssetManager.getInstance().unloadLevelSelectionTextures();
		} else {

			disposeSplashScene();
		}
	}

	private void disposeSplashScene() {
		AssetManager.getInstance().unloadSplashScreen();
		splashScene.disposeScene();
		splashScene = null;
	}

	/**
	 * Replaces the game with a fresh level-selection scene. loadLevelSelectionTextures also
	 * disposes menuScene and unloads menu textures, so a menu must have been created earlier.
	 */
	public void finishGameScene(Engine mEngine) {
		gameScene.disposeScene();
		gameScene = null;
		currentSceneType = SceneType.SCENE_SELECTION;
		loadLevelSelectionTextures();
		AssetManager.getInstance().unloadGameTextures();
	}

	public void finishHowToPlayScene() {
		howToPlay.disposeScene();
		howToPlay = null;
		currentSceneType = SceneType.SCENE_MENU;
		AssetManager.getInstance().loadMenuTextures();
		setScene(menuScene);
		AssetManager.getInstance().unloadHowToPlayTextures();

	}

	public void loadHowToPlayScene() {
		loadingScene = new LoadingScene();
		setScene(loadingScene);
		// The loading scene is shown first and the heavy work runs one second later. The handler
		// unregisters itself at once, so the load happens a single time.
		engine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				engine.unregisterUpdateHandler(pTimerHandler);
				// How-to-play reuses the game resources. The loading scene and menu textures are
				// released only after the new scene is shown.
				AssetManager.getInstance().loadGameResources();
				howToPlay = new HowToPlayScene();
				howToPlay.startLevel();
				setScene(howToPlay);
				currentSceneType = SceneType.SCENE_HTP;
				AssetManager.getInstance().unloadLoadingScene();
				AssetManager.getInstance().unloadMenuTextures();
			}
		}));
	}
	

	public void loadGameScene(final Engine mEngine, final int level) {
		loadingScene = new LoadingScene();
		setScene(loadingScene);

		mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				AssetManager.getInstance().loadGameResources();
				gameScene = new GameScene();
				gameScene.startLevel(level);

				setScene(gameScene);
				currentSceneType = SceneType.SCENE_GAME;
				// Level selection is released only if it still exists, so this path also works
				// when the game is started without it.
				if (levelSelectionScene != null) {
					AssetManager.getInstance().unloadLevelSelectionTextures();
					levelSelectionScene.disposeScene();
					levelSelectionScene = null;
				}

			}
		}));
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	public void startLevel(int level) {

	}

	/**
	 * Rebuilds the selection scene from scratch, disposing the old one first. Resources are loaded
	 * again but not unloaded here.
	 */
	public void refreshLevelSelection() {
		levelSelectionScene.disposeScene();
		levelSelectionScene = null;
		AssetManager.getInstance().loadLevelSelectionResources();
		levelSelectionScene = new LevelSelectionScene();
		setScene(levelSelectionScene);
		currentSceneType = SceneType.SCENE_SELECTION;
	}

	public void loadLevelSelectionTextures() {
		AssetManager.getInstance().loadLevelSelectionResources();
		levelSelectionScene = new LevelSelectionScene();
		setScene(levelSelectionScene);
		currentSceneType = SceneType.SCENE_SELECTION;
		menuScene.disposeScene();
		AssetManager.getInstance().unloadMenuTextures();
	}

	public void refreshMainMenu() {
		menuScene.refreshMainMenu();
	}

	public void pauseGameScene() {
		// Pauses only while the recorded type is SCENE_GAME, which loadGameScene sets once
		// gameScene exists.
		if (currentSceneType == SceneType.SCENE_GAME) {
			gameScene.levelPause();
		}
	}
}
