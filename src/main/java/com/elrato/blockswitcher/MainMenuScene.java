/*
 * Main menu scene kept as one shared instance. createScene turns on the ad, loads the dialog
 * textures, sets a sprite background and builds a MenuScene child of five sprite buttons. Button
 * clicks come back to onMenuItemClicked, which opens level selection, the how-to-play scene, an
 * options overlay or a like-us dialog. One Tutorial_Dialog is reused for the exit prompt, the
 * like-us text and the update text, and its currentType decides what the back key does.
 * createScene must run before any back press or dialog call, because dialog and menuChildScene are
 * only created on that path.
 */
package com.elrato.blockswitcher;

import android.util.Log;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {
	
	/**
	 * Item IDs matched in onMenuItemClicked. FB_SIGN_IN and FB_INVITE_FRIENDS have no case there,
	 * so clicks on those items fall to default and return false. store is never added to the menu.
	 */
	private  final int MENU_PLAY = 0;
	private final int FB_SIGN_IN = 1;
	private final int FB_INVITE_FRIENDS = 2;
	private final int how_to_play = 3;
	private final int likeUs = 4;
	private final int store = 5;
	private final int options = 6;
	
	
	public Tutorial_Dialog dialog;
	private boolean IS_SOCIAL;
	private static final MainMenuScene INSTANCE = new MainMenuScene();
	private MenuScene menuChildScene;
	

	private OptionsMenu optionsScene;
	/**
	 * Set by setOptionsScene and cleared by onBackKeyPressed. While it is true, the back key
	 * closes the options overlay and leaves the dialog alone.
	 */
	private boolean optionsShown;
	private boolean updateShown;
	
	
	@Override
	public void createScene(){
		resourcesManager.activity.setAdVisibile(true);
		resourcesManager.loadDialogTextures();
		createBackground();
		createMenuChildScene();
	}

	@Override
	public void onBackKeyPressed(){
		// The options check comes first. setOptionsScene replaced the menu as this scene's only
		// child scene, so after back() drops the options scene the menu must be set as the child
		// again.
		if(optionsShown){
			optionsShown = false;
			optionsScene.back();
			optionsScene.unloadOptions();
			back();
			setChildScene(menuChildScene,false,true,true);
		}
		else
		if(dialog.currentType == Tutorial_Dialog.DialogType.Blank){
			dialog.showExitText();
			menuChildScene.setChildScene(dialog);
		}
		else if(menuChildScene.hasChildScene() && dialog.currentType == Tutorial_Dialog.DialogType.UPDATE){
			// the update dialog stays open on back
		}
		else{
			dialog.back();
		}
		
	}
	
	@Override
	public void disposeScene(){
		
	}
	
	// set the menu background
		private void createBackground(){
			final Sprite background=new Sprite(0, 0, resourcesManager.background, vbom);
			this.setBackground(new SpriteBackground(background));
	}
		/**
		 * Rebuilds the menu so the second slot follows the current IS_SOCIAL preference. It also
		 * runs setUpDialog again, which replaces dialog with a new instance.
		 */
		public void refreshMainMenu(){
			detachChild(menuChildScene);
			menuChildScene.clearMenuItems();
			menuChildScene=null;
			
			createMenuChildScene();
		}
		//sets up the menu items, images and placement
		
		private void createMenuChildScene(){
			menuChildScene=new MenuScene(camera);
			// Shifts the whole menu 250 units to the right.
			menuChildScene.setPosition(250,0);
			
			final IMenuItem playMenuItem=new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY,resourcesManager.play, vbom),1.2f,1);
			final IMenuItem signInOnFBMenuItem;
			// When the stored flag is false or absent, the second slot shows the sign-in item.
			// Otherwise the welcome text is attached and the share item takes the slot.
			IS_SOCIAL = resourcesManager.preference.getBoolean("IS_SOCIAL", false);
			if(!IS_SOCIAL){
				signInOnFBMenuItem=new ScaleMenuItemDecorator(new SpriteMenuItem(FB_SIGN_IN,resourcesManager.sign_in_FB, vbom),1.2f,1);
				Log.e("False", "False");
			}			
			else{
				attachUserName();
				signInOnFBMenuItem =new ScaleMenuItemDecorator(new SpriteMenuItem(FB_INVITE_FRIENDS,resourcesManager.share, vbom),1.2f,1);
			}
			
			final IMenuItem likeUsMenuItem=new ScaleMenuItemDecorator(new SpriteMenuItem(likeUs,resourcesManager.likeUs, vbom),1.2f,1);
			final IMenuItem howToPlayMenuItem=new ScaleMenuItemDecorator(new SpriteMenuItem(how_to_play,resourcesManager.howToPlay, vbom),1.2f,1);
			final IMenuItem optionsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(options,resourcesManager.options,vbom),1.2f,1f);
			
			menuChildScene.addMenuItem(playMenuItem);
			menuChildScene.addMenuItem(signInOnFBMenuItem);
			menuChildScene.addMenuItem(likeUsMenuItem);
			menuChildScene.addMenuItem(howToPlayMenuItem);
			menuChildScene.addMenuItem(optionsMenuItem);
			
			// buildAnimations lays the items out first, and the setPosition calls below run after
			// it so that they override that layout.
			menuChildScene.buildAnimations();
			
			// Turns off the menu's own background so the sprite background of this scene stays
			// visible behind the items.
			menuChildScene.setBackgroundEnabled(false);
			
			// Each item's Y is chained from the item above. The play item moves down 40, and the
			// second item sits at play Y plus play height minus 10. Each of the last three sits at
			// the Y of the item above plus its height, with 5 more for the how-to-play and options
			// items.
			playMenuItem.setPosition(playMenuItem.getX(),playMenuItem.getY()+40);
			signInOnFBMenuItem.setPosition(signInOnFBMenuItem.getX()+15,playMenuItem.getY()+playMenuItem.getHeight()-10);
			likeUsMenuItem.setPosition(likeUsMenuItem.getX(),signInOnFBMenuItem.getY()+signInOnFBMenuItem.getHeight());
			howToPlayMenuItem.setPosition(howToPlayMenuItem.getX()+25,likeUsMenuItem.getY()+likeUsMenuItem.getHeight()+5);
			optionsMenuItem.setPosition(optionsMenuItem.getX(), 	howToPlayMenuItem.getY()+howToPlayMenuItem.getHeight()+5);
			
			//setting the on click listener for them
			menuChildScene.setOnMenuItemClickListener(this);
			
			setChildScene(menuChildScene);
			
			setUpDialog();
		}
		
		private void attachUserName(){
			// With no stored name the text reads just "Welcome ".
			String name = resourcesManager.preference.getString("user_name", "");
			resourcesManager.username = new Text(10,35,resourcesManager.font,"Welcome "+name,vbom);
			attachChild(resourcesManager.username);
		}
		
		
		//touch listener for the main menu which will take us to 
		//different scenes depending on the button touched
	    @Override
	    public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
	        // Each handled case plays the touch sound before it acts, then returns true.
	        switch(pMenuItem.getID()) {
	            case MENU_PLAY:
	            	//enter the level selection scene
	            	resourcesManager.touchSound.play();
	            	SceneManager.getInstance().loadLevelSelectionTextures();
	                return true;
	            case likeUs:
	            	resourcesManager.touchSound.play();
	            	showLikeUsDialog();
	            	return true;
	            case how_to_play:
	            	resourcesManager.touchSound.play();
	            	SceneManager.getInstance().loadHowToPlayScene();
	            	return true;
	            case options:
	            	resourcesManager.touchSound.play();
	            	setOptionsScene();
	            	return true;
	            default:
	                return false;
	        }
	    }
	    private void setUpDialog(){
	    	 // Each call builds a fresh dialog, and any dialog built earlier is no longer held by
	    	 // this field.
	    	 dialog = new Tutorial_Dialog(camera);
	    	 dialog.yesAndNo(true);
	    	 dialog.setCamera(camera);
	    	 dialog.setUpDialog();
	    	 dialog.setText("Are you Sure?");
	    }
	    public void showLikeUsDialog(){
	    	dialog.setText(
	    			"Like us on Facebook to get " +
	    			"\nupdates on new levels " +
	    			"\nand game news! You also get a"+
	    			"\nbonus level for liking us");
	    	dialog.currentType = Tutorial_Dialog.DialogType.LikeUS;
	    	
	    	dialog.setTextPosition(220, 150);
	    	
	    	// This method can also be called while level selection is the current scene, so the
	    	// dialog is attached there in that case. Otherwise it opens over the menu.
	    	if(SceneManager.getInstance().currentSceneType == SceneManager.SceneType.SCENE_SELECTION){
	    		SceneManager.getInstance().levelSelectionScene.setChildScene(dialog,false,true,true);
	    	}else{
	    		menuChildScene.setChildScene(dialog,
	    			false, true, true);
	    	}
	    }
	    public void showUpdateDialog(){
	    	dialog.showUpdateText();
	    	
	    	menuChildScene.setChildScene(dialog,
	    			false, true, true);
	    	
	    	Log.e("Dialog","Showed");
	    	
	    	// Setting UPDATE makes onBackKeyPressed leave this dialog open while the menu has a
	    	// child scene.
	    	dialog.currentType = Tutorial_Dialog.DialogType.UPDATE;
	    	
	    	
	    }
	    
		@Override
		public SceneManager.SceneType getSceneType() {
			return SceneManager.SceneType.SCENE_MENU;
		}
		public static MainMenuScene getInstance() {
			return INSTANCE;
		}
		//open the options Menu
		private void setOptionsScene(){
			// A new OptionsMenu is built each time the overlay opens, and unloadOptions releases
			// its textures when back closes it.
			optionsShown = true;
			optionsScene = new OptionsMenu();
			optionsScene.createOptionsMenu();
			setChildScene(optionsScene,false,true,true);
		}
	
		
}
