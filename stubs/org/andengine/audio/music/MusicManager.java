// Stand-in for AndEngine's MusicManager: handed to MusicFactory; each Music keeps its own state.
package org.andengine.audio.music;

public class MusicManager {
}
