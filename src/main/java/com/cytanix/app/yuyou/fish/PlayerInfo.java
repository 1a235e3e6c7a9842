/*
 * Mutable holder of a title with numeric rank, level, ratio, id, count and state.
 */
package com.cytanix.app.yuyou.fish;

public final class PlayerInfo {

    public String title;
    public int rank;
    public int level;
    public float ratio;
    public long id;
    public int count;
    public int state;
}
