package com.cytanix.app.circle.circlework.entityselect;

import com.cytanix.app.widgets.BaseActivity2;

/** Builds the select strategy named by its class (ManagerEntitySelect, PublishEntitySelect, ...). */
final class EntitySelectFactory {

	static AbsEntitySelect create(BaseActivity2 activity, String className) {
		try {
			return (AbsEntitySelect) Class.forName(className).getConstructor(BaseActivity2.class).newInstance(activity);
		} catch (Exception e) {
			throw new IllegalArgumentException(className, e);
		}
	}
}
