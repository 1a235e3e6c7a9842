/*
 * Closes the owning popup when the dismiss view is clicked, but only while the popup is showing.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final FolderPopup owner;

    DismissClickListener(FolderPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
    }
}
