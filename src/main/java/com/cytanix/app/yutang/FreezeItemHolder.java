/*
 * Holds the views of one freeze list row, so FreezeListAdapter.getView can reuse a recycled row
 * without looking its views up again.
 */
package com.cytanix.app.yutang;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FreezeItemHolder {
    ImageView avatar;
    CheckBox checkBox;
    TextView color;
    TextView freezeLabel;
    TextView name;
    Button unfreezeButton;
    final FreezeListAdapter adapter;
    TextView topTag;

    FreezeItemHolder(FreezeListAdapter adapter) {
        this.adapter = adapter;
    }
}
