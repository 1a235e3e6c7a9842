/*
 * Runnable that fetches one incoming record through MessageOperation while tracking the adapter's
 * activeRequests counter. It first skips records already stored locally, checking the cycle table
 * for category 5 and the subitem table for every other category. A skipped record has its acks
 * deleted; a fetched one loses its acks only for certain result codes. In both cases its code
 * leaves the adapter's recent set. The early returns, the normal path and the catch block each
 * decrement the counter once.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.struct.event.ExtendedRecord;

final class MsgFetchTask implements Runnable {

	final ExtendedRecord record;
	final YuquanCommonAdapter adapter;

	MsgFetchTask(YuquanCommonAdapter adapter, ExtendedRecord record) {
	    this.adapter = adapter;
		this.record = record;
    }

	@Override
    public void run() {
		// Each increment must be matched by exactly one decrement, because WorkerHandler compares
		// activeRequests with maxConcurrent before polling the queue.
		adapter.activeRequests++;
		CytanixApplication app = adapter.app;
		String startLog = "start get msg2:" + record.timestamp + ",count:" + adapter.activeRequests + ",class:" + record.category + ",owner:" + record.checksum;
		try {
			MessageOperation operation = new MessageOperation(adapter.app);
			if (record.category == 5) {
				if (CycleDatabase.getCycle(adapter.app, record.timestamp) != null) {
					TransmitRecordDao.deleteAcksByMessageCode(adapter.app, record.timestamp);
					adapter.removeRecentCode(record.timestamp);
					adapter.activeRequests--;
					return;
				}
			} else {
				if (CycleDatabase.getSubitemByMessage(adapter.app, record.timestamp) != null) {
					TransmitRecordDao.deleteAcksByMessageCode(adapter.app, record.timestamp);
					adapter.removeRecentCode(record.timestamp);
					adapter.activeRequests--;
					return;
				}
			}
			CytanixApplication apd = adapter.app;
			String fetchLog = "start get msg3:" + record.timestamp + ",count:" + adapter.activeRequests + ",class:" + record.category + ",owner:" + record.checksum;
			int result = operation.receive(record);
			// Acks are deleted only for these four result codes; any other result leaves them for
			// a later attempt.
			if (result == 0 || result == 2050 || result == 2049 || result == -11) {
				TransmitRecordDao.deleteAcksByMessageCode(adapter.app, record.timestamp);
			}
			adapter.removeRecentCode(record.timestamp);
			adapter.activeRequests--;
			CytanixApplication apd2 = adapter.app;
			String doneLog = "over get msg:" + record.timestamp + ",count:" + adapter.activeRequests + ",class:" + record.category + ",owner:" + record.checksum;
		} catch (Exception e) {
			// When an exception is thrown, the ack is marked with status -9 instead of being
			// deleted.
			TransmitRecordDao.updateAckStatus(adapter.app, record.timestamp, -9);
			adapter.removeRecentCode(record.timestamp);
			adapter.activeRequests--;
			CytanixApplication apd3 = adapter.app;
			String failLog = "except get msg:" + record.timestamp + ",count:" + adapter.activeRequests + ",class:" + record.category + ",Exceptio:" + e + ",owner:" + record.checksum;
		}
    }
}
