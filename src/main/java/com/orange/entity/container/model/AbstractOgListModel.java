/*
 * Abstract base for list models; leaves every OgListModel method to subclasses.
 */
package com.orange.entity.container.model;

public abstract class AbstractOgListModel implements OgListModel {

	public AbstractOgListModel() {
		super();
	}

}
