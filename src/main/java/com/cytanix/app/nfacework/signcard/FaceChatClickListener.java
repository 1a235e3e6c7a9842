/*
 * Handles clicks on a sign-card chat button, choosing an action from the numeric "faceid" in the
 * item's params. When the owner treats that id as a sign face, it records an answer for
 * "messageCode" in WorkChatDb, disables and restyles the button, then sends a filled
 * FaceChatMessage through SignSendTask. Otherwise id 1 opens a FaceworkDialog showing the sender's
 * stored head image, and any other id opens a MessageDialog. Both dialog listeners receive this
 * instance.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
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

final class FaceChatClickListener implements View.OnClickListener {

	final SignCardChatItem owner;
	Context context;
	Button button;
	AbstractEasyMap params;
	AppCore appContext;
	
	public FaceChatClickListener(SignCardChatItem owner, Button button, Context context, AbstractEasyMap params) {
		this.owner = owner;
		this.button = button;
		this.context = context;
		this.params = params;
		// Throws ClassCastException if the application context is not an AppCore.
		appContext = (AppCore) context.getApplicationContext();
	}

	@Override
	public final void onClick(View v) {
		// A missing or non-numeric "faceid" throws NumberFormatException before anything happens.
		int faceId = Integer.parseInt(params.getString("faceid"));
		if (owner.isSignFace(faceId)) {
			WorkChatDb.setChatAnswerAlt(appContext, Long.parseLong(params.getString("messageCode")), 5, 0L, "");
			// 设置按钮样式
			owner.styleButton(button, R.drawable.yuban_light_gray, "领", false);
			FaceChatMessage message = new FaceChatMessage();
			owner.fillMessage(params, 9, faceId, 0, message);
			// The button is passed so the task can update the same view after sending.
			new SignSendTask(owner, context, button).execute(message);
		} else {
			if (faceId == 1) {
				String faceUrl = FishWorkUtil.getFaceImagePath(3);
				FaceworkDialog dialog = new FaceworkDialog(context, Gravity.CENTER);
				dialog.loadHeadAsset(faceUrl, false);
				dialog.setHintText2("谅解");
				dialog.setHintText3("原谅对象：");
				dialog.hideSelect(View.GONE);
				
				String imagePath = AppStorage.getSubPath(appContext, params.getString("senderCode"));
				Bitmap b = BitmapUtils.decodeFile(imagePath);
				// If no image is stored for the sender, the dialog keeps its default head.
				if (b != null) {
					dialog.getFriendHead().setImageBitmap(b);
				}
				dialog.setTitleText(FishWorkUtil.getFishActionName(3));
				dialog.setConfirmListener(new ReplyClickListener(this, dialog));
			} else {
				String[] content = context.getResources().getStringArray(R.array.jiandu_array);
				int[] images = new int[] { R.drawable.ic_fw_dialog_correct, R.drawable.ic_fw_dialog_error, R.drawable.yuquan_cancel_icon};
				MessageDialog dialog = new MessageDialog(context, content, images, 2);
				// The listener gets this instance and the dialog so it can reach the params and
				// owner.
				dialog.setItemClickListener(new SignCardClickListener(this, faceId, dialog));
			}
		}
	}
	
}
