/*
 * Backs the single-select club member list with a ClubRoster data source and a YuyouViewLoader for
 * head images. The constructor wires three callbacks. When the roster completes, the list is
 * redrawn. When the loader reports an id, the roster is refreshed. When listenThumbHead reports an
 * id, the list is redrawn. Rows are read from items, and release resets the roster and releases
 * the loader.
 */
package com.cytanix.app.yuba.detail;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.ClubRoster;
import com.cytanix.app.yuyou.roster.Contact;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class SingleListAdapter extends BaseAdapter {

    final YubaMgrSelectFragmentBySingle fragment;

    private LayoutInflater inflater;
    YuyouViewLoader itemLoader;

    ClubRoster dataSource;
    ArrayList<Contact> items;
    String keyword;

    private float textSize;

    public SingleListAdapter(YubaMgrSelectFragmentBySingle fragment) {
        this.fragment = fragment;
        this.inflater = fragment.activity.getLayoutInflater();
        this.dataSource = new ClubRoster(fragment.activity.application, fragment.getTitle(), new SingleListDataChangeListener(this, fragment));
        // items is fetched from the roster only here and never re-fetched, so rows show whatever
        // this one list object holds.
        this.items = dataSource.getItems();
        this.itemLoader = new YuyouViewLoader(fragment.activity.application, new SingleListItemUpdateListener(this, fragment));
        this.itemLoader.listenThumbHead(new SingleListItemChangeListener(this, fragment));
        // Name text is 96% of the chat content text size, read once in pixels and applied with
        // COMPLEX_UNIT_PX.
        this.textSize = fragment.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0, the row with a letter header, applies only to favorite contacts while keyword is
        // empty. SingleTextWatcher sets keyword, and any search puts every row in type 1.
        return keyword == null || keyword.length() == 0
                    ? items.get(position).favorite ? 0 : 1
                    : 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 获取ViewHolder
        SingleViewHolder holder;
        // A recycled row whose header presence does not match the needed type is inflated anew
        // instead of being reused.
        boolean needLetter = getItemViewType(position) == 0 ? true : false;
        if (convertView == null) {
            convertView = inflateItemView(parent);
            holder = createViewHolder(convertView, needLetter);
        } else {
            holder = (SingleViewHolder) convertView.getTag();
            if (needLetter) {
                if (holder.letterView == null) {
                    convertView = inflateItemView(parent);
                    holder = createViewHolder(convertView, true);
                }
            } else {
                if (holder.letterView != null) {
                    convertView = inflateItemView(parent);
                    holder = createViewHolder(convertView, false);
                }
            }
        }

        // 对ViewHolder数据填充
        Contact item = items.get(position);
        if (holder.letterView != null) {
            holder.letterView.setText(item.letter);
        }
        // Backgrounds alternate by position: even rows use yuxin_item2 and odd rows use
        // yuxin_item1.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.yuxin_item2);
        } else {
            convertView.setBackgroundResource(R.drawable.yuxin_item1);
        }

        holder.nameView.setText(StringHelper.buildSpannable(fragment.activity.application, item.name, 0.6f));
        itemLoader.loadSecondaryImageOptional(holder.headView, item.id, item.hidden);

        return convertView;
    }

    private View inflateItemView(ViewGroup parent) {
        return inflater.inflate(R.layout.yuyou_item_list, parent, false);
    }

    private SingleViewHolder createViewHolder(View convertView, boolean needLetter) {
        SingleViewHolder holder = new SingleViewHolder(this);
        holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (needLetter) {
            holder.letterView = (TextView) convertView.findViewById(R.id.tv_letterbar);
            holder.letterView.setVisibility(View.VISIBLE);
        }
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Resets the roster before releasing the image loader. After this the adapter's callbacks
     * should no longer be relied on.
     */
    void release() {
        dataSource.reset();
        itemLoader.release();
    }

    /**
     * getItem delegates here, so both return the same Contact from items for a position.
     */
    public final Contact getEntry(int position) {
        return items.get(position);
    }
}
