// Stand-in for AndEngine's RenderSurfaceView: a plain View (draws nothing) whose first non-zero layout counts as surface creation and whose touches go to the Engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;
	private IRendererListener mRendererListener;
	private boolean mSurfaceCreated;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		this.mEngine = pEngine;
		this.mRendererListener = pRendererListener;
	}

	/** The camera learns the view's size; the first non-zero size creates the game (once). */
	@Override
	protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		if (this.mEngine == null || pWidth <= 0 || pHeight <= 0) {
			return;
		}
		this.mEngine.getCamera().setSurfaceSize(pWidth, pHeight);
		if (this.mRendererListener != null) {
			if (!this.mSurfaceCreated) {
				this.mSurfaceCreated = true;
				this.mRendererListener.onSurfaceCreated();
			}
			this.mRendererListener.onSurfaceChanged(pWidth, pHeight);
		}
	}

	/** Every touch goes to {@link Engine#onTouch(View, MotionEvent)} at once; the view always claims it. */
	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		if (this.mEngine != null) {
			this.mEngine.onTouch(this, pEvent);
		}
		return true;
	}
}
