/*
 * Turns a tap on a group row into a GroupThrowDialog for that row's id and name, and passes the
 * list dialog's selection listener through as the throw dialog's listener.
 */
package com.cytanix.app.fishmap.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.select.GroupItem;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final GroupListDialog listDialog;

    GroupItemClickListener(GroupListDialog listDialog) {
        this.listDialog = listDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // Rapid repeat taps are dropped so that a single throw dialog opens.
        if (DateUtils.isDoubleClick())
            return;
        if (listDialog.adapter == null)
            return;

        // The dialog is hidden rather than dismissed because GroupListDialog.dismiss releases the
        // adapter's selector and avatar loader.
        listDialog.hide();

        GroupItem entry = listDialog.adapter.getEntry(position);
        GroupThrowDialog dialog = new GroupThrowDialog(listDialog.activity, entry.id, entry.name, listDialog.source);
        dialog.setNext(listDialog);
        dialog.show();
    }
}
