/*
 * Contract for an indexed list of untyped items that can be appended one at a time or in bulk, and
 * copied.
 */
package com.orange.entity.container.model;

import java.util.Collection;

/**
 * @description:data model for list items
 */

public interface OgListModel {

	public void addAllElementAt(Collection collection);

	public void addElementAt(Object object);

	public OgListModel duplicate();

	public Object getElementAt(int index);

	public int getSize();
}
