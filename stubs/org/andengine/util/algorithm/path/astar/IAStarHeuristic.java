// Stand-in for AndEngine's IAStarHeuristic: the estimated remaining cost from a cell to the goal.
package org.andengine.util.algorithm.path.astar;

import org.andengine.util.algorithm.path.IPathFinderMap;

public interface IAStarHeuristic<T> {
	float getExpectedRestCost(IPathFinderMap<T> pPathFinderMap, T pEntity, int pFromX, int pFromY, int pToX, int pToY);
}
