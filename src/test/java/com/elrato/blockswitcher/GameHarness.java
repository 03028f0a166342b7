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

	/**
	 * From a fresh start, opens level n (0 to 19, on the first page) through the level selection,
	 * with levels up to n unlocked, the tutorial already seen and the page liked.
	 */
	protected void openLevel(int n) throws Exception {
		prefs().edit().putInt("max_level", Math.max(n, prefs().getInt("max_level", 1))).putBoolean("tutPlayed", true)
				.putBoolean("liked", true).commit();
		startToMenu();
		game.tapOn("play");
		tapIcon(n);
		game.waitSeconds(1.1f);
	}

	/** Taps the icon of level n on the first page of the level selection. */
	protected void tapIcon(int n) throws Exception {
		game.tap(60 + 160 * (n % 5), 65 + 120 * (n / 5));
	}

	/** Taps cell (col, row) of the level's grid and lets the walk of the given number of cells end. */
	protected void walkTo(int col, int row, int cells) throws Exception {
		game.tap(col * 80 + 40, row * 80 + 40);
		game.waitSeconds(0.3f * cells + 0.3f);
	}

	/** The grid cell the player stands in, as {col, row}. */
	protected static int[] playerCell() {
		org.andengine.entity.primitive.Rectangle boat = sceneType() == SceneManager.SceneType.SCENE_HTP ? HowToPlayScene.playerBoat
				: GameScene.playerBoat;
		return new int[] { Math.round((boat.getX() - 10) / 80), Math.round((boat.getY() + 3) / 80) };
	}
}
