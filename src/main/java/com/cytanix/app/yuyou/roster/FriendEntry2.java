/*
 * Row of the friend list built by FriendListManager: the friend's code, the code of its boss
 * entity, and a display name, flag and sort key.
 */
package com.cytanix.app.yuyou.roster;

public final class FriendEntry2 {
    final FriendListManager manager;
    public long bossCode;
    public String name;
    public long code;
    public boolean flagged;
    /**
     * Ordering key used by NameComparator4; setTempList always assigns it before sorting.
     */
    String sortKey;

    public FriendEntry2(final FriendListManager manager) {
        this.manager = manager;
    }
}
