/*
 * Collects the productCode of each entry in the adapter's sourceMembers, in list order, and hands
 * the array to the listener's selectAll. Nothing happens if the listener or sourceMembers is null.
 * An empty list passes an empty array.
 */
package com.cytanix.app.yuqun;

import android.view.View;

import com.cytanix.app.yuyou.data.MemberEntry;

final class SelectAllClickListener implements View.OnClickListener {

    final YuqunIconAdapter owner;

    SelectAllClickListener(YuqunIconAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.listener != null && owner.sourceMembers != null) {
            long[] memberCodes = new long[owner.sourceMembers.size()];
            for (int i = 0; i < owner.sourceMembers.size(); i++) {
                MemberEntry member = owner.sourceMembers.get(i);
                memberCodes[i] = member.productCode;
            }
            owner.listener.selectAll(memberCodes);
        }
    }
}
