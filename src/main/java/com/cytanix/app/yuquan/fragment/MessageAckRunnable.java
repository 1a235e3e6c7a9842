/*
 * Passes each queued ExtendedRecord for main record mainId to MessageOperation.receive and clears
 * its ack rows in TransmitRecordDao. Records that already count as handled only have their acks
 * deleted. The result of receive decides whether the ack is deleted and whether it is stored in
 * the main record's errorCode. Each record's timestamp leaves loadedCodes once processed, and code
 * 10 is posted to the adapter's handler on failure.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Message;
import android.widget.Toast;

import com.cytanix.app.message.MessageOperation;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.ledger2.MessageStruct;

import java.util.ArrayList;

final class MessageAckRunnable implements Runnable {
	final YuquanBaseAdapter fragment;
	final long mainId;
	final ArrayList messages;
	MessageAckRunnable(YuquanBaseAdapter fragment, long mainId, ArrayList messages) {
		this.fragment = fragment;
		this.mainId = mainId;
		this.messages = messages;
	}
	@Override
	public final void run() {
		try {
			// A reset key aborts the whole batch: a toast is shown, loadedCodes is cleared and 10
			// is posted.
			if (fragment.application.keyReset) {
				Toast.makeText(fragment.application, "密钥已过期，请重新登录！", 0).show();
				fragment.loadedCodes.clear();
				Message message = new Message();
				message.what = 10;

				fragment.handler.sendMessage(message);
				
			} else {

				MessageOperation operation = new MessageOperation(fragment.application);
				MessageStruct main = CycleDatabase.getCycle(fragment.application, mainId);
				int length = messages.size();
				for (int i = 0; i < length; i++) {
					// messages must hold ExtendedRecord objects. record.timestamp is the message
					// code used for every lookup, deletion and loadedCodes removal.
					ExtendedRecord record = (ExtendedRecord) messages.get(i);
					String tag = "msg:" + record.timestamp + ",owner:" + record.checksum + ",class:" + (int) record.category + ",index:" + record.size + ",flag:" + record.sequence;
					String tag2 = "main:" + mainId + ",msg:" + record.timestamp + ",index:" + i + ",all:" + length;
					// Category 5 records are skipped when the main record's errorCode is 0. Other
					// categories are skipped when a subitem already exists for the code. Skipped
					// records still have their acks deleted and their code removed.
					if (record.category == 5) {
						if (main.errorCode == 0) {
							TransmitRecordDao.deleteAcksByMessageCode(fragment.application, record.timestamp);
							fragment.loadedCodes.remove(record.timestamp);
							continue;
						}
					} else {
						if (CycleDatabase.getSubitemByMessage(fragment.application, record.timestamp) != null) {
							TransmitRecordDao.deleteAcksByMessageCode(fragment.application, record.timestamp);
							fragment.loadedCodes.remove(record.timestamp);
							continue;
						}
					}
					// A result of 0 deletes the ack. 2050, 2049 and -11 also delete it but store
					// the result in errorCode. Any other result stores errorCode, keeps the ack
					// and posts 10.
					int ret = operation.receive(record);
					if (ret == 0) {
						tag = "msg:" + record.timestamp + ",owner:" + record.checksum + ",class:" + (int) record.category + ",index:" + record.size + ",flag:" + record.sequence + ",ret:" + ret;
						TransmitRecordDao.deleteAcksByMessageCode(fragment.application, record.timestamp);
					
					} else if (ret != 2050 && ret != 2049 && ret != -11) {
						main.errorCode = ret;
						CycleDatabase.updateCycleFull(fragment.application, main);

						Message message = new Message();
						message.what = 10;
						fragment.handler.sendMessage(message);
						
					} else {
						TransmitRecordDao.deleteAcksByMessageCode(fragment.application, record.timestamp);
						main.errorCode = ret;
						CycleDatabase.updateCycleFull(fragment.application, main);
					}
					tag2 = "main:" + mainId + ",msg:" + record.timestamp + ",index:" + i + ",all:" + length + ",Ret:" + ret;
					// Every record that reaches receive is removed from loadedCodes, whatever the
					// result.
					fragment.loadedCodes.remove(record.timestamp);
				}
				
				String tag = "ack getList.size() = " + fragment.loadedCodes.size();
			}
			
		} catch (Exception e) {
			// On any exception, deleteAcks is called for the whole list with -9 and code 10 is
			// posted.
			TransmitRecordDao.deleteAcks(fragment.application, messages, -9);
			Message message = new Message();
			message.what = 10;
			fragment.handler.sendMessage(message);
		}
	}
}
