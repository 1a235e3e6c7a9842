/*
 * Two-method callback for start and stop notifications.
 */
package com.cytanix.app.yuquan;

public interface ListCallback {
    void onStart();
    void onStop();
}
