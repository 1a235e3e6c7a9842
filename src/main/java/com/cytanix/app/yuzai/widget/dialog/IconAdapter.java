/*
 * Supplies the cells of IconDialog's grid, one square ImageView per entry in the dialog's icons
 * array, showing that resource. getItem returns null and getItemId returns 0, so cells are
 * identified only by their position.
 */
package com.cytanix.app.yuzai.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytanix.util.utils.DateUtils;

final class IconAdapter extends BaseAdapter {

    final IconDialog dialog;

    IconAdapter(IconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.icons.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(dialog.activity);

        // Three cells share the screen width minus 120dp. For example, a 1080px-wide screen at 3x
        // density gives 120dp = 360px, so (1080 - 360) / 3 = 240px square cells, each with 10dp of
        // padding on every side.
        int width = (DateUtils.getScreenWidth(dialog.activity) - DateUtils.dp2px(dialog.activity, 120.0F)) / 3;
        int high = DateUtils.dp2px(dialog.activity, 10.0F);
        imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
        imageView.setPadding(high, high, high, high);
        imageView.setAdjustViewBounds(false);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(dialog.icons[position]);

        return imageView;
    }

}
