/*
 * Drives the teacher-list search box. Each edit is trimmed, the clear button is shown only while
 * the trimmed text is non-empty, and the keyword is pushed to both the adapter and its index.
 */
package com.cytanix.app.yuyou.teacher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    
    final YuyouTeacherListActivity activity;
    
    private String keyword;
    
    SearchTextWatcher(YuyouTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means whitespace-only input counts as empty. For example, "  ab " becomes "ab",
        // and "   " hides the clear button.
        this.keyword = s.toString().trim();
        if (keyword.length() == 0) {
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        
        // Both the adapter's keyword field and its index receive the same trimmed value on every
        // edit, including the empty string.
        activity.adapter.keyword = keyword;
        activity.adapter.index.setKeyword(keyword);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
