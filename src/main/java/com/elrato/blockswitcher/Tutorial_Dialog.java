/*
 * Builds an in-game menu dialog over a camera and turns its button clicks into actions. Callers
 * first choose buttons with yesAndNo and needsOk, then call setUpDialog, which attaches the
 * background, creates the chosen buttons and then the message text; before that, setText and
 * setTextPosition have no text object to change. currentType, and type when currentType is
 * GameScene, decide what a yes click does: exit the app, close the dialog, open a web page, or
 * grant a game-scene power-up. Clicks that close the dialog go through back() and then
 * resetButtons.
 */
package com.elrato.blockswitcher;

import android.content.Intent;
import android.net.Uri;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Tutorial_Dialog extends MenuScene implements MenuScene.IOnMenuItemClickListener {

    /**
     * Chooses the branch taken on a yes click; Blank makes yes do nothing and keep the dialog
     * open.
     */
    public enum DialogType {
        EXIT, UPDATE, LikeUS, Blank, GameScene
    }

    /**
     * Read only when currentType is GameScene, to pick which game-scene power-up a yes click
     * grants.
     */
    public enum Type {
        Walk, Door, Moves
    }

    private IMenuItem yes, no;
    private ScaleMenuItemDecorator okayButton;
    private Text messageText;
    public String message = "No message";
    private final AssetManager resourceManager = AssetManager.getInstance();
    private boolean updateShown = false;
    public DialogType currentType = DialogType.Blank;
    public TiledSprite sprite;
    public Type type;
    /**
     * Read only inside setUpButtons, so changing them after setUpDialog does not add or remove
     * buttons.
     */
    private boolean NEEDS_OK_BUTTON;
    private boolean NEEDS_YES_AND_NO;


    public Tutorial_Dialog(SmoothCamera pCamera) {
        super(pCamera);

    }

    /**
     * SET the type of buttons needed
     **/

    public boolean yesAndNo(boolean answer) {
        this.NEEDS_YES_AND_NO = answer;
        return NEEDS_YES_AND_NO;
    }


    public boolean needsOk(boolean answer) {
        this.NEEDS_OK_BUTTON = answer;
        return this.NEEDS_OK_BUTTON;
    }


    /**
     * Sets up the diaslog when Required
     **/
    public void setUpDialog() {
        // Disables the menu's own background so only the dialog sprite shows; that sprite is
        // attached first so it draws beneath the buttons and text added after it.
        this.setBackgroundEnabled(false);
        createBackground();
        setUpButtons();
        setUpText();

    }

    private void createBackground() {

        Sprite background = new Sprite(150f, 100f, resourceManager.dialog_background, resourceManager.vbom);
        this.attachChild(background);
    }

    /**
     * Setting up buttons ... if needed
     **/
    private void setUpButtons() {
        if (this.NEEDS_YES_AND_NO) {
            // menu item ids: 0 = yes, 1 = no, 2 = okay
            yes = new ScaleMenuItemDecorator(new SpriteMenuItem(0, resourceManager.yesButton, resourceManager.vbom), 1.2f, 1f);
            no = new ScaleMenuItemDecorator(new SpriteMenuItem(1, resourceManager.noButton, resourceManager.vbom), 1.2f, 1f);
            addMenuItem(yes);
            addMenuItem(no);
            // buildAnimations lays items out with the menu's animator, so the setPosition calls
            // must follow it or that layout would replace the fixed coordinates.
            this.buildAnimations();
            yes.setPosition(230f, 300f);
            no.setPosition(430f, 300f);
            this.setOnMenuItemClickListener(this);
        }

        if (this.NEEDS_OK_BUTTON) {
            okayButton = new ScaleMenuItemDecorator(new SpriteMenuItem(2, resourceManager.okayButton, resourceManager.vbom), 1.2f, 1f);
            addMenuItem(okayButton);
            this.buildAnimations();
            okayButton.setPosition(310f, 300f);
            this.setOnMenuItemClickListener(this);
        }


    }

    public void resetOkayButton() {
        // Needs the okay button built, that is needsOk(true) before setUpDialog.
        okayButton.setPosition(310f, 300f);
    }


    private void setUpText() {
        // The 150 passed here caps how many characters this Text can hold, so longer messages
        // given to setText will not fit.
        messageText = new Text(330, 200, resourceManager.mStrokeFont, "No Text", 150, resourceManager.vbom);
        this.attachChild(messageText);
    }

    /***
     * SETTING IMAGES / TEXT
     ***/

    public void setText(String message) {
        messageText.setText(message); // user messages!
    }

    public void setImage(ITiledTextureRegion region) {
        // Detaches and replaces any attached sprite so only one image sits on the dialog; the new
        // one is placed at (0, 0) and attached last, above the text.
        if (sprite.hasParent()) {
            sprite.detachSelf();
            sprite = null;
            sprite = new TiledSprite(0f, 0f, region, resourceManager.vbom);
            this.attachChild(sprite);
        } else {
            sprite = new TiledSprite(0f, 0f, region, resourceManager.vbom);
            this.attachChild(sprite);
        }
    }

    public void setTextPosition(float x, float y) {
        messageText.setPosition(x, y);
    }

    public void showExitText() {
        this.currentType = DialogType.EXIT;
        // Resets the update flag and switches yes to the exit branch; showUpdateText does not
        // change currentType, so the caller must set UPDATE itself.
        updateShown = false;
        this.setText("Are you sure");
        this.setTextPosition(320f, 200f);


    }

    public void showUpdateText() {
        updateShown = true;
        this.setText("There is an update Available!\nWould you like to download it?");
        this.setTextPosition(230f, 200f);
    }


    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float
            pMenuItemLocalX, float pMenuItemLocalY) {


        switch (pMenuItem.getID()) {
            case 0: // yes
                if (currentType == DialogType.UPDATE) {
                    back();
                    resetButtons();
                } else if (currentType == DialogType.EXIT) {
                    // Plays the touch sound, then System.exit ends the process, so the dialog is
                    // never closed through back().
                    resourceManager.touchSound.play();
                    // Exit here!
                    System.exit(0);

                } else if (currentType == DialogType.LikeUS) {
                    this.launchFacebookPage();
                    back();
                    currentType = DialogType.Blank;
                    resetButtons();

                } else if (currentType == DialogType.GameScene) {
                    // If type matches none of the three, yes closes nothing and still reports the
                    // click handled.
                    if (type == Type.Moves) {
                        SceneManager.getInstance().gameScene.getUnlimited();
                        back();
                        resetButtons();
                    }else if(type == Type.Door){
                        SceneManager.getInstance().gameScene.AllDoors();
                        back();
                        resetButtons();
                    }else if(type == Type.Walk){
                        SceneManager.getInstance().gameScene.walkPowerUp();
                        back();
                        resetButtons();
                    }

                }
                return true;
            case 1: // no
                resourceManager.touchSound.play();
                back();
                resetButtons();
                // A GameScene type survives a no click, so a later yes still grants a power-up;
                // every other type drops back to Blank.
                if (currentType != DialogType.GameScene) {
                    currentType = DialogType.Blank;
                }
                return true;
            case 2: // okay; no need to set current type here
                back();
                resetButtons();
                return true;
            default:
                // Ids other than 0, 1 and 2 are reported as unhandled.
                return false;
        }
    }


    private void launchFacebookPage() {
        String facebookUrl = "http://www.facebook.com/ExampleGamePage";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(facebookUrl));
        // Opens the page in another activity with request code 10, then at once saves the liked
        // flag through the shared editor and commits it.
        resourceManager.activity.startActivityForResult(intent, 10);

        // show that the user has liked the game
        resourceManager.editor.putBoolean("liked", true);
        resourceManager.editor.commit();

    }



    /**
     * Positions the back if translated to use other buttons
     **/
    public void resetButtons() {
        // Every click branch calls this, including okay. The yes and no items exist only after a
        // yesAndNo(true) setup.
        if (yes != null) {
            // Restores the coordinates setUpButtons gave; no is set whenever yes is, since both
            // are built together.
            yes.setPosition(230f, 300f);
            no.setPosition(430f, 300f);
        }
    }

    public void useYesNoButtons() {
        // detach the okay button
        this.detachChild(okayButton);
        // Requires both button sets built at setup; yes and no are re-added only when detached, so
        // repeated calls do not add them twice.
        if (!yes.hasParent()) {
            addMenuItem(yes);
            addMenuItem(no);
        }
    }

    public void useOk() {
        this.detachChild(yes);
        this.detachChild(no);
        if (!okayButton.hasParent()) {
            addMenuItem(okayButton); // show add if !hasParent
        }

    }

}
