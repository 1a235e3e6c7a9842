/*
 * Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk), which no registry serves. Only the
 * members the app calls. No sign-in or share service is rebuilt: WeChat answers as not installed.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;
		public static final int WXSceneFavorite = 2;
		public WXMediaMessage message;
		public int scene;
	}
}
