package com.cytanix.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.aidl.AidlStruct;
import com.cytanix.util.appstate.AppState;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.parcel.ParcelBaseParam;
import com.cytanix.util.widget.utils.AidlService;

import java.util.Arrays;

public class CytanixService extends AidlService {
	
	CytanixApplication app;
	
	@Override
	public final void handleStruct(AidlStruct receive, AidlStruct send) {
		switch (receive.command) {
		case 900:
			new Thread(new AddressBookUploadTask(this)).start();
			break;
		case 901:
			new Thread(new AddressBookSyncTask(this)).start();
			break;
		case 65534:
			ParcelBaseParam param = receive.param;
			app.setUserId(param.getSessionId());
			byte[] key = new byte[param.getDataLength()];
			System.arraycopy(param.getData(), 0, key, 0, param.getDataLength());
			app.setKey(key);
			app.setServerAddress(param.getAccount(), (short) param.getMode());
			app.setAppId((short) param.getFlags());
			app.cachePath = param.getToken();
			app.keyReset = false;
			app.setConnected(false);
			if (param.getLevel() == 1) {
				app.setConnected(true);
			}
			app.startHelper();
			break;
		case 65533:
			app.stopHelper();
			stopSelf();
			break;
		case 65531:
			app.applyNotifyFlag(send);
			break;
		case 65532:
			send.serial = app.nextSessionId();
			break;
		}
		super.handleStruct(receive, send);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (CytanixApplication) getApplicationContext();
		// 启动后的设置
		app.setPoolSize(24);
		app.index = 2;
		app.setSessionCounter(100000);
		String toast = app.toString() + ", app.getAccountNumber():" + app.getAccountCode();
		AppState state = new AppState();
		if (AppStateManager.queryAppState(app, "com.cytanix.app", state)) {
			/**
			 * 查询是否有sessionToken
			 * 如果状态存在就发送登录句柄
			 */
			toast = "query , state.lAccountNumber:" + state.accountNumber + ", token:" + Arrays.toString(state.token);
			app.setUserId(state.accountNumber);
			app.setKey(state.token);
			app.setSessionSecret(state.signToken);
			app.setType((byte) state.signTokenVersion);
			app.setServerAddress(state.serverIp, state.port);
			app.setAppId(state.udpPort);
			app.state = state.notReadFlag;
			app.startHelper();
		} else {
			toast = app.toString() + ", app.getAccountNumber():" + app.getAccountCode();

		}
		//注册广播和监听
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cytanix.util.appstate.action_service_state");
		filter.addAction("com.cytanix.app.service");
		registerReceiver(stateReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(stateReceiver);
		Intent data = new Intent();
		data.setClass(this, CytanixService.class);
		startService(data);
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	private final BroadcastReceiver stateReceiver = new CytanixServiceReceiver(this);
	
}
