/*
 * Builds a scene that holds only a "Loading..." text in the middle of the camera. Back presses are
 * ignored, and disposal does nothing.
 */
package com.elrato.blockswitcher;

import org.andengine.entity.text.Text;

/**
 * Shown while the next level or the tutorial is being built.
 */
public class LoadingScene extends BaseScene {

	@Override
	public void createScene() {
		Text loading = new Text(0, 0, resourcesManager.font, "Loading...", vbom);
		// Centres the text: for a camera 800 wide, a text 200 wide gets x = (800 - 200) / 2 = 300.
		loading.setPosition((camera.getWidth() - loading.getWidth()) / 2, (camera.getHeight() - loading.getHeight()) / 2);
		attachChild(loading);
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene() {
	}
}
