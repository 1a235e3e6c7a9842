/*
 * Supplies a list with exactly one row, inflated from a background-setting layout and filled with
 * two fixed drawables. A BackgroundViewHolder stored as the view's tag lets a recycled row skip
 * the findViewById lookups.
 */
package com.cytanix.app.yuqun.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytanix.app.R;

/**
 * 设置背景的适配器
 */
public final class BackgroundAdapter extends BaseAdapter {

    private Context context;

    // 构造器
    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at 1, so position is never used and getItem and getItemId only return
        // placeholders.
        return 1;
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
        BackgroundViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.yuxin_liaotian_bg_shezhi_listitem, null);
            holder = new BackgroundViewHolder(this);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.yuxin_liaotian_bg_iv);
            holder.bottomLeftImage = (ImageView) convertView.findViewById(R.id.liaotian_bg_zuoxia_iv);
            convertView.setTag(holder);
        } else {
            holder = (BackgroundViewHolder) convertView.getTag();
        }
        // Both images are set on every call, for new and recycled rows alike, because the holder
        // caches only the views and not their content.
        holder.bgImage.setImageResource(R.drawable.yuqun_bg_background);
        holder.bottomLeftImage.setImageResource(R.drawable.btn_shezhi_sex_press);
        return convertView;
    }
}
