package com.cytanix.common.widget.voicegif;

import java.util.ArrayList;

/**
 * Called once per decode on the decoding thread. Frames is null unless the status is STATUS_OK.
 */
public interface GifParseListener {
	/**
	 * 解析gif结果接口
	 * @param status    解析结果
	 * @param frames    gif的所有数据帧
	 */
	void parseResult(int status, ArrayList<GifFrame> frames);
}
