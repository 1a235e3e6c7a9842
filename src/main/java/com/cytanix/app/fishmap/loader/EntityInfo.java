package com.cytanix.app.fishmap.loader;

/**
 * One entry of a throw list: a business card, paper, coupon or fish card to be put on the map,
 * with how many (count) of what weight each (weight, in grams) and where. The card texts and
 * prices are shown by the throw adapters.
 */
public final class EntityInfo {

	public long code;
	public long longitude;
	public long latitude;
	public int level;
	public long netCode;
	public int time;
	public long ownerCode;
	public int count;
	public int weight;
	/** Most items of this entry that may be thrown. */
	public int maxCount;
	public String title;
	public String desc;
	public String timeText;
	public int cardKind;
	public int price;
	public int originalPrice;

}
