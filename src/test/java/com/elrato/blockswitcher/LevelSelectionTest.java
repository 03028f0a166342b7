/*
 * Checks the level selection through taps and swipes. It covers the icon count and page labels,
 * and how max_level and stored high scores show on the icons. It also covers the one-second load
 * of an open level, the tutorial on level 1's first tap, and the like prompt on the bonus icon at
 * index 0.
 */
package com.elrato.blockswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

/** The level selection, its pages, locks and scores, and opening a level. */
public class LevelSelectionTest extends GameHarness {

	private void openSelection() throws Exception {
		startToMenu();
		game.tapOn("play");
	}

	private PlayHost.Seen icon(int n) {
		for (PlayHost.Seen seen : game.onScreen()) {
			// Icons sit five to a row, 160 px apart across and 120 down, from (10, 10). Level 7 is
			// at x = 10 + 160 * 2 = 330, y = 10 + 120 * 1 = 130. tapIcon taps 50 px right of and
			// 55 px below that corner.
			if (seen.name.equals("lvl_icon") && seen.x == 10 + 160 * (n % 5) && seen.y == 10 + 120 * (n / 5)) {
				return seen;
			}
		}
		return null;
	}

	@Test
	public void fiftyOneIconsOnThreePagesTurnedBySwipes() throws Exception {
		openSelection();
		LevelSelectionScene scene = SceneManager.getInstance().levelSelectionScene;
		int icons = 0;
		// Counts every TiledSprite child of the scene, off-screen pages included, so all three
		// pages add up to 51.
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof TiledSprite) {
				icons++;
			}
		}
		assertEquals(51, icons);
		assertNotNull(game.find("1/3"));
		assertNotNull(game.find("bonus_icon"));

		// A downward swipe turns to the next page. On the last page a further one leaves 3/3, and
		// an upward swipe goes back a page.
		game.swipe(780, 100, 780, 400);
		game.waitSeconds(1);
		assertNotNull(game.find("2/3"));
		assertNotNull(game.find("20"));
		game.swipe(780, 100, 780, 400);
		game.waitSeconds(1);
		assertNotNull(game.find("3/3"));
		assertNotNull(game.find("50"));
		game.swipe(780, 100, 780, 400);
		assertNotNull(game.find("3/3"));
		game.swipe(780, 400, 780, 100);
		game.waitSeconds(1);
		assertNotNull(game.find("2/3"));
	}

	@Test
	public void backFromALaterPageShowsTheWholeMainMenu() throws Exception {
		openSelection();
		game.swipe(780, 100, 780, 400);
		game.waitSeconds(1);
		assertNotNull(game.find("2/3"));
		game.back();
		assertEquals(SceneManager.SceneType.SCENE_MENU, sceneType());
		for (String item : new String[] { "play", "like_us", "how_to_play", "options" }) {
			assertNotNull(item, game.find(item));
		}
		game.tapOn("play");
		assertNotNull(game.find("1/3"));
	}

	@Test
	public void levelsAboveMaxLevelAreLockedAndHighScoresShow() throws Exception {
		prefs().edit().putInt("max_level", 3).putInt("2highscore", 1234).commit();
		openSelection();
		// With max_level 3, icon 3 is opaque with tile 1, and icon 4 is half transparent with tile
		// 0. Tapping icon 4 leaves the selection in place.
		assertEquals(1f, icon(3).alpha, 0);
		assertEquals(1, icon(3).tile);
		assertEquals(0.5f, icon(4).alpha, 0);
		assertEquals(0, icon(4).tile);
		assertNotNull(game.find("1234"));
		tapIcon(4);
		game.waitSeconds(1.1f);
		assertEquals(SceneManager.SceneType.SCENE_SELECTION, sceneType());
	}

	@Test
	public void anOpenLevelLoadsAfterOneSecond() throws Exception {
		prefs().edit().putInt("max_level", 2).putBoolean("tutPlayed", true).commit();
		openSelection();
		tapIcon(2);
		// The loading scene shows at once, and the level replaces it one second later.
		assertEquals(SceneManager.SceneType.SCENE_LOADING, sceneType());
		assertNotNull(game.find("Loading"));
		game.waitSeconds(1);
		assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
		assertNotNull(game.find("win"));
	}

	@Test
	public void theFirstTapOnLevelOneOpensTheTutorialOnce() throws Exception {
		openSelection();
		tapIcon(1);
		game.waitSeconds(1.1f);
		assertEquals(SceneManager.SceneType.SCENE_HTP, sceneType());
		// The flag is stored as soon as the tutorial opens, so the next tap on level 1 goes
		// straight to the game.
		assertTrue(prefs().getBoolean("tutPlayed", false));
		game.back();
		game.tapOn("quit");
		game.tapOn("play");
		tapIcon(1);
		game.waitSeconds(1.1f);
		assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
	}

	@Test
	public void theBonusLevelAsksForALikeUntilLiked() throws Exception {
		openSelection();
		tapIcon(0);
		assertNotNull(game.find("Like us on Facebook"));
		game.back(); // closes the dialog, not the selection
		assertEquals(SceneManager.SceneType.SCENE_SELECTION, sceneType());
		assertNull(game.find("Like us on Facebook"));

		tapIcon(0);
		// The harness shows the opened page and comes straight back, and the bonus icon then shows
		// tile 1 and opens the level.
		game.tapOn("yes"); // the page opens; coming back refreshes the selection
		assertEquals(1, game.started.size());
		assertEquals(SceneManager.SceneType.SCENE_SELECTION, sceneType());
		assertEquals(1, game.find("bonus_icon").tile);
		tapIcon(0);
		game.waitSeconds(1.1f);
		assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
	}
}
