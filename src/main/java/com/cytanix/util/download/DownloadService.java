/*
 * Background service that owns the download manager and keeps itself alive while downloads are
 * active. onCreate builds the manager, restores saved tasks when the previous instance flagged a
 * restart, and schedules the network check every two seconds; that check and stopIfIdle decide
 * when the service stops. Two preferences in downloadSet carry state across instances: isCanEnd
 * says whether destruction is final, and isReStart says whether the next onCreate restores tasks.
 * onDestroy uses them to schedule a restart via an alarm while resources in state 1 remain.
 */
package com.cytanix.util.download;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 下载服务，用于实现后台下载管理<br>
 * 用户通过继承该Service,即可实现下载任务的管理<br>
 * 
 */
public class DownloadService extends Service implements Cancelable {

	// 用于服务判断的标识
	private String serviceName = "DownloadService";

	// 是否允许重新启动
	protected boolean restartAllowed = true;

	// 网络是否可用
	protected boolean running = true;

	// 网络断开后是否已经暂停了全部下载
	protected boolean stopRequested = false;

	// 任务分配器 用于定时运行检查任务
	protected ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	/** 下载管理器 */
	protected DownloadManager2 controller;

	/** 下载消息监听器 */
	protected DownloadListener2 listener;

	/** 记录的Activity类名 */
	private String activityClassName = "";

	/**
	 * 设置服务销毁时是否可以真正结束<br>
	 * 为false时服务销毁后会通过闹钟重新启动
	 * 
	 * @param isCanEnd 是否可以结束
	 * 
	 */
	public final void setCanEnd(Boolean isCanEnd) {
		getSharedPreferences("downloadSet", Context.MODE_PRIVATE).edit().putBoolean("isCanEnd", isCanEnd).commit();
	}

	/**
	 * 设置下次启动时是否需要恢复下载
	 */
	private void setRestart(Boolean needRestart) {
		getSharedPreferences("downloadSet", Context.MODE_PRIVATE).edit().putBoolean("isReStart", needRestart).commit();
	}

	private DownloadServiceStub binder = new ServiceBinder(this);

	/**
	 * 设置记录的Activity类名，该Activity在最前台时服务不会停止
	 */
	protected final void setActivityClassName(String name) {
		activityClassName = name;
	}

	/**
	 * 获得指定状态的资源数量
	 */
	public final int getStatus(int state) {
		return controller == null ? 0 : controller.countByState(state);
	}

	/**
	 * 由cancel()回调<br>
	 * 用户可以在该方法中做一些回收的任务
	 */
	public void onIdle() {

	}

	/**
	 * 判断是否没有正在下载的任务，如果是并且记录的Activity不在最前台就停止服务
	 */
	public final void stopIfIdle() {
		// Without a manager nothing can be running, so the service stops for good and drops the
		// restart flag.
		if (null == controller) {
			setCanEnd(true);
			setRestart(false);
			scheduler.shutdownNow();
			stopSelf();
		} else if (getStatus(1) == 0) {
			String topActivity = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
			if (!topActivity.equals(activityClassName)) {
				scheduler.shutdown();
				setCanEnd(true);
				stopSelf();
			}
		}
	}

	@Override
	public final void cancel() {
		onIdle();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		controller = new DownloadManager2(this);
		controller.setCallback(this);
		// 当前服务启动的时候根据Service的设置来判断是否需要重启
		Boolean isStart = this.getSharedPreferences("downloadSet", Context.MODE_PRIVATE).getBoolean("isReStart", false);
		if (isStart) {
			if (null == controller) {
				controller = new DownloadManager2(this);
			}
			controller.setListener(listener);
			controller.restoreTasks();
		}
		// 利用定时线程开启 Check线程，保证一直在运行
		scheduler.scheduleWithFixedDelay(new DownloadCheckTask(this), 2000, 2000, TimeUnit.MILLISECONDS);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// 结束所有线程
		scheduler.shutdownNow();
		// 判断是否可以结束
		Boolean isDestroy = this.getSharedPreferences("downloadSet", Context.MODE_PRIVATE).getBoolean("isCanEnd", false);
		// When the end was not allowed and resources in state 1 remain, tasks are cleared,
		// isReStart is set and an alarm starts the service again three seconds later, where
		// onCreate restores them.
		if (!isDestroy) {
			// 查找是否还有状态为1的下载资源
			int allResourceCount = DownloadDao.countResourcesByState(this, 1);
			if (allResourceCount > 0) {
				// 判断是否有下载管理器
				if (null != controller) {
					controller.clearTasks();
					controller.shutdown();
				}
				// 设置下次启动的时候会自动重启
				setRestart(true);
				// 利用AlarmManager 3秒之后重新启动这个服务
				AlarmManager mgr = (AlarmManager) this.getSystemService(ALARM_SERVICE);
				Intent intent = new Intent(this, DownloadService.class);
				intent.putExtra("isAlarmNotify", true);
				PendingIntent pendIntent = PendingIntent.getService(this, 0, intent, 0);
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3 * 1000, pendIntent);
				// isCanEnd stays false so the restarted instance behaves the same way if it is
				// destroyed again.
				setCanEnd(false);
			} else {
				// 没有需要继续的下载，允许结束
				setCanEnd(true);
				setRestart(false);
			}
		} else {
			// 仅设置下次启动这个服务不用重启
			setRestart(false);
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != controller) {
			controller.setCallback(this);
		}
		// START_REDELIVER_INTENT asks the system to restart the service with the last intent if
		// its process is killed.
		return START_REDELIVER_INTENT;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding drops the listener so the manager stops reporting to a client that is gone.
		stopIfIdle();
		if (null != controller) {
			controller.setListener(null);
		}
		return super.onUnbind(intent);
	}
}
