package com.cytanix.app.yuxin.sendcoin;

import com.cytanix.util.chat.face.FaceItem;

/**
 * 选中、等待选择接收的群成员后再发送的表情鱼。
 */
public class PendingSend {
	public int type;
	public int subType;
	public int amount;
	public int level;
	public int flags;
	public String text;
	public FaceItem item;
	/** 配置地址 */
	public long reserve;
}
