package com.elrato.blockswitcher;

import org.andengine.entity.sprite.Sprite;

/**
 * First scene: the logo, centred on the camera, until the main menu is built.
 */
public class SplashScene extends BaseScene {

	private Sprite splash;

	@Override
	public void createScene() {
		splash = new Sprite(0, 0, resourcesManager.logo, vbom);
		splash.setPosition((camera.getWidth() - splash.getWidth()) / 2, (camera.getHeight() - splash.getHeight()) / 2);
		attachChild(splash);
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		splash.detachSelf();
		splash.dispose();
		this.dispose();
	}
}
