/*
 * Base for background tasks that send their result to the broadcast manager under this task's
 * unique key and action. run() calls the subclass's handleData() and passes the result to the
 * manager's callback. Subclasses can also route results through handlerMethod or onPostProcess. If
 * setUniqueKey is not called before the task runs, the manager receives a null key.
 */
package cn.cytanix.nemo.util.broadcast;

import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.core.task.BaseTaskRunnable;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

/**
 * 广播任务，执行结果交给广播管理器回调
 */
public abstract class AbsBroadTaskRunnable extends BaseTaskRunnable implements Comparable<AbsBroadTaskRunnable>{
	protected Intent mIntent;
	protected Bundle mBundle;
	
	private BroadcastAction mBroadaction = null;
	private String mUniqueKey;
	
	public AbsBroadTaskRunnable(BroadcastAction broadaction) {
		mBroadaction = broadaction;
	}
	
	public abstract Object handleData();
	
	protected Object handlerMethod(Object result) {
		return CytanixBroadCastManager.getInstance().broadHandleMethod(mUniqueKey, mBroadaction, result);
	}
	
	protected void onPostProcess(Object result) {
		CytanixBroadCastManager.getInstance().process(mUniqueKey, mBroadaction, result);
	}
	
	private void callback(Object result) {
		CytanixBroadCastManager.getInstance().callback(mUniqueKey, mBroadaction, result);
	}

	public void setmIntent(Intent intent) {
		this.mIntent = intent;
	}

	public void setmBundle(Bundle mBundle) {
		this.mBundle = mBundle;
	}

	@Override
	public void run() {
		callback(handleData());
	}

	/**
	 * Every task compares equal to every other, so a sorted queue gives none of them priority.
	 */
	public int compareTo(AbsBroadTaskRunnable another) {
		return 0;
	}

	public void setUniqueKey(String mUniqueKey) {
		this.mUniqueKey = mUniqueKey;
	}

}
