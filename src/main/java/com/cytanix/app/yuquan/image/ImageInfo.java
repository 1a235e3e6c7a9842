package com.cytanix.app.yuquan.image;

import java.io.Serializable;

/**
 *  一个图片对象 
 */
public class ImageInfo implements Serializable {
	/**
	 * Public fields, unset until assigned. action picks the operation netaOperation sends (3
	 * praise, 4 forward, 5 collect, 6 report, 9 delete).
	 */
	public int action;
	public long messageCode;
	public long ownerCode;
	public int session;
	public long photoCode;
	public int photoKey, albumKey;
	public long targetCode, groupCode, senderCode, receiverCode;
	public String title, content, date, description;
	public int mediaType, mediaSize, duration;
	public long longitude, latitude;
	public int reserve, reserve2;
}
