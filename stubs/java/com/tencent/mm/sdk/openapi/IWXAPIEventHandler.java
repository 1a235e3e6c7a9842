/*
 * Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk), which no registry serves. Only the
 * members the app calls. No sign-in or share service is rebuilt: WeChat answers as not installed.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
