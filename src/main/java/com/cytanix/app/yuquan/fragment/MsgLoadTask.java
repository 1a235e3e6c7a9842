/*
 * Background pass that first loads pending messages. Then, for each non-null ViewState in
 * messages, it queries the picture acks, keeps only the records the adapter reports as new, and
 * enqueues them. Any exception silently ends the whole pass.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.struct.event.ExtendedRecord;

import java.util.ArrayList;

final class MsgLoadTask implements Runnable {

	final ArrayList messages;
	final YuquanCommonAdapter adapter;

	MsgLoadTask(YuquanCommonAdapter adapter, ArrayList messages) {
	    this.adapter = adapter;
	    this.messages = messages;
    }

	@Override
    public void run() {
        try {
            adapter.loadPendingMessages();
            int messagesSize = messages.size();
            for (int i = 0; i < messagesSize; i++) {
                ViewState vs = (ViewState) messages.get(i);
                if (vs != null) {
                    // A fresh list for each item keeps one message's acks out of the next
                    // message's results.
                    ArrayList<ExtendedRecord> acks = new ArrayList<ExtendedRecord>();
                    TransmitRecordDao.queryCyclePicAcks(adapter.app, vs.listState.code, acks);
                    if (acks.size() > 0) {
                        ArrayList<ExtendedRecord> array = adapter.filterNewMessages(acks);
                        // filterNewMessages may return null or an empty list, and both cases
                        // enqueue nothing.
                        if (array != null && array.size() > 0) {
                            adapter.enqueueMessages(array);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
