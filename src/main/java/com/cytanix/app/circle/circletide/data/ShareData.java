package com.cytanix.app.circle.circletide.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circletide.model.FeedItemData;
import com.cytanix.app.circle.circletide.model.TideReply;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tide post as its detail shows it: which post (mainCode, createCode), when and in what state,
 * its praises, rewards and comments, the other users taking part (members) and its news.
 */
public class ShareData implements Serializable {

	private static final long serialVersionUID = 1L;

	public long mainCode;
	public long createCode;
	public long time;
	public int status;
	public long sequence;
	public int type;
	public int category;
	public long date;
	public int kind;
	public ArrayList<TideReply> praises = new ArrayList<TideReply>();
	public ArrayList<TideReply> rewards = new ArrayList<TideReply>();
	public ArrayList<TideReply> comments = new ArrayList<TideReply>();
	public ArrayList<Long> members = new ArrayList<Long>();
	public ArrayList<FeedItemData> primaryFeeds = new ArrayList<FeedItemData>();
	public ArrayList<FeedItemData> secondaryFeeds = new ArrayList<FeedItemData>();

	/** The post of a content map (its kind under -30446); null without a map. */
	public static TideContentData fromMap(CytanixMap map) {
		if (map == null) {
			return null;
		}
		TideContentData data = new TideContentData();
		data.kind = (int) map.getLong(-30446);
		return data;
	}

	/** Reads what the post says from its content map. */
	public void readContent(CytanixMap map) {
	}

	/** Puts item into feeds in place of the entry of its code, or takes that entry out (remove 1). */
	public void updateFeed(ArrayList<FeedItemData> feeds, FeedItemData item, int remove) {
		for (int i = 0; i < feeds.size(); i++) {
			if (feeds.get(i).code == item.code) {
				feeds.remove(i);
				break;
			}
		}
		if (remove != 1) {
			feeds.add(item);
		}
	}
}
