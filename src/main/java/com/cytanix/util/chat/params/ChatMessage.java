/*
 * Chat message record that extends YuxinMessage with public fields for type, direction, state,
 * receiver, location, media size and transfer progress. The copy constructor fills the inherited
 * values through setYuxinValues and then assigns most of the subclass fields. isFriend,
 * entityCode, isComeFromFishGuest and tagBoss are not assigned, so a copy keeps their defaults
 * (true, 0, false, 0). Reference fields such as reserve2 and description are shared with the
 * source object, not duplicated.
 */
package com.cytanix.util.chat.params;

/**
 * 聊天消息体
 */
public class ChatMessage extends YuxinMessage {
    /**
     * Fixed version id, so serialised messages stay readable; changing it stops older serialised
     * data from loading.
     */
    private static final long serialVersionUID = 1002L;
    
    /** 消息类型 */
    public short sType;
    /** 是否是发送 */
    public byte isSend;
    /** 保留字段 */
    public long reserve = 0;
    /** 保留字段(字符串) */
    public String reserve2 = "";
    /** 消息状态 */
    public int state = ChatConstants.CHAT_MSG_STATE_ING;
    /** 给那个实体发送 */
    public long receiverCode = 0;
    /** 是否是本机好友 */
    public boolean isFriend = true;
    /** 录音长度，视频长度 */
    public long duration;
    /** 经度 */
    public long longitude;
    /** 纬度 */
    public long latitude;
    /** 语音大小 */
    public long size;
    /** 发送消息前缓存起来的消息状态 */
    public int msgProgress;
    /** 描述(地理位置为描述性地址) */
    public String description;
    // 处理的长度--文件传输时候用
	public long dealtLen;
	/** 可能保存on收到的entityCode，有的地方默认没有entiyCode但是，确实是已经绑定过的entity **/
	public long entityCode;
    public boolean isComeFromFishGuest;
    public int insertId;//插入表中的ID
    /** 经验值boss标 **/
    public int tagBoss;
    /** raw:原图;screen:屏幕;thumb:缩略图**/
    public int isRaw;
    /** 因为不完整被删除的本地meassgeCode**/
    public long resendMessageCode;
    /**
     * The no-arg constructor keeps the field initialisers: state -9 (in progress), reserve 0,
     * reserve2 empty and isFriend true.
     */
    public ChatMessage() {
	}

	/**
	 * 这个请注意，在数据库层面来说resendMessageCode是有的，所有在赋值的时候要加上！
	 * 
	 * @param copy
	 */
	public ChatMessage(ChatMessage copy){
		super();
		// The inherited YuxinMessage fields are filled before the subclass fields below are
		// assigned.
		this.setYuxinValues(copy, false);
		this.sType = copy.sType;
		this.isSend = copy.isSend;
		this.reserve = copy.reserve;
		this.reserve2 = copy.reserve2;
		this.state = copy.state;
		this.receiverCode = copy.receiverCode;
		this.duration = copy.duration;
		this.longitude = copy.longitude;
		this.latitude = copy.latitude;
		this.size = copy.size;
		this.msgProgress = copy.msgProgress;
		this.description = copy.description;
		this.dealtLen = copy.dealtLen;
		this.isRaw = copy.isRaw;
		this.resendMessageCode = copy.resendMessageCode;
		this.insertId = copy.insertId;
	}
} // end of class ChatMessage
