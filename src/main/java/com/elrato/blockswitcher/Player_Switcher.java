/*
 * Prepares one of five shape sprites for display. Each getter recolors its Player from the color
 * last passed to setCurrentColor, centers it inside the shared Rectangle with a per-shape offset,
 * labels it with the shape name as user data and tag 1, and returns it. Getters read mColor at
 * call time, so the color must be set before a getter is called. The Player objects are reused
 * rather than created, so each call changes the same instance that was passed to the constructor.
 */
package com.elrato.blockswitcher;

import android.util.Log;

import org.andengine.entity.primitive.Rectangle;

public class Player_Switcher {
	/**
	 * Starts as "red", so getters called before any setCurrentColor use tile 0. Matching is exact
	 * and case-sensitive. A value outside the four names leaves the sprite's look untouched but
	 * still positions it, and null makes every getter throw NullPointerException.
	 */
	String mColor = "red";
	Player player;
	Player square_player;
	Player circle_player;
	Player rect_player;
	Player triangle_player;
	Player pentagon_player;
	/**
	 * Bounds used for centering. Getters read only its width and height, so shapes are placed
	 * relative to its own origin, not to the scene.
	 */
	Rectangle rectangle;

	Player_Switcher(Player square, Player circle, Player rect,
			Player triangle, Player pentagon, Rectangle rectang) {
		square_player = square;
		circle_player = circle;
		rect_player = rect;
		triangle_player = triangle;
		pentagon_player = pentagon;
		rectangle = rectang;
	}

	public Player getPentagon() {
		// Red, yellow and blue pick tile indices 0, 6 and 18, while green goes through changeColor
		// instead of a tile index.
		if (mColor.equals("red")) {
			pentagon_player.setCurrentTileIndex(0);
			Log.e("Red", "Shape color changed");
		} else if (mColor.equals("yellow")) {
			pentagon_player.setCurrentTileIndex(6);
			Log.e("Yello", "Shape Color changed");
		} else if (mColor.equals("green")) {
			pentagon_player.changeColor("green");
			Log.e("Green", "Shape color changed");
		} else if (mColor.equals("blue")) {
			pentagon_player.setCurrentTileIndex(18);
			Log.e("Blue", "Shape color changed");
		}
		// Centers the shape, then shifts it 8 to the left. For example, a 200 by 100 rectangle and
		// a 40 by 40 pentagon give (100-20-8, 50-20) = (72, 30). The pentagon gets no y offset,
		// unlike the other four shapes.
		float playerX = rectangle.getWidth() / 2;
		float playerY = rectangle.getHeight() / 2;
		playerX -= pentagon_player.getWidth() / 2;
		playerY -= pentagon_player.getHeight() / 2;
		playerX -= 8;
		pentagon_player.setPosition(playerX, playerY);
		pentagon_player.setUserData("pentagon");
		// Tag 1 is shared by all five shapes, so only the user data string tells them apart.
		pentagon_player.setTag(1);
		return pentagon_player;

	}

	public Player getCircle() {
		if (mColor.equals("red")) {
			circle_player.setCurrentTileIndex(0);
			Log.e("Red", "Shape color changed");
		} else if (mColor.equals("yellow")) {
			circle_player.setCurrentTileIndex(6);
			Log.e("Yello", "Shape Color changed");
		} else if (mColor.equals("green")) {
			circle_player.changeColor("green");
			Log.e("Green", "Shape color changed");
		} else if (mColor.equals("blue")) {
			circle_player.setCurrentTileIndex(18);
			Log.e("Blue", "Shape color changed");
		}
		float playerX = rectangle.getWidth() / 2;
		float playerY = rectangle.getHeight() / 2;
		playerX -= circle_player.getWidth() / 2;
		playerY -= circle_player.getHeight() / 2;
		playerX -= 8;
		// Adds 7 to y after centering, the same shift as the rectangle and square.
		playerY += 7;
		circle_player.setPosition(playerX, playerY);
		circle_player.setUserData("circle");
		circle_player.setTag(1);
		return circle_player;

	}

	public Player getRect() {
		if (mColor.equals("red")) {
			rect_player.setCurrentTileIndex(0);
			Log.e("Red", "Shape color changed");
		} else if (mColor.equals("yellow")) {
			rect_player.setCurrentTileIndex(6);
			Log.e("Yello", "Shape Color changed");
		} else if (mColor.equals("green")) {
			rect_player.changeColor("green");
			Log.e("Green", "Shape color changed");
		} else if (mColor.equals("blue")) {
			rect_player.setCurrentTileIndex(18);
			Log.e("Blue", "Shape color changed");
		}
		float playerX = rectangle.getWidth() / 2;
		float playerY = rectangle.getHeight() / 2;
		playerX -= rect_player.getWidth() / 2;
		playerY -= rect_player.getHeight() / 2;
		playerX -= 8;
		playerY += 7;
		rect_player.setPosition(playerX, playerY);
		rect_player.setUserData("rectangle");
		rect_player.setTag(1);
		return rect_player;

	}

	public Player getTriangle() {
		if (mColor.equals("red")) {
			triangle_player.setCurrentTileIndex(0);
			Log.e("Red", "Shape color changed");
		} else if (mColor.equals("yellow")) {
			triangle_player.setCurrentTileIndex(6);
			Log.e("Yello", "Shape Color changed");
		} else if (mColor.equals("green")) {
			triangle_player.changeColor("green");
			Log.e("Green", "Shape color changed");
		} else if (mColor.equals("blue")) {
			triangle_player.setCurrentTileIndex(18);
			Log.e("Blue", "Shape color changed");
		}
		float playerX = rectangle.getWidth() / 2;
		float playerY = rectangle.getHeight() / 2;
		playerX -= triangle_player.getWidth() / 2;
		playerY -= triangle_player.getHeight() / 2;
		playerX -= 8;
		// Subtracts 5 where the circle, rectangle and square add 7, making this the only shape
		// shifted the other way on y.
		playerY -= 5;
		triangle_player.setPosition(playerX, playerY);
		triangle_player.setUserData("triangle");
		triangle_player.setTag(1);
		return triangle_player;

	}

	public Player getSquare() {
		if (mColor.equals("red")) {
			square_player.setCurrentTileIndex(0);
			Log.e("Red", "Shape color changed");
		} else if (mColor.equals("yellow")) {
			square_player.setCurrentTileIndex(6);
			Log.e("Yello", "Shape Color changed");
		} else if (mColor.equals("green")) {
			square_player.changeColor("green");
			Log.e("Green", "Shape color changed");
		} else if (mColor.equals("blue")) {
			square_player.setCurrentTileIndex(18);
			Log.e("Blue", "Shape color changed");
		}
		float playerX = rectangle.getWidth() / 2;
		float playerY = rectangle.getHeight() / 2;
		playerX -= square_player.getWidth() / 2;
		playerY -= square_player.getHeight() / 2;
		playerX -= 8;
		playerY += 7;
		square_player.setPosition(playerX, playerY);
		square_player.setUserData("square");
		square_player.setTag(1);
		return square_player;

	}

	/**
	 * Only stores the name. No sprite changes until the next getter call reads it.
	 */
	public void setCurrentColor(String color) {
		mColor = color;
		Log.e("Color set", color);

	}

}
