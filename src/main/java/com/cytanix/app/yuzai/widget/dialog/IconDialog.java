/*
 * Shows a grid of icons for the user to pick one. IconAdapter draws the icons from the icons
 * array, and IconItemClickListener writes the tapped position into the package-private
 * selectedIndex field. OK reports that index to IconListener. Since show resets the selection to
 * -1 each time, pressing OK without a tap during the current showing only raises a toast and keeps
 * the dialog open.
 */
package com.cytanix.app.yuzai.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public final class IconDialog extends Dialog implements View.OnClickListener {

    BaseActivity activity;
    private IconListener listener;

    /**
     * Drawable resource ids, one per grid cell; the array's length sets the cell count.
     */
    int[] icons;

    /**
     * A value of -1 means nothing is picked yet; it is set by IconItemClickListener and reset in
     * show.
     */
    int selectedIndex;

    public IconDialog(BaseActivity activity, IconListener listener, int[] icons) {
        super(activity, R.style.BaseDialogStyle);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.activity = activity;
        this.listener = listener;
        this.icons = icons;
        this.setContentView(R.layout.yuzai_dialog_select_icon);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new IconAdapter(this));
        gridView.setOnItemClickListener(new IconItemClickListener(this));

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_ok:
                if (selectedIndex == -1) {
                    activity.toast("请选择鱼崽形象");
                } else {
                    // Dismisses before the callback, so the listener runs after the dialog has
                    // begun closing.
                    this.dismiss();
                    listener.onIconSelected(selectedIndex);
                }
                break;
        }
    }

    @Override
    public void show() {
        // Resetting before super.show stops a re-shown dialog from reusing the previous pick.
        selectedIndex = -1;
        super.show();
    }
}
