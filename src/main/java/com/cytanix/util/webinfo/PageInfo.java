/*
 * Serializable result of a page preview, filled by PageInfoLoader; picUrl becomes savePath once
 * the image file exists there, and picType becomes 1 for PNG source URLs.
 */
package com.cytanix.util.webinfo;

import java.io.Serializable;

public final class PageInfo implements Serializable {
	
	private static final long serialVersionUID = 1018L;
	public String url;//链接路径
	public String description;//简介
	public String title;//标题
	public String picUrl;//图片路径
	public String savePath;//图片保存路径
	public int picType = 0;//图片类型, 1 png
	public long code;//输入code
	public long timestamp;
	public boolean done = false;
	public String remark;
}
