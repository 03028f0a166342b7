// Stand-in for AndEngine's BaseAudioEntity: the state common to Music and Sound (volume, looping, playing/paused); no sound is produced.
package org.andengine.audio;

public abstract class BaseAudioEntity {
	private float mVolume = 1f;
	private boolean mLooping;
	private boolean mPlaying;
	private boolean mPaused;

	/** Starts (or restarts) playback; it counts as playing until paused. */
	public void play() {
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void pause() {
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	/** Continues only what pause() paused. */
	public void resume() {
		if (this.mPaused) {
			this.mPlaying = true;
			this.mPaused = false;
		}
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
