/*
 * Handles taps on a sign card's action button and picks the action by the row's faceid. For ticket
 * faceids it marks the message locally, greys out the button and hands SignSendTask2 a reply
 * message built from the row's string map. For faceid 1 it builds a FaceworkDialog whose confirm
 * goes to SignCardSendClickListener. Any other faceid gets a three-item MessageDialog whose item
 * clicks go to SignCardItemClickListener2. Every numeric field is parsed from params at tap time,
 * so a malformed value throws NumberFormatException here, not when the row is built.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.MessageDialog;

final class SignCardClickListener5 implements View.OnClickListener {

	final SignCardItem3 item;
	
	/**
	 * 操作按钮
	 */
	Button button;
	Context context;
	AbstractEasyMap params;
	AppCore app;
	
	public SignCardClickListener5(SignCardItem3 item, Button btnJiancha,
			Context context, AbstractEasyMap params) {
		this.item = item;
		this.button = btnJiancha;
		this.context = context;
		this.params = params;
		// The application context is cast to AppCore, so the app's Application class must be an
		// AppCore.
		this.app = (AppCore) context.getApplicationContext();
	}

	@Override
	public void onClick(View view) {
		int faceId = Integer.parseInt(params.getString("faceid"));
		if (SignCardItem3.isTicketType(faceId)) {
			// The local row is updated and the button disabled before the send starts, so a second
			// tap cannot submit again while the task runs.
			WorkChatDb.setChatAnswerAlt(app, Long.parseLong(params.getString("messageCode")), 5, 0L, "");
			SignCardItem3.styleButton(button, R.drawable.yuban_light_gray, "\u9886", false);
			
			FaceChatMessage msg = new FaceChatMessage();
			msg.lSenderCode = Long.parseLong(params.getString("senderCode"));
			msg.lsToCode = new long[] {Long.parseLong(params.getString("senderCode"))};
			msg.lMessageCode = Long.parseLong(params.getString("senderCode"));
			msg.linkCode = Long.parseLong(params.getString("senderCode"));
			msg.param = 9;
			msg.faceId = faceId;
			
			msg.iPx = Integer.parseInt(params.getString("px"));
			msg.iPy = Integer.parseInt(params.getString("py"));
			msg.lGroup = Long.parseLong(params.getString("_group"));
			
			msg.locaction = params.getString("location");
			msg.strContent = params.getString("content");
			
			// Replaces the value set above, so the message carries the row's messageCode rather
			// than the sender code.
			msg.lMessageCode = Long.parseLong(params.getString("messageCode"));
			msg.bCheck = (byte) Integer.parseInt(params.getString("faceid"));
			msg.iTime = Integer.parseInt(params.getString("signtime"));
			msg.bAnswer = (byte) 0;
			msg.sSession = (short) Integer.parseInt(params.getString("session"));
			
			new SignSendTask2(item, context, button).execute(new FaceChatMessage[] {msg});
		} else if (faceId == 1) {
			String path = FishWorkUtil.getFaceImagePath(3);
			FaceworkDialog m = new FaceworkDialog(context, 17);
			m.loadHeadAsset(path, false);
			m.setHintText2("\u8c05\u89e3");
			m.setHintText3("\u539f\u8c05\u5bf9\u8c61\uff1a");
			m.hideSelect(View.GONE);
			Bitmap linkHead = BitmapUtils.decodeFile(AppStorage.getSubPath(app, params.getString("senderCode")));
			if (linkHead != null) {
				m.getFriendHead().setImageBitmap(linkHead);
			}
			m.setTitleText(FishWorkUtil.getFishActionName(3));	
			m.setConfirmListener(new SignCardSendClickListener(this, m));
		} else  {
			String[] data = context.getResources().getStringArray(R.array.jiandu_array);
			// Three icons, paired by position with the entries of jiandu_array.
			int[] icon = new int[] {R.drawable.ic_fw_dialog_correct, R.drawable.ic_fw_dialog_error, R.drawable.yuquan_cancel_icon};
			MessageDialog m = new MessageDialog(context, data, icon, 2);
			m.setItemClickListener(new SignCardItemClickListener2(this, faceId, m));
		}
	}

	
}
