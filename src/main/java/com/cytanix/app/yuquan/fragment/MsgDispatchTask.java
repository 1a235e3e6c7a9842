/*
 * Background job that downloads the photo for each code in msgCodes and, after each download that
 * returns 0, asks the adapter to recheck its data for the main message. The main message is read
 * from CycleDatabase once, and its offset and limit feed a FlagInfo with mode 1 and count 3. Each
 * code is removed from the adapter's recent codes even when its download throws. After the loop,
 * the main message is written back in full.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.util.broadcast.PhotoLoader;
import com.cytanix.util.cache2.FlagInfo;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.ledger2.MessageStruct;

import java.util.ArrayList;

final class MsgDispatchTask implements Runnable {

	final long messageCode;
	final ArrayList msgCodes;
	final YuquanCommonAdapter adapter;

	MsgDispatchTask(YuquanCommonAdapter adapter, long messageCode, ArrayList msgCodes) {
        this.adapter = adapter;
        this.messageCode = messageCode;
        this.msgCodes = msgCodes;
    }

	@Override
    public void run() {
        try {
            MessageStruct main = CycleDatabase.getCycle(adapter.app, messageCode);
            PhotoLoader loader = new PhotoLoader(adapter.app);
            int size = msgCodes.size();
            for (int i = 0; i < size; i++) {
                long msgCode = (Long) msgCodes.get(i);
                // out starts at -1, so a download that throws still leaves a non-zero value; only
                // 0 counts as success.
                int out = -1;
                try {
                    out = loader.downloadPhoto(0x02, msgCode);
                    if (out == 0) {
                        // If the main message was not found, a successful download causes no
                        // recheck.
                        if (main != null) {
                            FlagInfo flag = new FlagInfo();
                            flag.startTime = messageCode;
                            flag.offset = main.offset;
                            flag.limit = main.limit;
                            flag.mode = 1;
                            flag.count = 3;
                            adapter.checkDataList(flag);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String str = "main:" + messageCode + ",msg:" + msgCode + ",index:" + i + ",all:" + size + ",Ret:" + out;
                adapter.removeRecentCode(msgCode);
            }
            CycleDatabase.updateCycleFull(adapter.app, main);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
