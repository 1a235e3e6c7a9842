/*
 * Runs on each edit of the single-select search field. It trims the text and shows the clear
 * button only when that text is not blank. It then stores the text as the adapter's keyword and
 * hands it to the ClubRoster as its filter.
 */
package com.cytanix.app.yuba.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SingleTextWatcher implements TextWatcher {

    final YubaMgrSelectFragmentBySingle fragment;

    private String filter;

    SingleTextWatcher(YubaMgrSelectFragmentBySingle fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        filter = s.toString().trim();
        if (StringHelper.isBlank(filter)) {
            fragment.clearButton.setVisibility(View.INVISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.VISIBLE);
        }
        // Keyword is set before the filter so that getItemViewType already sees the new keyword
        // when the roster applies the filter.
        fragment.listAdapter.keyword = filter;
        fragment.listAdapter.dataSource.setFilter(filter);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
