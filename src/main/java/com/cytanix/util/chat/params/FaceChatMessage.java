package com.cytanix.util.chat.params;

/**
 * 工作模式(打卡、工鱼、签卡)聊天消息: ChatMessage 加上工作表情的字段, 存于 WorkChat 表
 * (WorkChatDb 按列读写)。
 */
public class FaceChatMessage extends ChatMessage {
	private static final long serialVersionUID = 1004L;

	/** 表情(动作)id */
	public int faceId;
	/** 表情名称 */
	public String faceTitle;
	/** 鱼名称 */
	public String fishWeight;
	/** 签到时间 */
	public long signTime;
	/** 地理位置描述 */
	public String locaction;
	/** 位置坐标 */
	public int iPx;
	public int iPy;
	/** 位置来自缓存(已有效) */
	public boolean isComeFromDb;
	/** 关联成员 */
	public long linkCode;
	public String linkName;
	/** 关联的消息码 */
	public long linkMessgeCode;
	/** 发给的成员 */
	public long[] lsToCode;
	public int param;
	public int iTime;
	public int iRank;
	public int iSenderType;
	/** 对象鱼ID */
	public int iTargetFish;
	/** 发起、结束时间 */
	public int iStartTime;
	public int iFinishTime;
	/** 寻人开启或关闭, 寻人是否有签卡 */
	public int iSeekOnOrOff;
	public int iSeekIsSignCard;
	/** 是否来自于个人 */
	public int isFrom;
	/** 检查房间闲置日志控制 */
	public int freeChek;
	/** 是否来自于管理 */
	public int fromMaster;
	/** 监督的回答 */
	public byte bAnswer;
	public byte bCheck;
	public int index;
	public byte bClass;
	public long ackMessage;
	public String strActions;
	public long transpondMessageCode;
	public int transpondIndex;
	public byte transpondClass;
	public int messageType;
	public String strFromRoom;
	public byte[] bsCode;
	public byte[] fishArray;
	public int count;
	/** 前一个关联鱼 */
	public long lastCode;
	public String strError;

	public FaceChatMessage() {
	}

	public FaceChatMessage(ChatMessage copy) {
		super(copy);
	}

	/** 标为@自己的消息 */
	public void setIsAt() {
		tagBoss = 1;
	}

	public void resetIsAt() {
		tagBoss = 0;
	}
}
