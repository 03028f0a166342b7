/*
 * Keeps a grid of blocked tiles and moves a boat entity across it one tile at a time along A*
 * routes. setNewDestination asks the AStarPathFinder for a route from currentTile; this object
 * supplies the blocked test, the step cost and the heuristic. The route, minus its start tile, is
 * queued in pathToTravel, and moveCharacter is called. moveCharacter turns the player sprite,
 * starts one jump on the boat and re-enters itself from the jump's finish callback until the queue
 * is empty. isCharacterMoving stops a second jump from starting while one runs, and currentTile
 * stays 0,0 until setPlayerStart sets it.
 */
package com.elrato.blockswitcher;

import android.util.Log;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.util.algorithm.path.ICostFunction;
import org.andengine.util.algorithm.path.IPathFinderMap;
import org.andengine.util.algorithm.path.Path;
import org.andengine.util.algorithm.path.astar.AStarPathFinder;
import org.andengine.util.algorithm.path.astar.IAStarHeuristic;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

public class GameMap implements IPathFinderMap<Entity>,
		IAStarHeuristic<Entity>, ICostFunction<Entity> {

	private boolean walkable;

	float TileWidth = 80;
	float TileHeight = 80;
	float TileHalfWidth = 0;
	float TileHalfHeight = 0;

	static final float SCENE_TO_MAP_OFFSET_X = 0;
	static final float SCENE_TO_MAP_OFFSET_Y = 0;
	public static int cameraWidth = 800;
	public static int cameraHeight = 480;

	public int[] PlayerStartPos;

	/**
	 * Advanced when a jump starts, not when it ends, so during a jump it already names the target
	 * tile.
	 */
	public final int[] currentTile = new int[2];

	private boolean coinPlayed;

	private boolean isCharacterMoving = false;

	private final AStarPathFinder<Entity> mPathfinder = new AStarPathFinder<Entity>();

	private final Rectangle playerBoat;
	private final ArrayList<int[]> pathToTravel = new ArrayList<int[]>();
	float JumpTimeInSeconds = 0.3f;
	/**
	 * Indexed [column][row] and sized by the constructor; true marks a tile the pathfinder may not
	 * enter.
	 */
	public boolean[][] mBlockedTiles;
	private Player player;

	public GameMap(final int pCols, final int pRows, Rectangle boat, Player mPlayer) {

		mBlockedTiles = new boolean[pCols][pRows];

		playerBoat = boat;
		player = mPlayer;
	}

	@Override
	public float getCost(IPathFinderMap<Entity> pPathFinderMap, int pFromX,
			int pFromY, int pToX, int pToY, Entity pEntity) {

		// Every step costs 1, so the cheapest route is the one with the fewest tiles.
		return 1;
	}

	@Override
	public float getExpectedRestCost(IPathFinderMap<Entity> pPathFinderMap,
			Entity pEntity, int pFromX, int pFromY, int pToX, int pToY) {

		// The same estimate for every tile, so the heuristic does not steer the search toward the
		// goal.
		return 1;
	}

	@Override
	public boolean isBlocked(int pX, int pY, Entity pEntity) {

		// No bounds check here; the search limits passed in getPath keep the pathfinder's queries
		// inside the grid.
		return mBlockedTiles[pX][pY];
	}

	public void direction() {

	}

	public void setPlayerStart(final int pPlayerStartX, final int pPlayerStartY) {

		// currentTile is a fixed array, so the start values are copied into it rather than the
		// reference replaced.
		PlayerStartPos = new int[] { pPlayerStartX, pPlayerStartY };

		currentTile[0] = PlayerStartPos[0];
		currentTile[1] = PlayerStartPos[1];

	}

	public void createWall(final int pTileX, final int pTileY) {

		mBlockedTiles[pTileX][pTileY] = true;
	}

	private Path getPath(final GameMap pGameMap, final int pFromX,
			final int pFromY, final int pToX, final int pToY) {
		Path path = null;
		// The search covers the whole grid, from 0,0 to the last column and row, with diagonal
		// moves off. Any exception during the search is caught and leaves path null, which callers
		// treat the same as no route.
		try {
			// The map itself serves as both the heuristic and the cost function
			path = mPathfinder.findPath(pGameMap, 0, 0,
					(pGameMap.mBlockedTiles.length) - 1,
					(pGameMap.mBlockedTiles[0].length) - 1, null, pFromX,
					pFromY, pToX, pToY, false, pGameMap, pGameMap);

		} catch (Exception e) {

		}

		return path;
	}

	private void moveCharacter() {

		// If a jump is still running, nothing starts here; the finish callback picks up the queue
		// when that jump ends.
		if (pathToTravel.size() > 0 && isCharacterMoving == false) {

			// The same +10 and -3 pixel offsets go on both endpoints, so the boat keeps one place
			// within each tile. For tile 2,1 this gives x = 2*80+10 = 170 and y = 80-3 = 77.
			float prevPosX = mapXToSceneX(currentTile[0]) + 10;
			float prevPosY = mapYToSceneY(currentTile[1]) - 3;

			float newPosX = mapXToSceneX(pathToTravel.get(0)[0]) + 10;

			float newPosY = mapYToSceneY(pathToTravel.get(0)[1]) - 3;

			// Facing depends only on the horizontal change, so a purely vertical step leaves the
			// sprite facing as it was. Tag 1 marks left and tag 2 marks right.
			if (newPosX < prevPosX) {
				Log.e("Direction", "left");
				if (player != null) {
					player.turnLeft();
					player.setTag(1);
				}
			}

			if (newPosX > prevPosX && newPosX > 0) {
				Log.e("Direction", "Right");

				if (player != null) {
					player.turnRight();
					player.setTag(2);
				}

			}

			// The finish callback clears the moving flag and then starts the next queued step,
			// which chains the jumps one after another.
			playerBoat.registerEntityModifier(new ParallelEntityModifier(
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							isCharacterMoving = false;

							if (pathToTravel.size() > 0) {
								moveCharacter();
							}
						}

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {

						}
					},
					new JumpModifier(JumpTimeInSeconds, prevPosX, newPosX,
							prevPosY, newPosY, 0)));

			// Set before the animation finishes, so a new destination chosen mid-jump is searched
			// from the tile being jumped to.
			currentTile[0] = pathToTravel.get(0)[0];
			currentTile[1] = pathToTravel.get(0)[1];

			isCharacterMoving = true;

			// The head is removed only after it has been read for both the animation and
			// currentTile.
			pathToTravel.remove(0);

		}
	}

	public boolean setNewDestination(final int pTileX, final int pTileY) {

		Log.e("Current Tile", "Tile: " + currentTile[0] + "," + currentTile[1]);

		Path path = getPath(this, currentTile[0], currentTile[1], pTileX,
				pTileY);

		if (path != null) {

			Log.e("Set new Destination", "Set new destination");

			// Clearing replaces any steps still queued. If a jump is running, moveCharacter
			// returns at once and the new queue continues from that jump's finish callback.
			if (path.getLength() > 0) {

				pathToTravel.clear();

				// Starts at 1 to skip the first path entry, the start tile the boat is already on.
				for (int i = 1; i < path.getLength(); i++) {

					pathToTravel.add(new int[] { path.getX(i), path.getY(i) });
				}

				moveCharacter();

			}

			// walkable keeps the last result and is returned so the caller knows whether a route
			// existed.
			walkable = true;
		}

		if (path == null) {
			Log.e("No Path", "No Path");
			walkable = false;
		}

		return walkable;
	}

	public void unsetAsWall(final float pX, final float pY) {
		// Scene coordinates are clamped by sceneXToMapX and sceneYToMapY, so positions outside the
		// grid toggle the nearest edge tile.
		mBlockedTiles[this.sceneXToMapX(pX)][this.sceneYToMapY(pY)] = false;
	}

	public void setAsWall(final float pX, final float pY) {

		mBlockedTiles[this.sceneXToMapX(pX)][this.sceneYToMapY(pY)] = true;
	}

	/**
	 * Given an x position in the context of the Scene, get it in the context of
	 * the Map.
	 */
	public int sceneXToMapX(final float pX) {
		// The result is truncated, then clamped to the column range. For pX = 250, 250/80 = 3.125
		// gives column 3; pX = -10 gives -0.125, which casts to 0.
		return MathUtils.bringToBounds(0, mBlockedTiles.length - 1,
				(int) ((pX / this.TileWidth) - GameMap.SCENE_TO_MAP_OFFSET_X));
	}

	/**
	 * Given an y position in the context of the Scene, get it in the context of
	 * the Map.
	 */
	public int sceneYToMapY(final float pY) {
		return MathUtils.bringToBounds(0, mBlockedTiles[0].length - 1,
				(int) ((pY / this.TileHeight) - GameMap.SCENE_TO_MAP_OFFSET_Y));
	}

	/**
	 * Given an x position in the context of the Map, get it in the context of
	 * the Scene.
	 */
	public float mapXToSceneX(final int pX) {
		// TileHalfWidth and the offset are 0, so this gives the tile's left edge; for example,
		// column 3 maps to 240.
		return (pX * this.TileWidth) + this.TileHalfWidth
				+ GameMap.SCENE_TO_MAP_OFFSET_X;
	}

	/**
	 * Given an y position in the context of the Map, get it in the context of
	 * the Scene.
	 */
	public float mapYToSceneY(final int pY) {
		return (pY * this.TileHeight) + this.TileHalfHeight
				+ GameMap.SCENE_TO_MAP_OFFSET_Y;
	}

	public boolean isPlayerMoving() {
		return isCharacterMoving;
	}

	/**
	 * moveCharacter checks for null, so a null player only skips the turning.
	 */
	public void updatePlayer(Player mPlayer) {
		player = mPlayer;

	}
}
