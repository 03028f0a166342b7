/*
 * Takes a screenshot of the game surface and turns it into a summary card. captureScreen stores
 * the level, move count and elapsed time, then asks the grabber for the full surface. When the
 * grab arrives, getResizedBitmap shrinks the image, writes the three stats on it and overlays an
 * image from the assets. The result is saved as a JPEG on external storage and wrapped through
 * getAtlasBitmap into a texture and Sprite. attachScreenShot later animates that sprite onto the
 * MenuScene passed to captureScreen, so captureScreen must run first.
 */
package com.elrato.blockswitcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;

public class ScreenCapture extends ScreenGrabber {

	private final SmoothCamera camera = AssetManager.getInstance().camera;
	private final BaseGameActivity activity = AssetManager.getInstance().activity;
	private Bitmap scaledBitmap;
	private Bitmap alphamask;
	private Bitmap finalPicture;
	private MenuScene mScene;
	private ITextureRegion SegmentTextureRegion;
	private Sprite screenShot;
	/**
	 * Stats copied in captureScreen so that getResizedBitmap, called later from the grab callback,
	 * can draw them.
	 */
	private int mMoves;
	private int mElapsedSeconds;
	private int mLevel;

	/**
	 * Does nothing until a grab has produced the sprite. Scale 0.38 replaces the 0.5 set when the
	 * sprite was built. The modifier slides it from y -250 to -80 over half a second at x 490,
	 * tilted 20 degrees.
	 */
	public void attachScreenShot() {
		if (screenShot != null) {

			MoveYModifier mod = new MoveYModifier(0.5f, -250, -80);
			screenShot.registerEntityModifier(mod);
			screenShot.setX(490);
			screenShot.setScale(.38f);
			screenShot.setRotation(20f);
			mScene.attachChild(screenShot);
		}
	}

	public Sprite captureScreen(final MenuScene scene, final int moves,
			final int elapsedSeconds, final int level) {

		mMoves = moves;
		mElapsedSeconds = elapsedSeconds;
		mLevel = level;
		mScene = scene;
		int viewWidth = camera.getSurfaceWidth();
		int viewHeight = camera.getSurfaceHeight();
		int windowWidth = Math.round(viewWidth / 2.0f);
		int windowHeight = Math.round(viewHeight / 2.0f);

		// The whole surface is grabbed. The callbacks run when the grabber delivers the image, not
		// during this call.
		this.grab(0, 0, viewWidth, viewHeight,
				new IScreenGrabberCallback() {

					@Override
					public void onScreenGrabFailed(final Exception pException) {

						// The Toast is posted to the UI thread with runOnUiThread rather than
						// shown from the callback's thread.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(activity, "not taken",
										Toast.LENGTH_SHORT).show();
							}
						});

						Log.e("Screenshot Erro", pException.toString());
					}

					@Override
					public void onScreenGrabbed(final Bitmap pBitmap) {

						// Produces the 600 by 469 card that is both saved and turned into a
						// texture.
						scaledBitmap = getResizedBitmap(pBitmap, 530, 350);

						// Writes the card as a quality-100 JPEG to test.jpg in the external
						// storage root, replacing earlier contents. Any failure here is ignored
						// and the texture is still built.
						try {
							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									bytes);
							File sdCard = Environment
									.getExternalStorageDirectory();
							File dir = new File(sdCard.getAbsolutePath() + "/");
							dir.mkdirs();
							File f = new File(dir, "test.jpg");
							f.createNewFile();// if file already exists will do
												// nothing
							FileOutputStream fo = new FileOutputStream(f);
							fo.write(bytes.toByteArray());
							fo.close();
						} catch (Exception e) {
						}

						// The 430 by 350 atlas is smaller than the 600 by 469 card, so
						// getAtlasBitmap's rectangle shows only the card's top-left 430 by 350
						// pixels.
						BitmapTextureAtlas atlas = new BitmapTextureAtlas(
								activity.getTextureManager(), 430, 350,
								BitmapTextureFormat.RGBA_8888,
								TextureOptions.BILINEAR);

						SegmentTextureRegion = BitmapTextureAtlasTextureRegionFactory
								.createFromSource(atlas, getAtlasBitmap(430,
										350, scaledBitmap), 0, 0);
						atlas.load();
						// Created at (50, 50) at half scale; attachScreenShot later repositions
						// and rescales it.
						screenShot = new Sprite(50, 50, SegmentTextureRegion,
								activity.getVertexBufferObjectManager());
						screenShot.setScale(0.5f);
					}
				});

		// Returns the field as it stands now. The sprite from this grab exists only after
		// onScreenGrabbed runs, so this may be null or an earlier capture.
		return screenShot;

	}

	private IBitmapTextureAtlasSource getAtlasBitmap(final int width,
			final int height, final Bitmap pBitmap) {
		// The empty source fixes the texture size. The decorator then paints pBitmap into it
		// through a clamping shader, so where the bitmap is smaller than width by height its edge
		// pixels are stretched to fill.
		IBitmapTextureAtlasSource baseTexture = new EmptyBitmapTextureAtlasSource(
				width, height);

		return new BaseBitmapTextureAtlasSourceDecorator(
				baseTexture) {
			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				this.mPaint.setAntiAlias(true);
				this.mPaint.setDither(true);

				BitmapShader shader = new BitmapShader(pBitmap,
						Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				this.mPaint.setShader(shader);
				pCanvas.drawRect(0.0f, 0.0f, width, height, this.mPaint);
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				// Copies are not supported; the decorator holds a reference to pBitmap and its
				// size.
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};
	}

	/**
	 * Time example: 75 elapsed seconds format as "1:15". The "m" field wraps at 60 minutes.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

		String level = "Level: " + mLevel;
		SimpleDateFormat df = new SimpleDateFormat("m:ss");
		// elapsed time, so format without the local zone offset
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Seconds are turned into milliseconds for the formatter. For example, 3725 seconds is 62
		// minutes 5 seconds and prints as "2:05".
		String formatted = df.format(mElapsedSeconds * 1000);
		String time = "Time: " + formatted;
		String moves = "Moves: " + mMoves;

		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(0.428f, 0.62f);

		// Size comes from the fixed 0.428 by 0.62 scale in the matrix. A 1280 by 720 grab becomes
		// about 548 by 446, drawn at the card's top-left.
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);

		try {
			// The overlay image is decoded from the assets on every call. On IOException,
			// alphamask keeps whatever it held before.
			alphamask = BitmapFactory.decodeStream(activity.getAssets().open(
					"gfx/Screenshot.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// RGB_565 has no alpha channel, so the card is fully opaque.
		final Bitmap finalPicture = Bitmap.createBitmap(600, 469,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(finalPicture);
		canvas.drawBitmap(resizedBitmap, 0f, 0f, null);

		Paint mPaint = new Paint();

		mPaint.setAntiAlias(true);
		mPaint.setTextSize(30);
		mPaint.setStyle(Paint.Style.FILL);
		Typeface tf = Typeface.create(Typeface.MONOSPACE, Typeface.ITALIC);
		mPaint.setTypeface(tf);
		mPaint.setColor(Color.WHITE);

		// Baselines are 40 apart at y 260, 300 and 340. With a 446-high resized image, they fall
		// on top of the screenshot itself.
		canvas.drawText(level, 20, 260, mPaint);
		canvas.drawText(moves, 20, 300, mPaint);
		canvas.drawText(time, 20, 340, mPaint);

		Paint mPaint3 = new Paint();

		BitmapShader shader2 = new BitmapShader(alphamask,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mPaint3.setShader(shader2);

		// The overlay is drawn last, across 411 by 481 from the origin, so it covers the text and
		// image wherever its pixels are opaque. Because the card is 469 high, the bottom 12 rows
		// of this rectangle are clipped.
		canvas.drawRect(0.0f, 0.0f, 411, 481, mPaint3);

		return finalPicture;
	}

}
