/*
 * Bridges StringCallback to YuyouViewLoader: the constructor captures a loader, an expected
 * timestamp, a TextView and a text size, and onTextLoaded passes each request id and text with
 * them to applyTextIfTagMatches, with null as its final argument.
 */
package com.cytanix.util.yuyou;

import android.widget.TextView;

final class TextTarget7 implements StringCallback {
    final YuyouViewLoader loader;
    final long expectedTimestamp;
    final TextView target;
    final float labelTextSize;

    TextTarget7(YuyouViewLoader loader, long expectedTimestamp,
                TextView target, float labelTextSize) {
        this.loader = loader;
        this.expectedTimestamp = expectedTimestamp;
        this.target = target;
        this.labelTextSize = labelTextSize;
    }

    @Override
    public void onTextLoaded(int requestId, String text) {
        loader.applyTextIfTagMatches(expectedTimestamp, target,
                labelTextSize, requestId, text, null);
    }
}
