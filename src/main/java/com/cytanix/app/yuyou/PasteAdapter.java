/*
 * Adapter for the seal grid on the paste screen, with one row per entry of activity.yuzhangCounts.
 * Each row shows a seal icon, a name from YuyouResources.stampNames and the remaining count. A row
 * uses the enabled icon and one colour pair only when its count is nonzero and its position is at
 * or past yuzhangIds[selectedDay]. PasteItemClickListener applies the same test before accepting a
 * tap, so what looks usable matches what can be picked.
 */
package com.cytanix.app.yuyou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.tradefri.MarqueeText;

final class PasteAdapter extends BaseAdapter {

    private Context context;
    final YuzhangPasteActivity activity;

    public PasteAdapter(YuzhangPasteActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count follows the counts array, so stampNames must have at least as many
        // entries.
        return activity.yuzhangCounts.length;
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
        if (convertView == null) {
            // Rows are recycled, and both branches below set the icon and both colours, so a
            // reused view keeps nothing from its previous position.
            convertView = View.inflate(context, R.layout.yuyou_item_paste_yuzhang, null);
        }
        ImageView iv_yuzhang_big = (ImageView) convertView.findViewById(R.id.iv_yuzhang_big);
        TextView tv_yuzhang_name = (TextView) convertView.findViewById(R.id.tv_yuzhang_name);
        MarqueeText yuzhang_left = (MarqueeText) convertView.findViewById(R.id.tv_yuzhang_left);
        // Example: with yuzhangIds[selectedDay] equal to 2, rows 0 and 1 are drawn disabled even
        // when they still have stock.
        if (activity.yuzhangCounts[position] != 0 && position >= activity.yuzhangIds[activity.selectedDay]) {
            // The icon lookup is 1-based, so row 0 asks for icon 1.
            iv_yuzhang_big.setImageResource(YuyouDrawables.getYuzhangIcon(position + 1, true));
            tv_yuzhang_name.setTextColor(-14013910);
            yuzhang_left.setTextColor(-5523764);
        } else {
            iv_yuzhang_big.setImageResource(YuyouDrawables.getYuzhangIcon(position + 1, false));
            tv_yuzhang_name.setTextColor(-5920596);
            yuzhang_left.setTextColor(-5920596);
        }
        tv_yuzhang_name.setText(YuyouResources.stampNames[position]);
        yuzhang_left.setText("剩" + activity.yuzhangCounts[position]);
        return convertView;
    }

}
