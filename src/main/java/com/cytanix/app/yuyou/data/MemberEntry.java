package com.cytanix.app.yuyou.data;

import com.cytanix.util.yuyou.ProductInfo;

public final class MemberEntry extends ProductInfo {

    final MemberLoader loader;

    public boolean friend;

    public int role;
    public int flags;
    public int roleEx;

    /**
     * Set once a note or nickname has named the entry; entries left unset are queued for sync.
     */
    boolean hasNickname;

    public MemberEntry(MemberLoader loader) {
        this.loader = loader;
    }

}
