package com.cytanix.app.circle.circlework.patrol;

import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;

/** A screen that lists or maps dropped items: an item's share menu is asked for here. */
public interface MapEventListener {

	void showPopup(PatrolPoint point);
}
