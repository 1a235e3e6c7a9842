/*
 * Runs messages one at a time on its own looper thread, and holds back each new message until a
 * continue signal arrives. After a task starts, the handler stays busy, and later messages are
 * copied into a held queue. continueTask posts a ContinueFlag, which runs the next held message or
 * ends the busy state. A message that arrives once the delay has passed since the last task
 * started releases the oldest held message first, or runs itself if none is held.
 */
package cn.cytanix.nemo.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.cytanix.nemo.util.debug.DebugUtil;

import java.util.concurrent.LinkedBlockingQueue;

public class CytanixHandler extends Handler {
	
	private volatile boolean mIsWait;
	private long mLastTime;
	private long mDelayTime;
	private volatile LinkedBlockingQueue mQueue;
	private ContinueFlag mContinueFlag;
	
	public CytanixHandler(long delayTime) {
		super(new CytanixHandlerThread("CytanixHandler").getLooper());
		mDelayTime = delayTime;
	}
	
	@Override
	public final void dispatchMessage(final Message msg) {
		if (msg == null) {
			return;
		}
		
		// On a continue signal the handler stays busy while held messages remain; only an empty or
		// absent queue clears the flag, so the next message runs at once.
		if (msg.getCallback() instanceof ContinueFlag) {
			LinkedBlockingQueue queue = mQueue;
			if (queue != null) {
				Message head = (Message) queue.poll();
				if (head != null) {
					runTask(head);
					return;
				}
			}
			mIsWait = false;
			return;
		}
		
		if (!mIsWait) {
			mIsWait = true;
			runTask(msg);
		} else if ((System.currentTimeMillis() - mLastTime) > mDelayTime) {
			// The delay has passed, e.g. delay 500 and the last start 600 ms ago. The oldest held
			// message runs and this one joins the back, which keeps arrival order.
			LinkedBlockingQueue queue = mQueue;
			Message head = null;
			if (queue != null) {
				head = (Message) queue.poll();
			}
			if (head != null) {
				// The looper recycles msg after dispatch returns, so only a copy can be held.
				queue.add(Message.obtain(msg));
				runTask(head);
			} else {
				runTask(msg);
			}
		} else {
			// Busy and within the delay: hold a copy. The queue is created here on first need, and
			// removeAll and destroy drop it.
			LinkedBlockingQueue queue = mQueue;
			if (queue == null) {
				queue = new LinkedBlockingQueue();
				mQueue = queue;
			}
			queue.add(Message.obtain(msg));
		}
		
	}
	
	private void runTask(Message msg) {
		// The delay counts from when a task starts, not when it ends.
		mLastTime = System.currentTimeMillis();
		try {
			if (msg.getCallback() != null) {
				msg.getCallback().run();
			} else {
				handleMessage(msg);
			}
		} catch (Exception e) {
			// A failing task does not leave the handler waiting: the next held message runs at
			// once, or the busy flag clears.
			DebugUtil.printe("CytanixHandler", "runTask:" + e);
			LinkedBlockingQueue queue = mQueue;
			if (queue != null) {
				Message head = (Message) queue.poll();
				if (head != null) {
					runTask(head);
				} else {
					mIsWait = false;
				}
			} else {
				mIsWait = false;
			}
		}
	}
	
	public void continueTask() {
		if (mContinueFlag == null) {
			mContinueFlag = new ContinueFlag(this);
		}
		// Posted at the front, so the signal overtakes messages already waiting in the looper.
		postAtFrontOfQueue(mContinueFlag);
	}
	
	public void removeAll(){
		removeCallbacksAndMessages(null);
		if(mQueue != null) {
			mQueue.clear();
			mQueue = null;
		}
		mIsWait = false;
	}
	
	public void destroy() {
		removeCallbacksAndMessages(null);
		// The cast holds because the constructor built the looper from a CytanixHandlerThread.
		// After quit, no further messages are delivered.
		HandlerThread thread = (HandlerThread) getLooper().getThread();
		thread.quit();
		
		if(mQueue != null) {
			mQueue.clear();
			mQueue = null;
		}
		
		if (mContinueFlag != null) {
			mContinueFlag = null;
		}
		
	}
	
}
