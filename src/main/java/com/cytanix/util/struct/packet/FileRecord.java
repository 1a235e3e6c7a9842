package com.cytanix.util.struct.packet;

/**
 * 消息的媒体链接记录（RecordMsgLink表的一行）
 */
public final class FileRecord {

	public long messageCode;
	/** 缩略/屏幕图长度（30位）及其标记（2位） */
	public int mediaLen;
	public int media;
	/** 原始文件长度（30位）及其标记（2位） */
	public int rawLen;
	public int raw;
	public int messageIndex;
	public int messageClass;
	public int start;
	public int session;
	public int cast;
	public byte storage;

}
