package com.cytanix.util.yuyou;

import android.widget.TextView;

import com.cytanix.util.struct.car.Record;

/**
 * Shows the record's name only while the view's tag is still the Long accountId. A recycled view
 * reports the key to the listener instead, and a view without a Long tag is ignored.
 */
final class MemberBindCallback implements StructCallback {
    final YuyouViewLoader owner;
    final TextView textView;
    final long accountId;
    final float scale;
    final IntCallback callback;

    MemberBindCallback(YuyouViewLoader owner, TextView view, long accountId, float scale, IntCallback callback) {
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
                // A non-zero status goes to the callback, if there is one, and the view is left
                // unchanged.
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
