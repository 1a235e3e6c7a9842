package com.cytanix.app.circle.circlerank.model;

import java.util.ArrayList;

import cn.cytanix.nemo.util.data.SetArrayList;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A rank card of the circle: whose card (userCode, cardCode, viceCode), on which ground and entity,
 * and its state, as a friend's card info hands it on. A circle post's detail reads into the same
 * class: its content type, text, author, likes and replies.
 * Byte format (the detail's message map, as CircleDetailActivity reads it): -32757 post code,
 * -32764 text, -32758 author, -32750 packed time (seconds low 32 bits, microseconds above).
 */
public class RankItem implements SetArrayList.SetArrayListItem {
	public long entityCode;
	public long userCode;
	public long cardCode;
	public long viceCode;
	public long groundCode;
	public int state;
	public int groundType;

	/** 0 text, 1 pictures, 21 pictures of type 7; a binder per type shows it. */
	public int contentType;
	/** 0 a post's own detail, 1 a reply's. */
	public int fromType;
	public String itemKey;
	public String content;
	public long mainCode;
	public long accountCode;
	public String accountText;
	public long packedTime;
	public long timeMicros;
	/** The type part the parser sets (a CircleLikeHook for likeable posts). */
	public Object hook;
	public SetArrayList replies;
	public SetArrayList extraReplies;
	public ArrayList<RankLike> likes;
	public int likeCount;
	/** Whether the post carries a reward (its record's 660). */
	public int rewardTag;
	public ArrayList<Long> accountCodes = new ArrayList<Long>();

	public void parse(int contentType, CytanixMap map) {
		this.contentType = contentType;
		mainCode = map.getLong(-32757);
		itemKey = mainCode + "";
		content = map.getString(-32764);
		accountCode = map.getLong(-32758);
		accountText = accountCode + "";
		packedTime = map.getLong(-32750);
		timeMicros = (packedTime & 0xFFFFFFFFL) * 1000 * 1000 + ((packedTime >> 32) & 0xFFFFFL);
	}

	/** The other users who acted on this post, each once. */
	public void addAccountCode(long code) {
		if (!accountCodes.contains(code)) {
			accountCodes.add(code);
		}
	}

	@Override
	public String getSetArrayListKey() {
		return itemKey;
	}
}
