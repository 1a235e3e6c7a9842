package com.cytanix.app.yuquan.image;

import java.io.Serializable;

/**
 *  一个图片对象 
 */
public final class ImageInfo implements Serializable {
	/**
	 * Public fields, unset until assigned; messageCode and session are int, ownerCode is long.
	 */
	public int messageCode;
	public long ownerCode;
	public int session;
}
