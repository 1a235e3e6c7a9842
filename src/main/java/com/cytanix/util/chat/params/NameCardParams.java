package com.cytanix.util.chat.params;

import java.io.Serializable;

/**
 * 发送的名片: 好友的code、昵称、账号和头像路径。
 */
public class NameCardParams implements Serializable {
	private static final long serialVersionUID = 1007L;

	public long senderCode;
	public String nickname;
	public String account;
	public String portrait;

	public NameCardParams() {
	}
}
