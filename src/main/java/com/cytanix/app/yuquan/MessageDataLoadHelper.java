/*
 * Loads message rows through the DataLoadHelper base with the given uri, selection and order, and
 * hands each loaded cursor to the activity's adapter.
 */
package com.cytanix.app.yuquan;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.DataLoadHelper;

final class MessageDataLoadHelper extends DataLoadHelper {
    
    final MessageActivity activity;

    public MessageDataLoadHelper(MessageActivity activity, CytanixActivity mainActivity, Uri uri, String selection, String[] projection, String order) {
        super(mainActivity, uri, selection, null, order);
        this.activity = activity;
    }

    @Override
    protected void onDataLoaded(Cursor data) {
        // Passes the cursor unchanged to activity.fragment's setCursor.
        activity.fragment.setCursor(data);
    }

}
