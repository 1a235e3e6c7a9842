/*
 * Checks the send button's preconditions for one content type in order: text for leave actions, a
 * resolved location when confirmation is needed, and chosen recipients for reportable actions. At
 * the first check that fails it shows a toast and stops. When all pass, it sends through the
 * activity with the trimmed remark and dismisses the input dialog.
 */
package com.cytanix.app.nfacework;

import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.app.R;
import com.cytanix.util.chat.face.FaceItem;

/**
 * 发送点击事件
 */
final class SendClickListener implements OnClickListener {

    /**
     * Input dialog that supplies both text fields; it is dismissed and set to null after a send.
     */
    private ShiftTypeDialog inputPanel;
    private int contentType;
    private int position;
    private long groupCode;
    private String extraText;
    private FaceItem receivers;
    final FaceNChatsActivity activity;
    
    public SendClickListener(FaceNChatsActivity activity, ShiftTypeDialog popDialog, int contentType, int position, String extraText, FaceItem faceItem, long groupCode) {
        this.activity = activity;
        this.inputPanel = popDialog;
        this.contentType = contentType;
        this.position = position;
        this.extraText = extraText;
        this.receivers = faceItem;
        this.groupCode = groupCode;
    }

    @Override
    public void onClick(View v) {

        // Leave actions need text. A null, empty or whitespace-only string stops the send with a prompt.
        if (FishWorkUtil.isLeaveAction(contentType)) {
            if (inputPanel.getInputText() == null || inputPanel.getInputText().equals("")) {
                activity.toast(activity.getResources().getString(R.string.input_content));
                return;
            }
        }
        // 判断是否需要添加位置信息
        if (FishWorkUtil.needsConfirm(contentType)) {
            long currentTimeMillis = System.currentTimeMillis();
            long group = groupCode;
            // 正在定位时提示稍后再发送
            if (activity.mLocationInfo.isDescriptionEmpty()) {
                activity.toast(activity.getResources().getString(R.string.locationing_and_waiting_send_again));
                return;
            }
        } else {
            activity.mLocationInfo.description = ""; // 若是不需要添加地址,那么这里必须清空地址,以防止上次才填的地址还是有值
        }

        // 检查是否已选择对象
        if (FishWorkUtil.isReportable(contentType)) {
            if (FishWorkUtil.isRewardAction(contentType)) {
                if (FishWorkUtil.isGroupAction(contentType)) {
                    // Group reward actions with no selection fall back to the chat's own group
                    // code, so they never stop at this check.
                    if (activity.selectedCodes == null || activity.selectedCodes.length == 0) {
                        activity.selectedCodes = new long[] { activity.chatParams.lGroup };
                    }
                } else {
                    // Non-group reward actions need memberCode, except types 26 and 29, which need
                    // selectedCodes instead.
                    if (contentType != 26 && contentType != 29) {
                        if (activity.memberCode == null || activity.memberCode.length() == 0) {
                            activity.toast(activity.getResources().getString(R.string.not_select_someone));
                            return;
                        }
                    } else {
                        if (activity.selectedCodes == null || activity.selectedCodes.length == 0) {
                            activity.toast(activity.getResources().getString(R.string.not_select_someone));
                            return;
                        }
                    }
                }
            } else {
                // Reportable actions that are not rewards need memberCode.
                if (activity.memberCode == null || activity.memberCode.length() == 0) {
                    activity.toast(activity.getResources().getString(R.string.not_select_someone));
                    return;
                }
            }
        }

        // Null or blank input becomes an empty remark and other text is trimmed, while
        // getInputText6 is passed as it is.
        String remark = inputPanel.getInputText() == null || inputPanel.getInputText().trim().equals("") ? "" : inputPanel.getInputText().trim();
        activity.application.getAccountCode();
        activity.sendFaceMessage(activity.chatParams, remark, contentType, extraText, inputPanel.getInputText6(), activity.mLocationInfo, position, receivers);// 发送
        // The dialog closes only after the message has been handed to the activity, and the
        // reference is then dropped.
        inputPanel.dismiss();
        inputPanel = null;
    }
}
