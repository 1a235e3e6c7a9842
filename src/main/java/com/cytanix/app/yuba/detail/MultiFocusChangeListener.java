/*
 * Hides the soft keyboard when the watched view of the multi-select fragment loses focus. Gaining
 * focus does nothing.
 */
package com.cytanix.app.yuba.detail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 焦点监听
 */
final class MultiFocusChangeListener implements View.OnFocusChangeListener {

    final YubaMgrSelectFragmentByMulti fragment;

    private InputMethodManager inputMethod;

    MultiFocusChangeListener(YubaMgrSelectFragmentByMulti fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The InputMethodManager is looked up lazily on the first focus loss and cached for
            // later calls.
            if (inputMethod == null) {
                inputMethod = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // Hiding is skipped when the input method is not active. The window token of the view
            // that lost focus names the window to hide it from.
            if (inputMethod.isActive()) {
                inputMethod.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
