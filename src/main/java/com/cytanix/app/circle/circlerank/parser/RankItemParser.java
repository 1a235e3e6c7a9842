package com.cytanix.app.circle.circlerank.parser;

import cn.cytanix.nemo.util.data.SetArrayList;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlehook.model.CircleLikeHook;
import com.cytanix.app.circle.circlerank.model.RankItem;
import com.cytanix.app.circle.circlerank.model.RankReply;

/** The type parts of a circle post and of its replies (type -30446, subtype -30445). */
public class RankItemParser {

	/** Every post can be liked: its hook holds whether the user liked it. */
	public static void parseItem(int type, int subType, RankItem item, CytanixMap map) {
		if (item.hook == null) {
			item.hook = new CircleLikeHook();
		}
	}

	/** A reply to a reply: a reward (16/32) goes to the extra replies, any other to the replies. */
	public static void parseReply(int type, int subType, RankItem item, RankReply reply, CytanixMap map) {
		if (type == 16 && subType == 32) {
			reply.objectType = 4;
			if (item.extraReplies == null) {
				item.extraReplies = new SetArrayList();
			}
			item.extraReplies.add(reply);
		} else {
			item.replies.add(reply);
		}
	}
}
