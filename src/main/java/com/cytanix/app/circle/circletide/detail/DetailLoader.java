package com.cytanix.app.circle.circletide.detail;

import android.os.Message;

import cn.cytanix.nemo.logic.message.TideMsgData;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circletide.data.ShareData;
import com.cytanix.app.circle.circletide.model.FeedItemData;
import com.cytanix.app.circle.circletide.model.TideReply;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the shown tide post and keeps it up to date from the circle's broadcasts (called off the
 * main thread). A broadcast concerns this post when its post code (-30461, as the circle's notify
 * maps carry it) is the post's mainCode; the entries read as the post's own lists are read
 * (comments: -32764 text, 691 code, -32750 time, -32758 from, 124 to; news: -32757 code, -32758
 * user, 662 kind, 669 value, 256 text, 682 state). Each parse answers a Message: what 4 when the
 * rows changed, 9 when the post is gone, or null when the broadcast is not about this post.
 */
public class DetailLoader {

	private final ShareData data;
	private ArrayList items = new ArrayList();

	public DetailLoader(ShareData data) {
		this.data = data;
		load();
	}

	/** The rows: the post, then its praises, rewards and comments. */
	public ArrayList getItems() {
		return items;
	}

	public synchronized void load() {
		ArrayList rows = new ArrayList();
		rows.add(data);
		rows.addAll(data.praises);
		rows.addAll(data.rewards);
		rows.addAll(data.comments);
		items = rows;
	}

	private boolean isThisPost(CytanixMap map) {
		return map.getLong(-30461) == data.mainCode;
	}

	private Message changed() {
		load();
		Message msg = new Message();
		msg.what = 4;
		return msg;
	}

	private static long displayTime(long raw) {
		return (raw & 0xFFFFFFFFL) * 1000L * 1000L + ((raw >> 32) & 0xFFFFFL);
	}

	/** The post itself changed (15): its codes match and its content is read again. */
	public Object parseTopMessage(CytanixMap map) {
		if (map.getLong(-32750) != data.mainCode || map.getLong(-32758) != data.createCode) {
			return null;
		}
		data.readContent(map);
		return changed();
	}

	/** A praise (14) from the user under 290. */
	public Object parseZanMessage(CytanixMap map) {
		if (!isThisPost(map)) {
			return null;
		}
		TideReply praise = new TideReply();
		praise.fromCode = map.getLong(290);
		praise.rawTime = map.getLong(-31740);
		praise.time = displayTime(praise.rawTime);
		praise.type = 7;
		data.praises.add(praise);
		Collections.sort(data.praises);
		return changed();
	}

	/** A news entry (16) of kind 0 or 1, taken out unless its state is one the detail keeps. */
	public Object parseNewsMessage(CytanixMap map) {
		if (!isThisPost(map)) {
			return null;
		}
		FeedItemData item = new FeedItemData();
		item.code = map.getLong(-32757);
		item.userCode = map.getLong(-32758);
		item.kind = (int) map.getLong(662);
		item.value = (int) map.getLong(669);
		item.text = map.getString(256);
		int state = (int) map.getLong(682);
		int remove = state != 1024 && state != 16 && state != 4096 ? 1 : 0;
		if (item.kind == 0) {
			data.updateFeed(data.primaryFeeds, item, remove);
		} else if (item.kind == 1) {
			data.updateFeed(data.secondaryFeeds, item, remove);
		}
		return changed();
	}

	/** The post was deleted (10). */
	public Object parseDeleteMessage(CytanixMap map) {
		if (!isThisPost(map)) {
			return null;
		}
		Message msg = new Message();
		msg.what = 9;
		return msg;
	}

	/** A comment (17), to someone when it names a receiver. */
	public Object parseReplyMessage(CytanixMap map) {
		if (!isThisPost(map)) {
			return null;
		}
		TideReply reply = new TideReply();
		reply.text = map.getString(-32764);
		reply.msgCode = map.getLong(691);
		reply.rawTime = map.getLong(-32750);
		reply.time = displayTime(reply.rawTime);
		reply.fromCode = map.getLong(-32758);
		reply.fromText = reply.fromCode + "";
		reply.toCode = map.getLong(124);
		reply.toText = reply.toCode + "";
		reply.type = reply.toCode != 0 ? 2 : 1;
		data.comments.add(reply);
		Collections.sort(data.comments);
		return changed();
	}

	/** The post's flag (1, a tide message under 651): its new flag becomes the post's state. */
	public Object parseFlagMessage(CytanixMap map) {
		byte[] bytes = map.getByteArray(651);
		if (bytes == null) {
			return null;
		}
		TideMsgData msg = new TideMsgData();
		msg.parse(bytes);
		if (msg.code != data.mainCode) {
			return null;
		}
		data.status = msg.flag;
		return changed();
	}
}
