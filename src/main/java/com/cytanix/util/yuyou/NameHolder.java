/*
 * Mutable holder of one public name string, null until it is assigned.
 */
package com.cytanix.util.yuyou;

public final class NameHolder {
    public String name;
}
