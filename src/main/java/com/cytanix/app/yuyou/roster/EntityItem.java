/*
 * One row of the entity roster: its id, shown name, sort letter, initial and pinned flag.
 */
package com.cytanix.app.yuyou.roster;

public final class EntityItem {
	final EntityList entityList;
	public EntityItem(EntityList entityList) {
		this.entityList = entityList;
	}
	public long id;
	public String name;
	String letter;
	public String initial;
	public boolean pinned;
}
