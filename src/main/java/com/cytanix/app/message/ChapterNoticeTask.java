/*
 * Runs one LogEntry through a new FriendApi built from the manager's app; any exception is caught
 * and the task just ends.
 */
package com.cytanix.app.message;

import com.cytanix.util.struct.event.LogEntry;

final class ChapterNoticeTask implements Runnable {

    final MessageOperation manager;
    final LogEntry notice;

    ChapterNoticeTask(MessageOperation manager, LogEntry notice) {
        this.manager = manager;
        this.notice = notice;
    }

    @Override
    public void run() {
        try {
            new FriendApi(manager.app).handleFriendMessage(notice);
        } catch (Exception e) {
            String tag = "鱼章通知失败 code:" + notice.code;
        }
    }
}
