/*
 * Takes download requests from the web view of UrlWebViewActivity and queues them with the system
 * DownloadManager, saving into the public download directory. If building or queuing the request
 * throws IllegalArgumentException, it opens the URL with an ACTION_VIEW intent instead. Any other
 * exception ends in a failure toast.
 */
package com.cytanix.util.chat.listitem;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {

	final UrlWebViewActivity activity;

	DownloadStartListener(UrlWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		try {
			DownloadManager dowload = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(url);
			Request request = new Request(uri);
			request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
			request.setShowRunningNotification(true);
			request.setAllowedOverRoaming(false);
			request.setVisibleInDownloadsUi(true);
			String filename = url.substring(url.lastIndexOf("/"));
			request.setDestinationInExternalPublicDir("/download/", filename);
			dowload.enqueue(request);
			activity.toast("开始下载(系统默认下载目录):sdcard/download" + filename);
		} catch (IllegalArgumentException e) {
			String log = "onDownloadStart, Exception:" + e;
			String filename = url.substring(url.lastIndexOf("/"));
			Uri uri = Uri.parse(url);//指定网址
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);//定义Action
			try {
				activity.startActivity(intent);//启动Activity
			} catch (ActivityNotFoundException notFound) {
				activity.toast("下载失败");
				// Returning here keeps the success toast below from showing when no app can handle
				// the intent.
				return;
			}
			activity.toast("开始下载(系统默认下载目录):sdcard/download" + filename);
		} catch (Exception e) {
			String log = "onDownloadStart, Exception:" + e;
			activity.toast("下载失败");
		}
	}

}
