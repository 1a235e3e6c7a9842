/*
 * One tower level: its zero-based index and its count from slotValues.
 */
package com.cytanix.app.tower.privilege;

final class LevelItem{
 	
	public int level;
	public int count;
	
	final TowerSelectLevelActivity activity;
	
	LevelItem(TowerSelectLevelActivity activity) {
		this.activity = activity;
	}
}
