/*
 * Plays levels as a person would. Each test sets preferences, opens a level through openLevel and
 * taps grid cells with walkTo. It then checks the scene type, the player's cell, on-screen texts
 * and stored preferences. Ads are checked through the interstitial show counter and PlayHost's
 * banner lookup.
 */
package com.elrato.blockswitcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.TimeZone;

import com.applovin.adview.AppLovinInterstitialAd;

import org.junit.Test;

/** Playing a level, its end menus, pausing, leaving and the ads. */
public class LevelPlayTest extends GameHarness {

	/**
	 * Gives the whole text of the front-most item whose name starts with start, so text("Moves")
	 * yields, for example, "Moves:1". Gives null when nothing matches.
	 */
	private String text(String start) {
		PlayHost.Seen seen = game.find(start);
		return seen == null ? null : seen.name;
	}

	@Test
	public void tapWalksRoundTheWallForOneMoveAndABlockedTapCostsNothing() throws Exception {
		openLevel(2);
		assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
		assertArrayEquals(new int[] { 4, 3 }, playerCell());
		// walkTo waits 0.3 * 7 + 0.3 = 2.4 seconds for this seven-cell walk. Level 2's budget of
		// two moves drops to one.
		walkTo(7, 3, 7); // the wall in column 6 is passed below, through row 5
		assertArrayEquals(new int[] { 7, 3 }, playerCell());
		assertEquals("Moves:1", text("Moves"));

		game.tap(6 * 80 + 40, 3 * 80 + 40); // a wall
		// The rotation is read straight after the tap, before the wait. After the wait, the cell
		// and the move count show that the wall cost nothing.
		assertNotEquals(0f, GameScene.player.getRotation(), 0);
		game.waitSeconds(1);
		assertArrayEquals(new int[] { 7, 3 }, playerCell());
		assertEquals("Moves:1", text("Moves"));
	}

	@Test
	public void aDoorOpensOnlyForItsShapeAndColour() throws Exception {
		openLevel(3);
		walkTo(9, 5, 5); // the blue circle door at 6,5 stops the red square
		assertArrayEquals(new int[] { 4, 4 }, playerCell());
		walkTo(4, 5, 1); // the blue circle switcher
		assertEquals("circle", GameScene.player.getCurrentShape());
		assertEquals("blue", Player.mColor);
		walkTo(9, 5, 5);
		game.waitSeconds(3);
		assertEquals(SceneManager.SceneType.SCENE_GAME_WON, sceneType());
	}

	@Test
	public void movesAreTwoPlusOnePerSwitcherOrChanger() throws Exception {
		openLevel(12); // a switcher and a colour changer: 2 + 2 moves
		walkTo(4, 3, 6);
		// A budget of 2 + 2 = 4 moves, less the one walk, leaves 3.
		assertEquals("Moves:3", text("Moves"));
	}

	@Test
	public void winningShowsTheScoreAndStoresHighScoreUnlockAndStar() throws Exception {
		// The counter is read before the level opens, so the check below counts only the
		// interstitial shown for this win.
		int interstitials = AppLovinInterstitialAd.showCount;
		openLevel(4);
		walkTo(8, 4, 6); // the star
		assertEquals("1", text("1"));
		walkTo(9, 5, 2); // the exit
		game.waitSeconds(3);
		assertEquals(SceneManager.SceneType.SCENE_GAME_WON, sceneType());
		assertNotNull(game.find("lvl_complete"));
		GameScene scene = SceneManager.getInstance().gameScene;
		int seconds = scene.elapsedSeconds;
		// Mirrors the game's score with whole-number division. For example, at 6 seconds the time
		// bonus is 100 / 6 * 2 = 32, and the score is (151 - 6 + 0 + 4) * 11 + 32 + 4 = 1675. The
		// walks and waits above keep seconds above zero.
		int score = (151 - seconds + 0 + 4) * 11 + 100 / seconds * 2 + 4;
		assertEquals("Score: " + score, text("Score"));
		assertEquals("Time Bonus:+" + (100 / seconds * 2), text("Time Bonus"));
		assertEquals("Moves Bonus:+4", text("Moves Bonus"));
		assertEquals(score, prefs().getInt("4highscore", 0));
		// Winning level 4 unlocks level 5.
		assertEquals(5, prefs().getInt("max_level", 0));
		assertEquals(1, prefs().getInt("star_count", 0));
		assertTrue(prefs().getBoolean("starRetrieved4", false));
		assertEquals(interstitials + 1, AppLovinInterstitialAd.showCount);
		assertTrue(game.bannerShown());
	}

	@Test
	public void aReplayKeepsAHigherStoredScoreAndUnlock() throws Exception {
		// Written before openLevel, which keeps the larger of n and the stored max_level, so 9
		// survives the open.
		prefs().edit().putInt("max_level", 9).putInt("1highscore", 99999).commit();
		openLevel(1);
		walkTo(9, 5, 7);
		game.waitSeconds(3);
		assertEquals(SceneManager.SceneType.SCENE_GAME_WON, sceneType());
		assertEquals(99999, prefs().getInt("1highscore", 0));
		assertEquals(9, prefs().getInt("max_level", 0));
	}

	@Test
	public void completeMenuSharesReplaysGoesOnAndQuits() throws Exception {
		openLevel(1);
		walkTo(9, 5, 7);
		game.waitSeconds(3);
		game.tapOn("share");
		// Index 0 is the share chooser, since nothing else was started in this test.
		Intent chooser = game.started.get(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		game.tapOn("restart");
		game.waitSeconds(0.1f);
		assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
		assertNull(game.find("lvl_complete"));
		// Restarting from the complete menu keeps the same level and puts the player back at level
		// 1's start.
		assertArrayEquals(new int[] { 2, 5 }, playerCell());

		walkTo(9, 5, 7);
		game.waitSeconds(3);
		game.tapOn("next_level");
		game.waitSeconds(0.1f);
		assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
		assertArrayEquals(new int[] { 4, 3 }, playerCell()); // level 2's start

		walkTo(9, 3, 9);
		game.waitSeconds(3);
		game.tapOn("quit");
		assertEquals(SceneManager.SceneType.SCENE_SELECTION, sceneType());
		assertNotNull(game.find("lvl_icon"));
	}

	@Test
	public void runningOutOfMovesFailsAndRetryOrQuitFollow() throws Exception {
		// Level 2 allows two moves (see the first test): this walk spends one, and the tap below
		// spends the other.
		openLevel(2);
		walkTo(5, 3, 1);
		game.tap(4 * 80 + 40, 3 * 80 + 40); // the last move
		walkTo(5, 3, 1); // no move is left for this tap, though the last walk is still under way
		assertEquals("Moves:0", text("Moves"));
		assertEquals(SceneManager.SceneType.SCENE_GAME_FAILED, sceneType());
		assertNotNull(game.find("lost_menu"));

		game.tapOn("restart");
		game.waitSeconds(0.1f);
		assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
		assertNull(game.find("lost_menu"));
		// After the restart the whole budget is back, so the seven-cell walk leaves one move, as
		// on the first try.
		walkTo(7, 3, 7);
		assertEquals("Moves:1", text("Moves"));
		// Spends the last move, so the failed menu and its quit item show again.
		walkTo(8, 3, 1);
		game.tapOn("quit");
		assertEquals(SceneManager.SceneType.SCENE_SELECTION, sceneType());
	}

	@Test
	public void backPausesTheLevelAndItsClock() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The clock is read under a zone offset by a non-whole hour, so the shown time must not
		// shift with the default zone. The finally block puts the zone back for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // half an hour off the hour
		try {
			openLevel(1);
			game.waitSeconds(2);
			assertEquals("0:02", text("0:"));
		} finally {
			TimeZone.setDefault(zone);
		}
		game.back();
		assertNotNull(game.find("pause_menu"));
		game.tap(9 * 80 + 40, 5 * 80 + 40); // the level under the menu takes no taps
		game.waitSeconds(3);
		// Three seconds paused leave the clock at 0:02, and the tap on the exit cell moved
		// nothing.
		assertEquals("0:02", text("0:"));
		assertArrayEquals(new int[] { 2, 5 }, playerCell());

		game.tapOn("continue");
		assertNull(game.find("pause_menu"));
		game.waitSeconds(1);
		assertEquals("0:03", text("0:"));

		game.back();
		// A second back closes the pause menu instead of stacking another.
		game.back();
		assertNull(game.find("pause_menu"));

		game.back();
		game.tapOn("restart");
		game.waitSeconds(0.1f);
		assertNull(game.find("pause_menu"));
		assertNull(game.find("0:")); // the clock starts again

		game.back();
		game.tapOn("quit");
		assertEquals(SceneManager.SceneType.SCENE_SELECTION, sceneType());
	}

	@Test
	public void leavingPausesTheLevelAndStopsTheEngineUntilComingBack() throws Exception {
		openLevel(1);
		// Leaving stops the engine and the music and marks the level paused. Coming back restarts
		// both and shows the pause menu.
		assertTrue(AssetManager.getInstance().ThemeMusic.isPlaying());
		game.leave();
		assertFalse(game.engine().isRunning());
		assertFalse(AssetManager.getInstance().ThemeMusic.isPlaying());
		assertTrue(SceneManager.getInstance().gameScene.isEnginePaused);
		game.comeBack();
		assertTrue(game.engine().isRunning());
		assertTrue(AssetManager.getInstance().ThemeMusic.isPlaying());
		assertNotNull(game.find("pause_menu"));
	}

	@Test
	public void theBannerShowsOnMenusAndHidesDuringPlay() throws Exception {
		startToMenu();
		assertTrue(game.bannerShown());
		game.tapOn("play");
		// Opening the selection already hides the banner, and it stays hidden in the level. Back
		// from the level shows it again.
		assertFalse(game.bannerShown());
		prefs().edit().putBoolean("tutPlayed", true).commit();
		tapIcon(1);
		game.waitSeconds(1.1f);
		assertFalse(game.bannerShown());
		game.back();
		assertTrue(game.bannerShown());
	}
}
