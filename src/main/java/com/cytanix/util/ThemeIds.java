package com.cytanix.util;

/**
 * Helper class for referencing resources.
 */
public final class ThemeIds {
    public ThemeIds() {
    }

    public static final int themeDefault = 2131623936;
}
