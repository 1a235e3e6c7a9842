package com.cytanix.util.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that controls the expand or collapse of a view via its layout
 * height.
 */
public final class ExpandAnimation extends Animation {
    final ExpandableTextView textView;
    private final View target;
    private final int startHeight;
    private final int endHeight;

    /**
     * Animates the layout height of the target view from startHeight to
     * endHeight, using the animation duration of the text view.
     */
    public ExpandAnimation(ExpandableTextView textView, View target,
            int startHeight, int endHeight) {
        this.textView = textView;
        this.target = target;
        this.startHeight = startHeight;
        this.endHeight = endHeight;

        // The duration is read once, so later changes to animationDuration do not affect this
        // instance.
        setDuration(textView.animationDuration);
    }

    /**
     * @see android.view.animation.Animation#applyTransformation(float,
     *      android.view.animation.Transformation)
     */
    @Override
    protected final void applyTransformation(float interpolatedTime,
            Transformation transformation) {
        // Linear interpolation. For example, start 100, end 300 and time 0.25 give 150. With a
        // textHeightOffset of 40, the content's max height becomes 110.
        float newHeight = startHeight + (endHeight - startHeight)
                * interpolatedTime;
        textView.contentView.setMaxHeight((int) newHeight - textView.textHeightOffset);
        // Fades from startAlpha up to 1. For example, 0.7 at time 0.5 gives 0.85. The fade is
        // skipped entirely when startAlpha is exactly 1.
        float alpha = textView.startAlpha + (1 - textView.startAlpha) * interpolatedTime;
        if (Float.compare(textView.startAlpha, 1.0f) != 0) {
            ExpandableTextView.access$3000(textView.contentView, alpha);
        }
        // The height is written straight into the target's existing LayoutParams and relaid out on
        // every frame.
        target.getLayoutParams().height = (int) newHeight;
        target.requestLayout();
    }

    /**
     * @see android.view.animation.Animation#initialize(int, int, int, int)
     */
    @Override
    public final void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    /**
     * @see android.view.animation.Animation#willChangeBounds()
     */
    @Override
    public final boolean willChangeBounds() {
        // true because the animation changes the target's height.
        return true;
    }
}
