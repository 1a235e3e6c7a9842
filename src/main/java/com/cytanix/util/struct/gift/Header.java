package com.cytanix.util.struct.gift;

/**
 * 礼物模块 - 礼物结构
 */
public final class Header {
	
	/** 标识码 */
	public long code;
	/** 随机码 */
	public long netCode;
	/** 名字 */
	public String name;
	/** 存储的具体信息 */  
	public String location;
	/** 标识 */
	public int flags;
	/** 礼物数量 */
	public int count;
	
}
