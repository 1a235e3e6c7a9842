/*
 * Lists friends from a NoteRoster queried for the current account, which calls back through
 * FriendListCallback to redraw when it completes. A YuyouViewLoader draws the avatars. It calls
 * release, which refreshes the roster, when a key arrives through FriendLoadListener, and it
 * redraws on thumbnail updates through FriendRefreshListener. Rows come in two view types; the
 * letter bar shows only for pinned items while no filter is set.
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
import com.cytanix.app.yuyou.roster.NoteItem;
import com.cytanix.app.yuyou.roster.NoteRoster;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class FriendListAdapter extends BaseAdapter {
    private AppCore context;
    private String filterText;
    private LayoutInflater inflater;
    /**
     * The list returned by the roster's getItems; every count, lookup and row is read from it.
     */
    private ArrayList<NoteItem> items;
    private NoteRoster loader;
    /**
     * Name size in pixels: the chat content text size scaled by 0.96, so 25 px gives 24 px.
     */
    private float textSize;
    private YuyouViewLoader avatarLoader;

    public FriendListAdapter(AppCore context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;

        String select = StringHelper.buildActionQuery(context.getAccountCode());
        this.loader = new NoteRoster(context, select, new FriendListCallback(this));

        this.items = loader.getItems();
        this.avatarLoader = new YuyouViewLoader(context, new FriendLoadListener(this));
        this.avatarLoader.listenThumbHead(new FriendRefreshListener(this));
        this.textSize = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
    }

    /**
     * Passing parent supplies layout params without attaching the view; the list adds the view
     * itself.
     */
    private View inflateItem(ViewGroup parent) {
        return this.inflater.inflate(R.layout.facenest_friend_item, parent, false);
    }

    /**
     * Builds and tags a holder. The letter bar is looked up and made visible only when showLetter
     * is true, so a null holder.letter marks a row without it.
     */
    private FriendItemHolder createHolder(View view, boolean showLetter) {
        FriendItemHolder holder = new FriendItemHolder(this);
        holder.avatar = (ImageView) view.findViewById(R.id.iv_head);
        holder.name = (TextView) view.findViewById(R.id.tv_name);
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        holder.show = (TextView) view.findViewById(R.id.tv_show);
        if (showLetter) {
            holder.letter = (TextView) view.findViewById(R.id.tv_letterbar);
            holder.letter.setVisibility(View.VISIBLE);
        }
        view.setTag(holder);
        return holder;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).id;
    }

    /**
     * Resets the roster, then releases the avatar loader.
     */
    final void reload() {
        this.loader.reset();
        this.avatarLoader.release();
    }

    /**
     * The filter is kept here as well because getItemViewType checks it.
     */
    final void setFilter(String text) {
        this.filterText = text;
        this.loader.setFilter(this.filterText);
    }

    // type 0 rows show the letter bar
    @Override
    public int getItemViewType(int position) {
        // Any non-empty filter gives type 1 (no letter bar) for every row.
        if (this.filterText != null && this.filterText.length() != 0) {
            return 1;
        }
        if (!this.items.get(position).pinned) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendItemHolder holder;
        NoteItem item;
        boolean hasLetter = getItemViewType(position) == 0;
        if (convertView == null) {
            convertView = inflateItem(parent);
            holder = createHolder(convertView, hasLetter);
        } else {
            holder = (FriendItemHolder) convertView.getTag();
            // A recycled view whose letter bar does not match this row's type is replaced with a
            // freshly inflated one, because createHolder looks up the letter bar only at creation.
            if (hasLetter) {
                if (holder.letter == null) {
                    convertView = inflateItem(parent);
                    holder = createHolder(convertView, true);
                }
            } else if (holder.letter != null) {
                convertView = inflateItem(parent);
                holder = createHolder(convertView, false);
            }
        }
        item = this.items.get(position);
        if (holder.letter != null) {
            holder.letter.setText(item.initial);
        }
        if (item.hasNote) {
            holder.show.setVisibility(View.VISIBLE);
        } else {
            holder.show.setVisibility(View.GONE);
        }
        // The name is rendered with expression spans at scale 0.6.
        holder.name.setText(StringHelper.buildSpannable(this.context, item.name, 0.6f));
        this.avatarLoader.loadSpotImage(holder.avatar, item.id, item.known);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Linear search for the first row whose initial equals key, or -1 if none does. key must be
     * non-null, since equals is called on it.
     */
    final int indexOfKey(String key) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            if (key.equals(this.items.get(i).initial)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Refreshes the roster; FriendLoadListener calls this when the avatar loader reports a key.
     */
    final void release() {
        this.loader.refresh();
    }
}
