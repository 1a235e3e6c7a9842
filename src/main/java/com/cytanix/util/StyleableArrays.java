/*
 * Groups attribute resource ids into int arrays, one per widget kind, with lengths from two
 * (badge) to twelve (toolbar). The values in each array ascend, which is the order Android's
 * obtainStyledAttributes expects. Taken together, the nine arrays cover one run of consecutive ids
 * with no value shared between arrays.
 */
package com.cytanix.util;

/**
 * Helper class for referencing resources.
 */
public final class StyleableArrays {
    public StyleableArrays() {
    }

    /**
     * An attribute's position in its array is its lookup index. Inserting or reordering values
     * shifts every index that follows it.
     */
    public static final int[] badgeAttrs = new int[]{2130771973, 2130771974};
    public static final int[] gridAttrs = new int[]{
            2130771968, 2130771969, 2130771970, 2130771971, 2130771972
    };
    public static final int[] indicatorAttrs = new int[]{2130772013, 2130772014, 2130772015, 2130772016};
    public static final int[] panelAttrs = new int[]{
            2130772017, 2130772018, 2130772019, 2130772020, 2130772021
    };
    public static final int[] popupAttrs = new int[]{
            2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
            2130772027, 2130772028, 2130772029, 2130772030
    };
    public static final int[] roundAttrs = new int[]{
            2130771982, 2130771983, 2130771984, 2130771985, 2130771986,
            2130771987, 2130771988, 2130771989
    };
    public static final int[] sliderAttrs = new int[]{
            2130772002, 2130772003, 2130772004, 2130772005, 2130772006,
            2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012
    };
    public static final int[] tabAttrs = new int[]{
            2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
            2130771980, 2130771981
    };
    public static final int[] toolbarAttrs = new int[]{
            2130771990, 2130771991, 2130771992, 2130771993, 2130771994,
            2130771995, 2130771996, 2130771997, 2130771998, 2130771999,
            2130772000, 2130772001
    };
}
