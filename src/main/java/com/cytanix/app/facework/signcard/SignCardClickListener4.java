/*
 * Handles a tap on a sign card's action button and picks one of three paths from the row's face
 * id. Signed faces (50 to 54) are answered at once: the stored answer becomes 5, the button is
 * greyed and disabled, and a param-9 message goes out through SignCardTask. Face 1 opens a
 * FaceworkDialog whose confirm listener does the sending. Any other face opens a MessageDialog
 * whose item listener sends. Both listeners read this object's fields directly.
 */
package com.cytanix.app.facework.signcard;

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
	
	Context context;
	AbstractEasyMap itemData;
	AppCore appContext;
	
	Button button;
	final SignCardContent2 owner;
	
	public SignCardClickListener4(SignCardContent2 owner, Button button, Context context, AbstractEasyMap itemData) {
		super();
		
		this.owner = owner;
		
		this.button = button;
		this.context = context;
		this.itemData = itemData;
		this.appContext = (AppCore) context.getApplicationContext();
	}

	@Override
	public void onClick(View v) {
		int faceid = Integer.parseInt(itemData.getString("faceid"));
		if (SignCardContent2.isSignedFace(faceid)) {
			// Storing answer 5 before sending matches the grey, disabled case in
			// applyActionButton, so a rebuilt card keeps the button disabled.
			WorkChatDb.setChatAnswerAlt(appContext, Long.parseLong(itemData.getString("messageCode")), 5, 0L, "");
			SignCardContent2.styleButton(button, R.drawable.yuban_light_gray, "领", false);

			FaceChatMessage msg = new FaceChatMessage();
			SignCardContent2.fillSignMessage(itemData, 9, faceid, 0, msg);

			new SignCardTask(owner, context, button).execute(msg);
		} else if (faceid == 1) {
			String faceImagePath = FaceWorkParams.getFaceImagePath(3);
			FaceworkDialog fwDialog = new FaceworkDialog(context, 17);
			fwDialog.loadHeadAsset(faceImagePath, false);
			fwDialog.setHintText2("谅解");
			fwDialog.setHintText3("原谅对象：");
			fwDialog.hideSelect(View.GONE);

			// The sender's picture is read from app storage by sender code; if nothing decodes,
			// the dialog keeps its default head.
			Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getSubPath(appContext, itemData.getString("senderCode")));
			if (bitmap != null) {
				fwDialog.getFriendHead().setImageBitmap(bitmap);
			}

			fwDialog.setTitleText(FaceWorkParams.getFishName(3));
			fwDialog.setConfirmListener(new SignCardConfirmListener2(this, fwDialog));
		} else {
			String[] itemArray = context.getResources().getStringArray(R.array.jiandu_array);
			// The icons pair by index with the string array's entries; SignCardItemClickListener
			// sends only for positions 0 and 1.
			int[] imgResourceId = new int[] { R.drawable.ic_fw_dialog_correct, R.drawable.ic_fw_dialog_error,
					R.drawable.yuquan_cancel_icon };
			MessageDialog msgDialog = new MessageDialog(context, itemArray, imgResourceId, 2);
			msgDialog.setItemClickListener(new SignCardItemClickListener(this, faceid, msgDialog));
		}
	}

}
