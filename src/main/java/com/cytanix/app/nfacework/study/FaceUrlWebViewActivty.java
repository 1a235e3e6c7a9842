/*
 * Web page screen for an article that, as soon as it is created, reads message ids from its intent
 * and submits a reply for faceId 5 through FaceChatActions.submitFaceReply on token 1, with no
 * user action. When the status code is 0, or 2 with an error text containing "重复操作", it records
 * the message as read in WorkChatDao with the value 1.
 */
package com.cytanix.app.nfacework.study;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cytanix.app.nfacework.action.FaceChatActions;
import com.cytanix.util.chat.listitem.UrlWebViewActivity;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDao;

public class FaceUrlWebViewActivty extends UrlWebViewActivity {

	private long lGroup2;
	private long lCreator2;
	private int readFlag;
	private int lTime2;
	private long lMessageCode2;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		lMessageCode2 = intent.getLongExtra("lMessageCode", 0);
		lGroup2 = intent.getLongExtra("lGroup", 0);
		lCreator2 = intent.getLongExtra("lSendCode", 0);
		intent.getStringExtra("title");
		intent.getStringExtra("date");
		intent.getStringExtra("content");
		readFlag = intent.getIntExtra("isRead", 0);
		lTime2 = intent.getIntExtra("signtime", 0);

		FaceChatMessage message = new FaceChatMessage();
		message.lGroup = lGroup2;
		message.lMessageCode = lMessageCode2;
		message.lSenderCode = lCreator2;
		message.iTime = lTime2;
		message.faceId = 5;
		message.strContent = "";
		message.locaction = "";
		// Uses the same fields and faceId as ReadContentActivity's button request, with empty
		// content and location.
		startNetaOperation(1, message);
	}

	@Override
	protected Object netaOperation(Object parameter) {
		if (parameter instanceof FaceChatMessage) {
			FaceChatMessage message = (FaceChatMessage) parameter;
			return new FaceChatActions(application).submitFaceReply(message);
		}
		return super.netaOperation(parameter);
	}

	@Override
	protected void netaOperationRet(int token, Object parameter, Object result) {
		if (parameter instanceof FaceChatMessage) {
			if (result != null) {
				// The result's hashCode is taken as the status code; for an Integer result this is
				// the integer itself.
				int code = result.hashCode();
				if (code == 0) {
					//更新鱼工的阅读状态
					WorkChatDao.setGetfish(application, lMessageCode2, 1);
				} else if (code == 2) {
					FaceChatMessage message = (FaceChatMessage) parameter;
					// The error text is read from the same message object that was submitted, so a
					// duplicate submission is recorded as read just like a success.
					if (message.strError.contains("重复操作")) {
						WorkChatDao.setGetfish(application, lMessageCode2, 1);
					}
				}
			}
		} else {
			super.netaOperationRet(token, parameter, result);
		}
	}
}
