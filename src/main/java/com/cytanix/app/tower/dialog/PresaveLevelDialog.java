/*
 * Dialog for choosing one of two materials and an amount of it to pre-store. The owner gives the
 * held wood and soil amounts at construction and the already reserved ones through setReserved.
 * Tapping a material row switches materialType, label and icons and resets the entry.
 * PresaveLevelTextWatcher parses and caps each edit into selectedAmount, and confirm and cancel
 * run their optional callbacks before dismissing.
 */
package com.cytanix.app.tower.dialog;

import android.app.Dialog;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 预存等级弹出框
 */
public final class PresaveLevelDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Initialised before the constructor body, so the watcher exists when it is attached to
     * amountEdit.
     */
    private TextWatcher amountWatcher = new PresaveLevelTextWatcher(this);

    private TextView materialText;
    EditText amountEdit;

    private ImageView woodIcon;
    private ImageView soilIcon;

    /**
     * Amount last accepted by the watcher; confirm reports this value, not a fresh parse of the
     * field.
     */
    int selectedAmount;

    int woodAmount;
    int soilAmount;

    /**
     * Amounts already reserved per material; the watcher caps a new entry at 255 minus these, so
     * reserved plus entered stays within 255.
     */
    int woodReserved;
    int soilReserved;

    int materialType = 1;// 0 土 1 木头

    private PresaveCancelCallback cancelCallback;
    private PresaveConfirmCallback confirmCallback;

    public PresaveLevelDialog(CytanixActivity context, int woodAmount, int soilAmount) {
        super(context, R.style.dialog);

        this.woodAmount = woodAmount;
        this.soilAmount = soilAmount;

        setContentView(R.layout.tower_dialog_presave_level);

        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        amountEdit = (EditText) findViewById(R.id.et_number);
        amountEdit.addTextChangedListener(amountWatcher);

        materialText = (TextView) findViewById(R.id.tv_left_num);

        findViewById(R.id.llyt_wood).setOnClickListener(this);
        findViewById(R.id.llyt_soil).setOnClickListener(this);

        soilIcon = (ImageView) findViewById(R.id.iv_soil);
        woodIcon = (ImageView) findViewById(R.id.iv_wood);

        // Wood is the default selection (materialType 1), so the label starts with the wood
        // amount.
        materialText.setText("当前木：" + this.woodAmount + "克");
    }

    public final int getMaterialAmount() {
        return materialType == 1 ? woodAmount
                : soilAmount;
    }

    /**
     * Takes effect from the next edit, as the watcher reads these values each time the text
     * changes.
     */
    public final void setReserved(int shuo, int tu) {
        woodReserved = shuo;
        soilReserved = tu;
    }

    public final void setCancelCallback(PresaveCancelCallback callback) {
        this.cancelCallback = callback;
    }

    public final void setConfirmCallback(PresaveConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    public final int getMaterialType() {
        return materialType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:// 确认
                if (confirmCallback != null)
                    confirmCallback.onConfirm(materialType, selectedAmount);
                dismiss();
                break;
            case R.id.btn_cancel:// 取消
                if (cancelCallback != null)
                    cancelCallback.onCancel();
                dismiss();
                break;
            case R.id.llyt_wood:
                materialType = 1;
                materialText.setText("当前木：" + woodAmount + "克");
                woodIcon.setImageResource(R.drawable.btn_shezhi_sex_press);
                soilIcon.setImageResource(R.drawable.btn_shezhi_sex_normal);

                // Clearing the amount stops an entry capped for the other material from carrying
                // over; setting "0" fires the watcher, which strips the zero and leaves the field
                // empty.
                selectedAmount = 0;
                amountEdit.setText("0");
                break;
            case R.id.llyt_soil:
                materialType = 0;
                materialText.setText("当前土：" + soilAmount + "方");
                woodIcon.setImageResource(R.drawable.btn_shezhi_sex_normal);
                soilIcon.setImageResource(R.drawable.btn_shezhi_sex_press);

                selectedAmount = 0;
                amountEdit.setText("0");
                break;
        }
    }
}
