/*
 * Animated enemy sprite whose colour string selects a block of six frames in one tiled texture:
 * black 0–5, green 6–11, red 12–17, blue 18–23. turnRight shows the first frame of the block and
 * turnLeft the last. The constructor stores the colour and scene and starts a blink timer on that
 * scene, and each tick reads the entity tag as a direction and plays a two-frame blink from the
 * current colour's block. changeColor swaps the colour that later turns and blinks use.
 */
package com.elrato.blockswitcher;

import android.util.Log;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Enemy extends AnimatedSprite {

    EnemyState enemyState = EnemyState.START_PATROL;

    final static float distWithinChase = 80;
    /**
     * Squared chase distance, 80 × 80 = 6400.
     */
    final static float distWithinChaseSquared = distWithinChase
            * distWithinChase;

    final int[][] enemyPatrolTileDestinations = new int[][] { { 1, 2 },{ 3, 4 } };

    private final Scene scene;
    private String mColor;

    public Enemy(float pX, float pY, ITiledTextureRegion pTextureRegion,
                 VertexBufferObjectManager pVertexBufferObjectManager, Scene mScene, String color) {

        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

        this.mColor = color;
        this.scene = mScene;
        // Only black sets a frame here; other colours keep the sprite's starting frame until
        // turnRight, turnLeft or changeColor sets one.
        if (mColor.equals("black")) {
            this.setCurrentTileIndex(0);
        }

        blink(6);
    }

    public void blink(float interval) {
        final Timer enemyTimer = new Timer(interval, new Timer.ITimerCallback() {
            @Override
            public void onTick() {
                // The tag acts as the direction: 1 and 2 each pick a two-frame blink played once
                // (loop count 0). For example, black with tag 1 shows frame 2 for 100 ms, then
                // frame 0, the frame turnRight uses. Any other tag, or a colour outside the four,
                // ends this tick without animating.
                int direction = getTag();
                if (mColor.equals("black")) {
                    if (direction == 1) {
                        animate(new long[] { 100, 100 }, new int[] { 2, 0 }, 0);
                        Log.e("Left Blink Color", mColor);
                    } else if (direction == 2) {
                        animate(new long[] { 100, 100 }, new int[] { 3, 5 }, 0);
                        Log.e("Right Blink Color", mColor);
                    }
                } else if (mColor.equals("green")) {
                    if (direction == 1) {
                        animate(new long[] {100, 100}, new int[] {8, 6}, 0);
                        Log.e("Green", "Animated");
                    } else if (direction == 2) {
                        animate(new long [] {100, 100}, new int [] {11, 10}, 0);
                        Log.e("Green", "Animated");
                    }
                } else if (mColor.equals("red")) {
                    if (direction == 1) {
                        animate(new long [] {100, 100}, new int [] {14, 12}, 0);
                        Log.e("Blue", "Animated");
                    } else if (direction == 2) {
                        animate(new long [] {100, 100}, new int [] {15, 17}, 0);
                    }
                } else if (mColor.equals("blue")) {
                    if (direction == 1) {
                        // Blue's tag 1 blink holds its first frame for 200 ms, so it lasts 300 ms
                        // rather than 200 ms.
                        animate(new long [] {200, 100}, new int [] {20, 18}, 0);
                    } else if (direction == 2) {
                        animate(new long []{100, 100}, new int[] {21, 23}, 0);
                    }
                }
            }
        });
        // No reference to the timer is kept, so nothing in this class can unregister it; it runs
        // for as long as the scene updates it.
        scene.registerUpdateHandler(enemyTimer);

    }

    public void turnRight() {
        if (mColor.equals("black")) {
            setCurrentTileIndex(0);
        } else if (mColor.equals("green")) {
            setCurrentTileIndex(6);
        } else if (mColor.equals("red")) {
            setCurrentTileIndex(12);
        } else if (mColor.equals("blue")) {
            setCurrentTileIndex(18);
        }
    }

    public void turnLeft() {
        if (mColor.equals("black")) {
            setCurrentTileIndex(5);
        } else if (mColor.equals("green")) {
            setCurrentTileIndex(11);
        } else if (mColor.equals("red")) {
            setCurrentTileIndex(17);
        } else if (mColor.equals("blue")) {
            setCurrentTileIndex(23);
        }
    }

    public void changeColor(String color) {
        // mColor is set before matching, so an unrecognised colour is still stored, and later
        // turns and blinks then change no frame.
        mColor = color;
        Log.e("Color", mColor);
        if (color.equals("black")) {
            setCurrentTileIndex(0);
            Log.e("Red", "Shape color changed");
        } else if (color.equals("green")) {
            setCurrentTileIndex(6);
            Log.e("Yello", "Shape Color changed");
        } else if (color.equals("red")) {
            setCurrentTileIndex(12);
            Log.e("Green", "Shape color changed");
        } else if (color.equals("blue")) {
            setCurrentTileIndex(18);
            Log.e("Blue", "Shape color changed");
        }
    }

    public enum EnemyState {
        START_PATROL, PATROL, START_CHASE, CHASE
    }
}
