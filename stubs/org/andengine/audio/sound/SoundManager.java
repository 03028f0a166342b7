// Stand-in for AndEngine's SoundManager: handed to SoundFactory; each Sound keeps its own state.
package org.andengine.audio.sound;

public class SoundManager {
}
