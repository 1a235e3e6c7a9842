/*
 * Hands each loaded text and its status to the owner's applyTextIfTagMatches, with the account id,
 * TextView and optional IntCallback captured at construction and a fixed scale of 0.
 */
package com.cytanix.util.yuyou;

import android.widget.TextView;

final class TextLoadCallback implements StringCallback {
    final YuyouViewLoader owner;
    final long accountId;
    final TextView textView;
    final IntCallback callback;

    TextLoadCallback(YuyouViewLoader owner, long accountId, TextView view, IntCallback callback) {
        this.owner = owner;
        this.accountId = accountId;
        this.textView = view;
        this.callback = callback;
    }

    @Override
    public final void onTextLoaded(int status, String text) {
        final float noScale = 0;
        owner.applyTextIfTagMatches(accountId, textView, noScale, status, text, callback);
    }
}
