/*
 * Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk), which no registry serves. Only the
 * members the app calls. No sign-in or share service is rebuilt: WeChat answers as not installed.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();
}
