/*
 * Hides the soft keyboard when the search field loses focus, for example when the list takes focus
 * on scroll.
 */
package com.cytanix.app.yuqun.group;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener2 implements View.OnFocusChangeListener {

    final InviteContactFragment fragment;
    private InputMethodManager inputMethodManager;

    SearchFocusListener2(InviteContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The InputMethodManager is looked up once, on the first loss of focus, and reused.
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // Hiding is skipped when the input method reports no active view.
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
