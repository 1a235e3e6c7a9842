/*
 * Opens the screen for adding room members from the member grid, but only while fewer than five
 * members of the shown room hold role 1; otherwise it shows a toast about the five-administrator
 * limit.
 */
package com.cytanix.app.yuba.chat;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuyou.roster.RoomMember;

final class AddMemberClickListener implements View.OnClickListener {

    final MemberGridAdapter adapter;

    AddMemberClickListener(MemberGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Counts role-1 entries in the activity's current member list. With 4 such members the add
        // screen opens; with 5 or more the toast is shown instead.
        int manageorCount = 0;
        for (RoomMember mMember : adapter.activity.members) {
            if (mMember.role == 1) {
                manageorCount++;
            }
        }
        if (manageorCount < 5) {
            Intent intent = new Intent(adapter.activity, FishClubAddRoomMemberActivity.class);
            intent.putExtra("groupCode", adapter.activity.groupCode);
            adapter.activity.startActivity(intent);
        } else {
            adapter.activity.toast("最多只能设置5个管理员");
        }
    }
}
