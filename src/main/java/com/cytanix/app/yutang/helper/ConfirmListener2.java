/*
 * Callback that ShellInfoDialog runs when its confirm button is tapped, just before it dismisses.
 */
package com.cytanix.app.yutang.helper;

public interface ConfirmListener2 {

    /**
     * 点击确认按钮回调
     */
    public void onConfirm();
}
