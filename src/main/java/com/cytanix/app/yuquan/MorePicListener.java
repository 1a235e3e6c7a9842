/*
 * Click handler for a row's picture count badge. It opens MorePicActivity with the parallel paths,
 * picsCode and des arrays plus the comment, message code and date as extras. PersonAdapter uses it
 * for rows without their own image, so every array entry is a forwarded picture.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;

final class MorePicListener implements View.OnClickListener {

    /**
     * des, paths and picsCode share indexes: entry i of each describes the same picture.
     */
    private final String[] des;
    private final String[] paths;
    private final SpannableString comment;
    private final long messageCode;
    private final long[] picsCode;
    private final String date;
    final PersonAdapter adapter;

    MorePicListener(PersonAdapter adapter, String[] paths, SpannableString comment, long messageCode, long[] picsCode, String[] des, String date) {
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
