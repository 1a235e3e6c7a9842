/*
 * Keeps list items in an ArrayList in insertion order and answers index and size queries directly
 * from it.
 */
package com.orange.entity.container.model;

import java.util.ArrayList;
import java.util.Collection;

public class OgDefaultListModel extends AbstractOgListModel {

	private ArrayList orgListItem=new ArrayList();
	
	
	
	public OgDefaultListModel() {
		super();
	}

	public void addAllElementAt(Collection collection) {
		orgListItem.addAll(collection);

	}

	public void addElementAt(Object object) {
		orgListItem.add(object);
	}

	/**
	 * The copy gets a new ArrayList holding the same element references, so later additions to
	 * either model stay separate.
	 */
	public OgListModel duplicate() {
		OgDefaultListModel ogDefaultListModel=new OgDefaultListModel();
		ogDefaultListModel.addAllElementAt(orgListItem);
		
		return ogDefaultListModel;
	}

	public Object getElementAt(int index) {
		return orgListItem.get(index);
	}
	
	/**
	 * Returns the live list, so changes made through it show up in the model.
	 */
	public ArrayList getOrgListItem() {
		return orgListItem;
	}
	
	public int getSize() {
		return orgListItem.size();
	}

	public void setOrgListItem(ArrayList orgListItem) {
		this.orgListItem=orgListItem;
	}


}
