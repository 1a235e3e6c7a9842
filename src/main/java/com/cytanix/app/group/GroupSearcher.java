package com.cytanix.app.group;

import com.cytanix.app.friend.main.FriendListAdapter;

/** Searches a screen's groups off the main thread, as the friend search does; release() ends it. */
public class GroupSearcher extends FriendListAdapter {

	private final FilterCallback searchCallback;

	public GroupSearcher(FilterCallback callback) {
		super(callback);
		searchCallback = callback;
	}

	public FilterCallback getCallback() {
		return searchCallback;
	}

	public void release() {
		stop();
	}
}
