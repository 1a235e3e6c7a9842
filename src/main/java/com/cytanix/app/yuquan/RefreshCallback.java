/*
 * One-method callback for refresh notifications.
 */
package com.cytanix.app.yuquan;

public interface RefreshCallback {
    void onRefresh();
}
