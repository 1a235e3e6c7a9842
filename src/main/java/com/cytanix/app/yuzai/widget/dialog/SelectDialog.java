/*
 * A two-option picker whose title and two labels come from the content array. Tapping either row
 * stores its index and swaps the backgrounds of both icons, so the tapped one shows the pressed
 * drawable. OK passes selectedIndex to SelectListener without dismissing the dialog; only the
 * cancel button closes it here.
 */
package com.cytanix.app.yuzai.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public final class SelectDialog extends Dialog implements View.OnClickListener {

    private SelectListener listener;

    private ImageView firstIcon;
    private ImageView secondIcon;
    /**
     * Holds 0 for the first option and 1 for the second. Before any tap it keeps the int default
     * of 0, so OK then reports the first option.
     */
    private int selectedIndex;

    /**
     * content must hold at least three strings, in order: the title, the first label and the
     * second label. Fewer entries throw ArrayIndexOutOfBoundsException.
     */
    public SelectDialog(BaseActivity activity, SelectListener listener, String[] content) {
        super(activity, R.style.BaseDialogStyle);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.listener = listener;
        this.setContentView(R.layout.yuzai_dialog_select);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvFirst = (TextView) findViewById(R.id.tv_first);
        TextView tvSecond = (TextView) findViewById(R.id.tv_second);
        tvTitle.setText(content[0]);
        tvFirst.setText(content[1]);
        tvSecond.setText(content[2]);
        firstIcon = (ImageView) findViewById(R.id.iv_first);
        secondIcon = (ImageView) findViewById(R.id.iv_second);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.rlyt_first).setOnClickListener(this);
        findViewById(R.id.rlyt_second).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The dialog stays open after this call, so closing it falls to the listener or
                // the cancel button.
                listener.onSelected(selectedIndex);
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.rlyt_first:
                selectedIndex = 0;
                // Both icons are set on every tap, so only the tapped row shows the pressed
                // background.
                firstIcon.setBackgroundResource(R.drawable.btn_shezhi_sex_press);
                secondIcon.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
                break;

            case R.id.rlyt_second:
                selectedIndex = 1;
                secondIcon.setBackgroundResource(R.drawable.btn_shezhi_sex_press);
                firstIcon.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
                break;
        }
    }

}
