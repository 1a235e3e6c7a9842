/*
 * Holds a MessageOperation and one Transfer until run, then builds a new FishManager from that
 * manager's app to handle the Transfer.
 */
package com.cytanix.app.message;

import com.cytanix.util.struct.event.Transfer;

/**
 * Runs dispatchGiftEvent for one Transfer. Exceptions are logged and not retried.
 */
final class FishNoticeTask implements Runnable {

    final MessageOperation manager;
    final Transfer notice;

    FishNoticeTask(MessageOperation manager, Transfer notice) {
        this.manager = manager;
        this.notice = notice;
    }

    @Override
    public void run() {
        try {
            new FishManager(manager.app).dispatchGiftEvent(notice);
        } catch (Exception e) {
            // The failure line ends with the Transfer's timestamp after code: and is printed to
            // standard error before the stack trace.
            String tag = "\u9c7c\u5d3d\u901a\u77e5\u5931\u8d25 code:" + notice.timestamp;
            System.err.println(tag);
            e.printStackTrace();
        }
    }
}
