package com.elrato.blockswitcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The game's host: starts GameActivity in Robolectric and plays it as a person would, from lines
 * on standard input (see README). The tests drive the game through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayHost {

	static final float SCREEN_WIDTH = 800, SCREEN_HEIGHT = 480;

	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	private PrintStream out = System.out;
	/** Every activity the game started, in order. */
	final List<Intent> started = new ArrayList<>();

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(PlayHost.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		start();
		report();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			try {
				switch (w[0]) {
				case "tap": tap(f(w[1]), f(w[2])); break;
				case "swipe": swipe(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
				case "back": back(); break;
				case "wait": waitSeconds(f(w[1])); break;
				case "pause": leave(); break;
				case "resume": comeBack(); break;
				case "look": look(); break;
				case "pref": pref(w[1], w[2]); break;
				case "quit": return;
				case "": continue;
				default: out.println("? tap X Y | swipe X1 Y1 X2 Y2 | back | wait S | pause | resume | look | pref NAME VALUE | quit"); continue;
				}
			} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
				out.println("? " + line);
				continue;
			}
			report();
		}
	}

	/** Writes a value (a whole number, true or false) into the game's stored preferences. */
	private void pref(String name, String value) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("level_completion", 0).edit();
		if (value.equals("true") || value.equals("false")) {
			editor.putBoolean(name, Boolean.parseBoolean(value));
		} else {
			editor.putInt(name, Integer.parseInt(value));
		}
		editor.commit();
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private static boolean startedBefore;

	/** Starts the activity and lets its view be laid out, so that the game creates itself. */
	protected void start() throws Exception {
		if (startedBefore) {
			resetGameState();
		}
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		if (startedBefore) {
			set(SceneManager.getInstance(), "engine", activity.getEngine());
		}
		startedBefore = true;
		controller.windowFocusChanged(true);
		idle(0.05f);
	}

	/**
	 * The game keeps its state in singletons that live as long as the process. The tests start the
	 * activity several times in one process, so each later start gets them as a new process would.
	 */
	private static void resetGameState() throws Exception {
		SceneManager manager = SceneManager.getInstance();
		for (String name : new String[] { "menuScene", "levelSelectionScene", "gameScene", "howToPlay" }) {
			set(manager, name, null);
		}
		manager.currentSceneType = SceneManager.SceneType.SCENE_SPLASH;
		Player.mColor = "red";
	}

	private static void set(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	protected Engine engine() {
		return activity.getEngine();
	}

	/** Plays the game forward by the given seconds of game time. */
	protected void idle(float seconds) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
		handOnStartedActivities();
	}

	protected void waitSeconds(float seconds) throws Exception {
		idle(seconds);
	}

	private RenderSurfaceView surface() {
		return findView((ViewGroup) activity.getWindow().getDecorView(), RenderSurfaceView.class);
	}

	private static <T extends View> T findView(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof ViewGroup) {
				T found = findView((ViewGroup) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	void touch(int action, float x, float y) {
		View view = surface();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / SCREEN_WIDTH,
				y * view.getHeight() / SCREEN_HEIGHT, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger down and up at a point of the 800 x 480 screen. */
	protected void tap(float x, float y) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(0.05f);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.05f);
	}

	protected void swipe(float x1, float y1, float x2, float y2) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			idle(0.02f);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(0.05f);
	}

	protected void back() throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0.05f);
	}

	/** The person leaves the game (home button, another app). */
	protected void leave() throws Exception {
		controller.windowFocusChanged(false);
		controller.pause().stop();
		idle(0.05f);
	}

	protected void comeBack() throws Exception {
		controller.restart().resume();
		controller.windowFocusChanged(true);
		idle(0.05f);
	}

	/**
	 * Another activity the game started (a page to like, a share sheet) is shown to the person, who
	 * comes straight back; a result, if one was asked for, is cancelled.
	 */
	private void handOnStartedActivities() throws Exception {
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult forResult;
		while ((forResult = shadow.getNextStartedActivityForResult()) != null) {
			Intent intent = forResult.intent;
			started.add(intent);
			out.println("started: " + describe(intent));
			controller.windowFocusChanged(false);
			controller.pause().stop();
			if (forResult.requestCode >= 0) {
				shadow.receiveResult(intent, Activity.RESULT_CANCELED, null);
			}
			controller.restart().resume();
			controller.windowFocusChanged(true);
		}
	}

	static String describe(Intent intent) {
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		String text = intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
				+ (intent.getType() != null ? " " + intent.getType() : "");
		return inner != null ? text + " (" + describe(inner) + ")" : text;
	}

	protected void report() {
		StringBuilder line = new StringBuilder("scene: " + SceneManager.getInstance().getCurrentSceneType());
		Scene scene = engine().getScene();
		for (Scene child = scene == null ? null : scene.getChildScene(); child != null; child = child.getChildScene()) {
			line.append(" > ").append(name(child));
		}
		out.println(line);
	}

	private static String name(Object o) {
		Class<?> type = o.getClass();
		while (type.isAnonymousClass()) {
			type = type.getSuperclass();
		}
		if (o instanceof Tutorial_Dialog) {
			return type.getSimpleName() + "(" + ((Tutorial_Dialog) o).currentType + ")";
		}
		return type.getSimpleName();
	}

	/** One text or sprite on screen: its picture's name (or its text), where and how it shows. */
	static class Seen {
		final String kind, name;
		final int tile;
		final float x, y, width, height, alpha;

		Seen(String kind, String name, int tile, float[] bounds, float alpha) {
			this.kind = kind;
			this.name = name;
			this.tile = tile;
			this.x = bounds[0];
			this.y = bounds[1];
			this.width = bounds[2] - bounds[0];
			this.height = bounds[3] - bounds[1];
			this.alpha = alpha;
		}

		@Override
		public String toString() {
			String what = kind.equals("text") ? "text \"" + name.replace("\n", "\\n") + "\"" : kind + " " + name + (tile >= 0 ? "#" + tile : "");
			return String.format(Locale.ROOT, "%s at %.0f,%.0f size %.0fx%.0f alpha %.2f", what, x, y, width, height, alpha);
		}
	}

	/** Prints every text and sprite on screen, and whether the ad banner is shown. */
	protected void look() {
		for (Seen seen : onScreen()) {
			out.println("  " + seen);
		}
		out.println("banner: " + (bannerShown() ? "shown" : "hidden"));
	}

	protected boolean bannerShown() {
		AppLovinAdView banner = findView((ViewGroup) activity.getWindow().getDecorView(), AppLovinAdView.class);
		return banner != null && banner.getVisibility() == View.VISIBLE;
	}

	/** Every visible text and sprite that lies on the screen, back to front, in screen coordinates. */
	protected List<Seen> onScreen() {
		List<Seen> seen = new ArrayList<>();
		Camera camera = engine().getCamera();
		Scene scene = engine().getScene();
		if (scene != null) {
			if (scene.getBackground() instanceof SpriteBackground) {
				collect(((SpriteBackground) scene.getBackground()).getSprite(), 0, 0, "background", seen);
			}
			for (Scene s = scene; s != null; s = s.getChildScene()) {
				collect(s, camera.getXMin(), camera.getYMin(), null, seen);
			}
		}
		if (camera.getHUD() != null) {
			collect(camera.getHUD(), 0, 0, null, seen);
		}
		return seen;
	}

	private void collect(IEntity entity, float offsetX, float offsetY, String kind, List<Seen> seen) {
		Entity e = (Entity) entity;
		if (!e.isVisible()) {
			return;
		}
		if ((e instanceof Sprite || e instanceof Text) && !(e instanceof Rectangle)) {
			float[] b = ((Shape) e).getSceneBounds();
			float[] screen = { b[0] - offsetX, b[1] - offsetY, b[2] - offsetX, b[3] - offsetY };
			if (screen[0] < SCREEN_WIDTH && screen[1] < SCREEN_HEIGHT && screen[2] > 0 && screen[3] > 0) {
				if (e instanceof Text) {
					if (((Text) e).getText().length() > 0) {
						seen.add(new Seen("text", ((Text) e).getText().toString(), -1, screen, e.getAlpha()));
					}
				} else {
					seen.add(new Seen(kind != null ? kind : "sprite", ((Sprite) e).getTextureRegion().getName(),
							e instanceof TiledSprite ? ((TiledSprite) e).getCurrentTileIndex() : -1, screen, e.getAlpha()));
				}
			}
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			collect(e.getChildByIndex(i), offsetX, offsetY, null, seen);
		}
	}

	/** The front-most text or sprite on screen whose picture's name (or text) starts with the given one. */
	protected Seen find(String name) {
		Seen found = null;
		for (Seen seen : onScreen()) {
			if (seen.name.startsWith(name)) {
				found = seen;
			}
		}
		return found;
	}

	/** Taps the middle of what find(name) finds. */
	protected void tapOn(String name) throws Exception {
		Seen seen = find(name);
		if (seen == null) {
			throw new AssertionError(name + " is not on screen");
		}
		tap(seen.x + seen.width / 2, seen.y + seen.height / 2);
	}
}
