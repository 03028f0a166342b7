package com.elrato.blockswitcher;

import android.content.SharedPreferences;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Base of the tests: the game in its host, on the 800 x 480 screen, driven as a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameHarness {

	protected final PlayHost game = new PlayHost();

	/** The game's stored progress and settings. */
	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("level_completion", 0);
	}

	protected static SceneManager.SceneType sceneType() {
		return SceneManager.getInstance().getCurrentSceneType();
	}

	/** Starts the game and waits for the main menu. */
	protected void startToMenu() throws Exception {
		game.start();
		game.waitSeconds(2.1f);
	}
}
