/*
 * Validates a face message in the input dialog, then hands it to the chat screen and closes the
 * dialog. Checks run in a fixed order: input text, then location, then selected member. The first
 * failure shows a toast and returns, leaving the dialog open.
 */
package com.cytanix.app.facework;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.chat.face.FaceItem;

/** 发送按钮点击事件*/
final class SendClickListener implements View.OnClickListener {

	final FaceChatsActivity activity;
	
	private FaceworkDialog inputDialog;
	private int actionType;
	private int sendMode;
	private String targetName;
	private FaceItem chatInfo;
	
	public SendClickListener(FaceChatsActivity activity, FaceworkDialog remindInputDialog, int actionType, int sendMode, String targetName, FaceItem chatInfo) {
		this.activity = activity;
		this.inputDialog = remindInputDialog;
		this.actionType = actionType;
		this.sendMode = sendMode;
		this.targetName = targetName;
		this.chatInfo = chatInfo;
	}

	@Override
	public final void onClick(View v) {
		if (FaceWorkParams.isNotExempt(actionType)) {
			if (inputDialog.getInputText() == null || inputDialog.getInputText().equals("")) {
				activity.toast(activity.getResources().getString(R.string.input_content));
				return;
			}
		}
		if (FaceWorkParams.isNoticeAction(actionType)) {
			if (activity.addressInfo.isDescriptionEmpty()) {
				activity.toast(activity.getResources().getString(R.string.locationing_and_waiting_send_again));
				return;
			}
		} else {
			// Actions that are not notice actions send with an empty address description.
			activity.addressInfo.description = "";
		}
		if (FaceWorkParams.isAwardAction(actionType)) {
			// Types 26 and 58 need a nonempty selectedCodes array; other award types need a
			// nonempty linkMemberCode string.
			if (actionType == 26 || actionType == 58) {
				if (activity.selectedCodes == null || activity.selectedCodes.length == 0) {
					activity.toast(activity.getResources().getString(R.string.not_select_someone));
					return;
				}
			} else {
				if (activity.linkMemberCode == null || activity.linkMemberCode.length() == 0) {
					activity.toast(activity.getResources().getString(R.string.not_select_someone));
					return;
				}
			}
		}

		// The content is trimmed, so text made only of spaces passes the earlier check but is sent
		// as an empty string.
		String remindContent = "";
		if (inputDialog.getInputText() != null
				&& !inputDialog.getInputText().trim().equals("")) {
			remindContent = inputDialog.getInputText().trim();
		}
		activity.sendFaceMessage(activity.chatParams, remindContent, activity.application.getUserCode(), actionType, targetName, inputDialog.getDetailText(), activity.addressInfo, sendMode, chatInfo);
		inputDialog.dismiss();
		inputDialog = null;
	}	
}
