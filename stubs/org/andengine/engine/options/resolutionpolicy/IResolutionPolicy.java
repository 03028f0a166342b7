// Stand-in for AndEngine's IResolutionPolicy: how the camera's world is fitted into the render view.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
