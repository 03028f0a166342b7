/*
 * Base for game scenes: the constructor copies the engine, activity, vertex buffer manager and
 * camera from the AssetManager singleton, then calls createScene, and subclasses add back-key
 * handling, a scene type and disposal.
 */
package com.elrato.blockswitcher;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public abstract class BaseScene extends Scene {

    protected AssetManager resourcesManager;
    protected Engine engine;
    protected BaseGameActivity activity;
    protected VertexBufferObjectManager vbom;
    protected SmoothCamera camera;

    public BaseScene() {
        // AssetManager.prepareManager must run before any scene is built, or these fields copy
        // whatever the singleton held at that moment.
        this.resourcesManager = AssetManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // Runs inside the base constructor, so a subclass's createScene sees its own fields still
        // at default values (null, 0, false), since their initializers have not run yet.
        createScene();
    }

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();

}
