/*
 * Mutable holder of two int dimensions and a long timestamp, all zero by default.
 */
package com.cytanix.util.yuyou;

public final class NumericState {

    public int width;
    public int height;
    public long timestamp;
}
