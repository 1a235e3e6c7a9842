/*
 * One RecordRoster row; hotLevel comes from hot, badge is set only when a reserved count is
 * positive, and pinned mirrors the detail's visible flag.
 */
package com.cytanix.app.yuyou.roster;

public final class RecordItem {

    public long id;
    public String name;
    String sortKey;
    public String initial;
    public int hot;
    public int hotLevel;
    public String badge;
    public boolean known;
    public boolean pinned;
    
    final RecordRoster holder;
    public RecordItem(RecordRoster holder) {
    	this.holder = holder;
	}
}
