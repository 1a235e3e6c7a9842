package com.cytanix.util;

/**
 * Helper class for referencing resources.
 */
public final class StringIds {
    public StringIds() {
    }

    public static final int stringHint = 2131427331;
    public static final int stringTitle = 2131427345;
}
