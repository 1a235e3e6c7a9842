package com.cytanix.util;

/**
 * Helper class for referencing resources.
 */
public final class StyleableIds {
    public StyleableIds() {
    }

    public static final int styleFirst = 2130771973;
}
