// Stand-in for AndEngine's Music: a silent music track that keeps volume, looping and playing/paused state.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	Music() {
	}
}
