/*
 * Handles taps on the gift grid. The add cell is ignored, the remove cell disables itself, and any
 * other cell reports a selection to the panel's faceListener. The report carries the tab, current
 * page, position, page size, column count, the item's resourceName as text, and 0L.
 */
package com.cytanix.app.facegift.view;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cytanix.app.R;
import com.cytanix.util.chat.face.FaceItem;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

    private final FaceGiftView owner;

    GridItemClickListener(FaceGiftView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        FaceItem faceItem = (FaceItem) adapter.getItem(position);

        if (faceItem.delIconRes == R.drawable.chat_menu_face_add) {
            // the add button does nothing here
        } else if (faceItem.delIconRes == R.drawable.chat_menu_face_sub) {
            view.setEnabled(false);
        } else {
            String text = faceItem.resourceName;
            // For fish items, resourceName holds the description set by buildFishTypeItem.
            this.owner.faceListener.onItemSelected(owner.selectedTab, owner.currentPage(), position, owner.pageSize, owner.numColumns, text, faceItem, 0L);
        }
    }
}
