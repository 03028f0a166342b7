package com.elrato.blockswitcher;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Repeating timer: while registered as an update handler it calls onTick() once every interval.
 * pause() holds the ticks until resume().
 */
public class Timer implements IUpdateHandler {

	public interface ITimerCallback {
		void onTick();
	}

	private final float interval;
	private final ITimerCallback callback;
	private float elapsed;
	private boolean paused;

	public Timer(float interval, ITimerCallback callback) {
		this.interval = interval;
		this.callback = callback;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (paused) {
			return;
		}
		elapsed += pSecondsElapsed;
		while (elapsed >= interval && !paused) {
			elapsed -= interval;
			callback.onTick();
		}
	}

	@Override
	public void reset() {
		elapsed = 0;
	}
}
