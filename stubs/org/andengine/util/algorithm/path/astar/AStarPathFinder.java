// Stand-in for AndEngine's AStarPathFinder: a real A* search over a bounded grid.
package org.andengine.util.algorithm.path.astar;

import java.util.Arrays;
import java.util.PriorityQueue;

import org.andengine.util.algorithm.path.ICostFunction;
import org.andengine.util.algorithm.path.IPathFinderMap;
import org.andengine.util.algorithm.path.Path;

public class AStarPathFinder<T> {
	private static final int[][] STRAIGHT = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
	private static final int[][] WITH_DIAGONALS = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 }, { 1, 1 }, { -1, 1 }, { 1, -1 }, { -1, -1 } };

	/**
	 * Searches the cells minX..maxX x minY..maxY (inclusive), stepping to the 4 neighbours (8 with
	 * diagonals) that are not blocked. Nodes are expanded by cost so far plus the heuristic; a cell
	 * reached more cheaply later is re-opened, so the result is a cheapest path for any admissible
	 * heuristic (a constant one, as the game uses, included). The start cell itself is never
	 * tested for being blocked.
	 *
	 * @return the path from start (index 0) to goal; a one-cell path if they coincide; null if the
	 *         goal is outside the bounds or blocked, or cannot be reached.
	 */
	public Path findPath(final IPathFinderMap<T> pPathFinderMap, final int pMinX, final int pMinY, final int pMaxX, final int pMaxY, final T pEntity,
			final int pFromX, final int pFromY, final int pToX, final int pToY, final boolean pAllowDiagonal,
			final IAStarHeuristic<T> pAStarHeuristic, final ICostFunction<T> pCostFunction) {
		if (!inside(pFromX, pFromY, pMinX, pMinY, pMaxX, pMaxY) || !inside(pToX, pToY, pMinX, pMinY, pMaxX, pMaxY)
				|| pPathFinderMap.isBlocked(pToX, pToY, pEntity)) {
			return null;
		}
		final int width = pMaxX - pMinX + 1;
		final int cells = width * (pMaxY - pMinY + 1);
		final float[] costSoFar = new float[cells];
		Arrays.fill(costSoFar, Float.POSITIVE_INFINITY);
		final int[] cameFrom = new int[cells];
		Arrays.fill(cameFrom, -1);
		final boolean[] closed = new boolean[cells];
		final int start = (pFromY - pMinY) * width + (pFromX - pMinX);
		final int goal = (pToY - pMinY) * width + (pToX - pMinX);

		/* entries: {f, sequence, cell}; ties on f go to the earliest queued */
		final PriorityQueue<float[]> open = new PriorityQueue<float[]>((a, b) -> a[0] != b[0] ? Float.compare(a[0], b[0]) : Float.compare(a[1], b[1]));
		int sequence = 0;
		costSoFar[start] = 0;
		open.add(new float[] { pAStarHeuristic.getExpectedRestCost(pPathFinderMap, pEntity, pFromX, pFromY, pToX, pToY), sequence++, start });

		final int[][] steps = pAllowDiagonal ? WITH_DIAGONALS : STRAIGHT;
		while (!open.isEmpty()) {
			final int cell = (int) open.poll()[2];
			if (closed[cell]) {
				continue; /* stale queue entry */
			}
			if (cell == goal) {
				return buildPath(cameFrom, goal, width, pMinX, pMinY);
			}
			closed[cell] = true;
			final int x = cell % width + pMinX;
			final int y = cell / width + pMinY;
			for (final int[] step : steps) {
				final int nx = x + step[0];
				final int ny = y + step[1];
				if (!inside(nx, ny, pMinX, pMinY, pMaxX, pMaxY) || pPathFinderMap.isBlocked(nx, ny, pEntity)) {
					continue;
				}
				final int next = (ny - pMinY) * width + (nx - pMinX);
				final float cost = costSoFar[cell] + pCostFunction.getCost(pPathFinderMap, x, y, nx, ny, pEntity);
				if (cost < costSoFar[next]) {
					costSoFar[next] = cost;
					cameFrom[next] = cell;
					closed[next] = false;
					final float f = cost + pAStarHeuristic.getExpectedRestCost(pPathFinderMap, pEntity, nx, ny, pToX, pToY);
					open.add(new float[] { f, sequence++, next });
				}
			}
		}
		return null;
	}

	private static boolean inside(final int pX, final int pY, final int pMinX, final int pMinY, final int pMaxX, final int pMaxY) {
		return pX >= pMinX && pX <= pMaxX && pY >= pMinY && pY <= pMaxY;
	}

	private static Path buildPath(final int[] pCameFrom, final int pGoal, final int pWidth, final int pMinX, final int pMinY) {
		int length = 1;
		for (int cell = pGoal; pCameFrom[cell] != -1; cell = pCameFrom[cell]) {
			length++;
		}
		final int[] xs = new int[length];
		final int[] ys = new int[length];
		int cell = pGoal;
		for (int i = length - 1; i >= 0; i--) {
			xs[i] = cell % pWidth + pMinX;
			ys[i] = cell / pWidth + pMinY;
			cell = pCameFrom[cell];
		}
		return new Path(xs, ys);
	}
}
