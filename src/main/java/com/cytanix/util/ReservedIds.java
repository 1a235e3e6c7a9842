package com.cytanix.util;

/**
 * Helper class for referencing resources.
 */
public final class ReservedIds {
    public ReservedIds() {
    }

}
