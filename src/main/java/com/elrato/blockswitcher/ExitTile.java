/*
 * Exit tile that keeps glowing: the constructor registers a timer on the given scene, and each
 * tick plays frames 0 to 4 once. When that forward pass finishes, its listener plays 4 back to 0
 * once, so each glow rises and then falls.
 */
package com.elrato.blockswitcher;

import android.util.Log;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ExitTile extends Tile {

    private final Scene scene;

    ExitTile(float pX, float pY, ITiledTextureRegion pTextureRegion,
             VertexBufferObjectManager vertexBufferObjectManager, Scene mScene) {
        super(pX, pY, pTextureRegion, vertexBufferObjectManager);

        // The scene must be stored before lightup runs, because lightup registers its timer on
        // this field and would otherwise get null.
        this.scene = mScene;
        lightup();
    }

    private void lightup() {
        final Timer lightupTimer = new Timer(1.8f, new Timer.ITimerCallback() {

            @Override
            public void onTick() {
                Log.e("Animate", "Exit Tile");
                // The forward and reverse passes each take 5 × 200 ms = 1000 ms, so one glow lasts
                // 2000 ms.
                animate(new long[] { 200, 200, 200, 200, 200 },
                        new int[] { 0, 1, 2, 3, 4 }, 0, new IAnimationListener() {

                            // Only onAnimationFinished has work; the other callbacks are empty to
                            // satisfy the listener interface.
                            @Override
                            public void onAnimationStarted(
                                    AnimatedSprite pAnimatedSprite,
                                    int pInitialLoopCount) {

                            }

                            @Override
                            public void onAnimationLoopFinished(
                                    AnimatedSprite pAnimatedSprite,
                                    int pRemainingLoopCount, int pInitialLoopCount) {

                            }

                            @Override
                            public void onAnimationFrameChanged(
                                    AnimatedSprite pAnimatedSprite,
                                    int pOldFrameIndex, int pNewFrameIndex) {

                            }

                            @Override
                            public void onAnimationFinished(
                                    AnimatedSprite pAnimatedSprite) {
                                // The reverse call has no listener, so it ends without chaining
                                // further; the next glow comes from the timer.
                                animate(new long[] { 200, 200, 200, 200, 200 },
                                        new int[] { 4, 3, 2, 1, 0 }, 0);
                            }
                        });
            }
        });
        scene.registerUpdateHandler(lightupTimer);
    }

}
