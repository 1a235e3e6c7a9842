package com.cytanix.app.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.parcel.ParcelBaseParam;

final class CytanixServiceReceiver extends BroadcastReceiver {
	
	final CytanixService service; 
	
	CytanixServiceReceiver(CytanixService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String message = "receive broadcast action:" + intent.getAction();
		//收到服务状态广播就停止服务并结束进程
		if (intent.getAction().equals("com.cytanix.util.appstate.action_service_state")) {
			AppStateManager.setTempLeaveFlag(context, false, "com.cytanix.app");
			service.stopSelf();
			AlarmManager am = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
			Intent sender = new Intent(service, CytanixService.class);
			sender.putExtra("isAlarmNotify", false);
			PendingIntent pi = PendingIntent.getService(service, 0, sender, 0);
			am.cancel(pi);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		//屏幕点亮时重新启动
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			service.app.startHelper();
		}
		//收到登录参数广播就更新账号信息
		if (intent.getAction().equals("com.cytanix.app.service")) {
			ParcelBaseParam param = intent.getExtras().getParcelable("BaseParam");
			service.app.setUserId(param.getSessionId());
			byte[] key = new byte[param.getDataLength()];
			System.arraycopy(param.getData(), 0, key, 0, param.getDataLength());
			service.app.setKey(key);
			service.app.setServerAddress(param.getAccount(), (short) param.getMode());
			service.app.setAppId((short) param.getFlags());
			service.app.cachePath = param.getToken();
			service.app.setSessionCounter(param.getCode());
			service.app.keyReset = false;
			service.app.setConnected(false);
			if (param.getLevel() == 1) {
				service.app.setConnected(true);
			}
		}
	}

}
