/*
 * Plain mutable holder for one item's text, selection, enabled state, count and value.
 */
package com.cytanix.app.yutang.helper;

public final class ItemInfo {
	public String	text;
	public boolean	selected;
	public boolean	enabled;
	public int		count;
	public long		value;
}
