/*
 * Turns edits in the search field into the adapter's keyword. After each change the text is
 * trimmed, the fragment's clear button is shown only when some text remains, and the keyword goes
 * to setKeyword, which restarts the reload.
 */
package com.cytanix.app.nfacework.visit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher implements TextWatcher {

    final WataBaseFragment fragment;

    SearchTextWatcher(WataBaseFragment fragment) {
        this.fragment = fragment;
    }

    private String s;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        this.s = s.toString().trim();

        if (StringHelper.isBlank(this.s)) {
            fragment.clearButton.setVisibility(View.INVISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.VISIBLE);
        }

        fragment.adapter.setKeyword(this.s);
    }
}
