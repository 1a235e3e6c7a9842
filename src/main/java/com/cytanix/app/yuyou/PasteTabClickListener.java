/*
 * Handles taps on the day tabs of the paste screen. The tapped tab is highlighted and every other
 * tab greyed, its index becomes selectedDay, the screen state is recomputed and applied, and the
 * grid is redrawn. Any earlier seal selection and confirm marker are cleared.
 */
package com.cytanix.app.yuyou;

import android.view.View;
import android.widget.TextView;

final class PasteTabClickListener implements View.OnClickListener {

    final YuzhangPasteActivity activity;
    private TextView[] tabs;

    public PasteTabClickListener(YuzhangPasteActivity activity, TextView[] tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public void onClick(View v) {
        // A state of -1 blocks tab switching completely.
        if (activity.state != -1) {
            activity.selectedYuzhang = -1;
            for (int i = 0; i < tabs.length; i++) {
                // Tabs are matched by reference. A view that is not in tabs still clears the
                // selection and greys every tab.
                if (tabs[i] == v) {
                    tabs[i].setTextColor(-12040120);
                    tabs[i].setBackgroundColor(-985865);
                    activity.selectedDay = i;
                    // computeState runs after selectedDay is set, so it sees the new day.
                    activity.state = activity.computeState();
                    activity.refreshState();
                    if (activity.yuzhangAdapter != null) {
                        activity.yuzhangAdapter.notifyDataSetChanged();
                    }
                } else {
                    tabs[i].setTextColor(-5920596);
                    tabs[i].setBackgroundColor(-1775382);
                }
            }
            if (activity.pasteIcon != null) {
                activity.pasteIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

}
