package com.cytanix.util.chat.params;

import java.io.Serializable;

/**
 * 聊天里发送或播放的视频、文件: 路径、类型、名字、时长和大小。
 */
public class MediaInfo implements Serializable {
	private static final long serialVersionUID = 1006L;

	public String path;
	public String fileType;
	public String name;
	/** 时长 */
	public int len;
	/** 文件大小 */
	public long size;
	/** 已发送 */
	public boolean isSend;

	public MediaInfo() {
	}
}
