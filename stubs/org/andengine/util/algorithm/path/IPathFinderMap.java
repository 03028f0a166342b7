// Stand-in for AndEngine's IPathFinderMap: tells the path finder which cells are blocked.
package org.andengine.util.algorithm.path;

public interface IPathFinderMap<T> {
	boolean isBlocked(int pX, int pY, T pEntity);
}
