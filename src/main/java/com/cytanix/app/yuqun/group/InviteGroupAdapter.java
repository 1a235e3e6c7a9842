/*
 * Flat list adapter of groups for the invite picker. execute() fetches groups from GroupListLoader
 * into sourceItems, narrows them by keyword when set, and posts a PendingGroupsApplier to the
 * loader's handler; the count and view methods read only items. Each row shows a spot image, name,
 * member text and optional team and bar markers.
 */
package com.cytanix.app.yuqun.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class InviteGroupAdapter extends BaseAdapter implements ControlAction {

    final InviteContactFragment fragment;
    
    /**
     * Created with this adapter as its ControlAction; the fragment's observer and the search
     * watcher call start() to reload.
     */
    RunControlHelper loader;
    YuyouViewLoader imageLoader;
    GroupListLoader dataProvider;
    /**
     * Set by SearchTextWatcher2; blank means no filtering.
     */
    String keyword;
    /**
     * Staging list filled by execute(), kept apart from the displayed items.
     */
    ArrayList<GroupItem> sourceItems;
    ArrayList<GroupItem> items;
    
    /**
     * Chat content text size scaled to 96 percent, in pixels.
     */
    private float textSize;
    private LayoutInflater inflater;
    /**
     * Marker drawables are fetched from the image loader's cache on first use and reused for every
     * row.
     */
    private Drawable barIcon;
    private Drawable teamIcon;
    
    public InviteGroupAdapter(InviteContactFragment fragment) {
        super();
        this.fragment = fragment;
        this.inflater = (LayoutInflater) fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loader = new RunControlHelper(fragment.activity.application, this);
        this.items = new ArrayList<GroupItem>();
        this.dataProvider = new GroupListLoader(fragment.activity.application, StringHelper.buildTypeQuery(), loader);
        this.imageLoader = new YuyouViewLoader(fragment.activity.application, new GroupRefreshCallback(InviteGroupAdapter.this, fragment));
        this.imageLoader.listenRoomSetup(new GroupNotifyCallback(InviteGroupAdapter.this, fragment));
        this.textSize = fragment.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96F;
    }
    
    /**
     * Rewrites sourceItems in place, keeping items whose non-null name contains key,
     * case-sensitively and in original order. Example: names "Tea club", "tennis" and null with
     * key "Te" leave only "Tea club".
     */
    private void filterItems(String key) {
        ArrayList<GroupItem> result = new ArrayList<GroupItem>();
        for (int i = 0; i < sourceItems.size(); i++) {
            GroupItem item = sourceItems.get(i);
            if(item.name != null && item.name.contains(key)) {
                 result.add(item);
            }
        }
        this.sourceItems.clear();
        this.sourceItems.addAll(result);
        result.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Group code as row id; InviteContactFragment.onItemClick relies on this to know which
        // group was tapped.
        return items.get(position).groupCode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.yuyou_item_yuqun, parent, false);
            holder = new GroupViewHolder(this, (byte) 0);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.flagView = (ImageView) convertView.findViewById(R.id.iv_bottom);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            holder.titleView.setCompoundDrawablePadding(2);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Marker and compound drawables are cleared on every bind because rows are recycled;
        // otherwise a row reused from a team or type 44 item would keep its icon.
        holder.flagView.setVisibility(View.GONE);
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Alternating backgrounds: position 0 gets yuxin_item2, position 1 gets yuxin_item1, and
        // so on.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.yuxin_item2);
        } else {
            convertView.setBackgroundResource(R.drawable.yuxin_item1);
        }
        
        GroupItem item = items.get(position);
        holder.titleView.setText(StringHelper.buildSpannable(fragment.inviteActivity.application, item.name, 0.8F));
        holder.subtitleView.setText(item.memberText);
        // The spot image is keyed by group code, with hasIcon passed through to the loader.
        this.imageLoader.loadSpotImage(holder.iconView, item.groupCode, item.hasIcon);
        // Team items get the team icon as the title's right-hand compound drawable.
        if (item.facework) {
            if (teamIcon == null) {
                this.teamIcon = this.imageLoader.getCachedDrawable(R.drawable.yuqun_ic_team);
            }
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, teamIcon, null);
        }
        
        // Only type 44 items show the bar icon in flagView; any other type leaves it hidden.
        if (item.type == 44) {
            if (barIcon == null) {
                this.barIcon = this.imageLoader.getCachedDrawable(R.drawable.ic_yuxin_bar);
            }
            holder.flagView.setImageDrawable(this.barIcon);
            holder.flagView.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }

    @Override
    public void execute() {
        this.sourceItems = dataProvider.loadGroups();
        if (!StringHelper.isBlank(keyword)) {
            // Filters with a copy of the keyword string read at this moment.
            filterItems(new String(keyword));
        }
        this.loader.getHandler().post(new PendingGroupsApplier(InviteGroupAdapter.this));
    }
    
}
