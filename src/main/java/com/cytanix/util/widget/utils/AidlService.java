/*
 * Bound service whose binder passes each incoming struct and its prepared reply to handleStruct,
 * which is empty here so that subclasses supply the handling. On creation it reads the application
 * as AppCore and builds an AccountSender seeded with the current account code.
 */
package com.cytanix.util.widget.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cytanix.util.account.AccountSender;
import com.cytanix.util.aidl.AidlStruct;

public class AidlService extends Service {
	
	/**
	 * Created together with the service, so onBind returns this same binder to every client.
	 */
	private AidlBinder binder = new AidlBinder(this);
	
	protected void handleStruct(AidlStruct aStruct, AidlStruct bStruct) {}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	private AppCore application; 
	private AccountSender loader;
	@Override
	public void onCreate() {
		// The cast throws ClassCastException if the application object is not an AppCore.
		this.application = (AppCore) getApplicationContext();
		this.loader = new AccountSender(application);
		loader.sessionId = application.getAccountCode();
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

}
