/*
 * Mutable holder of display text, two nullable Boolean flags, an id array and three int counters,
 * with no behavior.
 */
package com.cytanix.util.yuyou;

public final class DetailInfo {
    public String title;
    public String content;
    public Boolean visible;
    public String footer;
    public String subtitle;
    public Boolean enabled;
    public int[] ids;
    public int count;
    public int index;
    public int state;

}
