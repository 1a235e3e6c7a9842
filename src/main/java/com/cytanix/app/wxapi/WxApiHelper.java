/*
 * Wraps the WeChat SDK IWXAPI for sharing: the constructor creates and registers the API object,
 * handleIntent passes WeChat responses to a handler, and sendWebpage posts a webpage message to
 * the timeline. isAppInstalled and isTimelineSupported let callers check WeChat before sending.
 */
package com.cytanix.app.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.cytanix.nemo.util.BitmapUtil;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享辅助工具
 * */
public final class WxApiHelper {
	
	private Context context;
	private IWXAPI api;
	
	public WxApiHelper(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * 处理微信响应
	 * <p>处理微信响应的消息.
	 * */
	public final void handleIntent(Intent intent, IWXAPIEventHandler handler) {
		api.handleIntent(intent, handler);
	}

	/**
	 * 分享消息
	 * <p>分享网页消息到微信.
	 * */
	public void sendWebpage(String title, String content, String url, Bitmap bitmap, boolean wxFavorite) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		// bitmap must not be null; it is scaled to a 150 by 150 thumbnail and stored as PNG bytes
		// in thumbData.
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		msg.thumbData = BitmapUtil.save2Array(thumb, Bitmap.CompressFormat.PNG, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		String transaction = "webpage";
		// transaction is never null here, so the id is always "webpage" followed by the current
		// time in milliseconds.
		req.transaction = transaction == null ? String.valueOf(System.currentTimeMillis()) : "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	public boolean isAppInstalled() {
		return api.isWXAppInstalled();
	}
	
	/**
	 * 可以分享消息到朋友圈.
	 * */
	public boolean isTimelineSupported() {
		// Compares the API level WeChat reports against a fixed minimum for timeline sharing.
		return api.getWXAppSupportAPI() >= 0x21020001;
	}

}
