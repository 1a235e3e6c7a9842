/*
 * Plain row model for MessageAdapter; getView reads type to choose between the title and content
 * layouts.
 */
package com.cytanix.app.yuchao.notifications;

public final class MessageItem {
	public int type;
	public String label;
	public int iconRes;
	public String unit;
	public int count;
	
	public MessageItem(int type,String label,int iconRes,String unit,int count){
		this.type = type;
		this.label = label;
		this.iconRes = iconRes;
		this.unit = unit;
		this.count = count;
	}
}
