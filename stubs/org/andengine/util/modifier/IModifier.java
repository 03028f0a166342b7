// Stand-in for AndEngine's IModifier: something that changes an item over time, driven by updates.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by up to pSecondsElapsed; returns the seconds actually used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	/** Rewinds to the start, so the modifier can run again. */
	void reset();

	boolean isFinished();

	float getDuration();

	float getSecondsElapsed();

	void addModifierListener(IModifierListener<T> pModifierListener);

	boolean removeModifierListener(IModifierListener<T> pModifierListener);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}

	class DeepCopyNotSupportedException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public DeepCopyNotSupportedException() {
		}
	}
}
