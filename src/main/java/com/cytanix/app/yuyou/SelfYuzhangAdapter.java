/*
 * Adapter for the user's own seal list, with one row per entry of activity.yuzhangList. Each row
 * shows a weekday label, a seal icon, and the linked person's name and avatar. Name and avatar
 * come from a YuyouViewLoader. Both loader callbacks call notifyDataSetChanged, so rows redraw
 * when data arrives. Avatar taps go to AvatarClickListener.
 */
package com.cytanix.app.yuyou;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;

final class SelfYuzhangAdapter extends BaseAdapter {

    final YuzhangSelfActivity activity;
    com.cytanix.util.yuyou.YuyouViewLoader loader;
    private View.OnClickListener clickListener;
    private LayoutInflater inflater;
    private float nameTextSize;

    public SelfYuzhangAdapter(YuzhangSelfActivity activity) {
        super();

        // Created before this.activity is assigned. This works because AvatarClickListener keeps
        // only the adapter and reads adapter.activity at click time.
        this.clickListener = new AvatarClickListener(this);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.loader = new com.cytanix.util.yuyou.YuyouViewLoader(activity.application, new SelfYuzhangRefreshListener(this, activity));
        this.loader.listenThumbHead(new SelfYuzhangChangeListener(this, activity));
        Resources resources = activity.getResources();
        // getDimension returns pixels, which is why the row applies this size with
        // COMPLEX_UNIT_PX.
        nameTextSize = resources.getDimension(R.dimen.yuzhang_listitem_name_size);
    }

    @Override
    public int getCount() {
        return activity.yuzhangList.size();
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
        SelfYuzhangViewHolder holder;
        if (convertView == null) {
            // Views are looked up once per inflated row and cached in the holder tag, so recycled
            // rows skip findViewById.
            convertView = inflater.inflate(R.layout.yuyou_item_self_yuzhang, parent, false);
            holder = new SelfYuzhangViewHolder(this);

            holder.weekdayView = (TextView) convertView.findViewById(R.id.tv_weekday);

            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
            // One shared listener serves every avatar.
            holder.avatarView.setOnClickListener(clickListener);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
            holder.yuzhangView = (ImageView) convertView.findViewById(R.id.iv_yuzhang);

            convertView.setTag(holder);
        } else {
            holder = (SelfYuzhangViewHolder) convertView.getTag();
        }
        YuzhangItem item = activity.yuzhangList.get(position);
        holder.weekdayView.setText(item.name);
        holder.yuzhangView.setImageResource(item.iconRes);

        // The loader fills this row's name view, with 0.8f passed as is, and its avatar for
        // item.account. Recycled holder views get whichever account the row now shows.
        loader.loadPairedTextAndImage(holder.nameView, 0.8f, holder.avatarView, item.account);
        return convertView;
    }

}
