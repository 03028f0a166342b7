/*
 * Runs the interactive tutorial level of a shape-and-color tile puzzle. startLevel builds three
 * layer entities, the player boat and shape sprites, two path maps and three overlay menus, then
 * parses levels/how_to_play.xml into tiles, doors, switchers, an enemy, a star and electric
 * pieces. A touch picks a target tile on mGameMap and spends one move; an engine update handler
 * then runs every check each frame, swapping shape or color, opening matching doors, toggling
 * electric tiles and finishing or failing the level. The static player and playerBoat, the
 * per-kind lists and flags such as doorOpen and levelFailedBool are shared by all steps, and
 * reloadLevel clears them before calling startLevel again.
 */
package com.elrato.blockswitcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TickerText;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The scene is its own touch listener; InitScenesRequirements and reloadLevel both register it, so
 * every screen touch on the level reaches onSceneTouchEvent below.
 */
public class HowToPlayScene extends BaseScene implements IOnSceneTouchListener {
	/**
	 * Each value below is compared with equals against the name attribute of an entity element in
	 * the level file. A name that matches none of them is passed over by addLevelSprites without
	 * error, after only the move bonus test.
	 */
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Blue_Tile = "blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Green_Tile = "green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Orange_Tile = "orange";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Pink_Tile = "pink";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Red_Tile = "red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Yello_Tile = "yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_circl_door_neutral = "circle_door_neutral";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_blue = "circle_door_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_green = "circle_door_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_red = "circle_door_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_yellow = "circle_door_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_blue = "color_changer_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_green = "color_changer_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_red = "color_changer_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_yellow = "color_changer_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_electric_switch = "electric_switch";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_electric_tile = "electric_tile";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_enemy = "enemy";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_blue = "pentagon_door_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_green = "pentagon_door_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_neutral = "pentagon_door_neutral";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_red = "pentagon_door_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_yellow = "pentagon_door_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_player = "player";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_blue = "rect_door_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_green = "rect_door_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_red = "rect_door_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_yellow = "rect_door_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_rectangle_door_neutral = "rectangle_door_neutral";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_square_door_blue = "square_door_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_square_door_green = "square_door_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_square_door_neutral = "square_door_neutral";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_square_door_red = "square_door_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_square_door_yellow = "square_door_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_star = "star";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_blue = "switcher_circle_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_green = "switcher_circle_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_neutral = "switcher_circle_neutral";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_red = "switcher_circle_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_yellow = "switcher_circle_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_blue = "switcher_pentagon_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_green = "switcher_pentagon_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_neutral = "switcher_pentagon_neutral";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_red = "switcher_pentagon_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_yellow = "switcher_pentagon_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_blue = "switcher_rect_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_green = "switcher_rect_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rectangle_neutral = "switcher_rectangle_neutral";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_red = "switcher_rect_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_yellow = "switcher_rect_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_blue = "switcher_square_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_green = "switcher_square_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_neutral = "switcher_square_neutral";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_red = "switcher_square_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_yellow = "switcher_square_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_blue = "switcher_tri_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_green = "switcher_tri_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_red = "switcher_tri_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_yellow = "switcher_tri_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_triangle_neutral = "switcher_triangle_neutral";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_blue = "tri_door_blue";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_green = "tri_door_green";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_red = "tri_door_red";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_yellow = "tri_door_yellow";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_triangle_door_neutral = "triangle_door_neutral";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_unwalkable = "unwalkable_grey";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE_win = "win_tile";
	/**
	 * Public and static, so it outlives this instance until disposeScene or reloadLevel set it to
	 * null. It always points at whichever shape sprite currently rides in playerBoat and is
	 * replaced by every switcher check, so code must re-read it after those calls instead of
	 * keeping a copy.
	 */
	public static Player player;
	/**
	 * Path map for the enemy. It receives the same walls as mGameMap at load, but the door checks
	 * only ever wall or unwall tiles on mGameMap, never on this map.
	 */
	private eGameMap eGameMap;
	/**
	 * Path map for the player: it moves playerBoat to touched tiles, reports currentTile for the
	 * tutorial pointer, and has its door tiles walled or opened again on every frame.
	 */
	private GameMap mGameMap;
	static final float distWithinChase = 80;
	/**
	 * A squared distance up to this value starts a chase, which saves a square root per frame. For
	 * instance an offset of 80 by 80 gives 6400 + 6400 = 12800, which still counts as in range.
	 */
	static final float distWithinChaseSquared = 12800;
	/**
	 * Transparent 80 by 80 rectangle that carries the current player sprite as its child.
	 * Positions of the boat, not of the sprite, feed the enemy distance test and the electric
	 * switch distance test.
	 */
	public static Rectangle playerBoat;
	/**
	 * Keeps checkStarCollection from counting one contact twice; it is cleared on any frame in
	 * which a star in the list is not touched.
	 */
	private boolean coinPlayed;
	/**
	 * True when a star was taken in this run, or when the stored bonus flag was already set at
	 * load; levelComplete saves the star count only when it is true, and levelFailed uses it to
	 * take a pickup back.
	 */
	private boolean starPickedUp;
	/**
	 * One flag shared by every door in every list, so the open and close sounds follow changes of
	 * this flag rather than the state of any single door.
	 */
	private boolean doorOpen;
	/**
	 * Switcher tiles per shape, each carrying as user data the color it gives the player; the
	 * matching check method scans its list every frame.
	 */
	private final LinkedList<Tile> triangleTiles = new LinkedList<Tile>();
	private final LinkedList<Tile> circleTiles = new LinkedList<Tile>();
	private final LinkedList<Tile> pentagonTiles = new LinkedList<Tile>();
	private final LinkedList<Tile> squareTiles = new LinkedList<Tile>();
	private final LinkedList<Tile> rectTiles = new LinkedList<Tile>();
	/**
	 * Colored doors per shape; user data holds the color, and a door is walkable only for a player
	 * of that shape and that color.
	 */
	private final LinkedList<Door> square_doors = new LinkedList<Door>();
	private final LinkedList<Door> circle_doors = new LinkedList<Door>();
	private final LinkedList<Door> rect_doors = new LinkedList<Door>();
	private final LinkedList<Door> pentagon_doors = new LinkedList<Door>();
	private final LinkedList<Door> tri_doors = new LinkedList<Door>();
	/**
	 * Neutral doors whose user data names a shape; a player of that shape passes whatever its
	 * color.
	 */
	private final LinkedList<Door> neutral_doors = new LinkedList<Door>();
	private final LinkedList<Tile> neutralSwitcherTiles = new LinkedList<Tile>();
	private final LinkedList<Tile> color_changers = new LinkedList<Tile>();
	private final LinkedList<ExitTile> win_tiles = new LinkedList<ExitTile>();
	private final LinkedList<Sprite> stars = new LinkedList<Sprite>();
	/**
	 * Electric tiles and switches are paired by position in these two lists: in
	 * checkElectricSwitch the nth switch toggles the nth tile.
	 */
	private final LinkedList<Electric_Tile> electricTiles = new LinkedList<Electric_Tile>();
	private final LinkedList<Electric_Switch> electricSwitches = new LinkedList<Electric_Switch>();
	private GradientFont mStrokeFont;
	private SharedPreferences preference; 
	private SharedPreferences.Editor editor;
    private final Point[][] point = new Point[6][6];
	/**
	 * Indices into the scene's children. createLayers attaches three empty entities first, so
	 * child 0 (SECOND_LAYER) holds tiles and doors and is drawn first, child 1 holds the player
	 * boat above them, and child 2 holds the star count.
	 */
	final int FIRST_LAYER = 1;
	final int SECOND_LAYER = 0;
	final int THIRD_LAYER = 2;
	/**
	 * Move budget: 6 at start plus 2 for every switcher or changer that addLevelSprites adds. Each
	 * tap onto a walkable tile spends one, and reaching zero fails the level once the player has
	 * stopped.
	 */
	int moves = 6;
	private int levelPlayed;
	private Text starText;
	/**
	 * Set as soon as any failure path fires, so the failed menu and its sound run only once even
	 * though the checks repeat every frame.
	 */
	private boolean levelFailedBool;
	Text moveText;
	private int currentLevel;
	private TickerText score;
	private MenuScene levelPauseScene;
	private Timer counter;
	/**
	 * Set by levelPause and cleared by resumeGame and reloadLevel; the clock reads it because it
	 * is an engine handler that keeps firing while the pause menu is up.
	 */
	boolean isEnginePaused;
	protected int elapsedSeconds;
	private int finalScore;
	private Text Time;
	private boolean switchTouchedWithinThres ;
	private Player pentagon_player_character;
	private Player square_player_character;
	private Player circle_player_character;
	private Player triangle_player_character;
	private Player rect_player_character;
	private Player_Switcher swithcer;
	private Enemy enemy;
	/**
	 * Starts in START_PATROL; the enemy's update handler in addLevelSprites is the only code that
	 * moves it between states.
	 */
	EnemyState enemyState = EnemyState.START_PATROL; 
	final int[][] enemyPatrolTileDestinations = new int[][] { { 1, 2 }, { 3, 4 } };
	private final String skip_level = "07";
	private final String buy_more_moves = "08";
	/**
	 * Every tile, door, switcher and electric piece built by addLevelSprites, kept so reloadLevel
	 * can detach and dispose them together. Stars, the enemy and the player are not in it.
	 */
	private LinkedList<AnimatedSprite> tileList;

	private final boolean levelPaused = false;
	private int star_count = 0;
	/**
	 * Guards levelComplete, because checkForTeleportCollision queues a new three-second timer on
	 * every frame the player stays on the exit.
	 */
	private boolean levelCompleteBool = false;
	private boolean leveHasStar;
	/**
	 * Set on reaching the exit; it stops the clock and keeps the out-of-moves failure from firing
	 * while the exit timer runs.
	 */
	private boolean finishedLevel = false;
	/**
	 * Pulsing arrow that leads the player along the tutorial route; checkProgress moves it and
	 * hudText hangs from it as a child.
	 */
	private Sprite mPointer;
	private Text hudText;
	
	
	/**
	 * States read and written by the enemy's update handler; the chase test there decides between
	 * them each frame.
	 */
	public enum EnemyState {
		START_PATROL, PATROL, START_CHASE, CHASE;
	}

	public void startLevel() { 	// builds the scene and loads the tutorial level

		// A fresh list on each start; on a reload the old list has already been emptied after its
		// sprites were disposed.
		tileList  = new LinkedList<AnimatedSprite>();
		// Must run first: it creates the layers, the boat, the players, both maps, the menus and
		// the preferences that every later step here uses.
		InitScenesRequirements();
		final String levelName = "how_to_play.xml";
		// Needs mGameMap for the pointer position and the preferences for the star count, so it
		// comes after InitScenesRequirements and before the level file is read.
		createHUDItems();
		loadLevel(levelName);
		// Registered last, so the per-frame checks never run before player, the per-kind lists and
		// both maps are filled.
		initCollisionDetectors();
		// The clock starts only if the scene is visible at this point; otherwise no counter is
		// registered by this call.
		if (this.isVisible()) {
			startCounter();
		}
	}
	
	

	@Override
	public void createScene() {

		// Only hides the ad; the level itself is built in startLevel.
		resourcesManager.activity.setAdVisibile(false);
	}

	@Override
	public void onBackKeyPressed() {
	
		// The back key toggles: it closes the pause menu when the game is paused and opens it
		// otherwise.
		if(isEnginePaused){
			resumeGame();
		}else{
			levelPause();
		}
		
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
	
		// Engine handlers go first, so the collision, clock and exit handlers stop before the
		// sprites they read are disposed below.
		engine.clearUpdateHandlers();
		clearTouchAreas();
		clearUpdateHandlers();
		// Removes any HUD from the shared camera so nothing of this scene stays drawn on top of
		// the next one.
		camera.setHUD(null);
		// Children are disposed in place by index; afterwards both maps and the switcher are
		// dropped and the static player is detached, disposed and set to null.
		for (int i = 0; getChildCount() > i ; i++) {
			
			IEntity sprite = getChildByIndex(i);
			sprite.dispose();
			
		}
		mGameMap = null;
		eGameMap = null;
		player.detachSelf();
		player.dispose();
		player = null;
		swithcer = null;
		
	}

	/**
	 * Reads levels/<pFilename> from the app assets with the standard DOM parser and hands each
	 * entity element's name, x, y and rotation to addLevelSprites in document order.
	 */
	private void loadLevel(final String pFilename) {
		try {
			InputStream fXmlFile = activity.getApplicationContext().getAssets()
					.open("levels/" + pFilename);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			doc.getDocumentElement().normalize();
			// Only elements named entity are read; any other element in the file is ignored.
			NodeList nList = doc.getElementsByTagName("entity");
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);

				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					// If the asset cannot be opened or any attribute fails to parse, the catch
					// below logs the exception and the loop ends there, so entities after the bad
					// one are never placed.
					float x = Float.parseFloat(getAttributeValue("x", eElement));
					float y = Float.parseFloat(getAttributeValue("y", eElement));
					float rotation = Float.parseFloat(getAttributeValue("rotation",
							eElement));
					String name = getAttributeValue("name", eElement);
					addLevelSprites(name, x, y, rotation);
				}
			}
		} catch (Exception e) {
			Debug.e(e);
		}

	}

	/**
	 * Builds one entity from its name and position, attaches it, and files it into tileList and
	 * the list that its check method scans every frame.
	 */
	private void addLevelSprites(String name, float x, float y, float rotation) {
		
		// A substring test, so every switcher and every color changer, colored or neutral, adds
		// two moves. With the base of 6, four such entities give 6 + 4 × 2 = 14 moves.
		if (name.contains("switcher") || name.contains("changer")) {
			moves +=2;
		}
		// Unwalkable tiles are the only pieces made walls at load, and in both maps; door tiles
		// become walls on the first frame the door checks run.
		if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_unwalkable)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.tUnwalkable_tile, vbom);
			tileList.add(tile);
			tile.setTag(1);
			mGameMap.setAsWall(x, y);
			eGameMap.setAsWall(x, y);
		 getChildByIndex(SECOND_LAYER).attachChild(tile);
			
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Blue_Tile)) {
			
			// Plain colored floor tiles only draw and go into tileList; no check method reads
			// them.
			final Tile tile = new Tile(x, y, resourcesManager.blue, vbom);
 
			tile.setTag(0);
			tileList.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Red_Tile)) {

			
			final Tile tile = new Tile(x, y, resourcesManager.red, vbom);
			tileList.add(tile);
			tile.setTag(0);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Pink_Tile)) {

			final Tile tile = new Tile(x, y, resourcesManager.pink, vbom);
			tileList.add(tile);
			tile.setTag(0);

			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Yello_Tile)) {

			final Tile tile = new Tile(x, y, resourcesManager.yellow, vbom);
			tileList.add(tile);
			tile.setTag(0);

			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Green_Tile)) {

			final Tile tile = new Tile(x, y, resourcesManager.green, vbom);
			tileList.add(tile);
			tile.setTag(0);

			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Orange_Tile)) {

			final Tile tile = new Tile(x, y, resourcesManager.orange, vbom);
			tileList.add(tile);
			tile.setTag(0);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_player)) {
		
			// Reuses the square sprite that createPlayers made for the switcher, colors it red and
			// puts the boat at the entity position. mGameMap is told the matching start tile so
			// the first path starts from there.
			player = swithcer.getSquare();
			player.changeColor("red");
			playerBoat.setPosition(x, y);
			playerBoat.setUserData("square");
			playerBoat.attachChild(player);
			getChildByIndex(FIRST_LAYER).attachChild(playerBoat);
			playerBoat.setTag(1);
			mGameMap.setPlayerStart(mGameMap.sceneXToMapX(playerBoat.getX()), mGameMap.sceneYToMapY(playerBoat.getY()));
			
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_red)) {
			// Door user data is the color that its shape's check method compares with
			// Player.mColor; the rotation comes straight from the level file.
			final Door square_door = new Door(x, y,
					resourcesManager.circle_door_red, vbom);
			square_door.setUserData("red");
			square_door.setTag(1);
			square_door.setRotation(rotation);
	tileList.add(square_door);
			circle_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_green)) {
			final Door square_door = new Door(x, y,
					resourcesManager.circle_door_green, vbom);
			square_door.setUserData("green");
			square_door.setTag(1);
			square_door.setRotation(rotation);
  tileList.add(square_door);
			circle_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_blue)) {
			final Door square_door = new Door(x, y,
					resourcesManager.circle_door_blue, vbom);
			square_door.setUserData("blue");
			square_door.setTag(1);
			square_door.setRotation(rotation);
  tileList.add(square_door);
			circle_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_yellow)) {
			final Door square_door = new Door(x, y,
					resourcesManager.circle_door_yellow, vbom);
			square_door.setUserData("yellow");
			square_door.setTag(1);
			square_door.setRotation(rotation);
  tileList.add(square_door);
			circle_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_blue)) {
			final Door square_door = new Door(x, y,
					resourcesManager.pentagon_door_blue, vbom);
			square_door.setUserData("blue");
			square_door.setTag(1);
			square_door.setRotation(rotation);
	  tileList.add(square_door);
			pentagon_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_green)) {
			final Door square_door = new Door(x, y,
					resourcesManager.pentagon_door_green, vbom);
			square_door.setUserData("green");
			square_door.setTag(1);
			square_door.setRotation(rotation);
  tileList.add(square_door);
			pentagon_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_yellow)) {
			final Door square_door = new Door(x, y,
					resourcesManager.pentagon_door_yellow, vbom);
			square_door.setUserData("yellow");
			square_door.setTag(1);
			square_door.setRotation(rotation);
  tileList.add(square_door);
			pentagon_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_red)) {
			final Door square_door = new Door(x, y,
					resourcesManager.pentagon_door_red, vbom);
			square_door.setUserData("red");
			square_door.setTag(1);
			square_door.setRotation(rotation);
  tileList.add(square_door);
			pentagon_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_blue)) {
			final Door square_door = new Door(x, y,
					resourcesManager.rect_door_blue, vbom);
			square_door.setUserData("blue");
			square_door.setTag(1);
			square_door.setRotation(rotation);
tileList.add(square_door);
			rect_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_green)) {
			final Door square_door = new Door(x, y,
					resourcesManager.rect_door_green, vbom);
			square_door.setUserData("green");
			square_door.setTag(1);
			square_door.setRotation(rotation);
 tileList.add(square_door);
			rect_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_yellow)) {
			final Door square_door = new Door(x, y,
					resourcesManager.rect_door_yellow, vbom);
			square_door.setUserData("yellow");
			square_door.setTag(1);
			square_door.setRotation(rotation);
 tileList.add(square_door);
			rect_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_red)) {
			final Door square_door = new Door(x, y,
					resourcesManager.rect_door_red, vbom);
			square_door.setUserData("red");
			square_door.setTag(1);
			square_door.setRotation(rotation);
 tileList.add(square_door);
			rect_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_square_door_blue)) {
			final Door square_door = new Door(x, y,
					resourcesManager.square_door_blue, vbom);
			square_door.setUserData("blue");
			square_door.setTag(1);
			square_door.setRotation(rotation);
   tileList.add(square_door);
			square_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_square_door_green)) {
			final Door square_door = new Door(x, y,
					resourcesManager.square_door_green, vbom);
			square_door.setUserData("green");
			square_door.setTag(1);
			square_door.setRotation(rotation);
 tileList.add(square_door);
			square_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_square_door_yellow)) {
			final Door square_door = new Door(x, y,
					resourcesManager.square_door_yellow, vbom);
			square_door.setUserData("yellow");
			square_door.setTag(1);
			square_door.setRotation(rotation);
 tileList.add(square_door);
			square_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_square_door_red)) {
			final Door square_door = new Door(x, y,
					resourcesManager.square_door_red, vbom);
			square_door.setUserData("red");
			square_door.setTag(1);
			square_door.setRotation(rotation);
	tileList.add(square_door);
			square_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_blue)) {
			final Door square_door = new Door(x, y,
					resourcesManager.tri_door_blue, vbom);
			square_door.setUserData("blue");
			square_door.setTag(1);
			square_door.setRotation(rotation);
				tileList.add(square_door);
			tri_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_green)) {
			final Door square_door = new Door(x, y,
					resourcesManager.tri_door_green, vbom);
			square_door.setUserData("green");
			square_door.setTag(1);
			square_door.setRotation(rotation);
	tileList.add(square_door);
			tri_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_yellow)) {
			final Door square_door = new Door(x, y,
					resourcesManager.tri_door_yellow, vbom);
			square_door.setUserData("yellow");
			square_door.setTag(1);
			square_door.setRotation(rotation);
		tileList.add(square_door);
			tri_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_red)) {
			final Door square_door = new Door(x, y,
					resourcesManager.tri_door_red, vbom);
			square_door.setUserData("red");
			square_door.setTag(1);
			square_door.setRotation(rotation);
				tileList.add(square_door);
			tri_doors.add(square_door);
			getChildByIndex(SECOND_LAYER).attachChild(square_door);
		}

		// switchers
		else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_blue)) {
			// Switcher user data is the color given to the player; the shape comes from the list
			// the tile is filed into, here circleTiles.
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_circle_blue, vbom);
			tile.setUserData("blue");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			circleTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name
				.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_green)) {
			final Tile tile = new Door(x, y, resourcesManager.switcher_circle_green,
					vbom);
			tile.setUserData("green");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			circleTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_red)) {
			final Tile tile = new Tile(x, y, resourcesManager.switcher_circle_red,
					vbom);
			tile.setUserData("red");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			circleTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name
				.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_yellow)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_circle_yellow, vbom);
			tile.setUserData("yellow");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			circleTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_blue)) {

			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_pentagon_blue, vbom);
			tile.setUserData("blue");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);

			pentagonTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name
				.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_green)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_pentagon_green, vbom);
			tile.setUserData("green");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			pentagonTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_red)) {

			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_pentagon_red, vbom);
			tile.setUserData("red");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			pentagonTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name
				.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_yellow)) {

			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_pentagon_yellow, vbom);
			tile.setUserData("yellow");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			pentagonTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_blue)) {

			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_rectangle_blue, vbom);
			tile.setUserData("blue");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			rectTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_green)) {

			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_rectangle_green, vbom);
			tile.setUserData("green");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			rectTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_red)) {

			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_rectangle_red, vbom);
			tile.setUserData("red");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			rectTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_yellow)) {

			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_rectangle_yellow, vbom);
			tile.setUserData("yellow");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			rectTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_blue)) {

			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_square_blue, vbom);
			tile.setUserData("blue");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			squareTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_green)) {

			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_square_green, vbom);
			tile.setUserData("green");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			squareTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_red)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_square_red, vbom);
			tile.setUserData("red");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			squareTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_yellow)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_square_yellow, vbom);
			tile.setUserData("yellow");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			squareTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		}

		else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_blue)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_triangle_blue, vbom);
			tile.setUserData("blue");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			triangleTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_green)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_triangle_green, vbom);
			tile.setUserData("green");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			triangleTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_red)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_triangle_red, vbom);
			tile.setUserData("red");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			triangleTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_yellow)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_triangle_yellow, vbom);
			tile.setUserData("yellow");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			triangleTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_circl_door_neutral)) {
			// Neutral door user data is a shape name; checkNeutralDoors compares it with the
			// player's current shape only.
			final Door door = new Door(x, y, resourcesManager.door_circle_neutral,
					vbom);
			door.setUserData("circle");
			door.setTag(0);
			door.setRotation(rotation);
			tileList.add(door);
			neutral_doors.add(door);
			getChildByIndex(SECOND_LAYER).attachChild(door);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_neutral)) {
			final Door door = new Door(x, y, resourcesManager.door_pentagon_neutral,
					vbom);
			door.setUserData("pentagon");
			door.setTag(0);
			door.setRotation(rotation);
			tileList.add(door);
			neutral_doors.add(door);
			getChildByIndex(SECOND_LAYER).attachChild(door);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_rectangle_door_neutral)) {
			final Door door = new Door(x, y, resourcesManager.door_rect_neutral,
					vbom);
			door.setUserData("rectangle");
			door.setTag(0);
			door.setRotation(rotation);
			tileList.add(door);
			neutral_doors.add(door);
			getChildByIndex(SECOND_LAYER).attachChild(door);

			
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_square_door_neutral)) {
			final Door door = new Door(x, y, resourcesManager.door_square_neutral,
					vbom);
			door.setUserData("square");
			door.setTag(0);
			door.setRotation(rotation);
			tileList.add(door);
			neutral_doors.add(door); 
			attachChild(door);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_triangle_door_neutral)) {
			final Door door = new Door(x, y, resourcesManager.door_triangle_neutral,
					vbom);
			door.setUserData("triangle");
			door.setTag(0);
			door.setRotation(rotation);
			tileList.add(door);
			neutral_doors.add(door);
			getChildByIndex(SECOND_LAYER).attachChild(door);
		} else if (name
				.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_neutral)) {
			// Neutral switcher user data names the shape to switch to; checkNeutalSwitchers
			// applies no color.
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_circle_neutral, vbom);
			tile.setUserData("circle");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			neutralSwitcherTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name
				.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_neutral)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_pentagon_neutral, vbom);
			tile.setUserData("pentagon");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			neutralSwitcherTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name
				.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rectangle_neutral)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_rect_neutral, vbom);
			tile.setUserData("rectangle");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			neutralSwitcherTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name
				.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_neutral)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_square_neutral, vbom);
			tile.setUserData("square");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			neutralSwitcherTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name
				.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_triangle_neutral)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.switcher_triangle_neutral, vbom);
			tile.setUserData("triangle");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			neutralSwitcherTiles.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_blue)) {
			
			// Color changers keep the current shape and change only the color, with user data
			// holding the color.
			final Tile tile = new Tile(x, y,
					resourcesManager.color_changer_blue, vbom);
			tile.setUserData("blue");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			color_changers.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_red)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.color_changer_red, vbom);
			tile.setUserData("red");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			color_changers.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_green)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.color_changer_green, vbom);
			tile.setUserData("green");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			color_changers.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_yellow)) {
			final Tile tile = new Tile(x, y,
					resourcesManager.color_changer_yellow, vbom);
			tile.setUserData("yellow");
			tile.setTag(0);
			tile.setRotation(rotation);
			tileList.add(tile);
			color_changers.add(tile);
			getChildByIndex(SECOND_LAYER).attachChild(tile);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_win)) {
			// The exit tile, which receives this scene as a constructor argument;
			// checkForTeleportCollision scans win_tiles for contact.
			final ExitTile eTile = new ExitTile(x, y,
					resourcesManager.extitTile, vbom, this);
			eTile.setUserData("exit");
			eTile.setTag(0);
			eTile.setRotation(rotation);
			tileList.add(eTile);
			win_tiles.add(eTile);
			getChildByIndex(SECOND_LAYER).attachChild(eTile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_enemy)) {
			// Placed 5 units above its entity y and colored blue. eGameMap was built before the
			// enemy existed, so it gets the enemy through setEnemy, and its start tile is the
			// enemy's own tile.
			enemy = new Enemy(x, y - 5f, resourcesManager.enemie, vbom, this,
					"blue");
			enemy.changeColor("blue");

			enemy.setUserData("enemy");
			enemy.setTag(1);
			enemy.setRotation(rotation);
			eGameMap.setEnemy(enemy);
			enemyState = EnemyState.START_PATROL;
			eGameMap.setPlayerStart(eGameMap.sceneXToMapX(x),
					eGameMap.sceneYToMapY(y));
			// Runs on every update of the enemy entity: it compares the squared boat distance with
			// distWithinChaseSquared and steers eGameMap toward the boat's tile.
			enemy.registerUpdateHandler(new IUpdateHandler() {

				@Override
				public void reset() {

				}

				@Override
				public void onUpdate(float pSecondsElapsed) {

					float xDif = playerBoat.getX() - enemy.getX();
					float yDif = playerBoat.getY() - enemy.getY();
					final float enemyPlayerDistSquared = xDif * xDif + yDif
							* yDif;

					// This test runs before the state switch, so on every frame the enemy is in
					// range it passes through START_CHASE again and the destination is reset to
					// the boat's current tile; the chase follows a moving player.
					if (enemyPlayerDistSquared <= distWithinChaseSquared) {

						enemyState = EnemyState.START_CHASE;

					}

					if (enemyState == EnemyState.START_CHASE) {
						eGameMap.setNewDestination(
								eGameMap.sceneXToMapX(playerBoat.getX()),
								eGameMap.sceneYToMapY(playerBoat.getY()));

						enemyState = EnemyState.CHASE;

					} else if (enemyState == EnemyState.CHASE) {

						// Leaving range returns the state to START_PATROL; no destination is set
						// in that case.
						if (enemyPlayerDistSquared > distWithinChaseSquared) {

							enemyState = EnemyState.START_PATROL;

						}
					}
				}

			});
			this.attachChild(enemy);
		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_star)) {
			// The star is added only while the stored bonus flag is false; when it is true the
			// star is never built and leveHasStar is not set.
			starPickedUp = resourcesManager.preference.getBoolean("starRetrievedBonus",false);
			if (!starPickedUp) {
				final Sprite star = new Sprite(x, y, 50, 49, resourcesManager.star,
						vbom) {
					// Rotation is applied about the Y axis around the rotation center, so the
					// looping 0 to 360 degree modifier spins the star edge-on like a coin once
					// every 6 seconds instead of turning it flat.
					@Override
					protected void applyRotation(final GLState pGLState) {
						final float rotation = this.mRotation;

						if (rotation != 0) {
							final float rotationCenterX = this.mRotationCenterX;
							final float rotationCenterY = this.mRotationCenterY;

							pGLState.translateModelViewGLMatrixf(
									rotationCenterX, rotationCenterY, 0);
							pGLState.rotateModelViewGLMatrixf(rotation, 0, 1, 0);
							pGLState.translateModelViewGLMatrixf(
									-rotationCenterX, -rotationCenterY, 0);
						}
					}
				};
				LoopEntityModifier loopMod = new LoopEntityModifier(
						new RotationModifier(6, 0, 360));
				star.registerEntityModifier(loopMod);
				// Tells levelFailed that this run had a star to lose.
				leveHasStar = true;
				stars.add(star);
				attachChild(star);
			} 
		} 
		 else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_electric_tile)) {

			// Electric tiles start on, showing frame 0, and shock the player until their paired
			// switch turns them off.
			final Electric_Tile eTile = new Electric_Tile(x,y,resourcesManager.electric_tileRegion,vbom);
			eTile.setRotation(rotation);
			eTile.setCurrentTileIndex(0);
			eTile.setTag(0);
			tileList.add(eTile);
			eTile.electricOn();
			electricTiles.add(eTile);
			getChildByIndex(SECOND_LAYER).attachChild(eTile);

		} else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_electric_switch)) {

			// Switches also start on, matching the state of their paired tiles.
			final Electric_Switch eSwitch = new Electric_Switch(x,y,resourcesManager.electricSwitcher,vbom);
			eSwitch.setRotation(rotation);
			eSwitch.on();
			eSwitch.setTag(0);
			tileList.add(eSwitch);
			electricSwitches.add(eSwitch);
			getChildByIndex(SECOND_LAYER).attachChild(eSwitch);

		} 
	}

	private static String getAttributeValue(final String attributeName, final Element eElement) {
		return eElement.getAttribute(attributeName);
	}

	/**
	 * Builds one sprite per shape and gives all five, with playerBoat, to the Player_Switcher that
	 * the switcher checks draw from; playerBoat must exist before this runs.
	 */
	private void createPlayers() {

		this.square_player_character = new Player(2, 12,
				resourcesManager.square_player, vbom, this);
		this.rect_player_character = new Player(0, 0,
				resourcesManager.rect_player, vbom, this);
		this.circle_player_character = new Player(0, 0,
				resourcesManager.circle_player, vbom, this);
		this.pentagon_player_character = new Player(0, 0,
				resourcesManager.pentagon_player, vbom, this);
		this.triangle_player_character = new Player(0, 0,
				resourcesManager.triangle_player, vbom, this);

		swithcer = new Player_Switcher(square_player_character,
				circle_player_character, rect_player_character,
				triangle_player_character, pentagon_player_character,playerBoat);
	}

	

	/**
	 * Builds the clock, the move counter, the pulsing pointer and the star count. A Text buffer is
	 * sized by the length of its initial or sample string, so the clock holds 7 characters and the
	 * move text 11.
	 */
	private void createHUDItems() {
		Time = new Text(640, 0, resourcesManager.font,
				"", "1:02340".length(), vbom);
		moveText = new Text(0, 0, resourcesManager.font,
				"", "12525252332".length(), vbom);
	
		mPointer = new Sprite(0, 0,60,101, resourcesManager.pointer,
				activity.getVertexBufferObjectManager());
		
		// Starts the pointer over tile (2, 4), raised 10 units, as the first step of the route
		// that checkProgress follows.
		mPointer.setPosition( mGameMap.mapXToSceneX( 2 ),  mGameMap.mapYToSceneY( 4 ) - 10);
		this.attachChild( mPointer );
		// The "Tap Here!" label hangs just below the pointer, at a y equal to the pointer's
		// height.
		mPointer.attachChild(new Text(0,mPointer.getHeight(), resourcesManager.font, "Tap Here!", activity.getVertexBufferObjectManager()));
		// Scales up to 1.3 in 0.3 s and back in 0.3 s, so the pointer pulses every 0.6 s for as
		// long as it exists.
		ScaleModifier mod1 = new ScaleModifier(0.3f, 1f, 1.3f);
		ScaleModifier mod2 = new ScaleModifier(0.3f, 1.3f, 1f);

		LoopEntityModifier loopMod = new LoopEntityModifier(
		               new SequenceEntityModifier(mod1, mod2));
		mPointer.registerEntityModifier(loopMod);
		
		
	
		
		// The initial text only sizes the buffer; it is cleared at once and later replaced by the
		// hint in checkProgress, which has to fit that size.
		hudText = new Text(0,0,resourcesManager.font, "ttsfdsfdsdsfsfssfdaaffafafa", activity.getVertexBufferObjectManager());
		hudText.setText("");
		mPointer.attachChild(hudText);
	
		this.attachChild(moveText);

		Sprite Star = new Sprite(435, 0, 25, 24, resourcesManager.star, vbom);
		starText = new Text(470, 0, resourcesManager.font,
				"100", vbom);

		// Reads the stored count through getStars, which also seeds star_count for this run.
		this.starText.setText(String.valueOf(getStars()));
		this.attachChild(Star);
		// Only the count goes into the third layer; the star icon, clock and move text are
		// attached to the scene itself.
		getChildByIndex(THIRD_LAYER).attachChild(starText);
		this.attachChild(Time);
		
	
	}
	/**
	 * Fails the level once when the player overlaps any electric tile that is on; levelFailedBool
	 * blocks repeats on later frames.
	 */
	private void checkElectricShock() {
		Iterator<Electric_Tile> electricTileIT = electricTiles.iterator();

		while ( electricTileIT.hasNext()) {

			Electric_Tile eTile =  electricTileIT.next();
				if (eTile.isOn()) {
					if (player.collidesWith(eTile) && !levelFailedBool) {
						resourcesManager.playerShockedSound.play();
						this.levelFailed();
						levelFailedBool = true;
					}
				}
			}
		
	}

	/**
	 * Walks both lists in step, so switch n drives tile n and the loop ends at the shorter list;
	 * with two switches and one tile, only the first switch is ever checked.
	 */
	private void checkElectricSwitch() {

		Iterator<Electric_Switch> switchIT = electricSwitches.iterator();
		Iterator<Electric_Tile> electricTileIT = electricTiles.iterator();

		boolean nearASwitch = false;
		while (switchIT.hasNext() && electricTileIT.hasNext()) {
			Electric_Tile eTile = electricTileIT.next();
			Electric_Switch switchSprite = switchIT.next();
			 // Measured between the positions of boat and switch, not between the overlapping
			 // sprites.
			 float distance = MathUtils.distance(
						playerBoat.getX(), playerBoat.getY(), switchSprite.getX(), switchSprite.getY());
			if (player.collidesWith(switchSprite)) {
				// switchTouchedWithinThres makes each contact toggle only once. The boat must also
				// be within 11 units of the switch's position, so a glancing overlap does nothing.
				// The flag clears once the boat is within 11 units of no switch.
				nearASwitch = nearASwitch || distance < 11;
				if (!switchTouchedWithinThres && distance < 11) {
					switchTouchedWithinThres = true;
					// Each accepted contact flips the switch and its tile together, so the two
					// always share the same state.
					if (switchSprite.isOn()) {
						switchSprite.off();
						eTile.electricOff();
						resourcesManager.switchTouched.play();

			
					} else if (switchSprite.isOff()) {
						switchSprite.on();
						eTile.electricOn();
						resourcesManager.switchTouched.play();
			
					}
				}

			}
		}
		if (!nearASwitch) {
			switchTouchedWithinThres = false;
		}

	}
	/**
	 * Handles the square doors and then drives every other check of the frame, so it is the single
	 * entry point that the engine handler calls.
	 */
	private void checkSquareDoorCollisions() {
		Iterator<Door> doorIT = square_doors.iterator();		
		 while (doorIT.hasNext()) {
			Door square_door = doorIT.next();
			// A door stays walkable in mGameMap only while the player is a square of the door's
			// color; on every other frame it is made a wall again, so a shape or color change
			// closes the route at once.
			if (square_door.getUserData() == "red") {
				if (player.getCurrentShape() == "square"
						&& Player.mColor == "red") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					// Besides being walkable, the door sprite opens only while the player overlaps
					// it and closes as soon as they part.
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}

				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if (square_door.getUserData() == "blue") {
				if (player.getCurrentShape() == "square"
						&& Player.mColor == "blue") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			 if ((square_door.getUserData() == "green")) {
				if (player.getCurrentShape() == "square"
						&& Player.mColor == "green") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "yellow")) {
				if (player.getCurrentShape() == "square"
						&& Player.mColor == "yellow") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			
		}
		// Order within a frame: tutorial pointer, each shape's doors and switchers, neutral
		// pieces, color changers, exit, star and electric pieces. The square doors above ran
		// before any switcher, so they see last frame's shape, while later door checks see a
		// change made in this frame.
		checkProgress();
		checkSquareSwitchers();
		checkTriangleDoorCollisions();
		checkTriangleSwitcher();
		checkCircleDoorCollisions();
		checkCircleSwitcher();
		checkRectDoorCollisions();
		checkRectSwitcher();
		
		checkPentagonDoorCollisions();
		checkPentagonSwitcher();
		checkNeutalSwitchers();
		checkNeutralDoors();
		checkColorSwitchers();
		checkForTeleportCollision();
	
		checkStarCollection();
		checkElectricSwitch();
		checkElectricShock();

	}


	/**
	 * Counts a touched star once, guarded by coinPlayed, and removes it from both the scene and
	 * the list.
	 */
	private void checkStarCollection() {

		Iterator<Sprite> starIT = stars.iterator();
	
		while (starIT.hasNext()) {
			Sprite star = starIT.next();
			if (player.collidesWith(star)) {

				if (!coinPlayed) {
					starPickedUp = true;
					resourcesManager.collectCoin.play();
					// For example a stored count of 3 becomes 4 here; levelComplete would then
					// save 4, while levelFailed takes it back to 3.
					star_count = star_count + 1;
				}
				coinPlayed = true;

				detachChild(star);
				// Removing through the iterator keeps the walk over stars valid while the star
				// leaves the list.
				starIT.remove();

			} else {
				coinPlayed = false;
			}

		}
	}

	/**
	 * For each square switcher the player overlaps, swaps the sprite on the boat for the square
	 * one and records the tile's color in the switcher; a per-color flag on the tile lets the
	 * sound play only on the first frame of contact.
	 */
	private void checkSquareSwitchers() {
		Iterator<Tile> square_tilesIT = squareTiles.iterator();
	
		while (square_tilesIT.hasNext()) {
			Tile square_sprite = square_tilesIT.next();
			if (square_sprite.getUserData().equals("red")) {
				if (square_sprite.collidesWith(player)) {
					// The current sprite leaves the boat before the new one is attached, so only
					// one shape rides on it.
					playerBoat.detachChild(player);

					player = swithcer.getSquare();
					swithcer.setCurrentColor("red");
					playerBoat.attachChild(player);
					
					if(!square_sprite.getSquareSwitcherRedBool()){
						square_sprite.setSquareSwitcherRed(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					// Cleared on every frame without contact, so the next contact sounds again.
					square_sprite.setSquareSwitcherRed(false);
				}
			}
			if (square_sprite.getUserData().equals("green")) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);
					
					player = swithcer.getSquare();
					player.changeColor("green");
					swithcer.setCurrentColor("green");
					playerBoat.attachChild(player);
					if(!square_sprite.getSquareSwitcherGreenBool()){
						square_sprite.setSquareSwitcherGreen(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setSquareSwitcherGreen(false);
				}
			}
			if (square_sprite.getUserData().equals("blue")) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);

					player = swithcer.getSquare();
					player.changeColor("blue");
					swithcer.setCurrentColor("blue");
					playerBoat.attachChild(player);
					if(!square_sprite.getSquareSwitcherBlueBool()){
						square_sprite.setSquareSwitcherBlue(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setSquareSwitcherBlue(false);
				}
			}
			if (square_sprite.getUserData().equals("yellow")) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);

					
					player = swithcer.getSquare();
					player.changeColor("yellow");
					swithcer.setCurrentColor("yellow");
					playerBoat.attachChild(player);
					if(!square_sprite.getSquareSwitcherYellowBool()){
						square_sprite.setSquareSwitcherYellow(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setSquareSwitcherYellow(false);
				}
			}
		}
	}

	/**
	 * Same pattern as the square switchers, giving the player the circle sprite in the tile's
	 * color.
	 */
	private void checkCircleSwitcher() {

		Iterator<Tile> switcherIT = circleTiles.iterator();

		while (switcherIT.hasNext()) { 
			Tile square_sprite = switcherIT.next();
			if ((square_sprite.getUserData().equals("red"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);

					player = swithcer.getCircle();
					player.changeColor("red");
					swithcer.setCurrentColor("red");
					playerBoat.attachChild(player);
					if(!square_sprite.getCircleSwitcherRedBool()){
						square_sprite.setCircleSwitcherRed(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setCircleSwitcherRed(false);
				}
			}
			if ((square_sprite.getUserData().equals("green"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);
					player = swithcer.getCircle();
					player.changeColor("green");
					swithcer.setCurrentColor("green");
					playerBoat.attachChild(player);
					if(!square_sprite.getCircleSwitcherGreenBool()){
						square_sprite.setCircleSwitcheGreen(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setCircleSwitcheGreen(false);
				}
			}
			if ((square_sprite.getUserData().equals("blue"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);
		
					player = swithcer.getCircle();
					player.changeColor("blue");
					swithcer.setCurrentColor("blue");
					playerBoat.attachChild(player);
					if(!square_sprite.getCircleSwitcherBlueBool()){
						square_sprite.setCircleSwitcherBlue(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setCircleSwitcherBlue(false);
				}
			}
			if ((square_sprite.getUserData().equals("yellow"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);

					player = swithcer.getCircle();
					player.changeColor("yellow");
					swithcer.setCurrentColor("yellow");
					playerBoat.attachChild(player);
					if(!square_sprite.getCircleSwitcherYellowBool()){
						square_sprite.setCircleSwitcherYellow(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setCircleSwitcherYellow(false);
				}
			}
		}
	}

	/**
	 * Same gate as the square doors, for circle doors and a circle player of the door's color.
	 */
	private void checkCircleDoorCollisions() {
		Iterator<Door> doorIT = circle_doors.iterator();
	
		while (doorIT.hasNext()) {
			Door square_door = doorIT.next();
			if (square_door.getUserData() == "red") {
				if (player.getCurrentShape() == "circle"
						&& Player.mColor == "red") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if (square_door.getUserData() == "blue") {
				if (player.getCurrentShape() == "circle"
						&& Player.mColor == "blue") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "green")) {
				if (player.getCurrentShape() == "circle"
						&& Player.mColor == "green") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "yellow")) {
				if (player.getCurrentShape() == "circle"
						&& Player.mColor == "yellow") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
		}
	}

	/**
	 * Same pattern as the square switchers, giving the player the rectangle sprite in the tile's
	 * color.
	 */
	private void checkRectSwitcher() {
		Iterator<Tile> switcherIT = rectTiles.iterator();
	
		while (switcherIT.hasNext()) {
			Tile square_sprite = switcherIT.next();
			if ((square_sprite.getUserData().equals("blue"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);

					player = swithcer.getRect();
					player.changeColor("blue");
					swithcer.setCurrentColor("blue");
					playerBoat.attachChild(player);
					if(!square_sprite.getRectSwitcherBlueBool()){
						square_sprite.setRectSwitcherBlue(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setRectSwitcherBlue(false);
				}
			}
			if ((square_sprite.getUserData().equals("green"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);

					player = swithcer.getRect();
					player.changeColor("green");
					swithcer.setCurrentColor("green");
					playerBoat.attachChild(player);
					if(!square_sprite.getRectSwitcherGreenBool()){
						square_sprite.setRectSwitcherGreen(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setRectSwitcherGreen(false);
				}
			}
			if ((square_sprite.getUserData().equals("red"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);

					player = swithcer.getRect();
					player.changeColor("red");
					swithcer.setCurrentColor("red");
					playerBoat.attachChild(player);
					if(!square_sprite.getRectSwitcherRedBool()){
						square_sprite.setRectSwitcherRed(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setRectSwitcherRed(false);
				}
			}
			if ((square_sprite.getUserData().equals("yellow"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);

					player = swithcer.getRect();
					player.changeColor("yellow");
					swithcer.setCurrentColor("yellow");
					playerBoat.attachChild(player);
					if(!square_sprite.getRectSwitcherYellowBool()){
						square_sprite.setRectSwitcherYellow(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setRectSwitcherYellow(false);
				}
			}
		}
	}

	/**
	 * Same gate as the square doors, for rectangle doors and a rectangle player of the door's
	 * color.
	 */
	private void checkRectDoorCollisions() {
		Iterator<Door> doorIT = rect_doors.iterator();
	
		while (doorIT.hasNext()) {
			Door square_door = doorIT.next();
			if (square_door.getUserData() == "red") {
				if (player.getCurrentShape() == "rectangle"
						&& Player.mColor == "red") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					square_door.setTag(0);
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}

				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if (square_door.getUserData() == "blue") {
				if (player.getCurrentShape() == "rectangle"
						&& Player.mColor == "blue") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "green")) {
				if (player.getCurrentShape() == "rectangle"
						&& Player.mColor == "green") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "yellow")) {
				if (player.getCurrentShape() == "rectangle"
						&& Player.mColor == "yellow") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
		}
	}

	/**
	 * Same pattern as the square switchers, giving the player the pentagon sprite in the tile's
	 * color.
	 */
	private void checkPentagonSwitcher() {
		Iterator<Tile> switcherIT = pentagonTiles.iterator();
	
		while (switcherIT.hasNext()) {
			Tile square_sprite = switcherIT.next();
			if ((square_sprite.getUserData().equals("red"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);
			
					player = swithcer.getPentagon();
					player.changeColor("red");
					swithcer.setCurrentColor("red");
					playerBoat.attachChild(player);
					if(!square_sprite.getPentaonSwitcherRedBool()){
						square_sprite.setPentagonSwitcherRed(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setPentagonSwitcherRed(false);
				}
			}
			if ((square_sprite.getUserData().equals("green"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);
		
					player = swithcer.getPentagon();
					player.changeColor("green");
					swithcer.setCurrentColor("green");
					playerBoat.attachChild(player);
					if(!square_sprite.getPentagonSwitcherGreenBool()){
						square_sprite.setPentagonSwitcherGreen(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setPentagonSwitcherGreen(false);
				}
			}
			if ((square_sprite.getUserData().equals("blue"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);
			
					player = swithcer.getPentagon();
					player.changeColor("blue");
					swithcer.setCurrentColor("blue");
					playerBoat.attachChild(player);
					if(!square_sprite.getPentagonSwitcherBlueBool()){
						square_sprite.setPentagonSwitcherBlue(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setPentagonSwitcherBlue(false);
				}
			}
			if ((square_sprite.getUserData().equals("yellow"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);
			
					player = swithcer.getPentagon();
					player.changeColor("yellow");
					swithcer.setCurrentColor("yellow");
					playerBoat.attachChild(player);
					if(!square_sprite.getPentagonSwitcherYellowBool()){
						square_sprite.setPentagonSwitcherYellow(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setPentagonSwitcherYellow(false);
				}
			}
		}
	}

	/**
	 * Same gate as the square doors, for pentagon doors and a pentagon player of the door's color.
	 */
	private void checkPentagonDoorCollisions() {
		Iterator<Door> doorIT = pentagon_doors.iterator();
	
		while (doorIT.hasNext()) {
			Door square_door = doorIT.next();
			if (square_door.getUserData() == "red") {
				if (player.getCurrentShape() == "pentagon"
						&& Player.mColor == "red") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					square_door.setTag(0);
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if (square_door.getUserData() == "blue") {
				if (player.getCurrentShape() == "pentagon"
						&& Player.mColor == "blue") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "green")) {
				if (player.getCurrentShape() == "pentagon"
						&& Player.mColor == "green") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "yellow")) {
				if (player.getCurrentShape() == "pentagon"
						&& Player.mColor == "yellow") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
		}
	}

	/**
	 * Same pattern as the square switchers, giving the player the triangle sprite in the tile's
	 * color.
	 */
	private void checkTriangleSwitcher() {
		Iterator<Tile> switcherIT = triangleTiles.iterator();
	
		while (switcherIT.hasNext()) {
			Tile square_sprite = switcherIT.next();
			if ((square_sprite.getUserData().equals("red"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);
					player = swithcer.getTriangle();
					player.changeColor("red");
					swithcer.setCurrentColor("red");
					playerBoat.attachChild(player);
					if(!square_sprite.getPentaonSwitcherRedBool()){
						square_sprite.setPentagonSwitcherRed(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setPentagonSwitcherRed(false);
				}
			}
			if ((square_sprite.getUserData().equals("green"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);
			
					player = swithcer.getTriangle();
					player.changeColor("green");
					swithcer.setCurrentColor("green");
					playerBoat.attachChild(player);
					if(!square_sprite.getPentagonSwitcherGreenBool()){
						square_sprite.setPentagonSwitcherGreen(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setPentagonSwitcherGreen(false);
				}
			}
			if ((square_sprite.getUserData().equals("blue"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);

					
					player = swithcer.getTriangle();
					player.changeColor("blue");
					swithcer.setCurrentColor("blue");
					playerBoat.attachChild(player);
					if(!square_sprite.getPentagonSwitcherBlueBool()){
						square_sprite.setPentagonSwitcherBlue(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setPentagonSwitcherBlue(false);
				}
			}
			if ((square_sprite.getUserData().equals("yellow"))) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);

					player = swithcer.getTriangle();
					player.changeColor("yellow");
					swithcer.setCurrentColor("yellow");
					playerBoat.attachChild(player);
					if(!square_sprite.getPentagonSwitcherYellowBool()){
						square_sprite.setPentagonSwitcherYellow(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setPentagonSwitcherYellow(false);
				}
			}
		}
	}

	/**
	 * Same gate as the square doors, for triangle doors and a triangle player of the door's color.
	 */
	private void checkTriangleDoorCollisions() {
		Iterator<Door> doorIT = tri_doors.iterator();
		
		while (doorIT.hasNext()) {
			Door square_door = doorIT.next();
			if (square_door.getUserData() == "red") {
				if (player.getCurrentShape() == "triangle"
						&& Player.mColor == "red") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					square_door.setTag(0);
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if (square_door.getUserData() == "blue") {
				if (player.getCurrentShape() == "triangle"
						&& Player.mColor == "blue") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "green")) {
				if (player.getCurrentShape() == "triangle"
						&& Player.mColor == "green") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "yellow")) {
				if (player.getCurrentShape() == "triangle"
						&& Player.mColor == "yellow") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
		}

	}

	/**
	 * Changes the shape only; no color is applied here. Each new sprite is passed to
	 * mGameMap.updatePlayer so the map works with the one now on the boat.
	 */
	private void checkNeutalSwitchers() {
		Iterator<Tile> switcherIT = neutralSwitcherTiles.iterator();
		while (switcherIT.hasNext()) {
			Tile square_sprite = switcherIT.next();
			if (square_sprite.getUserData().equals("triangle")) {
				if (square_sprite.collidesWith(player)) {
					playerBoat.detachChild(player);
					player = swithcer.getTriangle();
					mGameMap.updatePlayer(player);
					playerBoat.attachChild(player);
					if(!square_sprite.getTriangleSoundBool()){
						square_sprite.setTriangleBool(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setTriangleBool(false);
				}
			}
			if (square_sprite.getUserData().equals("square")) {
				if (player.collidesWith(square_sprite)) {
					playerBoat.detachChild(player);
			
					player = swithcer.getSquare();
					mGameMap.updatePlayer(player);
					playerBoat.attachChild(player);
					if(!square_sprite.getSquareSoundBool()){
						square_sprite.setSquareBool(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setSquareBool(false);
				}
			}
			if (square_sprite.getUserData().equals("circle")) {
				if (player.collidesWith(square_sprite)) {
					playerBoat.detachChild(player);
					player = swithcer.getCircle();
					mGameMap.updatePlayer(player);
					playerBoat.attachChild(player);
					if(!square_sprite.getCircleSoundBool()){
						square_sprite.setCircleBool(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setCircleBool(false);
				}
			}
			if (square_sprite.getUserData().equals("rectangle")) {
				if (player.collidesWith(square_sprite)) {
					playerBoat.detachChild(player);
			
					swithcer.setCurrentColor(Player.mColor);
					player = swithcer.getRect();
					mGameMap.updatePlayer(player);
					playerBoat.attachChild(player);
					if(!square_sprite.getRectSoundBool()){
						square_sprite.setRectBool(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setRectBool(false);
				}
			}
			if (square_sprite.getUserData().equals("pentagon")) {
				if (player.collidesWith(square_sprite)) {
					playerBoat.detachChild(player);
			
					player = swithcer.getPentagon();
					mGameMap.updatePlayer(player);
					playerBoat.attachChild(player);
					if(!square_sprite.getPentagonSoundBool()){
						square_sprite.setPentagonBool(true);
						resourcesManager.switchShapesSound.play();
					}
				} else {
					square_sprite.setPentagonBool(false);
				}
			}
		}
	}

	/**
	 * Opens for the player's shape alone, whatever its color; otherwise the door tile is made a
	 * wall again each frame.
	 */
	private void checkNeutralDoors() {
		Iterator<Door> doorIT = neutral_doors.iterator();

		while (doorIT.hasNext()) {
			Door square_door = doorIT.next();
			if (square_door.getUserData() == "square") {
				if (player.getCurrentShape() == "square") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if (square_door.getUserData() == "triangle") {
				if (player.getCurrentShape() == "triangle") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "circle")) {
				if (player.getCurrentShape() == "circle") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "pentagon")) {
				if (player.getCurrentShape() == "pentagon") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
			if ((square_door.getUserData() == "rectangle")) {
				if (player.getCurrentShape() == "rectangle") {
					mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
					if (player.collidesWith(square_door)) {
						if(!doorOpen){
							resourcesManager.door_open.play();
						}
						square_door.open();
						doorOpen = true;
					} else {
						if (doorOpen) {
							resourcesManager.door_close.play();
						}
						square_door.close();
						doorOpen = false;
					}
				} else {
					mGameMap.setAsWall(square_door.getX(), square_door.getY());
				}
			}
		}
	}

	/**
	 * On each frame the player overlaps an exit, it starts the teleport, sets finishedLevel and
	 * queues another 3-second engine timer. levelCompleteBool lets only the first expiring timer
	 * show the menu, and every timer unregisters itself.
	 */
	private void checkForTeleportCollision() {
		Iterator<ExitTile> exitIT = win_tiles.iterator();
		while (exitIT.hasNext()) {
			ExitTile tile = exitIT.next();
			if (player.collidesWith(tile)) {
				player.teleport();
				finishedLevel = true;
				engine.registerUpdateHandler(new TimerHandler(3,
						new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								
								
								if(!levelCompleteBool){
									levelComplete();
									levelCompleteBool = true;
								}
							
								engine.unregisterUpdateHandler(pTimerHandler);
							}
						}));
			}

		}

	}

	/**
	 * Changes only the color, on both the current sprite and the switcher, with the sound on the
	 * first frame of contact.
	 */
	private void checkColorSwitchers() {
		Iterator<Tile> changerIT = color_changers.iterator();
		while (changerIT.hasNext()) {
			Tile changer = changerIT.next();
			if (changer.getUserData() == "red") {
				if (player.collidesWith(changer)) {
					player.changeColor("red");
					swithcer.setCurrentColor("red");
			
					if(!changer.getColorRedSoundBool()){
						changer.setRedBool(true);
						resourcesManager.colorChangeSound.play();
					}
				} else {
					changer.setRedBool(false);
				}
			}
			if (changer.getUserData() == "green") {
				if (player.collidesWith(changer)) {
					player.changeColor("green");
					swithcer.setCurrentColor("green");
			
					if(!changer.getGreenSoundBool()){
						changer.setGreenBool(true);
						resourcesManager.colorChangeSound.play();
					}
				} else {
					changer.setGreenBool(false);
				}
			}
			if (changer.getUserData() == "yellow") {
				if (player.collidesWith(changer)) {
					player.changeColor("yellow");
					swithcer.setCurrentColor("yellow");
			
					if(!changer.getYellowSoundBool()){
						changer.setYellowBool(true);
						resourcesManager.colorChangeSound.play();
					}
				} else {
					changer.setYellowBool(false);
				}
			}
			if (changer.getUserData() == "blue") {
				if (player.collidesWith(changer)) {
					swithcer.setCurrentColor("blue");
					player.changeColor("blue");
			
					if(!changer.getBlueSoundBool()){
						changer.setBlueBool(true);
						resourcesManager.colorChangeSound.play();
					}
				} else {
					changer.setBlueBool(false);
				}
			}
		}
	}

	/**
	 * Registers the engine handler that runs every check each frame and then the enemy contact and
	 * out-of-moves tests.
	 */
	private void initCollisionDetectors() {

		IUpdateHandler handler = new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				checkSquareDoorCollisions();
				// enemy stays null on a first load of a level without an enemy entity.
				if (enemy != null) {
					if (enemy.collidesWith(player) && !levelFailedBool) {

						levelFailed();
						levelFailedBool = true;
					}

				}
				// Waiting until the player stops lets the last move finish first; the exit check
				// ran earlier in this same frame, so a final step onto the exit sets finishedLevel
				// and is not treated as a failure.
				if (moves == 0 && !mGameMap.isPlayerMoving() && !finishedLevel && !levelFailedBool) {

					levelFailed();
					levelFailedBool = true;		
				}
			}

			@Override
			public void reset() {

			}

		};

		engine.registerUpdateHandler(handler);

	}

	/**
	 * Attaches three empty entities as the first children, which FIRST_LAYER, SECOND_LAYER and
	 * THIRD_LAYER index, so it must run before anything else is attached. Called again during a
	 * reload, the extra three land after the first three, which the indices keep addressing.
	 */
	private void createLayers() {
		attachChild(new Entity());
		attachChild(new Entity());
		attachChild(new Entity());

	}
	private MenuScene levelCompleteScne;

	/**
	 * Builds the menu that levelComplete shows: an 800 by 480 rectangle at half-opacity black dims
	 * the level, and each button grows to 1.3 on press and returns to 1 with a click on release.
	 */
	private void createLevelCompleteScene() {

		levelCompleteScne = new MenuScene(engine.getCamera());
		final Rectangle overlay = new Rectangle(0, 0, 800, 480, vbom);
		overlay.setColor(0, 0, 0, 0.5f);
		
		final Sprite completeBackground = new Sprite(60, 30,
				resourcesManager.levelComplete, vbom);
	
		final Sprite nextLevelButton = new Sprite(460, 200,
				resourcesManager.nextLevel, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown())
					this.setScale(1.3f);

				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					resourcesManager.touchSound.play();
					// Next hands control to SceneManager.loadGameScene with 1 as its argument.
					SceneManager.getInstance().loadGameScene(engine,1);
				}
				return true;
			};
		};

		final Sprite restart = new Sprite(210, 200, resourcesManager.restart,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown())
					this.setScale(1.3f);

				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					
					resourcesManager.touchSound.play();
				}
				return true;
			};
		};

		final Sprite quit = new Sprite(220, 258, resourcesManager.quit, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown())
					this.setScale(1.3f);

				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					resourcesManager.touchSound.play();
					quit();
				}
				return true;
			};
		};

		final Sprite shareScore = new Sprite(456, 258, resourcesManager.shareScore, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionDown())
					this.setScale(1.3f);
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					resourcesManager.touchSound.play();

				}
				return true;
			};
		};
	
	
		levelCompleteScne.setBackgroundEnabled(false);
		levelCompleteScne.attachChild(overlay);
		levelCompleteScne.attachChild(completeBackground);
		levelCompleteScne.attachChild(nextLevelButton);
		// Only registered touch areas receive onAreaTouched, so each button is registered as well
		// as attached.
		levelCompleteScne.registerTouchArea(nextLevelButton);
		levelCompleteScne.attachChild(restart);
		levelCompleteScne.attachChild(quit);
		levelCompleteScne.attachChild(shareScore);
		levelCompleteScne.registerTouchArea(shareScore);
		levelCompleteScne.registerTouchArea(restart);
		levelCompleteScne.registerTouchArea(quit);
		
	
	}


	private MenuScene levelFailedScene;

	/**
	 * Builds the failed menu with the same dimming overlay: restart rebuilds the tutorial through
	 * reloadLevel and quit leaves it through SceneManager.
	 */
	private void createFailedMenu() {
		levelFailedScene = new MenuScene(engine.getCamera());
		final Rectangle overlay = new Rectangle(0, 0, 800, 480, vbom);
		overlay.setColor(0, 0, 0, 0.5f);
		final Sprite background = new Sprite(60, 30,
				resourcesManager.levelFailed, vbom);

		final Sprite restart = new Sprite(280, 220, resourcesManager.restart,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown())
					this.setScale(1.3f);

				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					resourcesManager.touchSound.play();
					reloadLevel();

				}
				return true;
			};
		};
		final Sprite quit = new Sprite(290, 278, resourcesManager.quit, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown())
					this.setScale(1.3f);

				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					resourcesManager.touchSound.play();
					quit();
				}
				return true;
			};
		};
		
		levelFailedScene.setBackgroundEnabled(false);
		levelFailedScene.attachChild(overlay);
		levelFailedScene.attachChild(background);
		levelFailedScene.attachChild(restart);
		levelFailedScene.attachChild(quit);

		levelFailedScene.registerTouchArea(restart);
		levelFailedScene.registerTouchArea(quit);

		
	
	}

	/**
	 * Builds the pause menu; continue calls resumeGame, which removes the menu with back, and quit
	 * leaves the tutorial.
	 */
	private void CreatePauseScene() {

		levelPauseScene = new MenuScene(engine.getCamera());
		final Rectangle overlay = new Rectangle(0, 0, 800, 480, vbom);
		overlay.setColor(0, 0, 0, 0.5f);
		final Sprite background = new Sprite(60, 30,
				resourcesManager.levelPauseBG, vbom);
		final Sprite continueButton = new Sprite(460, 220,
				resourcesManager.resume, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown())
					this.setScale(1.3f);

				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					resumeGame();
					resourcesManager.touchSound.play();

				}
				return true;
			};
		};

		final Sprite restart = new Sprite(210, 220, resourcesManager.restart,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown())
					this.setScale(1.3f);

				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					resourcesManager.touchSound.play();

				}
				return true;
			};
		};

		final Sprite quit = new Sprite(330, 283, resourcesManager.quit, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown())
					this.setScale(1.3f);

				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					resourcesManager.touchSound.play();
					quit();

				}
				return true;
			};
		};
		 
		levelPauseScene.setBackgroundEnabled(false);
		levelPauseScene.attachChild(overlay);
		levelPauseScene.attachChild(background);
		levelPauseScene.attachChild(continueButton);
		levelPauseScene.registerTouchArea(continueButton);
		levelPauseScene.attachChild(restart);
		levelPauseScene.attachChild(quit);
		
		levelPauseScene.registerTouchArea(restart);
		levelPauseScene.registerTouchArea(quit);
	}

	public void levelPause() {
		isEnginePaused = true;
		// With modal update and touch, the level scene stops updating its own children and getting
		// touches but is still drawn. Engine handlers keep running, which is why the clock also
		// checks isEnginePaused.
		this.setChildScene(levelPauseScene, false, true, true);
	}

	/**
	 * Shows the complete menu over the level and saves the star count and bonus flag when
	 * starPickedUp is set.
	 */
	private void levelComplete() {
		this.setChildScene(levelCompleteScne, false, true, true);
		resourcesManager.levelCompletesound.play();
		if (starPickedUp) {
			putNewStarCount(star_count);
		}
		if (currentLevel % 2 == 0) {

		} else {

		}
	
	}

	private void levelFailed() {
		this.setChildScene(levelFailedScene, false, true, true);
		resourcesManager.levelFailedSound.play();
		// A star taken in this run is taken back by one, so failing never keeps it; the ad shows
		// while this menu is up and resumeGame or reloadLevel hides it again.
		if (leveHasStar) {
			if(starPickedUp){
			
			star_count--;
			}
		} 
		resourcesManager.activity.setAdVisibile(true);
		
	}

	public void resumeGame() {
		isEnginePaused = false;
		// Removes whichever child scene is showing, here the pause menu.
		back();
		resourcesManager.activity.setAdVisibile(false);
		
	}


	/**
	 * Writes the bonus flag and the count to the level_completion preferences in one commit, which
	 * stores them before it returns.
	 */
	private void putNewStarCount(final int starNum) {
		editor.putBoolean("starRetrievedBonus", true);
		editor.putInt("star_count", starNum);
		editor.commit();
	}


	/**
	 * Ticks once a second on the engine. At 75 seconds it formats 75000 ms as 1:15, and at 3600
	 * seconds the m:ss pattern rolls back to 0:00, since minutes count within the hour.
	 */
	public void startCounter() {

		counter = new Timer(1, new Timer.ITimerCallback() {

			@Override
			public void onTick() {
				if (!isEnginePaused && !finishedLevel) {
					elapsedSeconds++;
					SimpleDateFormat df = new SimpleDateFormat("m:ss");
					// elapsed time, so format without the local zone offset
					df.setTimeZone(TimeZone.getTimeZone("UTC"));
					String formatted = df.format(elapsedSeconds * 1000);
					Time.setText(formatted);
				}
			}
		});

		engine.registerUpdateHandler(counter);
		
	}


	private void insertNewHighScore(int score) {
		editor.putInt(String.valueOf(currentLevel) + "highscore", score);
		editor.commit();
	}

	private int getHighScore() {

		return preference.getInt(
				String.valueOf(currentLevel) + "highscore", 0);
	}
	

	/**
	 * playerBoat is built before createPlayers because Player_Switcher receives it, and player is
	 * set before GameMap takes it. eGameMap gets the enemy field, which is still null on a first
	 * load.
	 */
	private void InitScenesRequirements() {

		createLayers();
		
		playerBoat = new Rectangle(0, 0, 80, 80, vbom);
		playerBoat.setColor(Color.TRANSPARENT);
		this.setOnSceneTouchListener(this);
		createPlayers();
		player = swithcer.getSquare();
		mGameMap = new GameMap(10, 6,playerBoat,player);
		eGameMap = new eGameMap(10, 6, enemy);
		createFailedMenu();
		createLevelCompleteScene();
		CreatePauseScene();
		// These preferences back getStars and putNewStarCount, so they must exist before
		// createHUDItems calls getStars.
		preference = activity.getSharedPreferences("level_completion",
				Context.MODE_PRIVATE);
		editor = preference.edit();
		
		
	}


	/**
	 * Turns a touch into a tile by dividing by 80 and clamping to 0 at least and the map size at
	 * most; a touch at (250, 410) becomes tile (3, 5). Touches while moves is 0 are still consumed
	 * but do nothing.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) { 
		if (pSceneTouchEvent.isActionDown() && moves > 0) {
			resourcesManager.touchSound.play();
			boolean walkable = mGameMap.setNewDestination(MathUtils
					.bringToBounds(0, mGameMap.mBlockedTiles.length,
							(int) (pSceneTouchEvent.getX() / 80)),
					MathUtils.bringToBounds(0,
							mGameMap.mBlockedTiles[0].length,
							(int) (pSceneTouchEvent.getY() / 80)));

			if (walkable) {
				// A move is spent only when setNewDestination accepts the tile; with 7 left the
				// text then reads Moves:6. Until the first accepted tap the move text stays empty.
				moves--;
				
				moveText.setText("Moves:" + moves);
				
			} else {
				// An unreachable tile costs no move; the player only plays its refusal.
				player.cantGoThere();
			}
		}
		return true;
	}

	

	/**
	 * Reloads star_count from the stored value on each call, replacing any count held for this
	 * run.
	 */
	private int getStars() {
		star_count = preference.getInt("star_count", 0);
		return star_count;
	}
	private boolean move1Done, move2Done, move3Done, move4Done, move5Done, move6Done;
	
	/**
	 * Moves the pointer one step along a fixed route, keyed on the tile mGameMap reports: reaching
	 * (2,3) points at (1,5), (1,4) at (3,5), (3,4) at (6,5), (6,4) at (7,4), (7,3) at (7,1), (7,0)
	 * at (9,1), (9,0) at (8,2) and (8,1) at (8,5). Each target is raised 10 units.
	 */
	private void checkProgress() {
		
		if(mGameMap.currentTile[0] == 2 && mGameMap.currentTile[1] ==3 ){
			mPointer.setPosition( mGameMap.mapXToSceneX(1),  mGameMap.mapYToSceneY( 5 ) - 10);
			if(!move1Done){	
				move1Done = true;
			}
		}else if(mGameMap.currentTile[0] == 1 && mGameMap.currentTile[1] ==4){
			mPointer.setPosition( mGameMap.mapXToSceneX(3),  mGameMap.mapYToSceneY( 5 ) - 10);
			if(!move2Done){
				move2Done = true;
			}
		}else if(mGameMap.currentTile[0] == 3 && mGameMap.currentTile[1] ==4){
			mPointer.setPosition( mGameMap.mapXToSceneX(6),  mGameMap.mapYToSceneY( 5 ) - 10);
			if(!move3Done){
				move3Done = true;
			}
		}
		else if(mGameMap.currentTile[0] == 6 && mGameMap.currentTile[1] ==4){
			mPointer.setPosition( mGameMap.mapXToSceneX(7),  mGameMap.mapYToSceneY( 4 ) - 10);
			// The moves hint shows once, the first time tile (6, 4) is reached; a 3-second engine
			// timer hides it and unregisters itself.
			if(!move4Done){
			
				hudText.setVisible(true);
				// Placed 200 units left of the pointer, its parent, so the text sits beside the
				// arrow.
				hudText.setPosition(-200, 0);
				hudText.setText("Watch your moves count!");
		
				engine.registerUpdateHandler(new TimerHandler(3,
						new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								hudText.setVisible(false);
								engine.unregisterUpdateHandler(pTimerHandler);
							}
						}));
				move4Done = true;	
			}
		}else if(mGameMap.currentTile[0] == 7 && mGameMap.currentTile[1] ==3){
			mPointer.setPosition( mGameMap.mapXToSceneX(7),  mGameMap.mapYToSceneY( 1 ) - 10);
			if(!move5Done){
				move5Done = true;
			}
		}
		else if(mGameMap.currentTile[0] == 7 && mGameMap.currentTile[1] ==0){
			mPointer.setPosition( mGameMap.mapXToSceneX(9),  mGameMap.mapYToSceneY( 1 ) - 10);
		}
		else if(mGameMap.currentTile[0] == 9 && mGameMap.currentTile[1] ==0){
			mPointer.setPosition( mGameMap.mapXToSceneX(8),  mGameMap.mapYToSceneY( 2 ) - 10);
		}else if(mGameMap.currentTile[0] == 8 && mGameMap.currentTile[1] ==1){
			mPointer.setPosition( mGameMap.mapXToSceneX(8),  mGameMap.mapYToSceneY( 5 ) - 10);
			// The last pointer is turned 80 degrees.
			mPointer.setRotation(80);
			
			if(!move6Done){
				move6Done = true;
				
			}
		}
		
	}
	/**
	 * Leaves the tutorial through SceneManager; every menu's quit button ends here.
	 */
	private void quit() {
		SceneManager.getInstance().finishHowToPlayScene();
	}

	
	
	/**
	 * Tears the level down on the update thread, so no frame runs against half-removed sprites,
	 * and rebuilds it through startLevel.
	 */
	private void reloadLevel() {
		
		
		// Both iterators are taken now but walked later, inside the runnable on the update thread.
		final Iterator<AnimatedSprite> tiles = this.tileList.iterator();
		final Iterator<Sprite> starsIT = stars.iterator();
		activity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				while (starsIT.hasNext()) {
					Sprite star = starsIT.next();

					detachChild(star);
		 
				}
				while (tiles.hasNext()) {
					AnimatedSprite tile = tiles.next();
					tile.detachSelf();
					tile.dispose();
				}
				// Engine handlers are cleared first, so the collision, enemy and counter handlers
				// stop before player is set to null and playerBoat is replaced below. Any of them
				// running on a null player would throw.
				engine.clearUpdateHandlers();
				switchTouchedWithinThres = false;
				finishedLevel = false;
				leveHasStar = false;
				starPickedUp = false;
				isEnginePaused = false;
				levelFailedBool = false;
				detachChild(moveText);
				detachChild(Time);
				Time = null;
				elapsedSeconds = 0;
				counter = null;	
				// The boat is replaced with a new one because the player sprites riding on it are
				// rebuilt below.
				playerBoat.detachChildren();
				playerBoat.detachSelf();
				player.detachSelf();
				if(enemy != null){
				enemy.detachSelf();
				// The enemy's own chase handler is removed with it, so it cannot keep steering
				// eGameMap.
				enemy.clearUpdateHandlers();
				}
				player.clearUpdateHandlers();
				player = null;
				playerBoat = new Rectangle(0, 0, 80, 80,
						activity.getVertexBufferObjectManager());
				playerBoat.setColor(Color.TRANSPARENT);
				moveText = null;	
				clearEntityModifiers();
				clearTouchAreas();
				clearUpdateHandlers();
				// Removes every remaining child, layers included, so createLayers below starts the
				// indices again from 0.
				detachChildren();
				reset();
				// Registers this scene as its own touch listener again; InitScenesRequirements
				// does the same once startLevel runs.
				setOnSceneTouchListener(HowToPlayScene.this);	
				// Each list is emptied so loadLevel does not add a second copy of every piece it
				// rebuilds.
				squareTiles.clear();
				circleTiles.clear();
				rectTiles.clear();
				pentagonTiles.clear();
				triangleTiles.clear();
				color_changers.clear();
				neutralSwitcherTiles.clear();
				circle_doors.clear();
				square_doors.clear();
				tri_doors.clear();
				rect_doors.clear();
				pentagon_doors.clear();
				electricTiles.clear();
				win_tiles.clear();
				electricSwitches.clear();
				tileList.clear();
				neutral_doors.clear();
				// Only a hint to the VM; nothing in the rebuild depends on it.
				System.gc();
				// After the reload, the move budget is 6 plus 2 for every switcher or changer
				// entity that loadLevel adds back, as on the first load. For example, three
				// switchers give 12 moves.
				moves = 6;
				// Old player references are dropped before createPlayers builds a new set;
				// InitScenesRequirements in startLevel then builds another set that replaces this
				// one.
				resetPlayers();
				createPlayers();
				createLayers();
				mGameMap = null;
				player = swithcer.getSquare();
				eGameMap = null;
	
				levelCompleteBool = false;
				// Resets the engine's scene to the instance SceneManager holds as howToPlay before
				// the rebuild.
				engine.setScene(null);
				engine.setScene(SceneManager.getInstance().howToPlay);
				startLevel();
			}

		});
		// Runs right away, before the queued rebuild on the update thread.
		resourcesManager.activity.setAdVisibile(false);
	
	}
	/**
	 * Drops every player reference, the static player included, so no field keeps the old sprites
	 * until createPlayers runs.
	 */
	protected void resetPlayers() {
	
		square_player_character = null;
		rect_player_character = null;
		pentagon_player_character = null;
		triangle_player_character = null;
		circle_player_character = null;
		player = null;
		swithcer = null;

	}
}
