/*
 * Row of the icon friend list built by FriendIconManager: code, display name, flag, sort key, one
 * main icon and seven badge slots.
 */
package com.cytanix.app.yuyou.roster;

public final class FriendIconItem {
    final FriendIconManager manager;
    public long code;
    public String name;
    public boolean flagged;
    String sortKey;
    public int[] icons;
    public int icon;

    public FriendIconItem(final FriendIconManager manager) {
        this.manager = manager;
        // Holds exactly seven slots, and setTempList copies that many entries out of the detail's
        // ids array.
        icons = new int[7];
    }
}
