/*
 * Dialog for entering a whole number: the constructor loads the layout, attaches
 * NumberTextWatcher, wires cancel to dismiss and shows itself. The caller sets title, hint,
 * description and the confirm action afterwards. getNumber parses the field directly, while the
 * watcher also keeps the package field number updated from it.
 */
package com.cytanix.app.tower.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 建提弹出框
 */
public final class TowerNumberDialog extends Dialog {

    private TextView titleView;
    private TextView descView;

    private EditText numberEdit;

    private Button sureButton;
    private Button cancelButton;

    private int minNumber = 0;
    private int maxNumber = 0;
    /**
     * Written by NumberTextWatcher only when the trimmed text has no leading zero and at most nine
     * characters.
     */
    int number;

    public TowerNumberDialog(CytanixActivity context) {
        super(context, R.style.dialog);
        setContentView(R.layout.tower_dialog);

        sureButton = (Button) findViewById(R.id.btn_sure);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        numberEdit = (EditText) findViewById(R.id.et_number);
        numberEdit.addTextChangedListener(numberWatcher);

        descView = (TextView) findViewById(R.id.tv_desc);
        titleView = (TextView) findViewById(R.id.tv_title);

        cancelButton.setOnClickListener(new NumberCancelListener(this));

        // Shown before the caller's setters run, so those setters update a dialog that is already
        // visible.
        show();
    }

    public final void hideDesc() {
        descView.setVisibility(View.GONE);
    }

    public final void setMaxNumber(int maxNum) {
        this.maxNumber = maxNum;
    }

    public final void setSureClickListener(View.OnClickListener l) {
        sureButton.setOnClickListener(l);
    }

    public final void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Empty or whitespace-only text gives 0; otherwise the trimmed text is parsed, so " 42 " gives
     * 42.
     */
    public final int getNumber() {
        String number = numberEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(number.trim()))
            return Integer.parseInt(number);
        else
            return 0;
    }

    public final void resetMaxNumber(int number) {
        this.maxNumber = 100;
    }

    public final void setHint(CharSequence hint) {
        numberEdit.setHint(hint);
    }

    public final void setDesc(CharSequence desc) {
        descView.setText(desc);
    }

    private TextWatcher numberWatcher = new NumberTextWatcher(this);
}
