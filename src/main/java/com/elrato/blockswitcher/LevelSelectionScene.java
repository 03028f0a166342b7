/*
 * Shows the level-select screen: a grid of level tiles in the scene, five per row, paged
 * vertically by moving an invisible rectangle that the camera chases. Scene touches go to a
 * ScrollDetector. A vertical swipe past a small threshold moves that rectangle 480 pixels and
 * updates the "n/3" page text in the HUD. Releasing a tile while not swiping loads a level. The
 * highest unlocked level, the "liked" flag and per-level high scores come from shared preferences.
 * Level 0 is a bonus tile that opens only when the liked flag is set and otherwise asks the menu
 * scene to show a dialog.
 */
package com.elrato.blockswitcher;

import android.content.SharedPreferences;
import android.util.Log;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.util.GLState;

public class LevelSelectionScene extends BaseScene implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener {

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private static final int LEVEL_COLUMNS_PER_SCREEN = 5;
	private static final int LEVEL_ROWS_PER_SCREEN = 4;
	private static final int LEVEL_PADDING = 10;
	private static final int LEVELS = 50;

	private final float TURN_PAGE_DISTANCE = 5f;

	private float mYOffset;

	private Sprite swarmIcon;

	private HUD hud;
	private Rectangle rect;
	private Text text;

	int iLevel;
	private int iLevelClicked = 1;

	private final int pageMax = 3;
	private int pageCount = 1;

	private boolean likedOnFB;
	private boolean likeUsDialogShown;
	private boolean isSwipping = false;

	protected static int FONT_SIZE = 24;

	private SharedPreferences preference;

	private Sound touchSound;

	private ScrollDetector mScrollDetector;

	// ---------------------------------------------
	// METHODS
	// ---------------------------------------------

	@Override
	public void createScene() {

		resourcesManager.activity.setAdVisibile(false);

		// Must run before createHud, because createLevelIcons reads the preferences fetched here.
		getSharedPreferences();

		createLevelBackground();
		createHud();
	}

	private void createLevelBackground() {

		Sprite background = new Sprite(0, 0, resourcesManager.levelBG, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);

				pGLState.enableDither();

			}
		};
		setBackground(new SpriteBackground(background));
	}

	private void getSharedPreferences() {

		preference = resourcesManager.preference;

	}

	private void createHud() {

		createScrollDetector();

		text = new Text(740, 220, resourcesManager.font, "1/3", vbom);

		// 32 / 16 is integer division and gives 2, so on an 800x480 camera the chase point starts
		// at 398, 238.
		float x = camera.getWidth() / 2f - 32 / 16;
		float y = camera.getHeight() / 2f - 32 / 16;

		// invisible entity the camera follows to scroll between pages
		rect = new Rectangle(x, y, 5, 5, vbom);
		rect.setVisible(false);

		camera.setChaseEntity(rect);
		// The scene-level listener only forwards touches to the scroll detector; level tiles get
		// their own touches through registered touch areas.
		setOnSceneTouchListener(this);
		attachChild(rect);

		hud = new HUD();
		hud.attachChild(text);
		camera.setHUD(hud);
		createLevelIcons();
	}

	private void createLevelIcons() {

		// Defaults to 1 when the key is absent, so level 1 is always playable.
		int MaxLevel = preference.getInt("max_level", 1);

		likedOnFB = preference.getBoolean("liked", false);

		// The cast applies to the camera height before the integer division, so on an 800x480
		// camera rows are 480/4 - 10 = 110 apart and columns 800/5 - 10 = 150. Adding the padding
		// gives steps of 120 and 160 pixels.
		int spaceBetweenRows = (int) engine.getCamera().getHeight()
				/ LEVEL_ROWS_PER_SCREEN - LEVEL_PADDING;
		int spaceBetweenColumns = (int) engine.getCamera().getWidth()
				/ LEVEL_COLUMNS_PER_SCREEN - LEVEL_PADDING;

		int boxX = LEVEL_PADDING, boxY = LEVEL_PADDING;
		// Eleven rows give room for 55 slots, but the breaks stop after index 50, so 51 tiles are
		// made. Index 0 is the bonus tile, and the eleventh row holds only level 50.
		int totalRows = 11;
		iLevel = 0;

		for (int y = 0; y < totalRows; y++) {
			for (int x = 0; x < LEVEL_COLUMNS_PER_SCREEN; x++) {
				Log.e("Level", "Level:" + iLevel);
				// A final copy of the loop counter lets each tile's touch handler keep its own
				// level number.
				final int levelToLoad = iLevel;

				TiledSprite box;

				if (levelToLoad == 0) {
					box = new TiledSprite(boxX, boxY,
							resourcesManager.bonusLevelIcon, vbom) {

						@Override
						public boolean onAreaTouched(
								final TouchEvent pSceneTouchEvent,
								final float pTouchAreaLocalX,
								final float pTouchAreaLocalY) {

							iLevelClicked = levelToLoad;

							// Without the liked flag, every touch event on the bonus tile shows
							// the dialog instead of loading.
							if (likedOnFB) {
								if (pSceneTouchEvent.isActionDown()) {
									this.setScale(1.2f);
									resourcesManager.touchSound.play();
								}
								if (pSceneTouchEvent.isActionUp()) {
									this.setScale(1);

									// A release during a swipe only restores the scale and does
									// not load.
									if (!isSwipping) {

										engine.getCamera().setHUD(null);

										Log.e("Level Clicked", "Level:"
												+ iLevelClicked);

										SceneManager.getInstance()
												.loadGameScene(engine,
														iLevelClicked);
										// Moves the chase point back to the first page for the
										// next visit.
										resetCamera();

									}
								}
							} else {

								SceneManager.getInstance().menuScene
										.showLikeUsDialog();
								likeUsDialogShown = true;

							}
							return true;
						}

					};
				} else {
					box = new TiledSprite(boxX, boxY,
							resourcesManager.levelIcon, vbom) {
						@Override
						public boolean onAreaTouched(
								final TouchEvent pSceneTouchEvent,
								final float pTouchAreaLocalX,
								final float pTouchAreaLocalY) {

							iLevelClicked = levelToLoad;
							Log.e("Level Clicked", "Level:" + iLevelClicked);

							if (pSceneTouchEvent.isActionDown()) {
								this.setScale(1.2f);
								resourcesManager.touchSound.play();
							}
							if (pSceneTouchEvent.isActionUp()) {
								this.setScale(1);

								// Tiles above the unlocked level still scale and play the sound,
								// but their release loads nothing.
								if (!isSwipping && iLevelClicked <= MaxLevel) {

									Log.e("Level Clicked", "Level:"
											+ iLevelClicked);
									// On the first play of level 1, the tutorial scene opens
									// instead, and the flag is saved so later taps load the level.
									if (iLevelClicked == 1
											&& !AssetManager.getInstance().preference
													.getBoolean("tutPlayed",
															false)) {
										SceneManager.getInstance()
												.loadHowToPlayScene();

										AssetManager.getInstance().editor
												.putBoolean("tutPlayed", true);
										AssetManager.getInstance().editor
												.commit();

										engine.getCamera().setHUD(null);
										resetCamera();

									} else {

										engine.getCamera().setHUD(null);
										SceneManager.getInstance()
												.loadGameScene(engine,
														iLevelClicked);
										resetCamera();
									}
								}
							}
							return true;
						}
					};
				}

				// Tile frame 1 is shown for unlocked levels; frame 0 at half alpha marks locked
				// ones. The bonus tile uses frame 1 only when the liked flag is set.
				if (iLevel <= MaxLevel && iLevel != 0) {
					box.setCurrentTileIndex(1);
				} else if (iLevel == 0) {
					if (!likedOnFB) {
						box.setCurrentTileIndex(0);
					} else {
						box.setCurrentTileIndex(1);

					}
				} else {
					box.setAlpha(0.5f);
					box.setCurrentTileIndex(0);
				}

				attachChild(box);
				registerTouchArea(box);

				int textOffX;
				// Two-digit numbers start 8 pixels further left than single digits.
				if (iLevel < 10)
					textOffX = 28;
				else
					textOffX = 20;

				if (iLevel != 0) {

					box.attachChild(new Text(textOffX, 20, resourcesManager.font,
							String.valueOf(iLevel), vbom));

					// Read from the key level + "highscore", for example "7highscore"; a score of
					// 0 draws nothing.
					final int score = getLevelHighScore(iLevel);
					if (score > 0) {
						box.attachChild(new Text(textOffX - 20, 80,
								resourcesManager.font, String.valueOf(score),
								vbom));
					}
				}

				iLevel++;

				boxX += spaceBetweenColumns + LEVEL_PADDING;

				// Checked in both loops, so the outer loop also stops once index 50 is placed.
				if (iLevel > LEVELS)
					break;

			}

			if (iLevel > LEVELS)
				break;

			boxY += spaceBetweenRows + LEVEL_PADDING;
			boxX = LEVEL_PADDING;
		}
	}

	@Override
	public void onBackKeyPressed() {

		// An open child scene closes first and the menu dialog type is reset; only with no child
		// scene does back return to the menu.
		if (this.hasChildScene()) {
			this.back();
			SceneManager.getInstance().menuScene.dialog.currentType = Tutorial_Dialog.DialogType.Blank;

		} else {
			SceneManager.getInstance().loadMenuScene();
			resetCamera();
		}

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SELECTION;
	}

	@Override
	public void disposeScene() {

		camera.setHUD(null);
		swarmIcon = null;
		for (int i = 0; this.getChildCount() > i; i++) {

			IEntity sprite = this.getChildByIndex(i);
			sprite.dispose();
		}
	}

	public void resetCamera() {

		float x = engine.getCamera().getWidth() / 2f - 32 / 16;
		float y = engine.getCamera().getHeight() / 2f - 32 / 16;
		// A high speed limit makes the camera jump back almost at once, while page turns use 1000
		// for a visible scroll.
		camera.setMaxVelocityY(50000);
		rect.setPosition(x, y);

	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {

		Log.e("Scroll Started", "Scrolling..");
		isSwipping = true;
		// The offset is reset per gesture, so each swipe is judged on its own vertical distance.
		mYOffset = 0;

	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		// mYOffset sums vertical scroll distance; a positive total pages
		// forward.
		mYOffset += pDistanceY;

	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {

		// A positive total of at least 5 pages forward only from page 1 or 2; on page 3, nothing
		// happens. For example, a total of 12 on page 1 moves the rectangle 480 down and shows
		// "2/3".
		if (mYOffset >= TURN_PAGE_DISTANCE) {

			if (pageCount == 1) {

				camera.setMaxVelocityY(1000);
				rect.setPosition(0, rect.getY() + 480);
				pageCount += 1;
				text.setText(new StringBuilder().append(pageCount).append("/")
						.append(pageMax).toString());

			} else if (pageCount == 2) {

				camera.setMaxVelocityY(1000);
				rect.setPosition(0, rect.getY() + 480);
				pageCount += 1;
				text.setText(new StringBuilder().append(pageCount).append("/")
						.append(pageMax).toString());

			}

		} else if (mYOffset < -TURN_PAGE_DISTANCE && pageCount > 1) {

			camera.setMaxVelocityY(1000);
			rect.setPosition(0, rect.getY() - 480);
			pageCount -= 1;
			text.setText(new StringBuilder().append(pageCount).append("/")
					.append(pageMax).toString());

		}

		// Clears the swipe flag and the clicked level, so a later release must come from a fresh
		// tile touch.
		isSwipping = false;
		iLevelClicked = -1;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		mScrollDetector.onTouchEvent(pSceneTouchEvent);

		// Returning false leaves the event unconsumed by this listener.
		return false;
	}

	private int getLevelHighScore(final int level) {

		return preference.getInt(String.valueOf(level) + "highscore", 0);
	}

	private void createScrollDetector() {
		this.mScrollDetector = new ScrollDetector(this);
	}

	public void resetHUD() {

		// Puts back the page-indicator HUD that level loading removes from the camera.
		camera.setHUD(hud);

	}

}
