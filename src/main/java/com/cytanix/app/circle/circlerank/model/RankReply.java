package com.cytanix.app.circle.circlerank.model;

import cn.cytanix.nemo.util.data.SetArrayList;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A reply on a circle post, oldest first. Byte format (as the tide detail reads its comments): -32764
 * text, 691 message code, -32750 packed time, -32758 sender, 124 addressee; type 16/32 is a reward
 * (objectType 4), else a comment (1, or 2 when addressed to someone).
 */
public class RankReply implements SetArrayList.SetArrayListItem, Comparable<RankReply> {
	public String content;
	public long msgCode;
	public long packedTime;
	public long timeMicros;
	public long accountCode;
	public String accountText;
	public long taskCode;
	public String taskText;
	public int objectType;

	public void parse(int from, CytanixMap map) {
		content = map.getString(-32764);
		msgCode = map.getLong(691);
		packedTime = map.getLong(-32750);
		timeMicros = (packedTime & 0xFFFFFFFFL) * 1000 * 1000 + ((packedTime >> 32) & 0xFFFFFL);
		accountCode = map.getLong(-32758);
		accountText = accountCode + "";
		taskCode = map.getLong(124);
		taskText = taskCode + "";
		objectType = taskCode != 0 ? 2 : 1;
		if (map.getLong(-30446) == 16 && map.getLong(-30445) == 32) {
			objectType = 4;
		}
	}

	@Override
	public String getSetArrayListKey() {
		return msgCode + "";
	}

	@Override
	public int compareTo(RankReply other) {
		return timeMicros < other.timeMicros ? -1 : (timeMicros == other.timeMicros ? 0 : 1);
	}
}
