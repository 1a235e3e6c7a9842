/*
 * Backs a list of ChangeStateItem rows. Each row shows the item's name with expression spans and a
 * head image that YuyouViewLoader loads by code. The loader's thumb-head listener redraws the
 * whole list when images arrive. Tapping a row's grid view hands its item to one shared
 * ChangeStateChatClickListener. The static setItems and release helpers fill the adapter and tear
 * it down.
 */
package com.cytanix.app.shezhi.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class ChangeStateAdapter extends BaseAdapter {

    final ChangeStateActivity activity;

    private LayoutInflater inflater;
    YuyouViewLoader loader;
    /**
     * Read once in the constructor and passed to ExpressionSpanHelper as the size for every name.
     */
    private float unreadTextSize;

    ArrayList<ChangeStateItem> items;

    public ChangeStateAdapter(ChangeStateActivity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.items = new ArrayList<ChangeStateItem>();
        this.loader = new YuyouViewLoader(activity.application);
        this.loader.listenThumbHead(new ChangeStateAdapterRefreshListener(this, activity));
        unreadTextSize = activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size);
    }

    /**
     * Releases the loader and empties items, so getCount reports 0 afterwards.
     */
    static void release(ChangeStateAdapter adapter) {
        adapter.loader.release();
        adapter.items.clear();
    }

    // Takes over the entries of the given list and empties it.
    static void setItems(ChangeStateAdapter adapter, ArrayList<ChangeStateItem> list) {
        adapter.items.clear();
        adapter.items.addAll(list);
        // Clearing the caller's list after copying leaves this adapter as the only holder of the
        // entries.
        list.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * getItem and getItemId return placeholders; each row carries its item through the grid view's
     * tag instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * One listener instance serves every row and finds the tapped item from the tag set in
     * getView.
     */
    private View.OnClickListener itemClickListener = new ChangeStateChatClickListener(this);
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChangeStateViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yufang_item_secretary, parent, false);
            viewHolder = new ChangeStateViewHolder(this);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rightView = convertView.findViewById(R.id.view_right);
            viewHolder.gridView = convertView.findViewById(R.id.view_grid);
            viewHolder.gridView.setOnClickListener(itemClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChangeStateViewHolder) convertView.getTag();
        }
        
        // Only the first row hides the right-hand view. INVISIBLE keeps the view's layout space,
        // so the row keeps its size.
        if (position > 0) {
            viewHolder.rightView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rightView.setVisibility(View.INVISIBLE);
        }
        
        // Resetting to the default head first keeps a recycled row from showing the previous
        // item's image until the loader replaces it.
        viewHolder.iconView.setImageResource(R.drawable.ic_head_default);
        ChangeStateItem item = items.get(position);
        // The tag is reset on every bind because convertView may be a recycled row that held
        // another item.
        viewHolder.gridView.setTag(item);
        ExpressionSpanHelper.setExpressionText(viewHolder.nameView, item.name, 0.4f, unreadTextSize, true);
        loader.loadSecondaryImage(viewHolder.iconView, item.code);
        return convertView;
    }
    
}
