package com.cytanix.util.chat.params;

import android.content.Context;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 选择接收者后要发送的内容: 选中的好友或群(每项含 "code" 和 "name")、发送类型和内容。
 * 通过广播 action_start_chat 交给聊天窗口。
 */
public class ReceiverParams implements Serializable {
	private static final long serialVersionUID = 1004L;

	/** 选中的是群 */
	public boolean isGroup;
	/** 选中多个好友, 要新建群 */
	public boolean newGroup;
	public List<Map<String, String>> receivers;
	/** 发送类型, 见 ChatConstants.PARAM_TYPE_SEND_* */
	public int optType;
	/** 发送的内容 */
	public Object obj;
	public long entityCode;
	public int tagBoss;
	public int mode;

	public ReceiverParams() {
	}

	/**
	 * The chat to open for these receivers: the group for a group, the friend for one friend,
	 * or, for a new group, all the codes to invite.
	 */
	public ChatParams convertToChatParam(Context context) {
		ChatParams params = new ChatParams();
		params.obj = obj;
		params.paramType = optType;
		params.entityCode = entityCode;
		params.tagBoss = tagBoss;
		params.mode = mode;
		int count = receivers == null ? 0 : receivers.size();
		long code = 0;
		String name = "";
		if (count > 0) {
			Map<String, String> first = receivers.get(0);
			code = Long.parseLong(first.get("code"));
			if (first.get("name") != null) {
				name = first.get("name");
			}
		}
		if (isGroup) {
			params.sSession = 2;
			params.lGroup = code;
			params.strTile = name;
		} else if (newGroup) {
			params.sSession = 2;
			params.codes = new long[count];
			for (int i = 0; i < count; i++) {
				params.codes[i] = Long.parseLong(receivers.get(i).get("code"));
			}
		} else {
			params.sSession = 1;
			params.lSenderCode = code;
			params.strTile = name;
		}
		return params;
	}
}
