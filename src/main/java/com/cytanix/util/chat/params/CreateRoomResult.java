package com.cytanix.util.chat.params;

import java.io.Serializable;

/**
 * <pre>
 * 这是在创建房间获取服务器返回值的时候使用，这里默认 
 * num是人数
 * result -1表示失败
 */
public class CreateRoomResult implements Serializable {
	
	private static final long serialVersionUID = 1010L;
	/** 创建房间返回的结果 */
	public int result = -1;
	/** 创建房间返回的code */
	public long roomCode = 0;
	/** 房间名 */
	public String roomName;
	/** 房间的在线人数 */
	public int num = 0;

	/**
	 * A fresh instance reads as a failed creation: result -1, roomCode 0, num 0.
	 */
	public CreateRoomResult() {
	}

}
