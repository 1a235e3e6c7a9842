/*
 * Click handler for one member cell. It reads the cell's position from the view's tag and looks up
 * that entry's productCode. It passes the code to the adapter listener's select in remove mode, or
 * to cancel2 otherwise.
 */
package com.cytanix.app.yuqun;

import android.view.View;

import com.cytanix.app.yuyou.data.MemberEntry;

final class MemberClickListener implements View.OnClickListener {

    final YuqunIconAdapter owner;

    MemberClickListener(YuqunIconAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.listener != null) {
            // The tag must hold an Integer index into displayItems, or the cast or the lookup
            // throws.
            int position = (Integer) v.getTag();
            MemberEntry item = owner.displayItems.get(position);
            long memberCode = item.productCode;
            if (owner.removeMode) {
                owner.listener.select(memberCode);
            } else {
                owner.listener.cancel2(memberCode);
            }
        }
    }
}
