// Stand-in for AndEngine's ICostFunction: the cost of one step between neighbouring cells.
package org.andengine.util.algorithm.path;

public interface ICostFunction<T> {
	float getCost(IPathFinderMap<T> pPathFinderMap, int pFromX, int pFromY, int pToX, int pToY, T pEntity);
}
