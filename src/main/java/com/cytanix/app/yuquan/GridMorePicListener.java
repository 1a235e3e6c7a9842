/*
 * Click handler for a row's picture count badge. It puts the parallel paths, picsCode and des
 * arrays, the emoji-parsed comment, the message code and the date into an Intent and opens
 * MorePicActivity. PersonAdapter uses it for rows whose own image leads the list.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;

final class GridMorePicListener implements View.OnClickListener {

    /**
     * des, paths and picsCode share indexes; as PersonAdapter builds them, index 0 is the row's
     * own image and later entries are forwarded pictures.
     */
    private final String[] des;
    private final String[] paths;
    private final SpannableString comment;
    private final long messageCode;
    private final long[] picsCode;
    private final String date;
    final PersonAdapter adapter;

    GridMorePicListener(PersonAdapter adapter, String[] paths, SpannableString comment, long messageCode, long[] picsCode, String[] des, String date) {
        this.adapter = adapter;
        this.paths = paths;
        this.comment = comment;
        this.messageCode = messageCode;
        this.picsCode = picsCode;
        this.des = des;
        this.date = date;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, MorePicActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("comment", comment);
        intent.putExtra("messageCode", messageCode);
        intent.putExtra("picsCode", picsCode);
        intent.putExtra("des", des);
        intent.putExtra("date", date);
        adapter.context.startActivity(intent);
    }
}
