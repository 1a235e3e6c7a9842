/*
 * Mutable holder of a long code, a name and three long times.
 */
package com.cytanix.app.yuyou.fish;

public final class NameEntry {

    public long code;
    public String name;
    public long time;
    public long startTime;
    public long endTime;
}
