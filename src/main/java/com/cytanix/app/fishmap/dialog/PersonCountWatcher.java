/*
 * Keeps PersonThrowDialog's count in step with the count field and refreshes the hint total after
 * each edit.
 */
package com.cytanix.app.fishmap.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class PersonCountWatcher implements TextWatcher {
    final PersonThrowDialog dialog;

    PersonCountWatcher(PersonThrowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Empty text counts as 0, so clearing the field shows 0g. With price 2, typing 6 sets count to
     * 6 and the hint to (本次投鱼:12g).
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
            dialog.count = Integer.valueOf(editable.toString());
        } else {
            dialog.count = 0;
        }
        dialog.hintView.setText("(本次投鱼:" + dialog.price * dialog.count + "g)");
    }
}
