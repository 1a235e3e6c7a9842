/*
 * Describes one chat image or video with its source, compressed and thumbnail files, and picks
 * which file to show or use. A compressed or thumbnail copy counts as ready only when its file
 * exists and its length equals the recorded size, so a partly written file falls back to the next
 * choice.
 */
package com.cytanix.util.chat.camera;

import android.content.Context;

import java.io.File;
import java.io.Serializable;

public class ChatMediaItem extends ChatMediaBase implements Serializable {
	
	private static final long serialVersionUID = 2001L;

	public Context context;

	public boolean disabled;

	public long dateAdded;
	public int orientation;
	public int mediaType;

	public boolean thumbEnabled = false;// 是否支持缩略图
	public boolean originalOnly = false;

	public boolean checked = false;// 初始化选中状态

	public boolean isLocal;

	/** 聊天消息的数据库id */
	public int id;
	/** 聊天消息的code */
	public long messageCode;
	/** 在聊天图片列表中的位置 */
	public int index;

	public String path; // 源媒体文件路径
	
	public String compressPath; // 被压缩的媒体文件路径
	public String thumbPath; // 缩略图存放路径
	
	public long compressSize; // 被压缩的媒体文件大小
	public long thumbSize; // 缩略图大小
	
	/**
	 * Order of choice: originalOnly or disabled gives thumbPath even if that file is missing; then
	 * a ready thumbnail when thumbEnabled; then a ready compressed file; else the source path.
	 */
	public final String getDisplayPath() {
		if (originalOnly || disabled) {
			return thumbPath;
		} else if (thumbEnabled && isThumbReady()) {
			return thumbPath;
		} else if (isCompressedReady()) {
			return compressPath;
		} else {
			return path;
		}
	}

	/**
	 * Copies the media fields only; id, messageCode, index, isLocal, orientation, name and date
	 * keep their current values.
	 */
	public final void copyFrom(ChatMediaItem o) {
		this.context = o.context;
		this.disabled = o.disabled;
		this.dateAdded = o.dateAdded;
		this.mediaType = o.mediaType;
		this.thumbEnabled = o.thumbEnabled;
		this.originalOnly = o.originalOnly;
		this.checked = o.checked;
		this.path = o.path;
		this.compressPath = o.compressPath;
		this.thumbPath = o.thumbPath;
		this.compressSize = o.compressSize;
		this.thumbSize = o.thumbSize;
	}

	public final boolean isCompressedReady() {
		boolean ready = false;
		if (null != compressPath) {
			File compressFile = new File(compressPath);
			if (compressFile.exists() && compressFile.length() == compressSize) {
				ready = true;
			}
		}
		return ready;
	}
	
	public final boolean isThumbReady() {
		boolean ready = false;
		if (null != thumbPath) {
			File thumbFile = new File(thumbPath);
			if (thumbFile.exists() && thumbFile.length() == thumbSize) {
				ready = true;
			}
		}
		return ready;
	}
	
	public final String getLocalPath() {
		return isCompressedReady() ? compressPath : path;
	}
}
