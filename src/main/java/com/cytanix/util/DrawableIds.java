/*
 * Holds drawable-related resource ids as constants. Three are fixed literal values, and the rest
 * are read from the generated R class, so they follow whatever ids the build assigns.
 */
package com.cytanix.util;

import com.cytanix.app.R;

/**
 * Helper class for referencing resources.
 */
public final class DrawableIds {
    public DrawableIds() {
    }

    public static final int drawableA = 2131492864;
    public static final int drawableB = 2131492865;
    public static final int drawableC = 2131492867;
    public static final int arrowAboveLeft = R.drawable.arrow_above_left;
    public static final int arrowAboveRight = R.drawable.arrow_above_right;
    public static final int arrowBelowLeft = R.drawable.arrow_below_left;
    public static final int arrowBelowRight = R.drawable.arrow_below_right;
    public static final int background = R.drawable.background;
    /**
     * These two take their ids from R.bool rather than R.drawable, so they identify boolean
     * resources even though they sit in this class.
     */
    public static final int defaultCircleCentered = R.bool.defaultCircleCentered;
    public static final int defaultCircleSnap = R.bool.defaultCircleSnap;
    public static final int promptButton = R.drawable.prompt_button;
    public static final int promptButtonBg = R.drawable.prompt_button_bg;
}
