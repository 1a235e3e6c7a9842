/*
 * Passes each text result and status to the owner's applyTextIfTagMatches with the captured
 * account id, TextView and scale; unlike the other text callbacks, it supplies a null IntCallback.
 */
package com.cytanix.util.yuyou;

import android.widget.TextView;

final class TextScaleCallback implements StringCallback {
    final YuyouViewLoader owner;
    final long accountId;
    final TextView textView;
    final float scale;

    TextScaleCallback(YuyouViewLoader owner, long accountId, TextView view, float scale) {
        this.owner = owner;
        this.accountId = accountId;
        textView = view;
        this.scale = scale;
    }

    @Override
    public final void onTextLoaded(int status, String text) {
        owner.applyTextIfTagMatches(accountId, textView, scale, status, text, null);
    }
}
