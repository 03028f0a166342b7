// Stand-in for AndEngine's AudioOptions: whether the engine offers sound and music managers.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsSound;
	private boolean mNeedsMusic;

	public void setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
	}

	public boolean needsSound() {
		return this.mNeedsSound;
	}

	public void setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
	}

	public boolean needsMusic() {
		return this.mNeedsMusic;
	}
}
