/*
 * Adapts the displayed entries of an EntityList, built with the selection "lCode!=0", to a list
 * with two row kinds. A row that starts a new initial shows a letter bar, and the other rows do
 * not. The items list is taken from the EntityList once, in the constructor, and every adapter
 * method reads it. setFilter and clearFilter work on the EntityList itself. getView picks a row
 * kind with getItemViewType and reuses a recycled view only when its ViewHolder matches that kind.
 * It then fills in the name, the pinned marker and the head image.
 */
package com.cytanix.app.yutang;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.EntityItem;
import com.cytanix.app.yuyou.roster.EntityList;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class FriendListAdapter2 extends BaseAdapter {

    private com.cytanix.util.widget.utils.AppCore context;
    private LayoutInflater inflater;
    private EntityList friendList;
    /**
     * Last text passed to setFilter. While it is non-empty, no row gets a letter bar.
     */
    private String keyword;
    private ArrayList<EntityItem> items;
    private YuyouViewLoader headLoader;
    private float nameTextSize;

    /**
     * The row kind shows in subtitleView, which is non-null only for letter-bar rows.
     */
    private class ViewHolder {
        private ImageView icon;
        private TextView valueView, titleView, subtitleView;
    }

    public FriendListAdapter2(com.cytanix.util.widget.utils.AppCore context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;

        friendList = new EntityList(context, "lCode!=0", new AdapterChangeListener(this));
        this.items = friendList.getDisplayedEntities();

        headLoader = new YuyouViewLoader(context, new RefreshCallback2(this));
        headLoader.listenThumbHead(new AdapterNotifier2(this));

        // getDimension returns pixels, so createHolder applies this size in COMPLEX_UNIT_PX. The
        // 0.96 factor makes names slightly smaller than the chat content size.
        nameTextSize = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
    }

    //----------------------------------------------------------------------------------
    //--------------------------------- data opt ---------------------------------------

    final void clearFilter() {
        friendList.reload();
    }

    final void setFilter(String filter) {
        this.keyword = filter;
        friendList.setFilter(filter);
    }

    /**
     * Returns the position of the first item whose initial equals name, ignoring case, or -1 if no
     * item matches. name must not be null.
     */
    final int indexOfName( String name ) {

        int count = items.size();
        for(int i = 0; i < count; i++){

            if(name.equalsIgnoreCase(items.get(i).initial)) {
                return i;
            }
        }
        return -1;
    }

    //---------------------------------- adapter ---------------------------------------
    //----------------------------------------------------------------------------------

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public final int getItemViewType(int position) {

        if(keyword == null || keyword.length() == 0) {

            // A row starts a group when it is first or its initial differs from the previous
            // row's. Initials A, A, B give types 0, 1, 0.
            if(position == 0 || (position > 0 && !items.get(position).initial.equalsIgnoreCase(items.get( position-1 ).initial)))
                return 0;
        }

        return 1;
    }

    @Override
    public final int getViewTypeCount() {
        // Must match the two values that getItemViewType returns.
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent ) {

        ViewHolder holder;
        boolean displayRemark = (getItemViewType(position) == 0);

        if(displayRemark) {
            if (convertView == null) {
                convertView = inflateItemView(parent);
                holder = createHolder(convertView, true);

            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled view without a letter bar can't serve a header row, so a fresh view
                // is inflated.
                if(holder.subtitleView == null){
                    convertView = inflateItemView(parent);
                    holder = createHolder(convertView, true);
                }
            }
        } else {
            if(convertView == null) {
                convertView = inflateItemView(parent);
                holder = createHolder(convertView, false);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled header view is likewise not used for a plain row, because its letter
                // bar was made visible.
                if(holder.subtitleView != null) {
                    convertView = inflateItemView(parent);
                    holder = createHolder(convertView, false);
                }
            }
        }

        EntityItem item = items.get(position);
        if(holder.subtitleView != null)
            holder.subtitleView.setText( item.initial );

        // The else branch is needed because recycled views may still show the marker from an
        // earlier item.
        if(item.pinned) {
            holder.valueView.setVisibility( View.VISIBLE );

        } else {
            holder.valueView.setVisibility( View.GONE );
        }

        holder.titleView.setText(StringHelper.buildSpannable(context, item.name, 0.6f));
        headLoader.loadHeadImage(holder.icon, item.id);
        return convertView;
    }

    private ViewHolder createHolder( View convertView, boolean displayRemark ) {

        ViewHolder holder = new ViewHolder();
        holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);

        holder.valueView = (TextView) convertView.findViewById(R.id.tv_show);

        // Only header rows look up the letter bar and make it visible. Plain rows leave it as the
        // layout inflates it.
        if(displayRemark) {
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_letterbar);
            holder.subtitleView.setVisibility(View.VISIBLE);
        }

        convertView.setTag(holder);

        return holder;
    }

    private View inflateItemView( ViewGroup parent ) {
        return inflater.inflate(R.layout.facenest_friend_item, parent, false);
    }
}
