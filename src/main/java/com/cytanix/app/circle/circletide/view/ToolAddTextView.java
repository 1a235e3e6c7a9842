/*
 * Displays a count, capped at 999, followed by an optional "(+n)" suffix drawn in orange whose
 * alpha rises over time. showCount resets the state and draws once. applyAlpha colours only the
 * suffix and, while animating, posts message 250 to a TextTickHandler on the main looper. run()
 * raises alpha by 17 and stops animating once it reaches 255.
 */
package com.cytanix.app.circle.circletide.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ToolAddTextView extends TextView implements Runnable {
    ToolAddTextView self = null;
    private Handler handler;
    private boolean animating = false;
    private String displayText = "";
    private String baseText = "";
    private int alpha = 0;

    public ToolAddTextView(Context context) {
        super(context);
        init(context);
    }

    public ToolAddTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolAddTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * When not animating, alpha is forced to 255 so the suffix shows fully opaque. While
     * animating, the first tick waits 1000 ms at alpha 0 and later ticks wait 100 ms.
     */
    private void applyAlpha() {
        if (!animating) {
            alpha = 255;
        }
        SpannableString spt = new SpannableString(displayText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.argb(alpha, 255, 152, 0));
        // The span starts at the end of the base number, so only the "(+n)" part changes colour.
        // With no suffix the span covers an empty range.
        spt.setSpan(colorSpan, baseText.length(), displayText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setText(spt);
        if (animating) {
            handler.sendEmptyMessageDelayed(250, alpha == 0 ? 1000 : 100);
        }
    }

    private void init(Context context) {
        self = this;
        handler = new TextTickHandler(this, context.getMainLooper());
    }

    /**
     * Removes any pending tick before restarting, so calls made in quick succession do not stack
     * timers. An addedCount of 0 or less shows no suffix and turns animation off. Example: count
     * 1200 with added 5 shows "999(+5)".
     */
    public void showCount(int count, int addedCount, boolean isAnimate) {
        if (handler == null) {
            // The handler is cleared on detach, so it is created again here if the view is used
            // after that.
            init(getContext());
        }
        handler.removeMessages(250);
        alpha = 0;
        baseText = count > 999 ? "999" : "" + count;
        displayText = baseText;
        if (addedCount > 0) {
            String addedCountText = addedCount > 999 ? "+999" : "+" + addedCount;
            displayText += "(" + addedCountText + ")";
        } else {
            isAnimate = false;
        }
        animating = isAnimate;
        applyAlpha();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animating = false;
        handler.removeMessages(250);
        handler = null;
        self = null;
    }

    @Override
    public void run() {
        // Steps of 17 go from 0 to 255 in 15 calls, so the clamp only catches overshoot.
        alpha += 17;
        if (alpha > 255) {
            alpha = 255;
            animating = false;
        }
        applyAlpha();
    }
}
