/*
 * Hides ChangeIDActivity's tip text after any edit to the watched field; the other two TextWatcher
 * callbacks do nothing.
 */
package com.cytanix.app.shezhi.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ChangeIdWatcher implements TextWatcher {

    final ChangeIDActivity activity;

    ChangeIdWatcher(ChangeIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // isShown is false if the tip or any of its parents is already hidden, so no visibility
        // change is made in that case.
        if (activity.tipTv.isShown()) {
            activity.tipTv.setVisibility(View.GONE);
        }
    }

}
