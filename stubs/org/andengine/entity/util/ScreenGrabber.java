// Stand-in for AndEngine's ScreenGrabber: "grabs" the screen; since nothing is rendered, it hands back a blank bitmap of the asked size.
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.andengine.entity.Entity;

public class ScreenGrabber extends Entity {
	/**
	 * After this returns, posts to the main Looper: the callback gets a blank ARGB_8888 bitmap of
	 * pGrabWidth x pGrabHeight, or onScreenGrabFailed if it cannot be made (e.g. a size of 0).
	 */
	public void grab(final int pGrabX, final int pGrabY, final int pGrabWidth, final int pGrabHeight, final IScreenGrabberCallback pScreenGrabCallback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			final Bitmap bitmap;
			try {
				bitmap = Bitmap.createBitmap(pGrabWidth, pGrabHeight, Bitmap.Config.ARGB_8888);
			} catch (final RuntimeException e) {
				pScreenGrabCallback.onScreenGrabFailed(e);
				return;
			}
			pScreenGrabCallback.onScreenGrabbed(bitmap);
		});
	}

	public interface IScreenGrabberCallback {
		void onScreenGrabbed(Bitmap pBitmap);

		void onScreenGrabFailed(Exception pException);
	}
}
