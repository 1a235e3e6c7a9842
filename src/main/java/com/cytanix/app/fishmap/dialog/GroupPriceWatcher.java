/*
 * Keeps GroupThrowDialog's price in step with the price field and rewrites the hint with price
 * times count after each edit.
 */
package com.cytanix.app.fishmap.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class GroupPriceWatcher implements TextWatcher {

    final GroupThrowDialog dialog;

    GroupPriceWatcher(GroupThrowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Empty text counts as 0. With count 4, typing 2 sets price to 2 and the hint to (本次投鱼:8g).
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            dialog.price = Integer.valueOf(s.toString());
        } else {
            dialog.price = 0;
        }
        dialog.hintText.setText("(本次投鱼:" + dialog.price * dialog.count + "g)");
    }

}
