// Stand-in for AndEngine's FillResolutionPolicy: the camera is stretched over the whole view, aspect ratio ignored (the Engine's touch mapping does the stretching).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
