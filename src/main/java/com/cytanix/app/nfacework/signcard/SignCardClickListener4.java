/*
 * Handles taps on a sign card's action button and branches on the card's faceid. Reward faces (50
 * to 54) send a claim at once through SignCardSendTask. faceId 1 opens a FaceworkDialog whose
 * confirm goes to ConfirmClickListener2. Any other face opens a MessageDialog whose rows go to
 * ItemClickListener. Both of those listeners read this object's layout, context, item, button and
 * appContext directly, so these fields must stay package-visible and keep referring to the tapped
 * card.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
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

final class SignCardClickListener4 implements View.OnClickListener {

	final SignCardLayout layout;
	AppCore appContext;
	Context context;
	AbstractEasyMap item;
	Button button;
	
	public SignCardClickListener4(SignCardLayout host, Button btn, Context ctx, AbstractEasyMap item) {
		layout = host;
		
		button = btn;
		context = ctx;
		this.item = item;
		// The application object must be an AppCore, or this cast throws ClassCastException when
		// the listener is built.
		appContext = (AppCore) ctx.getApplicationContext();
	}
	
	@Override
	public final void onClick(View v) {
		// A missing or non-numeric faceid throws NumberFormatException from the click.
		int faceId = Integer.parseInt(item.getString("faceid"));
		
		if (SignCardLayout.isRewardFace(faceId)) {
			// Answer 5 is written first; bindButton greys and disables reward buttons whose answer
			// is 0, 5 or 10, so a redraw keeps the card locked.
			WorkChatDb.setChatAnswerAlt(appContext, Long.parseLong(item.getString("messageCode")), 
					5, 0L, "");
			SignCardLayout.styleButton(button, R.drawable.yuban_light_gray, "领", false);
			
			FaceChatMessage fm = new FaceChatMessage();
			fm.lSenderCode = Long.parseLong(item.getString("senderCode"));
			fm.lsToCode = new long[] { Long.parseLong(item.getString("senderCode")) };
			fm.lMessageCode = Long.parseLong(item.getString("senderCode"));
			fm.linkCode = Long.parseLong(item.getString("senderCode"));
			fm.param = 9;
			fm.faceId = faceId;
			fm.iPx = Integer.parseInt(item.getString("px"));
			fm.iPy = Integer.parseInt(item.getString("py"));
			fm.lGroup = Long.parseLong(item.getString("_group"));
			fm.locaction = item.getString("location");
			fm.strContent = item.getString("content");
			fm.lMessageCode = Long.parseLong(item.getString("messageCode"));
			fm.bCheck = (byte) Integer.parseInt(item.getString("faceid"));
			fm.iTime = Integer.parseInt(item.getString("signtime"));
			fm.bAnswer = (byte) 0;
			fm.sSession = (short) Integer.parseInt(item.getString("session"));
			new SignCardSendTask(layout, context, button).execute(fm);
			
		} else if (faceId == 1) {
			// The dialog uses the image and name of face 3, which is also the faceId that
			// ConfirmClickListener2 sends.
			String path = FaceWorkParams.getFaceImagePath(3);
			FaceworkDialog dialog = new FaceworkDialog(context, 17);
			dialog.loadHeadAsset(path, false);
			dialog.setHintText2("谅解");
			dialog.setHintText3("原谅对象：");
			dialog.hideSelect(View.GONE);
			// The sender's head is decoded from storage keyed by senderCode; when decoding yields
			// null, the dialog keeps its own head image.
			Bitmap headImage = BitmapUtils.decodeFile(AppStorage.getSubPath(appContext, 
					item.getString("senderCode")));
			if (headImage != null) {
				dialog.getFriendHead().setImageBitmap(headImage);
			}
			dialog.setTitleText(FaceWorkParams.getFishName(3));
			// Nothing is sent from this branch; the send happens only when the dialog's confirm is
			// tapped.
			dialog.setConfirmListener(new ConfirmClickListener2(this, dialog));
		} else {
			String[] array = context.getResources().getStringArray(R.array.jiandu_array);
			// Three icons are paired with the string array entries; only rows 0 and 1 send, and
			// any other row just closes.
			int[] array2 = new int[] { R.drawable.ic_fw_dialog_correct, R.drawable.ic_fw_dialog_error, R.drawable.yuquan_cancel_icon };
			MessageDialog infoDialog = new MessageDialog(context, array, array2, 2);
			// The faceId is passed into ItemClickListener's position field and sent as the
			// message's face.
			infoDialog.setItemClickListener(new ItemClickListener(this, faceId, infoDialog));
		}
	}
}
