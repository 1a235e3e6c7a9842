/*
 * Animation listener for an ExpandableTextView's expand or collapse animation. On start it applies
 * startAlpha to the content view through access$3000, the same call ExpandAnimation makes on each
 * frame; on end it clears the view's animation and then calls access$3100 with false.
 */
package com.cytanix.util.views;

import android.view.animation.Animation;

/**
 * Animation listener for listening to the expand or collapse events.
 */
final class ExpandAnimationListener implements Animation.AnimationListener {
    final ExpandableTextView textView;

    ExpandAnimationListener(ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        textView.clearAnimation();
        ExpandableTextView.access$3100(textView, false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Do Nothing.
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        ExpandableTextView.access$3000(textView.contentView, textView.startAlpha);
    }
}
