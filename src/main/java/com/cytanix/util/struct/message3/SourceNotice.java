/*
 * Pairs a source id and type with a display text chosen from the type at construction.
 */
package com.cytanix.util.struct.message3;

/** 来源提示 */
public final class SourceNotice {
	
	public long sourceId;
	public int  sourceType;
	public String sourceText;
	public String label;
	
	/**
	 * 来源提示
	 * @param sourceId 来源标识
	 * @param sourceType 来源类型
	 */
	public SourceNotice(long sourceId, int sourceType) {
		this.sourceId    = sourceId;
		this.sourceType  = sourceType;
		// Only types 2 to 5 set sourceText; any other type leaves it null. label is never set
		// here.
		switch (sourceType) {
		case 2:
			sourceText = "来源：" + "系统推荐";
			break;
		case 3:
			sourceText = "来源：" + "通讯录";
			break;
		case 4:
			sourceText = "来源：" + "好友申请";
			break;
		case 5:
			sourceText = "来源：" + "新用户注册";
			break;
		}
	}

}
