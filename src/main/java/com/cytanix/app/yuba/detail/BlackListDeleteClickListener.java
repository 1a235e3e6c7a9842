/*
 * Turns a delete-button click into the activity's member dialog for that row.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;

final class BlackListDeleteClickListener implements View.OnClickListener {
    
    final ClubBlackListActivity activity;

    BlackListDeleteClickListener(ClubBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Long member code set in BlackListAdapter.getView.
        long tag = (Long) v.getTag();
        activity.showMemberDialog(tag);
    }
}
