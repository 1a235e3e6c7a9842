/*
 * Plain holder for one entry's code, titles, flags, level and tag, tied to the TimedMemberLoader
 * that created it.
 */
package com.cytanix.app.yuyou.roster;

public final class CachedEntry {

    final TimedMemberLoader owner;
    public long code;
    public String title;
	public boolean flagged;
	public String subtitle;
	public boolean pinned;
	int level;
	String tag;
	
	public CachedEntry(TimedMemberLoader owner) {
		this.owner = owner;
	}
	
}
