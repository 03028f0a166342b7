/*
 * Animated player sprite. It keeps a looping scale breathing effect, a timer that replays
 * ear-blink frames, and four reusable one-tile move modifiers that set moveable back to true when
 * they finish. The color is held in the static mColor, which is shared by every Player, and it
 * selects the tile frames that changeColor, the turn methods and blink use. The blink direction is
 * read from the entity tag (1 or 2), and getCurrentShape returns the user data.
 */
package com.elrato.blockswitcher;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

// Class for the player
public class Player extends AnimatedSprite {
	
	/**
	 * Static, so a color set on one Player applies to all of them and persists after the instance
	 * is gone.
	 */
	public static String mColor = "red";
	
	IEntityModifier jumpDown;
	IEntityModifier jumpUp;
	IEntityModifier moveLeft;
	IEntityModifier moveRight;
	IEntityModifier moveDown;
	IEntityModifier moveUp;
	
	/**
	 * Distance of one move; every move modifier shifts the sprite by this amount on one axis.
	 */
	int tileSize = 80;
	/**
	 * Set back to true only inside the move modifiers' finish callbacks; nothing in this class
	 * sets it to false.
	 */
	boolean moveable = true;
	
	IEntityModifier inhale;
	IEntityModifier exhale;
	
	Player(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,Scene scene) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		// Registers the blink timer with an interval of 3, before any modifiers are built.
		blink(3);
		
		//each move shifts the player by one tile and makes it
		//moveable again once the modifier has finished
		moveUp = new MoveByModifier(0.6f,0,(0 - tileSize)){
			@Override
			protected void onModifierFinished(IEntity pItem) {
			   moveable = true;

				pItem.unregisterEntityModifier(this);
				this.reset();
			}

		};
		moveRight = new  MoveByModifier(0.6f,tileSize,0){
			@Override
			protected void onModifierFinished(IEntity pItem) {
			   moveable = true;

				pItem.unregisterEntityModifier(this);
				this.reset();
			}

		};
		moveDown = new MoveByModifier(0.6f,0,tileSize){
			@Override
			protected void onModifierFinished(IEntity pItem) {
			   moveable = true;

				pItem.unregisterEntityModifier(this);
				this.reset();
			}

		};
		moveLeft = new MoveByModifier(0.6f,(0 - tileSize),0){
			@Override
			protected void onModifierFinished(IEntity pItem) {
			   moveable = true;
			
				pItem.unregisterEntityModifier(this);
				this.reset();//remove the modifierso you can use it again
			}

		};
		
		// inhale shrinks the sprite to 0.95 over 1.5 s and exhale restores it, so one full breath
		// takes 3 s.
		inhale = new ScaleModifier(1.5f, 1.0f, 0.95f);
		exhale = new ScaleModifier(1.5f, 0.95f, 1.0f);
		
		breathe();
	}
	
	public void breathe(){
		// The inhale and exhale pair is wrapped in a LoopEntityModifier so the breath repeats.
		SequenceEntityModifier sMod = new SequenceEntityModifier(inhale,exhale);
		LoopEntityModifier lMod = new LoopEntityModifier(sMod);
		registerEntityModifier(lMod);
	}

	public boolean isMoveable(){
		return moveable;
	}
	private String shape;
	
	/**
	 * blink's onTick casts this same user data to String, so the user data must be a String or
	 * null.
	 */
	public Object getCurrentShape(){
		return getUserData();
	}
	
	//method that will be used to blink player ears
	public void blink(float interval){
		
		// On each tick the frame pair is chosen by mColor and the tag. Tag 1 plays base+1 then
		// base, and tag 2 plays base+2 then base+3, with the base at 0, 6, 12 or 18 as changeColor
		// sets it. For example, green with tag 2 plays 14 then 15 for 100 ms each with a loop
		// count of 0. Any other tag or color plays nothing.
		Timer timer = new Timer(interval, new Timer.ITimerCallback(){

			@Override
			public void onTick() {
				
				shape =(String) getUserData();
				
				int direction = getTag();
				
				if(mColor.equals("red")){
				if(direction == 1){
					 animate(new long[]{100,100}, new int[]{1,0},0);
				}
				else if(direction == 2){
					 animate(new long[]{100,100}, new int[]{2,3},0);
				}
				}else if(mColor.equals("green")){
					if(direction == 1){
						 animate(new long[]{100,100}, new int[]{13,12},0);
					}
					else if(direction == 2){
						 animate(new long[]{100,100}, new int[]{14,15},0);
					}
				}else if(mColor.equals("blue")){
					if(direction == 1){
						 animate(new long[]{100,100}, new int[]{19,18},0);
					}
					else if(direction == 2){
						 animate(new long[]{100,100}, new int[]{20,21},0);
					}
				}else if(mColor.equals("yellow")){
					if(direction == 1){
						 animate(new long[]{100,100}, new int[]{7,6},0);
					}
					else if(direction == 2){
						 animate(new long[]{100,100}, new int[]{8,9},0);
					}
				}
				
			}
			
		});
		registerUpdateHandler(timer);
		
	}
	
	//player has touched a given color Tile apply the color 
	public void changeColor(String color){
		
		// An unrecognised color string is still stored in mColor, but the frame is left unchanged.
		mColor = color;
		
		if(color.equals("red")){
			setCurrentTileIndex(0);
		}else if(color.equals("yellow")){
			setCurrentTileIndex(6);
		}else if(color.equals("green")){
			setCurrentTileIndex(12);
		}else if(color.equals("blue")){
			setCurrentTileIndex(18);
		}
	}
	
	/**
	 * Shows the base frame of the current color plus 3, for example 3 for red and 21 for blue.
	 */
	public void turnRight(){
		if(mColor.equals("red")){
			setCurrentTileIndex(3);
		}else if(mColor.equals("green")){
			setCurrentTileIndex(15);
		}else if(mColor.equals("blue")){
			setCurrentTileIndex(21);
		}else if(mColor.equals("yellow")){
			setCurrentTileIndex(9);
		}
	}
	public void turnLeft(){
		if(mColor.equals("red")){
			setCurrentTileIndex(0);
		}else if(mColor.equals("green")){
			setCurrentTileIndex(12);
		}else if(mColor.equals("blue")){
			setCurrentTileIndex(18);
		}else if(mColor.equals("yellow")){
			setCurrentTileIndex(6);
		}
	}
	/**
	 * Shows the base frame of the current color plus 4, for example 22 for blue.
	 */
	public void turnUp(){
		if(mColor.equals("red")){
			setCurrentTileIndex(4);
		}else if(mColor.equals("green")){
			setCurrentTileIndex(16);
		}else if(mColor.equals("blue")){
			setCurrentTileIndex(22);
		}
	}
	public void turnDown(){
		if(mColor.equals("red")){
			setCurrentTileIndex(0);
		}else if(mColor.equals("green")){
			setCurrentTileIndex(12);
		}else if(mColor.equals("blue")){
			setCurrentTileIndex(18);
		}
	}
	
	public void teleport(){
		IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
		};
		// Fades the sprite to transparent over 2 s. Both listener callbacks are empty, so nothing
		// runs when the fade ends and the sprite stays attached.
		FadeOutModifier mod = new FadeOutModifier(2.0f,listener);
		
		registerEntityModifier(mod);
	}
	
	//will shake the image left to right indicating
	//player can't go in the specified direction
	//used with rotation modifier
	public void cantGoThere(){
		// Each step starts where the one before ends. From rotation 0 the steps run 0→20, 20→−20,
		// then −20→0, for 0.6 s in all.
		RotationModifier mod1 = new RotationModifier(0.2f,this.getRotation(),this.getRotation()+20);
		RotationModifier mod2 = new RotationModifier(0.2f,this.getRotation()+20,this.getRotation() -20);
		RotationModifier mod3 = new RotationModifier(0.2f,this.getRotation() -20,0);
		SequenceEntityModifier sMod = new SequenceEntityModifier(mod1,mod2,mod3);
		
		registerEntityModifier(sMod);
	}
}
