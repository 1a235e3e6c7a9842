/*
 * Handles a pick in the group-join list dialog. The dialog is dismissed first, then the row
 * position selects the boolean pair passed to requestGroupJoinMode.
 */
package com.cytanix.app.shezhi;

import android.view.View;
import android.widget.AdapterView;

final class PrivacyItemClickListener implements AdapterView.OnItemClickListener {

    final YufangPrivacyActivity activity;

    PrivacyItemClickListener(YufangPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.groupJoinDialog.dismiss();
        // Row 0 passes (true, true), row 1 passes (true, false) and row 2 passes (false, false);
        // any other position only closes the dialog.
        switch (position) {
            case 0:
                activity.requestGroupJoinMode(true, true);
                break;
            case 1:
                activity.requestGroupJoinMode(true, false);
                break;
            case 2:
                activity.requestGroupJoinMode(false, false);
                break;
            default:
                break;
        }
    }

}
