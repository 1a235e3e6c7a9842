package com.cytanix.util.chat.params;

import java.io.Serializable;

/**
 * 表情/扩展栏视图的参数。
 */
public class FaceViewParams implements Serializable {
	private static final long serialVersionUID = 1009L;

	/** 视图高度, 0 用默认高度 */
	public int height;
	/** 是底部扩展栏 */
	public boolean bottmomBar;
	/** 第几级扩展栏 */
	public int level;
}
