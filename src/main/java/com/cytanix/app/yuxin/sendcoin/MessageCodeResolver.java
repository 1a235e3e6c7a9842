package com.cytanix.app.yuxin.sendcoin;

import com.cytanix.util.chat.face.FaceItem;

/** 
 * 消息messageCode查询接口
 */
public interface MessageCodeResolver {
	
	/**
	 * 获取消息messageCode
	 * 
	 * @param item 表情项目
	 * @param messageCode 消息messageCode
	 * @param message 留言
	 */
	long resolveMsgCode(FaceItem item, long messageCode, String message);
	
}
