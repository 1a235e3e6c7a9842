/*
 * One row built by EntityList2.execute: id, display name, one-character initial, a checked flag
 * and its sortKey.
 */
package com.cytanix.app.yuyou.roster;

public final class EntityItem2 {
    public long id;
    public String name;
    public String initial;
    public boolean checked;
    String sortKey;
    final EntityList2 owner;

    public EntityItem2(EntityList2 owner) {
        this.owner = owner;
    }
}
