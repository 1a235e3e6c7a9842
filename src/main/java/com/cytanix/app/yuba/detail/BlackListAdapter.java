/*
 * Turns the activity's blackList of ClubMember entries into list rows, each with a name, an avatar
 * and a delete button. The constructor installs a YuyouViewLoader on the activity. The loader's
 * callback redraws this adapter, so rows update as names and images arrive. Delete clicks go to
 * the activity's one shared clickListener, which finds the member through the button's tag.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.protocol.ClubMember;
import com.cytanix.util.yuyou.YuyouViewLoader;

final class BlackListAdapter extends BaseAdapter {
    
    final ClubBlackListActivity activity;

    public BlackListAdapter(ClubBlackListActivity activity) {
        this.activity = activity;
        // Must run before the first getView, which calls loadTextAndImage on this loader.
        activity.blackListRequester = new YuyouViewLoader(activity.application, new BlackListAdapterCallback(this, activity));
    }

    @Override
    public int getCount() {
        return activity.blackList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.blackList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlackListViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.yuba_black_item, null);
            holder = new BlackListViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.deleteButton = (Button) convertView.findViewById(R.id.bt_delete);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (BlackListViewHolder) convertView.getTag();
        }
        
        ClubMember blackMember = activity.blackList.get(position);
        // 删除按钮通过 tag 获取成员编号
        holder.deleteButton.setTag(Long.valueOf(blackMember.code));
        // One listener instance serves every row and tells rows apart only by the tag set just
        // above.
        holder.deleteButton.setOnClickListener(activity.clickListener);
        // Loading is asynchronous; when the key arrives, BlackListAdapterCallback redraws the
        // whole list.
        activity.blackListRequester.loadTextAndImage(holder.name, 0.6f, holder.avatar, blackMember.code);
        return convertView;
    }
}
