/*
 * One hamlet row: id, shown name, subtitle, sort letter, the letter's first char as group key, and
 * assortment codes with their resolved names.
 */
package com.cytanix.app.yuyou.roster;

import java.util.ArrayList;

public final class HamletItem {

	final HamletList list;
	
	public HamletItem(HamletList list) {
		this.list = list;
	}

	public long id;
	public String name;
	
	public String subtitle;
	String letter;
	
	public int initial;
	
	public int[] assortmentTypes;
	public int[] assortmentSubs;
	
	public ArrayList<String> assortmentNames;
}
