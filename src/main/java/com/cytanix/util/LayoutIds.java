/*
 * Holds layout resource ids as constants: two fixed literal values and one id read from the
 * generated R class.
 */
package com.cytanix.util;

import com.cytanix.app.R;

/**
 * Helper class for referencing resources.
 */
public final class LayoutIds {
    public LayoutIds() {
    }

    public static final int layoutMain = 2130968611;
    public static final int layoutSub = 2130968613;
    public static final int IMAGE_LOADING_VIEW = R.layout.image_loading_view;
}
