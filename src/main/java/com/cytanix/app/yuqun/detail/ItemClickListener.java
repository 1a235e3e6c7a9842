/*
 * Handles a tap on a member tile. It reads the tile's position from its tag and passes that
 * member's code to the adapter's SelectCallback: select in edit mode, cancel2 otherwise. Without a
 * listener, the tap is ignored.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    final YuqunStudentAdapter adapter;

    ItemClickListener(YuqunStudentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            int position = (Integer) v.getTag();
            final StudentItem item = adapter.items.get(position);
            if (adapter.editMode) {
                adapter.listener.select(item.code);
            } else {
                adapter.listener.cancel2(item.code);
            }
        }
    }
}
