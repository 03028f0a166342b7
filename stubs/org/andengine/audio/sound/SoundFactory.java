// Stand-in for AndEngine's SoundFactory: checks that the asset exists (base path + name) and returns a silent Sound.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public final class SoundFactory {
	private static String sAssetBasePath = "";

	private SoundFactory() {
	}

	/** pAssetBasePath must be empty or end with '/'. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.length() != 0 && !pAssetBasePath.endsWith("/")) {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be empty.");
		}
		SoundFactory.sAssetBasePath = pAssetBasePath;
	}

	/** @throws IOException when the asset cannot be opened. */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = SoundFactory.sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		return new Sound();
	}
}
