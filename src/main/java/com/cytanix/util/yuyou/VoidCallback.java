/*
 * Declares a callback with no arguments, a single onComplete method.
 */
package com.cytanix.util.yuyou;

public interface VoidCallback {
    void onComplete();
}
