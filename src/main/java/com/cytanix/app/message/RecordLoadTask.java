/*
 * Loads lock-queue records for one code through the manager's own receiveLockAck, not a new
 * instance, using the type stored in SettingsStore for that code. releaseCode runs in finally, so
 * the code is freed after success and after a printed exception alike.
 */
package com.cytanix.app.message;

import com.cytanix.util.data.SettingsStore;

import java.util.ArrayList;

/**
 * 获取锁定队列的记录
 */
final class RecordLoadTask implements Runnable {

    final MessageOperation manager;
    final long code;

    RecordLoadTask(MessageOperation manager, long code) {
        this.manager = manager;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            int type = SettingsStore.getLastTimeMore(manager.app, code);
            ArrayList outcome = new ArrayList();
            manager.receiveLockAck(type, outcome, code);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            manager.releaseCode(code);
        }
    }
}
