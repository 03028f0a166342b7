// Stand-in for AndEngine's IMenuItem: an entity a MenuScene shows as a clickable item with an id.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IMenuItem extends IEntity, ITouchArea {
	int getID();

	void onSelected();

	void onUnselected();

	float getWidth();

	float getHeight();
}
