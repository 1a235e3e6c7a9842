/*
 * Loads page info for a url into a storage path derived from the current time, copies the path,
 * url, page title and description into the shared ItemInfo, and posts it to the activity's handler
 * with arg1 set to 1. Both the normal path and the exception path send that message, so the
 * handler gets the result either way.
 */
package com.cytanix.app.yuquan.publishwords;

import android.os.Message;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.webinfo.PageInfoLoader;

final class LoadUrlTask implements Runnable {

	final PublishWordsActivity activity;
	final String picPath;
	final ItemInfo uploadResult;

	LoadUrlTask (PublishWordsActivity activity, String picPath, ItemInfo uploadResult) {
		this.activity = activity;
		this.picPath = picPath;
		this.uploadResult = uploadResult;
	}

	@Override
	public final void run () {
		try {
			long time = System.currentTimeMillis();
			// The time and the 4 are passed through to AppStorage unchanged.
			String path = AppStorage.getCycleSizedPath(activity.application, time, 4);

			PageInfo pageInfo = PageInfoLoader.loadPageInfo(picPath, 0L, path);
			// A null result still gives a PageInfo holding only the url, so label and title become
			// null.
			if (pageInfo == null) {
				pageInfo = new PageInfo();
				pageInfo.url = picPath;
			}
			uploadResult.kind = 0;
			uploadResult.summary = path;
			uploadResult.subtitle = picPath;
			// Fields cross over: label takes the page title and title takes the description.
			uploadResult.label = pageInfo.title;
			uploadResult.title = pageInfo.description;
			Message msg = new Message();
			msg.arg1 = 1;
			msg.obj = uploadResult;
			activity.handler.sendMessage(msg);
			String log = "netaOperationUrl, loadUrl:" + pageInfo;
		} catch (Exception e) {
			// Without page info or a storage path, uploadResult still goes out carrying the url.
			uploadResult.kind = 0;
			uploadResult.subtitle = picPath;
			Message msg = new Message();
			msg.arg1 = 1;
			msg.obj = uploadResult;
			activity.handler.sendMessage(msg);
		}
	}
}
