/*
 * Single-method callback; ActivityCallback implements it to re-request adapter data.
 */
package com.cytanix.app.yuquan;

public interface ActionCallback {
    void onAction();
}
