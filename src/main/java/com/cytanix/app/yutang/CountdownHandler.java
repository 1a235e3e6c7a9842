/*
 * Handler behind PackFriendAdapter's timers. Message 3, sent by setItems, clears refreshTask and
 * rebinds every row, so getView can post a fresh TimeRefreshTask. Any other message, such as the 2
 * that TimeRefreshTask sends each second, rewrites only the time text of the visible rows in
 * place. It uses the same server-offset formula as getView and does not rebind.
 */
package com.cytanix.app.yutang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;

final class CountdownHandler extends Handler {
    
    final PackFriendAdapter adapter;
    
    CountdownHandler(PackFriendAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // This is the reset path. Dropping refreshTask matters because getView only posts a new
        // TimeRefreshTask while the field is null.
        if (msg.what == 3) {

            if (adapter.refreshTask != null) {
                adapter.refreshTask = null;
            }
            adapter.notifyDataSetChanged();
        } else {
            // Only visible positions are walked. getChildAt takes an offset from the first visible
            // position, so position 12 with first visible 10 is child 2.
            for (int index = adapter.listView.getFirstVisiblePosition(); index <= adapter.listView.getLastVisiblePosition(); index++) {
                Grade item = adapter.items.get(index);
                TextView timeView;
                if (item.lossCount == -2) {
                    // XXX 倒计时

                    long currTime = (System.currentTimeMillis() / 1000);
                    // Elapsed seconds are server seconds minus item.rank, plus the local seconds
                    // passed since the base. For example, server 1000, rank 900, local base 500
                    // and now 530 give 130.
                    long time = (long) (adapter.activity.getServerSeconds() - item.rank + (int) currTime - adapter.activity.getLocalSeconds());
                    int continueTime = item.hitCount;
                    // On expiry the item moves to state 0 both in memory and in storage. The
                    // return ends the whole tick, so later visible rows and this row's layout wait
                    // for the next tick or rebind.
                    if (time > continueTime) {
                        item.lossCount = 0;
                        FishDataAccess.setPodStatus(adapter.activity, item.serialNo, 0);
                        return;
                    }
                    View v = adapter.listView.getChildAt(index - adapter.listView.getFirstVisiblePosition());
                    timeView = (TextView) v.findViewById(R.id.tv_time_down);
                    timeView.setText(TimeFormatter.formatCountdown(time * 1000, continueTime * 1000));
                } else if (item.lossCount == 1) {

                    View v = adapter.listView.getChildAt(index - adapter.listView.getFirstVisiblePosition());
                    timeView = (TextView) v.findViewById(R.id.tv_time_up);
                    long currTime = (System.currentTimeMillis() / 1000);
                    // State 1 counts up from item.bonus instead of rank and is shown as plain
                    // h:m:s.
                    long time = (long) (adapter.activity.getServerSeconds() - item.bonus + (int) currTime - adapter.activity.getLocalSeconds());
                    timeView.setText(PackFriendAdapter.formatDuration(time * 1000));
                } else if (item.lossCount == 3) {

                    View v = adapter.listView.getChildAt(index - adapter.listView.getFirstVisiblePosition());
                    timeView = (TextView) v.findViewById(R.id.tv_time_up);
                    long currTime = (System.currentTimeMillis() / 1000);
                    long time = (long) (adapter.activity.getServerSeconds() - item.rank + (int) currTime - adapter.activity.getLocalSeconds());
                    // State 3 counts against a fixed 1,800,000 ms, which is 30 minutes.
                    timeView.setText(TimeFormatter.formatCountdown(time * 1000, 1800000));

                }
            }
        }

    }
}
