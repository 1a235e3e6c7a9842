package com.cytanix.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.cytanix.app.R;
import com.cytanix.app.update.UpdateManagerActivity;
import com.cytanix.util.download.DownloadService;

public class CytanixDownloadService extends DownloadService {
	
	private NotificationManager notificationManager;
	
	private Notification notification;
	
	private PendingIntent pendingIntent;
	
	private int notificationId;
	
	@Override
	public final void onIdle() {
		int size = getStatus(1);
		int complete = getStatus(4);
		if(size == 0){	
			if(notificationManager != null){
				if(complete > 0){
					if (notification == null) {
						notification = new NotificationCompat.Builder(this).build();
						notification.icon = R.drawable.ic_logo;
						notification.when = System.currentTimeMillis();
					}
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					Intent notificationIntent = new Intent(this, UpdateManagerActivity.class);
					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

					String ticket = String.format(getResources().getString(R.string.notification_complete), complete);
					notification.setLatestEventInfo(this, getResources().getString(R.string.notification_title), ticket, pendingIntent);

					notificationManager.notify(notificationId, notification);
				}else{
					notificationManager.cancel(notificationId);
				}
			}
		}else{			
			if (notification == null) {
				notificationId = R.drawable.ic_logo;
				notification = new NotificationCompat.Builder(this).build();
				notification.icon = R.drawable.ic_logo;
				notification.when = System.currentTimeMillis();
				notification.flags = Notification.FLAG_NO_CLEAR;
			}

			Intent notificationIntent = new Intent(this, UpdateManagerActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

			String ticket = String.format(getResources().getString(R.string.notification_update), size);
			notification.setLatestEventInfo(this, getResources().getString(R.string.notification_title), ticket, pendingIntent);

			notificationManager.notify(notificationId, notification);
			super.onIdle();
		}
	};

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		setActivityClassName(getResources().getString(R.string.cytanix_download_service));
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
