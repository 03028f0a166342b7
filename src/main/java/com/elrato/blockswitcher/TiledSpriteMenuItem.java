/*
 * Wraps a tiled sprite as a menu item that shows tile 0 when unselected and tile 1 when selected,
 * so its texture region must hold at least two tiles. Every constructor places the sprite at (0,
 * 0) and stores a fixed id that getID returns when a menu reports a click; position is left to
 * whoever lays out the menu. The constructors differ only in which TiledSprite constructor they
 * forward to: with or without explicit size, and with a buffer manager or a ready vertex buffer,
 * plus an optional draw type or shader.
 */
package com.elrato.blockswitcher;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

	public class TiledSpriteMenuItem extends TiledSprite implements IMenuItem {
	    // ===========================================================
	    // Fields
	    // ===========================================================

	    private final int mID;

	    // ===========================================================
	    // Constructors
	    // ===========================================================

	    public TiledSpriteMenuItem(final int pID, final ITiledTextureRegion pTiledTextureRegion,
	                               final VertexBufferObjectManager pVertexBufferObjectManager) {
	        // Each overload starts at the origin; the menu or caller sets the real position after
	        // construction.
	        super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);

	        this.mID = pID;
	    }

	    /**
	     * Adds only a shader; texture and buffer handling are unchanged from the basic overload.
	     */
	    public TiledSpriteMenuItem(final int pID, final ITiledTextureRegion pTiledTextureRegion,
	                               final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
	        super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager, pShaderProgram);

	        this.mID = pID;
	    }

	    /**
	     * Draw type is forwarded to the vertex buffer the superclass creates through the manager.
	     */
	    public TiledSpriteMenuItem(final int pID, final ITiledTextureRegion pTiledTextureRegion,
	                               final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
	        super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager, pDrawType);

	        this.mID = pID;
	    }

	    public TiledSpriteMenuItem(final int pID, final ITiledTextureRegion pTiledTextureRegion,
	                               final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType,
	                               final ShaderProgram pShaderProgram) {
	        super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager, pDrawType, pShaderProgram);

	        this.mID = pID;
	    }

	    /**
	     * Accepts a ready tiled-sprite vertex buffer in place of a manager.
	     */
	    public TiledSpriteMenuItem(final int pID, final ITiledTextureRegion pTiledTextureRegion,
	                               final ITiledSpriteVertexBufferObject pVertexBufferObject) {
	        super(0, 0, pTiledTextureRegion, pVertexBufferObject);

	        this.mID = pID;
	    }

	    public TiledSpriteMenuItem(final int pID, final ITiledTextureRegion pTiledTextureRegion,
	                               final ITiledSpriteVertexBufferObject pVertexBufferObject, final ShaderProgram pShaderProgram) {
	        super(0, 0, pTiledTextureRegion, pVertexBufferObject, pShaderProgram);

	        this.mID = pID;
	    }

	    /**
	     * These size overloads pass width and height to TiledSprite so the item can be drawn at a
	     * size other than the tile's own.
	     */
	    public TiledSpriteMenuItem(final int pID, final float pWidth, final float pHeight,
	                               final ITiledTextureRegion pTiledTextureRegion,
	                               final VertexBufferObjectManager pVertexBufferObjectManager) {
	        super(0, 0, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);

	        this.mID = pID;
	    }

	    public TiledSpriteMenuItem(final int pID, final float pWidth, final float pHeight,
	                               final ITiledTextureRegion pTiledTextureRegion,
	                               final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
	        super(0, 0, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager, pShaderProgram);

	        this.mID = pID;
	    }

	    public TiledSpriteMenuItem(final int pID, final float pWidth, final float pHeight,
	                               final ITiledTextureRegion pTiledTextureRegion,
	                               final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
	        super(0, 0, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager, pDrawType);

	        this.mID = pID;
	    }

	    public TiledSpriteMenuItem(final int pID, final float pWidth, final float pHeight,
	                               final ITiledTextureRegion pTiledTextureRegion,
	                               final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType,
	                               final ShaderProgram pShaderProgram) {
	        super(0, 0, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager, pDrawType, pShaderProgram);

	        this.mID = pID;
	    }

	    /**
	     * Size plus a ready vertex buffer; the id is stored last in every overload, after the
	     * superclass is built.
	     */
	    public TiledSpriteMenuItem(final int pID, final float pWidth, final float pHeight,
	                               final ITiledTextureRegion pTiledTextureRegion,
	                               final ITiledSpriteVertexBufferObject pSpriteVertexBufferObject) {
	        super(0, 0, pWidth, pHeight, pTiledTextureRegion, pSpriteVertexBufferObject);

	        this.mID = pID;
	    }

	    public TiledSpriteMenuItem(final int pID, final float pWidth, final float pHeight,
	                               final ITiledTextureRegion pTiledTextureRegion,
	                               final ITiledSpriteVertexBufferObject pSpriteVertexBufferObject, final ShaderProgram pShaderProgram) {
	        super(0, 0, pWidth, pHeight, pTiledTextureRegion, pSpriteVertexBufferObject, pShaderProgram);

	        this.mID = pID;
	    }

	    // ===========================================================
	    // Methods for/from SuperClass/Interfaces
	    // ===========================================================

	    @Override
	    public int getID() {
	        // The value a click listener gets via getID to tell items apart; two items with the
	        // same id in one menu could not be told apart.
	        return this.mID;
	    }

	    @Override
	    public void onSelected() {
	        // Shows the second tile as the highlight, which needs a region with at least two
	        // tiles.
	        this.setCurrentTileIndex(1);
	    }

	    @Override
	    public void onUnselected() {
	        // Returns to the first tile, the resting look, so select and unselect always toggle
	        // between indices 1 and 0.
	        this.setCurrentTileIndex(0);
	    }


	}
