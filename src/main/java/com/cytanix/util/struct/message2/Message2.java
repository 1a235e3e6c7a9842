/*
 * Filled by PackageDecoder; sender receives a storage path built by AppStorage, not decoded text.
 */
package com.cytanix.util.struct.message2;

/**
 * @实际描述 新版烟花所使用的消息结构
 */
public final class Message2
{
	public int sequence;
	
	public String title;
	
	public byte[] payload;
	
	public String sender;
}
