/*
 * Orders NoteItem rows by sortKey through String.compareTo, char by char, so "#" sorts before
 * digits and letters.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class NoteComparator implements Comparator<NoteItem> {

	final NoteRoster holder;
	NoteComparator(NoteRoster holder) {
		this.holder = holder;
	}
	
	@Override
	public final int compare(NoteItem v1, NoteItem v2) {
		return v1.sortKey.compareTo(v2.sortKey);
	}
}
