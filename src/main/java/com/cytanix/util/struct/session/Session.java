/*
 * Mutable session fields, with a member list that starts empty and non-null.
 */
package com.cytanix.util.struct.session;

import java.util.ArrayList;
import java.util.List;

public final class Session {

	public long userId;
	public long groupId;
	public String title;
	public long createdAt;
	public List<Participant> members = new ArrayList<Participant>();
	public int level;
	public long score;
	public boolean pinned;
	public int state;
	public boolean muted;
	public int count;
	public int limit;
	/**
	 * Starts at -1 rather than 0, unlike the other int fields.
	 */
	public int index = -1;
	public boolean locked;
}
