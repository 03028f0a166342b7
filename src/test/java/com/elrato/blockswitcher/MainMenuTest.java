/*
 * Starts the game from the splash and checks the main menu it leads to. It covers the splash
 * timing, theme music under the stored music setting, the play button, option toggles and their
 * stored values, the like prompt and the exit confirmation. tapOn finds each item on screen by its
 * picture name or text before pressing it.
 */
package com.elrato.blockswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import java.security.Permission;

import org.junit.Test;

/** The start, the main menu, options, like us and the exit dialog. */
public class MainMenuTest extends GameHarness {

	@Test
	public void splashShowsForTwoSecondsThenMenuWithThemeMusic() throws Exception {
		game.start();
		assertEquals(SceneManager.SceneType.SCENE_SPLASH, sceneType());
		assertNotNull(game.find("splash_logo"));
		// At 1.9 seconds the splash still shows, and by 2.1 the menu has replaced it.
		game.waitSeconds(1.9f);
		assertEquals(SceneManager.SceneType.SCENE_SPLASH, sceneType());
		game.waitSeconds(0.2f);
		assertEquals(SceneManager.SceneType.SCENE_MENU, sceneType());
		for (String item : new String[] { "play", "facebook_sign_in", "like_us", "how_to_play", "options" }) {
			assertNotNull(item, game.find(item));
		}
		assertTrue(AssetManager.getInstance().ThemeMusic.isPlaying());
	}

	@Test
	public void themeStaysSilentWhenMusicWasSwitchedOff() throws Exception {
		prefs().edit().putBoolean("music", false).commit();
		startToMenu();
		assertFalse(AssetManager.getInstance().ThemeMusic.isPlaying());
	}

	@Test
	public void playOpensTheLevelSelection() throws Exception {
		startToMenu();
		game.tapOn("play");
		assertEquals(SceneManager.SceneType.SCENE_SELECTION, sceneType());
		assertNotNull(game.find("lvl_icon"));
	}

	@Test
	public void optionsToggleSoundAndMusicAndStoreThem() throws Exception {
		startToMenu();
		game.tapOn("options");
		// Tile 1 shows sound on at start. One tap shows tile 0, stores false and mutes the touch
		// sound.
		assertEquals(1, game.find("sound_on_off").tile);
		game.tapOn("sound_on_off");
		assertEquals(0, game.find("sound_on_off").tile);
		assertFalse(prefs().getBoolean("sound", true));
		assertEquals(0f, AssetManager.getInstance().touchSound.getVolume(), 0);

		game.tapOn("music_on_off");
		assertFalse(prefs().getBoolean("music", true));
		assertEquals(0f, AssetManager.getInstance().ThemeMusic.getVolume(), 0);
		game.tapOn("music_on_off");
		assertTrue(prefs().getBoolean("music", false));
		// Switching music back on restores volume 0.4, not full volume.
		assertEquals(0.4f, AssetManager.getInstance().ThemeMusic.getVolume(), 0);
		assertEquals(1, game.find("music_on_off").tile);

		game.back();
		assertNull(game.find("sound_on_off"));
		assertNotNull(game.find("options"));

		// A level's sounds load muted, the star pickup among them.
		prefs().edit().putBoolean("tutPlayed", true).commit();
		game.tapOn("play");
		tapIcon(1);
		game.waitSeconds(1.1f);
		assertEquals(0f, AssetManager.getInstance().collectCoin.getVolume(), 0);
	}

	@Test
	public void likeUsYesOpensThePageAndStoresLiked() throws Exception {
		startToMenu();
		game.tapOn("like_us");
		assertNotNull(game.find("Like us on Facebook"));
		game.tapOn("yes");
		// Exactly one activity, the page view, was started by yes.
		assertEquals(1, game.started.size());
		Intent page = game.started.get(0);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(prefs().getBoolean("liked", false));
		// Coming back from the page opened over the main menu leaves the menu as it was.
		assertEquals(SceneManager.SceneType.SCENE_MENU, sceneType());
		assertNull(game.find("yes"));
	}

	@Test
	public void likeUsNoClosesTheDialog() throws Exception {
		startToMenu();
		game.tapOn("like_us");
		game.tapOn("no");
		assertNull(game.find("Like us on Facebook"));
		assertTrue(game.started.isEmpty());
		assertFalse(prefs().getBoolean("liked", false));
	}

	@Test
	public void backAsksBeforeLeavingAndYesExits() throws Exception {
		startToMenu();
		game.back();
		assertNotNull(game.find("Are you sure"));
		game.tapOn("no");
		assertNull(game.find("Are you sure"));

		game.back();
		SecurityManager before = System.getSecurityManager();
		// checkExit throws, so System.exit(0) reaches the test as an exception carrying "exit 0"
		// instead of ending the process. The empty checkPermission lets every other check pass,
		// including restoring the old manager in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			game.tapOn("yes");
			fail("yes did not exit");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}
}
