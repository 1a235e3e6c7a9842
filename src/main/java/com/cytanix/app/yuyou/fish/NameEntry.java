package com.cytanix.app.yuyou.fish;

/**
 * Both times start at 0, and nothing here enforces their order.
 */
public final class NameEntry {

    public String name;
    public long startTime;
    public long endTime;
}
