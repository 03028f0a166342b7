/*
 * Loads, holds and frees the textures, fonts, music and sounds for each screen of the game,
 * through one shared instance reached with getInstance. prepareManager must run first. It stores
 * the engine, activity, camera and buffer manager and opens the level_completion preferences, and
 * the loaders below depend on all of these. Each screen's load method parses a TexturePacker XML
 * sheet under gfx/, uploads its texture and copies named regions into public fields that scenes
 * read directly. Matching unload and reload methods free or re-upload a pack's texture and keep
 * the pack object. Audio volumes follow the sound and music flags read from the preferences.
 */
package com.elrato.blockswitcher;

import android.content.SharedPreferences;
import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.text.Text;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Holds the shared resources; all loaders below write into its public fields, so a scene sees a
 * region only after the matching load method has run.
 */
public class AssetManager {
	/**
	 * Built eagerly when the class initialises, so getInstance never returns null and every caller
	 * gets this same object.
	 */
	private static final AssetManager INSTANCE=new  AssetManager();

	
	/**Engine*/
	public Engine engine;
	/**
	 * Set by prepareManager; every loader calls its texture, font and asset managers, so none of
	 * them can run before prepareManager.
	 */
	public GameActivity activity;
	public SmoothCamera camera;
	public VertexBufferObjectManager vbom;
	
	
	
	/**Players Progress*/
	public SharedPreferences preference;
	/**
	 * Editor obtained once from preference in prepareManager; edits made through it reach the
	 * level_completion file only when applied or committed.
	 */
	public SharedPreferences.Editor editor;
	
	/**Font*/
	public Font font;
	/**
	 * Assigned by both loadDialogTextures and loadGameFonts, each time a new font object built
	 * with the same arguments, so it holds whichever of the two ran last.
	 */
	public GradientFont mStrokeFont;
	public Font storeFont;

	
	/**Dialog Resources*/
	public TextureRegion yesButton,noButton,okayButton,dialog_background,areYouSureBackground;
	/**
	 * Created by loadDialogTextures; the five dialog regions above are cut from its texture.
	 */
	private TexturePack dialogTexturePack;
	private TexturePackTextureRegionLibrary dialogTextureSheet;
	public Text username;

	/**Splash Resources*/
	private TexturePack logoTexturePack;
	/**
	 * Region library of the splash pack; read only inside loadSplashScreen to fetch logo.
	 */
	private TexturePackTextureRegionLibrary splashSheet;
	public TextureRegion logo,checkin;
	
	
	/**Level Selection Sheet Resources**/
	private TexturePack levelSelectionTexturePack;
	private TexturePackTextureRegionLibrary lvlSelectionSheet;
	/**
	 * Two-tile regions (2 columns, 1 row), so a sprite can switch between two frames of the same
	 * icon.
	 */
	public ITiledTextureRegion bonusLevelIcon,levelIcon;
	public TextureRegion background,pointer,levelBG,swarmIcon;


	
	
	
	/**Menu Resources*/
	private TexturePack mainMenuTextureSheet;
	private TexturePackTextureRegionLibrary menuSheet;
	public TextureRegion play,sign_in_FB,likeUs,howToPlay,options;
	
	public TextureRegion share;

	/*Game Resources*/
	private TexturePack tiles_doors_sheet1Pack,tiles_doors_sheet2Pack,gameMenuPauseAndEnemiesPack,gameMenuSheet1Pack,playerSheetPack;
	private TexturePackTextureRegionLibrary tiles_doors_sheet_1,tiles_doors_sheet_2,gameMenuPauseAndEnemiesSheet_1,gameMenuSheet_1,player_sheet;
	/**
	 * Tiled regions for game objects. The column and row counts passed to get decide the frame
	 * count: 1x1 gives one frame, 3x2 gives six and 6x8 gives forty-eight.
	 */
	public ITiledTextureRegion red,blue,green,orange,yellow,pink,electric_tileRegion,enemie,electricSwitcher;
	public ITiledTextureRegion switcher_circle_blue,switcher_circle_green,switcher_circle_red,switcher_circle_yellow;
	public ITiledTextureRegion switcher_pentagon_blue,switcher_pentagon_green,switcher_pentagon_red,switcher_pentagon_yellow;
	public ITiledTextureRegion switcher_rectangle_blue,switcher_rect_neutral,switcher_rectangle_green,switcher_rectangle_red,switcher_rectangle_yellow,switcher_pentagon_neutral,switcher_square_neutral;
	public ITiledTextureRegion switcher_square_blue,switcher_square_green,switcher_square_red,switcher_square_yellow,switcher_circle_neutral;
	public ITiledTextureRegion switcher_triangle_blue,switcher_triangle_green,switcher_triangle_red,switcher_triangle_neutral;
	ITiledTextureRegion switcher_triangle_yellow;

	public ITiledTextureRegion rect_door_blue,rect_door_green,rect_door_red,rect_door_yellow;
	public ITiledTextureRegion circle_door_blue,circle_door_green,circle_door_red,circle_door_yellow;
	public ITiledTextureRegion tri_door_blue,tri_door_green,tri_door_red,tri_door_yellow;
	public ITiledTextureRegion square_door_blue,square_door_green,square_door_red,square_door_yellow;
	public ITiledTextureRegion pentagon_door_blue,pentagon_door_green,pentagon_door_red,pentagon_door_yellow;
	public ITiledTextureRegion tUnwalkable_tile,color_changer_blue,color_changer_green,color_changer_red,color_changer_yellow,door_square_neutral; 
	public ITiledTextureRegion door_pentagon_neutral,door_triangle_neutral,door_circle_neutral,door_rect_neutral;
	public ITiledTextureRegion triangle_player,circle_player,pentagon_player,rect_player,square_player;
	public ITiledTextureRegion extitTile;


	/**
	 * Created and started in loadMenuAudio; pauseThemeMusic and resumeThemeMusic check it for null
	 * because it is absent before the menu has loaded.
	 */
	public Music ThemeMusic;
	/*Game Sound resources*/
	public Sound collectCoin,door_open,door_close,touchSound,switchTouched,switchShapesSound,levelCompletesound,levelFailedSound,playerShockedSound,colorChangeSound;

	

	public boolean SignedIn,IS_SOCIAL,adsAllowed;
	/**
	 * Copies of the sound and music preference flags, both defaulting to true when the key has
	 * never been written; loadMenuAudio and loadGameAudio use them to choose volumes.
	 */
	private boolean musicOn,soundOn;
	
	/**
	 * False until the first createOptionTextures call; that call builds the options pack and its
	 * regions, and later calls only re-upload the existing texture.
	 */
	private boolean optionsLoaded;


	
	/**
	 * Parses gfx/splash_logo.xml, uploads its texture and takes the logo region. A parse failure
	 * is only printed, which leaves splashSheet unset before the region lookup.
	 */
	public void loadSplashScreen(){
		try {
			logoTexturePack = new TexturePackLoader(activity.getTextureManager(), "gfx/")
			.loadFromAsset(activity.getAssets(), "splash_logo.xml");
			logoTexturePack.loadTexture();
			splashSheet = logoTexturePack.getTexturePackTextureRegionLibrary();
		} catch (TexturePackParseException e) {

			e.printStackTrace();
		}
		logo=splashSheet.get(splash_logo.SPLASH_LOGO_ID);
	}
	

	/**
	 * Frees the logo texture, then the pack's texture, and clears both references, so
	 * loadSplashScreen has to run again before logo can be used.
	 */
	public void unloadSplashScreen(){
		logo.getTexture().unload();
		logoTexturePack.unloadTexture();
		logoTexturePack=null;
		logo=null;
	}
	public void unloadLoadingScene(){
		
	}
	/**
	 * Menu graphics come before menu audio, and the sound and music flags are read again from
	 * preference once both have loaded.
	 */
	public void loadMenuResources(){
		loadMenuGraphics();
		loadMenuAudio();
		soundOn=preference.getBoolean("sound", true);
		musicOn=preference.getBoolean("music", true);
	}
	
	/**
	 * Loads game sheets, then the gradient stroke font, then game sounds; the three steps share no
	 * state except the activity, engine and preferences.
	 */
	public void loadGameResources(){
		loadGameGraphics();
		loadGameFonts();
		loadGameAudio();
	}
	
	/**
	 * Loads the dialog sheet and builds the stroke font on its own 256x256 bilinear,
	 * premultiplied-alpha atlas. The font is loaded (font.load) before the dialog regions are
	 * looked up.
	 */
	public void loadDialogTextures(){
		try{
			dialogTexturePack=new TexturePackLoader(activity.getTextureManager(),"gfx/")
			.loadFromAsset(activity.getAssets(), "dialog_sheet.xml");
			dialogTexturePack.loadTexture();
			dialogTextureSheet=dialogTexturePack.getTexturePackTextureRegionLibrary();
		}catch (final TexturePackParseException e) {

			e.printStackTrace();
		}
		final ITexture strokeFontTexture = new BitmapTextureAtlas(
				activity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The asset base path is static on the factory, so setting it here also affects any later
		// GradientFontFactory call that does not set its own path.
		GradientFontFactory
				.setAssetBasePath("font/");
		// HoboStd.otf at size 26 with antialiasing, plus two colours, Color.rgb(255,69,0) and
		// Color.rgb(255,140,0), passed to GradientFontFactory.
		mStrokeFont = GradientFontFactory.createFromAsset(
				activity.getFontManager(), strokeFontTexture,
				activity.getAssets(), "HoboStd.otf", 26, true,
				Color.rgb(255, 69, 0), Color.rgb(255, 140, 0));
		mStrokeFont.load();
		
		yesButton=dialogTextureSheet.get(dialog_sheet.YES_ID);
		noButton=dialogTextureSheet.get(dialog_sheet.NO_ID);
		okayButton=dialogTextureSheet.get(dialog_sheet.OK_ID);
		dialog_background=dialogTextureSheet.get(dialog_sheet.DIALOG_MENU_ID);
		areYouSureBackground=dialogTextureSheet.get(dialog_sheet.ARE_YOU_SURE_MENU_ID);

		
		

		
	}
	/**
	 * Calls the font step and then the graphics step; the font step currently does nothing.
	 */
	public void loadLevelSelectionResources(){
		loadLevelSelectionFont();
		loadLevelSelectionGraphics();
	}
	private void loadLevelSelectionFont() {
		
	}
	/**
	 * Parses gfx/level_selection_sheet.xml and takes two tiled icons and two plain regions. The
	 * pack is kept so that loadLevelSelextionTextures can re-upload it after
	 * unloadLevelSelectionTextures.
	 */
	private void loadLevelSelectionGraphics(){
		try {
			levelSelectionTexturePack = new TexturePackLoader(activity.getTextureManager(), "gfx/")
			.loadFromAsset(activity.getAssets(), "level_selection_sheet.xml");
			levelSelectionTexturePack.loadTexture();
			lvlSelectionSheet = levelSelectionTexturePack.getTexturePackTextureRegionLibrary();
		} catch (TexturePackParseException e) {

			e.printStackTrace();
		}
		// Level icon split into 2 columns by 1 row, giving two frames of equal width.
		levelIcon=lvlSelectionSheet.get(level_selection_sheet.LVL_ICON_ID, 2, 1);
		bonusLevelIcon=lvlSelectionSheet.get(level_selection_sheet.BONUS_ICON_ID, 2, 1);
		levelBG=lvlSelectionSheet.get(level_selection_sheet.LVL_SELECTION_BG_ID);
		swarmIcon=lvlSelectionSheet.get(level_selection_sheet.SWARM_ICON_ID);
		}
	
	/**
	 * Reads the signed_in flag (false when missing), builds the white 32-point menu font, then
	 * loads Main_Menu.xml and copies its nine regions into fields.
	 */
	private void loadMenuGraphics(){
		SignedIn=preference.getBoolean("signed_in", false);
		// FontFactory's base path is static; loadStorFonts does not set it and depends on this
		// call having already set font/.
		FontFactory.setAssetBasePath("font/");
		// Each font gets its own 256x256 atlas that holds its rendered glyphs; font.load uploads
		// that atlas.
		final ITexture fontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font = FontFactory.createFromAsset(activity.getFontManager(),fontTexture, activity.getAssets(), "HoboStd.otf", 32, true, Color.WHITE);
		font.load();
		
		try {
			mainMenuTextureSheet = new TexturePackLoader(activity.getTextureManager(), "gfx/")
			.loadFromAsset(activity.getAssets(), "Main_Menu.xml");
			mainMenuTextureSheet.loadTexture();
			menuSheet = mainMenuTextureSheet.getTexturePackTextureRegionLibrary();
		} catch (TexturePackParseException e) {

			e.printStackTrace();
		}
		background=menuSheet.get(Main_Menu.MAIN_MENU_ID);
		play=menuSheet.get(Main_Menu.PLAY_ID);
		sign_in_FB=menuSheet.get(Main_Menu.FACEBOOK_SIGN_IN_ID);
		likeUs=menuSheet.get(Main_Menu.LIKE_US_ID);
		howToPlay=menuSheet.get(Main_Menu.HOW_TO_PLAY_ID);
		share=menuSheet.get(Main_Menu.SHARE_ON_FB_ID);
		// store and aboutUs are declared further down with the other store and menu regions.
		store=menuSheet.get(Main_Menu.STORE_ID);
		aboutUs=menuSheet.get(Main_Menu.ABOUT_US_ID);
		options=menuSheet.get(Main_Menu.OPTIONS_ID);
	}
	

	/**
	 * Reads the music and sound flags, loads the looping theme and the touch sound from mfx/, then
	 * starts the theme at 0.3 volume if music is on, or mutes the touch sound if sound is off.
	 */
	private void loadMenuAudio() {
		musicOn=preference.getBoolean("music", true);
		soundOn=preference.getBoolean("sound", true);
		// Both factories have their own static base path, so each is set before any asset is
		// created.
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");
		try{
			ThemeMusic=MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "theme.ogg");
			// Looping is set before play, so once started the theme repeats until pauseThemeMusic
			// or an unload stops it.
			ThemeMusic.setLooping(true);
			touchSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(),activity,"touch_sound.ogg");

		}
		catch(IOException e)
		{
			Debug.e(e);
		}
		if(musicOn)
		{
			// The theme begins playing during loading, so music starts as soon as the menu
			// resources load, even before the menu scene is shown.
			ThemeMusic.play();
			ThemeMusic.setVolume(0.3f);
		}
		// Only touchSound is affected here; game sounds get their volume separately in
		// loadGameAudio.
		if(!soundOn)
		{
			touchSound.setVolume(0);
		}
	
	}
	
	/**
	 * Loads five packs (two tile and door sheets, pause menu and enemies, game menus, player),
	 * uploads each texture, then takes their region libraries. Regions are fetched after the try
	 * block, so a parse error in any pack leaves the libraries that follow it unset.
	 */
	private void loadGameGraphics() {
		try {
			tiles_doors_sheet1Pack = new TexturePackLoader(activity.getTextureManager(), "gfx/")
			.loadFromAsset(activity.getAssets(), "tiles_doors_sheet1.xml");
			tiles_doors_sheet1Pack.loadTexture();
			tiles_doors_sheet2Pack = new TexturePackLoader(activity.getTextureManager(), "gfx/")
			.loadFromAsset(activity.getAssets(), "tiles_doors_sheet2.xml");
			tiles_doors_sheet2Pack.loadTexture();
			gameMenuPauseAndEnemiesPack = new TexturePackLoader(activity.getTextureManager(), "gfx/")
			.loadFromAsset(activity.getAssets(), "gameMenuPauseAndEnemies.xml");
			gameMenuPauseAndEnemiesPack.loadTexture();
			gameMenuSheet1Pack = new TexturePackLoader(activity.getTextureManager(), "gfx/")
			.loadFromAsset(activity.getAssets(), "gameMenusSheet1.xml");
			gameMenuSheet1Pack.loadTexture();
			playerSheetPack=new TexturePackLoader(activity.getTextureManager(), "gfx/")
			.loadFromAsset(activity.getAssets(), "playerSheet.xml");
			playerSheetPack.loadTexture();
			
			player_sheet=playerSheetPack.getTexturePackTextureRegionLibrary();
			gameMenuPauseAndEnemiesSheet_1 = gameMenuPauseAndEnemiesPack.getTexturePackTextureRegionLibrary();
			gameMenuSheet_1 = gameMenuSheet1Pack.getTexturePackTextureRegionLibrary();
			tiles_doors_sheet_1 = tiles_doors_sheet1Pack.getTexturePackTextureRegionLibrary();
			tiles_doors_sheet_2 = tiles_doors_sheet2Pack.getTexturePackTextureRegionLibrary();
		} catch (TexturePackParseException e) {
			e.printStackTrace();
		}
		
		// Each player shape is cut into a 6x4 grid, giving 24 animation frames for each shape.
		square_player=player_sheet.get(playerSheet.SQUARE_ID,6,4);
		rect_player=player_sheet.get(playerSheet.RECTANGLES_ID,6,4);
		circle_player=player_sheet.get(playerSheet.CIRCLES_ID,6,4);
		pentagon_player=player_sheet.get(playerSheet.PENTAGON_ID,6,4);
		triangle_player=player_sheet.get(playerSheet.TRIANGLE_ID,6,4);
		
		pointer=gameMenuSheet_1.get(gameMenusSheet1.POINTER_ID);
		// Doors use 3 columns by 2 rows, six frames each, for animating between states.
		square_door_blue=tiles_doors_sheet_2.get(tiles_doors_sheet2.SQUARE_BLUE_DOOR_ID,3,2);
		square_door_red=tiles_doors_sheet_2.get(tiles_doors_sheet2.SQUARE_DOOR_ID,3,2);
		square_door_green=tiles_doors_sheet_2.get(tiles_doors_sheet2.SQUARE_GREEN_DOOR_ID,3,2);
		square_door_yellow=tiles_doors_sheet_2.get(tiles_doors_sheet2.SQUARE_YELLOW_DOOR_ID,3,2);
		
		circle_door_blue=tiles_doors_sheet_1.get(tiles_doors_sheet1.CIRCLE_BLUE_DOOR_ID,3,2);
		circle_door_green=tiles_doors_sheet_1.get(tiles_doors_sheet1.CIRCLE_GREEN_DOOR_ID,3,2);
		circle_door_red=tiles_doors_sheet_1.get(tiles_doors_sheet1.CIRCLE_RED_DOOR_ID,3,2);
		circle_door_yellow=tiles_doors_sheet_1.get(tiles_doors_sheet1.CIRCLE_YELLOW_DOOR_ID,3,2);
		
		rect_door_blue=tiles_doors_sheet_2.get(tiles_doors_sheet2.RECT_BLUE_DOOR_ID,3,2);
		rect_door_green=tiles_doors_sheet_2.get(tiles_doors_sheet2.RECT_GREEN_DOOR_ID,3,2);
		rect_door_red=tiles_doors_sheet_2.get(tiles_doors_sheet2.RECT_RED_DOOR_ID,3,2);
		rect_door_yellow=tiles_doors_sheet_2.get(tiles_doors_sheet2.RECT_YELLOW_DOOR_ID,3,2);
		
		pentagon_door_blue=tiles_doors_sheet_1.get(tiles_doors_sheet1.PENTAGON_BLUE_DOOR_ID,3,2);
		pentagon_door_green=tiles_doors_sheet_1.get(tiles_doors_sheet1.PENTAGON_GREEN_DOOR_ID,3,2);
		pentagon_door_red=tiles_doors_sheet_1.get(tiles_doors_sheet1.PENTAGON_RED_DOOR_ID,3,2);
		pentagon_door_yellow=tiles_doors_sheet_1.get(tiles_doors_sheet1.PENTAGON_YELLOW_DOOR_ID,3,2);
		
		tri_door_blue=tiles_doors_sheet_2.get(tiles_doors_sheet2.TRIANGLE_BLUE_DOOR_ID,3,2);
		tri_door_green=tiles_doors_sheet_2.get(tiles_doors_sheet2.TRIANGLE_GREEN_DOOR_ID,3,2);
		tri_door_red=tiles_doors_sheet_2.get(tiles_doors_sheet2.TRIANGLE_RED_DOOR_ID,3,2);
		tri_door_yellow=tiles_doors_sheet_2.get(tiles_doors_sheet2.TRIANGLE_YELLOW_DOOR_ID,3,2);

		
		
		// Plain coloured tiles are single-frame (1x1) tiled regions, so they can use the same
		// tiled sprite type as animated objects.
		red=tiles_doors_sheet_1.get(tiles_doors_sheet1.RED_ID,1,1);
		blue=tiles_doors_sheet_1.get(tiles_doors_sheet1.BLUE_ID,1,1);
		green=tiles_doors_sheet_1.get(tiles_doors_sheet1.GREEN_ID,1,1);
		orange=tiles_doors_sheet_1.get(tiles_doors_sheet1.ORANGE_ID,1,1);
		yellow=tiles_doors_sheet_1.get(tiles_doors_sheet1.YELLOW_ID,1,1);
		pink=tiles_doors_sheet_1.get(tiles_doors_sheet1.PINK_ID,1,1);
		
		switcher_circle_blue=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_CIRCLE_BLUE_ID,1,1);
		switcher_circle_green=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_CIRCLE_GREEN_ID,1,1);
		switcher_circle_yellow=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_CIRCLE_YELLOW_ID,1,1);
		switcher_circle_red=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_CIRCLE_RED_ID,1,1);
		
		switcher_pentagon_blue=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_PENTAGON_BLUE_ID,1,1);
		switcher_pentagon_green=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_PENTAGON_GREEN_ID,1,1);
		switcher_pentagon_red=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_PENTAGON_RED_ID,1,1);
		switcher_pentagon_yellow=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_PENTAGON_YELLOW_ID,1,1);
		
		switcher_rectangle_blue=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_RECTANGLE_BLUE_ID,1,1);
		switcher_rectangle_green=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_RECTANGLE_GREEN_ID,1,1);
		switcher_rectangle_red=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_RECTANGLE_RED_ID,1,1);
		switcher_rectangle_yellow=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_RECTANGLE_YELLOW_ID,1,1);
		
		switcher_square_blue=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_SQUARE_BLUE_ID,1,1);
		switcher_square_green=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_SQUARE_GREEN_ID,1,1);
		switcher_square_yellow=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_SQUARE_YELLOW_ID,1,1);
		switcher_square_red=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_SQUARE_RED_ID,1,1);
		
		switcher_triangle_blue=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_TRIANGLE_BLUE_ID,1,1);
		switcher_triangle_green=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_TRIANGLE_GREEN_ID,1,1);
		switcher_triangle_red=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_TRIANGLE_RED_ID,1,1);
		switcher_triangle_yellow=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_TRIANGLE_YELLOW_ID,1,1);
		
		// Grey tile used for cells the player cannot walk on, fetched as a single frame.
		tUnwalkable_tile=tiles_doors_sheet_1.get(tiles_doors_sheet1.UNWALKABLE_GREY_ID,1,1);
		
		switcher_circle_neutral=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_CIRCLE_NEUTRAL_ID,1,1);
		switcher_pentagon_neutral=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_PENTAGON_NEUTRAL_ID,1,1);
		switcher_rect_neutral=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_RECTANGLE_NEUTRAL_ID,1,1);
		switcher_square_neutral=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_SQUARE_NEUTRAL_ID,1,1);
		switcher_triangle_neutral=tiles_doors_sheet_1.get(tiles_doors_sheet1.SWITCHER_TRIANGLE_NEUTRAL_ID,1,1);
		// Neutral doors use the same 3x2, six-frame layout as the coloured doors.
		door_circle_neutral=tiles_doors_sheet_1.get(tiles_doors_sheet1.CIRCLE_DOOR_NEUTRAL_ID,3,2);
		door_pentagon_neutral=tiles_doors_sheet_1.get(tiles_doors_sheet1.PENTAGON_DOOR_NEUTRAL_ID,3,2);
		door_rect_neutral=tiles_doors_sheet_1.get(tiles_doors_sheet1.RECT_DOOR_NEUTRAL_ID,3,2);
		door_square_neutral=tiles_doors_sheet_1.get(tiles_doors_sheet1.SQUARE_DOOR_NEUTRAL_ID,3,2);
		door_triangle_neutral=tiles_doors_sheet_1.get(tiles_doors_sheet1.TRIANGLE_DOOR_NEUTRAL_ID,3,2);
		
		color_changer_blue=tiles_doors_sheet_1.get(tiles_doors_sheet1.COLOR_CHANGER_BLUE_ID, 1, 1);
		color_changer_green=tiles_doors_sheet_1.get(tiles_doors_sheet1.COLOR_CHANGER_GREEN_ID, 1, 1);
		color_changer_red=tiles_doors_sheet_1.get(tiles_doors_sheet1.COLOR_CHANGER_RED_ID, 1, 1);
		color_changer_yellow=tiles_doors_sheet_1.get(tiles_doors_sheet1.COLOR_CHANGER_YELLOW_ID, 1, 1);
		// Exit tile uses the 3x2 door layout, six frames.
		extitTile=tiles_doors_sheet_1.get(tiles_doors_sheet1.WIN_ID,3,2);
		
		// Enemy sheet is cut 6 columns by 8 rows, 48 frames.
		enemie=gameMenuPauseAndEnemiesSheet_1.get(gameMenuPauseAndEnemies.ENEMIES_ID,6,8);
		
		// Plain regions for the end-of-level, pause and power-up menus. They come from the game
		// menu sheet, except levelPauseBG, which comes from the pause and enemies sheet.
		levelComplete=gameMenuSheet_1.get(gameMenusSheet1.LVL_COMPLETE_ID);
		levelFailed=gameMenuSheet_1.get(gameMenusSheet1.LOST_MENU_ID);
		nextLevel=gameMenuSheet_1.get(gameMenusSheet1.NEXT_LEVEL_ID);
		restart=gameMenuSheet_1.get(gameMenusSheet1.RESTART_ID);
		play_on=gameMenuSheet_1.get(gameMenusSheet1.PLAY_ON_ID);
		quit=gameMenuSheet_1.get(gameMenusSheet1.QUIT_ID);
		skipLevel=gameMenuSheet_1.get(gameMenusSheet1.SKIP_ID);
		resume=gameMenuSheet_1.get(gameMenusSheet1.CONTINUE_ID);
		shareScore=gameMenuSheet_1.get(gameMenusSheet1.SHARE_ID);
		levelPauseBG=gameMenuPauseAndEnemiesSheet_1.get(gameMenuPauseAndEnemies.PAUSE_MENU_ID);
		power_up_button=gameMenuSheet_1.get(gameMenusSheet1.POWER_UP_BUTTON_ID);
		// star is also assigned by loadStoreGraphics from the store sheet, so it holds the region
		// of whichever loader ran last.
		star=tiles_doors_sheet_1.get(tiles_doors_sheet1.STAR_ID);
		// Electric switch has two frames (1 column by 2 rows); the electric tile uses the 3x2
		// six-frame layout.
		electricSwitcher=tiles_doors_sheet_2.get(tiles_doors_sheet2.ELECTRIC_SWITCH_ID,1,2);
		electric_tileRegion=tiles_doors_sheet_2.get(tiles_doors_sheet2.ELECTRIC_TILE_ID,3,2);
		
		gameLikeUsButton=gameMenuSheet_1.get(gameMenusSheet1.LIKE_US_ID);
		walk_anywhere_button=gameMenuSheet_1.get(gameMenusSheet1.WALK_ANYWHERE_ID);
		unlimited_moves=gameMenuSheet_1.get(gameMenusSheet1.UNLIMITED_MOVES_ID);
		open_all_doors=gameMenuSheet_1.get(gameMenusSheet1.OPEN_ALL_DOORS_ID);

	}
	
	/**
	 * Builds the same orange-gradient HoboStd 26-point font as loadDialogTextures, on a new atlas,
	 * and assigns it to mStrokeFont.
	 */
	private void loadGameFonts(){
	
		final ITexture strokeFontTexture = new BitmapTextureAtlas(
				activity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GradientFontFactory
				.setAssetBasePath("font/");
		mStrokeFont = GradientFontFactory.createFromAsset(
				activity.getFontManager(), strokeFontTexture,
				activity.getAssets(), "HoboStd.otf", 26, true,
				Color.rgb(255, 69, 0), Color.rgb(255, 140, 0));
		mStrokeFont.load();
	}
	/**
	 * Loads nine game sounds from mfx/ and then sets each volume by the sound flag. The volume
	 * step runs even if creation threw, because the exception is only logged.
	 */
	private void loadGameAudio() {
		soundOn=preference.getBoolean("sound", true);
		SoundFactory.setAssetBasePath("mfx/");
		try{
			switchTouched = SoundFactory.createSoundFromAsset(engine.getSoundManager(),activity,"switch_off_on.ogg");
			door_open = SoundFactory.createSoundFromAsset(engine.getSoundManager(),activity,"open_door.ogg");
			door_close = SoundFactory.createSoundFromAsset(engine.getSoundManager(),activity,"close_door.ogg");
			collectCoin = SoundFactory.createSoundFromAsset(engine.getSoundManager(),activity,"collect_star.ogg");
			switchShapesSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(),activity,"switcher_shapes.ogg");
			levelCompletesound = SoundFactory.createSoundFromAsset(engine.getSoundManager(),activity,"level_complete.ogg");
			levelFailedSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(),activity,"level_failed.ogg");
			playerShockedSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(),activity,"shocked.ogg");
			colorChangeSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(),activity,"color_change.ogg");
		}
		catch(IOException e)
		{
			Debug.e(e);
		}
		// With sound on, volumes range from 0.2 for switch sounds to 0.5 for doors and the level
		// result sounds. collectCoin is not set in this branch and keeps the volume it was created
		// with.
		if(soundOn)
		{
			switchTouched.setVolume(0.2f);
			door_open.setVolume(0.5f);
			door_close.setVolume(0.5f);
			switchShapesSound.setVolume(0.2f);
			levelCompletesound.setVolume(0.50f);
			levelFailedSound.setVolume(0.5f);
			playerShockedSound.setVolume(0.3f);
			colorChangeSound.setVolume(0.3f);
		}
		else
		{
			// With sound off, all nine sounds, collectCoin included, are set to zero, so play
			// calls elsewhere produce silence.
			switchTouched.setVolume(0.0f);
			door_open.setVolume(0.0f);
			door_close.setVolume(0.0f);
			switchShapesSound.setVolume(0f);
			levelCompletesound.setVolume(0f);
			levelFailedSound.setVolume(0f);
			playerShockedSound.setVolume(0f);
			colorChangeSound.setVolume(0f);
			collectCoin.setVolume(0f);
		}
		
	}
	/**
	 * Frees four game textures and keeps the pack objects. The player sheet texture is not among
	 * them, so it stays uploaded.
	 */
	public void unloadGameTextures(){
		tiles_doors_sheet1Pack.unloadTexture();
		tiles_doors_sheet2Pack.unloadTexture();
		gameMenuPauseAndEnemiesPack.unloadTexture();
		gameMenuSheet1Pack.unloadTexture();

	}
	public void unloadMenuTextures(){
		mainMenuTextureSheet.unloadTexture();
	}

	/**
	 * Re-uploads the existing main menu pack; it needs loadMenuGraphics to have created the pack
	 * first.
	 */
	public void loadMenuTextures() {
		mainMenuTextureSheet.loadTexture();
	}
	/**
	 * Frees the same four game pack textures as unloadGameTextures.
	 */
	public void unloadHowToPlayTextures() {
		tiles_doors_sheet1Pack.unloadTexture();
		tiles_doors_sheet2Pack.unloadTexture();
		gameMenuPauseAndEnemiesPack.unloadTexture();
		gameMenuSheet1Pack.unloadTexture();
	}
	public void loadLevelSelection() {
	
		
	}
	private TexturePack storeSheetPack;
	private TexturePackTextureRegionLibrary storeSheetRegionSheet;
	/**
	 * Game menu regions are filled by loadGameGraphics, and lvlskipper by loadStoreGraphics.
	 */
	public TextureRegion levelComplete,levelFailed,nextLevel,restart,quit,shareScore,play_on,skipLevel,resume,levelPauseBG
	,gameLikeUsButton,open_all_doors,walk_anywhere_button,unlimited_moves,lvlskipper;
	public TextureRegion aboutUs,openAllDoors, unlimitedMoves,walkAnyWhere,power_up_button,removeAds;
	public TextureRegion logoutButton;

	/* MUSIC AND SOUND BUTTONS */
	private TexturePack optionsTexturePack;
	private TexturePackTextureRegionLibrary optionsTextureRegion;
	/**
	 * Two-frame toggles (2x1) for the sound and music buttons, taken from the options sheet.
	 */
	public ITiledTextureRegion soundFXButton,musicFXbutton;
	
	/**OPTION MENU RESOURCES*/
	public TextureRegion optionsBackground;
	public TextureRegion store,storeBackground,starpack20,
	starpack50,starpack100,star,creditPage,creditsBackground;

	

	/*
	 * Load and manage the store resources 
	 * 
	 * */
	
	public void loadStoreTextures(){
		
		// Re-uploads an existing store pack, so loadStoreGraphics must have run once before this
		// is called.
		storeSheetPack.loadTexture();
		
	}
	
	
	/**
	 * Parses gfx/store_sheet.xml, uploads it and fills the store regions. Running it again builds
	 * a new pack object in place of the old one.
	 */
	public void loadStoreGraphics(){
		
		try {
			storeSheetPack=new TexturePackLoader(activity.getTextureManager(),"gfx/").loadFromAsset(activity.getAssets(), "store_sheet.xml");
			storeSheetPack.loadTexture();
			storeSheetRegionSheet=storeSheetPack.getTexturePackTextureRegionLibrary();
		} catch (TexturePackParseException e) {
			e.printStackTrace();
		}
		storeBackground=storeSheetRegionSheet.get(store_sheet.STORE_MENU_BG_ID);
		starpack20=storeSheetRegionSheet.get(store_sheet.TWENTY_STARS_ID);
		starpack50=storeSheetRegionSheet.get(store_sheet.FIFTY_STARS_ID);
		starpack100=storeSheetRegionSheet.get(store_sheet.HUNDRED_STARS_ID);
		lvlskipper=storeSheetRegionSheet.get(store_sheet.LEVEL_SKIPPER_ID);
		removeAds=storeSheetRegionSheet.get(store_sheet.REMOVE_ADS_ID);
		openAllDoors=storeSheetRegionSheet.get(store_sheet.OPEN_DOORS_ID);
		unlimitedMoves=storeSheetRegionSheet.get(store_sheet.UNLIMITED_MOVES_ID);
		walkAnyWhere=storeSheetRegionSheet.get(store_sheet.WALK_ANYWHERE_ID);
		star=storeSheetRegionSheet.get(store_sheet.STAR_ID);
	}
	/**
	 * Blue 22-point HoboStd font on its own atlas. It does not set FontFactory's base path, so it
	 * relies on the font/ path that loadMenuGraphics set earlier.
	 */
	public void loadStorFonts() {
		final ITexture storefontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		storeFont = FontFactory.createFromAsset(activity.getFontManager(),storefontTexture, activity.getAssets(), "HoboStd.otf", 22, true, Color.BLUE);
		storeFont.load();
	}
	
	public void unloadOptionsTextures(){
		optionsTexturePack.unloadTexture();
	}
	/**
	 * Frees the store texture and font and drops the region library. Afterwards storeFont needs
	 * loadStorFonts before it draws text again, and loadStoreTextures can still re-upload the kept
	 * pack.
	 */
	public void unloadStoreTextures() {
		storeSheetPack.unloadTexture();
		storeFont.unload();
		storeSheetRegionSheet=null;
		
	}
	public void unloadLevelSelectionTextures() {
		levelSelectionTexturePack.unloadTexture();
		
	}
	/**
	 * Counterpart of unloadLevelSelectionTextures; it needs loadLevelSelectionGraphics to have
	 * created the pack.
	 */
	public void loadLevelSelextionTextures() {
	levelSelectionTexturePack.loadTexture();		
	}


	
	
	
	/**
	 *  Options menu loading and loading of resources*/
	public void createOptionTextures(){
		// On later calls only the texture is re-uploaded, and the regions fetched on the first
		// call are kept. Example: a first call loads the pack and the four regions; a second call
		// after unloadOptionsTextures just calls loadTexture.
		if(optionsLoaded){
			optionsTexturePack.loadTexture();
		}else{
			// The flag is set before parsing, so a failed first parse is not retried on later
			// calls.
			optionsLoaded=true;
			try {
				optionsTexturePack=new TexturePackLoader(activity.getTextureManager(),"gfx/").loadFromAsset(activity.getAssets(), "options_menu.xml");
				optionsTexturePack.loadTexture();
				optionsTextureRegion=optionsTexturePack.getTexturePackTextureRegionLibrary();
				optionsBackground=optionsTextureRegion.get(options_menu.OPTIONS_BACKGROUND_ID);
			} catch (TexturePackParseException e) {
				e.printStackTrace();
			}
				
				// The sound and music toggles each have two frames (on and off) in a 2x1 grid.
				soundFXButton=optionsTextureRegion.get(options_menu.SOUND_ON_OFF_ID,2,1);
				musicFXbutton=optionsTextureRegion.get(options_menu.MUSIC_ON_OFF_ID,2,1);
				logoutButton=optionsTextureRegion.get(options_menu.LOGOUT_FB_ID);
		}
		
		
	}


	public void showFullScreenAd() {
	}
	

	ArrayList<String> achievementsUnlocked=new ArrayList<String>();


	/**
	 * The engine, activity, camera and buffer manager go to the shared instance through
	 * getInstance, while preference and editor go to the receiver, so this should be called on
	 * getInstance() for all fields to land on one object.
	 */
	public void prepareManager(Engine engine, GameActivity activity, SmoothCamera camera, VertexBufferObjectManager vbom) {
		getInstance().engine=engine;
		getInstance().activity=activity;
		getInstance().camera=camera;
		getInstance().vbom=vbom;
		
		// Mode 0 is Context.MODE_PRIVATE; level progress, sign-in and the sound and music flags
		// are read from this one file.
		preference=activity.getSharedPreferences("level_completion", 0);
		editor=preference.edit();
		
	}
	
	private final String key1,key2,key3;
	public AssetManager(){
		key1="YOUR_LICENSE_KEY_PART_1";
		key2="YOUR_LICENSE_KEY_PART_2";
		key3="YOUR_LICENSE_KEY_PART_3";
	}
	/**
	 * Does nothing before loadMenuAudio has created ThemeMusic.
	 */
	public void pauseThemeMusic(){
		if(ThemeMusic!=null)
			ThemeMusic.pause();
	}



	public void resumeThemeMusic() {
		if(ThemeMusic!=null)
		ThemeMusic.resume();
	}


	
	/**
	 * Returns the instance built at class load; every screen shares the resources it holds.
	 */
	public static AssetManager getInstance(){

		return INSTANCE;

	}
	
}
