package com.elrato.blockswitcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The power-ups on the pause menu, paid with a stored charge or with stars. */
public class PowerUpTest extends GameHarness {

	/** Opens level n with the given stored values, pauses it and turns to the power-up page. */
	private void powerUpPage(int level, String key, int value) throws Exception {
		prefs().edit().putInt(key, value).commit();
		openLevel(level);
		game.back();
		game.tapOn("power_up_button");
		assertNotNull(game.find("walk_anywhere"));
	}

	private void resume() throws Exception {
		game.tapOn("continue"); // back to the pause page
		game.tapOn("continue");
		assertNull(game.find("pause_menu"));
	}

	@Test
	public void aStoredChargeIsUsedFirstAndSaidWithAnOkDialog() throws Exception {
		prefs().edit().putInt("star_count", 20).commit();
		powerUpPage(2, "walk_anywhere", 1);
		game.tapOn("walk_anywhere");
		assertNotNull(game.find("You can now walk anywhere!"));
		assertEquals(0, prefs().getInt("walk_anywhere", -1));
		game.tapOn("ok");
		assertNull(game.find("You can now walk anywhere!"));
		resume();
		walkTo(6, 3, 2); // a wall
		assertArrayEquals(new int[] { 6, 3 }, playerCell());
	}

	@Test
	public void starsBuyOpenDoorsAfterYes() throws Exception {
		powerUpPage(3, "star_count", 6);
		game.tapOn("open_all_doors");
		assertNotNull(game.find("Do you want to spend 6 stars?"));
		game.tapOn("yes");
		resume();
		walkTo(9, 5, 5); // through the blue circle door, as the red square
		game.waitSeconds(3);
		assertEquals(SceneManager.SceneType.SCENE_GAME_WON, sceneType());
	}

	@Test
	public void unlimitedMovesSpendNone() throws Exception {
		powerUpPage(2, "star_count", 5);
		game.tapOn("unlimited_moves");
		game.tapOn("yes");
		assertNotNull(game.find("Moves: Unlimited"));
		resume();
		walkTo(5, 3, 1);
		walkTo(4, 3, 1);
		walkTo(5, 3, 1);
		assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
		assertNotNull(game.find("Moves: Unlimited"));
	}

	@Test
	public void noClosesTheQuestionAndTooFewStarsAskNothing() throws Exception {
		powerUpPage(2, "star_count", 11);
		game.tapOn("walk_anywhere");
		assertNull(game.find("Do you want"));
		game.tapOn("open_all_doors");
		game.tapOn("no");
		assertNull(game.find("Do you want"));
		resume();
		walkTo(6, 3, 2);
		assertArrayEquals(new int[] { 4, 3 }, playerCell());
	}
}
