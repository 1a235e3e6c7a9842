package com.cytanix.util.yuyou;

import android.widget.TextView;

import com.cytanix.util.struct.car.Record;

/**
 * Shows the name only while the view's tag still equals accountId as a Long. A view tagged for
 * another account reports its key to the listener, and an untagged view is skipped.
 */
final class MemberBindAltCallback implements StructCallback {
    final YuyouViewLoader owner;
    final TextView textView;
    final long accountId;
    final float scale;
    final IntCallback callback;

    MemberBindAltCallback(YuyouViewLoader owner, TextView view, long accountId, float scale, IntCallback callback) {
        this.owner = owner;
        textView = view;
        this.accountId = accountId;
        this.scale = scale;
        this.callback = callback;
    }

    @Override
    public final void onStructReceived(int status, Record payload) {
        final Object tag = textView.getTag();
        if (tag != null && tag instanceof Long) {
            // the view still shows the requested account
            if (accountId == ((Long) tag)) {
                // On failure, only the optional callback hears the status and the text stays as it
                // was.
                if (status == 0) {
                    owner.setFormattedText(payload.name, textView, scale);
                } else {
                    if (callback != null) {
                        callback.onResult(status);
                    }
                }
            } else {
                if (owner.listener != null) {
                    owner.listener.onKeyReceived(accountId);
                }
            }
        }
    }
}
