package com.cytanix.util.struct.player;

/** 账号结构体  */
public final class Account {
	/** 帐号名（用户名） */ 
	public String accountName;
	/** 密码哈希串 */
	public String passwordHash;
	/** 服务器ID  */
	public int serverId;
	/** 帐号类型 */ 
	public byte type;
	/** 标志字 */
	public byte flag;
	/** 6 字节密钥 */
	public byte[] key = new byte[6];
}
