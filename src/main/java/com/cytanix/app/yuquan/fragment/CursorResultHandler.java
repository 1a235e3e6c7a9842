/*
 * Decides on the loader thread how a new cursor relates to the adapter's current list, then calls
 * the matching adapter load method. It passes the adapter's own handler so the results go back
 * there. messageWhat records which case was chosen, and the catch block reads it to decide what to
 * report. If the adapter has been collected or is loading, the loader's looper is quit, which ends
 * the loader thread.
 */
package com.cytanix.app.yuquan.fragment;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.cytanix.util.utils.DateUtils;

final class CursorResultHandler extends Handler {
	final CursorLoaderThread loader;
	CursorResultHandler(CursorLoaderThread loader) {
		this.loader = loader;
	}
	
	public final void handleMessage(Message msg) {
		// Quitting the looper makes Looper.loop in CursorLoaderThread.run return, so the thread
		// finishes.
		if (loader.fragmentRef.get() == null) {
			loader.handler.getLooper().quit();
			return;
		}
		if (loader.fragmentRef.get().isLoading) {
			loader.handler.getLooper().quit();
			return;
		}
		Cursor cursor = (Cursor) msg.obj;
		try {
			// Every branch reads and updates the adapter counts while holding DateUtils.lock.
			synchronized (DateUtils.lock) {
				// arg1 4 asks for the next page and 11 for a page result. Any other value is
				// treated as a change in the list and is classified below.
				if (msg.arg1 == 4) { 
					loader.fragmentRef.get().messageWhat = 4;
					loader.fragmentRef.get().loadNextPage(cursor,
							loader.fragmentRef.get().handler);
				} else if (msg.arg1 == 11) {
					// Adds the rows the cursor gained since cursorCount to loadedCount. For
					// example, loadedCount 20, cursorCount 30 and a cursor of 33 rows give 23.
					loader.fragmentRef.get().loadedCount = loader.fragmentRef
							.get().loadedCount + cursor.getCount()
							- loader.fragmentRef.get().cursorCount;
					loader.fragmentRef.get().messageWhat = 11;
					loader.fragmentRef.get().loadPageResult(cursor,
							loader.fragmentRef.get().handler);
				} else if (loader.fragmentRef.get().items.size() == 0) {
					loader.fragmentRef.get().messageWhat = 5;
					loader.fragmentRef.get().loadInitialPage(cursor,
							loader.fragmentRef.get().handler);
				} else {
					String tag = "currentCount = "
							+ loader.fragmentRef.get().loadedCount
							+ "dataCount = "
							+ loader.fragmentRef.get().itemTotal;
					// When loadedCount equals itemTotal, the difference between cursor.getCount()
					// and cursorCount picks the case. One more row gives code 1. Several more give
					// code 6 and are also added to loadedCount. The same count gives code 2. One
					// fewer gives 3, and several fewer give 7.
					if (loader.fragmentRef.get().loadedCount == loader.fragmentRef
							.get().itemTotal) {
						if (cursor.getCount() > loader.fragmentRef.get().cursorCount) {
							if (cursor.getCount()
									- loader.fragmentRef.get().cursorCount == 1) {
								loader.fragmentRef.get().messageWhat = 1;
								loader.fragmentRef.get().loadFirstItem(cursor,
										loader.fragmentRef.get().handler);
							} else if (cursor.getCount()
									- loader.fragmentRef.get().cursorCount > 1) {
								loader.fragmentRef.get().loadedCount = loader.fragmentRef
										.get().loadedCount
										+ cursor.getCount()
										- loader.fragmentRef.get().cursorCount;
								loader.fragmentRef.get().messageWhat = 6;
								loader.fragmentRef.get().loadPageResult(cursor,
										loader.fragmentRef.get().handler);
							}
						} else if (cursor.getCount() == loader.fragmentRef
								.get().cursorCount) {
							// An empty cursor whose count has not changed stops the looper instead
							// of refreshing an item.
							if (!cursor.moveToFirst()) {
								loader.handler.getLooper().quit();
							} else {
								loader.fragmentRef.get().messageWhat = 2;
								loader.fragmentRef.get().refreshItemAt(cursor,
										loader.fragmentRef.get().handler);
							}
						} else if (cursor.getCount() < loader.fragmentRef
								.get().cursorCount) {
							if (loader.fragmentRef.get().cursorCount
									- cursor.getCount() == 1) {
								loader.fragmentRef.get().messageWhat = 3;
								loader.fragmentRef.get().findItemPosition(
										cursor, loader.fragmentRef.get().handler);
							} else if (loader.fragmentRef.get().cursorCount
									- cursor.getCount() > 1) {
								loader.fragmentRef.get().messageWhat = 7;
								loader.fragmentRef.get().loadItems(cursor,
										loader.fragmentRef.get().handler);
							}
						}
					} else if (loader.fragmentRef.get().loadedCount > loader.fragmentRef
							.get().itemTotal) {
						// The surplus of loadedCount over itemTotal is saved in pendingCount. For
						// example, 25 loaded against a total of 20 stores 5. If loadedCount is
						// below itemTotal, no branch runs and nothing is loaded.
						int currentCount = loader.fragmentRef.get().loadedCount
								- loader.fragmentRef.get().itemTotal;
						if (loader.fragmentRef.get().pendingCount <= currentCount) {
							int state = loader.fragmentRef.get().messageWhat;
						}
						loader.fragmentRef.get().pendingCount = currentCount;
						loader.fragmentRef.get().messageWhat = 6;
						loader.fragmentRef.get().loadPageResult(cursor,
								loader.fragmentRef.get().handler);
					}
				}
			}
		} catch (Exception e) {
			// The adapter may have been collected while the load ran, so the error path checks
			// again before using it.
			if (loader.fragmentRef == null || loader.fragmentRef.get() == null)
				return;
			String tag = e.toString() + "  state = "
					+ loader.fragmentRef.get().messageWhat;
			Message message = new Message();
			// Only failures of the explicit requests are reported: state 4 posts 9 and state 11
			// posts 10. Failures in other states post nothing.
			if (loader.fragmentRef.get().messageWhat == 4) {
				message.what = 9; 
				loader.fragmentRef.get().handler.sendMessage(message);
			} else if (loader.fragmentRef.get().messageWhat == 11) {
				message.what = 10;
				loader.fragmentRef.get().handler.sendMessage(message);
			}
		}
	}
}
