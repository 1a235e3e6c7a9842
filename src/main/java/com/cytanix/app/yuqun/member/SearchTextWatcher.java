/*
 * Watches the search box and, after each edit, shows or hides the clear button and pushes the
 * trimmed text to the member loader as the new filter.
 */
package com.cytanix.app.yuqun.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher implements TextWatcher {

    final YuqunMemberBySelectFragment fragment;

    private String searchKey;

    SearchTextWatcher(YuqunMemberBySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means "  ab " is sent as "ab", and a box of only spaces sends an empty key.
        searchKey = s.toString().trim();
        if (StringHelper.isBlank(searchKey)) {
            fragment.clearButton.setVisibility(View.INVISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.VISIBLE);
        }
        fragment.memberData.setSearchKey(searchKey);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
