/*
 * Holds an Integer code, which may be null, with two View references.
 */
package com.cytanix.app.yuyou.fish;

import android.view.View;

public final class ViewPair {

    public Integer code;
    public View primaryView;
    public View secondaryView;
}
