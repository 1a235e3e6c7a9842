/*
 * Opens the detail screen for a tapped notice, passing its code and the current club code, and
 * starts it for a result with request code 0.
 */
package com.cytanix.app.yuba.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    
    final YubaNoticelistActivity activity;

    NoticeItemClickListener(YubaNoticelistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent(activity, YubaNoticeDetailActivity.class);
        // position indexes activity.notices directly. The detail screen gets that notice's
        // code as "iNoticeCode".
        data.putExtra("iNoticeCode", activity.notices.get(position).code);
        // The club code comes from the application, not from the notice's own clubCode field.
        data.putExtra("code", activity.application.getClubCode());
        activity.startActivityForResult(data, 0);
    }
}
