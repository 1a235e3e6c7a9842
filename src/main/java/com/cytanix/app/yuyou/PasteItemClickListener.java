/*
 * Selects a seal row on the paste screen when it passes the same availability test the adapter
 * draws with. It stores the row as selectedYuzhang and moves the confirm marker onto the tapped
 * row.
 */
package com.cytanix.app.yuyou;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cytanix.app.R;

final class PasteItemClickListener implements AdapterView.OnItemClickListener {

    final YuzhangPasteActivity activity;

    PasteItemClickListener(YuzhangPasteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.yuzhangCounts[position] > 0 && position >= activity.yuzhangIds[activity.selectedDay]) {
            activity.selectedYuzhang = position;
            // Hides the marker on the row tapped before, so at most one marker shows. pasteIcon
            // may be null, and then the hide is skipped.
            if (activity.pasteIcon != null) {
                activity.pasteIcon.setVisibility(View.INVISIBLE);
            }
            activity.pasteIcon = (ImageView) view.findViewById(R.id.iv_yuzhang_confirm);
            activity.pasteIcon.setVisibility(View.VISIBLE);
            parent.postInvalidate();
        }
    }

}
