package com.cytanix.util.yuyou.select;

import java.util.ArrayList;

/**
 * One contact row built by ContactSelector.execute: sortKey orders rows, groupKey groups them, and
 * header marks the first row of each group.
 */
public final class ContactItem {

	public long id;
	public String name;
	public String groupKey;
	public boolean header;

	public ArrayList<String> tags;
	
	final ContactSelector owner;
	
	String sortKey;

	public ContactItem(ContactSelector contactSelector) {
		this.owner = contactSelector;
	}

}
