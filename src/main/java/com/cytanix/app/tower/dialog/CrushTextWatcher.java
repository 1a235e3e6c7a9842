/*
 * Limits the TowerCrushDialog message to 50 characters and mirrors the field's current length into
 * countView after each edit.
 */
package com.cytanix.app.tower.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cytanix.util.yuyou.StringHelper;

final class CrushTextWatcher implements TextWatcher {

    final TowerCrushDialog dialog;

    CrushTextWatcher(TowerCrushDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable arg) {
        String note = arg.toString().trim();
        // Whitespace-only text counts as blank and shows 0, even though the raw field may still
        // hold spaces.
        if (!StringHelper.isBlank(note)) {
            // The limit is tested on trimmed text but the cut is made on the raw Editable at index
            // 50; the delete re-enters this watcher with the shorter text.
            if (note.length() > 50) {
                CharSequence limitinfo = "最多输入50个字";
                Toast.makeText(dialog.getContext(), limitinfo, Toast.LENGTH_SHORT).show();
                arg.delete(50, arg.length());
                dialog.countView.setText(arg.length() + "");
            } else {
                dialog.countView.setText(arg.length() + "");
            }
        } else {
            dialog.countView.setText("0");
        }
    }
}
