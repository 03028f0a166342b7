/*
 * Holds a grid of blocked tiles and serves as the map, heuristic and step cost for an AndEngine A*
 * path finder, which it uses to walk the enemy tile by tile. setNewDestination searches from
 * currentTile to the target tile and queues every step after the start in pathToTravel.
 * moveCharacter takes the head of that queue and registers a jump modifier on the enemy. When the
 * jump finishes, its listener calls moveCharacter again, so the steps run one after another.
 * isCharacterMoving keeps two jumps from overlapping. The scene/map methods convert between scene
 * coordinates and tile indices, assuming 80-unit tiles.
 */
package com.elrato.blockswitcher;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.util.algorithm.path.ICostFunction;
import org.andengine.util.algorithm.path.IPathFinderMap;
import org.andengine.util.algorithm.path.Path;
import org.andengine.util.algorithm.path.astar.AStarPathFinder;
import org.andengine.util.algorithm.path.astar.IAStarHeuristic;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

	public class eGameMap implements IPathFinderMap<Entity>,IAStarHeuristic<Entity>, ICostFunction<Entity> {
		

	/* SCENE TO MAP RELATION ________________________________ */
		final static float SCENE_TO_MAP_OFFSET_X = 0.0f;
		/**
		 * Both offsets are zero, so the conversions below only divide or multiply by the tile
		 * size.
		 */
		final static float SCENE_TO_MAP_OFFSET_Y = 0.0f;
		

	/* BASIC CAMERA INFO ___________________________________ */
		public static int cameraWidth = 480 * 5 / 3;
		/**
		 * Integer arithmetic: 480 * 5 = 2400, and 2400 / 3 = 800.
		 */
		public static int cameraHeight = 480;

	/* MAP INFO ____________________________________________ */
		float TileWidth = 80;
		/**
		 * Size of one tile in scene units: sceneXToMapX divides by it and mapXToSceneX multiplies
		 * by it.
		 */
		float TileHeight = 80;
		
		/**
		 * Zero half sizes make mapXToSceneX return a tile's lower-bound coordinate rather than its
		 * centre.
		 */
		float TileHalfWidth = 0;
		float TileHalfHeight = 0;
		
	/* CHARACTER INFO ______________________________________ */
		public int[] PlayerStartPos;
		/**
		 * The tile the enemy stands on, or is jumping to; path searches start from it, and it
		 * defaults to {0, 0} until setPlayerStart runs.
		 */
		public final int[] currentTile = new int[2];
		/**
		 * True from the start of a jump until its modifier finishes; while it is set,
		 * moveCharacter does nothing.
		 */
		public boolean isCharacterMoving = false;

	/* PATH FINDING ________________________________________ */
		private final AStarPathFinder<Entity> mPathfinder = new AStarPathFinder<Entity>();
		/**
		 * Tiles still to visit, in order, with the next step at index 0; the tile the search
		 * started on is never stored.
		 */
		private final ArrayList<int[]> pathToTravel = new ArrayList<int[]>();
		float JumpTimeInSeconds = 2f;
		

	/* MAKING THE MAP ______________________________________ */
		public boolean[][] mBlockedTiles;
		/**
		 * Receives the jump modifiers and turns; it must be non-null before a destination is set.
		 */
		private Enemy mEnemy;


	/* GAME INITIALIZATION _________________________________ */
	public eGameMap (int pCols, int pRows, Enemy enemy){
		// Indexed [column][row], and all entries start false, so every tile is open until walls
		// are added.
		mBlockedTiles = new boolean[pCols][pRows]; 
		mEnemy = enemy;

		}
	

		/**
		 * nos da el costo de mover una casilla particular, siempre 1.
		 */
		@Override
		public float getCost(final IPathFinderMap<Entity> pPathFinderMap, final int pFromX, final int pFromY, final int pToX, final int pToY, final Entity pEntity) {
			// A uniform step cost of 1 makes the path cost equal to its number of moves.
			return 1;
		}

		/**
		 * nos da el costo teorico de llegar a la casilla final desde el punto
		 * actual.
		 */
		@Override
		public float getExpectedRestCost(final IPathFinderMap<Entity> pPathFinderMap, final Entity pEntity, final int pFromX, final int pFromY, final int pToX, final int pToY) {
			// Constant regardless of distance, so it gives the search no pull toward the target.
			return 1;
		}
	

	/* PATH FINDER ________________________________________ */
		/**
		 * true si la casilla esta bloqueada y no se puede atravesar.
		 */
		@Override
		public boolean isBlocked(final int pX, final int pY, final Entity pEntity) {			
			return mBlockedTiles[pX][pY];
		}


	public void direction(){
			
		}
		
	/* MAP SETTINGS _____________________________________________ */

		public void setPlayerStart(int pPlayerStartX, int pPlayerStartY)
			{
				// The start values are copied into currentTile, so later moves never change
				// PlayerStartPos; for example, (3, 2) gives currentTile {3, 2}.
				this.PlayerStartPos = new int[] {pPlayerStartX, pPlayerStartY};
				currentTile[0] = PlayerStartPos[0];
				currentTile[1] = PlayerStartPos[1];
			}

	/* MAZE SETTING UP FUNCTIONS ____________________________ */
	
		public void createWall(int pTileX, int pTileY)
			{
				// Indices must lie inside the grid, or Java throws ArrayIndexOutOfBoundsException.
				this.mBlockedTiles[pTileX][pTileY] = true;
			}
		
	/* PATH FINDER FUNCTIONS _______________________________ */
	
		/**
		 * busca un camino en el mapa entre las posiciones inicial y final,
		 * moviendose solo de forma ortogonal (sin diagonales).
		 * devuelve null si no se encuentra camino.
		 */

		private Path getPath(final eGameMap pGameMap, final int pFromX, final int pFromY, final int pToX, final int pToY) {
			Path p = null;
			try {
				// The search box is the whole grid, the entity is null, and false forbids diagonal
				// moves; this map also serves as the cost function and heuristic.
				p = this.mPathfinder.findPath(
						pGameMap, 
						0, 0, 
						pGameMap.mBlockedTiles.length - 1, pGameMap.mBlockedTiles[0].length - 1, null, 
						pFromX, pFromY, 
						pToX, pToY, 
						false, 
						pGameMap, 
						pGameMap);
			} catch (final Exception e) {
			}
			// An exception thrown by the search leaves p null, which callers read the same as "no
			// path".
			return p;
		}

		/**
		 * aca determino la direccion del personaje y lo hago saltar a la
		 * siguiente casilla del camino; al terminar sigue con la proxima.
		 */
		private void moveCharacter() {
			if(pathToTravel.size() > 0 && !isCharacterMoving){
				// The +10 and -3 shifts are applied to both ends, so they cancel out when the two
				// x values are compared below.
				float prevPosX = mapXToSceneX(currentTile[0]) + 10;
				float prevPosY = mapYToSceneY(currentTile[1]) - 3;
				
				
				float newPosX = mapXToSceneX(pathToTravel.get(0)[0]) + 10;
				float newPosY = mapYToSceneY(pathToTravel.get(0)[1]) - 3;
				
				// Only horizontal steps change facing, and vertical steps keep the last turn; tag
				// 1 marks left and tag 2 marks right.
				if(newPosX < prevPosX){
					mEnemy.turnLeft();
					mEnemy.setTag(1);
				}

				if(newPosX > prevPosX){
					if(newPosX > 0){
						mEnemy.turnRight();
						mEnemy.setTag(2);
					}
				}
				
				
				// The listener chains the jumps: when one ends, it clears the flag and starts the
				// next queued step. The jump height is 0.
				mEnemy.registerEntityModifier(new ParallelEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {					
							}
							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								// The flag must be cleared before the recursive call, or the guard
								// in moveCharacter would stop it.
								isCharacterMoving= false;
								if(pathToTravel.size() > 0){
									moveCharacter();
								}
							}
						}, 
						new JumpModifier(JumpTimeInSeconds, 
						prevPosX, newPosX, 
						prevPosY, newPosY, 
						0)));
				
				// currentTile moves when the jump begins, so a destination chosen mid-jump is
				// planned from the tile being jumped to.
				this.currentTile[0] = pathToTravel.get(0)[0];
				this.currentTile[1] = pathToTravel.get(0)[1];
				isCharacterMoving = true;
				// Removing the head lets the next call read the following step.
				pathToTravel.remove(0);
			}
		}

		public void setNewDestination(int pTileX, int pTileY){
			Path foundPath = this.getPath(
					this,
					this.currentTile[0], this.currentTile[1],
					pTileX, pTileY
					);

			// If no path is found, the old queue is left as it is and any travel in progress
			// carries on.
			if(foundPath != null && foundPath.getLength() > 0){
				pathToTravel.clear();
				// Index 0 is the start tile, so it is skipped; for example, the path (2,2) (3,2)
				// (3,3) queues (3,2) and (3,2)'s successor (3,3).
				for (int i = 1; i < foundPath.getLength(); i++) {
					pathToTravel.add(new int[] { 
							foundPath.getX(i), foundPath.getY(i) });
				}
				
				// If a jump is already running, this call does nothing and the finishing listener
				// picks up the new queue.
				moveCharacter();
			}
		}
		
		public void unsetAsWall(final float pX, final float pY) {
			// The scene point is clamped to the grid first, so points off the map change the
			// nearest edge tile.
			this.mBlockedTiles[this.sceneXToMapX(pX)][this.sceneYToMapY(pY)] = false;
		}

		public void setAsWall(final float pX, final float pY) {			
			this.mBlockedTiles[this.sceneXToMapX(pX)][this.sceneYToMapY(pY)] = true;
		}

		
		public int sceneXToMapX(final float pX) {
			// Example: 175 / 80 = 2.1875, which truncates to 2; -50 gives -0.625, which truncates
			// to 0; values past the width clamp to the last column.
			return MathUtils.bringToBounds(0, this.mBlockedTiles.length - 1, (int)((pX - eGameMap.SCENE_TO_MAP_OFFSET_X) / TileWidth ));
		}

		public int sceneYToMapY(final float pY) {
			return MathUtils.bringToBounds(0, this.mBlockedTiles[0].length - 1,(int) ((pY - eGameMap.SCENE_TO_MAP_OFFSET_Y) / TileHeight));
		}

		public float mapXToSceneX(final int pX) {
			// Example: tile 2 gives 2 * 80 + 0 + 0 = 160.
			return pX * TileWidth + TileHalfWidth + eGameMap.SCENE_TO_MAP_OFFSET_X;
		}

		public float mapYToSceneY(final int pY) {
			return pY * TileHeight + TileHalfHeight + eGameMap.SCENE_TO_MAP_OFFSET_Y;
		}

		public void setEnemy(Enemy e){
			// The listener of a jump already running calls moveCharacter, which reads this field,
			// so later steps move the new enemy.
			mEnemy = e;
		}

		public void stopMoving(){}
		
	}
