/*
 * Records the tapped grid position in IconDialog's selectedIndex; the choice is reported only when
 * OK is pressed.
 */
package com.cytanix.app.yuzai.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

final class IconItemClickListener implements AdapterView.OnItemClickListener {

    final IconDialog dialog;

    IconItemClickListener(IconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectedIndex = position;
    }

}
