/*
 * Mutable record of an index and label with selected and enabled flags.
 */
package com.cytanix.app.yuyou.fish;

public final class FlagItem {

    public int index;
    public String label;
    public boolean selected;
    public boolean enabled;
}
