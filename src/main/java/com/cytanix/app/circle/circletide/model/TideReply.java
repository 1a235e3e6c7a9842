package com.cytanix.app.circle.circletide.model;

import java.io.Serializable;

/**
 * A praise, reward or comment of a tide post, as the post's reply list carries it: type 1 a
 * comment, 2 a comment to someone, 4 a reward, 7 to 9 praises. Sorted oldest first by time.
 */
public class TideReply implements Serializable, Comparable<TideReply> {

	private static final long serialVersionUID = 1L;

	public String text;
	public long msgCode;
	public long rawTime;
	public long time;
	public long date;
	public long source;
	public long fromCode;
	public String fromText;
	public long toCode;
	public String toText;
	public int type;
	public String comment;
	public long rewardTime;
	public long fishCode;

	@Override
	public int compareTo(TideReply other) {
		return time < other.time ? -1 : (time == other.time ? 0 : 1);
	}
}
