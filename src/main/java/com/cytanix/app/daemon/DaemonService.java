/*
 * Runs as a foreground service. Each start command re-arms a single delayed message on a
 * KeepAliveHandler, due 15 seconds later, and then calls DaemonHelper.onServiceStarted. On destroy
 * it leaves the foreground, drops pending messages and kills its own process.
 */
package com.cytanix.app.daemon;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class DaemonService extends Service {

	private Handler handler;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		
		stopSelf();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startForeground(1, new Notification());
		
		if (handler == null) {
			handler = new KeepAliveHandler(this);
		} else {
			// Clearing pending messages first keeps at most one delayed message queued, however
			// many start commands arrive.
			handler.removeCallbacksAndMessages(null);
		}
		
		handler.sendMessageDelayed(Message.obtain(), 15 * 1000);
		
		DaemonHelper.onServiceStarted(this);
		
		return START_STICKY;
	}
}
