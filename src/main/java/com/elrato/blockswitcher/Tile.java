/*
 * Holds one board tile: an animated sprite carrying two families of boolean flags, all false at
 * creation, that other game code reads and writes through paired getters and setters. One family
 * is named for colors and shapes and tracks sounds; the other marks which color-and-shape switcher
 * the tile carries, with circle and rectangle flags public and square and pentagon flags reachable
 * only through accessors. Two methods flip the sprite by scaling it to -1 and restore it to 1, and
 * they share the scale with anything else that sets it.
 */
package com.elrato.blockswitcher;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Keeps no logic of its own beyond the scale flip; every other member stores or returns one flag,
 * so any rule about when a flag changes lives in the callers.
 */
public class Tile extends AnimatedSprite {


    //used for each swithcer
    public boolean colorBlueSound, colorGreenSound, colorRedSound, colorYellowSound, triangleSwitcherSoundPlayed, circleSound, squareSound, rectSound
            , pentagonSound; //Easy way to make sure each sound is player only once!





    /**
     * Public, so callers may read these eight circle and rectangle flags directly or through the
     * accessors below; both paths touch the same field.
     */
    public boolean redCircleSwitcher, yellowCircleSwitcher, greenCircleSwitcher, blueCircleSwitcher, yellowRectSwitcher, redRectSwitcher,
            blueRectSwitcher, greenRectSwitcher;
    /**
     * Private, unlike the circle and rectangle flags, so the square and pentagon flags change only
     * through their setters.
     */
    private boolean yellowSquareSwitcher, blueSquareSwitcher, redSquareSwitcher, greenSquareSwitcher,
            yellowPentagonSwitcher, redPentagonSwitcher, greenPentagonSwitcher, bluePentagonSwitcher;











    /**
     * This constructor is package-private, so only classes in com.elrato.blockswitcher can create
     * tiles.
     */
    Tile(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        // Passes position, tiled texture and buffer manager straight to AnimatedSprite; no flag is
        // set here, so every flag starts false.
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);


    }

    /**
     * A scale of -1 on both axes mirrors the sprite through its scale center, which looks like a
     * half turn; calling it twice leaves it at -1, not back to 1.
     */
    public void animatePlayerTile() {
        this.setScale(-1f);

    }

    /**
     * Sets scale to 1 rather than negating it, so it also discards any other scale set on the
     * tile, not just the flip.
     */
    public void resetAnimation() {
        this.setScale(1f);


    }

    public boolean getTriangleSoundBool() {
        return this.triangleSwitcherSoundPlayed;
    }

    /**
     * Writes the same field getTriangleSoundBool reads; there is no triangle switcher flag in this
     * class.
     */
    public void setTriangleBool(boolean true_false) {
        this.triangleSwitcherSoundPlayed = true_false;
    }


    public boolean getSquareSoundBool() {
        return this.squareSound;
    }

    public void setSquareBool(boolean true_false) {
        this.squareSound = true_false;
    }

    public boolean getRectSoundBool() {
        return this.rectSound;
    }

    public void setRectBool(boolean true_false) {
        this.rectSound = true_false;
    }

    public boolean getPentagonSoundBool() {
        return this.pentagonSound;
    }

    public void setPentagonBool(boolean true_false) {
        this.pentagonSound = true_false;
    }

    public boolean getCircleSoundBool() {
        return this.circleSound;
    }

    public void setCircleBool(boolean true_false) {
        this.circleSound = true_false;
    }

    public boolean getColorRedSoundBool() {
        return this.colorRedSound;
    }

    /**
     * The color setters drop the color word their getters use; for example setRedBool pairs with
     * getColorRedSoundBool, both on colorRedSound.
     */
    public void setRedBool(boolean true_false) {
        this.colorRedSound = true_false;
    }

    public boolean getBlueSoundBool() {
        return this.colorBlueSound;
    }

    public void setBlueBool(boolean true_false) {
        this.colorBlueSound = true_false;
    }

    public boolean getGreenSoundBool() {
        return this.colorGreenSound;
    }

    public void setGreenBool(boolean true_false) {
        this.colorGreenSound = true_false;
    }

    public boolean getYellowSoundBool() {
        return this.colorYellowSound;
    }

    public void setYellowBool(boolean true_false) {
        this.colorYellowSound = true_false;
    }



    public void setCircleSwitcherRed(boolean true_false) {
        this.redCircleSwitcher = true_false;
    }

    public boolean getCircleSwitcherRedBool() {
        return this.redCircleSwitcher;
    }

    public void setCircleSwitcherBlue(boolean true_false) {
        this.blueCircleSwitcher = true_false;
    }

    public boolean getCircleSwitcherBlueBool() {
        return this.blueCircleSwitcher;
    }

    /**
     * The setter is named setCircleSwitcheGreen, so calls must match that spelling; it pairs with
     * getCircleSwitcherGreenBool.
     */
    public void setCircleSwitcheGreen(boolean true_false) {
        this.greenCircleSwitcher = true_false;
    }

    public boolean getCircleSwitcherGreenBool() {
        return this.greenCircleSwitcher;
    }

    public boolean getCircleSwitcherYellowBool() {
        return this.yellowCircleSwitcher;
    }

    public void setCircleSwitcherYellow(boolean true_false) {
        this.yellowCircleSwitcher = true_false;
    }

    public boolean getRectSwitcherYellowBool() {
        return this.yellowRectSwitcher;
    }

    public void setRectSwitcherYellow(boolean true_false) {
        this.yellowRectSwitcher = true_false;
    }

    public boolean getRectSwitcherRedBool() {
        return this.redRectSwitcher;
    }

    public void setRectSwitcherRed(boolean true_false) {
        this.redRectSwitcher = true_false;
    }

    public boolean getRectSwitcherGreenBool() {
        return this.greenRectSwitcher;
    }

    public void setRectSwitcherGreen(boolean true_false) {
        this.greenRectSwitcher = true_false;
    }

    public boolean getRectSwitcherBlueBool() {
        return this.blueRectSwitcher;
    }

    public void setRectSwitcherBlue(boolean true_false) {
        this.blueRectSwitcher = true_false;
    }

    /**
     * Square and pentagon getters are the only read path for their private fields.
     */
    public boolean getSquareSwitcherYellowBool() {
        return this.yellowSquareSwitcher;
    }

    public void setSquareSwitcherYellow(boolean true_false) {
        this.yellowSquareSwitcher = true_false;
    }

    public boolean getSquareSwitcherBlueBool() {
        return this.blueSquareSwitcher;
    }

    public void setSquareSwitcherBlue(boolean true_false) {
        this.blueSquareSwitcher = true_false;
    }

    public boolean getSquareSwitcherRedBool() {
        return this.redSquareSwitcher;
    }

    public void setSquareSwitcherRed(boolean true_false) {
        this.redSquareSwitcher = true_false;
    }

    public boolean getSquareSwitcherGreenBool() {
        return this.greenSquareSwitcher;
    }

    public void setSquareSwitcherGreen(boolean true_false) {
        this.greenSquareSwitcher = true_false;
    }

    public boolean getPentagonSwitcherYellowBool() {
        return this.yellowPentagonSwitcher;
    }

    public void setPentagonSwitcherYellow(boolean true_false) {
        this.yellowPentagonSwitcher = true_false;
    }

    /**
     * Reads redPentagonSwitcher; its name differs in spelling from setPentagonSwitcherRed, its
     * setter.
     */
    public boolean getPentaonSwitcherRedBool() {
        return this.redPentagonSwitcher;
    }

    public void setPentagonSwitcherRed(boolean true_false) {
        this.redPentagonSwitcher = true_false;
    }

    public boolean getPentagonSwitcherGreenBool() {
        return this.greenPentagonSwitcher;
    }

    public void setPentagonSwitcherGreen(boolean true_false) {
        this.greenPentagonSwitcher = true_false;
    }

    public boolean getPentagonSwitcherBlueBool() {
        return this.bluePentagonSwitcher;
    }

    /**
     * Last of sixteen switcher setters: four colors for each of circle, rectangle, square and
     * pentagon.
     */
    public void setPentagonSwitcherBlue(boolean true_false) {
        this.bluePentagonSwitcher = true_false;
    }






}
