/*
 * Keeps the walk message within 50 units as measured by DateUtils.getIndexByRoundedWidth on the
 * trimmed text. A positive result is a cut position and the excess is deleted. Any other result is
 * negated and shown as the counter, for example -12 shows "12/50".
 */
package com.cytanix.app.yuzai.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.cytanix.util.utils.DateUtils;

final class WalkTextWatcher implements TextWatcher {

    final WalkDialog dialog;
    final TextView countView;

    WalkTextWatcher(WalkDialog walkDialog, TextView tvCount) {
        dialog = walkDialog;
        countView = tvCount;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString().trim();
        int index = DateUtils.getIndexByRoundedWidth(content, 50);
        if (index > 0) {
            // indexOf(content) finds where the trimmed text starts in the raw text, so leading
            // spaces are kept before the cut; for "  abc" with index 2, the text from position 4
            // onward is deleted. The delete fires this watcher again, and that second pass updates
            // the counter.
            s.delete(s.toString().indexOf(content) + index, s.length());
        } else {
            countView.setText(-index + "/50");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
