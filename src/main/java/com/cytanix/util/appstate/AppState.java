package com.cytanix.util.appstate;

import java.io.Serializable;

/**
 * 基础信息结构
 */

public final class AppState implements Serializable{
	/** 当前账号 */
	public long accountNumber;
	/** TOKEN */
	public byte[] token;
	/** 签名TOKEN */
	public byte[] signToken;
	/** 签名TOKEN版本 */
	public short signTokenVersion;
	/** 服务器IP */
	public String serverIp;
	/** 端口 */
	public int port;
	/** UDP口 */
	public int udpPort = 2010;
	/** 当前Activity */
	public String currentActivity;
	/** 通知消息未读数量 */
	public int notReadFlag;
}
