package com.cytanix.app.letter.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.io.Serializable;

/**
 * 信件中心的一条消息: 发信方(code 及其类型、编号)、状态和消息的数据。
 */
public class LetterItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 发信方编号 */
	public long code;
	/** 发信方类型(由code得出) */
	public int type;
	/** 发信方序号(由code得出) */
	public int number;
	public String name;
	/** 列表里显示的消息文字 */
	public String message;
	public long messageCode;
	public long senderCode;
	public long userId;
	/** 0 未处理 */
	public int status;
	public int subType;
	/** 消息内容 */
	public CytanixMap info;
	/** 消息附带的数据 */
	public CytanixMap dataMap;
}
