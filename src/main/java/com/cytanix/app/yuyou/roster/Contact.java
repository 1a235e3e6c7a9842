/*
 * Holder for one contact of a ClubRoster, with id, name, letter, hidden and favorite flags, and a
 * package-private sortKey.
 */
package com.cytanix.app.yuyou.roster;

public final class Contact {
    public long id;
    public String name;
    public String letter;
    public boolean hidden;
    public boolean favorite;
    String sortKey;
    final ClubRoster owner;

    public Contact(ClubRoster owner) {
        this.owner = owner;
    }
}
