package com.cytanix.util.chat.params;

/**
 * 学崽群里查看学崽信息的消息(FacegiftChatHelper.saveStudentMessage 按 messageCode 存)。
 */
public class FaceStudentMessage extends ChatMessage {
	private static final long serialVersionUID = 1006L;

	/** 学崽(礼物)code */
	public long lGiftCode;
	public String petName;
	/** 目标值(列 iTarget) */
	public int itarget;
	/** 好友喂养的数量(列 friendGive) */
	public int iFriendGive;
}
