/*
 * Relays download events to UpdateManagerActivity by posting Messages to its handler instead of
 * touching views, so UpdateHandler applies them on its own looper. Progress travels as message 11
 * with url, complete, size and state in a Bundle. Finish codes 301, 302 and 303 are reused as the
 * message what, with the url in obj.
 */
package com.cytanix.app.update;

import android.os.Bundle;
import android.os.Message;

import com.cytanix.util.download.DownloadListenerStub;

/**
 * 当前在做下载任务的相关监听
 */
public final class UpdateDownloadCallback extends DownloadListenerStub {
	
	final UpdateManagerActivity activity;
	
	public UpdateDownloadCallback(UpdateManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(String url, int size, int totalSize, int state) {
		// Progress is dropped while the activity has no adapter.
		if (activity.adapter != null) {
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putInt("complete", size);
			bundle.putInt("size", totalSize);
			bundle.putInt("state", state);
			Message msg = new Message();
			msg.what = 11;
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public void onFinished(String url, int resultCode) {
		// Any other resultCode is dropped, and no message is posted for it.
		switch (resultCode) {
		case 301: {
			Message msg = new Message();
			msg.what = 301;
			msg.obj = url;
			activity.handler.sendMessage(msg);
		}
			break;
		case 302: {
			Message msg = new Message();
			msg.what = 302;
			msg.obj = url;
			activity.handler.sendMessage(msg);
		}
			break;
		case 303: {
			Message msg = new Message();
			msg.what = 303;
			msg.obj = url;
			activity.handler.sendMessage(msg);
		}
			break;
		}
	}

}
