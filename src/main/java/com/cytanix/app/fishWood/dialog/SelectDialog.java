/*
 * Shows a four-row picker for one of two item families and reports which row the user chose. The
 * constructor fills the title and each row from the isMuyu flag and the per-level counts, showing
 * and wiring only rows with a non-zero count. The shared onClick then maps the clicked button's
 * view id to a level from 1 to 4 for the SelectListener. The close button only dismisses.
 */
package com.cytanix.app.fishWood.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * 使用选择框
 * <br/>
 *
 */
public final class SelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the chosen level. It is set before any button is wired and is called without a null
     * check whenever a select button fires.
     */
    private SelectListener listener;

    /**
     * 初始化使用选择框，用于选择使用哪种类型的道具，由上层决定道具的分类
     *  
     * @param isMuyu 是否是木鱼道具
     * @param state 数据长度为4，索引0~3表示1~4级
     * @param listener 选择按钮响应事件
     */
    public SelectDialog(Context context, boolean isMuyu, int[] state, SelectListener listener) {
        super(context, R.style.BaseDialogStyle);

        this.listener = listener;

        // Adjust-resize together with always-hidden keeps the soft keyboard closed while the
        // dialog is up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The one inflated tree is passed to every bind helper, so every id lookup resolves inside
        // this dialog's own content.
        View llytContent = View.inflate(context, R.layout.woodfish_dialog_select, null);
        setContentView(llytContent);

        TextView tvTitle = (TextView)llytContent.findViewById(R.id.tv_title);
        // Both branches map state[i] to level i+1 and read indices 0 to 3, so state needs at least
        // four entries or the constructor throws. Only the title, names, type suffix and drawables
        // differ between the branches.
        if (isMuyu) {
            tvTitle.setText("选择鱼槌");
            // A count of 0 skips the row entirely, so its select button gets no click listener and
            // that level can never be reported. A negative count still passes the != 0 test and is
            // shown.
            if (state[0] != 0) {
                bindLevel1(llytContent, "香樟槌", "木鱼  ", state[0], R.drawable.woodfish_mallet_level1);
            }

            if (state[1] != 0) {
                bindLevel2(llytContent, "紫檀槌", "木鱼  ", state[1], R.drawable.woodfish_mallet_level2);
            }

            if (state[2] != 0) {
                bindLevel3(llytContent, "花梨槌", "木鱼  ", state[2], R.drawable.woodfish_mallet_level3);
            }

            if (state[3] != 0) {
                bindLevel4(llytContent, "沉香槌", "木鱼  ", state[3], R.drawable.woodfish_mallet_level4);
            }
        } else {
            tvTitle.setText("选择鱼香");
            if (state[0] != 0) {
                bindLevel1(llytContent, "药香", "香鱼 ", state[0], R.drawable.woodfish_incense_level1);
            }

            if (state[1] != 0) {
                bindLevel2(llytContent, "檀香", "香鱼 ", state[1], R.drawable.woodfish_incense_level2);
            }

            if (state[2] != 0) {
                bindLevel3(llytContent, "沉香", "香鱼 ", state[2], R.drawable.woodfish_incense_level3);
            }

            if (state[3] != 0) {
                bindLevel4(llytContent, "旃香", "香鱼 ", state[3], R.drawable.woodfish_incense_level4);
            }
        }

        // The close button shares the onClick handler with the select buttons and is always wired,
        // whatever the counts are.
        llytContent.findViewById(R.id.tv_close).setOnClickListener(this);
    }

    /**
     * Makes the row visible, fills in the picture, name, type and count, and wires its select
     * button. The count is shown as plain decimal text, for example 12 becomes "12". The four bind
     * helpers differ only in the view ids they use.
     */
    private void bindLevel4(View llytContent, String name, String type, int number, int picId) {
        llytContent.findViewById(R.id.llyt_level4).setVisibility(View.VISIBLE);
        ((ImageView)llytContent.findViewById(R.id.iv_level4_pic)).setImageResource(picId);
        ((TextView)llytContent.findViewById(R.id.tv_level4_name)).setText(name);
        ((TextView)llytContent.findViewById(R.id.tv_level4_type)).setText(type);
        ((TextView)llytContent.findViewById(R.id.tv_level4_num)).setText(number + "");
        llytContent.findViewById(R.id.tv_level4_select).setOnClickListener(this);
    }

    private void bindLevel3(View llytContent, String name, String type, int number, int picId) {
        llytContent.findViewById(R.id.llyt_level3).setVisibility(View.VISIBLE);
        ((ImageView)llytContent.findViewById(R.id.iv_level3_pic)).setImageResource(picId);
        ((TextView)llytContent.findViewById(R.id.tv_level3_name)).setText(name);
        ((TextView)llytContent.findViewById(R.id.tv_level3_type)).setText(type);
        ((TextView)llytContent.findViewById(R.id.tv_level3_num)).setText(number + "");
        llytContent.findViewById(R.id.tv_level3_select).setOnClickListener(this);
    }

    private void bindLevel2(View llytContent, String name, String type, int number, int picId) {
        llytContent.findViewById(R.id.llyt_level2).setVisibility(View.VISIBLE);
        ((ImageView)llytContent.findViewById(R.id.iv_level2_pic)).setImageResource(picId);
        ((TextView)llytContent.findViewById(R.id.tv_level2_name)).setText(name);
        ((TextView)llytContent.findViewById(R.id.tv_level2_type)).setText(type);
        ((TextView)llytContent.findViewById(R.id.tv_level2_num)).setText(number + "");
        llytContent.findViewById(R.id.tv_level2_select).setOnClickListener(this);
    }

    private void bindLevel1(View llytContent, String name, String type, int number, int picId) {
        llytContent.findViewById(R.id.llyt_level1).setVisibility(View.VISIBLE);
        ((ImageView)llytContent.findViewById(R.id.iv_level1_pic)).setImageResource(picId);
        ((TextView)llytContent.findViewById(R.id.tv_level1_name)).setText(name);
        ((TextView)llytContent.findViewById(R.id.tv_level1_type)).setText(type);
        ((TextView)llytContent.findViewById(R.id.tv_level1_num)).setText(number + "");
        llytContent.findViewById(R.id.tv_level1_select).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The level comes from the clicked button's id, not from state. For example, tapping
        // tv_level2_select calls onSelect(2). Ids this handler does not know fall through to
        // default and are ignored.
        switch (v.getId()) {
        case R.id.tv_level1_select:
            // The dialog is dismissed before the listener runs, so it is already closed even if
            // onSelect throws.
            dismiss();
            listener.onSelect(1);
            break;
        case R.id.tv_level2_select:
            dismiss();
            listener.onSelect(2);
            break;
        case R.id.tv_level3_select:
            dismiss();
            listener.onSelect(3);
            break;
        case R.id.tv_level4_select:
            dismiss();
            listener.onSelect(4);
            break;
        case R.id.tv_close:
            dismiss();
            break;

        default:
            break;
        }
    }

}
