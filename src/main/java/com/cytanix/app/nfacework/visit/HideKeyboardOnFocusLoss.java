/*
 * Hides the soft keyboard when the watched view loses focus; gaining focus does nothing.
 */
package com.cytanix.app.nfacework.visit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnFocusLoss implements View.OnFocusChangeListener {

    final WataBaseFragment fragment;

    HideKeyboardOnFocusLoss(WataBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fetched from the fragment's activity on the first focus loss and reused after that.
     */
    private InputMethodManager inputManager;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (inputManager == null) {
                inputManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            }

            // The hide request is skipped when the input method manager reports that it is not
            // active.
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
