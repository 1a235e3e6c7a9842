package com.cytanix.util.chat.params;

/**
 * 服务群(求助、捐赠、服务员/顾客)聊天消息, 存于 FaceKeep 表(FaceKeepHelper 按列读写)。
 */
public class FaceKeepMessage extends ChatMessage {
	private static final long serialVersionUID = 1007L;

	/** 动作(鱼的类型) */
	public byte bAction;
	public int param;
	public int count;
	public int iTime;
	public int iWeight;
	public short sDesc;
	public String strDesc;
	public String faceTitle;
	public String location;
	/** 关联的线(列 linkCode、linkName) */
	public long lineCode;
	public String lineName;

	public FaceKeepMessage() {
	}

	public FaceKeepMessage(ChatMessage copy) {
		super(copy);
	}
}
