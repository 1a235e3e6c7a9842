package com.cytanix.util;

/**
 * Helper class for referencing resources.
 */
public final class DrawableIds {
    public DrawableIds() {
    }

    public static final int drawableA = 2131492864;
    public static final int drawableB = 2131492865;
    public static final int drawableC = 2131492867;
}
