/*
 * Dialog for entering an amount to add, checked against an account balance: the constructor loads
 * the layout, shows the balance, wires cancel to dismiss and shows itself. AddLevelTextWatcher
 * reacts to each edit of numberEdit, caps the entry against fishBalance and writes addedFish and
 * the descView summary back into this dialog. The caller then sets the confirm action with
 * setSureClickListener and reads the entry through getNumber.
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
 * 增加等级对话框
 */
public final class AddLevelDialog extends Dialog {

    private TextView titleView;
    TextView descView;

    EditText numberEdit;

    private Button sureButton;
    private Button cancelButton;

    private TextView fishView;

    /**
     * Balance given at construction; the watcher charges 100 of it per unit entered, so the
     * largest accepted entry is fishBalance / 100.
     */
    long fishBalance;
    long addedFish;

    private int baseValue = 0;
    private int selectedValue = 0;

    public AddLevelDialog(CytanixActivity context, long balance) {
        super(context, R.style.dialog);
        fishBalance = balance;
        setContentView(R.layout.tower_dialog_add_level);

        sureButton = (Button) findViewById(R.id.btn_sure);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        numberEdit = (EditText) findViewById(R.id.et_number);
        numberEdit.addTextChangedListener(addWatcher);

        descView = (TextView) findViewById(R.id.tv_desc);
        titleView = (TextView) findViewById(R.id.tv_title);

        fishView = (TextView) findViewById(R.id.tv_fish);
        fishView.setText("账户剩鱼" + fishBalance + "g");
        descView.setText("鱼塔增加:0g");

        cancelButton.setOnClickListener(new AddLevelCancelListener(this));

        show();
    }

    /**
     * Empty or whitespace-only text gives 0; otherwise the trimmed text is parsed, so " 12 " gives
     * 12.
     */
    public final int getNumber() {
        String number = numberEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(number.trim()))
            return Integer.parseInt(number);
        else
            return 0;
    }

    public final void resetSelectedValue(int baseValue) {
        this.selectedValue = 0;
    }

    public final void setSureClickListener(View.OnClickListener l) {
        sureButton.setOnClickListener(l);
    }

    public final void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public final void setHint(CharSequence hint) {
        numberEdit.setHint(hint);
    }

    private TextWatcher addWatcher = new AddLevelTextWatcher(this);
}
