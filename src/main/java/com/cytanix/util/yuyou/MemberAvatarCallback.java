package com.cytanix.util.yuyou;

import android.widget.TextView;

import com.cytanix.util.struct.car.Record;

/**
 * Only status 0 is handled, and failures are dropped without any callback. On success, the name
 * shows if the tag still matches accountId, otherwise the key is reported to the listener.
 */
final class MemberAvatarCallback implements StructCallback {
    final YuyouViewLoader owner;
    final TextView textView;
    final long accountId;
    final float scale;

    MemberAvatarCallback(YuyouViewLoader owner, TextView view, long accountId, float scale) {
        this.owner = owner;
        textView = view;
        this.accountId = accountId;
        this.scale = scale;
    }

    @Override
    public final void onStructReceived(int status, Record payload) {
        if (status == 0) {
            final Object tag = textView.getTag();
            if (tag != null && tag instanceof Long) {
                // the view still shows the requested account
                if (accountId == ((Long) tag)) {
                    owner.setFormattedText(payload.name, textView, scale);
                } else {
                    if (owner.listener != null) {
                        owner.listener.onKeyReceived(accountId);
                    }
                }
            }
        }
    }
}
