/*
 * Calls game pieces directly after starting to the main menu. It checks ScreenCapture's card,
 * TiledSpriteMenuItem's pressed frame, AssetManager's store assets, the update dialog,
 * refreshMainMenu with a signed-in player and printHashKey. Each test needs the started game for
 * the camera, vbom and scenes it uses.
 */
package com.elrato.blockswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** Public pieces that nothing in the game calls still work when called. */
public class LibraryPiecesTest extends GameHarness {

	@Test
	public void screenCaptureComposesACardAndHandsItBackAsASprite() throws Exception {
		startToMenu();
		ScreenCapture capture = new ScreenCapture();
		MenuScene menu = new MenuScene(AssetManager.getInstance().camera);
		assertNull(capture.captureScreen(menu, 3, 75, 7)); // the grab answers after it returns
		// A tenth of a second lets the pending grab finish, so the second call hands back a
		// sprite.
		game.waitSeconds(0.1f);
		Sprite card = capture.captureScreen(menu, 3, 75, 7);
		assertNotNull(card);
		capture.attachScreenShot();
		assertSame(menu, card.getParent());

		Bitmap picture = capture.getResizedBitmap(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888), 530, 350);
		assertEquals(600, picture.getWidth());
		// The source bitmap starts fully transparent. A red channel above 100 anywhere in the
		// region x 20 to 299, y 230 to 344 therefore comes from what the capture drew, and more
		// than 100 such pixels are required.
		int bright = 0;
		for (int x = 20; x < 300; x++) {
			for (int y = 230; y < 345; y++) {
				if (Color.red(picture.getPixel(x, y)) > 100) {
					bright++;
				}
			}
		}
		assertTrue("the level, moves and time lines are written", bright > 100);
	}

	@Test
	public void tiledSpriteMenuItemShowsFrameOneWhilePressed() throws Exception {
		startToMenu();
		// The option textures are created first, since the item is built from soundFXButton.
		AssetManager.getInstance().createOptionTextures();
		TiledSpriteMenuItem item = new TiledSpriteMenuItem(9, AssetManager.getInstance().soundFXButton, AssetManager.getInstance().vbom);
		MenuScene menu = new MenuScene(AssetManager.getInstance().camera);
		menu.addMenuItem(item);
		item.setPosition(300, 200);
		List<Integer> clicked = new ArrayList<>();
		menu.setOnMenuItemClickListener((scene, menuItem, x, y) -> clicked.add(menuItem.getID()));
		// Set as the main menu's child scene, so the surface's touches reach the new item.
		SceneManager.getInstance().menuScene.setChildScene(menu, false, true, true);

		game.touch(MotionEvent.ACTION_DOWN, 350, 220);
		// Frame 1 shows while the finger is down. On release it returns to frame 0, and the
		// listener gets ID 9 exactly once.
		assertEquals(1, item.getCurrentTileIndex());
		game.touch(MotionEvent.ACTION_UP, 350, 220);
		assertEquals(0, item.getCurrentTileIndex());
		assertEquals(List.of(9), clicked);
	}

	@Test
	public void storeGraphicsFontsAndTexturesLoadUnloadAndReload() throws Exception {
		startToMenu();
		AssetManager assets = AssetManager.getInstance();
		assets.loadStoreGraphics();
		assertEquals("store_menu_bg", assets.storeBackground.getName());
		assertEquals("walk_anywhere", assets.walkAnyWhere.getName());
		assertTrue(assets.storeBackground.getTexture().isLoadedToHardware());
		assets.loadStorFonts();
		assertNotNull(assets.storeFont);
		// Unloading takes the texture off the hardware, and loading again puts it back, with the
		// same region object still valid.
		assets.unloadStoreTextures();
		assertFalse(assets.storeBackground.getTexture().isLoadedToHardware());
		assets.loadStoreTextures();
		assertTrue(assets.storeBackground.getTexture().isLoadedToHardware());
	}

	@Test
	public void theUpdateDialogStaysOnBackAndYesClosesIt() throws Exception {
		startToMenu();
		SceneManager.getInstance().menuScene.showUpdateDialog();
		assertNotNull(game.find("There is an update Available!"));
		// Back does not close this dialog; only yes does.
		game.back();
		assertNotNull(game.find("There is an update Available!"));
		game.tapOn("yes");
		assertNull(game.find("There is an update Available!"));
		// The dialog keeps type UPDATE after it closes.
		assertEquals(Tutorial_Dialog.DialogType.UPDATE, SceneManager.getInstance().menuScene.dialog.currentType);
	}

	@Test
	public void refreshMainMenuRebuildsTheItemsForASignedInPlayer() throws Exception {
		startToMenu();
		prefs().edit().putBoolean("IS_SOCIAL", true).putString("user_name", "Ann").commit();
		// Rebuilds the menu from the preferences just written, swapping the sign-in item for the
		// welcome text and the share item.
		SceneManager.getInstance().refreshMainMenu();
		assertNotNull(game.find("Welcome Ann"));
		assertNotNull(game.find("share_on_fb"));
		assertNull(game.find("facebook_sign_in"));
		game.tapOn("play");
		assertEquals(SceneManager.SceneType.SCENE_SELECTION, sceneType());
	}

	@Test
	public void printHashKeyRunsWhenItsPackageIsNotInstalled() throws Exception {
		startToMenu();
		// The menu must still be current after the call.
		game.activity.printHashKey();
		assertEquals(SceneManager.SceneType.SCENE_MENU, sceneType());
	}
}
