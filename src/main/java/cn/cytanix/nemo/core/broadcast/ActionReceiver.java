package cn.cytanix.nemo.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.broadcast.AbsBroadTaskRunnable;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultBroadTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One screen's receiver for one action. Each broadcast becomes a task (the class given at
 * registration, else the action's task class, else DefaultBroadTask) that runs on a background
 * thread and hands its result to the screen through CytanixBroadCastManager. Global receivers
 * (isGlobal) are kept in GlobalBroadcastRegistry, the others in BroadcastRegistry; once removed
 * there, the receiver ignores further broadcasts.
 */
public class ActionReceiver extends BroadcastReceiver {

	private static final ExecutorService sExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
			new PriorityBlockingQueue<Runnable>());

	private final BroadcastAction mAction;
	private final Class mTaskClass;
	private final String mUniqueKey;
	private final boolean mGlobal;

	public ActionReceiver(BroadcastAction action, Class taskClass, String uniqueKey, boolean global, int priority) {
		mAction = action;
		mTaskClass = taskClass;
		mUniqueKey = uniqueKey;
		mGlobal = global;
		String key = GlobalBroadcastRegistry.buildKey(uniqueKey, action.getAction());
		if (global) {
			GlobalBroadcastRegistry.getInstance().put(key, this);
		} else {
			BroadcastRegistry.getInstance().put(key, this);
		}
	}

	public ActionReceiver(BroadcastAction action, String uniqueKey, boolean global, int priority) {
		this(action, null, uniqueKey, global, priority);
	}

	public String getUniqueKey() {
		return mUniqueKey;
	}

	public String getAction() {
		return mAction.getAction();
	}

	public boolean isGlobal() {
		return mGlobal;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String key = GlobalBroadcastRegistry.buildKey(mUniqueKey, mAction.getAction());
		if (mGlobal ? !GlobalBroadcastRegistry.getInstance().contains(key) : !BroadcastRegistry.getInstance().contains(key)) {
			return;
		}
		AbsBroadTaskRunnable task;
		try {
			Class clazz = mTaskClass;
			if (clazz == null) {
				clazz = mAction.getTaskClassName() != null ? Class.forName(mAction.getTaskClassName()) : DefaultBroadTask.class;
			}
			task = (AbsBroadTaskRunnable) clazz.getConstructor(BroadcastAction.class).newInstance(mAction);
		} catch (Exception e) {
			throw new IllegalStateException("broadcast task for " + mAction.getAction(), e);
		}
		task.setmIntent(intent);
		task.setmBundle(intent.getExtras());
		task.setUniqueKey(mUniqueKey);
		sExecutor.execute(task);
	}
}
