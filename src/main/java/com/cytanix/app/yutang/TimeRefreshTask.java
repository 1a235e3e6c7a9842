/*
 * Self-rescheduling tick for PackFriendAdapter's timers. While the activity is not finishing and a
 * visible row is in state 1, 3 or -2, it sends message 2 to CountdownHandler and posts itself
 * again one second later.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.struct.game.Grade;

import java.util.ArrayList;
import java.util.List;

final class TimeRefreshTask implements Runnable {
            
            final PackFriendAdapter adapter;
            
            TimeRefreshTask(PackFriendAdapter adapter) {
                this.adapter = adapter;
            }
            
            @Override
            public final void run() {
                // When the activity is finishing, the task neither reposts nor clears refreshTask,
                // so the loop stops there.
                if (!this.adapter.activity.isFinishing()) {
                    List<Integer> ids = new ArrayList<Integer>();
                    for (int index = adapter.listView.getFirstVisiblePosition(); index <= adapter.listView.getLastVisiblePosition(); index++) {
                        Grade item = this.adapter.items.get(index);
                        if (item.lossCount == 1 || item.lossCount == 3 || item.lossCount == -2) {
                            ids.add(index);
                        }
                    }
            
                    // With no visible timed rows, clearing refreshTask lets the next getView of a
                    // timed row start a new loop.
                    if (ids.isEmpty()) {
                        this.adapter.refreshTask = null;
                    } else {
                        this.adapter.handler.sendEmptyMessage(2);
                        this.adapter.handler.postDelayed(this, 1000L);
                    }
                }
            
            }
        }
