package com.cytanix.common.widget.gif;

import java.util.ArrayList;

public interface GifParseListener {
	
	/**
	 * 解析结束后回调该方法
	 * @param result 解析结果，1为成功，-1为失败
	 * @param frames 成功时为具体帧序列值，失败时为null
	 */
	public void parseResult(int result, ArrayList<GifFrame> frames);

}
