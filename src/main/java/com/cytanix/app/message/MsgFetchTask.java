/*
 * Replays a list of message records on a new MessageOperation, from the last element to the first,
 * and settles each record's stored ack rows by its timestamp. With force set, a record that has no
 * stored ack first gets one dispatched through the manager. Results 0, 2049 and 2050 delete the
 * record's ack rows, and any other result sets their status to -9. An exception stops the loop and
 * passes the whole list, including records already handled, to TransmitRecordDao.deleteAcks with
 * -9.
 */
package com.cytanix.app.message;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.struct.event.ExtendedRecord;

import java.util.List;

/**
 * 拉取消息的任务
 */
final class MsgFetchTask implements Runnable {

    final MessageOperation manager;
    /**
     * Raw list; each element is cast to ExtendedRecord when used.
     */
    final List msgs;
    final boolean force;
    final int type;

    MsgFetchTask(MessageOperation manager, List msgs, boolean force, int type) {
        this.manager = manager;
        this.msgs = msgs;
        this.force = force;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            MessageOperation operation = new MessageOperation(manager.app);
            
            for (int j = msgs.size() - 1; j >= 0; j--) {
                if (force) {
                    if (TransmitRecordDao.queryAckByMessageCode(manager.app, ((ExtendedRecord) msgs.get(j)).timestamp) == null) {
                        manager.dispatchAck(((ExtendedRecord) msgs.get(j)), false, type);
                    }
                }

                // receive runs on the operation created above, not on the manager.
                int ret = operation.receive((ExtendedRecord) msgs.get(j));
                CytanixApplication app = manager.app;
                String tag = "start get msg 3! ret:" + ret + ",code:" + ((ExtendedRecord) msgs.get(j)).timestamp;

                // 2049、2050 与成功一样处理
                if (ret != 0 && (ret != 2049 && ret != 2050)) {
                    TransmitRecordDao.updateAckStatus(manager.app, ((ExtendedRecord) msgs.get(j)).timestamp, -9);
                } else {
                    TransmitRecordDao.deleteAcksByMessageCode(manager.app, ((ExtendedRecord) msgs.get(j)).timestamp);
                }
            }
        } catch (Exception e) {
            CytanixApplication app = manager.app;
            String tag = "start get msg 4! exception:" + e;
            String s = "startNetaOperation, Exception" + e;
            TransmitRecordDao.deleteAcks(manager.app, msgs, -9);
        }
    }
}
