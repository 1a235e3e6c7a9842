/*
 * One NoteRoster row; pinned marks the first row of a letter group, and known mirrors the detail's
 * visible flag.
 */
package com.cytanix.app.yuyou.roster;

public final class NoteItem {

	public long id;
	public String name;
	String sortKey;
	public String initial;

	public boolean known;
	public boolean pinned;
	
	public boolean hasNote;
	
	final NoteRoster holder;
	public NoteItem(NoteRoster holder) {
		this.holder = holder;
	}
}
