/*
 * Holds integer resource ids as constants: three fixed literal values plus the raw beep sound id
 * taken from the generated R class.
 */
package com.cytanix.util;

import com.cytanix.app.R;

/**
 * Helper class for referencing resources.
 */
public final class BoolIds {
    public BoolIds() {
    }

    public static final int flagCompact = 2131034121;
    public static final int flagEnabled = 2131034112;
    public static final int flagVisible = 2131034113;
    public static final int beep = R.raw.beep;
}
