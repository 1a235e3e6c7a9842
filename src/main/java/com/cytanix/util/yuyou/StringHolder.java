/*
 * Mutable holder of one public text string, null until it is assigned.
 */
package com.cytanix.util.yuyou;

public final class StringHolder {
    public String text;
}
