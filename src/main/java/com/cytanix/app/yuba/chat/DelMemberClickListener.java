/*
 * Opens the room member removal screen for the current group code; unlike the add tile, it applies
 * no check on the administrator count.
 */
package com.cytanix.app.yuba.chat;

import android.content.Intent;
import android.view.View;

final class DelMemberClickListener implements View.OnClickListener {
    final MemberGridAdapter adapter;

    DelMemberClickListener(MemberGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, FishClubDelRoomMemberActivity.class);
        intent.putExtra("groupCode", adapter.activity.groupCode);
        adapter.activity.startActivity(intent);
    }
}
