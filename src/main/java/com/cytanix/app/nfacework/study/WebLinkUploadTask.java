/*
 * Runs on a worker thread from WebLinkActivity.startUpload. It builds a FaceChatMessage from the
 * chat parameters and the typed text, loads page information for that text, and stores it in the
 * activity's loadResult. If loading throws or returns null, a new PageInfo carrying only the code
 * and URL is used. The finished message goes to the activity's handler with arg1 1, which moves
 * the send onto the handler's thread.
 */
package com.cytanix.app.nfacework.study;

import android.os.Message;
import android.text.TextUtils;

import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.webinfo.PageInfoLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class WebLinkUploadTask implements Runnable {

	final WebLinkActivity activity;

	WebLinkUploadTask(WebLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		FaceChatMessage params = new FaceChatMessage();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strDate = sdf.format(Calendar.getInstance().getTime());
		params.strDate = strDate;
		params.strTitle = activity.chatParams.strTile;
		params.lGroup = activity.chatParams.lGroup;
		// This millisecond value becomes the message code, the loader's code, the thumbnail file
		// name and later the row key for netaOperation's update.
		params.lMessageCode = System.currentTimeMillis();
		params.sSession = activity.chatParams.sSession;
		params.lSenderCode = activity.chatParams.getTransmitSenderCode(activity.application);
		params.param = 5;
		params.isSend = 2;
		params.lGroup = activity.chatParams.lGroup;
		params.ltoCode = activity.chatParams.lGroup;
		params.reserve = 0;
		params.faceId = 5;
		// The whole typed text is sent as the location, not only the part containsUrl matched.
		params.locaction = activity.contentEdit.getText().toString();// 网址信息
		params.iPx = 3;
		params.sType = (short) FishWorkUtil.getBaseCode(params.faceId, 0,params.iPx);
		params.faceTitle = FishWorkUtil.getFishActionName(params.faceId);
		params.signTime = System.currentTimeMillis();
		
		// Cleared first so that page details from an earlier attempt are never reused.
		activity.loadResult = null;
		String path = ChatParams.getRecvImgThumb(activity.application, String.valueOf(params.lMessageCode));
		// Any exception leaves loadResult null, which the check below handles.
		try {
			activity.loadResult = PageInfoLoader.loadPageInfo(params.locaction, params.lMessageCode, path);
			String msg = "netaOperationUrl, loadUrl:" + String.valueOf(activity.loadResult);
		} catch (Exception e) {
			String msg = "netaOperationUrl, soupDownUtil.loadUrl:" + String.valueOf(activity.loadResult) + e;
		}
		if (activity.loadResult == null) {
			activity.loadResult = new PageInfo();
			activity.loadResult.code = params.lMessageCode;
			activity.loadResult.url = params.locaction;
		}
		// The account code is stored as the timestamp; netaOperation writes it to the duration
		// column.
		activity.loadResult.timestamp = activity.application.getAccountCode();

		// Replaces the chat title set above, even when the page title is null or empty.
		params.strTitle = activity.loadResult.title;
		params.description = activity.loadResult.description;

		// The fallback to the link text comes after strTitle was copied, so only strContent and
		// the stored PageInfo title get it.
		if (TextUtils.isEmpty(activity.loadResult.title)) {
			activity.loadResult.title = params.locaction;
		}
		
		params.strContent = activity.loadResult.title;

		Message msg = new Message();
		// WebLinkHandler acts only on arg1 1.
		msg.arg1 = 1;
		msg.obj = params;
		activity.handler.sendMessage(msg);
	}

}
