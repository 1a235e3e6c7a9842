/*
 * Clears the single-select search field when tapped. If the field is null or holds only
 * whitespace, setText is never called.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;

final class SingleClearClickListener implements View.OnClickListener {

    final YubaMgrSelectFragmentBySingle fragment;

    SingleClearClickListener(YubaMgrSelectFragmentBySingle fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.searchInput != null && fragment.searchInput.getText().toString().trim().length() > 0) {
            fragment.searchInput.setText("");
        }
    }
}
