/*
 * Handles a tap on a sign card's action button, branching on the card's faceid extra. When the
 * host's isCheckFace accepts the id, the message is built and submitted at once. Faceid 1 opens a
 * FaceworkDialog whose confirm goes to DialogConfirmClick, and any other id opens a MessageDialog
 * whose item clicks go to JianduItemClick. Both helpers read this object's package-visible fields,
 * so they share its context, extras, button and app.
 */
package com.cytanix.app.facework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.MessageDialog;

final class FaceButtonClick implements View.OnClickListener {

	Context context;
	AbstractEasyMap extras;
	Button button;
	
	AppCore app;
	final SignCardLayout3 host;
	
	public FaceButtonClick(SignCardLayout3 host, Button btn, Context context, AbstractEasyMap extras) {
		this.host = host;
		this.button = btn;
		this.context = context;
		this.extras = extras;
		// app is cast from the application context, so the application class must be an AppCore or
		// this constructor throws ClassCastException.
		app = (AppCore) this.context.getApplicationContext();
	}

	@Override
	public final void onClick(View v) {
		// Integer.parseInt throws NumberFormatException if the faceid extra is missing or not
		// numeric.
		int faceId = Integer.parseInt(extras.getString("faceid"));
		if (host.isCheckFace(faceId)) {
			WorkChatDb.setChatAnswerAlt(app, Long.parseLong(extras.getString("messageCode")), 5, 0, "");
			host.setButton(button, R.drawable.yuban_light_gray, "领", false);
			
			FaceChatMessage chatMessage = new FaceChatMessage();
			SignCardLayout3.fillMessage(host, extras, 9, faceId, 0, chatMessage);
			new SubmitMessageTask(host, context, button).execute(new FaceChatMessage[] { chatMessage });
		} else if (faceId == 1) {
			String path=FaceWorkParams.getFaceImagePath(3);
			FaceworkDialog dialog = new FaceworkDialog(context, Gravity.CENTER);
			dialog.loadHeadAsset(path,false);
			dialog.setHintText2("谅解");
			dialog.setHintText3("原谅对象：");
			dialog.hideSelect(View.GONE);
			
			// The sender's photo is optional; when decoding returns null the friend head view is
			// simply not set.
			Bitmap photoBm = BitmapUtils.decodeFile(AppStorage.getSubPath(app, extras.getString("senderCode")));
			if (photoBm != null) {
				dialog.getFriendHead().setImageBitmap(photoBm);
			}
			String name=FaceWorkParams.getFishName(3);
			dialog.setTitleText(name);
			dialog.setConfirmListener(new DialogConfirmClick(this, dialog));
		} else {
			String[] array = context.getResources().getStringArray(R.array.jiandu_array);
			int[] img = new int[] {
					R.drawable.ic_fw_dialog_correct,
					R.drawable.ic_fw_dialog_error,
					R.drawable.yuquan_cancel_icon
					};
			// JianduItemClick submits only for item positions 0 and 1; any other position just
			// closes this dialog.
			MessageDialog messageDialog = new MessageDialog(context, array, img, 2);
			messageDialog.setItemClickListener(new JianduItemClick(this, faceId, messageDialog));
		}	
	}

}
