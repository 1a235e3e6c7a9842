package com.cytanix.util.struct.gift;

/**
 * 礼物模块 - 数据礼物结构
 */
public final class BlobInfo {
	
	/** 标识码 */
	public long code;
	/** 原文件大小 */
	public int size;
	/** 数据类型 */
	public byte kind;
	/**
	 * weight and level are read right after kind and before data.
	 */
	public short weight;
	public byte level;
	/** 数据内容 */
	public byte[] data;
	
}
