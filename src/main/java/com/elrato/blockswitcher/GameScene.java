/*
 * Runs one level of a shape-and-color puzzle on an AndEngine scene. startLevel builds layers,
 * shape sprites, path grids and menus, then turns each entity of the level's XML asset into a
 * tile, door, switcher, star, enemy or electric piece. A 0.1 s Timer runs
 * checkSquareDoorCollisions, which calls the other door, switcher, exit, star and electric checks
 * in a fixed order against the current player sprite. Touches pick a cell on an 80 px grid and
 * spend moves. Running out of moves, the enemy or a live electric tile fails the level, and
 * reaching the exit completes it.
 */
package com.elrato.blockswitcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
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
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements IOnSceneTouchListener so touches that land on the scene, outside any registered touch
 * area, reach onSceneTouchEvent. The listener is set in InitScenesRequirements and again during
 * the teardown in nextLevel and reloadLevel, after the scene has been reset.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {

    /**
     * Each of these constants is compared with equals against an entity's name attribute in
     * addLevelSprites. The string value, not the constant's name, has to match the level XML. A
     * name that matches none of them creates nothing, although a name containing "switcher" or
     * "changer" still adds a move.
     */
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_square_door_blue = "square_door_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_square_door_red = "square_door_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_square_door_green = "square_door_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_square_door_yellow = "square_door_yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_blue = "tri_door_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_green = "tri_door_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_red = "tri_door_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_yellow = "tri_door_yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_blue = "rect_door_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_green = "rect_door_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_red = "rect_door_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_yellow = "rect_door_yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_blue = "circle_door_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_green = "circle_door_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_red = "circle_door_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_yellow = "circle_door_yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_blue = "pentagon_door_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_green = "pentagon_door_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_red = "pentagon_door_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_yellow = "pentagon_door_yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_neutral = "pentagon_door_neutral";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_triangle_door_neutral = "triangle_door_neutral";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_triangle_neutral = "switcher_triangle_neutral";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_neutral = "switcher_rectangle_neutral";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_neutral = "switcher_pentagon_neutral";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_blue = "switcher_circle_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_green = "switcher_circle_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_red = "switcher_circle_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_yellow = "switcher_circle_yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_blue = "switcher_square_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_green = "switcher_square_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_red = "switcher_square_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_yellow = "switcher_square_yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_blue = "switcher_pentagon_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_green = "switcher_pentagon_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_red = "switcher_pentagon_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_yellow = "switcher_pentagon_yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_blue = "switcher_rect_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_green = "switcher_rect_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_red = "switcher_rect_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_yellow = "switcher_rect_yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_green = "switcher_tri_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_red = "switcher_tri_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_blue = "switcher_tri_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_yellow = "switcher_tri_yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_blue = "color_changer_blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_green = "color_changer_green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_red = "color_changer_red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_yellow = "color_changer_yellow";
    /**
     * Entities with this name become walls in both the player grid and the enemy grid, so neither
     * mover can route through them.
     */
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_unwalkable = "unwalkable_grey";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_rectangle_door_neutral = "rectangle_door_neutral";
    /**
     * Entities with this name become exit tiles, which checkForTeleportCollision watches to
     * complete the level.
     */
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_win = "win_tile";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Blue_Tile = "blue";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Yello_Tile = "yellow";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Pink_Tile = "pink";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Red_Tile = "red";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Green_Tile = "green";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_Orange_Tile = "orange";
    /**
     * A star entity is created only while the stored "starRetrieved" flag for the current level is
     * false.
     */
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_star = "star";
    /**
     * The entity with this name places playerBoat. Its position also becomes the start cell of the
     * player grid.
     */
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_player = "player";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_square_door_neutral = "square_door_neutral";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_neutral = "switcher_circle_neutral";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_neutral = "switcher_square_neutral";

    /**
     * The shape sprite currently riding on playerBoat. It is static and public, so it can be
     * reached without a GameScene reference. Each switcher check replaces it with another sprite
     * taken from the switcher, and the door checks compare its getCurrentShape result against
     * their shape names.
     */
    public static Player player;//our guy
    /**
     * Transparent 80 by 80 rectangle that sits on the grid and carries the current shape sprite as
     * its only child. GameMap is built with it. Distances to the enemy and to electric switches
     * are measured from its position, not from the shape sprite.
     */
    public static Rectangle playerBoat;
    /**
     * Entity name that spawns the enemy and its chase handler.
     */
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_enemy = "enemy";
    /**
     * Electric tiles fail the level on contact while they are powered.
     */
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_electric_tile = "electric_tile";
    /**
     * Electric switches toggle the electric tile at the same index in load order.
     */
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_electric_switch = "electric_switch";
    private static final String TAG_ENTITY_ATTRIBUTE_TYPE_circl_door_neutral = "circle_door_neutral";
    private GradientFont mStrokeFont;
    /**
     * These flags track door state per shape and color, and each is shared by every door of that
     * kind. A flag is set when the opening sound plays and cleared when the closing sound plays.
     * This keeps each sound to once per approach instead of once per 0.1 s tick.
     */
    private boolean rectangleNeutraldoorOpen;
    private boolean pentagonNeutraldoorOpen;
    private boolean pentagonBluedoorOpen;
    private boolean pentagonReddoorOpen;
    private boolean pentagonGreendoorOpen;
    private boolean pentagonYellowdoorOpen;
    private boolean circlBluedoorOpen;
    private boolean circleYellowdoorOpen;
    private boolean circleReddoorOpen;
    private boolean circleGreendoorOpen;
    private boolean neutrlCircledoorOpen;
    private boolean rectBluedoorOpen;
    private boolean rectYellowdoorOpen;
    private boolean rectReddoorOpen;
    private boolean rectGreendoorOpen;
    private boolean triangleBluedoorOpen;
    private boolean triangleYellowdoorOpen;
    private boolean triangleGreendoorOpen;
    private boolean triangleReddoorOpen;
    private boolean squareReddoorOpen;
    private boolean squareYellowdoorOpen;
    private boolean squareGreendoorOpen;
    private boolean squareBluedoorOpen;
    private boolean triangelNeutraldoorOpen;
    private boolean squareNeutraldoorOpen;
    /**
     * Editor for the "level_completion" preferences opened in InitScenesRequirements. Its puts are
     * written out only by the commit calls that follow them.
     */
    private SharedPreferences.Editor editor;
    private boolean doorOpen;
    /**
     * These per-kind lists are filled by addLevelSprites, and each check method walks only its own
     * list. Every one of them is emptied by cleanUp and by the teardown in nextLevel and
     * reloadLevel.
     */
    private LinkedList<Tile> triangleTiles;
    private LinkedList<Tile> circleTiles;
    private LinkedList<Door> tri_doors;
    private LinkedList<Door> circle_doors;
    private LinkedList<Tile> color_changers;
    private LinkedList<Tile> rectTiles;
    Text moveText;
    private Text score;
    private LinkedList<Tile> squareTiles;
    private LinkedList<Door> square_doors;
    /**
     * Grid that the player walks on. Door checks wall and unwall cells by scene position every
     * tick. setNewDestination returns the boolean that onSceneTouchEvent treats as walkable.
     */
    private GameMap mGameMap;
    /**
     * The 0.1 s timer that drives all collision checks. levelPause pauses it and resumeGame
     * resumes it.
     */
    private Timer time;
    /**
     * One-second timer that adds to elapsedSeconds. It is created by startCounter.
     */
    private Timer counter;
    private Text Time;
    private Text timeBonus;
    private Text moveBonus;
    /**
     * Second grid, used for the enemy's movement. It receives the unwalkable walls but none of the
     * door cells the door checks set.
     */
    private eGameMap eGameMap;
    /**
     * Neutral switchers store a shape name as user data rather than a color.
     */
    private LinkedList<Tile> neutralSwitcherTiles;
    private LinkedList<Door> neutral_doors;
    private LinkedList<Door> pentagon_doors;
    private LinkedList<Door> rect_doors;
    private LinkedList<Tile> pentagonTiles;
    private int finalScore;
    private boolean switchTouchedWithinThres;
    private InterstitialAd mInterstitial;
    /**
     * Exit tiles. Any overlap with one starts level completion.
     */
    private LinkedList<ExitTile> win_tiles;
    /**
     * Stars still present in the level. Each is removed from this list and from the scene when
     * collected.
     */
    private LinkedList<Sprite> stars;
    private SharedPreferences preference;
    /**
     * Holds the five shape sprites and the current color. Every switcher check takes the next
     * player sprite from it.
     */
    private Player_Switcher swithcer;
    private Player square_player_character;
    private Player rect_player_character;
    private Player triangle_player_character;
    private Player pentagon_player_character;
    private boolean screenshot_taken;
    private Sprite screenshot;
    private Player circle_player_character;
    /**
     * electricTiles and electricSwitches are paired by index. The n-th switch in load order
     * toggles the n-th tile.
     */
    private LinkedList<Electric_Tile> electricTiles;
    private LinkedList<Electric_Switch> electricSwitches;
    private Enemy enemy;
    /**
     * State of the enemy's chase logic. It is advanced every frame by the handler that
     * addLevelSprites registers on the enemy, and reset to START_PATROL whenever an enemy is
     * spawned.
     */
    EnemyState enemyState = EnemyState.START_PATROL;
    public enum EnemyState{START_PATROL, PATROL, START_CHASE, CHASE};
    final static float distWithinChase = 80;
    /**
     * Compared with the squared distance between playerBoat and the enemy, which avoids a square
     * root each frame. 12800 corresponds to a straight-line distance of about 113 px, for example
     * 80 px apart on both axes (6400 + 6400).
     */
    final static float distWithinChaseSquared = 12800;
    final int[][] enemyPatrolTileDestinations = new int[][]{{1,2},{3,4}};

    private final String skip_level = "07";
    private final String buy_more_moves = "08";

    /**
     * The dialog is rebuilt for every level in startLevel. The power-up methods set its text,
     * buttons and type before showing it as a child of the pause scene.
     */
    private Tutorial_Dialog dialog;
    /**
     * menu_entity and powerUpEntity are the two panels of the pause menu. They are swapped by
     * position, not by detaching.
     */
    private Entity menu_entity;
    private MenuScene levelCompleteScne;
    private MenuScene levelFailedScene;
    private MenuScene levelPauseScene;
    /**
     * Every placed tile, door, switcher, exit and electric piece goes here, so nextLevel and
     * reloadLevel can detach and dispose all of them in one pass.
     */
    private LinkedList<AnimatedSprite> tileList;
    private final boolean levelPaused = false;
    /**
     * Stars the player owns. It is loaded from preferences by getStars, raised by
     * checkStarCollection, lowered by levelFailed, and saved only by levelComplete.
     */
    private int star_count;
    /**
     * Guards levelComplete against running more than once per level when several exit timers fire.
     */
    private boolean levelCompleteBool;
    /**
     * leveHasStar is true only when the level placed a star that had not yet been collected.
     * levelFailed uses it with starPickedUp to take a star back.
     */
    private boolean leveHasStar;
    private int levelPlayed;
    private boolean starPickedUp;
    /**
     * finishedLevel is set on reaching an exit. It stops the seconds counter, blocks the back key,
     * and prevents the out-of-moves failure.
     */
    private boolean finishedLevel;
    /**
     * Seconds of play. The counter adds to it only while the game is neither paused nor finished.
     * It feeds the time display and the score.
     */
    protected int elapsedSeconds;
    /**
     * Set on the first failure so the fail menu, sound and ad appear only once. giveUserMoreMoves
     * and the teardowns clear it.
     */
    private boolean levelFailedBool;
    private Text starText;
    private int currentLevel;
    /**
     * Set by levelPause and cleared by resumeGame. onBackKeyPressed uses it to toggle, and the
     * counter uses it to stop counting.
     */
    boolean isEnginePaused;
    /**
     * Moves left. It starts at 2, and addLevelSprites adds one for each switcher or color changer
     * entity, so a level with three switchers and one changer allows 6 moves. nextLevel and
     * reloadLevel set it back to 2 before loading again.
     */
    int moves = 2;

    /**
     * Power-up flags set from the pause menu. openAllDoors makes every door check unwall its cell.
     * unlimitedMoves stops moves from dropping and stops the level failing at zero. nextLevel and
     * reloadLevel clear all three.
     */
    private boolean openAllDoors;
    private boolean walkAnyWhere;
    private boolean unlimitedMoves;

    private final String walkAnyWhereID = "09";
    private final String openAllDoorsID = "10";
    /**
     * Power-up panel of the pause menu. It is parked at x 1000, off the 800 px screen, until
     * showPowerUpMenu moves it in.
     */
    private Entity powerUpEntity;
    private final String unlimited_moves = "06";

    /**
     * Builds a level from scratch. The lists are created first because addLevelSprites fills them.
     * InitScenesRequirements must run before loadLevel, since it creates the layers, grids, boat
     * and switcher that entities are attached to or registered with. The collision timer is
     * registered only after loading, so its first tick sees every door. The seconds counter starts
     * here only if the scene is visible at this point.
     */
    public void startLevel(int level){
        tileList = new LinkedList<AnimatedSprite>();
        triangleTiles = new LinkedList<Tile> ();
        circleTiles = new LinkedList<Tile> ();
        pentagonTiles = new LinkedList<Tile> ();
        squareTiles = new LinkedList<Tile> ();
        rectTiles = new LinkedList<Tile> ();
        square_doors = new LinkedList<Door> ();
        circle_doors = new LinkedList<Door> ();
        rect_doors = new LinkedList<Door> ();
        pentagon_doors = new LinkedList<Door> ();
        tri_doors = new LinkedList<Door> ();
        neutral_doors = new LinkedList<Door> ();
        neutralSwitcherTiles = new LinkedList<Tile>();
        color_changers = new LinkedList<Tile> ();
        win_tiles = new LinkedList<ExitTile>();
        stars = new LinkedList<Sprite>();
        electricTiles = new LinkedList<Electric_Tile>();
        electricSwitches = new LinkedList<Electric_Switch>();
        currentLevel = level;
        InitScenesRequirements();
        // For level 4 this gives "level4.xml", which loadLevel then looks up under the "levels/"
        // asset folder.
        String levelName = "level"+ level +".xml";
        // The HUD is created after InitScenesRequirements, so its texts are attached after the
        // three layers and do not shift the layer indices.
        createHUDItems();
        loadLevel(levelName);
        initCollisionDetectors();
        if(isVisible()){
            startCounter();
        }

        // The dialog is given the camera, asked for both an OK button and yes and no buttons,
        // built, and marked as belonging to the game scene. The power-up methods later choose
        // which buttons it shows.
        dialog = new Tutorial_Dialog(camera);
        dialog.setCamera(camera);
        dialog.needsOk(true);
        dialog.yesAndNo(true);
        dialog.setUpDialog();
        dialog.currentType = Tutorial_Dialog.DialogType.GameScene;
    }
    /**
     * Only hides the ad. The level content is built by startLevel, not here.
     */
    @Override
    public void createScene() {
        resourcesManager.activity.setAdVisibile(false);
    }

    /**
     * Back does nothing once the level is finished or failed. Otherwise it toggles pause. When
     * resuming, it also puts the main pause panel back in case the power-up panel was showing.
     */
    @Override
    public void onBackKeyPressed() {
        if(!finishedLevel&&!levelFailedBool){
            if(isEnginePaused){
                resumeGame();
                resetPauseMenu();
            }else{
                levelPause();
            }
        }
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return null;
    }

    /**
     * Releases the level. clearUpdateHandlers stops the collision timer, the seconds counter and
     * any pending exit timers, and the HUD is removed from the camera. Each direct child of the
     * scene, such as the layers, HUD texts, stars and enemy, is then disposed and the lists are
     * emptied. Because it dereferences player, the lists and the three menu scenes, startLevel
     * must have run before this.
     */
    @Override
    public void disposeScene() {
        engine.clearUpdateHandlers();
        time = null;
        camera.setHUD(null);

        // Walks the direct children by index. A null child is only logged.
        for(int i = 0; getChildCount() > i; i++){
            IEntity sprite = getChildByIndex(i);
            if(sprite != null){
                sprite.dispose();
                Log.e("Sprite Destrpyed", "Destroyed");
            }else{
                Log.e("Sprite null", "could not be destroyed");
            }
        }
        // The static player field is set to null after disposal, so other code no longer reaches
        // the disposed sprite through it.
        player.detachSelf();

        player.dispose();
        player = null;
        swithcer = null;
        mGameMap = null;
        eGameMap = null;
        // cleanUp empties every per-level list so this scene no longer references the disposed
        // entities.
        cleanUp();


        // The three menu scenes are disposed and nulled. InitScenesRequirements rebuilds them on
        // the next startLevel.
        levelCompleteScne.dispose();
        levelCompleteScne = null;
        levelFailedScene.dispose();
        levelFailedScene = null;
        levelPauseScene.dispose();
        levelPauseScene = null;
    }

    /**
     * Parses the level file with the platform DOM parser and passes each entity element to
     * addLevelSprites in document order. Any exception is caught and logged, which ends the loop:
     * a missing asset, malformed XML, or an attribute that does not parse as a float. Entities
     * before the failing one stay placed and the rest are skipped, so the level can end up partly
     * built.
     */
    private void loadLevel(String pFilename)
    {

        // Now its time to parse XML file
        try {

            // Opens the asset folder "levels/", so a level file is looked up by name inside it.
            InputStream fXmlFile = activity.getApplicationContext().getAssets().open("levels/" + pFilename);
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(fXmlFile);

            // normalize merges adjacent text nodes. Entities are read only from attributes, so
            // this does not change what is loaded.
            doc.getDocumentElement().normalize();
            // getElementsByTagName searches the whole tree in document order. An entity element
            // nested at any depth is loaded.
            NodeList nList = doc.getElementsByTagName("entity");

            float x;
            float y;
            float rotationW;
            String name;

            for (int temp = 0; temp < nList.getLength(); temp++) {
                Node nNode = nList.item(temp);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    // x, y and rotation must each parse as a float. name is passed on exactly as
                    // written in the file.
                    x = Float.parseFloat(getAttributeValue("x", eElement));
                    y = Float.parseFloat(getAttributeValue("y", eElement));
                    rotationW = Float.parseFloat(getAttributeValue("rotation", eElement));
                    name = getAttributeValue("name", eElement);
                    addLevelSprites(name, x, y, rotationW);
                }
            }
        }
        catch(Exception e)
        {
            Debug.e(e);
        }
    }

    /**
     * Creates the object named by the entity at scene position (x, y). Most branches add it to
     * tileList for teardown and to a per-kind list read by a check method, then attach it to the
     * tile layer. Colored pieces store their color as user data and neutral pieces store a shape
     * name, and the checks compare those strings. The player, enemy, star and electric branches
     * rely on swithcer, playerBoat and both grids already existing.
     */
    private void addLevelSprites(String name, float x, float y, float rotation) {
        // Counted before the name is matched. Every name containing "switcher" or "changer",
        // neutral switchers included, adds one move even if no branch below recognizes it.
        if(name.contains("switcher") || name.contains("changer")){
            moves += 1;
        }
        // Walls are registered in both grids, so neither the player nor the enemy paths through
        // them. Culling lets the engine skip drawing any tile that lies outside the camera.
        if(name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_unwalkable)){
            Tile tile = new Tile(x, y, resourcesManager.tUnwalkable_tile, this.vbom);
            tileList.add(tile);
            tile.setTag(1);
            mGameMap.setAsWall(x, y);
            eGameMap.setAsWall(x, y);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
            tile.setCullingEnabled(true);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Blue_Tile)) {
            Tile tile = new Tile(x, y, resourcesManager.blue, this.vbom);
            tile.setTag(0);
            tileList.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
            tile.setCullingEnabled(true);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Red_Tile)) {
            Tile tile = new Tile(x, y, resourcesManager.red, this.vbom);
            tileList.add(tile);
            tile.setTag(0);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
            tile.setCullingEnabled(true);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Pink_Tile)){
            Tile tile = new Tile(x, y, resourcesManager.pink, this.vbom);
            tileList.add(tile);
            tile.setTag(0);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
            tile.setCullingEnabled(true);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Yello_Tile)) {
            Tile tile = new Tile(x, y, resourcesManager.yellow, this.vbom);
            tileList.add(tile);
            tile.setTag(0);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
            tile.setCullingEnabled(true);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Green_Tile)){
            Tile tile = new Tile(x, y, resourcesManager.green, this.vbom);
            tileList.add(tile);
            tile.setTag(0);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
            tile.setCullingEnabled(true);
        }else if(name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_Orange_Tile)){
            Tile tile = new Tile(x, y, resourcesManager.orange, this.vbom);
            tileList.add(tile);
            tile.setTag(0);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
            tile.setCullingEnabled(true);
        }else if(name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_player)){
            player = swithcer.getSquare();
            player.changeColor("red");
            playerBoat.setPosition(x, y);
            playerBoat.setUserData("square");
            playerBoat.attachChild(player);
            this.getChildByIndex(FIRST_LAYER).attachChild(playerBoat);
            playerBoat.setTag(1);
            // Converts the boat's scene position into grid coordinates for the player grid's start
            // cell.
            mGameMap.setPlayerStart(mGameMap.sceneXToMapX(playerBoat.getX()), mGameMap.sceneYToMapY(playerBoat.getY()));
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_red)) {
            Door square_door = new Door(x, y, resourcesManager.circle_door_red, this.vbom);
            square_door.setUserData("red");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            circle_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }  else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_green)) {
            Door square_door = new Door(x, y, resourcesManager.circle_door_green, this.vbom);
            square_door.setUserData("green");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            circle_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_blue)) {
            Door square_door = new Door(x, y, resourcesManager.circle_door_blue, this.vbom);
            square_door.setUserData("blue");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            circle_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_circle_door_yellow)) {
            Door square_door = new Door(x, y, resourcesManager.circle_door_yellow, this.vbom);
            square_door.setUserData("yellow");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            circle_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_blue)) {
            Door square_door = new Door(x, y, resourcesManager.pentagon_door_blue, this.vbom);
            square_door.setUserData("blue");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            pentagon_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_green)) {
            Door square_door = new Door(x, y, resourcesManager.pentagon_door_green, this.vbom);
            square_door.setUserData("green");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            pentagon_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_yellow)) {
            Door square_door = new Door(x, y, resourcesManager.pentagon_door_yellow, this.vbom);
            square_door.setUserData("yellow");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            pentagon_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_red)) {
            Door square_door = new Door(x, y, resourcesManager.pentagon_door_red, this.vbom);
            square_door.setUserData("red");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            pentagon_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_blue)) {
            Door square_door = new Door(x, y, resourcesManager.rect_door_blue, this.vbom);
            square_door.setUserData("blue");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            rect_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_green)) {
            Door square_door = new Door(x, y, resourcesManager.rect_door_green, this.vbom);
            square_door.setUserData("green");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            rect_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_yellow)) {
            Door square_door = new Door(x, y, resourcesManager.rect_door_yellow, this.vbom);
            square_door.setUserData("yellow");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            rect_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_rect_door_red)) {
            Door square_door = new Door(x, y, resourcesManager.rect_door_red, this.vbom);
            square_door.setUserData("red");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            rect_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_square_door_blue)) {
            Door square_door = new Door(x, y, resourcesManager.square_door_blue, this.vbom);
            square_door.setUserData("blue");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            square_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_square_door_green)) {
            Door square_door = new Door(x, y, resourcesManager.square_door_green, this.vbom);
            square_door.setUserData("green");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            square_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_square_door_yellow)) {
            Door square_door = new Door(x, y, resourcesManager.square_door_yellow, this.vbom);
            square_door.setUserData("yellow");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            square_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_square_door_red)) {
            Door square_door = new Door(x, y, resourcesManager.square_door_red, this.vbom);
            square_door.setUserData("red");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            square_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if(name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_blue)){
            Door square_door = new Door(x, y, resourcesManager.tri_door_blue, this.vbom);
            square_door.setUserData("blue");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            tri_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if(name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_green)){
            Door square_door = new Door(x, y, resourcesManager.tri_door_green, this.vbom);
            square_door.setUserData("green");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            tri_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if(name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_yellow)){
            Door square_door = new Door(x, y, resourcesManager.tri_door_yellow, this.vbom);
            square_door.setUserData("yellow");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            tri_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }else if(name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_tri_door_red)){
            Door square_door = new Door(x, y, resourcesManager.tri_door_red, this.vbom);
            square_door.setUserData("red");
            square_door.setTag(1);
            square_door.setRotation(rotation);
            tileList.add(square_door);
            tri_doors.add(square_door);
            this.getChildByIndex(SECOND_LAYER).attachChild(square_door);
        }
        else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_blue)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_circle_blue, this.vbom);
            tile.setUserData("blue");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            circleTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_green)) {
            Tile tile = new Door(x, y, resourcesManager.switcher_circle_green, this.vbom);
            tile.setUserData("green");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            circleTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_red)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_circle_red, this.vbom);
            tile.setUserData("red");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            circleTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_yellow)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_circle_yellow, this.vbom);
            tile.setUserData("yellow");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            circleTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_blue)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_pentagon_blue, this.vbom);
            tile.setUserData("blue");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            pentagonTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_green)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_pentagon_green, this.vbom);
            tile.setUserData("green");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            pentagonTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_red)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_pentagon_red, this.vbom);
            tile.setUserData("red");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            pentagonTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_yellow)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_pentagon_yellow, this.vbom);
            tile.setUserData("yellow");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            pentagonTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_blue)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_rectangle_blue, this.vbom);
            tile.setUserData("blue");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            rectTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_green)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_rectangle_green, this.vbom);
            tile.setUserData("green");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            rectTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_red)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_rectangle_red, this.vbom);
            tile.setUserData("red");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            rectTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_yellow)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_rectangle_yellow, this.vbom);
            tile.setUserData("yellow");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            rectTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_blue)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_square_blue, this.vbom);
            tile.setUserData("blue");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            squareTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_green)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_square_green, this.vbom);
            tile.setUserData("green");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            squareTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_red)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_square_red, this.vbom);
            tile.setUserData("red");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            squareTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_yellow)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_square_yellow, this.vbom);
            tile.setUserData("yellow");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            squareTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }
        else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_blue)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_triangle_blue, this.vbom);
            tile.setUserData("blue");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            triangleTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_green)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_triangle_green, this.vbom);
            tile.setUserData("green");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            triangleTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_red)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_triangle_red, this.vbom);
            tile.setUserData("red");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            triangleTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_tri_yellow)) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_triangle_yellow, this.vbom);
            tile.setUserData("yellow");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            triangleTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        } else if  (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_circl_door_neutral)) {
            Door door = new Door(x, y, resourcesManager.door_circle_neutral, this.vbom);
            door.setUserData("circle");
            door.setTag(0);
            door.setRotation(rotation);
            tileList.add(door);
            neutral_doors.add(door);
            this.getChildByIndex(SECOND_LAYER).attachChild(door);
        }else if  (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_pentagon_door_neutral)) {
            Door door = new Door(x, y, resourcesManager.door_pentagon_neutral, this.vbom);
            door.setUserData("pentagon");
            door.setTag(0);
            door.setRotation(rotation);
            tileList.add(door);
            neutral_doors.add(door);
            this.getChildByIndex(SECOND_LAYER).attachChild(door);
        }else if  (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_rectangle_door_neutral)) {
            Door door = new Door(x, y, resourcesManager.door_rect_neutral, this.vbom);
            door.setUserData("rectangle");
            door.setTag(0);
            door.setRotation(rotation);
            tileList.add(door);
            neutral_doors.add(door);
            this.getChildByIndex(SECOND_LAYER).attachChild(door);
        } else if ((name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_square_door_neutral))) {
            Door door = new Door(x, y, resourcesManager.door_square_neutral, vbom);
            door.setUserData("square");
            door.setTag(0);
            door.setRotation(rotation);
            tileList.add(door);
            neutral_doors.add(door);
            this.getChildByIndex(SECOND_LAYER).attachChild(door);
        } else if ((name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_triangle_door_neutral))) {
            Door door = new Door(x, y, resourcesManager.door_triangle_neutral, vbom);
            door.setUserData("triangle");
            door.setTag(0);
            door.setRotation(rotation);
            tileList.add(door);
            neutral_doors.add(door);
            this.getChildByIndex(SECOND_LAYER).attachChild(door);
        }else if ((name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_square_neutral))) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_square_neutral, vbom);
            tile.setUserData("square");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            neutralSwitcherTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if ((name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_circle_neutral))) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_circle_neutral, vbom);
            tile.setUserData("circle");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            neutralSwitcherTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }
        else if ((name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_pentagon_neutral))) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_pentagon_neutral, vbom);
            tile.setUserData("pentagon");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            neutralSwitcherTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if ((name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_rect_neutral))) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_rect_neutral, vbom);
            tile.setUserData("rectangle");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            neutralSwitcherTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if ((name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_switcher_triangle_neutral))) {
            Tile tile = new Tile(x, y, resourcesManager.switcher_triangle_neutral, vbom);
            tile.setUserData("triangle");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            neutralSwitcherTiles.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_blue)){
            Tile tile = new Tile(x, y, resourcesManager.color_changer_blue, this.vbom);
            tile.setUserData("blue");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            color_changers.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_red)){
            Tile tile = new Tile(x, y, resourcesManager.color_changer_red, this.vbom);
            tile.setUserData("red");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            color_changers.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_green)){
            Tile tile = new Tile(x, y, resourcesManager.color_changer_green, this.vbom);
            tile.setUserData("green");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            color_changers.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_color_changer_yellow)){
            Tile tile = new Tile(x, y, resourcesManager.color_changer_yellow, this.vbom);
            tile.setUserData("yellow");
            tile.setTag(0);
            tile.setRotation(rotation);
            tileList.add(tile);
            color_changers.add(tile);
            this.getChildByIndex(SECOND_LAYER).attachChild(tile);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_win)){
            Log.e("Win Added", "Added");
            ExitTile eTile = new ExitTile(x, y, resourcesManager.extitTile, vbom, this);
            eTile.setUserData("exit");
            eTile.setTag(0);
            eTile.setRotation(rotation);
            tileList.add(eTile);
            win_tiles.add(eTile);
            this.getChildByIndex(SECOND_LAYER).attachChild(eTile);
        }else if (name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_enemy)){
            enemy = new Enemy(x, y-5, resourcesManager.enemie, vbom, this, "blue");
            enemy.changeColor("blue");
            enemy.setUserData("enemy");
            enemy.setTag(1);
            enemy.setRotation(rotation);
            eGameMap.setEnemy(enemy);
            enemyState = EnemyState.START_PATROL;
            eGameMap.setPlayerStart(eGameMap.sceneXToMapX(x), eGameMap.sceneYToMapY(y));
            // Runs each frame the enemy is updated. Any frame with the boat in range sets
            // START_CHASE. START_CHASE then sends the enemy toward the boat's current cell and
            // moves on to CHASE, so while the boat stays in range the destination is refreshed
            // every frame. Leaving range during CHASE drops back to START_PATROL. Nothing in this
            // handler acts on START_PATROL or PATROL.
            enemy.registerUpdateHandler(new IUpdateHandler() {
                @Override
                public void onUpdate(float pSecondsElapsed) {

                    // Measured from the boat's position, not from the shape sprite.
                    float xDif = playerBoat.getX()- enemy.getX();
                    float yDif = playerBoat.getY()- enemy.getY();

                    float enemyPlayerDistSquared = xDif * xDif + yDif * yDif;

                    // Example: a boat 80 px right of and 80 px below the enemy gives 6400 + 6400 =
                    // 12800, which is within range. At 81 px on both axes the sum is 13122, which
                    // is out of range.
                    if(enemyPlayerDistSquared <= distWithinChaseSquared)
                    {
                        enemyState = EnemyState.START_CHASE;
                    }

                    if(enemyState == EnemyState.START_CHASE)
                    {
                        eGameMap.setNewDestination(eGameMap.sceneXToMapX(playerBoat.getX()),eGameMap.sceneYToMapY(playerBoat.getY()));
                        enemyState = EnemyState.CHASE;
                    }
                    else if(enemyState == EnemyState.CHASE)
                    {
                        // The range test above has already run this frame. This branch is reached
                        // only when the boat is out of range, and then patrol takes over again.
                        if(enemyPlayerDistSquared > distWithinChaseSquared)
                        {
                            enemyState = EnemyState.START_PATROL;
                        }
                    }
                }

                @Override
                public void reset() {

                }
            });
            this.attachChild(enemy);
        }else if(name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_star)){
            starPickedUp = resourcesManager.preference.getBoolean("starRetrieved"+ currentLevel, false);
            if(!starPickedUp){
                // The 50 by 49 star overrides applyRotation to turn around the Y axis through its
                // rotation center, rather than the usual Z axis. The looping 0 to 360 rotation,
                // which takes 6 s, therefore spins it edge-on like a coin.
                Sprite star = new Sprite(x, y, 50, 49, resourcesManager.star, this.vbom){
                    @Override
                    protected void applyRotation(GLState pGLState) {
                        final float rotation = this.mRotation;
                        if(rotation != 0) {
                            final float rotationCenterX = this.mRotationCenterX;
                            final float rotationCenterY = this.mRotationCenterY;

                            pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
                            pGLState.rotateModelViewGLMatrixf(rotation, 0, 1, 0);
                            pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
                        }
                    }
                };
                // LoopEntityModifier repeats the rotation with no end.
                star.registerEntityModifier(new LoopEntityModifier(new RotationModifier(6, 0, 360)));
                leveHasStar = true;
                stars.add(star);
                // Stars are attached to the scene directly, not to a layer. checkStarCollection
                // removes them again with detachChild.
                this.attachChild(star);
            }
        }else if(name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_electric_tile)){
            Electric_Tile eTile = new Electric_Tile(x, y, resourcesManager.electric_tileRegion, vbom);
            eTile.setRotation(rotation);
            eTile.setCurrentTileIndex(0);
            eTile.setTag(0);
            tileList.add(eTile);
            eTile.electricOn();
            electricTiles.add(eTile);
            this.getChildByIndex(SECOND_LAYER).attachChild(eTile);

        }else if(name.equals(TAG_ENTITY_ATTRIBUTE_TYPE_electric_switch)){
            Electric_Switch eSwitch = new Electric_Switch(x, y, resourcesManager.electricSwitcher, vbom);
            eSwitch.setRotation(rotation);
            eSwitch.on();
            eSwitch.setTag(0);
            tileList.add(eSwitch);
            electricSwitches.add(eSwitch);
            this.getChildByIndex(SECOND_LAYER).attachChild(eSwitch);
        }
    }

    /**
     * DOM returns an empty string for an attribute that is absent.
     */
    private static String getAttributeValue(String attributeName, Element eElement) {

        // Every attribute value is logged before it is returned, including values for absent
        // attributes.
        String att = eElement.getAttribute(attributeName);
        Log.e("Att. Name", att);
        return att;
    }

    /**
     * Builds one sprite per shape and hands all five, together with the boat, to the
     * Player_Switcher that the switcher checks draw from. playerBoat must already exist when this
     * runs. Only the square sprite is given a non-zero position.
     */
    private void createPlayers(){
        square_player_character = new Player(2, 12, resourcesManager.square_player, vbom, this);
        rect_player_character = new Player(0, 0, resourcesManager.rect_player, vbom, this);
        circle_player_character = new Player(0, 0, resourcesManager.circle_player, vbom, this);
        pentagon_player_character = new Player(0, 0, resourcesManager.pentagon_player, vbom, this);
        triangle_player_character = new Player(0, 0, resourcesManager.triangle_player, vbom, this);
        swithcer = new Player_Switcher(square_player_character, circle_player_character, rect_player_character, triangle_player_character, pentagon_player_character, playerBoat);
    }
    /**
     * Creates the time text, the move counter and the star counter. Time is sized to 7 characters
     * from the length of a sample string, and moveText holds up to 25. moveText stays empty until
     * the first move or a power-up sets it.
     */
    private void createHUDItems(){
        Time = new Text(640, 0, resourcesManager.font, "", "1:02340".length(), this.vbom);
        moveText = new Text(0, 0, resourcesManager.font, "", 25, vbom);
        attachChild(moveText);
        Sprite Star = new Sprite(435, 0, 25, 24, resourcesManager.star, this.vbom);
        starText = new Text(470, 0, resourcesManager.font, "100", vbom);
        // getStars also loads the stored total into star_count, which is the value collected stars
        // are added to.
        starText.setText(String.valueOf(this.getStars()));
        attachChild(Star);
        // starText goes on the third layer. The star icon, moveText and Time are attached to the
        // scene directly after the layers.
        getChildByIndex(THIRD_LAYER).attachChild(starText);
        attachChild(Time);

    }
    /**
     * Fails the level on the first tick the player sprite overlaps any powered electric tile.
     * levelFailedBool stops later tiles in the same tick, and later ticks, from failing it again.
     */
    private void checkElectricShock(){
        Iterator<Electric_Tile> electricTileIT = electricTiles.iterator();

        while(electricTileIT.hasNext()){
            Electric_Tile eTile = electricTileIT.next();
            if(eTile.isOn()){
                if(player.collidesWith(eTile)){
                    if(!levelFailedBool){
                        resourcesManager.playerShockedSound.play();
                        levelFailed();
                        levelFailedBool = true;
                    }
                }
            }
        }
    }
    /**
     * Advances the switch and tile iterators together, so the n-th switch toggles the n-th
     * electric tile. Entries beyond the length of the shorter list are never reached. Overlap is
     * tested on the player sprite, while the distance uses playerBoat's position against the
     * switch's position.
     */
    private void checkElectricSwitch() {
        Iterator<Electric_Switch> switchIT = electricSwitches.iterator();
        Iterator<Electric_Tile> electricTileIT = electricTiles.iterator();

        boolean nearASwitch = false;
        while (switchIT.hasNext() && electricTileIT.hasNext()) {
            Electric_Tile eTile = electricTileIT.next();

            Electric_Switch switchSprite = switchIT.next();
            float distance = MathUtils.distance(playerBoat.getX(), playerBoat.getY(), switchSprite.getX(), switchSprite.getY());
            if (player.collidesWith(switchSprite)) {
                // The player has to be within 11 px of the switch's position, not just overlapping
                // it, so brushing past does not toggle it. switchTouchedWithinThres limits this to
                // one toggle per visit and is cleared once the player is within 11 px of no switch.
                nearASwitch = nearASwitch || distance<11;
                if(!switchTouchedWithinThres &&distance<11){
                    switchTouchedWithinThres = true;
                    // isOn and isOff are tested separately. A switch that reports neither is left
                    // unchanged, and no sound plays.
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
        if(!nearASwitch){
            switchTouchedWithinThres = false;
        }
    }
    /**
     * Checks square doors and then, at its end, runs every other per-tick check. The collision
     * timer calls only this method, so removing or reordering that tail changes what a tick does.
     * A door whose color matches a square player of that color, or any door while openAllDoors is
     * on, has its cell unwalled. It opens when the player overlaps it and closes once the player
     * has left. Any other door's cell is walled.
     */
    private void checkSquareDoorCollisions(){
        Iterator<Door> doorIT = square_doors.iterator();
        while(doorIT.hasNext()){
            Door square_door = doorIT.next();
            // The four color blocks are separate ifs. A door holds one color, so only one of them
            // acts on it.
            if(square_door.getUserData() == "red") {
                if ((player.getCurrentShape() == "square" && Player.mColor == "red")||openAllDoors) {
                    // The cell is unwalled on every tick while the player qualifies, so a touch
                    // made as a red square can be routed through this door. If the player becomes
                    // another shape or color, the next tick walls the cell again.
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    Log.e("Wall Unset", "Red");
                    if (player.collidesWith(square_door)) {
                        Log.e("Door Collision", "Red Door");
                        // The flag keeps the opening sound and the open call from repeating on
                        // every tick of the overlap.
                        if (!squareReddoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            squareReddoorOpen = true;
                        }
                    } else if (squareReddoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        squareReddoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        // Walling a door cell the player cannot pass makes the grid route around
                        // it. The grid therefore changes as soon as the player's shape or color
                        // changes.
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            // Blue square doors follow the red rules with their own flag. Example: a blue square
            // walks up, opens the door on the first tick of overlap, and closes it on the first
            // tick after leaving.
            if(square_door.getUserData() == "blue") {
                if ((player.getCurrentShape() == "square" && Player.mColor == "blue")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!squareBluedoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            squareBluedoorOpen = true;
                        }
                    } else if (squareBluedoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        squareBluedoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            // Green square doors, with their own flag. While openAllDoors is on, this opens for
            // any player shape and color.
            if(square_door.getUserData() == "green") {
                if ((player.getCurrentShape() == "square" && Player.mColor == "green")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!squareGreendoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            squareGreendoorOpen = true;
                        }
                    } else if (squareGreendoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        squareGreendoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            // Yellow square doors. As with the other colors, the cell is re-walled on the first
            // tick the player is no longer a yellow square.
            if(square_door.getUserData() == "yellow") {
                if ((player.getCurrentShape() == "square" && Player.mColor == "yellow")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!squareYellowdoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            squareYellowdoorOpen = true;
                        }
                    } else if (squareYellowdoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        squareYellowdoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
        }
        // Order within a tick: a shape or color taken from a switcher is seen by the checks later
        // in this list during the same tick. The square door checks above see it only on the next
        // tick, 0.1 s later.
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
        // checkElectricSwitch runs before checkElectricShock. A tile switched off in a tick is
        // already off when the shock test for that tick runs.
        checkElectricSwitch();
        checkElectricShock();

    }
    /**
     * Shared by all stars. It is set on the tick a star is collected, and cleared when the loop
     * reaches a star that is not overlapped.
     */
    private boolean coinPlayed = false;
    /**
     * Removes each star the player sprite overlaps, using the iterator's remove so the list can
     * change during the walk. A collected star adds one to star_count and the HUD text at once.
     * The count is written to preferences only by levelComplete, and levelFailed takes it back.
     */
    private void checkStarCollection() {
        Iterator<Sprite> starIT = stars.iterator();

        while(starIT.hasNext()){
            Sprite star = starIT.next();
            if(player.collidesWith(star)){
                if(!coinPlayed){
                    starPickedUp = true;
                    resourcesManager.collectCoin.play();
                    star_count += 1;
                    starText.setText(String.valueOf(star_count));
                }
                coinPlayed = true;
                detachChild(star);
                starIT.remove();
            }else{
                coinPlayed = false;
            }
        }
    }
    /**
     * While the player overlaps a square switcher, the boat's child is swapped for the square
     * sprite, and the switcher's current color is set to the tile's color. The swap repeats on
     * every tick of the overlap. A per-color flag on the tile lets the switch sound play only on
     * the first tick, and it is cleared once the player steps off.
     */
    private void checkSquareSwitchers(){
        Iterator<Tile> square_tilesIT = squareTiles.iterator();
        while(square_tilesIT.hasNext()){
            Tile square_sprite = square_tilesIT.next();

            if(square_sprite.getUserData().equals("red")){
                if(square_sprite.collidesWith(player)){
                    // Detaching the old sprite before player is reassigned keeps a single shape
                    // sprite on the boat. The new sprite is attached right after.
                    playerBoat.detachChild(player);
                    player = swithcer.getSquare();
                    swithcer.setCurrentColor("red");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getSquareSwitcherRedBool()){
                        square_sprite.setSquareSwitcherRed(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setSquareSwitcherRed(false);
                }
            }if(square_sprite.getUserData().equals("green")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getSquare();
                    player.changeColor("green");
                    swithcer.setCurrentColor("green");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getSquareSwitcherGreenBool()){
                        square_sprite.setSquareSwitcherGreen(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setSquareSwitcherGreen(false);
                }
            }
            // Blue square switcher: the square sprite is recolored blue and the switcher's color
            // is set to blue before the sprite goes back on the boat.
            if(square_sprite.getUserData().equals("blue")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getSquare();
                    player.changeColor("blue");
                    swithcer.setCurrentColor("blue");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getSquareSwitcherBlueBool()){
                        square_sprite.setSquareSwitcherBlue(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setSquareSwitcherBlue(false);
                }
            }
            if(square_sprite.getUserData().equals("yellow")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getSquare();
                    player.changeColor("yellow");
                    swithcer.setCurrentColor("yellow");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getSquareSwitcherYellowBool()){
                        square_sprite.setSquareSwitcherYellow(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setSquareSwitcherYellow(false);
                }
            }
        }
    }
    /**
     * Same swap as the square switchers, except the player becomes the circle sprite in the tile's
     * color. The circle door checks later in the same tick already see the new shape.
     */
    private void checkCircleSwitcher(){
        Iterator<Tile> switcherIT = circleTiles.iterator();
        while(switcherIT.hasNext()){
            Tile square_sprite = switcherIT.next();

            if(square_sprite.getUserData().equals("red")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    // The circle sprite comes from the switcher. changeColor is applied to it
                    // before it is attached.
                    player = swithcer.getCircle();
                    player.changeColor("red");
                    swithcer.setCurrentColor("red");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getCircleSwitcherRedBool()){
                        square_sprite.setCircleSwitcherRed(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setCircleSwitcherRed(false);
                }
            }if(square_sprite.getUserData().equals("green")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getCircle();
                    player.changeColor("green");
                    swithcer.setCurrentColor("green");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getCircleSwitcherGreenBool()){
                        square_sprite.setCircleSwitcheGreen(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setCircleSwitcheGreen(false);
                }
            }
            if(square_sprite.getUserData().equals("blue")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getCircle();
                    player.changeColor("blue");
                    swithcer.setCurrentColor("blue");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getCircleSwitcherBlueBool()){
                        square_sprite.setCircleSwitcherBlue(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setCircleSwitcherBlue(false);
                }
            }
            if(square_sprite.getUserData().equals("yellow")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getCircle();
                    player.changeColor("yellow");
                    swithcer.setCurrentColor("yellow");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getCircleSwitcherYellowBool()){
                        square_sprite.setCircleSwitcherYellow(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setCircleSwitcherYellow(false);
                }
            }
        }
    }
    /**
     * Circle doors follow the square door rules and are matched against a circle player of the
     * door's color. The cell is walled again whenever that match fails and openAllDoors is off.
     */
    private void checkCircleDoorCollisions(){
        Iterator<Door> doorIT = circle_doors.iterator();
        while(doorIT.hasNext()){
            Door square_door = doorIT.next();
            if(square_door.getUserData() == "red") {
                if ((player.getCurrentShape() == "circle" && Player.mColor == "red") || openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!circleReddoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            circleReddoorOpen = true;
                        }
                    } else if (circleReddoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        circleReddoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            // Blue circle doors use the circlBluedoorOpen flag, so one approach gives one opening
            // sound and one closing sound.
            if(square_door.getUserData() == "blue") {
                if ((player.getCurrentShape() == "circle" && Player.mColor == "blue")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!circlBluedoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            circlBluedoorOpen = true;
                        }
                    } else if (circlBluedoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        circlBluedoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "green") {
                if ((player.getCurrentShape() == "circle" && Player.mColor == "green")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!circleGreendoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            circleGreendoorOpen = true;
                        }
                    } else if (circleGreendoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        circleGreendoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "yellow") {
                if ((player.getCurrentShape() == "circle" && Player.mColor == "yellow")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!circleYellowdoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            circleYellowdoorOpen = true;
                        }
                    } else if (circleYellowdoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        circleYellowdoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
        }
    }

    /**
     * While the player overlaps a rectangle switcher, it becomes the rectangle sprite in the
     * tile's color and the switcher's color is set to match. A flag on the tile limits the switch
     * sound to the first tick of a visit.
     */
    private void checkRectSwitcher(){
        Iterator<Tile> switcherIT = rectTiles.iterator();
        while(switcherIT.hasNext()){
            Tile square_sprite = switcherIT.next();

            if(square_sprite.getUserData().equals("red")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getRect();
                    player.changeColor("red");
                    swithcer.setCurrentColor("red");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getRectSwitcherBlueBool()){
                        square_sprite.setRectSwitcherBlue(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setRectSwitcherBlue(false);
                }
            }if(square_sprite.getUserData().equals("green")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getRect();
                    player.changeColor("green");
                    swithcer.setCurrentColor("green");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getRectSwitcherGreenBool()){
                        square_sprite.setRectSwitcherGreen(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setRectSwitcherGreen(false);
                }
            }
            if(square_sprite.getUserData().equals("blue")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getRect();
                    player.changeColor("blue");
                    swithcer.setCurrentColor("blue");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getRectSwitcherBlueBool()){
                        square_sprite.setRectSwitcherBlue(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setRectSwitcherBlue(false);
                }
            }
            if(square_sprite.getUserData().equals("yellow")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getRect();
                    player.changeColor("yellow");
                    swithcer.setCurrentColor("yellow");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getRectSwitcherYellowBool()){
                        square_sprite.setRectSwitcherYellow(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setRectSwitcherYellow(false);
                }
            }
        }
    }
    /**
     * Rectangle doors are matched against a rectangle player of the door's color. When the red
     * door becomes passable, its tag is set to 0, and nothing here sets the tag back.
     */
    private void checkRectDoorCollisions(){
        Iterator<Door> doorIT = rect_doors.iterator();
        while(doorIT.hasNext()){
            Door square_door = doorIT.next();
            if(square_door.getUserData() == "red") {
                if ((player.getCurrentShape() == "rectangle" && Player.mColor == "red")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    // The tag is set on every tick while the player qualifies.
                    square_door.setTag(0);
                    if (player.collidesWith(square_door)) {
                        if (!rectReddoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            rectReddoorOpen = true;
                        }
                    } else if (rectReddoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        rectReddoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            // Blue rectangle door: same rules as red, with its own flag. Its tag is left
            // unchanged.
            if(square_door.getUserData() == "blue") {
                if ((player.getCurrentShape() == "rectangle" && Player.mColor == "blue")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!rectBluedoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            rectBluedoorOpen = true;
                        }
                    } else if (rectBluedoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        rectBluedoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "green") {
                if ((player.getCurrentShape() == "rectangle" && Player.mColor == "green")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!rectGreendoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            rectGreendoorOpen = true;
                        }
                    } else if (rectGreendoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        rectGreendoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "yellow") {
                if ((player.getCurrentShape() == "rectangle" && Player.mColor == "yellow")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!rectYellowdoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            rectYellowdoorOpen = true;
                        }
                    } else if (rectYellowdoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        rectYellowdoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
        }
    }

    /**
     * While the player overlaps a pentagon switcher, it becomes the pentagon sprite in the tile's
     * color. The pentagon door checks run right after this, within the same tick.
     */
    private void checkPentagonSwitcher(){
        Iterator<Tile> switcherIT = pentagonTiles.iterator();
        while(switcherIT.hasNext()){
            Tile square_sprite = switcherIT.next();

            if(square_sprite.getUserData().equals("red")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getPentagon();
                    player.changeColor("red");
                    swithcer.setCurrentColor("red");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getPentaonSwitcherRedBool()){
                        square_sprite.setPentagonSwitcherRed(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setPentagonSwitcherRed(false);
                }
            }if(square_sprite.getUserData().equals("green")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getPentagon();
                    player.changeColor("green");
                    swithcer.setCurrentColor("green");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getPentagonSwitcherGreenBool()){
                        square_sprite.setPentagonSwitcherGreen(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setPentagonSwitcherGreen(false);
                }
            }
            if(square_sprite.getUserData().equals("blue")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getPentagon();
                    player.changeColor("blue");
                    swithcer.setCurrentColor("blue");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getPentagonSwitcherBlueBool()){
                        square_sprite.setPentagonSwitcherBlue(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setPentagonSwitcherBlue(false);
                }
            }
            if(square_sprite.getUserData().equals("yellow")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getPentagon();
                    player.changeColor("yellow");
                    swithcer.setCurrentColor("yellow");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getPentagonSwitcherYellowBool()){
                        square_sprite.setPentagonSwitcherYellow(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setPentagonSwitcherYellow(false);
                }
            }
        }
    }
    /**
     * Pentagon doors are matched against a pentagon player of the door's color. Like the red
     * rectangle door, the red pentagon door has its tag set to 0 once it becomes passable.
     */
    private void checkPentagonDoorCollisions(){
        Iterator<Door> doorIT = pentagon_doors.iterator();
        while(doorIT.hasNext()){
            Door square_door = doorIT.next();
            if(square_door.getUserData() == "red") {
                if ((player.getCurrentShape() == "pentagon" && Player.mColor == "red") || openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    square_door.setTag(0);
                    if (player.collidesWith(square_door)) {
                        if (!pentagonReddoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            pentagonReddoorOpen = true;
                        }
                    } else if (pentagonReddoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        pentagonReddoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "blue") {
                if ((player.getCurrentShape() == "pentagon" && Player.mColor == "blue")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!pentagonBluedoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            pentagonBluedoorOpen = true;
                        }
                    } else if (pentagonBluedoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        pentagonBluedoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            // Green pentagon doors. With openAllDoors on, the cell stays unwalled and the door
            // opens for any passing player.
            if(square_door.getUserData() == "green") {
                if ((player.getCurrentShape() == "pentagon" && Player.mColor == "green")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!pentagonGreendoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            pentagonGreendoorOpen = true;
                        }
                    } else if (pentagonGreendoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        pentagonGreendoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "yellow") {
                if ((player.getCurrentShape() == "pentagon" && Player.mColor == "yellow")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!pentagonYellowdoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            pentagonYellowdoorOpen = true;
                        }
                    } else if (pentagonYellowdoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        pentagonYellowdoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
        }
    }
    /**
     * While the player overlaps a triangle switcher, it becomes the triangle sprite in the tile's
     * color. A flag on the tile limits the switch sound to the first tick of a visit.
     */
    private void checkTriangleSwitcher(){
        Iterator<Tile> switcherIT = triangleTiles.iterator();
        while(switcherIT.hasNext()){
            Tile square_sprite = switcherIT.next();

            if(square_sprite.getUserData().equals("red")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getTriangle();
                    player.changeColor("red");
                    swithcer.setCurrentColor("red");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getPentaonSwitcherRedBool()){
                        square_sprite.setPentagonSwitcherRed(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setPentagonSwitcherRed(false);
                }
            }if(square_sprite.getUserData().equals("green")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getTriangle();
                    player.changeColor("green");
                    swithcer.setCurrentColor("green");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getPentagonSwitcherGreenBool()){
                        square_sprite.setPentagonSwitcherGreen(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setPentagonSwitcherGreen(false);
                }
            }
            if(square_sprite.getUserData().equals("blue")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getTriangle();
                    player.changeColor("blue");
                    swithcer.setCurrentColor("blue");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getPentagonSwitcherBlueBool()){
                        square_sprite.setPentagonSwitcherBlue(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setPentagonSwitcherBlue(false);
                }
            }
            if(square_sprite.getUserData().equals("yellow")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getTriangle();
                    player.changeColor("yellow");
                    swithcer.setCurrentColor("yellow");
                    playerBoat.attachChild(player);
                    if(!square_sprite.getPentagonSwitcherYellowBool()){
                        square_sprite.setPentagonSwitcherYellow(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setPentagonSwitcherYellow(false);
                }
            }
        }
    }
    /**
     * Triangle doors are matched against a triangle player of the door's color. The red one has
     * its tag set to 0 once it becomes passable.
     */
    private void checkTriangleDoorCollisions(){
        Iterator<Door> doorIT = tri_doors.iterator();
        while(doorIT.hasNext()){
            Door square_door = doorIT.next();
            if(square_door.getUserData() == "red") {
                if ((player.getCurrentShape() == "triangle" && Player.mColor == "red")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    square_door.setTag(0);
                    if (player.collidesWith(square_door)) {
                        if (!triangleReddoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            triangleReddoorOpen = true;
                        }
                    } else if (triangleReddoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        triangleReddoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "blue") {
                if ((player.getCurrentShape() == "triangle" && Player.mColor == "blue")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        Log.e("Colliding with", "Blue door");
                        if (!triangleBluedoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            triangleBluedoorOpen = true;
                        }
                    } else if (triangleBluedoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        triangleBluedoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "green") {
                if ((player.getCurrentShape() == "triangle" && Player.mColor == "green")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!triangleGreendoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            triangleGreendoorOpen = true;
                        }
                    } else if (triangleGreendoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        triangleGreendoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            // Yellow triangle doors. Example: a yellow triangle passes through. Next tick, as a
            // red triangle, the cell is walled again and the flag stays as it was until a yellow
            // triangle returns.
            if(square_door.getUserData() == "yellow") {
                if ((player.getCurrentShape() == "triangle" && Player.mColor == "yellow")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!triangleYellowdoorOpen) {
                            resourcesManager.door_open.play();
                            square_door.open();
                            triangleYellowdoorOpen = true;
                        }
                    } else if (triangleYellowdoorOpen && square_door.door_open) {
                        resourcesManager.door_close.play();
                        square_door.close();
                        triangleYellowdoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
        }
    }
    /**
     * A neutral switcher changes only the shape. The new sprite is taken from the switcher, given
     * to the player grid through updatePlayer so later walks move the new sprite, and reattached
     * to the boat. A per-shape flag on the tile limits the sound to the first tick of a visit.
     */
    private void checkNeutalSwitchers(){
        Iterator<Tile> switcherIT = neutralSwitcherTiles.iterator();
        while(switcherIT.hasNext()){
            Tile square_sprite = switcherIT.next();
            if(square_sprite.getUserData().equals("triangle")){
                if(square_sprite.collidesWith(player)){
                    playerBoat.detachChild(player);
                    player = swithcer.getTriangle();
                    // updatePlayer is called before the sprite is reattached, so the grid and the
                    // boat hold the same sprite before the tick's remaining checks run.
                    mGameMap.updatePlayer(player);
                    playerBoat.attachChild(player);
                    if(!square_sprite.getTriangleSoundBool()){
                        square_sprite.setTriangleBool(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setTriangleBool(false);
                }
            }
            if(square_sprite.getUserData().equals("square")){
                if(player.collidesWith(square_sprite)){
                    playerBoat.detachChild(player);
                    player = swithcer.getSquare();
                    mGameMap.updatePlayer(player);
                    playerBoat.attachChild(player);
                    if(!square_sprite.getSquareSoundBool()){
                        square_sprite.setSquareBool(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setSquareBool(false);
                }
            }
            if(square_sprite.getUserData().equals("circle")){
                if(player.collidesWith(square_sprite)){
                    playerBoat.detachChild(player);
                    player = swithcer.getCircle();
                    mGameMap.updatePlayer(player);
                    playerBoat.attachChild(player);
                    if(!square_sprite.getCircleSoundBool()){
                        square_sprite.setCircleBool(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setCircleBool(false);
                }
            }
            if(square_sprite.getUserData().equals("rectangle")){
                if(player.collidesWith(square_sprite)){
                    playerBoat.detachChild(player);
                    // Only the rectangle branch hands Player.mColor to the switcher before the new
                    // sprite is fetched.
                    swithcer.setCurrentColor(Player.mColor);
                    player = swithcer.getRect();
                    mGameMap.updatePlayer(player);
                    playerBoat.attachChild(player);
                    if(!square_sprite.getRectSoundBool()){
                        square_sprite.setRectBool(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setRectBool(false);
                }
            }
            if(square_sprite.getUserData().equals("pentagon")){
                if(player.collidesWith(square_sprite)){
                    playerBoat.detachChild(player);
                    player = swithcer.getPentagon();
                    mGameMap.updatePlayer(player);
                    playerBoat.attachChild(player);
                    if(!square_sprite.getPentagonSoundBool()){
                        square_sprite.setPentagonBool(true);
                        resourcesManager.switchShapesSound.play();
                    }
                }else{
                    square_sprite.setPentagonBool(false);
                }
            }
        }
    }
    /**
     * A neutral door lets through any color of its shape. Unlike colored doors, open is called on
     * every tick of the overlap and close on every tick without one. The flag only keeps each
     * sound to once per approach.
     */
    private void checkNeutralDoors(){
        Iterator<Door> doorIT = neutral_doors.iterator();
        while(doorIT.hasNext()){
            Door square_door = doorIT.next();
            if(square_door.getUserData() == "square") {
                if ((player.getCurrentShape() == "square")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!squareNeutraldoorOpen) {
                            resourcesManager.door_open.play();
                        }
                        // Called on every overlapping tick. Only the sound depends on the flag.
                        square_door.open();
                        squareNeutraldoorOpen = true;
                    } else {
                        if (squareNeutraldoorOpen) {
                            resourcesManager.door_close.play();
                        }
                        // Reached on every tick the player is away from this door while the player
                        // qualifies. close must therefore tolerate a door that is already closed.
                        square_door.close();
                        squareNeutraldoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "triangle") {
                if ((player.getCurrentShape() == "triangle")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!triangelNeutraldoorOpen) {
                            resourcesManager.door_open.play();
                        }
                        square_door.open();
                        triangelNeutraldoorOpen = true;
                    } else {
                        if (triangelNeutraldoorOpen) {
                            resourcesManager.door_close.play();
                        }
                        square_door.close();
                        triangelNeutraldoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "circle") {
                if ((player.getCurrentShape() == "circle")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!neutrlCircledoorOpen) {
                            resourcesManager.door_open.play();
                        }
                        square_door.open();
                        neutrlCircledoorOpen = true;
                        Log.e("GreenDoor", "Played!");
                    } else {
                        if (neutrlCircledoorOpen) {
                            resourcesManager.door_close.play();
                        }
                        square_door.close();
                        neutrlCircledoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            // Pentagon neutral doors. Example: a green pentagon opens it, and a red pentagon opens
            // it too.
            if(square_door.getUserData() == "pentagon") {
                if ((player.getCurrentShape() == "pentagon")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!pentagonNeutraldoorOpen) {
                            resourcesManager.door_open.play();
                        }
                        square_door.open();
                        pentagonNeutraldoorOpen = true;
                    } else {
                        if (pentagonNeutraldoorOpen) {
                            resourcesManager.door_close.play();
                        }
                        square_door.close();
                        pentagonNeutraldoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
            if(square_door.getUserData() == "rectangle") {
                if ((player.getCurrentShape() == "rectangle")||openAllDoors) {
                    mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    if (player.collidesWith(square_door)) {
                        if (!rectangleNeutraldoorOpen) {
                            resourcesManager.door_open.play();
                        }
                        square_door.open();
                        rectangleNeutraldoorOpen = true;
                    } else {
                        if (rectangleNeutraldoorOpen) {
                            resourcesManager.door_close.play();
                        }
                        square_door.close();
                        rectangleNeutraldoorOpen = false;
                    }
                } else {
                    if(openAllDoors){
                        mGameMap.unsetAsWall(square_door.getX(), square_door.getY());
                    }else{
                        mGameMap.setAsWall(square_door.getX(), square_door.getY());
                    }
                }
            }
        }
    }
    /**
     * On overlap with an exit, the player teleports and finishedLevel stops the seconds counter. A
     * 3 s engine timer is registered that then shows the completion menu. If the overlap lasts
     * more than one tick, one timer is registered per tick. levelCompleteBool lets only the first
     * timer to fire call levelComplete, and each timer unregisters itself.
     */
    private void checkForTeleportCollision(){
        Iterator<ExitTile> exitIT = win_tiles.iterator();
        while(exitIT.hasNext()){
            ExitTile tile = exitIT.next();
            if(player.collidesWith(tile)){
                player.teleport();
                finishedLevel = true;
                engine.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {

                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        if(!levelCompleteBool){
                            levelComplete();
                            levelCompleteBool = true;
                        }
                        // Unregistering inside the callback makes each TimerHandler fire once.
                        engine.unregisterUpdateHandler(pTimerHandler);
                    }
                }));
            }
        }
    }
    /**
     * Color changers recolor the current shape in place, without swapping sprites or touching the
     * boat. The same color is stored in the switcher. A per-color flag on the tile limits the
     * color sound to the first tick of a visit.
     */
    private void checkColorSwitchers(){
        Iterator<Tile> changerIT = color_changers.iterator();
        while(changerIT.hasNext()){
            Tile changer = changerIT.next();
            if(changer.getUserData() == "red"){
                if(player.collidesWith(changer)){
                    player.changeColor("red");
                    swithcer.setCurrentColor("red");
                    if(!changer.getColorRedSoundBool()){
                        changer.setRedBool(true);
                        resourcesManager.colorChangeSound.play();
                    }
                }else{
                    changer.setRedBool(false);
                }
            }
            if(changer.getUserData() == "green"){
                if(player.collidesWith(changer)){
                    player.changeColor("green");
                    swithcer.setCurrentColor("green");
                    if(!changer.getGreenSoundBool()){
                        changer.setGreenBool(true);
                        resourcesManager.colorChangeSound.play();
                    }
                }else{
                    changer.setGreenBool(false);
                }
            }
            if(changer.getUserData() == "yellow"){
                if(player.collidesWith(changer)){
                    player.changeColor("yellow");
                    swithcer.setCurrentColor("yellow");
                    if(!changer.getYellowSoundBool()){
                        changer.setYellowBool(true);
                        resourcesManager.colorChangeSound.play();
                    }
                }else{
                    changer.setYellowBool(false);
                }
            }
            // The blue branch sets the switcher's color before recoloring the sprite. The other
            // branches do these two steps in the opposite order.
            if(changer.getUserData() == "blue"){
                if(player.collidesWith(changer)){
                    swithcer.setCurrentColor("blue");
                    player.changeColor("blue");
                    if(!changer.getBlueSoundBool()){
                        changer.setBlueBool(true);
                        resourcesManager.colorChangeSound.play();
                    }
                }else{
                    changer.setBlueBool(false);
                }
            }
        }
    }
    /**
     * Registers the 0.1 s timer that drives the game. Each tick runs the whole collision chain,
     * then fails the level on enemy contact or when no moves are left. Each failure path sets
     * levelFailedBool so that the fail menu, sound and ad appear once.
     */
    private void initCollisionDetectors(){
        time = new Timer(0.1f, new Timer.ITimerCallback() {
            @Override
            public void onTick() {

                checkSquareDoorCollisions();
                // enemy stays null in levels without an enemy entity, and nextLevel and
                // reloadLevel set it back to null.
                if(enemy!=null && enemy.collidesWith(player)){
                    if(!levelFailedBool){
                        levelFailedBool= true;
                        levelFailed();
                    }
                }
                // The out-of-moves failure waits until the grid reports that the player has
                // stopped, so the last walk can still reach the exit. Example: with 1 move left,
                // the player spends it and walks onto the exit, and finishedLevel is set before
                // movement stops, which prevents the failure.
                if(moves == 0&&!mGameMap.isPlayerMoving()&&!finishedLevel&&!unlimitedMoves&&!levelFailedBool){
                    levelFailedBool= true;
                    levelFailed();
                }

            }
        });
        // Registered on the engine, not the scene, so a modal child scene does not stop it.
        // levelPause pauses it explicitly for that reason.
        this.engine.registerUpdateHandler(time);
    }
    /**
     * Attaches the three layer entities whose attach order gives the FIRST_LAYER, SECOND_LAYER and
     * THIRD_LAYER indices. It must run before anything else is attached to the scene.
     */
    private void createLayers(){
        attachChild(new Entity());//Blue & Red Tiles
        attachChild(new Entity());// Sprites
        attachChild(new Entity());
    }
    /**
     * These are indices into the scene's children in attach order. Child 0 holds tiles and doors,
     * child 1 the player boat, and child 2 the star counter text. Attaching anything before
     * createLayers would shift them.
     */
    final int FIRST_LAYER = 1;
    final int SECOND_LAYER = 0;
    final int THIRD_LAYER = 2;


    /**
     * Builds the completion menu as a MenuScene over a half-transparent black overlay that covers
     * 800 by 480. It has a background and four buttons. Each button grows to 1.3x on press, acts
     * on release, and returns true so the touch goes no further. Only objects passed to
     * registerTouchArea receive touches, so all four buttons are registered.
     */
    private void createLevelCompleteScene(){
        levelCompleteScne = new MenuScene(engine.getCamera());
        Rectangle overlay = new Rectangle(0, 0, 800, 480, vbom);
        overlay.setColor(0, 0, 0, .5f);
        Sprite completeBackground = new Sprite(60, 30, resourcesManager.levelComplete, vbom);
        Sprite nextLevelButton = new Sprite(460, 200, resourcesManager.nextLevel, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.3f);
                }
                if(pSceneTouchEvent.isActionUp())
                {
                    setScale(1f);

                    resourcesManager.touchSound.play();
                    // nextLevel does its teardown on the update thread and then builds the next
                    // level.
                    nextLevel();
                }
                return true;
            }
        };
        Sprite restart = new Sprite(210, 200, resourcesManager.restart, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.3f);
                }
                if(pSceneTouchEvent.isActionUp())
                {
                    setScale(1f);
                    resourcesManager.touchSound.play();

                    reloadLevel();
                }
                return true;
            }
        };
        Sprite quit = new Sprite(220, 258, resourcesManager.quit, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.3f);
                }
                if(pSceneTouchEvent.isActionUp())
                {
                    setScale(1f);
                    resourcesManager.touchSound.play();
                    quit();
                }
                return true;
            }
        };
        Sprite shareScore= new Sprite(456, 258, resourcesManager.shareScore, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.3f);
                }
                if(pSceneTouchEvent.isActionUp())
                {
                    setScale(1f);
                    resourcesManager.touchSound.play();
                    share();
                }
                return true;
            }
        };

        // The long sample texts only size each Text's character buffer, so the strings
        // levelComplete sets later fit. The options center the text, and score is drawn at 4x
        // scale.
        score = new Text(440, 325, resourcesManager.mStrokeFont, "12234102025245453434", new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 7), vbom);
        score.setScale(4);

        timeBonus = new Text(220, 310, resourcesManager.mStrokeFont, "10239020393920293920323934", new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 10), vbom);
        moveBonus = new Text(220, 340, resourcesManager.mStrokeFont, "10239020393920293920323934", new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 10), vbom);


        // With the background disabled, the game stays visible under the overlay.
        levelCompleteScne.setBackgroundEnabled(false);
        levelCompleteScne.attachChild(overlay);
        levelCompleteScne.attachChild(completeBackground);
        levelCompleteScne.attachChild(nextLevelButton);
        levelCompleteScne.registerTouchArea(nextLevelButton);
        levelCompleteScne.attachChild(restart);

        levelCompleteScne.attachChild(quit);
        levelCompleteScne.attachChild(shareScore);
        levelCompleteScne.registerTouchArea(shareScore);
        levelCompleteScne.registerTouchArea(restart);
        levelCompleteScne.registerTouchArea(quit);
        levelCompleteScne.attachChild(timeBonus);
        levelCompleteScne.attachChild(moveBonus);
        levelCompleteScne.attachChild(score);
    }


    /**
     * Same overlay and layout as the completion menu, but with only restart and quit. Both go
     * through the same reloadLevel and quit paths.
     */
    private void createFailedMenu(){
        levelFailedScene = new MenuScene(engine.getCamera());
        Rectangle overlay = new Rectangle(0, 0, 800, 480, vbom);
        overlay.setColor(0, 0, 0, .5f);
        Sprite background = new Sprite(60, 30, resourcesManager.levelFailed, vbom);

        Sprite restart = new Sprite(210, 220, resourcesManager.restart, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.3f);
                }

                if(pSceneTouchEvent.isActionUp())
                {
                    setScale(1f);
                    resourcesManager.touchSound.play();
                    reloadLevel();
                }
                return true;
            }
        };
        Sprite quit = new Sprite(220, 278, resourcesManager.quit, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){

                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.3f);
                }

                if(pSceneTouchEvent.isActionUp())
                {
                    setScale(1f);
                    resourcesManager.touchSound.play();

                    quit();
                }
                return true;
            }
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
     * Pause menu with two panels. menu_entity holds resume, restart, quit and the power-up button.
     * powerUpEntity, built by createPowerUpMenu, holds the three power-ups and a back button. The
     * panels are swapped by moving them 1000 px off screen, so every button stays registered, but
     * only the panel on screen can be hit.
     */
    private void CreatePauseScene(){

        levelPauseScene = new MenuScene(engine.getCamera());
        Rectangle overlay = new Rectangle(0, 0, 800, 480, vbom);
        overlay.setColor(0, 0, 0, .5f);
        Sprite background = new Sprite(60, 30, resourcesManager.levelPauseBG, vbom);
        Sprite continueButton = new Sprite(460, 220, resourcesManager.resume, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.3f);
                }
                if(pSceneTouchEvent.isActionUp())
                {
                    setScale(1f);
                    // Resuming here leaves the panels where they are, and the main panel is
                    // already in place.
                    resumeGame();
                    resourcesManager.touchSound.play();
                }
                return true;
            }
        };
        Sprite restart = new Sprite(210, 220, resourcesManager.restart, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){

                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.3f);
                }

                if(pSceneTouchEvent.isActionUp())
                {
                    setScale(1f);
                    resourcesManager.touchSound.play();
                    reloadLevel();
                }
                return true;
            }
        };
        Sprite quit = new Sprite(220, 275, resourcesManager.quit, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.3f);
                }

                if(pSceneTouchEvent.isActionUp())
                {
                    setScale(1f);
                    resourcesManager.touchSound.play();
                    quit();
                }
                return true;
            }
        };

        // Moves the main panel out and the power-up panel in. No charge is spent until a power-up
        // itself is tapped.
        Sprite powerUpButton = new Sprite(460, 275, resourcesManager.power_up_button, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                if(pSceneTouchEvent.isActionDown()) {
                    setScale(1.3f);
                }
                if(pSceneTouchEvent.isActionUp())
                {
                    setScale(1f);
                    resourcesManager.touchSound.play();
                    showPowerUpMenu();
                }
                return true;
            }
        };

        menu_entity = new Entity();
        levelPauseScene.setBackgroundEnabled(false);
        levelPauseScene.attachChild(overlay);
        levelPauseScene.attachChild(background);
        menu_entity.attachChild(continueButton);
        levelPauseScene.registerTouchArea(continueButton);
        menu_entity.attachChild(restart);

        menu_entity.attachChild(quit);
        menu_entity.attachChild(powerUpButton);
        levelPauseScene.registerTouchArea(restart);
        levelPauseScene.registerTouchArea(quit);
        levelPauseScene.registerTouchArea(powerUpButton);
        levelPauseScene.attachChild(menu_entity);

        createPowerUpMenu();
    }
    /**
     * The three power-up buttons spend a stored charge or ask to spend stars. continueButton2
     * returns to the main panel without resuming play.
     */
    private void createPowerUpMenu(){
        powerUpEntity = new Entity();
        Sprite walkAnywhere = new Sprite(210, 220, resourcesManager.walk_anywhere_button, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                if(pSceneTouchEvent.isActionDown()){
                    setScale(1.3f);
                }
                if(pSceneTouchEvent.isActionUp()){
                    setScale(1);
                    resourcesManager.touchSound.play();
                    walkAnyWhere();
                }
                return true;
            }
        };
        Sprite open_doors = new Sprite(460, 220, resourcesManager.open_all_doors, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                if(pSceneTouchEvent.isActionDown()){
                    setScale(1.3f);
                }
                if(pSceneTouchEvent.isActionUp()){
                    setScale(1);
                    resourcesManager.touchSound.play();
                    openAllDoors();
                }
                return true;
            }
        };
        Sprite unlimited_moves = new Sprite(210, 275, resourcesManager.unlimited_moves, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                if(pSceneTouchEvent.isActionDown()){
                    setScale(1.3f);
                }
                if(pSceneTouchEvent.isActionUp()){
                    setScale(1);
                    resourcesManager.touchSound.play();
                    unlimitedMoves();
                }
                return true;
            }
        };
        Sprite continueButton2 = new Sprite(460, 275, resourcesManager.resume, vbom){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                if(pSceneTouchEvent.isActionDown()){
                    setScale(1.3f);
                }
                if(pSceneTouchEvent.isActionUp()){
                    setScale(1);
                    resetPauseMenu();
                    resourcesManager.touchSound.play();
                }
                return true;
            }
        };
        powerUpEntity.attachChild(continueButton2);
        powerUpEntity.attachChild(open_doors);
        powerUpEntity.attachChild(walkAnywhere);
        powerUpEntity.attachChild(unlimited_moves);
        // Starts 1000 px to the right, beyond the 800 px wide screen, until showPowerUpMenu brings
        // it in.
        powerUpEntity.setPosition(1000, 0);
        levelPauseScene.attachChild(powerUpEntity);
        levelPauseScene.registerTouchArea(walkAnywhere);
        levelPauseScene.registerTouchArea(open_doors);
        levelPauseScene.registerTouchArea(unlimited_moves);
        levelPauseScene.registerTouchArea(continueButton2);
    }
    /**
     * Puts the main pause panel on screen and parks the power-up panel off to the right.
     */
    private void resetPauseMenu(){
        powerUpEntity.setPosition(1000, 0);
        menu_entity.setPosition(0,0);
    }
    /**
     * Moves the main panel 1000 px left and brings the power-up panel to the origin.
     */
    private void showPowerUpMenu(){
        menu_entity.setPosition(-1000,0);
        powerUpEntity.setPosition(0,0);
    }
    /**
     * Pauses by setting isEnginePaused, which stops the counter adding seconds, and by pausing the
     * collision timer. The pause menu is shown as a child scene. The flags false, true, true keep
     * the game drawn beneath it while its updates and touches are blocked. The engine-level timers
     * are not scene updates, which is why they are stopped separately.
     */
    public void levelPause(){
        isEnginePaused = true;
        time.pause();
        setChildScene(levelPauseScene, false, true, true);
        resourcesManager.activity.setAdVisibile(true);
    }
    /**
     * Shows an interstitial ad, scores the run and stores a new high score. It fills and animates
     * the completion texts and shows the completion menu. When this level is the furthest one
     * reached, it also unlocks the next level and saves the star state.
     */
    private void levelComplete(){
        SceneManager.getInstance().currentSceneType = SceneManager.SceneType.SCENE_GAME_WON;
        resourcesManager.activity.setAdVisibile(true);
        // useAppLovin chooses between the two interstitial providers used here.
        if(resourcesManager.activity.useAppLovin){
            AppLovinInterstitialAd.show(resourcesManager.activity);
        }else{
            resourcesManager.activity.revmob.showFullscreen(resourcesManager.activity);
        }

        Log.e("Computions", "Time: " + String.valueOf(elapsedSeconds) + ",Moves:" + String.valueOf(moves));
        // The division is integer and happens before the doubling. With elapsedSeconds 40, 100/40
        // is 2 and timeBonusPoints is 4; any time over 100 s gives 0. A finish within the first
        // second counts as 1 s.
        int timeBonusPoints = 100/Math.max(elapsedSeconds, 1)*2;
        int moveBonusPoints = currentLevel + moves*3;
        // Example for level 3, finished in 40 s with 2 moves left: (151-40+2+3)*11 = 1276, plus
        // timeBonusPoints 4 and moveBonusPoints 9 (3 + 2*3), gives 1289. The base term goes
        // negative once elapsedSeconds exceeds 151 plus moves plus the level number.
        finalScore = (151-elapsedSeconds+moves+currentLevel)*11;
        finalScore += timeBonusPoints + moveBonusPoints;
        Random rand = new Random();
        int percent = rand.nextInt(3);
        Log.e("Percent", "String: " + percent);
        // The score is stored and passed to submitScoreToLeaderboards only when it beats the
        // stored best for this level. A score equal to the stored best is not stored.
        if(finalScore > getHighScore()){
            insertNewHighScore(finalScore, currentLevel);
            submitScoreToLeaderboards(currentLevel, finalScore);
        }
        // Scales are absolute: the text goes from 1x to 2x in 0.5 s, then back to 1x in 0.5 s.
        ScaleModifier mod1 = new ScaleModifier(.5f, 1, 2);
        ScaleModifier mod2 = new ScaleModifier(.5f, 2, 1);
        SequenceEntityModifier seqMod = new SequenceEntityModifier(mod1, mod2);
        score.setText("Score: " + String.valueOf(finalScore));
        timeBonus.setText("Time Bonus:+" + String.valueOf(timeBonusPoints));
        moveBonus.setText("Moves Bonus:+" + String.valueOf(moveBonusPoints));

        score.registerEntityModifier(seqMod);
        // Shown with the same modal flags as the pause menu. The game stays drawn, but its scene
        // updates and touches stop.
        setChildScene(levelCompleteScne, false, true, true);
        resourcesManager.levelCompletesound.play();
        int maxLevel;
        maxLevel = preference.getInt("max_level", 0);
        // Example: with a stored max_level of 5, completing level 5 stores 6 together with the
        // star state. Replaying level 3 stores neither, so a star collected on a replay is not
        // saved here.
        if(currentLevel>=maxLevel){
            int unlockLevel = currentLevel+1;
            Log.e("Putting level", "Level " + unlockLevel);
            editor.putInt("max_level", unlockLevel);//puts new max level unlocked
            // putNewStarCount commits its own writes, and the commit that follows writes
            // max_level.
            putNewStarCount(star_count);//puts how many stars unlocked
            editor.commit();
        }
        if(currentLevel%2==0){
        }

    }
    /**
     * Shows the fail menu, its sound and an interstitial ad. A star picked up during this attempt
     * is subtracted from star_count again, and nothing about the star is written to preferences
     * here.
     */
    private void levelFailed(){
        SceneManager.getInstance().currentSceneType = SceneManager.SceneType.SCENE_GAME_FAILED;
        resourcesManager.activity.setAdVisibile(true);
        setChildScene(levelFailedScene, false, true, true);
        resourcesManager.levelFailedSound.play();
        if(leveHasStar){
            if(starPickedUp){
                star_count -= 1;
            }
        }
        // While levelPlayed is 0, the preference key named by the level number is set to 0 and
        // committed.
        if(levelPlayed==0){
            editor.putInt(String.valueOf(currentLevel), 0);
            editor.commit();
        }
        if(currentLevel%2==0){
        }
        if(resourcesManager.activity.useAppLovin){
            AppLovinInterstitialAd.show(resourcesManager.activity);
        }else{
            resourcesManager.activity.revmob.showFullscreen(resourcesManager.activity);
        }

    }

    /**
     * Reverses levelPause. It clears the flag, resumes the collision timer, removes the child
     * scene with back() and hides the ad. skipLevel and giveUserMoreMoves call it too.
     */
    public void resumeGame(){
        isEnginePaused = false;
        time.resume();
        back();
        resourcesManager.activity.setAdVisibile(false);

    }
    /**
     * Saves whether this level's star was collected, which addLevelSprites reads on later loads to
     * leave the star out, and saves the total star count.
     */
    private void putNewStarCount(int starCount) {
        editor.putBoolean("starRetrieved" + currentLevel, starPickedUp);
        editor.putInt("star_count", starCount);
        editor.commit();
    }
    /**
     * Registers a one-second engine timer that adds to elapsedSeconds and shows the time as
     * minutes and seconds.
     */
    public void startCounter(){
        counter = new Timer(1f, new Timer.ITimerCallback() {

            @Override
            public void onTick() {

                // The counter keeps firing while paused and after the exit is reached. These flags
                // stop elapsedSeconds, which feeds the score, from advancing at those times.
                if(!isEnginePaused&&!finishedLevel){
                    elapsedSeconds +=1;
                    SimpleDateFormat df = new SimpleDateFormat("m:ss");//format time as minutes
                    // elapsed time, so format without the local zone offset
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));

                    // elapsedSeconds seconds are formatted as a millisecond instant with the pattern
                    // "m:ss", so 75 gives "1:15". The pattern has no hour field, so the display
                    // wraps after 59:59 while elapsedSeconds keeps growing.
                    String formatted = df.format(elapsedSeconds*1000);//Get Formatted time
                    Time.setText(formatted);
                }
            }
        });
        // Registered on the engine, so it keeps firing during pause. The isEnginePaused test
        // inside is what stops counting at those times.
        this.engine.registerUpdateHandler(counter);
    }
    /**
     * Stored under the level number followed by "highscore", for example "3highscore" for level 3.
     */
    private void insertNewHighScore(int score, int currentLevel) {
        editor.putInt(String.valueOf(currentLevel) + "highscore", score);
        editor.commit();
    }
    /**
     * Reads the same key that insertNewHighScore writes, with 0 as the default, so any positive
     * first score counts as a new best.
     */
    private int getHighScore() {
        return preference.getInt(String.valueOf(currentLevel) + "highscore", 0);
    }

    /**
     * The order of these calls matters. The layers come first so their indices hold, and the boat
     * exists before createPlayers gives it to the switcher. player is set before the grid is built
     * with it. The enemy grid is built with whatever enemy holds at this moment, and
     * addLevelSprites registers the level's enemy later. The three menus are rebuilt each time,
     * and preferences are opened in private mode.
     */
    private void InitScenesRequirements() {
        createLayers();
        playerBoat = new Rectangle(0, 0, 80, 80, vbom);
        playerBoat.setColor(Color.TRANSPARENT);
        this.setOnSceneTouchListener(this);
        createPlayers();
        player = swithcer.getSquare();
        // 10 by 6 cells of 80 px cover the 800 by 480 area that the menus are laid out for.
        mGameMap = new GameMap(10, 6, playerBoat, player);
        eGameMap = new eGameMap(10, 6, enemy);
        createFailedMenu();
        createLevelCompleteScene();
        CreatePauseScene();
        preference = activity.getSharedPreferences("level_completion", 0);
        editor = preference.edit();
    }
    /**
     * On a touch down, while moves remain or unlimited moves are on, the touch is turned into a
     * grid cell by dividing by the 80 px tile size and clamping with bringToBounds. For example, a
     * touch at (250, 170) targets cell (3, 2). A move is spent only when setNewDestination accepts
     * the cell, and otherwise player.cantGoThere is called. Returning true marks every touch as
     * handled, including ignored ones.
     */
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        if(pSceneTouchEvent.isActionDown()&&(moves > 0||unlimitedMoves)){
            resourcesManager.touchSound.play();
            // mBlockedTiles is indexed by column then row. Its length is therefore the column
            // count, and the length of its first row is the row count.
            boolean walkable = mGameMap.setNewDestination(MathUtils.bringToBounds(0, mGameMap.mBlockedTiles.length, (int)(pSceneTouchEvent.getX() / 80)),
                    MathUtils.bringToBounds(0, mGameMap.mBlockedTiles[0].length, (int)(pSceneTouchEvent.getY() / 80)));
            if(walkable){
                if(!unlimitedMoves){
                    moves--;
                    // After each spent move, moveText shows "Moves:" followed by the count that
                    // remains.
                    moveText.setText("Moves:" + moves);
                }
            }else{
                player.cantGoThere();
            }
        }
        return true;
    }

    /**
     * Reads the stored total and also assigns it to star_count, replacing the count held during
     * the level.
     */
    private int getStars() {
        star_count = preference.getInt("star_count", 0);
        return star_count;
    }
    /**
     * Hides the ad and hands control to the scene manager to leave the game scene.
     */
    private void quit() {
        resourcesManager.activity.setAdVisibile(false);
        SceneManager.getInstance().finishGameScene(engine);
    }
    /**
     * Tears down the level and builds the next one. The iterators are taken on the calling thread,
     * and the work runs on the engine's update thread, between frames. Stars and tiles are
     * detached, state flags are cleared, the boat, player and enemy are dropped, the scene is
     * emptied, and the lists are cleared. startLevel is then called with the next level number.
     */
    private void nextLevel() {
        final Iterator<AnimatedSprite> tiles = tileList.iterator();
        final Iterator<Sprite> starsIT = stars.iterator();
        activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                while(starsIT.hasNext()){
                    Sprite star = starsIT.next();
                    GameScene.this.detachChild(star);
                }
                while(tiles.hasNext()){
                    AnimatedSprite tile = tiles.next();
                    tile.detachSelf();
                    tile.dispose();
                }
                // Clears every engine-level handler, including the collision timer, the seconds
                // counter and any pending exit timers, before the new level registers its own.
                engine.clearUpdateHandlers();
                switchTouchedWithinThres = false;
                finishedLevel = false;
                leveHasStar = false;

                screenshot_taken = false;
                doorOpen = false;
                levelFailedBool = false;
                openAllDoors = false;
                walkAnyWhere = false;
                unlimitedMoves = false;

                // moveText and Time are detached and nulled here. createHUDItems makes new ones in
                // startLevel.
                GameScene.this.detachChild(moveText);
                GameScene.this.detachChild(Time);
                Time = null;
                elapsedSeconds = 0;
                counter = null;
                playerBoat.detachChildren();
                playerBoat.detachSelf();
                player.detachChildren();
                player.detachSelf();
                if(enemy!=null){
                    enemy.detachSelf();
                    enemy.clearUpdateHandlers();
                    enemy = null;
                }
                player.clearUpdateHandlers();
                player = null;
                // A fresh boat is needed because the old one was detached from everything above.
                playerBoat = new Rectangle(0, 0, 80, 80, activity.getVertexBufferObjectManager());
                playerBoat.setColor(Color.TRANSPARENT);

                moveText = null;
                // Setting the scene to null and back rebinds the engine to the game scene that the
                // scene manager holds.
                engine.setScene(null);
                engine.setScene(SceneManager.getInstance().gameScene);
                clearEntityModifiers();
                clearTouchAreas();
                clearUpdateHandlers();
                detachChildren();
                reset();
                // The touch listener is set again after the scene has been emptied and reset.
                GameScene.this.setOnSceneTouchListener(GameScene.this);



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
                neutral_doors.clear();
                pentagon_doors.clear();
                electricTiles.clear();
                stars.clear();
                win_tiles.clear();
                electricSwitches.clear();
                tileList.clear();
                System.gc();
                // moves goes back to 2 before startLevel, because addLevelSprites adds to it for
                // every switcher and changer again.
                moves = 2;
                // resetPlayers drops the old shape sprites and switcher, and createPlayers builds
                // new ones around the new boat.
                resetPlayers();
                createPlayers();
                // Three fresh layers go in first, so the layer indices again point at the first
                // three children.
                createLayers();
                mGameMap = null;
                player = swithcer.getSquare();
                eGameMap = null;

                levelCompleteBool = false;
                // The next level number is loaded as given. loadLevel logs a missing asset and
                // leaves the level without entities.
                currentLevel = currentLevel+1;
                startLevel(currentLevel);
            }
        });
        SceneManager.getInstance().currentSceneType = SceneManager.SceneType.SCENE_GAME;
        resourcesManager.activity.setAdVisibile(false);
    }
    /**
     * Same teardown as nextLevel, but it keeps currentLevel. It also clears starPickedUp, and
     * clears isEnginePaused because a reload can start from the pause menu, where that flag was
     * set.
     */
    private void reloadLevel() {
        final Iterator<AnimatedSprite> tiles = tileList.iterator();
        final Iterator<Sprite> starsIT = stars.iterator();
        activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                while(starsIT.hasNext()){
                    Sprite star = starsIT.next();
                    GameScene.this.detachChild(star);
                }
                while(tiles.hasNext()){
                    AnimatedSprite tile = tiles.next();
                    tile.detachSelf();
                    tile.dispose();
                }
                engine.clearUpdateHandlers();
                switchTouchedWithinThres = false;
                finishedLevel = false;
                leveHasStar = false;
                screenshot_taken = false;
                starPickedUp = false;
                isEnginePaused = false;
                levelFailedBool = false;
                openAllDoors = false;
                walkAnyWhere = false;
                unlimitedMoves = false;

                GameScene.this.detachChild(moveText);
                GameScene.this.detachChild(Time);
                Time = null;
                elapsedSeconds = 0;
                counter = null;
                playerBoat.detachChildren();
                playerBoat.detachSelf();
                player.detachChildren();
                player.detachSelf();
                if(enemy!=null){
                    enemy.detachSelf();
                    enemy.clearUpdateHandlers();
                    enemy = null;
                }
                player.clearUpdateHandlers();
                player = null;
                playerBoat = new Rectangle(0, 0, 80, 80, activity.getVertexBufferObjectManager());
                playerBoat.setColor(Color.TRANSPARENT);

                moveText = null;
                engine.setScene(null);
                engine.setScene(SceneManager.getInstance().gameScene);
                clearEntityModifiers();
                clearTouchAreas();
                clearUpdateHandlers();
                detachChildren();
                reset();
                GameScene.this.setOnSceneTouchListener(GameScene.this);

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
                neutral_doors.clear();
                pentagon_doors.clear();
                electricTiles.clear();
                stars.clear();
                win_tiles.clear();
                electricSwitches.clear();
                tileList.clear();
                System.gc();
                moves = 2;
                resetPlayers();
                createPlayers();
                createLayers();
                mGameMap = null;
                player = swithcer.getSquare();
                eGameMap = null;
                levelCompleteBool = false;
                startLevel(currentLevel);
            }
        });
        SceneManager.getInstance().currentSceneType = SceneManager.SceneType.SCENE_GAME;
        resourcesManager.activity.setAdVisibile(false);
    }
    /**
     * Nulls the five shape sprites, player and the switcher, so createPlayers can rebuild them
     * from scratch.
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
    /**
     * Reads the stored skip count from resourcesManager's preferences, with 0 when it is absent.
     */
    private int levelSkipCount(){
        return resourcesManager.preference.getInt("skip_count", 0);
    }
    /**
     * Resumes play, completes the level as if the exit had been reached, and stores count as the
     * new skip total.
     */
    private void skipLevel(int count){
        resumeGame();
        levelComplete();
        resourcesManager.editor.putInt("skip_count", count);
        resourcesManager.editor.commit();

    }
    /**
     * Replaces the move count, resumes play, and clears levelFailedBool, so the out-of-moves check
     * can fail the level again when these moves run out.
     */
    protected void giveUserMoreMoves(int moveCount) {
        moves = moveCount;
        moveText.setText("Moves: " + String.valueOf(moves));
        resumeGame();
        levelFailedBool = false;
    }
    /**
     * Level 1 maps to index 0 of leaderboardArray. Levels outside 1 up to the array length are
     * skipped, and a looked-up entry is only logged.
     */
    private void submitScoreToLeaderboards(int level, int score){
        if(level >= 1 && level <= leaderboardArray.length){
            int lbID = leaderboardArray[level - 1];
            Log.e("LBID", "LBID: " + lbID);
        }
    }
    private int[] leaderboardArray = {6323, 6325, 6327, 6329, 6331, 6333, 6335, 6337, 6339, 6341, 6343, 6345, 6347,
            6349, 6351, 6353, 6355, 6357, 6359, 6361, 6363, 6365, 6367, 6369, 6371, 6373, 6375, 6377, 6379, 6381, 6383,
            6385, 6387, 6389};

    private void checkAchievements(){

    }
    /**
     * Opens a chooser for sending a JPEG image read from a fixed path on external storage.
     */
    private void share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/test.jpg"));
        activity.startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Empties every per-level list, as the teardowns do, then requests a garbage collection.
     */
    private void cleanUp(){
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
        neutral_doors.clear();
        pentagon_doors.clear();
        electricTiles.clear();
        stars.clear();
        win_tiles.clear();
        electricSwitches.clear();
        tileList.clear();
        System.gc();
    }

    /**
     * If a stored charge is left, it shows the OK dialog, decrements and saves the count, and
     * swaps in an all-false 10 by 6 blocked-cell array so every cell is walkable. Without a charge
     * but with at least 12 stars, it asks for confirmation with Type.Walk. With neither, nothing
     * happens.
     */
    public void walkAnyWhere(){
        int stars = getStars();
        int walkAnyWhereCount = preference.getInt("walk_anywhere", 0);
        if(walkAnyWhereCount>0){
            dialog.setText("You can now walk anywhere!");
            dialog.setTextPosition(210, 220);
            dialog.useOk();
            dialog.resetOkayButton();

            // The dialog is a child of the pause scene, with the pause menu still drawn beneath
            // it.
            levelPauseScene.setChildScene(dialog, false, true, true);
            walkAnyWhereCount-=1;
            walkAnyWhere = true;
            editor.putInt("walk_anywhere", walkAnyWhereCount);
            editor.commit();
            // A new boolean array starts all false, so no cell is blocked. Its size matches the
            // grid built in InitScenesRequirements.
            mGameMap.mBlockedTiles = new boolean[10][6];
        }else if(stars>=12){
            dialog.setText("Do you want to spend 12 stars?");
            dialog.setTextPosition(230, 220);
            dialog.useYesNoButtons();
            dialog.type = Tutorial_Dialog.Type.Walk;
            levelPauseScene.setChildScene(dialog, false, true, true);
        }
    }
    /**
     * Turns the door power-up on without spending a stored charge or stars.
     */
    public void AllDoors(){
        openAllDoors = true;
    }
    /**
     * Turns unlimited moves on and updates the move text, without spending a charge or stars.
     */
    public void getUnlimited(){
        moveText.setText("Moves: Unlimited");
        unlimitedMoves = true;
    }
    /**
     * Same grid reset as walkAnyWhere, without spending a charge or stars.
     */
    public void walkPowerUp(){
        walkAnyWhere = true;
        mGameMap.mBlockedTiles = new boolean[10][6];
    }
    /**
     * If a stored charge is left, it decrements and saves the count, turns openAllDoors on, and
     * shows the OK dialog. From the next tick, every door check unwalls its cell. Without a charge
     * but with at least 6 stars, it asks for confirmation with Type.Door.
     */
    private void openAllDoors(){
        int stars = getStars();
        int openDoorCount = preference.getInt("open_doors", 0);
        if(openDoorCount>0){
            openDoorCount-=1;
            openAllDoors = true;
            editor.putInt("open_doors", openDoorCount);
            editor.commit();
            dialog.setText("You Can now walk through all doors!");
            dialog.setTextPosition(190, 220);
            dialog.useOk();
            dialog.resetOkayButton();
            levelPauseScene.setChildScene(dialog, false, true, true);
        }else if(stars>=6){
            dialog.setText("Do you want to spend 6 stars?");
            dialog.setTextPosition(230, 220);
            dialog.useYesNoButtons();
            dialog.type = Tutorial_Dialog.Type.Door;
            levelPauseScene.setChildScene(dialog, false, true, true);
        }
    }

    /**
     * If a stored charge is left, it turns unlimited moves on, decrements and saves the count, and
     * shows the OK dialog. Without a charge but with at least 5 stars, it asks for confirmation
     * with Type.Moves. With neither, nothing happens.
     */
    private void unlimitedMoves() {
        int stars = getStars();
        int unlimitedMovesCount = resourcesManager.preference.getInt("unlimited_moves", 0);
        if(unlimitedMovesCount>0){
            moveText.setText("Moves: Unlimited");
            unlimitedMoves = true;
            unlimitedMovesCount -=1 ;
            editor.putInt("unlimited_moves", unlimitedMovesCount);
            editor.commit();
            dialog.setText("You now have unlimited moves!");
            dialog.setTextPosition(190, 220);
            dialog.useOk();
            dialog.resetOkayButton();
            levelPauseScene.setChildScene(dialog, false, true, true);
        }else if(stars>=5){
            dialog.setText("Do you want to spend 5 stars?");
            dialog.setTextPosition(230, 220);
            dialog.useYesNoButtons();
            dialog.type = Tutorial_Dialog.Type.Moves;
            levelPauseScene.setChildScene(dialog, false, true, true);
        }
    }

}
