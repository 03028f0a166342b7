// Stand-in for AndEngine's MusicFactory: checks that the asset exists (base path + name) and returns a silent Music.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {
	private static String sAssetBasePath = "";

	private MusicFactory() {
	}

	/** pAssetBasePath must be empty or end with '/'. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.length() != 0 && !pAssetBasePath.endsWith("/")) {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be empty.");
		}
		MusicFactory.sAssetBasePath = pAssetBasePath;
	}

	/** @throws IOException when the asset cannot be opened. */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = MusicFactory.sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		return new Music();
	}
}
