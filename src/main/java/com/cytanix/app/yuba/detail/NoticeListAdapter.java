/*
 * Shows the activity's notices list as rows whose title, count and icon are filled asynchronously
 * by a HeadImageLoader. The list lives on the activity and NoticeListLoadTask replaces its
 * contents. This adapter only reads the list, except removeNotice, which deletes one entry in
 * place and refreshes. release() hands the loader's resources back.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuba.image.HeadImageLoader;
import com.cytanix.util.struct.protocol.PageInfo;

final class NoticeListAdapter extends BaseAdapter {

    final YubaNoticelistActivity activity;
    
    private HeadImageLoader avatarLoader;
    /**
     * Used only to inflate row layouts; it is passed separately from activity.
     */
    private CytanixActivity context;

    public NoticeListAdapter(YubaNoticelistActivity activity, CytanixActivity context) {
        this.activity = activity;
        this.context = context;
        avatarLoader = new HeadImageLoader(activity);
    }
    
    public void release() {
    	if(avatarLoader != null){
    		avatarLoader.release();
    	}
    }

    /**
     * 删除当前列表中的公告
     */
    public void removeNotice(int noticeCode) {
        // Removes only the first notice whose code matches. The break right after remove()
        // keeps the index loop valid.
        for (int i = 0; i < activity.notices.size(); i++) {
            PageInfo notice = activity.notices.get(i);
            if (notice.code == noticeCode) {
                activity.notices.remove(i);
                // Notifies through activity.adapter, which is this adapter once NoticeListLoadTask
                // has installed it.
                activity.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return activity.notices.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after removeNotice.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.yuba_content_item1, null);
            holder = new NoticeViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.title = (TextView) convertView.findViewById(R.id.tv_name2);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // Clears the texts and resets the icon first, so a recycled row does not show the previous
        // notice while the loader works.
        holder.title.setText("");
        holder.count.setText("");
        holder.icon.setImageResource(R.drawable.ic_head_default);
        
        PageInfo notice = activity.notices.get(position);
        // Fills title, count and icon asynchronously from the notice's code and clubCode.
        avatarLoader.loadImage(holder.title, holder.count, holder.icon, notice.code, notice.clubCode);
        
        return convertView;
    }

}
