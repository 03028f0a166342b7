/*
 * Overlay scene with two toggle buttons, for sound effects and for music, backed by the "sound"
 * and "music" boolean preferences, which default to true. createOptionsMenu loads the textures,
 * then attaches the background and the buttons. unloadOptions releases the textures, clears the
 * touch areas and detaches everything, so the owner calls it when closing the overlay. A tap
 * scales a button to 1.2 on touch down and back to 1.0 on touch up. On touch up it also swaps the
 * button's tile, flips the stored preference and applies the matching volumes.
 */
package com.elrato.blockswitcher;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class OptionsMenu extends Scene {
	
	private final AssetManager resourceManager = AssetManager.getInstance();
	
	private TiledSprite soundFXButton;
	private TiledSprite musicFXButton;
	
	/**
	 * These mirror the preferences. Each toggle rereads the preference before flipping it, so the
	 * stored value wins if the two differ.
	 */
	public boolean soundOn;
	public boolean musicOn;
	
	public void unloadOptions(){
		resourceManager.unloadOptionsTextures();
		
		this.clearTouchAreas();
		this.detachChildren();
	}
	
	public void createOptionsMenu(){
		
		resourceManager.createOptionTextures();
		setbackground();
		createButtons();
	}
	
	/**
	 * Besides attaching the panel at (50, 50), this loads soundOn and musicOn, and createButtons
	 * reads them again later.
	 */
	private void  setbackground(){
		Sprite background = new Sprite(50, 50 ,resourceManager.optionsBackground,resourceManager.vbom);
		
		this.attachChild(background);
		soundOn =  AssetManager.getInstance().preference.getBoolean("sound", true);
		musicOn =  AssetManager.getInstance().preference.getBoolean("music", true);
	}
	private void createButtons(){
		soundFXButton = new TiledSprite(0,0,resourceManager.soundFXButton, resourceManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Down and up are handled separately so the button stays enlarged for as long as
				// the finger is held on it.
				if (pSceneTouchEvent.isActionDown())
				{
					setScale(1.2f);
				}
				else if (pSceneTouchEvent.isActionUp())
				{
					setScale(1.0f);
					// The tile is chosen from the state before the toggle. For example, with sound
					// on the button shows tile 1, a tap sets tile 0, and updateSound then stores
					// false.
					if(soundOn)
						this.setCurrentTileIndex(0);
					else
						this.setCurrentTileIndex(1);
					updateSound();
				}
				
				// Returning false leaves the touch event unconsumed.
				return false;
			}
			
		};
		musicFXButton = new TiledSprite(0,0,resourceManager.musicFXbutton, resourceManager.vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionDown())
				{
					setScale(1.2f);
				}
				else if (pSceneTouchEvent.isActionUp())
				{
					setScale(1.0f);
					if(musicOn)
						this.setCurrentTileIndex(0);
					else
						this.setCurrentTileIndex(1);
					updateMusic();
				}
				
				return false;
			}
			
		};
		// These starting tiles are overwritten a few lines below once the preferences have been
		// read.
		soundFXButton.setCurrentTileIndex(1);
		musicFXButton.setCurrentTileIndex(1);
		
		attachChild(soundFXButton);
		attachChild(musicFXButton);
		
		registerTouchArea(soundFXButton);
		registerTouchArea(musicFXButton);
		
		soundOn =  AssetManager.getInstance().preference.getBoolean("sound", true);
		musicOn =  AssetManager.getInstance().preference.getBoolean("music", true);
		
		// An enabled setting shows tile 1 and a disabled one shows tile 0, the same rule the touch
		// handlers follow.
		if(soundOn)
			soundFXButton.setCurrentTileIndex(1);
		else
			soundFXButton.setCurrentTileIndex(0);
		
		if(musicOn)
			musicFXButton.setCurrentTileIndex(1);
		else
			musicFXButton.setCurrentTileIndex(0);
				
		soundFXButton.setPosition(300,180);
		musicFXButton.setPosition(300,250);
		
		// Keeps the parent scene visible around the options panel.
		this.setBackgroundEnabled(false);
	}
	
	private void updateSound(){
		
		// Flips the stored value: true becomes false, and false or absent handling falls to the
		// default of true, which mutes.
		soundOn = AssetManager.getInstance().preference.getBoolean("sound", true);
		if(soundOn){
			soundOn = false;
			resourceManager.editor.putBoolean("sound", soundOn);
			resourceManager.editor.commit();
			// Muting sets the volumes to 0 and does not stop any sound.
			resourceManager.touchSound.setVolume(0f);
			
			// The level sounds are only touched when switchTouched is loaded. The other eight have
			// no null check of their own, so they must be loaded along with it.
			if(resourceManager.switchTouched != null){
				resourceManager.switchTouched.setVolume(0f);
				resourceManager.door_open.setVolume(0f);
				resourceManager.door_close.setVolume(0f);
				resourceManager.switchShapesSound.setVolume(0f);
				resourceManager.levelCompletesound.setVolume(0f);
				resourceManager.levelFailedSound.setVolume(0f);
				resourceManager.playerShockedSound.setVolume(0f);
				resourceManager.colorChangeSound.setVolume(0f);
				resourceManager.collectCoin.setVolume(0f);
			}
				
		}
		else{
			soundOn = true;
			AssetManager.getInstance().editor.putBoolean("sound", soundOn);
			AssetManager.getInstance().editor.commit();
			// Unmuting restores a fixed volume for each sound, for example 0.4 for touchSound and
			// 1 for collectCoin.
			AssetManager.getInstance().touchSound.setVolume(0.4f);
			
			if(resourceManager.switchTouched != null){
				resourceManager.switchTouched.setVolume(0.2f);
				resourceManager.door_open.setVolume(0.5f);
				resourceManager.door_close.setVolume(0.5f);
				resourceManager.switchShapesSound.setVolume(0.2f);
				resourceManager.levelCompletesound.setVolume(0.5f);
				resourceManager.levelFailedSound.setVolume(0.5f);
				resourceManager.playerShockedSound.setVolume(0.3f);
				resourceManager.colorChangeSound.setVolume(0.3f);
				resourceManager.collectCoin.setVolume(1f);
				// The touch sound is replayed as feedback only when the level sounds are loaded.
				AssetManager.getInstance().touchSound.play();
			}
					
			
		}
	}
	private void updateMusic(){
		
		// Works the same way as updateSound: the preference is read, flipped and committed before
		// the volume changes.
		musicOn = AssetManager.getInstance().preference.getBoolean("music",true);
		if(musicOn){
			musicOn = false;
			AssetManager.getInstance().editor.putBoolean("music", musicOn);
			AssetManager.getInstance().editor.commit();
			// Muting only sets the theme volume to 0, so the music keeps playing silently.
			// Unmuting restores 0.4 and calls play().
			AssetManager.getInstance().ThemeMusic.setVolume(0f);
		}
		else{
			musicOn = true;
			AssetManager.getInstance().editor.putBoolean("music", musicOn);
			AssetManager.getInstance().editor.commit();
			AssetManager.getInstance().ThemeMusic.setVolume(0.4f);
			AssetManager.getInstance().ThemeMusic.play();
		}
		
	}
	
}
