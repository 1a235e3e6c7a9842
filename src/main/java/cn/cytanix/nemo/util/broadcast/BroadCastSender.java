package cn.cytanix.nemo.util.broadcast;

import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

/** Sends an action's broadcast inside the app, to the screens registered for it. */
public class BroadCastSender {

	private static final BroadCastSender sInstance = new BroadCastSender();

	public static BroadCastSender getInstance() {
		return sInstance;
	}

	public void sendCytanixBroadCast(BroadcastAction action, Intent intent) {
		intent.setAction(action.getAction());
		intent.setPackage(BaseApp.getApplication().getPackageName());
		BaseApp.getApplication().sendBroadcast(intent);
	}

	public void sendCytanixBroadCast(BroadcastAction action, Bundle bundle) {
		Intent intent = new Intent();
		intent.putExtras(bundle);
		sendCytanixBroadCast(action, intent);
	}
}
