/*
 * One row of EntityListLoader's list: code, display name, assortment names built from the paired
 * code arrays, and phone.
 */
package com.cytanix.app.yuyou.roster;

import java.util.ArrayList;

public final class EntityRecord {
	
	final EntityListLoader owner;

	public long code;
	public String name;
	public ArrayList<String> parts;
	public int[] firstCodes;
	public int[] secondCodes;
	public String phone;
	
	public EntityRecord(EntityListLoader owner) {
		this.owner = owner;
	}
	
}
