/*
 * Downloads each id in longIds through PhotoLoader.downloadPhoto with type 2. A result of 0 stamps
 * the main record's lastAckTime. Each processed id is removed from the adapter's loadedCodes, and
 * the main record is written back once after the loop.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Message;
import android.widget.Toast;

import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.broadcast.PhotoLoader;
import com.cytanix.util.struct.ledger2.MessageStruct;

import java.util.ArrayList;

final class LongMessageAckRunnable implements Runnable {
	final YuquanBaseAdapter fragment;
	final long mainId;
	final ArrayList longIds;
	LongMessageAckRunnable(YuquanBaseAdapter fragment, long mainId, ArrayList longIds) {
		this.fragment = fragment;
		this.mainId = mainId;
		this.longIds = longIds;
	}
	@Override
	public final void run() {
		try {
			// When keyReset is set, nothing is downloaded: a toast is shown, loadedCodes is
			// cleared and code 10 is posted.
			if (fragment.application.keyReset) {
				Toast.makeText(fragment.application, "密钥已过期，请重新登录！", 0).show();
				fragment.loadedCodes.clear();
				Message message = new Message();
				message.what = 10;
				fragment.handler.sendMessage(message);
				
			} else {
				MessageStruct main = CycleDatabase.getCycle(fragment.application, mainId);
				PhotoLoader loader = new PhotoLoader(fragment.application);
				int length = longIds.size();
				for (int i = 0; i < length; i++) {
					// longIds must hold Long values, because each one is cast and unboxed for the
					// download call.
					long messageId = (Long) longIds.get(i);
					int ret = loader.downloadPhoto(2, messageId);
					if (ret == 0) {
						if (main != null) {
							main.lastAckTime = System.currentTimeMillis();
						}
					} else {
						// A failed download posts its own code 10 message, but the loop goes on to
						// the next id.
						Message message = new Message();
						message.what = 10;
						fragment.handler.sendMessage(message);
					}
					
					String tag2 = "main:" + mainId + ",msg:" + messageId + ",index:" + i + ",all:" + length + ",Ret:" + ret;
					// The id leaves loadedCodes whether or not its download succeeded.
					fragment.loadedCodes.remove(messageId);
				}
				
				CycleDatabase.updateCycleFull(fragment.application, main);
				String tag = "long getList.size() = " + fragment.loadedCodes.size();
			}
			
		} catch (Exception e) {
			// An exception posts code 10, and ids not yet reached stay in loadedCodes.
			Message message = new Message();
			message.what = 10;
			fragment.handler.sendMessage(message);
		}
	}
}
