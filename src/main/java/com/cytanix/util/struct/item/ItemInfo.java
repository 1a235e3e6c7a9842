/*
 * Plain public-field holder for one item's type, texts, status and priority.
 */
package com.cytanix.util.struct.item;

/**
 * @category 条目信息。
 */
public final class ItemInfo {
	public int type;
	public String title;
	public String author;
	public int status;
	public String description;
	public String url;
	public int priority;
}
