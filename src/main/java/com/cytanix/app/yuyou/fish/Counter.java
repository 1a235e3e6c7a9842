/*
 * Mutable holder for three int values, with no behavior of its own.
 */
package com.cytanix.app.yuyou.fish;

public final class Counter {

    public int red;
    public int green;
    public int blue;
}
