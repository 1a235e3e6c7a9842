/*
 * Holds the views of one member cell for YuqunIconAdapter, together with the adapter that owns it.
 * Its view fields start null until they are assigned.
 */
package com.cytanix.app.yuqun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

final class YuqunMemberViewHolder {

    ImageView avatarView;
    TextView titleText;
    View container;
    BadgeView badge;
    final YuqunIconAdapter owner;

    private YuqunMemberViewHolder(YuqunIconAdapter owner) {
        this.owner = owner;
    }

    // Package-level entry to the private constructor.
    YuqunMemberViewHolder(YuqunIconAdapter owner, byte marker) {
        // marker is not used; both constructors only set owner.
        this(owner);
    }
}
