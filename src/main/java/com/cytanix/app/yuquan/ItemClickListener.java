/*
 * Handles taps on a PersonAdapter row. Repeated quick taps are ignored. A type 0 row with
 * forwarded pictures opens the adapter's image viewer. Every other row starts
 * YuquanImageDetailActivity with the row's message and owner codes. The viewer mode depends on the
 * list owner, not on the row.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.image.YuquanImageDetailActivity;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.FriendDataHelper;

final class ItemClickListener implements View.OnClickListener {

    final int position;
    final ViewState item;
    final int type;
    /**
     * PersonAdapter passes the row's hasImage flag here, and onClick forwards it as the last
     * argument of viewImages.
     */
    final int childPosition;
    final long messageCode;
    /**
     * The row's own owner code, used only for the detail screen extras; mode selection reads
     * adapter.ownerCode instead.
     */
    final long ownerCode;
    final PersonAdapter adapter;

    ItemClickListener(PersonAdapter adapter, int type, ViewState item, int position, int childPosition, long messageCode, long ownerCode) {
        this.adapter = adapter;
        this.type = type;
        this.item = item;
        this.position = position;
        this.childPosition = childPosition;
        this.messageCode = messageCode;
        this.ownerCode = ownerCode;
    }

    @Override
    public final void onClick(View v) {
        // A second tap that YuquanHelper counts as a double click is dropped, so the target screen
        // is not opened twice.
        if (YuquanHelper.isDoubleClick()) {
            return;
        }
        if (type == 0) {
            if (item.thirdList != null && item.thirdList.size() > 0) {
                // Mode 2 when the list owner has temp records or is the signed-in user, otherwise
                // mode 0; the child index argument is always 0.
                if (FriendDataHelper.getRecordTempCount(adapter.context, adapter.ownerCode) > 0){
                    adapter.viewImages(position, 0, 2, childPosition);
                } else {
                    if (adapter.ownerCode == adapter.app.getUserCode()) {
                        adapter.viewImages(position, 0, 2, childPosition);
                    }
                    else {
                        adapter.viewImages(position, 0, 0, childPosition);
                    }
                }
            } else {
                // A type 0 row without forwarded pictures falls back to the same detail screen as
                // type 1 rows.
                Intent intent = new Intent();
                intent.putExtra("messageCode", messageCode);
                intent.putExtra("ownerCode", ownerCode);
                intent.setClass(adapter.context, YuquanImageDetailActivity.class);
                adapter.context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("messageCode", messageCode);
            intent.putExtra("ownerCode", ownerCode);
            intent.setClass(adapter.context, YuquanImageDetailActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
