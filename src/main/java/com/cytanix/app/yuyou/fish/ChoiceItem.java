/*
 * Mutable data holder pairing an int type and text with a checked flag.
 */
package com.cytanix.app.yuyou.fish;

public final class ChoiceItem {

    public int type;
    public String text;
    public boolean checked;
}
