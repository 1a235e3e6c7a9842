/*
 * Callback that ShellInfoDialog runs on cancel, or on dismiss when no button callback has fired
 * yet.
 */
package com.cytanix.app.yutang.helper;

public interface DismissListener {

    /**
     * 关闭贝壳信息框之后回调此方法
     */
    public void onDismiss();
}
