/*
 * Opens a member or group picker for the action type given at construction. Reward actions start
 * SelectSelfActivity with a VisitRecord built from the current user's worker book, using request
 * code 14 for group actions, 15 for types 26 and 29, and 13 otherwise. Every other type opens
 * FaceworkSelectSomeOneActivity with request code 101.
 */
package com.cytanix.app.nfacework;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.app.facework.select.FaceworkSelectQueries;
import com.cytanix.app.facework.select.FaceworkSelectSomeOneActivity;
import com.cytanix.app.nfacework.select.SelectSelfActivity;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.Summary;

/**
 * 选择某人点击事件
 */
final class SelectClickListener implements OnClickListener {

    /**
     * Action type fixed at construction; it picks the target screen, the position and the request
     * code.
     */
    private int selectType;
    final FaceNChatsActivity activity;
    
    public SelectClickListener(FaceNChatsActivity  activity, int  selectType) {
        this.activity = activity;
        this.selectType = selectType;
    }
    
    @Override
    public void onClick(View v) {
        if (FishWorkUtil.isRewardAction(selectType)) {
            long group = BitFields.clearLow(activity.chatParams.lGroup);
            Summary workerBook = WorkChatDb.queryWorkerBook(activity.application, group, activity.application.getAccountCode());
            VisitRecord record = new VisitRecord();
            record.id = activity.chatParams.lGroup;
            record.groupId = workerBook.stateA;
            record.memberId = (workerBook.stateB);
            record.bits = VisitRecord.toBitPositions(workerBook.flags);

            Intent intent = new Intent(activity, SelectSelfActivity.class);
            intent.putExtra("WataParam", record);

            intent.putExtra("WataParamWataParam", record);

            // The viewable extra is put twice under one key, so SelectSelfActivity receives the
            // later value, 1.
            if (FishWorkUtil.isGroupAction(selectType)) {
                intent.putExtra("viewable", 0);
                record.title = "groupCheck";
                intent.putExtra("position", 3);
                intent.putExtra("action", selectType);
                intent.putExtra("viewable", 1);
                activity.startActivityForResult(intent, 14);
            } else {
                record.title = "personcheck";
                // Position 0 when both worker-book states are 1, else 2; types 26 and 29 then
                // replace it with 6.
                if ((record.groupId == 1 && record.memberId == 1)) {
                    intent.putExtra("position", 0);
                } else {
                    intent.putExtra("position", 2);
                }

                if (selectType == 26 || selectType == 29) {
                    intent.putExtra("position", 6);
                    activity.startActivityForResult(intent, 15);
                } else {
                    activity.startActivityForResult(intent, 13);
                }
            }
        } else {
            Intent intent = new Intent(activity, FaceworkSelectSomeOneActivity.class);
            intent.putExtra("iResultParam", 101);
            // Passes the current account code as the only entry of the code array, together with
            // the chat's full group code.
            FaceworkSelectQueries.putSelectExtras(intent, false, new long[] { activity.application.getAccountCode() }, activity.chatParams.lGroup, false);
            activity.startActivityForResult(intent, 101);
        }
    }
}
