/*
 * Runs on each edit of the multi-select search field. It trims the text, shows the clear button
 * only when the trimmed text is not blank, and hands the trimmed text to the fragment's search.
 */
package com.cytanix.app.yuba.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

/**
 * 文本监听
 */
final class MultiTextWatcher implements TextWatcher {

    final YubaMgrSelectFragmentByMulti fragment;

    private String filter;

    MultiTextWatcher(YubaMgrSelectFragmentByMulti fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 清除按钮
        filter = s.toString().trim();
        if (StringHelper.isBlank(filter)) {
            fragment.clearButton.setVisibility(View.INVISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.VISIBLE);
        }
        // 搜索
        fragment.search(filter);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
