// Stand-in for AndEngine's Sound: a silent sound effect that keeps volume, looping and playing/paused state.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	Sound() {
	}
}
