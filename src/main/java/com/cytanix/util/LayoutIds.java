package com.cytanix.util;

/**
 * Helper class for referencing resources.
 */
public final class LayoutIds {
    public LayoutIds() {
    }

    public static final int layoutMain = 2130968611;
    public static final int layoutSub = 2130968613;
}
