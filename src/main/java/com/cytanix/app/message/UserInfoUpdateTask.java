/*
 * Holds one SubRecord and, when run, passes it to handleEvent on a new AccountService built from
 * the manager's app.
 */
package com.cytanix.app.message;

import com.cytanix.util.struct.event.SubRecord;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 用户资料改变的业务
 */
final class UserInfoUpdateTask implements Runnable {

    final MessageOperation manager;
    final SubRecord info;

    UserInfoUpdateTask(MessageOperation manager, SubRecord info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            // Exceptions are logged, and a failed update ends the task without a retry.
            new AccountService(manager.app).handleEvent(info);
        } catch (Exception e) {
            // The warning carries the record's key and the exception, logged through
            // java.util.logging under this class's name.
            String tag = "用户资料更新失败 code:" + info.key;
            Logger.getLogger(UserInfoUpdateTask.class.getName()).log(Level.WARNING, tag, e);
        }
    }
}
