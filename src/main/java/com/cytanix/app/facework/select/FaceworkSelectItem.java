package com.cytanix.app.facework.select;

/**
 * 相关选人数据实体
 */
public final class FaceworkSelectItem {
	
	int type;
	public String name;
	long code;
	/**
	 * fillItem sets this to the first character of pinyin, or to "#" when pinyin is empty.
	 */
	String letter;
	String pinyin;
	boolean selected;
	/** the row starts a letter group and shows its header */
	boolean showLetter;
	/** row background drawable */
	int background;
	
}
