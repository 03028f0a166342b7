package com.elrato.blockswitcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The tutorial level, its pointer, its menus, and on to level 1. */
public class HowToPlayTest extends GameHarness {

	/** The tutorial's steps, and the cell the pointer stands in after each: under the next one. */
	private static final int[][] STEPS = { { 2, 3 }, { 1, 4 }, { 3, 4 }, { 6, 4 }, { 7, 3 }, { 7, 0 }, { 9, 0 }, { 8, 1 } };
	private static final int[][] POINTER = { { 1, 5 }, { 3, 5 }, { 6, 5 }, { 7, 4 }, { 7, 1 }, { 9, 1 }, { 8, 2 }, { 8, 5 } };

	private void openFromMenu() throws Exception {
		startToMenu();
		game.tapOn("how_to_play");
		assertEquals(SceneManager.SceneType.SCENE_LOADING, sceneType());
		game.waitSeconds(1.1f);
		assertEquals(SceneManager.SceneType.SCENE_HTP, sceneType());
	}

	/** Centre of the pointer: it sits 10 px above the cell it points at, and breathes about its centre. */
	private int[] pointerCell() {
		PlayHost.Seen pointer = game.find("pointer");
		float centreX = pointer.x + pointer.width / 2, centreY = pointer.y + pointer.height / 2;
		return new int[] { Math.round((centreX - 30) / 80), Math.round((centreY - 50.5f + 10) / 80) };
	}

	private void playToTheEnd() throws Exception {
		for (int i = 0; i < STEPS.length; i++) {
			walkTo(STEPS[i][0], STEPS[i][1], 8);
			assertArrayEquals("after step " + i, POINTER[i], pointerCell());
			if (i == 3) {
				assertNotNull(game.find("Watch your moves count!"));
			}
		}
		walkTo(9, 5, 5);
		game.waitSeconds(3);
		assertNotNull(game.onScreen().toString(), game.find("lvl_complete"));
	}

	@Test
	public void thePointerFollowsEachStepAndNextOpensLevelOne() throws Exception {
		openFromMenu();
		assertArrayEquals(new int[] { 2, 4 }, pointerCell()); // under the first cell to tap, (2, 3)
		playToTheEnd();
		game.tapOn("next_level");
		game.waitSeconds(1.1f);
		assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
		assertArrayEquals(new int[] { 2, 5 }, playerCell()); // level 1's start
	}

	@Test
	public void fromTheLevelSelectionNextAlsoOpensLevelOne() throws Exception {
		startToMenu();
		game.tapOn("play");
		tapIcon(1);
		game.waitSeconds(1.1f);
		assertEquals(SceneManager.SceneType.SCENE_HTP, sceneType());
		playToTheEnd();
		game.tapOn("next_level");
		game.waitSeconds(1.1f);
		assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
		assertArrayEquals(new int[] { 2, 5 }, playerCell());
	}

	@Test
	public void aWallTapCostsNothingAndPauseResumesOrQuits() throws Exception {
		openFromMenu();
		walkTo(0, 2, 3); // a wall
		assertArrayEquals(new int[] { 2, 1 }, playerCell());
		assertNull(game.find("Moves"));
		game.back();
		assertNotNull(game.find("pause_menu"));
		game.tapOn("continue");
		assertNull(game.find("pause_menu"));
		game.back();
		game.back();
		assertNull(game.find("pause_menu"));
		game.back();
		game.tapOn("quit");
		assertEquals(SceneManager.SceneType.SCENE_MENU, sceneType());
		assertNotNull(game.find("play"));
	}

	@Test
	public void aShockFailsItAndRetryStartsItAgain() throws Exception {
		openFromMenu();
		walkTo(2, 3, 2);
		walkTo(1, 4, 2);
		walkTo(3, 4, 2);
		game.tap(4 * 80 + 40, 4 * 80 + 40); // off the yellow circle door, which starts to close,
		game.waitSeconds(0.3f);
		walkTo(3, 4, 1); // and straight back onto it: it shows open again
		assertEquals(5, game.find("circle_yellow_door").tile);
		walkTo(6, 4, 3);
		walkTo(7, 3, 2);
		walkTo(8, 2, 2); // the electric tile, still on
		assertNotNull(game.find("lost_menu"));
		game.tapOn("restart");
		game.waitSeconds(0.1f);
		assertNull(game.find("lost_menu"));
		assertArrayEquals(new int[] { 2, 1 }, playerCell());
		assertArrayEquals(new int[] { 2, 4 }, pointerCell());
	}

	@Test
	public void runningOutOfMovesFailsItAndRetryGivesTheWholeBudgetAgain() throws Exception {
		openFromMenu();
		for (int i = 0; i < 13; i++) {
			walkTo(1 + i % 2, 1, 1); // back and forth between (1, 1) and (2, 1)
		}
		assertEquals("Moves:1", game.find("Moves").name);
		game.tap(2 * 80 + 40, 1 * 80 + 40); // the last move
		walkTo(1, 1, 1); // no move is left for this tap, though the last walk is still under way
		assertEquals("Moves:0", game.find("Moves").name);
		assertNotNull(game.find("lost_menu"));
		game.tapOn("restart");
		game.waitSeconds(0.1f);
		walkTo(1, 1, 1);
		assertEquals("Moves:13", game.find("Moves").name);
	}
}
