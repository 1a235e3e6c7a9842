package com.cytanix.util.chat.params;

import com.cytanix.util.struct.gift.BlobInfo;

/**
 * 礼物群(鱼崽成长、拍卖、名鱼、学崽)聊天消息: ChatMessage 加上鱼崽和动作的字段, 存于
 * FacegiftChat 表(FacegiftChatHelper 按列读写)。
 */
public class FacegiftChatMessage extends ChatMessage {
	private static final long serialVersionUID = 1005L;

	/** 鱼崽(礼物)code */
	public long lGiftCode;
	/** 鱼崽名 */
	public String petName;
	/** 鱼崽头像 */
	public int petHeadDrawbleId;
	/** 目标值(列 iTarget) */
	public int iData;
	/** 好友喂养、自己喂养的数量 */
	public int friendGive;
	public int selfGive;
	/** 动作(鱼的类型) */
	public byte bAction;
	public int iTime;
	/** 关联成员 */
	public long linkCode;
	public String linkName;
	/** 附带的内容 */
	public byte[] dataArray;

	public FacegiftChatMessage() {
	}

	public FacegiftChatMessage(ChatMessage copy) {
		super(copy);
	}

	/**
	 * Fills the message as a student board entry: the blob's kind becomes the action, its data
	 * the shown text, and its code with the given name the linked student.
	 */
	public void setRecordStudentBoard(BlobInfo info, String studentName) {
		bAction = info.kind;
		dataArray = info.data;
		linkCode = info.code;
		linkName = studentName;
	}
}
