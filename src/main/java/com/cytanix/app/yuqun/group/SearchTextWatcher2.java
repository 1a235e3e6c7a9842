/*
 * Turns each edit of the search field into a reload: the trimmed text becomes the adapter keyword
 * and the loader restarts, so filtering happens in InviteGroupAdapter.execute().
 */
package com.cytanix.app.yuqun.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher2 implements TextWatcher {

    final InviteContactFragment fragment;
    private String text;
    
    SearchTextWatcher2(InviteContactFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Trimming keeps surrounding spaces out of both the clear-button check and the keyword.
        text = s.toString().trim();
        if (StringHelper.isBlank(text)) {
            fragment.clearButton.setVisibility(View.INVISIBLE);
        } else {
            fragment.clearButton.setVisibility(View.VISIBLE);
        }
        fragment.adapter.keyword = text;
        // Every edit starts a new load with the keyword just stored.
        fragment.adapter.loader.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

}
