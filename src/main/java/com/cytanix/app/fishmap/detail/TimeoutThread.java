/*
 * Timer thread that reports a claim timeout after 200 sleeps of 100 ms, about 20 seconds, unless
 * running is cleared first. It reports through a TimeoutHandler that shows a toast and hides
 * loading on the activity.
 */
package com.cytanix.app.fishmap.detail;

import android.os.Handler;
import android.os.Message;

import com.cytanix.util.widget.utils.BaseActivity;

public final class TimeoutThread extends Thread {
    /**
     * A Handler made without a Looper binds to the thread constructing this object, so messages
     * are handled there, not on this thread.
     */
    private Handler handler = new TimeoutHandler(this);
    /**
     * Other threads clear this to stop the timer; volatile makes the change visible to the loop.
     */
    public volatile boolean running = true;
    BaseActivity activity;

    public TimeoutThread(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        Message m = new Message();
    	// This first message carries arg1 0, which TimeoutHandler ignores.
    	handler.sendMessage(m);
        int milliTime = 0;
        while (running) {
            // 200 次 100ms 后视为超时
            if (milliTime == 200) {
                running = false;

                Message msg = handler.obtainMessage();
                msg.arg1 = 100;
            	handler.sendMessage(msg);
                break;
            } else {
            	try {
                    // A cleared running flag is seen only after the current 100 ms sleep ends.
                    sleep(100);
                    milliTime++;
                } catch (InterruptedException e) {
                    String str = "Exception:" + e;
                }
            }
        }
    }
}
