/*
 * Hides the soft keyboard when the search box loses focus, fetching the input method service from
 * the fragment's activity once and reusing it.
 */
package com.cytanix.app.yuqun.member;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener implements View.OnFocusChangeListener {

    /**
     * Null until the first focus loss, then cached for later calls.
     */
    private InputMethodManager inputMethodManager;
    final YuqunMemberBySelectFragment fragment;

    SearchFocusListener(YuqunMemberBySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // Skips the hide call when no input method is active.
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
