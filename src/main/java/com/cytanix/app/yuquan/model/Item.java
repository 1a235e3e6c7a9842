/*
 * Plain mutable holder of an item's text fields, stamp and image code.
 */
package com.cytanix.app.yuquan.model;

public final class Item {
	public String name;
	public String title;
	public long stamp;
	public String content, summary, subName;
	public long imageCode;
}
