/*
 * Work that RunControlHelper runs on its single worker thread.
 */
package com.cytanix.util.yuyou;

public interface ControlAction {

    // 执行操作
    void execute();
}
