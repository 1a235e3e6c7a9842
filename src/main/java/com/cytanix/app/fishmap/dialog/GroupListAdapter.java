/*
 * Supplies rows to GroupListDialog's list. A RoomSelector built from the dialog's query provides
 * the items, and a YuyouViewLoader draws each row's avatar. Selector completion and loader
 * room-setup events both call notifyDataSetChanged, while the loader's other key events make the
 * selector query again. getView reuses row views through ViewHolder2, and the dialog's dismiss
 * releases both the selector and the loader.
 */
package com.cytanix.app.fishmap.dialog;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.GroupItem;
import com.cytanix.util.yuyou.select.RoomSelector;

import java.util.ArrayList;

public final class GroupListAdapter extends BaseAdapter {

    final GroupListDialog dialog;
    private LayoutInflater inflater;
    private ArrayList<GroupItem> items;
    /**
     * Row name size in pixels, computed once in the constructor and applied to each newly inflated
     * row.
     */
    private float textSize;
    /**
     * Package-visible so that the dialog and SelectionClearCallback can refresh or release it.
     */
    RoomSelector selector;
    YuyouViewLoader avatarLoader;

    public GroupListAdapter(GroupListDialog dialog) {
        this.dialog = dialog;
        inflater = dialog.activity.getLayoutInflater();
        selector = new RoomSelector(dialog.activity.application, dialog.buildGroupQuery(), new AdapterRefreshCallback(this, dialog));
        // Taken before refresh() runs. The adapter never reassigns this reference and only calls
        // notifyDataSetChanged from its callbacks.
        items = selector.getVisible();
        avatarLoader = new YuyouViewLoader(dialog.activity.application, new SelectionClearCallback(this, dialog));
        avatarLoader.listenRoomSetup(new SelectionNotifyCallback(this, dialog));
        // getDimension returns pixels, which is why getView uses COMPLEX_UNIT_PX. For example, a
        // 20px dimension gives 19.2px.
        textSize = dialog.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
        // Refresh runs last, so any completion arriving during it finds avatarLoader, textSize and
        // items already set.
        selector.refresh();
    }

    public GroupItem getEntry(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // Child views are inflated and looked up only for new rows. Recycled rows carry their
        // ViewHolder2 in the tag, and the text size is set once per new row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fishmap_group_item, parent, false);
            holder = new ViewHolder2(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        GroupItem item = items.get(position);

        holder.nameView.setText(StringHelper.buildSpannable(dialog.activity.application, item.name, 0.8F));
        holder.countView.setText(item.subtitle);

        // The avatar is requested on every bind, recycled rows included, so a reused image view is
        // given the current item's id.
        avatarLoader.loadSpotImage(holder.avatarView, item.id, item.imageType != 0);

        return convertView;
    }

}
