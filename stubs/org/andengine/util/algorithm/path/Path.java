// Stand-in for AndEngine's Path: the cells of a found path, start at index 0, goal last.
package org.andengine.util.algorithm.path;

public class Path {
	private final int[] mXs;
	private final int[] mYs;

	public Path(final int[] pXs, final int[] pYs) {
		if (pXs.length != pYs.length) {
			throw new IllegalArgumentException("x and y counts differ");
		}
		this.mXs = pXs.clone();
		this.mYs = pYs.clone();
	}

	public int getLength() {
		return this.mXs.length;
	}

	public int getX(final int pIndex) {
		return this.mXs[pIndex];
	}

	public int getY(final int pIndex) {
		return this.mYs[pIndex];
	}
}
