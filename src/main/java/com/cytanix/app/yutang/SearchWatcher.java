/*
 * Filters the freeze list as the search text changes, and shows the clear-search button only while
 * the text is not blank.
 */
package com.cytanix.app.yutang;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchWatcher implements TextWatcher {
    final YutangFreezeActivity activity;

    SearchWatcher(YutangFreezeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString() != null && !"".equals(s.toString().trim())) {
            this.activity.clearSearchButton.setVisibility(View.VISIBLE);
            // showAll must run before filter, because filter only removes rows; without it,
            // deleting characters would never bring rows back.
            this.activity.receiverAdapter.showAll();
            // The untrimmed text is matched, so any leading or trailing spaces must also appear in
            // the name.
            this.activity.receiverAdapter.filter(s.toString());
            return;
        }
        // Blank or whitespace-only text restores every row; INVISIBLE hides the button but keeps
        // its layout space.
        this.activity.receiverAdapter.showAll();
        this.activity.clearSearchButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
